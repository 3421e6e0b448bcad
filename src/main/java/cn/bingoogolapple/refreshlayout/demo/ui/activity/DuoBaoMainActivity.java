/*
 * Runs a home screen that puts four list fragments in a tabbed pager under one pull-to-refresh
 * layout, and it also shows a rotating ad banner and a rotating notice line, both loaded from the
 * server. Refresh and load-more gestures on the shared layout go to whichever fragment is on the
 * current page, through the fragment fields that mirror the mFragments slots. The two server
 * requests pass their raw JSON to mHandler, which parses it and then either fills the loop view or
 * starts the notice runnable. processLogic uses the views that initView looks up, so initView must
 * run first.
 */
package cn.bingoogolapple.refreshlayout.demo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.bingoogolapple.bgaindicator.BGAFixedIndicator;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.demo.ui.fragment.JinDuStickyNavRecyclerViewFragment;
import cn.bingoogolapple.refreshlayout.demo.ui.fragment.RenQiStickyNavRecyclerViewFragment;
import cn.bingoogolapple.refreshlayout.demo.ui.fragment.ZongXuStickyNavRecyclerViewFragment;
import cn.bingoogolapple.refreshlayout.demo.ui.fragment.ZuiXinStickyNavRecyclerViewFragment;

import com.bumptech.glide.Glide;
import com.lanlador.etdemo.share.ShaiDanActivity;
import com.brivarel.AsyncHttpClient.HttpRestClient;
import com.brivarel.bean.TabNoticeItem;
import com.brivarel.bean.TopADItem;
import com.brivarel.duobao.R;
import com.brivarel.duobao.activity.CommonQuestionActivity;
import com.brivarel.duobao.activity.GoodsDetailActivity;
import com.brivarel.duobao.activity.KindsActivity;
import com.brivarel.duobao.activity.RectGoodsActivity;
import com.brivarel.duobao.utils.ParseJsonUtils;
import com.brivarel.duobao.widgets.SystemTitle;
import com.kevin.loopview.AdLoopView;
import com.kevin.loopview.internal.BaseLoopAdapter;
import com.kevin.loopview.internal.ItemData;
import com.kevin.loopview.internal.LoopData;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class DuoBaoMainActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate,BaseLoopAdapter.OnItemClickListener {
    private SystemTitle systemTitle;

    private BGARefreshLayout mRefreshLayout;
    private BGAFixedIndicator mIndicator;
    private ViewPager mContentVp;

    /**
     * mFragments and mTitles are parallel arrays indexed by pager position, and the adapter's page
     * count comes from mTitles.length, so both arrays must stay the same length.
     */
    private Fragment[] mFragments;
    private String[] mTitles;

    /**
     * These four fields hold the same instances as the mFragments slots. The refresh dispatch goes
     * by page index, so slot 2 is mScrollViewFragment and slot 3 is mWebViewFragment.
     */
    private RenQiStickyNavRecyclerViewFragment mRecyclerViewFragment;
    private ZuiXinStickyNavRecyclerViewFragment mListViewFragment;
    private ZongXuStickyNavRecyclerViewFragment mWebViewFragment;
    private JinDuStickyNavRecyclerViewFragment mScrollViewFragment;

    /**
     * Stays null until MSG_GETAD_IMGS is handled, and then holds the parsed ad list.
     */
    private List<TopADItem> imageUrlsList;
    private AdLoopView mLoopView;

    /**
     * Receives the raw JSON from both HTTP callbacks, keyed by msg.what, and parses it on the
     * thread this handler is bound to.
     */
    protected Handler mHandler = null;

    private TextView mFenlei = null;
    private TextView mShiYuan = null;
    private TextView mShaiDan = null;
    private TextView mQA = null;
    private TextView mNotice_content = null;
    private ScrollView mNoticeScroll;

    /**
     * notice_index is the position of the next notice to show, and notice_lenght is the list size
     * recorded when the notices arrive. The runnable resets the index to 0 once it reaches the
     * length.
     */
    private int notice_index = 0;
    private int notice_lenght = 0;

    String[] imagseUrls = {"http://img.taodiantong.cn/v55183/infoimg/2013-07/130720115322ky.jpg",
            "http://pic30.nipic.com/20130626/8174275_085522448172_2.jpg",
            "http://pic18.nipic.com/20111215/577405_080531548148_2.jpg",
            "http://pic15.nipic.com/20110722/2912365_092519919000_2.jpg",
            "http://pic.58pic.com/58pic/12/64/27/55U58PICrdX.jpg"};

    private TabNoticeItem mTabNoticeItem;

    private Handler mNoticeHandler;
    private Runnable mNoticeRunnable;

    /**
     * These are the msg.what codes that mHandler switches on.
     */
    private static final int MSG_GETAD_IMGS = 2;
    private static final int MSG_TAB_NOTICE = 3;

    private void initTitle(){
        systemTitle = (SystemTitle) findViewById(R.id.system_title);
        systemTitle.setTitle("掌中夺宝");
    }


    /**
     * Sets the layout and wires the four shortcut buttons. It then creates both handlers and the
     * notice runnable before it requests the notices, so they exist by the time MSG_TAB_NOTICE
     * arrives.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.bga_activity_viewpager);
        mRefreshLayout = getViewById(R.id.refreshLayout);
        mIndicator = getViewById(R.id.indicator);
        mContentVp = getViewById(R.id.vp_viewpager_content);
        mFenlei = (TextView) findViewById(R.id.fenlei);
        mFenlei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intenta = new Intent(DuoBaoMainActivity.this, KindsActivity.class);
                startActivity(intenta);
            }
        });

        mShiYuan = (TextView) findViewById(R.id.shiyuan);
        mShiYuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intenta = new Intent(DuoBaoMainActivity.this, RectGoodsActivity.class);
                // RectGoodsActivity receives a fixed id of "1" and a display name as extras.
                intenta.putExtra("id", "1");
                intenta.putExtra("name", "十元专区");
                startActivity(intenta);
            }
        });

        mShaiDan = (TextView) findViewById(R.id.shaidan);
        mShaiDan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intenta = new Intent(DuoBaoMainActivity.this, ShaiDanActivity.class);
                startActivity(intenta);
            }
        });

        mQA = (TextView)findViewById(R.id.qa);
        mQA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intenta = new Intent(DuoBaoMainActivity.this, CommonQuestionActivity.class);
                startActivity(intenta);
            }
        });

        initTitle();

        // Handler() with no looper argument binds to the creating thread, which is the UI thread
        // here. Parsing the JSON and updating the views therefore happen on the main thread.
        mHandler = new Handler ()
        {
            public void handleMessage (Message msg)
            {
                super.handleMessage(msg);

                switch(msg.what)
                {
                    case MSG_GETAD_IMGS: {
                        // Each send method in this class stores the raw response string in
                        // msg.obj.
                        String strResult = (String) msg.obj;
                        imageUrlsList = ParseJsonUtils.parseJsonForAD(strResult);
                        initialize(imageUrlsList);
                        break;
                    }
                    case MSG_TAB_NOTICE:{
                        String strResult = (String) msg.obj;
                        mTabNoticeItem = ParseJsonUtils.parseTabNoticeItemJson(strResult);
                        // The size is read here and then compared against notice_index on every
                        // run of the runnable.
                        notice_lenght =  mTabNoticeItem.getmNoticelistItem().size();
                        // This starts the rotation, with the first notice appearing 2000 ms after
                        // the data arrives, unless the screen is gone by then. Each time this
                        // message is handled, another self-repeating chain is posted.
                        if (!isDestroyed()) mNoticeHandler.postDelayed(mNoticeRunnable, 2000);
                        break;
                    }
                    default:
                        break;
                }
            }
        };

        mNoticeScroll = (ScrollView)findViewById(R.id.notice_scroll);
        mNotice_content = (TextView) findViewById(R.id.notice_content);

        mNoticeHandler = new Handler();
        // Each run shows one notice and reposts itself 2000 ms later. For example, with 3 notices
        // the runs show indices 0, 1 and 2. On the next run notice_index is 3, which is at least
        // 3, so it resets to 0.
        mNoticeRunnable = new Runnable() {
            public void run() {
                if(notice_index >= notice_lenght)
                    notice_index = 0;

                // Text is shown only when the list has more than one entry. With exactly one
                // notice nothing is displayed, but the runnable still reposts itself.
                if(mTabNoticeItem != null && mTabNoticeItem.getmNoticelistItem() != null && mTabNoticeItem.getmNoticelistItem().size()>1
                        && mTabNoticeItem.getmNoticelistItem().get(notice_index)  != null) {
                    String html = mTabNoticeItem.getmNoticelistItem().get(notice_index).getText();
                    notice_index++;

                    // ScrollingMovementMethod makes the TextView scroll its own text, and the
                    // ScrollView around it is moved below.
                    mNotice_content.setMovementMethod(ScrollingMovementMethod.getInstance());
                    mNotice_content.setText(Html.fromHtml(html));
                    // When the notice wraps to four or more lines, the enclosing ScrollView moves
                    // down by 30 pixels on each run.
                    if(mNotice_content.getLineCount()>=4)
                    {
                        mNoticeScroll.scrollBy(0,30);
                    }
                }
                // The listener is replaced on every run, and it reads notice_index when the click
                // happens, not when the listener was set.
                mNotice_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // notice_index already points past the notice on screen
                        int shownIndex = notice_index - 1;
                        // This returns early when there is no data, and also before the first
                        // notice appears, since shownIndex is then -1. After index 2 has been
                        // shown, notice_index is 3 and shownIndex is 2.
                        if (mTabNoticeItem == null || mTabNoticeItem.getmNoticelistItem() == null
                                || shownIndex < 0 || shownIndex >= mTabNoticeItem.getmNoticelistItem().size()) {
                            return;
                        }
                        Intent intent = new Intent(DuoBaoMainActivity.this, GoodsDetailActivity.class);
                        intent.putExtra("priceid", mTabNoticeItem.getmNoticelistItem().get(shownIndex).getPriceid());
                        startActivity(intent);
                    }
                });
                // The self-repost continues until onDestroy removes the callbacks. removeCallbacks
                // clears every pending post of this runnable, including the extra chains started
                // by repeated MSG_TAB_NOTICE messages.
                mNoticeHandler.postDelayed(this, 2000);
            }
        };
        getTabNoticeFromServer();
    }

    //initialize top loop ad view
    private void initViews(List<TopADItem> getImgurls) {

        mLoopView = (AdLoopView) findViewById(R.id.adloop_act_adloopview);
        initRotateView(getImgurls);
    }

    /**
     * Makes the activity the layout's delegate, so refresh and load-more gestures reach the two
     * dispatch methods below.
     */
    @Override
    protected void setListener() {
        mRefreshLayout.setDelegate(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // 设置下拉刷新和上拉加载更多的风格
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(mApp, true));

        // Each fragment goes into both mFragments and its own typed field, at the index that the
        // refresh dispatch later switches on.
        mFragments = new Fragment[4];
        mFragments[0] = mRecyclerViewFragment = pagerPage(R.id.vp_viewpager_content, 0, new RenQiStickyNavRecyclerViewFragment());
        mFragments[1] = mListViewFragment = pagerPage(R.id.vp_viewpager_content, 1, new ZuiXinStickyNavRecyclerViewFragment());
        mFragments[2] = mScrollViewFragment = pagerPage(R.id.vp_viewpager_content, 2, new JinDuStickyNavRecyclerViewFragment());
        mFragments[3] = mWebViewFragment = pagerPage(R.id.vp_viewpager_content, 3, new ZongXuStickyNavRecyclerViewFragment());

        mTitles = new String[4];
        mTitles[0] = "人气";
        mTitles[1] = "最新";
        mTitles[2] = "进度";
        mTitles[3] = "总需人次";

        // The adapter serves the prebuilt fragments and titles, so it depends on both arrays being
        // filled first.
        mContentVp.setAdapter(new ContentViewPagerAdapter(getSupportFragmentManager()));

        // Binds the indicator to the pager with page 0 selected.
        mIndicator.initData(0, mContentVp);

        // The ad request starts here, after the pager is set up. The notice request was already
        // sent from initView.
        getADImgsFromServer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the notice stops rotating with the screen
        mNoticeHandler.removeCallbacks(mNoticeRunnable);
    }

    /**
     * Inflates two image views and requests the ad list. On success it loads the first two entries
     * of imageUrlsList into those views with Glide, using a placeholder image for both loading and
     * error.
     */
    private void initBannerbk(){
        int counts = 2;

        final List<View> views = new ArrayList<View>();
        for (int i = 0; i < counts; i++) {
            views.add(View.inflate(this, R.layout.bga_view_image, null));
        }
        RequestParams params = new RequestParams();

        HttpRestClient.get("getIndexAdList.ashx?os=android",params, new BaseJsonHttpResponseHandler() {
            @Override
            protected Object parseResponse(String s, boolean b) throws Throwable {
                return null;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                // Images are loaded only when the list has at least as many entries as there are
                // views, that is, at least two.
                if(imageUrlsList.size() >= views.size()) {
                    for (int i = 0; i < views.size(); i++) {
                        // 使用Glide加载图片
                        Glide.
                                with(DuoBaoMainActivity.this).
                                load(imageUrlsList.get(i)).
                                placeholder(R.mipmap.holder).
                                error(R.mipmap.holder).
                                dontAnimate().
                                thumbnail(0.1f).
                                into(((ImageView) views.get(i)));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {

            }

        });
    }


    private void initBanner(List<String> imgs){
    }

    /**
     * Forwards the start of a refresh to the fragment on the current page, and ignores any index
     * outside 0 to 3.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        switch (mContentVp.getCurrentItem()) {
            case 0:
                mRecyclerViewFragment.onBGARefreshLayoutBeginRefreshing(refreshLayout);
                break;
            case 1:
                mListViewFragment.onBGARefreshLayoutBeginRefreshing(refreshLayout);
                break;
            case 2:
                mScrollViewFragment.onBGARefreshLayoutBeginRefreshing(refreshLayout);
                break;
            case 3:
                mWebViewFragment.onBGARefreshLayoutBeginRefreshing(refreshLayout);
                break;
            default:
                break;
        }
    }

    /**
     * Passes back the answer of the current page's fragment, or false for an index outside 0 to 3.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        switch (mContentVp.getCurrentItem()) {
            case 0:
                return mRecyclerViewFragment.onBGARefreshLayoutBeginLoadingMore(refreshLayout);
            case 1:
                return mListViewFragment.onBGARefreshLayoutBeginLoadingMore(refreshLayout);
            case 2:
                return mScrollViewFragment.onBGARefreshLayoutBeginLoadingMore(refreshLayout);
            case 3:
                return mWebViewFragment.onBGARefreshLayoutBeginLoadingMore(refreshLayout);
            default:
                return false;
        }
    }

    /**
     * endRefreshing and endLoadingMore end the shared layout's refresh and load-more states. The
     * layout belongs to the activity, so finishing those states goes through these public methods.
     */
    public void endRefreshing() {
        mRefreshLayout.endRefreshing();
    }

    public void endLoadingMore() {
        mRefreshLayout.endLoadingMore();
    }

    class ContentViewPagerAdapter extends FragmentPagerAdapter {
        public ContentViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // getItem returns the prebuilt instances, and FragmentPagerAdapter calls it only for
            // positions whose fragment is not yet in the manager.
            return mFragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }

    /**
     * initViews runs before initEvents because initEvents uses the mLoopView that initViews
     * assigns.
     */
    private void initialize(List<TopADItem> getImgurls) {

        initViews(getImgurls);

        initEvents();
    }

    /**
     * userid and token are fixed non-empty strings, so the request branch is always taken. A
     * failed request is ignored, and the banner then stays unset.
     */
    public void getADImgsFromServer() {
        String userid = "test";
        String token = "test";

        if(TextUtils.isEmpty(userid) || TextUtils.isEmpty(token))
        {
        }else
        {

            RequestParams params = new RequestParams();

            HttpRestClient.get("getIndexAdList.ashx?os=android",params, new BaseJsonHttpResponseHandler() {
                @Override
                protected Object parseResponse(String s, boolean b) throws Throwable {
                    return null;
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {

                    // The raw JSON is handed to mHandler, which parses it and builds the banner on
                    // the thread it is bound to.
                    Message msg=new Message();
                    msg.what = MSG_GETAD_IMGS;
                    msg.obj=rawJsonResponse;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {

                }

            });
        }
    }

    /**
     * Works the same way as the ad request, but against the notice endpoint and with
     * MSG_TAB_NOTICE, which starts the notice rotation.
     */
    public void getTabNoticeFromServer() {
        String userid = "test";
        String token = "test";

        if(TextUtils.isEmpty(userid) || TextUtils.isEmpty(token))
        {
        }else
        {

            RequestParams params = new RequestParams();

            HttpRestClient.get("getIndexTabNotice.ashx?os=android",params, new BaseJsonHttpResponseHandler() {
                @Override
                protected Object parseResponse(String s, boolean b) throws Throwable {
                    return null;
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {

                    Message msg=new Message();
                    msg.what = MSG_TAB_NOTICE;
                    msg.obj=rawJsonResponse;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {

                }

            });
        }
    }

    /**
     * Builds one ItemData per ad from its image, title and item id, with fixed "0", "" and "ad"
     * for the other arguments, and hands the set to the loop view. It then sets a scroll duration
     * of 2000 ms and an interval of 3000 ms.
     */
    private void initRotateView( List<TopADItem> getImgurls) {
        LoopData loopData = new LoopData();
        for (int i = 0; i < getImgurls.size(); i++) {
            ItemData mItemData = new ItemData("0", getImgurls.get(i).getAdimg(),
                    "", getImgurls.get(i).getTitle(), "ad",getImgurls.get(i).getItemid());
            loopData.items.add(mItemData);
        }
        if (loopData != null) {
            mLoopView.refreshData(loopData);
        }
        mLoopView.setScrollDuration(2000);
        mLoopView.setInterval(3000);
    }

    /**
     * A banner click opens GoodsDetailActivity with the itemid taken from the loop data at the
     * clicked position, plus a fromAD extra.
     */
    private void initEvents() {
        mLoopView.setOnClickListener(new BaseLoopAdapter.OnItemClickListener() {
            public void onItemClick(PagerAdapter parent, View view, int position, int realPosition) {

                Intent intent = new Intent(DuoBaoMainActivity.this, GoodsDetailActivity.class);
                intent.putExtra("itemid", mLoopView.getLoopData().items.get(position).itemid);
                intent.putExtra("fromAD", "fromAD");
                startActivity(intent);

            }
        });

    }
    /**
     * The banner's clicks are handled by the listener set in initEvents, and this implementation
     * of the interface has an empty body.
     */
    @Override
    public void onItemClick(PagerAdapter parent, View view, int position, int realPosition) {
    }


}
