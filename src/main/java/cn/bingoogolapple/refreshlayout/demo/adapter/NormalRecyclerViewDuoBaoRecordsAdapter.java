/*
 * Binds BuyGoodsLogItem purchase records to rows from layout_duobao_item_record, branching on the
 * item's state string. States "0" and "1" fill the record fields, keep the re-buy view visible,
 * and show a progress figure and remaining count worked out from allprice and buynum. State "2"
 * fills the same fields with the winner's nickname, hides the re-buy view and hides the remaining
 * and total counts. The visibility of three views is reset at the start of each bind, so a reused
 * row starts the same way for every state. The code-check view and the re-buy view are the
 * item-child click targets.
 */
package cn.bingoogolapple.refreshlayout.demo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.brivarel.bean.BuyGoodsLogItem;
import com.brivarel.duobao.R;

/**
 * 夺宝记录
 */
public class NormalRecyclerViewDuoBaoRecordsAdapter extends BGARecyclerViewAdapter<BuyGoodsLogItem> {

	public NormalRecyclerViewDuoBaoRecordsAdapter(
			RecyclerView recyclerView) {
		super(recyclerView, R.layout.layout_duobao_item_record);
	}

	@Override
	public void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
		viewHolderHelper.setItemChildClickListener(R.id.duobao_record_check_mycode); // 查看详情
		viewHolderHelper.setItemChildClickListener(R.id.duobao_record_add);// 重新买
	}

	@Override
	public void fillData(BGAViewHolderHelper viewHolderHelper, int position, BuyGoodsLogItem model) {
		// Resets visibility first: state "2" hides goods_remain and goods_total, so without this a
		// row reused after such an item would keep them hidden.
		viewHolderHelper.setVisibility(R.id.goods_remain, View.VISIBLE).setVisibility(R.id.goods_total, View.VISIBLE).setVisibility(R.id.duobao_record_owner, View.GONE);
		if(model.getState().equals("0")){ // 进行中
			viewHolderHelper.setImageWithUrl(R.id.duobao_record_pic,
					model.getImgurl());
			viewHolderHelper.setVisibility(R.id.duobao_record_add, View.VISIBLE);
			viewHolderHelper.setText(R.id.duobao_record_gname, model.getTitle());
			viewHolderHelper.setText(R.id.duobao_record_num, model.getUserbuynum());
			viewHolderHelper.setText(R.id.duobao_record_owner_num, model.getLuckuserbuynum());
			viewHolderHelper.setText(R.id.duobao_record_owner_name, model.getLuckuserid());
			viewHolderHelper.setText(R.id.duobao_record_owner_code, model.getLucknumber());
			viewHolderHelper.setText(R.id.duobao_record_owner_time, model.getLucktime());
			
			viewHolderHelper.setImageView(R.id.goods_progress_bg);
			viewHolderHelper.setImageView(R.id.goods_progress_fg);
			// Integer.parseInt throws NumberFormatException if allprice is empty or not a number.
			int total = Integer.parseInt(model.getAllprice());
			int is_buy = 0;
			// A null or empty buynum counts as nothing bought.
			if (model.getBuynum() != null && !model.getBuynum().equals("")) {
				is_buy = Integer.parseInt(model.getBuynum());
			}
			// Float division, then the int cast truncates: 50 of 200 gives 0.25, "25%" and remain
			// 150, while 1 of 3 gives 33.33 and "33%"; a total of 0 with nothing bought gives NaN,
			// which the cast turns into 0.
			float progress = ((float) (is_buy) / (total));
			int current_progress = (int) (100 * progress);
			String cur_pro_string = String.valueOf((current_progress));
			cur_pro_string += "%";
			int remain = total - is_buy;

			viewHolderHelper.setText(R.id.goods_remain, "剩余：" + remain);
			viewHolderHelper.setText(R.id.goods_total, "总需：" + model.getAllprice());
			viewHolderHelper.setText(R.id.goods_period2, "期号："
					+ model.getPeriod());
			viewHolderHelper.setImageProgress(R.id.goods_progress_fg,
					R.id.goods_progress_bg, cur_pro_string);

		}else if(model.getState().equals("2")){ // 获得中奖后
			String luckNick = model.getLuckusernick(); // 我被夺宝的名字
			
			
			// 我被夺宝成功者昵称
			viewHolderHelper.setImageWithUrl(R.id.duobao_record_pic,
					model.getImgurl());
			viewHolderHelper.setLinearLayout(R.id.duobao_record_owner);
			viewHolderHelper.setText(R.id.duobao_record_gname, model.getTitle());
			viewHolderHelper.setText(R.id.duobao_record_num, model.getUserbuynum());
			viewHolderHelper.setText(R.id.duobao_record_owner_num, model.getLuckuserbuynum());
			viewHolderHelper.setText(R.id.duobao_record_owner_name, luckNick);
			viewHolderHelper.setText(R.id.duobao_record_owner_code, model.getLucknumber());
			viewHolderHelper.setText(R.id.duobao_record_owner_time, model.getLucktime());
			viewHolderHelper.setVisibility(R.id.duobao_record_add, View.GONE);
			
			// allprice and buynum are parsed here too, so a non-numeric allprice throws even
			// though this state shows no progress.
			int total = Integer.parseInt(model.getAllprice());
			int is_buy = 0;
			if (model.getBuynum() != null && !model.getBuynum().equals("")) {
				is_buy = Integer.parseInt(model.getBuynum());
			}
			viewHolderHelper.setVisibility(R.id.goods_remain, View.GONE);
			viewHolderHelper.setVisibility(R.id.goods_total, View.GONE);
			viewHolderHelper.setText(R.id.goods_period2, "期号："
					+ model.getPeriod());
			
		}else if(model.getState().equals("1")){ // 进行中
			viewHolderHelper.setImageWithUrl(R.id.duobao_record_pic,
					model.getImgurl());
			viewHolderHelper.setImageWithUrl(R.id.duobao_record_pic,
					model.getImgurl());
			viewHolderHelper.setVisibility(R.id.duobao_record_add, View.VISIBLE);
			viewHolderHelper.setText(R.id.duobao_record_gname, model.getTitle());
			viewHolderHelper.setText(R.id.duobao_record_num, model.getUserbuynum());
			viewHolderHelper.setText(R.id.duobao_record_owner_num, model.getLuckuserbuynum());
			viewHolderHelper.setText(R.id.duobao_record_owner_name, model.getLuckuserid());
			viewHolderHelper.setText(R.id.duobao_record_owner_code, model.getLucknumber());
			viewHolderHelper.setText(R.id.duobao_record_owner_time, model.getLucktime());

			viewHolderHelper.setImageView(R.id.goods_progress_bg);
			viewHolderHelper.setImageView(R.id.goods_progress_fg);
			// Same progress and remaining-count steps as state "0": for example 120 total with 30
			// bought shows "25%" and 90 remaining.
			int total = Integer.parseInt(model.getAllprice());
			int is_buy = 0;
			if (model.getBuynum() != null && !model.getBuynum().equals("")) {
				is_buy = Integer.parseInt(model.getBuynum());
			}
			
			float progress = ((float) (is_buy) / (total));
			int current_progress = (int) (100 * progress);
			String cur_pro_string = String.valueOf((current_progress));
			cur_pro_string += "%";
			int remain = total - is_buy;

			viewHolderHelper.setText(R.id.goods_remain, "剩余：" + remain);
			viewHolderHelper.setText(R.id.goods_total, "总需：" + model.getAllprice());
			viewHolderHelper.setText(R.id.goods_period2, "期号："
					+ model.getPeriod());
			viewHolderHelper.setImageProgress(R.id.goods_progress_fg,
					R.id.goods_progress_bg, cur_pro_string);
			
		}
		
		
	}
}
