/*
 * Builds the share screen from intent extras alone. Each extra fills one labelled text, the image
 * extra is loaded by ImageLoader, and the top bar's back button closes the screen. A missing extra
 * shows as null after its label, because getStringExtra returns null and string concatenation
 * prints it.
 */
package com.brivarel.duobao.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivarel.duobao.R;
import com.brivarel.duobao.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 晒单: the prize to share, from the extras of the prize list (title, imgurl, period, lucknumber,
 * luckuserbuynum, lucktime).
 */
public class ActivityAddShare extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_share);
		Intent intent = getIntent();
		((TextView) findViewById(R.id.name)).setText(intent.getStringExtra("title"));
		((TextView) findViewById(R.id.qihao)).setText("期号：" + intent.getStringExtra("period"));
		((TextView) findViewById(R.id.luckcode)).setText("幸运号码：" + intent.getStringExtra("lucknumber"));
		((TextView) findViewById(R.id.joinnum)).setText("本期参与：" + intent.getStringExtra("luckuserbuynum") + "人次");
		((TextView) findViewById(R.id.result_time)).setText("揭晓时间：" + intent.getStringExtra("lucktime"));
		ImageLoader.getInstance().displayImage(intent.getStringExtra("imgurl"), (ImageView) findViewById(R.id.one_image),
				ImageOptions.getOptions());

		((TextView) findViewById(R.id.top_text_center)).setText("晒单");
		// The shared top bar's back button is made visible here, and it finishes this activity to
		// return to the screen that started it.
		ImageButton top_back = (ImageButton) findViewById(R.id.top_back);
		top_back.setVisibility(View.VISIBLE);
		top_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
