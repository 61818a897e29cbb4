/*
 * Builds an email form inside a scroll view, with fields for recipients, cc, bcc, subject, a
 * read-only attachment path and an optional body. It also builds an options dialog, created on
 * first use, for the mail server, port, sender and login. Callers construct the view, call init()
 * and then showDialog(), and pass the hosting Dialog through setDialog() so the header buttons can
 * close it. Field values are read and written through integer ids with
 * getComponentText/setComponentText and getComponentChecked/setComponentChecked. The header OK
 * buttons hand control to native code through nativeOnOK and nativeOnOptionOK.
 */
package oz.viewer.ui.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

//This Class is for Email 
public class OZEmailDlg extends ScrollView
{
	/**
	 * Called by the main header's OK button before the host dialog is dismissed; its boolean
	 * result is not checked there.
	 */
	public native boolean nativeOnOK();
	/**
	 * Called by the options header's OK button; the options dialog closes only when this returns
	 * true.
	 */
	public native boolean nativeOnOptionOK();
	/**
	 * Icon view for the options link row; initOption gives it a background loaded from an asset.
	 */
	TextView m_ctlMailOption = null;				//Option Menu
		
	//Main View Control	
	Context m_context;  
	/**
	 * Main form fields, all created in init(); each also has a compID case in the text accessors.
	 */
	EditText m_strTo, m_strCc, m_strBcc, m_strSubject, m_strBody, m_strAttachedfile;	

	//Option View Control
	OZEditText m_strServerIP, m_nServerPort, m_strFrom;
	/**
	 * Login fields; they are enabled only while m_bAuth is checked, through its listener and when
	 * the options dialog is first built.
	 */
	OZEditText m_strID, m_strPass;
	OZCheckBox m_bAuth = null;	
	/**
	 * These ids serve both as view ids and as the compID keys of the get/set methods; all twelve
	 * values are distinct, 1 through 12.
	 */
	private final int i_strServerIP = 1, i_nServerPort = 2, i_strFrom = 3, i_strTo = 4, i_strCc = 5, i_strBcc = 6;
	private final int i_strSubject = 7, i_strBody = 8, i_strAttachedfile = 9, i_bAuth = 10, i_strID = 11, i_strPass = 12;
	
	/**
	 * Read only by showDialog; when false, the body label and field are never added, but m_strBody
	 * still exists and its text can still be set and read by id.
	 */
	private boolean bShow = true;
	
	/**
	 * A ScrollView holds a single child, so every row is added to emailLayout rather than to this
	 * view.
	 */
	public OZEmailDlg(Context context) {
		super(context);
		m_context = context; 
		this.setBackgroundColor(Color.rgb(222, 223, 222)); 
		emailLayout = new LinearLayout(context);
		emailLayout.setOrientation(LinearLayout.VERTICAL);
		this.addView(emailLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Host dialog; it is set to null after the back or OK button dismisses it, so a later click on
	 * those buttons does nothing.
	 */
	Dialog m_dialog;
	public void setDialog(Dialog dialog) {
		m_dialog = dialog;
	}
	public Dialog getDialog() {
		return m_dialog;
	}
	
	/**
	 * Must run before showDialog and before any get/setComponentText call, because those use the
	 * fields created here.
	 */
	public void init(){
		m_strTo = new EditText(m_context);
		m_strTo.setId(i_strTo);
		defaultEditText(m_strTo, true);
		
		m_strCc = new EditText(m_context);
		m_strCc.setId(i_strCc);
		defaultEditText(m_strCc, true);
		
		m_strBcc = new EditText(m_context);
		m_strBcc.setId(i_strBcc);
		defaultEditText(m_strBcc, true);
		
		m_strSubject = new EditText(m_context);
		m_strSubject.setId(i_strSubject);
		defaultEditText(m_strSubject, true);					
		
		// The attachment field is disabled, so the user cannot edit it; its text comes only from
		// setComponentText.
		m_strAttachedfile = new EditText(m_context);	
		m_strAttachedfile.setId(i_strAttachedfile); 
		m_strAttachedfile.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		m_strAttachedfile.setEnabled(false);
		defaultEditText(m_strAttachedfile, true);				
		
		// The body is the only multi-line field and takes the tall, top-aligned branch of
		// defaultEditText.
		m_strBody = new EditText(m_context);
		m_strBody.setId(i_strBody);		
		defaultEditText(m_strBody, false);
				
		// The option fields are created now, even though their dialog is built later, so callers
		// can fill server settings before the options dialog is ever opened.
		initOption(); 
	}	
	
	public void initOption(){
		m_strServerIP = new OZEditText(m_context, true);
		m_strServerIP.setId(i_strServerIP); 
		m_strServerIP.setTitleText(OZAndroidResource.getResource("mail.server.address.text")); 
		m_strServerIP.setEnabled(true);
			
		m_nServerPort = new OZEditText(m_context, true);
		m_nServerPort.setId(i_nServerPort); 
		m_nServerPort.setTitleText(OZAndroidResource.getResource("mail.server.port.text"));		
		m_nServerPort.setEnabled(true);
		
		m_strFrom = new OZEditText(m_context, true);
		m_strFrom.setId(i_strFrom); 
		m_strFrom.setTitleText(OZAndroidResource.getResource("mail.send.person.text"));		
		m_strFrom.setEnabled(true);
		
		m_strID = new OZEditText(m_context, true);
		m_strID.setId(i_strID); 
		m_strID.setTitleText(OZAndroidResource.getResource("mail.auth.person.text"));		
		m_strID.setEnabled(true);
		
		m_strPass = new OZEditText(m_context, true);
		m_strPass.setId(i_strPass); 
		m_strPass.setTitleText(OZAndroidResource.getResource("mail.auth.password.text")); 
		// The password variation masks the typed characters.
		m_strPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		m_strPass.setEnabled(true);
		
		m_ctlMailOption = new TextView(m_context); 
		Drawable dr;
		// If the asset cannot be opened, the exception is ignored and the icon keeps no
		// background.
		try {
			String str = "resource/option@1.5.png";
			dr = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(str)));
			m_ctlMailOption.setBackgroundDrawable(dr);
		} catch (Exception e) { }
		
		m_bAuth = new OZCheckBox(m_context);
		m_bAuth.setLeftCheck(true);	
		m_bAuth.setText(OZAndroidResource.getResource("IDC_AUTH_CHECK"));
		
		// Turns the login fields on or off whenever the checkbox changes; an initial state set
		// before the dialog is built is also applied when the dialog is first built.
		m_bAuth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked)
				{
					m_strID.setEnabled(true);
					m_strPass.setEnabled(true);	
				}
				else
				{
					m_strID.setEnabled(false);
					m_strPass.setEnabled(false);
				}
			}			
		});
	}
	
	/**
	 * Single-line fields get the shared settings from OZUtilView. Multi-line fields get a 250 px
	 * minimum height and top gravity, so text starts at the top of the tall box.
	 */
	private void defaultEditText(EditText edit, boolean isSingleLine){ 
		edit.setSingleLine(isSingleLine);
		edit.setBackgroundResource(android.R.drawable.editbox_background_normal);
		
		if(isSingleLine == true)
			OZUtilView.setEditTextDefaultSetting(edit);
		else{
			// TextView and View each keep their own minimum height, so both are set.
			edit.setMinHeight(250);
			edit.setMinimumHeight(250);
			edit.setGravity(Gravity.TOP);
		} 
		 
		// This is a private hint to the input method for English mode; only keyboards that read
		// this option act on it.
		edit.setPrivateImeOptions("defaultInputmode=english");
	} 
	
	/**
	 * The sole child of the scroll view; showDialog appends all form rows to it.
	 */
	LinearLayout emailLayout;
	/**
	 * Built on the first click of the option row and then reused, so values typed into it persist
	 * between openings.
	 */
	Dialog optionDialog;
	/**
	 * Appends the header and every row to emailLayout. A view can have only one parent, so this
	 * should run once, after init() and after any setComponentShow call.
	 */
	public void showDialog(){		
		addTitleView(m_context, emailLayout, OZAndroidResource.getResource("mail.send.text")); 
		
		OZTextView tv = new OZTextView(m_context); 
		tv.setText(OZAndroidResource.getResource("mail.recieve.person.text"));
		emailLayout.addView(tv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));  
		
		// Each field follows the same pattern: a label, an OZLinearLayout wrapper holding the
		// field, then a separator added inside that wrapper.
		OZLinearLayout ozrLayout = new OZLinearLayout(m_context, false);
		ozrLayout.addView(m_strTo, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		emailLayout.addView(ozrLayout,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, ozrLayout);
		
		tv = new OZTextView(m_context); 
		tv.setText(OZAndroidResource.getResource("mail.recieve.cc.text"));
		emailLayout.addView(tv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)); 
		ozrLayout = new OZLinearLayout(m_context, false);
		ozrLayout.addView(m_strCc, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		emailLayout.addView(ozrLayout,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, ozrLayout);
		
		tv = new OZTextView(m_context); 
		tv.setText(OZAndroidResource.getResource("mail.recieve.bcc.text"));
		emailLayout.addView(tv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)); 
		ozrLayout = new OZLinearLayout(m_context, false);
		ozrLayout.addView(m_strBcc, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		emailLayout.addView(ozrLayout,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, ozrLayout);
		
		tv = new OZTextView(m_context); 
		tv.setText(OZAndroidResource.getResource("mail.title.text"));
		emailLayout.addView(tv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)); 
		ozrLayout = new OZLinearLayout(m_context, false);
		ozrLayout.addView(m_strSubject, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		emailLayout.addView(ozrLayout,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, ozrLayout);
		
		tv = new OZTextView(m_context); 
		tv.setText(OZAndroidResource.getResource("mail.attatch.text"));
		emailLayout.addView(tv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));  
		ozrLayout = new OZLinearLayout(m_context, false);
		ozrLayout.addView(m_strAttachedfile, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		emailLayout.addView(ozrLayout,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, ozrLayout);
		
		// The body row appears only when setComponentShow(false) has not been called before this
		// point.
		if(bShow == true) {
			tv = new OZTextView(m_context); 
			tv.setText(OZAndroidResource.getResource("mail.contents.text"));
			emailLayout.addView(tv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)); 
			ozrLayout = new OZLinearLayout(m_context, false);
			ozrLayout.addView(m_strBody, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));   
			emailLayout.addView(ozrLayout,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)); 
			OZUtilView.addSeperaterView(m_context, ozrLayout);
		} 
				
						
		// This row opens the options dialog; m_ctlMailOption is the icon shown in it.
		ViewGroup optionView = OZUtilView.getDialogLogLinkView(m_context, OZAndroidResource.getResource("IDC_EMAIL_OPTION"), m_ctlMailOption);  
		optionView.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// The options layout is built only on the first click; later clicks only resize
				// and show the existing dialog.
				if(optionDialog == null) {
					optionDialog = new Dialog(m_context);
					optionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					 
					LinearLayout emailOptionLayout = new LinearLayout(m_context);
					emailOptionLayout.setOrientation(LinearLayout.VERTICAL);
					emailOptionLayout.setBackgroundColor(Color.rgb(222, 222, 222));
					addOptionTitleView(m_context, emailOptionLayout, OZAndroidResource.getResource("IDC_EMAIL_OPTION"));
										
					OZTextView tv = new OZTextView(m_context); 
					tv.setText(OZAndroidResource.getResource("smtp.server.information.text"));
					emailOptionLayout.addView(tv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));  
									
					// The server address and port share one wrapper, with a component separator
					// between them.
					OZLinearLayout ozrLayout = new OZLinearLayout(m_context, true);
					ViewGroup edit = OZUtilView.getEditBox(m_context, m_strServerIP);	
					ozrLayout.addView(edit, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					OZUtilView.addComponentSeperaterView(m_context, ozrLayout);

					edit = OZUtilView.getEditBox(m_context, m_nServerPort);	
					ozrLayout.addView(edit, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));	
					emailOptionLayout.addView(ozrLayout,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)); 
					OZUtilView.addSeperaterView(m_context, emailOptionLayout);
					 
					ozrLayout = new OZLinearLayout(m_context, false);
					edit = OZUtilView.getEditBox(m_context, m_strFrom);	
					ozrLayout.addView(edit, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					emailOptionLayout.addView(ozrLayout,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));						
					OZUtilView.addSeperaterView(m_context, emailOptionLayout);
					
					ozrLayout = new OZLinearLayout(m_context, false);
					ozrLayout.addView(m_bAuth, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));  
					emailOptionLayout.addView(ozrLayout,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)); 
					
					// The change listener fires only on changes, so the current checkbox state is
					// copied to the login fields here when the dialog is built.
					if(m_bAuth.isChecked())
					{
						m_strID.setEnabled(true);
						m_strPass.setEnabled(true);							
					}
					else
					{
						m_strID.setEnabled(false);
						m_strPass.setEnabled(false);
					}
					
					ozrLayout = new OZLinearLayout(m_context, true);
					edit = OZUtilView.getEditBox(m_context, m_strID);	
					ozrLayout.addView(edit, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					OZUtilView.addComponentSeperaterView(m_context, ozrLayout); 

					edit = OZUtilView.getEditBox(m_context, m_strPass);	
					ozrLayout.addView(edit, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));	 
					emailOptionLayout.addView(ozrLayout,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)); 
					
					optionDialog.setContentView(emailOptionLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				}
				// The size is recomputed before every show, so the dialog follows the display size
				// as it is at each opening.
				dialogSizeSetting(optionDialog);
				optionDialog.show();
			}			
		});
		
		
		ozrLayout = new OZLinearLayout(m_context, true);
		emailLayout.addView(ozrLayout,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)); 
		// The link row is 55 px high at a scaled density of 1 or less and 70 px above that; for
		// example, a density of 1.5 gives 70.
		if (OZStorage.m_scaledDensity <= 1.f) {
			ozrLayout.addView(optionView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 55));	
		} else { 
			ozrLayout.addView(optionView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 70));	
		} 
		
		// A blank 30 px spacer below the option row.
		emailLayout.addView(new TextView(m_context), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 30));
		
		// An empty text view appended as the last row.
		tv = new OZTextView(m_context); 
		tv.setText("");
		emailLayout.addView(tv,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
	}
	
	/**
	 * Sizes the dialog from the default display. The width is the shorter side minus 30 and the
	 * height is the full height minus 100. For example, 1080x1920 gives 1050x1820, and 1920x1080
	 * gives 1050x980. A null dialog is ignored.
	 */
	private void dialogSizeSetting(Dialog _dialog){
		if(_dialog == null) return;
		Display display = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
		DisplayMetrics dm = new DisplayMetrics();
			  
		display.getMetrics(dm);  
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		    
		WindowManager.LayoutParams params = _dialog.getWindow().getAttributes();
		params.width = Math.min(width, height) - 30;
		params.height = height - 100;	    
		_dialog.getWindow().setAttributes(params);
	} 
	
	private void event(EditText edit, int inputType){ 
		edit.setInputType(inputType);  
	}

	public void setComponentEnable(int compID, boolean bEnable)
	{		
	}
	
	public boolean getComponentEnable(int compID)
	{
		return false;
	}
	
	public void setComponentShow(boolean bShow) {
		this.bShow = bShow;
	}
	
	/**
	 * Only i_bAuth is handled and other ids are ignored. Checking or unchecking fires the
	 * listener, which enables or disables the login fields.
	 */
	public void setComponentChecked(int compID, boolean bChecked)
	{		
		
		switch(compID)
		{			
		case i_bAuth:
			m_bAuth.setChecked(bChecked);
			break;
		}
	}
	
	/**
	 * Returns the auth checkbox state for i_bAuth and false for any other id.
	 */
	public boolean getComponentChecked(int compID)
	{
		switch(compID)
		{
		case i_bAuth:
			return m_bAuth.isChecked();
		}
		return false;
	}	
	
	/**
	 * Routes text to the field matching compID; an unknown id does nothing. Option fields can be
	 * set before the options dialog is built, because initOption already created them.
	 */
	public void setComponentText(int compID, String strContent) 
	{
		switch(compID)
		{
		case i_strServerIP:
			m_strServerIP.setText(strContent);			
			break;
		case i_nServerPort:
			m_nServerPort.setText(strContent);
			break;
		case i_strFrom:
			m_strFrom.setText(strContent);
			break;
		case i_strID:
			m_strID.setText(strContent);			
			break;
		case i_strPass:
			m_strPass.setText(strContent);
			break;
		case i_strTo:
			m_strTo.setText(strContent);
			break;
		case i_strCc:
			m_strCc.setText(strContent);
			break;
		case i_strBcc:
			m_strBcc.setText(strContent);
			break;
		case i_strSubject:
			m_strSubject.setText(strContent);
			break;
		case i_strBody:
			m_strBody.setText(strContent);
			break;
		case i_strAttachedfile:
			// Backslashes become forward slashes, so "C:\docs\a.pdf" becomes "C:/docs/a.pdf". The
			// cursor is then placed at the end so the file name at the end of a long path stays
			// visible. A null value clears the field.
			if (strContent != null)
			{
				strContent = strContent.replace("\\", "/");
				m_strAttachedfile.setText(strContent);
				m_strAttachedfile.setSelection(strContent.length());
			}
			else {
				m_strAttachedfile.setText(""); 
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns the current text of the field matching compID. An unknown id, including i_bAuth,
	 * gives an empty string.
	 */
	public String getComponentText(int compID) 
	{
		 switch(compID)
		 {
		 case i_strServerIP:
			 return m_strServerIP.getText().toString();
		 case i_nServerPort:
			 return m_nServerPort.getText().toString();
		 case i_strFrom:
			 return m_strFrom.getText().toString();
		 case i_strID:
			 return m_strID.getText().toString();
		 case i_strPass:
			 return m_strPass.getText().toString();
		 case i_strTo:
			 return m_strTo.getText().toString();
		 case i_strCc:
			 return m_strCc.getText().toString();
		 case i_strBcc:
			 return m_strBcc.getText().toString();
		 case i_strSubject:
			 return m_strSubject.getText().toString();
		 case i_strBody:
			 return m_strBody.getText().toString();
		 case i_strAttachedfile:
			 return m_strAttachedfile.getText().toString();			 
		 }
		 return "";
	}
	
	/**
	 * Builds an 80 px dark header with a back button, a centered title, an OK button and 20 px
	 * spacers at both ends, then a 1 px white line. Back only dismisses the host dialog, while OK
	 * first calls nativeOnOK. Both buttons clear m_dialog.
	 */
	private void addTitleView(Context context, ViewGroup parent, String title) {
		LinearLayout ll = new LinearLayout(context); 
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setBackgroundColor(Color.rgb(90, 90, 90));
		ll.setGravity(Gravity.CENTER_VERTICAL);
		parent.addView(ll, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 80));

		ll.addView(new TextView(context), new LinearLayout.LayoutParams(20, LayoutParams.WRAP_CONTENT));

		Button backBtn = new Button(context);
		backBtn.setTextColor(Color.BLACK);
		backBtn.setText("  " + OZAndroidResource.getResource(60015));
		backBtn.setPadding(backBtn.getLeft(), backBtn.getTop(), backBtn.getRight(), backBtn.getBottom());
		ll.addView(backBtn, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(m_dialog != null) {
					m_dialog.dismiss();	
					m_dialog = null;				
				}
			}
		});

		TextView tv = new TextView(context);
		tv.setText(title);
		tv.setTextSize(24);
		tv.setTextColor(Color.rgb(245, 245, 245));
		tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		// Weight 0.5 lets the title take the space left between the two buttons, which pushes OK
		// to the right end.
		ll.addView(tv, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 0.5f));

		Button okBtn = new Button(context);
		okBtn.setTextColor(Color.BLACK);
		okBtn.setText(OZAndroidResource.getResource("mail.send.ok.text")); 
		okBtn.setPadding(okBtn.getLeft(), okBtn.getTop(), okBtn.getRight(), okBtn.getBottom());
		ll.addView(okBtn, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		ll.addView(new TextView(context), new LinearLayout.LayoutParams(20, LayoutParams.WRAP_CONTENT));

		// Both backgrounds are loaded in one try block, so if the back image fails, the confirm
		// image is not loaded either.
		Drawable dr;
		try {
			String str = "resource/back@1.5.png";
			dr = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(str))); 
			backBtn.setBackgroundDrawable(dr);
			
			str = "resource/confirm@1.5.png"; 
			dr = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(str)));
			okBtn.setBackgroundDrawable(dr);
		} catch (Exception e) {
		}
		// The host is dismissed whatever nativeOnOK returns.
		okBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				nativeOnOK();
				if(m_dialog != null) {
					m_dialog.dismiss();
					m_dialog = null;					
				}
			}
		});

		tv = new TextView(context);
		tv.setBackgroundColor(Color.WHITE);
		parent.addView(tv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
	}
	
	/**
	 * Mirrors addTitleView for the options dialog. Back dismisses without clearing optionDialog,
	 * so the same dialog and its typed values are shown again on the next click. OK keeps the
	 * dialog open unless nativeOnOptionOK returns true.
	 */
	private void addOptionTitleView(Context context, ViewGroup parent, String title) {
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setBackgroundColor(Color.rgb(90, 90, 90));
		ll.setGravity(Gravity.CENTER_VERTICAL);
		parent.addView(ll, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 80));

		ll.addView(new TextView(context), new LinearLayout.LayoutParams(20, LayoutParams.WRAP_CONTENT));

		Button backBtn = new Button(context);
		backBtn.setTextColor(Color.BLACK);
		backBtn.setText("  " + OZAndroidResource.getResource(60015));
		backBtn.setPadding(backBtn.getLeft(), backBtn.getTop(), backBtn.getRight(), backBtn.getBottom());
		ll.addView(backBtn, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(optionDialog != null) {
					optionDialog.dismiss();
				}
			}
		});

		TextView tv = new TextView(context);
		tv.setText(title);
		tv.setTextSize(24);
		tv.setTextColor(Color.rgb(245, 245, 245));
		tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		ll.addView(tv, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 0.5f));
		 
		Button okBtn = new Button(context);
		okBtn.setTextColor(Color.BLACK);
		okBtn.setText(OZAndroidResource.getResource(60014)); 
		okBtn.setPadding(okBtn.getLeft(), okBtn.getTop(), okBtn.getRight(), okBtn.getBottom());
		ll.addView(okBtn, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		ll.addView(new TextView(context), new LinearLayout.LayoutParams(20, LayoutParams.WRAP_CONTENT));

		Drawable dr;
		try {
			String str = "resource/back@1.5.png";
			dr = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(str))); 
			backBtn.setBackgroundDrawable(dr);
			
			str = "resource/confirm@1.5.png"; 
			dr = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(str)));
			okBtn.setBackgroundDrawable(dr);
		} catch (Exception e) {
		}
		// A false result from native code leaves the options dialog open, so the user can correct
		// the settings.
		okBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) { 
				boolean res = nativeOnOptionOK();
				if(res && optionDialog != null) {
					optionDialog.dismiss();									
				}
			}
		});

		// A 1 px white divider under the options header, matching the main header.
		tv = new TextView(context);
		tv.setBackgroundColor(Color.WHITE);
		parent.addView(tv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
	}
}
