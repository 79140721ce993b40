/*
 * Edits an existing exam-room booking: it shows the booking passed in the launching intent, lets
 * the user type another coach name and verify it against the server, pick one of that coach's car
 * plates, choose a student and save. Each server call runs on a new background thread and reports
 * back through handler with one of the integer message codes. The handler then updates the views
 * on the main thread. The int click_button gates student selection: 1 means the coach name is
 * verified or unchanged, 0 means it was edited since, and 3 means the chosen plate's exam car type
 * differs from the one displayed.
 */
package sg.zalnenex.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cs.coach.main.TopBaseActivity;
import sg.zalnenex.model.ExamRoomInfo;
import sg.zalnenex.service.ExamRoomInfoService;
import sg.zalnenex.util.CommonUtil;

import sgkc.coach.main.R;
import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;
import sgkc.geniuseoe.spiner.demo.widget.SpinerPopWindow;

public class ModifyExamOrderInfo extends TopBaseActivity implements AbstractSpinerAdapter.IOnItemSelectListener {
	/**
	 * The codes only need to be distinct; CHECK_FALSE has no case in handler, so a failed check
	 * only closes the wait indicator.
	 */
	private static final int CHECK_TRUE = 6;
	private static final int GET_COACH_INFO_TRUE = 1;
	private static final int GET_COACH_INFO_FALSE = 2;
	private static final int VERIFY_COACH = 5;
	private static final int GET_COAH_INFO_NULL = 3;
	private static final int NOT_TEACHLEADER_COACH = 4;
	private static final int CHECK_FALSE = 7;
	private static final int MODIFY_OPERATE_TRUE = 8;
	private static final int MODIFY_OPERATE_FALSE = 9;

	//教练名字 ，订单编号
	private String CoachName, CoachPlanID, oldCoachName;
	// 计划日期，订单开始时间，结束时间
	private String planDate, planTime;
	// 学员名字，学员编号，考试科目，考试车型,车牌号码
	private String StuName, StuId, ExamSubject, ExamCarType, LicensePlate;
	//更改车牌、教练判断
	private int click_button;
	// 原教练编号
	private String CoachID;
	//更改后的教练编号
	private String newCoachID , newExamCarType;
	// 考场
	private String ExamRoom;

	/**
	 * Copied from ExamRoomConfig statics in onCreate; teachLeaderId goes with both the coach
	 * lookup and the modify call, AreaID and CompanyId only with the lookup.
	 */
	private String AreaID, teachLeaderId, CompanyId, role;
	private String isPublic;
	
	private Button btn_verify_coach, btn_select_student, btn_modify, btn_reset;
	private TextView  tv_planDate, tv_planTime, tv_examSubject, tv_examRoom,
			 tv_licensePlate, tv_examCarType, tv_stuName;
	private EditText et_coachName;
	//车牌号的下拉列表
	private SpinerPopWindow licenseSpinerPopWindow;
	/**
	 * Plates of the coach last looked up, in reply order; the popup is refreshed with this list,
	 * so onItemClick reads position pos from it, while coachList keeps the full records so a plate
	 * can be mapped back to its exam car type.
	 */
	private List<String> licensePlateList = new ArrayList<String>();
	//存放所有教练信息的集合
	private List<ExamRoomInfo> coachList = new ArrayList<ExamRoomInfo>();
	//存放返回的计划编号
	private String MakePlanId , clickOrderFlag;
	private String modifyReturn ;
	/**
	 * Read in onRestart, where only the value 2 makes the student name refresh.
	 */
	public static int SelectRefreshData = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();

		// Every booking field comes from the intent extras; these originals are left untouched so
		// reset can restore them and later steps can compare against them.
		CoachPlanID = bundle.getString("CoachPlanID");
		planDate = bundle.getString("planDate");
		planTime = bundle.getString("planTime");
		CoachName = bundle.getString("CoachName");
		StuName = bundle.getString("StuName");
		StuId = bundle.getString("StuId");
		ExamRoom = bundle.getString("ExamRoom");
		ExamCarType = bundle.getString("ExamCarType");
		ExamSubject = bundle.getString("ExamSubject");
		LicensePlate = bundle.getString("LicensePlate");
		CoachID = bundle.getString("CoachID");
		//原来是否是开放课
		isPublic = bundle.getString("isPublic");
		//得到计划编号
		MakePlanId = bundle.getString("MakePlanId");
		
		// The window pans so the focused field stays visible above the keyboard instead of the
		// layout being resized.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.modify_exam_order_info, "修改考场预约");
		//得到总教练ID
		teachLeaderId = ExamRoomConfig.CoachId;
		AreaID = ExamRoomConfig.AreaId;
		CompanyId = ExamRoomConfig.CompanyId;
		role = ExamRoomConfig.role;
		//初始化更改的变量
		click_button = 1;
		// oldCoachName is the watcher's baseline, and newCoachID starts as the booking's own coach
		// so a check or save without a new lookup still carries a coach id.
		oldCoachName = CoachName;
		newCoachID = CoachID;
		
		tv_planDate = (TextView) findViewById(R.id.tv_modify_planDate);
		tv_planTime = (TextView) findViewById(R.id.tv_modify_planTime);
		tv_examSubject = (TextView) findViewById(R.id.tv_modify_examSubject);
		tv_examRoom = (TextView) findViewById(R.id.tv_modify_examRoom);
		et_coachName = (EditText) findViewById(R.id.tv_modify_coachName);
		tv_licensePlate = (TextView) findViewById(R.id.tv_modify_licensePlate);
		tv_examCarType = (TextView) findViewById(R.id.tv_modify_examCarType);
		tv_stuName = (TextView) findViewById(R.id.tv_modify_stuName);
		btn_verify_coach = (Button) findViewById(R.id.btn_verify_coach);
		btn_select_student = (Button) findViewById(R.id.btn_select_student);
		btn_modify = (Button)findViewById(R.id.btn_modify_modify);
		btn_reset = (Button)findViewById(R.id.btn_modify_reset);

		tv_planDate.setText(planDate);
		tv_planTime.setText(planTime);
		tv_examSubject.setText(ExamSubject);
		tv_examRoom.setText(ExamRoom);
		et_coachName.setText(CoachName);
		tv_licensePlate.setText(LicensePlate);
		tv_examCarType.setText(ExamCarType);
		tv_stuName.setText(StuName);
		// The listener is attached after the initial setText, so filling the field here does not
		// set click_button to 0.
		et_coachName.addTextChangedListener(mTextWatcher);
//		初始化车牌和车型
		licenseSpinerPopWindow = new SpinerPopWindow(this);
		// The popup starts empty and only gets plates after a successful coach lookup.
		licenseSpinerPopWindow.refreshData(licensePlateList, 0);
		licenseSpinerPopWindow.setItemListener(this);

		initClickButton();
//		更改教练的变量
		oldCoachName = CoachName;
	}
	
//	教练名字输入框的监听
	TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Compares against the last seen text, not the booking's coach: a change sets 0 and
			// moves the baseline to the new text, so only a later event with identical text sets 1
			// again; reset writing the original name after an edit therefore leaves 0 until verify
			// is pressed.
			if (et_coachName.getText().toString().equals(oldCoachName)) {

				click_button = 1;
			} else {

				click_button = 0;
				oldCoachName = et_coachName.getText().toString();

			}
		}
	};
	
	public Handler handler = new Handler(){
		public void handleMessage(Message msg){
			switch (msg.what) {
			case GET_COACH_INFO_TRUE:
				// Sent once per record the lookup returns, so this block may run several times and
				// each time re-selects the first plate.
				licenseSpinerPopWindow.refreshData(licensePlateList, 0);
				if (licensePlateList.size()>0){
					tv_licensePlate.setText(licensePlateList.get(0));
					// Finds the first plate's record to learn its exam car type; a mismatch with
					// the displayed type sets state 3, while a match leaves the flag as it was.
					for (int i = 0;i<coachList.size();i++){
						if (licensePlateList.get(0).equals(coachList.get(i).getCarNo())){
							newExamCarType = coachList.get(i).getExamCarType();
							if (!tv_examCarType.getText().toString().equals(newExamCarType)){
								click_button = 3;
							}
						}
					}
					// A student chosen for the booking's own coach is cleared once a different
					// coach has been looked up.
					if (!et_coachName.getText().toString().equals(CoachName)){
						tv_stuName.setText("");
					}

				}
				break;
			case GET_COACH_INFO_FALSE:
				ShowDialog("获取数据失败");
				break;
			case GET_COAH_INFO_NULL:
				// No records: plates, popup and student are cleared so values from an earlier
				// coach cannot be used.
				ShowDialog(et_coachName.getText().toString()+ "教练没有车牌号");
				licensePlateList.clear();
				licenseSpinerPopWindow.refreshData(licensePlateList, 0);
				tv_licensePlate.setText("");
				tv_stuName.setText("");
				break;
			case NOT_TEACHLEADER_COACH:
				// Triggered by a record whose car number is "1"; plates from records before it
				// were already added and announced, and are cleared here.
				licensePlateList.clear();
				licenseSpinerPopWindow.refreshData(licensePlateList, 0);
				tv_licensePlate.setText("");
				tv_stuName.setText("");
				ShowDialog("您下面的没有名字为"+ et_coachName.getText().toString()+ "教练");
				
				break;
			case VERIFY_COACH:
				getCoachCarNoAndCarType();
				break;
			case CHECK_TRUE:
				// A "0" reply allows selection; any other text is shown to the user as the reason.
				if ("0".equals(clickOrderFlag)) {
					// planTime is split as "start-end": "08:00-10:00" gives EndTime "10:00", and
					// anything without exactly one dash gives an empty EndTime.
					String[] times = planTime.split("-");
					String endTime = "";
					if (times.length == 2) {
						endTime = times[1];
					}
					// StudentList gets the current screen values, including newCoachID and the
					// displayed plate and car type, not the booking's originals.
					Bundle b = new Bundle();
					b.putString("ExamCarType", tv_examCarType.getText()
							.toString());
					b.putString("PlanDate", planDate);
					b.putString("CoachID", newCoachID);
					b.putString("CoachName", et_coachName.getText().toString());
					b.putString("LicensePlan", tv_licensePlate.getText()
							.toString());
					b.putString("PlanTime", planTime);
					b.putString("MakePlanId", MakePlanId);
					b.putString("examSubject", ExamSubject);
					b.putString("EndTime", endTime);
					b.putString("isPublic", isPublic);
					b.putString("week",
							CommonUtil.GetWeekByPlanDate(planDate));
					b.putString("ExamRoom", tv_examRoom.getText().toString());
					b.putString("operate", "选择");
					
					Intent intent = new Intent(ModifyExamOrderInfo.this,
							StudentList.class);
					intent.putExtras(b);
					startActivity(intent);
				} else {
					ShowDialog(clickOrderFlag);
				}
				break;
			case MODIFY_OPERATE_TRUE:
				if ("0".equals(modifyReturn)){
					ShowDialog("修改成功");
				}
				break;
			case MODIFY_OPERATE_FALSE:
				ShowDialog("修改失败");
				break;
			default:
				break;
			}
			// Runs for every message, including each repeated lookup result and codes with no
			// case.
			ShowWaitClose();
		}
	};
	
	/**
	 * 初始化按钮的点击事件。
	 * 
	 * @Description 验证教练，选择车牌，选择学员，重置
	 */
	private void initClickButton() {
		
//		验证教练
		btn_verify_coach.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Resetting to 1 first clears the edited state; the lookup's result can then raise
				// it to 3.
				click_button = 1;
				getCoachCarNoAndCarType();
			}
		});

		tv_licensePlate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSpinWindow();
			}
		});
		
		btn_select_student.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The checks run in this order, so an unverified coach name is reported before a
				// car type mismatch and both before an empty plate; only when all pass does the
				// server check run.
				if (click_button == 0) {
					ShowDialog("教练发生改变，请点击验证");
				} else if (click_button == 3){
					ShowDialog("("+et_coachName.getText().toString()+")"+"车牌号"+tv_licensePlate.getText().toString()
							+"对应的车道是"+newExamCarType+"。与原教练的车道不相同");
				}else if ("".equals(tv_licensePlate.getText().toString())) {
					ShowDialog("车牌号不能为空");
				} else {
					checkCoachExamButton();
				}
			}
		});
		btn_modify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ModifyCoachOrderExam();
			}
		});
		btn_reset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Restores the intent values; writing the coach name fires the watcher, which sets
				// state 0 if the field had been edited.
				tv_planDate.setText(planDate);
				tv_planTime.setText(planTime);
				tv_examSubject.setText(ExamSubject);
				tv_examRoom.setText(ExamRoom);
				et_coachName.setText(CoachName);
				tv_licensePlate.setText(LicensePlate);
				tv_examCarType.setText(ExamCarType);
				tv_stuName.setText(StuName);
			}
		});
	}
//	获取车牌号和车辆
	public void getCoachCarNoAndCarType() {
		ShowWaitOpen();
		new Thread() {
			@Override
			public void run() {
				try {
					// Both lists are emptied before the call, so a failed or empty lookup leaves
					// no plates from the previous coach.
					coachList.clear();
					licensePlateList.clear();
					ExamRoomInfoService service = new ExamRoomInfoService();
					String coachName = et_coachName.getText().toString();
					// The reply's second element is read as the record list; a null reply, or one
					// that throws, including a bad cast, a short array or a null list, is reported
					// as GET_COACH_INFO_FALSE.
					Object[] obj = service.KC_TeachLeader_GET_CoachCarNo_and_CarType(teachLeaderId, coachName, AreaID, CompanyId);
					if (obj != null) {
						List<ExamRoomInfo> listnew = (List<ExamRoomInfo>) obj[1];
						if (listnew.size() > 0) {
							for (ExamRoomInfo info : listnew) {
								String carNo = info.getCarNo();
								// Overwritten for each record, so after the loop it holds the
								// coach id of the last record processed.
								newCoachID = info.getCoachId();
								// A "1" car number stops processing at once; records after it are
								// ignored.
								if("1".equals(carNo)) {
									handler.sendEmptyMessage(NOT_TEACHLEADER_COACH);
									return;
								}
								licensePlateList.add(info.getCarNo());
								coachList.add(info);
								//更新车牌
								handler.sendEmptyMessage(GET_COACH_INFO_TRUE);
							}

							
						} else {
							handler.sendEmptyMessage(GET_COAH_INFO_NULL);
						}
					} else {
						handler.sendEmptyMessage(GET_COACH_INFO_FALSE);
					}
				} catch (Exception ex) {
					handler.sendEmptyMessage(GET_COACH_INFO_FALSE);
				}
			}
		}.start();
	}

	
	/**
	 * 检查该教练是否可以预约（选择）
	 */
	public void checkCoachExamButton() {
		new Thread(){
			@Override
			public void run(){
				try{
					ExamRoomInfoService service = new ExamRoomInfoService();
					String startTime = "";
					String endTime = "";
					// With exactly two parts start and end are filled; otherwise both go to the
					// server empty.
					String[] times = planTime.split("-");
					if (times.length == 2) {
						startTime = times[0];
						endTime = times[1];
					}
//					判断是否能够选择学员
					String obj = service.KC_TeachLeader_Check_Select_Stu(newCoachID, tv_licensePlate.getText().toString(),
							planDate, startTime, endTime, tv_examCarType.getText().toString(), tv_examRoom.getText().toString(),
							ExamSubject, isPublic,CommonUtil.GetWeekByPlanDate(planDate));

					// A null reply keeps the flag from any previous check while CHECK_TRUE is
					// still sent; before any check the flag is null, which is not "0", so the
					// dialog branch runs.
					if (obj != null){
						clickOrderFlag = obj;
					}
					handler.sendEmptyMessage(CHECK_TRUE);
				}catch (Exception ex){
					handler.sendEmptyMessage(CHECK_FALSE);
				}
			}
		}.start();
	}
//	修改教练预约
	public void ModifyCoachOrderExam(){
		// Validated on the main thread before any worker starts; an empty student name stops the
		// save with a message.
		if ("".equals(tv_stuName.getText().toString())){
			ShowDialog("学员不能为空");
		}else{
			new Thread(){
				@Override
				public void run(){
					try{
						ExamRoomInfoService ms = new ExamRoomInfoService();
						// This sends the car type received in the intent and the coach last
						// verified (the booking's own coach if none was), together with the current
						// plate, the student chosen in StudentList and the displayed student name.
						String obj = ms.KC_JXZC_Modify_ExamCoachPlan(CoachPlanID, teachLeaderId, MakePlanId,
								ExamCarType, planDate, planTime, newCoachID, et_coachName.getText().toString(), tv_licensePlate.getText().toString(),
								StudentList.selectStuID, tv_stuName.getText().toString(), ExamSubject);
						// "0" is treated as success, and any other reply shows nothing. No reply
						// says the change failed.
						if (obj != null){
							modifyReturn = obj;
						}
						handler.sendEmptyMessage(obj != null ? MODIFY_OPERATE_TRUE : MODIFY_OPERATE_FALSE);
					}catch (Exception ex){
						handler.sendEmptyMessage(MODIFY_OPERATE_FALSE);
					}
				}
			}.start();
		}
	}
	
	@Override   
	protected void onRestart(){
		// SelectRefreshData is not cleared here, so while it stays 2 every restart copies
		// StudentList.selectStuName into the student field.
		if (SelectRefreshData == 2){
			tv_stuName.setText(StudentList.selectStuName);
		}
		super.onRestart();
	}
	/**
	 * 显示pop窗口
	 */
	private void showSpinWindow() {
		// The popup is 200 pixels wider than the plate field and opens beneath it.
		licenseSpinerPopWindow.setWidth(tv_licensePlate.getWidth() + 200);
		licenseSpinerPopWindow.showAsDropDown(tv_licensePlate);
	}
	/**
	 * pop 选择后的操作
	 */
	@Override
	public void onItemClick(int pos) {
		// pos indexes licensePlateList, the list the popup was last refreshed with.
		String licensePlate = licensePlateList.get(pos);
		tv_licensePlate.setText(licensePlate);
		for(int i =0;i<coachList.size();i++){
			String licenseTemp = coachList.get(i).getCarNo();
			// Every record with this plate is checked: a different exam car type sets 3, a
			// matching one lifts an earlier 3 back to 1, and 0 stays so an edited coach still
			// needs verifying; e.g. displayed type X, plate typed Y gives 3, then a plate typed X
			// gives 1.
			if (licenseTemp.equals(licensePlate)){
				newExamCarType = coachList.get(i).getExamCarType();
				if (!tv_examCarType.getText().toString().equals(newExamCarType)){
					click_button = 3;
				} else if (click_button == 3){
					click_button = 1;
				}
			}
		}
	}

}
