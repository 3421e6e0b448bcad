/*
 * Lists discovery entries from getFindList.ashx and opens a tapped entry's link in
 * FindWapActivity. onCreate wires the list, its click listener and a main-thread Handler, sets the
 * title, then starts the request. On success the raw JSON is posted to the Handler, which parses
 * it with ParseJsonUtils into mList and wraps it in a new CategoryAdapter set on the list. A
 * progress HUD masks the screen from the request until either callback dismisses it. The
 * base-class hooks and the refresh callbacks are empty.
 */
package com.brivarel.duobao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.demo.ui.activity.BaseActivity;

import com.lanlador.easytools.dialog.bigkoo.SVProgressHUD;
import com.brivarel.AsyncHttpClient.HttpRestClient;
import com.brivarel.bean.FindItemInfo;
import com.brivarel.duobao.R;
import com.brivarel.duobao.adapter.CategoryAdapter;
import com.brivarel.duobao.utils.ParseJsonUtils;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import me.kapamaxwin.view.KapaXListView;

import org.apache.http.Header;

public class FindActivity extends BaseActivity implements KapaXListView.IXListViewListener{
    /**
     * Static, so shared by all instances; onCreate and each parsed response replace it.
     */
    private static List<FindItemInfo> mList;
    private static final int MSG_CHANGE_PHOTO = 1;
    private static final int MSG_GETLIST_IMGS = 2;
    private ArrayAdapter<FindItemInfo> mAdapter;
    private KapaXListView mListView;
    Handler mHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mList = new ArrayList<FindItemInfo>();
        setContentView(R.layout.category_activity);
        mListView = (KapaXListView) findViewById(R.id.xListView);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the list header
                FindItemInfo info=mAdapter.getItem(position-1);
                // The link travels under the extra key "link", which FindWapActivity reads in
                // onResume.
                String url=info.getLink();
                Intent intent = new Intent(FindActivity.this, FindWapActivity.class);
                intent.putExtra("link", url);
                startActivity(intent);
            }
        });
        // Created on the main thread, so parsing and adapter setup in handleMessage run on the UI
        // thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_GETLIST_IMGS: {
                        // obj holds the rawJsonResponse string put there by onSuccess.
                        String strResult = (String) msg.obj;
                        mList = ParseJsonUtils.parseJsonForType(strResult);
                        // Each response builds a new adapter and replaces the old one, so the list
                        // shows only the latest parse and mAdapter always matches what is
                        // displayed.
                        mAdapter=new CategoryAdapter(FindActivity.this,R.layout.category_list_item,mList);
                        mListView.setAdapter(mAdapter);
                        break;
                    }
                }
            }
        };
        initTitle();
        getImgsFromServer();
    }
    private void initTitle() {
         TextView title = (TextView)findViewById(R.id.top_text_center);
         title.setText("发现");
    }
    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
    public void getImgsFromServer() {
        String url = "getFindList.ashx?";
        String os = "android";
        if(TextUtils.isEmpty(os)) {
            return;
        }
        RequestParams params = new RequestParams();
        // Gives the URL getFindList.ashx?os=android; params stays empty.
        url += "os=" + os;
        //显示加载框
        SVProgressHUD.showWithMaskType(this, SVProgressHUD.SVProgressHUDMaskType.GradientCancel);

        HttpRestClient.get(url, params, new BaseJsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                SVProgressHUD.dismiss(FindActivity.this);
                Message msg = new Message();
                msg.what = MSG_GETLIST_IMGS;
                msg.obj = rawJsonResponse;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                // Failure only removes the HUD; no message or toast is shown and no adapter is
                // set.
                SVProgressHUD.dismiss(FindActivity.this);
            }

            @Override
            protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                // Returning null leaves onSuccess's response argument null; only rawJsonResponse
                // is used.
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
