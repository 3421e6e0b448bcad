package com.brivarel.duobao.testing;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's part for a TabActivity (HomeActivity): Robolectric's own shadows of TabHost, TabSpec
 * and TabActivity never start a tab's content intent, and the real LocalActivityManager fails in
 * Robolectric. Give a test {@code @Config(shadows = {TabHostShadows.Host.class,
 * TabHostShadows.Spec.class, TabHostShadows.Tabs.class, TabHostShadows.Local.class})}: the first
 * three hand the framework's own code back, the last starts each tab's activity once through
 * Robolectric and pauses / resumes them as the tabs and the parent change.
 */
public class TabHostShadows {

	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}

	@Implements(TabActivity.class)
	public static class Tabs extends ShadowActivityGroup {
	}

	@Implements(LocalActivityManager.class)
	public static class Local {
		private final Map<String, ActivityController<? extends Activity>> started = new HashMap<String, ActivityController<? extends Activity>>();
		private ActivityController<? extends Activity> current;
		private boolean resumed;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			ActivityController<? extends Activity> chosen = started.get(id);
			if (chosen == null) {
				Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				// not visible(): TabHost puts the decor view into its tab content
				chosen = Robolectric.buildActivity(type, intent).create().start().postCreate(null);
				started.put(id, chosen);
			}
			if (chosen != current && resumed) {
				if (current != null)
					current.pause();
				chosen.resume();
			}
			current = chosen;
			return chosen.get().getWindow();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return current == null ? null : current.get();
		}

		@Implementation
		protected Activity getActivity(String id) {
			return started.containsKey(id) ? started.get(id).get() : null;
		}

		@Implementation
		protected void dispatchResume() {
			resumed = true;
			if (current != null)
				current.resume();
		}

		@Implementation
		protected void dispatchPause(boolean finishing) {
			resumed = false;
			if (current != null)
				current.pause();
		}
	}
}
