/*
 * Lets a coach pick students for a schedule: a background thread fetches candidate students from
 * the service, and the Handler on the UI thread fills the list or shows an empty or error message.
 * Two touch-downs within 1000 ms on a list row add that student to list_select and to a horizontal
 * strip of chips, and the same gesture on a chip removes it. In update mode the preselected
 * students come from CoachpaibanNew.select_stuList and are drawn through message 5 before the
 * search runs. Tapping the query view joins the selection into the static select_stuIds and
 * select_stuNames, sets PBcoachAddNew.PB_RefreshData to 2 and finishes.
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

import cs.coach.main.CoachpaibanNew;
import cs.coach.main.PBcoachAddNew;
import cs.coach.main.R;
import cs.coach.main.TopBaseActivity;
import cs.coach.model.StudentInfo;
import cs.coach.service.NewCoachPBService;

import java.util.ArrayList;
import java.util.List;

public class PBSelectStu extends TopBaseActivity implements View.OnClickListener,
		AbstractSpinerAdapter.IOnItemSelectListener {

	private TextView tv_selstucount, tv_mes, tv_query;
	private EditText et_name;
	private String type, planDate, orderNumber;
	private LinearLayout layout_none, layout_selitem, layout_view;
	private HorizontalScrollView scorllView;
	/**
	 * Performs the student query; it is only called from the worker thread in GetData.
	 */
	NewCoachPBService srevice = new NewCoachPBService();
	private String subject, project, stuName, planId, coachId;
	private SwipeMenuListView mListView;
	private PaiCarStuAdapter mAdapter;
	/**
	 * Rows shown by the adapter; they are refilled only in handler case 1, on the UI thread.
	 */
	public List<StudentInfo> list = new ArrayList<StudentInfo>();
	/**
	 * Students chosen so far. In update mode the reference is replaced by the CoachpaibanNew list,
	 * so adding or removing here changes that shared list too.
	 */
	private List<StudentInfo> list_select = new ArrayList<StudentInfo>();
	/**
	 * Student the next AddSelectStu call draws; it is set just before message 4 and inside the
	 * case 5 loop.
	 */
	public StudentInfo select_stu;
	/**
	 * Results read by other screens after finish, comma-joined: ids 12 and 15 become "12,15".
	 */
	public static String select_stuIds, select_stuNames;
	public String Commit_BzktypeName = "", Commit_Students = "";
	String lng = "", lat = "";
	private Double homeLat = 22.5888729095459, homeLon = 113.921081542969;
	private int stuinhours = 0;
	private boolean processFlag = true, isclick = false;
	private Button btn_stu_carsearch;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// The launching intent must carry extras, since every key below is read from the bundle
		// without a null check.
		Bundle bundle = getIntent().getExtras();
		subject = bundle.getString("subject");
		project = bundle.getString("project");
		coachId = users.getCoachId();
		type = bundle.getString("type");
		planDate = bundle.getString("planDate");
		orderNumber = bundle.getString("orderNumber");
		setContentView(R.layout.pb_select_stu, "预约学员");
		// 界面初始化UI
		tv_selstucount = (TextView) findViewById(R.id.tv_paicar_list_selectCount);
		layout_selitem = (LinearLayout) findViewById(R.id.linear_paicar_item_select);
		layout_view = (LinearLayout) findViewById(R.id.linear_paicar_chagnview);
		layout_none = (LinearLayout) findViewById(R.id.layout_paicar_none);
		tv_mes = (TextView) findViewById(R.id.tv_oil_mes);
		scorllView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView2);
		et_name = (EditText) findViewById(R.id.et_paicar_name);
		et_name.clearFocus();
		mListView = (SwipeMenuListView) findViewById(R.id.sw_paicarstu_listView);
		// The empty view appears whenever the adapter reports zero rows.
		mListView.setEmptyView(findViewById(R.id.tv_coachpailone));
		mAdapter = new PaiCarStuAdapter();
		mListView.setAdapter(mAdapter);
		// 查询
		tv_query = (TextView) findViewById(R.id.tv_query);
		tv_query.setOnClickListener(this);

		btn_stu_carsearch = (Button) findViewById(R.id.btn_stu_carsearch);
		// Reruns the query with the current name filter, and any exception is dropped.
		btn_stu_carsearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					GetData();
				} catch (Exception ex) {

				}
			}
		});
		// 如果是修改预约学员
		if ("update".equals(type)) {
			planId = bundle.getString("planId");
			InitSchedual();
		} else {
			GetData();
		}
	}

	/**
	 * Builds the preselected ids and names, then hands drawing to the handler through message 5.
	 */
	public void InitSchedual() {
		list_select.clear();
		list_select = CoachpaibanNew.select_stuList;
		String stuIds = "", stuNames = "";
		for (int i = 0; i < list_select.size(); i++) {
			stuIds = stuIds + list_select.get(i).getStuID() + ",";
			stuNames = stuNames + list_select.get(i).getStuName() + ",";
		}
		// Strips the trailing comma, so "12,15," becomes "12,15". With no students both strings
		// stay empty and the substring is skipped.
		if (stuIds.length() > 1) {
			stuIds = stuIds.substring(0, stuIds.length() - 1);
			stuNames = stuNames.substring(0, stuNames.length() - 1);
		}
		select_stuIds = stuIds;
		select_stuNames = stuNames;
		handler.sendEmptyMessage(5);
	}

	/**
	 * Shows the wait dialog and empties the list before the worker starts, so stale rows disappear
	 * at once.
	 */
	public void GetData() {
		ShowWaitOpen();
		list.clear();
		mAdapter.notifyDataSetChanged();
		new Thread() {
			@Override
			public void run() {
				try {
					// The result is read as obj[0], a total count, and obj[1], the student list.
					Object[] obj = srevice.Get_PB_selectStu(
							coachId,
							subject,
							et_name.getText().toString(), project, planDate);
					if (obj != null) {
						int maxCount = (Integer) obj[0];
						// A zero count goes to message 2 without touching obj[1]. A null result or
						// any exception goes to message 3.
						if (maxCount == 0) {
							handler.sendEmptyMessage(2);
						} else {
							List<StudentInfo> mlist = (List<StudentInfo>) obj[1];
							if (mlist.size() > 0) {
								handler.obtainMessage(1, mlist).sendToTarget();
							} else {
								handler.sendEmptyMessage(2);
							}
						}
					} else {//请求错误
						handler.sendEmptyMessage(3);
					}
				} catch (Exception ex) {//请求错误
					handler.sendEmptyMessage(3);
				}
			}
		}.start();
	}

	/**
	 * Dispatches the worker's outcome on the UI thread: 1 rows, 2 empty, 3 failure, 4 draw one new
	 * chip, 5 draw preselected chips. Every case then closes the wait dialog.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				list.clear();
				list.addAll((List<StudentInfo>) msg.obj);
				// Resetting the adapter redraws the list from the new contents of list.
				mListView.setAdapter(mAdapter);
				layout_view.setVisibility(View.VISIBLE);
				layout_none.setVisibility(View.GONE);
				break;
			case 2:
				mListView.setAdapter(mAdapter);
				layout_view.setVisibility(View.GONE);
				layout_none.setVisibility(View.VISIBLE);
				// The empty text depends on project. Any value other than the two named ones gets
				// the generic message.
				if (project.equals("考前集训")) {
					tv_mes.setText("暂无已批复学员");
				} else if (project.equals("考场观摩")) {
					tv_mes.setText("您今天、明天、后天无考试学员");
				} else {
					tv_mes.setText("暂无预约学员");
				}
				break;
			case 3:
				layout_view.setVisibility(View.GONE);
				layout_none.setVisibility(View.VISIBLE);
				tv_mes.setText("没有获取数据");
				break;
			case 4:
				AddSelectStu();
				break;
			case 5:
				// Each preselected student is drawn by pointing select_stu at it before
				// AddSelectStu, which reads that field.
				for (StudentInfo s : list_select) {
					select_stu = s;
					AddSelectStu();
				}
				tv_selstucount.setText("已选学员：" + list_select.size());
				// 界面刷新效果
				GetData();
				break;
			}
			ShowWaitClose();
			super.handleMessage(msg);
		}
	};

	@Override
	public void onItemClick(int pos) {
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.tv_query:
			if (isclick == false) {
				isclick = true;
			}
			// Joins the current selection the same way InitSchedual does, so the caller sees chips
			// added or removed on this screen.
			String stuIds = "", stuNames = "";
			for (int i = 0; i < list_select.size(); i++) {
				stuIds = stuIds + list_select.get(i).getStuID() + ",";
				stuNames = stuNames + list_select.get(i).getStuName() + ",";
			}
			if (stuIds.length() > 1) {
				stuIds = stuIds.substring(0, stuIds.length() - 1);
				stuNames = stuNames.substring(0, stuNames.length() - 1);
			}
			select_stuIds = stuIds;
			select_stuNames = stuNames;
			// Value 2 tells the previous screen to refresh from the static selection strings.
			PBcoachAddNew.PB_RefreshData = 2;
			finish();
			break;

		}
	}

	/**
	 * Requires select_stu to be non-null. It inflates one chip, binds a remove gesture to that
	 * student and chip view, and appends the chip to the strip.
	 */
	private void AddSelectStu() {
		View v = LayoutInflater.from(context).inflate(
				R.layout.aboutcarutil_list_select_item, null);
		LinearLayout layout = (LinearLayout) v
				.findViewById(R.id.layot_aboutcar_item);
		layout.setOnTouchListener(new onDoubleClick_Select2(select_stu, v));
		layout_selitem.addView(v);
		// Posted so the scroll runs after the new chip is laid out, keeping the newest chip
		// visible at the right end.
		layout_selitem.post(new Runnable() {
			@Override
			public void run() {
				scorllView.fullScroll(View.FOCUS_RIGHT);
			}
		});
		String text = "已选学员：" + list_select.size();
		tv_selstucount.setText(text);
		TextView tv = (TextView) v.findViewById(R.id.tv_selectStuName);
		tv.setText(select_stu.getStuName());
		ImageView img = (ImageView) v.findViewById(R.id.img_SelectStuPic);
		img.setVisibility(View.GONE);
	}

	class PaiCarStuAdapter extends BaseAdapter {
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
		 * Views are recycled through ViewHolder, so every text and listener is set again for each
		 * position.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getApplicationContext(),
						R.layout.coachpaibancarutil_item, null);
				holder.iv_paicar_icon = (ImageView) convertView
						.findViewById(R.id.iv_paicar_icon);
				holder.iv_paicar_sex = (ImageView) convertView
						.findViewById(R.id.iv_paicar_sex);
				holder.tv_paicar_ID = (TextView) convertView
						.findViewById(R.id.tv_paicar_ID);
				holder.tv_paicar_name = (TextView) convertView
						.findViewById(R.id.tv_paicar_name);
				holder.tv_paicar_site = (TextView) convertView
						.findViewById(R.id.tv_paicar_site);
				holder.tv_paicar_testdate = (TextView) convertView
						.findViewById(R.id.tv_paicar_testdate);
				holder.tv_paicar_time = (TextView) convertView
						.findViewById(R.id.tv_paicar_time);
				holder.iv_paicar_mobile = (ImageView) convertView
						.findViewById(R.id.iv_paicar_mobile);
				holder.tv_carType = (TextView) convertView
						.findViewById(R.id.tv_carType);
				holder.tv_className = (TextView) convertView
						.findViewById(R.id.tv_className);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final StudentInfo stu = list.get(position);
			try {
				// Numbers rows from 1, so position 0 shows "1".
				holder.tv_paicar_ID.setText(String.valueOf(position + 1));
				holder.tv_paicar_name.setText(stu.getStuName());
				holder.tv_paicar_site.setText(stu.getTestSite());
				holder.tv_paicar_testdate.setText(stu.getTestDate());
				holder.tv_carType.setVisibility(View.VISIBLE);
				holder.tv_carType.setText(stu.getCarType());
				holder.tv_className.setVisibility(View.VISIBLE);
				holder.tv_className.setText(stu.getClassName());
				// 是否基础教学
				if (project.equals("基础教学")) {
					holder.tv_paicar_testdate.setText(subject);
					holder.tv_paicar_time.setText("总学时：" + stu.getTestTime());
				} else {
					holder.tv_paicar_testdate.setText(stu.getTestDate());
					holder.tv_paicar_time.setText(stu.getTestTime());
				}
				// Any sex value other than "男" gets the second icon. A null value throws here and
				// the message is shown in a dialog.
				if (stu.getSex().equals("男")) {
					holder.iv_paicar_sex.setImageResource(R.drawable.he);
				} else {
					holder.iv_paicar_sex.setImageResource(R.drawable.she);
				}
			} catch (Exception ex) {
				ShowDialog(ex.getMessage());
			}
			Onclics mobilecolick = new Onclics(stu.getMobile());
			holder.iv_paicar_mobile.setOnClickListener(mobilecolick);
			convertView.setOnTouchListener(new onDoubleClick2(stu));
			return convertView;
		}

		/**
		 * Opens the dialer for the row's mobile number. ACTION_DIAL only prefills the number, and
		 * a null or blank number does nothing.
		 */
		public class Onclics implements View.OnClickListener {

			private String mobiles;

			public Onclics(String mobile) {
				mobiles = mobile;
			}

			@Override
			public void onClick(View view) {
				String phone_number = mobiles;
				if (phone_number != null) {
					phone_number = phone_number.trim();
				}
				if (phone_number == null || phone_number.equals("")) {

				} else {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri
							.parse("tel:" + phone_number));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
		}

		class ViewHolder {
			LinearLayout layout_menulist, linear_call;
			ImageView iv_paicar_icon, iv_paicar_sex, iv_paicar_mobile;
			TextView tv_paicar_ID, tv_paicar_name, tv_paicar_site,
					tv_paicar_testdate, tv_paicar_time, tv_mobile, tv_carType,
					tv_className;
		}
	}

	/**
	 * Treats two touch-downs within 1000 ms as a request to add the student.
	 */
	class onDoubleClick2 implements View.OnTouchListener {

		int count = 0;
		int firClick = 0;
		int secClick = 0;
		StudentInfo info;

		public onDoubleClick2(StudentInfo info) {
			this.info = info;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// 判断Touch事件
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// The counter resets after each second touch, whether or not it was quick enough,
				// so a slow pair is dropped rather than carried over.
				count++;
				if (count == 1) {
					firClick = (int) System.currentTimeMillis();
				} else if (count == 2) {
					secClick = (int) System.currentTimeMillis();
					// Example: touches at t and t+600 add the student, while t and t+1200 do
					// nothing.
					if (secClick - firClick < 1000) {
						boolean isExists = false;
						for (StudentInfo stu : list_select) {
							// Duplicates are detected by StuID, not by object, so a student
							// already chosen in update mode is not added twice.
							if (info.getStuID().equals(stu.getStuID())) {
								isExists = true;
								break;
							}
						}
						// 是否已经选择
						if (!isExists) {
							// 是否超过可预约人数
							if ("基础教学".equals(project)
									|| "考前集训".equals(project)) {
								// Only "基础教学" and "考前集训" are capped. With orderNumber "3" and
								// three students chosen, a fourth is refused with a toast.
								if (list_select.size() >= Integer
										.parseInt(orderNumber)) {
									Toast("学员的人数不能超过可预约人数");
									count = 0;
									return false;
								}
							}
							list_select.add(info);
							select_stu = null;
							select_stu = info;
							// Chip drawing goes through the handler as message 4, which reads
							// select_stu set just above.
							handler.sendEmptyMessage(4);
						}
					}
					count = 0;
					firClick = 0;
					secClick = 0;
				}
			}
			// Returning true consumes the touch so the row keeps receiving later events.
			return true;
		}
	}

	/**
	 * Removes a chosen student when its chip gets two touch-downs within 1000 ms.
	 */
	class onDoubleClick_Select2 implements View.OnTouchListener {

		int count = 0;
		int firClick = 0;
		int secClick = 0;
		StudentInfo info;
		View removeV;

		public onDoubleClick_Select2(StudentInfo info, View removeV) {
			this.info = info;
			this.removeV = removeV;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// 判断Touch事件
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				count++;
				if (count == 1) {
					firClick = (int) System.currentTimeMillis();
				} else if (count == 2) {
					secClick = (int) System.currentTimeMillis();
					if (secClick - firClick < 1000) {
						String flag = info.getOrderFlag();
						// Order flag "2" blocks removal and shows a toast.
						if ("2".equals(flag)) {
							Toast("该学员为主动约，无法移除");
							return false;
						}
						// contains and remove rely on StudentInfo equality. The chip holds the
						// same object that was added to list_select.
						if (list_select.contains(info)) {
							list_select.remove(info);
							layout_selitem.removeView(removeV);
							layout_selitem.refreshDrawableState();
							tv_selstucount.setText("已选学员："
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

}
