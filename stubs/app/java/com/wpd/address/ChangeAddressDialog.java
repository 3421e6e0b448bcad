/*
 * Stand-in for com.wpd.address.ChangeAddressDialog, an outside region picker that no registry
 * serves. Written from the app's callers: a dialog with three pickers side by side (province,
 * city, area) over a small list it holds; 确定 reports the chosen three to the listener, 取消
 * closes it.
 */
package com.wpd.address;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public class ChangeAddressDialog extends Dialog {

	/** Told of the region chosen with 确定. */
	public interface OnAddressCListener {
		void onClick(String province, String city, String area);
	}

	private static final String[] PROVINCES = { "广东", "北京", "上海", "浙江" };
	private static final String[][] CITIES = {
			{ "深圳", "广州", "东莞" },
			{ "北京" },
			{ "上海" },
			{ "杭州", "宁波" } };
	private static final String[][][] AREAS = {
			{ { "南山区", "福田区", "罗湖区", "宝安区" }, { "天河区", "越秀区", "海珠区" }, { "莞城区", "南城区" } },
			{ { "东城区", "西城区", "朝阳区", "海淀区" } },
			{ { "黄浦区", "徐汇区", "浦东新区" } },
			{ { "西湖区", "上城区", "滨江区" }, { "海曙区", "江北区" } } };

	private final NumberPicker mProvince;
	private final NumberPicker mCity;
	private final NumberPicker mArea;
	private OnAddressCListener mListener;

	public ChangeAddressDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		root.setPadding(pad, pad, pad, pad);
		root.setBackgroundColor(Color.WHITE);

		TextView title = new TextView(context);
		title.setText("选择地区");
		title.setTextSize(17);
		title.setTextColor(Color.DKGRAY);
		title.setGravity(Gravity.CENTER);
		root.addView(title);

		LinearLayout pickers = new LinearLayout(context);
		mProvince = addPicker(pickers);
		mCity = addPicker(pickers);
		mArea = addPicker(pickers);
		root.addView(pickers);
		show(mProvince, PROVINCES, 0);
		showCities(0);
		mProvince.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				showCities(0);
			}
		});
		mCity.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				showAreas(0);
			}
		});

		LinearLayout buttons = new LinearLayout(context);
		Button cancel = new Button(context);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		Button ok = new Button(context);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					int p = mProvince.getValue();
					int c = mCity.getValue();
					mListener.onClick(PROVINCES[p], CITIES[p][c], AREAS[p][c][mArea.getValue()]);
				}
				dismiss();
			}
		});
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		setContentView(root);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private NumberPicker addPicker(LinearLayout row) {
		NumberPicker picker = new NumberPicker(getContext());
		picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		row.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return picker;
	}

	private void show(NumberPicker picker, String[] values, int selected) {
		// The old names are dropped first, so that the range never runs past the names shown.
		picker.setDisplayedValues(null);
		picker.setMinValue(0);
		picker.setMaxValue(values.length - 1);
		picker.setDisplayedValues(values);
		picker.setWrapSelectorWheel(false);
		picker.setValue(selected);
	}

	private void showCities(int selected) {
		show(mCity, CITIES[mProvince.getValue()], selected);
		showAreas(0);
	}

	private void showAreas(int selected) {
		show(mArea, AREAS[mProvince.getValue()][mCity.getValue()], selected);
	}

	/** Shows this region when the list holds it; a name it does not hold keeps the first entry. */
	public void setAddress(String province, String city, String area) {
		int p = indexOf(PROVINCES, province);
		if (p < 0) {
			return;
		}
		mProvince.setValue(p);
		int c = indexOf(CITIES[p], city);
		showCities(Math.max(c, 0));
		if (c >= 0) {
			showAreas(Math.max(indexOf(AREAS[p][c], area), 0));
		}
	}

	public void setAddresskListener(OnAddressCListener listener) {
		mListener = listener;
	}

	private static int indexOf(String[] values, String value) {
		for (int i = 0; i < values.length; i++) {
			if (values[i].equals(value)) {
				return i;
			}
		}
		return -1;
	}
}
