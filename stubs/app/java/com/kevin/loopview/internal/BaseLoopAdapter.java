/*
 * Stand-in for com.kevin.loopview.internal.BaseLoopAdapter, part of an outside image-loop library
 * that no registry serves. Written from the app's callers: the pager adapter of AdLoopView. It
 * repeats the data many times over so that the pager can keep going in either direction; each
 * page is an image loaded with Universal-Image-Loader, and a tap tells the listener the data index.
 */
package com.kevin.loopview.internal;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class BaseLoopAdapter extends PagerAdapter {

	/** Told of a tap on a page: position is the data index, realPosition the pager's page. */
	public interface OnItemClickListener {
		void onItemClick(PagerAdapter parent, View view, int position, int realPosition);
	}

	/** How many times the data repeats when there is more than one page. */
	private static final int REPEAT = 1000;

	private final LoopData mData;
	private OnItemClickListener mListener;

	public BaseLoopAdapter(LoopData data) {
		mData = data;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mListener = listener;
	}

	/** The page to start on: the first data item, in the middle of the repeats. */
	public int getStartPosition() {
		int size = mData.items.size();
		return size > 1 ? size * (REPEAT / 2) : 0;
	}

	@Override
	public int getCount() {
		int size = mData.items.size();
		return size > 1 ? size * REPEAT : size;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int realPosition) {
		final int position = realPosition % mData.items.size();
		ItemData item = mData.items.get(position);
		ImageView image = new ImageView(container.getContext());
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setBackgroundColor(Color.LTGRAY);
		image.setContentDescription(item.descText);
		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onItemClick(BaseLoopAdapter.this, v, position, realPosition);
				}
			}
		});
		container.addView(image);
		ImageLoader.getInstance().displayImage(item.imgUrl, image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
