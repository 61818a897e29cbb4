package oz.stub;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import oz.client.shape.ui.ICImagePickerWnd;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in for the native report engine: the natives of ICImagePickerWnd. Its part right after a
 * call: nativeOnBeginZoomSignButton sets the zoom target, nativeSetComponentBounds the zoomed bounds
 * (as for the sign pad), and nativeCameraPicture hands the JPEG, cropped, back through setComponentBitmap.
 */
@Implements(ICImagePickerWnd.class)
public class ShadowICImagePickerWnd extends ShadowOZInputComponent {
	@RealObject
	private ICImagePickerWnd picker;
	/** The component's rectangle on the page, unzoomed, while the page is zoomed to it. */
	private float[] pageRect;

	@Implementation
	protected void nativeOnClick() {
		Engine.log("nativeOnClick");
	}
	@Implementation
	protected void nativeOnMoveComponent() {
		Engine.log("nativeOnMoveComponent");
	}
	@Implementation
	protected void nativeOnBeginZoomSignButton() {
		Engine.log("nativeOnBeginZoomSignButton");
		pageRect = ShadowICSignPadWnd.zoomTarget(picker);
	}
	@Implementation
	protected void nativeSetComponentBounds() {
		Engine.log("nativeSetComponentBounds");
		float[] b = ShadowICSignPadWnd.zoomedBounds(picker, pageRect);
		picker.setComponentBounds(b[0], b[1], b[2], b[3]);
	}
	@Implementation
	protected void nativeCameraPreview(Bitmap bitmap, byte[] data, int camera_width, int camera_height, int a, int b, int c, int d, int rotation, int cameraType) {
		Engine.log("nativeCameraPreview", bitmap, data, camera_width, camera_height, a, b, c, d, rotation, cameraType);
	}
	@Implementation
	protected void nativeCameraPicture(byte[] data, int camera_width, int camera_height, int x, int y, int finalWidth, int finalHeight, int width, int height, int rotation, int cameraType) {
		Engine.log("nativeCameraPicture", data, camera_width, camera_height, x, y, finalWidth, finalHeight, width, height, rotation, cameraType);
		Bitmap picture = BitmapFactory.decodeByteArray(data, 0, data.length);
		if (picture != null)
			ReflectionHelpers.callInstanceMethod(picker, "setComponentBitmap", ClassParameter.from(Bitmap.class, Bitmap.createBitmap(picture, x, y,
					Math.min(finalWidth, picture.getWidth() - x), Math.min(finalHeight, picture.getHeight() - y))));
	}
	@Implementation
	protected void nativeOnSaveImpagePicker(boolean isNull) {
		Engine.log("nativeOnSaveImpagePicker", isNull);
	}
}
