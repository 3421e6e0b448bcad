/*
 * Pixel sizes from the given context's display metrics.
 */
package com.lanlador.etdemo.share.utils;

import android.content.Context;

/**
 * Screen sizes for the share screens.
 */
public class SysUtils {
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int Dp2Px(Context context, int dp) {
		// Adding 0.5 rounds to the nearest pixel: 99dp at density 2.75 is 272.25, giving 272.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
