package com.brivarel.duobao.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brivarel.AsyncHttpClient.HttpRestClient;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * For tests that let the backend stand-in answer the app. As a rule,
 * {@code @Rule public TestServer server = new TestServer();} starts a fresh stand-in (data of
 * stubs/server/data.json, nothing changed yet) in-process on a free port before each test, points
 * the app's HttpRestClient at it (system property "duobao.server") and stops it after.
 * {@link #stub()} gives the server, e.g. {@code server.stub().codeSentTo(mobile)} for the SMS code.
 * android-async-http delivers its callbacks through the main looper: after a request, call
 * {@code TestServer.waitUntil(() -> done)}, which idles the main looper until the condition holds
 * (and fails after 10 s).
 */
public class TestServer extends ExternalResource {
	private StubServer stub;

	@Override
	protected void before() throws Throwable {
		stub = new StubServer(0, new File("stubs/server"));
		System.setProperty(HttpRestClient.SERVER_PROPERTY, stub.url());
	}

	@Override
	protected void after() {
		System.clearProperty(HttpRestClient.SERVER_PROPERTY);
		stub.stop();
	}

	public StubServer stub() {
		return stub;
	}

	public static void waitUntil(BooleanSupplier condition) {
		waitUntil(condition, 10000);
	}

	public static void waitUntil(BooleanSupplier condition, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("condition not met within " + timeoutMs + " ms");
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
