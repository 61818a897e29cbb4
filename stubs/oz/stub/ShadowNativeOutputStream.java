package oz.stub;

import oz.util.NativeOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native report engine: the natives of NativeOutputStream. The bytes go to Engine.output. */
@Implements(NativeOutputStream.class)
public class ShadowNativeOutputStream {
	@Implementation
	protected void nativeWriteI(int oneByte) {
		Engine.log("nativeWriteI", oneByte);
		Engine.output.write(oneByte);
	}
	@Implementation
	protected void nativeWriteBII(byte[] bytes, int byteOffset, int byteCount) {
		Engine.log("nativeWriteBII", bytes, byteOffset, byteCount);
		Engine.output.write(bytes, byteOffset, byteCount);
	}
	@Implementation
	protected void nativeWriteB(byte[] bytes) {
		Engine.log("nativeWriteB", bytes);
		Engine.output.write(bytes, 0, bytes.length);
	}
}
