package oz.stub;

import oz.viewer.ui.dlg.OZPDFOptionView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowScrollView;

/** Stand-in for the native report engine: the natives of OZPDFOptionView. */
@Implements(OZPDFOptionView.class)
public class ShadowOZPDFOptionView extends ShadowScrollView {
	/** Set only by a test or run: the next nativeOnOK() answers no. */
	public static boolean refuseNext;

	@Implementation
	protected boolean nativeOnOK() {
		Engine.log("nativeOnOK");
		boolean ok = !refuseNext;
		refuseNext = false;
		return ok;
	}
}
