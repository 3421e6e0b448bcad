/*
 * Receives a tap on a whole row; BGARecyclerViewHolder passes the RecyclerView, the row view and
 * its adapter position.
 */
package cn.bingoogolapple.androidcommon.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface BGAOnRVItemClickListener {
	void onRVItemClick(ViewGroup parent, View itemView, int position);
}
