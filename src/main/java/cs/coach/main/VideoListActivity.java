/*
 * Shows two pages in a ViewPager, each a view built by ViewListUtil, under two header tabs that
 * switch between them. Tapping line_new selects page 0 and line_car page 1, and the highlight
 * background moves to the chosen tab. Swiping keeps the highlight in step through onPageSelected,
 * and each page's data is requested after the pager is set up.
 */
package cs.coach.main;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cs.coach.common.InsideViewPager;
import cs.coach.model.MediaBean;
import cs.coach.util.ViewListUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends TopBaseActivity implements View.OnClickListener {
	private LinearLayout line_car, line_new;
	private LinearLayout line_new_bg, line_car_bg;
	public InsideViewPager vp_filelist;
	private List<View> views = new ArrayList<View>();
	private vPagerAdapter vAdapter;
	private static final int GetSub23T = 1001;
	private List<MediaBean> mlist;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videolist, "考场视频");
		line_car = (LinearLayout) findViewById(R.id.line_car);
		line_new = (LinearLayout) findViewById(R.id.line_new);
		line_new_bg = (LinearLayout) findViewById(R.id.line_new_bg);
		line_car_bg = (LinearLayout) findViewById(R.id.line_car_bg);
		vp_filelist = (InsideViewPager) findViewById(R.id.vp_filelist);
		line_new.setOnClickListener(this);
		line_car.setOnClickListener(this);
		
		ViewListUtil v1 = new ViewListUtil(context);
		ViewListUtil v2 = new ViewListUtil(context);
		views.add(v1.GetView());
		views.add(v2.GetView());
		vAdapter = new vPagerAdapter(views);
		vp_filelist.setAdapter(vAdapter);
		vp_filelist.setCurrentItem(0);
		vp_filelist.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				if (arg0 == 0) {
					line_new_bg.setBackgroundResource(R.drawable.new_find_5);
					line_car_bg.setBackgroundResource(R.color.white);
					// Setting the page that was just selected leaves the pager where it is.
					vp_filelist.setCurrentItem(0);
				} else {
					line_new_bg.setBackgroundResource(R.color.white);
					line_car_bg.setBackgroundResource(R.drawable.new_find_5);
					vp_filelist.setCurrentItem(1);
				}
			}
		});
		// Page 0 holds v1 and page 1 holds v2, following the order views were added.
		v1.GetSubTwoData();
		v2.GetSubThreeData();

	}

	// 适配器
	public class vPagerAdapter extends PagerAdapter {
		private List<View> list_view;

		public vPagerAdapter(List<View> list_view) {
			this.list_view = list_view;
		}

		@Override
		public int getCount() {
			// Counts the outer views list, which is the same object passed in as list_view.
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			try {
				// Modulo keeps the index inside the list; with two views, position 3 maps to view
				// 1. Errors from addView, such as a view that already has a parent, are swallowed.
				container.addView(list_view.get(position
						% list_view.size()));
			} catch (Exception e) {

			}
			// Returns the view itself as the page key, which isViewFromObject compares by
			// identity.
			return list_view.get(position % list_view.size());
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			try {
				container.removeView(list_view.get(position
						% list_view.size()));
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.line_car:
			line_new_bg.setBackgroundResource(R.color.white);
			line_car_bg.setBackgroundResource(R.drawable.new_find_5);
			vp_filelist.setCurrentItem(1);
			break;
		case R.id.line_new:
			line_new_bg.setBackgroundResource(R.drawable.new_find_5);
			line_car_bg.setBackgroundResource(R.color.white);
			vp_filelist.setCurrentItem(0);
			break;

		default:
			break;
		}
	}
}
