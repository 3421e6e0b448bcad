/*
 * Backs the share-writing grid from the static BitmapCompress.bmp list, so each refresh shows
 * whatever that list holds. The last position is always the add cell.
 */
package com.lanlador.etdemo.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivarel.duobao.R;
import com.lanlador.etdemo.share.utils.BitmapCompress;

/**
 * The pictures picked for a share (BitmapCompress.bmp), then one cell to add pictures.
 */
public class UpLoadGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	public UpLoadGridAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The extra position is the add cell, so an empty list still shows one cell.
		return BitmapCompress.bmp.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// The add cell has no item, hence null.
		return position < BitmapCompress.bmp.size() ? BitmapCompress.bmp.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.item_upload_grid, parent, false);
		ImageView image = (ImageView) convertView.findViewById(R.id.item_grid_image);
		TextView add = (TextView) convertView.findViewById(R.id.item_grid_add);
		// Both the bitmap and the add label are set on every bind, so a reused add cell never
		// keeps an old picture.
		boolean picture = position < BitmapCompress.bmp.size();
		image.setImageBitmap(picture ? BitmapCompress.bmp.get(position) : null);
		add.setVisibility(picture ? View.GONE : View.VISIBLE);
		return convertView;
	}
}
