/*
 * Builds a scrolling page setup form with four margin fields, a unit selector and two option check
 * boxes, and sends each user action to a native method. The caller runs init to create the
 * controls, then showDialog to lay them out in rows, and passes the host Dialog through setDialog
 * so the title bar buttons can dismiss it. Each of these calls its own native handler: a margin
 * field losing focus, a unit change, or a check box toggle. The ids 1 to 7 let outside code read
 * or set a control's text, enabled state or checked state through one switch per accessor.
 */
package oz.viewer.ui.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

/**
 * @brief 	This class is for Page Setup Dialog.
 */
public class OZPageSetupView extends ScrollView { 
	
	/**
	 * Kept so that init and showDialog, which run after construction, build their child views with
	 * the same context.
	 */
	Context m_context;
	/**
	 * This is the only direct child of this ScrollView, because a ScrollView accepts just one, so
	 * every row of the form is added here.
	 */
	LinearLayout pageSetupLayout;
	/**
	 * Sets a numeric keyboard with a decimal point and no sign. It is applied to a margin field
	 * each time the field gains focus or is released after a touch.
	 */
	private int	inputType=InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
	OZEditText m_editLeftMargin;			/*  Left margin    id = 1 */
	OZEditText m_editTopMargin;				/*  Top margin     id = 2 */
	OZEditText m_editRightMargin;			/*  Right margin   id = 3 */
	OZEditText m_editBottomMargin;			/*  Bottom margin  id = 4 */
	OZSpinner m_comboUnits;				/*  Combo box UI id = 5 */
	OZCheckBox m_checkUseDefault;			/*  Check Default box id = 6 */
	OZCheckBox m_checkAutoAdjust;			/*  Check AutoAdjust box id = 7 */
	/**
	 * These are constant variables, so they work as case labels in the switches below. The four
	 * margin ids are also set as view ids so the focus listener can tell the fields apart by
	 * getId. Ids 5 to 7 are only used as switch keys.
	 */
	private final int i_editLeftMargin	 =	1;
	private final int i_editTopMargin	 =	2;
	private final int i_editRightMargin	 =	3;		
	private final int i_editBottomMargin =	4;				
	private final int i_comboUnits = 5;			
	private final int i_checkUseDefault =	6;
	private final int i_checkAutoAdjust =	7;

	 /** 
	 * @brief 	Constructor of OZPageSetupView.java
	 * @param 	context
	 */
	public OZPageSetupView(Context context) {
		super(context);
		
		this.m_context	= context;
		
		//setting page setup backgroud color
		setBackgroundColor(Color.rgb(222, 223, 222));
		
		//page setup layout 
		pageSetupLayout = new LinearLayout(context);
		pageSetupLayout.setOrientation(LinearLayout.VERTICAL);
		
		// Because the layout is attached here, the rows that showDialog appends later appear
		// inside the scroll area.
		addView(pageSetupLayout);
	} 
	
	/*  Combo box UI id = 5 */
	String[] units = {"pt","inch","cm"};
	
	/*  Dialog */
	Dialog m_dialog;
	/**
	 * Must be called before either title button is pressed. Both buttons dismiss this dialog only
	 * when it is non-null and then clear the field, so a second press does nothing.
	 */
	public void setDialog(Dialog dialog){
		m_dialog = dialog;
	}
	
	/**
	 * Creates the controls and attaches their listeners but does not place them. It must run
	 * before showDialog and before any get or set accessor, since all of them use these fields.
	 */
	public void init(){
		
		/*  Left margin   id = 1 */
		m_editLeftMargin 				= new OZEditText(m_context);
		m_editLeftMargin.setId	(i_editLeftMargin);	
		// Lets a tap focus the field in touch mode, which the touch listener in event depends on
		// when it calls requestFocus.
		m_editLeftMargin.setFocusableInTouchMode(true);
		m_editLeftMargin.setTitleText(OZAndroidResource.getResource("left.direction.text"));
		
		/*  Top margin     id = 2*/
		m_editTopMargin			 	= new OZEditText(m_context);
		m_editTopMargin.setId(i_editTopMargin);
		m_editTopMargin.setFocusableInTouchMode(true);
		m_editTopMargin.setTitleText(OZAndroidResource.getResource("top.direction.text"));
		
		/*  Right margin   id = 3 */
		m_editRightMargin 			= new OZEditText(m_context);
		m_editRightMargin.setId(i_editRightMargin);
		m_editRightMargin.setFocusableInTouchMode(true);
		m_editRightMargin.setTitleText(OZAndroidResource.getResource("right.direction.text"));
		
		/*  Bottom margin  id = 4 */
		m_editBottomMargin		 = new OZEditText(m_context);
		m_editBottomMargin.setId(i_editBottomMargin);
		m_editBottomMargin.setFocusableInTouchMode(true);
		m_editBottomMargin.setTitleText(OZAndroidResource.getResource("bottom.direction.text"));
		 
	    // The adapter keeps the order of units, so spinner positions 0, 1 and 2 map to pt, inch
	    // and cm, and to the selIndex passed to native code.
	    ArrayAdapter<String> adapter = OZUtilView.getArrayAdapterDefaultSetting(m_context, units);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		/*  Combo box UI id = 5 */
		m_comboUnits = new OZSpinner(m_context);
		m_comboUnits.setAdapter(adapter);
		m_comboUnits.setTitleText(OZAndroidResource.getResource("unit.text"));
		// A setSelection from setComponentText that changes the position also reaches this
		// listener, so native code hears about programmatic unit changes as well as user ones.
		m_comboUnits.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// position is the index in units: 0 is pt, 1 is inch, 2 is cm.
				nativeOnSelchangeComboUnit(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{				
			}
			
		});
		/* Check Default UI id = 6 */
		m_checkUseDefault 				= new OZCheckBox(m_context);
		m_checkUseDefault.setText(OZAndroidResource.getResource("IDC_CHECK_USEDEFAULT"));
		// CompoundButton also fires this listener when setChecked changes the state, so
		// setComponentChecked reaches nativeOnCheckUseDefault too. The isChecked value is not
		// forwarded.
		m_checkUseDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				nativeOnCheckUseDefault();
			}
		});
		
		m_checkAutoAdjust			 	= new OZCheckBox(m_context);
		m_checkAutoAdjust.setText(OZAndroidResource.getResource("IDC_CHECK_AUTOPROCESS"));
		// Same pattern as the default box: user taps and state-changing setChecked calls both
		// reach nativeOnCheckAutoAdjust without the new state.
		m_checkAutoAdjust.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				nativeOnCheckAutoAdjust();
			}
		});
	
	}
	
	/** 
	 * @brief 	show a dialog
	 */
 	public void showDialog(){
		
		//title
		addTitleView(m_context, pageSetupLayout, OZAndroidResource.getResource("page.label"));
		
		/*  Margin Text View */
		OZTextView tv = new OZTextView(m_context);		
		tv.setText(OZAndroidResource.getResource("margin.text"));							
		pageSetupLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				  													LinearLayout.LayoutParams.WRAP_CONTENT));
		
		/*  Left margin   id = 1 */
		OZLinearLayout ozrLayout = new OZLinearLayout(m_context, true);
		// Each call appends rows to pageSetupLayout without clearing it. The four margin boxes
		// share this one row container, with a separator view between each pair.
		pageSetupLayout.addView(ozrLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT));   
		ozrLayout.addView(OZUtilView.getEditBox(m_context, m_editLeftMargin), 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT)); 
		// event attaches the focus and touch listeners to the edit itself, not to the wrapper
		// returned by getEditBox. The same step follows each margin box.
		event(m_editLeftMargin);
		OZUtilView.addComponentSeperaterView(m_context, ozrLayout);
		/*  Top margin     id = 2*/
		ozrLayout.addView(OZUtilView.getEditBox(m_context, m_editTopMargin), 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT));
		event(m_editTopMargin);
		OZUtilView.addComponentSeperaterView(m_context, ozrLayout);
		/*  Right margin   id = 3 */
		ozrLayout.addView(OZUtilView.getEditBox(m_context, m_editRightMargin), 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT));
		event(m_editRightMargin);
		OZUtilView.addComponentSeperaterView(m_context, ozrLayout);
		/*  Bottom margin   id = 4 */
		ozrLayout.addView(OZUtilView.getEditBox(m_context, m_editBottomMargin), 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT));
		event(m_editBottomMargin);
		
		//separator and unit title
		ozrLayout = new OZLinearLayout(m_context, false);
		// A container holding only a separator comes before the unit header. The same pattern
		// opens the margin options section further down.
		pageSetupLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
          LinearLayout.LayoutParams.WRAP_CONTENT));   
		OZUtilView.addSeperaterView(m_context, ozrLayout);
		tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("use.unit.text"));
		pageSetupLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
	                  LinearLayout.LayoutParams.WRAP_CONTENT));
		
		
		/*  Combo box UI id = 5 */
		ozrLayout = new OZLinearLayout(m_context, true);
		pageSetupLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
	                LinearLayout.LayoutParams.WRAP_CONTENT));   
		// Relies on init having already created m_comboUnits and set its adapter.
		ozrLayout.addView(OZUtilView.getSpinner(m_context, m_comboUnits), 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT));
		
		//separator and margin option title
		ozrLayout = new OZLinearLayout(m_context, false);
		pageSetupLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
	                LinearLayout.LayoutParams.WRAP_CONTENT));   
		OZUtilView.addSeperaterView(m_context, ozrLayout);
		tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("margin.option.text"));
		pageSetupLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
	                  LinearLayout.LayoutParams.WRAP_CONTENT));
			
		/* Check Default box UI id = 6 */
		ozrLayout = new OZLinearLayout(m_context, true);
		pageSetupLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
	                LinearLayout.LayoutParams.WRAP_CONTENT));   
		// The two option check boxes share one row container, split by a separator, the same way
		// the margin boxes do.
		ozrLayout.addView(OZUtilView.getCheckBox(m_context, m_checkUseDefault), 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(m_context, ozrLayout);
		/* Check AutoAdjust UI id = 7 */
		ozrLayout.addView(OZUtilView.getCheckBox(m_context, m_checkAutoAdjust), 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT));
		
		ozrLayout = new OZLinearLayout(m_context, false);
		pageSetupLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
	                LinearLayout.LayoutParams.WRAP_CONTENT));   
		// Adds an empty text row at the bottom of the form, below the options row.
		tv = new OZTextView(m_context);
		tv.setText("");
		pageSetupLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
	                  LinearLayout.LayoutParams.WRAP_CONTENT));
		
	}
 	/** 
 	 * @brief	edittext event listener
 	 * @param	edit
	 */
	private void event(EditText edit){
		// Keeps the field focusable so that focus changes, which drive the kill-focus callbacks,
		// can happen at all.
		edit.setFocusable(true);
		edit.setOnFocusChangeListener(new OnFocusChangeListener(){
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
					// Losing focus reports the field to native code, and the view id picks which
					// kill-focus handler runs. An id outside 1 to 4 matches no case, so nothing is
					// called. Gaining focus re-applies the numeric input type.
					if(!hasFocus){
						switch (view.getId()) {
							case i_editLeftMargin:								/* Left margin   id = 1 */
								nativeOnEnKillfocusMarginLeft();
								break;
							case i_editTopMargin:								/* Top margin    id = 2*/
								nativeOnEnKillfocusMarginTop();
								break;
							case i_editRightMargin:								/* Right margin  id = 3 */
								nativeOnEnKillfocusMarginRight(); 
								break;
							case i_editBottomMargin:							/* Bottom margin id = 4 */
								nativeOnEnKillfocusMarginBottom();
								break;
						}
					} else {
						((EditText)view).setInputType(inputType);
					}
				}
		});
		
		edit.setOnTouchListener(new OnTouchListener() {
			 public boolean onTouch(View v, MotionEvent event) {
				 // A down event requests focus, which can trigger the kill-focus callback of the
				 // field that held focus before. An up event on an enabled field re-applies the
				 // numeric type and asks the input method to show the keyboard implicitly.
				 if (event.getAction() == MotionEvent.ACTION_DOWN) {
					 v.requestFocus();
	           } else if (event.getAction() == MotionEvent.ACTION_UP && v.isEnabled())
	           {
	            		((EditText)v).setInputType(inputType);
	    				InputMethodManager imm =(InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);            
	    				imm.showSoftInput(v,InputMethodManager.SHOW_IMPLICIT);     
	           }
			 	// Returning false leaves the event unconsumed, so EditText still handles it and
			 	// places the cursor.
			 	return false;
	       }
		});
	}
	/** 
	 * @brief	set component enable
	 * @param	componentID
	 * @param	isEnabled
	 */
	public void setComponentEnable(int componentID, boolean isEnabled){
		// An unknown id matches no case and changes nothing. For id 5, OZSpinner.setEnabled also
		// turns the spinner title light grey when disabled and black when enabled.
		switch (componentID) {
		case i_editLeftMargin:/* Left margin id = 1 */
			m_editLeftMargin.setEnabled(isEnabled);
			break;
		case i_editTopMargin:/* Top margin id = 2 */
			m_editTopMargin.setEnabled(isEnabled);
			break;
		case i_editRightMargin:/* Right margin id = 3 */
			m_editRightMargin.setEnabled(isEnabled);
			break;
		case i_editBottomMargin:/* Bottom margin id = 4 */
			m_editBottomMargin.setEnabled(isEnabled); 
			break;
		case i_comboUnits:			/*  Combo box UI id = 5 */
			m_comboUnits.setEnabled(isEnabled);
			break;
		case i_checkUseDefault:		/* Check box UI id = 6 */
			m_checkUseDefault.setEnabled(isEnabled);
			break;
		case i_checkAutoAdjust:		/* Check box UI id = 7 */
			m_checkAutoAdjust.setEnabled(isEnabled);
			break;
		}
	}
	/** 
	 * @brief	get component enable
	 * @param	componentID
	 */
	public boolean getComponentEnable(int componentID){
		// Any id outside 1 to 7 returns false, the same answer as a disabled control.
		switch (componentID) {
		case i_editLeftMargin:/* Left margin id = 1 */
			return m_editLeftMargin.isEnabled();
		case i_editTopMargin:/* Top margin id = 2 */
			return m_editTopMargin.isEnabled();
		case i_editRightMargin:/* Right margin id = 3 */
			return m_editRightMargin.isEnabled();
		case i_editBottomMargin:/* Bottom margin id = 4 */
			return m_editBottomMargin.isEnabled(); 
		case i_comboUnits:			/*  Combo box UI id = 5 */
			return m_comboUnits.isEnabled();
		case i_checkUseDefault:		/* Check box UI id = 6 */
			return m_checkUseDefault.isEnabled();
		case i_checkAutoAdjust:		/* Check box UI id = 7 */
			return m_checkAutoAdjust.isEnabled();
		default:
			return false;
		} 
	}
	/** 
	 * @brief	set component checked
	 * @param	componentID
	 * @param	isChecked
	 */
	public void setComponentChecked(int componentID, boolean isChecked)
	{
		// Only ids 6 and 7 are check boxes, and any other id is ignored. A real change of state
		// fires that box's listener, so a native caller gets a call back into its own check box
		// handler.
		switch (componentID) {
			case i_checkUseDefault: // Check box id = 6
				m_checkUseDefault.setChecked(isChecked);
				break;
			case i_checkAutoAdjust: // Check box id = 7
				m_checkAutoAdjust.setChecked(isChecked);
				break;	
		}
	}
	/** 
	 * @brief	get component checked
	 * @param	componentID
	 */
	public boolean getComponentChecked(int componentID)
	{
		// Margin ids, the combo id and unknown ids all return false.
		switch (componentID) {
			case i_checkUseDefault: // Check box id = 6
				return m_checkUseDefault.isChecked();
			case i_checkAutoAdjust: // Check box id = 7
				return m_checkAutoAdjust.isChecked();	
			default:
				return false;
		}
	}
	/** 
	 * @brief	set Component text
	 * @param	componentID
	 * @param	text
	 */
	public void setComponentText(int componentID, String text)
	{
		// Margin ids replace the field text as given, with no numeric check. The combo id selects
		// the units entry that equals text exactly, case included, for example "cm" selects
		// position 2 while "CM" leaves the selection unchanged.
		switch (componentID) 
		{
			/*  Left margin   id = 1 */ 
			case i_editLeftMargin: 
				m_editLeftMargin.setText(text);
				break;
			/*  Top margin     id = 2 */
			case i_editTopMargin: 
				m_editTopMargin.setText(text);
				break; 
			/*  Right margin   id = 3 */
			case i_editRightMargin: 
				m_editRightMargin.setText(text);
				break;
			/*  Bottom margin  id = 4 */
			case i_editBottomMargin:
				m_editBottomMargin.setText(text);
				break; 
			case i_comboUnits:/* Combo Box id = 5 */
				for(int i = 0; i < units.length; ++i)
				{
					if(text.equals(units[i]))
					{
						m_comboUnits.setSelection(i);
						// This break leaves only the for loop; the break after the loop leaves the
						// switch.
						break;
					}
				}
				break;
		}
	}
	/** 
	 * @brief	get Component text
	 * @param	componentID
	 */
	public String getComponentText(int componentID)
	{
		// Margin ids return the raw field text. The combo id maps the selected position back
		// through units, for example position 1 gives "inch".
		switch (componentID) 
		{
			/*  Left margin   id = 1 */ 
			case i_editLeftMargin: 
				return m_editLeftMargin.getText().toString();
				/*  Top margin     id = 2 */
			case i_editTopMargin: 
				return m_editTopMargin.getText().toString();
				/*  Right margin   id = 3 */
			case i_editRightMargin: 
				return m_editRightMargin.getText().toString();
				/*  Bottom margin  id = 4 */	
			case i_editBottomMargin:
				return m_editBottomMargin.getText().toString();
			case i_comboUnits:/* Combo Box id = 5 */
				return units[m_comboUnits.getSelectedItemPosition()];
		}
		// Check box ids 6 and 7 and unknown ids fall through to here and get an empty string.
		return "";
	}
	

	/**
	 * These are native methods implemented outside Java through JNI. The ones this class uses are
	 * called only from its listeners and the title bar buttons.
	 */
	public native boolean nativeOnOK();
	/*  Combo box UI id = 5 */
	public native void nativeOnSelchangeComboUnit(int selIndex);
	
	public native void nativeOnDeltaposSpinLeftMargin(boolean isDown);
	public native void nativeOnDeltaposSpinTopMargin(boolean isDown);
	public native void nativeOnDeltaposSpinRightMargin(boolean isDown);
	public native void nativeOnDeltaposSpinBottomMargin(boolean isDown);
	
	public native void nativeOnCheckAutoAdjust();
	public native void nativeOnCheckUseDefault();
	
	public native void nativeOnEnKillfocusMarginLeft();
	public native void nativeOnEnKillfocusMarginRight();
	public native void nativeOnEnKillfocusMarginTop();
	public native void nativeOnEnKillfocusMarginBottom();
	 
	/**
	 * @brief 	set title view
	 * @param 	context
	 * @param 	parent
	 * @param 	title
	 */
	private void addTitleView(Context   context,ViewGroup parent,String title){
		
		// Builds a title bar 80 pixels high, left to right: a 20-pixel spacer, backBtn, the title
		// filling the leftover width through its 0.5 weight, saveBtn, and another 20-pixel spacer.
		// A 1-pixel white line goes under the bar.
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setBackgroundColor(Color.rgb(90, 90, 90));
		ll.setGravity(Gravity.CENTER_VERTICAL);
		parent.addView(ll,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,80));
		
		TextView tv = new TextView(context);
		ll.addView(tv,new LinearLayout.LayoutParams(20,LinearLayout.LayoutParams.WRAP_CONTENT));
		
		Button backBtn = new Button(context);
		backBtn.setTextColor(Color.BLACK);
		backBtn.setText("  "+OZAndroidResource.getResource(60015));
		backBtn.setPadding(backBtn.getLeft(), backBtn.getTop(), backBtn.getRight(), backBtn.getBottom());
		
			
		ll.addView(backBtn,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		// Dismisses without calling nativeOnOK. Kill-focus callbacks that already ran are not
		// undone here.
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(m_dialog != null){
					m_dialog.dismiss();
					m_dialog = null;
				}
			}
		});
		
		tv = new TextView(context);
		tv.setText(title);
		tv.setTextSize(24);
		tv.setTextColor(Color.rgb(245, 245, 245));
		tv.setGravity(Gravity.CENTER);
		ll.addView(tv,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT, 0.5f));
		
		Button saveBtn = new Button(context);
		
		saveBtn.setTextColor(Color.BLACK);
		saveBtn.setText(OZAndroidResource.getResource(60014));
		saveBtn.setPadding(saveBtn.getLeft(), saveBtn.getTop(), saveBtn.getRight(), saveBtn.getBottom());
		ll.addView(saveBtn,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		
		tv = new TextView(context);
		ll.addView(tv,new LinearLayout.LayoutParams(20,LinearLayout.LayoutParams.WRAP_CONTENT));
		
		
		// Loads each button's background image from assets through OZStorage. An exception stops
		// the block at that point, and it is swallowed, so any button whose image did not load
		// keeps its default background. The saveBtn listener is attached after the block either
		// way.
		try
		{
			String	imgRes;
			Drawable drawable;
			
			imgRes = "resource/back@1.5.png";
			drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(imgRes)));
			backBtn.setBackgroundDrawable(drawable);
			
			imgRes = "resource/confirm@1.5.png";
			drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(imgRes)));
			saveBtn.setBackgroundDrawable(drawable);
		} catch(Exception e){} 
		// In touch mode a button tap does not usually take focus from a text field, so the focused
		// margin's kill-focus handler is called here by hand. This way native code receives the
		// last typed value before nativeOnOK runs.
		saveBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) 
			{ 
				/*  Left margin   id = 1 */
				if(m_editLeftMargin.isFocused())
					nativeOnEnKillfocusMarginLeft();
				/*  Top margin    id = 2*/
				if(m_editTopMargin.isFocused())
					nativeOnEnKillfocusMarginTop();
				/*  Right margin  id = 3 */
				if(m_editRightMargin.isFocused())
					nativeOnEnKillfocusMarginRight();
				/*  Bottom margin id = 4 */
				if(m_editBottomMargin.isFocused())
					nativeOnEnKillfocusMarginBottom();
				
				nativeOnOK();
				// The dialog is dismissed whatever nativeOnOK returns.
				if(m_dialog != null)
				{
					m_dialog.dismiss();
					m_dialog = null;
				}
			}
		});
		tv = new TextView(context);
		tv.setBackgroundColor(Color.WHITE);
		parent.addView(tv,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1));
	

	}
}
