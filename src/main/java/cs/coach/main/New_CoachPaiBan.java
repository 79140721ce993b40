/*
 * Turns a three-page ViewPager into an endless run of numbered pages. counts holds the number
 * shown on each of the three views, and page 1 is always the current page once a swipe settles.
 * When scrolling stops on page 0 or page 2, onPageScrollStateChanged rebuilds all three views
 * around the new centre number. It then installs a new adapter and jumps back to page 1 without
 * animation, so the user can keep swiping either way.
 */
package cs.coach.main;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cs.coach.common.InsideViewPager;

import java.util.ArrayList;
import java.util.List;

public class New_CoachPaiBan extends TopBaseActivity implements
		ViewPager.OnPageChangeListener {
	/**
	 * views and counts run in parallel: views.get(i) shows the number counts.get(i).
	 */
	private List<View> views;
	private List<Integer> counts;
	private InsideViewPager viewPager;
	private MyViewPagerAdapter viewPagerAdapter;
	private View view;
	private int currentPage = 0;

	static final int[] arrays = { R.drawable.m1, R.drawable.m2, R.drawable.m3,
			R.drawable.m4, R.drawable.m5, };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_coach_pb, "");
		initWidget();
	}

	private void initWidget() {
		viewPager = (InsideViewPager) this.findViewById(R.id.vp_vv_report);

		views = new ArrayList<View>();
		counts = new ArrayList<Integer>();
		// Starts with pages 0, 1 and 2 and opens on the middle page, so a swipe is possible in
		// both directions.
		for (int i = 0; i < 3; i++) {
			New_CoachPaiBan_View view = new New_CoachPaiBan_View(
					New_CoachPaiBan.this);
			views.add(view.GetView());
			view.initView(i);
			counts.add(i);
		}
		viewPagerAdapter = new MyViewPagerAdapter();
		viewPager.setAdapter(viewPagerAdapter);

		viewPager.setCurrentItem(1);
		viewPager.setOnPageChangeListener(this);
	}

	class MyViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			view = views.get(position);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		System.out.println("--onPageSelected--position--:" + arg0);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		System.out.println("--onPageScrollStateChanged--state--:" + state);
		switch (state) {
		case 0:// 滑动停止后，重建三页并回到中间页
			int currentItem = viewPager.getCurrentItem();
			System.out.println("--currentItem--00--:" + currentItem);
			System.out.println("--currentPage--00--:" + currentPage);
			if (viewPager.getCurrentItem() != 1) {
				Integer count;
				System.out.println("--currentPage--22--:" + currentPage);
				// Example: counts are 0,1,2 and the user lands on page 0. count becomes 1 and the
				// new counts are -1,0,1, so the middle page shows 0, the number just reached.
				if (currentItem == 0) {
					views.clear();
					// The centre number is read before counts.clear(), which would otherwise lose
					// it.
					count = counts.get(1);
					counts.clear();
					for (int i = 0; i < 3; i++) {
						New_CoachPaiBan_View view = new New_CoachPaiBan_View(
								New_CoachPaiBan.this);
						views.add(view.GetView());
						if (i == 0) {
							view.initView(count - 2);
							counts.add(count - 2);
						} else if (i == 1) {
							view.initView(count - 1);
							counts.add(count - 1);
						} else {
							view.initView(count);
							counts.add(count);
						}
					}
				}
				// Example: landing on page 2 with counts 0,1,2 gives 1,2,3, so the middle page
				// shows 2.
				if (currentItem == 2) {
					views.clear();
					count = counts.get(1);
					counts.clear();
					for (int i = 0; i < 3; i++) {
						New_CoachPaiBan_View view = new New_CoachPaiBan_View(
								New_CoachPaiBan.this);
						views.add(view.GetView());
						if (i == 0) {
							view.initView(count);
							counts.add(count);
						} else if (i == 1) {
							view.initView(count + 1);
							counts.add(count + 1);
						} else {
							view.initView(count + 2);
							counts.add(count + 2);
						}
					}
				}
				// Setting a new adapter makes the pager load the three rebuilt views;
				// setCurrentItem(1, false) then recentres without a visible scroll.
				viewPagerAdapter = new MyViewPagerAdapter();
				viewPager.setAdapter(viewPagerAdapter);
				viewPager.setCurrentItem(1, false);
				currentItem = viewPager.getCurrentItem();
				System.out.println("--currentItem--11--:" + currentItem);
			}
			break;
		}
	}

}
