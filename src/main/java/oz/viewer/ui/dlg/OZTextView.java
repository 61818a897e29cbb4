/*
 * TextView with left padding and dark grey text, sized 16 at scaled density up to 1.0 and 12
 * above, whose setEnabled turns text black when enabled, light grey otherwise.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import oz.main.OZStorage;

public class OZTextView extends TextView {
	public OZTextView(Context context) {
		super(context);
		setPadding(20, 0, 0, 0);
		setTextColor(Color.rgb(49, 49, 49));
		if (OZStorage.m_scaledDensity <= 1.0) {
			setTextSize(16);
		} else {
			setTextSize(12);
		}
	}
	@Override public void setEnabled(boolean isEnable) {
		super.setEnabled(isEnable);
		if(isEnable) {
			setTextColor(Color.BLACK);
		} else {
			setTextColor(Color.LTGRAY);
		}
	}
}
