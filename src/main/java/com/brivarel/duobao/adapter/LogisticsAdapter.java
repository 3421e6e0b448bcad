/*
 * Fills one fixed-layout row per delivery step with the step's text and its time, reusing rows the
 * list passes back.
 */
package com.brivarel.duobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brivarel.duobao.R;
import com.brivarel.duobao.entity.LogisticsInfo;

import java.util.List;

/**
 * The delivery steps of a prize, one row each: what happened and when.
 */
public class LogisticsAdapter extends ArrayAdapter<LogisticsInfo> {

	/**
	 * The row layout is fixed, so callers pass only the steps and a context; the list comes first,
	 * unlike ArrayAdapter's own argument order.
	 */
	public LogisticsAdapter(List<LogisticsInfo> list, Context context) {
		super(context, R.layout.layout_logistics_item, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_logistics_item, parent, false);
		}
		// Both texts are set on each call, so a reused row never keeps an older step.
		LogisticsInfo info = getItem(position);
		((TextView) convertView.findViewById(R.id.logistics_info)).setText(info.getInfo());
		((TextView) convertView.findViewById(R.id.logistics_time)).setText(info.getDateTime());
		return convertView;
	}
}
