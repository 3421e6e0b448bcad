/*
 * Shows another user's profile header and three tabbed fragment lists under a pull-to-refresh
 * layout. initView reads the target user id from the launching Intent's "userid" extra, builds a
 * Handler and then calls firstRefreshPicNick. That method's HTTP callback parses the user JSON and
 * sends it to the Handler, which fills the name, id and avatar views. processLogic builds the
 * three fragments and binds them to the ViewPager through ContentViewPagerAdapter. Refresh-layout
 * callbacks are forwarded to the fragment the pager currently shows, and endRefreshing and
 * endLoadingMore close each cycle.
 */
package cn.bingoogolapple.refreshlayout.demo.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgaindicator.BGAFixedIndicator;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.demo.ui.fragment.TADuoBaoLucksStickyNavRecyclerViewFragment;
import cn.bingoogolapple.refreshlayout.demo.ui.fragment.TADuoBaoRecordingStickyNavRecyclerViewFragment;
import cn.bingoogolapple.refreshlayout.demo.ui.fragment.TADuoBaoRecordsStickyNavRecyclerViewFragment;
import cn.bingoogolapple.refreshlayout.demo.ui.fragment.ZongXuStickyNavRecyclerViewFragment;
import cn.bingoogolapple.refreshlayout.demo.util.ThreadUtil;

import com.brivarel.AsyncHttpClient.HttpRestClient;
import com.brivarel.bean.OtherUserInfo;
import com.brivarel.duobao.BaseApplication;
import com.brivarel.duobao.R;
import com.brivarel.duobao.utils.ImageOptions;
import com.brivarel.duobao.utils.ParseJsonUtils;
import com.brivarel.duobao.widgets.SystemTitle;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.apache.http.Header;

/**
 * Acts as the refresh-layout delegate itself and passes each event on to the current page's
 * fragment, so all three pages share one refresh header and one footer.
 */
public class TADuoBaoRecordsActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private Fragment[] mFragments;
    private String[] mTitles;
    private BGARefreshLayout mRefreshLayout;
    private BGABanner mBanner;
    private BGAFixedIndicator mIndicator;
    private ViewPager mContentVp;
    private TADuoBaoRecordsStickyNavRecyclerViewFragment mRecyclerViewFragment;
    private TADuoBaoRecordingStickyNavRecyclerViewFragment mListViewFragment;
    private TADuoBaoLucksStickyNavRecyclerViewFragment mScrollViewFragment;
    private ZongXuStickyNavRecyclerViewFragment mWebViewFragment;
    private SystemTitle systemTitle;
    /**
     * Assigned in initView before firstRefreshPicNick runs, because that request's callback sends
     * its result here.
     */
    protected Handler mHandler = null;
    
    private List<String> imageUrlsList;
    
	private TextView user_name;
	private TextView user_id;
	private ImageView user_avatar;
	
	/**
	 * Starts empty but initView overwrites it with the "userid" extra, which is null when the
	 * Intent lacks that extra.
	 */
	private String otherUserId ="";
	
	private RelativeLayout titti;

    /**
     * Makes the back button visible and has it finish this activity.
     */
    private void initTitle() {
        TextView tv = (TextView)findViewById(R.id.top_text_center);
        tv.setText("TA的个人中心");
        ImageButton top_back = (ImageButton)findViewById(R.id.top_back);
        top_back.setVisibility(View.VISIBLE);
        top_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				TADuoBaoRecordsActivity.this.finish();
				
			}
		});
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Every lookup below searches this layout, so it must be set first.
        setContentView(R.layout.ta_bga_activity_records);
        mRefreshLayout = getViewById(R.id.refreshLayout);
        titti = getViewById(R.id.titti);
        // Makes the profile header container visible in this layout.
        titti.setVisibility(View.VISIBLE);
        mBanner = getViewById(R.id.banner);
        mIndicator = getViewById(R.id.indicator);
        mContentVp = getViewById(R.id.vp_viewpager_content);
        user_name = getViewById(R.id.user_name);
        user_id = getViewById(R.id.user_id);
        user_avatar = getViewById(R.id.user_avatar);

        initTitle();
        // With no "userid" extra this is null, and the string concatenation in firstRefreshPicNick
        // then puts the text null into the query.
        otherUserId = this.getIntent().getStringExtra("userid");
        
        // Runs on the Looper of the thread executing initView; the profile branch is the only one
        // that touches views.
        mHandler = new Handler()
        {
        	@Override
        	public void handleMessage(Message msg) {
        		super.handleMessage(msg);
        		switch(msg.what)                       //获取消息  
        		{
        			case MSG_GETAD_IMGS:
        				break;
        			case MSG_SET_OTHERUSER_INFO_IMGS:
        				// msg.obj is the OtherUserInfo parsed in firstRefreshPicNick; the id shown
        				// comes from otherUserId, not from the response.
        				OtherUserInfo mOtherUserInfo = (OtherUserInfo)msg.obj;
        				
        				user_name.setText(mOtherUserInfo.getUsernick());
        				user_id.setText(otherUserId);
    					// Universal Image Loader loads the avatar URL into user_avatar
    					// asynchronously, using the shared display options.
    					ImageLoader.getInstance().displayImage(
    							mOtherUserInfo.getUserpic(),
    							user_avatar, ImageOptions.getOptions());
        				break;
        		}	
        	}
        };
        
        // Called last so mHandler and the three profile views exist before any response can
        // arrive.
        firstRefreshPicNick();
    }

    @Override
    protected void setListener() {
        mRefreshLayout.setDelegate(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // 设置下拉刷新和上拉加载更多的风格     参数1：应用程序上下文，参数2：是否具有上拉加载更多功能
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(mApp, true));
        // Fragment order must match mTitles and the switch cases in the refresh delegates.
        mFragments = new Fragment[3];
        // Each pagerPage call gets the pager id and the page index; its result fills both
        // mFragments and the typed field the delegates use.
        mFragments[0] = mRecyclerViewFragment = pagerPage(R.id.vp_viewpager_content, 0, new TADuoBaoRecordsStickyNavRecyclerViewFragment());
        mFragments[1] = mListViewFragment = pagerPage(R.id.vp_viewpager_content, 1, new TADuoBaoRecordingStickyNavRecyclerViewFragment());
        mFragments[2] = mScrollViewFragment = pagerPage(R.id.vp_viewpager_content, 2, new TADuoBaoLucksStickyNavRecyclerViewFragment());
        mTitles = new String[3];
        mTitles[0] = "全部";
        mTitles[1] = "进行中";
        mTitles[2] = "已揭晓";
        // The adapter is set before the indicator binds to mContentVp, and the indicator starts on
        // page 0.
        mContentVp.setAdapter(new ContentViewPagerAdapter(getSupportFragmentManager()));
        mIndicator.initData(0, mContentVp);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // For example, while the third tab (index 2) is showing, a pull-down reaches
        // mScrollViewFragment only.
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
        // An index that matches no case leaves this false; otherwise the current fragment's own
        // answer is returned to the layout.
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
     * Public hook that closes the layout's refresh header once a page's reload completes.
     */
    public void endRefreshing() {
        mRefreshLayout.endRefreshing();
    }

    /**
     * Closes the load-more footer; firstRefreshPicNick's failure path calls it as well.
     */
    public void endLoadingMore() {
        mRefreshLayout.endLoadingMore();
    }

    /**
     * Non-static, so it reads this activity's arrays; the count comes from mTitles (3) and getItem
     * indexes mFragments, so the two arrays must stay the same length.
     */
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
            // Hands back the prebuilt fragment; FragmentPagerAdapter asks only when its
            // FragmentManager has none for that position.
            return mFragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
       
	      
	 /**
	  * Shows the loading dialog, then requests the other user's info with the id placed in the
	  * query string and an empty RequestParams; both outcomes dismiss the dialog.
	  */
	 public void firstRefreshPicNick()
	 {
		 showLoadingDialog();
		 RequestParams pp = new RequestParams();
		 BaseApplication.getInstance().sharedPreferenceGet("userid");
		 // parseResponse returns null, so the callbacks work from rawJsonResponse, which is final
		 // so the inner Runnable can capture it.
		 HttpRestClient.get("getOtherUserInfo.ashx?otheruserid="+otherUserId+"&os=android", pp, new BaseJsonHttpResponseHandler() {
		
			@Override
			public void onSuccess(int statusCode, Header[] headers,final String rawJsonResponse,
					Object response) {
				  // Dismissing the dialog and parsing the JSON both happen inside the Runnable
				  // passed to ThreadUtil.runInUIThread with 2000 as its second argument, not
				  // directly in onSuccess.
				  ThreadUtil.runInUIThread(new Runnable()
				  {
					  public void run()
					  {
						  dismissLoadingDialog();
						  OtherUserInfo mOtherUserInfo = ParseJsonUtils.parseOtherUserInfo(rawJsonResponse);
						  
						  // The parsed object goes to mHandler tagged MSG_SET_OTHERUSER_INFO_IMGS,
						  // whose case fills the name, id and avatar.
						  Message msg = new Message();
						  msg.what=MSG_SET_OTHERUSER_INFO_IMGS;
						  msg.obj = mOtherUserInfo;
						  mHandler  .sendMessage(msg);
					  }
				  }, 2000);				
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
				// On failure this resets the refresh layout's load-more footer and drops the
				// dialog, and the profile views keep whatever they showed before.
				endLoadingMore();
				dismissLoadingDialog();
			}
		});
	 }
	 
	 /**
	  * Message codes for mHandler's switch; they must stay distinct (here 2 and 3), or the profile
	  * case would catch the wrong message.
	  */
	 private final static int MSG_GETAD_IMGS  = 2;
	 private final static int MSG_SET_OTHERUSER_INFO_IMGS  = 3;
}
