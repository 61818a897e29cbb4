package oz.stub;

import oz.client.shape.ui.ICNumericUpDownWnd;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native report engine: the natives of ICNumericUpDownWnd. */
@Implements(ICNumericUpDownWnd.class)
public class ShadowICNumericUpDownWnd extends ShadowOZInputComponent {
	@Implementation
	protected void nativeOnClick(String value) {
		Engine.log("nativeOnClick", value);
	}
}
