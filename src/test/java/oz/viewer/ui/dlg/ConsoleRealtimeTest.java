/*
 * Checks two dialog panels by walking their view trees and pressing their buttons. OZConsoleUI
 * gets its per-level texts before init(), shows each text in its own tab plus a combined tab, and
 * closes its Dialog. OZCRealtime sits inside a viewer's main frame. Its refresh, start, stop and
 * close controls send engine calls in a fixed order and toggle each other's enabled state.
 */
package oz.viewer.ui.dlg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oz.api.OZReportAPI;
import oz.api.OZReportViewer;
import oz.stub.Engine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsoleRealtimeTest {
	private Activity activity;

	@Before
	public void setUp() {
		// Clears calls left by earlier tests. The realtime test clears again after setting up the
		// viewer.
		Engine.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Depth-first and pre-order, so views are collected in layout order with each parent before
	 * its children.
	 */
	private static <T extends View> List<T> find(View v, Class<T> type, List<T> found) {
		if (type.isInstance(v))
			found.add(type.cast(v));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				find(((ViewGroup) v).getChildAt(i), type, found);
		return found;
	}

	@Test
	public void consoleShowsEachTextInItsTabAndCloses() {
		Dialog dialog = new Dialog(activity);
		OZConsoleUI console = new OZConsoleUI(activity, dialog);
		// The debug type and the three texts are all set before init(), which builds the tabs from
		// them.
		console.setDebugType("3");
		console.setComponentText(1, "info text");
		console.setComponentText(2, "debug text");
		console.setComponentText(3, "error text");
		console.init();
		// init() may run again: the second tab host shows the same texts
		console.init();
		dialog.setContentView(console);
		dialog.show();

		List<String> shown = new ArrayList<String>();
		// Two init() calls give two TabHosts with four tabs each, and the subList checks below
		// depend on exactly 8 entries.
		for (TabHost host : find(console, TabHost.class, new ArrayList<TabHost>()))
			for (int i = 0; i < 4; i++) {
				host.getTabWidget().getChildTabViewAt(i).performClick();
				// Each tab's content is a ScrollView whose first child is the EditText that holds
				// the text.
				shown.add(((EditText) ((ScrollView) host.getCurrentView()).getChildAt(0)).getText().toString());
			}
		assertEquals(shown.subList(0, 4), shown.subList(4, 8));
		assertEquals(Arrays.asList("info text", "debug text", "error text"), shown.subList(0, 3));
		// The fourth tab joins all three texts, each under a dashed heading for its level, and
		// starts with a newline.
		assertTrue(shown.get(3), shown.get(3).matches("(?s)\n-+INFORMATION-+\ninfo text\n-+DEBUG-+\ndebug text\n-+ERROR-+\nerror text"));

		for (Button b : find(console, Button.class, new ArrayList<Button>()))
			if (b.getText().toString().contains("close.label"))
				b.performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void realtimePanelSendsRefreshStartStopAndClose() {
		FrameLayout frame = new FrameLayout(activity);
		activity.setContentView(frame);
		// kept until the end: a collected viewer disposes itself from the finalizer thread
		OZReportViewer viewer = OZReportAPI.createViewer(frame, "connection.reportname=a.ozr");
		// createViewer puts its main frame as the first child of the given frame, and the panel is
		// attached inside it.
		ViewGroup mainFrame = (ViewGroup) frame.getChildAt(0);
		OZCRealtime panel = new OZCRealtime(activity);
		panel.init();
		mainFrame.addView(panel);
		panel.setShow(true);
		// Clears the calls made while the viewer opened, so the final list holds only the panel's
		// four calls.
		Engine.clear();

		panel.refreshBtn.performClick();
		// Refresh finishes in posted work, so the looper runs before the next step.
		shadowOf(Looper.getMainLooper()).idle();
		panel.hour.setText("2");
		panel.min.setText("abc");
		panel.sec.setText(" 30 ");
		panel.startBtn.performClick();
		// On start the fields are read back normalised: "2" stays, the non-numeric "abc" becomes
		// "0", and " 30 " is trimmed to "30". Component ids 4, 5 and 6 are hour, minute and
		// second.
		assertEquals(Arrays.asList("2", "0", "30"), Arrays.asList(panel.getComponentText(4), panel.getComponentText(5), panel.getComponentText(6)));
		// Start disables component 1 and enables component 2, and stop (below) swaps them back.
		assertTrue(panel.getComponentEnable(2) && !panel.getComponentEnable(1));
		panel.stopBtn.performClick();
		assertTrue(panel.getComponentEnable(1) && !panel.getComponentEnable(2));

		// The first ImageButton in walk order is the panel's close control.
		find(panel, ImageButton.class, new ArrayList<ImageButton>()).get(0).performClick();
		assertFalse(panel.isShow());
		// Closing hides the panel as INVISIBLE, not GONE, so it keeps its place in the layout.
		assertEquals(View.INVISIBLE, panel.getVisibility());
		assertEquals(Arrays.asList("nativeOnBtnRefresh()", "nativeOnOK()", "nativeOnStop()", "nativeOnRefreshClose()"), Engine.calls());
		// The viewer is released explicitly, only after the test is done with it.
		viewer.dispose();
	}
}
