/*
 * Covers the find list, the web page it opens, and two NewestPublish copies, each built with
 * Robolectric while the TestServer rule answers. The list screens wait until the KapaXListView has
 * an adapter; that adapter is a HeaderViewListAdapter, so counts and types are read from the
 * wrapped adapter. FindWapActivity's WebViewClient is checked for keeping a followed link across
 * pause and resume and for handing weixin: links on with ACTION_VIEW. The failure test points
 * HttpRestClient at a path under the stub that fails and waits for a toast.
 */
package com.brivarel.duobao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.brivarel.AsyncHttpClient.HttpRestClient;
import com.brivarel.duobao.R;
import com.brivarel.duobao.adapter.IndexGalleryAdapter;
import com.brivarel.duobao.testing.TestServer;

import me.kapamaxwin.view.KapaXListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindScreensTest {
	@Rule public TestServer server = new TestServer();

	@Test
	public void findActivityListsTheFindsAndOpensOnesLink() {
		FindActivity a = Robolectric.setupActivity(FindActivity.class);
		KapaXListView list = (KapaXListView) a.findViewById(R.id.xListView);
		// The adapter is set only once the response arrives, so its presence marks the list as
		// loaded.
		TestServer.waitUntil(() -> list.getAdapter() != null);
		// Reading the wrapped adapter leaves out header and footer views: 3 finds.
		assertEquals(3, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
		// Child 2 and position 2 both count from the top of the list, header included, so the
		// click opens the link of this same row.
		assertEquals("十元专区上新", ((TextView) list.getChildAt(2).findViewById(R.id.merchanise_name)).getText().toString());
		list.performItemClick(list.getChildAt(2), 2, 0);
		Intent wap = shadowOf(a).getNextStartedActivity();
		assertEquals(FindWapActivity.class.getName(), wap.getComponent().getClassName());
		// The link is built on the stub's url, so it follows the server property.
		assertEquals(server.stub().url() + "page.ashx?findid=2", wap.getStringExtra("link"));
	}

	@Test
	public void findWapActivityLoadsTheLink() {
		String link = server.stub().url() + "page.ashx?findid=1";
		// A bare Intent holding the link is enough; setup runs the lifecycle to resumed, which
		// loads it.
		Activity a = Robolectric.buildActivity(FindWapActivity.class, new Intent().putExtra("link", link)).setup().get();
		assertEquals(link, shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void findWapActivityKeepsItsPageOnResumeAndHandsWeixinLinksOn() {
		String link = server.stub().url() + "page.ashx?findid=1", next = server.stub().url() + "page.ashx?findid=2";
		ActivityController<FindWapActivity> controller = Robolectric.buildActivity(FindWapActivity.class, new Intent().putExtra("link", link)).setup();
		WebView web = controller.get().findViewById(R.id.webview);
		WebViewClient client = shadowOf(web).getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(web, next));
		// Pausing and resuming must not reload the first link: the last loaded url stays the one
		// followed.
		controller.pause().resume();
		assertEquals(next, shadowOf(web).getLastLoadedUrl());
		// weixin: is not loaded in the WebView; it is reported as handled and passed on as
		// ACTION_VIEW with the url as data.
		assertTrue(client.shouldOverrideUrlLoading(web, "weixin://dl/chat"));
		Intent weixin = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, weixin.getAction());
		assertEquals("weixin://dl/chat", weixin.getDataString());
	}

	@Test
	public void newestPublishCopiesOpenAndRequestTheirList() {
		// A raw Class array, so each element is an unchecked Class<? extends Activity>.
		for (Class<? extends Activity> copy : new Class[] { CopyOfNewestPublish.class, Copy_2_of_NewestPublish.class }) {
			KapaXListView list = (KapaXListView) Robolectric.setupActivity(copy).findViewById(R.id.xListView);
			TestServer.waitUntil(() -> list.getAdapter() != null);
			// Both copies fill their list through IndexGalleryAdapter.
			assertTrue(((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof IndexGalleryAdapter);
		}
	}

	@Test
	public void newestPublishCopiesCloseTheirDialogWhenTheRequestFails() {
		// Set once before the loop, so both copies request from the failing path.
		System.setProperty(HttpRestClient.SERVER_PROPERTY, server.stub().url() + "gone/");
		for (Class<? extends Activity> copy : new Class[] { CopyOfNewestPublish.class, Copy_2_of_NewestPublish.class }) {
			// Reset so waitUntil sees this copy's toast and not the previous one's.
			ShadowToast.reset();
			Robolectric.setupActivity(copy);
			TestServer.waitUntil(() -> ShadowToast.getLatestToast() != null);
			// By the time the toast shows, the latest dialog is no longer showing.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
	}
}
