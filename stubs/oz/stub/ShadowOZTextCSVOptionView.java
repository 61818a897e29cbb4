package oz.stub;

import oz.viewer.ui.dlg.OZTextCSVOptionView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowScrollView;

/** Stand-in for the native report engine: the natives of OZTextCSVOptionView. */
@Implements(OZTextCSVOptionView.class)
public class ShadowOZTextCSVOptionView extends ShadowScrollView {
	@Implementation
	protected boolean nativeOnOK() {
		Engine.log("nativeOnOK");
		return true;
	}
}
