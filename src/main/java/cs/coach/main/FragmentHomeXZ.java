/*
 * Builds a home fragment with four swipeable page views, four dot indicators and a title that
 * follow the current page. onCreateView inflates the layout, gathers the dots and page views in
 * matching order, and attaches the inner adapter. The page listener then keeps oldPosition, the
 * dot backgrounds and the title in step. The adapter adds and removes the same View objects it was
 * given, using each view itself as its page key.
 */
package cs.coach.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;
import cs.coach.pull.PullToRefreshBase;

import cs.coach.common.InsideViewPager;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class FragmentHomeXZ extends Fragment implements View.OnClickListener,AbstractSpinerAdapter.IOnItemSelectListener,PullToRefreshBase.OnRefreshListener<ViewPager> {
	private TextView tv_title;
	private View view, view1, view2,view_login_welcome, view3, view4;
	public LinearLayout lin_deptZS;
	private ViewPagerAdapter vadapter;
	private List<View> dotList = new ArrayList<View>();
	private int oldPosition = 0;
	public InsideViewPager vp_report;
	private List<View> views = new ArrayList<View>();
	public Context context;
	/**
	 * Static, so every instance shares it and the most recently constructed fragment's handler
	 * replaces any earlier one.
	 */
	public static Handler handler;
	
	@SuppressLint("ValidFragment")
	public FragmentHomeXZ(Context mContext, Handler h) {
		context = mContext;
		handler = h;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_principal, container, false);
		tv_title=(TextView) view.findViewById(R.id.tv_title);
		view1 = view.findViewById(R.id.dot_1);
		view2 = view.findViewById(R.id.dot_2);
		view3 = view.findViewById(R.id.dot_3);
		view4 = view.findViewById(R.id.dot_4);
		// Clearing first keeps a recreated view from appending a second set of dots and pages to
		// the lists.
		dotList.clear();
		views.clear();
		dotList.add(view1);
		dotList.add(view2);
		dotList.add(view3);
		dotList.add(view4);
		// Page order here must match dotList order, since index i selects both page i and dot i.
		views.add(new Principal_YX(context).GetView());
		views.add(new Principal_JW(context).GetView());
		views.add(new Principal_PZ(context).GetView());
		views.add(new Principal_AJ(context).GetView());
		vadapter=new  ViewPagerAdapter(views);
		vp_report = (InsideViewPager) view.findViewById(R.id.vp_report);
		vp_report.setAdapter(vadapter);vp_report.setCurrentItem(0, false);
		vp_report.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
		
			@Override
			public void onPageSelected(int position) {
				// Resets the previously highlighted dot before highlighting the new one;
				// oldPosition starts at 0, matching the initial setCurrentItem(0).
				dotList.get(oldPosition).setBackgroundResource(
						R.drawable.dot_normal);
				dotList.get(position).setBackgroundResource(
						R.drawable.dot_focused);
				oldPosition = position;
				// Only positions 0 to 3 set a title; any other position leaves the current text
				// unchanged.
				switch (position) {
				case 0:
					tv_title.setText("营销");
					break;
				case 1:
					tv_title.setText("教务");
					break;
				case 2:
					tv_title.setText("牌证");
					break;
				case 3:
					tv_title.setText("安技");
					break;
				}
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		return view;
	}

	private void AddReportView() {
		
	}
	@Override
	public void onItemClick(int pos) {
		
	}
	@Override
	public void onClick(View v) {
		
	}
	public class ViewPagerAdapter extends PagerAdapter {   
    	private List<View> list_view; 
    	public ViewPagerAdapter(List<View> list_view) { 
    		this.list_view = list_view;   
    	}   
        
        @Override
        public int getCount() { 
            // Reads the outer views list, which is the same list given to this adapter in
            // onCreateView.
            return views.size();   
        }   

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the page View itself as the key object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try{
            	// The modulo wraps the index, so with four pages position 5 gives page 1; addView
            	// exceptions, such as for a view that already has a parent, are ignored.
            	container.addView(list_view.get(position % list_view.size()));
            }catch(Exception e){
    			
            } 
            
    		return list_view.get(position % list_view.size());  
        }   

        @Override
        public void destroyItem(ViewGroup container, int position,  
                Object object) {
            try{
            	// Removes the same wrapped view that instantiateItem added; failures are ignored.
            	container.removeView(list_view.get(position % list_view.size()));  
            }catch(Exception e){
            }
        }   
    }  
	/**
	 * The body is empty, so a pull-to-refresh leaves the pages as they are.
	 */
	public void onRefresh(PullToRefreshBase<ViewPager> refreshView) {
	}
}
