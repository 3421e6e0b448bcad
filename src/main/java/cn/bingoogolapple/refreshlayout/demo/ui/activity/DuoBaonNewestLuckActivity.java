/*
 * Hosts a three-tab screen of fragment lists under a pull-to-refresh layout, with an image banner
 * and four shortcut labels that each open another activity. initView sets the layout, finds the
 * views, wires the labels and builds a Handler. processLogic then installs the refresh header,
 * builds the three fragments, binds them to the ViewPager through ContentViewPagerAdapter and
 * starts an ad-list request whose raw JSON is posted to that Handler. The refresh layout calls
 * back into this activity, which forwards each refresh or load-more to the fragment the pager
 * currently shows. endRefreshing and endLoadingMore are the public calls that close each cycle.
 */
package cn.bingoogolapple.refreshlayout.demo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgaindicator.BGAFixedIndicator;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.demo.ui.fragment.DuoBaoLucksStickyNavRecyclerViewFragment;
import cn.bingoogolapple.refreshlayout.demo.ui.fragment.DuoBaoNewestLucksStickyNavRecyclerViewFragment;
import cn.bingoogolapple.refreshlayout.demo.ui.fragment.DuoBaoRecordsStickyNavRecyclerViewFragment;
import cn.bingoogolapple.refreshlayout.demo.ui.fragment.ZongXuStickyNavRecyclerViewFragment;

import com.lanlador.etdemo.share.ShaiDanActivity;
import com.brivarel.AsyncHttpClient.HttpRestClient;
import com.brivarel.duobao.R;
import com.brivarel.duobao.activity.CommonQuestionActivity;
import com.brivarel.duobao.activity.KindsActivity;
import com.brivarel.duobao.activity.RectGoodsActivity;
import com.brivarel.duobao.widgets.SystemTitle;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

// Pages 1 and 2 (the records fragments) cast their host to DuoBaoRecordsActivity, hence its subclass.
public class DuoBaonNewestLuckActivity extends DuoBaoRecordsActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Pages in pager order: index i here must line up with mTitles[i] and with case i of both
     * refresh delegates.
     */
    private Fragment[] mFragments;
    /**
     * Tab titles; the adapter reports this array's length as the page count, so it must not exceed
     * mFragments.length.
     */
    private String[] mTitles;
    private BGARefreshLayout mRefreshLayout;
    private BGABanner mBanner;
    private BGAFixedIndicator mIndicator;
    private ViewPager mContentVp;
    /**
     * Typed references to the same fragments held in mFragments, so the delegates can call their
     * refresh methods without casts.
     */
    private DuoBaoNewestLucksStickyNavRecyclerViewFragment mRecyclerViewFragment;
    private DuoBaoRecordsStickyNavRecyclerViewFragment mListViewFragment;
    private DuoBaoLucksStickyNavRecyclerViewFragment mScrollViewFragment;
    private ZongXuStickyNavRecyclerViewFragment mWebViewFragment;
    private SystemTitle systemTitle;
    /**
     * Receives network results as Messages; it is assigned in initView, so getADImgsFromServer's
     * success callback depends on initView having run.
     */
    protected Handler mHandler = null;

    private TextView mFenlei = null;
    private TextView mShiYuan = null;
    private TextView mShaiDan = null;
    private TextView mQA = null;

    /**
     * Looks up the header text view in the layout that initView sets, so it only works after
     * setContentView.
     */
    private void initTitle() {
        TextView tv = (TextView)findViewById(R.id.top_text_center);
        tv.setText("最新揭晓");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must come before every findViewById and getViewById below, because those look up ids
        // inside this layout.
        setContentView(R.layout.bga_activity_newestluck);
        mRefreshLayout = getViewById(R.id.refreshLayout);
        mBanner = getViewById(R.id.banner);
        mIndicator = getViewById(R.id.indicator);
        mContentVp = getViewById(R.id.vp_viewpager_content);

        // Each of the four shortcut labels starts another activity; only the shiyuan label passes
        // extras, a string id and a display name.
        mFenlei = (TextView) findViewById(R.id.fenlei);
        mFenlei.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intenta = new Intent(	DuoBaonNewestLuckActivity.this,KindsActivity.class);
				startActivity(intenta);
			}
		});

        mShiYuan = (TextView) findViewById(R.id.shiyuan);
        mShiYuan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intenta = new Intent(DuoBaonNewestLuckActivity.this,RectGoodsActivity.class);
				intenta.putExtra("id", "1");
				intenta.putExtra("name", "十元专区");
				startActivity(intenta);
			}
		});
        
        mShaiDan = (TextView) findViewById(R.id.shaidan);
        mShaiDan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intenta = new Intent(	DuoBaonNewestLuckActivity.this,ShaiDanActivity.class);
				startActivity(intenta);
			}
		});
        
        mQA = (TextView) findViewById(R.id.qa);
        mQA.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intenta = new Intent(	DuoBaonNewestLuckActivity.this,CommonQuestionActivity.class);
				startActivity(intenta);
			}
		});
        
        initTitle();
        // A Handler built with no arguments binds to the Looper of the thread running initView, so
        // messages sent from the HTTP callback are handled on that thread.
        mHandler = new Handler()
        {
        	@Override
        	public void handleMessage(Message msg) {
        		super.handleMessage(msg);
        		switch(msg.what)                       //获取消息  
        		{
        			case MSG_GETAD_IMGS:
        				break;
        		}	
        	}
        };
    }

    @Override
    protected void setListener() {
        // Routes the layout's refresh and load-more events to the two delegate methods below; it
        // uses mRefreshLayout, so initView must have run first.
        mRefreshLayout.setDelegate(this);
        
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // 设置下拉刷新和上拉加载更多的风格     参数1：应用程序上下文，参数2：是否具有上拉加载更多功能
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(mApp, true));
        initBanner();
        // Each pagerPage call gets the pager id and the page index, and its result is stored
        // twice: in mFragments for the adapter and in a typed field for the delegates.
        mFragments = new Fragment[3];
        mFragments[0] = mRecyclerViewFragment = pagerPage(R.id.vp_viewpager_content, 0, new DuoBaoNewestLucksStickyNavRecyclerViewFragment());
        mFragments[1] = mListViewFragment = pagerPage(R.id.vp_viewpager_content, 1, new DuoBaoRecordsStickyNavRecyclerViewFragment());
        mFragments[2] = mScrollViewFragment = pagerPage(R.id.vp_viewpager_content, 2, new DuoBaoLucksStickyNavRecyclerViewFragment());
        // Same order as mFragments: title 0 goes with the first fragment, title 1 with the second,
        // and so on.
        mTitles = new String[3];
        mTitles[0] = "全部";
        mTitles[1] = "进行中";
        mTitles[2] = "已揭晓";
        // The adapter is set before the indicator binds to the pager, and the indicator starts on
        // page 0.
        mContentVp.setAdapter(new ContentViewPagerAdapter(getSupportFragmentManager()));
        mIndicator.initData(0, mContentVp);
        // Runs last; its success path sends to mHandler, which initView has already created.
        getADImgsFromServer();
    }

    /**
     * Fills the banner with counts identical views inflated from bga_view_image, then sends its
     * own request to the same ad endpoint as getADImgsFromServer, with empty params.
     */
    private void initBanner() {
        int counts = 2;
        List<View> views = new ArrayList<View>();
        // With counts = 2 this inflates two views with a null root, so they carry no parent when
        // handed to the banner.
        for (int i = 0; i < counts; i++) {
            views.add(View.inflate(this, R.layout.bga_view_image, null));
        }
        mBanner.setData(views);
       
        RequestParams pp = new RequestParams();
		
		HttpRestClient.get("getIndexAdList.ashx?os=android", pp, new BaseJsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String rawJsonResponse, Object response) {
			}

			 
			@Override
			protected Object parseResponse(String rawJsonData, boolean isFailure)
					throws Throwable {
				return null;
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, String rawJsonData,
					Object errorResponse) {
				
			}
		});
		
    }

    private void initBanner(List<String> imgs) {
    }
        
 

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Dispatches on the page index the pager shows now; for example, pulling down while the
        // second tab (index 1) is visible refreshes mListViewFragment only.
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
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The chosen fragment's answer goes back to the layout unchanged; an index that matches no
        // case leaves it false.
        boolean isLoadingMore = false;
        switch (mContentVp.getCurrentItem()) {
            case 0:
                isLoadingMore = mRecyclerViewFragment.onBGARefreshLayoutBeginLoadingMore(refreshLayout);
                break;
            case 1:
                isLoadingMore = mListViewFragment.onBGARefreshLayoutBeginLoadingMore(refreshLayout);
                break;
            case 2:
                isLoadingMore = mScrollViewFragment.onBGARefreshLayoutBeginLoadingMore(refreshLayout);
                break;
            
            case 3:
                isLoadingMore = mWebViewFragment.onBGARefreshLayoutBeginLoadingMore(refreshLayout);
                break;
        }
        return isLoadingMore;
    }

    /**
     * Public, so whichever code completes a pull-refresh can close the layout's header; the
     * delegate above only forwards the start of the cycle.
     */
    public void endRefreshing() {
        mRefreshLayout.endRefreshing();
    }

    /**
     * Counterpart for the load-more footer that onBGARefreshLayoutBeginLoadingMore starts.
     */
    public void endLoadingMore() {
        mRefreshLayout.endLoadingMore();
    }

    /**
     * Non-static inner class, so it reads the activity's mFragments and mTitles directly; both
     * arrays must be filled before setAdapter.
     */
    class ContentViewPagerAdapter extends FragmentPagerAdapter {
        public ContentViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // 3 here, taken from mTitles; a count larger than mFragments.length would make getItem
            // throw ArrayIndexOutOfBoundsException.
            return mTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance instead of creating one; FragmentPagerAdapter calls
            // this only when its FragmentManager has no fragment for that position yet.
            return mFragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
       
	      
	 /**
	  * Both ids are non-empty literals, so the TextUtils check passes and the request is sent on
	  * every call.
	  */
	 public void getADImgsFromServer()
	 {
		 String juid = "test";
		 String jusid ="test";
		 
		 if(!TextUtils.isEmpty(juid) && !TextUtils.isEmpty(jusid))
		 {
			 RequestParams pp = new RequestParams();
			
			 HttpRestClient.get("getIndexAdList.ashx?os=android", pp, new BaseJsonHttpResponseHandler() {
				
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String rawJsonResponse, Object response) {
					
					 // parseResponse returns null, so the response argument is null; the raw JSON
					 // string therefore travels in msg.obj, tagged MSG_GETAD_IMGS, to mHandler.
					 Message msg = new Message();
					 msg.what = MSG_GETAD_IMGS;
					 msg.obj = rawJsonResponse;
					 mHandler.sendMessage(msg);
				}
				
				@Override
				protected Object parseResponse(String rawJsonData, boolean isFailure)
						throws Throwable {
					return null;
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, String rawJsonData,
						Object errorResponse) {
					
				}
			});
		 }
	 }
	 
	 /**
	  * Message code shared by the sender in getADImgsFromServer and the case in the handler's
	  * switch.
	  */
	 private final static int MSG_GETAD_IMGS  = 2;
}
