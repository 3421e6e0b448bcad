/*
 * Shows each RectGoodsItem as a row from layout_rect_goods_item, with its title, total price and
 * remaining count, plus an image from the shared ImageLoader. getView reuses a recycled row and
 * the ViewHolder in its tag, then rebinds text and three listeners. Tapping the row opens
 * GoodsDetailActivity by priceid. The add button copies the item into a GoodsInCartItem, stores it
 * in the BaseApplication singleton, broadcasts "add_new_message" and shows a success HUD. A
 * private helper turns a seconds timestamp into a relative-age label.
 */
package com.brivarel.duobao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlador.easytools.dialog.bigkoo.SVProgressHUD;
import com.brivarel.bean.GoodsInCartItem;
import com.brivarel.bean.RectGoodsItem;
import com.brivarel.duobao.BaseApplication;
import com.brivarel.duobao.R;
import com.brivarel.duobao.activity.GoodsDetailActivity;
import com.brivarel.duobao.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RectGoodsAdapter extends ArrayAdapter<RectGoodsItem> {
	private Context context;
	private LayoutInflater mInflater;

	public RectGoodsAdapter(Context context, int textViewResourceId, List<RectGoodsItem> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_rect_goods_item, parent, false);
		}
		// A row inflated here has no tag yet, so the holder lookups run once and later rebinds
		// reuse them.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		if (holder == null) {
			holder = new ViewHolder();

			holder.menu_kind_qtjp = (RelativeLayout) convertView.findViewById(R.id.menu_kind_qtjp);
			holder.goods_img = (ImageView) convertView.findViewById(R.id.goods_img);
			holder.goods_add_cart=(Button)convertView.findViewById(R.id.goods_add_cart);
			holder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
			holder.goods_total = (TextView) convertView.findViewById(R.id.goods_total);
			holder.goods_remain = (TextView) convertView.findViewById(R.id.goods_remain);

			convertView.setTag(holder);
		}
		final RectGoodsItem rectGoodsItem = getItem(position);

		holder.goods_name.setText(rectGoodsItem.getTitle());
		holder.goods_total.setText(rectGoodsItem.getAllprice());
		Integer.parseInt(rectGoodsItem.getAllprice());
		// Remaining count is allprice minus buynum, both parsed as int: allprice "100" and buynum
		// "37" show 63. A value that is not an integer throws NumberFormatException.
		holder.goods_remain.setText(Integer.parseInt(rectGoodsItem.getAllprice()) - Integer.parseInt(rectGoodsItem.getBuynum()) + "");

		ImageLoader.getInstance().displayImage(rectGoodsItem.getImgurl(), holder.goods_img, ImageOptions.getOptions());
	

		holder.goods_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});

		// The item is read with getItem(position) at click time, so the extra comes from whatever
		// sits at that position then.
		holder.menu_kind_qtjp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
				intent.putExtra("priceid", getItem(position).getPriceid());

				getContext().startActivity(intent);

			}
		});
	
	
		
		// Builds a new cart entry from the row's fields with check set to false; the cart's buynum
		// is copied from the item's buynum.
		holder.goods_add_cart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				RectGoodsItem acount = getItem(position);
				GoodsInCartItem mCartItem = new GoodsInCartItem();
				mCartItem.setPriceid(acount.getPriceid());
				mCartItem.setBuynum(acount.getBuynum());
				mCartItem.setImgUrl(acount.getImgurl());
				mCartItem.setTitle(acount.getTitle());
				mCartItem.setAllprice(acount.getAllprice());
				mCartItem.setIsten(acount.getIsten());
				mCartItem.setCheck(false);
			// The cart lives in the application singleton, so every screen sees the same cart
			// after this call.
			BaseApplication.getInstance().addGoodsIntoCart(mCartItem);
				// 通知购物车有新商品加入
				Intent mIntent = new Intent("add_new_message");
				// Only receivers registered for the "add_new_message" action get this broadcast.
				getContext().sendBroadcast(mIntent);
				
				SVProgressHUD.showSuccessWithStatus(getContext(), "恭喜，成功加入购物车！");

			}
		});
	
	
	
	
		return convertView;
	}

	private static class ViewHolder {
		RelativeLayout menu_kind_qtjp;
		ImageView goods_img;
		Button goods_add_cart;
		TextView goods_name;
		TextView goods_total;
		TextView goods_remain;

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
		// Formatting and reparsing at second precision trims milliseconds from both ends before
		// diff is taken.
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

	String getStrng(Context context, int rid) {
		// Looks up a string resource through the context argument.
		return context.getResources().getString(rid);
	}

}
