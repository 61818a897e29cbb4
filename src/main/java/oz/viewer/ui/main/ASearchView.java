/*
 * Builds a search overlay for finding text and sends each search request to native code as a
 * bit-flag mask plus separate booleans. init builds the view tree once. It adds a row holding a
 * search icon, an input field and a close button, an options row with whole-word and match-case
 * checkboxes that the icon toggles, and previous and next buttons at the bottom. The static
 * isSearchShow records whether the overlay was last shown. init must run before setShow(true) or
 * the option setters, because they use views that init creates.
 */
package oz.viewer.ui.main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

public class ASearchView extends FrameLayout {
	private static final int FR_DOWN = 1;       // down direction search
	private static final int FR_WHOLEWORD = 2;  // whole word search
	private static final int FR_MATCHCASE = 4;  // match case search
	private static final int FR_FINDNEXT = 8;   // find next occurrence
	/**
	 * Holds FR_DOWN on its own; the searches below build their masks directly and do not read this
	 * field.
	 */
	int m_isDownFlags = FR_DOWN;
	/**
	 * Static, so one value is shared by every instance and follows the most recent show, hide or
	 * close.
	 */
	public static boolean isSearchShow = false;
	EditText et = null;
	CheckBox wordCheckBox, caseCheckBox;
	LinearLayout searchLayout = null;
	LinearLayout childLayout = null;
	Context m_context;
	
	public ASearchView(Context _context) {
		super(_context);
		m_context = _context;
		isSearchShow = false;
	}
	
	public void init() {
		// Returns early after the first call so views and listeners are never added twice.
		if ( searchLayout != null ) return;
		searchLayout = new LinearLayout(m_context);
		searchLayout.setBackgroundColor(Color.TRANSPARENT);
		searchLayout.setOrientation(LinearLayout.VERTICAL);
		searchLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		
		LinearLayout hLayout = new LinearLayout(m_context);
		hLayout.setOrientation(LinearLayout.HORIZONTAL);
		hLayout.setBackgroundColor(0x99F0F0F0);
		hLayout.setGravity(Gravity.CENTER_VERTICAL);
		
		ImageButton config = new ImageButton(m_context);
		config.setBackgroundColor(Color.TRANSPARENT);
		try {
			Drawable drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/search.png")));
			drawable.setAlpha(220);
			config.setImageDrawable(drawable);
		} catch (Exception e) {
		}
		
		et = new EditText(m_context);
		et.setSingleLine(true);
		et.setFocusableInTouchMode(true);
		et.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		// Half-transparent field background so the page shows through.
		et.getBackground().setAlpha(150);
		hLayout.addView(config, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.9f));
		hLayout.addView(et, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.1f));
		
		FrameLayout fl =  new FrameLayout(m_context);
		
		final ImageButton close = new ImageButton(m_context);
		close.setBackgroundColor(Color.TRANSPARENT);
		try {
			String path = "resource/close@1.5.png";
			Drawable drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(path)));
			drawable.setAlpha(220);
			close.setImageDrawable(drawable);
		} catch (Exception e) {
		}
		fl.addView(hLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		fl.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT));

		searchLayout.addView(fl, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// getChildView fills wordCheckBox, caseCheckBox and childLayout; it sets a colour on
		// searchLayout, so it has to run after searchLayout is created.
		searchLayout.addView(this.getChildView(m_context), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 50));
		

		this.addView(searchLayout, new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));

		
		// Closing clears the text and both options, hides the overlay and keyboard, then tells
		// native code. setShow(false) does the same except for the native call.
		close.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(View v) {
				isSearchShow = false;
				et.setText("");
				wordCheckBox.setChecked(false);
				caseCheckBox.setChecked(false);
				setVisibility(INVISIBLE);
				InputMethodManager imm = (InputMethodManager)et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
				nativeOnSearchClose();
			}		
		});

		// Gives press feedback by reloading the icon at full opacity on press and at 220 on
		// release; returning false lets the click still fire.
		close.setOnTouchListener( new OnTouchListener() {
			@Override
			public boolean onTouch(View v,MotionEvent event){
				if ( event.getAction() == MotionEvent.ACTION_DOWN ) {
					try {
						String path = "resource/close@1.5.png";
						Drawable close_drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(path)));
						close_drawable.setAlpha(255);
						close.setImageDrawable(close_drawable);
					} catch (IOException e) {
					}
				}
				else if ( event.getAction() == MotionEvent.ACTION_UP ) {
					try {
						String path = "resource/close@1.5.png";
						Drawable close_drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(path)));
						close_drawable.setAlpha(220);
						close.setImageDrawable(close_drawable);
					} catch (IOException e) {
					}
				}
				return false;
			}
		});
		
		config.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The icon toggles the options row and gives the whole overlay a translucent
				// background only while the row is shown.
				if ( childLayout.getVisibility() == VISIBLE ) {
					childLayout.setVisibility(INVISIBLE);
					searchLayout.setBackgroundColor(Color.TRANSPARENT);
				}
				else {
					childLayout.setVisibility(VISIBLE);
					searchLayout.setBackgroundColor(0x99F0F0F0);
				}
			}		
		});
		
        et.setOnEditorActionListener( new TextView.OnEditorActionListener () {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                	InputMethodManager imm = (InputMethodManager)et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    				imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
                	// Enter on the keyboard searches forward: FINDNEXT|DOWN is 9, whole word adds
                	// 2 to give 11, and both options give 15.
                	int flags = FR_FINDNEXT|FR_DOWN;
                	if ( wordCheckBox.isChecked() ) {
                		flags |= FR_WHOLEWORD;
                	}
                	if ( caseCheckBox.isChecked() ) {
                		flags |= FR_MATCHCASE;
                	}
                	// The mask and the explicit direction and option booleans are passed together.
                	nativeSearchText( et.getText().toString(), flags, true, wordCheckBox.isChecked(),caseCheckBox.isChecked() );
                }
				return false;
			}		
		});
        
        LinearLayout findLayout = new LinearLayout( m_context );
        findLayout.setOrientation(LinearLayout.HORIZONTAL);
        
        final ImageButton prev = new ImageButton( m_context );
        prev.setBackgroundColor(Color.TRANSPARENT);
        final ImageButton next = new ImageButton( m_context );
        next.setBackgroundColor(Color.TRANSPARENT);
        
        try {
        	Drawable prev_drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/prev140.png")));
			prev_drawable.setAlpha(200);
			prev.setImageDrawable(prev_drawable);
			
			Drawable next_drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/next140.png")));
			next_drawable.setAlpha(200);
			next.setImageDrawable(next_drawable);
		} catch (Exception e) {
		}

        prev.setOnTouchListener( new OnTouchListener() {
			@Override
			public boolean onTouch(View v,MotionEvent event){
				if ( event.getAction() == MotionEvent.ACTION_DOWN ) {
					// The button brightens on press only when the field has text; on release it
					// returns to alpha 200 either way.
					if ( et.getText().toString().length()>0 ) {
						try {
							Drawable prev_drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/prev140.png")));
							prev_drawable.setAlpha(255);
							prev.setImageDrawable(prev_drawable);
						} catch (IOException e) {
						}
					}
				}
				else if ( event.getAction() == MotionEvent.ACTION_UP ) {
					try {
						Drawable prev_drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/prev140.png")));
						prev_drawable.setAlpha(200);
						prev.setImageDrawable(prev_drawable);
					} catch (IOException e) {
					}
				}
				return false;
			}
		});
        
        next.setOnTouchListener( new OnTouchListener() {
			@Override
			public boolean onTouch(View v,MotionEvent event){
				if ( event.getAction() == MotionEvent.ACTION_DOWN ) {
					if ( et.getText().toString().length() > 0 ) {
						try {
							Drawable next_drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/next140.png")));
							next_drawable.setAlpha(255);
							next.setImageDrawable(next_drawable);
						} catch (IOException e) {
						}
					}
				}
				else if ( event.getAction() == MotionEvent.ACTION_UP ) {
					try {
						Drawable next_drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/next140.png")));
						next_drawable.setAlpha(200);
						next.setImageDrawable(next_drawable);
					} catch (IOException e) {
					}
				}
				return false;
			}
		});
        
        prev.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Backward search leaves out FR_DOWN, so the base mask is 8 and isDown is false.
				int flags = FR_FINDNEXT;
	        	if ( wordCheckBox.isChecked() ) {
	        		flags |= FR_WHOLEWORD;
	        	}
	        	if ( caseCheckBox.isChecked() ) {
	        		flags |= FR_MATCHCASE;
	        	}
	        	nativeSearchText( et.getText().toString(), flags, false,wordCheckBox.isChecked(),caseCheckBox.isChecked() );
			}		
		});
        
        next.setOnClickListener( new OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			// Forward search is built the same way as the keyboard search action.
    			int flags = FR_FINDNEXT|FR_DOWN;
	        	if ( wordCheckBox.isChecked() ) {
	        		flags |= FR_WHOLEWORD;
	        	}
	        	if ( caseCheckBox.isChecked() ) {
	        		flags |= FR_MATCHCASE;
	        	}
            	nativeSearchText( et.getText().toString(), flags, true,wordCheckBox.isChecked(),caseCheckBox.isChecked() );
    		}		
    	});
        
        TextView tv = new TextView( m_context );
        // Blank text used only as a spacer between the previous and next buttons.
        tv.setText("          ");
        findLayout.addView(prev);
        findLayout.addView(tv);
        findLayout.addView(next);
        findLayout.setGravity(Gravity.CENTER);
        // The previous and next row is 250 px high and pinned to the bottom of the overlay.
        this.addView( findLayout, new FrameLayout.LayoutParams( LayoutParams.FILL_PARENT, 250, Gravity.BOTTOM) );
	}
	
	public native void nativeSearchText( String text, int flags, boolean isDown, boolean isWholeWord, boolean isMatchCase );
	public native void nativeOnSearchClose();
	
	public void setShow(boolean isShow) {
		// childLayout is created only in init, so showing before init fails on the options row.
		if ( isShow) {
			setVisibility(VISIBLE);
			// Each show starts with the options row hidden.
			childLayout.setVisibility(INVISIBLE);
			this.bringToFront();
			// Focuses the field and forces the soft keyboard open so typing can start at once.
			et.requestFocus();
			InputMethodManager imm = (InputMethodManager)et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
		}
		else if ( et != null ) {
			et.setText("");
			wordCheckBox.setChecked(false);
			caseCheckBox.setChecked(false);
			setVisibility(INVISIBLE);
			InputMethodManager imm = (InputMethodManager)et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
		}
		isSearchShow = isShow;
	}
	
	public void setMatchcase(boolean isMatchcase) {
		caseCheckBox.setChecked(isMatchcase);
	}
	
	public void setMatchWholeWord(boolean isMatchWholeWord) {
		wordCheckBox.setChecked(isMatchWholeWord);
	}
	
	public void setFindWhat(String findWhat) {
		et.setText(findWhat);
	}
	
	/**
	 * The options row is created hidden; the search icon in init toggles it.
	 */
	public ViewGroup getChildView(Context context) {
		childLayout = new LinearLayout( context );
		// Removes the top and bottom padding so the row fits the 50 px height that init gives it.
		childLayout.setPadding(childLayout.getPaddingLeft(), 0, childLayout.getPaddingRight(), 0);
		childLayout.setBackgroundColor(0x99F0F0F0);
		childLayout.setOrientation(LinearLayout.HORIZONTAL);

		wordCheckBox = new CheckBox( context );
		wordCheckBox.setPadding(wordCheckBox.getPaddingLeft(), 0, wordCheckBox.getPaddingRight(), 0);
		wordCheckBox.setTextSize( 12 );
		wordCheckBox.setTextColor( Color.BLACK );
		// The spaces after the whole-word label add room before the match-case box.
		wordCheckBox.setText( OZAndroidResource.getResource( "word.unit.text" ) + "     " );

		caseCheckBox = new CheckBox( context );
		caseCheckBox.setPadding(caseCheckBox.getPaddingLeft(), 0, caseCheckBox.getPaddingRight(), 0);
		caseCheckBox.setTextColor( Color.BLACK );
		caseCheckBox.setTextSize( 12 );
		caseCheckBox.setText( OZAndroidResource.getResource( "case.sensetive.text" ) );
		
		childLayout.addView( wordCheckBox );
		childLayout.addView( caseCheckBox );
		
		childLayout.setVisibility(INVISIBLE);
		searchLayout.setBackgroundColor(Color.TRANSPARENT);
		
		return childLayout;
	}
}
