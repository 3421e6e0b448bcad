package cn.bingoogolapple.androidcommon.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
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
		assertEquals("01:05:", clock.getText().subSequence(0, 6));
		// a list that binds its rows again detaches and re-attaches them at once
		frame.removeView(clock);
		frame.addView(clock);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("00:59:", clock.getText().subSequence(0, 6));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("正在计算中... end", clock.getText() + " " + ends);
	}
}
