/*
 * Checks the won-prizes screen for the user whose id is stored as 2 in shared preferences. It
 * waits for two rows on the first pager page, runs the shared pull-and-load-more routine from
 * DuoBaoRecordsActivityTest, and then checks the first row's lucky number. Clicking the row's
 * detail and share buttons records started intents. Each intent is fed to buildActivity so the
 * detail screen's name, period, join count and five-row list can be checked, and then the share
 * screen's copied fields.
 */
package cn.bingoogolapple.refreshlayout.demo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivarel.duobao.BaseApplication;
import com.brivarel.duobao.R;
import com.brivarel.duobao.activity.GettedWinnerDetail;
import com.brivarel.duobao.share.ActivityAddShare;
import com.brivarel.duobao.testing.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DuoBaoGettedWinnerRecordsActivityTest {
	@Rule
	public TestServer server = new TestServer();

	/**
	 * Casts the view to TextView, so an id naming another kind of view throws ClassCastException.
	 */
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheUsersPrizesAndOpensTheirDetailAndShare() {
		// user 2 won periods 901 (无线鼠标) and 101
		BaseApplication.getInstance().sharedPreferenceCommit("userid", "2");
		DuoBaoGettedWinnerRecordsActivity activity = Robolectric.setupActivity(DuoBaoGettedWinnerRecordsActivity.class);
		ViewPager pager = activity.findViewById(R.id.vp_viewpager_content);
		RecyclerView list = (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
		// Both checks are needed: the adapter can report two items before the RecyclerView has
		// laid out a holder for position 0, which the row lookup below reads.
		DuoBaoRecordsActivityTest.waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);
		DuoBaoRecordsActivityTest.pullsAndLoadsAgain(activity.findViewById(R.id.refreshLayout), list, 2, server.stub().url());
		View row = list.findViewHolderForAdapterPosition(0).itemView;
		assertEquals("幸运号码：10000001", ((TextView) row.findViewById(R.id.luckcode)).getText().toString());

		row.findViewById(R.id.get_detail).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Robolectric only records started intents, so the detail screen is built from the intent
		// by hand to check what it loads.
		GettedWinnerDetail detail = Robolectric.buildActivity(GettedWinnerDetail.class, intent).setup().get();
		assertEquals("无线鼠标", text(detail, R.id.name));
		assertEquals("期号：1", text(detail, R.id.qihao));
		assertEquals("本期参与：4", text(detail, R.id.joinnum));
		assertEquals(5, ((ListView) detail.findViewById(R.id.listview)).getCount());

		row.findViewById(R.id.shaidan).performClick();
		intent = shadowOf(activity).getNextStartedActivity();
		ActivityAddShare share = Robolectric.buildActivity(ActivityAddShare.class, intent).setup().get();
		assertEquals("无线鼠标", text(share, R.id.name));
		assertEquals("幸运号码：10000001", text(share, R.id.luckcode));
		assertEquals("本期参与：4人次", text(share, R.id.joinnum));
	}
}
