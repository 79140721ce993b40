/*
 * Builds a tabbed panel with three tab strips over a pager. GetView inflates the caranddeptpoint
 * layout, wires the three tab strips to onClick, and fills the caller-supplied vp_filelist with
 * the pages held in views through ViewPagerAdapter. onClick highlights the tapped tab and moves
 * the pager. Separately, getdate loads SitePoint rows on a worker thread into list and reports to
 * hanler with what 1 when rows were found and 2 when there are none or the load failed.
 */
package cs.coach.main;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cs.coach.common.InsideViewPager;
import cs.coach.model.SitePoint;
import cs.coach.service.SiteDistributionService;

import java.util.ArrayList;
import java.util.List;

public class CarAndDeptPoint implements View.OnClickListener
{
	private Context context;
	private LinearLayout line_car,line_xunli,line_dept,line_car_bg,line_xunli_bg,line_dept_bg;
	/**
	 * Public and not assigned in this class; GetView calls setAdapter on it, so a caller must set
	 * it before GetView or that call throws NullPointerException.
	 */
	public InsideViewPager vp_filelist;
	/**
	 * Pages shown by the pager, shared with ViewPagerAdapter, whose getCount reads this list
	 * directly. Each GetView call appends one more child page, so calling it twice yields two
	 * pages.
	 */
	private List<View> views=new ArrayList<View>();
	private ViewPagerAdapter vAdapter;
	public CarAndDeptPoint(Context c){
		context=c;
	}
	/**
	 * Leaves context null; GetView dereferences context first, so only an instance built with a
	 * Context can produce a view.
	 */
	public CarAndDeptPoint() {
	}
	protected View GetView() {
		LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
        View mView=layoutInflater.inflate(R.layout.caranddeptpoint,null); 
        line_car=(LinearLayout) mView.findViewById(R.id.line_car);
        line_xunli=(LinearLayout) mView.findViewById(R.id.line_xunli);
        line_dept=(LinearLayout) mView.findViewById(R.id.line_dept);
        line_car_bg=(LinearLayout) mView.findViewById(R.id.line_car_bg);
        line_xunli_bg=(LinearLayout) mView.findViewById(R.id.line_xunli_bg);
        line_dept_bg=(LinearLayout) mView.findViewById(R.id.line_dept_bg);
        line_car.setOnClickListener(this);
        line_xunli.setOnClickListener(this);
        line_dept.setOnClickListener(this);
        
        // One page is added per call, so after the first call the pager holds index 0 only.
        views.add(new CarAndDeptPoint_Child(context).GetView());
        
        vAdapter = new ViewPagerAdapter(views);
        vp_filelist.setAdapter(vAdapter);
        vp_filelist.setCurrentItem(0);
		return mView;
	}
    public List<SitePoint> list=new ArrayList<SitePoint>();
    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * this object; getdate posts to it from its worker thread.
     */
    public Handler hanler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
			  
				break;
			default:
				break;
			}
		};
	};
    
    /**
     * Runs the search off the UI thread. The service returns an Object array whose index 0 is the
     * row count as an Integer and index 1 the List<SitePoint>. list is cleared first, so a zero
     * count, a null result or any exception leaves it empty and sends 2. Example: a count of 3
     * copies three rows, then sends 1.
     */
    public void getdate(){
    	new Thread(){
    		public void run() {
    			try {
    				SiteDistributionService ms=new SiteDistributionService();
            		Object[] obj=ms.CarAndDeptPoint_search();
            		list.clear();
            		if (obj!=null) {
    					int count=(Integer) obj[0];
    					if (count>0) {
    						List<SitePoint> mlist=(List<SitePoint>) obj[1];
    						for (SitePoint stu : mlist) {
    							list.add(stu);
    						}
    						hanler.sendEmptyMessage(1);
    					}else {
    						hanler.sendEmptyMessage(2);
						}
    				}else {
						hanler.sendEmptyMessage(2);
					}
				} catch (Exception e) {
					hanler.sendEmptyMessage(2);
				}
    		};
    	}.start();
    }

	@Override
	public void onClick(View v) {
		// Each tab sets its own strip to new_find_5 and the other two to white, so exactly one
		// looks selected. line_car moves the pager to index 0, and line_xunli and line_dept both
		// move it to index 1.
		switch (v.getId()) {
		case R.id.line_car:
			line_car.setBackgroundResource(R.drawable.new_find_5);
			line_xunli.setBackgroundResource(R.color.white);
			line_dept.setBackgroundResource(R.color.white);
			vp_filelist.setCurrentItem(0);
			break;
		case R.id.line_xunli:
			line_car.setBackgroundResource(R.color.white);
			line_xunli.setBackgroundResource(R.drawable.new_find_5);
			line_dept.setBackgroundResource(R.color.white);
			vp_filelist.setCurrentItem(1);
			break;
		case R.id.line_dept:
			line_car.setBackgroundResource(R.color.white);
			line_xunli.setBackgroundResource(R.color.white);
			line_dept.setBackgroundResource(R.drawable.new_find_5);
			vp_filelist.setCurrentItem(1);
			break;
		}
	}
	
	
	/**
	 * Pages come from the list passed in, but getCount reads the outer views list; GetView passes
	 * views itself, so both refer to the same list.
	 */
	public class ViewPagerAdapter extends PagerAdapter 
    {
        private List<View> list_view;
         
        public ViewPagerAdapter(List<View> aList_view)
        {
            list_view = aList_view;
        }
        @Override
        public int getCount()
        {
            return views.size();
        }
        @Override
        public boolean isViewFromObject(View arg0, Object arg1)
        {
            // Pages are keyed by the View itself, since instantiateItem returns the page view as
            // its key object.
            return (arg0 == arg1);
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            try
            {
                int count = list_view.size();
                // position % count maps any position onto a stored page. Any exception from
                // addView is swallowed, and the same view is still returned below, so
                // isViewFromObject can match it by identity.
                container.addView(list_view.get(position % count));
            }
            catch (Exception e)
            {
            }
            return list_view.get(position % list_view.size());
        }
 
        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            try
            {
                int count = list_view.size();
                // Removes the page found by the same modulo mapping that instantiateItem uses;
                // errors are ignored.
                container.removeView(list_view.get(position % count));
            }
            catch (Exception e)
            {
            }
        }
    }



}
