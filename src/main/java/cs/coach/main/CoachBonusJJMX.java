/*
 * Shows one month's coach bonus detail rows in a grid and lets the coach approve or reject that
 * month. The month lives in the static Calendar mainC: the month buttons shift it, setDataTime
 * turns it into the startTime/endTime range running from the 26th to the 25th, and getDate fetches
 * rows on a worker thread. Results come back as messages to handler on the main thread. The
 * handler swaps the list and calls AfterSelect to fill the totals and show or hide the
 * approve/reject bar, and after every message it closes the wait box and redraws the grid.
 * Approval goes through Add, which updates or inserts a record depending on ApprovalResult and
 * reloads the month on success.
 */
package cs.coach.main;

import android.app.AlertDialog;
import android.app.Dialog;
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
import cs.coach.model.CoachBonus;
import cs.coach.pull.PullToRefreshBase;
import cs.coach.pull.PullToRefreshGridView;
import cs.coach.service.BonusApprovalService;
import cs.coach.service.CoachBonusService;
import cs.coach.util.CalendarUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 教练奖金明细
 * 
 */
public class CoachBonusJJMX extends TopBaseActivity implements View.OnClickListener {
	// 数据定义
	public static Calendar mainC = null;
	public JJmxAdapter adapter;
	/**
	 * The handler replaces this field on GETDATA_TRUE and clears it in place on GET_HAVE_WAGES,
	 * both on the main thread. Index 0 supplies the totals and the approval state.
	 */
	public List<CoachBonus> list = new ArrayList<CoachBonus>();
	public String currentCoachId = "";
	public List<BonusApprovalTime> listBonus;
	public List<BonusApproval> listResult;
	public int approvalState = -1;
	/**
	 * Both are yyyy-MM-dd strings set by setDataTime. The month checks read the year from chars
	 * 0-4 and the two-digit month from chars 5-7 of endTime.
	 */
	public String startTime, endTime;
	public BonusApprovalService appService = new BonusApprovalService();
	public CalendarUtil cu;
	private Dialog dialog;
	/**
	 * Today's date in GMT+08:00, taken once in onCreate and reused by both month-button checks. It
	 * does not advance if the screen stays open past midnight.
	 */
	public int checkDay, checkMonth, checkYear;
	public Calendar checKTime;
	public PullToRefreshGridView listView;
	private ListView lv_list;
	private GridView lv_listView;
	// 消息定义
	/**
	 * 成功获取到数据
	 */
	public static final int GETDATA_TRUE = 2001;
	/**
	 * 没有取到数据
	 */
	public static final int GETDATA_FALSE = 2002;
	/**
	 * 服务器错误
	 */
	public static final int GETDATA_ERROR = 2003;

	public static final int INITVIEW_TRUE = 2004;

	public static final int GETDATAHZ_TRUE = 2005;

	public static final int GETDATAHZ_FALSE = 2006;
	/**
	 * 判断是否已审核后，对页面的初始化
	 */
	public static final int GETAPPROVAL_SHOW = 2007;
	/**
	 * 判断是否审核过之前
	 */
	public static final int GETAPPROVAL_NONE = 2008;
	/**
	 * 审核结果显示
	 */
	public static final int GETAPPROVAL_RESULT = 2009;
	/**
	 * 审核结果失败
	 */
	public static final int GETAPPROVAL_RESULT_FAIL = 2010;
	/**
	 * 没通过
	 */
	public static final int GETAPPROVAL_FAIL = 2011;
	/**
	 * 已通过
	 */
	public static final int GETAPPROVAL_ALL = 2012;
	/**
	 * 关闭等待框
	 */
	public static final int GETDATA_CLOSE = 2013;
	/**
	 * 发薪月份
	 */
	public static final int GET_HAVE_WAGES = 3001;
	// 控件定义
	private Button btn_lastmoth, btn_nextmoth;
	private Button btn_ok, btn_no;
	private LinearLayout linear_okno;
	private TextView tv_jj, tv_jxjj;
	public int currentYear = 0;// 进入页面时，加载此卡的年
	public int currentMonth = 0;// 进入页面时，加载此卡的月
	/**
	 * Copied from the first fetched row in AfterSelect. Add uses ApprovalResult to choose between
	 * update (1) and insert (2), and uses Bid as the record to update.
	 */
	private int ApprovalResult, Bid;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coachbonusjjmx, "奖金明细");
		btn_lastmoth = (Button) findViewById(R.id.btn_lastmoth);
		btn_nextmoth = (Button) findViewById(R.id.btn_nextmoth);
		btn_lastmoth.setOnClickListener(this);
		btn_nextmoth.setOnClickListener(this);

		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_no = (Button) findViewById(R.id.btn_no);
		btn_ok.setOnClickListener(this);
		btn_no.setOnClickListener(this);
		linear_okno = (LinearLayout) findViewById(R.id.linear_okno);
		tv_jj = (TextView) findViewById(R.id.tv_jj);
		tv_jxjj = (TextView) findViewById(R.id.tv_jxjj);

		// 下拉刷新
		listView = (PullToRefreshGridView) this
				.findViewById(R.id.pullToRefreshGridView1);
		// Pull-to-refresh would reload the current range, but it is disabled just below. Loads
		// therefore come only from onCreate, the month buttons and a successful approval.
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getDate("16", startTime, endTime, currentCoachId);
			}
		});
		listView.setPullToRefreshEnabled(false);

		// 获取Listview对象
		lv_listView = listView.getRefreshableView();
		adapter = new JJmxAdapter();
		lv_listView.setAdapter(adapter);
		cu = new CalendarUtil();
		mainC = Calendar.getInstance();
		// The screen starts on the previous month. currentYear and currentMonth hold that month's
		// year and one-based month.
		mainC.add(Calendar.MONTH, -1);
		new CalendarUtil();
		String month = CalendarUtil.getMonth() + "";
		new StringBuilder(month).toString();
		currentYear = mainC.get(Calendar.YEAR);
		currentMonth = mainC.get(Calendar.MONTH) + 1;
		SetText("奖金明细表(" + mainC.get(Calendar.YEAR) + "年"
				+ (mainC.get(Calendar.MONTH) + 1) + "月份)");
		currentCoachId = users.getCoachId();
		setDataTime();

		checKTime = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
		checkMonth = checKTime.get(Calendar.MONTH) + 1;
		checkDay = checKTime.get(Calendar.DAY_OF_MONTH);
		checkYear = checKTime.get(Calendar.YEAR);
		// Loads only when endTime's month is exactly one before today's month and today is past
		// the 15th. For example, today month 4 day 20 and endTime month 3 of the same year give
		// (Y*12+4)-(Y*12+3)=1 and 20>15, so it loads. On day 10 only the notice shows and the grid
		// stays empty.
		if (((checkYear * 12 + checkMonth)
				- (Integer.parseInt(endTime.substring(0, 4)) * 12 + Integer.parseInt(endTime.substring(5, 7))) == 1
				&& checkDay > 15)) {
			getDate("16", startTime, endTime, currentCoachId);
		} else {
			ShowDialog("上月的工资需15号过后才能显示!");
		}
	}

	// 数据设定
	public void setDataTime() {
		try {
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
			// The start uses the zero-based MONTH, which equals the previous month's one-based
			// number; the end uses MONTH+1. Together they give the 26th of the prior month through
			// the 25th of this one. For January, "Y-0-26" is read by the lenient default parser as
			// December 26 of Y-1, and format then writes both dates with two-digit months.
			String startData = mainC.get(Calendar.YEAR) + "-"
					+ mainC.get(mainC.MONTH) + "-26";
			String endData = mainC.get(Calendar.YEAR) + "-"
					+ (mainC.get(mainC.MONTH) + 1) + "-25";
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
			// GetPreDate moves mainC and recomputes endTime before the check below reads it.
			GetPreDate();
			// This blocks the same case as on open. When blocked, GET_HAVE_WAGES empties the grid
			// so the previous month's rows are not left showing.
			if (((checkYear - Integer.parseInt(endTime.substring(0, 4))) * 12 + checkMonth
					- Integer.parseInt(endTime.substring(5, 7)) == 1
					&& checkDay < 16)// 月份相差1，判断天小于 16，不往下执行
			) {
				ShowDialog("上月的工资需15号过后才能显示!");
				handler.sendEmptyMessage(GET_HAVE_WAGES);
			} else {
				getDate("16", startTime, endTime, currentCoachId);
			}
			break;
		case R.id.btn_nextmoth:
			// As with the previous-month button, the range is recomputed first. The same
			// before-the-16th check then chooses between the notice and a fetch.
			GetNextDate();
			if (((checkYear - Integer.parseInt(endTime.substring(0, 4))) * 12 + checkMonth
					- Integer.parseInt(endTime.substring(5, 7)) == 1
					&& checkDay < 16)// 月份相差1，判断天小于 16，不往下执行
			) {
				ShowDialog("上月的工资需15号过后才能显示!");
				handler.sendEmptyMessage(GET_HAVE_WAGES);
			} else {
				getDate("16", startTime, endTime, currentCoachId);
			}
			break;
		case R.id.btn_ok:
			dialog();
			break;
		case R.id.btn_no:
			AddFail();
			break;
		}
	}

	// 起始时间记录
	public void GetPreDate() {
		// Moves the shared calendar back one month with no lower limit. The next button is shown
		// again if it had been hidden.
		mainC.add(Calendar.MONTH, -1);
		currentMonth = mainC.get(Calendar.MONTH) + 1;
		currentYear = mainC.get(Calendar.YEAR);
		SetText("奖金明细表(" + mainC.get(Calendar.YEAR) + "年"
				+ (mainC.get(Calendar.MONTH) + 1) + "月份)");
		if (btn_nextmoth.getVisibility() == View.GONE) {
			btn_nextmoth.setVisibility(View.VISIBLE);
		}
		setDataTime();
	}

	// 结束时间记录
	public void GetNextDate() {
		mainC.add(Calendar.MONTH, 1);
		currentMonth = mainC.get(Calendar.MONTH) + 1;
		currentYear = mainC.get(Calendar.YEAR);
		SetText("奖金明细表(" + mainC.get(Calendar.YEAR) + "年"
				+ (mainC.get(Calendar.MONTH) + 1) + "月份)");
		if (btn_lastmoth.getVisibility() == View.GONE) {
			btn_lastmoth.setVisibility(View.VISIBLE);
		}
		setDataTime();
		// 判断当前时间和输入时间
		if (ThisDateIsBefore(mainC.getTime())) {
			btn_nextmoth.setVisibility(View.VISIBLE);
		} else {
			btn_nextmoth.setVisibility(View.GONE);
		}
	}

	/**
	 * 判断输入的日期是否在当前日期之前, 返回true表明日期已过
	 */
	public boolean ThisDateIsBefore(Date date) {
		boolean flag = false;
		// 当前月中，不能点击下一月
		String NowTime = cu.getNowTime("yyyy-MM-dd");
		SimpleDateFormat sff = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date d2 = sff.parse(NowTime);
			if (date.getTime() < d2.getTime()) {
				flag = true;
			}
		} catch (Exception e) {

		}
		return flag;
	}

	/**
	 * Clears the totals and the grid on the calling thread before the fetch starts, so the old
	 * month never shows while the new one loads.
	 */
	public void getDate(final String areaCode, final String startTime,
			final String endTime, final String coachId) {
		// 教练奖明细提成和奖金=“TeachBonus”，BonusesTotal
		tv_jxjj.setText("");
		tv_jj.setText("");
		if (list != null && list.size() > 0) {
			list.clear();
			adapter.notifyDataSetChanged();
		}
		ShowWaitOpen();
		// The service call runs off the main thread, and each outcome posts one result message.
		// GETDATA_CLOSE always follows, so the wait box closes even after an error.
		new Thread() {
			public void run() {
				try {
					if (listBonus != null && listBonus.size() > 0) {
						listBonus.clear();
					}
					if (listResult != null && listResult.size() > 0) {
						listResult.clear();
					}
					CoachBonusService cs = new CoachBonusService();
					Object[] obj = null;
					obj = cs.GetCoachBonus("16", startTime, endTime,
							coachId);
					if (obj != null) {
						// The field is replaced on the main thread, and the adapter reads the new
						// list on the next notify.
						handler.obtainMessage(GETDATA_TRUE, obj[1]).sendToTarget();
					} else {
						handler.sendEmptyMessage(GETDATA_FALSE);
					}
				} catch (Exception ex) {
					handler.sendEmptyMessage(GETDATA_ERROR);
				}
				handler.sendEmptyMessage(GETDATA_CLOSE);
			}
		}.start();
	}

	/**
	 * 成功获取到数据
	 */
	public void AfterSelect() {
		// Totals and approval state come from the first row only. An empty list leaves the audit
		// bar as it was.
		if (list.size() > 0) {
			CoachBonus cs = list.get(0);
			tv_jxjj.setText(cs.getTeachBonus());
			tv_jj.setText(cs.getBonusesTotal());
			ApprovalResult = cs.getAuState();
			Bid = cs.getBid();
			// 先判断当前时间是否在配置时间之后
			if (cs.getEndDay() == 0) {
				GoneAuditButton(1);
				Toast("未设置审核日期，请联系管理员");
			} else {
				// The deadline is day EndDay of the bonus month itself, compared with today at day
				// precision. For example, month 3 with EndDay 10 and today month 3 day 5 gives 10
				// >= 5, so AuState decides the bar. From day 11 the deadline has passed and the
				// bar hides.
				String EndDayTime = currentYear + "-" + currentMonth + "-"
						+ cs.getEndDay() + "";
				String NowTime = cu.getNowTime("yyyy-MM-dd");
				SimpleDateFormat sff = new SimpleDateFormat("yyyy-MM-dd");
				try {
					Date d1 = sff.parse(EndDayTime);
					Date d2 = sff.parse(NowTime);
					if (d1.getTime() >= d2.getTime()) {
						// 审核结果:0=已审,1=未审,2=下次的未审时间
						if (cs.getAuState() == 0) {
							Toast("该月数据已审核!");
							GoneAuditButton(1);
						} else if (cs.getAuState() == 1) {
							GoneAuditButton(2);
							// 审核过，未通过，需要处理各种按钮状态
							handler.sendEmptyMessage(GETAPPROVAL_FAIL);
						} else if (cs.getAuState() == 2) {
							GoneAuditButton(2);
							Toast("审核截止日期为每月" + cs.getEndDay() + "日");
						}
					} else {
						Toast("已过审核日期");
						GoneAuditButton(1);
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Type 1 hides the approve/reject bar; any other value shows it.
	 */
	public void GoneAuditButton(int type) {
		if (type == 1) {
			linear_okno.setVisibility(View.GONE);
		} else {
			linear_okno.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 添加审核记录
	 */
	public void Add(final String resume, final int approval,
			final String signature) {
		// ApprovalResult 1 updates record Bid and 2 inserts a new record. Any other state leaves
		// result at "0", which is reported as a failure. Callers pass approval 0 with a signature,
		// or 1 with a reason.
		new Thread() {
			public void run() {
				String result = "0";
				if (ApprovalResult == 1) {
					result = appService.UpdateBonusApproval(Bid, currentCoachId,
							currentMonth, approval, resume, "MX",
							currentYear + "", signature);
				}
				if (ApprovalResult == 2) {
					result = appService.AddBonusApproval(currentCoachId,
							currentMonth, approval, resume, "MX",
							currentYear + "", signature);
				}
				// A positive count means success. The handler then closes the signature dialog and
				// reloads the month so the new state shows.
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
	 * 消息处理
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// Runs on the main thread. GETDATA_CLOSE has no case of its own and relies on the
			// wait-box close and grid redraw that follow the switch for every message.
			switch (msg.what) {
			case GETDATA_TRUE:
				list = (List<CoachBonus>) msg.obj;
				AfterSelect();
				break;
			case GETDATA_FALSE:
				// 如果是已经审核过的，就是空数据，否则没有提成数据
				if (list.size() <= 0) {
					Toast("当前月份没有提成数据");
				}

				break;
			case GETDATA_ERROR:
				Toast("服务器忙，请稍候再试~");
				break;
			case INITVIEW_TRUE:

				break;
			case GETDATAHZ_TRUE:

				break;
			case GETDATAHZ_FALSE:
				Toast("查询无数据~");
				break;
			case GET_HAVE_WAGES:
				// Clears the current list in place, so the grid empties and the bar hides while
				// the month is blocked.
				list.clear();
				GoneAuditButton(1);
				adapter.notifyDataSetChanged();
				break;
			case GETAPPROVAL_NONE:
				if (approvalState == 0) {
					if (list != null && list.size() > 0) {
						CoachBonus bv = list.get(0);
						if (bv.getAuState() > 0) {
							Toast("已审核");
						} else {
							Toast("审核未通过时,您可以重新审核");
						}
					}
				}
				if (approvalState == 1) {
					GoneAuditButton(1);
				}
				break;
			case GETAPPROVAL_RESULT:
				if (dialog != null) {
					dialog.cancel();
				}
				Toast("审核通过");
				getDate("16", startTime, endTime, currentCoachId);
				break;
			case GETAPPROVAL_RESULT_FAIL:
				Toast("审核失败,请重新审核");
				break;
			case GETAPPROVAL_FAIL:
				Toast("审核未通过,您可以重新审核");
				break;
			}
			ShowWaitClose();
			adapter.notifyDataSetChanged();
			super.handleMessage(msg);
		}
	};

	// ------------------------------------------------ 这里是Adapter ----
	public class JJmxAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Reads the activity's list field on every call, so a list swapped in by the handler
			// is picked up on the next notifyDataSetChanged.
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
			// Inflates a row once and keeps its views in a ViewHolder tag, so recycled rows skip
			// the findViewById lookups.
			if (view == null) {
				view = View.inflate(getApplicationContext(),
						R.layout.coachbonusjjmx_item, null);
				holder = new ViewHolder();

				holder.tv_name = (TextView) view.findViewById(R.id.tv_name);// 姓名
				holder.tv_car = (TextView) view.findViewById(R.id.tv_car);// 车型
				holder.tv_class = (TextView) view.findViewById(R.id.tv_class);// 班级
				holder.tv_bmf = (TextView) view.findViewById(R.id.tv_bmf);// 报名费
				holder.tv_jtrq = (TextView) view.findViewById(R.id.tv_jtrq);// 缴退日期
				holder.tv_jjlb = (TextView) view.findViewById(R.id.tv_jjlb);// 奖金类别
				holder.tv_ksdd = (TextView) view.findViewById(R.id.tv_ksdd);// 考试地点
				holder.tv_jxj = (TextView) view.findViewById(R.id.tv_jxj);// 绩效奖
				holder.tv_fwj = (TextView) view.findViewById(R.id.tv_fwj);// 服务奖
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			CoachBonus cb = list.get(position);
			holder.tv_name.setText(cb.getStuName());
			holder.tv_car.setText(cb.getCarType());
			holder.tv_class.setText(cb.getClassName());
			holder.tv_bmf.setText("报名费：" + cb.getBMPrice());
			holder.tv_jtrq.setText("提计日期：" + cb.getBillDate());
			holder.tv_jjlb.setText("资金类别：" + cb.getStuRemark());
			holder.tv_ksdd.setText("考试地点：" + cb.getTestSite());
			holder.tv_jxj.setText("绩效奖：" + cb.getPriceJX());
			holder.tv_fwj.setText("服务奖：" + cb.getPriceFW());
			return view;
		}
	}

	private class ViewHolder {
		TextView tv_name, tv_car, tv_class, tv_bmf, tv_jtrq, tv_jjlb, tv_ksdd,
				tv_jxj, tv_fwj;
	}

	private View.OnClickListener appClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Add("审核通过", 0, "");
		}
	};

	private void dialog() {
		// The dialog is kept in a field so the handler can cancel it after a successful approval.
		// A failed approval leaves it open for another try.
		dialog = new Dialog(CoachBonusJJMX.this, R.style.Dialog);
		View view = LayoutInflater.from(CoachBonusJJMX.this).inflate(
				R.layout.coachbonusjx_dialog, null);
		dialog.setContentView(view);
		TextView tv_year = (TextView) dialog.findViewById(R.id.tv_year);
		TextView tv_month = (TextView) dialog.findViewById(R.id.tv_month);
		TextView tv_close = (TextView) dialog.findViewById(R.id.tv_close);
		TextView tv_submit = (TextView) dialog.findViewById(R.id.tv_submit);
		final EditText et_name = (EditText) dialog.findViewById(R.id.et_name);

		tv_year.setText("奖金年份：" + currentYear + "年");
		tv_month.setText("奖金月份：" + currentMonth + "月份");

		tv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.cancel();
			}
		});

		tv_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only an empty signature is refused. Any other text, even spaces, is sent as the
				// signature.
				if ("".equals(et_name.getText().toString())) {
					Toast("签名不能为空");
				} else {
					Add("审核通过", 0, et_name.getText().toString());
				}
			}
		});

		dialog.show();
	}

	// 弹层
	public void AddFail() {
		// 输入框
		final EditText et = new EditText(context);
		et.setSingleLine(false);
		et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		et.setWidth(300);
		et.setHeight(200);
		et.setGravity(Gravity.TOP);
		// Confirming sends the entered text as the reason with approval 1, even if the text is
		// empty. Cancel does nothing.
		new AlertDialog.Builder(context).setTitle("请输入原因")
				.setIcon(android.R.drawable.ic_dialog_info).setView(et)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Add(et.getText().toString(), 1, "");
					}
				}).setNegativeButton("取消", null).show();
	}
}
