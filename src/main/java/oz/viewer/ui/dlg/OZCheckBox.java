/*
 * A CheckBox that shows its label either in itself or in a companion TextView, which the caller
 * places elsewhere. Both texts shrink by 4 on screens whose scaled density is above 1, and both
 * turn gray when disabled.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.TextView;

import oz.main.OZStorage;

public class OZCheckBox extends CheckBox {
	boolean isLeftCheckLayout = false;
	TextView tv;
	
	public OZCheckBox(Context context) { 
		this(context, 16);
	}
	
	public OZCheckBox(Context context, int fontSize) { 
		super(context); 
		this.setTextColor(Color.rgb(49, 48, 49));
		tv = new TextView(context);
		if(OZStorage.m_scaledDensity <= 1.0) {
			tv.setTextSize(fontSize);
			setTextSize(fontSize);
		} else {
			tv.setTextSize(fontSize-4);
			setTextSize(fontSize-4);
		}
		tv.setEnabled(true);
		tv.setTextColor(Color.BLACK);
	}
	
	public void setLeftCheck(boolean leftCheck) {
		isLeftCheckLayout = leftCheck;
	}
	
	/**
	 * Unless left-check layout was set beforehand, the box keeps three spaces of text and the
	 * label goes to the companion view with the same leading padding.
	 */
	public void setText(String label) {
		if(isLeftCheckLayout) {
			super.setText(label);
		} else {
			// The label is shown in the separate text view
			super.setText("   ");
			tv.setText("   " + label);
		}
	}
	
	@Override
	public void setEnabled(boolean enable) {
		super.setEnabled(enable);
		if(enable) {
			setTextColor(Color.BLACK);
			tv.setTextColor(Color.BLACK);
		} else {
			setTextColor(Color.LTGRAY);
			tv.setTextColor(Color.LTGRAY);
		}
	}
	
	public TextView getTextView() {
		return tv;
	}
}
