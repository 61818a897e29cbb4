package oz.viewer.ui.dlg;

import android.content.Context;
import android.widget.ViewFlipper;

public class OZSaveViewFlipper extends ViewFlipper{
	
	OZSaveView save=null; //*<OZSaveView.java instance>
 	Context m_context = null; //*<current context>
 	
 	/** 
	 * @brief 	Constructor of OZSaveViewFlipper.java
	 * @param 	context
	 */
	public OZSaveViewFlipper(Context context) { 
		super(context); 
		
		this.m_context = context;
		// The save view is given this flipper when it is created; there is one per flipper.
		save = new OZSaveView(context, this);
	}
	/** 
	 * @brief 	get save view
	 */
	public OZSaveView getSaveView(){
		// Each fetch raises the flipper above its siblings.
		bringToFront();
		return save; 
	} 
	

}
