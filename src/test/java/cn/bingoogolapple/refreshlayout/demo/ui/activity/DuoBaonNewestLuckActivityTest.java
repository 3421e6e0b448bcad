/*
 * Tests the newest-results screen and, through shared helpers, several other pager screens. list
 * finds a pager page's fragment by its FragmentPagerAdapter tag and returns its root view. settle
 * idles the main looper in 500 ms steps until a condition holds. The tests check counting-down and
 * revealed rows, refresh and load-more counts, and the logged-in user's pages. They also check
 * that destroying or recreating screens while requests run throws nothing. DuoBaoFindActivityTest
 * imports list and settle, so changes to them reach that file too.
 */
package cn.bingoogolapple.refreshlayout.demo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brivarel.AsyncHttpClient.HttpRestClient;
import com.brivarel.duobao.BaseApplication;
import com.brivarel.duobao.R;
import com.brivarel.duobao.activity.GoodsDetailActivity;
import com.brivarel.duobao.testing.TestServer;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DuoBaonNewestLuckActivityTest {
	@Rule public TestServer server = new TestServer();

	/** The list of the pager's page in a tab of the pager's kind (newest or find). */
	static RecyclerView list(FragmentActivity a, int page) {
		// The page must already have been created by the pager, and its root view must be a
		// RecyclerView, or this throws.
		return (RecyclerView) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_viewpager_content + ":" + page).getView();
	}

	/** Waits for the server (a failing request is retried for some seconds) and for the lists' 2 s delay. */
	static void settle(BooleanSupplier done) {
		TestServer.waitUntil(() -> {
			// Each pass moves the looper clock 500 ms, so the lists' 2 s delay needs four passes.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return done.getAsBoolean();
		}, 30000);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Minutes come from the first two characters and seconds from the two after the colon:
	 * "01:05:xx" gives 65; the rest is ignored.
	 */
	private static int seconds(String clock) { // "mm:ss:xx"
		return Integer.parseInt(clock.substring(0, 2)) * 60 + Integer.parseInt(clock.substring(3, 5));
	}

	@Test
	public void listsCountdownAndWinnersAndOpensDetail() {
		DuoBaonNewestLuckActivity a = Robolectric.setupActivity(DuoBaonNewestLuckActivity.class);
		RecyclerView rv = list(a, 0);
		settle(() -> rv.getAdapter().getItemCount() == 6);
		View counting = rv.findViewHolderForAdapterPosition(0).itemView; // period 501 is drawn last
		assertEquals(View.VISIBLE, counting.findViewById(R.id.result_revealing_wrapper).getVisibility());
		assertEquals(View.GONE, counting.findViewById(R.id.result_revealed_wrapper).getVisibility());
		String before = text(counting, R.id.result_revealing_countdown);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Three seconds of looper time should lower the countdown by 3; the third argument is a
		// tolerance of 1, so a tick on either side, such as 65 to 61, still passes.
		assertEquals(3, seconds(before) - seconds(text(counting, R.id.result_revealing_countdown)), 1);

		View revealed = rv.findViewHolderForAdapterPosition(1).itemView;
		assertEquals(View.GONE, revealed.findViewById(R.id.result_revealing_wrapper).getVisibility());
		assertEquals(View.VISIBLE, revealed.findViewById(R.id.result_revealed_wrapper).getVisibility());
		assertFalse(text(revealed, R.id.result_revealed_name).isEmpty());
		assertFalse(text(revealed, R.id.result_revealed_code).isEmpty());

		// Clicking the countdown area opens goods detail with that period's ids and flags as
		// string extras.
		counting.findViewById(R.id.result_revealing_wrapper).performClick();
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("501", detail.getStringExtra("priceid"));
		assertEquals("5", detail.getStringExtra("itemid"));
		assertEquals("1", detail.getStringExtra("state"));
		assertEquals("1", detail.getStringExtra("isten"));
	}

	@Test
	public void refreshPrependsTheLatestAndLoadMoreEnds() {
		DuoBaonNewestLuckActivity a = Robolectric.setupActivity(DuoBaonNewestLuckActivity.class);
		RecyclerView rv = list(a, 0);
		settle(() -> rv.getAdapter().getItemCount() == 6);
		BGARefreshLayout refresh = (BGARefreshLayout) a.findViewById(R.id.refreshLayout);
		refresh.beginRefreshing();
		// A refresh puts the latest six ahead of the first six, giving 12; the state check also
		// makes sure the refresh has finished.
		settle(() -> rv.getAdapter().getItemCount() == 12 && refresh.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE);
		refresh.beginLoadingMore();
		settle(() -> !refresh.isLoadingMore());
		assertEquals(12, rv.getAdapter().getItemCount()); // page 2 of 6 periods is empty
	}

	@Test
	public void pagesInProgressAndRevealedListTheUsersRecords() {
		// Pages 1 and 2 list the logged-in user's records, so userid and token are stored before
		// the screen starts.
		BaseApplication.getInstance().sharedPreferenceCommit("userid", "1");
		BaseApplication.getInstance().sharedPreferenceCommit("token", "token-u1");
		DuoBaonNewestLuckActivity a = Robolectric.setupActivity(DuoBaonNewestLuckActivity.class);
		ViewPager pager = (ViewPager) a.findViewById(R.id.vp_viewpager_content);
		for (int page = 1; page <= 2; page++) {
			pager.setCurrentItem(page);
			RecyclerView rv = list(a, page);
			settle(() -> rv.getAdapter().getItemCount() > 0);
		}
	}

	@Test
	public void leavingWhileTheListsLoadOrFailCrashesNothing() {
		BaseApplication.getInstance().sharedPreferenceCommit("userid", "1");
		// Each screen runs once against the working URL and once against the gone/ prefix, so that
		// its requests fail.
		for (String path : new String[] { "", "gone/" }) {
			System.setProperty(HttpRestClient.SERVER_PROPERTY, server.stub().url() + path);
			for (Class<? extends FragmentActivity> c : Arrays.asList(DuoBaonNewestLuckActivity.class, DuoBaoFindActivity.class, DuoBaoRecordsActivity.class,
					TADuoBaoRecordsActivity.class, DuoBaoPastResultsActivity.class, DuoBaoSeeDetailActivity.class, DuoBaoGettedWinnerRecordsActivity.class)) {
				// The intent carries both userid and itemid so screens that need either one start
				// their loads.
				ActivityController<? extends FragmentActivity> controller = Robolectric.buildActivity(c, new Intent().putExtra("userid", "1").putExtra("itemid", "4")).setup();
				ViewPager pager = (ViewPager) controller.get().findViewById(R.id.vp_viewpager_content);
				for (int page = 1; page < pager.getAdapter().getCount(); page++)
					pager.setCurrentItem(page); // each page asks for its list
				// Destroyed right after its pages are selected, each screen leaves requests
				// running; the 3 s wait below lets their replies or failures arrive after
				// destruction.
				controller.pause().stop().destroy();
			}
		}
		final long end = System.currentTimeMillis() + 3000;
		settle(() -> System.currentTimeMillis() > end);
	}

	@Test
	public void afterARecreateTheRefreshReachesTheShownPage() {
		BaseApplication.getInstance().sharedPreferenceCommit("userid", "1");
		for (Class<? extends FragmentActivity> c : Arrays.asList(DuoBaonNewestLuckActivity.class, DuoBaoMainActivity.class,
				DuoBaoRecordsActivity.class, TADuoBaoRecordsActivity.class, DuoBaoFindActivity.class)) {
			ActivityController<? extends FragmentActivity> controller = Robolectric.buildActivity(c, new Intent().putExtra("userid", "1")).setup();
			settle(() -> list(controller.get(), 0).getAdapter().getItemCount() > 0);
			// recreate makes a new activity and new fragments, so the list is looked up again
			// through the controller instead of being kept from before.
			controller.recreate(); // e.g. a rotation
			settle(() -> list(controller.get(), 0).getAdapter().getItemCount() > 0);
			BGARefreshLayout refresh = (BGARefreshLayout) controller.get().findViewById(R.id.refreshLayout);
			// The refresh must reach the page shown after recreation and return the layout to
			// IDLE.
			refresh.beginRefreshing();
			settle(() -> refresh.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE);
		}
	}
}
