/*
 * Tests the payment screen and the pay-success screen against the TestServer rule, logging in by
 * writing userid and token into shared preferences first. Goods are put into the cart, and views
 * are read and clicked, through CartActivityTest's static helpers. Orders are answered off the
 * main thread, so each test polls with TestServer.waitUntil on a preference or toast that the flow
 * sets, such as the transid stored when an order is created. The last test finishes and destroys
 * the success screen before its delayed work runs, and checks that its list then stays unfilled.
 */
package com.brivarel.duobao.activity;

import static com.brivarel.duobao.activity.CartActivityTest.addToCart;
import static com.brivarel.duobao.activity.CartActivityTest.click;
import static com.brivarel.duobao.activity.CartActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.brivarel.bean.GoodsInCartItem;
import com.brivarel.duobao.BaseApplication;
import com.brivarel.duobao.R;
import com.brivarel.duobao.testing.TestServer;
import com.fentenix.sdk.main.FenteNix;

import java.time.Duration;
import java.util.List;

import cn.bingoogolapple.refreshlayout.demo.ui.activity.DuoBaoRecordsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
	@Rule
	public TestServer server = new TestServer();

	@Test
	public void payingOrdersTheCartAndTheUnpaidAnswerKeepsIt() {
		final BaseApplication app = BaseApplication.getInstance();
		app.sharedPreferenceCommit("userid", "1");
		app.sharedPreferenceCommit("token", "token-u1");
		addToCart("601", "进口巧克力礼盒", "12", "10", "2");
		addToCart("601", "进口巧克力礼盒", "12", "10", "2");
		// Three adds leave two cart items, so the repeated 601 add makes no third item; the
		// per-line moneys checked below are what the cart keeps afterwards.
		addToCart("502", "移动电源 10000mAh", "10", "1", "1");
		Activity a = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("total_money", "12")).setup().get();
		assertEquals("12夺宝币", text(a, R.id.pay_total_money));

		click(a.getWindow().getDecorView(), R.id.pay_submit);
		// A stored transid is the first sign the order request came back, and the toast naming
		// that same transid as unpaid follows it.
		TestServer.waitUntil(() -> !app.sharedPreferenceGet("transid").isEmpty());
		final String transid = app.sharedPreferenceGet("transid");
		TestServer.waitUntil(() -> ("订单" + transid + "未支付").equals(ShadowToast.getTextOfLatestToast()));
		// An unpaid answer must leave the cart as it was, in its size and in each line's amount.
		List<GoodsInCartItem> cart = app.getCartList();
		assertEquals(2, cart.size());
		assertEquals(2, cart.get(0).getMoneys());
		assertEquals(10, cart.get(1).getMoneys());

		// a "paid" answer whose signature fails the check against PayConfig's key changes nothing
		FenteNix.answerNextPay(0, "transdata=%7B%7D&sign=AAAA", "支付成功");
		click(a.getWindow().getDecorView(), R.id.pay_submit);
		// A changed transid shows the second order came back. After the looper is drained, the
		// absence of a started activity and an unchanged cart together show the answer had no
		// effect.
		TestServer.waitUntil(() -> !transid.equals(app.sharedPreferenceGet("transid")));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals(2, cart.size());
	}

	@Test
	public void paySuccessListsTheOrdersLines() {
		final BaseApplication app = BaseApplication.getInstance();
		app.sharedPreferenceCommit("userid", "1");
		app.sharedPreferenceCommit("token", "token-u1");
		addToCart("601", "进口巧克力礼盒", "12", "10", "2");
		addToCart("502", "移动电源 10000mAh", "10", "1", "1");
		Activity pay = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("total_money", "11")).setup().get();
		// Submitting first creates an order and leaves its transid in preferences for the success
		// screen to list.
		click(pay.getWindow().getDecorView(), R.id.pay_submit);
		TestServer.waitUntil(() -> !app.sharedPreferenceGet("transid").isEmpty());

		Activity a = Robolectric.setupActivity(PaySuccessActivity.class);
		assertEquals("支付成功", text(a, R.id.top_text_center));
		// The success screen loads its list only after delayed work; 11 simulated seconds let that
		// work run, and the request it makes is then polled for below.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		final ListView list = (ListView) a.findViewById(R.id.goods_list);
		// KapaXListView adds a header and a footer row of its own
		TestServer.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		shadowOf(Looper.getMainLooper()).idle();
		// Child 0 is the list's own header row, so the order's lines begin at child 1.
		View line = list.getChildAt(1);
		assertEquals("进口巧克力礼盒", text(line, R.id.buy_goods_title));
		assertEquals("期号：1", text(line, R.id.buy_goods_period));
		assertEquals("参与1人次，1夺宝币", text(line, R.id.buy_goods_buynum));
		assertEquals("参与1人次，10夺宝币", text(list.getChildAt(2), R.id.buy_goods_buynum));

		// The coin button leads back to the home screen and the records button to the purchase
		// records list.
		click(a.getWindow().getDecorView(), R.id.user_my_coin);
		assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		click(a.getWindow().getDecorView(), R.id.go_duobao_records);
		assertEquals(DuoBaoRecordsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void paySuccessClosedDuringItsProgressQueriesNothing() {
		ActivityController<PaySuccessActivity> controller = Robolectric.buildActivity(PaySuccessActivity.class).setup();
		controller.get().finish();
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		// Background answers are not driven by the looper, so the test waits one real second to
		// give any late request time to fill the adapter before asserting that it stayed null.
		final long end = System.currentTimeMillis() + 1000;
		TestServer.waitUntil(() -> System.currentTimeMillis() > end);
		assertNull(((ListView) controller.get().findViewById(R.id.goods_list)).getAdapter());
	}
}
