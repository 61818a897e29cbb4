/*
 * Draws a status message as text centred on a translucent rounded box with a white glow, using the
 * Paint it is given. Drawing is skipped while the first flag is set or status use is off, so
 * callers clear the first flag and set the text and layer size before it draws. setShow only
 * stores a value.
 */
package oz.viewer.ui.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class AStatusDrawView extends View {
	String text;
	Paint paint = null;
	Paint shadowPaint = null;
	boolean _isFirst = true;
	private boolean isShow = false;
	private boolean m_useStatus = false;
	public AStatusDrawView(Context _mContext, Paint _paint, boolean useStatus) {
		super(_mContext);
		paint = _paint;
		shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		shadowPaint.setColor(0xcc4c4c4c);
		shadowPaint.setShadowLayer(2.5f, 0, 0, 0xccffffff);
		m_useStatus = useStatus;
	}
	
	public void setUseStatus(boolean useStatus) {
		m_useStatus = useStatus;
	}
	
	public boolean isFirst() {
		return _isFirst;
	}

	public void setFirst(boolean isFirst) {
		_isFirst = isFirst;
	}
	
	int width;
	int height;
	public void setText(String _text) {
		text = _text;
	}

	 
	public void setShow( boolean _isShow ) {
		isShow = _isShow;
	}
	
	public void setLayer( int _width, int _height ) {
		width = _width;
		height = _height;
	}
	@Override
	public void onDraw(Canvas canvas) {
		if ( _isFirst ) {
			return;
		}
		if ( !m_useStatus ) {
			return;
		}
		float _padding = 5;
		// text must be set before a draw that passes both checks, since it is measured here.
		float textWidth = paint.measureText( text );
		// center the text within the layer size
		float _textLeft = (width-textWidth)/2;
		// The text is centred in the size set by setLayer, while the box uses the view's own size.
		float _textTop = (height - paint.getTextSize()) /2;
		
		canvas.save();
		
		canvas.drawRoundRect(new RectF( _padding * 0.5f, _padding * 0.5f, getWidth() -_padding, getHeight() - _padding), _padding*2, _padding*2, shadowPaint);
		
		// Turns the top edge into a baseline: with height 40 and text size 20, _textTop is 10 and
		// the text is drawn at 26.
		canvas.drawText(text, _textLeft, _textTop + paint.getTextSize() - 4, paint);
		
		canvas.restore();
	}	
}
