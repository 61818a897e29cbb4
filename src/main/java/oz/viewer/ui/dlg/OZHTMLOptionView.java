/*
 * Builds a scrollable Android form of HTML export options: a font size choice, spacing counts,
 * start offsets, save-by-page, page encoding, page title and HTML version. Callers construct the
 * view, call init() to create the controls, then call showDialog() to place them, in sections,
 * inside the one vertical LinearLayout held by the ScrollView; each step reads fields set by the
 * step before. After that, callers reach the controls through integer IDs (the i_ constants) with
 * setComponentEnable, setComponentChecked, getComponentChecked, setComponentText and
 * getComponentText, each a switch with a case for some IDs. Listeners link some controls: the font
 * checkbox enables the size spinner, and save-by-page disables the two spacing fields.
 */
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import oz.resource.OZAndroidResource;

public class OZHTMLOptionView extends ScrollView {
	/**
	 * Context kept from the constructor; init, showDialog and the keyboard handlers use it to
	 * create child views and to look up the input method service.
	 */
	Context m_context;
	
	/**
	 * The ScrollView's only direct child, as ScrollView requires; showDialog adds every caption
	 * and control row here rather than to this view.
	 */
	LinearLayout htmlLayout;
	
	/**
	 * IDs 1 through 12 are the compID values for the setComponent and getComponent methods. Each
	 * case in their switches maps one ID to one control field, and an ID with no case in a given
	 * method falls through without touching any control.
	 */
	private final int i_ctrlAllFont = 1;            /* Use a specified font*/
	private final int i_ctlComboFont = 2;
	
	private final int i_pSpaceHorizontal = 3;       /* the adding token count separating text horizontally*/
	private final int i_pSpaceVertical = 4;         /*the adding token count separating text vertically*/
	
	private final int i_nStartX = 5;
	private final int i_nStartY = 6;
	
	private final int i_ctrlSaveByPage = 7;         /* Save by page*/
	private final int i_ctlComboPageEncodingAnsi = 8;
	private final int i_ctlComboPageEncodingUnicode = 9;   /* Specify encoding type*/
	
	private final int i_sPageTitle = 10;            /* Page title*/

	private final int i_ctlcomboHTMLVersionNull = 11;
	private final int i_ctlcomboHTMLVersion = 12;
	
	/**
	 * Labels for the font spinner, in position order. setComponentText and getComponentText
	 * convert between a size string and a spinner position through this array, so both depend on
	 * the adapter being built from this same array.
	 */
	String[] fontSize = {"9", "10", "12", "14", "20"};
	OZCheckBox m_ctrlAllFont;
	Spinner m_ctlComboFont;
	
	OZEditText m_pSpaceHorizontal;
	OZEditText m_pSpaceVertical;
	
	OZEditText m_nStartX;
	OZEditText m_nStartY;
	
	OZCheckBox m_ctrlSaveByPage;
	OZRadioButton m_ctlComboPageEncodingAnsi;
	OZRadioButton m_ctlComboPageEncodingUnicode;
	
	OZEditText m_sPageTitle;
	
	OZRadioButton m_ctlComboHTMLVersionNull;
	OZRadioButton m_ctlComboHTMLVersion;
	
	public OZHTMLOptionView(Context context) {
		super(context);
		
		m_context = context;
		// The constructor sets up only the gray container and its vertical layout; no controls
		// exist until init() runs.
		setBackgroundColor(Color.rgb(222, 222, 222));
		
		htmlLayout = new LinearLayout(context);
		htmlLayout.setOrientation(LinearLayout.VERTICAL);
		addView(htmlLayout);
	}
	
	public void UpdateData(boolean bSaveAndValidate) {
		
	}
	
	/**
	 * Creates every control field and sets its label through OZAndroidResource, by string key or
	 * numeric ID. This must run before showDialog and before any setComponent or getComponent
	 * call, since those dereference these fields. If it runs again after showDialog, the fields
	 * point to new controls that are not in the layout.
	 */
	public void init()
	{
		m_ctrlAllFont = new OZCheckBox(m_context);
		m_ctrlAllFont.setText(OZAndroidResource.getResource("IDC_HTML_ALL_FONT"));
		
		m_ctlComboFont = new Spinner(m_context);
		
		m_pSpaceHorizontal = new OZEditText(m_context);
		m_pSpaceHorizontal.setTitleText(OZAndroidResource.getResource("IDC_RADIO_HORIZONTAL"));
		m_pSpaceVertical = new OZEditText(m_context);
		m_pSpaceVertical.setTitleText(OZAndroidResource.getResource("IDC_RADIO_VERTICAL"));
		
		m_nStartX = new OZEditText(m_context);
		m_nStartX.setTitleText(OZAndroidResource.getResource("html.option.dlg.offset.x"));
		m_nStartY = new OZEditText(m_context);
		m_nStartY.setTitleText(OZAndroidResource.getResource("html.option.dlg.offset.y"));
		
		m_ctrlSaveByPage = new OZCheckBox(m_context);
		m_ctrlSaveByPage.setText(OZAndroidResource.getResource("IDC_CHECH_SAVE_PAGE"));
		m_ctlComboPageEncodingAnsi = new OZRadioButton(m_context);
		m_ctlComboPageEncodingAnsi.setText(OZAndroidResource.getResource(61181));
		m_ctlComboPageEncodingUnicode = new OZRadioButton(m_context);
		m_ctlComboPageEncodingUnicode.setText(OZAndroidResource.getResource(61182));
		
		m_sPageTitle = new OZEditText(m_context);
		m_sPageTitle.setTitleText(OZAndroidResource.getResource("html.option.dlg.label.pagetitle"));
		
		m_ctlComboHTMLVersionNull = new OZRadioButton(m_context);
		m_ctlComboHTMLVersionNull.setText(OZAndroidResource.getResource(1312));
		m_ctlComboHTMLVersion = new OZRadioButton(m_context);
		m_ctlComboHTMLVersion.setText("4.01");
	}
	
	/**
	 * Adds rows to htmlLayout in display order; most sections are a separator row, a caption, then
	 * a row with the section's controls. It attaches the controls made by init(), so it must
	 * follow init() and run once: Android throws IllegalStateException when a view that already
	 * has a parent is added again.
	 */
	public void showDialog()
	{
		// An empty caption sits first, so the top of the form has a blank text row above the first
		// checkbox.
		OZTextView tv = new OZTextView(m_context);
		tv.setText("");
		
		htmlLayout.addView(tv, new LinearLayout.LayoutParams(
				   LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		// Use a specified font
		OZLinearLayout ozrLayout = new OZLinearLayout(m_context, true);
		htmlLayout.addView(ozrLayout, new LinearLayout.LayoutParams(
				   LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		// getCheckBox returns a ViewGroup for the checkbox; the row receives that group, not the
		// bare checkbox.
		ViewGroup check = OZUtilView.getCheckBox(m_context, m_ctrlAllFont);
		m_ctrlAllFont.setId(OZOnCheckedChangeListener.HTML_CHECK1);
		// The spinner's enabled state follows the checkbox only when the check changes. Because
		// the listener is installed here, a setComponentChecked call made before showDialog does
		// not reach it.
		m_ctrlAllFont.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				m_ctlComboFont.setEnabled(isChecked);
			}
		});
		ozrLayout.addView(check, new LinearLayout.LayoutParams(
				   LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		ozrLayout = new OZLinearLayout(m_context, false);
		htmlLayout.addView(ozrLayout, new LinearLayout.LayoutParams(
				   LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		// The adapter is built from fontSize, so spinner position i shows fontSize[i], the mapping
		// the get and set methods rely on.
		ArrayAdapter<String> adapter = OZUtilView.getArrayAdapterDefaultSetting(m_context, fontSize);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The position is read before the adapter is attached and reapplied after it, so attaching
		// the adapter does not override an earlier selection. With none (-1) the adapter's 0 stays.
		int pos = m_ctlComboFont.getSelectedItemPosition();
		m_ctlComboFont.setAdapter(adapter);
		if(pos != AdapterView.INVALID_POSITION)
			m_ctlComboFont.setSelection(pos);
		ozrLayout.addView(m_ctlComboFont, new LinearLayout.LayoutParams(
				   LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		// the adding token count separating text
		ozrLayout = new OZLinearLayout(m_context, false);
		htmlLayout.addView(ozrLayout, new LinearLayout.LayoutParams(
				   LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, ozrLayout);
		
		tv = new OZTextView(m_context);
		// The caption joins two resource strings with one space between them.
		tv.setText(OZAndroidResource.getResource("txt.dlg.sep.margin.label") + " " + OZAndroidResource.getResource("html.option.dlg.line.count"));
		htmlLayout.addView(tv, new LinearLayout.LayoutParams(
				   LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		ozrLayout = new OZLinearLayout(m_context, true);
		htmlLayout.addView(ozrLayout, new LinearLayout.LayoutParams(
				   LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		ViewGroup edit = OZUtilView.getEditBox(m_context, m_pSpaceHorizontal);
		// false makes event() give this field a numeric keyboard; the spacing and offset fields
		// all pass false.
		event(m_pSpaceHorizontal, false);
		ozrLayout.addView(edit, new LinearLayout.LayoutParams(
				   LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(m_context, ozrLayout);
		
		edit = OZUtilView.getEditBox(m_context, m_pSpaceVertical);
		event(m_pSpaceVertical, false);
		ozrLayout.addView(edit, new LinearLayout.LayoutParams(
				   LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		// Initial location
		ozrLayout = new OZLinearLayout(m_context, false);
		htmlLayout.addView(ozrLayout, new LinearLayout.LayoutParams(
				   LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, ozrLayout);
		
		tv = new OZTextView(m_context);
		// The offset caption puts its two resource strings on separate lines with a newline.
		tv.setText(OZAndroidResource.getResource("html.option.dlg.offset.msg")
					+ "\n" + OZAndroidResource.getResource("html.option.dlg.offset.detail.msg"));
		htmlLayout.addView(tv, new LinearLayout.LayoutParams(
				   LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		ozrLayout = new OZLinearLayout(m_context, true);
		htmlLayout.addView(ozrLayout, new LinearLayout.LayoutParams(
				   LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		edit = OZUtilView.getEditBox(m_context, m_nStartX);
		event(m_nStartX, false);
		ozrLayout.addView(edit, new LinearLayout.LayoutParams(
				   LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(m_context, ozrLayout);
		
		edit = OZUtilView.getEditBox(m_context, m_nStartY);
		event(m_nStartY, false);
		ozrLayout.addView(edit, new LinearLayout.LayoutParams(
				   LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		// page div
		ozrLayout = new OZLinearLayout(m_context, false);
		htmlLayout.addView(ozrLayout, new LinearLayout.LayoutParams(
				   LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, ozrLayout);
		
		tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("base.option.dlg.label1"));
		htmlLayout.addView(tv, new LinearLayout.LayoutParams(
				   LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		ozrLayout = new OZLinearLayout(m_context, true);
		htmlLayout.addView(ozrLayout, new LinearLayout.LayoutParams(
				   LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		check = OZUtilView.getCheckBox(m_context, m_ctrlSaveByPage);
		m_ctrlSaveByPage.setId(OZOnCheckedChangeListener.HTML_CHECK2);
		// Checking save-by-page disables both spacing fields, and unchecking enables them again;
		// the offset, title and other controls keep their state.
		m_ctrlSaveByPage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				
				m_pSpaceHorizontal.setEnabled(!isChecked);
				m_pSpaceVertical.setEnabled(!isChecked);
			}
		});
		ozrLayout.addView(check, new LinearLayout.LayoutParams(
				   LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		ozrLayout = new OZLinearLayout(m_context, false);
		htmlLayout.addView(ozrLayout, new LinearLayout.LayoutParams(
				   LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, ozrLayout);
		
		tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("encoding.label.text"));
		htmlLayout.addView(tv, new LinearLayout.LayoutParams(
				   LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		ozrLayout = new OZLinearLayout(m_context, true);
		htmlLayout.addView(ozrLayout, new LinearLayout.LayoutParams(
				   LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		RadioGroup outputRadio = new RadioGroup(m_context);
		m_ctlComboPageEncodingAnsi.setTextColor(Color.BLACK);
		// IDs 11 and 12 let the group's listener tell the two encoding buttons apart, so the two
		// must differ from each other.
		m_ctlComboPageEncodingAnsi.setId(11);
		m_ctlComboPageEncodingAnsi.layout(10, 0, 0, 0);
		m_ctlComboPageEncodingUnicode.setTextColor(Color.BLACK);
		m_ctlComboPageEncodingUnicode.setId(12);
		// Each change sets both buttons from the reported ID: the ANSI button if the ID matches
		// its own, otherwise the Unicode button. Any other ID, such as the -1 a cleared group
		// reports, therefore leaves Unicode checked.
		outputRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (m_ctlComboPageEncodingAnsi.getId() == checkedId) {
					m_ctlComboPageEncodingAnsi.setChecked(true);
					m_ctlComboPageEncodingUnicode.setChecked(false);
				} else {
					m_ctlComboPageEncodingAnsi.setChecked(false);
					m_ctlComboPageEncodingUnicode.setChecked(true);
				}
			}
		});
		outputRadio.addView(m_ctlComboPageEncodingAnsi, new LinearLayout.LayoutParams(
				   LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// The separator view goes inside the RadioGroup, between the two buttons, not in the outer
		// row.
		OZUtilView.addComponentSeperaterView(m_context, outputRadio);
		outputRadio.addView(m_ctlComboPageEncodingUnicode, new LinearLayout.LayoutParams(
				   LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		ozrLayout.addView(outputRadio, new LinearLayout.LayoutParams(
				   LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		// [Title Option]
		ozrLayout = new OZLinearLayout(m_context, false);
		htmlLayout.addView(ozrLayout, new LinearLayout.LayoutParams(
				   LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, ozrLayout);
		
		tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("html.option.dlg.group.page"));
		htmlLayout.addView(tv, new LinearLayout.LayoutParams(
				   LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		ozrLayout = new OZLinearLayout(m_context, true);
		htmlLayout.addView(ozrLayout, new LinearLayout.LayoutParams(
				   LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		edit = OZUtilView.getEditBox(m_context, m_sPageTitle);
		// true gives the page title a text keyboard, unlike the numeric fields above.
		event(m_sPageTitle, true);
		ozrLayout.addView(edit, new LinearLayout.LayoutParams(
				   LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		// [ HTML Version Group]
		ozrLayout = new OZLinearLayout(m_context, false);
		htmlLayout.addView(ozrLayout, new LinearLayout.LayoutParams(
				   LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, ozrLayout);
		
		tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("html.option.dlg.label.version"));
		htmlLayout.addView(tv, new LinearLayout.LayoutParams(
				   LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		ozrLayout = new OZLinearLayout(m_context, true);
		htmlLayout.addView(ozrLayout, new LinearLayout.LayoutParams(
				   LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		RadioGroup versionRadio = new RadioGroup(m_context);
		m_ctlComboHTMLVersionNull.setTextColor(Color.BLACK);
		// IDs 13 and 14 play the same role for the version group as 11 and 12 do for encoding.
		m_ctlComboHTMLVersionNull.setId(13);
		m_ctlComboHTMLVersionNull.layout(10, 0, 0, 0);
		m_ctlComboHTMLVersion.setTextColor(Color.BLACK);
		m_ctlComboHTMLVersion.setId(14);
		
		// As with encoding, a match on the first button checks it; any other ID, including -1,
		// checks the 4.01 button.
		versionRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (m_ctlComboHTMLVersionNull.getId() == checkedId) {
					m_ctlComboHTMLVersionNull.setChecked(true);
					m_ctlComboHTMLVersion.setChecked(false);
				} else {
					m_ctlComboHTMLVersionNull.setChecked(false);
					m_ctlComboHTMLVersion.setChecked(true);
				}
			}
		});
		versionRadio.addView(m_ctlComboHTMLVersionNull, new LinearLayout.LayoutParams(
				   LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(m_context, versionRadio);
		versionRadio.addView(m_ctlComboHTMLVersion, new LinearLayout.LayoutParams(
				   LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		ozrLayout.addView(versionRadio, new LinearLayout.LayoutParams(
				   LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		ozrLayout = new OZLinearLayout(m_context, false);
		htmlLayout.addView(ozrLayout, new LinearLayout.LayoutParams(
				   LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		// A final separator row closes the form after the version group.
		OZUtilView.addSeperaterView(m_context, ozrLayout);
	}
	
	/**
	 * Adds keyboard handling to one edit field; inputString chooses a text keyboard (true) or a
	 * numeric one (false) for that field.
	 */
	private void event(final EditText edit, final boolean inputString) {
		edit.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// On each touch down the field is made focusable in touch mode and gets its input
				// type, then a keyboard that was shown implicitly is hidden. Returning false lets
				// the EditText go on with its own touch handling, so it still gains focus and
				// places the cursor.
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					edit.setFocusableInTouchMode(true);
					
					if(inputString) {
						edit.setInputType(InputType.TYPE_CLASS_TEXT);
					} else {
						edit.setInputType(InputType.TYPE_CLASS_NUMBER);	
					}
					InputMethodManager imm = (InputMethodManager)m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
				} 
				return false;
			}
		});
		
		edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// A disabled field returns false, so the action passes on to default handling
				// instead of being consumed.
				if (!edit.isEnabled())
				{
					return false;
				}
				// && binds tighter than ||, so this reads as Done, or else a non-null event whose
				// key is Enter. The null guard matters because IME actions often arrive with no
				// KeyEvent. On a match the keyboard is hidden and returning true consumes the
				// action.
				if(actionId == EditorInfo.IME_ACTION_DONE || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					InputMethodManager imm = (InputMethodManager)m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		        	return true;
		        }
				return false;
			}
		});
	}
	
	
	/**
	 * All twelve IDs have a case here; any other value changes nothing. Disabling the font
	 * checkbox leaves the spinner's state as it is, because the linking listener only reacts to a
	 * check change.
	 */
	public void setComponentEnable(int compID, boolean bEnable)
	{
		switch(compID)
		{
		case i_ctrlAllFont:            /* Use a specified font*/
			m_ctrlAllFont.setEnabled(bEnable);
			break;
		case i_ctlComboFont:
			m_ctlComboFont.setEnabled(bEnable);
			break;

		case i_pSpaceHorizontal:       /* the adding token count separating text horizontally*/
			m_pSpaceHorizontal.setEnabled(bEnable);
			break;
		case i_pSpaceVertical:         /*the adding token count separating text vertically*/
			m_pSpaceVertical.setEnabled(bEnable);
			break;

		case i_nStartX:
			m_nStartX.setEnabled(bEnable);
			break;
		case i_nStartY:
			m_nStartY.setEnabled(bEnable);
			break;

		case i_ctrlSaveByPage:         /* Save by page*/
			m_ctrlSaveByPage.setEnabled(bEnable);
			break;
		case i_ctlComboPageEncodingAnsi:
			m_ctlComboPageEncodingAnsi.setEnabled(bEnable);
			break;
		case i_ctlComboPageEncodingUnicode:   /* Specify encoding type*/
			m_ctlComboPageEncodingUnicode.setEnabled(bEnable);
			break;

		case i_sPageTitle:            /* Page title*/
			m_sPageTitle.setEnabled(bEnable);
			break;
			
		case i_ctlcomboHTMLVersionNull:           
			m_ctlComboHTMLVersionNull.setEnabled(bEnable);
			break;
		case i_ctlcomboHTMLVersion:            
			m_ctlComboHTMLVersion.setEnabled(bEnable);
			break;
		}
	}
	
	/**
	 * Only the six checkable controls have cases; spinner, text field and unknown IDs change
	 * nothing. Checks set before showDialog run no listener from this class, since showDialog
	 * installs them.
	 */
	public void setComponentChecked(int compID, boolean bCheck)
	{
		switch(compID)
		{
		case i_ctrlAllFont:            /* Use a specified font*/
			m_ctrlAllFont.setChecked(bCheck);
			break;
		case i_ctrlSaveByPage:         /* Save by page*/
			m_ctrlSaveByPage.setChecked(bCheck);
			break;
		case i_ctlComboPageEncodingAnsi:
			m_ctlComboPageEncodingAnsi.setChecked(bCheck);
			break;

		case i_ctlComboPageEncodingUnicode:   /* Specify encoding type*/
			m_ctlComboPageEncodingUnicode.setChecked(bCheck);
			break;
			
		case i_ctlcomboHTMLVersionNull:           
			m_ctlComboHTMLVersionNull.setChecked(bCheck);
			break;
		case i_ctlcomboHTMLVersion:            
			m_ctlComboHTMLVersion.setChecked(bCheck);
			break;
		}
	}
	
	/**
	 * Any ID without a checkable control returns false, the same value as an unchecked box, so the
	 * result alone cannot tell the two apart.
	 */
	public boolean getComponentChecked(int compID)
	{
		switch(compID)
		{
		case i_ctrlAllFont:            /* Use a specified font*/
			return m_ctrlAllFont.isChecked();
		case i_ctrlSaveByPage:         /* Save by page*/
			return m_ctrlSaveByPage.isChecked();
		case i_ctlComboPageEncodingAnsi:
			return m_ctlComboPageEncodingAnsi.isChecked();

		case i_ctlComboPageEncodingUnicode:   /* Specify encoding type*/
			return m_ctlComboPageEncodingUnicode.isChecked();
		case i_ctlcomboHTMLVersionNull:           
			return m_ctlComboHTMLVersionNull.isChecked();
		case i_ctlcomboHTMLVersion:            
			return m_ctlComboHTMLVersion.isChecked();
		}
		
		return false;
	}
	
	/**
	 * For the spinner, val is compared with each fontSize entry and the first equal one is
	 * selected; "12" selects position 2. A value not in the list, such as "11", leaves the
	 * selection unchanged. That case calls val.equals, so val must not be null. Other IDs without
	 * a text case do nothing.
	 */
	public void setComponentText(int compID, String val)
	{
		switch(compID)
		{
		case i_ctlComboFont:
			for(int i=0; i < fontSize.length; i++)
			{
				if(val.equals(fontSize[i]))
				{
					m_ctlComboFont.setSelection(i);
					break;
				}
			}
			break;

		case i_pSpaceHorizontal:       /* the adding token count separating text horizontally*/
			m_pSpaceHorizontal.setText(val);
			break;
		case i_pSpaceVertical:         /*the adding token count separating text vertically*/
			m_pSpaceVertical.setText(val);
			break;

		case i_nStartX:
			m_nStartX.setText(val);
			break;
		case i_nStartY:
			m_nStartY.setText(val);
			break;

		case i_sPageTitle:            /* Page title*/
			m_sPageTitle.setText(val);
			break;
		}
	}
	
	public String getComponentText(int compID)
	{
		switch(compID)
		{
		case i_ctlComboFont:
			// The spinner position maps back through fontSize, so position 3 gives "14". A valid
			// position requires a selection, which the spinner has once showDialog has attached
			// its five-item adapter.
			return fontSize[m_ctlComboFont.getSelectedItemPosition()];

		case i_pSpaceHorizontal:       /* the adding token count separating text horizontally*/
			return m_pSpaceHorizontal.getText().toString();
			
		case i_pSpaceVertical:         /*the adding token count separating text vertically*/
			return m_pSpaceVertical.getText().toString();

		case i_nStartX:
			return m_nStartX.getText().toString();

		case i_nStartY:
			return m_nStartY.getText().toString();

		case i_sPageTitle:            /* Page title*/
			return m_sPageTitle.getText().toString();
		}
		
		// Any ID other than the spinner and the five text fields gives an empty string, never
		// null.
		return "";
	}
	
	/**
	 * Declared native, so its body is supplied by a native library at runtime. Calling it before
	 * that library is loaded throws UnsatisfiedLinkError.
	 */
	public native boolean nativeOnOK();
}
