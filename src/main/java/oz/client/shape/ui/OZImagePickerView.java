/*
 * Camera preview for the image picker. It holds one SurfaceView child; once the surface exists and
 * a camera is set, it wires the preview to that surface and picks the largest supported preview
 * and picture sizes. It then lays the surface out so that it covers this view. The scale, the
 * overflow offsets and the picture-to-preview ratios from the last layout stay in fields.
 * surfaceChanged ends by asking the parent window to start the preview, after the layout has been
 * updated.
 */
package oz.client.shape.ui;

import java.io.IOException;
import java.util.List;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * ICImagePickerWnd 의 카메라 미리보기.
 * SurfaceView 를 품고, 표면이 생기면 미리보기/사진 크기와 배치 값을 채운 뒤 첫 미리보기를 시작한다.
 */
public class OZImagePickerView extends ViewGroup implements SurfaceHolder.Callback {
	ICImagePickerWnd parent;
	SurfaceView mSurfaceView;
	Camera mCamera;
	Size mPreviewSize;
	/** 화면 방향 기준의 미리보기 크기 */
	int previewWidth, previewHeight;
	/** 화면에 놓인 미리보기 자식의 크기 */
	float scaledChildWidth, scaledChildHeight;
	/** 자식이 보이는 영역 밖으로 넘친 한쪽 길이 */
	float posLeft, posTop;
	/** 화면 축별 사진/미리보기 비율 */
	float pictureRatioW, pictureRatioH;
	int pictureWidth, pictureHeight;
	int rotationResult;
	/** 0 = 가운데 배치: 보이는 영역이 자식의 (posLeft, posTop) 에서 시작 (크롭이 양축에 오프셋을 더함) */
	int flagLayout;

	public OZImagePickerView(Context context, ICImagePickerWnd parent) {
		super(context);
		this.parent = parent;
		mSurfaceView = new SurfaceView(context);
		addView(mSurfaceView);
		mSurfaceView.getHolder().addCallback(this);
	}

	/**
	 * With a null camera no relayout happens, and every surface callback then returns early.
	 */
	public void setCamera(Camera camera) {
		mCamera = camera;
		if (mCamera != null)
			requestLayout();
	}

	/**
	 * The callback is unregistered first so that no later surface event reaches this view once the
	 * camera is gone.
	 */
	public void removeAllObject() {
		mSurfaceView.getHolder().removeCallback(this);
		mCamera = null;
		mPreviewSize = null;
		removeAllViews();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent window's size wins once it is laid out; before that, each spec resolves the
		// suggested minimum.
		int width = parent.getWidth() > 0 ? parent.getWidth() : resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = parent.getHeight() > 0 ? parent.getHeight() : resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		// A zero width or height would make the scale below infinite or NaN, so nothing moves
		// until there is room.
		if (width <= 0 || height <= 0)
			return;
		int childW = previewWidth > 0 ? previewWidth : width;
		int childH = previewHeight > 0 ? previewHeight : height;
		// 미리보기가 영역을 덮도록 늘리고 가운데에 놓는다.
		float scale = Math.max((float) width / childW, (float) height / childH);
		scaledChildWidth = childW * scale;
		scaledChildHeight = childH * scale;
		posLeft = (scaledChildWidth - width) / 2;
		posTop = (scaledChildHeight - height) / 2;
		flagLayout = 0;
		// The negative left and top push the overflow outside this view, so only the centred part
		// is visible.
		mSurfaceView.layout(Math.round(-posLeft), Math.round(-posTop),
				Math.round(scaledChildWidth - posLeft), Math.round(scaledChildHeight - posTop));
	}

	public void surfaceCreated(SurfaceHolder holder) {
		if (mCamera == null)
			return;
		try {
			mCamera.setPreviewDisplay(holder);
		} catch (IOException e) {
			Log.e("OZViewer", "Camera preview display error", e);
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		if (mCamera == null)
			return;
		rotationResult = getDisplayRotation();
		mCamera.setDisplayOrientation(rotationResult);
		Camera.Parameters params = mCamera.getParameters();
		// At 90 or 270 degrees the preview's width and height swap into screen orientation: a
		// 640x480 preview becomes 480 wide and 640 high.
		boolean rotated = rotationResult == 90 || rotationResult == 270;
		// The current size is the fallback when the camera reports no list of supported sizes.
		mPreviewSize = getLargestSize(params.getSupportedPreviewSizes(), params.getPreviewSize());
		Size picture = getLargestSize(params.getSupportedPictureSizes(), params.getPictureSize());
		params.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
		params.setPictureSize(picture.width, picture.height);
		mCamera.setParameters(params);
		previewWidth = rotated ? mPreviewSize.height : mPreviewSize.width;
		previewHeight = rotated ? mPreviewSize.width : mPreviewSize.height;
		pictureWidth = picture.width;
		pictureHeight = picture.height;
		// Example: a rotated 1280x960 picture over a 480x640 preview gives 960/480 = 2 and
		// 1280/640 = 2.
		pictureRatioW = (float) (rotated ? pictureHeight : pictureWidth) / previewWidth;
		pictureRatioH = (float) (rotated ? pictureWidth : pictureHeight) / previewHeight;
		requestLayout();
		// requestLayout only schedules a pass. The direct onLayout call updates the surface bounds
		// and offsets to the new preview size before startCameraPreview runs.
		onLayout(true, getLeft(), getTop(), getRight(), getBottom());
		parent.startCameraPreview();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mCamera != null)
			mCamera.stopPreview();
	}

	/**
	 * Keeps the size with the most pixels, starting from current; because the comparison is
	 * strict, a tie keeps the earlier one. A null list returns current unchanged.
	 */
	private Size getLargestSize(List<Size> sizes, Size current) {
		Size best = current;
		if (sizes != null) {
			for (Size size : sizes) {
				if (best == null || size.width * size.height > best.width * best.height)
					best = size;
			}
		}
		return best;
	}

	/** 카메라 센서 방향과 화면 회전에서 미리보기 회전 각도를 구한다. */
	private int getDisplayRotation() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(0, info);
		int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
		int degrees = 0;
		switch (rotation) {
		case Surface.ROTATION_90: degrees = 90; break;
		case Surface.ROTATION_180: degrees = 180; break;
		case Surface.ROTATION_270: degrees = 270; break;
		}
		// Camera 0's sensor angle minus the display angle; adding 360 keeps the result
		// non-negative. Example: sensor 90 at ROTATION_270 gives (90 - 270 + 360) % 360 = 180;
		// sensor 90 at ROTATION_0 gives 90.
		return (info.orientation - degrees + 360) % 360;
	}
}
