package oz.stub;

import oz.viewer.ui.dlg.OZOZDView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowScrollView;

/**
 * Stand-in for the native report engine: the natives of OZOZDView. Type 0 stores a value, type 1
 * returns the one last stored (kept by the engine, so a new view gets it too; clear() drops them).
 */
@Implements(OZOZDView.class)
public class ShadowOZOZDView extends ShadowScrollView {
	static String password1, password2;
	static boolean memo, saveAll, saveImage;

	@RealObject
	private OZOZDView real;

	/** Drops the stored values. */
	public static void clear() {
		password1 = password2 = null;
		memo = saveAll = saveImage = false;
	}
	@Implementation
	protected boolean nativeOnApply() {
		Engine.log("nativeOnApply");
		// the engine reads the entries
		real.UpdateData(true);
		return true;
	}
	@Implementation
	protected String nativePassword1(int type, String value) {
		Engine.log("nativePassword1", type, value);
		if (type == 0)
			password1 = value;
		return password1;
	}
	@Implementation
	protected String nativePassword2(int type, String value) {
		Engine.log("nativePassword2", type, value);
		if (type == 0)
			password2 = value;
		return password2;
	}
	@Implementation
	protected boolean nativeIsMemo(int type, boolean value) {
		Engine.log("nativeIsMemo", type, value);
		if (type == 0)
			memo = value;
		return memo;
	}
	@Implementation
	protected boolean nativeIsSaveAll(int type, boolean value) {
		Engine.log("nativeIsSaveAll", type, value);
		if (type == 0)
			saveAll = value;
		return saveAll;
	}
	@Implementation
	protected boolean nativeIsSaveImage(int type, boolean value) {
		Engine.log("nativeIsSaveImage", type, value);
		if (type == 0)
			saveImage = value;
		return saveImage;
	}
}
