package oz.stub;

import android.graphics.Canvas;
import oz.viewer.ui.main.ACommentView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;

/** Stand-in for the native report engine: the natives of ACommentView. */
@Implements(ACommentView.class)
public class ShadowACommentView extends ShadowViewGroup {
	@RealObject
	private ACommentView view;

	@Implementation
	protected void nativeOnDraw(Canvas c) {
		Engine.log("nativeOnDraw", c);
		view.realDraw(c, 1f, 0f, 0f);
	}
	@Implementation
	protected void nativeOnFullRender() {
		Engine.log("nativeOnFullRender");
		// records the comments (none here) into the view's picture
		view.endBitmapCanvas(view.startBitmapCanvas());
	}
	@Implementation
	protected boolean nativeTouchStart(long time, int pointerID, float x, float y) {
		Engine.log("nativeTouchStart", time, pointerID, x, y);
		return true;
	}
	@Implementation
	protected boolean nativeTouchMove(long time, int pointerID, float x, float y) {
		Engine.log("nativeTouchMove", time, pointerID, x, y);
		return false;
	}
	@Implementation
	protected boolean nativeTouchEnd(long time, int pointerID, float x, float y) {
		Engine.log("nativeTouchEnd", time, pointerID, x, y);
		return false;
	}
}
