package oz.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

/**
 * 내부에서 Language dependentance입을 체크하기 위해 사용하는 OZButton
 * 영어일 경우에는 그림을 시계방향으로 90도 돌림
 */
public class OZButton extends Button implements View.OnTouchListener
{
	// 내부에서 사용되는 LayerDrawable
	// States setting시 자신을 기준으로 image의 state변환까지
	protected class OZButtonBackgroundDrawable extends LayerDrawable
	{
		// Filters that support states
		protected ColorFilter _pressedFilter = new LightingColorFilter(0xFFCCCCCC, 1);
		// Alpha for the disabled state
		protected int _disabledAlpha = 100;

		/**
		 * Wraps one background so state changes tint it. When pressed and enabled, each channel is
		 * multiplied by 0xCC/255 and then 1 is added (255 becomes 205). When disabled, alpha is
		 * set to 100 of 255.
		 */
		public OZButtonBackgroundDrawable(Drawable d) {
			super(new Drawable[] { d });
		}

		@Override
		protected boolean onStateChange(int[] states) {
			boolean enabled = false;
			boolean pressed = false;
			for (int state : states) {
				if (state == android.R.attr.state_enabled)
					enabled = true;
				else if (state == android.R.attr.state_pressed)
					pressed = true;
			}

			// mutate keeps this filter and alpha from spreading to other drawables that share the
			// same constant state.
			mutate();
			setAlpha(255);
			if (enabled && pressed) {
				setColorFilter(_pressedFilter);
			} else if (!enabled) {
				setColorFilter(null);
				setAlpha(_disabledAlpha);
			} else {
				setColorFilter(null);
			}
			invalidateSelf();

			return super.onStateChange(states);
		}

		@Override
		public boolean isStateful() {
			// Must report stateful, otherwise onStateChange is never called.
			return true;
		}
	}

	private String m_language = "";
	private int m_component;
	private boolean m_middle;

	BitmapDrawable m_drawable;
	boolean isImagePickerEnglish = false;
	private int m_action;
	private boolean m_isResource;

	// onTouch에서 기록하는 버튼 눌림 상태
	boolean pressed = false;
	// 버튼이 클릭 대기 중으로 bg가 변경될 때 쓰이는 color
	private ColorFilter _pressedFilter = new LightingColorFilter(0xFFCCCCCC, 1);
	// 컴포넌트가 disable되어 있을 시 색상
	private int _disabledAlpha = 100;

	public OZButton(Context context) {
		super(context);
	}

	/**
	 * Only component 1 gets the touch listener. Rotated drawing needs "en/us" or "en_us" (any
	 * case), component 1, and middle all at once.
	 */
	public OZButton(Context context , String language , int component , boolean middle) {
		super(context);
		m_language = language;
		m_component = component;
		m_middle = middle;
		if (m_component == 1)
			setOnTouchListener(this);

		if ((m_language.equalsIgnoreCase("en/us") || m_language.equalsIgnoreCase("en_us")) && m_component == 1 && m_middle)
			isImagePickerEnglish = true;
	}

	/**
	 * The bitmap is kept because in rotated mode onDraw draws it itself.
	 */
	@Override
	public void setBackgroundDrawable(Drawable d) {
		// 영어일 경우 drawable을 저장함
		// Button 생성 후 Text와 Image가 분리되어 있음으로 image만 저장
		if (isImagePickerEnglish && d instanceof BitmapDrawable)
			m_drawable = (BitmapDrawable) d;

		// 버튼 View에 보여지기 위한 background 적용 시 LayerDrawable을 적용시켜 ColorFilter를 적용시킨다.(setColorFilter())
		// 영어이던 그 이외의 언어일 경우에도 적용
		OZButtonBackgroundDrawable layer = new OZButtonBackgroundDrawable(d);
		super.setBackgroundDrawable(layer);
	}

	public void setAction(int action) {
		m_action = action;
	}

	public int getAction() {
		return m_action;
	}

	public void setResource(boolean isResource) {
		m_isResource = isResource;
	}

	/**
	 * 임의로 지정한 영어일 경우 width/height 값을 교환한다.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Rotated mode measures with the specs swapped and then swaps the result, so a 100x40
		// measurement becomes 40x100.
		if (isImagePickerEnglish && !m_isResource) {
			super.onMeasure(heightMeasureSpec, widthMeasureSpec);
			setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
		} else
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 기본 push_button와 imagepicker는 기본 Button onDraw를 사용한다.
	 * 영어일 경우에 imagepicker가 오는 경우 회전시켜서 rendering시킨다.
	 */
	protected void onDraw(Canvas canvas)
	{
		if (isImagePickerEnglish && !m_isResource) {

			// 기본 paint 저장
			TextPaint textPaint = getPaint();
			// 변경된 컬러설정에 맞추어서 변경
			textPaint.setColor(getCurrentTextColor());
			// 컴포넌트 상태, focus여부에 따른 전경색의 변경
			textPaint.drawableState = getDrawableState();

			// 상태보존 및 복원을 통해 canvas 변환 및 취소
			canvas.save();

			// Translating by the width and then rotating 90° clockwise maps (x, y) to (width - y,
			// x), so content laid out at the swapped size fills the view.
			canvas.translate(getWidth(), 0);
			canvas.rotate(90.0f);

			if (m_drawable != null) {
				Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
				// 눌림/비활성 상태에 따라 bitmap에 filter와 alpha를 적용
				if (isEnabled() && pressed)
					p.setColorFilter(_pressedFilter);
				else if (!isEnabled()) {
					p.setColorFilter(null);
					p.setAlpha(_disabledAlpha);
				} else {
					p.setColorFilter(null);
				}
				canvas.drawBitmap(m_drawable.getBitmap(), 0, 0, p);
			}

			// Moves to the text baseline: left padding across, and top padding plus text size
			// minus descent down.
			canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop() + textPaint.getTextSize() - textPaint.descent());
			getLayout().draw(canvas);
			canvas.restore();

		} else
			super.onDraw(canvas);
	}

	/**
	 * component가 1인 경우에만 설정되는 touch listener
	 * 눌림 상태를 기록한 뒤 기본 touch 처리로 넘긴다.
	 */
	public boolean onTouch(View v, MotionEvent event)
	{
		// pressed drives the filter applied to the bitmap in rotated onDraw.
		switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN : {
				pressed = true;
				break;
			}

			case MotionEvent.ACTION_UP :
			case MotionEvent.ACTION_CANCEL : {
				pressed = false;
				break;
			}
		}
		// Hands the event to the button's own handling so clicks and press state still work, and
		// returns its result.
		return super.onTouchEvent(event);
	}
}
