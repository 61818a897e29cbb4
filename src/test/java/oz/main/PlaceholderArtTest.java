/*
 * Checks that the viewer's images draw with real size: a toolbar button's drawable, and the icon
 * that starts each row of the open-file browser and of the save dialog's file browser. Both
 * browsers are pointed at a temporary folder holding one folder and two files.
 */
package oz.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.lang.reflect.Method;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import oz.api.OZReportAPI;
import oz.api.OZReportViewer;
import oz.stub.ReportScreen;
import oz.viewer.ui.dlg.OZFileBrowserView;
import oz.viewer.ui.dlg.OZSaveView;
import oz.viewer.ui.main.AToolbarButton;

@RunWith(RobolectricTestRunner.class)
public class PlaceholderArtTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private OZReportViewer viewer;

	@After
	public void dispose() {
		viewer.dispose();
	}

	/** Draws every row of the list; each shows its icon before the name. */
	private static void assertRowsShowIcons(ListView list) throws InterruptedException {
		// Waits for the adapter, which is set from another thread, for up to 30 seconds.
		for (long end = System.currentTimeMillis() + 30000; list.getAdapter() == null && System.currentTimeMillis() < end;) {
			shadowOf(getMainLooper()).idle();
			Thread.sleep(10);
		}
		// Of the folder and the two files, each browser lists two rows; its filter keeps only one
		// of the files.
		assertEquals(2, list.getAdapter().getCount());
		for (int i = 0; i < 2; i++) {
			// Passing a null convertView makes the adapter build a fresh row for each position.
			Spanned text = (Spanned) ((TextView) list.getAdapter().getView(i, null, list)).getText();
			// Taking element 0 fails with an exception when a row has no ImageSpan.
			ImageSpan icon = text.getSpans(0, text.length(), ImageSpan.class)[0];
			assertTrue(icon.getDrawable().getIntrinsicWidth() > 0);
		}
	}

	@Test
	public void toolbarButtonsAndFileListRowsShowTheirImages() throws Exception {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout frame = new FrameLayout(act);
		act.setContentView(frame);
		viewer = OZReportAPI.createViewer(frame, "a=1");
		shadowOf(getMainLooper()).idle();
		assertTrue(ReportScreen.find(frame, AToolbarButton.class).getDrawable().getIntrinsicWidth() > 0);

		File dir = tmp.getRoot();
		new File(dir, "folder").mkdir();
		new File(dir, "a.ozd").createNewFile();
		new File(dir, "b.pdf").createNewFile();
		MainFrameView main = (MainFrameView) frame.getChildAt(0);
		main.OnOpenDialog();
		OZFileBrowser open = ReportScreen.find((FrameLayout) ShadowDialog.getLatestDialog().getWindow().getDecorView(), OZFileBrowser.class);
		open.fileBrowserPath = dir.getPath();
		open.refresh();
		assertRowsShowIcons(ReportScreen.find(open, ListView.class));

		// getSaveView is reached by reflection and made accessible, so the test can use the save
		// view that the page view holds.
		Method getter = OZPageView.class.getDeclaredMethod("getSaveView");
		getter.setAccessible(true);
		OZSaveView save = (OZSaveView) getter.invoke(ReportScreen.find(frame, OZPageView.class));
		// fileBrowserPath is static, so it is set for this browser and put back to "/sdcard" at
		// the end for later tests.
		OZSaveView.fileBrowserPath = dir.getPath();
		EditText path = new EditText(act);
		path.setText(dir.getPath() + "/b.pdf");
		// The ".pdf" argument is the extension the browser filters for, so b.pdf is listed beside
		// the folder.
		OZFileBrowserView browser = new OZFileBrowserView(act, new Dialog(act), path, ".pdf", false, true, save);
		assertRowsShowIcons(ReportScreen.find(browser, ListView.class));
		OZSaveView.fileBrowserPath = "/sdcard";
	}
}
