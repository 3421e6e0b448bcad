// SKELETON (issue 8): a placeholder so that the tree compiles; issue 8 replaces it with the real class.
package com.brivarel.duobao.adapter;

import java.util.List;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.brivarel.bean.Buylist;

public class GrabGoodsItemsAdapter extends ArrayAdapter<Buylist> {
	public GrabGoodsItemsAdapter(Context context, int resource, List<Buylist> objects) {
		super(context, resource, objects);
	}
}
