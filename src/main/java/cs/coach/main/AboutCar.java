/*
 * Shows a coach's bookings as a grid: each list row is a time slot, and three columns hold three
 * consecutive dates with student names, a full flag, a tick state and a guid. onCreate wires the
 * views, computes the three dates from weekIndex and fetches rows on a worker thread. The handler
 * installs the rows on the UI thread and resets the selection. Taps on empty cells tick slot ids
 * into timeList for one date (selectW). A booked cell opens the booking screen for its guid or
 * asks to delete it. The booking screen, AboutCarUtil, receives the date and the comma-joined slot
 * ids.
 */
package cs.coach.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import sg.galrarex.swipemenulistview.SwipeMenuListView;

import cs.coach.model.AboutCarMode;
import cs.coach.service.AboutCarService;
import cs.coach.util.AboutCarUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class AboutCar extends TopBaseActivity {

	/**
	 * Message codes passed from the worker threads to the handler below; the last two report the
	 * result of a delete.
	 */
	private static final int GETDATA_TRUE = 2001;
	private static final int GETDATA_FALSE = 2002;
	private static final int GETDATA_ERROR = 2003;
	private static final int GETDATA_quxiao=2004;
	private static final int DELETE_SCHEDUAL_OK=2005;
	private static final int DELETE_SCHEDUAL_NO=2006;
	
	private Context context;
	//按钮点击
	private TextView tv_car_time1;
	private TextView tv_car_time2;
	private TextView tv_car_time3;
	private LinearLayout linear_car_timelast;
	private LinearLayout linear_car_timenext;
	private LinearLayout linear_car_yueche;
	
	private SwipeMenuListView mListView;
	private AppAdapter mAdapter;
	/**
	 * Reset to 0 before the booking screen opens; onRestart reloads only when it is 2.
	 */
	public static int RefreshData=0; //  2  视为刷新    
	
	/**
	 * Offset in pages of three days from today: 0 shows today and the next two days, and -1 shows
	 * the three days before today.
	 */
	private int weekIndex=0;
	/**
	 * Replaced by the handler after each fetch, so the adapter and click handlers must read the
	 * field, not keep the old list.
	 */
	public List<AboutCarMode> list=new ArrayList<AboutCarMode>();  //list显示内容
	
	private int selectHourFlag=0; // 0 视为 清空状态 
	
	/**
	 * Date (yyyy-MM-dd) of the ticked cells; ticks are kept to this single date.
	 */
	private String selectW="";  // 这里传入要选择的日期
	public List<Integer> timeList=new ArrayList<Integer>();  //要选择的时间点
	private int minSelectHour=0;
	private String w1,w2,w3;
	
	private String Stu_GUID="0";
	private String Stu_HoursType="";
	/**
	 * Maps a cell guid to the drawable picked for it, so the same guid keeps the same icon across
	 * redraws.
	 */
	private HashMap<String,Integer> colorHashMap=new HashMap<String,Integer>();
	
	private int imageIndex=0;
	private int[] imageArr={R.drawable.bind_1,R.drawable.bind_2,R.drawable.bind_3,R.drawable.bind_4,R.drawable.bind_5,R.drawable.bind_6};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getIntent().getExtras();
		String titleText=b.getString("titleText");
		// Reads titleText from the launching Intent's extras.
		setContentView(R.layout.aboutcar_list,titleText);
		context=this;
		// The views must exist before SetLoadWeekDateTime writes the date headers, and w1..w3 must
		// be set before getData sends them to the service.
		initview();
		SetLoadWeekDateTime();
		getData();
	}
	
	public void initview(){
		
		tv_car_time1=(TextView)findViewById(R.id.tv_car_time1);
		tv_car_time2=(TextView)findViewById(R.id.tv_car_time2);
		tv_car_time3=(TextView)findViewById(R.id.tv_car_time3);
		
		linear_car_timelast=(LinearLayout)findViewById(R.id.linear_car_timelast);
		linear_car_timenext=(LinearLayout)findViewById(R.id.linear_car_timenext);
		linear_car_yueche=(LinearLayout)findViewById(R.id.linear_car_yueche);
		
		linear_car_timelast.setOnClickListener(click);
		linear_car_timenext.setOnClickListener(click);
		linear_car_yueche.setOnClickListener(click);
		
		mListView = (SwipeMenuListView)findViewById(R.id.sw_car_listView);
		mListView.setFooterDividersEnabled(false);
		mAdapter = new AppAdapter();
		mListView.setAdapter(mAdapter);
	}
	
	/**
	 * Binds each AboutCarMode row to a time label and three day cells.
	 */
	class AppAdapter extends BaseAdapter {
		
		@Override
		public int getCount() { 	return list.size(); }

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		
		/**
		 * 这里主是用来显示预约的内容列表
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),R.layout.aboutcar_item, null);
				holder = new ViewHolder(convertView);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The cell shows the names first; a ticked cell then has its text replaced by "√",
			// which onClick reads back to decide the action.
			AboutCarMode ac = list.get(position);
			
			// 给子项加值
			holder.tv_time.setText(ac.getTimeStr());	// 时间
			holder.tv_car_new_1.setText(ac.getW1());	//周1 姓名
			holder.tv_car_new_2.setText(ac.getW2());
			holder.tv_car_new_3.setText(ac.getW3());
			
			// 设置字体颜色
			holder.tv_car_new_1.setTextColor(ac.getW1_flag().equals("1")?Color.RED:Color.BLACK);
			holder.tv_car_new_2.setTextColor(ac.getW2_flag().equals("1")?Color.RED:Color.BLACK);
			holder.tv_car_new_3.setTextColor(ac.getW3_flag().equals("1")?Color.RED:Color.BLACK);
			
			// 设置显不显示√
			holder.tv_car_new_1.setText(ac.isW1_select()?"√":holder.tv_car_new_1.getText());
			holder.tv_car_new_2.setText(ac.isW2_select()?"√":holder.tv_car_new_2.getText());
			holder.tv_car_new_3.setText(ac.isW3_select()?"√":holder.tv_car_new_3.getText());
			
			// 设置图标
			holder.tv_car_new_1.setCompoundDrawables(ac.getW1_guid().equals("")?null:GetDraw(ac.getW1_guid()), null, null, null);
			holder.tv_car_new_2.setCompoundDrawables(ac.getW2_guid().equals("")?null:GetDraw(ac.getW2_guid()), null, null, null);
			holder.tv_car_new_3.setCompoundDrawables(ac.getW3_guid().equals("")?null:GetDraw(ac.getW3_guid()), null, null, null);
			
			// 设置 点击事件
			 holder.tv_car_new_1.setOnClickListener(new TextViewClick(w1,ac.getId(),ac.getTimeStr(),ac.getW1(),ac.getW1(),ac.getW1_flag(),1,ac.getW1_guid(),position));
			 holder.tv_car_new_2.setOnClickListener(new TextViewClick(w2,ac.getId(),ac.getTimeStr(),ac.getW2(),ac.getW2(),ac.getW2_flag(),2,ac.getW2_guid(),position));
			 holder.tv_car_new_3.setOnClickListener(new TextViewClick(w3,ac.getId(),ac.getTimeStr(),ac.getW3(),ac.getW3(),ac.getW3_flag(),3,ac.getW3_guid(),position));
			
			return convertView;
		}

		class ViewHolder {
			TextView tv_time;
			TextView tv_car_new_1,tv_car_new_2,tv_car_new_3;   
			
			public ViewHolder(View view) {
				tv_time = (TextView) view.findViewById(R.id.tv_car_new_time);
				tv_car_new_1 = (TextView) view.findViewById(R.id.tv_car_new_1);
				tv_car_new_2 = (TextView) view.findViewById(R.id.tv_car_new_2);
				tv_car_new_3 = (TextView) view.findViewById(R.id.tv_car_new_3);
				view.setTag(this);
			}
		}
		
		
		/**
		 * Holds one cell's date, slot id, time, full flag, column and guid. It toggles selection
		 * or acts on an existing booking when the cell is tapped.
		 */
		class TextViewClick implements OnClickListener{
			private String PlanDate;
			private int tid;
			private String Inhour;
			private String flag;
			private int index;
			private int weekIndex;
			private String guid;
			private List<String> slist;
			private List<String> sid;
			private String stuid;
			
			private TextViewClick(String PlanDate,int tid,String Inhour,String stuNames,String Stuids,String flag,int weekIndex,String guid,int index){
				
				this.PlanDate=PlanDate;
				this.Inhour=Inhour;
				this.flag=flag;
				this.tid=tid;
				this.stuid=Stuids;
				this.index=index;
				this.weekIndex=weekIndex;
				this.guid=guid;
				
				
				// Comma-separated names, such as "A,B", split into list entries; a string without
				// commas gives a single entry.
				String[] str = stuNames.split(",");
				slist = Arrays.asList(str);
				
				String[] sids = Stuids.split(",");
				sid = Arrays.asList(sids);
				
			}

			@Override
			public void onClick(View view) {
				
				 if(!flag.equals("1")){  // 不是满员的情况
					 boolean isUpdate=false;
					 AboutCarMode mode=list.get(this.index);
					 TextView tv=(TextView)view;
					String val=tv.getText().toString();
					// Only an empty or ticked cell is a selection toggle; a cell showing names is
					// a booked slot and goes to the else branch.
					if(val.equals("√") || val.equals("")){  //  判断是选择还是取消
						if(val.equals("√")){  // 判断子项是否已经选择
							 switch (this.weekIndex) {
							 case 1:
								 mode.setW1_select(false);
								 break;
							 case 2:
								 mode.setW2_select(false);
								 break;
							 case 3:
								 mode.setW3_select(false);
								 break;
							 }
							
							// Removes only the first match of this slot id, since each id is added
							// once per tick.
							for(int i=0;i<timeList.size();i++){
								if(timeList.get(i)==mode.getId()){
									timeList.remove(i);
									break;
								}
							}
							tv.setText("");
						}
						if(val.equals("")){  // 判断子项是否已经选择
							switch (this.weekIndex) {
							 case 1:mode.setW1_select(true);break;
							 case 2:mode.setW2_select(true);break;
							 case 3:mode.setW3_select(true);break;
							 }
							timeList.add(mode.getId());
							tv.setText("√");
						}
						 
						 // The first tick fixes the active date. A tick on a different date clears
						 // all earlier ticks through setOtherDayNotSelect. That call also undoes
						 // the tick just made, so the tick is set again, the id is re-added and
						 // the whole list is redrawn.
						 if(selectW.equals("")){
							 selectW=this.PlanDate;
						 }else{
							if(!selectW.equals(this.PlanDate)){
								selectW=this.PlanDate;
								this.setOtherDayNotSelect();
								
								 switch (this.weekIndex) {
								 case 1:mode.setW1_select(true);break;
								 case 2:mode.setW2_select(true);break;
								 case 3:mode.setW3_select(true);break;
								 }
								timeList.add(mode.getId());
								isUpdate=true;
							}
						 }
						
					}else{  // 取消功能
						// hType "1" reopens the booking screen for this guid; "2" asks first, then
						// deletes; any other value does nothing.
						String hType= GetHoursTypeByWeekIndex(mode,this.weekIndex);
						String guid=GetGuidByWeekIndex(mode,this.weekIndex);
						
						if(hType.equals("1")){   //  正常打开约车功能
							OpenSchedualCar(guid);
						}else if(hType.equals("2")){  //  询问
							ShowDialog("提示", "确定要取消该计划吗？", "确定", "关闭", new DeleteSchedual(this.guid));
						}
					}
					
					if(isUpdate){
						mAdapter.notifyDataSetChanged();  // 跟新适配器
					}
				 }
			}
			
			/**
			 * Returns "" for a column outside 1 to 3.
			 */
			public String GetGuidByWeekIndex(AboutCarMode mode,int weekIndex){
				String guid="";
				switch (weekIndex) {
				case 1:guid=mode.getW1_guid();break;
				case 2:guid=mode.getW2_guid();break;
				case 3:guid=mode.getW3_guid();break;
				}
				return guid;
			}
			
			public String GetHoursTypeByWeekIndex(AboutCarMode mode,int weekIndex){
				String hoursType="";
				switch (weekIndex) {
				case 1:hoursType=mode.getW1_HoursType();break;
				case 2:hoursType=mode.getW2_HoursType();break;
				case 3:hoursType=mode.getW3_HoursType();break;
				}
				return hoursType;
			}
			
			/**
			 * Clears only the model flags and timeList; the views update once notifyDataSetChanged
			 * runs.
			 */
			public  void setOtherDayNotSelect(){
				timeList.clear();
				for(AboutCarMode mode:list){
					mode.setW1_select(false);
					mode.setW2_select(false);
					mode.setW3_select(false);
				}
			}
		}
	}
	
	/**
	 	点击事件
	 * 下面主要是处理一些点击事件的程序逻辑
	 */
	private OnClickListener click=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Previous and next move one three-day page, recompute the dates and reload; the
			// selection is reset once the new rows arrive.
			switch (v.getId()) {
			case R.id.linear_car_timelast:
				weekIndex--;
				SetLoadWeekDateTime();
				getData();
				break;
			case R.id.linear_car_timenext:
				weekIndex++;
				SetLoadWeekDateTime();
				getData();
				break;
			case R.id.linear_car_yueche:  //  约车功能
				OpenSchedualCar("");
				break;
			}
			// Runs for every click, including the booking button.
			mListView.setAdapter(mAdapter);
		}
	};
	
	 /* 
	  * 预约后要刷新处理
	  */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETDATA_TRUE:
				
				// The fetch result replaces the list, and every tick and the selected date are
				// cleared because the slot ids may differ.
				list=(List<AboutCarMode>)msg.obj;
				selectW="";
				selectHourFlag=0;  //  0 视为 清空状态
				LastSelectWeekIndex=0;
				timeList.clear();
				if(list.size()>0){
					// The first row's id is kept as the smallest hour id.
					minSelectHour=list.get(0).getId();
				}
				
				break;
			case GETDATA_FALSE:
				list.clear();
				ShowDialog("没有查询到数据");
				break;
			case GETDATA_ERROR:
				ShowDialog("连接服务器出错");
				break;
			case DELETE_SCHEDUAL_OK:
				getData();  //  重新加载一遍数据
				break;
			case DELETE_SCHEDUAL_NO:
				ShowDialog("删除失败!");
			}
			// Runs for every code, so the grid redraws and the wait indicator closes after
			// success, error and delete results alike.
			mAdapter.notifyDataSetChanged();
			ShowWaitClose();
			super.handleMessage(msg);
		}
	};
	

	private int LastSelectWeekIndex=0;
		
	private void OpenSchedualCar(String guid){
		// Needs either ticked slots or a guid. Without a guid, timeList is non-empty here, so the
		// trailing comma can be cut.
		if(timeList.size()<=0 && guid.equals("")){
			ShowDialog("请选择约车时间");
		}else{
			String h="";
			RefreshData=0;
			Bundle b=new Bundle();
			if(guid.equals("")){
				for(Integer t:timeList){
					// Slot ids 8 and 9 become "8,9," and then "8,9"; with a guid the string stays
					// "" and the count may be 0.
					h+=t+",";
				}
				h=h.substring(0,h.length() -1).trim();
			}
			
			b.putString("selectW", selectW);
			b.putString("timeList",h);
			b.putInt("timeListCount", timeList.size());
			b.putString("GUID", guid);
			b.putString("titleText", "选择学员");
			Intent i=new Intent(context, AboutCarUtil.class);
			i.putExtras(b);
			startActivity(i);
		}
	}
	
	/**
	 * Uses the current w1..w3. arr[1] must hold the row list, since the handler casts it to
	 * List<AboutCarMode>.
	 */
	private void getData() {
		new Thread() {
			@Override
			public void run() {
				
				AboutCarService sevice=new AboutCarService();
				try {
					Object[] arr=	sevice.Get_MyStudentList(users.getCoachId(), w1,w2,w3);
					if(arr!=null){
						// The new rows are handed to the UI thread, where the handler replaces the
						// field before its notifyDataSetChanged. A null result clears the list there
						// and an exception reports an error.
						handler.sendMessage(handler.obtainMessage(GETDATA_TRUE, arr[1]));
					}else{
						handler.sendEmptyMessage(GETDATA_FALSE);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(GETDATA_ERROR);
				}
			}
		}.start();
	}
	
	
	/*
	  * 接口回调
	  *
	  */
	 class DeleteSchedual implements OnClickListener {  //  取消约车   
			 
		 public String guid="";
		 
		 public DeleteSchedual(String guid){
			 this.guid=guid;
		 }
		 
		@Override
		public void onClick(View arg0) {
			CloseDialog();// 关闭显示框
			new Thread() {
				@Override
				public void run() {
					try {
						
						boolean result=new AboutCarService().Get_DeleteSchdualCarNew_new_OtherHoursType(DeleteSchedual.this.guid);
						if(result){
							handler.sendEmptyMessage(DELETE_SCHEDUAL_OK);
						}else{
							handler.sendEmptyMessage(DELETE_SCHEDUAL_NO);
						}
					} catch (Exception e) {
						handler.sendEmptyMessage(GETDATA_ERROR);
					}
				}
			}.start();
		}
	 }
	 
	
	@Override
	protected void onRestart() {
		if(RefreshData==2){
			getData();
		}
		super.onRestart();
	}
	
	
	// 根据GUID 想要找到图片
	public Drawable GetDraw(String key){
		Drawable draw = null;
		int imageId=0;
		if(colorHashMap.containsKey(key)){
			imageId=colorHashMap.get(key);
		}else{
			colorHashMap.put(key, imageArr[imageIndex]);
			imageId=imageArr[imageIndex];
			imageIndex++;
		}
		
		if(imageIndex>=imageArr.length){imageIndex=0;}
		draw=getResources().getDrawable(imageId);
		// Icons are drawn at a fixed 10 by 10 size.
		draw.setBounds(0, 0, 10, 10); 
		
		return draw;
	}
	
	/**
	 * 加载要显示的三天日期
	 */
	public void SetLoadWeekDateTime(){
		// Each page starts 3*weekIndex days from today. With weekIndex 2, the columns are today+6,
		// +7 and +8, and w1..w3 hold those dates in yyyy-MM-dd.
		Calendar c=Calendar.getInstance();
		SimpleDateFormat sf=new SimpleDateFormat("MM-dd");
		SimpleDateFormat sf_week=new SimpleDateFormat("yyyy-MM-dd");
		c.add(Calendar.DATE,3*weekIndex);
		tv_car_time1.setText(getWeekDay(c)+"\n"+sf.format(c.getTime()));
		w1=sf_week.format(c.getTime());
		c.add(Calendar.DATE,1);
		tv_car_time2.setText(getWeekDay(c)+"\n"+sf.format(c.getTime()));
		w2=sf_week.format(c.getTime());
		c.add(Calendar.DATE, 1);
		tv_car_time3.setText(getWeekDay(c)+"\n"+sf.format(c.getTime()));	
		w3=sf_week.format(c.getTime());
	}
	
	/**
	 * 
	 * 根据数字返回星期几
	 * 
	 * @param c
	 * @return 星期几
	 */
	private String getWeekDay(Calendar c) {

		if (c == null) {
			return "星期一";
		} else {
			if (2 == c.get(Calendar.DAY_OF_WEEK)) {
				return "星期一";

			} else if (3 == c.get(Calendar.DAY_OF_WEEK)) {
				return "星期二";

			} else if (4 == c.get(Calendar.DAY_OF_WEEK)) {
				return "星期三";

			} else if (5 == c.get(Calendar.DAY_OF_WEEK)) {
				return "星期四";

			} else if (6 == c.get(Calendar.DAY_OF_WEEK)) {
				return "星期五";

			} else if (7 == c.get(Calendar.DAY_OF_WEEK)) {
				return "星期六";

			} else if (1 == c.get(Calendar.DAY_OF_WEEK)) {
				return "星期日";

			} else {
				return "星期一";

			}

		}

	}

}
