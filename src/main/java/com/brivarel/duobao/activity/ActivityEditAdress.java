/*
 * Form for creating a delivery address. On save it builds a NewAddressItem from the name, mobile
 * and detail fields, the region picked in ChangeAddressDialog and the default switch. It appends
 * the item to BaseApplication's shared address list and finishes. Nothing is validated or sent
 * over the network; the address list screen shows the new entry when it resumes and re-reads that
 * list. The region and default choices are kept in fields between clicks because they come from
 * separate widgets.
 */
package com.brivarel.duobao.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivarel.bean.NewAddressItem;
import com.brivarel.duobao.BaseApplication;
import com.brivarel.duobao.R;
import com.leaking.slideswitch.SlideSwitch;
import com.wpd.address.ChangeAddressDialog;

/**
 * 新建地址
 */
public class ActivityEditAdress extends Activity {

	private EditText ship_address_edit_name;
	private EditText ship_address_edit_mobile;
	private EditText ship_address_edit_detail;
	private SlideSwitch ship_address_edit_default;
	private TextView mAddress; 
	private Button save;
	/**
	 * Holds "1" or "0". It starts as "1" and changes only when the switch is clicked.
	 */
	private String ship_address_edit_default_string = "1";
	private LinearLayout quyu;
	/**
	 * Set to "province,city,area" when a region is confirmed in the dialog, and empty until then.
	 */
	private String detail_city = "";

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ship_address_edit);
		initTitle();
		save = (Button) findViewById(R.id.save);
		save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Fields are read at click time. Empty inputs are stored as empty strings, and the
				// region is empty if the dialog was never confirmed.
				NewAddressItem mNewAddressItem = new NewAddressItem();
				String receiver = ship_address_edit_name.getText().toString();
				mNewAddressItem.setReceiver(receiver);
				String mobile = ship_address_edit_mobile.getText().toString();
				mNewAddressItem.setMobile(mobile);
				mNewAddressItem.setCity(detail_city);
				mNewAddressItem.setIsdefault(ship_address_edit_default_string);
				// The region and the typed detail are joined with no separator: for example,
				// region "P,C,A" and detail "Road 5" give "P,C,ARoad 5".
				mNewAddressItem.setDetailedAddress(detail_city+ship_address_edit_detail.getText().toString());
				// The item goes into the application-wide in-memory list, so it does not outlive
				// the process.
				BaseApplication.getInstance().getAddressList().add(mNewAddressItem);
				ActivityEditAdress.this.finish();
			}
		});
		ship_address_edit_name = (EditText) findViewById(R.id.ship_address_edit_name);
		ship_address_edit_name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
			}
		});
		ship_address_edit_mobile = (EditText) findViewById(R.id.ship_address_edit_mobile);
		ship_address_edit_mobile.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
			}
		});
		ship_address_edit_detail = (EditText) findViewById(R.id.ship_address_edit_detail);
		ship_address_edit_detail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
			}
		});
		quyu = (LinearLayout) findViewById(R.id.layout_quyu);
		quyu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ChangeAddressDialog mChangeAddressDialog = new ChangeAddressDialog(ActivityEditAdress.this);
				// Presets the dialog's starting selection. This does not set detail_city, which
				// changes only in the confirm callback below.
				mChangeAddressDialog.setAddress("广东", "深圳", "南山区");
				mChangeAddressDialog.show();
				mChangeAddressDialog.setAddresskListener(new ChangeAddressDialog.OnAddressCListener() {
					
					@Override
					public void onClick(String province, String city, String area) {
						Toast.makeText(ActivityEditAdress.this, province + "省-" + city + "市-" + area, Toast.LENGTH_LONG)
						.show();
						
						// Stored comma-separated; the Toast wording above is for display only and
						// is not saved.
						detail_city = province+","+city+","+area;
					}
				});
				mChangeAddressDialog.setCanceledOnTouchOutside(true);
			}
		});
		ship_address_edit_default = (SlideSwitch) findViewById(R.id.ship_address_edit_default);
		ship_address_edit_default.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View view) {
				// Maps the switch state to the string stored as NewAddressItem's isdefault.
				if (ship_address_edit_default.isOpen()) {
					ship_address_edit_default_string = "1";
				} else {
					ship_address_edit_default_string = "0";
				}
			}
		});
	}

	@Override
	protected void onDestroy () {
		super.onDestroy();
	}
	
	private void initTitle() {
		TextView tv_title = (TextView) findViewById(R.id.top_text_center);
		tv_title.setText("新建地址");
		ImageButton top_back = (ImageButton) findViewById(R.id.top_back);
		top_back.setVisibility(View.VISIBLE);
		top_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActivityEditAdress.this.finish();
			}
		});
	}
}
