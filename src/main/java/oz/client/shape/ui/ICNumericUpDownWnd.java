/*
 * Shows a dialog for editing a number when the component is clicked, with "+" and "-" buttons
 * around an editable box. Each press moves the value by m_dUpDownValue and holds it between
 * m_dMinValue and m_dMaxValue. OK hands the result to native code through nativeOnClick and then
 * calls UpdateValue, while Cancel restores the starting text. The setters must run before onClick,
 * since the dialog reads the text, step, bounds and eform flag they store.
 */
package oz.client.shape.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;

import oz.resource.OZAndroidResource;
import oz.util.OZButton;
import oz.viewer.ui.dlg.OZUtilView;

public class ICNumericUpDownWnd extends OZInputComponent 
implements View.OnClickListener{
	
	Context m_context;
	String m_text;
	/**
	 * Copy of the starting text, used by Cancel and as the fallback in number().
	 */
	String m_textClone;
	/**
	 * Amount added by "+" and subtracted by "-" on each press.
	 */
	double m_dUpDownValue;
	double m_dMaxValue;
	double m_dMinValue;
	/**
	 * Only when true does onClick open the dialog.
	 */
	boolean m_isEform;
	
	public ICNumericUpDownWnd(Context context) {
		super(context);
		m_context = context;
		setBackgroundColor(Color.TRANSPARENT);
		bringToFront();
		m_inputControlType = NUMERICUPDOWN;
	}
	
	protected void setComponentText(String text) {
		// Both fields get the same value, so Cancel can later restore it.
		m_text = text;
		m_textClone = text;
	}
	
	protected void setUpDownValue(double upDownValue) {
		m_dUpDownValue = upDownValue;
	}
	
	protected void setMaxValue(double maxValue) {
		m_dMaxValue = maxValue;
	}
	
	protected void setMinValue(double minValue) {
		m_dMinValue = minValue;
	}
	
	protected void setIsEform(boolean isEform) {
		m_isEform = isEform;
	}
	
	// Text that cannot be parsed (an empty box, "-", "." or "-.") counts as the starting text, and a
	// starting text that cannot be parsed counts as 0.
	String number(String text) {
		// The first string of the two that parses is returned unchanged, so text such as "1.50"
		// keeps its form.
		for(String s : new String[] { text, m_textClone }) {
			try {
				Double.parseDouble(s);
				return s;
			} catch(NumberFormatException e) {
			}
		}
		return "0";
	}

	@Override
	public void onClick(View v) {
		// The dialog opens only after all three checks pass, in this order.
		if(!m_isEnabled) return;
		
		if(!nativeEnableInputAll()) return;
		
		if(!m_isEform) return;
		
		LinearLayout ll = new LinearLayout(m_context);
		ll.setOrientation(LinearLayout.VERTICAL);
		
		//최대 소수 자릿수 찾기
		int sortLength[] = new int[4];
		// For each of the four values the digits after "." are counted: Double.toString(0.25)
		// gives "0.25", so 2; 5.0 gives "5.0", so 1.
		String text[] = OZUtilView.split(m_text, ".");
		if(text.length > 1)
			sortLength[0] = text[1].length();
		String upDownValue[] = OZUtilView.split(Double.toString(m_dUpDownValue), ".");
		if(upDownValue.length > 1)
			sortLength[1] = upDownValue[1].length(); 
		String maxValue[] = OZUtilView.split(Double.toString(m_dMaxValue), ".");
		if(maxValue.length > 1)
			sortLength[2] = maxValue[1].length();
		String minValue[] = OZUtilView.split(Double.toString(m_dMinValue), ".");
		if(minValue.length > 1)
			sortLength[3] = minValue[1].length();
		
		// An ascending sort leaves the largest count at index 3.
		Arrays.sort(sortLength);
		
		int decimalValueBig = sortLength[3];
		
		StringBuffer decimalValue = new StringBuffer();
		decimalValue.append("0.");
		
		// "#" digits are optional, so trailing zeros are dropped when formatting.
		for(int i=0;i<decimalValueBig;i++) {
			decimalValue.append("#");
		}
		
		// For the example the pattern is "0.##": 1.234 prints as "1.23" and 2.0 prints as "2". The
		// point is always ".", whatever the device locale, so the text parses back.
		final DecimalFormat df = new DecimalFormat(decimalValue.toString(), DecimalFormatSymbols.getInstance(Locale.US));
		
		final OZButton btnUp = new OZButton(m_context);
		btnUp.setText("+");
		btnUp.setTextSize(20);
		final OZButton btnDown = new OZButton(m_context);
		btnDown.setText("-");
		btnDown.setTextSize(20);
		final EditText numberEdit = new EditText(m_context);
		numberEdit.setText(m_text);
		numberEdit.setGravity(Gravity.CENTER);
		numberEdit.setFocusableInTouchMode(true);
		// The box is not focusable until touched; the touch listener then requests focus.
		numberEdit.setFocusable(false);
		// Numeric keyboard that allows a decimal point and a minus sign.
		numberEdit.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED);
		
		btnUp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				m_text = numberEdit.getText().toString();
				// A box that cannot be parsed counts as the starting text.
				m_text = number(m_text);
				
				// Example: text "4.5", step 1, max 5 and min 0 give pattern "0.#"; 5.5 formats as
				// "5.5", which is at least 5, so "+" is disabled and the box shows "5".
				double upNumber = Double.parseDouble(m_text) + m_dUpDownValue;
				m_text = df.format(upNumber);
				
				if(m_dMaxValue <= Double.parseDouble(m_text)) {
					btnUp.setClickable(false);
					btnDown.setClickable(true);
					m_text = df.format(m_dMaxValue);
					numberEdit.setText(m_text);
				} else
				if(m_dMinValue >= Double.parseDouble(m_text)) {
					btnUp.setClickable(true);
					btnDown.setClickable(false);
					m_text = df.format(m_dMinValue);
					numberEdit.setText(m_text);
				} else {
					numberEdit.setText(m_text);
					btnDown.setClickable(true);
					numberEdit.setFocusable(false);
					
				}
			}
		});
		
		numberEdit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				numberEdit.setFocusableInTouchMode(true);
				numberEdit.requestFocus();
				// Returning false lets the EditText still handle the touch, placing the cursor and
				// opening the keyboard.
				return false;
			}
		});
		
		numberEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Done hides the keyboard; returning false keeps the default editor handling.
				if(actionId==EditorInfo.IME_ACTION_DONE) {
					InputMethodManager imm = (InputMethodManager)m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(numberEdit.getWindowToken(), 0);
				}
				return false;
			}
		});
		
		btnDown.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				m_text = numberEdit.getText().toString();
				m_text = number(m_text);
				
				// Mirrors the "+" handler but checks the minimum first.
				double downNumber = Double.parseDouble(m_text) - m_dUpDownValue;
				m_text = df.format(downNumber);
				
				if(m_dMinValue >= Double.parseDouble(m_text)) {
					btnDown.setClickable(false);
					btnUp.setClickable(true);
					m_text = df.format(m_dMinValue);
					numberEdit.setText(m_text);
				} else
				if(m_dMaxValue <= Double.parseDouble(m_text)) {
					btnUp.setClickable(false);
					btnDown.setClickable(true);
					m_text = df.format(m_dMaxValue);
					numberEdit.setText(m_text);
				} else {
					numberEdit.setText(m_text);
					numberEdit.setFocusable(false);
					btnUp.setClickable(true);
				}
			}
		});
		
		ll.addView(btnUp);
		ll.addView(numberEdit);
		ll.addView(btnDown);
		// "#AAAAAAAA" is ARGB, so alpha AA makes the grey background partly transparent.
		ll.setBackgroundColor(Color.parseColor("#AAAAAAAA"));

		
		new AlertDialog.Builder(m_context)
		.setIcon(android.R.drawable.ic_dialog_info)
		.setTitle("NumericUpDown")
		.setView(ll)
		.setPositiveButton(OZAndroidResource.getResource(60014), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String captionText = numberEdit.getText().toString();
				// An empty box, a lone "." or "-" or "-." cannot be parsed, so the starting text (or 0
				// if that cannot be parsed either) is used.
				captionText = number(captionText);
				// Out-of-range values are replaced by the bound, and a whole-number bound is sent
				// without ".0": max 10.0 sends "10", while max 2.5 sends "2.5".
				if(Double.parseDouble(captionText) > m_dMaxValue) {
					if((m_dMaxValue % 1) > 0 || (m_dMaxValue % 1) < 0) {
						nativeOnClick(Double.toString(m_dMaxValue));
					} else {
						nativeOnClick(Integer.toString((int)m_dMaxValue));
					}
				} else
				if(Double.parseDouble(captionText) < m_dMinValue) {
					if((m_dMinValue % 1) > 0 || (m_dMinValue % 1) < 0) {
						nativeOnClick(Double.toString(m_dMinValue));
					} else {
						nativeOnClick(Integer.toString((int)m_dMinValue));
					}
				} else
				if(Double.parseDouble(captionText) % 1 > 0 || 
				   Double.parseDouble(captionText) % 1 < 0) {
					String str = captionText;
					while(str.endsWith("0")) {
						str = str.substring(0, str.length()-1);
					}
					nativeOnClick(str);
				} else {
					nativeOnClick(Integer.toString((int)Double.parseDouble(captionText)));
				}
				
				UpdateValue();
			}

		})
		.setNegativeButton(OZAndroidResource.getResource(60015), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				
				// Cancel makes no native call; it only puts back the starting text.
				m_text = m_textClone;
				UpdateValue();
			}
		}).create().show();
	}
	
	public native void nativeOnClick(String value);
	
	@Override
	public void realDraw(Canvas canvas, float left,
			float top, float right, float bottom, float scale,
			int fontsize, Typeface typeface) {
		// Only records the bounds; nothing is painted here.
		setComponentBounds(left, top, right, bottom, scale);
	}
}
