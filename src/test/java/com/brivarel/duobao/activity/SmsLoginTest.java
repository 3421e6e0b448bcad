/*
 * Tests logging in by SMS code, both from the personal panel opened on the way to payment and from
 * the login screen. askForCode types a number, presses the code button and waits until the server
 * records a code for that number; submitCode types a code and presses submit. Each test first
 * submits the code with a 9 in front, which must be refused and leave userid empty, and then the
 * real code, after which the stored user fields are checked. hudShows tells whether the latest
 * showing dialog contains a given text.
 */
package com.brivarel.duobao.activity;

import static com.brivarel.duobao.activity.CartActivityTest.click;
import static com.brivarel.duobao.activity.CartActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.brivarel.duobao.BaseApplication;
import com.brivarel.duobao.R;
import com.brivarel.duobao.testing.TestServer;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {
	@Rule
	public TestServer server = new TestServer();

	private static String pref(String key) {
		return BaseApplication.getInstance().sharedPreferenceGet(key);
	}

	private static boolean hudShows(String status) {
		// Only a dialog that is still showing counts, so a dismissed message reads as absent.
		Dialog hud = ShadowDialog.getLatestDialog();
		ArrayList<View> found = new ArrayList<View>();
		if (hud != null && hud.isShowing())
			hud.getWindow().getDecorView().findViewsWithText(found, status, View.FIND_VIEWS_WITH_TEXT);
		return !found.isEmpty();
	}

	/** Types the number, asks for a code and gives back the code the server sent. */
	private String askForCode(Activity a, final String mobile) {
		((EditText) a.findViewById(R.id.phone)).setText(mobile);
		// Both screens start with the code button disabled, so it being enabled shows that typing
		// the number turned it on.
		assertTrue(a.findViewById(R.id.btnsms).isEnabled());
		click(a.getWindow().getDecorView(), R.id.btnsms);
		TestServer.waitUntil(() -> server.stub().codeSentTo(mobile) != null);
		return server.stub().codeSentTo(mobile);
	}

	private void submitCode(Activity a, String code) {
		((EditText) a.findViewById(R.id.edcode)).setText(code);
		assertTrue(a.findViewById(R.id.submit).isEnabled());
		click(a.getWindow().getDecorView(), R.id.submit);
	}

	@Test
	public void personalLoginPanelFromTheCartLogsInAndPays() {
		// The cart total is set to 12 before the panel starts, because after login the panel
		// passes it on to the pay screen.
		CartActivity.setG_total_money(12);
		Activity a = Robolectric.buildActivity(PersonalActivity.class, new Intent().putExtra("frompay", "frompay")).setup().get();
		View login = a.findViewById(R.id.layout_login);
		assertEquals(View.VISIBLE, login.getVisibility());
		assertEquals("个人中心", text(login, R.id.top_text_center));
		assertFalse(a.findViewById(R.id.btnsms).isEnabled());
		String code = askForCode(a, "13800000002");
		// One simulated second moves the countdown from 120 to 119 seconds left.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("剩余119秒", text(a, R.id.btnsms));

		submitCode(a, "9" + code);
		// The panel reports a wrong code in its progress dialog, while the login screen uses a
		// toast.
		TestServer.waitUntil(() -> hudShows("验证码错误"));
		assertEquals("", pref("userid"));
		assertEquals(View.VISIBLE, login.getVisibility());

		submitCode(a, code);
		TestServer.waitUntil(() -> "2".equals(pref("userid")));
		assertEquals("token-u2", pref("token"));
		assertEquals("13800000002", pref("mobile"));
		String nick = pref("nick");
		assertFalse(nick.isEmpty());
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_new_user).getVisibility());
		assertEquals(nick, text(a, R.id.user_nickname));
		// Coming from payment, a successful login starts the pay screen with the total and
		// finishes the panel.
		Intent pay = shadowOf(a).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("12", pay.getStringExtra("total_money"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void loginActivityLogsInBySmsCode() {
		Activity a = Robolectric.setupActivity(LoginActivity.class);
		assertEquals("一键登录", text(a, R.id.top_text_center));
		assertFalse(a.findViewById(R.id.btnsms).isEnabled());
		String code = askForCode(a, "13800000003");

		submitCode(a, "9" + code);
		TestServer.waitUntil(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", pref("userid"));

		submitCode(a, code);
		TestServer.waitUntil(() -> "3".equals(pref("userid")));
		assertEquals("token-u3", pref("token"));
		// A successful login from the login screen goes to the home screen and finishes itself.
		assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
		// 我的 shows the user panel, 个人资料 the nickname and mobile
		Activity personal = Robolectric.setupActivity(PersonalActivity.class);
		assertEquals(View.VISIBLE, personal.findViewById(R.id.layout_new_user).getVisibility());
		Activity profile = Robolectric.setupActivity(Activity_profile.class);
		assertFalse(text(profile, R.id.tv_nickname).isEmpty());
		assertEquals(pref("nick"), text(profile, R.id.tv_nickname));
		assertEquals("13800000003", text(profile, R.id.tv_mobile));
	}
}
