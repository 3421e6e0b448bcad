/*
 * Drives the tabbed home screen under Robolectric, with the TabHostShadows shadows installed and
 * the TestServer rule active for each test. setUp builds the activity and keeps its controller,
 * activity and tab host in fields that both tests share. One test steps the radio buttons through
 * every tab. The other puts a goods item into the shared application cart, checks the cart
 * button's badge, and then switches tabs by broadcast.
 */
package com.brivarel.duobao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;

import cn.bingoogolapple.badgeview.BGABadgeRadioButton;
import cn.bingoogolapple.refreshlayout.demo.ui.activity.DuoBaoMainActivity;

import com.brivarel.bean.GoodsInCartItem;
import com.brivarel.duobao.BaseApplication;
import com.brivarel.duobao.R;
import com.brivarel.duobao.testing.TabHostShadows;
import com.brivarel.duobao.testing.TestServer;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TabHostShadows.Host.class, TabHostShadows.Spec.class, TabHostShadows.Tabs.class, TabHostShadows.Local.class })
public class HomeActivityTest {
	@Rule
	public TestServer server = new TestServer();
	private ActivityController<HomeActivity> controller;
	private HomeActivity home;
	private TabHost tabs;

	@Before
	public void setUp() {
		// setup() runs create, start, resume and visible, so the tab host already holds its tabs
		// and the main tab's screen when each test begins.
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		home = controller.get();
		tabs = home.getTabHost();
	}

	private BGABadgeRadioButton button(int id) {
		return (BGABadgeRadioButton) home.findViewById(id);
	}

	/** Chooses a tab and lets its screen start: a screen that throws fails the test. */
	private static void choose(Runnable tab) {
		tab.run();
		// Idling runs every task the tab change queued on the main looper, so a screen that throws
		// while starting fails inside this call rather than later.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startsOnTheMainTabAndTheRadioGroupSwitchesTabs() {
		assertEquals(HomeActivity.TAB_MAIN, tabs.getCurrentTabTag());
		assertTrue(home.getLocalActivityManager().getCurrentActivity() instanceof DuoBaoMainActivity);
		// The tab host gets a height only after queued layout work; 100 ms of simulated time lets
		// that run, and the activity must then have stored the same height in BaseApplication.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(tabs.getHeight() > 0);
		assertEquals(tabs.getHeight(), BaseApplication.getTabHost_height());
		// ids and tags pair by index, and the order ends on the main tab, so the closing check
		// sees the main screen current again.
		int[] ids = { R.id.home_tab_search, R.id.home_tab_category, R.id.home_tab_cart, R.id.home_tab_personal, R.id.home_tab_main };
		String[] tags = { HomeActivity.TAB_SEARCH, HomeActivity.TAB_CATEGORY, HomeActivity.TAB_CART, HomeActivity.TAB_PERSONAL, HomeActivity.TAB_MAIN };
		for (int i = 0; i < ids.length; i++) {
			final int id = ids[i];
			choose(() -> button(id).performClick());
			assertEquals(tags[i], tabs.getCurrentTabTag());
		}
		assertTrue(home.getLocalActivityManager().getCurrentActivity() instanceof DuoBaoMainActivity);
	}

	@Test
	public void theCartBadgeShowsTheCartSizeAndBroadcastsSwitchTabs() {
		BGABadgeRadioButton cart = button(R.id.home_tab_cart);
		assertFalse(cart.isShowBadge());
		GoodsInCartItem goods = new GoodsInCartItem();
		goods.setPriceid("7");
		goods.setIsten("0");
		BaseApplication.getInstance().addGoodsIntoCart(goods);
		// The badge is refreshed by the add_new_message broadcast, which is delivered through the
		// main looper, so the looper is idled before the badge is checked.
		home.sendBroadcast(new Intent("add_new_message"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(cart.isShowBadge());
		assertEquals("1", cart.getBadgeViewHelper().getBadgeText());
		BaseApplication.getInstance().clearGoodsOfCart();
		// Pausing and resuming after the cart is emptied shows that resume also refreshes the
		// badge, not only the broadcast.
		controller.pause().resume();
		assertFalse(cart.isShowBadge());

		// change_to_carttab and change_to_maintab switch tabs, and the main radio button must
		// follow the tab back.
		choose(() -> home.sendBroadcast(new Intent("change_to_carttab")));
		assertEquals(HomeActivity.TAB_CART, tabs.getCurrentTabTag());
		choose(() -> home.sendBroadcast(new Intent("change_to_maintab")));
		assertEquals(HomeActivity.TAB_MAIN, tabs.getCurrentTabTag());
		assertTrue(button(R.id.home_tab_main).isChecked());
	}
}
