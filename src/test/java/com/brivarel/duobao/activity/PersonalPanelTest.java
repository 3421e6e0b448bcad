/*
 * Tests the personal-centre screen when logged out and logged in, and the avatar change from
 * choosing a picture, through cropping, to uploading it. loggedIn writes a user into shared
 * preferences before the screen starts, and click returns the activity that a click started.
 * userpic and get fetch user 1's record and its picture from the test server over real HTTP, so
 * the avatar test can see each upload arrive. The avatar test runs with native graphics so that
 * the cropped bitmap really exists and can be saved as a JPEG.
 */
package com.brivarel.duobao.activity;

import static com.brivarel.duobao.activity.CartActivityTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.refreshlayout.demo.ui.activity.DuoBaoGettedWinnerRecordsActivity;
import cn.bingoogolapple.refreshlayout.demo.ui.activity.DuoBaoRecordsActivity;

import com.brivarel.AsyncHttpClient.HttpRestClient;
import com.brivarel.duobao.BaseApplication;
import com.brivarel.duobao.R;
import com.brivarel.duobao.testing.TestServer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalPanelTest {
	@Rule
	public TestServer server = new TestServer();

	/**
	 * The preferences are written before the activity is set up, because the screen shows the
	 * logged-in panel based on them while it starts.
	 */
	private static Activity loggedIn() {
		BaseApplication app = BaseApplication.getInstance();
		app.sharedPreferenceCommit("userid", "1");
		app.sharedPreferenceCommit("token", "token-u1");
		app.sharedPreferenceCommit("nick", "夺宝达人");
		return Robolectric.setupActivity(PersonalActivity.class);
	}

	private static Intent click(Activity a, int id) {
		a.findViewById(id).performClick();
		// getNextStartedActivity removes the intent it returns, so each call sees only what this
		// click started, or null if the click started nothing.
		return shadowOf(a).getNextStartedActivity();
	}

	/** The picture the stand-in serves as user 1's userpic. */
	private String userpic() throws Exception {
		// The record's userpic is a URL, which the avatar test fetches to compare against the
		// uploaded file.
		return new JSONObject(new String(get(server.stub().url() + "getOtherUserInfo.ashx?otheruserid=1"), "UTF-8")).getString("userpic");
	}

	private static byte[] get(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		// Closing in finally releases the connection even when the read throws.
		try {
			return in.readAllBytes();
		} finally {
			in.close();
		}
	}

	@Test
	public void protocolLinksAndUserRowsOpenTheirScreens() {
		Activity out = Robolectric.setupActivity(PersonalActivity.class);
		// When logged out, both the login text and the protocol link open the same web screen
		// showing the user agreement.
		for (int id : new int[] { R.id.click_login, R.id.protocol_login }) {
			Intent wap = click(out, id);
			assertEquals(CommonWapActivity.class.getName(), wap.getComponent().getClassName());
			assertEquals("http://app.example/html/user_protocol.htm", wap.getStringExtra("link"));
			assertEquals("用户协议", wap.getStringExtra("imgtext"));
		}
		Activity a = loggedIn();
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_new_user).getVisibility());
		assertEquals("个人中心", text(a.findViewById(R.id.layout_new_user), R.id.top_text_center));
		assertEquals("夺宝达人", text(a, R.id.user_nickname));
		// rows and screens pair by index, and each row click must start its own screen.
		int[] rows = { R.id.user_layout_1, R.id.user_layout_charge, R.id.user_layout_share, R.id.user_layout_share1, R.id.user_layout_setting };
		Class<?>[] screens = { Activity_profile.class, MyShaiDanActivity.class, DuoBaoRecordsActivity.class,
				DuoBaoGettedWinnerRecordsActivity.class, Activity_settings.class };
		for (int i = 0; i < rows.length; i++)
			assertEquals(screens[i].getName(), click(a, rows[i]).getComponent().getClassName());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void cameraOrGalleryPictureIsCroppedShownAndUploaded() throws Exception {
		Activity a = loggedIn();
		ShadowActivity shadow = shadowOf(a);
		ImageView avatar = a.findViewById(R.id.user_avatar);
		avatar.performClick();
		// Until the test mounts external storage, a click on the avatar only shows a toast and
		// opens no chooser dialog.
		assertEquals("SD卡不存在，不能更改头像", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Uri gallery = Uri.parse("content://media/external/images/media/7");
		// Choice 0 is the camera item and choice 1 the gallery item. Either way, the crop request
		// must carry the picture that the choice produced.
		for (int choice = 0; choice < 2; choice++) {
			avatar.performClick();
			ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
			assertEquals("选择本地相册", dialog.getItems()[1].toString());
			dialog.clickOnItem(choice);
			Intent pick = shadow.getNextStartedActivityForResult().intent;
			Intent picked = null;
			Uri picture = gallery;
			if (choice == 0) {
				assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pick.getAction());
				// A camera writes into the file named by EXTRA_OUTPUT and returns no data intent,
				// so the test writes one byte there and passes null back.
				picture = pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
				Files.write(new File(picture.getPath()).toPath(), new byte[] { 1 }); // the camera's photo
			} else {
				assertEquals(Intent.ACTION_PICK, pick.getAction());
				picked = new Intent().setData(gallery);
			}
			shadow.receiveResult(pick, Activity.RESULT_OK, picked);
			Intent crop = shadow.getNextStartedActivityForResult().intent;
			assertEquals("com.android.camera.action.CROP", crop.getAction());
			assertEquals(picture, crop.getData());

			// Each pass fills the bitmap with a different colour, so the two uploads differ and
			// the second change to userpic can be seen.
			Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
			cropped.eraseColor(choice == 0 ? Color.RED : Color.BLUE);
			String before = userpic();
			// The crop result carries the bitmap under "data". The screen must show that same
			// bitmap, save it to the file whose path lands in headurl, and upload it.
			shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
			assertSame(cropped, ((BitmapDrawable) avatar.getDrawable()).getBitmap());
			byte[] jpeg = Files.readAllBytes(new File(BaseApplication.getInstance().sharedPreferenceGet("headurl")).toPath());
			// 0xFF is the first byte of every JPEG stream, so this checks the saved file is a
			// JPEG.
			assertEquals((byte) 0xFF, jpeg[0]);
			// The upload runs off the main thread, so the test polls until userpic changes; a
			// failed fetch ends the wait as an AssertionError.
			TestServer.waitUntil(() -> {
				try {
					return !userpic().equals(before);
				} catch (Exception e) {
					throw new AssertionError(e);
				}
			});
			assertArrayEquals(jpeg, get(userpic()));
		}
		// an upload that fails is told
		System.setProperty(HttpRestClient.SERVER_PROPERTY, server.stub().url() + "gone/");
		avatar.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(gallery));
		Intent crop = shadow.getNextStartedActivityForResult().intent;
		shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
		TestServer.waitUntil(() -> "头像上传失败,请检查网络！".equals(ShadowToast.getTextOfLatestToast()));
	}
}
