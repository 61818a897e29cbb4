package oz.stub;

import oz.viewer.ui.dlg.OZHWPOptionView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowScrollView;

/** Stand-in for the native report engine: the natives of OZHWPOptionView. */
@Implements(OZHWPOptionView.class)
public class ShadowOZHWPOptionView extends ShadowScrollView {
	@Implementation
	protected boolean nativeOnOK() {
		Engine.log("nativeOnOK");
		return true;
	}
}
