// SKELETON (issue 9): a placeholder so that the tree compiles; issue 9 replaces it with the real class.
package com.lanlador.etdemo.share.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

public class UpLoadGridAdapter extends ArrayAdapter<String> {
	public UpLoadGridAdapter(Context context) {
		super(context, 0);
	}
}
