package oz.stub;

import oz.viewer.ui.dlg.OZJPGOptionView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowScrollView;

/** Stand-in for the native report engine: the natives of OZJPGOptionView. */
@Implements(OZJPGOptionView.class)
public class ShadowOZJPGOptionView extends ShadowScrollView {
	@Implementation
	protected boolean nativeOnOK() {
		Engine.log("nativeOnOK");
		return true;
	}
}
