/*
 * Lists the coach's students, filtered by one of six status buttons and an optional name search.
 * GetData runs NewStudentService.Get_Kefu_StuList on a background thread for page 1 with size 20,
 * then posts the outcome to mhanler as message 1111 (rows), 2222 (null result) or 3333
 * (exception). The handler runs on the main thread. It copies the rows into the shared list,
 * installs a fresh AppAdapter, switches between mlistview and tv_null, and closes the wait state
 * that GetData opened. A status tap clears the name, sets StuState, repaints the buttons with
 * checkBtnBack and reloads.
 */
package cs.coach.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import sg.galrarex.swipemenulistview.SwipeMenuListView;

import cs.coach.model.StudentInfo;
import cs.coach.service.NewStudentService;

import java.util.ArrayList;
import java.util.List;

import sct.ht.common.tool.Util;

public class MyStudentKefu extends TopBaseActivity implements
		View.OnClickListener {

	private  SwipeMenuListView mlistview;
	private EditText et_name;
	private Button btn_k1, btn_k2, btn_k3, btn_k4, btn_k5, btn_k6, btn_search;

	private TextView tv_null;
	private AppAdapter adapter;
	/**
	 * StuState holds the filter chosen by the last status button and starts with the first
	 * button's value. The search button reuses it, so a name search stays within the current
	 * status.
	 */
	private String StuState = "未受理", StuName = "";

	/**
	 * Marks the status button drawn as selected. It starts on the first button to match the
	 * initial StuState.
	 */
	int curId1 = R.id.kfstu_btn_k1;
	/**
	 * The six status buttons that checkBtnBack walks to repaint.
	 */
	private int[] ids1 = { R.id.kfstu_btn_k1, R.id.kfstu_btn_k2,
			R.id.kfstu_btn_k3, R.id.kfstu_btn_k4, R.id.kfstu_btn_k5,
			R.id.kfstu_btn_k6,

	};

	/**
	 * The one row store that AppAdapter reads. Only the main thread clears and refills it; the
	 * worker thread hands its rows over through a message instead.
	 */
	List<StudentInfo> list;
	/**
	 * Handles the three result codes that GetData posts.
	 */
	Handler mhanler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1111:
				// Clearing before addAll replaces the rows instead of appending, so a repeated
				// query does not show duplicates.
				list.clear();
				list.addAll((List<StudentInfo>) msg.obj);
				adapter = new AppAdapter();
				mlistview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				mlistview.setVisibility(View.VISIBLE);
				tv_null.setVisibility(View.GONE);
				break;

			case 2222:
				ShowDialog("没有数据");
				mlistview.setVisibility(View.GONE);
				tv_null.setVisibility(View.VISIBLE);
				break;

			case 3333:
				ShowDialog("获取数据出错");
				mlistview.setVisibility(View.GONE);
				tv_null.setVisibility(View.VISIBLE);
				break;
			}
			super.handleMessage(msg);
			// This runs after every message, including unknown codes, so the wait state from
			// GetData is always closed.
			ShowWaitClose();
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_student_kefu, "我的学员");
		list = new ArrayList<StudentInfo>();
		InitView();

		// The first load uses the default status and an empty name.
		GetData(StuState, StuName);

	}

	private void InitView() {
		et_name = (EditText) this.findViewById(R.id.kfstu_et_name);
		btn_k1 = (Button) this.findViewById(R.id.kfstu_btn_k1);
		btn_k2 = (Button) this.findViewById(R.id.kfstu_btn_k2);
		btn_k3 = (Button) this.findViewById(R.id.kfstu_btn_k3);
		btn_k4 = (Button) this.findViewById(R.id.kfstu_btn_k4);
		btn_k5 = (Button) this.findViewById(R.id.kfstu_btn_k5);
		btn_k6 = (Button) this.findViewById(R.id.kfstu_btn_k6);
		btn_search = (Button) this.findViewById(R.id.kfstu_btn_search);

		btn_k1.setOnClickListener(this);
		btn_k2.setOnClickListener(this);
		btn_k3.setOnClickListener(this);
		btn_k4.setOnClickListener(this);
		btn_k5.setOnClickListener(this);
		btn_k6.setOnClickListener(this);

		btn_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(et_name.getWindowToken(), 0);
				// The typed name is passed straight to GetData and is not stored in StuName, so
				// the next status tap searches without it.
				GetData(StuState, et_name.getText().toString());
			}
		});

		mlistview = (SwipeMenuListView) this.findViewById(R.id.kfstu_listView);
		tv_null = (TextView) this.findViewById(R.id.kfstu_null);
		tv_null.requestFocus();

	}

	/**
	 * Paints the button whose id equals curId1 red with white text and every other button blue, so
	 * exactly one looks selected. curId1 must be set before this is called, as onClick does.
	 */
	private void checkBtnBack() {

		for (int id : ids1) {
			Button btn = (Button) findViewById(id);

			if (id == curId1) {
				btn.setBackgroundResource(R.drawable.layout_background_red);
				btn.setTextColor(Util.ConvertColorToInt("#FFFFFF"));

			} else {
				btn.setBackgroundResource(R.drawable.layout_background_blue);
				btn.setTextColor(Util.ConvertColorToInt("#63B8FF"));

			}
		}
	}

	/**
	 * Clears the list and refreshes any existing adapter at once, so old rows vanish while the
	 * request runs. The worker thread only sends messages and never touches views or the list.
	 */
	public void GetData(final String StuState, final String StuName) {
		ShowWaitOpen();
		list.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		new Thread() {
			@Override
			public void run() {
				try {
					NewStudentService nss = new NewStudentService();

					// If MainFragmentActivityNew.users is null, the exception is caught below and
					// reported as code 3333.
					Object[] obj = nss.Get_Kefu_StuList(MainFragmentActivityNew.users.getCoachId(), 1, 20,StuState, StuName);

					if (obj != null) {
						// Student rows come from slot 1 of the returned array; no other slot is
						// read here.
						List<StudentInfo> mlist = (List<StudentInfo>) obj[1];
						List<StudentInfo> result = new ArrayList<StudentInfo>();
						for (StudentInfo kf : mlist) {
							result.add(kf);
						}
						Message.obtain(mhanler, 1111, result).sendToTarget();
					} else {
						// A null result counts as "no data" (2222), which is kept apart from a
						// thrown error (3333).
						mhanler.sendEmptyMessage(2222);
					}

				} catch (Exception ex) {
					mhanler.sendEmptyMessage(3333);
				}

			};
		}.start();
	}

	@Override
	public void onClick(View v) {
		// curId1 has to be set before checkBtnBack so the tapped button is the one highlighted.
		curId1 = v.getId();
		list.clear();
		// Switching status drops any name filter, so each branch passes "" as the name.
		et_name.setText("");
		switch (v.getId()) {
		case R.id.kfstu_btn_k1:
			StuState = "未受理";
			checkBtnBack();
			GetData(StuState, "");
			break;
		case R.id.kfstu_btn_k2:
			StuState = "未科一";
			checkBtnBack();
			GetData(StuState, "");
			break;
		case R.id.kfstu_btn_k3:
			StuState = "未科二";
			checkBtnBack();
			GetData(StuState, "");
			break;
		case R.id.kfstu_btn_k4:
			StuState = "未科三";
			checkBtnBack();
			GetData(StuState, "");
			break;
		case R.id.kfstu_btn_k5:
			StuState = "未科四";
			checkBtnBack();
			GetData(StuState, "");
			break;
		case R.id.kfstu_btn_k6:
			StuState = "欠费";
			checkBtnBack();
			GetData(StuState, "");
			break;

		default:
			break;
		}
	}

	/**
	 * Reads the outer list directly; item ids are just the positions.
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

		class ViewHolder {
			TextView tv_deptcode, tv_mobile, tv_stuste;
			ImageView iv_icon;

			/**
			 * The holder stores itself as the row's tag, which getView reads back, so it is built
			 * only once for each inflated row.
			 */
			public ViewHolder(View view) {
				iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
				tv_name = (TextView) view.findViewById(R.id.tv_name);
				tv_ID = (TextView) view.findViewById(R.id.tv_ID);
				iv_sex = (ImageView) view.findViewById(R.id.iv_sex); // 性别
				iv_mobile = (ImageView) view.findViewById(R.id.iv_mobile); // 电话
				tv_classname = (TextView) view.findViewById(R.id.tv_classname); // 班级
				tv_ddz = (TextView) view.findViewById(R.id.tv_stu_ddz);

				tv_stu_examinfo = (TextView) view.findViewById(R.id.tv_stu_examinfo);
				tv_accepno = (TextView) view.findViewById(R.id.tv_stu_liushuihao); // 流水号
				tv_beforeSubjectDate = (TextView) view.findViewById(R.id.tv_beforeSubjectDate);
                tv_noRecord=(TextView) view.findViewById(R.id.tv_noRecord);
                
				tv_connect = (TextView) view.findViewById(R.id.tv_connect);
				tv_order = (TextView) view.findViewById(R.id.tv_order);			
				lin_order = (LinearLayout) view.findViewById(R.id.lin_order);

				view.setTag(this);

			}

			TextView tv_name, tv_ID, tv_classname, tv_accepno, tv_ddz, tv_beforeSubjectDate, tv_stu_examinfo; 

			ImageView iv_sex, iv_mobile;

			TextView tv_connect;
			TextView tv_order;
			TextView tv_noRecord ;
			LinearLayout lin_order;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflate only when there is no recycled view, because recycled views already carry
			// their holder.
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.mystudent_item, null);
				new ViewHolder(convertView);
			}
			try {
				ViewHolder holder = (ViewHolder) convertView.getTag();

				StudentInfo stu = list.get(position);

				// Rows are recycled, so lin_order, tv_connect and tv_order are hidden again on
				// every bind.
				holder.lin_order.setVisibility(View.GONE);
				// Sex "男" shows the he icon and any other value shows she. A null sex throws and
				// ends in the catch below.
				if (stu.getSex().equals("男")) {
					holder.iv_sex.setImageResource(R.drawable.he);
				} else
					holder.iv_sex.setImageResource(R.drawable.she);

				holder.tv_name.setText(stu.getStuName());
				holder.tv_stu_examinfo.setText(stu.getDeptPointCode());

				// Shows a 1-based row number, for example position 0 shows "1".
				holder.tv_ID.setText(position + 1 + "");
				
				holder.tv_classname.setText(stu.getClassName());
				// A new listener is made on every bind, so a recycled row dials its current
				// student and not the one it showed before.
				Onclics mobilecolick = new Onclics(	stu.getMobile());

				holder.iv_mobile.setOnClickListener(mobilecolick);

				holder.tv_ddz.setText((stu.getSubjectHours()));

				holder.tv_accepno.setText(stu.getAccepNo()); // 流水号

				holder.tv_beforeSubjectDate.setText(stu.getBZDate());
			
				holder.tv_connect.setVisibility(View.GONE);
				holder.tv_order.setVisibility(View.GONE);
                
				String noRecord=stu.getNoRecord();
				//0为有 ，1为无
				if("0".equals(noRecord)){
					holder.tv_noRecord.setVisibility(View.GONE);
				}else{
					holder.tv_noRecord.setVisibility(View.VISIBLE);
				}

			} catch (Exception ex) {
				// Any binding error shows a toast and returns the row partly filled.
				Toast.makeText(context, "数据加载错误，请重新操作!", Toast.LENGTH_LONG).show();
				return convertView;
			}

			return convertView;
		}

		class Onclics implements View.OnClickListener {
			private String mobiles;

			public Onclics(String mobile) {
				mobiles = mobile;
			}

			@Override
			public void onClick(View arg0) {
				String phone_number = mobiles.trim();
				// Only a non-blank number opens the dialer. ACTION_DIAL fills in the number but
				// does not place the call.
				if (phone_number != null && !phone_number.equals("")) {
					Intent intent = new Intent(Intent.ACTION_DIAL,
							Uri.parse("tel:" + phone_number));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
		}
	}

}
