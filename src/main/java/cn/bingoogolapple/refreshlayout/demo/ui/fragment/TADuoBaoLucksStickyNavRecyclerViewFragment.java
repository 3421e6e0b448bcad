/*
 * Lists, for one user id, the BuyGoodsLogItem records that getUserBuyList.ashx returns with
 * state=2, as a paged vertical list hosted by a TADuoBaoRecordsActivity. The base fragment's hooks
 * build the list in steps: initView finds the RecyclerView, setListener creates the adapter on it
 * and registers this fragment for clicks, and processLogic attaches the divider, layout manager
 * and adapter. Each time the fragment becomes visible it resets paging, reads the user id from the
 * host's intent and loads page 1. Pull-to-refresh and load-more send the same GET and share
 * mMorePageNumber; refresh replaces the rows and load-more appends them. While the fragment is
 * attached, both success and failure close the host's indicator and the loading dialog.
 */
package cn.bingoogolapple.refreshlayout.demo.ui.fragment;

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
import cn.bingoogolapple.refreshlayout.demo.adapter.NormalRecyclerViewTADuoBaoRecordsAdapter;
import cn.bingoogolapple.refreshlayout.demo.ui.activity.TADuoBaoRecordsActivity;
import cn.bingoogolapple.refreshlayout.demo.util.ThreadUtil;
import cn.bingoogolapple.refreshlayout.demo.widget.Divider;

import com.brivarel.AsyncHttpClient.HttpRestClient;
import com.brivarel.bean.BuyGoodsLogItem;
import com.brivarel.duobao.R;
import com.brivarel.duobao.utils.ParseJsonUtils;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;

public class TADuoBaoLucksStickyNavRecyclerViewFragment extends BaseFragment implements BGAOnItemChildClickListener, BGAOnItemChildLongClickListener, BGAOnRVItemClickListener, BGAOnRVItemLongClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Found in initView and passed to the adapter's constructor in setListener, so it must already
     * be set when that hook runs.
     */
    private RecyclerView mDataRv;
    /**
     * Holds the rows on screen; the refresh paths clear it before adding a page, while load-more
     * only appends.
     */
    private NormalRecyclerViewTADuoBaoRecordsAdapter mAdapter;
    private LinearLayoutManager StaggeredGridLayoutManager;

    /**
     * One page counter shared by firstRefresh, pull-to-refresh and load-more. firstRefresh and
     * load-more increment it before requesting, so the first pageindex sent is 1; pull-to-refresh
     * sets it to 1. Past 4 no request is made, which
     * with pagesize=8 caps a visit at 4 × 8 = 32 records.
     */
    private int mMorePageNumber = 0;
    /**
     * Read from the host intent's userid extra on each visibility and put into the query as is; if
     * the extra is absent, getStringExtra returns null and the query carries the text null.
     */
    private String otherUserId = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.bga_fragment_recyclerview_sticky_nav);
        mDataRv = getViewById(R.id.data);
    }

    @Override
    protected void setListener() {
        // Created here, while processLogic attaches it, so this hook has to run first or
        // setAdapter receives null.
        mAdapter = new NormalRecyclerViewTADuoBaoRecordsAdapter(mDataRv);
        // This fragment answers clicks and long clicks on rows and on their child views.
        mAdapter.setOnRVItemClickListener(this);
        mAdapter.setOnRVItemLongClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemChildLongClickListener(this);

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // mApp comes from BaseFragment and is the Context for both the divider and the layout
        // manager.
        mDataRv.addItemDecoration(new Divider(mApp));
        // Vertical and not reversed, so position 0 is the top row that the refresh paths scroll
        // back to.
        mDataRv.setLayoutManager(new LinearLayoutManager(mApp, LinearLayoutManager.VERTICAL, false));
        mDataRv.setAdapter(mAdapter);
    }

    @Override
    protected void onUserVisible() {
        // Reset to 0 because firstRefresh increments before building the URL: 0 becomes 1, so each
        // visit starts at page 1 whatever was paged before.
        mMorePageNumber = 0;
        otherUserId = getActivity().getIntent().getStringExtra("userid");
        firstRefresh();
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        if (childView.getId() == R.id.tv_item_normal_delete) {
        } else if (childView.getId() == R.id.rl_item_normal_del) {
        }
    }

    @Override
    public boolean onItemChildLongClick(ViewGroup parent, View childView, int position) {
        // Returning true marks a long press on the delete text as handled; other child views
        // return false.
        if (childView.getId() == R.id.tv_item_normal_delete) {
            return true;
        } else if (childView.getId() == R.id.rl_item_normal_del) {
            return false;
        }
        return false;
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
    }

    @Override
    public boolean onRVItemLongClick(ViewGroup parent, View itemView, int position) {
        // Returning true treats every row long press as consumed.
        return true;
    }

    /**
     * Loads the next page and replaces the list with it. Called from onUserVisible after the reset
     * to 0, it asks for page 1; called with the counter at 2, it would ask for page 3 and still
     * clear the list first.
     */
    public void firstRefresh() {
        mMorePageNumber++;
        // Past page 4 nothing is sent: the host's refresh indicator is closed and a toast is
        // shown, and no loading dialog was opened. The host must be a TADuoBaoRecordsActivity, or
        // the cast throws ClassCastException.
        if (mMorePageNumber > 4) {
            ((TADuoBaoRecordsActivity) getActivity()).endRefreshing();
            showToast("没有最新数据了");
        } else {
            showLoadingDialog();
            RequestParams params = new RequestParams();
            // The query is built by concatenation, so params stays empty; state is fixed at 2,
            // pageindex is the counter just incremented, and a page holds 8 rows.
            HttpRestClient.get("getUserBuyList.ashx?userid="  + otherUserId + "&state="
                    + 2 + "&pageindex=" + mMorePageNumber + "&pagesize=8&os=android", params, new BaseJsonHttpResponseHandler() {
                @Override
                public void onSuccess(final int statusCode, final Header[] headers, final String rawJsonResponse, Object response) {
                    // The list and views are touched only inside the runnable passed to
                    // ThreadUtil.runInUIThread, so the fragment may be detached by the time it
                    // runs.
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // Without a host, calling endRefreshing would throw
                            // NullPointerException, so the update is dropped.
                            if (getActivity() == null) return;
                            ((TADuoBaoRecordsActivity) getActivity()).endRefreshing();
                            dismissLoadingDialog();
                            // rawJsonResponse is parsed here because parseResponse returns null,
                            // which leaves the response argument null.
                            List<BuyGoodsLogItem> mList = ParseJsonUtils.parseRecordsJson(rawJsonResponse);
                            //手动添加前要先清除原始数据
                            mAdapter.getDatas().clear();
                            mAdapter.addMoreDatas(mList);
                            // Back to the first row, since the list now holds only the new page.
                            mDataRv.smoothScrollToPosition(0);
                        }
                    }, 2000);
                }

                // On failure the rows shown stay as they were; only the indicator and the dialog
                // are closed.
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                    if (getActivity() == null) return;
                    ((TADuoBaoRecordsActivity) getActivity()).endRefreshing();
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
     * Pull-to-refresh asks for page 1 and replaces the list with it.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        final int shownPages = mMorePageNumber; // a failed pull-down leaves the paging as it was
        mMorePageNumber = 1; // a pull-down asks for page 1 anew, and its page replaces the list
        if (mMorePageNumber > 4) {
            ((TADuoBaoRecordsActivity) getActivity()).endRefreshing();
            showToast("没有最新数据了");
        } else {
            showLoadingDialog();
            RequestParams params = new RequestParams();
            HttpRestClient.get("getUserBuyList.ashx?userid=" + otherUserId + "&state="
                    + 2 + "&pageindex=" + mMorePageNumber + "&pagesize=8&os=android", params, new BaseJsonHttpResponseHandler() {
                @Override
                public void onSuccess(final int statusCode, final Header[] headers, final String rawJsonResponse, Object response) {
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) return;
                            ((TADuoBaoRecordsActivity) getActivity()).endRefreshing();
                            dismissLoadingDialog();
                            List<BuyGoodsLogItem> mList = ParseJsonUtils.parseRecordsJson(rawJsonResponse);
                            // The page replaces the rows shown, then the view scrolls to the top.
                            mAdapter.getDatas().clear();
                            // The counter stays at 1 after success, so the next load-more requests
                            // page 2 and appends it below these rows.
                            mAdapter.addMoreDatas(mList);
                            mDataRv.smoothScrollToPosition(0);
                        }
                    }, 2000);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                    if (getActivity() == null) return;
                    ((TADuoBaoRecordsActivity) getActivity()).endRefreshing();
                    // Example: with three pages shown the counter is 3 and the pull-down set it to
                    // 1; on failure it returns to 3, so the next load-more asks for page 4 rather
                    // than 2.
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
     * Called by BGARefreshLayout for load-more; the return value reports whether a load started.
     * Example: with 4 pages shown the counter becomes 5, no request is sent and false is returned;
     * the counter stays above 4, so later attempts stop the same way until a visit or a pull-down
     * lowers it.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        mMorePageNumber++;
        if (mMorePageNumber > 4) {
            ((TADuoBaoRecordsActivity) getActivity()).endLoadingMore();
            showToast("没有更多数据了");
            return false;
        } else {
            showLoadingDialog();
            RequestParams params = new RequestParams();
            HttpRestClient.get("getUserBuyList.ashx?userid=" + otherUserId + "&state="
                    + 2 + "&pageindex=" + mMorePageNumber + "&pagesize=8&os=android", params, new BaseJsonHttpResponseHandler() {
                @Override
                public void onSuccess(final int statusCode, final Header[] headers, final String rawJsonResponse, Object response) {
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) return;
                            ((TADuoBaoRecordsActivity) getActivity()).endLoadingMore();
                            dismissLoadingDialog();
                            List<BuyGoodsLogItem> mList = ParseJsonUtils.parseRecordsJson(rawJsonResponse);
                            // Appends without clearing, so the page lands below the rows already
                            // shown and the view does not scroll.
                            mAdapter.addMoreDatas(mList);
                        }
                    }, 2000);
                }

                // Example: with 2 pages shown the counter rose to 3 for this request; on failure
                // it drops back to 2, so the next attempt asks for page 3 again.
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                    if (getActivity() == null) return;
                    ((TADuoBaoRecordsActivity) getActivity()).endLoadingMore();
                    mMorePageNumber--; // the failed page is asked for again next time
                    dismissLoadingDialog();
                }

                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    return null;
                }
            });
        }
        // Reached only after a request is sent; the success or failure callback closes the
        // load-more indicator later.
        return true;

    }

    public void getImgsFromServer() {
        String openId = "test";
        String uid = "test";
        RequestParams params = null;
        if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(uid)) {
            params = new RequestParams();
            HttpRestClient.get("getFindList.ashx?os=android", params, new BaseJsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                }

                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    return null;
                }
            });
        }

    }


}
