/*
 * Plays the engine's role against the OZSaveView of a real viewer. openReport opens the viewer and
 * takes the save view from the page view. Each test then fills the view in the engine's call order
 * through show(), pushes buttons by their labels and checks two things: Engine's recorded calls,
 * and the values that the engine reads back through getComponentText and getComponentChecked.
 * Lists and adapters are filled from a worker thread, so await polls the main looper until they
 * appear. fileBrowserPath is static and is restored after every test.
 */
package oz.viewer.ui.dlg;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import oz.api.OZReportAPI;
import oz.api.OZReportViewer;
import oz.main.OZPageView;
import oz.stub.Engine;
import oz.stub.ReportScreen;
import oz.stub.ShadowOZOZDView;
import oz.stub.ShadowOZPDFOptionView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The save dialog, the option tabs of every format, the save-path browser, data save, OZD options and e-mail. */
@RunWith(RobolectricTestRunner.class)
public class SaveExportTest {
	/**
	 * These labels are passed through addComponentText(1, ...) exactly as the format list shows
	 * them. enter() and the SVG check compare the same strings to tell which option view to
	 * expect.
	 */
	static final String PDF = "Adobe PDF File(*.pdf)", HTML = "Web Page(*.html)", JPG = "JPEG File(*.jpg)",
			PPT = "Microsoft Presentation(*.ppt)", DOC = "Microsoft Word Document(*.doc)", MHT = "Web Page Save File(*.mht)",
			HML = "Hangul97 File(*.hml)", HWP = "Hangul File(*.hwp)", TIF = "Tagged Image Format File(*.tif)",
			XLS = "Microsoft Excel 97-2003 File(*.xls)", TXT = "Tab Separated(*.txt)",
			CSV = "Comma Separated Values File(*.csv)", OZD = "OZ Report Data File(*.ozd)",
			SVG = "Scalable Vector Graphics(*.svg)";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Activity act;
	private OZSaveView sv;
	private OZReportViewer viewer;

	@Before
	public void openReport() throws Exception {
		act = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout frame = new FrameLayout(act);
		act.setContentView(frame);
		viewer = OZReportAPI.createViewer(frame, "a=1");
		// Lets the viewer's posted setup finish before the page view is searched.
		idle();
		// the engine reaches the page view's protected getter through JNI
		Method getter = OZPageView.class.getDeclaredMethod("getSaveView");
		getter.setAccessible(true);
		sv = (OZSaveView) getter.invoke(ReportScreen.find(frame, OZPageView.class));
		// Opening the report makes engine calls of its own, and these are dropped so each test
		// starts from an empty list.
		Engine.clear();
	}

	@After
	public void resetBrowserFolder() {
		// The field is static, so a test that points it at its temp folder would otherwise leave
		// that path for the next test.
		OZSaveView.fileBrowserPath = "/sdcard";
		viewer.dispose();
	}

	/** The engine's call order: init, the format labels, three directions, the path, showDialog. */
	private Dialog show(String path, String... formats) {
		sv.init();
		for (String format : formats)
			sv.addComponentText(1, format);
		for (int i = 0; i < 3; i++)
			sv.addComponentText(2, "dir" + i);
		sv.setComponentText(5, path);
		sv.showDialog();
		// showDialog fills the format spinner through posted work. Waiting for its adapter makes
		// sure the returned dialog is fully populated.
		await(() -> sv.m_ctlFormat.getAdapter() != null);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void saveSendsFormatDirectionOkAndAsksBeforeOverwriting() throws Exception {
		// Creates r.xls and keeps the name without the extension, so saving as XLS runs into an
		// existing file and triggers the prompt.
		String name = tmp.newFile("r.xls").getPath().replace(".xls", "");
		sv.setShowOverwriteMessageParam(true);
		Dialog d = show(name, PDF, XLS);
		sv.m_ctlFormat.setSelection(1);
		// The spinner delivers its selection callback only when the looper runs, and that produces
		// nativeOnSelchangeFormat.
		idle();
		sv.m_ctrlDirection2.performClick();
		sv.m_ctrlDirection1.performClick();
		assertEquals(asList("nativeOnSelchangeFormat()", "nativeOnSelchangeDirection(1)", "nativeOnSelchangeDirection(0)"),
				Engine.calls());
		assertEquals(XLS, sv.getComponentText(1));

		// r + .xls exists: don't save closes without asking the engine
		click(d, "IDC_BUTTON_SAVE");
		// The neutral button of the overwrite prompt is the "don't save" answer.
		answer(DialogInterface.BUTTON_NEUTRAL);
		assertFalse(d.isShowing());
		// other name opens the browser; Back closes, and an export cancel is not reported
		d = showFile(name);
		Engine.clear();
		click(d, "IDC_BUTTON_SAVE");
		// The negative answer opens the browser dialog, which becomes the latest dialog.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), OZFileBrowserView.class) != null);
		click(d, "60015");
		assertFalse(d.isShowing());
		// Engine was cleared before Save, so an empty list means neither the negative answer nor
		// closing sent anything.
		assertEquals(asList(), Engine.calls());
		// overwrite sends OK, and the dialog closes on yes
		d = showFile(name);
		click(d, "IDC_BUTTON_SAVE");
		// Only the positive answer sends nativeOnOK.
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(asList("nativeOnOK()"), Engine.calls());
		assertFalse(d.isShowing());
	}

	/**
	 * Opens a fresh save dialog offering only XLS, with direction index 0 set through component 2,
	 * as before each overwrite case.
	 */
	private Dialog showFile(String name) {
		Dialog d = show(name, XLS);
		sv.setComponentIndex(2, 0);
		return d;
	}

	private static void answer(int button) {
		// The latest AlertDialog is the overwrite prompt, and idle() runs the work its button
		// posts.
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		alert.getButton(button).performClick();
		idle();
	}

	@Test
	public void browserListsFoldersAndFilesOfTheFormatAndWritesThePath() throws Exception {
		File root = tmp.getRoot();
		// The folder holds sub/a.pdf, b.pdf and c.txt. Under the PDF filter the browser should
		// list the folder and b.pdf but not c.txt.
		new File(tmp.newFolder("sub"), "a.pdf").createNewFile();
		tmp.newFile("b.pdf");
		tmp.newFile("c.txt");
		OZSaveView.fileBrowserPath = root.getPath();
		show("", PDF);
		// Sends a down/up touch pair to the browse control and does not call performClick.
		touch(sv.m_ctrlBrowse);
		Dialog b = ShadowDialog.getLatestDialog();
		OZFileBrowserView fb = find(b.getWindow().getDecorView(), OZFileBrowserView.class);
		assertEquals(asList("sub", "b.pdf"), rows(fb));
		tap(fb, "sub");
		assertEquals(root.getPath() + "/sub", fb.pathEdit.getText().toString());
		assertEquals(asList("a.pdf"), rows(fb));
		touch(fb.backBtn);
		assertEquals(asList("sub", "b.pdf"), rows(fb));
		tap(fb, "sub");
		tap(fb, "a.pdf");
		// Tapping a file row copies its name into the name field.
		assertEquals("a.pdf", fb.nameEdit.getText().toString());

		fb.nameEdit.setText("a?b");
		// "a?b" is refused: an OZAlertMsgUI dialog opens and the browser stays open.
		click(fb, "60014");
		assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), OZAlertMsgUI.class) != null);
		assertTrue(b.isShowing());
		fb.nameEdit.setText("new");
		click(fb, "60014");
		// The format's extension is appended to the typed name, so "new" becomes
		// <root>/sub/new.pdf in save-view component 5.
		assertEquals(root.getPath() + "/sub/new.pdf", sv.getComponentText(5));
		assertFalse(b.isShowing());

		touch(sv.m_ctrlBrowse);
		b = ShadowDialog.getLatestDialog();
		// Reopening and pressing 60015 closes the browser.
		click(b, "60015");
		assertFalse(b.isShowing());
	}

	private static List<String> rows(OZFileBrowserView fb) {
		ListView lv = find(fb, OZFileBrowserListView.class);
		// The browser list is also filled from posted work, so rows waits for the adapter first.
		await(() -> lv.getAdapter() != null);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			rows.add(lv.getAdapter().getItem(i).toString());
		return rows;
	}

	private static void tap(OZFileBrowserView fb, String row) {
		ListView lv = find(fb, OZFileBrowserListView.class);
		// The row must be listed. Otherwise indexOf gives -1 and the click goes to an invalid
		// position.
		lv.performItemClick(null, rows(fb).indexOf(row), 0);
		idle();
	}

	/**
	 * Each format opens its options dialog through the export option's parent view. Tab 0 is the
	 * shared basic view, and every format except SVG adds its own tab 1. One nativeOnOK is
	 * expected per option view shown.
	 */
	@Test
	public void optionsOfEveryFormatGoThroughTheTabsAndReachTheEngineById() throws Exception {
		String[] formats = { PDF, HTML, JPG, PPT, DOC, MHT, HML, HWP, TIF, XLS, TXT, CSV, SVG };
		show("", formats);
		for (int i = 0; i < formats.length; i++) {
			sv.m_ctlFormat.setSelection(i);
			idle();
			((View) sv.m_ctlExportOption.getParent()).performClick();
			Dialog d = ShadowDialog.getLatestDialog();
			TabWidget tabs = sv.tabHost.getTabWidget();
			OZBasicOptionView basic = (OZBasicOptionView) sv.tabHost.getCurrentView();
			String[] got = null;
			if (i == 0) {
				Engine.clear();
				basic.m_ctrlBarcode.performClick();
				basic.m_ctrlPage.performClick();
				basic.m_editRangeFrom.setText("2");
				basic.m_editRangeTo.setText("5");
				// Saving by page and as one file disables the format tab, and choosing
				// multi-document enables it again and sets m_isFolder.
				basic.m_ctrlSaveByPage.performClick();
				basic.m_ctrlSaveOneFile.performClick();
				assertFalse(tabs.getChildTabViewAt(1).isEnabled());
				basic.m_ctrlSaveMultiDoc.performClick();
				assertTrue(tabs.getChildTabViewAt(1).isEnabled());
				assertTrue(sv.m_isFolder);
				assertEquals(asList("nativeOnRangeEnable()", "nativeOnCheckSaveByPage()", "nativeOnCheckSaveOneFile()",
						"nativeOnCheckSaveMultiDoc()"), Engine.calls());
			}
			assertEquals(formats[i], formats[i].equals(SVG) ? 1 : 2, tabs.getTabCount());
			if (tabs.getTabCount() > 1) {
				tabs.getChildTabViewAt(1).performClick();
				got = enter(formats[i], sv.tabHost.getCurrentView());
			}
			if (i == 0) {
				// Makes the PDF view refuse the next OK, so that OK leaves the dialog open and a
				// second OK is needed.
				ShadowOZPDFOptionView.refuseNext = true;
				click(d, "60014");
				assertTrue(d.isShowing());
			}
			Engine.clear();
			click(d, "60014");
			assertFalse(formats[i], d.isShowing());
			// The basic view sends one nativeOnOK, and a visited format tab sends a second.
			assertEquals(got == null ? asList("nativeOnOK()") : asList("nativeOnOK()", "nativeOnOK()"), Engine.calls());
			if (i == 0)
				assertEquals("false|true|2|5|true|true|true", read(basic, "c1", "c22", "t17", "t18", "c13", "c15", "c16"));
			if (got != null)
				assertEquals(formats[i], got[0], read(sv.tabHost.getCurrentView(), Arrays.copyOfRange(got, 1, got.length)));
		}
	}

	/** The user's input on the format's own tab; returns the values expected back and their ids. */
	private static String[] enter(String format, View v) {
		if (PDF.equals(format)) {
			OZPDFOptionView p = (OZPDFOptionView) v;
			p.m_ctrlTitle.setText("T");
			p.m_ctrlPassword1.setText("pw");
			p.m_ctrlMasterPassword1.setText("mp");
			p.m_ctrlPrintProction.performClick();
			p.m_ctrlChartToImage.performClick();
			// the font embed box is in the layout: the user sees and changes it
			assertTrue(p.m_ctrlFontEmbed.isShown());
			p.m_ctrlFontEmbed.performClick();
			// The expected values sit in the same order as the ids that follow them. For example,
			// title "T" is t1 and the master password "mp" is t8.
			return ids("T|pw|mp|true|false|true|true", "t1", "t6", "t8", "c10", "c11", "c12", "c13");
		} else if (HTML.equals(format)) {
			OZHTMLOptionView h = (OZHTMLOptionView) v;
			h.m_ctrlAllFont.performClick();
			// no size was given before showDialog: the first size is selected and read
			assertEquals("9", h.getComponentText(2));
			h.m_ctlComboFont.setSelection(2);
			h.m_pSpaceHorizontal.setText("3");
			h.m_sPageTitle.setText("P");
			h.m_ctrlSaveByPage.performClick();
			h.m_ctlComboPageEncodingUnicode.performClick();
			// Font selection 2 reads back as size 12 through t2.
			return ids("true|12|3|P|true|false|true", "c1", "t2", "t3", "t10", "c7", "c8", "c9");
		} else if (JPG.equals(format)) {
			OZJPGOptionView j = (OZJPGOptionView) v;
			j.m_editPrintRatio.setText("5000");
			j.m_editCompressionQuality.setText("-3.5");
			// Out-of-range input is clamped: ratio 5000 reads back as 1000, and quality -3.5 reads
			// back as 0.
			return ids("1000|0", "t1", "t2");
		} else if (PPT.equals(format)) {
			OZPPTOptionView p = (OZPPTOptionView) v;
			p.m_ctrlSaveAsMht.performClick();
			p.m_ctrlSaveAsTable.performClick();
			return ids("true|true", "c1", "c2");
		} else if (DOC.equals(format)) {
			OZWordOptionView w = (OZWordOptionView) v;
			// the engine unchecks "save as xml": the box follows the value it is given
			w.setComponentChecked(1, false);
			w.m_ctrlPageBand.performClick();
			return ids("false|false|true", "c1", "c2", "c3");
		} else if (MHT.equals(format)) {
			OZMHTOptionView m = (OZMHTOptionView) v;
			m.m_ctrlFont.setSelection(1);
			m.m_ctlFontSize.setSelection(3);
			// Font index 1 reads back as that entry's name in fontNames, and size selection 3
			// reads back as "10".
			return ids(m.fontNames.get(1) + "|10", "t1", "t2");
		} else if (HML.equals(format)) {
			((OZHMLOptionView) v).m_ctrlSaveAsTable.performClick();
			return ids("true", "c1");
		} else if (HWP.equals(format)) {
			OZHWPOptionView h = (OZHWPOptionView) v;
			h.m_ctrlKeepSize.performClick();
			h.m_ctrlPageBand.performClick();
			// Only c1 (keep size) and c2 (page band) change. c1 reads back false after the click,
			// and c2 reads back true.
			return ids("false|true|false|false|true", "c1", "c2", "c3", "c4", "c5");
		} else if (TIF.equals(format)) {
			OZTIFFOptionView t = (OZTIFFOptionView) v;
			t.m_ctrlG4.performClick();
			// the engine disables the DPI box: DPI size enables it, pixel size disables it again
			t.setComponentEnable(10, false);
			t.m_ctrlSizeDpi.performClick();
			assertTrue(t.m_nDpi.isEnabled());
			t.m_ctrlSizePixel.performClick();
			assertFalse(t.m_nDpi.isEnabled());
			t.m_ctrlSizeWidth.setText("640");
			// G4 is c2 true, pixel size is c6 true, and the width typed as 640 is t7.
			return ids("false|true|false|true|640", "c1", "c2", "c4", "c6", "t7");
		} else if (XLS.equals(format)) {
			OZExcelOptionView x = (OZExcelOptionView) v;
			x.m_ctrlSaveModeCrossTab.performClick();
			x.m_ctrlFont.setSelection(1);
			x.m_ctrlWidth.setText("30");
			// The cross-tab mode (c2) is true, the font name is taken from fontNames, and the
			// width is "30" under t22.
			return ids("false|true|" + x.fontNames.get(1) + "|30", "c1", "c2", "t9", "t22");
		} else if (TXT.equals(format)) {
			OZTextCSVOptionView t = (OZTextCSVOptionView) v;
			t.m_ctlComboSeparator.setSelection(7);
			t.m_ctlEditOther.setText(";");
			t.m_ctlComboPageDisp.setSelection(1);
			t.m_ctlEditPage.setText("pg");
			t.m_ctlEditLine.setText("2");
			t.m_ctlComboPageEncodingUnicode.performClick();
			// Separator index 7 reads back as "Other" with ";" as its custom text, and page
			// display index 1 reads back as "n <PAGE>".
			return ids("Other|;|n <PAGE>|pg|2|false|true", "t1", "t2", "t3", "t4", "t5", "c13", "c14");
		} else {
			((OZTextCSVOptionView) v).m_ctlComboSeparator.setSelection(5);
			// The CSV view shares OZTextCSVOptionView, and separator index 5 reads back as
			// "comma".
			return ids("comma", "t1");
		}
	}

	/**
	 * Index 0 holds the expected string and the ids follow it. For example, ids("true", "c1")
	 * gives ["true", "c1"], which the options test splits with copyOfRange(got, 1, ...).
	 */
	private static String[] ids(String expected, String... ids) {
		String[] all = new String[ids.length + 1];
		all[0] = expected;
		System.arraycopy(ids, 0, all, 1, ids.length);
		return all;
	}

	/** What the engine reads back: "t<id>" through getComponentText, "c<id>" through getComponentChecked. */
	private static String read(Object view, String... ids) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (String id : ids) {
			String getter = id.charAt(0) == 't' ? "getComponentText" : "getComponentChecked";
			// getMethod only finds public methods, so both getters must be public and take an int
			// id. For example, "t17" calls getComponentText(17), and Boolean results print as true
			// or false.
			Object value = view.getClass().getMethod(getter, int.class).invoke(view, Integer.parseInt(id.substring(1)));
			// The separator is added only before the second and later values, so the result is
			// "a|b|c" with no leading bar.
			sb.append(sb.length() > 0 ? "|" : "").append(value);
		}
		return sb.toString();
	}

	@Test
	public void dataSaveReadsSeparatorIndentEncodingAndTheBrowsedPath() throws Exception {
		OZSaveView.fileBrowserPath = tmp.getRoot().getPath();
		sv.init();
		OZHDMOptionView h = sv.getHDMOptionView();
		h.init();
		// The separator text is given before showDialog, in the same order that show() uses for
		// the save view.
		h.setComponentText(1, "comma");
		h.showDialog();
		sv.showDataDialog();
		Dialog d = ShadowDialog.getLatestDialog();
		// In this view index 6 reads back as "Other", with ";" as its custom text.
		h.m_ctlComboSeparator.setSelection(6);
		h.m_ctlEditOther.setText(";");
		h.m_ctrlIdent.performClick();
		h.m_ctlComboPageEncodingUnicode.performClick();
		touch(h.m_ctrlBrowse);
		// Before the browser opens, the data view asks the engine for the format, and the
		// browser's filter becomes ".txt".
		assertTrue(Engine.calls().contains("nativeGetFormat()"));
		OZFileBrowserView fb = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), OZFileBrowserView.class);
		assertEquals(".txt", fb.m_filter);
		fb.nameEdit.setText("data");
		click(fb, "60014");
		Engine.clear();
		click(d, "IDC_BUTTON_SAVE");
		assertEquals(asList("nativeOnOK()"), Engine.calls());
		assertFalse(d.isShowing());
		// The browsed name "data" comes back as a full path with the extension, under t4. The
		// indent check (c3) is true, c5 is false and c6 is true.
		assertEquals("Other|;|true|" + tmp.getRoot().getPath() + "/data.txt|false|true",
				read(h, "t1", "t2", "c3", "t4", "c5", "c6"));
	}

	@Test
	public void ozdOptionsReachTheEngineOnApplyAndComeBackOnTheNextOpen() {
		// Resets ShadowOZOZDView before the first open, so no values from earlier tests show up.
		ShadowOZOZDView.clear();
		show("", OZD);
		((View) sv.m_ctlExportOption.getParent()).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		OZOZDView v = find(d.getWindow().getDecorView(), OZOZDView.class);
		v.u_passwordEdit1.setText("p1");
		v.u_passwordEdit2.setText("p2");
		v.memoCheck.performClick();
		v.saveImageCheck.performClick();
		Engine.clear();
		click(d, "60014");
		assertFalse(d.isShowing());
		// Apply sends each field with 0 as its first argument. saveAll was not touched and goes
		// out as false.
		assertEquals(asList("nativeOnApply()", "nativePassword1(0,p1)", "nativePassword2(0,p2)", "nativeIsMemo(0,true)",
				"nativeIsSaveAll(0,false)", "nativeIsSaveImage(0,true)"), Engine.calls());

		((View) sv.m_ctlExportOption.getParent()).performClick();
		OZOZDView next = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), OZOZDView.class);
		// Every open builds a new OZOZDView, yet its fields come back filled with the values
		// applied before.
		assertNotSame(v, next);
		assertEquals("p1|p2|true|false|true", next.u_passwordEdit1.getText() + "|" + next.u_passwordEdit2.getText() + "|"
				+ next.memoCheck.isChecked() + "|" + next.saveAllCheck.isChecked() + "|" + next.saveImageCheck.isChecked());
	}

	@Test
	public void emailSendsOkAndOptionOkAndStartsASendChooser() throws Exception {
		OZEmailDlg e = sv.getEmailDlg();
		e.init();
		e.setComponentText(4, "a@x");
		// The backslashes in this path read back as forward slashes through t9, as "C:/r/a.pdf".
		e.setComponentText(9, "C:\\r\\a.pdf");
		e.showDialog();
		sv.EmailDialog();
		Dialog d = ShadowDialog.getLatestDialog();
		((View) e.m_ctlMailOption.getParent()).performClick();
		Dialog smtp = ShadowDialog.getLatestDialog();
		e.m_strServerIP.setText("smtp.x");
		e.m_nServerPort.setText("25");
		// OK in the SMTP dialog sends nativeOnOptionOK, and Send in the mail dialog then sends
		// nativeOnOK.
		click(smtp, "60014");
		assertFalse(smtp.isShowing());
		e.m_strSubject.setText("S");
		click(d, "mail.send.ok.text");
		assertFalse(d.isShowing());
		assertEquals(asList("nativeOnOptionOK()", "nativeOnOK()"), Engine.calls());
		assertEquals("smtp.x|25|a@x|S|C:/r/a.pdf", read(e, "t1", "t2", "t4", "t7", "t9"));

		sv.emailToSend("a@x,b@y", "S", "T", null, "c@z", "/r/a.pdf$OZ$/r/b.pdf");
		Intent chooser = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
		assertEquals(asList("a@x", "b@y"), asList(send.getStringArrayExtra(Intent.EXTRA_EMAIL)));
		assertEquals(asList("c@z"), asList(send.getStringArrayExtra(Intent.EXTRA_CC)));
		assertEquals("S|T", send.getStringExtra(Intent.EXTRA_SUBJECT) + "|" + send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("[file:///r/a.pdf, file:///r/b.pdf]", send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).toString());
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs posted work until the worker thread's post has arrived (the lists are filled that way). */
	private static void await(BooleanSupplier done) {
		for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
			idle();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// A final idle() runs anything posted with the last change, and the assert fails the test
		// if the condition never held.
		idle();
		assertTrue(done.getAsBoolean());
	}

	private static void touch(View v) {
		// Sends a down then an up event at (1, 1) with time 0.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		idle();
	}

	private static void click(Dialog d, String text) {
		click(d.getWindow().getDecorView(), text);
	}

	/** Clicks the button whose label (trimmed) is text. */
	private static void click(View root, String text) {
		View button = find(root, text);
		// Passing the label as the message means a failed lookup names the missing button.
		assertTrue(text, button != null);
		button.performClick();
		idle();
	}

	private static View find(View v, String text) {
		// Only Buttons are matched, and the first match in depth-first order wins.
		if (v instanceof android.widget.Button && ((TextView) v).getText().toString().trim().equals(text))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	private static <T> T find(View v, Class<T> type) {
		// The root itself is checked first, and then the search of its descendants is left to
		// ReportScreen.find.
		if (type.isInstance(v))
			return type.cast(v);
		return v instanceof ViewGroup ? ReportScreen.find((ViewGroup) v, type) : null;
	}
}
