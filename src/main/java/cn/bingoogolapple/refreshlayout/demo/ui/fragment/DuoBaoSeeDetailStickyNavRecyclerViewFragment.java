/*
 * Lists the signed-in user's purchase records that getUserBuyList.ashx returns for state=0, eight
 * per page, in a vertical RecyclerView backed by NormalRecyclerViewDuoBaoSeeDetailAdapter. Showing
 * the fragment to the user resets paging and loads page 1. A pull-down reloads page 1 in place of
 * the list, and load-more appends pages 2 to 4. A single int counter tracks how far loading has
 * gone. Each request ends by calling endRefreshing or endLoadingMore on the host activity. Tapping
 * a row's add button opens the goods detail screen for that record's priceid.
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
import cn.bingoogolapple.refreshlayout.demo.adapter.NormalRecyclerViewDuoBaoSeeDetailAdapter;
import cn.bingoogolapple.refreshlayout.demo.ui.activity.DuoBaoSeeDetailActivity;
import cn.bingoogolapple.refreshlayout.demo.util.ThreadUtil;
import cn.bingoogolapple.refreshlayout.demo.widget.Divider;

import com.brivarel.AsyncHttpClient.HttpRestClient;
import com.brivarel.bean.BuyGoodsLogItem;
import com.brivarel.duobao.BaseApplication;
import com.brivarel.duobao.R;
import com.brivarel.duobao.activity.GoodsDetailActivity;
import com.brivarel.duobao.utils.ParseJsonUtils;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;

/**
 * Same paging scheme as the records list, but every request filters with state=0. It must be
 * hosted by DuoBaoSeeDetailActivity, because every callback casts getActivity() to it.
 */
public class DuoBaoSeeDetailStickyNavRecyclerViewFragment extends BaseFragment implements BGAOnItemChildClickListener,
        BGAOnItemChildLongClickListener, BGAOnRVItemClickListener, BGAOnRVItemLongClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    private RecyclerView mDataRv;
    private LinearLayoutManager StaggeredGridLayoutManager;

    private NormalRecyclerViewDuoBaoSeeDetailAdapter mAdapter;
    /**
     * Incremented before each first load and load-more, set to 1 by a pull-down and reset to 0 in
     * onUserVisible. Once past 4, the first load and load-more stop sending requests.
     */
    private int mMorePageNumber = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // mDataRv is found here because the adapter in setListener and the list setup in
        // processLogic both use it.
        setContentView(R.layout.bga_fragment_recyclerview_sticky_nav);
        mDataRv = getViewById(R.id.data);

    }

    @Override
    protected void setListener() {
        // The adapter wraps mDataRv; processLogic later sets it on the list, so it has to exist
        // first.
        mAdapter = new NormalRecyclerViewDuoBaoSeeDetailAdapter(mDataRv);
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
        // Back to 0 so that firstRefresh asks for pageindex 1 on every showing and replaces the
        // old rows.
        mMorePageNumber = 0;
        firstRefresh();

    }


    @Override
    public void onItemChildClick(ViewGroup parent, View childView, final int position) {

        if (childView.getId() == R.id.duobao_record_check_mycode) {
        }

        // Only the add button acts in this list; it opens the goods page for the record's priceid.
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
        // true consumes a long press on the delete view; every other child returns false.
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
        // Consumes every row long press with no action.
        return true;
    }


    public void firstRefresh() {
        // The counter climbs before the check. Called from onUserVisible, it goes from 0 to 1 and
        // page 1 is requested. Called with 4 pages loaded, it reaches 5, and the method only ends
        // the refresh and shows a toast.
        mMorePageNumber++;
        if (mMorePageNumber > 4) {
            ((DuoBaoSeeDetailActivity) getActivity()).endRefreshing();
            showToast("没有最新数据了");
        } else {
            showLoadingDialog();
            final RequestParams params = new RequestParams();

            // userid comes from shared preferences and goes into the query string unchanged, next
            // to state=0; params stays empty because the URL carries every argument.
            String userid = BaseApplication.getInstance().sharedPreferenceGet("userid");
            HttpRestClient.get("getUserBuyList.ashx?userid=" + userid + "&state=0&pageindex=" + mMorePageNumber + "&pagesize=8&os=android", params, new BaseJsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                    // View and adapter work is handed to ThreadUtil.runInUIThread.
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // Skips everything if the fragment has lost its activity before this
                            // runs, since getActivity() is then null.
                            if (getActivity() == null) return;
                            ((DuoBaoSeeDetailActivity) getActivity()).endRefreshing();
                            dismissLoadingDialog();

                            // The typed response is null because parseResponse returns null, so
                            // the raw text is parsed here.
                            List<BuyGoodsLogItem> mList = ParseJsonUtils.parseRecordsJson(rawJsonResponse);

                            // 移除所有数据
                            mAdapter.getDatas().clear();
                            mAdapter.addMoreDatas(mList);
                            // Returns to the top, where the new first page starts.
                            mDataRv.smoothScrollToPosition(0);
                        }
                    }, 2000);

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                    // A failed first load leaves the counter at 1, so the next load-more asks for
                    // page 2.
                    if (getActivity() == null) return;
                    ((DuoBaoSeeDetailActivity) getActivity()).endRefreshing();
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
        // Asks for page 1 of the same list as the first load.
        final int shownPages = mMorePageNumber; // a failed pull-down leaves the paging as it was
        mMorePageNumber = 1; // a pull-down asks for page 1 anew, and its page replaces the list
        if (mMorePageNumber > 4) {
            ((DuoBaoSeeDetailActivity) getActivity()).endRefreshing();
            showToast("没有最新数据了");
        } else {
            showLoadingDialog();
            final RequestParams params = new RequestParams();
            String userid = BaseApplication.getInstance().sharedPreferenceGet("userid");
            HttpRestClient.get("getUserBuyList.ashx?userid=" + userid + "&state=0&pageindex=" + mMorePageNumber + "&pagesize=8&os=android", params, new BaseJsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) return;
                            ((DuoBaoSeeDetailActivity) getActivity()).endRefreshing();
                            dismissLoadingDialog();
                            // The reply is parsed with the records parser and replaces the list.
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
                    ((DuoBaoSeeDetailActivity) getActivity()).endRefreshing();
                    // Puts back the pages-shown count, so load-more carries on from the rows still
                    // in the list: with 2 pages shown, the next request is page 3.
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
        // With 4 pages shown, the next gesture raises the counter to 5 and stops. The counter
        // keeps rising on later tries, and each of them returns false.
        mMorePageNumber++;
        if (mMorePageNumber > 4) {
            ((DuoBaoSeeDetailActivity) getActivity()).endLoadingMore();
            showToast("没有更多数据了");
            return false;
        } else {
            showLoadingDialog();
            final RequestParams params = new RequestParams();
            String userid = BaseApplication.getInstance().sharedPreferenceGet("userid");
            HttpRestClient.get("getUserBuyList.ashx?userid=" + userid + "&state=0&pageindex=" + mMorePageNumber + "&pagesize=8&os=android", params, new BaseJsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) return;
                            ((DuoBaoSeeDetailActivity) getActivity()).endLoadingMore();
                            dismissLoadingDialog();
                            List<BuyGoodsLogItem> mList = ParseJsonUtils.parseRecordsJson(rawJsonResponse);

                            // Appended to the rows already shown; unlike the refresh paths, this
                            // clears nothing and does not scroll.
                            mAdapter.addMoreDatas(mList);
                        }
                    }, 2000);

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                    if (getActivity() == null) return;
                    ((DuoBaoSeeDetailActivity) getActivity()).endLoadingMore();
                    mMorePageNumber--; // the failed page is asked for again next time
                    dismissLoadingDialog();
                }

                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    return null;
                }


            });
            // Reports that loading has started; endLoadingMore follows from a callback once the
            // request ends.
            return true;
        }
    }


    /**
     * 从服务器端获取最新图片
     */
    public void getImgsFromServer() {
        // Each isEmpty call checks a fixed non-empty literal, so the getFindList.ashx fetch is
        // always sent, and its callbacks do nothing with the outcome.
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
