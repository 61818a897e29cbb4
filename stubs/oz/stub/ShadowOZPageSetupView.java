/*
 * Every handler only logs its call with any argument, so unit, margin spin, checkbox and focus
 * events change no margins, and OK always reports success.
 */
package oz.stub;

import oz.viewer.ui.dlg.OZPageSetupView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowScrollView;

/** Stand-in for the native report engine: the natives of OZPageSetupView. */
@Implements(OZPageSetupView.class)
public class ShadowOZPageSetupView extends ShadowScrollView {
	@Implementation
	protected boolean nativeOnOK() {
		Engine.log("nativeOnOK");
		return true;
	}
	@Implementation
	protected void nativeOnSelchangeComboUnit(int selIndex) {
		Engine.log("nativeOnSelchangeComboUnit", selIndex);
	}
	@Implementation
	protected void nativeOnDeltaposSpinLeftMargin(boolean isDown) {
		Engine.log("nativeOnDeltaposSpinLeftMargin", isDown);
	}
	@Implementation
	protected void nativeOnDeltaposSpinTopMargin(boolean isDown) {
		Engine.log("nativeOnDeltaposSpinTopMargin", isDown);
	}
	@Implementation
	protected void nativeOnDeltaposSpinRightMargin(boolean isDown) {
		Engine.log("nativeOnDeltaposSpinRightMargin", isDown);
	}
	@Implementation
	protected void nativeOnDeltaposSpinBottomMargin(boolean isDown) {
		Engine.log("nativeOnDeltaposSpinBottomMargin", isDown);
	}
	@Implementation
	protected void nativeOnCheckAutoAdjust() {
		Engine.log("nativeOnCheckAutoAdjust");
	}
	@Implementation
	protected void nativeOnCheckUseDefault() {
		Engine.log("nativeOnCheckUseDefault");
	}
	@Implementation
	protected void nativeOnEnKillfocusMarginLeft() {
		Engine.log("nativeOnEnKillfocusMarginLeft");
	}
	@Implementation
	protected void nativeOnEnKillfocusMarginRight() {
		Engine.log("nativeOnEnKillfocusMarginRight");
	}
	@Implementation
	protected void nativeOnEnKillfocusMarginTop() {
		Engine.log("nativeOnEnKillfocusMarginTop");
	}
	@Implementation
	protected void nativeOnEnKillfocusMarginBottom() {
		Engine.log("nativeOnEnKillfocusMarginBottom");
	}
}
