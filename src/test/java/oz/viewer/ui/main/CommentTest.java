/*
 * Robolectric tests for the comment toolbar and comment view of a screen built by
 * OZReportAPI.createViewer, with the stub Engine logging every native call as a string. Setup
 * clears that log, builds an activity, lays the viewer into a FrameLayout, runs the main looper
 * and finds the ACommentToolbar. Taps and drags are synthesized as MotionEvents and sent through
 * the activity's window, so the real view hierarchy routes them. Each helper clears the log first
 * and returns the calls that gesture caused. Tests that check strokes or pixels first bring the
 * page's surface up through withSurface.
 */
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
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import oz.api.OZReportAPI;
import oz.api.OZReportViewer;
import oz.main.OZPageView;
import oz.stub.Engine;
import oz.stub.ReportScreen;

@RunWith(RobolectricTestRunner.class)
public class CommentTest {
	private Activity act;
	private FrameLayout frame;
	private ACommentToolbar bar;
	private OZReportViewer viewer;
	/**
	 * Uptime of the last ACTION_DOWN. Later events reuse it as their downTime, so moves and the
	 * release belong to the same gesture.
	 */
	private long down;

	@Before
	public void openScreen() {
		// The engine log is static, so it is cleared before the screen is built; calls left by an
		// earlier test would otherwise be counted.
		Engine.clear();
		act = Robolectric.buildActivity(Activity.class).setup().get();
		frame = new FrameLayout(act);
		act.setContentView(frame);
		viewer = OZReportAPI.createViewer(frame, "a=1");
		// Runs whatever createViewer queued on the main looper, so the toolbar exists before it is
		// looked up.
		idle();
		bar = ReportScreen.find(frame, ACommentToolbar.class);
	}

	/** An app keeps and disposes its viewer: a dropped one is disposed by its finalizer, screen and all. */
	@After
	public void dispose() {
		viewer.dispose();
	}

	private static void idle() {
		// Runs only the tasks already due; unlike idleFor, it does not move the clock.
		shadowOf(getMainLooper()).idle();
	}

	/** One finger through the activity's window, at (x, y) in the window, 20 ms on. */
	private void touch(int action, float x, float y) {
		// Moving the clock 20 ms before each event gives every event a later time, so gesture
		// timing sees real intervals. Delayed tasks that fall due in that time also run.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
		long t = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN)
			down = t;
		MotionEvent e = MotionEvent.obtain(down, t, action, x, y, 0);
		act.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Taps the middle of the view through the window, scrolled into the bar as a user does, and returns the engine calls it caused. */
	private List<String> tap(View v) {
		// Passing immediate = true scrolls any scrolling parent at once, so a button past the end
		// of the bar is brought fully into view. Without this, the window location read next could
		// point at a clipped spot.
		v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// The log is cleared after the scroll, so only the tap's own calls are returned.
		// Render-thread draws are not filtered here, which only suits contains() checks.
		Engine.clear();
		touch(MotionEvent.ACTION_DOWN, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
		touch(MotionEvent.ACTION_UP, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
		idle();
		return Engine.calls();
	}

	/** A one-finger drag through the window from the first point in the frame to the last, a move to each; its engine calls. */
	private List<String> drag(float... xy) {
		int[] at = new int[2];
		frame.getLocationInWindow(at);
		Engine.clear();
		// Coordinate pairs map to actions: the first pair is DOWN, the last is UP, and every pair
		// between is a MOVE. For example, drag(60,100, 62,101, 100,140, 140,180, 140,180) gives
		// DOWN, three MOVEs and UP. Repeating the last point makes the final move and the release
		// fall on the same spot. Points are relative to the frame and offset by its window
		// location.
		for (int i = 0; i < xy.length; i += 2)
			touch(i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, at[0] + xy[i], at[1] + xy[i + 1]);
		idle();
		return calls();
	}

	/** The engine calls so far, leaving out the page's render thread, which draws whenever the page changes. */
	private static List<String> calls() {
		List<String> calls = Engine.calls();
		// Only draw calls with more than one argument are dropped; a nativeOnDraw with one
		// argument or none stays in the list.
		calls.removeIf(c -> c.startsWith("nativeOnDraw(") && c.contains(","));
		return calls;
	}

	/** Straight to the view (a second finger through the view groups is split off as a gesture of its own). */
	private static List<String> touch(View v, int action, float... xy) {
		Engine.clear();
		// Pointer ids run 0..n-1 in the order of the pairs. An odd trailing value is ignored.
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
		// Down time and event time are both now, and the clock is not advanced, so each call is a
		// snapshot with no gesture timing.
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
		return calls();
	}

	/** Draws the shown palette, as the system does (it lays out its cells while drawing). */
	private static void drawn(View palette) {
		// Touch coordinates on the palette hit its cells only after this draw has laid them out.
		palette.draw(new Canvas(Bitmap.createBitmap(455, 320, Bitmap.Config.ARGB_8888)));
	}

	private static List<String> starting(List<String> calls, String prefix) {
		// Keeps the matching calls in their logged order.
		List<String> out = new ArrayList<String>();
		for (String c : calls)
			if (c.startsWith(prefix))
				out.add(c);
		return out;
	}

	@Test
	public void modeButtonSwitchesBetweenInputAndCommentTools() {
		// The bar starts with only the open button.
		assertEquals(1, bar.llayout.getChildCount());
		// The first tap on the open button leaves input mode and adds every tool to the bar; the
		// second tap returns to input mode and leaves the open button alone again.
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
		// With the eraser selected, the quick thickness and colour buttons are taken out of the
		// bar; selecting the pen puts them back.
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
		// The pen's three quick thicknesses are 4, 8 and 12 (4 + 4 * i); for the highlighter the
		// expected values are 12, 16 and 20.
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
		// The application shadow keeps the last popup shown, which is the palette the second pen
		// tap opened.
		PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pw.isShowing());
		assertSame(bar.penColorView, pw.getContentView());
		drawn(bar.penColorView);
		// the red cell (row 1, column 0) and the third thickness cell
		assertTrue(touch(bar.penColorView, MotionEvent.ACTION_DOWN, 250, 120).contains("nativeColorValue(0," + Color.BLUE + ")"));
		assertTrue(touch(bar.penColorView, MotionEvent.ACTION_DOWN, 140, 170).contains("nativeThickValue(0,6)"));
		pw.dismiss();
		tap(bar.highLightBtn);
		// The first tap selects the highlighter and the second opens its palette. The same
		// PopupWindow object is shown again with the highlighter's view as content.
		tap(bar.highLightBtn);
		assertSame(bar.hpenColorView, pw.getContentView());
		assertTrue(pw.isShowing());
		drawn(bar.hpenColorView);
		assertTrue(touch(bar.hpenColorView, MotionEvent.ACTION_DOWN, 40, 170).contains("nativeThickValue(1,2)"));
	}

	@Test
	public void eraseAllAsksFirstWhenConfirmIsSet() {
		tap(bar.openBtn);
		// Without confirmation, erase-all calls the engine at once.
		assertTrue(tap(bar.eraserAllBtn).contains("nativeEraser()"));
		bar.setEraserConfirm(true);
		// With confirmation set, the tap only shows a dialog; the engine is reached once its
		// positive button is clicked.
		assertFalse(tap(bar.eraserAllBtn).contains("nativeEraser()"));
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dlg.isShowing());
		Engine.clear();
		dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(Engine.calls().contains("nativeEraser()"));
	}

	/** The page's surface comes up, as the system makes it, and goes again when the test ends. */
	private void withSurface(OZPageView page, Runnable test) {
		// The holder's callbacks include the page's own, so calling them here stands in for the
		// system creating the surface.
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(page).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback cb : holder.getCallbacks())
			cb.surfaceCreated(holder);
		idle();
		try {
			test.run();
		} finally {
			for (SurfaceHolder.Callback cb : holder.getCallbacks())
				cb.surfaceDestroyed(holder);
		}
	}

	/** The nativeTouch* calls of a stroke, by name. */
	private static List<String> stroke(List<String> calls) {
		List<String> out = new ArrayList<String>();
		for (String c : starting(calls, "nativeTouch"))
			out.add(c.substring(0, c.indexOf('(')));
		return out;
	}

	/** The frame as it shows, drawn into a bitmap. */
	private Bitmap screen() {
		// Drawing the whole frame hierarchy into a frame-sized bitmap. With native graphics mode,
		// the pixels read back are really painted.
		Bitmap screen = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
		frame.draw(new Canvas(screen));
		return screen;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void commentModeStrokesReachTheEngineAndShowInThePenColour() {
		AViewPager pager = ReportScreen.find(frame, AViewPager.class);
		// The page lives inside the pager's first child.
		OZPageView page = ReportScreen.find((ViewGroup) pager.getChildAt(0), OZPageView.class);
		withSurface(page, () -> {
			tap(bar.openBtn);
			// Pixels before any ink, kept for later comparison.
			Bitmap page0 = screen();
			tap(bar.Color2Btn);
			tap(bar.ThicknessBigBtn);
			// a diagonal stroke, its second move under the 4 px the view waits for
			List<String> calls = drag(60, 100, 62, 101, 100, 140, 140, 180, 140, 180);
			assertEquals(Arrays.asList("nativeTouchStart", "nativeTouchMove", "nativeTouchMove", "nativeTouchEnd"), stroke(calls));
			// The last call is the stroke's end and carries the release point, (140, 180).
			assertTrue(calls.get(calls.size() - 1).endsWith(",1,140.0,180.0)"));
			// a sideways stroke stays the engine's: the pager does not turn the page
			calls = drag(260, 330, 230, 331, 170, 333, 90, 335, 90, 335);
			List<String> sideways = stroke(calls);
			assertEquals("nativeTouchStart", sideways.get(0));
			assertEquals("nativeTouchEnd", sideways.get(sideways.size() - 1));
			assertTrue(starting(calls, "nativeChange").isEmpty());
			// Three seconds let any pager settling run before the current item is checked.
			shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
			assertEquals(0, pager.getCurrentItem());
			// the ink shows on the screen, red as chosen
			Bitmap inked = screen();
			// (120, 160) lies on the diagonal from (60, 100) to (140, 180), where y = x + 40.
			// (200, 334) lies on the sideways stroke.
			assertEquals(Color.RED, inked.getPixel(120, 160));
			assertEquals(Color.RED, inked.getPixel(200, 334));
			// the eraser across the diagonal takes its ink away and leaves the page, also where there was no ink
			tap(bar.eraserBtn);
			// A horizontal eraser stroke at y 160 from x 80 to x 160 crosses the diagonal at (120,
			// 160). (150, 160) never had ink. (100, 140) is on the diagonal but off the eraser's
			// path, so it stays red.
			drag(80, 160, 100, 160, 130, 160, 160, 160, 160, 160);
			Bitmap erased = screen();
			assertEquals(page0.getPixel(120, 160), erased.getPixel(120, 160));
			assertEquals(page0.getPixel(150, 160), erased.getPixel(150, 160));
			assertEquals(Color.RED, erased.getPixel(100, 140));
			assertEquals(Color.RED, erased.getPixel(200, 334));
			// erase-all takes every stroke away
			assertTrue(tap(bar.eraserAllBtn).contains("nativeEraser()"));
			Bitmap cleared = screen();
			assertEquals(page0.getPixel(100, 140), cleared.getPixel(100, 140));
			assertEquals(page0.getPixel(200, 334), cleared.getPixel(200, 334));
			// input mode again: the same drag scrolls the page
			assertTrue(tap(bar.openBtn).contains("nativeInputMode(true)"));
			// The same points as the diagonal stroke; in input mode they produce scroll calls and
			// no stroke.
			calls = drag(60, 100, 62, 101, 100, 140, 140, 180, 140, 180);
			assertTrue(calls.contains("nativeOnScroll()"));
			assertTrue(stroke(calls).isEmpty());
		});
	}

	@Test
	public void twoFingersPanAndZoomThePageInCommentMode() {
		ACommentView comment = ReportScreen.find(frame, ACommentView.class);
		// The page view is found in the same parent as the comment view.
		OZPageView page = ReportScreen.find((ViewGroup) comment.getParent(), OZPageView.class);
		withSurface(page, () -> {
			tap(bar.openBtn);
			// two fingers moving together pan the page
			touch(comment, MotionEvent.ACTION_DOWN, 100, 100);
			touch(comment, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 400, 100);
			// Both fingers move 50 px down, and the page's vertical scroll position goes from 0 to
			// -50.
			assertTrue(touch(comment, MotionEvent.ACTION_MOVE, 100, 150, 400, 150).contains("nativeOnScroll()"));
			assertEquals(-50f, page.getScrollPositionY(), 0.01f);
			touch(comment, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 150, 400, 150);
			assertTrue(touch(comment, MotionEvent.ACTION_UP, 100, 150).contains("nativeOnEndScroll()"));
			// spreading them zooms it
			touch(comment, MotionEvent.ACTION_DOWN, 100, 300);
			touch(comment, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 300, 400, 300);
			// The span grows from 300 to 400 px, which begins a zoom.
			assertTrue(touch(comment, MotionEvent.ACTION_MOVE, 50, 300, 450, 300).contains("nativeOnBeginZoom(false)"));
			touch(comment, MotionEvent.ACTION_MOVE, 0, 300, 500, 300);
			// 1.25 equals the final span, 500, over 400, the span at the move that began the zoom.
			assertEquals(1.25f, page.getZoomScale(), 0.01f);
			assertTrue(touch(comment, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 0, 300, 500, 300).contains("nativeOnEndZoom(false)"));
			touch(comment, MotionEvent.ACTION_UP, 0, 300);
		});
	}
}
