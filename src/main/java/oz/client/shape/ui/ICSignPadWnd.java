/*
 * Implements a signature input component. It draws a stored signature inside its layout bounds,
 * either as a bitmap or as a path whose raw text is kept in m_path_buffer, and it opens a popup
 * where the signature is entered. In pad mode it shows the soft keyboard, detects it in
 * onSizeChanged as a drop in view height, and then opens a bottom PopupWindow as tall as that
 * drop. In zoom mode it animates the sibling OZPageView to a stored scale and scroll position and
 * then opens a popup over the page. Group members are siblings in the same FrameLayout parent that
 * share m_groupName and m_pageIndex; confirming or dismissing pushes each member's result to
 * native code through setImageBitmap.
 */
package oz.client.shape.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import java.util.Locale;
import java.util.Vector;

import oz.main.OZPageView;
import oz.main.OZStorage;

/**
 * 전자서명 공통 클래스
 *
 */
public class ICSignPadWnd extends OZInputComponent {

	/**
	 * 일반 서명 입력 형태
	 */
	public static final int SIGNMODE_PAD = 0;
	
	/**
	 * 확대 입력 형태
	 */
	public static final int SIGNMODE_ZOOM = 1;

	/**
	 * Dialog 입력 형태
	 */	
	public static final int SIGNMODE_DIALOG = 2;

	/**
	 * line draw 입력 형태 
	 */	
	public static final int SIGNMODE_DIRECT = 3;	

	/**
	 * 전자 서명 입력 아이콘의 위치가 화면의 상단인 형태 
	 */
	public static final int SIGNPADICONPOS_VIEWERTOP = 1;

	/**
	 * 전자 서명 입력 아이콘의 위치가 화면의 하단인 형태
	 */
	public static final int SIGNPADICONPOS_VIEWERBOTTOM = 2;

	/**
	 * 전자 서명 입력 아이콘의 위치가 서명 입력 형태의 상단인 형태 
	 */
	public static final int SIGNPADICONPOS_SIGNTOP = 3;

	/**
	 * 전자 서명 입력 아이콘의 위치가 서명 입력 형태의 하단인 형태 
	 */
	public static final int SIGNPADICONPOS_SIGNBOTTOM = 4;
	
	/** PNG 1bit */
	public static final int SIGN_IMG_PNG1 = 1;
	/** PNG 8bit */
	public static final int SIGN_IMG_PNG8 = 2;
	/** BMP 1bit */
	public static final int SIGN_IMG_BMP1 = 17;
	/** BMP 8bit */
	public static final int SIGN_IMG_BMP8 = 18;

	/** Bitmap 으로 그리는 모드 */
	public static final int SIGNDRAW_BITMAP = 1;
	/** Path 로 그리는 모드 */
	public static final int SIGNDRAW_PATH = 2;	

	/**
	 * Chooses what realDraw renders and what setImageBitmap sends: the bitmap field in
	 * SIGNDRAW_BITMAP, otherwise m_path together with the text in m_path_buffer.
	 */
	public int m_signDrawMode = SIGNDRAW_PATH;
		
	/** 서명 입력 형태 */
	public int m_signModeType = SIGNMODE_PAD;
	/** 서명 입력 펜 굵기 */
	public float m_penWidth = 1.0f;
	/** 서명 이미지 */
	public Bitmap bitmap = null;
	/** 서명 데이터 */
	public Path   m_path = null;
	/**
	 * One of the SIGN_IMG_* constants. realDraw only checks it for the BMP values, which force a
	 * white background in pad mode.
	 */
	public int m_format;
	
	/** Processing 되지 않은 OZImage 정보 */
	public final StringBuffer m_path_buffer = new StringBuffer();
	
	/**
	 * Stroke paint for the signature path. Its colour comes from setSignPenColor, and realDraw
	 * resets its width on every draw.
	 */
	public final Paint m_paint = new Paint();
	
	/**
	 * Set with the gravity. onClick ignores every click unless this is true.
	 */
	private boolean m_isEform = false;
	
	/**
	 * Logical size of the signature drawing. realDraw uses it to fit the path into the bounds with
	 * its aspect ratio kept. getImagePathData encodes its ratio, and the keypad layout scales
	 * input areas from it.
	 */
	public float m_sWidth, m_sHeight;
	
	/** 서명 입력 event 활성화 여부 */
	public   boolean isShow  = false;
	/**
	 * True once a signature bitmap or path has been set. Confirm handlers send the bitmap only
	 * while this is set.
	 */
	public boolean    isDirty = false;
	/**
	 * Initialised true and checked in onClick together with the inherited m_isEnabled.
	 */
	private boolean   isEnabled     = true;
	/** 전자 서명 입력 아이콘의 위치 */
	public int m_SignPadIconPos = SIGNPADICONPOS_SIGNBOTTOM;
	
	/** 확대되는 배율 */
	public float m_toZoomScale;
	
	/**
	 * Target page scroll position, in coordinates divided by zoom scale. animation() swaps it with
	 * the current position, so the next run goes back to where the last one started.
	 */
	private float m_toX, m_toY;
	/** Rotation 된 서명 입력인지 */
	boolean   isRotation  = false;
	/** 서명을 입력할 때 Animation 여부 */
	public boolean isFlushAnimation  = false;
	/** Border Color */
	public int m_borderColor = 0;
	/** 배경 투명 여부 */
	public boolean m_isTransparent = false;
	/** 배경 투명 정도 */
	public int m_bg_alpha = 255;
	
	/**
	 * Minimum height drop, in pixels, that is taken as the soft keyboard being shown.
	 */
	private int DIFF = 100;
	
	/**
	 * Sets up a round-capped, anti-aliased stroke paint for the path and two paints for text,
	 * background and bitmap drawing. bringToFront keeps the component above its siblings in the
	 * parent.
	 */
	public ICSignPadWnd(Context context) {
		super(context);
		m_path  = new Path();
		m_paint.setAntiAlias(true);
		m_paint.setDither(true);
		m_paint.setColor(Color.BLACK);
		m_paint.setStyle(Paint.Style.STROKE);
		m_paint.setStrokeJoin(Paint.Join.ROUND);
		m_paint.setStrokeCap(Paint.Cap.ROUND);
		bringToFront();
		m_inputControlType = SIGNPAD;
		
		realDraw_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		realDraw_paint1 = new Paint();
		realDraw_paint1.setAntiAlias(true);
		realDraw_paint1.setFilterBitmap(true);
        realDraw_paint1.setDither(true);
	}
	
	protected boolean isShow()
	{
		return isShow;
	}
	
	/** 텍스트 정렬 */
	int m_gravity;
	/**
	 * Stores the gravity used by drawButton to place the label text.
	 */
	protected void setComponentGravity(int gravity, boolean isEform)
	{
		m_gravity = gravity;
		m_isEform = isEform;
	}
	
	/**
	 * Stores the logical width and height that the path coordinates are expressed in.
	 */
	protected void setComponentSize(float sWidth, float sHeight)
	{
		m_sWidth  = sWidth;
		m_sHeight = sHeight;
	}
	
	/**
	 * 서명 펜 굵기 설정
	 * @param penWidth 펜 굵기
	 */
	protected void setComponentPenWidth(float penWidth)
	{
		m_penWidth = penWidth;
		m_paint.setStrokeWidth(m_penWidth);
	}
	
	public float m_keypad_left, m_keypad_top, m_keypad_right, m_keypad_bottom = 0;

	/**
	 * Stores the pad-mode input area as edges. getGroupSignPadKeyPadWin later takes its width and
	 * height from right minus left and bottom minus top.
	 */
	protected void setGroupPadRect(float signpadLeft, float signpadTop, float signpadWidth, float signpadHeight)
	{
		m_keypad_left = signpadLeft;
		m_keypad_top  = signpadTop;
		m_keypad_right  = signpadLeft + signpadWidth;
		m_keypad_bottom = signpadTop  + signpadHeight;
	}
	
	
	/** 서명 선의 색상 */
	int m_signPenColor;
	/**
	 * 전자서명 선의 색상을 설정한다.
	 * @param signPenColor 전자서명 선의 색상
	 */
	protected void setSignPenColor(int signPenColor)
	{
		// Swaps the lowest and highest colour bytes and keeps the middle one. For example,
		// 0x0000FF becomes 0xFF0000.
		m_signPenColor = (signPenColor & 0xFF) << 16 |
      	               (signPenColor & 0x00FF00) |
      	               (signPenColor & 0xFF0000) >> 16;  
		// Forces full opacity, so 0x0000FF ends up as 0xFFFF0000 whatever alpha bits the input
		// carried.
		m_signPenColor = 0xFF000000 | m_signPenColor;
		m_paint.setColor(m_signPenColor);
	}
	
	String m_text;
	protected void setComponentText(String text)
	{
		m_text = text;
	}
	
	public String m_groupName;
    public int    m_pageIndex;
    boolean showThis;
	protected void setComponentGroupName(String groupName,int pageIndex)
	{
		m_groupName = groupName;
		m_pageIndex = pageIndex;
	}
    
	OZSignPenView pView = null;
	/**
	 * 
	 * @param type  SIGNPAD모드와 ZOOM모드를 설정한다.
	 * 
	 */
	protected void setSignPadType(int type)
	{
		m_signModeType = type;
		// Only direct mode creates the pen view. In other modes pView keeps its earlier value, so
		// onPenTouch does nothing unless direct mode was set before.
		if(m_signModeType == SIGNMODE_DIRECT){
			pView = new OZSignPenView(getContext(), this);		
		}
	}
	
	/***
	 * 지정펜 서명 지원 여부 (항상 true)
	 * @return boolean
	 */
	public boolean isPenModel(){
		return true;
	}
	
	public boolean isPriority = false;
	/**
	 * Forwards a pen event to the direct-mode pen view and redraws the page at once. It returns
	 * false, leaving the event unconsumed, when no pen view exists.
	 */
	public boolean onPenTouch(MotionEvent event, OZPageView pageView)
	{
		if(pView != null){
			pView.onTouchPen(event);
			pageView.invalidate();
			pageView.internalDraw();
			return true;
		}
		return false;
	}
	
	/**
	 * 지정펜 서명의 터치 상태를 넘겨주기 위한 Native Proxy function
	 * @param isTouch
	 */
	public native void nativeSetTouch(boolean isTouch);
	
	/**
	 * 서명을 그리기 위한 native proxy function
	 * @param canvas Canvas
	 * @param x 이동을 원하는 x 좌표
	 * @param y 이동을 원하는 y 좌표
	 */
	public native void nativeRealSignDraw(Canvas canvas,float x,float y,float scale);
	
	/**
	 * 전자서명의 형태를 설정한다.
	 * @param format 서명의 형태를 설정한다.
	 */
	protected void setSignFormat(int format)
	{
		m_format = format;
	}
	
	protected void setSignDrawMode(int drawMode)
	{
		m_signDrawMode = drawMode;
	}
	
	int  m_textColor, m_bgColor;
	
	
	protected void setComponentColor(int bgColor, int textColor, int bg_alpha, boolean isTransparent)
	{		
		m_isTransparent = isTransparent;
		// Same byte swap as the pen colour, but no alpha is forced here. drawButton applies
		// m_bg_alpha separately when it fills the background.
		bgColor = (bgColor & 0xFF) << 16 |
	       		  (bgColor & 0x00FF00) |
	       		  (bgColor & 0xFF0000) >> 16;  
		
		// A transparent component gets alpha 0, so its background fill draws nothing whatever
		// bg_alpha was passed.
		if (m_isTransparent){
			m_bg_alpha = 0;
		}else{
			m_bg_alpha = bg_alpha;
		}
		
		textColor = (textColor & 0xFF) << 16 |
			    (textColor & 0x00FF00) |
			    (textColor & 0xFF0000) >> 16;  
		// The text colour is made fully opaque after the swap.
		textColor = 0xFF000000 | textColor;
		
		m_bgColor   = bgColor;
		m_textColor = textColor;
	}
	
	protected int getIconMargin()
	{
		return OZStorage.m_SignPadiconMargin.y;
	}
	
	protected void setZoomStyleBorderColor(int borderColor){
		// Same byte swap and forced opacity as setSignPenColor. For example, 0x00FF00 stays green
		// and becomes 0xFF00FF00.
		m_borderColor = (borderColor & 0xFF) << 16 |
			       (borderColor & 0x00FF00) |
			       (borderColor & 0xFF0000) >> 16;  
		m_borderColor = 0xFF000000 | m_borderColor;
	}
	
	/**
	 * Stores where zoom mode should move the page. animation() reads these as the target of its
	 * first run.
	 */
	protected void setZoomScaleAndPosition(float scale, float toX, float toY, int SignPadIconPos){
		m_toZoomScale = scale;
		m_toX = toX;
		m_toY = toY;
		m_SignPadIconPos = SignPadIconPos;
	}

	/**
	 * 서명 데이터를 배경 이미지 형태로 설정한다.
	 * @param _bitmap 배경 이미지 데이터
	 */
	protected void setComponentBitmap(Bitmap _bitmap)
	{
		// A bitmap replaces any path data. The buffer is emptied so realDraw and setImageBitmap no
		// longer treat path data as present.
		bitmap = _bitmap;
		isDirty = (bitmap != null);
		m_path_buffer.setLength(0);
	}
	
	/***
	 * m_path에 pathData정보를 setting한다.
	 * @param _path
	 * @param pathData
	 */
	protected void setComponentPath(Path _path, String pathData)
	{
		// With a null path the buffer is left empty and isDirty keeps its old value. Only a
		// non-null path marks the component dirty.
		m_path      = _path;
		m_path_buffer.setLength(0);
		
		if(m_path != null){
			m_path_buffer.append(pathData);
			isDirty = true;
		}
	}
	
	/** 서명 입력 PopupWindow */
	public PopupWindow pw = null;

	@Override
	public  void removeFromParent()
	{
		// Removal from the parent is delayed by 200 ms. If the pad is showing, the keyboard is
		// toggled first in pad mode (the only mode that opens it) and the window is closed inside
		// the delayed task. The path buffer is cleared immediately.
		if(getParent() instanceof ViewGroup)	
		{	
			if(isShow){
				if(m_signModeType == SIGNMODE_PAD)
					closeKeyBoard();
				// The keyboard toggle and the window close are spaced 200 ms apart. Removal
				// happens inside the same task, so it comes after the popup has been dismissed.
				postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						closeWindow();
						if(ICSignPadWnd.this != null && getParent() != null)
							((ViewGroup)getParent()).removeView(ICSignPadWnd.this);
					}
				}, 200);
			}
			else
			{	
				postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						if(ICSignPadWnd.this != null && getParent() != null)
							((ViewGroup)getParent()).removeView(ICSignPadWnd.this);
					}
				}, 200);
			}
		}
		m_path_buffer.setLength(0);
	}
	
	/**
	 * Dismisses a popup that is still showing when the object is finalized, and clears the shown
	 * flag.
	 */
	@Override
	public void finalize()
	{
		try {
			super.finalize();
		} catch (Throwable e) {}
		if(pw != null && pw.isShowing()){
			pw.dismiss();
			pw = null;
		}
		isShow = false;
	}
	
	public native void nativeOnClick();
	
	public native void nativeOnMoveComponent();
	
	public native void nativeOnBeginZoomSignButton();
	
	public native void nativeSetComponentBounds();
	
	public native void nativeSetSignPadLayoutSize(float width, float height);
	
	/** 
	 * 키보드를 닫는다.
	 */
	public void closeKeyBoard(){
		// Toggles the soft keyboard rather than hiding it directly, so the result depends on
		// whether it is open at that moment.
		InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
	}
	
	/** 
	 * 키보드를 연다.
	 */
	public void showKeyBoard(){
		// Also a toggle. It records mShownKeyboard, which the size-change handler and
		// flushInputControls rely on.
		InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0,InputMethodManager.HIDE_IMPLICIT_ONLY);
		mShownKeyboard = true;
	}
	
	/** 서명 영역의 가로 길이 */
	int m_w = 0; 
	/** 서명 영역의 세로 길이 */
	int m_h = 0; 
	/** 키보드 표시 여부 */
	public boolean mShownKeyboard = false;
	/** 전체 디바이스의 높이 - 작업 창의 높이 */
	int GAP = -1;
	/** 서명 키패드 창의 높이 */
	float m_pad_height = -1.0f;
	
    /**
     * Keeps the latest size for later height calculations. GAP is fixed on the first call only.
     */
    public void setGAP(int w, int h){ 
    	m_w = w; 
    	m_h = h;  

    	if(GAP == -1){
			Activity activity = ((Activity)getContext()); 
			int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight(); 
			Rect rect = new Rect();
			activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
			int statusBarHeight = rect.top;
			// Baseline of the space not used by this view. For example, a 1920 px display with a
			// 50 px status bar and a first height of 1800 gives GAP 70.
			GAP = screenHeight - statusBarHeight - h;
		}
    	
    } 
    
    /**
     * 화면의 크기가 변경되었을 때 호출되는 Callback
     * GAP = screenHeight - statusBarHeight - contens height 값이다.
     */
	public void onGingerbreadSizeChanged(final int w,    final int h, 
                                  int oldw, int oldh) { 
        // Handles pad and zoom modes only. The size change in pad mode is how a keyboard opening
        // or closing is noticed.
        m_w = w; 
        m_h = h;
		if(m_signModeType == SIGNMODE_PAD){
			Activity activity = ((Activity)getContext()); 
			final int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
			int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight(); 
			
			Rect rect = new Rect(); 
			activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
			int statusBarHeight = rect.top;
			
			// After subtracting GAP, diffHeight is how far the view shrank since the baseline.
			// With GAP 70 and a new height of 1100, it is 1920 - 50 - 1100 - 70 = 700.
			int diffHeight = screenHeight - statusBarHeight - h;
			diffHeight -= GAP;
			
			// A drop of more than DIFF while the pad is active counts as the keyboard showing. The
			// popup takes that height and is opened on a later UI pass.
			if(isShow && diffHeight > DIFF ){
				mShownKeyboard = true;
				m_pad_height = diffHeight;
				post(new Runnable()
				{
					@Override
					public void run()
					{
						showWindow(screenWidth); 
						nativeOnMoveComponent();

					}
				});
			}else if(diffHeight <= DIFF && mShownKeyboard){
				// The keyboard went away, so the flag is reset and the popup is closed after a
				// short delay.
				mShownKeyboard = false;
				postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						closeWindow();
					}
				}, 200);
				return;
			}        
		}else if(m_signModeType == SIGNMODE_ZOOM){
			// In zoom mode, a width change such as a rotation closes an open popup. isRotation
			// makes the dismiss handler reopen it after relayout.
			if(w != oldw){
				if(pw != null && pw.isShowing()){
					closeWindow();
					isRotation = true;
				}
				return;
			}
		}
	} 
	
	@Override 
	protected void onSizeChanged(int w, int h, int oldw, int oldh) { 
		// setGAP must run before the size handler, because the handler subtracts GAP. On the very
		// first call the difference is 0, so nothing opens.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { 
			setGAP(w,h); 
			onGingerbreadSizeChanged(w,h,oldw,oldh); 
		}
		super.onSizeChanged(w, h, oldw, oldh); 

	}
	
	public void showWindow(float screenWidth){
		if(m_signModeType == SIGNMODE_PAD){
			
			// The popup's dismiss listener confirms the keypad input. Any dismiss therefore pushes
			// the entered signatures to native code.
			if(pw == null){
				pw = new PopupWindow(getContext());
				pw.setOnDismissListener(new PopupWindow.OnDismissListener(){

					@Override
					public void onDismiss() {
						signGroupKeyPadConfirmButtonClick();
					}
					
				});
				
				ViewGroup sign_dialog = getGroupSignPadKeyPadWin(screenWidth, m_pad_height);
				pw.setContentView(sign_dialog);
				pw.setWidth((int)screenWidth);
				pw.setHeight((int)m_pad_height);
				pw.showAtLocation(this, Gravity.BOTTOM, 0, 0);
			}else{
				// Dismissing first fires the listener, which confirms and clears the stored keypad
				// layout. Only then is a fresh layout built and assigned for the new size.
				pw.dismiss();	
				
				ViewGroup sign_dialog = getGroupSignPadKeyPadWin(screenWidth, m_pad_height);
				pw.setContentView(sign_dialog);
				pw.setWidth((int)screenWidth);
				pw.setHeight((int)m_pad_height);
				pw.showAtLocation(this, Gravity.BOTTOM, 0, 0);
			}
		}else if(m_signModeType == SIGNMODE_ZOOM){
			// Zoom mode builds a new popup each time it opens.
			pw = new PopupWindow(getContext());
			pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			
			// Closing the zoom popup commits the group or single result and runs animation() back
			// to the earlier page view. The queued task then either reopens the popup after a
			// rotation or re-enables page scrolling.
			pw.setOnDismissListener(new PopupWindow.OnDismissListener(){
				public void onDismiss() {
					if(m_groupName != null && !"".equals(m_groupName)){
						signGroupConfirmButtonClick();
					}else{
						setImageBitmap(isDirty?bitmap:null, true);
					}
					animation(isFlushAnimation, true, false);
					isFlushAnimation = false;
					
					post(new Runnable(){

						@Override
						public void run() {
							// After a rotation the page scroll is re-enabled before native code is
							// told to start the zoom sign again. animation(true, false, true) then
							// jumps straight to the target and reopens the popup.
							if(isRotation){
								try{
									ViewParent vp = getParent();
									if(vp instanceof FrameLayout){
										FrameLayout fl = (FrameLayout)vp;
										int cnt = fl.getChildCount();
										for(int i=0;i<cnt;i++)
										{
											View child =  fl.getChildAt(i);
											if(child instanceof OZPageView){
												OZPageView pageView = (OZPageView)child;
												pageView.endIgnoreScrollEvent();
												break;
											}
										}
									}
									nativeOnBeginZoomSignButton();
									animation(true, false, true);
								}catch(Throwable ex){
									Log.e("OZViewer", new StringBuilder("Rotation Error : ").append(ex.getLocalizedMessage()).toString(), ex);
								}
								isRotation = false;
							}else{
								ViewParent vp = getParent();
								if(vp instanceof FrameLayout)
								{
									FrameLayout fl = (FrameLayout)vp;
									int cnt = fl.getChildCount();
									for(int i=0;i<cnt;i++)
									{
										View child =  fl.getChildAt(i);
										if (child instanceof OZPageView)
										{
											OZPageView pageView = (OZPageView)child;
											pageView.endIgnoreScrollEvent();
											break;
										}
									}
								}
							}
						}
					});
				}
			});
			pw.setOutsideTouchable(false);
			// The interceptor returns false, so touches always reach the popup content unchanged.
			pw.setTouchInterceptor(new View.OnTouchListener()
			{
				public boolean onTouch(View v, MotionEvent event)
				{
					return false;
				}
			});
			// A non-empty group name shows every group member together; otherwise a single input
			// view is used.
			ViewGroup sign_dialog = null;
			if(m_groupName != null && !"".equals(m_groupName))
				sign_dialog = getGroupSignPadWin();
			else
				sign_dialog = new OZSignPadWnd(getContext(), this,screenWidth, m_pad_height, m_sWidth, m_sHeight);
			pw.setContentView(sign_dialog);
			
			// The zoom popup takes the component's last known size and is placed at the main
			// frame's top-left offset.
			pw.setWidth(m_w);
			pw.setHeight(m_h);
			
			pw.showAtLocation(this, Gravity.TOP | Gravity.LEFT, m_mainFrameLeft, m_mainFrameTop); 
			isShow = true;
		}		
	}
	
	/** 메인 액티비티의 왼쪽 위치 */
	int  m_mainFrameLeft = 0;
	/** 메인 액티비티의 위쪽 위치 */
	int  m_mainFrameTop  = 0;
	public void setMainFrameLeftTop(int left, int top){
		m_mainFrameLeft = left;
		m_mainFrameTop  = top;
	}
	
	/** 그룹 서명 영역의 표시 좌표 */
	float m_groupLeft, m_groupTop, m_groupRight, m_groupBottom;
	
	/**
	 * 확대된 그룹 서명 창을 만든다.
	 * @return ViewGroup
	 */
	public ViewGroup getGroupSignPadWin()
	{
		// The bounds start at the extreme float values, so the first member found sets them
		// outright and each later one can only widen them.
		m_groupLeft = Float.MAX_VALUE;
		m_groupTop  = Float.MAX_VALUE;
		m_groupRight  = -Float.MAX_VALUE;
		m_groupBottom = -Float.MAX_VALUE;
		FrameLayout viewGroup = new FrameLayout(getContext());
		Vector<ICSignPadWnd> signVec = new Vector<ICSignPadWnd>();
		ViewParent vp = getParent();
		if(vp instanceof FrameLayout)
		{
			FrameLayout fl = (FrameLayout)vp;
			int cnt = fl.getChildCount();
			for(int i=0;i<cnt;i++)
			{
				View child =  fl.getChildAt(i);
				if(child instanceof ICSignPadWnd){
					ICSignPadWnd signPadWnd = (ICSignPadWnd)child;
					// m_groupName must be non-null here, since equals is called on it. showWindow
					// only reaches this method when the name is non-empty.
					if(m_groupName.equals(signPadWnd.m_groupName) && m_pageIndex == signPadWnd.m_pageIndex){
						signVec.add(signPadWnd);
						signPadWnd.isShow = true;
						m_groupLeft = Math.min(m_groupLeft, signPadWnd.m_left);
						m_groupTop  = Math.min(m_groupTop , signPadWnd.m_top);
						m_groupRight  = Math.max(m_groupRight , signPadWnd.m_right);
						m_groupBottom = Math.max(m_groupBottom, signPadWnd.m_bottom);
					}
				}
			}
		}
		for(int i=0;i<signVec.size();i++){
			ICSignPadWnd signPadWnd  = signVec.elementAt(i);
			// The view that matches this component by equals is flagged, and every view also
			// receives the size of the whole group's union rectangle.
			boolean isGroupSizeClick = equals(signPadWnd);
			OZSignPadGroupWnd wnd    = new OZSignPadGroupWnd(getContext(), signPadWnd, signPadWnd.m_right - signPadWnd.m_left, signPadWnd.m_bottom - signPadWnd.m_top, signPadWnd.m_sWidth, signPadWnd.m_sHeight,isGroupSizeClick, m_groupRight - m_groupLeft, m_groupBottom - m_groupTop);
			viewGroup.addView(wnd);
		}

		return viewGroup;
	}
	
	
	private  ViewGroup m_signPadRelativeLayout;
	Typeface m_typeface;
	
    /** 그룹 서명 키패드 입력 형태 */
	public ViewGroup getGroupSignPadKeyPadWin(float signFrameWidth, float signFrameHeight)
	{
		FrameLayout viewGroup       = new FrameLayout(getContext());
		Vector<ICSignPadWnd> signVec = new Vector<ICSignPadWnd>();
		ViewParent vp = getParent();
		if(vp instanceof FrameLayout)
		{
			FrameLayout fl = (FrameLayout)vp;
			int cnt = fl.getChildCount();
			for(int i=0;i<cnt;i++)
			{
				View child =  fl.getChildAt(i);
				if(child instanceof ICSignPadWnd){
					ICSignPadWnd signPadWnd = (ICSignPadWnd)child;
					if(m_groupName!=null && !m_groupName.equals("")
					&& m_groupName.equals(signPadWnd.m_groupName) 
					&& m_pageIndex == signPadWnd.m_pageIndex){
						signVec.add(signPadWnd);
						signPadWnd.isShow = true;
					}
				}
			}
		}
		// 테두리와 버튼 영역을 제외한 서명 영역 크기
		signFrameWidth -= 28;
		// This keeps a 28 px horizontal and 78 px vertical allowance for the border and buttons.
		// For example, a 1080 x 700 popup leaves 1052 x 622 for signing.
		signFrameHeight -= 78;
		
		OZSignPadGroupKeyPadWnd wnd = new OZSignPadGroupKeyPadWnd(getContext(), this, (int)signFrameWidth, (int)signFrameHeight);
		/** 그룹 서명 키패드 영역 */
		ViewGroup vg = wnd.getSignPadLayout();
		m_signPadRelativeLayout = vg;
		// Native code receives the reduced size, not the full popup size.
		nativeSetSignPadLayoutSize(signFrameWidth, signFrameHeight);
		if(signVec.size() > 0){
			ICSignPadWnd signPadWnd = null;
			float signWidth = 0, signHeight = 0;
			float signScale = 0;
			float signInputWidth = 0, signInputHeight = 0;
			float signRatioW = 0, signRatioH = 0;
			for(int i=0;i<signVec.size();i++){
				signPadWnd = signVec.elementAt(i);
				
				signWidth  = signPadWnd.m_sWidth;
				signHeight = signPadWnd.m_sHeight; 
				signScale = 0;

				signInputWidth  = signPadWnd.m_keypad_right - signPadWnd.m_keypad_left;
				signInputHeight = signPadWnd.m_keypad_bottom   - signPadWnd.m_keypad_top;
				
				// The input area is shrunk on one side to keep the signature's aspect ratio. For
				// example, a 300 x 100 signature in a 600 x 400 area gives ratios 2 and 4, so the
				// height becomes 600 * 100 / 300 = 200.
				signRatioW = signInputWidth / signWidth;
				signRatioH = signInputHeight / signHeight;
				
				if(signRatioW != signRatioH){		// 두값이 다르면 값을 설정
					if(signRatioW > signRatioH)
						signInputWidth = signInputHeight * signWidth / signHeight;
					else
						signInputHeight = signInputWidth * signHeight / signWidth;
				}
				
				// The scale maps logical signature height to the fitted input height, divided by
				// the member's own m_scale. Using the example above with m_scale 1, it is 200 /
				// 100 = 2.
				signScale = signInputHeight / (signHeight * signPadWnd.m_scale);
				
				OZSignPadGroupKeyPadWndView keyPadView = new OZSignPadGroupKeyPadWndView(getContext(), signPadWnd,signScale, signInputWidth, signInputHeight, signWidth, signHeight);
				vg.addView(keyPadView);
			}
		}else {
			// Without matching group members, the component lays out only itself, using the same
			// fitting rule.
			float signWidth = m_sWidth;
			float signHeight = m_sHeight; 
			float signScale = 0;
			float signInputWidth  = m_keypad_right - m_keypad_left;
			float signInputHeight = m_keypad_bottom   - m_keypad_top;
			
			float signRatioW = signInputWidth / signWidth;
			float signRatioH = signInputHeight / signHeight;
			
			if(signRatioW != signRatioH){		// 두값이 다르면 값을 설정
				if(signRatioW > signRatioH)
					signInputWidth = signInputHeight * signWidth / signHeight;
				else
					signInputHeight = signInputWidth * signHeight / signWidth;
			}
			
			signScale = signInputHeight / (signHeight * m_scale);
			
			OZSignPadGroupKeyPadWndView keyPadView = new OZSignPadGroupKeyPadWndView(getContext(), this, signScale, signInputWidth, signInputHeight, signWidth, signHeight);
			vg.addView(keyPadView);
			
		}
		viewGroup.addView(wnd);

		return viewGroup;
	}
	
	/**
	 * 그룹 서명 초기화 버튼 이벤트 수행
	 */
	public void signGroupPadInitButtonClick(){
		if(pw != null){
			View view = pw.getContentView();
			if(view instanceof FrameLayout){
				FrameLayout fView = (FrameLayout) view;
				int cnt = fView.getChildCount();
				// Only the first child's type is checked before all children are cast. The content
				// built by getGroupSignPadWin holds only group windows.
				if(cnt > 0 && fView.getChildAt(0) instanceof OZSignPadGroupWnd){
					for(int i=0;i<cnt;i++){
						OZSignPadGroupWnd wnd = (OZSignPadGroupWnd) fView.getChildAt(i);
						wnd.signView.clear();
						if(wnd.textView != null)
							wnd.textView.bringToFront();
						if(wnd.textView != null)
							wnd.textView.setVisibility(View.VISIBLE);
					}
				}
				repaint();
			}
		}		
	}
	
	/**
	 * 그룹 서명 키패드 초기화 버튼 이벤트 수행
	 * @param signPadRelativeLayout 초기화할 서명 키패드 영역
	 */
	public void signGroupPadKeyPadInitButtonClick(ViewGroup signPadRelativeLayout){
		if(signPadRelativeLayout != null){
			int cnt = signPadRelativeLayout.getChildCount();
			if(cnt > 0 && signPadRelativeLayout.getChildAt(0) instanceof OZSignPadGroupKeyPadWndView){
				for(int i=0;i<cnt;i++){
					OZSignPadGroupKeyPadWndView wnd = (OZSignPadGroupKeyPadWndView) signPadRelativeLayout.getChildAt(i);
					wnd.signView.clear();
					if(wnd.textView != null)
						wnd.textView.bringToFront();
					if(wnd.textView != null)
						wnd.textView.setVisibility(View.VISIBLE);
				}
				repaint();
			}
		}		
	}
	
	/**
	 * 그룹 서명 확인 버튼 이벤트 수행
	 */
	public void signGroupConfirmButtonClick(){
		if(pw != null){
			View view = pw.getContentView();
			if(view instanceof FrameLayout){
				FrameLayout fView = (FrameLayout) view;
				int cnt = fView.getChildCount();
				if(cnt > 0 && fView.getChildAt(0) instanceof OZSignPadGroupWnd){
					for(int i=0;i<cnt;i++){
						OZSignPadGroupWnd wnd = (OZSignPadGroupWnd) fView.getChildAt(i);
						// Path-mode members with recorded data are marked dirty and their
						// placeholder text is hidden. Each member then sends its result and leaves
						// the shown state.
						if(wnd.parent.m_signDrawMode == SIGNDRAW_PATH && wnd.parent.m_path_buffer.length() > 0){
							wnd.parent.isDirty = true;
							wnd.textView.setVisibility(View.INVISIBLE);
						}
						// Setting the flag makes the zoom popup's dismiss handler animate the page
						// back.
						wnd.parent.isFlushAnimation = true;
						wnd.parent.setImageBitmap(wnd.parent.isDirty?wnd.parent.bitmap:null, true);
						wnd.parent.isShow           = false;
						wnd.parent.mShownKeyboard   = false;
					}
				}
			}
		}		
	}
	
	/**
	 * 그룹 서명 키패드 확인 버튼 이벤트 수행
	 */
	public void signGroupKeyPadConfirmButtonClick(){
		if(m_signPadRelativeLayout != null){
			int cnt = m_signPadRelativeLayout.getChildCount();
			if(cnt > 0 && m_signPadRelativeLayout.getChildAt(0) instanceof OZSignPadGroupKeyPadWndView){
				for(int i=0;i<cnt;i++){
					OZSignPadGroupKeyPadWndView wnd = (OZSignPadGroupKeyPadWndView) m_signPadRelativeLayout.getChildAt(i);
					if(wnd.parent.m_signDrawMode == SIGNDRAW_PATH && wnd.parent.m_path_buffer.length() > 0){
						wnd.parent.isDirty = true;
						wnd.textView.setVisibility(View.INVISIBLE);
					}
					wnd.parent.isFlushAnimation = true;
					// A member that still owns a popup only sends its result; its shown and
					// keyboard flags are left for its own close to reset.
					if(wnd.parent.pw != null){
						wnd.parent.setImageBitmap(wnd.parent.isDirty?wnd.parent.bitmap:null, true);
					}else{
						wnd.parent.setImageBitmap(wnd.parent.isDirty?wnd.parent.bitmap:null,true);
						wnd.parent.isShow           = false;
						wnd.parent.mShownKeyboard   = false;
					}
					wnd.parent.postInvalidate();
				}
			}
			// Clearing the layout makes a second confirm, for example from a later dismiss, do
			// nothing.
			m_signPadRelativeLayout = null;
		}		
	}
	
	/**
	 * 서명창을 닫는다.
	 */
	public void closeWindow(){
		
		// The popup is dismissed before it is dropped, which fires its dismiss listener. The shown
		// flags are cleared afterwards.
		if(pw != null){
			pw.dismiss();
			pw = null;
		}
		isShow = false;
		mShownKeyboard  = false;
		// UpdateValue runs in pad mode only.
		if(m_signModeType == SIGNMODE_PAD)
			UpdateValue();
	}
	
	/**
	 * 서명창을 닫는다.
	 */
	public void flushInputControls()
	{
		// The keyboard is toggled only when this pad opened it, so an unrelated keyboard is not
		// flipped open.
		if(mShownKeyboard && m_signModeType == SIGNMODE_PAD){
			closeKeyBoard();
		}
		closeWindow();
		
	}
	
	public void onClick(){
		// Clicks are ignored unless the component is enabled by both flags and m_isEform is set.
		if(!m_isEnabled){
			return;
		}
		if(!isEnabled)
			return;
		
		if(!m_isEform)
			return;
		
		nativeOnClick();
		// In pad mode, sibling sign pads and edit fields that hold the keyboard are closed first.
		// isShowSignPad records that the keyboard was already up.
		if(m_signModeType == SIGNMODE_PAD){
			ViewParent vp = getParent();
			boolean isShowSignPad = false;
			if(vp instanceof FrameLayout)
			{
				FrameLayout fl = (FrameLayout)vp;
				int cnt = fl.getChildCount();
				for(int i=0;i<cnt;i++)
				{
					View child =  fl.getChildAt(i);
					if(child instanceof ICSignPadWnd){
						ICSignPadWnd sWnd = (ICSignPadWnd)child;
						// Other pads are compared by toString rather than by reference.
						if(!toString().equals(sWnd.toString()) && sWnd.mShownKeyboard){
							sWnd.closeWindow();
							isShowSignPad = true;
						}
					}else if(child instanceof ICEditWnd){
						ICEditWnd eWnd = (ICEditWnd)child;
						if (eWnd.mShownKeyboard)
						{
							isShowSignPad = true;
							eWnd.keyboardClose();
						}
					}else if(child instanceof OZPageView){
						OZPageView pageView = (OZPageView)child;
						// Asks the page view to measure input controls when this pad has no size
						// or baseline yet.
						if(m_w == 0 || m_h == 0 || GAP == -1)
							pageView.checkInputControl(pageView.getWidth(), pageView.getHeight());
					}
				}
			}
			
			
			Vector<ICSignPadWnd> signVec = new Vector<ICSignPadWnd>();
			if(vp instanceof FrameLayout)
			{
				FrameLayout fl = (FrameLayout)vp;
				int cnt = fl.getChildCount();
				for(int i=0;i<cnt;i++)
				{
					View child =  fl.getChildAt(i);
					if(child instanceof ICSignPadWnd){
						ICSignPadWnd signPadWnd = (ICSignPadWnd)child;
						if(m_groupName != null && m_groupName.equals(signPadWnd.m_groupName) && m_pageIndex == signPadWnd.m_pageIndex){
							signVec.add(signPadWnd);
						}
					}
				}
			}
			
			// Every group member except the clicked one gets showThis cleared.
			for(int i=0;i<signVec.size();i++){
				if(this != signVec.get(i)) signVec.get(i).showThis = false;
			}
			
			// If no keyboard was up, it is opened and the popup comes from the size-change
			// handler. Otherwise no size change will follow, so the height is worked out here and
			// the popup is shown directly.
			if (!isShowSignPad)
				showKeyBoard();
			else
			{
				Activity activity = ((Activity)getContext()); 

				Rect rect = new Rect(); 
				activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
				int statusBarHeight = rect.top;
				final int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
				int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight(); 
				// Same keyboard height as in onGingerbreadSizeChanged, but using the last stored
				// view height m_h.
				int diffHeight = screenHeight - statusBarHeight - m_h;
				diffHeight -= GAP;
				
				mShownKeyboard = true;
				m_pad_height = diffHeight;
				
				post(new Runnable()
				{
					@Override
					public void run()
					{
						nativeOnMoveComponent();
					}
				});
				showWindow(screenWidth);
			}
			isShow = true;
		}
		
		
		// In zoom mode, an open edit field is closed and its keyboard hidden first. The zoom start
		// is then delayed 300 ms to leave time for the keyboard to go away.
		if(m_signModeType == SIGNMODE_ZOOM){
			ViewParent vp = getParent();
			long delayedTime = 0; 
			boolean ignoreScrollEvent = false;
			if(vp instanceof FrameLayout){
				FrameLayout fl = (FrameLayout)vp;
				int cnt = fl.getChildCount();
				for(int i=0;i<cnt;i++){
					View child =  fl.getChildAt(i);
					if(child instanceof ICEditWnd){
						ICEditWnd eWnd = (ICEditWnd)child;
						if(eWnd.isShow){
							eWnd.keyboardClose();
							eWnd.mShownKeyboard = false;
							eWnd.isShow = false;
							InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
							imm.hideSoftInputFromWindow(eWnd.editText.getWindowToken(), 0);
							
							eWnd.removeEditText();
							delayedTime = 300;
						}
					}else if(child instanceof OZPageView){
						OZPageView pageView = (OZPageView)child;
						if(m_w == 0 || m_h == 0 || GAP == -1)
							pageView.checkInputControl(pageView.getWidth(), pageView.getHeight());
						if(pageView.isIgnoreScrollEvent())
							ignoreScrollEvent = true;
							
					}
				}
			}

			// No zoom starts while the page is already ignoring scroll events.
			if(ignoreScrollEvent){
				return;
			}
			postDelayed(new Runnable(){
				@Override
				public void run(){
					nativeOnBeginZoomSignButton();
					animation(true, true, true);
				}
			}, delayedTime);
		}
	}
	
	/**
	 * ImageData를 넘겨준다.
	 */
	public native void nativeOnImageData(String imgData);
	public native void nativeOnImageBitmap(Bitmap image);
	
	/**
	 * 다시 그린다.
	 */
	public void repaint()
	{
		// Only the first OZPageView child is invalidated and redrawn.
		if(getParent() instanceof ViewGroup){	
			FrameLayout fl = (FrameLayout)getParent();
			int cnt = fl.getChildCount();
			for(int i=0;i<cnt;i++)
			{
				View child =  fl.getChildAt(i);
				if(child instanceof OZPageView)
				{
					child.invalidate();
					((OZPageView)child).internalDraw();
					break;
				}
			}
		}
	}
	
	/**
	 * Animation 을 시작한다.
	 * @param isAnimation Animation의 표시 유무
	 * @param isShow 서명 윈도우의 표시 유무
	 */
	public void animation(boolean isFlushAnimation, boolean isAnimation, boolean isShow){
		// Works only when the parent is a FrameLayout, and acts on its first OZPageView child.
		ViewParent vp = getParent();
		if(vp instanceof FrameLayout){
			FrameLayout fl = (FrameLayout)vp;
			int cnt = fl.getChildCount();
			for(int i=0;i<cnt;i++){
				View child =  fl.getChildAt(i);
				if(child instanceof OZPageView){
					OZPageView pageView = (OZPageView)child;
					float fromZoomScale = pageView.getZoomScale();
					// Scroll positions are divided by the zoom scale, so they can be compared with
					// m_toX and m_toY at any scale.
					float fromX         = pageView.getScrollPositionX() / fromZoomScale;
					float fromY         = pageView.getScrollPositionY() / fromZoomScale;
					if(isFlushAnimation){
						// The current view is saved as the new target, so the closing run goes
						// back here. For example, going from scale 1 to 2 leaves m_toZoomScale at
						// 1 for the return.
						final ViewAnimation animation = new ViewAnimation(pageView , isAnimation, isShow, fromZoomScale, m_toZoomScale, fromX, fromY, m_toX, m_toY);
						m_toZoomScale = fromZoomScale;
						m_toX = fromX;
						m_toY = fromY;
						// Before Honeycomb, the transformation is stepped by hand: 11 steps with t
						// from 0 to 1, each 50 ms apart.
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
							pageView.startAnimation(animation);
						else{
							animation.initialize(pageView.getWidth(), pageView.getHeight(), pageView.getWidth(), pageView.getHeight());
							for(int k=0;k<11;k++){
								final float t = k/10.0f;
								postDelayed(new Runnable(){
									@Override
									public void run() {
										animation.applyTransformation(t,null);
									}
								}, k*50);
							}
						}
					}else{
						// Without animation, the page jumps straight to the stored target and
						// scrolling is re-enabled. The target is not swapped in this branch.
						pageView.setScrollSize(true,pageView.getScrollSizeX() * m_toZoomScale / pageView.getZoomScale() , pageView.getScrollSizeY() * m_toZoomScale / pageView.getZoomScale());
						pageView.setZoomScale(m_toZoomScale);
						pageView.setScrollPositionX(m_toX * m_toZoomScale);
						pageView.setScrollPositionY(m_toY * m_toZoomScale);
						pageView.onEndZoom(true);
						pageView.endIgnoreScrollEvent();
						pageView.invalidate();
					}
					break;
				}
			}
		}
	}
	
	/**
	 * 서명 창 확대/축소 Animation
	 */
	class ViewAnimation extends Animation {
		/**
		 * Inner fields m_toX and m_toY hide the outer fields of the same names. Inside this class
		 * they mean this run's end point.
		 */
		boolean   m_isShow      = false;
		boolean   m_isAnimation = true;
		float m_fromScale;
		float m_toScale;
		float m_fromX, m_fromY, m_toX, m_toY;
		OZPageView   pageView;
		public ViewAnimation(OZPageView _pageView, boolean isAnimation, boolean isShow, float fromScale, float toScale, float fromX, float fromY, float toX, float toY)
		{
			m_fromScale = fromScale;
			m_toScale   = toScale;
			m_fromX     = fromX;
			m_fromY     = fromY;
			m_toX       = toX;
			m_toY       = toY;
			pageView    = _pageView;
			m_isShow    = isShow;
			m_isAnimation = isAnimation;
			
			// Pad drawing during the animation is turned off at once when the popup is not to be
			// shown at the end.
			if(!m_isShow)
				pageView.setSignPadAnimation(false);
		}
		@Override
		public void initialize(final int width, final int height, final int parentWidth, final int parentHeight)
		{
			super.initialize(width, height, parentWidth, parentHeight);
			// Fixed at 300 ms and linear, with fillAfter so the final frame stays.
			setDuration(300);
			setStartOffset(0);
			setFillAfter(true);
			setInterpolator(new LinearInterpolator());
		}
		
		int cnt = 0;
		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t)
		{
			// t = 0 is skipped. Without animation only the final frame, t = 1, is applied.
			if(interpolatedTime == 0)
				return;
			
			if(!m_isAnimation && interpolatedTime != 1.0){
				return;
			}

			float zoomScale = 0.0f;
			float zoomX = 0.0f;
			float zoomY = 0.0f;
			// With equal scales only the position moves, linearly in unscaled coordinates.
			if(m_fromScale == m_toScale){	// 이동만 한 경우
				zoomScale = m_fromScale;
				zoomX = (m_fromX + (m_toX - m_fromX) * interpolatedTime) * zoomScale;
				zoomY = (m_fromY + (m_toY - m_fromY) * interpolatedTime) * zoomScale;
			}else{
				// Scaled positions are interpolated in proportion to the scale's progress, which
				// equals t because the scale is linear. For example, going from scale 1 at x 100
				// to scale 2 at x 150, t = 0.5 gives scale 1.5 and zoomX = 100 + (300 - 100) * 0.5
				// = 200.
				zoomScale = m_fromScale + (m_toScale - m_fromScale) * interpolatedTime;
				zoomX     = m_fromX * m_fromScale + (m_toX * m_toScale - m_fromX * m_fromScale) * (zoomScale - m_fromScale) / (m_toScale - m_fromScale);
				zoomY     = m_fromY * m_fromScale + (m_toY * m_toScale - m_fromY * m_fromScale) * (zoomScale - m_fromScale) / (m_toScale - m_fromScale);
			}
			// The scroll extent is rescaled by the ratio of the new scale to the page's current
			// scale before that scale is changed.
			pageView.setScrollSize(true, pageView.getScrollSizeX() * zoomScale / pageView.getZoomScale() , pageView.getScrollSizeY() * zoomScale / pageView.getZoomScale());
			pageView.setZoomScale(zoomScale);
			pageView.setScrollPositionX(zoomX);
			pageView.setScrollPositionY(zoomY);
			// At the end of an opening run, native code updates the component bounds and the popup
			// is opened with the component's height. Pad drawing is turned back on after 300 ms if
			// the pad is still shown.
			if(interpolatedTime == 1.0){
				if(m_isShow){
					pageView.setAnimation(null);
					nativeSetComponentBounds();
					repaint();
					m_pad_height = m_bottom - m_top;
					showWindow(m_right - m_left);
					pageView.invalidate();
					postDelayed(new Runnable(){
						@Override
						public void run() {
							pageView.invalidate();
							try{
								Thread.sleep(100);
							}catch(InterruptedException ex){}
							
							if(isShow){
								pageView.setSignPadAnimation(true);
							}else
								pageView.setSignPadAnimation(false);
						}
					}, 300);
					
				}else{
					// At the end of a closing run, the zoom is finished and page scrolling is
					// re-enabled after 200 ms.
					pageView.onEndZoom(true);
					pageView.invalidate();
					pageView.setAnimation(null);
					pageView.postDelayed(new Runnable() {
						@Override
						public void run() {
							pageView.invalidate();
							pageView.endIgnoreScrollEvent();
						}
					}, 200);
					
				}
			}
		}
	}
	
	/**
	 * Uses the component's own m_scale. realDraw passes the draw scale instead.
	 */
	public void setComponentBounds(float left, float top, float right, float bottom)
	{
		super.setComponentBounds(left, top, right, bottom,m_scale);
	}
	/**
	 * The absolute value keeps the text size positive when size or scale is negative.
	 */
	protected void setComponentTextSize(float size, float scale)
	{
		m_textSize = Math.abs((size * scale));
	}
	
	float m_textSize;
	public void realDraw(Canvas canvas, float left, float top, float right, float bottom, float scale, int fontsize, Typeface typeface){
		// The bounds are updated on every draw, before clipping to them, so the popup and native
		// code see the latest position.
		setComponentBounds(left, top, right, bottom, scale);

		canvas.save();
		canvas.clipRect(left, top, right, bottom);

		// Three cases follow: bitmap mode; path mode with no data, drawing only the label; and
		// path mode with data or an open pad.
		if (m_signDrawMode == SIGNDRAW_BITMAP){
			if (bitmap == null)
			{
				drawButton(canvas,left,top,right,bottom,scale,fontsize,typeface);
			}
			else if (bitmap.getHeight() != 0 && bitmap.getWidth() != 0){
				// The bitmap is centred with its aspect ratio kept. For example, a 400 x 100
				// bitmap in a 200 x 100 box is wider, so 25 px are trimmed top and bottom.
				RectF dstRect = new RectF(left,top,right,bottom);
				 
				//Bitmap Rect calculating.
				if((right - left)*bitmap.getHeight() < (bottom - top) * bitmap.getWidth()){
					float tmp = (bottom - top - ((bitmap.getHeight() * (right - left)) / bitmap.getWidth()))/2;
					dstRect.top += tmp;
					dstRect.bottom -= tmp;
				} 
				else{
					float tmp = (right - left - ((bitmap.getWidth() * (bottom - top)) / bitmap.getHeight()))/2;
					dstRect.left += tmp;
					dstRect.right -= tmp;
				}				
				Rect srcRect = new Rect(0, 0, bitmap.getWidth(),bitmap.getHeight());
				
				canvas.drawBitmap(bitmap, srcRect, dstRect, realDraw_paint1);
			}
		}else if(m_path_buffer.length() <= 0 && (m_signModeType != SIGNMODE_PAD || !isShow)){
			// The same fitting rule as for the path. Only the stroke width is set here, and the
			// label is drawn unless a zoom popup is open.
			RectF dstRect = new RectF(left,top,right,bottom);
			float pathScale = 1;

			//Path Rect calculating.
			if((right - left)*m_sHeight < (bottom - top) * m_sWidth){
				float tmp = (bottom - top - ((m_sHeight * (right - left)) / m_sWidth))/2;
				dstRect.top += tmp;
				dstRect.bottom -= tmp;
				pathScale = dstRect.width()/ m_sWidth;
			} 
			else{
				float tmp = (right - left - ((m_sWidth * (bottom - top)) / m_sHeight))/2;
				dstRect.left += tmp;
				dstRect.right -= tmp;
				pathScale = dstRect.height()/ m_sHeight;
			}
			// The width is divided by pathScale, so after the canvas is scaled the stroke appears
			// as m_penWidth * scale.
			m_paint.setStrokeWidth(m_penWidth * scale / pathScale);
			if(m_signModeType == SIGNMODE_PAD){
				drawButton(canvas,left,top,right,bottom,scale,fontsize,typeface);
			}else if(!isShow){
				drawButton(canvas,left,top,right,bottom,scale,fontsize,typeface);
			}
		}else{
			float pathScale = 1;

			canvas.save();
			// The white fill covers only the clipped bounds. It is used for BMP formats or a fully
			// opaque background.
			if(m_signModeType == SIGNMODE_PAD){
				if(m_format == SIGN_IMG_BMP1 || m_format == SIGN_IMG_BMP8){
					canvas.drawARGB(0xFF, 0xFF, 0xFF, 0xFF);								
				}else if(m_bg_alpha == 255){
					canvas.drawARGB(0xFF, 0xFF, 0xFF, 0xFF);
				}
			}
			
			if(m_path_buffer.length() > 0){
				RectF dstRect = new RectF(left,top,right,bottom);

				//Path Rect calculating.
				if((right - left)*m_sHeight < (bottom - top) * m_sWidth){
					float tmp = (bottom - top - ((m_sHeight * (right - left)) / m_sWidth))/2;
					dstRect.top += tmp;
					dstRect.bottom -= tmp;
					pathScale = dstRect.width()/ m_sWidth;
				} 
				else{
					float tmp = (right - left - ((m_sWidth * (bottom - top)) / m_sHeight))/2;
					dstRect.left += tmp;
					dstRect.right -= tmp;
					pathScale = dstRect.height()/ m_sHeight;
				}
				// The path is drawn in its own coordinates. For example, a 300 x 100 path in a 600
				// x 300 box is letterboxed to 600 x 200, gets pathScale 2 and a pen width of 1 * 1
				// / 2 = 0.5.
				canvas.translate(dstRect.left, dstRect.top);
				canvas.clipRect(0, 0, dstRect.width(), dstRect.height());
				
				canvas.scale(pathScale, pathScale);
				m_paint.setStrokeWidth(m_penWidth * scale / pathScale);
				canvas.drawPath(m_path, m_paint);

			} else if(m_signModeType == SIGNMODE_PAD && isShow){
				// An open pad with no strokes shows only its label text over the white fill,
				// without the background colour.
				drawButton(canvas, left, top, right, bottom, scale, fontsize, typeface,false);
			}
			canvas.restore();
		}
		canvas.restore();
	}
	Paint realDraw_paint1;
	boolean isFirst = true;
	/**
	 * Draws the label text with the background fill.
	 */
	private void drawButton(Canvas canvas, float left, float top, float right, float bottom, float scale, int fontsize, Typeface typeface){
		drawButton( canvas,  left,  top,  right,  bottom,  scale,  fontsize,  typeface, true);
	}
	private void drawButton(Canvas canvas, float left, float top, float right, float bottom, float scale, int fontsize, Typeface typeface , boolean drawBackground)
	{

		// The background uses the swapped colour with the separate alpha, so a transparent
		// component (alpha 0) draws no fill.
		if(drawBackground){
			realDraw_paint.setColor(m_bgColor);
			realDraw_paint.setAlpha(m_bg_alpha);
			realDraw_paint.setStyle(Paint.Style.FILL);
			canvas.drawRect(left,top,right,bottom,realDraw_paint);
		}

		// The paint is reset after the fill, so no fill style or alpha carries over to the text.
		realDraw_paint.reset();
		realDraw_paint.setAntiAlias(true);
		realDraw_paint.setColor(m_textColor);
		m_textSize = Math.abs((fontsize * scale));
		realDraw_paint.setTypeface(typeface);
		
		// isFirst is never cleared in this class, so m_typeface follows the last typeface drawn.
		if(isFirst)	m_typeface = typeface;
		
		realDraw_paint.setTextSize(m_textSize);
		realDraw_paint.setFakeBoldText(true);
		// A disabled view draws its text in gray.
		if(!isEnabled())
			realDraw_paint.setColor(Color.GRAY);
		String data = m_text;
		if(data != null && !"".equals(data)){
			// Unmatched gravity values leave the defaults.
			int vGravity = m_gravity & Gravity.VERTICAL_GRAVITY_MASK;								// 수직 방향
			// With no vertical gravity matched, y is measured from the canvas origin, not from
			// top.
			float y = m_textSize-realDraw_paint.descent();
			switch(vGravity){
			case Gravity.CENTER_VERTICAL:
				y = top + (bottom-top)/2 + m_textSize/2 - realDraw_paint.descent();
				break;
			case Gravity.BOTTOM:
				y = bottom - realDraw_paint.descent();
				break;
			case Gravity.TOP:
				y = top + m_textSize;
				break;
			}
			
			
			int hGravity = m_gravity & Gravity.HORIZONTAL_GRAVITY_MASK;									// 수평 방향
			// With no horizontal gravity matched, the text starts at x 0 on the canvas.
			float x = 0;
			switch(hGravity){
			case Gravity.CENTER_HORIZONTAL:
			case Gravity.CENTER:
				float width = right - left;
				x += left + (width - realDraw_paint.measureText(data))/2;
				break;
			case Gravity.LEFT:
				x = left;
				break;
			case Gravity.RIGHT:
				x = right - realDraw_paint.measureText(data);
				break;
			}
			
			canvas.drawText(data, x,y,realDraw_paint);
		}
	}
	
	/**
	 * Bitmap 속성을 설정하고 native에게 해당 데이터를 전송한다.
	 */
	public void setImageBitmap(Bitmap _bitmap,boolean isSend){
		// In bitmap mode a null bitmap sends an empty string and clears the field. Any other
		// bitmap is stored and sent as is.
		if(m_signDrawMode == SIGNDRAW_BITMAP){
			if(_bitmap == null){
				bitmap = null;
				if(isSend)
					nativeOnImageData("");
			}else{
				bitmap = _bitmap;
				if(isSend)
					nativeOnImageBitmap(_bitmap);
			}					
		}else{
			// In path mode the argument is ignored. The path text is sent when present, otherwise
			// an empty string.
			if(m_path_buffer.length() > 0){
				if(isSend)
					nativeOnImageData(getImagePathData());
			}else{
				if(isSend)
					nativeOnImageData("");
			}
		}

		// Both this view and the sibling page are redrawn so the new signature shows.
		postInvalidate();			
		repaint();
		
	}

	/**
	 * native에 넘겨줄 path image 데이터를 만든다.
	 */
	private String getImagePathData(){
		// The result is "data:image/ozvp;" followed by the width/height ratio to four decimals, a
		// colon, and the raw path data. For example, 300x100 gives "3.0000". Locale.US keeps the
		// decimal point whatever the device's locale.
		final StringBuffer sb = new StringBuffer();
		sb.append("data:image/ozvp;");
		sb.append(String.format(Locale.US, "%.4f", m_sWidth/m_sHeight));
		sb.append(":");
		sb.append(m_path_buffer);
		return sb.toString();
	}
	
	/**
	 * Reports whether a signature bitmap or path has been set or confirmed.
	 */
	public boolean getDirty(){
		return  isDirty;
	}

}
