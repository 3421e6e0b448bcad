/*
 * Stand-in for me.kapamaxwin.view.KapaXListView, an outside pull-to-refresh list that no registry
 * serves. Written from the app's callers: a ListView that adds ONE header row of its own (pull it
 * down past its height and release to refresh) and a footer row shown when pull-load is enabled
 * (tap it, or scroll to the end of the list, to load more). Header and footer are plain TextViews.
 */
package me.kapamaxwin.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class KapaXListView extends ListView implements AbsListView.OnScrollListener {

	/** Told when the user asks for a refresh (pull down) or for more rows (footer). */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** The pull distance counts for this much less than the finger's move. */
	private static final float PULL_RESISTANCE = 1.8f;

	private LinearLayout mHeaderBox;
	private TextView mHeaderText;
	private TextView mFooterText;
	private IXListViewListener mListener;
	private int mHeaderHeight;
	private boolean mPullLoad;
	private boolean mRefreshing;
	private boolean mLoading;
	private String mRefreshTime;
	private float mLastY = -1;

	public KapaXListView(Context context) {
		super(context);
		init(context);
	}

	public KapaXListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public KapaXListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mHeaderHeight = (int) (56 * getResources().getDisplayMetrics().density + 0.5f);
		// The header box wraps its text, whose height is what has been pulled down so far.
		mHeaderBox = new LinearLayout(context);
		mHeaderText = new TextView(context);
		mHeaderText.setGravity(Gravity.CENTER);
		mHeaderText.setTextColor(Color.GRAY);
		mHeaderBox.addView(mHeaderText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(mHeaderBox, null, false);

		LinearLayout footerBox = new LinearLayout(context);
		mFooterText = new TextView(context);
		mFooterText.setGravity(Gravity.CENTER);
		mFooterText.setTextColor(Color.GRAY);
		mFooterText.setVisibility(View.GONE);
		mFooterText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footerBox.addView(mFooterText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mHeaderHeight));
		addFooterView(footerBox, null, false);
		super.setOnScrollListener(this);
		showHeaderState();
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	/** Shows the load-more footer (true) or hides it (false). */
	public void setPullLoadEnable(boolean enable) {
		mPullLoad = enable;
		if (!enable) {
			mLoading = false;
		}
		mFooterText.setVisibility(enable ? View.VISIBLE : View.GONE);
		mFooterText.setText("查看更多");
	}

	/** Ends a refresh: the header folds away. */
	public void stopRefresh() {
		if (mRefreshing) {
			mRefreshing = false;
			setHeaderVisibleHeight(0);
		}
	}

	/** Ends a load: the footer offers more again. */
	public void stopLoadMore() {
		if (mLoading) {
			mLoading = false;
			mFooterText.setText("查看更多");
		}
	}

	/** The time of the last refresh, shown in the header. */
	public void setRefreshTime(String time) {
		mRefreshTime = time;
		showHeaderState();
	}

	private int getHeaderVisibleHeight() {
		return mHeaderText.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderText.getLayoutParams();
		lp.height = Math.max(0, height);
		mHeaderText.setLayoutParams(lp);
		showHeaderState();
	}

	private void showHeaderState() {
		String state;
		if (mRefreshing) {
			state = "正在刷新";
		} else if (getHeaderVisibleHeight() > mHeaderHeight) {
			state = "松开刷新";
		} else {
			state = "下拉刷新";
		}
		mHeaderText.setText(mRefreshTime == null ? state : state + "\n上次更新：" + mRefreshTime);
	}

	private void startLoadMore() {
		if (!mPullLoad || mLoading || mRefreshing) {
			return;
		}
		mLoading = true;
		mFooterText.setText("正在加载");
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (!mRefreshing && getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || dy > 0)) {
				setHeaderVisibleHeight(getHeaderVisibleHeight() + (int) (dy / PULL_RESISTANCE));
				setSelection(0);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			if (!mRefreshing && getHeaderVisibleHeight() > 0) {
				if (getHeaderVisibleHeight() > mHeaderHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
					mRefreshing = true;
					setHeaderVisibleHeight(mHeaderHeight);
					if (mListener != null) {
						mListener.onRefresh();
					}
				} else {
					setHeaderVisibleHeight(0);
				}
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The user scrolled the footer into sight.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
