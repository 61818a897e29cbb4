/*
 * Builds a scrollable panel of save options: a separator choice with a free-text "Other" field, an
 * indent checkbox, a path field with a browse button, and two encoding radio buttons. init()
 * creates the controls without attaching them, and showDialog() then lays them out and wires their
 * listeners, so init must run first. Callers then read and change the controls through the get/set
 * Component methods, keyed by the private integer ids. Setting the path text also updates
 * m_format, which the browse button uses as its file filter, and two native methods supply the
 * default format and the OK action.
 */
package oz.viewer.ui.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import oz.resource.OZAndroidResource;

public class OZHDMOptionView extends ScrollView {

	Context m_context;
	LinearLayout csvLayout = null;
	/**
	 * Passed through unchanged to each OZFileBrowserView that the browse button opens.
	 */
	OZSaveView ozView = null;

	OZSpinner m_ctlComboSeparator;
	OZEditText m_ctlEditOther;
	OZCheckBox m_ctrlIdent;
	OZEditText m_ctrlPath;
	Button m_ctrlBrowse;
	OZRadioButton m_ctlComboPageEncodingAnsi;
	OZRadioButton m_ctlComboPageEncodingUnicode;

	/**
	 * Extension filter including its leading dot, such as ".hdm". It is set by setComponentText on
	 * the path or by the first browse press, and once it is non-empty it takes priority over
	 * nativeGetFormat().
	 */
	public String m_format;

	/**
	 * Ids accepted by the get/set Component methods. Any other id is ignored by the setters, and
	 * the getters return false or "" for it.
	 */
	private final int i_ctlComboSeparator = 1;
	private final int i_ctlEditOther = 2;
	private final int i_ctrlIdent = 3;
	private final int i_ctrlPath = 4;
	private final int i_ctlComboPageEncodingAnsi = 5;
	private final int i_ctlComboPageEncodingUnicode = 6;

	public OZHDMOptionView(Context context, OZSaveView ozView) {
		super(context);
		m_context = context;
		this.setBackgroundColor(Color.rgb(222, 222, 222));
		this.ozView = ozView;
		csvLayout = new LinearLayout(context);
		csvLayout.setOrientation(LinearLayout.VERTICAL);
		this.addView(csvLayout);
	}

	// -----------------------------------------------------------------
	// INIT
	// -----------------------------------------------------------------

	String[] seperate = { "tab", "space", "|", "/", "~", "comma", "Other" };
	/**
	 * Parallel to seperate by index, for example index 5 "comma" maps to ",". It has one entry
	 * fewer because "Other" has no fixed character.
	 */
	String[] seperate_value = { "\t", " ", "|", "/", "~", "," };

	/**
	 * Must run before showDialog and before any get/set Component call, because those dereference
	 * the fields created here.
	 */
	public void init() {

		// Separator
		m_ctlComboSeparator = new OZSpinner(m_context);
		m_ctlComboSeparator
				.setTitleText(OZAndroidResource
						.getResource("txt.dlg.seperator.label"));
		ArrayAdapter<String> adapter = OZUtilView
				.getArrayAdapterDefaultSetting(m_context, seperate);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_ctlComboSeparator.setAdapter(adapter);

		// Other
		m_ctlEditOther = new OZEditText(m_context);
		m_ctlEditOther.setTitleText(OZAndroidResource
				.getResource("txt.dlg.userdefined.label"));

		// Indent
		m_ctrlIdent = new OZCheckBox(m_context);
		m_ctrlIdent.setText(OZAndroidResource.getResource("IDC_CHECK_INDENT"));

		// Path
		m_ctrlPath = new OZEditText(m_context);
		m_ctrlBrowse = new Button(m_context);
		m_ctrlBrowse.setText("...");

		// Page Encoding
		m_ctlComboPageEncodingAnsi = new OZRadioButton(m_context);
		m_ctlComboPageEncodingAnsi.setTextColor(Color.BLACK);
		// Distinct ids let the RadioGroup that both buttons join in showDialog tell them apart
		// when it keeps only one checked.
		m_ctlComboPageEncodingAnsi.setId(11);
		// ANSI starts checked and Unicode unchecked, so one encoding is always selected from the
		// start.
		m_ctlComboPageEncodingAnsi.setChecked(true);
		m_ctlComboPageEncodingAnsi.layout(10, 0, 0, 0);
		m_ctlComboPageEncodingAnsi.setText(OZAndroidResource
				.getResource(61181));

		m_ctlComboPageEncodingUnicode = new OZRadioButton(m_context);
		m_ctlComboPageEncodingUnicode.setTextColor(Color.BLACK);
		m_ctlComboPageEncodingUnicode.setId(12);
		m_ctlComboPageEncodingUnicode.setText(OZAndroidResource
				.getResource(61182));
		m_ctlComboPageEncodingUnicode.setChecked(false);

	}

	// -----------------------------------------------------------------
	// UI
	// -----------------------------------------------------------------

	public void showDialog() {

		// Meant to be called once: it attaches the controls built by init to parents, and Android
		// throws if a view that already has a parent is added again.
		OZTextView tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("save.type.label"));

		csvLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		OZLinearLayout ozrLayout = new OZLinearLayout(m_context, true);
		csvLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		// Seperater
		ozrLayout.addView(OZUtilView.getSpinner(m_context, m_ctlComboSeparator),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));

		// Other
		ozrLayout
				.addView(OZUtilView.getEditBox(m_context, m_ctlEditOther),
						new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT));
		// Gives the Other field the shared touch and editor handling from event(), and the path
		// field gets the same further down.
		event(m_ctlEditOther, InputType.TYPE_CLASS_TEXT);

		// check Indent
		ozrLayout.addView(OZUtilView.getCheckBox(m_context, m_ctrlIdent),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));

		// Keeps the Other field editable only while the "Other" entry is selected, by matching the
		// label at the selected position.
		m_ctlComboSeparator
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// the user-defined separator field is only editable for "Other"
						if ("Other".equals(seperate[position])) {
							setComponentEnable(i_ctlEditOther, true);
						} else {
							setComponentEnable(i_ctlEditOther, false);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		ozrLayout = new OZLinearLayout(m_context, false);
		csvLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		OZUtilView.addSeperaterView(m_context, ozrLayout);

		tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("save.path.label"));

		csvLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		ozrLayout = new OZLinearLayout(m_context, false);
		csvLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout ll = new LinearLayout(m_context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setGravity(Gravity.CENTER_VERTICAL);

		ll.addView(m_ctrlPath, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.15f));
		ll.addView(m_ctrlBrowse, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.85f));
		ozrLayout.addView(ll);

		// Each press (ACTION_DOWN) builds a fresh browse dialog. Returning false lets the button
		// still process the touch itself.
		m_ctrlBrowse.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					browser = new Dialog(m_context);
					browser.requestWindowFeature(Window.FEATURE_NO_TITLE);
					// The filter is m_format if it is non-empty, otherwise "." plus the native
					// format, otherwise ".txt". For example, with m_format empty and
					// nativeGetFormat() returning "hdm", the filter is ".hdm" and it is stored in
					// m_format for later presses.
					String filter = "";
					if (nativeGetFormat() != null
							&& !nativeGetFormat().equals("")) {
						filter = "." + nativeGetFormat();
					} else {
						filter = ".txt";
					}
					if (m_format != null && !m_format.equals("")) {

						filter = m_format;

					}
					m_format = filter;

					browser.setContentView(new OZFileBrowserView(m_context,
							browser, m_ctrlPath, filter, false, true, ozView),
							new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
									LinearLayout.LayoutParams.FILL_PARENT, 1.0f));

					// Sizes the window before show() so the browser opens at the computed size.
					dialogSizeSetting(browser);
					browser.show();
				}
				return false;
			}

		});

		event(m_ctrlPath, InputType.TYPE_CLASS_TEXT);

		ozrLayout = new OZLinearLayout(m_context, false);
		csvLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		OZUtilView.addSeperaterView(m_context, ozrLayout);

		tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("encoding.label.text"));

		csvLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		ozrLayout = new OZLinearLayout(m_context, true);
		csvLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		// Grouping the two buttons makes ANSI and Unicode mutually exclusive.
		RadioGroup outputRadio = new RadioGroup(m_context);
		outputRadio.addView(m_ctlComboPageEncodingAnsi, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		
		OZUtilView.addComponentSeperaterView(m_context, outputRadio);

		outputRadio.addView(m_ctlComboPageEncodingUnicode, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		
		ozrLayout.addView(outputRadio, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

	}

	/**
	 * Holds the browse dialog from the most recent press; each press replaces it.
	 */
	Dialog browser;

	/**
	 * Width is the shorter screen side minus 30 px and height is the full height minus 100 px. On
	 * a 1080x1920 screen that gives 1050x1820. A null dialog is ignored.
	 */
	private void dialogSizeSetting(Dialog dialog) {

		if (dialog == null)
			return;

		Display display = ((WindowManager) this.getContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;

		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();

		params.width = Math.min(width, height) - 30;
		params.height = height - 100;
		dialog.getWindow().setAttributes(params);
	}

	/**
	 * On touch down, makes the field focusable and sets its input type, then asks to hide only a
	 * keyboard shown implicitly. Returning false lets the EditText still handle the touch. For
	 * editor actions, an enabled field hides the keyboard and consumes the action on Done or
	 * Enter; a disabled field passes every action on.
	 */
	private void event(final EditText edit, final int inputType) {

		edit.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					edit.setFocusableInTouchMode(true);
					edit.setInputType(inputType);

					InputMethodManager imm = (InputMethodManager) m_context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(),
							InputMethodManager.HIDE_IMPLICIT_ONLY);
				}
				return false;
			}

		});

		edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {

				if (edit.isEnabled()) {
					if (actionId == EditorInfo.IME_ACTION_DONE) {
						InputMethodManager imm = (InputMethodManager) m_context
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
						return true;
					}

					// The key event is null when the action comes from an IME button rather than a
					// hardware key, so it is checked before its key code is read.
					if (event != null
							&& (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
						InputMethodManager imm = (InputMethodManager) m_context
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
						return true;
					}
				}

				return false;
			}
		});
	}

	// -----------------------------------------------------------------
	// UTIL
	// -----------------------------------------------------------------

	public void setComponentEnable(int compID, boolean isEnabled) {

		switch (compID) {

		case i_ctlComboSeparator:
			m_ctlComboSeparator.setEnabled(isEnabled);
			break;
		case i_ctlEditOther:
			m_ctlEditOther.setEnabled(isEnabled);
			break;
		case i_ctrlIdent:
			m_ctrlIdent.setEnabled(isEnabled);
			break;
		// One path id drives both the text field and its browse button, so the path can't be
		// edited or browsed while disabled.
		case i_ctrlPath:
			m_ctrlPath.setEnabled(isEnabled);
			m_ctrlBrowse.setEnabled(isEnabled);
			break;
		case i_ctlComboPageEncodingAnsi:
			m_ctlComboPageEncodingAnsi.setEnabled(isEnabled);
			break;
		case i_ctlComboPageEncodingUnicode:
			m_ctlComboPageEncodingUnicode.setEnabled(isEnabled);
			break;
		}
	}

	public boolean getComponentEnable(int compID) {
		boolean ret = false;

		switch (compID) {

		case i_ctlComboSeparator:
			ret = m_ctlComboSeparator.isEnabled();
			break;
		case i_ctlEditOther:
			ret = m_ctlEditOther.isEnabled();
			break;
		case i_ctrlIdent:
			ret = m_ctrlIdent.isEnabled();
			break;
		// Reports only the text field's state, even though setComponentEnable also changes the
		// browse button.
		case i_ctrlPath:
			ret = m_ctrlPath.isEnabled();
			break;
		case i_ctlComboPageEncodingAnsi:
			ret = m_ctlComboPageEncodingAnsi.isEnabled();
			break;
		case i_ctlComboPageEncodingUnicode:
			ret = m_ctlComboPageEncodingUnicode.isEnabled();
			break;
		}
		return ret;
	}

	/**
	 * Only the checkbox and radio ids have a checked state; any other id is ignored here and
	 * yields false in getComponentChecked.
	 */
	public void setComponentChecked(int compID, boolean isChecked) {

		switch (compID) {

		case i_ctrlIdent:
			m_ctrlIdent.setChecked(isChecked);
			break;
		case i_ctlComboPageEncodingAnsi:
			m_ctlComboPageEncodingAnsi.setChecked(isChecked);
			break;
		case i_ctlComboPageEncodingUnicode:
			m_ctlComboPageEncodingUnicode.setChecked(isChecked);
			break;
		}
	}

	public boolean getComponentChecked(int compID) {

		boolean ret = false;

		switch (compID) {

		case i_ctrlIdent:
			ret = m_ctrlIdent.isChecked();
			break;
		case i_ctlComboPageEncodingAnsi:
			ret = m_ctlComboPageEncodingAnsi.isChecked();
			break;
		case i_ctlComboPageEncodingUnicode:
			ret = m_ctlComboPageEncodingUnicode.isChecked();
			break;
		}
		return ret;
	}

	public void setComponentText(int compID, String text) {
		switch (compID) {

		// text must be non-null. It is matched without regard to case, first against the labels
		// and then against the separator characters: "tab" and "\t" both select index 0, and ","
		// selects index 5 ("comma"). Anything else, such as ";", selects "Other", puts the text
		// into the edit box and enables it.
		case i_ctlComboSeparator:
			for (int i = 0; i < seperate.length; i++) {
				if (text.equalsIgnoreCase(seperate[i])) {
					m_ctlComboSeparator.setSelection(i);
					return;
				}
			}
			for (int i = 0; i < seperate_value.length; i++) {
				if (text.equalsIgnoreCase(seperate_value[i])) {
					m_ctlComboSeparator.setSelection(i);
					return;
				}
			}
			// unknown separator: select "Other" and put the value in the edit box
			m_ctlComboSeparator.setSelection(seperate.length - 1);
			m_ctlEditOther.setText(text);
			m_ctlEditOther.setEnabled(true);

			break;

		case i_ctlEditOther:
			m_ctlEditOther.setText(text);
			break;
		case i_ctrlIdent:
			// For the indent id this changes the checkbox label, not its checked state.
			m_ctrlIdent.setText(text);
			break;
		case i_ctrlPath:

			// Backslashes become forward slashes. The extension is taken from the file name's last
			// dot, including the dot: "C:\out\a.hdm" is stored as "C:/out/a.hdm" and m_format
			// becomes ".hdm". With no dot in the file name, m_format keeps its old value.
			text = text.replace("\\", "/");

			int dotPos = text.lastIndexOf(".");

			// Only a dot after the last slash counts as an extension. "a.dir/file" has its dot at
			// 1 and its slash at 5, so m_format is left unchanged; with no dot, -1 never exceeds
			// the slash index.
			if (dotPos > text.lastIndexOf("/")) {
				m_format = text.substring(dotPos);
			}

			m_ctrlPath.setText(text);

			break;
		}
	}

	public String getComponentText(int compID) {
		String text = "";

		switch (compID) {
		case i_ctlComboSeparator:
			// Returns the label, such as "comma", not the character; for "Other", the custom value
			// must be read with the Other id.
			text = seperate[m_ctlComboSeparator.getSelectedItemPosition()];
			break;
		case i_ctlEditOther:
			text = m_ctlEditOther.getText().toString();
			break;
		case i_ctrlIdent:
			text = m_ctrlIdent.getText().toString();
			break;
		case i_ctrlPath:

			text = m_ctrlPath.getText().toString();

			// Mirrors setComponentText, so text typed with backslashes is also returned with
			// forward slashes.
			text = text.replace("\\", "/");
			break;
		}
		return text;
	}

	// -----------------------------------------------------------------
	// JNI
	// -----------------------------------------------------------------

	public native boolean nativeOnOK();

	/**
	 * Expected without a leading dot, since the browse handler prepends "." to it.
	 */
	public native String nativeGetFormat();

}
