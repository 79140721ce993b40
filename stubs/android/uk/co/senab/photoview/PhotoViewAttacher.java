// Stand-in for the PhotoView library's PhotoViewAttacher: fits the image into its ImageView and
// zooms it with a two-finger pinch through the view's image matrix.
package uk.co.senab.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener {

	private final ImageView mImageView;
	private final Matrix mMatrix = new Matrix();
	private final ScaleGestureDetector mScaleDetector;

	public PhotoViewAttacher(ImageView imageView) {
		mImageView = imageView;
		mImageView.setOnTouchListener(this);
		mScaleDetector = new ScaleGestureDetector(imageView.getContext(),
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
								detector.getFocusX(), detector.getFocusY());
						mImageView.setImageMatrix(mMatrix);
						return true;
					}
				});
		update();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return mScaleDetector.onTouchEvent(event);
	}

	/** Fits the current drawable into the view again, centred, at zoom 1. */
	public void update() {
		mImageView.setScaleType(ImageView.ScaleType.MATRIX);
		mMatrix.reset();
		Drawable d = mImageView.getDrawable();
		if (d != null && d.getIntrinsicWidth() > 0 && mImageView.getWidth() > 0) {
			mMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, mImageView.getWidth(), mImageView.getHeight()),
					Matrix.ScaleToFit.CENTER);
		}
		mImageView.setImageMatrix(mMatrix);
	}
}
