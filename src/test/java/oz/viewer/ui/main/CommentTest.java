package oz.viewer.ui.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import oz.api.OZReportAPI;
import oz.api.OZReportViewer;
import oz.main.OZPageView;
import oz.stub.Engine;
import oz.stub.ReportScreen;

@RunWith(RobolectricTestRunner.class)
public class CommentTest {
	private FrameLayout frame;
	private ACommentToolbar bar;
	private OZReportViewer viewer;

	@Before
	public void openScreen() {
		Engine.clear();
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		frame = new FrameLayout(act);
		act.setContentView(frame);
		viewer = OZReportAPI.createViewer(frame, "a=1");
		idle();
		bar = ReportScreen.find(frame, ACommentToolbar.class);
	}

	/** An app keeps and disposes its viewer: a dropped one is disposed by its finalizer, screen and all. */
	@After
	public void dispose() {
		viewer.dispose();
	}

	private static void idle() {
		shadowOf(getMainLooper()).idle();
	}

	/** Taps the view and returns the engine calls it caused. */
	private static List<String> tap(View v) {
		Engine.clear();
		v.performClick();
		idle();
		return Engine.calls();
	}

	private static List<String> touch(View v, int action, float... xy) {
		Engine.clear();
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
		List<String> calls = Engine.calls();
		// leave out the page's render thread, which draws whenever the page changes
		calls.removeIf(c -> c.startsWith("nativeOnDraw(") && c.contains(","));
		return calls;
	}

	/** Draws the shown palette, as the system does (it lays out its cells while drawing). */
	private static void drawn(View palette) {
		palette.draw(new Canvas(Bitmap.createBitmap(455, 320, Bitmap.Config.ARGB_8888)));
	}

	private static List<String> starting(List<String> calls, String prefix) {
		List<String> out = new ArrayList<String>();
		for (String c : calls)
			if (c.startsWith(prefix))
				out.add(c);
		return out;
	}

	@Test
	public void modeButtonSwitchesBetweenInputAndCommentTools() {
		assertEquals(1, bar.llayout.getChildCount());
		assertTrue(tap(bar.openBtn).contains("nativeInputMode(false)"));
		View[] tools = { bar.penBtn, bar.highLightBtn, bar.eraserBtn, bar.eraserAllBtn, bar.ThicknessSmallBtn,
				bar.ThicknessNormalBtn, bar.ThicknessBigBtn, bar.Color1Btn, bar.Color2Btn, bar.Color3Btn };
		for (View tool : tools)
			assertSame(bar.llayout, tool.getParent());
		assertTrue(tap(bar.openBtn).contains("nativeInputMode(true)"));
		assertEquals(1, bar.llayout.getChildCount());
		assertSame(bar.openBtn, bar.llayout.getChildAt(0));
	}

	@Test
	public void toolButtonsSelectPenHighlighterAndEraser() {
		tap(bar.openBtn);
		assertTrue(tap(bar.highLightBtn).contains("nativeSelectedPen(1)"));
		assertTrue(tap(bar.eraserBtn).contains("nativeSelectedPen(5)"));
		assertNull(bar.ThicknessSmallBtn.getParent());
		assertNull(bar.Color1Btn.getParent());
		assertTrue(tap(bar.penBtn).contains("nativeSelectedPen(0)"));
		assertSame(bar.llayout, bar.ThicknessSmallBtn.getParent());
		assertSame(bar.llayout, bar.Color1Btn.getParent());
	}

	@Test
	public void quickThicknessAndColourFollowTheSelectedPen() {
		tap(bar.openBtn);
		View[] thick = { bar.ThicknessSmallBtn, bar.ThicknessNormalBtn, bar.ThicknessBigBtn };
		for (int i = 0; i < 3; i++)
			assertTrue(tap(thick[i]).contains("nativeThickValue(0," + (4 + 4 * i) + ")"));
		// red goes out with red and blue swapped
		assertTrue(tap(bar.Color2Btn).contains("nativeColorValue(0," + Color.BLUE + ")"));
		tap(bar.highLightBtn);
		for (int i = 0; i < 3; i++)
			assertTrue(tap(thick[i]).contains("nativeThickValue(1," + (12 + 4 * i) + ")"));
		assertTrue(tap(bar.Color1Btn).contains("nativeColorValue(1," + Color.rgb(38, 255, 15) + ")"));
	}

	@Test
	public void tappingTheSelectedPenAgainOpensItsPalette() {
		tap(bar.openBtn);
		tap(bar.penBtn);
		PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pw.isShowing());
		assertSame(bar.penColorView, pw.getContentView());
		drawn(bar.penColorView);
		// the red cell (row 1, column 0) and the third thickness cell
		assertTrue(touch(bar.penColorView, MotionEvent.ACTION_DOWN, 250, 120).contains("nativeColorValue(0," + Color.BLUE + ")"));
		assertTrue(touch(bar.penColorView, MotionEvent.ACTION_DOWN, 140, 170).contains("nativeThickValue(0,6)"));
		pw.dismiss();
		tap(bar.highLightBtn);
		tap(bar.highLightBtn);
		assertSame(bar.hpenColorView, pw.getContentView());
		assertTrue(pw.isShowing());
		drawn(bar.hpenColorView);
		assertTrue(touch(bar.hpenColorView, MotionEvent.ACTION_DOWN, 40, 170).contains("nativeThickValue(1,2)"));
	}

	@Test
	public void eraseAllAsksFirstWhenConfirmIsSet() {
		tap(bar.openBtn);
		assertTrue(tap(bar.eraserAllBtn).contains("nativeEraser()"));
		bar.setEraserConfirm(true);
		assertFalse(tap(bar.eraserAllBtn).contains("nativeEraser()"));
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dlg.isShowing());
		assertTrue(tap(dlg.getButton(DialogInterface.BUTTON_POSITIVE)).contains("nativeEraser()"));
	}

	@Test
	public void strokesGoToTheEngineAndTouchesToThePageWhenOff() {
		ACommentView comment = ReportScreen.find(frame, ACommentView.class);
		OZPageView page = ReportScreen.find((ViewGroup) comment.getParent(), OZPageView.class);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(page).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback cb : holder.getCallbacks())
			cb.surfaceCreated(holder);
		idle();
		try {
			comment.setUserInteractionEnabled(true);
			assertTrue(starting(touch(comment, MotionEvent.ACTION_DOWN, 10, 10), "nativeTouchStart(").get(0).endsWith(",1,10.0,10.0)"));
			assertTrue(touch(comment, MotionEvent.ACTION_MOVE, 12, 11).isEmpty());
			assertTrue(touch(comment, MotionEvent.ACTION_MOVE, 14, 10).get(0).endsWith(",1,14.0,10.0)"));
			assertTrue(starting(touch(comment, MotionEvent.ACTION_UP, 14, 10), "nativeTouchEnd(").get(0).endsWith(",1,14.0,10.0)"));
			// two fingers moving together pan the page
			touch(comment, MotionEvent.ACTION_DOWN, 100, 100);
			touch(comment, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 400, 100);
			assertTrue(touch(comment, MotionEvent.ACTION_MOVE, 100, 150, 400, 150).contains("nativeOnScroll()"));
			assertEquals(-50f, page.getScrollPositionY(), 0.01f);
			touch(comment, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 150, 400, 150);
			assertTrue(touch(comment, MotionEvent.ACTION_UP, 100, 150).contains("nativeOnEndScroll()"));
			// spreading them zooms it
			touch(comment, MotionEvent.ACTION_DOWN, 100, 300);
			touch(comment, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 300, 400, 300);
			assertTrue(touch(comment, MotionEvent.ACTION_MOVE, 50, 300, 450, 300).contains("nativeOnBeginZoom(false)"));
			touch(comment, MotionEvent.ACTION_MOVE, 0, 300, 500, 300);
			assertEquals(1.25f, page.getZoomScale(), 0.01f);
			assertTrue(touch(comment, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 0, 300, 500, 300).contains("nativeOnEndZoom(false)"));
			touch(comment, MotionEvent.ACTION_UP, 0, 300);
			// the engine renders the comments and draws them
			Engine.clear();
			comment.setCommentViewerShow(true);
			comment.fullRender();
			comment.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
			assertEquals("nativeOnFullRender()", Engine.calls().get(0));
			assertTrue(Engine.calls().get(1).startsWith("nativeOnDraw("));
			// with interaction off the page view gets the touch
			comment.setUserInteractionEnabled(false);
			List<String> calls = touch(comment, MotionEvent.ACTION_DOWN, 50, 60);
			assertTrue(calls.contains("nativeOnLinkShow(50.0,60.0)"));
			assertTrue(starting(calls, "nativeTouch").isEmpty());
			touch(comment, MotionEvent.ACTION_UP, 50, 60);
		} finally {
			for (SurfaceHolder.Callback cb : holder.getCallbacks())
				cb.surfaceDestroyed(holder);
		}
	}
}
