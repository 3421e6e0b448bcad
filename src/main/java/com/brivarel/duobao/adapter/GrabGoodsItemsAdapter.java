/*
 * Shows one buy record per row, reusing rows the list hands back. Each row shows the record's time
 * and a share-count sentence built around its buy number.
 */
package com.brivarel.duobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brivarel.bean.Buylist;
import com.brivarel.duobao.R;

import java.util.List;

/**
 * The user's buys of one period, one row each: when, and how many shares (人次).
 */
public class GrabGoodsItemsAdapter extends ArrayAdapter<Buylist> {
	private int resource;

	public GrabGoodsItemsAdapter(Context context, int resource, List<Buylist> objects) {
		super(context, resource, objects);
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
		}
		// Both texts are set on every call, so a reused row never shows the previous record. For
		// example, a buy number of 3 reads 参与了3人次.
		Buylist buy = getItem(position);
		((TextView) convertView.findViewById(R.id.grab_buy_time)).setText(buy.getBuytime());
		((TextView) convertView.findViewById(R.id.grab_buy_num)).setText("参与了" + buy.getBuynum() + "人次");
		return convertView;
	}
}
