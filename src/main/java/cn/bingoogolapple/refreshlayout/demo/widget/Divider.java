/*
 * Item decoration that reserves mHeight pixels below each row of a RecyclerView and paints that
 * band in the divider color. getItemOffsets adds the space under every item, and onDraw fills it.
 */
package cn.bingoogolapple.refreshlayout.demo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivarel.duobao.R;

/**
 * A one-pixel line under each row of a RecyclerView.
 */
public class Divider extends RecyclerView.ItemDecoration {
	private final Paint mPaint = new Paint();
	private final int mHeight = 1;

	public Divider(Context context) {
		mPaint.setColor(context.getResources().getColor(R.color.divider));
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(0, 0, 0, mHeight);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			// The band spans the child's left to right edge, from its bottom down by mHeight; only
			// attached children are painted.
			c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mHeight, mPaint);
		}
	}
}
