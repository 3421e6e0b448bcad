package cn.bingoogolapple.androidcommon.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * One row of a BGARecyclerViewAdapter. Taps and long presses on the whole row go to the adapter's
 * item listeners with the row's current position.
 */
public class BGARecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
	private final BGARecyclerViewAdapter<?> mAdapter;
	private final BGAViewHolderHelper mViewHolderHelper;

	public BGARecyclerViewHolder(BGARecyclerViewAdapter<?> adapter, View itemView) {
		super(itemView);
		mAdapter = adapter;
		mViewHolderHelper = new BGAViewHolderHelper(adapter, this);
		itemView.setOnClickListener(this);
		itemView.setOnLongClickListener(this);
	}

	public BGAViewHolderHelper getViewHolderHelper() {
		return mViewHolderHelper;
	}

	@Override
	public void onClick(View v) {
		if (mAdapter.mOnRVItemClickListener != null) {
			mAdapter.mOnRVItemClickListener.onRVItemClick(mAdapter.mRecyclerView, v, getAdapterPosition());
		}
	}

	@Override
	public boolean onLongClick(View v) {
		if (mAdapter.mOnRVItemLongClickListener != null) {
			return mAdapter.mOnRVItemLongClickListener.onRVItemLongClick(mAdapter.mRecyclerView, v, getAdapterPosition());
		}
		return false;
	}
}
