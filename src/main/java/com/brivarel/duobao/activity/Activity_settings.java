/*
 * Settings screen with rows for common questions, about and logout. Logout overwrites the stored
 * "userid" and "nick" preferences with empty strings, then returns to HomeActivity. Other stored
 * keys, such as "mobile", are left as they are. The question and about rows each open their own
 * screen on top of this one.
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
 * 设置
 */
public class Activity_settings extends BaseActivity {

	
	private RelativeLayout qa;
	private RelativeLayout about;
	private RelativeLayout layout_address;
	private TextView tv_nickname;
	private TextView tv_mobile;
	private RelativeLayout logout;
	
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		
		qa = (RelativeLayout) findViewById(R.id.qa);
		qa.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intenta = new Intent(Activity_settings.this,CommonQuestionActivity.class);
				startActivity(intenta);
			}
		});
		logout = (RelativeLayout) findViewById(R.id.logout);
		logout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Each call commits synchronously, so both keys are already empty when
				// startActivity runs, and any screen reading them afterwards gets "".
				BaseApplication.getInstance().sharedPreferenceCommit("userid", "");
				BaseApplication.getInstance().sharedPreferenceCommit("nick", "");
				Intent intent = new Intent(Activity_settings.this, HomeActivity.class); 
				// CLEAR_TOP with SINGLE_TOP brings back the HomeActivity below and closes the
				// logged-in screens above it.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP); 
				startActivity(intent); 
			}
		});
		about = (RelativeLayout) findViewById(R.id.about);
		about.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Activity_settings.this,AboutUs.class);
				startActivity(intent);
			}
		});
		// The back button only finishes this screen and leaves the stored login values untouched,
		// unlike the logout row.
		initTitle();
	}

	/**
	 * Left empty; the rows are looked up directly in onCreate.
	 */
	@Override
	protected void findViewById() {
		
	}

	@Override
	protected void initView() {
		
	}
	
	private void initTitle() {
		TextView tv_title = (TextView) findViewById(R.id.top_text_center);
		tv_title.setText("设置");
		ImageButton top_back = (ImageButton) findViewById(R.id.top_back);
		top_back.setVisibility(View.VISIBLE);
		top_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Activity_settings.this.finish();
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
