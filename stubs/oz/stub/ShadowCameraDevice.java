package oz.stub;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * Stands in for the camera device (not the engine): Robolectric's ShadowCamera, with open() finding
 * no camera when none is registered (as on a device without one) and a shutter that gives the
 * JPEG bytes a test hands it in {@link #picture}.
 */
@Implements(Camera.class)
public class ShadowCameraDevice extends ShadowCamera {
	/** The JPEG the next picture gives. */
	public static byte[] picture = new byte[0];
	@RealObject
	private Camera camera;

	@Implementation
	protected static Camera open() {
		// Opens camera 0 whatever its facing, where Android's open() takes the first back-facing
		// camera or gives null.
		return Camera.getNumberOfCameras() > 0 ? Camera.open(0) : null;
	}
	@Implementation
	protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
		if (shutter != null)
			shutter.onShutter();
		jpeg.onPictureTaken(picture, camera);
	}
}
