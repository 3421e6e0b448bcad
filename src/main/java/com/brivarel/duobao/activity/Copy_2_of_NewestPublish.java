/*
 * Fetches the first page of the newest-results list into a KapaXListView with pull-to-load
 * enabled. onCreate resets mList, inflates the layout, registers this activity as the list's
 * listener, creates a main-thread Handler, sets the title and starts the request. The success
 * callback posts MSG_GETLIST_IMGS to mHandler, which builds an IndexGalleryAdapter over
 * ADMerchandiselist with the result-item row layout. The refresh and load-more callbacks have
 * empty bodies.
 */
package com.brivarel.duobao.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.brivarel.AsyncHttpClient.HttpRestClient;
import com.brivarel.bean.FindItemInfo;
import com.brivarel.bean.ItemListMerchandise;
import com.brivarel.duobao.R;
import com.brivarel.duobao.adapter.IndexGalleryAdapter;
import com.brivarel.duobao.ui.base.BaseActivity;
import com.brivarel.duobao.widgets.SystemTitle;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import me.kapamaxwin.view.KapaXListView;

import org.apache.http.Header;

public class Copy_2_of_NewestPublish extends BaseActivity implements KapaXListView.IXListViewListener {
    private KapaXListView mListView;
    private static final int MSG_CHANGE_PHOTO = 1;
    private static final int MSG_GETLIST_IMGS = 2;
    List<ItemListMerchandise> ADMerchandiselist=new ArrayList<ItemListMerchandise>();
    private IndexGalleryAdapter mStormAdapter = null;
    /**
     * Static, so every instance shares it; each onCreate replaces it with a fresh empty list.
     */
    private static List<FindItemInfo> mList;
    private ArrayAdapter<FindItemInfo> mAdapter;

    @Override
    protected void findViewById() {

    }
    @Override
    protected void initView() {

    }
    private void initTitle() {
        View view = findViewById(R.id.system_title);
        SystemTitle title = (SystemTitle) view;
        title.setTitle("最新揭晓");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mList = new ArrayList<FindItemInfo>();
        setContentView(R.layout.activity_newest);
        mListView = (KapaXListView) findViewById(R.id.xListView);
        // Turns on pull-up loading. With this activity as listener, those gestures arrive at
        // onLoadMore and onRefresh below.
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        // Built on the main thread before getImgsFromServer runs, so the success callback has a
        // Handler to post to and setAdapter runs on the UI thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_GETLIST_IMGS: {
                        setAdapter();
                        break;
                    }
                }
            }
        };
        initTitle();
        getImgsFromServer();
    }
    private void setAdapter() {
        if(this != null){
            mStormAdapter = new IndexGalleryAdapter(this, R.layout.layout_result_item, ADMerchandiselist);
            mListView.setAdapter(mStormAdapter);
        }
    }
    public void getImgsFromServer() {
        String url = "getIndexItemList.ashx?";
        String sort = "4";
        String pageindex = "1";
        String pagesize = "8";
        String desc = "1";
        if(TextUtils.isEmpty(sort) || TextUtils.isEmpty(pagesize)) {
            return;
        }
        RequestParams params = new RequestParams();
        // With the fixed values the URL becomes
        // getIndexItemList.ashx?sort=4&pageindex=1&pagesize=8&desc=1. params stays empty.
        url += "sort=" + sort + "&pageindex=" + pageindex + "&pagesize=" + pagesize + "&desc=" + desc;
        //显示加载框
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("连接服务器...");
        pd.show();

        HttpRestClient.get(url, params, new BaseJsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                pd.dismiss();
                Message msg = new Message();
                msg.what = MSG_GETLIST_IMGS;
                // The raw body rides in msg.obj, but handleMessage switches on what only.
                msg.obj = rawJsonResponse;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                pd.dismiss();
                // On failure nothing is posted, so the list keeps no adapter and only this toast
                // shows.
                Toast.makeText(Copy_2_of_NewestPublish.this, "您的网络不稳定,请检查网络！", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                // Returning null leaves onSuccess's response argument null; only rawJsonResponse
                // carries the body.
                return null;
            }
        });
    }
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
