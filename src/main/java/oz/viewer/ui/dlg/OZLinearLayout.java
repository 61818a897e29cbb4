/*
 * Provides a vertical container padded 15 px left and right and 5 px top and bottom. When built
 * with isDraw true, it paints a white rounded box with a gray outline inside its padding, behind
 * its children.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.LinearLayout;

public class OZLinearLayout extends LinearLayout {
	boolean m_isDraw = false;
	
	public OZLinearLayout(Context context,boolean isDraw) {
		super(context);
		
		// Setting a background drawable, even a transparent one, lets this ViewGroup's onDraw be
		// called.
		setBackgroundColor(Color.TRANSPARENT);
		setOrientation(VERTICAL );
		
		setPadding(15, 5, 15, 5);
		
		m_isDraw = isDraw;
	}
	
	
	@Override
	public void onDraw(Canvas canvas) {
		if( m_isDraw == true ) {
			Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
			p.setColor(Color.WHITE);
			
			RectF rf = new RectF(getPaddingLeft(),getPaddingTop(),getWidth()-getPaddingRight(),getHeight()-getPaddingBottom());
			// The fill and, after switching to STROKE, the outline reuse the same rectangle and
			// the same 10 px corner radius.
			canvas.drawRoundRect(rf, 10, 10, p);
			
			p.setStyle(Paint.Style.STROKE);
			p.setColor(Color.GRAY);
			
			canvas.drawRoundRect(rf, 10, 10, p);
		}
	}
}
