/*
 * Stand-in for com.leaking.slideswitch.SlideSwitch, an outside switch view that no registry
 * serves. Written from the app's callers: a two-state switch drawn as a rounded track with a round
 * knob (green track, knob on the right: on; grey track, knob on the left: off); it starts on. A tap toggles it
 * first and then calls the OnClickListener, which can read the new state with isOpen().
 */
package com.leaking.slideswitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SlideSwitch extends View {

	private static final int ON_COLOR = Color.rgb(0x4C, 0xAF, 0x50);
	private static final int OFF_COLOR = Color.rgb(0xBD, 0xBD, 0xBD);

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mTrack = new RectF();
	private boolean mOpen = true;

	public SlideSwitch(Context context) {
		this(context, null);
	}

	public SlideSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public boolean isOpen() {
		return mOpen;
	}

	@Override
	public boolean performClick() {
		mOpen = !mOpen;
		invalidate();
		return super.performClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth() - getPaddingLeft() - getPaddingRight();
		float h = getHeight() - getPaddingTop() - getPaddingBottom();
		float radius = h / 2;
		mTrack.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
		mPaint.setColor(mOpen ? ON_COLOR : OFF_COLOR);
		canvas.drawRoundRect(mTrack, radius, radius, mPaint);
		float cx = mOpen ? mTrack.right - radius : mTrack.left + radius;
		mPaint.setColor(Color.WHITE);
		canvas.drawCircle(cx, mTrack.centerY(), radius - 2 * getResources().getDisplayMetrics().density, mPaint);
	}
}
