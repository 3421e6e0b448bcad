/*
 * Opens GoodsDetailActivity with extras naming a priceid, or an itemid with fromAD, and checks
 * which section shows for each period state. An in-progress period shows a progress bar and buy
 * button, a counting-down one shows a clock, and a revealed one shows the winner and links. open
 * idles the main looper in 100 ms steps until the join list has an adapter; tests then read views,
 * click, and take the intent each click starts. Cart tests read BaseApplication's shared cart list
 * afterwards. Every open replaces activity, so a test that opens twice reads the newest screen
 * unless it puts the earlier one back.
 */
package com.brivarel.duobao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.demo.ui.activity.DuoBaoPastResultsActivity;
import cn.bingoogolapple.refreshlayout.demo.ui.activity.TADuoBaoRecordsActivity;

import com.brivarel.bean.GoodsInCartItem;
import com.brivarel.duobao.BaseApplication;
import com.brivarel.duobao.R;
import com.brivarel.duobao.testing.TestServer;
import com.lanlador.etdemo.share.ShaiDanActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {
	@Rule
	public TestServer server = new TestServer();

	private GoodsDetailActivity activity;

	/** Opens the detail with extras (key, value, ...) and waits for the goods and the join list. */
	private void open(String... extras) {
		Intent intent = new Intent(BaseApplication.getInstance(), GoodsDetailActivity.class);
		for (int i = 0; i < extras.length; i += 2)
			intent.putExtra(extras[i], extras[i + 1]);
		activity = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.lv_joinList);
		// Polls in 100 ms looper steps until the join list's adapter is set, which the tests take
		// as the screen having loaded.
		TestServer.waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return list.getAdapter() != null;
		});
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private boolean shown(int id) {
		return view(id).getVisibility() == View.VISIBLE;
	}

	/**
	 * Takes the next started intent from the shadow's queue, so each intent is read once; null if
	 * the click started nothing.
	 */
	private Intent clickAndGetStarted(int id) {
		view(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void inProgressPeriodShowsProgressAndRemainingCount() {
		// Period 102: a total of 50 with 35 left means 15 bought.
		open("priceid", "102");
		assertTrue(shown(R.id.layout_progressBar) && shown(R.id.layout_buyNow));
		assertFalse(shown(R.id.layout_countdown) || shown(R.id.layout_revealed) || shown(R.id.layout_goCurrent));
		assertEquals("总需50人次", text(R.id.tv_progressbar_total));
		assertEquals("剩余35", text(R.id.tv_progressbar_left));
		int track = view(R.id.good_detail_progress_bg).getLayoutParams().width;
		// Progress width is the track width times bought over total, multiplied before the integer
		// division: a 200-wide track gives 200 * 15 / 50 = 60.
		assertEquals(track * 15 / 50, view(R.id.iv_progressbar_progress).getLayoutParams().width);
	}

	@Test
	public void countingDownPeriodShowsClockAndCalculation() {
		open("priceid", "501");
		assertTrue(shown(R.id.layout_countdown) && shown(R.id.layout_goCurrent));
		assertFalse(shown(R.id.layout_revealed) || shown(R.id.layout_progressBar) || shown(R.id.layout_buyNow));
		assertEquals("倒计时", text(R.id.detail_title_state));
		// The pattern allows hours 10 to 14, so the clock is checked only within a window, not to
		// the second.
		assertTrue(text(R.id.tv_willReveal_time), text(R.id.tv_willReveal_time).matches("1[0-4]:\\d\\d:\\d\\d"));
		Intent calc = clickAndGetStarted(R.id.bt_willReveal_calaDet);
		// The calculation button passes a page link for the period's priceid, built on the stub
		// url.
		assertEquals(server.stub().url() + "page.ashx?priceid=501", calc.getStringExtra("link"));
	}

	@Test
	public void revealedPeriodShowsWinnerAndOpensLinkedScreens() {
		open("priceid", "101");
		assertTrue(shown(R.id.layout_revealed) && shown(R.id.layout_goCurrent));
		assertFalse(shown(R.id.layout_countdown) || shown(R.id.layout_progressBar) || shown(R.id.layout_buyNow));
		assertEquals("已揭晓", text(R.id.detail_title_state));
		assertTrue(text(R.id.tv_revealed_onName).matches("获奖者：\\S+"));
		// Lucky number: 100000 followed by two digits.
		assertTrue(text(R.id.tv_revealed_onLuck).matches("100000\\d\\d"));
		assertTrue(text(R.id.tv_revealed_onTime).matches("揭晓时间：\\d{4}-.+"));

		// Share, past results and image-text detail carry itemid 1 of period 101; the calculation
		// page carries priceid 101.
		Intent share = clickAndGetStarted(R.id.bt_layout_shareDetail);
		assertEquals(ShaiDanActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("1", share.getStringExtra("itemid"));
		Intent past = clickAndGetStarted(R.id.bt_layout_winRecord);
		assertEquals(DuoBaoPastResultsActivity.class.getName(), past.getComponent().getClassName());
		assertEquals("1", past.getStringExtra("itemid"));
		Intent detail = clickAndGetStarted(R.id.bt_layout_viewDetail);
		assertEquals(server.stub().url() + "page.ashx?itemid=1", detail.getStringExtra("link"));
		assertEquals("图文详情", detail.getStringExtra("imgtext"));
		Intent calc = clickAndGetStarted(R.id.bt_revealed_calaDet);
		assertEquals(CommonWapActivity.class.getName(), calc.getComponent().getClassName());
		assertEquals(server.stub().url() + "page.ashx?priceid=101", calc.getStringExtra("link"));
		assertEquals("计算详情", calc.getStringExtra("imgtext"));

		// 前往最新一期: the item's period 2, in progress
		view(R.id.bt_goCurrentPeriod).performClick();
		// Going to the current period reloads this screen in place, so the test waits on the state
		// text rather than a new activity.
		TestServer.waitUntil(() -> "进行中".equals(text(R.id.detail_title_state)));
		assertEquals("期号：2", text(R.id.detail_qihao));
		assertTrue(shown(R.id.layout_progressBar) && shown(R.id.layout_buyNow));
		assertFalse(shown(R.id.layout_revealed) || shown(R.id.layout_goCurrent));
	}

	@Test
	public void adOpensNewestPeriodOfItem() {
		// itemid with fromAD opens the item's newest period, 2, with the same 35 left as priceid
		// 102.
		open("itemid", "1", "fromAD", "fromAD");
		assertEquals("进行中", text(R.id.detail_title_state));
		assertEquals("期号：2", text(R.id.detail_qihao));
		assertEquals("剩余35", text(R.id.tv_progressbar_left));
	}

	@Test
	public void addToCartPutsItemInCart() {
		// title and buynum come from the extras; allprice 50 is asserted on the cart item although
		// no allprice extra is passed.
		open("priceid", "102", "title", "智能手机 64G 金色", "buynum", "15");
		view(R.id.bt_addGood2Cart).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		List<GoodsInCartItem> cart = BaseApplication.getInstance().getCartList();
		assertEquals(1, cart.size());
		assertEquals("102", cart.get(0).getPriceid());
		assertEquals("50", cart.get(0).getAllprice());
		// A new cart line starts at 1 share, and the cart badge then reads 1.
		assertEquals(1, cart.get(0).getMoneys());
		assertEquals("1", text(R.id.cart_num));
		Dialog hud = ShadowDialog.getLatestDialog();
		// The confirmation is a showing dialog that is not a ProgressDialog.
		assertTrue(hud.isShowing() && !(hud instanceof ProgressDialog));
	}

	@Test
	public void cartLineIsThePeriodShown() {
		// The first add, through the ad entry, puts period 102 in the cart with 1 share.
		open("itemid", "1", "fromAD", "fromAD");
		view(R.id.bt_addGood2Cart).performClick();
		// A second screen opens on revealed period 101 with its own title and buynum extras; after
		// going to the current period, the line must carry the shown period's data, not these
		// extras.
		open("priceid", "101", "title", "revealed", "buynum", "50");
		view(R.id.bt_goCurrentPeriod).performClick();
		TestServer.waitUntil(() -> shown(R.id.layout_buyNow));
		view(R.id.bt_joinNow).performClick();
		List<GoodsInCartItem> cart = BaseApplication.getInstance().getCartList();
		assertEquals(1, cart.size());
		assertEquals("102", cart.get(0).getPriceid());
		assertEquals("智能手机 64G 金色", cart.get(0).getTitle());
		assertEquals("15", cart.get(0).getBuynum());
		// Join now on the same period adds to the existing line: still one line, now 2 shares.
		assertEquals(2, cart.get(0).getMoneys());
	}

	@Test
	public void screenBelowAnotherDetailAddsItsOwnGoods() {
		open("priceid", "102", "title", "智能手机 64G 金色", "buynum", "15");
		GoodsDetailActivity first = activity;
		open("priceid", "101");
		// The first screen is put back, so the click lands on it while a second screen exists; its
		// line must be 102.
		activity = first;
		view(R.id.bt_addGood2Cart).performClick();
		assertEquals("102", BaseApplication.getInstance().getCartList().get(0).getPriceid());
	}

	@Test
	public void joinNowAddsAndOpensCart() {
		open("priceid", "102", "title", "智能手机 64G 金色", "buynum", "15");
		// Join now both adds the goods and opens CartActivity.
		Intent cart = clickAndGetStarted(R.id.bt_joinNow);
		assertEquals(CartActivity.class.getName(), cart.getComponent().getClassName());
		assertEquals(1, BaseApplication.getInstance().getCartList().size());
	}

	@Test
	public void cartIconSwitchesToCartTab() {
		open("priceid", "102");
		// The cart icon starts CartActivity, broadcasts change_to_carttab last, and finishes the
		// detail screen.
		Intent cart = clickAndGetStarted(R.id.cart_icon);
		assertEquals(CartActivity.class.getName(), cart.getComponent().getClassName());
		List<Intent> sent = shadowOf(BaseApplication.getInstance()).getBroadcastIntents();
		assertEquals("change_to_carttab", sent.get(sent.size() - 1).getAction());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void buyerRowOpensThatBuyersRecords() {
		open("priceid", "101");
		ListView list = (ListView) view(R.id.lv_joinList);
		assertEquals(3 + 3, list.getCount()); // own header, detail header, 3 buyers, footer
		// Positions 2 to 4 are the three buyer rows after the two headers; getView builds each row
		// directly, so no layout pass is needed.
		for (int position = 2; position < 5; position++) {
			View row = list.getAdapter().getView(position, null, list);
			list.performItemClick(row, position, position);
			Intent ta = shadowOf(activity).getNextStartedActivity();
			assertEquals(TADuoBaoRecordsActivity.class.getName(), ta.getComponent().getClassName());
			// The intent carries the nickname shown in the clicked row.
			assertEquals(((TextView) row.findViewById(R.id.join_usernick)).getText(), ta.getStringExtra("usernick"));
		}
	}

	@Test
	public void myNumbersOnlyWhenJoined() {
		// Logged in as user 1 with a token before the screen opens.
		BaseApplication.getInstance().sharedPreferenceCommit("userid", "1");
		BaseApplication.getInstance().sharedPreferenceCommit("token", "token-u1");
		open("priceid", "102");
		// Period 102: user 1 has not joined, and tapping brings up a ProgressDialog.
		assertEquals("您没有参与本期夺宝哦", text(R.id.tv_mycodeTotal));
		view(R.id.tv_mycodeTotal).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

		open("priceid", "201");
		// Period 201: user 1 has joined, and tapping lists 30 numbers starting at 10000001.
		assertEquals("查看夺宝号码", text(R.id.tv_mycodeTotal));
		view(R.id.tv_mycodeTotal).performClick();
		AlertDialog numbers = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(numbers.isShowing());
		assertEquals(30, numbers.getListView().getAdapter().getCount());
		assertEquals("10000001", numbers.getListView().getAdapter().getItem(0));
	}
}
