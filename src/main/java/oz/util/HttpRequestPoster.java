/*
 * Chooses an IHttpRequestPoster once, in the constructor, and forwards every call to it unchanged.
 * The system property SEMP, or else USER_REQUEST, names a class loaded by reflection. If both are
 * empty or unset, or the class cannot be loaded, created or cast, HttpGeneralRequestPoster is
 * used.
 */
package oz.util;

import android.util.Log;

public class HttpRequestPoster implements IHttpRequestPoster
{
	IHttpRequestPoster poster = null;
	
	public HttpRequestPoster() {
		String user_request = System.getProperty("SEMP");
		boolean isGeneral = true;
		
		// SEMP takes priority; USER_REQUEST is read only when SEMP is null or empty.
		if ( user_request != null && ! "".equals(user_request) ) {
			isGeneral = false;
		} else {
			user_request = System.getProperty("USER_REQUEST");			
			if ( user_request != null && ! "".equals(user_request) ) {
				isGeneral = false;
			} else {
				isGeneral = true;
			}
		}
		
		if ( isGeneral ) {
			poster = new HttpGeneralRequestPoster();
		} else {
			try {
				// newInstance needs an accessible no-argument constructor, and the cast fails if
				// the class does not implement IHttpRequestPoster.
				poster = (IHttpRequestPoster) Class.forName(user_request).newInstance();
			} catch (Exception e) {
				Log.e("OZViewer", "NOT Found IHttpRequestPoster class :" + user_request);
				e.printStackTrace();
				// 잘못된 경우 Default로 
				poster = new HttpGeneralRequestPoster();
			}
		}
	}	
	
	@Override
	public int getBytes(byte[] pBuffer, int nBufferLength) {
		return poster.getBytes(pBuffer, nBufferLength);
	}

	@Override
	public void CloseInput() {
		poster.CloseInput();
	}

	@Override
	public boolean OpenRequest(String strUrl) {
		return poster.OpenRequest(strUrl);
	}

	@Override
	public boolean SetRequestMethod(String strVerb) {
		return poster.SetRequestMethod(strVerb);
	}

	@Override
	public boolean SetRequestHeader(String strHeader, String strValue) {
		return poster.SetRequestHeader(strHeader, strValue);
	}

	@Override
	public int QueryStatusCode() throws Exception {
		return poster.QueryStatusCode();
	}

	@Override
	public boolean SendRequest(byte[] pBuffer, int nBufferLength) {
		return poster.SendRequest(pBuffer, nBufferLength);
	}

	@Override
	public boolean SendRequestFile( String filepath ) {
		return poster.SendRequestFile( filepath );
	}
}
