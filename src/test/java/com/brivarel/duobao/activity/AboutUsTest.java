/*
 * Opens AboutUs through Robolectric and checks the title bar text, that exactly one visible view
 * carries text containing 一元夺宝, and that the back button finishes the activity.
 */
package com.brivarel.duobao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.brivarel.duobao.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

	@Test
	public void showsTitleAndTextAndBackFinishes() {
		AboutUs activity = Robolectric.setupActivity(AboutUs.class);
		assertEquals("关于夺宝", ((TextView) activity.findViewById(R.id.top_text_center)).getText().toString());
		ArrayList<View> about = new ArrayList<View>();
		// FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case,
		// anywhere under the decor view.
		activity.getWindow().getDecorView().findViewsWithText(about, "一元夺宝", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, about.size());
		assertTrue(about.get(0).isShown());
		View back = activity.findViewById(R.id.top_back);
		assertEquals(View.VISIBLE, back.getVisibility());
		back.performClick();
		assertTrue(activity.isFinishing());
	}
}
