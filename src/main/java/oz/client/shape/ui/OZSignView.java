/*
 * Captures a finger-drawn signature and keeps two copies of each stroke in step. One is a
 * screen-space Path that is drawn on this view and then baked into an off-screen bitmap. The other
 * is an image-space path plus a text record of "M"/"L" points, both held on the owning
 * ICSignPadWnd. onTouchEvent maps each touch to image coordinates, and touch_start, touch_move and
 * touch_up extend both copies. init and clear rebuild the bitmap from that shared state, and the
 * wnd's isDirty flag marks whether anything has been signed.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Vector;

public class OZSignView extends View {

	OZSignDrawView drawView = null;

	Bitmap mBitmap;
	Canvas mCanvas;
	private Path mPath;
	private Paint mBitmapPaint;
	Paint	mPaint = null;

	float m_scale;

	float m_imageWidth;
	float m_imageHeight;

	float m_signPadWidth;
	float m_signPadHeight;

	ICSignPadWnd	m_wnd;
	TextView m_textView;

	public void setTextView(TextView textView) {
		m_textView = textView;
	}

	public OZSignView(Context c, ICSignPadWnd wnd, float imageWidth, float imageHeight,float signPadWidth, float signPadHeight) {
		super(c);

		m_wnd = wnd;
		m_imageWidth = imageWidth;
		m_imageHeight = imageHeight;

		m_signPadWidth = signPadWidth;
		m_signPadHeight = signPadHeight;

		mBitmapPaint = new Paint(Paint.DITHER_FLAG);

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setColor(m_wnd.m_signPenColor);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(wnd.m_penWidth);

		mPath = new Path();

		// Keeps the image aspect ratio: a 600x300 pad over a 200x150 image gives min(3, 2) = 2, so
		// screen strokes are twice their image-space size.
		m_scale = Math.min(m_signPadWidth/m_imageWidth, m_signPadHeight/m_imageHeight);

		// Overrides the pen width set above; the wnd paint's width times the scale is what this
		// view draws.
		m_strokeWidth = m_wnd.m_paint.getStrokeWidth();
		mPaint.setStrokeWidth(m_strokeWidth*m_scale);

		// setLayerType is looked up by reflection; if it is absent or fails, the view keeps its
		// default layer and only a debug line is logged.
		try{
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
				Method setLayerTypeMethod=getClass().getMethod("setLayerType",int.class,Paint.class); 
				setLayerTypeMethod.invoke(this,View.LAYER_TYPE_SOFTWARE,mPaint);
			}
		}catch(Exception exp){
			Log.d("OZViewer","Not supported layout type.");
		}

		init();
	}

	public void clear() {
		m_wnd.m_path_buffer.setLength(0);
		init();
		invalidate();
	}

	/**
	 * The bitmap is allocated once at pad size and afterwards only erased, so mCanvas stays valid.
	 * An empty path buffer means nothing is signed, so both paths are reset and isDirty is
	 * cleared. Otherwise the stored image-space path is scaled back to pad pixels and painted into
	 * the bitmap.
	 */
	public void init() {
		if (mBitmap == null) {
			mBitmap = Bitmap.createBitmap((int)m_signPadWidth, (int)m_signPadHeight, Bitmap.Config.ARGB_8888);
			mCanvas = new Canvas(mBitmap);
		} else {
			mBitmap.eraseColor(Color.TRANSPARENT);
		}

		if (m_wnd.m_path_buffer.length() == 0) {
			mPath.reset();
			m_wnd.m_path.reset();
			m_wnd.m_path_buffer.setLength(0);
			m_wnd.isDirty = false;
		} else {
			m_wnd.isDirty = true;

			if (m_wnd.m_bg_alpha == 255 || m_wnd.m_signModeType == 0) {
				Matrix m = new Matrix();
				m.setScale(m_scale, m_scale);
				mPath.set(m_wnd.m_path);
				mPath.transform(m);
			}

			mCanvas.drawPath(mPath, mPaint);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// An opaque background or mode 0 paints white under the strokes in modes 0 and 1.
		// Otherwise a fully transparent fill lets whatever is behind the view show through.
		if (m_wnd.m_bg_alpha == 255 || m_wnd.m_signModeType == 0) {
			if(m_wnd.m_signModeType == 0 || m_wnd.m_signModeType == 1) {
				canvas.drawARGB(255, 255, 255, 255);
			}
			invalidate();
		} else {
			canvas.drawARGB(0, 255, 255, 255);
		}

		// Finished strokes come from the bitmap; mPath holds only the stroke in progress, because
		// touch_up empties it after baking.
		canvas.drawBitmap( mBitmap, 0, 0, mBitmapPaint);
		canvas.drawPath( mPath, mPaint);

		if(m_wnd.m_signModeType == 1){
			m_wnd.nativeRealSignDraw(canvas, 0, 0, m_wnd.m_scale);
		}
	}

	private float mX, mY;
	private float msX, msY;
	private float m_strokeWidth;
	private static final float TOUCH_TOLERANCE = 4;

	private void touch_start(float x, float y, float sx, float sy) {
		if(m_textView != null && m_textView.getVisibility() == View.VISIBLE)
			m_textView.setVisibility(View.INVISIBLE);
		mPath.moveTo(x, y);
		m_wnd.m_path.moveTo(sx, sy);
		appendPoint("M", sx, sy);
		mX = x;
		mY = y;
		msX = sx;
		msY = sy;
		
		moveComponent();
	}

	private void touch_move(float x, float y, float sx, float sy) {
		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);
		
		// Moves under 4 pixels on both axes are dropped. Each accepted move curves through the
		// previous point to the midpoint of the new one, which smooths the line, while the stored
		// "L" point is the raw image-space point.
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			mPath.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
			m_wnd.m_path.quadTo(msX, msY, (sx + msX)/2, (sy + msY)/2);
			appendPoint("L", sx, sy);
			mX = x;
			mY = y;
			msX = sx;
			msY = sy;

			invalidate();
		}
	}

	/**
	 * Closes the stroke at the last accepted point, paints it into the bitmap and empties mPath so
	 * it is not drawn twice.
	 */
	private void touch_up() {
		mPath.lineTo(mX, mY);
		m_wnd.m_path.lineTo(msX, msY);
		appendPoint("L", msX, msY);

		mCanvas.drawPath(mPath, mPaint);

		mPath.reset();
	}

	/**
	 * Id of the pointer that began the stroke; while it is set, further fingers going down cannot
	 * start another stroke.
	 */
	int		mActivePointerId = MotionEvent.INVALID_POINTER_ID;
	boolean	isMove = false;
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		float sx, sy;

		boolean	bApply = false;

		if(mActivePointerId != MotionEvent.INVALID_POINTER_ID) {
			int pointerIndex = event.findPointerIndex(mActivePointerId);
			if(pointerIndex >= 0) {
				x = event.getX(pointerIndex);
				y = event.getY(pointerIndex);

				bApply = true;
			}
		}

		sx = x;
		sy = y;

		// Mode 0 divides by the pad scale, so with scale 2 a touch at (100, 50) becomes (50, 25).
		// Other modes fit the image aspect ratio inside the wnd bounds and divide by that fitted
		// size on each axis.
		if(m_wnd.m_signModeType==0){
			sx = x/m_scale;
			sy = y/m_scale;
		}else{
			float left = m_wnd.m_left;
			float right = m_wnd.m_right;

			float top = m_wnd.m_top;
			float bottom = m_wnd.m_bottom;

			// Example: 400x400 bounds over a 200x100 image gives 40000 < 80000, so offset = (400 -
			// 200)/2 = 100 and the height shrinks to 200. A touch is then divided by 2 on both
			// axes.
			if((right - left)*m_imageHeight < (bottom - top)*m_imageWidth){
				float offset = (bottom - top - m_imageHeight*(right - left)/m_imageWidth)/2;
				top += offset;
				bottom -= offset;
			} else {
				float offset = (right - left - m_imageWidth*(bottom - top )/m_imageHeight)/2;
				left += offset;
				right -= offset;
			}

			sx = x/((right - left)/m_imageWidth);
			sy = y/((bottom - top)/m_imageHeight);
		}

		// Setting the id here lets the block below handle the rest of the gesture; ACTION_DOWN
		// itself needs nothing more there.
		if (mActivePointerId == MotionEvent.INVALID_POINTER_ID) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				mActivePointerId = event.getPointerId(0);
				touch_start(x, y, sx, sy);
				isMove = false;

				m_wnd.showThis = true;
				invalidate();

				break;
			}
		}

		if (mActivePointerId != MotionEvent.INVALID_POINTER_ID || bApply) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_MOVE:
				touch_move(x, y, sx, sy);
				isMove = true;
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// Another finger lifting leaves the tracked stroke going.
				if (event.getPointerId(event.getActionIndex()) != mActivePointerId) break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if(!m_wnd.isDirty) {
					m_wnd.isDirty = true;
					m_wnd.repaint();
				}
				// A tap with no move would end where it began; the 0.01 nudge gives the stored
				// path and buffer a segment of non-zero length.
				if (!isMove) {
					msX += 0.01;
					msY += 0.01;
				}
				isMove = false;

				touch_up();
				mActivePointerId = MotionEvent.INVALID_POINTER_ID;
				invalidate();
				
				if(m_wnd.m_signModeType==0) m_wnd.repaint();
				break;
			}
		}

		return true;
	}

	/**
	 * Normalises the point to the image size with three decimals in US format, so the separator is
	 * a dot. Example: image 200x150 and point (50, 25) append "M0.250,0.167 ".
	 */
	private void appendPoint(String type, float x, float y) {
		if(type != null) m_wnd.m_path_buffer.append(type);

		m_wnd.m_path_buffer.append(String.format(Locale.US, "%.3f", x/m_imageWidth));
		m_wnd.m_path_buffer.append(",");
		m_wnd.m_path_buffer.append(String.format(Locale.US, "%.3f", y/m_imageHeight));
		m_wnd.m_path_buffer.append(" ");
	}

	/**
	 * Acts only in mode 0. With a group name, it posts the native move hook to the message queue.
	 * It then sets showThis false on every other ICSignPadWnd in the same FrameLayout with the
	 * same group name and page index, leaving this pad shown.
	 */
	private void moveComponent(){
		if(m_wnd.m_signModeType==0){
			if (m_wnd.m_groupName != null) {
				post(new Runnable(){
					public void run() {
						m_wnd.nativeOnMoveComponent();
					}
				});

				Vector<ICSignPadWnd> signVec = new Vector<ICSignPadWnd>();

				ViewParent vp = m_wnd.getParent();
				if (vp instanceof FrameLayout) {
					FrameLayout fl = (FrameLayout)vp;
					int cnt = fl.getChildCount();
					for (int i=0; i<cnt; i++) {
						View child = fl.getChildAt(i);
						if (child instanceof ICSignPadWnd) {
							ICSignPadWnd signPadWnd = (ICSignPadWnd)child;
							if (m_wnd.m_groupName != null
									&& m_wnd.m_groupName.equals(signPadWnd.m_groupName)
									&& m_wnd.m_pageIndex == signPadWnd.m_pageIndex) {
								signVec.add(signPadWnd);
							}
						}
					}
				}

				for (int i = 0; i < signVec.size(); i++) {
					if (m_wnd == signVec.get(i)) continue;
					signVec.get(i).showThis = false;
				}
			} else {
				m_wnd.isShow = true;
			}
		}
	}
}
