package com.brivarel.duobao.ui.base;

import android.app.Activity;
import android.os.Handler;

/**
 * Base of the plain screens. A subclass finds its views in findViewById() and sets them up in
 * initView(), calling both itself once its content view is set; mHandler is its own to assign.
 */
public abstract class BaseActivity extends Activity {
	protected Handler mHandler;

	protected abstract void findViewById();

	protected abstract void initView();
}
