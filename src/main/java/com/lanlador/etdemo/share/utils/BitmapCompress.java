// SKELETON (issue 9): a placeholder so that the tree compiles; issue 9 replaces it with the real class.
package com.lanlador.etdemo.share.utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import android.graphics.Bitmap;

public class BitmapCompress {
	public static List<Bitmap> bmp = new ArrayList<Bitmap>();
	public static int max = 0;

	public static Bitmap revitionImageSize(String path) throws IOException {
		return null;
	}
}
