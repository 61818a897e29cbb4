/*
 * An image button for a comment toolbar that keeps pen settings as plain flags and, on each draw,
 * overlays a swatch on its image. onDraw uses penColor when isPen is true and hPenColor otherwise.
 * When the thickness flag is set it draws a centered circle sized from thickness; otherwise, when
 * the colorable flag is set, it draws an inset rectangle. Thickness wins when both are set. The
 * pen setters only store values and do not invalidate the view.
 */
package oz.viewer.ui.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageButton;

public class ACommentButton  extends ImageButton{
	private boolean isInputMode = true;
	private boolean isSelected = false;
	private boolean isThickness = false;
	private int thickness = -1;
	private boolean isHideAtInputmode = false;
	private boolean autoHide = true;
	
	public boolean isHideAtInputmode() {
		return isHideAtInputmode;
	}
	public void setHideAtInputmode(boolean isHideAtInputmode) {
		this.isHideAtInputmode = isHideAtInputmode;
	}
	public boolean isAutoHide() {
		return autoHide;
	}
	public void setAutoHide(boolean autoHide) {
		this.autoHide = autoHide;
	}
	
	public int getThickness() {
		return thickness;
	}
	public void setThickness(int thickness) {
		this.thickness = thickness;
	}
	public boolean isColorable =false;
	public boolean isColorable() {
		return isColorable;
	}
	public void setColorable(boolean isColorable) {
		this.isColorable = isColorable;
	}
	public int penColor = Color.BLACK;
	public int hPenColor = Color.rgb(15, 255, 38);
	public boolean isPen = true;
	public boolean isPen() {
		return isPen;
	}
	public void setPen(boolean isPen) {
		this.isPen = isPen;
	}
	public int getPenColor() {	return penColor;}
	public void setPenColor(int color) {	this.penColor = color;	}
	public int getHPenColor() {		return hPenColor;	}
	public void setHPenColor(int hPenColor) {		this.hPenColor = hPenColor;	}
	public ACommentButton(Context context) {
		super(context);
		// A transparent background means only the image and the swatch show.
		setBackgroundColor(Color.TRANSPARENT);
	}
	public void setVisible(boolean isVisible){
		// INVISIBLE keeps the button's layout space, unlike GONE.
		if(isVisible)
			setVisibility(View.VISIBLE);
		else
			setVisibility(View.INVISIBLE);
	}
	public boolean isInputMode() {
		return isInputMode;
	}
	public void setInputMode(boolean inputMode) {
		isInputMode = inputMode;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}	
	public boolean isThickness() {
		return isThickness;
	}
	/**
	 * This overloads setThickness: the boolean form turns circle drawing on, and the int form sets
	 * the circle's size.
	 */
	public void setThickness(boolean isThickness) {
		this.isThickness = isThickness;
	}
	@Override
	public void onDraw(Canvas canvas) {	
		super.onDraw(canvas);		
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		if(isPen)
			p.setColor(penColor);
		else
			p.setColor(hPenColor);
		if(isThickness){
		// The radius is thickness scaled by 96/72. For example, thickness 3 gives a radius of 4.0
		// and thickness 6 gives 8.0.
		canvas.drawCircle(getWidth()/2,getHeight()/2, thickness*96.0f/72.0f , p);
		}else if(isColorable){
			// The rectangle is inset 10 px on each side, so a 60x60 button gets a swatch from
			// (10,10) to (50,50).
			canvas.drawRect(10,10,getWidth()-10,getHeight()-10, p);
		}
	}
}
