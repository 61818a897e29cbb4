/*
 * An on-page text field that lays a real EditText over a drawn page while the user edits, and
 * paints the field's text onto the page canvas at other times. onClick drives the lifecycle:
 * touch-down positions and attaches the EditText and closes sibling editors, and touch-up reveals
 * it and asks for the soft keyboard. Losing focus, a keyboard hide detected in onSizeChanged, or
 * removeFromParent take it down again. Edits flow through the TextWatcher to native callbacks and
 * repaint the sibling page view, while realDraw re-syncs bounds and text size on every draw. The
 * isShow, mShownKeyboard and forceBorder flags are shared by all these paths.
 */
package oz.client.shape.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.FrameLayout;

import oz.main.OZPageView;

/**
 * Touches on this view are handed on to the sibling page view; taps reach the field through
 * onClick, which that page is expected to call.
 */
public class ICEditWnd extends OZInputComponent implements OnTouchListener {
	private final int KEYBOARD_ENGLISH = 1;
	private final int KEYBOARD_NUMERIC = 2;
	/**
	 * m_type value for which onClick never shows the built-in editor and calls nativeExternal on
	 * touch-up instead.
	 */
	private final int KEYBOARD_EXTERNAL = 113;
	private int borderType = 0;
	/**
	 * Starts at -1 so that the first keyboardTypeSetting call with any non-negative type applies
	 * an input type.
	 */
	private int oldm_type = -1;
	/**
	 * Child view that is added while editing and removed again by removeEditText; its onMeasure
	 * reports the stored size when given the marker.
	 */
	public final EditText editText;
	private int m_type;
	private boolean m_isMultiLine = true;
	/**
	 * Size from the last _setComponentBounds run; m_width also sets the free space used by the
	 * padding methods.
	 */
	int m_width;
	int m_height;
	/**
	 * A value of 0 or less means no length filter is installed.
	 */
	int m_maxLength;
	boolean m_isShowPasswordChar;
	boolean oldm_isShowPasswordChar;
	private float m_textSize;
	private int bgColor;
	private int textColor;
	private boolean isTransparent = true;

	/**
	 * Half of the EditText's default padding, taken once in the constructor; pl drives horizontal
	 * padding and pt drives line spacing in drawText.
	 */
	float pl;
	float pr;
	float pt;
	float pb;
	
	/**
	 * Ensures textWatcherInput is added only once, whether setComponentFocus or onClick attaches
	 * it first.
	 */
	boolean isChangedListener;
	
	/**
	 * Both are set by setComponentText and choose the small vertical nudges drawText applies to
	 * each line.
	 */
	int m_comHeight;
	int m_compatibility;
	
	/**
	 * Reused on every realDraw call for the clip and background rectangles.
	 */
	RectF comRectF;
	
	public ICEditWnd(Context context) {
		super(context);
        m_inputControlType = EDITBOX;
		editText = new EditText(context){

			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				// 99999 is the marker passed by _setComponentBounds to force the stored size
				if (widthMeasureSpec == 99999) {
					setMeasuredDimension(m_width, m_height);
				} else
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}

		};
		editText.setInputType(InputType.TYPE_NULL);
		editText.setFocusable(true);
		// IME_FLAG_NO_EXTRACT_UI stops the input method from opening its full-screen extract
		// editor, so typing stays in the overlaid field.
		editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		editText.setClickable(true);
		
		// getPadding* returns an int, so this is integer division: a padding of 13 gives 6.0.
		pl = editText.getPaddingLeft()/2;
		pt = editText.getPaddingTop()/2;
		pr = editText.getPaddingRight()/2;
		pb = editText.getPaddingBottom()/2;
		
			
		bringToFront();
		forceBorder = false;
		// This paint both draws the field and measures text in setEditTextPadding and getPadding,
		// so those measurements follow the typeface and size last set by realDraw.
		realDraw_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		comRectF = new RectF();
	}

	/**
	 * Outside compatibility mode the TOP bits are OR-ed in, so a CENTER_VERTICAL request (0x10)
	 * turns into TOP (0x30).
	 */
	protected void setComponentGravity(final int gravity, boolean isCompatibility) {
		if(isCompatibility){
			editText.setGravity(gravity);
		}else{
			editText.setGravity(gravity | Gravity.TOP);
		}
	}
	
	/**
	 * Runs on the UI thread through post. It stores the size, gives the EditText absolute layout
	 * params, lays it out, then measures it with the marker so onMeasure keeps the stored size.
	 * Bounds (10,20,110,50) give m_width 100 and m_height 30. If this container has not been laid
	 * out yet (width 0), it sizes itself to the parent so the child can show.
	 */
	private void _setComponentBounds(final int left, final int top, final int right, final int bottom) {
		post(new Runnable() {
			
			@Override
			public void run() {
				m_width = right - left;
				m_height = bottom - top;
				editText.setLayoutParams(new AbsoluteLayout.LayoutParams(m_width, m_height, left, top));
				editText.layout(left, top, right, bottom);
				editText.measure(99999, 99999);
				if (getWidth() == 0 && getParent() instanceof ViewGroup) {
					layout(0, 0, ((ViewGroup) getParent()).getWidth(), ((ViewGroup) getParent()).getHeight());
				}
			}
		});
		
	}

	private final Handler mHandler = new Handler();
	/**
	 * Sets the text, records the height and compatibility values for drawText, and installs a
	 * length filter. If the preset text is longer than the maximum, the filter is widened to the
	 * current length: max 5 with 8 characters gives LengthFilter(8), so the text is kept and only
	 * growth past 8 is blocked.
	 */
	protected void setComponentText(String text, int compHeight, int compatibility) {
		try{
			editText.setText(text);

			m_comHeight = compHeight;
			m_compatibility = compatibility;
			
			if(m_maxLength > 0){
				InputFilter[] filterArray = new InputFilter[1];
				if(editText.length() <= m_maxLength){
					filterArray[0] = new InputFilter.LengthFilter(m_maxLength);
				}else{
					filterArray[0] = new InputFilter.LengthFilter(editText.length());
				}
				editText.setFilters(filterArray);
			}
		}catch(Throwable e){
			Log.e("OZViewer", "setComponentText="+e.getLocalizedMessage(), e);
		}
	}

	/**
	 * Posted to the UI thread; m_textSize is in pixels, already scaled by realDraw.
	 */
	private void _setComponentTextSize() {
		post(new Runnable() {
			
			@Override
			public void run() {
				editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_textSize);
		
			}
		});
	}

	@Override
	public void setComponentEnabled(boolean isEnabled) {
		super.setComponentEnabled(isEnabled);
		// A disabled EditText makes onClick return at once, so the field ignores taps.
		editText.setEnabled(isEnabled);
	}

	@Override
	public void removeFromParent() {
	    // Hides the keyboard and closes the editor first. The EditText and then this view are
	    // removed from their parents 200 ms later on the UI thread.
	    flushInputControls();
		if (getParent() instanceof ViewGroup) {
			postDelayed(new Runnable() {
				@Override
				public void run() {
					if (getChildCount() > 0) {
						removeView(editText);
					}
					if (ICEditWnd.this != null) {
						if (getParent() != null)
							((ViewGroup) getParent()).removeView(ICEditWnd.this);
					}
				}
			}, 200);
		}
	}

	protected void setComponentColor(int bgColor, int textColor) {
		// colors arrive as 0xBBGGRR; swap to 0xRRGGBB and make opaque
		if (bgColor != 0) {
			bgColor = (((bgColor >> 0) & 0xFF) << 16) | (bgColor & 0xFF00) | (((bgColor >> 16) & 0xFF) << 0);
			bgColor = (0xFF << 24) | bgColor;
		}
		textColor = (((textColor >> 0) & 0xFF) << 16) | (textColor & 0xFF00) | (((textColor >> 16) & 0xFF) << 0);
		textColor = (0xFF << 24) | textColor;
		if (editText != null) {
			isTransparent = true;
			editText.setBackgroundDrawable(getBackgroundDrawable(bgColor));
			editText.setTextColor(textColor);
			// Replaced on each call. On losing focus it tells native code, calls UpdateValue and
			// clears isShow so realDraw paints the text again; on gaining focus it recomputes the
			// padding.
			editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {       
			    public void onFocusChange(View v, boolean hasFocus) { 
			    	nativeOnFocus(hasFocus);
			    	if(hasFocus==false){
						UpdateValue();
			    		isShow = false;
			    	}else{
			    		setEditTextPadding();
			    	}
			    }           
			});
		}
		this.bgColor = bgColor;
		this.textColor = textColor;
	}
	/**
	 * Set when the editor is made invisible, so realDraw still draws a border and
	 * flushInputControls still runs; the close paths clear it.
	 */
	boolean forceBorder = false;
	/**
	 * Passing false keeps the EditText attached but paints its background and text transparent,
	 * and clears isShow so realDraw paints the text on the canvas instead.
	 */
	public void editVisible(boolean v){
		if(v){
			editText.setBackgroundDrawable(getBackgroundDrawable(bgColor));
			editText.setTextColor(textColor);
			setEditTextPadding();
			isShow = true;
			forceBorder = false;
		}else{
			editText.setBackgroundColor(Color.TRANSPARENT);
			editText.setTextColor(Color.TRANSPARENT);
			isShow = false;
			forceBorder = true;
		}
	}
	/**
	 * Two layers: the bottom one is black only for borderType 1 with a non-zero color, and the top
	 * is the fill inset by 1 px, so the black shows as a 1 px frame. A color of 0 gives a
	 * see-through background.
	 */
	private Drawable getBackgroundDrawable(final int bgColor) {
		Drawable drawable[] = new Drawable[2];
		ColorDrawable d = new ColorDrawable(bgColor);
		if (bgColor == 0)
			drawable[0] = new ColorDrawable(Color.TRANSPARENT);
		else if (borderType == 1)
			drawable[0] = new ColorDrawable(Color.BLACK);
		else
			drawable[0] = new ColorDrawable(Color.TRANSPARENT);

		drawable[1] = new InsetDrawable(d, 1);
		return new LayerDrawable(drawable);
	}

	/**
	 * Focuses the field from code rather than by touch. It attaches the watcher once and adds the
	 * EditText if missing, using bounds from the last _setComponentBounds call. It then applies
	 * the keyboard type, requests focus, shows the soft keyboard, closes the other editors in the
	 * same FrameLayout and registers itself with the page view.
	 */
	protected void setComponentFocus(boolean focus) {
		if(isChangedListener==false){
			editText.addTextChangedListener(textWatcherInput);
			isChangedListener = true;
		}
		isShow = true;
		isTransparent = true;
		if (getChildCount() == 0) 
		{
			_setComponentTextSize();
			addView(editText);
		} 
		
			keyboardTypeSetting();
			editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
			// Password fields skip this because keyboardTypeSetting has already forced them to a
			// single line.
			if (m_isShowPasswordChar == false)
				editText.setSingleLine(!m_isMultiLine);
			editText.requestFocus();
			InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
			
		ViewParent vp = getParent();
		if (vp instanceof FrameLayout) {
			FrameLayout fl = (FrameLayout) vp;
			int cnt = fl.getChildCount();
			for (int i=0; i<cnt; i++) {
				View child = fl.getChildAt(i);
				if (child instanceof ICEditWnd) {
					ICEditWnd eWnd = (ICEditWnd) child;
					if (eWnd != this )
						eWnd.keyboardClose() ;
				}else if(child instanceof OZPageView){
					((OZPageView)child).setShowEdit(this);
				}
			}
		}
	}

	/**
	 * Stores the settings and applies them at once; keyboardTypeSetting only changes the input
	 * type when the type or password flag differs from the last applied values.
	 */
	protected void setComponentKeyboardType(int type, boolean isMultiLine, int maxLength, boolean isShowPasswordChar) {
		m_type = type;
		m_isMultiLine = isMultiLine;
		m_maxLength = maxLength;
		m_isShowPasswordChar = isShowPasswordChar;
		keyboardTypeSetting();
		if (m_isShowPasswordChar == false)
			editText.setSingleLine(!m_isMultiLine);
		editText.setFocusableInTouchMode(true);
	}

	protected void setComponentBorderType(final int type) {
		borderType = type;
	}


	public void flushInputControls() {
		// Acts only while the editor is shown or a border is forced. Since keyboardClose clears
		// both flags, a second call does nothing.
		if (isShow || forceBorder) {
			isShow = false;
			mShownKeyboard = false;
			InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			nativeOnFocus(false);
			keyboardClose();
		}
	}

	
	protected int getSelectionStart() {
		return editText.getSelectionStart();
	}

	protected int getSelectionEnd() {
		return editText.getSelectionEnd();
	}

	/**
	 * Clamps to the text length: with 5 characters, (2,-1) becomes (2,5) and (7,9) becomes (5,5).
	 * A negative start is not clamped, and any exception from setSelection is ignored.
	 */
	protected void setSelection(int start, int end) {
		int textLen = editText.getText().length();
		if (start > textLen)
			start = textLen;
		if (end < 0)
			end = textLen;
		else if (end > textLen)
			end = textLen;
		try {
			editText.setSelection(start, end);
		} catch (Exception e) {

		}
	}

	/**
	 * These four are implemented in native code and need the native library loaded before they are
	 * called.
	 */
	public native void nativeOnChange(String newText);

	public native void nativeOnMoveComponent();

	public native void nativeOnFocus(boolean on);

	public native void nativeExternal();
	
	int GAP = -1;
	/**
	 * Stores once the height difference between the visible display and this view,
	 * used as the baseline for detecting the soft keyboard.
	 * @param h
	 */
	public void setGAP(int h)
	{
		// Measured only once. Example: display height 1920, status bar 48 and view height 1800
		// give GAP 72. A later height of 1100 then yields 772 - 72 = 700 in
		// onGingerbreadSizeChanged, read as a shown keyboard.
		if(GAP == -1)
		{
			Activity activity = (Activity) getContext();
			
			int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
			Rect rect = new Rect();
			 activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
			 int statusBarHeight = rect.top;
			 

			 GAP = screenHeight - statusBarHeight - h;		
		}

	}
	/**
	 * Set when a height drop is detected and cleared when the keyboard hides or on flush; onClick
	 * reads it to decide whether to ask for the keyboard again.
	 */
	public boolean mShownKeyboard = false; 	
	public boolean isShow = false;
	
	/**
	 * Set by onClick; its user offsets shift page coordinates into the space where the EditText is
	 * laid out.
	 */
	OZPageView curPageView;
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) 
	{		
		// Keyboard detection by height change runs only from HONEYCOMB on.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			setGAP(h);
			onGingerbreadSizeChanged(w, h);			
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	public void keyboardClose()
	{
		// isTransparent is set here and in several other places, but no shown code reads it.
		if(editText != null)
				isTransparent = true;

		isShow = false;
		// Removal is posted, so the EditText is still attached until the next turn of the message
		// loop.
		removeEditText();
		forceBorder = false;
	}
	public void removeEditText()
	{
		// The child count is checked again inside the runnable, since views may be added or
		// removed before it runs.
		if(getChildCount() == 1 ){
			post(new Runnable() {
				
				@Override
				public void run() {
					if(getChildCount() == 1 )
						removeView(editText);
				}
			});
		}
		forceBorder = false;
	}
	public void onGingerbreadSizeChanged( int w, int h) {
	    Activity activity = (Activity) getContext();
	    Rect rect = new Rect();
	    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
	    int statusBarHeight = rect.top;
	    int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
	    
	    // A drop of more than 100 px beyond GAP counts as a shown keyboard, and less than 100 px
	    // as hidden. Exactly 100 changes nothing. Going from shown to hidden closes the editor.
	    int diffHeight = screenHeight - statusBarHeight - h;
	    diffHeight -= GAP;
	    
	            if(diffHeight > 100 && mShownKeyboard == false)
	                    mShownKeyboard = true;
	            else if(diffHeight < 100 && mShownKeyboard == true)
	            {
	                mShownKeyboard = false;
	                keyboardClose();
	            }

	    // The two nested posts make the page repaint and the refocus run on a later loop turn than
	    // nativeOnMoveComponent.
	    if(isShow)
	    {
	    	post(new Runnable() {
				
				@Override
				public void run() {
					nativeOnMoveComponent();
					post(new Runnable()
					{
						
						@Override
						public void run() {
												ViewParent vp = getParent();
												if (vp instanceof FrameLayout) {
													FrameLayout fl = (FrameLayout) vp;
													int cnt = fl.getChildCount();
													for (int i=0; i<cnt; i++) {
														View child = fl.getChildAt(i);
														if (child instanceof OZPageView) 
														{
															OZPageView pageView = ((OZPageView)child);
															pageView.invalidate();
													
															editText.requestFocus();
															return;
														}
													}
													return;
												}
											}
									});

								}
							});
			 
	    }
	    
	}

	/**
	 * Forwards the event to the first page view found in a parent FrameLayout and returns its
	 * result; otherwise it returns false.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		ViewParent vp = getParent();
		OZPageView pageView = null;
		if (vp instanceof FrameLayout) {
			FrameLayout fl = (FrameLayout) vp;
			int cnt = fl.getChildCount();
			for (int i=0; i<cnt; i++) {
				View child = fl.getChildAt(i);
				if (child instanceof OZPageView) {
					pageView = (OZPageView) child;
					return pageView.dispatchTouchEvent(event);
				}
			}
			return false;
		}
		return false;
	}
	/**
	 * Closes signature pads that show a keyboard and every other editor in the parent FrameLayout.
	 * The page is repainted only if another editor was closed. When GAP is still unset, the page
	 * view is asked to check its input controls first.
	 */
	private void actionDown(OZPageView pageView) {

			if (GAP == -1) // initialize GAP.
				pageView.checkInputControl(pageView.getWidth(), pageView.getHeight());

			ViewParent vp = getParent();
			if (vp instanceof FrameLayout) {
				FrameLayout fl = (FrameLayout) vp;
				int cnt = fl.getChildCount();
				boolean isUpdate = false;
				for (int i=0; i<cnt; i++) {
					View child = fl.getChildAt(i);
					if (child instanceof ICSignPadWnd) {
						ICSignPadWnd sWnd = (ICSignPadWnd) child;
						if (sWnd.mShownKeyboard) {
							sWnd.closeWindow();
						}
					} else if (child instanceof ICEditWnd) {
						ICEditWnd eWnd = (ICEditWnd) child;
						if (eWnd != this) {
							eWnd.keyboardClose();
							isUpdate = true;
						}
					}
				}
				if (pageView != null && isUpdate) {
					pageView.invalidate();
				}
			}
	}

	/**
	 * Always returns false. On touch-down it places the EditText at the component bounds plus the
	 * page's user offsets, attaches it and closes sibling editors. On the first touch-up it
	 * reveals the editor and shows the keyboard; later touch-ups only ask for the keyboard again
	 * if it is hidden. The external type skips all of this and calls nativeExternal on touch-up.
	 */
	public boolean onClick(MotionEvent event, OZPageView pageView) {
		if (editText.isEnabled() == false) {
			return false;
		}
		
		this.curPageView = pageView;
		if (m_type == KEYBOARD_EXTERNAL) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				actionDown(pageView);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				nativeExternal();
			}
			return false;
		}
		if(isChangedListener==false){
			editText.addTextChangedListener(textWatcherInput);
			isChangedListener = true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if(curPageView != null)
					_setComponentBounds((int) m_left +curPageView.getUserOffSetX(), (int) m_top +curPageView.getUserOffSetY(), (int) m_right+curPageView.getUserOffSetX(), (int) m_bottom+curPageView.getUserOffSetY());
				else
					_setComponentBounds((int) m_left, (int) m_top, (int) m_right, (int) m_bottom);
				
				if (getChildCount() == 0) {
					_setComponentTextSize();
					addView(editText);
					pageView.setShowEdit(this);
				}
				actionDown(pageView);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if(isShow==false){
				isShow=true;
				keyboardTypeSetting();
				editText.requestFocus();
				if (m_isShowPasswordChar == false)
					editText.setSingleLine(!m_isMultiLine);
				editText.setFocusableInTouchMode(true);
				InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
				editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
				isTransparent = false;
				pageView.invalidate();
			}else if (mShownKeyboard == false){
				InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
				editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
			}
		}
		return false;
	}

	/**
	 * On each change it reapplies the same length-filter rule as setComponentText, passes the full
	 * text to native code, recomputes the padding and repaints the first sibling page view.
	 */
	TextWatcher textWatcherInput = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
			if(m_maxLength > 0){
				InputFilter[] filterArray = new InputFilter[1];
				if(editText.length() <= m_maxLength){
					filterArray[0] = new InputFilter.LengthFilter(m_maxLength);
				}else{
					filterArray[0] = new InputFilter.LengthFilter(editText.length());
				}
				editText.setFilters(filterArray);
			}
			nativeOnChange(s.toString());
			setEditTextPadding();
			
			if (getParent() instanceof ViewGroup) {
				FrameLayout fl = (FrameLayout)getParent();
				int cnt = fl.getChildCount();
				for (int i=0; i<cnt; i++) {
					View child = fl.getChildAt(i);
					if (child instanceof OZPageView) {
						child.invalidate();
						return;
					}
				}
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void afterTextChanged(Editable s) {
		}
	};
		
	/**
	 * Scale seen in the previous realDraw; m_width is recomputed only on the first draw or when
	 * this changes.
	 */
	float old_scale;

	boolean isFirst = true;
	/**
	 * Called by the page on each draw. It updates the stored bounds, posts new EditText bounds
	 * and, while the editor is shown, takes the rectangle from the live EditText minus the page
	 * offsets so the drawn background matches it. It then fills the background, paints the text
	 * when the editor is hidden, and draws the border.
	 */
	public void realDraw(Canvas canvas, float left, float top, float right, float bottom, float scale, int fontsize, Typeface typeface) {
		boolean isScaleChange = false;
		if(m_scale!=scale){
			isScaleChange = true;
		}
		
		setComponentBounds(left, top, right, bottom, scale);
		
		if(isFirst || old_scale != scale){
			m_width = (int) right - (int)left;
		}
		old_scale = scale;
		if(curPageView != null)
			_setComponentBounds((int) left  + curPageView.getUserOffSetX(), (int) top +curPageView.getUserOffSetY(), (int) right +curPageView.getUserOffSetX(), (int) bottom +curPageView.getUserOffSetY());
		else
			_setComponentBounds((int) left  , (int) top, (int) right, (int) bottom);
		canvas.save();
		m_scale = scale;
		if (isShow){
			left = editText.getLeft(); 
			top = editText.getTop();
			right = editText.getRight();
			bottom = editText.getBottom();
			
			if(curPageView != null){
				left -= curPageView.getUserOffSetX();
				top  -= curPageView.getUserOffSetY();
				right -= curPageView.getUserOffSetX();
				bottom -= curPageView.getUserOffSetY();
			}
				
		}
		realDraw_paint.reset();
		realDraw_paint.setAntiAlias(true);

		realDraw_paint.setColor(bgColor);

		
		// The clip is grown by min(1, scale) on each side so the border stroke is not cut off: 1
		// px at scale 2, 0.5 px at scale 0.5.
		float c = Math.min(1, scale);
		comRectF.set(left - c, top - c, right + c, bottom + c);
		canvas.clipRect(comRectF);
		comRectF.set(left, top, right, bottom);
		canvas.drawRect(comRectF, realDraw_paint);
		
		realDraw_paint.setColor(Color.BLACK);
		// Example: font size 10 at scale 1.5 gives a text size of 15 px.
		m_textSize = Math.round(Math.abs(fontsize * scale));
		if (isFirst) {
			try {
				editText.setTypeface(typeface);
				isFirst = false;
			} catch (Throwable t) {}
		}
		realDraw_paint.setTypeface(typeface);
		realDraw_paint.setTextSize(m_textSize);
		// The EditText's text size is only re-posted when the scale changes; the attach paths also
		// post it.
		if (isScaleChange) {
			_setComponentTextSize();
		}
		// While the editor is shown it draws its own text, so the canvas text is drawn only when
		// it is hidden.
		if (isShow==false) {
			int idx = 0;
			String data = editText.getText().toString();
			if (m_isShowPasswordChar) {
				// In password mode every character is drawn as the DOT character, so the count of
				// dots equals the text length.
				final char DOT = 8226;
				StringBuffer buffer = new StringBuffer();
				for (int i=0; i<data.length(); i++)
					buffer.append(DOT);
				data = buffer.toString();
			}
			String[] lines = null;
			// Empty lines are skipped and do not advance idx, so blank lines take up no vertical
			// space.
			if (m_isMultiLine) {
				lines = data.split("\n");
			} else {
				lines = new String[1];
				lines[0] = data;
			}
			for (int i = 0; i < lines.length; i++) {
				if (lines[i] == null || "".equals(lines[i]))
					continue;
				int gravity = editText.getGravity();
				int vGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
				
				// This default is used when the vertical gravity is none of the three cases. All
				// lines share this base y, and drawText moves each one down by idx.
				float y = m_textSize - realDraw_paint.descent();
				switch (vGravity) {
				case Gravity.CENTER_VERTICAL:
					// Example: top 0, bottom 40, text size 15, descent 3 gives 20 + 7.5 - 3 =
					// 24.5.
					y = top + (bottom - top) / 2f + (m_textSize / 2f) - realDraw_paint.descent();
					break;
				case Gravity.BOTTOM:
					y = bottom - realDraw_paint.descent();
					break;
				case Gravity.TOP:
					y = top + m_textSize ;
					break;
				}
				String text = lines[i];
				float measureText = realDraw_paint.measureText(text);
				float compWidth = (float) Math.ceil(right - left);
				// Single-line text is drawn whole even when too wide, and the clip rectangle cuts
				// it off.
				if (measureText <= compWidth || !m_isMultiLine) {
					idx = drawText(canvas, left, right, realDraw_paint, idx, gravity, y, text, measureText);
					continue;
				}
				// wrap the line at spaces (or characters) to fit the component width
				String fullText = text;
				String preText = "";
				measureText = realDraw_paint.measureText(fullText);
				// The inner loop cuts the line down from the end. With no space it drops one
				// character at a time. With a space it first cuts to just after the last space,
				// then, if still too wide, cuts away that space. Example: "aa bb cc" becomes "aa
				// bb ", then "aa bb", then "aa ".
				while (measureText > compWidth) {
					while (measureText > compWidth) {
						int lastSpace = text.lastIndexOf(" ");
						if (lastSpace == -1) {
							text = text.substring(0, text.length() - 1);
							measureText = realDraw_paint.measureText(text);
						} else {
							if (preText.equals(text)) {
								text = text.substring(0, lastSpace);
								preText = "";
							} else {
								text = text.substring(0, lastSpace + 1);
								preText = text;
							}
							measureText = realDraw_paint.measureText(text);
						}
						if (text == null || text.length() == 0)
							break;
					}
					// A field narrower than one character still takes one character a line.
					if (text.length() == 0) {
						text = fullText.substring(0, 1);
						measureText = realDraw_paint.measureText(text);
					}
					
					idx = drawText(canvas, left, right, realDraw_paint, idx, gravity, y, text, measureText);
					
					// The drawn prefix is removed, and the loop repeats while the rest is still
					// too wide.
					fullText = fullText.substring(text.length());
					measureText = realDraw_paint.measureText(fullText);
					text = fullText;
					if (text == null || text.length() == 0) {
						break;
					}
				}
				// Whatever is left now fits and is drawn as the last wrapped line.
				if (fullText.length() > 0) {
					measureText = realDraw_paint.measureText(fullText);
					text = fullText;
					idx = drawText(canvas, left, right, realDraw_paint, idx, gravity, y, text, measureText);
				}
			}
		}
		// The stroke scales with zoom: 0.21 * 4 gives 0.84 px at scale 4.
		if (borderType == 1 || forceBorder) {
			realDraw_paint.setAntiAlias(true);
			realDraw_paint.setStyle(Style.STROKE);
			realDraw_paint.setStrokeWidth(0.21f * scale);
			canvas.drawRect(new Rect((int)left, (int)top, (int)right, (int)bottom), realDraw_paint);
		}
		canvas.restore();
	}
	
	/**
	 * Draws one line and returns idx + 1, even when nothing is drawn because the live editor is
	 * shown. The x position comes from the horizontal gravity; with no horizontal bits it stays 0.
	 * Centered example: left 10, right 110 and width 60 give x = 10 + 20 = 30.
	 */
	private int drawText(Canvas canvas, float left, float right, Paint p, int idx, int gravity, float y, String text, float measureText) {
		int hGravity = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
		float x = 0;
		switch (hGravity) {
			case Gravity.CENTER_HORIZONTAL:
			case Gravity.CENTER:
				x = (int)left+ (int)(right - left - measureText) / 2f;
				break;
			case Gravity.LEFT:
				x = (int)left + (int)getPadding();
				break;
			case Gravity.RIGHT:
				x = ((int)(right - measureText) - (int)getPadding());
				break;
			default:
				break;
		}
		p.setColor( textColor );
		// Line idx is drawn at y + (pt*0.5*m_scale + m_textSize) * idx. With pt 6, scale 1 and
		// size 15 that is 18 px per line. Fields with m_comHeight of 13 or less are shifted up by
		// 2.5 px on the first line and 2 px on later lines.
		if(m_compatibility==0){
			if(isShow==false||getChildCount()==0){
				if(idx==0){
					if(m_comHeight <= 13)
						canvas.drawText(text, x, y - 2.5f, p);
					else
						canvas.drawText(text, x, y + m_scale*0.5f, p);
				}else{
					if(m_comHeight <= 13)
						canvas.drawText(text, x, y + (pt*0.5f*m_scale + m_textSize) * idx - 2f, p);
					else
						canvas.drawText(text, x, y + (pt*0.5f*m_scale + m_textSize) * idx, p);
				}
			}
		}else{
			// In compatibility mode single-line fields always use the +0.5*scale offset on the
			// first line, and no extra shift on later lines, whatever their height.
			if (isShow==false || getChildCount() == 0) {
				
				if (idx == 0) {
					if (m_isMultiLine == false)
						canvas.drawText(text, x, y + m_scale*0.5f, p);
					else if (m_comHeight <= 13) {
						canvas.drawText(text, x, y - 2f, p);
					} else {
						canvas.drawText(text, x, y + m_scale*0.5f, p);
					}
				} else {
					if (m_isMultiLine == false)
						canvas.drawText(text, x, y + (pt*0.5f*m_scale + m_textSize) * idx, p);
					else if (m_comHeight <= 13) {
							canvas.drawText(text, x, y + (pt*0.5f*m_scale + m_textSize) * idx - 2f, p);
					} else {
						canvas.drawText(text, x, y + (pt*0.5f*m_scale + m_textSize) * idx, p);
					}
				}
			}
		}
		idx++;
		return idx;
	}

	/**
	 * Runs only when the type or password flag changed since the last run. Numeric fields accept a
	 * sign and a decimal point. Password fields are forced to a single line with a password
	 * transformation.
	 */
	private void keyboardTypeSetting() {
		if (oldm_type != m_type||m_isShowPasswordChar!=oldm_isShowPasswordChar) {
			switch (m_type) {
			case KEYBOARD_ENGLISH:
				if( m_isShowPasswordChar )
					editText.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD );
				editText.setPrivateImeOptions("defaultInputmode=english");
				break;
			case KEYBOARD_NUMERIC:
				if( m_isShowPasswordChar )
					editText.setInputType(InputType.TYPE_CLASS_NUMBER
							| InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL );
				else
					editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL );
				break;
			default:
				if(m_isShowPasswordChar)
					editText.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD );
				else
					editText.setInputType(InputType.TYPE_CLASS_TEXT);
				break;
			}
			
			if(m_isShowPasswordChar){
				editText.setSingleLine();
				editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			oldm_type = m_type;
			oldm_isShowPasswordChar = m_isShowPasswordChar;
		}
	}
	/**
	 * Horizontal padding is the smaller of half the free width and pl*m_scale/2, and the vertical
	 * padding is 0. Example: m_width 100 and text width 60 leave 20; with pl 6 at scale 2 the cap
	 * is 6, so the padding is 6. Text as wide as the field gets no padding.
	 */
	public void setEditTextPadding(){
		if(realDraw_paint.measureText(editText.getText().toString()) < m_width ){
			float editTextPadding = (m_width-realDraw_paint.measureText(editText.getText().toString()))/2;
			if(editTextPadding >= pl*m_scale/2){
				editText.setPadding((int)(pl*m_scale/2),0,(int)(pl*m_scale/2),0);
			}else{
				editText.setPadding((int)(editTextPadding),0,(int)(editTextPadding),0);
			}
		}else{
			editText.setPadding(0,0,0,0);
		}
	}
	
	/**
	 * Left inset that drawText uses for canvas text. Half the free width is compared against pl:
	 * m_width 100 and text width 60 give 20, which is at least pl 6, so the result is
	 * pl*m_scale/2, or 6 at scale 2. A half-gap of 4 at scale 2 gives 4.
	 */
	public float getPadding(){
		float paddingLeft = 0;
		if(realDraw_paint.measureText(editText.getText().toString()) < m_width ){
			float editTextPadding = (m_width-realDraw_paint.measureText(editText.getText().toString()))/2;
			if(editTextPadding >= pl){
				paddingLeft = pl*m_scale/2;
			}else{
				paddingLeft = editTextPadding*m_scale/2;
			}
		}else{
			paddingLeft = 0;
		}
		return paddingLeft;
	}

}
