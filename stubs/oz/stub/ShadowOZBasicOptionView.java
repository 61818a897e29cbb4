package oz.stub;

import oz.viewer.ui.dlg.OZBasicOptionView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowScrollView;

/** Stand-in for the native report engine: the natives of OZBasicOptionView. */
@Implements(OZBasicOptionView.class)
public class ShadowOZBasicOptionView extends ShadowScrollView {
	@Implementation
	protected boolean nativeOnOK() {
		Engine.log("nativeOnOK");
		return true;
	}
	@Implementation
	protected void nativeOnRangeEnable() {
		Engine.log("nativeOnRangeEnable");
	}
	@Implementation
	protected void nativeOnCheckLargeBundle() {
		Engine.log("nativeOnCheckLargeBundle");
	}
	@Implementation
	protected void nativeOnCheckSaveByPage() {
		Engine.log("nativeOnCheckSaveByPage");
	}
	@Implementation
	protected void nativeOnCheckSaveOneFile() {
		Engine.log("nativeOnCheckSaveOneFile");
	}
	@Implementation
	protected void nativeOnCheckSaveMultiDoc() {
		Engine.log("nativeOnCheckSaveMultiDoc");
	}
}
