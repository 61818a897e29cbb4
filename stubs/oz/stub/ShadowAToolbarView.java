package oz.stub;

import oz.viewer.ui.main.AToolbarView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Stand-in for the native report engine: the natives of AToolbarView. */
@Implements(AToolbarView.class)
public class ShadowAToolbarView extends ShadowViewGroup {
	@Implementation
	protected void nativeOnEvent(int index, int commandId) {
		Engine.log("nativeOnEvent", index, commandId);
	}
}
