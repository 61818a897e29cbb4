/*
 * Builds the save/export screen as Android dialogs: a format spinner, three output-direction radio
 * buttons, a path box with a browse button, and an option link that opens per-format option tabs,
 * plus a separate data-save dialog built around the HDM option view. The native layer drives it.
 * It fills the format and direction lists through addComponentText, reads and sets controls
 * through the integer-keyed get/setComponent* methods, and receives format, direction, option, OK
 * and cancel events through the native methods. The call order is init() to create the controls,
 * then addComponentText, then showDialog(). Save resolves a file name, may ask before overwriting,
 * and then ok() closes everything once the native OK returns true. Option views are created lazily
 * by their getters and dropped by nullInit(), so each option session starts from fresh views.
 */
package oz.viewer.ui.dlg;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

public class OZSaveView extends ScrollView implements AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener
{
	static public String fileBrowserPath = "/sdcard";
	
	/**
	 * When true, Save asks before replacing an existing non-directory file; it is set through
	 * setShowOverwriteMessageParam.
	 */
	public boolean m_ShowOverwrite = false;
	
	TabHost tabHost = null;
	
	/**
	 * True while the data-save dialog from showDataDialog is the active mode. It sends Save
	 * through hdmOptionView, makes Back and "not save" call nativeOnCancel, and is reset to false
	 * whenever the dialog closes.
	 */
	public boolean m_isDataSave = false;
	/**
	 * When true, Save does not append the format extension to the path, and overwriteSave deletes
	 * the existing target before saving; it is also passed on to the file browser.
	 */
	public boolean m_isFolder = false;
	String	m_title = "";
	/**
	 * Spinner labels appended by addComponentText; the adapter copies from this list when
	 * showDialog runs.
	 */
	List<String> m_Format = null;
	/**
	 * Direction labels from addComponentText; showDialog uses entries 0 to 2 as the three radio
	 * button captions.
	 */
	List<String> m_Direction = null;
	/**
	 * Last direction reported to the native side; -1 means none has been chosen yet. It equals a
	 * radio button id, because those ids are 0, 1 and 2.
	 */
	int m_DirectionSel = -1;
	/**
	 * Last format position seen; onItemSelected compares against it so that only real changes
	 * reach nativeOnSelchangeFormat.
	 */
	int m_FormatSel = 0;
	/**
	 * Extension for the selected format, set by FilterSelect or by the HDM view's format; it is
	 * appended to file names and passed to the file browser.
	 */
	String m_filter = "";
	
	Spinner m_ctlFormat;
	RadioGroup m_ctrlDirection = null;
	EditText m_ctrlPath = null;
	TextView m_ctlExportOption = null;
	/**
	 * The File tested by the last Save click, kept so overwriteSave can delete it after the
	 * confirmation dialog's callback returns.
	 */
	File existFileClone = null;
	
	OZRadioButton m_ctrlDirection1	= null;
	OZRadioButton m_ctrlDirection2	= null;
	OZRadioButton m_ctrlDirection3	= null;
	Button m_ctrlBrowse = null;
	
	/**
	 * Control ids understood by the get/setComponent* switches. Callers pass these numbers, so
	 * changing a value changes which control that caller reaches.
	 */
	private final int i_ctlFormat = 1;
    private final int i_ctrlDirection = 2;
    private final int i_ctrlDirection1 = 3;
    private final int i_ctrlDirection2 = 4;
    private final int i_ctrlDirection3 = 8;
    private final int i_ctrlPath = 5;
    private final int i_ctlExportOption = 6;
    private final int i_ctrlBrowse = 7;
	
	
	Context m_context;
	OZSaveViewFlipper m_flipper;
	Dialog m_dialog;
	Dialog optionDialog;
	Dialog browser; // file location browser;
	LinearLayout  saveOptionLayout;
	
	/**
	 * Option views created on first use by their get* methods and reset to null by nullInit, so
	 * the next getter builds a new view.
	 */
	OZOZDView ozdView = null;
	OZBasicOptionView basicView = null;
	OZPDFOptionView pdfOptionView = null;
	OZHTMLOptionView htmlOptionView = null;
	OZJPGOptionView jpgOptionView = null;
	OZPPTOptionView pptOptionView = null;
	OZWordOptionView wordOptionView = null;
	OZMHTOptionView mhtOptionView = null;
	OZHMLOptionView hmlOptionView = null;
	OZHWPOptionView hwpOptionView = null;
	OZTIFFOptionView tiffOptionView = null;
	OZExcelOptionView excelOptionView = null;
	OZTextCSVOptionView textCSVOptionView = null;
	OZHDMOptionView hdmOptionView = null;
	OZEmailDlg emailDlg = null;
	SpinnerInfoHandler spinnerInfoHandler = null;
	
	
	/**
	 * The flipper argument must actually be an OZSaveViewFlipper, or the cast throws. The
	 * no-argument Handler binds to the current thread's Looper, so this constructor must run on a
	 * thread that has one, such as the UI thread.
	 */
	public OZSaveView(Context context, ViewFlipper flipper) 
	{
		super(context);
		m_context = context;
		m_flipper = (OZSaveViewFlipper)flipper;
		
		spinnerInfoHandler = new SpinnerInfoHandler();
	}
	
	public void UpdateData(boolean isUpdate)
	{
		
	}
	
	/**
	 * Maps the spinner's selected label to a file extension by exact string match. A label that
	 * matches none of the branches leaves m_filter at its previous value. The spinner needs an
	 * adapter and a selection first, because getSelectedItem() returns null otherwise.
	 */
	public void FilterSelect() {
		if(m_ctlFormat.getSelectedItem().toString().equals("Adobe PDF File(*.pdf)")) {
			m_filter = ".pdf";
		}
		else if(m_ctlFormat.getSelectedItem().toString().equals("Web Page(*.html)")) {
			m_filter = ".html";
		}
		else if(m_ctlFormat.getSelectedItem().toString().equals("JPEG File(*.jpg)")) {
			m_filter = ".jpg";
		}
		else if(m_ctlFormat.getSelectedItem().toString().equals("Microsoft Presentation(*.ppt)")) {
			m_filter = ".ppt";
		}
		else if(m_ctlFormat.getSelectedItem().toString().equals("Microsoft Word Document(*.doc)"))  {
			m_filter = ".doc";
		}
		else if(m_ctlFormat.getSelectedItem().toString().equals("Web Page Save File(*.mht)")) {
			m_filter = ".mht";
		}
		else if(m_ctlFormat.getSelectedItem().toString().equals("Hangul97 File(*.hml)")) {
			m_filter = ".hml";
		}
		else if(m_ctlFormat.getSelectedItem().toString().equals("Hangul File(*.hwp)"))  {
			m_filter = ".hwp";
		}
		else if(m_ctlFormat.getSelectedItem().toString().equals("Tagged Image Format File(*.tif)"))  {
			m_filter = ".tif";
		}
		else if(m_ctlFormat.getSelectedItem().toString().equals("Microsoft Excel 97-2003 File(*.xls)")) {
			m_filter = ".xls";
		}
		else if(m_ctlFormat.getSelectedItem().toString().equals("Tab Separated(*.txt)")) {
			m_filter = ".txt";
		}
		else if(m_ctlFormat.getSelectedItem().toString().equals("Comma Separated Values File(*.csv)")) {
			m_filter = ".csv";
		}
		else if(m_ctlFormat.getSelectedItem().toString().equals("OZ Report Data File(*.ozd)")) {
			m_filter = ".ozd";
		}
		else if(m_ctlFormat.getSelectedItem().toString().equals("Scalable Vector Graphics(*.svg)")) {
			m_filter = ".svg";
		}
	}

   /**
    * setData starts a worker thread whose only job is to post a Runnable back to this handler. The
    * adapter is therefore installed on the handler's thread after the current message finishes,
    * that is, after showDialog has returned. setSelection(m_FormatSel) then restores the stored
    * position, and any failure is logged rather than thrown.
    */
   private class SpinnerInfoHandler extends Handler {
		
    	public void setData() {
			Thread thread = new Thread(new Runnable(){
				public void run(){
					spinnerInfoHandler.post(new Runnable() {
						public void run()
						{
							try
							{
								ArrayAdapter<String> adapter = OZUtilView.getArrayAdapterDefaultSetting(m_context, m_Format);
								adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								m_ctlFormat.setAdapter(adapter);
								m_ctlFormat.setSelection(m_FormatSel);
							}
							catch(Exception ex)
							{
								Log.e("OZViewer", "SpinnerInfoHandler Error:"+ex.getLocalizedMessage(), ex);
								
							}
						}
					});
				}
			});
			thread.start();
    	} 
    }
   	/**
   	 * Creates every control anew and empties both label lists, so it must come before
   	 * addComponentText and before each showDialog; labels added earlier are lost. It also ends any
   	 * data-save mode and drops all option views.
   	 */
   	public void init() 
	{
		m_title = OZAndroidResource.getResource("save.tooltip");
		
		m_Format = new ArrayList<String>();
		m_Direction = new ArrayList<String>();
		
		m_DirectionSel = -1;
		m_FormatSel = 0;
		
		/**
		 * Format
		 */
		m_ctlFormat = new Spinner(m_context);
		
		/**
		 * Direction
		 */
		m_ctrlDirection = new RadioGroup(m_context);

		/**
		 * Path
		 */
		m_ctrlPath = new EditText(m_context);
		OZUtilView.setEditTextDefaultSetting(m_ctrlPath);
		
		/**
		 * Export Option
		 */
		m_ctlExportOption = new TextView(m_context);
		
		/**
		 * Export option icon
		 */
		try
		{				
			// If the option icon cannot be loaded, the exception is swallowed and the text view
			// keeps its default background.
			String path = "resource/option@1.5.png";			
			Drawable drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(path))); 
			m_ctlExportOption.setBackgroundDrawable(drawable);
		}
		catch(Exception e) 
		{}
		
		
		/**
		 * Direction 1
		 */
		m_ctrlDirection1 = new OZRadioButton(m_context);
		m_ctrlDirection1.setTextColor(Color.BLACK);
		// The radio button ids 0, 1 and 2 double as direction indexes. getCheckedRadioButtonId
		// therefore returns the index that onCheckedChanged sends to nativeOnSelchangeDirection
		// and that setComponentIndex accepts.
		m_ctrlDirection1.setId(0);
		
		/**
		 * Direction 2
		 */
		m_ctrlDirection2 = new OZRadioButton(m_context);
		m_ctrlDirection2.setTextColor(Color.BLACK);
		m_ctrlDirection2.setId(1);
		
		/**
		 * Direction 3
		 */
		m_ctrlDirection3  = new OZRadioButton(m_context);
		m_ctrlDirection3.setTextColor(Color.BLACK);
		m_ctrlDirection3.setId(2);
		
		/**
		 * Browse
		 */
		m_ctrlBrowse = new Button(m_context);
		m_ctrlBrowse.setText("...");
		m_ctrlBrowse.setTextColor(Color.BLACK);
		
		// Drops option views from any earlier session so their getters rebuild them for this one.
		nullInit();
	
		m_isDataSave = false;
	}
	
	/**
	 * Creates the e-mail view on first call and returns the same instance afterwards.
	 */
	public OZEmailDlg getEmailDlg()
	{
		if(emailDlg == null) {
			emailDlg = new OZEmailDlg(m_context);
		}
		
		return emailDlg;
	}
	
	/**
	 * Does nothing until getEmailDlg has created the view. Each call wraps the view in a new
	 * Dialog and hands it over through setDialog, which lets onConfigurationChanged find and
	 * resize it later.
	 */
	public void EmailDialog()
	{
		if(emailDlg != null) {
			Dialog dialog = new Dialog(m_context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			emailDlg.setDialog(dialog);
			dialog.setContentView(emailDlg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
			dialogSizeSetting(dialog);
			dialog.show();
		}
	}
	
	/**
	 * Drops every option view reference but leaves emailDlg untouched. It runs when an option
	 * dialog opens and after the main dialog closes, so option state never carries over between
	 * sessions.
	 */
	public void nullInit() 
	{
		ozdView = null;
		basicView = null;
		pdfOptionView = null;
		htmlOptionView = null;
		jpgOptionView = null;
		pptOptionView = null;
		wordOptionView = null;
		mhtOptionView = null;
		hmlOptionView = null;
		hwpOptionView = null;
		tiffOptionView = null;
		excelOptionView = null;
		textCSVOptionView = null;
		hdmOptionView = null;
	}
	
	/**
	 * Opens the data-save variant: a title bar and the HDM option view, with no format, direction
	 * or path controls. Setting m_isDataSave makes the shared Save and Back handlers use the HDM
	 * path and nativeOnCancel. A second call while the dialog is showing is ignored.
	 */
	public void showDataDialog()
	{
		if (m_dialog != null && m_dialog.isShowing()) {
			return;
		}
		
		m_isDataSave = true;

		m_dialog = new Dialog(m_context);
		m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout saveLayout = new LinearLayout(m_context);
		saveLayout.setOrientation(LinearLayout.VERTICAL);

		// Colours this ScrollView itself, not the dialog content, which gets its own grey
		// ScrollView further down.
		setBackgroundColor(Color.rgb(222, 222, 222));
		
		addTitleView(m_context, saveLayout, OZAndroidResource.getResource("data.tooltip"));		
		saveLayout.addView(getHDMOptionView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		// An empty 30-pixel TextView used as bottom padding below the options.
		saveLayout.addView(new TextView(m_context), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 30));
		
		ScrollView sc = new ScrollView(m_context);
		sc.setBackgroundColor(Color.rgb(222, 222, 222));
		sc.addView(saveLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		
		m_dialog.setContentView(sc, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		dialogSizeSetting(m_dialog);
		
		m_dialog.show();
	}
	
	/**
	 * Builds and shows the main export dialog. The three radio captions come from
	 * m_Direction.get(0..2), so at least three direction labels must have been added, or an
	 * IndexOutOfBoundsException is thrown. A call while the dialog is already showing returns at
	 * once.
	 */
	public void showDialog() 
	{		
		if(m_dialog != null && m_dialog.isShowing())
			return;

		m_isDataSave = false;
		
		/**
		 * new instance
		 */
		m_dialog = new Dialog(m_context);		
		m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		/**
		 * initialize components
		 */
		spinnerInfoHandler.setData();		
		
		m_ctrlDirection1.setText(m_Direction.get(0));	
		m_ctrlDirection2.setText(m_Direction.get(1));	
		m_ctrlDirection3.setText(m_Direction.get(2));	
		
		/**
		 * 1st MAIN Layout
		 */
		LinearLayout saveLayout = new LinearLayout(m_context);
		saveLayout.setOrientation(LinearLayout.VERTICAL);
		saveLayout.setBackgroundColor(Color.rgb(222, 222, 222));

		/**
		 * Title Bar with Back and Save buttons.
		 */
		addTitleView(m_context, saveLayout, m_title);
		
		/**
		 * comp : Format label
		 */
		OZTextView tv = new OZTextView(m_context);		
		tv.setText(OZAndroidResource.getResource("file.List.label"));
		saveLayout.addView(tv, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		/**
		 * 2nd Layout
		 */
		OZLinearLayout ozrLayout = new OZLinearLayout(m_context, false);
		// Each call adds the controls created by init to new parents. A control that still has a
		// parent from an earlier dialog makes addView throw, so init has to run again before the
		// next showDialog.
		saveLayout.addView(ozrLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)); // Make m_ctlFormat(Spinner) has default height
		
		/**
		 * comp : Format Spinner
		 */	
		ozrLayout.addView(m_ctlFormat, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// onItemSelected ignores positions equal to m_FormatSel, so the handler's
		// setSelection(m_FormatSel) restores the position without sending a format-change event to
		// the native side.
		m_ctlFormat.setOnItemSelectedListener(this);
		
		/**
		 * seperator 
		 */
		OZUtilView.addSeperaterView(m_context, ozrLayout);
		
		/**
		 * comp : Direction label
		 */ 
		tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("export.List.label"));
		saveLayout.addView(tv, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	
		/**
		 * Direction Layout
		 */
		ozrLayout = new OZLinearLayout(m_context, true);
		saveLayout.addView(ozrLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		/**
		 * comp : Direction button
		 */
		m_ctrlDirection.setOnCheckedChangeListener(this);	

		m_ctrlDirection.addView(m_ctrlDirection1, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		/**
		 * seperator
		 */
		OZUtilView.addComponentSeperaterView(m_context, m_ctrlDirection);
		
		m_ctrlDirection.addView(m_ctrlDirection2, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		/**
		 * seperator
		 */
		OZUtilView.addComponentSeperaterView(m_context, m_ctrlDirection);
		
		m_ctrlDirection.addView(m_ctrlDirection3, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	
		/**
		 * add
		 */
		ozrLayout.addView(m_ctrlDirection, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				
		/**
		 * 3rd Layout
		 */
		ozrLayout = new OZLinearLayout(m_context, false);
		OZUtilView.addSeperaterView(m_context, ozrLayout);
		saveLayout.addView(ozrLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		/**
		 * comp : Path label
		 */
		tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("save.path.label"));
		saveLayout.addView(tv, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		/**
		 * Path Layout
		 */
		ozrLayout = new OZLinearLayout(m_context, false);
		
		/**
		 * comp : Path TextBox
		 */
		m_ctrlPath.setSingleLine(true);
		
		/**
		 * keep the soft keyboard hidden until the path box is touched
		 */
		m_ctrlPath.setPrivateImeOptions("defaultInputmode=english");
		// The path box starts with no input type and is not focusable in touch mode, so opening
		// the dialog does not pop up the soft keyboard.
		m_ctrlPath.setInputType(EditorInfo.TYPE_NULL); 
		m_ctrlPath.setFocusableInTouchMode(false);
		
		// On the first touch of an enabled box, it switches to text input and becomes focusable.
		// HIDE_IMPLICIT_ONLY hides the keyboard only if it was shown implicitly. Returning false
		// lets EditText handle the same touch, giving focus and placing the cursor.
		m_ctrlPath.setOnTouchListener(new View.OnTouchListener() {
			@Override
		    public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					if(m_ctrlPath.isEnabled()) {
						m_ctrlPath.setFocusableInTouchMode(true);
						m_ctrlPath.setInputType(EditorInfo.TYPE_CLASS_TEXT);
						InputMethodManager imm = (InputMethodManager)m_context.getSystemService(
							      Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(m_ctrlPath.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
					}
				}
				return false;    
			}
		});
		
		// The browser opens on ACTION_DOWN rather than on a click. FilterSelect runs first so the
		// browser receives the extension of the currently selected format. The browser gets
		// m_ctrlPath and this view, so it can write the chosen path back into the box.
		m_ctrlBrowse.setOnTouchListener(new View.OnTouchListener() {
			@Override
		    public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					browser = new Dialog(m_context);
					browser.requestWindowFeature(Window.FEATURE_NO_TITLE);
					
					FilterSelect();
			
					browser.setContentView(new OZFileBrowserView(m_context, browser, m_ctrlPath, 
							m_filter , m_isFolder, true, OZSaveView.this), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
					
					dialogSizeSetting(browser);
					browser.show();		
				}
				return false;
			}
		});
		
		saveLayout.addView(ozrLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		LinearLayout ll = new LinearLayout(m_context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setGravity(Gravity.TOP);
		
		// The row height is 55 pixels on screens with a scaled density of 1.0 or less and 70
		// pixels on denser ones.
		if (OZStorage.m_scaledDensity <= 1.0) {
			ll.setLayoutParams(new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, 55));
		}
		else {
			ll.setLayoutParams(new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, 70));			
		}
		
		// Both children use FILL_PARENT widths, so LinearLayout splits the negative leftover space
		// by weight, and the smaller weight gets the wider child. With a parent width W, each
		// child measures W, the leftover is -W, the path box gets W - 0.15W = 0.85W and the browse
		// button gets W - 0.85W = 0.15W.
		ll.addView(m_ctrlPath, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 0.15F));
		ll.addView(m_ctrlBrowse, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 0.85F));
		
		ozrLayout.addView(ll);
		
		/**
		 * keyboard done
		 */
		m_ctrlPath.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId,
			                              KeyEvent event) {
			    // Done, or a hardware Enter key, hides the keyboard and consumes the action; any
			    // other action falls through to the default handling.
			    if (actionId == EditorInfo.IME_ACTION_DONE ||
			        (event != null && event.getKeyCode () == KeyEvent.KEYCODE_ENTER)) {
					InputMethodManager imm = (InputMethodManager)m_context.getSystemService(
						      Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(m_ctrlPath.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);

			        return true;
			    }
			    return false;
			}
		});
		
		/**
		 * seperator
		 */
		OZUtilView.addSeperaterView(m_context, ozrLayout);
				
		/**
		 * comp : Export Option
		 */
		ViewGroup optionView = OZUtilView.getDialogLogLinkView(m_context, OZAndroidResource.getResource("option.text"), m_ctlExportOption);
		
		// The click listener is attached only if the option control is enabled when the dialog is
		// built. Enabling or disabling it later through setComponentEnable does not add or remove
		// the listener.
		if(m_ctlExportOption.isEnabled()) {
			optionView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {		
					// Drops all option views so this session builds fresh ones. The OZD format
					// shows its own view alone; any other format gets a sub-title bar over the
					// basic and format-specific tabs.
					nullInit();
					
					optionDialog = new Dialog(m_context);
					optionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					
					saveOptionLayout = new LinearLayout(m_context);
					saveOptionLayout.setOrientation(LinearLayout.VERTICAL);
					
					saveOptionLayout.setBackgroundColor(Color.rgb(222, 222, 222));
					
					if(m_ctlFormat.getSelectedItem().toString().equals("OZ Report Data File(*.ozd)")) {
						saveOptionLayout.addView(getOZDView());
						getOZDView().setOptionDialog(optionDialog);
					}
					else {
						addSubTitleView(m_context, OZAndroidResource.getResource(61079), saveOptionLayout, optionDialog);
						saveOptionLayout.addView(tab(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
					}
					
						// Puts the path box back into its no-input state and hides the keyboard,
						// so it does not stay up behind the option dialog.
						m_ctrlPath.setInputType(EditorInfo.TYPE_NULL); 
						m_ctrlPath.setFocusableInTouchMode(false);
						InputMethodManager imm = (InputMethodManager)m_context.getSystemService(
							      Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(m_ctrlPath.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
					
					// Notifies the native side after the option views exist and before the dialog
					// is shown.
					nativeOnOption();
					
					optionDialog.setContentView(saveOptionLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
					dialogSizeSetting(optionDialog);
					optionDialog.show();
				}
			});
		}
		
		/**
		 * 4th Layout
		 */
		ozrLayout = new OZLinearLayout(m_context, true);
		saveLayout.addView(ozrLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		// Matches the 55 or 70 pixel height chosen above for the path row.
		if (OZStorage.m_scaledDensity <= 1.0) {
			ozrLayout.addView(optionView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 55));
		}
		else {
			ozrLayout.addView(optionView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 70));
		}
		
		saveLayout.addView(new TextView(m_context), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 30));

		ScrollView sc = new ScrollView(m_context);
		sc.setBackgroundColor(Color.rgb(222, 222, 222));
		sc.addView(saveLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		
		m_dialog.setContentView(sc, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));	
		dialogSizeSetting(m_dialog);
		
		m_dialog.show();
	}
	
	/**
	 * Sizes a dialog window from the display: the width is the shorter screen side minus 30
	 * pixels, and the height is the full height minus 100. For example, 1080x1920 portrait gives
	 * 1050x1820, and 1920x1080 landscape gives 1050x980. A null dialog is ignored.
	 */
	private void dialogSizeSetting(Dialog _dialog) 
	{
		if(_dialog == null) 
			return;
		
		Display display = ((WindowManager)getContext().getSystemService
				(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		
		WindowManager.LayoutParams params = _dialog.getWindow().getAttributes();
		params.width = Math.min(width, height) - 30;
		params.height = height - 100;
			
		_dialog.getWindow().setAttributes(params);
	}
	
	/**
	 * Has no Configuration parameter, so it does not override the View callback; the host must
	 * call it after a rotation. It re-applies dialogSizeSetting to each dialog that is showing,
	 * including the e-mail dialog, its option dialog and the HDM view's browser.
	 */
	public void onConfigurationChanged()
	{
		if (m_dialog != null && m_dialog.isShowing()) 
			dialogSizeSetting(m_dialog);
		if(optionDialog != null && optionDialog.isShowing())
			dialogSizeSetting(optionDialog);
		if(emailDlg != null && emailDlg.getDialog() != null && emailDlg.getDialog().isShowing()) {
			dialogSizeSetting(emailDlg.getDialog());
			if(emailDlg.optionDialog != null && emailDlg.optionDialog.isShowing())
				dialogSizeSetting(emailDlg.optionDialog);
		}	
		if(browser != null && browser.isShowing())
			dialogSizeSetting(browser);	
		if(hdmOptionView != null && hdmOptionView.browser != null && hdmOptionView.browser.isShowing())
			dialogSizeSetting(hdmOptionView.browser);
	}
	
	/**
	 * Forwards only real changes: the stored position is updated first, and then
	 * nativeOnSelchangeFormat is called.
	 */
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id)
	{
		if(m_FormatSel != position) 
		{
			m_FormatSel = position;
			nativeOnSelchangeFormat();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}
	
	/**
	 * Returns the checked radio button id, which is the direction index 0 to 2, or -1 when no
	 * button in the group is checked.
	 */
	public int getOutputChecked()
	{
		return m_ctrlDirection.getCheckedRadioButtonId();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// Reads the group's current id instead of trusting checkedId, and skips the native call
		// when it equals m_DirectionSel. setComponentIndex relies on this because it sets the
		// field before checking the button.
		if(m_DirectionSel != group.getCheckedRadioButtonId())
		{
			m_DirectionSel = group.getCheckedRadioButtonId();
			nativeOnSelchangeDirection(m_DirectionSel);
		}
	}
	
	/**
	 * Adds an 80-pixel title bar with Back, the title and Save, followed by a 1-pixel white rule.
	 * Both main dialogs use it, and the handlers branch on m_isDataSave.
	 */
	private void addTitleView(Context context, ViewGroup parent, String title) 
	{			
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setBackgroundColor(Color.rgb(90, 90, 90));
		ll.setGravity(Gravity.CENTER_VERTICAL);
		
		parent.addView(ll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 80));
		
		ll.addView(new TextView(context), new LinearLayout.LayoutParams(20, LinearLayout.LayoutParams.WRAP_CONTENT));
		Button backBtn = new Button(context);
		backBtn.setTextColor(Color.BLACK);
		backBtn.setText("  " + OZAndroidResource.getResource(60015) + " ");
		// Before layout, getLeft/getTop/getRight/getBottom are all 0, so this line sets the
		// padding to zero rather than copying any existing padding.
		backBtn.setPadding(backBtn.getLeft(), backBtn.getTop(), backBtn.getRight(), backBtn.getBottom());
		
		ll.addView(backBtn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// Back sends a native cancel only in data-save mode, then closes the main dialog and drops
		// the option views.
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(m_isDataSave)
					nativeOnCancel();
				m_isDataSave = false;
				if(m_dialog != null)
					m_dialog.dismiss();
				nullInit();
			}
		});
	
		TextView tv = new TextView(context);
		tv.setText(title);
		tv.setTextSize(24);
		tv.setTextColor(Color.rgb(245, 245, 245));
		tv.setGravity(Gravity.CENTER);
		ll.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT, 0.5F));				
		
		Button saveBtn = new Button(context);
		saveBtn.setText(OZAndroidResource.getResource("IDC_BUTTON_SAVE"));
		saveBtn.setTextColor(Color.BLACK);
		saveBtn.setPadding(saveBtn.getLeft(), saveBtn.getTop(), saveBtn.getRight(), saveBtn.getBottom());
		ll.addView(saveBtn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		ll.addView(new TextView(context), new LinearLayout.LayoutParams(20, LinearLayout.LayoutParams.WRAP_CONTENT));
				
		try
		{				
			String path = "resource/back@1.5.png";			
			Drawable drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(path))); 
			backBtn.setBackgroundDrawable(drawable);
			
			path = "resource/confirm@1.5.png";			
			drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(path))); 
			saveBtn.setBackgroundDrawable(drawable);
		}
		catch(Exception e) 
		{}
			
		// If the first direction is not checked and this is not a data save, ok() runs at once
		// with no file checks. Otherwise a file name is worked out and, when m_ShowOverwrite is
		// set and that file already exists, confirmed before saving.
		saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				InputMethodManager imm = (InputMethodManager)m_context.getSystemService(
					      Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(m_ctrlPath.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
				
				String filename = m_ctrlPath.getText().toString();
				
				if(m_ctrlDirection1.isChecked() == false && OZSaveView.this.m_isDataSave == false) 
					ok();
				else {
					if(m_isDataSave == false) {
						FilterSelect();
					}
					// The comparison is case-insensitive. With the PDF format, "/sdcard/report"
					// becomes "/sdcard/report.pdf" and "/sdcard/Report.PDF" stays as it is; in
					// folder mode no extension is ever appended.
					if(filename.toLowerCase().endsWith(m_filter.toLowerCase()) == false && m_isFolder == false)
						filename += (m_filter.toLowerCase());
					
					// In data-save mode the name computed above is thrown away and replaced whole
					// by the HDM view's path.
					if(m_isDataSave) {
						filename = hdmOptionView.m_ctrlPath.getText().toString();
					}

					File existFile = new File(filename);
					existFileClone = existFile;
					
					// Only an existing regular file triggers the prompt; a directory or a missing
					// path goes straight to ok().
					if(existFile.exists() && !existFile.isDirectory() && m_ShowOverwrite) {
						new AlertDialog.Builder(m_context)
								.setIcon(android.R.drawable.ic_dialog_alert)
								.setTitle(OZAndroidResource.getResource("export.msg.confirm.save"))
								.setMessage(existFile.getPath() + "\n" + OZAndroidResource.getResource("export.msg.confirm.fileAleadyExist") + "\n" + OZAndroidResource.getResource("export.msg.confirm.whatDoYouWant"))
								.setPositiveButton(OZAndroidResource.getResource("export.msg.confirm.overwrite"), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										overwriteSave();
									}
								})
								.setNeutralButton(OZAndroidResource.getResource("export.msg.confirm.notSave"), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										if(m_isDataSave)
											nativeOnCancel();
										
										m_isDataSave = false;
										if(m_dialog != null)
											m_dialog.dismiss();
										nullInit();
									}
								})
								.setNegativeButton(OZAndroidResource.getResource("export.msg.confirm.saveAsDifferentName"), new DialogInterface.OnClickListener() {
									// Opens the file browser so the user can pick another name. In
									// data mode the filter comes from the HDM view's format
									// instead of the spinner, and m_ctrlPath is still the box the
									// browser writes to.
									@Override
									public void onClick(DialogInterface dialog, int which) {
										browser = new Dialog(m_context);
										browser.requestWindowFeature(Window.FEATURE_NO_TITLE);					

										if(m_isDataSave == false) {
											FilterSelect();
										}
										else {
											m_filter = hdmOptionView.m_format;
										}
										
										browser.setContentView(new OZFileBrowserView(m_context, browser, m_ctrlPath, 
												m_filter, m_isFolder, false, OZSaveView.this), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
										dialogSizeSetting(browser);
										browser.show();										
									}
								})
								.show();						
					} else  
						ok();
				}
			}
		});
		
		tv = new TextView(context);
		tv.setBackgroundColor(Color.WHITE);
		parent.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1));
	}
	
	/**
	 * Runs the native OK for the active mode. A Throwable from nativeOnOK is logged and leaves
	 * isOK false, so the dialog stays open. Only on success is data mode cleared and the dialog
	 * dismissed, and option views are reset only when m_dialog exists.
	 */
	public void ok() {
		boolean isOK = false;
		if(m_isDataSave) {
			isOK = hdmOptionView.nativeOnOK();
		}
		else {
			try {
				isOK = nativeOnOK();
			} catch (Throwable t) {
				Log.e("OZViewer", "error :" + t.getLocalizedMessage(), t);
			}
		}
		if(isOK) {
			m_isDataSave = false;
			if(m_dialog != null) {
				m_dialog.dismiss();
				nullInit();
			}
		}
	}

	/**
	 * Takes effect at the next showDialog. init overwrites m_title, so call this after init.
	 */
	public void setTitleText(String title)
	{
		m_title = title;
	}
	
	public OZOZDView getOZDView() 
	{
		if(ozdView == null) {
			ozdView = new OZOZDView(m_context);
		}
		
		return ozdView;
	}
	
	
	/**
	 * The basic view receives a reference back to this view when it is first created.
	 */
	public OZBasicOptionView getBasicOptionView() 
	{
		if(basicView == null) {
			basicView = new OZBasicOptionView(m_context);
			basicView.setSaveView(this);
		}
		
		return basicView;
	}
	
	public OZPDFOptionView getPDFOptionView() 
	{
		if(pdfOptionView == null) {
			pdfOptionView = new OZPDFOptionView(m_context);
		}
		
		return pdfOptionView;
	}
	
	public OZHTMLOptionView getHTMLOptionView() 
	{
		if(htmlOptionView == null) {
			htmlOptionView = new OZHTMLOptionView(m_context);
		}
		
		return htmlOptionView;
	}
	
	public OZJPGOptionView getJPGOptionView() 
	{
		if(jpgOptionView == null) {
			jpgOptionView = new OZJPGOptionView(m_context);
		}
		
		return jpgOptionView;
	}
	
	public OZPPTOptionView getPPTOptionView() 
	{
		if(pptOptionView == null) {
			pptOptionView = new OZPPTOptionView(m_context);
		}
		
		return pptOptionView;
	}
	
	public OZWordOptionView getWordOptionView() 
	{
		if(wordOptionView == null) {
			wordOptionView = new OZWordOptionView(m_context);
		}
		
		return wordOptionView;
	}
	
	public OZMHTOptionView getMHTOptionView() 
	{
		if(mhtOptionView == null) {
			mhtOptionView = new OZMHTOptionView(m_context);
		}
		
		return mhtOptionView;
	}
	
	public OZHMLOptionView getHMLOptionView()
	{
		if(hmlOptionView == null) {
			hmlOptionView = new OZHMLOptionView(m_context);
		}
		
		return hmlOptionView;
	}
	
	public OZHWPOptionView getHWPOptionView() 
	{
		if(hwpOptionView == null) {
			hwpOptionView = new OZHWPOptionView(m_context);
		}
		
		return hwpOptionView;
	}
	
	public OZTIFFOptionView getTIFFOptionView() 
	{
		if(tiffOptionView == null) {
			tiffOptionView = new OZTIFFOptionView(m_context);
		}
		
		return tiffOptionView;
	}
	
	public OZExcelOptionView getExcelOptionView() 
	{
		if(excelOptionView == null) {
			excelOptionView = new OZExcelOptionView(m_context);
		}
		
		return excelOptionView;
	}
	
	public OZTextCSVOptionView getTextCSVOptionView() 
	{
		if(textCSVOptionView == null) {
			textCSVOptionView = new OZTextCSVOptionView(m_context);
		}
		
		return textCSVOptionView;
	}
	
	/**
	 * Receives this view, so the HDM view can call back into it.
	 */
	public OZHDMOptionView getHDMOptionView() 
	{
		if(hdmOptionView == null) {
			hdmOptionView = new OZHDMOptionView(m_context, this);
		}
		
		return hdmOptionView;
	}
	
	/**
	 * Implemented outside Java through JNI. The library must be loaded before the first call, or
	 * the call throws UnsatisfiedLinkError.
	 */
	public native boolean nativeOnOK();
	public native void nativeOnCancel();
	public native void nativeOnOption();
	public native void nativeOnSelchangeDirection(int direction);
	public native void nativeOnSelchangeFormat();
	public native void nativeViewRelease(View view);
    public native static String nativeGetUIResource(String name);
    public native static String nativeGetCResource(int id);
			
	/**
	 * Builds a TabHost in code. The ids android.R.id.tabs and android.R.id.tabcontent are what
	 * setup() looks for, and placing the content (weight 1) before the TabWidget puts the tab
	 * strip at the bottom. The basic tab always exists; a second, format-specific tab is added
	 * only when a non-empty name is found.
	 */
	private ViewGroup tab()
	{
		LinearLayout ll = new LinearLayout(m_context);
		ll.setOrientation(LinearLayout.VERTICAL);
		
		tabHost = new TabHost(m_context, null);
		
		tabHost.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		
		TabWidget tabs =  new TabWidget(m_context);
		tabs.setId(android.R.id.tabs);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tabs.setLayoutParams(params);
		
		FrameLayout content = new FrameLayout(m_context);
		content.setId(android.R.id.tabcontent);
		content.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		
		LinearLayout linearLayout = new LinearLayout(m_context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		
		linearLayout.addView(content, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1.0f));
		linearLayout.addView(tabs, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		tabHost.addView(linearLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		
		// setup() must run before any addTab call, and it needs the two id-tagged children already
		// added.
		tabHost.setup();
		
		String tabName = OZAndroidResource.getResource("base.option.dlg.tab.title");
		TabHost.TabSpec ts1 = tabHost.newTabSpec(tabName);
		ts1.setIndicator(tabName);
		ts1.setContent(new TabHost.TabContentFactory() {
			@Override
			public View createTabContent(String tag) {
				return getBasicOptionView();
			}
		});

		// Adding the first tab makes it current, so TabHost calls its factory here, and basicView
		// exists from this point on.
		tabHost.addTab(ts1);
		
		// HML and HWP share one tab title. SVG and any unknown label get an empty name, which
		// leaves the dialog with only the basic tab.
		tabName = "";
		if(m_ctlFormat.getSelectedItem().toString().equals("Adobe PDF File(*.pdf)")) {
			tabName = OZAndroidResource.getResource(61119);
		}
		else if(m_ctlFormat.getSelectedItem().toString().equals("Web Page(*.html)")) {
			tabName = OZAndroidResource.getResource("html.option.dlg.tab.title");
		}
		else if(m_ctlFormat.getSelectedItem().toString().equals("JPEG File(*.jpg)")) {
			tabName = OZAndroidResource.getResource("jpg.option.dlg.tab.title");
		}
		else if(m_ctlFormat.getSelectedItem().toString().equals("Microsoft Presentation(*.ppt)")) {
			tabName = OZAndroidResource.getResource("IDS_PPT_SAVE_OPTION");
		}
		else if(m_ctlFormat.getSelectedItem().toString().equals("Microsoft Word Document(*.doc)"))  {
			tabName = OZAndroidResource.getResource("word.save.option.tab.title");
		}
		else if(m_ctlFormat.getSelectedItem().toString().equals("Web Page Save File(*.mht)")) {
			tabName = OZAndroidResource.getResource("mht.save.option.tab.title");
		}
		else if(m_ctlFormat.getSelectedItem().toString().equals("Hangul97 File(*.hml)")) {
			tabName = OZAndroidResource.getResource("hangul.option.dlg.tab.title");
		}
		else if(m_ctlFormat.getSelectedItem().toString().equals("Hangul File(*.hwp)"))  {
			tabName = OZAndroidResource.getResource("hangul.option.dlg.tab.title");
		}
		else if(m_ctlFormat.getSelectedItem().toString().equals("Scalable Vector Graphics(*.svg)"))  {
			tabName = "";
		}
		else if(m_ctlFormat.getSelectedItem().toString().equals("Tagged Image Format File(*.tif)"))  {
			tabName = OZAndroidResource.getResource("tiff.save.option.tab.title");
		}
		else if(m_ctlFormat.getSelectedItem().toString().equals("Microsoft Excel 97-2003 File(*.xls)")) {
			tabName = OZAndroidResource.getResource("excel.option.dlg.tab.title");
		}
		else if(m_ctlFormat.getSelectedItem().toString().equals("Tab Separated(*.txt)")) {
			tabName = OZAndroidResource.getResource("text.save.option.tab.title");
		}
		else if(m_ctlFormat.getSelectedItem().toString().equals("Comma Separated Values File(*.csv)")) {
			tabName = OZAndroidResource.getResource(61118);
		}
		else {
			tabName = "";
		}
		
		if(tabName != null && !"".equals(tabName)) {
		
			TabHost.TabSpec ts2 = tabHost.newTabSpec(tabName);
			ts2.setIndicator(tabName);
			// The factory reads the spinner label again when TabHost first shows the tab, so that
			// tab's view is created then. TXT and CSV share one option view.
			ts2.setContent(new TabHost.TabContentFactory() {
	
				@Override
				public View createTabContent(String tag) {
					if(m_ctlFormat.getSelectedItem().toString().equals("Adobe PDF File(*.pdf)")) {
						return getPDFOptionView();
					}
					else if(m_ctlFormat.getSelectedItem().toString().equals("Web Page(*.html)")) {
						return getHTMLOptionView();
					}
					else if(m_ctlFormat.getSelectedItem().toString().equals("JPEG File(*.jpg)")) {
						return getJPGOptionView();
					}
					else if(m_ctlFormat.getSelectedItem().toString().equals("Microsoft Presentation(*.ppt)")) {
						return getPPTOptionView();
					}
					else if(m_ctlFormat.getSelectedItem().toString().equals("Microsoft Word Document(*.doc)"))  {
						return getWordOptionView();
					}
					else if(m_ctlFormat.getSelectedItem().toString().equals("Web Page Save File(*.mht)")) {
						return getMHTOptionView();
					}
					else if(m_ctlFormat.getSelectedItem().toString().equals("Hangul97 File(*.hml)")) {
						return getHMLOptionView();
					}
					else if(m_ctlFormat.getSelectedItem().toString().equals("Hangul File(*.hwp)"))  {
						return getHWPOptionView();
					}
					else if(m_ctlFormat.getSelectedItem().toString().equals("Tagged Image Format File(*.tif)"))  {
						return getTIFFOptionView();
					}	
					else if(m_ctlFormat.getSelectedItem().toString().equals("Microsoft Excel 97-2003 File(*.xls)")) {
						return getExcelOptionView();
					}
					else if(m_ctlFormat.getSelectedItem().toString().equals("Tab Separated(*.txt)")) {
						return getTextCSVOptionView();
					}
					else if(m_ctlFormat.getSelectedItem().toString().equals("Comma Separated Values File(*.csv)")) {
						return getTextCSVOptionView();
					}
					else {
						return new TextView(m_context);
					}
				}	
				
			});
	
			tabHost.addTab(ts2);
		}
		
		// Sets each tab indicator to 60 pixels high; this has to come after all tabs are added so
		// that every indicator exists.
		for(int tab = 0; tab < tabHost.getTabWidget().getChildCount(); tab++) {
			tabHost.getTabWidget().getChildAt(tab).getLayoutParams().height = 60;
			
		}
		
		ll.addView(tabHost, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		
		return ll;
	}
	
    Drawable defaultTabBackground = null;
	/**
	 * Enables or greys out the second tab, if one exists. Disabling stores its background in
	 * defaultTabBackground so that enabling can put it back. tab() must have run first, because
	 * tabHost is null until then.
	 */
	public void setTabEnable(boolean flag) {
		if(tabHost.getTabWidget().getChildAt(1) != null) {
			tabHost.getTabWidget().getChildAt(1).setEnabled(flag);
			if(flag) 
			{
				if(defaultTabBackground != null)
					tabHost.getTabWidget().getChildAt(1).setBackgroundDrawable(defaultTabBackground);
			}
			else
			{
				/**
				 * DefaultTabBackground Save
				 */
				defaultTabBackground = tabHost.getTabWidget().getChildAt(1).getBackground();
				tabHost.getTabWidget().getChildAt(1).setBackgroundColor(Color.LTGRAY);
			}
		}
	}
	
	
	/**
	 * Adds a title bar to the option dialog. Back only dismisses the option dialog, and Save
	 * commits the basic options and then the format-specific options. On screens denser than 1.0
	 * with the ja_jp language, the text sizes drop to 12 and 16.
	 */
	private void addSubTitleView(Context context, String title, ViewGroup parent, final Dialog optionDialog) 
	{			
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setBackgroundColor(Color.rgb(90, 90, 90));
		ll.setGravity(Gravity.CENTER_VERTICAL);
		
		parent.addView(ll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 80));
		
		Button backBtn = new Button(context);
		backBtn.setTextColor(Color.BLACK);
		backBtn.setText("  " + OZAndroidResource.getResource(60015) + " ");
		backBtn.setPadding(backBtn.getLeft(), backBtn.getTop(), backBtn.getRight(), backBtn.getBottom());
	
		if (OZStorage.m_strLan.equalsIgnoreCase("ja_jp") && !(OZStorage.m_scaledDensity <= 1.0)) {
			backBtn.setTextSize(12);
		}
		
		ll.addView(new TextView(context), new LinearLayout.LayoutParams(20, LinearLayout.LayoutParams.WRAP_CONTENT));
		ll.addView(backBtn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				optionDialog.dismiss();
			}
		});
		
		TextView tv = new TextView(context);
		tv.setText(title);
		
		if (OZStorage.m_strLan.equalsIgnoreCase("ja_jp") && !(OZStorage.m_scaledDensity <= 1.0)) {
			tv.setTextSize(16);
		}
		else {
			tv.setTextSize(24);
		}
			
		tv.setTextColor(Color.rgb(245, 245, 245));
		tv.setGravity(Gravity.CENTER);
		ll.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT, 0.5F));				

		Button saveBtn = new Button(context);
		saveBtn.setTextColor(Color.BLACK);
		saveBtn.setText(OZAndroidResource.getResource(60014));
		saveBtn.setPadding(saveBtn.getLeft(), saveBtn.getTop(), saveBtn.getRight(), saveBtn.getBottom());
		
		if (OZStorage.m_strLan.equalsIgnoreCase("ja_jp") && !(OZStorage.m_scaledDensity <= 1.0)) {
			saveBtn.setTextSize(12);
		}
			
		ll.addView(saveBtn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));		
		ll.addView(new TextView(context), new LinearLayout.LayoutParams(20, LinearLayout.LayoutParams.WRAP_CONTENT));
				
		try
		{				
			String path = "resource/back@1.5.png";			
			Drawable drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(path))); 
			backBtn.setBackgroundDrawable(drawable);
			
			path = "resource/confirm@1.5.png";			
			drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(path))); 
			saveBtn.setBackgroundDrawable(drawable);
		}
		catch(Exception e) 
		{}
		
		saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both commits always run: the basic one first, then the one for the current
				// format. The option dialog closes only if both return true; SVG and unmatched
				// formats count their extra part as true.
				boolean isBasicOK = basicView.nativeOnOK();
				boolean isExtraOK = false;

				if(m_ctlFormat.getSelectedItem().toString().equals("Adobe PDF File(*.pdf)")) {
					isExtraOK = pdfOptionView.nativeOnOK();
				}
				else if(m_ctlFormat.getSelectedItem().toString().equals("Web Page(*.html)")) {
					isExtraOK = htmlOptionView.nativeOnOK();
				}
				else if(m_ctlFormat.getSelectedItem().toString().equals("JPEG File(*.jpg)")) {
					isExtraOK = jpgOptionView.nativeOnOK();
				}
				else if(m_ctlFormat.getSelectedItem().toString().equals("Microsoft Presentation(*.ppt)")) {
					isExtraOK = pptOptionView.nativeOnOK();
				}
				else if(m_ctlFormat.getSelectedItem().toString().equals("Microsoft Word Document(*.doc)"))  {
					isExtraOK = wordOptionView.nativeOnOK();
				}
				else if(m_ctlFormat.getSelectedItem().toString().equals("Web Page Save File(*.mht)")) {
					isExtraOK = mhtOptionView.nativeOnOK();
				}
				else if(m_ctlFormat.getSelectedItem().toString().equals("Hangul97 File(*.hml)")) {
					isExtraOK = hmlOptionView.nativeOnOK();
				}
				else if(m_ctlFormat.getSelectedItem().toString().equals("Hangul File(*.hwp)"))  {
					isExtraOK = hwpOptionView.nativeOnOK();
				}
				else if(m_ctlFormat.getSelectedItem().toString().equals("Scalable Vector Graphics(*.svg)"))  {
					isExtraOK = true;
				}
				else if(m_ctlFormat.getSelectedItem().toString().equals("Tagged Image Format File(*.tif)"))  {
					isExtraOK = tiffOptionView.nativeOnOK();
				}	
				else if(m_ctlFormat.getSelectedItem().toString().equals("Microsoft Excel 97-2003 File(*.xls)")) {
					isExtraOK = excelOptionView.nativeOnOK();
				}
				else if(m_ctlFormat.getSelectedItem().toString().equals("Tab Separated(*.txt)")) {
					isExtraOK = textCSVOptionView.nativeOnOK();
				}
				else if(m_ctlFormat.getSelectedItem().toString().equals("Comma Separated Values File(*.csv)")) {
					isExtraOK = textCSVOptionView.nativeOnOK();
				}
				else {
					isExtraOK = true;
				}
				
				if(isBasicOK == true && isExtraOK == true)
					optionDialog.dismiss();
			}
		});
		
		tv = new TextView(context);
		tv.setBackgroundColor(Color.WHITE);
		parent.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1));
	}
	
	public void emailToSend(String _email, String _subject, String _text, String _bcc, String _cc, String _path) 
	{
		/**
		 * init 
		 */
		if(_email == null)
			_email = "";
		if(_subject == null)
			_subject = "";
		if(_text == null)
			_text = "";
		if(_bcc == null)
			_bcc = "";
		if(_cc == null)
			_cc = "";
		if(_path == null)
			_path = "";
		
        _path = _path.replace('\\', '/');
		
		/**
		 * Intent 
		 */
		Intent intent_send = new Intent(Intent.ACTION_SEND_MULTIPLE);
		intent_send.setType("text/plain");
		_email = _email.replace(',',';');
		String[] emails = OZUtilView.split(_email, ";");
		_bcc = _bcc.replace(',',';');
		String[] arrBcc = OZUtilView.split(_bcc, ";");
		_cc = _cc.replace(',',';');
		String[] arrCc = OZUtilView.split(_cc, ";");
		String[] paths = OZUtilView.split(_path, "$OZ$"); 
		
		/**
		 * add the path that 'STREAM' has attached
		 */
		ArrayList<Uri> uris = new ArrayList<Uri>();
		for(int i=0; i < paths.length; i++) {

            uris.add(Uri.parse("file://" + paths[i]));
            }

		intent_send.putExtra(android.content.Intent.EXTRA_EMAIL,
				emails);
		intent_send.putExtra(android.content.Intent.EXTRA_BCC,
				arrBcc);
		intent_send.putExtra(android.content.Intent.EXTRA_CC,
				arrCc);
		intent_send.putExtra(android.content.Intent.EXTRA_SUBJECT, _subject);
		intent_send.putExtra(android.content.Intent.EXTRA_TEXT, _text);
		intent_send.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		// m_context must be able to start an activity from here; the chooser lets the user pick
		// which app sends the message.
		m_context.startActivity(Intent.createChooser(intent_send, "Email Send:"));
	}
	
	/**
	 * Called from the overwrite prompt. In folder mode it deletes the existing target first, and
	 * if the delete fails it shows an alert and returns without saving. Otherwise, and always in
	 * file mode, it continues with ok().
	 */
	public void overwriteSave() 
	{
		if(m_isFolder == true) {
			boolean isDelete = existFileClone.delete();
			if(isDelete == false) {
				new AlertDialog.Builder(m_context)
				.setIcon(android.R.drawable.ic_dialog_alert)	
				.setTitle(OZAndroidResource.getResource("export.msg.delete.confirm"))
				.setMessage(existFileClone.getName() + OZAndroidResource.getResource("export.msg.delete.confirm"))
				.setPositiveButton(OZAndroidResource.getResource(60014), 
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								return;
							}
						}).show();
				return;
			}
		}
		
		ok();
	}
	
	/**
	 * i_ctrlDirection switches the group and all three buttons together, while the single-button
	 * ids switch one each. The path box and the browse button also change text colour to show
	 * their state. Unknown ids are ignored.
	 */
	public void setComponentEnable(int compID, boolean isEnabled) {
		switch(compID) {
		case i_ctlFormat:
			m_ctlFormat.setEnabled(isEnabled);
			break;
		case i_ctrlDirection:
			m_ctrlDirection.setEnabled(isEnabled);
			m_ctrlDirection1.setEnabled(isEnabled);
			m_ctrlDirection2.setEnabled(isEnabled);
			m_ctrlDirection3.setEnabled(isEnabled);
			break;
		case i_ctrlDirection1:
			m_ctrlDirection1.setEnabled(isEnabled);
			break;
		case i_ctrlDirection2:
			m_ctrlDirection2.setEnabled(isEnabled);
			break;
		case i_ctrlDirection3:
			m_ctrlDirection3.setEnabled(isEnabled);
			break;
		case i_ctrlPath:
			m_ctrlPath.setEnabled(isEnabled);
			if(isEnabled) {
				m_ctrlPath.setTextColor(Color.BLACK);
			} else {
				m_ctrlPath.setTextColor(Color.LTGRAY);
			}
			break;
		case i_ctlExportOption:
			m_ctlExportOption.setEnabled(isEnabled);
			break;
		case i_ctrlBrowse:
			m_ctrlBrowse.setEnabled(isEnabled);
			if(isEnabled) {
				m_ctrlBrowse.setTextColor(Color.BLACK);
			} else {
				m_ctrlBrowse.setTextColor(Color.GRAY);
			}
			break;
		}
	}
	/**
	 * Returns the enabled state of the control for the id; an unknown id returns false.
	 */
	public boolean getComponentEnable(int compID) 
	{
		
		switch(compID) {
		case i_ctlFormat:
			return m_ctlFormat.isEnabled();
		case i_ctrlDirection:
			return m_ctrlDirection.isEnabled();
		case i_ctrlDirection1:
			return m_ctrlDirection1.isEnabled();
		case i_ctrlDirection2:
			return m_ctrlDirection2.isEnabled();
		case i_ctrlDirection3:
			return m_ctrlDirection3.isEnabled();
		case i_ctrlPath:
			return m_ctrlPath.isEnabled();
		case i_ctlExportOption:
			return m_ctlExportOption.isEnabled();
		case i_ctrlBrowse:
			return m_ctrlBrowse.isEnabled();
		}
		
		return false;
	}
	
	/**
	 * Only the three direction buttons respond. Since m_DirectionSel is not updated first,
	 * checking a button here fires onCheckedChanged and reaches nativeOnSelchangeDirection, unlike
	 * setComponentIndex.
	 */
	public void setComponentChecked(int compID, boolean isChecked) {
		switch(compID) {
		case i_ctrlDirection1:
			m_ctrlDirection1.setChecked(isChecked);
			break;
		case i_ctrlDirection2:
			m_ctrlDirection2.setChecked(isChecked);
			break;
		case i_ctrlDirection3:
			m_ctrlDirection3.setChecked(isChecked);
			break;
		}
	}
	public boolean getComponentChecked(int compID) {
		switch(compID) {
		case i_ctrlDirection1:
			return m_ctrlDirection1.isChecked();
		case i_ctrlDirection2:
			return m_ctrlDirection2.isChecked();
		case i_ctrlDirection3:
			return m_ctrlDirection3.isChecked();
		}
		return false;
	}
	
	/**
	 * Every direction id, group or single button, returns the same group selection, -1 before any
	 * choice. Unknown ids also return -1.
	 */
	public int getComponentIndex(int compID) {
		switch(compID) {
		case i_ctlFormat:
			return m_FormatSel;
		case i_ctrlDirection:
			return m_DirectionSel;
		case i_ctrlDirection1:
			return m_DirectionSel;
		case i_ctrlDirection2:
			return m_DirectionSel;
		case i_ctrlDirection3:
			return m_DirectionSel;
		}
		
		return -1;
	}
	/**
	 * The stored index is set before the control changes, so the listeners see no difference and
	 * skip the native callbacks. A direction index outside 0 to 2 is stored but leaves the buttons
	 * as they are.
	 */
	public void setComponentIndex(int compID, int idx) {
		switch(compID) {
		case i_ctlFormat:
			m_FormatSel = idx;
			m_ctlFormat.setSelection(m_FormatSel);
			break;
		case i_ctrlDirection:
			m_DirectionSel = idx;
			if(m_DirectionSel == 0) {
				m_ctrlDirection1.setChecked(true);
				m_ctrlDirection2.setChecked(false);
				m_ctrlDirection3.setChecked(false);
			} else if(m_DirectionSel == 1) {
				m_ctrlDirection1.setChecked(false);
				m_ctrlDirection2.setChecked(true);
				m_ctrlDirection3.setChecked(false);
			} else if(m_DirectionSel == 2) {
				m_ctrlDirection1.setChecked(false);
				m_ctrlDirection2.setChecked(false);
				m_ctrlDirection3.setChecked(true);
			}
			break;
		}
	}
	
	/**
	 * Appends a label. Format labels reach the spinner at the next showDialog; only the first
	 * three direction labels are ever shown.
	 */
	public void addComponentText(int compID, String str) {
		switch(compID) {
		case i_ctlFormat:
			m_Format.add(str);
			break;
		case i_ctrlDirection:
			m_Direction.add(str); 
			break;
		}
	}
	
	/**
	 * A format is selected by exact label match, and an unknown or null label falls back to
	 * position 0. For the path, str must not be null; its backslashes are turned into forward
	 * slashes before it is shown.
	 */
	public void setComponentText(int compID, String str) {
		switch(compID) {
		case i_ctlFormat:
			if(str == null) str = "";
			for(int i=0; i < m_Format.size(); i++) {
				if(str.equals(m_Format.get(i))) {
					m_ctlFormat.setSelection(i);
					m_FormatSel = i;
					return;
				}
			}
			m_ctlFormat.setSelection(0);
			m_FormatSel = 0;
			break;
		case i_ctrlPath:				
			str = str.replace("\\", "/");
			m_ctrlPath.setText(str);
			break;			
		}
	}
	/**
	 * The format text is looked up by the spinner's position, so the spinner needs a selection;
	 * with none, the position is -1 and the list lookup throws. The path is returned with
	 * backslashes turned into forward slashes.
	 */
	public String getComponentText(int compID) {
		switch(compID) {
		case i_ctlFormat:
			return m_Format.get(m_ctlFormat.getSelectedItemPosition());
		case i_ctrlPath:
			String str = m_ctrlPath.getText().toString();
			str = str.replace("\\", "/");
			return str;
		}
		return "";
	}
	
	public void setShowOverwriteMessageParam(boolean isTrue) {
		m_ShowOverwrite = isTrue;
	}
	
	/**
	 * common Progress for Save
	 */	
	class ProgressThread extends Thread {
		Context context;
		/**
		 * Default caption and message shown in the progress dialog.
		 */
		String title = "Please wait.";
		String msg = "OZViewer is Exporting...";
		ProgressDialog progress;
		Looper mLoop;
		
		/**
		 * A daemon thread, so it does not keep the process alive on its own.
		 */
		ProgressThread(Context _context) {
			context = _context;
			this.setDaemon(true);
		}

		/**
		 * Prepares a Looper on this thread so the ProgressDialog can be created and shown from it,
		 * then blocks in Looper.loop() until end() quits it.
		 */
		public void run() 
		{
			Looper.prepare();
			progress = new ProgressDialog(context);
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.setTitle(title);
			progress.setMessage(msg);
			progress.setCancelable(false);
			progress.show();
			mLoop = Looper.myLooper();
			Looper.loop();
		}
		/**
		 * Called from another thread. It dismisses the dialog, waits 100 ms, then stops the loop
		 * so run() can return. If run() has not yet assigned progress or mLoop, the null checks
		 * skip those steps.
		 */
		public void end() 
		{
			if(progress != null) {
				progress.dismiss();
			}
			try {
				Thread.sleep(100);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if(mLoop != null) {
				mLoop.quit();
			}
		}
	}
}
