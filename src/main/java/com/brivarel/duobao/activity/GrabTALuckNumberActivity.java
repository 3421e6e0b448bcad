/*
 * Shows one lucky-draw purchase record and the draw numbers it holds. onCreate copies the record's
 * fields from the launching Intent into string fields, then builds a list header from a separate
 * layout and fills it with title, period, participant count and user ID. It then asks the server
 * for the user's numbers for that item, period and buy ID. Server responses arrive as Messages on
 * mHandler, which parses them into a TALuckCodeItem, rewrites the header texts and attaches a
 * fresh adapter over mJoinItem. Pull-to-refresh and load-more only close the list's refresh
 * indicators and stamp the time.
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
import com.brivarel.bean.Buylist;
import com.brivarel.bean.TALuckCodeItem;
import com.brivarel.duobao.BaseApplication;
import com.brivarel.duobao.R;
import com.brivarel.duobao.adapter.GrabTALuckCodeItemsAdapter;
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

/**
 * Implements IXListViewListener so that the list's pull-down and pull-up gestures call onRefresh
 * and onLoadMore here.
 */
public class GrabTALuckNumberActivity extends BaseActivity implements KapaXListView.IXListViewListener{
	private CycleViewPager cycleViewPager;
	private List<ADInfo> infos = new ArrayList<ADInfo>();
	private ImageView good_detail_progress_bg;
	private ImageView iv_progressbar_progress;
	private TextView detail_title;
	private TextView detail_title_state;
	private TextView detail_qihao;
	private TextView joins;
	private TextView ta_luck_code;
	private TextView detail_countdown_qihao;
	private TextView tv_progressbar_total;
	private TextView tv_progressbar_left;
	private TextView detail_open_qihao;
	private KapaXListView mListView;
	/**
	 * Backing list handed to each GrabTALuckCodeItemsAdapter built in the MSG_GET_TA_GOODS_INFO
	 * case; the list rows show exactly what this list holds.
	 */
	private List<Buylist> mJoinItem = new ArrayList<Buylist>();
	private TextView cart_num;
	private RelativeLayout detail_title_layout;
	// 显示奖品信息的ListView 的头布局
	private View headerView;
	private LinearLayout layout_buyNow;
	private TextView tv_revealed_onName;
	private TextView tv_revealed_onLocal;
	private TextView tv_revealed_onId;
	private TextView tv_revealed_onCost;
	private TextView tv_buy_onTime;
	private TextView tv_revealed_onTime;
	private BGACountDownerDigitalClock tv_willReveal_time;
	private TextView tv_revealed_onLuck;
	private TextView tv_mycodeTotal1;
	private RelativeLayout layout_goCurrent;
	private RelativeLayout layout_progressBar;
	private RelativeLayout layout_revealed;
	private RelativeLayout layout_countdown;
	private RelativeLayout bt_layout_shareDetail1;
	private RelativeLayout bt_layout_winRecord;
	private RelativeLayout bt_layout_viewDetail;
	private Button bt_addGood2Cart;
	private Button bt_goCurrentPeriod;
	private ImageView cart_icon;
	private Button bt_joinNow;
	private Button bt_revealed_calaDet;
	/**
	 * Values for Message.what, dispatched in mHandler; the cases for codes 1, 4, 5 and 6 do
	 * nothing.
	 */
	private static final int MSG_CHANGE_PHOTO = 1;
	private static final int MSG_GET_TA_GOODS_INFO = 2;
	private static final int MSG_GET_NEWESTGOODS_INFO = 3;
	private static final int MSG_GET_JOINSBUY_INFO = 4;
	private static final int MSG_GET_GOUWUCHE_INFO = 5;
	private static final int MSG_GET_PROGRESSBAR_WIDTH = 6;
	private String title;
	private String priceid;
	private String imgurl;
	private String period;
	private String buyid;
	private String buynum;
	private String state;
	private String lucknumber;
	private String lucktime;
	private String usernick;
	private String userid;
	private String itemid;
	private String remainsec;
	private String yjtime;
	private String isten;
	/**
	 * Last parsed server result; being static it is shared by every instance of this activity and
	 * outlives any single one.
	 */
	private static TALuckCodeItem mBuyLogList;
	private String allprice;
	private List<ImageView> views = new ArrayList<ImageView>();
	private String[] imagseUrls = new String[] {
			"http://img.taodiantong.cn/v55183/infoimg/2013-07/130720115322ky.jpg",
			"http://pic30.nipic.com/20130626/8174275_085522448172_2.jpg",
			"http://pic18.nipic.com/20111215/577405_080531548148_2.jpg",
			"http://pic15.nipic.com/20110722/2912365_092519919000_2.jpg",
			"http://pic.58pic.com/58pic/12/64/27/55U58PICrdX.jpg" };
	private int mNewPageNumber = 0;
	private int mMorePageNumber = 0;
	private boolean isBuy = false;
	private ArrayAdapter<Buylist> mAdapter;
	private Handler mHandler;
	/**
	 * Carousel click listener with an empty body, so tapping a carousel image has no effect.
	 */
	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
		@Override
		public void onImageClick(CycleVpEntity info, int postion, View imageView) {

		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grab_ta_luckcode_detail);
		
		//接收传入的数据
		Intent intent = this.getIntent();
		// getStringExtra returns null for any missing extra; these nulls are later passed to
		// setText or concatenated into labels and request URLs as they are.
		title = intent.getStringExtra("title");
		buyid = intent.getStringExtra("buyid");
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
		// Only userid is turned into "" when missing, so the ID label reads "用户ID：(唯一不变标识)"
		// instead of containing the text "null".
		if(userid == null) {
			userid = "";
		}
		usernick = intent.getStringExtra("usernick");
		lucknumber = intent.getStringExtra("lucknumber");
		lucktime = intent.getStringExtra("lucktime");
		isten = intent.getStringExtra("isten");
		
		mListView = (KapaXListView) findViewById(R.id.lv_joinList);
		headerView = this.getLayoutInflater().inflate(
				R.layout.activity_grab_ta_luckcode_detail_listheader, null);
		//头部布局参与的进度条
		good_detail_progress_bg = (ImageView) headerView.findViewById(R.id.good_detail_progress_bg);
		iv_progressbar_progress = (ImageView)headerView.findViewById(R.id.iv_progressbar_progress);
		detail_title_state = (TextView)headerView.findViewById(R.id.detail_title_state);
		detail_title = (TextView) headerView.findViewById(R.id.detail_title);
		detail_qihao = (TextView) headerView.findViewById(R.id.detail_qihao);
		joins = (TextView) headerView.findViewById(R.id.joins);
		ta_luck_code = (TextView)headerView.findViewById(R.id.ta_luck_code);
		detail_countdown_qihao = (TextView) headerView
				.findViewById(R.id.detail_countdown_qihao);
		tv_progressbar_total = (TextView) headerView
				.findViewById(R.id.tv_progressbar_total);
		tv_progressbar_left = (TextView) headerView
				.findViewById(R.id.tv_progressbar_left);
		tv_revealed_onName = (TextView) headerView
				.findViewById(R.id.tv_revealed_onName);
		tv_revealed_onLocal = (TextView) headerView
				.findViewById(R.id.tv_revealed_onLocal);
		tv_revealed_onId = (TextView) headerView
				.findViewById(R.id.tv_revealed_onId);
		detail_open_qihao = (TextView) headerView
				.findViewById(R.id.detail_open_qihao);
		tv_revealed_onCost = (TextView) headerView
				.findViewById(R.id.tv_revealed_onCost);
		tv_buy_onTime = (TextView) headerView
				.findViewById(R.id.tv_buy_onTime);
		tv_revealed_onTime = (TextView) headerView
				.findViewById(R.id.tv_revealed_onTime);
		tv_willReveal_time = (BGACountDownerDigitalClock) headerView
				.findViewById(R.id.tv_willReveal_time);
		tv_revealed_onLuck = (TextView) headerView
				.findViewById(R.id.tv_revealed_onLuck);
		mListView.addHeaderView(headerView);
		// Enables the load-more footer, whose pull triggers onLoadMore.
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		// Tapping any row, header included, re-runs the same lucky-number request instead of
		// opening a detail view.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				getOthersInfoFromServer();
			}
		});
		detail_title_layout = (RelativeLayout) findViewById(R.id.detail_title_layout);
		layout_revealed = (RelativeLayout) findViewById(R.id.layout_revealed);
		layout_countdown = (RelativeLayout) findViewById(R.id.layout_countdown);
		layout_goCurrent = (RelativeLayout) findViewById(R.id.layout_goCurrent);
		layout_buyNow = (LinearLayout) findViewById(R.id.layout_buyNow);
		layout_progressBar = (RelativeLayout) findViewById(R.id.layout_progressBar);
		// Created with no Looper argument inside onCreate, so it is bound to the main thread and
		// handleMessage can safely update views.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case MSG_CHANGE_PHOTO:
					break;
				case MSG_GET_TA_GOODS_INFO:
					// Closes any refresh or load-more indicator first, so a pull that triggered
					// this request stops spinning once data arrives.
					onLoad();
					String strResult = (String) msg.obj;
					// Overwrites the shared static result; every text set below comes from this
					// parsed object, not from the Intent values.
					mBuyLogList = ParseJsonUtils.parseTALuckCodeJson(strResult);
					detail_title.setText(mBuyLogList.getTitle());
					detail_title.setVisibility(View.VISIBLE);
					detail_title_layout.setVisibility(View.VISIBLE);
					detail_qihao.setVisibility(View.VISIBLE);
					detail_qihao.setText("期号：" + mBuyLogList.getPeriod());
					joins.setText("参与了" + mBuyLogList.getBuynum()
							+ "人次，以下是所有夺宝号码:");
					// A null number list shows the "not participated" text; otherwise each number
					// is appended with a trailing space, so a list of 12 and 35 displays "12 35 ".
					String luckcode = "";
					if(mBuyLogList.getNumberlist() != null && !mBuyLogList.getNumberlist().equals("")) {
						int num = mBuyLogList.getNumberlist().size();
						for(int i = 0;i < num;i++) {
							luckcode = luckcode + mBuyLogList.getNumberlist().get(i) + " ";
						}
					} else
						luckcode = "您未参与夺宝";
					ta_luck_code.setText(luckcode);
					detail_title_layout.setVisibility(View.VISIBLE);
					// A new adapter is built on every response and replaces the previous one on
					// the list.
					mAdapter = new GrabTALuckCodeItemsAdapter(
						GrabTALuckNumberActivity.this, R.layout.layout_grab_goods_detail_item, mJoinItem);
					mListView.setAdapter(mAdapter);
					mAdapter.notifyDataSetChanged();
					break;
				// Makes the title, period, buy-now area and progress bar visible, then starts the
				// participants request.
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
				}
			}
		};
		// Must run after setContentView because it looks up the top bar views in the activity
		// layout.
		initTitle();
		// Fills the header from Intent data so it shows something before the server answers; the
		// later MSG_GET_TA_GOODS_INFO case overwrites detail_title with the server's title.
		detail_title.setText(title);
		tv_revealed_onName.setText(usernick);
		tv_revealed_onId.setText("用户ID："+userid+"(唯一不变标识)");
		detail_open_qihao.setText(period);
		tv_revealed_onCost.setText("本期参与人次："+buynum);
		// First lucky-number request; its result drives the rest of the header through mHandler.
		getOthersInfoFromServer();
	}

	/**
	 * Sets the top bar caption and makes the back button visible; pressing it finishes this
	 * activity with no result.
	 */
	private void initTitle(){
		((TextView)findViewById(R.id.top_text_center)).setText("抢单详情");
		ImageButton top_back = (ImageButton) findViewById(R.id.top_back);
		top_back.setVisibility(View.VISIBLE);
		top_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GrabTALuckNumberActivity.this.finish();
			}
		});
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
	}

	@Override
	protected void setListener() {
       
	}
	
	/**
	 * 初始化轮播图片数据,用Fragment实现
	 */
	private void initialize(List<String> getImgurls) {
		// Looks up the carousel fragment in the activity layout and lets ViewFactory fill it,
		// using headerView as the container, from the given image URLs after DemoUtil.cycData
		// converts them.
		cycleViewPager = (CycleViewPager) getFragmentManager().findFragmentById(
				R.id.fragment_cycle_viewpager_content);
		ViewFactory.initialize(GrabTALuckNumberActivity.this, headerView,cycleViewPager, DemoUtil.cycData(getImgurls));
	}
	
	@Override
	protected void processLogic(Bundle savedInstanceState) {
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	/**
	 * Pull-to-refresh requests no new data; it only closes the indicator and updates the shown
	 * refresh time.
	 */
	@Override
	public void onRefresh() {
		onLoad();
	}

	/**
	 * Like onRefresh, load-more fetches nothing and only resets the list's indicators.
	 */
	@Override
	public void onLoadMore() {
		onLoad();
	}
	/**
	 * Stops both list indicators and shows the current local time as the last refresh time; called
	 * after each success, each failure and each pull.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		// Pattern gives year, month and day in Chinese units, then three spaces and 24-hour time
		// with seconds.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		mListView.setRefreshTime(str);
	}
	
	private void resetInitialize(List<String> imgurls) {
		List<CycleVpEntity> list = new ArrayList<CycleVpEntity>();
	}
	/**
	 * 获取用户本期的购买记录
	*/
	public void getGoodsInfoFromServer() {
		// Requests the user's purchase log for the current item and period; on success the raw
		// JSON is posted as MSG_GET_TA_GOODS_INFO, and on failure the dialog is dismissed and the
		// list indicators are stopped.
		if (TextUtils.isEmpty("test")
				|| TextUtils.isEmpty("test"))
			return;
		// request server
		showLoadingDialog();
		// Left empty, so every argument travels in the query string built below.
		RequestParams params = new RequestParams();
		// This local shadows the userid field, so the request uses the ID kept in shared
		// preferences, not the one passed in the Intent.
		String userid = BaseApplication.getInstance().sharedPreferenceGet("userid");
		HttpRestClient.get("getUserBuyLog.ashx?"+
				"itemid=" + itemid + "&period=" + period+"&userid="+userid+"&os=android", params,
				new BaseJsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse, Object response) {
						dismissLoadingDialog();
						Message msg = new Message();
						msg.what = MSG_GET_TA_GOODS_INFO;
						// The raw response string is sent on because parseResponse below returns
						// null, which makes the response argument of onSuccess always null.
						msg.obj = rawJsonResponse;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String rawJsonData,
							Object errorResponse) {
						// No message is posted on failure, so the header keeps showing the values
						// taken from the Intent.
						dismissLoadingDialog();
						onLoad();
					}

					@Override
					protected Object parseResponse(String rawJsonData,
							boolean isFailure) throws Throwable {
						return null;
					}

				});
	}
	
	/**
	 * 获取自己抢单的具体信息，包括本期期号与抢单号码
	*/
	public void getOthersInfoFromServer() {
		// Requests the lucky numbers for this item, period and buy ID. It posts the same
		// MSG_GET_TA_GOODS_INFO code as getGoodsInfoFromServer, so both responses are parsed and
		// displayed in exactly the same way.
		if (TextUtils.isEmpty("test")
				|| TextUtils.isEmpty("test"))
			return;
		// request server
		showLoadingDialog();
		RequestParams params = new RequestParams();
		// As above, the stored login ID is used rather than the Intent's userid field.
		String userid = BaseApplication.getInstance().sharedPreferenceGet("userid");
		// Values are joined into the URL without encoding, so they reach the server exactly as
		// received from the Intent and preferences.
		HttpRestClient.get("getUserLuckNumber.ashx?"+
				"itemid=" + itemid + "&period=" + period+"&userid="+userid+"&buyid="+buyid+"&os=android", params,
				new BaseJsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse, Object response) {
						dismissLoadingDialog();
						Message msg = new Message();
						msg.what = MSG_GET_TA_GOODS_INFO;
						msg.obj = rawJsonResponse;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String rawJsonData,
							Object errorResponse) {
						// Dismisses the loading dialog and stops the list indicators so the screen
						// does not stay blocked after a failed request.
						dismissLoadingDialog();
						onLoad();
					}

					@Override
					protected Object parseResponse(String rawJsonData,
							boolean isFailure) throws Throwable {
						// Returning null skips any JSON parsing by the HTTP library; the
						// MSG_GET_TA_GOODS_INFO case does the parsing through ParseJsonUtils.
						return null;
					}

				});
	}
	
	public void getNewestGoodsInfoFromServer() {

	}
	
	public void getJoinsInfoFromServer() {

	}
}
