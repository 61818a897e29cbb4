/*
 * Both calls only log; OK always succeeds, format is null.
 */
package oz.stub;

import oz.viewer.ui.dlg.OZHDMOptionView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowScrollView;

/** Stand-in for the native report engine: the natives of OZHDMOptionView. */
@Implements(OZHDMOptionView.class)
public class ShadowOZHDMOptionView extends ShadowScrollView {
	@Implementation
	protected boolean nativeOnOK() {
		Engine.log("nativeOnOK");
		return true;
	}
	@Implementation
	protected String nativeGetFormat() {
		Engine.log("nativeGetFormat");
		return null;
	}
}
