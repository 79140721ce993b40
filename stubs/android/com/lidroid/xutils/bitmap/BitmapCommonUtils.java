// Stand-in for xUtils' BitmapCommonUtils: the screen size, and the size to decode an image for
// a view (the given maximum, or the view's own size where none is given).
package com.lidroid.xutils.bitmap;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import com.lidroid.xutils.bitmap.core.BitmapSize;

public class BitmapCommonUtils {

	public static BitmapSize getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new BitmapSize(dm.widthPixels, dm.heightPixels);
	}

	public static BitmapSize optimizeMaxSizeByView(View view, int maxImageWidth,
			int maxImageHeight) {
		return new BitmapSize(maxImageWidth > 0 ? maxImageWidth : view.getWidth(),
				maxImageHeight > 0 ? maxImageHeight : view.getHeight());
	}
}
