// SKELETON (issue 5): a placeholder so that the tree compiles; issue 5 replaces it with the real class.
package com.brivarel.duobao.adapter;

import java.util.List;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.brivarel.bean.JoinItem;

public class JoinBuyItemsAdapter extends ArrayAdapter<JoinItem> {
	public JoinBuyItemsAdapter(Context context, int resource, List<JoinItem> objects) {
		super(context, resource, objects);
	}
}
