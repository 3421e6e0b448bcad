/*
 * Lets a header image stretch when the user pulls down while the scroll view sits at the top. The
 * first move at the top records the image's height and the touch's start. Later moves set the
 * height to the recorded height plus half the pull. Release or cancel restores the recorded height
 * and clears it. Without setImageView the view behaves as a plain ScrollView.
 */
package com.brivarel.duobao.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * A ScrollView whose header image (setImageView) stretches when the user pulls down at the top,
 * and goes back to its height on release.
 */
public class CustomScrollView extends ScrollView {
	private ImageView mImageView;
	private int mImageHeight;
	private float mStartY;

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageView(ImageView imageView) {
		mImageView = imageView;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mImageView != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				if (getScrollY() == 0) {
					if (mImageHeight == 0) {
						mImageHeight = mImageView.getHeight();
						mStartY = ev.getY();
					}
					// A finger 80px below the start gives a pull of 40px. Returning true consumes
					// the move, so the scroll view does not scroll while the image stretches.
					int pull = (int) (ev.getY() - mStartY) / 2;
					if (pull > 0) {
						setImageHeight(mImageHeight + pull);
						return true;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mImageHeight > 0) {
					setImageHeight(mImageHeight);
					mImageHeight = 0;
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	private void setImageHeight(int height) {
		ViewGroup.LayoutParams params = mImageView.getLayoutParams();
		params.height = height;
		mImageView.setLayoutParams(params);
	}
}
