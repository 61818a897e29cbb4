package oz.stub;

import oz.client.shape.ui.ICCheckWnd;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native report engine: the natives of ICCheckWnd. */
@Implements(ICCheckWnd.class)
public class ShadowICCheckWnd extends ShadowOZInputComponent {
	@Implementation
	protected void nativeOnCheck(boolean isChecked) {
		Engine.log("nativeOnCheck", isChecked);
	}
}
