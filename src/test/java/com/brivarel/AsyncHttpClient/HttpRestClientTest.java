/*
 * Checks how HttpRestClient resolves relative urls. With no server property set they go to the
 * built-in host; with the property set they go to a local com.sun HttpServer on a free port, and
 * the path and query reach it unchanged. tearDown clears the property and stops the server so
 * neither carries into other tests.
 */
package com.brivarel.AsyncHttpClient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.apache.http.Header;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpRestClientTest {
	/**
	 * Null in tests that start no server, hence the check in tearDown.
	 */
	private HttpServer server;

	@After
	public void tearDown() {
		// Cleared every time because system properties are JVM-wide and other tests read this one.
		System.clearProperty(HttpRestClient.SERVER_PROPERTY);
		if (server != null) {
			server.stop(0);
		}
	}

	@Test
	public void withoutTheSettingUrlsGoToTheRealHost() {
		assertEquals("http://lottery.example/getFindList.ashx?os=android", HttpRestClient.getAbsoluteUrl("getFindList.ashx?os=android"));
	}

	@Test
	public void theSettingSendsRelativeUrlsToAnotherServer() throws Exception {
		final String[] requested = new String[1];
		// Port 0 lets the system pick a free port, read back later through getAddress.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws java.io.IOException {
				// Keeps the path and query exactly as received, for the assertion after the wait.
				requested[0] = exchange.getRequestURI().toString();
				byte[] body = "{\"ok\":1}".getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		// The relative url is joined after the trailing slash, so the server sees
		// /getLatestList.ashx?pageindex=1&pagesize=8&os=android.
		System.setProperty(HttpRestClient.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");

		final String[] answer = new String[1];
		HttpRestClient.get("getLatestList.ashx?pageindex=1&pagesize=8&os=android", new RequestParams(), new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				answer[0] = responseString;
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// The failure text is stored too, so the assertion shows the cause instead of
				// null.
				answer[0] = "failed: " + throwable;
			}
		});
		// Up to 100 rounds of 50 ms, about 5 seconds, idling the main looper each round because
		// the response callbacks are delivered there; the loop stops early once either callback
		// sets the answer.
		for (int i = 0; i < 100 && answer[0] == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("/getLatestList.ashx?pageindex=1&pagesize=8&os=android", requested[0]);
		assertEquals("{\"ok\":1}", answer[0]);
	}
}
