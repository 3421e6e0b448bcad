/*
 * Shows the user's buy records from getUserBuyList.ashx in a vertical RecyclerView, eight per
 * request, and reports the end of refreshing and loading-more to the host DuoBaoRecordsActivity.
 * Three paths build the request from the stored userid and the shared counter mMorePageNumber:
 * first refresh when the fragment becomes visible, pull-down, and load-more. On success, each
 * hands the raw JSON to ParseJsonUtils and fills the adapter inside a runnable passed to
 * ThreadUtil.runInUIThread. First refresh and pull-down replace the list and scroll to the top,
 * while load-more appends. A click on the check-my-code child view opens the goods detail screen
 * for that record.
 */
package cn.bingoogolapple.refreshlayout.demo.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildLongClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemLongClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.demo.adapter.NormalRecyclerViewDuoBaoRecordsAdapter;
import cn.bingoogolapple.refreshlayout.demo.ui.activity.DuoBaoRecordsActivity;
import cn.bingoogolapple.refreshlayout.demo.util.ThreadUtil;
import cn.bingoogolapple.refreshlayout.demo.widget.Divider;

import com.brivarel.AsyncHttpClient.HttpRestClient;
import com.brivarel.bean.BuyGoodsLogItem;
import com.brivarel.duobao.BaseApplication;
import com.brivarel.duobao.R;
import com.brivarel.duobao.activity.GrabGoodsDetailActivity;
import com.brivarel.duobao.utils.ParseJsonUtils;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;

public class DuoBaoLucksStickyNavRecyclerViewFragment extends BaseFragment implements BGAOnItemChildClickListener,
		BGAOnItemChildLongClickListener, BGAOnRVItemClickListener, BGAOnRVItemLongClickListener,
		BGARefreshLayout.BGARefreshLayoutDelegate {
	/**
	 * Found in initView and passed to the adapter constructor in setListener, so initView must run
	 * before setListener.
	 */
	private RecyclerView mDataRv;
	/**
	 * Created in setListener and attached in processLogic, so setListener must run first or
	 * setAdapter receives null.
	 */
	private NormalRecyclerViewDuoBaoRecordsAdapter mAdapter;

	private LinearLayoutManager StaggeredGridLayoutManager;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.bga_fragment_recyclerview_sticky_nav);
		mDataRv = getViewById(R.id.data);

	}

	@Override
	protected void setListener() {
		mAdapter = new NormalRecyclerViewDuoBaoRecordsAdapter(mDataRv);
		mAdapter.setOnRVItemClickListener(this);
		mAdapter.setOnRVItemLongClickListener(this);
		mAdapter.setOnItemChildClickListener(this);
		mAdapter.setOnItemChildLongClickListener(this);

	}

	@Override
	protected void processLogic(Bundle savedInstanceState) {
		mDataRv.addItemDecoration(new Divider(mApp));
		mDataRv.setLayoutManager(new LinearLayoutManager(mApp, LinearLayoutManager.VERTICAL, false));
		mDataRv.setAdapter(mAdapter);
	}

	@Override
	protected void onUserVisible() {
		// Reset to 0 so that firstRefresh's increment asks for page 1 each time the fragment
		// becomes visible, whatever was loaded before.
		mMorePageNumber = 0;
		firstRefresh();
	}

	@Override
	public void onItemChildClick(ViewGroup parent, View childView, int position) {
		switch (childView.getId()) {
		case R.id.duobao_record_check_mycode:
			// The record at the clicked position supplies the period and itemid extras that the
			// detail activity is started with.
			BuyGoodsLogItem mBuyGoodsLogItem = mAdapter.getItem(position);
			Intent intent = new Intent(getContext(), GrabGoodsDetailActivity.class);
			intent.putExtra("period", mBuyGoodsLogItem.getPeriod());
			intent.putExtra("itemid", mBuyGoodsLogItem.getItemid());
			startActivity(intent);
			break;
		// Clicks on the single-log and delete views are received but take no action.
		case R.id.duobao_record_check_singlelog:
			break;
		case R.id.tv_item_normal_delete:
			break;
		}
	}

	@Override
	public boolean onItemChildLongClick(ViewGroup parent, View childView, int position) {
		switch (childView.getId()) {
		// A long click on the delete view is consumed by returning true. Any other child view
		// returns false, so its long click is not reported as handled.
		case R.id.tv_item_normal_delete:
			return true;
		}
		return false;
	}

	@Override
	public void onRVItemClick(ViewGroup parent, View itemView, int position) {

	}

	@Override
	public boolean onRVItemLongClick(ViewGroup parent, View itemView, int position) {
		// Every long click on a whole item is reported as handled, though nothing is done with it.
		return true;
	}

	/**
	 * Shared page counter for first refresh, pull-to-refresh and load-more. First refresh and
	 * load-more increment it before building the request, so after the reset in onUserVisible the
	 * first request asks for pageindex=1; pull-to-refresh sets it to 1. Past 4 it only shows a
	 * toast. With pagesize=8 that caps the list at 32 records per visible session. Beyond the cap
	 * the counter keeps rising until onUserVisible sets it back to 0.
	 */
	private int mMorePageNumber = 0;

	/**
	 * 刷新数据。
	 */
	public void firstRefresh() {
		// Each call advances the counter before the request. Calling this twice in a row therefore
		// asks for page 2 and replaces the list with it, rather than reloading page 1.
		mMorePageNumber++;
		if (mMorePageNumber > 4) {
			((DuoBaoRecordsActivity) getActivity()).endRefreshing();
			showToast("没有最新数据了");
		} else {
			showLoadingDialog();
			RequestParams params = new RequestParams();
			String userid = BaseApplication.getInstance().sharedPreferenceGet("userid");
			// The query is written into the URL and params stays empty. pageindex takes the
			// counter's current value, for example 1 right after onUserVisible.
			HttpRestClient.get("getUserBuyList.ashx?userid=" + userid + "&state=2&pageindex=" + mMorePageNumber
					+ "&pagesize=8&os=android", params, new BaseJsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
					// 刷新完成
					ThreadUtil.runInUIThread(new Runnable() {

						@Override
						public void run() {
							// The fragment may be detached by the time the runnable runs; without
							// this check the endRefreshing call below would throw
							// NullPointerException.
							if (getActivity() == null) return;
							((DuoBaoRecordsActivity) getActivity()).endRefreshing();
							dismissLoadingDialog();
							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							// parseResponse returns null, so the typed response argument carries
							// nothing and the records come from the raw JSON string.
							List<BuyGoodsLogItem> mList = ParseJsonUtils.parseRecordsJson(rawJsonResponse);
							// Clearing the current list before adding (as pull-to-refresh does) makes
							// the page replace what was shown instead of appending to it.
							mAdapter.getDatas().clear();
							mAdapter.addMoreDatas(mList);
							mDataRv.smoothScrollToPosition(0);// 滚动到顶部
						}
					}, 2000);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,
						Object errorResponse) {
					// Unlike the load-more failure path, the counter is not restored here. After a
					// failed first refresh at page 1, the next load-more asks for page 2.
					if (getActivity() == null) return;
					((DuoBaoRecordsActivity) getActivity()).endRefreshing();
					dismissLoadingDialog();
				}

				// Returning null skips the library's own parsing; both callbacks work on the raw
				// string instead.
				@Override
				protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
					return null;
				}
			});
		}
	}

	/**
	 * 用户下拉刷新控件，松手时回调
	 */
	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		// Uses the same counter as load-more, so the next load-more asks for page 2.
		final int shownPages = mMorePageNumber; // a failed pull-down leaves the paging as it was
		mMorePageNumber = 1; // a pull-down asks for page 1 anew, and its page replaces the list
		if (mMorePageNumber > 4) {
			((DuoBaoRecordsActivity) getActivity()).endRefreshing();
			showToast("没有最新数据了");
		} else {
			showLoadingDialog();
			RequestParams params = new RequestParams();
			String userid = BaseApplication.getInstance().sharedPreferenceGet("userid");
			// No increment happens on this path, so the request always asks for pageindex=1.
			HttpRestClient.get("getUserBuyList.ashx?userid=" + userid + "&state=2&pageindex=" + mMorePageNumber
					+ "&pagesize=8&os=android", params, new BaseJsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
					ThreadUtil.runInUIThread(new Runnable() {

						@Override
						public void run() {
							if (getActivity() == null) return;
							((DuoBaoRecordsActivity) getActivity()).endRefreshing();
							dismissLoadingDialog();
							List<BuyGoodsLogItem> mList = ParseJsonUtils.parseRecordsJson(rawJsonResponse);
							// Replacing, then scrolled to the top.
							mAdapter.getDatas().clear();
							mAdapter.addMoreDatas(mList);
							mDataRv.smoothScrollToPosition(0);// 滚动到顶部
						}
					}, 2000);

				}

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,
						Object errorResponse) {
					if (getActivity() == null) return;
					((DuoBaoRecordsActivity) getActivity()).endRefreshing();
					// Worked case: with pages 1 to 3 loaded, shownPages is 3. A failed pull-down
					// puts 3 back, so the next load-more asks for page 4 instead of page 2.
					mMorePageNumber = shownPages;
					dismissLoadingDialog();
				}

				@Override
				protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
					return null;
				}
			});
		}
	}

	/**
	 * 用户在加载更多控件上松手时回调
	 */
	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		// With pages 1 to 4 shown, the counter becomes 5 here and no request is made. With 3
		// shown, it becomes 4 and page 4 is fetched.
		mMorePageNumber++;
		if (mMorePageNumber > 4) {
			((DuoBaoRecordsActivity) getActivity()).endLoadingMore();
			showToast("没有更多数据了");
			// false is returned only when no request is started; true once one has been sent.
			return false;
		} else {
			showLoadingDialog();
			RequestParams params = new RequestParams();
			String userid = BaseApplication.getInstance().sharedPreferenceGet("userid");
			HttpRestClient.get("getUserBuyList.ashx?userid=" + userid + "&state=2&pageindex=" + mMorePageNumber
					+ "&pagesize=8&os=android", params, new BaseJsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
					ThreadUtil.runInUIThread(new Runnable() {

						@Override
						public void run() {
							if (getActivity() == null) return;
							((DuoBaoRecordsActivity) getActivity()).endLoadingMore();
							dismissLoadingDialog();
							List<BuyGoodsLogItem> mList = ParseJsonUtils.parseRecordsJson(rawJsonResponse);
							// Appends the new page after the records already shown, without
							// clearing or scrolling.
							mAdapter.addMoreDatas(mList);
						}
					}, 2000);

				}

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,
						Object errorResponse) {
					if (getActivity() == null) return;
					((DuoBaoRecordsActivity) getActivity()).endLoadingMore();
					mMorePageNumber--; // the failed page is asked for again next time
					dismissLoadingDialog();
				}

				@Override
				protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
					return null;
				}
			});
			// true only means the request was sent; the records are added later, in onSuccess.
			return true;
		}

	}

	/**
	 * Sends a GET to getFindList.ashx with no extra parameters. Its callbacks take no action on
	 * success or failure, so the request itself is the call's only effect.
	 */
	public void getImgsFromServer() {
		String userid = "test";
		String username = "test";
		// Both strings are the literals set just above, so this condition holds on every call.
		if (!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(username)) {
			RequestParams params = new RequestParams();
			HttpRestClient.get("getFindList.ashx?os=android", params, new BaseJsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,
						Object errorResponse) {
				}

				@Override
				protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
					return null;
				}
			});
		}
	}

}
