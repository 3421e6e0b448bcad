package com.fentenix.utils;

import android.util.Log;

/**
 * Stand-in for the payment SDK's logger: writes to the Android log under one tag.
 */
public class LogUtil {
    private static final String TAG = "IPay";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
