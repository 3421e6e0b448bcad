/*
 * Robolectric tests that feed hand-built beans to row adapters and a view holder, then check the
 * texts each row shows and the intent a tap starts. setUp builds a bare activity. It also makes a
 * detached ListView, used as the parent for getView, and a RecyclerView set as the activity's
 * content, so recycler rows are laid out. The text, rvRow and detailStarted helpers read a
 * TextView by id, fetch a laid-out recycler row, and take the next started intent. The TestServer
 * rule gives each test its own server, which the find-list test loads from.
 */
package com.brivarel.duobao.adapter;

import static cn.bingoogolapple.refreshlayout.demo.ui.activity.DuoBaoMainActivityTest.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.demo.adapter.NormalRecyclerViewAdapter;
import cn.bingoogolapple.refreshlayout.demo.model.RefreshModel;

import com.brivarel.bean.FindItem;
import com.brivarel.bean.ItemListMerchandise;
import com.brivarel.bean.ItemMerchandise;
import com.brivarel.bean.NewestResultItem;
import com.brivarel.bean.PastWinerItem;
import com.brivarel.duobao.R;
import com.brivarel.duobao.activity.GoodsDetailActivity;
import com.brivarel.duobao.testing.TestServer;
import com.brivarel.duobao.viewholder.ChildViewHolder;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Adapters that no screen builds yet, given their data. */
@RunWith(RobolectricTestRunner.class)
public class RowAdaptersTest {
	/**
	 * Starts a fresh server before each test and stops it after, so data fetched in one test
	 * cannot leak into the next.
	 */
	@Rule
	public TestServer server = new TestServer();
	private Activity activity;
	private ListView list;
	private RecyclerView rv;

	@Before
	public void setUp() {
		// setupActivity drives the activity to resumed, giving a context that can inflate rows and
		// whose started intents the shadow records.
		activity = Robolectric.setupActivity(Activity.class);
		// Never attached to a window; it serves only as the parent passed to getView, so inflated
		// rows get list layout params.
		list = new ListView(activity);
		rv = new RecyclerView(activity);
		// Without a layout manager and the setContentView below, the RecyclerView lays out no
		// children and findViewHolderForAdapterPosition returns null.
		rv.setLayoutManager(new LinearLayoutManager(activity));
		activity.setContentView(rv);
	}

	/**
	 * Casts to TextView, so an id of another view type throws ClassCastException, and an id absent
	 * from the row throws NullPointerException.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Scrolling alone only requests layout; idling the main looper runs that layout so the holder
	 * for the position exists before it is looked up.
	 */
	private View rvRow(int position) {
		rv.scrollToPosition(position);
		shadowOf(Looper.getMainLooper()).idle();
		return rv.findViewHolderForAdapterPosition(position).itemView;
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so a second call sees the next one; if
	 * nothing was started, the getComponent call throws.
	 */
	private Intent detailStarted() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void searchRowsShowTitleAndContentAndRebindOnReuse() {
		FindItem a = new FindItem(), b = new FindItem();
		a.setTitle("晒单");
		a.setContent("好运");
		b.setTitle("活动");
		b.setContent("新品");
		SearchAdapter adapter = new SearchAdapter(activity, 0, Arrays.asList(a, b));
		View row = adapter.getView(0, null, list);
		assertEquals("晒单 好运", text(row, R.id.search_list_item_user_nickname) + " " + text(row, R.id.search_list_item_user_hobby));
		// assertSame shows the convertView is reused rather than inflated again, so the next check
		// proves both fields of the same row were overwritten.
		assertSame(row, adapter.getView(1, row, list));
		assertEquals("活动 新品", text(row, R.id.search_list_item_user_nickname) + " " + text(row, R.id.search_list_item_user_hobby));
	}

	@Test
	public void searchAdapterLoadsTheFindList() throws Exception {
		// Starts empty so that every item counted below comes from the server's reply.
		SearchAdapter adapter = new SearchAdapter(activity, 0, new ArrayList<FindItem>());
		adapter.getFindItems();
		// The wait ends once the latest dialog is dismissed, so it relies on the load having shown
		// one; if no dialog was ever shown, getLatestDialog gives null and this throws.
		TestServer.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		// The expected count and title come from the reply to the same request path, read through
		// the imported reply helper.
		JSONArray events = reply("getFindList.ashx?").getJSONArray("eventlist");
		assertEquals(events.length(), adapter.getCount());
		assertEquals(events.getJSONObject(0).getString("title"), adapter.getItem(0).getTitle());
	}

	@Test
	public void pastWinnerRowsShowTheWinner() {
		PastWinerItem a = new PastWinerItem(), b = new PastWinerItem();
		a.setUsernick("小明");
		a.setCity("上海");
		a.setUserid("7");
		a.setLucknumber("10000023");
		a.setBuynum("12");
		b.setUsernick("小红");
		// b sets only the nickname, so rebinding it only proves the winner field changes.
		PastWinnersAdapter adapter = new PastWinnersAdapter(activity, 0, Arrays.asList(a, b));
		View row = adapter.getView(0, null, list);
		assertEquals("小明 上海 7 10000023 12", text(row, R.id.winner) + " " + text(row, R.id.weizhi) + " " + text(row, R.id.userid)
				+ " " + text(row, R.id.luckcode) + " " + text(row, R.id.jointimes));
		// Passes the first row back as convertView; the winner text then reads "小红", showing the
		// same view was rebound.
		adapter.getView(1, row, list);
		assertEquals("小红", text(row, R.id.winner));
	}

	/**
	 * Fixes typename, period "3" and isten "1" for every goods item, so the intent extras checked
	 * later are known in advance.
	 */
	private static ItemMerchandise goods(String priceid, String title) {
		ItemMerchandise goods = new ItemMerchandise();
		goods.setPriceid(priceid);
		goods.setTitle(title);
		goods.setTypename("数码");
		goods.setPeriod("3");
		goods.setIsten("1");
		return goods;
	}

	@Test
	public void recyclerRowsShowPairsUnderTheHeaderAndOpenTheTappedGoods() {
		// full fills both halves of a row; half sets only the left goods and leaves the right one
		// unset.
		ItemListMerchandise full = new ItemListMerchandise(), half = new ItemListMerchandise();
		full.setListMerchandisel(goods("1", "手机"));
		full.setListMerchandiser(goods("2", "相机"));
		half.setListMerchandisel(goods("3", "耳机"));
		RecyclerAdapter adapter = new RecyclerAdapter(activity);
		adapter.addItems(Arrays.asList(full, half));
		rv.setAdapter(adapter);
		// Two pairs give 3 items, the first being the header, so pair i sits at adapter position i
		// + 1.
		assertEquals(3, adapter.getItemCount());
		// Position 1 is the full pair: the left title and type come from goods "1", and the right
		// title from goods "2".
		assertEquals("手机 数码 相机", text(rvRow(1), R.id.titlel) + " " + text(rvRow(1), R.id.typenamel) + " " + text(rvRow(1), R.id.titler));
		assertEquals("耳机", text(rvRow(2), R.id.titlel));
		// Tapping the right image of the full pair should open goods "2": priceid 2, title 相机,
		// period 3, isten 1.
		rvRow(1).findViewById(R.id.index_gallery_item_imager).performClick();
		Intent intent = detailStarted();
		assertEquals("2 相机 3 1", intent.getStringExtra("priceid") + " " + intent.getStringExtra("title") + " "
				+ intent.getStringExtra("period") + " " + intent.getStringExtra("isten"));
		// the full row's holder reused for the half pair: its right half shows and opens nothing
		adapter.onBindViewHolder(rv.findViewHolderForAdapterPosition(1), 2);
		// Binding position 2 into that holder empties the right title and type, so the joined text
		// is "耳机" + " " + "" + " " + "", which gives "耳机" followed by two spaces.
		assertEquals("耳机  ", text(rvRow(1), R.id.titlel) + " " + text(rvRow(1), R.id.titler) + " " + text(rvRow(1), R.id.typenamer));
		rvRow(1).findViewById(R.id.index_gallery_item_imager).performClick();
		// null means the tap on the emptied right half started no activity at all.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void childViewHolderBindsTheResultAndOpensItsGoods() {
		NewestResultItem item = new NewestResultItem();
		item.setPriceid("101");
		item.setTitle("手机");
		item.setPeriod("5");
		item.setUsernick("小明");
		item.setBuynum("3");
		item.setLucknumber("10000001");
		item.setLucktime("2016-01-01");
		item.setState("2");
		// Inflated with rv as parent for its layout params but not attached, so only the holder
		// binds it.
		View view = LayoutInflater.from(activity).inflate(R.layout.layout_result_item, rv, false);
		ChildViewHolder holder = new ChildViewHolder(view, activity);
		// Binds the item at position 0; the texts below appear in the order title, period,
		// nickname, buy count, lucky number, lucky time.
		holder.bindView(item, 0);
		assertEquals("手机 5 小明 3 10000001 2016-01-01", text(view, R.id.result_goods_name) + " " + text(view, R.id.result_qihao) + " "
				+ text(view, R.id.result_revealed_name) + " " + text(view, R.id.result_revealed_num) + " "
				+ text(view, R.id.result_revealed_code) + " " + text(view, R.id.result_revealed_time));
		// The click listener sits on the whole item view, not on a child.
		view.performClick();
		Intent intent = detailStarted();
		// Only these three extras are checked: priceid "101", state "2" and lucknumber "10000001",
		// copied from the item.
		assertEquals("101 2 10000001", intent.getStringExtra("priceid") + " " + intent.getStringExtra("state") + " " + intent.getStringExtra("lucknumber"));
	}

	@Test
	public void normalAdapterShowsASquareGoodsRowPerModel() {
		// This adapter takes the RecyclerView itself rather than a context.
		NormalRecyclerViewAdapter adapter = new NormalRecyclerViewAdapter(rv);
		rv.setAdapter(adapter);
		// Two default models are enough; the test checks only the row count and the layout used,
		// not any bound text.
		adapter.addMoreDatas(Arrays.asList(new RefreshModel(), new RefreshModel()));
		assertEquals(2, adapter.getItemCount());
		// Checks only that row 1 uses a layout containing goods_name, not what that view shows.
		assertNotNull(rvRow(1).findViewById(R.id.goods_name));
	}
}
