/*
 * Builds a scrolling pane with two dropdowns, a font name and a font size, and lets callers select
 * or read them by text. init collects font names once from the .ttf files in /system/fonts and
 * creates both Spinners. showDialog then adds them under captions, so init must run first. Both
 * lists start with a blank entry, and addComponentText can append extra sizes.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

import oz.resource.OZAndroidResource;

public class OZMHTOptionView extends ScrollView {
	Context m_context;
	LinearLayout mhtLayout;

	/**
	 * Filled lazily by init; index i of this list matches Spinner position i.
	 */
	List<String> fontNames = null;

	/**
	 * Holds 17 entries, and index 0 is blank, matching the blank first font name.
	 */
	String[] fontSize = new String[] { "", "8", "9", "10", "11", "12", "14",
										"16", "18", "20", "22", "24", "26", "28", "36", "48", "72" };
	Spinner m_ctrlFont;
	Spinner m_ctlFontSize;	

	private static final int i_ctrlFont = 1;
	private static final int i_ctlFontSize = 2;

	public OZMHTOptionView(Context context) {
		super(context);
		m_context = context;

		setBackgroundColor(Color.rgb(222, 222, 222));

		mhtLayout = new LinearLayout(context);
		mhtLayout.setOrientation(LinearLayout.VERTICAL);
		addView(mhtLayout);
	}

	public native boolean nativeOnOK();

	public void init() {

		// The directory scan runs only on the first init call. Later calls reuse the list but
		// still build new Spinners.
		if (fontNames == null) {
			fontNames = new ArrayList<>();
			fontNames.add("");
			File fontDir = new File("/system/fonts/");
			final String fontSuffix = ".ttf";
			FilenameFilter ttfFilter = new FilenameFilter() {

				@Override
				public boolean accept(File dir, String name) {
					if (name.endsWith(fontSuffix))
						return true;
					return false;
				}
			};

			// listFiles returns null if the directory cannot be read, which leaves only the blank
			// entry.
			File[] files = fontDir.listFiles(ttfFilter);
			if (files != null) {
				for (File font : files) {
					String fontName = font.getName();
					// Strips the suffix, so "Sample.ttf" becomes "Sample". The order follows
					// listFiles, which is not sorted.
					fontNames.add(fontName.subSequence(0, fontName.lastIndexOf(fontSuffix)).toString());
				}
			}
		}

		ArrayAdapter<String> adapter = OZUtilView.getArrayAdapterDefaultSetting(m_context, fontNames);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_ctrlFont = new Spinner(m_context);
		m_ctrlFont.setAdapter(adapter);

		adapter = OZUtilView.getArrayAdapterDefaultSetting(m_context, fontSize);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_ctlFontSize = new Spinner(m_context);
		m_ctlFontSize.setAdapter(adapter);		
	}

	public void showDialog() {

		OZTextView tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("chart.format.change.fontName.label"));
		mhtLayout.addView(tv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		OZLinearLayout ozrLayout = new OZLinearLayout(m_context, false);
		mhtLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		ozrLayout.addView(m_ctrlFont, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		ozrLayout = new OZLinearLayout(m_context, false);
		mhtLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		OZUtilView.addSeperaterView(m_context, ozrLayout);		
		
		tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("chart.format.change.fontSize.label"));
		mhtLayout.addView(tv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		ozrLayout = new OZLinearLayout(m_context, false);
		mhtLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		ozrLayout.addView(m_ctlFontSize, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Selects the first entry equal to str, and no match leaves the selection unchanged. str must
	 * be non-null because equals is called on it.
	 */
	public void setComponentText(int compID, String str) {
		switch (compID) {
		case i_ctrlFont:
			for (int i = 0; i < fontNames.size(); i++) {
				if (str.equals(fontNames.get(i))) {
					m_ctrlFont.setSelection(i);
					break;
				}
			}
			break;
		case i_ctlFontSize:
			for (int i = 0; i < fontSize.length; i++) {
				if (str.equals(fontSize[i])) {
					m_ctlFontSize.setSelection(i);
					break;
				}
			}
			break;
		}
	}

	public void addComponentText(int compID, String str) {
		switch (compID) {
		case i_ctlFontSize:
			// Copies the array into one that is one slot longer and puts str last: 17 sizes become
			// 18, with str at index 17. A fresh Spinner with a new adapter replaces the field, and
			// showDialog places whichever Spinner the field holds when it runs.
			String[] tmp = new String[fontSize.length + 1];
			for (int i = 0; i<fontSize.length; i++) { tmp[i] = fontSize[i]; }
			tmp[fontSize.length] = str;
			fontSize = tmp;
			
			ArrayAdapter<String> adapter = OZUtilView.getArrayAdapterDefaultSetting(m_context, fontSize);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			m_ctlFontSize = new Spinner(m_context);
			m_ctlFontSize.setAdapter(adapter);				
			
			break;
		}
	}
	
	/**
	 * Maps the selected position back to its list entry. Nothing is checked, so the position must
	 * fall within the list.
	 */
	public String getComponentText(int compID) {
		switch (compID) {
		case i_ctrlFont:
			return fontNames.get(m_ctrlFont.getSelectedItemPosition());
		case i_ctlFontSize:
			return fontSize[m_ctlFontSize.getSelectedItemPosition()];
		}
		return "";
	}	
}
