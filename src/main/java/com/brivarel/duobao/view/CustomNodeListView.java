package com.brivarel.duobao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A list drawn as a timeline: a line down its left side through a round node beside each row.
 * Its rows leave the left 40dp free for it. It is as tall as all its rows, so it can sit in a
 * ScrollView.
 */
public class CustomNodeListView extends ListView {
	private static final int LINE_COLOR = Color.rgb(0xDD, 0xDD, 0xDD);
	private static final int NODE_COLOR = Color.rgb(0xE5, 0x39, 0x35);

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mDensity;

	public CustomNodeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDensity = getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int count = getChildCount();
		if (count == 0) {
			return;
		}
		float x = 20 * mDensity;
		mPaint.setColor(LINE_COLOR);
		mPaint.setStrokeWidth(2 * mDensity);
		canvas.drawLine(x, centerY(getChildAt(0)), x, centerY(getChildAt(count - 1)), mPaint);
		mPaint.setColor(NODE_COLOR);
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(x, centerY(getChildAt(i)), 6 * mDensity, mPaint);
		}
	}

	private static float centerY(View child) {
		return (child.getTop() + child.getBottom()) / 2f;
	}
}
