/*
 * An OutputStream whose three write overloads each pass their arguments straight to a matching
 * native method, so the receiving side decides where the bytes go.
 */
package oz.util;

import java.io.IOException;
import java.io.OutputStream;

/**
 * native 쪽으로 데이터를 쓰는 OutputStream
 */
public class NativeOutputStream extends OutputStream
{
    public native void nativeWriteI(int oneByte);

    public native void nativeWriteBII(byte[] bytes, int byteOffset, int byteCount);

	public native void nativeWriteB(byte[] bytes);

    @Override
    public void write(int oneByte) throws IOException {
    	nativeWriteI(oneByte);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {
    	nativeWriteBII(buffer, offset, count);
    }

    @Override
    public void write(byte[] buffer) throws IOException {
    	nativeWriteB(buffer);
    }
}
