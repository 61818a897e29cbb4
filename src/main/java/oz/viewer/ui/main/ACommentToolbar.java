/*
 * Builds a horizontally scrolling toolbar for drawing comments: an open/close toggle, pen,
 * highlighter, eraser and erase-all tools, three thickness previews and three color swatches, all
 * held in one LinearLayout child. Button clicks update the toolbar's selection state and previews,
 * then forward the chosen tool, thickness or color to the native methods. A single AlphaAnimation
 * (fadeOut) drives auto-hiding, and isClick() turns every click handler into a no-op once the
 * toolbar has fully faded out. For the pen and highlighter, a second click on the already selected
 * button opens a shared PopupWindow showing APenColorView or AHPenColorView. The show-control
 * flags, scriptFlag and m_pwShowing carry state between that popup, its dismiss listener and
 * setShow.
 */
package oz.viewer.ui.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.IOException;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

public class ACommentToolbar extends HorizontalScrollView implements View.OnClickListener
{
	/**
	 * Tool type codes passed to the native methods and used by setVisible; ERASERALL is used only
	 * by setVisible.
	 */
	protected final int PEN = 0;
	protected final int HPEN = 1;
	protected final int ERASERALL = 2;
	protected final int THICK = 3;
	protected final int COLOR = 4;
	protected final int ERASER = 5;
	
	/**
	 * bg_alpha is read only inside setToolbarBackgroundColor, so the transparency must be set
	 * before the color for it to apply.
	 */
	int bg_alpha = 0;
	int bg_color = 0;
	/**
	 * Holds the input mode from the previous setInputMode call; addButton reads it before
	 * setInputMode overwrites it.
	 */
	boolean bCommentMode = false;
	
	/**
	 * Set when the color popup is opened for the pen or highlighter, and cleared by thickness,
	 * color and erase-all actions.
	 */
	boolean bPenShowControl = false;
	boolean bHPenShowControl = false;
	/**
	 * Set by setDuplicateSelectedPen; the popup's dismiss listener copies it into the show-control
	 * flag of the selected tool and then clears it.
	 */
	boolean scriptFlag = true;
	/**
	 * True from the moment a popup is scheduled until the next setShow call, so setShow keeps the
	 * toolbar visible before pw.isShowing() turns true.
	 */
	boolean m_pwShowing = false;
	
	/**
	 * When false, every setShow call fades the toolbar out at once.
	 */
	boolean m_isAll = true;
	
	final float m_penWidthScale = 4f/3f;
	
	AHPenColorView hpenColorView = null;
	APenColorView penColorView = null;
	ACommentButton openBtn = null;
	PopupWindow pw = null;
	
	TextView blankView1 = null;
	TextView blankView2 = null;
	ACommentButton penBtn = null;
	ACommentButton highLightBtn = null;
	ACommentButton eraserBtn = null;
	ACommentButton eraserAllBtn = null;
	
	boolean isEraserConfirm = false;
	
	ACommentButton ThicknessSmallBtn = null;
	ACommentButton ThicknessNormalBtn = null;
	ACommentButton ThicknessBigBtn = null;
	
	ACommentButton Color1Btn = null;
	ACommentButton Color2Btn = null;
	ACommentButton Color3Btn = null;
	
	Context mContext = null;
	LinearLayout llayout = null;
	AlphaAnimation fadeOut = null;
	
	/**
	 * TOOLBAR_ICON_HEIGHT is a fallback that the constructor replaces with the open icon's
	 * intrinsic height when that icon loads.
	 */
	int TOOLBAR_ICON_GAP = 40;
	int TOOLBAR_ICON_TOP_GAP = 10;
	int TOOLBAR_ICON_BOTTOM_GAP = 10;
	int TOOLBAR_ICON_HEIGHT = 40;
	int toolbarHeight = 0;
	/**
	 * Initial fadeOut duration; animationStart overwrites it on each call.
	 */
	int animation_interval = 5000;
	
	/* icon values */
	String cmtClose       = "resource/comment05@2x.png";
	String cmtOpen        = "resource/comment04@2x.png";
	
	String cmtPen          = "resource/comment02@2x.png";
	String cmtPen_selected = "resource/comment02_sel@2x.png";
	
	String cmtHighLight          = "resource/comment03@2x.png";
	String cmtHighLight_selected = "resource/comment03_sel@2x.png";
	
	String cmtEraserAll = "resource/comment01@2x.png";
	String cmtEraser    = "resource/comment06@2x.png";
	String cmtEraser_selected  = "resource/comment06_sel@2x.png";
	
	public ACommentToolbar(Context context)
	{
		super(context);
		
		mContext = context;
		
		// Text-only spacers placed before the thickness group and before the color group.
		blankView1 = new TextView(mContext);
		blankView2 = new TextView(mContext);
		blankView1.setText("     ");
		blankView2.setText("       "); 
		
		try
		{
			// The open icon's height sets the whole toolbar height; if loading fails, the
			// exception is ignored and the default of 40 is kept.
			Drawable icon = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(cmtOpen)));
			TOOLBAR_ICON_HEIGHT = icon.getIntrinsicHeight();
		}
		catch (Exception e)
		{
		}

		// With the default height: 40 + 10 + 10 = 60 px, which is also the side of each square
		// thickness and color button.
		toolbarHeight = TOOLBAR_ICON_HEIGHT + TOOLBAR_ICON_BOTTOM_GAP + TOOLBAR_ICON_TOP_GAP;
		setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, toolbarHeight, Gravity.TOP));
		
		// llayout is not attached here; setInputMode adds it as the scroll view's only child on
		// its first call.
		llayout = new LinearLayout(context);
		llayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
		penColorView = new APenColorView(mContext, this);
		hpenColorView = new AHPenColorView(mContext, this);

		// Must run after llayout and both color views exist, because the add methods fill llayout
		// and the later handlers use the color views.
		inits();
	}
	
	String text = "";
	
	/**
	 * Stores value in text, raises the toolbar above its siblings and schedules a redraw.
	 */
	public void setText(String value)
	{
		bringToFront();
		
		text = value;
		postInvalidate();
	}
	
	public void setHideAtInputMode(boolean flag)
	{
		openBtn.setHideAtInputmode(flag);
	}
	
	public void setAutoHide(boolean autoHide)
	{
		openBtn.setAutoHide(autoHide);
	}
	
	/**
	 * percent is mapped onto 0..255, truncated; 50 gives 127. Only colors built
	 * afterwards (setColor, setColorSetting) pick up the new alpha.
	 */
	public void setHPenTransparency(int percent)
	{
		hpenColorView.m_alpha = (int)(255.0F * percent / 100.0F);
		hpenColorView.invalidate();
	}

	public void setToolbarBackgroundColor(int bgColor)
	{
		// Any color with alpha of 128 or more is a negative int and is ignored; for example
		// 0xFF000000 returns here, while 0x00FF0000 passes.
		if (bgColor < 0)
			return;

		int r = Color.red(bgColor);
		int g = Color.green(bgColor);
		int b = Color.blue(bgColor);
		
		// Red and blue are swapped: input 0x00FF0000 (red) is stored and drawn as rgb(0,0,255).
		bg_color = Color.rgb(b, g, r);
		setBackgroundColor(Color.argb(bg_alpha,b,g,r));
	}

	public void setToolbarBackgroundTransparency(int percent)
	{
		bg_alpha = (int)(255.0F * percent / 100.0F);
	}
	
	/**
	 * With auto-hide, show restarts the fade and hide fades out at once; a showing or pending
	 * popup pins the toolbar visible instead, and without auto-hide it is always left visible.
	 */
	public void setShow(boolean show)
	{
		// With setCommentAll(false) every call fades out immediately, whatever show is.
		if (!m_isAll)
		{
			animationStart(0);
			postInvalidate();
			return;
		}
		
		if (show)
		{
			if (openBtn.isAutoHide())
			{
				// Showing clears m_pwShowing, so a pending popup pins the toolbar only until the
				// next show.
				if ((pw != null && pw.isShowing()) || m_pwShowing)
				{
					setVisibility(View.VISIBLE);
					setAnimation(null);
					m_pwShowing = false;
				}
				else
				{
					// 5000 makes animationStart hold the toolbar opaque for 3000 ms and then fade
					// it over 2000 ms.
					animationStart(5000);
				}
			}
			else
			{
				setVisibility(View.VISIBLE);
				setAnimation(null);
			}
			bringToFront();
		}
		else
		{
			// Hiding does not clear m_pwShowing, so the pin survives any number of hide calls.
			if (openBtn.isAutoHide())
			{
				if ((pw != null && pw.isShowing()) || m_pwShowing)
				{
					setVisibility(View.VISIBLE);
					setAnimation(null);
				}
				else
				{
					animationStart(0);
				}
			}
			else
			{
				setVisibility(View.VISIBLE);
				setAnimation(null);
			}
		}
		postInvalidate();
	}
	
	boolean isFirst = true;
	/**
	 * The first call always returns false; after that, the toolbar counts as shown until the
	 * current fade has ended.
	 */
	public boolean isShow()
	{
		if (isFirst)
		{
			isFirst = false;
			return false;
		}
		return !fadeOut.hasEnded();
	}

	/**
	 * The duration holds only until the next animationStart, which sets its own duration.
	 */
	public void setAnimationTime(final int nInterval)
	{
		fadeOut.setDuration(nInterval);
	}
	
	public void removeAll()
	{
		if (llayout.getChildCount() > 0)
		{
			llayout.removeAllViews();
		}
	}
	
	/**
	 * The pen button must be added before the thickness buttons, because addThicknessButton reads
	 * penBtn.isSelected() to choose preview sizes.
	 */
	public void inits()
	{
		removeAll();
		addOpenButton();
		addPenButton();
		addHighLightButton();
		addEraserButton();
		addEraserAllButton();
		addThicknessButton();
		addColorButton();
		
		// Fades from fully opaque to fully transparent; fill-after keeps the view transparent
		// after the fade ends while it stays VISIBLE.
		fadeOut = new AlphaAnimation(1, 0); 
		fadeOut.setDuration(animation_interval); 
		fadeOut.setFillAfter(true);
	}
	
	/**
	 * Input mode shows the close icon and strips the toolbar down to the open button; leaving it
	 * shows the open icon and restores the tool buttons.
	 */
	public void setInputMode(boolean isInput)
	{
		// A HorizontalScrollView hosts one direct child, so llayout is attached once, on the first
		// call.
		if (this.getChildCount() == 0)
		{
			this.addView(llayout);
			postInvalidate();
		}
		
		openBtn.setInputMode(isInput);
		
		try
		{
			// Icon loading and view changes share one try block, so a failure skips the remaining
			// steps of that branch, including the bCommentMode update.
			if (!openBtn.isInputMode())
			{
				Drawable icon = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(cmtOpen)));
				openBtn.setImageDrawable(icon);
				addButton();
				bCommentMode = false;
			}
			else
			{
				Drawable icon = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(cmtClose)));
				openBtn.setImageDrawable(icon);
				removeButton();
				bCommentMode = true;
			}
		}
		catch(Throwable e)
		{
		}
		
		// Leaving input mode pushes the currently selected tool to native code through
		// btnInvalidate.
		if (!isInput)
		{
			btnInvalidate();
		}
		
		// Only restarts the fade while the toolbar can still take clicks; a fully faded auto-hide
		// toolbar stays hidden.
		if (isClick())
		{
			setShow(true);
		}
	}
	
	/**
	 * Each click toggles input mode in native code and clears both show-control flags.
	 */
	public void addOpenButton()
	{
		openBtn = new ACommentButton(mContext);
		openBtn.setAdjustViewBounds(true);
		openBtn.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		openBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				if (isClick())
				{
					nativeInputMode(!openBtn.isInputMode());
					bPenShowControl = false;
					bHPenShowControl = false;
					openBtn.invalidate();
					
					setShow(true);
				}
			}
		});
		llayout.addView(openBtn);
	}
	
	/**
	 * Tool buttons are re-added only if the previous mode was input mode, which means removeButton
	 * has detached them; in every case the swatches are refreshed and native code is told to
	 * reapply visibility.
	 */
	private void addButton()
	{
		if (bCommentMode)
		{
			if (penBtn != null)
				llayout.addView(penBtn);
			
			if (highLightBtn != null)
				llayout.addView(highLightBtn);
			
			if (eraserBtn != null)
				llayout.addView(eraserBtn);
			
			if (eraserAllBtn != null)
				llayout.addView(eraserAllBtn);
			
			// While the eraser is selected, the thickness and color groups stay out of the layout.
			if (!eraserBtn.isSelected())
			{
				if (blankView1 != null)
					llayout.addView(blankView1);
				
				if (ThicknessSmallBtn != null)
					llayout.addView(ThicknessSmallBtn);
				
				if (ThicknessNormalBtn != null)
					llayout.addView(ThicknessNormalBtn);
				
				if (ThicknessBigBtn != null)
					llayout.addView(ThicknessBigBtn);

				if (blankView2 != null)
					llayout.addView(blankView2);
				
				if (Color1Btn != null)
					llayout.addView(Color1Btn);
				
				if (Color2Btn != null)
					llayout.addView(Color2Btn);
				
				if (Color3Btn != null)
					llayout.addView(Color3Btn);
			}
		}

		setColorSetting();
		nativeSetVisibleSetting();
	}
	
	/**
	 * removeView leaves the layout unchanged for a view that is not a child, so this works
	 * whichever groups are currently attached.
	 */
	private void removeButton()
	{
		llayout.removeView(penBtn);
		llayout.removeView(highLightBtn);
		llayout.removeView(eraserBtn);
		llayout.removeView(eraserAllBtn);
		llayout.removeView(blankView1);
		llayout.removeView(ThicknessSmallBtn);
		llayout.removeView(ThicknessNormalBtn);
		llayout.removeView(ThicknessBigBtn);
		llayout.removeView(blankView2);
		llayout.removeView(Color1Btn);
		llayout.removeView(Color2Btn);
		llayout.removeView(Color3Btn);
	}

	/**
	 * Bridges to native code; the type arguments are the PEN, HPEN and ERASER codes above.
	 */
	public native void nativeSetVisibleSetting();
	public native void nativeInputMode(boolean inputMode);
	public native void nativeThickValue(int type, int value);
	public native void nativeColorValue(int type, int value);
	public native void nativeSelectedPen(int type);
	public native void nativeEraser();
	
	/**
	 * Checks pen, then highlighter, then eraser, and applies the first selected tool's icon set
	 * and native selection; with none selected, icons and the native tool are left unchanged.
	 */
	public void btnInvalidate()
	{
		try
		{
			if (penBtn.isSelected())
			{
				Drawable icon = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(cmtPen_selected)));
				penBtn.setImageDrawable(icon);
				
				icon = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(cmtHighLight)));
				highLightBtn.setImageDrawable(icon);
				
				icon = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(cmtEraser)));
				eraserBtn.setImageDrawable(icon);

				nativeSelectedPen(PEN);
			}
			else if (highLightBtn.isSelected())
			{
				Drawable icon = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(cmtPen)));
				penBtn.setImageDrawable(icon);
				
				icon = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(cmtHighLight_selected)));
				highLightBtn.setImageDrawable(icon);

				icon = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(cmtEraser)));
				eraserBtn.setImageDrawable(icon);

				nativeSelectedPen(HPEN);
			}
			else if (eraserBtn.isSelected())
			{
				Drawable icon = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(cmtPen)));
				penBtn.setImageDrawable(icon);
				
				icon = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(cmtHighLight)));
				highLightBtn.setImageDrawable(icon);
				
				icon = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(cmtEraser_selected)));
				eraserBtn.setImageDrawable(icon);

				nativeSelectedPen(ERASER);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		// Refreshes the swatches so they match the tool that is now active.
		setColorSetting();
		
		penBtn.postInvalidate();
		highLightBtn.postInvalidate();
		eraserBtn.postInvalidate();
		eraserAllBtn.postInvalidate();
		ThicknessSmallBtn.postInvalidate();
		ThicknessNormalBtn.postInvalidate();
		ThicknessBigBtn.postInvalidate();
		Color1Btn.postInvalidate();
		Color2Btn.postInvalidate();
		Color3Btn.postInvalidate();
	}
	
	/**
	 * The pen starts selected, so the toolbar opens in pen mode and its selected icon is loaded
	 * here.
	 */
	public void addPenButton()
	{
		penBtn = new ACommentButton(mContext);
		penBtn.setSelected(true);
		try
		{
			if (!penBtn.isSelected())
			{
				Drawable icon = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(cmtPen)));
				penBtn.setImageDrawable(icon);
			}
			else
			{
				Drawable icon = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(cmtPen_selected)));
				penBtn.setImageDrawable(icon);
			}
		}
		catch(Throwable e)
		{
		}
		penBtn.setAdjustViewBounds(true);
		penBtn.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		penBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				if (isClick())
				{
					setSelectedPen(PEN, isClick());
				}
			}
		});
		llayout.addView(penBtn);
	}
	
	/**
	 * Creates one popup, shared by the pen and the highlighter, on first use; the pen and
	 * highlighter branches swap its content view before each show.
	 */
	private void popupWindowCreate()
	{
		if (pw == null)
		{
			pw = new PopupWindow(mContext);
			pw.setOutsideTouchable(true);
			// Fixed pixel size, not scaled by screen density.
			pw.setWidth(455);
			pw.setHeight(320);
			
			// On dismissal the toolbar resyncs its input mode and restarts the fade; the selected
			// tool's show-control flag takes scriptFlag's value, and scriptFlag is then cleared.
			pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss()
				{
					setInputMode(openBtn.isInputMode());
					setShow(true);
					
					if (penBtn.isSelected())
					{
						if (scriptFlag)
							bPenShowControl = true;
						else
							bPenShowControl = false;
					}
					else if (highLightBtn.isSelected())
					{
						if (scriptFlag)
							bHPenShowControl = true;
						else
							bHPenShowControl = false;
					}
					
					scriptFlag = false;
				}
			});
			
			// Touch coordinates are relative to the popup, which hangs below its anchor; negative
			// y within the button's width and height means the touch fell on the anchor button.
			pw.setTouchInterceptor(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if (pw.isShowing())
					{
						float x = event.getX();
						float y = event.getY();
						
						if (penBtn.isSelected())
						{
							if (x > 0 && x < penBtn.getRight()-penBtn.getLeft())
							{
								if (y < 0 && -y < penBtn.getBottom()-penBtn.getTop())
								{
									// If that tap then reaches the button's click listener,
									// setSelectedPen finds the button unselected and reselects it
									// without reopening the popup; returning false leaves the
									// touch to the popup's normal handling.
									penBtn.setSelected(false);
									return false;
								}
							}
						}
						else if (highLightBtn.isSelected())
						{
							if (x > 0 && x < highLightBtn.getRight()-highLightBtn.getLeft())
							{
								if (y < 0 && -y < highLightBtn.getBottom()-highLightBtn.getTop())
								{
									highLightBtn.setSelected(false);
									return false;
								}
							}
						}
					}
					return false;
				}
			});
		}
	}
	
	/**
	 * The highlighter starts unselected.
	 */
	public void addHighLightButton()
	{
		highLightBtn = new ACommentButton(mContext);
		try
		{
			if (!highLightBtn.isSelected())
			{
				Drawable icon = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(cmtHighLight)));
				highLightBtn.setImageDrawable(icon);
			}
			else
			{
				Drawable icon = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(cmtHighLight_selected)));
				highLightBtn.setImageDrawable(icon);
			}
		}
		catch(Throwable e)
		{
		}
		highLightBtn.setAdjustViewBounds(true);
		highLightBtn.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		highLightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				if (isClick())
				{
					setSelectedPen(HPEN, isClick());
				}
			}
		});
		llayout.addView(highLightBtn);
	}
	
	public void addEraserButton()
	{
		eraserBtn = new ACommentButton(mContext);
		try
		{
			if (!eraserBtn.isSelected())
			{
				Drawable icon = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(cmtEraser)));
				eraserBtn.setImageDrawable(icon);
			}
			else
			{
				Drawable icon = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(cmtEraser_selected)));
				eraserBtn.setImageDrawable(icon);
				
				thickness_colorLayoutRemove(false);
			}
		}
		catch(Throwable e)
		{
		}
		eraserBtn.setAdjustViewBounds(true);
		eraserBtn.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		// Passing false means the eraser never opens a popup; its thickness and color groups are
		// removed.
		eraserBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				if (isClick())
				{
					setSelectedPen(ERASER, false);
					thickness_colorLayoutRemove(false);
				}
			}
		});
		llayout.addView(eraserBtn);
	}
	
	public void addEraserAllButton()
	{
		eraserAllBtn = new ACommentButton(mContext);
		try
		{
			Drawable icon = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(cmtEraserAll)));
			eraserAllBtn.setImageDrawable(icon);
		}
		catch(Throwable e)
		{
		}
		eraserAllBtn.setAdjustViewBounds(true);
		eraserAllBtn.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		// Clears the show-control flags on press; returning false lets the click listener still
		// fire.
		eraserAllBtn.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				try
				{
					if (ev.getAction() == MotionEvent.ACTION_DOWN)
					{
						bPenShowControl = false;
						bHPenShowControl = false;
					}
				}
				catch(Exception e){}
				
				eraserAllBtn.postInvalidate();
				return false;
			}
		});
		eraserAllBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				if (isClick())
					confirmClearForScript(isEraserConfirm);
			}
		});
		llayout.addView(eraserAllBtn);
	}
	
	/**
	 * With confirm, nativeEraser runs only if the positive button is chosen; setShow runs at once
	 * in both cases, without waiting for an answer.
	 */
	public void confirmClearForScript(boolean confirm)
	{
		if (confirm)
		{
			new AlertDialog.Builder(mContext)
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setTitle(OZAndroidResource.getResource(60014))
							.setMessage(OZAndroidResource.getResource("comment.clear.msg"))
							.setPositiveButton(OZAndroidResource.getResource(61090), new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									nativeEraser();
								}
							}).setNegativeButton(OZAndroidResource.getResource(61091), null).show();
		}
		else
			nativeEraser();
		
		setShow(true);
	}

	/**
	 * Only hiding is handled; visible true adds nothing back. THICK and COLOR also remove their
	 * spacer.
	 */
	public void setVisible(int type, boolean visible)
	{
		if (type == PEN)
		{
			if (!visible)	llayout.removeView(penBtn);
		}
		else if (type == HPEN)
		{
			if (!visible)	llayout.removeView(highLightBtn);
		}
		else if (type == ERASER)
		{
			if (!visible)	llayout.removeView(eraserBtn);
		}
		else if (type == ERASERALL)
		{
			if (!visible)	llayout.removeView(eraserAllBtn);
		}
		else if (type == THICK)
		{
			if (!visible)
			{
				llayout.removeView(blankView1);
				llayout.removeView(ThicknessSmallBtn);
				llayout.removeView(ThicknessNormalBtn);
				llayout.removeView(ThicknessBigBtn);
			}
		}
		else if (type == COLOR)
		{
			if (!visible)
			{
				llayout.removeView(blankView2);
				llayout.removeView(Color1Btn);
				llayout.removeView(Color2Btn);
				llayout.removeView(Color3Btn);
			}
		}
		
		btnInvalidate();
	}
	
	/**
	 * The preview button shows half the native thickness; for example, thick 8 gives a preview of
	 * 4, while the color view keeps 8.
	 */
	public void setThick(int type, int thick)
	{
		if (type == PEN)
		{
			penBtn.setThickness(thick/2);
			penColorView.m_nLineThick = thick;
		}
		else if (type == HPEN)
		{
			highLightBtn.setThickness(thick/2);
			hpenColorView.m_nLineThick = thick;
		}

		btnInvalidate();
	}
	
	/**
	 * Takes a color with red and blue swapped and swaps them back; highlighter previews also take
	 * the current m_alpha, but the color view keeps the opaque color.
	 */
	public void setColor(int type, int color)
	{
		int r = Color.red(color);
    int g = Color.green(color);
    int b = Color.blue(color);
    
    if (type == PEN)
    {
      int clr = Color.rgb(b, g, r);
      penBtn.setPenColor(clr);
      ThicknessSmallBtn.setPenColor(clr);
      ThicknessNormalBtn.setPenColor(clr);
      ThicknessBigBtn.setPenColor(clr);
      penColorView.m_clrLine = clr;
    }
    else if (type == HPEN)
    {
      // Example: input rgb(0,0,255) with m_alpha 127 gives preview argb(127,255,0,0).
      int clr = Color.argb(hpenColorView.m_alpha, b, g, r);
      highLightBtn.setHPenColor(clr);
      ThicknessSmallBtn.setHPenColor(clr);
      ThicknessNormalBtn.setHPenColor(clr);
      ThicknessBigBtn.setHPenColor(clr);
      hpenColorView.m_clrLine = Color.rgb(b, g, r);
    }
		
    btnInvalidate();
	}
	
	/**
	 * Raises scriptFlag for the next popup dismissal and, if a color popup had been opened,
	 * deselects its tool and clears that tool's flag.
	 */
	public void setDuplicateSelectedPen(int type)
	{
		scriptFlag = true;
		
		if (bPenShowControl || bHPenShowControl)
		{
			if (penBtn.isSelected())
			{
				penBtn.setSelected(false);
				bPenShowControl = false;
			}
			else if (highLightBtn.isSelected())
			{
				highLightBtn.setSelected(false);
				bHPenShowControl = false;
			}
		}
	}
	
	// remove(false), visible(true)
	public void setCommentAll(boolean isBool)
	{
		m_isAll = isBool;
	}

	/**
	 * With clicked true, pressing the already selected pen or highlighter outside input mode,
	 * while the fade has not ended, opens its color popup, but only if the button is currently in
	 * llayout.
	 */
	public void setSelectedPen(final int type, boolean clicked)
	{
		if (clicked)
		{
			if (penBtn.isSelected() && type == PEN && !openBtn.isInputMode() && !fadeOut.hasEnded())
			{
				for (int i=0; i<llayout.getChildCount(); i++)
				{
					View child = llayout.getChildAt(i);
					if (child == penBtn)
					{
						popupWindowCreate();
						pw.setContentView(penColorView);
						
						m_pwShowing = true;
						// Showing is deferred to a posted runnable; m_pwShowing covers the gap so
						// setShow keeps the toolbar visible in the meantime.
						post(new Runnable() {
							public void run() {
								pw.showAsDropDown(penBtn);
							}
						});
						
						bPenShowControl = true;
						break;
					}
				}
			}
			else if (highLightBtn.isSelected() && type == HPEN && !openBtn.isInputMode() && !fadeOut.hasEnded())
			{
				for (int i=0; i<llayout.getChildCount(); i++)
				{
					View child = llayout.getChildAt(i);
					if (child == highLightBtn)
					{
						popupWindowCreate();
						pw.setContentView(hpenColorView);
						
						m_pwShowing = true;
						post(new Runnable() {
							public void run() {
								pw.showAsDropDown(highLightBtn);
							}
						});
						
						bHPenShowControl = true;
						break;
					}
				}
			}
			else
			{
				// Clears the pen flag if the pen is unselected; only when the pen is selected is
				// the highlighter flag considered.
				if (!penBtn.isSelected())
					bPenShowControl = false;
				else if (!highLightBtn.isSelected())
					bHPenShowControl = false;
			}
		}
		
		// Leaving the eraser re-adds the thickness and color groups; they are appended after the
		// erase-all button, matching the order from inits.
		if (type == HPEN)
		{
			if (eraserBtn.isSelected())
				thickness_colorLayoutAdd(true);
			
			penBtn.setSelected(false);
			highLightBtn.setSelected(true);
			eraserBtn.setSelected(false);
			eraserAllBtn.setSelected(false);
			
			ThicknessSmallBtn.setPen(false);
			ThicknessNormalBtn.setPen(false);
			ThicknessBigBtn.setPen(false);
			
			// Highlighter previews are 6, 8 and 10, which is half of the native values 12, 16 and
			// 20 sent by the thickness buttons.
			ThicknessSmallBtn.setThickness(6);
			ThicknessNormalBtn.setThickness(8);
			ThicknessBigBtn.setThickness(10);

			Color1Btn.setPen(false);
			Color2Btn.setPen(false);
			Color3Btn.setPen(false);
		}
		else if (type == PEN)
		{
			if (eraserBtn.isSelected())
				thickness_colorLayoutAdd(true);

			penBtn.setSelected(true);
			highLightBtn.setSelected(false);
			eraserBtn.setSelected(false);
			eraserAllBtn.setSelected(false);

			ThicknessSmallBtn.setPen(true);
			ThicknessNormalBtn.setPen(true);
			ThicknessBigBtn.setPen(true);
			
			// Pen previews are 2, 4 and 6, which is half of the native values 4, 8 and 12.
			ThicknessSmallBtn.setThickness(2);
			ThicknessNormalBtn.setThickness(4);
			ThicknessBigBtn.setThickness(6);

			Color1Btn.setPen(true);
			Color2Btn.setPen(true);
			Color3Btn.setPen(true);
		}
		else
		{
			// Any type other than PEN or HPEN selects the eraser.
			penBtn.setSelected(false);
			highLightBtn.setSelected(false);
			eraserBtn.setSelected(true);
			eraserAllBtn.setSelected(false);
			
			thickness_colorLayoutRemove(false);
		}
		
		// Native code is updated before btnInvalidate sends the selected tool.
		nativeSetVisibleSetting();
		btnInvalidate();
		
		if (isClick())
		{
			setShow(true);
		}
	}	
	
	public void setEraserConfirm(boolean confirm)
	{
		isEraserConfirm = confirm;
	}

	/**
	 * Preview sizes depend on which tool is selected when the buttons are built, which is always
	 * the pen during inits.
	 */
	public void addThicknessButton()
	{
		ThicknessSmallBtn = new ACommentButton(mContext);
		ThicknessSmallBtn.setThickness(true);
		if (penBtn.isSelected())
			ThicknessSmallBtn.setThickness(2);
		else
			ThicknessSmallBtn.setThickness(6);
		
		ThicknessNormalBtn = new ACommentButton(mContext);
		ThicknessNormalBtn.setThickness(true);
		if (penBtn.isSelected())
			ThicknessNormalBtn.setThickness(4);
		else
			ThicknessNormalBtn.setThickness(8);
		
		ThicknessBigBtn = new ACommentButton(mContext);
		ThicknessBigBtn.setThickness(true);
		if (penBtn.isSelected())
			ThicknessBigBtn.setThickness(6);
		else
			ThicknessBigBtn.setThickness(10);
		
		ThicknessSmallBtn.setAdjustViewBounds(true);
		ThicknessNormalBtn.setAdjustViewBounds(true);
		ThicknessBigBtn.setAdjustViewBounds(true);
		
		// Square buttons, as tall as the toolbar.
		ThicknessSmallBtn.setLayoutParams(new FrameLayout.LayoutParams(toolbarHeight, toolbarHeight));
		ThicknessNormalBtn.setLayoutParams(new FrameLayout.LayoutParams(toolbarHeight, toolbarHeight));
		ThicknessBigBtn.setLayoutParams(new FrameLayout.LayoutParams(toolbarHeight, toolbarHeight));
		
		ThicknessSmallBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				if (isClick())
				{
					bPenShowControl = false;
					bHPenShowControl = false;
					
					if (penBtn.isSelected())
					{
						ThicknessSmallBtn.setThickness(2);
						// Example: a small-button click with the pen selected sends 4 to native
						// code, and setThick then sets the pen preview to 2 and penColorView's
						// line to 4.
						nativeThickValue(PEN, 1*4);
						setThick(PEN, 1*4);
					}
					else
					{
						ThicknessSmallBtn.setThickness(6);
						nativeThickValue(HPEN, 3*4);
						setThick(HPEN, 3*4);
					}
					setShow(true);
				}
			}
		});
		
		ThicknessNormalBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				if (isClick())
				{
					bPenShowControl = false;
					bHPenShowControl = false;

					if (penBtn.isSelected())
					{
						ThicknessNormalBtn.setThickness(4);
						nativeThickValue(PEN, 2*4);
						setThick(PEN, 2*4);
					}
					else
					{
						ThicknessNormalBtn.setThickness(8);
						nativeThickValue(HPEN, 4*4);
						setThick(HPEN, 4*4);
					}
					setShow(true);
				}
			}
		});
		
		ThicknessBigBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				if (isClick())
				{
					bPenShowControl = false;
					bHPenShowControl = false;

					if (penBtn.isSelected())
					{
						ThicknessBigBtn.setThickness(6);
						nativeThickValue(PEN, 3*4);
						setThick(PEN, 3*4);
					}
					else
					{
						ThicknessBigBtn.setThickness(10);
						nativeThickValue(HPEN, 5*4);
						setThick(HPEN, 5*4);
					}
					setShow(true);
				}
			}
		});
		
		llayout.addView(blankView1);
		llayout.addView(ThicknessSmallBtn);
		llayout.addView(ThicknessNormalBtn);
		llayout.addView(ThicknessBigBtn);
	}
	
	/**
	 * The pen swatches are black, red and blue; the highlighter swatches take m_alpha at call
	 * time, so changes to the transparency show after the next call.
	 */
	public void setColorSetting()
	{
		if (penBtn.isSelected())
		{
			Color1Btn.setPenColor(Color.rgb(0,0,0));
			Color2Btn.setPenColor(Color.rgb(255,0,0));
			Color3Btn.setPenColor(Color.rgb(0,0,255));
		}
		else
		{
			Color1Btn.setHPenColor(Color.argb(hpenColorView.m_alpha, 15, 255, 38));
			Color2Btn.setHPenColor(Color.argb(hpenColorView.m_alpha, 255, 154, 233));
			Color3Btn.setHPenColor(Color.argb(hpenColorView.m_alpha, 140, 249, 249));
		}
	}
	
	/**
	 * All three swatches route clicks to this class's onClick, which reads the color back from the
	 * clicked button.
	 */
	public void addColorButton()
	{
		Color1Btn = new ACommentButton(mContext);
		Color1Btn.setColorable(true);
		Color1Btn.setClickable(true);
		Color1Btn.setAdjustViewBounds(true);
		Color1Btn.setLayoutParams(new FrameLayout.LayoutParams(toolbarHeight, toolbarHeight));
		Color1Btn.setOnClickListener(this);
		
		Color2Btn = new ACommentButton(mContext);
		Color2Btn.setColorable(true);
		Color2Btn.setClickable(true);
		Color2Btn.setAdjustViewBounds(true);
		Color2Btn.setLayoutParams(new FrameLayout.LayoutParams(toolbarHeight, toolbarHeight));
		Color2Btn.setOnClickListener(this);
		
		Color3Btn = new ACommentButton(mContext);
		Color3Btn.setColorable(true);
		Color3Btn.setClickable(true);
		Color3Btn.setAdjustViewBounds(true);
		Color3Btn.setLayoutParams(new FrameLayout.LayoutParams(toolbarHeight, toolbarHeight));
		Color3Btn.setOnClickListener(this);
		
		llayout.addView(blankView2);
		llayout.addView(Color1Btn);
		llayout.addView(Color2Btn);
		llayout.addView(Color3Btn);
	}
	
	/**
	 * 5000 is handled specially: the toolbar holds for 3000 ms and then fades over 2000 ms; any
	 * other value fades at once over that many milliseconds, and 0 hides immediately.
	 */
	public void animationStart(int time)
	{
		if (time == 5000)
		{
			fadeOut.setStartOffset(3000);
			fadeOut.setDuration(2000);
		}
		else
		{
			fadeOut.setStartOffset(0);
			fadeOut.setDuration(time);
		}
		setAnimation(fadeOut);
		fadeOut.startNow();
		// The view stays VISIBLE and only its alpha is animated, so it keeps its place in the
		// layout.
		setVisibility(View.VISIBLE);
	}
	
	/**
	 * Clicks are ignored only when auto-hide is on, the fade has finished and the popup is not
	 * showing.
	 */
	private boolean isClick()
	{
		if (fadeOut.hasEnded() && openBtn.isAutoHide() && !(pw != null && pw.isShowing()))
		{
			return false;
		}
		return true;
	}
	
	/**
	 * Example: a red pen swatch rgb(255,0,0) gives lineColor rgb(0,0,255) for native code, and
	 * setColor swaps it back to red for the previews; any swatch alpha is dropped.
	 */
	public void onClick(View v)
	{
		if (isClick())
		{
			bPenShowControl = false;
			bHPenShowControl = false;
			
			ACommentButton btn = (ACommentButton)v;
			int lineColor = 0;
			if (penBtn.isSelected())
			{
				lineColor = Color.rgb(Color.blue(btn.getPenColor()), Color.green(btn.getPenColor()), Color.red(btn.getPenColor()));
				nativeColorValue(PEN, lineColor);
				setColor(PEN, lineColor);
			}
			else
			{
				lineColor = Color.rgb(Color.blue(btn.getHPenColor()), Color.green(btn.getHPenColor()), Color.red(btn.getHPenColor()));
				nativeColorValue(HPEN, lineColor);
				setColor(HPEN, lineColor);
			}
			
			btnInvalidate();
			setShow(true);
		}
	}
	
	/**
	 * Removes both spacers along with the thickness and color groups; the flag argument has no
	 * effect.
	 */
	private void thickness_colorLayoutRemove(boolean isBool)
	{
		llayout.removeView(blankView1);
		llayout.removeView(ThicknessSmallBtn);
		llayout.removeView(ThicknessNormalBtn);
		llayout.removeView(ThicknessBigBtn);
		llayout.removeView(blankView2);
		llayout.removeView(Color1Btn);
		llayout.removeView(Color2Btn);
		llayout.removeView(Color3Btn);
	}
	
	/**
	 * Appends the groups at the end of llayout, so it relies on the eraser path having removed
	 * them beforehand.
	 */
	private void thickness_colorLayoutAdd(boolean isBool)
	{
		llayout.addView(blankView1);
		llayout.addView(ThicknessSmallBtn);
		llayout.addView(ThicknessNormalBtn);
		llayout.addView(ThicknessBigBtn);
		llayout.addView(blankView2);
		llayout.addView(Color1Btn);
		llayout.addView(Color2Btn);
		llayout.addView(Color3Btn);
	}
}
