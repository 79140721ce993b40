/*
 * Shows a coach's schedule for one of three days (today and the next two) and one vehicle plate,
 * grouped by time slot. Loading is a chain: onCreate builds the day lists and starts getCarNo. The
 * handler then runs getTime, then GetData, and finally rebinds AppAdapter. AppAdapter makes one
 * row per time slot from list. Each row nests an ItemAdapter over the plans in list1 with the same
 * timeName. Student names come from the raw json kept by GetData. The background threads hand
 * results back only through the handler, which does all view updates and starts the next request.
 */
package cs.coach.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;
import sgkc.geniuseoe.spiner.demo.widget.SpinerPopWindow;

import cs.coach.model.CoachPaiBanMode;
import cs.coach.model.NewCoachPB;
import cs.coach.model.StudentInfo;
import cs.coach.service.CoachPaiBanService;
import cs.coach.service.IServiceCallBack;
import cs.coach.service.NewCoachPBService;
import cs.coach.util.ListViewAutoHeight;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class PBcoachNew extends TopBaseActivity implements View.OnClickListener,AbstractSpinerAdapter.IOnItemSelectListener {
	
	/**
	 * Message codes for the handler. Each background task posts the TRUE code on success and the
	 * FALSE code on null or exception.
	 */
	private  static final int TIME_TRUE=1;
	private  static final int TIME_FALSE=2;
	private  static final int DATA_TRUE=3;
	private  static final int DATA_FALSE=4;
	private  static final int CARNO_TRUE=5;
	private  static final int CARNO_FALSE=6;
	private  static final int OPEN_TRUE=7;
	private  static final int OPEN_FALSE=8;
	
	private LinearLayout layout_time,layout_licensePlate;
	/**
	 * Time slots from getTime; AppAdapter makes one outer row for each entry.
	 */
	private List<NewCoachPB> list=new ArrayList<NewCoachPB>();
	/**
	 * Plans for the chosen day and plate, filled by GetData; each outer row keeps only the entries
	 * whose timeName matches its slot.
	 */
	private List<NewCoachPB> list1=new ArrayList<NewCoachPB>();
	private List<String> licensePlateList=new ArrayList<String>();
	/**
	 * dList holds the display labels and dList2 the matching yyyy-MM-dd strings; they are parallel
	 * by index, so GetData and onItemClick convert between them by position.
	 */
	private List<String> dList=new ArrayList<String>();
	private List<String> dList2=new ArrayList<String>();
	/**
	 * Points at whichever list the popup currently shows, either the day labels or
	 * licensePlateList, so onItemClick reads the chosen value from the right source.
	 */
	private List<String> mList=new ArrayList<String>();
	/**
	 * The default id is replaced in onCreate by the "coachId" extra; returnValue holds the last
	 * reply from ConOpen, which OPEN_TRUE checks.
	 */
	private String coachId="103474",returnValue;
	private AppAdapter appAdapter;
	/**
	 * The plan date as yyyy-MM-dd; checkTime uses it to block edits to past slots, and it is
	 * passed on as "plandata" to PBcoachAddNew.
	 */
	private String select_time;
	private TextView tv_select,tv_time1,tv_time2,tv_time3,tv_time,tv_licensePlate;
	private String time1,time2,time3;
	private SpinerPopWindow mSpinerPopWindow_one;
	private ListView listView_plan;
	/**
	 * Static so that other classes can read the last loaded slots and the students of the plan
	 * being edited.
	 */
	public static List<NewCoachPB> timeList=new ArrayList<NewCoachPB>();
	public static List<StudentInfo> select_stuList=new ArrayList<StudentInfo>();
	/**
	 * onRestart reloads the schedule only when this equals 2.
	 */
	public static int PBC_RefreshData=0;
	/**
	 * Raw response of the last GetData; each ItemAdapter row parses its own students from it by
	 * planId.
	 */
	private String json;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b=getIntent().getExtras();
		setContentView(R.layout.pb_coach_new, "教练排班");
		coachId=b.getString("coachId");
		listView_plan=(ListView) findViewById(R.id.listview_plan);
		appAdapter=new AppAdapter();
		listView_plan.setAdapter(appAdapter);
		
		tv_time1=(TextView)findViewById(R.id.tv_time1);
		tv_time2=(TextView)findViewById(R.id.tv_time2);
		tv_time3=(TextView)findViewById(R.id.tv_time3);
		layout_time=(LinearLayout)findViewById(R.id.layout_time);
		layout_licensePlate=(LinearLayout)findViewById(R.id.layout_licensePlate);
		
		layout_time.setOnClickListener(this);
		layout_licensePlate.setOnClickListener(this);
		tv_time=(TextView)findViewById(R.id.tv_time);
		tv_licensePlate=(TextView)findViewById(R.id.tv_licensePlate);
		
		tv_time1.setOnClickListener(this);
		tv_time2.setOnClickListener(this);
		tv_time3.setOnClickListener(this);
		initDate();
		time1=dList2.get(0);
		time2=dList2.get(1);
		time3=dList2.get(2);
		mList=dList;
		mSpinerPopWindow_one = new SpinerPopWindow(PBcoachNew.this);
		mSpinerPopWindow_one.refreshData(mList, 0);
		mSpinerPopWindow_one.setItemListener(this);
		
		if (dList2.size()>0) {
			select_time=dList2.get(0);
		}
		getCarNo();
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_time:
			mList=dList;
			tv_select=tv_time;
			mSpinerPopWindow_one.refreshData(mList, 0);
			showSpinWindow();
			break;
		case R.id.tv_time1:
			select_time=time1;
			tv_time1.setTextColor(getResources().getColor(R.color.veryred));
			tv_time2.setTextColor(getResources().getColor(R.color.commo_text_color));
			tv_time3.setTextColor(getResources().getColor(R.color.commo_text_color));
			GetData();
			break;
		case R.id.tv_time2:
			select_time=time2;
			tv_time1.setTextColor(getResources().getColor(R.color.commo_text_color));
			tv_time2.setTextColor(getResources().getColor(R.color.veryred));
			tv_time3.setTextColor(getResources().getColor(R.color.commo_text_color));
			GetData();
			break;
		case R.id.tv_time3:
			select_time=time3;
			tv_time1.setTextColor(getResources().getColor(R.color.commo_text_color));
			tv_time2.setTextColor(getResources().getColor(R.color.commo_text_color));
			tv_time3.setTextColor(getResources().getColor(R.color.veryred));
			GetData();
			break;
		case R.id.layout_licensePlate:
			mList=licensePlateList;
			tv_select=tv_licensePlate;
			mSpinerPopWindow_one.refreshData(mList, 0);
			showSpinWindow();
			break;
			
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(int pos) {
		if (pos >= 0 && pos <= mList.size()){
			String value=mList.get(pos);
			tv_select.setText(value);
			GetData();
			if (tv_select==tv_time) {
				select_time=dList2.get(pos);
			}
		}
	}
	
	/**
	 * Adds today and the next two days to both day lists and shows today in tv_time.
	 * Calendar.MONTH is zero-based, hence +1. Single-digit months and days are zero-padded, so
	 * month 3 becomes "03". Calendar.add carries over month and year ends.
	 */
	private void initDate(){
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH)+1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		String time=year+"-"+(month<10?("0"+month):month)+"-"+(day<10?("0"+day):day);
		dList.add((month<10?("0"+month):month)+"月"+(day<10?("0"+day):day)+"日");
		dList2.add(time);
		tv_time.setText(dList.get(0));
		
		calendar.add(Calendar.DATE, 1);
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH)+1;
		day = calendar.get(Calendar.DAY_OF_MONTH);
		time=year+"-"+(month<10?("0"+month):month)+"-"+(day<10?("0"+day):day);
		dList.add((month<10?("0"+month):month)+"月"+(day<10?("0"+day):day)+"日");
		dList2.add(time);
		
		calendar.add(Calendar.DATE, 1);
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH)+1;
		day = calendar.get(Calendar.DAY_OF_MONTH);
		time=year+"-"+(month<10?("0"+month):month)+"-"+(day<10?("0"+day):day);
		dList.add((month<10?("0"+month):month)+"月"+(day<10?("0"+day):day)+"日");
		dList2.add(time);
	}
	
	
	/**
	 * Asks the service for the time slots. The list is replaced and TIME_TRUE is posted only when
	 * statusCode is 1 and "result" is present and non-null; on any other reply nothing is posted,
	 * so the chain stops here.
	 */
	public void getTime(){
		list.clear();
		new NewCoachPBService().Get_src("1", new IServiceCallBack() {		
			@Override
			public void onLoading(long count, long current, boolean isUploading) {
			}
			@Override
			public void onComplete(int statusCode, JSONObject content) {
				try {
					if (statusCode==1&&content.has("result")&&!content.isNull("result")) {
						list=new NewCoachPBService().Get_srcToJsonToObject(content.getJSONArray("result"));
						handler.sendEmptyMessage(TIME_TRUE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	
	
	/**
	 * Shows the wait dialog, then queries on a background thread. The handler closes the dialog on
	 * both DATA_TRUE and DATA_FALSE.
	 */
	public void GetData(){
		ShowWaitOpen();
		list1.clear();
		new Thread(){
			@Override
			public void run() {
				try {
					// Turns the shown label back into yyyy-MM-dd by finding its index in dList; if
					// no label matches, an empty date string is sent.
					String time=tv_time.getText().toString();
					String selectTime="";
					for (int i = 0; i < dList.size(); i++) {
						if (time.equals(dList.get(i))) {
							selectTime=dList2.get(i);
							break;
						}
					}
					
					NewCoachPBService ms=new NewCoachPBService();
					String json=ms.new_pb_show(coachId, selectTime,tv_licensePlate.getText().toString(),"1");
					if (json!=null) {
						PBcoachNew.this.json=json;
						list1=ms.new_pb_showJsonToObject(json);
						handler.sendEmptyMessage(DATA_TRUE);
					}else {
						handler.sendEmptyMessage(DATA_FALSE);
					}
					
				} catch (Exception e) {
					handler.sendEmptyMessage(DATA_FALSE);
				}
			}
		}.start();
	}
	
	
	/**
	 * Sends a new open state for one plan: "0" to open and "1" to close, as set by the switch
	 * listener. The reply string is stored in returnValue for the OPEN_TRUE branch.
	 */
	public void ConOpen(final String planId,final String currentState){
		ShowWaitOpen();
		new Thread(){
			@Override
			public void run() {
				try {
					NewCoachPBService ms=new NewCoachPBService();
					String string=ms.control_pb_open(planId,currentState);
					if (string!=null) {
						returnValue=string;
						handler.sendEmptyMessage(OPEN_TRUE);
					}else {
						handler.sendEmptyMessage(OPEN_FALSE);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(OPEN_FALSE);
				}
			}
		}.start();
	}
	
	
	/**
	 * Reads the coach's plates on a background thread. The service returns an array whose element
	 * 1 is the list of CoachPaiBanMode; each plate is appended to licensePlateList.
	 */
	public void getCarNo() {
		new Thread() {
			@Override
			public void run() {
				try {
					CoachPaiBanService localService=new CoachPaiBanService();
					Object[] obj=localService.Get_CoachPBCarNo(coachId);
					if (obj!=null) {
						List<CoachPaiBanMode> list = (List<CoachPaiBanMode>) obj[1];
						for (CoachPaiBanMode coachPaiBanMode : list) {
							licensePlateList.add(coachPaiBanMode.getCarNo());
						}
						handler.sendEmptyMessage(CARNO_TRUE);
					}else {
						handler.sendEmptyMessage(CARNO_FALSE);
					}
					
					
				} catch (Exception e) {
					handler.sendEmptyMessage(CARNO_FALSE);
				}
			}
		}.start();
	}
	
	
	/**
	 * Sizes the popup to the TextView it belongs to and drops it below that view.
	 */
	private void showSpinWindow() {
		mSpinerPopWindow_one.setWidth(tv_select.getWidth());
		mSpinerPopWindow_one.showAsDropDown(tv_select);
	}
	
	@Override
	protected void onRestart() {
		if (PBC_RefreshData==2) {
			GetData();
		}
		super.onRestart();
	}
	
	/**
	 * Adds one student chip to a plan row. The scroll to the right is posted so it runs after the
	 * new view is laid out, keeping the newest chip in view. The drawable is replaced only when
	 * sex is "男"; otherwise the layout's default image stays.
	 */
	private void AddSelectStu(final LinearLayout layout_time,final HorizontalScrollView scorllView,StudentInfo info){
		final View layout = LayoutInflater.from(context).inflate(R.layout.pb_util_stulist, null);
		layout_time.addView(layout);
		layout_time.post(new Runnable() {
			@Override
			public void run() {
				scorllView.fullScroll(View.FOCUS_RIGHT);
			}
		});
		TextView tv=(TextView) layout.findViewById(R.id.tv_selectStuName);
		tv.setText(info.getStuName());
		if (info.getSex().equals("男")) {
			ImageView img_SelectStuPic=(ImageView) layout.findViewById(R.id.img_SelectStuPic);
			img_SelectStuPic.setBackgroundResource(R.drawable.he);
		}
   }
	
	
	
	class AppAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(PBcoachNew.this).inflate(R.layout.pb_coach_new_list, null);
				viewHolder.tv_timeName=(TextView) convertView.findViewById(R.id.tv_timeName);
				viewHolder.tv_time=(TextView) convertView.findViewById(R.id.tv_time);
				viewHolder.listView_content=(ListView) convertView.findViewById(R.id.listView_content);
				viewHolder.image_add=(ImageView) convertView.findViewById(R.id.image_add);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			
			final NewCoachPB stu = list.get(position);
			viewHolder.tv_time.setText(stu.getStartTime()+"-"+stu.getEndTime());
			viewHolder.tv_timeName.setText(stu.getTimeName());
			List<NewCoachPB> itemList=new ArrayList<NewCoachPB>();
			for (int i = 0; i < list1.size(); i++) {
				if (list1.get(i).getTimeName().equals(stu.getTimeName())) {
					itemList.add(list1.get(i));
				}
			}
			
			ItemAdapter adapter=new ItemAdapter(itemList,stu.getAllNumber());
			viewHolder.listView_content.setAdapter(adapter);
			// Runs after setAdapter so that it works on the new nested rows.
			ListViewAutoHeight.setListViewHeight(viewHolder.listView_content);
			
			viewHolder.image_add.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Adding is refused once the slot's end time on select_time has passed.
					boolean flag=checkTime(select_time, stu.getEndTime());
					if (!flag) {
						Toast("时间已过，不能进行增加");
					}else {
						Intent i = new Intent(PBcoachNew.this,PBcoachAddNew.class);
						Bundle b = new Bundle();
						b.putString("timeName",stu.getTimeName());	
						b.putString("startTime",stu.getStartTime());	
						b.putString("endTime",stu.getEndTime());
						b.putString("allNumber", stu.getAllNumber());
						b.putString("cno",tv_licensePlate.getText().toString());	
						b.putString("plandata",select_time);
						b.putString("coachId",coachId);
						b.putString("type","add");
						i.putExtras(b);
						startActivity(i);
					}	
				}
			});
			
			
			
			return convertView;
		}

	}
	
	class ViewHolder {
		TextView tv_timeName;
		TextView tv_time;
		ListView listView_content;
		ImageView image_add;
	}
	
	
	
	
	
	
	/**
	 * Lists the plans of one time slot. allNumber is the slot's value, passed on unchanged to the
	 * edit screen.
	 */
	class ItemAdapter extends BaseAdapter{
		private List<NewCoachPB> itemList=new ArrayList<NewCoachPB>();
		private String allNumber;
		
		public ItemAdapter(List<NewCoachPB> itemList,String allNumber) {
			this.itemList=itemList;
			this.allNumber=allNumber;
		}
		
		@Override
		public int getCount() {
			return itemList.size();
		}

		@Override
		public Object getItem(int position) {
			return itemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}



		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				final ViewHolder2 holder2 = new ViewHolder2();
				convertView = LayoutInflater.from(PBcoachNew.this).inflate(R.layout.pb_coach_new_item, null);
				holder2.tv_startTime=(TextView) convertView.findViewById(R.id.tv_startTime);
				holder2.tv_endTime=(TextView) convertView.findViewById(R.id.tv_endTime);
				holder2.tv_licensePlate=(TextView) convertView.findViewById(R.id.tv_licensePlate);
				holder2.tv_project=(TextView) convertView.findViewById(R.id.tv_project);
				holder2.tv_number=(TextView) convertView.findViewById(R.id.tv_number);
				holder2.tv_edit=(TextView) convertView.findViewById(R.id.tv_edit);
				holder2.layout_stu=(LinearLayout) convertView.findViewById(R.id.layout_stu);
				holder2.ho_stu=(HorizontalScrollView) convertView.findViewById(R.id.ho_stu);
				holder2.switch_pb=(Switch) convertView.findViewById(R.id.switch_pb);
				convertView.setTag(holder2);
			}
			
			final ViewHolder2 holder = (ViewHolder2) convertView.getTag();
			final NewCoachPB stu = itemList.get(position);
			holder.tv_startTime.setText(stu.getStartTime());
			holder.tv_endTime.setText(stu.getEndTime());
			holder.tv_licensePlate.setText("车牌号："+stu.getLicensePlate());
			holder.tv_licensePlate.setVisibility(View.GONE);
			holder.tv_project.setText(stu.getSubject()+"-"+stu.getProject());
			holder.tv_number.setText(stu.getStuNumber()+"人"+"/"+stu.getOrderNumber()+"人");
			
			List<StudentInfo> stuList=new ArrayList<StudentInfo>();
			stuList.clear();
			stuList=new NewCoachPBService().twoJsonToObject(json, stu.getPlanId());
			String stuNames="";
			// Reused rows still hold the chips of an earlier plan, so they are cleared before the
			// new ones are added.
			holder.layout_stu.removeAllViews();
			if (stuList.size()>0) {
				stu.setStuList(stuList);
				holder.ho_stu.setVisibility(View.VISIBLE);
				for (int i = 0; i < stuList.size(); i++) {
					stuNames+=stuList.get(i).getStuName()+",";
					AddSelectStu(holder.layout_stu, holder.ho_stu, stuList.get(i));
				}
				// Drops the trailing comma, so the names "A" and "B" give "A,B," and then "A,B".
				// The joined names are stored on the plan for the edit screen.
				if (stuNames.length()>1) {
					stuNames=stuNames.substring(0,stuNames.length()-1);
					stu.setStuName(stuNames);
				}
			}else {
				holder.ho_stu.setVisibility(View.GONE);
			}
			
			// The switch is hidden for the project "基础教学" and shown for every other project.
			if ("基础教学".equals(stu.getProject())) {
				holder.switch_pb.setVisibility(View.GONE);
			}
			else {
				holder.switch_pb.setVisibility(View.VISIBLE);
			}
			// an isOpen value of "0" shows the switch as on
			String sw=stu.getIsOpen();
			if ("0".equals(sw)) {
				holder.switch_pb.setChecked(true);
			}else {
				holder.switch_pb.setChecked(false);
			}
			
			holder.switch_pb.setOnClickListener(new View.OnClickListener() {
				@Override 
				public void onClick(View v) {
					
					// A Switch has already toggled when its click listener runs. So in the
					// past-slot case and in the dialog's cancel button, the listener flips it back
					// to show the unchanged state. isChecked is the new state the user asked for.
					boolean flag=checkTime(select_time, stu.getEndTime());
					if (!flag) {
						Toast("时间已过，不能进行开启或者关闭");
						if (!holder.switch_pb.isChecked()) {
							holder.switch_pb.setChecked(true);
						}else {
							holder.switch_pb.setChecked(false);
						}
						
					}else {
						boolean isChecked =holder.switch_pb.isChecked();
						String title="";
						final String state;
						if(isChecked){
							state="0";
							title="打开";
						}else{
							state="1";
							title="关闭";
						}
						ShowDialog("提示","请确定要"+title+"吗？","确定","取消", new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								CloseDialog();
								// On success the handler reloads. On failure the handler calls
								// notifyDataSetChanged, which rebinds the switch from the
								// unchanged isOpen.
								ConOpen(stu.getPlanId(),state);
							}
						},new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								CloseDialog();
								if (!holder.switch_pb.isChecked()) {
									holder.switch_pb.setChecked(true);
								}else {
									holder.switch_pb.setChecked(false);
								}
							}
						});
					}
				}
			});
			holder.tv_edit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					boolean flag=checkTime(select_time, stu.getEndTime());
					if (!flag) {
						Toast("时间已过，不能进行编辑");
					}else {
						Intent i = new Intent(PBcoachNew.this,PBcoachAddNew.class);
						Bundle b = new Bundle();
						b.putString("timeName",stu.getTimeName());	
						b.putString("startTime",stu.getStartTime());	
						b.putString("endTime",stu.getEndTime());
						b.putString("allNumber", allNumber);
						b.putString("plandata",select_time);
						b.putString("coachId",coachId);
						b.putString("cno",stu.getLicensePlate());	
						b.putString("subject",stu.getSubject());	
						b.putString("project",stu.getProject());
						b.putString("orderNumber",stu.getOrderNumber());
						b.putString("stuNumber",stu.getStuNumber());
						b.putString("planId",stu.getPlanId());
						b.putString("stuName",stu.getStuName());
						b.putString("type","update");
						i.putExtras(b);
						startActivity(i);
						// Set after starting the edit screen, so that screen can read the students
						// of this plan.
						select_stuList=stu.getStuList();
					}	
				}
			});
			
			return convertView;
		}

	}
	
	class ViewHolder2 {
		TextView tv_startTime;
		TextView tv_endTime;
		TextView tv_licensePlate;
		TextView tv_project;
		TextView tv_number;
		TextView tv_edit;
		LinearLayout layout_stu;
		HorizontalScrollView ho_stu;
		Switch switch_pb;
	}
	
	/**
	 * Joins the plan date and an "HH:mm" time by adding ":00", so "17:30" becomes "17:30:00", and
	 * returns false only if that moment is already past. If parsing fails, it logs the error and
	 * returns true.
	 */
	private boolean checkTime(String planDate, String time) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String str=planDate+" "+time+":00";
		try {
			long one = formatter.parse(str).getTime();
			long now = new Date().getTime();
			if (now>one) {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
		
	}
	
	
	/**
	 * Built with the no-argument constructor while the activity is created, so messages from the
	 * worker threads are handled on the UI thread.
	 */
	private Handler handler= new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case TIME_TRUE:
				// Stores the slots in the shared static field, then loads the plans.
				timeList=list;
				GetData();
				break;
			case DATA_TRUE:
				ShowWaitClose();
				// Setting the adapter again makes the list rebind every row from the new list and
				// list1.
				listView_plan.setAdapter(appAdapter);
				break;
				
			case DATA_FALSE:
				ShowWaitClose();
				break;
			
			case CARNO_TRUE:
				// tv_licensePlate is set before this handler returns, and the TIME_TRUE message
				// that leads to GetData is handled only afterwards. So the query uses the first
				// plate.
				getTime();
				mSpinerPopWindow_one.refreshData(licensePlateList, 0);
				if (licensePlateList.size()>0) {
					tv_licensePlate.setText(licensePlateList.get(0));
				}
				break;
				
			case CARNO_FALSE:
				break;
				
			case OPEN_TRUE:
				ShowWaitClose();
				// The service reply "1" means the change was accepted, and the schedule is
				// reloaded to show it.
				if("1".equals(returnValue)){
					Toast("修改成功");
					GetData();
				}else{
					Toast("修改失败");
					appAdapter.notifyDataSetChanged();
				}
				break;
				
			case OPEN_FALSE:
				ShowWaitClose();
				appAdapter.notifyDataSetChanged();
				break;

				
			default:
				break;
			}
		};
	};
	
	
	
}
