/*
 * Logs a user in by phone number and SMS code. Typing a number enables the code button, which
 * starts a countdown on its label and asks the server to send a code; the submit button sends the
 * number and code to the login endpoint. The login response is posted to mHandler, parsed into a
 * LoginInfo and saved to shared preferences. The screen then goes on to PayActivity when it was
 * opened with the "frompay" extra, or to HomeActivity otherwise, and finishes.
 */
package com.brivarel.duobao.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlador.easytools.dialog.bigkoo.SVProgressHUD;
import com.brivarel.AsyncHttpClient.HttpRestClient;
import com.brivarel.bean.LoginInfo;
import com.brivarel.duobao.BaseApplication;
import com.brivarel.duobao.R;
import com.brivarel.duobao.utils.ParseJsonUtils;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class LoginActivity extends Activity {
	private EditText numberText;// 电话号码
	private EditText contentText; // 验证码信息
	private Button button; // 登陆按钮
	private TextView click_login;
	private Button yanzheng; // 获取验证码
	/**
	 * Holds the "frompay" intent extra; it is null when the extra is absent, which the handler
	 * treats as a normal login.
	 */
	private String frompay;
	private LoginInfo mLoginInfo;

	private TextView protocol_login; // 用户协议

	/**
	 * Message codes for mHandler: sendPhoneNumToServer posts MSG_GETLIST_IMGS and loginToServer
	 * posts MSG_LOGIN_IMGS.
	 */
	private static final int MSG_CHANGE_PHOTO = 3;
	private static final int MSG_GETLIST_IMGS = 4;
	private static final int MSG_LOGIN_IMGS = 5;
	protected Handler mHandler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sms);
		frompay = getIntent().getStringExtra("frompay");
		initTitle();
		
		click_login = (TextView) findViewById(R.id.click_login);
		// Both links open the same user protocol page in CommonWapActivity, with the title text
		// "用户协议".
		click_login.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this, CommonWapActivity.class);
				intent.putExtra("link","http://app.example/html/user_protocol.htm");
				intent.putExtra("imgtext","用户协议");
				startActivity(intent);
			}
		});
		
		protocol_login = (TextView) findViewById(R.id.protocol_login);
		protocol_login.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this, CommonWapActivity.class);
				intent.putExtra("link","http://app.example/html/user_protocol.htm");
				intent.putExtra("imgtext","用户协议");
				startActivity(intent);
			}
		});

		numberText = (EditText) findViewById(R.id.phone);
		contentText = (EditText) findViewById(R.id.edcode);
		numberText.addTextChangedListener(new EditChangedListener());

		yanzheng = (Button) findViewById(R.id.btnsms);
		// The code request button starts disabled. EditChangedListener enables it only while the
		// phone field (numberText) is non-empty.
		yanzheng.setEnabled(false);
		yanzheng.setOnClickListener(new ButtonClickListener());

		button = (Button) findViewById(R.id.submit);
		button.setOnClickListener(new ButtonClickListenerLogin());
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Parses the raw JSON from loginToServer's success callback; the handler was
				// created on the main thread, so it can start activities and show toasts here.
				case MSG_LOGIN_IMGS:
					String strResult = (String) msg.obj;
					LoginInfo mLoginInfo = ParseJsonUtils.parseLoginInfoJson(strResult);
					// The login state (userid, nick, token, mobile) is saved whatever the flag says;
					// only the navigation below depends on the flag being "1".
					BaseApplication.getInstance().sharedPreferenceCommit("userid", mLoginInfo.getUserid());
					BaseApplication.getInstance().sharedPreferenceCommit("nick", mLoginInfo.getUsernick());
					BaseApplication.getInstance().sharedPreferenceCommit("token", mLoginInfo.getToken());					
					BaseApplication.getInstance().sharedPreferenceCommit("mobile", mLoginInfo.getMobile());
					// A null flag counts as failure, as does any value other than "1".
					if((mLoginInfo.getFlag() != null) && mLoginInfo.getFlag().equals("1"))
					{
						//成功
						if("frompay".equals(frompay))
						{
							// Reached only when the screen was opened with "frompay";
							// "frompay".equals(frompay) is null-safe, so a missing extra takes the
							// HomeActivity branch. The pay screen gets the cart total as a string
							// in "total_money".
							Intent intent = new Intent(LoginActivity.this, PayActivity.class);
							intent.putExtra("total_money",CartActivity.getG_total_money() + "");
							startActivity(intent);
							finish();
						}
						else
						{
							Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
							startActivity(intent);
							finish();						
						}
					}
					else
					{
						//失败
						Toast.makeText(LoginActivity.this, "登录失败", 1000).show();
					}
					break;
				}
			}						
		};		
	}

	private void initTitle() {
		TextView title_text = (TextView) findViewById(R.id.top_text_center);
		title_text.setText("一键登录");
	}

	private final class ButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Requests a code for the number exactly as typed, with no format check here.
			LoginActivity.this.handler.postDelayed(runnable, 1000);// 一秒后开始倒计时
			String number = numberText.getText().toString();

			sendPhoneNumToServer(number);
		}

	}
	
	private final class ButtonClickListenerLogin implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Submit starts the same countdown runnable as the code button before sending the
			// number and code.
			LoginActivity.this.handler.postDelayed(runnable, 1000);// 一秒后开始倒计时
			String number = numberText.getText().toString();
			String content = contentText.getText().toString();

			loginToServer(number, content);
		}

	}

	/**
	 * Drives the countdown and is separate from mHandler, which handles server responses; recLen
	 * is the seconds left, starting at 60.
	 */
	private Handler handler = new Handler();
	int recLen = 60;
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Each tick lowers recLen by one and shows it, then reschedules itself a second later
			// while recLen is above 0: from 60 the label goes (59秒), (58秒) and so on, and after
			// the 60th tick it shows (0秒) and stops.
			recLen--;
			yanzheng.setText("(" + recLen + "秒" + ")");
			if (recLen <= 0) {
				yanzheng.setText("(0秒)");
			} else
				handler.postDelayed(this, 1000);
		}
	};

	/**
	 * All three callbacks apply the same rule; beforeTextChanged sees the old text, so the state
	 * left after an edit comes from afterTextChanged. Deleting the last digit, for example, first
	 * enables the button (old length 1), then disables it (new length 0).
	 */
	class EditChangedListener implements TextWatcher {
		private CharSequence temp;// 监听前的文本
		private int editStart;// 光标开始位置
		private int editEnd;// 光标结束位置
		private final int charMaxNum = 10;// 最大输入长度

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			int length = s.length(); // 得到字符串长度
			if (length > 0) {
				yanzheng.setEnabled(true);
			} else {
				yanzheng.setEnabled(false);
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			int length = s.length(); // 得到字符串长度
			if (length > 0) {
				yanzheng.setEnabled(true);
			} else {
				yanzheng.setEnabled(false);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			int length = s.length(); // 得到字符串长度
			if (length > 0) {
				yanzheng.setEnabled(true);
			} else {
				yanzheng.setEnabled(false);
			}
		}
	};

	public void sendPhoneNumToServer(final String num) {
		if (!TextUtils.isEmpty("test") && !TextUtils.isEmpty("test")) {
			SVProgressHUD.showWithMaskType(this,
					SVProgressHUD.SVProgressHUDMaskType.GradientCancel);
			RequestParams params = new RequestParams();
			// Uri.encode percent-encodes the number, so a leading + becomes %2B instead of being
			// read as a space in the query.
			String url = "sendMobileCode.ashx?mobile=" + Uri.encode(num) + "&os=android";
			HttpRestClient.get(url, params, new BaseJsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String rawJsonResponse, Object response) {
					SVProgressHUD.dismiss(LoginActivity.this);
					Message msg = new Message();
					msg.what = MSG_GETLIST_IMGS;
					msg.obj = rawJsonResponse;
					mHandler.sendMessage(msg);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, String rawJsonData,
						Object errorResponse) {
					SVProgressHUD.showErrorWithStatus(LoginActivity.this,
							"您的网络不稳定,请检查网络！");
				}

				@Override
				protected Object parseResponse(String rawJsonData,
						boolean isFailure) throws Throwable {
					return null;
				}
			});
		}
	}
	
	public void loginToServer(final String num,String content) {
		// Does nothing, and shows no message, when either field is empty.
		if (!TextUtils.isEmpty(num) && !TextUtils.isEmpty(content)) {
			final ProgressDialog pd = new ProgressDialog(this);
			pd.setMessage("连接服务器...");
			pd.show();		
			
			RequestParams params = new RequestParams();
			// Both values are encoded the same way as in sendPhoneNumToServer before they go into
			// the query string.
			String url = "login.ashx?mobile=" + Uri.encode(num) + "&code=" + Uri.encode(content) + "&os=android";
			HttpRestClient.get(url, params, new BaseJsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String rawJsonResponse, Object response) {
					// The dialog is dismissed on both outcomes; only success posts to mHandler,
					// while failure just shows a toast and leaves the user on this screen.
					pd.dismiss();
					Message msg = new Message();
					msg.what = MSG_LOGIN_IMGS;
					msg.obj = rawJsonResponse;
					mHandler.sendMessage(msg);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, String rawJsonData,
						Object errorResponse) {
					pd.dismiss();
					Toast.makeText(LoginActivity.this, "您的网络不稳定,请检查网络！", Toast.LENGTH_SHORT).show();
				}

				@Override
				protected Object parseResponse(String rawJsonData,
						boolean isFailure) throws Throwable {
					return null;
				}
			});
		}
	}	
}
