package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import oz.resource.OZAndroidResource;

/**
 * A ScrollView that holds one vertical LinearLayout. That layout grows as showDialog() adds
 * section labels, rows of controls and separators.
 */
public class OZPDFOptionView extends ScrollView implements CompoundButton.OnCheckedChangeListener
{
	/**
	 * Context used to create every child view and to look up the input method service. It is
	 * stored by the constructor before init() or showDialog() can run.
	 */
	Context 	m_context;

	/**
	 * The nine text fields and four checkboxes stay null until init() runs, so any setter or
	 * getter called before init() throws a NullPointerException.
	 */
	OZEditText m_ctrlTitle;
	OZEditText m_ctrlAuthor;
	OZEditText m_ctrlSubject;
	OZEditText m_ctrlKeyWord;
	OZEditText m_ctrlCreator;
	OZEditText m_ctrlPassword1;
	OZEditText m_ctrlPassword2;
	OZEditText m_ctrlMasterPassword1;
	OZEditText m_ctrlMasterPassword2;
	OZCheckBox m_ctrlPrintProction;
	OZCheckBox m_ctrlContentsCopy;
	OZCheckBox m_ctrlChartToImage;
	OZCheckBox m_ctrlFontEmbed;
	
	/**
	 * Single child of this ScrollView. Every section header, row and separator is appended to it
	 * in showDialog().
	 */
	LinearLayout pdfLayout = null;
	
    /**
     * Control IDs used by setComponentEnable, setComponentChecked, setComponentText and
     * getComponentText. IDs 1–9 are text fields and 10–13 are checkboxes, and the switch cases
     * hard-code the same numbers. Changing a value here therefore does not change which control a
     * caller reaches.
     */
    public static int i_ctrlTitle           = 1;
    public static int i_ctrlAuthor          = 2;
    public static int i_ctrlSubject         = 3;
    public static int i_ctrlKeyWord         = 4;
    public static int i_ctrlCreator         = 5;
    public static int i_ctrlPassword1       = 6;
    public static int i_ctrlPassword2       = 7;
    public static int i_ctrlMasterPassword1 = 8;
    public static int i_ctrlMasterPassword2 = 9;
    public static int i_ctrlPrintProction   = 10;
    public static int i_ctrlContentsCopy    = 11;
    public static int i_ctrlChartToImage    = 12;
    public static int i_ctrlFontEmbed       = 13;
	
	/**
	 * Only sets the gray background and attaches the empty vertical container. No controls exist
	 * until init() is called.
	 */
	public OZPDFOptionView(Context context)
	{
		super(context);
		m_context = context;
		this.setBackgroundColor(Color.rgb(222, 222, 222));
		pdfLayout = new LinearLayout(context);
		pdfLayout.setOrientation(LinearLayout.VERTICAL);
		this.addView(pdfLayout);
	}
	
	public void UpdateData(boolean isUpdate)
	{
		
	}
	
	/**
	 * Creates the 13 controls and gives each its localized caption from OZAndroidResource, but
	 * adds none of them to the layout. showDialog() must come afterwards to make them visible.
	 */
	public void init()
	{
		m_ctrlTitle = new OZEditText(m_context);				
		m_ctrlTitle.setTitleText(OZAndroidResource.getResource("title.text"));
		
		m_ctrlAuthor = new OZEditText(m_context);				
		m_ctrlAuthor.setTitleText(OZAndroidResource.getResource("writer.text"));
		
		m_ctrlSubject = new OZEditText(m_context);				
		m_ctrlSubject.setTitleText(OZAndroidResource.getResource("subject.text"));
		
		m_ctrlKeyWord = new OZEditText(m_context);				
		m_ctrlKeyWord.setTitleText(OZAndroidResource.getResource("keyword.text"));
		
		m_ctrlCreator = new OZEditText(m_context);				
		m_ctrlCreator.setTitleText(OZAndroidResource.getResource(61116));
		
		m_ctrlPassword1 = new OZEditText(m_context);				
		m_ctrlPassword1.setTitleText(OZAndroidResource.getResource("user.password.text"));
		
		m_ctrlPassword2 = new OZEditText(m_context);				
		m_ctrlPassword2.setTitleText(OZAndroidResource.getResource("user.password.confirm.text"));
		
		m_ctrlMasterPassword1 = new OZEditText(m_context);				
		m_ctrlMasterPassword1.setTitleText(OZAndroidResource.getResource("master.password.text"));
		
		m_ctrlMasterPassword2 = new OZEditText(m_context);				
		m_ctrlMasterPassword2.setTitleText(OZAndroidResource.getResource("master.password.confirm.text"));
		
		m_ctrlPrintProction = new OZCheckBox(m_context);
		m_ctrlPrintProction.setText(OZAndroidResource.getResource("IDC_PDF_CHECK_PRINTABLE"));
		
		m_ctrlContentsCopy = new OZCheckBox(m_context);
		m_ctrlContentsCopy.setText(OZAndroidResource.getResource("IDC_PDF_CHECK_CONTENTSCOPY"));
		
		m_ctrlChartToImage = new OZCheckBox(m_context);
		m_ctrlChartToImage.setText(OZAndroidResource.getResource("IDC_PDF_CHECK_CHARTTOIMAGE"));
		
		m_ctrlFontEmbed = new OZCheckBox(m_context);
		m_ctrlFontEmbed.setText(OZAndroidResource.getResource("IDC_PDF_CHECK_FONTEMBED"));
	}
	
	/**
	 * Appends four sections in order: document information (title, author, subject, keyword,
	 * creator), open protection (user password and confirmation), edit protection (master password
	 * and confirmation), and access permission (print, contents copy). A final row without a
	 * header holds chart-to-image and font embedding. Each section is a header OZTextView followed
	 * by an OZLinearLayout row, and sections are split by addSeperaterView on pdfLayout. Calling
	 * this twice appends a second copy of the sections.
	 */
	public void showDialog()
	{
		OZTextView tv = new OZTextView(m_context);	
		tv.setText(OZAndroidResource.getResource("document.information.text"));
		pdfLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));		
		OZLinearLayout ozrLayout = new OZLinearLayout(m_context,true);
		pdfLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		
		// getEditBox wraps the field in a ViewGroup, and that wrapper, not the field itself, is
		// what gets added to the row. event() attaches touch and editor-action handling to the
		// field itself.
		ViewGroup edit = OZUtilView.getEditBox(m_context, m_ctrlTitle);		
		event(m_ctrlTitle, false);
		ozrLayout.addView(edit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(m_context,ozrLayout);
		
		edit = OZUtilView.getEditBox(m_context, m_ctrlAuthor);
		event(m_ctrlAuthor, false);
		ozrLayout.addView(edit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(m_context,ozrLayout);
		
		edit = OZUtilView.getEditBox(m_context, m_ctrlSubject);
		event(m_ctrlSubject, false);
		ozrLayout.addView(edit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));		
		OZUtilView.addComponentSeperaterView(m_context,ozrLayout);
		
		edit = OZUtilView.getEditBox(m_context, m_ctrlKeyWord);
		event(m_ctrlKeyWord, false);
		ozrLayout.addView(edit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));	
		OZUtilView.addComponentSeperaterView(m_context,ozrLayout);
		
		edit = OZUtilView.getEditBox(m_context, m_ctrlCreator);
		event(m_ctrlCreator, false);
		ozrLayout.addView(edit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		// The last field of a section gets a full-width separator on pdfLayout instead of a
		// component separator inside the row.
		OZUtilView.addSeperaterView(m_context, pdfLayout);
		
		tv = new OZTextView(m_context);	
		tv.setText(OZAndroidResource.getResource("open.protection.text"));
		pdfLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));		
		ozrLayout = new OZLinearLayout(m_context,true);
		pdfLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));		
		
		// A private IME option string; only input methods that recognize it act on it. It is set
		// before the password listeners are attached, and the same is done for all four password
		// fields.
		m_ctrlPassword1.setPrivateImeOptions("defaultInputmode=english");
		edit = OZUtilView.getEditBox(m_context, m_ctrlPassword1);
		event(m_ctrlPassword1, true);
		ozrLayout.addView(edit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(m_context,ozrLayout);
		
		m_ctrlPassword2.setPrivateImeOptions("defaultInputmode=english");
		edit = OZUtilView.getEditBox(m_context, m_ctrlPassword2);
		event(m_ctrlPassword2, true);
		ozrLayout.addView(edit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, pdfLayout);
		
		tv = new OZTextView(m_context);	
		tv.setText(OZAndroidResource.getResource("edit.protection.text"));
		pdfLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));		
		ozrLayout = new OZLinearLayout(m_context,true);
		pdfLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));	
		
		m_ctrlMasterPassword1.setPrivateImeOptions("defaultInputmode=english");
		edit = OZUtilView.getEditBox(m_context, m_ctrlMasterPassword1);
		event(m_ctrlMasterPassword1, true);
		ozrLayout.addView(edit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(m_context,ozrLayout);
		
		m_ctrlMasterPassword2.setPrivateImeOptions("defaultInputmode=english");
		edit = OZUtilView.getEditBox(m_context, m_ctrlMasterPassword2);
		event(m_ctrlMasterPassword2, true);
		ozrLayout.addView(edit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, pdfLayout);
		
		tv = new OZTextView(m_context);	
		tv.setText(OZAndroidResource.getResource("pdf.user.access.permission.label"));
		pdfLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));	
		ozrLayout = new OZLinearLayout(m_context,true);
		pdfLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));	
		
		// Checkboxes are also wrapped through OZUtilView, but their wrappers use WRAP_CONTENT
		// width instead of FILL_PARENT.
		ViewGroup check = OZUtilView.getCheckBox(m_context, m_ctrlPrintProction);
		// Each checkbox gets a fixed view ID from OZOnCheckedChangeListener and reports changes to
		// this view's onCheckedChanged.
		m_ctrlPrintProction.setId(OZOnCheckedChangeListener.PDF_CHECK1);
		m_ctrlPrintProction.setOnCheckedChangeListener(this);
		ozrLayout.addView(check, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(m_context,ozrLayout);
		
		check = OZUtilView.getCheckBox(m_context, m_ctrlContentsCopy);
		m_ctrlContentsCopy.setId(OZOnCheckedChangeListener.PDF_CHECK2);
		m_ctrlContentsCopy.setOnCheckedChangeListener(this);
		ozrLayout.addView(check, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, pdfLayout);
		
		// New row without a header label, so the chart-to-image and font-embed boxes appear
		// directly under the permission section's separator.
		ozrLayout = new OZLinearLayout(m_context,true);
		pdfLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		
		check = OZUtilView.getCheckBox(m_context, m_ctrlChartToImage);
		m_ctrlChartToImage.setId(OZOnCheckedChangeListener.PDF_CHECK3);
		m_ctrlChartToImage.setOnCheckedChangeListener(this);
		ozrLayout.addView(check, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		
		check = OZUtilView.getCheckBox(m_context, m_ctrlFontEmbed);
		m_ctrlFontEmbed.setId(OZOnCheckedChangeListener.PDF_CHECK4);
		m_ctrlFontEmbed.setOnCheckedChangeListener(this);
		ozrLayout.addView(check, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * Attaches two listeners to one field. A touch listener sets the field's input type the first
	 * time a finger goes down on it. An editor-action listener closes the soft keyboard when the
	 * user confirms input.
	 */
	private void event(final EditText edit, final boolean isPassword)
	{
		edit.setOnTouchListener(new View.OnTouchListener() {	
			public boolean onTouch(View v, MotionEvent event)
			{
				// Only ACTION_DOWN is handled. Move and up events pass through untouched.
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					edit.setFocusableInTouchMode(true);
					// Password fields get the masked TEXT_VARIATION_PASSWORD type; the others get
					// plain text. The type is set again on every touch.
					if (isPassword)
						edit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
					else
						edit.setInputType(InputType.TYPE_CLASS_TEXT);
				
					// Hides the soft keyboard with HIDE_IMPLICIT_ONLY, which leaves it open if it
					// was shown explicitly.
					InputMethodManager imm = (InputMethodManager)m_context.getSystemService(Context.INPUT_METHOD_SERVICE); 
					imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
				}
				// Returning false keeps the touch unconsumed, so the EditText's own handling
				// (focus, cursor, keyboard) still runs after this listener.
				return false;
			}
		});
		  
		edit.setOnEditorActionListener(
		    new TextView.OnEditorActionListener(){
		      @Override
		      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		    	  // Reacts only while the field is enabled, and only to the IME Done action or a
		    	  // hardware Enter key. The event is null for soft-keyboard actions, hence the
		    	  // null check before reading its key code.
		    	  if (edit.isEnabled() && (actionId == EditorInfo.IME_ACTION_DONE || (event!= null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))){
		    			 InputMethodManager imm = (InputMethodManager)m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
		    			 imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		    			 // Returning true consumes the action, so the default editor behavior for
		    			 // Done or Enter does not also run.
		    			 return true;
		  		  }
		    	   return false;		    		
		    	}
		    });
 }
	
	 /**
	  * Declared native, so a loaded native library must provide the implementation before this is
	  * called.
	  */
	 public native boolean nativeOnOK();

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
	
	}
	
	 /**
	  * Enables or disables one control by ID, covering all 13. Unknown IDs fall into default and
	  * do nothing.
	  */
	 public void setComponentEnable(int compID, boolean isEnabled)
	{
		switch (compID) 
		{
		case 1:
			m_ctrlTitle.setEnabled(isEnabled);
			break;
		case 2:
			m_ctrlAuthor.setEnabled(isEnabled);
			break;
		case 3:
			m_ctrlSubject.setEnabled(isEnabled);
			break;
		case 4:
			m_ctrlKeyWord.setEnabled(isEnabled);
			break;
		case 5:
			m_ctrlCreator.setEnabled(isEnabled);
			break;
		case 6:
			m_ctrlPassword1.setEnabled(isEnabled);
			break;
		case 7:
			m_ctrlPassword2.setEnabled(isEnabled);
			break;
		case 8:
			m_ctrlMasterPassword1.setEnabled(isEnabled);
			break;
		case 9:
			m_ctrlMasterPassword2.setEnabled(isEnabled);
			break;
		case 10:
			m_ctrlPrintProction.setEnabled(isEnabled);
			break;
		case 11:
			m_ctrlContentsCopy.setEnabled(isEnabled);
			break;
		case 12:
			m_ctrlChartToImage.setEnabled(isEnabled);
			break;
		case 13:
			m_ctrlFontEmbed.setEnabled(isEnabled);
			break;			
		default:
			break;
		}
	}

	/**
	 * Only checkbox IDs 10–13 are handled. Passing a text-field ID such as 1 is ignored.
	 */
	public void setComponentChecked(int compID, boolean isChecked)
	{		
		switch (compID) 
		{		
		case 10:
			m_ctrlPrintProction.setChecked(isChecked);
			break;
		case 11:
			m_ctrlContentsCopy.setChecked(isChecked);
			break;
		case 12:
			m_ctrlChartToImage.setChecked(isChecked);
			break;
		case 13:
			m_ctrlFontEmbed.setChecked(isChecked);
			break;
		default:
			break;
		}
	}

	/**
	 * Only text-field IDs 1–9 are handled; other IDs, including 10–13, change nothing. Setting
	 * text does not run the touch listener, so the input type assigned in event() stays unchanged.
	 */
	public void setComponentText(int compID, String str)
	{
		switch (compID) 
		{	
		case 1:
			m_ctrlTitle.setText(str);
			break;
		case 2:
			m_ctrlAuthor.setText(str);
			break;
		case 3:
			m_ctrlSubject.setText(str);
			break;
		case 4:
			m_ctrlKeyWord.setText(str);
			break;
		case 5:
			m_ctrlCreator.setText(str);
			break;
		case 6:
			m_ctrlPassword1.setText(str);
			break;
		case 7:
			m_ctrlPassword2.setText(str);
			break;
		case 8:
			m_ctrlMasterPassword1.setText(str);
			break;
		case 9:
			m_ctrlMasterPassword2.setText(str);
			break;
		}
	}
	
	/**
	 * Starts from an empty string, so an unhandled ID returns "". For example,
	 * getComponentText(10) returns "" because ID 10 is a checkbox.
	 */
	public String getComponentText(int compID)
	{
		String str = "";
		switch (compID) 
		{	
		case 1:
			str = m_ctrlTitle.getText().toString();
			break;
		case 2:
			str = m_ctrlAuthor.getText().toString();
			break;
		case 3:
			str = m_ctrlSubject.getText().toString();
			break;
		case 4:
			str = m_ctrlKeyWord.getText().toString();
			break;
		case 5:
			str = m_ctrlCreator.getText().toString();
			break;
		case 6:
			str = m_ctrlPassword1.getText().toString();
			break;
		case 7:
			str = m_ctrlPassword2.getText().toString();
			break;
		case 8:
			str = m_ctrlMasterPassword1.getText().toString();
			break;
		case 9:
			str = m_ctrlMasterPassword2.getText().toString();
			break;
		}
		return str;
	}
	
	/**
	 * Defaults to false, so any ID outside 10–13 reports unchecked rather than failing.
	 */
	public boolean getComponentChecked(int compID)
	{
		boolean checked = false;
		switch (compID) 
		{		
		case 10:
			checked = m_ctrlPrintProction.isChecked();
			break;
		case 11:
			checked = m_ctrlContentsCopy.isChecked();
			break;
		case 12:
			checked = m_ctrlChartToImage.isChecked();
			break;
		case 13:
			checked = m_ctrlFontEmbed.isChecked();
			break;
		}
		return checked;
	}
}
