/*
 * Drives the jobs of the MainFrameView that OZReportAPI.createViewer places as the frame's first
 * child, under Robolectric, and checks what each one passes to the engine through Engine.calls().
 * setUp builds the viewer and idles the main looper so its posted work finishes. It then clears
 * the recorded calls, so each test sees only its own. Dialogs are taken from
 * ShadowDialog.getLatestDialog and read by walking their decor view for TextViews, ListViews and
 * EditTexts. Work that other threads post is awaited with until, which spins the main looper for
 * up to 30 seconds.
 */
package oz.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import oz.api.OZReportAPI;
import oz.api.OZReportViewer;
import oz.stub.Engine;
import oz.viewer.ui.dlg.OZCParameterView;
import oz.viewer.ui.dlg.OZPageSetupView;

/** The main frame's jobs, each opened the way the engine opens it on the viewer that OZReportAPI made. */
@RunWith(RobolectricTestRunner.class)
public class MainFrameViewTest {
	/**
	 * Each test gets a fresh directory, which is deleted after the test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Activity act;
	private FrameLayout frame;
	private OZReportViewer viewer;
	private MainFrameView mf;

	@Before
	public void setUp() {
		// setup() runs the activity through create, start and resume, so it has a window that can
		// hold the content view and show dialogs.
		act = Robolectric.buildActivity(Activity.class).setup().get();
		frame = new FrameLayout(act);
		// The 7 px left and 11 px top padding push the main frame away from the window corner;
		// frameTouchMarginsAndColor checks that these offsets appear in its window location.
		frame.setPadding(7, 11, 0, 0);
		act.setContentView(frame);
		viewer = OZReportAPI.createViewer(frame, "a=1");
		// The cast depends on the viewer adding its main frame as child 0 of the frame it was
		// given.
		mf = (MainFrameView) frame.getChildAt(0);
		// Idling before clearing drops any engine calls made while the viewer was built, so tests
		// count only their own.
		idle();
		Engine.clear();
	}

	@After
	public void tearDown() {
		viewer.dispose();
	}

	private static void idle() {
		// Robolectric's main looper holds posted work until it is idled; this runs every task that
		// is due now.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds; for work that other threads post. */
	private static void until(java.util.function.BooleanSupplier cond) throws InterruptedException {
		// The loop ends as soon as the condition holds, or after 30 seconds.
		for (long end = System.currentTimeMillis() + 30000; !cond.getAsBoolean() && System.currentTimeMillis() < end;) {
			idle();
			// The sleep gives background threads time to post their work before the next idle.
			Thread.sleep(10);
		}
		// On timeout this assertion fails the test instead of letting it carry on.
		assertTrue(cond.getAsBoolean());
	}

	/**
	 * Searches depth first, the view itself before its children in index order, so get(0) is the
	 * first match in layout order.
	 */
	private static <T extends View> List<T> find(View v, Class<T> c) {
		List<T> out = new ArrayList<T>();
		if (c.isInstance(v))
			out.add(c.cast(v));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				out.addAll(find(((ViewGroup) v).getChildAt(i), c));
		return out;
	}

	private static View root(Dialog d) {
		return d.getWindow().getDecorView();
	}

	/**
	 * Matches after trimming, so padded labels still match; with no match it returns null, and
	 * click then fails with a NullPointerException.
	 */
	private static TextView text(Dialog d, String s) {
		for (TextView t : find(root(d), TextView.class))
			if (t.getText().toString().trim().equals(s))
				return t;
		return null;
	}

	private static String allText(Dialog d) {
		// Every text is closed by bars, so contains("|x|") asserts that one whole TextView reads
		// x. For example, "|  Title|" also checks the two leading spaces.
		StringBuilder sb = new StringBuilder("|");
		for (TextView t : find(root(d), TextView.class))
			sb.append(t.getText()).append('|');
		return sb.toString();
	}

	private static void click(Dialog d, String label) {
		// performClick returns true only when a click listener ran, so a label with no handler
		// fails here.
		assertTrue(text(d, label).performClick());
		idle();
	}

	private static void touch(View v) {
		// Sends a single ACTION_DOWN at (1,1) with no matching up; the tests use it on fields
		// before typing and on the browser's back button.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		idle();
	}

	@Test
	public void etcMenuSendsEnabledEntryAndBackCloses() {
		// Entry 23 is removed and entry 1 is disabled, which leaves 13 rows. Row 2 draws in gray
		// and ignores clicks. Row 0 closes the dialog and sends its index to the engine.
		mf.EtcMenuInit();
		mf.removeEtcMenuData(23);
		mf.setEnableEtcMenu(1, false);
		mf.EtcMenuShowDialog();
		idle();
		Dialog d = ShadowDialog.getLatestDialog();
		ListView lv = find(root(d), ListView.class).get(0);
		assertEquals(13, lv.getCount());
		assertEquals("save.label", ((TextView) lv.getChildAt(2)).getText().toString());
		assertEquals(Color.GRAY, ((TextView) lv.getChildAt(2)).getCurrentTextColor());
		lv.performItemClick(lv.getChildAt(2), 2, 2);
		assertTrue(d.isShowing());
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		idle();
		assertFalse(d.isShowing());
		assertEquals(Arrays.asList("nativeOnEtcEvent(0)"), Engine.calls());

		// On a fresh menu, the button labelled 60015 closes the dialog without calling the engine,
		// so the count stays at the single earlier call.
		mf.EtcMenuInit();
		mf.EtcMenuShowDialog();
		idle();
		d = ShadowDialog.getLatestDialog();
		click(d, "60015");
		assertFalse(d.isShowing());
		assertEquals(1, Engine.calls().size());
	}

	@Test
	public void aboutShowsProductAndLicenceAndCloses() {
		mf.AboutDialog("product 1.0");
		idle();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(allText(d).contains("|product 1.0|"));
		assertTrue(allText(d).contains("|61052|"));
		click(d, "60014");
		assertFalse(d.isShowing());
	}

	@Test
	public void errorTogglesDetailAndBlocksCallerOffUiThread() throws Exception {
		// ErrorDialog runs on a worker thread because, off the UI thread, it is expected to block
		// its caller until the dialog closes.
		Thread t = new Thread(() -> mf.ErrorDialog("E7", "broken", "stack"));
		t.start();
		// WAITING shows that the worker is parked inside ErrorDialog while the dialog is up.
		until(() -> ShadowDialog.getLatestDialog() != null && t.getState() == Thread.State.WAITING);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(allText(d).contains("IDC_STATIC_ERRORCODE E7"));
		assertTrue(allText(d).contains("|broken\n|"));
		// The detail button toggles: the first click adds the stack text and the second removes it
		// again.
		click(d, "IDC_MESSAGE_DETAIL");
		assertTrue(allText(d).contains("|stack\n\n|"));
		click(d, "IDC_MESSAGE_DETAIL");
		assertFalse(allText(d).contains("stack"));
		assertTrue(t.isAlive());
		click(d, "close.label");
		assertFalse(d.isShowing());
		// The join is bounded, so a caller that is never released fails the next assertion instead
		// of hanging the run.
		t.join(5000);
		assertFalse(t.isAlive());
	}

	@Test
	public void alertShowsMessageOnPageViewContext() {
		// AlertDialog is static and takes no view, so an OZPageView is built first; the test name
		// says the alert shows on its context.
		new OZPageView(act);
		MainFrameView.AlertDialog("Title", "message text");
		idle();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(allText(d).contains("|  Title|"));
		assertTrue(allText(d).contains("|message text|"));
		click(d, "60014");
		assertFalse(d.isShowing());
	}

	/**
	 * The browser fills its list adapter from another thread, so the list is returned only once an
	 * adapter is set.
	 */
	private ListView list(OZFileBrowser b) throws InterruptedException {
		ListView lv = find(b, OZFileBrowserListView.class).get(0);
		until(() -> lv.getAdapter() != null);
		return lv;
	}

	private static List<String> names(ListView lv) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < lv.getCount(); i++)
			out.add(lv.getItemAtPosition(i).toString());
		return out;
	}

	@Test
	public void openDialogBrowsesFoldersAndOpensOzd() throws Exception {
		File dir = tmp.newFolder("reports");
		new File(dir, "sub").mkdir();
		new File(dir, "Alpha").mkdir();
		new File(dir, "b.ozd").createNewFile();
		new File(dir, "c.txt").createNewFile();
		new File(dir, "sub/x.ozd").createNewFile();
		mf.OnOpenDialog();
		idle();
		Dialog d = ShadowDialog.getLatestDialog();
		OZFileBrowser b = find(root(d), OZFileBrowser.class).get(0);
		// The browser starts at /sdcard, and back does not go above it.
		assertEquals("/sdcard", b.fileBrowserPath);
		touch(b.backBtn);
		assertEquals("/sdcard", b.fileBrowserPath);
		// the test's folder stands in for /sdcard
		b.fileBrowserPath = dir.getPath();
		b.refresh();
		ListView lv = list(b);
		// c.txt is left out. Folders come first in name order, then .ozd files.
		assertEquals(Arrays.asList("Alpha", "sub", "b.ozd"), names(lv));
		// Clicking row 1 ("sub") opens that folder instead of a file.
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		assertEquals(dir.getPath() + "/sub", b.fileBrowserPath);
		assertEquals(Arrays.asList("x.ozd"), names(list(b)));
		touch(b.backBtn);
		assertEquals(dir.getPath(), b.fileBrowserPath);
		lv = list(b);
		// Row 2 is b.ozd; choosing it sends the absolute path to the engine and closes the dialog.
		lv.performItemClick(lv.getChildAt(2), 2, 2);
		idle();
		assertEquals(Arrays.asList("nativeOnOpenFile(" + new File(dir, "b.ozd").getAbsolutePath() + ")"), Engine.calls());
		assertFalse(d.isShowing());
	}

	@Test
	public void helpOpensLanguagePageOnlyWithUrl() {
		viewer.setHelpURL("http://host/help");
		mf.OnOpenHelp();
		Intent i = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		// The page address is the help URL, then "/", the lower-cased OZStorage.Language, then
		// "/help.html".
		assertEquals("http://host/help/" + OZStorage.Language.toLowerCase() + "/help.html", i.getDataString());
		// With an empty help URL, OnOpenHelp starts no activity.
		viewer.setHelpURL("");
		mf.OnOpenHelp();
		assertEquals(null, shadowOf(act).getNextStartedActivity());
	}

	@Test
	public void idPasswordOkAndCancelReachEngine() {
		mf.OnIDPasswordConfirmDialog();
		idle();
		Dialog d = ShadowDialog.getLatestDialog();
		List<EditText> edits = find(root(d), EditText.class);
		edits.get(0).setText("me");
		edits.get(1).setText("secret");
		click(d, "60014");
		// The dialog is still expected to close when the clock moves 100 ms, so the looper is
		// idled for that span, not just for tasks that are due now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertFalse(d.isShowing());
		mf.OnIDPasswordConfirmDialog();
		idle();
		d = ShadowDialog.getLatestDialog();
		click(d, "60015");
		assertFalse(d.isShowing());
		// OK sends false with the typed ID and password; cancel sends true with both fields empty.
		assertEquals(Arrays.asList("nativOnSetIDPassword(false,me,secret)", "nativOnSetIDPassword(true,,)"), Engine.calls());
	}

	@Test
	public void passwordWrongClearsRightClosesCancelReports() {
		// Sets the password that the engine accepts in this test.
		Engine.password = "right";
		mf.OnPasswordConfirmDialog();
		idle();
		Dialog d = ShadowDialog.getLatestDialog();
		EditText pw = find(root(d), EditText.class).get(0);
		pw.setText("wrong");
		click(d, "60014");
		// A rejected password empties the field and leaves the dialog open for another try.
		assertEquals("", pw.getText().toString());
		assertTrue(d.isShowing());
		pw.setText("right");
		click(d, "60014");
		assertFalse(d.isShowing());
		mf.OnPasswordConfirmDialog();
		idle();
		d = ShadowDialog.getLatestDialog();
		find(root(d), EditText.class).get(0).setText("x");
		click(d, "60015");
		assertFalse(d.isShowing());
		// Each confirm sends 1 for OK or 0 for cancel with the typed text; only the accepted OK
		// and the cancel are followed by nativOnPasswordOK.
		assertEquals(Arrays.asList("nativOnPasswordConfirm(1,wrong)", "nativOnPasswordConfirm(1,right)",
				"nativOnPasswordOK(true)", "nativOnPasswordConfirm(0,x)", "nativOnPasswordOK(false)"), Engine.calls());
	}

	@Test
	public void pageSetupSendsEditsAndConfirmOnlyTheFocusedMargin() {
		OZPageSetupView v = mf.getPageSetupView();
		v.init();
		// Fields 1 to 4 are the margins, given "11" to "14"; field 5 holds the unit.
		for (int id = 1; id <= 4; id++)
			v.setComponentText(id, "1" + id);
		v.setComponentText(5, "inch");
		v.showDialog();
		mf.PageSetupDialog(v);
		idle();
		Dialog d = ShadowDialog.getLatestDialog();
		// Clearing here keeps the calls made while the dialog was set up out of the checks below.
		Engine.clear();
		EditText left = (EditText) v.findViewById(1), top = (EditText) v.findViewById(2);
		touch(left);
		left.setText("5");
		touch(top);
		top.setText("6");
		find(v, Spinner.class).get(0).setSelection(2);
		idle();
		find(v, CheckBox.class).get(0).performClick();
		// Touching the top margin ends the edit of the left one and reports it. Spinner index 2
		// and the checkbox each report their own change.
		assertTrue(Engine.calls().containsAll(Arrays.asList("nativeOnEnKillfocusMarginLeft()", "nativeOnSelchangeComboUnit(2)",
				"nativeOnCheckUseDefault()")));
		Engine.clear();
		// Confirm reports the margin still being edited (top), not the others
		click(d, "60014");
		assertEquals(Arrays.asList("nativeOnEnKillfocusMarginTop()", "nativeOnOK()"), Engine.calls());
		assertFalse(d.isShowing());
		// Values are read back after confirm: unit index 2 reads "cm", and the checkbox is
		// component 6.
		assertEquals("5", v.getComponentText(1));
		assertEquals("6", v.getComponentText(2));
		assertEquals("cm", v.getComponentText(5));
		assertTrue(v.getComponentChecked(6));
		assertTrue(v.getComponentEnable(7));
	}

	@Test
	public void parameterApplyGivesEditedValues() {
		OZCParameterView v = mf.getParameterInputView();
		v.init(2);
		v.UpdateKeyData(0, "k0");
		v.UpdateValueData(0, "v0");
		v.UpdateKeyData(1, "k1");
		v.UpdateValueData(1, "v1");
		v.showDialog();
		mf.ParameterInputDialog(v);
		idle();
		Dialog d = ShadowDialog.getLatestDialog();
		// The EditTexts run key, value for each row (k0, v0, k1, v1), so index 3 is row 1's value.
		EditText value1 = find(v, EditText.class).get(3);
		touch(value1);
		value1.setText("new");
		click(d, "60014");
		assertEquals(Arrays.asList("nativeOnApply()"), Engine.calls());
		assertFalse(d.isShowing());
		assertEquals("k1", v.getKeyData(1));
		assertEquals("new", v.getValueData(1));
	}

	@Test
	public void programRunStartsChooserWithMimeType() {
		// A null path returns -1 and starts nothing.
		assertEquals(-1, mf.programRun(null));
		assertEquals(0, mf.programRun("\\sdcard\\out\\r.pdf"));
		Intent chooser = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		assertEquals("file:///sdcard/out/r.pdf", view.getDataString());
	}

	@Test
	public void progressShowsChangesMessageAndEnds() throws Exception {
		// The progress box is shown from its own thread mf.pt, which runs its own looper mLoop.
		mf.ProgressBarDialog("loading");
		assertTrue(MainFrameView.isProgressShow);
		// the box's own thread has shown it once it runs its looper; let that looper finish its work
		until(() -> mf.pt.mLoop != null);
		// The box's looper is paused like the main one, so it is idled here to let the dialog
		// appear.
		shadowOf(mf.pt.mLoop).idle();
		ProgressDialog p = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("loading", shadowOf(p).getMessage().toString());
		mf.ProgressBarDialog("page 2");
		// The new message is set from the box's thread, so the test waits for it instead of
		// asserting at once.
		until(() -> "page 2".equals(shadowOf(p).getMessage().toString()));
		mf.ProgressBarDialogShow(false);
		assertFalse(p.isShowing());
		assertFalse(MainFrameView.isProgressShow);
		// a box whose looper died (a message on it threw) still ends
		mf.ProgressBarDialog("again");
		until(() -> mf.pt.mLoop != null);
		Thread box = mf.pt;
		// The throw ends the box thread's loop, and the join waits for that thread to die.
		new Handler(mf.pt.mLoop).post(() -> { throw new IllegalStateException("box"); });
		box.join(10000);
		// Ending runs on a daemon thread with a bounded join, so a hang fails the assertion
		// without keeping the JVM alive.
		Thread end = new Thread(() -> mf.ProgressBarDialogShow(false));
		end.setDaemon(true);
		end.start();
		end.join(10000);
		assertFalse(end.isAlive());
	}

	@Test
	public void frameTouchMarginsAndColor() {
		long now = SystemClock.uptimeMillis();
		// a touch that no view of the report screen takes
		mf.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
		assertEquals(Arrays.asList("nativeOnSingleTap()"), Engine.calls());
		int[] loc = new int[2];
		mf.getLocationInWindow(loc);
		// The frame sits at least the parent's 7 px and 11 px padding inside the window, and the
		// margin getters report that same location.
		assertTrue(loc[0] >= 7 && loc[1] >= 11);
		assertEquals(loc[0], mf.getParentLeftMargin());
		assertEquals(loc[1], mf.getParentTopMargin());
		// getColor swaps red and blue, so 0x112233 becomes 0x332211.
		assertEquals(Color.rgb(0x33, 0x22, 0x11), mf.getColor(Color.rgb(0x11, 0x22, 0x33)));
	}
}
