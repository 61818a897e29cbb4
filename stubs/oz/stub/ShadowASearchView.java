package oz.stub;

import oz.viewer.ui.main.ASearchView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Stand-in for the native report engine: the natives of ASearchView. */
@Implements(ASearchView.class)
public class ShadowASearchView extends ShadowViewGroup {
	@Implementation
	protected void nativeSearchText(String text, int flags, boolean isDown, boolean isWholeWord, boolean isMatchCase) {
		Engine.log("nativeSearchText", text, flags, isDown, isWholeWord, isMatchCase);
	}
	@Implementation
	protected void nativeOnSearchClose() {
		Engine.log("nativeOnSearchClose");
	}
}
