package oz.stub;

import oz.viewer.ui.dlg.OZCParameterView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowScrollView;

/** Stand-in for the native report engine: the natives of OZCParameterView. */
@Implements(OZCParameterView.class)
public class ShadowOZCParameterView extends ShadowScrollView {
	@Implementation
	protected boolean nativeOnApply() {
		Engine.log("nativeOnApply");
		return true;
	}
	@Implementation
	protected void nativeKeyInputParameter(int index, String key) {
		Engine.log("nativeKeyInputParameter", index, key);
	}
	@Implementation
	protected void nativeValueInputParameter(int index, String value) {
		Engine.log("nativeValueInputParameter", index, value);
	}
}
