/*
 * Builds a scrollable panel holding one checkbox whose label comes from the resources. The
 * constructor calls init() itself, so a caller only needs showDialog() once to place a heading and
 * the checkbox. The checkbox is then driven through setComponentEnable, setComponentChecked and
 * getComponentChecked using id 1, and any other id is ignored. A native method handles the OK
 * action.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import oz.resource.OZAndroidResource;

public class OZHMLOptionView extends ScrollView {

	Context m_context;
	LinearLayout hmlLayout = null;
	OZCheckBox m_ctrlSaveAsTable = null;

	private static final int i_ctrlSaveAsTable = 1;

	public OZHMLOptionView(Context context) {
		super(context);
		m_context = context;
		this.setBackgroundColor(Color.rgb(222, 222, 222));
		hmlLayout = new LinearLayout(context);
		hmlLayout.setOrientation(LinearLayout.VERTICAL);
		this.addView(hmlLayout);
		// Runs here, so the checkbox exists before any setter is called. Calling init again would
		// point the field at a new checkbox that is not on screen.
		init();
	}

	// -----------------------------------------------------------------
	// INIT
	// -----------------------------------------------------------------

	public void init() {

		m_ctrlSaveAsTable = new OZCheckBox(m_context);
		m_ctrlSaveAsTable.setText(OZAndroidResource
				.getResource("IDC_CHECK_CSV_SAVEASTABLE"));

	}

	// -----------------------------------------------------------------
	// UI
	// -----------------------------------------------------------------

	public void showDialog() {
		OZTextView tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource
				.getResource("hangul.option.dlg.table.save.type"));

		hmlLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		OZLinearLayout ozrLayout = new OZLinearLayout(m_context, true);
		hmlLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		ViewGroup check = OZUtilView
				.getCheckBox(m_context, m_ctrlSaveAsTable);
		// Uses a wrap-content width so the checkbox row takes only its natural width.
		ozrLayout.addView(check, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	// -----------------------------------------------------------------
	// INTERFACE
	// -----------------------------------------------------------------

	public void setComponentEnable(int compID, boolean isEnabled) {

		switch (compID) {

		case i_ctrlSaveAsTable:
			m_ctrlSaveAsTable.setEnabled(isEnabled);
			break;
		}
	}

	public void setComponentChecked(int compID, boolean isChecked) {

		switch (compID) {

		case i_ctrlSaveAsTable:
			m_ctrlSaveAsTable.setChecked(isChecked);
			break;
		}
	}

	/**
	 * Returns false for any id other than i_ctrlSaveAsTable.
	 */
	public boolean getComponentChecked(int compID) {

		boolean ret = false;

		switch (compID) {

		case i_ctrlSaveAsTable:
			ret = m_ctrlSaveAsTable.isChecked();
			break;
		}

		return ret;
	}

	// -----------------------------------------------------------------
	// JNI
	// -----------------------------------------------------------------

	public native boolean nativeOnOK();
}
