/*
 * Lets a coach choose students for a car schedule slot and submit it. onCreate reads the slot
 * (date, hours, subject, plate, training, and an optional GUID/PID of an existing schedule) from
 * the intent. With a GUID it first loads the students already on that schedule, then the candidate
 * list; otherwise it loads candidates directly. Network calls run on plain threads and report back
 * through handler message codes, which update the list, the selected-student strip and the wait
 * dialog on the UI thread. Double-tapping a row adds a student to list_select and double-tapping a
 * chip removes it; the submit button then calls SaveStu or SaveSchudual.
 */
package cs.coach.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sg.galrarex.swipemenulistview.SwipeMenuListView;
import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;

import cs.coach.main.CoachPaiBan;
import cs.coach.main.R;
import cs.coach.main.TopBaseActivity;
import cs.coach.model.ReseverOrderBean;
import cs.coach.model.StudentInfo;
import cs.coach.service.CoachPaiBanService;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import sct.ht.common.tool.WebService;

public class CoachPaiBanCarUtil extends TopBaseActivity implements View.OnClickListener,AbstractSpinerAdapter.IOnItemSelectListener{
	//页面传值
	private String selectW,timeList,BzKtypeName,LicensePlate,Training,GUID="",PID="";
	private Button btn_stu_carsearch;
	private EditText et_name;
	//界面控件
	private TextView tv_selstucount,tv_paicar_yueche,tv_spaicar_yueche;
	/**
	 * layout_selitem is the strip inside scorllView that receives one inflated chip per selected
	 * student.
	 */
	private LinearLayout layout_selitem,layout_view,layout_none;
	private HorizontalScrollView scorllView;
	private SwipeMenuListView mListView; 
	private PaiCarStuAdapter mAdapter;
	CoachPaiBanService srevice=new CoachPaiBanService();
	/**
	 * Candidate rows read directly by mAdapter, so the list is only changed on the UI thread
	 * (GetData and handler case 2).
	 */
	public List<StudentInfo> list = new ArrayList<StudentInfo>();
	/**
	 * Chosen students in selection order; the single-student booking path reads only index 0,
	 * while SaveSchudual joins every entry's StuID.
	 */
	private List<StudentInfo> list_select=new ArrayList<StudentInfo>();
	/**
	 * The student AddSelectStu renders next; it must be set before each AddSelectStu call.
	 */
	public StudentInfo select_stu;
	private int timeListCount;
	public String Commit_BzktypeName="",Commit_Students="";
	String lng = "",lat = "";
	private Double homeLat=22.5888729095459,homeLon=113.921081542969;
	/**
	 * Hours the student already has booked, filled on a worker thread before message 7 and checked
	 * against the four-hour limit there.
	 */
	private int stuinhours=0;
	private boolean processFlag=true,isclick=false; 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		Bundle bundle = this.getIntent().getExtras(); //获取intent传递的数据
		selectW=bundle.getString("selectW");
		// A trailing comma is appended so SaveStu can cut the first hour at indexOf(",") and the
		// last character can be stripped before sending, e.g. "9,10" becomes "9,10,".
		timeList=bundle.getString("timeList")+",";
		BzKtypeName=bundle.getString("BzKtypeName");
		LicensePlate=bundle.getString("LicensePlate");
		Training=bundle.getString("Training");
		GUID=bundle.getString("GUID");
		PID=bundle.getString("PID");
		//绑定Layout里面的ListView  
		setContentView(R.layout.coachpaibancarutil_list,"预约学员");
		tv_selstucount=(TextView)findViewById(R.id.tv_paicar_list_selectCount);
		layout_selitem=(LinearLayout)findViewById(R.id.linear_paicar_item_select);
		layout_view=(LinearLayout)findViewById(R.id.linear_paicar_chagnview);
		layout_none=(LinearLayout)findViewById(R.id.layout_paicar_none);
		scorllView=(HorizontalScrollView)findViewById(R.id.horizontalScrollView2);
		et_name=(EditText)findViewById(R.id.et_paicar_name);
		et_name.clearFocus();
		mListView = (SwipeMenuListView) findViewById(R.id.sw_paicarstu_listView);
		mListView.setEmptyView(findViewById(R.id.tv_coachpailone));
		mAdapter=new PaiCarStuAdapter();
		mListView.setAdapter(mAdapter);
		tv_spaicar_yueche=(TextView)findViewById(R.id.tv_spaicar_yueche);
		tv_paicar_yueche=(TextView)findViewById(R.id.tv_paicar_yueche);
		tv_paicar_yueche.setOnClickListener(this);
		btn_stu_carsearch=(Button)findViewById(R.id.btn_stu_carsearch);
		btn_stu_carsearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
            	// Search failures are ignored; the name filter is whatever et_name holds when the
            	// worker thread reads it.
            	try{
            		GetData();
            	}catch (Exception ex) {
				}
            }
        });
		// When editing, the submit button shows at once so the schedule can be saved or emptied,
		// and the candidate list loads only after message 5 has drawn the existing selection.
		if(!GUID.equals("")){
			tv_spaicar_yueche.setVisibility(View.GONE);
			tv_paicar_yueche.setVisibility(View.VISIBLE);
			InitSchedual();
		}else{
			GetData();
		}
	}
	
	/**
	 * Replaces list_select with the students stored under GUID (obj[1]) and sends message 5; a
	 * null result leaves the selection empty. On an exception it sends 2 with no object, which
	 * only rebinds the adapter.
	 */
	public void InitSchedual() {
	    new Thread(){
			public void run() {
				try {
					Object[] obj = srevice.Get_PaiBanCarStuByGuID(GUID);
					list_select.clear();
					if(obj!=null){
						List<StudentInfo> mlist=(List<StudentInfo>)obj[1];
						for (StudentInfo stu : mlist) {
							list_select.add(stu);
						}
					}
					handler.sendEmptyMessage(5);
				} catch (Exception e) {
					handler.sendEmptyMessage(2);
				}
			}
		}.start();
	}
	
	/**
	 * Opens the wait dialog, clears the visible rows, then fetches candidates for this coach,
	 * subject and name filter on a worker thread. It answers with 2 and the rows, 9 when the
	 * result is null or empty, or 10 on an exception; the handler closes the dialog.
	 */
	public void GetData() { 
		ShowWaitOpen();
		// Cleared before the request starts so stale rows vanish while it runs.
		list.clear(); 
		mAdapter.notifyDataSetChanged();
		new Thread(){
			public void run() {
				try {
					Object[] obj = srevice.Get_PaiBanCarStuList(users.getCoachId(),BzKtypeName,et_name.getText().toString());
					if(obj!=null){
						List<StudentInfo> mlist=(List<StudentInfo>)obj[1];
						if(mlist.size()>0){
							// Copied into a new list so the handler, not the worker, swaps the
							// adapter's data.
							List<StudentInfo> found=new ArrayList<StudentInfo>();
							for (StudentInfo stu : mlist) {
								found.add(stu);
							}
							handler.sendMessage(handler.obtainMessage(2, found));
						}else{
							handler.sendEmptyMessage(9);
						}
					}else{
						handler.sendEmptyMessage(9);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(10);
				}
			}
		}.start();
	}
  
    /**
     * Adapter over the candidate list; each row shows ID, name, site, date and time plus sex and
     * dial icons.
     */
    class PaiCarStuAdapter extends BaseAdapter {  
        // 返回数据集的条数  
        @Override  
        public int getCount() {
            return list.size();
        }
  
        // 返回数据集位置position的对象  
        @Override  
        public Object getItem(int position) {  
        	return list.get(position);
        }
  
        // 返回数据集位置position的id，此处可以简单的返回position  
        @Override  
        public long getItemId(int position) {  
            return position;  
        }  
  
        // 每个子项被显示时调用，position表示子项的位置，converView参考API  
        @Override  
        public View getView(int position, View view, ViewGroup parent) {  
            // view == null，表示该子项没有被初始化过  
            if (view == null) {  
                // 初始化view  
                holder = new ViewHolder(); 
                view = View.inflate(getApplicationContext(),R.layout.coachpaibancarutil_item, null); 
                holder.iv_paicar_icon=(ImageView)view.findViewById(R.id.iv_paicar_icon);
                holder.iv_paicar_sex=(ImageView)view.findViewById(R.id.iv_paicar_sex);
                holder.tv_paicar_ID=(TextView)view.findViewById(R.id.tv_paicar_ID);
                holder.tv_paicar_name=(TextView)view.findViewById(R.id.tv_paicar_name);
                holder.tv_paicar_site=(TextView)view.findViewById(R.id.tv_paicar_site);
                holder.tv_paicar_testdate=(TextView)view.findViewById(R.id.tv_paicar_testdate);
                holder.tv_paicar_time=(TextView)view.findViewById(R.id.tv_paicar_time);
                holder.iv_paicar_mobile=(ImageView)view.findViewById(R.id.iv_paicar_mobile);
                view.setTag(holder);  
            } else {  
                // view已经被初始化过了，取出保存的值，不用 findViewById 了   
                holder = (ViewHolder) view.getTag();  
            }  
            // 设置子项各个View的内容  
            // 获取实体类，重点  
            StudentInfo stu  = list.get(position); 
            // Any exception while binding, e.g. a null sex value, shows a dialog instead of
            // crashing, and the listeners below are still attached.
            try{
            	holder.tv_paicar_ID.setText(stu.getID()+"");
            	holder.tv_paicar_name.setText(stu.getStuName());
            	holder.tv_paicar_site.setText(stu.getTestSite());
            	holder.tv_paicar_testdate.setText(stu.getTestDate());
            	// For the two single-student subject types the date column shows the subject name
            	// and the time column shows total hours; for others it shows date and time.
            	if(BzKtypeName.equals("科目二5项")||BzKtypeName.equals("路考")){
            		holder.tv_paicar_testdate.setText(BzKtypeName);
            		holder.tv_paicar_time.setText("总学时："+stu.getTestTime());
            	}else{
            		holder.tv_paicar_testdate.setText(stu.getTestDate());
            		holder.tv_paicar_time.setText(stu.getTestTime());
            	}
            	if(stu.getSex().equals("男")){
            		holder.iv_paicar_sex.setImageResource(R.drawable.he);	
            	}else{
            		holder.iv_paicar_sex.setImageResource(R.drawable.she);
            	}
            }catch (Exception ex) {
            	ShowDialog(ex.getMessage());
			}
            // New listeners are created on every bind so they refer to this row's student; a
            // recycled view's double-tap count starts over.
            Onclics mobilecolick = new Onclics(stu.getMobile());
            holder.iv_paicar_mobile.setOnClickListener(mobilecolick);
            view.setOnTouchListener(new onDoubleClick2(stu));
            return view;  
        }  
  
        /**
         * Dial-button listener holding the row's mobile number.
         */
        public class Onclics implements View.OnClickListener {  
        	private String mobiles;
        	public Onclics(String mobile){
        		mobiles=mobile;
        	}
            @Override
            public void onClick(View arg0) {
          	   String phone_number =  mobiles;
          	   phone_number = phone_number.trim();//去除字符串空格。
          	   // A blank number does nothing; otherwise the dialer opens with the number filled
          	   // in.
          	   if(phone_number != null && !phone_number.equals("")){  
          		   Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone_number));
          		   // NEW_TASK lets the dial intent start from the stored context.
          		   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          		   context.startActivity(intent);
          	   }
                
            }
        }
        // 保存每个子项的View值  
        class ViewHolder { 
        	ImageView iv_paicar_icon,iv_paicar_sex,iv_paicar_mobile;
        	TextView tv_paicar_ID,tv_paicar_name,tv_paicar_site,tv_paicar_testdate,tv_paicar_time;  
        	LinearLayout layout_menulist;
        	LinearLayout linear_call;
        	TextView tv_mobile;
        }  
        /**
         * Shared holder overwritten on each getView call and read only within that call.
         */
        ViewHolder holder;  
    }
    DecimalFormat  decimalFormat=new DecimalFormat("00");
    /**
     * Runs on the UI thread. Codes: 1 student added, 2 list loaded, 3 saved, 4 save failed, 5
     * existing selection loaded, 6 scheduled but not booked, 7 hour check done, 9 no rows, 10 load
     * error.
     */
    private Handler handler = new Handler() { 
        public void handleMessage(Message msg) { 
            switch (msg.what) {
         	  case 1://添加一位已选学员
         		  // Shows the submit button once anything is selected, then draws a chip for
         		  // select_stu.
         		  if(list_select.size()>0){
         			  tv_spaicar_yueche.setVisibility(View.GONE);
         			  tv_paicar_yueche.setVisibility(View.VISIBLE);
         		  }
         		  AddSelectStu();
         		  break;
         	   case 2://成功  
         		   // obj is null when InitSchedual failed, so only the adapter is rebound.
         		   if(msg.obj!=null){
         			   list.clear();
         			   list.addAll((List<StudentInfo>)msg.obj);
         		   }
         		   // Resetting the adapter makes the list redraw from the current list contents.
         		   mListView.setAdapter(mAdapter);
         		   break;
         	   case 3://保存成功
         		  isclick=false;
         		  Toast("保存成功！");
         		  finish();
         		  break;
         	   case 4:
         		  Toast("保存失败,请重新操作!");
         		  finish();
         		  break;
         	   case 5://添加已选学员
         		  // Each stored student is made select_stu in turn and drawn as a chip.
         		  for(StudentInfo s:list_select){
         			 select_stu=s;
            		 AddSelectStu();
        		  }
         		  // Date, hours and subject are taken from the first stored student so a later
         		  // save uses the schedule's own values rather than the intent's.
         		  if(list_select.size()>0){
         		  String sub=list_select.get(0).getBZktypeName();
         		  selectW=list_select.get(0).getPlanDate();
         		  timeList=list_select.get(0).getInHoursStr();
         		  timeListCount=list_select.get(0).getHoursCount();
          		  Commit_BzktypeName=sub;
         		  }
          		  tv_selstucount.setText("已选学员："+list_select.size());
         		  // Candidates load only after the existing selection is shown.
         		  GetData();
         		  break;
         	   case 9:
            		  mListView.setAdapter(mAdapter);
            		  break;
         	   case 10:
         		   Toast("没有数据!");
         		   break;
         	   case 6://排班成功，约车失败
         		  Toast("排班成功，约车未成功！");
         		  finish();
         		  break;
        	   case 7:
        		  // A student may book at most four hours: the booked count plus the number of
        		  // chosen slots must not exceed 4, e.g. 2 booked plus "9,10,11," (three slots)
        		  // gives 5 and is refused.
        		  if(stuinhours>4){
        			  Toast("学员约车只能4个小时！");
        		  }else{
        			String[] str=timeList.split(",");
        			if((stuinhours+str.length)>4){
        				 Toast("学员约车只能4个小时！");
        			}else{
        				 SaveStu();
        			}
        		  }
        		  break;
            }
            // Closes the wait dialog after every message, including codes sent without it being
            // opened.
            ShowWaitClose();
            super.handleMessage(msg); 
        } 
    };
	//子选项单击触发事件
	@Override
	public void onItemClick(int pos) {}
	//触发事件
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.tv_paicar_yueche://约车
			if(!isclick)
	     		{
	     		   isclick=true;
	     		}
			// Single-student subjects need exactly one chosen student before checking hours; other
			// subjects go to SaveSchudual, which does its own check.
			if(list_select.size()==0&&(BzKtypeName.equals("科目二5项")||BzKtypeName.equals("路考"))){
				Toast("请选择学员");
				break;
			}
			ShowWaitOpen();
			if(BzKtypeName.equals("科目二5项")||BzKtypeName.equals("路考")){
				new Thread(){
					public void run() {
						try {
							// The service returns the booked-hour count as text; a network or
							// parse failure sends 4, which toasts failure and closes the screen.
							stuinhours=Integer.parseInt(srevice.Get_CoachPBCarFour(list_select.get(0).getStuID(),selectW));
							handler.sendEmptyMessage(7);
						} catch (Exception e) {
							handler.sendEmptyMessage(4);
						}
					}
				}.start();
			}else{
				SaveSchudual();
			}
			break;
		}
	}
	
	/**
	 * Clears processFlag under the activity's lock; TimeThread sets it back after half a second.
	 */
	private synchronized void setProcessFlag() {
		processFlag = false;
	}
	
	/**
	 * Books the single selected student on a worker thread: builds an order, groups the chosen
	 * hours into runs, sends both to the service and maps its reply to a handler code.
	 */
	public void  SaveStu(){
		 new Thread(){
			public void run() {
				ReseverOrderBean order = new ReseverOrderBean();
				order.setStudentID(Integer.parseInt(list_select.get(0).getStuID()));
				order.setCoachID(Integer.parseInt(users.getCoachId()));
				order.setDuration(60);
					order.setSubjectType(BzKtypeName);
					order.setSubjectContent("");//科目二增加的几项
					// Falls back to the homeLat/homeLon fields when no location string was set.
					order.setLat(lat == "" ? homeLat.toString() : lat);
					order.setLng(lng == "" ? homeLon.toString(): lng);
					order.setCompanyId(Integer.parseInt("1"));
					order.setPayState(0);
					order.setTotal(0);
				// Groups consecutive hours into runs joined by "." with hours below 10 padded to
				// two digits. mincount is the hour expected next: for "8,9,11," runs are 8,9 then
				// 11, giving Inhours "08,09.11." and "08,09.11" once the last dot is removed.
				int mincount=Integer.parseInt(timeList.substring(0, timeList.indexOf(",")));
				String SubTime="",Inhours="";
				String[] str=timeList.split(",");
				for(int i=0;i<str.length;i++){
					if(Integer.parseInt(str[i])==mincount){
						if(Integer.parseInt(str[i])<10){
							str[i]="0"+str[i];
						}
						SubTime+=str[i]+",";
						if(i==(str.length-1)){
							Inhours+=SubTime.substring(0, SubTime.length()-1)+".";
							break;
						}
					}else if(Integer.parseInt(str[i])==mincount&&i!=(str.length-1)){
					}else{
						// On a gap the current run is closed and i is stepped back so the same
						// hour is retried while mincount advances; the loop repeats until mincount
						// reaches that hour and starts a new run.
						if(!SubTime.equals("")){
							Inhours+=SubTime.substring(0, SubTime.length()-1)+".";
							SubTime="";i--;
						}else{
							SubTime="";i--;
						}
					}
					mincount++;
				}
				// timeList is sent without its trailing comma and Inhours without its final dot.
				String result= srevice.Get_CoachPBCarAdd(users.getCoachId(),LicensePlate,Training,BzKtypeName,selectW,timeList.substring(0, timeList.length()-1),"0",list_select.get(0).getStuID(),order.getStartTime(),order.getLat(),order.getLng(),Inhours.substring(0,Inhours.length()-1));
				// Reply "2" means saved, "1" means the schedule was saved but booking was not,
				// anything else is failure; every branch flags CoachPaiBan to reload with this
				// plate, subject and training.
				if(result.equals("1")){
					CoachPaiBan.RefreshData=2;
					CoachPaiBan.RefreshCPH=LicensePlate;
					CoachPaiBan.RefreshKM=BzKtypeName;
					CoachPaiBan.RefreshXLC=Training;
					handler.sendEmptyMessage(6);
				}else if(result.equals("2")){
					CoachPaiBan.RefreshData=2;
					CoachPaiBan.RefreshCPH=LicensePlate;
					CoachPaiBan.RefreshKM=BzKtypeName;
					CoachPaiBan.RefreshXLC=Training;
					handler.sendEmptyMessage(3);
				}else{
					CoachPaiBan.RefreshData=2;
					CoachPaiBan.RefreshCPH=LicensePlate;
					CoachPaiBan.RefreshKM=BzKtypeName;
					CoachPaiBan.RefreshXLC=Training;
					handler.sendEmptyMessage(4);
				}
			}
		 }.start();
	}
	
	
	//保存排班
	public void  SaveSchudual() {
		// A new schedule needs at least one student; an edited one may be saved empty, which
		// deletes it below.
		if (GUID.equals("")&&list_select.size() == 0)
			{
			ShowDialog("请选择学员");
		}else {
			Commit_Students="";
			// Joins student IDs with commas and drops the last one, e.g. IDs 12 and 15 give
			// "12,15".
			for (StudentInfo stu : list_select) {
				Commit_Students+=stu.getStuID()+",";
			}
			if (Commit_Students.length() > 0) {
				Commit_Students = Commit_Students.substring(0,Commit_Students.length() - 1);
				Commit_Students = Commit_Students.trim();
			}
			new Thread() {
				public void run() {
					try {
						String result;
						// With no GUID a new schedule is added; otherwise the existing one is
						// updated with the current students, or deleted with GUID and PID when
						// none remain.
						if (GUID.equals("")) {
							result= srevice.Get_CoachPBQHCarAdd(users.getCoachId(),LicensePlate,Training,BzKtypeName,selectW,timeList.substring(0,timeList.length() - 1),Commit_Students,"0");
							String XunLC;
							// The notification address is empty for this subject and the training
							// value for all others.
							if(BzKtypeName.equals("路考强化")){
								XunLC="";
							}else{
								XunLC=Training;
							}
							//添加成功
							if(Integer.parseInt(result)>0){
								for(StudentInfo stu:list_select){
                        			String StuName=stu.getStuName();
                        			String Mobile=stu.getMobile();
                        			List<NameValuePair> params = new ArrayList<NameValuePair>(); 
                        			params.add(new BasicNameValuePair("stuName", StuName)); 
                        			params.add(new BasicNameValuePair("mobile", Mobile)); 
                        			// Date and time is selectW, a space, the hours without the
                        			// trailing comma and ":00", e.g. hours "9," give "9:00".
                        			params.add(new BasicNameValuePair("dateAndTime", selectW + " "+ timeList.substring(0,timeList.length() - 1) + ":00")); 
                        			params.add(new BasicNameValuePair("address", XunLC)); 
                        			params.add(new BasicNameValuePair("subjectName", BzKtypeName)); 
                        			WebService.GetResponse("http://appservice.coachapp.example/WebService.asmx/StrongAction", params);
								}
							}
						} else {//修改约车信息
							if (Commit_Students.length() > 0) {
								result= srevice.Get_CoachPBQHCarUpdate( GUID, Commit_Students);
							} else {
								result= srevice.Get_CoachPBQHCarDel( GUID,PID);
							}
						}
						// Any positive result counts as success and flags CoachPaiBan to reload;
						// zero or less sends 4.
						int i=Integer.parseInt(result);
						if(i>0){
							CoachPaiBan.RefreshData=2;
							CoachPaiBan.RefreshCPH=LicensePlate;
							CoachPaiBan.RefreshKM=BzKtypeName;
							CoachPaiBan.RefreshXLC=Training;
							handler.sendEmptyMessage(3);
						}else{
							handler.sendEmptyMessage(4);
						}
					}catch (Exception e) {
						 handler.sendEmptyMessage(4);
						 e.printStackTrace(); 
					}
				}
			}.start();
		}
	}
	
	//添加已选学员
	private void AddSelectStu(){
 	   // Inflates a chip for select_stu, gives it a double-tap remover and appends it to the
 	   // strip.
 	   View v = LayoutInflater.from(context).inflate(R.layout.aboutcarutil_list_select_item, null);
 	   LinearLayout layout=(LinearLayout)v.findViewById(R.id.layot_aboutcar_item);
 	   layout.setOnTouchListener(new onDoubleClick_Select2(select_stu,v));
 	   layout_selitem.addView(v);
       // Posted so the scroll runs after the new chip is laid out, keeping the newest chip visible
       // at the right end.
       layout_selitem.post(new Runnable() {  
           @Override
           public void run() {  
               scorllView.fullScroll(View.FOCUS_RIGHT);  
           }  
       });
 	   String text="已选学员："+list_select.size();
 	   tv_selstucount.setText(text);
 	  TextView tv=(TextView)v.findViewById(R.id.tv_selectStuName);
 	  tv.setText(select_stu.getStuName());
 	  // Only the sex value tested in getView sets the R.drawable.he image; other values keep the
 	  // layout's default picture.
 	  if(select_stu.getSex().equals("男")){
   	    ImageView imgview=(ImageView)v.findViewById(R.id.img_SelectStuPic);
   	    imgview.setImageResource(R.drawable.he);
   	  } 
	}

	 /**
	  * Row touch listener that treats two ACTION_DOWN events less than 1000 ms apart as a double
	  * tap and adds the row's student to the selection.
	  */
	 class onDoubleClick2 implements View.OnTouchListener{
			int count=0;
			int firClick=0;
			int secClick=0;
			StudentInfo info;
			public onDoubleClick2(StudentInfo info) 
		    {
		        this.info = info; 
		    }
			public boolean onTouch(View v, MotionEvent event) {
				 if (MotionEvent.ACTION_DOWN == event.getAction()){
		                count++;
		                // The first tap stores its time; the second is compared with it and the
		                // counters then reset whether or not it was fast enough.
		                if(count==1){
		                	firClick=(int) System.currentTimeMillis();
		                }else if(count==2){
		                	secClick=(int) System.currentTimeMillis();
		                    if(secClick-firClick<1000)
		                    {
		                    	boolean isExists=false;
		                    	for(StudentInfo stu : list_select){
		                    		// Duplicates are detected by StuID, so a student already
		                    		// chosen is not added again.
		                    		if(info.getStuID().equals(stu.getStuID())){
		                    			isExists=true;
		                    			break; 
		                    		}
		                    	}
		                    	if(!isExists){
		                    		// The two single-student subject types allow one student; a
		                    		// second pick shows a dialog instead.
		                    		if(BzKtypeName.equals("科目二5项")||BzKtypeName.equals("路考")){
		                      		   if(list_select.size()>=1){
		                      			   ShowDialog("您已经选择了一位学员!");
		                      		   }else{
		                        			list_select.add(info);
		                        			 select_stu=null;
		                        			 select_stu=info;
		                             		 handler.sendEmptyMessage(1);
		                      		   }
		                       	   }else{
		                       		    list_select.add(info);
		                       		    select_stu=null;
		                    			select_stu=info;
		                         		handler.sendEmptyMessage(1);
		                       	   }
		                    	}
		                    }
		                    count=0;
		    				firClick=0;
		    				secClick=0;
		                }
		            }
				// Returns true so the row consumes every touch event it gets.
				return true;
			}
		}

	
	
	/**
	 * Waits 500 ms, then sets processFlag back to true.
	 */
	private class TimeThread extends Thread 
	{
		public void run() 
		{
			try
			{
				sleep(500); 
				processFlag = true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	
	
	/**
	 * Chip touch listener that, on a double tap (two presses within 1000 ms), removes its student
	 * and chip and updates the count.
	 */
	class onDoubleClick_Select2 implements View.OnTouchListener{
		int count=0;
		int firClick=0;
		int secClick=0;
		View removeV;
		StudentInfo info;
		public onDoubleClick_Select2(StudentInfo info,View removeV) 
	    {
	        this.info = info; 
	        this.removeV=removeV;
	    }
		public boolean onTouch(View v, MotionEvent event) {
			 if (MotionEvent.ACTION_DOWN == event.getAction()){
	                count++;
	                if(count==1){
	                	firClick=(int) System.currentTimeMillis();
	                }else if(count==2){
	                	secClick=(int) System.currentTimeMillis();
	                    if(secClick-firClick<1000)
	                    {
	                    	// info is the same instance placed in list_select when the chip was
	                    	// made, so contains and remove find it.
	                    	if(list_select.contains(info)){
    	                    	list_select.remove(info);
    	                    	layout_selitem.removeView(removeV);
    	                    	layout_selitem.refreshDrawableState();
    	                    	String text="已选学员："+list_select.size();
    	                  	 	tv_selstucount.setText(text);
    	                  	 	// When the last student of a single-student subject is removed,
    	                  	 	// the submit button is swapped back to its inactive label.
    	                  	 	if(list_select.size()==0&&(BzKtypeName.equals("科目二5项")||BzKtypeName.equals("路考"))){
    	                  	 	   tv_spaicar_yueche.setVisibility(View.VISIBLE);
    	               			   tv_paicar_yueche.setVisibility(View.GONE);
    	                  	 	}
	                    	}
	                    }
	                    count=0;
	    				firClick=0;
	    				secClick=0;
	                }
	            }
			return true;
		}
	}
}
