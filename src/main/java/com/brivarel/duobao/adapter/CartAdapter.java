/*
 * Binds each GoodsInCartItem to a row whose views are cached in a ViewHolder, and sets the click
 * listeners again on every call so a recycled row acts on its current item. Amounts are changed on
 * the item itself, then the list is redrawn and the owner is told through CartInterface; the
 * edit-mode flag is one field for all rows, applied in each getView.
 */
package com.brivarel.duobao.adapter;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivarel.bean.GoodsInCartItem;
import com.brivarel.duobao.BaseApplication;
import com.brivarel.duobao.R;
import com.brivarel.duobao.kappainterface.CartInterface;
import com.brivarel.duobao.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The cart's rows: picture, title, the amount in 夺宝币 with minus/plus, and the check box shown in
 * edit mode. Plus goes through BaseApplication.addGoodsIntoCart, so it stops where the cart's rule
 * stops; minus goes down by the same step (10 for ten-yuan goods, else 1) but not below one step.
 * A change of amount is told through onCallBackForMoney(delta), a change of check through onCallBack().
 */
public class CartAdapter extends ArrayAdapter<GoodsInCartItem> {
	private int resource;
	private CartInterface cartInterface;
	private boolean imageButtonVisible = false;

	public CartAdapter(Context context, int resource, List<GoodsInCartItem> objects, CartInterface cartInterface) {
		super(context, resource, objects);
		this.resource = resource;
		this.cartInterface = cartInterface;
	}

	/** Shows (edit mode) or hides every row's check box. */
	public void setImageButtonVisible(boolean visible) {
		// Redraws all rows so the flag reaches rows already on screen.
		imageButtonVisible = visible;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
			holder = new ViewHolder();
			holder.checkbox = (ImageView) convertView.findViewById(R.id.cart_checkbox);
			holder.img = (ImageView) convertView.findViewById(R.id.cart_goods_img);
			holder.title = (TextView) convertView.findViewById(R.id.cart_goods_title);
			holder.moneys = (TextView) convertView.findViewById(R.id.cart_moneys);
			holder.minus = (Button) convertView.findViewById(R.id.cart_minus);
			holder.plus = (Button) convertView.findViewById(R.id.cart_plus);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final GoodsInCartItem item = getItem(position);
		ImageLoader.getInstance().displayImage(item.getImgUrl(), holder.img, ImageOptions.getOptions());
		holder.title.setText(item.getTitle());
		holder.moneys.setText(String.valueOf(item.getMoneys()));
		holder.checkbox.setVisibility(imageButtonVisible ? View.VISIBLE : View.GONE);
		// The image follows item.isCheck, so a recycled row shows this item's state, not that of
		// the item it showed before.
		holder.checkbox.setBackgroundResource(item.isCheck() ? R.drawable.ic_radius_checkbox_checked : R.drawable.ic_radius_checkbox);
		holder.checkbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the flag on the item itself, so the choice survives the row being
				// recycled.
				item.setCheck(!item.isCheck());
				notifyDataSetChanged();
				cartInterface.onCallBack();
			}
		});
		holder.plus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The delta is measured from before and after, so an add the cart refuses gives 0
				// and changeMoneys does nothing.
				int before = item.getMoneys();
				BaseApplication.getInstance().addGoodsIntoCart(item);
				changeMoneys(item.getMoneys() - before);
			}
		});
		holder.minus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int step = "1".equals(item.getIsten()) ? 10 : 1;
				// Example: with isten "1" and 20, 20-10=10 is at least 10, so it drops to 10; at
				// 10, 0 is below 10, so it stays. Otherwise the step is 1 and the amount stops at
				// 1.
				if (item.getMoneys() - step >= step) {
					item.setMoneys(item.getMoneys() - step);
					changeMoneys(-step);
				}
			}
		});
		return convertView;
	}

	private void changeMoneys(int delta) {
		// A zero delta skips both the redraw and the callback.
		if (delta != 0) {
			notifyDataSetChanged();
			cartInterface.onCallBackForMoney(delta);
		}
	}

	/**
	 * Created once per inflated row and kept in its tag, so the view lookups run only on
	 * inflation.
	 */
	private static class ViewHolder {
		ImageView checkbox;
		ImageView img;
		TextView title;
		TextView moneys;
		Button minus;
		Button plus;
	}
}
