/*
 * Voice recorder input component that keeps recorded audio as bytes and exchanges it with native
 * code as a "data:<mime>;base64," string. When in eform mode and enabled, a click notifies native
 * code and opens an OZVoiceDialog in a square Dialog. setVoiceData stores new audio, reports it to
 * native code and invalidates the sibling OZPageView. realDraw fills the background and draws one
 * caption: m_text1 while there is no audio and m_text2 once there is.
 */
package oz.client.shape.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import oz.main.OZPageView;
import oz.main.OZStorage;

public class ICVoiceRecorderWnd extends OZInputComponent {
	
	/**
	 * Default MIME type; a decoded data URI replaces it, and Base64Encode puts it in the prefix.
	 */
	String m_mimeType = "audio/mp4a-latm";
	/**
	 * Null means no audio, which selects m_text1 as the caption.
	 */
	public byte[] m_data = null;
	String m_text1;
	String m_text2;
	int m_gravity;
	int m_bgColor;
	int m_textColor;
	boolean m_isEform;
	boolean m_isTransparent;
	
	public ICVoiceRecorderWnd(Context context) {
		super(context);
		m_isTransparent = false;
		m_inputControlType = VOICERECORDER;
		bringToFront();
		realDraw_paint = new Paint();
	}
	
	protected void setComponentGravity(int gravity, boolean isEform) {
		m_gravity = gravity;
		m_isEform = isEform;
	}
	
	protected void setComponentText(String text1, String text2) {
		m_text1 = text1;
		m_text2 = text2;
	}

	protected void setComponentData(String data) {
		m_data = Base64Decode(data);
	}

	protected void setComponentColor(int bgColor, int textColor) {
		// Swaps the lowest and third bytes, turning 0x00BBGGRR into 0x00RRGGBB, then forces alpha
		// FF: 0x0000FF becomes 0xFFFF0000.
		bgColor = (bgColor&0x000000FF)<<16|(bgColor&0x0000FF00)|(bgColor&0x00FF0000)>>16; // RRGGBB
		bgColor = bgColor|0xFF000000; 
		textColor = (textColor&0x000000FF)<<16|(textColor&0x0000FF00)|(textColor&0x00FF0000)>>16; // RRGGBB
		textColor = textColor|0xFF000000;
		m_bgColor = bgColor;
		m_textColor = textColor;
	}

	public native void nativeOnClick();
	
	// Click Event
	public void onClick() {
		if(!m_isEform) return;
		
		if(m_isEnabled) {
			nativeOnClick();
			
			Dialog dialog =new Dialog(getContext());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			OZVoiceDialog voice_dialog = new OZVoiceDialog(getContext(), dialog, this);
			// The dialog is 420 by 420 pixels at a scaled density up to 1.5, and 480 by 480
			// otherwise.
			if(OZStorage.m_scaledDensity <= 1.5)
				dialog.setContentView(voice_dialog, new LinearLayout.LayoutParams(420, 420));
			else
				dialog.setContentView(voice_dialog, new LinearLayout.LayoutParams(480, 480));
			dialog.show();
		}
	}
	
	public native void nativeOnVoiceRecorderData(String data);
	
	// 녹음 컴포넌트를 화면에 그린다.
	@Override
	public void realDraw(Canvas canvas, float left, float top, float right,
			float bottom, float scale, int fontsize, Typeface typeface) {
		setComponentBounds(left, top, right, bottom, scale);
		canvas.save();
		canvas.clipRect(left, top, right, bottom);
		
		String data = m_text1;
		if(m_data!=null)
			data = m_text2;
		
		realDraw_paint.setAntiAlias(false);
		// The background is filled unless the component is in eform mode and transparent.
		if(!m_isEform) {
			realDraw_paint.setColor(m_bgColor);
			canvas.drawRect(left, top, right, bottom, realDraw_paint);
		} else if(m_isEform && !m_isTransparent) {
			realDraw_paint.setColor(m_bgColor);
			canvas.drawRect(left, top, right, bottom, realDraw_paint);
		}
		
		float textSize = Math.abs(fontsize * scale);
		realDraw_paint.setAntiAlias(true);
		realDraw_paint.setColor(m_textColor);
		realDraw_paint.setTypeface(typeface);
		realDraw_paint.setTextSize(textSize);
		
		// Vertical gravity
	    int vGravity = m_gravity&Gravity.VERTICAL_GRAVITY_MASK;
	    // Baseline used when no vertical gravity matches: text size minus descent, not offset by
	    // top.
	    float y = textSize - realDraw_paint.descent();
	    switch(vGravity) {
		// bottom
		case Gravity.BOTTOM : {
			y = bottom - realDraw_paint.descent();
		}
		break;
		// middle
		case Gravity.CENTER_VERTICAL : {
			float center = (top + (bottom - top) / 2.0f);
			y = center + realDraw_paint.descent();
		}
		break;
		// top
		case Gravity.TOP : {
			y = top + textSize;
		}
		break;
		default: {
		}
	    }
	    
		int hGravity = m_gravity&Gravity.HORIZONTAL_GRAVITY_MASK;
		// x stays 0 when no horizontal gravity matches.
		float x = 0.0f;
		
		switch(hGravity) {		
		case Gravity.LEFT : { //toleft
			x = left;
		}
		break;
		case Gravity.CENTER_HORIZONTAL :
		case Gravity.CENTER : { //tocenter
			// Centers the text in the box: for a box from 0 to 100 and text 40 wide, x is 30.
			x = left + (right - left + x - realDraw_paint.measureText(data)) / 2.0f;
		}
		break;	
		case Gravity.RIGHT : { //toright
			x = right - realDraw_paint.measureText(data);
		}
		break;
		default: {
		}
		}

		canvas.drawText(data, x, y,realDraw_paint);
		canvas.restore();
	}
	
	public void setVoiceData(byte[] _data) {
		m_data = _data;
		
		nativeOnVoiceRecorderData(Base64Encode(m_data));
		
		// Finds the first OZPageView among the parent's children and redraws it, so the caption
		// switches to m_text2.
		if(getParent() instanceof ViewGroup) {
			FrameLayout fl = (FrameLayout)getParent();
			int cnt = fl.getChildCount();
			for(int i=0; i<cnt; i++) {
				View child = fl.getChildAt(i);
				if(child instanceof OZPageView) {
					child.invalidate();
					break;
				}
			}
		}
	}
	
	public String Base64Encode(byte[] data) {
		String ret = "";
		if(data==null) return ret;
		
		// Base64.DEFAULT inserts line breaks into long output.
		ret = "data:"+m_mimeType+";base64,"+Base64.encodeToString(data, Base64.DEFAULT);
		return ret;
	}
	
	public byte[] Base64Decode(String data) {
		byte[] ret = null;
		// Null or empty input yields null, meaning no audio.
		if(data==null || "".equals(data)) return ret;
		
		if(data.startsWith("data:")) {
			int idx = data.indexOf(";base64,");
			// A "data:" string without ";base64," leaves the result null and the MIME type
			// unchanged.
			if(idx>0) {
				m_mimeType = data.substring("data:".length(), idx);
				ret = Base64.decode(data.substring(idx+";base64,".length()), Base64.DEFAULT);
			}
		} else {
			// Plain base64 without a prefix is decoded as is, keeping the current MIME type.
			ret = Base64.decode(data, Base64.DEFAULT);
		}
		return ret;
	}
	
	/**
	 * When true in eform mode, realDraw skips the background fill.
	 */
	protected void setComponentTransparent(boolean isTransparent) {
		m_isTransparent = isTransparent;
	}
}
