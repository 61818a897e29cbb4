/*
 * Image button with a transparent background that carries the slot index and command id
 * AToolbarView passes to native code on click.
 */
package oz.viewer.ui.main;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageButton;

public class AToolbarButton extends ImageButton {
	public AToolbarButton(Context context, int index, int command_id) {
		super(context);
		
		m_index = index;
		m_command_id = command_id;
		setBackgroundColor(Color.TRANSPARENT);
	}
	
	public int m_index;
	public int m_command_id;
}
