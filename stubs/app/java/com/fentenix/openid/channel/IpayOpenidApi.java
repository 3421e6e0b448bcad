// SKELETON (issue 7): a placeholder so that the tree compiles; issue 7 replaces it with the real class.
package com.fentenix.openid.channel;

import org.json.JSONObject;

import android.app.Activity;

public class IpayOpenidApi {
	public static IpayOpenidApi getInstance() {
		return new IpayOpenidApi();
	}

	public void initOpenId(Activity activity, int screenType, String appid) {
	}

	public JSONObject getVoucher_AppId(Activity activity) {
		return null;
	}
}
