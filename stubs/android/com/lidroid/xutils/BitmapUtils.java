// Stand-in for xUtils' BitmapUtils: loads images through universal-image-loader (memory and disk
// cache and thread pool as configured, decoded to the display config's maximum size) and hands
// the bitmap, progress or failure to the load callback.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class BitmapUtils {

	private final Context mContext;
	private boolean mMemoryCacheEnabled = true;
	private boolean mDiskCacheEnabled = true;
	private int mThreadPoolSize = 3;
	private BitmapDisplayConfig mDefaultConfig = new BitmapDisplayConfig();

	public BitmapUtils(Context context) {
		mContext = context.getApplicationContext();
	}

	public void configMemoryCacheEnabled(boolean enabled) {
		mMemoryCacheEnabled = enabled;
	}

	public void configDiskCacheEnabled(boolean enabled) {
		mDiskCacheEnabled = enabled;
	}

	/** Takes effect when the image loader starts, on the first display. */
	public void configThreadPoolSize(int size) {
		mThreadPoolSize = size;
	}

	public void configDefaultDisplayConfig(BitmapDisplayConfig config) {
		mDefaultConfig = config;
	}

	public <T extends View> void display(final T container, final String uri,
			final BitmapLoadCallBack<T> callBack) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited())
			loader.init(new ImageLoaderConfiguration.Builder(mContext)
					.threadPoolSize(mThreadPoolSize).build());
		final BitmapDisplayConfig config = mDefaultConfig;
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(mMemoryCacheEnabled).cacheOnDisk(mDiskCacheEnabled)
				.displayer(new BitmapDisplayer() {
					public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom from) {
						callBack.onLoadCompleted(container, uri, bitmap, config,
								from == LoadedFrom.MEMORY_CACHE ? BitmapLoadFrom.MEMORY_CACHE
										: from == LoadedFrom.DISC_CACHE ? BitmapLoadFrom.DISK_CACHE
												: BitmapLoadFrom.URI);
					}
				}).build();
		BitmapSize max = config.getBitmapMaxSize();
		loader.loadImage(uri, max == null ? null : new ImageSize(max.getWidth(), max.getHeight()),
				options, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason reason) {
						// This stub always passes a null drawable on failure, unlike xUtils, which
						// passes the display config's load-failed drawable.
						callBack.onLoadFailed(container, uri, null);
					}
				}, new ImageLoadingProgressListener() {
					public void onProgressUpdate(String imageUri, View view, int current,
							int total) {
						callBack.onLoading(container, uri, config, total, current);
					}
				});
	}
}
