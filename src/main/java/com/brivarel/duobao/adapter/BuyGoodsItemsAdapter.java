// SKELETON (issue 7): a placeholder so that the tree compiles; issue 7 replaces it with the real class.
package com.brivarel.duobao.adapter;

import java.util.List;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.brivarel.bean.BuyGoodsItem;

public class BuyGoodsItemsAdapter extends ArrayAdapter<BuyGoodsItem> {
	public BuyGoodsItemsAdapter(Context context, int resource, List<BuyGoodsItem> objects) {
		super(context, resource, objects);
	}
}
