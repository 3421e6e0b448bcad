// SKELETON (issue 9): a placeholder so that the tree compiles; issue 9 replaces it with the real class.
package com.lanlador.etdemo.share.utils;

import android.content.Context;

public class SysUtils {
	public static int getScreenWidth(Context context) {
		return 0;
	}

	public static int Dp2Px(Context context, int dp) {
		return 0;
	}
}
