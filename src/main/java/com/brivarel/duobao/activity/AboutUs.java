/*
 * Static "about" screen: it shows the activity_about_us layout and sets the top bar's title and
 * back button, which finishes the activity.
 */
package com.brivarel.duobao.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brivarel.duobao.R;

/**
 * 关于夺宝
 */
public class AboutUs extends Activity {

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		initTitle();
	}
	
	/**
	 * Same top-bar setup as the other screens: title text and a visible back button that closes
	 * only this activity.
	 */
	private void initTitle() {
		TextView tv_title = (TextView) findViewById(R.id.top_text_center);
		tv_title.setText("关于夺宝");
		ImageButton top_back = (ImageButton) findViewById(R.id.top_back);
		top_back.setVisibility(View.VISIBLE);
		top_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AboutUs.this.finish();
			}
		});
	}

	@Override
	protected void onDestroy () {
		super.onDestroy();
	}
}
