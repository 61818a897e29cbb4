/*
 * Redraws the given OZPageView's content on this view's canvas, passing the page view's current
 * offsets, scroll position and zoom scale to its draw method.
 */
package oz.main;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class OZPreviewView extends View {

	OZPageView pageview;


	public OZPreviewView(Context context, OZPageView view) {
		super(context);
		pageview = view;
	}

	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		pageview.draw(canvas, pageview.getOffSet(true), pageview.getOffSet(false),
				pageview.getScrollPositionX(), pageview.getScrollPositionY(),
				pageview.getZoomScale(), false);
	}

}
