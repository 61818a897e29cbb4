/*
 * Implements IHttpRequestPoster over one HttpURLConnection. Call OpenRequest first, then set the
 * verb and headers, then send a body with SendRequest or SendRequestFile, which writes the body
 * and opens the response stream. After that, QueryStatusCode and getBytes read the response, and
 * CloseInput closes it. The setters and senders return false, and QueryStatusCode returns 500,
 * when no connection is open.
 */
package oz.util;

import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

public class HttpGeneralRequestPoster implements IHttpRequestPoster
{
	private HttpURLConnection m_httpUrlc	 = null;

	public int getBytes( byte[] pBuffer, int nBufferLength )
	{
		if ( input == null ) {
			return -1;
		}
		// Stays -1 if the read throws, so callers see a failure the same way as end of stream.
		int nRead = -1;
		try {
			nRead = input.read(pBuffer, 0, nBufferLength);
		} catch ( Exception ex ) {
			Log.d("OZViewer", "HttpRequestPoster : error getInputStream",  ex);
		}
		return nRead;
	}

    private InputStream input = null;
	@Override
	public void CloseInput()
	{
		if ( input == null ) {
			return;
		}

		try {
			input.close();
		} catch (IOException e) {
			Log.d("OZViewer", "HttpRequestPoster : error input close",  e);
		}
	}

	public boolean OpenRequest( String strUrl )
	{
		// Cleared first so that a failed open leaves no connection from an earlier request for the
		// later calls.
		m_httpUrlc = null;
		try {
			URL url = new URL( strUrl );
			m_httpUrlc = (HttpURLConnection) url.openConnection();

			// Output is enabled so that getOutputStream can send a body; with the default method,
			// HttpURLConnection then switches to POST unless SetRequestMethod is called.
			m_httpUrlc.setDoOutput(true);
			m_httpUrlc.setDoInput(true);

			m_httpUrlc.setUseCaches(false);
			m_httpUrlc.setAllowUserInteraction(false);
		} catch (IOException e) {
			if ( m_httpUrlc != null ) {
				m_httpUrlc.disconnect();
			}
			return false;
		}

		return true;
	}

	public boolean SetRequestMethod( String strVerb )
	{
		if ( m_httpUrlc == null ) {
			return false;
		}

		try {
			// Must come before sending; setRequestMethod throws ProtocolException for an unknown
			// verb or once connected.
			m_httpUrlc.setRequestMethod( strVerb );
		} catch (ProtocolException e) {
			return false;
		}

		return true;
	}

	public boolean SetRequestHeader( String strHeader, String strValue )
	{
		if ( m_httpUrlc != null ) {
			// addRequestProperty keeps earlier values for the same header instead of replacing
			// them.
			m_httpUrlc.addRequestProperty(strHeader, strValue);
			return true;
		}
		return false;
	}

	public int QueryStatusCode() throws Exception
	{
		if ( m_httpUrlc != null ) {
			// Blocks until the status arrives and throws if the exchange fails.
			return m_httpUrlc.getResponseCode();
		}
		return HttpURLConnection.HTTP_INTERNAL_ERROR;
	}

	public boolean SendRequest( byte[] pBuffer, int nBufferLength )
	{
		try
		{
			if ( m_httpUrlc == null )
			{
				return false;
			}

			try
			{
	            OutputStream outStream = m_httpUrlc.getOutputStream();
	            outStream.write(pBuffer, 0, nBufferLength);
	            // Closing the output stream ends the body before the response is read;
	            // getInputStream throws for a status of 400 or above, so the call then returns
	            // false.
	            outStream.close();

	            input = m_httpUrlc.getInputStream();
			}
			catch ( Exception ex ) {
				Log.d("OZViewer", "HttpRequestPoster : error getOutputStream",  ex);
				return false;
			}
		}
		catch ( Exception ex ) {
			Log.d("OZViewer", "HttpRequestPoster : error SendRequest",  ex);
			return false;
		}

		return true;
	}

	@Override
	public boolean SendRequestFile(String filepath)
	{
		try
		{
			if ( m_httpUrlc == null )
			{
				return false;
			}

			FileInputStream fis = null;
			try
			{
				fis = new FileInputStream( filepath );

				byte [] pBuffer = new byte[1024];
				int len;
	            OutputStream outStream = m_httpUrlc.getOutputStream();
	            // Copies the file in chunks of 1024 bytes until read returns -1 at end of file.
	            while ( (len = fis.read( pBuffer )) > 0 )
	            {
	            	outStream.write(pBuffer, 0, len);
	            }

	            outStream.close();

	            input = m_httpUrlc.getInputStream();
			}
			catch ( Exception ex ) {
				Log.d("OZViewer", "HttpRequestPoster : error getOutputStream",  ex);
				return false;
			}
			finally {
				// If opening the file failed, fis is null and the exception from close is
				// swallowed here.
				try { fis.close(); } catch (Exception e) {}
			}
		}
		catch ( Exception ex ) {
			Log.d("OZViewer", "HttpRequestPoster : error SendRequest",  ex);
			return false;
		}

		return true;
	}
}
