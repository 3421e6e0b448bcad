/*
 * Shows the signed-in user's purchase records in a vertical RecyclerView. The records come from
 * getUserBuyList.ashx in pages of 8, and ParseJsonUtils.parseRecordsJson turns each reply into
 * BuyGoodsLogItem rows. The base fragment's lifecycle hooks wire the adapter and the list. Each
 * time the fragment becomes visible to the user, the page counter is reset and the first page is
 * loaded. Pull-down and load-more arrive through the BGARefreshLayout delegate methods. Every
 * request ends by casting the host to DuoBaoRecordsActivity and calling endRefreshing or
 * endLoadingMore. Row buttons open either the draw detail screen or the goods detail screen for
 * the tapped record.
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
import com.brivarel.duobao.activity.GoodsDetailActivity;
import com.brivarel.duobao.activity.GrabGoodsDetailActivity;
import com.brivarel.duobao.utils.ParseJsonUtils;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;

public class DuoBaoRecordsStickyNavRecyclerViewFragment extends BaseFragment implements BGAOnItemChildClickListener,
    BGAOnItemChildLongClickListener, BGAOnRVItemClickListener, BGAOnRVItemLongClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    private RecyclerView mDataRv;
    private LinearLayoutManager StaggeredGridLayoutManager;

    private NormalRecyclerViewDuoBaoRecordsAdapter mAdapter;
    /**
     * Page counter shared by firstRefresh, pull-to-refresh and load-more. firstRefresh and
     * load-more increment it before sending, so after a reset to 0 the first request asks for
     * pageindex 1; pull-to-refresh sets it to 1. Once it passes
     * 4, no request is sent, so 4 pages of 8 items give at most 32 records.
     */
    private int mMorePageNumber = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // mDataRv is looked up here because setListener builds the adapter on it and processLogic
        // configures it, so it must be set before either of them runs.
        setContentView(R.layout.bga_fragment_recyclerview_sticky_nav);
        mDataRv = getViewById(R.id.data);

    }

    @Override
    protected void setListener() {
        // The adapter is built on mDataRv and gets this fragment as its listener for all four
        // click kinds; processLogic attaches it to the list, so it must exist before processLogic
        // runs.
        mAdapter = new NormalRecyclerViewDuoBaoRecordsAdapter(mDataRv);
        mAdapter.setOnRVItemClickListener(this);
        mAdapter.setOnRVItemLongClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemChildLongClickListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // 设置分隔线
        mDataRv.addItemDecoration(new Divider(mApp));
        // 设置布局管理器
        mDataRv.setLayoutManager(new LinearLayoutManager(mApp, LinearLayoutManager.VERTICAL, false));

        // 设置适配器
        mDataRv.setAdapter(mAdapter);
    }

    @Override
    protected void onUserVisible() {
        // Resetting to 0 makes firstRefresh ask for pageindex 1 every time the fragment is shown,
        // and that page then replaces whatever the list held.
        mMorePageNumber = 0;
        firstRefresh();
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, final int position) {

        if (childView.getId() == R.id.duobao_record_check_mycode) {
            // 开奖查看号码
            final BuyGoodsLogItem mBuyGoodsLogItem = mAdapter.getItem(position);


            // The record's period and itemid together identify the draw that
            // GrabGoodsDetailActivity opens on.
            Intent intent = new Intent(getContext(), GrabGoodsDetailActivity.class);
            intent.putExtra("period", mBuyGoodsLogItem.getPeriod());
            intent.putExtra("itemid", mBuyGoodsLogItem.getItemid());
            startActivity(intent);

        }

        // A tapped view has a single id, so a tap runs at most one of these two branches; the add
        // button passes only the priceid.
        if (childView.getId() == R.id.duobao_record_add) {

            // 跳转到具体是哪个priceid
            final BuyGoodsLogItem mBuyGoodsLogItem = mAdapter.getItem(position);
            Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
            intent.putExtra("priceid", mBuyGoodsLogItem.getPriceid());
            startActivity(intent);


        }
    }

    @Override
    public boolean onItemChildLongClick(ViewGroup parent, View childView, int position) {
        // Returning true consumes the long press on the delete view; any other child returns
        // false, so the press is left unconsumed.
        if (childView.getId() == R.id.tv_item_normal_delete) {
            return true;
        }
        return false;
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View childView, int position) {
    }

    @Override
    public boolean onRVItemLongClick(ViewGroup parent, View childView, int position) {
        // Consumes every row long press without acting on it.
        return true;
    }


    /**
     * The shared counter goes up before the check, so the page asked for depends on how far
     * loading has gone. When called from onUserVisible it goes from 0 to 1 and asks for page 1.
     * When called with 4 pages loaded it becomes 5, and the method only ends the refresh and shows
     * a toast.
     */
    public void firstRefresh() {
        mMorePageNumber++;
        if (mMorePageNumber > 4) {
            ((DuoBaoRecordsActivity) getActivity()).endRefreshing();
            showToast("没有最新数据了");
        } else {
            showLoadingDialog();
            final RequestParams params = new RequestParams();

            // userid is read from shared preferences and put into the query string unchanged;
            // params stays empty because every argument is already in the URL.
            String userid = BaseApplication.getInstance().sharedPreferenceGet("userid");
            HttpRestClient.get("getUserBuyList.ashx?userid=" + userid + "&pageindex=" + mMorePageNumber + "&pagesize=8&os=android", params, new BaseJsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                    // The reply is handled through ThreadUtil.runInUIThread because the work
                    // touches views and the adapter.
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // The fragment may be detached by the time this runs, and
                            // getActivity() then returns null, so the refresh end and the list
                            // update are skipped.
                            if (getActivity() == null) return;
                            ((DuoBaoRecordsActivity) getActivity()).endRefreshing();
                            dismissLoadingDialog();

                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            // parseResponse returns null, so the typed response is null and the
                            // raw JSON text is parsed here instead.
                            List<BuyGoodsLogItem> mList = ParseJsonUtils.parseRecordsJson(rawJsonResponse);
                            // 移除所有数据
                            mAdapter.getDatas().clear();
                            mAdapter.addMoreDatas(mList);
                            // Scrolls back to the top so the replaced first page is seen from its
                            // start.
                            mDataRv.smoothScrollToPosition(0);
                        }
                    }, 2000);

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                    // The counter is not rolled back here: a failed first load leaves it at 1, so
                    // the next load-more asks for page 2.
                    if (getActivity() == null) return;
                    ((DuoBaoRecordsActivity) getActivity()).endRefreshing();
                    dismissLoadingDialog();
                }

                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    return null;
                }
            });
        }

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Refreshes and load-mores share the counter: after a refresh, load-more asks for page 2.
        final int shownPages = mMorePageNumber; // a failed pull-down leaves the paging as it was
        mMorePageNumber = 1; // a pull-down asks for page 1 anew, and its page replaces the list
        if (mMorePageNumber > 4) {
            ((DuoBaoRecordsActivity) getActivity()).endRefreshing();
            showToast("没有最新数据了");
        } else {
            showLoadingDialog();
            final RequestParams params = new RequestParams();
            String userid = BaseApplication.getInstance().sharedPreferenceGet("userid");
            HttpRestClient.get("getUserBuyList.ashx?userid=" + userid + "&pageindex=" + mMorePageNumber + "&pagesize=8&os=android", params, new BaseJsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) return;
                            ((DuoBaoRecordsActivity) getActivity()).endRefreshing();
                            dismissLoadingDialog();
                            List<BuyGoodsLogItem> mList = ParseJsonUtils.parseRecordsJson(rawJsonResponse);

                            // As in firstRefresh, the fetched page replaces the list.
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
                    // Restores the count saved before the pull-down, so a later load-more carries
                    // on from the pages still shown: with 3 pages shown, the next request is page
                    // 4.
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

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The counter rises before the check. With 4 pages shown, the next gesture makes it 5,
        // which sends nothing and returns false. Later tries keep raising it and also return
        // false.
        mMorePageNumber++;
        if (mMorePageNumber > 4) {
            ((DuoBaoRecordsActivity) getActivity()).endLoadingMore();
            showToast("没有更多数据了");
            return false;
        } else {
            showLoadingDialog();
            final RequestParams params = new RequestParams();
            String userid = BaseApplication.getInstance().sharedPreferenceGet("userid");
            HttpRestClient.get("getUserBuyList.ashx?userid=" + userid + "&pageindex=" + mMorePageNumber + "&pagesize=8&os=android", params, new BaseJsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {

                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) return;
                            ((DuoBaoRecordsActivity) getActivity()).endLoadingMore();
                            dismissLoadingDialog();
                            List<BuyGoodsLogItem> mList = ParseJsonUtils.parseRecordsJson(rawJsonResponse);
                            // Load-more appends the page to the rows already shown; it neither
                            // clears the list nor scrolls.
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

                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    return null;
                }


            });
            // true is returned as soon as the request is queued; endLoadingMore is called later
            // from whichever callback ends the request.
            return true;
        }
    }

    /**
     * 从服务器端获取最新图片
     */
    public void getImgsFromServer() {
        // Both isEmpty calls test a fixed non-empty literal, so the getFindList.ashx request is
        // always sent; its callbacks do nothing with either the reply or the error.
        if (!TextUtils.isEmpty("test") && !TextUtils.isEmpty("test")) {
            // 获取网络首页图片资源
            final RequestParams params = new RequestParams();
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
