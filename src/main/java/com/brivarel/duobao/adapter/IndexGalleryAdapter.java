package com.brivarel.duobao.adapter;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivarel.bean.ItemListMerchandise;
import com.brivarel.bean.ItemMerchandise;
import com.brivarel.duobao.R;
import com.brivarel.duobao.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Rows of ItemListMerchandise, each a pair of goods side by side in the layout given (the pair
 * layout jinriremen_gridviewr): picture and title of the left and of the right goods. A half the
 * pair lacks stays empty.
 */
public class IndexGalleryAdapter extends ArrayAdapter<ItemListMerchandise> {
	private int mResource;

	public IndexGalleryAdapter(Context context, int resource, List<ItemListMerchandise> objects) {
		super(context, resource, objects);
		mResource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(mResource, parent, false);
		}
		ItemListMerchandise pair = getItem(position);
		bind(convertView, R.id.index_gallery_item_imagel, R.id.titlel, pair.getListMerchandisel());
		bind(convertView, R.id.index_gallery_item_imager, R.id.titler, pair.getListMerchandiser());
		return convertView;
	}

	private static void bind(View row, int imageId, int titleId, ItemMerchandise goods) {
		ImageLoader.getInstance().displayImage(goods == null ? null : goods.getImgurl(), (ImageView) row.findViewById(imageId), ImageOptions.getOptions());
		((TextView) row.findViewById(titleId)).setText(goods == null ? "" : goods.getTitle());
	}
}
