/*
 * Shows a leader the coach enrolment counts for one bonus period, from the 26th of the previous
 * month to the 25th of the displayed month, with two tabs for the record types and buttons to step
 * between months. onCreate sets mainC, maxTime and the period strings, then getDate fetches rows
 * from ViewCountService on a worker thread. It posts the outcome to handler, which swaps the
 * shared list field and refreshes JJmxAdapter on the main thread. Month buttons and tab clicks
 * first update mainC, startTime, endTime or selectType and then call getDate, because the worker
 * thread reads those fields when it runs.
 */
package cs.coach.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sg.galrarex.swipemenulistview.SwipeMenuListView;

import cs.coach.model.BonusApproval;
import cs.coach.model.BonusApprovalTime;
import cs.coach.model.CoachBonusZS;
import cs.coach.model.Users;
import cs.coach.service.BonusApprovalService;
import cs.coach.service.ViewCountService;
import cs.coach.util.CalendarUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class LeaderViewZS extends TopBaseActivity implements View.OnClickListener {
	/**
	 * Used as Message.what values between the loading thread and handler.
	 */
	public static final int GETDATA_ERROR = 2003;// 获取失败
	public static final int GETDATA_FALSE = 2002;// 没有数据
	public static final int GETDATA_TRUE = 2001;// 获取成功

	public List<CoachBonusZS> list = new ArrayList<CoachBonusZS>();// 教练招生数据列表
	public String currentCoachId = "";
	public BonusApprovalService appService = new BonusApprovalService();
	/**
	 * Static, so the displayed month is shared by every instance of this activity.
	 */
	public static Calendar mainC = null;// 当前月份
	public int currentYear = 0;// 当前年份
	public int currentMonth = 0;// 当前月份

	/**
	 * Period bounds in yyyy-MM-dd form, sent to the service; rebuilt by setDataTime from mainC.
	 */
	public String startTime;
	public String endTime;

	public int checkYear;// 当前年份
	public int checkMonth;// 当前月份
	public int checkDay;// 当前天
	public Calendar checkTime;
	/**
	 * Latest month in yyyy-MM form that the next-month button may reach; fixed in onCreate.
	 */
	private String maxTime;
	public String selectType = "招生";// 选择的类型

	private Button btn_lastmoth;
	private Button btn_nextmoth;
	private LinearLayout linear_okno;
	public Button btn_zs;
	public Button btn_no_zs;
	private TextView tv_mes;
	public SwipeMenuListView listView;
	public List<BonusApproval> listResult;
	public List<BonusApprovalTime> listBonus;
	public CalendarUtil cu;
	public JJmxAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leader_view_zs, "教练招生");

		btn_lastmoth = (Button) findViewById(R.id.btn_lastmoth);
		btn_nextmoth = (Button) findViewById(R.id.btn_nextmoth);
		linear_okno = (LinearLayout) findViewById(R.id.linear_okno);
		btn_zs = (Button) findViewById(R.id.btn_zs);
		btn_no_zs = (Button) findViewById(R.id.btn_no_zs);

		btn_zs.setOnClickListener(this);
		btn_no_zs.setOnClickListener(this);
		btn_lastmoth.setOnClickListener(this);
		btn_nextmoth.setOnClickListener(this);

		listView = (SwipeMenuListView) findViewById(R.id.sw_hg_list);
		adapter = new JJmxAdapter();
		listView.setAdapter(adapter);
		tv_mes = (TextView) findViewById(R.id.tv_mes);

		cu = new CalendarUtil();

		// 初始化数据
		mainC = Calendar.getInstance();
		// After the 25th the running period already belongs to next month, so the view opens one
		// month ahead; on the 27th of month 5 it opens on month 6.
		if (mainC.get(Calendar.DAY_OF_MONTH) > 25) {
			mainC.add(Calendar.MONTH, 1);
		}

		SimpleDateFormat sf2 = new SimpleDateFormat("yyyy-MM");
		maxTime = sf2.format(mainC.getTime());

		currentYear = mainC.get(Calendar.YEAR);
		currentMonth = mainC.get(Calendar.MONTH) + 1;
		SetText("教练" + selectType + "(" + mainC.get(Calendar.YEAR) + "年"
				+ (mainC.get(Calendar.MONTH) + 1) + "月份)");
		currentCoachId = users.getCoachId();
		setDataTime();
		// The view starts on maxTime's month, so there is no later month to step to.
		btn_nextmoth.setVisibility(View.GONE);
		checkTime = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
		checkMonth = checkTime.get(Calendar.MONTH) + 1;
		checkDay = checkTime.get(Calendar.DAY_OF_MONTH);
		checkYear = checkTime.get(Calendar.YEAR);
		getDate();
	}

	public void setDataTime() {
		try {
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
			// Calendar.MONTH is zero-based, so the raw value is already the previous month's
			// number: with mainC in March it is 2, giving start 2-26 and end 3-25. For January the
			// raw 0 relies on SimpleDateFormat's default lenient parsing, which rolls month 0 back
			// to December of the prior year.
			String startData = mainC.get(Calendar.YEAR) + "-"
					+ mainC.get(Calendar.MONTH) + "-26";
			String endData = mainC.get(Calendar.YEAR) + "-"
					+ (mainC.get(Calendar.MONTH) + 1) + "-25";
			Date data1 = sf.parse(startData);
			Date data2 = sf.parse(endData);
			// Parsing and formatting again gives zero-padded months; if parsing throws, the empty
			// catch leaves the previous startTime and endTime in place.
			startTime = sf.format(data1);
			endTime = sf.format(data2);
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_lastmoth:
			// GetPreDate and GetNextDate only move the month and range; the reload is the separate
			// getDate call.
			GetPreDate();
			getDate();
			break;
		case R.id.btn_nextmoth:
			GetNextDate();
			getDate();
			break;
		case R.id.btn_zs:
			btn_zs.setBackgroundResource(R.drawable.border_bottom_red);
			btn_zs.setTextColor(getResources().getColor(R.color.veryred));
			btn_no_zs.setBackgroundResource(R.drawable.border_bottom);
			btn_no_zs.setTextColor(getResources().getColor(R.color.commo_text_color));
			selectType = "招生";
			SetText("教练" + selectType + "(" + mainC.get(Calendar.YEAR) + "年"
					+ (mainC.get(Calendar.MONTH) + 1) + "月份)");
			getDate();
			break;
		case R.id.btn_no_zs:
			btn_zs.setBackgroundResource(R.drawable.border_bottom);
			btn_zs.setTextColor(getResources().getColor(R.color.commo_text_color));
			btn_no_zs.setBackgroundResource(R.drawable.border_bottom_red);
			btn_no_zs.setTextColor(getResources().getColor(R.color.veryred));
			selectType = "未招生";
			SetText("教练" + selectType + "(" + mainC.get(Calendar.YEAR) + "年"
					+ (mainC.get(Calendar.MONTH) + 1) + "月份)");
			getDate();
			break;
		}
	}

	public void GetPreDate() {
		mainC.add(Calendar.MONTH, -1);
		currentMonth = mainC.get(Calendar.MONTH) + 1;
		currentYear = mainC.get(Calendar.YEAR);
		SetText("教练" + selectType + "(" + mainC.get(Calendar.YEAR) + "年"
				+ (mainC.get(Calendar.MONTH) + 1) + "月份)");
		// After stepping back, a later month is always available, so next is shown.
		if (btn_nextmoth.getVisibility() == View.GONE) {
			btn_nextmoth.setVisibility(View.VISIBLE);
		}
		setDataTime();
	}

	public void GetNextDate() {
		mainC.add(Calendar.MONTH, 1);
		currentMonth = mainC.get(Calendar.MONTH) + 1;
		currentYear = mainC.get(Calendar.YEAR);
		SetText("教练" + selectType + "(" + mainC.get(Calendar.YEAR) + "年"
				+ (mainC.get(Calendar.MONTH) + 1) + "月份)");
		if (btn_lastmoth.getVisibility() == View.GONE) {
			btn_lastmoth.setVisibility(View.VISIBLE);
		}
		setDataTime();
		// Next stays visible only while the new month is still earlier than maxTime; landing on
		// maxTime's month hides it again.
		if (ThisDateIsBefore(mainC.getTime())) {
			btn_nextmoth.setVisibility(View.VISIBLE);
		} else {
			btn_nextmoth.setVisibility(View.GONE);
		}
	}

	// 判断此日期所在月份是否早于可查看的最大月份 true表示早于
	public boolean ThisDateIsBefore(Date date) {
		// Both dates are reduced to the first of their month by formatting and reparsing as
		// yyyy-MM, so days are ignored; equal months and parse failures both return false.
		boolean z = false;
		String NowTime = maxTime;
		SimpleDateFormat sff = new SimpleDateFormat("yyyy-MM");
		String ttTime = sff.format(date);
		try {
			Date d2 = sff.parse(NowTime);
			if (sff.parse(ttTime).getTime() < (d2.getTime())) {
				z = true;
			}
		} catch (Exception e) {

		}
		return z;
	}

	// 加载教练招生数据
	public void getDate() {
		ShowWaitOpen();
		new Thread() {
			public void run() {
				try {
					// The old rows are dropped on the main thread when the reply arrives, so a
					// no-data or failed request leaves the list empty.
					String type ="" ;
					// The 招生 tab maps to service type 1; any other value, including 未招生, maps to
					// 2.
					if("招生".equals(selectType)){
						type ="1" ;
					}else{
						type ="2" ;
					}
					
					ViewCountService cs = new ViewCountService();
					Object[] result = cs.Get_coach_zs2(users.getCoachId(),
							users.getRole(), startTime, endTime,type);
					// result[0] holds the row count and result[1] the row list; a null reply and a
					// zero count are both reported as GETDATA_FALSE.
					if (result != null) {
						int maxCount = (Integer) result[0];
						if (maxCount == 0) {
							handler.sendEmptyMessage(GETDATA_FALSE);
						} else {
							handler.obtainMessage(GETDATA_TRUE, result[1]).sendToTarget();
						}
					} else {
						handler.sendEmptyMessage(GETDATA_FALSE);
					}
				} catch (Exception e) {
					// Any exception, from the service call or from the cast of result[0], is
					// reported as GETDATA_ERROR.
					handler.sendEmptyMessage(GETDATA_ERROR);
				}
			}
		}.start();
	}

	/**
	 * Built while the activity is constructed on the main thread, so handleMessage runs there and
	 * may touch views and the list the adapter reads.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (list != null && list.size() > 0)
				list.clear();
			switch (msg.what) {
			case GETDATA_TRUE:
				// The adapter reads the list field on every call, so assigning the new reference
				// is enough for notifyDataSetChanged to show it.
				list = (List<CoachBonusZS>) msg.obj;
				listView.setVisibility(View.VISIBLE);
				tv_mes.setVisibility(View.GONE);
				break;
			case GETDATA_FALSE:
				listView.setVisibility(View.GONE);
				tv_mes.setVisibility(View.VISIBLE);
				tv_mes.setText("目前还没有教练的招生数据");
				break;
			case GETDATA_ERROR:
				listView.setVisibility(View.GONE);
				tv_mes.setVisibility(View.VISIBLE);
				tv_mes.setText("没有数据，请重新操作");
				break;
			}
			adapter.notifyDataSetChanged();
			// Runs for every outcome, closing the wait shown by getDate.
			ShowWaitClose();
			super.handleMessage(msg);
		}
	};

	private View.OnClickListener appClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};

	// 设置屏蔽哪个按钮或者显示哪个按钮
	public void GoneAuditButton(int type) {
		// Type 1 hides linear_okno; any other value shows it.
		if (type == 1) {
			linear_okno.setVisibility(View.GONE);
		} else {
			linear_okno.setVisibility(View.VISIBLE);
		}
	}

	public class JJmxAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reads the activity's current list field, which handler replaces after each load.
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
			ViewHolder holder;
			// Child views are looked up only when a row is first inflated and cached in its tag,
			// so recycled rows skip findViewById.
			if (view == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(context).inflate(
						R.layout.leader_view_zs_item, null);
				holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
				holder.tv_stuCount = (TextView) view
						.findViewById(R.id.tv_stuCount);
				holder.tv_count = (TextView) view.findViewById(R.id.tv_count);
				holder.image_count = (ImageView) view
						.findViewById(R.id.image_count);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			Users cb = (Users) getItem(position);
			holder.tv_name.setText(cb.getCoachName());
			holder.tv_stuCount.setText("招生共" + cb.getStuCount() + "人");
			String name = cb.getCoachName();
			// A row named 总计 is a totals line, so it gets no rank icon and no number.
			if("总计".equals(name)){
				holder.image_count.setVisibility(View.GONE);
				holder.tv_count.setText("");
			}else{
				holder.image_count.setVisibility(View.VISIBLE);
				// Under 招生 the shown number equals position, so row 0 shows 0; under 未招生 numbering
				// starts at 1.
				if("招生".equals(selectType)){
					holder.tv_count.setText(position + "");
				}else{
					holder.tv_count.setText((position+1) + "");
				}
			}
			return view;
		}

	}

	/**
	 * Holds the child views of one list row, stored as that row's tag by getView.
	 */
	public class ViewHolder {
		public TextView tv_name;
		public TextView tv_stuCount;
		public ImageView image_count;
		public TextView tv_count;
	}
}
