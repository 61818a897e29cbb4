/*
 * Works as a narrow tab handle that opens, closes and resizes the tree panel it is built with.
 * Every touch goes first to a GestureDetector and then to the switch in onTouchEvent. A long press
 * while the panel is open turns on resize mode, after which each move shifts the panel by the raw
 * x distance from the press point. On release outside resize mode, the horizontal swipe distance
 * picks open, close or toggle. _eventLock guards the touch state that the long-press listener also
 * writes, and onDraw reads _touchDown, _resizeMode and the panel's open state to choose the arrow
 * shape.
 */
package oz.viewer.ui.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class ATreeToggleButton extends View {
	Context m_context = null;
	/**
	 * Tab width in pixels; ATreeView also uses it as the collapsed panel width and as the smallest
	 * open width.
	 */
	public static int SIZE = 25;

	private Object _eventLock;
	private GestureDetector mGestureDetector;

	int toggleHeight = 180;
	int  m_left ;
	private boolean _resizeMode = false;
	private boolean _touchDown = false;
	float  mLastTouchX;
	float  _startPointX;

	ATreeView treeView = null;

	public ATreeToggleButton(Context context, ATreeView tree) {
		super(context);
		m_context = context;
		treeView = tree;

		this.setBackgroundColor(0x00FFFFFF);
		// Base x for setTranslate. A long press takes the handle's left edge, and it stays fixed
		// during the drag until reset() reads getLeft() again.
		m_left = treeView.getVisibleWidth();
		// Anchored to the right and centred vertically inside the tree's FrameLayout, SIZE wide
		// and toggleHeight tall.
		setLayoutParams(new FrameLayout.LayoutParams(SIZE, toggleHeight, Gravity.RIGHT | Gravity.CENTER_VERTICAL));

		_eventLock = new Object();
		mGestureDetector = new GestureDetector(m_context, new OZToggleGestureListener());
		bringToFront();
	}

	public void setTranslate(int xOffset) {
		// Adds the total drag offset to the fixed base; for example, m_left 300 with offset -40
		// places the tab at 260..285 and keeps its vertical bounds.
		int right = m_left + xOffset;
        layout(right, this.getTop(), right+SIZE, getBottom());
	}

	public void reset() {
		// Takes wherever the drag left the tab as the new base, so the next drag starts from
		// there.
		m_left = this.getLeft();
	    layout(m_left, this.getTop(), m_left+SIZE, getBottom());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);

		// The detector sees each event before the switch, so a long press can set _resizeMode
		// before later MOVE events read it.
		mGestureDetector.onTouchEvent(event);

		synchronized (_eventLock) {
			int action = event.getAction();
			final int action_masked = action & MotionEvent.ACTION_MASK;

			switch (action_masked) {
			case MotionEvent.ACTION_DOWN:
				_touchDown = true;
				_startPointX = event.getRawX();
				this.invalidate();
				bringToFront();

				break;
			case MotionEvent.ACTION_UP:
				// Runs on every release; the panel commits a dragged width only while it is open.
				treeView.reset();
				if(!_resizeMode) {

					float deltaX = event.getRawX() - _startPointX;
					// Beyond 25 px to the right opens, beyond 25 px to the left closes, and
					// anything in between counts as a tap and toggles; for example, press at 100
					// and release at 140 gives 40, which opens a closed panel.
					if(deltaX > 25) {
						if(!treeView.getTouchVisible()) {
							treeView.setVisible(SIZE, true);
						}
					} else if(deltaX < -25){
						if(treeView.getTouchVisible()) {
							treeView.setVisible(SIZE, false);
						}
					} else {
						treeView.setVisible(SIZE, !treeView.getTouchVisible());
					}
				}

				_resizeMode = false;
				_touchDown = false;
				this.invalidate();
				bringToFront();
				break;
			case MotionEvent.ACTION_MOVE:
				float deltaX = 0;
				if (_resizeMode) {
					float currentTouchX = event.getRawX();
					// mLastTouchX is set only by the long press, so deltaX is the total distance
					// since then and matches setTranslate adding to a fixed base.
					deltaX = currentTouchX - mLastTouchX;

					treeView.setTranslate((int) deltaX);
				}
				break;

			default:
				break;
			}
		}
		// Called after every event, outside the lock.
		treeView.nativeOnEvent();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// painting
		drawTab( canvas);
	}

	/**
	 * Outline in local coordinates: a curve from the top-left corner to the right edge, straight
	 * down the middle, then mirrored back to the bottom-left. With height 25, SIZE 25 and
	 * toggleHeight 180, h1 is about 16.7, sw1 is 9.375, and the straight edge runs from y 65 to
	 * 115.
	 */
	private Path makeBorderPath(Canvas canvas) {
		float height = 25;
		float realW = height / 3;
		float absX = (realW / 3);

		float h1 = height / 3 * 2;
		float h2 = h1 - absX;
		float h3 = h1 + absX;

		float width = SIZE;
		float sw = (width / 4) * 3;
		float sw1 = sw / 2;
		float sw2 = sw1 - (sw1 / 2);
		float sw3 = sw1 + (sw1 / 2);

		float sh = toggleHeight;
		float sh3 = sh / 2;

		Path path = new Path();
		path.reset();
		path.moveTo(0, 0);

		path.quadTo(sw2, h2, sw1, h1);
		path.cubicTo(sw3, h3, width, height, width, sh3 - height);
		path.lineTo(width, sh3 + height);
		path.cubicTo(width, sh - height, sw3, sh - h3, sw1, sh - h1);
		path.quadTo(sw2, sh - h2, 0, sh);
		path.close();

		return path;
	}

	private void drawTab(Canvas canvas) {

		canvas.save();
		Path path = makeBorderPath(canvas);

		// The clip keeps the gradient inside the outline; restoring before the stroke stops the
		// border itself from being clipped.
		canvas.clipPath(path);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		Paint p2 = new Paint(Paint.ANTI_ALIAS_FLAG);

		float[] positions = new float[] { 0.0f, 0.35f, 0.45f, 1.0f };
		int[] colors = new int[] { 0xB3666673, 0xCD5A5A66, 0xE64D4D5A, 0xE6333340 };

		PointF myStartPoint = new PointF(0, 0);
		PointF myEndPoint = new PointF(0, 0);

		myStartPoint.x = SIZE;

		// Horizontal gradient from the right edge (x = SIZE) to x = 0, so stop 0.0 sits at the
		// right edge.
		LinearGradient myGradient = new LinearGradient(myStartPoint.x,
				myStartPoint.y, myEndPoint.x, myEndPoint.y, colors, positions,
				Shader.TileMode.CLAMP);
		p2.setShader(myGradient);

		canvas.drawPath(path, p2);
		canvas.restore();
		path = makeBorderPath(canvas);
		p.setStyle(Paint.Style.STROKE);
		p.setColor(0xFF262640);
		canvas.drawPath(path, p);
		// Clears the shader so p2 paints the arrow in a solid colour.
		p2.setShader(null);


		float realW = 7;
		float realH = 8;
		float sh2 = toggleHeight/2f;

		// While pressed, the arrow is white with a yellow glow.
		if(_touchDown) {
			p2.setColor(Color.WHITE);
			p2.setShadowLayer(5,0,0,Color.YELLOW);
		} else {
			p2.setColor(0xFFE6E6FF);
		}

		path.reset();
		canvas.save();
		// Resize mode draws two triangles pointing apart, where lineRealW is 4.5 and the second
		// starts at x 13.5; otherwise one arrow points left when the panel is open and right when
		// it is closed.
		if(_resizeMode) {
			float lineRealW = (realH +1)/2;
			float realW2 = realW+lineRealW+2;

			path.moveTo(realW+lineRealW, sh2-realH);
			path.lineTo(realW, sh2);
			path.lineTo(realW+lineRealW, sh2+realH);
			path.lineTo(realW+lineRealW, sh2-realH);

			path.moveTo(realW2, sh2-realH);
			path.lineTo(realW2+lineRealW, sh2);
			path.lineTo(realW2, sh2+realH);
			path.lineTo(realW2, sh2-realH);
		} else if(treeView.getTouchVisible()) {
			path.moveTo(realW+realH, sh2-realH);
			path.lineTo(realW, sh2);
			path.lineTo(realW+realH, sh2+realH);
			path.lineTo(realW+realH, sh2-realH);
		} else {
			path.moveTo(realW, sh2-realH);
			path.lineTo(realW+realH, sh2);
			path.lineTo(realW, sh2+realH);
			path.lineTo(realW, sh2-realH);
		}
		path.close();


		canvas.drawPath(path, p2);
		canvas.restore();
	}

	/**
	 * A long press counts only while the panel is open; it stores the press x and the tab's
	 * current left so that later moves are measured from here.
	 */
	private class OZToggleGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public void onLongPress(MotionEvent e) {
			synchronized (_eventLock) {
				if(treeView.getTouchVisible()) {
					_resizeMode = true;
					mLastTouchX = e.getRawX();
					m_left = getLeft();
					invalidate();
					bringToFront();
				}
			}
		}
	}
}
