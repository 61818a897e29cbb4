/*
 * Shows a password prompt inside a supplied Dialog and reports the result to a MainFrameView. The
 * constructor stacks a title bar, a label with a masked input, a separator, and a row of two
 * buttons into alertLayout. Confirm asks the frame to check the text with code 1. On true it
 * dismisses the dialog and reports success; on false it clears the field and stays open for
 * another try. Cancel sends code 0 with the current text, then dismisses the dialog and reports
 * false regardless of the reply.
 */
package oz.viewer.ui.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import oz.main.MainFrameView;
import oz.resource.OZAndroidResource;

/** 
 * @brief	This class is for Password Dialog
  */
public class OZPasswordUI extends FrameLayout{
	/**
	 * Width in pixels of the title text view, whose height is fixed at 35 pixels.
	 */
	int WIDTHSIZE = 400; //*< UI size */
	Context m_context; //*< context */
	Dialog m_dialog; //*< dialog object */
	MainFrameView m_frame; //*< main frame view */
	LinearLayout alertLayout;
	
	EditText passwordEdit = null;
	
	 /** 
	 * @brief	Constructor of OZPasswordUI.java
	 * @param	context
	 * @param	dialog
	 * @param	frame
	 */
	public OZPasswordUI(Context context, Dialog dialog, MainFrameView frame) {
		super(context);
		
		this.m_context	= context; //*< initialize context */
		this.m_dialog	= dialog; //*< initialize dialog */
		// Both button listeners use the dialog and the frame directly, so both must be non-null
		// before either button is tapped.
		this.m_frame	= frame; //*< initialize frame */
		
		//setting master layout of password
		alertLayout= new LinearLayout(context);
		alertLayout.setBackgroundColor(Color.WHITE); 
		alertLayout.setOrientation(LinearLayout.VERTICAL); //*< vertical style */
		
		//add title, password input and buttons
		addTitleView(context, alertLayout);
		ui();
		addView(alertLayout,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,1));
	}
	
	/** 
	 * @brief 	add title view
	 * @param 	context
	 * @param 	parent
	 */
	private void addTitleView(Context   context,ViewGroup parent){

		LinearLayout tl = new LinearLayout(context);
		tl.setBackgroundColor(Color.rgb(85, 119, 152));  
		tl.setGravity(Gravity.CENTER_VERTICAL);
		parent.addView(tl,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		
		TextView tv = new TextView(context);
		
		tv.setText("  "+OZAndroidResource.getResource("password.confirm.label"));
		tv.setTextColor(Color.rgb(245, 245, 245));
		tv.setGravity(Gravity.CENTER_VERTICAL);  
		tl.addView(tv,new LinearLayout.LayoutParams(WIDTHSIZE,35)); 
		
		tv = new TextView(context);
		tv.setBackgroundColor(Color.WHITE);
		parent.addView(tv,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1));
	}
	
	private void ui(){
		LinearLayout ll = new LinearLayout(m_context);  
		ll.setOrientation(LinearLayout.HORIZONTAL);
		
		TextView passwordLabel = new TextView(m_context);
		passwordLabel.setTextColor(Color.BLACK);
		passwordLabel.setText("  "+OZAndroidResource.getResource("password.label"));
		passwordLabel.setGravity(Gravity.LEFT	|	Gravity.CENTER_VERTICAL);  

		passwordEdit 	= new EditText(m_context);
		passwordEdit.setGravity(Gravity.LEFT	|	Gravity.CENTER_VERTICAL); 
		// The password variation masks the characters as they are typed.
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			
		// When every width is MATCH_PARENT, LinearLayout shares out the shortfall by weight, so
		// the shares are reversed. For a row width W, the label gets W minus 0.7W, which is 0.3W,
		// and the edit gets 0.7W.
		ll.addView(passwordLabel,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT,0.7f));
		ll.addView(passwordEdit,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT,0.3f));
		alertLayout.addView(ll); 
		OZUtilView.addSeperaterTopMarginZeroView(m_context, alertLayout);
		
		//confirm and cancel
		ll= new LinearLayout(m_context);  
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setGravity(Gravity.CENTER_VERTICAL);  
		
		//confirm
		Button confirmBtn = new Button(m_context);  
		confirmBtn.setText(" "+OZAndroidResource.getResource(60014)+" " );
		confirmBtn.setOnClickListener(new OnClickListener() { 
			public void onClick(View v) {
				boolean isOK;
				// On true the dialog is dismissed before the frame is told through
				// nativOnPasswordOK. On false only the field is cleared and the dialog stays up.
				isOK = m_frame.nativOnPasswordConfirm(1,passwordEdit.getText().toString());
				if(isOK){	
					m_dialog.dismiss();
					m_frame.nativOnPasswordOK(isOK);
				} else { 
					passwordEdit.setText("");
				}
			}
		});  
		//cancel
		Button cancelBtn = new Button(m_context);  
		cancelBtn.setText(" "+ OZAndroidResource.getResource(60015)+" " );
		cancelBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The frame's reply is ignored here, and code 0 marks this as a cancel rather than
				// a check.
				m_frame.nativOnPasswordConfirm(0,passwordEdit.getText().toString());
				m_dialog.dismiss();
				m_frame.nativOnPasswordOK(false);
			}   
		});
		
		// Equal 0.5 weights split the row evenly between the two buttons.
		ll.addView(confirmBtn,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT,0.5f));
		ll.addView(cancelBtn,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT,0.5f));
		alertLayout.addView(ll); 
	}
}
