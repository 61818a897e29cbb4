/*
 * Builds a scrollable form with two PPT save checkboxes, one for MHT output and one for saving
 * tables. Callers construct it, call init() to create the boxes, then showDialog() to place them
 * under their section labels. Outside code then reaches the boxes by ID through
 * setComponentEnable, setComponentChecked and getComponentChecked. Two native methods link the
 * form to native code.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import oz.resource.OZAndroidResource;

public class OZPPTOptionView extends ScrollView
{
	Context 	m_context;
	
	LinearLayout pptLayout;
	OZCheckBox m_ctrlSaveAsMht = null;
	OZCheckBox m_ctrlSaveAsTable = null;
	
	/**
	 * Kept as private final int constants so they can serve as switch case labels. Callers must
	 * pass the literal values 1 and 2.
	 */
	private final int i_ctrlSaveAsMht = 1;
	private final int i_ctrlSaveAsTable = 2;
	
	public OZPPTOptionView(Context context)
	{
		super(context);
		m_context = context;
		this.setBackgroundColor(Color.rgb(222, 222, 222));
		pptLayout = new LinearLayout(context);
		pptLayout.setOrientation(LinearLayout.VERTICAL);
		this.addView(pptLayout);
	}
	
	/**
	 * Only creates and labels the two checkboxes. Both stay null, and the ID methods would throw,
	 * until this runs.
	 */
	public void init()
	{
		m_ctrlSaveAsMht = new OZCheckBox(m_context);
		m_ctrlSaveAsMht.setText(OZAndroidResource.getResource("dlg.ppt.save.mht"));
		
		m_ctrlSaveAsTable = new OZCheckBox(m_context);
		m_ctrlSaveAsTable.setText(OZAndroidResource.getResource("IDC_CHECK_CSV_SAVEASTABLE"));
	}
	
	/**
	 * Lays out a save-type header with the MHT row, a row holding only a separator, then the
	 * table-save header with its row.
	 */
	public void showDialog()
	{
		OZTextView tv = new OZTextView(m_context);	
		tv.setText(OZAndroidResource.getResource("dlg.ppt.save.type"));
		pptLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));		

		
		OZLinearLayout ozrLayout = new OZLinearLayout(m_context,true);
		pptLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));	
		
		ViewGroup check = OZUtilView.getCheckBox(m_context, m_ctrlSaveAsMht);
		m_ctrlSaveAsMht.setId(OZOnCheckedChangeListener.PPT_CHECK1);
		// Every toggle of the MHT box, in either direction, calls the native
		// nativeOnBnClickedSaveAsTableChk.
		m_ctrlSaveAsMht.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){nativeOnBnClickedSaveAsTableChk();}});
		ozrLayout.addView(check, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		
		// Created with false instead of true like the other rows. It serves only as a container
		// for the separator between the two sections.
		ozrLayout = new OZLinearLayout(m_context,false);
		pptLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));			
		OZUtilView.addSeperaterView(m_context, ozrLayout);
		
		tv = new OZTextView(m_context);	
		tv.setText(OZAndroidResource.getResource("hangul.option.dlg.table.save.type"));
		pptLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));	
		ozrLayout = new OZLinearLayout(m_context,true);
		pptLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));	
		
		check = OZUtilView.getCheckBox(m_context, m_ctrlSaveAsTable);
		// Gets a view ID but no change listener here, so toggling it triggers no callback from
		// this class.
		m_ctrlSaveAsTable.setId(OZOnCheckedChangeListener.PPT_CHECK2);
		ozrLayout.addView(check, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * ID 1 targets the MHT box and 2 the table box. Other IDs do nothing.
	 */
	public void setComponentEnable(int compID, boolean isEnabled)
	{
		switch (compID) 
		{
		case i_ctrlSaveAsMht:
			m_ctrlSaveAsMht.setEnabled(isEnabled);
			break;
		case i_ctrlSaveAsTable:
			m_ctrlSaveAsTable.setEnabled(isEnabled);
			break;
		default:
			break;
		}
	}

	public void setComponentChecked(int compID, boolean isChecked)
	{		
		switch (compID) 
		{		
		case i_ctrlSaveAsMht:
			m_ctrlSaveAsMht.setChecked(isChecked);
			break;
		case i_ctrlSaveAsTable:
			m_ctrlSaveAsTable.setChecked(isChecked);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns false for any ID other than 1 or 2.
	 */
	public boolean getComponentChecked(int compID)
	{
		boolean checked = false;
		switch (compID) 
		{		
		case i_ctrlSaveAsMht:
			checked = m_ctrlSaveAsMht.isChecked();
			break;
		case i_ctrlSaveAsTable:
			checked = m_ctrlSaveAsTable.isChecked();
			break;
		}
		return checked;
	}
	
	 /**
	  * Both methods are native, so their implementations must come from a loaded native library.
	  */
	 public native boolean nativeOnOK();
	 public native void nativeOnBnClickedSaveAsTableChk();

}
