/*
 * Builds the title bar entirely in code: a red background, a centered white 18sp title, and two
 * side image views. The side views start gone and appear once a setter gives them an image and a
 * click listener.
 */
package com.brivarel.duobao.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivarel.duobao.R;

/**
 * The title bar of the tab screens: a title in the middle, and an image button at each side that
 * shows only once set.
 */
public class SystemTitle extends RelativeLayout {
	private final TextView mTitle;
	private final ImageView mLeft;
	private final ImageView mRight;

	public SystemTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(R.color.red);
		mTitle = new TextView(context);
		mTitle.setTextColor(getResources().getColor(R.color.white));
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		mTitle.setGravity(Gravity.CENTER);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params.addRule(CENTER_IN_PARENT);
		addView(mTitle, params);
		mLeft = addSideImage(ALIGN_PARENT_LEFT);
		mRight = addSideImage(ALIGN_PARENT_RIGHT);
	}

	private ImageView addSideImage(int side) {
		ImageView image = new ImageView(getContext());
		// 10dp side padding converted to pixels, for example 20px at density 2.
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		image.setPadding(padding, 0, padding, 0);
		// Gone rather than invisible, so an unset side takes no space.
		image.setVisibility(View.GONE);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params.addRule(side);
		addView(image, params);
		return image;
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

	/**
	 * Sets the left image. A null listener leaves the image shown but with no click action.
	 */
	public void setLeftLl(int resId, View.OnClickListener listener) {
		setSideImage(mLeft, resId, listener);
	}

	public void setRightImage(int resId, View.OnClickListener listener) {
		setSideImage(mRight, resId, listener);
	}

	/**
	 * Shared by both sides: image, listener and visibility are set together. Once a side is shown,
	 * no call in this class hides it again.
	 */
	private static void setSideImage(ImageView image, int resId, View.OnClickListener listener) {
		image.setImageResource(resId);
		image.setOnClickListener(listener);
		image.setVisibility(View.VISIBLE);
	}
}
