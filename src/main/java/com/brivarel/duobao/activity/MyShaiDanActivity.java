/*
 * Shows a cart-style screen titled 我的晒单. It has a ListView of cart items backed by a CartAdapter,
 * a footer with select-all, delete and submit controls, and a horizontal RecyclerView of
 * recommended goods loaded from a server. onCreate wires the views and a Handler, then starts the
 * network request; the HTTP callback posts the raw JSON to that Handler, which parses it and
 * builds the RecyclerView. Selection state lives in each GoodsInCartItem's check flag, and the
 * delete, select-all and adapter callbacks read it through the static mList. The static
 * g_total_money is changed by the adapter callback and passed to the pay screen.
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

public class MyShaiDanActivity extends Activity {

	private LinearLayout empty;
	private RelativeLayout swipe_refresh_layout;
	private Button go;
	private LinearLayout rcmd;
	private TextView amount;
	private TextView money;
	private TextView cart_multi_summary;
	private Button submit;
	private ListView mCartView;
	private RecyclerView mRecyclerView;
	private LinearLayoutManager mLayoutMgr;
	/**
	 * Replaced by the parsed server result in the handler just before setupRecyclerView reads it.
	 */
	List<RecommendItemMerchandise> ADMerchandiselist = new ArrayList<RecommendItemMerchandise>();
	private RelativeLayout layout_viewstub;
	/**
	 * Created in onCreate before getImgsFromServer runs, because both the HTTP success callback
	 * and the delete button post to it.
	 */
	protected Handler mHandler = null;
	private ImageView cart_multi_checkbox;
	private Button cart_multi_del_btn;
	/**
	 * Tracks the select-all state; it is flipped after each click on cart_multi_checkbox, so the
	 * next click does the opposite.
	 */
	private boolean onecheck = false;
	/**
	 * Static, so the total outlives any one instance of this activity and is reachable through the
	 * accessors below; it changes through onCallBackResetMoney and is sent to PayActivity.
	 */
	private static int g_total_money = 0;
	private RelativeLayout footer;
	private TextView action_edit;

	public static int getG_total_money() {
		return g_total_money;
	}

	public static void setG_total_money(int g_total_money) {
		MyShaiDanActivity.g_total_money = g_total_money;
	}

	private static final int MSG_CHANGE_PHOTO = 3;
	private static final int MSG_GETLIST_IMGS = 4;
	private static final int MSG_REMOVE_GOODS_IN_CART = 5;
	private ArrayAdapter<GoodsInCartItem> mAdapter;
	/**
	 * Static and reset to a new empty list in each onCreate; seletAllItems and removeGoodsInCart
	 * later point it at the application's cart list.
	 */
	private static List<GoodsInCartItem> mList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		setContentView(R.layout.fragment_cart);

		mList = new ArrayList<GoodsInCartItem>();
		empty = (LinearLayout) findViewById(R.id.empty);
		rcmd = (LinearLayout) findViewById(R.id.rcmd);
		footer = (RelativeLayout) findViewById(R.id.footer);
		amount = (TextView) findViewById(R.id.amount);
		money = (TextView) findViewById(R.id.money);
		cart_multi_summary = (TextView) findViewById(R.id.cart_multi_summary);
		swipe_refresh_layout = (RelativeLayout) findViewById(R.id.swipe_refresh_layout);
		go = (Button) findViewById(R.id.go);
		submit = (Button) findViewById(R.id.submit);

		cart_multi_del_btn = (Button) findViewById(R.id.cart_multi_del_btn);
		cart_multi_del_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (mList != null) {
					int size = mList.size();
					int ischeckbox = 0;
					for (int i = 0; i < size; i++) {
						if (mList.get(i).isCheck()) {
							ischeckbox++;
						}
					}
					// When every item is checked, the list is cleared here directly; an empty list
					// also lands here because 0 checked equals size 0. Otherwise only the checked
					// items are removed, through a posted message. Example: with 3 items, 3
					// checked clears the list, while 2 checked posts MSG_REMOVE_GOODS_IN_CART.
					if (ischeckbox == size) {
						// 清空购物车
						mList.clear();
						// 更换购物车的图标
						Intent mIntent = new Intent("add_new_message");
						// The "add_new_message" broadcast tells receivers to refresh the cart icon
						// after the change.
						sendBroadcast(mIntent);
						// 清空图标
						cart_multi_checkbox
								.setBackgroundResource(R.drawable.ic_radius_checkbox);
						cart_multi_summary.setText("共选中0件商品");
						mAdapter.notifyDataSetChanged();
					} else {
						// 删除item操作
						Message msg = new Message();
						msg.what = MSG_REMOVE_GOODS_IN_CART;
						mHandler.sendMessage(msg);
					}
				}
			}
		});

		cart_multi_checkbox = (ImageView) findViewById(R.id.cart_multi_checkbox);
		cart_multi_checkbox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// checkbox反白
				if (onecheck == false) {
					// When onecheck is false, this click selects all: every item gets its check
					// flag set and the summary shows the list size. Otherwise all flags are
					// cleared and the summary shows 0.
					cart_multi_checkbox
							.setBackgroundResource(R.drawable.ic_radius_checkbox_checked);
					// 遍历所有mAdapter
					seletAllItems(true);
					// The count is read after seletAllItems has pointed mList at the application's
					// cart list.
					cart_multi_summary.setText("共选中" + mList.size() + "件商品");
				} else {
					cart_multi_checkbox
							.setBackgroundResource(R.drawable.ic_radius_checkbox);
					seletAllItems(false);
					cart_multi_summary.setText("共选中0件商品");
				}
				onecheck = !onecheck;
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String userid = BaseApplication.getInstance()
						.sharedPreferenceGet("userid");
				// A null or empty stored userid sends the user to LoginActivity with the frompay
				// extra instead of paying.
				if (userid == null || userid.equals("")) {
					Intent intent = new Intent(MyShaiDanActivity.this,
							LoginActivity.class);
					intent.putExtra("frompay", "frompay");
					startActivity(intent);
				} else {
					// 调用支付界面
					Intent intent = new Intent(MyShaiDanActivity.this,
							PayActivity.class);
					// The total is passed as a string, e.g. 25 becomes "25".
					intent.putExtra("total_money", "" + g_total_money);
					startActivity(intent);
				}
			}
		});

		action_edit = (TextView) findViewById(R.id.action_edit);

		// RecyclerView
		mRecyclerView = (RecyclerView) findViewById(R.id.list_recommend);

		// Created on the UI thread in onCreate, so the messages posted from network callbacks are
		// handled there and can update views.
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String strResult = null;
				switch (msg.what) {
				// MSG_CHANGE_PHOTO is accepted but does nothing.
				case MSG_CHANGE_PHOTO:

					break;
				case MSG_GETLIST_IMGS:
					strResult = (String) msg.obj;
					// 解析json文件
					ADMerchandiselist = ParseJsonUtils
							.parseJsonRecommend(strResult);
					setupRecyclerView();
					break;
				// After removeGoodsInCart this case falls through into default, which only breaks.
				case MSG_REMOVE_GOODS_IN_CART:
					// 删除多个购物车数据
					removeGoodsInCart();
				default:
					break;
				}
			}
		};

		go.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MyShaiDanActivity.this,
						HomeActivity.class);
				// FLAG_ACTIVITY_SINGLE_TOP reuses HomeActivity if it is already at the top of the
				// stack instead of creating another.
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
		});

		mCartView = (ListView) findViewById(R.id.cart);

		// mAdapter is an instance field, so it is null on each onCreate and the adapter is built
		// here over the fresh mList.
		if (mAdapter == null) {
			mAdapter = new CartAdapter(this, R.layout.layout_cart, mList,
					new CartInterface() {
						@Override
						public void onCallBackForMoney(int count) {
							// The adapter reports amounts that are added to the shared total and
							// redrawn.
							onCallBackResetMoney(count);
						}

						@Override
						public void onCallBack() {
							// 计算Item的个数
							int allcount = 0;
							// Recounts checked items, rewriting the summary and the select-all
							// icon on every pass, so the last pass decides what shows. Example: 3
							// items with 2 checked ends with 共选中2件商品 and the unchecked icon. An
							// empty list leaves the summary unchanged.
							if (mList != null) {
								for (int i = 0; i < mList.size(); i++) {
									if (mList.get(i).isCheck()) {
										++allcount;
									}
									cart_multi_summary.setText("共选中" + allcount
											+ "件商品");
									// 根据allcount来显示、隐藏
									if (allcount == mList.size()) {
										cart_multi_checkbox
												.setBackgroundResource(R.drawable.ic_radius_checkbox_checked);
									} else {
										cart_multi_checkbox
												.setBackgroundResource(R.drawable.ic_radius_checkbox);
									}
								}
							} else {
								cart_multi_summary.setText("0");
							}
						}
					});
		}
		mCartView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();

		// Starts the recommendation request; its result arrives later through the handler.
		getImgsFromServer();

		initTitle();
	}

	private void initTitle() {
		((TextView) findViewById(R.id.top_text_center)).setText("我的晒单");

		ImageButton top_back = (ImageButton) findViewById(R.id.top_back);
		top_back.setVisibility(View.VISIBLE);
		top_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		int dd = 0;
		if (dd != 0) {
			footer.setVisibility(View.VISIBLE);
			rcmd.setVisibility(View.GONE);
			action_edit.setVisibility(View.VISIBLE);
			amount.setText("共" + dd + "件商品，");
			g_total_money = 0;
			// Rebuilds the total from the application cart. An item whose isten is "10" adds 10
			// and any other item adds 1, so isten values "10", "1", "10" give 21.
			for (int i = 0; i < dd; i++) {
				if (BaseApplication.getInstance().getCartList().get(i)
						.getIsten().equals("10")) {
					g_total_money += 10;
				} else {
					++g_total_money;
				}
			}
			money.setText("" + g_total_money + "夺宝币");

			action_edit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Switches between edit and done mode by comparing the label with the
					// action_done string.
					if (action_edit.getText().equals(
							getResources().getString(R.string.action_done))) {
						// Leaving edit mode: per-item buttons hide, the footer returns, the money
						// text is redrawn and the summary recounted; an empty list shows 共选中0件商品.
						action_edit.setText(R.string.action_edit);
						// 更改底部显示当前选中Item个数为商品总数，及总金额
						((CartAdapter) mAdapter)
								.setImageButtonVisible(false);
						footer.setVisibility(View.VISIBLE);
						// 重置金额
						resetMoney(0);
						int allcount = 0;
						if (mList != null) {
							for (int i = 0; i < mList.size(); i++) {
								if (mList.get(i).isCheck()) {
									++allcount;
								}
								cart_multi_summary.setText("共选中"
										+ allcount + "件商品");
							}
							if (mList.size() == 0) {
								cart_multi_summary.setText("共选中0件商品");
							}
						} else {
							cart_multi_summary.setText("0");
						}
						mAdapter.notifyDataSetChanged();
					} else {
						// Entering edit mode: per-item buttons show and the footer with the total
						// is hidden, while the selection count is kept.
						action_edit.setText(R.string.action_done);
						// 更改底部显示当前选中Item个数为0，即更新时的个数
						((CartAdapter) mAdapter)
								.setImageButtonVisible(true);
						footer.setVisibility(View.GONE);
						int allcount = 0;
						if (mList != null) {
							for (int i = 0; i < mList.size(); i++) {
								if (mList.get(i).isCheck()) {
									++allcount;
								}
								cart_multi_summary.setText("共选中" + allcount
										+ "件商品");
							}
						} else {
							cart_multi_summary.setText("0");
						}
						mAdapter.notifyDataSetChanged();
					}
				}
			});

			empty.setVisibility(View.GONE);
			swipe_refresh_layout.setVisibility(View.VISIBLE);
			mAdapter.notifyDataSetChanged();
		} else {
			// With no cart items, the empty prompt and recommendations are shown, and the list
			// area and footer are hidden.
			empty.setVisibility(View.VISIBLE);
			rcmd.setVisibility(View.VISIBLE);
			swipe_refresh_layout.setVisibility(View.GONE);
			footer.setVisibility(View.GONE);
		}
	}

	private void setupRecyclerView() {
		mLayoutMgr = new LinearLayoutManager(this);
		// Horizontal orientation lays the recommended goods out in one scrolling row.
		mLayoutMgr.setOrientation(LinearLayoutManager.HORIZONTAL);
		mRecyclerView.setLayoutManager(mLayoutMgr);
		// A new adapter is made on each call, filled from ADMerchandiselist as just parsed.
		RecyclerAdapterRecommend recyclerAdapter = new RecyclerAdapterRecommend(
				MyShaiDanActivity.this);
		recyclerAdapter.addItems(ADMerchandiselist);
		mRecyclerView.setAdapter(recyclerAdapter);

		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView,
					int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Each scroll state change posts what 1 one second later; the handler has no case
				// for 1, so it takes the default branch.
				mHandler.sendEmptyMessageDelayed(1, 1000);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

			}
		});
	}

	/**
	 * Fetches the recommendation list with a GET request while a progress HUD shows. Success hands
	 * the raw JSON string to mHandler as MSG_GETLIST_IMGS, and failure shows a network error
	 * status.
	 */
	public void getImgsFromServer() {
		String mLogin = "test";
		String mPwd = "test";
		// Both strings are set just above and are not empty, so the request always proceeds.
		if (TextUtils.isEmpty(mLogin) || TextUtils.isEmpty(mPwd)) {
			return;
		}
		SVProgressHUD.showWithMaskType(this,
				SVProgressHUD.SVProgressHUDMaskType.GradientCancel);
		RequestParams params = new RequestParams();

		HttpRestClient.get("guessYouLike.ashx?userid=&os=android", params,
				new BaseJsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse, Object response) {
						// 隐藏进度条
						SVProgressHUD.dismiss(MyShaiDanActivity.this);
						// 如果想要在UI执行任务，可以通过异步消息处理机制执行更改UI操作
						Message msg = new Message();
						msg.what = MSG_GETLIST_IMGS;
						msg.obj = rawJsonResponse;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String rawJsonData,
							Object errorResponse) {
						SVProgressHUD.showErrorWithStatus(
								MyShaiDanActivity.this, "您的网络不稳定,请检查网络！");
					}

					@Override
					protected Object parseResponse(String rawJsonData,
							boolean isFailure) throws Throwable {
						// Returning null makes the response object passed to onSuccess null, so
						// only rawJsonResponse is used.
						return null;
					}
				});
	}

	/**
	 * Removes the first checked item from the application cart list, then calls itself to rescan
	 * from the start, since a removal shifts later indices and shrinks the size. Only a pass that
	 * finds nothing checked refreshes the adapter and broadcasts. Example: with items 0 and 2 of 3
	 * checked, the first call removes index 0, the second removes index 1 (the old 2), and the
	 * third pass is clean.
	 */
	private void removeGoodsInCart() {
		mList = BaseApplication.getInstance().getCartList();
		if (BaseApplication.getInstance().getCartList() != null) {
			int size = BaseApplication.getInstance().getCartList().size();
			for (int i = 0; i < size; i++) {
				if (BaseApplication.getInstance().getCartList().get(i)
						.isCheck()) {
					BaseApplication.getInstance().getCartList().remove(i);
					// 每次删除Item的时候，都应该重新调整mList
					// 后期要注意数据的变化
					removeGoodsInCart();// 递归调用
					return;
				}
			}
			// 更换购物车的图标和个数
			mAdapter.notifyDataSetChanged();
			Intent mIntent = new Intent("add_new_message");
			sendBroadcast(mIntent);
		}
	}

	private void seletAllItems(boolean b) {
		// Points mList at the application's cart list before flagging, so later counts in the
		// click handler read that list.
		mList = BaseApplication.getInstance().getCartList();
		if (mList != null) {
			for (int i = 0; i < mList.size(); i++) {
				// 每一个Item改变isCheck属性
				mList.get(i).setCheck(b);
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	// 根据情况，重置当前总额
	private void resetMoney(int add) {
		// The add argument is not used; this only redraws the current total.
		money.setText("" + g_total_money + "夺宝币");
	}

	// 加减当前总额
	private void onCallBackResetMoney(int add) {
		// Adds to the shared total and redraws it, e.g. a total of 12 with add 3 shows 15夺宝币.
		g_total_money += add;
		money.setText("" + g_total_money + "夺宝币");
	}

}
