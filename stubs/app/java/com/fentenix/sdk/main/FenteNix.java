// Stand-in for the billing SDK's pay entry (com.fentenix.sdk.main.FenteNix), a billing service
// that can't be had: it takes the order ("transid=...&appid=...") and, as no payment can be made
// here, answers unpaid through IPayResultCallback. Only a test's own call to answerNextPay makes
// it answer otherwise.
package com.fentenix.sdk.main;

import org.json.JSONObject;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.fentenix.interfaces.callback.IPayResultCallback;

public class FenteNix {
	/** The result code of a pay that was not made. */
	public static final int PAY_UNPAID = 3;

	private static String sAppid;
	private static Object[] sNextAnswer;

	public static void init(Activity activity, int screenType, String appid) {
		sAppid = appid;
	}

	public static void startPay(Activity activity, String transdata, JSONObject payInfo, IPayResultCallback callback) {
		startPay(activity, transdata, callback);
	}

	public static void startPay(Activity activity, String transdata, final IPayResultCallback callback) {
		Uri order = Uri.parse("?" + transdata);
		String transid = order.getQueryParameter("transid");
		Object[] answer = sNextAnswer;
		sNextAnswer = null;
		if (sAppid == null || !sAppid.equals(order.getQueryParameter("appid")) || transid == null) {
			answer = new Object[] { PAY_UNPAID, null, "订单无效" };
		} else if (answer == null) {
			answer = new Object[] { PAY_UNPAID, null, "订单" + transid + "未支付" };
		}
		final Object[] a = answer;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onPayResult((Integer) a[0], (String) a[1], (String) a[2]);
			}
		});
	}

	/** For tests only: the next valid order is answered with these instead of unpaid. */
	public static void answerNextPay(int resultCode, String signvalue, String resultInfo) {
		sNextAnswer = new Object[] { resultCode, signvalue, resultInfo };
	}
}
