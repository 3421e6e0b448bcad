/*
 * Binds RefreshModel items to rows inflated from layout_square_goods_item. Both overrides are
 * empty, so no child view is registered for clicks and no view is filled from the model; each row
 * shows the layout as inflated.
 */
package cn.bingoogolapple.refreshlayout.demo.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.refreshlayout.demo.model.RefreshModel;

import com.brivarel.duobao.R;

public class NormalRecyclerViewAdapter extends BGARecyclerViewAdapter<RefreshModel> {

    public NormalRecyclerViewAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.layout_square_goods_item);
    }

    @Override
    public void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
    }

    @Override
    public void fillData(BGAViewHolderHelper viewHolderHelper, int position, RefreshModel model) {
    }
}
