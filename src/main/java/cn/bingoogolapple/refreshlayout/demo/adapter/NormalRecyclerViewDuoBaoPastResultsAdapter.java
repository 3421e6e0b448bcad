/*
 * Binds PastResultItem results to rows from past_result_item. The winner's picture, nickname, id,
 * lucky number and buy count are filled only for items whose state is "2". Rows for any other
 * state keep what the layout or an earlier bind set, and no child views are registered for clicks.
 */
package cn.bingoogolapple.refreshlayout.demo.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.brivarel.bean.PastResultItem;
import com.brivarel.duobao.R;

public class NormalRecyclerViewDuoBaoPastResultsAdapter extends BGARecyclerViewAdapter<PastResultItem> {

	public NormalRecyclerViewDuoBaoPastResultsAdapter(RecyclerView recyclerView) {
		super(recyclerView, R.layout.past_result_item);
	}

	@Override
	public void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
	}

	@Override
	public void fillData(BGAViewHolderHelper viewHolderHelper, int position,
			PastResultItem model) {
		if (model.getState().equals("2")) { // 已开奖状态
			viewHolderHelper.setImageWithUrl(R.id.img, model.getUserpic());
			viewHolderHelper.setText(R.id.winner, model.getUsernick());
			viewHolderHelper.setText(R.id.qihao_and_time, "期号:" + model.getPeriod()
					+ "(揭晓时间:" + model.getResulttime() + ")");
			viewHolderHelper.setText(R.id.userid, model.getUserid());
			viewHolderHelper.setText(R.id.luckcode, model.getLucknumber());
			// The buy count gets the unit suffix appended, so 5 becomes "5人次".
			viewHolderHelper.setText(R.id.jointimes, new StringBuilder(String
					.valueOf(model.getBuynum())).append("人次").toString());

		}
	}
}
