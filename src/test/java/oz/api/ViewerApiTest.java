/*
 * Checks the public viewer API against the engine's recorded calls. Each test gets a fresh
 * Activity and FrameLayout, clears the recorded calls, makes viewers through OZReportAPI and
 * compares Engine.calls() with the expected native calls in order. Viewers made through the viewer
 * helper are collected and disposed after each test. The tests also cover the device facts stored
 * in OZStorage, the single command object behind Document, and dispose acting only once.
 */
package oz.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;
import java.util.stream.Collectors;

import android.app.Activity;
import android.provider.Settings;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import oz.main.MainFrameView;
import oz.main.OZStorage;
import oz.stub.Engine;

@RunWith(RobolectricTestRunner.class)
public class ViewerApiTest {
	private Activity activity;
	private FrameLayout frame;
	/**
	 * Any listener will do: the tests compare only identity.
	 */
	private final OZReportCommandListener listener = new oz.example.ExampleActivity.Listener();
	private final java.util.List<OZReportViewer> viewers = new java.util.ArrayList<OZReportViewer>();

	@Before
	public void setUp() {
		// The recorded calls persist across tests, so they are cleared before each one.
		Engine.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		frame = new FrameLayout(activity);
		activity.setContentView(frame);
	}

	/** Disposes what each test made, so that no finalizer disposes it during a later test. */
	@After
	public void tearDown() {
		for (OZReportViewer viewer : viewers)
			viewer.dispose();
	}

	private OZReportViewerImpl viewer(String params) {
		OZReportViewerImpl viewer = (OZReportViewerImpl) OZReportAPI.createViewer(frame, params);
		viewers.add(viewer);
		return viewer;
	}

	@Test
	public void eachFactoryInitialisesTheViewerAndStartsTheReport() {
		OZReportViewer[] made = {
				OZReportAPI.createViewer_NotStart(frame),
				OZReportAPI.createViewer(frame, "a=1"),
				OZReportAPI.createViewer(frame, "a=1", ";"),
				OZReportAPI.createViewer(frame, listener, "a=1"),
				OZReportAPI.createViewer(frame, listener, "a=1", ";") };
		viewers.addAll(Arrays.asList(made));
		// createViewer_NotStart only initialises; every other factory adds NewReport with the
		// parameters and a separator, a newline when none is given. nativeGetView calls are left
		// out of the comparison.
		assertEquals(Arrays.asList("initInstance()", "initInstance()", "NewReport(a=1,\n)", "initInstance()", "NewReport(a=1,;)",
				"initInstance()", "NewReport(a=1,\n)", "initInstance()", "NewReport(a=1,;)"),
				Engine.calls().stream().filter(c -> !c.startsWith("nativeGetView")).collect(Collectors.toList()));
		// The frame's first child is a MainFrameView.
		assertTrue(frame.getChildAt(0) instanceof MainFrameView);
		// A factory given no listener leaves getListener() null.
		assertNull(made[2].getListener());
		assertSame(listener, made[3].getListener());
		assertSame(listener, made[4].getListener());

		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, OZStorage.m_width);
		assertEquals(activity.getResources().getDisplayMetrics().densityDpi, OZStorage.m_dpi);
		assertEquals(activity.getResources().getDisplayMetrics().scaledDensity, OZStorage.m_scaledDensity, 0);
		assertEquals(Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry(), OZStorage.m_strLan);
		assertEquals(new File(activity.getCacheDir(), "tmp").getAbsolutePath(), OZStorage.tmpCacheDir);
		// two 80x32 sign-pad button images: widths + 10, height + 20
		assertEquals(170, OZStorage.m_SignPadiconMargin.x);
		assertEquals(52, OZStorage.m_SignPadiconMargin.y);
		assertTrue(new File(OZStorage.tmpCacheDir, "OZReport Viewer/res/resourcever.txt").isFile());
	}

	@Test
	public void reportCommandsReachTheEngineWithTheirArguments() {
		OZReportViewer viewer = viewer("a=1");
		// Cleared again so that the creation calls are not part of the expected list.
		Engine.clear();
		viewer.CreateReport("x");
		viewer.CreateReportEx("y", ";");
		viewer.ReBind(2, "t", "p");
		viewer.ReBind(3, "t", "p", ";");
		viewer.GetInformation("key");
		viewer.Script("s");
		viewer.ScriptEx("s", "t", "v");
		viewer.preLoadRepositoryAddItem("path", "meta");
		viewer.preLoadRepositoryStart();
		viewer.preLoadRepositoryResponse(new byte[3]);
		viewer.preLoadRepositoryGetLastError();
		// CreateReport and the three-argument ReBind go to the engine in their separator form with
		// a newline. The byte array is recorded only by its length.
		assertEquals(Arrays.asList("CreateReportEx(x,\n)", "CreateReportEx(y,;)", "ReBind(2,t,p,\n)", "ReBind(3,t,p,;)",
				"GetInformation(key)", "Script(s)", "ScriptEx(s,t,v)", "preLoadRepositoryAddItem(path,meta)",
				"preLoadRepositoryStart()", "preLoadRepositoryResponse(byte[3])", "preLoadRepositoryGetLastError()"), Engine.calls());
	}

	@Test
	public void documentCommandsUseOneBoundCommandObject() {
		OZReportViewer viewer = viewer("a=1");
		Engine.clear();
		OZRViewerCmd cmd = viewer.Document();
		// Document returns the same object on every call, and nativeDocument is recorded once, at
		// the first call.
		assertSame(cmd, viewer.Document());
		assertTrue(viewer.Document_SetGlobal("i", (short) 7));
		assertTrue(viewer.Document_SetGlobal("d", 2L, 1));
		assertTrue(viewer.Document_SetGlobal("s", "text"));
		assertTrue(viewer.Document_SetGlobal("b", Boolean.TRUE));
		// null and a char are not accepted, so they return false and record no call. A short goes
		// as SetGlobalI, a long as SetGlobalD with 2.0, and the index defaults to 0.
		assertFalse(viewer.Document_SetGlobal("n", null));
		assertFalse(viewer.Document_SetGlobal("c", 'c'));
		assertEquals(7, cmd.GetGlobal("i"));
		assertEquals(2.0, viewer.Document_GetGlobal("d", 1));
		assertEquals("text", viewer.Document_GetGlobal("s"));
		viewer.Document_SetChartStyle("style");
		viewer.Document_PingOZServer("url");
		// PingOZServer receives -1 when no second argument is given.
		assertEquals(Arrays.asList("nativeDocument(" + cmd + ")", "SetGlobalI(i,7,0)", "SetGlobalD(d,2.0,1)", "SetGlobalS(s,text,0)",
				"SetGlobalB(b,true,0)", "GetGlobal(i,0)", "GetGlobal(d,1)", "GetGlobal(s,0)", "SetChartStyle(style)",
				"PingOZServer(url,-1)"), Engine.calls());
	}

	@Test
	public void settingsAndDeviceFactsForTheEngine() {
		OZReportViewerImpl viewer = viewer("a=1");
		viewer.setHelpURL("http://help");
		viewer.SetLangAndCountry("ko_KR");
		assertEquals("http://help", OZStorage.m_helpURL);
		assertEquals("ko_KR", OZStorage.m_strLan);
		// This is the Activity's cache directory itself, not the tmp subdirectory that
		// OZStorage.tmpCacheDir names.
		assertEquals(activity.getCacheDir().getAbsolutePath(), viewer.getCacheTmpDirUrlCache());
		assertEquals(java.util.TimeZone.getDefault().getRawOffset(), viewer.getTimezone());
		assertEquals(java.util.TimeZone.getDefault().useDaylightTime() ? 1 : 0, viewer.getDaylight());
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
		// ANDROID_ID is written after the viewer was made, and the hash, the decimal
		// String.hashCode of it, still matches.
		assertEquals(Integer.toString("device-1".hashCode()), viewer.getClientDeviceInfoHash());
	}

	@Test
	public void disposeTellsTheEngineAndUnbindsTheViewsOnce() {
		// Made directly rather than through the viewer helper, because this test disposes it
		// itself and needs the second dispose to record nothing.
		OZReportViewer viewer = OZReportAPI.createViewer(frame, listener, "a=1");
		viewer.dispose();
		assertTrue(Engine.calls().contains("nativeOnDispose()"));
		// Dispose empties frame and drops the listener.
		assertEquals(0, frame.getChildCount());
		assertNull(viewer.getListener());
		Engine.clear();
		viewer.dispose();
		assertEquals(Arrays.asList(), Engine.calls());
	}
}
