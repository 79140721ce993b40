/*
 * Searches students by the name typed into et_name and lists each one with a sex icon, id, point
 * code, days, state and coach. The search button calls GetData, which queries MyStudentService on
 * a background thread and posts one of three codes to hanler. On the main thread, hanler replaces
 * the shared list that the adapter reads and switches between the list and empty layouts. Tapping
 * a row opens the detail screen for that student's StuID, and the phone icon opens the dialer.
 */
package cs.coach.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import sg.galrarex.swipemenulistview.SwipeMenuListView;

import cs.coach.model.StudentInfo;
import cs.coach.service.MyStudentService;
import cs.coach.util.MyStudentUtil;

import java.util.ArrayList;
import java.util.List;

public class StudentQuery extends TopBaseActivity {

	private AppAdapter mAdapter;
	private SwipeMenuListView mListView;
	private LinearLayout layout_top;
	private LinearLayout layout_none;
	/**
	 * GETDATA_TRUE carries the rows, GETDATA_FALSE means no match or no result, and GETDATA_ERROR
	 * means the service call threw.
	 */
	public final static int GETDATA_TRUE = 1;
	public final static int GETDATA_FALSE = 2;
	public final static int GETDATA_ERROR = 3;
	private EditText et_name;
	private Button btn_search;
	public List<StudentInfo> list = new ArrayList<StudentInfo>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle datas = this.getIntent().getExtras();
		String str = datas.getString("titleText");

		setContentView(R.layout.studentquery_list, str);

		layout_none = (LinearLayout) findViewById(R.id.layout_stuquy_none);
		layout_top = (LinearLayout) findViewById(R.id.layout_stuquy_top);
		mListView = (SwipeMenuListView) findViewById(R.id.sw_stuquy_listView);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle b = new Bundle();
				// position indexes list directly, which matches the rows because the adapter draws
				// from the same list.
				StudentInfo stu = list.get(position);
				b.putString("StuID", stu.getStuID() + "");
				Intent i = new Intent(context,
						MyStudentUtil.class);
				b.putString("titleText", "学员信息");
				i.putExtras(b);
				startActivity(i);
			}
		});
		mAdapter = new AppAdapter();
		mListView.setAdapter(mAdapter);

		// The listeners above read context only when clicked, and by then it is this activity.
		context = this;
		et_name = (EditText) findViewById(R.id.et_stuquy_name);
		btn_search = (Button) findViewById(R.id.btn_stuquy_search);
		btn_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					GetData();
				} catch (Exception ex) {
					// This toast covers exceptions thrown while starting the search; failures
					// inside the worker come back as GETDATA_ERROR.
					Toast.makeText(context, "请重新操作!", Toast.LENGTH_LONG).show();
				}
			}
		});

	}

	/**
	 * 获取数据
	 */
	public void GetData() {
		ShowWaitOpen();
		new Thread() {
			public void run() {
				try {
					MyStudentService ms = new MyStudentService();
					// The search text is read on the worker thread when it runs.
					Object[] obj = ms.GetStuSearchInfro(et_name.getText()
							.toString());

					List<StudentInfo> rows = new ArrayList<StudentInfo>();
					if (obj != null) {
						// Element 0 is a count and element 1 the rows; a count of 0 sends
						// GETDATA_FALSE without reading element 1, and a null result does the
						// same.
						int count = (Integer) obj[0];
						if (count > 0) {
							List<StudentInfo> mlist = (List<StudentInfo>) obj[1];
							for (StudentInfo stu : mlist) {
								rows.add(stu);

							}
							hanler.obtainMessage(GETDATA_TRUE, rows).sendToTarget();
						} else {
							hanler.sendEmptyMessage(GETDATA_FALSE);
						}

					} else {
						hanler.sendEmptyMessage(GETDATA_FALSE);
					}
				} catch (Exception ex) {
					hanler.sendEmptyMessage(GETDATA_ERROR);
				}

			}

		}.start();
		ShowWaitClose();
	}

	Handler hanler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETDATA_TRUE:
				list.clear();
				// Setting the adapter again, instead of notifying it, makes the list rebuild every
				// row from the new contents.
				list.addAll((List<StudentInfo>) msg.obj);
				mListView.setAdapter(mAdapter);
				layout_top.setVisibility(View.VISIBLE);
				layout_none.setVisibility(View.GONE);
				break;
			case GETDATA_FALSE:
				list.clear();
				mListView.setAdapter(mAdapter);
				layout_none.setVisibility(View.VISIBLE);
				layout_top.setVisibility(View.GONE);
				break;
			// list and layout_top stay as they were, and only the empty layout is shown.
			case GETDATA_ERROR:
				layout_none.setVisibility(View.VISIBLE);

				break;

			}
			super.handleMessage(msg);

			ShowWaitClose();
		}
	};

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
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.studentquery_item, null);
				new ViewHolder(convertView);
			}
			// A failure while filling a row, such as a null sex, shows a toast and leaves the row
			// partly filled rather than stopping the list.
			try {
				ViewHolder holder = (ViewHolder) convertView.getTag();
				StudentInfo stu = list.get(position);
				// Any sex value other than the male label, including an empty one, gets the female
				// icon.
				if (stu.getSex().equals("男"))
					holder.iv_sex.setImageResource(R.drawable.he);
				else
					holder.iv_sex.setImageResource(R.drawable.she);

				holder.tv_name.setText(stu.getStuName());
				// The row shows getId, while a row click passes getStuID to the detail screen.
				holder.tv_ID.setText(stu.getId() + "");
				holder.tv_classname.setText(stu.getDeptPointCode());
				// A new listener is made on each bind, so a recycled row dials its current
				// student's number.
				Onclics mobilecolick = new Onclics(stu.getMobile());
				holder.iv_mobile.setOnClickListener(mobilecolick);
				holder.tv_ddz.setText(stu.getXkDays());
				holder.tv_accepno.setText(stu.getStuState());
				holder.tv_sq_stustate.setText("教练:" + stu.getStuCoachEmpName());
			} catch (Exception e) {
				Toast.makeText(context, "数据加载错误，请重新操作!", Toast.LENGTH_LONG).show();
			}

			return convertView;
		}

		/**
		 * Only the views looked up in the constructor are set; tv_stuste, tv_mobile and
		 * tv_deptcode stay null and getView never uses them.
		 */
		class ViewHolder {
			ImageView iv_icon;
			TextView tv_name;
			TextView tv_ID;
			ImageView iv_mobile;
			ImageView iv_sex;
			TextView tv_stuste;
			TextView tv_mobile;
			TextView tv_deptcode;
			TextView tv_classname;

			TextView tv_ddz;
			TextView tv_accepno;
			TextView tv_sq_stustate;

			public ViewHolder(View view) {
				iv_icon = (ImageView) view.findViewById(R.id.iv_sq_icon);
				tv_name = (TextView) view.findViewById(R.id.tv_sq_name);
				tv_ID = (TextView) view.findViewById(R.id.tv_sq_ID);
				iv_sex = (ImageView) view.findViewById(R.id.iv_sq_sex);
				iv_mobile = (ImageView) view.findViewById(R.id.iv_sq_mobile);
				tv_classname = (TextView) view
						.findViewById(R.id.tv_sq_classname);
				tv_ddz = (TextView) view.findViewById(R.id.tv_sq_ddz);
				tv_accepno = (TextView) view
						.findViewById(R.id.tv_sq_liushuihao);
				tv_sq_stustate = (TextView) view
						.findViewById(R.id.tv_sq_stustate);
				view.setTag(this);

			}
		}

		class Onclics implements View.OnClickListener {
			private String mobiles;

			public Onclics(String mobile) {
				mobiles = mobile;
			}

			@Override
			public void onClick(View arg0) {
				String phone_number = mobiles;
				if (phone_number != null) {
					phone_number = phone_number.trim();
				}
				// Dialling starts only for a number that is not blank after trimming, so null or
				// whitespace does nothing; ACTION_DIAL fills in the dialer and does not place the
				// call.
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
