package oz.stub;

import oz.viewer.ui.dlg.OZEmailDlg;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowScrollView;

/** Stand-in for the native report engine: the natives of OZEmailDlg. */
@Implements(OZEmailDlg.class)
public class ShadowOZEmailDlg extends ShadowScrollView {
	@Implementation
	protected boolean nativeOnOK() {
		Engine.log("nativeOnOK");
		return true;
	}
	@Implementation
	protected boolean nativeOnOptionOK() {
		Engine.log("nativeOnOptionOK");
		return true;
	}
}
