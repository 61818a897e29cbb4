/*
 * Draws scroll indicators over an OZPageView and lets the user drag them to scroll it. setPageView
 * must be called first, because onDraw and onTouch do nothing useful while pageView is null. In
 * input mode (the default), onDraw paints thin translucent bars and each postInvalidate restarts a
 * fade-out. In button mode, set by setInputMode(false), onDraw paints draggable image buttons and
 * records their bounds in hRect and vRect. onTouch hit-tests those bounds and passes drags to
 * onCommentTouchEvent, which turns the button offset back into a scroll position on the page view.
 */
package oz.viewer.ui.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;

import java.io.IOException;

import oz.main.OZPageView;
import oz.main.OZStorage;

public class AScrollView extends View implements View.OnTouchListener{
	String text;
	/**
	 * Bars span from barSize to 2 px inside the bottom or right edge, so with 9 they are 7 px
	 * thick.
	 */
	int barSize = 9;
	AlphaAnimation fadeOut = null;
	Paint p = null;
	int m_reportIndex = 0;
	public AScrollView(Context _mContext) {
		super(_mContext);
		setBackgroundColor(Color.TRANSPARENT);
		p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(0x88000000);

		fadeOut = new AlphaAnimation(1, 0);
		fadeOut.setDuration(1000);
    	fadeOut.setFillAfter(true);
		this.setAnimation(fadeOut);
		
		setOnTouchListener(this);
	}

	
	/**
	 * Waits 1000 ms, then fades the view out over 1000 ms; fill-after keeps it transparent, and
	 * the view is also marked INVISIBLE.
	 */
	public void animationStart(){
		fadeOut.setStartOffset(1000);
		fadeOut.setDuration(1000);
		this.setAnimation(fadeOut);
		fadeOut.startNow();
		setVisibility(INVISIBLE);
	}
	
	@Override
	public void postInvalidate() {
		super.postInvalidate();
		this.bringToFront();
		if ( m_isInputMode )
			animationStart();
		else {
			setVisibility(VISIBLE);
			this.setAnimation(null);
		}
	}

	OZPageView pageView = null; 

	public void setPageView(OZPageView _pageView) {
		pageView = _pageView;
		this.bringToFront();

	}

	Drawable h_draw = null;
	Drawable v_draw = null;
	/**
	 * The button images are loaded only the first time button mode is entered, while h_draw is
	 * still null; if loading fails they stay null, so onDraw draws no buttons and the touch hit
	 * tests never match.
	 */
	public void setInputMode( boolean isInputMode ) {
		m_isInputMode = isInputMode;
		if ( !m_isInputMode && h_draw == null ) {
			try {
				h_draw = OZStorage.getDrawable( getResources().getAssets().open( OZStorage.getImagePath("resource/btn_view_scroll_h@2x.png") ) );
				v_draw = OZStorage.getDrawable( getResources().getAssets().open( OZStorage.getImagePath("resource/btn_view_scroll_v@2x.png") ) );
			}
			catch ( IOException e ) {
			}
		}
		if ( m_isInputMode )
			animationStart();
		else {
			setVisibility(VISIBLE);
			this.setAnimation(null);
		}
	}

	/**
	 * Bounds of the buttons as last drawn, used for hit testing; they stay null until a button has
	 * been drawn in button mode.
	 */
	Rect hRect = null;
	Rect vRect = null;	
	float mLastTouchX;
	float mLastTouchY;
	/**
	 * isTouchX and isTouchY mark which button a drag started on, and isNoEvent stops the release
	 * of a button drag from counting as a single tap.
	 */
	boolean isDragging;
	boolean isTouchX;
	boolean isTouchY;
	boolean isNoEvent;
	float moveX;
	float moveY;
	/**
	 * Button position (hRect.left or vRect.top) at ACTION_DOWN, the base that the finger offset is
	 * added to while dragging.
	 */
	float firstScrollX;
	float firstScrollY;
	private boolean m_isInputMode = true;

	@Override
	public void onDraw(Canvas canvas) {
		if(pageView == null) {
			return;
		}

		bringToFront();
		canvas.save();
		int sX = pageView.getScreenWidthSize();
		int sY = pageView.getScreenHeightSize();
		float x = pageView.getScrollPositionX(); 
		float y = pageView.getScrollPositionY();

		float maxX = pageView.getScrollSizeX();
		float maxY = pageView.getScrollSizeY();

		if ( m_isInputMode ) {
			// horizontal scroll bar
			if(maxX > 0 && maxX > sX) {
				// The bar is the screen's share of the content: with sX=1000, maxX=4000 and
				// x=1500, left=375 and length=250, so right=625.
				float left = x * sX / maxX;
				float length = sX * sX / maxX;
				float right= left + length;
				// Keeps a bar at least 10 px long; with sX=100 and maxX=2000, length is 5, so
				// right becomes left+10.
				if(length < 10){
					right = left +10;
				}
				canvas.drawRoundRect(new RectF(left, sY - barSize, right, sY - 2), 2, 2, p);
			
			}
			// vertical scroll bar
			if(maxY > 0 && maxY > sY) {
				float top = y * sY / maxY;
				float length = sY * sY / maxY;
				float bottom = top + length;
				if(length < 10){
					bottom = top +10;
				}
				canvas.drawRoundRect(new RectF(sX - barSize, top, sX - 2, bottom), 2, 2, p);
			}
		}
		else {
			// draggable horizontal scroll button
			if ( h_draw != null && maxX > 0 && maxX > sX ) {
				int gap = 5;
				float left = x * sX / maxX;
				float barwidth = sX * sX / maxX;
				float buttonWidth = h_draw.getIntrinsicWidth();
				// Moves the button's left edge from 0 to sX minus the button width as x runs from
				// 0 to maxX-sX: with sX=1000, maxX=4000 and a 50 px button, x=3000 gives
				// 750+200*1=950, so the button ends at the right edge.
				left += (barwidth - buttonWidth ) * (x/(maxX-sX));
				hRect = new Rect((int)left,sY - h_draw.getIntrinsicHeight() - gap,(int)left + h_draw.getIntrinsicWidth() ,sY - gap);
				
				h_draw.setBounds(hRect);
				h_draw.draw(canvas);
			}

			// draggable vertical scroll button
			if ( v_draw != null && maxY > 0 && maxY > sY ) {
				int gap = 5;
				float top = y * sY / maxY;
				float barHeight = sY * sY / maxY;
				float buttonHeight = v_draw.getIntrinsicHeight();
				top += (barHeight -buttonHeight ) * (y/(maxY-sY));
				vRect = new Rect(sX - v_draw.getIntrinsicWidth() - gap,(int)top ,sX - gap,(int)top + v_draw.getIntrinsicHeight());
			
				v_draw.setBounds(vRect);
				v_draw.draw(canvas);
			}
		}
		canvas.restore();
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev){
		// Bars in input mode are indicators only, so the event goes to the base View handling.
		if ( m_isInputMode ) {
			return super.onTouchEvent(ev);
		}
		
		if(pageView == null)
			return super.onTouchEvent(ev);
		
		float x = ev.getX(); 
		float y = ev.getY();
		
		if(pageView != null) {
			// Each hit area is widened by 5 px across the button, sideways for the vertical one
			// and up and down for the horizontal one.
			if ( vRect != null && x >= vRect.left -5 && x <= vRect.right + 5 && y >= vRect.top && y <= vRect.bottom ) {
				return onCommentTouchEvent(ev,false);
			}
			
			if ( hRect != null && x >= hRect.left && x <= hRect.right && y >= hRect.top - 5 && y <= hRect.bottom + 5 ) {
				return onCommentTouchEvent(ev,true);
			}
			
			// A drag that has started keeps going even after the finger slides off the button.
			if ( isTouchX && ev.getAction() == MotionEvent.ACTION_MOVE )
				return onCommentTouchEvent(ev,true);
			
			if ( isTouchY && ev.getAction() == MotionEvent.ACTION_MOVE )
				return onCommentTouchEvent(ev,false);
		}
		
		final int action = ev.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_UP: 
			postInvalidate();
			pageView.onEndScroll();
			// A release counts as a tap on the page only when no button handled the gesture and a
			// single pointer was down; the flags are then cleared for the next gesture.
			if ( !isNoEvent ) {
				if ( ev.getPointerCount () == 1 ) {
					pageView.onSingleTap( x, y );
				}
			}
			isTouchX = false;
			isTouchY = false;
			isDragging = false;
			isNoEvent = false;
			break;
		}
		// Returning false leaves the event unconsumed, so the view's own onTouchEvent runs as
		// well.
		return false;
	}

	public boolean onCommentTouchEvent(MotionEvent ev,boolean isX) {
		// Keeps the general ACTION_UP path in onTouch from reporting a single tap for this
		// gesture.
		isNoEvent = true;
		final int action = ev.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			// The pager does not take a sideways drag of a button.
			getParent().requestDisallowInterceptTouchEvent(true);
			if ( isX ) {
				isTouchX = true;
				mLastTouchX = ev.getX();
				firstScrollX = hRect.left;
			}
			else {
				isTouchY = true;
				mLastTouchY = ev.getY();
				firstScrollY = vRect.top;
			}
			break;
		}
		case MotionEvent.ACTION_UP: {
			pageView.onEndScroll();
			postInvalidate();
			isTouchX = false;
			isTouchY = false;
			isDragging = false;
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			moveX = ev.getX();
			moveY = ev.getY();
			// onBeginDragging is sent once per drag, on the first move away from the point where
			// the finger went down.
			if ( !isDragging && (mLastTouchX!=moveX || mLastTouchY!=moveY) ) {
				pageView.onBeginDragging();
				isDragging = true;
			}
			// The offset is always measured from the ACTION_DOWN point. With screen 1000, a 50 px
			// button and content 4000, a button left of 0 dragged 475 px gives 475/950*3000=1500,
			// the inverse of the onDraw placement.
			if ( isX ) {
				// map the button position onto the scrollable range
				float scrollX = (firstScrollX+moveX-mLastTouchX) / (pageView.getScreenWidthSize() - hRect.right + hRect.left) * (pageView.getScrollSizeX() - pageView.getScreenWidthSize());
				// Positions outside 0..scroll size minus screen size are dropped and the previous
				// position is kept.
				if ( scrollX >= 0 && scrollX <= pageView.getScrollSizeX() - pageView.getScreenWidthSize() ) {
					pageView.setScrollPositionX(scrollX);
				}
			}
			else {
				float scrollY = (firstScrollY+moveY-mLastTouchY) / (pageView.getScreenHeightSize() - vRect.bottom + vRect.top) * (pageView.getScrollSizeY() - pageView.getScreenHeightSize());
				if ( scrollY >= 0 && scrollY <= pageView.getScrollSizeY() - pageView.getScreenHeightSize() ) {
					pageView.setScrollPositionY(scrollY);
				}
			}
			// After each move the page view is told it scrolled and is redrawn, and this view is
			// redrawn so the button follows.
			pageView.onScroll();
			pageView.invalidate();
			postInvalidate();
			break;
		}     
		}
		// Always consumes the event so the button drag keeps receiving moves.
		return true;
	}


}
