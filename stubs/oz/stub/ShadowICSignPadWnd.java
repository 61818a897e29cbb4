package oz.stub;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import oz.client.shape.ui.ICSignPadWnd;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native report engine: the natives of ICSignPadWnd. */
@Implements(ICSignPadWnd.class)
public class ShadowICSignPadWnd extends ShadowOZInputComponent {
	@Implementation
	protected void nativeSetTouch(boolean isTouch) {
		Engine.log("nativeSetTouch", isTouch);
	}
	@Implementation
	protected void nativeRealSignDraw(Canvas canvas, float x, float y, float scale) {
		Engine.log("nativeRealSignDraw", canvas, x, y, scale);
	}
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
	protected void nativeSetSignPadLayoutSize(float width, float height) {
		Engine.log("nativeSetSignPadLayoutSize", width, height);
	}
	@Implementation
	protected void nativeOnImageData(String imgData) {
		Engine.log("nativeOnImageData", imgData);
	}
	@Implementation
	protected void nativeOnImageBitmap(Bitmap image) {
		Engine.log("nativeOnImageBitmap", image);
	}
}
