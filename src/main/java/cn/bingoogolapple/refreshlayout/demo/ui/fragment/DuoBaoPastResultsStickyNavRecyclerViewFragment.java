/*
 * Shows the past-results list for one item in a vertical RecyclerView and pages it from the
 * getPastWinnerList.ashx service, eight entries per page. Three loading paths share one page
 * counter. firstRefresh runs each time the fragment becomes visible and replaces the list,
 * pull-to-refresh replaces it with page 1, and load-more appends the next page. Each request reads
 * the item id from the hosting DuoBaoPastResultsActivity and, when it ends, calls back into that
 * activity to stop its refresh or load-more indicator, so the fragment must sit in that activity
 * for the casts to hold. No page past 40 is requested.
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
import cn.bingoogolapple.refreshlayout.demo.adapter.NormalRecyclerViewDuoBaoPastResultsAdapter;
import cn.bingoogolapple.refreshlayout.demo.ui.activity.DuoBaoPastResultsActivity;
import cn.bingoogolapple.refreshlayout.demo.util.ThreadUtil;
import cn.bingoogolapple.refreshlayout.demo.widget.Divider;

import com.brivarel.AsyncHttpClient.HttpRestClient;
import com.brivarel.bean.PastResultItem;
import com.brivarel.duobao.BaseApplication;
import com.brivarel.duobao.R;
import com.brivarel.duobao.utils.ParseJsonUtils;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;

/**
 * Listens for the adapter's row and child clicks and implements the refresh layout delegate, whose
 * two callbacks start the pull-down and load-more requests; the click handlers do nothing beyond
 * consuming some long presses.
 */
public class DuoBaoPastResultsStickyNavRecyclerViewFragment extends BaseFragment implements BGAOnItemChildClickListener, BGAOnItemChildLongClickListener, BGAOnRVItemClickListener, BGAOnRVItemLongClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    private RecyclerView mDataRv;
    /**
     * Holds the rows: firstRefresh and pull-to-refresh clear its list and refill it, while
     * load-more appends to it.
     */
    private NormalRecyclerViewDuoBaoPastResultsAdapter mAdapter;
    private LinearLayoutManager StaggeredGridLayoutManager;

    /**
     * Last page index requested. First load, pull-to-refresh and load-more all share it; first
     * load and load-more advance it before asking the server, so the first request after a reset
     * is page 1, and pull-to-refresh sets it to 1.
     */
    private int mMorePageNumber = 0;

    /**
     * Inflates the sticky-nav list layout and keeps its RecyclerView, which setListener needs
     * because the adapter is built around it.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.bga_fragment_recyclerview_sticky_nav);
        mDataRv = getViewById(R.id.data);
    }

    /**
     * Builds the adapter and registers this fragment for all four click kinds; processLogic reads
     * mAdapter, so it must already be set when processLogic runs.
     */
    @Override
    protected void setListener() {
        mAdapter = new NormalRecyclerViewDuoBaoPastResultsAdapter(mDataRv);
        mAdapter.setOnRVItemClickListener(this);
        mAdapter.setOnRVItemLongClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemChildLongClickListener(this);
    }

    /**
     * Attaches the divider, a vertical, non-reversed LinearLayoutManager and the adapter, all
     * built with mApp as the context.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mDataRv.addItemDecoration(new Divider(mApp));
        mDataRv.setLayoutManager(new LinearLayoutManager(mApp, LinearLayoutManager.VERTICAL,false));
        mDataRv.setAdapter(mAdapter);
    }

    /**
     * Resetting the counter to 0 before firstRefresh means it advances to 1, so every visible
     * event reloads the list from page 1.
     */
    @Override
    protected void onUserVisible() {
        mMorePageNumber = 0;
        firstRefresh();
    }

    /**
     * No child view id leads to any action; both ids fall through to the end of the switch.
     */
    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        switch (childView.getId()) {
            case R.id.iv_item_normal_image:
            case R.id.tv_item_normal_delete:
        }
    }

    /**
     * Returning true consumes a long press on the delete view; a long press on any other child
     * returns false.
     */
    @Override
    public boolean onItemChildLongClick(ViewGroup parent, View childView, int position) {
        if (childView.getId() == R.id.tv_item_normal_delete) {
            return true;
        }
        return false;
    }

    /**
     * Row clicks have no effect.
     */
    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
    }

    /**
     * Every row long press is reported as consumed.
     */
    @Override
    public boolean onRVItemLongClick(ViewGroup parent, View itemView, int position) {
        return true;
    }




    /**
     * Advances the counter and, within the 40-page limit, shows the loading dialog and requests
     * that page. For example, from 0 it asks for pageindex=1&pagesize=8. Past page 40 it only ends
     * the activity's refresh indicator and shows a toast.
     */
    public  void firstRefresh(){
        mMorePageNumber++;
        if(mMorePageNumber>40){
            ((DuoBaoPastResultsActivity) getActivity()).endRefreshing();
            showToast("没有最新数据了");
        }else{
            showLoadingDialog();
            String itemid = ((DuoBaoPastResultsActivity) getActivity()).getItemId();

            RequestParams params = new RequestParams();
            BaseApplication.getInstance().sharedPreferenceGet("userid");
            // The query string is built into the path and params stays empty; the item id comes
            // from the activity, so getActivity() must not be null when this runs.
            HttpRestClient.get("getPastWinnerList.ashx?itemid=" + itemid + "&pageindex=" + mMorePageNumber + "&pagesize=8&os=android",params, new BaseJsonHttpResponseHandler() {


                @Override
                public void onSuccess(int statusCode, Header[] headers, final String rawJsonResponse, Object response) {
                    // The list is changed only inside the runnable passed to
                    // ThreadUtil.runInUIThread, with 2000 as its second argument.
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // The fragment may be detached by the time the response arrives;
                            // without this check endRefreshing would be called on a null activity.
                            if (getActivity() == null) return;
                            ((DuoBaoPastResultsActivity) getActivity()).endRefreshing();
                            dismissLoadingDialog();

                            // The raw JSON text is parsed here because parseResponse returns null,
                            // so the response argument carries nothing.
                            List<PastResultItem> mList = ParseJsonUtils.parsePastResultItemJson(rawJsonResponse);

                            // Clearing before adding makes the result replace the list rather than
                            // extend it; the view then scrolls back to the first row.
                            mAdapter.getDatas().clear();
                            mAdapter.addMoreDatas(mList);
                            mDataRv.smoothScrollToPosition(0);
                        }
                    }, 2000);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                    // On failure the indicator and the dialog are closed and the rows already
                    // shown are left as they were.
                    if (getActivity() == null) return;
                    ((DuoBaoPastResultsActivity) getActivity()).endRefreshing();
                    dismissLoadingDialog();
                }


                // Returning null skips the handler's own parsing of the body.
                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    return null;
                }
            });
        }
    }



    /**
     * Pull-to-refresh replaces the list with page 1, then scrolls to the top. It shares the
     * counter with firstRefresh, so a load-more after it asks for page 2.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        final int shownPages = mMorePageNumber; // a failed pull-down leaves the paging as it was
        mMorePageNumber = 1; // a pull-down asks for page 1 anew, and its page replaces the list
        if(mMorePageNumber>40){
            ((DuoBaoPastResultsActivity) getActivity()).endRefreshing();
            showToast("没有最新数据了");
        }else{
            // No loading dialog is shown or dismissed on this path.
            RequestParams params = new RequestParams();
            String itemid = ((DuoBaoPastResultsActivity) getActivity()).getItemId();
            BaseApplication.getInstance().sharedPreferenceGet("userid");
            HttpRestClient.get("getPastWinnerList.ashx?itemid=" + itemid + "&pageindex=" + mMorePageNumber + "&pagesize=8&os=android",params, new BaseJsonHttpResponseHandler() {


                @Override
                public void onSuccess(int statusCode, Header[] headers, final String rawJsonResponse, Object response) {
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // Same detach guard as in firstRefresh; the page 1 result replaces the
                            // list and the view scrolls to the top.
                            if (getActivity() == null) return;
                            ((DuoBaoPastResultsActivity) getActivity()).endRefreshing();

                            List<PastResultItem> mList = ParseJsonUtils.parsePastResultItemJson(rawJsonResponse);

                            mAdapter.getDatas().clear();
                            mAdapter.addMoreDatas(mList);
                            mDataRv.smoothScrollToPosition(0);
                        }
                    }, 2000);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                    if (getActivity() == null) return;
                    ((DuoBaoPastResultsActivity) getActivity()).endRefreshing();
                    // Example: after pages 1 to 3 were shown, shownPages is 3, and restoring it
                    // makes the next load-more ask for page 4 instead of page 2.
                    mMorePageNumber = shownPages;
                }


                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    return null;
                }
            });
        }
    }

    /**
     * Load-more appends the next page. It returns false past page 40 so the layout is told nothing
     * is loading, and true once a request has been sent. Example: after firstRefresh (page 1) and
     * one load-more (page 2), this asks for page 3.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Example at the limit: the counter goes from 40 to 41, so no request is sent and false is
        // returned. The counter keeps growing on further calls until a pull-down sets it to 1 or a
        // visible event resets it to 0.
        mMorePageNumber++;
        if(mMorePageNumber>40){
            ((DuoBaoPastResultsActivity) getActivity()).endLoadingMore();
            showToast("没有更多数据了");
            return false;
        }else{
            RequestParams params = new RequestParams();
            String itemid = ((DuoBaoPastResultsActivity) getActivity()).getItemId();
            BaseApplication.getInstance().sharedPreferenceGet("userid");
            HttpRestClient.get("getPastWinnerList.ashx?itemid=" + itemid + "&pageindex=" + mMorePageNumber + "&pagesize=8&os=android",params, new BaseJsonHttpResponseHandler() {


                @Override
                public void onSuccess(int statusCode, Header[] headers, final String rawJsonResponse, Object response) {
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) return;
                            ((DuoBaoPastResultsActivity) getActivity()).endLoadingMore();

                            // Parsed items are appended after the rows already shown, with no
                            // clear and no scroll.
                            List<PastResultItem> mList = ParseJsonUtils.parsePastResultItemJson(rawJsonResponse);

                            mAdapter.addMoreDatas(mList);
                        }
                    }, 2000);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                    if (getActivity() == null) return;
                    ((DuoBaoPastResultsActivity) getActivity()).endLoadingMore();
                    mMorePageNumber--; // the failed page is asked for again next time
                }


                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    return null;
                }
            });

        }


        // True is returned as soon as the request is handed to the client, before any reply
        // arrives.
        return true;
    }

    /**
     * Sends a GET to getFindList.ashx with empty params; both callbacks have empty bodies and
     * parseResponse returns null, so nothing on screen changes.
     */
    public void getImgsFromServer() {

        String userName_loc = "test";
        String password_loc = "test";

        if (TextUtils.isEmpty(userName_loc) || TextUtils.isEmpty(password_loc)) {
            return;
        }
        RequestParams params = new RequestParams();


        HttpRestClient.get("getFindList.ashx?os=android", params, new BaseJsonHttpResponseHandler() {
            @Override
            protected Object parseResponse(String rawJsonData, boolean isFailure)
                    throws Throwable {
                return null;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
                                  Object response) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                  String rawJsonData, Object errorResponse) {

            }
        });

    }


}
