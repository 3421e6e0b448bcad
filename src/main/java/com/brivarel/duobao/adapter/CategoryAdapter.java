// SKELETON (issue 6): a placeholder so that the tree compiles; issue 6 replaces it with the real class.
package com.brivarel.duobao.adapter;

import java.util.List;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.brivarel.bean.FindItemInfo;

public class CategoryAdapter extends ArrayAdapter<FindItemInfo> {
	public CategoryAdapter(Context context, int resource, List<FindItemInfo> objects) {
		super(context, resource, objects);
	}
}
