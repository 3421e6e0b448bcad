/*
 * Binds FindItemInfo items to rows from category_list_item. Each bind loads the item's image from
 * its URL and sets its name and content texts through the view holder helper. layout_merchanise is
 * the one view registered as an item-child click target.
 */
package cn.bingoogolapple.refreshlayout.demo.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.brivarel.bean.FindItemInfo;
import com.brivarel.duobao.R;

public class NormalRecyclerViewDuoBaoFindAdapter extends BGARecyclerViewAdapter<FindItemInfo> {

    public NormalRecyclerViewDuoBaoFindAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.category_list_item);
    }

    @Override
    public void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        viewHolderHelper.setItemChildClickListener(R.id.layout_merchanise);
    }

    @Override
    public void fillData(BGAViewHolderHelper viewHolderHelper, int position, FindItemInfo model) {
        viewHolderHelper.setImageWithUrl(R.id.merchanise_img, model.getImgurl());
        viewHolderHelper.setText(R.id.merchanise_name, model.getName());
        viewHolderHelper.setText(R.id.merchanise_content, model.getContent());
        viewHolderHelper.setRelativeLayout(R.id.layout_merchanise);
    }
}
