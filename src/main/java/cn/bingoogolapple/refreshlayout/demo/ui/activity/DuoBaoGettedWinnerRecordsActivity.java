package cn.bingoogolapple.refreshlayout.demo.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.demo.ui.fragment.DuoBaoGettedWinnerRecordsStickyNavRecyclerViewFragment;

import com.brivarel.duobao.R;

/**
 * 中奖记录: the logged-in user's prizes, one page under a refresh layout. Pull-to-refresh and
 * load-more go to the fragment, which ends them through endRefreshing() and endLoadingMore().
 */
public class DuoBaoGettedWinnerRecordsActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

	private BGARefreshLayout mRefreshLayout;
	private ViewPager mContentVp;
	private DuoBaoGettedWinnerRecordsStickyNavRecyclerViewFragment mRecordsFragment;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.bga_activity_getted_winner_records);
		mRefreshLayout = getViewById(R.id.refreshLayout);
		mContentVp = getViewById(R.id.vp_viewpager_content);

		TextView tv = (TextView) findViewById(R.id.top_text_center);
		tv.setText("中奖记录");
		ImageButton top_back = (ImageButton) findViewById(R.id.top_back);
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
		mRecordsFragment = new DuoBaoGettedWinnerRecordsStickyNavRecyclerViewFragment();
		mContentVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return 1;
			}

			@Override
			public Fragment getItem(int position) {
				return mRecordsFragment;
			}
		});
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		mRecordsFragment.onBGARefreshLayoutBeginRefreshing(refreshLayout);
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		return mRecordsFragment.onBGARefreshLayoutBeginLoadingMore(refreshLayout);
	}

	public void endRefreshing() {
		mRefreshLayout.endRefreshing();
	}

	public void endLoadingMore() {
		mRefreshLayout.endLoadingMore();
	}
}
