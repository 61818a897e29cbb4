package oz.stub;

import oz.viewer.ui.dlg.OZExcelOptionView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowScrollView;

/** Stand-in for the native report engine: the natives of OZExcelOptionView. */
@Implements(OZExcelOptionView.class)
public class ShadowOZExcelOptionView extends ShadowScrollView {
	@Implementation
	protected boolean nativeOnOK() {
		Engine.log("nativeOnOK");
		return true;
	}
}
