package oz.stub;

import oz.client.shape.ui.ICRadioWnd;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native report engine: the natives of ICRadioWnd. */
@Implements(ICRadioWnd.class)
public class ShadowICRadioWnd extends ShadowOZInputComponent {
	@Implementation
	protected void nativeOnCheck(boolean isChecked) {
		Engine.log("nativeOnCheck", isChecked);
	}
}
