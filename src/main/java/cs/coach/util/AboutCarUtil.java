/*
 * Lets a coach fill one schedule slot for a driving lesson. The coach picks a subject from a
 * popup, loads matching students from AboutCarService on a worker thread, double-taps rows to add
 * chips to a horizontal strip, and saves the slot. Intent extras carry the plan date, hour list,
 * hour count and an optional GUID; a non-empty GUID first loads the existing slot for editing.
 * Worker threads report back through numbered handler messages, and list_select is the selection
 * shared by the touch listeners, the loader and the save path. hourType "1" is student mode; "2"
 * is the reason list shown for "其它".
 */
package cs.coach.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sg.galrarex.swipemenulistview.SwipeMenuListView;
import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;
import sgkc.geniuseoe.spiner.demo.widget.SpinerPopWindow;

import cs.coach.main.AboutCar;
import cs.coach.main.R;
import cs.coach.main.TopBaseActivity;
import cs.coach.model.Schedual;
import cs.coach.model.StudentInfo;
import cs.coach.service.AboutCarService;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks on the subject bar and the submit text, and receives the index chosen in the
 * subject popup.
 */
public class AboutCarUtil extends TopBaseActivity implements
		View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {
	private SwipeMenuListView mListView, mListView_other;
	private CarStuAdapter mAdapter;
	private otherAdapter oAdapter;
	/**
	 * Rows shown by CarStuAdapter; replaced wholesale on the UI thread after each fetch.
	 */
	public List<StudentInfo> list = new ArrayList<StudentInfo>();
	/**
	 * Fixed reason rows for mode "2", rebuilt by InitOther according to the user's role.
	 */
	public List<StudentInfo> list_other = new ArrayList<StudentInfo>();
	/**
	 * Current selection: appended by double taps, shrunk by chip double taps, and filled on a
	 * worker thread by InitSchedual.
	 */
	private List<StudentInfo> list_select = new ArrayList<StudentInfo>();
	private HorizontalScrollView scorllView;
	private LinearLayout linear_selectSubject, linear_car_item_select,
			linear_aboutcar_chagnview;

	private Button btn_spinner;
	private TextView tv_aboutcar_list_selectCount, tv_subject, tv_car_yueche;

	private int index_img = 1;
	private SpinerPopWindow mSpinerPopWindow;
	private List<String> data_list;
	/**
	 * Select_Subject starts as "5选5", so the first fetch filters by it; Commit_Students later
	 * holds the comma-joined student IDs sent on save.
	 */
	public String Select_Subject = "5选5",Commit_BzktypeName="",Commit_Students="";
	public StudentInfo select_stu;
	private EditText et_name;
	public Context context;
	public String Select_SuName = "";
	private ImageButton mBtnDropDown;
	/**
	 * selectW, timeList and timeListCount come from the intent, but message 5 overwrites them from
	 * the loaded schedule.
	 */
	private String hourType = "1",selectW,timeList,GUID;
	private int timeListCount;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// The launching intent must carry extras, and GUID must be non-null, because equals is
		// called on it below.
		Bundle bundle = this.getIntent().getExtras();
		String str = bundle.getString("titleText");
		selectW = bundle.getString("selectW");
		timeList = bundle.getString("timeList");
		timeListCount = bundle.getInt("timeListCount");
		GUID = bundle.getString("GUID");
		setContentView(R.layout.aboutcar_util_list, str);
		tv_aboutcar_list_selectCount = (TextView) this
				.findViewById(R.id.tv_aboutcar_list_selectCount);
		tv_subject = (TextView) this.findViewById(R.id.tv_subject);
		linear_selectSubject = (LinearLayout) this
				.findViewById(R.id.linear_selectSubject);
		linear_car_item_select = (LinearLayout) this
				.findViewById(R.id.linear_car_item_select);
		linear_aboutcar_chagnview = (LinearLayout) this
				.findViewById(R.id.linear_aboutcar_chagnview);
		scorllView = (HorizontalScrollView) this
				.findViewById(R.id.horizontalScrollView1);
		// Must run before refreshData, which reads data_list.
		InitSubject();
		btn_spinner = (Button) this.findViewById(R.id.btn_spinner);

		linear_selectSubject.setOnClickListener(this);
		mSpinerPopWindow = new SpinerPopWindow(this);
		mSpinerPopWindow.refreshData(data_list, 0);
		mSpinerPopWindow.setItemListener(this);
		et_name = (EditText) this.findViewById(R.id.et_name);
		// Every non-empty edit of the name box starts a new fetch.
		et_name.addTextChangedListener(mTextWatcher);
		et_name.clearFocus();

		// 绑定学员列表
		mListView = (SwipeMenuListView) findViewById(R.id.sw_carstu_listView);
		mAdapter = new CarStuAdapter();
		mListView.setAdapter(mAdapter);

		mListView_other = (SwipeMenuListView) findViewById(R.id.sw_carstu_listView_other);
		oAdapter = new otherAdapter();
		mListView_other.setAdapter(oAdapter);

		tv_car_yueche = (TextView) this.findViewById(R.id.tv_car_yueche);
		tv_car_yueche.setOnClickListener(this);
		// An empty GUID starts a new slot and loads students at once; otherwise the message 5
		// handler calls GetData after the stored slot is loaded.
		if (!GUID.equals("")) {
			InitSchedual();
		} else {
			GetData();
		}
	}
 
	/**
	 * Popup positions map to these entries in order, so setHero's index lookup depends on this
	 * order.
	 */
	private void InitSubject() {
		data_list = new ArrayList<String>();
		data_list.add("台教");
		data_list.add("5选5");
		data_list.add("5选5强化");
		data_list.add("路考");
		data_list.add("路考强化");
		data_list.add("其它");
	}

	/**
	 * Adds one chip for select_stu and must run on the UI thread. In mode "2" the strip is emptied
	 * first, so it shows a single reason. Callers add to list_select before sending message 1, so
	 * the count label already includes the new item.
	 */
	private void AddSelectStu() {
		if(hourType.equals("2")){
			linear_car_item_select.removeAllViews();
		}
		
		View v = LayoutInflater.from(context).inflate(
				R.layout.aboutcarutil_list_select_item, null);

		LinearLayout layout = (LinearLayout) v
				.findViewById(R.id.layot_aboutcar_item);
		layout.setOnTouchListener(new onDoubleClick_Select(select_stu, v));

		linear_car_item_select.addView(v);
		// Posted so the scroll happens after layout has measured the new child; scrolling at once
		// would stop short of it.
		linear_car_item_select.post(new Runnable() {
			@Override
			public void run() {
				scorllView.fullScroll(View.FOCUS_RIGHT);
			}
		});
		String text =(hourType.equals("1")?"已选学员：":"已选项目：")
				+ list_select.size();
		tv_aboutcar_list_selectCount.setText(text);
		TextView tv = (TextView) v.findViewById(R.id.tv_selectStuName);
		tv.setText(select_stu.getStuName());
		if(hourType.equals("1")){
			// Only "男" swaps the picture; any other value keeps the layout's default image.
			if (select_stu.getSex().equals("男")) {
				ImageView imgV = (ImageView) v
						.findViewById(R.id.img_SelectStuPic);
				imgV.setImageResource(R.drawable.he);
			} 
		}else if(hourType.equals("2")){
			ImageView imgV = (ImageView) v
					.findViewById(R.id.img_SelectStuPic);
			imgV.setImageResource(R.drawable.rest);
		}
	}

	/**
	 * Requests page 1 with 20 rows, filtered by subject and name. A null result empties the list.
	 * An exception still sends message 2, so the wait dialog closes and the old rows stay.
	 */
	public void GetData() {
		ShowWaitOpen();
		new Thread() {
			@Override
			public void run() {
				try {
					AboutCarService ms = new AboutCarService();
					Object[] obj = ms.Get_CarStudentList2(
							users.getCoachId(), 1, 20,
							Select_Subject, Select_SuName);
					// The rows are collected on this worker thread and copied into list on the
					// main thread before message 2 calls notifyDataSetChanged.
					final List<StudentInfo> mlist = new ArrayList<StudentInfo>();
					if (obj != null) {
						mlist.addAll((List<StudentInfo>) obj[1]);
					}
					// The post and message 2 go to the same main-thread queue in order, so the
					// list is refilled before the adapter is notified.
					handler.post(new Runnable() {
						@Override
						public void run() {
							list.clear();
							list.addAll(mlist);
						}
					});
					handler.sendEmptyMessage(2);
				} catch (Exception exception) {
					handler.sendEmptyMessage(2);
				}
			}
		}.start();
	}
	
	/**
	 * Replaces list_select with the stored slot's entries, assuming obj[1] holds them, then sends
	 * message 5 to build the chips. An exception sends message 2 instead.
	 */
	public void InitSchedual() {
		new Thread() {
			@Override
			public void run() {
				try {
					AboutCarService ms = new AboutCarService();
					Object[] obj = ms.GetSchedualCarNewDataByGUID(GUID);
					list_select.clear();
					if (obj != null) {
						List<StudentInfo> mlist = (List<StudentInfo>) obj[1];
						for (StudentInfo stu : mlist) {
							list_select.add(stu);
						}
					}
					handler.sendEmptyMessage(5);
				} catch (Exception exception) {
					handler.sendEmptyMessage(2);
				}
			}
		}.start();
	}

	/**
	 * An empty selection is accepted only for an existing slot, and that case deletes the slot. In
	 * student mode the count is capped at two per hour. For example, timeListCount 2 allows 4
	 * students and 5 shows the limit dialog. IDs 11 and 12 become "11,12" once the trailing comma
	 * is cut.
	 */
	public void SaveSchudual(){ 
		if(GUID.equals("") && list_select.size()==0){
			ShowDialog("请选择" + (hourType.equals("1") ? "学员" : "休息原因"));
		} else {
			Commit_Students="";
			if (hourType.equals("1")) {
				if ((timeListCount * 2) < list_select.size()) {
					ShowDialog("每小时只能约2个学员，学员人数超出限制");
					return;
				}
				for (StudentInfo stu : list_select) {
					Commit_Students += stu.getStuID() + ",";
				}
				if (Commit_Students.length() > 0) {
					Commit_Students = Commit_Students.substring(0, Commit_Students.length() - 1);
					Commit_Students = Commit_Students.trim();
				}
			} 
			if (hourType.equals("2")) {
				// Mode "2" keeps one reason in list_select, so index 0 is the chosen reason, and
				// it is sent prefixed with "其它-".
				Commit_BzktypeName = "其它-"+list_select.get(0).getStuName();
			}
			ShowWaitOpen();
			new Thread() {
				@Override
				public void run() {
					try {
						Schedual sch = new Schedual();
						sch.setCoachID(users.getCoachId());
						sch.setHoursCount(timeListCount);
						sch.setPlanDate(selectW);
						// In student mode the subject comes from the label, with "已批复未考试" replaced
						// by "强化"; in mode "2" it is the composed reason string.
						sch.setSubjectID((hourType.equals("1")) ? tv_subject.getText().toString().replace("已批复未考试", "强化") : Commit_BzktypeName);	
						sch.setInHours(timeList);
						sch.setStudents(Commit_Students);
						String result="";
						// A new slot is added. An existing slot is updated when it still has
						// students, otherwise it is deleted with the reason "学员取消".
						if(GUID.equals("")){
							result = new AboutCarService().addSchedual(sch, "1");
						}else{ 
							sch.setiD(GUID);
							if(Commit_Students.length()>0){
								result = new AboutCarService().updateSchedualCar(sch);
							}else{
								result = new AboutCarService().deleteSchedualCar(GUID, "学员取消");
							}
						} 
						// The service reply must be an integer. A positive value flags AboutCar to
						// refresh and closes this page through message 3; zero, a negative value
						// or non-numeric text leads to message 4.
						int i = Integer.parseInt(result);
						if (i > 0) {
							AboutCar.RefreshData=2;
							handler.sendEmptyMessage(3);
						}else handler.sendEmptyMessage(4);
					} catch (Exception exception) {
						handler.sendEmptyMessage(4);
						exception.printStackTrace();
					}
				}
			}.start();
		}
	
	}
	
	/**
	 * Fills the reason list by role: role "1" gets five entries, "9" gets seven, and any other
	 * role gets none. It runs on the UI thread through post, and message 4 refreshes the list and
	 * closes the wait dialog.
	 */
	public void InitOther() {
		ShowWaitOpen();
		handler.post(new Runnable() {
			@Override
			public void run() {
				list_other.clear();
				if (users.getRole().equals("1")) {
					list_other.add(new StudentInfo(1, "请假"));
					list_other.add(new StudentInfo(2, "修车"));
					list_other.add(new StudentInfo(3, "培训"));
					list_other.add(new StudentInfo(4, "休息"));
					list_other.add(new StudentInfo(5, "考试接送"));
				}
				if (users.getRole().equals("9")) {
					list_other.add(new StudentInfo(1, "体验学车"));
					list_other.add(new StudentInfo(2, "修车"));
					list_other.add(new StudentInfo(3, "接送服务"));
					list_other.add(new StudentInfo(4, "休息"));
					list_other.add(new StudentInfo(5, "陪驾游"));
					list_other.add(new StudentInfo(6, "事故模拟"));
					list_other.add(new StudentInfo(7,"陪防御知识"));
				}
				handler.sendEmptyMessage(4);
			}
		});
	}
 
	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.linear_selectSubject:
			showSpinWindow();
			break;
		case R.id.tv_car_yueche:
			SaveSchudual();
			break;
		}
	}

	@Override
	public void onItemClick(int pos) {
		setHero(pos);
	}

	/**
	 * The first five subjects switch to student mode, show the student list and fetch again. "其它"
	 * switches to reason mode, and because Select_Subject becomes "其它", name typing stops
	 * triggering fetches.
	 */
	private void setHero(int pos) {
		if (pos >= 0 && pos <= data_list.size()) {
			String value = data_list.get(pos);
			tv_subject.setText(value);
			if (value.equals("台教") || value.equals("5选5")
					|| value.equals("5选5强化")) {
				Select_Subject = value;
				hourType = "1";
				Commit_BzktypeName = value;
				if (mListView.getVisibility() == View.GONE)
					mListView.setVisibility(View.VISIBLE);
				if (mListView_other.getVisibility() == View.VISIBLE)
					mListView_other.setVisibility(View.GONE);
				GetData();
			} else if (value.equals("路考") || value.equals("路考强化")) {
				Select_Subject = value;
				hourType = "1";
				Commit_BzktypeName = value;
				if (mListView.getVisibility() == View.GONE)
					mListView.setVisibility(View.VISIBLE);
				if (mListView_other.getVisibility() == View.VISIBLE)
					mListView_other.setVisibility(View.GONE);
				GetData();
			} else if (value.equals("其它")) {
				hourType = "2";
				Select_Subject = "其它";
				if (mListView.getVisibility() == View.VISIBLE)
					mListView.setVisibility(View.GONE);
				if (mListView_other.getVisibility() == View.GONE)
					mListView_other.setVisibility(View.VISIBLE);
				InitOther();
			}
		}
	}

	/**
	 * The popup takes the subject bar's width and opens directly below it.
	 */
	private void showSpinWindow() {
		mSpinerPopWindow.setWidth(linear_selectSubject.getWidth());
		mSpinerPopWindow.showAsDropDown(linear_selectSubject);
	}

	/**
	 * Reads list directly, so list may change only on the UI thread before notifyDataSetChanged.
	 */
	class CarStuAdapter extends BaseAdapter {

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
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getApplicationContext(),
						R.layout.aboutcar_util_item, null);
				holder = new ViewHolder();
				holder.iv_icon = (ImageView) convertView
						.findViewById(R.id.iv_icon2);
				holder.iv_sex = (ImageView) convertView
						.findViewById(R.id.iv_sex2);
				// Captured once from the freshly inflated row, so a recycled row can restore the
				// default image for a non-male student.
				holder.sexDefault = holder.iv_sex.getDrawable();
				holder.tv_id = (TextView) convertView.findViewById(R.id.tv_ID2);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name2);
				holder.iv_mobile = (ImageView) convertView
						.findViewById(R.id.iv_mobile); 
				holder.tv_mobile = (TextView) convertView.findViewById(R.id.tv_mobile2);
				holder.linear_call = (LinearLayout) findViewById(R.id.linear_call);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			StudentInfo stu = list.get(position);
			// This list is hidden in mode "2", where only the name would be bound.
			if (hourType.equals("1")) {
				holder.tv_id.setText(stu.getId() + "");
				holder.tv_name.setText(stu.getStuName());
				holder.tv_mobile.setText(stu.getXkDays());
				try {
					if (stu.getSex().equals("男")) {
						holder.iv_sex.setImageResource(R.drawable.he);
					} else {
						holder.iv_sex.setImageDrawable(holder.sexDefault);
					}
				} catch (Exception ex) {
					ShowDialog(ex.getMessage());
				}

				// A new listener on each bind makes a recycled row dial the student it currently
				// shows.
				Onclics mobilecolick = new Onclics(stu.getMobile());
				holder.iv_mobile.setOnClickListener(mobilecolick);
			} else {
				holder.tv_name.setText(stu.getStuName());
			}
			// A new listener on each bind also resets the double-tap counter for the recycled row.
			convertView.setOnTouchListener(new onDoubleClick(stu));

			return convertView;
		}

		public class Onclics implements View.OnClickListener {
			private String mobiles;

			public Onclics(String mobile) {
				this.mobiles = mobile;
			}

			@Override
			public void onClick(View view) {
				String phone_number = mobiles;
				if (phone_number != null) phone_number = phone_number.trim();
				if (phone_number != null && !phone_number.equals("")) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri
							.parse("tel:" + phone_number));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
		}

		class ViewHolder {
			LinearLayout layout_menulist, linear_call;
			TextView tv_name, tv_id, tv_mobile;
			ImageView iv_icon, iv_sex, iv_mobile;
			Drawable sexDefault;
		}

	}

	class otherAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list_other.size();
		}

		@Override
		public Object getItem(int position) {
			return list_other.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			ViewHolderOther holder;
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.aboutcar_util_item_other, null);
				holder = new ViewHolderOther();
				holder.iv_icon = (ImageView) convertView
						.findViewById(R.id.iv_icon3);
				holder.tv_id = (TextView) convertView.findViewById(R.id.tv_ID3);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name3);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderOther) convertView.getTag();
			}
			StudentInfo stu = list_other.get(position);
			holder.tv_id.setText(stu.getId() + "");
			holder.tv_name.setText(stu.getStuName());
			convertView.setOnTouchListener(new onDoubleClick(stu));
			return convertView;
		}

		class ViewHolderOther {
			TextView tv_name, tv_id;
			ImageView iv_icon;
		}
	}

	/**
	 * Treats a second ACTION_DOWN within 1000 ms of the first as a double tap. Downs at t and
	 * t+600 select; t and t+1500 do nothing. The counter resets after every second down, and
	 * returning true consumes all touch events.
	 */
	class onDoubleClick implements View.OnTouchListener {
		int count = 0;
		int firClick = 0;
		int secClick = 0;
		StudentInfo info;

		public onDoubleClick(StudentInfo info) {
			this.info = info;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				count++;
				if (count == 1) {
					// The cast keeps the low 32 bits, and int subtraction wraps, so short
					// intervals still come out right.
					firClick = (int) System.currentTimeMillis();
				} else if (count == 2) {
					secClick = (int) System.currentTimeMillis();
					if (secClick - firClick < 1000) {
						// 如果连续双击
						//判断是否已存在选择列表里
						boolean isExists=false;
						// Student mode dedups by StuID and appends. Reason mode dedups by name and
						// replaces the whole selection, so at most one reason is kept.
						if(hourType.equals("1")){
							for(StudentInfo stu:list_select){
								if(info.getStuID().equals(stu.getStuID())){
									isExists=true;
									break;
								}
							}
							if(!isExists){
								list_select.add(info);
								select_stu=null;
								select_stu = info;
								handler.sendEmptyMessage(1);
							}
						}else if(hourType.equals("2")){
							for(StudentInfo stu:list_select){
								if(info.getStuName().equals(stu.getStuName())){
									isExists=true;
									break;
								}
							}
							if(!isExists){
								list_select.clear();
								list_select.add(info);
								select_stu=null;
								select_stu = info;
								handler.sendEmptyMessage(1);
							}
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
	 * Uses the same 1000 ms double-tap timing. Removes the chip's item from list_select, using
	 * equals through contains and remove, then removes the chip and updates the count label.
	 */
	class onDoubleClick_Select implements View.OnTouchListener {
		int count = 0;
		int firClick = 0;
		int secClick = 0;
		StudentInfo info;
		View removeV;

		public onDoubleClick_Select(StudentInfo info, View removeV) {
			this.info = info;
			this.removeV = removeV;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				count++;
				if (count == 1) {
					firClick = (int) System.currentTimeMillis();
				} else if (count == 2) {
					secClick = (int) System.currentTimeMillis();
					if (secClick - firClick < 1000) {
						// 如果连续双击
						if (list_select.contains(info)) {
							list_select.remove(info);
							linear_car_item_select.removeView(removeV);
							linear_car_item_select.refreshDrawableState();
							tv_aboutcar_list_selectCount.setText((hourType
									.equals("1") ? "已选学员：" : "已选项目：")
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

	// 1 添加已选项，2 刷新学员列表，3 关闭页面，4 刷新其它列表，5 载入已有排班
	private Handler handler = new Handler() {
		// Created in a field initializer while the activity is built on the main thread, so every
		// message below runs on the UI thread.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				AddSelectStu();
				break;
			case 2:
				mAdapter.notifyDataSetChanged();
				break;
			case 3:
				finish();
				break;
			case 4:
				oAdapter.notifyDataSetChanged();
				break;
			// Builds a chip for each loaded entry and hides the spinner button. It copies the date
			// and hours from the first entry and drops "其它" from the choices, so editing stays in
			// student mode. It then fetches students for the stored subject. An empty result only
			// closes the wait dialog.
			case 5:
				if (list_select.isEmpty()) break;
				for (StudentInfo s : list_select) {
					select_stu = s;
					AddSelectStu();
				}
				btn_spinner.setVisibility(View.GONE);
				String sub = list_select.get(0).getBZktypeName();
				selectW = list_select.get(0).getPlanDate();
				timeList = list_select.get(0).getInHoursStr(); 
				timeListCount = list_select.get(0).getHoursCount(); 
				tv_subject.setText(sub);
				data_list.clear();
				data_list.add("台教");
				data_list.add("5选5");
				data_list.add("5选5强化");
				data_list.add("路考");
				data_list.add("路考强化");
				tv_aboutcar_list_selectCount.setText("已选学员："+list_select.size());
				if (sub.equals("台教") || sub.equals("5选5")
						|| sub.equals("5选5强化")) {
					Select_Subject = sub;
					hourType = "1";
				} else if (sub.equals("路考") || sub.equals("路考强化")) {
					Select_Subject = sub;
					hourType = "1";
				}
				Commit_BzktypeName=sub;
				GetData();
				break;
			}
			// Runs for every message code, so any reply, success or failure, closes the wait
			// dialog.
			ShowWaitClose();
			super.handleMessage(msg);
		}
	};
		/**
		 * Clearing the box to empty starts no fetch and leaves Select_SuName at its last value, so
		 * the earlier name filter stays in effect.
		 */
		TextWatcher mTextWatcher = new TextWatcher() {
	    	@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				if(!Select_Subject.equals("其它") && et_name.getText().toString()!=null && !et_name.getText().toString().equals("")){
					Select_SuName=et_name.getText().toString();
					GetData();
				} 
			}

	    }; 

}
