package cn.bingoogolapple.refreshlayout.demo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brivarel.AsyncHttpClient.HttpRestClient;
import com.brivarel.duobao.BaseApplication;
import com.brivarel.duobao.R;
import com.brivarel.duobao.activity.GrabGoodsDetailActivity;
import com.brivarel.duobao.activity.GrabTALuckNumberActivity;
import com.brivarel.duobao.testing.TestServer;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DuoBaoRecordsActivityTest {
	@Rule
	public TestServer server = new TestServer();

	@Before
	public void logIn() {
		BaseApplication.getInstance().sharedPreferenceCommit("userid", "1");
		BaseApplication.getInstance().sharedPreferenceCommit("token", "token-u1");
		BaseApplication.getInstance().sharedPreferenceCommit("nick", "夺宝达人");
	}

	/** Idles the main looper, and its clock past the lists' 2 s delay, until the condition holds. */
	static void waitFor(java.util.function.BooleanSupplier condition) {
		TestServer.waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			return condition.getAsBoolean();
		});
	}

	/**
	 * Pulls the list down four times, each showing its first page anew, then loads more after three
	 * failed tries: none is refused as past the last page.
	 */
	static void pullsAndLoadsAgain(BGARefreshLayout refresh, RecyclerView list, int count, String server) {
		for (int i = 0; i < 4; i++) {
			refresh.beginRefreshing();
			waitFor(() -> refresh.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE);
			assertEquals(count, list.getAdapter().getItemCount());
		}
		for (int i = 0; i < 4; i++) {
			System.setProperty(HttpRestClient.SERVER_PROPERTY, server + (i < 3 ? "down/" : ""));
			refresh.beginLoadingMore();
			waitFor(() -> !refresh.isLoadingMore());
		}
		assertEquals(count, list.getAdapter().getItemCount());
		String toast = ShadowToast.getTextOfLatestToast();
		assertFalse(toast, "没有最新数据了".equals(toast) || "没有更多数据了".equals(toast));
	}

	/** Taps the list's row at position as a finger would: down and up on its middle. */
	static void tap(ListView list, int position) {
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void pagesListTheUsersRecordsByStateAndMyNumbersOpensThePeriod() {
		DuoBaoRecordsActivity activity = Robolectric.setupActivity(DuoBaoRecordsActivity.class);
		ViewPager pager = activity.findViewById(R.id.vp_viewpager_content);
		// user 1 bought in 7 periods: 3 on sale and 1 counting down (进行中), 3 revealed
		int[] counts = { 7, 4, 3 };
		RecyclerView[] lists = new RecyclerView[3];
		BGARefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
		for (int page = 0; page < 3; page++) {
			pager.setCurrentItem(page);
			RecyclerView list = (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
			int count = counts[page];
			waitFor(() -> list.getAdapter().getItemCount() == count);
			pullsAndLoadsAgain(refresh, list, count, server.stub().url());
			lists[page] = list;
		}
		// a pull-to-refresh whose request fails folds the header away again
		System.setProperty(HttpRestClient.SERVER_PROPERTY, server.stub().url() + "down/");
		refresh.beginRefreshing();
		waitFor(() -> refresh.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE);

		pager.setCurrentItem(0);
		// rows of revealed periods (at the end) come back for the first rows: those show no winner
		lists[0].scrollToPosition(6);
		waitFor(() -> lists[0].findViewHolderForAdapterPosition(6) != null);
		lists[0].scrollToPosition(0);
		waitFor(() -> lists[0].findViewHolderForAdapterPosition(0) != null);
		for (int i = 0; i < 2; i++) {
			View row = lists[0].findViewHolderForAdapterPosition(i).itemView;
			assertEquals(View.GONE, row.findViewById(R.id.duobao_record_owner).getVisibility());
			assertEquals(View.VISIBLE, row.findViewById(R.id.goods_remain).getVisibility());
		}
		View row = lists[0].findViewHolderForAdapterPosition(0).itemView;
		assertEquals("话费充值卡 50元", ((TextView) row.findViewById(R.id.duobao_record_gname)).getText().toString());
		row.findViewById(R.id.duobao_record_check_mycode).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(GrabGoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("10", intent.getStringExtra("itemid"));
		assertEquals("1", intent.getStringExtra("period"));
	}

	@Test
	public void grabScreenListsTheBuysOfAPeriodAndABuyShowsItsLuckyNumbers() {
		Intent intent = new Intent(BaseApplication.getInstance(), GrabGoodsDetailActivity.class);
		intent.putExtra("itemid", "4");
		intent.putExtra("period", "1");
		GrabGoodsDetailActivity grab = Robolectric.buildActivity(GrabGoodsDetailActivity.class, intent).setup().get();
		ListView buys = grab.findViewById(R.id.lv_joinList);
		// the list's own header row and the detail header come before the buys
		waitFor(() -> buys.getCount() == 4);
		assertEquals("参与了10人次", ((TextView) grab.findViewById(R.id.joins)).getText().toString());
		assertEquals("期号：1", ((TextView) grab.findViewById(R.id.detail_qihao)).getText().toString());
		// a tap on the detail header does nothing; one on a buy row opens its numbers
		tap(buys, 1);
		assertNull(shadowOf(grab).getNextStartedActivity());
		// another grab screen opened over this one, of another item, leaves this one's rows to this item
		Intent other = new Intent(BaseApplication.getInstance(), GrabGoodsDetailActivity.class).putExtra("itemid", "1").putExtra("period", "1");
		ListView otherBuys = Robolectric.buildActivity(GrabGoodsDetailActivity.class, other).setup().get().findViewById(R.id.lv_joinList);
		waitFor(() -> otherBuys.getCount() == 4);
		tap(buys, 2);
		Intent numbers = shadowOf(grab).getNextStartedActivity();
		assertEquals(GrabTALuckNumberActivity.class.getName(), numbers.getComponent().getClassName());
		assertEquals("4", numbers.getStringExtra("itemid"));
		assertEquals("9", numbers.getStringExtra("buyid"));

		GrabTALuckNumberActivity luck = Robolectric.buildActivity(GrabTALuckNumberActivity.class, numbers).setup().get();
		TextView codes = luck.findViewById(R.id.ta_luck_code);
		waitFor(() -> codes.getText().length() > 0);
		assertEquals("10000011 10000012 10000013 10000014 10000015 10000016 10000017 10000018 10000019 10000020 ",
				codes.getText().toString());
		assertEquals("参与了10人次，以下是所有夺宝号码:", ((TextView) luck.findViewById(R.id.joins)).getText().toString());
	}
}
