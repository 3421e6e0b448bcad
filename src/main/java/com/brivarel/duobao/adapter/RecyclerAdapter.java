/*
 * Feeds a RecyclerView with one header row followed by rows that each show a left and right
 * merchandise pair. Position 0 always maps to the header, and position p for p ≥ 1 binds mItemList
 * entry p − 1, so getItemCount, getItemViewType and onBindViewHolder rely on the same one-row
 * offset. onCreateViewHolder picks the layout by view type. Each item row loads images through the
 * shared ImageLoader, and tapping either image opens GoodsDetailActivity with that item's fields
 * as extras. addItems appends pairs to the held list.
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

import com.brivarel.bean.ItemListMerchandise;
import com.brivarel.duobao.R;
import com.brivarel.duobao.activity.GoodsDetailActivity;
import com.brivarel.duobao.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


	private Context mContext;

	/**
	 * Starts empty and is never reassigned here, so it holds the pairs added through addItems in
	 * order.
	 */
	private List<ItemListMerchandise> mItemList = new ArrayList<ItemListMerchandise>();


	public RecyclerAdapter(Context context) {
		mContext = context;
	}

	/**
	 * View types returned by getItemViewType: 0 for pair rows, 1 for the header at position 0.
	 */
	private static final int TYPE_ITEM = 0;
	private static final int TYPE_HEADER = 1;

	/**
	 * This override and the others down to setHasStableIds only call the RecyclerView.Adapter
	 * version and change nothing.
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
	 * Appends only and does not notify observers; a notify call on the adapter is needed before
	 * the RecyclerView shows the new rows.
	 */
	public void addItems(List<ItemListMerchandise> itemList) {
		mItemList.addAll(itemList);
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		final Context context = viewGroup.getContext();
		// 判断当前的ViewType属于哪一种ItemViewType，创建的View也就不同
		switch (viewType) {


			case TYPE_HEADER:
				View v=LayoutInflater.from(context).inflate(R.layout.recycler_header,viewGroup,false);

				return new RecyclerHeaderViewHolder(v);


			case TYPE_ITEM:
				View v1=LayoutInflater.from(context).inflate(R.layout.jinriremen_gridview,viewGroup,false);


				return new RecyclerItemViewHolder(v1);

		}
		// Reached only for a view type other than the two constants, which getItemViewType does
		// not return.
		throw new RuntimeException("Invalid view type " + viewType);
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
		// Position 0 is the header, which has nothing to bind.
		if(position>0){
			RecyclerItemViewHolder mItemViewHolder = (RecyclerItemViewHolder) viewHolder;
			// The one-row header offset: position 1 reads entry 0 and position 3 reads entry 2.
			final ItemListMerchandise itemADMerchandise=mItemList.get(position-1);
		// Either half of the pair may be null. A missing half is cleared, so a recycled row keeps
		// nothing of the pair it showed before.
		if(itemADMerchandise.getListMerchandisel() !=null){
			ImageLoader.getInstance().displayImage(itemADMerchandise.getListMerchandisel().getImgurl(), mItemViewHolder.mItemImgL, ImageOptions.getOptions());
			mItemViewHolder.titleL.setText(itemADMerchandise.getListMerchandisel().getTitle());
			mItemViewHolder.typenameL.setText(itemADMerchandise.getListMerchandisel().getTypename());

			// A new listener each bind captures this pair's left item, so a recycled row opens the
			// current item.
			mItemViewHolder.mItemImgL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The detail screen gets thirteen extras copied from the left item at click
					// time.
					Intent intent = new Intent(mContext, GoodsDetailActivity.class);
					intent.putExtra("priceid", itemADMerchandise.getListMerchandisel().getPriceid());
					intent.putExtra("itemid", itemADMerchandise.getListMerchandisel().getItemid());
					intent.putExtra("title", itemADMerchandise.getListMerchandisel().getTitle());
					intent.putExtra("imgurl", itemADMerchandise.getListMerchandisel().getImgurl());
					intent.putExtra("typeid", itemADMerchandise.getListMerchandisel().getTypeid());
					intent.putExtra("typename", itemADMerchandise.getListMerchandisel().getTypename());
					intent.putExtra("allprice", itemADMerchandise.getListMerchandisel().getAllprice());
					intent.putExtra("itemprice", itemADMerchandise.getListMerchandisel().getItemprice());
					intent.putExtra("period", itemADMerchandise.getListMerchandisel().getPeriod());
					intent.putExtra("buynum", itemADMerchandise.getListMerchandisel().getBuynum());
					intent.putExtra("state", itemADMerchandise.getListMerchandisel().getState());
					intent.putExtra("inserttime", itemADMerchandise.getListMerchandisel().getInserttime());
					intent.putExtra("isten", itemADMerchandise.getListMerchandisel().getIsten());
					mContext.startActivity(intent);

				}
			});
		} else {
			ImageLoader.getInstance().displayImage(null, mItemViewHolder.mItemImgL, ImageOptions.getOptions());
			mItemViewHolder.titleL.setText("");
			mItemViewHolder.typenameL.setText("");
			mItemViewHolder.mItemImgL.setOnClickListener(null);
		}

			// The right half mirrors the left: bind and listen when present, clear image, text and
			// listener when null.
			if(itemADMerchandise.getListMerchandiser() !=null){
				ImageLoader.getInstance().displayImage(itemADMerchandise.getListMerchandiser().getImgurl(), mItemViewHolder.mItemImgR, ImageOptions.getOptions());
				mItemViewHolder.titleR.setText(itemADMerchandise.getListMerchandiser().getTitle());
				mItemViewHolder.typenameR.setText(itemADMerchandise.getListMerchandiser().getTypename());

				mItemViewHolder.mItemImgR.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

						// Same thirteen extras as the left side, taken from the right item.
						Intent intent = new Intent(mContext, GoodsDetailActivity.class);
						intent.putExtra("priceid", itemADMerchandise.getListMerchandiser().getPriceid());
						intent.putExtra("itemid", itemADMerchandise.getListMerchandiser().getItemid());
						intent.putExtra("title", itemADMerchandise.getListMerchandiser().getTitle());
						intent.putExtra("imgurl", itemADMerchandise.getListMerchandiser().getImgurl());
						intent.putExtra("typeid", itemADMerchandise.getListMerchandiser().getTypeid());
						intent.putExtra("typename", itemADMerchandise.getListMerchandiser().getTypename());
						intent.putExtra("allprice", itemADMerchandise.getListMerchandiser().getAllprice());
						intent.putExtra("itemprice", itemADMerchandise.getListMerchandiser().getItemprice());
						intent.putExtra("period", itemADMerchandise.getListMerchandiser().getPeriod());
						intent.putExtra("buynum", itemADMerchandise.getListMerchandiser().getBuynum());
						intent.putExtra("state", itemADMerchandise.getListMerchandiser().getState());
						intent.putExtra("inserttime", itemADMerchandise.getListMerchandiser().getInserttime());
						intent.putExtra("isten", itemADMerchandise.getListMerchandiser().getIsten());
						mContext.startActivity(intent);

					}
				});
			} else {
				ImageLoader.getInstance().displayImage(null, mItemViewHolder.mItemImgR, ImageOptions.getOptions());
				mItemViewHolder.titleR.setText("");
				mItemViewHolder.typenameR.setText("");
				mItemViewHolder.mItemImgR.setOnClickListener(null);
			}



		}

	}




	@Override
	public int getItemCount() {
		// One more than the list size to make room for the header: three pairs give a count of 4.
		return mItemList == null ? 1: mItemList.size() + 1;
	}



	@Override
	public int getItemViewType(int position) {
		// Only position 0 is the header; every later position is a pair row.
		return position == 0 ? TYPE_HEADER : TYPE_ITEM;
	}




	/**
	 * Holds the six views of one pair row, looked up once when the holder is created.
	 */
	private static class RecyclerItemViewHolder extends RecyclerView.ViewHolder {
		private final ImageView mItemImgL;
		private final ImageView mItemImgR;
		private final TextView titleL;
		private final TextView titleR;
		private final TextView typenameL;
		private final TextView typenameR;
		public RecyclerItemViewHolder(View itemView) {
			super(itemView);
			mItemImgL = (ImageView) itemView.findViewById(R.id.index_gallery_item_imagel);
			mItemImgR = (ImageView) itemView.findViewById(R.id.index_gallery_item_imager);
			 titleL=(TextView) itemView.findViewById(R.id.titlel);
			 titleR=(TextView) itemView.findViewById(R.id.titler);
			typenameL=(TextView) itemView.findViewById(R.id.typenamel);
			typenameR=(TextView) itemView.findViewById(R.id.typenamer);
		}
	}


	/**
	 * The header row binds nothing, so its holder keeps only the inflated view.
	 */
	private static class RecyclerHeaderViewHolder extends RecyclerView.ViewHolder {


		public RecyclerHeaderViewHolder(View itemView) {
			super(itemView);


		}
	}
}
