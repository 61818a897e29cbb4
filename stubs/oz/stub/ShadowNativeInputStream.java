package oz.stub;

import oz.util.NativeInputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native report engine: the natives of NativeInputStream. */
@Implements(NativeInputStream.class)
public class ShadowNativeInputStream {
	@Implementation
	protected int nativeRead() {
		Engine.log("nativeRead");
		return 0;
	}
	@Implementation
	protected int nativeReadBII(byte[] buffer, int offset, int length) {
		Engine.log("nativeReadBII", buffer, offset, length);
		return 0;
	}
	@Implementation
	protected int nativeReadB(byte[] buffer) {
		Engine.log("nativeReadB", buffer);
		return 0;
	}
	@Implementation
	protected int nativeAvailable() {
		Engine.log("nativeAvailable");
		return 0;
	}
}
