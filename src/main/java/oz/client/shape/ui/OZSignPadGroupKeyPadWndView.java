/*
 * Draws a sign input laid over the keypad rectangle of the ICSignPadWnd owner. One layout is sized
 * to that rectangle and holds an OZSignView with a faint hint text. A second layout, grown by
 * borderMargin on each side, holds a border view. The border follows the owner's state on each
 * redraw: it blinks with a repeating fade, or turns faint and still. The constructor must build
 * the overlap view first, since that creates the two layouts everything else is added to.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class OZSignPadGroupKeyPadWndView extends FrameLayout
{
	OZSignView signView = null;
	TextView textView = null;
	RelativeLayout SignPadRelativeBorderLayout = null;
	RelativeLayout SignPadRelativeLayout = null;
	RelativeLayout SignPadAnimationBorderLayout = null;

	/**
	 * The width of the border stroke, and how far the border layout extends past the keypad
	 * rectangle on each side.
	 */
	public int borderMargin = 4;
	View backgroundView = null;
	
	ICSignPadWnd parent;
	AnimationSet animation;
	
	public OZSignPadGroupKeyPadWndView(Context context,ICSignPadWnd _parent,float signScale,float signInputWidth, float signInputHeight, float imageWidth, float imageHeight)
	{
		super(context);
		parent = _parent;
				
		// This needs parent to be set already, and it creates SignPadRelativeBorderLayout and
		// SignPadRelativeLayout, which are used below.
		View signPadView = getDefaultSignOverLapView(context);
		addView(signPadView, new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		FrameLayout fl =new FrameLayout(context);
		
		backgroundView = new View(context) {			
			Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
			
			@Override
			public void onDraw(Canvas canvas) {
				
				canvas.save();
				
				p.setColor(parent.m_borderColor);
				p.setStrokeWidth(borderMargin);
				p.setStyle(Paint.Style.STROKE);
				p.setStrokeCap(Paint.Cap.ROUND);
				p.setStrokeJoin(Paint.Join.ROUND);
				
				// The border is faint and still only when the owner is not shown and its sign mode
				// type is 0. Any other state starts the blink if none is running. The getAnimation
				// checks stop each redraw from restarting or re-clearing it.
				if(!parent.showThis && parent.m_signModeType == 0){
					p.setAlpha(50);
					if(getAnimation() != null){
						setAnimations(false);
					}
				}else{
					if(getAnimation() == null){
						setAnimations(true);						
					}
				}
				
				// With borderMargin 4, the rectangle runs from getLeft()+2 to getRight()-2 and
				// from getTop()+2 to getBottom()-2.
				RectF r = new RectF(getLeft()+2, getTop()+2, getRight() - borderMargin+2, getBottom() - borderMargin+2);
				canvas.drawRect(r, p);
				
				canvas.restore();
			}
			
		};

		// This has to run after backgroundView exists, since setAnimations starts or clears its
		// animation.
		setAnimations(parent.showThis);
		
		fl.addView(backgroundView, new FrameLayout.LayoutParams((int)signInputWidth, (int)signInputHeight, Gravity.CENTER));
		SignPadRelativeBorderLayout.addView(fl);
		
		SignPadRelativeBorderLayout.setGravity(Gravity.CENTER);
		
		fl = new FrameLayout(context);
		
		signView = new OZSignView(context, parent,imageWidth,imageHeight,signInputWidth, signInputHeight);
		fl.addView(signView, new FrameLayout.LayoutParams((int)signInputWidth, (int)signInputHeight, Gravity.CENTER));
		
		textView = new TextView(context);
		textView.setText(parent.m_text);
		// The size is in px and scaled with the sign; for example, a size of 20 at scale 1.5 gives
		// 30 px.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.m_textSize*signScale);
		textView.setTextColor(0x33000000); // Argb
		textView.setTypeface(parent.m_typeface);
		// Keeps only the horizontal and vertical gravity bits of the owner's gravity.
		fl.addView(textView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, (parent.m_gravity & Gravity.HORIZONTAL_GRAVITY_MASK) | (parent.m_gravity & Gravity.VERTICAL_GRAVITY_MASK)));
	
		// The hint starts hidden when the owner is already dirty.
		if(parent.isDirty)
		{
			textView.setVisibility(View.INVISIBLE);
		}
		
		signView.setTextView(textView);
		
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT); 
		p.addRule(RelativeLayout.CENTER_VERTICAL);              
		SignPadRelativeLayout.addView(fl, p);
		
	}
	
	/**
	 * When true, builds a 2-second set that fades in over the first second and out over the next,
	 * then restarts it from onAnimationEnd so it loops. When false, clears the view's animation.
	 */
	public void setAnimations(boolean isFlag){
		if(isFlag){
			AlphaAnimation firstAnimation = new AlphaAnimation(0.0f, 1.0f);
			firstAnimation.setDuration(1000);
			
			AlphaAnimation secondAnimation = new AlphaAnimation(1.0f, 0.0f);
			secondAnimation.setStartOffset(1000);
			secondAnimation.setDuration(1000);
			
			animation = new AnimationSet(true);
			animation.addAnimation(firstAnimation);
			animation.addAnimation(secondAnimation);
			animation.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {}
				
				@Override
				public void onAnimationRepeat(Animation animation) {}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					
					if(backgroundView != null){
						// The listener's parameter is the set that just ended, so the same set
						// starts again.
						backgroundView.startAnimation(animation);
					}
				}
			});
			
			backgroundView.startAnimation(animation);
		}else{
			backgroundView.setAnimation(null);
		}

		
	}
	
	public View getDefaultSignOverLapView(Context context){
		FrameLayout baseLayout = new FrameLayout(context);
		baseLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	
	    SignPadRelativeBorderLayout = new RelativeLayout(context);
	    // The keypad rectangle grown by borderMargin on every side. For example, left 100 and
	    // right 300 give a width of 208 at x 96.
	    SignPadRelativeBorderLayout.setLayoutParams(new android.widget.AbsoluteLayout.LayoutParams(
	    		Math.round((parent.m_keypad_right-parent.m_keypad_left) + (borderMargin*2)), 
	    		Math.round((parent.m_keypad_bottom- parent.m_keypad_top) + (borderMargin*2)),
	    		Math.round(parent.m_keypad_left - borderMargin), 
	    		Math.round(parent.m_keypad_top - borderMargin)));
	    
        SignPadRelativeLayout = new RelativeLayout(context);
        SignPadRelativeLayout.setLayoutParams(new android.widget.AbsoluteLayout.LayoutParams(
        		Math.round(parent.m_keypad_right-parent.m_keypad_left),
        		Math.round(parent.m_keypad_bottom- parent.m_keypad_top),
        		Math.round(parent.m_keypad_left),
        		Math.round(parent.m_keypad_top)));
        
        // the sign area and its border are laid over each other at the keypad position
        AbsoluteLayout SignOverLapAbsoluteLayout = new android.widget.AbsoluteLayout(context);
		// Because the border layout is added after the area, it is drawn on top of the area.
		SignOverLapAbsoluteLayout.addView(SignPadRelativeLayout);
		SignOverLapAbsoluteLayout.addView(SignPadRelativeBorderLayout);
		
		
		baseLayout.addView(SignOverLapAbsoluteLayout);

		return baseLayout;

	}

}
