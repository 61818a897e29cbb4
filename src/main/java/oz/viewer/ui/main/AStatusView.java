/*
 * Floating status label over the viewer that holds one draw-view child and places it at the top
 * right of its own width whenever text is set. setUseStatusShow creates that child, so it must run
 * before setText, setInputMode or a size change. setShow and animationStart drive one shared
 * fade-out animation, and isShow reads its state.
 */
package oz.viewer.ui.main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AbsoluteLayout;

import oz.viewer.ui.dlg.OZCRealtime;

public class AStatusView extends AbsoluteLayout {
	Paint paint = null;
	AStatusDrawView status = null;
	AlphaAnimation fadeOut = null;
	boolean m_isUseStatus = false;
	
	public AStatusView(Context context) {
		super(context);
		
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setTextSize(19);
		paint.setShadowLayer(0.7f, 0.0f, 0.0f, 0xccffffff);
		
		setBackgroundColor(Color.TRANSPARENT);
        bringToFront();
        
        // Fill-after keeps the view fully transparent once the fade ends rather than snapping back
        // to opaque.
        fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(1000);
        fadeOut.setFillAfter(true);
        this.setAnimation(fadeOut);
	}
	
	int H_margin = 10;
	int W_margin = 10;
	int _parentWidth;
	float _padding = 5;
	
	/**
	 * W_margin is the gap from the right edge: 10 in input mode, 30 otherwise, and the current
	 * message is placed again with it.
	 */
	public void setInputMode(boolean isInputMode) {
		if(isInputMode)
			W_margin = 10;
		else
			W_margin = 30;
		
		if(_msg != null)
			this.setText(_msg);
	}
	
	public String _msg;

	public void setText(String msg) {
	    if(status.isFirst()) {
	        _parentWidth = this.getWidth();
	        status.setFirst(false);
	    }
		// Null or empty text keeps the previous message, so such a call only lays out what is
		// already shown.
		if(msg != null && !"".equals(msg)) {
		    bringToFront();
		    _msg = msg;
		}
		status.setText(_msg);
		
		float width;
		int y = 0;
		// The top offset is 80 while ASearchView.isSearchShow is set, else 140 while
		// OZCRealtime.isRefreshShow is set, else 10, so the search flag wins when both are set.
		if(ASearchView.isSearchShow)
		    y = 80;
		else if(OZCRealtime.isRefreshShow)
			y = 140;
		else
			y = 10;
		// Example: a message measuring 100 px gives width 100 + 17 + 10 = 127 and height 19 + 10 +
		// 10 = 39, and with a 720 px parent and W_margin 30, x is 563, right-aligning the label.
		width = paint.measureText(_msg) + 17 + _padding * 2;
		float height = paint.getTextSize() + H_margin + _padding * 2;
		
		int x = (int)(_parentWidth - width - W_margin);
		
		status.setLayoutParams(new AbsoluteLayout.LayoutParams((int)width, (int)height, x, y));
		status.setLayer((int)width, (int)height);

		if(msg != null || !"".equals(msg))
			status.postInvalidate();
	}
	
	@Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
	    // Runs only while the draw view's _isFirst is false; it sets that flag and replays the
	    // draw view's text so the label is placed again.
	    if(!status._isFirst) {
	        super.onSizeChanged(w, h, oldw, oldh);
	        status._isFirst = true;
	        setText(status.text);
	    }
	}
	
	public void setShow(boolean show) {
		try {
			if(m_isUseStatus) {
				if(show) {
					animationStart(5000);
					this.bringToFront();
				} else {
					animationStart(0);
				}
				
				this.postInvalidate();
			}
		}catch(Throwable t) {
			Log.e("OZViewer", "Error:" + t.getLocalizedMessage(), t);
		}
	}
	
	public void setShowAllCloseDoc(boolean show) {
		try {
			if(show) {
				this.bringToFront();
				this.postInvalidate();
			}
		}catch(Throwable t) {
			Log.e("OZViewer", "Error:" + t.getLocalizedMessage(), t);
		}
	}

	/**
	 * Only 5000 is special, split into a 3000 ms hold and a 2000 ms fade; any other value fades at
	 * once over that many ms and marks the view invisible.
	 */
	public void animationStart(int interval) {
		if(interval == 5000) {
			fadeOut.setStartOffset(3000);
			fadeOut.setDuration(2000);
			this.setAnimation(fadeOut);
			fadeOut.startNow();
			this.setVisibility(View.VISIBLE);
		} else {
			fadeOut.setStartOffset(0);
			fadeOut.setDuration(interval);
			this.setAnimation(fadeOut);
			fadeOut.startNow();
			this.setVisibility(View.INVISIBLE);
		}
	}
	
	public void setUseStatusShow(boolean isUseStatus) {
		this.m_isUseStatus = isUseStatus;
		if(status == null) {
			status = new AStatusDrawView(this.getContext(), paint, this.m_isUseStatus);
			this.addView(status);
		}else
			status.setUseStatus(this.m_isUseStatus);
	}
	
	boolean isFirst = true;
	/**
	 * The first call always reports hidden; after that the view counts as shown until the fade
	 * ends.
	 */
	public boolean isShow() {
		if(isFirst) {
			isFirst = false;
			return false;
		}
		return !fadeOut.hasEnded();
	}
}
