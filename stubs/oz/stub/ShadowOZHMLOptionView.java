package oz.stub;

import oz.viewer.ui.dlg.OZHMLOptionView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowScrollView;

/** Stand-in for the native report engine: the natives of OZHMLOptionView. */
@Implements(OZHMLOptionView.class)
public class ShadowOZHMLOptionView extends ShadowScrollView {
	@Implementation
	protected boolean nativeOnOK() {
		Engine.log("nativeOnOK");
		return true;
	}
}
