/*
 * Draws a push button on a canvas passed in by the caller and sends enabled clicks to native code.
 * The setters store the gravity, text, transparency and text color that realDraw reads. realDraw
 * first fills a vertical gradient chosen by the transparency flag, the e-form flag and the pressed
 * state. It then draws the text placed by gravity, and finally a two-tone border whose light and
 * dark edges swap when the button is down.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.Gravity;

public class ICButtonWnd extends OZInputComponent {
	/**
	 * When true, realDraw uses the pressed look: a flat gray fill and a border with black top and
	 * left edges and gray right and bottom edges.
	 */
	boolean isDown = false;
	/**
	 * Holds Android Gravity bits that realDraw splits with the vertical and horizontal masks; any
	 * value matching none of the listed cases leaves y at textSize - descent and x at 0.
	 */
	int gravity;
	String m_text = "";
	boolean m_isEform;
	boolean m_isTransparent = false;
	/**
	 * Opaque ARGB color that setComponentTextColor builds from a BGR value.
	 */
	int m_textColor;

	public ICButtonWnd(Context context) {
		super(context);
		bringToFront();
		m_inputControlType = BUTTON;
		realDraw_paint = new Paint();
	}

	protected void setComponentGravity(int gravity, boolean isEform) {
		this.gravity = gravity;
		this.m_isEform = isEform;
	}

	protected void setComponentText(String text) {
		this.m_text = text;
	}

	public native void nativeOnClick();

	public void onClick() {
		if (!m_isEnabled)
			return;
		nativeOnClick();
	}

	/**
	 * Bounds are in canvas coordinates, and scale multiplies both the font size and the border
	 * stroke width; the save/restore pair undoes the clipRect made below.
	 */
	public void realDraw(Canvas canvas, float left, float top, float right, float bottom, float scale, int fontsize, Typeface typeface) {
		setComponentBounds(left, top, right, bottom, scale);
		canvas.save();
		
		realDraw_paint.reset();
		realDraw_paint.setAntiAlias(false);
		int colors[] = null;
		float[] pos = null;
		if (!m_isTransparent) { // Input component transparent option is off.
			if (!isDown) {
				colors = new int[] { Color.rgb(0xe7, 0xeb, 0xec), Color.rgb(0x82, 0x82, 0x82) };
				pos = new float[] { 0, 1.0f };
			} else {
				colors = new int[] { Color.rgb(0x82, 0x82, 0x82), Color.rgb(0x82, 0x82, 0x82) };
				pos = new float[] { 0, 1.0f };
			}
		} else {
			// Input component transparent option is on. (editform light transparent / etc.)
			if (m_isEform) {
				// In a transparent e-form button both gradient stops have alpha 0, so the fill
				// paints nothing, and the border block below is skipped as well.
				colors = new int[] { Color.argb(0, 255, 255, 255), Color.argb(0, 255, 255, 255) };
				pos = new float[] { 0, 1.0f };
			} else { // Viewer.
				if (!isDown) {
					colors = new int[] { Color.rgb(0xe7, 0xeb, 0xec), Color.rgb(0x82, 0x82, 0x82) };
					pos = new float[] { 0, 1.0f };
				} else {
					colors = new int[] { Color.rgb(0x82, 0x82, 0x82), Color.rgb(0x82, 0x82, 0x82) };
					pos = new float[] { 0, 1.0f };
				}
			}
		}
		// Start and end share the x coordinate, so the color changes only from top to bottom;
		// CLAMP holds the end colors beyond that span.
		LinearGradient lg = new LinearGradient(left, top, left, bottom, colors, pos, Shader.TileMode.CLAMP);
		realDraw_paint.setShader(lg);
		// The clip keeps the fill, text and border inside the button rectangle until
		// canvas.restore().
		canvas.clipRect(new RectF(left, top, right, bottom));
		canvas.drawRect(new RectF(left, top, right, bottom), realDraw_paint);
		
		realDraw_paint.reset();
		realDraw_paint.setAntiAlias(true);
		realDraw_paint.setColor(m_textColor);
		realDraw_paint.setTypeface(typeface);
		// abs keeps the size positive even if fontsize or scale is negative; for example fontsize
		// 10 at scale 1.5 gives 15.
		float textSize = Math.abs(fontsize*scale);
		realDraw_paint.setTextSize(textSize); // Font size set.
		String data = m_text;
		int vGravity = (gravity & Gravity.VERTICAL_GRAVITY_MASK);
		float y = 0;  
	    y = textSize - realDraw_paint.descent();
	    switch(vGravity) {
	    	case Gravity.TOP:
	    		y = top+textSize;
	    		break;
	    	case Gravity.CENTER_VERTICAL:
	    		// The baseline sits at the midpoint plus the descent; for example top 0, bottom 40
	    		// and descent 3 give y = 23.
	    		y = top + (bottom - top)/2 + realDraw_paint.descent();
	    		break;
	    	case Gravity.BOTTOM:
	    		y = bottom - realDraw_paint.descent();
	    		break;
	    }
	    
	    int hGravity = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK);
	    float x = 0;  
	    switch(hGravity) {
	    	case Gravity.LEFT:
	    		x = left + x;
	    		break;
	    	case Gravity.CENTER_HORIZONTAL:
	        	// x is still 0 here, so this is left plus half the spare width; for example left
	        	// 10, right 110 and text 40 wide give 10 + 30 = 40.
	        	x = left + (((right-left) + x) - realDraw_paint.measureText(data))/2;
	    		break;
	    	case Gravity.RIGHT:
	    		x = right - realDraw_paint.measureText(data);
	    		break;
	    }
	    
	    canvas.drawText(data, x, y, realDraw_paint);

		if ((m_isTransparent && m_isEform) == false) { // Border is drawn unless the button is transparent in an e-form.
			//Draw Clicked Button Effect.
			realDraw_paint = new Paint();
			realDraw_paint.setStyle(Paint.Style.STROKE);
			realDraw_paint.setStrokeWidth(scale);
	
	
			if (!isDown) {
				realDraw_paint.setColor(Color.GRAY);
				canvas.drawLine(left, top, right, top, realDraw_paint);
				
				canvas.drawLine(left, top, left, bottom, realDraw_paint);
				realDraw_paint.setColor(Color.BLACK);
				// Drawn one unit inside the right and bottom edges so these lines are not cut off
				// by the clip rectangle.
				canvas.drawLine(right-1, top, right-1, bottom, realDraw_paint);
				canvas.drawLine(left, bottom-1, right, bottom-1, realDraw_paint);
			} else {
				realDraw_paint.setColor(Color.BLACK);
				canvas.drawLine(left, top, right, top, realDraw_paint);
				
				canvas.drawLine(left, top, left, bottom, realDraw_paint);
				realDraw_paint.setColor(Color.GRAY);
				canvas.drawLine(right-1, top, right-1, bottom, realDraw_paint);
				canvas.drawLine(left, bottom-1, right, bottom-1, realDraw_paint);
			}
		}
		
		canvas.restore();
		
	}

	protected void setComponentTransparent(boolean isTransparent) {
		m_isTransparent = isTransparent;
	}

	protected void setComponentTextColor(int textColor) {
		// BGR to RGB.
		textColor = ((textColor & 0xff) << 16) | (textColor & 0xff00)
				| ((textColor & 0xff0000) >> 16);
		textColor = 0xff000000 | textColor;

		m_textColor = textColor;
	}
}
