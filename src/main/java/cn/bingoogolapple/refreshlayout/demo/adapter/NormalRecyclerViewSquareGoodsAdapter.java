/*
 * Binds one SquareGoodsItem into layout_square_goods_item: image, title, progress text and bar,
 * and a label toggled by isten. The whole goods block and the add-to-cart view are registered as
 * separate child click targets.
 */
package cn.bingoogolapple.refreshlayout.demo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.brivarel.bean.SquareGoodsItem;
import com.brivarel.duobao.R;

public class NormalRecyclerViewSquareGoodsAdapter extends BGARecyclerViewAdapter<SquareGoodsItem> {
    public NormalRecyclerViewSquareGoodsAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.layout_square_goods_item);
    }

    @Override
    public void setItemChildListener(BGAViewHolderHelper helper) {
        helper.setItemChildClickListener(R.id.layout_goods);
        helper.setItemChildClickListener(R.id.goods_add_cart);
    }

    @Override
    public void fillData(BGAViewHolderHelper helper, int position, SquareGoodsItem model) {
        helper.setImageWithUrl(R.id.goods_img,model.getImgurl());
        helper.setText(R.id.goods_name,model.getTitle());
        helper.setText(R.id.goods_total,model.getProgress());
        // The same progress string serves as both the total text and the bar value.
        helper.setImageProgress(R.id.goods_progress,R.id.goods_progress_bg,model.getProgress());
        // Both branches set the label explicitly, so a reused row never keeps the previous item's
        // label. getIsten() must be non-null.
        if(model.getIsten().equals("1")){
            helper.setImage(R.id.good_ten_label,View.VISIBLE);
        }else{
            helper.setImage(R.id.good_ten_label,View.GONE);
        }
    }
}
