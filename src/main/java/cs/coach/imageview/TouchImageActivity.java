package cs.coach.imageview;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cs.coach.main.R;
import cs.coach.main.TopBaseActivity;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Shows the pictures of a folder full screen, one page each, starting at the tapped one; a pinch
 * zooms the page. Extras: keyindex, the tapped picture's path, and keylist, all picture paths of
 * the folder (VideoAndImage). The title shows the page number.
 */
public class TouchImageActivity extends TopBaseActivity {

	private ArrayList<String> paths;
	private ViewPager vp_image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getIntent().getExtras();
		String path = b.getString("keyindex");
		paths = b.getStringArrayList("keylist");
		if (paths == null || !paths.contains(path)) {
			paths = new ArrayList<String>();
			paths.add(path);
		}
		int index = paths.indexOf(path);
		setContentView(R.layout.touch_image, title(index));
		vp_image = (ViewPager) findViewById(R.id.vp_image);
		vp_image.setAdapter(new ImageAdapter());
		vp_image.setCurrentItem(index);
		vp_image.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				SetText(title(position));
			}
		});
	}

	private String title(int position) {
		return (position + 1) + "/" + paths.size();
	}

	class ImageAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return paths.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView iv = new ImageView(TouchImageActivity.this);
			// Large photos are read at a reduced size so that a page fits in memory.
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(paths.get(position), opts);
			opts.inSampleSize = 1;
			while (opts.outWidth / opts.inSampleSize > 2048 || opts.outHeight / opts.inSampleSize > 2048) {
				opts.inSampleSize *= 2;
			}
			opts.inJustDecodeBounds = false;
			iv.setImageBitmap(BitmapFactory.decodeFile(paths.get(position), opts));
			container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			final PhotoViewAttacher attacher = new PhotoViewAttacher(iv);
			// The picture is fitted once the page has its size.
			iv.post(new Runnable() {
				@Override
				public void run() {
					attacher.update();
				}
			});
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
