/*
 * Builds a scrolling pane with two numeric fields, a print ratio and a compression quality, and
 * normalizes their text when it is read. The constructor creates the column and calls init, so
 * both fields exist right after construction. showDialog then adds captioned, bordered sections
 * and wires the touch and editor-action handlers through event. getComponentText clamps, truncates
 * and writes back each value, falling back to "100" on text it cannot parse.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import oz.resource.OZAndroidResource;

public class OZJPGOptionView extends ScrollView {
	Context m_context;
	LinearLayout jpgLayout;

	OZEditText m_editPrintRatio;
	OZEditText m_editCompressionQuality;
	/**
	 * IDs accepted by setComponentText and getComponentText.
	 */
	private final int i_editPrintRatio = 1;
	private final int i_editCompressionQuality = 2;
	
	public OZJPGOptionView(Context context) {
		super(context);
		m_context = context;
		
		setBackgroundColor(Color.rgb(222, 222, 222));
		
		jpgLayout = new LinearLayout(context);
		jpgLayout.setOrientation(LinearLayout.VERTICAL);
		addView(jpgLayout);	
		
		// Called here so the edit fields are non-null before any setComponentText call; a later
		// explicit init call replaces them.
		init();
	}
	
	public native boolean nativeOnOK();
	
	public void init() {
		m_editPrintRatio = new OZEditText(m_context);
		m_editPrintRatio.setTitleText(OZAndroidResource.getResource("jpg.option.dlg.ratio.label"));
		
		m_editCompressionQuality = new OZEditText(m_context);
		m_editCompressionQuality.setTitleText(OZAndroidResource.getResource("jpg.option.dlg.quality.label"));
	}
	
	public void showDialog() {
		
		OZTextView tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("jpg.option.dlg.save.tab.ratio"));
		jpgLayout.addView(tv,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		OZLinearLayout ozrLayout = new OZLinearLayout(m_context,true);
		jpgLayout.addView(ozrLayout,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		ViewGroup ratioBox = OZUtilView.getEditBox(m_context,m_editPrintRatio);
		event(m_editPrintRatio);
		ozrLayout.addView(ratioBox, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		// The separator goes straight into the column here, not into a separate box.
		OZUtilView.addSeperaterView(m_context, jpgLayout);
		
		tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("jpg.option.dlg.save.tab.quality"));
		jpgLayout.addView(tv,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		ozrLayout = new OZLinearLayout(m_context,true);
		jpgLayout.addView(ozrLayout,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		ViewGroup qualityBox = OZUtilView.getEditBox(m_context,m_editCompressionQuality);
		event(m_editCompressionQuality);
		ozrLayout.addView(qualityBox, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
	}
	
	/**
	 * Attaches the same two listeners to whichever field is passed in.
	 */
	private void event(final EditText edit) {
		edit.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				
				// Switch to numeric input on touch and keep the soft keyboard hidden
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
						edit.setFocusableInTouchMode(true);
						edit.setInputType(InputType.TYPE_CLASS_NUMBER);
						InputMethodManager imm;
						imm = (InputMethodManager) m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
			    		imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
				}
				// Returning false leaves the event to the EditText's own handling, so focus and
				// cursor placement still happen.
				return false;
			}
		});
		edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// A disabled field lets the action pass through unhandled.
				if (edit.isEnabled() == false) return false;

				boolean handled = false;
				// Either the Done IME action or an Enter key event closes the keyboard and
				// consumes the action. event is null for editor actions that do not come from a
				// key press.
				if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					InputMethodManager imm;
					imm = (InputMethodManager) m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					handled = true;
				}
				return handled;
			}
		});
	}
	
	public void setComponentText(int compID, String str) {
		switch (compID) {
		case i_editPrintRatio:
			m_editPrintRatio.setText(str);
			break;
		case i_editCompressionQuality:
			m_editCompressionQuality.setText(str);
			break;
		}
	}
	
	/**
	 * Parses the text as a double, clamps it, truncates toward zero with the int cast, writes the
	 * normalized text back into the field and returns it. The ratio range is 10..1000, so "5"
	 * gives "10" and "250.9" gives "250". The quality range is 0..100, so "150" gives "100". Empty
	 * or non-numeric text throws inside parseDouble and becomes "100".
	 */
	public String getComponentText(int compID) {
		String data;
		switch (compID) {
		case i_editPrintRatio:
			data = m_editPrintRatio.getText().toString();
			try {
				double value = Double.parseDouble(data);
				if (value < 10.) { value = 10.; }
				else if (value > 1000.) { value = 1000.; }
				data = Integer.toString((int)value);
			} catch (Exception ex) {
		    	data = "100";
			}
			m_editPrintRatio.setText(data);
			return data;
		case i_editCompressionQuality:
			data = m_editCompressionQuality.getText().toString();
			try {
				double value = Double.parseDouble(data);
				if (value < 0.) { value = 0.; }
				else if (value > 100.) { value = 100.; }
				data = Integer.toString((int)value);
			} catch (Exception ex) {
		    	data = "100";
			}
			m_editCompressionQuality.setText(data);
			return data;
		}
		// An unknown ID returns "100" without touching either field.
		return "100";
	}
}
