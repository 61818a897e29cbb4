/*
 * Bottom-docked, horizontally scrolling toolbar of image buttons, each loaded from the asset path
 * at its index in m_srcimageButtons. Three structures are kept in step: hash maps an index to its
 * button, llayoutHash maps it to its child position in the inner LinearLayout, and m_imageButtons
 * lists indices in position order. inits clears all three before a new set of buttons is added.
 * Button clicks reach nativeOnEvent only while isShow is true, and in auto-hide mode setShow uses
 * a shared fade-out animation to hide the bar.
 */
package oz.viewer.ui.main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.Hashtable;
import java.util.Vector;

import oz.main.OZStorage;

public class AToolbarView extends HorizontalScrollView{
	Context mContext = null;
	LinearLayout llayout = null;
	AlphaAnimation fadeOut = null;
	
	int TOOLBAR_ICON_GAP = 40;
    int TOOLBAR_ICON_TOP_GAP = 10;
    int TOOLBAR_ICON_BOTTOM_GAP = 10;
    int TOOLBAR_ICON_HEIGHT = 40;
    int animation_interval = 5000;
	
    boolean m_autoHide; 
    
	public AToolbarView(Context context)
	{
		super(context);
		mContext = context;

		hash = new Hashtable<Integer, AToolbarButton>();
		llayoutHash = new Hashtable<Integer, Integer>();
		
		setBackgroundColor(Color.TRANSPARENT);
		
		try {
		    // The bar's height follows the first button image; if it cannot be loaded, the default
		    // 40 stays, giving 40 + 10 + 10 = 60 px.
		    Drawable drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(m_srcimageButtons[0])));
		    TOOLBAR_ICON_HEIGHT = drawable.getIntrinsicHeight();
        } catch (Exception e) {}

        int toolbarHeight = TOOLBAR_ICON_HEIGHT + TOOLBAR_ICON_BOTTOM_GAP + TOOLBAR_ICON_TOP_GAP;
        
		setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, 
	    	toolbarHeight, Gravity.CENTER_VERTICAL|Gravity.BOTTOM));
		
	    llayout = new LinearLayout(context);
        llayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
        		FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        addView(llayout);
        
        m_imageButtons = new Vector<Integer>();
        
        fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(animation_interval);
        fadeOut.setFillAfter(true);
        this.setAnimation(fadeOut);
	}
	
	String text = "";
	public void setText(String msg) {
	       bringToFront();
	       text = msg;
	       postInvalidate();
	}
	
	boolean m_oldAutohide = true;
	
	/**
	 * With auto-hide off, only the switch from auto-hide on to off restores visibility and clears
	 * the animation, and because m_oldAutohide starts true, the first such call does this too.
	 * With auto-hide on, showing holds and then fades, and hiding is immediate.
	 */
	public void setShow(boolean show) {
		if (!m_autoHide) {
			if (this.m_oldAutohide != this.m_autoHide) {
				this.setVisibility(View.VISIBLE);
				this.setAnimation(null);
				this.bringToFront();
			}
		} else {
			if (show) {
				animationStart(5000);
				this.bringToFront();
			} else {
				animationStart(0);
			}
		}

		m_oldAutohide = this.m_autoHide;
		this.postInvalidate();
	}
	
	boolean isFirst = true;
	/**
	 * The first call answers from the auto-hide setting alone. Later the bar counts as shown when
	 * auto-hide is off or its fade has not ended, so clicks on a faded bar are ignored.
	 */
	public boolean isShow() {
		if(isFirst) {
			isFirst = false;
			if(this.m_autoHide)
				return false;
			else
				return true;
		}
		return !m_autoHide || !fadeOut.hasEnded();
	}
	
	public void setAutoHide(boolean isAutoHide){
		m_autoHide = isAutoHide; 
	}
	
	/**
	 * animationStart sets its own duration on every start, so this value holds only until the next
	 * start.
	 */
	public void setAnimationTime(int interval){
		fadeOut.setDuration(interval);
	}
	
	Hashtable <Integer,AToolbarButton> hash;
	Hashtable <Integer,Integer> llayoutHash;
	
	public void inits(){
		m_imageButtons = new Vector<Integer>();
		hash = new Hashtable <Integer,AToolbarButton>();
		llayoutHash = new Hashtable <Integer,Integer>();
		if(llayout.getChildCount() > 0){
            llayout.removeAllViews();
        }
	}
	
	public void addButton(int idx, int command_id) {
		// An index already present is ignored, so addButton never adds the same index twice.
		if (hash.get(idx) != null)
			return;
		
		final AToolbarButton btn = new AToolbarButton(mContext, idx, command_id);
        
		try {
			// An index outside m_srcimageButtons throws inside this try; the error is logged and
			// the button is still added without an image.
			Drawable drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(m_srcimageButtons[idx])));
			btn.setImageDrawable(drawable);
		} catch (Throwable ex) {
			Log.e("OZViewer", "addButton error=" + ex.getMessage());
		}
		btn.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
        
		m_imageButtons.add(idx);
        
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (isShow()) {
					AToolbarButton button = (AToolbarButton) v;
					nativeOnEvent(button.m_index, button.m_command_id);
				}
			}
		});

		// Buttons are appended in call order: the third button added lands at child position 2,
		// which llayoutHash records for its index.
		llayout.addView(btn, m_imageButtons.size() - 1);
		llayoutHash.put(idx, m_imageButtons.size()-1 );
		
		hash.put(idx, btn);
	}
	
	public void setButton(int old_idx,int new_idx, int command_id) {
		final AToolbarButton btn = new AToolbarButton(mContext, new_idx, command_id);
        
		try {
			Drawable drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(m_srcimageButtons[new_idx])));
			btn.setImageDrawable(drawable);
		} catch (Throwable ex) {
			Log.e("OZViewer", "setButton error=" + ex.getMessage());
		}
		btn.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				 FrameLayout.LayoutParams.WRAP_CONTENT));
		int location;
		
		// An old index with no recorded position leaves the toolbar unchanged, and the new button
		// is dropped.
		if (llayoutHash.containsKey(old_idx)) {
			location = llayoutHash.get(old_idx);
			m_imageButtons.setElementAt(new_idx, location);
		
			btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (isShow()) {
						AToolbarButton button = (AToolbarButton) v;
						nativeOnEvent(button.m_index, button.m_command_id);
					}
				}
			});
			// The replacement takes over the old child position, and both maps move from the old
			// index to the new one.
			llayout.removeViewAt(location);
			llayout.addView(btn, location);

			hash.remove(old_idx);
			hash.put(new_idx, btn);

			llayoutHash.remove(old_idx);
			llayoutHash.put(new_idx, location);
		}
	}
		
	public void isBtnEnable(int idx, boolean isEnable) {
		final AToolbarButton btn = hash.get(idx);
		if( btn != null) {
			// Index 3 is the only button whose image changes here, switching between two assets
			// depending on ATreeView.isVisible.
			if(idx == 3) {
				try {
					if(ATreeView.isVisible) {
						Drawable drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/bt04_1@2x.png")));
						btn.setImageDrawable(drawable);
					} else {
						Drawable drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(m_srcimageButtons[idx])));
						btn.setImageDrawable(drawable);
					}
				}catch (Throwable ex) {
					Log.e("OZViewer", "setButton error====" + ex.getMessage());
				}
			}
			btn.setEnabled(isEnable);
			// Disabled buttons are drawn at half opacity, 128 of 255.
			if(isEnable)
				btn.setAlpha(255);
			else
				btn.setAlpha(128);
		}
	}
	
	/**
	 * Implemented in native code, it receives the button's index and command id, or -1, -1 for a
	 * touch on the bar itself.
	 */
	protected native void nativeOnEvent(int index, int commandId);

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		super.onTouchEvent(ev);
		nativeOnEvent(-1, -1);
		return true;
	}
	
	private Vector<Integer> m_imageButtons = null;
	/**
	 * Asset paths indexed by button index, which addButton, setButton and isBtnEnable all use to
	 * load an image.
	 */
	private String[] m_srcimageButtons = {
	        "resource/bt01@2x.png","resource/bt02@2x.png","resource/bt03@2x.png","resource/bt04@2x.png","resource/bt05@2x.png",
	        "resource/bt06@2x.png","resource/bt07@2x.png","resource/bt08@2x.png","resource/bt09@2x.png","resource/bt10@2x.png",
	        "resource/bt11@2x.png","resource/bt12@2x.png","resource/bt13@2x.png","resource/bt14@2x.png","resource/bt15@2x.png",
	        "resource/bt16@2x.png","resource/bt17@2x.png","resource/bt18@2x.png","resource/bt19@2x.png","resource/bt20@2x.png",
	        "resource/bt21@2x.png","resource/bt22@2x.png","resource/bt23@2x.png","resource/bt24@2x.png","resource/bt25@2x.png",
	        "resource/bt26@2x.png","resource/bt27@2x.png","resource/bt28@2x.png","resource/bt29@2x.png","resource/bt30@2x.png",
	        "resource/bt31@2x.png","resource/bt32@2x.png","resource/bt33@2x.png","resource/bt34@2x.png","resource/bt35@2x.png",
	        "resource/bt46@2x.png","resource/bt37@2x.png","resource/bt38@2x.png","resource/bt39@2x.png","resource/bt40@2x.png",
	        "resource/bt41@2x.png","resource/bt42@2x.png","resource/bt43@2x.png","resource/bt44@2x.png","resource/bt45@2x.png",
	        "resource/bt46@2x.png","resource/bt47@2x.png","resource/bt48@2x.png","resource/bt48@2x.png","resource/bt49@2x.png",
	        "resource/bt50@2x.png","resource/bt51@2x.png"
	};
	
	/**
	 * 5000 becomes a 3000 ms hold plus a 2000 ms fade, while other values fade at once over that
	 * many ms, and both paths mark the view invisible.
	 */
	public void animationStart(int interval) {
		if(interval == 5000) {
			fadeOut.setStartOffset(3000);
			fadeOut.setDuration(2000);
		} else {
			fadeOut.setStartOffset(0);
			fadeOut.setDuration(interval);
		}
		this.setAnimation(fadeOut);
		fadeOut.startNow();
		this.setVisibility(View.INVISIBLE);
	}
}
