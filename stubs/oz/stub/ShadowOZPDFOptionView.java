package oz.stub;

import oz.viewer.ui.dlg.OZPDFOptionView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowScrollView;

/** Stand-in for the native report engine: the natives of OZPDFOptionView. */
@Implements(OZPDFOptionView.class)
public class ShadowOZPDFOptionView extends ShadowScrollView {
	@Implementation
	protected boolean nativeOnOK() {
		Engine.log("nativeOnOK");
		return true;
	}
}
