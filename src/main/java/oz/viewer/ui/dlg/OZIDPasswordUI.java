/*
 * Builds the content of a credential prompt: a white column with a blue-grey title bar, a user ID
 * row, a masked password row, a separator and confirm/cancel buttons. The caller supplies the
 * Dialog this view sits in and the MainFrameView that receives the result. Confirm hides the
 * keyboard, dismisses the dialog and, about 100 ms later, passes the typed ID and password to
 * m_frame.nativOnSetIDPassword with false. Cancel dismisses at once and passes true with empty
 * strings.
 */
package oz.viewer.ui.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import oz.main.MainFrameView;
import oz.resource.OZAndroidResource;

public class OZIDPasswordUI extends FrameLayout {
	/**
	 * Fixed width in raw pixels, given to the title label in addTitleView.
	 */
	int WIDTHSIZE = 400;
	LinearLayout alertLayout;

	Context m_context;
	Dialog m_dialog;
	MainFrameView m_frame;
	
	/**
	 * Created in ui(), which the constructor calls, so both are set once construction ends. The
	 * button handlers read them.
	 */
	EditText idEdit = null;
	EditText passwordEdit = null;
	
	public OZIDPasswordUI(Context context,Dialog dialog,MainFrameView frame) {
		super(context);
	
		m_context = context;
		m_dialog = dialog;
		m_frame = frame;
		
		alertLayout = new LinearLayout(context); 
		alertLayout.setBackgroundColor(Color.WHITE);
		alertLayout.setOrientation(LinearLayout.VERTICAL);

		// The title is added before ui() so that it sits at the top of the vertical column.
		addTitleView(context, alertLayout);

		ui();
		addView(alertLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,1.0f));
	}
	
	private void addTitleView(Context context, ViewGroup parent) {
        LinearLayout tl = new LinearLayout(context);
        tl.setBackgroundColor(Color.rgb(85, 119, 152));
        tl.setGravity(Gravity.CENTER_VERTICAL);
        parent.addView(tl, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TextView tv = new TextView(context);
        tv.setText("  "+OZAndroidResource.getResource("security.dlg.security.label"));
        tv.setTextColor(Color.rgb(245, 245, 245));
        tv.setGravity(Gravity.CENTER_VERTICAL);

        // Width WIDTHSIZE (400) and height 35 are raw pixels, not scaled for screen density.
        tl.addView(tv, new LinearLayout.LayoutParams(WIDTHSIZE,35));

        // A 1 px tall white strip under the title bar that acts as a divider.
        tv = new TextView(context);
        tv.setBackgroundColor(Color.WHITE);
        parent.addView(tv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

	private void ui() {
		LinearLayout ll = new LinearLayout(m_context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		
		TextView idLabel = new TextView(m_context);
		idLabel.setTextColor(Color.BLACK);
		idLabel.setText("  "+OZAndroidResource.getResource("security.dlg.user.id.label"));
		idLabel.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL );		
		
		idEdit = new EditText(m_context);
		idEdit.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
		idEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		// Hands a private option string to the active input method; its effect depends on that
		// keyboard.
		idEdit.setPrivateImeOptions("defaultInputmode=english");
		
		// Both children ask for MATCH_PARENT width with weights, so LinearLayout shares the
		// negative leftover space by weight. On a 1000 px row the label gets about 1000 - 0.7*1000
		// = 300 px and the field about 700 px.
		ll.addView(idLabel,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,0.7f) );
		ll.addView(idEdit,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,0.3f) );
		alertLayout.addView(ll);
		
		ll = new LinearLayout(m_context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		
		TextView passwordLabel = new TextView(m_context);
		passwordLabel.setTextColor(Color.BLACK);
		passwordLabel.setText("  "+OZAndroidResource.getResource("security.dlg.user.pwd.label"));
		passwordLabel.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL );
		
		passwordEdit = new EditText(m_context);
		passwordEdit.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL );
		// Combining the text class with the password variation masks the typed characters.
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		
		ll.addView(passwordLabel,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,0.7f) );
		ll.addView(passwordEdit,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,0.3f) );
		alertLayout.addView(ll);
		
		OZUtilView.addSeperaterTopMarginZeroView(m_context, alertLayout);
		
		ll = new LinearLayout(m_context);
		ll.setOrientation(LinearLayout.HORIZONTAL);			
		ll.setGravity(Gravity.CENTER_VERTICAL);
		
		Button confirmBtn = new Button(m_context);
	    confirmBtn.setText(" "+OZAndroidResource.getResource(60014)+" ");
	    confirmBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// postAtFrontOfQueue runs the keyboard hiding and the dismissal ahead of other
				// pending messages. getHandler is usable here because the clicked view is attached
				// to a window.
				getHandler().postAtFrontOfQueue(new Runnable() {
					public void run() {
						InputMethodManager imm;
						imm = (InputMethodManager) m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
			    		// HIDE_IMPLICIT_ONLY hides the keyboard only when it was not shown
			    		// explicitly by the user.
			    		imm.hideSoftInputFromWindow(idEdit.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
						imm = (InputMethodManager) m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
			    		imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
						m_dialog.dismiss();
					}
				});
	
				// Runs about 100 ms after the click, so after the dismissal above. The EditText
				// objects still hold their text, so the values read here are what the user typed.
				// postInvalidate then asks the frame to redraw.
				getHandler().postDelayed(new Runnable() {
					public void run() {
						m_frame.nativOnSetIDPassword(false, idEdit.getText().toString(),passwordEdit.getText().toString());
						m_frame.postInvalidate();
					}
				}, 100);	
			}
		});
	    
	    Button cancelBtn = new Button(m_context);
	    cancelBtn.setText(" "+OZAndroidResource.getResource(60015)+" ");
	    cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Unlike confirm, this path dismisses and reports directly inside the click, and
				// it hides the keyboard with flag 0 rather than HIDE_IMPLICIT_ONLY.
				m_dialog.dismiss();
				
				InputMethodManager imm;
				imm = (InputMethodManager) m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
	    		imm.hideSoftInputFromWindow(idEdit.getWindowToken(), 0);
	    		imm = (InputMethodManager) m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
	    		imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
				
				m_frame.nativOnSetIDPassword(true, "","");
			}
		});

		ll.addView(confirmBtn,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,0.5f) );
		ll.addView(cancelBtn,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,0.5f) );
		alertLayout.addView(ll);
	}
	


}
