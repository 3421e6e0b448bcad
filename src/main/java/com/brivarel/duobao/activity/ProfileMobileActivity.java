/*
 * Chooses one preference key from the intent extra, fills the edit box with its stored value, and
 * on save writes the box's text back under that same key before closing.
 */
package com.brivarel.duobao.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brivarel.duobao.BaseApplication;
import com.brivarel.duobao.R;

/**
 * Edits one line of the profile: the nickname (extra "mobile" = "0") or the mobile number ("1").
 * 保存 keeps it in the preference Activity_profile shows ("nick" or "mobile") and goes back.
 */
public class ProfileMobileActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_mobile);
		// Any value but "1", including a missing extra, selects the nickname.
		boolean isMobile = "1".equals(getIntent().getStringExtra("mobile"));
		final String key = isMobile ? "mobile" : "nick";
		final EditText edit = (EditText) findViewById(R.id.profile_edit);
		edit.setText(BaseApplication.getInstance().sharedPreferenceGet(key));
		edit.setHint(isMobile ? "请输入手机号码" : "请输入昵称");
		if (isMobile) {
			// Only the mobile case gets a phone keypad; the nickname keeps the layout's input
			// type.
			edit.setInputType(InputType.TYPE_CLASS_PHONE);
		}
		findViewById(R.id.profile_save).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Saves the text as typed, with no trimming or length check, so an empty box
				// stores an empty string.
				BaseApplication.getInstance().sharedPreferenceCommit(key, edit.getText().toString());
				finish();
			}
		});

		((TextView) findViewById(R.id.top_text_center)).setText(isMobile ? "修改手机" : "修改昵称");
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
