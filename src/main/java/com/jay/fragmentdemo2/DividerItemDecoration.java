package com.jay.fragmentdemo2;

import android.content.Context;

/**
 * The theme's list divider between the rows; orientation 1 is vertical (LinearLayoutManager.VERTICAL).
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {
	public DividerItemDecoration(Context context, int orientation) {
		super(context, orientation);
	}
}
