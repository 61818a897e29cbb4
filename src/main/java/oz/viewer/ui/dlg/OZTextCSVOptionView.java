package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import oz.resource.OZAndroidResource;

public class OZTextCSVOptionView extends ScrollView {
	Context m_context;
	LinearLayout csvLayout;

	/**
	 * Control fields stay null until init runs, and every accessor below dereferences them
	 * unchecked, so init must come before showDialog or any get/set call.
	 */
	OZSpinner m_ctlComboSeparator;
	OZEditText m_ctlEditOther;
	OZSpinner m_ctlComboPageDisp;
	OZEditText m_ctlEditPage;
	OZEditText m_ctlEditLine;
	OZCheckBox m_ctrlRemoveLine;
	OZEditText m_ctrlRemoveFrom;
	OZEditText m_ctrlRemoveTo;
	OZCheckBox m_ctrlExceptPage;
	OZCheckBox m_ctrlSaveToInt;
	OZCheckBox m_ctrlRemoveSeparator;
	OZCheckBox m_ctrlCheckSaveAsTable;

	OZRadioButton m_ctlComboPageEncodingAnsi;
	OZRadioButton m_ctlComboPageEncodingUnicode;

    /**
     * Ids used by the accessor methods; being final and initialised with literals makes them
     * constant variables, which is what allows them as case labels in the switch statements below.
     */
    private final int i_ctlComboSeparator = 1;
    private final int i_ctlEditOther = 2;
    private final int i_ctlComboPageDisp = 3;
    private final int i_ctlEditPage = 4;
    private final int i_ctlEditLine = 5;
    private final int i_ctrlRemoveLine = 6;
    private final int i_ctrlRemoveFrom = 7;
    private final int i_ctrlRemoveTo = 8;
    private final int i_ctrlExceptPage = 9;
    private final int i_ctrlSaveToInt = 10;
    private final int i_ctrlRemoveSeparator = 11;
    private final int i_ctrlCheckSaveAsTable = 12;
    private final int i_ctlComboPageEncodingAnsi = 13;
    private final int i_ctlComboPageEncodingUnicode = 14;

	/**
	 * Only prepares the scroll container; no option controls exist until init is called.
	 */
	public OZTextCSVOptionView(Context context) {
		super(context);
		m_context = context;
		setBackgroundColor(Color.rgb(222, 222, 222));
		csvLayout = new LinearLayout(context);
		csvLayout.setOrientation(LinearLayout.VERTICAL);
		// A ScrollView takes a single direct child, so every section built in showDialog is added
		// to csvLayout instead of to this view.
		addView(csvLayout);
	}

	/**
	 * Display names for the separator spinner; setComponentText selects index 7 for any unmatched
	 * value, so "Other" must stay at that position, and entries 0–6 must stay index-aligned with
	 * seperate_value.
	 */
	String[] seperate = {
			"tab",
			"space",
			"|",
			"/",
			"~",
			"comma",
			"empty",
			"Other"};

	// Values matching the entries of seperate by index ("Other" has none)
	String[] seperate_value = {
			"\t",
			" ",
			"|",
			"/",
			"~",
			",",
			""
	};

	/**
	 * Index 0 ("None") is the only entry that disables the <PAGE> text field, both in the spinner
	 * listener and in setComponentText.
	 */
	String[] pageSeperate = { "None",
			"n <PAGE>",
			"n <PAGE> ---",
			"--- n <PAGE>",
			"<PAGE> n",
			"<PAGE> n ---",
			"--- <PAGE> n"
	};

	/**
	 * Creates every control and fills the two spinners from the string arrays; nothing is placed
	 * on screen until showDialog runs.
	 */
	public void init() {
		m_ctlComboSeparator = new OZSpinner(m_context);
		m_ctlComboSeparator.setTitleText(OZAndroidResource.getResource("txt.dlg.seperator.label"));
		// The same adapter variable is reassigned for the page spinner below; each spinner keeps
		// its own adapter instance.
		ArrayAdapter<String> adapter = OZUtilView.getArrayAdapterDefaultSetting(m_context, seperate);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_ctlComboSeparator.setAdapter(adapter);

		m_ctlEditOther = new OZEditText(m_context);
		m_ctlEditOther.setTitleText(OZAndroidResource.getResource("txt.dlg.userdefined.label"));

		m_ctlComboPageDisp = new OZSpinner(m_context);
		m_ctlComboPageDisp.setTitleText(OZAndroidResource.getResource("txt.dlg.sep.type.label"));
		adapter = OZUtilView.getArrayAdapterDefaultSetting(m_context, pageSeperate);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_ctlComboPageDisp.setAdapter(adapter);

		m_ctlEditPage = new OZEditText(m_context);
		m_ctlEditPage.setTitleText("<PAGE>");

		m_ctlEditLine = new OZEditText(m_context);
		m_ctlEditLine.setTitleText(OZAndroidResource.getResource("excel.option.dlg.label14"));

		m_ctrlRemoveLine = new OZCheckBox(m_context);
		m_ctrlRemoveLine.setText(OZAndroidResource.getResource("txt.dlg.remove.line.label"));

		m_ctrlRemoveFrom = new OZEditText(m_context);
		m_ctrlRemoveFrom.setTitleText(OZAndroidResource.getResource("txt.dlg.remove.line.from"));
		m_ctrlRemoveTo = new OZEditText(m_context);
		m_ctrlRemoveTo.setTitleText(OZAndroidResource.getResource("txt.dlg.remove.line.to"));

		m_ctrlExceptPage = new OZCheckBox(m_context);
		m_ctrlExceptPage.setText(OZAndroidResource.getResource("txt.dlg.execlude.first.page.label"));
		m_ctrlSaveToInt = new OZCheckBox(m_context);
		m_ctrlSaveToInt.setText(OZAndroidResource.getResource("txt.dlg.sep.add.sep.char.label"));
		m_ctrlRemoveSeparator = new OZCheckBox(m_context);
		m_ctrlRemoveSeparator.setText(OZAndroidResource.getResource("txt.dlg.sep.remove.sep.char.label"));

		m_ctrlCheckSaveAsTable = new OZCheckBox(m_context);
		m_ctrlCheckSaveAsTable.setText(OZAndroidResource.getResource("txt.dlg.save.table.type.label"));

		// Encoding radio buttons
		m_ctlComboPageEncodingAnsi =new OZRadioButton(m_context);
		m_ctlComboPageEncodingAnsi.setTextColor(Color.BLACK);
		// A RadioGroup tracks its checked child by view id, so the two buttons need distinct ids
		// for the group to keep them mutually exclusive.
		m_ctlComboPageEncodingAnsi.setId(11);
		// RadioGroup picks up a child that is already checked when it is added, so ANSI starts as
		// the selected encoding once showDialog adds both buttons.
		m_ctlComboPageEncodingAnsi.setChecked(true); //Ansi Checked
		m_ctlComboPageEncodingAnsi.layout(10, 0, 0, 0);
		m_ctlComboPageEncodingAnsi.setText(OZAndroidResource.getResource(61181));
		m_ctlComboPageEncodingUnicode =new OZRadioButton(m_context);
		m_ctlComboPageEncodingUnicode.setTextColor(Color.BLACK);
		m_ctlComboPageEncodingUnicode.setId(12);
		m_ctlComboPageEncodingUnicode.setText(OZAndroidResource.getResource(61182));
		m_ctlComboPageEncodingUnicode.setChecked(false);
	}

	/**
	 * Each call appends a full set of sections to csvLayout, so it runs after init. Every section
	 * follows the same order: a row holding a divider view, a caption, then a row holding the
	 * controls.
	 */
	public void showDialog() {
		OZTextView tv;
		OZLinearLayout ozrLayout;

		tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("txt.dlg.sep.label"));
		csvLayout.addView(tv, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        ozrLayout = new OZLinearLayout(m_context, true);
        csvLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        ozrLayout.addView(OZUtilView.getSpinner(m_context, m_ctlComboSeparator), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        ozrLayout.addView(OZUtilView.getEditBox(m_context, m_ctlEditOther), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        // Input type and keyboard handling are only attached through event, so every editable
        // field gets this call after being added.
        event(m_ctlEditOther, InputType.TYPE_CLASS_TEXT);
        m_ctlComboSeparator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override public void onNothingSelected(AdapterView<?> parent) { }
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The check compares display text rather than the position, so renaming "Other" in
				// seperate would leave the user-defined field permanently disabled.
				if("Other".equals(seperate[position])) {
					setComponentEnable(i_ctlEditOther, true);
				} else {
					setComponentEnable(i_ctlEditOther, false);
    			}
            }});


        // This row only carries the divider drawn between sections.
        ozrLayout = new OZLinearLayout(m_context, false);
        csvLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        OZUtilView.addSeperaterView(m_context, ozrLayout);

        tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("txt.dlg.page.sep.label"));
		csvLayout.addView(tv, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        ozrLayout = new OZLinearLayout(m_context, true);
        csvLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        ozrLayout.addView(OZUtilView.getSpinner(m_context, m_ctlComboPageDisp), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        m_ctlComboPageDisp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override public void onNothingSelected(AdapterView<?> parent) { }
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Picking any pattern other than "None" enables the marker field; choosing "None"
				// disables it again.
				if("None".equals(pageSeperate[position])) {
					setComponentEnable(i_ctlEditPage, false);
				} else {
					setComponentEnable(i_ctlEditPage, true);
    			}
            }});
        ozrLayout.addView(OZUtilView.getEditBox(m_context, m_ctlEditPage), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        event(m_ctlEditPage, InputType.TYPE_CLASS_TEXT);


        ozrLayout = new OZLinearLayout(m_context, false);
        csvLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        OZUtilView.addSeperaterView(m_context, ozrLayout);
		tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("txt.dlg.sep.margin.label") + "\n" +
				OZAndroidResource.getResource("txt.dlg.sep.margin.detail.label"));
		csvLayout.addView(tv, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        ozrLayout = new OZLinearLayout(m_context, true);
        csvLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        ozrLayout.addView(OZUtilView.getEditBox(m_context, m_ctlEditLine), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        // The margin field and both removal-range fields get a numeric keyboard; the separator and
        // marker fields get plain text.
        event(m_ctlEditLine, InputType.TYPE_CLASS_NUMBER);

        ozrLayout = new OZLinearLayout(m_context, false);
        csvLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        OZUtilView.addSeperaterView(m_context, ozrLayout);
		tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("txt.dlg.remove.line.label"));
		csvLayout.addView(tv, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        ozrLayout = new OZLinearLayout(m_context, true);
        csvLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        ozrLayout.addView(OZUtilView.getCheckBox(m_context, m_ctrlRemoveLine), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        ozrLayout.addView(OZUtilView.getEditBox(m_context, m_ctrlRemoveFrom), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        ozrLayout.addView(OZUtilView.getEditBox(m_context, m_ctrlRemoveTo), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        ozrLayout.addView(OZUtilView.getCheckBox(m_context, m_ctrlExceptPage), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        // The listener only reacts to changes, so the From, To and except-first-page controls keep
        // their initial enabled state until the checkbox is toggled once.
        m_ctrlRemoveLine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					m_ctrlRemoveFrom.setEnabled(true);
					m_ctrlRemoveTo.setEnabled(true);
					m_ctrlExceptPage.setEnabled(true);
				} else {
					m_ctrlRemoveFrom.setEnabled(false);
					m_ctrlRemoveTo.setEnabled(false);
					m_ctrlExceptPage.setEnabled(false);
				}
			}});
        event(m_ctrlRemoveFrom, InputType.TYPE_CLASS_NUMBER);
        event(m_ctrlRemoveTo, InputType.TYPE_CLASS_NUMBER);

        ozrLayout = new OZLinearLayout(m_context, false);
        csvLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        OZUtilView.addSeperaterView(m_context, ozrLayout);
		tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("txt.dlg.digit.char.label"));
		csvLayout.addView(tv, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        ozrLayout = new OZLinearLayout(m_context, true);
        csvLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        ozrLayout.addView(OZUtilView.getCheckBox(m_context, m_ctrlSaveToInt), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        ozrLayout.addView(OZUtilView.getCheckBox(m_context, m_ctrlRemoveSeparator), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        ozrLayout = new OZLinearLayout(m_context, false);
        csvLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        OZUtilView.addSeperaterView(m_context, ozrLayout);
		tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("txt.dlg.save.type.label"));
		csvLayout.addView(tv, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        ozrLayout = new OZLinearLayout(m_context, true);
        csvLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        ozrLayout.addView(OZUtilView.getCheckBox(m_context, m_ctrlCheckSaveAsTable), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        ozrLayout = new OZLinearLayout(m_context, false);
        csvLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        OZUtilView.addSeperaterView(m_context, ozrLayout);
		tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("encoding.label.text"));
		csvLayout.addView(tv, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        ozrLayout = new OZLinearLayout(m_context, true);
        csvLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        // Wrapping both encoding buttons in one RadioGroup is what makes checking one uncheck the
        // other.
        RadioGroup outputRadio = new RadioGroup(m_context);
		outputRadio.addView(m_ctlComboPageEncodingAnsi, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Puts a spacer view between the two radio buttons inside the group.
		OZUtilView.addComponentSeperaterView(m_context, outputRadio);
		outputRadio.addView(m_ctlComboPageEncodingUnicode, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		ozrLayout.addView(outputRadio, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Sets up lazy input handling for an edit field: the input type is applied on the first touch,
	 * and the soft keyboard is closed on Done or Enter.
	 */
	private void event(final EditText edit, final int inputType) {
		edit.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the initial press applies focus and input type, so moves and releases of
				// the same touch do nothing here.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					edit.setFocusableInTouchMode(true);
					edit.setInputType(inputType);
					InputMethodManager imm = (InputMethodManager) m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY); // 초기에 키패드 안보이게
				}
				// Returning false lets the EditText run its own touch handling, so it still gains
				// focus and places the cursor.
				return false;
			}
		});
		edit.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			    boolean handled = false;
			    // IME actions such as Done pass a null KeyEvent, so the null check keeps the
			    // hardware Enter test from throwing; disabled fields fall through and keep the
			    // default action.
			    if (edit.isEnabled() && (actionId == EditorInfo.IME_ACTION_DONE || (event!=null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
			    	InputMethodManager imm = (InputMethodManager) m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
		            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		            // Consuming the action stops the default Done behaviour, such as moving focus
		            // on, after the keyboard is hidden.
		            handled = true;
			    }
			    return handled;
			}
		});
	}

	/**
	 * Declared native, so its body runs in native code loaded through JNI.
	 */
	public native boolean nativeOnOK();

	/**
	 * Enables or disables the control matching one of the ids above; an unknown id is ignored.
	 */
	public void setComponentEnable(int compID, boolean isEnabled) {
		switch(compID) {
			case i_ctlComboSeparator:	m_ctlComboSeparator.setEnabled(isEnabled);	break;
			case i_ctlEditOther: 		m_ctlEditOther.setEnabled(isEnabled); break;
			case i_ctlComboPageDisp: 	m_ctlComboPageDisp.setEnabled(isEnabled); break;
			case i_ctlEditPage: 		m_ctlEditPage.setEnabled(isEnabled); break;
			case i_ctlEditLine: 		m_ctlEditLine.setEnabled(isEnabled); break;
			case i_ctrlRemoveLine:		m_ctrlRemoveLine.setEnabled(isEnabled); break;
			case i_ctrlRemoveFrom:		m_ctrlRemoveFrom.setEnabled(isEnabled); break;
			case i_ctrlRemoveTo:		m_ctrlRemoveTo.setEnabled(isEnabled); break;
			case i_ctrlExceptPage:		m_ctrlExceptPage.setEnabled(isEnabled); break;
			case i_ctrlSaveToInt:		m_ctrlSaveToInt.setEnabled(isEnabled); break;
			case i_ctrlRemoveSeparator:	m_ctrlRemoveSeparator.setEnabled(isEnabled); break;
			case i_ctrlCheckSaveAsTable: m_ctrlCheckSaveAsTable.setEnabled(isEnabled); break;
			case i_ctlComboPageEncodingAnsi:	m_ctlComboPageEncodingAnsi.setEnabled(isEnabled);	break;
			case i_ctlComboPageEncodingUnicode: 		m_ctlComboPageEncodingUnicode.setEnabled(isEnabled); break;
		}
	}

	/**
	 * Returns false for an id not listed, which is the same as reporting a disabled control.
	 */
	public boolean getComponentEnable(int compID) {
		switch(compID) {
			case i_ctlComboSeparator:	return m_ctlComboSeparator.isEnabled();
			case i_ctlEditOther: 		return m_ctlEditOther.isEnabled();
			case i_ctlComboPageDisp: 	return m_ctlComboPageDisp.isEnabled();
			case i_ctlEditPage: 		return m_ctlEditPage.isEnabled();
			case i_ctlEditLine: 		return m_ctlEditLine.isEnabled();
			case i_ctrlRemoveLine:		return m_ctrlRemoveLine.isEnabled();
			case i_ctrlRemoveFrom:		return m_ctrlRemoveFrom.isEnabled();
			case i_ctrlRemoveTo:		return m_ctrlRemoveTo.isEnabled();
			case i_ctrlExceptPage:		return m_ctrlExceptPage.isEnabled();
			case i_ctrlSaveToInt:		return m_ctrlSaveToInt.isEnabled();
			case i_ctrlRemoveSeparator:	return m_ctrlRemoveSeparator.isEnabled();
			case i_ctrlCheckSaveAsTable:return m_ctrlCheckSaveAsTable.isEnabled();
			case i_ctlComboPageEncodingAnsi:	return m_ctlComboPageEncodingAnsi.isEnabled();
			case i_ctlComboPageEncodingUnicode: 		return m_ctlComboPageEncodingUnicode.isEnabled();
		}
		return false;
	}

	/**
	 * Only the checkboxes and radio buttons are handled; ids for spinners and edit fields fall
	 * through silently.
	 */
	public void setComponentChecked(int compID, boolean isChecked) {
		switch(compID) {
			case i_ctrlRemoveLine:		m_ctrlRemoveLine.setChecked(isChecked); break;
			case i_ctrlExceptPage:		m_ctrlExceptPage.setChecked(isChecked); break;
			case i_ctrlSaveToInt:		m_ctrlSaveToInt.setChecked(isChecked); break;
			case i_ctrlRemoveSeparator:	m_ctrlRemoveSeparator.setChecked(isChecked); break;
			case i_ctrlCheckSaveAsTable: m_ctrlCheckSaveAsTable.setChecked(isChecked); break;
			case i_ctlComboPageEncodingAnsi:	m_ctlComboPageEncodingAnsi.setChecked(isChecked); break;
			case i_ctlComboPageEncodingUnicode: 		m_ctlComboPageEncodingUnicode.setChecked(isChecked); break;
		}
	}

	/**
	 * Spinner and edit-field ids are not handled here and return false like unknown ids.
	 */
	public boolean getComponentChecked(int compID) {
		switch(compID) {
			case i_ctrlRemoveLine:		return m_ctrlRemoveLine.isChecked();
			case i_ctrlExceptPage:		return m_ctrlExceptPage.isChecked();
			case i_ctrlSaveToInt:		return m_ctrlSaveToInt.isChecked();
			case i_ctrlRemoveSeparator:	return m_ctrlRemoveSeparator.isChecked();
			case i_ctrlCheckSaveAsTable:return m_ctrlCheckSaveAsTable.isChecked();
			case i_ctlComboPageEncodingAnsi:	return m_ctlComboPageEncodingAnsi.isChecked();
			case i_ctlComboPageEncodingUnicode: 		return m_ctlComboPageEncodingUnicode.isChecked();
		}
		return false;
	}

	/**
	 * For the combo ids, str must be non-null, because equalsIgnoreCase is called on it. Matching
	 * ignores case.
	 */
	public void setComponentText(int compID, String str) {
		switch(compID) {
			case i_ctlComboSeparator:
				// Display names are tried first, then raw values. "comma" matches index 5 here,
				// "," matches index 5 in the next loop, and "" matches "empty" at index 6 there.
				for(int i=0; i<seperate.length; i++) {
					if(str.equalsIgnoreCase(seperate[i])) {
						m_ctlComboSeparator.setSelection(i); return ;
					} 
				}
				for(int i=0; i<seperate_value.length; i++) {
					if(str.equalsIgnoreCase(seperate_value[i])) {
						m_ctlComboSeparator.setSelection(i); return ;
					}
				}
				// No name or value matched, e.g. ";", so "Other" is selected and the raw string
				// goes into the now-enabled user-defined field. Passing "other" itself matches in
				// the first loop and leaves that field unchanged.
				m_ctlComboSeparator.setSelection(7); //for UserDefined
				m_ctlEditOther.setText(str);
				m_ctlEditOther.setEnabled(true);
				break;
			case i_ctlEditOther:
				m_ctlEditOther.setText(str);
				break;
			case i_ctlComboPageDisp: 
				for(int i=0; i<pageSeperate.length; i++) {
					if(str.equalsIgnoreCase(pageSeperate[i])) {
						m_ctlComboPageDisp.setSelection(i);
						// Only enabling is done here; disabling the marker field for "None" is
						// left to the spinner's item-selected listener.
						if(i != 0) {
							setComponentEnable(i_ctlEditPage, true);
						}
						return ;
					} 
				}
				// An unrecognised pattern falls back to "None".
				m_ctlComboPageDisp.setSelection(0);
				break;
			case i_ctlEditPage: 		m_ctlEditPage.setText(str); break;
			case i_ctlEditLine: 		m_ctlEditLine.setText(str); break;
			case i_ctrlRemoveFrom:		m_ctrlRemoveFrom.setText(str); break;
			case i_ctrlRemoveTo:		m_ctrlRemoveTo.setText(str); break;
			// For this checkbox the string replaces its label text, not its checked state.
			case i_ctrlExceptPage:		m_ctrlExceptPage.setText(str); break;
		}
	}

	public String getComponentText(int compID) {
		switch(compID) {
			// Returns the display name, not the separator character, e.g. "comma" rather than ",";
			// for "Other" the actual string must be read with i_ctlEditOther.
			case i_ctlComboSeparator:	return seperate[m_ctlComboSeparator.getSelectedItemPosition()];
			case i_ctlEditOther: 		return m_ctlEditOther.getText().toString();
			case i_ctlComboPageDisp: 	return pageSeperate[m_ctlComboPageDisp.getSelectedItemPosition()];
			case i_ctlEditPage: 		return m_ctlEditPage.getText().toString();
			case i_ctlEditLine: 		return m_ctlEditLine.getText().toString();
			case i_ctrlRemoveFrom:		return m_ctrlRemoveFrom.getText().toString();
			case i_ctrlRemoveTo:		return m_ctrlRemoveTo.getText().toString();
		}
		// Ids without text, such as the checkboxes, return an empty string.
		return "";
	}
}
