package oz.stub;

import oz.viewer.ui.dlg.OZWordOptionView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowScrollView;

/** Stand-in for the native report engine: the natives of OZWordOptionView. */
@Implements(OZWordOptionView.class)
public class ShadowOZWordOptionView extends ShadowScrollView {
	@Implementation
	protected boolean nativeOnOK() {
		Engine.log("nativeOnOK");
		return true;
	}
}
