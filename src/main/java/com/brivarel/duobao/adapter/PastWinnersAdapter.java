/*
 * Shows each PastWinerItem as a row from past_result_item, with the winner's nick, city, user id,
 * lucky number, buy count and picture. getView reuses a recycled row and the ViewHolder cached in
 * its tag, then sets every field again, so nothing from the item the row showed before remains.
 * The picture loads through the shared ImageLoader with the common display options. A private
 * helper turns a seconds timestamp into a relative-age label.
 */
package com.brivarel.duobao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivarel.bean.PastWinerItem;
import com.brivarel.duobao.R;
import com.brivarel.duobao.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PastWinnersAdapter extends ArrayAdapter<PastWinerItem> {
	private Context context;
	private LayoutInflater mInflater;

	public PastWinnersAdapter(Context context, int textViewResourceId, List<PastWinerItem> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.past_result_item, parent, false);
		}
		// A row inflated here has no tag until the block below stores one, so the view lookups run
		// once per row.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		if (holder == null) {
			holder = new ViewHolder();

			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.winner = (TextView) convertView.findViewById(R.id.winner);
			holder.weizhi = (TextView) convertView.findViewById(R.id.weizhi);
			holder.userid = (TextView) convertView.findViewById(R.id.userid);

			holder.luckcode = (TextView) convertView.findViewById(R.id.luckcode);
			holder.jointimes = (TextView) convertView.findViewById(R.id.jointimes);

			convertView.setTag(holder);
		}
		// getItem reads the list handed to the constructor, so position must be within its current
		// size.
		final PastWinerItem pastResultItem = getItem(position);

		holder.winner.setText(pastResultItem.getUsernick());
		holder.weizhi.setText(pastResultItem.getCity());
		holder.userid.setText(pastResultItem.getUserid());
		holder.luckcode.setText(pastResultItem.getLucknumber());
		holder.jointimes.setText(pastResultItem.getBuynum());

		ImageLoader.getInstance().displayImage(pastResultItem.getUserpic(), holder.img, ImageOptions.getOptions());

		// This listener does nothing, but setting it still marks the picture clickable.
		holder.img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
		return convertView;
	}

	private static class ViewHolder {
	
		ImageView img;
		TextView winner;
		TextView weizhi;
		TextView userid;
		TextView luckcode;
		TextView jointimes;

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
		// Round-tripping through the second-precision format cuts milliseconds off both dates
		// before they are subtracted.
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
	 * Looks up a string resource through the given context.
	 */
	String getStrng(Context context, int rid) {
		return context.getResources().getString(rid);
	}

}
