/*
 * Checks that both CircleLoadingView constructors that take attributes size the view from its
 * width and height attributes. At xhdpi a dp is 2 px, so 40dp by 30dp measures 80 by 60.
 */
package com.brivarel.duobao.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;

import com.brivarel.duobao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class CircleLoadingViewTest {

	@Test
	public void takesItsSizeFromTheLayoutAttributes() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		// Uses the app's own width and height attributes, the ones the view reads for its size.
		AttributeSet attrs = Robolectric.buildAttributeSet()
				.addAttribute(R.attr.width, "40dp").addAttribute(R.attr.height, "30dp").build();
		// An AT_MOST bound of 500 px is larger than 80, so the bound never clamps the size the
		// view asks for.
		int spec = View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST);
		// Covers the two-argument and three-argument constructors, each of which must read the
		// same attributes.
		for (CircleLoadingView view : new CircleLoadingView[] { new CircleLoadingView(activity, attrs), new CircleLoadingView(activity, attrs, 0) }) {
			view.measure(spec, spec);
			assertEquals("80x60", view.getMeasuredWidth() + "x" + view.getMeasuredHeight());
		}
	}
}
