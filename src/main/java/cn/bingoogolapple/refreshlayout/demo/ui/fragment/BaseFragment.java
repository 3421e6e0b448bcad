package cn.bingoogolapple.refreshlayout.demo.ui.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.brivarel.duobao.BaseApplication;

/**
 * A page of a ViewPager. Its view is built once, by initView (which calls setContentView),
 * setListener and processLogic in that order, and kept when the pager detaches the page.
 * onUserVisible runs each time the page becomes the one the user sees: when it is created as the
 * current page, and when the pager makes it current later.
 */
public abstract class BaseFragment extends Fragment {
	protected BaseApplication mApp;
	protected View mContentView;
	private LayoutInflater mInflater;
	private ViewGroup mContainer;
	private boolean mIsCreated = false;
	private ProgressDialog mLoadingDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mContentView == null) {
			mApp = BaseApplication.getInstance();
			mInflater = inflater;
			mContainer = container;
			initView(savedInstanceState);
			setListener();
			processLogic(savedInstanceState);
		} else if (mContentView.getParent() != null) {
			((ViewGroup) mContentView.getParent()).removeView(mContentView);
		}
		return mContentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!mIsCreated) {
			mIsCreated = true;
			if (getUserVisibleHint()) {
				onUserVisible();
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && mIsCreated) {
			onUserVisible();
		}
	}

	protected void setContentView(int layoutResID) {
		mContentView = mInflater.inflate(layoutResID, mContainer, false);
	}

	@SuppressWarnings("unchecked")
	protected <VT extends View> VT getViewById(int id) {
		return (VT) mContentView.findViewById(id);
	}

	protected abstract void initView(Bundle savedInstanceState);

	protected abstract void setListener();

	protected abstract void processLogic(Bundle savedInstanceState);

	/** Each time the page becomes visible to the user. */
	protected abstract void onUserVisible();

	protected void showToast(String text) {
		Toast.makeText(mApp, text, Toast.LENGTH_SHORT).show();
	}

	protected void showLoadingDialog() {
		if (mLoadingDialog == null) {
			mLoadingDialog = new ProgressDialog(getActivity());
			mLoadingDialog.setMessage("加载中...");
		}
		mLoadingDialog.show();
	}

	protected void dismissLoadingDialog() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}
}
