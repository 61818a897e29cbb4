package oz.stub;

import android.graphics.Canvas;
import oz.viewer.ui.main.ACommentDrawingView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowView;

/** Stand-in for the native report engine: the natives of ACommentDrawingView. */
@Implements(ACommentDrawingView.class)
public class ShadowACommentDrawingView extends ShadowView {
	@Implementation
	protected void nativeOnDraw(Canvas canvas) {
		Engine.log("nativeOnDraw", canvas);
	}
}
