package oz.stub;

import oz.client.shape.ui.ICEditWnd;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native report engine: the natives of ICEditWnd. */
@Implements(ICEditWnd.class)
public class ShadowICEditWnd extends ShadowOZInputComponent {
	@Implementation
	protected void nativeOnChange(String newText) {
		Engine.log("nativeOnChange", newText);
	}
	@Implementation
	protected void nativeOnMoveComponent() {
		Engine.log("nativeOnMoveComponent");
	}
	@Implementation
	protected void nativeOnFocus(boolean on) {
		Engine.log("nativeOnFocus", on);
	}
	@Implementation
	protected void nativeExternal() {
		Engine.log("nativeExternal");
	}
}
