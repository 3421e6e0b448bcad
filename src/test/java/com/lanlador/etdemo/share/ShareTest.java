/*
 * Covers the share feature under Robolectric: the share list loaded from the test server, a
 * share's page, the failure toast, row recycling, posting with picked pictures, the multi-picture
 * selector and preview, and the picture grid's columns. setUp copies three images into the media
 * store so the selector lists real files. The pics array then holds their device paths, which the
 * selection checks compare against. Native graphics let images decode and shot save screenshots.
 */
package com.lanlador.etdemo.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivarel.AsyncHttpClient.HttpRestClient;
import com.brivarel.duobao.R;
import com.brivarel.duobao.activity.CommonWapActivity;
import com.brivarel.duobao.testing.TestServer;
import com.lanlador.etdemo.image.select.MultiImageSelectorActivity;
import com.lanlador.etdemo.image.select.PreViewActivity;
import com.lanlador.etdemo.share.adapter.FriendListAdapter;
import com.lanlador.etdemo.share.entity.FriendEntiy;
import com.lanlador.etdemo.share.utils.BitmapCompress;
import com.lanlador.etdemo.share.utils.SysUtils;
import com.lanlador.etdemo.share.view.NewGridView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {
	@Rule
	public TestServer server = new TestServer();
	/**
	 * Starts as the files under stubs/server/img; setUp overwrites each entry with its media store
	 * path.
	 */
	private final String[] pics = { pic("c1"), pic("c2"), pic("c4") };

	private static String pic(String name) {
		return new File("stubs/server/img/" + name + ".png").getAbsolutePath();
	}

	@Before
	public void setUp() throws Exception {
		// bmp is static on BitmapCompress, so it is cleared to keep pictures picked in one test
		// out of the next.
		BitmapCompress.bmp.clear();
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		for (int i = pics.length - 1; i >= 0; i--) { // the device's images: pics[0] the newest
			ContentValues values = new ContentValues();
			// Display names c0 to c2 follow the loop index, not the source names c1, c2 and c4.
			values.put(MediaStore.Images.Media.DISPLAY_NAME, "c" + i + ".png");
			Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			// The resolver gives each new row a file path in the DATA column; the image is copied
			// there so the row points at a real file, and pics[i] takes that path.
			Cursor cursor = resolver.query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			cursor.moveToFirst();
			Files.createDirectories(Paths.get(cursor.getString(0)).getParent());
			Files.copy(Paths.get(pics[i]), Paths.get(cursor.getString(0)));
			pics[i] = cursor.getString(0);
			cursor.close();
		}
	}

	@Test
	public void shareListShowsTheSharesAndATapOpensItsDetails() throws Exception {
		ShaiDanActivity activity = Robolectric.setupActivity(ShaiDanActivity.class);
		final ListView list = (ListView) activity.findViewById(R.id.friendlv);
		// Waits both for the three shares and for three laid-out rows, since rows are read as list
		// children.
		TestServer.waitUntil(() -> list.getAdapter().getCount() == 3 && list.getChildCount() == 3);
		View row = list.getChildAt(0);
		assertEquals("才参与了几次就中了手机，太开心了。", text(row, R.id.info_tv_content));
		final GridView grid = (GridView) row.findViewById(R.id.gv_images);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("音质不错，发货很快。", text(list.getChildAt(2), R.id.info_tv_content));
		TestServer.waitUntil(() -> grid.getChildCount() == 2 && ((ImageView) grid.getChildAt(1)).getDrawable() != null);
		shot(activity, "shaidan");

		// Tapping the row content opens the first share's page, its link built on the test
		// server's address with shareid 1.
		row.findViewById(R.id.layout_content).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommonWapActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(server.stub().url() + "page.ashx?shareid=1", next.getStringExtra("link"));
		assertEquals("晒单详情", next.getStringExtra("imgtext"));
	}

	@Test
	public void aFailedShareListClosesTheDialogAndSaysSo() {
		// Points the client at a none/ path on the test server so the share list request fails.
		System.setProperty(HttpRestClient.SERVER_PROPERTY, server.stub().url() + "none/");
		Robolectric.setupActivity(ShaiDanActivity.class);
		TestServer.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("您的网络不稳定,请检查网络！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRecycledShareRowShowsNoTextOfTheLastEntry() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		FriendEntiy full = new FriendEntiy(), empty = new FriendEntiy();
		full.setFname("小明");
		full.setFtime("2016-01-01");
		full.setFcontent("中了");
		empty.setFname("");
		empty.setFtime("");
		empty.setFcontent("");
		FriendListAdapter adapter = new FriendListAdapter(activity, Arrays.asList(full, empty));
		ListView list = new ListView(activity);
		// Row 1 reuses the view made for row 0, so the empty fields must overwrite the earlier
		// name, time and content; "||" means all three read empty.
		View row = adapter.getView(1, adapter.getView(0, null, list), list);
		assertEquals("||", text(row, R.id.info_tv_name) + "|" + text(row, R.id.info_tv_time) + "|" + text(row, R.id.info_tv_content));
	}

	@Test
	public void rightTitleButtonOpensWritMood() {
		ShaiDanActivity activity = Robolectric.setupActivity(ShaiDanActivity.class);
		activity.findViewById(R.id.right_text).performClick();
		assertEquals(WritMoodActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void picturesPickedInTheSelectorAreShownInWritMood() throws Exception {
		WritMoodActivity writ = Robolectric.setupActivity(WritMoodActivity.class);
		GridView grid = (GridView) writ.findViewById(R.id.imagedata);
		assertEquals(1, grid.getAdapter().getCount());
		// Before any pick the grid holds a single cell, and tapping it starts the selector for a
		// result.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent pick = shadowOf(writ).getNextStartedActivityForResult().intent;
		MultiImageSelectorActivity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick).setup().get();
		GridView images = (GridView) selector.findViewById(R.id.grid);
		// Four cells for three images: unlike the selector test below, which sets show_camera to
		// false, one cell comes before the images, so position 1 is pics[0] and position 3 is
		// pics[2].
		assertEquals(4, images.getAdapter().getCount());
		images.performItemClick(null, 1, 1);
		images.performItemClick(null, 3, 3);
		// The title's right button finishes with RESULT_OK and the picked paths in pick order.
		selector.findViewById(R.id.right_text).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
		Intent result = shadowOf(selector).getResultIntent();
		assertEquals(Arrays.asList(pics[0], pics[2]), result.getStringArrayListExtra("select_result"));

		shadowOf(writ).receiveResult(pick, Activity.RESULT_OK, result);
		shadowOf(Looper.getMainLooper()).idle();
		// Two pictures plus the add cell, which stays last and visible.
		assertEquals(3, grid.getChildCount());
		assertEquals(200, ((BitmapDrawable) ((ImageView) grid.getChildAt(1).findViewById(R.id.item_grid_image)).getDrawable()).getBitmap().getWidth());
		assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(R.id.item_grid_add).getVisibility());
		shot(writ, "writmood");
	}

	@Test
	public void tappingAPictureOpensThePreviewOfThemAll() {
		WritMoodActivity writ = Robolectric.setupActivity(WritMoodActivity.class);
		GridView grid = (GridView) writ.findViewById(R.id.imagedata);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent result = new Intent().putStringArrayListExtra("select_result", new ArrayList<String>(Arrays.asList(pics[0], pics[1])));
		shadowOf(writ).receiveResult(shadowOf(writ).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
		shadowOf(Looper.getMainLooper()).idle();
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent preview = shadowOf(writ).getNextStartedActivity();
		// The preview gets the whole list, not just the tapped picture, under imglist in bundle
		// extra b.
		assertEquals(Arrays.asList(pics[0], pics[1]), preview.getBundleExtra("b").getStringArrayList("imglist"));

		PreViewActivity activity = Robolectric.buildActivity(PreViewActivity.class, preview).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(2, pager.getAdapter().getCount());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		ImageView page = (ImageView) pager.getChildAt(0);
		assertEquals(200, ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth());
		assertEquals("1/2", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
	}

	@Test
	public void selectorKeepsToTheMaximumAndUnpicks() {
		// At most two picks, no cell before the images and pics[1] already chosen, so position n
		// is pics[n].
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiImageSelectorActivity.class)
				.putExtra("max_select_count", 2).putExtra("show_camera", false)
				.putStringArrayListExtra("default_list", new ArrayList<String>(Collections.singletonList(pics[1])));
		MultiImageSelectorActivity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class, intent).setup().get();
		GridView images = (GridView) selector.findViewById(R.id.grid);
		// Trace: pics[1] is preset, position 0 adds pics[0] for 2 of 2, position 2 is refused,
		// position 1 drops pics[1], then position 2 fits, leaving pics[0] and pics[2].
		images.performItemClick(null, 0, 0);
		images.performItemClick(null, 2, 2); // a third one is refused
		assertEquals("完成(2/2)", ((TextView) selector.findViewById(R.id.right_text)).getText().toString());
		images.performItemClick(null, 1, 1); // unpicks
		images.performItemClick(null, 2, 2);
		selector.findViewById(R.id.right_text).performClick();
		assertEquals(Arrays.asList(pics[0], pics[2]), shadowOf(selector).getResultIntent().getStringArrayListExtra("select_result"));
	}

	@Test
	public void shareGridHasColumnsByPictureCount() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		FriendListAdapter adapter = new FriendListAdapter(activity, new ArrayList<FriendEntiy>());
		NewGridView grid = new NewGridView(activity, null);
		// Cell spacing is taken as 2 dp, in pixels.
		int gap = SysUtils.Dp2Px(activity, 2);
		int[] columns = new int[10];
		int[] widths = new int[10];
		for (int n = 1; n <= 9; n++) {
			adapter.initInfoImages(grid, Collections.nCopies(n, "u"), "link");
			// Measures at exactly the width initInfoImages set, with an unspecified height (spec
			// 0), so the column count is current when read.
			grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getLayoutParams().width, View.MeasureSpec.EXACTLY), 0);
			columns[n] = grid.getNumColumns();
			widths[n] = grid.getLayoutParams().width - (columns[n] - 1) * gap;
		}
		// One to three pictures give that many columns, four give two, and five to nine give
		// three; index 0 is unused.
		assertArrayEquals(new int[] { 0, 1, 2, 3, 2, 3, 3, 3, 3, 3 }, columns);
		// Each cell is as wide as in the one-picture grid: four pictures make the grid two cells
		// plus one gap wide.
		for (int n = 1; n <= 9; n++)
			assertEquals(columns[n] * widths[1], widths[n]);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Draws the window's decor view into a bitmap of its laid-out size and saves it as a PNG under
	 * target; createBitmap rejects a zero width or height, so the view must be laid out first.
	 */
	private static void shot(Activity activity, String name) throws Exception {
		View view = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/" + name + ".png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
