/*
 * Lets a coach pick students from a server-fetched list and either attach them to an exam plan or
 * hand them back to the calling screen. onCreate reads the plan context from the intent extras and
 * shows a booking-range hint. It then starts a background fetch of the per-session student cap;
 * that result triggers GetData, which loads the student rows. Worker threads only post messages,
 * and the Handler applies them on the main thread. Double-tapping a row adds the student to a
 * horizontal strip of selections, and double-tapping a strip item removes it. The order button
 * either saves through the service or finishes with the joined IDs and names.
 */
package sg.zalnenex.main;

import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

import cs.coach.main.TopBaseActivity;
import sg.galrarex.swipemenulistview.SwipeMenuListView;
import sg.zalnenex.model.ExamRoomInfo;
import sg.zalnenex.service.ExamRoomInfoService;

import sgkc.coach.main.R;
import sgkc.geniuseoe.spiner.demo.widget.SpinerPopWindow;

/***
 * 
 * 
 * 当天预约考试，获取批复的数据，需要传递出次用途，才能知道显示何种格式的数据列表
 */
public class StudentList extends TopBaseActivity {
	private CarStuAdapter mAdapter;
	private SwipeMenuListView mListView, mListView_other;
	/**
	 * Students the coach has chosen, in the order they were added; onDoubleClick keeps it free of
	 * duplicate StuIds and no larger than orderCount.
	 */
	private List<ExamRoomInfo> list_select = new ArrayList<ExamRoomInfo>();
	/**
	 * Backing data for CarStuAdapter. It is replaced wholesale by the GET_STUDENT_TRUE message, so
	 * it is only written on the main thread.
	 */
	private List<ExamRoomInfo> list = new ArrayList<ExamRoomInfo>();
	private List<ExamRoomInfo> stu_list = new ArrayList<ExamRoomInfo>();
	public String Select_Subject = "已学科未科目二5项";
	public String Select_SuName = "";
	/**
	 * The `what` codes exchanged between the worker threads and the handler below; each case in
	 * handleMessage matches one of these.
	 */
	private static final int GET_STUDENT_TRUE = 1;
	private static final int GET_STUDENT_FALSE = 2;
	private static final int ADD_STUDENT = 3;
	private static final int ADD_ORDER_TRUE = 4;
	private static final int ADD_ORDER_FALSE = 5;
	private static final int GET_COUNT_TRUE = 6;
	private static final int GET_COUNT_FALSE = 7;
	private String CoachID, PlanDate, CoachName, isPublic;
	private String examRoom, operate, pageInto, planID;
	private String examSubject, endTime;
	private String CompanyId, week;
	private LinearLayout linear_selectSubject, linear_car_item_select;
	private LinearLayout linear_aboutcar_chagnview, layout_none;
	private TextView tv_subject, tv_planDate, tv_exam_order;
	private TextView tv_aboutcar_list_selectCount;
	private HorizontalScrollView scorllView;
	private Button btn_spinner, btn_search, btn_car_yueche;
	private EditText et_name;
	public Context context;
	/**
	 * Static, so the comma-joined selection set in the modify branch of the order button outlives
	 * this activity after finish().
	 */
	public static String selectStuID = "";
	public static String selectStuName = "";
	private List<String> data_list;
	private SpinerPopWindow mSpinerPopWindow;
	private String StuId, StuName, ExamCarType;
	/**
	 * Maximum number of students per session, taken from the service. It stays 0 until
	 * checkOrderStudentCount succeeds, and while it is 0 every add attempt is refused.
	 */
	private int orderCount;
	private String LicensePlan, PlanTime, MakePlanId, returnValue;
	/**
	 * The student most recently added to list_select; AddSelectStu reads it when it handles
	 * ADD_STUDENT.
	 */
	public ExamRoomInfo select_exam;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Every plan parameter comes from the launching intent; a missing extras Bundle would fail
		// on the next line.
		Bundle bundle = this.getIntent().getExtras();
		PlanDate = bundle.getString("PlanDate");
		CoachID = bundle.getString("CoachID");
		CoachName = bundle.getString("CoachName");
		examSubject = bundle.getString("examSubject");
		isPublic = bundle.getString("isPublic");
		endTime = bundle.getString("endTime");
		week = bundle.getString("week");
		examRoom = bundle.getString("ExamRoom");
		operate = bundle.getString("operate");
		pageInto = bundle.getString("pageInto");
		planID = bundle.getString("PlanId");
		endTime = bundle.getString("EndTime");
		CompanyId = ExamRoomConfig.CompanyId;
		setContentView(R.layout.student_list_list, "选择学员");
		tv_aboutcar_list_selectCount = (TextView) findViewById(R.id.tv_aboutcar_list_selectCount);
		tv_subject = (TextView) findViewById(R.id.tv_subject);
		linear_selectSubject = (LinearLayout) findViewById(R.id.linear_selectSubject);

		linear_car_item_select = (LinearLayout) findViewById(R.id.linear_car_item_select);
		linear_aboutcar_chagnview = (LinearLayout) findViewById(R.id.linear_aboutcar_chagnview);
		scorllView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
		btn_search = (Button) findViewById(R.id.btn_student_search);

		tv_planDate = (TextView) findViewById(R.id.tv_stu_planDate);
		// 根据结束时间是否晚于9:00显示可预约的范围
		int timeCompare = endTime.compareTo("09:00");
		// Only isPublic "0" restricts the range by weekday and time; every other value, including
		// null, falls to the catch-all text.
		if("0".equals(isPublic)){
		  if("周六".equals(week)){
			if (timeCompare <= 0) {//判断一个时间是小于还是大于9:00
				tv_planDate.setText("（2）您可预约当天广仁考点的批复学员");
			} else {
				tv_planDate.setText("（2）您可预约下周一广仁考点的的批复学员");
			}
		}else if("周天".equals(week)){
			tv_planDate.setText("（2）您可预约所有广仁考点的批复学员");
		}else{
			if (timeCompare <= 0) {
				tv_planDate.setText("（2）您可预约当天广仁考点的批复学员");
			} else {
				tv_planDate.setText("（2）您可预约第二天广仁考点的的批复学员");
			}
		}
	}else{
		// Reached for any isPublic other than "0".
		tv_planDate.setText("（2）您可预约所有广仁考点的批复学员");
	 }
	 et_name = (EditText) findViewById(R.id.et_name);
	 mListView = (SwipeMenuListView) findViewById(R.id.sw_carstu_listView);
	 // The adapter renders `list`, which is still empty here; rows appear once GetData's result
	 // arrives.
	 mAdapter = new CarStuAdapter();
	 mListView.setAdapter(mAdapter);	
		tv_exam_order = (TextView) findViewById(R.id.tv_exam_order);
		initClickButton();
		// Starts the load chain: the count fetch posts GET_COUNT_TRUE, and the handler then calls
		// GetData. A failed count fetch never loads the list automatically; only the search button
		// loads it.
		checkOrderStudentCount();
		// Assigned after the fetch thread starts. This is fine because the handler runs on the
		// main looper and cannot handle a message until onCreate returns.
		layout_none = (LinearLayout) findViewById(R.id.layout_none);

	}

	private void initClickButton() {
		tv_exam_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 获取新增和修改的时候不同的事件
				if ("添加".equals(operate)) {
					// In add mode the selection is saved on the server; in every other mode it is
					// only passed back to the caller.
					SaveCoachOrderExam();
				} else {
					if (list_select.size() != 0) {
						List<ExamRoomInfo> lists = list_select;
						String stuIds = "";
						String stuNames = "";
						// Builds "id1,id2,..." with a trailing comma and then trims it. For
						// example, IDs 12 and 15 give "12,15," and then "12,15".
						for (int i = 0; i < lists.size(); i++) {
							stuIds = stuIds + lists.get(i).getStuId() + ",";
							stuNames = stuNames + lists.get(i).getStuName()
									+ ",";
						}
						if (stuIds.length() > 1) {
							stuIds = stuIds.substring(0, stuIds.length() - 1);
							stuNames = stuNames.substring(0,
									stuNames.length() - 1);
						}
						selectStuID = stuIds;
						selectStuName = stuNames;
						if (!"".equals(selectStuID)
								&& !"".equals(selectStuName)) {
							// Flags the modify screen to reload before this activity closes; the
							// IDs and names travel through the static fields above.
							ModifyExamOrderInfo.SelectRefreshData = 2;
							finish();
						}
					} else {
						ShowDialog("请先选择学员");
					}
				}

			}
		});

		btn_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Searches again with the current name filter; the result replaces the whole list.
				GetData();
			}
		});
	}

	private void AddSelectStu() {
		int selectCount = list_select.size();
		// onDoubleClick has already added the student and capped the list at orderCount, so in
		// practice this branch only shows the cap message.
		if (selectCount > orderCount) {
			ShowDialog("每场只能预约" + orderCount + "个学员");
		} else {
			// 加载数据
			LayoutInflater in = LayoutInflater.from(context);
			View v = in.inflate(R.layout.student_list_select_item, null);
			LinearLayout layout1 = (LinearLayout) v
					.findViewById(R.id.layot_aboutcar_item);
			// Each strip item gets its own listener that captures the student and the inflated
			// view, so a double tap removes exactly this entry.
			layout1.setOnTouchListener(new onDoubleClick_Select(select_exam, v));
			linear_car_item_select.addView(v);
			// Scrolling is posted so that it runs after the new child has been laid out; the strip
			// then ends on the newest pick.
			linear_car_item_select.post(new Runnable() {
				@Override
				public void run() {
					scorllView.fullScroll(View.FOCUS_RIGHT);
				}
			});
			String text = "已选学员：" + list_select.size();
			tv_aboutcar_list_selectCount.setText(text);
			TextView tv = (TextView) v.findViewById(R.id.tv_selectStuName);
			tv.setText(select_exam.getStuName());
			// Only "0" swaps in the "he" drawable; any other value keeps the layout's default
			// image.
			if (select_exam.getSex().equals("0")) {
				ImageView img_SelectStuPic = (ImageView) v
						.findViewById(R.id.img_SelectStuPic);
				img_SelectStuPic.setImageResource(R.drawable.he);
			}
		}
	}

	/**
	 *	请求数据显示学员基本情况
	 */
	public void GetData() {
		ShowWaitOpen();
		// Clears the rows on the main thread before the request, so stale results are not shown
		// while waiting.
		list.clear();
		mAdapter.notifyDataSetChanged();
		new Thread() {
			public void run() {
				try {
					ExamRoomInfoService ms = new ExamRoomInfoService();
					String bzkType = examSubject;
					// The name filter is read from the EditText on the worker thread; it is empty
					// when nothing has been typed.
					Object[] result = ms.Get_GET_ExamOrder_StudentList_week(
							CoachID, et_name.getText().toString(),
							PlanDate, bzkType, isPublic, endTime, week,
							examRoom, CompanyId);
					if (result != null) {
						// The student list is expected at index 1 of the result array. A wrong
						// type or a null entry throws, and the catch reports that as
						// GET_STUDENT_FALSE.
						List<ExamRoomInfo> mlist = (List<ExamRoomInfo>) result[1];
						if (mlist.size() > 0) {
							handler.obtainMessage(GET_STUDENT_TRUE, mlist).sendToTarget();
						} else {
							handler.sendEmptyMessage(GET_STUDENT_FALSE);
						}
					} else {
						handler.sendEmptyMessage(GET_STUDENT_FALSE);
					}

				} catch (Exception e) {
					handler.sendEmptyMessage(GET_STUDENT_FALSE);
				}
			}
		}.start();

	}

	public void checkOrderStudentCount() {
		new Thread() {
			public void run() {
				try {
					ExamRoomInfoService service = new ExamRoomInfoService();
					String count = service.KC_GET_Order_StudentCount(CompanyId);
					if (count != null) {
						// A null count leaves orderCount unchanged but still reports success. A
						// non-numeric count makes parseInt throw, which leads to GET_COUNT_FALSE.
						orderCount = Integer.parseInt(count);
					}
					handler.sendEmptyMessage(GET_COUNT_TRUE);
				} catch (Exception e) {
					handler.sendEmptyMessage(GET_COUNT_FALSE);
				}
			}
		}.start();
	}

	/**
	 *	保存新增的考试学员
	 */

	public void SaveCoachOrderExam() {
		// Disabled before anything else so that repeated taps cannot submit twice. Every outcome
		// in the handler enables it again, as does the empty-selection branch here.
		tv_exam_order.setEnabled(false);
		if (list_select.size() != 0) {
			List<ExamRoomInfo> lists = list_select;
			String stuIds = "";
			String stuNames = "";
			for (int i = 0; i < lists.size(); i++) {
				stuIds = stuIds + lists.get(i).getStuId() + ",";
				stuNames = stuNames + lists.get(i).getStuName() + ",";
			}
			if (stuIds.length() > 1) {
				stuIds = stuIds.substring(0, stuIds.length() - 1);
				stuNames = stuNames.substring(0, stuNames.length() - 1);
			}

			// Copied into fields so that the worker thread reads the final joined strings.
			StuId = stuIds;
			StuName = stuNames;

			ShowWaitOpen();
			stu_list.clear();
			new Thread() {
				public void run() {
					try {
						ExamRoomInfoService ms = new ExamRoomInfoService();

						// The reply is stored in a field, and the ADD_ORDER_TRUE case reads it to
						// choose between finishing and the error dialogs.
						returnValue = ms.KC_Add_studentToExamCoachPlan(planID,
								StuId, StuName);
						// Any non-null reply counts as delivered; the handler then interprets its
						// value.
						if (returnValue != null) {
							handler.sendEmptyMessage(ADD_ORDER_TRUE);
						} else {
							handler.sendEmptyMessage(ADD_ORDER_FALSE);
						}
					} catch (Exception e) {
						handler.sendEmptyMessage(ADD_ORDER_FALSE);
					}
				}
			}.start();
		} else {
			tv_exam_order.setEnabled(true);
			ShowDialog("请先选择学员");
		}
	}

	/***
	 * 信息列表加载 中间部分
	 */
	class CarStuAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// The row count follows `list`, so notifyDataSetChanged must follow every change to
			// it.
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
		public View getView(int position, View view, ViewGroup parent) {
			// 获得ViewHolder对象
			if (view == null) {
				// A new row view is inflated only when there is no recycled view; the ViewHolder
				// constructor attaches itself as the tag, and the next lines rely on that tag.
				view = LayoutInflater.from(StudentList.this).inflate(
						R.layout.student_list_item, null);
				new ViewHolder(view);
			}
			try {
				ViewHolder holder = (ViewHolder) view.getTag();
				// 给ViewHolder设置数据
				ExamRoomInfo stu = list.get(position);
				// Rows are numbered from 1 by position, not by any student ID.
				holder.tv_id.setText(String.valueOf(position + 1));
				holder.tv_name.setText(stu.getStuName());
				holder.tv_mobile.setText(stu.getMobile());
				holder.tv_testDate.setText(stu.getTestDate());
				holder.tv_testSite.setText(stu.getTestSite());
				holder.tv_BZKtypeName.setText(stu.getBZKTypeName());
				holder.tv_testTime.setText(stu.getTestTime());

				try {
					if (stu.getSex().equals("0")) {
						holder.iv_sex.setImageResource(R.drawable.he);
					} else {
						holder.iv_sex.setImageResource(R.drawable.she);
					}
				} catch (Exception ex) {
					ShowDialog(ex.getMessage());
				}

				// Listeners are recreated on every bind because row views are recycled; reusing
				// the old ones would keep acting on a previous student.
				Onclics mobilecolick = new Onclics(stu.getMobile());
				holder.iv_mobile.setOnClickListener(mobilecolick);
				// Selection is by double tap on the whole row rather than by the list's item
				// click.
				view.setOnTouchListener(new onDoubleClick(stu));
			} catch (Exception e) {
				e.printStackTrace();
			}

			return view;

		}

		public class Onclics implements View.OnClickListener {
			private String mobiles;

			public Onclics(String mobile) {
				this.mobiles = mobile;
			}

			@Override
			public void onClick(View v) {
				// The number is trimmed, and a null or blank number does nothing.
				String phone_number = mobiles;
				if (phone_number != null) {
					phone_number = phone_number.trim();
				}
				if (phone_number != null && !phone_number.equals("")) {
					// ACTION_DIAL opens the dialer with the number filled in; it does not place
					// the call.
					Intent intent = new Intent(Intent.ACTION_DIAL,
							Uri.parse("tel:" + phone_number));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}

			}
		}

		class ViewHolder {
			ImageView iv_icon, iv_sex, iv_mobile;
			TextView tv_id, tv_name, tv_testSite, tv_BZKtypeName,
					tv_testDate, tv_mobile, tv_testTime;
			LinearLayout linear_call, layout_menulist;

			public ViewHolder(View view) {
				iv_icon = (ImageView) view.findViewById(R.id.iv_icon2);
				iv_sex = (ImageView) view.findViewById(R.id.iv_sex2);
				tv_id = (TextView) view.findViewById(R.id.tv_stu_ID);
				tv_name = (TextView) view.findViewById(R.id.tv_name2);
				tv_testSite = (TextView) view.findViewById(R.id.tv_testSite);
				tv_BZKtypeName = (TextView) view
						.findViewById(R.id.tv_BZKTypeName);
				tv_testDate = (TextView) view.findViewById(R.id.tv_testDate);
				iv_mobile = (ImageView) view.findViewById(R.id.iv_mobile);
				tv_mobile = (TextView) view.findViewById(R.id.tv_mobile2);
				tv_testTime = (TextView) view.findViewById(R.id.tv_testTime);
				linear_call = (LinearLayout) findViewById(R.id.linear_call);
				// Storing the holder as the view's tag lets getView recover it from recycled views
				// without further findViewById calls.
				view.setTag(this);
			}
		}
	}

	class closeDialog implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Closes the dialog, tells the exam order screen to refresh, and then leaves this
			// activity.
			CloseDialog();
			ExamRoomOrder.RefreshData = 2;
			finish();
		}
	}

	// 双击事件，点击哪个item 找出哪个item的信息
	class onDoubleClick implements View.OnTouchListener {
		ExamRoomInfo info;
		/**
		 * Per-row tap state: `count` counts presses in the current pair, and the two timestamps
		 * measure the gap between them.
		 */
		int count = 0, firClick = 0, secClick = 0;

		public onDoubleClick(ExamRoomInfo info) {
			this.info = info;
		}

		public boolean onTouch(View v, MotionEvent event) {

			// Only ACTION_DOWN counts, so each finger press counts once, whatever the move and up
			// events.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				count++;
				if (count == 1) {
					firClick = (int) System.currentTimeMillis();

				} else if (count == 2) {
					// The timestamps are cut to int, but the subtraction still gives the right
					// small gap. For example, presses at t and t+400 give 400, which is below 1000
					// and counts as a double tap.
					secClick = (int) System.currentTimeMillis();
					if (secClick - firClick < 1000) {
						// The cap is checked before the duplicate scan; when orderCount is 0
						// (count not loaded), every attempt shows the toast.
						if (list_select.size() < orderCount) {
							boolean isExists = false;
							// Duplicates are detected by StuId equality, not by object identity.
							for (ExamRoomInfo stu : list_select) {
								if (info.getStuId().equals(stu.getStuId())) {
									isExists = true;
									break;
								}
							}
							if (!isExists) {
								int selectCount = list_select.size();
								if (selectCount < orderCount) {
									list_select.add(info);
									select_exam = null;
									select_exam = info;
									// The UI update goes through the handler, which calls
									// AddSelectStu with select_exam.
									handler.sendEmptyMessage(ADD_STUDENT);
								}
							}
						} else {
							Toast("每场只能预约" + orderCount + "个学员");
						}
					}
					// The state resets after every second press, hit or miss, so a slow second tap
					// starts nothing and the next press begins a new pair.
					count = 0;
					firClick = 0;
					secClick = 0;
				}
			}
			// Returning true consumes the touch, so the row's default click handling never runs.
			return true;
		}
	}

	class onDoubleClick_Select implements View.OnTouchListener {
		ExamRoomInfo info;
		View removeV;
		int count = 0, firClick = 0, secClick = 0;

		public onDoubleClick_Select(ExamRoomInfo info, View removeV) {
			this.info = info;
			this.removeV = removeV;
		}

		public boolean onTouch(View v, MotionEvent event) {

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				count++;
				if (count == 1) {
					firClick = (int) System.currentTimeMillis();

				} else if (count == 2) {
					secClick = (int) System.currentTimeMillis();
					if (secClick - firClick < 1000) {
						// Removal uses the exact object held in list_select, because this listener
						// was built with the instance that was added.
						if (list_select.contains(info)) {
							list_select.remove(info);
							linear_car_item_select.removeView(removeV);
							// The strip and the counter are updated together so the displayed
							// count matches list_select.
							linear_car_item_select.refreshDrawableState();
							tv_aboutcar_list_selectCount.setText("已选学员："
									+ list_select.size());
						}
					}
					count = 0;
					firClick = 0;
					secClick = 0;
				}
			}
			return true;
		}
	}

	/**
	 * Created on the main thread, so every case below runs on the UI thread. This is the only
	 * place where worker results change views or `list`.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_STUDENT_TRUE: {
				ShowWaitClose();
				list.clear();
				// The fetched rows are copied into the adapter's own list instead of swapping the
				// reference the adapter reads.
				for (ExamRoomInfo stu : (List<ExamRoomInfo>) msg.obj) {
					list.add(stu);
				}
				mListView.setVisibility(View.VISIBLE);
				layout_none.setVisibility(View.GONE);
				mAdapter.notifyDataSetChanged();
				mListView.setAdapter(mAdapter);
			}
				break;
			// Shows the empty-state layout for no rows, a null result, or any exception in
			// GetData.
			case GET_STUDENT_FALSE: {
				ShowWaitClose();
				mListView.setVisibility(View.GONE);
				layout_none.setVisibility(View.VISIBLE);
				mAdapter.notifyDataSetChanged();
			}
				break;
			case ADD_STUDENT: {
				AddSelectStu();
			}
				break;
			case GET_COUNT_TRUE: {
				// Loading students waits for the count, so the cap is known before the first
				// double tap.
				GetData();
			}
				break;
			case GET_COUNT_FALSE: {
				orderCount = 0;
			}
				break;
			case ADD_ORDER_TRUE: {
				ShowWaitClose();
				tv_exam_order.setEnabled(true);
				int count = stu_list.size();
				String coachPlanFlag = returnValue;
				// "1" means success: the screen named by pageInto ("1" or "2") is flagged to
				// refresh and this activity closes. "2" and every other value keep the user here
				// with a dialog.
				if ("1".equals(coachPlanFlag)) {
					if ("1".equals(pageInto)) {
						ExamRoomOrder.RefreshData = 2;
					}
					if ("2".equals(pageInto)) {
						CoachOrderExamInfo.RefreshData = 2;
					}
					finish();
				} else {
					if ("2".equals(coachPlanFlag)) {
						ShowDialog("您已超过五分钟再添加学员，系统已经默认为取消您的占位了");
					} else {
						ShowDialog("学员没有添加成功，请重新添加");
					}
				}
			}
				break;
			// Reached when the service returned null or threw; the button is enabled again so the
			// user can retry.
			case ADD_ORDER_FALSE: {
				ShowWaitClose();
				tv_exam_order.setEnabled(true);
				ShowDialog("预约失败，请重新操作");
			}
				break;
			}
			super.handleMessage(msg);
		}
	};
}
