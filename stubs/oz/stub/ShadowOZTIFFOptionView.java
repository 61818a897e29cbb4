package oz.stub;

import oz.viewer.ui.dlg.OZTIFFOptionView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowScrollView;

/** Stand-in for the native report engine: the natives of OZTIFFOptionView. */
@Implements(OZTIFFOptionView.class)
public class ShadowOZTIFFOptionView extends ShadowScrollView {
	@Implementation
	protected boolean nativeOnOK() {
		Engine.log("nativeOnOK");
		return true;
	}
}
