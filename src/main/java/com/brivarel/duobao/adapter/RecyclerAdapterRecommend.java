/*
 * Shows a recycler list that starts with one fixed header row followed by one row per recommended
 * merchandise item. getItemViewType marks position 0 as the header, so onCreateViewHolder inflates
 * either the header layout or the item layout. onBindViewHolder maps each later position to the
 * backing list one slot lower. Tapping an item image opens GoodsDetailActivity and copies that
 * item's fields into the intent. addItems only appends to the list, so the caller must notify the
 * adapter before new rows appear.
 */
package com.brivarel.duobao.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivarel.bean.ItemMerchandise;
import com.brivarel.bean.RecommendItemMerchandise;
import com.brivarel.duobao.R;
import com.brivarel.duobao.activity.GoodsDetailActivity;
import com.brivarel.duobao.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapterRecommend extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Created empty in the constructor, so it is never null here; the entry at index i is shown at
     * adapter position i + 1.
     */
    private List<RecommendItemMerchandise> mItemList;
    /**
     * Used only to build and start the detail activity intent, so it must be a context that can
     * start activities.
     */
    private Context mContext;

    /**
     * View type codes: getItemViewType returns them and onCreateViewHolder branches on them; any
     * other value makes onCreateViewHolder throw.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;

    public RecyclerAdapterRecommend(Context context) {
        mContext = context;
        mItemList = new ArrayList<RecommendItemMerchandise>();
    }

    /**
     * This override and the ones after it up to setHasStableIds only call the superclass, so
     * behaviour matches the RecyclerView.Adapter defaults.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return super.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    /**
     * Appends in order and keeps duplicates; it does not call any notify method, so the list on
     * screen changes only once the caller notifies the adapter.
     */
    public void addItems(List<RecommendItemMerchandise> items) {
        mItemList.addAll(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view;

        if (viewType == TYPE_HEADER) {
            view = LayoutInflater.from(context).inflate(R.layout.recycler_header, parent, false);
            return new RecyclerHeaderViewHolder(view);
        } else if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_recommend_item, parent, false);
            return new RecyclerItemViewHolder(view);
        }

        throw new RuntimeException("Invalid view type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is the header, which has no data to bind; for example, position 3 reads
        // mItemList.get(2).
        if (position > 0) {
            RecyclerItemViewHolder holderItem = (RecyclerItemViewHolder) holder;
            final ItemMerchandise itemADMerchandise = mItemList.get(position - 1);// item rows are offset by one for the header
            ImageLoader.getInstance().displayImage(itemADMerchandise.getImgurl(),
                    holderItem.goods_img, ImageOptions.getOptions());
            holderItem.goods_name.setText(itemADMerchandise.getTitle());
            // A new listener is set on every bind and captures this row's item, so a recycled
            // holder opens the item it currently shows, not one it showed before.
            holderItem.goods_img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The item is passed as separate string-keyed extras rather than as one
                    // object, so the receiving screen must read these same key names.
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("priceid", itemADMerchandise.getPriceid());
                    intent.putExtra("itemid", itemADMerchandise.getItemid());
                    intent.putExtra("title", itemADMerchandise.getTitle());
                    intent.putExtra("imgurl", itemADMerchandise.getImgurl());
                    intent.putExtra("typeid", itemADMerchandise.getTypeid());
                    intent.putExtra("typename", itemADMerchandise.getTypename());
                    intent.putExtra("allprice", itemADMerchandise.getAllprice());
                    intent.putExtra("itemprice", itemADMerchandise.getItemprice());
                    intent.putExtra("period", itemADMerchandise.getPeriod());
                    intent.putExtra("buynum", itemADMerchandise.getBuynum());
                    intent.putExtra("state", itemADMerchandise.getState());
                    intent.putExtra("inserttime", itemADMerchandise.getInserttime());
                    intent.putExtra("isten", itemADMerchandise.getIsten());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // increment count by 1 for the global header.
        return mItemList == null ? 1 : mItemList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // the global header is always the first row.
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    /**
     * Looks up its child views once, when the row is inflated, so binding does not search the view
     * tree again.
     */
    private static class RecyclerItemViewHolder extends RecyclerView.ViewHolder {
        private final ImageView goods_img;
        private final ImageView goods_progress_bg;
        private final ImageView goods_progress;
        private final TextView goods_name;

        public RecyclerItemViewHolder(View itemView) {
            super(itemView);
            goods_img = (ImageView) itemView.findViewById(R.id.goods_img);
            goods_progress_bg = (ImageView) itemView.findViewById(R.id.goods_progress_bg);
            goods_progress = (ImageView) itemView.findViewById(R.id.goods_progress);
            goods_name = (TextView) itemView.findViewById(R.id.goods_name);
        }
    }

    /**
     * The header row binds no data, so this holder only wraps the inflated view.
     */
    private static class RecyclerHeaderViewHolder extends RecyclerView.ViewHolder {
        public RecyclerHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
