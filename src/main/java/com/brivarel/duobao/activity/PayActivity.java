/*
 * Works in two steps: submitPay builds and sends the order request, and the HTTP success callback
 * posts the raw reply to mHandler as a MSG_SUBMIT_PAY message. The handler parses it into a
 * TransIdItem and either starts payment or shows an error. The shown total and the cart string are
 * worked out separately, and the total is not recomputed from the cart here.
 */
package com.brivarel.duobao.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brivarel.AsyncHttpClient.Constant;
import com.brivarel.AsyncHttpClient.HttpRestClient;
import com.brivarel.bean.GoodsInCartItem;
import com.brivarel.bean.TransIdItem;
import com.brivarel.duobao.BaseApplication;
import com.brivarel.duobao.R;
import com.brivarel.duobao.utils.ParseJsonUtils;
import com.evnorix.Pay;
import com.lanlador.easytools.dialog.bigkoo.SVProgressHUD;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;

/**
 * 支付: shows the total ("total_money") and pays the cart. Paying sends the cart's lines
 * ("priceid:buynum,...", buynum in shares) to submitpay.ashx with the user's userid and token; the
 * order's transid goes to Pay, which stores it and calls the billing SDK.
 */
public class PayActivity extends Activity {
	private static final int MSG_SUBMIT_PAY = 1;
	private String total_money;
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		((TextView) findViewById(R.id.top_text_center)).setText("支付");
		ImageButton top_back = (ImageButton) findViewById(R.id.top_back);
		top_back.setVisibility(View.VISIBLE);
		top_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Null when the caller sets no extra; string concatenation then shows "null夺宝币", and the
		// same value goes to Pay.
		total_money = getIntent().getStringExtra("total_money");
		((TextView) findViewById(R.id.pay_total_money)).setText(total_money + "夺宝币");
		findViewById(R.id.pay_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitPay();
			}
		});
		// Built in onCreate, before any click can run submitPay, so the reply of a submit finds
		// mHandler set.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == MSG_SUBMIT_PAY) {
					TransIdItem mTransIdItem = ParseJsonUtils.parseTransIdItemJson((String) msg.obj);
					// Compared as "1".equals, so a missing flag falls to the error branch.
					if ("1".equals(mTransIdItem.getFlag())) {
						new Pay(PayActivity.this).onCallPay(mTransIdItem.getTransid(), "", "", mTransIdItem.getMoney(), total_money, "");
					} else {
						SVProgressHUD.showErrorWithStatus(PayActivity.this, "下单失败");
					}
				}
			}
		};
	}

	public void submitPay() {
		StringBuilder cart = new StringBuilder();
		List<GoodsInCartItem> mList = BaseApplication.getInstance().getCartList();
		for (int i = 0; i < mList.size(); i++) {
			int moneys = mList.get(i).getMoneys();
			// Example: a line A with isten "1" and 30 coins and a line B with 5 give "A:3,B:5";
			// ten-flagged amounts use integer division by ten, so 35 also gives 3, and an empty
			// cart gives an empty string.
			cart.append(i == 0 ? "" : ",").append(mList.get(i).getPriceid()).append(":")
					.append("1".equals(mList.get(i).getIsten()) ? moneys / 10 : moneys);
		}
		SVProgressHUD.showWithMaskType(this, SVProgressHUD.SVProgressHUDMaskType.GradientCancel);
		// Uri.encode escapes the ':' and ',' separators so the cart stays one query value; userid
		// and token are added unencoded from the stored preferences.
		String url = Constant.PAY_URL + "?userid=" + BaseApplication.getInstance().sharedPreferenceGet("userid")
				+ "&token=" + BaseApplication.getInstance().sharedPreferenceGet("token")
				+ "&cart=" + Uri.encode(cart.toString()) + "&os=android";
		HttpRestClient.get(url, new RequestParams(), new BaseJsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
				SVProgressHUD.dismiss(PayActivity.this);
				Message msg = new Message();
				msg.what = MSG_SUBMIT_PAY;
				msg.obj = rawJsonResponse;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
				// The progress view is replaced by the error, and no message reaches mHandler.
				SVProgressHUD.showErrorWithStatus(PayActivity.this, "您的网络不稳定,请检查网络！");
			}

			@Override
			protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
				return null;
			}
		});
	}
}
