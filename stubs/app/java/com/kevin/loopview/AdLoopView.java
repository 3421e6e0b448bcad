/*
 * Stand-in for com.kevin.loopview.AdLoopView, an outside auto-scrolling image pager that no
 * registry serves. Written from the app's callers: a ViewPager over LoopData that turns to the
 * next page every interval on its own (from refreshData on, while it is attached and not being
 * dragged), each turn taking the scroll duration, and tells the click listener the data index.
 */
package com.kevin.loopview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.kevin.loopview.internal.BaseLoopAdapter;
import com.kevin.loopview.internal.LoopData;

public class AdLoopView extends FrameLayout {

	private final ViewPager mPager;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private LoopData mLoopData = new LoopData();
	private BaseLoopAdapter mAdapter;
	private BaseLoopAdapter.OnItemClickListener mListener;
	private long mInterval = 3000;
	private long mScrollDuration = 500;
	private boolean mLooping;
	private int mDragged;
	private boolean mTurning;

	private final Runnable mTurn = new Runnable() {

		@Override
		public void run() {
			if (mLooping) {
				showNextPage();
				mHandler.postDelayed(this, mInterval);
			}
		}
	};

	public AdLoopView(Context context) {
		this(context, null);
	}

	public AdLoopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPager = new ViewPager(context);
		addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
				// A finger on the pager holds the loop; letting go starts it again.
				if (state == ViewPager.SCROLL_STATE_DRAGGING && !mTurning) {
					stopLoop();
				} else if (state == ViewPager.SCROLL_STATE_IDLE && !mLooping) {
					startLoop();
				}
			}
		});
	}

	/** Shows these pages from the first one and starts turning them. */
	public void refreshData(LoopData loopData) {
		stopLoop();
		mLoopData = loopData;
		mAdapter = new BaseLoopAdapter(loopData);
		mAdapter.setOnItemClickListener(mListener);
		mPager.setAdapter(mAdapter);
		mPager.setCurrentItem(mAdapter.getStartPosition(), false);
		startLoop();
	}

	public LoopData getLoopData() {
		return mLoopData;
	}

	/** How long one page turn takes, in milliseconds. */
	public void setScrollDuration(long duration) {
		mScrollDuration = duration;
	}

	/** How long each page stays before the next one, in milliseconds. */
	public void setInterval(long interval) {
		mInterval = interval;
		if (mLooping) {
			stopLoop();
			startLoop();
		}
	}

	public void setOnClickListener(BaseLoopAdapter.OnItemClickListener listener) {
		mListener = listener;
		if (mAdapter != null) {
			mAdapter.setOnItemClickListener(listener);
		}
	}

	private void startLoop() {
		if (!mLooping && mAdapter != null && mAdapter.getCount() > 1 && isAttachedToWindow()) {
			mLooping = true;
			mHandler.postDelayed(mTurn, mInterval);
		}
	}

	private void stopLoop() {
		mLooping = false;
		mHandler.removeCallbacks(mTurn);
	}

	/** Drags the pager one page width over the scroll duration, so the turn takes that long. */
	private void showNextPage() {
		final int width = mPager.getWidth();
		mTurning = true;
		if (width == 0 || !mPager.beginFakeDrag()) {
			mPager.setCurrentItem(mPager.getCurrentItem() + 1, true);
			mTurning = false;
			return;
		}
		mDragged = 0;
		ValueAnimator turn = ValueAnimator.ofInt(0, width);
		turn.setDuration(mScrollDuration);
		turn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (Integer) animation.getAnimatedValue();
				if (mPager.isFakeDragging()) {
					mPager.fakeDragBy(mDragged - value);
				}
				mDragged = value;
			}
		});
		turn.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				if (mPager.isFakeDragging()) {
					mPager.endFakeDrag();
				}
				mTurning = false;
			}
		});
		turn.start();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startLoop();
	}

	@Override
	protected void onDetachedFromWindow() {
		stopLoop();
		super.onDetachedFromWindow();
	}
}
