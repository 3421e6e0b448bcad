package com.lanlador.easytools.base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivarel.duobao.R;

/**
 * Base of the screens with the easy title bar (layout easy_title_bar, included by their layouts):
 * five places, left text, left image, title, right text and right image. Each Title* method takes
 * them in that order. Clickable places call {@link #onClick(View)}, which the screen overrides.
 */
public class EasyToolsActivity extends Activity implements View.OnClickListener {
	protected TextView TiTRight;
	private TextView TiTLeft;
	private TextView TiTCenter;
	private ImageView TiTLeftImg;
	private ImageView TiTRightImg;

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		TiTLeft = (TextView) findViewById(R.id.left_text);
		TiTLeftImg = (ImageView) findViewById(R.id.left_img);
		TiTCenter = (TextView) findViewById(R.id.title_text);
		TiTRight = (TextView) findViewById(R.id.right_text);
		TiTRightImg = (ImageView) findViewById(R.id.right_img);
	}

	private View[] titleViews() {
		return new View[] { TiTLeft, TiTLeftImg, TiTCenter, TiTRight, TiTRightImg };
	}

	/** 1 shows the place, 0 hides it. */
	protected void TitleVisib(int leftText, int leftImg, int title, int rightText, int rightImg) {
		int[] visib = { leftText, leftImg, title, rightText, rightImg };
		View[] views = titleViews();
		for (int i = 0; i < views.length; i++)
			views[i].setVisibility(visib[i] == 1 ? View.VISIBLE : View.GONE);
	}

	/** 1 makes the place call onClick, 0 leaves it without a click. */
	protected void TitleClick(int leftText, int leftImg, int title, int rightText, int rightImg) {
		int[] click = { leftText, leftImg, title, rightText, rightImg };
		View[] views = titleViews();
		for (int i = 0; i < views.length; i++) {
			views[i].setOnClickListener(click[i] == 1 ? this : null);
			views[i].setClickable(click[i] == 1);
		}
	}

	/** Texts and images of the places; null or 0 leaves a place as it is. */
	protected void TitleStyle(String leftText, int leftImg, String title, String rightText, int rightImg) {
		if (leftText != null)
			TiTLeft.setText(leftText);
		if (leftImg != 0)
			TiTLeftImg.setImageResource(leftImg);
		if (title != null)
			TiTCenter.setText(title);
		if (rightText != null)
			TiTRight.setText(rightText);
		if (rightImg != 0)
			TiTRightImg.setImageResource(rightImg);
	}

	protected void GoActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	@Override
	public void onClick(View v) {
	}
}
