/*
 * Inflates the same caranddeptpoint layout as CarAndDeptPoint and returns it as a pager page. It
 * looks up the six strip layouts but attaches no listeners, and vp_filelist is never used here.
 * Only the Context constructor gives GetView a usable context; the no-argument one leaves it null,
 * so GetView would throw NullPointerException on its first line.
 */
package cs.coach.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cs.coach.common.InsideViewPager;

public class CarAndDeptPoint_Child
{
	private Context context;
	private LinearLayout line_car,line_xunli,line_dept,line_car_bg,line_xunli_bg,line_dept_bg;
	public InsideViewPager vp_filelist;
	public CarAndDeptPoint_Child(Context c){
		context=c;
	}
	public CarAndDeptPoint_Child() {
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
        
		return mView;
	}

}
