/*
 * Shows one user's purchase records in a vertical list, fetched from getUserBuyList.ashx eight
 * records per page for the user id that the host activity received in its intent. The hosting
 * TADuoBaoRecordsActivity drives pull-down and load-more through the BGARefreshLayout delegate
 * callbacks. This fragment calls endRefreshing or endLoadingMore on it once each request ends. All
 * three fetch paths share one page counter: firstRefresh and pull-down replace the adapter
 * contents, while load-more appends. Responses are parsed from the raw JSON text with
 * ParseJsonUtils and applied to the list through ThreadUtil.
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

/**
 * Serves as the adapter's item listeners and as the refresh layout delegate. Every cast of
 * getActivity() to TADuoBaoRecordsActivity requires this host; any other activity makes the cast
 * throw ClassCastException.
 */
public class TADuoBaoRecordsStickyNavRecyclerViewFragment extends BaseFragment implements BGAOnItemChildClickListener, BGAOnItemChildLongClickListener, BGAOnRVItemClickListener, BGAOnRVItemLongClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    private RecyclerView mDataRv;
    private LinearLayoutManager StaggeredGridLayoutManager;
    private NormalRecyclerViewTADuoBaoRecordsAdapter mAdapter;

    /**
     * Shared page counter. firstRefresh and load-more advance it before requesting and pull-down
     * sets it to 1, so requests use page 1 up to page 4. onUserVisible resets it to 0.
     */
    private int mMorePageNumber=0;

    /**
     * User id read again from the host intent's "userid" extra on each onUserVisible, and put into
     * the query of every request.
     */
    private String otherUserId="";

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.bga_fragment_recyclerview_sticky_nav);

        mDataRv = getViewById(R.id.data);
    }

    @Override
    protected void setListener() {
        // The adapter is built from mDataRv, so initView must have assigned it before this runs.
        mAdapter = new NormalRecyclerViewTADuoBaoRecordsAdapter(mDataRv);

        mAdapter.setOnRVItemClickListener(this);
        mAdapter.setOnRVItemLongClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemChildLongClickListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Sets up a single vertical column with dividers and attaches the adapter made in
        // setListener; if setListener has not run, mAdapter is still null here.
        mDataRv.addItemDecoration(new Divider(mApp));
        mDataRv.setLayoutManager(new LinearLayoutManager(mApp, LinearLayoutManager.VERTICAL, false));
        mDataRv.setAdapter(mAdapter);
    }

    @Override
    protected void onUserVisible() {
        // Each time the fragment becomes visible, it rereads the user id and restarts paging. The
        // counter goes to 0, so firstRefresh asks for page 1 and replaces whatever the list
        // showed.
        otherUserId = getActivity().getIntent().getStringExtra("userid");
        mMorePageNumber=0;
        //获取最新数据
        firstRefresh();
    }




    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
    }

    /**
     * Consumes the long press only on the delete view; any other child returns false, so the event
     * is not consumed here.
     */
    @Override
    public boolean onItemChildLongClick(ViewGroup parent, View childView, int position) {
        int i = childView.getId();
        if (i == R.id.tv_item_normal_delete) {
            return true;
        }
        return false;
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
    }

    /**
     * Consumes every item long press and takes no other action.
     */
    @Override
    public boolean onRVItemLongClick(ViewGroup parent, View itemView, int position) {
        return true;
    }


    /**
     * Advances the shared counter, then fetches that page and replaces the list with it. Called
     * from onUserVisible right after the reset, the counter goes from 0 to 1, so the request
     * carries pageindex=1. The over-4 branch runs only when this is called again without a reset.
     */
    public void firstRefresh(){
        mMorePageNumber=mMorePageNumber+1;
        if (mMorePageNumber > 4){
            ((TADuoBaoRecordsActivity)getActivity()).endRefreshing();
            showToast("没有最新数据了");
            return;
        }else {
            // The dialog opened here is closed in both onSuccess and onFailure.
            showLoadingDialog();
            RequestParams params = new RequestParams();
            // The query is built by string concatenation, and params stays empty. For example,
            // user id 42 on page 1 gives
            // getUserBuyList.ashx?userid=42&pageindex=1&pagesize=8&os=android.
            HttpRestClient.get("getUserBuyList.ashx?" + "userid=" + otherUserId + "&pageindex=" + mMorePageNumber +"&pagesize=8&os=android", params, new BaseJsonHttpResponseHandler() {
                @Override
                public void onSuccess(final int statusCode, Header[] headers, final String rawJsonResponse, Object response) {

                    // The network callback hands the list update to ThreadUtil.runInUIThread, so
                    // the adapter and RecyclerView are touched from the UI thread.
                    ThreadUtil.runInUIThread(new Runnable( ) {

                        public void run() {
                            // The fragment may have been detached before the runnable runs. In
                            // that case getActivity() is null and the update is dropped.
                            if (getActivity() == null) return;
                            ((TADuoBaoRecordsActivity)getActivity()).endRefreshing();
                            dismissLoadingDialog();
                            List<BuyGoodsLogItem> mList = ParseJsonUtils.parseRecordsJson(rawJsonResponse);
                            // Clearing first makes this page replace the list instead of following
                            // the older rows; the view then scrolls back to the first row.
                            mAdapter.getDatas().clear();
                            mAdapter.addMoreDatas(mList);
                            mDataRv.smoothScrollToPosition(0);
                        }
                    }, 2*1000);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                    if (getActivity() == null) return;
                    ((TADuoBaoRecordsActivity)getActivity()).endRefreshing();
                    dismissLoadingDialog();
                }

                // Returning null leaves the response argument of onSuccess null; the handlers read
                // only the raw JSON string.
                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    return null;
                }
            });
        }


    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down uses the same counter as load-more. It requests the first page, so load-more
        // goes on from page 2.
        final int shownPages = mMorePageNumber; // a failed pull-down leaves the paging as it was
        mMorePageNumber = 1; // a pull-down asks for page 1 anew, and its page replaces the list
        if (mMorePageNumber > 4){
            ((TADuoBaoRecordsActivity)getActivity()).endRefreshing();
            showToast("没有最新数据了");
            return;
        }else {
            showLoadingDialog();
            RequestParams params = new RequestParams();
            // Same URL shape as firstRefresh, with pageindex fixed at 1.
            HttpRestClient.get("getUserBuyList.ashx?" + "userid=" + otherUserId + "&pageindex=" + mMorePageNumber +"&pagesize=8&os=android", params, new BaseJsonHttpResponseHandler() {
                @Override
                public void onSuccess(final int statusCode, Header[] headers, final String rawJsonResponse, Object response) {

                    ThreadUtil.runInUIThread(new Runnable( ) {

                        public void run() {
                            if (getActivity() == null) return;
                            ((TADuoBaoRecordsActivity)getActivity()).endRefreshing();
                            dismissLoadingDialog();
                            List<BuyGoodsLogItem> mList = ParseJsonUtils.parseRecordsJson(rawJsonResponse);
                            // As in firstRefresh, the page replaces the list. It then scrolls to
                            // the top.
                            mAdapter.getDatas().clear();
                            mAdapter.addMoreDatas(mList);
                            mDataRv.smoothScrollToPosition(0);
                        }
                    }, 2*1000);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                    if (getActivity() == null) return;
                    ((TADuoBaoRecordsActivity)getActivity()).endRefreshing();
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
     * Advances the counter and appends that page. Returns true when a request was sent, and false
     * once the counter passes 4 and nothing is requested. For example, after pages 1 to 4 the next
     * call makes it 5, shows the toast and returns false. The counter is not lowered on that path,
     * so each later call raises it again until a pull-down or onUserVisible resets it.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        mMorePageNumber=mMorePageNumber+1;

        if (mMorePageNumber > 4){
            ((TADuoBaoRecordsActivity)getActivity()).endLoadingMore();
            showToast("没有更多数据了");
            return false;
        }else {
            showLoadingDialog();
            RequestParams params = new RequestParams();
            HttpRestClient.get("getUserBuyList.ashx?" + "userid=" + otherUserId + "&pageindex=" + mMorePageNumber +"&pagesize=8&os=android", params, new BaseJsonHttpResponseHandler() {
                @Override
                public void onSuccess(final int statusCode, Header[] headers, final String rawJsonResponse, Object response) {

                    ThreadUtil.runInUIThread(new Runnable( ) {

                        public void run() {
                            if (getActivity() == null) return;
                            ((TADuoBaoRecordsActivity)getActivity()).endLoadingMore();
                            dismissLoadingDialog();
                            List<BuyGoodsLogItem> mList = ParseJsonUtils.parseRecordsJson(rawJsonResponse);
                            // Unlike the refresh paths, the page is appended after what is shown
                            // and no scroll happens.
                            mAdapter.addMoreDatas(mList);
                        }
                    }, 2*1000);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                    if (getActivity() == null) return;
                    ((TADuoBaoRecordsActivity)getActivity()).endLoadingMore();
                    mMorePageNumber--; // the failed page is asked for again next time
                    dismissLoadingDialog();
                }

                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    return null;
                }
            });
            return  true;
        }


    }

}
