/*
 * Binds LucklistItem records to rows from layout_getted_winner_records_item. Each bind loads the
 * image from its URL, sets the title, and fills four lines by putting a fixed label before the
 * period, lucky number, buy count and reveal time. get_detail and shaidan are the views registered
 * as item-child click targets.
 */
package cn.bingoogolapple.refreshlayout.demo.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.brivarel.bean.LucklistItem;
import com.brivarel.duobao.R;

/**
 * 获得中奖后的夺宝记录
 */
public class NormalRecyclerViewDuoBaoGettedWinnerRecordsAdapter extends BGARecyclerViewAdapter<LucklistItem> {

    public NormalRecyclerViewDuoBaoGettedWinnerRecordsAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.layout_getted_winner_records_item);
    }

    @Override
    public void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        viewHolderHelper.setItemChildClickListener(R.id.get_detail); // 获取详情
        viewHolderHelper.setItemChildClickListener(R.id.shaidan);// 去晒单
    }

    @Override
    public void fillData(BGAViewHolderHelper viewHolderHelper, int position, LucklistItem model) {
        viewHolderHelper.setImageWithUrl(R.id.one_image, model.getImgurl());
        viewHolderHelper.setText(R.id.name, model.getTitle());
        // String concatenation turns a null field into the text "null" after the label rather than
        // failing.
        viewHolderHelper.setText(R.id.qihao, "参与期号：" + model.getPeriod());
        viewHolderHelper.setText(R.id.luckcode, "幸运号码：" + model.getLucknumber());
        viewHolderHelper.setText(R.id.regularBuyInput, "参与人次：" + model.getLuckuserbuynum());
        viewHolderHelper.setText(R.id.result_time, "揭晓时间：" + model.getLucktime());
    }

}
