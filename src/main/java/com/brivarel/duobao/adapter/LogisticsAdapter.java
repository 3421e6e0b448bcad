// SKELETON (issue 8): a placeholder so that the tree compiles; issue 8 replaces it with the real class.
package com.brivarel.duobao.adapter;

import java.util.List;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.brivarel.duobao.entity.LogisticsInfo;

public class LogisticsAdapter extends ArrayAdapter<LogisticsInfo> {
	public LogisticsAdapter(List<LogisticsInfo> list, Context context) {
		super(context, 0, list);
	}
}
