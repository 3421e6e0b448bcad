/*
 * Shows a list of shared posts for one item. onCreate reads the item id and wires the list and
 * title bar, then requests the share list from the server. The HTTP callback dismisses the
 * progress dialog and hands the raw JSON to mHandler. mHandler parses it into ShareItem objects,
 * turns each into a FriendEntiy appended to appList, and tells the adapter to refresh. mHandler
 * must exist before the request starts, since the success callback sends to it.
 */
package com.lanlador.etdemo.share;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlador.easytools.base.EasyToolsActivity;
import com.lanlador.etdemo.share.adapter.FriendListAdapter;
import com.lanlador.etdemo.share.entity.FriendEntiy;
import com.brivarel.AsyncHttpClient.HttpRestClient;
import com.brivarel.bean.ShareItem;
import com.brivarel.duobao.R;
import com.brivarel.duobao.utils.ParseJsonUtils;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 晒单分享
 */
public class ShaiDanActivity extends EasyToolsActivity {

    private ListView friendLv;
    private FriendListAdapter friendAdapter;
    /**
     * Backing list given to the adapter; initData appends to it and the adapter is then notified.
     */
    private List<FriendEntiy> appList = new ArrayList<FriendEntiy>();
    /**
     * Latest parsed server result, replaced on each MSG_GET_SHARE_INFO message.
     */
    private List<ShareItem> mItemList = new ArrayList<ShareItem>();
    protected Handler mHandler = null;
    /**
     * Message codes for mHandler; only MSG_GET_SHARE_INFO is sent within this class.
     */
    private static final int MSG_CHANGE_PHOTO = 1;
    private static final int MSG_GET_SHARE_INFO = 2;
    private static final int MSG_GET_NEWESTGOODS_INFO = 3;
    private String itemid = "";
    private String imgs1;
    private String imgs2;
    private String imgs3;
    private String imgs4;
    private String imgs5;
    private String imgs6;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the launching intent has no "itemid" extra, and then the request path carries
        // the text null.
        itemid = getIntent().getStringExtra("itemid");
        setContentView(R.layout.activity_friend);
        initView();

        // Created in onCreate on the main thread, so messages sent from the HTTP callback are
        // handled on the main thread, where updating the adapter is allowed.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_CHANGE_PHOTO:

                        break;
                    case MSG_GET_SHARE_INFO:
                        String strResult = (String) msg.obj;
                        // The raw JSON string from onSuccess is parsed here rather than in
                        // parseResponse, which returns null.
                        mItemList = ParseJsonUtils.parseShareInfoJson(strResult);
                        initData();
                        friendAdapter.notifyDataSetChanged();
                        break;
                    case MSG_GET_NEWESTGOODS_INFO:
                        break;
                }
            }
        };
        initTitle();
        getShaiDanInfoFromServer();
    }

    private void initView()
    {
        friendLv = (ListView)findViewById(R.id.friendlv);

        // The adapter is built over appList, which stays empty until the server reply arrives.
        friendAdapter = new FriendListAdapter(ShaiDanActivity.this,appList);
        friendLv.setAdapter(friendAdapter);

        friendLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is zero-based, so tapping the first row reports 1.
                Toast.makeText(ShaiDanActivity.this, "点击了第"+(position+1)+"项", Toast.LENGTH_LONG).show();
            }
        });

    }
    private void initTitle()
    {
        TextView titleTv = (TextView) findViewById(R.id.top_text_center);
        titleTv.setText("晒单分享");
        ImageButton top_back = (ImageButton) findViewById(R.id.top_back);
        top_back.setVisibility(View.VISIBLE);
        top_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void initData()
    {

        // Copies each ShareItem's display fields into a new FriendEntiy. appList is only appended
        // to and never cleared, so a second reply would add its rows after the first.
        for(int i=0;i<mItemList.size();i++)
        {
            FriendEntiy itementiy = new FriendEntiy();
            itementiy.setFname(mItemList.get(i).getUsernick());
            itementiy.setFicon(mItemList.get(i).getUserpic());
            itementiy.setFcontent(mItemList.get(i).getContent());
            itementiy.setFtime(mItemList.get(i).getInserttime());
            itementiy.setFimgs(mItemList.get(i).getThumbimgurls());
            itementiy.setFdetailurl(mItemList.get(i).getDetailsurl());
            appList.add(itementiy);
        }

    }
    public List<String> getImage(String imgstr)
    {
        // Splits a '#'-separated string; for example "a.jpg#b.jpg" gives two entries. split drops
        // trailing empty pieces, and a null argument throws.
        String[] imgs = imgstr.split("#");
        List<String> list = new ArrayList<String>();
        for(int i=0;i<imgs.length;i++)
            list.add(imgs[i]);
        return list;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.right_text:
                // Opens the mood-writing screen through the base class helper.
                GoActivity(WritMoodActivity.class);
                break;
        }
    }
    public void getShaiDanInfoFromServer()
    {
        if (TextUtils.isEmpty("test") || TextUtils.isEmpty("test")) {
            return;
        }else
        {
            // Shown before the request and dismissed in both onSuccess and onFailure.
            final ProgressDialog pd = new ProgressDialog(this);
            pd.setMessage("连接服务器...");
            pd.show();

            RequestParams params = new RequestParams();
            // With itemid "42" the path becomes getShareList.ashx?itemid=42&os=android; the empty
            // RequestParams adds nothing further.
            HttpRestClient.get("getShareList.ashx?itemid="+itemid+"&os="+"android", params, new BaseJsonHttpResponseHandler() {
                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    // Returning null leaves the parsed response object null, so only the raw
                    // string is used.
                    return null;
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                    pd.dismiss();
                    // The raw JSON travels in msg.obj and is cast back to String in handleMessage.
                    Message msg = new Message();
                    msg.what = MSG_GET_SHARE_INFO;
                    msg.obj = rawJsonResponse;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                    pd.dismiss();
                    // Every failure status or thrown error gets the same network message, and the
                    // list stays as it was.
                    Toast.makeText(ShaiDanActivity.this, "您的网络不稳定,请检查网络！", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
