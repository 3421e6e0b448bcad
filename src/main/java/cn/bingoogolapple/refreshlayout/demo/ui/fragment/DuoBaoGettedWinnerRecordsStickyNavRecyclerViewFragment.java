/*
 * Shows the won-prize records of the user whose id is stored under "userid", read from
 * getUserLuckList.ashx eight at a time, in a vertical RecyclerView. It is set up in the initView,
 * setListener, processLogic order that its adapter requires. Each row's get_detail view opens
 * GettedWinnerDetail and its shaidan view opens ActivityAddShare; both get the same seven fields
 * of the row's LucklistItem. mMorePageNumber is the page cursor that every load reads and changes:
 * the first load and pull-to-refresh fetch page 1 and replace the rows, load-more fetches the next
 * page and appends it, and failed pulls and load-mores put the cursor back. Each success is
 * applied on the UI thread after a delay argument of 2000 and ends the hosting
 * DuoBaoGettedWinnerRecordsActivity's indicator.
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
import cn.bingoogolapple.refreshlayout.demo.adapter.NormalRecyclerViewDuoBaoGettedWinnerRecordsAdapter;
import cn.bingoogolapple.refreshlayout.demo.ui.activity.DuoBaoGettedWinnerRecordsActivity;
import cn.bingoogolapple.refreshlayout.demo.util.ThreadUtil;
import cn.bingoogolapple.refreshlayout.demo.widget.Divider;

import com.brivarel.AsyncHttpClient.HttpRestClient;
import com.brivarel.bean.LucklistItem;
import com.brivarel.duobao.BaseApplication;
import com.brivarel.duobao.R;
import com.brivarel.duobao.activity.GettedWinnerDetail;
import com.brivarel.duobao.share.ActivityAddShare;
import com.brivarel.duobao.utils.ParseJsonUtils;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;

public class DuoBaoGettedWinnerRecordsStickyNavRecyclerViewFragment extends BaseFragment implements BGAOnItemChildClickListener, BGAOnItemChildLongClickListener, BGAOnRVItemClickListener, BGAOnRVItemLongClickListener, BGARefreshLayout.BGARefreshLayoutDelegate{
	private RecyclerView mDataRv;
	private NormalRecyclerViewDuoBaoGettedWinnerRecordsAdapter mAdapter;
	/**
	 * Doubles as the pageindex sent to getUserLuckList.ashx, and firstRefresh, pull-to-refresh and
	 * load-more all share it. Example: after becoming visible, firstRefresh asks for page 1 and
	 * the next load-more asks for page 2, up to page 4 at 8 items per page; a pull asks for page
	 * 1 again. A fifth load (5 > 4) sends nothing and shows a toast.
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
		mAdapter = new NormalRecyclerViewDuoBaoGettedWinnerRecordsAdapter(mDataRv);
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
		// Resetting to 0 makes the following firstRefresh ask for page 1, and it restarts the
		// four-page limit.
		mMorePageNumber=0;
		firstRefresh();
	}

	@Override
	public void onItemChildClick(ViewGroup parent, View childView, int position) {
		//获得奖品详情
		int chilValue = childView.getId();
		// The two id checks are independent ifs, but get_detail and shaidan are distinct resource
		// ids, so one click starts at most one activity.
		if (chilValue == R.id.get_detail) {

			LucklistItem mLucklistItem = mAdapter.getItem(position);

			// Each extra copies one LucklistItem field under a key matching its getter. The
			// ActivityAddShare branch below sends the same seven keys.
			Intent intent = new Intent(getContext(), GettedWinnerDetail.class);
			intent.putExtra("priceid",mLucklistItem.getPriceid());
			intent.putExtra("title",mLucklistItem.getTitle());
			intent.putExtra("imgurl",mLucklistItem.getImgurl());
			intent.putExtra("lucknumber",mLucklistItem.getLucknumber());
			intent.putExtra("period",	mLucklistItem.getPeriod());
			intent.putExtra("luckuserbuynum",mLucklistItem.getLuckuserbuynum());
			intent.putExtra("lucktime",	mLucklistItem.getLucktime());

			getContext().startActivity(intent);

		}

		//晒单
		int value = childView.getId();
		if (value == R.id.shaidan) {

			LucklistItem mLucklistItem = mAdapter.getItem(position);

			Intent intent = new Intent(getContext(), ActivityAddShare.class);
			intent.putExtra("priceid",mLucklistItem.getPriceid());
			intent.putExtra("title",mLucklistItem.getTitle());
			intent.putExtra("imgurl",mLucklistItem.getImgurl());
			intent.putExtra("lucknumber",mLucklistItem.getLucknumber());
			intent.putExtra("period",	mLucklistItem.getPeriod());
			intent.putExtra("luckuserbuynum",mLucklistItem.getLuckuserbuynum());
			intent.putExtra("lucktime",	mLucklistItem.getLucktime());

			getContext().startActivity(intent);

		}

	}

	@Override
	public boolean onItemChildLongClick(ViewGroup parent, View childView, int position) {
		// Returns true only when the long-pressed child is tv_item_normal_delete; all other
		// children report the long press as unhandled.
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
		// After onUserVisible has zeroed the counter, the increment makes it 1, so page 1 is
		// requested. The limit check fires only if firstRefresh is called again once the counter
		// has already reached 4.
		if(mMorePageNumber>4){
			((DuoBaoGettedWinnerRecordsActivity)getActivity()).endRefreshing();
			showToast("没有最新数据了");
			return;
		}

		showLoadingDialog();
		RequestParams params=new RequestParams();

		// The stored user id and the current page are concatenated straight into the query. params
		// stays empty, so the URL carries every argument, e.g. pageindex=1&pagesize=8 on the first
		// load.
		String userid=BaseApplication.getInstance().sharedPreferenceGet("userid");

		HttpRestClient.get("getUserLuckList.ashx?userid="+userid
				+"&pageindex="+mMorePageNumber
				+"&pagesize=8"+"&os=android", params, new BaseJsonHttpResponseHandler() {
			@Override
			protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
				return null;
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
				ThreadUtil.runInUIThread(new Runnable() {
					@Override
					public void run() {
						// The delayed task can run after the fragment is detached. getActivity
						// then returns null and endRefreshing would throw on it, so the update is
						// dropped.
						if (getActivity() == null) return;
						((DuoBaoGettedWinnerRecordsActivity)getActivity()).endRefreshing();
						dismissLoadingDialog();

						List<LucklistItem> mList=ParseJsonUtils.parseUserLuckJson(rawJsonResponse);
						// Clearing before adding makes this a full replacement, as on
						// pull-to-refresh. Load-more appends to the existing rows instead.
						mAdapter.getDatas().clear();
						mAdapter.addMoreDatas(mList);
						// Scrolling to position 0 shows the freshly loaded page from its top.
						mDataRv.smoothScrollToPosition(0);
					}
				},2000);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
				// Runs directly in the callback, without the UI-thread delay. The counter is left
				// at 1 here.
				if (getActivity() == null) return;
				((DuoBaoGettedWinnerRecordsActivity)getActivity()).endRefreshing();
				dismissLoadingDialog();
			}
		});
	}



	/**
	 * Pull-to-refresh requests page 1 and replaces the list with it, then scrolls to the top.
	 * Reaching this path therefore also moves the page that load-more will ask for next.
	 */
	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

		final int shownPages = mMorePageNumber; // a failed pull-down leaves the paging as it was
		mMorePageNumber = 1; // a pull-down asks for page 1 anew, and its page replaces the list

		if(mMorePageNumber>4){
			((DuoBaoGettedWinnerRecordsActivity)getActivity()).endRefreshing();
			showToast("没有最新数据了");
			return;
		}

		showLoadingDialog();
		RequestParams params=new RequestParams();

		// With the counter just set to 1, this always requests pageindex=1.
		String userid=BaseApplication.getInstance().sharedPreferenceGet("userid");
		HttpRestClient.get("getUserLuckList.ashx?userid="+userid
				+"&pageindex="+mMorePageNumber
				+"&pagesize=8"+"&os=android", params, new BaseJsonHttpResponseHandler() {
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
						((DuoBaoGettedWinnerRecordsActivity)getActivity()).endRefreshing();
						dismissLoadingDialog();

						List<LucklistItem > mList=ParseJsonUtils.parseUserLuckJson(rawJsonResponse);
						// After this replacement the rows hold exactly page 1, matching the
						// counter of 1, so the next load-more asks for page 2.
						mAdapter.getDatas().clear();
						mAdapter.addMoreDatas(mList);
						mDataRv.smoothScrollToPosition(0);
					}
				},2000);

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
				if (getActivity() == null) return;
				((DuoBaoGettedWinnerRecordsActivity)getActivity()).endRefreshing();
				// Example: with pages 1 to 3 shown, the counter is 3 and a pull sets it to 1. If
				// that request fails, this puts back 3, so the next load-more asks for page 4 and
				// not page 2, while the rows from pages 1 to 3 are still shown.
				mMorePageNumber = shownPages;
				dismissLoadingDialog();
			}
		});
	}
		@Override
		public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
			// Example: with pages 1 and 2 shown, this makes 3 and asks for page 3. After page 4
			// has loaded, the next call makes 5, sends nothing and returns false.
			mMorePageNumber++;
			if(mMorePageNumber>4){
				((DuoBaoGettedWinnerRecordsActivity)getActivity()).endLoadingMore();
				showToast("没有更多数据了");
				// Returning false tells the refresh layout that no load-more was started.
				return false;
			}

			// Both callbacks dismiss this dialog; on success that happens only once the delayed
			// UI-thread task runs.
			showLoadingDialog();
			RequestParams params=new RequestParams();

			String userid=BaseApplication.getInstance().sharedPreferenceGet("userid");
			HttpRestClient.get("getUserLuckList.ashx?userid="+userid
					+"&pageindex="+mMorePageNumber
					+"&pagesize=8&os=android"
					, params, new BaseJsonHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
					ThreadUtil.runInUIThread(new Runnable() {
						@Override
						public void run() {
							// Same detached-fragment guard as the other handlers, placed before
							// endLoadingMore is called on the activity.
							if (getActivity() == null) return;
							((DuoBaoGettedWinnerRecordsActivity)getActivity()).endLoadingMore();
							dismissLoadingDialog();

							List<LucklistItem > mList=ParseJsonUtils.parseUserLuckJson(rawJsonResponse);

							// 在列表尾部添加数据
							mAdapter.addMoreDatas(mList);
						}
					},2000);

				}

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
					if (getActivity() == null) return;
					((DuoBaoGettedWinnerRecordsActivity)getActivity()).endLoadingMore();
					mMorePageNumber--; // the failed page is asked for again next time
					dismissLoadingDialog();
				}

				// Declared last here, but like the other handlers it returns null, so onSuccess
				// parses rawJsonResponse itself.
				@Override
				protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
					return null;
				}
			});

			// True once the request is queued; the page is appended later, through onSuccess.
			return true;
		}


	/**
	 * 获取头图
	 */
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
