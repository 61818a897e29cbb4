package oz.stub;

import oz.viewer.ui.main.ACommentToolbar;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;

/** Stand-in for the native report engine: the natives of ACommentToolbar. */
@Implements(ACommentToolbar.class)
public class ShadowACommentToolbar extends ShadowViewGroup {
	@RealObject
	private ACommentToolbar toolbar;

	@Implementation
	protected void nativeSetVisibleSetting() {
		Engine.log("nativeSetVisibleSetting");
	}
	@Implementation
	protected void nativeInputMode(boolean inputMode) {
		Engine.log("nativeInputMode", inputMode);
		// the engine switches the mode and answers with setInputMode
		toolbar.setInputMode(inputMode);
	}
	@Implementation
	protected void nativeThickValue(int type, int value) {
		Engine.log("nativeThickValue", type, value);
	}
	@Implementation
	protected void nativeColorValue(int type, int value) {
		Engine.log("nativeColorValue", type, value);
	}
	@Implementation
	protected void nativeSelectedPen(int type) {
		Engine.log("nativeSelectedPen", type);
	}
	@Implementation
	protected void nativeEraser() {
		Engine.log("nativeEraser");
	}
}
