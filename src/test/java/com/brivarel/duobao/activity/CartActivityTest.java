/*
 * Exercises CartActivity on the cart list held by BaseApplication. addToCart fills that shared
 * list before the activity is built. The static helpers read text, fetch ListView rows and click,
 * idling the main looper so each assertion sees the views after the click handlers have run;
 * CartCopiesTest reuses them. Tests cover the per-row share limits and the total, edit mode with
 * checkboxes and deletion, the empty cart with recommendations loaded from the TestServer rule,
 * and a submit that asks for login until a userid and token are stored.
 */
package com.brivarel.duobao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivarel.bean.GoodsInCartItem;
import com.brivarel.duobao.BaseApplication;
import com.brivarel.duobao.R;
import com.brivarel.duobao.testing.TestServer;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CartActivityTest {
	@Rule
	public TestServer server = new TestServer();

	/** Puts goods into the cart as the goods screens do. */
	static void addToCart(String priceid, String title, String allprice, String buynum, String isten) {
		// Goes through BaseApplication.addGoodsIntoCart, so the item lands in the same list the
		// activity later reads through getCartList; call it before building the activity for the
		// row to appear.
		GoodsInCartItem item = new GoodsInCartItem();
		item.setPriceid(priceid);
		item.setTitle(title);
		item.setAllprice(allprice);
		item.setBuynum(buynum);
		item.setIsten(isten);
		BaseApplication.getInstance().addGoodsIntoCart(item);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/**
	 * Idles first so the ListView has laid out after the previous click; getChildAt counts
	 * on-screen children, which match adapter positions only while the list is not scrolled.
	 */
	static View row(Activity a, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		return ((ListView) a.findViewById(R.id.cart)).getChildAt(position);
	}

	/**
	 * Idling after the click runs whatever the handler posted, so the next read sees the updated
	 * text.
	 */
	static void click(View parent, int id) {
		parent.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Every intent broadcast from the application so far, in the order sent; the tests read the
	 * last one.
	 */
	static List<Intent> broadcasts() {
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
	}

	@Test
	public void rowsCountInMoneysBoundedByTheCartRules() {
		// 601: allprice 12 minus buynum 10 leaves 2 shares, so its row starts at 1 and may reach
		// 2. 502 starts at 10, so the total reads 1 + 10 = 11夺宝币.
		addToCart("601", "进口巧克力礼盒", "12", "10", "2");
		addToCart("502", "移动电源 10000mAh", "10", "1", "1");
		Activity a = Robolectric.setupActivity(CartActivity.class);
		assertEquals("共2件商品，", text(a, R.id.amount));
		assertEquals("11夺宝币", text(a, R.id.money));
		assertEquals("进口巧克力礼盒", text(row(a, 0), R.id.cart_goods_title));
		// Row checkboxes stay hidden outside edit mode.
		assertEquals(View.GONE, row(a, 0).findViewById(R.id.cart_checkbox).getVisibility());
		// 2 shares are left of 601: plus stops at 2, minus at 1
		click(row(a, 0), R.id.cart_plus);
		click(row(a, 0), R.id.cart_plus);
		assertEquals("2", text(row(a, 0), R.id.cart_moneys));
		// The total follows the row: 2 + 10 = 12.
		assertEquals("12夺宝币", text(a, R.id.money));
		click(row(a, 0), R.id.cart_minus);
		click(row(a, 0), R.id.cart_minus);
		assertEquals("1", text(row(a, 0), R.id.cart_moneys));
		// ten-yuan goods go by 10 and not below 10
		click(row(a, 1), R.id.cart_plus);
		// One plus on 502 adds 10: 10 becomes 20, and the total 1 + 20 = 21.
		assertEquals("20", text(row(a, 1), R.id.cart_moneys));
		assertEquals("21夺宝币", text(a, R.id.money));
		click(row(a, 1), R.id.cart_minus);
		// The second minus is refused at the floor of 10.
		click(row(a, 1), R.id.cart_minus);
		assertEquals("10", text(row(a, 1), R.id.cart_moneys));
		assertEquals("11夺宝币", text(a, R.id.money));
		// The change reaches the shared cart item, not only the view.
		assertEquals(10, BaseApplication.getInstance().getCartList().get(1).getMoneys());
	}

	@Test
	public void editModeChecksDeletesAndSelectsAll() {
		addToCart("601", "进口巧克力礼盒", "12", "10", "2");
		addToCart("502", "移动电源 10000mAh", "10", "1", "1");
		// 702 keeps one row in the cart after the first two are deleted.
		addToCart("702", "坚果大礼包", "8", "0", "2");
		Activity a = Robolectric.setupActivity(CartActivity.class);
		View root = a.getWindow().getDecorView();
		click(root, R.id.action_edit);
		assertEquals("完成", text(a, R.id.action_edit));
		// Edit mode hides the footer with the total and shows the row checkboxes.
		assertEquals(View.GONE, a.findViewById(R.id.footer).getVisibility());
		assertEquals(View.VISIBLE, row(a, 0).findViewById(R.id.cart_checkbox).getVisibility());
		click(row(a, 0), R.id.cart_checkbox);
		click(row(a, 1), R.id.cart_checkbox);
		assertEquals("共选中2件商品", text(a, R.id.cart_multi_summary));
		// Deleting the two checked rows resets the selection count and leaves only 702 in the
		// application's cart.
		click(root, R.id.cart_multi_del_btn);
		assertEquals("共选中0件商品", text(a, R.id.cart_multi_summary));
		List<GoodsInCartItem> cart = BaseApplication.getInstance().getCartList();
		assertEquals(1, cart.size());
		assertEquals("702", cart.get(0).getPriceid());
		// The deletion's broadcast, add_new_message, is the most recent one.
		assertEquals("add_new_message", broadcasts().get(broadcasts().size() - 1).getAction());
		click(root, R.id.action_edit);
		assertEquals(View.VISIBLE, a.findViewById(R.id.footer).getVisibility());
		// Leaving edit mode shows the footer again, recounted to one row worth 1.
		assertEquals("共1件商品，", text(a, R.id.amount));
		assertEquals("1夺宝币", text(a, R.id.money));

		click(root, R.id.action_edit);
		// The select-all checkbox sets and clears the check flag of the cart item; a third click
		// sets it again before everything is deleted.
		click(root, R.id.cart_multi_checkbox);
		assertEquals("共选中1件商品", text(a, R.id.cart_multi_summary));
		assertTrue(cart.get(0).isCheck());
		click(root, R.id.cart_multi_checkbox);
		assertEquals("共选中0件商品", text(a, R.id.cart_multi_summary));
		assertFalse(cart.get(0).isCheck());
		// When cleared, the select-all checkbox uses ic_radius_checkbox as its background.
		assertEquals(R.drawable.ic_radius_checkbox, shadowOf(a.findViewById(R.id.cart_multi_checkbox).getBackground()).getCreatedFromResId());
		click(root, R.id.cart_multi_checkbox);
		assertTrue(cart.get(0).isCheck());
		click(root, R.id.cart_multi_del_btn);
		assertTrue(cart.isEmpty());
		// With the cart empty, the empty view replaces the swipe refresh layout.
		assertEquals(View.VISIBLE, a.findViewById(R.id.empty).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.swipe_refresh_layout).getVisibility());
	}

	@Test
	public void emptyCartShowsGuessYouLikeAndGoesShopping() {
		Activity a = Robolectric.setupActivity(CartActivity.class);
		assertEquals(View.VISIBLE, a.findViewById(R.id.empty).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.footer).getVisibility());
		final RecyclerView rcmd = (RecyclerView) a.findViewById(R.id.list_recommend);
		// The recommendations arrive from the TestServer; more than one item is needed because
		// position 1 is read.
		TestServer.waitUntil(() -> rcmd.getAdapter() != null && rcmd.getAdapter().getItemCount() > 1);
		View card = rcmd.getLayoutManager().findViewByPosition(1);
		String title = text(card, R.id.goods_name);
		card.findViewById(R.id.goods_img).performClick();
		// The image click starts GoodsDetailActivity with the card's own title and period fields.
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(title, detail.getStringExtra("title"));
		// the card hands on its own period: 平板电脑 10英寸, period 1 of item 2, in progress
		assertEquals("平板电脑 10英寸", title);
		assertEquals("201", detail.getStringExtra("priceid"));
		assertEquals("2", detail.getStringExtra("itemid"));
		assertEquals("1", detail.getStringExtra("period"));
		assertEquals("0", detail.getStringExtra("state"));
		assertEquals("40", detail.getStringExtra("allprice"));

		// go broadcasts change_to_maintab, checked as the latest broadcast.
		click(a.getWindow().getDecorView(), R.id.go);
		assertEquals("change_to_maintab", broadcasts().get(broadcasts().size() - 1).getAction());
	}

	@Test
	public void submitAsksForLoginFirstThenPaysTheTotal() {
		addToCart("601", "进口巧克力礼盒", "12", "10", "2");
		Activity a = Robolectric.setupActivity(CartActivity.class);
		// No userid is stored yet, so submit opens PersonalActivity marked frompay.
		click(a.getWindow().getDecorView(), R.id.submit);
		Intent login = shadowOf(a).getNextStartedActivity();
		assertEquals(PersonalActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("frompay", login.getStringExtra("frompay"));
		// With userid and token stored, the second submit opens PayActivity with total 1, the
		// single 601 share.
		BaseApplication.getInstance().sharedPreferenceCommit("userid", "1");
		BaseApplication.getInstance().sharedPreferenceCommit("token", "token-u1");
		click(a.getWindow().getDecorView(), R.id.submit);
		Intent pay = shadowOf(a).getNextStartedActivity();
		assertNotNull(pay);
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("1", pay.getStringExtra("total_money"));
	}
}
