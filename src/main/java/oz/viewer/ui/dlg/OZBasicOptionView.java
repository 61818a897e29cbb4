/*
 * Builds a scrollable panel of save options and reports every change to native code through JNI
 * callbacks. The panel has check boxes, a radio group with a from/to page range, and a block of
 * element-type check boxes. The caller creates the controls with init() and then builds the layout
 * once with showDialog(), which labels each control from OZAndroidResource, gives it a view ID
 * from OZOnCheckedChangeListener and registers this view as its listener. onCheckedChanged finds
 * the toggled button by view ID and calls the matching native method; two of the boxes also change
 * the tabs and folder flag of the OZSaveView passed to setSaveView. Outside code reads and drives
 * the controls through the setComponent and getComponent accessors, which name controls by the
 * public i_ constants rather than by view ID.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import oz.resource.OZAndroidResource;

public class OZBasicOptionView extends ScrollView implements  CompoundButton.OnCheckedChangeListener{

	/**
	 * Public control codes taken by setComponentEnable, setComponentChecked and
	 * getComponentChecked; they are separate from the view IDs that showDialog assigns, so
	 * changing one set never affects the other.
	 */
	static public final int i_ctrlBarcode 				= 1;
	static public final int i_ctrlPdf417 				= 2;
	static public final int i_ctrlQRBarcode 			= 3;
	static public final int i_ctrlChart 				= 4;
	static public final int i_ctrlCircle 				= 5;
	static public final int i_ctrlImage 				= 6;
	static public final int i_ctrlLabel 				= 7;
	static public final int i_ctrlHTML 					= 8;
	static public final int i_ctrlLine 					= 9;
	static public final int i_ctrlArrow 				= 10;
	static public final int i_ctrlRect 					= 11;
	static public final int i_ctrlLargeBundleExport 	= 12;
	static public final int i_ctrlSaveByPage 			= 13;
	static public final int i_ctrlSaveAndRun 			= 14;
	static public final int i_ctrlSaveOneFile 			= 15;
	static public final int i_ctrlSaveMultiDoc 			= 16;
	
	/**
	 * Codes for the two page-range text fields; these are the only codes that setComponentText and
	 * getComponentText act on.
	 */
	static public final int i_editRangeFrom 			= 17;
	static public final int i_editRangeTo 				= 18;
	
	/**
	 * Codes for the four output-range radio buttons, continuing the numbering after the range
	 * fields.
	 */
	static public final int i_ctrlSaveAll 				= 19;
	static public final int i_ctrlSaveCurrentPage 		= 20;
	static public final int i_ctrlAveSelected 			= 21;
	static public final int i_ctrlPage 					= 22;
	
	/**
	 * Codes for the two link-export check boxes, the highest values in the set.
	 */
	static public final int i_ctrlSaveLinkURL 			= 23;
	static public final int i_ctrlSaveLinkToc 			= 24;
	
	/**
	 * Context used to build every child view and to look up the input method service in the
	 * range-field listeners.
	 */
	Context m_context;
	LinearLayout basicLayout;
	
	/**
	 * Gives the scroll view a light gray background and a single vertical LinearLayout child;
	 * ScrollView accepts only one direct child, so every section in showDialog is appended to
	 * basicLayout rather than to this view.
	 */
	public OZBasicOptionView( Context context) {
		super(context);
		m_context = context;
		
		this.setBackgroundColor(Color.rgb(222, 222, 222));
		
		basicLayout = new LinearLayout(context);
		basicLayout.setOrientation(LinearLayout.VERTICAL);
		this.addView(basicLayout);
	}
	
	/**
	 * Receives tab-enable and folder-flag updates from onCheckedChanged; it must be set before the
	 * user toggles the one-file or multi-document box, because those branches dereference it
	 * without a null check.
	 */
	private OZSaveView m_sView = null;
	public void setSaveView(OZSaveView sView)
	{
		m_sView = sView;
	}
	
	public void UpdateData(boolean isUpdate)
	{
	}
	
	/**
	 * Element-type check boxes; init creates all eleven already checked, and showDialog lays them
	 * out in pairs.
	 */
	OZCheckBox m_ctrlBarcode;
	OZCheckBox m_ctrlPdf417;
	OZCheckBox m_ctrlQRBarcode;
	OZCheckBox m_ctrlChart;
	OZCheckBox m_ctrlCircle;
	OZCheckBox m_ctrlImage;
	OZCheckBox m_ctrlLabel;
	OZCheckBox m_ctrlHTML;
	OZCheckBox m_ctrlLine;
	OZCheckBox m_ctrlArrow;
	OZCheckBox m_ctrlRect;
	
	/**
	 * Option check boxes for the first three sections and the multi-document section; init leaves
	 * them unchecked.
	 */
	OZCheckBox m_ctrlLargeBundleExport;
	OZCheckBox m_ctrlSaveByPage;
	OZCheckBox m_ctrlSaveAndRun;
	OZCheckBox m_ctrlSaveOneFile;
	OZCheckBox m_ctrlSaveMultiDoc;
	
	/**
	 * Page-range bounds; they read back as raw text through getComponentText, and nothing in this
	 * class parses or validates them.
	 */
	EditText m_editRangeFrom;
	EditText m_editRangeTo;
	
	/**
	 * Output-range choices; only the buttons that showDialog adds to the RadioGroup are mutually
	 * exclusive on screen.
	 */
	OZRadioButton m_ctrlSaveAll;
	OZRadioButton m_ctrlSaveCurrentPage;
	OZRadioButton m_ctrlAveSelected;
	OZRadioButton m_ctrlPage;
	
	/**
	 * Link-export check boxes, created unchecked and shown in the last section.
	 */
	OZCheckBox m_ctrlSaveLinkURL;
	OZCheckBox m_ctrlSaveLinkToc;
	
	
	/**
	 * Must run before showDialog and before any accessor is called, since every control field
	 * stays null until this method assigns it. It only builds and presets controls and adds
	 * nothing to the layout.
	 */
	public void init()
	{		
		// These controls keep the framework default (unchecked) until native code or a user
		// changes them through the accessors.
		m_ctrlLargeBundleExport = new OZCheckBox(m_context);		
		m_ctrlSaveByPage = new OZCheckBox(m_context);		
		m_ctrlSaveAndRun = new OZCheckBox(m_context);		
		m_ctrlSaveOneFile = new OZCheckBox(m_context);		
		m_ctrlSaveMultiDoc = new OZCheckBox(m_context);
		
		m_ctrlSaveAll = new OZRadioButton(m_context);
		m_ctrlSaveCurrentPage = new OZRadioButton(m_context);		
		m_ctrlAveSelected = new OZRadioButton(m_context);		
		m_ctrlPage = new OZRadioButton(m_context);

		m_editRangeFrom = new EditText(m_context);
		// Each range field gets the shared OZUtilView edit-text defaults before showDialog
		// overrides its input type and focus behaviour.
		OZUtilView.setEditTextDefaultSetting(m_editRangeFrom);
		m_editRangeTo = new EditText(m_context);
		OZUtilView.setEditTextDefaultSetting(m_editRangeTo);
		
		// The element-type boxes are checked here, before showDialog attaches this view as their
		// listener, so these defaults trigger no native callbacks.
		m_ctrlLabel = new OZCheckBox(m_context);
		m_ctrlLabel.setChecked(true);
		m_ctrlImage = new OZCheckBox(m_context);
		m_ctrlImage.setChecked(true);
		
		m_ctrlBarcode = new OZCheckBox(m_context);
		m_ctrlBarcode.setChecked(true);
		m_ctrlPdf417 = new OZCheckBox(m_context);
		m_ctrlPdf417.setChecked(true);
		
		m_ctrlQRBarcode = new OZCheckBox(m_context);
		m_ctrlQRBarcode.setChecked(true);
		m_ctrlHTML = new OZCheckBox(m_context);
		m_ctrlHTML.setChecked(true);
		
		m_ctrlChart = new OZCheckBox(m_context);
		m_ctrlChart.setChecked(true);
		m_ctrlLine = new OZCheckBox(m_context);
		m_ctrlLine.setChecked(true);
		
		m_ctrlCircle = new OZCheckBox(m_context);
		m_ctrlCircle.setChecked(true);
		m_ctrlRect= new OZCheckBox(m_context);
		m_ctrlRect.setChecked(true);
		
		m_ctrlArrow = new OZCheckBox(m_context);
		m_ctrlArrow.setChecked(true);
		
		// Link boxes stay unchecked, so getComponentChecked returns false for both until something
		// checks them.
		m_ctrlSaveLinkURL = new OZCheckBox(m_context);
		m_ctrlSaveLinkToc = new OZCheckBox(m_context);
	}
	
	/**
	 * Call once, after init. Each control object is added to a parent here, and Android throws
	 * IllegalStateException when a view that already has a parent is added again. Sections are
	 * built top to bottom in a fixed pattern: a title OZTextView, a content OZLinearLayout built
	 * with true, and then an OZLinearLayout built with false that holds only a separator. The
	 * title and content layout are appended to basicLayout before they are filled, so on-screen
	 * order follows the order of the addView calls.
	 */
	public void showDialog()
	{
		OZTextView tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("save.method.label"));
		basicLayout.addView(tv,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		// First section: the large-bundle and save-by-page boxes share this content layout, with a
		// component separator between them.
		OZLinearLayout ozrLayout = new OZLinearLayout(m_context,true);
		basicLayout.addView(ozrLayout,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		m_ctrlLargeBundleExport.setText(OZAndroidResource.getResource("base.option.dlg.label3"));
		// OZUtilView.getCheckBox returns a ViewGroup wrapper, and the wrapper, not the bare box,
		// is added to the layout.
		ViewGroup check = OZUtilView.getCheckBox(m_context, m_ctrlLargeBundleExport);
		// View IDs set here are the keys onCheckedChanged compares against, so every ID used must
		// be unique among the registered buttons.
		m_ctrlLargeBundleExport.setId(OZOnCheckedChangeListener.CHECK1);
		m_ctrlLargeBundleExport.setOnCheckedChangeListener(this);
		ozrLayout.addView(check,new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		OZUtilView.addComponentSeperaterView(m_context, ozrLayout);
		
		m_ctrlSaveByPage.setText(OZAndroidResource.getResource("base.option.dlg.label4"));
		check = OZUtilView.getCheckBox(m_context, m_ctrlSaveByPage);
		m_ctrlSaveByPage.setId(OZOnCheckedChangeListener.CHECK2);
 		m_ctrlSaveByPage.setOnCheckedChangeListener(this);
		ozrLayout.addView(check,new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		// A layout made with false holds only a separator, which closes the section above.
		ozrLayout = new OZLinearLayout(m_context,false);
		OZUtilView.addSeperaterView(m_context, ozrLayout);
		basicLayout.addView(ozrLayout,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		
		tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("base.option.dlg.label5"));
		basicLayout.addView(tv,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		
		// Second section holds the single save-and-run box, which calls no native method of its
		// own in onCheckedChanged.
		ozrLayout = new OZLinearLayout(m_context,true);
		basicLayout.addView(ozrLayout,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		m_ctrlSaveAndRun.setText(OZAndroidResource.getResource("base.option.dlg.label6"));
		check = OZUtilView.getCheckBox(m_context, m_ctrlSaveAndRun);
		m_ctrlSaveAndRun.setId(OZOnCheckedChangeListener.CHECK3);
 		m_ctrlSaveAndRun.setOnCheckedChangeListener(this);
	
		ozrLayout.addView(check,new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		ozrLayout = new OZLinearLayout(m_context,false);
		OZUtilView.addSeperaterView(m_context, ozrLayout);
		basicLayout.addView(ozrLayout,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("multi.document.text"));
		basicLayout.addView(tv,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		// Multi-document section: the one-file and multi-document boxes are placed side by side
		// with a component separator between them.
		ozrLayout = new OZLinearLayout(m_context,true);
		
		basicLayout.addView(ozrLayout,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		m_ctrlSaveOneFile.setText(OZAndroidResource.getResource("base.option.dlg.label8"));
		
		check = OZUtilView.getCheckBox(m_context, m_ctrlSaveOneFile);
		m_ctrlSaveOneFile.setId(OZOnCheckedChangeListener.CHECK4);
 		m_ctrlSaveOneFile.setOnCheckedChangeListener(this);
       	ozrLayout.addView(check,new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		OZUtilView.addComponentSeperaterView(m_context, ozrLayout);
		m_ctrlSaveMultiDoc.setText(OZAndroidResource.getResource("base.option.dlg.label9"));
		
		check = OZUtilView.getCheckBox(m_context, m_ctrlSaveMultiDoc);
		// For this box the ID and listener are applied to the wrapper's second child, cast to
		// CheckBox, rather than through the field. onCheckedChanged identifies this branch by
		// m_ctrlSaveMultiDoc.getId(), so that ID has to equal CHECK5.
		check.getChildAt(1).setId(OZOnCheckedChangeListener.CHECK5);
		((CheckBox)check.getChildAt(1)).setOnCheckedChangeListener(this);
		ozrLayout.addView(check,new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		ozrLayout = new OZLinearLayout(m_context,false);
		OZUtilView.addSeperaterView(m_context, ozrLayout);
		basicLayout.addView(ozrLayout,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	
		tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("base.option.dlg.label10"));
		basicLayout.addView(tv,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		ozrLayout = new OZLinearLayout(m_context,true);
		basicLayout.addView(ozrLayout,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		// The RadioGroup makes its buttons mutually exclusive. Checking one unchecks the previous
		// one, and both buttons report to onCheckedChanged, so a single switch calls
		// nativeOnRangeEnable twice.
		RadioGroup outputRadio = new RadioGroup(m_context);
		
		// Radio buttons get black text set explicitly, while the check boxes take their styling
		// from the OZUtilView helpers.
		m_ctrlSaveAll.setTextColor(Color.BLACK);
		m_ctrlSaveAll.setId(OZOnCheckedChangeListener.R1);
		m_ctrlSaveAll.setText(OZAndroidResource.getResource("base.option.dlg.label11"));
		m_ctrlSaveAll.layout(10, 0, 0, 0);
		m_ctrlSaveAll.setOnCheckedChangeListener(this);

		m_ctrlSaveCurrentPage.setTextColor(Color.BLACK);
		m_ctrlSaveCurrentPage.setId(OZOnCheckedChangeListener.R2);
		m_ctrlSaveCurrentPage.setText(OZAndroidResource.getResource("base.option.dlg.label12"));
		m_ctrlSaveCurrentPage.setOnCheckedChangeListener(this);
		
		// configured but not added to the radio group
		m_ctrlAveSelected.setTextColor(Color.BLACK);
		m_ctrlAveSelected.setId(OZOnCheckedChangeListener.R3);
		m_ctrlAveSelected.setText(OZAndroidResource.getResource("base.option.dlg.label13"));
		m_ctrlAveSelected.setOnCheckedChangeListener(this);

		m_ctrlPage.setTextColor(Color.BLACK);
		m_ctrlPage.setId(OZOnCheckedChangeListener.R4);
		m_ctrlPage.setText(OZAndroidResource.getResource("base.option.dlg.label14"));
		m_ctrlPage.setOnCheckedChangeListener(this);
		
		// Component separators are added to the RadioGroup between buttons; the RadioGroup's own
		// exclusion logic applies only to its RadioButton children.
		outputRadio.addView(m_ctrlSaveAll, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(m_context, outputRadio);
		
		outputRadio.addView(m_ctrlSaveCurrentPage, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(m_context, outputRadio);
		
		// After the current-page option come this button and then the range row, so the from/to
		// fields sit directly below it.
		outputRadio.addView(m_ctrlPage, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(m_context, outputRadio);
		
		// Horizontal range row: a blank 70-pixel spacer, the 150-pixel "from" field, a "~" label
		// and the 150-pixel "to" field. The fixed widths are raw pixels and are not scaled for
		// screen density.
		LinearLayout ll = new LinearLayout(m_context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		tv = new OZTextView(m_context);
		// An empty text view used only as an indent, so the range fields line up under the radio
		// text.
		tv.setText("");
		
		// the keyboard is only enabled once the field is touched
		m_editRangeFrom.setSingleLine(true);
        m_editRangeFrom.setInputType(InputType.TYPE_NULL);
        m_editRangeFrom.setFocusableInTouchMode(false);
        // On the first ACTION_DOWN the field becomes focusable and switches to numeric input. It
        // then hides the soft keyboard, but only if it was shown implicitly. Returning false lets
        // EditText handle the same touch normally, so focus and the cursor still follow the tap.
        m_editRangeFrom.setOnTouchListener(new OnTouchListener() {

   		     public boolean onTouch(View v, MotionEvent event) {
     		    	// Only the press is handled; move and up events go to EditText unchanged, and
     		    	// running the block again on later presses changes nothing.
     		    	if(event.getAction()==MotionEvent.ACTION_DOWN)
     		    	{
		     		 m_editRangeFrom.setFocusableInTouchMode(true);
		     		 m_editRangeFrom.setInputType(InputType.TYPE_CLASS_NUMBER);
		     		 InputMethodManager  imm = (InputMethodManager)m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
	     		     imm.hideSoftInputFromWindow(m_editRangeFrom.getWindowToken(),InputMethodManager.HIDE_IMPLICIT_ONLY);
		     		 
     		    	}
     		    	return false;
     		    }
        	});
        // Closes the keyboard when the IME sends Done or a hardware Enter key arrives, but only
        // while the field is enabled. Returning true consumes the action; any other action returns
        // false and gets the framework default.
        m_editRangeFrom.setOnEditorActionListener( new TextView.OnEditorActionListener(){
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

            	          // The event is null for many soft-keyboard actions, so it is checked
            	          // before getKeyCode, and actionId alone decides in that case.
            	          if ( m_editRangeFrom.isEnabled() && ((actionId == EditorInfo.IME_ACTION_DONE) || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)))) 
		        	              {
          	                  
         	                  InputMethodManager  imm = (InputMethodManager)m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
         	                  
         	                  // Flag 0 hides the keyboard however it was opened, unlike the
         	                  // implicit-only hide used on touch.
         	                  imm.hideSoftInputFromWindow(m_editRangeFrom.getWindowToken(),0);
		        	             return true;
		        	                    
		        	              }

         	    return false;
            }
        });
		
		ll.addView(tv,new LinearLayout.LayoutParams(70, LayoutParams.WRAP_CONTENT));
		ll.addView(m_editRangeFrom,new LinearLayout.LayoutParams(150, LayoutParams.WRAP_CONTENT));
		
		tv = new OZTextView(m_context);
		tv.setTextColor(Color.DKGRAY);
		// Dark-gray separator text between the two bounds; the trailing spaces leave a gap before
		// the "to" field.
		tv.setText("~  ");
		
		// Same lazy-keyboard setup as the "from" field: no input type and not focusable until
		// first touched.
		m_editRangeTo.setSingleLine(true);
        m_editRangeTo.setInputType(InputType.TYPE_NULL);
        m_editRangeTo.setFocusableInTouchMode(false);
        // Mirrors the "from" touch handler: it switches to numeric input on press and returns
        // false so EditText still takes focus.
        m_editRangeTo.setOnTouchListener(new OnTouchListener() {   
     		     public boolean onTouch(View v, MotionEvent event) {
      		    	if(event.getAction()==MotionEvent.ACTION_DOWN)
      		    	{
 		     		 m_editRangeTo.setFocusableInTouchMode(true);
 		     		 m_editRangeTo.setInputType(InputType.TYPE_CLASS_NUMBER);
 		     		 InputMethodManager  imm = (InputMethodManager)m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
 	     		     imm.hideSoftInputFromWindow(m_editRangeTo.getWindowToken(),InputMethodManager.HIDE_IMPLICIT_ONLY);
 		     		 
      		    	}
      		    	return false;
      		    }
         	});
         // Mirrors the "from" editor action: while enabled, Done or Enter hides the keyboard and
         // consumes the action.
         m_editRangeTo.setOnEditorActionListener( new TextView.OnEditorActionListener(){
             public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

             	          if ( m_editRangeTo.isEnabled() && ((actionId == EditorInfo.IME_ACTION_DONE) || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)))) 
 		        	              {
           	                  
          	                  InputMethodManager  imm = (InputMethodManager)m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
          	                  
          	                  imm.hideSoftInputFromWindow(m_editRangeTo.getWindowToken(),0);
 		        	             return true;
 		        	                    
 		        	              }

          	return false;
             }
         });
 		
		ll.addView(tv,new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		ll.addView(m_editRangeTo,new LinearLayout.LayoutParams(150, LayoutParams.WRAP_CONTENT));
		
		// The range row is added inside the RadioGroup so it stacks beneath the buttons in the
		// group's vertical layout.
		outputRadio.addView(ll, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		ozrLayout.addView(outputRadio,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		ozrLayout = new OZLinearLayout(m_context,false);
		OZUtilView.addSeperaterView(m_context, ozrLayout);
		basicLayout.addView(ozrLayout,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	    

		// Element-type section: getTwinCheckBox places two boxes in each row. The rows, in order,
		// are label/image, barcode/PDF417, QR/HTML, chart/line, circle/rect, and arrow alone.
		tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("base.option.dlg.label15"));
		basicLayout.addView(tv,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		ozrLayout = new OZLinearLayout(m_context,true);
		basicLayout.addView(ozrLayout,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		
		// These boxes get their ID and listener directly on the field before being wrapped, unlike
		// the multi-document box, which is set through the wrapper's child.
		m_ctrlLabel.setText(OZAndroidResource.getResource("base.option.dlg.label17"));
		m_ctrlLabel.setId(OZOnCheckedChangeListener.CHECK6);
		m_ctrlLabel.setOnCheckedChangeListener(this);
		
		m_ctrlImage.setText(OZAndroidResource.getResource("base.option.dlg.label18"));
		m_ctrlImage.setId(OZOnCheckedChangeListener.CHECK7);
		m_ctrlImage.setOnCheckedChangeListener(this);
		
		// Each pair is added as one wrapper view, followed by a component separator before the
		// next pair.
		check = OZUtilView.getTwinCheckBox(m_context, m_ctrlLabel, m_ctrlImage);
		ozrLayout.addView(check,new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(m_context, ozrLayout);
		
		
		m_ctrlBarcode.setText(OZAndroidResource.getResource("base.option.dlg.label19"));
		m_ctrlBarcode.setId(OZOnCheckedChangeListener.CHECK8);
		m_ctrlBarcode.setOnCheckedChangeListener(this);
		
		m_ctrlPdf417.setText(OZAndroidResource.getResource("base.option.dlg.label20"));
		m_ctrlPdf417.setId(OZOnCheckedChangeListener.CHECK9);
		m_ctrlPdf417.setOnCheckedChangeListener(this);
		
		check = OZUtilView.getTwinCheckBox(m_context, m_ctrlBarcode, m_ctrlPdf417);
		ozrLayout.addView(check,new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(m_context, ozrLayout);
		
		
		m_ctrlQRBarcode.setText(OZAndroidResource.getResource("base.option.dlg.label27"));
		m_ctrlQRBarcode.setId(OZOnCheckedChangeListener.CHECK10);
		m_ctrlQRBarcode.setOnCheckedChangeListener(this);
		
		m_ctrlHTML.setText(OZAndroidResource.getResource("base.option.dlg.label21"));
		m_ctrlHTML.setId(OZOnCheckedChangeListener.CHECK11);
		m_ctrlHTML.setOnCheckedChangeListener(this);
		
		check = OZUtilView.getTwinCheckBox(m_context, m_ctrlQRBarcode, m_ctrlHTML);
		ozrLayout.addView(check,new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(m_context, ozrLayout);
		
		
		m_ctrlChart.setText(OZAndroidResource.getResource("base.option.dlg.label22"));
		m_ctrlChart.setId(OZOnCheckedChangeListener.CHECK12);
		m_ctrlChart.setOnCheckedChangeListener(this);
		
		m_ctrlLine.setText(OZAndroidResource.getResource("base.option.dlg.label23"));
		// The line box uses CHECK18 although it sits between CHECK12 and CHECK13 in the layout;
		// IDs only need to be unique, because onCheckedChanged has no branch for any element-type
		// box.
		m_ctrlLine.setId(OZOnCheckedChangeListener.CHECK18);
		m_ctrlLine.setOnCheckedChangeListener(this);

		check = OZUtilView.getTwinCheckBox(m_context, m_ctrlChart, m_ctrlLine);
		ozrLayout.addView(check,new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(m_context, ozrLayout);
		
		
		m_ctrlCircle.setText(OZAndroidResource.getResource("base.option.dlg.label24"));
		m_ctrlCircle.setId(OZOnCheckedChangeListener.CHECK13);
		m_ctrlCircle.setOnCheckedChangeListener(this);
		
		m_ctrlRect.setText(OZAndroidResource.getResource("base.option.dlg.label25"));
		m_ctrlRect.setId(OZOnCheckedChangeListener.CHECK14);
		m_ctrlRect.setOnCheckedChangeListener(this);
		
		check = OZUtilView.getTwinCheckBox(m_context, m_ctrlCircle, m_ctrlRect);
		ozrLayout.addView(check,new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(m_context, ozrLayout);
		
		
		m_ctrlArrow.setText(OZAndroidResource.getResource("base.option.dlg.label26"));
		// The arrow box has no partner, so it is paired with a blank OZTextView and uses the
		// text-view variant of the twin helper.
		check = OZUtilView.getTwinCheckBoxTextView(m_context, m_ctrlArrow, new OZTextView(m_context));
		m_ctrlArrow.setId(OZOnCheckedChangeListener.CHECK15);
		m_ctrlArrow.setOnCheckedChangeListener(this);
		ozrLayout.addView(check,new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		/////////////////////////////////////////////////Link
		ozrLayout = new OZLinearLayout(m_context,false);
		// Closes the element-type section with a separator before the link section begins.
		OZUtilView.addSeperaterView(m_context, ozrLayout);
		basicLayout.addView(ozrLayout,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	
		tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("base.save.option.link.info.save"));
		basicLayout.addView(tv,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		ozrLayout = new OZLinearLayout(m_context,true);
		basicLayout.addView(ozrLayout,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		// Link section: URL and TOC boxes share one content row with a component separator between
		// them; neither has a branch in onCheckedChanged.
		m_ctrlSaveLinkURL.setText(OZAndroidResource.getResource("base.save.option.link.url"));
		
		check = OZUtilView.getCheckBox(m_context, m_ctrlSaveLinkURL);
		m_ctrlSaveLinkURL.setId(OZOnCheckedChangeListener.CHECK16);
		m_ctrlSaveLinkURL.setOnCheckedChangeListener(this);
       	ozrLayout.addView(check,new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		OZUtilView.addComponentSeperaterView(m_context, ozrLayout);
		
		m_ctrlSaveLinkToc.setText(OZAndroidResource.getResource("base.save.option.link.toc"));
		
		check = OZUtilView.getCheckBox(m_context, m_ctrlSaveLinkToc);
		m_ctrlSaveLinkToc.setId(OZOnCheckedChangeListener.CHECK17);
 		m_ctrlSaveLinkToc.setOnCheckedChangeListener(this);
		ozrLayout.addView(check,new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Called for every registered button on both check and uncheck, including changes made in code
	 * through setComponentChecked. The branches are tested in order and the first matching view ID
	 * wins. Buttons with no branch, such as the element-type, save-and-run and link boxes, are
	 * ignored here, and their state is read later through getComponentChecked. For example,
	 * setComponentChecked(i_ctrlSaveAll, true) checks the save-all button, and this method then
	 * calls nativeOnRangeEnable.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// All four output-range buttons call the same native method, which is left to read the
		// current selection through getComponentChecked.
		if(m_ctrlSaveCurrentPage.getId()==buttonView.getId())
		{
			nativeOnRangeEnable();
		}
		else if (m_ctrlSaveAll.getId()==buttonView.getId()){
			nativeOnRangeEnable();
		}
		else if (m_ctrlPage.getId()==buttonView.getId()){
			nativeOnRangeEnable();	
		}
		else if (m_ctrlAveSelected.getId()==buttonView.getId()){
			nativeOnRangeEnable();
		}
		else if(m_ctrlLargeBundleExport.getId()==buttonView.getId())
		{
			nativeOnCheckLargeBundle();
		}
		else if(m_ctrlSaveByPage.getId()==buttonView.getId())
		{
			nativeOnCheckSaveByPage();	
		}
		else if(m_ctrlSaveOneFile.getId()==buttonView.getId())
		{
			// The native call runs first, then the tabs are updated: checking one-file disables
			// the OZSaveView tabs and unchecking enables them again.
			nativeOnCheckSaveOneFile();
			if(isChecked)
				m_sView.setTabEnable(false);
			else
				m_sView.setTabEnable(true);
		}
		else if(m_ctrlSaveMultiDoc.getId() == buttonView.getId())
		{
			nativeOnCheckSaveMultiDoc();
			// Checking multi-document enables the tabs, but unchecking leaves them as they are;
			// the folder flag follows the new checked state either way.
			if(isChecked)
				m_sView.setTabEnable(true);
			m_sView.m_isFolder = isChecked;
		}
	}

	
	/**
	 * change component enable status 
	 * as necessary...
	 * @param compID
	 * @param isEnabled
	 */
	public void setComponentEnable(int compID, boolean isEnabled)
	{
		// Codes outside 1 to 24 match no case and are ignored without error. Disabling a range
		// field also blocks its editor-action handler, since that handler checks isEnabled.
		switch(compID )
		{
		
			case i_ctrlBarcode :
				m_ctrlBarcode.setEnabled(isEnabled);
				break;
			case i_ctrlPdf417 :
				m_ctrlPdf417.setEnabled(isEnabled);
				break;
			case i_ctrlQRBarcode :
				m_ctrlQRBarcode.setEnabled(isEnabled);
				break;
			case i_ctrlChart :
				m_ctrlChart.setEnabled(isEnabled);
				break;
			case i_ctrlCircle :
				m_ctrlCircle.setEnabled(isEnabled);
				break;
			case i_ctrlImage :
				m_ctrlImage.setEnabled(isEnabled);
				break;
			case i_ctrlLabel :
				m_ctrlLabel.setEnabled(isEnabled);
				break;
			case i_ctrlHTML :
				m_ctrlHTML.setEnabled(isEnabled);
				break;
			case i_ctrlLine :
				m_ctrlLine.setEnabled(isEnabled);
				break;
			case i_ctrlArrow :
				m_ctrlArrow.setEnabled(isEnabled);
				break;
			case i_ctrlRect :
				m_ctrlRect.setEnabled(isEnabled);
				break;
			case i_ctrlLargeBundleExport :
				m_ctrlLargeBundleExport.setEnabled(isEnabled);
				break;
			case i_ctrlSaveByPage :
				m_ctrlSaveByPage.setEnabled(isEnabled);
				break;
			case i_ctrlSaveAndRun :
				m_ctrlSaveAndRun.setEnabled(isEnabled);
				break;
			case i_ctrlSaveOneFile :
				m_ctrlSaveOneFile.setEnabled(isEnabled);
				break;
			case i_ctrlSaveMultiDoc :
				m_ctrlSaveMultiDoc.setEnabled(isEnabled);
				break;
			case i_editRangeFrom :
				m_editRangeFrom.setEnabled(isEnabled);
				break;
			case i_editRangeTo :
				m_editRangeTo.setEnabled(isEnabled);
				break;
			case i_ctrlSaveAll :
				m_ctrlSaveAll.setEnabled(isEnabled);
				break;
			case i_ctrlSaveCurrentPage :
				m_ctrlSaveCurrentPage.setEnabled(isEnabled);
				break;
			case i_ctrlAveSelected :
				m_ctrlAveSelected.setEnabled(isEnabled);
				break;
			case i_ctrlPage :
				m_ctrlPage.setEnabled(isEnabled);
				break;
			case i_ctrlSaveLinkURL :
				m_ctrlSaveLinkURL.setEnabled(isEnabled);
				break;
			case i_ctrlSaveLinkToc :
				m_ctrlSaveLinkToc.setEnabled(isEnabled);
				break;
				
		}
	}
	
	/**
	 * change component set checked as necessary...
	 * CheckBox or ...
	 * @param compID
	 * @param isChecked
	 */
	public void setComponentChecked(int compID, boolean isChecked)
	{
		// Setting a state fires onCheckedChanged for buttons that have a branch, so native
		// callbacks can run from this call. The range-field codes have no case here, and neither
		// do unknown codes, so both are ignored.
		switch(compID )
		{
		
			case i_ctrlBarcode :
				m_ctrlBarcode.setChecked(isChecked);
				break;
			case i_ctrlPdf417 :
				m_ctrlPdf417.setChecked(isChecked);
				break;
			case i_ctrlQRBarcode :
				m_ctrlQRBarcode.setChecked(isChecked);
				break;
			case i_ctrlChart :
				m_ctrlChart.setChecked(isChecked);
				break;
			case i_ctrlCircle :
				m_ctrlCircle.setChecked(isChecked);
				break;
			case i_ctrlImage :
				m_ctrlImage.setChecked(isChecked);
				break;
			case i_ctrlLabel :
				m_ctrlLabel.setChecked(isChecked);
				break;
			case i_ctrlHTML :
				m_ctrlHTML.setChecked(isChecked);
				break;
			case i_ctrlLine :
				m_ctrlLine.setChecked(isChecked);
				break;
			case i_ctrlArrow :
				m_ctrlArrow.setChecked(isChecked);
				break;
			case i_ctrlRect :
				m_ctrlRect.setChecked(isChecked);
				break;
			case i_ctrlLargeBundleExport :
				m_ctrlLargeBundleExport.setChecked(isChecked);
				break;
			case i_ctrlSaveByPage :
				m_ctrlSaveByPage.setChecked(isChecked);
				break;
			case i_ctrlSaveAndRun :
				m_ctrlSaveAndRun.setChecked(isChecked);
				break;
			case i_ctrlSaveOneFile :
				m_ctrlSaveOneFile.setChecked(isChecked);
				break;
			case i_ctrlSaveMultiDoc :
				m_ctrlSaveMultiDoc.setChecked(isChecked);
				break;
			case i_ctrlSaveAll :
				m_ctrlSaveAll.setChecked(isChecked);
				break;
			case i_ctrlSaveCurrentPage :
				m_ctrlSaveCurrentPage.setChecked(isChecked);
				break;
			case i_ctrlAveSelected :
				m_ctrlAveSelected.setChecked(isChecked);
				break;
			case i_ctrlPage :
				m_ctrlPage.setChecked(isChecked);
				break;	
			case i_ctrlSaveLinkURL :
				m_ctrlSaveLinkURL.setChecked(isChecked);
				break;	
			case i_ctrlSaveLinkToc :
				m_ctrlSaveLinkToc.setChecked(isChecked);
				break;	
		}
	}
	
	/**
	 * change component set text as necessary...
	 * @param compID
	 * @param str
	 */
	public void setComponentText(int compID, String str)
	{
		// Only the two range fields accept text; any other code is ignored.
		if(compID == i_editRangeFrom) m_editRangeFrom.setText(str);
		else if(compID == i_editRangeTo) m_editRangeTo.setText(str);
	}

	
	/**
	 * get component text as necessary...
	 * @param compID
	 */
	public String getComponentText(int compID)
	{
		// The text is returned exactly as typed and may be empty; other codes also return an empty
		// string.
		if(compID == i_editRangeFrom) return m_editRangeFrom.getText().toString();
		else if(compID == i_editRangeTo) return m_editRangeTo.getText().toString();
		else return "";
	}
	
	/**
	 * change component get checked status as necessary...
	 * @param compID
	 */
	public boolean getComponentChecked(int compID)
	{
		// Each case returns the live checked state. The range-field codes and unknown codes all
		// come back false, so false alone does not prove a check box exists and is unchecked.
		switch(compID )
		{
		
			case i_ctrlBarcode :
				return m_ctrlBarcode.isChecked();
			case i_ctrlPdf417 :
				return m_ctrlPdf417.isChecked();
			case i_ctrlQRBarcode :
				return m_ctrlQRBarcode.isChecked();
			case i_ctrlChart :
				return m_ctrlChart.isChecked();
			case i_ctrlCircle :
				return m_ctrlCircle.isChecked();
			case i_ctrlImage :
				return m_ctrlImage.isChecked();
			case i_ctrlLabel :
				return m_ctrlLabel.isChecked();
			case i_ctrlHTML :
				return m_ctrlHTML.isChecked();
			case i_ctrlLine :
				return m_ctrlLine.isChecked();
			case i_ctrlArrow :
				return m_ctrlArrow.isChecked();
			case i_ctrlRect :
				return m_ctrlRect.isChecked();
			case i_ctrlLargeBundleExport :
				return m_ctrlLargeBundleExport.isChecked();
			case i_ctrlSaveByPage :
				return m_ctrlSaveByPage.isChecked();
			case i_ctrlSaveAndRun :
				return m_ctrlSaveAndRun.isChecked();
			case i_ctrlSaveOneFile :
				return m_ctrlSaveOneFile.isChecked();
			case i_ctrlSaveMultiDoc :
				return m_ctrlSaveMultiDoc.isChecked();
			case i_ctrlSaveAll :
				return m_ctrlSaveAll.isChecked();
			case i_ctrlSaveCurrentPage :
				return m_ctrlSaveCurrentPage.isChecked();
			case i_ctrlAveSelected :
				return m_ctrlAveSelected.isChecked();
			case i_ctrlPage :
				return m_ctrlPage.isChecked();	
			case i_editRangeFrom :
				return false;
			case i_editRangeTo :
				return false;
			case i_ctrlSaveLinkURL :
				return m_ctrlSaveLinkURL.isChecked();
			case i_ctrlSaveLinkToc :
				return m_ctrlSaveLinkToc.isChecked();
		}
		return false;
	}

	// JNI methods
    public native boolean 	nativeOnOK(); 
    /**
     * JNI entry points implemented in native code. onCheckedChanged calls the five callbacks
     * below, and a missing native library makes the first such call throw UnsatisfiedLinkError.
     */
    public native void 	nativeOnRangeEnable(); 
    public native void 	nativeOnCheckLargeBundle(); 
    public native void 	nativeOnCheckSaveByPage(); 
    public native void 	nativeOnCheckSaveOneFile();
    public native void 	nativeOnCheckSaveMultiDoc();

}
