package com.lanlador.etdemo.share.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * The pictures picked for a share (shown by UpLoadGridAdapter), and their loading at a size fit
 * for the grid.
 */
public class BitmapCompress {
	public static List<Bitmap> bmp = new ArrayList<Bitmap>();
	/** Reset with bmp when the writing screen closes. */
	public static int max = 0;
	private static final int MAX_SIDE = 400;

	/**
	 * The picture at path, read at half its size, a quarter, ... until neither side passes
	 * MAX_SIDE pixels. A file that can't be read or isn't a picture throws IOException.
	 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = new FileInputStream(path);
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int scale = 1;
		while (options.outWidth / scale > MAX_SIDE || options.outHeight / scale > MAX_SIDE)
			scale *= 2;
		options.inJustDecodeBounds = false;
		options.inSampleSize = scale;
		in = new FileInputStream(path);
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		if (bitmap == null)
			throw new IOException("not a picture: " + path);
		return bitmap;
	}
}
