package com.brivarel.AsyncHttpClient;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * The app's one AsyncHttpClient. Callers pass URLs relative to the backend, which is
 * Constant.BASE_URL unless the system property "duobao.server" names another one, such as the
 * stand-in server on this machine ("http://127.0.0.1:8080/").
 */
public class HttpRestClient {
	public static final String SERVER_PROPERTY = "duobao.server";

	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void get(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
		client.get(getAbsoluteUrl(url), params, responseHandler);
	}

	public static void post(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
		client.post(getAbsoluteUrl(url), params, responseHandler);
	}

	public static String getAbsoluteUrl(String relativeUrl) {
		return System.getProperty(SERVER_PROPERTY, Constant.BASE_URL) + relativeUrl;
	}
}
