package com.brivarel.duobao.utils;

import android.os.Environment;

public class CommonUtils {

	public static boolean isNullOrEmpty(String text) {
		return text == null || text.length() == 0;
	}

	/** True when external storage (the SD card) is mounted and writable. */
	public static boolean isExitsSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
