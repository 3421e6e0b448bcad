/*
 * Shows a two-column staggered grid of goods fetched page by page from getIndexItemList.ashx
 * (sort=2, 8 items per page) and reacts to taps on those items. Setup needs the order initView,
 * setListener, processLogic: the adapter is built around the RecyclerView found first and is
 * attached to it last. Becoming visible resets the page counters and calls firstRefresh, which
 * replaces the list. Pull-to-refresh puts a fresh page at the top, and load-more appends later
 * pages. Each network callback ends the host's refresh or load-more state through a
 * DuoBaoMainActivity cast, and skips its work once the fragment has no activity.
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

public class ZuiXinStickyNavRecyclerViewFragment extends BaseFragment implements BGAOnItemChildClickListener, BGAOnItemChildLongClickListener, BGAOnRVItemClickListener, BGAOnRVItemLongClickListener,BGARefreshLayout.BGARefreshLayoutDelegate {
    private RecyclerView mDataRv;
    private NormalRecyclerViewSquareGoodsAdapter mAdapter;
    private StaggeredGridLayoutManager StaggeredGridLayoutManager;

    /**
     * Page index sent by pull-to-refresh. In this class only onUserVisible assigns it, to 1, so
     * every pull refresh after the fragment becomes visible asks for page 1.
     */
    private int mNewPageNumber =0;
    /**
     * Last page requested. firstRefresh and load-more both increment it before sending a request,
     * so they share one count, and once it passes 40 no further pages are fetched.
     */
    private int mMorePageNumber  =0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.bga_fragment_recyclerview_sticky_nav);
        mDataRv = getViewById(R.id.data);
    }

    @Override
    protected void setListener() {
        // The adapter wraps mDataRv, so initView must already have run; processLogic attaches it
        // to the RecyclerView afterwards.
        mAdapter = new NormalRecyclerViewSquareGoodsAdapter(mDataRv);
        mAdapter.setOnRVItemClickListener(this);
        mAdapter.setOnRVItemLongClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemChildLongClickListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mDataRv.addItemDecoration(new Divider(mApp));
        // Two columns with vertical scrolling.
        StaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mDataRv.setLayoutManager(StaggeredGridLayoutManager);
        mDataRv.setAdapter(mAdapter);
    }

    @Override
    protected void onUserVisible() {
        // Trace: the counters become 1 and 0, firstRefresh raises the second to 1 and loads page
        // 1, so the next load-more asks for page 2.
        mNewPageNumber = 1;
        mMorePageNumber = 0;
        firstRefresh();
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        /**
         * 进入商品详情页
         */
        if (childView.getId() == R.id.layout_goods) {
            SquareGoodsItem mSquareGoodsItem = mAdapter.getItem(position);
            Intent intent = new Intent(getContext(), GoodsDetailActivity.class);

            // Each field of the tapped item is passed as an extra keyed by its lower-case name.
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

        // The add-to-cart button copies the fields a cart entry needs into a new unchecked entry
        // and stores it in the application-wide cart.
        if(childView.getId() == R.id.goods_add_cart){
            SquareGoodsItem mSquareGoodsItem = mAdapter.getItem(position);
            GoodsInCartItem mCartItem = new GoodsInCartItem();

            mCartItem.setPriceid(mSquareGoodsItem.getPriceid());
            mCartItem.setBuynum(mSquareGoodsItem.getBuynum());
            mCartItem.setImgUrl(mSquareGoodsItem.getImgurl());
            mCartItem.setTitle(mSquareGoodsItem.getTitle());
            mCartItem.setAllprice(mSquareGoodsItem.getAllprice());
            mCartItem.setIsten(mSquareGoodsItem.getIsten());
            mCartItem.setCheck(false);

            BaseApplication.getInstance().addGoodsIntoCart(mCartItem);
            // Any receiver registered for add_new_message is told the cart changed, then a success
            // HUD is shown.
            Intent mIntent = new Intent("add_new_message");
            getContext().sendBroadcast(mIntent);
            SVProgressHUD.showSuccessWithStatus(getContext(), "恭喜，成功加入购物车！");
        }
    }

    @Override
    public boolean onItemChildLongClick(ViewGroup parent, View childView, int position) {
        // Returning true consumes the long press only on the delete view; long presses on other
        // child views are not consumed.
        return childView.getId() == R.id.tv_item_normal_delete;
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {

    }

    @Override
    public boolean onRVItemLongClick(ViewGroup parent, View itemView, int position) {
        // Every whole-item long press is reported as handled.
        return true;
    }

    /***
     * 第一次刷新
     */
    public void firstRefresh(){
        // Incrementing before the check means a fresh count starts at page 1. Page 41 and beyond
        // are refused, which caps the feed at 40 pages of 8, or 320 items.
        mMorePageNumber++;
        if(mMorePageNumber>40){
            ((DuoBaoMainActivity)getActivity()).endRefreshing();
            showToast("没有最新数据了");
        }else{
            showLoadingDialog();
            RequestParams params = new RequestParams();
            // The page index is the only varying query value; sort order, page size, direction and
            // platform are fixed.
            String mUrl = "getIndexItemList.ashx"+"?sort=2&pageindex="+mMorePageNumber+"&pagesize=8&desc=1&os=android";
            HttpRestClient.get(mUrl, params, new BaseJsonHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, final String rawJsonResponse, Object response) {
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // The update runs through ThreadUtil.runInUIThread with 2000 as its
                            // second argument, and the fragment may have lost its activity by
                            // then. Without this check, endRefreshing would be called on null.
                            if (getActivity() == null) return;
                            ((DuoBaoMainActivity)getActivity()).endRefreshing();
                            dismissLoadingDialog();
                            List<SquareGoodsItem>  mList = ParseJsonUtils.parseSquareGoodsJson(rawJsonResponse);
                            // Clearing first leaves only the returned page in the list.
                            mAdapter.getDatas().clear();
                            mAdapter.addNewDatas(mList);
                            mDataRv.smoothScrollToPosition(0);
                        }
                    }, 2000);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                    if (getActivity() == null) return;
                    ((DuoBaoMainActivity) getActivity()).endRefreshing();
                    dismissLoadingDialog();
                }

                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    // The parsed response object is always null, so every success handler parses
                    // rawJsonResponse itself with ParseJsonUtils.
                    return null;
                }

            });
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // This checks the load-more counter, not mNewPageNumber, so after 40 pages have been paged
        // through, pull refresh also stops fetching and only shows the toast.
        if(mMorePageNumber>40){
            ((DuoBaoMainActivity)getActivity()).endRefreshing();
            showToast("没有最新数据了");
        }else{
            RequestParams params = new RequestParams();
            String mUrl = "getIndexItemList.ashx"+"?sort=2&pageindex="+mNewPageNumber+"&pagesize=8&desc=1&os=android";
            HttpRestClient.get(mUrl, params, new BaseJsonHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, final String rawJsonResponse, Object response) {
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) return;
                            ((DuoBaoMainActivity)getActivity()).endRefreshing();
                            List<SquareGoodsItem>  mList = ParseJsonUtils.parseSquareGoodsJson(rawJsonResponse);
                            // With at least 8 items shown, the first 8 are removed one at a time
                            // at index 0 before the new page is added. For example, 24 items drop
                            // to 16, and a new page of 8 brings the total back to 24. With fewer
                            // than 8 items, or no data list, nothing is removed.
                            if (mAdapter.getDatas() != null && mAdapter.getDatas().size() >= 8) {
                                for(int i=0 ; i<8 ; i++){
                                    mAdapter.removeItem(0);
                                }
                            }
                            mAdapter.addNewDatas(mList);
                            mDataRv.smoothScrollToPosition(0);
                        }
                    }, 2000);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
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
        boolean isHaveMoreData = true;
        mMorePageNumber++;
        if(mMorePageNumber>40){
            ((DuoBaoMainActivity)getActivity()).endLoadingMore();
            isHaveMoreData = false;
            showToast("没有更多数据了");
        }else{
            RequestParams params = new RequestParams();
            String mUrl = "getIndexItemList.ashx"+"?sort=2&pageindex="+mMorePageNumber+"&pagesize=8&desc=1&os=android";
            HttpRestClient.get(mUrl, params, new BaseJsonHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, final String rawJsonResponse, Object response) {
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) return;
                            ((DuoBaoMainActivity)getActivity()).endLoadingMore();
                            List<SquareGoodsItem>  mList = ParseJsonUtils.parseSquareGoodsJson(rawJsonResponse);
                            // The new page is appended after the existing items, unlike the two
                            // refresh paths, which put new data first.
                            mAdapter.addMoreDatas(mList);
                        }
                    }, 2000);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                    if (getActivity() == null) return;
                    ((DuoBaoMainActivity) getActivity()).endLoadingMore();
                    mMorePageNumber--; // the failed page is asked for again next time
                }

                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    return null;
                }

            });
        }
        return isHaveMoreData;
    }

    /**
     * Sends a GET to getFindList.ashx; these callbacks neither parse nor keep the response.
     */
    public void getImgsFromServer() {
        String mCookies = "test";
        String mRememberMe = "test";
        // Both strings are assigned non-empty values just above, so the request is always sent.
        if (!TextUtils.isEmpty(mCookies) && !TextUtils.isEmpty(mRememberMe)) {
            RequestParams params = new RequestParams();
            HttpRestClient.get("getFindList.ashx" + "?os=android", params, new BaseJsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, final String rawJsonResponse, Object response) {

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
