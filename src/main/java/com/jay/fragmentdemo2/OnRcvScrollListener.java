// SKELETON (issue 11): a placeholder so that the tree compiles; issue 11 replaces it with the real class.
package com.jay.fragmentdemo2;

import android.support.v7.widget.RecyclerView;

public class OnRcvScrollListener extends RecyclerView.OnScrollListener {
	public void onBottom() {
	}
}
