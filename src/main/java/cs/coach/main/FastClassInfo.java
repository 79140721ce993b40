/*
 * Shows a student's class progress as rows of times and names. onCreate binds three list views to
 * adapters that all read one shared list, then calls GetData. GetData clears that list, opens a
 * wait indicator and fetches rows on a worker thread. The worker posts the rows, or a failure
 * code, to hanler. The handler appends the rows on its own thread, rebinds the lists, sizes the
 * progress bar from a measured row height and closes the wait indicator.
 */
package cs.coach.main;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cs.coach.model.StudentInfo;
import cs.coach.service.MyStudentService;
import cs.coach.util.ListViewAutoHeight;

import java.util.ArrayList;
import java.util.List;

/**
 * 快班学车课程详细
 */
public class FastClassInfo extends TopBaseActivity {

	private ListView listview;
	private AppAdapter appAdapter;
	private AppAdapterOne appAdapterOne;
	private AppAdapterTwo appAdapterTwo;
	/**
	 * Backs all three adapters, so each getCount and getView reads the same rows in the same
	 * order; only GetData's clear and the handler's addAll change it.
	 */
	private List<StudentInfo> list = new ArrayList<>();
	private ListView listView_one,listView_two;
	private LinearLayout layout_length;
	private ProgressBar progressBar;
	/**
	 * Filled from the "StuId" extra in onCreate and passed to GetData as the student to fetch.
	 */
	private String stuId = "";
	/**
	 * Message codes from the worker thread to hanler. GETDATA_ERROR has no case in the switch, so
	 * it only reaches the steps that follow the switch.
	 */
	private static final int GETDATA_TRUE = 1;
	private static final int GETDATA_FALSE = 2;
	private static final int GETDATA_ERROR = 3;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle=getIntent().getExtras();
		setContentView(R.layout.vp1_class_info, "VP1快班学车进度");
		stuId = bundle.getString("StuId");
		listview = (ListView) findViewById(R.id.vp1_listView);
		appAdapter = new AppAdapter();
		listview.setAdapter(appAdapter);
		
		listView_one = (ListView) findViewById(R.id.vp_listView_one);
		listView_two = (ListView) findViewById(R.id.vp_listView_two);
		layout_length = (LinearLayout) findViewById(R.id.layout_length);
		progressBar = (ProgressBar) findViewById(R.id.ProgressBar);
		
		appAdapterOne = new AppAdapterOne();
		listView_one.setAdapter(appAdapterOne);
		
		appAdapterTwo = new AppAdapterTwo();
		listView_two.setAdapter(appAdapterTwo);
		
		// Runs after every list view and adapter is assigned, because the handler uses all of them
		// once the worker replies.
		GetData(stuId);
	}
	
	/**
	 * 读取快班学车进度
	 * @param stuId
	 */
	public void GetData(final String stuId){
		// Cleared before the worker starts, so the handler's addAll begins from an empty list and
		// does not stack rows from an earlier call.
		list.clear();
		// Paired with ShowWaitClose at the end of handleMessage. That call runs for every message
		// code, so success, an empty reply and an exception all close the wait.
		ShowWaitOpen();
		new Thread(){
			public void run() {
				try {
					MyStudentService ms = new MyStudentService();
					// Element 1 of the returned array is taken as the row list. A null array is
					// reported as GETDATA_FALSE, and any exception, a failed cast included, is
					// reported as GETDATA_ERROR.
					Object[] obj = ms.VV_get_license_process(stuId);
					if(obj!=null){
						List<StudentInfo> mlist = (List<StudentInfo>)obj[1];
						List<StudentInfo> rows = new ArrayList<>();
						for(StudentInfo stu:mlist){
							// Rows are collected here and handed to the handler thread, which adds
							// them to the list shared by all three adapters.
							rows.add(stu);
						}
						hanler.obtainMessage(GETDATA_TRUE, rows).sendToTarget();
					}else{
						hanler.sendEmptyMessage(GETDATA_FALSE);
					}
				} catch (Exception e) {
					hanler.sendEmptyMessage(GETDATA_ERROR);
				}
			}
		}.start();
	}
	
	 /**
	  * The Handler is created while the activity is constructed, so handleMessage runs on that
	  * thread's Looper. The worker thread reports back only through messages.
	  */
	 Handler hanler = new Handler() {
         public void handleMessage(Message msg) {
        	 switch(msg.what){
        	 case GETDATA_TRUE:
        		 // Binding the adapters again makes the lists read the rows just added from the
        		 // worker thread's result.
        		 list.addAll((List<StudentInfo>) msg.obj);
        		 listView_one.setAdapter(appAdapterOne);
        		 listView_two.setAdapter(appAdapterTwo);
        		 listview.setAdapter(appAdapter);
        		 // Resizes the two side lists after rebinding, so their heights follow the new row
        		 // count.
        		 ListViewAutoHeight.setListViewHeight(listView_one);
        		 ListViewAutoHeight.setListViewHeight(listView_two);
        		 // Inflates one time-column row outside the window and measures it with no size
        		 // limit. This gives a single row's natural height, which the progress bar below
        		 // uses as its unit per row.
        		 View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.vp_class_info_one_item, null );  
        		 int w = View.MeasureSpec.makeMeasureSpec(0,  View.MeasureSpec.UNSPECIFIED);  
        		 int h = View.MeasureSpec.makeMeasureSpec(0,  View.MeasureSpec.UNSPECIFIED);  
        		 v.measure(w, h);
        		 height = v.getMeasuredHeight();
        		 // count leading rows until the first one with colorFlag "0"
        		 int one = 0;
        		 for(int i=0;i<list.size();i++){
        			 if("0".equals(list.get(i).getColorFlag())){
        				 break;
        			 }else{
        				 one++;
        			 }
        		 }
        		 LinearLayout.LayoutParams sp_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        		 // Ends the bar at the middle of the last counted row. For example, with height 80
        		 // and one 3, the result is 240 - 40 = 200. With one 0, the result is held at 0.
        		 sp_params.height = Math.max(0, height*one-height/2);
        		 progressBar.setLayoutParams(sp_params);
        		 break;
        	 case GETDATA_FALSE:
        		 listView_one.setAdapter(appAdapterOne);
        		 listView_two.setAdapter(appAdapterTwo);
        		 listview.setAdapter(appAdapter);
        		 break;
        	 }
        	// Only appAdapter is notified here; the other two lists pick up new rows through the
        	// setAdapter calls above. This line also runs for GETDATA_ERROR, which matches no
        	// case.
        	appAdapter.notifyDataSetChanged();
            super.handleMessage(msg);
            ShowWaitClose();
         }
     };
     /**
      * Row height in pixels from the last successful load; it stays 0 until the GETDATA_TRUE
      * branch measures a row.
      */
     int height = 0;
	
	/**
	 * Draws the full row: time, name, a colored dot and connector lines above and below it.
	 */
	class AppAdapter extends BaseAdapter {

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates a row only when no recycled view is offered; otherwise it reuses the holder
			// stored in the view's tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(FastClassInfo.this).inflate(R.layout.vp1_class_info_item, null);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_vp1_time);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_vp1_name);
				holder.image_flag = (ImageView) convertView.findViewById(R.id.image_vp1_flag);
				holder.image_flag2 = (ImageView) convertView.findViewById(R.id.image_vp1_flag2);
				holder.line_one = (LinearLayout) convertView.findViewById(R.id.line_vp1_one);
				holder.line_two = (LinearLayout) convertView.findViewById(R.id.line_vp1_two);
				holder.layout_right = (LinearLayout) convertView.findViewById(R.id.layout_right);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			StudentInfo stu = list.get(position);
			String colorFlag = stu.getColorFlag();
			String txtFlag = stu.getTxtFlag();
			// txtFlag "1" puts value and name together in the time text, blanks the name and shows
			// image_flag rather than image_flag2. Each branch sets both states, because a recycled
			// row keeps whatever the row before it set.
			if("1".equals(txtFlag)){
				holder.tv_time.setText(stu.getValue()+"\n"+stu.getName());
				holder.layout_right.setBackgroundColor(getResources().getColor(R.color.white));
				holder.tv_name.setText("");
				holder.image_flag.setVisibility(View.VISIBLE);
				holder.image_flag2.setVisibility(View.GONE);
			}else{
				holder.tv_time.setText(stu.getValue());
				holder.tv_name.setText(stu.getName());
				holder.layout_right.setBackgroundResource(R.drawable.new_log);
				holder.image_flag.setVisibility(View.GONE);
				holder.image_flag2.setVisibility(View.VISIBLE);
			}
			// colorFlag "1" makes the dots blue, "2" red, and any other value, null included,
			// grey. Both images get the color, so whichever one is visible matches.
			if("1".equals(colorFlag)){
				holder.image_flag.setBackgroundResource(R.drawable.round_blue);
				holder.image_flag2.setBackgroundResource(R.drawable.round_blue);
			}else if("2".equals(colorFlag)){
				holder.image_flag.setBackgroundResource(R.drawable.round_red);
				holder.image_flag2.setBackgroundResource(R.drawable.round_red);
			}else{
				holder.image_flag.setBackgroundResource(R.drawable.round_grey);
				holder.image_flag2.setBackgroundResource(R.drawable.round_grey);
			}
			// A colorFlag of "0" dims the text. "0" is also where the handler stops counting rows
			// for the progress bar.
			if("0".equals(colorFlag)){
				holder.tv_time.setTextColor(getResources().getColor(R.color.new_txt_second));
				holder.tv_name.setTextColor(getResources().getColor(R.color.new_txt_second));
			}else{
				holder.tv_time.setTextColor(getResources().getColor(R.color.commo_text_color));
				holder.tv_name.setTextColor(getResources().getColor(R.color.commo_text_color));
			}
			// Makes merged txtFlag "1" rows stand out with larger bold time text, and resets other
			// rows to 14 normal because views are recycled.
			if("1".equals(txtFlag)){
				holder.tv_time.setTextSize(16f);
				holder.tv_time.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			}else{
				holder.tv_time.setTextSize(14f);
				holder.tv_time.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			}
			// Whites out the connector above the first row and below the last, so the line runs
			// only between rows; with a single row both connectors are white.
			if(position==0){
				holder.line_one.setBackgroundColor(getResources().getColor(R.color.white));
			}else{
				holder.line_one.setBackgroundColor(getResources().getColor(R.color.blue_line));
			}
			if(position==list.size()-1){
				holder.line_two.setBackgroundColor(getResources().getColor(R.color.white));
			}else{
				holder.line_two.setBackgroundColor(getResources().getColor(R.color.blue_line));
			}
			return convertView;
		}

	}
	
	/**
	 * Draws only the time column from the shared list, so its row count and order match
	 * listView_two and the per-row height used for the progress bar.
	 */
	class AppAdapterOne extends BaseAdapter {

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolderOne holder = null;
			if (convertView == null) {
				holder = new ViewHolderOne();
				convertView = LayoutInflater.from(FastClassInfo.this).inflate(R.layout.vp_class_info_one_item, null);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_vp1_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderOne) convertView.getTag();
			}
			StudentInfo stu = list.get(position);
			String colorFlag = stu.getColorFlag();
			String txtFlag = stu.getTxtFlag();
			// Follows AppAdapter's txtFlag rule, so a "1" row carries the name in this column.
			if("1".equals(txtFlag)){
				holder.tv_time.setText(stu.getValue()+"\n"+stu.getName());
			}else{
				holder.tv_time.setText(stu.getValue());
			}
			// colorFlag "0" uses lightgrey here, while AppAdapter dims the same rows with
			// new_txt_second.
			if("0".equals(colorFlag)){
				holder.tv_time.setTextColor(getResources().getColor(R.color.lightgrey));
			}else{
				holder.tv_time.setTextColor(getResources().getColor(R.color.commo_text_color));
			}
			if("1".equals(txtFlag)){
				holder.tv_time.setTextSize(16f);
				holder.tv_time.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			}else{
				holder.tv_time.setTextSize(14f);
				holder.tv_time.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			}
			return convertView;
		}

	}
	
	/**
	 * Draws only the name column, row for row beside listView_one.
	 */
	class AppAdapterTwo extends BaseAdapter {

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolderTwo holder = null;
			if (convertView == null) {
				holder = new ViewHolderTwo();
				convertView = LayoutInflater.from(FastClassInfo.this).inflate(R.layout.vp_class_info_two_item, null);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_vp1_name);
				holder.layout_right = (LinearLayout) convertView.findViewById(R.id.layout_right);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderTwo) convertView.getTag();
			}
			StudentInfo stu = list.get(position);
			String colorFlag = stu.getColorFlag();
			String txtFlag = stu.getTxtFlag();
			// txtFlag "1" rows show a blank name on a white background, since AppAdapterOne
			// already shows the name with the time.
			if("1".equals(txtFlag)){
				holder.layout_right.setBackgroundColor(getResources().getColor(R.color.white));
				holder.tv_name.setText("");
			}else{
				holder.tv_name.setText(stu.getName());
				holder.layout_right.setBackgroundResource(R.drawable.new_log);
			}
			if("0".equals(colorFlag)){
				holder.tv_name.setTextColor(getResources().getColor(R.color.lightgrey));
			}else{
				holder.tv_name.setTextColor(getResources().getColor(R.color.commo_text_color));
			}
			return convertView;
		}

	}
	
	/**
	 * Holds one row's child views so getView looks them up once per inflation, not on every bind.
	 */
	class ViewHolder {
		TextView tv_time;
		TextView tv_name;
		ImageView image_flag;
		ImageView image_flag2;
		LinearLayout line_one;
		LinearLayout line_two;
		LinearLayout layout_right;
	}
	
	class ViewHolderOne {
		TextView tv_time;
	}
	
	class ViewHolderTwo {
		TextView tv_name;
		LinearLayout layout_right;
	}

}
