/*
 * Detects the end of a linear RecyclerView list when scrolling stops; subclasses override the
 * empty onBottom to react.
 */
package com.jay.fragmentdemo2;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jay.fragmentdemo2.interf.OnBottomListener;

/**
 * Calls onBottom() each time a scroll comes to rest with the last row on screen.
 */
public class OnRcvScrollListener extends RecyclerView.OnScrollListener implements OnBottomListener {

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
		// Other layout managers never trigger onBottom. With 20 items, row 19 visible at rest
		// triggers it. An empty list triggers it too, since the last visible position -1 equals a
		// count of 0 minus 1.
		if (newState == RecyclerView.SCROLL_STATE_IDLE && manager instanceof LinearLayoutManager
				&& ((LinearLayoutManager) manager).findLastVisibleItemPosition() == manager.getItemCount() - 1) {
			onBottom();
		}
	}

	@Override
	public void onBottom() {
	}
}
