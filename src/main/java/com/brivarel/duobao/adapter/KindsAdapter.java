/*
 * Shows each KindItem as a row from layout_price_kind, with its name and an image loaded by the
 * shared ImageLoader. getView reuses a recycled row and the ViewHolder cached in its tag, then
 * rebinds the text, image and listeners for the item at that position. Tapping the row opens
 * RectGoodsActivity for that kind. A private helper turns a seconds timestamp into a relative-age
 * label.
 */
package com.brivarel.duobao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivarel.bean.KindItem;
import com.brivarel.duobao.R;
import com.brivarel.duobao.activity.RectGoodsActivity;
import com.brivarel.duobao.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class KindsAdapter extends ArrayAdapter<KindItem> {
	private Context context;
	private LayoutInflater mInflater;

	public KindsAdapter(Context context, int textViewResourceId, List<KindItem> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_price_kind, parent, false);
		}
		// The holder is kept in the view's tag, so findViewById runs once per inflated row; a
		// recycled row returns its holder and skips the lookups.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		if (holder == null) {
			holder = new ViewHolder();

			holder.menu_kind_qtjp = (RelativeLayout) convertView.findViewById(R.id.menu_kind_qtjp);
			holder.price_kind_icon = (ImageView) convertView.findViewById(R.id.price_kind_icon);
			holder.price_kind_name = (TextView) convertView.findViewById(R.id.price_kind_name);

			convertView.setTag(holder);
		}
		final KindItem kindItem = getItem(position);

		holder.price_kind_name.setText(kindItem.getName());

		ImageLoader.getInstance().displayImage(kindItem.getImgurl(), holder.price_kind_icon, ImageOptions.getOptions());

		// This listener does nothing, but setting it still marks the icon clickable.
		holder.price_kind_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});

		// Listeners are set again on each bind so they capture the current kindItem; otherwise a
		// recycled row would open the item it showed before.
		holder.menu_kind_qtjp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(getContext(), RectGoodsActivity.class);
			intent.putExtra("id", kindItem.getId());
			intent.putExtra("name", kindItem.getName());

				getContext().startActivity(intent);

			}
		});

		return convertView;
	}

	private static class ViewHolder {
		RelativeLayout menu_kind_qtjp;
		ImageView price_kind_icon;
		TextView price_kind_name;
	}

	@SuppressLint("SimpleDateFormat")
	private String jisuan(String shijianchuo) {
		long time = 0;
		Date newdate;
		try {
			time = Long.parseLong(shijianchuo) * 1000;
		} catch (Exception e) {
			System.out.println("String转换Long错误，请确认数据可以转换！");
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		StringBuffer sb = null;

		try {
		// Formatting and reparsing at second precision drops the milliseconds from both dates, so
		// diff is a whole number of seconds.
		newdate = format.parse(format.format(new Date()));// 字符串转换成Date类

		Date d1 = format.parse(format.format(time));// 将时间戳转换为字符串类型的时间；再转换为Date类

		long diff = newdate.getTime() - d1.getTime();
		// 计算差多少天
		long days = diff / (1000 * 60 * 60 * 24);
		long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
		// 计算差多少小时
		long hour = diff / (1000 * 60 * 60) - days * 24;
		// 计算差多少分钟
		long minute = diff / (1000 * 60) - days * 24 * 60 - hour * 60;
		// 计算差多少秒
		long second = diff / 1000 - days * 24 * 60 * 60 - hour * 60 * 60 - minute * 60;

		sb = new StringBuffer();
		// A future timestamp gives a negative diff, every part truncates to zero or below, and the
		// label falls through to 刚刚.
		if (days > 0) {
			sb.append(days + "天前");
		} else if (hours > 0) {
			sb.append(hours + "小时前");
		} else if (minute > 0) {
			sb.append(minute + "分钟前");
		} else {
			sb.append("刚刚");
		}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * Reads the string through the context passed in, not the stored field.
	 */
	String getStrng(Context context, int rid) {
		return context.getResources().getString(rid);
	}

}
