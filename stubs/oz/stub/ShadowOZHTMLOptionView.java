package oz.stub;

import oz.viewer.ui.dlg.OZHTMLOptionView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowScrollView;

/** Stand-in for the native report engine: the natives of OZHTMLOptionView. */
@Implements(OZHTMLOptionView.class)
public class ShadowOZHTMLOptionView extends ShadowScrollView {
	@Implementation
	protected boolean nativeOnOK() {
		Engine.log("nativeOnOK");
		return true;
	}
}
