/*
 * Drives the three record-list screens through Robolectric while the TestServer rule answers the
 * requests. Each test builds an activity from an Intent carrying one extra, then reads the lists
 * behind the screen's ViewPager or RecyclerView once the main looper has been idled enough for the
 * asynchronous responses to land. The shared activity field is set by open and read by page and
 * failedRefreshEnds, so open must run first. failedRefreshEnds redirects HttpRestClient through
 * the system property to a path under the stub that answers errors, then restores the stub's url
 * so later pages load again.
 */
package cn.bingoogolapple.refreshlayout.demo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brivarel.AsyncHttpClient.HttpRestClient;
import com.brivarel.bean.BuyGoodsLogItem;
import com.brivarel.bean.PastResultItem;
import com.brivarel.duobao.BaseApplication;
import com.brivarel.duobao.R;
import com.brivarel.duobao.activity.GoodsDetailActivity;
import com.brivarel.duobao.testing.TestServer;

import java.time.Duration;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The list screens GoodsDetailActivity opens: TA的个人中心, 往期揭晓, and 查看详情. */
@RunWith(RobolectricTestRunner.class)
public class RecordListsTest {
	/**
	 * Rule field; its stub url is where the failing-refresh helper points the client back to.
	 */
	@Rule
	public TestServer server = new TestServer();

	/**
	 * Activity under test, replaced on each call to open.
	 */
	private Activity activity;

	/**
	 * setup runs create, start, resume and visible, so the layout exists before any findViewById.
	 */
	private void open(Class<? extends Activity> c, String key, String value) {
		Intent intent = new Intent(BaseApplication.getInstance(), c).putExtra(key, value);
		activity = Robolectric.buildActivity(c, intent).setup().get();
	}

	/**
	 * Each check first advances the main looper by 100 ms, so queued callbacks and delayed posts
	 * from the response handlers run; how often the check repeats is left to TestServer.waitUntil.
	 */
	private static void idleUntil(final java.util.function.BooleanSupplier done) {
		TestServer.waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return done.getAsBoolean();
		});
	}

	/** Shows the pager's page and waits for its list to fill. */
	private <M> List<M> page(int index) {
		// The page is switched before its fragment's view is read, and that root view is cast to
		// RecyclerView, so each page's fragment must have a RecyclerView as its root.
		ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_viewpager_content);
		pager.setCurrentItem(index);
		final RecyclerView rv = (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
		// Waits for at least one row, so a page whose response holds no rows would keep waiting.
		idleUntil(() -> rv.getAdapter().getItemCount() > 0);
		// Unchecked cast: the caller's type argument M must match the adapter's model type, or a
		// ClassCastException appears only when elements are read.
		return ((BGARecyclerViewAdapter<M>) rv.getAdapter()).getDatas();
	}

	/** With the server answering errors, a pull-to-refresh of the page stops refreshing. */
	private void failedRefreshEnds(int index) {
		// Loads the page first so the row count of the filled list can be handed to the pull
		// check.
		List<?> shown = page(index);
		RecyclerView rv = (RecyclerView) ((FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.vp_viewpager_content)).getAdapter()).getItem(index).getView();
		// The pull check from DuoBaoRecordsActivityTest gets the refresh layout, this page's list,
		// its current row count and the stub url.
		DuoBaoRecordsActivityTest.pullsAndLoadsAgain((BGARefreshLayout) activity.findViewById(R.id.refreshLayout), rv, shown.size(), server.stub().url());
		// From here on, relative urls resolve under gone/ on the stub, the path that answers
		// errors.
		System.setProperty(HttpRestClient.SERVER_PROPERTY, server.stub().url() + "gone/");
		final BGARefreshLayout refresh = (BGARefreshLayout) activity.findViewById(R.id.refreshLayout);
		refresh.beginRefreshing();
		// beginRefreshing sets the status at once; the request result arrives only through the
		// looper.
		assertEquals(BGARefreshLayout.RefreshStatus.REFRESHING, refresh.getCurrentRefreshStatus());
		// Passes only if the failure path brings the layout back to IDLE.
		idleUntil(() -> refresh.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE);
		// Restored so the next page index, or the next step of the test, loads from the stub
		// again.
		System.setProperty(HttpRestClient.SERVER_PROPERTY, server.stub().url());
	}

	@Test
	public void otherUsersCentreShowsUserAndRecordPages() {
		open(TADuoBaoRecordsActivity.class, "userid", "1");
		final TextView name = (TextView) activity.findViewById(R.id.user_name);
		// The user name has its own request, apart from the pages, so the test waits on its text.
		idleUntil(() -> "夺宝达人".equals(name.getText().toString()));
		assertEquals("1", ((TextView) activity.findViewById(R.id.user_id)).getText().toString());
		// The counts 7, 4 and 3 make page 0 the sum of page 1 (state not 2) and page 2 (state 2).
		assertEquals(7, page(0).size());
		List<BuyGoodsLogItem> going = page(1), revealed = page(2);
		assertEquals(4, going.size());
		for (BuyGoodsLogItem item : going)
			assertTrue(!"2".equals(item.getState()));
		assertEquals(3, revealed.size());
		for (BuyGoodsLogItem item : revealed)
			assertEquals("2", item.getState());
	}

	@Test
	public void otherUsersPagesEndFailedRefresh() {
		// One activity serves all three pages; each call restores the server property before the
		// next index is tried.
		open(TADuoBaoRecordsActivity.class, "userid", "1");
		for (int i = 0; i < 3; i++)
			failedRefreshEnds(i);
	}

	@Test
	public void pastResultsListWinnersOfItem() {
		open(DuoBaoPastResultsActivity.class, "itemid", "4");
		List<PastResultItem> past = page(0);
		assertEquals(2, past.size());
		// The first row of the two is period 2.
		assertEquals("2", past.get(0).getPeriod());
		RecyclerView rv = (RecyclerView) activity.findViewById(R.id.data);
		// Idling lets the RecyclerView lay out its children so getChildAt(0) is not null.
		shadowOf(Looper.getMainLooper()).idle();
		TextView times = (TextView) rv.getChildAt(0).findViewById(R.id.jointimes);
		// The join count is shown as the buy number followed by 人次.
		assertEquals(past.get(0).getBuynum() + "人次", times.getText().toString());
		failedRefreshEnds(0);
	}

	@Test
	public void seeDetailListsOwnRecordsAndOpensGoods() {
		// The user comes from the stored preference; the extra given to open is there only because
		// open takes one.
		BaseApplication.getInstance().sharedPreferenceCommit("userid", "1");
		open(DuoBaoSeeDetailActivity.class, "unused", "");
		List<BuyGoodsLogItem> records = page(0);
		assertEquals(4, records.size());
		RecyclerView rv = (RecyclerView) activity.findViewById(R.id.data);
		shadowOf(Looper.getMainLooper()).idle();
		// The add button on the first row starts GoodsDetailActivity with that row's priceid.
		rv.getChildAt(0).findViewById(R.id.duobao_record_add).performClick();
		Intent goods = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals(records.get(0).getPriceid(), goods.getStringExtra("priceid"));
		// a counting-down row shows its goods too
		int counting = 0;
		// The stub data must contain a record in state 1, or get runs past the end of the list.
		while (!"1".equals(records.get(counting).getState()))
			counting++;
		// Scrolling and then idling lays out the row at that position, so
		// findViewHolderForAdapterPosition does not return null.
		rv.scrollToPosition(counting);
		shadowOf(Looper.getMainLooper()).idle();
		TextView title = (TextView) rv.findViewHolderForAdapterPosition(counting).itemView.findViewById(R.id.duobao_record_gname);
		assertEquals(records.get(counting).getTitle(), title.getText().toString());
		// The pull check expects 4 rows, the count loaded above.
		DuoBaoRecordsActivityTest.pullsAndLoadsAgain((BGARefreshLayout) activity.findViewById(R.id.refreshLayout), rv, 4, server.stub().url());
	}
}
