/*
 * Robolectric tests for the report screen's pages, pager, toolbar, status box, tree panel, search
 * bar and scroll views. Each test calls open() itself, then drives the screen with synthesized
 * touches and direct calls. It checks the ordered Engine log through calls(), which leaves out
 * render-thread frames. Time moves only through the main looper's idleFor, so tap, fling and
 * animation timing is repeatable. Pages given a surface are recorded so close() can destroy those
 * surfaces before disposing of the viewer. close() also resets the static
 * ShadowViewPagerAdapter.refuseChange flag, so a refusing adapter never leaks into another test.
 */
package oz.viewer.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

import oz.api.OZReportAPI;
import oz.api.OZReportViewer;
import oz.main.OZPageView;
import oz.stub.Engine;
import oz.stub.ReportScreen;
import oz.stub.ShadowViewPagerAdapter;

/** The report screen that createViewer and NewReport lay out, driven as the engine and the user drive it. */
@RunWith(RobolectricTestRunner.class)
public class ReportScreenTest {
	private Activity activity;
	/** Kept and disposed as an app does: a collected viewer disposes of its screen whenever it is finalized. */
	private OZReportViewer viewer;
	private FrameLayout frame;
	private AViewPager pager;
	/**
	 * Every page a test gave a surface; close() destroys each of them.
	 */
	private final List<OZPageView> surfaces = new ArrayList<OZPageView>();
	/**
	 * Down time of the current gesture, shared by touch and touch2.
	 */
	private long down;

	private void open() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		frame = new FrameLayout(activity);
		activity.setContentView(frame);
		viewer = OZReportAPI.createViewer(frame, "a=1");
		ShadowLooper.idleMainLooper();
		pager = ReportScreen.find(frame, AViewPager.class);
		// Cleared last, so the calls made while building the screen are not in any test's log.
		Engine.clear();
	}

	private OZPageView page(int pos) {
		// pos is the index of the pager's child view.
		return ReportScreen.find((ViewGroup) pager.getChildAt(pos), OZPageView.class);
	}

	/** The system creates the page's surface (starting its render thread) and gives it a size. */
	private OZPageView surface(OZPageView page, int w, int h) {
		SurfaceHolder holder = ((ShadowSurfaceView) shadowOf(page)).getFakeSurfaceHolder();
		// Recorded before the callbacks run, so the surface is destroyed in close() even if a
		// callback fails.
		surfaces.add(page);
		for (SurfaceHolder.Callback cb : ((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks()) {
			cb.surfaceCreated(holder);
			// surfaceChanged right after creation gives the page its screen size; the format
			// argument is 0.
			cb.surfaceChanged(holder, 0, w, h);
		}
		ShadowLooper.idleMainLooper();
		return page;
	}

	/** The surfaces go (stopping their threads), then the app disposes of the viewer. */
	@After
	public void close() {
		// The flag is static, so a test that sets it would otherwise make every later pager refuse
		// page changes.
		ShadowViewPagerAdapter.refuseChange = false;
		for (OZPageView page : surfaces) {
			ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(page)).getFakeSurfaceHolder();
			for (SurfaceHolder.Callback cb : holder.getCallbacks())
				cb.surfaceDestroyed(holder);
		}
		viewer.dispose();
	}

	private static void idle(long ms) {
		// Moves the main looper's clock by ms and runs every task that falls due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** One finger: action at (x, y), after ms go by. */
	private void touch(View v, int action, float x, float y, long ms) {
		idle(ms);
		long time = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN)
			down = time;
		MotionEvent ev = MotionEvent.obtain(down, time, action, x, y, 0);
		v.dispatchTouchEvent(ev);
		ev.recycle();
	}

	/** One finger through the activity's window, at (x, y) in the view, after ms go by. */
	private void window(View v, int action, float x, float y, long ms) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// Sent to the decor view at the point's window position, so the event passes through every
		// view group as a real touch does.
		touch(activity.getWindow().getDecorView(), action, at[0] + x, at[1] + y, ms);
	}

	/** Two fingers at (x0, y0) and (x1, y1), 20 ms on. */
	private void touch2(View v, int action, float x0, float y0, float x1, float y1) {
		idle(20);
		long time = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] props = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		props[1].id = 1;
		MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		coords[0].x = x0;
		coords[0].y = y0;
		coords[1].x = x1;
		coords[1].y = y1;
		// The down time is the one recorded by the preceding one-finger DOWN, so touch2 must
		// follow such a DOWN. The source is marked as a touchscreen.
		MotionEvent ev = MotionEvent.obtain(down, time, action, 2, props, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
		v.dispatchTouchEvent(ev);
		ev.recycle();
	}

	/** A one-finger drag that stops before the release (no fling). */
	private void drag(View v, float x0, float y0, float x1, float y1) {
		touch(v, MotionEvent.ACTION_DOWN, x0, y0, 0);
		// The first move covers a fifth of the way, e.g. y 200 to 230 for a drag from 200 to 350.
		touch(v, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) / 5, y0 + (y1 - y0) / 5, 20);
		touch(v, MotionEvent.ACTION_MOVE, x1, y1, 20);
		// The finger rests at the end for 300 ms, so at release it has no speed left to fling
		// with.
		touch(v, MotionEvent.ACTION_MOVE, x1, y1, 300);
		touch(v, MotionEvent.ACTION_UP, x1, y1, 20);
	}

	/** Frames go by: the system draws the screen, which runs the pager's scroll. */
	private void settle() {
		// Each round moves the clock 3 s and then draws the frame. Drawing is what runs the
		// pager's scroll, so three rounds let a page turn finish.
		for (int i = 0; i < 3; i++) {
			idle(3000);
			frame.draw(new Canvas(Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888)));
		}
	}

	/** The engine calls so far, leaving out the render thread's frames. */
	private static List<String> calls() {
		List<String> list = new ArrayList<String>();
		// Unlike the helper in CommentTest, this drops every nativeOnDraw call.
		for (String call : Engine.calls())
			if (!call.startsWith("nativeOnDraw("))
				list.add(call);
		return list;
	}

	private static boolean drawn(String args) {
		// Matches by suffix any draw in the log since it was last cleared, including draws from
		// the render thread.
		for (String call : Engine.calls())
			if (call.startsWith("nativeOnDraw(") && call.endsWith(args))
				return true;
		return false;
	}

	/** A canvas that keeps the rectangles drawn on it. */
	private static class Recorder extends Canvas {
		final List<RectF> rects = new ArrayList<RectF>();
		/**
		 * Stroke widths in the same order as rects, one per rectangle.
		 */
		final List<Float> strokes = new ArrayList<Float>();

		@Override
		public void drawRect(RectF rect, Paint paint) {
			// The rectangle is copied so later changes by the drawer do not alter what was
			// recorded.
			rects.add(new RectF(rect));
			strokes.add(paint.getStrokeWidth());
		}
	}

	@Test
	public void pageRenderThreadDrawsWithOffsetScrollAndZoomAndSizeChangeReachesEngine() throws Exception {
		open();
		OZPageView page = page(0);
		page.setScrollSize(2000, 3000);
		page.setZoomScale(2f);
		page.setOffSet(5, 6);
		page.setScrollPositionX(30);
		page.setScrollPositionY(40);
		surface(page, 320, 414);
		// The render thread runs apart from the main looper, so the test polls in real time for up
		// to 10 s. The expected suffix holds the zoom 2, the scroll 30 and 40, and the offset 5
		// and 6 set above.
		for (long end = System.currentTimeMillis() + 10000; !drawn(",2.0,30.0,40.0,5.0,6.0)") && System.currentTimeMillis() < end;)
			Thread.sleep(10);
		assertTrue(drawn(",2.0,30.0,40.0,5.0,6.0)"));

		Engine.clear();
		((ShadowSurfaceView) shadowOf(page)).getFakeSurfaceHolder().emitSurfaceChanged(0, 400, 300);
		assertEquals(Arrays.asList("nativeOnScreenChange()"), calls());
		assertEquals(400, page.getScreenWidthSize());
	}

	@Test
	public void dragScrollsThePageAndReleaseKeepsItInsideTheScrollSize() {
		open();
		OZPageView page = page(0);
		page.setScrollSize(320, 1000);
		page.setScrollPositionY(100);
		surface(page, 320, 414);
		Engine.clear();
		// Dragging down 150 px from scroll 100 would leave the scroll at -50; after the release it
		// is brought back to 0.
		drag(frame, 160, 200, 160, 350);
		assertEquals(Arrays.asList("nativeOnLinkShow(160.0,200.0)", "nativeOnLinkHide()", "nativeOnBeginDragging()", "nativeOnScroll()",
				"nativeOnLinkHide()", "nativeOnScroll()", "nativeOnScroll()", "nativeOnEndScroll()", "nativeOnScroll()"), calls());
		assertEquals(0f, page.getScrollPositionY(), 0);
	}

	@Test
	public void pinchZoomsWithinTheMinMaxScale() {
		open();
		OZPageView page = surface(page(0), 320, 414);
		page.setMinMaxZoomScale(0.5f, 1.1f);
		Engine.clear();
		// Straight to the page view: through the view groups, Robolectric's event splitting hands the second
		// finger on as a gesture of its own.
		touch(page, MotionEvent.ACTION_DOWN, 60, 100, 0);
		// The two fingers start 200 px apart on each axis and end at (0, 0) and (320, 400). The
		// midpoint is (160, 200) at both moves, which is the zoom point in the log. The spread
		// grows far more than 1.1 times, so the scale stops at the maximum.
		touch2(page, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60, 100, 260, 300);
		touch2(page, MotionEvent.ACTION_MOVE, 10, 50, 310, 350);
		touch2(page, MotionEvent.ACTION_MOVE, 0, 0, 320, 400);
		touch2(page, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 320, 400);
		touch(page, MotionEvent.ACTION_UP, 0, 0, 20);
		assertEquals(Arrays.asList("nativeOnLinkShow(60.0,100.0)", "nativeOnBeginZoom(false)", "nativeOnZoom(160.0,200.0)", "nativeOnBeginDragging()",
				"nativeOnZoom(160.0,200.0)", "nativeOnEndZoom(false)", "nativeOnEndScroll()"), calls());
		assertEquals(1.1f, page.getZoomScale(), 0);
	}

	@Test
	public void tapDoubleTapAndPressReachTheEngine() {
		open();
		surface(page(0), 320, 414);
		Engine.clear();
		touch(frame, MotionEvent.ACTION_DOWN, 160, 200, 0);
		touch(frame, MotionEvent.ACTION_UP, 160, 200, 50);
		// After the first tap, 400 ms pass before the next touch, and the single tap is logged.
		// The next two taps come 100 ms apart and give a double tap.
		idle(400);
		touch(frame, MotionEvent.ACTION_DOWN, 100, 150, 1000);
		touch(frame, MotionEvent.ACTION_UP, 100, 150, 50);
		touch(frame, MotionEvent.ACTION_DOWN, 100, 150, 100);
		touch(frame, MotionEvent.ACTION_UP, 100, 150, 50);
		idle(1000);
		assertEquals(Arrays.asList("nativeOnLinkShow(160.0,200.0)", "nativeOnSingleTap(160.0,200.0)", "nativeOnLinkShow(100.0,150.0)",
				"nativeOnLinkHide()", "nativeOnDoubleTap(100.0,150.0)", "nativeOnEndScroll()"), calls());
	}

	@Test
	public void pagerAsksTheEngineShowsThePageAndSnapsBackWhenRefused() {
		open();
		OZPageView p0 = surface(page(0), 320, 414), p1 = page(1);
		p1.setOffSet(7, 8);
		Engine.clear();
		// Moving to page 1 hides page 0 and shows page 1.
		pager.setCurrentItem(1);
		settle();
		assertEquals(Arrays.asList("nativeChange(1,0)", "nativeOnSize(0,1)"), calls());
		assertEquals(View.INVISIBLE, p0.getVisibility());
		assertEquals(View.VISIBLE, p1.getVisibility());
		// No surface on page 1 yet: only its OZPreviewView painted it.
		assertTrue(drawn(",1.0,0.0,0.0,7.0,8.0)"));

		surface(p1, 320, 414);
		Engine.clear();
		// A 260 px drag to the right turns back to page 0.
		drag(frame, 30, 200, 290, 200);
		settle();
		assertEquals(Arrays.asList("nativeOnLinkShow(30.0,200.0)", "nativeChange(0,1)", "nativeOnSize(1,0)"), calls());
		assertEquals(View.VISIBLE, p0.getVisibility());
		assertEquals(View.INVISIBLE, p1.getVisibility());

		// With the adapter refusing, the engine is still asked, but the pager snaps back to page 0
		// with no scroll left. setCurrentItem is refused the same way.
		ShadowViewPagerAdapter.refuseChange = true;
		Engine.clear();
		drag(frame, 290, 200, 30, 200);
		settle();
		assertTrue(calls().contains("nativeChange(1,0)"));
		assertEquals(0, pager.getCurrentItem());
		assertEquals(0, pager.getScrollX());
		assertEquals(View.VISIBLE, p0.getVisibility());
		pager.setCurrentItem(1);
		settle();
		assertEquals(0, pager.getCurrentItem());
		assertEquals(0, pager.getScrollX());
		assertEquals(View.VISIBLE, p0.getVisibility());
	}

	@Test
	public void toolbarButtonsSendTheirCommandWhileShownAndFadeWhenDisabled() {
		open();
		AToolbarView bar = ReportScreen.find(frame, AToolbarView.class);
		// The second button is given 9 and 42, which its clicks send as nativeOnEvent(9,42).
		bar.setButton(1, 9, 42);
		bar.isBtnEnable(0, false);
		AToolbarButton first = (AToolbarButton) bar.llayout.getChildAt(0), second = (AToolbarButton) bar.llayout.getChildAt(1);
		second.performClick();
		// The disabled first button is drawn at alpha 128, the enabled one at 255.
		assertEquals(128, first.getImageAlpha());
		assertEquals(255, second.getImageAlpha());
		bar.setAutoHide(true);
		bar.setShow(true);
		// one that addButton made, tapped on the screen while the bar shows
		View third = bar.llayout.getChildAt(2);
		window(third, MotionEvent.ACTION_DOWN, 10, 10, 0);
		window(third, MotionEvent.ACTION_UP, 10, 10, 50);
		idle(5000);
		// The system's animation step for this frame: 3 s shown, then a 2 s fade.
		Transformation faded = new Transformation();
		bar.getAnimation().getTransformation(AnimationUtils.currentAnimationTimeMillis(), faded);
		assertEquals(0f, faded.getAlpha(), 0);
		// Clicking after the bar has faded adds nothing to the log; the two (9,42) calls expected
		// below come from the first click and the later window tap.
		second.performClick();
		assertFalse(bar.isShow());
		// auto-hide off again: the bar shows and its buttons work
		bar.setAutoHide(false);
		bar.setShow(true);
		window(second, MotionEvent.ACTION_DOWN, 10, 10, 0);
		window(second, MotionEvent.ACTION_UP, 10, 10, 50);
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("nativeOnEvent(9,42)", "nativeOnEvent(3,3)", "nativeOnEvent(9,42)"), calls());
	}

	@Test
	public void statusBoxShowsAtTheTopRightAndLowerWhileSearching() {
		open();
		AStatusView status = ReportScreen.find(frame, AStatusView.class);
		AStatusDrawView box = ReportScreen.find(status, AStatusDrawView.class);
		status.setText("Page 1 of 2");
		status.setShow(true);
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, status.getVisibility());
		// The box sits 10 px from the top and 10 px from the right edge.
		assertEquals(10, box.getTop());
		assertEquals(status.getWidth() - 10, box.getRight(), 1);
		ReportScreen.find(frame, ASearchView.class).setShow(true);
		status.setText(null);
		ShadowLooper.idleMainLooper();
		// With the search bar shown, the box moves down to 80 px from the top.
		assertEquals(80, box.getTop());
		status.setShow(false);
		assertEquals(View.INVISIBLE, status.getVisibility());
	}

	@Test
	public void treeRowTapSelectsAndTheHandleOpensClosesAndResizes() {
		open();
		ATreeView tree = ReportScreen.find(frame, ATreeView.class);
		ATableView table = tree.getTableView();
		tree.setTitle("Contents");
		tree.setData(new String[] { "Chapter 1" });
		tree.setVisible(true);
		ShadowLooper.idleMainLooper();
		// Child 0 of the table is the title; child 1 is the first data row.
		View row = table.getChildAt(1);
		touch(table, MotionEvent.ACTION_DOWN, 10, row.getTop() + 10, 0);
		touch(table, MotionEvent.ACTION_UP, 10, row.getTop() + 10, 50);
		idle(500);
		assertEquals("Contents", ((TextView) table.getChildAt(0)).getText().toString());
		assertEquals(Arrays.asList("nativeOnEvent()", "nativeOnEvent()", "nativeOnItemSelected(0)"), calls());

		int open = tree.getWidth();
		View handle = tree.toggleView;
		// The first drag after opening: a long press, then 40 px to the right; the handle follows the finger.
		touch(handle, MotionEvent.ACTION_DOWN, 10, 90, 0);
		touch(handle, MotionEvent.ACTION_MOVE, 50, 90, 1000);
		touch(handle, MotionEvent.ACTION_MOVE, 50, 100, 20);
		// The handle's left edge was at the open width less its SIZE, and it follows the finger's
		// 40 px.
		assertEquals(open - ATreeToggleButton.SIZE + 40, handle.getLeft());
		touch(handle, MotionEvent.ACTION_UP, 50, 100, 20);
		assertEquals(open + 40, tree.getVisibleWidth());
		assertEquals(open + 40, tree.getWidth());
		// A tap on the handle closes the panel down to the handle's width; the next tap reopens it
		// at the width it was given.
		touch(handle, MotionEvent.ACTION_DOWN, 10, 90, 1000);
		touch(handle, MotionEvent.ACTION_UP, 10, 90, 50);
		assertEquals(ATreeToggleButton.SIZE, tree.getWidth());
		touch(handle, MotionEvent.ACTION_DOWN, 10, 90, 1000);
		touch(handle, MotionEvent.ACTION_UP, 10, 90, 50);
		assertEquals(open + 40, tree.getWidth());
		// Dragged far past the panel's left edge, it keeps the handle's width.
		touch(handle, MotionEvent.ACTION_DOWN, 10, 90, 1000);
		touch(handle, MotionEvent.ACTION_MOVE, -open - 100, 90, 1000);
		touch(handle, MotionEvent.ACTION_UP, -open - 100, 90, 20);
		ShadowLooper.idleMainLooper();
		assertEquals(ATreeToggleButton.SIZE, tree.getWidth());
		assertEquals(ATreeToggleButton.SIZE, tree.getLayoutParams().width);
		// The panel keeps only the handle's width, and the table is given none.
		assertEquals(0, table.getLayoutParams().width);
		tree.setVisible(false);
		assertEquals(0, tree.getWidth());
	}

	@Test
	public void searchSendsTheWordWithItsFlagsAndCloseHidesIt() {
		open();
		ASearchView search = ReportScreen.find(frame, ASearchView.class);
		search.setShow(true);
		search.et.setText("total");
		search.et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ViewGroup bar = (ViewGroup) search.et.getParent(), buttons = (ViewGroup) search.getChildAt(1);
		bar.getChildAt(0).performClick();
		assertEquals(View.VISIBLE, search.childLayout.getVisibility());
		// Each checkbox click changes the flags that the next search sends; the word stays the
		// same in all three searches.
		search.wordCheckBox.performClick();
		buttons.getChildAt(2).performClick();
		search.caseCheckBox.performClick();
		buttons.getChildAt(0).performClick();
		((ViewGroup) bar.getParent()).getChildAt(1).performClick();
		// The close button hides the search bar and sends a close call.
		assertEquals(View.INVISIBLE, search.getVisibility());
		assertEquals(Arrays.asList("nativeSearchText(total,9,true,false,false)", "nativeSearchText(total,11,true,true,false)",
				"nativeSearchText(total,14,false,true,true)", "nativeOnSearchClose()"), calls());
	}

	@Test
	public void draggingTheScrollButtonsMovesThePageScroll() {
		open();
		// the page's screen ends above the toolbar at the bottom
		OZPageView page = surface(page(0), 320, 360);
		page.setScrollSize(960, 1656);
		page.setScrollPositionX(300);
		page.setScrollPositionY(600);
		// Scroll views laid over page 0, wired to that page and out of input mode.
		AScrollView bars = new AScrollView(activity);
		((ViewGroup) pager.getChildAt(0)).addView(bars);
		bars.setPageView(page);
		bars.setInputMode(false);
		settle();
		Engine.clear();
		// sideways: the pager leaves the drag to the button
		Rect button = new Rect(bars.hRect);
		window(bars, MotionEvent.ACTION_DOWN, button.centerX(), button.centerY(), 0);
		window(bars, MotionEvent.ACTION_MOVE, button.centerX() + 50, button.centerY(), 20);
		settle();
		// the finger slides up off the button before it lifts; the next drags begin anew
		window(bars, MotionEvent.ACTION_UP, button.centerX() + 50, button.centerY() - 40, 20);
		assertTrue(page.getScrollPositionX() > 300);
		// The horizontal button moved by the 50 px the finger did.
		assertEquals(button.left + 50, bars.hRect.left, 1);
		assertEquals(0, pager.getCurrentItem());
		float scrollX = page.getScrollPositionX();
		for (int i = 0; i < 2; i++) {
			button = new Rect(bars.vRect);
			float scroll = page.getScrollPositionY();
			window(bars, MotionEvent.ACTION_DOWN, button.centerX(), button.centerY(), 0);
			window(bars, MotionEvent.ACTION_MOVE, button.centerX(), button.centerY() + 60, 20);
			settle();
			window(bars, MotionEvent.ACTION_UP, button.centerX(), button.centerY() + 60, 20);
			// The page scrolled down, so far that the redrawn button sits under the finger, and no sideways.
			assertTrue(page.getScrollPositionY() > scroll);
			// Each time, the vertical button moves the 60 px the finger did, and the horizontal
			// scroll stays where the first drag left it.
			assertEquals(button.top + 60, bars.vRect.top, 1);
			assertEquals(scrollX, page.getScrollPositionX(), 0);
		}
		// Each of the three drags, one sideways and two down, logs these four calls in this order.
		List<String> drag = Arrays.asList("nativeOnBeginDragging()", "nativeOnScroll()", "nativeOnEndScroll()", "nativeOnScroll()");
		List<String> thrice = new ArrayList<String>(drag);
		thrice.addAll(drag);
		thrice.addAll(drag);
		assertEquals(thrice, calls());
	}

	@Test
	public void fastScrollBarsAndLinkOutlineDrawWhatTheEngineSet() {
		open();
		AFastScrollView fast = new AFastScrollView(activity);
		fast.setViewSize(320, 414);
		fast.setPos(0, 414);
		fast.setMaxPos(320, 1656);
		ALinkView link = new ALinkView(activity);
		link.setBounds(2f, 10, 20, 110, 60);
		Recorder canvas = new Recorder();
		fast.draw(canvas);
		link.draw(canvas);
		link.setShow(true);
		link.draw(canvas);
		// The first rectangle matches 414 / 1656 * 414 = 103.5 for its top and (414 + 414) / 1656
		// * 414 = 207 for its bottom. The link view drew nothing before setShow(true), so its only
		// rectangle is the second one, at the bounds set.
		assertEquals(Arrays.asList(new RectF(270, 103.5f, 318, 207), new RectF(10, 20, 110, 60)), canvas.rects);
		assertEquals(6f, canvas.strokes.get(1), 0);
	}
}
