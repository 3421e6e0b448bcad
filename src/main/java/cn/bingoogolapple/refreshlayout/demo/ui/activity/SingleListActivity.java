/*
 * Base for screens that show one list fragment as the only page of a ViewPager below a
 * BGARefreshLayout. Subclasses pass the title and whether to show a back button to the
 * constructor, and supply the page in createFragment. BaseActivity runs initView, setListener and
 * processLogic in that order, so mFragment is assigned last. Refresh and load-more requests should
 * arrive only after that.
 */
package cn.bingoogolapple.refreshlayout.demo.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brivarel.duobao.R;

/**
 * A screen of one list page (the fragment, the one page of a pager) under a pull-to-refresh
 * layout, which hands its refresh and load-more to the page; the page ends them through
 * endRefreshing() and endLoadingMore(). The pager lets the refresh layout see the page's list.
 */
public abstract class SingleListActivity<F extends Fragment & BGARefreshLayout.BGARefreshLayoutDelegate>
		extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
	private final String mTitle;
	/**
	 * When true, the top back button is shown and finishes the activity; when false it is left
	 * untouched.
	 */
	private final boolean mHasBack;
	private BGARefreshLayout mRefreshLayout;
	private ViewPager mContentVp;
	private F mFragment;

	protected SingleListActivity(String title, boolean hasBack) {
		mTitle = title;
		mHasBack = hasBack;
	}

	/**
	 * Called on every onCreate; its result is dropped when the system restored the page.
	 */
	protected abstract F createFragment();

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.bga_activity_single_list);
		mRefreshLayout = getViewById(R.id.refreshLayout);
		mContentVp = getViewById(R.id.vp_viewpager_content);
		TextView tv = getViewById(R.id.top_text_center);
		tv.setText(mTitle);
		if (mHasBack) {
			ImageButton top_back = getViewById(R.id.top_back);
			top_back.setVisibility(View.VISIBLE);
			top_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	@Override
	protected void setListener() {
		mRefreshLayout.setDelegate(this);
	}

	@Override
	protected void processLogic(Bundle savedInstanceState) {
		mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(mApp, true));
		// Position 0 is the only page; after a restore, the kept fragment replaces the new one, so
		// forwarded calls reach the page on screen.
		mFragment = pagerPage(R.id.vp_viewpager_content, 0, createFragment());
		mContentVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return 1;
			}

			@Override
			public Fragment getItem(int position) {
				// FragmentPagerAdapter calls this only when no fragment is kept for position 0.
				return mFragment;
			}
		});
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		mFragment.onBGARefreshLayoutBeginRefreshing(refreshLayout);
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		return mFragment.onBGARefreshLayoutBeginLoadingMore(refreshLayout);
	}

	public void endRefreshing() {
		mRefreshLayout.endRefreshing();
	}

	public void endLoadingMore() {
		mRefreshLayout.endLoadingMore();
	}
}
