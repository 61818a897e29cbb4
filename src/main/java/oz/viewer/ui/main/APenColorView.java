/*
 * Draws a pen settings panel and turns taps on it into settings. The panel has an opaque preview
 * stroke, a 5×4 grid of 20 color swatches and a 3×4 grid of 12 thickness swatches. onDraw records
 * the swatch rectangles once, row by row, into aryColorRects and aryThickRects. onTouch hit-tests
 * a down event against them and calls OnColorBtnClick or OnThickBtnClick with the list index. The
 * handlers update m_clrLine or m_nLineThick, pass the value to the ACommentToolbar with 0 as the
 * first argument, and request a redraw.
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

public class APenColorView extends View implements View.OnTouchListener {

	ACommentToolbar    m_ctb  = null;
	Vector<Rect>  aryColorRects = null;
	Vector<Rect>  aryThickRects = null;
	
	/**
	 * Even values 2..24 from OnThickBtnClick; the default 10 frames the fifth thickness swatch.
	 */
	protected int m_nLineThick = 10;
	/**
	 * Equals the swatch at index 6, (0,0,255), so that swatch is framed from the first draw.
	 */
	protected int m_clrLine    = Color.BLUE; // r=0,g=0,b=255
	
	public APenColorView(Context context, ACommentToolbar ctb) {
		super(context);
		
		this.setBackgroundColor(Color.WHITE);
		
		aryColorRects = new Vector<Rect>();
		aryThickRects = new Vector<Rect>();

		this.setOnTouchListener(this);
		m_ctb  = ctb;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {

		String title = OZAndroidResource.getResource("pen.dlg.title");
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
			// The preview stroke uses m_clrLine fully opaque, drawn m_nLineThick * m_penWidthScale
			// wide.
			p.setColor(m_clrLine);
			p.setStyle(Paint.Style.STROKE);
	        p.setStrokeJoin(Paint.Join.ROUND);
	        p.setStrokeCap(Paint.Cap.ROUND);
	        p.setStrokeWidth(m_nLineThick * m_ctb.m_penWidthScale);
	        
	        Path path = new Path();
	        path.moveTo(0-20+60, 220-150);
	        path.cubicTo(0-20+60, 220-150, 
	                    10+40, 300-150, 	        
	                    150+40,220-140);
	        canvas.drawPath(path, p);
		}
		
		// 20 colors * 12 thickness
		tempBounds =  new Rect(230, 50, 270, 90);
		// Same 40-pixel swatches on a 50-pixel pitch from (230,50); row 4, column 3 sits at
		// (380,250)-(420,290).
		for ( int i=0 ; i<5 ; i++ ) {
			for ( int j=0 ; j<4 ; j++ ) {
			
				if ( i == 0 ) {
					if ( j == 0 ) {
						r=0;g=0;b=0;
					}
					else if ( j == 1 ) {
						r=152;g=152;b=152;
					}					
					else if ( j == 2 ) {
						r=192;g=192;b=192;
					}
					else if ( j == 3 ) {
						r=255;g=255;b=255;
					}
				}
				else if ( i == 1 ) {
					if ( j == 0 ) {
						r=255;g=0;b=0;
					}
					else if ( j == 1 ) {
						r=0;g=255;b=0;
					}					
					else if ( j == 2 ) {
						r=0;g=0;b=255;
					}
					else if ( j == 3 ) {
						r=255;g=255;b=0;
					}
				}
				else if ( i == 2 ) {
					if ( j == 0 ) {
						r=0;g=255;b=255;
					}
					else if ( j == 1 ) {
						r=255;g=0;b=255;
					}					
					else if ( j == 2 ) {
						r=113;g=143;b=143;
					}
					else if ( j == 3 ) {
						r=16;g=97;b=163;
					}
				}
				else if ( i == 3 ) {
					if ( j == 0 ) {
						r=80;g=66;b=92;
					}
					else if ( j == 1 ) {
						r=94;g=63;b=48;
					}					
					else if ( j == 2 ) {
						r=245;g=99;b=86;
					}
					else if ( j == 3 ) {
						r=93;g=125;b=77;
					}
				}
				else if ( i == 4 ) {
					if ( j == 0 ) {
						r=182;g=33;b=107;
					}
					else if ( j == 1 ) {
						r=46;g=165;b=252;
					}					
					else if ( j == 2 ) {
						r=130;g=123;b=0;
					}
					else if ( j == 3 ) {
						r=166;g=126;b=133;
					}
				}
				
				// The frame is drawn first and 2 pixels larger on each side, so the swatch painted
				// next covers all of it but the border.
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
				p.setColor(Color.rgb(r, g, b));
				canvas.drawRect(tempBounds, p);
				
				p.setStyle(Style.STROKE);
				p.setColor(Color.rgb(220, 220, 220)); // LIGHT GRAY
				p.setStrokeWidth(2);				
				canvas.drawRect(tempBounds, p);
				
				// Guard against re-adding on each redraw; the list index must stay equal to the
				// color index.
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
		Rect rcCircle = new Rect(40, 170, 41, 171);
		int  nThick = 1;
		for ( int i=0 ; i<3 ; i++ ) {
			for ( int j=0 ; j<4 ; j++ ) {
				
				// Thickness 16 frames nThick 8, row 1, column 3 at (170,200)-(210,240).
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
				// nThick 12 gives radius 12*scale, as wide as a 24*scale stroke.
				canvas.drawCircle(rcCircle.left, rcCircle.top, nThick*m_ctb.m_penWidthScale, p);				
				nThick++;

				// Records the 12 thickness hit areas once, in the order OnThickBtnClick indexes
				// them.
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
		// Index k gives 2*(k+1), the same value the framed swatch in onDraw stands for.
		m_nLineThick = (index+1)*2;
		
		// Passes 0 as the first argument, as OnColorBtnClick does for its toolbar calls.
		m_ctb.nativeThickValue(0, m_nLineThick);
		postInvalidate();
	}
	
	public void OnColorBtnClick(int index) {
		
		// Indices follow the row-by-row swatch order in onDraw; any other index keeps the previous
		// color, which is still resent below.
		if ( index == 0 )
			m_clrLine  = Color.rgb(0, 0, 0); // black
		else if ( index == 1 )
			m_clrLine = Color.rgb(152, 152, 152); // gray
		else if ( index == 2 ) 
			m_clrLine  = Color.rgb(192, 192, 192); // silver
		else if ( index == 3 ) 
			m_clrLine  = Color.rgb(255, 255, 255); // white
		else if ( index == 4 ) 
			m_clrLine  = Color.rgb(255, 0, 0); // red
		else if ( index == 5 ) 
			m_clrLine  = Color.rgb(0, 255, 0); // green
		else if ( index == 6 ) 
			m_clrLine  = Color.rgb(0, 0, 255); // blue
		else if ( index == 7 ) 
			m_clrLine  = Color.rgb(255, 255, 0); // yellow
		else if ( index == 8 ) 
			m_clrLine  = Color.rgb(0, 255, 255); 
		else if ( index == 9 ) 
			m_clrLine  = Color.rgb(255, 0, 255);
		else if ( index == 10 ) 
			m_clrLine  = Color.rgb(113, 143, 143);
		else if ( index == 11 ) 
			m_clrLine  = Color.rgb(16, 97, 163);
		else if ( index == 12 ) 
			m_clrLine  = Color.rgb(80, 66, 92);
		else if ( index == 13 ) 
			m_clrLine  = Color.rgb(94, 63, 48);
		else if ( index == 14 ) 
			m_clrLine  = Color.rgb(245, 99, 86);
		else if ( index == 15 ) 
			m_clrLine  = Color.rgb(93, 125, 77);
		else if ( index == 16 ) 
			m_clrLine  = Color.rgb(182, 33, 107);			
		else if ( index == 17 ) 
			m_clrLine  = Color.rgb(46, 165, 252);
		else if ( index == 18 ) 
			m_clrLine  = Color.rgb(130, 123, 0);
		else if ( index == 19 ) 
			m_clrLine  = Color.rgb(166, 126, 133);
		
		// red and blue swapped for the native side
		int nRGBColor = Color.rgb(Color.blue(m_clrLine), Color.green(m_clrLine), Color.red(m_clrLine));
		
		// Example: (245,99,86) is sent as Color.rgb(86,99,245).
		m_ctb.nativeColorValue(0, nRGBColor);
		m_ctb.setColor(0, nRGBColor);
		
		postInvalidate();
		m_ctb.btnInvalidate();
		
	}
	
	
	public boolean onTouch(View v, MotionEvent event) {
		// Only a down event selects; strict bounds checks exclude a swatch's edge line and the
		// gaps between swatches.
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
			
			
			// The two grids do not overlap, so at most one loop finds a hit.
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
		// The touch is reported as not consumed.
		return false;
	}
	

}
