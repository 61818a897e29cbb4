package oz.stub;

import oz.viewer.ui.dlg.OZCRealtime;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Stand-in for the native report engine: the natives of OZCRealtime. */
@Implements(OZCRealtime.class)
public class ShadowOZCRealtime extends ShadowViewGroup {
	@Implementation
	protected void nativeOnOK() {
		Engine.log("nativeOnOK");
	}
	@Implementation
	protected void nativeOnStop() {
		Engine.log("nativeOnStop");
	}
	@Implementation
	protected void nativeOnBtnRefresh() {
		Engine.log("nativeOnBtnRefresh");
	}
	@Implementation
	protected void nativeOnRefreshClose() {
		Engine.log("nativeOnRefreshClose");
	}
}
