package cn.bingoogolapple.refreshlayout.demo.util;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {

	/** Runs task on the main (UI) thread after delayMillis. */
	public static void runInUIThread(Runnable task, long delayMillis) {
		new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
	}
}
