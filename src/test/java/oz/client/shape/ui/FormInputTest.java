/*
 * Exercises the standard input components through the page. open builds a viewer, finds its
 * OZPageView and the FrameLayout holding it, and raises the page surface. Each test adds a
 * component to that frame, draws it at a rectangle and taps the page inside it, so the tap reaches
 * the component only through OZPageView's hit test. The checks read the native calls recorded by
 * Engine, the dialogs or popups that open, and the component's text. The main looper advances only
 * when idle is called, so posted work and the tap confirmation run only at those points.
 */
package oz.client.shape.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TimePicker;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

import oz.api.OZReportAPI;
import oz.api.OZReportViewer;
import oz.main.OZPageView;
import oz.stub.Engine;
import oz.stub.ReportScreen;

/** Input components on a page: the engine's part is done here, the user taps through OZPageView. */
@RunWith(RobolectricTestRunner.class)
public class FormInputTest {
	Activity act;
	OZReportViewer viewer; // held as an app holds it: its finalize disposes the screen
	OZPageView pv;
	FrameLayout page;
	SurfaceHolder holder;

	@Before
	public void open() {
		Engine.clear();
		act = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout frame = new FrameLayout(act);
		act.setContentView(frame);
		viewer = OZReportAPI.createViewer(frame, "a=1");
		// Lets the work posted while the viewer was created run before the page is searched.
		idle(0);
		pv = ReportScreen.find(frame, OZPageView.class);
		page = (FrameLayout) pv.getParent();
		// Robolectric makes no real surface, so the shadow's fake holder is what the surface
		// callbacks receive, here and in close.
		holder = shadowOf(pv).getFakeSurfaceHolder();
		pv.surfaceCreated(holder); // makes the fling timer the touch path uses
		idle(0);
	}

	@After
	public void close() {
		// The steps of open are undone in reverse. The spinner property is cleared because system
		// properties outlive the test.
		pv.surfaceDestroyed(holder);
		viewer.dispose();
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The engine's part: the component covers the page frame, not clickable. */
	<T extends OZInputComponent> T add(T c) {
		c.setClickable(false);
		page.addView(c, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return c;
	}

	/** The engine draws the component at 20,top - 120,top+40 on the page. */
	static void draw(OZInputComponent c, int top) {
		// Bounds run from x 20 to 120 and y top to top+40 at scale 1, so draw(c, 20) spans y 20 to
		// 60 and tap(50, 40) lands in it; draw(c, 100) is hit by tap(50, 120).
		c.realDraw(canvas(), 20, top, 120, top + 40, 1f, 12, Typeface.DEFAULT);
		idle(0);
	}

	static Canvas canvas() {
		return new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
	}

	static <T> T find(Dialog d, Class<T> type) {
		return ReportScreen.find((ViewGroup) d.getWindow().getDecorView(), type);
	}

	/** A finger taps the page at x,y; the tap is confirmed after the double-tap timeout. */
	void tap(float x, float y) {
		long t = SystemClock.uptimeMillis();
		pv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Both events share the down time t, and the up comes 50 ms later, so they form one short
		// press at a single point.
		pv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle(ViewConfiguration.getDoubleTapTimeout() + 50);
	}

	static boolean sent(String call) {
		return Engine.calls().contains(call);
	}

	static List<String> calls(String name) {
		// Matching name plus "(" keeps a longer call name that starts the same way out of the
		// list.
		return Engine.calls().stream().filter(c -> c.startsWith(name + "(")).collect(Collectors.toList());
	}

	@Test
	public void buttonTapSendsClickOnlyWhenEnabled() {
		ICButtonWnd b = add(new ICButtonWnd(act));
		b.setComponentText("OK");
		draw(b, 20);
		tap(50, 40);
		assertTrue(sent("nativeOnClick()"));
		Engine.clear();
		b.setComponentEnabled(false);
		tap(50, 40);
		// The same tap after setComponentEnabled(false) records no click.
		assertFalse(sent("nativeOnClick()"));
	}

	@Test
	public void checkAndRadioTapFlipAndSendState() {
		ICCheckWnd check = add(new ICCheckWnd(act));
		check.setComponentChecked(true);
		draw(check, 20);
		ICRadioWnd radio = add(new ICRadioWnd(act));
		radio.setCheck(false);
		draw(radio, 100);
		tap(50, 40);
		tap(50, 120);
		// Each tap flips its box: the checked box sends false and the unchecked radio sends true,
		// in tap order.
		assertEquals(Arrays.asList("nativeOnCheck(false)", "nativeOnCheck(true)"), calls("nativeOnCheck"));
	}

	@Test
	public void comboTapOpensListAndChoiceSendsPosition() {
		System.setProperty("robolectric.useRealSpinnerSelection", "true"); // select as Android does, on layout
		ICComboWnd c = add(new ICComboWnd(act));
		for (String item : new String[] { "a", "b", "c" })
			c.addComponentText(item);
		c.addComponentTextFlush();
		c.setComponentSelectIndex(0);
		draw(c, 20);
		tap(50, 40);
		ListPopupWindow list = ShadowListPopupWindow.getLatestListPopupWindow();
		assertTrue(list.isShowing());
		// Position 2 is the third item, so the engine gets 2 and m_text becomes c.
		list.getListView().performItemClick(list.getListView().getChildAt(2), 2, 2);
		idle(0);
		assertEquals(Arrays.asList("nativeOnSelchange(2)"), calls("nativeOnSelchange"));
		assertEquals("c", c.m_text);
	}

	@Test
	public void editTapOpensEditorTypingAndFocusReachEngine() {
		ICEditWnd e = add(new ICEditWnd(act));
		e.setComponentKeyboardType(1, false, 0, false);
		e.setComponentColor(0xffffff, 0);
		e.setComponentText("ab", 40, 0);
		draw(e, 20);
		tap(50, 40);
		// The tap puts the editor inside the component with focus, at the drawn bounds 20,20 to
		// 120,60.
		assertTrue(e.editText.getParent() == e && e.editText.hasFocus());
		assertEquals(new Rect(20, 20, 120, 60), new Rect(e.editText.getLeft(), e.editText.getTop(), e.editText.getRight(), e.editText.getBottom()));
		e.editText.append("c");
		// Appending c makes the text abc, and both the focus change and the text change are
		// recorded.
		assertTrue(sent("nativeOnFocus(true)") && sent("nativeOnChange(abc)"));
		// Leaving: with the render thread stopped, the page's own redraw reaches the engine.
		pv.surfaceDestroyed(holder);
		Engine.clear();
		e.editText.clearFocus();
		assertTrue(sent("nativeOnFocus(false)"));
		assertTrue(Engine.calls().toString().contains("nativeOnDraw("));

		ICEditWnd ext = add(new ICEditWnd(act));
		// With keyboard type 113 the tap records nativeExternal and adds no editor child.
		ext.setComponentKeyboardType(113, false, 0, false);
		draw(ext, 100);
		Engine.clear();
		tap(50, 120);
		assertTrue(sent("nativeExternal()"));
		assertTrue(ext.getChildCount() == 0);

		// A multi-line field narrower than one character draws a character a line.
		ICEditWnd narrow = add(new ICEditWnd(act));
		narrow.setComponentText("ab", 40, 0);
		// Left equals right, so the width is zero; the draw has to finish without throwing.
		narrow.realDraw(canvas(), 20, 150, 20, 190, 1f, 12, Typeface.DEFAULT);
	}

	@Test
	public void dateTapOpensPickerOkSendsDateAndTime() {
		ICDateTimePickerWnd d = add(new ICDateTimePickerWnd(act));
		d.setComponentText("date_yyyy/MM/dd HH:mm", "2024/03/05 09:07");
		// The minimum and maximum dates are given month first.
		d.setMinDate("01/01/2024");
		d.setMaxDate("12/31/2024");
		d.setIsEform(true);
		draw(d, 20);
		tap(50, 40);
		AlertDialog dlg = (AlertDialog) ShadowDialog.getLatestDialog();
		// Months are zero-based in updateDate, so 5 is June and the engine gets 2024/06/15. The
		// minutes stay 07 and are sent as 7; the seconds come from the clock.
		find(dlg, DatePicker.class).updateDate(2024, 5, 15);
		find(dlg, TimePicker.class).setHour(14);
		dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		String click = calls("nativeOnClick").get(0);
		// the date part of the pattern keeps its space, then a space and H:m:ss follow
		assertTrue(click, click.matches("nativeOnClick\\(2024/06/15  14:7:\\d\\d\\)"));
		Engine.clear();
		tap(50, 40);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertTrue(calls("nativeOnClick").isEmpty());
		// A one-letter hour of the 1-24 kind starts the time part too.
		d.setComponentText("date_yyyy.MM.dd k:mm", "2024.03.05 9:07");
		tap(50, 40);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		click = calls("nativeOnClick").get(0);
		// An unchanged 9:07 comes back as 9:7 with seconds added, in the same date form.
		assertTrue(click, click.matches("nativeOnClick\\(2024\\.03\\.05  9:7:\\d\\d\\)"));
	}

	/** Places a number box starting at the given text, stepping by 0.5 from min to 3, and taps it open. */
	ICNumericUpDownWnd number(String text, double min) {
		ICNumericUpDownWnd n = add(new ICNumericUpDownWnd(act));
		n.setComponentText(text);
		n.setUpDownValue(0.5);
		n.setMinValue(min);
		n.setMaxValue(3);
		n.setIsEform(true);
		draw(n, 20);
		tap(50, 40);
		return n;
	}

	@Test
	public void numberStepsClampsAndCancelRestores() {
		ICNumericUpDownWnd n = number("1.5", 0);
		AlertDialog dlg = (AlertDialog) ShadowDialog.getLatestDialog();
		EditText box = find(dlg, EditText.class);
		LinearLayout ll = (LinearLayout) box.getParent();
		// Child 0 steps up and child 2 steps down. Three steps of 0.5 from 1.5 reach 3, shown
		// without a trailing .0.
		for (int i = 0; i < 3; i++)
			ll.getChildAt(0).performClick();
		assertEquals("3", box.getText().toString());
		ll.getChildAt(2).performClick();
		assertEquals("2.5", box.getText().toString());
		// Typed 2.50 is sent normalised as 2.5.
		box.setText("2.50");
		dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		tap(50, 40);
		box = find(ShadowDialog.getLatestDialog(), EditText.class);
		// A typed 9, above the maximum of 3, is sent as 3.
		box.setText("9");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals(Arrays.asList("nativeOnClick(2.5)", "nativeOnClick(3)"), calls("nativeOnClick"));
		Engine.clear();
		tap(50, 40);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		// Cancel leaves m_text at its start value of 1.5 and sends nothing.
		assertEquals("1.5", n.m_text);
		assertTrue(calls("nativeOnClick").isEmpty());
	}

	@Test
	public void numberTakesUnparseableTextAsStartOrZeroInACommaLocale() {
		Locale locale = Locale.getDefault();
		// GERMANY uses a decimal comma, yet the box and the engine still see a point.
		Locale.setDefault(Locale.GERMANY);
		try {
			number("", -3);
			AlertDialog dlg = (AlertDialog) ShadowDialog.getLatestDialog();
			EditText box = find(dlg, EditText.class);
			LinearLayout ll = (LinearLayout) box.getParent();
			ll.getChildAt(0).performClick();
			// Empty text starts from 0, so one step up gives 0.5. Below, an unparseable . also
			// counts as 0, giving -0.5 on a step down, and -. confirmed with OK is sent as 0.
			assertEquals("0.5", box.getText().toString());
			box.setText(".");
			ll.getChildAt(2).performClick();
			assertEquals("-0.5", box.getText().toString());
			box.setText("-.");
			dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle(0);
			assertEquals(Arrays.asList("nativeOnClick(0)"), calls("nativeOnClick"));
		} finally {
			// The default locale is JVM-wide, so it is restored even when an assertion fails.
			Locale.setDefault(locale);
		}
	}
}
