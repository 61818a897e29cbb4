package oz.stub;

import oz.viewer.ui.main.ATreeView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Stand-in for the native report engine: the natives of ATreeView. */
@Implements(ATreeView.class)
public class ShadowATreeView extends ShadowViewGroup {
	@Implementation
	protected void nativeOnItemSelected(int index) {
		Engine.log("nativeOnItemSelected", index);
	}
	@Implementation
	protected void nativeOnEvent() {
		Engine.log("nativeOnEvent");
	}
}
