/*
 * Lists the participants of a period using a view-holder cache. The first time a row view is seen,
 * its five child views are looked up and stored in its tag, and later calls reuse them. Each call
 * then writes the participant's texts and starts the avatar load through the shared ImageLoader.
 */
package com.brivarel.duobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivarel.bean.JoinItem;
import com.brivarel.duobao.R;
import com.brivarel.duobao.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Who joined this period: avatar, nickname, city and IP, shares bought and when.
 */
public class JoinBuyItemsAdapter extends ArrayAdapter<JoinItem> {
	/**
	 * Row layout id, also passed to ArrayAdapter.
	 */
	private int resource;
	/**
	 * Inflater made once from the constructor's context, not once per row.
	 */
	private LayoutInflater mInflater;

	public JoinBuyItemsAdapter(Context context, int resource, List<JoinItem> objects) {
		super(context, resource, objects);
		this.resource = resource;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(resource, parent, false);
		}
		// A null tag marks a freshly inflated row; rows that already carry a holder skip the
		// findViewById lookups.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		if (holder == null) {
			holder = new ViewHolder();
			holder.userpic = (ImageView) convertView.findViewById(R.id.join_userpic);
			holder.usernick = (TextView) convertView.findViewById(R.id.join_usernick);
			holder.city = (TextView) convertView.findViewById(R.id.join_city);
			holder.buynum = (TextView) convertView.findViewById(R.id.join_buynum);
			holder.buytime = (TextView) convertView.findViewById(R.id.join_buytime);
			convertView.setTag(holder);
		}
		JoinItem item = getItem(position);
		holder.usernick.setText(item.getUsernick());
		holder.city.setText("(" + item.getCity() + " IP：" + item.getIp() + ")");
		holder.buynum.setText("参与了" + item.getBuynum() + "人次");
		holder.buytime.setText(item.getBuytime());
		ImageLoader.getInstance().displayImage(item.getUserpic(), holder.userpic, ImageOptions.getOptions());
		return convertView;
	}

	/**
	 * Cached child views of one row, stored as that row's tag.
	 */
	private static class ViewHolder {
		ImageView userpic;
		TextView usernick;
		TextView city;
		TextView buynum;
		TextView buytime;
	}
}
