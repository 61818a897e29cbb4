/*
 * Side list panel paired with an ATreeView that shows an array of strings under a title header row
 * and sends touches and row selections back to that tree's native callbacks. Its width is the
 * tree's visible width less ATreeToggleButton.SIZE, stored in m_width by reset or setVisible.
 * setTranslate then lays the list out wider or narrower than that base without changing its layout
 * params. Row views read m_width too, so rows follow the last stored width.
 */
package oz.viewer.ui.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

public class ATableView extends ListView implements AdapterView.OnItemClickListener {
	TextView headerView = null;
	DataInfoAdapter _dataAdapter;
	Context m_context;
	
	String[] data = null;
	ATreeView treeView;
	
	public ATableView(Context context, ATreeView owner) {
		super(context);
		m_context = context;
		treeView = owner;
		
		headerView = new TextView(m_context);
		headerView.setBackgroundColor(0x4D0000FF);
		headerView.setTextColor(Color.DKGRAY);		
		// The header takes list position 0, which is why onItemClick shifts positions down by one.
		this.addHeaderView(headerView);
		
		this.setData(new String[] {"11111111111111111"});
		this.setOnItemClickListener(this);
		this.setBackgroundColor(0xCDFFFFFF);
		this.setScrollingCacheEnabled(false);
		
		ColorDrawable dividerColor = new ColorDrawable(Color.GRAY);
		this.setDivider(dividerColor);
		this.setDividerHeight(1);
	}
	
	private Paint paint;
	@Override
	public void onDraw(Canvas canvas) {
		// Border lines on the top, bottom and right edges are drawn only while the tree's isShow
		// flag is set, and the left edge gets none.
		if(treeView.isShow) {
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.DKGRAY);
			canvas.drawLine(0, 0, this.getWidth(), 0, paint);	//top line
			canvas.drawLine(0, this.getHeight(), this.getWidth(), this.getHeight(), paint);	//bottom line
			canvas.drawLine(this.getWidth(), 0, this.getWidth(), this.getHeight(), paint); //right line
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The list handles the event first, for scrolling and clicks, and then the tree is
		// notified; returning true consumes every touch.
		super.onTouchEvent(ev);
		treeView.nativeOnEvent();
		return true;
	}
	
	public void setTitle(String title) {
		headerView.setText(title);
	}
	
	int m_width;
	/**
	 * Only the current bounds change: with m_width 300 and x -50 the right edge becomes left +
	 * 250. The layout params keep m_width, so a later layout pass uses the base width again.
	 */
	public void setTranslate(int x) {
		int width = m_width;
		width += x;
		this.layout(0, this.getTop(), width+this.getLeft(), this.getBottom());
		headerView.layout(0, headerView.getTop(), width+headerView.getLeft(), headerView.getBottom());
		this.invalidate();
	}
	
	public void reset() {
		// Saves the tree's committed width less the handle as the base for later setTranslate
		// calls.
		m_width = treeView.getVisibleWidth() - ATreeToggleButton.SIZE;
		this.setLayoutParams(new FrameLayout.LayoutParams(m_width, LayoutParams.FILL_PARENT, Gravity.CENTER_VERTICAL | Gravity.LEFT));
		this.layout(0, this.getTop(), m_width, this.getBottom());
		headerView.setLayoutParams(new AbsListView.LayoutParams(m_width, LayoutParams.FILL_PARENT, Gravity.CENTER_VERTICAL | Gravity.LEFT));
		headerView.layout(0, headerView.getTop(), m_width, headerView.getBottom());
		this.invalidate();
	}
	
	boolean isVisible = false;
	boolean isFirst = true;
	public void setVisible(boolean visible) {
		isVisible = visible;
		try {
			// Showing recomputes the width exactly as reset does, while hiding collapses both the
			// list and the header to zero width.
			if (isVisible) {
				this.setVisibility(View.VISIBLE);
				m_width = treeView.getVisibleWidth() - ATreeToggleButton.SIZE;
				this.setLayoutParams(new FrameLayout.LayoutParams(m_width,
						LayoutParams.FILL_PARENT, Gravity.CENTER_VERTICAL | Gravity.LEFT));
				headerView.setLayoutParams(new AbsListView.LayoutParams(m_width,
								LayoutParams.FILL_PARENT,
								Gravity.CENTER_VERTICAL | Gravity.LEFT));
				
				this.layout(0, this.getTop(), m_width, this.getBottom());
				headerView.layout(0, headerView.getTop(), m_width, headerView.getBottom());
				this.invalidate();
			} else {
				this.setVisibility(View.INVISIBLE);
				this.setLayoutParams(new FrameLayout.LayoutParams(0,
						LayoutParams.FILL_PARENT, Gravity.CENTER_VERTICAL | Gravity.LEFT));
				headerView.setLayoutParams(new AbsListView.LayoutParams(0,
						LayoutParams.FILL_PARENT, Gravity.CENTER_VERTICAL | Gravity.LEFT));
				
				this.layout(0, this.getTop(), 0, this.getBottom());
				headerView.layout(0, headerView.getTop(), 0, headerView.getBottom());
			}
		} catch (Throwable e) {
		}
	}
	
	/**
	 * The adapter is attached only when one already exists, so the constructor's placeholder is
	 * only stored.
	 */
	public void setData(String[] items) {
		// With null items a new adapter is still built, but it is never attached.
		if(_dataAdapter != null && items != null) {
			_dataAdapter = new DataInfoAdapter(m_context, android.R.layout.simple_list_item_1, items);
			this.setAdapter(_dataAdapter);
		} else
			_dataAdapter = new DataInfoAdapter(m_context, android.R.layout.simple_list_item_1, items);
	}
	
	private class DataInfoAdapter extends ArrayAdapter<String> {
		private String[] items;
		public DataInfoAdapter(Context context, int textViewResourceId, String[] items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, and only a null convertView inflates a new
			// simple_list_item_1 row.
			View v = convertView;
			if(v == null) {
				LayoutInflater inflater = (LayoutInflater)m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = inflater.inflate(android.R.layout.simple_list_item_1, null);
			}
			// The position counts data rows only, because the list wraps the header itself, so it
			// indexes items directly.
			String item=items[position];
			TextView textView = (TextView)v.findViewById(android.R.id.text1);
			if(textView!=null) {
				// Each row is m_width wide and 50 px tall, matching the width last stored by reset
				// or setVisible.
				textView.setLayoutParams(new AbsListView.LayoutParams(m_width, 50, Gravity.CENTER_VERTICAL | Gravity.LEFT));
				textView.setTextColor(Color.DKGRAY);
				textView.setTextSize(10);
				textView.setText(item);
			}
			return textView;
		}
	}
		
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the header and is ignored; clicking the third data row gives position 3,
		// which is reported as index 2.
		if(position > 0) {
			treeView.nativeOnItemSelected(position - 1);
		}
	}
}
