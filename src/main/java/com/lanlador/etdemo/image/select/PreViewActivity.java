/*
 * Shows each path of the passed list as one full-screen ViewPager page, with the title giving the
 * page's place, e.g. 2/5. Each page decodes its file only after layout has given it a size. It
 * picks a power-of-two sample that keeps the bitmap at least as large as the page.
 */
package com.lanlador.etdemo.image.select;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivarel.duobao.R;
import com.lanlador.easytools.base.EasyToolsActivity;
import com.lanlador.etdemo.image.select.photoview.Compat;

/**
 * The picked pictures at full screen size, one a page (extra "b": a Bundle with "imglist", the
 * pictures' paths).
 */
public class PreViewActivity extends EasyToolsActivity {
	private ArrayList<String> imgList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pre_view);
		// The Bundle extra "b" must be present; a missing list gives an empty pager titled 预览.
		imgList = getIntent().getBundleExtra("b").getStringArrayList("imglist");
		if (imgList == null)
			imgList = new ArrayList<String>();
		TitleVisib(0, 1, 1, 0, 0);
		TitleClick(0, 1, 0, 0, 0);
		TitleStyle(null, R.drawable.et_back, imgList.isEmpty() ? "预览" : "1/" + imgList.size(), null, 0);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return imgList.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// A new view per page, removed again in destroyItem.
				ImageView image = new ImageView(PreViewActivity.this);
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				show(image, imgList.get(position));
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Positions count from 0, the title from 1.
				TitleStyle(null, 0, (position + 1) + "/" + imgList.size(), null, 0);
			}
		});
	}

	/** Reads the picture at the page's size, once the page has been laid out. */
	private void show(final ImageView image, final String path) {
		Compat.postOnAnimation(image, new Runnable() {
			@Override
			public void run() {
				// Not laid out yet: tries again on the next animation frame until the view has a
				// width.
				if (image.getWidth() == 0) {
					show(image, path);
					return;
				}
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				// Bounds-only pass: fills outWidth and outHeight without making a bitmap.
				decode(path, options);
				options.inSampleSize = 1;
				// Doubles the sample while the next halving still covers the page on both sides.
				// E.g. a 4000x3000 picture on a 720x1280 page: 2000x1500 covers it, so the sample
				// becomes 2; 1000x750 falls short in height, so it stops at 2.
				while (options.outWidth / (options.inSampleSize * 2) >= image.getWidth()
						&& options.outHeight / (options.inSampleSize * 2) >= image.getHeight())
					options.inSampleSize *= 2;
				options.inJustDecodeBounds = false;
				image.setImageBitmap(decode(path, options));
			}
		});
	}

	private static Bitmap decode(String path, BitmapFactory.Options options) {
		try {
			InputStream in = new FileInputStream(path);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (IOException e) {
			// An unreadable file gives null, and the page stays empty.
			return null;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_img)
			finish();
	}
}
