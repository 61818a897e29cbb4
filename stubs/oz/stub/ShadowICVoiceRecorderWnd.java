package oz.stub;

import oz.client.shape.ui.ICVoiceRecorderWnd;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native report engine: the natives of ICVoiceRecorderWnd. */
@Implements(ICVoiceRecorderWnd.class)
public class ShadowICVoiceRecorderWnd extends ShadowOZInputComponent {
	@Implementation
	protected void nativeOnClick() {
		Engine.log("nativeOnClick");
	}
	@Implementation
	protected void nativeOnVoiceRecorderData(String data) {
		Engine.log("nativeOnVoiceRecorderData", data);
	}
}
