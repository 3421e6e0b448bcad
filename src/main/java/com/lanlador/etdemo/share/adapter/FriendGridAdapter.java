// SKELETON (issue 9): a placeholder so that the tree compiles; issue 9 replaces it with the real class.
package com.lanlador.etdemo.share.adapter;

import java.util.List;

import android.app.Activity;
import android.widget.ArrayAdapter;

public class FriendGridAdapter extends ArrayAdapter<String> {
	public FriendGridAdapter(Activity context, List<String> list, String h5url) {
		super(context, 0, list);
	}
}
