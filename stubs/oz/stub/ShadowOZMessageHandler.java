/*
 * Only logs each message call; nothing is processed and nothing waits.
 */
package oz.stub;

import android.view.View;
import oz.main.OZMessageHandler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowView;

/** Stand-in for the native report engine: the natives of OZMessageHandler. */
@Implements(OZMessageHandler.class)
public class ShadowOZMessageHandler extends ShadowView {
	@Implementation
	protected void nativeOnProcess(View messageSync, long message, boolean isWait) {
		Engine.log("nativeOnProcess", messageSync, message, isWait);
	}
}
