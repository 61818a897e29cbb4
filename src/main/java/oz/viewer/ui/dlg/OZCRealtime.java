/*
 * Builds a hidden two-row overlay panel for setting a refresh period in hours, minutes and
 * seconds, and for starting, stopping or triggering a refresh; each button forwards to a native
 * callback. Callers construct it, call init() once to build the views, then toggle it with
 * setShow(); init() leaves the panel invisible. Other code drives its state through integer
 * component IDs: setComponentEnable and getComponentEnable address the three buttons, while
 * setComponentText and getComponentText address the three period fields. Visibility is mirrored in
 * a static flag that every instance shares.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

public class OZCRealtime extends FrameLayout {
	/**
	 * Static, so one flag serves all instances; the constructor, setShow and the close button each
	 * overwrite it, and isShow reads it rather than the view's own visibility.
	 */
	public static boolean isRefreshShow = false;
	EditText hour = null;
	EditText min = null;
	EditText sec = null;
	Button startBtn = null;
	Button stopBtn = null;
	Button refreshBtn = null;
	LinearLayout refreshLayout = null;
	Context m_context;
	
	/**
	 * IDs 1–3 select buttons and 4–6 select period fields, and they form the contract for the
	 * component getters and setters; setters ignore any other value, and getters return false or
	 * an empty string for it.
	 */
	private final int i_btnStart = 1;
	private final int i_btnStop = 2;
	private final int i_btnRefresh = 3;
	private final int i_strHour = 4;
	private final int i_strMin = 5;
	private final int i_strSec = 6;
	
	public OZCRealtime(Context context) {
		super(context);
		m_context = context;
		// Creating a new panel resets the shared flag even if another instance is showing.
		isRefreshShow = false;
	}
	
	/**
	 * Returns true only while init() has not yet built the layout, because init() assigns
	 * refreshLayout first.
	 */
	public boolean isInit() {
		if(refreshLayout != null) return false; 
		return true;
	}
	
	/**
	 * Returns early on repeat calls, so the views and listeners are built once per instance.
	 */
	public void init() {
		if(refreshLayout != null) {
			return;
		}
		
		refreshLayout = new LinearLayout(m_context);
		refreshLayout.setBackgroundColor(Color.TRANSPARENT); 
		refreshLayout.setOrientation(LinearLayout.VERTICAL);
		refreshLayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		
		LinearLayout hLayout = new LinearLayout(m_context);
		hLayout.setOrientation(LinearLayout.HORIZONTAL);
		hLayout.setBackgroundColor(-1427050256);
		hLayout.setGravity(Gravity.CENTER_VERTICAL);
		
		TextView tv = new TextView(m_context);
		tv.setTextColor(Color.BLACK);
		tv.setText("  " + OZAndroidResource.getResource("realtime.dlg.period.label") + " : ");
		
		// Each field starts at "0" and is given the numeric input type; a background alpha of 150
		// lets the bar's color show through.
		hour = new EditText(m_context);
		hour.setSingleLine(true);
		hour.setFocusableInTouchMode(true);
		hour.setText("0");
		hour.setInputType(InputType.TYPE_CLASS_NUMBER);
		hour.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		hour.getBackground().setAlpha(150);
		
		TextView hourLabel = new TextView(m_context);
		hourLabel.setText(OZAndroidResource.getResource("realtime.dlg.hour.label") + " ");
		hourLabel.setTextColor(Color.BLACK);
		
		min = new EditText(m_context);
		min.setSingleLine(true);
		min.setFocusableInTouchMode(true);
		min.setText("0");
		min.setInputType(InputType.TYPE_CLASS_NUMBER);
		min.getBackground().setAlpha(150);
		min.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		
		TextView minLabel = new TextView(m_context);
		minLabel.setText(OZAndroidResource.getResource("realtime.dlg.min.label") + " ");
		minLabel.setTextColor(Color.BLACK);
		
		sec = new EditText(m_context);
		sec.setSingleLine(true);
		sec.setFocusableInTouchMode(true);
		sec.setText("0");
		sec.setInputType(InputType.TYPE_CLASS_NUMBER);
		sec.getBackground().setAlpha(150);
		sec.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		
		TextView secLabel = new TextView(m_context);
		secLabel.setText(OZAndroidResource.getResource("realtime.dlg.sec.label") + " ");
		secLabel.setTextColor(Color.BLACK);
		
		// Created here, but its click handler is attached only after the layout exists, because
		// that handler hides the keyboard through the three fields.
		final ImageButton close = new ImageButton(m_context);
		close.setBackgroundColor(Color.TRANSPARENT);
		close.setPadding(close.getPaddingLeft(), 10, 10, close.getPaddingBottom());
		// If the icon asset cannot be loaded, the button keeps no image and the panel is still
		// built.
		try {
			String path = "resource/close@1.5.png";
			Drawable drawable = OZStorage.getDrawable(
					this.getResources().getAssets().open(OZStorage.getImagePath(path)));
			drawable.setAlpha(220);
			close.setImageDrawable(drawable);
		} catch(Exception e) {
			
		} 
		
		// With FILL_PARENT widths, the weights split the row: the period label gets 0.1 and each
		// of the other seven views gets 0.13.
		hLayout.addView(tv, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.1f));
		hLayout.addView(hour, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.13f));
		hLayout.addView(hourLabel, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.13f));
		hLayout.addView(min, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.13f));
		hLayout.addView(minLabel, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.13f));
		hLayout.addView(sec, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.13f));
		hLayout.addView(secLabel, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.13f));
		hLayout.addView(close, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.13f));
		
		refreshLayout.addView(hLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT));
		
		LinearLayout h2Layout = new LinearLayout(m_context);
		h2Layout.setOrientation(LinearLayout.HORIZONTAL);
		h2Layout.setBackgroundColor(-1427050256);
		h2Layout.setGravity(Gravity.CENTER_VERTICAL);
		
		refreshBtn = new Button(m_context);
		refreshBtn.setText(OZAndroidResource.getResource("realtime.dlg.refresh.label"));
		refreshBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Posting defers the native refresh call to a later pass of the view's message
				// queue instead of running it inside the click dispatch.
				post(new Runnable() {
					@Override
					public void run() {
						nativeOnBtnRefresh();
					}
				});
				
			}
		});
		
		startBtn = new Button(m_context);
		startBtn.setText(OZAndroidResource.getResource("realtime.dlg.start.label"));
		startBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nativeOnOK();
			}
		});
		
		stopBtn = new Button(m_context);
		stopBtn.setText(OZAndroidResource.getResource("realtime.dlg.stop.label"));
		// Stop starts disabled; only setComponentEnable with the stop ID turns it on.
		stopBtn.setEnabled(false);
		stopBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nativeOnStop();
			}
		});
		
		h2Layout.addView(refreshBtn, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.25f));
		// The empty TextView is a spacer, so the four equal 0.25 weights put refresh on the left
		// and start and stop on the right.
		h2Layout.addView(new TextView(m_context), new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.25f));
		h2Layout.addView(startBtn, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.25f));
		h2Layout.addView(stopBtn, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.25f));
		
		refreshLayout.addView(h2Layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT));
		
		OZUtilView.addComponentSeperaterView(m_context, refreshLayout);
		addView(refreshLayout,new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT, Gravity.LEFT|Gravity.TOP));
		
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the panel, clears the shared flag, dismisses the soft keyboard for each
				// field's window, and only then reports the close to native code.
				isRefreshShow = false;
				setVisibility(View.INVISIBLE);
				
				InputMethodManager imm = (InputMethodManager) hour.getContext().
						getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(hour.getWindowToken(), 0); 
				
				imm = (InputMethodManager) min.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(min.getWindowToken(), 0); 
				
				imm = (InputMethodManager) sec.getContext().	getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(sec.getWindowToken(), 0); 
				
				nativeOnRefreshClose();
			}
		});
		
		// Brighten the close icon while pressed and restore it on release
		close.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Swaps in a fresh copy of the icon at full alpha while pressed and at 220 on
				// release; a cancelled gesture leaves the pressed copy in place.
				if(event.getAction()==MotionEvent.ACTION_DOWN) {
					try {
						String path = "resource/close@1.5.png";
						Drawable close_drawable = OZStorage.getDrawable(
								getResources().getAssets().open(OZStorage.getImagePath(path)));
						close_drawable.setAlpha(255);
						close.setImageDrawable(close_drawable);
					} catch(IOException be) {
						
					}
				} else if(event.getAction()==MotionEvent.ACTION_UP){
					try {
						String path = "resource/close@1.5.png";
						Drawable close_drawable = OZStorage.getDrawable(
								getResources().getAssets().open(OZStorage.getImagePath(path)));
						close_drawable.setAlpha(220);
						close.setImageDrawable(close_drawable);
					} catch(IOException be) {
						
					}
				}
				
				// Returning false leaves the event unconsumed, so the click listener still fires
				// on release.
				return false;
			}
		}); 
		
		// The panel is built hidden; setShow(true) is needed to display it.
		this.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Showing also brings the panel to the front of its parent's child order so it draws above its
	 * siblings.
	 */
	public void setShow(boolean isShow) {
		if(isShow) {
			this.setVisibility(View.VISIBLE);
			this.bringToFront();
		} else
			this.setVisibility(View.INVISIBLE);
		
		isRefreshShow = isShow;
	}
	
	public boolean isShow() {
		return isRefreshShow;
	}
	
	/**
	 * Requires init() to have run, since the buttons are null before that.
	 */
	public void setComponentEnable(int compID, boolean isEnabled) {
		switch(compID) {
			case i_btnStart:
				startBtn.setEnabled(isEnabled);
				break;
			case i_btnStop:
				stopBtn.setEnabled(isEnabled);
				break;
			case i_btnRefresh:
				refreshBtn.setEnabled(isEnabled);
				break;
		}
	}
	
	/**
	 * Unknown IDs, including the text-field IDs 4–6, return false.
	 */
	public boolean getComponentEnable(int compID) {
		switch(compID) {
			case i_btnStart:
				return startBtn.isEnabled();
			case i_btnStop:
				return stopBtn.isEnabled();
			case i_btnRefresh:
				return refreshBtn.isEnabled();
		}
		
		return false;
	}
	
	/**
	 * Unknown IDs do nothing, and the text is stored as given without a numeric check.
	 */
	public void setComponentText(int compID, String str) {
		switch(compID) {
			case i_strHour:
				hour.setText(str);
				break;
			case i_strMin:
				min.setText(str);
				break;
			case i_strSec:
				sec.setText(str);
				break;
		}
	}
	
	/**
	 * Returns the field's trimmed text when it parses as a double, else "0". For example, " 12 "
	 * gives "12" and "1.5" gives "1.5", while "abc" or an empty field gives "0" because
	 * parseDouble throws and the catch supplies the default. Any other ID returns "".
	 */
	public String getComponentText(int compID) {
	    String temp = "";
	    switch(compID) {
	        case i_strHour:
	        {
	            try {
    	            temp = hour.getText().toString().trim();
    	            Double.parseDouble(temp);
    	            if("".equals(temp.trim())) {
    	                return "0";
    	            }
    	            return temp.trim();
    	        } catch(Throwable t) {
    	            return "0";
    	        }
            }
            case i_strMin:
            {
                try {
                    temp = min.getText().toString().trim();
                    Double.parseDouble(temp);
                    if("".equals(temp.trim())) {
                        return "0";
                    }
                    return temp.trim();
                } catch(Throwable t) {
                    return "0";
                }
            }
            case i_strSec:
            {
                try {
                    temp = sec.getText().toString().trim();
                    Double.parseDouble(temp);
                    if("".equals(temp.trim())) {
                        return "0";
                    }
                    return temp.trim();
                } catch(Throwable t) {
                    return "0";
                }
            }
        }
        return "";
	}
	
	/**
	 * Declared native, so a JNI implementation must be loaded before any button is clicked; these
	 * four calls are the panel's only outbound calls.
	 */
	public native void nativeOnOK();
	public native void nativeOnStop();
	public native void nativeOnBtnRefresh();
	public native void nativeOnRefreshClose();
}
