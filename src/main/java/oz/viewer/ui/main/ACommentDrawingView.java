/*
 * A transparent view that exposes an empty realDraw and a native nativeOnDraw. It overrides no
 * onDraw and calls neither method itself.
 */
package oz.viewer.ui.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

public class ACommentDrawingView extends View {

	public ACommentDrawingView(Context context) {
		super(context);
		setBackgroundColor(Color.TRANSPARENT);
	}

	public void realDraw(Canvas canvas) {

	}

	public native void nativeOnDraw(Canvas canvas);

}
