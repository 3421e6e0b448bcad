/*
 * Profile screen with rows for mobile, nickname and delivery addresses. The mobile and nickname
 * rows both open ProfileMobileActivity and use the "mobile" extra to tell it which field to edit.
 * The address row opens ActivityNewAddress. onResume reloads the nickname and mobile from
 * BaseApplication's shared preferences, so a value changed on a child screen shows when the user
 * comes back.
 */
package com.brivarel.duobao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivarel.duobao.BaseApplication;
import com.brivarel.duobao.R;
import com.brivarel.duobao.ui.base.BaseActivity;

/**
 * 个人资料
 */
public class Activity_profile extends BaseActivity {


	private TextView tv_nickname;
	private TextView tv_mobile;
	private RelativeLayout layout_mobile;
	private RelativeLayout layout_nickname;
	private RelativeLayout layout_address;
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);
		
		layout_mobile = (RelativeLayout) findViewById(R.id.layout_mobile);
		layout_mobile.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Activity_profile.this,ProfileMobileActivity.class);
				// "1" selects the mobile field; the nickname row below passes "0" to the same
				// screen.
				intent.putExtra("mobile", "1");
				startActivity(intent);
			}
		});
		
		layout_nickname = (RelativeLayout) findViewById(R.id.layout_nickname);
		layout_nickname.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Activity_profile.this,ProfileMobileActivity.class);
				intent.putExtra("mobile", "0");
				startActivity(intent);
			}
		});
		
		layout_address = (RelativeLayout) findViewById(R.id.layout_address);
		layout_address.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Activity_profile.this,ActivityNewAddress.class);
				startActivity(intent);
			}
		});
		
		// These must be bound here in onCreate, because onResume runs after it and writes into
		// these views.
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		tv_mobile = (TextView) findViewById(R.id.tv_mobile);
		initTitle();
	}

	/**
	 * Left empty; view lookups happen directly in onCreate.
	 */
	@Override
	protected void findViewById() {
		
	}

	@Override
	protected void initView() {
		
	}
	
	private void initTitle() {
		TextView tv_title = (TextView) findViewById(R.id.top_text_center);
		tv_title.setText("个人资料");
		ImageButton top_back = (ImageButton) findViewById(R.id.top_back);
		top_back.setVisibility(View.VISIBLE);
		top_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Activity_profile.this.finish();
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// An unset key reads as "", which leaves the view blank instead of failing.
		String nick = BaseApplication.getInstance().sharedPreferenceGet("nick");
		tv_nickname.setText(nick);
		String mobile = BaseApplication.getInstance().sharedPreferenceGet("mobile");
		tv_mobile.setText(mobile);
	}
}
