package oz.client.shape.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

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
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import oz.api.OZReportAPI;
import oz.api.OZReportViewer;
import oz.main.OZPageView;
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
		comp.realDraw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)), l, t, r, b, 1f, 12, Typeface.DEFAULT);
		idle(50);
		return comp;
	}

	ICSignPadWnd signPad(int mode, String group, float l, float t, float r, float b) {
		ICSignPadWnd pad = new ICSignPadWnd(act);
		pad.setComponentGravity(0x11, true);
		pad.setComponentSize(300, 100);
		pad.setSignPenColor(0xFF);
		pad.setComponentText("Sign here");
		pad.setComponentGroupName(group, 0);
		pad.setSignPadType(mode);
		return place(pad, l, t, r, b);
	}

	/** Lets the given time pass on the main looper, a frame at a time. */
	static void idle(long ms) {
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
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			v.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, action, xy[i], xy[i + 1], 0));
		}
	}

	/** The engine calls that start with the given text. */
	static List<String> calls(String start) {
		List<String> calls = Engine.calls();
		calls.removeIf(c -> !c.startsWith(start));
		return calls;
	}

	/** The calls that send the pads' signatures: each pad's stroke path. */
	static String sent(ICSignPadWnd... pads) {
		StringBuilder sb = new StringBuilder("[");
		for (ICSignPadWnd pad : pads)
			sb.append(sb.length() > 1 ? ", " : "").append("nativeOnImageData(data:image/ozvp;3.0000:").append(pad.m_path_buffer).append(')');
		return sb.append(']').toString();
	}

	/** Clicks the button with the given text under the view. */
	static boolean click(View v, String text) {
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
		tap(50, 60);
		idle(500);
		List<String> calls = Engine.calls();
		assertTrue(calls.indexOf("nativeOnClick()") < calls.indexOf("nativeOnBeginZoomSignButton()"));
		assertTrue(calls.indexOf("nativeOnBeginZoomSignButton()") < calls.indexOf("nativeSetComponentBounds()"));
		assertEquals(320f / 150, pv.getZoomScale(), 0.01f);
		assertEquals(320f, pad.m_right - pad.m_left, 0.1f);
		OZSignPadWnd wnd = (OZSignPadWnd) pad.pw.getContentView();
		assertTrue(pad.pw.isShowing());

		touch(wnd.signView, 30, 30, 90, 50, 150, 60);
		assertTrue(pad.m_path_buffer.toString().startsWith("M"));
		wnd.OZSignPadInitButton.performClick();
		assertEquals("", pad.m_path_buffer.toString());

		touch(wnd.signView, 30, 30, 90, 50, 150, 60);
		wnd.OZSignPadConfirmButton.performClick();
		idle(500);
		assertTrue(pad.m_path_buffer.toString().startsWith("M"));
		assertEquals(sent(pad), calls("nativeOnImageData").toString());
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
		assertEquals(300, a.pw.getHeight());
		assertEquals(1, calls("nativeSetSignPadLayoutSize(292.0,222.0)").size());
		OZSignPadGroupKeyPadWnd keypad = ReportScreen.find((ViewGroup) a.pw.getContentView(), OZSignPadGroupKeyPadWnd.class);
		assertEquals(2, keypad.SignPadRelativeLayout.getChildCount());
		for (int i = 0; i < 2; i++)
			touch(((OZSignPadGroupKeyPadWndView) keypad.SignPadRelativeLayout.getChildAt(i)).signView, 10, 10 + i * 20, 60, 40, 100, 50);
		assertTrue(a.m_path_buffer.length() > 0 && b.m_path_buffer.length() > 0);

		keypad.OZSignPadConfirmButton.performClick();
		idle(500);
		assertEquals(sent(a, b), calls("nativeOnImageData").toString());
		assertNull(a.pw);
	}

	@Test
	public void signDirectModeSendsThePenStrokesOnRelease() {
		ICSignPadWnd pad = signPad(ICSignPadWnd.SIGNMODE_DIRECT, "", 20, 40, 170, 90);
		pv.setIsPen(true);
		Engine.clear();
		touch(page, 30, 50, 60, 60, 90, 70);
		assertEquals("[nativeSetTouch(true), nativeSetTouch(true), nativeSetTouch(false)]", calls("nativeSetTouch").toString());
		assertTrue(pad.m_path_buffer.toString().startsWith("M") && pad.m_path_buffer.indexOf(" Q") > 0);
		assertEquals(sent(pad), calls("nativeOnImageData").toString());
	}

	@Test
	public void imagePickerTakesThePictureAndSavesIt() throws Exception {
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo()); // a back camera
		ICImagePickerWnd picker = imagePicker();
		tap(50, 60);
		idle(500);
		assertTrue(picker.pw.isShowing());
		assertEquals(320f, picker.m_right - picker.m_left, 0.1f);
		// the preview surface comes up
		OZImagePickerView preview = (OZImagePickerView) picker.getChildAt(0);
		for (SurfaceHolder.Callback cb : shadowOf(preview.mSurfaceView).getFakeSurfaceHolder().getCallbacks()) {
			cb.surfaceCreated(preview.mSurfaceView.getHolder());
			cb.surfaceChanged(preview.mSurfaceView.getHolder(), 0, 320, 240);
		}
		ShadowCamera camera = shadowOf(picker.mCamera);
		assertSame(preview.mSurfaceView.getHolder(), camera.getPreviewDisplay());
		assertTrue(camera.isPreviewing());
		camera.invokeAutoFocusCallback(true, picker.mCamera);

		BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", jpeg);
		ShadowCameraDevice.picture = jpeg.toByteArray();
		OZImagePickerWnd wnd = (OZImagePickerWnd) picker.pw.getContentView();
		Engine.clear();
		wnd.OZButton1.performClick();
		camera.invokeAutoFocusCallback(true, picker.mCamera);
		idle(50);
		assertEquals(1, calls("nativeCameraPicture(byte[" + jpeg.size() + "]").size());
		assertFalse(picker.isNullBitmap());

		wnd.OZButton2.performClick();
		idle(500);
		assertEquals("[nativeOnSaveImpagePicker(false)]", calls("nativeOnSaveImpagePicker").toString());
		assertEquals(1f, pv.getZoomScale(), 0.01f);
	}

	@Test
	public void imagePickerWithoutACameraShowsTheAlert() {
		ICImagePickerWnd picker = imagePicker();
		tap(50, 60);
		idle(500);
		Dialog alert = ShadowDialog.getLatestDialog();
		assertTrue(alert.isShowing());
		assertTrue(shadowOf(alert.getWindow().getDecorView()).innerText().contains("camera.notopen"));
		Engine.clear();
		((OZImagePickerWnd) picker.pw.getContentView()).OZButton2.performClick();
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
		assertEquals("[nativeOnVoiceRecorderData(data:audio/mp4a-latm;base64,dm9pY2U=\n)]", calls("nativeOnVoiceRecorderData").toString());

		tap(50, 60);
		Engine.clear();
		assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "voice.recorder.reset"));
		assertEquals("[nativeOnVoiceRecorderData()]", calls("nativeOnVoiceRecorderData").toString());
	}
}
