package oz.stub;

import oz.client.shape.ui.ICComboWnd;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native report engine: the natives of ICComboWnd. */
@Implements(ICComboWnd.class)
public class ShadowICComboWnd extends ShadowOZInputComponent {
	@Implementation
	protected void nativeOnSelchange(int position) {
		Engine.log("nativeOnSelchange", position);
	}
}
