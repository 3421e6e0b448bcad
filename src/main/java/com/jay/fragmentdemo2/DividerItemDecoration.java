// SKELETON (issue 11): a placeholder so that the tree compiles; issue 11 replaces it with the real class.
package com.jay.fragmentdemo2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
	public DividerItemDecoration(Context context, int orientation) {
	}
}
