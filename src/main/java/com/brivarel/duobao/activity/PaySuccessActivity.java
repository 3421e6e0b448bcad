/*
 * Shows the screen that follows a payment: a progress HUD counts up in 5% steps every 500 ms, and
 * then the purchased goods for the stored transaction are fetched and listed. Every step runs
 * through mHandler. showWithProgress queues the first MSG_CHECKING_INFO tick, and each tick
 * requeues itself until the bar is full. The final tick calls getBuyGoodsInfoFromServer, whose
 * success callback posts MSG_GET_BUY_GOODS_INFO back to the handler. The progress field is shared
 * by these steps and is reset to 0 only in showWithProgress.
 */
package com.brivarel.duobao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.demo.ui.activity.BaseActivity;
import cn.bingoogolapple.refreshlayout.demo.ui.activity.DuoBaoRecordsActivity;

import com.lanlador.easytools.dialog.bigkoo.SVProgressHUD;
import com.brivarel.AsyncHttpClient.HttpRestClient;
import com.brivarel.bean.BuyGoodsItem;
import com.brivarel.duobao.BaseApplication;
import com.brivarel.duobao.R;
import com.brivarel.duobao.adapter.BuyGoodsItemsAdapter;
import com.brivarel.duobao.utils.ParseJsonUtils;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.kapamaxwin.view.KapaXListView;

import org.apache.http.Header;

public class PaySuccessActivity extends BaseActivity implements
		KapaXListView.IXListViewListener {

	private Button user_my_coin;
	private Button go_duobao_records;
	/**
	 * Percent shown in the HUD; showWithProgress sets it to 0 and each MSG_CHECKING_INFO tick adds
	 * 5.
	 */
	int progress = 0;
	private static final int MSG_CALL_SERVICE_INFO = 0;
	private static final int MSG_GET_BUY_GOODS_INFO = 1;
	private static final int MSG_CHECKING_INFO = 2;
	private Handler mHandler;
	/**
	 * Replaced wholesale by each parsed response rather than appended to.
	 */
	private List<BuyGoodsItem> mJoinItem = new ArrayList<BuyGoodsItem>();
	private KapaXListView mListView;
	private ArrayAdapter<BuyGoodsItem> mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_success);
		user_my_coin = (Button) findViewById(R.id.user_my_coin);
		user_my_coin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(PaySuccessActivity.this,
						HomeActivity.class);
				// SINGLE_TOP reuses the target activity if it is already on top of the task
				// instead of stacking a second instance.
				mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(mIntent);
			}
		});
		go_duobao_records = (Button) findViewById(R.id.go_duobao_records);
		go_duobao_records.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(PaySuccessActivity.this,
						DuoBaoRecordsActivity.class);
				mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(mIntent);
			}
		});
		mListView = (KapaXListView) findViewById(R.id.goods_list);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		initTitle();
		// Created without a Looper, so it runs on the thread that called onCreate; the network
		// callback posts here, so the list is rebuilt on that thread.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case MSG_CALL_SERVICE_INFO:

					break;
				case MSG_GET_BUY_GOODS_INFO:
					String strJoins = (String) msg.obj;
					mJoinItem = ParseJsonUtils
							.parseBuyGoodsItemJson(strJoins);
					// A fresh adapter is built for each response, so the list shows only the
					// latest page.
					mAdapter = new BuyGoodsItemsAdapter(PaySuccessActivity.this,
							R.layout.buy_goods_list_item, mJoinItem);
					mListView.setAdapter(mAdapter);
					mAdapter.notifyDataSetChanged();

					break;
				case MSG_CHECKING_INFO:
					// Advance the progress HUD every 500 ms; once full, query the server
					progress = progress + 5;
					// This compares against the bar's value from the previous tick. After the tick
					// that fills the bar, one more tick runs and takes the else branch.
					if (SVProgressHUD.getProgressBar(
							PaySuccessActivity.this)
							.getMax() != SVProgressHUD
							.getProgressBar(PaySuccessActivity.this)
							.getProgress()) {
						SVProgressHUD.getProgressBar(
								PaySuccessActivity.this).setProgress(
								progress);
						SVProgressHUD.setText(PaySuccessActivity.this,
								"夺宝信息查询 " + progress + "%");
						Message msg1 = new Message();
						msg1.what = MSG_CHECKING_INFO;
						mHandler.sendMessageDelayed(msg1, 500);
					} else {
						SVProgressHUD.dismiss(PaySuccessActivity.this);
						// Resetting the bar lets a later showWithProgress start from empty.
						SVProgressHUD.getProgressBar(PaySuccessActivity.this)
								.setProgress(0);
						getBuyGoodsInfoFromServer();
					}

					break;
				}
			}
		};
		// Must come after mHandler is assigned, because it queues the first tick on that handler.
		showWithProgress();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The progress loop must not tick on, or query the server, once the screen is gone.
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {

	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void processLogic(Bundle savedInstanceState) {

	}

	/**
	 * The back button only finishes this activity and returns to whatever screen is below it.
	 */
	private void initTitle() {
		TextView center_text = (TextView) findViewById(R.id.top_text_center);
		center_text.setText("支付成功");
		ImageButton top_back = (ImageButton) findViewById(R.id.top_back);
		top_back.setVisibility(View.VISIBLE);
		top_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PaySuccessActivity.this.finish();
			}
		});
	}

	public void getBuyGoodsInfoFromServer() {
		if (!TextUtils.isEmpty("test")
				&& !TextUtils.isEmpty("test")) {
			showLoadingDialog();
			// The user id, token and transaction id come from stored preferences and are joined
			// into the query string unchanged; the page is fixed at index 1 with 20 items.
			String str_userid = BaseApplication.getInstance()
					.sharedPreferenceGet("userid");
			String str_token = BaseApplication.getInstance()
					.sharedPreferenceGet("token");
			String str_transId = BaseApplication.getInstance()
					.sharedPreferenceGet("transid");
			// Left empty; every parameter travels in the URL.
			RequestParams params = new RequestParams();
			String str_url = "getPayState.ashx?userid="
					+ str_userid + "&token=" + str_token
					+ "&transid=" + str_transId
					+ "&pageindex=1&pagesize=20&os=android";
			HttpRestClient.get(str_url, params,
					new BaseJsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String rawJsonResponse, Object response) {
							dismissLoadingDialog();
							Message msg = new Message();
							msg.what = MSG_GET_BUY_GOODS_INFO;
							// The raw text is passed on unparsed; ParseJsonUtils turns it into
							// items in the handler.
							msg.obj = rawJsonResponse;
							mHandler.sendMessage(msg);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, String rawJsonData,
								Object errorResponse) {
							// On failure only the dialog closes, so the list keeps whatever it
							// showed before.
							dismissLoadingDialog();
						}

						@Override
						protected Object parseResponse(String rawJsonData,
								boolean isFailure) throws Throwable {
							return null;
						}
					});
		}
	}

	@Override
	public void onRefresh() {
		// Neither refresh nor load-more fetches data; both only stop the indicators and stamp the
		// current time on the list header.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String refreshTime = formatter.format(curDate);
		mListView.setRefreshTime(refreshTime);
	}

	@Override
	public void onLoadMore() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String refreshTime = formatter.format(curDate);
		mListView.setRefreshTime(refreshTime);
	}

	public void showWithProgress() {
		SVProgressHUD.showWithProgress(this, "进度 " + progress + "%",
				SVProgressHUD.SVProgressHUDMaskType.Black);
		// The HUD label is built before this reset, so it shows the value progress held on entry.
		progress = 0;
		Message msg1 = new Message();
		msg1.what = MSG_CHECKING_INFO;
		mHandler.sendMessageDelayed(msg1, 500);
	}
}
