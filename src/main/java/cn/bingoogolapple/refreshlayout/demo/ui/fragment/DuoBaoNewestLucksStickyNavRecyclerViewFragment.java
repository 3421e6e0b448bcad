/*
 * Shows a two-column staggered list of newest-result items fetched page by page from
 * getLatestList.ashx, and reacts to taps on child views inside each item. The view must be built
 * first, then the adapter, then the list wiring, because each step uses what the one before
 * created. When the fragment becomes visible, the page counters are reset and firstRefresh loads
 * page 1 into an emptied list. Pull-to-refresh and load-more then arrive through the
 * BGARefreshLayout delegate callbacks, which share mMorePageNumber as their cap. Each request path
 * ends the host activity's refreshing or loading indicator through a cast, so the host must be a
 * DuoBaonNewestLuckActivity.
 */
package cn.bingoogolapple.refreshlayout.demo.ui.fragment;

import android.content.Intent;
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
import cn.bingoogolapple.refreshlayout.demo.adapter.NormalRecyclerViewDuoBaoNewestLuckAdapter;
import cn.bingoogolapple.refreshlayout.demo.ui.activity.DuoBaonNewestLuckActivity;
import cn.bingoogolapple.refreshlayout.demo.util.ThreadUtil;
import cn.bingoogolapple.refreshlayout.demo.widget.Divider;

import com.brivarel.AsyncHttpClient.HttpRestClient;
import com.brivarel.bean.GoodsInCartItem;
import com.brivarel.bean.NewestResultItem;
import com.brivarel.duobao.BaseApplication;
import com.brivarel.duobao.R;
import com.brivarel.duobao.activity.GoodsDetailActivity;
import com.brivarel.duobao.utils.ParseJsonUtils;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;

/**
 * Acts as its own listener for item clicks and child clicks and as the refresh layout's delegate,
 * so every adapter and refresh callback lands in this one instance.
 */
public class DuoBaoNewestLucksStickyNavRecyclerViewFragment extends BaseFragment
        implements BGAOnItemChildClickListener, BGAOnItemChildLongClickListener, BGAOnRVItemClickListener,
        BGAOnRVItemLongClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    private RecyclerView mDataRv;
    /**
     * Created in setListener around mDataRv, so it is null until that runs; every later step reads
     * items from it by adapter position.
     */
    private NormalRecyclerViewDuoBaoNewestLuckAdapter mAdapter;

    /**
     * mNewPageNumber is the page pulled on refresh. mMorePageNumber is the last page requested by
     * load-more (not one that failed), and firstRefresh also counts with it.
     */
    private int mNewPageNumber = 0;
    /**
     * Example: onUserVisible sets it to 0, firstRefresh raises it to 1, and the first load-more
     * then asks for page 2.
     */
    private int mMorePageNumber = 0;
    /**
     * Holds two vertical spans; kept in a field as well as set on the list.
     */
    private StaggeredGridLayoutManager StaggeredGridLayoutManager;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.bga_fragment_recyclerview_sticky_nav);
        // Must run before setListener, whose adapter is built around this list.
        mDataRv = getViewById(R.id.data);
    }

    @Override
    protected void setListener() {
        // Relies on initView having already set mDataRv.
        mAdapter = new NormalRecyclerViewDuoBaoNewestLuckAdapter(mDataRv);
        mAdapter.setOnRVItemClickListener(this);
        mAdapter.setOnRVItemLongClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemChildLongClickListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mDataRv.addItemDecoration(new Divider(mApp));
        StaggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        mDataRv.setLayoutManager(StaggeredGridLayoutManager);
        // Relies on setListener having already created mAdapter.
        mDataRv.setAdapter(mAdapter);
    }

    @Override
    protected void onUserVisible() {  // fragment是否可见的回调
        // Each time the fragment is shown, the list starts again from page 1. The load-more
        // counter goes back to 0, so firstRefresh lands it on 1, well under its cap of 4.
        mNewPageNumber = 1;
        mMorePageNumber = 0;
        firstRefresh();
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        // The first three ids all open GoodsDetailActivity with the same eight extras from the
        // tapped item, so the two wrappers and the picture behave alike. Any id not matched here
        // falls through and does nothing.
        if (childView.getId() == R.id.result_revealing_wrapper) {
            NewestResultItem mSquareGoodsItem = mAdapter.getItem(position);
            Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
            intent.putExtra("priceid", mSquareGoodsItem.getPriceid());
            intent.putExtra("itemid", mSquareGoodsItem.getItemid());
            intent.putExtra("title", mSquareGoodsItem.getTitle());
            intent.putExtra("imgurl", mSquareGoodsItem.getImgurl());
            intent.putExtra("period", mSquareGoodsItem.getPeriod());
            intent.putExtra("buynum", mSquareGoodsItem.getBuynum());
            intent.putExtra("state", mSquareGoodsItem.getState());
            intent.putExtra("isten", mSquareGoodsItem.getIsten());
            getContext().startActivity(intent);
        } else if (childView.getId() == R.id.result_revealed_wrapper) {
            NewestResultItem mSquareGoodsItem = mAdapter.getItem(position);
            Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
            intent.putExtra("priceid", mSquareGoodsItem.getPriceid());
            intent.putExtra("itemid", mSquareGoodsItem.getItemid());
            intent.putExtra("title", mSquareGoodsItem.getTitle());
            intent.putExtra("imgurl", mSquareGoodsItem.getImgurl());
            intent.putExtra("period", mSquareGoodsItem.getPeriod());
            intent.putExtra("buynum", mSquareGoodsItem.getBuynum());
            intent.putExtra("state", mSquareGoodsItem.getState());
            intent.putExtra("isten", mSquareGoodsItem.getIsten());
            getContext().startActivity(intent);

        } else if (childView.getId() == R.id.result_goods_pic) {
            NewestResultItem mSquareGoodsItem = mAdapter.getItem(position);
            Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
            intent.putExtra("priceid", mSquareGoodsItem.getPriceid());
            intent.putExtra("itemid", mSquareGoodsItem.getItemid());
            intent.putExtra("title", mSquareGoodsItem.getTitle());
            intent.putExtra("imgurl", mSquareGoodsItem.getImgurl());
            intent.putExtra("period", mSquareGoodsItem.getPeriod());
            intent.putExtra("buynum", mSquareGoodsItem.getBuynum());
            intent.putExtra("state", mSquareGoodsItem.getState());
            intent.putExtra("isten", mSquareGoodsItem.getIsten());
            getContext().startActivity(intent);

        } else if (childView.getId() == R.id.goods_add_cart) {
            // Copies the fields the cart needs, marks the item unchecked, and stores it in the
            // application-wide cart kept by BaseApplication.
            NewestResultItem mSquareGoodsItem = mAdapter.getItem(position);
            GoodsInCartItem mCartItem = new GoodsInCartItem();
            mCartItem.setPriceid(mSquareGoodsItem.getPriceid());
            mCartItem.setBuynum(mSquareGoodsItem.getBuynum());
            mCartItem.setImgUrl(mSquareGoodsItem.getImgurl());
            mCartItem.setTitle(mSquareGoodsItem.getTitle());
            mCartItem.setIsten(mSquareGoodsItem.getIsten());
            mCartItem.setCheck(false);
            BaseApplication.getInstance().addGoodsIntoCart(mCartItem);
            //发送广播通知消息数量的新增
            Intent mIntent = new Intent("add_new_message");
            getContext().sendBroadcast(mIntent);

        }
    }

    @Override
    public boolean onItemChildLongClick(ViewGroup parent, View childView, int position) {
        // Returns true, consuming the long press, only for the delete view; any other child
        // returns false so the event is not consumed here.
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
        // Every item long press is reported as handled, although nothing else happens.
        return true;
    }

    /**
     * Public, so it can be called from outside as well as from onUserVisible. Each call counts
     * against mMorePageNumber, and once the counter passes 4 the call only ends the refresh and
     * shows a toast. Example: called from onUserVisible, the counter goes from 0 to 1 and the
     * request is sent.
     */
    public void firstRefresh() {
        /*
         * 下拉刷新
         * */
        mMorePageNumber++;
        if (mMorePageNumber > 4) {
            ((DuoBaonNewestLuckActivity) getActivity()).endRefreshing();
            showToast("\u6ca1\u6709\u6700\u65b0\u6570\u636e\u4e86");
            return;
        } else {
            // This dialog is dismissed again in onSuccess and in onFailure.
            showLoadingDialog();
            RequestParams params = new RequestParams();
            // Always asks for page 1 with 8 items, whatever the counters hold.
            HttpRestClient.get("getLatestList.ashx?pageindex=1&pagesize=8&os=android", params, new BaseJsonHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, final String jsonResponse, Object o) {
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // Once the fragment is detached, getActivity() returns null, so the
                            // update is dropped instead of failing on the cast.
                            if (getActivity() == null) return;
                            ((DuoBaonNewestLuckActivity) getActivity()).endRefreshing();
                            dismissLoadingDialog();
                            List<NewestResultItem> mList = ParseJsonUtils.parseNewestResultsJson(jsonResponse);
                            // Clearing before addMoreDatas replaces the whole list with this page
                            // rather than adding to it.
                            mAdapter.getDatas().clear();
                            mAdapter.addMoreDatas(mList);
                            mDataRv.smoothScrollToPosition(0);
                        }
                    }, 2000);
                }

                @Override
                public void onFailure(int i, Header[] headers, Throwable throwable, String s, Object o) {
                    // On failure the indicator and dialog are closed, and the list keeps what it
                    // had.
                    if (getActivity() == null) return;
                    ((DuoBaonNewestLuckActivity) getActivity()).endRefreshing();
                    dismissLoadingDialog();
                }

                @Override
                protected Object parseResponse(String s, boolean b) throws Throwable {
                    // Returning null leaves the Object argument of onSuccess empty; the raw JSON
                    // string is parsed by ParseJsonUtils instead.
                    return null;
                }
            });
        }
    }

    /**
     * Pull-to-refresh is gated by the load-more counter. Once more than 40 pages have been
     * counted, it ends at once with a toast and sends nothing. Otherwise it asks for page
     * mNewPageNumber, which onUserVisible sets to 1.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        /*
         * 下拉刷新
         * */
        if (mMorePageNumber > 40) {
            ((DuoBaonNewestLuckActivity) getActivity()).endRefreshing();
            showToast("\u6ca1\u6709\u6700\u65b0\u6570\u636e\u4e86");
            return;
        } else {
            RequestParams params = new RequestParams();
            HttpRestClient.get("getLatestList.ashx?pageindex=" + mNewPageNumber + "&pagesize=8&os=android", params, new BaseJsonHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, final String jsonResponse, Object o) {
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // Uses the same detached-fragment guard as firstRefresh.
                            if (getActivity() == null) return;
                            ((DuoBaonNewestLuckActivity) getActivity()).endRefreshing();
                            List<NewestResultItem> mList = ParseJsonUtils.parseNewestResultsJson(jsonResponse);
                            // 列表已满一页时先移除前 8 项，再插入新数据
                            if(mAdapter.getDatas()!=null&&mAdapter.getDatas().size()>=8){
                                // Example: with 24 items shown, eight removals at index 0 leave
                                // 16, and then the new page is passed to addNewDatas; with 5 items
                                // nothing is removed. Removing index 0 each time works because the
                                // remaining items shift down.
                                for (int i = 0; i < 8; i++) {
                                    mAdapter.removeItem(0);
                                }
                            }
                            mAdapter.addNewDatas(mList);
                            mDataRv.smoothScrollToPosition(0);
                        }
                    }, 2000);
                }

                @Override
                public void onFailure(int i, Header[] headers, Throwable throwable, String s, Object o) {
                    // A failed refresh only ends the indicator; the page numbers are left as they
                    // were.
                    if (getActivity() == null) return;
                    ((DuoBaonNewestLuckActivity) getActivity()).endRefreshing();
                }

                @Override
                protected Object parseResponse(String s, boolean b) throws Throwable {
                    return null;
                }
            });
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        /*
         * 上拉加载更多
         * */
        boolean returnResult;
        // The counter is raised before the check, so the page requested is one past the last one
        // counted. Example: at 3, this call requests page 4. At 40 it becomes 41 and fails the
        // check, then stays there until onUserVisible resets it, so later load-more and refresh
        // calls both stop early.
        mMorePageNumber++;
        if (mMorePageNumber > 40) {
            ((DuoBaonNewestLuckActivity) getActivity()).endLoadingMore();
            showToast("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
            returnResult = false;
        } else {
            RequestParams params = new RequestParams();
            // Only load-more requests send desc=1.
            HttpRestClient.get("getLatestList.ashx?pageindex=" + mMorePageNumber + "&pagesize=8&desc=1&os=android", params, new BaseJsonHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, final String jsonResponse, Object o) {
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) return;
                            ((DuoBaonNewestLuckActivity) getActivity()).endLoadingMore();
                            List<NewestResultItem> mList = ParseJsonUtils.parseNewestResultsJson(jsonResponse);
                            // The parsed page goes to addMoreDatas without clearing the list
                            // first, unlike firstRefresh.
                            mAdapter.addMoreDatas(mList);

                        }
                    }, 2000);
                }

                @Override
                public void onFailure(int i, Header[] headers, Throwable throwable, String s, Object o) {
                    if (getActivity() == null) return;
                    ((DuoBaonNewestLuckActivity) getActivity()).endLoadingMore();
                    mMorePageNumber--; // the failed page is asked for again next time
                }

                @Override
                protected Object parseResponse(String s, boolean b) throws Throwable {
                    return null;
                }
            });
            // True means a request was sent, and its indicator is ended later in onSuccess or
            // onFailure; false means the page cap stopped it.
            returnResult = true;
        }
        return returnResult;
    }

    public void getImgsFromServer() {
        String url = "test";
        String act = "test";
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(act)) {
            RequestParams params = new RequestParams();
            HttpRestClient.get("getFindList.ashx?os=android", params, new BaseJsonHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, String jsonStr, Object o) {
                }

                @Override
                public void onFailure(int i, Header[] headers, Throwable throwable, String s, Object o) {

                }

                @Override
                protected Object parseResponse(String s, boolean b) throws Throwable {
                    return null;
                }
            });
        }
    }
}
