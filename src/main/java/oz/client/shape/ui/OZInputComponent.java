/*
 * Base view of the input components. m_inputControlType holds one of the type codes, and onTouch
 * uses it to cast this object to the matching IC*Wnd class and forward the tap. realDraw only
 * records the rectangle and scale it is given, so the view stays where the page frame put it.
 * UpdateValue redraws the sibling OZPageView after a value changes, and removeFromParent detaches
 * the view on a later loop turn.
 */
package oz.client.shape.ui;

import oz.main.OZPageView;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

/**
 * 입력 컴포넌트(IC*Wnd)의 기본 클래스.
 * 페이지 FrameLayout 에 OZPageView 와 함께 놓이고, 자식들을 페이지 좌표에 배치한다.
 */
public class OZInputComponent extends AbsoluteLayout {
	/**
	 * The code chooses the cast in onTouch, so it must match the object's real class; otherwise
	 * the cast throws ClassCastException.
	 */
	public static final int BUTTON = 1;
	public static final int CHECKBOX = 2;
	public static final int RADIOBUTTON = 3;
	public static final int COMBOBOX = 4;
	public static final int EDITBOX = 5;
	public static final int DATETIMEPICKER = 6;
	public static final int NUMERICUPDOWN = 7;
	public static final int IMAGEPICKER = 8;
	public static final int SIGNPAD = 9;
	public static final int VOICERECORDER = 10;

	public int m_inputControlType;
	public boolean m_isEnabled = true;
	public float m_left, m_top, m_right, m_bottom;
	public float m_scale = 1f;
	protected Paint realDraw_paint = new Paint();

	public OZInputComponent(Context context) {
		super(context);
	}

	/**
	 * 화면상의 컴포넌트 영역과 배율을 저장한다. (뷰는 움직이지 않는다)
	 */
	public void setComponentBounds(float left, float top, float right, float bottom, float scale) {
		m_left = left;
		m_top = top;
		m_right = right;
		m_bottom = bottom;
		m_scale = scale;
	}

	/**
	 * The base version ignores the canvas, font size and typeface and only stores the bounds.
	 */
	public void realDraw(Canvas canvas, float left, float top, float right, float bottom, float scale, int fontsize, Typeface typeface) {
		setComponentBounds(left, top, right, bottom, scale);
	}

	public void setComponentEnabled(boolean isEnabled) {
		m_isEnabled = isEnabled;
		setEnabled(isEnabled);
	}

	/**
	 * 값이 바뀐 뒤 옆의 OZPageView 를 다시 그린다.
	 */
	public void UpdateValue() {
		// Only the first OZPageView among the siblings is redrawn; without a ViewGroup parent
		// nothing happens.
		if (getParent() instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) getParent();
			for (int i = 0; i < parent.getChildCount(); i++) {
				View view = parent.getChildAt(i);
				if (view instanceof OZPageView) {
					view.invalidate();
					((OZPageView) view).internalDraw();
					break;
				}
			}
		}
	}

	public void removeFromParent() {
		// The removal is posted, so it runs after the current event or layout pass. The parent
		// check skips it if the view was already removed.
		post(new Runnable() {
			@Override
			public void run() {
				if (getParent() != null)
					((ViewGroup) getParent()).removeView(OZInputComponent.this);
			}
		});
	}

	public native boolean nativeEnableInputAll();

	/**
	 * OZPageView 가 hit test 뒤에 부른다. 컴포넌트 종류별 탭 처리로 넘긴다.
	 */
	public void onTouch(MotionEvent event, OZPageView pageView) {
		// Any other code, including the default 0, matches no case, and the tap is dropped.
		switch (m_inputControlType) {
		case BUTTON:
			((ICButtonWnd) this).onClick();
			break;
		case CHECKBOX:
			((ICCheckWnd) this).onClick(this, pageView);
			break;
		case RADIOBUTTON:
			((ICRadioWnd) this).onClick(this, pageView);
			break;
		case COMBOBOX:
			((ICComboWnd) this).onComboTouch(event, pageView);
			break;
		case EDITBOX:
			// 편집기는 UP 에서 열리므로, DOWN 뒤에 UP 도 넘긴다.
			((ICEditWnd) this).onClick(event, pageView);
			// The ACTION_UP is sent on a copy, so the caller's event keeps its action; the copy is
			// recycled after use.
			MotionEvent up = MotionEvent.obtain(event);
			up.setAction(MotionEvent.ACTION_UP);
			((ICEditWnd) this).onClick(up, pageView);
			up.recycle();
			break;
		case DATETIMEPICKER:
			((ICDateTimePickerWnd) this).onClick(this);
			break;
		case NUMERICUPDOWN:
			((ICNumericUpDownWnd) this).onClick(this);
			break;
		case IMAGEPICKER:
			((ICImagePickerWnd) this).onClick();
			break;
		case SIGNPAD:
			((ICSignPadWnd) this).onClick();
			break;
		case VOICERECORDER:
			((ICVoiceRecorderWnd) this).onClick();
			break;
		}
	}
}
