/*
 * A transparent overlay that draws scroll-position bars for content larger than the view.
 * setViewSize stores the view size and starts a slide-out animation that leaves the view
 * invisible. setMaxPos gives the content size, setPos gives the scroll offset, and onDraw turns
 * them into a bottom bar and a right bar. The touch listener only tracks the y of the active
 * pointer and returns false in every case, so it consumes no touches.
 */
package oz.viewer.ui.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

public class AFastScrollView extends View implements View.OnTouchListener{

	String text;
	int sX;
	int sY;
	float x, y, maxX, maxY;
	/**
	 * Thickness of each bar in pixels.
	 */
	int barSize =50;
	TranslateAnimation transOut = null;
	Paint p = null;
	public AFastScrollView(Context context) {
		super(context);
		setBackgroundColor(Color.TRANSPARENT);
		p = new Paint();
		p.setColor(0x88111111);

		// A slide in absolute pixels from x offset 1 to 0. setFillAfter keeps its end state.
		transOut = new TranslateAnimation(1.0f, 0.0f, 0.0f, 0.0f);
		transOut.setDuration(1000);
		transOut.setFillAfter(true);
		setAnimation(transOut);

		setOnTouchListener(this);
	}
	public void animationStart(){
		setAnimation(transOut);
		transOut.startNow();
		// The view becomes invisible as soon as the animation starts.
		setVisibility(View.INVISIBLE);
	}
	public void setViewSize(int width, int height){		
		bringToFront();
		// Each resize delays the one-second slide by one second.
		transOut.setStartOffset(1000);
		transOut.setDuration(1000);
		animationStart();
		sX = width;
		sY = height;
	}
	public void setPos(float x, float y){
		this.x =x;
		this.y =y;
	}
	public void setMaxPos(float maxX, float maxY){
		this.maxX = maxX;
		this.maxY = maxY;
	}

	@Override
	public void onDraw(Canvas canvas){
		canvas.save();	


		// A horizontal bar is drawn only when the content is wider than the view.
		if(maxX>0&&maxX > sX){			
			// The thumb starts at x scaled to the view and is sX*sX/maxX long, with a minimum of
			// 10 px. With sX 400, maxX 1600 and x 800, the thumb spans 200 to 300.
			float left =x*sX/maxX;
			float right = left + (sX*sX)/maxX;
			if((sX*sX)/maxX < 10){
				right = left + 10;
			}
			// The bar runs from 50 px above the bottom edge to 2 px above it.
			canvas.drawRect(new RectF(left, sY-barSize, right , sY-2), p);			
		}
		if(maxY > 0&&maxY > sY){			
			// The vertical thumb uses the same scaling: with sY 500, maxY 2500 and y 1000, it
			// spans 200 to 300.
			float top =y*sY/maxY;
			float bottom = top + (sY*sY)/maxY;
			if((sY*sY)/maxY < 10){
				bottom = top + 10;
			}
			canvas.drawRect(new RectF(sX-barSize, top, sX-2 , bottom), p);			
		}
		canvas.restore();
	}	
	private static final int INVALID_POINTER_ID = -1;
	float mLastTouchY;
	private int mActivePointerId = INVALID_POINTER_ID;
	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		final int action = ev.getAction();
		// Masking strips the pointer index bits, so ACTION_POINTER_UP matches for any pointer.
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			y = ev.getY();
			mActivePointerId = ev.getPointerId(0);
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			y = ev.getY();
			break;
		}

		case MotionEvent.ACTION_UP: {
			mActivePointerId = INVALID_POINTER_ID;
			break;
		}

		case MotionEvent.ACTION_CANCEL: {
			mActivePointerId = INVALID_POINTER_ID;
			break;
		}

		case MotionEvent.ACTION_POINTER_UP: {
			final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) 
					>> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			final int pointerId = ev.getPointerId(pointerIndex);
			if (pointerId == mActivePointerId) {
				// When the active pointer lifts, tracking moves to whichever of the first two
				// pointers remains.
				final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
				y = ev.getY(newPointerIndex);
				mActivePointerId = ev.getPointerId(newPointerIndex);
			}
			break;
		}
		}       

		// Returning false leaves the event to the view's own onTouchEvent.
		return false;
	}
}
