/*
 * getHolder and getFakeSurfaceHolder hand out one holder, so the view and Robolectric see the same
 * surface. Every engine call only logs its arguments and draws nothing, and nativeOnConsole gives
 * null.
 */
package oz.stub;

import android.graphics.Canvas;
import android.view.SurfaceHolder;
import oz.main.OZPageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/** Stand-in for the native report engine: the natives of OZPageView. */
@Implements(OZPageView.class)
public class ShadowOZPageView extends ShadowSurfaceView {
	/** Robolectric's fake surface gives no canvas; this one does, so the render thread's frames reach nativeOnDraw. */
	private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
		@Override
		public Canvas lockCanvas() {
			return new Canvas();
		}
	};

	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}
	@Override
	public FakeSurfaceHolder getFakeSurfaceHolder() {
		return holder;
	}
	@Implementation
	protected void nativeOnRelease() {
		Engine.log("nativeOnRelease");
	}
	@Implementation
	protected void nativeOnDraw(Canvas canvas, float scaleFactor, float scrollX, float scrollY, float offsetX, float offsetY) {
		Engine.log("nativeOnDraw", canvas, scaleFactor, scrollX, scrollY, offsetX, offsetY);
	}
	@Implementation
	protected void nativeOnScroll() {
		Engine.log("nativeOnScroll");
	}
	@Implementation
	protected void nativeOnBeginDragging() {
		Engine.log("nativeOnBeginDragging");
	}
	@Implementation
	protected void nativeOnEndScroll() {
		Engine.log("nativeOnEndScroll");
	}
	@Implementation
	protected void nativeOnZoom(float centerX, float centerY) {
		Engine.log("nativeOnZoom", centerX, centerY);
	}
	@Implementation
	protected void nativeOnBeginZoom(boolean isIgnoreScroll) {
		Engine.log("nativeOnBeginZoom", isIgnoreScroll);
	}
	@Implementation
	protected void nativeOnEndZoom(boolean isSignPadZoom) {
		Engine.log("nativeOnEndZoom", isSignPadZoom);
	}
	@Implementation
	protected void nativeOnSingleTap(float x, float y) {
		Engine.log("nativeOnSingleTap", x, y);
	}
	@Implementation
	protected void nativeOnDoubleTap(float x, float y) {
		Engine.log("nativeOnDoubleTap", x, y);
	}
	@Implementation
	protected void nativeOnLinkShow(float x, float y) {
		Engine.log("nativeOnLinkShow", x, y);
	}
	@Implementation
	protected void nativeOnLinkHide() {
		Engine.log("nativeOnLinkHide");
	}
	@Implementation
	protected String nativeOnConsole(int v) {
		Engine.log("nativeOnConsole", v);
		return null;
	}
	@Implementation
	protected void nativeOnScreenChange() {
		Engine.log("nativeOnScreenChange");
	}
}
