/*
 * Receives a long press on a whole row; BGARecyclerViewHolder returns this result from
 * onLongClick, so true consumes the press.
 */
package cn.bingoogolapple.androidcommon.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface BGAOnRVItemLongClickListener {
	boolean onRVItemLongClick(ViewGroup parent, View itemView, int position);
}
