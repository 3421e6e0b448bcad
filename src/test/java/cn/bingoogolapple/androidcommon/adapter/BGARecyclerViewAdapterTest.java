/*
 * Drives the duobao record adapters inside a real RecyclerView under Robolectric. The tests cover
 * the data changes the list screens make, the click listeners, the progress bar width and what a
 * re-bound row shows. setUp attaches one records adapter to a vertical list. row() idles the main
 * looper first, so pending layout has run before a holder is looked up.
 */
package cn.bingoogolapple.androidcommon.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.demo.adapter.NormalRecyclerViewDuoBaoNewestLuckAdapter;
import cn.bingoogolapple.refreshlayout.demo.adapter.NormalRecyclerViewDuoBaoRecordsAdapter;
import cn.bingoogolapple.refreshlayout.demo.adapter.NormalRecyclerViewTADuoBaoRecordsAdapter;

import com.brivarel.bean.BuyGoodsLogItem;
import com.brivarel.bean.NewestResultItem;
import com.brivarel.duobao.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BGARecyclerViewAdapterTest {
	private RecyclerView rv;
	private NormalRecyclerViewDuoBaoRecordsAdapter adapter;

	@Before
	public void setUp() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		rv = new RecyclerView(activity);
		rv.setLayoutManager(new LinearLayoutManager(activity));
		adapter = new NormalRecyclerViewDuoBaoRecordsAdapter(rv);
		rv.setAdapter(adapter);
		activity.setContentView(rv);
		// Lets the first layout pass run before any test.
		idle();
	}

	/**
	 * Each item has 50 of 200 bought, which the progress test reads as a quarter; the period is
	 * the item's index.
	 */
	private static List<BuyGoodsLogItem> page(String name, int size) {
		List<BuyGoodsLogItem> list = new ArrayList<BuyGoodsLogItem>();
		for (int i = 0; i < size; i++) {
			BuyGoodsLogItem item = new BuyGoodsLogItem();
			item.setTitle(name + i);
			item.setState("0");
			item.setAllprice("200");
			item.setBuynum("50");
			item.setPeriod("" + i);
			list.add(item);
		}
		return list;
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * findViewHolderForAdapterPosition finds only rows that are laid out, so the looper is idled
	 * first.
	 */
	private View row(int position) {
		idle();
		return rv.findViewHolderForAdapterPosition(position).itemView;
	}

	private String shownTitle(int position) {
		return ((TextView) row(position).findViewById(R.id.duobao_record_gname)).getText().toString();
	}

	@Test
	public void dataChangesAsTheFragmentsMakeThem() {
		adapter.addMoreDatas(page("a", 8));
		assertEquals(8, adapter.getItemCount());
		assertEquals("a0", shownTitle(0));
		// load more: appended
		adapter.addMoreDatas(page("b", 8));
		// Appending keeps order: the second page starts at index 8.
		assertEquals("b0", adapter.getItem(8).getTitle());
		// pull down in the newest tab: the first 8 go, the new page comes on top
		for (int i = 0; i < 8; i++) {
			// Removing index 0 eight times drops a0 to a7, leaving b0 to b7 at 0 to 7.
			adapter.removeItem(0);
		}
		// New data goes in front: c0 to c7, then b0 to b7, so b0 moves to index 8.
		adapter.addNewDatas(page("c", 8));
		assertEquals(16, adapter.getItemCount());
		assertEquals("c0", shownTitle(0));
		assertEquals("b0", adapter.getItem(8).getTitle());
		// first refresh: the list is cleared and refilled
		adapter.getDatas().clear();
		adapter.addMoreDatas(page("d", 3));
		assertEquals(3, adapter.getItemCount());
		assertEquals("d0", shownTitle(0));
		assertEquals("d2", shownTitle(2));
	}

	@Test
	public void clicksReportTheRowPosition() {
		final List<String> clicks = new ArrayList<String>();
		adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
			@Override
			public void onItemChildClick(ViewGroup parent, View childView, int position) {
				clicks.add("child " + (childView.getId() == R.id.duobao_record_add) + " " + position + " " + (parent == rv));
			}
		});
		adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
			@Override
			public void onRVItemClick(ViewGroup parent, View itemView, int position) {
				clicks.add("item " + position);
			}
		});
		adapter.addMoreDatas(page("a", 3));
		// Taps the add button of row 1; the child listener should get position 1 and the
		// RecyclerView as parent.
		row(1).findViewById(R.id.duobao_record_add).performClick();
		// One item inserted on top shifts a1 to position 2, so the row tap below must report the
		// current position 2.
		adapter.addNewDatas(page("n", 1));
		row(2).performClick();
		// Exactly these two events: a child tap doesn't also count as a row tap.
		assertEquals("[child true 1 true, item 2]", clicks.toString());
	}

	@Test
	public void imageProgressIsTheShareOfTheBackgroundWidth() {
		List<BuyGoodsLogItem> list = page("a", 1);
		adapter.addMoreDatas(list);
		View fg = row(0).findViewById(R.id.goods_progress_fg);
		// The background's laid-out width is the full scale.
		int width = row(0).findViewById(R.id.goods_progress_bg).getWidth();
		assertTrue(width > 0);
		// 50 of 200 bought is a quarter; e.g. a 400 px background gives a 100 px bar.
		assertEquals(width / 4, fg.getWidth());
		// Changing the item and notifying re-binds the row: 150 of 200 gives three quarters of the
		// width.
		list.get(0).setBuynum("150");
		adapter.notifyItemChanged(0);
		assertEquals(width * 3 / 4, row(0).findViewById(R.id.goods_progress_fg).getWidth());
	}

	@Test
	public void aReusedRowShowsWhatItsNewItemHas() {
		NewestResultItem counting = new NewestResultItem(), revealed = new NewestResultItem();
		counting.setState("1");
		counting.setRemainsec("90");
		counting.setIsten("1");
		revealed.setState("2");
		revealed.setRemainsec("0");
		revealed.setIsten("0");
		NormalRecyclerViewDuoBaoNewestLuckAdapter newest = new NormalRecyclerViewDuoBaoNewestLuckAdapter(rv);
		newest.addMoreDatas(Arrays.asList(counting, revealed));
		// One holder bound to position 0 and then 1 stands in for a recycled row, so position 1
		// must undo what position 0 set.
		BGARecyclerViewHolder holder = newest.onCreateViewHolder(rv, 0);
		newest.onBindViewHolder(holder, 0);
		newest.onBindViewHolder(holder, 1);
		// After binding the revealed item, all four revealed fields show, and the ten label is
		// hidden for isten 0.
		for (int id : new int[] { R.id.result_revealed_name, R.id.result_revealed_num, R.id.result_revealed_code, R.id.result_revealed_time })
			assertEquals(View.VISIBLE, holder.itemView.findViewById(id).getVisibility());
		assertEquals(View.GONE, holder.itemView.findViewById(R.id.good_ten_label).getVisibility());

		List<BuyGoodsLogItem> records = page("r", 2);
		// Record 0 gets state 2 while record 1 keeps 0, so rebinding the holder to record 1 must
		// undo what state 2 set.
		records.get(0).setState("2");
		NormalRecyclerViewTADuoBaoRecordsAdapter others = new NormalRecyclerViewTADuoBaoRecordsAdapter(rv);
		others.addMoreDatas(records);
		holder = others.onCreateViewHolder(rv, 0);
		others.onBindViewHolder(holder, 0);
		others.onBindViewHolder(holder, 1);
		// Record 1's state 0 shows remaining and total and hides the owner line.
		assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.goods_remain).getVisibility());
		assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.goods_total).getVisibility());
		assertEquals(View.GONE, holder.itemView.findViewById(R.id.duobao_record_owner).getVisibility());
	}
}
