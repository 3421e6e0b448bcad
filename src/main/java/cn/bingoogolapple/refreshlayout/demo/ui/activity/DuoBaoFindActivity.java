package cn.bingoogolapple.refreshlayout.demo.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.demo.ui.fragment.DuoBaoFindStickyNavRecyclerViewFragment;

import com.brivarel.duobao.R;

/**
 * The 发现 tab: the find list (DuoBaoFindStickyNavRecyclerViewFragment, the one page of the pager)
 * under a pull-to-refresh layout. Pull-to-refresh and load-more go to the list, which ends them
 * through endRefreshing() and endLoadingMore().
 */
public class DuoBaoFindActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
	private BGARefreshLayout mRefreshLayout;
	private ViewPager mContentVp;
	private DuoBaoFindStickyNavRecyclerViewFragment mFindFragment;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.bga_activity_find);
		mRefreshLayout = getViewById(R.id.refreshLayout);
		mContentVp = getViewById(R.id.vp_viewpager_content);
		TextView title = getViewById(R.id.top_text_center);
		title.setText("发现");
	}

	@Override
	protected void setListener() {
		mRefreshLayout.setDelegate(this);
	}

	@Override
	protected void processLogic(Bundle savedInstanceState) {
		mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(mApp, true));
		mFindFragment = new DuoBaoFindStickyNavRecyclerViewFragment();
		mContentVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return 1;
			}

			@Override
			public Fragment getItem(int position) {
				return mFindFragment;
			}
		});
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		mFindFragment.onBGARefreshLayoutBeginRefreshing(refreshLayout);
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		return mFindFragment.onBGARefreshLayoutBeginLoadingMore(refreshLayout);
	}

	public void endRefreshing() {
		mRefreshLayout.endRefreshing();
	}

	public void endLoadingMore() {
		mRefreshLayout.endLoadingMore();
	}
}
