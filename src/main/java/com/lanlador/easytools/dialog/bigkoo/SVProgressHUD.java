/*
 * Keeps one lazily built dialog per Context in a weak map and reconfigures it on each call. Each
 * show picks which of the spinner, horizontal bar or text mark is visible, sets the status text,
 * and applies the mask type's window flags and cancel rules. Status calls also post a delayed
 * dismiss. Every new show first removes any pending dismiss, so a status never closes a HUD shown
 * after it.
 */
package com.lanlador.easytools.dialog.bigkoo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A progress HUD: a small dark box shown as a dialog over a screen, with a spinner, a progress bar
 * or a status mark, and a status text. Each screen (Context) has one HUD; a status HUD (success,
 * error, info) goes away by itself after STATUS_DURATION.
 */
public class SVProgressHUD {

	public enum SVProgressHUDMaskType {
		/** The screen behind stays usable. */
		None,
		/** The screen behind is darkened and blocked. */
		Black,
		/** Darkened and blocked; back or a tap outside the box dismisses the HUD. */
		GradientCancel
	}

	/**
	 * Milliseconds a status HUD stays before mHandler dismisses it.
	 */
	static final long STATUS_DURATION = 1500;
	// A HUD is held only weakly: a shown one is held by its window, a hidden one may go.
	private static final Map<Context, WeakReference<SVProgressHUD>> huds = new WeakHashMap<Context, WeakReference<SVProgressHUD>>();

	private final Dialog mDialog;
	private final ProgressBar mSpinner;
	private final ProgressBar mProgressBar;
	private final TextView mMark;
	private final TextView mText;
	/**
	 * Bound to the main looper, so the posted dismiss runs on the UI thread whichever thread
	 * posted it.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mDismiss = new Runnable() {
		@Override
		public void run() {
			mDialog.dismiss();
		}
	};

	private SVProgressHUD(Context context) {
		// 16dp in pixels, used for the box padding; half of it is the corner radius, and seven
		// times it is both the minimum width and the bar width. At density 2 these are 32px, 16px
		// and 224px.
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setGravity(Gravity.CENTER);
		box.setPadding(pad, pad, pad, pad);
		box.setMinimumWidth(pad * 7);
		GradientDrawable background = new GradientDrawable();
		// Black with alpha 0xCC, about 80% opaque.
		background.setColor(0xCC000000);
		background.setCornerRadius(pad / 2);
		box.setBackground(background);
		mSpinner = new ProgressBar(context);
		// The horizontal style makes setProgress draw a bar, and max 100 lets callers pass a
		// percentage.
		mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		mProgressBar.setMax(100);
		mMark = new TextView(context);
		mMark.setTextColor(Color.WHITE);
		mMark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
		mText = new TextView(context);
		mText.setTextColor(Color.WHITE);
		mText.setGravity(Gravity.CENTER);
		box.addView(mSpinner);
		box.addView(mProgressBar, new LinearLayout.LayoutParams(pad * 7, LinearLayout.LayoutParams.WRAP_CONTENT));
		box.addView(mMark);
		box.addView(mText);
		mDialog = new Dialog(context);
		// No title, plus the transparent window background set below, so only the rounded box is
		// drawn.
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(box);
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * Returns null both when no HUD was made for the context and when the weak reference has been
	 * cleared.
	 */
	private static SVProgressHUD find(Context context) {
		WeakReference<SVProgressHUD> ref = huds.get(context);
		return ref == null ? null : ref.get();
	}

	/**
	 * Creates and registers a HUD when find returns none, so later calls for the same context
	 * reuse it.
	 */
	private static SVProgressHUD get(Context context) {
		SVProgressHUD hud = find(context);
		if (hud == null) {
			hud = new SVProgressHUD(context);
			huds.put(context, new WeakReference<SVProgressHUD>(hud));
		}
		return hud;
	}

	private void show(View shown, String mark, String status, SVProgressHUDMaskType maskType) {
		// Drops a pending status dismiss so it cannot close this new state.
		mHandler.removeCallbacks(mDismiss);
		mSpinner.setVisibility(shown == mSpinner ? View.VISIBLE : View.GONE);
		mProgressBar.setVisibility(shown == mProgressBar ? View.VISIBLE : View.GONE);
		mMark.setVisibility(shown == mMark ? View.VISIBLE : View.GONE);
		// The mark and status are written even when hidden; a null status hides the text view.
		mMark.setText(mark);
		mText.setVisibility(status == null ? View.GONE : View.VISIBLE);
		mText.setText(status);
		Window window = mDialog.getWindow();
		// With None there is no dim, and FLAG_NOT_TOUCH_MODAL lets touches outside the box reach
		// the screen behind. Other types dim the screen and keep touches inside the dialog.
		if (maskType == SVProgressHUDMaskType.None) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		} else {
			window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		}
		// Only GradientCancel lets the back key or an outside tap cancel the dialog.
		mDialog.setCancelable(maskType == SVProgressHUDMaskType.GradientCancel);
		mDialog.setCanceledOnTouchOutside(maskType == SVProgressHUDMaskType.GradientCancel);
		mDialog.show();
	}

	private void showStatus(String mark, String status, SVProgressHUDMaskType maskType) {
		show(mMark, mark, status, maskType);
		// The dismiss is posted after show has removed any older one, so only the latest status
		// times out. Two quick errors, for example, close 1500 ms after the second.
		mHandler.postDelayed(mDismiss, STATUS_DURATION);
	}

	public static void showWithMaskType(Context context, SVProgressHUDMaskType maskType) {
		SVProgressHUD hud = get(context);
		hud.show(hud.mSpinner, null, null, maskType);
	}

	public static void showWithProgress(Context context, String status, SVProgressHUDMaskType maskType) {
		SVProgressHUD hud = get(context);
		hud.show(hud.mProgressBar, null, status, maskType);
	}

	/**
	 * Success and error use mask None, so the screen stays usable while the mark shows.
	 */
	public static void showSuccessWithStatus(Context context, String status) {
		get(context).showStatus("\u2714", status, SVProgressHUDMaskType.None);
	}

	public static void showErrorWithStatus(Context context, String status) {
		get(context).showStatus("\u2716", status, SVProgressHUDMaskType.None);
	}

	/**
	 * Unlike success and error, info takes the caller's mask type, so it can block the screen for
	 * its 1500 ms.
	 */
	public static void showInfoWithStatus(Context context, String status, SVProgressHUDMaskType maskType) {
		get(context).showStatus("i", status, maskType);
	}

	/** The bar of showWithProgress (max 100). */
	public static ProgressBar getProgressBar(Context context) {
		// Gets or creates the HUD, so the bar can be reached before or after showWithProgress.
		return get(context).mProgressBar;
	}

	/**
	 * Makes the text visible even if the last show hid it, for example when updating a progress
	 * HUD that was shown without status.
	 */
	public static void setText(Context context, String status) {
		TextView text = get(context).mText;
		text.setText(status);
		text.setVisibility(View.VISIBLE);
	}

	/**
	 * Uses find, not get, so dismissing for a context without a HUD creates nothing; any pending
	 * status dismiss is removed as well.
	 */
	public static void dismiss(Context context) {
		SVProgressHUD hud = find(context);
		if (hud != null) {
			hud.mHandler.removeCallbacks(hud.mDismiss);
			hud.mDialog.dismiss();
		}
	}
}
