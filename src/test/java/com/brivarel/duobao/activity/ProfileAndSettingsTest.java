/*
 * Tests the settings screen, profile editing of nickname and mobile, and adding addresses, with a
 * user written into shared preferences before each test and no server rule. text reads a TextView,
 * and click returns the intent that a click started. Tests often build the next screen from that
 * intent, so the screens link as they would on a device. Edited values are checked after the
 * calling screen is paused and resumed, which makes it show what was saved.
 */
package com.brivarel.duobao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivarel.bean.NewAddressItem;
import com.brivarel.duobao.BaseApplication;
import com.brivarel.duobao.R;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileAndSettingsTest {
	private BaseApplication app;

	@Before
	public void logIn() {
		app = BaseApplication.getInstance();
		app.sharedPreferenceCommit("userid", "1");
		app.sharedPreferenceCommit("token", "token-u1");
		app.sharedPreferenceCommit("nick", "夺宝达人");
		app.sharedPreferenceCommit("mobile", "13800000001");
	}

	/**
	 * The view with this id must be a TextView, or the cast throws.
	 */
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Clicks the view and returns the activity that the click started. */
	static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void settingsOpenQuestionsAndAboutAndLogOutClearsTheUser() {
		Activity_settings settings = Robolectric.setupActivity(Activity_settings.class);
		assertEquals(CommonQuestionActivity.class.getName(), click(settings, R.id.qa).getComponent().getClassName());
		assertEquals(AboutUs.class.getName(), click(settings, R.id.about).getComponent().getClassName());
		// Logging out must return to the home screen with FLAG_ACTIVITY_CLEAR_TOP set and leave
		// the stored user fields empty.
		Intent home = click(settings, R.id.logout);
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertEquals("", app.sharedPreferenceGet("userid"));
		assertEquals("", app.sharedPreferenceGet("nick"));
	}

	@Test
	public void profileShowsAndEditsNicknameAndMobile() {
		ActivityController<Activity_profile> controller = Robolectric.buildActivity(Activity_profile.class).setup();
		Activity_profile profile = controller.get();
		assertEquals("夺宝达人", text(profile, R.id.tv_nickname));
		assertEquals("13800000001", text(profile, R.id.tv_mobile));
		int[] rows = { R.id.layout_nickname, R.id.layout_mobile };
		String[] values = { "新昵称", "13900000009" };
		// Both rows open ProfileMobileActivity, and the started intent alone decides which field
		// the save changes, as the checks after resuming show.
		for (int i = 0; i < 2; i++) {
			Intent intent = click(profile, rows[i]);
			ProfileMobileActivity edit = Robolectric.buildActivity(ProfileMobileActivity.class, intent).setup().get();
			EditText field = edit.findViewById(R.id.profile_edit);
			field.setText(values[i]);
			edit.findViewById(R.id.profile_save).performClick();
			// Saving must finish the edit screen so the user lands back on the profile.
			assertTrue(edit.isFinishing());
		}
		controller.pause().resume();
		assertEquals("新昵称", text(profile, R.id.tv_nickname));
		assertEquals("13900000009", text(profile, R.id.tv_mobile));
	}

	@Test
	public void newAddressesWithAndWithoutRegionJoinTheList() {
		Activity_profile profile = Robolectric.setupActivity(Activity_profile.class);
		ActivityController<ActivityNewAddress> list = Robolectric.buildActivity(ActivityNewAddress.class, click(profile, R.id.layout_address)).setup();
		ListView addresses = list.get().findViewById(R.id.xListView);
		// Pass 0 opens the region picker and accepts it, and pass 1 clicks the default switch. The
		// list is resumed after each save so that it reloads.
		for (int i = 0; i < 2; i++) {
			ActivityEditAdress edit = Robolectric.buildActivity(ActivityEditAdress.class, click(list.get(), R.id.tv_address)).setup().get();
			((EditText) edit.findViewById(R.id.ship_address_edit_name)).setText("张三");
			((EditText) edit.findViewById(R.id.ship_address_edit_mobile)).setText("13800000001");
			((EditText) edit.findViewById(R.id.ship_address_edit_detail)).setText("科技园路" + i + "号");
			if (i == 1)
				edit.findViewById(R.id.ship_address_edit_default).performClick();
			if (i == 0) {
				edit.findViewById(R.id.layout_quyu).performClick();
				Dialog dialog = ShadowDialog.getLatestDialog();
				ArrayList<android.view.View> ok = new ArrayList<android.view.View>();
				// The picker's confirm button is found by its 确定 text in the dialog's view tree.
				dialog.getWindow().getDecorView().findViewsWithText(ok, "确定", android.view.View.FIND_VIEWS_WITH_TEXT);
				((Button) ok.get(0)).performClick();
			}
			edit.findViewById(R.id.save).performClick();
			assertTrue(edit.isFinishing());
			list.pause().resume();
		}
		// the list's own header row comes first
		assertEquals(2, addresses.getCount() - addresses.getHeaderViewsCount() - addresses.getFooterViewsCount());
		// Position 0 is the header row, so the two addresses sit at positions 1 and 2. The one
		// with a region has its region joined ahead of the street and isdefault "1", while the one
		// whose default switch was clicked has "0".
		NewAddressItem withRegion = (NewAddressItem) addresses.getItemAtPosition(1);
		assertEquals("广东,深圳,南山区科技园路0号", withRegion.getDetailedAddress());
		assertEquals("1", withRegion.getIsdefault());
		assertEquals("0", ((NewAddressItem) addresses.getItemAtPosition(2)).getIsdefault());
		// The row for the address saved without a region shows the street detail alone.
		TextView shown = addresses.getAdapter().getView(2, null, addresses).findViewById(R.id.ship_address_detail);
		assertEquals("科技园路1号", shown.getText().toString());
	}
}
