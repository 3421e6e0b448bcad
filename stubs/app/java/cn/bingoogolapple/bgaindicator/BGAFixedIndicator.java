/*
 * Stand-in for cn.bingoogolapple.bgaindicator.BGAFixedIndicator, an outside tab strip that no
 * registry serves. Written from the app's callers: a row of equal tabs, one per page of the
 * ViewPager given to initData, titled with the adapter's page titles. The selected tab has red
 * text and a red bar under it, the others grey text over a thin grey line; a tap on a tab shows
 * its page, and turning the page moves the selection.
 */
package cn.bingoogolapple.bgaindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BGAFixedIndicator extends LinearLayout {

	private static final int SELECTED_COLOR = Color.rgb(0xE5, 0x39, 0x35);
	private static final int NORMAL_COLOR = Color.rgb(0x66, 0x66, 0x66);
	private static final int LINE_COLOR = Color.rgb(0xDD, 0xDD, 0xDD);

	private final Paint mPaint = new Paint();
	private final float mDensity;
	private ViewPager mViewPager;
	private int mCurrentTab;

	private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			selectTab(position);
		}
	};

	public BGAFixedIndicator(Context context) {
		this(context, null);
	}

	public BGAFixedIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setWillNotDraw(false);
		mDensity = getResources().getDisplayMetrics().density;
	}

	/** Builds one tab per page of viewPager and shows page currentTab. */
	public void initData(int currentTab, ViewPager viewPager) {
		if (mViewPager != null) {
			mViewPager.removeOnPageChangeListener(mPageListener);
		}
		mViewPager = viewPager;
		removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			final int page = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(15);
			tab.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(page);
				}
			});
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		viewPager.addOnPageChangeListener(mPageListener);
		viewPager.setCurrentItem(currentTab, false);
		selectTab(currentTab);
	}

	private void selectTab(int position) {
		mCurrentTab = position;
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
			getChildAt(i).setSelected(i == position);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int bottom = getHeight();
		mPaint.setColor(LINE_COLOR);
		canvas.drawRect(0, bottom - mDensity, getWidth(), bottom, mPaint);
		View tab = getChildAt(mCurrentTab);
		if (tab != null) {
			mPaint.setColor(SELECTED_COLOR);
			canvas.drawRect(tab.getLeft(), bottom - 3 * mDensity, tab.getRight(), bottom, mPaint);
		}
	}
}
