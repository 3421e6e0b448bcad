/*
 * Fills a purchase-record row of layout_duobao_item_record from one BuyGoodsLogItem, and picks
 * which views to set from the item's state string. The constructor hands the layout to the base
 * adapter. setItemChildListener registers two clickable children. fillData writes the row's views.
 * Open rows (state "0" or "1") draw a percentage progress bar computed from allprice and buynum.
 * Rows in state "2" call setLinearLayout on the owner block and hide the add view instead.
 */
package cn.bingoogolapple.refreshlayout.demo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.brivarel.bean.BuyGoodsLogItem;
import com.brivarel.duobao.R;

/**
 * Binds BuyGoodsLogItem rows into layout_duobao_item_record. Only rows whose state is "0", "1"
 * (counting down, filled as "0") or "2" are filled; a row with any other state gets no setter
 * calls, so a recycled view keeps whatever the previous row set.
 */
public class NormalRecyclerViewDuoBaoSeeDetailAdapter extends BGARecyclerViewAdapter<BuyGoodsLogItem> {
    /**
     * The layout resource id is passed up so that the base adapter inflates this layout for each
     * row.
     */
    public NormalRecyclerViewDuoBaoSeeDetailAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.layout_duobao_item_record);
    }

    /**
     * Both the my-code check view and the add view become child click targets, so this adapter can
     * report taps on either view separately.
     */
    @Override
    public void setItemChildListener(BGAViewHolderHelper helper) {
        helper.setItemChildClickListener(R.id.duobao_record_check_mycode);
        helper.setItemChildClickListener(R.id.duobao_record_add);
    }

    @Override
    public void fillData(BGAViewHolderHelper helper, int position, BuyGoodsLogItem model) {

        // getState() is dereferenced with no null check, so every model must carry a non-null
        // state.
        if (model.getState().equals("0") || model.getState().equals("1")) {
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

            // allprice must parse as an int. buynum falls back to "0" when it is null or empty, so
            // an item with no purchases shows 0% and its full total as remaining.
            int total = Integer.parseInt(model.getAllprice());
            int current = Integer.parseInt((model.getBuynum()==null||model.getBuynum().equals(""))?"0":model.getBuynum());
            // Float division followed by a truncating cast: allprice "300" and buynum "100" give
            // 0.333f, then 33.33, then progress 33 and the string "33%".
            float progress1 = (float) current / total;

            int progress = (int) (progress1 * 100);
            String progressStr = String.valueOf(progress) + "%";

            // With the same numbers, remain is 300 - 100 = 200, and it is shown after its label.
            int remain = total - current;
            helper.setText(R.id.goods_remain, "剩余：" + remain);
            helper.setText(R.id.goods_total, "总需：" + model.getAllprice());

            helper.setText(R.id.goods_period2, "期号：" + model.getPeriod());

            // This runs after both progress image views were prepared above. The percent string
            // built earlier is what sizes the bar.
            helper.setImageProgress(R.id.goods_progress_fg, R.id.goods_progress_bg, progressStr);
        } else if (model.getState().equals("2")) {
            helper.setImageWithUrl(R.id.duobao_record_pic, model.getImgurl());
            helper.setLinearLayout(R.id.duobao_record_owner);
            helper.setText(R.id.duobao_record_gname, model.getTitle());
            helper.setText(R.id.duobao_record_num, model.getUserbuynum());
            helper.setText(R.id.duobao_record_owner_num, model.getLuckuserbuynum());
            helper.setText(R.id.duobao_record_owner_name, model.getLuckuserid());
            helper.setText(R.id.duobao_record_owner_code, model.getLucknumber());
            helper.setText(R.id.duobao_record_owner_time, model.getLucktime());
            // The add view is hidden explicitly because the open branch makes it VISIBLE, and a
            // reused row would otherwise keep it shown.
            helper.setVisibility(R.id.duobao_record_add, View.GONE);
            int total = Integer.parseInt(model.getAllprice());
            int current = Integer.parseInt((model.getBuynum()==null||model.getBuynum().equals(""))?"0":model.getBuynum());
            int remain = total - current;
            helper.setText(R.id.goods_remain, "剩余：" + remain);
            helper.setText(R.id.goods_total, "总需：" + model.getAllprice());
            helper.setText(R.id.goods_period2, "期号：" + model.getPeriod());
            if(model.getState().equals("0")){

            }
        }
    }
}
