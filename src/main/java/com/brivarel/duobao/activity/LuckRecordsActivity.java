/*
 * Shows the shared cart held by BaseApplication under a win-records title. The screen has a
 * ListView of cart items with per-item and select-all checks, an edit mode that hides the pay
 * footer, bulk removal of checked items, a pay button and a horizontal strip of recommended goods
 * fetched from the server. The cart total lives in the static g_total_money: onResume recomputes
 * it from the cart, CartAdapter callbacks adjust it, removal resets it, and PayActivity receives
 * it as a string. Bulk removal and server results go through mHandler, so they are handled in its
 * handleMessage.
 */
package com.brivarel.duobao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlador.easytools.dialog.bigkoo.SVProgressHUD;
import com.brivarel.AsyncHttpClient.HttpRestClient;
import com.brivarel.bean.GoodsInCartItem;
import com.brivarel.bean.RecommendItemMerchandise;
import com.brivarel.duobao.AppManager;
import com.brivarel.duobao.BaseApplication;
import com.brivarel.duobao.R;
import com.brivarel.duobao.adapter.CartAdapter;
import com.brivarel.duobao.adapter.RecyclerAdapterRecommend;
import com.brivarel.duobao.kappainterface.CartInterface;
import com.brivarel.duobao.utils.ParseJsonUtils;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 中奖纪录
 */
public class LuckRecordsActivity extends Activity {
	private ListView mCartView;
	/**
	 * Static, so every instance shares it. It is reassigned from BaseApplication's cart list in
	 * onCreate, seletAllItems and removeGoodsInCart, and it is the list CartAdapter is built on.
	 */
	private static List<GoodsInCartItem> mList = null;
	private ArrayAdapter<GoodsInCartItem> mAdapter;
	private RelativeLayout footer;
	private LinearLayout empty;
	private LinearLayout rcmd;
	private RelativeLayout layout_viewstub;
	private RelativeLayout swipe_refresh_layout;
	private Button bt_joinNow;
	private ImageView cart_multi_checkbox;
	private Button cart_multi_del_btn;
	private TextView cart_multi_summary;
	private TextView action_edit;
	private TextView amount,money;
	/**
	 * Cart total in 夺宝币, static so other classes can read or set it through the accessors below.
	 * Each item costs 10 when its isten value is "10" and 1 otherwise.
	 */
	private static int g_total_money=0;
	private Button go;
	private Button submit;
	private RecyclerView mRecyclerView;
	private LinearLayoutManager mLayoutMgr;
	
	List<RecommendItemMerchandise> ADMerchandiselist=new ArrayList<RecommendItemMerchandise>();
	/**
	 * Message codes for mHandler; only MSG_GETLIST_IMGS and MSG_REMOVE_GOODS_IN_CART have a case
	 * in handleMessage.
	 */
	private static final int MSG_CHANGE_PHOTO = 3;
	private static final int MSG_GETLIST_IMGS = 4;
	private static final int MSG_REMOVE_GOODS_IN_CART = 5;
	/**
	 * Created in onCreate after the click listeners that post to it, which only use it once
	 * clicked.
	 */
	protected Handler mHandler = null;
	public static int getG_total_money() {
		return g_total_money;
	}

	public static void setG_total_money(int g_total_money) {
		LuckRecordsActivity.g_total_money = g_total_money;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		this.setContentView(R.layout.fragment_cart);
		// mList must be set before CartAdapter is created below, since the adapter is given this
		// list.
		mList=BaseApplication.getInstance().getCartList();
        empty    = (LinearLayout)findViewById(R.id.empty);
        rcmd		= (LinearLayout)findViewById(R.id.rcmd);
        footer 	= (RelativeLayout)findViewById(R.id.footer);
        amount 	= (TextView)findViewById(R.id.amount);
        money	= (TextView)findViewById(R.id.money);
        cart_multi_summary = (TextView)findViewById(R.id.cart_multi_summary);
        swipe_refresh_layout=(RelativeLayout)findViewById(R.id.swipe_refresh_layout);
        go		= (Button)findViewById(R.id.go);
        submit	= (Button)findViewById(R.id.submit);
        cart_multi_del_btn = (Button)findViewById(R.id.cart_multi_del_btn);
        cart_multi_del_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
            	if(mList==null){
            		return;
            	}
            	int size=mList.size();
            	int ischeckbox=0;
            	for(int i=0;i<size;i++){
            		if(mList.get(i).isCheck()){
            			ischeckbox++;
            		}
            	}
            	// An empty cart also takes this branch, since 0 checked equals size 0. When every
            	// item is checked, the list is cleared in one step instead of being removed item
            	// by item.
            	if(ischeckbox==size){
            		mList.clear();
    				Intent mIntent = new Intent("add_new_message");
				  	sendBroadcast(mIntent);
                	cart_multi_checkbox.setBackgroundResource(R.drawable.ic_radius_checkbox);
        			cart_multi_summary.setText("共选中"+0+"件商品");
            		mAdapter.notifyDataSetChanged();
            		// Nothing is left to pay for: the count and total are 0 and the footer goes.
            		g_total_money=0;
            		amount.setText("共0件商品，");
            		resetMoney(0);
            		footer.setVisibility(View.GONE);
            		return;
            	}
				// Partial selections go through the handler to removeGoodsInCart; if nothing is
				// checked, that call only refreshes the view and totals.
				Message msg = new Message();
				msg.what = MSG_REMOVE_GOODS_IN_CART;
				mHandler.sendMessage(msg);
            }        	
        });
        cart_multi_checkbox = (ImageView)findViewById(R.id.cart_multi_checkbox);
        cart_multi_checkbox.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
            	// onecheck holds the state last set by seletAllItems, so each click flips between
            	// checking and clearing every item; single-item taps in the adapter don't change
            	// it.
            	if(!onecheck){
                	cart_multi_checkbox.setBackgroundResource(R.drawable.ic_radius_checkbox_checked);
                	seletAllItems(true);
                	// Reread after seletAllItems so the count shown matches the list just checked.
                	mList=BaseApplication.getInstance().getCartList();
                	cart_multi_summary.setText("共选中"+mList.size()+"件商品");
            	}else{
                	cart_multi_checkbox.setBackgroundResource(R.drawable.ic_radius_checkbox);
                	seletAllItems(false);
                	cart_multi_summary.setText("共选中"+0+"件商品");
                	
            	}
            }        	
        });
        submit.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				String userid = BaseApplication.getInstance().sharedPreferenceGet("userid");
				// Paying needs a stored user id; without one, the login screen opens with a
				// "frompay" extra and the pay screen is not started.
				if(userid==null||userid.equals("")){
					Intent intent =new Intent(LuckRecordsActivity.this, LoginActivity.class);
					intent.putExtra("frompay", "frompay");
					startActivity(intent);
					return;
				}
		        Intent intent = new Intent(LuckRecordsActivity.this, PayActivity.class);
		        // The total is passed as a string, so 12 becomes "12".
		        intent.putExtra("total_money",String.valueOf(g_total_money));
		        startActivity(intent);
			}
        });
        action_edit = (TextView) findViewById(R.id.action_edit);
        mRecyclerView= (RecyclerView)findViewById(R.id.list_recommend);
		mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
				// The raw JSON from getImgsFromServer is parsed, and the recommend strip is
				// rebuilt with the new list.
				case MSG_GETLIST_IMGS:
					String strResult=(String) msg.obj;
					ADMerchandiselist=ParseJsonUtils.parseJsonRecommend(strResult);
					setupRecyclerView();
					break;
				case MSG_REMOVE_GOODS_IN_CART:
					removeGoodsInCart();
					break;
                }
            }
        };
        go.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(LuckRecordsActivity.this, HomeActivity.class);
			    // FLAG_ACTIVITY_SINGLE_TOP keeps a HomeActivity already on top from being created
			    // again.
			    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
		});
        mCartView = (ListView) findViewById(R.id.cart);
        if(mAdapter==null){
	        mAdapter = new CartAdapter(this, R.layout.layout_cart, mList, new CartInterface() {
				@Override
				public void onCallBackForMoney(int count) {
					onCallBackResetMoney(count);
				}
				// Recounts checked items after a tap. The summary is rewritten on every pass, so
				// it ends with the full count, and the select-all icon shows checked only when
				// every item is checked.
				@Override
				public void onCallBack() {
					int allcount=0;//选择的个数
					if(mList!=null){
		            	for(int i=0;i<mList.size();i++){
		            		if(mList.get(i).isCheck()){
		            			allcount++;
		            		}
		                	cart_multi_summary.setText("共选中"+allcount+"件商品");
		                	if(allcount==mList.size()){
		                		cart_multi_checkbox.setBackgroundResource(R.drawable.ic_radius_checkbox_checked);
		            		}else{
				               	cart_multi_checkbox.setBackgroundResource(R.drawable.ic_radius_checkbox);
		            		}
		            	}
	            	}else{
	            		cart_multi_summary.setText("0");
	            	}
				}});
        }
       mCartView.setAdapter(mAdapter);
       mAdapter.notifyDataSetChanged();
       // Starts the recommend request; its result returns through mHandler.
       getImgsFromServer();
       initTitle();
	}

	/**
	 * Sets the title text and makes the back button close this activity.
	 */
	private void initTitle(){
		((TextView)findViewById(R.id.top_text_center)).setText("中奖纪录");
		ImageButton top_back=(ImageButton)findViewById(R.id.top_back);
		top_back.setVisibility(View.VISIBLE);
		top_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The cart size is read fresh from BaseApplication on every resume, so the view and total
		// follow the cart as it is now.
		int goodsInCarts=BaseApplication.getInstance().getCartList().size();
        if(goodsInCarts != 0) {
        	footer.setVisibility(View.VISIBLE);
        	rcmd.setVisibility(View.GONE);
        	action_edit.setVisibility(View.VISIBLE);
			amount.setText("共"+ goodsInCarts	+"件商品，");
			// Recomputed from scratch: one item with isten "10" and two others give 10+1+1 = 12.
			g_total_money=0;
			for(int i=0;i<goodsInCarts;i++){
				if(BaseApplication.getInstance().getCartList().get(i).getIsten().equals("10")){
					g_total_money=g_total_money+10;
				}else{
					g_total_money=g_total_money+1;
				}
			}
			money.setText(g_total_money + "夺宝币");
			// A new listener replaces the old one on each resume. The button text decides the
			// mode: if it shows action_done, edit mode is on and this click leaves it.
			action_edit.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {

					if(action_edit.getText().equals(getResources().getString(R.string.action_done))) {
						action_edit.setText(R.string.action_edit);
						((CartAdapter)mAdapter).setImageButtonVisible(false);
						footer.setVisibility(View.VISIBLE);
						resetMoney(0);
						
						int allcount=0;
						if(mList!=null){
			            	for(int i=0;i<mList.size();i++){
			            		if(mList.get(i).isCheck()){
			            			allcount++;
			            		}
			                	cart_multi_summary.setText("共选中"+allcount+"件商品");
			            	}
			            	// An empty list never enters the loop, so the summary is set to zero
			            	// here.
			            	if(mList.size()==0){
			            		cart_multi_summary.setText("共选中0件商品");
			            	}
		            	}else{
		            		cart_multi_summary.setText("0");
		            	}						
					} else {
						action_edit.setText(R.string.action_done);
						((CartAdapter)mAdapter).setImageButtonVisible(true);
						footer.setVisibility(View.GONE);
						int allcount=0;
						if(mList!=null){
			            	for(int i=0;i<mList.size();i++){
			            		if(mList.get(i).isCheck()){
			            			allcount++;
			            		}
			                	cart_multi_summary.setText("共选中"+allcount+"件商品");
			            	}
		            	}else{
		            		cart_multi_summary.setText("0");
		            	}

					}
					mAdapter.notifyDataSetChanged();
				}
	        });
		
			empty.setVisibility(View.GONE);
			swipe_refresh_layout.setVisibility(View.VISIBLE);
			mAdapter.notifyDataSetChanged();
		} else {
			// With an empty cart, the empty view and the recommend strip replace the list and
			// footer.
			empty.setVisibility(View.VISIBLE);
			rcmd.setVisibility(View.VISIBLE);
			swipe_refresh_layout.setVisibility(View.GONE);
			footer.setVisibility(View.GONE);
		}

	}

	/**
	 * Builds a horizontal list of the parsed recommend items. It runs again on each server result,
	 * replacing the layout manager and adapter.
	 */
	private void setupRecyclerView(){
		mLayoutMgr = new LinearLayoutManager(this);
		mLayoutMgr.setOrientation(LinearLayoutManager.HORIZONTAL);
		mRecyclerView.setLayoutManager(mLayoutMgr);
		RecyclerAdapterRecommend recyclerAdapter = new RecyclerAdapterRecommend(this);
		recyclerAdapter.addItems(ADMerchandiselist);
		mRecyclerView.setAdapter(recyclerAdapter);

		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				mHandler.sendEmptyMessageDelayed(1, 1000);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}
		});
	}
	/**
	 * 获取广告图片集合
	 */
	public void getImgsFromServer() {
		if(TextUtils.isEmpty("test")||TextUtils.isEmpty("test")) {
			return;
		}
		
		// A masked progress indicator stays up until the request succeeds or the failure status
		// replaces it.
		SVProgressHUD.showWithMaskType(this,SVProgressHUD.SVProgressHUDMaskType.GradientCancel);
	
		RequestParams params = new RequestParams();
		String strUrl="guessYouLike.ashx?userid=&os=android";
		HttpRestClient.get(strUrl, params, new BaseJsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
				SVProgressHUD.dismiss(LuckRecordsActivity.this);				
				Message msg = new Message();
				msg.what = MSG_GETLIST_IMGS;
				msg.obj=rawJsonResponse;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
				SVProgressHUD.showErrorWithStatus(LuckRecordsActivity.this, "您的网络不稳定,请检查网络！");
			}

			// Returning null leaves the parsed response empty; onSuccess uses only the raw JSON
			// text.
			@Override
			protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
				return null;
			}
		});
	}
	/**
	 * Removes the first checked item and then calls itself again, so each scan starts over on the
	 * shortened list and no index is skipped after a shift. For example, with items 0 and 2 of 4
	 * checked, the first call removes item 0, the second finds the old item 2 at index 1, and the
	 * third finds nothing checked. Only that last call refreshes the adapter, the count and the
	 * total, and sends the "add_new_message" broadcast. The call depth grows with the number of checked items.
	 */
	private void removeGoodsInCart() {
		// mList is pointed at the current cart list so that the totals below read the list just
		// shortened.
		mList=BaseApplication.getInstance().getCartList();
		if(BaseApplication.getInstance().getCartList() == null)
			return;
		// size is taken after earlier removals, so in the last call it is the number of items
		// left.
		int size=BaseApplication.getInstance().getCartList().size();
		for(int i=0;i<size;i++){
			boolean ischeck=BaseApplication.getInstance().getCartList().get(i).isCheck();
			if(ischeck){
				// Removing by int index deletes the element at i, not an equal object.
				BaseApplication.getInstance().getCartList().remove(i);
				removeGoodsInCart();
				return;
			}
		}
		mAdapter.notifyDataSetChanged();
		Intent mIntent = new Intent("add_new_message");
	  	sendBroadcast(mIntent);
		// The count and total follow what is left, priced as in onResume; none is checked now.
		g_total_money=0;
		for(int i=0;i<size;i++){
			g_total_money=g_total_money+(mList.get(i).getIsten().equals("10")?10:1);
		}
		amount.setText("共"+ size	+"件商品，");
		resetMoney(0);
		cart_multi_summary.setText("共选中"+0+"件商品");
	}
	/**
	 * Last select-all state; it changes only in seletAllItems.
	 */
	private boolean onecheck=false;
	/**
	 * Sets every item's check to b and refreshes the list. A null cart leaves items untouched, but
	 * onecheck is still updated first.
	 */
	private void seletAllItems(boolean b) {
		onecheck=b;
		mList=BaseApplication.getInstance().getCartList();
		if(mList == null)
			return;
		for(int i=0;i<mList.size();i++){
			mList.get(i).setCheck(b);
		}
		mAdapter.notifyDataSetChanged();
	}
	/**
	 * Shows g_total_money as it stands, so 12 is shown as "12夺宝币".
	 */
	private void resetMoney(int add){
		money.setText(g_total_money + "夺宝币");
	}
	/**
	 * Adds add to the shared total before showing it, so a total of 12 with add 10 becomes 22.
	 */
	private void onCallBackResetMoney(int add){
		g_total_money=g_total_money+add;
		money.setText(g_total_money + "夺宝币");
	}

}
