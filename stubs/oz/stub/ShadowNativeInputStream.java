package oz.stub;

import oz.util.NativeInputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native report engine: the natives of NativeInputStream. Each stream reads
 * Engine.input from its start; a buffer read answers 0 at the end, a single read -1.
 */
@Implements(NativeInputStream.class)
public class ShadowNativeInputStream {
	private int m_pos = 0;

	@Implementation
	protected int nativeRead() {
		Engine.log("nativeRead");
		return m_pos < Engine.input.length ? Engine.input[m_pos++] & 0xFF : -1;
	}
	@Implementation
	protected int nativeReadBII(byte[] buffer, int offset, int length) {
		Engine.log("nativeReadBII", buffer, offset, length);
		int n = Math.max(0, Math.min(length, Engine.input.length - m_pos));
		System.arraycopy(Engine.input, m_pos, buffer, offset, n);
		m_pos += n;
		return n;
	}
	@Implementation
	protected int nativeReadB(byte[] buffer) {
		Engine.log("nativeReadB", buffer);
		return nativeReadBII(buffer, 0, buffer.length);
	}
	@Implementation
	protected int nativeAvailable() {
		Engine.log("nativeAvailable");
		return Math.max(0, Engine.input.length - m_pos);
	}
}
