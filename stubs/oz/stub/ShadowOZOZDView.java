package oz.stub;

import oz.viewer.ui.dlg.OZOZDView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowScrollView;

/** Stand-in for the native report engine: the natives of OZOZDView. */
@Implements(OZOZDView.class)
public class ShadowOZOZDView extends ShadowScrollView {
	@Implementation
	protected boolean nativeOnApply() {
		Engine.log("nativeOnApply");
		return true;
	}
	@Implementation
	protected String nativePassword1(int type, String value) {
		Engine.log("nativePassword1", type, value);
		return null;
	}
	@Implementation
	protected String nativePassword2(int type, String value) {
		Engine.log("nativePassword2", type, value);
		return null;
	}
	@Implementation
	protected boolean nativeIsMemo(int type, boolean value) {
		Engine.log("nativeIsMemo", type, value);
		return false;
	}
	@Implementation
	protected boolean nativeIsSaveAll(int type, boolean value) {
		Engine.log("nativeIsSaveAll", type, value);
		return false;
	}
	@Implementation
	protected boolean nativeIsSaveImage(int type, boolean value) {
		Engine.log("nativeIsSaveImage", type, value);
		return false;
	}
}
