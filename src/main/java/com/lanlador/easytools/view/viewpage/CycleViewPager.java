package com.lanlador.easytools.view.viewpage;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanlador.easytools.view.viewpage.bean.CycleVpEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图: a Fragment that shows its pictures one at a time and turns to the next every few
 * seconds. It stays hidden until it has pictures (see ViewFactory). When it cycles, its first and
 * last pages are copies of the last and first picture, and it jumps over them, so a page position
 * is one more than the picture's index.
 */
public class CycleViewPager extends Fragment {
	private static final int TURN_DELAY = 4000;

	private ViewPager mViewPager;
	private List<ImageView> mViews = new ArrayList<ImageView>();
	private boolean mCycle;
	private CycleViewPagerHandler mHandler;

	private final Runnable mTurn = new Runnable() {
		@Override
		public void run() {
			mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
			mHandler.postDelayed(this, TURN_DELAY);
		}
	};

	public interface ImageCycleViewListener {
		void onImageClick(CycleVpEntity info, int postion, View imageView);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mHandler = new CycleViewPagerHandler(getActivity());
		mViewPager = new ViewPager(getActivity());
		mViewPager.setVisibility(View.GONE);
		mViewPager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return mViews.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(mViews.get(position));
				return mViews.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
				int last = mViews.size() - 1;
				if (mCycle && state == ViewPager.SCROLL_STATE_IDLE) {
					if (mViewPager.getCurrentItem() == 0) {
						mViewPager.setCurrentItem(last - 1, false);
					} else if (mViewPager.getCurrentItem() == last) {
						mViewPager.setCurrentItem(1, false);
					}
				}
			}
		});
		return mViewPager;
	}

	/** Shows these pages; cycle tells that the first and last are the copies. */
	public void setData(List<ImageView> views, boolean cycle) {
		mViews = views;
		mCycle = cycle;
		mViewPager.getAdapter().notifyDataSetChanged();
		mViewPager.setCurrentItem(cycle ? 1 : 0, false);
		mViewPager.setVisibility(views.isEmpty() ? View.GONE : View.VISIBLE);
		mHandler.removeCallbacks(mTurn);
		if (cycle) {
			mHandler.postDelayed(mTurn, TURN_DELAY);
		}
	}

	public boolean isCycle() {
		return mCycle;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mHandler.removeCallbacks(mTurn);
	}
}
