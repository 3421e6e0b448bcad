/*
 * Drives the RecyclerView screen in a Robolectric activity and checks three things: the first load
 * of 15 rows, a pull-to-refresh whose spinner ends about a second later without changing the row
 * count, and a scroll to the end. That scroll shows the load-more row and then appends five rows.
 * Timed steps advance by idling the paused main looper for set durations.
 */
package com.jay.fragmentdemo2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brivarel.duobao.R;
import com.brivarel.duobao.testing.TestServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Recyclerview_MainActivityTest {

	@Test
	public void fifteenRowsRefreshEndsAndBottomAppendsFive() {
		Recyclerview_MainActivity activity = Robolectric.setupActivity(Recyclerview_MainActivity.class);
		RecyclerView rv = (RecyclerView) activity.findViewById(R.id.id_recyclerview);
		View loadMore = activity.findViewById(R.id.ll_layout);
		// Runs the queued layout work so the adapter and the first view holders exist before they
		// are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(15, rv.getAdapter().getItemCount());
		assertEquals("列表0", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.id_item_text)).getText().toString());

		// pull to refresh: the spinner goes after a second
		final SwipeRefreshLayout refresh = (SwipeRefreshLayout) activity.findViewById(R.id.refresh);
		// setRefreshing does not call the refresh listener, so onRefresh is called by hand to
		// start the delayed end.
		refresh.setRefreshing(true);
		activity.onRefresh();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		assertTrue(refresh.isRefreshing());
		// 900 ms plus 400 ms: the spinner must stop somewhere between 0.9 s and 1.3 s after
		// onRefresh.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertFalse(refresh.isRefreshing());
		assertEquals(15, rv.getAdapter().getItemCount());

		// scroll to the bottom: the load-more row shows, a second later five rows are added
		rv.smoothScrollToPosition(14);
		TestServer.waitUntil(() -> loadMore.getVisibility() == View.VISIBLE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(20, rv.getAdapter().getItemCount());
		assertEquals(View.GONE, loadMore.getVisibility());
		// Rows 15 to 19 are the appended ones, and the last is labelled 4, so they are numbered
		// from 0; the scroll binds its holder before it is read.
		rv.scrollToPosition(19);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("刷新的数据4", ((TextView) rv.findViewHolderForAdapterPosition(19).itemView.findViewById(R.id.id_item_text)).getText().toString());
	}
}
