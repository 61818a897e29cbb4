/*
 * Lets a form user fill a rectangle of a page view with a camera photo. A tap runs onClick, which
 * closes sibling keyboards and sign pads, opens the camera and zooms the sibling OZPageView with
 * an animation whose last frame calls showWindow to open a popup with camera buttons over the
 * component. In the center and seal styles, each buffered preview frame goes through
 * nativeCameraPreview into preview_bitmap, and realDraw paints it with outlines that native code
 * sets through SetCircle, SetPolyGon and SetRect. The all style instead clips the page view to the
 * component. Autofocus leads to takePicture, and onPictureTaken maps the component rectangle into
 * picture pixels for nativeCameraPicture. Dismissing the popup reports through
 * nativeOnSaveImpagePicker whether bitmap is null, then zooms back.
 */
package oz.client.shape.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.ShutterCallback;
import android.hardware.Camera.Size;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.io.IOException;
import java.util.Locale;
import java.util.Vector;

import oz.main.OZPageView;
import oz.main.OZStorage;
import oz.resource.OZAndroidResource;
import oz.util.OZButton;
import oz.viewer.ui.dlg.OZAlertMsgUI;

/**
 * Implements PreviewCallback so that startCameraPreview can register this object with
 * setPreviewCallbackWithBuffer and receive frames in onPreviewFrame.
 */
public class ICImagePickerWnd extends OZInputComponent implements PreviewCallback{
    /**
     * Positions of the camera buttons: isHorizontal returns true for values 1 to 4, and isMiddle
     * returns true only for VIEWERMIDDLE.
     */
    public static final int IMAGEPICKERICONPOS_VIEWERTOP = 1;
    public static final int IMAGEPICKERICONPOS_VIEWERBOTTOM = 2;
    public static final int IMAGEPICKERICONPOS_CAMERATOP = 3;
    public static final int IMAGEPICKERICONPOS_CAMERABOTTOM = 4;
    public static final int IMAGEPICKERICONPOS_VIEWERMIDDLE = 5;
    
    /**
     * CAMERA_STYLE_ALL clips the page view to the component during capture; CENTER and SEAL draw
     * buffered preview frames through native code, and both go through the same centered crop in
     * onPictureTaken.
     */
    public static final int CAMERA_STYLE_ALL = 0;
    public static final int CAMERA_STYLE_CENTER = 2;
    public static final int CAMERA_STYLE_SEAL = 4;

    
    /**
     * Keys for OZAndroidResource.getResource text lookups, with a horizontal and a vertical
     * variant of each button label.
     */
    public final String HSHUTTER = "camera.shutter";
    public final String VSHUTTER = "camera.vertical.shutter";
    public final String HRESHUTTER = "camera.reshutter";
    public final String VRESHUTTER = "camera.vertical.reshutter";
    public final String HCLOSE = "camera.close";
    public final String VCLOSE = "camera.vertical.close";

	/**
	 * Chooses both the preview path (clipping versus buffered frames) and the crop math in
	 * onPictureTaken; setCameraType folds the value 3 into CAMERA_STYLE_ALL.
	 */
	public int m_cameraType = CAMERA_STYLE_ALL;
	/**
	 * Captured image drawn by realDraw when there is no live preview. Whether it is null decides
	 * the setClipping argument in showWindow and the flag passed to nativeOnSaveImpagePicker.
	 */
	public Bitmap bitmap = null;
	/**
	 * RGB_565 frame buffer, allocated lazily on the first preview frame and filled by
	 * nativeCameraPreview; every restart, release, capture or dismiss recycles it and sets it to
	 * null, so the next frame sizes it again.
	 */
	public Bitmap preview_bitmap = null;
	/**
	 * The six preview geometry values are computed once, when preview_bitmap is allocated, and
	 * reused for every later frame until the bitmap is dropped.
	 */
	private int preview_width ; 
	private int preview_height;
	private int preview_bitmap_width;
	private int preview_bitmap_height;
	private int previewOffsetLeft;
	private int previewOffsetTop;
	/**
	 * While true, onPreviewFrame ignores frames. sendImageBitmap sets it, and setClipping(true)
	 * clears it in the non-ALL styles.
	 */
	public boolean preview_close = false;
	private boolean m_isEform = false;
	/**
	 * Passed unchanged to the OZImagePickerWnd built by showWindow.
	 */
	public float m_sWidth ;
	public float m_sHeight;
	/**
	 * Set to true by showWindow and to false by closeWindow and finalize. The last frame of a
	 * showing ViewAnimation reads it to decide whether to turn the sign pad animation back on.
	 */
	public boolean isShow = false;//웹 이미지 피커 화면 출력 유무
	public int m_ImagePickerIconPos = IMAGEPICKERICONPOS_CAMERABOTTOM;
	/**
	 * Target zoom and unscaled scroll position for the next animation. After a flush animation
	 * starts, they are overwritten with the values it started from, so the next flush animation
	 * goes back there.
	 */
	public float m_toZoomScale;
	private float m_toX;
	private float m_toY;
	/**
	 * Set by onGingerbreadSizeChanged when the width changes while the popup is showing; the
	 * dismiss listener then zooms in again and reopens the popup instead of only ending scroll
	 * suppression.
	 */
	boolean isRotation = false;//회전 유무
	public boolean isFlushAnimation  = false;//에니메이션 유무 체크
	/**
	 * Stored as 0xAARRGGBB by setZoomStyleBorderColor.
	 */
	public int m_borderColor = 0x000000;//테두리선 색깔
	/**
	 * Applied as paint alpha on the button background in drawButton; 0 when setComponentColor is
	 * told the background is transparent.
	 */
	public int m_bg_alpha = 0xff;
	Camera mCamera;
	private OZImagePickerView mPreview;
	int m_gravity;
	String m_text;
	int m_bgColor;
    int m_textColor;
    float m_textSize;
    Paint paint;
    Paint sealPaint;
    Path sealPath;
    Typeface m_typeface;
    private int m_quality = 100;
    public int m_dpi = 96;
    /**
     * Offset of the popup window in showAtLocation.
     */
    int m_mainFrameLeft = 0;
    int m_mainFrameTop = 0; 
    /**
     * Read by the autofocus callback: a focus result leads to takePicture only when this flag,
     * autoFocus and an open camera are all present; otherwise the preview is restarted. It is
     * cleared after a picture and in closeWindow.
     */
    public boolean onShutter = false;
    public boolean autoFocus = true;
    /**
     * Single callback buffer for CENTER and SEAL; onPreviewFrame queues it again after each frame
     * so that frames keep arriving.
     */
    byte[] previewBuffer = null;
    public boolean isClickFlag = true;
    /**
     * While true, a tap inside the component does not start a new autofocus.
     */
    public boolean isShutterClicking  = false;
    /**
     * defaultResource(btn2) and defaultResource(btn, btn2) compare against m_ozBtn by identity to
     * pick the shoot resource over the close resource.
     */
    OZButton m_ozBtn;
    OZButton m_ozBtn2;
    
    /**
     * Drops everything the component holds: the preview child's objects, the camera, both bitmaps,
     * the paints and path, and the three camera callbacks. The paints and callbacks are not
     * rebuilt anywhere in this class.
     */
    public void removeAllObject() {
    	if(mPreview != null) {
    		mPreview.removeAllObject();
    	}
    	mPreview = null;
    	if(mCamera != null) {
    		releaseCamera();
    	}
    	if( bitmap != null ) {
    		bitmap.recycle();
    	}
    	bitmap = null;
		if(preview_bitmap != null) {
			preview_bitmap.recycle();
		}
		preview_bitmap = null;
		m_typeface = null;
		paint = null;
		sealPaint = null;
		sealPath = null;
		
		myAutoFocusCallback = null;
		mShutterListener = null;
		mPictureListener = null;
		onShutter = false;
		
		m_circle = null;
		m_polygon = null;
    }

	/**
	 * paint filters and dithers because bitmaps are drawn scaled in realDraw; sealPaint only
	 * strokes the seal outlines built in sealPath.
	 */
	public ICImagePickerWnd(Context context) {
		super(context);
		setBackgroundColor(Color.TRANSPARENT);
		this.bringToFront();
		m_inputControlType = IMAGEPICKER;
        onShutter = false;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		sealPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		sealPaint.setStyle(Paint.Style.STROKE);
		sealPath = new Path();
	}
	/**
	 * The margin stored in OZStorage depends on horizontal versus vertical layout, so it is
	 * recomputed whenever the position changes.
	 */
	protected void setIconPos( int pos ) {
		m_ImagePickerIconPos = pos;
		OZStorage.m_ImagePickericonMargin = getImagePickerIconMargin(getContext(), isHorizontal());
	}
	/**
	 * Example: setCameraType(3) stores 0 (ALL); 2 and 4 are kept, and any other value is stored as
	 * given.
	 */
	protected void setCameraType( int type ) {
		m_cameraType = type;
		if( m_cameraType == 3 ) {
			m_cameraType = CAMERA_STYLE_ALL;
		}
	}
	protected void setQuality( int quality ) {
		m_quality = quality;
	}
	protected void setCameraDPI( int dpi ) {
		m_dpi = dpi;
	}
	
	/**
	 * m_isEform gates onClick, which does nothing when it is false; the two sizes go to the popup
	 * content in showWindow.
	 */
	protected void setComponentGravity( int gravity, boolean isEform, float sWidth, float sHeight) {
		m_gravity = gravity;
		m_isEform = isEform;
		m_sWidth = sWidth;
		m_sHeight = sHeight;
	}
	
	/**
	 * Returns Float.MAX_VALUE while there is no preview child or it has not yet computed a scaled
	 * size. getCameraHeight below follows the same rule.
	 */
	protected float getCameraWidth() {
		if( mPreview != null && mPreview.scaledChildWidth > 0 ) {
			return mPreview.scaledChildWidth;
		}
		return Float.MAX_VALUE;
	}
	
	protected float getCameraHeight() {
		if( mPreview != null && mPreview.scaledChildHeight > 0 ) {
			return mPreview.scaledChildHeight;
		}
		return Float.MAX_VALUE;
	}

	public void setMainFrameLeftTop(int left, int top){
		m_mainFrameLeft = left;
		m_mainFrameTop = top;
	}

	/**
	 * Forwards to the five-argument form with the component's current m_scale.
	 */
	public void setComponentBounds( float left, float top, float right, float bottom ) {
		super.setComponentBounds(left, top, right, bottom, m_scale);
	}

	protected void setComponentText( String text ) {
		m_text = text;
	}
	
    /*
     * Component에 대한 Color 속성을 설정하는 함수
     */
	protected void setComponentColor( int bgColor, int textColor, int bg_alpha, boolean isTransparent ) {

		// Input colors come as 0x00BBGGRR and are swapped into Android's 0xRRGGBB. Example:
		// 0x0000FF becomes 0xFF0000, which is red. The background gets no alpha byte because
		// drawButton applies m_bg_alpha separately.
		int bgc_r = bgColor & 0xFF;
		int bgc_g = (bgColor & 0xFF00) >> 8;
		int bgc_b = (bgColor & 0xFF0000) >> 16;
		bgColor = (bgc_r << 16) | (bgc_g << 8) | bgc_b;
		if( isTransparent ) {
			m_bg_alpha = 0;
		} else {
			m_bg_alpha = bg_alpha;
		}
		m_bgColor = bgColor;
		
		// The text color always gets an opaque alpha byte; whatever alpha the input carried is
		// dropped by the masks.
		int textc_a = 255;
		int textc_r = textColor & 0xFF;
		int textc_g = (textColor & 0xFF00) >> 8;
		int textc_b = (textColor & 0xFF0000) >> 16;
		textColor = (textc_r << 16) | (textc_g << 8) | textc_b;
		textColor = (textc_a << 24) | textColor;
		m_textColor = textColor;
		
	}
	
	/**
	 * Horizontal layouts use the height of the button band (y), and vertical layouts use its width
	 * (x), both from getImagePickerIconMargin.
	 */
	protected int getIconMargin() {
		if( isHorizontal() ) return OZStorage.m_ImagePickericonMargin.y;
		return OZStorage.m_ImagePickericonMargin.x;
	}
	
	protected void setZoomStyleBorderColor( int val ) {
		// Same red and blue swap as setComponentColor, plus an opaque alpha. Example: 0x0000FF
		// becomes 0xFFFF0000.
		int r = val & 0xFF;
		int g = (val & 0xFF00) >> 8;
		int b = (val & 0xFF0000) >> 16;
		m_borderColor = (r << 16) | (g << 8) | b;
		m_borderColor = (0xFF << 24) | m_borderColor;
	}
	
	protected void setZoomScaleAndPosition( float scale, float x, float y) {
		m_toZoomScale = scale;
		m_toX = x;
		m_toY = y;
	}
	
	/**
	 * The previous image is recycled before it is replaced, so callers must not keep using it;
	 * passing null just clears the image.
	 */
	protected void setComponentBitmap( Bitmap newBitmap ) {
		if( bitmap != null ) {
			bitmap.recycle();
		}
		bitmap = null;
		if( newBitmap != null )
		{
			bitmap = newBitmap;
		}
	}
	
	protected void setComponentTextSize( float size, float scale ) {
		// abs keeps a negative scale from producing a negative text size.
		m_textSize = Math.abs(size*scale);
	}
	
	/**
	 * Does nothing unless the component has a ViewGroup parent. The teardown is posted so it runs
	 * on the UI thread after the current event.
	 */
	public void removeFromParent() {
		if( getParent() instanceof ViewGroup ) {
			post(new Runnable() {
				@Override
				public void run() {
					if( pw != null && pw.isShowing() ) {
						try {
							pw.dismiss();
						}catch( Exception e) {
						}
						pw = null;
					}
					
					if( mCamera != null ) {
						// The preview child drops its camera before releaseCamera runs.
						mPreview.setCamera(null);
						releaseCamera();
					}
					
					// removeAllObject runs only when the preview child is attached; if it was
					// never added, the bitmaps are recycled below instead.
					if( mPreview != null && ICImagePickerWnd.this.getChildCount() > 0 ) {
						ICImagePickerWnd.this.removeView(mPreview);
						removeAllObject();
					}
					
					// The component leaves its parent 200 ms later; the bitmaps below are recycled
					// right away.
					postDelayed(new Runnable() {
						@Override
						public void run() {
							if( ICImagePickerWnd.this != null && ICImagePickerWnd.this.getParent() != null ) {
								((ViewGroup)ICImagePickerWnd.this.getParent()).removeView(ICImagePickerWnd.this);
							}							
						}
					}, 200);
					if( bitmap != null ) {
						bitmap.recycle();
						bitmap = null;
						Log.d("OZViewer", "bitmap is null init...");
					}
					if(preview_bitmap!=null){
						preview_bitmap.recycle();
						preview_bitmap = null;
					}
				}
			});
		}
    }
    
    @Override
    public void finalize() {
    	try {
			super.finalize();
		} catch (Throwable e) {
		}
    	if( pw != null && pw.isShowing() ) {
			pw.dismiss();
    		pw = null;
    	}
    	isShow = false;
    }
	
	@Override
	public void UpdateValue() {
		repaint();
	}
    
    public native void nativeOnClick();

    public native void nativeOnMoveComponent();

    public native void nativeOnBeginZoomSignButton();
    
    public native void nativeSetComponentBounds();
    
    /**
     * Receives preview_bitmap plus the raw frame, the frame size after the rotation swap, the crop
     * offsets and bitmap size, the rotation and the style, in that order from onPreviewFrame.
     */
    public native void nativeCameraPreview(Bitmap bitmap,byte[] data, int camera_width, int camera_height, int a,int b,int c,int d,int rotation, int cameraType);
	
    /**
     * Last size reported by onSizeChanged; it sets the popup size. While either value is 0,
     * onClick asks the page view to checkInputControl.
     */
    int m_w = 0;
    int m_h = 0;
    
	/**
	 * A width change while the popup is up closes the window and sets isRotation, so the dismiss
	 * listener runs the zoom again and reopens the popup at the new size.
	 */
	public void onGingerbreadSizeChanged( int w, int h, int oldw, int oldh ) {
		m_w = w;
		m_h = h;
		if( w != oldw && pw != null && pw.isShowing() ){
			closeWindow();
			isRotation = true;
		}
	}

	@Override
	protected void onSizeChanged ( int w, int h, int oldw, int oldh ) {
		// The size handler runs from here only on Honeycomb or later.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
			onGingerbreadSizeChanged( w, h, oldw, oldh );
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Opens the default camera with one retry after 100 ms. If both attempts fail, mCamera stays
	 * null but the preview child is still created with a null camera, and showWindow shows the
	 * alert.
	 */
	private void cameraOpen(){

		try{
			mCamera = Camera.open();
		}catch( Throwable t ) {
			Log.d("OZViewer", "Camera open retry.");
			try {
				Thread.sleep(100);
				mCamera = Camera.open();
			} catch (Throwable e) {
				Log.d("OZViewer", "Camera open error:"+t.getLocalizedMessage(), t);
				mCamera = null;
			}
		}
		
		mPreview = new OZImagePickerView(this.getContext(), this);
		mPreview.setCamera(mCamera);
	}
	
	public PopupWindow pw = null;
	/**
	 * Called at the end of a showing ViewAnimation with the component size. It builds the popup,
	 * opens the camera if needed, attaches the preview child and sets clipping from whether an
	 * image already exists.
	 */
	public void showWindow(int imWidth, int imHeight) {

		pw = new PopupWindow(getContext());
		pw.setBackgroundDrawable( new ColorDrawable(Color.TRANSPARENT));
		pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
			// Runs when the popup closes, including through closeWindow. It first reports the
			// result, then animates back using isFlushAnimation, and resets that flag before the
			// posted step reads parent state.
			public void onDismiss() {
				sendImageBitmap();
				animation( isFlushAnimation, true, false );
				isFlushAnimation = false;
				post(new Runnable() {
					public void run() {
						// After a rotation, clipping is cleared and a new animated zoom runs; its
						// last frame calls showWindow again at the new size.
						if( isRotation ) {
							try {
								ViewParent vp = getParent();
								if( vp instanceof FrameLayout ) {
									FrameLayout fl = (FrameLayout)vp;
									int cnt = fl.getChildCount();
									for( int i=0; i<cnt; i++ ) {
										View child = fl.getChildAt(i);
										if( child instanceof OZPageView ) {
											OZPageView pageView = (OZPageView)child;
											pageView.endIgnoreScrollEvent();
											pageView.setCameraClipping(null);
											break;
										}
									}
								}
								nativeOnBeginZoomSignButton();
								animation( true , false, true);
							}catch (Throwable ex) {
								Log.e("OZViewer", "Rotation Error : "+ex.getLocalizedMessage(), ex);
							}
							isRotation = false;
						}else {
							// A plain close only lets the page view scroll again.
							ViewParent vp = getParent();
							if( vp instanceof FrameLayout ) {
								FrameLayout fl = (FrameLayout)vp;
								int cnt = fl.getChildCount();
								for( int i=0; i<cnt; i++ ) {
									View child = fl.getChildAt(i);
									if( child instanceof OZPageView ) {
										OZPageView pageView = (OZPageView)child;
										pageView.endIgnoreScrollEvent();
										break;
									}
								}
							}
						}
					}
				});
			}
		});
		
		pw.setOutsideTouchable(false); 
		// Lifting a finger inside the component bounds asks for a new focus, but only when both
		// buttons exist, the camera is open and no shutter press is under way. Returning false
		// lets the touch still reach the popup content.
		pw.setTouchInterceptor(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int action =  event.getAction();
				switch (action & MotionEvent.ACTION_MASK) {
				// 손가락을 화면에서 뗐을 때
				case MotionEvent.ACTION_UP : 
					float x,y;
					x=event.getX();
					y=event.getY();
					
					if(	x > m_left && y > m_top && x < m_right && y < m_bottom ){
						if( m_ozBtn != null && m_ozBtn2 != null && mCamera != null && !isShutterClicking ) {
							autoFocusCallBackFlag = true;
							mCamera.autoFocus( myAutoFocusCallback );
						}
					}
					break;	
				}
				return false;
			}
		});
				
		OZImagePickerWnd pickerWnd = new OZImagePickerWnd(getContext(), this, imWidth, imHeight, m_sWidth, m_sHeight);
		pw.setContentView(pickerWnd);
		// The popup covers the whole last known component-parent size at the main frame offset,
		// not just the component.
		pw.setWidth(m_w);
		pw.setHeight(m_h);
		pw.showAtLocation(this, Gravity.TOP|Gravity.LEFT, m_mainFrameLeft, m_mainFrameTop);

		// onClick normally opened the camera already; this covers a showWindow reached without it.
		if(mCamera == null) {
			cameraOpen();
		}
		if(mPreview != null) {
			addView(mPreview);
		}

	     // With no image yet, the ALL style clips the page view to the component and the other
	     // styles start accepting frames; an existing image is shown unclipped.
	     if( bitmap == null ){
			 setClipping(true);
	     }else{
	    	 setClipping(false);
	     }
		isShow = true;
		if(mCamera == null) {
			Dialog dialog = new Dialog(getContext());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			OZAlertMsgUI alertUI = new OZAlertMsgUI(getContext(), dialog,
					OZAndroidResource.getResource("camera.name"),
					OZAndroidResource.getResource("camera.notopen"));
			dialog.setContentView(alertUI);
			dialog.show();
		}
	}
	
	/**
	 * For ALL, finds the first OZPageView sibling and clips it to the component bounds, or clears
	 * the clip. For the other styles, only true has an effect, re-enabling preview frames; false
	 * leaves preview_close unchanged.
	 */
	public void setClipping( boolean isClip ) {
		if( m_cameraType == CAMERA_STYLE_ALL ) {
			OZPageView pageView = null;
			ViewParent vp = getParent();
			if( vp instanceof FrameLayout ) {
				FrameLayout fl = (FrameLayout)vp;
				int cnt = fl.getChildCount();
				for( int i=0; i<cnt; i++ ) {
					View child = fl.getChildAt(i);
					if( child instanceof OZPageView ) {
						pageView = (OZPageView)child;
						break;
					}
				}
			}		
			if( isClip ) {
				pageView.setCameraClipping( new Rect((int)m_left, (int)m_top, (int)m_right, (int)m_bottom));
			}else {
				pageView.setCameraClipping( null );
			}
		}else {
			if( isClip ) {
				preview_close = false;
			}
		}
	}
	
	/**
	 * Called for each buffered frame in the CENTER and SEAL styles. Until the preview child knows
	 * its preview size, frames are dropped without queuing the buffer again.
	 */
	public void onPreviewFrame(byte[] data, Camera camera) {
		if( mPreview != null ) {
            if (mPreview.mPreviewSize == null) return; 
            
            // Outlines from the previous frame are cleared, so realDraw shows only shapes that
            // native code sets for the current frame.
            m_circle = null;
            m_polygon = null;
            __m_polygon = null;
            m_rect = null;
			if(!preview_close) {
				if( preview_bitmap == null ) {
					preview_width = mPreview.previewWidth;
					preview_height = mPreview.previewHeight;
					// Converts the preview child's on-screen offsets into frame pixels and trims
					// both sides. Example: previewWidth 1280, scaledChildWidth 640, posLeft 20
					// gives scale 2, offset 40 and a bitmap width of 1280 - 40 - 40 = 1200.
					float scale = preview_width/mPreview.scaledChildWidth;
					
					previewOffsetLeft = (int)(mPreview.posLeft*scale);
					previewOffsetTop = (int)(mPreview.posTop*scale);
					
					preview_bitmap_width = preview_width-previewOffsetLeft-previewOffsetLeft;
					preview_bitmap_height = preview_height-previewOffsetTop-previewOffsetTop;
					
					// The swap happens after the bitmap size is computed, so only the frame size
					// passed to native code is rotated, not the bitmap.
					if( mPreview.rotationResult == 90 || mPreview.rotationResult == 270) {

						preview_width = mPreview.previewHeight;
						preview_height = mPreview.previewWidth;					
					}
	            	preview_bitmap = Bitmap.createBitmap(preview_bitmap_width, preview_bitmap_height, Config.RGB_565);
				}

				
                nativeCameraPreview(preview_bitmap, data, preview_width, preview_height, previewOffsetLeft, previewOffsetTop, preview_bitmap_width, preview_bitmap_height, mPreview.rotationResult, m_cameraType);
                // A buffered callback only delivers frames while a buffer is queued, so the same
                // buffer is returned after native code has consumed it.
                mCamera.addCallbackBuffer(previewBuffer);
                repaint();
			}
		}
	}
	
    /**
     * Receives the JPEG-callback bytes, the picture size after rotation, the crop rectangle in
     * picture pixels and the component size.
     */
    public native void nativeCameraPicture(byte[] data, int camera_width, int camera_height, int x, int y, int finalWidth, int finalHeight, int width, int height, int rotation, int cameraType);
	
    /**
     * If a capture is pending (autoFocus and onShutter set and the camera open), waits 100 ms and
     * takes the picture, whether or not focus succeeded. Otherwise it restarts the preview,
     * retrying once. The flag is cleared on both paths.
     */
    AutoFocusCallback myAutoFocusCallback = new AutoFocusCallback(){
		public void onAutoFocus(boolean success, Camera camera) {
			Log.d("OZViewer", "Camera onAutoFocus=="+success);
			if( autoFocus && onShutter && mCamera != null ) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				autoFocusCallBackFlag = false;
				mCamera.takePicture(mShutterListener, null, null, mPictureListener);
			}
			else {
	            if( camera != null ) {
	            	try{
		                camera.startPreview();
	            	}catch( Throwable t ) {
                    	Log.d("OZViewer", "Camera is start preview error. one more retry :"+t.getLocalizedMessage());
	            		try{
	            			camera.startPreview();
	            		}catch( Throwable t2 ) {
	                    	Log.e("OZViewer", "Camera is start preview error : :"+t.getLocalizedMessage());
	            		}
	            	}
	            }
			}
			autoFocusCallBackFlag = false;
		}
	};

	/**
	 * 	셔터버튼을 누른 후 사진을 찍기전에 발생되는 Callback
	 */
	public ShutterCallback mShutterListener = new ShutterCallback() {
		// Fires during takePicture, before the image data arrives.
		public void onShutter() {
			onShutter = true;
			Log.d("OZViewer", "Camera onShutter");
		}
	};

	/**
	 * After a picture, these buttons are relabeled as reshoot buttons on the UI thread.
	 */
	public OZButton m_confirmBtn;
	public OZButton m_confirmBtn2;
	public void setConfirmBtn(OZButton confirmBtn,OZButton confirmBtn2){
		m_confirmBtn = confirmBtn;
		m_confirmBtn2 = confirmBtn2;
	}
	
	/**
	 * Crop rectangle in picture pixels from the last onPictureTaken, kept for later reads.
	 */
	int __x;
	int __y;
	int __finalWidth;
	int __finalHeight;
	/**
	 * Picture size after swapping width and height for 90 and 270 degree rotation.
	 */
	float bmpWidth;
	float bmpHeight;
	

	/**
	 * 	셔터버튼을 누른 후 사진이 찍힌 후 발생되는 Callback
	 */
	public PictureCallback mPictureListener = new PictureCallback() {
		// Runs after takePicture: stops the preview, crops according to the style, and then
		// switches the buttons on the UI thread. The early returns when the preview child is gone
		// skip that button switch.
		public void onPictureTaken( byte[] data, Camera camera ) {
			mCamera.stopPreview();
			if( m_cameraType == CAMERA_STYLE_ALL ) {
				if( data != null ) {
					if( mPreview == null ) {
						Log.d("OZViewer", "camera main thread is busy.");
						return;
					}
					
					float left = m_left;
					float top = m_top;
					float width = m_right-m_left;
					float height = m_bottom-m_top;
	
					// Scales the preview size into picture space with the smaller picture/preview
					// ratio; bmpW and bmpH are the picture's excess over it, and half of each
					// later centers the crop.
					float bRatio = Math.min( mPreview.pictureRatioW, mPreview.pictureRatioH );
					float _bWidth = mPreview.previewWidth*bRatio;
					float _bHeight = mPreview.previewHeight*bRatio;
					float bmpW,bmpH;
		            bmpWidth = mPreview.pictureWidth; 
		            bmpHeight = mPreview.pictureHeight;
		            
		            if(mPreview.rotationResult == 90 || mPreview.rotationResult == 270){
		            	bmpWidth = mPreview.pictureHeight; 
		            	bmpHeight = mPreview.pictureWidth;
		            }
		            
		            bmpW = bmpWidth - _bWidth;
		            bmpH = bmpHeight - _bHeight;
					// Picture pixels per screen pixel on each axis; the smaller factor, bSize,
					// scales the crop size so it fits both axes.
					float bWidth = bmpWidth / mPreview.scaledChildWidth;
					float bHeight = bmpHeight / mPreview.scaledChildHeight;
					float bSize = Math.min( bWidth, bHeight );
					
					// flagLayout 0 shifts by both preview offsets. 1 shifts left only when the
					// parent is wider than the preview and otherwise pins it to 0; 2 does the same
					// for top with heights.
					if( mPreview.flagLayout == 0 ) {
						left += mPreview.posLeft;
						top += mPreview.posTop;
					}else if( mPreview.flagLayout == 1 ) {
						if( mPreview.parent.m_right-mPreview.parent.m_left > mPreview.scaledChildWidth ) {
							left += mPreview.posLeft;
						}else {
							left = 0f;
						}
					}else if( mPreview.flagLayout == 2 ) {
						if( mPreview.parent.m_bottom-mPreview.parent.m_top > mPreview.scaledChildHeight ) {
							top += mPreview.posTop;
						}else {
							top = 0f;
						}
					}
					
					// Pulls the crop back so it ends at the picture edge. Example: bmpWidth 1000,
					// bWidth 2, bSize 2, left 300, width 250 gives 600 + 500 = 1100 > 1000, so
					// left drops by 100 / 2 = 50 to 250.
					if( left*bWidth + width*bSize > bmpWidth ) {
						left -= (left*bWidth + width*bSize - bmpWidth)/bWidth;
					}
					if( top*bHeight + height*bSize > bmpHeight ) {
						top -= (top*bHeight + height*bSize - bmpHeight)/bHeight;
					}
								
					float x = left*bSize+bmpW/2f;
					float y = top*bSize+bmpH/2f;
					float finalWidth = width*bSize;
					float finalHeight = height*bSize;
					
					// A negative origin is moved to 0 and the size shrinks by the same amount, so
					// the far edge stays put.
					if( x < 0 ) {
						finalWidth += x;
						x = 0f;
					}
					if( y < 0 ) {
						finalHeight += y;
						y = 0f;
					}
					int _x = (int)x;
					int _y = (int)y;
					int _finalWidth = (int)finalWidth;
					int _finalHeight = (int)finalHeight;
					// Checked again after int truncation, so the crop never runs past the
					// picture's integer size.
					if( _x+_finalWidth > (int)bmpWidth ) {
						_finalWidth = (int)bmpWidth-_x;
					}
					if( _y+_finalHeight > (int)bmpHeight ) {
						_finalHeight = (int)bmpHeight-_y;
					}
					__x = _x;
					__y = _y;
					__finalWidth = _finalWidth;
					__finalHeight = _finalHeight;
					Log.d("OZViewer", String.format("img width, height(%d, %d), comp width, height(%d, %d), rotation, x, y, finalWidth, finalHeight (%d, %d, %d, %d, %d)", (int)bmpWidth, (int)bmpHeight, (int)(m_right-m_left), (int)(m_bottom-m_top), mPreview.rotationResult, __x, __y, __finalWidth, __finalHeight));

		            nativeCameraPicture( data, (int)bmpWidth, (int)bmpHeight, __x, __y, __finalWidth, __finalHeight, (int)width, (int)height, mPreview.rotationResult, m_cameraType);
					repaint();
					
				}
			}else if( m_cameraType == CAMERA_STYLE_CENTER || m_cameraType == CAMERA_STYLE_SEAL ) {
				if( data != null ) {
					if( mPreview == null ) {
						Log.d("OZViewer", "camera main thread is busy.");
						return;
					}
					if( preview_bitmap != null ) {
						preview_bitmap.recycle();
					}
					preview_bitmap = null;
					if( bitmap != null ) {
						bitmap.recycle();
					}
					bitmap = null;
					
					float left = m_left;
					float top = m_top;
					float width = m_right-m_left;
					float height = m_bottom-m_top;
	
					float bRatio = Math.min( mPreview.pictureRatioW, mPreview.pictureRatioH );
					float _bWidth = mPreview.previewWidth*bRatio;
					float _bHeight = mPreview.previewHeight*bRatio;
					float bmpW,bmpH;
		            bmpWidth = mPreview.pictureWidth; 
		            bmpHeight = mPreview.pictureHeight;
		            
		            if(mPreview.rotationResult == 90 || mPreview.rotationResult == 270){
		            	bmpWidth = mPreview.pictureHeight; 
		            	bmpHeight = mPreview.pictureWidth;
		            }
		            
		            bmpW = bmpWidth - _bWidth;
		            bmpH = bmpHeight - _bHeight;
		            float x,y;
		            float finalWidth,finalHeight;
		            // These are the scaled preview size again (bmpWidth - bmpW), the area the crop
		            // is fitted into.
		            _bWidth = bmpWidth-bmpW;
		            _bHeight = bmpHeight-bmpH;
		            
		            // Compares aspect ratios without dividing. Example: area 1200x900, component
		            // 300x300: 300*900 < 300*1200, so the height is limited to 900, the width is
		            // 900, left is (1200-900)/2 = 150 and top is 0.
		            if( width*_bHeight > height*_bWidth ) {
		            	finalWidth = _bWidth;
		            	finalHeight = height*_bWidth/width;
		            }else {
		            	finalHeight = _bHeight;
		            	finalWidth = width*_bHeight/height;
		            }
		            
		            left = (_bWidth-finalWidth)/2f;
		            top = (_bHeight-finalHeight)/2f;
		            
					x = left+bmpW/2f;
					y = top+bmpH/2f;

					if( x < 0 ) {
						finalWidth += x;
						x = 0f;
					}
					if( y < 0 ) {
						finalHeight += y;
						y = 0f;
					}
					int _x = (int)x;
					int _y = (int)y;
					int _finalWidth = (int)finalWidth;
					int _finalHeight = (int)finalHeight;
					if( _x+_finalWidth > (int)bmpWidth ) {
						_finalWidth = (int)bmpWidth-_x;
					}
					if( _y+_finalHeight > (int)bmpHeight ) {
						_finalHeight = (int)bmpHeight-_y;
					}
					__x = _x;
					__y = _y;
					__finalWidth = _finalWidth;
					__finalHeight = _finalHeight;
					Log.d("OZViewer", String.format("img width, height(%d, %d), comp width, height(%d, %d), rotation, x, y, finalWidth, finalHeight (%d, %d, %d, %d, %d)", (int)bmpWidth, (int)bmpHeight, (int)(m_right-m_left), (int)(m_bottom-m_top), mPreview.rotationResult, __x, __y, __finalWidth, __finalHeight));

		            nativeCameraPicture( data, (int)bmpWidth, (int)bmpHeight, __x, __y, __finalWidth, __finalHeight, (int)width, (int)height, mPreview.rotationResult, m_cameraType);
					repaint();
					
				}
			}
			// Posted to the UI thread because button views are changed here. Clipping is cleared
			// and the click and shutter flags are reset for the next shot.
			post(new Runnable() {
				@Override
				public void run() {
					setClipping(false);
					isClickFlag = true;
					onShutter = false;

					if( m_confirmBtn != null ){
						m_confirmBtn.setContentDescription("reshutter");
						boolean isCustom = false;
						// The second button is relabeled only when getAction() is 1, for both
						// buttons here and in defaultResource.
						if(m_confirmBtn2.getAction() == 1)
							m_confirmBtn2.setContentDescription("reshutter");
						// A custom reshoot resource replaces the first button's image and clears
						// its text; without one, defaultResource applies the built-in image and
						// label.
						isCustom = isCustomID("OZImagePickerReShootButton.Resource");
						if(isCustom){
							m_confirmBtn.setResource(true);
							if(isCustomID("OZImagePickerReShootButton.Resource")){
								setCustomResource(m_confirmBtn, "OZImagePickerReShootButton.Resource");
								m_confirmBtn.setText("");
							}else{
								defaultResource();
							}
							if(m_confirmBtn2.getAction() == 1){
								if(isCustomID("OZImagePickerReShootButton.Resource")){
									setCustomResource(m_confirmBtn2, "OZImagePickerReShootButton.Resource");
									m_confirmBtn2.setResource(true);
									m_confirmBtn2.setText("");
								}else{
									defaultResource();
								}
							}
						}else{
							defaultResource();
						}
					}
				}
			});
		}
	};

	/**
	 * True while an autofocus request issued here or by the touch interceptor is waiting for its
	 * callback.
	 */
	boolean autoFocusCallBackFlag = false;
    /**
     * For CENTER and SEAL, drops the old preview bitmap so the next frame resizes it, and
     * registers one buffer of width*height*2 bytes. Example: a 640x480 preview gives 614400 bytes.
     * Autofocus starts right after the preview; its callback takes the picture only if a capture
     * is pending.
     */
    public void startCameraPreview() {
        if( mCamera != null ) {
        	if( m_cameraType == CAMERA_STYLE_CENTER || m_cameraType == CAMERA_STYLE_SEAL ) {
                if(preview_bitmap != null) {
                    preview_bitmap.recycle();
            	}		
        		preview_bitmap = null;
        		mCamera.setPreviewCallbackWithBuffer(this);
        		Size preview_size = mCamera.getParameters().getPreviewSize();
        		previewBuffer = new byte[preview_size.width * preview_size.height * 2];
        		mCamera.addCallbackBuffer(previewBuffer);
        	}
            mCamera.startPreview();
            autoFocusCallBackFlag = true;
            mCamera.autoFocus( myAutoFocusCallback );
        }
    }
	private void releaseCamera() {
		if( mCamera != null ) {
        	// The buffered callback is unregistered before release so no frame arrives for this
        	// object after the camera is gone.
        	if( m_cameraType == CAMERA_STYLE_CENTER || m_cameraType == CAMERA_STYLE_SEAL ) {
        		previewBuffer = null;
				mCamera.setPreviewCallbackWithBuffer(null);
        	}
			mCamera.release();
			mCamera = null;
            if(preview_bitmap != null) {
            	preview_bitmap.recycle();
        	}		
        	preview_bitmap = null;
		}
	}
	
    /**
     * Dismissing the popup runs the listener set in showWindow, which reports the result and
     * animates back. The camera release and preview removal are posted so they run after the
     * current event. The clip on the page view is cleared immediately.
     */
    public void closeWindow() {
    	
    	if( pw != null ) {
			pw.dismiss();
	    	pw = null;
    	}
		
		if( mCamera != null && mPreview != null ) {
			post(new Runnable() {
				@Override
				public void run() {
					if( mPreview != null ) {
						mPreview.setCamera(null);
						releaseCamera();
						removeView(mPreview);
						if( mPreview != null ) {
							mPreview.removeAllObject();
						}
					}
					mPreview = null;
				}
			});
		}
		
		ViewParent vp = getParent();
		if( vp instanceof FrameLayout ) {
			FrameLayout fl = (FrameLayout)vp;
			int cnt = fl.getChildCount();
			for( int i=0; i<cnt; i++ ) {
				View child = fl.getChildAt(i);
				if( child instanceof OZPageView ) {
					OZPageView pageView = (OZPageView)child;
					pageView.setCameraClipping(null);
					break;
				}
			}
		}
		
		isShow = false;
		onShutter = false;
	}

	/**
	 * Other input controls call this to close the camera window, as onClick does for sign pads.
	 */
	protected void flushInputControls() {
		closeWindow();
	}
	
	/**
	 * Only acts when the component is enabled and m_isEform is true. It waits 300 ms when a
	 * keyboard or sign pad had to close first, and gives up if the page view is already ignoring
	 * scroll events.
	 */
	public void onClick() {
		if( !m_isEnabled ) {
			return;
		}
		if( m_isEform ) {
			nativeOnClick();
			ViewParent vp = getParent();
			long delayedTime = 0;
			boolean ignoreScrollEvent = false;
			if( vp instanceof FrameLayout ) {
				FrameLayout fl = (FrameLayout)vp;
				int cnt = fl.getChildCount();
				for( int i=0; i<cnt; i++ ) {
					View child = fl.getChildAt(i);
					if( child instanceof ICEditWnd ) {
						ICEditWnd eWnd = (ICEditWnd)child;
						if( eWnd.isShow ) {
							eWnd.keyboardClose();
							eWnd.mShownKeyboard = false;
							InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				            imm.hideSoftInputFromWindow(eWnd.editText.getWindowToken(),0);
				            delayedTime = 300;
						}
					}else if( child instanceof ICSignPadWnd ) {
						ICSignPadWnd sWnd = (ICSignPadWnd)child;
						sWnd.flushInputControls();
						delayedTime = 300;
					}else if( child instanceof OZPageView ) {
						OZPageView pageView = (OZPageView)child;
						// With no size recorded yet, the page view is asked to lay out input
						// controls for its current size.
						if( m_w == 0 || m_h == 0 ) pageView.checkInputControl( pageView.getWidth(), pageView.getHeight() );
						if( pageView.isIgnoreScrollEvent() ) {
							ignoreScrollEvent = true;
						}
					}
				}
			}
			if( ignoreScrollEvent ) {
				return;
			}
			// The camera opens now; the zoom animation starts after the delay and its last frame
			// calls showWindow.
			cameraOpen();
			postDelayed(new Runnable() {
				@Override
				public void run() {
					
					nativeOnBeginZoomSignButton();
					animation( true , true, true);
				}
			}, delayedTime);
			
		}
	}
	
	/**
	 * Called with true when no image was captured.
	 */
	public native void nativeOnSaveImpagePicker(boolean isNull);
	
	OZPageView pageView = null;
	
	/**
	 * The first call only finds and caches the sibling page view and draws nothing; later calls
	 * invalidate it and call internalDraw. It casts any ViewGroup parent to FrameLayout.
	 */
	public void repaint() {
		if(pageView==null) {
			if(getParent() instanceof ViewGroup) {
				FrameLayout fl = (FrameLayout) getParent();
				int cnt = fl.getChildCount();
				for( int i=0; i<cnt; i++ ) {
					View child = fl.getChildAt(i);
					if( child instanceof OZPageView ) {
						pageView = (OZPageView)child;
						break;
					}
				}
			}
		}else if( pageView != null ) {
			pageView.invalidate();
			pageView.internalDraw();
		}
	}
	
	/**
	 * With isFlushAnimation, runs a ViewAnimation from the current zoom and scroll to the stored
	 * target, then stores the starting point as the next target. Without it, the page view jumps
	 * straight to the target and ends its zoom.
	 */
	public void animation( boolean isFlushAnimation, boolean isAnimation, boolean isShow ) {
		ViewParent vp = getParent();
		OZPageView pageView = null;
		if( vp instanceof FrameLayout ) {
			FrameLayout fl = (FrameLayout)vp;
			int cnt = fl.getChildCount();
			for( int i=0; i<cnt; i++ ) {
				View child = fl.getChildAt(i);
				if( child instanceof OZPageView ) {
					pageView = (OZPageView)child;
					break;
				}
			}
			if( pageView != null ) {

				float fromZoomScale = pageView.getZoomScale();
				// Scroll positions divided by zoom become unscaled page coordinates; the animation
				// multiplies them back by the target scale.
				float fromX = pageView.getScrollPositionX()/fromZoomScale;
				float fromY = pageView.getScrollPositionY()/fromZoomScale;
				if( isFlushAnimation ) {
					ViewAnimation animation = new ViewAnimation( pageView, isAnimation, isShow, fromZoomScale, m_toZoomScale, fromX, fromY, m_toX, m_toY );
					m_toZoomScale = fromZoomScale;
					m_toX = fromX;
					m_toY = fromY;
					if(android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
						pageView.startAnimation(animation);
					}else{
						// Before Honeycomb, the animation is stepped by hand at t = 0, 0.1 … 1.0
						// with 50 ms sleeps inside one posted runnable; the t = 0 step returns at
						// once.
						animation.initialize(pageView.getWidth(), pageView.getHeight(), pageView.getWidth(), pageView.getHeight());
						post(new Runnable() {
							@Override
							public void run() {
								for( int k=0; k<11;k++ ) {
									animation.applyTransformation(k/10f, null);
									try {
										Thread.sleep(50);
									}catch(Exception e) {}
								}
							}
						});
					}
				}else {
					// The scroll size is scaled by the zoom ratio. Example: 2000 at zoom 2 with
					// target 1 becomes 1000.
					pageView.setScrollSize(true, pageView.getScrollSizeX()*m_toZoomScale/pageView.getZoomScale(), pageView.getScrollSizeY()*m_toZoomScale/pageView.getZoomScale());
					pageView.setZoomScale(m_toZoomScale);
					pageView.setScrollPositionX(m_toX*m_toZoomScale);
					pageView.setScrollPositionY(m_toY*m_toZoomScale);
					pageView.onEndZoom(true);
					pageView.endIgnoreScrollEvent();
					pageView.invalidate();
				}
			}
		}
	}
	
	/**
	 * Linear 300 ms zoom and pan of the page view that keeps its final state. Its last frame
	 * either opens the popup (showing) or lets scrolling resume (hiding).
	 */
	class ViewAnimation extends Animation{
		float m_fromScale, m_toScale;
		float m_fromX, m_fromY, m_toX, m_toY;
		OZPageView pageView;
		boolean m_isShow = false;
		boolean m_isAnimation = true;
		
		public ViewAnimation(OZPageView _pageView, boolean isAnimation, boolean isShow, float fromScale, float toScale, float fromX, float fromY, float toX, float toY  ) {
			m_fromScale = fromScale;
			m_toScale = toScale;
			m_fromX = fromX;
			m_fromY = fromY;
			m_toX = toX;
			m_toY = toY;
			pageView = _pageView;
			m_isShow = isShow;
			m_isAnimation = isAnimation;
			// When hiding, the sign pad animation is switched off right away, before the first
			// frame.
			if( !m_isShow ) {
				pageView.setSignPadAnimation(false);
			}
		}
		
		@Override
		public void initialize(int width, int height, int parentWidth, int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			setDuration(300);
			setStartOffset(0);
			setFillAfter(true);
			setInterpolator(new LinearInterpolator());
		}
		
		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			// Frame 0 is skipped. Without isAnimation, only the last frame (t = 1) is applied,
			// which makes the move a jump.
			if( interpolatedTime == 0 ) {
				return;
			}else if( !m_isAnimation && interpolatedTime != 1f ) {
				return;
			}
			float scale;
			float x,y;
			// With equal scales, the position pans linearly. Otherwise the zoomed position moves
			// in proportion to scale progress. Example: from x 0 at scale 1 to x 100 at scale 3,
			// at t 0.5 the scale is 2 and x = 0 + 300 * (1/2) = 150.
			if( m_fromScale == m_toScale ) {
				scale = m_fromScale;
				x = (m_fromX+(m_toX-m_fromX)*interpolatedTime)*scale;
				y = (m_fromY+(m_toY-m_fromY)*interpolatedTime)*scale;
			}else {
				scale = m_fromScale+(m_toScale-m_fromScale)*interpolatedTime;
				x = m_fromX*m_fromScale+(m_toX*m_toScale-m_fromX*m_fromScale)*(scale-m_fromScale)/(m_toScale-m_fromScale);
				y = m_fromY*m_fromScale+(m_toY*m_toScale-m_fromY*m_fromScale)*(scale-m_fromScale)/(m_toScale-m_fromScale);
			}
			pageView.setScrollSize(true, pageView.getScrollSizeX()*scale/pageView.getZoomScale(), pageView.getScrollSizeY()*scale/pageView.getZoomScale());
			pageView.setZoomScale(scale);
			pageView.setScrollPositionX(x);
			pageView.setScrollPositionY(y);
			if( interpolatedTime == 1 ) {
				// When showing, the bounds are sent to native code and the popup opens at the
				// component size. isShow below is the outer component's field, which showWindow
				// has just set to true.
				if( m_isShow ) {
					pageView.setAnimation(null);
					nativeSetComponentBounds();
					repaint();
					
					showWindow((int)(m_right-m_left), (int)(m_bottom-m_top));
					pageView.invalidate();
					postDelayed(new Runnable() {
						@Override
						public void run() {
							pageView.invalidate();
							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {}
							if( isShow ) {
								pageView.setSignPadAnimation(true);
							}else {
								pageView.setSignPadAnimation(false);
							}
						}
					}, 300);	
				}else {
					// When hiding, the zoom ends now and scroll events come back 200 ms later.
					pageView.onEndZoom(true);
					pageView.invalidate();
					pageView.setAnimation(null);
					pageView.postDelayed(new Runnable() {
						@Override
						public void run() {
							pageView.invalidate();
							pageView.endIgnoreScrollEvent();
						}
					}, 200);
				}
			}
		}
	}	
	public boolean isNullBitmap() {
		if( bitmap == null ) {
			return true;
		}
		return false;
	}
	
	/**
	 * A call with idx 0 allocates the array for size circles, so native code must send idx 0 first
	 * and keep idx below size.
	 */
	protected void SetCircle( int size, int idx, int cx, int cy, int radius) {
		if( idx == 0 ) {
			m_circle = new int[size][3];
		}
		m_circle[idx][0] = cx; //X축 
		m_circle[idx][1] = cy; //Y축
		m_circle[idx][2] = radius; //Radius
	}
	
	int[][] m_circle;
	protected void SetPolyGon( int size, int i, int j, int px, int py) {
		// Recreated on every vertex of polygon 0; each polygon's vertex array is appended only
		// when its last vertex, j == size-1, arrives. Example: size 4 allocates at j 0 and appends
		// at j 3.
		if( i == 0 ) m_polygon = new Vector<int[][]>(); //첫 다각형일 때 전체 다각형 목록 생성
		if( j == 0 ) __m_polygon = new int[size][2]; //다각형 꼭짓점 개수 - SIZE
		__m_polygon[j][0] = px;
		__m_polygon[j][1] = py;
		if( j == size-1) {
			m_polygon.add(__m_polygon);
		}
	}
	Vector<int[][]> m_polygon;
	int[][] __m_polygon;
	Rect m_rect = null;
	
	protected void SetRect( int l, int t, int r, int b ) {
		m_rect = new Rect( l, t, r, b );
	}
	
	/**
	 * Chooses one of three drawings: the live preview with seal outlines, the placeholder button
	 * when there is no image, or the image letterboxed into the bounds. Everything is clipped to
	 * the component.
	 */
	public void realDraw( Canvas canvas, float left, float top, float right, float bottom, float scale, int fontsize, Typeface typeface ) {
		setComponentBounds(left, top, right, bottom, scale);
		
		canvas.save(); // Save Canvas
		canvas.clipRect(left, top, right, bottom);
		if( mPreview != null && preview_bitmap != null ) {
			if( m_circle != null || m_polygon != null || m_rect != null ) {
				// The stroke is a quarter of the page scale. Each shape group sets sealPaint's
				// color in turn, so the single drawPath uses the color set last.
				float sLineWidth = scale/4f;
				new Canvas(preview_bitmap);
				sealPaint.setStrokeWidth(sLineWidth);
				// One path holds every polygon, the rectangle and every circle of the frame.
				sealPath.reset();
				if( m_polygon != null ) {
					sealPaint.setColor( 0x8800FF00 ); //다각형
					for( int i=0; i<m_polygon.size(); i++ ) {
						sealPath.moveTo(m_polygon.get(i)[0][0], m_polygon.get(i)[0][1]);
						// The loop starts at vertex 0, so the first segment has zero length; the
						// final lineTo closes the polygon.
						for( int j=0; j<m_polygon.get(i).length; j++ ) {
							sealPath.lineTo(m_polygon.get(i)[j][0], m_polygon.get(i)[j][1]);
						}
						sealPath.lineTo(m_polygon.get(i)[0][0], m_polygon.get(i)[0][1]);
					}
				}
	
				if( m_rect != null ) {
					sealPaint.setColor( 0x880000FF );
					sealPath.addRect(m_rect.left, m_rect.top, m_rect.right, m_rect.bottom, Path.Direction.CW);
					// Draws a 10-pixel cross at the rectangle's center; the int cast truncates the
					// sum before the integer division. Example: left 10, right 21 gives 31 / 2 =
					// 15.
					float cx = (int)(m_rect.right+m_rect.left)/2;
					float cy = (int)(m_rect.bottom+m_rect.top)/2;
					sealPath.moveTo(cx-5f, cy);
					sealPath.lineTo(cx+5f, cy);
					sealPath.moveTo(cx, cy-5f);
					sealPath.lineTo(cx, cy+5f);
				}
				
				if( m_circle != null ) {
					sealPaint.setColor( 0x88FF0000 );
					for( int i=0; i<m_circle.length; i++ ) {
						float cx = m_circle[i][0];
						float cy = m_circle[i][1];
						float r = m_circle[i][2];
						
						// The radius grows by half the stroke width, so the stroke lies outside
						// the detected circle.
						sealPath.addCircle(cx, cy, r + sLineWidth/2f, Path.Direction.CW ); 
						sealPath.moveTo(cx-5f, cy);
						sealPath.lineTo(cx+5f, cy);
						sealPath.moveTo(cx, cy-5f);
						sealPath.lineTo(cx, cy+5f);
					}
				}
			}
			RectF dstRect = new RectF(left, top, right, bottom);
			canvas.translate(dstRect.left, dstRect.top);

			float sx = 1f;
			float sy = 1f;
			// The bitmap is stretched to the component. The shapes are drawn under the same scale,
			// so their coordinates are in bitmap pixels.
			sx = (right-left)/preview_bitmap_width;
			sy = (bottom-top)/preview_bitmap_height;
			
			canvas.scale(sx, sy);
			canvas.drawBitmap(preview_bitmap, 0, 0, paint);
			if( m_circle != null || m_polygon != null || m_rect != null ) {
				canvas.save();
				// Everything outside the outlined shapes is painted white and the preview shows
				// only inside them; the outline is then stroked over it.
				canvas.clipPath(sealPath, Region.Op.DIFFERENCE);
				canvas.drawColor(Color.WHITE);
				canvas.restore();
				canvas.drawPath(sealPath, sealPaint);
			}
		}else if( bitmap == null ) {
			drawButton( canvas, left, top, right, bottom, scale, fontsize, typeface );
		}else if( bitmap.getHeight() != 0 && bitmap.getWidth() != 0 ) {
				RectF dstRect = new RectF(left, top, right, bottom);
				// Fits the image inside the bounds and centers it. Example: box 200x100 with a
				// 400x400 image: 200*400 is not less than 100*400, so tmp = (200 - 100) / 2 = 50
				// and the image fills a 100x100 square in the middle.
				if( (right-left)*bitmap.getHeight() < (bottom-top)*bitmap.getWidth() ) {
					float tmp = (bottom-top-bitmap.getHeight()*(right-left)/bitmap.getWidth())/2.0f;
					dstRect.top += tmp;
					dstRect.bottom -= tmp;
				}
				else {
					float tmp = (right-left-bitmap.getWidth()*(bottom-top)/bitmap.getHeight())/2.0f;
					dstRect.left += tmp;
					dstRect.right -= tmp;
				}					
				
				Rect srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
				canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
		}
		canvas.restore();
	}
	
	/**
	 * Only the first typeface passed to drawButton is kept in m_typeface.
	 */
	boolean isFirst = true;
	/**
	 * Fills the bounds with the background color at m_bg_alpha, then draws m_text in bold, gray
	 * when the component is disabled, placed by m_gravity. The text size is recomputed from
	 * fontsize each draw.
	 */
	private void drawButton( Canvas canvas, float left, float top, float right, float bottom, float scale, int fontsize, Typeface typeface ) {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor( m_bgColor );
		paint.setAlpha( m_bg_alpha );
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect( left, top, right, bottom, paint );
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor( m_textColor );
    	m_textSize = Math.abs(fontsize*scale);
    	paint.setTypeface(typeface);
    	if( isFirst ) {
    		try {
    			m_typeface = typeface;
    			isFirst = false;
    		} catch (Throwable t) {}
    	}
    	paint.setTextSize(m_textSize);
    	paint.setFakeBoldText(true);
        if( !isEnabled() ) {
        	paint.setColor(Color.GRAY);
        }
        String data = m_text;
        if(data != null && data.length() > 0) { 
        	int vGravity = m_gravity & Gravity.VERTICAL_GRAVITY_MASK;
        	// Fallback baseline when no vertical gravity matches, measured from 0 rather than from
        	// top.
        	float y = m_textSize-paint.descent();
        	switch (vGravity) {
			case Gravity.TOP :
				y = top + m_textSize;
				break;
			case Gravity.CENTER_VERTICAL :
				y = top+((bottom-top)/2f)+(m_textSize/2f)-paint.descent();
				break;
			case Gravity.BOTTOM :
				y = bottom - paint.descent();
				break;
			}
        	int hGravity = m_gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        	// With no matching horizontal gravity, x stays at 0 rather than at left.
        	float x = 0;
        	switch (hGravity) {
			case Gravity.LEFT :
				x = left +x;
				break;
			case Gravity.CENTER_HORIZONTAL :
			case Gravity.CENTER :
				x = left + (right-left+x-paint.measureText(data))/2f;
				break;
			case Gravity.RIGHT :
				x = right - paint.measureText(data);
				break;
			}
            canvas.drawText(data, x, y, paint);
        }
	}

    /**
     * Called when the popup is dismissed: stops preview frames, then tells native code whether
     * bitmap holds a captured image.
     */
    private void sendImageBitmap(){
    	if( preview_bitmap != null ) {
    		preview_bitmap.recycle();
    		preview_bitmap = null;
    	}
    	preview_close = true;
		if( bitmap == null ) {
			nativeOnSaveImpagePicker(true);
		}else{
			nativeOnSaveImpagePicker(false);
		}
    }
    /**
     * 셔터버튼 Margin계산의 따른 수평/수직 판단.
     */
    public boolean isHorizontal () {
    	// Values 1 to 4 are horizontal; VIEWERMIDDLE and any unknown value are not.
    	if(m_ImagePickerIconPos==IMAGEPICKERICONPOS_VIEWERTOP || 
    			m_ImagePickerIconPos==IMAGEPICKERICONPOS_VIEWERBOTTOM || 
    			m_ImagePickerIconPos==IMAGEPICKERICONPOS_CAMERATOP ||
    			m_ImagePickerIconPos==IMAGEPICKERICONPOS_CAMERABOTTOM ) {
    		return true;
    	}else{
    		return false;
    	}
    }
    /**
     * 셔터버튼이 Marigin이 적용되어야 하는지 판단. 
     */
    public boolean isMiddle (){
		if( m_ImagePickerIconPos == IMAGEPICKERICONPOS_VIEWERMIDDLE ) {
			return true;
		}else {
			return false;
		}
	}
    
    public String getLanguage(){
    	return OZStorage.m_strLan;
    }
    
    /**
     * The configured language wins when it is set and not empty; otherwise the system locale is
     * joined as language/country and language_country. Korean, Japanese and the two Chinese codes
     * return false; everything else returns true. Example: locale ko-KR gives "ko/KR", which
     * matches "ko/kr" and returns false.
     */
    public boolean isLanguage_US () {

		if( getLanguage()!=null && !getLanguage().equalsIgnoreCase("") ) {
			if( getLanguage().equalsIgnoreCase("ko/kr") || getLanguage().equalsIgnoreCase("ko_kr")|| getLanguage().equalsIgnoreCase("ja/jp") || getLanguage().equalsIgnoreCase("ja_jp")|| 
	    			getLanguage().equalsIgnoreCase("zh/cn") || getLanguage().equalsIgnoreCase("zh_cn")|| getLanguage().equalsIgnoreCase("zh/tw") || getLanguage().equalsIgnoreCase("zh_tw")) {
	    		return false;
	    	}else{
	    		return true;
	    	}
		}else {
			Locale sysLocale = getContext().getResources().getConfiguration().locale;
			String country = sysLocale.getCountry();
			String language = sysLocale.getLanguage();
			
		
			if( (language+"/"+country).equalsIgnoreCase("ko/kr") || (language+"_"+country).equalsIgnoreCase("ko_kr")|| (language+"/"+country).equalsIgnoreCase("ja/jp") || (language+"_"+country).equalsIgnoreCase("ja_jp")|| 
					(language+"/"+country).equalsIgnoreCase("zh/cn") || (language+"_"+country).equalsIgnoreCase("zh_cn")|| (language+"/"+country).equalsIgnoreCase("zh/tw") || (language+"_"+country).equalsIgnoreCase("zh_tw") ) {
				return false;
			}else{
				return true;
			}
        }
    }
    
    /**
     * Chooses the horizontal text key when isLanguage_US is true and the vertical key otherwise.
     */
    public void setButtonText( OZButton btn, String horizontalText, String verticalText) {
    	if(isLanguage_US ()) {
    		btn.setText(OZAndroidResource.getResource(horizontalText));
		}else{
			btn.setText(OZAndroidResource.getResource(verticalText));
		}
    }

    /**
     * True when either the named resource or its R.drawable alias is registered (getCustomID other
     * than -1); any other id returns false.
     */
    public boolean isCustomID(String id) {
		if(id.equalsIgnoreCase("OZImagePickerShootButton.Resource")) {
			if( OZStorage.getCustomID("OZImagePickerShootButton.Resource") != -1 ||  OZStorage.getCustomID("R.drawable.OZImagePickerShutterButton") != -1 ) {
				return true;
			}else{
				return false;
			}
		}else if( id.equalsIgnoreCase("OZImagePickerReShootButton.Resource")) {
			if( OZStorage.getCustomID("OZImagePickerReShootButton.Resource") != -1||   OZStorage.getCustomID("R.drawable.OZImagePickerReShutterButton") != -1 ) {
				return true;
			}else{
				return false;
			}
		}else if( id.equalsIgnoreCase("OZImagePickerCloseButton.Resource")) {
			if( OZStorage.getCustomID("OZImagePickerCloseButton.Resource") != -1||  OZStorage.getCustomID("R.drawable.OZImagePickerCloseButton") != -1 ) {
				return true;
			}else{
				return false;
			}
		}
		return false;
	}
    
    /**
     * Returns the configured action for the shoot or close button, checked in the order Shoot,
     * Shutter, Close; "-1" when nothing matches.
     */
    public String _isCustomID(String _id) {
		if(_id.equalsIgnoreCase("OZImagePickerShootButton.Action")) {
			if(OZStorage._getCustomID("OZImagePickerShootButton.Action").equalsIgnoreCase("Shoot")) {
				return "Shoot";
			}else if(OZStorage._getCustomID("R.drawable.OZImagePickerShutterButton.Action").equalsIgnoreCase("Shutter")) {
				return "Shutter";
			}else if(OZStorage._getCustomID("OZImagePickerShootButton.Action").equalsIgnoreCase("Close") || OZStorage._getCustomID("R.drawable.OZImagePickerShutterButton.Action").equalsIgnoreCase("Close")){
				return "Close";
			}
		}else if(_id.equalsIgnoreCase("OZImagePickerCloseButton.Action")) {
			if(OZStorage._getCustomID("OZImagePickerCloseButton.Action").equalsIgnoreCase("Shoot")) {
				return "Shoot";
			}else if(OZStorage._getCustomID("R.drawable.OZImagePickerCloseButton.Action").equalsIgnoreCase("Shutter")) {
				return "Shutter";
			}else if(OZStorage._getCustomID("OZImagePickerCloseButton.Action").equalsIgnoreCase("Close") || OZStorage._getCustomID("R.drawable.OZImagePickerCloseButton.Action").equalsIgnoreCase("Close")){
				return "Close";
			}
		}
		return "-1";
	}
    
    /**
     * Set to true by setCustomResource when a custom image is found; nothing here sets it back.
     * getImagePickerIconMargin reads it to choose between width and height for the band size.
     */
    boolean isResource = false;
    /**
     * Prefers the named resource, then its R.drawable alias; if neither is registered, the id is
     * passed on unchanged.
     */
    public void setCustomResource( OZButton btn, String id) {
    	if(id.equalsIgnoreCase("OZImagePickerShootButton.Resource")) {
			if( OZStorage.getCustomID("OZImagePickerShootButton.Resource") != -1 ) {
				id = "OZImagePickerShootButton.Resource";
				isResource = true;
			}else if( OZStorage.getCustomID("R.drawable.OZImagePickerShutterButton") != -1 ) {
				id = "R.drawable.OZImagePickerShutterButton";
				isResource = true;
			}
		}else if( id.equalsIgnoreCase("OZImagePickerReShootButton.Resource")) {
			if( OZStorage.getCustomID("OZImagePickerReShootButton.Resource") != -1 ) {
				id = "OZImagePickerReShootButton.Resource";
				isResource = true;
			}else if( OZStorage.getCustomID("R.drawable.OZImagePickerReShutterButton") != -1 ) {
				id = "R.drawable.OZImagePickerReShutterButton";
				isResource = true;
			}
		}else if( id.equalsIgnoreCase("OZImagePickerCloseButton.Resource")) {
			if( OZStorage.getCustomID("OZImagePickerCloseButton.Resource") != -1 ) {
				id = "OZImagePickerCloseButton.Resource";
				isResource = true;
			}else if( OZStorage.getCustomID("R.drawable.OZImagePickerCloseButton") != -1 ) {
				id = "R.drawable.OZImagePickerCloseButton";
				isResource = true;
			}
		}
			
    	btn.setBackgroundResource(OZStorage.getCustomID(id));
    }
    
    /**
     * Relabels the confirm buttons as reshoot buttons with the built-in images. In vertical
     * layouts the image and label follow the language.
     */
    public void defaultResource() {
    	Drawable drawable = null;
    	try {
    		if(isHorizontal()){
    			drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/default_btn_confirm@2x.png")));
    			m_confirmBtn.setText(OZAndroidResource.getResource("camera.reshutter"));
    			m_confirmBtn.setTextColor(Color.WHITE);
    			if(m_confirmBtn2.getAction() == 1){
    				if(isCustomID("OZImagePickerReShootButton.Resource")){
    					setCustomResource(m_confirmBtn2, "OZImagePickerReShootButton.Resource");
						m_confirmBtn2.setText("");
    				}else{
    					m_confirmBtn2.setText(OZAndroidResource.getResource("camera.reshutter"));
	   					m_confirmBtn2.setTextColor(Color.WHITE);	
    				}
    			}
    		}else{

    			drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/default2_btn_confirm@2x.png")));

				if(isLanguage_US ()) {
					drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/default_btn_confirm@2x.png")));
					m_confirmBtn.setText(OZAndroidResource.getResource("camera.reshutter")); 
				}else{
					drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/default2_btn_confirm@2x.png")));
					m_confirmBtn.setText(OZAndroidResource.getResource("camera.vertical.reshutter"));
				}
					
				m_confirmBtn.setTextColor(Color.WHITE);
				if(m_confirmBtn2.getAction() == 1){
					if(isCustomID("OZImagePickerReShootButton.Resource")){
						setCustomResource(m_confirmBtn2, "OZImagePickerReShootButton.Resource");
						m_confirmBtn2.setText("");
					}else{
						setButtonText(m_confirmBtn2, "camera.shutter", "camera.vertical.shutter");
    					m_confirmBtn2.setTextColor(Color.WHITE);
    				}
    			}
    		}
    		
    		// The first button's background changes only when its action is 1, and
    		// setResource(false) is applied only when isLanguage_US is true.
    		if(m_confirmBtn.getAction() == 1){
    			if(isLanguage_US ()) {
    				m_confirmBtn.setResource(false);
    			}
    			m_confirmBtn.setBackgroundDrawable(drawable);
    		}
    		if(m_confirmBtn2.getAction() == 1){
    			if(isCustomID("OZImagePickerReShootButton.Resource")){
    				m_confirmBtn2.setResource(true);
    			}else{
    				m_confirmBtn2.setResource(false);
    			}
    		}
    	} catch (IOException e) {} 
    }
    /**
     * Restores one camera button to its shutter or close look; identity with m_ozBtn decides which
     * custom resource applies. It ends by setting the built-in init image as the background.
     */
    public void defaultResource(OZButton btn2) {
    	Drawable drawable = null;
    	try {
    		if(isHorizontal()){
    			
    			drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/default_btn_confirm@2x.png")));

    			if(btn2.getAction() == 1){
    				if( btn2 == m_ozBtn ) {
    					if(isCustomID("OZImagePickerShootButton.Resource")){
    						setCustomResource(btn2, "OZImagePickerShootButton.Resource");
							btn2.setText("");
    					}else{
    						btn2.setText(OZAndroidResource.getResource("camera.shutter"));
        					btn2.setTextColor(Color.WHITE);
    					}
    				}else{
    					if(isCustomID("OZImagePickerCloseButton.Resource")){
							setCustomResource(btn2, "OZImagePickerCloseButton.Resource");
							btn2.setText("");
						}else{
							btn2.setText(OZAndroidResource.getResource("camera.shutter"));
           					btn2.setTextColor(Color.WHITE);	
						}						
        			}
    			}
    		}else{
    			
    			if(isLanguage_US ()) {
    				drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/default_btn_confirm@2x.png")));
    			}else{
    				drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/default2_btn_confirm@2x.png")));
    			}
    			
    			if(btn2.getAction() == 1){
    				if( btn2 == m_ozBtn ) {
    					if(isCustomID("OZImagePickerShootButton.Resource")){
    						setCustomResource(btn2, "OZImagePickerShootButton.Resource");
    						btn2.setText("");
    					}else{
    						setButtonText(btn2, "camera.shutter", "camera.vertical.shutter");
       					btn2.setTextColor(Color.WHITE);
    					}
    				}else{
    					if(isCustomID("OZImagePickerCloseButton.Resource")){
							setCustomResource(btn2, "OZImagePickerCloseButton.Resource");
							btn2.setText("");
						}else{
							setButtonText(btn2, "camera.shutter", "camera.vertical.shutter");
		   					btn2.setTextColor(Color.WHITE);	
						}						
        			}
    			}
    		}
    		
    		if(btn2.getAction() == 1){
    			if( btn2 == m_ozBtn ) {
    				if(isCustomID("OZImagePickerShootButton.Resource")){
    					btn2.setResource(true);
    				}else{
    					btn2.setResource(false);
    				}
    			}else{
    				if(isCustomID("OZImagePickerCloseButton.Resource")){
    					btn2.setResource(true);
    				}else{
    					btn2.setResource(false);
    				}
    			}
    		}
    		if(isHorizontal()){
    			drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/default_btn_init@2x.png")));
    		}else{
    			if(isLanguage_US ()) {
    				drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/default_btn_init@2x.png")));
    			}else{
    				drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/default2_btn_init@2x.png")));
    			}
    		}
    		btn2.setBackgroundDrawable(drawable);
    	} catch (IOException e) {} 
    }
    /**
     * Sets the first button to the shutter look and the second to its shoot or close look. The
     * second button's init image is set only when its action is 1.
     */
    public void defaultResource(OZButton btn, OZButton btn2) {
    	Drawable drawable = null;
    	try {
    		if(isHorizontal()){
    			
    			drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/default_btn_confirm@2x.png")));
    			btn.setText(OZAndroidResource.getResource("camera.shutter"));
    			btn.setTextColor(Color.WHITE);
    			if(btn2.getAction() == 1){
    				if( btn2 == m_ozBtn ) {
    					if(isCustomID("OZImagePickerShootButton.Resource")){
    						setCustomResource(btn2, "OZImagePickerShootButton.Resource");
							btn2.setText("");
    					}else{
    						btn2.setText(OZAndroidResource.getResource("camera.shutter"));
        					btn2.setTextColor(Color.WHITE);
    					}
    				}else{
    					if(isCustomID("OZImagePickerCloseButton.Resource")){
							setCustomResource(btn2, "OZImagePickerCloseButton.Resource");
							btn2.setText("");
						}else{
							btn2.setText(OZAndroidResource.getResource("camera.shutter"));
           					btn2.setTextColor(Color.WHITE);	
						}						
        			}
    			}
    		}else{

    			if(isLanguage_US ()) {
    				drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/default_btn_confirm@2x.png")));
    			}else{
    				drawable  = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/default2_btn_confirm@2x.png")));
    			}
				setButtonText(btn, "camera.shutter", "camera.vertical.shutter");
				btn.setTextColor(Color.WHITE);

    			if(btn2.getAction() == 1){
    				if( btn2 == m_ozBtn ) {
    					if(isCustomID("OZImagePickerShootButton.Resource")){
    						setCustomResource(btn2, "OZImagePickerShootButton.Resource");
							btn2.setText("");
    					}else{
    						setButtonText(btn2, "camera.shutter", "camera.vertical.shutter");
       					btn2.setTextColor(Color.WHITE);
    					}
    				}else{
    					if(isCustomID("OZImagePickerCloseButton.Resource")){
							setCustomResource(btn2, "OZImagePickerCloseButton.Resource");
							btn2.setText("");
						}else{
							setButtonText(btn2, "camera.shutter", "camera.vertical.shutter");
		   					btn2.setTextColor(Color.WHITE);	
						}						
        			}
    			}
    		}
    		if(btn.getAction() == 1){
    			if(isLanguage_US ()) {
    				btn.setResource(false);
    			}
    			btn.setBackgroundDrawable(drawable);
    		}
    		
    		if(btn2.getAction() == 1){
    			if( btn2 == m_ozBtn ) {
    				if(isCustomID("OZImagePickerShootButton.Resource")){
    					btn2.setResource(true);
    				}else{
    					btn2.setResource(false);
    				}
    			}else{
    				if(isCustomID("OZImagePickerCloseButton.Resource")){
    					btn2.setResource(true);
    				}else{
    					btn2.setResource(false);
    				}
    			}
	    		if(isHorizontal()){
	    			drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/default_btn_init@2x.png")));
	    		}else{
	    			if(isLanguage_US ()) {
	    				drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/default_btn_init@2x.png")));
	    			}else{
	    				drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/default2_btn_init@2x.png")));
	    			}
	    		}
	    		btn2.setBackgroundDrawable(drawable);
    		}
    	} catch (IOException e) {} 
    }
    
    
    /**
     * Builds three throwaway buttons with the close, shoot and reshoot images and measures their
     * intrinsic sizes. Width is 50 plus the largest intrinsic width (custom resources) or height
     * (built-in); height is 20 plus the largest height; 40 stands in for any size ≤ 0. Example:
     * built-in images 80 high give Point(130, 100).
     */
    private Point getImagePickerIconMargin ( Context context, boolean isHorizontal ) {
		
		OZButton cButton = new OZButton(context);
		cButton.setLayoutParams( new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT) );
    	if(isCustomID("OZImagePickerCloseButton.Resource")){
			setCustomResource(cButton, "OZImagePickerCloseButton.Resource");
		}else{
			Drawable drawable;
			try {
				drawable = OZStorage.getDrawable(context.getResources().getAssets().open(OZStorage.getImagePath("resource/default_btn_init@2x.png")));	
				cButton.setBackgroundDrawable(drawable);
			} catch (IOException e) {}
		}
		
		OZButton sButton = new OZButton(context);
		sButton.setLayoutParams( new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT) );
		if(isCustomID("OZImagePickerShootButton.Resource")){
			setCustomResource(sButton, "OZImagePickerShootButton.Resource");
		}else{
			Drawable drawable;
			try {
				drawable = OZStorage.getDrawable(context.getResources().getAssets().open(OZStorage.getImagePath("resource/default_btn_confirm@2x.png")));	
				sButton.setBackgroundDrawable(drawable);
			} catch (IOException e) {}
		}
		
		OZButton rButton = new OZButton(context);
		rButton.setLayoutParams( new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT) );
		if(isCustomID("OZImagePickerReShootButton.Resource")){
			setCustomResource(rButton, "OZImagePickerReShootButton.Resource");
		}else{
			Drawable drawable;
			try {
				drawable = OZStorage.getDrawable(context.getResources().getAssets().open(OZStorage.getImagePath("resource/default_btn_confirm@2x.png")));	
				rButton.setBackgroundDrawable(drawable);
			} catch (IOException e) {}		
		}
		
		int width = 0;
		if (isResource) {
			int maxW = Math.max(sButton.getBackground().getIntrinsicWidth(), cButton.getBackground().getIntrinsicWidth());
			maxW = Math.max(maxW, rButton.getBackground().getIntrinsicWidth());
			if( maxW <= 0 ) {
				maxW = 40;
			}
			width = 25 + maxW + 25;
		} else {
			int maxW = Math.max(sButton.getBackground().getIntrinsicHeight(), cButton.getBackground().getIntrinsicHeight());
			maxW = Math.max(maxW, rButton.getBackground().getIntrinsicHeight());
			if( maxW <= 0 ) {
				maxW = 40;
			}
			width = 25 + maxW + 25;
		}
		
		int max = Math.max(sButton.getBackground().getIntrinsicHeight(), cButton.getBackground().getIntrinsicHeight());
		max = Math.max(max, rButton.getBackground().getIntrinsicHeight());
		if( max <= 0 ) {
			max = 40;
		}
		int height =10 + max + 10;

		return new Point(width, height);

	}
    
}
