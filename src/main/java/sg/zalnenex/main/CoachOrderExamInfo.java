/*
 * Shows a list of exam-room bookings for a date range and a name or plate filter, loaded from
 * ExamRoomInfoService on background threads. Each worker reports back to the main thread through
 * handler, using the integer message codes below. The role read from ExamRoomConfig decides which
 * filter controls and swipe actions appear. It also decides whether plans load at once or the
 * team-leader list is fetched first, in which case the first leader's ID replaces CoachID before
 * loading. The shared list field is the adapter's data, and swipe actions either open the student
 * list or cancel a booking after a time check. A second handler, timeHandler, rewrites a countdown
 * text in visible rows for each posted position.
 */
package sg.zalnenex.main;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import cs.coach.main.TopBaseActivity;
import sg.galrarex.swipemenulistview.SwipeMenu;
import sg.galrarex.swipemenulistview.SwipeMenuCreator;
import sg.galrarex.swipemenulistview.SwipeMenuItem;
import sg.galrarex.swipemenulistview.SwipeMenuListView;
import sg.zalnenex.model.ExamRoomInfo;
import sg.zalnenex.service.ExamRoomInfoService;
import sg.zalnenex.util.CommonUtil;

import sgkc.coach.main.R;
import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;
import sgkc.geniuseoe.spiner.demo.widget.SpinerPopWindow;

/**
 * 预约考场列表
 * 
 */
public class CoachOrderExamInfo extends TopBaseActivity implements AbstractSpinerAdapter.IOnItemSelectListener {
	/* 开始时间 */
	private TextView tv_StartDate;
	/* 教练姓名Or车牌号 ：模糊查询 */
	private EditText et_StuName;
	/* 结束时间 */
	private TextView tv_EndDate;
	/* 教练组长选择框 */
	private TextView tv_coachTeach;
	/* 全部考场列表 */
	private SwipeMenuListView mListView;
	/* 查询按钮 */
	private Button btn_search;
	/* 教练组长 */
	private LinearLayout layout_coachTeach;
	/* 教练组长选择按钮 */
	private Button btn_coachTeach;
	/* 默认开始时间 */
	private String str_loadtime;
	/* 默认结束时间 */
	private String end_loadtime;
	// 日期格式
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	// 开始年份
	private int start_y;
	// 开始月份
	private int start_m;
	// 开始日
	private int start_d;
	/**
	 * Scratch strings shared by both date listeners; each listener overwrites them before
	 * formatting its own date, so they never carry a value from one picker to the other.
	 */
	private String dStr;
	private String yStr;
	// 开始结束年份
	private int end_y;
	// 开始结束月份
	private int end_m;
	// 开始结束日
	private int end_d;

	/* 获取数据标示 */
	private static final int GET_DATA_ERROR = 3;
	/**
	 * Values of Message.what read by handler; the three GET_DATA codes report a plan load that
	 * found rows, found no rows, or got a null result or an exception.
	 */
	private static final int GET_DATA_TRUE = 1;
	private static final int GET_DATA_FALSE = 2;

	/* 删除练车计划标示 : true 成功 false 失败 */
	private static final int DELETE_DATA_TRUE = 4;
	/**
	 * Sent by DeleteSchedual: TRUE when the service answers "0", FALSE for any other answer or an
	 * exception.
	 */
	private static final int DELETE_DATA_FALSE = 5;
	/* 是否打印标识 : true 成功 false 失败 */
	private static final int GET_PRINT_TRUE = 6;
	/**
	 * Sent by KC_Check_is_print: TRUE after its answer has been stored in print, FALSE on a null
	 * answer or an exception.
	 */
	private static final int GET_PRINT_FALSE = 7;
	/* 判断教练下面是否有教学组长 */
	private static final int GET_COACHTEACH_TRUE = 8;
	/**
	 * Sent by getCoachTeach: TRUE once userList and coachTeachList are filled, FALSE for an empty
	 * or null result or an exception.
	 */
	private static final int GET_COACHTEACH_FALSE = 9;
	/* 验证是否约满学员 */
	private static final int GET_CHECK_TRUE = 10;
	/**
	 * KC_Check_CoachIsALLAddStu sends GET_CHECK_TRUE on every path and reports its outcome through
	 * retureValue instead.
	 */
	private static final int GET_CHECK_FALSE = 11;

	/* 查询结果 */
	private List<ExamRoomInfo> list = new ArrayList<ExamRoomInfo>();
	/* 验证结果 */
	private String retureValue;

	/* 教练ID */
	private String CoachID;
	/* 教练姓名 */
	private String CoachName;
	/**
	 * Copied from ExamRoomConfig statics in onCreate; role selects controls, swipe items and the
	 * load path, while CompanyId and AreaId are passed to the service calls.
	 */
	private String CompanyId;
	private String AreaId;
	private String role;
	
	/* 传过来的考场信息 */
	private String examSubject;
	/**
	 * Taken from the starting intent and passed on unchanged to StudentList by the add-student
	 * swipe action.
	 */
	private String ExamRoom;
	/**
	 * Answer of the print check: "1" opens the modify screen, "2" shows a refusal, and any other
	 * value does nothing.
	 */
	private String print;
	/* 数据适配 */
	private CoachOrderExamInfo.DataAdapter mAdapter;

	/* 教练组长选择 */
	private SpinerPopWindow mSpinerPopWindow;

	/* 当前点击对象 */
	private ExamRoomInfo click_info;

	/* 教练组长 */
	private List<String> coachTeachList = new ArrayList<String>();

	/* 教练组长信息 */
	private List<ExamRoomInfo> userList = new ArrayList<ExamRoomInfo>();

	/* 列表表头 */
	private LinearLayout layout_top;
	/* 没有数据 */
	private LinearLayout layout_none;
	/* 提示信息 */
	private TextView tv_layout_mes;
	/* 刷新标示 */
	public static int RefreshData = 0;
	private int showCount = 1;

	/* 取消预约提示信息 */
	private TextView tv_cancel_tip;
	
	/**
	 * Threads that getCheckResult stops when a countdown reaches zero; getCoachExamPlan clears the
	 * list at the start of each load.
	 */
	private List<Thread> thList = new ArrayList<Thread>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ExamRoomOrder sends examSubject and ExamRoom (passed on unchanged to StudentList);
		// ExamRoomConfig starts this screen without extras.
		examSubject = this.getIntent().getStringExtra("examSubject");
		ExamRoom = this.getIntent().getStringExtra("ExamRoom");
		
		// Identity and scope come from static fields of ExamRoomConfig rather than the intent;
		// CoachID can later be replaced by a chosen team leader's ID.
		CoachID = ExamRoomConfig.CoachId;
		role = ExamRoomConfig.role;
		CompanyId = ExamRoomConfig.CompanyId;
		CoachName = ExamRoomConfig.CoachName;
		AreaId = ExamRoomConfig.AreaId;
		
		setContentView(R.layout.coach_order_info, "考场预约列表");
		tv_StartDate = (TextView) findViewById(R.id.tv_order_startdate);
		et_StuName = (EditText) findViewById(R.id.et_stuname);
		tv_EndDate = (TextView) findViewById(R.id.tv_order_enddate);
		tv_coachTeach = (TextView) findViewById(R.id.tv_coach_teach);

		// Must run after both date TextViews are found, because it writes the default range into
		// them.
		initDateTime();

		layout_coachTeach = (LinearLayout) findViewById(R.id.layout_coach_teach);
		btn_coachTeach = (Button) findViewById(R.id.btn_coach_teach);
		// Roles "1" and "9" hide the leader filter and search by student name. "16" shows its own
		// name as a fixed leader with the choose button hidden. Any other role keeps the layout's
		// default visibility and can pick a leader.
		if ("1".equals(role) || "9".equals(role)) {
			layout_coachTeach.setVisibility(View.GONE);
			et_StuName.setHint("学员姓名");
		} else if("16".equals(role)) {
			layout_coachTeach.setVisibility(View.VISIBLE);
			tv_coachTeach.setText(CoachName);
			btn_coachTeach.setVisibility(View.GONE);
			et_StuName.setHint("教练姓名或者车牌号");
		} else {
			et_StuName.setHint("教练姓名或者车牌号");
		}

		// 教练组长选择窗口
		mSpinerPopWindow = new SpinerPopWindow(context);
		// Built over coachTeachList while it is still empty; onItemClick later indexes that same
		// list by the chosen position.
		mSpinerPopWindow.refreshData(coachTeachList, 0);
		mSpinerPopWindow.setItemListener(this);
		mListView = (SwipeMenuListView) findViewById(R.id.sw_order_listView);

		// The adapter must be attached before either load below, since getCoachExamPlan calls
		// notifyDataSetChanged on it straight away.
		mAdapter = new DataAdapter();
		mListView.setAdapter(mAdapter);

		// Roles 1, 16 and 9 load plans for their own CoachID at once. Other roles first fetch team
		// leaders, and GET_COACHTEACH_TRUE then starts the load with the first leader's ID.
		if ("1".equals(role) || "16".equals(role) || "9".equals(role)) {
			getCoachExamPlan();
		} else {
			getCoachTeach();// 获取该教练下面的所有教学组长信息
		}

		// These views are found after the load starts, but handler messages run on the main thread
		// only after onCreate returns, so they see the fields assigned.
		btn_search = (Button) findViewById(R.id.btn_search);
		tv_coachTeach = (TextView) findViewById(R.id.tv_coach_teach);
		btn_coachTeach = (Button) findViewById(R.id.btn_coach_teach);
		layout_top = (LinearLayout) findViewById(R.id.layout_top);
		layout_none = (LinearLayout) findViewById(R.id.layout_none);
		tv_layout_mes = (TextView) findViewById(R.id.tv_layout_mes);
		tv_cancel_tip = (TextView) findViewById(R.id.tv_cancel_tip);
		tv_cancel_tip.setText("提前"+ExamRoomConfig.cancelOrderTime+"小时可以取消考场预约");
		

		initClickButton();
		// 初始化侧滑菜单
		initSwipeMenuCreator();
	}

	/**
	 * 初始化侧滑动菜单
	 */
	private void initSwipeMenuCreator() {
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// Swipe items exist only for roles 1 and 9. Index 0 is the add-student item and
				// index 1 the delete icon, matching the cases in the click listener below.
				if(!"16".equals(ExamRoomConfig.role)){
					if ("1".equals(ExamRoomConfig.role) || "9".equals(ExamRoomConfig.role)) {
						SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
						openItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9, 0xCE)));
						openItem.setWidth(dp2px(90));
						openItem.setTitle("添加学员");
						openItem.setTitleSize(18);
						openItem.setTitleColor(Color.WHITE);
						menu.addMenuItem(openItem);
						SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
						deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
						deleteItem.setWidth(dp2px(90));
						deleteItem.setIcon(R.drawable.ic_delete);
						menu.addMenuItem(deleteItem);
					}
				}
			}
		};
		mListView.setMenuCreator(creator);

		// listener item click event
		mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// position indexes the shared list, and click_info keeps the row for the later
				// print check and JumpModify.
				click_info = list.get(position);
				switch (index) {
				case 0:
					Bundle b = new Bundle();
					String planTime = click_info.getPlanTime();
					String endTime = "";
					// Only a two-part value yields an end time: "08:00-10:00" gives "10:00", while
					// anything without exactly one '-' leaves EndTime empty.
					String[] pts = planTime.split("-");
					if (pts.length == 2) {
						endTime = pts[1];
					}

					b.putString("PlanId", click_info.getCoachPlanID());
					b.putString("EndTime", endTime);
					b.putString("PlanDate", click_info.getPlanDate());
					b.putString("isPublic", click_info.getIsPublic());
					b.putString("CoachID", CoachID);
					b.putString("CoachName", CoachName);
					b.putString("week", CommonUtil.GetWeekByPlanDate(click_info.getPlanDate()));
					b.putString("examSubject", examSubject);
					b.putString("ExamRoom", ExamRoom);
					b.putString("operate", "添加");
					b.putString("pageInto", "2");
					Intent intent = new Intent(CoachOrderExamInfo.this, StudentList.class);
					intent.putExtras(b);
					startActivity(intent);
					break;
				case 1:
					String planTime1 = click_info.getPlanTime();
					String planDate = click_info.getPlanDate();
					// 判断是否可以取消
					boolean compareDate = CommonUtil.CompareTwoTime(planDate,planTime1);
					if (compareDate) {
						ShowDialog("提示", "确定要取消该预约吗？", "确定", "关闭", new DeleteSchedual(click_info.getCoachPlanID()));
					} else {
						ShowDialog("提前"+ExamRoomConfig.cancelOrderTime+"小时可以取消考场预约");
					}
					break;
				default:
					break;
				}
			}
		});
	}

	private int dp2px(int dp) {
		// Converts dp to pixels using the screen density; 90 dp at a density of 2.0 gives 180 px,
		// truncated to int.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	/**
	 * 初始化控件事件
	 */
	private void initClickButton() {
		/* 点击事件 */
		// 点击开始时间
		tv_StartDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens at the stored start date; start_m is kept 1-based, so one is subtracted
				// for the picker's 0-based month.
				new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
						start_y = year;
						// The month is stored 1-based and both parts are zero-padded: month index
						// 2 and day 5 give "-03-05", the same yyyy-MM-dd shape that initDateTime
						// writes.
						start_m = (month + 1);
						start_d = dayOfMonth;
						yStr = start_m < 10 ? ("0" + start_m) : (start_m + "");
						dStr = start_d < 10 ? ("0" + start_d) : (start_d + "");
						tv_StartDate.setText(start_y + "-" + yStr + "-" + dStr);
					}
				}, start_y, start_m - 1, start_d).show();
			}
		});

		// 点击结束时间
		tv_EndDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
						end_y = year;
						// Same 1-based, zero-padded handling as the start picker, written into the
						// end date field.
						end_m = month + 1;
						end_d = dayOfMonth;
						yStr = end_m < 10 ? ("0" + end_m) : (end_m + "");
						dStr = end_d < 10 ? ("0" + end_d) : (end_d + "");
						tv_EndDate.setText(end_y + "-" + yStr + "-" + dStr);
					}
				}, end_y, end_m - 1, end_d).show();
			}
		});

		// 点击查询按钮
		btn_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the keyboard left open by typing in the name filter before the list
				// reloads.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(et_StuName.getWindowToken(), 0);
				/* 获取考场练车计划 */
				click++;
				// The worker reads both date texts and the name filter from the views, so the
				// query uses whatever the screen shows at that moment.
				getCoachExamPlan();
			}
		});
		// 点击教练组长框
		tv_coachTeach.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSpinWindow();
			}
		});
	}

	private int click = 1;

	/** 获取学员考场计划列表 */
	public void getCoachExamPlan() {
		// The rows are emptied before the worker starts, and each load's rows then replace the
		// list that the adapter reads, on the main thread.
		thList.clear();
		// The wait indicator opened here is closed by each of the three GET_DATA branches in
		// handler.
		ShowWaitOpen();
		list.clear();
		mAdapter.notifyDataSetChanged();
		new Thread() {
			public void run() {
				try {
					ExamRoomInfoService service = new ExamRoomInfoService();
					/* 获取服务器返回结果 */
					Object[] obj = service.KC_GET_ExamCoachPlan_List(CoachID, tv_StartDate.getText().toString(), tv_EndDate.getText().toString(),
							et_StuName.getText().toString(), role, CompanyId);

					if (obj != null) {
						// obj[1] holds the rows and obj[0] isn't read here. An empty list sends
						// GET_DATA_FALSE; a null result or any exception, including a failed cast,
						// sends GET_DATA_ERROR.
						List<ExamRoomInfo> listnew = (List<ExamRoomInfo>) obj[1];
						if (listnew.size() > 0) {
							final List<ExamRoomInfo> rows = new ArrayList<ExamRoomInfo>();
							for (ExamRoomInfo info : listnew) {
								// Every loaded row is flagged, which lets timeHandler show its
								// countdown for rows that have no student name.
								info.setFlag(true);
								rows.add(info);
							}
							// The swap is posted so that list only changes on the main thread
							// where the adapter reads it; GET_DATA_TRUE is queued after the swap
							// has finished.
							handler.post(new Runnable() {
								public void run() {
									list.clear();
									list.addAll(rows);
									mAdapter.notifyDataSetChanged();
									handler.sendEmptyMessage(GET_DATA_TRUE);
								}
							});
						} else {
							handler.sendEmptyMessage(GET_DATA_FALSE);
						}
					} else {
						handler.sendEmptyMessage(GET_DATA_ERROR);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(GET_DATA_ERROR);
				}
			}
		}.start();
	}

	/** 验证是否约满学员 */
	public void KC_Check_CoachIsALLAddStu() {
		new Thread() {
			public void run() {
				try {
					ExamRoomInfoService service = new ExamRoomInfoService();
					/* 获取服务器返回结果 */
					String obj = service.KC_Check_CoachIsALLAddStu(CoachID, CompanyId);
					// A non-null answer is stored as is; a null answer or an exception stores "1"
					// instead.
					if (obj != null) {
						retureValue = obj;
						handler.sendEmptyMessage(GET_CHECK_TRUE);
					} else {
						retureValue = "1";
						handler.sendEmptyMessage(GET_CHECK_TRUE);
					}
				} catch (Exception e) {
					retureValue = "1";
					handler.sendEmptyMessage(GET_CHECK_TRUE);
				}
			}
		}.start();
	}

	/** 根据登录教练查询所有教练组长信息 */
	public void getCoachTeach() {
		new Thread() {
			public void run() {
				try {
					// Both lists are refilled together, entry by entry, so userList.get(i) and
					// coachTeachList.get(i) describe the same leader.
					userList.clear();
					coachTeachList.clear();
					ExamRoomInfoService service = new ExamRoomInfoService();
					/* 获取服务器返回结果 */
					Object[] obj = service.KC_GET_all_coachTeach(CoachID, AreaId, CompanyId);

					if (obj != null) {
						List<ExamRoomInfo> listnew = (List<ExamRoomInfo>) obj[1];
						if (listnew.size() > 0) {
							for (ExamRoomInfo info : listnew) {
								userList.add(info);
								coachTeachList.add(info.getCoachTeachName());
							}
							handler.sendEmptyMessage(GET_COACHTEACH_TRUE);
						} else {
							handler.sendEmptyMessage(GET_COACHTEACH_FALSE);
						}
					} else {
						handler.sendEmptyMessage(GET_COACHTEACH_FALSE);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(GET_COACHTEACH_FALSE);
				}
			}
		}.start();
	}

	/** 验证是否打印 */
	public void KC_Check_is_print(final String coachPlanId) {
		new Thread() {
			public void run() {
				try {
					ExamRoomInfoService service = new ExamRoomInfoService();
					/* 获取服务器返回结果 */
					String obj = service.KC_Check_is_print(coachPlanId);
					if (obj != null) {
						print = obj;
						handler.sendEmptyMessage(GET_PRINT_TRUE);
					} else {
						handler.sendEmptyMessage(GET_PRINT_FALSE);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(GET_PRINT_FALSE);
				}
			}
		}.start();
	}

	// 异步任务处理
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 获取学员练车信息成功
			case GET_DATA_TRUE:
				System.out.println("测试");
				ShowWaitClose();
				if(list.size() == 0){
					Toast("没有考场预约列表");
				}
				layout_top.setVisibility(View.VISIBLE);
				layout_none.setVisibility(View.GONE);
				// After each successful load, a fresh adapter over the same list is attached to
				// the list view.
				mAdapter = new DataAdapter();
				mListView.setAdapter(mAdapter);
				break;
			case GET_COACHTEACH_TRUE:
				// Picks the first leader by default: its name fills the field and its ID replaces
				// CoachID before the plans load.
				if(coachTeachList.size()>0){
					ExamRoomInfo info = userList.get(0);
					tv_coachTeach.setText(info.getCoachTeachName());
					CoachID = info.getCoachTeachId();
					getCoachExamPlan();
				}
				break;
			case GET_COACHTEACH_FALSE:
				ShowDialog("没有教学组长");
				break;
				// 获取学员练车信息失败
			case GET_DATA_ERROR:
				ShowWaitClose();
				Toast("没有考场预约列表");
				layout_top.setVisibility(View.GONE);
				layout_none.setVisibility(View.VISIBLE);
				// list was emptied when the load started, so this refresh leaves an empty list
				// behind the no-data panel.
				mAdapter.notifyDataSetChanged();
				tv_layout_mes.setText("抱歉，没有数据");
				break;
			case GET_DATA_FALSE:
				ShowWaitClose();
				Toast("没有考场预约列表");
				layout_top.setVisibility(View.GONE);
				layout_none.setVisibility(View.VISIBLE);
				mAdapter.notifyDataSetChanged();
				tv_layout_mes.setText("没有考场预约列表");
				break;
			// 删除预约信息成功
			case DELETE_DATA_TRUE:
				ShowDialog("取消成功");
				// A successful cancel reloads the whole list with the current dates and filter.
				getCoachExamPlan();
				break;
			// 删除预约信息失败
			case DELETE_DATA_FALSE:
				ShowDialog("取消失败");
				break;
			case GET_PRINT_TRUE:
				if ("1".equals(print)) {
					JumpModify();
				} else if ("2".equals(print)) {
					ShowDialog("该考场预约已经打印，不能进行修改");
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onRestart() {
		// RefreshData is a public static flag. Only the value 2 triggers a reload on returning to
		// this screen, and nothing here resets it.
		if (RefreshData == 2) {
			getCoachExamPlan();
		}
		super.onRestart();
	}

	/**
	 * 显示教练组长选择窗口
	 */
	private void showSpinWindow() {
		// setWidth takes pixels, so the popup is 130 px wider than the field it drops down from.
		mSpinerPopWindow.setWidth(tv_coachTeach.getWidth() + 130);
		mSpinerPopWindow.showAsDropDown(tv_coachTeach);
	}

	/*
	 * (非 Javadoc) Title: onItemClick
	 * 
	 * @param pos
	 * 
	 * @see
	 * sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter.IOnItemSelectListener
	 * #onItemClick(int)
	 */
	@Override
	public void onItemClick(int pos) {
		// pos indexes coachTeachList, and the name is then matched against userList to find its
		// ID; with duplicate names the last match wins. "全部" keeps the current CoachID.
		String coachTeach = coachTeachList.get(pos);
		tv_coachTeach.setText(coachTeach);
		if ("全部".equals(coachTeach)) {
			CoachID = CoachID;
		} else {
			for (int i = 0; i < userList.size(); i++) {
				if (coachTeach.equals(userList.get(i).getCoachTeachName())) {
					CoachID = userList.get(i).getCoachTeachId();
				}
			}
		}
		getCoachExamPlan();
	}

	/**
	 * 跳转至修改预约详情
	 */
	private void JumpModify() {
		// Copies the row held in click_info into extras for ModifyExamOrderInfo; it is reached
		// only from GET_PRINT_TRUE with print "1".
		Bundle b = new Bundle();
		b.putString("planDate", click_info.getPlanDate());
		b.putString("planTime", click_info.getPlanTime());
		b.putString("CoachName", click_info.getCoachName());
		b.putString("StuName", click_info.getStuName());
		b.putString("StuId", click_info.getStuId());
		b.putString("ExamRoom", click_info.getExamRoomName());
		b.putString("ExamCarType", click_info.getExamCarType());
		b.putString("CoachPlanID", click_info.getCoachPlanID());
		b.putString("ExamSubject", click_info.getExamSubject());
		b.putString("LicensePlate", click_info.getLincensePlate());
		b.putString("CoachID", click_info.getCoachId());
		b.putString("isPublic", click_info.getIsPublic());
		b.putString("MakePlanId", click_info.getMakePlanId());
		Intent intent = new Intent(CoachOrderExamInfo.this, ModifyExamOrderInfo.class);
		intent.putExtras(b);
		startActivity(intent);
	}

	/**
	 * 初始化时间控件
	 */
	public void initDateTime() {
		// 获取日历对象
		Calendar c = Calendar.getInstance();
		// 加载日历标签
		str_loadtime = sdf.format(c.getTime());
		// The start defaults to today and the end to 14 days later, both as yyyy-MM-dd. start_m
		// and end_m are stored 1-based, matching what the picker listeners expect.
		tv_StartDate.setText(str_loadtime);

		start_y = c.get(Calendar.YEAR);
		start_m = c.get(Calendar.MONTH) + 1;
		start_d = c.get(Calendar.DAY_OF_MONTH);

		/* 获取两周后的日期 */
		Calendar ca = Calendar.getInstance();
		// Calendar.add rolls the month and year over: day 25 of a 30-day month plus 14 gives day 9
		// of the next month.
		ca.add(Calendar.DAY_OF_MONTH, 14);
		end_loadtime = sdf.format(ca.getTime());

		tv_EndDate.setText(end_loadtime);

		end_y = ca.get(Calendar.YEAR);
		end_m = ca.get(Calendar.MONTH) + 1;
		end_d = ca.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * List默认显示数据
	 */
	class DataAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reads the shared list directly, so each change to list must be followed by a notify
			// on the main thread.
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
			// Row views are inflated only when none is recycled. A ViewHolder is built on every
			// call, and its constructor stores itself as the view's tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(CoachOrderExamInfo.this).inflate(R.layout.coach_order_info_item, null);
				new ViewHolder(convertView);
			}
			ViewHolder holder = new ViewHolder(convertView);
			try {
				if (holder != null) {
					ExamRoomInfo info = list.get(position);
					holder.tv_planDate.setText(info.getPlanDate());
					holder.tv_planTime.setText(info.getPlanTime());
					holder.tv_examRoom.setText(info.getExamRoomName());
					holder.tv_track.setText(info.getExamCarType());
					holder.tv_stuName.setText(info.getStuName());
					// Row numbers are 1-based: position 0 shows "1".
					holder.tv_ID.setText((position + 1) + "");
					holder.tv_licensePlate.setText(info.getLincensePlate());
					holder.tv_examSubject.setText(info.getExamSubject());
					holder.tv_addTime.setText(info.getAddTime());
					String later = info.getLater();
					// Later "0" means no delay. Any other value shows the delay in minutes in
					// tv_cancelRemark and the reason in tv_laterRemark.
					if ("0".equals(later)) {
						holder.tv_laterRemark.setTextColor(getResources().getColor(R.color.commo_text_color));
						holder.tv_laterRemark.setText("没有延迟");
						holder.tv_cancelRemark.setVisibility(View.GONE);
					} else {
						holder.tv_cancelRemark.setVisibility(View.VISIBLE);
						holder.tv_cancelRemark.setTextColor(getResources().getColor(R.color.veryred));
						holder.tv_cancelRemark.setText("延迟时间(" + info.getLater() + "分钟)");
						holder.tv_laterRemark.setText("原因：" + info.getLaterRemark());
					}
					// Coach names are hidden for roles 1 and 9, the same roles that search by
					// student name.
					if ("1".equals(role) || "9".equals(role)) {
						holder.tv_coachName.setVisibility(View.GONE);
					} else {
						holder.tv_coachName.setVisibility(View.VISIBLE);
						holder.tv_coachName.setText(info.getCoachName());
					}
					// Hidden on every bind; timeHandler only writes text into this view.
					holder.tv_time.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

		class ViewHolder {
			TextView tv_planDate;
			TextView tv_planTime;
			TextView tv_examRoom;
			TextView tv_track;
			TextView tv_stuName;
			TextView tv_ID;
			TextView tv_licensePlate;
			TextView tv_examSubject;
			TextView tv_cancelRemark;
			TextView tv_laterRemark;
			TextView tv_coachName;
			TextView tv_addTime;
			TextView tv_time;// 显示时间
			public ViewHolder(View convertView) {
				this.tv_planDate = (TextView) convertView.findViewById(R.id.tv_planDate);
				this.tv_planTime = (TextView) convertView.findViewById(R.id.tv_planTime);
				this.tv_examRoom = (TextView) convertView.findViewById(R.id.tv_coach_examroom);
				this.tv_track = (TextView) convertView.findViewById(R.id.tv_coach_track);
				this.tv_stuName = (TextView) convertView.findViewById(R.id.tv_stuName);
				this.tv_ID = (TextView) convertView.findViewById(R.id.tv_info_ID);
				this.tv_licensePlate = (TextView) convertView.findViewById(R.id.tv_licensePlate);
				this.tv_examSubject = (TextView) convertView.findViewById(R.id.tv_examSubject);
				this.tv_cancelRemark = (TextView) convertView.findViewById(R.id.tv_cancelRemark);
				this.tv_laterRemark = (TextView) convertView.findViewById(R.id.tv_LaterRemark);
				this.tv_coachName = (TextView) convertView.findViewById(R.id.tv_coachName);
				this.tv_addTime = (TextView) convertView.findViewById(R.id.tv_addTime);
				this.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				convertView.setTag(this);
			}
		}
	}

	class DeleteSchedual implements View.OnClickListener {

		public String coachPlanID = "";

		public DeleteSchedual(String coachPlanID) {
			this.coachPlanID = coachPlanID;
		}

		@Override
		public void onClick(View arg0) {
			// Closes the confirmation dialog before the cancel request starts on its own thread.
			CloseDialog();
			new Thread() {
				public void run() {
					try {
						ExamRoomInfoService service = new ExamRoomInfoService();
						/* 获取服务器返回结果 */
						String obj = service.KC_Cancel_ExamCoachPlan(coachPlanID, CompanyId);
						// "0" counts as success and any other non-null answer as failure; a null
						// answer sends no message, so no dialog appears.
						if (obj != null) {
							if ("0".equals(obj)) {
								handler.sendEmptyMessage(DELETE_DATA_TRUE);
							} else {
								handler.sendEmptyMessage(DELETE_DATA_FALSE);
							}
						}
					} catch (Exception e) {
						handler.sendEmptyMessage(DELETE_DATA_FALSE);
					}
				}
			}.start();
		}
	}
	
	//异步时间处理
	private Handler timeHandler = new Handler(){
		// msg.what serves both as a child index into mListView and as an index into list.
		public void handleMessage(Message msg) {
			try{
				if(mListView.getCount()>=1){
					View view = mListView.getChildAt(msg.what);
					if(view !=null){
						ExamRoomInfo er = list.get(msg.what);
						long seconds = er.getDifferSecond();
						String value = getCheckResult(seconds,msg.what);
						TextView tv_time = (TextView)view.findViewById(R.id.tv_time);
						
						// The countdown shows only for rows with an empty student name whose flag
						// is still set; every other row gets an empty text.
						if("".equals(er.getStuName()) && er.isFlag()){
							tv_time.setText(value);
						} else{
							tv_time.setText("");
						}
						
						// Each message adds one second to the row's stored difference. At exactly
						// 300 the flag is cleared, so the row stops showing the countdown from the
						// next tick.
						seconds ++;
						if(seconds== 300){
							er.setFlag(false);
						}
						er.setDifferSecond(seconds);
					}
				}
				
			} catch(Exception e){
				e.printStackTrace();
			}
			super.handleMessage(msg);
		};
	};
	
	/**
	 * 计算倒计时显示文本
	 */
	private String getCheckResult(long time,int position){
		
		// Remaining time in a 300-second window. Time 45 gives diffSe 255, so min 4 and sec 15,
		// shown as "4分15秒"; time 300 gives 300, shown as "5分00秒".
		long diffSe = 300- (time%300);
		int min = (int)diffSe/60;
		int sec = (int)diffSe%60;
		
		if(sec ==0 && min ==0){
			for(int i=0;i<thList.size();i++){
				thList.get(i).stop();
			}
		}
		
		// Seconds below 10 are zero-padded, and a zero minute part is dropped, so 9 seconds left
		// shows "09秒".
		String secStr = sec+"";
		String value = "";
		if(sec <10){
			secStr="0"+sec;
		}
		
		if(min ==0){
			value = secStr+"秒";
		} else {
			value = min+"分"+secStr+"秒";
		}
		return value;
	}
	
	
	/**
	 * 计算 传时间距离现在的时间差 -毫秒
	 * @param addTime
	 * @return
	 */
	@SuppressWarnings("deprecation")
	private long diffSecond(String addTime){
		
		// Takes a year/month/day H:mm:ss value whose month and day may be one digit, pads both,
		// parses it with yyyy-MM-dd HH:mm:ss and returns now minus that moment in milliseconds.
		Date newDate = new Date();
		
		String dstr = addTime;
		int index = dstr.indexOf("/");
		// Month 3 and day 5 become "03" and "05", giving the same date shape as sdf.
		String year = dstr.substring(0, index);
		dstr = dstr.substring(index+1, dstr.length());
		index = dstr.indexOf("/");
		String month = dstr.substring(0, index);
		if(month.length()==1){
			month = "0"+month;
		}
		dstr = dstr.substring(index+1, dstr.length());
		index = dstr.indexOf(" ");
		String day = dstr.substring(0, index);
		if(day.length()==1){
			day = "0"+day;
		}
		// The substring keeps the space before the time part, so the rebuilt string joins date and
		// time without adding another one.
		dstr = dstr.substring(index, dstr.length());
		dstr = year+"-"+month+"-"+day+dstr;
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = sdf.parse(dstr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return newDate.getTime() - date.getTime();
	}
	
	/**
	 * 计时线程
	 *
	 */
	public  class MyThread implements Runnable{
		/**
		 * Once a second, posts a message whose what is postion to timeHandler. The loop has no
		 * exit of its own and swallows every exception, including interruption.
		 */
		long postion = 0;
		public MyThread(long postion) {
			this.postion = postion;
		}
		public void run() {
			while(true) {
				try {
					Thread.sleep(1000);
					Message message = new Message();
					message.what = (int)postion;
					timeHandler.sendMessage(message);
				} catch (Exception e) {
				}
			}
		}
	}
}
