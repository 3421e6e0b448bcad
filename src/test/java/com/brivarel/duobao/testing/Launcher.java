package com.brivarel.duobao.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivarel.duobao.R;
import com.brivarel.duobao.activity.HomeActivity;
import com.kevin.loopview.AdLoopView;
import com.kevin.loopview.internal.ItemData;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host (README "Start"): the backend stand-in, then HomeActivity as Android
 * would; once the server's replies are on the screen it prints the texts shown and writes
 * target/home.png. Not a test of its own (surefire's default includes leave it out):
 * mvn -q -B test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = { TabHostShadows.Host.class, TabHostShadows.Spec.class,
		TabHostShadows.Tabs.class, TabHostShadows.Local.class })
public class Launcher {
	@Rule
	public TestServer server = new TestServer();

	@Test
	public void start() throws Exception {
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// the main tab's views are found from its own activity (a tab's decor view is a root of ids)
		Activity main = ((TabActivity) home).getLocalActivityManager().getCurrentActivity();
		AdLoopView ads = (AdLoopView) main.findViewById(R.id.adloop_act_adloopview);
		TextView notice = (TextView) main.findViewById(R.id.notice_content);
		View screen = home.getWindow().getDecorView();
		long end = System.currentTimeMillis() + 60000;
		// the pages fill 2 s after their replies, the notice turns every 2 s
		while (ads.getLoopData().items.isEmpty() || notice.getText().length() == 0 || !shows(screen, R.id.goods_name)) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("the server's replies did not arrive");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		while (loading(screen) && System.currentTimeMillis() < end) { // the pictures come on their own threads
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		StringBuilder ad = new StringBuilder();
		for (ItemData item : ads.getLoopData().items)
			ad.append(ad.length() == 0 ? "" : " | ").append(item.descText);
		System.out.println("广告 (ads): " + ad);
		System.out.println("Texts on the screen:");
		print(screen);
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		File png = new File("target/home.png");
		FileOutputStream out = new FileOutputStream(png);
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}

	private static boolean shows(View view, int id) {
		if (view.getId() == id && view.isShown() && ((TextView) view).getText().length() > 0)
			return true;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (shows(((ViewGroup) view).getChildAt(i), id))
					return true;
		return false;
	}

	/** A picture of the goods or the ads not shown yet. */
	private static boolean loading(View view) {
		if (view instanceof ImageView && view.isShown() && ((ImageView) view).getDrawable() == null
				&& (view.getId() == R.id.goods_img || view.getParent() instanceof ViewPager))
			return true;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (loading(((ViewGroup) view).getChildAt(i)))
					return true;
		return false;
	}

	private static void print(View view) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect()))
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
