/*
 * Displays images loaded by the xUtils bitmap loader in an ImageView, with an optional progress
 * bar, fade-in and PhotoView refresh. The loader reports byte counts to onLoading, then calls
 * either onLoadCompleted or onLoadFailed. On completion the bitmap goes to DisplayPhotoTask, which
 * builds a transparent-to-bitmap transition on a pool thread and applies it on the UI thread. The
 * constructor used fixes the options, and they are read only when the task finishes.
 */
package com.landetro.common.library;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import uk.co.senab.photoview.PhotoViewAttacher;

public class CustomBitmapLoadCallBack extends BitmapLoadCallBack<ImageView> {
	private static final ColorDrawable TRANSPARENT_DRAWABLE = new ColorDrawable(
			Color.TRANSPARENT);
	private ProgressBar mProgressBar;
	/**
	 * Boxed, so a null isFadeIn passed to the constructor fails when it is unboxed in
	 * onPostExecute.
	 */
	private Boolean mIsFadeIn = true;
	private Boolean mIsRound = false;
	private PhotoViewAttacher mPhotoViewAttacher;
	public CustomBitmapLoadCallBack() {

	}

	public CustomBitmapLoadCallBack(ProgressBar proBar, Boolean isFadeIn,
			PhotoViewAttacher attacher) {
		mProgressBar = proBar;
		// The bar becomes visible as soon as the callback is built, before any progress arrives.
		// It is hidden again only on failure or after a non-round successful display.
		if (mProgressBar != null)
			mProgressBar.setVisibility(View.VISIBLE);
		mIsFadeIn = isFadeIn;
		mPhotoViewAttacher = attacher;
	}

	public CustomBitmapLoadCallBack(boolean isRound) {
		mIsRound = isRound;
	}

	@Override
	public void onLoading(ImageView container, String uri,
			BitmapDisplayConfig config, long total, long current) {
		// Progress is in whole percent, with the multiply done in long first: 512 of 2048 bytes
		// gives 51200 / 2048 = 25.
		if (mProgressBar != null)
			mProgressBar.setProgress((int) (100 * current / total));

	}

	@SuppressLint("NewApi")
	@Override
	public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap,
			BitmapDisplayConfig config, BitmapLoadFrom from) {
		 // executeOnExecutor runs on the shared pool rather than the serial default, so several
		 // images can finish at the same time.
		 new DisplayPhotoTask(container,
		    bitmap).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
		if (mProgressBar != null)
			mProgressBar.setVisibility(View.GONE);
	}

	final class DiaplayHoder {
		public ImageView iv;

		public Bitmap bitmap;

	}

	/**
	 * One task is created per completed load. onPostExecute does nothing when the bitmap is null,
	 * so in that case any progress bar stays visible.
	 */
	class DisplayPhotoTask extends AsyncTask<Void, Void, TransitionDrawable> {
		private ImageView mImageView;
		private Bitmap mBitmap;

		public DisplayPhotoTask(ImageView iv, Bitmap bitmap) {
			mImageView = iv;
			mBitmap = bitmap;
		}

		@Override
		protected TransitionDrawable doInBackground(Void... params) {
			TransitionDrawable transitionDrawable = new TransitionDrawable(
					new Drawable[] {
							TRANSPARENT_DRAWABLE,
							new BitmapDrawable(mImageView.getResources(),
									mBitmap) });
			return transitionDrawable;
		}

		@Override
		protected void onPostExecute(TransitionDrawable result) {
			if (mBitmap != null) {
				if (!mIsRound) {
					if (mIsFadeIn) {
						mImageView.setImageDrawable(result);
						// Cross-fades from transparent to the bitmap over 200 ms.
						result.startTransition(200);
					} else {
						mImageView.setImageBitmap(mBitmap);
					}
					if (mProgressBar != null)
						mProgressBar.setVisibility(View.GONE);
					if(mPhotoViewAttacher!=null) mPhotoViewAttacher.update();
				} else {
					// Round mode only sets the bitmap, leaving the progress bar and the attacher
					// as they were.
					mImageView.setImageBitmap(mBitmap);
				}
			}
		}
	}

}
