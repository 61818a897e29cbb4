package oz.stub;

import oz.viewer.ui.dlg.OZCRealtime;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Stand-in for the native report engine: the natives of OZCRealtime. As the engine does, it turns
 * Stop on after Start (1=Start, 2=Stop) and Start on after Stop.
 */
@Implements(OZCRealtime.class)
public class ShadowOZCRealtime extends ShadowViewGroup {
	@RealObject
	private OZCRealtime realtime;

	@Implementation
	protected void nativeOnOK() {
		Engine.log("nativeOnOK");
		realtime.setComponentEnable(1, false);
		realtime.setComponentEnable(2, true);
	}
	@Implementation
	protected void nativeOnStop() {
		Engine.log("nativeOnStop");
		realtime.setComponentEnable(2, false);
		realtime.setComponentEnable(1, true);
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
