/*
 * Both calls only log; OK always reports success.
 */
package oz.stub;

import oz.viewer.ui.dlg.OZPPTOptionView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowScrollView;

/** Stand-in for the native report engine: the natives of OZPPTOptionView. */
@Implements(OZPPTOptionView.class)
public class ShadowOZPPTOptionView extends ShadowScrollView {
	@Implementation
	protected boolean nativeOnOK() {
		Engine.log("nativeOnOK");
		return true;
	}
	@Implementation
	protected void nativeOnBnClickedSaveAsTableChk() {
		Engine.log("nativeOnBnClickedSaveAsTableChk");
	}
}
