/*
 * Lists every image path the media store returns, newest first, in a grid whose cells map onto
 * that list, and keeps the picked paths in resultList, which the title's right text counts and
 * done() sends back. onCreate reads the extras and asks for read access, then loadImages fills
 * images. Each tap goes through select() or openCamera(), and a camera photo ends the screen at
 * once. When the camera cell is shown, grid positions are one more than image indexes, and both
 * the adapter and the tap handler apply that shift.
 */
package com.lanlador.etdemo.image.select;

import java.util.ArrayList;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivarel.duobao.R;
import com.brivarel.duobao.utils.ImageOptions;
import com.lanlador.easytools.base.EasyToolsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Picks pictures from the device's images (newest first), or takes one with the camera.
 * Extras: "show_camera" (a camera cell first), "max_select_count" (default 9),
 * "select_count_mode" (1 several pictures, 0 one picture that returns at once), "default_list"
 * (the pictures picked before). Answers RESULT_OK with the picked paths in "select_result".
 */
public class MultiImageSelectorActivity extends EasyToolsActivity {
	/**
	 * onActivityResult uses this code to tell the camera's answer from any other.
	 */
	private static final int REQUEST_CAMERA = 100;
	/**
	 * Paths of the device's images in query order; the grid shows them after the camera cell.
	 */
	private ArrayList<String> images = new ArrayList<String>();
	/**
	 * Picked paths in picking order; starts from default_list and is what done() returns.
	 */
	private ArrayList<String> resultList = new ArrayList<String>();
	private boolean showCamera;
	private int maxCount;
	private int mode;
	/**
	 * A row is made for the camera photo before the camera starts. It is deleted if the camera is
	 * cancelled or missing, and read back if it succeeds.
	 */
	private Uri cameraUri;
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_multi_image_selector);
		Intent intent = getIntent();
		showCamera = intent.getBooleanExtra("show_camera", true);
		maxCount = intent.getIntExtra("max_select_count", 9);
		mode = intent.getIntExtra("select_count_mode", 1);
		if (intent.getStringArrayListExtra("default_list") != null)
			resultList.addAll(intent.getStringArrayListExtra("default_list"));
		TitleVisib(0, 1, 1, 1, 0);
		TitleClick(0, 1, 0, 1, 0);
		TitleStyle(null, R.drawable.et_back, "选择图片", null, 0);
		TiTRight.setTextColor(getResources().getColor(R.color.white));
		// The finish button shows only in several-picture mode; in one-picture mode select()
		// finishes on the first pick.
		TiTRight.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
		GridView grid = (GridView) findViewById(R.id.grid);
		adapter = new ImageAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With the camera cell first, position p picks images[p-1]; e.g. position 3 picks
				// the third image.
				if (showCamera && position == 0)
					openCamera();
				else
					select(images.get(showCamera ? position - 1 : position));
			}
		});
		// API 33 and above ask for READ_MEDIA_IMAGES, older versions for READ_EXTERNAL_STORAGE.
		String read = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES" : Manifest.permission.READ_EXTERNAL_STORAGE;
		// Runtime permissions exist from API 23. The request answers later, so loadImages below
		// runs at once with the access already held and runs again in onRequestPermissionsResult.
		if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(read) != PackageManager.PERMISSION_GRANTED)
			requestPermissions(new String[] { read }, 1);
		loadImages();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Reloads after any answer, so images readable only since the grant now appear.
		loadImages();
	}

	private void loadImages() {
		// Cleared first so that a second load doesn't list every path twice.
		images.clear();
		// Only the file path column is read; ordering by id after date added gives images added in
		// the same second a fixed newest-first order.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC, " + MediaStore.Images.Media._ID + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext())
				images.add(cursor.getString(0));
			cursor.close();
		}
		// Refreshes the count too, since default_list may already hold picks.
		updateDone();
		adapter.notifyDataSetChanged();
	}

	/** Picks a picture, or gives it back when it's picked already; no more than maxCount. */
	private void select(String path) {
		// Tapping a picked path unpicks it, even when the limit is reached.
		if (resultList.contains(path)) {
			resultList.remove(path);
		} else if (resultList.size() >= maxCount) {
			Toast.makeText(this, "最多只能选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
			return;
		} else {
			resultList.add(path);
			// In one-picture mode the first pick ends the screen at once.
			if (mode == 0) {
				done();
				return;
			}
		}
		updateDone();
		adapter.notifyDataSetChanged();
	}

	private void updateDone() {
		// Shows picked over allowed, e.g. 完成(2/9).
		TiTRight.setText("完成(" + resultList.size() + "/" + maxCount + ")");
	}

	private void done() {
		Intent data = new Intent();
		// Sends resultList as it stands, so it is empty if the user finishes without picking.
		data.putStringArrayListExtra("select_result", resultList);
		setResult(RESULT_OK, data);
		finish();
	}

	private void openCamera() {
		// A photo would be one more pick, so the camera isn't opened at the limit.
		if (resultList.size() >= maxCount) {
			Toast.makeText(this, "最多只能选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
			return;
		}
		// the camera writes the photo into a new row of the device's images
		cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
		try {
			// EXTRA_OUTPUT makes the camera write the photo into cameraUri's row.
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri), REQUEST_CAMERA);
		} catch (ActivityNotFoundException e) {
			// With no camera app, the empty row inserted above is removed again.
			getContentResolver().delete(cameraUri, null, null);
			Toast.makeText(this, "无法使用相机", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_CAMERA)
			return;
		if (resultCode != RESULT_OK) {
			// Cancelled or failed: the row made for the photo is dropped.
			getContentResolver().delete(cameraUri, null, null);
			return;
		}
		// Reads the new row's file path and adds it to the picks. If no row comes back, done()
		// still returns the earlier picks.
		Cursor cursor = getContentResolver().query(cameraUri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst())
				resultList.add(cursor.getString(0));
			cursor.close();
		}
		// A camera photo ends the screen in both modes.
		done();
	}

	@Override
	public void onClick(View v) {
		// Back leaves without setting a result; the right title text finishes with the picks.
		switch (v.getId()) {
		case R.id.left_img:
			finish();
			break;
		case R.id.right_text:
			done();
			break;
		}
	}

	/** The camera cell, then the device's images; a picked one is marked. */
	private class ImageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// One extra cell when the camera is shown.
			return images.size() + (showCamera ? 1 : 0);
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Cells are reused, so every view below is set on each call.
			if (convertView == null)
				convertView = getLayoutInflater().inflate(R.layout.item_select_image, parent, false);
			ImageView image = (ImageView) convertView.findViewById(R.id.select_image);
			TextView camera = (TextView) convertView.findViewById(R.id.select_camera);
			TextView check = (TextView) convertView.findViewById(R.id.select_check);
			boolean isCamera = showCamera && position == 0;
			camera.setVisibility(isCamera ? View.VISIBLE : View.GONE);
			if (isCamera) {
				// A reused cell may still be loading a picture; cancelling it keeps that picture
				// from landing in the camera cell.
				ImageLoader.getInstance().cancelDisplayTask(image);
				image.setImageDrawable(null);
				check.setVisibility(View.GONE);
			} else {
				String path = images.get(showCamera ? position - 1 : position);
				ImageLoader.getInstance().displayImage("file://" + path, image, ImageOptions.getOptions());
				// The mark is recomputed from resultList on each bind, which is why select()
				// notifies the adapter.
				check.setVisibility(resultList.contains(path) ? View.VISIBLE : View.GONE);
			}
			return convertView;
		}
	}
}
