// Stand-in for the billing SDK's openid channel (com.fentenix.openid.channel.IpayOpenidApi): the
// voucher of the user signed in through the SDK's account side (IpayAccountApi), to pay with it.
package com.fentenix.openid.channel;

import org.json.JSONException;
import org.json.JSONObject;

import android.app.Activity;
import android.text.TextUtils;

import com.fentenix.account.channel.ipay.IpayAccountApi;

public class IpayOpenidApi {
	private static IpayOpenidApi sInstance;
	private String mAppid;

	public static synchronized IpayOpenidApi getInstance() {
		if (sInstance == null) {
			sInstance = new IpayOpenidApi();
		}
		return sInstance;
	}

	public void initOpenId(Activity activity, int screenType, String appid) {
		mAppid = appid;
	}

	/** {"voucher", "appid"}, or null before initOpenId or while no one is signed in. */
	public JSONObject getVoucher_AppId(Activity activity) {
		if (mAppid == null || TextUtils.isEmpty(IpayAccountApi.mToken)) {
			return null;
		}
		try {
			return new JSONObject().put("voucher", IpayAccountApi.mToken).put("appid", mAppid);
		} catch (JSONException e) {
			return null;
		}
	}
}
