package oz.stub;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import oz.client.shape.ui.ICSignPadWnd;
import oz.client.shape.ui.OZInputComponent;
import oz.main.OZPageView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in for the native report engine: the natives of ICSignPadWnd. Its part right after a call:
 * nativeSetSignPadLayoutSize gives the pad and its group their rectangles in the keypad area
 * (setGroupPadRect, side by side), nativeOnBeginZoomSignButton sets the zoom target (the pad across
 * the page view's width) and nativeSetComponentBounds the pad's bounds on the zoomed page.
 */
@Implements(ICSignPadWnd.class)
public class ShadowICSignPadWnd extends ShadowOZInputComponent {
	@RealObject
	private ICSignPadWnd pad;
	/** The component's rectangle on the page, unzoomed, while the page is zoomed to it. */
	private float[] pageRect;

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
		pageRect = zoomTarget(pad, ClassParameter.from(int.class, pad.m_SignPadIconPos));
	}
	@Implementation
	protected void nativeSetComponentBounds() {
		Engine.log("nativeSetComponentBounds");
		float[] b = zoomedBounds(pad, pageRect);
		pad.setComponentBounds(b[0], b[1], b[2], b[3]);
	}
	@Implementation
	protected void nativeSetSignPadLayoutSize(float width, float height) {
		Engine.log("nativeSetSignPadLayoutSize", width, height);
		List<ICSignPadWnd> group = new ArrayList<ICSignPadWnd>();
		ViewGroup page = (ViewGroup) pad.getParent();
		for (int i = 0; i < page.getChildCount(); i++) {
			View child = page.getChildAt(i);
			if (child instanceof ICSignPadWnd && pad.m_groupName != null && !"".equals(pad.m_groupName)
					&& pad.m_groupName.equals(((ICSignPadWnd) child).m_groupName) && pad.m_pageIndex == ((ICSignPadWnd) child).m_pageIndex)
				group.add((ICSignPadWnd) child);
		}
		if (group.isEmpty())
			group.add(pad);
		float w = width / group.size();
		for (int i = 0; i < group.size(); i++)
			ReflectionHelpers.callInstanceMethod(group.get(i), "setGroupPadRect", ClassParameter.from(float.class, i * w),
					ClassParameter.from(float.class, 0f), ClassParameter.from(float.class, w - 8), ClassParameter.from(float.class, height));
	}
	@Implementation
	protected void nativeOnImageData(String imgData) {
		Engine.log("nativeOnImageData", imgData);
	}
	@Implementation
	protected void nativeOnImageBitmap(Bitmap image) {
		Engine.log("nativeOnImageBitmap", image);
	}

	/**
	 * Zooms to the component (its width across the page view): setZoomScaleAndPosition(scale, x, y, extra...)
	 * with the page position in page units. Returns the component's unzoomed page rectangle.
	 */
	static float[] zoomTarget(OZInputComponent comp, ClassParameter<?>... extra) {
		OZPageView pv = ReportScreen.find((ViewGroup) comp.getParent(), OZPageView.class);
		float z = pv.getZoomScale(), sx = pv.getScrollPositionX(), sy = pv.getScrollPositionY();
		float[] r = { (comp.m_left + sx) / z, (comp.m_top + sy) / z, (comp.m_right + sx) / z, (comp.m_bottom + sy) / z };
		List<ClassParameter<?>> args = new ArrayList<ClassParameter<?>>();
		args.add(ClassParameter.from(float.class, pv.getWidth() / (r[2] - r[0])));
		args.add(ClassParameter.from(float.class, r[0]));
		args.add(ClassParameter.from(float.class, r[1]));
		for (ClassParameter<?> p : extra)
			args.add(p);
		ReflectionHelpers.callInstanceMethod(comp, "setZoomScaleAndPosition", args.toArray(new ClassParameter<?>[0]));
		return r;
	}

	/** The component's bounds on the page as it is now zoomed and scrolled. */
	static float[] zoomedBounds(OZInputComponent comp, float[] r) {
		OZPageView pv = ReportScreen.find((ViewGroup) comp.getParent(), OZPageView.class);
		float z = pv.getZoomScale(), sx = pv.getScrollPositionX(), sy = pv.getScrollPositionY();
		return new float[] { r[0] * z - sx, r[1] * z - sy, r[2] * z - sx, r[3] * z - sy };
	}
}
