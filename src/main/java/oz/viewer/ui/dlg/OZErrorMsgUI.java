/*
 * Builds the body of an error dialog: a title strip, the error code and general message, a row
 * with a detail toggle and a close button, and an optional detail section. The text fields are
 * read only when init() runs ui(), so every setComponentText call has to come before init(); later
 * calls do not change what is shown. The close button dismisses the Dialog passed to the
 * constructor.
 */
package oz.viewer.ui.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import oz.resource.OZAndroidResource;

public class OZErrorMsgUI extends FrameLayout {
	/**
	 * Fixed width, in pixels, of the general-message scroller built in ui().
	 */
	int WIDTHSIZE = 400;
	
	Context m_context;
	Dialog m_dialog;
	LinearLayout errorLayout;
	
	String errorCode = "";
	/**
	 * Default used when no general message is set, so the box still shows two blank lines.
	 */
	String generalMsg = "\n\n";
	/**
	 * An empty detail message leaves the detail button disabled.
	 */
	String detailMsg = "";	
	
	/**
	 * Ids accepted by setComponentText; any other id is ignored there.
	 */
	private final int i_errorCode = 1;
	private final int i_generalMsg = 2;
	private final int i_detailMsg = 3;
	
	LinearLayout ll = null; 
	EditText generalEdit = null, detailEdit = null;
	TextView detailLabel = null;
	ScrollView generalScroll = null, detailScroll = null;

	public OZErrorMsgUI(Context context, Dialog dialog) {
		super(context);
 
		m_context = context;
		m_dialog = dialog;
 
		errorLayout = new LinearLayout(context);
		errorLayout.setBackgroundColor(Color.WHITE);
		errorLayout.setOrientation(LinearLayout.VERTICAL);
 
		addView(errorLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
	}
	
	/**
	 * Appends the title strip and then the body, so the title always sits on top.
	 */
	public void init() 
	{
		addTitleView(m_context, errorLayout);
		errorLayout.addView(ui(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
	}
	
	private void addTitleView(Context context, ViewGroup parent) {
		LinearLayout tl = new LinearLayout(context);
	 	
		tl.setBackgroundColor(Color.rgb(85, 119, 152));
		tl.setGravity(Gravity.CENTER_VERTICAL);
		
		parent.addView(tl, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)); 
		
		TextView tv = new TextView(context);
		tv.setText("  " + OZAndroidResource.getResource(61036)); 
		// Platforms newer than Honeycomb get black title text and older ones get near-white text
		// on the blue strip.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)
		tv.setTextColor(Color.rgb(0, 0, 0));
		else
			tv.setTextColor(Color.rgb(245, 245, 245)); 
		tv.setGravity(Gravity.CENTER_VERTICAL);
		
		// The title row is a fixed 35 pixels high, not wrapped to its text.
		tl.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 35));
		
		// An empty white TextView one pixel high serves as a rule under the title.
		tv = new TextView(context);
		tv.setBackgroundColor(Color.WHITE);
		parent.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
	}
	
	private ViewGroup ui() {
		ll = new LinearLayout(m_context); 
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setBackgroundColor(Color.WHITE);
		
		TextView tv = new TextView(m_context);
		tv.setTextColor(Color.BLACK);
		
		// For error code "E01" this gives " <code label> E01\n <general label>", which puts both
		// labels on two lines of one TextView.
		String msg = " ";
		msg += OZAndroidResource.getResource("IDC_STATIC_ERRORCODE");
		msg += " "; 
		msg += errorCode;
		msg += "\n";
		msg += " ";
		msg += OZAndroidResource.getResource("IDC_STATIC_GENERAL");
		
		tv.setText(msg);
		ll.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		generalScroll = new ScrollView(m_context);
		generalEdit = new EditText(m_context);
		// Touch cannot focus the field, so the text is shown for reading and tapping does not
		// start editing.
		generalEdit.setFocusableInTouchMode(false);
		generalEdit.setBackgroundResource(android.R.drawable.editbox_background_normal);
		generalEdit.setText(generalMsg);		
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) { 
			generalEdit.setTextColor(Color.rgb(0, 0, 0));
		} 
		
		generalScroll.addView(generalEdit); 
		// Unlike the other rows, the general message uses WIDTHSIZE instead of MATCH_PARENT.
		ll.addView(generalScroll, new LinearLayout.LayoutParams(WIDTHSIZE, LinearLayout.LayoutParams.WRAP_CONTENT));		
		
		LinearLayout bl = new LinearLayout(m_context); 
		bl.setOrientation(LinearLayout.HORIZONTAL);
		
		Button detailBtn = new Button(m_context);
		detailBtn.setText(" " + OZAndroidResource.getResource("IDC_MESSAGE_DETAIL") + " ");
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB){
			detailBtn.setTextColor(Color.rgb(0, 0, 0));
		} 
		
		// Both buttons have weight 0.5, so they split the row evenly.
		bl.addView(detailBtn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f));
		// setComponentText adds "\n\n" to the detail, so the detail is trimmed before this test; a
		// detail of "  " becomes "  \n\n", trims to "", and disables the button.
		if(detailMsg != null && !"".equals(detailMsg.trim()))
		{
			detailBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// detailEdit being null means the detail section is hidden. The first click appends
					// the label and scroller after the button row. The next click removes them and
					// nulls all three, so a later click rebuilds them.
					if(detailEdit == null)
					{
						detailLabel = new TextView(m_context);
						detailLabel.setTextColor(Color.BLACK);
						
						String msg = " ";
						msg += OZAndroidResource.getResource("IDC_STATIC_DETAIL");
						 
						detailLabel.setText(msg);
						// ll already ends with the button row here, so the detail label and
						// scroller are placed below the buttons.
						ll.addView(detailLabel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
						
						detailScroll = new ScrollView(m_context);
						detailEdit = new EditText(m_context);
						detailEdit.setFocusableInTouchMode(false);
						detailEdit.setBackgroundResource(android.R.drawable.editbox_background_normal);
						detailEdit.setText(detailMsg);	
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) { 
							detailEdit.setTextColor(Color.rgb(0, 0, 0));
						} 
						
						detailScroll.addView(detailEdit);				
						ll.addView(detailScroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					} 
					else
					{
						ll.removeView(detailLabel);
						ll.removeView(detailScroll);
						detailEdit = null;
						detailScroll = null;
						detailLabel = null;
					}
				}
			});	
		}
		else
		{
			// The button stays visible but cannot be used, and on newer platforms its text is
			// grayed.
			detailBtn.setClickable(false);
			detailBtn.setEnabled(false);
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB){
				detailBtn.setTextColor(Color.GRAY);
			} 
		}
		
		Button closeBtn = new Button(m_context);
		closeBtn.setText(" " + OZAndroidResource.getResource("close.label") + " ");
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB){
			closeBtn.setTextColor(Color.rgb(0, 0, 0));
		}		
		bl.addView(closeBtn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f));
		
		closeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The field is cleared after dismiss, so this view keeps no reference to the
				// dialog.
				m_dialog.dismiss();
				m_dialog = null;
			}
		});
		
		ll.addView(bl, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return ll;
	}
	
	/**
	 * The value is stored with newlines added: id 2 with "Timeout" stores "Timeout\n", and id 3
	 * adds "\n\n".
	 */
	public void setComponentText(int compID, String value) {
		switch(compID)
		{
		case i_errorCode:
			errorCode = value;
			break;
		case i_generalMsg:
			generalMsg = value + "\n";
			break;
		case i_detailMsg:
			detailMsg = value + "\n\n";
			break;
		}
	}
}
