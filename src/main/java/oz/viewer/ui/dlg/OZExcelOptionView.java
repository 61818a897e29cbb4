/*
 * Builds a scrollable form of option controls and lets outside code read and drive those controls
 * through small integer IDs. The constructor sets up the one vertical container. init then creates
 * every control and takes its label from OZAndroidResource. showDialog arranges the controls into
 * titled sections and attaches the listeners that enable, disable or uncheck dependent controls.
 * The setComponent and getComponent methods map the i_ constants to the matching control for
 * enabled state, checked state and text, so callers never hold the views themselves; init must run
 * before any of them, because until then every control field is null.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

import oz.resource.OZAndroidResource;

/**
 * Extends ScrollView so that the tall form can scroll within whatever height the host gives it.
 */
public class OZExcelOptionView extends ScrollView
{
	/**
	 * Context passed to the constructor. It is reused to create every child view and to fetch the
	 * input method service in event.
	 */
	Context m_context;
	/**
	 * The one vertical container inside the scroll view. showDialog appends each section header
	 * and section body to it, from top to bottom, in the order they are added.
	 */
	LinearLayout excelLayout;

	/**
	 * Save-mode controls. The group listener in showDialog keeps the two radio buttons opposite
	 * and enables the list check box only when cross-tab is chosen.
	 */
	OZRadioButton m_ctrlSaveModeForm;
	OZRadioButton m_ctrlSaveModeCrossTab;
	OZCheckBox m_ctrlSaveModeList;

	/**
	 * Save-unit controls. Choosing column disables the page-column and page-row sub-options, and
	 * choosing page enables them.
	 */
	OZRadioButton m_ctrlSaveunitColumn;
	OZRadioButton m_ctrlSaveunitPage;
	OZRadioButton m_ctrlSaveunitPageColum;
	OZRadioButton m_ctrlSaveunitPageRow;

	/**
	 * Remove-blank and show-grid-lines check boxes. Checking remove-blank disables
	 * m_checkAutoSelect and unchecking it enables that box again. In the other direction, checking
	 * auto-select disables remove-blank.
	 */
	OZCheckBox m_ctrlRemoveBlank;
	OZCheckBox m_ctrlShowGridLines;

	/**
	 * Font name and font size pickers. Their selected positions index fontNames and fontSize,
	 * which is how the text accessors convert between a string and a position.
	 */
	OZSpinner m_ctrlFont;
	OZSpinner m_ctlFontSize;

	/**
	 * The remove-line check box and the controls its listener switches together: the range field,
	 * the comment text view and the three scope radio buttons.
	 */
	OZCheckBox m_ctrlRemoveLine;
	OZEditText m_ctrlRemoveRanges;
	OZRadioButton m_ctrlFirstExcept;
	OZRadioButton m_ctrlFirstOnly;
	OZRadioButton m_ctrlAll;
	OZTextView m_ctrlExcelComment;

	/**
	 * Number options. SaveToInt and SaveToGeneral uncheck each other, and the number-format box
	 * and format field follow SaveToInt's checked state.
	 */
	OZCheckBox m_ctrlSaveToInt;
	OZCheckBox m_ctrlSaveNumberFormat;
	OZEditText m_ctrlFormat;
	OZCheckBox m_ctrlSaveToGeneral;

	/**
	 * Auto-select check box plus the width and height fields that its listener enables while it is
	 * checked.
	 */
	OZCheckBox m_checkAutoSelect;
	OZEditText m_ctrlWidth;
	OZEditText m_ctrlHeight;
	
	/**
	 * Minimum cell size fields. showDialog gives them numeric input, and the save-mode listener
	 * enables them only when the form button is chosen.
	 */
	OZEditText m_spinCellMinWidth;
	OZEditText m_spinCellMinHeight;

	/**
	 * These two check boxes have no listeners, so they change only through user taps and the ID
	 * accessors.
	 */
	OZCheckBox m_textshrinktofit;
	OZCheckBox m_checkSaveByHtml;

	/**
	 * Component IDs accepted by all six accessors below. They run from 1 to 28 without gaps. They
	 * are a separate numbering from the Android view IDs given to radio buttons in init; only
	 * i_ctrlFirstExcept, i_ctrlFirstOnly and i_ctrlAll also serve as view IDs.
	 */
	private final int i_ctrlSaveModeForm = 1;
	private final int i_ctrlSaveModeCrossTab = 2;
	private final int i_ctrlSaveModeList = 3;

	private final int i_ctrlSaveunitColumn = 4;
	private final int i_ctrlSaveunitPage = 5;
	private final int i_ctrlSaveunitPageColum = 6;
	private final int i_ctrlSaveunitPageRow = 7;

	private final int i_ctrlRemoveBlank = 8;
	private final int i_ctrlFont = 9;
	private final int i_ctlFontSize = 10;
	private final int i_ctrlRemoveLine = 11;
	private final int i_ctrlRemoveRanges = 12;

	private final int i_ctrlFirstExcept = 13;
	private final int i_ctrlFirstOnly = 14;
	private final int i_ctrlAll = 15;
	private final int i_ctrlExcelComment = 16;

	private final int i_ctrlSaveToInt = 17;
	private final int i_ctrlSaveNumberFormat = 18;
	private final int i_ctrlFormat = 19;
	private final int i_ctrlSaveToGeneral = 20;

	private final int i_checkAutoSelect = 21;
	private final int i_ctrlWidth = 22;
	private final int i_ctrlHeight = 23;
	
	private final int i_spinCellMinWidth = 24;
	private final int i_spinCellMinHeight = 25;

	private final int i_checkSaveByHtml = 26;
	private final int i_textshrinktofit = 27;

	/**
	 * The highest ID. A new control needs a new constant plus a case in each accessor that should
	 * handle it; any ID without a case is silently ignored or yields a default.
	 */
	private final int i_ctrlShowGridLines = 28;

	/**
	 * Builds only the empty container. The controls exist only after init and join the layout only
	 * in showDialog.
	 */
	public OZExcelOptionView(Context context)
	{
		super(context);
		this.m_context = context;
		// Light grey background, with 222 for each of red, green and blue.
		this.setBackgroundColor(Color.rgb(222, 222, 222));
		excelLayout = new LinearLayout(context);
		excelLayout.setOrientation(LinearLayout.VERTICAL);
		// A ScrollView accepts a single direct child, so all content is added to excelLayout
		// rather than to this view.
		this.addView(excelLayout);
	}

	/**
	 * Font names shown in m_ctrlFont. init fills the list once and keeps it for later init calls
	 * on the same instance, and index 0 holds an empty entry.
	 */
	List<String> fontNames = null;

	/**
	 * Font sizes offered as text, 17 entries in all. Entry 0 is empty, so position 0 reads back as
	 * an empty string; for example "12" sits at position 5 and "72" at position 16.
	 */
	String[] fontSize = new String[] { "", "8", "9", "10", "11", "12", "14", "16", "18", "20", "22", "24", "26", "28", "36", "48", "72" }
	;

	/**
	 * Creates every control and sets its label, but attaches nothing to the layout. Only
	 * m_ctrlRemoveBlank gets a listener here, so check changes made between init and showDialog do
	 * not run the other dependency rules.
	 */
	public void init()
	{
		m_ctrlSaveModeForm = new OZRadioButton(m_context);
		// View IDs 1 to 6 set in this method are what the save-mode and save-unit group listeners
		// compare against; the ID accessors switch on the i_ constants instead.
		m_ctrlSaveModeForm.setId(1);
		m_ctrlSaveModeForm.setTextColor(Color.BLACK);
		m_ctrlSaveModeForm.setText(OZAndroidResource.getResource("excel.option.dlg.label2"));

		m_ctrlSaveModeCrossTab = new OZRadioButton(m_context);
		m_ctrlSaveModeCrossTab.setId(2);
		m_ctrlSaveModeCrossTab.setTextColor(Color.BLACK);
		m_ctrlSaveModeCrossTab.setText(OZAndroidResource.getResource("excel.option.dlg.label3"));

		// This is a check box, not a radio button. Even though it is placed inside the save-mode
		// RadioGroup, the group does not make it exclusive with the two buttons.
		m_ctrlSaveModeList = new OZCheckBox(m_context);
		m_ctrlSaveModeList.setText(OZAndroidResource.getResource("excel.option.dlg.label4"));

		m_ctrlSaveunitColumn = new OZRadioButton(m_context);
		m_ctrlSaveunitColumn.setId(3);
		m_ctrlSaveunitColumn.setTextColor(Color.BLACK);
		m_ctrlSaveunitColumn.setText(OZAndroidResource.getResource("excel.option.dlg.label6"));

		m_ctrlSaveunitPage = new OZRadioButton(m_context);
		m_ctrlSaveunitPage.setId(4);
		m_ctrlSaveunitPage.setTextColor(Color.BLACK);
		m_ctrlSaveunitPage.setText(OZAndroidResource.getResource("excel.option.dlg.label7"));

		m_ctrlSaveunitPageColum = new OZRadioButton(m_context);
		m_ctrlSaveunitPageColum.setId(5);
		m_ctrlSaveunitPageColum.setTextSize(12);
		// The label is padded with five spaces; both page sub-options use text size 12 and keep
		// their default text colour.
		m_ctrlSaveunitPageColum.setText(OZAndroidResource.getResource("excel.option.dlg.label8") + "     ");

		m_ctrlSaveunitPageRow = new OZRadioButton(m_context);
		m_ctrlSaveunitPageRow.setId(6);
		m_ctrlSaveunitPageRow.setTextSize(12);
		m_ctrlSaveunitPageRow.setText(OZAndroidResource.getResource("excel.option.dlg.label9"));

		m_ctrlRemoveBlank = new OZCheckBox(m_context);
		m_ctrlRemoveBlank.setText(OZAndroidResource.getResource("excel.option.dlg.label11"));
		// This listener reads m_checkAutoSelect, which is assigned further down in init, so it
		// relies on no check change reaching remove-blank before init returns.
		m_ctrlRemoveBlank.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked)
				{
					m_checkAutoSelect.setEnabled(false);
				}
				else
				{
					m_checkAutoSelect.setEnabled(true);
				}
			}
		});

		// Grid lines have no listener; their state is read only through getComponentChecked.
		m_ctrlShowGridLines = new OZCheckBox(m_context);
		m_ctrlShowGridLines.setText(OZAndroidResource.getResource("excel.option.dlg.label.showgridlines"));

		// Collect the names of the installed system fonts, with an empty entry first
		if (fontNames == null)
		{
			// The empty first entry means position 0 of the font picker reads back as an empty
			// name.
			fontNames = new ArrayList<String>();
			fontNames.add("");
			File fontDir = new File("/system/fonts/");
			FilenameFilter ttfFilter = new FilenameFilter()
			{
				@Override
				public boolean accept(File f, String name)
				{
					// The match is case-sensitive and on the suffix only, so a file named
					// Sample.TTF is left out.
					return name.endsWith(".ttf");
				}
			};
			for (File font : fontDir.listFiles(ttfFilter))
			{
				String fontName = font.getName();
				// The name is cut at the last occurrence of the suffix, so Sample.ttf becomes
				// Sample and a.ttf.ttf becomes a.ttf.
				fontNames.add(fontName.subSequence(0, fontName.lastIndexOf(".ttf")).toString());
			}
		}
		// The adapter is built on the same fontNames list, so each spinner position matches a list
		// index one to one.
		ArrayAdapter<String> adapter = OZUtilView.getArrayAdapterDefaultSetting(m_context, fontNames);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_ctrlFont = new OZSpinner(m_context);
		m_ctrlFont.setAdapter(adapter);
		m_ctrlFont.setTitleText(OZAndroidResource.getResource("excel.option.dlg.label29"));

		// Reuses the adapter variable for the size list; its positions match the indexes of
		// fontSize.
		adapter = OZUtilView.getArrayAdapterDefaultSetting(m_context, fontSize);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_ctlFontSize = new OZSpinner(m_context);
		m_ctlFontSize.setAdapter(adapter);
		m_ctlFontSize.setTitleText(OZAndroidResource.getResource("excel.option.dlg.labe130"));

		m_ctrlRemoveLine = new OZCheckBox(m_context);
		m_ctrlRemoveLine.setText(OZAndroidResource.getResource("excel.option.dlg.label15"));

		m_ctrlRemoveRanges = new OZEditText(m_context);
		// Passes a private option string to the input method; m_ctrlFormat gets the same string.
		m_ctrlRemoveRanges.setPrivateImeOptions("defaultInputmode=symbol=true");

		m_ctrlExcelComment = new OZTextView(m_context);

		m_ctrlFirstExcept = new OZRadioButton(m_context);
		// These three buttons take the i_ constants 13, 14 and 15 as view IDs, and the scope group
		// listener compares checkedId against them.
		m_ctrlFirstExcept.setId(i_ctrlFirstExcept);
		m_ctrlFirstExcept.setText(OZAndroidResource.getResource("excel.option.dlg.label16"));

		m_ctrlFirstOnly = new OZRadioButton(m_context);
		m_ctrlFirstOnly.setId(i_ctrlFirstOnly);
		m_ctrlFirstOnly.setText(OZAndroidResource.getResource("excel.option.dlg.label17"));

		m_ctrlAll = new OZRadioButton(m_context);
		m_ctrlAll.setId(i_ctrlAll);
		m_ctrlAll.setText(OZAndroidResource.getResource("excel.option.dlg.label18"));

		m_ctrlSaveToInt = new OZCheckBox(m_context);
		m_ctrlSaveToInt.setText(OZAndroidResource.getResource("excel.option.dlg.label20"));

		m_ctrlSaveNumberFormat = new OZCheckBox(m_context);
		// setLeftCheck is called only for this box, and showDialog adds the box directly rather
		// than through OZUtilView.getCheckBox.
		m_ctrlSaveNumberFormat.setLeftCheck(true);
		m_ctrlSaveNumberFormat.setText(OZAndroidResource.getResource("excel.option.dlg.label21"));

		m_ctrlFormat = new OZEditText(m_context);
		m_ctrlFormat.setPrivateImeOptions("defaultInputmode=symbol=true");

		m_ctrlSaveToGeneral = new OZCheckBox(m_context);
		m_ctrlSaveToGeneral.setText(OZAndroidResource.getResource("excel.option.dlg.label28"));

		m_checkAutoSelect = new OZCheckBox(m_context);
		m_checkAutoSelect.setText(OZAndroidResource.getResource("excel.option.dlg.label22"));

		// The size fields get titles here; their numeric input type is applied later in
		// showDialog.
		m_ctrlWidth = new OZEditText(m_context);
		m_ctrlWidth.setTitleText(OZAndroidResource.getResource("excel.option.dlg.label23"));

		m_ctrlHeight = new OZEditText(m_context);
		m_ctrlHeight.setTitleText(OZAndroidResource.getResource("excel.option.dlg.label24"));
		
		m_spinCellMinWidth = new OZEditText(m_context);
		m_spinCellMinWidth.setTitleText(OZAndroidResource.getResource("excel.option.dlg.label23-1"));
		
		m_spinCellMinHeight = new OZEditText(m_context);
		m_spinCellMinHeight.setTitleText(OZAndroidResource.getResource("excel.option.dlg.label24-1"));

		m_textshrinktofit = new OZCheckBox(m_context);
		m_textshrinktofit.setText(OZAndroidResource.getResource("excel.option.dlg.label32"));

		m_checkSaveByHtml = new OZCheckBox(m_context);
		m_checkSaveByHtml.setText(OZAndroidResource.getResource("excel.option.dlg.label27"));
	}

	/**
	 * Lays out the controls from init as a run of sections and wires the remaining dependency
	 * listeners. Each section is a header text view, a content OZLinearLayout and a second
	 * OZLinearLayout that holds only a separator. Several controls are added directly to new
	 * parents, so a second call without a fresh init would try to add views that already have a
	 * parent, which Android rejects with IllegalStateException.
	 */
	public void showDialog()
	{
		OZTextView tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("save.method.label"));
		excelLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		OZLinearLayout ozrLayout = new OZLinearLayout(m_context, true);
		excelLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// Save-mode group holding the form button, the cross-tab button and the wrapped list check
		// box.
		RadioGroup outputRadio = new RadioGroup(m_context);
		outputRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// Form chosen: the list box is disabled and remove-blank plus the minimum cell
				// fields are enabled. Any other ID, including -1 when the group is cleared, takes
				// the cross-tab branch, which reverses each of these settings.
				if (m_ctrlSaveModeForm.getId() == checkedId)
				{
					m_ctrlSaveModeForm.setChecked(true);
					m_ctrlSaveModeCrossTab.setChecked(false);
					m_ctrlSaveModeList.setEnabled(false);
					m_ctrlRemoveBlank.setEnabled(true);
					m_spinCellMinWidth.setEnabled(true);
					m_spinCellMinHeight.setEnabled(true);
				}
				else
				{
					m_ctrlSaveModeForm.setChecked(false);
					m_ctrlSaveModeCrossTab.setChecked(true);
					m_ctrlSaveModeList.setEnabled(true);
					m_ctrlRemoveBlank.setEnabled(false);
					m_spinCellMinWidth.setEnabled(false);
					m_spinCellMinHeight.setEnabled(false);
				}

			}
		});

		outputRadio.addView(m_ctrlSaveModeForm, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(m_context, outputRadio);

		outputRadio.addView(m_ctrlSaveModeCrossTab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		OZUtilView.addComponentSeperaterView(m_context, outputRadio);
		// The check box goes in through OZUtilView.getCheckBox, and that call's returned view is
		// what the group holds.
		outputRadio.addView(OZUtilView.getCheckBox(m_context, m_ctrlSaveModeList),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ozrLayout.addView(outputRadio, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// Separator strip that closes the section; every section below ends the same way.
		ozrLayout = new OZLinearLayout(m_context, false);
		excelLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, ozrLayout);

		tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("excel.option.dlg.label5"));
		excelLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ozrLayout = new OZLinearLayout(m_context, true);
		excelLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		outputRadio = new RadioGroup(m_context);

		// Column chosen: the two page sub-options are disabled. Any other ID, including -1, marks
		// page as checked and enables the sub-options.
		outputRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{

				if (m_ctrlSaveunitColumn.getId() == checkedId)
				{
					m_ctrlSaveunitColumn.setChecked(true);
					m_ctrlSaveunitPage.setChecked(false);
					m_ctrlSaveunitPageColum.setEnabled(false);
					m_ctrlSaveunitPageRow.setEnabled(false);
				}
				else
				{
					m_ctrlSaveunitColumn.setChecked(false);
					m_ctrlSaveunitPage.setChecked(true);
					m_ctrlSaveunitPageColum.setEnabled(true);
					m_ctrlSaveunitPageRow.setEnabled(true);
				}
			}
		});

		outputRadio.addView(m_ctrlSaveunitColumn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(m_context, outputRadio);

		outputRadio.addView(m_ctrlSaveunitPage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(m_context, outputRadio);

		// Both sub-option buttons go in through one OZUtilView.getRadioButton call, whose single
		// returned view is added to this group.
		outputRadio.addView(OZUtilView.getRadioButton(m_context, m_ctrlSaveunitPageColum, m_ctrlSaveunitPageRow),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		ozrLayout.addView(outputRadio, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		ozrLayout = new OZLinearLayout(m_context, false);
		excelLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, ozrLayout);

		tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("excel.option.dlg.label10"));
		excelLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ozrLayout = new OZLinearLayout(m_context, true);
		excelLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// Remove-blank sits alone in its section; its interlock with auto-select was set in init
		// and is completed by the auto-select listener below.
		ozrLayout.addView(OZUtilView.getCheckBox(m_context, m_ctrlRemoveBlank),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		ozrLayout = new OZLinearLayout(m_context, false);
		excelLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, ozrLayout);

		tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("excel.option.dlg.group.displayoption"));
		excelLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ozrLayout = new OZLinearLayout(m_context, true);
		excelLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ozrLayout.addView(OZUtilView.getCheckBox(m_context, m_ctrlShowGridLines),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		ozrLayout = new OZLinearLayout(m_context, false);
		excelLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, ozrLayout);

		tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("excel.option.dlg.label12"));
		excelLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ozrLayout = new OZLinearLayout(m_context, true);
		excelLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// Font name and size pickers share one section, split by a component separator.
		ozrLayout.addView(OZUtilView.getSpinner(m_context, m_ctrlFont),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		OZUtilView.addComponentSeperaterView(m_context, ozrLayout);
		ozrLayout.addView(OZUtilView.getSpinner(m_context, m_ctlFontSize),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		ozrLayout = new OZLinearLayout(m_context, false);
		excelLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, ozrLayout);

		tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("excel.option.dlg.label14"));
		excelLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ozrLayout = new OZLinearLayout(m_context, true);
		excelLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// The five dependent controls follow the remove-line box only when its state changes.
		// Before the first change they keep whatever state init or setComponentEnable left them
		// in.
		m_ctrlRemoveLine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked)
				{
					m_ctrlRemoveRanges.setEnabled(true);
					m_ctrlExcelComment.setEnabled(true);
					m_ctrlFirstExcept.setEnabled(true);
					m_ctrlFirstOnly.setEnabled(true);
					m_ctrlAll.setEnabled(true);
				}
				else
				{
					m_ctrlRemoveRanges.setEnabled(false);
					m_ctrlExcelComment.setEnabled(false);
					m_ctrlFirstExcept.setEnabled(false);
					m_ctrlFirstOnly.setEnabled(false);
					m_ctrlAll.setEnabled(false);
				}
			}
		});
		ozrLayout.addView(OZUtilView.getCheckBox(m_context, m_ctrlRemoveLine),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		ozrLayout.addView(m_ctrlRemoveRanges, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// event applies a text input type on each touch and closes the keyboard on done or enter
		// for this field.
		this.event(m_ctrlRemoveRanges, android.text.InputType.TYPE_CLASS_TEXT);

		// The comment view has no text of its own from init; its content comes only from
		// setComponentText with i_ctrlExcelComment.
		ozrLayout.addView(m_ctrlExcelComment, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(m_context, ozrLayout);

		// Scope group; its listener is attached after the three buttons are added.
		outputRadio = new RadioGroup(m_context);
		outputRadio.addView(m_ctrlFirstExcept, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		outputRadio.addView(m_ctrlFirstOnly, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		outputRadio.addView(m_ctrlAll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		outputRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// Each branch sets all three buttons explicitly. An ID that matches none of them,
				// such as -1 after the group is cleared, changes nothing.
				if (m_ctrlFirstExcept.getId() == checkedId)
				{
					m_ctrlFirstExcept.setChecked(true);
					m_ctrlFirstOnly.setChecked(false);
					m_ctrlAll.setChecked(false);
				}
				else if (m_ctrlFirstOnly.getId() == checkedId)
				{
					m_ctrlFirstExcept.setChecked(false);
					m_ctrlFirstOnly.setChecked(true);
					m_ctrlAll.setChecked(false);
				}
				else if (m_ctrlAll.getId() == checkedId)
				{
					m_ctrlFirstExcept.setChecked(false);
					m_ctrlFirstOnly.setChecked(false);
					m_ctrlAll.setChecked(true);
				}
				
			}
		});

		ozrLayout.addView(outputRadio, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		ozrLayout = new OZLinearLayout(m_context, false);
		excelLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, ozrLayout);

		tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("excel.option.dlg.label19"));
		excelLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ozrLayout = new OZLinearLayout(m_context, true);
		excelLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// On: the number-format box and format field are enabled and SaveToGeneral is unchecked.
		// Off: both are disabled and the number-format box is also unchecked.
		m_ctrlSaveToInt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked)
				{
					m_ctrlSaveNumberFormat.setEnabled(true);
					m_ctrlFormat.setEnabled(true);
					m_ctrlSaveToGeneral.setChecked(false);
				}
				else
				{
					m_ctrlSaveNumberFormat.setEnabled(false);
					m_ctrlSaveNumberFormat.setChecked(false);
					m_ctrlFormat.setEnabled(false);
				}
			}
		});

		// Checking SaveToGeneral unchecks SaveToInt, which fires the SaveToInt listener with
		// false. That disables and unchecks the number-format box, and the two disable calls here
		// then repeat the disabling. Unchecking SaveToGeneral changes nothing else.
		m_ctrlSaveToGeneral.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{

				if (isChecked)
				{
					m_ctrlSaveToInt.setChecked(false);
					m_ctrlSaveNumberFormat.setEnabled(false);
					m_ctrlFormat.setEnabled(false);
				}
			}
		});
		ozrLayout.addView(OZUtilView.getCheckBox(m_context, m_ctrlSaveToInt),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(m_context, ozrLayout);
		// Added directly, in the same content layout between SaveToInt and the format field, so
		// the three controls read as one group.
		ozrLayout.addView(m_ctrlSaveNumberFormat, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ozrLayout.addView(OZUtilView.getEditBox(m_context, m_ctrlFormat, true), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// The format field takes any text; the numeric fields below use TYPE_CLASS_NUMBER instead.
		this.event(m_ctrlFormat, android.text.InputType.TYPE_CLASS_TEXT);
		
		OZUtilView.addComponentSeperaterView(m_context, ozrLayout);
		ozrLayout.addView(OZUtilView.getCheckBox(m_context, m_ctrlSaveToGeneral),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		ozrLayout = new OZLinearLayout(m_context, false);
		excelLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, ozrLayout);

		tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("excel.option.dlg.label22"));
		excelLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ozrLayout = new OZLinearLayout(m_context, true);
		excelLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// Auto-select on enables the width and height fields, and off disables them.
		m_checkAutoSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{

				if (isChecked)
				{
					m_ctrlWidth.setEnabled(true);
					m_ctrlHeight.setEnabled(true);
				}
				else
				{
					m_ctrlWidth.setEnabled(false);
					m_ctrlHeight.setEnabled(false);
				}

				// Remove-blank is then re-evaluated. With form mode checked it is enabled only
				// while auto-select is unchecked; in any other save mode it stays disabled, in
				// line with the save-mode listener.
				if (true == m_ctrlSaveModeForm.isChecked())
				{
					if (isChecked)
					{
						m_ctrlRemoveBlank.setEnabled(false);
					}
					else
					{
						m_ctrlRemoveBlank.setEnabled(true);
					}
				}
				else
				{
					m_ctrlRemoveBlank.setEnabled(false);
				}
			}
		});
		ozrLayout.addView(OZUtilView.getCheckBox(m_context, m_checkAutoSelect),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(m_context, ozrLayout);
		ozrLayout.addView(OZUtilView.getEditBox(m_context, m_ctrlWidth),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// Numeric input is set here and applied again by event on every touch, because the touch
		// handler always sets the input type it was given.
		m_ctrlWidth.setInputType(InputType.TYPE_CLASS_NUMBER);
		this.event(m_ctrlWidth, InputType.TYPE_CLASS_NUMBER);

		OZUtilView.addComponentSeperaterView(m_context, ozrLayout);
		ozrLayout.addView(OZUtilView.getEditBox(m_context, m_ctrlHeight),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		m_ctrlHeight.setInputType(InputType.TYPE_CLASS_NUMBER);
		this.event(m_ctrlHeight, InputType.TYPE_CLASS_NUMBER);

		ozrLayout = new OZLinearLayout(m_context, false);
		excelLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, ozrLayout);
		
		tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("excel.option.dlg.label25"));
		excelLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ozrLayout = new OZLinearLayout(m_context, true);
		excelLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ozrLayout.addView(OZUtilView.getEditBox(m_context, m_spinCellMinWidth),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// The minimum cell fields follow the same numeric pattern as width and height.
		m_spinCellMinWidth.setInputType(InputType.TYPE_CLASS_NUMBER);
		this.event(m_spinCellMinWidth, InputType.TYPE_CLASS_NUMBER);

		OZUtilView.addComponentSeperaterView(m_context, ozrLayout);
		ozrLayout.addView(OZUtilView.getEditBox(m_context, m_spinCellMinHeight),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		m_spinCellMinHeight.setInputType(InputType.TYPE_CLASS_NUMBER);
		this.event(m_spinCellMinHeight, InputType.TYPE_CLASS_NUMBER);

		ozrLayout = new OZLinearLayout(m_context, false);
		excelLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, ozrLayout);
		
		tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("excel.option.dlg.label31"));
		excelLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ozrLayout = new OZLinearLayout(m_context, true);
		excelLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// Shrink-to-fit and the save-by-HTML box below each sit alone in a section, with no
		// dependency listeners.
		ozrLayout.addView(OZUtilView.getCheckBox(m_context, m_textshrinktofit),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		ozrLayout = new OZLinearLayout(m_context, false);
		excelLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, ozrLayout);

		tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("excel.option.dlg.label26"));
		excelLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ozrLayout = new OZLinearLayout(m_context, true);
		excelLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ozrLayout.addView(OZUtilView.getCheckBox(m_context, m_checkSaveByHtml),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		ozrLayout = new OZLinearLayout(m_context, false);
		excelLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, ozrLayout);

	}

	// Applies the input type on touch and hides the soft keyboard on the done/enter action
	private void event(final EditText edit, final int inputType)
	{
		// The touch handler prepares the field on the first finger-down event only; move and up
		// events pass through untouched.
		edit.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					// Focus in touch mode is switched on before the input type is applied, so this
					// tap can focus the field.
					edit.setFocusableInTouchMode(true);
					edit.setInputType(inputType);
					InputMethodManager imm = (InputMethodManager) m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
					// HIDE_IMPLICIT_ONLY hides the keyboard only if it was shown implicitly, so a
					// keyboard that was opened explicitly stays visible.
					imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
				}
				// Returning false lets the EditText handle the same touch normally, so it still
				// takes focus and places the cursor.
				return false;
			}
		});

		edit.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// event is null for plain IME actions, hence the null check before the key code is
				// read. A disabled field or any other action returns false and falls through to
				// the default handling.
				if (edit.isEnabled() && ((actionId == EditorInfo.IME_ACTION_DONE) || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))))
				{
					InputMethodManager imm = (InputMethodManager) m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
					// Flag 0 hides the keyboard however it was opened, and returning true consumes
					// the action.
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					return true;
				}
				return false;
			}
		});

	}

	/**
	 * Declared native; its body comes from a library bound through JNI at run time.
	 */
	public native boolean nativeOnOK();

	/**
	 * Enables or disables the control for compID, and an unknown ID does nothing. setEnabled
	 * leaves checked state alone, so no dependency listener runs and the dependent controls keep
	 * their own enabled state.
	 */
	public void setComponentEnable(int compID, boolean isEnabled)
	{
		switch (compID)
		{
		case i_ctrlSaveModeForm:
		{
			m_ctrlSaveModeForm.setEnabled(isEnabled);
			break;
		}
		case i_ctrlSaveModeCrossTab:
		{
			m_ctrlSaveModeCrossTab.setEnabled(isEnabled);
			break;
		}
		case i_ctrlSaveModeList:
		{
			m_ctrlSaveModeList.setEnabled(isEnabled);
			break;
		}
		case i_ctrlSaveunitColumn:
		{
			m_ctrlSaveunitColumn.setEnabled(isEnabled);
			break;
		}
		case i_ctrlSaveunitPage:
		{
			m_ctrlSaveunitPage.setEnabled(isEnabled);
			break;
		}
		case i_ctrlSaveunitPageColum:
		{
			m_ctrlSaveunitPageColum.setEnabled(isEnabled);
			break;
		}
		case i_ctrlSaveunitPageRow:
		{
			m_ctrlSaveunitPageRow.setEnabled(isEnabled);
			break;
		}
		case i_ctrlRemoveBlank:
		{
			m_ctrlRemoveBlank.setEnabled(isEnabled);
			break;
		}
		case i_ctrlFont:
		{
			m_ctrlFont.setEnabled(isEnabled);
			break;
		}
		case i_ctlFontSize:
		{
			m_ctlFontSize.setEnabled(isEnabled);
			break;
		}
		case i_ctrlRemoveLine:
		{
			m_ctrlRemoveLine.setEnabled(isEnabled);
			break;
		}
		// This ID also switches the comment view, as the remove-line listener does;
		// i_ctrlExcelComment switches the comment view alone.
		case i_ctrlRemoveRanges:
		{
			m_ctrlRemoveRanges.setEnabled(isEnabled);
			m_ctrlExcelComment.setEnabled(isEnabled);
			break;
		}
		case i_ctrlFirstExcept:
		{
			m_ctrlFirstExcept.setEnabled(isEnabled);
			break;
		}
		case i_ctrlFirstOnly:
		{
			m_ctrlFirstOnly.setEnabled(isEnabled);
			break;
		}
		case i_ctrlAll:
		{
			m_ctrlAll.setEnabled(isEnabled);
			break;
		}
		case i_ctrlExcelComment:
		{
			m_ctrlExcelComment.setEnabled(isEnabled);
			break;
		}
		case i_ctrlSaveToInt:
		{
			m_ctrlSaveToInt.setEnabled(isEnabled);
			break;
		}
		case i_ctrlSaveNumberFormat:
		{
			m_ctrlSaveNumberFormat.setEnabled(isEnabled);
			break;
		}
		case i_ctrlFormat:
		{
			m_ctrlFormat.setEnabled(isEnabled);
			break;
		}
		case i_ctrlSaveToGeneral:
		{
			m_ctrlSaveToGeneral.setEnabled(isEnabled);
			break;
		}
		case i_checkAutoSelect:
		{
			m_checkAutoSelect.setEnabled(isEnabled);
			break;
		}
		case i_ctrlWidth:
		{
			m_ctrlWidth.setEnabled(isEnabled);
			break;
		}
		case i_ctrlHeight:
		{
			m_ctrlHeight.setEnabled(isEnabled);
			break;
		}
		case i_spinCellMinWidth:
		{
			m_spinCellMinWidth.setEnabled(isEnabled);
			break;
		}
		case i_spinCellMinHeight:
		{
			m_spinCellMinHeight.setEnabled(isEnabled);
			break;
		}
		case i_checkSaveByHtml:
		{
			m_checkSaveByHtml.setEnabled(isEnabled);
			break;
		}
		case i_textshrinktofit:
		{
			m_textshrinktofit.setEnabled(isEnabled);
			break;
		}
		case i_ctrlShowGridLines:
		{
			m_ctrlShowGridLines.setEnabled(isEnabled);
			break;
		}
		}
	}

	/**
	 * Reports the enabled state for compID. Any ID outside 1 to 28 returns false, which looks the
	 * same as a disabled control.
	 */
	public boolean getComponentEnable(int compID)
	{
		switch (compID)
		{
		case i_ctrlSaveModeForm:
		{
			return m_ctrlSaveModeForm.isEnabled();
		}
		case i_ctrlSaveModeCrossTab:
		{
			return m_ctrlSaveModeCrossTab.isEnabled();
		}
		case i_ctrlSaveModeList:
		{
			return m_ctrlSaveModeList.isEnabled();
		}
		case i_ctrlSaveunitColumn:
		{
			return m_ctrlSaveunitColumn.isEnabled();
		}
		case i_ctrlSaveunitPage:
		{
			return m_ctrlSaveunitPage.isEnabled();
		}
		case i_ctrlSaveunitPageColum:
		{
			return m_ctrlSaveunitPageColum.isEnabled();
		}
		case i_ctrlSaveunitPageRow:
		{
			return m_ctrlSaveunitPageRow.isEnabled();
		}
		case i_ctrlRemoveBlank:
		{
			return m_ctrlRemoveBlank.isEnabled();
		}
		case i_ctrlFont:
		{
			return m_ctrlFont.isEnabled();
		}
		case i_ctlFontSize:
		{
			return m_ctlFontSize.isEnabled();
		}
		case i_ctrlRemoveLine:
		{
			return m_ctrlRemoveLine.isEnabled();
		}
		// Reflects the range field only, even though setComponentEnable also switches the comment
		// view for this ID.
		case i_ctrlRemoveRanges:
		{
			return m_ctrlRemoveRanges.isEnabled();
		}
		case i_ctrlFirstExcept:
		{
			return m_ctrlFirstExcept.isEnabled();
		}
		case i_ctrlFirstOnly:
		{
			return m_ctrlFirstOnly.isEnabled();
		}
		case i_ctrlAll:
		{
			return m_ctrlAll.isEnabled();
		}
		case i_ctrlExcelComment:
		{
			return m_ctrlExcelComment.isEnabled();
		}
		case i_ctrlSaveToInt:
		{
			return m_ctrlSaveToInt.isEnabled();
		}
		case i_ctrlSaveNumberFormat:
		{
			return m_ctrlSaveNumberFormat.isEnabled();
		}
		case i_ctrlFormat:
		{
			return m_ctrlFormat.isEnabled();
		}
		case i_ctrlSaveToGeneral:
		{
			return m_ctrlSaveToGeneral.isEnabled();
		}
		case i_checkAutoSelect:
		{
			return m_checkAutoSelect.isEnabled();
		}
		case i_ctrlWidth:
		{
			return m_ctrlWidth.isEnabled();
		}
		case i_ctrlHeight:
		{
			return m_ctrlHeight.isEnabled();
		}
		case i_spinCellMinWidth:
		{
			return m_spinCellMinWidth.isEnabled();
		}
		case i_spinCellMinHeight:
		{
			return m_spinCellMinHeight.isEnabled();
		}
		case i_checkSaveByHtml:
		{
			return m_checkSaveByHtml.isEnabled();
		}
		case i_textshrinktofit:
		{
			return m_textshrinktofit.isEnabled();
		}
		case i_ctrlShowGridLines:
		{
			return m_ctrlShowGridLines.isEnabled();
		}
		}
		return false;
	}

	/**
	 * Sets checked state for check boxes and radio buttons only; IDs for the pickers, text fields
	 * and comment view fall through and do nothing. setChecked runs the control's own check
	 * listener when the state actually changes. For example, once showDialog has run, checking
	 * i_ctrlSaveToGeneral also unchecks SaveToInt and disables the format controls.
	 */
	public void setComponentChecked(int compID, boolean isChecked)
	{
		switch (compID)
		{
		case i_ctrlSaveModeForm:
		{
			m_ctrlSaveModeForm.setChecked(isChecked);
			break;
		}
		case i_ctrlSaveModeCrossTab:
		{
			m_ctrlSaveModeCrossTab.setChecked(isChecked);
			break;
		}
		case i_ctrlSaveModeList:
		{
			m_ctrlSaveModeList.setChecked(isChecked);
			break;
		}
		case i_ctrlSaveunitColumn:
		{
			m_ctrlSaveunitColumn.setChecked(isChecked);
			break;
		}
		case i_ctrlSaveunitPage:
		{
			m_ctrlSaveunitPage.setChecked(isChecked);
			break;
		}
		case i_ctrlSaveunitPageColum:
		{
			m_ctrlSaveunitPageColum.setChecked(isChecked);
			break;
		}
		case i_ctrlSaveunitPageRow:
		{
			m_ctrlSaveunitPageRow.setChecked(isChecked);
			break;
		}
		case i_ctrlRemoveBlank:
		{
			m_ctrlRemoveBlank.setChecked(isChecked);
			break;
		}
		case i_ctrlRemoveLine:
		{
			m_ctrlRemoveLine.setChecked(isChecked);
			break;
		}
		case i_ctrlFirstExcept:
		{
			m_ctrlFirstExcept.setChecked(isChecked);
			break;
		}
		case i_ctrlFirstOnly:
		{
			m_ctrlFirstOnly.setChecked(isChecked);
			break;
		}
		case i_ctrlAll:
		{
			m_ctrlAll.setChecked(isChecked);
			break;
		}
		case i_ctrlSaveToInt:
		{
			m_ctrlSaveToInt.setChecked(isChecked);
			break;
		}
		case i_ctrlSaveNumberFormat:
		{
			m_ctrlSaveNumberFormat.setChecked(isChecked);
			break;
		}
		case i_ctrlSaveToGeneral:
		{
			m_ctrlSaveToGeneral.setChecked(isChecked);
			break;
		}
		case i_checkAutoSelect:
		{
			m_checkAutoSelect.setChecked(isChecked);
			break;
		}
		case i_checkSaveByHtml:
		{
			m_checkSaveByHtml.setChecked(isChecked);
			break;
		}
		case i_textshrinktofit:
		{
			m_textshrinktofit.setChecked(isChecked);
			break;
		}
		case i_ctrlShowGridLines:
		{
			m_ctrlShowGridLines.setChecked(isChecked);
			break;
		}
		}
	}

	/**
	 * Returns the checked state of checkable controls. For unknown or non-checkable IDs it returns
	 * false, the same as an unchecked box.
	 */
	public boolean getComponentChecked(int compID)
	{
		switch (compID)
		{
		case i_ctrlSaveModeForm:
			return m_ctrlSaveModeForm.isChecked();
		case i_ctrlSaveModeCrossTab:
			return m_ctrlSaveModeCrossTab.isChecked();
		case i_ctrlSaveModeList:
			return m_ctrlSaveModeList.isChecked();
		case i_ctrlSaveunitColumn:
			return m_ctrlSaveunitColumn.isChecked();
		case i_ctrlSaveunitPage:
			return m_ctrlSaveunitPage.isChecked();
		case i_ctrlSaveunitPageColum:
			return m_ctrlSaveunitPageColum.isChecked();
		case i_ctrlSaveunitPageRow:
			return m_ctrlSaveunitPageRow.isChecked();
		case i_ctrlRemoveBlank:
			return m_ctrlRemoveBlank.isChecked();
		case i_ctrlRemoveLine:
			return m_ctrlRemoveLine.isChecked();
		case i_ctrlFirstExcept:
			return m_ctrlFirstExcept.isChecked();
		case i_ctrlFirstOnly:
			return m_ctrlFirstOnly.isChecked();
		case i_ctrlAll:
			return m_ctrlAll.isChecked();
		case i_ctrlSaveToInt:
			return m_ctrlSaveToInt.isChecked();
		case i_ctrlSaveNumberFormat:
			return m_ctrlSaveNumberFormat.isChecked();
		case i_ctrlSaveToGeneral:
			return m_ctrlSaveToGeneral.isChecked();
		case i_checkAutoSelect:
			return m_checkAutoSelect.isChecked();
		case i_checkSaveByHtml:
			return m_checkSaveByHtml.isChecked();
		case i_textshrinktofit:
			return m_textshrinktofit.isChecked();
		case i_ctrlShowGridLines:
			return m_ctrlShowGridLines.isChecked();
		}
		return false;
	}

	/**
	 * For labelled controls, str replaces the label, and for text fields it replaces the content.
	 * For the two pickers it selects the first entry equal to str and leaves the selection
	 * unchanged when none matches. Those two cases call str.equals, so str must not be null there.
	 */
	public void setComponentText(int compID, String str)
	{
		switch (compID)
		{
		case i_ctrlSaveModeForm:
		{
			m_ctrlSaveModeForm.setText(str);
			break;
		}
		case i_ctrlSaveModeCrossTab:
		{
			m_ctrlSaveModeCrossTab.setText(str);
			break;
		}
		case i_ctrlSaveModeList:
		{
			m_ctrlSaveModeList.setText(str);
			break;
		}
		case i_ctrlSaveunitColumn:
		{
			m_ctrlSaveunitColumn.setText(str);
			break;
		}
		case i_ctrlSaveunitPage:
		{
			m_ctrlSaveunitPage.setText(str);
			break;
		}
		case i_ctrlSaveunitPageColum:
		{
			m_ctrlSaveunitPageColum.setText(str);
			break;
		}
		case i_ctrlSaveunitPageRow:
		{
			m_ctrlSaveunitPageRow.setText(str);
			break;
		}
		case i_ctrlRemoveBlank:
		{
			m_ctrlRemoveBlank.setText(str);
			break;
		}
		case i_ctrlFont:
		{
			// An exact, case-sensitive match against the names with the suffix removed: Sample
			// selects the entry that came from Sample.ttf, but Sample.ttf matches nothing.
			for (int i = 0; i < fontNames.size(); i++)
			{
				if (str.equals(fontNames.get(i)))
				{
					m_ctrlFont.setSelection(i);
					break;
				}
			}
			break;
		}
		case i_ctlFontSize:
		{
			// For example, "12" selects position 5, while "13" finds no entry and leaves the
			// current size selected.
			for (int i = 0; i < fontSize.length; i++)
			{
				if (str.equals(fontSize[i]))
				{
					m_ctlFontSize.setSelection(i);
					break;
				}
			}
			break;
		}
		case i_ctrlRemoveLine:
		{
			m_ctrlRemoveLine.setText(str);
			break;
		}
		case i_ctrlRemoveRanges:
		{
			m_ctrlRemoveRanges.setText(str);
			break;
		}
		case i_ctrlFirstExcept:
		{
			m_ctrlFirstExcept.setText(str);
			break;
		}
		case i_ctrlFirstOnly:
		{
			m_ctrlFirstOnly.setText(str);
			break;
		}
		case i_ctrlAll:
		{
			m_ctrlAll.setText(str);
			break;
		}
		case i_ctrlExcelComment:
		{
			m_ctrlExcelComment.setText(str);
			break;
		}
		case i_ctrlSaveToInt:
		{
			m_ctrlSaveToInt.setText(str);
			break;
		}
		case i_ctrlSaveNumberFormat:
		{
			m_ctrlSaveNumberFormat.setText(str);
			break;
		}
		case i_ctrlFormat:
		{
			m_ctrlFormat.setText(str);
			break;
		}
		case i_ctrlSaveToGeneral:
		{
			m_ctrlSaveToGeneral.setText(str);
			break;
		}
		case i_checkAutoSelect:
		{
			m_checkAutoSelect.setText(str);
			break;
		}
		case i_ctrlWidth:
		{
			m_ctrlWidth.setText(str);
			break;
		}
		case i_ctrlHeight:
		{
			m_ctrlHeight.setText(str);
			break;
		}
		case i_spinCellMinWidth:
		{
			m_spinCellMinWidth.setText(str);
			break;
		}
		case i_spinCellMinHeight:
		{
			m_spinCellMinHeight.setText(str);
			break;
		}
		case i_checkSaveByHtml:
		{
			m_checkSaveByHtml.setText(str);
			break;
		}
		case i_textshrinktofit:
		{
			m_textshrinktofit.setText(str);
			break;
		}
		case i_ctrlShowGridLines:
		{
			m_ctrlShowGridLines.setText(str);
			break;
		}
		}
	}

	/**
	 * Mirrors setComponentText: labels and field contents come back as strings, and the two
	 * pickers return the list entry at their selected position. Any unknown ID returns an empty
	 * string.
	 */
	public String getComponentText(int compID)
	{
		switch (compID)
		{
		case i_ctrlSaveModeForm:
			return m_ctrlSaveModeForm.getText().toString();
		case i_ctrlSaveModeCrossTab:
			return m_ctrlSaveModeCrossTab.getText().toString();
		case i_ctrlSaveModeList:
			return m_ctrlSaveModeList.getText().toString();
		case i_ctrlSaveunitColumn:
			return m_ctrlSaveunitColumn.getText().toString();
		case i_ctrlSaveunitPage:
			return m_ctrlSaveunitPage.getText().toString();
		case i_ctrlSaveunitPageColum:
			return m_ctrlSaveunitPageColum.getText().toString();
		case i_ctrlSaveunitPageRow:
			return m_ctrlSaveunitPageRow.getText().toString();
		case i_ctrlRemoveBlank:
			return m_ctrlRemoveBlank.getText().toString();
		case i_ctrlFont:
			// The adapter was built on fontNames, so the selected position indexes it directly;
			// position 0 yields the empty first entry.
			return fontNames.get(m_ctrlFont.getSelectedItemPosition());
		case i_ctlFontSize:
			// Same lookup for sizes: position 5 returns "12" and position 0 returns an empty
			// string.
			return fontSize[m_ctlFontSize.getSelectedItemPosition()];
		case i_ctrlRemoveLine:
			return m_ctrlRemoveLine.getText().toString();
		case i_ctrlRemoveRanges:
			return m_ctrlRemoveRanges.getText().toString();
		case i_ctrlFirstExcept:
			return m_ctrlFirstExcept.getText().toString();
		case i_ctrlFirstOnly:
			return m_ctrlFirstOnly.getText().toString();
		case i_ctrlAll:
			return m_ctrlAll.getText().toString();
		case i_ctrlExcelComment:
			return m_ctrlExcelComment.getText().toString();
		case i_ctrlSaveToInt:
			return m_ctrlSaveToInt.getText().toString();
		case i_ctrlSaveNumberFormat:
			return m_ctrlSaveNumberFormat.getText().toString();
		case i_ctrlFormat:
			return m_ctrlFormat.getText().toString();
		case i_ctrlSaveToGeneral:
			return m_ctrlSaveToGeneral.getText().toString();
		case i_checkAutoSelect:
			return m_checkAutoSelect.getText().toString();
		case i_ctrlWidth:
			return m_ctrlWidth.getText().toString();
		case i_ctrlHeight:
			return m_ctrlHeight.getText().toString();
		case i_spinCellMinWidth:
			return m_spinCellMinWidth.getText().toString();
		case i_spinCellMinHeight:
			return m_spinCellMinHeight.getText().toString();
		case i_checkSaveByHtml:
			return m_checkSaveByHtml.getText().toString();
		case i_textshrinktofit:
			return m_textshrinktofit.getText().toString();
		case i_ctrlShowGridLines:
			return m_ctrlShowGridLines.getText().toString();
		}
		return "";
	}
}
