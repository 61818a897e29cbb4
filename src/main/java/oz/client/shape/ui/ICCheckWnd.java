/*
 * Holds a checkbox's checked state; an enabled click flips it, reports the new value to native
 * code and redraws the page view.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.view.View;

import oz.main.OZPageView;

public class ICCheckWnd extends OZInputComponent {
	boolean m_isChecked;

	public ICCheckWnd(Context context) {
		super(context);
		bringToFront();
		m_inputControlType = CHECKBOX;
	}

	protected void setComponentChecked(boolean isChecked) {
		m_isChecked = isChecked;
	}

	public native void nativeOnCheck(boolean isChecked);

	public void onClick(View v, OZPageView pageView) {
		if (!m_isEnabled)
			return;
		// Toggled before the native call, so nativeOnCheck receives the new state.
		m_isChecked = !m_isChecked;
		nativeOnCheck(m_isChecked);
		pageView.invalidate();
	}
}
