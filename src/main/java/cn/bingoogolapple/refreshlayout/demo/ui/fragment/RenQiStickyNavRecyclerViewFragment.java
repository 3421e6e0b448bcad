/*
 * Shows goods in a two-column staggered grid, loaded eight at a time from getIndexItemList.ashx.
 * Each time the fragment becomes visible, both page counters are reset and firstRefresh replaces
 * the whole list. Pull-down asks for page mNewPageNumber and swaps out the first eight rows.
 * Load-more appends the page held in mMorePageNumber. Every success callback first checks that the
 * fragment still has an activity, then casts the host to DuoBaoMainActivity to end its refresh or
 * load-more state, parses rawJsonResponse and updates the adapter.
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

public class RenQiStickyNavRecyclerViewFragment extends BaseFragment implements BGAOnItemChildClickListener, BGAOnItemChildLongClickListener,
		BGAOnRVItemClickListener, BGAOnRVItemLongClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
	private RecyclerView mDataRv;
	private NormalRecyclerViewSquareGoodsAdapter mAdapter;
	/**
	 * Holds the grid layout manager built in processLogic; because the field has the same name as
	 * its class, StaggeredGridLayoutManager.VERTICAL below resolves through this field.
	 */
	private StaggeredGridLayoutManager StaggeredGridLayoutManager;
    /**
     * mNewPageNumber is set to 1 each time the fragment becomes visible and is read only as the
     * page index of a pull-down; nothing increments it, and it is 0 before the first
     * onUserVisible.
     */
    private int mNewPageNumber = 0;
    /**
     * mMorePageNumber is the page index shared by firstRefresh and load-more. Both increment it
     * before the request, so it holds the last page asked for; a failed load-more takes it back.
     */
    private int mMorePageNumber = 0;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.bga_fragment_recyclerview_sticky_nav);
		mDataRv = getViewById(R.id.data);
	}

	@Override
	protected void setListener() {
		// The adapter is bound to mDataRv, and all four kinds of click and long-click on rows and
		// their child views come back to this fragment.
		mAdapter = new NormalRecyclerViewSquareGoodsAdapter(mDataRv);
		mAdapter.setOnRVItemClickListener(this);
		mAdapter.setOnRVItemLongClickListener(this);
		mAdapter.setOnItemChildClickListener(this);
		mAdapter.setOnItemChildLongClickListener(this);
	}

	@Override
	protected void processLogic(Bundle savedInstanceState) {
		// Uses mAdapter from setListener; if that had not run yet, the grid would be given a null
		// adapter.
		mDataRv.addItemDecoration(new Divider(mApp));
		// VERTICAL is a static constant, so reading it through the still-null field works; the 2
		// gives two columns.
		StaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		mDataRv.setLayoutManager(StaggeredGridLayoutManager);
        mDataRv.setAdapter(mAdapter);
	}

    @Override
    protected void onUserVisible() {
        // Values 1 and 0 mean firstRefresh, which increments mMorePageNumber before using it, asks
        // for page 1 again each time the fragment is shown.
        mNewPageNumber = 1;
        mMorePageNumber = 0;
        firstRefresh();
    }

	@Override
	public void onItemChildClick(ViewGroup parent, View childView, int position) {
		// Two child ids are handled; a click on any other child view does nothing.
		if(childView.getId()==R.id.layout_goods){
			//跳转到详情页面
			SquareGoodsItem mSquareGoodsItem=mAdapter.getItem(position);
			Intent intent=new Intent(getContext(),GoodsDetailActivity.class);
			intent.putExtra("priceid",mSquareGoodsItem.getPriceid());
			intent.putExtra("itemid",mSquareGoodsItem.getItemid());
			intent.putExtra("title",mSquareGoodsItem.getTitle());
			intent.putExtra("imgurl",mSquareGoodsItem.getImgurl());
			intent.putExtra("typeid",mSquareGoodsItem.getTypeid());
			intent.putExtra("typename",mSquareGoodsItem.getTypename());
			intent.putExtra("allprice",mSquareGoodsItem.getAllprice());
			intent.putExtra("itemprice",mSquareGoodsItem.getItemprice());
			intent.putExtra("period",mSquareGoodsItem.getPeriod());
			intent.putExtra("buynum",mSquareGoodsItem.getBuynum());
			intent.putExtra("state",mSquareGoodsItem.getState());
			intent.putExtra("inserttime",mSquareGoodsItem.getInserttime());
			intent.putExtra("isten",mSquareGoodsItem.getIsten());
			getContext().startActivity(intent);
		}
		if(childView.getId() == R.id.goods_add_cart){
			//加入购物车
			SquareGoodsItem mSquareGoodsItem=mAdapter.getItem(position);
			// The cart entry carries six of the item's fields plus check set to false; after it is
			// added to the application's cart, a broadcast with action add_new_message is sent and
			// a success message is shown.
			GoodsInCartItem mCartItem=new GoodsInCartItem();
			mCartItem.setPriceid(mSquareGoodsItem.getPriceid());
			mCartItem.setBuynum(mSquareGoodsItem.getBuynum());
			mCartItem.setImgUrl(mSquareGoodsItem.getImgurl());
			mCartItem.setTitle(mSquareGoodsItem.getTitle());
			mCartItem.setAllprice(mSquareGoodsItem.getAllprice());
			mCartItem.setIsten(mSquareGoodsItem.getIsten());
			mCartItem.setCheck(false);
			BaseApplication.getInstance().addGoodsIntoCart(mCartItem);
			Intent mIntent=new Intent("add_new_message");
			getContext().sendBroadcast(mIntent);
			SVProgressHUD.showSuccessWithStatus(getContext(),"恭喜，成功加入购物车！");
		}
	}

	@Override
	public boolean onItemChildLongClick(ViewGroup parent, View childView, int position) {
		// Returns true only for the delete view, consuming that long press; other children get
		// false.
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
		// Always true, so a long press on any row is consumed and nothing else happens.
		return true;
	}

	//首次下拉刷新加载
	public void firstRefresh(){
        // Incremented before use, so after onUserVisible this asks for page 1 and load-more
        // continues from page 2; a failure here leaves the counter raised.
        mMorePageNumber++;
        // Forty is the last page asked for; the cast in this branch throws ClassCastException
        // unless the host is DuoBaoMainActivity.
        if(mMorePageNumber>40){
            ((DuoBaoMainActivity) getActivity()).endRefreshing();
            showToast("没有最新数据了");
        }else{
            //首先去服务器查询消息
            showLoadingDialog();
            RequestParams params = new RequestParams();
            // params stays empty; the page index and page size of eight travel in the query
            // string.
            HttpRestClient.get("getIndexItemList.ashx?sort=1&pageindex="+mMorePageNumber+"&pagesize=8&desc=1&os=android",params,new BaseJsonHttpResponseHandler() {
                @Override
                public void onSuccess(final int statusCode, Header[] headers, final String rawJsonResponse, Object response) {
                    // The list and view updates are posted through ThreadUtil to the UI thread,
                    // since adapter and RecyclerView changes belong there.
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // The fragment may be detached by the time this runs; returning early
                            // skips the cast and every view update.
                            if (getActivity() == null) return;
                            ((DuoBaoMainActivity) getActivity()).endRefreshing();
                            dismissLoadingDialog();
                            List<SquareGoodsItem> mList= ParseJsonUtils.parseSquareGoodsJson(rawJsonResponse);
                            //清除现在列表中的数据传入新的刷新的数据
                            mAdapter.getDatas().clear();
                            mAdapter.addMoreDatas(mList);
                            mDataRv.smoothScrollToPosition(0);
                        }
                    },2000);
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, final Throwable throwable, final String rawJsonData, Object errorResponse) {
                    // Only ends refreshing and hides the dialog, leaving the rows as they were.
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

    //下拉刷新
	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
            // The limit is checked on mMorePageNumber, not mNewPageNumber, so once load-more has
            // passed page 40, pull-down stops with a toast too; no loading dialog is shown on this
            // path.
            if(mMorePageNumber>40){
                ((DuoBaoMainActivity) getActivity()).endRefreshing();
                showToast("没有最新数据了");
            }else{
                //首先去服务器查询消息
                RequestParams params = new RequestParams();
                HttpRestClient.get("getIndexItemList.ashx?sort=1&pageindex="+mNewPageNumber+"&pagesize=8&desc=1&os=android",params,new BaseJsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(final int statusCode, Header[] headers, final String rawJsonResponse, Object response) {
                        ThreadUtil.runInUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) return;
                                ((DuoBaoMainActivity) getActivity()).endRefreshing();
                                List<SquareGoodsItem> mList= ParseJsonUtils.parseSquareGoodsJson(rawJsonResponse);
                                // With at least eight rows, removing index 0 eight times drops the
                                // first page-sized block, for example 24 rows become 16, before
                                // addNewDatas takes the fetched items; with fewer than eight,
                                // nothing is removed.
                                if(mAdapter.getDatas()!=null && mAdapter.getDatas().size()>=8){
                                    for(int i=0;i<8;i++){
                                        mAdapter.removeItem(0);
                                    }
                                }
                                mAdapter.addNewDatas(mList);
                                mDataRv.smoothScrollToPosition(0);
                            }
                        },2000);
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, final Throwable throwable, final String rawJsonData, Object errorResponse) {
                        // On failure the rows stay unchanged and only the refresh state is ended.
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

    //上拉加载
	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Raised before the check, so after firstRefresh this asks for pages 2 to 40; the call
        // that reaches 41 ends load-more, shows a toast and returns false, and later calls keep
        // raising it.
        mMorePageNumber++;
		if(mMorePageNumber>40){
            ((DuoBaoMainActivity) getActivity()).endLoadingMore();
            showToast("没有更多数据了");
            return false;
        }else{
            //首先去服务器查询消息
            RequestParams params = new RequestParams();
            HttpRestClient.get("getIndexItemList.ashx?sort=1&pageindex="+mMorePageNumber+"&pagesize=8&desc=1&os=android",params,new BaseJsonHttpResponseHandler() {
                @Override
                public void onSuccess(final int statusCode, Header[] headers, final String rawJsonResponse, Object response) {
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) return;
                            ((DuoBaoMainActivity) getActivity()).endLoadingMore();
                            List<SquareGoodsItem> mList= ParseJsonUtils.parseSquareGoodsJson(rawJsonResponse);
                            // Appends the fetched page after the existing rows; this path uses no
                            // loading dialog.
                            mAdapter.addMoreDatas(mList);
                        }
                    },2000);
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, final Throwable throwable, final String rawJsonData, Object errorResponse) {
                    if (getActivity() == null) return;
                    ((DuoBaoMainActivity) getActivity()).endLoadingMore();
                    mMorePageNumber--; // the failed page is asked for again next time
                }

                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    return null;
                }
            });
            // true tells the refresh layout loading has begun; endLoadingMore in either callback
            // closes it.
            return true;
        }
	}
	/**
	 * Sends one request to getFindList.ashx; the condition tests a fixed non-empty literal, so it
	 * always holds, and both callbacks leave the reply unused.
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
