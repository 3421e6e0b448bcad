/*
 * Shows a countdown in a TextView, taking 100 ms off a remaining time on each tick while the view
 * is attached to a window. setRunningTime puts the remaining milliseconds in runinTime. The ticker
 * built in onAttachedToWindow reads and decrements that value and formats it through
 * dealTimeString. Each tick posts the next one on the Handler for the next 100 ms boundary of the
 * uptime clock, until onDetachedFromWindow sets mTickerStopped. When the time runs out the view
 * shows a fixed status text, stops itself through onDetachedFromWindow and calls the listener's
 * timeEnd.
 */
package cn.bingoogolapple.androidcommon.adapter;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;

public class BGACountDownerDigitalClock extends TextView {
	private Calendar mCalendar;
	private final static String FORMAT_12_HOUR = "h:mm aa";
	private final static String FORMAT_24_HOUR = "k:mm";
	private FormatChangeObserver mFormatChangeObserver;

	private Runnable mTicker;
	private Handler mHandler;

	/**
	 * Set on detach and cleared on attach; the ticker checks it first, so once it is set the
	 * posted chain of ticks ends on its next run.
	 */
	private boolean mTickerStopped = false;

	private String mFormat;

	private long endTime;

	/**
	 * Remaining milliseconds; whatever it holds at attach is where the countdown starts, because
	 * the first tick runs at once.
	 */
	private long runinTime;

	private ClockListener mClockListener;

	public interface ClockListener {
		public void timeEnd();

		public void remainFiveMinutes();
	}

	public BGACountDownerDigitalClock(Context context) {
		super(context);
		initClock(context);
	}

	public BGACountDownerDigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
		initClock(context);
	}

	private void initClock(Context context) {
		if (mCalendar == null) {
			mCalendar = Calendar.getInstance();
		}
		mFormatChangeObserver = new FormatChangeObserver();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Observes all of Settings.System, descendants included, while the view is attached.
		// onChange only calls super, so changes have no effect on the display.
		getContext().getContentResolver().registerContentObserver(
				Settings.System.CONTENT_URI, true, mFormatChangeObserver);

		mTickerStopped = false;
		mHandler = new Handler();
		/**
		 * counts down by 100 ms and requests a tick on the next 100 ms boundary
		 */
		mTicker = new Runnable() {
			public void run() {
				// a tick still queued from an earlier attach ends its chain: one countdown only
				if (mTickerStopped || mTicker != this)
					return;
				// For example 250 becomes 150, then 50, then -50 on the third tick, which takes
				// the end branch.
				runinTime -= 100;
				if (runinTime <= 0) {
					setText("正在计算中...");
					setTextSize(16);
					// Sets mTickerStopped, so the tick still posted below returns without
					// decrementing when it runs.
					BGACountDownerDigitalClock.this.onDetachedFromWindow();
					if (mClockListener != null) {
						mClockListener.timeEnd();
					}
				} else {
					setTextSize(16);
					setText(BGACountDownerDigitalClock
							.dealTimeString(runinTime));
				}
				invalidate();
				long now = SystemClock.uptimeMillis();
				// Rounds up to the next multiple of 100: now 12345 gives 12400, and an exact 12300
				// also gives 12400, never now itself.
				long next = now + (100 - now % 100);
				mHandler.postAtTime(mTicker, next);
			}
		};

		// The first tick runs at once, so the text updates and 100 ms is taken off right at
		// attach.
		mTicker.run();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mTickerStopped = true;
		getContext().getContentResolver().unregisterContentObserver(mFormatChangeObserver);
	}

	/**
	 * Days and hours appear only when they are non-zero. For example, 3661000 ms gives "01:01:01:"
	 * followed by the last field, the hundredths of a second ("00"), with no day part.
	 */
	public static String dealTimeString(long time) {
		StringBuffer buff = new StringBuffer();
		int day = (int) (time / 1000 / 60 / 60 / 24);
		if (day > 0) {
			buff.append(String.valueOf(day)).append(":");
		}
		long hour = time / 1000 / 60 / 60 % 24;
		if (hour > 0) {
			buff.append(timeStrFormat(String.valueOf(hour))).append(":");
		}

		long min = time / 1000 / 60 % 60;
		buff.append(timeStrFormat(String.valueOf(min))).append(":");

		long sec = time / 1000 % 60;
		buff.append(timeStrFormat(String.valueOf(sec))).append(":");

		// Hundredths of a second: 3661234 % 1000 is 234, and dividing by 10 gives 23.
		long misec = time % 1000 / 10;

		buff.append(timeStrFormat(String.valueOf(misec)));
		if (buff.toString().trim().contains("下午")) {
		}
		return buff.toString().trim();
	}

	/**
	 * Pads a one-character string with a leading zero ("5" to "05"); strings of any other length,
	 * such as "12" or "123", come back unchanged, and day counts are appended without it.
	 */
	private static String timeStrFormat(String timeStr) {
		switch (timeStr.length()) {
		case 1:
			timeStr = "0" + timeStr;
			break;
		}
		return timeStr;
	}

	private class FormatChangeObserver extends ContentObserver {
		public FormatChangeObserver() {
			super(new Handler());
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
		}
	}

	private void setFormat() {
		if (get24HourMode()) {
			mFormat = FORMAT_24_HOUR;
		} else {
			mFormat = FORMAT_12_HOUR;
		}
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	/**
	 * Takes effect on the next tick; a value of 0 or less at attach ends the countdown on the
	 * first tick, since 0 - 100 is already below zero.
	 */
	public void setRunningTime(long runinTime) {
		this.runinTime = runinTime;
	}

	private boolean get24HourMode() {
		return DateFormat.is24HourFormat(getContext());
	}

	public void setClockListener(ClockListener clockListener) {
		mClockListener = clockListener;
	}
}
