package oz.stub;

import android.graphics.Bitmap;
import oz.client.shape.ui.ICImagePickerWnd;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native report engine: the natives of ICImagePickerWnd. */
@Implements(ICImagePickerWnd.class)
public class ShadowICImagePickerWnd extends ShadowOZInputComponent {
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
	}
	@Implementation
	protected void nativeSetComponentBounds() {
		Engine.log("nativeSetComponentBounds");
	}
	@Implementation
	protected void nativeCameraPreview(Bitmap bitmap, byte[] data, int camera_width, int camera_height, int a, int b, int c, int d, int rotation, int cameraType) {
		Engine.log("nativeCameraPreview", bitmap, data, camera_width, camera_height, a, b, c, d, rotation, cameraType);
	}
	@Implementation
	protected void nativeCameraPicture(byte[] data, int camera_width, int camera_height, int x, int y, int finalWidth, int finalHeight, int width, int height, int rotation, int cameraType) {
		Engine.log("nativeCameraPicture", data, camera_width, camera_height, x, y, finalWidth, finalHeight, width, height, rotation, cameraType);
	}
	@Implementation
	protected void nativeOnSaveImpagePicker(boolean isNull) {
		Engine.log("nativeOnSaveImpagePicker", isNull);
	}
}
