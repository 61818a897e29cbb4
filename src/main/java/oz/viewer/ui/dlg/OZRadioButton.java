package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.widget.RadioButton;

import oz.main.OZStorage;

/**
 * @brief  This class is for Radio Button control in each viewer settings page.
  */
public class OZRadioButton extends RadioButton{

	 /** 
	 * @brief 	Constructor of OZRadioButton.java
	 * @param 	context
	 */
	public OZRadioButton(Context context) {
		super(context);
		
		setTextColor(Color.BLACK);
		// Screens with scaled density at most 1.0 get 16sp text; denser screens get 12sp.
		if(OZStorage.m_scaledDensity<=1.0){
			setTextSize(16);
		}else{
			setTextSize(12);
		}
	}
	/** 
	 * @brief 	enable this button
	 * @param 	isEnable
	 */
	public void setEnabled(boolean isEnable) {
		// The text color is set by hand, so the enabled state must be mirrored here to show grey
		// when disabled.
		super.setEnabled(isEnable);
		if(isEnable){
			setTextColor(Color.BLACK);
		}else{
			setTextColor(Color.LTGRAY);
			setHighlightColor(Color.DKGRAY);
		}
	} 
}
