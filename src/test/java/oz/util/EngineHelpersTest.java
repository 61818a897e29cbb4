/*
 * Runs the oz.util helpers against a local HTTP server and against the calls and byte buffers that
 * Engine records. The helpers covered are HTTP download, GET and POST, the pluggable request
 * poster, asset and native streams, UI-thread message posting and button tinting. Before each
 * test, setUp clears Engine, builds an activity and starts a fresh server on a free loopback port.
 * tearDown stops that server and clears the two system properties that pick the poster class, so a
 * class chosen in one test never reaches the next. Main-looper work runs only where a test calls
 * idle() explicitly.
 */
package oz.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;

import oz.main.OZMessageHandler;
import oz.main.OZPageView;
import oz.stub.Engine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EngineHelpersTest {
	/**
	 * A new server is created per test, so each test gets its own port.
	 */
	private HttpServer server;
	private String base;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		// Drops calls recorded by earlier tests, so any Engine.calls() assertion sees only this
		// test's calls.
		Engine.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Port 0 lets the OS pick a free port, and a backlog of 0 means the system default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		server.createContext("/ok", ex -> answer(ex, 200, "hello body"));
		// The X-Err header is set here so it shows up later in DoGet's error text.
		server.createContext("/missing", ex -> {
			ex.getResponseHeaders().add("X-Err", "1");
			answer(ex, 404, "gone");
		});
		// echoes the method, the X-Tag header and the request body
		server.createContext("/echo", ex -> answer(ex, 200, ex.getRequestMethod() + " "
				+ ex.getRequestHeaders().getFirst("X-Tag") + " " + new String(readAll(ex.getRequestBody()), "UTF-8")));
		server.start();
		// The port is only known after start(), because it was chosen by the OS.
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void tearDown() {
		server.stop(0);
		// Both properties are read when an HttpRequestPoster is constructed, and a leftover value
		// would change which poster later tests get.
		System.clearProperty("SEMP");
		System.clearProperty("USER_REQUEST");
	}

	private static void answer(HttpExchange ex, int code, String body) throws java.io.IOException {
		// Encoding first makes the declared length count bytes, not chars. A non-ASCII echo would
		// otherwise send a wrong Content-Length.
		byte[] b = body.getBytes("UTF-8");
		ex.sendResponseHeaders(code, b.length);
		ex.getResponseBody().write(b);
		// close() ends the exchange, and only then does the client see the end of the body.
		ex.close();
	}

	/**
	 * The 4-byte buffer forces many short reads, so partial reads are exercised. For example,
	 * "hello body" (10 bytes) arrives as 4, 4 and 2 bytes, and then -1 ends the loop.
	 */
	private static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4];
		for (int n; (n = in.read(b, 0, b.length)) != -1; )
			out.write(b, 0, n);
		return out.toByteArray();
	}

	/**
	 * Works the same way through HttpClient.readBytes, which returns -1 at the end of the body.
	 * toString() decodes with the platform default charset, which is enough for the ASCII bodies
	 * used here.
	 */
	private static String readAll(HttpClient http) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4];
		for (int n; (n = http.readBytes(b)) != -1; )
			out.write(b, 0, n);
		return out.toString();
	}

	@Test
	public void downloadReadsTheBodyOfA200AnswerOnly() {
		HttpClient http = new HttpClient();
		assertTrue(http.Download(base + "/ok"));
		// a later non-200 answer must not leave the previous, unread body readable
		assertTrue(http.Download(base + "/missing"));
		// readBytes returns -999 instead of bytes left over from the first, unread /ok answer.
		assertEquals(-999, http.readBytes(new byte[8]));
		assertTrue(http.Download(base + "/ok"));
		assertEquals("hello body", readAll(http));
		http.close();
	}

	@Test
	public void doGetAndDoPostLeaveTheBodyOrTheErrorText() {
		HttpClient http = new HttpClient();
		assertTrue(http.DoGet(base + "/ok"));
		assertEquals("hello body", http.GetResponseBodyAsString());
		assertFalse(http.DoGet(base + "/missing"));
		String msg = http.GetResponseBodyAsString();
		// The error text holds the response headers in lines such as "X-Err: 1" (the test compares
		// them lower-cased), followed by "; Error Message=" and the error body.
		assertTrue(msg, msg.toLowerCase().contains("x-err: 1\n") && msg.endsWith("; Error Message=gone"));
		// In the parameter string, "c" has no '=' and "=z" has an empty name, and both are
		// dropped. In "b=x=y" the value "x=y" is percent-encoded to x%3Dy, and the non-ASCII
		// character becomes its three UTF-8 bytes. The echo shows null for X-Tag because no header
		// was set.
		assertTrue(http.DoPost(base + "/echo", "a=1&b=x=y&c&=z&k=\ud55c"));
		assertEquals("POST null a=1&b=x%3Dy&k=%ED%95%9C", http.GetResponseBodyAsString());
	}

	@Test
	public void requestPosterSendsBytesAndAFileAndReadsTheAnswer() throws Exception {
		HttpRequestPoster p = new HttpRequestPoster();
		// With neither SEMP nor USER_REQUEST set, the poster chosen is the general one.
		assertTrue(p.poster instanceof HttpGeneralRequestPoster);
		assertTrue(p.OpenRequest(base + "/echo"));
		assertTrue(p.SetRequestMethod("PUT"));
		assertTrue(p.SetRequestHeader("X-Tag", "t1"));
		// The length argument limits what is sent: only 2 of the 3 bytes go out, so the echo ends
		// in "ab".
		assertTrue(p.SendRequest("abc".getBytes(), 2));
		assertEquals(200, p.QueryStatusCode());
		assertEquals("PUT t1 ab", read(p));
		// The input is closed before the same poster opens the next request.
		p.CloseInput();

		File f = File.createTempFile("post", ".bin");
		FileOutputStream fo = new FileOutputStream(f);
		fo.write("file body".getBytes());
		fo.close();
		assertTrue(p.OpenRequest(base + "/echo"));
		// The second request calls no SetRequestMethod and no SetRequestHeader. The echo shows
		// POST and null, so the earlier PUT and X-Tag did not carry over to the new OpenRequest.
		assertTrue(p.SendRequestFile(f.getPath()));
		assertEquals("POST null file body", read(p));
		p.CloseInput();
		f.delete();
	}

	/**
	 * Drains a poster through getBytes(buffer, length) in 4-byte steps until it returns -1.
	 */
	private static String read(IHttpRequestPoster p) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4];
		for (int n; (n = p.getBytes(b, b.length)) != -1; )
			out.write(b, 0, n);
		return out.toString();
	}

	@Test
	public void requestPosterTakesTheClassNamedBySempOrElseUserRequest() {
		// USER_REQUEST on its own names the class that gets instantiated.
		System.setProperty("USER_REQUEST", Poster.class.getName());
		assertTrue(new HttpRequestPoster().poster instanceof Poster);
		// SEMP comes first; a name that does not load falls back to the general poster
		System.setProperty("SEMP", "no.such.Poster");
		assertTrue(new HttpRequestPoster().poster instanceof HttpGeneralRequestPoster);
	}

	/**
	 * It is public and static with an implicit no-arg constructor, so HttpRequestPoster can
	 * instantiate it from its class name. Every method answers with a fixed success value.
	 */
	public static class Poster implements IHttpRequestPoster {
		public int getBytes(byte[] b, int n) { return -1; }
		public void CloseInput() {}
		public boolean OpenRequest(String url) { return true; }
		public boolean SetRequestMethod(String verb) { return true; }
		public boolean SetRequestHeader(String h, String v) { return true; }
		public int QueryStatusCode() { return 200; }
		public boolean SendRequest(byte[] b, int n) { return true; }
		public boolean SendRequestFile(String path) { return true; }
	}

	@Test
	public void fontStreamReadsAnAssetThroughThePageViewContext() throws Exception {
		// The page view is built only for its side effect on the activity's context, and the
		// instance itself is not used. FontStream reads assets through that context.
		new OZPageView(activity);
		FontStream fs = new FontStream();
		assertTrue(fs.getFontStream("resource/icon.png"));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[1024];
		for (int n; (n = fs.readBytes(b)) != -1; )
			out.write(b, 0, n);
		fs.close();
		// The streamed bytes must match the asset byte for byte, read here directly through the
		// activity.
		assertArrayEquals(readAll(activity.getAssets().open("resource/icon.png")), out.toByteArray());
		assertFalse(new FontStream().getFontStream("resource/no-such-font.ttf"));
	}

	@Test
	public void nativeStreamsReadAndWriteThroughTheEngine() throws Exception {
		// Engine.input is the source that NativeInputStream reads from: 7 bytes, "abcdefg".
		Engine.input = "abcdefg".getBytes();
		NativeInputStream in = new NativeInputStream();
		assertEquals('a', in.read());
		assertEquals(6, in.available());
		byte[] b = new byte[4];
		assertEquals(4, in.read(b));
		assertEquals("bcde", new String(b));
		// After 'a' and "bcde", only "fg" is left. So 2 bytes are written at offsets 1 and 2,
		// while b[0]='b' and b[3]='e' stay, which gives "bfge".
		assertEquals(2, in.read(b, 1, 3));
		assertEquals("bfge", new String(b));
		// Once the input is used up, both read forms return -1 and never 0.
		assertEquals(-1, in.read(b, 0, 4));
		assertEquals(-1, in.read(b));

		NativeOutputStream out = new NativeOutputStream();
		out.write('x');
		out.write("yz".getBytes());
		// Offset 1, length 3 of "-abc-" appends just "abc", so Engine.output holds "xyzabc".
		out.write("-abc-".getBytes(), 1, 3);
		assertEquals("xyzabc", Engine.output.toString());
		List<String> calls = Engine.calls();
		// The single-byte write passes the int value ('x' is 120). The offset write passes the
		// whole 5-byte array together with the offset and length, and does not pass a copied
		// slice.
		assertEquals("nativeWriteI(120)", calls.get(calls.size() - 3));
		assertEquals("nativeWriteBII(byte[5],1,3)", calls.get(calls.size() - 1));
	}

	@Test
	public void messageHandlerRunsTheMessageOnTheUiThread() throws Exception {
		FrameLayout frame = new FrameLayout(activity);
		activity.setContentView(frame);
		final OZMessageHandler handler = new OZMessageHandler(activity);
		frame.addView(handler);
		final View target = new View(activity);

		handler.postMessage(target, 1, true);
		assertEquals(1, Engine.calls().size());
		// The count stays at 1, so message 2 is only queued. It runs on the first idle() in the
		// loop, before message 3.
		handler.postMessage(target, 2, false);
		assertEquals(1, Engine.calls().size());

		for (long m = 3; m <= 4; m++) {
			final long msg = m;
			Thread worker = new Thread(() -> handler.postMessage(target, msg, true));
			worker.setDaemon(true);
			worker.start();
			// Spins until the worker is blocked and its message is in the main queue. Idling
			// earlier could drain the queue before the post arrives.
			while (worker.getState() != Thread.State.WAITING || shadowOf(Looper.getMainLooper()).isIdle())
				Thread.yield();
			// the fourth finds its view collected when it runs, and still wakes its caller
			if (m == 4)
				((OZMessageHandler.Processor) ReflectionHelpers.<Message>getField(Looper.getMainLooper().getQueue(), "mMessages").getCallback()).argument.clear();
			shadowOf(Looper.getMainLooper()).idle();
			// The join has a 10-second bound, and the isAlive check proves that the waiting caller
			// was released.
			worker.join(10000);
			assertFalse(worker.isAlive());
		}
		List<String> calls = Engine.calls();
		assertEquals(3, calls.size());
		for (int i = 0; i < 3; i++)
			assertTrue(calls.get(i), calls.get(i).startsWith("nativeOnProcess(") && calls.get(i).endsWith("," + (i + 1) + "," + (i != 1) + ")"));
	}

	@Test
	public void buttonTintsItsFaceWhenPressedOrDisabled() {
		OZButton button = new OZButton(activity);
		// OZButton wraps the given background in a LayerDrawable, and layer 0 is the original
		// face.
		button.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
		activity.setContentView(button);
		LayerDrawable face = (LayerDrawable) button.getBackground();
		long t = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertTrue(face.getDrawable(0).getColorFilter() != null);
		// The filter is removed in posted work, so the looper has to run before the check.
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(face.getDrawable(0).getColorFilter());
		button.setEnabled(false);
		// When disabled, the whole face is drawn at alpha 100 out of 255.
		assertEquals(100, face.getAlpha());
		// a re-enabled button is drawn as enabled again
		button.setEnabled(true);
		assertEquals(255, face.getAlpha());
	}
}
