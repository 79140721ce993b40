/*
 * Adapter that shows one page of up to eight date entries, each a map with "week" and "time"
 * strings, taken from the full list given to the constructor. getView binds each row and
 * highlights the row whose "time" equals today's date as formatted by StringTime. Clicking a row
 * resets the background of every tracked row, highlights the clicked one, and stores its week and
 * a year-month-day date in the static selectWeek and selectPlanDate fields. It then sends message
 * 7 to the handler passed in, so the receiver can read those statics. The statics are shared by
 * every adapter instance, so the last click on any page wins.
 */
package sg.zalnenex.grayview.fenye;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import sgkc.coach.main.R;


public class AppAdapter extends BaseAdapter {
	/**
	 * Page p covers source indices p*8 through p*8+7, so page 2 takes indices 16 to 23.
	 */
	public static final int APP_PAGE_SIZE = 8;
	
	private List<Map> mList;
	private Context mContext;
	private PackageManager pm;
	private int selectItem;
	private LinearLayout selectLayout;
	private int pageSiza;
	private Handler handler;
	
	/**
	 * Gets one entry each time a row view is inflated, so it holds the recycled row views rather
	 * than one entry per position. The click handler walks it to reset backgrounds, and getView
	 * indexes it by position for today's row.
	 */
	private List<LinearLayout> all=new ArrayList<LinearLayout>();
	private List<Integer> grayTest=new ArrayList<Integer>();
	
	public AppAdapter(Context context, List<Map> data, int page , int item,Handler handlerx) {
		mContext = context;
		pm = context.getPackageManager();	
		selectItem=item;
		pageSiza=page;
		handler=handlerx;
		
		// keep only the entries that belong to this page
		mList = new ArrayList<Map>();
		// Example: page 1 over 10 entries starts at 8 with iEnd 16 and stops at size 10, keeping 2
		// entries. A page past the end of the data yields an empty list.
		int i = page * APP_PAGE_SIZE;
		int iEnd = i + APP_PAGE_SIZE;
		while (i < data.size() && i < iEnd) {
			mList.add(data.get(i));
			i++;
		}
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		Map appInfo = mList.get(position);		
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.kc_exam_data_item, null);
			holder = new ViewHolder();	
			holder.week = (TextView) convertView.findViewById(R.id.kc_data_week);
			holder.time=(TextView)convertView.findViewById(R.id.kc_data_time);
			holder.today=(TextView)convertView.findViewById(R.id.kc_tv_today);
			holder.layout_data=(LinearLayout)convertView.findViewById(R.id.kc_layout_data);
			holder.layout_all=(LinearLayout)convertView.findViewById(R.id.kc_all_layout);
			all.add(holder.layout_all);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
	  // StringTime(0) gives today as "MM.dd", so only an entry whose time has exactly that form
	  // matches. The else branch restores white and hides the label, because a recycled view may
	  // still carry an earlier highlight.
	  if(appInfo.get("time").toString().equals(StringTime(0))){	
		  selectItem=position;
		  selectLayout=all.get(selectItem);
		  holder.today.setVisibility(View.VISIBLE);
		  holder.layout_all.setBackgroundColor(mContext.getResources().getColor(R.color.data_layout_background));
	  }
		else{
			holder.layout_all.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			holder.today.setVisibility(View.GONE);
		}
			
		holder.week.setTextColor(mContext.getResources().getColor(R.color.black));
		holder.time.setTextColor(mContext.getResources().getColor(R.color.black));
		holder.week.setText(appInfo.get("week").toString());
		holder.time.setText(appInfo.get("time").toString());
		
	// Reads back the same holder just set or fetched above. The final copies let the listener use
	// it together with this row's entry.
	holder=(ViewHolder) convertView.getTag();
	final ViewHolder hd=holder;
	final Map appInfoSelect=mList.get(position);
	// A new listener replaces the old one on every bind, so a recycled view always acts on its
	// current position and entry.
	holder.layout_all.setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			for(int i=0;i<all.size();i++){
			    LinearLayout selectLayout=all.get(i);
			    selectLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			}
			hd.layout_all.setBackgroundColor(mContext.getResources().getColor(R.color.data_layout_background));
			selectItem=position;
			String nowTime=appInfoSelect.get("time").toString();	
			// Expects time laid out like "03.15": month from characters 0-1 and day from 3-4,
			// giving "2024-03-15" with GetYear's year. Shorter strings are ignored on click.
			if(nowTime.length()>=5){					
					Calendar.getInstance();
					// The year is taken from today plus position days. Position counts from the
					// start of this page, not from the whole list.
					String year=GetYear(position);
					String month=nowTime.substring(0, 2);
					String day=nowTime.substring(3, 5);
					String dateNew=year+"-"+month+"-"+day;					
					String week=appInfoSelect.get("week").toString();		
					// The statics are set before the message is sent, so the handler sees this
					// selection when it runs.
					selectWeek=week;
					selectPlanDate=dateNew;
					Message msg=new Message();
					msg.what=OPEN_PLAN_DATA;
					handler.sendMessage(msg);
			 }
     	}	
	});		
		return convertView;
	}
	
	/**
	 * Moves the current date forward by day days and returns only the year as a decimal string.
	 * For example, day 5 on 29 December gives the next year.
	 */
	private String GetYear(int day){
		Calendar c = Calendar.getInstance(); 
		Date t1 = new Date(); 
		c.setTime(t1); 
	    c.add(Calendar.DATE, day); 
	    int dateOne = c.get(Calendar.YEAR);
	    int dateTwo = c.get(Calendar.DATE);
		return dateOne+"";
	}
	/**
	 * Shifts the current instant by day days, then reads the fields in the GMT+8 zone. It returns
	 * month and day padded to two digits and joined by a dot, so 5 March gives "03.05". As a side
	 * effect it stores the unpadded parts in the static mYear, mMonth and mDay.
	 */
	public String StringTime(int day){	
		Calendar c = Calendar.getInstance(); 	 
	    c.add(Calendar.DATE, day); 
	    c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
	    
	    int dateOne = c.get(Calendar.YEAR);  
	    String year=String.valueOf(dateOne);
	    mYear=year;
	    int dateTh=c.get(Calendar.MONTH)+1; 
	    String month=String.valueOf(dateTh);
	    mMonth=month;
	    int dateTwo = c.get(Calendar.DAY_OF_MONTH); 
	    String date=String.valueOf(dateTwo);   
	    mDay=date;
	    
	    // Pads single-digit months with a leading zero, so 3 becomes "03"; the next line does the
	    // same for the day.
	    if(Integer.parseInt(month)>=10)
	    	month=month;
	    else
	    	month="0"+month;	    	   
	    date=Integer.parseInt(date)>=10?date:"0"+date;
	    StringBuffer sb=new StringBuffer();
	    
	   sb.append(month).append(".").append(date);
	    return sb.toString();   
    }
	
	/**
	 * Static, so every call of StringTime on any instance overwrites them.
	 */
	private static String mYear;
	private static String mMonth;
	private static String mDay;
	
	/**
	 * Written only by the row click handler, just before message 7 is sent.
	 */
	public static String selectWeek;
	public static String selectPlanDate;
		
	/**
	 * Caches the row's views in the view tag so recycled rows skip findViewById.
	 */
	class ViewHolder {
		LinearLayout layout_data,layout_all;
		TextView week;
		TextView time;
		TextView today;
	}
	
	/**
	 * Value placed in msg.what for the handler supplied to the constructor.
	 */
	private static final int OPEN_PLAN_DATA = 7;	
}
