package oz.stub;

import oz.client.shape.ui.ICDateTimePickerWnd;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native report engine: the natives of ICDateTimePickerWnd. */
@Implements(ICDateTimePickerWnd.class)
public class ShadowICDateTimePickerWnd extends ShadowOZInputComponent {
	@Implementation
	protected void nativeOnClick(String text) {
		Engine.log("nativeOnClick", text);
	}
}
