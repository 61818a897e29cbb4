package oz.stub;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the native report engine, which is not part of this library and is not rebuilt.
 * The Shadow* classes beside this file answer the library's native methods under Robolectric:
 * each call is written to one log, with its arguments, and answered with what the Java flow
 * needs to go on. It renders nothing and lays out no report.
 */
public class Engine {
	private static final List<String> calls = new ArrayList<String>();

	/** The right password for the password box; null lets any password pass. Only a test or run sets it. */
	public static String password;

	/** The bytes the engine hands out through a NativeInputStream; only a test or run sets them. */
	public static byte[] input = new byte[0];

	/** What NativeOutputStreams wrote to the engine. */
	public static final ByteArrayOutputStream output = new ByteArrayOutputStream();

	static void log(String name, Object... args) {
		StringBuilder sb = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++) {
			if (i > 0)
				sb.append(',');
			Object a = args[i];
			sb.append(a instanceof byte[] ? "byte[" + ((byte[]) a).length + "]"
					: a instanceof Object[] ? Arrays.toString((Object[]) a) : String.valueOf(a));
		}
		synchronized (calls) {
			calls.add(sb.append(')').toString());
		}
	}

	/** The calls received so far, oldest first. */
	public static List<String> calls() {
		synchronized (calls) {
			return new ArrayList<String>(calls);
		}
	}

	public static void clear() {
		synchronized (calls) {
			calls.clear();
		}
		password = null;
		input = new byte[0];
		output.reset();
	}
}
