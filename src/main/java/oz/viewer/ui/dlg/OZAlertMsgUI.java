/*
 * Lays out an alert body inside a FrameLayout. The constructor creates a white vertical column.
 * addTitleView puts the title strip and a 1 px separator into it, then ui() appends the scrolling
 * message and the close button, so this call order keeps the title on top. The title and message
 * are stored in fields before either helper runs, since both read them from there. On API levels
 * above Honeycomb the title, message and button text are set to black.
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

/**
 * Dialog body with a title bar, a scrolling read-only message and a close button that dismisses
 * m_dialog.
 */
public class OZAlertMsgUI extends FrameLayout{
	
	Context m_context;
	Dialog  m_dialog;
	LinearLayout alertLayout;
	
	String m_title = "";
	String m_msg = "";
	
	LinearLayout ll = null;
	EditText msgEdit = null;
	ScrollView msgScroll = null;
	
	/**
	 * Fixed pixel width of the title label; the strip around it still matches the parent width.
	 */
	int WIDTHSIZE = 400;
	
	public OZAlertMsgUI(Context context, Dialog dialog, String title, String msg){
		super(context);
		m_context = context;
		m_dialog = dialog;
		
		alertLayout = new LinearLayout(context);
		alertLayout.setBackgroundColor(Color.WHITE);
		alertLayout.setOrientation(LinearLayout.VERTICAL);

		m_title = title;
		m_msg = msg;
		
		// Must run before ui() so the title ends up above the message in alertLayout.
		addTitleView(context, alertLayout);
		
		ui();
		
		addView(alertLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f));
		
		
	}
	
	private void addTitleView(Context context, ViewGroup parent){
		LinearLayout tl = new LinearLayout(context);
		tl.setBackgroundColor(Color.rgb(85, 119, 152));
		tl.setGravity(Gravity.CENTER_VERTICAL);
		
		parent.addView(tl, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		TextView tv = new TextView(context);
		tv.setText("  " + m_title);
		// Above HONEYCOMB the title text is black on the blue strip; at HONEYCOMB or below a
		// near-white color is used.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)
			tv.setTextColor(Color.rgb(0, 0, 0));
		else
			tv.setTextColor(Color.rgb(245, 245, 245));
		
		
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tl.addView(tv, new LinearLayout.LayoutParams(WIDTHSIZE, 35));
		
		tv = new TextView(context);
		tv.setBackgroundColor(Color.WHITE);
		parent.addView(tv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
	}
	
	private ViewGroup ui(){
		
		msgScroll = new ScrollView(m_context);
		
		
		msgEdit = new EditText(m_context);
		// A touch does not focus the message box, so the text is shown in an input-styled box
		// without touch editing.
		msgEdit.setFocusableInTouchMode(false);
		msgEdit.setBackgroundResource(android.R.drawable.edit_text);
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)
			msgEdit.setTextColor(Color.rgb(0, 0, 0));
		msgEdit.setText(m_msg);
		
		msgScroll.addView(msgEdit);
		
		// The message scrolls inside msgScroll. The close button is added after it, so it sits
		// underneath.
		alertLayout.addView(msgScroll, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0.8f));
		
		Button closeBtn = new Button(m_context);
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)
			closeBtn.setTextColor(Color.rgb(0, 0, 0));
		// Spaces on both sides of the resource string widen the label inside the button.
		closeBtn.setText(" " + OZAndroidResource.getResource(60014) + " ");
		closeBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { m_dialog.dismiss(); }
		});
			
		// Added without explicit params, so the vertical column's default layout parameters apply
		// below the message.
		alertLayout.addView(closeBtn);
		
		    	
		return ll;
	}
}
