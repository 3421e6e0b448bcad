// SKELETON (issue 7): a placeholder so that the tree compiles; issue 7 replaces it with the real class.
package com.brivarel.duobao.adapter;

import java.util.List;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.brivarel.bean.GoodsInCartItem;
import com.brivarel.duobao.kappainterface.CartInterface;

public class CartAdapter extends ArrayAdapter<GoodsInCartItem> {
	public CartAdapter(Context context, int resource, List<GoodsInCartItem> objects, CartInterface cartInterface) {
		super(context, resource, objects);
	}

	public void setImageButtonVisible(boolean visible) {
	}
}
