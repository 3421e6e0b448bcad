// SKELETON (issue 11): a placeholder so that the tree compiles; issue 11 replaces it with the real class.
package com.jay.fragmentdemo2.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public GalleryAdapter(Context context, ArrayList<String> datas) {
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new RecyclerView.ViewHolder(new View(parent.getContext())) {
		};
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
	}

	@Override
	public int getItemCount() {
		return 0;
	}
}
