/*
 * Binds BuyGoodsLogItem rows into layout_duobao_item_record, with one branch each for the states
 * "0", "2" and "1". fillData first resets views that the branches change. The my-code check is
 * hidden on every row, remain and total are shown, and the owner block is hidden. States "0" and
 * "1" run the same steps and draw a percentage bar from allprice and buynum. State "2" calls
 * setLinearLayout on the owner block, writes the winner's nickname, and hides the add view, remain
 * and total.
 */
package cn.bingoogolapple.refreshlayout.demo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.brivarel.bean.BuyGoodsLogItem;
import com.brivarel.duobao.R;

public class NormalRecyclerViewTADuoBaoRecordsAdapter extends BGARecyclerViewAdapter<BuyGoodsLogItem> {
    public NormalRecyclerViewTADuoBaoRecordsAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.layout_duobao_item_record);
    }

    @Override
    public void setItemChildListener(BGAViewHolderHelper helper) {
        helper.setItemChildClickListener(R.id.duobao_record_check_mycode);
        helper.setItemChildClickListener(R.id.duobao_record_add);
    }

    @Override
    public void fillData(BGAViewHolderHelper helper, int position, BuyGoodsLogItem model) {
        // This runs for every state, so rows from this adapter never show the my-code check, even
        // though it is registered as a click target.
        helper.setVisibility(R.id.duobao_record_check_mycode,View.GONE);
        // State "2" hides the counts and shows the winner; a reused row gets them back first.
        helper.setVisibility(R.id.goods_remain, View.VISIBLE).setVisibility(R.id.goods_total, View.VISIBLE).setVisibility(R.id.duobao_record_owner, View.GONE);
        // The state must be non-null. A state other than "0", "1" or "2" gets only the visibility
        // resets above, and its texts and images stay as the previous binding left them.
        if (model.getState().equals("0")) {
            helper.setImageWithUrl(R.id.duobao_record_pic, model.getImgurl());
            helper.setVisibility(R.id.duobao_record_add, View.VISIBLE);
            helper.setText(R.id.duobao_record_gname, model.getTitle());
            helper.setText(R.id.duobao_record_num, model.getUserbuynum());
            helper.setText(R.id.duobao_record_owner_num, model.getLuckuserbuynum());
            helper.setText(R.id.duobao_record_owner_name, model.getLuckuserid());

            helper.setText(R.id.duobao_record_owner_code, model.getLucknumber());
            helper.setText(R.id.duobao_record_owner_time, model.getLucktime());

            helper.setImageView(R.id.goods_progress_bg);
            helper.setImageView(R.id.goods_progress_fg);

            // allprice must be numeric. An empty or null buynum counts as 0. For example, allprice
            // "80" and buynum "20" give 0.25f, then progress 25, "25%" and remain 60.
            int total = Integer.parseInt(model.getAllprice());
            int current = Integer.parseInt((model.getBuynum()==null||model.getBuynum().equals(""))?"0":model.getBuynum());
            float progress1 = (float) current / total;

            int progress = (int) (progress1 * 100);
            String progressStr = String.valueOf(progress) + "%";

            int remain = total - current;
            helper.setText(R.id.goods_remain, "剩余：" + remain);
            helper.setText(R.id.goods_total, "总需：" + model.getAllprice());

            helper.setText(R.id.goods_period2, "期号：" + model.getPeriod());

            helper.setImageProgress(R.id.goods_progress_fg, R.id.goods_progress_bg, progressStr);
        } else if (model.getState().equals("2")) {
            // The winner's name comes from the nickname here, whereas the open branches write
            // getLuckuserid() into the same view.
            String luckNick = model.getLuckusernick();
            helper.setImageWithUrl(R.id.duobao_record_pic, model.getImgurl());
            helper.setLinearLayout(R.id.duobao_record_owner);
            helper.setText(R.id.duobao_record_gname, model.getTitle());
            helper.setText(R.id.duobao_record_num, model.getUserbuynum());
            helper.setText(R.id.duobao_record_owner_num, model.getLuckuserbuynum());
            helper.setText(R.id.duobao_record_owner_name, luckNick);
            helper.setText(R.id.duobao_record_owner_code, model.getLucknumber());
            helper.setText(R.id.duobao_record_owner_time, model.getLucktime());
            // The add view is hidden for finished rows. Both open branches set it back to VISIBLE.
            helper.setVisibility(R.id.duobao_record_add, View.GONE);
            int total = Integer.parseInt(model.getAllprice());
            int current = Integer.parseInt((model.getBuynum()==null||model.getBuynum().equals(""))?"0":model.getBuynum());
            // Remain and total are hidden only in this branch.
            helper.setVisibility(R.id.goods_remain, View.GONE);
            helper.setVisibility(R.id.goods_total, View.GONE);
            helper.setText(R.id.goods_period2, "期号：" + model.getPeriod());
            if(model.getState().equals("0")){

            }
        } else if(model.getState().equals("1")){
            // Same steps and output as the state "0" branch, including the add view made visible
            // and the progress bar.
            helper.setImageWithUrl(R.id.duobao_record_pic, model.getImgurl());
            helper.setVisibility(R.id.duobao_record_add, View.VISIBLE);
            helper.setText(R.id.duobao_record_gname, model.getTitle());
            helper.setText(R.id.duobao_record_num, model.getUserbuynum());
            helper.setText(R.id.duobao_record_owner_num, model.getLuckuserbuynum());
            helper.setText(R.id.duobao_record_owner_name, model.getLuckuserid());

            helper.setText(R.id.duobao_record_owner_code, model.getLucknumber());
            helper.setText(R.id.duobao_record_owner_time, model.getLucktime());

            helper.setImageView(R.id.goods_progress_bg);
            helper.setImageView(R.id.goods_progress_fg);

            // allprice "10" with buynum "" gives current 0, progress "0%" and remain 10. A value
            // that is not a number makes Integer.parseInt throw NumberFormatException.
            int total = Integer.parseInt(model.getAllprice());
            int current = Integer.parseInt((model.getBuynum()==null||model.getBuynum().equals(""))?"0":model.getBuynum());
            float progress1 = (float) current / total;

            int progress = (int) (progress1 * 100);
            String progressStr = String.valueOf(progress) + "%";

            int remain = total - current;
            helper.setText(R.id.goods_remain, "剩余：" + remain);
            helper.setText(R.id.goods_total, "总需：" + model.getAllprice());

            helper.setText(R.id.goods_period2, "期号：" + model.getPeriod());

            // Drawn last, after the texts, using the two image views prepared above.
            helper.setImageProgress(R.id.goods_progress_fg, R.id.goods_progress_bg, progressStr);
        }
    }
}
