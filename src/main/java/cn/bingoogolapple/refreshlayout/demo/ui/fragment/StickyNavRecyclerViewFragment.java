/*
 * Fills a two-column staggered grid with goods from getIndexItemList.ashx in pages of eight. The
 * view is set up in the order initView, setListener, processLogic: each step uses what the one
 * before it created. Each time the fragment is shown, onUserVisible zeroes both counters and calls
 * firstRefresh, so the list starts over. Every list request that is sent shows a loading dialog,
 * and its callbacks dismiss it after checking that the fragment is still attached. The callbacks
 * then cast the host to DuoBaoMainActivity to end its refresh or load-more state.
 */
package cn.bingoogolapple.refreshlayout.demo.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildLongClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemLongClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.demo.adapter.NormalRecyclerViewSquareGoodsAdapter;
import cn.bingoogolapple.refreshlayout.demo.ui.activity.DuoBaoMainActivity;
import cn.bingoogolapple.refreshlayout.demo.util.ThreadUtil;
import cn.bingoogolapple.refreshlayout.demo.widget.Divider;

import com.brivarel.AsyncHttpClient.HttpRestClient;
import com.brivarel.bean.SquareGoodsItem;
import com.brivarel.duobao.R;
import com.brivarel.duobao.utils.ParseJsonUtils;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;

/**
 * Goods in a two-column grid, as on the home tabs. The first load and pull-down ask for page 1,
 * and load-more for the pages after it. The counters also cap how many requests are made.
 */
public class StickyNavRecyclerViewFragment extends BaseFragment implements BGAOnItemChildClickListener, BGAOnItemChildLongClickListener,
        BGAOnRVItemClickListener, BGAOnRVItemLongClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    private RecyclerView mDataRv;
    private NormalRecyclerViewSquareGoodsAdapter mAdapter;
    /**
     * The field shares its class's name, which is why the static access noted in processLogic goes
     * through it.
     */
    private StaggeredGridLayoutManager StaggeredGridLayoutManager;
    private int mNewPageNumber = 0;
    /**
     * Holds one less than the page that load-more asks for: value n requests page n+1.
     */
    private int mMorePageNumber = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.bga_fragment_recyclerview_sticky_nav);
        // mDataRv must be set here before setListener hands it to the adapter.
        mDataRv = getViewById(R.id.data);
    }

    @Override
    protected void setListener() {
        // Binds the adapter to mDataRv and routes row and child-view clicks and long clicks to
        // this fragment.
        mAdapter = new NormalRecyclerViewSquareGoodsAdapter(mDataRv);
        mAdapter.setOnRVItemClickListener(this);
        mAdapter.setOnRVItemLongClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemChildLongClickListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Relies on mDataRv from initView and mAdapter from setListener having already been set.
        mDataRv.addItemDecoration(new Divider(mApp));
        // VERTICAL is read through the same-named field. Static access does not
        // dereference it, so a null field is fine here.
        StaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mDataRv.setLayoutManager(StaggeredGridLayoutManager);
        mDataRv.setAdapter(mAdapter);
    }

    @Override
    protected void onUserVisible() {
        // Zeroes both counters, so firstRefresh's increment brings mNewPageNumber to 1 and the
        // next load-more asks for page 2.
        mNewPageNumber = 0;
        mMorePageNumber = 0;
        firstRefresh();
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        // A tap on the delete view removes that row at once; taps on other child views do nothing.
        if (childView.getId() == R.id.tv_item_normal_delete) {
            mAdapter.removeItem(position);
        }
    }

    @Override
    public boolean onItemChildLongClick(ViewGroup parent, View childView, int position) {
        // Consumes only the delete view's long press; other children return false.
        if (childView.getId() == R.id.tv_item_normal_delete) {
            return true;
        }
        return false;
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
    }

    @Override
    public boolean onRVItemLongClick(ViewGroup parent, View itemView, int position) {
        // Always true, so a long press on any row is consumed.
        return true;
    }

    //首次刷新加载
    public void firstRefresh(){
        // mNewPageNumber counts firstRefresh calls since the reset; a pull-down sets it back to 1.
        // The fifth call ends refreshing with a toast and sends no request.
        mNewPageNumber++;
        // The cast in this branch throws ClassCastException unless the host is DuoBaoMainActivity;
        // no loading dialog is shown on this path.
        if(mNewPageNumber > 4){
            ((DuoBaoMainActivity) getActivity()).endRefreshing();
            showToast("没有最新数据了");
        }else{
            //首先去服务器查询消息
            showLoadingDialog();
            RequestParams params = new RequestParams();
            // The page index is fixed at 1 in the URL; the counter only limits how many times this
            // runs.
            HttpRestClient.get("getIndexItemList.ashx?sort=1&pageindex=1&pagesize=8&desc=1&os=android",params,new BaseJsonHttpResponseHandler() {
                @Override
                public void onSuccess(final int statusCode, Header[] headers, final String rawJsonResponse, Object response) {
                    // Adapter and view changes are posted to the UI thread through ThreadUtil.
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // Returning early when detached skips the cast and every view update.
                            if (getActivity() == null) return;
                            ((DuoBaoMainActivity) getActivity()).endRefreshing();
                            dismissLoadingDialog();
                            List<SquareGoodsItem> mList= ParseJsonUtils.parseSquareGoodsJson(rawJsonResponse);
                            //清除现在列表中的数据传入新的刷新的数据
                            mAdapter.getDatas().clear();
                            // The rows were just cleared, so appending leaves exactly the fetched
                            // page.
                            mAdapter.addMoreDatas(mList);
                            mDataRv.smoothScrollToPosition(0);
                        }
                    },2000);
                }
                // On failure the current rows and the counter are kept.
                @Override
                public void onFailure(int statusCode, Header[] headers, final Throwable throwable, final String rawJsonData, Object errorResponse) {
                    if (getActivity() == null) return;
                    ((DuoBaoMainActivity) getActivity()).endRefreshing();
                    dismissLoadingDialog();
                }

                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    // null makes onSuccess's response argument always null; rawJsonResponse is
                    // parsed instead.
                    return null;
                }
            });
        }
    }

    //下拉刷新
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // This shares the counter with firstRefresh. Each pull-down shows page 1 anew, however
        // many came before it.
        mNewPageNumber = 1;
        if(mNewPageNumber > 4){
            ((DuoBaoMainActivity) getActivity()).endRefreshing();
            showToast("没有最新数据了");
        }else{
            //首先去服务器查询消息
            showLoadingDialog();
            RequestParams params = new RequestParams();
            // Same request as firstRefresh, so the result is page 1 again.
            HttpRestClient.get("getIndexItemList.ashx?sort=1&pageindex=1&pagesize=8&desc=1&os=android",params,new BaseJsonHttpResponseHandler() {
                @Override
                public void onSuccess(final int statusCode, Header[] headers, final String rawJsonResponse, Object response) {
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) return;
                            ((DuoBaoMainActivity) getActivity()).endRefreshing();
                            dismissLoadingDialog();
                            List<SquareGoodsItem> mList= ParseJsonUtils.parseSquareGoodsJson(rawJsonResponse);
                            // As in firstRefresh, the fetched page replaces the list.
                            mAdapter.getDatas().clear();
                            mAdapter.addMoreDatas(mList);
                            mDataRv.smoothScrollToPosition(0);
                        }
                    },2000);
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, final Throwable throwable, final String rawJsonData, Object errorResponse) {
                    // The rows stay as they were; only the refresh state and the dialog are ended.
                    if (getActivity() == null) return;
                    ((DuoBaoMainActivity) getActivity()).endRefreshing();
                    dismissLoadingDialog();
                }

                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    return null;
                }
            });
        }
    }

    //上拉加载
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        mMorePageNumber++;
        // Example: after onUserVisible, the first load-more raises the counter to 1 and asks for
        // page 2; the fifth raises it to 5, stops here with a toast and returns false.
        if(mMorePageNumber>4){
            ((DuoBaoMainActivity) getActivity()).endLoadingMore();
            showToast("没有更多数据了");
            return false;
        }else{
            //首先去服务器查询消息
            showLoadingDialog();
            RequestParams params = new RequestParams();
            // Adding 1 skips page 1, which firstRefresh or pull-down has already placed at the
            // top.
            HttpRestClient.get("getIndexItemList.ashx?sort=1&pageindex="+(mMorePageNumber+1)+"&pagesize=8&desc=1&os=android",params,new BaseJsonHttpResponseHandler() {
                @Override
                public void onSuccess(final int statusCode, Header[] headers, final String rawJsonResponse, Object response) {
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) return;
                            ((DuoBaoMainActivity) getActivity()).endLoadingMore();
                            dismissLoadingDialog();
                            List<SquareGoodsItem> mList= ParseJsonUtils.parseSquareGoodsJson(rawJsonResponse);
                            // Appends after the current rows without clearing them.
                            mAdapter.addMoreDatas(mList);
                        }
                    },2000);
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, final Throwable throwable, final String rawJsonData, Object errorResponse) {
                    if (getActivity() == null) return;
                    ((DuoBaoMainActivity) getActivity()).endLoadingMore();
                    mMorePageNumber--; // the failed page is asked for again next time
                    dismissLoadingDialog();
                }

                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    return null;
                }
            });
            // true tells the refresh layout loading has begun; the callbacks end it.
            return true;
        }
    }

    /**
     * Sends one request to getFindList.ashx; the condition tests a fixed non-empty literal, so it
     * always holds, and both callbacks are empty.
     */
    public void getImgsFromServer(){
        if(!TextUtils.isEmpty("test")&&!TextUtils.isEmpty("test")){
            //首先去服务器查询消息
            RequestParams params = new RequestParams();
            HttpRestClient.get("getFindList.ashx?os=android",params,new BaseJsonHttpResponseHandler() {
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
