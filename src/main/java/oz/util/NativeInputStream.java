package oz.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * native 쪽에서 데이터를 읽어오는 InputStream
 */
public class NativeInputStream extends InputStream
{
    /**
     * Every read goes to native code. In both buffer reads a native count of 0 is reported as -1
     * (end of stream), so a request for 0 bytes also yields -1.
     */
    @Override
    public int available() throws IOException {
    	return nativeAvailable();
    }

    /**
     * 1byte 단위 읽기
     */
    public native int nativeRead();

    /**
     * buffer에 해당 길이 만큼 읽기
     *
     * @param buffer
     * @param offset
     * @param length
     */
    public native int nativeReadBII(byte[] buffer, int offset, int length);

    /**
     * buffer에 읽을 수 있는 만큼 읽어서 읽었다고 알려주기
     *
     * @param buffer
     */
	public native int nativeReadB(byte[] buffer);

	public native int nativeAvailable();

	@Override
    public int read() throws IOException {
		// The single-byte result is returned unchanged, so native code must return -1 itself at
		// end of stream.
		return nativeRead();
    }

    // 0 byte 읽기는 스트림 끝(-1)으로 처리
    @Override
    public int read(byte[] buffer) throws IOException {
    	int read = nativeReadB(buffer);
    	if ( read == 0 ) {
    		read = -1;
    	}
		return read;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
    	int read = nativeReadBII(buffer, offset, length);
    	if ( read == 0 ) {
    		read = -1;
    	}
		return read;
    }
}
