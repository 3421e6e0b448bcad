/*
 * Binds each find-list entry to a row, reusing the row the list hands back or inflating a new one.
 * The picture loads through the shared ImageLoader with the app-wide options, and two text views
 * take the entry's name and content.
 */
package com.brivarel.duobao.adapter;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivarel.bean.FindItemInfo;
import com.brivarel.duobao.R;
import com.brivarel.duobao.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Rows of the find list (the layout given, category_list_item): the entry's picture, name and
 * content. A tap on a row is the list's own item click.
 */
public class CategoryAdapter extends ArrayAdapter<FindItemInfo> {
	/**
	 * Row layout id, kept for getView, which replaces ArrayAdapter's own row building.
	 */
	private int mResource;

	public CategoryAdapter(Context context, int resource, List<FindItemInfo> objects) {
		super(context, resource, objects);
		mResource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflating with attachToRoot false leaves placing the row to the list.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(mResource, parent, false);
		}
		FindItemInfo info = getItem(position);
		// The image view gets the current entry's URL on every call, so a recycled row shows this
		// entry's picture.
		ImageLoader.getInstance().displayImage(info.getImgurl(), (ImageView) convertView.findViewById(R.id.merchanise_img), ImageOptions.getOptions());
		((TextView) convertView.findViewById(R.id.merchanise_name)).setText(info.getName());
		((TextView) convertView.findViewById(R.id.merchanise_content)).setText(info.getContent());
		return convertView;
	}
}
