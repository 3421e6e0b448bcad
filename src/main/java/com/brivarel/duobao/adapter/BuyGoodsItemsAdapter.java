/*
 * Binds each BuyGoodsItem of an order to a row, reusing recycled rows and resetting all three
 * texts each time.
 */
package com.brivarel.duobao.adapter;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brivarel.bean.BuyGoodsItem;
import com.brivarel.duobao.R;

/**
 * The lines of an order (getPayState.ashx): title, period, shares bought and their money.
 */
public class BuyGoodsItemsAdapter extends ArrayAdapter<BuyGoodsItem> {
	private int resource;

	public BuyGoodsItemsAdapter(Context context, int resource, List<BuyGoodsItem> objects) {
		super(context, resource, objects);
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only when the list offers no row to reuse.
			convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
		}
		// Example: buynum "2" and money "20" give "参与2人次，20夺宝币"; a null value there shows as
		// "null" through string concatenation, while a null title leaves the title empty.
		BuyGoodsItem item = getItem(position);
		((TextView) convertView.findViewById(R.id.buy_goods_title)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.buy_goods_period)).setText("期号：" + item.getPeriod());
		((TextView) convertView.findViewById(R.id.buy_goods_buynum)).setText("参与" + item.getBuynum() + "人次，" + item.getMoney() + "夺宝币");
		return convertView;
	}
}
