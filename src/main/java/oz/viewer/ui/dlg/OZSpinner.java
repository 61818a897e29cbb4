package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.widget.Spinner;
import android.widget.TextView;

import oz.main.OZStorage;

/** 
 * @brief 	This class is for Spinner control in Viewer  
  */
public class OZSpinner extends Spinner {
	

	TextView tv;			/* TextView control used as title of spinner */
	
	/** 
	 * @brief	Constructor of OZSpinner.java 
	 * @param	context
	 */
	public OZSpinner(Context context) {
		super(context);
		
		// The title is not added to the spinner's own layout. Whoever shows it takes it from
		// getTextView().
		tv = new TextView(context); 

		/* Spinner title size */
		if(OZStorage.m_scaledDensity<=1.0){
			// Screens with scaled density at most 1.0 get 16sp; denser screens get 12sp.
			tv.setTextSize(16);
		}else{
			tv.setTextSize(12);
		}
		
		/* Spinner title setting */
		tv.setEnabled(true);
		tv.setTextColor(Color.BLACK);
		
	}
 	public void setTitleText(String text)
	{
		tv.setText(text);
	}

	/** 
	 * @brief	set enable spinner
	 * @param	isEnable
	 */
	@Override
	public void setEnabled(boolean isEnable)
	{ 
		// The title color follows the enabled state, so a disabled spinner's title reads grey.
		super.setEnabled(isEnable);
		if(isEnable){
			tv.setTextColor(Color.BLACK);
		}else{
			tv.setTextColor(Color.LTGRAY);
		}
	}
	/** 
	 * @brief	get spinner title
	 */
	public TextView getTextView(){
		return tv;
	} 
}
