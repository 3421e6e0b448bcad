/*
 * Shows the shopping cart held by BaseApplication in a ListView, with a footer total, a select-all
 * icon, a delete button and an edit toggle. When the cart is empty it shows a horizontal list of
 * recommendations fetched over HTTP instead. Click handlers and CartAdapter callbacks change check
 * flags or the list, then recount the selection summary and recompute the total. Network replies
 * and partial deletes go through mHandler, so parsing and list edits run on the handler's thread.
 * onCreate binds every view before onResume calls viewChange, which decides which half of the
 * layout is visible.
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

public class CartActivity extends Activity {
    /**
     * Static, so one running total is shared by every instance and read by other classes through
     * the getter. It holds the sum of getMoneys over the whole cart, not only the checked lines,
     * and adapter callbacks adjust it between full recomputes.
     */
    private static int g_total_money = 0;
    private RecyclerView mRecyclerView;
    /**
     * Static and reassigned from BaseApplication's cart list in onCreate, select-all and
     * removeGoodsInCart; the adapter, the click handlers and the callbacks all read it.
     */
    private static List<GoodsInCartItem> mList = null;
    private LinearLayout rcmd;
    private LinearLayout empty;
    private TextView amount;
    private RelativeLayout footer;
    private TextView money;
    private Button bt_joinNow;
    private Button go;
    private Button submit;
    private TextView cart_multi_summary;
    private Button cart_multi_del_btn;
    private ImageView cart_multi_checkbox;
    private TextView action_edit;
    private ListView mCartView;
    private ArrayAdapter<GoodsInCartItem> mAdapter;
    private LinearLayoutManager mLayoutMgr;
    /**
     * Recommendation items parsed from the server reply; the whole list is replaced on each reply
     * before the horizontal list is rebuilt.
     */
    List<RecommendItemMerchandise> ADMerchandiselist = new ArrayList<RecommendItemMerchandise>();
    protected Handler mHandler = null;
    private RelativeLayout swipe_refresh_layout;
    /**
     * Message codes for mHandler, dispatched in the switch in handleMessage.
     */
    private static final int MSG_CHANGE_PHOTO = 3;
    private static final int MSG_GETLIST_IMGS = 4;
    private static final int MSG_REMOVE_GOODS_IN_CART = 5;
    /**
     * Mirrors the select-all icon: it is true once every item is checked, so the next tap on the
     * icon unchecks all.
     */
    private boolean onecheck = false;

    public static int getG_total_money() {
        return g_total_money;
    }

    public static void setG_total_money(int g_total_money) {
        CartActivity.g_total_money = g_total_money;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.fragment_cart);
        // Loaded before the adapter is built, because CartAdapter receives this list.
        mList = BaseApplication.getInstance().getCartList();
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
            public void onClick(View v) {
                // Counts checked lines first. When all are checked, or the list is empty so both
                // counts are zero, the whole list is cleared at once instead of removing lines one
                // by one; 3 items with 3 checked clears, while 3 with 1 checked takes the handler
                // path.
                if (mList != null) {
                    int size = mList.size();
                    int ischeckbox = 0;
                    for (int i = 0; i < size; i++) {
                        if (mList.get(i).isCheck()) {
                            ischeckbox = ischeckbox + 1;
                        }
                    }
                    if (ischeckbox == size) {
                        mList.clear();
                        // Broadcasts "add_new_message" after the cart changes; removeGoodsInCart
                        // sends the same action.
                        Intent mIntent = new Intent("add_new_message");
                        sendBroadcast(mIntent);
                        cart_multi_checkbox.setBackgroundResource(R.drawable.ic_radius_checkbox);
                        onecheck = false;
                        cart_multi_summary.setText("共选中0件商品");
                        mAdapter.notifyDataSetChanged();
                    }
                    else
                    {
                        // A partial delete is queued to mHandler, so removeGoodsInCart runs after
                        // this click returns and makes its own viewChange call.
                        Message msg = new Message();
                        msg.what = MSG_REMOVE_GOODS_IN_CART;
                        mHandler.sendMessage(msg);
                    }
                }
                // Only the clear-all path can have emptied the list by this point; the queued
                // delete has not run yet.
                int aftersize = mList.size();
                if (aftersize == 0) {
                    viewChange();
                }
            }
        });

        cart_multi_checkbox = (ImageView) findViewById(R.id.cart_multi_checkbox);
        cart_multi_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The summary count is taken after re-reading the cart list, so it equals the
                // number of lines just checked.
                if (!onecheck) {
                    cart_multi_checkbox.setBackgroundResource(R.drawable.ic_radius_checkbox_checked);
                    seletAllItems(true);
                    mList = BaseApplication.getInstance().getCartList();
                    cart_multi_summary.setText("共选中" + mList.size() + "件商品");
                }
                else
                {
                    cart_multi_checkbox.setBackgroundResource(R.drawable.ic_radius_checkbox);
                    seletAllItems(false);
                    cart_multi_summary.setText("共选中0件商品");
                }
                // Flipped after either branch, so the next tap does the opposite.
                onecheck = !onecheck;
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userid = BaseApplication.getInstance().sharedPreferenceGet("userid");
                // A missing or empty stored userid sends the user to PersonalActivity tagged with
                // "frompay" instead of to PayActivity.
                if (userid == null || userid.equals("")) {
                    Intent intent=new Intent(CartActivity.this,PersonalActivity.class);
                    intent.putExtra("frompay","frompay");
                    startActivity(intent);
                }
                else
                {
                    Intent intent=new Intent(CartActivity.this,PayActivity.class);
                    // Passes the current static total as a string; it covers every line in the
                    // cart.
                    intent.putExtra("total_money",""+g_total_money);
                    startActivity(intent);
                }
            }
        });

        action_edit = (TextView) findViewById(R.id.action_edit);
        mRecyclerView = (RecyclerView) findViewById(R.id.list_recommend);
        // Created before any message can be sent, since messages only come from clicks and network
        // replies.
        mHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_CHANGE_PHOTO:
                        // No work is done for this code.
                        break;
                    case MSG_GETLIST_IMGS:
                        String strResult = (String) msg.obj;
                        // Parses the raw JSON string forwarded by getImgsFromServer's onSuccess,
                        // then rebuilds the horizontal list from it.
                        ADMerchandiselist = ParseJsonUtils.parseJsonRecommend(strResult);
                        setupRecyclerView();
                        break;
                    case MSG_REMOVE_GOODS_IN_CART:
                        removeGoodsInCart();
                        break;
                }
            }
        };

        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks another component, through this broadcast action, to switch to the main
                // tab.
                Intent mIntent = new Intent("change_to_maintab");
                mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                sendBroadcast(mIntent);
            }
        });
        mCartView = (ListView) findViewById(R.id.cart);
        // The adapter field is null on a fresh instance, so each onCreate builds one bound to the
        // current mList.
        if (mAdapter == null) {
            mAdapter = new CartAdapter(this, R.layout.layout_cart, mList, new CartInterface() {
                @Override
                public void onCallBackForMoney(int count) {
                    onCallBackResetMoney(count);
                }

                @Override
                public void onCallBack() {
                    // Recounts checked items after a single check changes. The select-all icon is
                    // checked only when every item is checked, and the next select-all tap does the
                    // opposite of the icon. An empty list leaves the summary unchanged.
                    int allcount = 0;
                    if (mList != null) {
                        for (int i = 0; i < mList.size(); i++) {
                            if (mList.get(i).isCheck()) {
                                allcount = allcount + 1;
                            }
                            cart_multi_summary.setText("共选中" + allcount + "件商品");
                            onecheck = allcount==mList.size();
                            if(allcount==mList.size())
                            {
                                cart_multi_checkbox.setBackgroundResource(R.drawable.ic_radius_checkbox_checked);
                            }
                            else
                            {
                                cart_multi_checkbox.setBackgroundResource(R.drawable.ic_radius_checkbox);
                            }
                        }
                    } else {
                        // With no list, the summary shows a bare 0 rather than the usual sentence.
                        cart_multi_summary.setText("0");
                    }

                }
            });
        }
        mCartView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen so totals and visibility reflect cart changes made
        // elsewhere.
        viewChange();
        int size = BaseApplication.getInstance().getCartList().size();
        // Recommendations are fetched only when the cart is empty, the only state in which they
        // are shown.
        if (size == 0) {
            getImgsFromServer();
        }

    }

    /**
     * Chooses between the cart layout and the empty layout by the current cart size.
     */
    private void viewChange() {
        int goodsInCarts = BaseApplication.getInstance().getCartList().size();
        if (goodsInCarts != 0) {
            footer.setVisibility(View.VISIBLE);
            rcmd.setVisibility(View.GONE);
            action_edit.setVisibility(View.VISIBLE);
            amount.setText("共" + goodsInCarts + "件商品，");
            // Reset before summing so repeated calls do not add onto an old total; for items worth
            // 10 and 5 the footer reads 15夺宝币.
            g_total_money = 0;
            for (int i = 0; i < goodsInCarts; i++) {
                g_total_money = g_total_money + BaseApplication.getInstance().getCartList().get(i).getMoneys();
            }
            money.setText(g_total_money + "夺宝币");
            // Each call replaces the earlier listener. The button text tells the mode: while it
            // shows the done label, edit mode is on.
            action_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (action_edit.getText().equals(getResources().getString(R.string.action_done))) {
                        action_edit.setText(R.string.action_edit);
                        ((CartAdapter)mAdapter).setImageButtonVisible(false);
                        footer.setVisibility(View.VISIBLE);
                        // Shows the stored total as it stands; resetMoney() below then recomputes
                        // it from the list.
                        resetMoney(0);
                        int allcount = 0;
                        if (mList != null) {
                        for (int i = 0; i < mList.size(); i++) {
                            if (mList.get(i).isCheck()) {
                                allcount = allcount + 1;
                            }
                            cart_multi_summary.setText("共选中" + allcount + "件商品");
                        }
                        // An empty list never enters the loop, so the summary is set to zero here.
                        if(mList.size()==0)
                        {
                            cart_multi_summary.setText("共选中0件商品");
                        }
                        }
                        else {
                            cart_multi_summary.setText("0");
                        }
                        mAdapter.notifyDataSetChanged();
                        resetMoney();
                    } else {
                        // Entering edit mode shows the per-line buttons and hides the footer, so
                        // the total and submit button are out of view while editing.
                        action_edit.setText(R.string.action_done);
                        ((CartAdapter)mAdapter).setImageButtonVisible(true);
                        footer.setVisibility(View.GONE);
                        // Same recount as above; on an empty list the summary keeps its previous
                        // text.
                        int allcount = 0;
                        if (mList != null) {
                            for (int i = 0; i < mList.size(); i++) {
                                if (mList.get(i).isCheck()) {
                                    allcount = allcount + 1;
                                }
                                cart_multi_summary.setText("共选中" + allcount + "件商品");
                            }
                        }
                        else {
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
            // 没有产品视图显示
            empty.setVisibility(View.VISIBLE);
            rcmd.setVisibility(View.VISIBLE);
            swipe_refresh_layout.setVisibility(View.GONE);
            footer.setVisibility(View.GONE);
        }

    }

    /**
     * Rebuilds the horizontal recommendation list from ADMerchandiselist, with a new adapter each
     * time a reply is parsed.
     */
    private void setupRecyclerView() {
        mLayoutMgr = new LinearLayoutManager(this);
        mLayoutMgr.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutMgr);
         RecyclerAdapterRecommend recyclerAdapter = new RecyclerAdapterRecommend(this);
        recyclerAdapter.addItems(ADMerchandiselist);
        mRecyclerView.setAdapter(recyclerAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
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

    public void getImgsFromServer() {
        final String proudectID = "test";
        final String userid = "test";
        if (!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(proudectID)) {
            // The masked HUD covers the screen until onSuccess dismisses it or onFailure replaces
            // it with an error status.
            SVProgressHUD.showWithMaskType(this, SVProgressHUD.SVProgressHUDMaskType.GradientCancel);
            RequestParams params = new RequestParams();
            // Sent with empty params; the query string is fixed in the path.
            HttpRestClient.get("guessYouLike.ashx?userid=&os=android", params, new BaseJsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                    SVProgressHUD.dismiss(CartActivity.this);
                    Message msg = new Message();
                    msg.what = MSG_GETLIST_IMGS;
                    // Only the raw reply text is forwarded, because parseResponse returns null and
                    // the response argument carries nothing.
                    msg.obj = rawJsonResponse;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                    SVProgressHUD.showErrorWithStatus(CartActivity.this, "您的网络不稳定,请检查网络！");
                }

                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    // Returning null skips parsing inside the HTTP handler; ParseJsonUtils parses
                    // the raw text later on the handler's thread.
                    return null;
                }
            });
        }
    }
    /**
     * Removes checked lines one per call. At the first checked index it removes that line and
     * recurses, restarting the scan because later indices shift down. A pass that finds no checked
     * line ends the recursion and refreshes the list, total and layout. For [A checked, B, C
     * checked] the calls find A at 0, then C at 1, then none, so the depth is the number of
     * checked lines plus one.
     */
    private void removeGoodsInCart() {
        mList = BaseApplication.getInstance().getCartList();
        // A null cart list makes this a no-op.
        if (BaseApplication.getInstance().getCartList() != null) {
        int size = BaseApplication.getInstance().getCartList().size();
            for (int i = 0; i < size; i++) {
                if (BaseApplication.getInstance().getCartList().get(i).isCheck()) {
                    BaseApplication.getInstance().getCartList().remove(i);
                    removeGoodsInCart();
                    return;
                }
            }
            mAdapter.notifyDataSetChanged();
            Intent mIntent = new Intent("add_new_message");
            // Sends the same action as the clear-all path to report that the cart changed.
            sendBroadcast(mIntent);
            resetMoney();
            viewChange();
            // Every checked line was removed, so none is left checked.
            cart_multi_summary.setText("共选中0件商品");
        }
    }

    /**
     * Sets every line's check flag to the given value, then redraws the list.
     */
    private void seletAllItems(boolean b) {
        mList = BaseApplication.getInstance().getCartList();
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setCheck(b);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the stored total as it stands.
     */
    private void resetMoney(int add) {
        money.setText(g_total_money + "夺宝币");
    }

    /**
     * Recomputes the total from scratch as the sum of getMoneys over every cart line, the same way
     * viewChange does.
     */
    private void resetMoney() {
        g_total_money = 0;
        int goodsInCarts = BaseApplication.getInstance().getCartList().size();
        for (int i = 0; i < goodsInCarts; i++) {
            g_total_money = g_total_money + BaseApplication.getInstance().getCartList().get(i).getMoneys();
        }
        money.setText(g_total_money + "夺宝币");
    }

    /**
     * Adds the amount reported by the adapter to the running total; with a total of 20 and 5
     * reported, the footer shows 25夺宝币.
     */
    private void onCallBackResetMoney(int add) {
        g_total_money = g_total_money + add;
        money.setText(g_total_money + "夺宝币");
    }
}
