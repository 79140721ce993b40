/*
 * Shows a coach's students in a swipe-menu list and lets the coach filter them, search them and
 * act on each one. Each query runs MyStudentService on a new worker thread, which posts a message
 * code to the Handler built in onCreate; the Handler then updates the shared list and the views on
 * the UI thread. Three tab layouts set StuState and refetch, and the search button refetches by
 * name. The remark flow has three steps: GetRemarkData fills remark_list, REMARK_TRUE opens
 * showRemarkDialog, and confirming calls AddRemarkData. An ADD_TRUE reply whose state is "1"
 * reloads the current tab.
 */
package cs.coach.main;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import sg.galrarex.swipemenulistview.SwipeMenu;
import sg.galrarex.swipemenulistview.SwipeMenuCreator;
import sg.galrarex.swipemenulistview.SwipeMenuItem;
import sg.galrarex.swipemenulistview.SwipeMenuListView;
import sg.galrarex.swipemenulistview.SwipeMenuListView.OnMenuItemClickListener;
import sg.galrarex.swipemenulistview.SwipeMenuListView.OnSwipeListener;

import cs.coach.model.StudentInfo;
import cs.coach.service.MyStudentService;
import cs.coach.util.MyStudentUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的学员
 */
public class MyStudent extends TopBaseActivity implements OnClickListener {
	private SwipeMenuListView mListView;
	private AppAdapter mAdapter;
	/**
	 * Backing data for AppAdapter, the swipe-menu listener and the item-click listener; all reads
	 * and changes happen on the UI thread, from the Handler and the tab touch listener, never from
	 * the worker threads.
	 */
	public List<StudentInfo> list = new ArrayList<StudentInfo>();

	private Context context;
	private LinearLayout layout_none, layout_top;
	public TextView tv_mes;
	public ImageView ib_kemuer, ib_kemusan, ib_qita;
	/**
	 * Coach whose students are listed: taken from the extras when operate is 2, otherwise the
	 * logged-in user's id.
	 */
	private String CoachId;
	private int Stucount;
	private List<ApplicationInfo> mAppList;
	private LinearLayout iv_k2, iv_k3, iv_qt;
	private TextView btn_k1, btn_k3, btn_k4, tv_stu_k2count, tv_stu_k3count,
			tv_stu_qtcount;
	Handler hander;
	private EditText et_name;
	private Button btn_search, btn_clear;
	private int index_img = 1;
	/**
	 * Current state filter sent with every tab query and most refreshes; its initial value matches
	 * the first tab, and tab touches overwrite it.
	 */
	private String StuState = "已学科未科目二5项";
	private int[] ids = { R.id.ll_kemuer, R.id.ll_kemusan, R.id.ll_qita };
	int curId = R.id.ll_kemuer;
	private int[] ids1 = { R.id.btn_k1, R.id.btn_k3, R.id.btn_k4 };
	int curId1 = R.id.btn_k1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The launching intent must carry extras; without any, getExtras returns null and the next
		// line throws.
		Bundle bundle = getIntent().getExtras();
		String str = bundle.getString("titleText");
		setContentView(R.layout.mystudent_list, str);
		// getInt returns 0 when "operate" is absent, so a missing key falls through to the
		// logged-in user's coach id.
		int _Operate = bundle.getInt("operate");
		if (_Operate == 2)
			CoachId = bundle.getString("CoachId");
		else
			CoachId = users.getCoachId();
		mAppList = getPackageManager().getInstalledApplications(0);
		layout_none = ((LinearLayout) findViewById(R.id.layout_none));
		layout_top = ((LinearLayout) findViewById(R.id.layout_top));
		tv_mes = ((TextView) findViewById(R.id.tv_mes));
		tv_mes.requestFocus();
		mListView = (SwipeMenuListView) findViewById(R.id.sw_stu_listView);
		mAdapter = new AppAdapter();
		mListView.setAdapter(mAdapter);
		context = this;
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "open" item
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				openItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
						0x25)));
				// set item width
				openItem.setWidth(dp2px(90));
				// set item title
				openItem.setTitle("掌握程度");
				// set item title fontsize
				openItem.setTitleSize(18);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);

			}
		};
		// set creator
		mListView.setMenuCreator(creator);
		// step 2. listener item click event
		mListView.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				// The position refers to the shared list, which matches the adapter because
				// AppAdapter reads the same list.
				StudentInfo item = list.get(position);
				switch (index) {
				case 0:
					// open
					open(item);
					break;

				}
			}
		});

		// set SwipeListener
		mListView.setOnSwipeListener(new OnSwipeListener() {

			@Override
			public void onSwipeStart(int position) {
				// swipe start
			}

			@Override
			public void onSwipeEnd(int position) {
				// swipe end
			}
		});

		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle b = new Bundle();
				// The + "" below turns the id into a string, so a null id is passed as the text
				// "null".
				StudentInfo stu = list.get(position);
				b.putString("StuID", stu.getStuID() + "");
				Intent i = new Intent(MyStudent.this.context, MyStudentUtil.class);
				b.putString("titleText", "学员信息");
				i.putExtras(b);
				startActivity(i);
			}
		});
		// This Handler is created on the main thread in onCreate, so it uses the main looper; the
		// worker threads post here because only this thread may touch the views.
		hander = new Handler() {
			public void handleMessage(final Message msg) {
				switch (msg.what) {
				// Replaces the whole list with the fetched page. All three counters get the same
				// total, and checkBtnBack controls which one is visible.
				case GETDATA_TRUE:
					ShowWaitClose();
					// Setting the adapter again rebinds the list view to the refreshed data.
					list.clear();
					list.addAll((List<StudentInfo>) msg.obj);
					mListView.setAdapter(mAdapter);
					layout_top.setVisibility(View.VISIBLE);
					layout_none.setVisibility(View.GONE);
					index_img = 1;
					tv_stu_k2count.setText(list.size() + "");
					tv_stu_k3count.setText(list.size() + "");
					tv_stu_qtcount.setText(list.size() + "");
					break;
				case GETDATA_FALSE:
					ShowWaitClose();
					list.clear();
					mAdapter.notifyDataSetChanged();

					// The list is cleared here, so this branch shows the
					// empty state whenever the service returned null.
					if (list.size() <= 0) {
						layout_none.setVisibility(View.VISIBLE);
						layout_top.setVisibility(View.GONE);
						tv_mes.setText("没有数据");
						tv_stu_k2count.setText(list.size() + "");
						tv_stu_k3count.setText(list.size() + "");
						tv_stu_qtcount.setText(list.size() + "");
					}
					break;
				// On an exception the list and layout_top are left as they were, so old rows can
				// stay visible under the error message.
				case GETDATA_ERROR:
					ShowWaitClose();
					tv_mes.setText("服务器去火星旅游了，请稍候再试~");
					layout_none.setVisibility(View.VISIBLE);
					break;
				// The dialog opens only when options exist, because ItemAdapter's constructor
				// reads element 0 of remark_list.
				case REMARK_TRUE:
					ShowWaitClose();
					if (remark_list.size() > 0) {
						showRemarkDialog();
					}
					break;
				case REMARK_FALSE:
					ShowWaitClose();
					break;
				// state and msgs were written by the AddRemarkData worker before it sent this
				// code. A state of "1" reloads page 1 with the current filter, and the server
				// message is shown either way.
				case ADD_TRUE:
					ShowWaitClose();
					if (("1").equals(state)) {
						GetData(CoachId, 1, 20, StuState, "");
					}
					Toast(msgs);
					break;
				case ADD_FALSE:
					ShowWaitClose();
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};

		iv_k2 = (LinearLayout) findViewById(R.id.ll_kemuer);
		iv_k3 = (LinearLayout) findViewById(R.id.ll_kemusan);
		iv_qt = (LinearLayout) findViewById(R.id.ll_qita);
		iv_k2.setOnTouchListener(tabTouchListener);
		iv_k3.setOnTouchListener(tabTouchListener);
		iv_qt.setOnTouchListener(tabTouchListener);

		ib_kemuer = (ImageView) findViewById(R.id.ib_kemuer);
		ib_kemusan = (ImageView) findViewById(R.id.ib_kemusan);
		ib_qita = (ImageView) findViewById(R.id.ib_qita);
		btn_k1 = (TextView) findViewById(R.id.btn_k1);
		btn_k3 = (TextView) findViewById(R.id.btn_k3);
		btn_k4 = (TextView) findViewById(R.id.btn_k4);
		tv_stu_k2count = (TextView) findViewById(R.id.tv_stu_k2count);
		tv_stu_k3count = (TextView) findViewById(R.id.tv_stu_k3count);
		tv_stu_qtcount = (TextView) findViewById(R.id.tv_stu_qtcount);
		et_name = (EditText) findViewById(R.id.et_name);

		btn_search = (Button) findViewById(R.id.btn_stu_search);
		btn_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Role "16" searches with coach id "0" and an empty state; other roles keep
					// their own coach and the current tab's state. Any exception, such as a null
					// role, ends in the retry toast.
					if (users.getRole().equals("16")) {
						GetData("0", 1, 20, "", et_name.getText().toString());
					} else {
						GetData(CoachId, 1, 20, StuState, et_name.getText()
								.toString());
					}
				} catch (Exception e) {
					Toast.makeText(context, "请重新操作!", Toast.LENGTH_LONG).show();
				}
			}
		});

		// This first load runs only after hander and the counter views are assigned, because the
		// worker's reply reaches the Handler, and the Handler writes to those views.
		GetData(CoachId, 1, 20, StuState, "");
	}

	/**
	 * Target of the swipe menu's single item: opens MasterDegree with the student's id, state and
	 * name.
	 */
	private void open(StudentInfo item) {
		Intent i = new Intent(this, MasterDegree.class);
		Bundle bundle = new Bundle();
		bundle.putString("StuID", item.getStuID());
		bundle.putString("StuState", item.getStuState());
		bundle.putString("StuName", item.getStuName());
		i.putExtras(bundle);
		startActivity(i);
	}

	/**
	 * Reads the activity's list directly, so getCount follows whatever the Handler last put into
	 * it.
	 */
	class AppAdapter extends BaseAdapter {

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
		public View getView(final int pos, View convertView, ViewGroup parent) {
			// New rows are inflated once; the ViewHolder constructor attaches itself as the tag,
			// and recycled rows get it back with getTag.
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.mystudent_item, null);
				new ViewHolder(convertView);
			}

			// Any failure while binding, such as a null sex or class name, shows a toast and
			// returns the row partly filled.
			try {
				ViewHolder holder = (ViewHolder) convertView.getTag();
				final StudentInfo stu = list.get(pos);
				if (stu.getSex().equals("男")) {
					holder.iv_sex.setImageResource(R.drawable.he);
				} else {
					holder.iv_sex.setImageResource(R.drawable.she);
				}
				holder.tv_name.setText(stu.getStuName());
				holder.tv_stu_examinfo.setText(stu.getDeptPointCode());
				holder.tv_ID.setText(stu.getId() + "");

				holder.tv_classname.setText(stu.getClassName());
				// A new listener is made on each bind, so a recycled row dials the number of the
				// student it now shows.
				Onclics mobilecolick = new Onclics(stu.getMobile());
				holder.iv_mobile.setOnClickListener(mobilecolick);
				holder.tv_ddz.setText(stu.getSubjectHours());
				holder.tv_accepno.setText(stu.getAccepNo());
				holder.tv_beforeSubjectDate.setText(stu.getBZDate());
				holder.tv_cardDay.setText("学生证剩余天数:" + stu.getCardDay());
				// 设置字体为下划线
				holder.tv_connect.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
				holder.tv_order.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
				holder.tv_process.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
				// Remark and process links start hidden. Process is shown only when the class name
				// splits on spaces into exactly two parts and the second is "VP1": "A VP1" shows
				// it, while "A B VP1" has three parts and stays hidden.
				holder.tv_remark.setVisibility(View.GONE);
				holder.tv_process.setVisibility(View.GONE);
				String[] classN = stu.getClassName().split(" ");
				if (classN.length == 2) {
					if ("VP1".equals(classN[1])) {
						holder.tv_process.setVisibility(View.VISIBLE);
					} else {
						holder.tv_process.setVisibility(View.GONE);
					}
				}
				String noRecord = stu.getNoRecord();
				// The no-record marker is hidden only for the exact string "0"; null or any other
				// value shows it.
				if ("0".equals(noRecord)) {
					holder.tv_noRecord.setVisibility(View.GONE);
				} else {
					holder.tv_noRecord.setVisibility(View.VISIBLE);
				}
				holder.tv_connect.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i = new Intent(MyStudent.this,
								ServerAvtivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("StuID", stu.getStuID());
						bundle.putString("StuState", stu.getStuState());
						bundle.putString("StuName", stu.getStuName());
						bundle.putString("Mobile", stu.getMobile());
						bundle.putString("CoachId", users.getCoachId());
						bundle.putString("CoachName", users.getCoachName());
						bundle.putString("UserName", users.getBranchCoach());
						bundle.putInt("flag", 3);
						i.putExtras(bundle);
						startActivity(i);
					}
				});
				holder.tv_order.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i = new Intent(MyStudent.this,
								SimulatorOrder.class);
						Bundle bundle = new Bundle();
						bundle.putString("StuId", stu.getStuID());
						bundle.putString("StuName", stu.getStuName());
						i.putExtras(bundle);
						startActivity(i);
					}
				});
				holder.tv_process.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i = new Intent(MyStudent.this,
								FastClassInfo.class);
						Bundle bundle = new Bundle();
						bundle.putString("StuId", stu.getStuID());
						i.putExtras(bundle);
						startActivity(i);
					}
				});
				holder.tv_remark.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The selection is saved in activity fields before the fetch, because
						// showRemarkDialog and the confirm button read these fields later.
						select_stuId = stu.getStuID();
						select_stuName = stu.getStuName();
						select_stuState = stu.getStuState();
						GetRemarkData();
					}
				});
			} catch (Exception e) {
				Toast.makeText(context, "数据加载错误，请重新操作!", Toast.LENGTH_LONG).show();
			}
			return convertView;
		}

		/**
		 * Opens the dialer for one student's number; a null or blank number does nothing.
		 * ACTION_DIAL fills in the number but does not place the call.
		 */
		class Onclics implements OnClickListener {
			private String mobiles;

			public Onclics(String mobile) {
				mobiles = mobile;
			}

			@Override
			public void onClick(View arg0) {

				String phone_number = mobiles;
				if (phone_number == null) {
					return;
				}
				phone_number = phone_number.trim();
				if (phone_number == null || phone_number.equals("")) {
					return;
				}
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:" + phone_number));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);

			}
		}

		/**
		 * Caches the row's child views; setTag(this) in the constructor is what lets getView find
		 * the holder again.
		 */
		class ViewHolder {
			ImageView iv_icon, iv_sex, iv_mobile;
			TextView tv_name, tv_stuste, tv_classname, tv_mobile,
					tv_deptcode, tv_ddz, tv_stu_examinfo,
					tv_ID, tv_accepno, tv_beforeSubjectDate, tv_noRecord,
					tv_connect, tv_order, tv_process, tv_cardDay, tv_remark;

			public ViewHolder(View view) {
				iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
				tv_name = (TextView) view.findViewById(R.id.tv_name);
				tv_ID = (TextView) view.findViewById(R.id.tv_ID);
				iv_sex = (ImageView) view.findViewById(R.id.iv_sex);
				iv_mobile = (ImageView) view.findViewById(R.id.iv_mobile);
				tv_classname = (TextView) view.findViewById(R.id.tv_classname);
				tv_ddz = (TextView) view.findViewById(R.id.tv_stu_ddz);
				tv_stu_examinfo = (TextView) view
						.findViewById(R.id.tv_stu_examinfo);
				tv_accepno = (TextView) view
						.findViewById(R.id.tv_stu_liushuihao);
				tv_beforeSubjectDate = (TextView) view
						.findViewById(R.id.tv_beforeSubjectDate);
				tv_noRecord = (TextView) view.findViewById(R.id.tv_noRecord);
				tv_connect = (TextView) view.findViewById(R.id.tv_connect);
				tv_order = (TextView) view.findViewById(R.id.tv_order);
				tv_process = (TextView) view.findViewById(R.id.tv_process);
				tv_cardDay = (TextView) view.findViewById(R.id.tv_cardDay);
				tv_remark = (TextView) view.findViewById(R.id.tv_remark);
				view.setTag(this);
			}
		}
	}

	/**
	 * Handles the three state tabs. Press highlights the tab. Release clears the highlight,
	 * empties the list and the search box, sets StuState and fetches page 1. Returning true
	 * consumes every event, so the tabs get no click callbacks.
	 */
	private OnTouchListener tabTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				v.setBackgroundResource(R.color.floralwhite);

			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				v.setBackgroundResource(0);
				list.clear();
				et_name.setText("");
				curId = v.getId();
				switch (v.getId()) {
				case R.id.ll_kemuer:
					StuState = "已学科未科目二5项";
					checkBtnBack(0);

					GetData(CoachId, 1, 20, StuState, "");
					break;
				case R.id.ll_kemusan:
					checkBtnBack(1);
					StuState = "未路考";
					GetData(CoachId, 1, 20, StuState, "");
					break;
				case R.id.ll_qita:
					checkBtnBack(2);
					StuState = "其它";
					GetData(CoachId, 1, 20, StuState, "");
					break;
				default:
					break;
				}
			}
			return true;
		}
	};

	/**
	 * item is the tab index: 0, 1 or 2 turns that tab's icon green, greys the others and shows
	 * only its counter. Any other value, such as 3, greys all three icons and leaves counter
	 * visibility unchanged.
	 */
	private void checkBtnBack(int item) {
		try {
			ib_kemuer.setBackgroundResource((item == 0) ? R.drawable.kme_lv
					: R.drawable.kme_hui);
			ib_kemusan.setBackgroundResource((item == 1) ? R.drawable.kms_lv
					: R.drawable.kms_hui);
			ib_qita.setBackgroundResource((item == 2) ? R.drawable.qita_lv
					: R.drawable.qita_hui);

			if (item == 0) {
				tv_stu_k2count.setVisibility(View.VISIBLE);
				tv_stu_k3count.setVisibility(View.GONE);
				tv_stu_qtcount.setVisibility(View.GONE);
			} else if (item == 1) {
				tv_stu_k2count.setVisibility(View.GONE);
				tv_stu_k3count.setVisibility(View.VISIBLE);
				tv_stu_qtcount.setVisibility(View.GONE);
			} else if (item == 2) {
				tv_stu_k2count.setVisibility(View.GONE);
				tv_stu_k3count.setVisibility(View.GONE);
				tv_stu_qtcount.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			Toast.makeText(context, "系统错误", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Fetches one page on a new thread; every caller here asks for page 1 with size 20. Element 1
	 * of the service result holds the rows, and element 0 is not read. Any exception, including a
	 * bad cast or a null row list, is reported as GETDATA_ERROR.
	 */
	public void GetData(final String CoachID, final int PageIndex,
			final int PageSize, final String Stuste, final String StuName) {
		this.ShowWaitOpen();
		new Thread() {
			public void run() {
				try {
					MyStudentService ms = new MyStudentService();
					String s = Stuste;
					Object[] obj = ms.Get_MyStudentList2(CoachID, PageIndex,
							PageSize, Stuste, StuName);
					// Rows are collected on this worker thread and the UI thread replaces the
					// shared list with them, so a null reply leaves the screen with no rows.
					final List<StudentInfo> rows = new ArrayList<StudentInfo>();
					if (obj != null) {
						List<StudentInfo> mlist = (List<StudentInfo>) obj[1];
						for (StudentInfo stu : mlist) {
							rows.add(stu);
						}
						hander.obtainMessage(GETDATA_TRUE, rows).sendToTarget();
					} else {
						hander.sendEmptyMessage(GETDATA_FALSE);
					}
				} catch (Exception e) {
					hander.sendEmptyMessage(GETDATA_ERROR);
				}
			}
		}.start();
	}

	/**
	 * remark_list is cleared on the UI thread and then filled by the worker, and the Handler reads
	 * it only after REMARK_TRUE. An exception partway through leaves the list partly filled and
	 * sends REMARK_FALSE.
	 */
	public void GetRemarkData() {
		remark_list.clear();
		this.ShowWaitOpen();
		new Thread() {
			public void run() {
				try {
					MyStudentService ms = new MyStudentService();
					List<String> obj = ms.Get_student_State();
					if (obj != null) {
						for (String stu : obj) {
							remark_list.add(stu);
						}
						hander.sendEmptyMessage(REMARK_TRUE);
					} else {
						hander.sendEmptyMessage(REMARK_FALSE);
					}
				} catch (Exception e) {
					hander.sendEmptyMessage(REMARK_FALSE);
				}
			}
		}.start();
	}

	/**
	 * Sends the remark with the logged-in coach and a fixed "1" argument. The JSON reply must
	 * contain both "state" and "msg"; a missing key throws and is reported as ADD_FALSE.
	 */
	public void AddRemarkData(final String stuId, final String stuName,
			final String stuState, final String remark) {
		this.ShowWaitOpen();
		new Thread() {
			public void run() {
				try {
					MyStudentService ms = new MyStudentService();
					String obj = ms.coach_input_stuRemark(stuId, stuName,
							stuState, users.getCoachId(),
							users.getCoachName(), "1", remark);
					if (obj != null) {
						JSONObject json = new JSONObject(obj);
						// Written on the worker thread and read by the Handler after ADD_TRUE is
						// delivered.
						state = json.getString("state");
						msgs = json.getString("msg");
						hander.sendEmptyMessage(ADD_TRUE);
					} else {
						hander.sendEmptyMessage(ADD_FALSE);
					}
				} catch (Exception e) {
					hander.sendEmptyMessage(ADD_FALSE);
				}
			}
		}.start();
	}

	/**
	 * Non-empty text shows the clear button and searches by name with an empty state filter; empty
	 * text does nothing.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void afterTextChanged(Editable s) {
			if (et_name.getText().toString() != null
					&& !et_name.getText().toString().equals("")) {
				btn_clear.setVisibility(View.VISIBLE);
				GetData(CoachId, 1, 20, "", et_name.getText().toString());
			}
		}
	};

	/**
	 * Starts the system uninstall prompt for the given package; any exception is swallowed.
	 */
	private void delete(ApplicationInfo item) {
		try {
			Intent intent = new Intent(Intent.ACTION_DELETE);
			intent.setData(Uri.fromParts("package", item.packageName, null));
			startActivity(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * Finds the package's launcher activities and starts the first one; when none resolve, nothing
	 * happens.
	 */
	private void open(ApplicationInfo item) {
		// open app
		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		resolveIntent.setPackage(item.packageName);
		List<ResolveInfo> resolveInfoList = getPackageManager().queryIntentActivities(resolveIntent, 0);
		if (resolveInfoList != null && resolveInfoList.size() > 0) {
			ResolveInfo resolveInfo = resolveInfoList.get(0);
			String activityPackageName = resolveInfo.activityInfo.packageName;
			String className = resolveInfo.activityInfo.name;
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			ComponentName componentName = new ComponentName(activityPackageName, className);
			intent.setComponent(componentName);
			
			startActivity(intent);
		}
	}

	/**
	 * Converts density-independent pixels to pixels using the display metrics, cutting off any
	 * fraction; for example, 90 dp at density 1.5 gives 135.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	/**
	 * Remark options shared by GetRemarkData, the Handler and ItemAdapter.
	 */
	private List<String> remark_list = new ArrayList<String>();

	private Dialog dialog;
	/**
	 * Message codes for the Handler switch; each one is distinct, so every worker outcome maps to
	 * exactly one case.
	 */
	public static final int GETDATA_TRUE = 0x0001;
	public static final int GETDATA_FALSE = 0x0002;
	public static final int GETDATA_ERROR = 0x0003;
	public static final int REMARK_TRUE = 0x0004;
	public static final int REMARK_FALSE = 0x0005;
	public static final int ADD_TRUE = 0x0006;
	public static final int ADD_FALSE = 0x0007;
	/**
	 * The student whose remark link was tapped, together with the option chosen in the dialog
	 * (select_remark); AddRemarkData receives these values.
	 */
	private String select_stuId;
	private String select_stuName;
	private String select_stuState;
	private String select_remark;
	private String state;
	private String msgs;

	/**
	 * Builds a new dialog each time it is called. The local list view and adapter hide the
	 * activity fields of the same names. Cancel only closes the dialog; confirm closes it and then
	 * submits the current select_remark.
	 */
	private void showRemarkDialog() {
		dialog = new Dialog(MyStudent.this, R.style.Dialog);
		dialog.setContentView(R.layout.stu_remark_dialog);

		final SwipeMenuListView mListView = (SwipeMenuListView) dialog
				.findViewById(R.id.sw_stu_remark);
		final ItemAdapter mAdapter = new ItemAdapter();
		mListView.setAdapter(mAdapter);

		TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
		tv_title.setText("添加备注(" + select_stuName + ")");

		TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		TextView tv_query = (TextView) dialog.findViewById(R.id.tv_query);
		tv_query.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				AddRemarkData(select_stuId, select_stuName, select_stuState,
						select_remark);
			}
		});

		dialog.show();
	}

	/**
	 * Single-choice adapter for the remark options. The constructor selects item 0, so it requires
	 * a non-empty remark_list, which the REMARK_TRUE check ensures.
	 */
	class ItemAdapter extends BaseAdapter {
		// 记录选中的状态
		public HashMap<Integer, Boolean> states = new HashMap<Integer, Boolean>();

		public ItemAdapter() {
			states.put(0, true);
			select_remark = remark_list.get(0);
		}

		@Override
		public int getCount() {
			return remark_list.size();
		}

		@Override
		public Object getItem(int position) {
			return remark_list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.stu_remark_dialog_item, null);
				new ItemViewHolder(convertView);
			}

			try {
				ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
				final String name = remark_list.get(position);
				holder.tv_name.setText(name);
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Clears every flag before marking the tapped row, so exactly one option
						// stays selected.
						for (int i = 0; i < getCount(); i++) {
							states.put(i, false);
						}
						states.put(position, true);
						select_remark = remark_list.get(position);
						ItemAdapter.this.notifyDataSetChanged();
					}
				});

				// Only rows that were tapped, or row 0, have entries in the map, so a missing
				// entry counts as not selected.
				if (states.get(position) != null && states.get(position)) {
					holder.tv_select.setVisibility(View.VISIBLE);
				} else {
					holder.tv_select.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}
	}

	/**
	 * Caches the dialog row's views and stores itself as the row's tag for reuse by
	 * ItemAdapter.getView.
	 */
	class ItemViewHolder {
		ImageView image_select;
		TextView tv_name, tv_select;

		public ItemViewHolder(View view) {
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			image_select = (ImageView) view.findViewById(R.id.image_select);
			tv_select = (TextView) view.findViewById(R.id.tv_select);
			view.setTag(this);
		}
	}
}
