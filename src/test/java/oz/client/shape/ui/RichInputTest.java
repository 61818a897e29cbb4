/*
 * Drives the signature pad, image picker and voice recorder on the report page. setUp builds a
 * viewer, pauses the Choreographer and raises the page surface through every registered callback.
 * Each test draws a component at a screen rectangle, then taps or strokes the page, the window or
 * the component's popup. Time moves only in 16 ms frames of idle, so zooms and the tap wait finish
 * only when a test waits long enough. The checks read Engine's recorded calls, the popup or dialog
 * shown, and component fields.
 */
package oz.client.shape.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;

import oz.api.OZReportAPI;
import oz.api.OZReportViewer;
import oz.main.OZPageView;
import oz.main.OZStorage;
import oz.stub.Engine;
import oz.stub.ReportScreen;
import oz.stub.ShadowCameraDevice;
import oz.stub.ShadowMicrophone;
import oz.stub.ShadowOZPageView;

/** The rich input components on the report page: signature pad, image picker, voice recorder. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ShadowCameraDevice.class, ShadowMicrophone.class, RichInputTest.ShadowZoomedPageView.class })
public class RichInputTest {
	/**
	 * Robolectric steps a view animation on its own, outside drawing, and goes on after
	 * setAnimation(null); on a device that call ends the page's zoom animation: here too.
	 */
	@Implements(OZPageView.class)
	public static class ShadowZoomedPageView extends ShadowOZPageView {
		@Implementation
		protected void setAnimation(Animation animation) {
			if (animation == null)
				clearAnimation();
			else
				super.setAnimation(animation);
		}
	}

	/** The microphone as a device runs it: prepare() opens the output file, stop() fails while nothing was captured. */
	@Implements(MediaRecorder.class)
	public static class ShadowDeviceMicrophone extends ShadowMicrophone {
		@Implementation
		protected void prepare() {
			try {
				// With its directory missing, the file cannot be created, and the IOException is
				// rethrown as an IllegalStateException; the last test uses this to make prepare
				// fail.
				new FileOutputStream(getOutputPath()).close();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			super.prepare();
		}
		@Implementation
		protected void stop() {
			// The last test sets an empty recording, so stop throws there.
			if (recording.length == 0)
				throw new RuntimeException("stop failed.");
			super.stop();
		}
	}

	Activity act;
	OZReportViewer viewer;
	OZPageView pv;
	FrameLayout page;

	@Before
	public void setUp() {
		Engine.clear();
		act = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout frame = new FrameLayout(act);
		act.setContentView(frame);
		viewer = OZReportAPI.createViewer(frame, "a=1");
		ShadowLooper.idleMainLooper();
		// a frame only as the clock moves on: the sign and camera windows blink for ever
		ShadowChoreographer.setPaused(true);
		pv = ReportScreen.find(frame, OZPageView.class);
		page = (FrameLayout) pv.getParent();
		// surfaceCreated goes to every callback on the page's holder, not only OZPageView;
		// tearDown sends surfaceDestroyed to the same list.
		for (SurfaceHolder.Callback cb : shadowOf(pv).getFakeSurfaceHolder().getCallbacks())
			cb.surfaceCreated(pv.getHolder());
	}

	@After
	public void tearDown() {
		for (SurfaceHolder.Callback cb : shadowOf(pv).getFakeSurfaceHolder().getCallbacks())
			cb.surfaceDestroyed(pv.getHolder());
		viewer.dispose();
	}

	/** Places the component on the page as the engine does, drawn at the given screen rectangle. */
	<T extends OZInputComponent> T place(T comp, float l, float t, float r, float b) {
		page.addView(comp, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// realDraw stores the rectangle and scale in m_left to m_bottom, which the zoom assertions
		// read later. idle(50) lets the posted work run.
		comp.realDraw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)), l, t, r, b, 1f, 12, Typeface.DEFAULT);
		idle(50);
		return comp;
	}

	ICSignPadWnd signPad(int mode, String group, float l, float t, float r, float b) {
		ICSignPadWnd pad = new ICSignPadWnd(act);
		pad.setComponentGravity(0x11, true);
		// The signature is 300x100 with pen colour, text and group; mode picks how the pad opens.
		pad.setComponentSize(300, 100);
		pad.setSignPenColor(0xFF);
		pad.setComponentText("Sign here");
		pad.setComponentGroupName(group, 0);
		pad.setSignPadType(mode);
		return place(pad, l, t, r, b);
	}

	/** Lets the given time pass on the main looper, a frame at a time. */
	static void idle(long ms) {
		// idle(50) runs four 16 ms steps (t = 0, 16, 32, 48), 64 ms in all; idle(400) runs 25
		// steps, exactly 400 ms.
		for (long t = 0; t < ms; t += 16)
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
	}

	/** A tap on the page: down and up, then the wait that tells it from a double tap. */
	void tap(float x, float y) {
		touch(page, x, y, x, y);
		idle(400);
	}

	/** A touch on the view: down at the first point, a move to each next one, up at the last. */
	static void touch(View v, float... xy) {
		long now = SystemClock.uptimeMillis();
		for (int i = 0; i < xy.length; i += 2) {
			// The first pair is DOWN, the last is UP and any pair in between is a MOVE. Event time
			// grows 10 ms per index, so 20 ms per point. A single pair sends only DOWN.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			v.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, action, xy[i], xy[i + 1], 0));
		}
	}

	/** A touch through the activity's window at points on the page: down at the first, a move to each next one, up at the last. */
	void window(float... xy) {
		int[] at = new int[2];
		// Page points are shifted by the page's offset in the window so that the decor view
		// delivers them at the same spot. The caller's array is changed in place.
		page.getLocationInWindow(at);
		for (int i = 0; i < xy.length; i += 2) {
			xy[i] += at[0];
			xy[i + 1] += at[1];
		}
		touch(act.getWindow().getDecorView(), xy);
		idle(400);
	}

	/**
	 * Asserts that the signature sent is the drawn stroke: each point, scaled to the w x h area at (ox, oy), is a drawn
	 * point or the middle of two drawn one after the other, the first and last drawn ones first and last.
	 */
	static void assertDrawn(String sent, float ox, float oy, float w, float h, float... xy) {
		// Parsing starts at the first ;3.0000: marker, and a string without it makes substring
		// throw. Each later x,y pair is a fraction of the area: 0.5,0.2 in a 150x50 area at 20,140
		// is 95,150.
		Matcher m = Pattern.compile("(-?[0-9.]+),(-?[0-9.]+)").matcher(sent.substring(sent.indexOf(";3.0000:")));
		List<float[]> points = new ArrayList<float[]>();
		while (m.find())
			points.add(new float[] { ox + Float.parseFloat(m.group(1)) * w, oy + Float.parseFloat(m.group(2)) * h });
		assertTrue(sent, near(points.get(0), xy[0], xy[1]) && near(points.get(points.size() - 1), xy[xy.length - 2], xy[xy.length - 1]));
		for (float[] p : points) {
			boolean drawn = false;
			for (int i = 0; i < xy.length; i += 2)
				drawn |= near(p, xy[i], xy[i + 1]) || i > 0 && near(p, (xy[i - 2] + xy[i]) / 2, (xy[i - 1] + xy[i + 1]) / 2);
			assertTrue(sent + " at " + p[0] + "," + p[1], drawn);
		}
	}

	static boolean near(float[] p, float x, float y) {
		return Math.abs(p[0] - x) < 0.3f && Math.abs(p[1] - y) < 0.3f;
	}

	/** The engine calls that start with the given text. */
	static List<String> calls(String start) {
		List<String> calls = Engine.calls();
		// removeIf edits the list that Engine.calls() returned, leaving only the matching calls.
		calls.removeIf(c -> !c.startsWith(start));
		return calls;
	}

	/** Clicks the button with the given text under the view. */
	static boolean click(View v, String text) {
		// Depth-first; the first button whose text matches is clicked and its performClick result
		// returned, and false comes back when nothing matches.
		if (v instanceof Button && text.contentEquals(((Button) v).getText()))
			return v.performClick();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (click(((ViewGroup) v).getChildAt(i), text))
				return true;
		return false;
	}

	@Test
	public void signZoomModeZoomsToThePadAndSendsTheStrokes() {
		ICSignPadWnd pad = signPad(ICSignPadWnd.SIGNMODE_ZOOM, "", 20, 40, 170, 90);
		Engine.clear();
		// 50,60 is inside the pad drawn at 20 to 170 by 40 to 90; the extra 500 ms lets the zoom
		// finish.
		tap(50, 60);
		idle(500);
		List<String> calls = Engine.calls();
		// Click first, then the zoom begins, then the component bounds are sent.
		assertTrue(calls.indexOf("nativeOnClick()") < calls.indexOf("nativeOnBeginZoomSignButton()"));
		assertTrue(calls.indexOf("nativeOnBeginZoomSignButton()") < calls.indexOf("nativeSetComponentBounds()"));
		// The 150 px pad is zoomed to the 320 px width: 320 / 150 is about 2.13, and the pad then
		// spans 320 px.
		assertEquals(320f / 150, pv.getZoomScale(), 0.01f);
		assertEquals(320f, pad.m_right - pad.m_left, 0.1f);
		OZSignPadWnd wnd = (OZSignPadWnd) pad.pw.getContentView();
		assertTrue(pad.pw.isShowing());

		touch(wnd.signView, 30, 30, 90, 50, 150, 60);
		// The stroke is in the buffer as a path starting with M, and Init empties it.
		assertTrue(pad.m_path_buffer.toString().startsWith("M"));
		wnd.OZSignPadInitButton.performClick();
		assertEquals("", pad.m_path_buffer.toString());

		// the last move is where the finger lifts
		touch(wnd.signView, 30, 30, 90, 50, 150, 60, 150, 60);
		// The sent points are fractions of the zoomed pad, so the bounds are read while still
		// zoomed.
		float w = pad.m_right - pad.m_left, h = pad.m_bottom - pad.m_top;
		wnd.OZSignPadConfirmButton.performClick();
		idle(500);
		assertEquals(1, calls("nativeOnImageData").size());
		assertDrawn(calls("nativeOnImageData").get(0), 0, 0, w, h, 30, 30, 90, 50, 150, 60, 150, 60);
		// Confirm sends one data call, closes the popup and zooms back to 1.
		assertFalse(pad.pw != null && pad.pw.isShowing());
		assertEquals(1f, pv.getZoomScale(), 0.01f);
	}

	@Test
	public void signPadModeOpensTheKeypadOverTheKeyboardForTheGroup() {
		View content = act.findViewById(android.R.id.content);
		// the keyboard, when shown, takes 300 px off the window (adjustResize)
		shadowOf(act.getSystemService(InputMethodManager.class)).setSoftInputVisibilityHandler(
				shown -> content.setPadding(0, 0, 0, shown ? 300 : 0));
		ICSignPadWnd a = signPad(ICSignPadWnd.SIGNMODE_PAD, "g", 20, 40, 170, 90);
		ICSignPadWnd b = signPad(ICSignPadWnd.SIGNMODE_PAD, "g", 20, 100, 170, 150);
		Engine.clear();
		tap(50, 60);
		assertTrue(a.pw.isShowing());
		// The popup is as tall as the 300 px the keyboard takes.
		assertEquals(300, a.pw.getHeight());
		assertEquals(1, calls("nativeSetSignPadLayoutSize(292.0,222.0)").size());
		OZSignPadGroupKeyPadWnd keypad = ReportScreen.find((ViewGroup) a.pw.getContentView(), OZSignPadGroupKeyPadWnd.class);
		// Both pads of group g share one keypad, with one child view each.
		assertEquals(2, keypad.SignPadRelativeLayout.getChildCount());
		for (int i = 0; i < 2; i++)
			touch(((OZSignPadGroupKeyPadWndView) keypad.SignPadRelativeLayout.getChildAt(i)).signView, 10, 10 + i * 20, 60, 40, 100, 50, 100, 50);
		assertTrue(a.m_path_buffer.length() > 0 && b.m_path_buffer.length() > 0);

		View view = ((OZSignPadGroupKeyPadWndView) keypad.SignPadRelativeLayout.getChildAt(0)).signView;
		keypad.OZSignPadConfirmButton.performClick();
		idle(500);
		List<String> sent = calls("nativeOnImageData");
		assertEquals(2, sent.size());
		for (int i = 0; i < 2; i++)
			assertDrawn(sent.get(i), 0, 0, view.getWidth(), view.getHeight(), 10, 10 + i * 20, 60, 40, 100, 50, 100, 50);
		// After confirm the pad drops its popup.
		assertNull(a.pw);
	}

	@Test
	public void signPadModeWithoutAGroupOrACustomLayoutOpensTheKeypad() {
		View content = act.findViewById(android.R.id.content);
		shadowOf(act.getSystemService(InputMethodManager.class)).setSoftInputVisibilityHandler(
				shown -> content.setPadding(0, 0, 0, shown ? 300 : 0));
		// the button ids of a custom layout registered, the layout itself not
		String[] ids = { "R.id.OZSignPadInitButton", "R.id.OZSignPadConfirmButton", "R.id.SignPadRelativeLayout" };
		for (String id : ids)
			System.setProperty(id, "12345");
		try {
			ICSignPadWnd pad = signPad(ICSignPadWnd.SIGNMODE_PAD, null, 20, 40, 170, 90);
			tap(50, 60);
			assertTrue(pad.pw.isShowing());
			OZSignPadGroupKeyPadWnd keypad = ReportScreen.find((ViewGroup) pad.pw.getContentView(), OZSignPadGroupKeyPadWnd.class);
			// With a null group the keypad holds just this pad.
			assertTrue(keypad.OZSignPadConfirmButton.isAttachedToWindow() && keypad.SignPadRelativeLayout.getChildCount() == 1);
		} finally {
			for (String id : ids)
				System.clearProperty(id);
		}
	}

	@Test
	public void signZoomModeWithNoIconPositionShowsThePad() {
		ICSignPadWnd pad = signPad(ICSignPadWnd.SIGNMODE_ZOOM, "", 20, 40, 170, 90);
		pad.m_SignPadIconPos = 0;
		tap(50, 60);
		idle(500);
		assertTrue(((OZSignPadWnd) pad.pw.getContentView()).signView.isAttachedToWindow());
	}

	@Test
	public void signDataKeepsItsDecimalPointsUnderACommaLocale() {
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			// Both tests run again under a comma locale. assertDrawn parses with Float.parseFloat,
			// which accepts only a point, so a comma in the sent data would fail them.
			signDirectModeSendsThePenStrokesOnRelease();
			signZoomModeZoomsToThePadAndSendsTheStrokes();
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void signDirectModeMapsTheStrokeIntoTheCentredArea() {
		// 200 x 50 for a 300 x 100 signature: the 150 x 50 area at x 45 takes it
		signPad(ICSignPadWnd.SIGNMODE_DIRECT, "", 20, 140, 220, 190);
		pv.setIsPen(true);
		Engine.clear();
		window(60, 150, 85, 152, 120, 170, 150, 160);
		// The area's left of 45 is 20 plus half of the 50 px left over when 150 of the 200 px
		// width is used.
		assertDrawn(calls("nativeOnImageData").get(0), 45, 140, 150, 50, 60, 150, 85, 152, 120, 170, 150, 160);
	}

	@Test
	public void signDirectModeSendsThePenStrokesOnRelease() {
		// below the bars at the top of the screen
		ICSignPadWnd pad = signPad(ICSignPadWnd.SIGNMODE_DIRECT, "", 20, 140, 170, 190);
		pv.setIsPen(true);
		Engine.clear();
		// its first move 25 px sideways: the pager leaves the stroke to the pad
		window(30, 150, 55, 152, 90, 170, 120, 160);
		// Down and both moves send true, and the up sends false.
		assertEquals("[nativeSetTouch(true), nativeSetTouch(true), nativeSetTouch(true), nativeSetTouch(false)]", calls("nativeSetTouch").toString());
		assertEquals(1, calls("nativeOnImageData").size());
		// The pad's 150x50 rectangle at 20,140 has the signature's 3:1 shape, so the area is the
		// whole rectangle.
		assertDrawn(calls("nativeOnImageData").get(0), 20, 140, 150, 50, 30, 150, 55, 152, 90, 170, 120, 160);
		// a tap far outside the pad is no part of the signature
		Engine.clear();
		// Down and up at 250,300, outside 20 to 170 by 140 to 190.
		window(250, 300, 250, 300);
		assertTrue(calls("nativeOnImageData").isEmpty());
		// two stacked left-to-right swipes erase it
		window(25, 155, 60, 155, 100, 155, 160, 155, 160, 155);
		window(25, 170, 60, 170, 100, 170, 160, 170, 160, 170);
		List<String> sent = calls("nativeOnImageData");
		assertEquals(2, sent.size());
		// The first swipe is sent as a stroke and the second as empty data, and the buffer ends up
		// empty.
		assertEquals("nativeOnImageData()", sent.get(1));
		assertEquals("", pad.m_path_buffer.toString());
	}

	@Test
	public void imagePickerTakesTheFramedAreaAndSavesIt() throws Exception {
		BufferedImage image = new BufferedImage(1280, 960, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", jpeg);
		// The shot returns these 1280x960 JPEG bytes.
		ShadowCameraDevice.picture = jpeg.toByteArray();
		// Camera 0 is registered with sensor angle 0 and then 90, so the preview runs unrotated
		// and then rotated.
		for (int orientation : new int[] { 0, 90 }) {
			Camera.CameraInfo back = new Camera.CameraInfo();
			back.orientation = orientation;
			ShadowCamera.addCameraInfo(0, back);
			ICImagePickerWnd picker = imagePicker();
			tap(50, 60);
			idle(500);
			assertTrue(picker.pw.isShowing());
			assertEquals(320f, picker.m_right - picker.m_left, 0.1f);
			// the preview surface comes up
			OZImagePickerView preview = (OZImagePickerView) picker.getChildAt(0);
			SurfaceView surface = preview.mSurfaceView;
			for (SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
				cb.surfaceCreated(surface.getHolder());
				// The surface is raised by hand: created, then changed to 320x240, which sets
				// sizes and layout and starts the preview.
				cb.surfaceChanged(surface.getHolder(), 0, 320, 240);
			}
			ShadowCamera camera = shadowOf(picker.mCamera);
			assertSame(surface.getHolder(), camera.getPreviewDisplay());
			assertTrue(camera.isPreviewing());
			camera.invokeAutoFocusCallback(true, picker.mCamera);

			OZImagePickerWnd wnd = (OZImagePickerWnd) picker.pw.getContentView();
			Engine.clear();
			wnd.OZImagePickerShootButton.performClick();
			// The picture is recorded only after the focus callback that follows the shoot button.
			camera.invokeAutoFocusCallback(true, picker.mCamera);
			idle(50);
			List<String> sent = calls("nativeCameraPicture(byte[" + jpeg.size() + "]");
			assertEquals(1, sent.size());
			// the crop is the part of the picture that the preview showed inside the component
			String[] args = sent.get(0).split(",");
			// Arguments 1 and 2 over the surface size give one shared scale, and arguments 3 to 6
			// must equal the framed rectangle times it, within 2 px.
			float scale = Float.parseFloat(args[1]) / surface.getWidth();
			assertEquals(Float.parseFloat(args[2]) / surface.getHeight(), scale, 0.01f);
			// Subtracting the surface's negative left and top adds back the overflow that the
			// preview layout pushed off-screen.
			float[] framed = { picker.m_left - preview.getLeft() - surface.getLeft(), picker.m_top - preview.getTop() - surface.getTop(),
					picker.m_right - picker.m_left, picker.m_bottom - picker.m_top };
			for (int k = 0; k < 4; k++)
				assertEquals(framed[k] * scale, Integer.parseInt(args[3 + k]), 2);
			assertFalse(picker.isNullBitmap());

			wnd.OZImagePickerCloseButton.performClick();
			idle(500);
			// Closing after a shot records false and zooms back to 1.
			assertEquals("[nativeOnSaveImpagePicker(false)]", calls("nativeOnSaveImpagePicker").toString());
			assertEquals(1f, pv.getZoomScale(), 0.01f);
			// Removed so that the next run of the loop places a fresh picker.
			page.removeView(picker);
		}
	}

	@Test
	public void imagePickerWithoutACameraShowsTheAlert() {
		ICImagePickerWnd picker = imagePicker();
		tap(50, 60);
		idle(500);
		Dialog alert = ShadowDialog.getLatestDialog();
		assertTrue(alert.isShowing());
		// No camera info is registered in this test; the alert text holds camera.notopen.
		assertTrue(shadowOf(alert.getWindow().getDecorView()).innerText().contains("camera.notopen"));
		Engine.clear();
		((OZImagePickerWnd) picker.pw.getContentView()).OZImagePickerCloseButton.performClick();
		// Closing without a camera records true.
		assertEquals("[nativeOnSaveImpagePicker(true)]", calls("nativeOnSaveImpagePicker").toString());
	}

	ICImagePickerWnd imagePicker() {
		ICImagePickerWnd picker = new ICImagePickerWnd(act);
		picker.setComponentGravity(0x11, true, 400, 300);
		picker.setComponentText("Photo");
		return place(picker, 20, 40, 170, 90);
	}

	@Test
	public void voiceRecorderSendsTheRecordingAndTheReset() {
		ICVoiceRecorderWnd voice = new ICVoiceRecorderWnd(act);
		voice.setComponentGravity(0x11, true);
		voice.setComponentText("Record", "Recorded");
		place(voice, 20, 40, 170, 90);
		ShadowMicrophone.recording = "voice".getBytes();
		Engine.clear();
		tap(50, 60);
		assertEquals(1, calls("nativeOnClick()").size());
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(click(dialog, "voice.recorder.rec"));
		assertTrue(click(dialog, "IDC_BUTTON_SAVE"));
		// Record then save sends the captured bytes as a base64 data URL with a trailing newline.
		assertEquals("[nativeOnVoiceRecorderData(data:audio/mp4a-latm;base64,dm9pY2U=\n)]", calls("nativeOnVoiceRecorderData").toString());

		tap(50, 60);
		Engine.clear();
		assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "voice.recorder.reset"));
		// Reset sends empty data.
		assertEquals("[nativeOnVoiceRecorderData()]", calls("nativeOnVoiceRecorderData").toString());

		tap(50, 60); // back while recording ends the recording
		Dialog shown = ShadowDialog.getLatestDialog();
		assertTrue(click(shown.getWindow().getDecorView(), "voice.recorder.rec"));
		shown.onBackPressed();
		OZVoiceDialog voiceDialog = (OZVoiceDialog) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
		// Back while recording leaves the recorder released.
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, ((ShadowMediaRecorder) Shadow.extract(voiceDialog.recorder)).getState());
	}

	@Test
	@Config(shadows = ShadowDeviceMicrophone.class)
	public void voiceRecorderOutlivesAFailedPrepareAndAStopWithNothingCaptured() {
		ICVoiceRecorderWnd voice = new ICVoiceRecorderWnd(act);
		voice.setComponentGravity(0x11, true);
		voice.setComponentText("Record", "Recorded");
		place(voice, 20, 40, 170, 90);
		String dir = OZStorage.tmpCacheDir;
		// The missing folder makes prepare fail for this dialog's file; the path is restored right
		// after the tap.
		OZStorage.tmpCacheDir = dir + "/gone"; // the recording's file cannot be written
		tap(50, 60);
		OZStorage.tmpCacheDir = dir;
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(click(dialog, "voice.recorder.rec"));
		// After the failed prepare, click returns false for the save button, and nothing has
		// crashed.
		assertFalse(click(dialog, "IDC_BUTTON_SAVE"));

		ShadowMicrophone.recording = new byte[0]; // cancel, then save, before any audio came
		tap(50, 60);
		Engine.clear();
		dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(click(dialog, "voice.recorder.rec"));
		assertTrue(click(dialog, "60015"));
		assertTrue(click(dialog, "voice.recorder.rec"));
		assertTrue(click(dialog, "IDC_BUTTON_SAVE"));
		// stop throws with nothing captured, yet save still sends empty data.
		assertEquals("[nativeOnVoiceRecorderData()]", calls("nativeOnVoiceRecorderData").toString());
	}
}
