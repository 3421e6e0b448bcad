// SKELETON (issue 8): a placeholder so that the tree compiles; issue 8 replaces it with the real class.
package com.brivarel.duobao.adapter;

import java.util.List;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.brivarel.bean.NewAddressItem;

public class AddNewAddressAdapter extends ArrayAdapter<NewAddressItem> {
	public AddNewAddressAdapter(Context context, int resource, List<NewAddressItem> objects) {
		super(context, resource, objects);
	}
}
