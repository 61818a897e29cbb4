/*
 * Draws a highlighter settings panel and turns taps on it into settings. The panel has a
 * translucent preview stroke, a 5×4 grid of 20 color swatches and a 3×4 grid of 12 thickness
 * swatches. onDraw lays the swatches out at fixed coordinates and records each swatch rectangle
 * once into aryColorRects and aryThickRects. onTouch hit-tests a down event against those lists
 * and calls OnColorBtnClick or OnThickBtnClick with the list index. Those handlers update
 * m_clrLine or m_nLineThick, pass the value to the ACommentToolbar and request the redraw that
 * moves the selection frame.
 */
package oz.viewer.ui.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.Vector;

import oz.resource.OZAndroidResource;

public class AHPenColorView extends View implements View.OnTouchListener {

	/**
	 * Dereferenced in onDraw for m_penWidthScale and in both click handlers, so it must be set
	 * before the view first draws or receives a tap.
	 */
	ACommentToolbar m_ctb  = null;
	/**
	 * Filled row by row, so entry i*4+j is the swatch in row i, column j, matching the index
	 * OnColorBtnClick expects; both lists stay empty until the first draw, so an earlier tap hits
	 * nothing.
	 */
	Vector<Rect>    aryColorRects = null;
	Vector<Rect>    aryThickRects = null;
	
	/**
	 * Applied to the preview stroke and to every color swatch; 128 of 255 shows them about half
	 * transparent, while m_clrLine itself stays opaque.
	 */
	protected int	m_alpha           = 128;
	/**
	 * OnThickBtnClick only sets even values 2..24; the default 10 frames the fifth thickness
	 * swatch.
	 */
	protected int 	m_nLineThick      = 10;
	protected int	m_clrLine         = Color.BLUE; // r=0,g=0,b=255
	
	public AHPenColorView(Context context, ACommentToolbar ctb) {
		super(context);
		
		this.setBackgroundColor(Color.WHITE);
		
		aryColorRects = new Vector<Rect>();
		aryThickRects = new Vector<Rect>();

		this.setOnTouchListener(this);
		m_ctb = ctb;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {

		String title = OZAndroidResource.getResource("highlightpen.dlg.title");
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setTextSize(16);
		p.setColor(Color.BLACK);
		canvas.drawText(title, 20, 30, p);
		
		
		Rect  tempBounds = new Rect(20, 50, 210, 140);
		int  r = 0, g = 0, b = 0;
		
		// draw bounds
		{
			p.setStyle(Style.FILL);
			p.setColor(Color.WHITE);
			canvas.drawRect(tempBounds, p);
			
			p.setStyle(Style.STROKE);
			p.setColor(Color.rgb(220, 220, 220)); // LIGHT GRAY
			p.setStrokeWidth(2);
			canvas.drawRect(tempBounds, p);
		}
		
		// ink
		{
			int _r = Color.red(m_clrLine);
		    int _g = Color.green(m_clrLine);
		    int _b = Color.blue(m_clrLine);
			// Rebuilds the opaque chosen color with m_alpha so the preview shows the transparency.
			p.setColor(Color.argb(m_alpha,  _r, _g, _b));
			p.setStyle(Paint.Style.STROKE);
	        p.setStrokeJoin(Paint.Join.ROUND);
	        p.setStrokeCap(Paint.Cap.ROUND);
	        p.setStrokeWidth(m_nLineThick * m_ctb.m_penWidthScale);
	        
	        Path path = new Path();
	        // The curve starts at (40,70), has control points (40,70) and (50,150), and ends at
	        // (190,80).
	        path.moveTo(0-20+60, 220-150);
	        path.cubicTo(0-20+60, 220-150, 
	                    10+40, 300-150, 	        
	                    150+40,220-140);
	        canvas.drawPath(path, p);
		}
				
		
		// 20 colors * 12 thickness
		tempBounds =  new Rect(230, 50, 270, 90);
		// Each swatch is 40 pixels square on a 50-pixel pitch from (230,50), so row 1, column 2
		// sits at (330,100)-(370,140).
		for ( int i=0 ; i<5 ; i++ ) {
			for ( int j=0 ; j<4 ; j++ ) {
			
				if ( i == 0 ) {
					if ( j == 0 ) {
						r=0;g=0;b=0;
					}
					else if ( j == 1 ) {
						r=148;g=148;b=148;
					}					
					else if ( j == 2 ) {
						r=255;g=3;b=0;
					}
					else if ( j == 3 ) {
						r=15;g=255;b=38;
					}
				}
				else if ( i == 1 ) {
					if ( j == 0 ) {
						r=20;g=0;b=249;
					}
					else if ( j == 1 ) {
						r=255;g=255;b=64;
					}					
					else if ( j == 2 ) {
						r=75;g=255;b=255;
					}
					else if ( j == 3 ) {
						r=255;g=23;b=254;
					}
				}
				else if ( i == 2 ) {
					if ( j == 0 ) {
						r=112;g=210;b=247;
					}
					else if ( j == 1 ) {
						r=255;g=249;b=163;
					}					
					else if ( j == 2 ) {
						r=224;g=246;b=199;
					}
					else if ( j == 3 ) {
						r=255;g=154;b=233;
					}
				}
				else if ( i == 3 ) {
					if ( j == 0 ) {
						r=213;g=213;b=213;
					}
					else if ( j == 1 ) {
						r=244;g=155;b=194;
					}					
					else if ( j == 2 ) {
						r=230;g=245;b=157;
					}
					else if ( j == 3 ) {
						r=255;g=179;b=156;
					}
				}
				else if ( i == 4 ) {
					if ( j == 0 ) {
						r=226;g=189;b=255;
					}
					else if ( j == 1 ) {
						r=187;g=191;b=255;
					}					
					else if ( j == 2 ) {
						r=193;g=240;b=255;
					}
					else if ( j == 3 ) {
						r=140;g=249;b=249;
					}
				}
				
				// Compares against the opaque color; the default Color.BLUE equals none of these
				// 20 colors, so no color swatch is framed until one is picked.
				if ( m_clrLine == Color.rgb(r, g, b) ) {
					Rect selRect = new Rect(tempBounds.left-2, tempBounds.top-2, tempBounds.right+2, tempBounds.bottom+2);
					
					p.setStyle(Style.FILL);
					p.setColor(Color.rgb(239, 239, 239)); // LIGHT GRAY
			        canvas.drawRect(selRect, p);
					
					p.setStyle(Style.STROKE);
					p.setColor(Color.rgb(125, 125, 125)); // DARK GRAY
					p.setStrokeWidth(2);
					canvas.drawRect(selRect, p);
				}
				
				p.setStyle(Style.FILL);
				p.setColor(Color.argb(m_alpha, r, g, b));
				canvas.drawRect(tempBounds, p);
				
				p.setStyle(Style.STROKE);
				p.setColor(Color.rgb(220, 220, 220)); // LIGHT GRAY
				p.setStrokeWidth(2);				
				canvas.drawRect(tempBounds, p);
				
				// onDraw runs on every redraw; this guard records each rectangle only on the first
				// pass, keeping the list at 20 entries.
				if ( aryColorRects.size() < 20 )
					aryColorRects.add(new Rect(tempBounds));

				tempBounds.left += 50;
				tempBounds.right += 50;
			}
			tempBounds.left -= 200;
			tempBounds.right -= 200;
			tempBounds.top  += 50;
			tempBounds.bottom += 50;
		}
		
		
		tempBounds = new Rect(20, 150, 60, 190);
		// Only left and top are read, as the centre of the dot, 20 pixels in from each swatch's
		// corner.
		Rect rcCircle = new Rect(40, 170, 41, 171);
		int  nThick = 1;
		for ( int i=0 ; i<3 ; i++ ) {
			for ( int j=0 ; j<4 ; j++ ) {
				
				// Swatch k (nThick = k+1) stands for thickness 2*(k+1), as in OnThickBtnClick; the
				// default 10 frames nThick 5, row 1, column 0 at (20,200)-(60,240).
				if ( m_nLineThick == nThick*2 ) {
					Rect selRect = new Rect(tempBounds.left-2, tempBounds.top-2, tempBounds.right+2, tempBounds.bottom+2);
					
					p.setStyle(Style.FILL);
					p.setColor(Color.rgb(239, 239, 239)); // LIGHT GRAY
			        canvas.drawRect(selRect, p);
					
					p.setStyle(Style.STROKE);
					p.setColor(Color.rgb(125, 125, 125)); // DARK GRAY
					p.setStrokeWidth(2);
					canvas.drawRect(selRect, p);
				}
								
				p.setStyle(Style.FILL);
				p.setColor(Color.WHITE); // WHITE
				canvas.drawRect(tempBounds, p);
				
				p.setStyle(Style.STROKE);
				p.setColor(Color.rgb(220, 220, 220)); // LIGHT GRAY				
				p.setStrokeWidth(2);
				canvas.drawRect(tempBounds, p);
				
				p.setStyle(Style.FILL);
				p.setColor(Color.rgb(128, 128, 128)); // dark gray				
				// A radius of nThick*scale makes the dot as wide as the scaled stroke it stands
				// for, e.g. nThick 3 → thickness 6 → dot 6*scale across.
				canvas.drawCircle(rcCircle.left, rcCircle.top, nThick*m_ctb.m_penWidthScale, p);				
				nThick++;

				if ( aryThickRects.size() < 12 )
					aryThickRects.add(new Rect(tempBounds));

				tempBounds.left += 50;
				tempBounds.right += 50;
				
				rcCircle.left += 50;
				rcCircle.right += 50;
			}			
			tempBounds.left -= 200;
			tempBounds.right -= 200;
			tempBounds.top  += 50;
			tempBounds.bottom += 50;
			
			rcCircle.left -= 200;
			rcCircle.right -= 200;
			rcCircle.top += 50;
			rcCircle.bottom += 50;
			
		}
	}	
	
	public void OnThickBtnClick(int index) {
		// Index 0..11 maps to 2..24, e.g. index 4 gives 10.
		m_nLineThick = (index+1)*2;
		// Passes 1 as the first argument, as OnColorBtnClick does for both of its toolbar calls.
		m_ctb.nativeThickValue(1, m_nLineThick);
		postInvalidate();
	}
	
	public void OnColorBtnClick(int index) {
		
		// Indices follow the row-by-row swatch order in onDraw; an index outside 0..19 leaves
		// m_clrLine unchanged but still resends it.
		if ( index == 0 )
			m_clrLine  = Color.rgb(0, 0, 0); // black
		else if ( index == 1 )
			m_clrLine = Color.rgb(148, 148, 148); // gray
		else if ( index == 2 ) 
			m_clrLine  = Color.rgb(255, 3, 0); // red
		else if ( index == 3 ) 
			m_clrLine  = Color.rgb(15, 255, 38); // green
		else if ( index == 4 ) 
			m_clrLine  = Color.rgb(20, 0, 249); // blue
		else if ( index == 5 ) 
			m_clrLine  = Color.rgb(255, 255, 64); // yellow
		else if ( index == 6 ) 
			m_clrLine  = Color.rgb(75, 255, 255); // cyan
		else if ( index == 7 ) 
			m_clrLine  = Color.rgb(255, 23, 254); // purple
		else if ( index == 8 ) 
			m_clrLine  = Color.rgb(112, 210, 247); 
		else if ( index == 9 ) 
			m_clrLine  = Color.rgb(255, 249, 163);
		else if ( index == 10 ) 
			m_clrLine  = Color.rgb(224, 246, 199);
		else if ( index == 11 ) 
			m_clrLine  = Color.rgb(255, 154, 233);
		else if ( index == 12 ) 
			m_clrLine  = Color.rgb(213, 213, 213);
		else if ( index == 13 ) 
			m_clrLine  = Color.rgb(244, 155, 194);
		else if ( index == 14 ) 
			m_clrLine  = Color.rgb(230, 245, 157);
		else if ( index == 15 ) 
			m_clrLine  = Color.rgb(255, 179, 156);
		else if ( index == 16 ) 
			m_clrLine  = Color.rgb(226, 189, 255);			
		else if ( index == 17 ) 
			m_clrLine  = Color.rgb(187, 191, 255);
		else if ( index == 18 ) 
			m_clrLine  = Color.rgb(193, 240, 255);
		else if ( index == 19 ) 
			m_clrLine  = Color.rgb(140, 249, 249);
		
		// red and blue swapped for the native side
		int nRGBColor = Color.rgb(Color.blue(m_clrLine), Color.green(m_clrLine), Color.red(m_clrLine));
		
		// Example: red (255,3,0) is sent as Color.rgb(0,3,255), i.e. 0xFF0003FF.
		m_ctb.nativeColorValue(1, nRGBColor);
		m_ctb.setColor(1, nRGBColor);
		
		postInvalidate();
		m_ctb.btnInvalidate();
		
		postInvalidate();
		
	}
	
	
	public boolean onTouch(View v, MotionEvent event) {
		// Only a down event selects; the bounds checks below are strict, so touches on a swatch's
		// edge line or in the gaps select nothing.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			
			int x = (int)event.getX();
		    int y = (int)event.getY();
			for ( int i=0 ; i<aryColorRects.size() ; i++ ) {
				
				Rect myRect = aryColorRects.get(i);
				if ( x > myRect.left && x < myRect.right &&
					 y > myRect.top && y < myRect.bottom 
					 ) {
					
					OnColorBtnClick(i);	
					break;					
				}
			}
			
			
			// The color grid spans x 230..420 and the thickness grid x 20..210, so at most one of
			// the two loops finds a hit.
			for ( int i=0 ; i<aryThickRects.size() ; i++ ) {
				
				Rect myRect = aryThickRects.get(i);
				if ( x > myRect.left && x < myRect.right &&
					 y > myRect.top && y < myRect.bottom 
					 ) {
					
					OnThickBtnClick(i);					
					break;
				}
			}
			
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			
		}
		// Returning false reports the touch as not consumed.
		return false;
	}
	

}
