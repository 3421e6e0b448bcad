package com.brivarel.duobao.adapter;

import android.content.Context;

import com.brivarel.bean.Buylist;

import java.util.List;

/**
 * The buys beside a list of lucky numbers; rows as in GrabGoodsItemsAdapter.
 */
public class GrabTALuckCodeItemsAdapter extends GrabGoodsItemsAdapter {

	public GrabTALuckCodeItemsAdapter(Context context, int resource, List<Buylist> objects) {
		super(context, resource, objects);
	}
}
