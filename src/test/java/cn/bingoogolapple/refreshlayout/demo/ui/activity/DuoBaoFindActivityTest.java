/*
 * Drives the find screen against the TestServer rule. One test waits for the first pager page's
 * list to hold three entries and checks the first row's title. It then checks that clicking that
 * row starts FindWapActivity with a link built from the server's URL. The other test refreshes and
 * loads more, expecting the count to stay at three, then stops the server and expects one more
 * refresh to return the layout to IDLE. Both use list and settle from the newest-luck test.
 */
package cn.bingoogolapple.refreshlayout.demo.ui.activity;

import static cn.bingoogolapple.refreshlayout.demo.ui.activity.DuoBaonNewestLuckActivityTest.list;
import static cn.bingoogolapple.refreshlayout.demo.ui.activity.DuoBaonNewestLuckActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brivarel.duobao.R;
import com.brivarel.duobao.activity.FindWapActivity;
import com.brivarel.duobao.testing.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DuoBaoFindActivityTest {
	@Rule public TestServer server = new TestServer();

	@Test
	public void listsTheFindsAndOpensOnesLink() {
		DuoBaoFindActivity a = Robolectric.setupActivity(DuoBaoFindActivity.class);
		RecyclerView rv = list(a, 0);
		// The list fills only after the server replies and the main looper runs, so the count must
		// reach three before row 0 has a view holder to read.
		settle(() -> rv.getAdapter().getItemCount() == 3);
		View row = rv.findViewHolderForAdapterPosition(0).itemView;
		assertEquals("新手指南", ((TextView) row.findViewById(R.id.merchanise_name)).getText().toString());
		row.findViewById(R.id.layout_merchanise).performClick();
		Intent wap = shadowOf(a).getNextStartedActivity();
		assertEquals(FindWapActivity.class.getName(), wap.getComponent().getClassName());
		// The expected link is built from the stub's base URL, so it follows whatever URL the rule
		// gives the server.
		assertEquals(server.stub().url() + "page.ashx?findid=1", wap.getStringExtra("link"));
	}

	@Test
	public void refreshShowsTheFindListAnewLoadMoreRepeatsNoEntryAndAFailedRefreshEnds() {
		DuoBaoFindActivity a = Robolectric.setupActivity(DuoBaoFindActivity.class);
		RecyclerView rv = list(a, 0);
		settle(() -> rv.getAdapter().getItemCount() == 3);
		BGARefreshLayout refresh = (BGARefreshLayout) a.findViewById(R.id.refreshLayout);
		refresh.beginRefreshing();
		settle(() -> refresh.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE);
		assertEquals(3, rv.getAdapter().getItemCount());
		refresh.beginLoadingMore();
		settle(() -> !refresh.isLoadingMore());
		assertEquals(3, rv.getAdapter().getItemCount());

		// With the stub stopped the refresh request fails, and the wait below only succeeds if
		// that failure still ends the refreshing state.
		server.stub().stop();
		refresh.beginRefreshing();
		settle(() -> refresh.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE);
	}
}
