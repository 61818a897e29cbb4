/*
 * Builds a full-screen overlay for signing over a group: a sign area placed at the parent window's
 * m_left/m_top/m_right/m_bottom, a slightly larger border box behind it that blinks, and
 * optionally a reset/confirm button bar. The constructor first calls getDefaultSignOverLapView,
 * which creates the two RelativeLayout containers and the buttons and stores them in fields. Only
 * after that does it fill those containers with the border view, the OZSignView and the guide
 * text, and attach the button listeners. Geometry, colors, text and icon position are all read
 * from the ICSignPadWnd passed in, and button clicks are forwarded back to it.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.content.res.AssetManager;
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

/**
 * @class public class OZSignPadGroupWnd extends FrameLayout
 * @brief 그룹 전자 서명 패드 화면을 구성하는 레이아웃입니다.
 */
public class OZSignPadGroupWnd extends FrameLayout{
	
	/**
	 * Window that supplies every geometry, style and mode value read here and receives the reset
	 * and confirm clicks.
	 */
	ICSignPadWnd parent;
	
	/**
	 * Created only in sign mode (m_signModeType 1) and stays null otherwise.
	 */
	OZSignView signView = null;
	
	//서명 영역에 표시되는 안내 텍스트뷰
    TextView textView = null;
	
	//테두리 영역 레이아웃
	RelativeLayout SignPadRelativeBorderLayout = null;
	//서명 영역 레이아웃
	RelativeLayout SignPadRelativeLayout = null;
	//초기화 버튼
	Button OZSignPadInitButton = null;
	//확인 버튼
	Button OZSignPadConfirmButton = null;
	
	
	//테두리 영역 margin
	int borderMargin = 4;

	/**
	 * When true, the button bar is built and its listeners are attached; when false neither button
	 * is created.
	 */
	boolean m_isGroupClick = false;
	
	/**
	 * Builds the blinking border, the sign view with its guide text and, for group clicks, the
	 * reset and confirm buttons. All of this is laid out from the geometry held by wnd.
	 */
	public OZSignPadGroupWnd(Context context, ICSignPadWnd wnd, float signInputWidth, float signInputHeight, float signWidth, float signHeight, boolean isGroupClick, float groupSize_Width, float groupSize_Height) {
		super(context);
		parent = wnd;
		m_isGroupClick = isGroupClick;
		
		//서명 모드일 때만 적용
		if(parent.m_signModeType == 1)
		{
			float viewLeft = 10;
			float viewTop = 10;
		    
			// The sign view keeps the signWidth:signHeight aspect ratio inside the input box: the
			// smaller ratio wins, the other side shrinks, and half the leftover goes into viewLeft
			// or viewTop. For a 300x100 input and a 200x100 sign, ratioW 1.5 exceeds ratioH 1, so
			// viewWidth becomes 100*200/100 = 200 and viewLeft gains (300-200)/2 = 50.
			float ratioW = signInputWidth/signWidth;
	        float ratioH = signInputHeight/signHeight;
	        float viewWidth = signInputWidth;
	        float viewHeight = signInputHeight;
	            	        
	        // The comparison is an exact float test, so only identical ratios keep the full input
	        // size.
	        if(ratioW != ratioH)
	        {
	        	if(ratioW > ratioH)
		        {
	        		viewWidth = signInputHeight * signWidth/signHeight;
	        		viewLeft += (signInputWidth - viewWidth)/2;
		        }
	        	else
	        	{
	        		viewHeight =  signInputWidth * signHeight/signWidth;
	        		viewTop += (signInputHeight - viewHeight)/2;
        		}
	        }
	        
	        // This must run first, because it creates SignPadRelativeBorderLayout,
	        // SignPadRelativeLayout and, for group clicks, both buttons, and all of them are used
	        // below. The group size is passed in as that method's signInputWidth and
	        // signInputHeight.
	        View signPadView = getDefaultSignOverLapView(context, groupSize_Width, groupSize_Height);
		    addView(signPadView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

	        
	        // ---------------------------------------------------------------------------
	        // [테두리 처리] 테두리 투명처리 적용 시, 테두리가 그려지고 깜빡거리는 애니메이션 효과 추가.
	        FrameLayout fl = new FrameLayout(context);
	        
	        // Draws the outline itself only for a translucent background: a round-capped stroke
	        // borderMargin wide, inset 2 at the top-left and borderMargin at the bottom-right. A
	        // new Paint is built on every draw.
	        final View backgroundView = new View(context){
	        	Paint p = null;
	        	@Override
	        	public void onDraw(Canvas canvas) 
	        	{
	        		if (parent.m_bg_alpha != 255) 
	        		{
	                    p = new Paint(Paint.ANTI_ALIAS_FLAG);
	                    p.setColor(parent.m_borderColor);
	                    p.setStrokeWidth(borderMargin);
	                    p.setStyle(Paint.Style.STROKE);
	                    p.setStrokeCap(Paint.Cap.ROUND);
	                    p.setStrokeJoin(Paint.Join.ROUND);

	        			RectF r = new RectF(getLeft() +2, getTop() +2, getRight() - borderMargin, getBottom() - borderMargin);

	        			canvas.drawRect(r, p);
	        		}
	        	}
	        };
	        
	        // With full alpha, onDraw skips the outline and the whole view is filled with the
	        // border color instead. It shows as a frame because the border box is borderMargin
	        // larger than the sign area on every side.
	        if (parent.m_bg_alpha == 255) 
	        {
	        	backgroundView.setBackgroundColor(wnd.m_borderColor);
	        }
	        
	        //----------------------------------------ANIMATION----------------------------------------------------------
	        //애니메이션 1, Fade In
	        Animation alphaIn = new AlphaAnimation(0.0f, 1.0f);
	        // Fades in over the first second, then fades out starting at 1000 ms for another
	        // second, giving one 2-second blink per pass of the set.
	        alphaIn.setDuration(1000);
	        //애니메이션 2, Fade Out
	        Animation alphaOut = new AlphaAnimation(1.0f, 0.0f);
	        alphaOut.setDuration(1000);
	        alphaOut.setStartOffset(1000);
	        
	        // Passing true makes both alpha animations share the set's interpolator.
	        AnimationSet animation = new AnimationSet(true);
	        //애니메이션 순서 매치
	        animation.addAnimation(alphaIn);
	        animation.addAnimation(alphaOut);
	        	        
	        backgroundView.startAnimation(animation);
	        
	        // 애니메이션이 끝나면 다시 시작하여 깜빡임을 반복한다.
	        animation.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) 
				{
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) 
				{
				}
				
				@Override
				public void onAnimationEnd(Animation animation) 
				{
					// Restarting the same set on every end makes the blink loop for as long as the
					// view runs the animation.
					backgroundView.startAnimation(animation);
				}
			});
	      //-------------------------------------END ANIMATION-------------------------------------------------------
	        
	        fl.addView(backgroundView, new FrameLayout.LayoutParams(	LayoutParams.FILL_PARENT, 
	    															LayoutParams.FILL_PARENT, 
									    							Gravity.CENTER
									    						   )
	        );
	        // Fills the border box and is vertically centered within it.
	        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	        p.addRule(RelativeLayout.CENTER_VERTICAL);
	        SignPadRelativeBorderLayout.addView(fl, p);
	        // ---------------------------------------------------------------------------
	        
	        //----------------------------------------------------------------------------
	        // [서명] 서명 처리.
	        fl = new FrameLayout(context);
	        // The view is sized to the aspect-fitted viewWidth x viewHeight, while signWidth x
	        // signHeight is passed as the sign's own dimensions.
	        signView = new OZSignView(context, parent, signWidth, signHeight, viewWidth, viewHeight);
	        fl.addView(signView, new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, Gravity.CENTER));
	        	        
	        textView = new TextView(context);
	        textView.setText(parent.m_text);
	        // The size is given in raw pixels, so it is not scaled by screen density.
	        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.m_textSize);
	        textView.setTextColor(parent.m_textColor);
	        textView.setTypeface(parent.m_typeface);

	        // Only the horizontal and vertical bits of m_gravity are kept, so any other gravity
	        // flags are dropped before the guide text is positioned.
	        fl.addView(textView, new FrameLayout.LayoutParams(	LayoutParams.WRAP_CONTENT, 
	        													LayoutParams.WRAP_CONTENT, 
	        													((parent.m_gravity & Gravity.HORIZONTAL_GRAVITY_MASK) | (parent.m_gravity & Gravity.VERTICAL_GRAVITY_MASK))
	        												  )
	        );

	        // If the window is already marked dirty, the guide text starts hidden; the same
	        // TextView is then handed to the sign view.
	        if(parent.isDirty)
	        	textView.setVisibility(View.INVISIBLE);
	        
	        signView.setTextView(textView);
	        
	        p = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	        p.addRule(RelativeLayout.CENTER_VERTICAL);
	        SignPadRelativeLayout.addView(fl, p);
	        //----------------------------------------------------------------------------
		}
		// Both buttons exist only if getDefaultSignOverLapView ran with m_isGroupClick set, which
		// happens inside the sign-mode branch above.
		if(m_isGroupClick)
		{
			// [버튼] 버튼 처리.
			OZSignPadInitButton.setOnClickListener(new OnClickListener()
	        {
	                @Override
	                public void onClick(View v) 
	                {
		            	// Both buttons delegate to the window: reset calls its group reset
		            	// handler, and confirm only closes the window.
		            	parent.signGroupPadInitButtonClick();
	                }
		    });
			
			OZSignPadConfirmButton.setOnClickListener(new OnClickListener()
	        {
	                @Override
	                public void onClick(View v) 
	                {
	                	parent.closeWindow();
	                }
		    });
		}
	}

	
	/**
	 * Builds the layer tree: a full-size FrameLayout that holds the optional button bar and, added
	 * last, an AbsoluteLayout with the border box and the sign area at the parent window's
	 * coordinates. As side effects it assigns the two RelativeLayout fields and, for group clicks,
	 * both button fields.
	 */
	public View getDefaultSignOverLapView(Context context, float signInputWidth, float signInputHeight)
	{
		 FrameLayout baseLayout = new FrameLayout(context);
		 baseLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		 
		// [테두리 처리] 사인패드 격리상자 속성.
		 SignPadRelativeBorderLayout = new RelativeLayout(context);
		 // The border box is borderMargin larger than the sign area on each side. With m_left 100
		 // and m_right 300 it is 208 wide and placed at x 96.
		 SignPadRelativeBorderLayout.setLayoutParams(new AbsoluteLayout.LayoutParams( 	Math.round((parent.m_right - parent.m_left) + borderMargin*2), 
				 																		Math.round((parent.m_bottom - parent.m_top)+borderMargin*2),
				 																		Math.round(parent.m_left - borderMargin),
				 																		Math.round(parent.m_top - borderMargin)));
		
		// [서명] 사인패드의 서명 영역 속성.
		SignPadRelativeLayout = new RelativeLayout(context);
		SignPadRelativeLayout.setLayoutParams(new AbsoluteLayout.LayoutParams( 	Math.round(parent.m_right - parent.m_left), 
																				Math.round(parent.m_bottom - parent.m_top),
																				Math.round(parent.m_left),
																				Math.round(parent.m_top)));		
		
		AbsoluteLayout SignOverLapAbsoluteLayout = new AbsoluteLayout(context);
		// The border box is added first so that the sign area lies above it.
		SignOverLapAbsoluteLayout.addView(SignPadRelativeBorderLayout);
		SignOverLapAbsoluteLayout.addView(SignPadRelativeLayout);
		
		if(m_isGroupClick)
		{
			LinearLayout buttonBar = new LinearLayout(context);
			// [버튼] 초기화 버튼 속성.
			buttonBar.setOrientation(LinearLayout.HORIZONTAL);
			
			OZSignPadInitButton = new OZButton(context);
			OZSignPadInitButton.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			// A custom drawable registered under this name replaces the bundled image, and -1
			// means none is registered. Only the fallback path sets padding, text color and a
			// localized label.
			if(OZStorage.getCustomID("R.drawable.OZSignPadInitButton") != -1 )
			{
				OZSignPadInitButton.setBackgroundResource(OZStorage.getCustomID("R.drawable.OZSignPadInitButton"));
			}
			else
			{
				Drawable d  = null;
				AssetManager am = getResources().getAssets();
				// If the asset cannot be opened, the exception is ignored and the button keeps its
				// default background, but it still gets its padding, color and label below.
				try
				{
					d = OZStorage.getDrawable(am.open(OZStorage.getImagePath("resource/default_btn_init@2x.png")));
					
					OZSignPadInitButton.setBackgroundDrawable(d);
				} 
				catch (IOException e) {}
				
				OZSignPadInitButton.setPadding(0, 0, 0, 0);
				OZSignPadInitButton.setTextColor(Color.BLACK);
				OZSignPadInitButton.setText(OZAndroidResource.getResource("sign.pad.reset"));
			}
			
			buttonBar.addView(OZSignPadInitButton);
			
			// [버튼] 확인 버튼 속성.
			LinearLayout confirmButtonLayout = new LinearLayout(context);
			// Filling the remaining width with right gravity pushes the confirm button to the far
			// end of the horizontal bar, opposite the reset button.
			confirmButtonLayout.setGravity(Gravity.RIGHT);
			confirmButtonLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			buttonBar.addView(confirmButtonLayout);
			
			OZSignPadConfirmButton = new OZButton(context);
			OZSignPadConfirmButton.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			if(OZStorage.getCustomID("R.drawable.OZSignPadConfirmButton") != -1 )
			{
				OZSignPadConfirmButton.setBackgroundResource(OZStorage.getCustomID("R.drawable.OZSignPadConfirmButton"));
			}
			else
			{
				Drawable d  = null;
				AssetManager am = getResources().getAssets();
				try
				{
					d = OZStorage.getDrawable(am.open(OZStorage.getImagePath("resource/default_btn_confirm@2x.png")));
					
					OZSignPadConfirmButton.setBackgroundDrawable(d);
				} 
				catch (IOException e) {}
				
				OZSignPadConfirmButton.setPadding(0, 0, 0, 0);
				OZSignPadConfirmButton.setTextColor(Color.WHITE);
				OZSignPadConfirmButton.setText(OZAndroidResource.getResource("sign.pad.complete"));
				
			}
			confirmButtonLayout.addView(OZSignPadConfirmButton);

			// [버튼] 서명 버튼 아이콘 위치 설정.
			// 상, 하, 그룹 위, 그룹 아래
			if(parent.m_SignPadIconPos == 1) 
			{
				buttonBar.setPadding(30, 10, 30, 10);
				buttonBar.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				baseLayout.addView(buttonBar, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
			}
			else if(parent.m_SignPadIconPos == 2) 
			{
				buttonBar.setPadding(30, 10, 30, 10);
				buttonBar.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				baseLayout.addView(buttonBar, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
			}
			else if(parent.m_SignPadIconPos == 3) 
			{
				// For the group-relative positions the bar only wraps its buttons, and
				// confirmButtonLayout's left padding puts 10 pixels between them.
				buttonBar.setPadding(10,10,10,10);
				confirmButtonLayout.setPadding(10, 0, 0, 0);
				
				buttonBar.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				
				AbsoluteLayout temp_Layout = new AbsoluteLayout(context);
				
				Point margin = OZStorage.m_SignPadiconMargin;
				
				RelativeLayout temp_RelativeLayout = new RelativeLayout(context);
				// The bar's container is at least margin.x wide and exactly margin.y tall,
				// centered horizontally on the group's midpoint.
				signInputWidth = margin.x > signInputWidth ? margin.x : signInputWidth; 
				// Its top sits margin.y above the top of a signInputHeight-tall box centered on
				// the group. With group top 200, bottom 400, height 100 and margin.y 40, top = 300
				// - 50 - 40 = 210.
				temp_RelativeLayout.setLayoutParams(new AbsoluteLayout.LayoutParams( 	(int)signInputWidth,//레이아웃 사이즈
		 																		margin.y,
		 																		(int)((parent.m_groupLeft + parent.m_groupRight)/2f - signInputWidth/2f),//레이아웃 위치
		 																		(int)(((parent.m_groupTop + parent.m_groupBottom)/2f) - signInputHeight/2f - margin.y))
				);
		 		
				temp_Layout.addView(temp_RelativeLayout);
				temp_RelativeLayout.addView(buttonBar);
				temp_RelativeLayout.setGravity(Gravity.CENTER);
				baseLayout.addView(temp_Layout);
				
			}
			else if(parent.m_SignPadIconPos==4) 
			{
				buttonBar.setPadding(10,10,10,10);
				confirmButtonLayout.setPadding(10, 0, 0, 0);
				buttonBar.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				AbsoluteLayout temp_Layout = new AbsoluteLayout(context);
				
				Point margin = OZStorage.m_SignPadiconMargin;
				signInputWidth = margin.x > signInputWidth ? margin.x : signInputWidth;
				
				RelativeLayout temp_RelativeLayout = new RelativeLayout(context);
				// The box is the same as for position 3, but its top is the bottom edge of that
				// centered box, so the bar sits below the group. With the same numbers, top = 300
				// + 50 = 350.
				temp_RelativeLayout.setLayoutParams(new AbsoluteLayout.LayoutParams( 	(int)signInputWidth,//레이아웃 사이즈
		 																		margin.y,
		 																		(int)((parent.m_groupLeft + parent.m_groupRight)/2f - signInputWidth/2f),//레이아웃 위치
		 																		(int)(((parent.m_groupTop + parent.m_groupBottom)/2f) + signInputHeight/2f))
				);
		 		
				temp_Layout.addView(temp_RelativeLayout);
				temp_RelativeLayout.addView(buttonBar);
				temp_RelativeLayout.setGravity(Gravity.CENTER);
				baseLayout.addView(temp_Layout);
			}
		}
		
		// This layer is added after the button bar, so the FrameLayout draws the sign area over
		// any part of the bar it overlaps.
		baseLayout.addView(SignOverLapAbsoluteLayout);
		return baseLayout;
	}
}
