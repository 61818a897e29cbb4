/*
 * Contract for a stepwise HTTP exchange: open, set the verb and headers, send bytes or a file,
 * then read the status and response, and close the input.
 */
package oz.util;

public interface IHttpRequestPoster
{
	public int getBytes( byte[] pBuffer, int nBufferLength );
	public void CloseInput();
	public boolean OpenRequest( String strUrl );
	public boolean SetRequestMethod( String strVerb );
	public boolean SetRequestHeader( String strHeader, String strValue );
	public int QueryStatusCode() throws Exception;
	public boolean SendRequest( byte[] pBuffer, int nBufferLength );
	public boolean SendRequestFile(String filepath);
}
