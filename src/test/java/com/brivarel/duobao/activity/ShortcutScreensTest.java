/*
 * Tests the kinds list, a kind's goods list and the common-questions page against the TestServer
 * rule. reply, from DuoBaoMainActivityTest, gives the JSON object for a server path, so the checks
 * follow the served data instead of fixed values. loaded waits until the adapter reaches an
 * expected row count and then drains the main looper so the child views exist. opened checks the
 * class of the next started intent and returns it.
 */
package com.brivarel.duobao.activity;

import static cn.bingoogolapple.refreshlayout.demo.ui.activity.DuoBaoMainActivityTest.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivarel.bean.GoodsInCartItem;
import com.brivarel.duobao.BaseApplication;
import com.brivarel.duobao.R;
import com.brivarel.duobao.testing.TestServer;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens the main tab's shortcuts open: 分类 (kinds), 十元 (a kind's goods), 问答. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutScreensTest {
	@Rule
	public TestServer server = new TestServer();

	private static String title(Activity screen) {
		return ((TextView) screen.findViewById(R.id.top_text_center)).getText().toString();
	}

	private static Intent opened(Activity screen, Class<?> type) {
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static void loaded(final ListView list, final int rows) {
		// Rows come from a background request, so the count is polled. Idling afterwards lets the
		// list lay out its children before getChildAt is used.
		TestServer.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void kindsListTheServersKindsAndOpenTheirGoods() throws Exception {
		KindsActivity kinds = Robolectric.setupActivity(KindsActivity.class);
		assertEquals("分类浏览", title(kinds));
		JSONArray typelist = reply("getItemTypeList.ashx").getJSONArray("typelist");
		ListView list = (ListView) kinds.findViewById(R.id.price_kind_list);
		loaded(list, typelist.length() + 2); // the list's own header and footer rows
		// a row: its kind's goods; the row's button: the same with the kind's name as title
		for (int row = 1; row <= 2; row++) {
			// Child row is typelist entry row - 1 because child 0 is the header.
			JSONObject kind = typelist.getJSONObject(row - 1);
			View view = list.getChildAt(row);
			assertEquals(kind.getString("name"), ((TextView) view.findViewById(R.id.price_kind_name)).getText().toString());
			// Row 1 is opened by an item click on the list and row 2 by its own button, and both
			// must pass the kind's id and name.
			if (row == 1)
				list.performItemClick(view, row, row);
			else
				view.findViewById(R.id.menu_kind_qtjp).performClick();
			Intent goods = opened(kinds, RectGoodsActivity.class);
			assertEquals(kind.getString("id"), goods.getStringExtra("id"));
			assertEquals(kind.getString("name"), goods.getStringExtra("name"));
		}
	}

	@Test
	public void aKindShowsItsGoodsWhichOpenAndGoIntoTheCart() throws Exception {
		Intent tenYuan = new Intent().putExtra("id", "1").putExtra("name", "十元专区");
		RectGoodsActivity screen = Robolectric.buildActivity(RectGoodsActivity.class, tenYuan).setup().get();
		assertEquals("十元专区", title(screen));
		JSONArray goods = reply("getItemListByType.ashx?typeid=1").getJSONArray("itemlist");
		ListView list = (ListView) screen.findViewById(R.id.rect_goods_list);
		loaded(list, goods.length());
		JSONObject first = goods.getJSONObject(0);
		// This list has no header, so child 0 is the first goods item.
		View row = list.getChildAt(0);
		assertEquals(first.getString("title"), ((TextView) row.findViewById(R.id.goods_name)).getText().toString());
		assertEquals(first.getString("allprice"), ((TextView) row.findViewById(R.id.goods_total)).getText().toString());
		// The remaining count is allprice minus buynum: with 10 and 3 the row shows "7".
		assertEquals(first.getInt("allprice") - first.getInt("buynum") + "", ((TextView) row.findViewById(R.id.goods_remain)).getText().toString());
		row.performClick();
		assertEquals(first.getString("priceid"), opened(screen, GoodsDetailActivity.class).getStringExtra("priceid"));
		// Adding to the cart also broadcasts add_new_message, the action that the home screen's
		// badge listens for.
		row.findViewById(R.id.goods_add_cart).performClick();
		List<GoodsInCartItem> cart = BaseApplication.getInstance().getCartList();
		assertEquals(first.getString("priceid"), cart.get(0).getPriceid());
		assertEquals(10, cart.get(0).getMoneys());
		List<Intent> sent = shadowOf(screen.getApplication()).getBroadcastIntents();
		assertEquals("add_new_message", sent.get(sent.size() - 1).getAction());
		screen.findViewById(R.id.top_back).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void questionsShowTheHelpPageAndDialPhoneLinks() {
		CommonQuestionActivity questions = Robolectric.setupActivity(CommonQuestionActivity.class);
		assertEquals("常见问题", title(questions));
		WebView page = (WebView) questions.findViewById(R.id.webview);
		assertEquals("http://app.example/html/question_android.htm", shadowOf(page).getLastLoadedUrl());
		// Returning true means the page handles tel: links itself, here by starting a dial intent.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tel:4000000000"));
		assertEquals(Intent.ACTION_DIAL, shadowOf(questions).getNextStartedActivity().getAction());
	}
}
