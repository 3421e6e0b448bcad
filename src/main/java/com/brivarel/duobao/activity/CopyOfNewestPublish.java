/*
 * Fetches the first page of the newest-results list and binds it to a KapaXListView. onCreate runs
 * in a fixed order: look up the list and add a placeholder header, set the title, create a
 * main-thread Handler, then start the request. The HTTP success callback dismisses the progress
 * dialog and posts MSG_GETLIST_IMGS to the Handler. The Handler then builds an IndexGalleryAdapter
 * over ADMerchandiselist. The refresh and load-more callbacks have empty bodies.
 */
package com.brivarel.duobao.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.brivarel.AsyncHttpClient.HttpRestClient;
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

public class CopyOfNewestPublish extends BaseActivity implements KapaXListView.IXListViewListener {
    private int lastVisibleItem;
    private static final int NO_SCROLL_X=0;
    protected Handler mHandler = null;
    private static final int MSG_CHANGE_PHOTO = 3;
    private static final int MSG_GETLIST_IMGS = 4;
    /**
     * Data source handed to IndexGalleryAdapter each time setAdapter runs.
     */
    List<ItemListMerchandise> ADMerchandiselist=new ArrayList<ItemListMerchandise>();
    private IndexGalleryAdapter mStormAdapter = null;
    private KapaXListView mListView;
    private int mScrollY;
    private int mPosition;
    private static final String ARG_POSITION = "position";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newest);
        // Runs first because the header setup and later setAdapter both need mListView assigned.
        findViewById();
        initView();
        initTitle();

        // Created on the main thread inside onCreate, so handleMessage runs on the UI thread,
        // where setAdapter may touch views. It must exist before getImgsFromServer, because
        // onSuccess sends to it.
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
        getImgsFromServer();
    }
    private void initTitle() {
        View view = findViewById(R.id.system_title);
        SystemTitle title = (SystemTitle) view;
        title.setTitle("最新揭晓");
    }
    protected void findViewById() {
        mListView = (KapaXListView) findViewById(R.id.xListView);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflating with the list as parent but attachToRoot false gives the header the list's
        // layout params without attaching it. As a header it takes list position 0.
        View placeHolderView = inflater.inflate(R.layout.header_placeholder, mListView, false);
        mListView.addHeaderView(placeHolderView);
    }

    protected void initView() {
    }
    private void setAdapter() {
        if (this != null) {
            mStormAdapter = new IndexGalleryAdapter(this, R.layout.jinriremen_gridviewr, ADMerchandiselist);
            mListView.setAdapter(mStormAdapter);

        }
    }

    @Override
    public void onRefresh() {

    }
    @Override
    public void onLoadMore() {

    }
    public void getImgsFromServer() {
        String url = "getIndexItemList.ashx?";
        String sort = "4";
        String pageindex = "1";
        String pagesize = "8";
        String desc = "1";
        if (TextUtils.isEmpty(sort) || TextUtils.isEmpty(pagesize)) {
            return;
        }
        RequestParams params = new RequestParams();
        // With these constants the URL becomes
        // getIndexItemList.ashx?sort=4&pageindex=1&pagesize=8&desc=1. params stays empty, so the
        // whole query is carried in the URL string.
        url += "sort=" + sort + "&pageindex=" + pageindex + "&pagesize=" + pagesize + "&desc=" + desc;
        //显示加载框
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("连接服务器...");
        pd.show();

        // The request is asynchronous; control returns at once and the handler methods run when
        // the response arrives.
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
                // On failure no message reaches the Handler, so no adapter is set and only this
                // toast tells the user.
                Toast.makeText(CopyOfNewestPublish.this, "您的网络不稳定,请检查网络！", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return null;
            }
        });
    }
}
