/*
 * Builds CommonWapActivity with link and imgtext extras and checks, through Robolectric's
 * ShadowWebView, that the link is loaded and the title bar shows imgtext. The WebViewClient turns
 * tel: links into a dial intent and loads other urls in the same view. The back key then steps
 * back in the web view's history instead of finishing the activity.
 */
package com.brivarel.duobao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.brivarel.duobao.BaseApplication;
import com.brivarel.duobao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CommonWapActivityTest {
	/**
	 * Loopback urls need no live server: the shadow WebView records loads without fetching them.
	 */
	private static final String LINK = "http://127.0.0.1:8080/page.ashx?itemid=1";
	private static final String NEXT = "http://127.0.0.1:8080/page.ashx?priceid=101";

	@Test
	public void loadsLinkDialsTelAndGoesBackInHistory() {
		Intent intent = new Intent(BaseApplication.getInstance(), CommonWapActivity.class)
				.putExtra("link", LINK).putExtra("imgtext", "图文详情");
		CommonWapActivity activity = Robolectric.buildActivity(CommonWapActivity.class, intent).setup().get();
		assertEquals("图文详情", ((TextView) activity.findViewById(R.id.top_text_center)).getText().toString());
		WebView web = (WebView) activity.findViewById(R.id.webview);
		ShadowWebView shadow = shadowOf(web);
		assertEquals(LINK, shadow.getLastLoadedUrl());
		shadow.pushEntryToHistory(LINK); // the shadow keeps no history of its own

		WebViewClient client = shadow.getWebViewClient();
		// true means the client handled the url itself, here by starting ACTION_DIAL with the same
		// uri, while the page stays on LINK.
		assertTrue(client.shouldOverrideUrlLoading(web, "tel:4000000000"));
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals(Uri.parse("tel:4000000000"), dial.getData());
		assertEquals(LINK, shadow.getLastLoadedUrl());
		shadow.pushEntryToHistory(LINK); // the shadow keeps no history of its own

		// A plain http url is loaded into the same WebView and also reported as handled.
		assertTrue(client.shouldOverrideUrlLoading(web, NEXT));
		assertEquals(NEXT, shadow.getLastLoadedUrl());
		shadow.pushEntryToHistory(NEXT);
		// With entries in the history, back is consumed: onKeyDown returns true, goBack runs once,
		// and the activity keeps running.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, shadow.getGoBackInvocations());
		// After goBack, the original url is the earlier LINK entry.
		assertEquals(LINK, web.getOriginalUrl());
		assertFalse(activity.isFinishing());
	}
}
