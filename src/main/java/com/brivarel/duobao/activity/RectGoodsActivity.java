/*
 * Loads one kind's goods in a single request made from onCreate. The success callback posts the
 * raw reply to mHandler as MSG_GETLIST, and the handler parses it and sets a fresh
 * RectGoodsAdapter on the list. The typeid is read before the request because the URL needs it.
 */
package com.brivarel.duobao.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlador.easytools.dialog.bigkoo.SVProgressHUD;
import com.brivarel.AsyncHttpClient.HttpRestClient;
import com.brivarel.duobao.R;
import com.brivarel.duobao.adapter.RectGoodsAdapter;
import com.brivarel.duobao.ui.base.BaseActivity;
import com.brivarel.duobao.utils.ParseJsonUtils;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * The goods of one kind (extras "id", the typeid, and "name", the title), e.g. the ten-yuan zone.
 * A card opens the goods' detail; its button adds the goods to the cart (RectGoodsAdapter).
 */
public class RectGoodsActivity extends BaseActivity {
	private ListView mListView;
	private String mTypeId;

	private static final int MSG_GETLIST = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rect_goods);
		// Null if the extra is missing; it is then sent as the text "null" in the query.
		mTypeId = getIntent().getStringExtra("id");
		// The no-argument findViewById sets mListView before the handler exists and before the
		// request is sent, so a reply always has a list to fill.
		findViewById();
		initView();
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == MSG_GETLIST) {
					// Each reply builds a new adapter, replacing the list contents rather than
					// adding to them.
					mListView.setAdapter(new RectGoodsAdapter(RectGoodsActivity.this, R.layout.layout_rect_goods_item,
							ParseJsonUtils.parseRectGoodsJson((String) msg.obj)));
				}
			}
		};
		getGoodsFromServer();
	}

	@Override
	protected void findViewById() {
		mListView = (ListView) findViewById(R.id.rect_goods_list);
	}

	@Override
	protected void initView() {
		TextView title_text = (TextView) findViewById(R.id.top_text_center);
		title_text.setText(getIntent().getStringExtra("name"));

		ImageButton top_back = (ImageButton) findViewById(R.id.top_back);
		top_back.setVisibility(View.VISIBLE);
		top_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void getGoodsFromServer() {
		SVProgressHUD.showWithMaskType(this, SVProgressHUD.SVProgressHUDMaskType.GradientCancel);
		HttpRestClient.get("getItemListByType.ashx?typeid=" + mTypeId + "&os=android", new RequestParams(), new BaseJsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
				SVProgressHUD.dismiss(RectGoodsActivity.this);
				Message msg = new Message();
				msg.what = MSG_GETLIST;
				msg.obj = rawJsonResponse;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
				// On failure no message is sent, so the list keeps whatever it showed, which is
				// empty on first load.
				SVProgressHUD.showErrorWithStatus(RectGoodsActivity.this, "您的网络不稳定,请检查网络！");
			}

			@Override
			protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
				// Returning null leaves the parsed response unused; only rawJsonResponse reaches
				// the handler.
				return null;
			}
		});
	}
}
