package oz.stub;

import android.graphics.Canvas;
import oz.viewer.ui.main.ACommentView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Stand-in for the native report engine: the natives of ACommentView. */
@Implements(ACommentView.class)
public class ShadowACommentView extends ShadowViewGroup {
	@Implementation
	protected void nativeOnDraw(Canvas c) {
		Engine.log("nativeOnDraw", c);
	}
	@Implementation
	protected void nativeOnFullRender() {
		Engine.log("nativeOnFullRender");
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
