/*
 * Binds each NewAddressItem to a row, inflating the row layout once and reusing it when the list
 * recycles views.
 */
package com.brivarel.duobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brivarel.bean.NewAddressItem;
import com.brivarel.duobao.R;

import java.util.List;

/**
 * The shipping addresses, one row each: receiver, mobile and the address.
 */
public class AddNewAddressAdapter extends ArrayAdapter<NewAddressItem> {
	private int resource;

	public AddNewAddressAdapter(Context context, int resource, List<NewAddressItem> objects) {
		super(context, resource, objects);
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with attachToRoot false, because the list adds the row itself.
			convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
		}
		// All three texts are set on every call, so a recycled row does not keep the previous
		// address; city and isdefault are not shown.
		NewAddressItem item = getItem(position);
		((TextView) convertView.findViewById(R.id.ship_address_name)).setText(item.getReceiver());
		((TextView) convertView.findViewById(R.id.ship_address_mobile)).setText(item.getMobile());
		((TextView) convertView.findViewById(R.id.ship_address_detail)).setText(item.getDetailedAddress());
		return convertView;
	}
}
