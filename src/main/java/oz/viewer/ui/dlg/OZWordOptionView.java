/*
 * A scrollable page of save options for Word output, holding three check boxes in one vertical
 * LinearLayout. Call init before showDialog or the setters and getters, because init creates the
 * OZCheckBox fields and those methods dereference them. showDialog lays out the table and band
 * check boxes under their captions through OZUtilView. It adds the views once per instance, so a
 * second call would re-add views that already have a parent. The integer ids 1–3 map to the three
 * boxes for enabling, checking and reading.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

public class OZWordOptionView extends ScrollView {
	Context m_context;
	LinearLayout wordLayout;
	OZCheckBox m_ctrlSaveAsXml = null;
	OZCheckBox m_ctrlSaveAsTable = null;
	OZCheckBox m_ctrlPageBand = null;
	
	/**
	 * Component ids taken by setComponentEnable, setComponentChecked and getComponentChecked.
	 */
	private final int i_ctrlSaveAsXml = 1;
	private final int i_ctrlSaveAsTable = 2;
	private final int i_ctrlPageBand = 3;

	public OZWordOptionView(Context context){
		super(context);
		
		m_context = context;
		setBackgroundColor(Color.rgb(222, 222, 222));
		wordLayout = new LinearLayout(context);
		wordLayout.setOrientation(LinearLayout.VERTICAL);
		addView(wordLayout);
	}

	public void init(){
		m_ctrlSaveAsXml = new OZCheckBox(m_context);
		m_ctrlSaveAsXml.setChecked(true);
		m_ctrlSaveAsXml.setText(OZAndroidResource.getResource("word.save.option.save.type.label"));
		
		m_ctrlSaveAsTable = new OZCheckBox(m_context);
		m_ctrlSaveAsTable.setText(OZAndroidResource.getResource("IDC_CHECK_CSV_SAVEASTABLE"));
		
		// Only a ja_jp language at scaled density above 1.0 passes 11 as the second constructor
		// argument. Every other case passes 14.
		if(OZStorage.m_strLan.equalsIgnoreCase("ja_jp")){
			if(OZStorage.m_scaledDensity <= 1.0){
				m_ctrlPageBand = new OZCheckBox(m_context, 14);	
			}else{
				m_ctrlPageBand = new OZCheckBox(m_context, 11);
			}
		}else{
			m_ctrlPageBand = new OZCheckBox(m_context, 14);
		}

		m_ctrlPageBand.setText(OZAndroidResource.getResource("word.save.option.save.band.label"));
	}
	
	/**
	 * Implemented in native code, with no Java body.
	 */
	public native boolean nativeOnOK();
	
	public void showDialog(){		
		OZTextView tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("hangul.option.dlg.table.save.type"));
		wordLayout.addView(tv, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		OZLinearLayout ozrLayout = new OZLinearLayout(m_context, true);
		wordLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		// m_ctrlSaveAsXml is not placed here. Only the table and band boxes are added to the
		// layout.
		ViewGroup check = OZUtilView.getCheckBox(m_context, m_ctrlSaveAsTable);
		m_ctrlSaveAsTable.setId(OZOnCheckedChangeListener.WORD_CHECK2);
		ozrLayout.addView(check, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		ozrLayout = new OZLinearLayout(m_context, false);
		wordLayout.addView(ozrLayout,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));					
		OZUtilView.addSeperaterView(m_context, ozrLayout);
		
		tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("IDC_STATIC_BAND"));
		wordLayout.addView(tv, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		ozrLayout = new OZLinearLayout(m_context, true);
		wordLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		check = OZUtilView.getCheckBox(m_context, m_ctrlPageBand);
		m_ctrlPageBand.setId(OZOnCheckedChangeListener.WORD_CHECK3);
		ozrLayout.addView(check, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setComponentEnable(int compID, boolean isEnabled){
		// An id other than 1–3 is ignored.
		switch(compID){
		case i_ctrlSaveAsXml:
			m_ctrlSaveAsXml.setEnabled(isEnabled);
			break;
		case i_ctrlSaveAsTable:
			m_ctrlSaveAsTable.setEnabled(isEnabled);
			break;
		case i_ctrlPageBand :
			m_ctrlPageBand.setEnabled(isEnabled);
			break;
		}
	}

	public void setComponentChecked(int compID, boolean isChecked){
		switch(compID)
		{
		case i_ctrlSaveAsXml:
			m_ctrlSaveAsXml.setChecked(isChecked);
			break;

		case i_ctrlSaveAsTable:
			m_ctrlSaveAsTable.setChecked(isChecked);
			break;

		case i_ctrlPageBand:
			m_ctrlPageBand.setChecked(isChecked);

			break;
		}
	}

	/**
	 * Returns false for an unknown id.
	 */
	public boolean getComponentChecked(int compID){
		switch(compID){
		case i_ctrlSaveAsXml :
			return m_ctrlSaveAsXml.isChecked();
		case i_ctrlSaveAsTable :
			return m_ctrlSaveAsTable.isChecked();
		case i_ctrlPageBand :
			return m_ctrlPageBand.isChecked();
		}
		
		return false;
	}
}
