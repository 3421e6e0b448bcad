/*
 * Binds NewestResultItem results to rows from layout_result_item, choosing which part of the row
 * to show from the item's state string. The image, title and period are set first for every item.
 * State "1" shows the revealing wrapper with a countdown clock and hides and empties the revealed
 * fields. State "2" hides the clock and the revealing wrapper and shows the winner fields. A state
 * of "0" or any other value sets only the common fields and the ten label, and three views are
 * registered as item-child click targets.
 */
package cn.bingoogolapple.refreshlayout.demo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.brivarel.bean.NewestResultItem;
import com.brivarel.duobao.R;

public class NormalRecyclerViewDuoBaoNewestLuckAdapter extends BGARecyclerViewAdapter<NewestResultItem> {

    public NormalRecyclerViewDuoBaoNewestLuckAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.layout_result_item);
    }

    @Override
    public void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        viewHolderHelper.setItemChildClickListener(R.id.result_revealing_wrapper);
        viewHolderHelper.setItemChildClickListener(R.id.result_revealed_wrapper);
        viewHolderHelper.setItemChildClickListener(R.id.result_goods_pic);
    }

    @Override
    public void fillData(BGAViewHolderHelper viewHolderHelper, int position, NewestResultItem model) {
        // 一般商品状态数据
        viewHolderHelper.setImageWithUrl(R.id.result_goods_pic, model.getImgurl());
        viewHolderHelper.setText(R.id.result_goods_name, model.getTitle());
        viewHolderHelper.setText(R.id.result_qihao, model.getPeriod());

        // 揭晓进行时
        if (model.getState().equals("1")) {
            viewHolderHelper.setLinearLayout(R.id.result_revealing_wrapper);
            // remainsec is read as whole seconds and turned into milliseconds, so "90" gives
            // 90000; a non-numeric or empty value makes Long.parseLong throw
            // NumberFormatException.
            viewHolderHelper.setCountDownerDigitalClock(R.id.result_revealing_countdown,
                    Long.parseLong(model.getRemainsec()) * 1000, View.VISIBLE);

            // 清空揭晓后数据
            viewHolderHelper.setLinearLayout(R.id.result_revealed_wrapper).setVisibility(R.id.result_revealed_wrapper,
                    View.GONE);
            viewHolderHelper.setText(R.id.result_revealed_name, "").setVisibility(R.id.result_revealed_name, View.GONE);
            viewHolderHelper.setText(R.id.result_revealed_num, "").setVisibility(R.id.result_revealed_num, View.GONE);
            viewHolderHelper.setText(R.id.result_revealed_code, "").setVisibility(R.id.result_revealed_code, View.GONE);
            viewHolderHelper.setText(R.id.result_revealed_time, "").setVisibility(R.id.result_revealed_time, View.GONE);
            // 清空揭晓时数据
            viewHolderHelper.setText(R.id.result_revealing_qihao, "").setVisibility(R.id.result_revealing_qihao, View.GONE);
            viewHolderHelper.setText(R.id.result_count_down_qihao, "").setVisibility(R.id.result_count_down_qihao, View.GONE);

        } else if (model.getState().equals("2")) { // 揭晓后
            // remainsec is still parsed here, so it must be numeric even for revealed items whose
            // clock is hidden.
            viewHolderHelper.setCountDownerDigitalClock(R.id.result_revealing_countdown,
                    Long.parseLong(model.getRemainsec()) * 1000, View.GONE);
            viewHolderHelper.setLinearLayout(R.id.result_revealed_wrapper);
            // 清空揭晓中数据
            viewHolderHelper.setLinearLayout(R.id.result_revealing_wrapper).setVisibility(R.id.result_revealing_wrapper,
                    View.GONE);

            // Each field is set VISIBLE again because a state-"1" bind of the same reused row hid
            // it.
            viewHolderHelper.setText(R.id.result_revealed_name, model.getUsernick()).setVisibility(R.id.result_revealed_name, View.VISIBLE);
            viewHolderHelper.setText(R.id.result_revealed_num, model.getBuynum()).setVisibility(R.id.result_revealed_num, View.VISIBLE);
            viewHolderHelper.setText(R.id.result_revealed_code, model.getLucknumber()).setVisibility(R.id.result_revealed_code, View.VISIBLE);
            viewHolderHelper.setText(R.id.result_revealed_time, model.getLucktime()).setVisibility(R.id.result_revealed_time, View.VISIBLE);


        } else if (model.getState().equals("0")) { // 即将揭晓

        }

        // good_ten_label shows only when isten is "1".
        if (model.getIsten().equals("1")) { // 10元购
            viewHolderHelper.setImage(R.id.good_ten_label, View.VISIBLE);
        } else {
            viewHolderHelper.setImage(R.id.good_ten_label, View.GONE);
        }
    }

}
