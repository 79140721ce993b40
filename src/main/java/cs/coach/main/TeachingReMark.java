/*
 * Lists a coach's booked student lessons for one subject and date, and lets the user open a
 * student's teaching-remark report or write a new remark. initView sets the start subject, date
 * and role from the intent, the logged-in user and today's date, builds the swipe menu, and fires
 * the first query. getYueChe runs StudyProgressService on a worker thread and posts message 1 with
 * the rows or message 2 on no result. The handler replaces the contents of list on the UI thread,
 * and myAdapter draws from that same list. The search button re-reads the subject and date labels,
 * maps some subject names, and sends the text box as either a student-name or a coach-name filter
 * depending on the role. Message 3 reruns the last query.
 */
package cs.coach.main;

import android.app.ActivityManager;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import sg.galrarex.swipemenulistview.SwipeMenu;
import sg.galrarex.swipemenulistview.SwipeMenuCreator;
import sg.galrarex.swipemenulistview.SwipeMenuItem;
import sg.galrarex.swipemenulistview.SwipeMenuListView;
import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;
import sgkc.geniuseoe.spiner.demo.widget.SpinerPopWindow;

import cs.coach.model.SchedualCarDetail;
import cs.coach.service.StudyProgressService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * <li>类名称: cs.coach.main.TeachingReMark
 * <li>功能说明: 点评查询
 */
public class TeachingReMark extends TopBaseActivity implements View.OnClickListener,AbstractSpinerAdapter.IOnItemSelectListener{
	//教官ID
	private String CoachID;
    /**
     * Student-name filter taken from the text box when isEnable is true.
     */
    public String StuName;
    /**
     * Plan date as year-month-day text with zero-padded month and day. It is replaced from tv_date
     * on each search and reused by the message-3 reload and by Myclick.
     */
    private String date; 
    private Date date2; 
    /**
     * Page number, sent as text with each query. It is reset to 1 on a date pick, a subject pick
     * and a search.
     */
    private int PageIndex = 1;
   //每页条数
    private int PageSize = 20;
  	private int MaxCount = 0;
  	/**
  	 * Date last chosen, with a 1-based month. The picker reopens on it and is passed start_m minus
  	 * one because DatePickerDialog months are 0-based.
  	 */
  	private int start_y, start_m, start_d;
  	private String yStr;
  	private String dStr;
  	private Calendar calendar;
  	private String today;
  	private String tomorow;
  	private String yestoday;
    public String CoachName;
    private TextView textView2,textview;
    private LinearLayout lyout;
  //计数的index
    private int index_img = 1;
    private Button yueche_subject, yueche_date, btn_search;
    private LinearLayout linear_selectSubject;
    private TextView tv_subject, tv_date;
    private String UserRole;
    private EditText coachsor_name,student_name;
    private LinearLayout ly_coachsor_name, ly_student_name;
    private SwipeMenuListView student_list;
    private myAdapter adapter;
    /**
     * Rows shown by myAdapter and looked up by position in the swipe menu. The code shown changes
     * it only on the UI thread, in the handler and the search click.
     */
    private List<SchedualCarDetail> list =null;
    private String name = "";
    private ActivityManager activityManager;
    private List<ApplicationInfo> mAppList;
 
	private LinearLayout loginby_leader,loginby_coach;
	/**
	 * Only entry 0 is read here, as the default subject label. The spinner shows subList instead.
	 */
	private String[] subjectOptions = { "请选择", "台教", "5选5", "5选5强化", "9选3", "9选3强化", "路考", "路考强化" };
	private String subject = "";
	private SpinerPopWindow mSpinerPopWindow;
	private List<String> subList;
	/**
	 * True for roles 1 and 9. It adds the 点评 swipe item, keeps the coach-name line at its layout
	 * visibility, and makes the text box filter by student rather than coach.
	 */
	private boolean isEnable=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teachingremark,"点评查询");
       initView();
       setBtnOnClick();
    }
    
    private void setBtnOnClick(){
    	yueche_subject.setOnClickListener(this);
    	tv_date.setOnClickListener(this);
    	btn_search.setOnClickListener(this); 
    	
    }
    
 
	/**
	 * Copies the list into an array of the same size, keeping the order. An empty list gives an
	 * empty array.
	 */
	private  String[] ConvertListToString(	List<String> list){
		String[] str=new String[list.size()];
		for(int i=0;i<list.size();i++){
			str[i]= list.get(i);
		}
		return str;
	}
    /**
     * Order matters here: list and adapter are created before SetListView and before the first
     * query, because the menu and the handler both read list.
     */
    private void initView() {
    	yueche_subject = (Button) findViewById(R.id.yueche_subjectbutton);	
    	linear_selectSubject = (LinearLayout) this.findViewById(R.id.lin_sub);
        tv_subject = (TextView) findViewById(R.id.tv_subject);
        tv_date = (TextView) findViewById(R.id.tv_date);
        btn_search = (Button) findViewById(R.id.myremark_seachbutton);
        student_name = (EditText) findViewById(R.id.student_nameedittext);   
        list=new ArrayList<SchedualCarDetail>();
        student_list=(SwipeMenuListView)findViewById(R.id.sw_carstu_listView2);
        adapter=new myAdapter();
        student_list.setAdapter(adapter);
        SetListView();
        // The "subject" extra decides the start state. When present, subject and date come from
        // the intent. Otherwise the first option and today's date are used. In both cases the
        // start_y, start_m and start_d fields start at today for the date picker.
        if (getIntent().getExtras().getString("subject")!=null) { 
       	 subject = getIntent().getExtras().getString("subject");
       	 date = getIntent().getExtras().getString("date");
       	 Calendar now = Calendar.getInstance();
       	 start_y = now.get(Calendar.YEAR);
       	 start_m = now.get(Calendar.MONTH) + 1;
       	 start_d = now.get(Calendar.DAY_OF_MONTH);
		} else {
			subject = subjectOptions[0];
			Calendar c = Calendar.getInstance();
			start_y = c.get(Calendar.YEAR);// 获取年份
	        start_m = c.get(Calendar.MONTH) + 1;// 获取当前月份
	        start_d = c.get(Calendar.DAY_OF_MONTH);
			// Zero-pads month and day, so month 3 becomes "03" while day 12 stays "12". date then
			// reads year-03-12.
			yStr = start_m<10?"0"+start_m:start_m+"";
			dStr = start_d<10?"0"+start_d:start_d+"";
			date= start_y+"-"+yStr+"-"+dStr;

		}
   	    tv_subject.setText(subject);
        UserRole = users.getRole();
        tv_date.setText(date);
        today= date;
        // The role text must parse as an integer. Roles 1 and 9 query under the logged-in coach's
        // name and id; every other role starts with both empty.
        if (Integer.parseInt(UserRole) == 1||Integer.parseInt(UserRole) == 9) { 
        	isEnable=true;	
        	CoachName=users.getCoachName();
        	CoachID= users.getCoachId();
        	
        }else{
        	CoachName="";
        	CoachID="";
        	isEnable=false;
        }
        InitSubject();       
        // The popup offers subList with entry 0 selected, and picks come back through onItemClick.
        mSpinerPopWindow = new SpinerPopWindow(context);
		mSpinerPopWindow.refreshData(subList,0);
		mSpinerPopWindow.setItemListener(this);
        // The first query always uses page 1 and an empty student-name filter.
        getYueChe(CoachName,CoachID,subject, date,"", PageIndex + "", PageSize + "");
    }
    

	public void SetListView() {  
		
        SwipeMenuCreator creator = new SwipeMenuCreator() {
        	
        	
            @Override
            public void create(SwipeMenu menu) {
            	
            	// create "查看" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));
                // set item width
                openItem.setWidth(120);
                // set item title
                openItem.setTitle("查看");
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
                
                // Menu indexes follow the order items are added. 查看 is index 0, and 点评 exists as
                // index 1 only when isEnable is true.
                if(isEnable){
                // create "点评" item
                    SwipeMenuItem lookItem = new SwipeMenuItem(
                            getApplicationContext());
                    lookItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                    lookItem.setWidth(120);
                    lookItem.setTitle("点评");

                    lookItem.setTitleSize(18);
                    lookItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(lookItem);
                }

            }
        };
        // set creator
        student_list.setMenuCreator(creator);
        student_list
                .setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position, SwipeMenu menu,
                            int index) {
                        // position indexes list, the same list the adapter draws from, so the row
                        // matches what was swiped.
                        SchedualCarDetail scd=list.get(position);
                        switch (index) {
                        case 0:
                             Intent intent0 = new Intent(TeachingReMark.this, ReportTable.class);
                             Bundle bundle0 = new Bundle();
                             bundle0.putString("reportName", "查看教学点评");
                             // The report path gets the student id appended as the stuid query
                             // parameter.
                             bundle0.putString("reportUrl", "Report/LearnHourStatistics/ChakanRemakContent.aspx?stuid="+scd.getStuid());
                             intent0.putExtras(bundle0);
                             startActivity(intent0);
 
                            break;
                        case 1:
                        	  // IsFirst is the text "false" for rows not yet remarked. Any other
                        	  // value counts as already remarked.
                        	  if(scd.getIsFirst().equals("false"))
                        	  {
                        		  Intent intent = new Intent(TeachingReMark.this, TeachingReMarkComment.class);
                                  Bundle bundle = new Bundle();
                                  bundle.putString("Stuid", scd.getStuid()+"");
                                  bundle.putString("PlanDate", scd.getPlanDate());
                                  bundle.putString("InHours", scd.getInHours());
                                  bundle.putString("CoachId", scd.getCoachId()+"");
                                  intent.putExtras(bundle);                          
                                  // Stores this activity's handler in base_handler before the
                                  // comment screen starts, so a message 3 sent to it reruns the
                                  // current query.
                                  base_handler=handler;                      
                                  startActivity(intent);                        	
                        	  }else{
                        		  ShowDialog("已经点评过了!");
                        	  }                             
                        	break;
                        }
                    }
                });    
        // set SwipeListener
        student_list.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
        	
            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });

        // other setting 
 		student_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
 
 			@Override
 			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
 					int position, long id) {
 				Toast.makeText(getApplicationContext(), position + " long click",
 						Toast.LENGTH_SHORT).show();
 				// Returning false leaves the long press unconsumed after the toast is shown.
 				return false;
 			}
 		});                         
    }
	
	
	 /**
	  * 
	  * <li>方法名称: InitSubject<br/>
	  * <li>方法描述: 初始化科目列表
	  * <li>参数要求: 无
	  * <li>返回值类型: void
	  */
	 private void InitSubject(){
	
		 subList = new ArrayList<String>();
		 subList.add("台教");
		subList.add("5选5");
		subList.add("5选5强化");
		subList.add("路考");
		subList.add("路考强化");
		subList.add("其它");
		 
	 }
    
	
    /**
     * Every parameter is text, including the page values. The wait dialog opened here is closed by
     * the handler after message 1 or 2.
     */
    public void getYueChe(final String CoachName,final String CoachID,final String SubjectId,final String PlanDate,final String StuName,final String PageIndex,final String PageSize){
    	ShowWaitOpen();
    	new Thread(){
    		@SuppressWarnings("unchecked")
			public void run(){   	
    			// Rows are collected locally; the shared list is cleared on the UI thread, so a
    			// failed query leaves the view empty, not showing stale rows.
    			final List<SchedualCarDetail> rows = new ArrayList<SchedualCarDetail>();
    			StudyProgressService service = new StudyProgressService();
    			Object[] results =  service.GetSchedualCarDetail(CoachName,CoachID,SubjectId,PlanDate,StuName,PageIndex,PageSize);
			    if(results!=null&&results.length>0){
				 ((Integer)results[0]).intValue();
				 // A non-null, non-empty result is expected to hold the rows in results[1].
				 List<SchedualCarDetail> mlist=(List<SchedualCarDetail>)results[1];
				 for(SchedualCarDetail stu : mlist){                 	
					 rows.add(stu); 
				}  	
		          // Sends message 1 even when the row list is empty, which simply clears the view.
		          handler.obtainMessage(1, rows).sendToTarget(); 
  			}else{
  				// Message 2 covers a null or zero-length result and ends in the no-data toast.
  				handler.sendEmptyMessage(2); 
  			}	 			
   		}  	
    	}.start();   	
    }
    
    /**
     * Created with no Looper argument, so it binds to the thread that builds the activity, and
     * every list update runs there.
     */
    public Handler handler = new Handler(){
		// The wait dialog is closed after every message except 3, whose reload opens its own.
		public void handleMessage(Message msg) {			
			if(msg.what==1){
				list.clear();
				list.addAll((List<SchedualCarDetail>) msg.obj);
				adapter.notifyDataSetChanged(); 
			}else if(msg.what==2){				
				list.clear();
				Toast.makeText(TeachingReMark.this, "查询无数据", Toast.LENGTH_LONG).show();
				adapter.notifyDataSetChanged(); 
			}else if(msg.what==3){
				// The reload uses the subject and date fields from the last search, not the
				// current label text.
				getYueChe(CoachName,CoachID, subject, date,"", PageIndex + "", PageSize + "");
				return;
			} 
			ShowWaitClose();
			super.handleMessage(msg);
		}};
		
	    /**
	     * Reads the outer list directly, so callers must call notifyDataSetChanged after each
	     * change to list.
	     */
	    public class myAdapter extends BaseAdapter{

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
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder=null;
				if(convertView==null){
					convertView = View.inflate(getApplicationContext(), R.layout.teachingremark_item, null);					

					holder=new ViewHolder();
					holder.rowid= (TextView) convertView.findViewById(R.id.tv_ID2);
					holder.remark_chakan=(LinearLayout) convertView.findViewById(R.id.remark_chakan);
   				    holder.student_name= (TextView) convertView.findViewById(R.id.tv_name);
					holder.coach_name= (TextView) convertView.findViewById(R.id.tv_name_coach);
					holder.yueche_date= (TextView) convertView.findViewById(R.id.tv_date);
					holder.yueche_time= (TextView) convertView.findViewById(R.id.tv_time);
					holder.iv_icon= (ImageView) convertView.findViewById(R.id.iv_icon2);
					holder.layout_menulist= (LinearLayout) convertView.findViewById(R.id.layout_menulist);
					holder.isfirst= (TextView) convertView.findViewById(R.id.tv_isfirst);
					// Only roles other than 1 and 9 force the coach-name line visible.
					if(!isEnable){
						holder.coach_name.setVisibility(View.VISIBLE);
						}
					convertView.setTag(holder);
			
			
				}else{
					holder=(ViewHolder) convertView.getTag();
				}
				final SchedualCarDetail scd=list.get(position);
				list.get(position).setImgIndex(index_img);
				holder.rowid.setText(scd.getRowNumber()+"");
				holder.student_name.setText(scd.getStuName());
				holder.coach_name.setText("教练："+scd.getCoachName());
				holder.yueche_date.setText(scd.getPlanDate());
				holder.isfirst.setText(scd.getIsFirst().equals("false")?"未点评":"已点评");
				// 已点评的记录用红字显示
				if(!scd.getIsFirst().equals("false")){
					holder.student_name.setTextColor(Color.RED);
					holder.coach_name.setTextColor(Color.RED);
					holder.yueche_time.setTextColor(Color.RED);
					holder.isfirst.setTextColor(Color.RED);
				}else{
					holder.student_name.setTextColor(Color.BLACK);
					holder.coach_name.setTextColor(Color.BLACK);
					holder.yueche_time.setTextColor(Color.BLACK);
					holder.isfirst.setTextColor(Color.BLACK);
				}
				
				// InHours is either one hour or a comma list. "8" shows 8:00-9:00, and "8,9,10"
				// shows the first to the last hour, 8:00-10:00. A single hour must parse as an
				// integer.
				String inhours=scd.getInHours();
                if  (!inhours.contains(",")) {	
					holder.yueche_time.setText(inhours+":00-"+(Integer.parseInt(inhours)+1)+":00");
				}				
				 if(inhours.contains(",")){
					holder.yueche_time.setText(inhours.substring(0, inhours.indexOf(","))+":00-"+ (inhours.substring(inhours.lastIndexOf(",")+1,inhours.length()))+":00");
				}   
				
				
				return convertView;
			}
			/**
			 * Holds the views found when a row is inflated, so recycled rows skip findViewById.
			 */
			private class ViewHolder{
				LinearLayout remark_dianping;
				LinearLayout remark_chakan;
				LinearLayout layout_menulist;
				TextView rowid;
				TextView student_name;
				TextView coach_name;
				TextView yueche_date;
				TextView yueche_time;

				ImageView iv_icon;
				TextView isfirst;
			
			}
   }
	    
	    /**
	     * <li>说       明：双击事件
	     */
	   
	    public class onDoubleClick implements View.OnTouchListener{
	    	int count = 0;
		    int firClick = 0;
		    int secClick = 0;
           SchedualCarDetail info;   
           
            public onDoubleClick(SchedualCarDetail info){
            	super();
            	this.info = info;
            }
          
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					count ++ ;
					if(count == 1){
						firClick = (int) System.currentTimeMillis();
					}else if(count == 2){
						secClick = (int) System.currentTimeMillis();
						if(secClick - firClick < 1000){
							//双击事件
			                  	Intent intent = new Intent(TeachingReMark.this, ReportTable.class);
			                    Bundle bundle = new Bundle();
			                    bundle.putString("reportName", "查看教学点评");
			                    bundle.putString("reportUrl", "Report/LearnHourStatistics/ChakanRemakContent.aspx?stuid="+info.getStuid());
			                    intent.putExtras(bundle);
			                    startActivity(intent);		                                                       
						}
						count = 0;
						firClick = 0;
						secClick = 0; 						
					}
				}				
				// Consumes every touch event on the view.
				return true;
			}   		
	    }
	    

	    
	    /**
	     * Builds its bundle once, at construction, capturing subject and date as they are then.
	     * Unlike the swipe path, it sends Stuid as an int and adds StuName, subject and date.
	     */
	    private class Myclick implements View.OnClickListener{
	        private int Stuid;
	        private String StuName;
	        private String InHours;
	        private String PlanDate;
	        private int CoachId;

	        private Bundle bundle;

	        public Myclick(int Stuid,String StuName,String InHours,String PlanDate){
	            this.Stuid = Stuid;
	            this.StuName = StuName;
	            this.InHours = InHours;
	            this.PlanDate = PlanDate;
	            bundle = new Bundle(); 
	            bundle.putString("InHours",InHours);
	            bundle.putString("PlanDate",PlanDate);
	            bundle.putString("StuName", StuName);
	            bundle.putString("subject", subject);
	            bundle.putString("date",date);
                bundle.putInt("Stuid", Stuid);    	            
	        }
	        
	        @Override
	        public void onClick(View v) {
	        	Intent intent2 = new Intent(TeachingReMark.this,TeachingReMarkComment.class);
                intent2.putExtras(bundle);
                startActivity(intent2);
             
	        }
	 
	    }
	    
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_date:
			
			// The picker only writes the start fields and the tv_date label. The new date reaches
			// a query only when search is pressed.
			new  DatePickerDialog(context,new DatePickerDialog.OnDateSetListener() {	
				@Override
				public void onDateSet(DatePicker dp, int year, int month,
						int dayOfMonth) {
					start_y = year;
					start_m = month + 1;
					start_d = dayOfMonth;
					yStr = start_m<10?"0"+start_m:start_m+"";
					dStr = start_d<10?"0"+start_d:start_d+"";
					tv_date.setText(start_y+"-"+yStr+"-"+dStr);
				}
			}, 
			start_y, start_m-1, start_d).show();
			// show() does not wait for a pick, so the page reset happens as the dialog opens.
			PageIndex = 1;
			break;
		case R.id.yueche_subjectbutton:
			
			showSpinWindow();
			break;
		case R.id.myremark_seachbutton:
			 // Cleared before the query; the handler refills the list and notifies the adapter.
			 list.clear();
		     subject = tv_subject.getText().toString();
			 date = tv_date.getText().toString();
			 PageIndex = 1;
			 if(subject!=null && !subject.equals("") && date!=null && !date.equals("")){
				 // Maps enhanced-subject labels to their query names, for example 路考强化 becomes
				 // 路考已批复未考试. Other labels pass through unchanged.
				 if(subject.equals("路考强化")){
						subject = "路考已批复未考试";
					}else if(subject.equals("科目二5项强化")){
					    subject = "科目二5项已批复未考试";
					}
					else if(subject.equals("9选3强化")){
						subject = "9选3已批复未考试";
					}
					else if(subject.equals("5选5强化")){
					    subject = "5选5已批复未考试";
					}
				// For roles 1 and 9, the text box is a student-name filter. For other roles, it
				// replaces CoachName, which the message-3 reload also reuses.
				if(isEnable){
					StuName= student_name.getText().toString();
					getYueChe(CoachName,CoachID,subject, date,StuName, PageIndex + "", PageSize + "");
				}else{
					CoachName= student_name.getText().toString();
					getYueChe(CoachName,CoachID,subject, date,"", PageIndex + "", PageSize + "");
				}
			}else{
				// Reached when the subject or date label is empty.
				Toast.makeText(this, "请选择科目!", Toast.LENGTH_SHORT).show();
			}
			
			break;
		default:
			break;
		}
	}
	
	
	

	private void showSpinWindow(){
		
		// The popup is sized to the subject row's current width and dropped below it.
		mSpinerPopWindow.setWidth(linear_selectSubject.getWidth());
		mSpinerPopWindow.showAsDropDown(linear_selectSubject);
	}

	@Override
	public void onItemClick(int pos) {
		PageIndex = 1;
		 setHero(pos);
	}

	/**
	 * Only updates the label. The chosen subject is queried when search is next pressed.
	 */
	private void setHero(int pos){
		 if(pos >= 0 && pos <= subList.size()){
		       String value = subList.get(pos);
		       tv_subject.setText(value);
	    }
	}
}
