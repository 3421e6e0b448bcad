/*
 * Checks SVProgressHUD's three ways of showing against a Robolectric activity. A masked spinner
 * stays until dismiss is called, an error status closes itself after STATUS_DURATION milliseconds,
 * and a progress bar keeps its value through a text change. Each dialog under test is taken from
 * ShadowDialog.getLatestDialog, and shows confirms that a given text is really on screen.
 */
package com.lanlador.easytools.dialog.bigkoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import com.lanlador.easytools.dialog.bigkoo.SVProgressHUD.SVProgressHUDMaskType;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SVProgressHUDTest {
	/**
	 * JUnit makes a new test instance per method, so each test gets its own activity.
	 */
	private final Activity activity = Robolectric.setupActivity(Activity.class);

	@Test
	public void showWithMaskTypeUntilDismissed() {
		SVProgressHUD.showWithMaskType(activity, SVProgressHUDMaskType.GradientCancel);
		Dialog hud = ShadowDialog.getLatestDialog();
		assertTrue(hud.isShowing());
		assertTrue(shadowOf(hud).isCancelableOnTouchOutside());
		// Ten seconds of looper time pass with the HUD still up, so this mask type has no timeout.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertTrue(hud.isShowing());
		SVProgressHUD.dismiss(activity);
		assertFalse(hud.isShowing());
	}

	@Test
	public void statusShowsTextThenGoesAway() {
		SVProgressHUD.showErrorWithStatus(activity, "您的网络不稳定,请检查网络！");
		Dialog hud = ShadowDialog.getLatestDialog();
		assertTrue(hud.isShowing());
		assertFalse(shadowOf(hud).isCancelableOnTouchOutside());
		assertTrue(shows(hud, "您的网络不稳定,请检查网络！"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SVProgressHUD.STATUS_DURATION));
		assertFalse(hud.isShowing());
	}

	@Test
	public void progressBarKeepsItsValueAndShowsWithText() {
		SVProgressHUD.showWithProgress(activity, "进度 0%", SVProgressHUDMaskType.Black);
		ProgressBar bar = SVProgressHUD.getProgressBar(activity);
		assertEquals(100, bar.getMax());
		assertEquals(View.VISIBLE, bar.getVisibility());
		bar.setProgress(35);
		// The text changes after the bar is set to 35, so the next line proves setText leaves the
		// progress as it was.
		SVProgressHUD.setText(activity, "夺宝信息查询 35%");
		assertEquals(35, SVProgressHUD.getProgressBar(activity).getProgress());
		assertTrue(shows(ShadowDialog.getLatestDialog(), "夺宝信息查询 35%"));
	}

	/**
	 * True only if the dialog is up and exactly one view in its window contains the text (TextView
	 * matching ignores case) and is shown with its parents; a second copy of the text fails it.
	 */
	private static boolean shows(Dialog dialog, String text) {
		ArrayList<View> found = new ArrayList<View>();
		dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return dialog.isShowing() && found.size() == 1 && found.get(0).isShown();
	}
}
