/*
 * Shows a list of goods kinds fetched from the server and opens RectGoodsActivity for the tapped
 * kind. onCreate builds the list view and the handler, then getImgsFromServer sends the request;
 * its success callback posts the raw JSON to the handler, which parses it with ParseJsonUtils and
 * installs a new KindsAdapter. The click listener reads from that adapter, so rows exist only
 * after the handler has run.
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
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanlador.easytools.dialog.bigkoo.SVProgressHUD;
import com.brivarel.AsyncHttpClient.HttpRestClient;
import com.brivarel.bean.KindItem;
import com.brivarel.duobao.R;
import com.brivarel.duobao.adapter.KindsAdapter;
import com.brivarel.duobao.ui.base.BaseActivity;
import com.brivarel.duobao.utils.ParseJsonUtils;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import me.kapamaxwin.view.KapaXListView;

import org.apache.http.Header;

public class KindsActivity extends BaseActivity implements KapaXListView.IXListViewListener{
	private KapaXListView mListView;
	private ArrayAdapter<KindItem>  mAdapter;
	
	private static final int  MSG_CHANGE_PHOTO = 1;
	private static final int  MSG_GETLIST = 2;
	
	/**
	 * Static, so it outlives a single instance; onCreate resets it to an empty list and the
	 * handler replaces it with the parsed result.
	 */
	private static List<KindItem> mList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mList = new ArrayList<KindItem>();
		setContentView(R.layout.layout_kind);
		mListView =  (KapaXListView) findViewById(R.id.price_kind_list);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId) {
				// 列表带有头部视图，位置需减一
				String id = mAdapter.getItem(position-1).getId();
				// For example, the first kind row arrives as position 1 and reads adapter item 0;
				// its id and name go to RectGoodsActivity as "id" and "name".
				Intent intent = new Intent(KindsActivity.this, RectGoodsActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("name", mAdapter.getItem(position-1).getName());
				startActivity(intent);
			}
		});
		
		// Must be assigned before getImgsFromServer runs, because the response callback sends its
		// message to mHandler.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case MSG_CHANGE_PHOTO:
					break;
				// Each response builds a new adapter from the parsed list rather than appending to
				// the existing one.
				case MSG_GETLIST:
					String strResult = (String) msg.obj;
					mList = ParseJsonUtils.parseKindsJson(strResult);
					mAdapter = new KindsAdapter(KindsActivity.this, R.layout.layout_price_kind, mList);
					mListView.setAdapter(mAdapter);
					break;
				}
			}						
		};
		initTitle();
		getImgsFromServer();
	}
	
	/**
	 * BaseActivity's setup hooks are left empty; the views are found inline in onCreate.
	 */
	@Override
	protected void findViewById() {
		
	}

	@Override
	protected void initView() {
		
	}

	private void initTitle() {
		TextView title_text = (TextView) findViewById(R.id.top_text_center);
		title_text.setText("分类浏览");
		
		ImageButton top_back = (ImageButton) findViewById(R.id.top_back);
		top_back.setVisibility(View.VISIBLE);
		top_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});	
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}
	
	public void getImgsFromServer() {
		 if (!TextUtils.isEmpty("test") && !TextUtils.isEmpty("test")) {
			 // The progress HUD covers the screen until the request ends: success dismisses it,
			 // and failure replaces it with an error message.
			 SVProgressHUD.showWithMaskType(this, SVProgressHUD.SVProgressHUDMaskType.GradientCancel);
		        RequestParams params = new RequestParams();
			 String url = "getItemTypeList.ashx?os=android";
			 HttpRestClient.get(url, params, new BaseJsonHttpResponseHandler() {					
				@Override
				public void onSuccess(int statusCode,
						Header[] headers,
						String rawJsonResponse,
						Object response) {
					SVProgressHUD.dismiss(KindsActivity.this);
					Message msg = new Message();
					msg.what = MSG_GETLIST;
					msg.obj = rawJsonResponse;
					mHandler.sendMessage(msg);
				}
				
				@Override
				public void onFailure(int statusCode,
						Header[] headers,
						Throwable throwable,
						String rawJsonData,
						Object errorResponse) {
					SVProgressHUD.showErrorWithStatus(KindsActivity.this, "您的网络不稳定,请检查网络！");
				}
				
				@Override
				protected Object parseResponse(String rawJsonData,
						boolean isFailure) throws Throwable {
					// Returning null makes the response argument of onSuccess null, so only
					// rawJsonResponse carries the data to the handler.
					return null;
				}
			});
		 }
	}	
}
