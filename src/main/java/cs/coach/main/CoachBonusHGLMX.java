/*
 * Shows one coach's monthly pass-rate bonus rows in a grid, one month at a time, starting one
 * month before today. A static calendar holds the selected month. Each move recomputes a window
 * from the 26th of the month before it to the 25th of the selected month. A month-gap check
 * against today's GMT+8 date then decides whether to load that window. Loads run on a worker
 * thread and post result codes to a UI-thread Handler, which swaps or clears the shared row list
 * and refreshes the adapter; an approval path reports back through the same Handler.
 */
package cs.coach.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cs.coach.model.BonusApproval;
import cs.coach.model.BonusApprovalTime;
import cs.coach.model.CoachBonusCE;
import cs.coach.pull.PullToRefreshBase;
import cs.coach.pull.PullToRefreshGridView;
import cs.coach.service.BonusApprovalService;
import cs.coach.service.CoachBonusService;
import cs.coach.util.CalendarUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class CoachBonusHGLMX extends TopBaseActivity implements
		View.OnClickListener {

	public JJmxAdapter adapter;
	/**
	 * The adapter reads this field on every call. The Handler replaces this reference with loaded
	 * rows or clears it, on the UI thread, before notifying the adapter.
	 */
	public List<CoachBonusCE> list = new ArrayList<CoachBonusCE>();

	public String currentCoachId = "";
	public int approvalState = -1;

	public String endTime;
	public String startTime;

	/**
	 * Holds the selected month and is static, so all instances share it. onCreate resets it to one
	 * month before now, and GetPreDate and GetNextDate shift it one month at a time.
	 */
	public static Calendar mainC = null;

	public List<BonusApproval> listResult;
	public List<BonusApprovalTime> listBonus;
	private Button btn_lastmoth, btn_nextmoth, btn_ok, btn_no;
	public CalendarUtil cu;
	public PullToRefreshGridView listView;
	private GridView lv_listView;
	private LinearLayout linear_okno;
	private ListView lv_list;

	/**
	 * These are message codes sent to handler. Codes not matched in its switch still close the
	 * wait indicator and refresh the adapter.
	 */
	public static final int GETDATA_TRUE = 2001;
	public static final int GETDATA_FALSE = 2002;
	public static final int GETDATA_ERROR = 2003;
	public static final int INITVIEW_TRUE = 2004;
	public static final int GETDATAHZ_TRUE = 2005;
	public static final int GETDATAHZ_FALSE = 2006;
	public static final int GETAPPROVAL_SHOW = 2007;
	public static final int GETAPPROVAL_NONE = 2008;
	public static final int GETAPPROVAL_RESULT = 2009;
	public static final int GETAPPROVAL_RESULT_FAIL = 2010;

	public static final int GET_HAVE_WAGES = 3001;

	public static final int GETAPPROVAL_FAIL = 2011;
	public static final int GETAPPROVAL_ALL = 2012;
	public static final int GETDATA_CLOSE = 2013;
	public static final int NOTTIME = 2014;

	public BonusApprovalService appService;
	/**
	 * ApprovalResult picks the call in Add: 1 updates the record identified by Bid, and 2 creates
	 * one. Any other value leaves the result at "0", which reports failure.
	 */
	private int ApprovalResult, Bid;

	/**
	 * Today's date in GMT+8, captured once in onCreate. The month gate in onClick reuses it, so it
	 * is not refreshed while the screen stays open.
	 */
	public Calendar checkTime;
	public int checkYear, checkMonth, checkDay;

	public CoachBonusHGLMX() {
		appService = new BonusApprovalService();
	}

	public int currentYear = 0;
	public int currentMonth = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coachbonushglmx, "合格率奖励明细");
		btn_lastmoth = (Button) findViewById(R.id.btn_lastmoth);
		btn_nextmoth = (Button) findViewById(R.id.btn_nextmoth);

		btn_lastmoth.setOnClickListener(this);
		btn_nextmoth.setOnClickListener(this);
		this.currentCoachId = users.getCoachId();

		listView = (PullToRefreshGridView) findViewById(R.id.pullToRefreshGridView1);

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getDate("16", "", "请选择", startTime, endTime, currentCoachId);
			}
		});
		listView.setPullToRefreshEnabled(false);

		lv_listView = listView.getRefreshableView();
		adapter = new JJmxAdapter();
		lv_listView.setAdapter(adapter);

		cu = new CalendarUtil();
		// Starting one month back makes the first window end on the 25th of last month.
		mainC = Calendar.getInstance();
		mainC.add(Calendar.MONTH, -1);

		new CalendarUtil();
		String mon = String.valueOf(CalendarUtil.getMonth());
		StringBuilder date = new StringBuilder(mon);

		currentYear = (mainC.get(Calendar.YEAR));
		currentMonth = (mainC.get(Calendar.MONTH) + 1);

		SetText("合格率奖励明细表(" + mainC.get(Calendar.YEAR) + "年"
				+ (mainC.get(Calendar.MONTH) + 1) + "月份)");

		setDataTime();

		checkTime = Calendar.getInstance((TimeZone.getTimeZone("GMT+08:00")));
		checkMonth = checkTime.get(Calendar.MONTH) + 1;
		checkDay = checkTime.get(Calendar.DAY_OF_MONTH);
		checkYear = checkTime.get(Calendar.YEAR);
		// Counts the months from endTime to today. Here endTime falls in last month, so the
		// distance is 1 and loading depends on the day. Example: if today is day 10 of month 4 and
		// endTime is in month 3 of the same year, 0*12+4-3 = 1, but 10 is not past 15, so only the
		// dialog shows. The substrings rely on the zero-padded yyyy-MM-dd form.
		if (!(((checkYear - Integer.parseInt(endTime.substring(0, 4))) * 12 + checkMonth - Integer.parseInt(endTime.substring(5, 7))==1)&&checkDay>15)) {
			ShowDialog("上月的工资15号过后才能显示!");
		}else {
			getDate("16", "", "请选择", startTime, endTime, currentCoachId);
		}
	}
	
	/**
	 * Calendar.MONTH is zero-based, so the raw value names the prior month: with mainC in March
	 * (MONTH 2), the window is 2-26 to 3-25. In January the start month is 0, which lenient
	 * SimpleDateFormat rolls to the previous December 26th. Parsing and re-formatting pads both
	 * strings to yyyy-MM-dd. A parse failure leaves both strings unchanged.
	 */
	public void setDataTime() {
		try {
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
			String startData = mainC.get(Calendar.YEAR) + "-"
					+ (mainC.get(Calendar.MONTH)) + "-26";
			String endData = mainC.get(Calendar.YEAR) + "-"
					+ (mainC.get(Calendar.MONTH) + 1) + "-25";

			Date data1 = sf.parse(startData);
			Date data2 = sf.parse(endData);

			startTime = sf.format(data1);
			endTime = sf.format(data2);
		} catch (Exception e) {

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_lastmoth:
			GetPreDate();
			// Blocks only a period ending in the month before today, before the 16th. GET_HAVE_WAGES then empties the grid so the previous month's rows are not left
			// showing.
			if (((checkYear - Integer.parseInt(endTime.substring(0, 4))) * 12 + checkMonth - Integer.parseInt(endTime.substring(5, 7))==1)
					&& (checkDay < 16)) {
				ShowDialog("上月的工资15号过后才能显示!");
				handler.sendEmptyMessage(GET_HAVE_WAGES);
			}else {
			getDate("16", "", "请选择", startTime, endTime, currentCoachId);
		}
			break;
		case R.id.btn_nextmoth:
			// Applies the same gate as the previous-month branch, after moving forward.
			GetNextDate();
			if (((checkYear - Integer.parseInt(endTime.substring(0, 4))) * 12 + checkMonth - Integer.parseInt(endTime.substring(5, 7))==1)
					&& (checkDay < 16)) {
				ShowDialog("上月的工资15号过后才能显示!");
				handler.sendEmptyMessage(GET_HAVE_WAGES);
			}else {
			getDate("16", "", "请选择", startTime, endTime, currentCoachId);
		}
			break;
		}
	}

	/**
	 * Updates the title and the year and month that Add sends, then re-shows the next button and
	 * recomputes the window. The gate in onClick reads endTime only after this returns.
	 */
	public void GetPreDate() {
		mainC.add(Calendar.MONTH, -1);
		currentMonth = (mainC.get(Calendar.MONTH) + 1);
		currentYear = (mainC.get(Calendar.YEAR));
		SetText("合格率奖励明细表(" + mainC.get(Calendar.YEAR) + "年"
				+ (mainC.get(Calendar.MONTH) + 1) + "月份)");
		if (btn_nextmoth.getVisibility() == View.GONE) {
			btn_nextmoth.setVisibility(View.VISIBLE);
		}
		setDataTime();
	}

	/**
	 * The next button stays visible only while mainC is still before today's midnight, so it hides
	 * once the selected month reaches the current date.
	 */
	public void GetNextDate() {
		mainC.add(Calendar.MONTH, +1);
		currentMonth = (mainC.get(Calendar.MONTH) + 1);
		currentYear = (mainC.get(Calendar.YEAR));
		SetText("合格率奖励明细表(" + mainC.get(Calendar.YEAR) + "年"
				+ (mainC.get(Calendar.MONTH) + 1) + "月份)");
		if (btn_lastmoth.getVisibility() == View.GONE) {
			btn_lastmoth.setVisibility(View.VISIBLE);
		}
		setDataTime();
		if (ThisDateIsBefore(mainC.getTime())) {
			btn_nextmoth.setVisibility(View.VISIBLE);
		} else {
			btn_nextmoth.setVisibility(View.GONE);
		}
	}

	/**
	 * Compares against today's date string, parsed to midnight in the default time zone. A parse
	 * failure returns false.
	 */
	public boolean ThisDateIsBefore(Date d1) {
		boolean hasMoreDatas = false;
		String NowTime = cu.getNowTime("yyyy-MM-dd");
		SimpleDateFormat sff = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date d2 = sff.parse(NowTime);
			if (d1.getTime() < d2.getTime()) {
				hasMoreDatas = true;
			}
		} catch (Exception e) {

		}
		return hasMoreDatas;
	}

	public void getDate(final String areaCode, final String coachName,
			final String subName, final String startTime, final String endTime,
			final String coachId) {
		// The Handler closes the wait indicator. GETDATA_CLOSE follows every outcome, so the
		// indicator also closes after an exception.
		ShowWaitOpen();
		new Thread() {
			@Override
			public void run() {
				try {
					CoachBonusService cs = new CoachBonusService();
					Object[] obj = cs.GetCoachBonusHGL("16", startTime,
							endTime, "HZ", coachId);
					if (obj != null) {
						// Only the second element of the service result is used, as the row list.
						handler.obtainMessage(GETDATA_TRUE, obj[1]).sendToTarget();
					} else {
						handler.sendEmptyMessage(GETDATA_FALSE);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(GETDATA_ERROR);
				}
				handler.sendEmptyMessage(GETDATA_CLOSE);
			}
		}.start();
	}

	/**
	 * Runs the approval call off the UI thread, tagged with the selected coach, month and year.
	 * The result must be a numeric string, and a positive value posts GETAPPROVAL_RESULT.
	 */
	public void Add(final String resume, final int re) {
		ShowWaitOpen();
		new Thread() {
			@Override
			public void run() {
				String result = "0";
				if (ApprovalResult == 1) {
					result = appService.UpdateBonusApproval(Bid,
							currentCoachId, currentMonth, re, resume, "MX",
							currentYear + "", "");
				}
				if (ApprovalResult == 2) {
					result = appService.AddBonusApproval(currentCoachId,
							currentMonth, re, resume, "MX", currentYear + "",
							"");
				}
				if (Integer.valueOf(result) > 0) {
					handler.sendEmptyMessage(GETAPPROVAL_RESULT);
				} else {
					handler.sendEmptyMessage(GETAPPROVAL_RESULT_FAIL);
				}
				handler.sendEmptyMessage(GETDATA_CLOSE);
			}
		}.start();
	}

	/**
	 * Collects a multi-line reason and passes it to Add with 1. Cancelling sends nothing.
	 */
	public void AddFail() {
		final EditText et = new EditText(context);
		et.setSingleLine(false);
		et.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		et.setWidth(300);
		et.setHeight(200);
		et.setGravity(Gravity.TOP);
		new AlertDialog.Builder(context)
				.setTitle("请输入原因")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setView(et)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Add(et.getText().toString(), 1);
					}
				}).setNegativeButton("取消", null).show();

	}

	/**
	 * Reads the outer list field on each call, so the next notifyDataSetChanged picks up a list
	 * the Handler has swapped in.
	 */
	public class JJmxAdapter extends BaseAdapter {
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
		public View getView(int position, View cunrrentView, ViewGroup parent) {
			ViewHolder vh;
			// Inflates a layout only when no recycled cell is given, and caches both text views in
			// its tag.
			if (cunrrentView == null) {
				vh = new ViewHolder();
				cunrrentView = LayoutInflater.from(context).inflate(
						R.layout.coachbonushglmx_item, null);
				vh.tv_hgljj = (TextView) cunrrentView.findViewById(R.id.tv1);
				vh.tv_hgljjje = (TextView) cunrrentView.findViewById(R.id.tv2);
				cunrrentView.setTag(vh);
			} else {
				vh = (ViewHolder) cunrrentView.getTag();
			}

			CoachBonusCE cb = (CoachBonusCE) getItem(position);

			if (cb != null) {
				vh.tv_hgljj.setText(cb.getCoachName());
				vh.tv_hgljjje.setText(cb.getBonusNum());

			}
			return cunrrentView;
		}
	}

	/**
	 * Created along with the activity, so it handles messages on the UI thread. Every message,
	 * matched or not, ends by closing the wait indicator and refreshing the grid.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The loaded rows replace the list here, on the UI thread; a failed load empties it.
			case GETDATA_TRUE:
				list = (List<CoachBonusCE>) msg.obj;
				break;
			case GETDATA_FALSE:
				//清空上次的数据
				list.clear();
				if (list.size() > 0) {

				} else {
					Toast("当前月份没有提成数据");
				}
				break;
			case GETDATAHZ_FALSE:
				Toast("查询无数据~");
				break;
			case GETDATA_ERROR:
				list.clear();
				Toast("服务器忙，请稍候再试~");
				break;
			case GET_HAVE_WAGES:
				list.clear();
				adapter.notifyDataSetChanged();
				break;
			}
			ShowWaitClose();
			adapter.notifyDataSetChanged();
			super.handleMessage(msg);
		}
	};

	/**
	 * Caches the two text views of one grid cell, stored as that view's tag.
	 */
	public class ViewHolder {
		public TextView tv_hgljj;
		public TextView tv_hgljjje;
	}
}
