package cn.bingoogolapple.androidcommon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of M, one item layout for every row. Subclasses register the
 * clickable child views in setItemChildListener and bind a row in fillData.
 */
public abstract class BGARecyclerViewAdapter<M> extends RecyclerView.Adapter<BGARecyclerViewHolder> {
	protected final int mItemLayoutId;
	protected Context mContext;
	protected RecyclerView mRecyclerView;
	protected List<M> mDatas = new ArrayList<M>();
	protected BGAOnRVItemClickListener mOnRVItemClickListener;
	protected BGAOnRVItemLongClickListener mOnRVItemLongClickListener;
	protected BGAOnItemChildClickListener mOnItemChildClickListener;
	protected BGAOnItemChildLongClickListener mOnItemChildLongClickListener;

	public BGARecyclerViewAdapter(RecyclerView recyclerView, int itemLayoutId) {
		mRecyclerView = recyclerView;
		mContext = recyclerView.getContext();
		mItemLayoutId = itemLayoutId;
	}

	@Override
	public int getItemCount() {
		return mDatas.size();
	}

	@Override
	public BGARecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
		BGARecyclerViewHolder viewHolder = new BGARecyclerViewHolder(this, itemView);
		setItemChildListener(viewHolder.getViewHolderHelper());
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(BGARecyclerViewHolder viewHolder, int position) {
		fillData(viewHolder.getViewHolderHelper(), position, getItem(position));
	}

	/** Registers the child views of a new row that report clicks to the item-child listeners. */
	protected abstract void setItemChildListener(BGAViewHolderHelper viewHolderHelper);

	protected abstract void fillData(BGAViewHolderHelper viewHolderHelper, int position, M model);

	public M getItem(int position) {
		return mDatas.get(position);
	}

	/** The adapter's own list, which the fragments also change directly. */
	public List<M> getDatas() {
		return mDatas;
	}

	/**
	 * Puts datas before the rows already shown (a pull-down refresh). Like addMoreDatas it shows
	 * the whole list again, so it also shows what a caller changed in getDatas() just before.
	 */
	public void addNewDatas(List<M> datas) {
		mDatas.addAll(0, datas);
		notifyDataSetChanged();
	}

	/**
	 * Puts datas after the rows already shown (a load-more). The fragments' first refresh clears
	 * getDatas() without telling the RecyclerView and then calls this, so the whole list is shown
	 * again rather than only the added range.
	 */
	public void addMoreDatas(List<M> datas) {
		mDatas.addAll(datas);
		notifyDataSetChanged();
	}

	public void removeItem(int position) {
		mDatas.remove(position);
		notifyItemRemoved(position);
	}

	public void setOnRVItemClickListener(BGAOnRVItemClickListener onRVItemClickListener) {
		mOnRVItemClickListener = onRVItemClickListener;
	}

	public void setOnRVItemLongClickListener(BGAOnRVItemLongClickListener onRVItemLongClickListener) {
		mOnRVItemLongClickListener = onRVItemLongClickListener;
	}

	public void setOnItemChildClickListener(BGAOnItemChildClickListener onItemChildClickListener) {
		mOnItemChildClickListener = onItemChildClickListener;
	}

	public void setOnItemChildLongClickListener(BGAOnItemChildLongClickListener onItemChildLongClickListener) {
		mOnItemChildLongClickListener = onItemChildLongClickListener;
	}
}
