package com.brivarel.duobao;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Stack;

/**
 * Keeps the app's main screens (home, cart, records, shares) as they are opened. It holds them
 * weakly, so a finished screen can still be collected.
 */
public class AppManager {
	private static AppManager instance;
	private final Stack<WeakReference<Activity>> activityStack = new Stack<WeakReference<Activity>>();

	public static synchronized AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(new WeakReference<Activity>(activity));
	}
}
