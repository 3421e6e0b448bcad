/*
 * Exercises the home screen against the TestServer rule. setUp builds the activity with animator
 * durations scaled to zero and keeps its refresh layout and view pager for each test. Tests wait
 * with await, which idles the main looper in 200 ms steps until a condition holds. They compare
 * what the screen shows with replies fetched directly from the base URL in the HttpRestClient
 * system property. To make requests fail, tests point that property at a gone/ prefix and reset it
 * where later requests must succeed. The cart tests read and change the BaseApplication cart.
 */
package cn.bingoogolapple.refreshlayout.demo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.demo.ui.fragment.StickyNavRecyclerViewFragment;

import com.brivarel.AsyncHttpClient.HttpRestClient;
import com.brivarel.bean.GoodsInCartItem;
import com.brivarel.bean.SquareGoodsItem;
import com.brivarel.duobao.BaseApplication;
import com.brivarel.duobao.R;
import com.brivarel.duobao.activity.CommonQuestionActivity;
import com.brivarel.duobao.activity.GoodsDetailActivity;
import com.brivarel.duobao.activity.KindsActivity;
import com.brivarel.duobao.activity.RectGoodsActivity;
import com.brivarel.duobao.testing.TestServer;
import com.lanlador.etdemo.share.ShaiDanActivity;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DuoBaoMainActivityTest {
	@Rule
	public TestServer server = new TestServer();
	/**
	 * Set anew by setUp for each test; controller is kept so a test can take the main activity
	 * through pause, stop and destroy.
	 */
	private ActivityController<DuoBaoMainActivity> controller;
	private DuoBaoMainActivity main;
	private BGARefreshLayout refresh;
	private ViewPager pages;

	@Before
	public void setUp() {
		ValueAnimator.setDurationScale(0); // animations end at once: fewer frames to run
		controller = Robolectric.buildActivity(DuoBaoMainActivity.class).setup();
		main = controller.get();
		refresh = (BGARefreshLayout) main.findViewById(R.id.refreshLayout);
		pages = (ViewPager) main.findViewById(R.id.vp_viewpager_content);
	}

	/** Lets the clock run (the pages fill 2 s after a reply, a notice shows 2 s after) until done. */
	public static void await(final BooleanSupplier done) {
		// Each pass advances the looper clock by 200 ms before checking, so a 2 s delay runs after
		// about ten passes; TestServer.waitUntil decides how long to keep trying.
		TestServer.waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			return done.getAsBoolean();
		});
	}

	/** The stand-in's own reply to path. */
	public static JSONObject reply(String path) throws Exception {
		// Reads the property at call time, so it sees any gone/ prefix set then; the body is
		// decoded as UTF-8 and must be a JSON object.
		return new JSONObject(new String(new URL(System.getProperty(HttpRestClient.SERVER_PROPERTY) + path).openStream().readAllBytes(), "UTF-8"));
	}

	/**
	 * Collects each itemlist entry's priceid, in reply order, for comparison with what a page
	 * shows.
	 */
	private static List<String> priceids(String path) throws Exception {
		JSONArray list = reply(path).getJSONArray("itemlist");
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < list.length(); i++)
			ids.add(list.getJSONObject(i).getString("priceid"));
		return ids;
	}

	@SuppressWarnings("unchecked")
	private static List<String> shown(Fragment page) {
		List<String> ids = new ArrayList<String>();
		for (SquareGoodsItem item : ((BGARecyclerViewAdapter<SquareGoodsItem>) ((RecyclerView) page.getView()).getAdapter()).getDatas())
			ids.add(item.getPriceid());
		return ids;
	}

	private Fragment page(int index) {
		// FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so this
		// returns null until the pager has created that page.
		return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_viewpager_content + ":" + index);
	}

	private String opened() {
		// Takes the next started intent off the queue, so repeated calls check screens in launch
		// order; if nothing was started it throws NullPointerException.
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void adsNoticesAndShortcutsOpenTheirScreens() throws Exception {
		ViewGroup ads = (ViewGroup) ((ViewGroup) main.findViewById(R.id.adloop_act_adloopview)).getChildAt(0);
		final TextView notice = (TextView) main.findViewById(R.id.notice_content);
		// Ads and notice both come from server replies after delays, so the test waits for three
		// ad views and some notice text.
		await(() -> ads.getChildCount() == 3 && notice.length() > 0);
		// If no ad has this description, nothing starts and the next started intent is null, so
		// the assertion below throws.
		for (int i = 0; i < ads.getChildCount(); i++)
			if ("十元专区 笔记本电脑".equals(ads.getChildAt(i).getContentDescription()))
				ads.getChildAt(i).performClick();
		Intent ad = shadowOf(main).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), ad.getComponent().getClassName());
		assertEquals("3", ad.getStringExtra("itemid"));
		assertEquals("fromAD", ad.getStringExtra("fromAD"));

		JSONObject first = reply("getIndexTabNotice.ashx").getJSONArray("noticelist").getJSONObject(0);
		// The reply's notice text is HTML, so the expected value is its rendered plain text.
		assertEquals(Html.fromHtml(first.getString("text")).toString(), notice.getText().toString());
		notice.performClick();
		assertEquals(first.getString("priceid"), shadowOf(main).getNextStartedActivity().getStringExtra("priceid"));

		main.findViewById(R.id.fenlei).performClick();
		assertEquals(KindsActivity.class.getName(), opened());
		main.findViewById(R.id.shaidan).performClick();
		assertEquals(ShaiDanActivity.class.getName(), opened());
		main.findViewById(R.id.qa).performClick();
		assertEquals(CommonQuestionActivity.class.getName(), opened());
		main.findViewById(R.id.shiyuan).performClick();
		Intent ten = shadowOf(main).getNextStartedActivity();
		assertEquals(RectGoodsActivity.class.getName(), ten.getComponent().getClassName());
		assertEquals("1", ten.getStringExtra("id"));
		assertEquals("十元专区", ten.getStringExtra("name"));
	}

	@Test
	public void eachPageLoadsPagesAndRefreshesInItsOwnOrder() throws Exception {
		for (int index = 0; index < 4; index++) { // 人气, 最新, 进度, 总需人次: sort 1 to 4
			String sorted = "getIndexItemList.ashx?sort=" + (index + 1) + "&pagesize=8&desc=1&pageindex=";
			// Sort is index plus one; first holds page 1's ids and all holds page 1's ids followed
			// by page 2's, fetched before the screen is touched.
			final List<String> first = priceids(sorted + 1), all = new ArrayList<String>(first);
			all.addAll(priceids(sorted + 2));
			pages.setCurrentItem(index);
			final Fragment page = page(index);
			await(() -> shown(page).equals(first));
			// a load-more that fails leaves its page to the next one
			System.setProperty(HttpRestClient.SERVER_PROPERTY, server.stub().url() + "gone/");
			// This load-more goes to the gone/ prefix and fails; the next one, on the restored
			// URL, must still ask for page 2, so the list ends as exactly all.
			refresh.beginLoadingMore();
			await(() -> !refresh.isLoadingMore());
			System.setProperty(HttpRestClient.SERVER_PROPERTY, server.stub().url());
			refresh.beginLoadingMore();
			await(() -> shown(page).equals(all));
			// pull down: the first page comes again in place of the first 8
			refresh.beginRefreshing();
			await(() -> refresh.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE);
			// The message names the page index, so a failure shows which sort broke.
			assertEquals("page " + index, all, shown(page));
		}
	}

	@Test
	public void aFailedLoadEndsTheRefreshOnEachPage() {
		// Waits for the first page's eight items before breaking the URL, so only the loads that
		// follow fail.
		await(() -> shown(page(0)).size() == 8);
		System.setProperty(HttpRestClient.SERVER_PROPERTY, server.stub().url() + "gone/");
		for (int index = 0; index < 4; index++) {
			pages.setCurrentItem(index);
			// Pages 1 to 3 first load when selected, which now fails; the wait needs
			// getLatestDialog to have returned a dialog, or it throws.
			await(() -> !ShadowDialog.getLatestDialog().isShowing()); // the first load failed
			refresh.beginRefreshing();
			await(() -> refresh.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE);
		}
	}

	@Test
	public void leavingWhileThePagesLoadCrashesNothingAndStopsTheNotice() {
		// a screen left once its notices came shows none later
		TextView notice = (TextView) Robolectric.buildActivity(DuoBaoMainActivity.class).setup().pause().stop().destroy().get().findViewById(R.id.notice_content);
		// The added sticky fragment is one more loader still running when the activity is
		// destroyed.
		main.getSupportFragmentManager().beginTransaction().add(new StickyNavRecyclerViewFragment(), "sticky").commitNow();
		for (int index = 1; index < 4; index++)
			pages.setCurrentItem(index); // each page asks for its goods
		System.setProperty(HttpRestClient.SERVER_PROPERTY, server.stub().url() + "gone/");
		refresh.beginRefreshing(); // and fails
		controller.pause().stop().destroy();
		// Lets 3 s of real time pass while the looper runs, so delayed work of the destroyed
		// activities fires; the test fails if any of it throws or the notice gets text.
		final long end = System.currentTimeMillis() + 3000;
		await(() -> System.currentTimeMillis() > end);
		assertEquals("", notice.getText().toString());
	}

	@Test
	public void aCardOpensItsGoodsAndItsButtonAddsItToTheCart() throws Exception {
		// Sort 1 page 1 is what the first page shows, so this row is the one behind card 0.
		JSONObject row = reply("getIndexItemList.ashx?sort=1&pagesize=8&desc=1&pageindex=1").getJSONArray("itemlist").getJSONObject(0);
		final RecyclerView list = (RecyclerView) page(0).getView();
		await(() -> list.findViewHolderForAdapterPosition(0) != null);
		View card = list.findViewHolderForAdapterPosition(0).itemView;
		card.findViewById(R.id.layout_goods).performClick();
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
		// Each listed reply field must reach the detail intent as a string extra under the same
		// key; the key is also the assertion message.
		for (String key : "priceid itemid title imgurl typeid typename allprice itemprice period buynum state inserttime isten".split(" "))
			assertEquals(key, row.getString(key), detail.getStringExtra(key));

		card.findViewById(R.id.goods_add_cart).performClick();
		// Two clicks on one card must give a single cart line whose amount grows, checked below.
		card.findViewById(R.id.goods_add_cart).performClick();
		List<GoodsInCartItem> cart = BaseApplication.getInstance().getCartList();
		assertEquals(1, cart.size());
		assertEquals(row.getString("priceid"), cart.get(0).getPriceid());
		// Two adds of one item: 2 for ordinary goods, 20 when isten is "1", at 10 per add.
		assertEquals("1".equals(row.getString("isten")) ? 20 : 2, cart.get(0).getMoneys());
		List<Intent> sent = shadowOf(main.getApplication()).getBroadcastIntents();
		assertEquals("add_new_message", sent.get(sent.size() - 1).getAction());
		ArrayList<View> hud = new ArrayList<View>();
		// Looks in the latest dialog's window for the exact success text, which exactly one view
		// must carry.
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(hud, "恭喜，成功加入购物车！", View.FIND_VIEWS_WITH_TEXT);
		assertTrue(ShadowDialog.getLatestDialog().isShowing() && hud.size() == 1);
	}

	@Test
	public void theCartAddsAStepPerGoodsUpToWhatIsLeft() {
		BaseApplication app = BaseApplication.getInstance();
		for (int i = 0; i < 4; i++) {
			app.addGoodsIntoCart(goods("7", "1"));
			app.addGoodsIntoCart(goods("8", "0"));
		}
		// 5 shares, 2 bought: 3 left, at 10 yuan a share for ten-yuan goods (isten "1")
		assertEquals(2, app.getCartList().size());
		// allprice 5 minus buynum 2 leaves 3 shares, capping the four adds: priceid 7 with isten
		// "1" reaches 3 × 10 = 30, priceid 8 reaches 3.
		assertEquals(30, app.getCartList().get(0).getMoneys());
		assertEquals(3, app.getCartList().get(1).getMoneys());
	}

	private static GoodsInCartItem goods(String priceid, String isten) {
		GoodsInCartItem item = new GoodsInCartItem();
		item.setPriceid(priceid);
		item.setIsten(isten);
		item.setAllprice("5");
		item.setBuynum("2");
		return item;
	}

	@Test
	public void theStickyNavPageShowsGoodsWhenAHostShowsIt() throws Exception {
		final StickyNavRecyclerViewFragment sticky = new StickyNavRecyclerViewFragment();
		// commitNow attaches the fragment at once, so its first load has started before the wait.
		main.getSupportFragmentManager().beginTransaction().add(sticky, "sticky").commitNow();
		final List<String> first = priceids("getIndexItemList.ashx?sort=1&pagesize=8&desc=1&pageindex=1");
		await(() -> shown(sticky).equals(first));
		// each pull-down shows the first page anew; load-more adds the next page, also after a failed one
		for (int i = 0; i < 4; i++) {
			// Calls the fragment's refresh callback directly, handing it the activity's refresh
			// layout.
			sticky.onBGARefreshLayoutBeginRefreshing(refresh);
			await(() -> !ShadowDialog.getLatestDialog().isShowing());
			assertEquals(first, shown(sticky));
		}
		// The repeated refreshes must not leave this toast as the latest one.
		assertFalse("没有最新数据了".equals(ShadowToast.getTextOfLatestToast()));
		System.setProperty(HttpRestClient.SERVER_PROPERTY, server.stub().url() + "gone/");
		// The first load-more fails; the second, on the restored URL, must fetch page 2, so the
		// list ends as page 1 followed by page 2.
		sticky.onBGARefreshLayoutBeginLoadingMore(refresh);
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
		System.setProperty(HttpRestClient.SERVER_PROPERTY, server.stub().url());
		sticky.onBGARefreshLayoutBeginLoadingMore(refresh);
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
		List<String> all = new ArrayList<String>(first);
		all.addAll(priceids("getIndexItemList.ashx?sort=1&pagesize=8&desc=1&pageindex=2"));
		assertEquals(all, shown(sticky));
	}
}
