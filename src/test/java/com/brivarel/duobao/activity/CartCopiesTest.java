/*
 * Runs LuckRecordsActivity and MyShaiDanActivity against cart contents built with the helpers from
 * CartActivityTest. The tests assert the title bar text, the row count, the total in 夺宝币,
 * recommendations loaded from the TestServer rule, and where submit leads. With one item in the
 * cart, LuckRecordsActivity lists it while MyShaiDanActivity shows its empty view and a total of
 * 0. Without a stored userid, LuckRecordsActivity's submit opens LoginActivity.
 */
package com.brivarel.duobao.activity;

import static com.brivarel.duobao.activity.CartActivityTest.addToCart;
import static com.brivarel.duobao.activity.CartActivityTest.click;
import static com.brivarel.duobao.activity.CartActivityTest.row;
import static com.brivarel.duobao.activity.CartActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.brivarel.duobao.BaseApplication;
import com.brivarel.duobao.R;
import com.brivarel.duobao.testing.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** LuckRecordsActivity and MyShaiDanActivity, two copies of the cart screen under other titles. */
@RunWith(RobolectricTestRunner.class)
public class CartCopiesTest {
	@Rule
	public TestServer server = new TestServer();

	/**
	 * Blocks until the recommendation list holds at least two items, so that response has finished
	 * before later steps.
	 */
	private static void waitForRecommendations(Activity a) {
		final RecyclerView rcmd = (RecyclerView) a.findViewById(R.id.list_recommend);
		TestServer.waitUntil(() -> rcmd.getAdapter() != null && rcmd.getAdapter().getItemCount() > 1);
	}

	@Test
	public void luckRecordsListsTheCartAndSendsSubmitToLogin() {
		addToCart("601", "进口巧克力礼盒", "12", "10", "2");
		Activity a = Robolectric.setupActivity(LuckRecordsActivity.class);
		assertEquals("中奖纪录", text(a, R.id.top_text_center));
		// getCount counts adapter rows, so it does not depend on layout.
		assertEquals(1, ((ListView) a.findViewById(R.id.cart)).getCount());
		assertEquals("共1件商品，", text(a, R.id.amount));
		assertEquals("1夺宝币", text(a, R.id.money));
		waitForRecommendations(a);
		// No userid is stored, so submit goes to LoginActivity with the frompay marker.
		click(a.getWindow().getDecorView(), R.id.submit);
		Intent login = shadowOf(a).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("frompay", login.getStringExtra("frompay"));
		click(a.getWindow().getDecorView(), R.id.top_back);
		assertTrue(a.isFinishing());
	}

	@Test
	public void luckRecordsDeletesRecountTheCountAndTotal() {
		addToCart("601", "进口巧克力礼盒", "12", "10", "2");
		// 601 starts at 1 and 801 at 10, hence 11夺宝币 before any delete.
		addToCart("801", "十元专区 蓝牙耳机", "100", "0", "10");
		BaseApplication.getInstance().sharedPreferenceCommit("userid", "1");
		Activity a = Robolectric.setupActivity(LuckRecordsActivity.class);
		View root = a.getWindow().getDecorView();
		assertEquals("11夺宝币", text(a, R.id.money));
		click(root, R.id.action_edit);
		click(row(a, 0), R.id.cart_checkbox);
		// Deleting the checked first row, 601, leaves 801: one item worth 10.
		click(root, R.id.cart_multi_del_btn);
		click(root, R.id.action_edit);
		assertEquals("共1件商品，", text(a, R.id.amount));
		assertEquals("10夺宝币", text(a, R.id.money));
		click(root, R.id.action_edit);
		click(root, R.id.cart_multi_checkbox);
		// Select-all and delete empty the cart, which hides the footer.
		click(root, R.id.cart_multi_del_btn);
		assertEquals(View.GONE, a.findViewById(R.id.footer).getVisibility());
		click(root, R.id.action_edit);
		assertEquals("共0件商品，", text(a, R.id.amount));
		// With a userid stored, submit still starts an activity on an empty cart, carrying total
		// 0.
		click(root, R.id.submit);
		assertEquals("0", shadowOf(a).getNextStartedActivity().getStringExtra("total_money"));
	}

	@Test
	public void myShaiDanShowsTheEmptyViewWithRecommendationsAndPays() {
		addToCart("601", "进口巧克力礼盒", "12", "10", "2");
		BaseApplication.getInstance().sharedPreferenceCommit("userid", "1");
		Activity a = Robolectric.setupActivity(MyShaiDanActivity.class);
		assertEquals("我的晒单", text(a, R.id.top_text_center));
		// The empty view shows even though one item is in the cart.
		assertEquals(View.VISIBLE, a.findViewById(R.id.empty).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.footer).getVisibility());
		waitForRecommendations(a);
		click(a.getWindow().getDecorView(), R.id.submit);
		Intent pay = shadowOf(a).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		// The total is 0 although 601 is in the cart.
		assertEquals("0", pay.getStringExtra("total_money"));
	}
}
