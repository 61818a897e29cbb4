/*
 * Draws an orange, partly transparent outline rectangle on a transparent view, but only while
 * setShow(true) is in effect.
 */
package oz.viewer.ui.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class ALinkView extends View {
	boolean isShow = false;
	Paint p = null;
	
	float stokeSize = 3;
	float left, top, right, bottom;
	boolean sync = false;
	
	public ALinkView(Context context) {
		super(context);
		this.setBackgroundColor(Color.TRANSPARENT);
		p = new Paint();
		p.setColor(0xbbffa500);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(3);
	}
	
	/**
	 * Raises the view above its siblings and sets the stroke to 3*scale; neither this nor setShow
	 * invalidates, so changes appear on the next draw.
	 */
	public void setBounds(float scale, float left, float top, float right, float bottom) {
		this.bringToFront();
		p.setStrokeWidth(this.stokeSize*scale);
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
	
	public void setShow(boolean show) {
		this.isShow = show;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		if (isShow) {
			canvas.save();
			canvas.drawRect(new RectF(left, top, right, bottom), p);
			canvas.restore();
		}
	}
}
