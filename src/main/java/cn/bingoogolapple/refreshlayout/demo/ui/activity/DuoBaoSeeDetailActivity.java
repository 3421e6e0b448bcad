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
import cn.bingoogolapple.refreshlayout.demo.ui.fragment.DuoBaoSeeDetailStickyNavRecyclerViewFragment;

import com.brivarel.duobao.R;

/**
 * 查看详情: the logged-in user's periods not revealed yet. The list page sits under a
 * pull-to-refresh layout, which hands its refresh and load-more to the page.
 */
public class DuoBaoSeeDetailActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
	private BGARefreshLayout mRefreshLayout;
	private ViewPager mContentVp;
	private DuoBaoSeeDetailStickyNavRecyclerViewFragment mFragment;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.bga_activity_single_list);
		mRefreshLayout = getViewById(R.id.refreshLayout);
		mContentVp = getViewById(R.id.vp_viewpager_content);
		TextView tv = getViewById(R.id.top_text_center);
		tv.setText("查看详情");
		ImageButton top_back = getViewById(R.id.top_back);
		top_back.setVisibility(View.VISIBLE);
		top_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void setListener() {
		mRefreshLayout.setDelegate(this);
	}

	@Override
	protected void processLogic(Bundle savedInstanceState) {
		mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(mApp, true));
		mFragment = new DuoBaoSeeDetailStickyNavRecyclerViewFragment();
		mContentVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return 1;
			}

			@Override
			public Fragment getItem(int position) {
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
