/*
 * Shows a list of FindItemInfo entries from getFindList.ashx in a vertical RecyclerView, and opens
 * FindWapActivity with an entry's link when its layout_merchanise view is tapped. initView finds
 * the RecyclerView, setListener builds the adapter and registers this fragment for its click
 * callbacks, and processLogic attaches a divider, a layout manager and that adapter, so
 * processLogic depends on setListener having run first. The first load, pull-to-refresh and
 * load-more all request the same unpaged list. They share mMorePageNumber only as an attempt
 * counter, which is reset when the fragment becomes visible. Responses are parsed from the raw
 * JSON text and applied on the UI thread, where the hosting DuoBaoFindActivity's refresh or
 * load-more indicator is ended.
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
import cn.bingoogolapple.refreshlayout.demo.adapter.NormalRecyclerViewDuoBaoFindAdapter;
import cn.bingoogolapple.refreshlayout.demo.ui.activity.DuoBaoFindActivity;
import cn.bingoogolapple.refreshlayout.demo.util.ThreadUtil;
import cn.bingoogolapple.refreshlayout.demo.widget.Divider;

import com.brivarel.AsyncHttpClient.HttpRestClient;
import com.brivarel.bean.FindItemInfo;
import com.brivarel.duobao.R;
import com.brivarel.duobao.activity.FindWapActivity;
import com.brivarel.duobao.utils.ParseJsonUtils;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;

public class DuoBaoFindStickyNavRecyclerViewFragment extends BaseFragment implements BGAOnItemChildClickListener, BGAOnItemChildLongClickListener, BGAOnRVItemClickListener, BGAOnRVItemLongClickListener, BGARefreshLayout.BGARefreshLayoutDelegate{
	private RecyclerView mDataRv;
	private NormalRecyclerViewDuoBaoFindAdapter mAdapter;
	/**
	 * Counts load attempts rather than pages: no request sends it, and it only caps how many loads
	 * run after the fragment becomes visible.
	 */
	private int mMorePageNumber=0;
	private LinearLayoutManager StaggeredGridLayoutManager ;
	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.bga_fragment_recyclerview_sticky_nav);
		mDataRv=getViewById(R.id.data);
	}

	@Override
	protected void setListener() {
		mAdapter = new NormalRecyclerViewDuoBaoFindAdapter(mDataRv);
		mAdapter.setOnRVItemClickListener(this);
		mAdapter.setOnRVItemLongClickListener(this);
		mAdapter.setOnItemChildClickListener(this);
		mAdapter.setOnItemChildLongClickListener(this);
	}

	@Override
	protected void processLogic(Bundle savedInstanceState) {
		mDataRv.addItemDecoration(new Divider(mApp));
		mDataRv.setLayoutManager(new LinearLayoutManager(mApp, LinearLayoutManager.VERTICAL,false));
		mDataRv.setAdapter(mAdapter);
	}

	@Override
	protected void onUserVisible() {
		// Restarting at 0 gives firstRefresh a fresh budget of four loads each time the fragment
		// becomes visible.
		mMorePageNumber=0;
		firstRefresh();
	}

	@Override
	public void onItemChildClick(ViewGroup parent, View childView, int position) {
		int chilValue = childView.getId();
		if (chilValue == R.id.layout_merchanise) {

			// The tapped row's link is passed to FindWapActivity as the "link" extra.
			String url=mAdapter.getItem( position).getLink();

			Intent intent=new Intent(getContext(), FindWapActivity.class);
			intent.putExtra("link",url);
			startActivity(intent);
		}

	}

	@Override
	public boolean onItemChildLongClick(ViewGroup parent, View childView, int position) {
		// Returns true only when the long-pressed child is tv_item_normal_delete; long presses on
		// other children are reported as unhandled.
		return childView.getId() == R.id.tv_item_normal_delete;
	}

	@Override
	public void onRVItemClick(ViewGroup parent, View itemView, int position) {
	}

	@Override
	public boolean onRVItemLongClick(ViewGroup parent, View itemView, int position) {
		// Always reports the row long click as handled, though no action is taken.
		return true;
	}

	public void firstRefresh(){
		mMorePageNumber++;
		// Worked count: becoming visible sets the counter to 0 and this call makes it 1, then
		// pulls or load-mores make 2, 3 and 4. The fifth attempt makes 5, which is over 4, so no
		// request is sent, the indicator is ended and a toast shows. Failed requests are never
		// subtracted, so they use up the budget too.
		if(mMorePageNumber>4){
			((DuoBaoFindActivity)getActivity()).endRefreshing();
			showToast("没有最新数据了");
			return;
		}

		// Only this path shows the dialog, and both callbacks below dismiss it; on success that
		// happens only once the delayed UI-thread task runs.
		showLoadingDialog();
		RequestParams params=new RequestParams();

		HttpRestClient.get("getFindList.ashx?os=android", params, new BaseJsonHttpResponseHandler() {
			@Override
			protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
				return null;
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
				// The update is posted through ThreadUtil.runInUIThread with a delay argument of
				// 2000, so the adapter is only touched from the UI thread.
				ThreadUtil.runInUIThread(new Runnable() {
					@Override
					public void run() {
						// The delayed task can run after the fragment is detached. getActivity
						// then returns null and calling endRefreshing on it would throw, so the
						// update is dropped.
						if (getActivity() == null) return;
						((DuoBaoFindActivity)getActivity()).endRefreshing();
						dismissLoadingDialog();

						List<FindItemInfo> mList = ParseJsonUtils.parseJsonForType(rawJsonResponse);
						// Clearing first makes this a replacement, as on pull-to-refresh.
						mAdapter.getDatas().clear();
						mAdapter.addMoreDatas(mList);
						// Scrolling to position 0 shows the replaced list from its top.
						mDataRv.smoothScrollToPosition(0);
					}
				},2000);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
				// Same detached-fragment guard as on success, but this runs directly in the
				// callback without the UI-thread delay.
				if (getActivity() == null) return;
				((DuoBaoFindActivity)getActivity()).endRefreshing();
				dismissLoadingDialog();
			}
		});
	}



	/**
	 * Pull-to-refresh uses the same counter and limit as firstRefresh. It asks for the same find
	 * list, and the results replace the list before scrolling to the top.
	 */
	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

		// This path draws from the same four-attempt budget as firstRefresh. It shows no loading
		// dialog, so none is dismissed in its callbacks.
		mMorePageNumber++;
		if(mMorePageNumber>4){
			((DuoBaoFindActivity)getActivity()).endRefreshing();
			showToast("没有最新数据了");
			return;
		}

		RequestParams params=new RequestParams();
		HttpRestClient.get("getFindList.ashx?os=android", params, new BaseJsonHttpResponseHandler() {
			@Override
			protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
				return null;
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
				ThreadUtil.runInUIThread(new Runnable() {
					@Override
					public void run() {
						if (getActivity() == null) return;
						((DuoBaoFindActivity)getActivity()).endRefreshing();

						List<FindItemInfo> mList = ParseJsonUtils.parseJsonForType(rawJsonResponse);
						mAdapter.getDatas().clear();
						mAdapter.addMoreDatas(mList);
						mDataRv.smoothScrollToPosition(0);
					}
				},2000);

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
				if (getActivity() == null) return;
				((DuoBaoFindActivity)getActivity()).endRefreshing();
			}
		});
	}
		@Override
		public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
			// Load-more also uses the shared budget, so one pull followed by a few load-mores can
			// exhaust it.
			mMorePageNumber++;
			if(mMorePageNumber>4){
				((DuoBaoFindActivity)getActivity()).endLoadingMore();
				showToast("没有更多数据了");
				// Returning false tells the refresh layout that no load-more was started; the
				// method returns true below once the request is queued.
				return false;
			}

			RequestParams params=new RequestParams();
			HttpRestClient.get("getFindList.ashx?os=android", params, new BaseJsonHttpResponseHandler() {
				@Override
				protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
					return null;
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
					ThreadUtil.runInUIThread(new Runnable() {
						@Override
						public void run() {
							if (getActivity() == null) return;
							((DuoBaoFindActivity)getActivity()).endLoadingMore();
							// The parsed list is trimmed by position before it is appended.
							// Example: the server returns 10 entries while 6 are shown, so
							// subList(6, 10) appends the last 4. If 12 were shown, min caps the
							// start at 10 and subList(10, 10) appends nothing.
							List<FindItemInfo> mList = ParseJsonUtils.parseJsonForType(rawJsonResponse);

							// 在列表尾部添加数据
							// The list is unpaged: only the entries past those shown are new.
							mAdapter.addMoreDatas(mList.subList(Math.min(mList.size(), mAdapter.getItemCount()), mList.size()));
						}
					},2000);

				}

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
					// Same guard as on success, run directly without the delay.
					if (getActivity() == null) return;
					((DuoBaoFindActivity)getActivity()).endLoadingMore();
				}
			});

			return true;
		}

	public void getImgsFromServer() {
		String title="test";
		String imgUrl="test";

		if(TextUtils.isEmpty(title)||TextUtils.isEmpty(imgUrl))
		{
			return ;
		}

		RequestParams params=new RequestParams();

		HttpRestClient.get("getFindList.ashx?os=android", params, new BaseJsonHttpResponseHandler() {
			@Override
			protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
				return null;
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
			}
		});
	}
}
