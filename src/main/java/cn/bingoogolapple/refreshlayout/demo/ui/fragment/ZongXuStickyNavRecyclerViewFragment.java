/*
 * Shows a two-column staggered grid of goods from getIndexItemList.ashx, eight items per request,
 * inside DuoBaoMainActivity. That activity drives pull-down and load-more through the
 * BGARefreshLayout delegate and is told to stop its indicator when each request ends. firstRefresh
 * and load-more share mMorePageNumber, which onUserVisible resets to 0 so that the first fetch
 * asks for page 1. Pull-down asks for page mNewPageNumber, which is only assigned 1 outside its
 * initializer. Raw JSON is parsed into SquareGoodsItem lists with ParseJsonUtils and applied
 * through ThreadUtil, and tapping a goods cell either opens its detail screen or adds it to the
 * application-wide cart.
 */
package cn.bingoogolapple.refreshlayout.demo.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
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

/**
 * Every cast of getActivity() in this class requires the host to be DuoBaoMainActivity; another
 * host makes the cast throw ClassCastException.
 */
public class ZongXuStickyNavRecyclerViewFragment extends BaseFragment implements BGAOnItemChildClickListener, BGAOnItemChildLongClickListener, BGAOnRVItemClickListener, BGAOnRVItemLongClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    private RecyclerView mDataRv;
    private StaggeredGridLayoutManager StaggeredGridLayoutManager;
    private NormalRecyclerViewSquareGoodsAdapter mAdapter;

    /**
     * Page requested by pull-down. onUserVisible sets it to 1 and nothing changes it afterwards,
     * so pull-down keeps fetching page 1.
     */
    private int mNewPageNumber=0;
    /**
     * Page counter for firstRefresh and load-more, capped at 40; a failed load-more lowers it
     * again.
     */
    private int mMorePageNumber=0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.bga_fragment_recyclerview_sticky_nav);

        mDataRv = getViewById(R.id.data);
    }

    @Override
    protected void setListener() {
        // Built from mDataRv, so initView must have found the view first; processLogic attaches
        // this adapter, so this must run before that.
        mAdapter = new NormalRecyclerViewSquareGoodsAdapter(mDataRv);

        mAdapter.setOnRVItemClickListener(this);
        mAdapter.setOnRVItemLongClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemChildLongClickListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mDataRv.addItemDecoration(new Divider(mApp));
        // In the new expression the name resolves to the class, while the left side assigns the
        // field that shares its name. The grid has two columns laid out vertically.
        StaggeredGridLayoutManager=new StaggeredGridLayoutManager(2,OrientationHelper.VERTICAL);
        mDataRv.setLayoutManager(StaggeredGridLayoutManager);
        mDataRv.setAdapter(mAdapter);
    }

    @Override
    protected void onUserVisible() {
        // Resets paging each time the fragment becomes visible: firstRefresh then raises
        // mMorePageNumber from 0 to 1 and replaces the grid with page 1.
        mNewPageNumber=1;
        mMorePageNumber=0;
        //获取最新数据
        firstRefresh();
    }




    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        // The two ids are checked separately, but a view has one id, so at most one branch runs
        // per tap. The detail screen receives thirteen fields of the tapped item as extras, each
        // under its own field name.
        if (childView.getId() == R.id.layout_goods){
            SquareGoodsItem mSquareGoodsItem = mAdapter.getItem(position);

            Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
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
        if (childView.getId() == R.id.goods_add_cart){
            SquareGoodsItem mSquareGoodsItem = mAdapter.getItem(position);
            // The cart entry copies six fields of the goods item (price id, buy count, image URL,
            // title, total price and isten) rather than holding the item itself.
            GoodsInCartItem mCartItem = new GoodsInCartItem();
            mCartItem.setPriceid(mSquareGoodsItem.getPriceid());
            mCartItem.setBuynum(mSquareGoodsItem.getBuynum());
            mCartItem.setImgUrl(mSquareGoodsItem.getImgurl());
            mCartItem.setTitle(mSquareGoodsItem.getTitle());
            mCartItem.setAllprice(mSquareGoodsItem.getAllprice());
            mCartItem.setIsten(mSquareGoodsItem.getIsten());
            mCartItem.setCheck(false);//默认加入购物车为未选中

            //加入全局购物车
            BaseApplication.getInstance().addGoodsIntoCart(mCartItem);
            // After the cart changes, a broadcast with action add_new_message goes out to any
            // receiver registered for that action, and a success HUD is shown.
            Intent mIntent = new Intent("add_new_message");
            getContext().sendBroadcast(mIntent);
            SVProgressHUD.showSuccessWithStatus(getContext(), "恭喜，成功加入购物车！");
        }
    }

    /**
     * Consumes the long press only on the delete view; other children return false.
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
     * Clears the adapter first, so the fetched page replaces the grid and the view scrolls to the
     * top. It also opens a loading dialog that both callbacks close, which the pull-down and
     * load-more paths do not do.
     */
    public void firstRefresh(){
        mMorePageNumber=mMorePageNumber+1;
        if (mMorePageNumber > 40){
            ((DuoBaoMainActivity)getActivity()).endRefreshing();
            showToast("没有最新数据了");
            return;
        }else {
            showLoadingDialog();
            RequestParams params = new RequestParams();
            // sort=4 and desc=1 are fixed in every request here, and only pageindex changes. For
            // example, the first call after onUserVisible sends pageindex=1&pagesize=8.
            HttpRestClient.get("getIndexItemList.ashx?sort=4" + "&pageindex=" + mMorePageNumber +"&pagesize=8&desc=1&os=android", params, new BaseJsonHttpResponseHandler() {
                @Override
                public void onSuccess(final int statusCode, Header[] headers, final String rawJsonResponse, Object response) {

                    // Handed to ThreadUtil.runInUIThread so that adapter and view changes happen
                    // there. The getActivity() null check below drops the update if the fragment
                    // has been detached in the meantime.
                    ThreadUtil.runInUIThread(new Runnable( ) {

                        public void run() {
                            if (getActivity() == null) return;
                            ((DuoBaoMainActivity)getActivity()).endRefreshing();
                            dismissLoadingDialog();
                            List<SquareGoodsItem> mList = ParseJsonUtils.parseSquareGoodsJson(rawJsonResponse);
                            mAdapter.getDatas().clear();
                            mAdapter.addNewDatas(mList);
                            mDataRv.smoothScrollToPosition(0);
                        }
                    }, 2*1000);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                    if (getActivity() == null) return;
                    ((DuoBaoMainActivity)getActivity()).endRefreshing();
                    dismissLoadingDialog();
                }

                // Returning null leaves the response argument of onSuccess null; only the raw JSON
                // string is parsed.
                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    return null;
                }
            });
        }


    }

    /**
     * Changes neither counter. The over-40 test reads mMorePageNumber, so once load-more has run
     * past page 40, pull-down also only ends the indicator and shows the toast.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if (mMorePageNumber > 40){
            ((DuoBaoMainActivity)getActivity()).endRefreshing();
            showToast("没有最新数据了");
            return;
        }else {
            RequestParams params = new RequestParams();
            HttpRestClient.get("getIndexItemList.ashx?sort=4" + "&pageindex=" + mNewPageNumber + "&pagesize=8&desc=1&os=android", params, new BaseJsonHttpResponseHandler() {
                @Override
                public void onSuccess(final int statusCode, Header[] headers, final String rawJsonResponse, Object response) {

                    ThreadUtil.runInUIThread(new Runnable() {

                        public void run() {
                            if (getActivity() == null) return;
                            ((DuoBaoMainActivity) getActivity()).endRefreshing();

                            List<SquareGoodsItem> mList = ParseJsonUtils.parseSquareGoodsJson(rawJsonResponse);

                            // Drops the first eight rows before adding the fresh page, instead of
                            // clearing the list, so rows appended by load-more stay. Each
                            // removeItem(0) shifts the rest forward, so eight calls remove what
                            // were indexes 0 to 7: with 24 rows, 16 remain before the new page is
                            // added. With fewer than 8 rows, nothing is removed.
                            if (mAdapter.getDatas() != null && mAdapter.getDatas().size() >= 8) {
                                for (int i = 0; i < 8; i++) {
                                    mAdapter.removeItem(0);
                                }
                            }
                            mAdapter.addNewDatas(mList);
                            mDataRv.smoothScrollToPosition(0);
                        }
                    }, 2 * 1000);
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

    /**
     * Advances the counter and appends that page. Returns true when a request was sent, and false
     * once the counter passes 40. The counter is not lowered on that path, so later calls keep
     * raising it until onUserVisible resets it.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        mMorePageNumber=mMorePageNumber+1;
        if (mMorePageNumber > 40){
            ((DuoBaoMainActivity)getActivity()).endLoadingMore();
            showToast("没有更多数据了");
            return false;
        }else {
            RequestParams params = new RequestParams();
            HttpRestClient.get("getIndexItemList.ashx?sort=4" + "&pageindex=" + mMorePageNumber + "&pagesize=8&desc=1&os=android", params, new BaseJsonHttpResponseHandler() {
                @Override
                public void onSuccess(final int statusCode, Header[] headers, final String rawJsonResponse, Object response) {

                    ThreadUtil.runInUIThread(new Runnable() {

                        public void run() {
                            if (getActivity() == null) return;
                            ((DuoBaoMainActivity) getActivity()).endLoadingMore();
                            List<SquareGoodsItem> mList = ParseJsonUtils.parseSquareGoodsJson(rawJsonResponse);
                            // Appended after the existing rows, with no scroll and no loading
                            // dialog.
                            mAdapter.addMoreDatas(mList);
                        }
                    }, 2 * 1000);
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

            return true;
        }

    }

    public void getImgsFromServer(){

        if(!TextUtils.isEmpty("test")&&!TextUtils.isEmpty("test")){
            RequestParams params = new RequestParams();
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
