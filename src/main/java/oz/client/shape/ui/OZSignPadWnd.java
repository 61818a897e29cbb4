/*
 * Builds a full-screen signing overlay: the constructor fits the canvas aspect ratio into the
 * given area, then calls getDefaultSignOverLapView to build the button row and two absolutely
 * placed layouts at the parent's m_left/m_top/m_right/m_bottom bounds. It then fills the outer
 * layout with a blinking border view and the inner one with an OZSignView and a hint TextView.
 * getDefaultSignOverLapView has to run first, because it assigns both layout fields and both
 * button fields that the constructor uses afterwards. The signature data, dirty flag and mode
 * settings are shared through the ICSignPadWnd passed in.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;
import oz.util.OZButton;

public class OZSignPadWnd extends FrameLayout {
	ICSignPadWnd parent;
	OZSignView signView = null;
	TextView	textView = null;

	RelativeLayout		SignPadRelativeBorderLayout = null;
	RelativeLayout		SignPadRelativeLayout = null;

	Button OZSignPadInitButton = null;
	Button OZSignPadConfirmButton = null;

	/**
	 * Stroke width of the border, and the amount the border layout extends past the pad on each
	 * side.
	 */
	int borderMargin = 4;
	
	public OZSignPadWnd(Context c, final ICSignPadWnd wnd, float width, float height, float sWidth, float sHeight) {
		super(c);
		parent = wnd;

    	float nOffSetX = 10;
    	float nOffSetY = 10;
        
        float nCViewRealWidth = 0;
        float nCViewRealHeight = 0;
        
    	// The smaller scale factor wins, so the canvas keeps its aspect ratio. E.g. area 400x200
    	// with a 100x100 canvas: 4 > 2, so the height stays 200 and the width becomes 200*100/100
    	// = 200.
    	if ((width/sWidth) > (height/sHeight)){
			nCViewRealHeight = height;
			nCViewRealWidth = (height * sWidth) / sHeight;
			nOffSetX += (width - nCViewRealWidth) / 2;
		}
		else if ((width/sWidth) < (height/sHeight)){
			nCViewRealWidth = width;
			nCViewRealHeight = (width * sHeight) / sWidth;
			nOffSetY += (height - nCViewRealHeight) / 2;
		}
		else{
        	nCViewRealWidth = width;
			nCViewRealHeight = height;
        }
    	
            		
    	// Must come before the layouts and buttons are used below, since this call is what creates
    	// them.
    	View ozSignPadOverlapView = getDefaultSignOverLapView(c, nCViewRealWidth, nCViewRealHeight);
        this.addView(ozSignPadOverlapView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        FrameLayout fl = new FrameLayout(c);
        
        // Draws a stroked rectangle only when the background alpha is not 255. The inset is 2 at
        // the top and left and borderMargin at the right and bottom.
        View signPadBgBoxLineView = new View(c) {
			Paint p = null;
			
			@Override
			public void onDraw(Canvas canvas) {
				if (parent.m_bg_alpha != 255) {
					// Box Type
					p = new Paint(Paint.ANTI_ALIAS_FLAG);
		            p.setColor(parent.m_borderColor);
		            p.setStrokeWidth(borderMargin);
		            p.setStyle(Paint.Style.STROKE);
		            p.setStrokeCap(Paint.Cap.ROUND);
		            p.setStrokeJoin(Paint.Join.ROUND);
	
		            RectF r = new RectF(getLeft() + 2, getTop() + 2, getRight() - borderMargin, getBottom() - borderMargin);
		            canvas.drawRect(r, p);
				}
	        }
		};
		
		// At full alpha the onDraw branch is skipped, so the whole view is filled with the border
		// colour instead.
		if (parent.m_bg_alpha == 255) {
			signPadBgBoxLineView.setBackgroundColor(wnd.m_borderColor);
		}

		// Fades in over 1000 ms, then fades out for 1000 ms starting at 1000 ms, so one blink
		// takes 2 seconds.
		Animation alphaIn = new AlphaAnimation(0.0f, 1.0f);
	    alphaIn.setDuration(1000);
	    Animation alphaOut = new AlphaAnimation(1.0f, 0.0f);
	    alphaOut.setDuration(1000);
	    alphaOut.setStartOffset(1000);

	    AnimationSet animation = new AnimationSet(true);
	    animation.addAnimation(alphaIn);
	    animation.addAnimation(alphaOut);
	    
	    signPadBgBoxLineView.startAnimation(animation);
	    
	    // restart the fade in/out so the border keeps blinking
	    animation.setAnimationListener(new Animation.AnimationListener() {
	        
	        public void onAnimationStart(Animation animation) {
	        
	        }
	       
	        public void onAnimationRepeat(Animation animation) {
	        
	        }
	       
	        // Restarting the same set when it ends makes the blink repeat indefinitely.
	        public void onAnimationEnd(Animation animation) {
	        	signPadBgBoxLineView.startAnimation(animation);
	        }
	    });
		
		
        fl.addView(signPadBgBoxLineView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        
		// This params object is replaced at the second use further down, so the two layouts do not
		// share one instance.
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		p.addRule(RelativeLayout.CENTER_VERTICAL);
        
		SignPadRelativeBorderLayout.addView(fl, p);

		// -------------------
		
		fl = new FrameLayout(c);

        // Receives both the canvas size and the fitted on-screen size computed above.
        signView = new OZSignView(c, parent, sWidth, sHeight, nCViewRealWidth, nCViewRealHeight);
        fl.addView(signView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        
		textView = new TextView(c);
		textView.setText(parent.m_text);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.m_textSize);
        textView.setTextColor(parent.m_textColor);
        textView.setTypeface(parent.m_typeface);
        
    	// Only the horizontal and vertical bits of m_gravity are passed through to position the
    	// hint.
    	fl.addView(textView, new FrameLayout.LayoutParams
    			(android.widget.FrameLayout.LayoutParams.WRAP_CONTENT,android.widget.FrameLayout.LayoutParams.WRAP_CONTENT, 
    					(parent.m_gravity & Gravity.HORIZONTAL_GRAVITY_MASK)	| (parent.m_gravity & Gravity.VERTICAL_GRAVITY_MASK)));
    	
    	// If a signature was already confirmed, the hint starts hidden.
    	if(parent.isDirty){
    		textView.setVisibility(View.INVISIBLE);
    	}
		
    	signView.setTextView(textView);
    	
		p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		p.addRule(RelativeLayout.CENTER_VERTICAL);
        
		SignPadRelativeLayout.addView(fl, p);

    	// -------------------
        // Button event
		OZSignPadInitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				signView.clear();

				if (textView != null)
					textView.bringToFront();

				if (textView != null)
					textView.setVisibility(View.VISIBLE);

				parent.repaint();
			}
		});
		
		OZSignPadConfirmButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// In draw mode 2, the pad is marked dirty and the hint hidden only when the path
				// buffer holds data. An empty buffer leaves isDirty unchanged.
				if (parent.m_signDrawMode == 2 ) {
					if (parent.m_path_buffer.length() > 0) {
						parent.isDirty = true;
						textView.setVisibility(View.INVISIBLE);
					}
				}
				
				// Mode type 0 only closes the keyboard. Any other type flags the flush animation
				// and closes the window, and both paths then ask the parent to redraw.
				if (parent.m_signModeType == 0) {
					parent.closeKeyBoard();
				} else {
					parent.isFlushAnimation = true;
					parent.closeWindow();
				}
				
				parent.postInvalidate();
			}
		});
	}

	/**
	 * Returns the root layout and, as a side effect, fills the four layout and button fields. The
	 * width and height arguments are the fitted canvas size and are used only for icon positions 3
	 * and 4.
	 */
	public  View getDefaultSignOverLapView(Context c,  float width, float height) {	
		FrameLayout baseLayout = new FrameLayout(c);
		baseLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		// 버튼
		LinearLayout buttonBar = new LinearLayout(c);
		buttonBar.setOrientation(LinearLayout.HORIZONTAL);
		buttonBar.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		OZSignPadInitButton = new OZButton(c);
		OZSignPadInitButton.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// A custom id of -1 means no custom drawable. The fallback loads the bundled image and
		// adds a text label; if the asset fails to open, the IOException is ignored and the button
		// keeps its text without the image.
		if (OZStorage.getCustomID("R.drawable.OZSignPadInitButton") != -1) {
			OZSignPadInitButton.setBackgroundResource(OZStorage.getCustomID("R.drawable.OZSignPadInitButton"));
		} else {
			Drawable initButtonImg = null;
			try {
				initButtonImg = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/default_btn_init@2x.png")));
				OZSignPadInitButton.setBackgroundDrawable(initButtonImg);
			} catch (IOException e) {
			}
			
			OZSignPadInitButton.setPadding(0, 0, 0, 0);
			OZSignPadInitButton.setTextColor(Color.BLACK);
			OZSignPadInitButton.setText(OZAndroidResource.getResource("sign.pad.reset"));
		}

		LinearLayout initButtonLayout = new LinearLayout(c);
		initButtonLayout.setGravity(Gravity.LEFT);
		// The two 0.5-weight halves split the row evenly, with reset on the left half and confirm
		// on the right.
		initButtonLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0.5f));

		initButtonLayout.addView(OZSignPadInitButton);
		buttonBar.addView(initButtonLayout);

		LinearLayout confirmButtonLayout = new LinearLayout(c);
		confirmButtonLayout.setGravity(Gravity.RIGHT);
		confirmButtonLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0.5f));
		buttonBar.addView(confirmButtonLayout);

		OZSignPadConfirmButton = new OZButton(c);
		OZSignPadConfirmButton.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		if (OZStorage.getCustomID("R.drawable.OZSignPadConfirmButton") != -1) {
			OZSignPadConfirmButton.setBackgroundResource(OZStorage.getCustomID("R.drawable.OZSignPadConfirmButton"));
		} else {
			Drawable confirmButtonImg = null; 
			try {
				confirmButtonImg = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/default_btn_confirm@2x.png")));
				OZSignPadConfirmButton.setBackgroundDrawable(confirmButtonImg);
			} catch (IOException e) {
			}
			
			OZSignPadConfirmButton.setPadding(0, 0, 0, 0);
			OZSignPadConfirmButton.setTextColor(Color.WHITE);
			OZSignPadConfirmButton.setText(OZAndroidResource.getResource("sign.pad.complete"));
		}
		
		confirmButtonLayout.addView(OZSignPadConfirmButton);
		
		
		// 싸인패드 영역 추가
		SignPadRelativeBorderLayout = new RelativeLayout(c);
		// The pad bounds grown by borderMargin on every side. E.g. m_left 100 and m_right 300 give
		// a width of 200+8 = 208 placed at x 96.
		SignPadRelativeBorderLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(
																Math.round(parent.m_right - parent.m_left + (borderMargin*2)), 
																Math.round(parent.m_bottom - parent.m_top + (borderMargin*2)), 
																Math.round(parent.m_left - borderMargin), 
																Math.round(parent.m_top - borderMargin)));
		
		
		SignPadRelativeLayout = new RelativeLayout(c);
		SignPadRelativeLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(
																Math.round(parent.m_right - parent.m_left),
																Math.round(parent.m_bottom - parent.m_top),
																Math.round(parent.m_left), 
																Math.round(parent.m_top)));
		
		
		// 싸인패드 오버랩
    	AbsoluteLayout SignOverLapAbsoluteLayout = new AbsoluteLayout(c);
    	
    	// Added first so that the pad layout, added next, draws over the border.
    	SignOverLapAbsoluteLayout.addView(SignPadRelativeBorderLayout);
    	SignOverLapAbsoluteLayout.addView(SignPadRelativeLayout);
    	
    	// Positions 1 and 2 pin the button row to the screen top or bottom, and 3 and 4 attach it
    	// just above or below the pad. Any other value adds the pad with no button row at all.
    	if (parent.m_SignPadIconPos == 1) {
    		// 상단으로 이동
    		buttonBar.setPadding(30, 10, 30, 10);
    		baseLayout.addView(buttonBar, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    		baseLayout.addView(SignOverLapAbsoluteLayout);
    	} else if (parent.m_SignPadIconPos == 2) {
    		// 하단으로 이동
    		buttonBar.setPadding(30, 10, 30, 10);
    		baseLayout.addView(buttonBar, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    		baseLayout.addView(SignOverLapAbsoluteLayout);
    	} else if (parent.m_SignPadIconPos == 3) {
    		// 메뉴얼 기본설정 및 상단으로 이동
    		buttonBar.setPadding(10, 10, 10, 10);
    		
    		initButtonLayout.setPadding(5, 0, 5, 0);
    		confirmButtonLayout.setPadding(5, 0, 5, 0);
    		
    		// The gravities are swapped so that the two buttons meet at the middle of the row.
    		initButtonLayout.setGravity(Gravity.RIGHT);
    		confirmButtonLayout.setGravity(Gravity.LEFT);
    		
			AbsoluteLayout temp_Layout = new AbsoluteLayout(c);
			// margin.x acts as a minimum row width and margin.y as the row height.
			Point margin = OZStorage.m_SignPadiconMargin;
			
			RelativeLayout temp_RelativeLayout = new RelativeLayout(c);
			float fTempWidth = width;
			
			// Row width is the larger of the fitted canvas width and margin.x.
			if (margin.x > width){
				fTempWidth = margin.x;
			}
			
			// Centred horizontally on the pad, with its top margin.y above the fitted canvas top.
			// E.g. top 100, bottom 300, height 150, margin.y 50 gives 200-75-50 = 75.
			temp_RelativeLayout.setLayoutParams(new AbsoluteLayout.LayoutParams((int) fTempWidth, margin.y
															, (int) (((parent.m_left + parent.m_right) / 2.0f) - (fTempWidth / 2.0f))
															, (int) (((parent.m_top + parent.m_bottom) / 2.0f) - (height / 2.0f) - margin.y)));
			
			temp_Layout.addView(temp_RelativeLayout);
			
			temp_RelativeLayout.addView(buttonBar);
    		
    		baseLayout.addView(temp_Layout);
    		baseLayout.addView(SignOverLapAbsoluteLayout);
    	} else if (parent.m_SignPadIconPos == 4) {
    		// 메뉴얼 기본설정 및 하단으로 이동
    		buttonBar.setPadding(10, 10, 10, 10);
    		
    		initButtonLayout.setPadding(5, 0, 5, 0);
    		confirmButtonLayout.setPadding(5, 0, 5, 0);
    		
    		initButtonLayout.setGravity(Gravity.RIGHT);
    		confirmButtonLayout.setGravity(Gravity.LEFT);

			AbsoluteLayout temp_Layout = new AbsoluteLayout(c);
			Point margin = OZStorage.m_SignPadiconMargin;

			float fTempWidth = width;
			
			if (margin.x > width){
				fTempWidth = margin.x;
			}
			
			RelativeLayout temp_RelativeLayout = new RelativeLayout(c);
			// Starts exactly at the bottom of the fitted canvas. With the same numbers, 200+75 =
			// 275.
			temp_RelativeLayout.setLayoutParams(new AbsoluteLayout.LayoutParams((int) fTempWidth, margin.y
															, (int) (((parent.m_left + parent.m_right) / 2.0f) - (fTempWidth / 2.0f))
															, (int) (((parent.m_top + parent.m_bottom) / 2.0f) + (height / 2.0f))));
			
			temp_Layout.addView(temp_RelativeLayout);
			
			temp_RelativeLayout.addView(buttonBar);
    		
    		baseLayout.addView(temp_Layout);
    		baseLayout.addView(SignOverLapAbsoluteLayout);
    	} else {
    		// The buttons are still created and given listeners here but are never attached, so
    		// they are not shown.
    		baseLayout.addView(SignOverLapAbsoluteLayout);
    	}
		
		
		return baseLayout;
	}
}
