/*
 * Shows a personal-center screen that switches between an SMS login form and a signed-in menu,
 * depending on whether a nickname is stored in the application preferences. Logging in takes two
 * requests. The code button sends the phone number and starts a 120-second countdown driven by a
 * Runnable on a plain Handler. The login button then sends the number and code, and each network
 * reply is posted as a Message to mHandler, whose login case saves the user fields and swaps the
 * layouts. Changing the avatar chains activity results: a camera or gallery pick leads to the
 * system crop screen, whose returned bitmap is written over cameraFile and uploaded with the
 * stored userid and token, so change_headurl must run before either picker.
 */
package com.brivarel.duobao.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.demo.ui.activity.DuoBaoGettedWinnerRecordsActivity;
import cn.bingoogolapple.refreshlayout.demo.ui.activity.DuoBaoRecordsActivity;

import com.lanlador.easytools.dialog.bigkoo.SVProgressHUD;
import com.brivarel.AsyncHttpClient.HttpRestClient;
import com.brivarel.bean.LoginInfo;
import com.brivarel.duobao.BaseApplication;
import com.brivarel.duobao.R;
import com.brivarel.duobao.ui.base.BaseActivity;
import com.brivarel.duobao.utils.CommonTools;
import com.brivarel.duobao.utils.CommonUtils;
import com.brivarel.duobao.utils.ParseJsonUtils;
import com.brivarel.duobao.widgets.CustomScrollView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.Header;

public class PersonalActivity extends BaseActivity {
	private ImageView mBackgroundImageView = null;
	private Button mLoginButton = null;
	private CustomScrollView mScrollView = null;

	private LinearLayout layout_login; // 登录框
	private RelativeLayout layout_new_user; // 新个人中心

	protected Handler mHandler = null;

	private LoginInfo mLoginInfo;
	private BaseJsonHttpResponseHandler responseHandler;

	private RelativeLayout user_layout_1;
	private RelativeLayout user_layout_charge;
	private RelativeLayout user_layout_share;
	private RelativeLayout user_layout_share1; // 已获得商品
	private RelativeLayout user_layout_setting;
	private ImageView user_avatar;
	private TextView user_nickname;

	private String frompay;
	
	private TextView click_login;
	private TextView protocol_login;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine);

		// A user counts as logged in only when a non-empty "nick" is stored, so both null and ""
		// show the login form.
		boolean islogin = true;
		String nick = BaseApplication.getInstance().sharedPreferenceGet("nick");
		if (nick == null || nick.equals("")) {
			islogin = false;
		}

		layout_login = (LinearLayout) findViewById(R.id.layout_login);
		layout_new_user = (RelativeLayout) findViewById(R.id.layout_new_user);

		// Exactly one of the two layouts is visible, and initTitle is passed that one so its own
		// title view is the one that gets set.
		if (!islogin) {
			layout_login.setVisibility(View.VISIBLE);
			layout_new_user.setVisibility(View.GONE);

			initTitle(layout_login);

		} else {
			layout_login.setVisibility(View.GONE);
			layout_new_user.setVisibility(View.VISIBLE);

			initTitle(layout_new_user);
		}

		// 设置头像与昵称
		user_avatar = (ImageView) findViewById(R.id.user_avatar);
		// Tapping the avatar opens the camera-or-gallery chooser in change_headurl, which also
		// prepares cameraFile for the later activity results.
		user_avatar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				change_headurl();
			}
		});
		user_nickname = (TextView) findViewById(R.id.user_nickname);
		user_nickname.setText(nick);

		// Each menu row opens another screen with no extras, so those screens must get their data
		// elsewhere, for example from the stored preferences.
		user_layout_1 = (RelativeLayout) findViewById(R.id.user_layout_1);
		user_layout_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intenta = new Intent(PersonalActivity.this,
						Activity_profile.class);
				startActivity(intenta);
			}
		});

		user_layout_charge = (RelativeLayout) findViewById(R.id.user_layout_charge);
		user_layout_charge.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intenta = new Intent(PersonalActivity.this,
						MyShaiDanActivity.class);
				startActivity(intenta);
			}
		});

		user_layout_share = (RelativeLayout) findViewById(R.id.user_layout_share);
		user_layout_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intenta = new Intent(PersonalActivity.this,
						DuoBaoRecordsActivity.class);

				startActivity(intenta);
			}
		});

		user_layout_share1 = (RelativeLayout) findViewById(R.id.user_layout_share1);
		user_layout_share1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intenta = new Intent(PersonalActivity.this,
						DuoBaoGettedWinnerRecordsActivity.class);

				startActivity(intenta);
			}
		});

		user_layout_setting = (RelativeLayout) findViewById(R.id.user_layout_setting);
		user_layout_setting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intenta = new Intent(PersonalActivity.this,
						Activity_settings.class);
				startActivity(intenta);
			}
		});

		// Read once here, and checked by the login handler for the exact value "frompay" to decide
		// whether a successful login continues straight to payment.
		frompay = getIntent().getStringExtra("frompay");

		click_login = (TextView) findViewById(R.id.click_login);
		// click_login and protocol_login open the same agreement page in CommonWapActivity,
		// passing the page address in "link" and a title in "imgtext".
		click_login.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(PersonalActivity.this,
						CommonWapActivity.class);
				intent.putExtra("link",
						"http://app.example/html/user_protocol.htm");
				intent.putExtra("imgtext", "用户协议");
				startActivity(intent);
			}
		});
		
		protocol_login = (TextView) findViewById(R.id.protocol_login);
		protocol_login.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(PersonalActivity.this,
						CommonWapActivity.class);
				intent.putExtra("link",
						"http://app.example/html/user_protocol.htm");
				intent.putExtra("imgtext", "用户协议");
				startActivity(intent);
			}
		});
		
		// 电话
		numberText = (EditText) findViewById(R.id.phone);
		// The code button and the login button start disabled. The mobile watcher enables the code
		// button at 11 characters, and the code watcher enables the login button only after a code
		// has been requested.
		numberText.addTextChangedListener(new EditChangedListenerMobileNumber());
		// 验证码
		contentText = (EditText) findViewById(R.id.edcode);
		contentText.addTextChangedListener(new EditChangedListener());
		// 获取验证码按钮
		mYanZhengMa = (Button) findViewById(R.id.btnsms);
		mYanZhengMa.setOnClickListener(new ButtonClickListener());
		mYanZhengMa.setEnabled(false);
		// 登陆按钮
		mDengLu = (Button) findViewById(R.id.submit);
		mDengLu.setEnabled(false);
		mDengLu.setOnClickListener(new ButtonClickListenerLogin());

		// Created inside onCreate without a Looper argument, so it is bound to the main thread and
		// handleMessage may update views; the network callbacks reach the UI by posting to it.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
			
				// The user id, nickname, token and mobile are written to preferences on every login
				// reply, before the flag is checked.
				case MSG_LOGIN_IMGS:
					// This local mLoginInfo shadows the field of the same name, so parsing a login
					// reply leaves the field untouched.
					String strResult = (String) msg.obj;
					LoginInfo mLoginInfo = ParseJsonUtils.parseLoginInfoJson(strResult);

					BaseApplication.getInstance().sharedPreferenceCommit(
							"userid", mLoginInfo.getUserid());
					BaseApplication.getInstance().sharedPreferenceCommit(
							"nick", mLoginInfo.getUsernick());
					BaseApplication.getInstance().sharedPreferenceCommit(
							"token", mLoginInfo.getToken());
					BaseApplication.getInstance().sharedPreferenceCommit(
							"mobile", mLoginInfo.getMobile());

					// Only a flag of exactly "1" counts as success. A null or any other flag shows
					// the server's msg text as an error and leaves the login form visible.
					if (mLoginInfo.getFlag() != null
							&& mLoginInfo.getFlag().equals("1")) {

						user_nickname.setText(mLoginInfo.getUsernick());
						layout_login.setVisibility(View.GONE);
						layout_new_user.setVisibility(View.VISIBLE);
						
						initTitle(layout_new_user);
						
						// When the screen was opened with frompay set to "frompay", a successful
						// login goes to PayActivity with the cart total converted to a string, and
						// finish() removes this screen from the back stack.
						if (frompay != null && frompay.equals("frompay")) {
							Intent intent = new Intent(PersonalActivity.this,
									PayActivity.class);
							intent.putExtra("total_money",
									CartActivity.getG_total_money() + "");
							startActivity(intent);

							finish();
						}
					} else {
						SVProgressHUD.showErrorWithStatus(PersonalActivity.this, mLoginInfo.getMsg());
					}
					break;
				}
			}
		};

		responseHandler = new BaseJsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String rawJsonResponse, Object response) {
				if (CommonUtils.isNullOrEmpty(rawJsonResponse)) {
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, String rawJsonData, Object errorResponse) {
			}

			@Override
			protected Object parseResponse(String rawJsonData, boolean isFailure)
					throws Throwable {
				return null;
			}
		};

	}

	/**
	 * These are the what values put on messages to mHandler. Its switch has a case only for
	 * MSG_LOGIN_IMGS, so messages with other codes reach handleMessage and have no further effect.
	 */
	private static final int MSG_CHANGE_PHOTO = 3;
	private static final int MSG_GETLIST_IMGS = 4;
	private static final int MSG_LOGIN_IMGS = 5;

	@Override
	protected void findViewById() {
		// Fills the fields that initView relies on; if initView ran first, mScrollView would still
		// be null.
		mBackgroundImageView = (ImageView) findViewById(R.id.personal_background_image);
		mLoginButton = (Button) findViewById(R.id.personal_login_button);
		mScrollView = (CustomScrollView) findViewById(R.id.personal_scrollView);
	}

	@Override
	protected void initView() {
		mScrollView.setImageView(mBackgroundImageView);
		mLoginButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonTools.showShortToast(PersonalActivity.this,"稍后开放");
			}
		});
	}

	private void initTitle(View v) {
		// Searches only inside the given layout, because both layouts carry a view with the id
		// top_text_center.
		TextView titleText = (TextView) v.findViewById(R.id.top_text_center);
		titleText.setText("个人中心");
	}

	public void sendPhoneNumToServer(String num) {
		if (!TextUtils.isEmpty("test") && !TextUtils.isEmpty("test")) {
			// The progress overlay is shown before the request. It is dismissed on success and
			// replaced by an error status on failure.
			SVProgressHUD.showWithMaskType(PersonalActivity.this, SVProgressHUD.SVProgressHUDMaskType.GradientCancel);
			RequestParams params = new RequestParams();
			// Uri.encode percent-escapes the number, so "+86 1380" becomes "%2B86%201380". params
			// stays empty because every argument travels in the query string.
			HttpRestClient.get("sendMobileCode.ashx?mobile=" + Uri.encode(num) + "&os=android",
					params, new BaseJsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String rawJsonResponse, Object response) {
							
							SVProgressHUD.dismiss(PersonalActivity.this);
							
							// parseResponse returns null, so the callback's response argument is
							// always null and the raw JSON string is what gets forwarded.
							Message msg = new Message();
							msg.what = MSG_GETLIST_IMGS;
							msg.obj = rawJsonResponse;
							mHandler.sendMessage(msg);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, String rawJsonData,
								Object errorResponse) {
							SVProgressHUD.showErrorWithStatus(PersonalActivity.this, "您的网络不稳定,请检查网络！");
						}

						@Override
						protected Object parseResponse(String rawJsonData,
								boolean isFailure) throws Throwable {
							return null;
						}
					});
		}
	}

	public void loginToServer(String num, String content) {
		// If either field is empty, nothing is sent and no message is shown.
		if (!TextUtils.isEmpty(num) && !TextUtils.isEmpty(content)) {
			SVProgressHUD.showWithMaskType(PersonalActivity.this, SVProgressHUD.SVProgressHUDMaskType.GradientCancel);
			RequestParams params = new RequestParams();
			HttpRestClient.get("login.ashx?mobile=" + Uri.encode(num) + "&code=" + Uri.encode(content) + "&os=android",
					params, new BaseJsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String rawJsonResponse, Object response) {
							
							SVProgressHUD.dismiss(PersonalActivity.this);

							// The raw body goes to mHandler as MSG_LOGIN_IMGS, where it is parsed
							// and stored on the main thread.
							Message msg = new Message();
							msg.what = MSG_LOGIN_IMGS;
							msg.obj = rawJsonResponse;
							mHandler.sendMessage(msg);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, String rawJsonData,
								Object errorResponse) {
							SVProgressHUD.showErrorWithStatus(PersonalActivity.this, "您的网络不稳定,请检查网络！");
						}

						@Override
						protected Object parseResponse(String rawJsonData,
								boolean isFailure) throws Throwable {
							return null;
						}
					});
		}
	}

	/**
	 * Clicks during a running countdown are ignored: the button stays enabled, and only
	 * isCountDowning blocks a second request.
	 */
	private final class ButtonClickListener implements View.OnClickListener {
		public void onClick(View v) {
			String number = numberText.getText().toString();
			if (!isCountDowning) {
				// getText().toString() returns the typed text, so any input shorter than 11
				// characters only shows the phone-number prompt.
				if (number == null || number.length() < 11) {
					showInfoWithStatus();
				} else {
					// Resets the countdown to 120 and schedules the first tick one second later.
					// Setting isStartGetCode lets the code watcher enable the login button from
					// now on.
					recLen = 120;

					isStartGetCode = true;
					handler.postDelayed(runnable, 1000);
					isCountDowning = true;

					// The countdown is already running when the request goes out, so it continues
					// even if the request fails.
					sendPhoneNumToServer(number);
				}
			}
		}
	}

	private final class ButtonClickListenerLogin implements View.OnClickListener {
		public void onClick(View v) {
			String number = numberText.getText().toString();
			String content = contentText.getText().toString();
			loginToServer(number, content);
		}
	}

	/**
	 * recLen holds the seconds left, decremented by runnable. handler is a separate Handler used
	 * only to schedule the countdown ticks.
	 */
	int recLen = 120;
	private Handler handler = new Handler();
	private EditText numberText;
	private EditText contentText;
	private Button mYanZhengMa;
	private Button mDengLu;
	private final int IMAGE_OPEN = 1;

	public void showInfoWithStatus() {
		SVProgressHUD.showInfoWithStatus(this, "请输入手机号码", SVProgressHUD.SVProgressHUDMaskType.None);
	}

	class EditChangedListener implements TextWatcher {

		private final int charMaxNum = 10;// 最多个数
		private CharSequence temp;
		private int editStart;
		private int editEnd;

		EditChangedListener() {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// s is the text before the edit, so the code button follows the previous content. For
			// example, deleting the only digit of "1" still sees length 1 and enables the button.
			// Nothing happens until a code has been requested.
			int length = s.length();
			if (isStartGetCode) {
				if (length > 0) {
					mYanZhengMa.setEnabled(true);
				} else {
					mYanZhengMa.setEnabled(false);
				}

			}

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// After the edit, the login button is enabled when the code has at least one
			// character, but only once a code was requested; before that this watcher leaves the
			// button as it is.
			int length = s.length();
			if (isStartGetCode) {
				if (length > 0) {
					mDengLu.setEnabled(true);
				} else {
					mDengLu.setEnabled(false);
				}
			}
		}
	}

	class EditChangedListenerMobileNumber implements TextWatcher {

		private final int charMaxNum = 10;// 最多个数
		private CharSequence temp;
		private int editStart;
		private int editEnd;

		EditChangedListenerMobileNumber() {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// 输入满11位后启用获取验证码按钮，否则禁用
			if (s.length() >= 11) {
				mYanZhengMa.setEnabled(true);
			} else {
				mYanZhengMa.setEnabled(false);
			}
		}
	}

	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Decrements before displaying, so the first tick shows 119. After 120 ticks recLen
			// reaches 0, the retry text appears, no further tick is scheduled, and clearing
			// isCountDowning lets the next click start again.
			recLen--;
			mYanZhengMa.setText("剩余" + recLen + "秒");
			if (recLen <= 0) {
				mYanZhengMa.setText("点击重新获取");
				isCountDowning = false;
			} else {
				handler.postDelayed(this, 1000);
			}
		}
	};

	/**
	 * isStartGetCode is set by the first code request and never cleared in this class.
	 * isCountDowning stays true from a request until the countdown reaches 0.
	 */
	private boolean isStartGetCode = false;
	private boolean isCountDowning = false;

	public void change_headurl() {

		if (CommonUtils.isExitsSdcard()) {
			// There is no separator after "image". A nick of "amy" with time 12345 gives
			// .../zaina/imageamy12345.jpg, so the file sits directly in the zaina directory.
			cameraFile = new File(Environment.getExternalStorageDirectory() +
					"/zaina/image" +
					BaseApplication.getInstance().sharedPreferenceGet("nick") +
					System.currentTimeMillis() + ".jpg");

			// The name includes the current time, so the file normally does not exist yet; mkdirs
			// creates the zaina directory so the camera and saveJPGE_After can write there.
			if (cameraFile != null && !cameraFile.exists()) {
				cameraFile.getParentFile().mkdirs();
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			String[] strarr = new String[] { "选择拍照", "选择本地相册" };

			// Item index 0 starts the camera, and any other index opens the gallery.
			builder.setItems(strarr, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					if (arg1 == 0) {
						selectPicFromCamera();
					} else {
						selectPicFromLocal();
					}

				}
			});

			builder.show();
		} else {
			// Without external storage no dialog appears and cameraFile keeps its previous value.
			Toast.makeText(this, "SD卡不存在，不能更改头像", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 从相册获取图片，4.4以下与以上使用不同的Intent
	 */
	public void selectPicFromLocal() {
		Intent intent;

		// Both intents use request code 101, which equals USERPIC_REQUEST_CODE_LOCAL_19, so
		// onActivityResult sends the picked image to the crop step.
		if (Build.VERSION.SDK_INT < 19) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
		} else {
			intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, USERPIC_REQUEST_CODE_LOCAL);
	}

	/**
	 * Set only by the IMAGE_OPEN branch of onActivityResult, from the DATA column of the picked
	 * image.
	 */
	private String pathImage;
	/**
	 * Set by change_headurl and used as the camera's output file. Later the cropped bitmap is
	 * written over it and uploaded, for camera and gallery picks alike.
	 */
	private File cameraFile;

	/**
	 * 从手机拍照获取图片
	 */
	public void selectPicFromCamera() {
		// 注意调用的是相机
		startActivityForResult(
				new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
						MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)),
				USERPIC_REQUEST_CODE_CAMERA);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 从选择结果中获取图片路径
		if (resultCode == RESULT_OK && requestCode == IMAGE_OPEN) {
			// Reached only for request code IMAGE_OPEN with RESULT_OK. The query reads the DATA
			// column, which holds a file path, and takes it from the first row.
			Uri uri = data.getData();
			if (!TextUtils.isEmpty(uri.getAuthority())) {
				// 查询选择图片
				Cursor cursor = getContentResolver()
						.query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
				// 没找到选择图片则返回
				if (null == cursor) {
					return;
				}
				// 光标移动至开头 获取图片路径
				cursor.moveToFirst();
				pathImage = cursor.getString(cursor
						.getColumnIndex(MediaStore.Images.Media.DATA));
			}
		} else if (requestCode == USERPIC_REQUEST_CODE_CAMERA) { // 裁剪拍摄的照片
			// The camera branch tests whether the photo file exists rather than checking
			// resultCode, so a cancelled capture leaves no file and nothing is cropped.
			if (cameraFile != null && cameraFile.exists()) {
				cropImageUri(Uri.fromFile(cameraFile), 300, 300,
						USERPIC_REQUEST_CODE_CUT);
				
				
			}

		} else if (requestCode == USERPIC_REQUEST_CODE_LOCAL_19) { // 修改头像
			// Because LOCAL and LOCAL_19 are both 101, every gallery result lands here, and the
			// picked uri is sent to be cropped to 300x300.
			if (data != null) {
				Uri selectedImage = data.getData();
				if (selectedImage != null) {
					cropImageUri(data.getData(), 300, 300,
							USERPIC_REQUEST_CODE_CUT);
				}
			}
		} else if (requestCode == USERPIC_REQUEST_CODE_CUT) {
			if (data != null) {
				// The bitmap arrives in the "data" extra because cropImageUri requests
				// return-data.
				Bitmap bitmap = data.getParcelableExtra("data");

				user_avatar.setImageBitmap(bitmap);

				if (cameraFile != null) {
					// Overwrites cameraFile with the cropped bitmap, so the same path serves both
					// camera and gallery picks.
					File file = saveJPGE_After(bitmap, cameraFile);
					RequestParams params = new RequestParams();
					// The exists check is needed because saveJPGE_After returns the file even when
					// writing failed.
					if (file.exists()) {
						try {

							// 提交服务器头像
							BaseApplication.getInstance().sharedPreferenceCommit(
									"headurl", file.toString());

							String userid = BaseApplication.getInstance()
									.sharedPreferenceGet("userid");
							String token = BaseApplication.getInstance()
									.sharedPreferenceGet("token");

							// Passing a File to params.put declares FileNotFoundException, which
							// the catch below handles.
							params.put("userpic", file, "image/jpeg");
							params.add("userid", userid);
							params.add("token", token);

							HttpRestClient.post("uploadHead.ashx?os=android", params,
									new AsyncHttpResponseHandler() {

										// A successful upload is not checked further; only a
										// failure produces a toast.
										@Override
										public void onSuccess(int statusCode,
												Header[] headers, byte[] responseBody) {
										}

										@Override
										public void onFailure(int statusCode,
												Header[] headers, byte[] responseBody,
												Throwable error) {
											Toast.makeText(PersonalActivity.this, "头像上传失败,请检查网络！",
													Toast.LENGTH_SHORT).show();
										}
									});
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					} else {
						Toast.makeText(this, "无法获取图片，请检查SD卡是否存在",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}

	/**
	 * 启动系统的裁剪功能
	 */
	private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
		// Requests a 1:1 crop scaled to outputX by outputY, 300 by 300 from both callers. With
		// return-data set, the bitmap comes back in the result Intent rather than in a file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);

		intent.putExtra("return-data", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, requestCode);
	}

	/**
	 * LOCAL and LOCAL_19 share the value 101, so onActivityResult cannot tell them apart and the
	 * LOCAL_19 branch handles both. CAMERA is 102 and CUT is 103.
	 */
	public final static int USERPIC_REQUEST_CODE_LOCAL = 101;
	public final static int USERPIC_REQUEST_CODE_LOCAL_19 = 101;
	public final static int USERPIC_REQUEST_CODE_CAMERA = 102;
	public final static int USERPIC_REQUEST_CODE_CUT = 103;

	public File saveJPGE_After(Bitmap bitmap, File file) {
		try {
			FileOutputStream out = new FileOutputStream(file);
			// Writes at JPEG quality 100. The stream is flushed and closed only when compress
			// reports success. Exceptions are only printed, and the file is returned in every
			// case, so callers must check exists().
			if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
				out.flush();
				out.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

}
