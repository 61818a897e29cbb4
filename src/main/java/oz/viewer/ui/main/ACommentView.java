/*
 * A transparent overlay that passes annotation drawing and touch strokes to native code, and page
 * zoom, pan and taps to an OZPageView. fullRender runs nativeOnFullRender only while the overlay
 * is shown and a re-render is flagged. The flag is set by construction, by size changes and by
 * setNeedsFullRender. startBitmapCanvas and endBitmapCanvas bracket recording into mPicture, and
 * realDraw paints that picture at an offset only once recording has ended. While user interaction
 * is disabled, touches go to the page view; otherwise they feed the gesture detectors and the
 * native stroke calls. setPageView must be called before touches arrive.
 */
package oz.viewer.ui.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.RectF;
import android.os.Build;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

import oz.client.shape.ui.ICEditWnd;
import oz.client.shape.ui.ICSignPadWnd;
import oz.main.OZPageView;

public class ACommentView extends FrameLayout {

	/**
	 * Set by the constructor, by size changes and by setNeedsFullRender, and cleared by fullRender
	 * after the native render.
	 */
	boolean _needsFullRender = true;

	/**
	 * 오프 스크린에 사용할 이미지
	 */
	private Picture mPicture = null;

	private OZPageView pageView = null;

	public void setPageView(OZPageView _pageView){
		this.pageView = _pageView;
	}

	/**
	 * 화면의 가로 크기
	 */
	int m_imageWidth = 0;

	/**
	 * 화면의 세로 크기
	 */

	int m_imageHeight = 0;

	/**
	 * Set by a two-finger scroll and consumed at ACTION_UP, so onEndScroll runs once per
	 * two-finger pan.
	 */
	boolean isTwoHandScroll = false;
	/**
	 * 사용자 이벤트를 대기하는 여부
	 */

	public boolean _userInteractionEnabled = false;

	/**
	 * 보여줄지 여부 
	 */
	boolean m_commentShow = false;

	/**
	 * 화면이 사이즈 변경됨을 알려주는 메소드
	 * 
	 * @param w
	 *            화면 가로 크기
	 * @param h
	 *            화면 세로 크기
	 * @param oldw
	 *            기존 화면 가로 크기
	 * @param oldh
	 *            기존 화면 세로 크기
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Size is tracked here only on Honeycomb and later. Older versions get their size through
		// onGingerbreadSizeChanged instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			m_imageWidth = w;
			m_imageHeight = h;
			setMeasuredDimension(m_imageWidth, m_imageHeight);
			setNeedsFullRender();
		}

		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * 
	 * 진저브레드용 화면이 사이즈 변경됨을 알려주는 메소드
	 * 
	 * @param w
	 *            화면 가로 크기
	 * @param h
	 *            화면 세로 크기
	 * 
	 */
	public void onGingerbreadSizeChanged(int w, int h) {
		m_imageWidth = w;
		m_imageHeight = h;
		// Unlike the Honeycomb path, this path lays the view out explicitly at the new size.
		layout(0, 0, w, h);
		setMeasuredDimension(m_imageWidth, m_imageHeight);
		setNeedsFullRender();
	}

	public ACommentView(Context context) {
		super(context);

		setBackgroundColor(Color.TRANSPARENT);

		// Both detectors see events only when touchEvent runs with user interaction enabled.
		mGestureDetector = new GestureDetector(context,
				new OZGestureListener(), null, false);
		mScaleDetector = new ScaleGestureDetector(context,
				new OZScaleListener());

		setNeedsFullRender();
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				Method setLayerTypeMethod = this.getClass()
						.getMethod("setLayerType",
								new Class[] { int.class, Paint.class });
				// Reflection keeps the call to Honeycomb and later, and any failure is only logged.
				setLayerTypeMethod.invoke(this, new Object[] { View.LAYER_TYPE_SOFTWARE, null });
			}
		} catch (Exception e) {
			Log.d("OZViewer", "Not supported layout type.");
		}
	}

	/**
	 * 
	 * 풀 랜더링 필요 여부 값을 true 세팅
	 */
	public void setNeedsFullRender() {
		_needsFullRender = true;
	}

	public void setCommentViewerShow(final boolean isShow){
		m_commentShow = isShow;
		if(m_commentShow){
			// Showing the overlay lays it out again at the last known size. Hiding it only clears
			// the flag, and fullRender then returns early.
			layout(0, 0, m_imageWidth, m_imageHeight);
			setMeasuredDimension(m_imageWidth, m_imageHeight);
		}
	}

	public void setUserInteractionEnabled(boolean value) {

		_userInteractionEnabled = value;
		if (_userInteractionEnabled) {
			// Turning interaction on closes input in the siblings under a FrameLayout parent. An
			// open ICEditWnd has its keyboard closed, its flags reset and soft input hidden. An
			// open ICSignPadWnd is flushed. Turning interaction off leaves the siblings alone.
			ViewGroup vp = (ViewGroup) getParent();
			if (vp != null && vp instanceof FrameLayout) {
				FrameLayout fl = (FrameLayout) vp;
				int cnt = fl.getChildCount();

				for (int i = 0; i < cnt; i++) {
					View child = fl.getChildAt(i);

					// Edit Text 일 경우
					if (child instanceof ICEditWnd) {
						ICEditWnd eWnd = (ICEditWnd) child;
						// 만일 입력 상태일경우 ui초기화
						if (eWnd.isShow) {
							eWnd.keyboardClose();
							eWnd.mShownKeyboard = false;
							eWnd.isShow = false;
							InputMethodManager inputMgr = (InputMethodManager) getContext()
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							inputMgr.hideSoftInputFromWindow(
									eWnd.editText.getWindowToken(), 0);
						}
					}
					// 사인일 경우
					else if (child instanceof ICSignPadWnd) {
						ICSignPadWnd sWnd = (ICSignPadWnd) child;

						// 만일 입력 상태일경우 ui초기화
						if (sWnd.isShow) {
							sWnd.flushInputControls();
						}

					}
				}
			}
		}

	}

	private boolean recordingEnded = true;	
	/**
	 * mX and mY hold the last point sent to nativeTouchMove. TOUCH_TOLERANCE is the minimum step,
	 * in pixels, before another move is sent.
	 */
	private float mX, mY;
	private static final float TOUCH_TOLERANCE = 4;
	public Canvas startBitmapCanvas(){
		// mPicture must already exist, which happens in fullRender. realDraw skips the picture
		// until endBitmapCanvas clears the recording flag, so calls must be paired.
		Canvas canvas = mPicture.beginRecording(m_imageWidth, m_imageHeight);
		recordingEnded =false;
		return canvas;
	}
	public void endBitmapCanvas(Canvas c){
		mPicture.endRecording();
		recordingEnded =true;
	}
	/**
	 * mPicture is created on the first fullRender that runs while the overlay is shown. Before
	 * that, startBitmapCanvas has no picture to record into.
	 */
	public void fullRender() {



		if (!m_commentShow) {
			return;
		}

		if ((_needsFullRender) || (mPicture == null)) {
			if (mPicture == null) {
				mPicture = new Picture();

			}

			// The flag is cleared only after the native render returns, so a render that throws
			// stays pending.
			nativeOnFullRender();

			_needsFullRender = false;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		nativeOnDraw(canvas);
	}


	public void realDraw(Canvas canvas, final float _scaleFactor, final float _positionX, final float _positionY) {
		if (mPicture != null &&recordingEnded) {
			// The picture is drawn at its own size, shifted by the position, and _scaleFactor is
			// not applied. For example, an 800x600 picture at (20,30) fills (20,30) to (820,630).
			canvas.drawPicture(mPicture, new RectF(_positionX, _positionY,_positionX+mPicture.getWidth(),_positionY+mPicture.getHeight()));
		}
	}

	public native void nativeOnDraw(Canvas c);
	public native void nativeOnFullRender();

	public native boolean nativeTouchStart(long time, int pointerID, float x,
			float y);

	public native boolean nativeTouchMove(long time, int pointerID, float x,
			float y);

	public native boolean nativeTouchEnd(long time, int pointerID, float x,
			float y);

	private GestureDetector mGestureDetector;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// This reads pageView.m_isPen, so pageView must already be set.
		return touchEvent(event, pageView.m_isPen);
	}
	public boolean touchEvent(MotionEvent event, boolean isPen) {
		// With interaction disabled, nothing is drawn here. Events go to the sign pad or the page
		// view, and the detectors are skipped.
		if (!_userInteractionEnabled) {
			boolean isFinished = false;
			if(isPen){
				// In pen mode the sign pad gets the event first. If it does not report the event
				// finished, the page view handles it.
				isFinished = pageView.onTouchSignPadPenInside(event);
				if(!isFinished)
					return pageView.onTouchEvent(event);
				else return true;
			}else{
				// While an edit box shows its keyboard, touches inside its area minus scaled
				// padding return false and reach neither view. For example, m_left 100,
				// paddingLeft 5 and scale 2 require x >= 110.
				if(pageView.findShowEdit !=null && pageView.findShowEdit.mShownKeyboard){

					float x = event.getX();
					float y = event.getY();
					// 입력 중인 편집창 내부 터치는 처리하지 않음
					if(x >= (pageView.findShowEdit.m_left + pageView.findShowEdit.getPaddingLeft()*pageView.findShowEdit.m_scale) && 
							y >= (pageView.findShowEdit.m_top + pageView.findShowEdit.getPaddingTop()*pageView.findShowEdit.m_scale) &&
							x <= (pageView.findShowEdit.m_right - pageView.findShowEdit.getPaddingRight()*pageView.findShowEdit.m_scale) &&
							y <= (pageView.findShowEdit.m_bottom - pageView.findShowEdit.getPaddingBottom()*pageView.findShowEdit.m_scale))
					{
						return false;
					}else{
						return pageView.onTouchEvent(event);
					}
				}else{
					return pageView.onTouchEvent(event);
				}
			}

		}
		// Both detectors see every event before the native stroke calls, so pinch zoom and
		// two-finger pan run alongside drawing.
		mGestureDetector.onTouchEvent(event);
		mScaleDetector.onTouchEvent(event);

		boolean retVal = false;

		// The native calls receive the pointer count as their pointerID argument, along with the
		// first pointer's coordinates.
		final int count = event.getPointerCount();
		final float x = event.getX();
		final float y = event.getY();

		final long now = System.currentTimeMillis();

		// getAction is not masked, so secondary pointer down and up events fall through to
		// default.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			retVal = nativeTouchStart(now, count, x, y);
			// A stroke the engine took is not handed to the pager when it turns sideways.
			if (retVal)
				getParent().requestDisallowInterceptTouchEvent(true);
			mX = x;
			mY = y;
			break;

		case MotionEvent.ACTION_MOVE:
			final float dx = Math.abs(x - mX);
			final float dy = Math.abs(y - mY);

			// Smaller steps are dropped without updating mX and mY, so slow motion builds up until
			// it crosses 4 px. From (100,100), a move to (102,103) is skipped and a move to
			// (104,100) is sent.
			if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
				retVal = nativeTouchMove(now, count, x, y);
				mX = x;
				mY = y;
			}

			break;

		case MotionEvent.ACTION_UP:
			// The native end result is ignored. retVal stays false, so ACTION_UP also reaches
			// FrameLayout's default handling.
			nativeTouchEnd(now, count, x, y);
			if(isTwoHandScroll){
				pageView.onEndScroll();
				isTwoHandScroll =false;
			}
			break;
		default:
			break;
		}

		// Events the native side did not claim fall back to FrameLayout's default touch handling.
		if (!retVal) {
			return super.onTouchEvent(event);
		} else {
			return true;
		}
	}

	private class OZScaleListener extends
	ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScaleBegin(final ScaleGestureDetector detector) {
			// The zooming flag is set outside the page view's _eventLock. Begin, zoom and end run
			// inside it.
			pageView.setZooming(true);
			boolean result = false;
			synchronized (pageView._eventLock) {
				result = super.onScaleBegin(detector);

				pageView.onBeginZoom();
			}

			return result;
		}

		@Override
		public boolean onScale(final ScaleGestureDetector detector) {
			pageView.setZooming(true);
			synchronized (pageView._eventLock) {
				float scale = pageView.getZoomScale();
				scale *= detector.getScaleFactor();

				// The scale is clamped to the page view's range. With scale 1.0, factor 1.5 and a
				// maximum of 1.2, the result is 1.2.
				scale = Math.max(pageView.getMinZoomSacle(), Math.min(scale, pageView.getMaxZoomScale()));

				pageView.setZoomScale(scale);

				pageView.onZoom(detector.getFocusX(), detector.getFocusY());



				pageView.invalidate();
				pageView.internalDraw();
			}

			return true;
		}

		@Override
		public void onScaleEnd(final ScaleGestureDetector detector) {
			synchronized (pageView._eventLock) {
				super.onScaleEnd(detector);
				pageView.onEndZoom();
			}
			// The zooming flag is cleared only after the lock is released and onEndZoom has run.
			pageView.setZooming(false);

		}
	}

	private ScaleGestureDetector mScaleDetector;

	private class OZGestureListener extends
	GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onSingleTapConfirmed(final MotionEvent e) {
			pageView.onSingleTap(e.getX(), e.getY());
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float dX,
				float dY) {

			final int cnt = e2.getPointerCount();
			// Only two-finger scrolls pan the page. dX and dY are the distance since the last
			// scroll event, so a position of 200 with dX 15 becomes 215.
			if (cnt == 2) {
				pageView.setScrollPositionX(pageView.getScrollPositionX() + dX);
				pageView.setScrollPositionY(pageView.getScrollPositionY() + dY);
				pageView.onScroll();
				pageView.invalidate();
				pageView.internalDraw();
				isTwoHandScroll = true;
			}

			return super.onScroll(e1, e2, dX, dY);
		}
	}

}
