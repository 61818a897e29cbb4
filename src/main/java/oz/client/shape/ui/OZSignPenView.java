package oz.client.shape.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

/**
 * Records pen strokes on the owner's m_path and as normalized text commands in m_path_buffer. It
 * also recognizes an erase gesture of two stacked left-to-right swipes.
 */
public class OZSignPenView extends View {
	ICSignPadWnd m_wnd;

	private float mX, mY;
	private float nOldX, nOldY;

	private int m_nLoopState;
	
	private int m_nCancelState;
	private double m_nOldYMax_Cancel;
	
	private float nMinTop_Cancel = 0;
	private float nMaxTop_Cancel = 0;

	public OZSignPenView(Context c, ICSignPadWnd wnd) {
		super(c);
		m_wnd = wnd;

		m_nLoopState = 0;
		m_nCancelState	= 0;
		m_nOldYMax_Cancel	= 0;
		
		init();
	}

	/**
	 * Emptying the buffer first makes init() reset the drawn path too.
	 */
	public void clear() {
		m_wnd.m_path_buffer.setLength(0); // 입력된 데이타 삭제.
		init();
	}

	/**
	 * The path is reset only when the buffer is empty, so init() on a loaded signature keeps it.
	 */
	public void init() {
		if (m_wnd.m_path_buffer.length() == 0) {
			m_wnd.m_path.reset();
			m_wnd.m_path_buffer.setLength(0); // 입력된 데이타 삭제.
		}

		m_wnd.repaint();
	}

	private void touch_start(float x, float y) {
		nOldX = x;
		nOldY = y;
		
		m_nLoopState = 1; 
		
		nMinTop_Cancel	= 0;
		nMaxTop_Cancel	= 0;
		
		// a stroke starting near the left edge may be part of the erase gesture
		if (nOldX < Math.max(10, m_wnd.m_sWidth * 0.2) && (nOldY > m_wnd.m_sHeight * 0.2 && nOldY < m_wnd.m_sHeight * 0.8)){
			// A second swipe counts only if it starts more than 10% of the height below the lowest
			// point of the first one. Its vertical band then can't reach above that limit.
			if (m_nCancelState > 0 ){
				if (m_nOldYMax_Cancel + m_wnd.m_sHeight * 0.1 < nOldY){
					nMinTop_Cancel = Math.max((int)(nOldY - Math.max(20, m_wnd.m_sHeight * 0.1)),(int)(m_nOldYMax_Cancel + m_wnd.m_sHeight * 0.1));
					nMaxTop_Cancel = (int)(nOldY + Math.max(20, m_wnd.m_sHeight * 0.1));
				}else{
					m_nCancelState = 0;
				}
			} else {
				m_nCancelState = 0;
			}
		}else{
			// Starting outside the left zone rules this stroke out as an erase gesture.
			m_nCancelState = -1;
		}
		// A first candidate swipe must stay within max(20, 10% of height) of its start y.
		if (m_nCancelState == 0){
			nMinTop_Cancel = nOldY - Math.max(20f, m_wnd.m_sHeight * 0.1f);
			nMaxTop_Cancel = nOldY+ Math.max(20f, m_wnd.m_sHeight * 0.1f);
			
		}
		
		// moveTo plus lineTo on the same point keeps a single tap visible as a dot.
		m_wnd.m_path.moveTo(x, y);
		m_wnd.m_path.lineTo(x, y);
		appendPoint("M",x,y);
		appendPoint("L",x,y);
		mX = x;
		mY = y;
		// From here on this holds the lowest y of the current stroke, for the next stroke's check.
		m_nOldYMax_Cancel = 0;
		
		m_wnd.nativeSetTouch(true);
	}

	/**
	 * Coordinates are stored as fractions of the canvas size with three decimals. E.g. x 50 on a
	 * 200-wide canvas becomes "0.250", as in "M0.250,0.400 ".
	 */
	private void appendPoint(String type, float x, float y) {
		if (type != null)
			m_wnd.m_path_buffer.append(type);
		m_wnd.m_path_buffer.append(String.format(Locale.US, "%.3f", x / m_wnd.m_sWidth)); // 100%에 대한 비율로 값을 변경
		m_wnd.m_path_buffer.append(",");
		m_wnd.m_path_buffer.append(String.format(Locale.US, "%.3f", y / m_wnd.m_sHeight)); // 100%에 대한 비율로 값을 변경
		m_wnd.m_path_buffer.append(" ");
	}

	private void touch_move(float x, float y) {
		if (checkCancel(x, y, false)) return;
		
		if(x == nOldX && y == nOldY){ // 이전 좌표값과 동일할경우는 처리되지 않도록...
			return;
		}
		// Midpoint smoothing uses the previous point as the control point and the midpoint to the
		// new one as the end. E.g. from (10,10) to (20,30) adds Q with control (10,10) and end
		// (15,20).
		m_wnd.m_path.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
		appendPoint("Q",mX, mY);
		appendPoint(null,(x + mX) / 2, (y + mY) / 2);
		
		mX = x;
		mY = y;

		nOldX = x;
		nOldY = y;
		m_nOldYMax_Cancel = Math.max(m_nOldYMax_Cancel , y);
		
		m_wnd.nativeSetTouch(true);
	}

	private void touch_up(float x, float y) {
		if (m_nLoopState<0) {
			m_nCancelState = -1;
			return;
		}
		
		// A completed erase returns before the closing L is written, since the buffer has just
		// been emptied.
		if (checkCancel(x, y, true)) return;
		
		if (mX != x || mY != y) {
		m_wnd.m_path.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
		appendPoint("Q",mX, mY);
		appendPoint(null,(x + mX) / 2, (y + mY) / 2);
		}
		
		
		
		m_wnd.m_path.lineTo(x, y);
		appendPoint("L",x, y);

		m_nLoopState	= 0;

		
		nOldX=x;
		nOldY=y;
		m_nOldYMax_Cancel = Math.max(m_nOldYMax_Cancel , y);
		
		m_wnd.nativeSetTouch(false);
	}

	/**
	 * Returns true only when the second qualifying swipe ends, after wiping the whole signature
	 * rather than just the two swipes. Leaving the y band or moving left by more than 5 px drops
	 * the gesture for good (state -1).
	 */
	private boolean checkCancel(float nCurX, float nCurY, boolean bFinalErase) {
		if (m_nCancelState < 0) return false;

		if (nCurY < nMinTop_Cancel || nCurY > nMaxTop_Cancel){ // 상단 또는 하단 range를 벗어난 경우 , -1로 0보다 작은 값으로 set
			m_nCancelState = -1;
			return false;
		}
		
		if (bFinalErase){ // 마지막 처리.
			// The end test uses the last recorded position, not the up position.
			if (nOldX > m_wnd.m_sWidth - Math.max(10,m_wnd.m_sWidth * 0.2) ){
				// 오른쪽 20% 영역에서 끝나는 획이 2회가 되면 삭제
				m_nCancelState ++;
				
				if (m_nCancelState == 2 ){
					m_wnd.m_path.reset();
					m_wnd.m_path_buffer.setLength(0); // 입력된 데이타 삭제.
					m_nCancelState = -1; // 초기화
					
					m_nLoopState	= 0;
					m_wnd.repaint();
					
					return true;
				}
				
			}else{
				m_nCancelState = -1;
			}
		}else{
			if (nOldX-5 > nCurX){
				m_nCancelState = -1;
			}		
		}
		return false;
		
		
	}
	
	

	// When ACTION_DOWN MotionEvent is occurred, this method calls touch_start() method. When
	// ACTION_MOVE MotionEvent is occurred, it calls touch_move method. Finally, when ACTION_UP
	// MotionEvent is occurred, this method calls touch_up() method.
	boolean isMove = false;

	public boolean onTouchPen(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// offset만큼 시작위치를 이동한다.
		x -= m_wnd.m_left;
		y -= m_wnd.m_top;

		// 여백을 계산한다.
		float ml = m_wnd.m_left;
		float mr = m_wnd.m_right;
		float mt = m_wnd.m_top;
		float mb = m_wnd.m_bottom;
		// Fits the canvas aspect into the pad bounds to find the on-screen drawing area, then
		// takes off the margin and divides by area size / canvas size. E.g. a 400x200 pad with a
		// 100x100 canvas: 40000 < 20000 is false, so the width loses 100 on each side, the area is
		// 200 wide, and a touch 150 px right of m_left maps to x 25.
		if ((mr - ml) * m_wnd.m_sHeight < (mb - mt) * m_wnd.m_sWidth) {
			// height가 여백
			float tmp = (mb - mt - m_wnd.m_sHeight * (mr - ml) / m_wnd.m_sWidth) / 2;
			mt += tmp;
			mb -= tmp;
		} else {
			// width가 여백
			float tmp = (mr - ml - m_wnd.m_sWidth * (mb - mt) / m_wnd.m_sHeight) / 2;
			ml += tmp;
			mr -= tmp;
		}

		x = (x - (ml - m_wnd.m_left)) / ((mr - ml) / m_wnd.m_sWidth);
		y = (y - (mt - m_wnd.m_top)) / ((mb - mt) / m_wnd.m_sHeight);

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: // 첫번째 손가락이(Finger) 닿았을 때.
			touch_start(x, y);
			isMove = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// 손가락이 화면을 누르고 움직일 때.
				touch_move(x, y);
			isMove = true;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP: // 마지막 손가락이 손을 때었을 때.
			// Bumping a tap's up point makes it differ from mX/mY, so touch_up still adds a curve
			// segment.
			if (!isMove) { // 한번만 콕 찍는 경우
				
				x += 0.01; // 좌표값 차이가 발생되도록 0.01 부여
				y += 0.01; // 좌표값 차이가 발생되도록 0.01 부여
			}
			isMove = false;
			touch_up(x, y);
			m_wnd.setImageBitmap(null, true);
			m_wnd.isPriority = false;
			break;
		}
		return true;
	}
	
}
