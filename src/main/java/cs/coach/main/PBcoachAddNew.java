/*
 * Backs the form where a coach adds or edits one schedule entry for a plan date and licence plate.
 * onCreate reads the intent extras, wires the views, then starts worker threads (getTime, getKM).
 * Those threads leave their results in fields and post a message code, and the handler uses them
 * to fill the pickers, drop-down lists and count choices. Choices made in the drop-down popup go
 * to onItemClick, which switches which rows are visible and clears the student selection held in
 * PBSelectStu's static fields. Saving runs addOrder or editOrder on a worker thread, and the
 * handler closes the screen when the reply is "成功".
 */
package cs.coach.main;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;
import sgkc.geniuseoe.spiner.demo.widget.SpinerPopWindow;

import cs.coach.common.PickerView;
import cs.coach.model.BaseMode;
import cs.coach.model.NewCoachPB;
import cs.coach.model.StudentInfo;
import cs.coach.service.NewCoachPBService;
import cs.coach.util.PBSelectStu;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Listens for clicks on the form rows and the save button, and for item choices in the single
 * shared drop-down popup.
 */
public class PBcoachAddNew extends TopBaseActivity implements
		View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {
	private Button btn_save;
	private TextView tv_subject, tv_project, tv_orderNumber, tv_stuName,
			tv_licensePlate, tv_planDate, tv_startTime, tv_endTime, tv_select,
			tv_know, tv_className, tv_remark;
	/**
	 * Holds the raw reply of the last add or edit call; handler cases 5 and 7 compare it to "成功".
	 */
	private String coachId, returnValue;
	private String type;

	/**
	 * Subject, project and class lists are replaced by getKM's worker thread, then read by handler
	 * case 1 and by onClick.
	 */
	private List<String> listSubject = new ArrayList<String>();
	private List<String> listProject = new ArrayList<String>();
	private List<String> listClassName = new ArrayList<String>();
	/**
	 * Handler case 1 fills listProject1 as a copy of the projects without "考场观摩" and listProject2
	 * as a full copy; onItemClick later points listProject at one of them, depending on the
	 * subject.
	 */
	private List<String> listProject1 = new ArrayList<String>();
	private List<String> listProject2 = new ArrayList<String>();
	private List<String> listLicensePlate = new ArrayList<String>();
	/**
	 * Count choices shaped like "3人", from a lower bound up to allNumber; initTwo, onItemClick and
	 * initNumberByClassName rebuild the list.
	 */
	private List<String> listNumber = new ArrayList<String>();
	/**
	 * The list currently loaded into the popup; onItemClick indexes into it, so it must be the
	 * same list passed to refreshData just before the popup is shown.
	 */
	private List<String> mList = new ArrayList<String>();
	/**
	 * Data for the hour and minute pickers; initTwo clears and refills them, and refleshDate
	 * searches them for the selected values.
	 */
	private List<String> hour = new ArrayList<String>();
	private List<String> min = new ArrayList<String>();
	private List<NewCoachPB> list = new ArrayList<NewCoachPB>();
	private List<StudentInfo> stuList = new ArrayList<StudentInfo>();
	/**
	 * Capacity of the current slot as a decimal string; initTwo and onItemClick parse it with
	 * Integer.parseInt, so it must stay numeric.
	 */
	private String allNumber = "0";
	/**
	 * Students already on the entry; update mode replaces the default from the extras. It is the
	 * lowest count offered (0 is raised to 1), and any non-zero value locks the time pickers in
	 * onCreate.
	 */
	private String stuNumber = "1";
	private SpinerPopWindow mSpinerPopWindow_one;
	private String json;
	private String message;
	private String project, orderNumber, subject, planId, stuName, delState,
			timeName, u_startTime, u_endTime, className, remark;
	private LinearLayout layout_subject, layout_project, layout_orderNumber,
			layout_stuName, layout_className, layout_kc_time, layout_xz_time,
			layout_remark;
	private Dialog dialog;
	public static String select_id;
	private PickerView pv_timeName, pv_startTime_hour, pv_startTime_min,
			pv_endTime_hour, pv_endTime_min;
	private String planDate, licensePlate, carType;
	private String teachSubject = "";
	private String startTime, endTime;
	private List<NewCoachPB> timeList = new ArrayList<NewCoachPB>();
	private String select_startTime, select_endTime;
	private String select_startHour, select_startMin, select_endHour,
			select_endMin;
	/**
	 * onRestart shows the names stored in PBSelectStu only when this equals 2.
	 */
	public static int PB_RefreshData = 0;

	/**
	 * Picker positions: t1 for the time name, t2 and t3 for the start and end hours, t4 and t5 for
	 * the start and end minutes.
	 */
	private int t1, t2, t3, t4, t5;
	private String select_timeName;
	
	/**
	 * Project value sent in place of tv_project whenever the subject is "考场送考", because that
	 * subject blanks the project text.
	 */
	public static String testType;
	/**
	 * Stays 0 until the user picks a time name. While it is 0 in update mode, initDate and initTwo
	 * show the entry's own count and times from the extras rather than the slot defaults.
	 */
	private int select_count = 0;
	/**
	 * Set to 1 once the student row is tapped. editOrder then takes the ids from PBSelectStu;
	 * otherwise it takes them from CoachpaibanNew.select_stuList.
	 */
	private int click = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras carry type, plandata, cno and carType, plus the existing entry's fields when
		// type is "update".
		Bundle bundle = getIntent().getExtras();
		
		if(getIntent().getExtras() != null){
			if(getIntent().getExtras().getSerializable("bean")!=null){
				coachPB = (NewCoachPB) getIntent().getExtras().getSerializable("bean");
			}
		}
		
		String state = null;
		// "add" gives the title "添加" and any other type gives "编辑". Later branches test
		// specifically for "update".
		type = bundle.getString("type");
		if ("add".equals(type)) {
			state = "添加";
		} else {
			state = "编辑";
		}
		setContentView(R.layout.pb_coach_add_new, state);
		coachId = users.getCoachId();
		teachSubject = users.getTeachSubjectName();
		planDate = bundle.getString("plandata");
		licensePlate = bundle.getString("cno");
		carType = bundle.getString("carType");
		// Reset on each creation because the static value carries over between instances; update
		// mode overrides it with the project at the assignment below.
		testType = "考场送考";

		pv_timeName = (PickerView) findViewById(R.id.pv_timeName);
		pv_startTime_hour = (PickerView) findViewById(R.id.pv_startTime_hour);
		pv_startTime_min = (PickerView) findViewById(R.id.pv_startTime_min);
		pv_endTime_hour = (PickerView) findViewById(R.id.pv_endTime_hour);
		pv_endTime_min = (PickerView) findViewById(R.id.pv_endTime_min);

		tv_know = (TextView) findViewById(R.id.tv_know);
		tv_know.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_subject = (TextView) findViewById(R.id.tv_subject);
		tv_project = (TextView) findViewById(R.id.tv_project);
		tv_orderNumber = (TextView) findViewById(R.id.tv_orderNumber);
		tv_stuName = (TextView) findViewById(R.id.tv_stuName);
		tv_startTime = (TextView) findViewById(R.id.tv_startTime);
		tv_endTime = (TextView) findViewById(R.id.tv_endTime);
		tv_className = (TextView) findViewById(R.id.tv_className);
		tv_remark = (TextView) findViewById(R.id.tv_remark);

		layout_subject = (LinearLayout) findViewById(R.id.layout_subject);
		layout_project = (LinearLayout) findViewById(R.id.layout_project);
		layout_orderNumber = (LinearLayout) findViewById(R.id.layout_orderNumber);
		layout_stuName = (LinearLayout) findViewById(R.id.layout_stuName);
		layout_kc_time = (LinearLayout) findViewById(R.id.layout_kc_time);
		layout_xz_time = (LinearLayout) findViewById(R.id.layout_xz_time);
		layout_className = (LinearLayout) findViewById(R.id.layout_className);
		layout_remark = (LinearLayout) findViewById(R.id.layout_remark);

		layout_subject.setOnClickListener(this);
		layout_project.setOnClickListener(this);
		layout_orderNumber.setOnClickListener(this);
		layout_stuName.setOnClickListener(this);
		layout_className.setOnClickListener(this);
		layout_remark.setOnClickListener(this);

		tv_licensePlate = (TextView) findViewById(R.id.tv_licensePlate);
		tv_planDate = (TextView) findViewById(R.id.tv_planDate);
		// Shows the plate with the car type in brackets; handler case 10 compares that same
		// carType to "C1".
		tv_licensePlate.setText("车牌号:" + licensePlate + "(" + carType + ")");
		tv_planDate.setText("日期:" + planDate);

		// The popup starts on the empty mList. onClick loads the real list into it before each
		// showing.
		mSpinerPopWindow_one = new SpinerPopWindow(this);
		mSpinerPopWindow_one.refreshData(mList, 0);
		mSpinerPopWindow_one.setItemListener(this);

		btn_save = (Button) findViewById(R.id.btn_save);
		btn_save.setOnClickListener(this);
		tv_know.setOnClickListener(this);

		// Update mode copies the existing entry's fields. Note that stuNumber here replaces its
		// default of "1".
		if ("update".equals(type)) {
			subject = bundle.getString("subject");
			project = bundle.getString("project");
			orderNumber = bundle.getString("orderNumber");
			stuNumber = bundle.getString("stuNumber");
			planId = bundle.getString("planId");
			stuName = bundle.getString("stuName");
			timeName = bundle.getString("timeName");
			u_startTime = bundle.getString("startTime");
			u_endTime = bundle.getString("endTime");
			className = bundle.getString("className");
			delState = bundle.getString("delState");
			remark = bundle.getString("remark");
			testType = project;
		}

		if ("update".equals(type)) {
			tv_subject.setText(subject);
			tv_project.setText(project);
			tv_stuName.setText(stuName);
			tv_className.setText(className);
			// An empty remark shows the placeholder "请输入"; addOrder and editOrder turn the
			// placeholder back into an empty string.
			if("".equals(remark)){
				tv_remark.setText("请输入");
			}else{
				tv_remark.setText(remark);
			}
			// Row visibility follows the subject. The two exam-escort subjects show only the
			// student row, rest and leave show only the remark, and the rest show the student row
			// depending on the project.
			if ("考场送考".equals(subject) || "代送考".equals(subject)) {
				layout_project.setVisibility(View.GONE);
				layout_orderNumber.setVisibility(View.GONE);
				layout_className.setVisibility(View.GONE);
				layout_stuName.setVisibility(View.VISIBLE);
				layout_remark.setVisibility(View.GONE);
			} else if ("休息".equals(subject) || "请假".equals(subject)) {
				layout_project.setVisibility(View.GONE);
				layout_orderNumber.setVisibility(View.GONE);
				layout_stuName.setVisibility(View.GONE);
				layout_className.setVisibility(View.GONE);
				layout_remark.setVisibility(View.VISIBLE);
			} else {
				// For "基础教学" the student row appears only when checkTime returns true, that is,
				// when the start is no more than three hours ahead.
				if ("基础教学".equals(project)) {
					startTime = u_startTime;
					endTime = u_endTime;
					boolean b = checkTime(startTime);
					if (!b) {
						layout_stuName.setVisibility(View.GONE);
					} else {
						layout_stuName.setVisibility(View.VISIBLE);
					}
				} else {
					layout_stuName.setVisibility(View.VISIBLE);
				}
			}

			// "考场观摩" shows fixed start and end text (layout_kc_time) in place of the hour and
			// minute pickers (layout_xz_time).
			if ("考场观摩".equals(project)) {
				layout_xz_time.setVisibility(View.GONE);
				layout_kc_time.setVisibility(View.VISIBLE);
				tv_startTime.setText(u_startTime);
				tv_endTime.setText(u_endTime);
			} else {
				layout_xz_time.setVisibility(View.VISIBLE);
				layout_kc_time.setVisibility(View.GONE);
			}

		} else {
			btn_save.setText("保存");
			layout_xz_time.setVisibility(View.VISIBLE);
			layout_kc_time.setVisibility(View.GONE);
		}
		// Gives every picker a one-item list so they hold data before getTime's reply reaches
		// initDate and initTwo.
		initOne();
		// Update mode asks for slots with type "2" and the entry's planId, and add mode uses "1"
		// and "0". Both replies arrive in handler case 14.
		if ("update".equals(type)) {
			getTime("2", planId);
		} else {
			getTime("1", "0");
		}
		if ("update".equals(type)) {
			// An entry that already has students keeps its time, subject, project and class fixed.
			// getKM is then skipped, so the drop-down lists stay empty.
			if (Integer.parseInt(stuNumber) != 0) {
				pv_timeName.SetTouchEvent(false);
				pv_startTime_hour.SetTouchEvent(false);
				pv_startTime_min.SetTouchEvent(false);
				pv_endTime_hour.SetTouchEvent(false);
				pv_endTime_min.SetTouchEvent(false);
				layout_subject.setEnabled(false);
				layout_project.setEnabled(false);
				layout_className.setEnabled(false);
			} else {
				getKM();
			}
			// Outside "考场观摩" the time-name picker is locked in update mode, because initDate gives
			// it only the entry's own slot.
			if (!"考场观摩".equals(tv_project.getText().toString())) {
				pv_timeName.SetTouchEvent(false);
			}
		} else {
			getKM();
		}
	}

	/**
	 * Clears timeList on the calling thread, then fetches the slots on a worker thread. A non-null
	 * list replaces timeList and posts 14; a null result or an exception posts 15.
	 */
	public void getTime(final String type, final String planId) {
		this.timeList.clear();
		new Thread() {
			@Override
			public void run() {
				try {
					NewCoachPBService ms = new NewCoachPBService();
					List<NewCoachPB> obj = ms.Get_pb_time(users.getCoachId(),
							planDate, licensePlate, "1", type, planId);
					if (obj != null) {
						timeList = obj;
						handler.sendEmptyMessage(14);
					} else {
						handler.sendEmptyMessage(15);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(15);
				}
			}
		}.start();
	}

	/**
	 * Fetches the coach's base data on a worker thread. The "result" value is read as a string and
	 * parsed again as an object. Its arrays BZKTypeName, TEAM and ClassName become the subject,
	 * project and class lists, and ClassName is parsed a second time into class_list with its
	 * counts. Success posts 1; a null reply or an exception posts 2.
	 */
	public void getKM() {
		this.listSubject.clear();
		this.listProject.clear();
		this.listClassName.clear();
		new Thread() {
			@Override
			public void run() {
				try {
					NewCoachPBService ms = new NewCoachPBService();
					String obj = ms.Get_pb_basicInfo(coachId, "1");
					if (obj != null) {
						JSONObject j1 = new JSONObject(obj);
						String state = j1.getString("result");
						JSONObject jsonResults = new JSONObject(state);
						listSubject = ms.Get_codeToJsonToObject(jsonResults
								.getJSONArray("BZKTypeName"));
						listProject = ms.Get_codeToJsonToObject(jsonResults
								.getJSONArray("TEAM"));

						listClassName = ms.Get_codeToJsonToObject(jsonResults
								.getJSONArray("ClassName"));
						class_list = ms.Get_codeToJsonToObject(jsonResults
								.getJSONArray("ClassName"), "className");
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(2);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				}
			}
		}.start();
	}

	/**
	 * Shows the wait indicator and builds the add request on a worker thread from the current view
	 * text and selection fields.
	 */
	public void addOrder() {
		ShowWaitOpen();
		new Thread() {
			@Override
			public void run() {
				String timeD = "";
				String startTime = null;
				String endTime = null;
				String allN = "";
				// The time name defaults to the slot held in timeName. For "考场观摩" it is sent
				// empty, and start and end come from the fixed text views.
				timeD = timeName;
				if ("考场观摩".equals(tv_project.getText().toString())) {
					startTime = tv_startTime.getText().toString();
					endTime = tv_endTime.getText().toString();
					timeD = "";
				} else {
					// Joins the picker selections, for example "08" and "30" give "08:30".
					startTime = select_startHour + ":" + select_startMin;
					endTime = select_endHour + ":" + select_endMin;
				}
				// The count text ends in "人", which is dropped, so "5人" becomes "5". The length
				// check keeps an empty text from failing.
				String orderNumber = tv_orderNumber.getText().toString();
				if (orderNumber.length() > 0) {
					orderNumber = orderNumber.substring(0,
							orderNumber.length() - 1);
				}
				// Rest and leave entries always send a count of "0".
				if ("休息".equals(tv_subject.getText().toString())
						|| "请假".equals(tv_subject.getText().toString())) {
					orderNumber = "0";
				}
				// For normal slots allN is the capacity of the timeList entry named timeD. For
				// "考场观摩" a "3/10" text gives orderNumber "7" and allN "10"; any other shape leaves
				// allN empty.
				if (!"考场观摩".equals(tv_project.getText().toString())) {
					for (int i = 0; i < timeList.size(); i++) {
						if (timeD.equals(timeList.get(i).getTimeName())) {
							allN = timeList.get(i).getAllNumber();
							break;
						}
					}
				} else {
					String[] orders = orderNumber.split("/");
					if (orders.length == 2) {
						orderNumber = (Integer.parseInt(orders[1]) - Integer
								.parseInt(orders[0])) + "";
						allN = orders[1];
					}
				}
				// The "考场送考" subject blanks tv_project, so testType is sent as the project in its
				// place.
				String project = "";
				if ("考场送考".equals(tv_subject.getText().toString())) {
					project = testType;
				} else {
					project = tv_project.getText().toString();
				}
				String remark = tv_remark.getText().toString();
				if("请输入".equals(remark)){
					remark = "";
				}

				try {
					NewCoachPBService ms = new NewCoachPBService();
					// The student ids and names are the comma-joined strings held in PBSelectStu's
					// static fields.
					String obj = ms.new_pb_add(coachId, planDate, timeD,
							startTime, endTime, licensePlate,
							tv_subject.getText().toString(), project,
							orderNumber, allN, PBSelectStu.select_stuIds,
							PBSelectStu.select_stuNames,
							tv_className.getText().toString(), remark);
					// A non-null reply goes into returnValue for handler case 5 to compare. A null
					// reply or an exception posts 6.
					if (obj != null) {
						returnValue = obj;
						handler.sendEmptyMessage(5);
					} else {
						handler.sendEmptyMessage(6);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(6);
				}
			}
		}.start();
	}

	/**
	 * Same flow as addOrder, but it sends planId and no time name or capacity, and it reports
	 * through handler codes 7 and 8.
	 */
	public void editOrder() {
		ShowWaitOpen();
		new Thread() {
			@Override
			public void run() {
				String startTime = null;
				String endTime = null;
				if ("考场观摩".equals(tv_project.getText().toString())) {
					startTime = tv_startTime.getText().toString();
					endTime = tv_endTime.getText().toString();
				} else {
					startTime = select_startHour + ":" + select_startMin;
					endTime = select_endHour + ":" + select_endMin;
				}
				String orderNumber = tv_orderNumber.getText().toString();
				orderNumber = orderNumber
						.substring(0, orderNumber.length() - 1);
				// Here the "考场观摩" split comes before the rest and leave override, so those
				// subjects still end with "0".
				if ("考场观摩".equals(tv_project.getText().toString())) {
					String[] orders = orderNumber.split("/");
					if (orders.length == 2) {
						orderNumber = (Integer.parseInt(orders[1]) - Integer
								.parseInt(orders[0])) + "";
					}
				}
				if ("休息".equals(tv_subject.getText().toString())
						|| "请假".equals(tv_subject.getText().toString())) {
					orderNumber = "0";
				}
				
				String stuIds = "";
				String stuNames = "";
				
				// When the student page was never opened, the ids come from the list
				// CoachpaibanNew holds. For example, students A and B give "A,B" once the trailing
				// comma is cut.
				if(click == 0){
					List<StudentInfo> list_select = CoachpaibanNew.select_stuList;
					for (int i = 0; i < list_select.size(); i++) {
						stuIds += list_select.get(i).getStuID() + ",";
						stuNames += list_select.get(i).getStuName() + ",";
					}
					// The trailing comma is cut only if something was appended; an empty list
					// leaves both strings as "".
					if (stuIds.length() > 1) {
						stuIds = stuIds.substring(0, stuIds.length() - 1);
						stuNames = stuNames.substring(0, stuNames.length() - 1);
					}
				}else{
					stuIds = PBSelectStu.select_stuIds;
					stuNames = PBSelectStu.select_stuNames;
				}
				
				String project = "";
				if ("考场送考".equals(tv_subject.getText().toString())) {
					project = testType;
				} else {
					project = tv_project.getText().toString();
				}
				String remark = tv_remark.getText().toString();
				if("请输入".equals(remark)){
					remark = "";
				}
				try {
					NewCoachPBService ms = new NewCoachPBService();
					String obj = ms.new_pb_edit(planId, startTime, endTime,
							licensePlate, tv_subject.getText().toString(),
							project, orderNumber, stuIds, stuNames,
							tv_className.getText().toString(), remark);
					if (obj != null) {
						returnValue = obj;
						handler.sendEmptyMessage(7);
					} else {
						handler.sendEmptyMessage(8);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(8);
				}
			}
		}.start();
	}

	/**
	 * One BaseMode per class name, holding codeName, allCount and defaultCount; getKM fills it and
	 * initNumberByClassName reads it.
	 */
	private List<BaseMode> class_list = new ArrayList<BaseMode>();

	@SuppressWarnings("unlikely-arg-type")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// In add mode the first subject and project become the defaults, and the popup
				// gets the subject list.
				mSpinerPopWindow_one.refreshData(listSubject, 0);
				if (listSubject.size() > 0) {
					if ("add".equals(type)) {
						tv_subject.setText(listSubject.get(0));
					}
				}
				// Builds listProject1 and listProject2 by appending to them. remove(Object) takes
				// out only the first "考场观摩" from listProject1.
				if (listProject.size() > 0) {
					for (int i = 0; i < listProject.size(); i++) {
						listProject1.add(listProject.get(i));
						listProject2.add(listProject.get(i));
					}
					listProject1.remove("考场观摩");
					if ("add".equals(type)) {
						tv_project.setText(listProject.get(0));
					}

					// Rest and leave leave the student row as it is; other subjects apply the
					// "基础教学" three-hour rule.
					if ("休息".equals(tv_subject.getText().toString())
							|| "请假".equals(tv_subject.getText().toString())) {
					} else {
						if ("基础教学".equals(tv_project.getText().toString())) {
							boolean b = checkTime(startTime);
							if (!b) {
								layout_stuName.setVisibility(View.GONE);
							} else {
								layout_stuName.setVisibility(View.VISIBLE);
							}
						} else {
							layout_stuName.setVisibility(View.VISIBLE);
						}
					}
				}
				// Class names "VP" and "VZ" take their count range from class_list rather than
				// from the slot capacity.
				if (listClassName.size() > 0) {
					if ("add".equals(type)) {
						tv_className.setText(listClassName.get(0));
					}
					if ("VP".equals(tv_className.getText().toString())
							|| "VZ".equals(tv_className.getText().toString())) {
						initNumberByClassName(tv_className.getText().toString());
					}
				}
				break;
			case 2:
				Toast("没有获取带教科目和教学项目");
				break;
			case 5:
				// On "成功" it flags CoachpaibanNew for a refresh and clears the shared student
				// selection so the next form starts empty before closing. Any other reply text is
				// shown as it is.
				if ("成功".equals(returnValue)) {
					CoachpaibanNew.PB_New_RefreshData = 2;
					PBSelectStu.select_stuIds = "";
					PBSelectStu.select_stuNames = "";
					finish();
					Toast("添加" + returnValue);
				} else {
					ShowDialog(returnValue);
				}
				break;
			case 6:
				ShowDialog("添加失败");
				break;
			case 7:
				if ("成功".equals(returnValue)) {
					PBSelectStu.select_stuIds = "";
					PBSelectStu.select_stuNames = "";
					CoachpaibanNew.PB_New_RefreshData = 2;
					finish();
					Toast("编辑" + returnValue);
				} else {
					ShowDialog(returnValue);
				}
				break;
			case 8:
				ShowDialog("编辑失败");
				break;
			case 9:
				break;
			case 10:
				// A plan state of "1" means the observation schedule is open. The times and the
				// count for the car type are filled in ("C1" uses the C1 count and others use the
				// C2 count). Otherwise both times become "00:00" and the server message is shown.
				String state = KCPB.getState();
				if ("1".equals(state)) {
					tv_startTime.setText(KCPB.getStartTime());
					tv_endTime.setText(KCPB.getEndTime());
					if ("C1".equals(carType)) {
						tv_orderNumber.setText(KCPB.getC1count() + "人");
					} else {
						tv_orderNumber.setText(KCPB.getC2count() + "人");
					}
				} else {
					tv_startTime.setText("00:00");
					tv_endTime.setText("00:00");
					ShowDialog(KCPB.getMes());
				}
				break;
			case 11:
				Toast("没有获取考场观摩的时间");
				break;
			case 12:
				// Joins the fetched students' ids and names with commas and stores them in
				// PBSelectStu, which is where addOrder reads them.
				ShowWaitClose();
				dialog.dismiss();
				if (stuList.size() > 0) {
					layout_stuName.setVisibility(View.VISIBLE);
					String stuIds = "";
					String stuNames = "";
					for (int i = 0; i < stuList.size(); i++) {
						stuIds += stuList.get(i).getStuID() + ",";
						stuNames += stuList.get(i).getStuName() + ",";
					}
					if (stuIds.length() > 0) {
						stuIds = stuIds.substring(0, stuIds.length() - 1);
						stuNames = stuNames
								.substring(0, stuNames.length() - 1);
					}

					tv_stuName.setText(stuNames);
					PBSelectStu.select_stuIds = stuIds;
					PBSelectStu.select_stuNames = stuNames;
				}
				break;
			case 13:
				ShowWaitClose();
				ShowDialog(message);
				break;
			case 14:
				// An empty slot list means the plate's day is fully booked, so saving is disabled.
				// Otherwise initDate builds the pickers, and in update mode allNumber, startTime
				// and endTime are then re-read from the slot named timeName without rebuilding the
				// pickers.
				if (timeList.size() > 0) {
					initDate();
					
					if ("update".equals(type)) {
						for (int i = 0; i < timeList.size(); i++) {
							if (timeName.equals(timeList.get(i).getTimeName())) {
								NewCoachPB pb = timeList.get(i);
								allNumber = pb.getAllNumber();

								timeName = pb.getTimeName();
								startTime = pb.getStartTime();
								endTime = pb.getEndTime();
							}
						}
					}

				} else {
					ShowDialog("当天该车牌号排班已排满");
					btn_save.setTextColor(getResources().getColor(
							R.color.lightgray));
					btn_save.setEnabled(false);
				}
				break;
			case 15:
				ShowDialog("没有获取排班时间，请重新操作");
				break;
			}
			// Runs after every code, including those that already closed the wait indicator.
			ShowWaitClose();
		}
	};
	private NewCoachPB KCPB;
	private NewCoachPB coachPB;

	/**
	 * Fetches the observation plan for planDate into KCPB and posts 10, or 11 on a null result or
	 * an exception. Saving in add mode needs KCPB with state "1".
	 */
	public void getKCplan() {
		ShowWaitOpen();
		new Thread() {
			@Override
			public void run() {
				try {
					NewCoachPBService ms = new NewCoachPBService();
					NewCoachPB obj = ms.Get_KCview_plan(planDate);
					if (obj != null) {
						KCPB = obj;
						handler.sendEmptyMessage(10);
					} else {
						handler.sendEmptyMessage(11);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(11);
				}
			}
		}.start();
	}

	/**
	 * Checks the given student info against the plan date. A reply "state" of "2" posts 13 with
	 * the server's "msg". Any other state is parsed into stuList and posts 12. A null reply or an
	 * exception posts 13 with a fixed message.
	 */
	private void GetData(final String infos) {
		ShowWaitOpen();
		stuList.clear();
		new Thread() {
			@Override
			public void run() {
				try {
					NewCoachPBService ms = new NewCoachPBService();
					String obj = ms.query_testStu(coachId, infos, planDate, "1");
					if (obj != null) {
						json = obj;
						JSONObject j1 = new JSONObject(json);
						String state = j1.getString("state");
						if ("2".equals(state)) {
							message = j1.getString("msg");
							handler.sendEmptyMessage(13);
						} else {
							stuList = ms.testStuJsonToObject(json);
							handler.sendEmptyMessage(12);
						}
					} else {
						message = "学员验证失败";
						handler.sendEmptyMessage(13);
					}

				} catch (Exception e) {
					message = "学员验证失败";
					handler.sendEmptyMessage(13);
				}
			}
		}.start();
	}
	/**
	 * The four drop-down rows point tv_select at their text view and mList at their list before
	 * showing the popup. onItemClick relies on both.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_subject:
			tv_select = tv_subject;
			this.mList = listSubject;
			this.mSpinerPopWindow_one.refreshData(this.mList, 0);
			showSpinWindow();
			break;
		case R.id.layout_project:
			tv_select = tv_project;
			this.mList = this.listProject;
			mSpinerPopWindow_one.refreshData(this.mList, 0);
			showSpinWindow();
			break;
		case R.id.layout_className:
			tv_select = tv_className;
			this.mList = this.listClassName;
			mSpinerPopWindow_one.refreshData(this.mList, 0);
			showSpinWindow();
			break;
		case R.id.layout_orderNumber:
			tv_select = tv_orderNumber;
			this.mList = this.listNumber;
			mSpinerPopWindow_one.refreshData(this.mList, 0);
			showSpinWindow();
			break;
		// Opening the student page sets click to 1, so editOrder reads PBSelectStu afterwards. The
		// "考场送考" subject opens PbTestMainFragment and every other subject opens PBSelectStu.
		case R.id.layout_stuName: {
			click = 1;
			String orderN = tv_orderNumber.getText().toString();
			if(orderN.length() > 0){
				orderN = orderN.substring(0, orderN.length() - 1);
			}
			// "考场观摩" shows "booked/total"; pass the remaining places
			if("考场观摩".equals(tv_project.getText().toString())){
				String[] orders = orderN.split("/");
				if (orders.length == 2) {
					orderN = (Integer.parseInt(orders[1]) - Integer
							.parseInt(orders[0])) + "";
				}
			}
			Intent i;
			if("考场送考".equals(tv_subject.getText().toString())){
				i = new Intent(PBcoachAddNew.this, PbTestMainFragment.class);
			}else{
				i = new Intent(PBcoachAddNew.this, PBSelectStu.class);
			}
			Bundle b = new Bundle();
			b.putString("coachId", coachId);
			b.putString("subject", tv_subject.getText().toString());
			b.putString("project", tv_project.getText().toString());
			b.putString("orderNumber", orderN);
			b.putString("type", type);
			b.putString("planId", planId);
			b.putString("planDate", planDate);
			b.putString("coachId", users.getCoachId());
			i.putExtras(b);
			startActivity(i);
			break;
		}
		case R.id.layout_remark:
			addRemark();
			break;
		case R.id.btn_save:
			// Limits the selection to the chosen count. For example, ids "a,b,c" with "2人" give 3
			// > 2 and block the save. An empty id string still splits into one element.
			if("基础教学".equals(tv_project.getText().toString()) || "考前集训".equals(tv_project.getText().toString())){
				String orderN = tv_orderNumber.getText().toString();
				orderN = orderN.substring(0, orderN.length()-1);
				int count = PBSelectStu.select_stuIds.split(",").length;
				if(count > Integer.parseInt(orderN)){
					ShowDialog("已选人数大于可预约人数，不能保存");
					return;
				}
			}
			// The "请选择" placeholder subject blocks saving.
			if ("请选择".equals(tv_subject.getText().toString())) {
				ShowDialog("请先选择科目类型");
				return;
			}
			// In add mode "考场观摩" needs KCPB already fetched with state "1". Edit mode always calls
			// editOrder without that check.
			if ("add".equals(type)) {
				if ("考场观摩".equals(tv_project.getText().toString())) {
					if (KCPB == null) {
						ShowDialog("没有获考场观摩的排班时间");
					} else {
						String state = KCPB.getState();
						if ("1".equals(state)) {
							addOrder();
						} else {
							ShowDialog("考场观摩还未开放排班，不能添加");
						}
					}
				} else {
					addOrder();
				}
			} else {
				editOrder();
			}
			break;
		case R.id.tv_know:
			showExamKnow();
			break;

		}
	}

	/**
	 * Matches the popup width to the tapped text view and drops it below that view.
	 */
	private void showSpinWindow() {
		mSpinerPopWindow_one.setWidth(tv_select.getWidth());
		mSpinerPopWindow_one.showAsDropDown(tv_select);
	}

	/**
	 * When returning from the student page, the pickers are re-positioned on the stored
	 * selections, and the chosen names are shown if the refresh flag is 2.
	 */
	@Override
	protected void onRestart() {
		refleshDate();
		if (PB_RefreshData == 2) {
			tv_stuName.setText(PBSelectStu.select_stuNames);
		}
		super.onRestart();
	}
	/**
	 * Finds the positions of the stored start and end hours and minutes in the current lists. A
	 * value with no match keeps its previous index.
	 */
	private void refleshDate() {
		for (int i = 0; i < hour.size(); i++) {
			if (hour.get(i).equals(select_startHour)) {
				t2 = i;
			}
			if (hour.get(i).equals(select_endHour)) {
				t3 = i;
			}

		}
		for (int i = 0; i < min.size(); i++) {
			if (min.get(i).equals(select_startMin)) {
				t4 = i;
			}
			if (min.get(i).equals(select_endMin)) {
				t5 = i;
			}
		}
		pv_startTime_hour.setData(hour, t2);
		pv_startTime_min.setData(min, t4);
		pv_endTime_hour.setData(hour, t3);
		pv_endTime_min.setData(min, t5);
	}
	/**
	 * Placeholder picker data. The hour and minute lists are appended to here and cleared later by
	 * initTwo.
	 */
	private void initOne() {
		List<String> timeNames = new ArrayList<String>();
		timeNames.add("今天");
		pv_timeName.setData(timeNames, 0);
		hour.add("00");
		min.add("00");
		pv_startTime_hour.setData(hour, 0);
		pv_startTime_min.setData(min, 0);
		pv_endTime_hour.setData(hour, 0);
		pv_endTime_min.setData(min, 0);
	}
	/**
	 * Update mode outside "考场观摩" offers only the entry's own time name; otherwise every slot name
	 * is offered. tempList keeps the matching slots in that order, and its first slot supplies the
	 * defaults.
	 */
	private void initDate() {
		List<NewCoachPB> tempList = new ArrayList<NewCoachPB>();
		List<String> timeNames = new ArrayList<String>();
		if ("update".equals(type) && !"考场观摩".equals(tv_project.getText().toString())) {
			timeNames.add(timeName);
		} else {
			for (int i = 0; i < timeList.size(); i++) {
				timeNames.add(timeList.get(i).getTimeName());
			}
		}
		for (int i = 0; i < timeNames.size(); i++) {
			for (int j = 0; j < timeList.size(); j++) {
				if (timeNames.get(i).equals(timeList.get(j).getTimeName())) {
					tempList.add(timeList.get(j));
				}
			}
		}

		if (tempList.size() > 0) {
			NewCoachPB pb = tempList.get(0);
			allNumber = pb.getAllNumber();
			startTime = pb.getStartTime();
			endTime = pb.getEndTime();
			timeName = pb.getTimeName();
			select_startTime = pb.getSelect_startTime();
			select_endTime = pb.getSelect_endTime();
			// On the first pass in update mode the count comes from the extras, for example
			// "3/10人" for observation (locked) or "5人". Later passes show the slot capacity.
			if (select_count == 0 && "update".equals(type)) {
				if ("考场观摩".equals(project)) {
					tv_orderNumber.setText(stuNumber + "/" + orderNumber + "人");
					layout_orderNumber.setEnabled(false);
				} else {
					tv_orderNumber.setText(orderNumber + "人");
					layout_orderNumber.setEnabled(true);
				}
			} else {
				tv_orderNumber.setText(allNumber + "人");
				layout_orderNumber.setEnabled(true);
			}
		}
		// t1 is the position of timeName among the offered names; if it is not found, the previous
		// t1 is kept.
		for (int i = 0; i < timeNames.size(); i++) {
			if (timeNames.get(i).equals(timeName)) {
				select_timeName = timeName;
				t1 = i;
				break;
			}
		}
		if ("基础教学".equals(tv_project.getText().toString())) {
			boolean b = checkTime(startTime);
			if (!b) {
				layout_stuName.setVisibility(View.GONE);
			} else {
				layout_stuName.setVisibility(View.VISIBLE);
			}
		}
		// initTwo parses allNumber, startTime, endTime and the select_ times, so those must be set
		// above first.
		initTwo();
		pv_timeName.setData(timeNames, t1);
		// Picking a time name sets select_count to 1 so initTwo uses the slot's own selected
		// times. It copies the slot's fields and resets the count text to the slot capacity.
		pv_timeName.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				select_count = 1;
				for (int i = 0; i < timeList.size(); i++) {
					NewCoachPB pb = timeList.get(i);
					String timeNames = pb.getTimeName();
					if (text.equals(timeNames)) {
						startTime = pb.getStartTime();
						endTime = pb.getEndTime();
						allNumber = pb.getAllNumber();
						timeName = pb.getTimeName();
						select_startTime = pb.getSelect_startTime();
						select_endTime = pb.getSelect_endTime();
						tv_orderNumber.setText(allNumber + "人");
						
						if ("基础教学".equals(tv_project.getText().toString())) {
							boolean b = checkTime(startTime);
							if (!b) {
								layout_stuName.setVisibility(View.GONE);
							} else {
								layout_stuName.setVisibility(View.VISIBLE);
							}
						}
						
					}
				}
				initTwo();
			}
		});

		// The start pickers only record their value and re-check the "基础教学" three-hour rule; the
		// end pickers only record. The save methods combine the values.
		pv_startTime_hour.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				select_startHour = text;
				String startTime = select_startHour + ":" + select_startMin;
				if ("基础教学".equals(tv_project.getText().toString())) {
					boolean b = checkTime(startTime);
					if (!b) {
						layout_stuName.setVisibility(View.GONE);
					} else {
						layout_stuName.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		pv_startTime_min.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				select_startMin = text;
				String startTime = select_startHour + ":" + select_startMin;
				if ("基础教学".equals(tv_project.getText().toString())) {
					boolean b = checkTime(startTime);
					if (!b) {
						layout_stuName.setVisibility(View.GONE);
					} else {
						layout_stuName.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		pv_endTime_hour.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				select_endHour = text;
			}
		});
		pv_endTime_min.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				select_endMin = text;
			}
		});
	}
	/**
	 * Builds count choices from stuNumber (0 raised to 1) up to allNumber, for example "1人" to
	 * "4人". Hours run from the slot's start hour to its end hour inclusive and zero-padded, so
	 * "08:00" to "11:30" gives 08, 09, 10 and 11. Minutes are only 00 and 30.
	 */
	private void initTwo() {
		String startHour = null;
		String endHour = null;
		String startMin = null;
		String endMin = null;
		int number = Integer.parseInt(allNumber);
		int oneNumber = Integer.parseInt(stuNumber);
		if (oneNumber == 0) {
			oneNumber = 1;
		}
		listNumber.clear();
		for (int i = oneNumber; i <= number; i++) {
			listNumber.add(i + "人");
		}

		String[] starts = startTime.split(":");
		String[] ends = endTime.split(":");

		hour.clear();
		// If either time lacks exactly one colon, the hour list stays empty.
		if (starts.length == 2 && ends.length == 2) {
			for(int i=Integer.parseInt(starts[0]); i<=Integer.parseInt(ends[0]); i++){
				hour.add(i<10?"0"+i:""+i);
			}
		}

		for (int i = 0; i < hour.size(); i++) {
			// The first pass in update mode positions the pickers on the entry's own times; all
			// other cases use the slot's select_startTime and select_endTime.
			if (select_count == 0 && "update".equals(type) && !"考场观摩".equals(tv_project.getText().toString())) {
				startHour = u_startTime.split(":")[0];
				endHour = u_endTime.split(":")[0];
			} else {
				startHour = select_startTime.split(":")[0];
				endHour = select_endTime.split(":")[0];
			}
			if (startHour.equals(hour.get(i))) {
				t2 = i;
				select_startHour = startHour;
			}
			if (endHour.equals(hour.get(i))) {
				t3 = i;
				select_endHour = endHour;
			}

		}
		min.clear();
		min.add("00");
		min.add("30");
		for (int i = 0; i < min.size(); i++) {
			if (select_count == 0 && "update".equals(type) && !"考场观摩".equals(tv_project.getText().toString())) {
				startMin = u_startTime.split(":")[1];
				endMin = u_endTime.split(":")[1];
			} else {
				startMin = select_startTime.split(":")[1];
				endMin = select_endTime.split(":")[1];
			}
			if (startMin.equals(min.get(i))) {
				t4 = i;
				select_startMin = startMin;
			}
			if (endMin.equals(min.get(i))) {
				t5 = i;
				select_endMin = endMin;
			}
		}

		pv_startTime_hour.setData(hour, t2);
		pv_startTime_min.setData(min, t4);
		pv_endTime_hour.setData(hour, t3);
		pv_endTime_min.setData(min, t5);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Writes the chosen value into the text view that onClick stored in tv_select, then adjusts
	 * the form according to which field changed.
	 */
	@Override
	public void onItemClick(int pos) {
		if (pos >= 0 && pos <= mList.size()) {
			String value = mList.get(pos);
			tv_select.setText(value);

			if (tv_select == tv_project) {

				// "考前集训" and "考场观摩" always show the student row. Other projects follow checkTime
				// and clear the shared selection when the row is hidden.
				if ("考前集训".equals(value) || "考场观摩".equals(value)) {
					layout_stuName.setVisibility(View.VISIBLE);
				} else {
					boolean b = checkTime(startTime);
					if (!b) {
						layout_stuName.setVisibility(View.GONE);
						PBSelectStu.select_stuIds = "";
						PBSelectStu.select_stuNames = "";
					} else {
						layout_stuName.setVisibility(View.VISIBLE);
					}
				}

				// Choosing "考场观摩" forces the subject "科目二5项", fetches the observation plan and
				// locks the count row.
				if ("考场观摩".equals(value)) {
					layout_kc_time.setVisibility(View.VISIBLE);
					layout_xz_time.setVisibility(View.GONE);
					tv_subject.setText("科目二5项");
					getKCplan();
					layout_orderNumber.setEnabled(false);
				} else {
					layout_kc_time.setVisibility(View.GONE);
					layout_xz_time.setVisibility(View.VISIBLE);
					layout_orderNumber.setEnabled(true);
					tv_orderNumber
							.setText(allNumber + "人");
				}
			}
			if (tv_select == tv_subject) {
				// Leaving "科目二5项" while the project is "考场观摩" or blank resets the project to the
				// first entry and switches back to the time pickers.
				if (!"科目二5项".equals(value)) {
					if ("考场观摩".equals(tv_project.getText().toString())
							|| "".equals(tv_project.getText().toString())) {
						tv_project.setText(listProject.get(0));
						layout_kc_time.setVisibility(View.GONE);
						layout_xz_time.setVisibility(View.VISIBLE);
						boolean b = checkTime(startTime);
						if (!b) {
							layout_stuName.setVisibility(View.GONE);
							PBSelectStu.select_stuIds = "";
							PBSelectStu.select_stuNames = "";
						} else {
							layout_stuName.setVisibility(View.VISIBLE);
						}
						tv_orderNumber
								.setText(allNumber + "人");
					}
				}
				// Each of these three subjects hides all rows but the remark, clears the student
				// selection and blanks the project.
				if ("请假".equals(value) || "休息".equals(value) || "维修".equals(value)) {
					layout_project.setVisibility(View.GONE);
					layout_orderNumber.setVisibility(View.GONE);
					layout_stuName.setVisibility(View.GONE);
					layout_className.setVisibility(View.GONE);
					layout_remark.setVisibility(View.VISIBLE);
					PBSelectStu.select_stuIds = "";
					PBSelectStu.select_stuNames = "";
					tv_project.setText("");
				} else if ("考场送考".equals(value)) {
					layout_project.setVisibility(View.GONE);
					layout_stuName.setVisibility(View.VISIBLE);
					layout_orderNumber.setVisibility(View.GONE);
					layout_className.setVisibility(View.GONE);
					layout_remark.setVisibility(View.GONE);
					tv_project.setText("");
					testType = "考场送考";
				} else if ("代送考".equals(value)) {
					layout_project.setVisibility(View.GONE);
					layout_stuName.setVisibility(View.VISIBLE);
					layout_orderNumber.setVisibility(View.GONE);
					layout_className.setVisibility(View.GONE);
					layout_remark.setVisibility(View.GONE);
					tv_project.setText("");
				} else {

					// listProject is pointed at listProject2 (with "考场观摩") only for "科目二5项"; other
					// subjects get listProject1.
					if ("科目二5项".equals(value)) {
						listProject = listProject2;
					} else {
						listProject = listProject1;
					}
					if ("".equals(tv_project.getText().toString())
							|| "考场送考".equals(tv_project.getText().toString())
							|| "代送考".equals(tv_project.getText().toString())) {
						tv_project.setText(listProject.get(0));
						if ("基础教学".equals(tv_project.getText().toString())) {
							boolean b = checkTime(startTime);
							if (!b) {
								layout_stuName.setVisibility(View.GONE);
								PBSelectStu.select_stuIds = "";
								PBSelectStu.select_stuNames = "";
							} else {
								layout_stuName.setVisibility(View.VISIBLE);
							}
						} else {
							layout_stuName.setVisibility(View.VISIBLE);
						}
					}

					layout_project.setVisibility(View.VISIBLE);
					layout_orderNumber.setVisibility(View.VISIBLE);
					layout_className.setVisibility(View.VISIBLE);
					layout_remark.setVisibility(View.GONE);
				}
			}
			// "VP" and "VZ" take their counts from class_list. Other classes take the capacity of
			// the slot named timeName and rebuild the choices; add mode also resets the count
			// text.
			if (tv_select == tv_className) {

				if ("VP".equals(tv_className.getText().toString())
						|| "VZ".equals(tv_className.getText().toString())) {
					initNumberByClassName(tv_className.getText().toString());
				} else {
					for (int i = 0; i < timeList.size(); i++) {
						if (timeName.equals(timeList.get(i).getTimeName())) {
							NewCoachPB pb = timeList.get(i);
							allNumber = pb.getAllNumber();

						}
					}

					int number = Integer.parseInt(allNumber);

					int oneNumber = Integer.parseInt(stuNumber);
					if (oneNumber == 0) {
						oneNumber = 1;
					}
					listNumber.clear();
					for (int i = oneNumber; i <= number; i++) {
						listNumber.add(i + "人");
					}
					if ("add".equals(type)) {
						tv_orderNumber.setText(allNumber + "人");
					}
				}
			}

		}
	}

	/**
	 * The last matching class entry wins. For example, allCount "6" and defaultCount "4" show "4人"
	 * and offer 1 to 6.
	 */
	private void initNumberByClassName(String classN) {
		String allCount = "";
		String defaultCount = "";
		for (int i = 0; i < class_list.size(); i++) {
			if (class_list.get(i).getCodeName().equals(classN)) {
				allCount = class_list.get(i).getAllCount();
				defaultCount = class_list.get(i).getDefaultCount();
			}
		}
		tv_orderNumber.setText(defaultCount + "人");
		allNumber = allCount;
		listNumber.clear();
		for (int i = 1; i <= Integer.parseInt(allNumber); i++) {
			listNumber.add(i + "人");
		}
	}

	/**
	 * Shows a fixed booking notice in its own dialog; the local dialog hides the field with the
	 * same name.
	 */
	private void showExamKnow() {
		final Dialog dialog = new Dialog(this, R.style.Dialog);
		dialog.setContentView(R.layout.pb_know_dialog);
		TextView tv_content = (TextView) dialog
				.findViewById(R.id.tv_examKnow_content);
		Button btn_query = (Button) dialog.findViewById(R.id.btn_examKnow_query);
		String info = "1、每日17:00进行预约；\n";
		tv_content.setText(info);
		btn_query.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * In update mode the editor is pre-filled from the remark in the extras, not from tv_remark.
	 * Confirming copies the typed text back to tv_remark.
	 */
	private void addRemark() {
		final Dialog dialog = new Dialog(this, R.style.Dialog);
		dialog.setContentView(R.layout.pb_add_remark);
		final EditText et_remark = (EditText) dialog
				.findViewById(R.id.et_remark);
		TextView btn_query = (TextView) dialog.findViewById(R.id.tv_query);
		if ("update".equals(type)) {
			et_remark.setText(remark);
		}
		btn_query.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				tv_remark.setText(et_remark.getText().toString());
			}
		});
		dialog.show();
	}
	/**
	 * 根据提前3小时判断时间是否能加 基础教学可加时间
	 * 
	 * @param startTime
	 * @return
	 */
	private boolean checkTime(String startTime) {
		// Builds a full timestamp from planDate and the "HH:mm" start. A parse failure, including
		// a null start, falls through to true.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String str = planDate + " " + startTime + ":00";
		try {
			Date dateOne = formatter.parse(str);
			long one = dateOne.getTime();
			Date dateTwo = new Date();
			long now = dateTwo.getTime();

			// The first two divisions are on longs and cut to whole minutes before /60.0. For
			// example, 3 h 0 min 59 s gives 180 min and 3.0, which is not over 3, so the result is
			// true; 5 h ahead gives false.
			double hour = (one - now) / 1000 / 60 / 60.0;
			if (hour > 3) {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	private boolean checkStartAndEnd() {
		// Returns false only when the start parses later than the end. Equal times and parse
		// errors give true.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String one = planDate + " " + startTime + ":00";
		String two = planDate + " " + endTime + ":00";
		try {
			Date dateOne = formatter.parse(one);
			Date dateTwo = formatter.parse(two);
			long l1 = dateOne.getTime();
			long l2 = dateTwo.getTime();
			if (l1 > l2) {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	private boolean checkTimeName(String endTime) {
		// Returns false once the current time has passed the given end on planDate; parse errors
		// give true.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String str = planDate + " " + endTime + ":00";
		try {
			Date dateOne = formatter.parse(str);
			long one = dateOne.getTime();
			Date dateTwo = new Date();
			long now = dateTwo.getTime();

			if (now > one) {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
}
