/*
 * Shows a filterable list of teaching plans for a date range, area and lecturer, and lets users
 * edit, delete or start a class and open its sign-in QR code. onCreate sets the default
 * Monday-to-Sunday range and the area choices from the user's role, wires the views, then calls
 * GetData. Each service call runs on a new worker thread and reports back through handler with a
 * numeric code, so the shared list, the adapter and the dialogs are changed only on the UI thread.
 * Add and edit open TeachingPlanUtil with a Type extra. Starting a class goes through clickClass,
 * getStartClass, message 11 and getQrCode, which reads the row stored in clickitem.
 */
package cs.coach.main;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import sg.galrarex.swipemenulistview.SwipeMenu;
import sg.galrarex.swipemenulistview.SwipeMenuCreator;
import sg.galrarex.swipemenulistview.SwipeMenuItem;
import sg.galrarex.swipemenulistview.SwipeMenuListView;
import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;
import sgkc.geniuseoe.spiner.demo.widget.SpinerPopWindow;

import cs.coach.common.CustomDialog;
import cs.coach.model.TeachPlanModel;
import cs.coach.service.TeachPlanService;
import cs.coach.util.TeachingPlanUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Serves as click listener for the search, area, date and insert views, and as the area pop-up's
 * selection listener through onItemClick.
 */
public class TeachingPlan extends TopBaseActivity implements View.OnClickListener,
		AbstractSpinerAdapter.IOnItemSelectListener {
	private LinearLayout layout_spinner;
	private Button btn_plan_spinner;
	private TextView tv_pianqu;
	private TextView tv_StartDate;
	private TextView tv_EndDate;
	private Button btn_plan_insert;
	private LinearLayout layout_none;
	private LinearLayout layout_top;
	private SwipeMenuListView mListView;
	private EditText et_plan_jiangshi;
	private Button btn_plan_search;
	/**
	 * Year, 1-based month and day that seed both date pickers; onCreate sets them to the default
	 * Monday, and whichever picker the user confirms last overwrites them.
	 */
	private int start_y;
	private int start_m;
	private int start_d;
	/**
	 * Zero-padded text built by the pickers; yStr holds the padded month and dStr the padded day.
	 */
	private String yStr;
	private String dStr;
	private SpinerPopWindow mSpinerPopWindow;
	private List<String> data_list;
	private AppAdapter mAdapter;
	/**
	 * Row whose start button was last pressed; getQrCode reads it, so it must be set before
	 * message 11 arrives.
	 */
	private TeachPlanModel clickitem;
	/**
	 * Written by the getStartClass worker and read by handler case 11 after the message is posted.
	 */
	private String isStartClass;
	private CustomDialog dialog;

	/** 默认起止日期 */
	private String str_loadtime;
	private String end_loadtime;

	/**
	 * Formats the default range and parses each row's train date in getView; all of these run on
	 * the UI thread.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	/** 默认片区 */
	private String str_pianqu = "请选择";
	TeachPlanService service = new TeachPlanService();
	/**
	 * Backing data of AppAdapter; GetData clears it and handler case 1 refills it, both on the UI
	 * thread.
	 */
	List<TeachPlanModel> list = new ArrayList<TeachPlanModel>();

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Pans the window instead of resizing it when the keyboard opens for the lecturer field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		// Requires a "titleText" extra in the launching intent; getExtras() returning null would
		// fail here.
		String titleText = bundle.getString("titleText");
		setContentView(R.layout.teachingplan_list, titleText);

		layout_spinner = (LinearLayout) findViewById(R.id.layout_plan_spinner);
		tv_pianqu = (TextView) findViewById(R.id.tv_plan_kemu);
		tv_pianqu.setOnClickListener(this);
		tv_StartDate = (TextView) findViewById(R.id.tv_plan_startdate);
		tv_StartDate.setOnClickListener(this);
		tv_EndDate = (TextView) findViewById(R.id.tv_plan_enddate);
		tv_EndDate.setOnClickListener(this);

		Calendar c_st = Calendar.getInstance();
		// Remaps Calendar.DAY_OF_WEEK (Sunday=1..Saturday=7) to Monday=1..Sunday=7; on a Wednesday
		// (3) the date moves by 1-3=-2 to that week's Monday, and on a Sunday (7) it moves back 6
		// days.
		int day_of_week_st = c_st.get(Calendar.DAY_OF_WEEK) - 1;
		if (day_of_week_st == 0)
			day_of_week_st = 7;
		int d_st_1 = 1 - day_of_week_st;
		int d_st_7 = 7 - day_of_week_st;
		c_st.add(Calendar.DATE, d_st_1);
		str_loadtime = sdf.format(c_st.getTime());
		tv_StartDate.setText(str_loadtime);

		Calendar c_end = Calendar.getInstance();
		int day_of_week_end = c_end.get(Calendar.DAY_OF_WEEK) - 1;
		if (day_of_week_end == 0)
			day_of_week_end = 7;
		// Adds 7 minus the weekday, so a Wednesday moves +4 to Sunday and a Sunday stays put,
		// giving the week's end.
		c_end.add(Calendar.DATE, -day_of_week_end + 7);
		end_loadtime = sdf.format(c_end.getTime());
		tv_EndDate.setText(end_loadtime);

		// Seeds the pickers from the Monday; the month is stored 1-based, which is why the pickers
		// are opened with start_m - 1.
		start_y = c_st.get(Calendar.YEAR);
		start_m = (c_st.get(Calendar.MONTH)) + 1;
		start_d = c_st.get(Calendar.DAY_OF_MONTH);

		InitSubject();
		btn_plan_spinner = (Button) findViewById(R.id.btn_plan_spinner);
		btn_plan_spinner.setOnClickListener(this);
		mSpinerPopWindow = new SpinerPopWindow(this);
		mSpinerPopWindow.refreshData(data_list, 0); // 默认显示第一项...
		mSpinerPopWindow.setItemListener(this);
		tv_pianqu.setText(data_list.get(0));

		btn_plan_insert = (Button) findViewById(R.id.btn_plan_insert);
		btn_plan_insert.setOnClickListener(this);
		layout_none = (LinearLayout) findViewById(R.id.layout_plan_none);
		layout_top = (LinearLayout) findViewById(R.id.layout_plan_top);
		mListView = (SwipeMenuListView) findViewById(R.id.sw_plan_listView);
		mAdapter = new AppAdapter();
		mListView.setAdapter(mAdapter);
		// Items are added in order, so menu index 0 is edit ("修改") and index 1 is delete, matching
		// the switch in onMenuItemClick.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// create "open" item
				SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
				// set item background
				openItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9, 0xCE)));
				// set item width
				openItem.setWidth(dp2px(70));
				// set item title
				openItem.setTitle("修改");
				// set item title fontsize
				openItem.setTitleSize(16);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
				// set item width
				deleteItem.setWidth(dp2px(70));
				// set a icon
				deleteItem.setIcon(R.drawable.ic_delete);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};

		// Only roles "2" and "3" get the swipe menu; for other roles no creator is set and rows
		// show no edit or delete actions.
		if (users.getRole().equals("2") || "3".equals(users.getRole())) {
			mListView.setMenuCreator(creator);
		}
		// listener item click event
		mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The position indexes the same list the adapter shows.
				TeachPlanModel item = list.get(position);
				switch (index) {
				case 0:
					// open
					if (item.getIsStart().equals("1")) { // 已经上课，不能进行修改
						ShowDialog("这节课讲师已经上课了，不能再进行修改!");
					} else if (!users.getOrgan().equals(item.getOrganId())) {
						ShowDialog("只可操作本片区的数据!");
					} else if (item.getAuditState().equals("0")) {
						open(item);
					} else {
						ShowDialog("已审核的数据不可操作!");
					}
					break;
				case 1:
					// delete
					if (item.getIsStart().equals("1")) {
						ShowDialog("这节课讲师已经上课了，不能再进行删除!");
					} else if (!users.getOrgan().equals(item.getOrganId())) {
						ShowDialog("只可操作本片区的数据!");
					} else if (item.getAuditState().equals("0")) {
						delete(item);
					} else {
						ShowDialog("已审核的数据不可操作!");

					}

					break;
				}
			}
		});

		// set SwipeListener
		mListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
			@Override
			public void onSwipeStart(int position) {
				// swipe start
			}

			@Override
			public void onSwipeEnd(int position) {
				// swipe end
			}
		});
		et_plan_jiangshi = (EditText) findViewById(R.id.et_plan_jiangshi);
		// Clears focus so the keyboard does not open on the lecturer filter when the screen
		// appears.
		et_plan_jiangshi.clearFocus();
		btn_plan_search = (Button) findViewById(R.id.btn_plan_search);
		btn_plan_search.setOnClickListener(this);
		// Users with the same roles as the swipe menu keep the add button; for everyone else it is
		// removed from layout.
		if (users.getRole().equals("2") || users.getRole().equals("3")) {
			btn_plan_insert.setEnabled(true);
		} else {
			btn_plan_insert.setVisibility(View.GONE);
		}
		// Loads the default week with the first area choice and an empty lecturer filter.
		GetData();
	}

	/**
	 * Converts using the display density; at density 2.0, 70 dp gives 140 px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	private void startClass(TeachPlanModel item) {
		String tpClass = item.getLecturer();
		// Only the plan's lecturer, matched by coach name, may start the class.
		if (!tpClass.equals(users.getCoachName())) {
			ShowDialog("只有讲师才能点击开始上课");
			return;
		}

		// 判断当天时间
		String planDate = item.getTrainDate();
		String planTime = item.getTrainTime();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Keeps only the "yyyy-MM-dd" part so it can be compared as a string with today's date.
		if (planDate.length() >= 10) {
			planDate = planDate.substring(0, 10);
		}
		String lodate = formatter.format(new Date());

		String strDate = "";
		String strTime = "";
		// Slices the date (chars 0-9) and the two-digit hour (chars 11-12) out of the current
		// "yyyy-MM-dd HH:mm:ss" time.
		if (lodate.length() >= 14) {
			strDate = lodate.substring(0, 10);
			strTime = lodate.substring(11, 13);
		}

		// Zero-padded ISO dates compare lexicographically in date order, so a positive result
		// means the plan is in the future, zero means today and negative means past.
		int iDate = planDate.compareTo(strDate);
		String isStart = "";
		if (iDate == 0) {
			int plan_h = planTime.indexOf(":");
			// Compares only the hours: a plan at "14:30" gives 14-13=1 at 13:59 and is allowed,
			// but at 12:59 gives 2 and is refused; minutes are ignored.
			int iTime = Integer.parseInt(planTime.substring(0, plan_h)) - Integer.parseInt(strTime);
			if (iTime <= 1) {
				isStart = item.getIsStart();
				if ("1".equals(isStart)) {
					getQrCode();
				} else {
					ShowDialog("提示", "确定要开始上课吗？", "确定", "取消", new clickClass(item));
				}
			} else {
				ShowDialog("只有当天提前一小时才能点击开始上课");
			}

		} else if (iDate >= 1) {
			ShowDialog("只有当天提前一小时才能点击开始上课");
			return;
		} else {
			isStart = item.getIsStart();
			if ("1".equals(isStart)) {
				getQrCode();
			} else {
				ShowDialog("提示", "确定要开始上课吗？", "确定", "取消", new clickClass(item));
			}
		}
	}

	private void open(TeachPlanModel item) {
		// Edit mode passes the plan ID so TeachingPlanUtil can load the existing plan.
		Intent i = new Intent(TeachingPlan.this, TeachingPlanUtil.class);
		Bundle bundle = new Bundle();
		bundle.putString("Type", "Update");
		bundle.putString("ID", item.getID());
		i.putExtras(bundle);
		startActivity(i);
	}

	private void delete(TeachPlanModel item) {
		// Deletion runs only after the user confirms, through DeletePaiBan.
		ShowDialog("提示", "确定要删除吗？", "确定", "取消", new DeletePaiBan(item));
	}

	public void GetData() {

		ShowWaitOpen();
		// The list is emptied here and refilled on the UI thread from the worker's result. The
		// handler then gets 1 to show the rows, 2 to show the empty layout when the service
		// returns null, or 3 on any exception.
		list.clear();
		mAdapter.notifyDataSetChanged();
		// Reads the filter views and users on the worker thread and returns results only through
		// handler.
		new Thread() {
			public void run() {
				try {
					Object[] obj = service.Get_TeachPlanList2(tv_StartDate.getText().toString(),
							tv_EndDate.getText().toString(), users.getOrgan(), tv_pianqu.getText().toString(),
							et_plan_jiangshi.getText().toString(), users.getCoachName());

					if (obj != null) {
						// The first element of the service result is taken as the plan list; other
						// elements are ignored.
						List<TeachPlanModel> mlist = (List<TeachPlanModel>) obj[0];
						handler.obtainMessage(1, mlist).sendToTarget();
					} else
						handler.sendEmptyMessage(2);
				} catch (Exception e) {
					handler.sendEmptyMessage(3);
				}
			}

		}.start();
	}

	/**
	 * Records the class start on the server; the returned string goes through isStartClass to
	 * handler case 11, null becomes 12 and an exception becomes 13.
	 */
	public void getStartClass(final TeachPlanModel item) {
		new Thread() {
			public void run() {
				try {
					isStartClass = service.Get_StartClass(item.getID(), users.getCoachName());
					if (isStartClass != null)
						handler.sendEmptyMessage(11);
					else
						handler.sendEmptyMessage(12);
				} catch (Exception e) {
					handler.sendEmptyMessage(13);
				}
			}

		}.start();

	}

	/**
	 * Confirm-button listener that keeps the plan to delete.
	 */
	class DeletePaiBan implements android.view.View.OnClickListener {
		public TeachPlanModel item = null;

		public DeletePaiBan(TeachPlanModel model) {
			this.item = model;
		}

		@Override
		public void onClick(View view) {
			CloseDialog();
			new Thread() {
				public void run() {
					try {
						// Only the exact string "true" counts as success; any other value, or a
						// null result (which throws on equals and is caught), posts 6.
						String result = service.Get_PlanDel(item.getID(), users.getCoachId());
						if (result.equals("true"))
							handler.sendEmptyMessage(5);
						else
							handler.sendEmptyMessage(6);
					} catch (Exception e) {
						handler.sendEmptyMessage(6);
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					layout_top.setVisibility(View.VISIBLE);
					layout_none.setVisibility(View.GONE);
					// Appends to the list GetData already cleared, so a reload does not duplicate
					// rows.
					list.addAll((List<TeachPlanModel>) msg.obj);
					mAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					ShowDialog("请重新操作......!");
				}
				break;
			case 2:
				layout_none.setVisibility(View.VISIBLE);
				layout_top.setVisibility(View.GONE);
				break;

			case 3:
				ShowDialog("请重新操作......!");
				break;

			case 5:
				ShowDialog("删除成功!");
				// Reloads the list after a successful delete so the removed row disappears.
				GetData();
				break;
			case 6:
				ShowDialog("删除失败!");
				break;
			case 11:
				// The server answers "1" when the start was recorded; any other non-null text is
				// shown to the user as its message.
				if ("1".equals(isStartClass)) {
					getQrCode();
				} else {
					ShowDialog(isStartClass);
				}
				break;
			case 12:
				ShowDialog("该课程没有被成功记录为开始上课，请重新操作");
				break;
			case 13:
				ShowDialog("该课程没有被成功记录为开始上课，请重新操作");
				break;
			}

			ShowWaitClose();
			super.handleMessage(msg);
		}
	};

	/**
	 * 加载列表视图
	 * 
	 */
	class AppAdapter extends BaseAdapter {

		/**
		 * Counts, items and ids all come straight from list, and an item's id is its position.
		 */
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
			try {
				ViewHolder holder = null;
				// Inflates a row only when there is no recycled view; otherwise it reuses the
				// holder kept in the view's tag.
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = View.inflate(getApplicationContext(), R.layout.teachingplan_item, null);

					holder.tv_teach_date = (TextView) convertView.findViewById(R.id.tv_teach_date);
					holder.tv_teach_xingqi = (TextView) convertView.findViewById(R.id.tv_teach_xingqi);
					holder.tv_teach_time = (TextView) convertView.findViewById(R.id.tv_teach_time);
					holder.tv_teach_kecheng = (TextView) convertView.findViewById(R.id.tv_teach_kecheng);
					holder.tv_teach_keshi = (TextView) convertView.findViewById(R.id.tv_teach_keshi);
					holder.tv_teach_jiangshi = (TextView) convertView.findViewById(R.id.tv_teach_jiangshi);
					holder.tv_teach_renshuxz = (TextView) convertView.findViewById(R.id.tv_coach_jlxm);
					holder.tv_teach_shangkers = (TextView) convertView.findViewById(R.id.tv_teach_shangkers);
					holder.tv_signCount = (TextView) convertView.findViewById(R.id.tv_signCount);
					holder.btn_qrcode = (Button) convertView.findViewById(R.id.btn_qrcode);
					holder.btn_startClass = (Button) convertView.findViewById(R.id.btn_startClass);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				// Listeners are set again on each bind because recycled rows must act on the plan
				// now at this position.
				final TeachPlanModel ts = list.get(position);
				if (ts != null) {
					holder.tv_teach_date.setText(ts.getTrainDate());
					// Parses the train date with sdf to show the weekday; a parse failure is
					// caught below and its message is shown in a dialog.
					holder.tv_teach_xingqi.setText(getWeekOfDate(sdf.parse(ts.getTrainDate())));
					holder.tv_teach_time.setText(ts.getTrainTime());
					holder.tv_teach_kecheng.setText(ts.getCourse());
					holder.tv_teach_keshi.setText(ts.getClassRoom());
					holder.tv_teach_jiangshi.setText(ts.getLecturer());
					holder.tv_teach_renshuxz.setText(ts.getLimitMin() + "-" + ts.getLimitMax());
					holder.tv_teach_shangkers.setText(ts.getCoursesCount());
					holder.tv_signCount.setText(ts.getSignCount());

					String isMyself = ts.getIsMyself();
					String isStart = ts.getIsStart();
					// For the user's own plans the start button shows until the class starts, and
					// the QR-code button shows only after it; other people's plans show neither.
					if ("1".equals(isMyself)) {
						if ("1".equals(isStart)) {
							holder.btn_startClass.setVisibility(View.GONE);
						} else {
							holder.btn_startClass.setVisibility(View.VISIBLE);
						}
					} else {
						holder.btn_startClass.setVisibility(View.GONE);
					}

					if ("1".equals(isMyself) && "1".equals(isStart)) {
						holder.btn_qrcode.setVisibility(View.VISIBLE);
					} else {
						holder.btn_qrcode.setVisibility(View.GONE);
					}

					holder.btn_qrcode.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							jumpDialog(ts.getID());
						}
					});

					// 开始上课按钮
					holder.btn_startClass.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Stores the row so getQrCode can read it once the server confirms the
							// start.
							clickitem = ts;
							ShowDialog("提示", "确定要开始上课吗？", "确定", "取消", new clickClass(ts));
						}
					});

				}
			} catch (Exception ex) {
				ShowDialog(ex.getMessage().toString());
			}

			return convertView;
		}

		class ViewHolder {
			TextView tv_teach_date;
			TextView tv_teach_xingqi;
			TextView tv_teach_time;
			TextView tv_teach_kecheng;
			TextView tv_teach_keshi;
			TextView tv_teach_jiangshi;
			TextView tv_teach_renshuxz;
			TextView tv_teach_shangkers;
			TextView tv_signCount;
			Button btn_qrcode;
			Button btn_startClass;
		}
	}

	/** 开始上课 */
	class clickClass implements android.view.View.OnClickListener {
		public TeachPlanModel item = null;

		/**
		 * Closes the confirm dialog before starting the server call.
		 */
		public clickClass(TeachPlanModel model) {
			this.item = model;
		}

		@Override
		public void onClick(View view) {
			CloseDialog();
			getStartClass(item);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_plan_search: // 搜索
			GetData();
			break;
		case R.id.tv_plan_kemu: // 科目
			showSpinWindow();
			break;
		case R.id.tv_plan_startdate: // 开始时间
			// Both pickers share start_y/start_m/start_d, so confirming the end date also changes
			// where the next start-date picker opens.
			new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
					start_y = year;
					start_m = month + 1;
					start_d = dayOfMonth;
					// DatePicker months are 0-based; month 2 from the picker is stored as 3 and
					// padded to "03", giving "yyyy-MM-dd" text to match sdf.
					yStr = start_m < 10 ? "0" + start_m : start_m + "";
					dStr = start_d < 10 ? "0" + start_d : start_d + "";
					tv_StartDate.setText(start_y + "-" + yStr + "-" + dStr);
				}
			}, start_y, (start_m - 1), start_d).show();
			break;
		case R.id.tv_plan_enddate: // 结束时间
			new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
					start_y = year;
					start_m = month + 1;
					start_d = dayOfMonth;
					yStr = start_m < 10 ? "0" + start_m : start_m + "";
					dStr = start_d < 10 ? "0" + start_d : start_d + "";
					tv_EndDate.setText(start_y + "-" + yStr + "-" + dStr);
				}
			}, start_y, (start_m - 1), start_d).show();
			break;
		case R.id.btn_plan_insert: // 添加授课计划
			// Add mode sends no ID; TeachingPlanUtil is told only the Type.
			Intent i = new Intent(TeachingPlan.this, TeachingPlanUtil.class);
			Bundle bundle = new Bundle();
			bundle.putString("Type", "Add");
			i.putExtras(bundle);
			startActivity(i);
			break;
		}

	}

	private void InitSubject() {
		data_list = new ArrayList<String>();
		// Roles "16", "15" and "1" are limited to their own area; role "16" also gets its coach
		// name as the first choice.
		if ("16".equals(users.getRole()) || "15".equals(users.getRole()) || "1".equals(users.getRole())) {
			String organName = users.getOrganName();
			if ("16".equals(users.getRole())) {
				data_list.add(users.getCoachName());
			}
			// The area shown is the first two characters of the organ name; shorter names add
			// nothing.
			if (organName.length() >= 2) {
				String yuan = organName.substring(0, 2);
				data_list.add(yuan);
			}
		} else {
			// All other roles get "全部" first, which becomes the default, followed by the fixed
			// list of areas.
			data_list.add("全部");
			data_list.add("宝安");
			data_list.add("福田");
			data_list.add("南山");
			data_list.add("龙岗");
			data_list.add("罗湖");
			data_list.add("光明");
			data_list.add("龙华");
			data_list.add("布吉");
			data_list.add("西部");
			data_list.add("园岭");
		}
	}

	public void onItemClick(int pos) {
		setHero(pos);
	}

	private void setHero(int pos) {
		// The chosen text is shown in tv_pianqu, which GetData sends as the area filter.
		if (pos >= 0 && pos <= data_list.size()) {
			String value = data_list.get(pos);
			tv_pianqu.setText(value);
		}
	}

	/**
	 * 显示下拉框
	 */
	private void showSpinWindow() {
		// Matches the pop-up's width to the spinner row before showing it beneath that row.
		mSpinerPopWindow.setWidth(layout_spinner.getWidth());
		mSpinerPopWindow.showAsDropDown(layout_spinner);
	}

	/**
	 * 返回指定日期是星期几，日期为空时取今天
	 */
	public static String getWeekOfDate(Date date) {
		String[] weekOfDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		Calendar calendar = Calendar.getInstance();
		if (date != null) {
			calendar.setTime(date);
		}
		// DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so subtracting 1 indexes weekOfDays from
		// Sunday; a null date uses today.
		int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0)
			w = 0;
		return weekOfDays[w];
	}

	/**
	 * 获取二维码
	 */
	private void jumpDialog(String teachPlanId) {
		// The dialog receives the plan ID; its positive button dismisses it and reloads the list.
		dialog = new CustomDialog(this, teachPlanId);
		dialog.setOnPositiveListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				GetData();
			}
		});
		dialog.show();
	}

	private void getQrCode() {
		// When reached from a row's start button, that row's button was visible only because
		// isStart was not "1", so the prompt branch runs; "生成" opens the QR-code dialog and "关闭"
		// just reloads.
		String isStart = clickitem.getIsStart();
		if ("1".equals(isStart)) {
			ShowDialog("该课程已记录为上课");
		} else {
			String content = "该课程已记录为上课，是否打开签到二维码？";
			ShowDialog("提示", content, "生成", "关闭", new View.OnClickListener() {
				public void onClick(View v) {
					CloseDialog();
					jumpDialog(clickitem.getID());
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					CloseDialog();
					GetData();
				}
			});

		}
	}
}
