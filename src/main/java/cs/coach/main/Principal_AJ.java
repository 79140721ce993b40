/*
 * Inflates the fragment_principal_aj layout through the system LayoutInflater and returns it
 * without binding data. GetView needs the Context constructor, because the no-argument one leaves
 * context null.
 */
package cs.coach.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;

//案件管理
public class Principal_AJ  {

	private Context context;
	private TextView tv_title;
	private String title;
	private BarChart mChart;
	
	public Principal_AJ(){
		
	}
	public Principal_AJ(Context ct){
		this.context = ct;
	}
	
	protected View GetView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 引入窗口配置文件
		View view = inflater.inflate(R.layout.fragment_principal_aj, null);
	
		return view;	
		
	}

	
	
}
