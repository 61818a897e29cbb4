package oz.stub;

import android.view.View;
import oz.viewer.ui.dlg.OZSaveView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowScrollView;

/** Stand-in for the native report engine: the natives of OZSaveView. */
@Implements(OZSaveView.class)
public class ShadowOZSaveView extends ShadowScrollView {
	@Implementation
	protected boolean nativeOnOK() {
		Engine.log("nativeOnOK");
		return true;
	}
	@Implementation
	protected void nativeOnCancel() {
		Engine.log("nativeOnCancel");
	}
	@Implementation
	protected void nativeOnOption() {
		Engine.log("nativeOnOption");
	}
	@Implementation
	protected void nativeOnSelchangeDirection(int direction) {
		Engine.log("nativeOnSelchangeDirection", direction);
	}
	@Implementation
	protected void nativeOnSelchangeFormat() {
		Engine.log("nativeOnSelchangeFormat");
	}
	@Implementation
	protected void nativeViewRelease(View view) {
		Engine.log("nativeViewRelease", view);
	}
	@Implementation
	protected static String nativeGetUIResource(String name) {
		// string resources: the key itself, no table of texts
		return name;
	}
	@Implementation
	protected static String nativeGetCResource(int id) {
		return String.valueOf(id);
	}
}
