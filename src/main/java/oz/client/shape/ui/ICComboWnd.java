/*
 * Wraps an Android Spinner as a combo box whose closed view is an invisible TextView, with the
 * drop-down list opened on touch. Items are buffered with addComponentText, and
 * addComponentTextFlush commits them into a new adapter, keeping the previous selection. realDraw
 * passes the bounds to _setComponentBounds, which posts a layout that forces the spinner's size
 * through the 99999 measure marker. Touches go through onComboTouch to open the list, and every
 * selection after the first updates m_text, calls nativeOnSelchange and then UpdateValue.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import oz.main.OZPageView;

public class ICComboWnd extends OZInputComponent implements AdapterView.OnItemSelectedListener {
	Spinner spinner = null;
	DataInfoAdapter adapter = null;

	ArrayList<String> data = null;

	/**
	 * Size set in _setComponentBounds and returned by the spinner's onMeasure when it gets the
	 * marker value.
	 */
	int m_width, m_height;
	boolean m_isLeft;
	String m_text = "";
	/**
	 * Both colors are stored as opaque ARGB by setComponentColor.
	 */
	int m_bgColor;
	int m_textColor;

	public ICComboWnd(Context context) {
		super(context);
		m_inputControlType = COMBOBOX;
		this.setBackgroundColor(Color.TRANSPARENT);

		spinner = new Spinner(context) {

			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

				// 99999 is the marker passed from _setComponentBounds to force the stored size.
				if (widthMeasureSpec == 99999) {
					this.setMeasuredDimension(m_width, m_height);
				} else {

					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				}
			}

		};
		spinner.setOnItemSelectedListener(this);
		spinner.setPadding(0, 0, 0, 0);
		data = null;
		addView(spinner);
	}

	@Override
	public void setComponentEnabled(final boolean isEnabled) {
		super.setComponentEnabled(isEnabled);
		// Disabling takes effect at once; enabling is posted, and clickability then follows
		// nativeEnableInputAll rather than the argument.
		if (isEnabled == false) {
			spinner.setClickable(isEnabled);
		} else {
			post(new Runnable() {
				@Override
				public void run() {
					spinner.setClickable(nativeEnableInputAll());
				}
			});
		}
	}

	protected void setComponentGravity(int gravity) {
		// Only an exact Gravity.LEFT gives true; a combined value such as LEFT | CENTER_VERTICAL
		// gives false.
		m_isLeft = gravity == Gravity.LEFT;
	}

	protected void _setComponentBounds(final int left, final int top, final int right, final int bottom) {
		// Posted to the view's message queue, so the sizing, measuring and layout run later from
		// the final parameters rather than during the draw call.
		post(new Runnable() {
			@Override
			public void run() {
				m_width = right - left;
				m_height = bottom - top;
				spinner.setLayoutParams(new AbsoluteLayout.LayoutParams(m_width, m_height, left, top));
				// Passes the marker instead of a real MeasureSpec, so onMeasure returns m_width by
				// m_height.
				spinner.measure(99999, 99999);
				spinner.layout(left, top, right, bottom);

				// If this container has not been laid out yet (width 0), it is laid out to fill
				// its parent so the spinner placed at left/top falls inside it.
				if (ICComboWnd.this.getWidth() == 0) {
					if (ICComboWnd.this.getParent() instanceof ViewGroup) {
						layout(0, 0, ((ViewGroup) ICComboWnd.this.getParent()).getWidth(), ((ViewGroup) ICComboWnd.this.getParent()).getHeight());
					}
				}

			}
		});
	}

	public void setVisible(boolean isVisible) {
		if (isVisible) {
			spinner.setVisibility(View.VISIBLE);
			this.setVisibility(View.VISIBLE);
		} else {
			spinner.setVisibility(View.GONE);
			this.setVisibility(View.GONE);
		}
	}

	/**
	 * Only buffers the item; the spinner is unchanged until addComponentTextFlush.
	 */
	protected void addComponentText(String text) {
		if (data == null) {
			data = new ArrayList<String>();
		}
		data.add(text);
	}

	protected void addComponentTextFlush() {
		try {
			String[] selectData;

			// An empty buffer becomes a single empty item, so the adapter always has at least one
			// entry.
			if (data == null) {
				selectData = new String[1];
				selectData[0] = "";
			} else {
				selectData = data.toArray(new String[0]);
			}

			// Clearing the buffer lets the next batch of addComponentText calls start a fresh
			// list.
			data = null;
			adapter = new DataInfoAdapter(spinner.getContext(), android.R.layout.simple_spinner_item, selectData);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			// Read before setAdapter so the old selection can be applied to the new item list.
			int pos = spinner.getSelectedItemPosition();
			spinner.setAdapter(adapter);
			if (pos == -1) {
				// getCount() is read after the new adapter is set, so it is the new item count.
				spinner.setSelection(this.getCount() + 1);
			} else {
				spinner.setSelection(pos);
			}
		} catch (Exception e) {
		}
	}

	private class DataInfoAdapter extends ArrayAdapter<String> {

		public String[] items;
		TextView tv;

		public DataInfoAdapter(Context context, int textViewResourceId, String[] items) {
			super(context, textViewResourceId, items);
			this.items = items;
			// One TextView is shared by every position; drop-down rows use the default drop-down
			// layout.
			tv = new TextView(getContext());
			tv.setBackgroundColor(Color.TRANSPARENT);
			tv.setTextColor(Color.TRANSPARENT);
		}

		// The closed spinner shows an invisible view.
		@Override
		public View getView(int position, View convertView, android.view.ViewGroup parent) {
			return tv;
		}
	}

	/**
	 * Starts true so the selection event fired after the adapter is first set does not reach
	 * native code.
	 */
	boolean isFirst = true;
	public native void nativeOnSelchange(int position);

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (spinner != null) {
			try {
				// The first selection event comes from setting the adapter and is ignored.
				if (isFirst == false) {
					// m_text is updated before the native callback and UpdateValue.
					m_text = spinner.getSelectedItem().toString();
					nativeOnSelchange(position);
					UpdateValue();
				} else {
					isFirst = false;
				}

			} catch (IndexOutOfBoundsException e) {
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	public void onComboTouch(MotionEvent event, OZPageView pageView) {
		if (!m_isEnabled)
			return;
		// While the page is scrolling, the spinner is made unclickable and the list is not opened.
		if (pageView.isIgnoreScrollEvent()) {
			spinner.setClickable(false);
		} else {
			spinner.setClickable(nativeEnableInputAll());
			// Opens the drop-down list as if the spinner had been tapped.
			spinner.performClick();
		}
	}

	protected void setComponentSelectIndex(int idx) {
		spinner.setSelection(idx);
	}

	@Override
	public void removeFromParent() {
		super.removeFromParent();
		data = null;
	}

	protected int getCount() {
		return spinner.getCount();
	}

	protected void setComponentColor(int bgColor, int textColor) {
		// BGR to RGB.
		bgColor = ((bgColor & 0xff) << 16) | (bgColor & 0xff00) | ((bgColor & 0xff0000) >> 16);
		bgColor = 0xff000000 | bgColor;

		textColor = ((textColor & 0xff) << 16) | (textColor & 0xff00) | ((textColor & 0xff0000) >> 16);
		textColor = 0xff000000 | textColor;

		m_bgColor = bgColor;
		m_textColor = textColor;

		spinner.setBackgroundColor(Color.TRANSPARENT);
	}

	public void realDraw(Canvas canvas, float left, float top, float right, float bottom, float scale, int fontsize, Typeface typeface) {
		setComponentBounds(left, top, right, bottom, scale);
		// The float bounds are truncated by the casts; for example 10.7 becomes 10.
		_setComponentBounds((int) left, (int) top, (int) right, (int) bottom);
	}
	boolean isRealDrawFirst = true;
}
