package oz.stub;

import oz.viewer.ui.dlg.OZMHTOptionView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowScrollView;

/** Stand-in for the native report engine: the natives of OZMHTOptionView. */
@Implements(OZMHTOptionView.class)
public class ShadowOZMHTOptionView extends ShadowScrollView {
	@Implementation
	protected boolean nativeOnOK() {
		Engine.log("nativeOnOK");
		return true;
	}
}
