/*
 * Hosts the app's five main screens as tabs of a TabHost, selected through a RadioGroup of
 * buttons. onCreate sets up the title, builds the tabs and wires the radio buttons, then posts a
 * delayed message that records the tab host's measured height in BaseApplication. One broadcast
 * receiver listens for three actions: one refreshes the cart badge from BaseApplication's cart
 * list, and the other two switch to the main or the cart tab. Analytics page timing is bracketed
 * by onResume and onPause.
 */
package com.brivarel.duobao.activity;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.RadioGroup;
import android.widget.TabHost;

import cn.bingoogolapple.badgeview.BGABadgeRadioButton;
import cn.bingoogolapple.refreshlayout.demo.ui.activity.DuoBaoFindActivity;
import cn.bingoogolapple.refreshlayout.demo.ui.activity.DuoBaoMainActivity;
import cn.bingoogolapple.refreshlayout.demo.ui.activity.DuoBaonNewestLuckActivity;

import com.lanlador.easytools.view.badger.BadgeView;
import com.brivarel.duobao.AppManager;
import com.brivarel.duobao.BaseApplication;
import com.brivarel.duobao.R;
import com.brivarel.duobao.widgets.SystemTitle;
import com.umeng.analytics.MobclickAgent;

public class HomeActivity extends TabActivity {
	public static final String TAG = HomeActivity.class.getSimpleName();
	/**
	 * Page name passed to both onPageStart and onPageEnd, so each resume/pause pair is recorded
	 * under the same page.
	 */
	private final String mPageName = "AnalyticsHome";
	
	/**
	 * Tags used both to register each tab and to select it later; the radio listener and
	 * changeToMainTab/changeToCARTTab look tabs up by these strings, so each must match the tag
	 * given to addTab.
	 */
	public static final String TAB_MAIN = "MAIN_ACTIVITY";
	public static final String TAB_SEARCH = "SEARCH_ACTIVITY";
	public static final String TAB_CATEGORY = "CATEGORY_ACTIVITY";
	public static final String TAB_CART = "CART_ACTIVITY";
	public static final String TAB_PERSONAL = "PERSONAL_ACTIVITY";

	private TabHost mTabHost;

	private RadioGroup mTabButtonGroup;
	/**
	 * Kept as fields because the cart badge and the broadcast-driven tab switches update these two
	 * buttons after onCreate.
	 */
	private BGABadgeRadioButton   home_tab_cart;
	private BGABadgeRadioButton   home_tab_main;
	private BadgeView badge;
	private NewMessageBroadcastReceiver msgReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		setContentView(R.layout.activity_home);
		BaseApplication.getInstance().sharedPreferenceCommit("isfirst","isfirst");
		initTitle();
		findViewById();
		initView();
		// Message 0 makes mHandler read the tab host height; it is sent 100 ms later so the first
		// layout pass has time to run, since a view reports height 0 until it has been laid out.
		Message msg = new Message();
		msg.what = 0;
		
		MobclickAgent.setDebugMode(true);
		MobclickAgent.openActivityDurationTrack(false);		

		mHandler.sendMessageDelayed(msg, 100);
		
		//通过badge的形式展示
		home_tab_cart = (BGABadgeRadioButton)findViewById(R.id.home_tab_cart);
		home_tab_main = (BGABadgeRadioButton)findViewById(R.id.home_tab_main);
		// One receiver is registered with three filters, and onReceive branches on the action; the
		// priority only matters for ordered broadcasts of these actions.
		msgReceiver = new NewMessageBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter("add_new_message");
		intentFilter.setPriority(3);
		registerReceiver(msgReceiver, intentFilter);
		
		IntentFilter intentFilter1 = new IntentFilter("change_to_maintab");
		intentFilter1.setPriority(3);
		registerReceiver(msgReceiver, intentFilter1);
		
		IntentFilter intentFilter2 = new IntentFilter("change_to_carttab");
		intentFilter2.setPriority(3);
		registerReceiver(msgReceiver, intentFilter2);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
		
		// Refreshes the cart count on every return to this screen, so changes made while another
		// screen was in front show up.
		ShowTipBadge();
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		initTitle();
		findViewById();
		initView();
		Message msg = new Message();
		msg.what = 0;
		mHandler.sendMessageDelayed(msg, 100);
	}

	protected Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				int tabHost_height = mTabHost.getHeight();
				
				BaseApplication.setTabHost_height(tabHost_height);
				break;
			}
		}
	};
	
	private void initTitle() {
		SystemTitle  systemTitle = (SystemTitle)findViewById(R.id.system_title);
		systemTitle.setTitle("掌中夺宝");
		systemTitle.setLeftLl(R.drawable.back_img, null);
		systemTitle.setRightImage(R.drawable.back_img, null);			
	}

	private void findViewById() {
		mTabButtonGroup = (RadioGroup) findViewById(R.id.home_radio_button_group);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver removes every filter registered for msgReceiver in one call; the
		// catch swallows the exception thrown if it was never registered.
		try {
			unregisterReceiver(msgReceiver);
        } catch (Exception e) {
        }		
	}

	private void initView() {
		// Each tab hosts a whole activity started from its intent; tabs are selected by tag, and
		// the main tab is the one shown first.
		mTabHost = this.getTabHost();
		Intent i_main = new Intent(HomeActivity.this,DuoBaoMainActivity.class);
		Intent i_search = new Intent(HomeActivity.this,DuoBaonNewestLuckActivity.class);
		Intent i_category = new Intent(HomeActivity.this,DuoBaoFindActivity.class);
		Intent i_cart = new Intent(HomeActivity.this,CartActivity.class);
		Intent i_personal = new Intent(HomeActivity.this,PersonalActivity.class);
		mTabHost.addTab(mTabHost.newTabSpec(TAB_MAIN).setIndicator(TAB_MAIN).setContent(i_main));
		mTabHost.addTab(mTabHost.newTabSpec(TAB_SEARCH).setIndicator(TAB_SEARCH).setContent(i_search));
		mTabHost.addTab(mTabHost.newTabSpec(TAB_CATEGORY).setIndicator(TAB_CATEGORY).setContent(i_category));
		mTabHost.addTab(mTabHost.newTabSpec(TAB_CART).setIndicator(TAB_CART).setContent(i_cart));
		mTabHost.addTab(mTabHost.newTabSpec(TAB_PERSONAL).setIndicator(TAB_PERSONAL).setContent(i_personal));
		mTabHost.setCurrentTabByTag(TAB_MAIN);
		
		mTabButtonGroup.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps the checked radio button id to a tab tag; an id not listed leaves the
				// current tab unchanged.
				switch (checkedId) {
				case R.id.home_tab_main: 			mTabHost.setCurrentTabByTag(TAB_MAIN); 				break;
				case R.id.home_tab_search: 		mTabHost.setCurrentTabByTag(TAB_SEARCH); 			break;
				case R.id.home_tab_category: 		mTabHost.setCurrentTabByTag(TAB_CATEGORY); 	break;
				case R.id.home_tab_cart: 			mTabHost.setCurrentTabByTag(TAB_CART); 				 break;
				case R.id.home_tab_personal: 		mTabHost.setCurrentTabByTag(TAB_PERSONAL); 			 break;
				}
				
			}
		});	
	
	}
	
	public void ShowTipBadge() {		
		// Reads the cart size on each call; for example, 3 items show the badge text "3", while an
		// empty cart hides the badge instead of showing "0".
		int goods = BaseApplication.getInstance().getCartList().size();						//购物车商品数量
		if( goods > 0 )	{
			home_tab_cart.showTextBadge(goods + "");
		}
		else {
			home_tab_cart.hiddenBadge();
		}
	}
	
	//监听购物车更新与切换标签的广播
    private class NewMessageBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        	// The three actions are distinct strings, so each broadcast runs at most the one
        	// branch matching its action.
        	String action = intent.getAction();
        	if( action.equals("add_new_message")) {
        		ShowTipBadge();
        	}
        	
        	if( action.equals("change_to_maintab")) {
        		changeToMainTab();
        	}
        	
        	if( action.equals("change_to_carttab")) {
        		changeToCARTTab();
        	}
        }
    }
	
	public void changeToMainTab()
	{
		// Switches the tab and then checks the matching radio button so the bar's highlight
		// follows; checking it also fires the RadioGroup listener, which selects the same tab
		// again.
		mTabHost.setCurrentTabByTag(TAB_MAIN);
		home_tab_main.setChecked(true);
	}
	
	public void changeToCARTTab()
	{
		mTabHost.setCurrentTabByTag(TAB_CART);
		home_tab_cart.setChecked(true);
	}
}
