/*
 * Wraps Toast so callers show a short message in one call.
 */
package com.brivarel.duobao.utils;

import android.content.Context;
import android.widget.Toast;

public class CommonTools {

	public static void showShortToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
