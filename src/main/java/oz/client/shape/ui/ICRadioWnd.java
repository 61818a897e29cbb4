/*
 * Radio button input component: each enabled click flips the checked flag, reports the new state
 * to native code and redraws the given page view.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.view.View;

import oz.main.OZPageView;

public class ICRadioWnd extends OZInputComponent {
	
	boolean m_isChecked;
	
	public ICRadioWnd(Context context) {
		super(context);
		bringToFront();
		m_inputControlType = RADIOBUTTON;
	}
	
	protected void setCheck(boolean isChecked) {
		m_isChecked = isChecked;
	}

	public native void nativeOnCheck(boolean isChecked);

	public void onClick(View v, OZPageView pageView) {
		if(!m_isEnabled) return;
		
		m_isChecked = !m_isChecked;
		nativeOnCheck(m_isChecked);
		pageView.invalidate();
	}
}
