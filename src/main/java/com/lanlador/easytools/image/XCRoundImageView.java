package com.lanlador.easytools.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView cut to a round shape: type 1 a circle, type 2 a rectangle with round corners of
 * the given radius (pixels).
 */
public class XCRoundImageView extends ImageView {
	private int type = 1;
	private int radius = 0;
	private Path path = new Path();

	public XCRoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setType(int type) {
		this.type = type;
		invalidate();
	}

	public void setRoundBorderRadius(int radius) {
		this.radius = radius;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		path.reset();
		if (type == 2)
			path.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
		else
			path.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
	}
}
