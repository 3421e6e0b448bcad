// SKELETON (issue 8): a placeholder so that the tree compiles; issue 8 replaces it with the real class.
package com.brivarel.duobao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CustomNodeListView extends ListView {
	public CustomNodeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
