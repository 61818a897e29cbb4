/*
 * Shows a scrollable, zoomable page on a SurfaceView whose content is painted by native methods,
 * while Java keeps the scroll position, extent and zoom factor. A drawing thread started in
 * surfaceCreated polls the isEvent dirty flag under _eventLock and repaints through the holder's
 * canvas; surfaceDestroyed stops it by setting isExit and joining. Touches pass through a
 * ScaleGestureDetector, a GestureDetector and manual dragging that shifts m_scrollX/m_scrollY, and
 * flings decay through TimerThread ticks posted to the UI thread. Animation clamps the scroll into
 * range after gestures, and sibling input windows in the parent FrameLayout are hidden, resized or
 * handed touches.
 */
package oz.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import oz.client.shape.ui.ICComboWnd;
import oz.client.shape.ui.ICEditWnd;
import oz.client.shape.ui.ICImagePickerWnd;
import oz.client.shape.ui.ICSignPadWnd;
import oz.client.shape.ui.OZInputComponent;
import oz.viewer.ui.dlg.OZSaveView;
import oz.viewer.ui.dlg.OZSaveViewFlipper;
import oz.viewer.ui.main.ACommentView;
import oz.viewer.ui.main.ATreeView;

/**
 * Implements SurfaceHolder.Callback to start and stop its threads with the surface, and Runnable
 * as the body of the drawing thread; m_holder and _eventLock are the two monitors shared by the UI
 * and drawing threads.
 */
public class OZPageView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// NDK 에서 객체 메모리 소거에 대한 메소드
	public void removeAllObject() {
		// Setting flag_eventLock makes onEndScroll and Animation return early from now on; nothing
		// in this class sets it back to false.
		flag_eventLock = true;
		// Clearing thread and timer drops the references only; isExit and the timer's isRun are
		// left unchanged by this method.
		m_holder = null;
		thread = null;
		timer = null;
		svf = null;
		mScaleDetector = null;
		mGestureDetector = null;
		s_context = null;
		m_context = null;
		findShowEdit = null;
	}

	private AtomicBoolean isforce = new AtomicBoolean(false);

	private boolean flag_eventLock = false; // 이벤트잠금장치

	/**
	 * Besides supplying canvases, m_holder is the monitor that internalDraw and onTouchEvent both
	 * hold, so internalDraw does not draw while onTouchEvent is running.
	 */
	private SurfaceHolder m_holder;
	/**
	 * Created and started in surfaceCreated with this view as its Runnable; surfaceDestroyed joins
	 * it.
	 */
	private Thread thread; // Drawing
	/**
	 * Fling simulation ticking every 30 ms, replaced with a new instance on each surfaceCreated.
	 */
	private TimerThread timer;
	private OZSaveViewFlipper svf = null; // OZSaveViewFlipper  //actionBar

	/**
	 * Scroll position in screen pixels: how far the scaled content is shifted left and up before
	 * m_offsetX/Y are added in draw.
	 */
	private float m_scrollX = 0.0f;
	private float m_scrollY = 0.0f;
	/**
	 * Content extent set by setScrollSize; Animation keeps m_scrollX between 0 and m_maxScrollX
	 * minus the view width, and likewise for Y.
	 */
	private float m_maxScrollX = 0.0f;
	private float m_maxScrollY = 0.0f;
	/**
	 * Added after the scroll is negated, so with scroll 200 and offset 10 the canvas is translated
	 * by -190.
	 */
	private float m_offsetX = 10.0f;
	private float m_offsetY = 10.0f;
	/**
	 * Bounds applied to mScaleFactor during a pinch; when both are equal the scale detector is not
	 * fed at all.
	 */
	private float m_minScale = 0.2f;
	private float m_maxScale = 10.0f;

	/**
	 * Position of the previous touch sample; dragging moves the scroll by the difference from it.
	 */
	private float mLastTouchX;
	private float mLastTouchY;

	private ScaleGestureDetector mScaleDetector;
	private GestureDetector mGestureDetector;

	/**
	 * Zoom factor passed to canvas.scale and nativeOnDraw; changed under _eventLock.
	 */
	private float mScaleFactor = 1.f;

	private static final int INVALID_POINTER_ID = -1;
	/**
	 * Pointer whose coordinates drive dragging; ACTION_POINTER_UP hands it to another finger when
	 * it lifts.
	 */
	private int mActivePointerId = INVALID_POINTER_ID;
	
	
	/**
	 * 
	 * @return
	 */
	public float getMinZoomSacle() {
		return m_minScale;
	}
	
	/**
	 * 
	 * @return
	 */
	public float getMaxZoomScale() {
		return m_maxScale;
	}

	/**
	 * Dirty flag guarded by _eventLock: invalidate sets it and internalDraw clears it, drawing
	 * only when it was set.
	 */
	boolean isEvent = true;
	/**
	 * Set by the first ACTION_MOVE that changes position and cleared by onEndScroll; isScrolling
	 * also decides whether ACTION_UP ends the scroll.
	 */
	boolean isDragging = false;
	boolean isScrolling = false;
	/**
	 * Volatile because the drawing thread reads it in its loop while surfaceDestroyed sets it from
	 * another thread.
	 */
	volatile boolean isExit = false;
	/**
	 * Monitor for isEvent, the scroll snapshot, zoom and Animation; the constructor creates it and
	 * invalidate creates it if still null.
	 */
	public Object _eventLock;
	/**
	 * When false, onTouchEvent consumes every touch without acting on it.
	 */
	boolean isActive = true;

	/**
	 * Static so getTypeface can reach assets; each newly constructed view overwrites it.
	 */
	public static Context s_context;
	public Context m_context;
	

	private boolean isFirst = true;    //이벤트 발생

	/**
	 * True while a pinch is in progress, set and cleared by OZScaleListener or setZooming.
	 */
	private boolean isZooming = false; // 줌

	public boolean isZooming() {
		return isZooming;
	}

	public void setZooming(boolean isZoom) {
		isZooming = isZoom;
	}

	/**
	 * 
	 * @return
	 */
	public boolean isScroll() {
		// True during a zoom; otherwise true only when the viewport lies strictly inside the
		// horizontal extent. With width 1000 and extent 2000, scrollX 0 or 1000 gives false and
		// 500 gives true.
		if (isZooming) {
			return true;
		}
		// 수평적으로 스크롤 XY
		if (m_scrollX <= 0 || m_scrollX + getWidth() >= m_maxScrollX) {
			return false;
		}
		return true;
	}

	/**
	 * Stops repeated postInvalidate calls until draw clears it after a frame; postInvalidate leads
	 * to the overridden invalidate on the UI thread, which sets isEvent.
	 */
	boolean m_needsDisplay = false;

	public void setNeedsDisplay() {
		if (m_needsDisplay == false) {
			postInvalidate();
			m_needsDisplay = true;
		}
	}

	/**
	 * Nesting depth of begin/endIgnoreScrollEvent; while above zero, touches, gesture callbacks,
	 * fling ticks and taps are ignored.
	 */
	private int _isIgnoreScrollEvent = 0;

	/**
	 * 
	 * @return
	 */
	public boolean isIgnoreScrollEvent() {
		if (_isIgnoreScrollEvent > 0) {
			return true;
		}
		return false;
	}

	/**
	 * 콤보 Visibility false
	 */
	public void beginIgnoreScrollEvent() {
		// Each call raises the depth and disables and hides every ICComboWnd that is a direct
		// child of a FrameLayout parent, even when they are already hidden.
		_isIgnoreScrollEvent++;
		ViewParent vp = getParent();
		if (vp instanceof FrameLayout) {
			FrameLayout fl = (FrameLayout) vp;
			int cnt = fl.getChildCount();

			for (int i = 0; i < cnt; i++) {
				View child = fl.getChildAt(i);
				if (child instanceof ICComboWnd) {
					// 콤보는 여기서 다 차단 합니다.
					ICComboWnd comboWnd = (ICComboWnd) child;
					comboWnd.setComponentEnabled(false); // 이거 이벤트 차단
					comboWnd.setVisible(false); // 이거 이벤트와 상관없이 화면에서
											// 없에준다.
				}
			}
		}
	}

	public void endIgnoreScrollEvent() {
		// Never drops below 0, and it always ends any sign pad animation. Combo windows come back
		// only when the last nested begin has ended.
		_isIgnoreScrollEvent--;
		if (_isIgnoreScrollEvent < 0) {
			_isIgnoreScrollEvent = 0;
		}
		this.setSignPadAnimation(false);
		ViewParent vp = getParent();
		if (vp instanceof FrameLayout && _isIgnoreScrollEvent == 0) {
			FrameLayout fl = (FrameLayout) vp;
			int cnt = fl.getChildCount();

			for (int i = 0; i < cnt; i++) {
				View child = fl.getChildAt(i);
				if (child instanceof ICComboWnd) {
					// 콤보를 여기서 다시 활성화 합니다.
					ICComboWnd comboWnd = (ICComboWnd) child;
					comboWnd.setComponentEnabled(true); // 이벤트 허용
					comboWnd.setVisible(true); // 화면에 다시 보여준다.
				}
			}
		}
	}

	/**
	 * While true and the ignore depth is above zero, the drawing thread skips frames.
	 */
	public boolean _isSignPadAnimation = false;

	public void setSignPadAnimation(boolean isAnimation) {
		_isSignPadAnimation = isAnimation;
	}

	/**
	 * Only sets up detectors and the holder callback; no thread runs until the surface is created.
	 */
	public OZPageView(Context context) {
		super(context);
		m_context = context;
		s_context = context;
		//
		svf = new OZSaveViewFlipper(m_context);
		//
		m_holder = getHolder();
		m_holder.addCallback(this);
		setFocusable(true);
		setClickable(true);
		//
		setVerticalScrollBarEnabled(true);
		setHorizontalScrollBarEnabled(true);
		//
		mScaleDetector = new ScaleGestureDetector(m_context, new OZScaleListener());
		mGestureDetector = new GestureDetector(m_context, new OZGestureListener());
		// invalidate also creates the lock if it is still null, so calls arriving before this line
		// do not fail.
		_eventLock = new Object();

		// surfaceview with transparent background color
		m_holder.setFormat(PixelFormat.TRANSPARENT);
	}

	/**
	 * Resets gesture state for a new or resized surface; isEvent is set so the first frame
	 * afterwards is drawn, and any camera clip is dropped.
	 */
	private void init() {
		synchronized (_eventLock) {
			isEvent = true;
		}
		isDragging = false;
		isScrolling = false;
		isExit = false;
		isActive = true;
		isZooming = false;
		m_cameraArea = null;
	}

	/**
	 * Offers a tap to the topmost sibling OZInputComponent whose padded, scaled bounds contain it;
	 * false lets onSingleTapConfirmed pass the tap to nativeOnSingleTap. With m_left 100, padding
	 * 5 and m_scale 2 the hit area starts at x 110.
	 */
	public boolean onTouchUpInside(MotionEvent event) {
		// 터치에 대한 컨트롤을 등록한다.활성과 비활성화 ㅣ.
		ViewParent vp = getParent();
		// 만든 컨트롤은 모두 FrameLayout
		if (vp instanceof ViewGroup) {
			ViewGroup fl = (ViewGroup) vp;
			int cnt = fl.getChildCount();

			float x = event.getX();
			float y = event.getY();
			// 모든 컨트롤 훓음.
			for (int i = cnt - 1; i >= 0; i--) {

				View child = fl.getChildAt(i);
				if (child instanceof OZInputComponent ) {
					OZInputComponent comp = (OZInputComponent) child;

					// If the first component scanned reports input disabled, the method returns
					// false before any bounds are checked.
					if(comp.nativeEnableInputAll() == false) return false;

					if (x >= (comp.m_left + comp.getPaddingLeft() * comp.m_scale) && y >= (comp.m_top + comp.getPaddingTop() * comp.m_scale) && x <= (comp.m_right - comp.getPaddingRight() * comp.m_scale) && y <= (comp.m_bottom - comp.getPaddingBottom() * comp.m_scale)) {
						// A hit on a disabled component also returns false, so the tap falls
						// through to the page rather than to a component below it.
						if (comp.m_isEnabled == false) {
							return false;
						}
						comp.onTouch(event, this);
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Sign pad direct.
	 */
	boolean isSignDirect = true;
	public boolean m_isPen = false;
	
	public void setIsPen(boolean isPen){
		m_isPen = isPen;
	}
	
	/**
	 * Routes a stroke to sign pads in direct mode, scanning siblings from the topmost; the return
	 * value tells the caller whether a pad took the event.
	 */
	public boolean onTouchSignPadPenInside(MotionEvent event){
		// Once a pad in another sign mode has been seen this stays false, and only the scan below
		// can set it again, so every later call returns false here.
		if(isSignDirect==false) return false;

		// 터치에 대한 컨트롤을 등록한다.활성과 비활성화 ㅣ.
		ViewParent vp = getParent();
		// 만든 컨트롤은 모두 FrameLayout
		if (vp instanceof FrameLayout) {
			FrameLayout fl = (FrameLayout) vp;
			int cnt = fl.getChildCount();

			float x = event.getX();
			float y = event.getY();
			// 모든 컨트롤 훓음.
			for (int i = cnt - 1; i >= 0; i--) {

				View child = fl.getChildAt(i);
				if (child instanceof ICSignPadWnd) {
					ICSignPadWnd comp = (ICSignPadWnd) child;

					// As in onTouchUpInside, the first pad reached decides whether input is
					// allowed at all.
					if(comp.nativeEnableInputAll() == false) return false; // 리턴 펄스

					isSignDirect = (comp.m_signModeType == ICSignPadWnd.SIGNMODE_DIRECT);
					
					if(isSignDirect==false) return false; // 리턴 펄스
						
					if (x >= comp.m_left && y >= comp.m_top && x <= comp.m_right && y <= comp.m_bottom) {
					
						switch (event.getAction() & MotionEvent.ACTION_MASK) {
						case MotionEvent.ACTION_DOWN:
							// Touch-down inside a pad gives priority to exactly that pad and
							// revokes it from all others. The pager does not take the stroke.
							fl.requestDisallowInterceptTouchEvent(true);
							for (int j = cnt - 1; j >= 0; j--) {
								View child2 = fl.getChildAt(j);
								if (child2 instanceof ICSignPadWnd) {
									ICSignPadWnd comp2 = (ICSignPadWnd) child2;
									if(comp2.equals(comp)){
										comp2.isPriority = true;
									}else comp2.isPriority = false;
								}
							}
							break;
						default:
							break;
						}
						
						
						
						// A pad touched without priority still reports true, so the event is not
						// passed on.
						if(comp.isPriority){
							return comp.onPenTouch(event, this);
						}else return true;
					}else{
						
						// An UP outside the pad is delivered to the pad holding priority and
						// clears all priorities, so a stroke that left the pad still ends.
						if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP){
							boolean isResult = false;
							for (int j = cnt - 1; j >= 0; j--) {
								View child2 = fl.getChildAt(j);
								if (child2 instanceof ICSignPadWnd) {
									ICSignPadWnd comp2 = (ICSignPadWnd) child2;
									if(comp2.isPriority){
										isResult = comp2.onPenTouch(event, this);
									}
									comp2.isPriority = false;
								}
							}
							return isResult;
						}else if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE){
							//우선권이 있는놈이 한번은 잡는다. 두번부터 펜이면 자동으로 처리한다.
							for (int j = cnt - 1; j >= 0; j--) {
								// A MOVE outside the pad keeps feeding the priority pad, so a
								// stroke continues past the pad's edge.
								View child2 = fl.getChildAt(j);
								if (child2 instanceof ICSignPadWnd) {
									ICSignPadWnd comp2 = (ICSignPadWnd) child2;
									if(comp2.isPriority){
										comp2.onPenTouch(event, this);
										return true; // 처리끝......
									}
								}
							}
						}
						
						
					}
				}
			}
		}
		return false;
	}
	
	
	
	
	/**
	 * 향후 입력관련 컨트롤에 대한 처리를 한곳에서 E사이즈 관련하여 모든 처리를 한다.
	 */

	public void checkInputControl(float width, float height) {
		// 터치에 대한 컨트롤을 등록한다.활성과 비활성화 ㅣ.
		ViewParent vp = getParent();
		// 만든 컨트롤은 모두 FrameLayout
		if (vp instanceof FrameLayout) {
			// Called from surfaceChanged before m_width and m_height are updated, so sign pads and
			// image pickers get the new size first and the previous size second. The keyboard gap
			// is set only while that window's keyboard is hidden; edit, comment and picker windows
			// are resized here only on Gingerbread or older.
			FrameLayout fl = (FrameLayout) vp;
			int cnt = fl.getChildCount();
			for (int i = 0; i < cnt; i++) {
				View child = fl.getChildAt(i);
				
				if (child instanceof ICSignPadWnd) {
					ICSignPadWnd sWnd = (ICSignPadWnd) child;
					if (sWnd.mShownKeyboard == false) { // 키보드 미출력 상황..
						sWnd.setGAP((int) width, (int) height); // 키보드에 대한오차..
					}												
					sWnd.onGingerbreadSizeChanged((int) width, (int) height,(int)m_width,(int)m_height);
	                 
				} else if (child instanceof ICEditWnd) {
					ICEditWnd eWnd = (ICEditWnd) child;
					if (eWnd.mShownKeyboard == false) { // 키보드 미출력 상황..
						eWnd.setGAP((int) height); // 키보드에 대한오차..
					}
					if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
						eWnd.onGingerbreadSizeChanged((int) width, (int) height);
					}
				} else if (child instanceof ACommentView) {
					if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
						ACommentView cView = (ACommentView) child;
						cView.onGingerbreadSizeChanged((int)width, (int)height);
					}
				}else if(child instanceof ICImagePickerWnd){
					if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
						ICImagePickerWnd iView = (ICImagePickerWnd) child;
						iView.onGingerbreadSizeChanged((int)width, (int)height,(int)m_width,(int)m_height);
					}
				}
			}
		}
	}

	/**
	 * Previous surface size, used to rescale the scroll when the size changes; zero until the
	 * first change.
	 */
	float old_height = 0.0f;
	float old_width = 0.0f;
	/**
	 * Current surface size, also the reference for the rescaling in setScrollSize.
	 */
	float m_width;
	float m_height;

		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			
			init();
			// A size equal to the one stored in OZStorage is only recorded; any other size resizes
			// the input windows, stores the new sizes and rescales the scroll.
			if(height==OZStorage.m_height && width==OZStorage.m_width){
				m_width = width;
				m_height = height;
				
			}else{
				checkInputControl(width,height);
				m_width = width;
				m_height = height;
				OZStorage.m_height = height;
				OZStorage.m_width = width;
				
				WindowManager w = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE));
			    Display d = w.getDefaultDisplay();
			    DisplayMetrics metrics = new DisplayMetrics();
			    d.getMetrics(metrics);
			    OZStorage.m_screenWidth = metrics.widthPixels;
			    OZStorage.m_screenHeight = metrics.heightPixels;
			    
				if (old_height > 0) {
					if (m_maxScrollY <= old_height) {
						// 현재 스크롤 유지
					} else if (m_maxScrollY <= height) {
						m_scrollY = 0.0f;
					} else {
						// Keeps the relative position: extent 3000, old height 1000, new height
						// 2000 and scrollY 1000 give (3000-2000)/(3000-1000)*1000 = 500, halfway
						// through both ranges. Content that fit before keeps its scroll, and
						// content that now fits goes to 0.
						m_scrollY = ((m_maxScrollY - height) / (m_maxScrollY - old_height)) * m_scrollY;
					}
	
					if (m_maxScrollX <= old_width) {
						// 현재 스크롤 유지
					} else if (m_maxScrollX <= width) {
						m_scrollX = 0.0f;
					} else {
						m_scrollX = ((m_maxScrollX - width) / (m_maxScrollX - old_width)) * m_scrollX;
					}
				}
				// Native code is told of the change after the scroll has been rescaled.
				nativeOnScreenChange();
				old_height = height;
				old_width = width;
				if (svf!=null) {
					if(svf.getSaveView() != null){
						svf.getSaveView().onConfigurationChanged();
					}
				}
				
				// screen rotate TreeViewer
				if (ATreeView.isVisible) {
					// The tree view is looked up three parents above and shown again 200 ms later
					// on the UI thread.
					ViewParent vp = getParent().getParent().getParent();// Tree is 3 floor
					if (vp instanceof FrameLayout) {
						FrameLayout fl = (FrameLayout) vp;
						int cnt = fl.getChildCount();
						for (int i = 0; i < cnt; i++) {
							View child = fl.getChildAt(i);
							if (child instanceof ATreeView) {
								final ATreeView treeView = (ATreeView) child;
								postDelayed(new Runnable() {
									@Override
									public void run() {
										treeView.setVisible(0, true);
									}
								}, 200);
								break;
							}
						}
					}
				}
			}
			postInvalidate();
		}
    /**
     *
     * @param viewGroup
     */
    private void unbindImagePickerAndSignPadReferences(ViewGroup viewGroup){
		// Walks the subtree depth-first, closing image pickers and flushing sign pads; other
		// ViewGroups are searched, but the two window types are not descended into.
		int nrOfChildren = viewGroup.getChildCount();
		for (int i = 0; i < nrOfChildren; i++) {
				View view = viewGroup.getChildAt(i);
				if (view instanceof ICImagePickerWnd) {
					ICImagePickerWnd ipw = (ICImagePickerWnd) view;
					ipw.closeWindow();
				} else if (view instanceof ICSignPadWnd) {
					ICSignPadWnd isw = (ICSignPadWnd) view;
					isw.flushInputControls();
				} else if(view instanceof ViewGroup){
					unbindImagePickerAndSignPadReferences((ViewGroup)view);
				}
	   }
    }

		public void surfaceCreated(SurfaceHolder holder) {
	        try{
	            // Does nothing when the parent is not a ViewGroup or is missing, since every
	            // exception is swallowed.
	            unbindImagePickerAndSignPadReferences((ViewGroup)this.getParent());
	        }catch (Exception ignored){}

		init();
		isFirst=false;
		// New threads are made each time because surfaceDestroyed ends the previous ones.
		thread = new Thread(this); // Frame Drawing
		thread.start();
		timer = new TimerThread(30); // 물리마찰시뮬레이션
		timer.start(); // Timer Operating

		postInvalidate();

		// After the threads start, a begin-drag, scroll and end-scroll cycle is replayed on the UI
		// thread, so native code is notified and onEndScroll clamps the scroll to the current
		// extent before the screen change is reported.
		post(new Runnable() {
			@Override
			public void run() {
				OZPageView.this.onBeginDragging();
				OZPageView.this.onScroll();
				OZPageView.this.onEndScroll();
				OZPageView.this.nativeOnScreenChange();
			}
		});
	}
//------------------------------------------------------------------------------

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only INVISIBLE triggers this; GONE does not.
        if(visibility==View.INVISIBLE){
            unbindImagePickerAndSignPadReferences((ViewGroup)this.getParent());
        }
    }

    public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		try {
			// isExit ends the drawing loop and join waits for it, so the drawing thread makes no
			// further lockCanvas calls; setStop then joins the timer.
			isExit = true;
			thread.join();
			isFirst = true; // 터치이벤트...
			if (timer != null) {
				timer.setStop();
			}
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage());
		}
	}

	int __canDraw = 0;
	/**
	 * Region excluded from painting by draw; null when no camera clip is set.
	 */
	Region m_cameraArea = null;

	public void setCameraClipping(Rect cameraArea) {
		if (cameraArea != null) {
			m_cameraArea = new Region(cameraArea);
		} else {
			m_cameraArea = null;
		}
		// Marks the frame dirty and redraws at once on the calling thread; the m_holder monitor in
		// internalDraw keeps this apart from the drawing thread.
		invalidate(); // force
		internalDraw();
	}


	private int m_userOffsetX;
	private int m_userOffsetY;
	
	public void setUserOffSetXY(int x, int y){
		// These offsets are added to the scroll only on Jelly Bean and later, in internalDraw.
		m_userOffsetX = x;
		m_userOffsetY = y;
	}
	
	public int getUserOffSetX(){
		return m_userOffsetX;
	}
	
	public int getUserOffSetY(){
		return m_userOffsetY;
	}
	
	/**
	 *   scroolX , scrollY : 스트롤 값 
	 *   offsetX,offsetY : 시작 offset
	 *   
	 * @param canvas
	 * @param offsetX
	 * @param offsetY
	 * @param scrollX
	 * @param scrollY
	 * @param scaleFactor
	 * @param isSurfaceView
	 */
	public void draw(Canvas canvas, float offsetX, float offsetY, float scrollX, float scrollY, float scaleFactor, boolean isSurfaceView) {
		canvas.save();
		// With a camera area, the whole canvas is first cleared to transparent and the area is
		// clipped out, so the background fill and page content leave it transparent.
		if (m_cameraArea != null) {
			Paint pp = new Paint();
			pp.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			canvas.drawPaint(pp);
			canvas.clipRegion(m_cameraArea, Region.Op.DIFFERENCE);
		}
		canvas.drawARGB(255, m_color_red, m_color_green, m_color_blue);
		canvas.save();
		// Content is translated by offset minus scroll and then scaled, so content x 150 at scale
		// 2, scroll 200 and offset 10 lands at -190 + 300 = 110 on screen.
		float dx =-scrollX+offsetX;
		float dy =-scrollY+offsetY;

		canvas.translate(dx, dy);
		canvas.scale(scaleFactor, scaleFactor);
		nativeOnDraw(canvas, scaleFactor, scrollX, scrollY, offsetX, offsetY);
		// Cleared after native drawing so the next setNeedsDisplay can post again.
		m_needsDisplay = false;
		canvas.restore();
	}

	public void internalDraw() {
		Canvas canvas = null;
		float scrollX, scrollY, offsetX, offsetY, scaleFactor;
		boolean needUpdate = false;

		// Consumes the dirty flag and copies scroll, offsets and zoom under _eventLock, so the
		// frame uses one consistent set while the lock is released before drawing.
		synchronized (_eventLock) {
			needUpdate = isEvent;
			isEvent = false;
			if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.JELLY_BEAN){
				scrollX = m_scrollX;
				scrollY = m_scrollY;
			}else{
				scrollX = m_scrollX + m_userOffsetX;
				scrollY = m_scrollY + m_userOffsetY;
			}
			offsetX = m_offsetX;
			offsetY = m_offsetY;
			scaleFactor = mScaleFactor;
		}

		if (needUpdate) {
			try {
				synchronized (m_holder) {
					canvas = m_holder.lockCanvas();
					if (canvas != null) {
						draw(canvas, offsetX, offsetY, scrollX, scrollY, scaleFactor, true);
					} else {
						// No canvas means the surface is not ready; isEvent is already cleared, so
						// this frame waits for another invalidate.
						return;
					}
				}
			} catch (Throwable t) {
				Log.e("OZViewer", "error==" + t.getLocalizedMessage(), t);
			} finally {
				// Unlocked in finally whenever lockCanvas returned a canvas, even if draw threw.
				if (canvas != null) {
					m_holder.unlockCanvasAndPost(canvas);
				}
			}
		}
	}
	
	
	

	// Drawing Thread
	@Override
	public void run() {
		// Polls about every 5 ms, drawing only when internalDraw finds isEvent set; interrupts are
		// ignored and only isExit ends the loop.
		while (!isExit) {
			if(isIgnoreScrollEvent()==true){
				// During a sign pad animation under an ignore depth, frames are skipped and the
				// loop waits 10 ms.
				if(_isSignPadAnimation){
					try {
						Thread.sleep(10); // 대략 쉬고
					} catch (InterruptedException e) {
					}
					continue;
				}
			}
			this.internalDraw();

			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
			}
		}
	}

	@Override
	public void invalidate() {

		// super.invalidate is not called, so the view's own redraw is not requested; the drawing
		// thread repaints when it sees isEvent.
		if (_eventLock == null) {
			_eventLock = new Object();
		}
		synchronized (_eventLock) {
			isEvent = true;
		}
	}

	/**
	 * When false, single-finger moves are swallowed before any detector sees them, while
	 * two-finger pinches still zoom.
	 */
	public boolean m_isInputMode = true;
	/**
	 * Edit window hidden during drags and shown again when scrolling ends.
	 */
	public ICEditWnd findShowEdit;

	public void setInputMode(boolean isInputMode) {
		m_isInputMode = isInputMode;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Holding m_holder keeps the drawing thread from drawing while scroll and zoom change;
		// _eventLock is taken inside it, and the nested uses below re-enter it.
		synchronized (m_holder) {
			synchronized (_eventLock) {
					if (!isActive) { // 비활성.
						return true;
					}
					
					if(isIgnoreScrollEvent()==true){ // eventslient
						return true;
					}
					int action = ev.getAction();
					if(m_isInputMode == false &&ev.getPointerCount() != 2){
						if(action==MotionEvent.ACTION_MOVE){
							return true;
						}
					}

					if (m_minScale != m_maxScale) {
						// All the other touch events are handled by the Zoom and
						// scale listener
						mScaleDetector.onTouchEvent(ev); // 멀티터치 스케일조절
					}
					// The gesture detector runs before the switch, so on an ACTION_UP that ends a
					// fling its onFling has already set isFling when onEndScroll runs, keeping the
					// edit window hidden until the fling stops.
					mGestureDetector.onTouchEvent(ev);
					switch (action & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN: {
						// A finger down brakes a running fling: the force is scaled by 0.67 per
						// tick instead of 0.846 until ACTION_UP.
						timer.beginBreak();
						final float x = ev.getX();
						final float y = ev.getY();
						mLastTouchX = x;
						mLastTouchY = y;
						mActivePointerId = ev.getPointerId(0);
		
						synchronized (_eventLock) {
							// Drops any redraw requested before this touch.
							isEvent = false; // 타이밍 문제.. 닫아버림.
						}
						break;
					}
		
					case MotionEvent.ACTION_MOVE: {
						float x = 0.0f;
						float y = 0.0f;
						int pointerIndex = 0;
						
						try {
							// If the active pointer is not found the lookups throw, and the first
							// pointer is used instead.
							pointerIndex = ev.findPointerIndex(mActivePointerId);
							x = ev.getX(pointerIndex);
							y = ev.getY(pointerIndex);
						} catch (Exception ex) {
							x = ev.getX();
							y = ev.getY();
						}
		
						// A MOVE at the same position as the DOWN does not start a drag; the first
						// moved sample calls onBeginDragging before applying its delta.
						if (!isDragging) {
							if (mLastTouchX == x && mLastTouchY == y) {
								// 위치 변화 없음
							} else {
								onBeginDragging();
								isDragging = true;
								isScrolling = true;
								dragging(x, y);
							}
						} else {
							dragging(x, y);
						}
						break;
					}
		
					case MotionEvent.ACTION_UP: {
						mActivePointerId = INVALID_POINTER_ID;
		
						timer.endBreak();
						// Only a drag ends the scroll here; a plain tap leaves scroll state alone.
						if (isScrolling) {
							onEndScroll();
						}
		
						break;
					}
		
					case MotionEvent.ACTION_CANCEL: {
						mActivePointerId = INVALID_POINTER_ID;
		
						break;
					}
		
					case MotionEvent.ACTION_POINTER_UP: {
						// The masked bits give the lifting pointer's index: an action of 0x0106
						// yields index 1.
						final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
						final int pointerId = ev.getPointerId(pointerIndex);
						if (pointerId == mActivePointerId) {
							// This was our active pointer going up. Choose
							// a new
							// active pointer and adjust accordingly.
							final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
							// Tracking switches to the other of the first two pointers, and the
							// scroll is ended so Animation clamps it.
							mLastTouchX = ev.getX(newPointerIndex);
							mLastTouchY = ev.getY(newPointerIndex);
							mActivePointerId = ev.getPointerId(newPointerIndex);
							if (isScrolling) {
								onEndScroll();
							}
						}
						break;
					}
					}
					// Every event is consumed.
					return true;
			}// _eventLock
		} // m_holder
	}
		

	public void onScroll() {
		// Native failures are logged and not rethrown to the caller.
		try {
			nativeOnScroll();
		} catch (Throwable t) {
			Log.e("OZViewer", "nativeOnScroll error=" + t.getLocalizedMessage(), t);
		}
	}

	public void onBeginDragging() {
		try {
			// The edit window is hidden, and isFling cleared, before native code is told a drag
			// began.
			findShowEdit();
			nativeOnBeginDragging();
		} catch (Throwable t) {
			Log.e("OZViewer", "onBeginDragging error=" + t.getLocalizedMessage(), t);
		}
	}

	/**
	 * Set by onFling and cleared on the next drag or when the fling decays; while set, onEndScroll
	 * leaves the edit window hidden.
	 */
	boolean isFling = false;

	public void setShowEdit(ICEditWnd wnd) {
		findShowEdit = wnd;
	}

	private void findShowEdit() {
		isFling = false;
		// Acts only when the edit window has exactly one child.
		if (findShowEdit!=null && findShowEdit.getChildCount() == 1) {
			findShowEdit.editVisible(false);
		}
	}

	private void findCloseEdit() {
		if (findShowEdit!=null && findShowEdit.getChildCount() == 1) {
			findShowEdit.editVisible(true);
			invalidate();
		}
	}


	public void onEndScroll() {
		try {
			// Drag flags are cleared even after removeAllObject, which only skips the native and
			// clamp steps.
			isDragging = false;
			isScrolling = false;
			
			if(flag_eventLock){
				return;
			}
			
			// Native code learns the scroll ended before Animation clamps it, and the edit window
			// returns only when no fling is pending.
			nativeOnEndScroll();
			Animation();

			if (!isFling) {
				findCloseEdit();
			}
		} catch (Throwable t) {
			Log.e("OZViewer", "onEndScroll error=" + t.getLocalizedMessage(), t);
		}
	}

	public void onZoom(float centerX, float centerY) {
		try {
			nativeOnZoom(centerX, centerY);
		} catch (Throwable t) {
			Log.e("OZViewer", "onZoom error=" + t.getLocalizedMessage(), t);
		}
	}

	public void onBeginZoom() {
		try {
			// Native zoom start is told whether scroll events are being ignored.
			nativeOnBeginZoom(isIgnoreScrollEvent());
		} catch (Throwable t) {
			Log.e("OZViewer", "onZoom error=" + t.getLocalizedMessage(), t);
		}
	}

	public void onEndZoom(boolean forceIsSignPadZoom) {
		// True passes the sign pad flag to native code whatever the ignore depth; false defers to
		// onEndZoom, which passes the current ignore state.
		if (forceIsSignPadZoom) {
			try {
				nativeOnEndZoom(forceIsSignPadZoom);
				Animation();
			} catch (Throwable t) {
				Log.e("OZViewer", "onZoom error=" + t.getLocalizedMessage(), t);
			}
		} else {
			onEndZoom();
		}
	}

	public void onEndZoom() {
		try {
			nativeOnEndZoom(isIgnoreScrollEvent());
			Animation();
		} catch (Throwable t) {
			Log.e("OZViewer", "onZoom error=" + t.getLocalizedMessage(), t);
		}
	}

	public void onFling(float x, float y) {
		// isFling is set first so the onEndScroll from the same ACTION_UP keeps the edit window
		// hidden.
		isFling = true;
		timer.setF(x, y);
	}

	public void setOffSet(float x, float y) {
		m_offsetX = x;
		m_offsetY = y;
		invalidate();
		// 줌인아웃 시 멀티페이지 오프셋에 따른 스크롤 보정으로 중앙 위치가 어긋나지 않도록
		// 스크롤 이벤트 호출 없이 위치만 보정한다.
		Animation(true);
	}

	public float getOffSet(boolean isX) {
		if (isX) {
			return m_offsetX;
		} else {
			return m_offsetY;
		}
	}

	public float getScrollPositionX() {
		return m_scrollX;
	}

	public void setScrollPositionX(float x) {
		// Not clamped here; the next Animation pass brings it into range.
		m_scrollX = x;
		setNeedsDisplay();
	}

	public float getScrollPositionY() {
		return m_scrollY;
	}

	public void setScrollPositionY(float y) {
		m_scrollY = y;
		setNeedsDisplay();
	}

	public int getScreenWidthSize() {
		return (int) m_width;
	}

	public int getScreenHeightSize() {
		return (int) m_height;
	}

	public void setScrollSize(float x, float y) {
		setScrollSize(false, x, y);
	}

	public void setScrollSize(boolean isAnimation, float x, float y) {
		// Non-positive sizes are ignored, keeping the previous extent.
		if (x <= 0.0f || y <= 0.0f) {
			return;
		}
		// With isAnimation the scroll is rescaled against the viewport: height 1000, old extent
		// 3000, new extent 2000 and scrollY 1000 give (2000-1000)/(3000-1000)*1000 = 500. Without
		// it the scroll is kept and later clamped.
		if (isAnimation) {
			if (m_maxScrollY <= m_height) {
				// 현재 스크롤 유지
			} else if (y <= m_height) {
				m_scrollY = 0.0f;
			} else {
				m_scrollY = ((y - m_height) / (m_maxScrollY - m_height)) * m_scrollY;
			}

			if (m_maxScrollX <= m_width) {
				// 현재 스크롤 유지
			} else if (x <= m_width) {
				m_scrollX = 0.0f;
			} else {
				m_scrollX = ((x - m_width) / (m_maxScrollX - m_width)) * m_scrollX;
			}

		}
		m_maxScrollX = x;
		m_maxScrollY = y;

		invalidate();
	}

	public float getScrollSizeX() {
		return m_maxScrollX;
	}

	public float getScrollSizeY() {
		return m_maxScrollY;
	}

	public float getZoomScale() {
		return mScaleFactor;
	}

	public void setZoomScale(float scale) {
		synchronized (_eventLock) {
			// Not limited to the min and max scale; only a pinch applies those.
			mScaleFactor = scale;
		}
	}

	public void setMinMaxZoomScale(float minScale, float maxScale) {
		m_minScale = minScale;
		m_maxScale = maxScale;
	}

	public void onSingleTap(float x, float y) {
		if (isIgnoreScrollEvent()) {
			return;
		}
		nativeOnSingleTap(x, y);
		Animation();
	}

	public void onDoubleTap(float x, float y) {
		if (isIgnoreScrollEvent()) {
			return;
		}
		nativeOnDoubleTap(x, y);
		Animation();
		// A double tap also ends the scroll so the new position is clamped and the edit window
		// restored.
		onEndScroll();
	}

	/**
	 * Callbacks run from mScaleDetector inside onTouchEvent, which already holds _eventLock, so
	 * the synchronized blocks here re-enter it.
	 */
	private class OZScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	
		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			isZooming = true;
			boolean result;
			synchronized (_eventLock) {
				result = super.onScaleBegin(detector);
				onBeginZoom();
			}
			return result;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			isZooming = true;
			synchronized (_eventLock) {
				// Zoom is multiplicative and clamped: at 9 with a step of 1.25 and maximum 10,
				// 11.25 becomes 10.
				mScaleFactor *= detector.getScaleFactor();

				// Don't let the object get too small or too large.
				mScaleFactor = Math.max(m_minScale, Math.min(mScaleFactor, m_maxScale));

				// Native code receives the pinch focus point for each step.
				onZoom(detector.getFocusX(), detector.getFocusY());
				setNeedsDisplay();
			}
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			synchronized (_eventLock) {
				super.onScaleEnd(detector);
				onEndZoom();
			}
			// Cleared after the native zoom end, outside the lock.
			isZooming = false;
		}
	}

	/**
	 * Handles taps, link display and flings; panning itself is done by onTouchEvent.
	 */
	private class OZGestureListener extends GestureDetector.SimpleOnGestureListener {

		// 더블탭 직후의 onDown 에서는 링크를 보여주지 않는다.
		boolean isDoubleTouch = false;

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {

			if (isIgnoreScrollEvent()) {
				return true;
			}
			// Input components get the confirmed tap first; the page sees it only if none took it.
			if (!onTouchUpInside(e)) {
				OZPageView.this.onSingleTap(e.getX(), e.getY());
			}

			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if (isIgnoreScrollEvent()) {
				return true;
			}
			synchronized (_eventLock) {
				OZPageView.this.nativeOnLinkHide();
				OZPageView.this.onDoubleTap(e.getX(), e.getY());
				// GestureDetector calls onDown for the same second DOWN right after onDoubleTap,
				// and this flag makes that onDown skip the link display once.
				isDoubleTouch = true;
			}
			return false;
		}

		@Override
		public boolean onDown(MotionEvent e) {

			if (isIgnoreScrollEvent()) {
				return true;
			}
			synchronized (_eventLock) {
				if (!isDoubleTouch) {
					OZPageView.this.nativeOnLinkShow(e.getX(), e.getY());
				} else {
					isDoubleTouch = false;
				}
			}
			return true;

		}

		@Override
		public void onLongPress(MotionEvent e) {
			if (isIgnoreScrollEvent()) {
				return;
			}
			synchronized (_eventLock) {
				OZPageView.this.nativeOnLinkHide();
			}
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {


            if (isIgnoreScrollEvent()) {
				return true;
			}
			synchronized (_eventLock) {
				OZPageView.this.nativeOnLinkHide();
				// Fling velocity in pixels per second is handed to the timer as force.
				OZPageView.this.onFling(vX, vY);
			}

			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float dX, float dY) {
            if (isIgnoreScrollEvent()) {
				return true;
			}

			// Only hides links; scroll movement comes from dragging.
			OZPageView.this.nativeOnLinkHide();
			return true;
		}
	}

	/**
	 * Simulates a decaying fling: each tick moves the scroll by force divided by m and multiplies
	 * the force by the friction cf. This thread only decides when a tick is due; onTick itself
	 * runs on the UI thread.
	 */
	private class TimerThread extends Thread {


		volatile boolean isRun = true;

		long m_interval = 0;
		/**
		 * A velocity of 3000 px/s gives a force of 9,000,000 and a first step of 9,000,000 / 90000
		 * = 100 px.
		 */
		float m = 90000;
		float fy = 0.0f;
		float fx = 0.0f;
		/**
		 * At 0.846 per tick that 100 px step falls to 0.4 px after about 33 ticks, roughly one
		 * second at 30 ms.
		 */
		float cf = 0.846f;

		public TimerThread(long interval) {
			m_interval = interval;
		}

		public void beginBreak() {
			cf = 0.67f;
		}

		public void endBreak() {
			cf = 0.846f;
		}

		public void setF(float vX, float vY) {
			boolean isMinusX = (vX < 0);
			boolean isMinusY = (vY < 0);

			// Existing force is boosted by 10% before adding when either component is positive.
			if (fx > 0 || fy > 0) {
				// 누적 가속
				fx *= 1.1;
				fy *= 1.1;
			}

			// Velocity is squared with its sign kept, so force grows with the square of fling
			// speed.
			fx += (vX * vX) * (isMinusX ? -1.0f : 1.0f);
			fy += (vY * vY) * (isMinusY ? -1.0f : 1.0f);
		}

		/**
		 * Token for posted ticks, so each post first removes the previous pending one.
		 */
		final Object _token = new Object();

		@Override
		public void run() {
			while (isRun) {
				if (isNeedTick()) {
					Handler ozHandler = OZPageView.this.getHandler(); // 스레드 보호.
					// A detached view has no handler, and no tick is posted then.
					if (ozHandler != null) {
						ozHandler.removeCallbacksAndMessages(_token);
						// Uptime 0 is already past, so the tick runs at the first chance on the UI
						// thread.
						ozHandler.postAtTime(new Runnable() {
							@Override
							public void run() {
								onTick();
							}
						}, _token, 0);
					}
				}
				try {
					sleep(m_interval);
				} catch (Exception e) {
				}
			}
		}

		/**
		 * Waits up to about one interval for the loop to end.
		 */
		public void setStop() {
			isRun = false;
			try {
				join();
			} catch (Exception e) {
			}
		}

		public boolean isNeedTick() {
			return Math.abs(fx) > 0 || Math.abs(fy) > 0;
		}

		public void onTick() {
			// While scroll events are ignored, ticks do nothing but the force is kept, so the
			// fling resumes afterwards.
			if (isIgnoreScrollEvent()) {
				return;
			}
			if (isNeedTick()) {
				float ax = fx / m;
				float ay = fy / m;
				// Positive force moves the scroll back, so a leftward fling with negative velocity
				// increases m_scrollX.
				m_scrollX -= ax;
				m_scrollY -= ay;
				fx *= cf;
				fy *= cf;
				//////////////////////////////////////////////////////////////////
				if (Math.abs(ax) <= 0.4 || Math.abs(fx) < 0.4) {
					fx = 0.0f;
				}
				if (Math.abs(ay) <= 0.4 || Math.abs(fy) < 0.4) {
					fy = 0.0f;
				}
				//////////////////////////////////////////////////////////////////

				if (fx == 0.0f && fy == 0.0) {
					// When both axes have stopped the fling is over; isFling is cleared first so
					// onEndScroll restores the edit window.
					isFling = false;
					onEndScroll();
				}
				// Each tick clamps the scroll, so a fling against an edge stays at the edge while
				// its force decays.
				Animation();
			}
		}
	}

	/**
	 * 
	 * @return
	 */
	protected OZSaveView getSaveView() {
		return svf.getSaveView();
	}

	/**
	 * Run setVisibility on the UI thread
	 * 
	 * @param visibility
	 *            The visibilty value that is to be applied to the calling view
	 */
	protected void setPostVisibility(final int visibility) {
		// While the progress display is up the change is always posted; otherwise it is applied
		// directly on the view's handler thread and posted from any other thread.
		if (MainFrameView.isProgressShow) {
			post(new Runnable() {
				public void run() {
					setVisibility(visibility);
				}
			});
		} else if (getHandler() != null && Thread.currentThread() == getHandler().getLooper().getThread()) {
			setVisibility(visibility);
		} else {
			post(new Runnable() {
				public void run() {
					setVisibility(visibility);
				}
			});
		}
	}

	/**
	 * 
	 * @param bitmap
	 * @param quality
	 * @param filename
	 * @param type
	 * @return
	 */
	public static boolean SaveImageJpgPng(Bitmap bitmap, int quality, String filename, int type) {
		// Type 1 writes JPEG at the given quality and type 2 writes PNG, ignoring quality; any
		// other type creates an empty file and still returns true. Any exception while opening or
		// compressing returns false.
		filename = filename.replace("\\", "/");
		BufferedOutputStream fos = null;
		try {
			fos = new BufferedOutputStream(new FileOutputStream(filename));

			if (type == 1) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
			} else if (type == 2) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			}

		} catch (Exception e) {
			return false;
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e) {
				// The buffered bytes were not all written, so the file is incomplete.
				return false;
			}
		}

		return true;
	}

	/**
	 * 
	 * @param filename
	 * @return
	 */
	public static Typeface getTypeface(String filename) {
		try {
			// Uses the static context of the last constructed view; any failure, including a
			// missing context, logs and returns Typeface.DEFAULT.
			return Typeface.createFromAsset(s_context.getResources().getAssets(), filename);
		} catch (Throwable t) {
			Log.e("OZViewer", "Font not found Error :" + filename);
			return Typeface.DEFAULT;
		}
	}

	/**
	 * 
	 * @param src
	 * @param dst
	 * @return
	 */
	public static int compareTo(final Bitmap.Config src, final Bitmap dst) {
		// Compares by enum declaration order, giving a negative, zero or positive result.
		return src.compareTo(dst.getConfig());
	}

	/**
	 * Moves the scroll opposite to the finger: from 300 to 280 gives dx -20 and raises m_scrollX
	 * by 20. During a pinch the scroll is left alone but the last touch is still updated, so the
	 * next drag does not jump.
	 */
	public void dragging(float x, float y) {
		if (!mScaleDetector.isInProgress()) {
			final float dx = x - mLastTouchX;
			final float dy = y - mLastTouchY;

			m_scrollX -= dx;
			m_scrollY -= dy;
			onScroll();
		}
		invalidate();
		mLastTouchX = x;
		mLastTouchY = y;
	}

	protected native void nativeOnRelease();

	/**
	 * Receives a canvas already translated and scaled by draw, plus the raw values.
	 */
	protected native void nativeOnDraw(Canvas canvas, float scaleFactor, float scrollX, float scrollY, float offsetX, float offsetY);

	protected native void nativeOnScroll();

	protected native void nativeOnBeginDragging();

	protected native void nativeOnEndScroll();

	protected native void nativeOnZoom(float centerX, float centerY);

	protected native void nativeOnBeginZoom(boolean isIgnoreScroll);

	protected native void nativeOnEndZoom(boolean isSignPadZoom);

	protected native void nativeOnSingleTap(float x, float y);

	protected native void nativeOnDoubleTap(float x, float y);

	protected native void nativeOnLinkShow(float x, float y);

	protected native void nativeOnLinkHide();

	protected native String nativeOnConsole(int v);

	public native void nativeOnScreenChange();

	public void setColor(int color) {
		m_color_blue = Color.red(color);
		m_color_green = Color.green(color);
		m_color_red = Color.blue(color);
	}

	private void Animation() {
		Animation(false);
	}

	int m_color_red = -1;
	int m_color_green = -1;
	int m_color_blue = -1;

	/**
	 * Set for one Animation pass; a nested call during that pass returns at once.
	 */
	boolean _isAnimation = false;
	/**
	 * The NaN start makes both distance tests false, so the first Animation pass fires no
	 * onScroll.
	 */
	float old_px = Float.NaN;
	float old_py = Float.NaN;

	
	// Animated
	private void Animation(boolean isLast) {
		
		if(flag_eventLock){
			return;
		}
		
		synchronized (_eventLock) {
			if (_isAnimation) {
				return;
			}
			_isAnimation = true;
			float px;
			float py;
	
			// Clamps each axis into 0 to extent minus view size, and pins an axis to 0 when the
			// content fits. With width 1000, extent 2500 and scrollX 1800, 1800 + 1000 > 2500
			// gives 1500.
			px = m_scrollX;
			py = m_scrollY;
	
			// When both axes scroll, the branches are tried in order: the four corners first, then
			// single edges.
			if (m_maxScrollX > getWidth() && m_maxScrollY > getHeight()) {
				// update rect...
				if (m_scrollX < 0 && m_scrollY < 0) { // placed
				// on left
				// top
				// boundary
					px = 0.0f;
					py = 0.0f;
				} else if (m_scrollX + getWidth() > m_maxScrollX && m_scrollY < 0) {
					// placed on right
					px = m_maxScrollX - getWidth();
					py = 0.0f;
				} else if (m_scrollX + getWidth() > m_maxScrollX && m_scrollY + getHeight() > m_maxScrollY) {
					// placed on right bottom
					px = m_maxScrollX - getWidth();
					py = m_maxScrollY - getHeight();
				} else if (m_scrollX < 0 && m_scrollY + getHeight() > m_maxScrollY) {
					// placed on left bottom
					px = 0.0f;
					py = m_maxScrollY - getHeight();
				} else if (m_scrollX + getWidth() > m_maxScrollX) {
					// rect Right
					px = m_maxScrollX - getWidth();
				} else if (m_scrollY + getHeight() > m_maxScrollY) {
					// rect bottom
					py = m_maxScrollY - getHeight();
				} else if (m_scrollX < 0) {
					// rect left
					px = 0.0f;
				} else if (m_scrollY < 0) {
					// rect top
					py = 0.0f;
				}
			} else if (m_maxScrollX > getWidth()) { // case 1 : Only Left or
													// Right
				py = 0.0f;
				if (m_scrollX < 0) {
					// rect left
					px = 0.0f;
				} else if (m_scrollX + getWidth() > m_maxScrollX) {
					// rect Right
					px = m_maxScrollX - getWidth();
				}
			} else if (m_maxScrollY > getHeight()) { // case 2 : Only Down or UP
				px = 0.0f;
				if (m_scrollY < 0) {
					// rect top
					py = 0.0f;
				} else if (m_scrollY + getHeight() > m_maxScrollY) {
					// rect bottom
					py = m_maxScrollY - getHeight();
				}
			} else {
				// update full scroll state to zero
				px = 0.0f;
				py = 0.0f;
	
			}
	
			m_scrollX = px;
			m_scrollY = py;
	
			// onScroll fires only for a move of more than half a pixel since the previous pass,
			// and never with isLast, which setOffSet uses for a silent correction.
			if (isLast == false && (Math.abs(old_px - px) > 0.5f || Math.abs(old_py - py) > 0.5f)) {
				this.onScroll(); // don't call in onEndSCroll before scroll event
								// => Animation:..
			}
			old_px = px;
			old_py = py;
			setNeedsDisplay();
			_isAnimation = false;
		}
	}
	
}
