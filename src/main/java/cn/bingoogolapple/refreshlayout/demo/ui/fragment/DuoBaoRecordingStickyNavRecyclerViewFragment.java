/*
 * Shows the signed-in user's buy records in a vertical RecyclerView, paged from
 * getUserBuyList.ashx with state=0 and eight entries per page. The user id is read from shared
 * preferences for every request. firstRefresh, pull-to-refresh and load-more share one page
 * counter capped at page 4: the first two replace the list and load-more appends to it. Each path
 * that sends a request shows the loading dialog and, when the request ends, dismisses it and stops
 * the matching indicator on the hosting DuoBaoRecordsActivity.
 */
package cn.bingoogolapple.refreshlayout.demo.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.brivarel.duobao.utils.ParseJsonUtils;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;

/**
 * Serves as click listener for the records adapter and as the refresh layout delegate; the click
 * handlers only consume some long presses.
 */
public class DuoBaoRecordingStickyNavRecyclerViewFragment extends BaseFragment implements BGAOnItemChildClickListener, BGAOnItemChildLongClickListener, BGAOnRVItemClickListener, BGAOnRVItemLongClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    private RecyclerView mDataRv;
    /**
     * Holds the rows: firstRefresh and pull-to-refresh clear and refill it, and load-more extends
     * it.
     */
    private NormalRecyclerViewDuoBaoRecordsAdapter mAdapter;
    private LinearLayoutManager StaggeredGridLayoutManager;
    /**
     * Last page index requested. First load, pull-to-refresh and load-more all share it; first
     * load and load-more advance it before the request, so the first call after a reset asks for
     * page 1, and pull-to-refresh sets it to 1.
     */
    private int mMorePageNumber = 0;



    /**
     * Inflates the shared sticky-nav layout and keeps its RecyclerView, which setListener needs to
     * build the adapter.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.bga_fragment_recyclerview_sticky_nav);
        mDataRv = getViewById(R.id.data);
    }

    /**
     * The adapter is created here, so it exists before processLogic attaches it to the view.
     */
    @Override
    protected void setListener() {
        mAdapter = new NormalRecyclerViewDuoBaoRecordsAdapter(mDataRv);
        mAdapter.setOnRVItemClickListener(this);
        mAdapter.setOnRVItemLongClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemChildLongClickListener(this);
    }

    /**
     * Wires the divider, a vertical LinearLayoutManager and the adapter onto the list.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mDataRv.addItemDecoration(new Divider(mApp));
        mDataRv.setLayoutManager(new LinearLayoutManager(mApp, LinearLayoutManager.VERTICAL,false));
        mDataRv.setAdapter(mAdapter);
    }

    /**
     * Resetting to 0 before firstRefresh makes every visible event reload from page 1.
     */
    @Override
    protected void onUserVisible() {
        mMorePageNumber = 0;
         firstRefresh();
    }

    /**
     * Neither id triggers any action.
     */
    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        switch (childView.getId()) {
            case R.id.iv_item_normal_image:
            case R.id.tv_item_normal_delete:
        }
    }

    /**
     * Consumes a long press only on the delete view.
     */
    @Override
    public boolean onItemChildLongClick(ViewGroup parent, View childView, int position) {
        if (childView.getId() == R.id.tv_item_normal_delete) {
            return true;
        }
        return false;
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
    }

    /**
     * Every row long press is consumed, while the plain row click above does nothing.
     */
    @Override
    public boolean onRVItemLongClick(ViewGroup parent, View itemView, int position) {
        return true;
    }




    /**
     * Advances the counter and, while it is at most 4, shows the dialog and requests that page for
     * the stored user id; for example, it asks for pageindex=1 on the first call after a reset.
     * Beyond 4 it only ends refreshing and shows a toast.
     */
    public  void firstRefresh(){
        mMorePageNumber++;
        if(mMorePageNumber>4){
            ((DuoBaoRecordsActivity) getActivity()).endRefreshing();
            showToast("没有最新数据了");
        }else{
            showLoadingDialog();

            RequestParams params = new RequestParams();
            String userid = BaseApplication.getInstance().sharedPreferenceGet("userid");
            HttpRestClient.get("getUserBuyList.ashx?userid=" + userid + "&state=0&pageindex=" + mMorePageNumber + "&pagesize=8&os=android",params, new BaseJsonHttpResponseHandler() {


                @Override
                public void onSuccess(int statusCode, Header[] headers, final String rawJsonResponse, Object response) {
                    // Work on the list runs in the runnable passed to ThreadUtil.runInUIThread
                    // with 2000 as its second argument; the activity check inside guards against a
                    // detached fragment.
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) return;
                            ((DuoBaoRecordsActivity) getActivity()).endRefreshing();
                            dismissLoadingDialog();
                            // Pauses the running thread for 100 ms before parsing; an interrupt
                            // only prints the stack trace, and parsing still goes ahead.
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // parseResponse returns null, so the records are parsed from the raw
                            // text; clearing first makes page 1 replace the list.
                            List<BuyGoodsLogItem> mList = ParseJsonUtils.parseRecordsJson(rawJsonResponse);

                            mAdapter.getDatas().clear();
                            mAdapter.addMoreDatas(mList);
                            mDataRv.smoothScrollToPosition(0);
                        }
                    }, 2000);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                    // A failed first load closes the indicator and the dialog and keeps the
                    // current rows.
                    if (getActivity() == null) return;
                    ((DuoBaoRecordsActivity) getActivity()).endRefreshing();
                    dismissLoadingDialog();
                }


                // Null here leaves the parsed response empty, which is why each onSuccess reads
                // rawJsonResponse itself.
                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    return null;
                }
            });
        }
    }



    /**
     * Pull-to-refresh replaces the list with page 1 and scrolls to the top. It uses the same
     * counter as firstRefresh, so a load-more after it asks for page 2.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        final int shownPages = mMorePageNumber; // a failed pull-down leaves the paging as it was
        mMorePageNumber = 1; // a pull-down asks for page 1 anew, and its page replaces the list
        if(mMorePageNumber>4){
            ((DuoBaoRecordsActivity) getActivity()).endRefreshing();
            showToast("没有最新数据了");
        }else{
            // Pull-down also shows the loading dialog, and both success and failure dismiss it.
            showLoadingDialog();
            RequestParams params = new RequestParams();
            String userid = BaseApplication.getInstance().sharedPreferenceGet("userid");
            HttpRestClient.get("getUserBuyList.ashx?userid=" + userid + "&state=0&pageindex=" + mMorePageNumber + "&pagesize=8&os=android",params, new BaseJsonHttpResponseHandler() {


                @Override
                public void onSuccess(int statusCode, Header[] headers, final String rawJsonResponse, Object response) {
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) return;
                            ((DuoBaoRecordsActivity) getActivity()).endRefreshing();
                            dismissLoadingDialog();

                            List<BuyGoodsLogItem> mList = ParseJsonUtils.parseRecordsJson(rawJsonResponse);

                            mAdapter.getDatas().clear();
                            mAdapter.addMoreDatas(mList);
                            mDataRv.smoothScrollToPosition(0);
                        }
                    }, 2000);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                    if (getActivity() == null) return;
                    ((DuoBaoRecordsActivity) getActivity()).endRefreshing();
                    // Example: with pages 1 and 2 shown, shownPages is 2, and restoring it makes
                    // the next load-more ask for page 3.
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
     * Load-more advances the counter and appends that page; for example, after pages 1 and 2 it
     * asks for page 3. At 4 it still sends a request, while at 5 it sends nothing, shows a toast
     * and returns false. True means a request was sent.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        mMorePageNumber++;
        if(mMorePageNumber>4){
            ((DuoBaoRecordsActivity) getActivity()).endLoadingMore();
            showToast("没有更多数据了");
            return false;
        }else{
            showLoadingDialog();
            RequestParams params = new RequestParams();
            String userid = BaseApplication.getInstance().sharedPreferenceGet("userid");
            HttpRestClient.get("getUserBuyList.ashx?userid=" + userid + "&state=0&pageindex=" + mMorePageNumber + "&pagesize=8&os=android",params, new BaseJsonHttpResponseHandler() {


                @Override
                public void onSuccess(int statusCode, Header[] headers, final String rawJsonResponse, Object response) {
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) return;
                            ((DuoBaoRecordsActivity) getActivity()).endLoadingMore();
                            dismissLoadingDialog();
                            // New rows are appended after the current ones, and the list is
                            // neither cleared nor scrolled.
                            List<BuyGoodsLogItem> mList = ParseJsonUtils.parseRecordsJson(rawJsonResponse);

                            mAdapter.addMoreDatas(mList);
                        }
                    }, 2000);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                    if (getActivity() == null) return;
                    ((DuoBaoRecordsActivity) getActivity()).endLoadingMore();
                    mMorePageNumber--; // the failed page is asked for again next time
                    dismissLoadingDialog();
                }


                // Returns null, so onSuccess relies on rawJsonResponse.
                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    return null;
                }
            });

        }


        // True is returned right after the request is handed to the client, before its reply.
        return true;
    }


}
