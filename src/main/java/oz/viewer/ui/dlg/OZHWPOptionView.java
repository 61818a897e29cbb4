/*
 * Builds a scrolling pane of five option checkboxes on a light grey background and lets callers
 * set and read them by integer ID. The constructor creates only the empty vertical column. init
 * then creates the checkboxes with localized labels, and showDialog lays them out in captioned
 * sections. showDialog and both ID accessors dereference the checkbox fields, so init must run
 * before any of them. nativeOnOK is declared native, so its body is not written in Java.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import oz.resource.OZAndroidResource;

public class OZHWPOptionView extends ScrollView {
	Context m_context;
	LinearLayout hwpLayout;
	/**
	 * Each checkbox field stays null until init creates it.
	 */
	OZCheckBox m_ctrlSaveAsTable = null;
	OZCheckBox m_ctrlKeepSize = null;
	OZCheckBox m_ctrlVertRelToPara = null;
	OZCheckBox m_ctrlBackBand = null;
	OZCheckBox m_ctrlPageBand = null;
	/**
	 * IDs accepted by setComponentChecked and getComponentChecked; each one maps to exactly one
	 * checkbox field.
	 */
	private static final int i_ctrlSaveAsTable = 1;
	private static final int i_ctrlKeepSize = 2;
	private static final int i_ctrlVertRelToPara = 3;
	private static final int i_ctrlBackBand = 4;
	private static final int i_ctrlPageBand = 5;
	
	public OZHWPOptionView(Context context) {
		super(context);
		m_context = context;
		
		setBackgroundColor(Color.rgb(222, 222, 222));
		
		hwpLayout = new LinearLayout(context);
		hwpLayout.setOrientation(LinearLayout.VERTICAL);
		addView(hwpLayout);
	}
	
	public native boolean nativeOnOK();
	
	/**
	 * Every call creates new checkbox objects and rebinds the fields, and the accessors always use
	 * the latest ones.
	 */
	public void init() {
		
		m_ctrlSaveAsTable = new OZCheckBox(m_context);
		m_ctrlSaveAsTable.setText(OZAndroidResource.getResource("IDC_CHECK_CSV_SAVEASTABLE"));
		
		m_ctrlKeepSize = new OZCheckBox(m_context);
		m_ctrlKeepSize.setText(OZAndroidResource.getResource("IDC_CHECK_HWP_KEEPSIZE"));
		
		m_ctrlVertRelToPara = new OZCheckBox(m_context);
		m_ctrlVertRelToPara.setText(OZAndroidResource.getResource("IDC_CHECK_HWP_VERTRELTO_PARA"));
		
		m_ctrlBackBand = new OZCheckBox(m_context);
		m_ctrlBackBand.setText(OZAndroidResource.getResource("hangul.option.dlg.back.save"));
		
		m_ctrlPageBand = new OZCheckBox(m_context);
		m_ctrlPageBand.setText(OZAndroidResource.getResource("hangul.option.dlg.hf.save"));
	}
	
	/**
	 * Appends four sections to the column. Each is a caption followed by a bordered box (an
	 * OZLinearLayout with drawing on) holding checkboxes, and a plain box carrying a separator
	 * sits between sections. The checkbox fields are passed to OZUtilView.getCheckBox, so init
	 * must have run.
	 */
	public void showDialog() {
		
		OZTextView tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("hangul.option.dlg.table.save.type"));
		hwpLayout.addView(tv,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		OZLinearLayout ozrLayout = new OZLinearLayout(m_context,true);
		hwpLayout.addView(ozrLayout,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		ViewGroup check = OZUtilView.getCheckBox(m_context,m_ctrlSaveAsTable);
		ozrLayout.addView(check, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		// A non-bordered box whose only job is to hold the separator between two sections.
		ozrLayout = new OZLinearLayout(m_context,false);
		hwpLayout.addView(ozrLayout,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, ozrLayout);
		
		tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("IDC_STATIC_HAN97"));
		hwpLayout.addView(tv,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		ozrLayout = new OZLinearLayout(m_context,true);
		hwpLayout.addView(ozrLayout,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		check = OZUtilView.getCheckBox(m_context,m_ctrlKeepSize);
		ozrLayout.addView(check, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		ozrLayout = new OZLinearLayout(m_context,false);
		hwpLayout.addView(ozrLayout,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, ozrLayout);
		
		tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("IDC_STATIC_VERTRELTO_PARA"));
		hwpLayout.addView(tv,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		ozrLayout = new OZLinearLayout(m_context,true);
		hwpLayout.addView(ozrLayout,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		check = OZUtilView.getCheckBox(m_context,m_ctrlVertRelToPara);
		ozrLayout.addView(check, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		ozrLayout = new OZLinearLayout(m_context,false);
		hwpLayout.addView(ozrLayout,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, ozrLayout);
		
		tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("IDC_STATIC_BAND"));
		hwpLayout.addView(tv,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// The last section puts two checkboxes in one bordered box with a component separator
		// between them. They are stacked, because OZLinearLayout sets vertical orientation.
		ozrLayout = new OZLinearLayout(m_context,true);
		hwpLayout.addView(ozrLayout,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		check = OZUtilView.getCheckBox(m_context,m_ctrlBackBand);
		ozrLayout.addView(check, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addComponentSeperaterView(m_context, ozrLayout);
		check = OZUtilView.getCheckBox(m_context,m_ctrlPageBand);
		ozrLayout.addView(check, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}
	
	
	/**
	 * Sets the checkbox that matches compID, and an ID outside 1..5 is ignored. Example: compID 4
	 * checks or unchecks m_ctrlBackBand.
	 */
	public void setComponentChecked(int compID, boolean isChecked) {
		switch (compID) {
		case i_ctrlSaveAsTable:
			m_ctrlSaveAsTable.setChecked(isChecked);
			break;
		case i_ctrlKeepSize:
			m_ctrlKeepSize.setChecked(isChecked);
			break;
		case i_ctrlVertRelToPara:
			m_ctrlVertRelToPara.setChecked(isChecked);
			break;
		case i_ctrlBackBand:
			m_ctrlBackBand.setChecked(isChecked);
			break;
		case i_ctrlPageBand:
			m_ctrlPageBand.setChecked(isChecked);
			break;
		}
	}
	
	/**
	 * Reads the checkbox that matches compID in the same way, for example compID 2 returns the
	 * state of m_ctrlKeepSize.
	 */
	public boolean getComponentChecked(int compID) {
		switch (compID) {
		case i_ctrlSaveAsTable:
			return m_ctrlSaveAsTable.isChecked();
		case i_ctrlKeepSize:
			return m_ctrlKeepSize.isChecked();
		case i_ctrlVertRelToPara:
			return m_ctrlVertRelToPara.isChecked();
		case i_ctrlBackBand:
			return m_ctrlBackBand.isChecked();
		case i_ctrlPageBand:
			return m_ctrlPageBand.isChecked();
		}
		// Reached only for an ID outside 1..5, which reads as unchecked.
		return false;
	}
}
