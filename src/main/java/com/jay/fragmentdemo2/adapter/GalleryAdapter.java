/*
 * Binds a shared list of strings to RecyclerView rows, one recyclerview_item text per string. Row
 * clicks and long clicks go to an optional OnItemClickLitener, along with the row's current layout
 * position.
 */
package com.jay.fragmentdemo2.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivarel.duobao.R;
import com.jay.fragmentdemo2.interf.OnItemClickLitener;

/**
 * One text row per string of the list it is given; the list is shared with the caller, who
 * notifies after changing it.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
	private LayoutInflater mInflater;
	/**
	 * The caller's own list object; getItemCount reads its size on every call, so changes appear
	 * after the caller notifies.
	 */
	private ArrayList<String> mDatas;
	private OnItemClickLitener mOnItemClickLitener;

	public GalleryAdapter(Context context, ArrayList<String> datas) {
		mInflater = LayoutInflater.from(context);
		mDatas = datas;
	}

	public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
		mOnItemClickLitener = onItemClickLitener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(mInflater.inflate(R.layout.recyclerview_item, parent, false));
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		holder.mTxt.setText(mDatas.get(position));
		// Listeners are set on each bind and read the holder's position at click time, not the
		// bound position, so a row that has moved still reports where it now sits.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemClickLitener != null) {
					mOnItemClickLitener.onItemClick(holder.itemView, holder.getLayoutPosition());
				}
			}
		});
		holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (mOnItemClickLitener != null) {
					mOnItemClickLitener.onItemLongClick(holder.itemView, holder.getLayoutPosition());
				}
				// The long click counts as handled only when a listener exists; without one, the
				// event goes on unhandled.
				return mOnItemClickLitener != null;
			}
		});
	}

	@Override
	public int getItemCount() {
		return mDatas.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		TextView mTxt;

		public ViewHolder(View itemView) {
			super(itemView);
			mTxt = (TextView) itemView.findViewById(R.id.id_item_text);
		}
	}
}
