package com.lanlador.easytools.view.viewpage;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.brivarel.duobao.utils.ImageOptions;
import com.lanlador.easytools.view.viewpage.bean.CycleVpEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the pages of a CycleViewPager: one picture per entry, loaded from its iurl. With more than
 * one picture the pager cycles, so the last picture also goes before the first and the first after
 * the last.
 */
public class ViewFactory {

	public static void initialize(Context context, View headerView, CycleViewPager cycleViewPager, List<CycleVpEntity> list) {
		List<ImageView> views = new ArrayList<ImageView>();
		int size = list.size();
		if (size > 1) {
			views.add(getImageView(context, list.get(size - 1).getIurl()));
		}
		for (int i = 0; i < size; i++) {
			views.add(getImageView(context, list.get(i).getIurl()));
		}
		if (size > 1) {
			views.add(getImageView(context, list.get(0).getIurl()));
		}
		cycleViewPager.setData(views, size > 1);
	}

	private static ImageView getImageView(Context context, String url) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(url, imageView, ImageOptions.getOptions());
		return imageView;
	}
}
