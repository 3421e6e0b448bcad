/*
 * Shows the participation log for one period of a goods item. onCreate reads the item's details
 * from the launching Intent and builds a list whose first row is an inflated header. It fills that
 * header from the extras and then requests the buy log from the server. The HTTP callback does not
 * touch views; it posts the raw JSON to mHandler, whose MSG_GET_GOODS_INFO branch parses it into
 * mBuyLogList, updates the header and rebuilds the list adapter. Tapping a participant row opens
 * GrabTALuckNumberActivity with the item id and period from mBuyLogList and the row's buy id,
 * while pull-to-refresh and load-more only end the list's loading state and stamp the time.
 */
package com.brivarel.duobao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGACountDownerDigitalClock;
import cn.bingoogolapple.refreshlayout.demo.ui.activity.BaseActivity;

import com.lanlador.easytools.view.viewpage.CycleViewPager;
import com.lanlador.easytools.view.viewpage.ViewFactory;
import com.lanlador.easytools.view.viewpage.bean.CycleVpEntity;
import com.lanlador.etdemo.uitl.DemoUtil;
import com.brivarel.AsyncHttpClient.HttpRestClient;
import com.brivarel.bean.BuyLogList;
import com.brivarel.bean.Buylist;
import com.brivarel.duobao.BaseApplication;
import com.brivarel.duobao.R;
import com.brivarel.duobao.adapter.GrabGoodsItemsAdapter;
import com.brivarel.duobao.utils.ParseJsonUtils;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.stevenhu.android.phone.bean.ADInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.kapamaxwin.view.KapaXListView;

import org.apache.http.Header;

public class GrabGoodsDetailActivity extends BaseActivity implements KapaXListView.IXListViewListener {

    /**
     * Values for Message.what that mHandler switches on; the shown request callbacks send only
     * MSG_GET_GOODS_INFO, and its branch is the one that fills the screen.
     */
    private static final int MSG_CHANGE_PHOTO = 1;
    private static final int MSG_GET_GOODS_INFO = 2;
    private static final int MSG_GET_NEWESTGOODS_INFO = 3;
    private static final int MSG_GET_JOINSBUY_INFO = 4;
    private static final int MSG_GET_GOUWUCHE_INFO = 5;
    private static final int MSG_GET_PROGRESSBAR_WIDTH = 6;
    private List<ADInfo> infos = new ArrayList<ADInfo>();
    private CycleViewPager cycleViewPager;
    // 之前的页面上已经有的值
    private String title, state, period, allprice, itemid, imgurl, buynum, remainsec;
    private String priceid, yjtime, userid, usernick, lucknumber, lucktime, isten;
    private int mNewPageNumber = 0;
    private int mMorePageNumber = 0;
    private KapaXListView mListView;
    /**
     * This screen's last parsed reply. The item click listener reads itemid and period from here.
     */
    private BuyLogList mBuyLogList = null;
    private TextView cart_num;
    private ImageView cart_icon;
    private ArrayAdapter<Buylist> mAdapter;
    /**
     * Backing list for mAdapter; each MSG_GET_GOODS_INFO reply appends its entries here without
     * clearing earlier ones.
     */
    private List<Buylist> mJoinItem = new ArrayList<Buylist>();
    private View headerView;// 列表头部视图
    private ImageView good_detail_progress_bg, iv_progressbar_progress;
    private RelativeLayout detail_title_layout, layout_revealed, layout_countdown,
            layout_goCurrent, layout_progressBar;
    private LinearLayout layout_buyNow;
    private Button bt_joinNow, bt_goCurrentPeriod, bt_revealed_calaDet, bt_addGood2Cart;
    private TextView detail_title_state, detail_title, detail_countdown_qihao, detail_qihao, tv_progressbar_total, tv_progressbar_left, tv_mycodeTotal1;
    private TextView tv_revealed_onName, tv_revealed_onLocal, tv_revealed_onId, detail_open_qihao, tv_revealed_onCost, tv_buy_onTime, tv_revealed_onTime, tv_revealed_onLuck;
    private TextView joins;
    private RelativeLayout bt_layout_viewDetail, bt_layout_winRecord,bt_layout_shareDetail1;
    private List<ImageView> views = new ArrayList<ImageView>();
    private String[] imagseUrls;

    private BGACountDownerDigitalClock tv_willReveal_time;

    {
        // An instance initializer runs before the constructor body, so the array is set on every
        // new activity instance.
        imagseUrls = new String[]{
                "http://img.taodiantong.cn/v55183/infoimg/2013-07/130720115322ky.jpg",
                "http://pic30.nipic.com/20130626/8174275_085522448172_2.jpg",
                "http://pic18.nipic.com/20111215/577405_080531548148_2.jpg",
                "http://pic15.nipic.com/20110722/2912365_092519919000_2.jpg",
                "http://pic.58pic.com/58pic/12/64/27/55U58PICrdX.jpg"
        };
    }

    private Handler mHandler;
    private boolean isBuy = false;
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        @Override
        public void onImageClick(CycleVpEntity info, int postion, View imageView) {
            // When the pager is in cycle mode the reported position is lowered by one, so position
            // 1 becomes 0.
            if (cycleViewPager.isCycle()) {
                postion = postion - 1;

            }
        }

    };

    /**
     * Looks up the pager fragment declared in the layout and hands it the list header and the
     * given image URLs, converted by DemoUtil.cycData, so headerView must already be inflated when
     * this runs.
     */
    private void initialize(List<String> getImgurls) {
        cycleViewPager = (CycleViewPager) getFragmentManager().findFragmentById(
                R.id.fragment_cycle_viewpager_content);
        // initial data
        ViewFactory.initialize(this, headerView, cycleViewPager, DemoUtil.cycData(getImgurls));
    }

    private void resetInitialize(List<String> imgurls) {
        List<ImageView> views = new ArrayList<ImageView>();

    }

    /**
     * Left empty; view lookup and listener wiring for this screen all happen in onCreate.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before any findViewById below, or the lookups of
        // lv_joinList and the title layouts return null.
        setContentView(R.layout.activity_grab_good_detail);
        Intent intent = getIntent();
        // 获取上一页面传过来的intent值,尽量传过来的参数多点
        title = intent.getStringExtra("title");
        period = intent.getStringExtra("period");
        allprice = intent.getStringExtra("allprice");
        state = intent.getStringExtra("state");
        priceid = intent.getStringExtra("priceid");
        itemid = intent.getStringExtra("itemid");
        imgurl = intent.getStringExtra("imgurl");
        buynum = intent.getStringExtra("buynum");
        remainsec = intent.getStringExtra("remainsec");
        yjtime = intent.getStringExtra("yjtime");
        userid = intent.getStringExtra("userid");
        // A missing extra would make the concatenation in the user-ID label print "null"; with ""
        // the label reads "用户ID：(唯一不变标识)".
        if (userid == null) {
            userid = "";
        }
        usernick = intent.getStringExtra("usernick");
        lucknumber = intent.getStringExtra("lucknumber");
        lucktime = intent.getStringExtra("lucktime");
        isten = intent.getStringExtra("isten");
        mListView = (KapaXListView) findViewById(R.id.lv_joinList);
        // Inflated with no parent; the header's own views are looked up on headerView rather than
        // on the activity, because they are not part of the content layout until the list attaches
        // them.
        headerView = getLayoutInflater().inflate(R.layout.layout_grab_goods_detail_listheader, null);
        good_detail_progress_bg = (ImageView) headerView.findViewById(R.id.good_detail_progress_bg);
        iv_progressbar_progress = (ImageView) headerView.findViewById(R.id.iv_progressbar_progress);

        detail_title_state = (TextView) headerView.findViewById(R.id.detail_title_state);
        detail_title = (TextView) headerView.findViewById(R.id.detail_title);
        detail_qihao = (TextView) headerView.findViewById(R.id.detail_qihao);
        joins = (TextView) headerView.findViewById(R.id.joins);
        detail_countdown_qihao = (TextView) headerView.findViewById(R.id.detail_countdown_qihao);
        tv_progressbar_total = (TextView) headerView.findViewById(R.id.tv_progressbar_total);
        tv_progressbar_left = (TextView) headerView.findViewById(R.id.tv_progressbar_left);
        tv_revealed_onName = (TextView) headerView.findViewById(R.id.tv_revealed_onName);
        tv_revealed_onLocal = (TextView) headerView.findViewById(R.id.tv_revealed_onLocal);
        tv_revealed_onId = (TextView) headerView.findViewById(R.id.tv_revealed_onId);
        detail_open_qihao = (TextView) headerView.findViewById(R.id.detail_open_qihao);
        tv_revealed_onCost = (TextView) headerView.findViewById(R.id.tv_revealed_onCost);
        tv_buy_onTime = (TextView) headerView.findViewById(R.id.tv_buy_onTime);
        tv_revealed_onTime = (TextView) headerView.findViewById(R.id.tv_revealed_onTime);
        tv_willReveal_time = (BGACountDownerDigitalClock) headerView.findViewById(R.id.tv_willReveal_time);
        tv_revealed_onLuck = (TextView) headerView.findViewById(R.id.tv_revealed_onLuck);
        // Passing false makes the header non-selectable, so taps on it do not reach the item click
        // listener below.
        mListView.addHeaderView(headerView, null, false);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // GrabGoodsDetailActivity.this is needed because this inside the anonymous
                // listener refers to the listener, not to a Context.
                Intent intent = new Intent(GrabGoodsDetailActivity.this, GrabTALuckNumberActivity.class);
                // List positions count the rows ahead of the data, so the adapter index is
                // position minus two; position 2 reads the first Buylist. mBuyLogList must already
                // be set, which happens only after a successful reply has been handled.
                Buylist ji = mAdapter.getItem(position - 2);
                intent.putExtra("itemid", mBuyLogList.getItemid());
                intent.putExtra("period", mBuyLogList.getPeriod());
                intent.putExtra("buyid", ji.getBuyid());
                GrabGoodsDetailActivity.this.startActivity(intent);
            }
        });
        detail_title_layout = (RelativeLayout) findViewById(R.id.detail_title_layout);
        layout_revealed = (RelativeLayout) findViewById(R.id.layout_revealed);
        layout_countdown = (RelativeLayout) findViewById(R.id.layout_countdown);
        layout_goCurrent = (RelativeLayout) findViewById(R.id.layout_goCurrent);
        layout_buyNow = (LinearLayout) findViewById(R.id.layout_buyNow);
        layout_progressBar = (RelativeLayout) findViewById(R.id.layout_progressBar);
        // Created on the main thread, so handleMessage runs there and may touch views, while the
        // HTTP callbacks only build and send messages.
        mHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_CHANGE_PHOTO:
                        break;
                    case MSG_GET_GOODS_INFO:
                        // Ends any pull gesture still showing before the list is rebuilt.
                        onLoad();
                        String strResult;
                        strResult = (String) msg.obj;
                        // The raw JSON string carried in msg.obj is parsed here; the response
                        // object from the HTTP handler is not used.
                        mBuyLogList = ParseJsonUtils.parseBuyLogListJson(strResult);
                        detail_title.setText(mBuyLogList.getTitle());
                        detail_title.setVisibility(View.VISIBLE);
                        detail_title_layout.setVisibility(View.VISIBLE);
                        detail_qihao.setVisibility(View.VISIBLE);
                        // For example, an all-buy count of 35 shows "参与了35人次".
                        joins.setText("参与了" + mBuyLogList.getAllbuynum() + "人次");
                        detail_qihao.setText("期号：" + mBuyLogList.getPeriod());
                        detail_title_layout.setVisibility(View.VISIBLE);
                        // Each log entry is copied into a new Buylist holding only buy time, buy
                        // number and buy id, the fields that the row adapter and the click
                        // listener read.
                        int size = mBuyLogList.getMBuylist().size();
                        for (int i = 0; i < size; i++) {
                            Buylist joinItem = new Buylist();
                            joinItem.setBuytime(mBuyLogList.getMBuylist().get(i).getBuytime());
                            joinItem.setBuynum(mBuyLogList.getMBuylist().get(i).getBuynum());
                            joinItem.setBuyid(mBuyLogList.getMBuylist().get(i).getBuyid());
                            mJoinItem.add(joinItem);
                        }
                        // A new adapter is created and set on every reply, wrapping the same
                        // mJoinItem list.
                        mAdapter = new GrabGoodsItemsAdapter(GrabGoodsDetailActivity.this, R.layout.layout_grab_goods_detail_item, mJoinItem);
                        mListView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                        break;
                    // Reveals the title, buy-now and progress sections, then hands off to
                    // getJoinsInfoFromServer.
                    case MSG_GET_NEWESTGOODS_INFO:
                        detail_title_layout.setVisibility(View.VISIBLE);
                        detail_qihao.setVisibility(View.VISIBLE);
                        layout_buyNow.setVisibility(View.VISIBLE);
                        layout_progressBar.setVisibility(View.VISIBLE);
                        detail_title_layout.setVisibility(View.VISIBLE);
                        layout_progressBar.setVisibility(View.VISIBLE);
                        layout_buyNow.setVisibility(View.VISIBLE);
                        getJoinsInfoFromServer();
                        break;
                    case MSG_GET_JOINSBUY_INFO:
                        break;
                    case MSG_GET_GOUWUCHE_INFO:
                        break;
                    case MSG_GET_PROGRESSBAR_WIDTH:
                        break;
                    default:
                        break;
                }

            }

            ;
        };
        // Runs after the handler exists and after all header views are found; the network request
        // is started last so that its reply finds mHandler and the views assigned.
        initTitle();
        // Shows the Intent's title at once; a server reply later replaces it with the title from
        // mBuyLogList.
        detail_title.setText(title);
        tv_revealed_onName.setText(usernick);
        tv_revealed_onId.setText("用户ID：" + userid + "(唯一不变标识)");
        detail_open_qihao.setText(period);
        tv_revealed_onCost.setText("本期参与人次：" + buynum);
        getGoodsInfoFromServer();
    }

    // 初始化title
    private void initTitle() {
        ((TextView) findViewById(R.id.top_text_center)).setText("抢单详情");
        // 返回按钮
        ImageButton top_back = (ImageButton) findViewById(R.id.top_back);
        // Made visible here and wired to finish(), which closes this screen and returns to the one
        // that started it.
        top_back.setVisibility(View.VISIBLE);
        top_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // Neither gesture fetches new data; each only closes the loading state through onLoad.
        onLoad();
    }

    @Override
    public void onLoadMore() {
        onLoad();
    }

    /**
     * Stops both the refresh header and the load-more footer, then sets the last-refreshed text to
     * the current time, formatted as year, month and day with Chinese markers followed by hours,
     * minutes and seconds. Called after a reply, after a failure and from both pull gestures.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        mListView.setRefreshTime(str);
    }

    public void getGoodsInfoFromServer() {
        String mbt = "test";
        String mpwd = "test";
        if (TextUtils.isEmpty(mbt) || TextUtils.isEmpty(mpwd)) {
        } else {
            showLoadingDialog();
            RequestParams params = new RequestParams();
            // This local userid comes from shared preferences and shadows the field taken from the
            // Intent, so the request carries the stored user rather than the userid extra shown in
            // the header.
            String userid = BaseApplication.getInstance().sharedPreferenceGet("userid");
            // Query values are joined into the path as given, and params stays empty. For itemid
            // "12", period "3" and userid "u1" the path is
            // "getUserBuyLog.ashx?itemid=12&period=3&userid=u1&os=android".
            HttpRestClient.get("getUserBuyLog.ashx?itemid=" + itemid + "&period=" + period + "&userid=" + userid + "&os=android", params,
                    new BaseJsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
                                              Object response) {
                            // The dialog is dismissed before the message is posted; the view
                            // updates then happen in mHandler on the main thread.
                            dismissLoadingDialog();
                            Message msg = new Message();
                            msg.what = MSG_GET_GOODS_INFO;
                            msg.obj = rawJsonResponse;
                            mHandler.sendMessage(msg);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                              String rawJsonData, Object errorResponse) {
                            dismissLoadingDialog();
                            // On failure only the list's loading state is cleared; the header
                            // keeps the Intent values and the list stays as it was.
                            onLoad();
                        }

                        @Override
                        protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                            // Returning null means the response argument of onSuccess is always
                            // null, which is why rawJsonResponse is what gets passed on to the
                            // handler.
                            return null;
                        }
                    });
        }
    }

    /**
     * Sends the same request as getGoodsInfoFromServer and posts the reply under the same
     * MSG_GET_GOODS_INFO code, so its result is handled identically and its entries are appended
     * to mJoinItem as well.
     */
    public void getOthersInfoFromServer() {
        String mbt = "test";
        String mpwd = "test";
        if (TextUtils.isEmpty(mbt) || TextUtils.isEmpty(mpwd)) {
        } else {
            showLoadingDialog();
            RequestParams params = new RequestParams();
            String userid = BaseApplication.getInstance().sharedPreferenceGet("userid");
            HttpRestClient.get("getUserBuyLog.ashx?itemid=" + itemid + "&period=" + period + "&userid=" + userid + "&os=android", params,
                    new BaseJsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
                                              Object response) {
                            dismissLoadingDialog();
                            Message msg = new Message();
                            msg.what = MSG_GET_GOODS_INFO;
                            msg.obj = rawJsonResponse;
                            mHandler.sendMessage(msg);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                              String rawJsonData, Object errorResponse) {
                            dismissLoadingDialog();
                            onLoad();
                        }

                        @Override
                        protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                            return null;
                        }
                    });
        }
    }

    public void getNewestGoodsInfoFromServer() {
    }

    public void getJoinsInfoFromServer() {
    }
}
