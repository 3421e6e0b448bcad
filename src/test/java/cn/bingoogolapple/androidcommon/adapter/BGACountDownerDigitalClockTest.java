/*
 * Checks a countdown clock view under Robolectric. It tests the text format and that detaching and
 * re-attaching leaves exactly one settings observer. It also checks that the time runs out with a
 * single end callback.
 */
package cn.bingoogolapple.androidcommon.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.widget.FrameLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BGACountDownerDigitalClockTest {

	@Test
	public void countsDownOnceAcrossReattachAndEnds() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		FrameLayout frame = new FrameLayout(activity);
		activity.setContentView(frame);
		BGACountDownerDigitalClock clock = new BGACountDownerDigitalClock(activity);
		final StringBuilder ends = new StringBuilder();
		clock.setClockListener(new BGACountDownerDigitalClock.ClockListener() {
			@Override
			public void timeEnd() {
				ends.append("end");
			}

			@Override
			public void remainFiveMinutes() {
			}
		});
		clock.setRunningTime(65100);
		frame.addView(clock);
		assertEquals("01:05:00", clock.getText()); // the last field is hundredths of a second
		assertEquals("01:01:25", BGACountDownerDigitalClock.dealTimeString(61250));
		// a list that binds its rows again detaches and re-attaches them at once
		frame.removeView(clock);
		// Removing the view unregisters its observer of the system settings.
		assertEquals(0, shadowOf(activity.getContentResolver()).getContentObservers(Settings.System.CONTENT_URI).size());
		frame.addView(clock);
		// Re-adding registers one observer again, not two.
		assertEquals(1, shadowOf(activity.getContentResolver()).getContentObservers(Settings.System.CONTENT_URI).size());
		// After five seconds of main-looper time, the text starts with 00:59:.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("00:59:", clock.getText().subSequence(0, 6));
		// Another 61 seconds run past the end. The text turns to 正在计算中... and timeEnd has fired
		// once, so ends holds a single "end".
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("正在计算中... end", clock.getText() + " " + ends);
	}
}
