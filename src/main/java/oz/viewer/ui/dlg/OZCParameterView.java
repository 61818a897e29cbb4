/*
 * Shows an editable table of name/value parameter rows under a title bar with back and save
 * buttons. Callers first call init(rows) to create the EditText pairs, fill them with
 * UpdateKeyData and UpdateValueData, and pass the dialog to setDialog. They then call showDialog
 * to build the layout, and read the edited text back with the getters. Save hides the keyboard and
 * calls nativeOnApply, dismissing the dialog only when it returns true. Back dismisses and then
 * hides the keyboard without applying.
 */
package oz.viewer.ui.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

public class OZCParameterView extends ScrollView{
    
	/**
	 * Parallel arrays of length m_rows, where index i holds row i's key and value fields. They
	 * stay null until init runs, so the index methods and showDialog need init first.
	 */
	EditText u_keyEdit[] = null;
	EditText[] u_valueEdit = null;
	Context m_context = null;
	LinearLayout parameterInputLayout = null;
	/**
	 * Row count from the last init call; showDialog and settingInit loop over exactly this many
	 * entries.
	 */
	public int m_rows = 0;
	Dialog m_dialog;
			
	public OZCParameterView(Context context)
	{
		super(context);
		m_context = context;
		
		parameterInputLayout = new LinearLayout(m_context);		
		parameterInputLayout.setOrientation(LinearLayout.VERTICAL);
		
		setBackgroundColor(Color.rgb(222, 222, 222));
		
		addView(parameterInputLayout);
		
	}
	
	/**
	 * Replaces both arrays with new ones, dropping earlier fields and their text. A rows value of
	 * 0 gives empty arrays and no rows are drawn; a negative value throws
	 * NegativeArraySizeException at array creation.
	 */
	public void init(int rows)
	{
		m_rows = rows;
		u_keyEdit = new EditText[m_rows];
		u_valueEdit = new EditText[m_rows];
		for(int i=0; i<rows; i++)
		{
			u_keyEdit[i] = new EditText(m_context);
			OZUtilView.setEditTextDefaultSetting(u_keyEdit[i]);	
			
			u_valueEdit[i] = new EditText(m_context);
			OZUtilView.setEditTextDefaultSetting(u_valueEdit[i]);
		}
	}
	
	public void UpdateKeyData(int idx, String key)
	{
		// idx must be within 0 to m_rows - 1, otherwise the array access throws.
		u_keyEdit[idx].setText(key);
	}
	
	public void UpdateValueData(int idx, String value)
	{
		u_valueEdit[idx].setText(value);
	}
	
	public String getKeyData(int idx)
	{
		return u_keyEdit[idx].getText().toString();
	}
	
	public String getValueData(int idx)
	{
		return u_valueEdit[idx].getText().toString();
	}
	
	public void setDialog(Dialog dialog)
	{
		// Must be set before either title button is clicked, since both click handlers dereference
		// m_dialog.
		m_dialog = dialog;
	}
	
	/**
	 * Everything is built into parameterInputLayout. Each call appends; nothing is cleared first.
	 */
	public void showDialog()
	{
		// Layout order is the title bar, the detail label, a 10 px gap, the NAME/VALUE header, the
		// rows container, and finally a container holding a 20 px bottom spacer.
		addTitleView(m_context, OZAndroidResource.getResource(32802), parameterInputLayout);
		
		//레이블
		OZTextView tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("parameter.dlg.detail.label"));
		parameterInputLayout.addView(tv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		parameterInputLayout.addView(new TextView(m_context), new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 10));
		
		OZTextView tv1 = new OZTextView(m_context);
		tv1.setText("NAME");
		OZTextView tv2 = new OZTextView(m_context);
		tv2.setText("VALUE");
		parameterInputLayout.addView(OZUtilView.getTwinLabel(m_context, tv1, tv2), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		OZLinearLayout ozrLayout = new OZLinearLayout(m_context, false);
		parameterInputLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		

		ViewGroup edit = null;
		for(int i=0; i<m_rows; i++)
		{
			u_keyEdit[i].setSingleLine(true);
			u_keyEdit[i].setPrivateImeOptions("defaultInputmode=english");
			// Fields start non-focusable in touch mode so the keyboard does not open unasked;
			// event() allows focus at the first touch-down.
			u_keyEdit[i].setFocusableInTouchMode(false);
			
			u_valueEdit[i].setSingleLine(true);
			u_valueEdit[i].setPrivateImeOptions("defaultInputmode=english");
			u_valueEdit[i].setFocusableInTouchMode(false);
			
			edit = OZUtilView.getTwinEditBox(m_context, u_keyEdit[i], u_valueEdit[i]);
			// Listeners are attached to both fields of the pair before the row is added to the
			// container.
			event(u_keyEdit[i]);
			event(u_valueEdit[i]);
			
			ozrLayout.addView(edit, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		}

		
		ozrLayout = new OZLinearLayout(m_context, false);
		parameterInputLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		ozrLayout.addView(new TextView(m_context), new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 20));
		
	}
	
	/**
	 * Builds a dark grey title bar 80 px tall with 20 px bottom padding. It holds a spacer, the
	 * back button, the title centered with weight 1 to take the remaining width, the save button
	 * and a spacer. A 1 px white separator goes below it.
	 */
	private void addTitleView(Context context, String title, ViewGroup parent){
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setBackgroundColor(Color.rgb(90, 90, 90));
		ll.setPadding(0, 0, 0, 20);
		
		parent.addView(ll, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 80));
		
		Button backBtn = new Button(context);
		backBtn.setTextColor(Color.BLACK);
		backBtn.setText("  " + OZAndroidResource.getResource(60015));
		ll.addView(new TextView(context), new LinearLayout.LayoutParams(20, LayoutParams.WRAP_CONTENT));
		ll.addView(backBtn, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { 
				// Back dismisses first, then hides the keyboard for every row field, without
				// calling nativeOnApply.
				m_dialog.dismiss(); 
				settingInit();
			}
		});
		
		TextView tv = new TextView(context);
		tv.setText(title);
		tv.setTextSize(24);
		tv.setTextColor(Color.WHITE);
		tv.setGravity(Gravity.CENTER);
		ll.addView(tv, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
		
		Button saveBtn = new Button(context);
		saveBtn.setTextColor(Color.BLACK);
		saveBtn.setText(OZAndroidResource.getResource(60014));
		ll.addView(saveBtn, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		ll.addView(new TextView(context), new LinearLayout.LayoutParams(20, LayoutParams.WRAP_CONTENT));
		
		// Both backgrounds load in one try. If the back image fails, the save image is not
		// attempted and both buttons keep their defaults.
		try 
		{
			String path = "resource/back@1.5.png";
			Drawable drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(path)));
			backBtn.setBackgroundDrawable(drawable);
			
			path = "resource/confirm@1.5.png";
			drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(path)));
			saveBtn.setBackgroundDrawable(drawable);
		}
		catch (Exception e) {} 
		
		saveBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { 
				// The keyboard is hidden before the native call; the dialog stays open when
				// nativeOnApply returns false.
				settingInit();
				boolean isOK = nativeOnApply();
				if(isOK)
					m_dialog.dismiss();
			}
		});
		
		tv = new TextView(context);
		tv.setBackgroundColor(Color.WHITE);
		parent.addView(tv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
	}
	
	// Key Board 내리기
	public void settingInit()
	{
		InputMethodManager imm = (InputMethodManager)m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
		for(int i=0; i<m_rows; i++)
		{
			imm.hideSoftInputFromWindow(u_keyEdit[i].getWindowToken(), 0);
			imm.hideSoftInputFromWindow(u_valueEdit[i].getWindowToken(), 0);
		}
	}
	
	/**
	 * Attaches two listeners to one field. On touch-down, the touch listener allows focus in touch
	 * mode and sets a plain text input type. The editor action listener closes the keyboard on
	 * Done or Enter.
	 */
	private void event(EditText edit)
	{
		edit.setOnTouchListener(new View.OnTouchListener() {
						
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					edit.setFocusableInTouchMode(true);
					edit.setInputType(InputType.TYPE_CLASS_TEXT);
					InputMethodManager imm = (InputMethodManager)m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
					// HIDE_IMPLICIT_ONLY hides the keyboard only when it was not shown explicitly
					// by the user.
					imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
	
				}
				
				// Returning false leaves the touch unconsumed, so the EditText still handles it
				// and can take focus now that touch focus is allowed.
				return false;
			}
		});
		
		edit.setOnEditorActionListener(new TextView.OnEditorActionListener() 
		{
			
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
			{
				if(edit.isEnabled())
				{
					boolean handled = false;
					
					// event is null for editor actions that come from the IME rather than a key
					// press, hence the null check before reading the key code.
					if(actionId == EditorInfo.IME_ACTION_DONE || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)))
					{
						InputMethodManager imm = (InputMethodManager)m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
						
						handled = true;
					}
					
					// true consumes the action. Other actions, and disabled fields, return false
					// so default handling continues.
					return handled;
				}
				
				return false;
			}
		});
	}
	
	/**
	 * Implemented in native code through JNI; its result decides whether save closes the dialog.
	 */
	public native boolean nativeOnApply();
	public native void nativeKeyInputParameter(int index, String key);
	public native void nativeValueInputParameter(int index, String value);
}
