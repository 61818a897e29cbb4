/*
 * Makes HTTP requests in two separate ways. Download opens an HttpURLConnection and keeps it, so
 * readBytes can then pull the body chunk by chunk, and close disconnects it. DoGet and DoPost
 * instead build a new Apache client for each call and run one request. They store either the body
 * or an error text in returnMsg for GetResponseBodyAsString, and they shut the client down before
 * returning. DoGet and DoPost share connectionTimeOut and returnMsg, and Download uses neither.
 */
package oz.util;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpClient {

	private HttpURLConnection conn  = null;
	private InputStream input = null;

	public void close() {
		if ( conn != null ) {
			conn.disconnect();
		}
	}

	public int readBytes( byte[] b ) {
		int nRet = -999;

		// Both must be set: conn once Download has connected, and input only after a 200 response.
		if ( conn == null || input == null ) {
			return nRet;
		}

		try {
			nRet = input.read(b, 0, b.length);
		} catch (IOException e) {
			Log.e("OZViewer", "readByte error : " + e.getLocalizedMessage(), e);
			nRet = -999;
		}

		return nRet;
	}

	/**
	 * Returns true whenever any response arrives, even a non-200 one; in that case there is no
	 * input, so readBytes returns -999.
	 */
	public boolean Download( String szUrl ) {
		input = null;
		try {
			URL url = new URL(szUrl);
			conn = (HttpURLConnection)url.openConnection();
			if ( conn == null ) {
				return false;
			}

			// The 3500 ms limit covers only connecting; no read timeout is set here.
			conn.setConnectTimeout( 3500 );
			conn.setUseCaches(false);

			// getResponseCode sends the request and blocks until the status line arrives.
			int resp = conn.getResponseCode();
			if ( resp == HttpURLConnection.HTTP_OK) {
				input = conn.getInputStream();
			}
			return true;
		} catch ( Exception ex ) {
			Log.d("OZViewer", "error download", ex);
			return false;
		}
	}

	/**
	 * Milliseconds, used as the socket read timeout both in getClient's params and on each
	 * request's params.
	 */
	private int connectionTimeOut = 5000;
	/**
	 * Holds the body of the last successful DoGet or DoPost, or the headers plus error body, or
	 * the message of the exception that was thrown.
	 */
	private String returnMsg = "";

	/**
	 * 전달 URI로 GET 방식의 요청을 수행하고 성공, 실패 값을 전달한다.
	 * @param uri GET 요청용 URI
	 * @return 요청이 성공하면 true 아니면 false를 리턴한다.
	 */
	public boolean DoGet(String uri) {
		org.apache.http.client.HttpClient client = getClient();
		HttpGet method = null;

		try {
			method = new HttpGet(uri);
			method.getParams().setIntParameter("http.socket.timeout", connectionTimeOut);
			// execute the request
			HttpClientResponse response = new HttpClientResponse( client.execute(method) );

			// 데이터 값을 처리한다.
			return getResponseData(response);

		} catch ( Throwable e) {
			// getLocalizedMessage returns null for a Throwable without a message, so
			// GetResponseBodyAsString can return null after a failure.
			returnMsg = e.getLocalizedMessage();
			return false;
		} finally {
			if ( method != null ) {
				// abort releases the connection whether or not the body was read, and shutting
				// down the manager closes this per-call client, so no connection outlives the
				// call.
				method.abort();
			}
			if ( client != null ) {
				client.getConnectionManager().shutdown();
			}
		}
	}

	/**
	 * 전달 URI와 전달할 파라메터를 이용하여 POST 방식의 문서 요청를 수행하고 성공, 실패 값을 전달한다.
	 * @param uri POST 요청용 URI
	 * @param params 호출 파라메터
	 * @return 요청이 성공하면 true 아니면 false를 리턴한다.
	 */
	public boolean DoPost(String uri, String params) {
		org.apache.http.client.HttpClient client = getClient();
		HttpPost method = null;

		try {
			LinkedList<NameValuePair> parameters = new LinkedList<NameValuePair>();
			method = new HttpPost(uri);
			method.getParams().setIntParameter("http.socket.timeout", connectionTimeOut);

			// Splits "a=1&b=2" into the pairs (a,1) and (b,2). A piece with no '=', or one
			// starting with '=', is dropped. A second '=' stays in the value, so "k=x=y" gives (k,
			// "x=y"). The entity then URL-encodes keys and values as UTF-8.
			if (params != null && !"".equals(params)) {
				String param[] = params.split("&");
				for ( int i=0; i<param.length; i++ )
				{
					String key, value;
					int idx = param[i].indexOf('=');
					if ( idx > 0 ) {
						key = param[i].substring(0, idx);
						value = param[i].substring(idx + 1);
						parameters.add(new BasicNameValuePair(key, value));
					}
				}
			}

			method.setHeader("Content-Type" , "application/x-www-form-urlencoded");
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(parameters, "UTF-8");
			method.setEntity(entity);

			// execute the request
			HttpClientResponse response = new HttpClientResponse( client.execute(method) );

			// 데이터 값을 처리한다.
			return getResponseData(response);

		} catch ( Throwable e) {
			returnMsg = e.getLocalizedMessage();
			return false;
		} finally {
			if ( method != null ) {
				method.abort();
			}

			if ( client != null ) {
				client.getConnectionManager().shutdown();
			}
		}
	}

	public String GetResponseBodyAsString() {
		return returnMsg;
	}

	private org.apache.http.client.HttpClient getClient()
	{
        // Subclasses DefaultHttpClient so that its params and connection manager are built here: a
        // socket timeout from connectionTimeOut, and a scheme registry for http on port 80 and
        // https on port 443.
        return new DefaultHttpClient(){
        	@Override
        	protected HttpParams createHttpParams() {
        		HttpParams params = new BasicHttpParams();
        		HttpConnectionParams.setSoTimeout(params, connectionTimeOut);
        		params.setParameter(HttpConnectionParams.SO_TIMEOUT, connectionTimeOut);
        		return params;
        	}
        	@Override
        	protected ClientConnectionManager createClientConnectionManager() {
        		SchemeRegistry schemeRegistry = new SchemeRegistry();
        		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        		// createHttpParams is called again here, so the manager gets its own params
        		// instance with the same timeout.
        		return new ThreadSafeClientConnManager(createHttpParams(), schemeRegistry);
        	}
        };
	}

	/**
	 * Returns true only for status 200. For any other status, returnMsg becomes each header as
	 * "Name: value" on its own line, followed by "; Error Message=" and the body.
	 */
	private boolean getResponseData(HttpClientResponse response) throws IOException
	{
		// 데이터 값을 처리한다.
		if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
			returnMsg = response.getResponseBodyAsString();
			return true;
		} else {
			Header[] httpHeaders = response.getResponseHeaders();
			StringBuffer httpHeaderString = new StringBuffer();
			for (Header h : httpHeaders) {
				httpHeaderString.append(h.getName() + ": " + h.getValue() + "\n");
			}
			returnMsg = httpHeaderString.toString() + "; Error Message=" + response.getResponseBodyAsString();
			return false;
		}
	}
}
