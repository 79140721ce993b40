/*
 * Lets the user pick students for an exam-escort schedule: candidate students are fetched from the
 * scheduling service on a background thread, shown in a list, and the chosen ones appear as a
 * horizontal strip of name chips. Subject, project, coach, type, plan date and order limit are
 * read from PbTestMainFragment.pb when the view is created. Double-tapping a list row adds a
 * student and double-tapping a chip removes one, with worker results and chip drawing passed to
 * the UI through one Handler keyed by message codes. Confirming writes the chosen ids and names as
 * comma-joined strings into PBSelectStu statics, sets PBcoachAddNew statics and finishes the host
 * activity.
 */
package cs.coach.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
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
import android.widget.Toast;

import sg.galrarex.swipemenulistview.SwipeMenuListView;
import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;

import cs.coach.common.ShowMessge;
import cs.coach.model.StudentInfo;
import cs.coach.service.NewCoachPBService;
import cs.coach.util.PBSelectStu;

import java.util.ArrayList;
import java.util.List;

public class SendTestStu extends Fragment implements View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {
	private Context context;
	private String coachId;
	private String subject;
	private String type;
	private String orderNumber;
	private String project;
	private String planDate;
	private String planId;
	private String stuName;
	NewCoachPBService srevice = new NewCoachPBService();
	/**
	 * Current search results backing the adapter; filled in handler case 1 on the UI thread and
	 * cleared by GetData before each query.
	 */
	public List<StudentInfo> list = new ArrayList<StudentInfo>();
	private EditText et_name;
	private TextView tv_query, tv_selstucount, tv_mes;
	private LinearLayout layout_selitem, layout_view, layout_none;
	/**
	 * Students chosen so far; its size drives the count label and is compared against orderNumber
	 * when adding.
	 */
	private List<StudentInfo> list_select = new ArrayList<StudentInfo>();
	public String Commit_BzktypeName = "";
	public String Commit_Students = "";
	String lng = "", lat = "";
	private Double homeLat = 22.5888729095459, homeLon = 113.921081542969;
	private int stuinhours = 0;
	private boolean processFlag = true;
	public ShowMessge show;
	private Button btn_stu_carsearch;
	private PaiCarStuAdapter mAdapter;
	private SwipeMenuListView mListView;
	private HorizontalScrollView scorllView;
	public StudentInfo select_stu;
	private boolean isclick = false;

	public SendTestStu() {
	}

	public SendTestStu(Context context) {
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.send_test_stu, null);
		// When built through the no-argument constructor, as the framework does on recreation, the
		// hosting activity is used as the context.
		if (context == null) {
			context = getActivity();
		}
		show = new ShowMessge(context);
		subject = PbTestMainFragment.pb.getSubject();
		project = PbTestMainFragment.pb.getProject();
		coachId = PbTestMainFragment.pb.getCoachId();
		type = PbTestMainFragment.pb.getType();
		planDate = PbTestMainFragment.pb.getPlanDate();
		orderNumber = PbTestMainFragment.pb.getOrderNumber();

		tv_selstucount = (TextView) view.findViewById(R.id.tv_paicar_list_selectCount);
		layout_selitem = (LinearLayout) view.findViewById(R.id.linear_paicar_item_select);
		layout_view = (LinearLayout) view.findViewById(R.id.linear_paicar_chagnview);
		layout_none = (LinearLayout) view.findViewById(R.id.layout_paicar_none);
		tv_mes = (TextView) view.findViewById(R.id.tv_oil_mes);
		scorllView = (HorizontalScrollView) view.findViewById(R.id.horizontalScrollView2);
		et_name = (EditText) view.findViewById(R.id.et_paicar_name);
		et_name.clearFocus();
		mListView = (SwipeMenuListView) view.findViewById(R.id.sw_paicarstu_listView);
		mListView.setEmptyView(view.findViewById(R.id.tv_coachpailone));
		mAdapter = new PaiCarStuAdapter();
		mListView.setAdapter(mAdapter);
		tv_query = (TextView) view.findViewById(R.id.tv_query);
		tv_query.setOnClickListener(this);
		btn_stu_carsearch = (Button) view.findViewById(R.id.btn_stu_carsearch);

		btn_stu_carsearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					GetData();
				} catch (Exception e) {
				}
			}
		});

		// Update mode restores the earlier selection first, and handler case 5 then calls GetData,
		// so both branches end by loading the list.
		if ("update".equals(type)) {
			planId = PbTestMainFragment.pb.getPlanId();
			InitSchedual();
		} else {
			GetData();
		}

		return view;
	}

	/*** 初始化原来的值 */
	public void InitSchedual() {
		list_select.clear();
		// After this assignment list_select is the same list object as
		// CoachpaibanNew.select_stuList, so adds and removes here change that list too; the clear
		// above empties the previous list before the swap.
		list_select = CoachpaibanNew.select_stuList;
		String stuIds = "", stuNames = "";
		for (int i = 0; i < list_select.size(); i++) {
			stuIds += list_select.get(i).getStuID() + ",";
			stuNames += list_select.get(i).getStuName() + ",";
		}
		// Joins with a trailing comma and then trims it: ids 12 and 15 give "12,15," and then
		// "12,15"; with no selection both strings stay empty.
		if (stuIds.length() > 1) {
			stuIds = stuIds.substring(0, stuIds.length() - 1);
			stuNames = stuNames.substring(0, stuNames.length() - 1);
		}
		PBSelectStu.select_stuIds = stuIds;
		PBSelectStu.select_stuNames = stuNames;
		// Code 5 draws one chip per restored student on the UI thread.
		handler.sendEmptyMessage(5);
	}

	public void GetData() {
		// Old rows are cleared at once so stale results vanish while the query runs.
		list.clear();
		mAdapter.notifyDataSetChanged();
		new Thread() {
			@SuppressWarnings("unchecked")
			public void run() {
				try {
					// obj[0] is the total count and obj[1] the student list; a zero count or empty
					// list sends code 2, a null result or any exception sends code 3.
					Object[] obj = srevice.Get_PB_selectStu(coachId, subject, et_name.getText().toString(), project, planDate);
					if (obj != null) {
						int maxCount = (Integer) obj[0];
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
					} else {
						handler.sendEmptyMessage(3);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(3);
				}
			}
		}.start();
	}

	@Override
	public void onItemClick(int pos) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_query:
			if (!isclick)
				isclick = true;
			String stuIds = "", stuNames = "";
			for (int i = 0; i < list_select.size(); i++) {
				stuIds += list_select.get(i).getStuID() + ",";
				stuNames += list_select.get(i).getStuName() + ",";
			}
			if (stuIds.length() > 1) {
				stuIds = stuIds.substring(0, stuIds.length() - 1);
				stuNames = stuNames.substring(0, stuNames.length() - 1);
			}
			// Results leave this screen through these static fields; finish() then closes the host
			// activity.
			PBSelectStu.select_stuIds = stuIds;
			PBSelectStu.select_stuNames = stuNames;
			PBcoachAddNew.PB_RefreshData = 2;
			PBcoachAddNew.testType = "考场送考";
			getActivity().finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Codes: 1 carries the result list in obj, 2 means no students, 3 means the fetch failed, 4
	 * draws a chip for select_stu, 5 redraws every chip from list_select and reloads; every code
	 * ends by closing the wait dialog.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				list.clear();
				list.addAll((List<StudentInfo>) msg.obj);
				mListView.setAdapter(mAdapter);
				layout_view.setVisibility(View.VISIBLE);
				layout_none.setVisibility(View.GONE);
				break;
			case 2:
				mListView.setAdapter(mAdapter);
				layout_view.setVisibility(View.GONE);
				layout_none.setVisibility(View.VISIBLE);
				// The empty-list message depends on the project value.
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
				// AddSelectStu reads the select_stu field, so it is set before each call.
				for (StudentInfo s : list_select) {
					select_stu = s;
					AddSelectStu();
				}
				tv_selstucount.setText("已选学员：" + list_select.size());
				GetData();
				break;
			}
			show.ShowWaitClose();
			super.handleMessage(msg);
		}
	};

	/**
	 * Inflates a chip for select_stu, binds a removal double-tap listener to that student and chip
	 * view, appends it, then posts a scroll to the right end; the post runs after layout, when the
	 * new chip has a width to scroll to.
	 */
	private void AddSelectStu() {
		View v = LayoutInflater.from(context).inflate(R.layout.aboutcarutil_list_select_item, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.layot_aboutcar_item);
		layout.setOnTouchListener(new onDoubleClick_Select2(select_stu, v));
		layout_selitem.addView(v);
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
		((ImageView) v.findViewById(R.id.img_SelectStuPic)).setVisibility(View.GONE);
	}

	/**
	 * Reads the fragment's list directly, so that list must only change on the UI thread before
	 * the view refreshes.
	 */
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

		@Override
		public View getView(final int position, View convertView, ViewGroup par) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.coachpaibancarutil_item, null);
				holder.iv_paicar_icon = (ImageView) convertView.findViewById(R.id.iv_paicar_icon);
				holder.iv_paicar_sex = (ImageView) convertView.findViewById(R.id.iv_paicar_sex);
				holder.tv_paicar_ID = (TextView) convertView.findViewById(R.id.tv_paicar_ID);
				holder.tv_paicar_name = (TextView) convertView.findViewById(R.id.tv_paicar_name);
				holder.tv_paicar_site = (TextView) convertView.findViewById(R.id.tv_paicar_site);
				holder.tv_paicar_testdate = (TextView) convertView.findViewById(R.id.tv_paicar_testdate);
				holder.tv_paicar_time = (TextView) convertView.findViewById(R.id.tv_paicar_time);
				holder.iv_paicar_mobile = (ImageView) convertView.findViewById(R.id.iv_paicar_mobile);
				holder.tv_carType = (TextView) convertView.findViewById(R.id.tv_carType);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			StudentInfo stu = list.get(position);
			try {
				// Row number shown is one-based.
				holder.tv_paicar_ID.setText((position + 1) + "");
				holder.tv_paicar_name.setText(stu.getStuName());
				holder.tv_paicar_site.setText(stu.getTestSite());
				holder.tv_paicar_testdate.setText(stu.getTestDate());
				holder.tv_carType.setVisibility(View.VISIBLE);
				holder.tv_carType.setText(stu.getCarType());
				// For this project the date slot shows the subject and the time slot is prefixed
				// as total hours.
				if (project.equals("基础教学")) {
					holder.tv_paicar_testdate.setText(subject);
					holder.tv_paicar_time.setText("总学时：" + stu.getTestTime());
				} else {
					holder.tv_paicar_testdate.setText(stu.getTestDate());
					holder.tv_paicar_time.setText(stu.getTestTime());
				}

				// A null sex throws here and is caught below, showing the message in a dialog.
				if (stu.getSex().equals("男")) {
					holder.iv_paicar_sex.setImageResource(R.drawable.he);
				} else {
					holder.iv_paicar_sex.setImageResource(R.drawable.she);
				}
			} catch (Exception ex) {
				show.ShowDialog(ex.getMessage());
			}

			// Listeners are recreated on every bind so a recycled row acts on the student it now
			// shows.
			Onclics mobilecolick = new Onclics(stu.getMobile());
			holder.iv_paicar_mobile.setOnClickListener(mobilecolick);
			convertView.setOnTouchListener(new onDoubleClick2(stu));
			return convertView;
		}
		public class Onclics implements View.OnClickListener {
			private String mobiles;

			public Onclics(String mobile) {
				this.mobiles = mobile;
			}

			@Override
			public void onClick(View v) {
				// A null or blank number does nothing; ACTION_DIAL opens the dialer with the
				// number filled in without placing the call, and NEW_TASK allows starting it from
				// a context that may not be an activity.
				String phone_number = mobiles;
				if (phone_number != null)
					phone_number = phone_number.trim();
				if (phone_number != null && !phone_number.equals("")) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone_number));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					SendTestStu.this.context.startActivity(intent);
				}
			}
		}

		class ViewHolder {
			ImageView iv_paicar_icon, iv_paicar_sex, iv_paicar_mobile;
			TextView tv_paicar_ID, tv_paicar_name, tv_paicar_site, tv_paicar_testdate, tv_paicar_time, tv_mobile, tv_carType;
			LinearLayout layout_menulist, linear_call;
		}
	}

	/**
	 * Counts ACTION_DOWN events; a second press within 1000 ms of the first is a double tap, and
	 * counters reset after the second press either way, e.g. presses at 0 and 400 ms add the
	 * student, presses at 0 and 1500 ms do nothing and the next press starts a new pair.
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
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				count++;
				if (count == 1) {
					firClick = (int) System.currentTimeMillis();
				} else if (count == 2) {
					secClick = (int) System.currentTimeMillis();
					if (secClick - firClick < 1000) {
						boolean isExists = false;
						// Duplicates are found by StuID, so the same student cannot be added twice
						// even as a different object.
						for (StudentInfo stu : list_select) {
							if (info.getStuID().equals(stu.getStuID())) {
								isExists = true;
								break;
							}
						}
						if (!isExists) {

							// Only these two projects are capped: with orderNumber "3" and three
							// students selected a toast is shown and nothing is added.
							if ("基础教学".equals(project) || "考前集训".equals(project)) {
								// 学校有限定人数，不能选择
								if (list_select.size() >= Integer.parseInt(orderNumber)) {
									Toast.makeText(context, "学员的人数不能超过可预约人数", Toast.LENGTH_LONG).show();
									return false;
								}
							}
							// The student is added before code 4 is sent, so the chip's count
							// label already includes it.
							list_select.add(info);
							select_stu = null;
							select_stu = info;
							handler.sendEmptyMessage(4);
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
	 * Uses the same press timing as onDoubleClick2 but removes the chip's student.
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
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				count++;
				if (count == 1) {
					firClick = (int) System.currentTimeMillis();
				} else if (count == 2) {
					secClick = (int) System.currentTimeMillis();
					if (secClick - firClick < 1000) {
						String flag = info.getOrderFlag();
						// Students with order flag "2" stay selected.
						if ("2".equals(flag)) {
							Toast.makeText(context, "该学员为主动约，无法移除", Toast.LENGTH_LONG).show();
							return false;
						}
						// contains and remove rely on StudentInfo equality; when found, both the
						// list entry and its chip view go.
						if (list_select.contains(info)) {
							list_select.remove(info);
							layout_selitem.removeView(removeV);
							layout_selitem.refreshDrawableState();
							tv_selstucount.setText("已选学员：" + list_select.size());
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
