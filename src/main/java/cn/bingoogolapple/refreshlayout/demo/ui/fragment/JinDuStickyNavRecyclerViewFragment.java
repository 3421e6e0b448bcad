/*
 * Fragment that shows goods from the getIndexItemList endpoint (sort=3, 8 per page) in a
 * two-column staggered grid. Becoming visible resets both page counters and calls firstRefresh,
 * which replaces the whole list. Pull-to-refresh re-requests page mNewPageNumber and swaps out the
 * first 8 items, while load-more requests the next mMorePageNumber page and appends it.
 * mMorePageNumber is shared by firstRefresh and load-more, and every path reports its end to the
 * host DuoBaoMainActivity. Taps on child views either open a detail screen or add the goods to the
 * application's cart.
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
import cn.bingoogolapple.refreshlayout.demo.adapter.NormalRecyclerViewSquareGoodsAdapter;
import cn.bingoogolapple.refreshlayout.demo.ui.activity.DuoBaoMainActivity;
import cn.bingoogolapple.refreshlayout.demo.util.ThreadUtil;
import cn.bingoogolapple.refreshlayout.demo.widget.Divider;

import com.lanlador.easytools.dialog.bigkoo.SVProgressHUD;
import com.brivarel.AsyncHttpClient.HttpRestClient;
import com.brivarel.bean.GoodsInCartItem;
import com.brivarel.bean.SquareGoodsItem;
import com.brivarel.duobao.BaseApplication;
import com.brivarel.duobao.R;
import com.brivarel.duobao.activity.GoodsDetailActivity;
import com.brivarel.duobao.utils.ParseJsonUtils;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;

public class JinDuStickyNavRecyclerViewFragment extends BaseFragment implements BGAOnItemChildClickListener,
        BGAOnItemChildLongClickListener, BGAOnRVItemClickListener, BGAOnRVItemLongClickListener,
        BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Grid that holds the goods; it is found in initView and must exist before setListener builds
     * the adapter around it.
     */
    private RecyclerView mDataRv;
    /**
     * Adapter created in setListener and attached in processLogic, so setListener has to run first
     * or a null adapter would be set.
     */
    private NormalRecyclerViewSquareGoodsAdapter mAdapter;
    /**
     * Inside this class the simple name StaggeredGridLayoutManager resolves to this field, not to
     * the type.
     */
    private StaggeredGridLayoutManager StaggeredGridLayoutManager;
    /**
     * Page requested by pull-to-refresh; onUserVisible sets it to 1 and no shown code changes it
     * afterwards.
     */
    private int mNewPageNumber = 0;
    /**
     * Last page requested by firstRefresh or load-more; each of those increments it before
     * building its URL.
     */
    private int mMorePageNumber = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.bga_fragment_recyclerview_sticky_nav);
        mDataRv = getViewById(R.id.data);
    }

    @Override
    protected void setListener() {
        mAdapter = new NormalRecyclerViewSquareGoodsAdapter(mDataRv);
        mAdapter.setOnRVItemClickListener(this);
        mAdapter.setOnRVItemLongClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemChildLongClickListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // 设置下划线
        mDataRv.addItemDecoration(new Divider(mApp));
        // VERTICAL is read through the field name, and a static constant accessed this way does
        // not depend on the field already being assigned.
        StaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mDataRv.setLayoutManager(StaggeredGridLayoutManager);
        mDataRv.setAdapter(mAdapter);
    }

    @Override
    protected void onUserVisible() {
        // Example: after this reset, firstRefresh raises mMorePageNumber to 1 and requests page 1,
        // and the next load-more then asks for page 2.
        mNewPageNumber = 1;
        mMorePageNumber = 0;
        firstRefresh();
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        // A single child click can match at most one of the two ids, so only one of the two blocks
        // runs.
        if (childView.getId() == R.id.layout_goods) {
            SquareGoodsItem mSquareGoodsItem = mAdapter.getItem(position);
            Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
            // Copies each listed field of the tapped item into an extra under its own string key;
            // a new field has to be added here explicitly.
            intent.putExtra("priceid", mSquareGoodsItem.getPriceid());
            intent.putExtra("itemid", mSquareGoodsItem.getItemid());
            intent.putExtra("title", mSquareGoodsItem.getTitle());
            intent.putExtra("imgurl", mSquareGoodsItem.getImgurl());
            intent.putExtra("typeid", mSquareGoodsItem.getTypeid());
            intent.putExtra("typename", mSquareGoodsItem.getTypename());
            intent.putExtra("allprice", mSquareGoodsItem.getAllprice());
            intent.putExtra("itemprice", mSquareGoodsItem.getItemprice());
            intent.putExtra("period", mSquareGoodsItem.getPeriod());
            intent.putExtra("buynum", mSquareGoodsItem.getBuynum());
            intent.putExtra("state", mSquareGoodsItem.getState());
            intent.putExtra("inserttime", mSquareGoodsItem.getInserttime());
            intent.putExtra("isten", mSquareGoodsItem.getIsten());
            getContext().startActivity(intent);
        }
        if (childView.getId() == R.id.goods_add_cart) {
            SquareGoodsItem mSquareGoodsItem = mAdapter.getItem(position);
            // The cart entry is built from a subset of the item's fields and starts unchecked.
            GoodsInCartItem mCartItem = new GoodsInCartItem();
            mCartItem.setPriceid(mSquareGoodsItem.getPriceid());
            mCartItem.setBuynum(mSquareGoodsItem.getBuynum());
            mCartItem.setImgUrl(mSquareGoodsItem.getImgurl());
            mCartItem.setTitle(mSquareGoodsItem.getTitle());
            mCartItem.setAllprice(mSquareGoodsItem.getAllprice());
            mCartItem.setIsten(mSquareGoodsItem.getIsten());
            mCartItem.setCheck(false);
            BaseApplication.getInstance().addGoodsIntoCart(mCartItem);
            // Sends an implicit broadcast with the add_new_message action after the cart has
            // changed, so any registered receiver can react.
            Intent mIntent = new Intent("add_new_message");
            getContext().sendBroadcast(mIntent);
            SVProgressHUD.showSuccessWithStatus(getContext(), "恭喜，成功加入购物车！");
        }
    }

    @Override
    public boolean onItemChildLongClick(ViewGroup parent, View childView, int position) {
        if (childView.getId() == R.id.tv_item_normal_delete) {
            // Consumes the long click only on the delete view, and any other child reports it as
            // unhandled.
            return true;
        }
        return false;
    }

    /**
     * Item-level taps do nothing; navigation and cart actions come through the child ids in
     * onItemChildClick.
     */
    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {

    }

    @Override
    public boolean onRVItemLongClick(ViewGroup parent, View itemView, int position) {
        // Every item long click is reported as consumed.
        return true;
    }

    public void firstRefresh() {
        // The counter is shared with load-more, so calling this again without onUserVisible
        // continues from the page load-more reached.
        mMorePageNumber++;
        if (mMorePageNumber > 40) {
            ((DuoBaoMainActivity) getActivity()).endRefreshing();
            showToast("没有最新数据了");
        } else {
            // The loading dialog is shown only on this path, which is why both of its callbacks
            // dismiss it.
            showLoadingDialog();
            RequestParams params = new RequestParams();
            // Every request of this page asks for sort=3 (进度), 8 items a page.
            HttpRestClient.get("getIndexItemList.ashx?sort=3&pageindex=" + mMorePageNumber + "&pagesize=8&desc=1&os" +
                    "=android", params, new BaseJsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, final Header[] headers, final String rawJsonResponse,
                                      Object response) {
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // When the callback runs after the fragment has been detached,
                            // getActivity is null, and both the cast-and-call and the adapter work
                            // are skipped.
                            if (getActivity() == null) return;
                            // 结束刷新状态
                            ((DuoBaoMainActivity) getActivity()).endRefreshing();
                            dismissLoadingDialog();
                            // The response is parsed from the raw string because parseResponse
                            // below returns null, so the library's response argument is null.
                            List<SquareGoodsItem> mList = ParseJsonUtils.parseSquareGoodsJson(rawJsonResponse);
                            // Clearing before adding makes this a full replacement of the list
                            // rather than a merge.
                            mAdapter.getDatas().clear();
                            mAdapter.addNewDatas(mList);
                            // Brings the grid back to the top so the replaced first page is
                            // visible.
                            mDataRv.smoothScrollToPosition(0);
                        }
                    }, 2000);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,
                                      Object errorResponse) {
                    // Unlike onSuccess, this runs its UI calls directly rather than through
                    // ThreadUtil.
                    if (getActivity() == null) return;
                    ((DuoBaoMainActivity) getActivity()).endRefreshing();
                    dismissLoadingDialog();
                }

                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    // Returning null skips the library's JSON parsing, and each callback works
                    // from the raw string.
                    return null;
                }
            });
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The guard reads mMorePageNumber while the request below uses mNewPageNumber.
        if (mMorePageNumber > 40) {
            ((DuoBaoMainActivity) getActivity()).endRefreshing();
            showToast("没有最新数据了");
        } else {
            RequestParams params = new RequestParams();
            // With mNewPageNumber left at 1, each pull-to-refresh asks for page 1 again.
            HttpRestClient.get("getIndexItemList.ashx?sort=3&pageindex=" + mNewPageNumber + "&pagesize=8&desc=1&os" +
                    "=android", params, new BaseJsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, final Header[] headers, final String rawJsonResponse,
                                      Object response) {
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) return;
                            ((DuoBaoMainActivity) getActivity()).endRefreshing();
                            List<SquareGoodsItem> mList = ParseJsonUtils.parseSquareGoodsJson(rawJsonResponse);
                            // Example: with 24 items loaded, the first 8 are removed and 16 remain
                            // before the new page is added; with fewer than 8 loaded, nothing is
                            // removed.
                            if (mAdapter.getDatas() != null && mAdapter.getDatas().size() >= 8) {
                                for (int i = 0; i < 8; i++) {
                                    mAdapter.removeItem(0);
                                }
                            }
                            // addNewDatas receives the freshly parsed page after the old first
                            // page has been removed.
                            mAdapter.addNewDatas(mList);
                            mDataRv.smoothScrollToPosition(0);
                        }
                    }, 2000);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,
                                      Object errorResponse) {
                    if (getActivity() == null) return;
                    ((DuoBaoMainActivity) getActivity()).endRefreshing();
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

        mMorePageNumber++;
        // Example: after onUserVisible the counter is 1, and three load-mores request pages 2, 3
        // and 4. The fourth raises it to 5, ends loading and shows the no-more toast without a
        // request.
        if (mMorePageNumber > 4) {
            ((DuoBaoMainActivity) getActivity()).endLoadingMore();
            showToast("没有更多数据了");
            // Returning false tells the refresh layout that no load was started.
            return false;
        } else {
            RequestParams params = new RequestParams();
            HttpRestClient.get("getIndexItemList.ashx?sort=3&pageindex=" + mMorePageNumber + "&pagesize=8&desc=1&os=android", params, new BaseJsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, final Header[] headers, final String rawJsonResponse,
                                      Object response) {
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) return;
                            ((DuoBaoMainActivity) getActivity()).endLoadingMore();
                            List<SquareGoodsItem> mList = ParseJsonUtils.parseSquareGoodsJson(rawJsonResponse);
                            // New pages are appended through addMoreDatas, unlike the refresh
                            // paths.
                            mAdapter.addMoreDatas(mList);
                        }
                    }, 2000);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,
                                      Object errorResponse) {
                    if (getActivity() == null) return;
                    ((DuoBaoMainActivity) getActivity()).endLoadingMore();
                    mMorePageNumber--; // the failed page is asked for again next time
                }

                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    return null;
                }
            });
            // Returning true reports that a load is in progress, and both callbacks later call
            // endLoadingMore.
            return true;
        }
    }

    public void getImgsFromServer() {
        String goodsName = "test";
        String maxPage = "test";
        // Both values are fixed non-empty literals here, so this check does not return and the
        // request is sent.
        if (TextUtils.isEmpty(goodsName) || TextUtils.isEmpty(maxPage)) {
            return;
        }
        RequestParams params = new RequestParams();
        // Issues a GET to getFindList.ashx with no query parameters beyond os, and its callbacks
        // do nothing with the result.
        HttpRestClient.get("getFindList.ashx?os=android", params, new BaseJsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,
                                  Object errorResponse) {
            }

            @Override
            protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return null;
            }
        });

    }
}
