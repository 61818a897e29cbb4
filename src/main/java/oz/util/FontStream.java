/*
 * Opens an asset through OZPageView.s_context and hands its bytes out into caller buffers;
 * getFontStream must succeed before readBytes returns data.
 */
package oz.util;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import oz.main.OZPageView;

public class FontStream {

	private InputStream input = null;

	public void close() {
		try {
			if ( input != null ) {
				input.close();
			}
		} catch (Exception ex) {
		}
	}

	public int readBytes( byte[] b ) {
		// -999 means either that no stream is open or that the read threw; -1 still means end of
		// stream.
		int nRet = -999;

		if ( input == null ) {
			return nRet;
		}

		try {
			nRet = input.read(b, 0, b.length);
		} catch (IOException e) {
			Log.e("OZViewer", "FontStream readByte error : " + e.getLocalizedMessage(), e);
			nRet = -999;
		}

		return nRet;
	}

	public boolean getFontStream( String fontpath ) {
		try {
			input = OZPageView.s_context.getAssets().open( fontpath );
			if ( input == null ) {
				return false;
			}
			return true;
		} catch ( Exception ex ) {
			Log.d("OZViewer", "error getFontStream", ex);
			return false;
		}
	}
}
