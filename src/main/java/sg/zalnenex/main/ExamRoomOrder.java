/*
 * Lets a coach pick a subject, exam room and car plate, browse a date strip, see that day's
 * exam-room slots with their parking capacity, and book a slot. Loading runs as a chain: onCreate
 * starts getExamRoomInfo, and each worker thread posts a code to handler. On the main thread,
 * handler fills the room spinner and calls getCoachCarNoAndMaxTime, then sets the plate, lane and
 * today's date and calls getExamMarkPlan, which fills list for DataAdapter. Tapping a row's button
 * calls checkCoachExamButton; its reply is parsed in the CHECK_TRUE case, which may open
 * StudentList through jumpPage. The selected date and week live in AppAdapter's static fields,
 * which date pages and this class both read, and several static fields here are shared with other
 * screens.
 */
package sg.zalnenex.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.galrarex.swipemenulistview.SwipeMenuListView;
import sg.zalnenex.grayview.fenye.AppAdapter;
import sg.zalnenex.grayview.fenye.PageControlView;
import sg.zalnenex.grayview.fenye.ScrollLayout;
import sg.zalnenex.model.ExamRoomInfo;
import sg.zalnenex.service.ExamRoomInfoService;
import sg.zalnenex.util.CommonUtil;
import sg.zalnenex.util.KCYYMessageBox;
import sg.zalnenex.util.ProgressMessage;

import sgkc.coach.main.R;
import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;
import sgkc.geniuseoe.spiner.demo.widget.SpinerPopWindow;

public class ExamRoomOrder extends Activity implements AbstractSpinerAdapter.IOnItemSelectListener{
	/**
	 * Set to this activity by the MyHandler constructor and used as the context for each date
	 * GridView page.
	 */
	private static Context mContext;
	/**
	 * Assigned handler in onCreate so other classes can post the message codes below to this
	 * screen.
	 */
	public static Handler shandler;
	private Context context;
	private ProgressMessage pmss;
	/**
	 * Posted by examKnowInfo; GET_KNOW_TRUE opens the rules dialog and GET_KNOW_FALSE is ignored.
	 */
	private final static int GET_KNOW_TRUE=4001;
	private final static int GET_KNOW_FALSE=4002;
	private KCYYMessageBox mb;
	/**
	 * Copied from ExamRoomConfig in onCreate and sent with every service request.
	 */
	private String CoachID,CoachName,AreaId,CompanyId,role;//登录到主页的教练信息
	private List<String> subjectList = new ArrayList<String>();
	/**
	 * Distinct exam-room names backing examSpinerPopWindow, in the order the server returned them.
	 */
	private List<String> examList= new ArrayList<String>();
	private List<String> trackList= new ArrayList<String>();
	/**
	 * Plate numbers in the same order as coachList, so the same index refers to the same car in
	 * both lists.
	 */
	private List<String> carNoList= new ArrayList<String>();
	private SpinerPopWindow subjectSpinerPopWindow;
	private SpinerPopWindow examSpinerPopWindow;
	private SpinerPopWindow licenseSpinerPopWindow;
	private TextView tv_subject,tv_examRoom,tv_licensePlate,tv_look_order,tv_select_PlanDate,tv_track,tv_none_tip;
	private Button btn_back;// 返回首页
	/**
	 * Which drop-down is open: 1 subject, 2 exam room, 3 plate; showSpinWindow and onItemClick
	 * both switch on it to route the selection.
	 */
	private int index;// 选择哪一个Tab
	private int selectItem;
	private LinearLayout layout_none,layout_licensePlate;
	// 计划列表
	private SwipeMenuListView mListView;
	private DataAdapter mAdapter;
	/**
	 * Rows shown by DataAdapter; replaced only inside handler's GET_PLAN_* cases, which run on the
	 * main thread.
	 */
	private List<ExamRoomInfo> list = new ArrayList<ExamRoomInfo>();
	public static String examKnow="";
	/**
	 * Read in onRestart; a value of 2 or 3 reloads the plan list when this screen comes back to
	 * the front.
	 */
	public static int RefreshData = 0;
	private TextView tv_order_tip;
	/**
	 * Adapters of the first and second date pages, kept in static fields so they can be reached
	 * outside this activity.
	 */
	public static AppAdapter oneAdapter,twoAdapter;
	private AppAdapter dataAdapter;
	private PageControlView pageControl;
	private DataLoading dataLoad;
	public static ScrollLayout mScrollLayout;
	private String select_PlanDate;
	/**
	 * Dates per page; the 15 dates built by MyHandler give ceil(15 / 8.0) = 2 pages.
	 */
	private static final float APP_PAGE_SIZE = 8.0f;
	public MyHandler myHandler;
	// 添加学员
	private String EndTime,select_licensePlate;
	/**
	 * Row whose book button was tapped last; jumpPage reads its end time, date and public flag.
	 */
	private ExamRoomInfo select_examRoomInfo;
	/**
	 * Full car records matching carNoList; used to find the lane type for the chosen plate.
	 */
	private List<ExamRoomInfo> coachList = new ArrayList<ExamRoomInfo>();
	private String maxPlanDate;
	private String ifShowPlan;
	/**
	 * Raw reply of the booking call, written by the worker thread just before it posts CHECK_TRUE.
	 */
	private String clickOrderFlag;
	/**
	 * Allows one booking request at a time; a row click clears it and the CHECK_TRUE and
	 * CHECK_FALSE cases set it back.
	 */
	private boolean clickOrder=true; 
	
	private static final int CHECK_TRUE = 201;
	private static final int CHECK_FALSE = 202;
	final private static int GET_EXAMROOM_TURE=1;
	final private static int GET_EXAMROOM_FALSE=2;
	private static final int GET_LICENSEPLATE_TRUE=3;
	private static final int GET_LICENSEPLATE_FALSE=4;
	private static final int GET_PLAN_TRUE=5;
	private static final int GET_PLAN_FALSE=6;
	private static final int OPEN_PLAN_DATA=7;
	private static final int GET_PLAN_ERROR=401;
	
	private static final int CHECK_SHOW_PLAN_TRUE = 301;
	private static final int CHECK_SHOW_PLAN_FALSE = 302;

	/**
	 * Built with the no-argument Handler constructor while the activity is being created, so it
	 * runs on the main looper; the worker threads in this class post here so that views are only
	 * touched on the main thread.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) 
			{
			case GET_EXAMROOM_TURE:
				// Selects the first room, then chains to the plate lookup, which needs a room
				// shown before plans can be queried.
				examSpinerPopWindow.refreshData(examList, 0);
				tv_examRoom.setText(examList.get(0));
				getCoachCarNoAndMaxTime();
				break;
			case GET_EXAMROOM_FALSE:
				ShowExamDialog("没有获取考场");
				break;
			case GET_LICENSEPLATE_TRUE:
				licenseSpinerPopWindow.refreshData(carNoList, 0);
				// Shows the first plate, then sets the lane text from the coachList entry with the
				// same plate; if several match, the last one wins.
				if(carNoList.size()>0)
					tv_licensePlate.setText(carNoList.get(0));
				for (int i2 = 0; i2 < coachList.size(); i2++) {
					String carNoC = tv_licensePlate.getText().toString();
					String carno = coachList.get(i2).getCarNo();
					if(carNoC.equals(carno))
					{
						String ss = String.valueOf(coachList.get(i2).getExamCarType());
						tv_track.setText(ss+"车道");
					}
				}
				// Every successful plate load resets the date to today in AppAdapter's shared
				// fields before loading the plan.
				String nowTime=CommonUtil.GetTodayPlanDate();
				AppAdapter.selectPlanDate = nowTime;
				String week = CommonUtil.StringWeek(0);
				AppAdapter.selectWeek = week;
				tv_select_PlanDate.setText(nowTime);
				if(carNoList.size()>0)
					getExamMarkPlan(AppAdapter.selectPlanDate);
				break;
			case GET_LICENSEPLATE_FALSE:
				ShowExamDialog("没有车牌号，不能进行考场预约");
				break;
			case GET_PLAN_TRUE:
				list.clear();
				// msg.obj is the fresh list built by getExamMarkPlan; copying it into list keeps
				// the adapter's list object the same.
				list.addAll((List<ExamRoomInfo>) msg.obj);
				ShowExamWaitClose();
				layout_none.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				mAdapter.notifyDataSetChanged();
				mListView.setAdapter(mAdapter);
				break;
			case GET_PLAN_FALSE:
				list.clear();
				ShowExamWaitClose();
				layout_none.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				mAdapter.notifyDataSetChanged();
				tv_none_tip.setText("没有开放排班预约权限");
				break;
			case GET_PLAN_ERROR:
				list.clear();
				ShowExamWaitClose();
				layout_none.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				mAdapter.notifyDataSetChanged();
				tv_none_tip.setText("获取数据失败，请重新操作");
				break;
			case CHECK_TRUE:
				ShowExamWaitClose();
				// The reply is split on ';': field 0 is a flag, field 1 a plan id, field 2 a count
				// of seconds. For example, with flag 1 a toast is shown and StudentList opens for
				// the plan id in field 1.
				String[] orderFlag=clickOrderFlag.split(";");
				if(orderFlag.length>=2)
				{
					String oneFlag=orderFlag[0];
					if("1".equals(oneFlag))
					{
						initToast("您已成功占位，请在5分钟之内添加学员！");
						jumpPage(orderFlag[1]);// orderFlag[1]是planId
					}else if("2".equals(oneFlag))
					{
						// getCheckResult turns field 2 into the minutes left; its one-word marker
						// result selects the message without a minute count.
						String cancel = getCheckResult(orderFlag[2]);
						if("将".equals(cancel))
							initToast("系统将默认为取消订单！");
						else
							initToast("系统将在"+cancel+"分钟之后默认为取消订单！");
						jumpPage(orderFlag[1]);// 进到取消，orderFlag[1]是planId
					}else
					{
						// Any other reply is shown as it stands. notifyDataSetChanged re-runs
						// getView, which re-enables the button that the click disabled.
						mAdapter.notifyDataSetChanged();
						ShowExamDialog(clickOrderFlag);
					}
				}else{
					mAdapter.notifyDataSetChanged();
					ShowExamDialog(clickOrderFlag);
				}
				clickOrder=true;
				break;
			case CHECK_FALSE:
				ShowExamWaitClose();
				mAdapter.notifyDataSetChanged();
				ShowExamDialog("预约失败，请重新点击预约");
				clickOrder=true;
				break;
			// Reloads the plans for AppAdapter.selectPlanDate; the activity handler is passed to
			// each date page's AppAdapter, so a page can post this code.
			case OPEN_PLAN_DATA://刷新列表
				if(carNoList.size()>0)
				{
					tv_select_PlanDate.setText(AppAdapter.selectPlanDate);
					getExamMarkPlan(AppAdapter.selectPlanDate);
				}
				break;
			case GET_KNOW_TRUE:
				showExamKnow();
				break;
			case GET_KNOW_FALSE:
				break;
			// ifShowPlan "1" loads the plan list; any other value is shown as the tip text
			// instead.
			case CHECK_SHOW_PLAN_TRUE:
				ShowExamWaitClose();
				if("1".equals(ifShowPlan))
				{
					layout_none.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					getExamMarkPlan(AppAdapter.selectPlanDate);
				}else
				{
					layout_none.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
					tv_none_tip.setText(ifShowPlan);
				}
				break;
			case CHECK_SHOW_PLAN_FALSE:
				ShowExamWaitClose();
				ShowExamDialog("操作失败，请重新操作");
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or Android throws when the window feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kc_exam_room_order);
		tv_subject = (TextView) findViewById(R.id.kc_tv_subject);
		tv_examRoom = (TextView) findViewById(R.id.kc_tv_examRoom);
		tv_licensePlate = (TextView) findViewById(R.id.kc_tv_licensePlate);
		tv_track = (TextView) findViewById(R.id.tv_license_examCarType);
		tv_select_PlanDate = (TextView) findViewById(R.id.tv_select_PlanDate);
		tv_none_tip = (TextView) findViewById(R.id.tv_none_tip);
		context = this;
		CoachID = ExamRoomConfig.CoachId;
		CoachName = ExamRoomConfig.CoachName;
		AreaId = ExamRoomConfig.AreaId;
		CompanyId = ExamRoomConfig.CompanyId;
		role = ExamRoomConfig.role;

		// The room and plate spinners start empty; handler refills them once each fetch finishes.
		subjectSpinerPopWindow = new SpinerPopWindow(context);
		getSubjectData();
		subjectSpinerPopWindow.refreshData(subjectList, 0);
		subjectSpinerPopWindow.setItemListener(this);
		
		examSpinerPopWindow = new SpinerPopWindow(this);
		examSpinerPopWindow.refreshData(examList, 0);
		examSpinerPopWindow.setItemListener(this);
		
		licenseSpinerPopWindow = new SpinerPopWindow(this);
		licenseSpinerPopWindow.refreshData(carNoList, 0);
		licenseSpinerPopWindow.setItemListener(this);
		// Starts the room → plate → plan chain; its messages are handled only after onCreate
		// returns, so the views found below are ready by then.
		getExamRoomInfo();
		// 日期列表
		dataLoad = new DataLoading();
		mScrollLayout = (ScrollLayout) findViewById(R.id.ScrollLayoutData);
		// myHandler must exist before initDataView posts to it; the message builds the date pages
		// into mScrollLayout.
		myHandler=new MyHandler(ExamRoomOrder.this, 1);// 顶部日期列表
		initDataView();
		// 计划
		mListView = (SwipeMenuListView) findViewById(R.id.sw_plan_listView);
		mAdapter = new DataAdapter();
		mListView.setAdapter(mAdapter);
		tv_look_order = (TextView) findViewById(R.id.tv_look_coach_order);
		shandler = handler;
		btn_back = (Button) findViewById(R.id.btn_gohome);
		layout_none = (LinearLayout) findViewById(R.id.layout_none);
		tv_order_tip = (TextView) findViewById(R.id.tv_order_tip);
		initClickButton();
		// 添加学员
		layout_licensePlate = (LinearLayout) findViewById(R.id.layout_licensePlate);
	}
	/**
	 *事件 
	 */ 
	private void initClickButton()
	{
		tv_subject.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				index=1;
				showSpinWindow();
			}
		});
		tv_examRoom.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				index=2;
				showSpinWindow();
			}
		});
		tv_licensePlate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				index=3;
				showSpinWindow();
			}
		});
		tv_look_order.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the coach id, subject and room to CoachOrderExamInfo for its list of this
				// coach's bookings.
				Bundle b = new Bundle();
				b.putString("CoachID", CoachID);
				b.putString("examSubject", tv_subject.getText().toString());
				b.putString("ExamRoom", tv_examRoom.getText().toString());
				Intent intent = new Intent(ExamRoomOrder.this, CoachOrderExamInfo.class);
				intent.putExtras(b);
				startActivity(intent);
			}
		});
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_order_tip.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showExamKnow();
			}
		});
	}
	/**
	 * 获取考场
	 */
	public void getExamRoomInfo() {
		// Lists are cleared on the calling thread before the worker refills them.
		examList.clear();
		infoList.clear();
		carNoList.clear();
		new Thread() {
			public void run() {
				try {
					ExamRoomInfoService service = new ExamRoomInfoService();
					Object[] obj = service
							.Get_ExamRoomInfo(CompanyId);
					if (obj != null) {
						// obj[1] holds the room records. The first room name is added before the
						// loop, and the contains check keeps each name once, e.g. rooms [A, B, A]
						// give [A, B].
						List<ExamRoomInfo> listnew = (List<ExamRoomInfo>) obj[1];
						infoList=listnew;
						examList.add(listnew.get(0).getExamRoomName());
						
						if (listnew.size() > 0) {
							// 去重后加入考场名称
							for (int i = 0; i < listnew.size(); i++) {
								ExamRoomInfo info = listnew.get(i);
								String examRoomName = info.getExamRoomName();
								if (!examList.contains(examRoomName)) {
									examList.add(examRoomName);
								}
							}
							handler.sendEmptyMessage(GET_EXAMROOM_TURE);
						} else {
							handler.sendEmptyMessage(GET_EXAMROOM_FALSE);
						}
					}else {
						handler.sendEmptyMessage(GET_EXAMROOM_FALSE);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(GET_EXAMROOM_FALSE);
				}
			}
		}.start();
	}
	private List<ExamRoomInfo> infoList = new ArrayList<ExamRoomInfo>();
	/**
	 * 获取车牌号
	 */
	public void getCoachCarNoAndMaxTime() {
		// Both parallel lists are cleared together so their indices stay aligned after the refill.
		coachList.clear();
		carNoList.clear();
		new Thread() {
			public void run() {
				try {
					ExamRoomInfoService service = new ExamRoomInfoService();
					Object[] obj = service.Get_CoachCarNoAndCarType(CoachID,AreaId,CompanyId);
					if (obj != null) {
						List<ExamRoomInfo> listnew = (List<ExamRoomInfo>) obj[1];
						if (listnew.size() > 0) {
							for (ExamRoomInfo info : listnew) {
								// Added in the same order to both lists so carNoList.get(i) and
								// coachList.get(i) describe the same car.
								carNoList.add(info.getCarNo());
								coachList.add(info);
							}
							handler.sendEmptyMessage(GET_LICENSEPLATE_TRUE);
						} else {
							handler.sendEmptyMessage(GET_LICENSEPLATE_FALSE);
						}
					}else {
						handler.sendEmptyMessage(GET_LICENSEPLATE_FALSE);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(GET_LICENSEPLATE_FALSE);
				}
			}
		}.start();
	}
	
	/**
	 * 获取考场预约计划
	 * @param planDate
	 */
	public void getExamMarkPlan(final String planDate) {
		// Opens the wait dialog that each GET_PLAN_* case closes.
		ShowExamWaitOpen();
		new Thread() {
			public void run() {
				try {
					ExamRoomInfoService service = new ExamRoomInfoService();
					// Plans are queried by the selected room name, the given date, company and
					// coach; the second argument is passed empty.
					Object[] obj = service.GetExamMakePlan(tv_examRoom.getText().toString(), "", planDate,CompanyId,CoachID);
					if (obj != null) {
						List<ExamRoomInfo> listnew = (List<ExamRoomInfo>) obj[1];
						if (listnew.size() > 0) {
							List<ExamRoomInfo> rows = new ArrayList<ExamRoomInfo>();
							for (ExamRoomInfo info : listnew) {
								rows.add(info);
							}
							// The copied rows travel to the main thread as msg.obj rather than
							// through a shared field.
							handler.obtainMessage(GET_PLAN_TRUE, rows).sendToTarget();
						} else {
							handler.sendEmptyMessage(GET_PLAN_FALSE);
						}
					}else {
						handler.sendEmptyMessage(GET_PLAN_FALSE);
					}
				} catch (Exception e) {
					// A thrown exception maps to GET_PLAN_ERROR, which shows a retry message,
					// while an empty or null result shows the no-permission message.
					handler.sendEmptyMessage(GET_PLAN_ERROR);
				}
			}
		}.start();
	}
	/**
	 * 预约考场
	 * @param MakePlanID
	 * @param ExamcarType
	 */
	public void checkCoachExamButton(final String MakePlanID,final String ExamcarType,final String PlanDate,final String PlanTime)
	{

		ShowExamWaitOpen();
		new Thread() {
			public void run() {
				try {
					ExamRoomInfoService service = new ExamRoomInfoService();
					String tt = tv_track.getText().toString();
					if(tt.length()>2)
					{
						tt=tt.substring(0, tt.length()-2);
					}
					String bzkTpye = tv_subject.getText().toString();
					if("科目二".equals(bzkTpye))
					{
					}
					// The lane argument comes from the clicked row's caller; a non-null reply is
					// stored in clickOrderFlag before CHECK_TRUE is posted, so the handler sees
					// it.
					String checkS= service.KC_OnlyAdd_ExamCoachPlan(MakePlanID, ExamcarType, PlanDate, PlanTime,CoachID, CoachName, 
							tv_licensePlate.getText().toString(),"","", tv_subject.getText().toString(), CompanyId);
					if(checkS!=null){
						clickOrderFlag=checkS;
						handler.sendEmptyMessage(CHECK_TRUE);
					}else {
						handler.sendEmptyMessage(CHECK_FALSE);
					}
				}catch (Exception e) {
					handler.sendEmptyMessage(CHECK_FALSE);
				}
			}
		}.start();
	}
	/**
	 * 获取获取考场预约规则
	 */
	public void examKnowInfo() {
		// Fetches the booking rules text into the static examKnow, then posts GET_KNOW_TRUE or
		// GET_KNOW_FALSE.
		new Thread() {
			public void run() {
				try {
					ExamRoomInfoService service = new ExamRoomInfoService();
					String obj = service.KC_GET_Exam_know_info();
					if (obj != null) {
						examKnow=obj;
						handler.sendEmptyMessage(GET_KNOW_TRUE);
					}else {
						handler.sendEmptyMessage(GET_KNOW_FALSE);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(GET_KNOW_FALSE);
				}
			}
		}.start();
	}
	@Override
	protected void onRestart() {
		
		// Values 2 and 3 both redraw the list and reload plans for the currently selected date;
		// other values leave the screen as it was.
		if(RefreshData==2)
		{
			mAdapter.notifyDataSetChanged();
			mListView.setAdapter(mAdapter);
			getExamMarkPlan(AppAdapter.selectPlanDate);
		} else if(RefreshData==3)
		{
			mAdapter.notifyDataSetChanged();
			mListView.setAdapter(mAdapter);
			getExamMarkPlan(AppAdapter.selectPlanDate);
		}
		super.onRestart();
	}
	/**
	 * 车牌号
	 */ 
	private void initLicensePlateView()
	{
		// Adds one TextView per plate to layout_licensePlate; the first is highlighted and
		// selected, and a tap highlights that view and makes its plate the selection.
		for (int i = 0; i < carNoList.size(); i++) {
			final TextView view = new TextView(this);
			view.setText(carNoList.get(i));
			layout_licensePlate.addView(view);// 添加子view
			if (i == 0) {
				view.setTextColor(this.getResources().getColor(R.color.dodgerblue));
				select_licensePlate = view.getText().toString();
			}
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					view.setTextColor(ExamRoomOrder.this.getResources().getColor(R.color.dodgerblue));
					select_licensePlate=view.getText().toString();
				}
			});
		}
	}
	/**
	 * 添加学时 或者是取消预订
	 */
	private void jumpPage(String planId) {
		// Relies on select_examRoomInfo having been set by a row click before the booking reply
		// arrived.
		ExamRoomInfo info = select_examRoomInfo;
		Bundle b = new Bundle();
		b.putString("PlanId", planId);
		b.putString("EndTime", info.getEndTime());
		b.putString("PlanDate", info.getPlanDate());
		b.putString("isPublic", info.getIsPublic());
		b.putString("CoachID", CoachID);
		b.putString("CoachName", CoachName);
		b.putString("week", AppAdapter.selectWeek);
		b.putString("examSubject", tv_subject.getText().toString());
		b.putString("ExamRoom", tv_examRoom.getText().toString());
		b.putString("operate", "添加");
		b.putString("pageInto", "1");
		Intent intent = new Intent(this, StudentList.class);
		intent.putExtras(b);
		startActivity(intent);
	}
	public void ShowDialog(String title, String msg, String tv_yes, String tv_no,
			View.OnClickListener click) {
		mb = new KCYYMessageBox(context);
		mb.initUI(title, msg, tv_yes, tv_no);
		mb.setOnClickListener(click);
		mb.showDialog();
	}

	public void CloseDialog() {
		if (mb != null) {
			mb.closeDialog();
		}
	}
    /**
     * Click listener that closes the message box and reloads the plans for the selected date.
     */
    class closeDialog implements android.view.View.OnClickListener{
		@Override
		public void onClick(View v) {
			CloseDialog();
			getExamMarkPlan(AppAdapter.selectPlanDate);
		}
    }
	/**
	 * 消息提示框
	 * @param msg
	 */
	private void initToast(String msg)
	{
		// Toast centred on screen with a dark grey background and 16sp white text; it casts the
		// toast's view to LinearLayout and looks up the platform message TextView.
		Toast toast =  Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_LONG);  
		toast.setGravity(Gravity.CENTER,0,0);
		toast.setDuration(Toast.LENGTH_LONG);
		LinearLayout layout=(LinearLayout)toast.getView();
		layout.setBackgroundColor(Color.parseColor("#4F4F4F"));        
		TextView v = (TextView) toast.getView().findViewById(android.R.id.message);
		v.setTextColor(Color.WHITE);
		v.setTextSize(16);
		toast.show();  
	}
	/**
	 * 科目下拉
	 */
	private void initSubjectDropDown() {
		// Rebuilds the three drop-downs the same way onCreate does; getSubjectData appends to
		// subjectList each time it runs.
		subjectSpinerPopWindow = new SpinerPopWindow(context);
		getSubjectData();
		subjectSpinerPopWindow.refreshData(subjectList, 0);
		subjectSpinerPopWindow.setItemListener(this);
		
		examSpinerPopWindow = new SpinerPopWindow(this);
		examSpinerPopWindow.refreshData(examList, 0);
		examSpinerPopWindow.setItemListener(this);
		
		licenseSpinerPopWindow = new SpinerPopWindow(this);
		licenseSpinerPopWindow.refreshData(carNoList, 0);
		licenseSpinerPopWindow.setItemListener(this);
	}
	/**
	 * 下拉
	 */
	private void showSpinWindow() {
		switch (index) {
		case 1:
			// Each drop-down is made wider than its anchor by a fixed number of pixels.
			subjectSpinerPopWindow.setWidth(tv_subject.getWidth()+130);
			subjectSpinerPopWindow.showAsDropDown(tv_subject);
			break;
		case 2:
			examSpinerPopWindow.setWidth(tv_examRoom.getWidth()+130);
			examSpinerPopWindow.showAsDropDown(tv_examRoom);
			break;
		case 3:
			licenseSpinerPopWindow.setWidth(tv_licensePlate.getWidth()+200);
			licenseSpinerPopWindow.showAsDropDown(tv_licensePlate);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 初始化科目
	 */
	private void getSubjectData() {
		// The two subjects offered; subjectList is filled only here.
		String[] subject = { "科目二", "路考" };
		for (int i = 0; i < subject.length; i++) {
			subjectList.add(subject[i]);
		}
	}



	@Override
	public void onItemClick(int pos) {
		switch (index) {
		case 1:
			String subject = subjectList.get(pos);
			tv_subject.setText(subject);
			break;
		case 2:
			String s = examList.get(pos);
			tv_examRoom.setText(s);
			// A room change reloads plans only once plates have loaded, since the plan rows depend
			// on the lane of the chosen plate.
			if(carNoList.size()>0)
				getExamMarkPlan(AppAdapter.selectPlanDate);
			break;
		case 3:
			String carNo = carNoList.get(pos);
			tv_licensePlate.setText(carNo);
			select_licensePlate=tv_licensePlate.getText().toString();
			// Finds the lane type for the chosen plate in coachList, then reloads plans so
			// capacity is shown for that lane.
			for (int i2 = 0; i2 < coachList.size(); i2++) {
				String carNoC = tv_licensePlate.getText().toString();
				String carno = coachList.get(i2).getCarNo();
				if(carNoC.equals(carno))
				{
					String ss = String.valueOf(coachList.get(i2).getExamCarType());
					tv_track.setText(ss+"车道");
				}
			}
			
			getExamMarkPlan(AppAdapter.selectPlanDate);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Converts seconds to minutes and returns the minutes left in a 5-minute window, formatted to
	 * one decimal place. For example, "120" → 2 → 5 - 2 = "3.0", and "300" → 5 → 5 - 0 = "5.0".
	 * Over 5 minutes it returns the marker word the handler checks for, and on a parse failure it
	 * returns "".
	 */
	private String getCheckResult(String second)
	{
		DecimalFormat df = new DecimalFormat("#0.0");
		String str="";
		try
		{
			double bs=Double.parseDouble(second)/60;
			if(bs<=5){
				double value = 5-(bs%5);
		        str = df.format(value)+ "";
			}else
				str="将";
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return str;
	}
	public void ShowExamDialog(String msg)
	{
		// One-button notice: btnGone leaves only the confirm button.
		mb = new KCYYMessageBox(this);
		mb.initUI("提示", msg, "确定", "取消");
		mb.btnGone();
		mb.showDialog();
	}
	private void showExamKnow()
	{
		// Shows the fixed rules text below in a styled dialog whose button dismisses it.
		final Dialog dialog=new Dialog(this, R.style.ExamMyDialog);
        dialog.setContentView(R.layout.exam_know_dialog);
        TextView tv_content=(TextView) dialog.findViewById(R.id.tv_examKnow_content);
        Button btn_query=(Button) dialog.findViewById(R.id.btn_examKnow_query);
        String info="1、每日17:00进行预约；\n"+
                    "2、不考试当天（周三、周六、周日）场次开放给有批复的教练预约，仅限1场次；\n"+
        		    "3、逢周一、四预约次日及考试当日早上第1场次；例如某位教练员星期四有学员考试，他将在星期一下午5点进行预约，预约星期二下午场次和星期四早上第1场次；\n"+
                    "4、可预约的场次数量由第三天批复的人数决定，人数为4的倍数（小于等于4人可约一场次，5人至8人可约两场次，以此类推）；\n"+
        		    "5、每天20:00之后，未约满的场次开放给所有有批复记录的教练员（每天仅限1场次，含有考试已预约成功的教练员）；\n"+
        		    "6、提前两小时可以取消考场预约，取消成功不算爽约；\n"+
                    "7、当月内累计爽约2次的教练员，将被列入黑名单，在发生第二次爽约之后的15日之内将被限制不得预约考场训练；";
        tv_content.setText(info);
        btn_query.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	public void ShowExamWaitOpen() {
		// Each call creates a new ProgressMessage and keeps only the newest in pmss, so
		// ShowExamWaitClose closes that one.
		pmss = new ProgressMessage(context);
		pmss.showDialog();
	}

	public void ShowExamWaitClose() {
		if (pmss != null) {
			pmss.closeDialog();
		}
	}
	/**
	 * 选择日期的顶部
	 */
	private void initDataView()
	{
		// Posts rmsg "1" to myHandler, which builds the date pages when it processes the message.
		String msglist = "1";
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putString("rmsg", msglist);
		msg.setData(b);
		myHandler.sendMessage(msg);
	}
	class MyHandler extends Handler {
		private ExamRoomOrder examContext;

		/**
		 * Stores the activity in the static mContext; the no-looper super constructor binds this
		 * handler to the thread that creates it, which is the main thread in onCreate.
		 */
		public MyHandler(Context conn,int i){
			mContext= (ExamRoomOrder) conn;
		}
		
		public MyHandler(Looper L) {
			super(L);
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String rmsg = msg.getData().getString("rmsg");
			if ("1".equals(rmsg)) {
				// Builds 15 consecutive dates starting today (offset 0), each a map with "week"
				// and "time" entries.
				List<Map> list11 = new ArrayList<Map>();
				int today=CommonUtil.StringToday(0);
				for (int i = 0; i < 15; i++) {
					Map map = new HashMap();
					map.put("week", CommonUtil.StringWeek(i));
					map.put("time", CommonUtil.StringTime(i));
					list11.add(map);
				}
				int pageNo = (int) Math.ceil((list11.size() / APP_PAGE_SIZE));
				for (int i = 0; i < pageNo; i++) {
					GridView appPage = new GridView(mContext);
					// Each page gets the full 15-date list, its page index, today minus one and
					// the activity handler so it can post OPEN_PLAN_DATA.
					dataAdapter = new AppAdapter(mContext, list11, i,today-1,handler);
					appPage.setAdapter(dataAdapter);
					appPage.setNumColumns(4);
					mScrollLayout.addView(appPage);// 滑动控件，添加数据
					if (i == 0) {
						oneAdapter = dataAdapter;
					}
					if (i == 1) {
						twoAdapter = dataAdapter;
					}

				}

				// Bound after every page is added, because both bindings read the page count at
				// bind time.
				pageControl = (PageControlView) findViewById(R.id.pageControl);
				pageControl.bindScrollViewGroup(mScrollLayout);
				dataLoad.bindScrollViewGroup(mScrollLayout);
			}
		}
	}
	/**
	 * 计划列表数据
	 */
	class DataAdapter extends BaseAdapter {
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
			ViewHolder holder = null;
			// A new row view gets its holder through the ViewHolder constructor, which sets the
			// tag; the next line reads that tag for new and recycled views alike.
			if (convertView == null) {
				convertView = LayoutInflater.from(ExamRoomOrder.this).inflate(
						R.layout.exam_make_plan_item, null);
				holder = new ViewHolder(convertView);
			}
			holder = (ViewHolder) convertView.getTag();
			if(holder!=null)
			{
			if(list.size()>=position)
			{
				final ExamRoomInfo info = list.get(position);
				// Enabled on every bind because recycled row views keep the disabled state of
				// their previous row.
				holder.btn_order.setEnabled(true);
				// isOrder "0" means not yet booked by this coach; any other value shows the
				// add-students label in red.
				if("0".equals(info.getIsOrder()))
				{
					holder.btn_order.setText("预约");
					holder.btn_order.setTextColor(ExamRoomOrder.this.getResources().getColor(R.color.order_button_text));
				}else
				{
					holder.btn_order.setText("添学员");
					holder.btn_order.setTextColor(ExamRoomOrder.this.getResources().getColor(R.color.veryred));
				}
				String startTime = info.getStartTime();
				String endTime = info.getEndTime();
				holder.tv_time.setText(startTime + "-" + endTime);
				String totalC1 = "";
				String useC1 = "";
				String totalC2 = "";
				String useC2 = "";
				
				final String track = tv_track.getText().toString();
				int pro=0;// 百分比
				
			    // Removes the two-character lane suffix from the lane text, e.g. "2车道" → "2", to
			    // match it against CarTypeC1 and CarTypeC2.
			    String carType = track;
			    if(track.length()>2)
			    {
				   carType=track.substring(0, track.length()-2);
			    }
					if(carType.equals(info.getCarTypeC1()))
					{
						totalC1 = info.getParkinglogC1();
						useC1 = info.getUseParkinglogC1();
						holder.tv_park.setText("预约"+useC1 + "/" + totalC1 + "个车位");
						
						// Percentage full, e.g. 6 of 8 used → 600 / 8 = 75; a total of 0 counts as
						// 100 so no division by zero occurs.
						int total=Integer.parseInt(totalC1);
						int use=Integer.parseInt(useC1);
						if(total==0)
							pro=100;
						else
							pro=100*use/total;
						// A full slot that this coach has not booked is greyed and disabled; a
						// slot the coach has booked stays usable.
						if(total<=use)
						{
							if("0".equals(info.getIsOrder()))
							{
								holder.btn_order.setTextColor(ExamRoomOrder.this.getResources().getColor(R.color.gray));
								holder.btn_order.setEnabled(false);
							}
						}
						holder.pbar.setProgress(pro);
					} 
					// If both C1 and C2 match the lane, these C2 numbers overwrite the C1 ones.
					if(carType.equals(info.getCarTypeC2()))
					{
						totalC2 = info.getParkinglogC2();
						useC2 = info.getUseParkinglogC2();
						holder.tv_park.setText("预约"+useC2 + "/" + totalC2 + "个车位");
						
						int total=Integer.parseInt(totalC2);
						int use=Integer.parseInt(useC2);
						if(total==0)
							pro=100;
						else
							pro=100*use/total;
						if(total<=use)
						{
							if("0".equals(info.getIsOrder()))
							{
								holder.btn_order.setTextColor(ExamRoomOrder.this.getResources().getColor(R.color.gray));
								holder.btn_order.setEnabled(false);
							}
						}
						holder.pbar.setProgress(pro);
					} 
				String isPblicValue=info.getIsPublic();
				if("0".equals(isPblicValue))
					holder.tv_isPublic.setVisibility(View.GONE);
				else
				{
					holder.tv_isPublic.setVisibility(View.VISIBLE);
					holder.tv_isPublic.setText("(专场)");
				}
				// The last row of a plan dated today is labelled as an internal special session
				// whatever its public flag.
				if(position==list.size()-1)
				{
					 if(info.getPlanDate().equals(CommonUtil.GetTodayPlanDate()))
					 {
						 holder.tv_isPublic.setVisibility(View.VISIBLE);
						 holder.tv_isPublic.setText("(内部专场)");
					 }
				}
				final ViewHolder holders=holder;
				holder.btn_order.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The click starts the request and then records the row; CHECK_TRUE runs
						// later on the main thread, so select_examRoomInfo is set by then.
						if(clickOrder)
						{
							clickOrder=false;
					        String startT = info.getStartTime();
					        String endT = info.getEndTime();
					        String planTime = startT + "-" + endT;
					        String track = tv_track.getText().toString();      
					        if(track.length()>2)
					        {
					        	track=track.substring(0, track.length()-2);
					        }
					        checkCoachExamButton(info.getMakePlanId(), track,info.getPlanDate(),planTime);
					        select_examRoomInfo = info;
							// Disabled until the reply arrives; the notifyDataSetChanged calls in
							// the reply cases redraw the row and re-enable it.
							holders.btn_order.setEnabled(false);
						}else{
							ShowExamDialog("您上一个预约正在处理中，请稍后再点击‘预约’");
						}
					}
				});
			}
			}
			return convertView;
		}

		/**
		 * Caches a row's child views; its constructor stores itself as the row view's tag.
		 */
		class ViewHolder {
			TextView tv_time;
			TextView tv_park;
			Button btn_order;
			ProgressBar pbar;
			TextView tv_isPublic;
            public ViewHolder(View convertView)
            {
            	tv_time = (TextView) convertView.findViewById(R.id.plan_tv_time);
    			tv_park = (TextView) convertView.findViewById(R.id.plan_tv_parkLot);
    			btn_order = (Button) convertView.findViewById(R.id.plan_btn_order);
    			pbar = (ProgressBar) convertView.findViewById(R.id.plan_pbar);
    			tv_isPublic = (TextView) convertView.findViewById(R.id.tv_isPublic);
    			convertView.setTag(this);
            }
		}
	}
	// 上方日期切换的滑动监听
	class DataLoading {
		private int count;

		public void bindScrollViewGroup(ScrollLayout scrollViewGroup) {
			this.count = scrollViewGroup.getChildCount();
			scrollViewGroup.setOnScreenChangeListenerDataLoad(new ScrollLayout.OnScreenChangeListenerDataLoad() {
					@Override
					public void onScreenChange(int currentIndex) {
					}
				});
		}

		private void generatePageControl(int currentIndex) {
			// When currentIndex is the last page (count == currentIndex + 1), posts the date-strip
			// build again.
			if (count == (currentIndex + 1)) {
				ExamRoomOrder.this.initDataView();
			}
		}
	}
}
