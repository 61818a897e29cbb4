/*
 * Package-private wrapper over an Apache HttpClient response that gives the status code, the
 * headers and the body text.
 */
package oz.util;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * HttpResponse 를 감싸서 상태 코드, 본문, 헤더를 돌려준다.
 */
class HttpClientResponse {
	private HttpResponse response;

	HttpClientResponse(HttpResponse response) {
		this.response = response;
	}

	int getStatusCode() {
		return response.getStatusLine().getStatusCode();
	}

	String getResponseBodyAsString() throws IOException {
		HttpEntity entity = response.getEntity();
		// UTF-8 applies only when the entity names no charset. No entity gives an empty string,
		// never null.
		return entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
	}

	Header[] getResponseHeaders() {
		return response.getAllHeaders();
	}
}
