/*
 * Hosts three list fragments in a ViewPager below one BGARefreshLayout and acts as that layout's
 * delegate. BaseActivity's onCreate runs initView, setListener and processLogic in that order, so
 * the views are found first, the delegate is set next, and the pages are built last. Each refresh
 * or load-more callback goes to a fragment field chosen by the pager's current index. For that
 * reason mFragments, mTitles and the three typed fields must stay in the same order.
 */
package cn.bingoogolapple.refreshlayout.demo.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.bingoogolapple.bgaindicator.BGAFixedIndicator;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.demo.ui.fragment.DuoBaoLucksStickyNavRecyclerViewFragment;
import cn.bingoogolapple.refreshlayout.demo.ui.fragment.DuoBaoRecordingStickyNavRecyclerViewFragment;
import cn.bingoogolapple.refreshlayout.demo.ui.fragment.DuoBaoRecordsStickyNavRecyclerViewFragment;

import com.brivarel.duobao.R;

/**
 * 夺宝记录: the logged-in user's records in three pages (全部, 进行中, 已揭晓) under one refresh
 * layout. Pull-to-refresh and load-more go to the fragment of the page shown; the fragments end
 * them through endRefreshing() and endLoadingMore().
 */
public class DuoBaoRecordsActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Pages by pager index, handed out by getItem; processLogic fills them through pagerPage, so
     * after a restore they are the same instances the fragment manager shows.
     */
    private Fragment[] mFragments;
    private String[] mTitles;
    private BGARefreshLayout mRefreshLayout;
    private BGAFixedIndicator mIndicator;
    private ViewPager mContentVp;
    /**
     * Typed handles on the same objects as mFragments[0], [1] and [2], so refresh calls can be
     * forwarded without casts.
     */
    private DuoBaoRecordsStickyNavRecyclerViewFragment mRecordsFragment;
    private DuoBaoRecordingStickyNavRecyclerViewFragment mRecordingFragment;
    private DuoBaoLucksStickyNavRecyclerViewFragment mLucksFragment;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.bga_activity_records);
        mRefreshLayout = getViewById(R.id.refreshLayout);
        mIndicator = getViewById(R.id.indicator);
        mContentVp = getViewById(R.id.vp_viewpager_content);

        TextView tv = (TextView) findViewById(R.id.top_text_center);
        tv.setText("夺宝记录");
        // Shown and wired to finish the activity, which returns to the previous screen.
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
        // From here on, pull and load-more gestures arrive in the two callbacks below, which route
        // them by page.
        mRefreshLayout.setDelegate(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(mApp, true));
        mFragments = new Fragment[3];
        // pagerPage returns the fragment that FragmentPagerAdapter tagged for this position if the
        // system restored one, else the new instance. For example, after a rotation position 1
        // resolves to the restored page, so forwarded calls reach the page actually on screen.
        mFragments[0] = mRecordsFragment = pagerPage(R.id.vp_viewpager_content, 0, new DuoBaoRecordsStickyNavRecyclerViewFragment());
        mFragments[1] = mRecordingFragment = pagerPage(R.id.vp_viewpager_content, 1, new DuoBaoRecordingStickyNavRecyclerViewFragment());
        mFragments[2] = mLucksFragment = pagerPage(R.id.vp_viewpager_content, 2, new DuoBaoLucksStickyNavRecyclerViewFragment());
        mTitles = new String[3];
        mTitles[0] = "全部";
        mTitles[1] = "进行中";
        mTitles[2] = "已揭晓";
        // Set only after mFragments and mTitles are filled, because the adapter reads both for its
        // count, its pages and its titles.
        mContentVp.setAdapter(new ContentViewPagerAdapter(getSupportFragmentManager()));
        mIndicator.initData(0, mContentVp);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Indexes 0, 1 and 2 match the order of mFragments; any other index starts no refresh.
        switch (mContentVp.getCurrentItem()) {
            case 0:
                mRecordsFragment.onBGARefreshLayoutBeginRefreshing(refreshLayout);
                break;
            case 1:
                mRecordingFragment.onBGARefreshLayoutBeginRefreshing(refreshLayout);
                break;
            case 2:
                mLucksFragment.onBGARefreshLayoutBeginRefreshing(refreshLayout);
                break;
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        switch (mContentVp.getCurrentItem()) {
            case 0:
                return mRecordsFragment.onBGARefreshLayoutBeginLoadingMore(refreshLayout);
            case 1:
                return mRecordingFragment.onBGARefreshLayoutBeginLoadingMore(refreshLayout);
            case 2:
                return mLucksFragment.onBGARefreshLayoutBeginLoadingMore(refreshLayout);
        }
        // Reached only for an index outside 0..2, where false goes back to the refresh layout as
        // the load-more result.
        return false;
    }

    /**
     * Called by the page fragments when their request finishes; without it the refresh header
     * would stay shown.
     */
    public void endRefreshing() {
        mRefreshLayout.endRefreshing();
    }

    public void endLoadingMore() {
        mRefreshLayout.endLoadingMore();
    }

    /**
     * Serves the prebuilt pages. FragmentPagerAdapter calls getItem only for a position with no
     * fragment already in the manager, so restored pages are reused rather than replaced.
     */
    class ContentViewPagerAdapter extends FragmentPagerAdapter {
        public ContentViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Three pages, taken from the length of mTitles; mFragments must be at least that
            // long.
            return mTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab labels by index: 全部, 进行中, 已揭晓.
            return mTitles[position];
        }
    }
}
