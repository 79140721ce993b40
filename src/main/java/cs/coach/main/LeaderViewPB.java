/*
 * Lets a leader pick a start and end date, fetch coach scheduling records for that range on a
 * background thread, and browse them as a list. onCreate sets both dates to today, binds the views
 * and runs a first query, and the query button runs it again. The worker thread calls the service
 * and posts a message to the handler: 1 carries the result list, 2 means nothing was found, 3
 * means an exception. The handler runs on the main thread, fills the shared list the adapter
 * reads, switches between the result and empty layouts, and closes the wait dialog. Tapping a row
 * opens a scheduling screen for that coach, and its phone icon opens the dialer.
 */
package cs.coach.main;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sg.galrarex.swipemenulistview.SwipeMenuListView;

import cs.coach.model.Users;
import cs.coach.service.CoachPaiBanService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LeaderViewPB extends TopBaseActivity implements View.OnClickListener {

	/**
	 * Months are kept 1-based, as Calendar's month plus one, and are reduced by one again whenever
	 * a picker is opened.
	 */
	private int start_y, start_m, start_d;
	private int end_y, end_m, end_d;
	/**
	 * yStr holds the zero-padded month, not a year; both pickers write these two fields.
	 */
	private String yStr, dStr;

	private TextView tv_StartDate, tv_EndDate;
	/**
	 * str_loadtime is today's date in yyyy-MM-dd and is the starting text of both date fields.
	 */
	private String end_loadtime, str_loadtime;
	private LinearLayout layout_none, layout_top;
	private SwipeMenuListView mListView;
	private AppAdapter mAdapter;
	/**
	 * Written only by the handler and by GetData, and read by the adapter for every row.
	 */
	public List<Users> list = new ArrayList<Users>();
	CoachPaiBanService service = new CoachPaiBanService();
	private TextView tv_query;
	private TextView tv_mes;
	private Context context;
	/**
	 * Also passed to the service and to the row layout: "1" shows hours and order and schedule
	 * counts, any other value hides them.
	 */
	private String type;// 1查看排班，2.未排班教练

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Expects extras with "titleText" and "type".
		Bundle bundle = getIntent().getExtras();
		String title = bundle.getString("titleText");
		type = bundle.getString("type");
		setContentView(R.layout.leader_view_pb, title);
		context = this;
		tv_StartDate = (TextView) findViewById(R.id.tv_startdate);
		tv_StartDate.setOnClickListener(this);

		tv_EndDate = (TextView) findViewById(R.id.tv_enddate);
		tv_EndDate.setOnClickListener(this);

		Calendar c = Calendar.getInstance();
		// sdf is declared further down, but as a field initializer it is already set when onCreate
		// runs.
		str_loadtime = sdf.format(c.getTime());
		tv_StartDate.setText(str_loadtime);
		start_y = c.get(Calendar.YEAR); // 获取当前年份
		start_m = c.get(Calendar.MONTH) + 1;// 获取当前月份
		start_d = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
		end_y = c.get(Calendar.YEAR); // 获取当前年份
		end_m = c.get(Calendar.MONTH) + 1;// 获取当前月份
		end_d = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
		tv_EndDate.setText(str_loadtime);
		layout_none = (LinearLayout) findViewById(R.id.layout_none);
		layout_top = (LinearLayout) findViewById(R.id.layout_top);
		mListView = (SwipeMenuListView) findViewById(R.id.sw_listView);
		mAdapter = new AppAdapter();
		mListView.setAdapter(mAdapter);
		tv_query = (TextView) findViewById(R.id.tv_query);
		tv_query.setOnClickListener(this);

		tv_mes = (TextView) findViewById(R.id.tv_mes);
		// The first query uses today as both the start and the end date.
		GetData();
	}

	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 日期弹出框
		case R.id.tv_startdate:
			// DatePickerDialog months are 0-based; on set, month index 2 becomes 3 and is padded
			// to "03", and day 5 becomes "05", giving yyyy-MM-dd text.
			new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
				public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {

					start_y = year;
					start_m = month + 1;
					start_d = dayOfMonth;

					yStr = start_m < 10 ? "0" + start_m : start_m + "";
					dStr = start_d < 10 ? "0" + start_d : start_d + "";

					tv_StartDate.setText(new StringBuilder().append(start_y).append("-").append(yStr).append("-").append(dStr).toString());
				}
			}, start_y, start_m - 1, start_d).show();
			break;

		case R.id.tv_enddate:
			// Same conversion and padding as the start date, writing the end fields.
			new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
				public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {

					end_y = year;
					end_m = month + 1;
					end_d = dayOfMonth;

					yStr = end_m < 10 ? "0" + end_m : end_m + "";
					dStr = end_d < 10 ? "0" + end_d : end_d + "";

					tv_EndDate.setText(new StringBuilder().append(end_y).append("-").append(yStr).append("-").append(dStr).toString());
				}
			}, end_y, end_m - 1, end_d).show();
			break;

		case R.id.tv_query:
			// The query reads the text of both date fields, so a picked date only takes effect
			// when this is tapped.
			GetData();
			break;
		}
	}

	/**
	 * Clears the list and notifies the adapter before the wait dialog opens, so old rows disappear
	 * while the new query runs.
	 */
	public void GetData() {
		list.clear();
		mAdapter.notifyDataSetChanged();
		ShowWaitOpen();
		new Thread() {
			public void run() {
				try {
					// The result array holds a count at index 0 and the List<Users> at index 1; a
					// null array or a count of 0 both lead to message 2.
					Object[] obj = service.Get_coach_PBinfo(users.getCoachId(), users.getRole(), tv_StartDate.getText().toString(), tv_EndDate.getText()
							.toString(), type);
					if (obj != null) {
						int maxtCount = (Integer) obj[0];
						if (maxtCount != 0) {
							List<Users> mlist = (List<Users>) obj[1];
							handler.sendMessage(handler.obtainMessage(1, mlist));
						} else {

							handler.sendEmptyMessage(2);
						}
					} else {
						handler.sendEmptyMessage(2);
					}
				} catch (Exception e) {
					// Message 3 falls to the handler's default case, which only closes the wait
					// dialog and leaves the list empty and the layouts as they were.
					handler.sendEmptyMessage(3);
				}
			}
		}.start();
	}

	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	// 根据查询结果刷新界面
	private Handler handler = new Handler() {
		// A handler created with no arguments is tied to the thread that builds the activity, so
		// these view updates run on the main thread.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 加载数据
				try {
					layout_top.setVisibility(View.VISIBLE);
					layout_none.setVisibility(View.GONE);
					// Rows are appended; GetData has already cleared the list for this query.
					for (Users stu : (List<Users>) msg.obj) {
						list.add(stu);
					}
					mAdapter.notifyDataSetChanged();
				} catch (Exception ex) {
					ShowDialog("请重新操作......!");
				}
				break;
			case 2:
				layout_none.setVisibility(View.VISIBLE);
				layout_top.setVisibility(View.GONE);
				String mes = "";
				// The empty text depends on type: "1" says no coaches have schedules in this
				// period, otherwise that no coaches lack one.
				if ("1".equals(type))
					mes = "该时间段没有排班教练";
				else
					mes = "该时间段没有未排班教练";
				tv_mes.setText(mes);
				break;
			default:
				break;
			}
			// Reached for every message code, so the wait dialog closes on success, on an empty
			// result and on an exception.
			ShowWaitClose();
			super.handleMessage(msg);
		}
	};

	class AppAdapter extends BaseAdapter {
		/**
		 * Caches a row's child views in its tag, so a recycled row skips the findViewById lookups.
		 */
		class ViewHolder {
			TextView tv_name, tv_remark;
			TextView tv_count;
			TextView tv_mobile;// 电话
			ImageView image_mobile;
			ImageView image_flag;

			TextView tv_coachPB, tv_systemPB, tv_coachOrder, tv_stuOrder;
			LinearLayout layout_order, layout_pb;

		}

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
		public View getView(final int position, View v, ViewGroup parent) {
			try {
				ViewHolder holder;
				// A new row is inflated only when the list has no recycled view to reuse.
				if (v == null) {
					holder = new ViewHolder();
					v = View.inflate(getApplicationContext(), R.layout.leader_view_pb_item, null);

					holder.tv_name = (TextView) v.findViewById(R.id.tv_name);
					holder.tv_mobile = (TextView) v.findViewById(R.id.tv_mobile);
					holder.image_mobile = (ImageView) v.findViewById(R.id.image_mobile);
					holder.tv_count = (TextView) v.findViewById(R.id.tv_count_pb);
					holder.tv_remark = (TextView) v.findViewById(R.id.tv_remark_pb);
					holder.tv_coachOrder = (TextView) v.findViewById(R.id.tv_coachOrder);
					holder.tv_stuOrder = (TextView) v.findViewById(R.id.tv_stuOrder);
					holder.layout_order = (LinearLayout) v.findViewById(R.id.layout_order);
					holder.tv_coachPB = (TextView) v.findViewById(R.id.tv_coachPB);
					holder.tv_systemPB = (TextView) v.findViewById(R.id.tv_systemPB);
					holder.layout_pb = (LinearLayout) v.findViewById(R.id.layout_pb);
					holder.image_flag = (ImageView) v.findViewById(R.id.image_flag);
					v.setTag(holder);
				} else {
					holder = (ViewHolder) v.getTag();
				}
				final Users ts = list.get(position);
				if (ts != null) {

					holder.tv_name.setText(ts.getCoachName());
					holder.tv_mobile.setText(ts.getMobile());
					// Shows a 1-based row number: position 0 displays "1".
					holder.tv_count.setText((position + 1) + "");
					if ("1".equals(type)) {
						holder.tv_remark.setText("学时:" + ts.getRemark());
						holder.layout_order.setVisibility(View.VISIBLE);
						holder.layout_pb.setVisibility(View.VISIBLE);
					} else {
						holder.tv_remark.setText(ts.getRemark());
						holder.layout_order.setVisibility(View.GONE);
						holder.layout_pb.setVisibility(View.GONE);
					}

					holder.tv_coachOrder.setText("教练约:" + ts.getCoachOrder() + "次");
					holder.tv_stuOrder.setText("学员约:" + ts.getStuOrder() + "次");

					holder.tv_coachPB.setText("教练排:" + ts.getCoachPB() + "时");
					holder.tv_systemPB.setText("系统排:" + ts.getSystemPB() + "时");

				}
				// A getUsePB value of "1" shows the red flag with white number text; anything else
				// shows the grey flag with the normal text color.
				String useApp = ts.getUsePB();
				if ("1".equals(useApp)) {
					holder.image_flag.setImageResource(R.drawable.imagehui_red);
					holder.tv_count.setTextColor(getResources().getColor(R.color.white));
				} else {
					holder.image_flag.setImageResource(R.drawable.imagehui);
					holder.tv_count.setTextColor(getResources().getColor(R.color.commo_text_color));
				}
				// The listener is set on every bind, so a recycled row opens the coach now at its
				// position: "1" opens CoachpaibanNew, otherwise CoachPaiBan, with type "2" and
				// that coach's id.
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i;
						String useApp = ts.getUsePB();
						if ("1".equals(useApp))
							i = new Intent(context, CoachpaibanNew.class);
						else
							i = new Intent(context, CoachPaiBan.class);
						Bundle bundle = new Bundle();
						bundle.putString("titleText", "查看排班");
						bundle.putString("type", "2");
						bundle.putString("coachId", ts.getCoachId());
						i.putExtras(bundle);
						startActivity(i);
					}
				});

				// 电话
				Onclics mobilecolick = new Onclics(ts.getMobile());
				holder.image_mobile.setOnClickListener(mobilecolick);

			} catch (Exception ex) {
				// Any error while binding is shown in a dialog, and the view is still returned.
				ShowDialog(ex.getMessage().toString());
			}
			return v;
		}
	}

	/*************************************************
	 * 拨号
	 * 
	 *************************************************/
	class Onclics implements View.OnClickListener {

		/**
		 * Holds the number of the row it was bound to.
		 */
		private String mobiles;

		public Onclics(String mobile) {
			this.mobiles = mobile;

		}

		@Override
		public void onClick(View v) {
			String phone_number = mobiles;
			// Returns without dialing when the number is null or only whitespace.
			if (phone_number == null) {
				return;
			}
			phone_number = phone_number.trim();
			if (phone_number.equals("")) {
				return;
			}
			// ACTION_DIAL opens the dialer with the number filled in but places no call; NEW_TASK
			// lets it start as its own task.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone_number));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

}
