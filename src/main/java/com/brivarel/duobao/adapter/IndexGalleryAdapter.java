// SKELETON (issue 6): a placeholder so that the tree compiles; issue 6 replaces it with the real class.
package com.brivarel.duobao.adapter;

import java.util.List;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.brivarel.bean.ItemListMerchandise;

public class IndexGalleryAdapter extends ArrayAdapter<ItemListMerchandise> {
	public IndexGalleryAdapter(Context context, int resource, List<ItemListMerchandise> objects) {
		super(context, resource, objects);
	}
}
