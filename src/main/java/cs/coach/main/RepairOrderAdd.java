/*
 * Screen for entering a new repair order: it picks a team, a date, a free time slot and a repair
 * type, and checks a plate number. onCreate sets today's date, builds three dropdown popups and
 * starts a background load of available teams. Success selects the first team and loads its free
 * slots for the current date. Changing team or date loads the slots again. Each worker thread
 * posts a code to the handler, which updates views and shared fields on the main thread. The
 * shared index field tells the single item listener which popup was opened.
 */
package cs.coach.main;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;
import sgkc.geniuseoe.spiner.demo.widget.SpinerPopWindow;

import cs.coach.model.RepairModel;
import cs.coach.service.RepairService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RepairOrderAdd extends TopBaseActivity implements View.OnClickListener,AbstractSpinerAdapter.IOnItemSelectListener {

	/**
	 * Slot rows from the last successful time load; only the first row is read.
	 */
	private List<RepairModel>list;
	private RepairService service;
	private EditText et_carno;
	private TextView tv_date,tv_type,tv_time,tv_team,tv_com ,tv_adres;
	private Button btn_add,btn_check;
	private LinearLayout ll_date,ll_type,ll_time,ll_team;
	/**
	 * typelist holds two fixed entries; teamlist and timelist are replaced by new lists on each
	 * successful load.
	 */
	private List<String>typelist,teamlist,timelist;
	private SpinerPopWindow sp_team,sp_time,sp_type;
	
	/**
	 * Which popup was opened last: 1 type, 2 team, 3 time. All three popups share one listener, so
	 * setHero relies on this.
	 */
	private int index; 
	 private String yStr=""; 
     private String dStr=""; 
     private String choosetime = "";
     /**
      * years, months and days store the chosen date with a 1-based month; the date picker is given
      * months-1.
      */
     private int years=0; 
     private int months=0; 
     private int days=0; 
     private int y=0,m=0,d=0;
     /**
      * Id of the first slot row from the last successful time load.
      */
     private int PaiBanId;
     
     private SimpleDateFormat sdfdate;
     
     
     /**
      * Current choices. Team and RepairDate are read by the slot query, so they must be set before
      * GetTime runs. RepairType starts as the first typelist entry.
      */
     private String RepairTime = "";
     private String RepairDate = "";
     private String Team = "";
     private String TeamAdres= "";
     private String CarNo = "";
     private String RepairType = "维修";
     private String RepairAdres = "";
     private List<RepairModel>tlist;
     private List<RepairModel>clist;
	
    @SuppressLint("SimpleDateFormat") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repair_order_add, "新增订单");
		
		// Gives the same four-digit year, two-digit month and two-digit day shape that onDateSet
		// builds, so RepairDate has one format from either source.
		sdfdate =new SimpleDateFormat("yyyy-MM-dd"); 
		typelist = new ArrayList<String>();
		service = new RepairService();
		typelist.add("维修");typelist.add("返修");
		teamlist = new ArrayList<String>();timelist = new ArrayList<String>();
		
		// InitView ends in initDateTime, which sets RepairDate before GetTeam can lead to a slot
		// query.
		InitView();
		initSpiner();//初始化下拉框
		
		GetTeam();//获取可用小组
		
		
	}
	
	/**
	 * 获取可用小组
	 */
	private void GetTeam()
	{
		new Thread()
		{
			public void run() {
				try {
					
					tlist = new ArrayList<RepairModel>();
					// A null or empty result and an exception all end in GETTEAM_F.
					tlist = service.Get_RepairTimer_Team("yes");//获取可用小组
					
					if(tlist!=null&&tlist.size()>0)
					{
						// tlist is assigned before the code is posted, so the handler sees the
						// loaded list.
						handler.sendEmptyMessage(GETTEAM_T);
					}
					else
					{
						handler.sendEmptyMessage(GETTEAM_F);//获取小组错误
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(GETTEAM_F);//获取小组错误
					e.printStackTrace();
				}
			};
		}.start();
	}
	
	
	
	/**
	 * 获取空闲时间段
	 */
	private void GetTime()
	{
		new Thread()
		{
			public void run() {
				 // The result travels in msg.obj rather than in a field.
				 List<RepairModel> result=new ArrayList<RepairModel>();
				try
				 {
					 // Team and RepairDate are read on the worker thread when it runs, not when
					 // GetTime is called.
					 result=service.Get_RepairTime_nobook(Team,RepairDate);//获取空闲时间段
					 
					 if(result!=null&&result.size()>0)
					 {
					   handler.obtainMessage(GETTIME_T, result).sendToTarget();//获取时间段成功
					 }
					 else
					 {
						 handler.sendEmptyMessage(GETTIME_F);//获取时间段错误
					 }
				 } 
				catch (Exception e) 
				{
					 handler.sendEmptyMessage(GETTIME_F);//获取时间段错误
					 e.printStackTrace();
				}
			};
		}.start();
	}


	
	private void InitView()
	{
		et_carno = (EditText)findViewById(R.id.roadd_et_carno);
		tv_date = (TextView)findViewById(R.id.roadd_tv_date);
		tv_type = (TextView)findViewById(R.id.roadd_tv_type);
		tv_time = (TextView)findViewById(R.id.roadd_tv_time);
		tv_com = (TextView)findViewById(R.id.roadd_tv_company);
		tv_adres = (TextView)findViewById(R.id.roadd_tv_adres);
		tv_team = (TextView)findViewById(R.id.roadd_tv_team);
		
		btn_add = (Button)findViewById(R.id.roadd_btn_add);
		btn_check = (Button)findViewById(R.id.roadd_btn_check);
		
		ll_date = (LinearLayout)findViewById(R.id.roadd_lin_date);
		ll_type = (LinearLayout)findViewById(R.id.roadd_lin_type);
		ll_time = (LinearLayout)findViewById(R.id.roadd_lin_time);
		ll_team = (LinearLayout)findViewById(R.id.roadd_lin_team);
		
		ll_date.setOnClickListener(this);
		ll_type.setOnClickListener(this);
		ll_time.setOnClickListener(this);
		ll_team.setOnClickListener(this);
		btn_add.setOnClickListener(this);
		btn_check.setOnClickListener(this);
		
		initDateTime();
	}
	
	@Override
	public void onItemClick(int pos) 
	{
	      // Each of the three popups reports its selection here.
	      setHero(pos);
	}

	
	private void initSpiner() 
	{	
		 // Each popup is built with whatever list it holds now. The handler calls this again after
		 // every slot load, so later builds see the reloaded lists.
		 sp_team = new SpinerPopWindow(context);
		 sp_team.refreshData(teamlist,0);
		 sp_team.setItemListener(this);
		 
		 sp_time = new SpinerPopWindow(context);
		 sp_time.refreshData(timelist,0);
		 sp_time.setItemListener(this);
		 
		 sp_type = new SpinerPopWindow(context);
		 sp_type.refreshData(typelist,0);
		 sp_type.setItemListener(this);
		 
	}
	
	/*** 展示时间下拉框 */
	private void showtimespiner() 
	{
		// The popup takes the width of its text view and opens below the row that was clicked.
		sp_time.setWidth(tv_time.getWidth());
		sp_time.showAsDropDown(ll_time);
	}
	
	/*** 展示小组下拉框 */
	private void showteamspiner() 
	{
		sp_team.setWidth(tv_team.getWidth());
		sp_team.showAsDropDown(ll_team);
	}
	
	/*** 展示类型下拉框 */
	private void showtypespiner() 
	{
		sp_type.setWidth(tv_type.getWidth());
		sp_type.showAsDropDown(ll_type);
	}

	/*** 展示数据 */
	private void setHero(int pos) 
	{
		// pos is an index into the list chosen by index.
		if(index==1)
		{
			if (pos >= 0 && pos <= typelist.size()) 
			{
				RepairType = typelist.get(pos);
				tv_type.setText(RepairType);
			}
		}
		else if(index==2)
		{
			if (pos >= 0 && pos <= teamlist.size()) 
			{
				Team =teamlist.get(pos);
				tv_team.setText(Team);
				// A new team loads its slots for the current RepairDate.
				GetTime();
			}
		}
		else if(index==3)
		{
			if (pos >= 0 && pos <= timelist.size()) 
			{
				RepairTime = timelist.get(pos);
				tv_time.setText(RepairTime);
			}
		}
		
	
	}
	
	@Override
	public void onClick(View v) 
	{
	   switch(v.getId())
	   {
	     case R.id.roadd_btn_check:
	     {
	    	 // Checks run in order: empty, length of 6 or less, a first character other than the
	    	 // required one, then length over 8. Only 7 or 8 characters starting with that
	    	 // character reach CheckCarNo.
	    	 CarNo = et_carno.getText().toString();
	    	 if(CarNo.equals("")){ShowDialog("请输入车牌号");break;}
	    	 if(CarNo.length()<=6){ShowDialog("请输入正确的车牌号");break;}
	    	 if(!CarNo.substring(0, 1).equals("粤")){ShowDialog("请输入正确的车牌号");break;}
	    	 if(CarNo.length()>8){ShowDialog("请输入正确的车牌号");break;}
	    	 CheckCarNo();//检测车牌
	    	 
	     }
	     break;
	     case R.id.roadd_lin_team:
	     {
	    	 index = 2;
	     	 showteamspiner();
	     }break;
	     case R.id.roadd_lin_time:
	     {
	    	 index = 3;
	    	 showtimespiner();
	     }break;
	     case R.id.roadd_lin_date:// 选择日期
	     {
	    	    // The dialog opens on the stored date; months-1 turns it back into the picker's
	    	    // 0-based month.
	    	    new DatePickerDialog(
	    	    						
	    	    						context,
	    	    						new DatePickerDialog.OnDateSetListener() {

	    	    							@Override
	    	    							public void onDateSet(DatePicker dp,
	    	    									int year, int month, int dayOfMonth)
	    	    							{
	    	    								years=year; 
	    	    								// The picker's month is 0-based. For example, month
	    	    								// 2 and day 5 give months 3 and the padded parts
	    	    								// "03" and "05".
	    	    								months=month+1; 
	    	    								days=dayOfMonth;
	    	    								yStr=months<10?"0"+months:months+"";
	    	    								dStr=days<10?"0"+days:days+"";
	    	    								choosetime = years+"-"+yStr+"-"+dStr;
	    	    								RepairDate = choosetime; 
	    	    								// The new date loads slots for the current team.
	    	    								GetTime();
	    	    								tv_date.setText(choosetime);
	    	    	                            tv_date.setTextColor(Color.BLACK);
	    	    							}
	    	    						}, years, months-1, days).show();
	     }break;
	     
	     case R.id.roadd_lin_type:
	     {
	    	 index = 1;
	    	 showtypespiner();
	     }break;
	     case R.id.roadd_btn_add:
	     {
	    	 // The guards compare the texts on screen with the placeholder strings that the
	    	 // handler and the layout set, not the fields.
	    	 if(et_carno.getText().toString().equals(""))
	    	 {
	    		 ShowDialog("请输入车牌号并检测");
	    		 break;
	    	 }
	    	 if(tv_adres.getText().toString().equals("维修地点"))
	    	 {
	    		 ShowDialog("无维修地点,请切换小组");
	    		 break;
	    	 }
	    	 if(tv_time.getText().toString().equals("无空余时间段"))
	    	 {
	    		 ShowDialog("当前小组无空余时间段,请切换小组");
	    		 break;
	    	 }
	    	 Add();
	     }break;
	   }
	}
	
	/**
	 * 保存记录
	 */
	private void Add()
	{
		new Thread()
		{
			public void run() {
			};
		}.start();
	}
	
	/**
	 * 检测车牌号
	 */
	private void CheckCarNo()
	{
		new Thread()
		{
			public void run() {
				 try
				 {
					 clist = new ArrayList<RepairModel>();
					 // One or more rows means a known customer; the handler shows the organisation
					 // of the first row.
					 clist = service.Check_carno(CarNo);//检测车牌号
					 if(clist!=null&&clist.size()>0)
					 {
						handler.sendEmptyMessage(CHECKCARNO_T); 
					 }
					 else
					 {
						handler.sendEmptyMessage(CHECKCARNO_F); 
					 }
					 
				} 
				catch (Exception e)
				{
					// An exception gets its own code, so a failed check is told apart from an
					// unknown plate.
					handler.sendEmptyMessage(CHECKCARNO_E); 
					e.printStackTrace();
				}
			};
		}.start();
	}
	
	/**
	 * Created on the main thread, so handleMessage runs there. Worker threads store their results
	 * in tlist or clist first and then post a code, so the fields are already set when the
	 * handler reads them. The time load passes its result in the message itself.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg) 
		{
			switch (msg.what) 
			{
			case CHECKCARNO_T://是我们的客户
			{
				tv_com.setText(clist.get(0).getOragnName());
			}break;
			case CHECKCARNO_F://不是我们的客户
			{
				tv_com.setText("其他");
			}break;
			case CHECKCARNO_E://检测车牌错误
			{
				ShowDialog("检测车牌错误");
			}break;
			case GETTEAM_T://获取小组成功
			{
				// Team names are kept in the order the service returned. The first is selected and
				// its slots loaded at once.
				teamlist = new ArrayList<String>();
				for(int j=0;j<tlist.size();j++)
				{
					teamlist.add(tlist.get(j).getTeam());
				}
				sp_team.refreshData(teamlist,0);
				Team = teamlist.get(0);
				tv_team.setText(Team);
				GetTime();
			}break;
			case GETTEAM_F://获取小组错误
			{
				ShowDialog("获取小组错误");
			}break;
			case GETTIME_T://获取时间段成功
			{
				timelist = new ArrayList<String>();
				list = (List<RepairModel>) msg.obj;
				// Each of the seven slot fields is kept only when its value is not "0" and its
				// count is 0. For example, time2 with count 1 is booked and skipped.
				RepairModel model = list.get(0);
				  if(!model.getTime1().equals("0")&&model.getTime1count()==0){timelist.add(model.getTime1());}
				  if(!model.getTime2().equals("0")&&model.getTime2count()==0){timelist.add(model.getTime2());}
				  if(!model.getTime3().equals("0")&&model.getTime3count()==0){timelist.add(model.getTime3());}
				  if(!model.getTime4().equals("0")&&model.getTime4count()==0){timelist.add(model.getTime4());}
				  if(!model.getTime5().equals("0")&&model.getTime5count()==0){timelist.add(model.getTime5());}
				  if(!model.getTime6().equals("0")&&model.getTime6count()==0){timelist.add(model.getTime6());}
				  if(!model.getTime7().equals("0")&&model.getTime7count()==0){timelist.add(model.getTime7());}
				
				  if(timelist.size()>0)
				  {
					  // The first free slot is preselected. Otherwise the placeholder text is set,
					  // and the add button rejects it.
					  RepairTime = timelist.get(0);
					  tv_time.setText(RepairTime);
				  }
				  else
				  {
					  tv_time.setText("无空余时间段");
				  }
				   
				   // The address and id come from the same first row.
				   RepairAdres = model.getTeamAdres();
				   tv_adres.setText(RepairAdres);
				   PaiBanId = model.getId();
				   
				   // The popups are built again on every successful time load, so the time popup
				   // shows the latest slots.
				   initSpiner();//初始化下拉框
		             
						
			}break;
			case GETTIME_F://获取时间段错误
			{
				ShowDialog("获取时间段错误");
			}break;
			case ADD_T://保存记录成功
			{
				Toast("保存成功");
	            finish();
			}break;
			case ADD_F://保存记录失败
			{
				ShowDialog("新增订单错误");
			}break;
	     	}
			// The base handler runs after every code, including unknown ones.
			super.handleMessage(msg);
		};
	};
	
	
	public void initDateTime() 
	{  
        // Today's date becomes RepairDate, so the first slot load queries today.
        Calendar c = Calendar.getInstance();
        String timenow = sdfdate.format(c.getTime());
        tv_date.setText(timenow);
        RepairDate = timenow;
        years=c.get(Calendar.YEAR); 
        months=c.get(Calendar.MONTH)+1; 
        days=c.get(Calendar.DAY_OF_MONTH);   
        y = years; 
        m = months; 
        d = days; 
    }
	
	
	/**
	 * The codes are grouped by operation in thousands: T success, F empty result or failure, E
	 * exception during the plate check.
	 */
	public static final int CHECKCARNO_T = 4001;
	public static final int CHECKCARNO_F = 4002;
	public static final int CHECKCARNO_E = 4003;
	public static final int GETTEAM_T = 3001;
	public static final int GETTEAM_F = 3002;
	public static final int GETTIME_T = 2001;
	public static final int GETTIME_F = 2002;
	public static final int ADD_T = 5001;
	public static final int ADD_F = 5002;
}
