package cn.bingoogolapple.refreshlayout.demo.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.brivarel.duobao.BaseApplication;

/**
 * onCreate runs the three hooks in order: initView (set the content view and find the views),
 * setListener, then processLogic. A subclass that sets its content view in its own onCreate
 * leaves the hooks empty.
 */
public abstract class BaseActivity extends FragmentActivity {
	protected BaseApplication mApp;
	private ProgressDialog mLoadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApp = BaseApplication.getInstance();
		initView(savedInstanceState);
		setListener();
		processLogic(savedInstanceState);
	}

	protected abstract void initView(Bundle savedInstanceState);

	protected abstract void setListener();

	protected abstract void processLogic(Bundle savedInstanceState);

	@SuppressWarnings("unchecked")
	protected <VT extends View> VT getViewById(int id) {
		return (VT) findViewById(id);
	}

	/**
	 * The page at position of the FragmentPagerAdapter on the pager pagerId: when the screen is made
	 * anew (e.g. on a rotation) the system restores the pages and the pager shows those, not fresh.
	 */
	@SuppressWarnings("unchecked")
	protected <F extends Fragment> F pagerPage(int pagerId, int position, F fresh) {
		Fragment kept = getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position);
		return kept != null ? (F) kept : fresh;
	}

	protected void showLoadingDialog() {
		if (mLoadingDialog == null) {
			mLoadingDialog = new ProgressDialog(this);
			mLoadingDialog.setMessage("加载中...");
		}
		if (!isFinishing()) {
			mLoadingDialog.show();
		}
	}

	protected void dismissLoadingDialog() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}
}
