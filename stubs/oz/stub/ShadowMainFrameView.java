package oz.stub;

import oz.main.MainFrameView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Stand-in for the native report engine: the natives of MainFrameView. */
@Implements(MainFrameView.class)
public class ShadowMainFrameView extends ShadowViewGroup {
	@Implementation
	protected void nativeOnSingleTap() {
		Engine.log("nativeOnSingleTap");
	}
	@Implementation
	protected String nativeOnConsole(int idx) {
		Engine.log("nativeOnConsole", idx);
		return null;
	}
	@Implementation
	protected void nativeOnEtcEvent(int index) {
		Engine.log("nativeOnEtcEvent", index);
	}
	@Implementation
	protected void nativeOnOpenFile(String path) {
		Engine.log("nativeOnOpenFile", path);
	}
	@Implementation
	protected void nativOnSetIDPassword(boolean enable, String id, String password) {
		Engine.log("nativOnSetIDPassword", enable, id, password);
	}
	@Implementation
	protected boolean nativOnPasswordConfirm(int type, String password) {
		Engine.log("nativOnPasswordConfirm", type, password);
		// the right password is set only by a test or run; none set: any password passes
		return Engine.password == null || Engine.password.equals(password);
	}
	@Implementation
	protected boolean nativOnPasswordOK(boolean isOk) {
		Engine.log("nativOnPasswordOK", isOk);
		return false;
	}
}
