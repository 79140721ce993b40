/*
 * Shows a coach's schedule entries for one day and one car plate, and lets the coach add, edit or
 * cancel entries and cancel booked students. onCreate builds three week-strip pages (last, this
 * and next week) in a ViewPager, sets up the swipe-menu list, then loads the coach's car plates.
 * When the plates arrive, the handler builds a plate bar, selects the first plate and loads that
 * day's list. Every request runs on its own Thread and reports to the single Handler with a
 * message code, handing results over through instance fields (state, msgs, message, itemList,
 * returnValue) or msg.obj. Search_plandate and Search_cph hold the selected date and plate; every
 * request reads them, and date or plate taps change them and reload.
 */
package cs.coach.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import sg.galrarex.swipemenulistview.SwipeMenu;
import sg.galrarex.swipemenulistview.SwipeMenuCreator;
import sg.galrarex.swipemenulistview.SwipeMenuItem;
import sg.galrarex.swipemenulistview.SwipeMenuListView;
import sg.galrarex.swipemenulistview.SwipeMenuListView.OnMenuItemClickListener;

import cs.coach.common.GuideView;
import cs.coach.common.GuideView.Direction;
import cs.coach.common.GuideView.MyShape;
import cs.coach.model.CoachPaiBanMode;
import cs.coach.model.NewCoachPB;
import cs.coach.model.StudentInfo;
import cs.coach.service.CoachPaiBanService;
import cs.coach.service.NewCoachPBService;
import com.zalnenex.listviewandgridview.NoScrollGridView;
import cs.coach.util.PBSelectStu;
import cs.coach.util.SharedPrefsUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 新的排班版本
 */
public class CoachpaibanNew extends TopBaseActivity implements OnClickListener {
	/* 排班的数据为true */
	private static final int DATA_TRUE = 3;
	/* 排班数据为false */
	private static final int DATA_FALSE = 4;
	/* 打开false */
	private static final int OPEN_FALSE = 8;
	/* 打开成功 */
	private static final int OPEN_TRUE = 7;
	/**
	 * Handler message codes; each worker thread sends exactly one success or failure code per
	 * request, so the values only need to differ from one another.
	 */
	private static final int DELETE_TRUE = 9;
	private static final int DELETE_FALSE = 10;
	private static final int TIME_TRUE = 11;
	/* 获取教练前一天的数据成功 */
	private static final int ITEMDATA_TRUE = 12;
	private static final int ITEMDATA_FALSE = 13;
	private static final int ADD_TRUE = 14;
	private static final int ADD_FALSE = 15;
	private static final int DELSTU_TRUE = 16;
	private static final int DELSTU_FALSE = 17;
	/**
	 * Codes from the plate-loading thread: plates found, no plates assigned, request failed.
	 */
	private static final int GETDATA_CPH = 2001;
	private static final int GETDATA_CPHF = 2002;
	private static final int GETDATA_FALSE = 2004;
	private static final int GETDATA_TRUE = 2003;
	/* ViewPager选项卡控制器 */
	public ViewPager viewPager;
	/* List<View>集合 */
	public List<View> vList;
	/* 选项卡适配器 */
	public ContentAdapter contentAdapter;
	/* 排班列表适配器 */
	public CoachpaibanAdapter coachpaibanAdapter;
	/* 当前屏幕的日期 */
	public TextView tv_title;
	private TextView tv_today;
	/**
	 * Static, so it is shared across instances of this activity; it is replaced from tList when
	 * TIME_TRUE is handled.
	 */
	public static List<NewCoachPB> timeList = new ArrayList<NewCoachPB>();
	public static List<NewCoachPB> stList = new ArrayList<NewCoachPB>();;
	public List<NewCoachPB> tList = new ArrayList<NewCoachPB>();
	/* 显示几天，默认为7天 */
	int showDays = 7;
	/* 当前ViewPager的页 */
	private int currentPage = 0;
	private Context mContext;
	/* ListView列表 */
	private SwipeMenuListView mListView;
	/* List<String>存放车牌 */
	private List<String> data_list = new ArrayList<String>();
	private LinearLayout layout_cph, layout_add, layout_time, layout_plan;
	/* 当前车牌 */
	private String Search_cph;
	/* 当前时间 */
	public String Search_plandate;
	/* 自动排班 、 新增排班按钮 */
	public TextView tv_add, tv_addDay;
	/**
	 * Taken from the launching intent's extras and passed to every schedule request.
	 */
	private String CoachID = "";
	/**
	 * A value of "1" shows the add bar and enables the edit and cancel swipe menu; any other value
	 * makes the screen read-only.
	 */
	private String type = "";
	public List<CoachPaiBanMode> cplist = new ArrayList<CoachPaiBanMode>();
	public TextView tv_nodata = null;
	/**
	 * The yyyy-MM-dd form used for Search_plandate, for the date strip's click targets and for the
	 * date sent in requests.
	 */
	public SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
	public SimpleDateFormat dateFormater_ch = new SimpleDateFormat("yyyy年MM月dd日");
	/**
	 * Rows shown by CoachpaibanAdapter; DATA_TRUE replaces the whole field, so the adapter and the
	 * swipe handler read whichever list is current.
	 */
	public List<NewCoachPB> list = new ArrayList<NewCoachPB>();
	/**
	 * Previous-day entries offered by the copy-day dialog; the worker thread in GetItemData
	 * replaces this field.
	 */
	public List<NewCoachPB> itemList = new ArrayList<NewCoachPB>();
	/**
	 * Static so the edit screen opened with type "update" can read the students of the entry being
	 * edited; it is assigned just before that screen starts.
	 */
	public static List<cs.coach.model.StudentInfo> select_stuList = new ArrayList<cs.coach.model.StudentInfo>();
	public CoachPaiBanService service = new CoachPaiBanService();
	/**
	 * The fields from here down are written on worker threads and read in handleMessage after the
	 * matching message arrives.
	 */
	private String json;
	private String message;
	private String itemJson;
	private String itemMessage;
	private String returnValue;
	private String state;
	private String msgs;
	private Dialog dialog;
	/**
	 * onRestart reloads the list only when this static equals 2.
	 */
	public static int PB_New_RefreshData = 0;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		// The launching intent must carry extras holding titleText, coachId and type; getExtras
		// returns null when none are attached.
		String titleText = bundle.getString("titleText");
		
        setContentView(R.layout.coachpaiban_new,titleText);
		viewPager = (ViewPager) this.findViewById(R.id.vp_class);
		tv_title = (TextView) this.findViewById(R.id.tv_title);
		tv_add = (TextView) this.findViewById(R.id.tv_add);
		tv_addDay = (TextView) this.findViewById(R.id.tv_addDay);
		tv_add.setOnClickListener(this);
		tv_addDay.setOnClickListener(this);
		// mContext and tv_title must be set before InitViewInfro runs, because it inflates with
		// mContext and writes today's date into tv_title.
		mContext = CoachpaibanNew.this;
		vList = new ArrayList<View>();
		CoachID = bundle.getString("coachId");
		type = bundle.getString("type");

		// Page 0 is last week, 1 is this week and 2 is next week; each call also resets tv_title
		// and Search_plandate to today.
		vList.add(InitViewInfro(0));
		vList.add(InitViewInfro(1));
		vList.add(InitViewInfro(2));
		// Clears any student selection left over from an earlier visit before entries can be added
		// or edited.
		PBSelectStu.select_stuIds = "";
		PBSelectStu.select_stuNames = "";
		contentAdapter = new ContentAdapter(vList);
		viewPager.setAdapter(contentAdapter);
		// With only three pages, a limit of seven keeps every week page attached, so dayClick can
		// recolour all of them.
		viewPager.setOffscreenPageLimit(showDays);// 预加载页数
		viewPager.setOnPageChangeListener(pageListener);
		// Opens on the current week's page.
		viewPager.setCurrentItem(1);
		layout_cph = (LinearLayout) this.findViewById(R.id.linear_cph);
		layout_add = (LinearLayout) this.findViewById(R.id.layout_add);
		layout_time = (LinearLayout) this.findViewById(R.id.layout_time);
		layout_plan = (LinearLayout) this.findViewById(R.id.layout_plan);
		tv_nodata = (TextView) this.findViewById(R.id.tv_nodata);
		// The add bar is visible only in editable mode.
		if ("1".equals(type)) {
			layout_add.setVisibility(View.VISIBLE);
		} else {
			layout_add.setVisibility(View.GONE);
		}
		mListView = (SwipeMenuListView) this.findViewById(R.id.sw_paib_listView_new);
		mListView.setFooterDividersEnabled(false);
		coachpaibanAdapter = new CoachpaibanAdapter();
		mListView.setAdapter(coachpaibanAdapter);

		// 创建滑动菜单（修改、删除）
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			// Builds two 70dp actions for each row: menu index 0 is edit and index 1 is cancel,
			// which onMenuItemClick switches on.
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
				openItem.setBackground(R.color.colorAccnet);
				openItem.setWidth(dp2px(70));// dp.
				openItem.setTitle("修改");
				openItem.setTitleSize(18);
				openItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(openItem);
				SwipeMenuItem delItem = new SwipeMenuItem(getApplicationContext());
				delItem.setBackground(R.color.veryred);
				delItem.setWidth(dp2px(70));// dp.
				delItem.setTitle("删除");
				delItem.setTitleSize(18);
				delItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(delItem);
			}
		};
		// Without a menu creator no swipe actions appear, so read-only users cannot reach the edit
		// or cancel paths below.
		if ("1".equals(type)) {
			mListView.setMenuCreator(creator);
		}
		mListView.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// position indexes the current list field, which is the same list the adapter is
				// showing.
				final NewCoachPB item = list.get(position);
				switch (index) {
				case 0:
					// A timeFlag of "1" marks an entry whose time has passed; such entries cannot
					// be edited or cancelled.
					if ("1".equals(item.getTimeFlag())) {
						Toast("时间已过，不能进行编辑");
					} else {
						// 修改
						select_stuList = item.getStuList();
						// Joins student names with commas, then drops the trailing comma; for
						// example A and B give "A,B," and then "A,B". An empty list leaves "".
						String stuName = "";
						for (int j = 0; j < select_stuList.size(); j++) {
							stuName += select_stuList.get(j).getStuName() + ",";
						}
						if (stuName.length() > 1) {
							stuName = stuName.substring(0, stuName.length() - 1);
						}
						Intent i = new Intent(CoachpaibanNew.this, PBcoachAddNew.class);
						Bundle b = new Bundle();
						
						// 获取车型
						String carType = "";
						// Looks up the car type of the selected plate in cplist; it stays "" when
						// no plate matches.
						for (int m = 0; m < cplist.size(); m++) {
							if (Search_cph.equals(cplist.get(m).getCarNo())) {
								carType = cplist.get(m).getCarType();
								break;
							}
						}
						// Mode "update" plus every field of the entry, so the edit screen can
						// prefill and update the same planId.
						b.putString("type", "update");
						b.putString("plandata", Search_plandate);
						b.putString("cno", Search_cph);
						b.putString("subject", item.getSubject());
						b.putString("project", item.getProject());
						b.putString("orderNumber", item.getOrderNumber());
						b.putString("stuNumber", item.getStuNumber());
						b.putString("stuName", stuName);
						b.putString("timeName", item.getTimeName());
						b.putString("planId", item.getPlanId());
						b.putString("startTime", item.getStartTime());
						b.putString("endTime", item.getEndTime());
						b.putString("carType", carType);
						b.putString("allNumber", item.getAllNumber());
						b.putString("className", item.getClassName());
						b.putString("delState", item.getDelState());
						b.putString("remark",item.getRemark());
						i.putExtras(b);
						startActivity(i);
					}
					break;
				case 1:
					if ("1".equals(item.getTimeFlag())) {
						Toast("时间已过，不能取消排班");
					} else {
						// Only entries with zero booked students may be cancelled; cancelling asks
						// the group leader through the server rather than deleting at once.
						if (Integer.parseInt(item.getStuNumber()) > 0) {
							Toast("该排班有学员预约，不能取消");
						} else {
							ShowDialog("提示", "确定是否向组长发起取消流程？", "是", "否", new OnClickListener() {
								@Override
								public void onClick(View v) {
									CloseDialog();
									new Thread() {
										public void run() {
											try {
												NewCoachPBService ms = new NewCoachPBService();
												// Only the response's state and msg are kept;
												// DELETE_TRUE means a reply arrived, and the handler
												// treats only state "1" as success.
												String obj = ms.new_pb_delete(item.getPlanId(), CoachID, "1");
												if (obj != null) {
													JSONObject json = new JSONObject(obj);
													state = json.getString("state");
													msgs = json.getString("msg");
													handler.sendEmptyMessage(DELETE_TRUE);
												} else {
													handler.sendEmptyMessage(DELETE_FALSE);
												}
											} catch (Exception e) {
												handler.sendEmptyMessage(DELETE_FALSE);
											}
										};
									}.start();
								}
							}, new OnClickListener() {
								@Override
								public void onClick(View v) {
									CloseDialog();
								}
							});
						}
					}
					break;
				default:
					break;
				}
			}
		});

		// Starts the plate request; the first list load happens only after the plates arrive, in
		// InitCPH.
		InitPianQuAndKM();

		// 首次使用时显示引导
		String useCount = SharedPrefsUtil.getValue(context, "useApp", "");
		// An empty stored value means the guide has never been shown; showGuideView writes a value
		// so the guide is not shown again.
		if ("".equals(useCount)) {
			showGuideView();
		}
	}

	/**
	 * Converts dp to whole pixels using the screen density; for example 70dp at density 2.0 gives
	 * 140px, with any fraction truncated by the cast.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	private void showGuideView() {
		// Adds five hints in numbered order over the date strip, today's cell, the plate bar, the
		// list and the add bar; the last two arguments of each hint are offsets.
		GuideView.Builder builder = new GuideView.Builder(this, "1.0", true);
		// 什么地方加导航提示
		builder.addHintView(layout_time, "1.这是日历控件，可以选择日期", Direction.BOTTOM, MyShape.RECTANGULAR,
				0, -120);
		builder.addHintView(tv_today, "2.这是当前选中的日期", Direction.BOTTOM, MyShape.RECTANGULAR, 0, 0);
		builder.addHintView(layout_cph, "3.若您有多辆教学车，可以根据车牌进行选择", Direction.BOTTOM,
				MyShape.RECTANGULAR, 0, -150);
		builder.addHintView(layout_plan, "4.这里可以查看您的排班数据", Direction.TOP, MyShape.RECTANGULAR,
				0, 100);
		builder.addHintView(layout_add, "5.点击\"+新增排班\"按钮，可以添加排班约车数据", Direction.TOP,
				MyShape.RECTANGULAR, 0, 130);
		// 设置提示文字大小
		builder.setTextSize(20);
		// 显示引导图层
		builder.show();
		// Stored right after the guide is shown, so the next onCreate skips it.
		SharedPrefsUtil.putValue(mContext, "useApp", "first");
	}

	/**
	 * Loads the coach's car plates; data_list gets the plate strings and cplist the full records,
	 * which the plate bar and car-type lookups use.
	 */
	private void InitPianQuAndKM() {
		if (!goodNet()) {
			Toast("请检查网络");
		} else {
			// Only data_list is cleared here; cplist keeps whatever it already holds.
			data_list.clear();
			new Thread() {
				public void run() {
					try {
						// The service returns an array whose second element is the plate list; a
						// null result means no car is assigned.
						Object[] obj = new CoachPaiBanService().Get_CoachPBCarNo(CoachID);
						if (obj != null) {
							List<CoachPaiBanMode> list = (List<CoachPaiBanMode>) obj[1];
							for (CoachPaiBanMode pb : list) {
								data_list.add(pb.getCarNo());
								cplist.add(pb);
							}
							// An empty list still sends GETDATA_CPH, and the handler then builds
							// no plate bar and loads nothing.
							handler.sendEmptyMessage(GETDATA_CPH);
						} else {
							// 您还没有分配车辆，请联系教务!
							handler.sendEmptyMessage(GETDATA_CPHF);
						}
					} catch (Exception e) {
						handler.sendEmptyMessage(GETDATA_FALSE);
					}
				};
			}.start();
		}

	}

	private void GetData() {
		// Clears the list and refreshes the adapter before the request, so the previous day's or
		// plate's rows do not stay visible while loading.
		tv_nodata.setVisibility(View.GONE);
		ShowWaitOpen();
		list.clear();
		coachpaibanAdapter.notifyDataSetChanged();
		new Thread() {
			public void run() {
				try {
					NewCoachPBService ms = new NewCoachPBService();
					// Sends the coach, the selected date and plate; both must be set, which
					// InitCPH and dayClick ensure.
					String obj = ms.new_pb_show(CoachID, Search_plandate, Search_cph, "1");
					if (obj != null) {
						json = obj;
						JSONObject j = new JSONObject(json);
						String state = j.getString("state");
						// State "2" means the server returned a message instead of rows; that
						// message is shown in tv_nodata.
						if ("2".equals(state)) {
							message = j.getString("msg");
							handler.sendEmptyMessage(DATA_FALSE);
						} else {
							// The parsed list is handed to the handler, which assigns the list
							// field when DATA_TRUE arrives and then calls notifyDataSetChanged.
							List<NewCoachPB> result = ms.new_pb_showJsonToObject(json);
							handler.obtainMessage(DATA_TRUE, result).sendToTarget();
						}

					} else {
						handler.sendEmptyMessage(DATA_FALSE);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(DATA_FALSE);
				}
			};
		}.start();
	}

	private void GetItemData() {
		ShowWaitOpen();
		itemList.clear();
		new Thread() {
			public void run() {
				try {
					NewCoachPBService ms = new NewCoachPBService();
					// Asks for the coach's entries on the day before Search_plandate for the
					// selected plate.
					String obj = ms.new_pb_PreDay(Search_plandate, CoachID, Search_cph, "1");
					if (obj != null) {
						itemJson = obj;
						JSONObject j = new JSONObject(itemJson);
						String state = j.getString("state");
						// Any state other than "1" counts as failure; the handler shows a fixed
						// toast rather than itemMessage.
						if (!("1".equals(state))) {
							itemMessage = j.getString("msg");
							handler.sendEmptyMessage(ITEMDATA_FALSE);
						} else {
							// The parsed entries replace itemList, and ITEMDATA_TRUE then shows
							// them in the copy-day dialog.
							itemList = ms.PreDayJsonToObject(itemJson);
							handler.sendEmptyMessage(ITEMDATA_TRUE);
						}

					} else {
						itemMessage = "获取教练昨天排班数据失败";
						handler.sendEmptyMessage(ITEMDATA_FALSE);
					}
				} catch (Exception e) {
					itemMessage = "获取教练昨天排班数据失败";
					handler.sendEmptyMessage(ITEMDATA_FALSE);
				}
			};
		}.start();
	}

	/**
	 * Asks the server to fill Search_plandate for the selected plate from the previous day's
	 * entries; it is started from the copy-day dialog's confirm button.
	 */
	private void addData() {
		ShowWaitOpen();
		new Thread() {
			public void run() {
				try {
					NewCoachPBService ms = new NewCoachPBService();
					// The reply's state and msg go into shared fields; ADD_TRUE only means a reply
					// arrived, and the handler reloads only when state is "1".
					String obj = ms.new_pb_addDay(Search_plandate, CoachID, Search_cph, "1");
					if (obj != null) {
						JSONObject j = new JSONObject(obj);
						state = j.getString("state");
						msgs = j.getString("msg");
						handler.sendEmptyMessage(ADD_TRUE);
					} else {
						handler.sendEmptyMessage(ADD_FALSE);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(ADD_FALSE);
				}
			};
		}.start();
	}

	/**
	 * Cancels one student's booking on one entry, or starts the cancel process, depending on what
	 * the server does for that booking.
	 */
	private void deleteStu(final String planId, final String stuId) {
		ShowWaitOpen();
		new Thread() {
			public void run() {
				try {
					NewCoachPBService ms = new NewCoachPBService();
					// The reply is handled like a delete: state "1" reloads the list with a toast,
					// any other state shows msg in a dialog.
					String obj = ms.new_stuOrder_delete(planId, stuId, "1");
					if (obj != null) {
						JSONObject j = new JSONObject(obj);
						state = j.getString("state");
						msgs = j.getString("msg");
						handler.sendEmptyMessage(DELSTU_TRUE);
					} else {
						handler.sendEmptyMessage(DELSTU_FALSE);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(DELSTU_FALSE);
				}
			};
		}.start();
	}

	/**
	 * Adapter over the list field; each row shows time, subject, booking count and a grid of
	 * student chips four per line.
	 */
	class CoachpaibanAdapter extends BaseAdapter {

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

		/**
		 * Reuses rows through ViewHolder; everything that varies, including the student chips, is
		 * set again on every call because recycled rows carry the previous entry's content.
		 */
		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 1.获取ViewHolder
			ViewHolder holder = null;
			// 2.判断是否有缓冲
			if (convertView == null) {
				// The ViewHolder constructor tags the view, so a recycled convertView always has
				// its holder.
				convertView = View.inflate(getApplicationContext(), R.layout.coachpaiban_new_item, null);
				holder = new ViewHolder(convertView);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// 3.获取要显示的数据
			final NewCoachPB ac = list.get(position);
			// Booking count shows as booked/capacity, for example 3/4.
			holder.tv_sub.setText(ac.getSubject() + "(" + ac.getProject() + ")");
			holder.tv_startTime.setText(ac.getStartTime() + "-");
			holder.tv_endTime.setText(ac.getEndTime());
			holder.tv_stuNum.setText(ac.getStuNumber() + "/" + ac.getOrderNumber() + "人");
			holder.tv_className.setText(ac.getClassName());
			List<cs.coach.model.StudentInfo> stulist = ac.getStuList();
			// The open/close switch is hidden for every row.
			holder.switch_pb.setVisibility(View.GONE);
			// Exam-escort, rest, leave and substitute-escort entries have no bookings, so their
			// count and class name are hidden.
			if (!"考场送考".equals(ac.getSubject()) && !"休息".equals(ac.getSubject())
					&& !"请假".equals(ac.getSubject())
					&& !"代送考".equals(ac.getSubject())) {
				holder.tv_stuNum.setVisibility(View.VISIBLE);
				holder.tv_className.setVisibility(View.VISIBLE);
			} else {
				holder.tv_stuNum.setVisibility(View.GONE);
				holder.tv_className.setVisibility(View.GONE);
			}
			// Rest and leave entries show their current state in brackets instead of a project.
			if ("请假".equals(ac.getSubject()) || "休息".equals(ac.getSubject())) {
				holder.tv_sub.setText(ac.getSubject() + "(" + ac.getCurrentState() + ")");
			} else {
				holder.tv_sub.setText(ac.getSubject() + "(" + ac.getProject() + ")");
			}
			// Toggling reverts the switch if the entry's end time has passed; otherwise it asks
			// for confirmation, sends state "0" to open or "1" to close, and reverts the switch on
			// cancel.
			holder.switch_pb.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The end time is passed as the time to test, so an entry counts as past only
					// after it ends.
					boolean flag = checkTime(Search_plandate, ac.getEndTime(), ac.getEndTime(), "");
					Switch sw = (Switch) v;
					if (!flag) {
						Toast("时间已过，不能进行开启或者关闭");
						if (!sw.isChecked()) {
							sw.setChecked(true);
						} else {
							sw.setChecked(false);
						}
					} else {
						String title = "";
						final String state;
						if (sw.isChecked()) {
							state = "0";
							title = "打开";
						} else {
							state = "1";
							title = "关闭";
						}
						ShowDialog("提示", "确定要" + title + "吗？\n \n注：关闭后所有学员将看不到该排班记录，已预约的学员只能看到预约订单记录", "确定",
								"取消", new OnClickListener() {
									@Override
									public void onClick(View v) {
										CloseDialog();
										ConOpen(ac.getPlanId(), state);
									}
								}, new OnClickListener() {
									@Override
									public void onClick(View v) {
										CloseDialog();
										if (!sw.isChecked()) {
											sw.setChecked(true);
										} else {
											sw.setChecked(false);
										}
									}
								});
					}
				}
			});
			// With no students, the text shows that a cancel process has started (delState "1"), a
			// rest or leave remark, or a plain no-bookings note.
			if (stulist.size() == 0) {
				holder.tv_no_student.setVisibility(View.VISIBLE);
				holder.layout_add_stu.removeAllViews();
				holder.layout_add_stu.setVisibility(View.GONE);
				String delState = ac.getDelState();
				if ("1".equals(delState)) {
					holder.tv_no_student.setText("已发起取消流程");
					holder.tv_no_student.setTextColor(getResources().getColor(R.color.chocolate));
				} else {
					if ("请假".equals(ac.getSubject()) || "休息".equals(ac.getSubject())) {
						holder.tv_no_student.setText("备注:"+ac.getRemark());
					} else {
						holder.tv_no_student.setText("暂无预约学员");

					}
					holder.tv_no_student.setTextColor(getResources().getColor(R.color.darkgrey));
				}
			} else {
				// A recycled row still holds the previous entry's chips, so they are removed
				// before new ones are added.
				holder.layout_add_stu.removeAllViews();
				holder.tv_no_student.setVisibility(View.GONE);
				holder.layout_add_stu.setVisibility(View.VISIBLE);
				final List<cs.coach.model.StudentInfo> stuInfo = stulist;
				int count;
				// Rows of chips needed: the ceiling of size divided by 4; for example 9 students
				// give 2 full rows plus 1, so 3 rows.
				if (stulist.size() % 4 == 0) {
					count = stulist.size() / 4;
				} else {
					count = stulist.size() / 4 + 1;
				}
				for (int n = 0; n < count; n++) {
					LinearLayout linearLayout = new LinearLayout(getApplicationContext());
					LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					linearLayout.setLayoutParams(layoutParams);
					int count2;
					// End index for row n: (n+1)*4 when at least four students remain, otherwise
					// the list size; with 9 students, row 2 gets 9-8=1 chip, index 8.
					if (stulist.size() - n * 4 >= 4) {
						count2 = (n + 1) * 4;
					} else {
						count2 = stulist.size();
					}
					for (int i = n * 4; i < count2; i++) {
						LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						layoutParams2.setMargins(5, 0, 5, 5);
						LayoutInflater in = LayoutInflater.from(getApplicationContext());
						View v = in.inflate(R.layout.pb_util_stulist, null);
						v.setLayoutParams(layoutParams2);
						linearLayout.addView(v);
						LinearLayout layout_stu = (LinearLayout) v.findViewById(R.id.layout_stu);

						// 取消状态
						String delStateItem = stuInfo.get(i).getDelState();
						// A delState of "1" means a cancel process is pending for that student,
						// shown with a grey background.
						if ("1".equals(delStateItem)) {
							layout_stu.setBackgroundColor(getResources().getColor(R.color.DADADA));
						} else {
							layout_stu.setBackgroundResource(R.drawable.layout_background_green);
						}
						TextView tv = (TextView) v.findViewById(R.id.tv_selectStuName);
						tv.setText(stuInfo.get(i).getStuName());
						TextView tv_orderCount = (TextView) v.findViewById(R.id.tv_orderCount);
						tv_orderCount.setText(stuInfo.get(i).getOrderCount());
						ImageView img_SelectStuPic = (ImageView) v.findViewById(R.id.img_SelectStuPic);
						// Students whose sex is "男" get a different picture; other students keep
						// the layout's default.
						if (stuInfo.get(i).getSex().equals("男")) {
							img_SelectStuPic.setBackgroundResource(R.drawable.he);
						}
						// The values are copied into finals so each chip's click opens the dialog
						// for its own student and entry.
						final String mobile = stuInfo.get(i).getMobile();
						final String orderFlag = stuInfo.get(i).getOrderFlag();
						final String stuId = stuInfo.get(i).getStuID();
						final String planId = ac.getPlanId();
						final String stuName = stuInfo.get(i).getStuName();
						img_SelectStuPic.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								selctFun(mobile, orderFlag, planId, stuId, stuName);

							}
						});
					}
					holder.layout_add_stu.addView(linearLayout);
				}
			}
			return convertView;
		}

		/**
		 * Caches a row's child views; it is stored as the view's tag so getView can reuse it.
		 */
		class ViewHolder {
			TextView tv_sub;
			TextView tv_carno;
			TextView tv_startTime;
			LinearLayout linear_stu;
			TextView tv_stuNum;
			Switch switch_pb;
			TextView tv_endTime;
			NoScrollGridView gv;
			TextView tv_no_student;
			LinearLayout layout_add_stu;
			TextView tv_className;
			LinearLayout layout_all;

			/**
			 * Tagging the view here is what lets the recycled-view branch of getView cast getTag
			 * back to a holder.
			 */
			public ViewHolder(View view) {
				tv_sub = (TextView) view.findViewById(R.id.tv_sub);
				tv_startTime = (TextView) view.findViewById(R.id.tv_startTime);
				linear_stu = (LinearLayout) view.findViewById(R.id.linear_stu);
				tv_stuNum = (TextView) view.findViewById(R.id.tv_stuNum);
				switch_pb = (Switch) view.findViewById(R.id.switch_pb);
				tv_endTime = (TextView) view.findViewById(R.id.tv_endTime);
				gv = (NoScrollGridView) view.findViewById(R.id.gd_menu);
				tv_no_student = (TextView) view.findViewById(R.id.tv_no_student);
				layout_add_stu = (LinearLayout) view.findViewById(R.id.layout_add_stu);
				tv_className = (TextView) view.findViewById(R.id.tv_className);
				layout_all = (LinearLayout) view.findViewById(R.id.layout_all);
				view.setTag(this);
			}
		}
	}

	/**
	 * Created as a field, so it is bound to the main thread's Looper; all UI changes from the
	 * worker threads happen here.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case DATA_TRUE:
				// Takes the worker's parsed list as the new data; the adapter refresh at the end
				// of this method redraws it.
				list = (List<NewCoachPB>) msg.obj;
				ShowWaitClose();
				if (list.size() > 0) {
					tv_nodata.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
				} else {
					tv_nodata.setText("没有排班数据");
					tv_nodata.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
				}
				break;
			case DATA_FALSE:
				ShowWaitClose();
				tv_nodata.setText(message);
				tv_nodata.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				break;
			case TIME_TRUE:
				// Adopts tList as the shared time list, then reloads the entries.
				timeList = tList;
				GetData();
				break;
			case OPEN_TRUE:
				ShowWaitClose();
				// The raw response is compared with "1"; only that value counts as success and
				// triggers a reload.
				if ("1".equals(returnValue)) {
					Toast("修改成功");
					GetData();
				} else {
					Toast("修改失败");
				}
				break;
			case OPEN_FALSE:
				ShowWaitClose();
				break;
			case DELETE_TRUE:
				ShowWaitClose();
				// State "1" means the cancel request was accepted: reload and toast the message;
				// otherwise the server message is shown in a dialog.
				if ("1".equals(state)) {
					GetData();
					Toast(msgs);
				} else {
					ShowDialog(msgs);
				}
				break;
			case DELETE_FALSE:
				ShowWaitClose();
				Toast("删除失败");
				break;
			case ADD_TRUE:
				ShowWaitClose();
				// dialog here is the copy-day dialog from showPrePB, since addData is started only
				// from that dialog.
				dialog.dismiss();
				Toast(msgs);
				if ("1".equals(state)) {
					GetData();
				}
				break;
			case ADD_FALSE:
				ShowWaitClose();
				dialog.dismiss();
				Toast("一键排班失败");
				break;
			case DELSTU_TRUE:
				ShowWaitClose();
				if ("1".equals(state)) {
					GetData();
					Toast(msgs);
				} else {
					ShowDialog(msgs);
				}
				break;
			case DELSTU_FALSE:
				ShowWaitClose();
				Toast("取消学员失败");
				break;
			case GETDATA_CPH:
				// Builds the plate bar only when at least one plate was returned; InitCPH divides
				// the width by the plate count.
				if (cplist.size() > 0) {
					InitCPH();
				}
				break;
			// 获取排班教练车牌失败
			case GETDATA_CPHF:
				ShowDialog("您还没有分配车辆，请联系教务!");
				break;
			case GETDATA_TRUE:
				break;
			case GETDATA_FALSE:
				// A failed plate request only reveals tv_nodata, whatever text it already holds.
				tv_nodata.setVisibility(View.VISIBLE);
				break;
			case ITEMDATA_TRUE:
				ShowWaitClose();
				showPrePB();
				break;
			case ITEMDATA_FALSE:
				ShowWaitClose();
				Toast("没有获取教练昨日排班计划");
				break;

			default:
				break;
			}
			// Every message, handled or not, ends with an adapter refresh and closing the wait
			// indicator, even codes that never opened one.
			coachpaibanAdapter.notifyDataSetChanged();
			ShowWaitClose();
			super.handleMessage(msg);
		}
	};

	@Override
	public void onClick(View v) {
		// Dispatches clicks on the two add buttons and the plate area registered with this
		// listener.
		switch (v.getId()) {
		case R.id.layout_paiban_cphm:
			GetData();
			break;
		case R.id.tv_addDay:
			GetItemData();

			break;
		case R.id.tv_add:
			// checkPlanDate returns 1 only for dates before today; today and later dates open the
			// add screen.
			int insert = checkPlanDate(Search_plandate);
			if (insert == 1) {
				Toast("时间已过，不能新增排班");
			} else {
				// 获取车型
				String carType = "";
				// Same car-type lookup as the edit path; the add screen gets "" when the plate is
				// not in cplist.
				for (int m = 0; m < cplist.size(); m++) {
					if (Search_cph.equals(cplist.get(m).getCarNo())) {
						carType = cplist.get(m).getCarType();
						break;
					}
				}
				Intent i = new Intent(this, PBcoachAddNew.class);
				Bundle b = new Bundle();
				b.putString("type", "add");
				b.putString("plandata", Search_plandate);
				b.putString("cno", Search_cph);
				b.putString("carType", carType);
				i.putExtras(b);
				startActivity(i);
			}
			break;
		default:
			break;
		}
	}

	private void InitCPH() {
		// Splits the screen width evenly among the plates; for example 1080px with 3 plates gives
		// 360px each.
		WindowManager wm1 = getWindowManager();
		int width1 = wm1.getDefaultDisplay().getWidth();
		int height = wm1.getDefaultDisplay().getHeight();
		int width = width1 / cplist.size();
		for (int i = 0; i < cplist.size(); i++) {
			TextView tv = new TextView(mContext);
			String cno = cplist.get(i).getCarNo();
			tv.setText(cno);
			tv.setTextSize(16.0f);
			tv.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
			tvParams.width = width;
			tv.setBackgroundResource(R.drawable.layout_background_grey);
			// A tap selects that plate, colours it red and every other plate normal, then reloads
			// the list for the new plate.
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Search_cph = ((TextView) v).getText().toString();
					for (int i = 0; i < cplist.size(); i++) {
						// Child i is assumed to be plate i, which holds while layout_cph contains
						// only the TextViews added by this loop, in cplist order.
						TextView tv = (TextView) layout_cph.getChildAt(i);
						if (tv.getText().toString().equals(Search_cph)) {
							tv.setTextColor(getResources().getColor(R.color.veryred));
						} else {
							tv.setTextColor(getResources().getColor(R.color.commo_text_color));
						}
					}
					GetData();

				}
			});
			// The first plate starts out selected, so Search_cph is set before the GetData call
			// below.
			if (i == 0) {
				Search_cph = cno;
				tv.setTextColor(getResources().getColor(R.color.veryred));
			} else {
				tv.setTextColor(getResources().getColor(R.color.commo_text_color));
			}
			layout_cph.addView(tv, tvParams);
		}
		// First load of entries, for today and the first plate.
		GetData();
	}

	/*
	 * 初始化View页面
	 */
	public View InitViewInfro(int pageIndex) {

		// Inflates one week strip of seven day cells, starting from the Sunday of this week
		// shifted by the page offset.
		int[] tvs = new int[] { R.id.tv_w1, R.id.tv_w2, R.id.tv_w3, R.id.tv_w4, R.id.tv_w5, R.id.tv_w6,
				R.id.tv_w7 };
		View view = LayoutInflater.from(mContext).inflate(R.layout.coachpaiban_new_date_item, null);
		// 默认显示
		Calendar cal = Calendar.getInstance();
		// Today's day of month, used below to highlight the matching cell.
		String today = cal.get(cal.DAY_OF_MONTH) + "";
		// 设置默认显示的时间
		tv_title.setText(dateFormater.format(cal.getTime()));
		// Side effect: every call resets the selected date to today.
		Search_plandate = dateFormater.format(cal.getTime());
		// 移到本周的星期日
		cal.set(cal.DAY_OF_WEEK, cal.SUNDAY);
		// The set DAY_OF_WEEK above resolves within the current calendar week, whose first day
		// depends on the default locale's week settings.
		Date d = cal.getTime();
		List<String> strList = new ArrayList<String>();
		// Shifts the start back or forward by 7 days for the previous and next week pages.
		switch (pageIndex) {
		case 0:
			cal.add(cal.DATE, -7);
			break;
		case 1:
			cal.add(cal.DATE, 0);
			break;
		case 2:
			cal.add(cal.DATE, 7);
			break;
		default:
			break;
		}

		// Calendar.add rolls months over, so a week crossing a month end shows labels that wrap
		// back to 1.
		for (int i = 0; i < 7; i++) {
			strList.add(dateFormater.format(cal.getTime()) + "");// 完整日期
			String text = cal.get(cal.DAY_OF_MONTH) + "";// 显示字
			String dayOfWeek = dateFormater.format(cal.getTime()) + "";
			TextView tv = (TextView) view.findViewById(tvs[i]);
			tv.setText(text);
			tv.setOnClickListener(new dayClick(i, pageIndex, dayOfWeek));
			// Only the day of month is compared, so a cell with the same number is highlighted no
			// matter which month it falls in.
			if (text.equals(today)) {
				tv_today = tv;
				tv.setBackgroundResource(R.drawable.imagehui_red);
				tv.setTextColor(getResources().getColor(R.color.white));
			} else {
				tv.setBackgroundResource(R.drawable.imagehui_none);
				tv.setTextColor(getResources().getColor(R.color.commo_text_color));
			}
			cal.add(cal.DATE, 1);
		}

		return view;
	}

	/**
	 * Clears the student selection left by the add or edit screen and reloads only when the static
	 * refresh flag equals 2.
	 */
	protected void onRestart() {
		PBSelectStu.select_stuIds = "";
		PBSelectStu.select_stuNames = "";
		if (PB_New_RefreshData == 2) {
			GetData();
		}
		super.onRestart();
	}

	/**
	 * Pages are the three prebuilt views in vList; they are added and removed but never recreated.
	 */
	public class ContentAdapter extends PagerAdapter {
		List<View> viewLists;

		public ContentAdapter(List<View> lists) {
			viewLists = lists;
		}

		@Override
		public int getCount() {
			return viewLists.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * Detaches the page's view; it stays in vList, so instantiateItem can add it again later.
		 */
		@Override
		public void destroyItem(View view, int position, Object object) {
			((ViewPager) view).removeView(viewLists.get(position));
		}

		/**
		 * Returns the view itself as the page key, which isViewFromObject checks by identity.
		 */
		@Override
		public Object instantiateItem(View view, int position) {
			((ViewPager) view).addView(viewLists.get(position), 0);
			View view1 = viewLists.get(position);
			return viewLists.get(position);
		}
	}

	/**
	 * Click handler for one day cell; it carries the cell's index, its page and its full
	 * yyyy-MM-dd date.
	 */
	public class dayClick implements OnClickListener {
		public int index;
		public int pageIndex;
		public String Text;

		public dayClick(int index, int pageIndex, String text) {
			this.index = index;
			this.pageIndex = pageIndex;
			Text = text;
		}

		@Override
		public void onClick(View v) {
			TextView tv = (TextView) v;
			tv.setBackgroundResource(R.drawable.imagehui_red);
			tv.setTextColor(getResources().getColor(R.color.white));
			// Highlights the tapped index on its own page; other pages get index 8, which matches
			// no cell in 0..6, so they are cleared.
			for (int i = 0; i < vList.size(); i++) {
				View view = vList.get(i);
				if (pageIndex == i) {
					SetTextColor(view, index);
				} else {
					SetTextColor(view, 8);
				}
			}
			tv_title.setText(Text);
			// The tapped date becomes the date used by all later requests and by the add buttons.
			Search_plandate = Text;
			// Past dates disable both add buttons and grey them out; otherwise both are enabled.
			int flag = checkPlanDate(Search_plandate);
			if (flag == 1) {
				tv_add.setEnabled(false);
				tv_addDay.setEnabled(false);
				tv_add.setTextColor(getResources().getColor(R.color.darkgrey));
				tv_addDay.setTextColor(getResources().getColor(R.color.darkgrey));
				// If plates are loaded, reload the entries for the new date; otherwise retry
				// loading plates, which loads the entries once they arrive.
				if (data_list.size() > 0) {
					GetData();
				} else {
					InitPianQuAndKM();
				}
			} else if (flag == 2) {
				tv_add.setEnabled(false);
				tv_addDay.setEnabled(false);
				tv_add.setTextColor(getResources().getColor(R.color.darkgrey));
				tv_addDay.setTextColor(getResources().getColor(R.color.darkgrey));
				tv_nodata.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				if (data_list.size() > 0) {
					GetData();
				} else {
					InitPianQuAndKM();
				}
			} else {
				tv_add.setEnabled(true);
				tv_addDay.setEnabled(true);
				tv_add.setTextColor(getResources().getColor(R.color.veryred));
				tv_addDay.setTextColor(getResources().getColor(R.color.commo_text_color));
				if (data_list.size() > 0) {
					GetData();
				} else {
					InitPianQuAndKM();
				}
			}
		}

		/**
		 * Marks cell position as selected and resets the rest; any position outside 0..6 clears
		 * all seven.
		 */
		public void SetTextColor(View view, int position) {
			int[] tvs = new int[] { R.id.tv_w1, R.id.tv_w2, R.id.tv_w3, R.id.tv_w4, R.id.tv_w5,
					R.id.tv_w6, R.id.tv_w7 };
			for (int i = 0; i < 7; i++) {
				TextView tv1 = (TextView) view.findViewById(tvs[i]);
				if (i == position) {
					tv1.setTextColor(getResources().getColor(R.color.white));
					tv1.setBackgroundResource(R.drawable.imagehui_red);
				} else {
					tv1.setTextColor(getResources().getColor(R.color.commo_text_color));
					tv1.setBackgroundResource(R.drawable.imagehui_none);
				}
			}
		}
	}

	/**
	 * ViewPager选项卡的监听事件
	 */
	private OnPageChangeListener pageListener = new OnPageChangeListener() {
		// Only records the current page; switching pages does not change the selected date.
		@Override
		public void onPageSelected(int position) {
			currentPage = position;
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

	};

	/*
	 * 打开或关闭排班
	 */
	public void ConOpen(final String planId, final String currentState) {
		// Opens ("0") or closes ("1") one entry; the raw response is kept in returnValue for the
		// handler.
		ShowWaitOpen();
		new Thread() {
			public void run() {
				try {
					NewCoachPBService ms = new NewCoachPBService();
					// A null response sends OPEN_FALSE, which only closes the wait indicator.
					String obj = ms.control_pb_open(planId, currentState);
					if (obj != null) {
						returnValue = obj;
						handler.sendEmptyMessage(OPEN_TRUE);
					} else {
						handler.sendEmptyMessage(OPEN_FALSE);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(OPEN_FALSE);
				}
			}
		}.start();
	}

	/**
	 * 添加已选学员视图并滚动到底部
	 */
	private void AddSelectStu(LinearLayout layout_time, final HorizontalScrollView scorllView, StudentInfo info) {
		// Appends a chip for one student to a horizontal row.
		View v = LayoutInflater.from(context).inflate(R.layout.pb_util_stulist, null);
		layout_time.addView(v);
		// Posted so the scroll runs after layout has measured the new chip; scrolling at once
		// would not reach it.
		layout_time.post(new Runnable() {
			@Override
			public void run() {
				scorllView.fullScroll(View.FOCUS_RIGHT);
			}
		});
		TextView tv = (TextView) v.findViewById(R.id.tv_selectStuName);
		tv.setText(info.getStuName());
		if (info.getSex().equals("男")) {
			((ImageView) v.findViewById(R.id.img_SelectStuPic)).setBackgroundResource(R.drawable.he);
		}
	}

	/**
	 * 进行判断时间是否已过 planDate 约车的日期 time HH:mm 小时分钟 _startTime 开始时间 HH:mm
	 */
	private boolean checkTime(String planDate, String time, String _startTime, String project) {
		boolean tempflag = true;
		// Project "考场观摩" is never treated as past.
		final String c = "考场观摩";
		// 进行判断时间是否已过
		if (c.equals(project)) {
			return true;
		}
		// Builds "yyyy-MM-dd HH:mm:00" from the date and time; it returns false once now is after
		// that moment and true otherwise.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String str = planDate + " " + time + ":00"; // 日期
		try {
			Date date = formatter.parse(str);
			long one = date.getTime();
			Date dt = new Date();
			long now = dt.getTime();
			// A string that cannot be parsed leaves the result true, so the action is allowed.
			if (now > one) {
				tempflag = false;
			} else {
				tempflag = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return tempflag;
	}

	/**
	 * DateClick 弹出窗口判断 1为时间过去了 3为时间未过
	 */
	private int checkPlanDate(String planDate) {
		// Compares dates without times; the result is 1 when planDate is before today, and 3 for
		// today, later dates and strings that cannot be parsed.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String str = planDate; // 日期
		try {
			Date date = formatter.parse(str);
			long one = date.getTime();

			// Formatting now and parsing it back gives today's midnight, so any time today
			// compares equal to planDate's midnight.
			Date nowdate = formatter.parse(formatter.format(new Date()));
			long now = nowdate.getTime();
			int day = (int) ((one - now) / 1000 / 60 / 60 / 24);
			// Equal values mean planDate is today, which is not past.
			if (now > one) {
				return 1;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return 3;
	}

	/**
	 * 展示昨日的排班
	 */
	private void showPrePB() {
		// Kept in the dialog field so the ADD_TRUE and ADD_FALSE handlers can dismiss it after
		// addData answers.
		dialog = new Dialog(CoachpaibanNew.this, R.style.Dialog);
		dialog.setContentView(R.layout.show_pb_all_day);
		TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
		TextView tv_query = (TextView) dialog.findViewById(R.id.tv_query);
		ListView listView = (ListView) dialog.findViewById(R.id.listview);
		// Lists the previous day's entries in itemList as a preview.
		MenuAdapter adapter = new MenuAdapter(itemList);
		listView.setAdapter(adapter);
		tv_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Confirm asks the server to copy the previous day; the dialog stays open until the reply
		// arrives.
		tv_query.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				addData();
			}
		});
		dialog.show();
	}

	/**
	 * Opens the dialer with the student's number; ACTION_DIAL only prefills the number and places
	 * no call. A null or blank number does nothing.
	 */
	class Onclics implements android.view.View.OnClickListener {
		private String mobiles;

		public Onclics(String mobile) {
			mobiles = mobile;
		}

		@Override
		public void onClick(View view) {
			String phone_number = mobiles;
			// Trimmed first so a number of only spaces counts as empty.
			if (phone_number != null) {
				phone_number = phone_number.trim();
			}
			if (phone_number == null || phone_number.equals("")) {

			} else {
				// NEW_TASK is set because the dialer is started through context rather than from
				// this activity directly.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone_number));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}
	}

	/**
	 * Per-student dialog: call the student, close, or cancel the booking; it reuses the shared
	 * dialog field.
	 */
	private void selctFun(String mobile, final String orderFlag, final String planId, final String stuId,
			String stuName) {
		dialog = new Dialog(CoachpaibanNew.this, R.style.Dialog);
		dialog.setContentView(R.layout.pb_select_dialog);
		TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
		TextView tv_cancelStu = (TextView) dialog.findViewById(R.id.tv_cancelStu);
		TextView tv_close = (TextView) dialog.findViewById(R.id.tv_close);
		TextView tv_mobile = (TextView) dialog.findViewById(R.id.tv_mobile);
		tv_mobile.setText("拨打电话:" + mobile);
		// An orderFlag of "1" labels the booking passive (被动) and offers a direct student cancel;
		// any other value labels it active and offers a cancel process instead.
		if ("1".equals(orderFlag)) {
			tv_title.setText("功能选择(" + stuName + "-被动)");
		} else {
			tv_title.setText("功能选择(" + stuName + "-主动)");
		}

		if ("1".equals(orderFlag)) {
			tv_cancelStu.setText("取消学员");
		} else {
			tv_cancelStu.setText("发起取消流程");
		}

		Onclics mobilecolick = new Onclics(mobile);
		tv_mobile.setOnClickListener(mobilecolick);
		tv_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Both labels lead to the same deleteStu request after confirmation; only the wording
		// differs.
		tv_cancelStu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String tip = "";
				if ("1".equals(orderFlag)) {
					tip = "您确定要取消学员吗？";
				} else {
					tip = "您确定要发起取消流程吗？";
				}
				ShowDialog("提示", tip, "是", "否", new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Closes the student dialog and the confirmation before the request, so
						// the wait indicator is not hidden behind them.
						dialog.dismiss();
						CloseDialog();
						deleteStu(planId, stuId);
					}
				});
			}
		});
		dialog.show();
	}

	/**
	 * Read-only adapter for the copy-day preview; each row shows the time range, subject and
	 * project, booking count and plate.
	 */
	public class MenuAdapter extends BaseAdapter {
		private List<NewCoachPB> mList = new ArrayList<NewCoachPB>();
		/**
		 * Created from context when the adapter is constructed.
		 */
		private LayoutInflater in = LayoutInflater.from(context);

		public MenuAdapter(List<NewCoachPB> mList) {
			this.mList = mList;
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
		public View getView(int position, View view, ViewGroup parent) {
			MenuViewHolder hol;
			// Holds the row's views in a MenuViewHolder tag, so recycled rows skip the lookups.
			if (view == null) {
				hol = new MenuViewHolder();
				view = in.inflate(R.layout.show_pb_all_item, null);
				hol.tv_time = (TextView) view.findViewById(R.id.tv_time);
				hol.tv_subject = (TextView) view.findViewById(R.id.tv_subject);
				hol.tv_orderNumber = (TextView) view.findViewById(R.id.tv_orderNumber);
				hol.tv_licensePlate = (TextView) view.findViewById(R.id.tv_licensePlate);
				view.setTag(hol);
			} else {
				hol = (MenuViewHolder) view.getTag();
			}
			// Values are shown as returned; a null field shows as the text "null" in the
			// concatenated strings.
			NewCoachPB stu = mList.get(position);
			hol.tv_time.setText(stu.getStartTime() + "-" + stu.getEndTime());
			hol.tv_subject.setText(stu.getSubject() + "(" + stu.getProject() + ")");
			hol.tv_orderNumber.setText("预约人数:" + stu.getOrderNumber());
			hol.tv_licensePlate.setText(stu.getLicensePlate());
			return view;
		}
	}

	/**
	 * View cache for MenuAdapter rows, stored as the row's tag.
	 */
	class MenuViewHolder {
		TextView tv_time;
		TextView tv_subject;
		TextView tv_orderNumber;
		TextView tv_licensePlate;
	}

}
