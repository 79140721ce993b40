package com.landetro.common.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.File;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图像帮助类
 * 
 * 
 */
public class ImageHelper {

	/**
	 * Created eagerly, and GetInstance returns this same object, so the Context, config and
	 * default image set on it are shared by all callers.
	 */
	private static ImageHelper instance = new ImageHelper();
	private Context mContext;
	/**
	 * One config object is mutated and reused by every ProgressBar call, and it also serves as the
	 * Picasso tag in the sized displayImage.
	 */
	private BitmapDisplayConfig mConfig = new BitmapDisplayConfig();

	public void init(Context mContext) {
		this.mContext = mContext;
		// The BitmapUtils is static and built only on the first init. Later calls replace the
		// Context but keep the first cache and its pool of 10 threads.
		if (mBitmapUtils == null) {
			mBitmapUtils = new BitmapUtils(mContext);
			mBitmapUtils.configMemoryCacheEnabled(true);
			mBitmapUtils.configDiskCacheEnabled(true);
			mBitmapUtils.configThreadPoolSize(10);
		}
	}

	public static ImageHelper GetInstance() {

		return instance;

	}

	/**
	 * "大图"载入图片
	 * 
	 * @param url
	 * @param iv
	 */
	public void displayLImage(String url, ImageView iv) {

		// This uses contains, not startsWith, so a string with either scheme anywhere in it is
		// loaded as remote.
		if (url.contains("http://") || url.contains("https://")) {
			Picasso.with(mContext).load(url).placeholder(getDefImageRes())
					.error(getDefImageRes()).resize(1000, 1000).into(iv);
		} else {
			Picasso.with(mContext).load(new File(url))
					.placeholder(getDefImageRes()).error(getDefImageRes())
					.resize(1000, 1000).into(iv);
		}
		iv.setMaxHeight(2000);
	}

	/**
	 * "中图"载入图片
	 * 
	 * @param url
	 * @param iv
	 */
	public void displayMImage(String url, ImageView iv) {

		// Here resize is paired with centerCrop, so the image is cropped to the 600x600 square
		// rather than scaled to it as in displayLImage.
		if (url.contains("http://") || url.contains("https://")) {
			Picasso.with(mContext).load(url).placeholder(getDefImageRes())
					.error(getDefImageRes()).resize(600, 600).centerCrop()
					.into(iv);
		} else {
			Picasso.with(mContext).load(new File(url))
					.placeholder(getDefImageRes()).error(getDefImageRes())
					.resize(600, 600).centerCrop().into(iv);
		}
		iv.setMaxHeight(2000);
	}

	/**
	 * "小图"载入图片
	 * 
	 * @param url
	 * @param iv
	 */
	public void displaySImage(String url, ImageView iv) {

		if (url.contains("http://") || url.contains("https://")) {
			Picasso.with(mContext).load(url).placeholder(getDefImageRes())
					.error(getDefImageRes()).resize(200, 200).centerCrop()
					.into(iv);
		} else {
			Picasso.with(mContext).load(new File(url))
					.placeholder(getDefImageRes()).error(getDefImageRes())
					.resize(200, 200).centerCrop().into(iv);
		}
		iv.setMaxHeight(2000);
	}

	/**
	 * "原图"载入图片
	 * 
	 * @param url
	 * @param iv
	 */
	public void displayOImage(String url, ImageView iv) {
		Picasso.with(mContext).load(url).placeholder(getDefImageRes())
				.into(iv);
		iv.setMaxHeight(2000);
	}

	/**
	 * 载入图片
	 * 
	 * @param resId
	 * @param iv
	 */
	public void displayOImage(int resId, ImageView iv) {
		Picasso.with(mContext).load(resId).placeholder(getDefImageRes())
				.into(iv);
		iv.setMaxHeight(2000);
	}

	/**
	 * 载入"圆图"
	 * 
	 * @param url
	 * @param iv
	 */
	public void displayRoundImage(String url, ImageView iv) {
		if (url.contains("http://") || url.contains("https://")) {
			Picasso.with(mContext).load(url).placeholder(getDefImageRes())
					.error(getDefImageRes()).transform(new CircleTransform())
					.into(iv);
		} else {
			Picasso.with(mContext).load(new File(url))
					.placeholder(getDefImageRes()).error(getDefImageRes())
					.transform(new CircleTransform()).into(iv);
		}
		iv.setMaxHeight(2000);
	}

	/**
	 * 载入"圆图"
	 * 
	 * @param resId
	 * @param iv
	 */
	public void displayRoundImage(int resId, ImageView iv) {
		Picasso.with(mContext).load(resId).placeholder(getDefImageRes())
				.error(getDefImageRes()).transform(new CircleTransform())
				.into(iv);
		iv.setMaxHeight(2000);
	}

	/**
	 * 常规载入图片
	 * 
	 * @param iv
	 */
	public void displayImage(int resId, ImageView iv) {
		Picasso.with(mContext).load(resId).placeholder(getDefImageRes())
				.error(getDefImageRes()).into(iv);
		iv.setMaxHeight(2000);
	}

	/**
	 * 建立突变“圆图”
	 * 
	 * 
	 */
	class CircleTransform implements Transformation {

		private String mGerden;

		public CircleTransform() {

		}

		public CircleTransform(String mGerden) {
			this.mGerden = mGerden;
		}

		@Override
		public String key() {
			// Picasso puts this key into its cache key, so every circular result carries the same
			// "circle" suffix.
			return "circle";
		}

		@Override
		public Bitmap transform(Bitmap source) {
			// Crops the centred square. For a 300x200 source, size is 200, x is 50 and y is 0.
			int size = Math.min(source.getWidth(), source.getHeight());

			int x = (source.getWidth() - size) / 2;
			int y = (source.getHeight() - size) / 2;

			Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
			// createBitmap can return the source itself when the square is the whole image, so the
			// source is recycled only when a new bitmap was made.
			if (squaredBitmap != source) {
				source.recycle();
			}

			Bitmap bitmap = Bitmap.createBitmap(size, size, source.getConfig());

			Canvas canvas = new Canvas(bitmap);
			Paint paint = new Paint();
			BitmapShader shader = new BitmapShader(squaredBitmap,
					Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			paint.setShader(shader);
			paint.setAntiAlias(true);

			// The radius is half the side, so size 200 draws a circle at (100,100) with radius 100
			// that touches all four edges.
			float r = size / 2f;
			canvas.drawCircle(r, r, r, paint);

			squaredBitmap.recycle();
			return bitmap;
		}
	}

	/**
	 * "小图" 大小
	 * 
	 * @param url
	 * @param iv
	 * @param width
	 * @param height
	 */
	public void displayImage(String url, ImageView iv, int width, int height) {
		// Tagging with mConfig groups these requests so Picasso can pause or cancel them together
		// by that tag.
		if (url.contains("http://") || url.contains("https://")) {
			Picasso.with(mContext).load(url).placeholder(getDefImageRes())
					.error(getDefImageRes()).resize(width, height).centerCrop()
					.tag(mConfig).into(iv);
		} else {
			Picasso.with(mContext).load(new File(url))
					.placeholder(getDefImageRes()).error(getDefImageRes())
					.resize(width, height).centerCrop().tag(mConfig).into(iv);
		}
		iv.setMaxHeight(2000);
	}

	private static BitmapUtils mBitmapUtils;

	public void displayImage(String url, ImageView iv, ProgressBar pb,
			PhotoViewAttacher mAttacher) {

		// A null or blank URL loads nothing, but the height cap below still applies.
		if (url != null && !url.trim().equals("")) {
			// 优化处理bitmap最大尺寸
			mConfig.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(mContext));
			// This second call replaces the screen-size limit, so the limit in effect comes from
			// optimizeMaxSizeByView with 1000x1000 defaults.
			mConfig.setBitmapMaxSize(BitmapCommonUtils
					.optimizeMaxSizeByView(iv, 1000, 1000));

			mBitmapUtils.configDefaultDisplayConfig(mConfig);

			mBitmapUtils.display(iv, url, new CustomBitmapLoadCallBack(pb,
					false, mAttacher));
		}
		iv.setMaxHeight(2000);
	}

	/**
	 * 获取默认图片资源
	 * 
	 * @return
	 */
	public int getDefImageRes() {
		// Zero means unset, because the int field starts at 0. Passing 0 to setDefImageRes
		// therefore brings back R.drawable.icon_null.
		return DefImageRes == 0 ? R.drawable.icon_null : DefImageRes;
	}

	/**
	 * 设置默认图片资源
	 * 
	 * @param defImageRes
	 */
	public void setDefImageRes(int defImageRes) {
		DefImageRes = defImageRes;
	}

	// 默认图片资源
	private int DefImageRes;

}
