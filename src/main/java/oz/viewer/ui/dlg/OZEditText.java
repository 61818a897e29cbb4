/*
 * An EditText that by default accepts no typed input and ignores touch focus, with a companion
 * TextView title exposed for the caller to lay out; enabling or disabling recolors both black or
 * light gray.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import oz.main.OZStorage;

public class OZEditText extends EditText {
	boolean m_isInputType = false;
	TextView tv;
	
	public OZEditText(Context context) { this(context, false); }
	
	public OZEditText(Context context, boolean isInputType) {
		super(context);
		m_isInputType = isInputType;
		if(m_isInputType == false) {
			this.setInputType(InputType.TYPE_NULL);
			this.setFocusableInTouchMode(false);
		}
		this.setSingleLine(true);
		OZUtilView.setEditTextDefaultSetting(this);
		setPrivateImeOptions("defaultInputmode=english");
		
		tv = new TextView(context);
		if(OZStorage.m_scaledDensity <= 1.0) {
			tv.setTextSize(16.0f);
		} else {
			tv.setTextSize(12.0f);
		}
		tv.setEnabled(true);
		tv.setTextColor(Color.BLACK);
	}
	
	public void setTitleText(String value) {
		tv.setText(value);
	}
	
	@Override
	public void setEnabled(boolean enable) {
		super.setEnabled(enable);
		// For non-input fields, enabling restores touch focus but leaves the input type at
		// TYPE_NULL, and disabling reapplies both restrictions.
		if(enable) {
			if(m_isInputType == false) 
				setFocusableInTouchMode(true);
			tv.setTextColor(Color.BLACK);
			setTextColor(Color.BLACK);
		} else {
			if(m_isInputType == false) {
				setInputType(InputType.TYPE_NULL);
				setFocusableInTouchMode(false);
			}
			
			tv.setTextColor(Color.LTGRAY);
			setTextColor(Color.LTGRAY);
		}
	}
	
	public TextView getTextView() {
		return tv;
	}
}
