/*
 * Shows the detail screen for one goods period. onCreate reads intent extras into string fields,
 * wires the header and button views, and then requests the goods details, by priceid or, when a
 * fromAD extra is present, by itemid. Each HTTP callback posts a Message to mHandler. The handler
 * parses the JSON into mBaseGoodsInfo, reloads the image carousel, shows the layouts for state 0,
 * 1 or 2, and then requests the buyer list, whose reply rebuilds the list adapter. Cart, share,
 * record and detail buttons all read mBaseGoodsInfo, so what they send depends on which response
 * last replaced it.
 */
package com.brivarel.duobao.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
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
import cn.bingoogolapple.refreshlayout.demo.ui.activity.DuoBaoPastResultsActivity;
import cn.bingoogolapple.refreshlayout.demo.ui.activity.TADuoBaoRecordsActivity;

import com.lanlador.easytools.dialog.bigkoo.SVProgressHUD;
import com.lanlador.etdemo.share.ShaiDanActivity;
import com.brivarel.AsyncHttpClient.HttpRestClient;
import com.brivarel.bean.BaseGoodsInfo;
import com.brivarel.bean.GoodsInCartItem;
import com.brivarel.bean.JoinItem;
import com.brivarel.bean.TopADItem;
import com.brivarel.duobao.BaseApplication;
import com.brivarel.duobao.R;
import com.brivarel.duobao.adapter.JoinBuyItemsAdapter;
import com.brivarel.duobao.utils.ParseJsonUtils;
import com.kevin.loopview.AdLoopView;
import com.kevin.loopview.internal.BaseLoopAdapter;
import com.kevin.loopview.internal.ItemData;
import com.kevin.loopview.internal.LoopData;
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
 * Pull-to-refresh and load-more both call getJoinsInfoFromServer through this listener, which
 * always fetches the same first page of buyers.
 */
public class GoodsDetailActivity extends BaseActivity implements KapaXListView.IXListViewListener
{
	private KapaXListView mListView;
	private View headerView;
	private AdLoopView mLoopView;
	private List<ADInfo> infos = new ArrayList<ADInfo>();
	/**
	 * Replaced as a whole by each buyer-list response; a new adapter is built around the new list
	 * each time.
	 */
	private List<JoinItem> mJoinItem = new ArrayList<JoinItem>();
	private List<ImageView> views = new ArrayList<ImageView>();
	/**
	 * Stays null until the first MSG_GET_JOINSBUY_INFO is handled; the row click listener reads
	 * items from it.
	 */
	private ArrayAdapter<JoinItem> mAdapter;
	private Button bt_joinNow;
	/**
	 * This screen's goods. Each onCreate and each server response replaces it.
	 */
	private BaseGoodsInfo mBaseGoodsInfo;//单独的类信息
	private Button bt_goCurrentPeriod;
	/**
	 * Any non-null extra, even an empty one, makes onCreate request by itemid instead of priceid.
	 */
	private String fromAD = null;
	private RelativeLayout detail_title_layout;
	private ImageView good_detail_progress_bg;
	private RelativeLayout layout_revealed;
	private RelativeLayout layout_countdown;
	private RelativeLayout layout_progressBar;
	private RelativeLayout layout_goCurrent;
	private LinearLayout layout_buyNow;
	private BGACountDownerDigitalClock tv_willReveal_time;
	private ImageView iv_progressbar_progress;
	private RelativeLayout bt_layout_shareDetail, bt_layout_winRecord,
			bt_layout_viewDetail;
	private ImageView cart_icon;
	private TextView cart_num;
	private Button bt_addGood2Cart;
	/**
	 * Filled from intent extras in onCreate. Most of them only seed header text until a server
	 * reply arrives. priceid keys getGoodsInfoFromServer and itemid keys
	 * getGoodsInfoFromServerByAD.
	 */
	private String priceid, buynum, title, allprice, imgurl, period,
			remainsec, state, itemid, yjtime, userid,lucknumber,lucktime,isten,usernick;
	private TextView detail_title_state, detail_title, detail_qihao,
			detail_open_qihao, detail_countdown_qihao, tv_progressbar_total,
			tv_progressbar_left, tv_mycodeTotal, tv_revealed_onName, tv_revealed_onId,
			tv_revealed_onCost, tv_buy_onTime, tv_revealed_onTime,tv_revealed_onLuck;
	private TextView tv_revealed_onLocal;// not use yet
	private Button bt_willReveal_calaDet, bt_revealed_calaDet;

	private String[] imagseUrls =
	{ "http://img.taodiantong.cn/v55183/infoimg/2013-07/130720115322ky.jpg",
			"http://pic30.nipic.com/20130626/8174275_085522448172_2.jpg",
			"http://pic18.nipic.com/20111215/577405_080531548148_2.jpg",
			"http://pic15.nipic.com/20110722/2912365_092519919000_2.jpg",
			"http://pic.58pic.com/58pic/12/64/27/55U58PICrdX.jpg" };
	private int mNewPageNumber = 0;
	private int mMorePageNumber = 0;

	/**
	 * Message codes handled by mHandler. Network callbacks and button clicks post these so that
	 * parsing and view updates run in handleMessage on the main thread.
	 */
	private static final int MSG_CHANGE_PHOTO = 1;
	private static final int MSG_GET_GOODS_INFO = 2;
	private static final int MSG_GET_NEWESTGOODS_INFO = 3;
	private static final int MSG_GET_JOINSBUY_INFO = 4;
	private static final int MSG_GET_GOUWUCHE_INFO = 5;
	private static final int MSG_GET_PROGRESSBAR_WIDTH = 6;
	private Handler mHandler;
	/**
	 * Set to true only when the server reports a buynum other than "0" in mybuyinfo, and never set
	 * back to false here. It gates the number dialog opened from tv_mycodeTotal.
	 */
	private boolean isBuy = false;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		period = intent.getStringExtra("period");
		allprice = intent.getStringExtra("allprice");
		state = intent.getStringExtra("state");
		fromAD = intent.getStringExtra("fromAD");
		priceid = intent.getStringExtra("priceid");
		itemid = intent.getStringExtra("itemid");
		imgurl = intent.getStringExtra("imgurl");
		buynum = intent.getStringExtra("buynum");
		remainsec = intent.getStringExtra("remainsec");
		yjtime = intent.getStringExtra("yjtime");

		userid = intent.getStringExtra("userid");
		// Defaults to an empty value so the itemid request URLs carry an empty userid rather than
		// the text "null" that string concatenation would give.
		if (userid == null)
		{
			userid = "";
		}
		usernick = intent.getStringExtra("usernick");
		lucknumber=intent.getStringExtra("lucknumber");
		lucktime=intent.getStringExtra("lucktime");
		isten = intent.getStringExtra("isten");
		// Empty placeholder until the first goods response replaces it, so a button tapped before
		// then reads this empty instance.
		mBaseGoodsInfo = new BaseGoodsInfo();

		mListView = (KapaXListView) findViewById(R.id.lv_joinList);
		// The header is inflated without a parent; its child views are looked up on headerView,
		// not on the activity.
		headerView = this.getLayoutInflater().inflate(
				R.layout.layout_detail_listheader, null);
		good_detail_progress_bg = (ImageView) headerView
				.findViewById(R.id.good_detail_progress_bg);
		iv_progressbar_progress = (ImageView) headerView
				.findViewById(R.id.iv_progressbar_progress);
		detail_title_state = (TextView) headerView
				.findViewById(R.id.detail_title_state);
		detail_title = (TextView) headerView
				.findViewById(R.id.detail_title);
		detail_qihao = (TextView) headerView
				.findViewById(R.id.detail_qihao);
		detail_countdown_qihao = (TextView) headerView
				.findViewById(R.id.detail_countdown_qihao);
		tv_progressbar_total = (TextView) headerView
				.findViewById(R.id.tv_progressbar_total);
		tv_progressbar_left = (TextView) headerView
				.findViewById(R.id.tv_progressbar_left);
		tv_mycodeTotal = (TextView) headerView
				.findViewById(R.id.tv_mycodeTotal);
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
		
		cart_num = (TextView) findViewById(R.id.cart_num);
		// The cart badge starts from the size of the application-wide cart list and is hidden when
		// that list is empty.
		int goods = BaseApplication.getInstance().getCartList()
				.size();
		if (goods > 0)
		{
			cart_num.setVisibility(View.VISIBLE);
			cart_num.setText(goods + "");
		}
		else
		{
			cart_num.setVisibility(View.GONE);
		}

		bt_addGood2Cart = (Button) findViewById(R.id.bt_addGood2Cart);
		bt_addGood2Cart.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// The line is the period the screen shows: every field comes from the loaded
				// goods info, the image from the first entry of its image list.
				GoodsInCartItem mCartItem = new GoodsInCartItem();
				mCartItem.setPriceid(mBaseGoodsInfo.getPriceid());
				mCartItem.setBuynum(mBaseGoodsInfo.getBuynum());
				mCartItem.setImgUrl(mBaseGoodsInfo.getImgurls().get(0));
				mCartItem.setTitle(mBaseGoodsInfo.getTitle());
				mCartItem.setAllprice(mBaseGoodsInfo.getAllprice());
				mCartItem.setIsten(mBaseGoodsInfo.getIsten());
				
				BaseApplication.getInstance().addGoodsIntoCart(mCartItem);
				Message msg = new Message();
				msg.what = MSG_GET_GOUWUCHE_INFO;
				mHandler.sendMessage(msg);
				SVProgressHUD.showSuccessWithStatus(GoodsDetailActivity.this,
						"恭喜，成功加入购物车！");
			}
		});
		// Added as a non-selectable header. The row click handler subtracts 2 from the position to
		// reach adapter items, and this header takes one of those leading positions.
		mListView.addHeaderView(headerView, null, false);
		// Load-more is enabled, but onLoadMore refetches page 1. The reply replaces the adapter,
		// so no rows are appended.
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int position,
							long arg3)
					{
						// Maps the list position to the adapter index. For example, a position of
						// 2 gives adapter item 0, whose user id, picture and nick are passed on.
						JoinItem mJoinItem = mAdapter.getItem(position - 2);
						Intent intent = new Intent(GoodsDetailActivity.this,
								TADuoBaoRecordsActivity.class);
						intent.putExtra("userid", mJoinItem.getUserid());
						intent.putExtra("userpic", mJoinItem.getUserpic());
						intent.putExtra("usernick", mJoinItem.getUsernick());
						startActivity(intent);
					}
				});

		bt_layout_shareDetail = (RelativeLayout) this
				.findViewById(R.id.bt_layout_shareDetail);
		// Opens the share screen for the loaded goods' itemid, not the itemid extra.
		bt_layout_shareDetail.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{

				Intent intenta = new Intent(GoodsDetailActivity.this,
						ShaiDanActivity.class);
				intenta.putExtra("itemid", mBaseGoodsInfo.getItemid());
				startActivity(intenta);
			}
		});// 分享晒单

		bt_layout_winRecord = (RelativeLayout) this
				.findViewById(R.id.bt_layout_winRecord);
		bt_layout_winRecord.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Intent intenta = new Intent(GoodsDetailActivity.this,
						DuoBaoPastResultsActivity.class);
				intenta.putExtra("itemid", mBaseGoodsInfo.getItemid());
				startActivity(intenta);
			}
		});// 往期揭晓

		bt_layout_viewDetail = (RelativeLayout) this
				.findViewById(R.id.bt_layout_viewDetail);
		bt_layout_viewDetail.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent(GoodsDetailActivity.this,
						CommonWapActivity.class);
				// mBaseGoodsInfo can be null when parseGoodsInfoJson returns null for a reply; in
				// that case the tap does nothing.
				if (mBaseGoodsInfo != null)
				{
					intent.putExtra("link", mBaseGoodsInfo.getDetailsUrl());
					intent.putExtra("imgtext", "图文详情");
					startActivity(intent);
				}
			}
		});

		detail_title_layout = (RelativeLayout) headerView
				.findViewById(R.id.detail_title_layout);
		layout_revealed = (RelativeLayout) headerView
				.findViewById(R.id.layout_revealed);
		layout_countdown = (RelativeLayout) headerView
				.findViewById(R.id.layout_countdown);
		layout_goCurrent = (RelativeLayout) this
				.findViewById(R.id.layout_goCurrent);
		layout_buyNow = (LinearLayout) this
				.findViewById(R.id.layout_buyNow);
		layout_progressBar = (RelativeLayout) headerView
				.findViewById(R.id.layout_progressBar);

		cart_icon = (ImageView) findViewById(R.id.cart_icon);

		// Broadcasts the "change_to_carttab" action, opens CartActivity, and finishes this screen,
		// so back does not return here.
		cart_icon.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				Intent mIntent = new Intent("change_to_carttab");
				sendBroadcast(mIntent);
				Intent intent = new Intent(GoodsDetailActivity.this,
						CartActivity.class);
				startActivity(intent);
				finish();
			}
		});
		bt_joinNow = (Button) findViewById(R.id.bt_joinNow);
		// Adds the same cart line as the add-to-cart button, then opens CartActivity without
		// finishing, so this screen stays on the back stack.
		bt_joinNow.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				GoodsInCartItem mCartItem = new GoodsInCartItem();
				mCartItem.setPriceid(mBaseGoodsInfo.getPriceid());
				mCartItem.setBuynum(mBaseGoodsInfo.getBuynum());
				mCartItem.setImgUrl(mBaseGoodsInfo.getImgurls().get(0));
				mCartItem.setTitle(mBaseGoodsInfo.getTitle());
				mCartItem.setAllprice(mBaseGoodsInfo.getAllprice());
				mCartItem.setIsten(mBaseGoodsInfo.getIsten());
				
				BaseApplication.getInstance().addGoodsIntoCart(mCartItem);
				Message msg = new Message();
				msg.what = MSG_GET_GOUWUCHE_INFO;
				// Refreshes the cart badge through the handler so it shows the new cart size when
				// the user comes back.
				mHandler.sendMessage(msg);
				Intent intent = new Intent(GoodsDetailActivity.this,
						CartActivity.class);
				startActivity(intent);
			}
		});

		bt_revealed_calaDet = (Button) headerView.findViewById(R.id.bt_revealed_calaDet);
		// Both calculation buttons, revealed and countdown, open the loaded goods' luckurl in the
		// web screen.
		bt_revealed_calaDet.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent(GoodsDetailActivity.this,
						CommonWapActivity.class);
				if (mBaseGoodsInfo != null)
				{
					intent.putExtra("link", mBaseGoodsInfo.getLuckurl());
					intent.putExtra("imgtext", "计算详情");
					startActivity(intent);
				}
			}
		});

		bt_willReveal_calaDet = (Button) headerView.findViewById(R.id.bt_willReveal_calaDet);
		bt_willReveal_calaDet.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent(GoodsDetailActivity.this,
						CommonWapActivity.class);
				if (mBaseGoodsInfo != null)
				{
					intent.putExtra("link", mBaseGoodsInfo.getLuckurl());
					intent.putExtra("imgtext", "计算详情");
					startActivity(intent);
				}
			}
		});
		bt_goCurrentPeriod = (Button) findViewById(R.id.bt_goCurrentPeriod);
		// Requests the goods by the loaded goods' itemid. The reply is handled as
		// MSG_GET_NEWESTGOODS_INFO, which only lays out state 0.
		bt_goCurrentPeriod.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				getNewestGoodsInfoFromServer();
			}
		});// 当前期
				
		// Created before any request is started at the end of onCreate, so mHandler is already set
		// when a callback posts to it.
		mHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				switch (msg.what)
				{
				case MSG_CHANGE_PHOTO:
					break;
				case MSG_GET_GOODS_INFO:
					String strResult = (String) msg.obj;
					// Replaces the screen's goods with the parsed reply. Every later view update
					// and follow-up request in this case reads the new object.
					mBaseGoodsInfo = ParseJsonUtils
							.parseGoodsInfoJson(strResult);
					if (mBaseGoodsInfo != null)
					{
						initialize(mBaseGoodsInfo.getImgurls());
					}
					
					// With no mybuyinfo, the login prompt set in onCreate stays. A buynum of "0"
					// shows a gray not-joined message; any other value shows a red prompt and
					// enables the number dialog.
					if (mBaseGoodsInfo.getmMybuyinfo()!= null)
					{
						if (mBaseGoodsInfo.getmMybuyinfo()
								.getBuynum() != null)
						{
							if (mBaseGoodsInfo.getmMybuyinfo()
									.getBuynum().equals("0"))
							{
								tv_mycodeTotal
										.setText("您没有参与本期夺宝哦");
								tv_mycodeTotal.setTextColor(getResources().getColor(R.color.dark_gray));
								
							}
							else if (!mBaseGoodsInfo.getmMybuyinfo()
									.getBuynum().equals("0"))
							{
								tv_mycodeTotal
										.setText("查看夺宝号码");
								isBuy  = true;
								tv_mycodeTotal.setTextColor(getResources().getColor(R.color.red));
							}
						}
					}
					// State 2 shows the revealed layout and the go-to-current button. The winner's
					// nick, id, buy count, buy time, result time and lucky number are read from
					// the thisperiodwinner map by key.
					if (2 == Integer.parseInt(mBaseGoodsInfo.getState()))
					{ // 已揭晓
						detail_title_layout
								.setVisibility(View.VISIBLE);
						detail_qihao.setVisibility(View.VISIBLE);
						layout_revealed
								.setVisibility(View.VISIBLE);
						layout_goCurrent
								.setVisibility(View.VISIBLE);
						tv_revealed_onName.setText("获奖者："
								+ mBaseGoodsInfo.getThisperiodwinner()
										.get("usernick"));
						tv_revealed_onId.setText("用户ID："
								+ mBaseGoodsInfo.getThisperiodwinner()
										.get("userid") + "(唯一不变标识)");
						detail_open_qihao.setText("期号："
								+ mBaseGoodsInfo.getPeriod());
						tv_revealed_onCost.setText("本期参与人次："
								+ mBaseGoodsInfo.getThisperiodwinner()
										.get("buynum"));
						tv_buy_onTime.setText("购买时间："
								+ mBaseGoodsInfo.getThisperiodwinner()
										.get("buytime"));
						tv_revealed_onTime.setText("揭晓时间："
								+ mBaseGoodsInfo.getThisperiodwinner()
										.get("resulttime"));
						
						detail_title_state.setText("已揭晓");

						detail_qihao.setText("期号："
								+ mBaseGoodsInfo.getPeriod());

                        detail_title.setText(mBaseGoodsInfo.getTitle());
                        
                        tv_revealed_onLuck.setText(mBaseGoodsInfo.getThisperiodwinner()
								.get("lucknumber"));
                        
						Message msgp = new Message();
						msgp.what = MSG_GET_PROGRESSBAR_WIDTH;
						// sendMessage queues the message behind the current one, so the bar width
						// is computed after this handler call has finished laying out the views.
						mHandler.sendMessage(msgp);
					}
					else if (Integer.parseInt(mBaseGoodsInfo.getState()) == 0)
					{ // 进行中
						detail_title_layout
								.setVisibility(View.VISIBLE);
						layout_progressBar
								.setVisibility(View.VISIBLE);
						layout_buyNow
								.setVisibility(View.VISIBLE);
						tv_progressbar_total.setText("总需"
								+ mBaseGoodsInfo.getAllprice() + "人次");
						// Remaining count is allprice minus buynum, for example 1000 - 250 = 750. An
						// empty or absent buynum counts as 0 sold, as for the progress bar.
						int left = Integer.parseInt(mBaseGoodsInfo
								.getAllprice())
								- (TextUtils.isEmpty(mBaseGoodsInfo.getBuynum()) ? 0 : Integer.parseInt(mBaseGoodsInfo.getBuynum()));
						tv_progressbar_left.setText("剩余" + left);

						detail_open_qihao.setText("期号："
								+ mBaseGoodsInfo.getPeriod());

						detail_qihao.setText("期号："
								+ mBaseGoodsInfo.getPeriod());

						detail_title.setText(mBaseGoodsInfo.getTitle());
						
						Message msgp = new Message();
						msgp.what = MSG_GET_PROGRESSBAR_WIDTH;
						mHandler.sendMessage(msgp);
					}
					else if (1 == Integer.parseInt(mBaseGoodsInfo.getState()))
					{// 倒计时
						detail_title_layout
								.setVisibility(View.VISIBLE);
						detail_qihao.setVisibility(View.GONE);
						layout_revealed
								.setVisibility(View.GONE);
						layout_goCurrent
								.setVisibility(View.VISIBLE);
						layout_countdown
								.setVisibility(View.VISIBLE);

						// remainsec is in seconds and the clock takes milliseconds. For example,
						// "90" gives 90 * 1000 = 90000.
						tv_willReveal_time
								.setRunningTime(Long.parseLong(mBaseGoodsInfo
										.getRemainsec()) * 1000);

						tv_revealed_onName.setText("获奖者："
								+ mBaseGoodsInfo.getThisperiodwinner()
										.get("usernick"));
						tv_revealed_onId.setText("用户ID："
								+ mBaseGoodsInfo.getThisperiodwinner()
										.get("userid") + "(唯一不变标识)");
						detail_countdown_qihao.setText("期号："
								+ mBaseGoodsInfo.getPeriod());
						tv_revealed_onCost.setText("本期参与人次："
								+ mBaseGoodsInfo.getThisperiodwinner()
										.get("buynum"));
						tv_buy_onTime.setText("购买时间："
								+ mBaseGoodsInfo.getThisperiodwinner()
										.get("buytime"));
						tv_revealed_onTime.setText("揭晓时间："
								+ mBaseGoodsInfo.getThisperiodwinner()
										.get("resulttime"));
						detail_title_state.setText("倒计时");
						
						tv_revealed_onLuck.setText(mBaseGoodsInfo.getThisperiodwinner()
								.get("lucknumber"));
					}
					// The buyer list is requested after the state views for every state, using the
					// itemid and period just parsed.
					getJoinsInfoFromServer();
					break;
				// Lays out only state 0. It hides the revealed, countdown and go-to-current
				// layouts that an earlier state 1 or 2 reply may have shown. Other states only
				// reload the carousel and the buyer list, and tv_mycodeTotal is left as it was.
				case MSG_GET_NEWESTGOODS_INFO:
					String strBaseGoodsInfo = (String) msg.obj;

					mBaseGoodsInfo = ParseJsonUtils
							.parseGoodsInfoJson(strBaseGoodsInfo);
					
					if (mBaseGoodsInfo != null)
					{
						initialize(mBaseGoodsInfo.getImgurls());
					}

					if (Integer
							.parseInt(mBaseGoodsInfo.getState()) == 0)
					{ // 进行中
						layout_revealed
								.setVisibility(View.GONE);
						detail_title_layout
								.setVisibility(View.VISIBLE);
						layout_progressBar
								.setVisibility(View.VISIBLE);
						layout_buyNow
								.setVisibility(View.VISIBLE);
						layout_countdown
								.setVisibility(View.GONE);
						layout_goCurrent
								.setVisibility(View.GONE);
						tv_progressbar_total.setText("总需"
								+ mBaseGoodsInfo.getAllprice() + "人次");
						int left = Integer.parseInt(mBaseGoodsInfo
								.getAllprice())
								- (TextUtils.isEmpty(mBaseGoodsInfo.getBuynum()) ? 0 : Integer.parseInt(mBaseGoodsInfo.getBuynum()));
						tv_progressbar_left.setText("剩余" + left);

						detail_open_qihao.setText("期号："
								+ mBaseGoodsInfo.getPeriod());

						detail_qihao.setText("期号："
								+ mBaseGoodsInfo.getPeriod());

						detail_title.setText(mBaseGoodsInfo.getTitle());
						detail_title_state.setText("进行中");

						Message msgp = new Message();
						msgp.what = MSG_GET_PROGRESSBAR_WIDTH;
						mHandler.sendMessage(msgp);
					}
					getJoinsInfoFromServer();
					break;
				case MSG_GET_JOINSBUY_INFO:
					// Stops the list's refresh and load-more indicators before the data is
					// swapped, so they end even though the rows are rebuilt.
					onLoad();
					String strJoins = (String) msg.obj;
					mJoinItem = ParseJsonUtils.parseJoinItemJson(strJoins);

					// A new adapter over the freshly parsed list replaces the old one, so the list
					// always shows just the latest page.
					mAdapter = new JoinBuyItemsAdapter(GoodsDetailActivity.this,
							R.layout.layout_detailjoin_item, mJoinItem);

					mListView.setAdapter(mAdapter);
					mAdapter.notifyDataSetChanged();

					break;
				case MSG_GET_GOUWUCHE_INFO:
					// The badge is always made visible here, even though onCreate hides it for an
					// empty cart.
					int goods = BaseApplication.getInstance().getCartList()
							.size();
					cart_num.setVisibility(View.VISIBLE);
					cart_num.setText(goods + "");
					break;
				case MSG_GET_PROGRESSBAR_WIDTH:
					// The background width is the screen width minus the left padding taken twice.
					// For example, 1080 - 30 * 2 = 1020.
					int paddingleft = layout_progressBar.getPaddingLeft();
					RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) good_detail_progress_bg
							.getLayoutParams();
					int screenWidth = getWindowManager().getDefaultDisplay()
							.getWidth();

					para.width = screenWidth - paddingleft * 2;
					good_detail_progress_bg.setLayoutParams(para);
					// 向下设置进度长度

					RelativeLayout.LayoutParams parap = (RelativeLayout.LayoutParams) iv_progressbar_progress
							.getLayoutParams();
					int total = Integer
							.parseInt(mBaseGoodsInfo.getAllprice());
					int buynums;
					// A null or empty buynum counts as 0 sold, which leaves the fill at zero
					// width.
					if (mBaseGoodsInfo.getBuynum() == null
							|| mBaseGoodsInfo.getBuynum().equals(""))
					{
						buynums = 0;
					}
					else
					{
						buynums = Integer
								.parseInt(mBaseGoodsInfo.getBuynum());
					}

					// Multiplying before dividing keeps integer precision. For example, 1020 * 250
					// / 1000 = 255, whereas 250 / 1000 alone would truncate to 0.
					int wp = para.width * buynums / total;
					parap.width = wp;

					iv_progressbar_progress.setLayoutParams(parap);

					break;
				default:
					break;
				}
			}
		};

		// Sets the fixed top bar title and makes the back button finish this screen.
		initTitle();

		detail_title.setText(title);
		
		// Placeholder text until a MSG_GET_GOODS_INFO reply reports mybuyinfo; taps do nothing
		// while isBuy is false.
		tv_mycodeTotal.setText("登录以查看我的夺宝号码~");
		tv_mycodeTotal.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				if (isBuy)
				{
					showListDia();
				}
			}
		});
		
		// Initial winner fields come from the intent extras and are overwritten when a state 1 or
		// 2 reply arrives.
		tv_revealed_onName.setText(usernick);
		tv_revealed_onId.setText("用户ID："+userid+"(唯一不变标识)");
		detail_open_qihao.setText(period);
		tv_revealed_onCost.setText("本期参与人次："+buynum);
		
		// A missing fromAD extra requests by priceid; any other value requests by itemid.
		if (fromAD == null)
		{
			getGoodsInfoFromServer();
		}
		else
		{
			getGoodsInfoFromServerByAD();
		}

	}

	private void showListDia()
	{
		//先获取集合
		if (!(mBaseGoodsInfo.getmMybuyinfo() != null && mBaseGoodsInfo.getmMybuyinfo().getNumberlist()!=null && mBaseGoodsInfo.getmMybuyinfo().getNumberlist().size()>0))
		{
			return;
		}
		
		// Copies the number list into an array because AlertDialog.Builder.setItems takes a
		// CharSequence array.
		String[] mList = new String[mBaseGoodsInfo.getmMybuyinfo().getNumberlist().size()];
		for (int i = 0; i < mBaseGoodsInfo.getmMybuyinfo().getNumberlist().size(); i++)
		{
			mList[i] = mBaseGoodsInfo.getmMybuyinfo().getNumberlist().get(i);
		}
		
		AlertDialog.Builder listDia = new AlertDialog.Builder(this);
		// The button only closes the dialog, and tapping a number does nothing beyond the dialog's
		// own dismissal.
		listDia.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1)
			{
			}
		});
		listDia.setTitle("夺宝号码");
		listDia.setItems(mList, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
			}
		});
		AlertDialog dia = listDia.create();
		dia.show();
	}

	private void initTitle()
	{
		TextView title = (TextView) findViewById(R.id.top_text_center);
		title.setText("商品详情");
		ImageButton top_back = (ImageButton) this.findViewById(R.id.top_back);
		top_back.setVisibility(View.VISIBLE);
		top_back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				finish();
			}
		});
	}

	/**
	 * Base-class hooks left empty; all setup of this screen happens in onCreate.
	 */
	@Override
	protected void initView(Bundle savedInstanceState)
	{

	}

	@Override
	protected void setListener()
	{

	}

	@Override
	protected void processLogic(Bundle savedInstanceState)
	{

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	public void onRefresh()
	{
		getJoinsInfoFromServer();
	}

	@Override
	public void onLoadMore()
	{
		getJoinsInfoFromServer();
	}

	private void onLoad()
	{
		mListView.stopRefresh();
		mListView.stopLoadMore();
		// Formats the current time as the list's last refresh stamp, shown in year, month, day,
		// hour, minute and second order.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		mListView.setRefreshTime(str);
	}

	/**
	 * 初始化滚动显示商品图片
	 */
	private void initViews(List<TopADItem> adItems)
	{
		// Looks up the carousel view each time goods info is loaded, then refills it from the
		// given items.
		mLoopView = (AdLoopView) findViewById(R.id.adloop_act_adloopview);
		initRotateView(adItems);
	}

	/**
	 * 初始化滚动显示商品图片
	 */
	private void initRotateView(List<TopADItem> adItems)
	{
		LoopData loopData = new LoopData();

		for (int i = 0; i < adItems.size(); i++)
		{
			// Each goods image becomes one carousel item that carries the item's image, title and
			// itemid.
			ItemData mItemData = new ItemData("0", adItems.get(i).getAdimg(),
					"", adItems.get(i).getTitle(), "ad", adItems.get(i)
							.getItemid());
			loopData.items.add(mItemData);
		}

		if (loopData != null)
		{
			mLoopView.refreshData(loopData);
		}
		// The carousel takes 2000 ms to slide and changes every 3000 ms.
		mLoopView.setScrollDuration(2000);
		mLoopView.setInterval(3000);
	}

	/**
	 * 初始化事件
	 */
	private void initEvents()
	{
		mLoopView // set item click listener
				.setOnClickListener(new BaseLoopAdapter.OnItemClickListener()
				{
					@Override
					public void onItemClick(PagerAdapter parent, View view,
							int position, int realPosition)
					{

					}
				});
	}

	/**
	 * 加载商品图片到轮播控件
	 */
	private void initialize(List<String> imgUrls)
	{
		// Only adimg takes data from the list; the other fields get fixed values. An empty image
		// list yields a carousel with no items.
		List<TopADItem> imageUrlsList = new ArrayList<TopADItem>();

		int size = imgUrls.size();
		for (int i = 0; i < size; i++)
		{
			TopADItem mTopADItem = new TopADItem();
			mTopADItem.setAdimg(imgUrls.get(i));
			mTopADItem.setClickurl("");
			mTopADItem.setItemid("0");
			mTopADItem.setPriceid("");
			mTopADItem.setTitle("");
			imageUrlsList.add(mTopADItem);
		}
		initViews(imageUrlsList);
		initEvents();
	}

	/**
	 * Counts retries of getGoodsInfoFromServer. Retries go on while the count is 0 to 3, so one
	 * failure leads to at most 4 more requests; after the fifth failure the count resets to 0 and
	 * no request follows.
	 */
	private int connect = 0;

	private void resetInitialize(List<String> imgurls)
	{

		List<TopADItem> adItems = new ArrayList<TopADItem>();

	}

	/**
	 * 获得商品信息
	 */
	public void getGoodsInfoFromServer()
	{
		if (TextUtils.isEmpty("test")
				|| TextUtils.isEmpty("test"))
		{
			return;
		}
		// Each request shows the loading dialog, and both its success and failure callbacks
		// dismiss it.
		showLoadingDialog();
		RequestParams params = new RequestParams();
		// These local values come from shared preferences and shadow the userid field taken from
		// the intent.
		String userid = BaseApplication.getInstance().sharedPreferenceGet("userid");
		String token = BaseApplication.getInstance().sharedPreferenceGet("token");
		HttpRestClient.get("getItemDetails.ashx?priceid=" + priceid + "&userid="
				+ userid + "&token=" + token
				+ "&os=android", params,
				new BaseJsonHttpResponseHandler()
				{

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse, Object response)
					{
						dismissLoadingDialog();
						Message msg = new Message();
						msg.what = MSG_GET_GOODS_INFO;
						msg.obj = rawJsonResponse;
						// The goods reply is handled after a 100 ms delay instead of immediately.
						mHandler.sendMessageDelayed(msg, 100);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String rawJsonData,
							Object errorResponse)
					{
						dismissLoadingDialog();
						if (connect <= 3)
						{
							// The retry is asynchronous, so the counter is bumped before the new
							// request's callback runs.
							getGoodsInfoFromServer();
							connect++;
						}
						else
						{
							connect = 0;
						}
					}

					@Override
					protected Object parseResponse(String rawJsonData,
							boolean isFailure) throws Throwable
					{
						return null;
					}
				});
	}

	/**
	 * 获得商品最新期的信息
	 */
	public void getNewestGoodsInfoFromServer()
	{
		if (TextUtils.isEmpty("test")
				|| TextUtils.isEmpty("test"))
		{
			return;
		}
		showLoadingDialog();
		RequestParams params = new RequestParams();
		// Keyed by the loaded goods' itemid, so it needs a prior goods response; it sends the
		// userid field and an empty token.
		HttpRestClient.get("getItemDetails.ashx?itemid="
				+ mBaseGoodsInfo.getItemid() + "&userid="
				+ userid + "&token=&os=android",
				params, new BaseJsonHttpResponseHandler()
				{

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse, Object response)
					{
						dismissLoadingDialog();
						Message msg = new Message();
						msg.what = MSG_GET_NEWESTGOODS_INFO;
						msg.obj = rawJsonResponse;
						mHandler.sendMessage(msg);

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String rawJsonData,
							Object errorResponse)
					{
						dismissLoadingDialog();
					}

					@Override
					protected Object parseResponse(String rawJsonData,
							boolean isFailure) throws Throwable
					{
						return null;
					}
				});
	}

	/**
	 * 获得商品最新期的信息
	 */
	public void getGoodsInfoFromServerByAD()
	{
		if (TextUtils.isEmpty("test")
				|| TextUtils.isEmpty("test"))
		{
			return;
		}
		showLoadingDialog();
		RequestParams params = new RequestParams();
		// Uses the itemid extra and the userid field, and shares the newest-goods message code, so
		// only state 0 gets its own layout here.
		HttpRestClient.get("getItemDetails.ashx?itemid=" + itemid + "&userid="
				+ userid + "&token=&os=android", params,
				new BaseJsonHttpResponseHandler()
				{

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse, Object response)
					{
						dismissLoadingDialog();
						Message msg = new Message();
						msg.what = MSG_GET_NEWESTGOODS_INFO;
						msg.obj = rawJsonResponse;
						mHandler.sendMessage(msg);

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String rawJsonData,
							Object errorResponse)
					{
						dismissLoadingDialog();
					}

					@Override
					protected Object parseResponse(String rawJsonData,
							boolean isFailure) throws Throwable
					{
						return null;
					}
				});
	}

	public void getJoinsInfoFromServer()
	{
		if (TextUtils.isEmpty("test")
				|| TextUtils.isEmpty("test"))
		{
			return;
		}
		showLoadingDialog();
		RequestParams params = new RequestParams();
		// Always asks for page 1 with 20 rows for the loaded goods' itemid and period; onRefresh
		// and onLoadMore reach the same request.
		HttpRestClient.get("getItemBuyList.ashx?itemid=" + mBaseGoodsInfo.getItemid()
				+ "&period=" + mBaseGoodsInfo.getPeriod()
				+ "&pageindex=1&pagesize=20&os=android", params,
				new BaseJsonHttpResponseHandler()
				{

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse, Object response)
					{
						dismissLoadingDialog();
						Message msg = new Message();
						msg.what = MSG_GET_JOINSBUY_INFO;
						msg.obj = rawJsonResponse;
						mHandler.sendMessage(msg);

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String rawJsonData,
							Object errorResponse)
					{
						dismissLoadingDialog();
					}

					@Override
					protected Object parseResponse(String rawJsonData,
							boolean isFailure) throws Throwable
					{
						return null;
					}
				});
	}

}
