package com.lanlador.etdemo.share.adapter;

import java.util.List;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brivarel.duobao.R;
import com.brivarel.duobao.utils.ImageOptions;
import com.lanlador.etdemo.share.utils.SysUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The pictures of one share in FriendListAdapter's grid: square cells as wide as a grid column.
 * h5url is the share's details link; the row's own tap opens it.
 */
public class FriendGridAdapter extends BaseAdapter {
	private Activity context;
	private List<String> list;
	private int wh;

	public FriendGridAdapter(Activity context, List<String> list, String h5url) {
		this.context = context;
		this.list = list;
		// the same cell size as FriendListAdapter's
		wh = (SysUtils.getScreenWidth(context) - SysUtils.Dp2Px(context, 99)) / 3;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = (ImageView) convertView;
		if (image == null) {
			image = new ImageView(context);
			image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, wh));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setBackgroundResource(R.color.light_gray);
		}
		ImageLoader.getInstance().displayImage(list.get(position), image, ImageOptions.getOptions());
		return image;
	}
}
