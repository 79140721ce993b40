/*
 * Lists the students whose requests were answered within a date range, which starts as today
 * through fourteen days later. Tapping either date text opens a picker that updates the stored
 * fields and the text; onCreate and the query button call getData. getData queries on a worker
 * thread with the two displayed dates and posts to han. han swaps in the new rows or shows a
 * dialog, then closes the wait indicator. The adapter binds each row and wires its number and
 * phone icon to the dialer.
 */
package cs.coach.main;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import sg.galrarex.swipemenulistview.SwipeMenuListView;

import cs.coach.model.BZList;
import cs.coach.service.BZListService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 批复学员
 */
public class WaitWorkPF extends TopBaseActivity implements OnClickListener {
	/**
	 * This list is filled on the main thread with rows fetched by getData and read by the adapter.
	 */
	private List<BZList> list = new ArrayList<BZList>();

	private TextView tv_StartDate, tv_EndDate;
	private Button btn_pf_select;

	// 时间
	private String yStr, dStr;
	/**
	 * Calendar months run 0 to 11, so these fields hold 1 to 12 and have 1 subtracted again when a
	 * DatePickerDialog is seeded. For example, the fourth month is Calendar.MONTH 3, stored as 4
	 * and passed back as 3.
	 */
	private int start_y, start_m, start_d;
	private int end_y, end_m, end_d;
	private String str_loadtime, end_loadtime;// 格式化之后的时间
	/**
	 * The pickers build the same yyyy-MM-dd text by hand, so default dates and picked dates share
	 * one format.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	private SwipeMenuListView student_list;

	private Adapter adapter;

	private final int GETDATA_TRUE = 1001;
	private final int GETDATA_FALSE = 1002;
	private final int GETDATA_ERROY = 1003;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.waitworkpf, "已批复学员");

		student_list = (SwipeMenuListView) findViewById(R.id.sw_carstu_listView2);
		adapter = new Adapter();
		student_list.setAdapter(adapter);

		tv_StartDate = (TextView) findViewById(R.id.tv_pf_startdate);
		tv_StartDate.setOnClickListener(this);
		tv_EndDate = (TextView) findViewById(R.id.tv_pf_enddate);
		tv_EndDate.setOnClickListener(this);

		btn_pf_select = (Button) findViewById(R.id.btn_pf_select);
		btn_pf_select.setOnClickListener(this);

		Calendar c = Calendar.getInstance();// 可以对每个时间域单独修改
		str_loadtime = sdf.format(c.getTime());// 开始时间
		tv_StartDate.setText(str_loadtime);

		// A second Calendar keeps c at today while c2 moves 14 days ahead; adding days rolls over
		// month and year ends.
		Calendar c2 = Calendar.getInstance(); // 拿到一个日期
		c2.add(Calendar.DATE, 14); // 增加14天
		end_loadtime = sdf.format(c2.getTime());// 结束时间
		tv_EndDate.setText(end_loadtime);

		start_y = c.get(Calendar.YEAR);
		start_m = c.get(Calendar.MONTH) + 1;
		start_d = c.get(Calendar.DAY_OF_MONTH);

		end_y = c2.get(Calendar.YEAR);
		end_m = c2.get(Calendar.MONTH) + 1;
		end_d = c2.get(Calendar.DAY_OF_MONTH);

		getData();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_pf_startdate:// 开始时间

			// The picker opens at the stored start date; choosing a date only changes the fields
			// and the text, and no query runs until the button is pressed.
			new DatePickerDialog(context, new OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {

					start_y = year;
					start_m = monthOfYear + 1;
					start_d = dayOfMonth;

					// Single digits get a leading zero, so month 3 and day 5 become 03 and 05 to
					// match sdf; the padded month is kept in yStr.
					yStr = start_m < 10 ? "0" + start_m : start_m + "";
					dStr = start_d < 10 ? "0" + start_d : start_d + "";

					tv_StartDate.setText(start_y + "-" + yStr + "-" + dStr);

				}

			}, start_y, start_m - 1, start_d).show();

			break;
		case R.id.tv_pf_enddate:// 结束时间

			new DatePickerDialog(context, new OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {

					end_y = year;
					end_m = monthOfYear + 1;
					end_d = dayOfMonth;

					yStr = end_m < 10 ? "0" + end_m : end_m + "";
					dStr = end_d < 10 ? "0" + end_d : end_d + "";

					tv_EndDate.setText(end_y + "-" + yStr + "-" + dStr);

				}

			}, end_y, end_m - 1, end_d).show();

			break;

		case R.id.btn_pf_select:
			getData();
			break;

		}

	}

	public void getData() {
		ShowWaitOpen();

		new Thread() {
			public void run() {

				try {
					BZListService service = new BZListService();
					// The range comes from the displayed texts rather than the int fields, so the
					// query uses exactly what the user sees.
					Object[] obj = service.GetDataByYPF2(users.getCoachId(),
							tv_StartDate.getText().toString(),
							tv_EndDate.getText().toString());
					// A null result gives the no-data dialog, while a non-null empty list is
					// posted as success and simply empties the screen.
					if (obj != null) {
						@SuppressWarnings("unchecked")
						List<BZList> newlist = (List<BZList>) obj[1];
						// Rows are copied into a new ArrayList before crossing to the main thread,
						// so han installs a list the service does not hold.
						han.obtainMessage(GETDATA_TRUE, new ArrayList<BZList>(newlist)).sendToTarget();
					} else {
						han.sendEmptyMessage(GETDATA_FALSE);
					}
				} catch (Exception e) {
					e.printStackTrace();
					han.sendEmptyMessage(GETDATA_ERROY);
				}
			}
		}.start();

	}

	Handler han = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case GETDATA_TRUE:
				@SuppressWarnings("unchecked")
				List<BZList> rows = (List<BZList>) msg.obj;
				// Clearing here rather than in getData keeps old rows visible until a result
				// arrives, and a failed query leaves them in place.
				list.clear();
				list.addAll(rows);
				adapter.notifyDataSetChanged();
				break;
			case GETDATA_FALSE:
				ShowDialog("查询无数据！");
				break;
			case GETDATA_ERROY:
				ShowDialog("查询出错！");
				break;
			}
			ShowWaitClose();
		};
	};

	private class Adapter extends BaseAdapter {
		// LayoutInflater负责管理和实例化布局xml文件的
		private LayoutInflater in;

		public Adapter() {
			in = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			final ViewHolder hol;
			if (view == null) {
				hol = new ViewHolder();
				view = in.inflate(R.layout.waitworkpf_item, null);

				hol.tv_id = (TextView) view.findViewById(R.id.tv_id);
				hol.tv_stuName = (TextView) view.findViewById(R.id.tv_stuName);
				hol.tv_mobile = (TextView) view.findViewById(R.id.tv_mobile);
				hol.tv_subject = (TextView) view.findViewById(R.id.tv_subject);
				hol.tv_kc = (TextView) view.findViewById(R.id.tv_kc);
				hol.tv_date = (TextView) view.findViewById(R.id.tv_date);
				hol.tv_time = (TextView) view.findViewById(R.id.tv_time);
				hol.img_sex = (ImageView) view.findViewById(R.id.img_sex);
				hol.img_pfmobile = (ImageView) view
						.findViewById(R.id.iv_pf_mobile);

				view.setTag(hol);
			} else {
				hol = (ViewHolder) view.getTag();
			}

			BZList b = list.get(position);
			// Numbers over 11 characters are cut to 11 and stored back, so the listener dials the
			// text shown.
			if (b.getMobile() != null && b.getMobile().length() > 11) {
				b.setMobile(b.getMobile().substring(0, 11));
			}

			hol.tv_id.setText(b.getID() + "");
			hol.tv_stuName.setText(b.getStuName());
			hol.tv_mobile.setText(b.getMobile());
			hol.tv_subject.setText(b.getbZKTypeName());
			hol.tv_kc.setText(b.getTestSite());
			hol.tv_date.setText(b.getTestDate());
			hol.tv_time.setText(b.getTestTime());
			// Sex code "0" selects the he drawable, and any other value selects she.
			if (b.getSex().equals("0")) {
				hol.img_sex.setImageResource(R.drawable.he);
			} else {
				hol.img_sex.setImageResource(R.drawable.she);
			}

			// One listener serves both the number text and the phone icon, so either one dials the
			// same number.
			Onclics mobilecolick = new Onclics(b.getMobile());
			hol.tv_mobile.setOnClickListener(mobilecolick);
			hol.img_pfmobile.setOnClickListener(mobilecolick);
			return view;
		}

		class Onclics implements View.OnClickListener {
			private String mobiles;

			public Onclics(String mobile) {
				mobiles = mobile;
			}

			@Override
			public void onClick(View view) {

				// The number is trimmed and dialed only if something is left; the dial action
				// opens the dialer prefilled, and NEW_TASK allows starting it through the context
				// field.
				String phone_number = mobiles;
				if (phone_number != null) {
					phone_number = phone_number.trim();
				}
				if (phone_number != null && !(phone_number.equals(""))) {
					Intent intent = new Intent("android.intent.action.DIAL",
							Uri.parse("tel:" + phone_number));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}

		}

	}

	/**
	 * 存放列表项控件句柄
	 */
	private final class ViewHolder {
		public TextView tv_id;
		public TextView tv_stuName;
		public TextView tv_mobile;
		public TextView tv_subject;
		public TextView tv_kc;
		public TextView tv_date;
		public TextView tv_time;
		public ImageView img_sex;
		public ImageView img_pfmobile;
	}

}
