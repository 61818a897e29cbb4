/*
 * Builds and runs a camera capture window: a frame around the live picture area plus a bar with
 * two buttons, each set to shoot or close by custom IDs held by the ICImagePickerWnd parent. The
 * constructor fits the frame to the picture's aspect ratio and builds the buttons and layouts
 * through getDefaultImagePickerView. It then adds a looping fade view that closes the window once
 * the screen has gone off and come back on. Clicks reach onClick, which sends each press to
 * closeAction or shutterAction, passing the other button along so both can be restyled together.
 * Capture state (flags, camera, bitmap) lives in parent fields that these methods read and change.
 */
package oz.client.shape.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.IOException;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;
import oz.util.OZButton;

/**
 * <class>OZImagePickerWnd</class> class is a view class which provides
 * a ImagePicker user interface.
 *
 */
@SuppressLint("ViewConstructor")
public class OZImagePickerWnd extends FrameLayout implements View.OnClickListener{
	/** <code>OZImagePickerWnd</code> An instance of the main class. */
	ICImagePickerWnd parent;

	/** <code>OZImagePickerWnd</code> An instance of the ImagePicker relativelayout class. */
	RelativeLayout ImagePickerRelativeLayout = null;

	/** <code>OZImagePickerWnd</code> An instance of the ImagePicker absolutelayout class. */
	AbsoluteLayout ImagePickerOverLapAbsoluteLayout = null;

	/** <code>OZImagePickerWnd</code> An instance of the OZButton class. */
	OZButton OZImagePickerShootButton = null;
	/**
	 * Second button; its default action is close, but custom Action IDs can give it the shoot
	 * action instead, so the name only marks its slot on the right-hand side.
	 */
	OZButton OZImagePickerCloseButton = null;

	/** <code>OZImagePickerWnd</code> An instance of the integer type. */
	int borderMargin = 6;
	
	/** False while the screen is off; used to close the window once the screen turns back on. */
	boolean  isPowerFlag = true;
	
	/**
	 * OZImagePickerWnd constructor.
	 *
	 * @param context A application context.
	 * @param parent An instance of main class.
	 */
	@SuppressWarnings("deprecation")
	public OZImagePickerWnd(Context context, ICImagePickerWnd parent, float imWidth, float imHeight, float pictureWidth, float pictureHeight) {
		super(context);

		// Must be stored first: getDefaultImagePickerView and every handler reach camera state
		// only through parent.
		this.parent = parent;



		// Starts true when the parent already holds a captured picture, so the window opens in the
		// reshoot state, and false when there is none yet.
		if(this.parent.isNullBitmap())
		{
			this.parent.isShutterClicking = false;
		}
		else
		{
			this.parent.isShutterClicking = true;
		}
		
		// fit the view size to the picture's aspect ratio
		float widthRatio = imWidth/pictureWidth;
		float heightRatio = imHeight/pictureHeight;
		
		// Shrinks the side that is too long so the frame keeps the picture's ratio. For example,
		// 400x400 against a 640x480 picture gives ratios 0.625 and 0.833, so imHeight becomes
		// 400*480/640 = 300.
		if(widthRatio!=heightRatio)
		{
			if(widthRatio > heightRatio)
			{
				imWidth = imHeight*pictureWidth/pictureHeight;
			}
			else
			{
				imHeight = imWidth*pictureHeight/pictureWidth;
			}
		}

		// This must run before the steps below. It creates OZImagePickerShootButton, OZImagePickerCloseButton and
		// ImagePickerRelativeLayout, which are used afterwards without a null check.
		View view = getDefaultImagePickerView(context, imWidth, imHeight);
		// The button-and-frame tree fills this view; the fade frame is placed inside
		// ImagePickerRelativeLayout further down.
		addView(view, new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.FILL_PARENT,
			FrameLayout.LayoutParams.FILL_PARENT));

		FrameLayout fl = new FrameLayout(context);
		
		final PowerManager pm = (PowerManager) getContext().getSystemService(
				Context.POWER_SERVICE);
		// Each time it is drawn, this view checks the screen state: a draw while the screen is off
		// clears isPowerFlag, and the next draw with the screen on closes the window and restores
		// the flag.
		final View flashView = new View(context) {
			@Override
			public void onDraw(Canvas canvas) {
				boolean isScreenOn = pm.isScreenOn();

				if (isScreenOn && !isPowerFlag) {
					// isFlushAnimation is set false here, while a close from the close button sets
					// it true.
					OZImagePickerWnd.this.parent.isFlushAnimation = false;
					OZImagePickerWnd.this.parent.closeWindow();
					OZImagePickerWnd.this.parent.postInvalidate();
					isPowerFlag = true;
				}
				else if (!isScreenOn) {
					
					isPowerFlag = false;
				}
			}
		};

		// Fade in over 1000 ms, then fade out from 1000 ms for another 1000 ms, so one pass lasts
		// 2 s and ends fully transparent.
		Animation mFadeIn = new AlphaAnimation(0, 1);
		mFadeIn.setDuration(1000);
		Animation mFadeOut = new AlphaAnimation(1, 0);
		mFadeOut.setDuration(1000);
		mFadeOut.setStartOffset(1000);

		AnimationSet animation = new AnimationSet(true);
		animation.addAnimation(mFadeIn);
		animation.addAnimation(mFadeOut);
		flashView.startAnimation(animation);

		// Restarting the same set when it ends makes the fade repeat for as long as the view runs
		// its animation.
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				flashView.startAnimation(animation);
			}
		});

		// The flash view is the fitted size plus borderMargin, centred; a 400x300 fit gives a
		// 406x306 view.
		fl.addView(flashView, new FrameLayout.LayoutParams(
				(int) imWidth + borderMargin, (int) imHeight
						+ borderMargin, Gravity.CENTER));
		RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		p1.addRule(RelativeLayout.CENTER_VERTICAL);
		// fl fills ImagePickerRelativeLayout, which getDefaultImagePickerView placed over the
		// picture rectangle grown by borderMargin.
		ImagePickerRelativeLayout.addView(
			fl,
			p1);
		
		// Both buttons exist only after getDefaultImagePickerView, so the listeners are attached
		// last.
		OZImagePickerShootButton.setOnClickListener(this);
		OZImagePickerCloseButton.setOnClickListener(this);
	}

	/**
	 * Click event of image button.
	 *
	 * @param v A view object.
	 */
	public void onClick(View v) {
		// When both Action IDs come back as "-1", the value getDefaultImagePickerView also treats
		// as no custom action, the route follows the content description. Otherwise it follows the
		// action value, where 1 shoots and any other value closes.
		if (parent._isCustomID("OZImagePickerShootButton.Action").equals("-1")
			&& parent._isCustomID("OZImagePickerCloseButton.Action").equals("-1")) {

			// Only the three descriptions set in getDefaultImagePickerView are expected: "close"
			// closes, "shutter" and "reshutter" go to shutterAction.
			if (!(v.getContentDescription().equals("shutter")) && !(v.getContentDescription().equals("reshutter"))) {
				closeAction(v);
			}
			else {
				// The second argument is always the button that was not pressed, so shutterAction
				// can restyle the pair.
				if (v == OZImagePickerShootButton) {
					shutterAction(v, OZImagePickerCloseButton);
				}
				else {
					shutterAction(v, OZImagePickerShootButton);
				}
			}
		}
		else {
			// custom process
			if (((OZButton) v).getAction() == 1) {
					// OZImagePickerShootButton
					if (v == OZImagePickerShootButton) {
						// Same pairing as in the default route: the pressed button first, the
						// other one second.
						shutterAction(v, OZImagePickerCloseButton);
					}
					else {
						shutterAction(v, OZImagePickerShootButton);
					}
			}
			else {closeAction(v);}
		}
	}

	/**
	 * Sub OnClick for close button.
	 *
	 * @param v Calling view
	 */
	private void closeAction(View v)
	{
		// Closes only while no capture is being saved. It clears isShutterClicking and sets
		// isFlushAnimation true before closing, then asks the parent to redraw.
		if (parent != null && !parent.onShutter) {
			parent.isShutterClicking = false;
			parent.isFlushAnimation = true;
			parent.closeWindow();
			parent.postInvalidate();
		} else {
			if (parent.onShutter) {
				// The window stays open, so the user has to press close again once saving ends.
				Log.d("OZViewer", "Camera image is being saved. Please wait.");
			}
		}
	}
	
	/**
	 * Sub OnClick for shutter button.
	 *
	 * @param v Calling view
	 * @param btnClose The other button
	 */
	private void shutterAction(View v, OZButton btnClose)
	{
		OZButton btn = (OZButton) v;
		// Presses are ignored while clicks are disabled or an autofocus callback is still pending.
		if(parent.isClickFlag && !parent.autoFocusCallBackFlag){
			// Clearing isClickFlag blocks further presses. The reshoot branch sets it back at its
			// end; the shoot branch leaves it false.
			parent.isClickFlag = false;
			// "shutter" starts a capture; any other description reaching here is treated as
			// reshoot.
			if (btn.getContentDescription().equals("shutter")) {
				parent.isShutterClicking = true;
				// Without a camera the window just closes, and isClickFlag stays false.
				if (parent.mCamera == null) {
					// no camera
					parent.closeWindow();
					return;
				}
				// While onShutter stays true, closeAction refuses to close the window.
				parent.onShutter = true;
				// save image process start
				if (parent.autoFocus) {
					// Setting autoFocusCallBackFlag also trips the guard above, so repeated
					// presses are ignored until it is cleared; the picture is taken through the
					// parent's autofocus callback rather than here.
					parent.autoFocusCallBackFlag = true;
					parent.mCamera.autoFocus(parent.myAutoFocusCallback);
				} else {
					parent.mCamera.takePicture(parent.mShutterListener, null, null,
						parent.mPictureListener);
				}
				// The parent receives the pressed button and the other one to switch them into
				// their confirm state.
				parent.setConfirmBtn(btn, btnClose);
			} else {
				// Reshoot: drops the current picture, returns the buttons to their shoot state and
				// restarts the preview.
				parent.isShutterClicking = false;
				// Reshutter
				btn.setContentDescription("shutter");
				// The other button goes back to "shutter" only if its action is shoot; a close
				// button keeps its "close" description.
				if (btnClose.getAction() == 1) {btnClose.setContentDescription("shutter");}

				// restore the button resources.
				boolean isCustom = false;
				// The resource key follows the slot, not the action. OZImagePickerShootButton uses the
				// ShootButton key and OZImagePickerCloseButton uses the CloseButton key, even when their actions
				// are swapped.
				if (btn == OZImagePickerShootButton) {
					isCustom = parent.isCustomID("OZImagePickerShootButton.Resource"); 
				}
				else {
					isCustom = parent.isCustomID("OZImagePickerCloseButton.Resource");
				}
				if (isCustom) {
					// With a custom resource for the pressed slot, both buttons are rebuilt. The
					// other button uses its own slot's key, and custom artwork is reapplied to it
					// only when its action is shoot; without a custom key for its slot it gets the
					// parent's default resource.
					btn.setResource(true);
					if (btn == OZImagePickerShootButton) {
						parent.setCustomResource(btn, "OZImagePickerShootButton.Resource");
						
					 	if (parent.isCustomID("OZImagePickerCloseButton.Resource")) {
								btnClose.setResource(true);
							if (btnClose.getAction() == 1) {
					 			parent.setCustomResource(btnClose, "OZImagePickerCloseButton.Resource");
							}
				 		}
				 		else {
							btnClose.setResource(false);
							parent.defaultResource(btnClose);
				 		}
				 	}
					else
					{
				 		parent.setCustomResource(btn, "OZImagePickerCloseButton.Resource");
				 		
				 		if (parent.isCustomID("OZImagePickerShootButton.Resource")) {
							btnClose.setResource(true);
							if (btnClose.getAction() == 1) {
								parent.setCustomResource(btnClose, "OZImagePickerShootButton.Resource");
							}
				 		}
				 		else {
							btnClose.setResource(false);
							parent.defaultResource(btnClose);
				 		}
					}
				
					// When the pressed button shows text it is cleared, and so is the other
					// button's text if that button's slot has a custom resource.
					if (btn.getText().equals("") || btn.getText() == null) {}
					else {
						btn.setText("");
						
						if (btnClose == OZImagePickerShootButton) {
					 			if (parent.isCustomID("OZImagePickerShootButton.Resource")) {btnClose.setText("");}
					 	}
					 	else {
					 		if (parent.isCustomID("OZImagePickerCloseButton.Resource")) {btnClose.setText("");}
					 	}
					}
				} else {
					// Neither slot has a custom resource, so the parent restores the defaults for
					// both buttons.
					parent.defaultResource(btn, btnClose);  
				}

				// The old bitmap is recycled and nulled before the preview restarts, so a new
				// capture starts from an empty picture.
				parent.setClipping(true);
				if (parent.mCamera != null) {
					if (parent.bitmap != null) {parent.bitmap.recycle();}
					parent.bitmap = null;
					parent.preview_close = false;
					parent.startCameraPreview();
				}
				// Re-enables presses; reached only on the reshoot path.
				parent.isClickFlag = true;
			}
		}
	
	}

	/**
	 * Create ImagePicker view.
	 *
	 * @param context A application context.
	 * @param imWidth A ImagePicker view width.
	 * @param imHeight A ImagePicker view height.
	 * @return Calling View
	 */
	@SuppressWarnings("deprecation")
	public View getDefaultImagePickerView(Context context, float imWidth, float imHeight) {

		//   ___________________
		//   |  Bottom or Top  |
		//   |  LinearLayout   |
		//   |_________________|
		FrameLayout baseLayout = new FrameLayout(context);
		baseLayout.setLayoutParams(new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.FILL_PARENT,
			FrameLayout.LayoutParams.FILL_PARENT));

		LinearLayout buttonBar = new LinearLayout(context);
		// Both branches use a horizontal bar. Only the size differs: full width in horizontal
		// mode, wrapped content otherwise.
		if(parent.isHorizontal())
		{
			buttonBar.setOrientation(LinearLayout.HORIZONTAL);
			buttonBar.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		}
		else
		{
			buttonBar.setOrientation(LinearLayout.HORIZONTAL);
			buttonBar.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		}
		
		// create OZButton. Default is action shutter.
		parent.m_ozBtn  = new OZButton(context, parent.getLanguage(),1, !parent.isHorizontal());
		OZImagePickerShootButton = parent.m_ozBtn;
		OZImagePickerShootButton.setAction(1);
		// create OZButton. Default is action close.
		parent.m_ozBtn2 = new OZButton(context, parent.getLanguage(),1, !parent.isHorizontal());
		OZImagePickerCloseButton = parent.m_ozBtn2;
		OZImagePickerCloseButton.setAction(0);
		// custom imagepicker process shutter button
		if (!parent._isCustomID("OZImagePickerShootButton.Action").equals("-1")) {
			if ((parent._isCustomID("OZImagePickerShootButton.Action").equalsIgnoreCase("Shoot")) || (parent._isCustomID("OZImagePickerShootButton.Action").equalsIgnoreCase("Shutter"))) {
				OZImagePickerShootButton.setAction(1);
			}
			else if(parent._isCustomID("OZImagePickerShootButton.Action").equalsIgnoreCase("Close"))
			{
				OZImagePickerShootButton.setAction(0);
			}
			else
			{
				OZImagePickerShootButton.setAction(1);
			}
		}
		// custom imagepicker process close button
		if (!parent._isCustomID("OZImagePickerCloseButton.Action").equals("-1")) {
			if ((parent._isCustomID("OZImagePickerCloseButton.Action").equalsIgnoreCase("Close"))) {
				OZImagePickerCloseButton.setAction(0);
			}
			else if(parent._isCustomID("OZImagePickerCloseButton.Action").equalsIgnoreCase("Shoot"))
			{
				OZImagePickerCloseButton.setAction(1);
			}
			else if((parent._isCustomID("OZImagePickerCloseButton.Action").equalsIgnoreCase("Shutter")))
			{
				OZImagePickerCloseButton.setAction(1);
			}
			else
			{
				OZImagePickerCloseButton.setAction(0);
			}
		}
		
		// onClick and shutterAction compare these exact strings: "shutter" with no picture yet,
		// "reshutter" once one exists, "close" for the close action.
		if(OZImagePickerShootButton.getAction()==1)
		{
			if(parent.isNullBitmap())
			{
				OZImagePickerShootButton.setContentDescription("shutter");
			}
			else
			{
				OZImagePickerShootButton.setContentDescription("reshutter");
			}
		}
		else
		{
			OZImagePickerShootButton.setContentDescription("close");
		}

		// layout create
		OZImagePickerShootButton.setLayoutParams(new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.WRAP_CONTENT,  FrameLayout.LayoutParams.WRAP_CONTENT)); 


		String ImagePickerResId = "OZImagePickerShootButton.Resource";
		// A shoot button with a picture already taken uses the ReShoot key instead of its slot
		// key, so it can carry reshoot artwork.
		if(!parent.isNullBitmap() && (OZImagePickerShootButton.getAction()==1))
		{
			// reshutterの場合、reshooticonに変える
			ImagePickerResId = "OZImagePickerReShootButton.Resource";
		}
		else
		{
			ImagePickerResId = "OZImagePickerShootButton.Resource";
		}
		// set shutter button resource
		if (parent.isCustomID(ImagePickerResId)) {
			OZImagePickerShootButton.setResource(true);
			parent.setCustomResource(OZImagePickerShootButton, ImagePickerResId);
		} else { try {
			
			Drawable drawable = null;
			
			// Horizontal bars always use the default_ images. Vertical bars use default_ for US
			// language and default2_ otherwise, with confirm art for shoot and init art for close.
			if (parent.isHorizontal()) {
				if(OZImagePickerShootButton.getAction()==1)
				{
					drawable = OZStorage.getDrawable(this.getResources().getAssets().open(OZStorage.getImagePath("resource/default_btn_confirm@2x.png")));
				}
				else
				{
					drawable = OZStorage.getDrawable(this.getResources().getAssets().open(OZStorage.getImagePath("resource/default_btn_init@2x.png")));
				}
			}
			else
			{
				if(parent.isLanguage_US())
				{
					if(OZImagePickerShootButton.getAction()==1)
					{
						drawable = OZStorage.getDrawable(this.getResources().getAssets().open(OZStorage.getImagePath("resource/default_btn_confirm@2x.png")));
					}
					else
					{
						drawable = OZStorage.getDrawable(this.getResources().getAssets().open(OZStorage.getImagePath("resource/default_btn_init@2x.png")));
					}
				}
				else
				{
					if(OZImagePickerShootButton.getAction()==1)
					{
						drawable = OZStorage.getDrawable(this.getResources().getAssets().open(OZStorage.getImagePath("resource/default2_btn_confirm@2x.png")));
					}
					else
					{
						drawable = OZStorage.getDrawable(this.getResources().getAssets().open(OZStorage.getImagePath("resource/default2_btn_init@2x.png")));
					}
				}
			}
			
			// Only the US-language path marks the button as not using a resource; other languages
			// leave that flag as the OZButton constructor set it.
			if (parent.isLanguage_US()) {
				OZImagePickerShootButton.setResource(false);
			}


			OZImagePickerShootButton.setBackgroundDrawable(drawable);
		}catch (IOException e) {
				// nothing
		}
		// Zero padding and the label text are applied only in this default-asset branch; a button
		// with a custom resource keeps what setCustomResource gave it.
		OZImagePickerShootButton.setPadding(0, 0, 0, 0);

		// set shutter button text
		if (parent.bitmap == null) {			
			if (parent.isHorizontal()) {
				// CAMERA_SHUTTER
				if(OZImagePickerShootButton.getAction()==1)
				{
					OZImagePickerShootButton.setText(OZAndroidResource.getResource("camera.shutter"));
				}
				// CAMERA_CLOSE
				if(OZImagePickerShootButton.getAction()==0)
				{
					OZImagePickerShootButton.setText(OZAndroidResource.getResource("camera.close"));
				}
			}
			else {
				// CAMERA_SHUTTER
				if(OZImagePickerShootButton.getAction()==1)
				{
					parent.setButtonText(OZImagePickerShootButton, "camera.shutter", "camera.vertical.shutter");
				}
				// CAMERA_CLOSE
				if(OZImagePickerShootButton.getAction()==0)
				{
					parent.setButtonText(OZImagePickerShootButton, "camera.close", "camera.vertical.close");
				}
			}
		}
		else {
			if (parent.isHorizontal()) {
				// CAMERA_RESHUTTER
				if(OZImagePickerShootButton.getAction()==1)
				{
					OZImagePickerShootButton.setText(OZAndroidResource.getResource("camera.reshutter"));
				}
				// CAMERA_CLOSE
				if(OZImagePickerShootButton.getAction()==0)
				{
					OZImagePickerShootButton.setText(OZAndroidResource.getResource("camera.close"));
				}
			}
			else {
				// CAMERA_RESHUTTER
				if(OZImagePickerShootButton.getAction()==1)
				{
					parent.setButtonText(OZImagePickerShootButton, "camera.reshutter", "camera.vertical.reshutter");
				}
				// CAMERA_CLOSE
				if(OZImagePickerShootButton.getAction()==0)
				{
					parent.setButtonText(OZImagePickerShootButton, "camera.close", "camera.vertical.close");
				}
			}	
		}
		}

		LinearLayout shootButtonLayout = new LinearLayout(context);
		LinearLayout closeButtonLayout = new LinearLayout(context);
		// 縦の時のbuttonlayout
		LinearLayout verticalShootButtonLayout = new LinearLayout(context);
		LinearLayout verticalCloseButtonLayout = new LinearLayout(context);


	    // The 0.5f weights split the bar into two equal halves, with OZImagePickerShootButton on the left half
	    // and OZImagePickerCloseButton on the right.
	    if (parent.isHorizontal()) {
			// Icon positions 1 and any value outside 1–3 pin the buttons to the top of their
			// halves, while 2 and 3 pin them to the bottom. Positions 3 and 4 later override these
			// gravities.
			if (parent.m_ImagePickerIconPos == 1) {
				shootButtonLayout.setGravity(Gravity.TOP + Gravity.LEFT);
				closeButtonLayout.setGravity(Gravity.TOP + Gravity.RIGHT);
			} else if (parent.m_ImagePickerIconPos == 2) {
				shootButtonLayout.setGravity(Gravity.BOTTOM + Gravity.LEFT);
				closeButtonLayout.setGravity(Gravity.BOTTOM + Gravity.RIGHT);
			} else if (parent.m_ImagePickerIconPos == 3) {
				shootButtonLayout.setGravity(Gravity.BOTTOM + Gravity.LEFT);
				closeButtonLayout.setGravity(Gravity.BOTTOM + Gravity.RIGHT);
			} else {
				shootButtonLayout.setGravity(Gravity.TOP + Gravity.LEFT);
				closeButtonLayout.setGravity(Gravity.TOP + Gravity.RIGHT);
			}

			shootButtonLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT,
					0.5f));
			// Only the shoot button is attached now; the close button is attached to its half near
			// the end of this method, after its own setup.
			shootButtonLayout.addView(OZImagePickerShootButton);
			buttonBar.addView(shootButtonLayout);

			buttonBar.setGravity(Gravity.BOTTOM);

			closeButtonLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT, 0.5f));
			buttonBar.addView(closeButtonLayout);


		} else {
			// 縦の場合左右
			verticalShootButtonLayout.setGravity(Gravity.LEFT + Gravity.CENTER_VERTICAL);// 左
			// Vertically each half fills the bar's height, with the shoot button centred on the
			// left and the close button on the right.
			verticalShootButtonLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.FILL_PARENT,
					0.5f));
			verticalShootButtonLayout.addView(OZImagePickerShootButton);
			buttonBar.addView(verticalShootButtonLayout);

			verticalCloseButtonLayout.setGravity(Gravity.RIGHT + Gravity.CENTER_VERTICAL);// 右
			verticalCloseButtonLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.FILL_PARENT,
					0.5f));
			buttonBar.addView(verticalCloseButtonLayout);
		}

		// Same description rule as for the shoot button, so onClick routes either slot the same
		// way.
		if(OZImagePickerCloseButton.getAction()==1)
		{
			if(parent.isNullBitmap())
			{
				OZImagePickerCloseButton.setContentDescription("shutter");
			}
			else
			{
				OZImagePickerCloseButton.setContentDescription("reshutter");
			}
		}
		else
		{
			OZImagePickerCloseButton.setContentDescription("close");
		}

		// layout create
		OZImagePickerCloseButton.setLayoutParams(new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.WRAP_CONTENT,  FrameLayout.LayoutParams.WRAP_CONTENT)); 
		
		String ImagePickerResId2 = "OZImagePickerCloseButton.Resource";
		// The close slot likewise switches to the ReShoot key when it carries the shoot action and
		// a picture exists.
		if(!parent.isNullBitmap() && (OZImagePickerCloseButton.getAction()==1))
		{
			// reshutterの場合、reshooticonに変える
			ImagePickerResId2 = "OZImagePickerReShootButton.Resource";
		}
		else
		{
			ImagePickerResId2 = "OZImagePickerCloseButton.Resource";
		}
		// set close button resource
		if (parent.isCustomID(ImagePickerResId2)) {
			// Custom artwork for the close slot, applied by the parent with the key chosen above.
			OZImagePickerCloseButton.setResource(true);
			parent.setCustomResource(OZImagePickerCloseButton, ImagePickerResId2);
		} else { try {
			Drawable drawable = null;
			
			// Same asset choice as the shoot button: orientation first, then language for vertical
			// bars, then action.
			if (parent.isHorizontal()) {
				if(OZImagePickerCloseButton.getAction()==1)
				{
					drawable = OZStorage.getDrawable(this.getResources().getAssets().open(OZStorage.getImagePath("resource/default_btn_confirm@2x.png")));
				}
				else
				{
					drawable = OZStorage.getDrawable(this.getResources().getAssets().open(OZStorage.getImagePath("resource/default_btn_init@2x.png")));
				}
			}
			else
			{
				if(parent.isLanguage_US())
				{
					if(OZImagePickerCloseButton.getAction()==1)
					{
						drawable = OZStorage.getDrawable(this.getResources().getAssets().open(OZStorage.getImagePath("resource/default_btn_confirm@2x.png")));
					}
					else
					{
						drawable = OZStorage.getDrawable(this.getResources().getAssets().open(OZStorage.getImagePath("resource/default_btn_init@2x.png")));
					}
				}
				else
				{
					if(OZImagePickerCloseButton.getAction()==1)
					{
						drawable = OZStorage.getDrawable(this.getResources().getAssets().open(OZStorage.getImagePath("resource/default2_btn_confirm@2x.png")));
					}
					else
					{
						drawable = OZStorage.getDrawable(this.getResources().getAssets().open(OZStorage.getImagePath("resource/default2_btn_init@2x.png")));
					}
				}
			}
			
			if (parent.isLanguage_US()) {
				OZImagePickerCloseButton.setResource(false);
			}

			OZImagePickerCloseButton.setBackgroundDrawable(drawable);
		}catch (IOException e) {
				// nothing
		}
		// As with the shoot button, padding and text are set only when no custom resource was
		// found.
		OZImagePickerCloseButton.setPadding(0, 0, 0, 0);
		

		// set close button text
		if (parent.bitmap == null) {
			// Labels follow the same picture-state and orientation rules as the shoot button.
			if (parent.isHorizontal()) {
				// CAMERA_SHUTTER
				if(OZImagePickerCloseButton.getAction()==1)
				{
					OZImagePickerCloseButton.setText(OZAndroidResource.getResource("camera.shutter"));
				}
				// CAMERA_CLOSE
				if(OZImagePickerCloseButton.getAction()==0)
				{
					OZImagePickerCloseButton.setText(OZAndroidResource.getResource("camera.close"));
				}
			}
			else {
				// CAMERA_SHUTTER
				if(OZImagePickerCloseButton.getAction()==1)
				{
					parent.setButtonText(OZImagePickerCloseButton, "camera.shutter", "camera.vertical.shutter");
				}
				// CAMERA_CLOSE
				if(OZImagePickerCloseButton.getAction()==0)
				{
					parent.setButtonText(OZImagePickerCloseButton, "camera.close", "camera.vertical.close");
				}
			}
			
		}
		else {
			if (parent.isHorizontal()) {
				// CAMERA_RESHUTTER
				if(OZImagePickerCloseButton.getAction()==1)
				{
					OZImagePickerCloseButton.setText(OZAndroidResource.getResource("camera.reshutter"));
				}
				// CAMERA_CLOSE
				if(OZImagePickerCloseButton.getAction()==0)
				{
					OZImagePickerCloseButton.setText(OZAndroidResource.getResource("camera.close"));
				}
			}
			else {
				// CAMERA_RESHUTTER
				if(OZImagePickerCloseButton.getAction()==1)
				{
					parent.setButtonText(OZImagePickerCloseButton, "camera.reshutter", "camera.vertical.reshutter");
				}
				// CAMERA_CLOSE
				if(OZImagePickerCloseButton.getAction()==0)
				{
					parent.setButtonText(OZImagePickerCloseButton, "camera.close", "camera.vertical.close");
				}
			}
		}
		}
		
		// Shoot buttons get white text and close buttons black, whichever slot they sit in.
		if(OZImagePickerShootButton.getAction()==1){
			OZImagePickerShootButton.setTextColor(Color.WHITE);
		}
		else if(OZImagePickerShootButton.getAction() == 0)
		{
			OZImagePickerShootButton.setTextColor(Color.BLACK);
		}
		
		if(OZImagePickerCloseButton.getAction()==1){
			OZImagePickerCloseButton.setTextColor(Color.WHITE);
		}
		else if(OZImagePickerCloseButton.getAction() == 0)
		{
			OZImagePickerCloseButton.setTextColor(Color.BLACK);
		}

		// The close button goes into whichever half was built for the current orientation.
		if (parent.isHorizontal()) {
			closeButtonLayout.addView(OZImagePickerCloseButton);
		}
		else {
			verticalCloseButtonLayout.addView(OZImagePickerCloseButton);
		}

		//   _______________________________________________
		//   | LinearLayout1                               |
		//   |---------------------------------------------|
		//   |                                             |
		//   | AbsoluteLayout                              |
		//   |                                             |
		//   |---------------------------------------------|
		ImagePickerOverLapAbsoluteLayout = new AbsoluteLayout(context);

		// create absolute layout
		ImagePickerRelativeLayout = new RelativeLayout(context);
		// Places the relative layout over the picture rectangle grown by borderMargin on every
		// side. For example, m_left 100 and m_right 500 give a width of 412 at x = 94.
		ImagePickerRelativeLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(
			(int)(parent.m_right - parent.m_left + (borderMargin * 2)),
			(int)(parent.m_bottom - parent.m_top + (borderMargin * 2)),
			(int)(parent.m_left - (borderMargin)),
			(int)(parent.m_top - (borderMargin))));
		// Sets the bounds directly as well, using the same rectangle as the layout params.
		ImagePickerRelativeLayout.layout(
			(int)(parent.m_left - (borderMargin)),
			(int)(parent.m_top - (borderMargin)),
			(int)(parent.m_right + (borderMargin)),
			(int)(parent.m_bottom + (borderMargin)));

		// Add ImagePicker relativelayout to ImagePicker absolutelayout
		ImagePickerOverLapAbsoluteLayout.addView(ImagePickerRelativeLayout);

	    // m_ImagePickerIconPos chooses the bar's place: 1 top of the window, 2 bottom, 3 a strip
	    // just above the picture, 4 a strip just below, 5 centred vertically. For any other value
	    // neither the bar nor the overlap layout is added to baseLayout.
	    if (parent.m_ImagePickerIconPos == 1) {
            buttonBar.setPadding(30, 10, 30, 10);
			buttonBar.setGravity(Gravity.TOP);
			baseLayout.addView(
				buttonBar,
				new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.TOP));

			// The overlap layout is added after the bar, so the FrameLayout draws it above the
			// bar.
			baseLayout.addView(ImagePickerOverLapAbsoluteLayout);

		} else if (parent.m_ImagePickerIconPos == 2) {

            buttonBar.setPadding(30, 10, 30, 10);
			buttonBar.setGravity(Gravity.BOTTOM);
			baseLayout.addView(
				buttonBar,
				new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM));

			baseLayout.addView(ImagePickerOverLapAbsoluteLayout);

		} else if (parent.m_ImagePickerIconPos == 3) {

	        buttonBar.setPadding(10, 10, 10, 10);

			shootButtonLayout.setPadding(5, 0, 5, 0);
			closeButtonLayout.setPadding(5, 0, 5, 0);

			// In the strip modes the shoot half pushes its button right and the close half pushes
			// its button left, so the buttons meet in the middle.
			shootButtonLayout.setGravity(Gravity.RIGHT);
			closeButtonLayout.setGravity(Gravity.LEFT);

		
			AbsoluteLayout temp_Layout = new AbsoluteLayout(context);
			Point margin = OZStorage.m_ImagePickericonMargin;

			RelativeLayout temp_RelativeLayout = new RelativeLayout(context);

			// The strip is at least as wide as the configured icon margin, even when the picture
			// is narrower.
			if(margin.x > imWidth){	imWidth = margin.x;}

			// Centred on the picture horizontally, and its bottom edge touches the picture's top.
			// With centre y 400, imHeight 300 and margin.y 80, top = 400 - 150 - 80 = 170.
			temp_RelativeLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(
				(int)imWidth,
				margin.y,
				(int)((parent.m_left + parent.m_right) / 2f - imWidth / 2),
				(int)((parent.m_top + parent.m_bottom) / 2f - imHeight / 2 - margin.y)));

			temp_Layout.addView(temp_RelativeLayout);

			temp_RelativeLayout.addView(buttonBar);
			temp_RelativeLayout.setGravity(Gravity.BOTTOM);

			baseLayout.addView(temp_Layout);
			baseLayout.addView(ImagePickerOverLapAbsoluteLayout);

		} else if (parent.m_ImagePickerIconPos == 4) {

            buttonBar.setPadding(10, 10, 10, 10);

			shootButtonLayout.setPadding(5, 0, 5, 0);
			closeButtonLayout.setPadding(5, 0, 5, 0);

			// Same inward-facing gravities as position 3.
			shootButtonLayout.setGravity(Gravity.RIGHT);
			closeButtonLayout.setGravity(Gravity.LEFT);


			AbsoluteLayout temp_Layout = new AbsoluteLayout(context);
			Point margin = OZStorage.m_ImagePickericonMargin;

			// Same minimum width rule as position 3.
			if(margin.x > imWidth){	imWidth = margin.x;}

			RelativeLayout temp_RelativeLayout = new RelativeLayout(context);

			// The strip's top edge sits on the picture's bottom: with centre y 400 and imHeight
			// 300 it starts at y = 550.
			temp_RelativeLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(
				(int)imWidth,
				margin.y,
				(int)((parent.m_left + parent.m_right) / 2f - imWidth / 2),
				(int)((parent.m_top + parent.m_bottom) / 2f + imHeight / 2)));

			temp_Layout.addView(temp_RelativeLayout);

			temp_RelativeLayout.addView(buttonBar);

			buttonBar.setGravity(Gravity.TOP);
			temp_RelativeLayout.setGravity(Gravity.TOP);

			baseLayout.addView(temp_Layout);
			
			baseLayout.addView(ImagePickerOverLapAbsoluteLayout);
		} else if(parent.m_ImagePickerIconPos == 5){
            // Position 5 uses no strip; the full-width bar is centred vertically in the window.
            buttonBar.setPadding(30, 10, 30, 10);

			baseLayout.addView(
				buttonBar,
				new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_VERTICAL));

			baseLayout.addView(ImagePickerOverLapAbsoluteLayout);
		}

		// The returned tree is added to this view by the constructor, which then fills
		// ImagePickerRelativeLayout with the fade frame.
		return baseLayout;
	}
}
