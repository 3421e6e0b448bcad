/*
 * Lists the delivery addresses held in BaseApplication's shared list and opens ActivityEditAdress
 * to add one. The adapter is bound once in onCreate to mNewAddressItemlist. onResume refills that
 * same list from the shared one, so addresses saved on the edit screen appear when the user
 * returns.
 */
package com.brivarel.duobao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brivarel.bean.NewAddressItem;
import com.brivarel.duobao.BaseApplication;
import com.brivarel.duobao.R;
import com.brivarel.duobao.adapter.AddNewAddressAdapter;
import com.brivarel.duobao.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import me.kapamaxwin.view.KapaXListView;

/**
 * 收货地址
 */
public class ActivityNewAddress extends BaseActivity {

	private KapaXListView mListView;
	private AddNewAddressAdapter mAddNewAddressAdapter = null;
	private TextView mAddress;
	/**
	 * Screen-local list of the shared entries. The adapter is built on this list object, so it
	 * must be changed in place, not reassigned.
	 */
	List<NewAddressItem> mNewAddressItemlist = new ArrayList<NewAddressItem>();

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_address);
		mListView = (KapaXListView) findViewById(R.id.xListView);
		initTitle();
		mAddress = (TextView) findViewById(R.id.tv_address);
		mAddress.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ActivityNewAddress.this,ActivityEditAdress.class); 
				startActivity(intent);
			}
		});
		setAdapter();

	}
	
	private void initTitle() {
		TextView tv_title = (TextView) findViewById(R.id.top_text_center);
		tv_title.setText("收货地址");
		ImageButton top_back = (ImageButton) findViewById(R.id.top_back);
		top_back.setVisibility(View.VISIBLE);
		top_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActivityNewAddress.this.finish();
			}
		});
	}

	/**
	 * Left empty; this screen finds its views and sets itself up in onCreate.
	 */
	@Override
	protected void findViewById() {
		
	}

	@Override
	protected void initView() {
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// rebuild from the shared list so returning here does not duplicate entries
		mNewAddressItemlist.clear();
		// This runs after onCreate's setAdapter, so the adapter is non-null here. The adapter is
		// notified once per copied entry.
		int size = BaseApplication.getInstance().getAddressList().size();
		for (int i = 0; i < size; i++) {
			mNewAddressItemlist.add(BaseApplication.getInstance().getAddressList().get(i));
			mAddNewAddressAdapter.notifyDataSetChanged();
		}
	}

	private void setAdapter() {
		
		mAddNewAddressAdapter = new AddNewAddressAdapter(this, R.layout.layout_ship_address_item,mNewAddressItemlist);
		mListView.setAdapter(mAddNewAddressAdapter);
	}
}
