// SKELETON (issue 7): a placeholder so that the tree compiles; issue 7 replaces it with the real class.
package com.fentenix.sdk.main;

import org.json.JSONObject;

import android.app.Activity;

import com.fentenix.interfaces.callback.IPayResultCallback;

public class FenteNix {
	public static void init(Activity activity, int screenType, String appid) {
	}

	public static void startPay(Activity activity, String transdata, JSONObject payInfo, IPayResultCallback callback) {
	}

	public static void startPay(Activity activity, String transdata, IPayResultCallback callback) {
	}
}
