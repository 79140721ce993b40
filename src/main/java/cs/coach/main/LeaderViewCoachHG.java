/*
 * Shows a month-by-month list of per-coach pass counts. The month is chosen with two buttons, and
 * the data is loaded off the main thread. onCreate reads the title and query type from the intent
 * extras. It sets mainC to the current month, or to the next month after the 25th, derives
 * startTime and endTime through setDataTime, and starts the first load. GetPreDate and GetNextDate
 * move mainC by one month and recompute the range; onClick then calls getDate again. getDate tags
 * each request with a sequence number, and the handler applies only the newest reply: it replaces
 * list and refreshes JJmxAdapter, which lays out each row according to titleText.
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

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/******************************
 * @Description 科目统计页面
 *****************************/
public class LeaderViewCoachHG extends TopBaseActivity implements
		View.OnClickListener {

	private Button btn_lastmoth, btn_nextmoth;// 选择修改时间
	public SwipeMenuListView listView;// 合格人数列表
	public JJmxAdapter adapter;
	/**
	 * Read by the adapter on every call. The handler replaces it with each successful result and
	 * clears it on empty or failed results.
	 */
	public List<CoachBonusZS> list = new ArrayList<CoachBonusZS>();
	private LinearLayout linear_okno;
	private Button btn_ok, btn_no;
	public String currentCoachId = "";// 判断教练申请是否是自己的申请
	public List<BonusApproval> listResult; // 审核返回状态
	public int approvalState = -1;// 申请状态
	/** 未查询到数据 **/
	public static final int GETDATA_FALSE = 2002;
	/** 已查询数据 **/
	public static final int GETDATA_TRUE = 2001;
	/** 查询异常 **/
	public static final int GETDATA_ERROR = 2003;
	/** 教练审批对象 **/
	public BonusApprovalService appService = new BonusApprovalService();
	/**
	 * Both mirror mainC after every change; currentMonth is 1-based, meaning Calendar.MONTH plus
	 * one.
	 */
	public int currentYear = 0;// 当前年
	public int currentMonth = 0;// 当前月

	public List<BonusApprovalTime> listBonus; // 绩效时间

	/**
	 * Static, so every instance of this activity shares it and each onCreate resets it. It holds
	 * the month being viewed and is the only input of setDataTime.
	 */
	public static Calendar mainC = null;// 系统时间
	public CalendarUtil cu;// 时间对象
	/**
	 * The starting month in yyyy-MM form. GetNextDate hides the next button once mainC reaches
	 * this month.
	 */
	private String maxTime;// 存储系统最大时间
	/**
	 * Selects the row layout in JJmxAdapter; the values 科目二, 路考 and 全部 are handled there.
	 */
	private String titleText = "";// 标题
	/**
	 * Passed unchanged to Get_HG_Info2; onCreate overwrites it from the intent extra.
	 */
	private String type = "1";// 查询类型

	public Calendar checkTime;
	public int checkYear;
	public int checkMonth;
	public int checkDay;

	private TextView tv_mes;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both titleText and type must arrive in the extras, since every load and every row uses
		// them.
		Bundle bundle = this.getIntent().getExtras();
		titleText = bundle.getString("titleText");
		type = bundle.getString("type");
		setContentView(R.layout.coach_gh_info_list, "合格人数");
		// 定义按钮时间监听
		btn_lastmoth = (Button) findViewById(R.id.btn_lastmoth);
		btn_nextmoth = (Button) findViewById(R.id.btn_nextmoth);
		linear_okno = (LinearLayout) findViewById(R.id.linear_okno);
		btn_lastmoth.setOnClickListener(this);
		btn_nextmoth.setOnClickListener(this);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_no = (Button) findViewById(R.id.btn_no);
		btn_ok.setOnClickListener(this);
		btn_no.setOnClickListener(this);
		// 定义适配器
		listView = (SwipeMenuListView) findViewById(R.id.sw_hg_list);
		adapter = new JJmxAdapter();
		listView.setAdapter(adapter);
		// 初始化数据
		cu = new CalendarUtil();
		mainC = Calendar.getInstance();
		/** 重要 处理当前系统日期 页面显示时间应该为下一个月 **/
		if (mainC.get(Calendar.DAY_OF_MONTH) > 25) {
			mainC.add(Calendar.MONTH, 1);
		}
		SimpleDateFormat sf2 = new SimpleDateFormat("yyyy-MM");
		/** 重要 系统时间 **/
		maxTime = sf2.format(mainC.getTime());
		currentYear = mainC.get(Calendar.YEAR);
		currentMonth = mainC.get(Calendar.MONTH) + 1;

		// 统计时间
		/** 重要 26号 至 下个月的25号为一个统计时间 **/
		setDataTime();

		String time = "教练合格人数" + "(" + mainC.get(Calendar.YEAR) + "年"
				+ (mainC.get(Calendar.MONTH) + 1) + "月份" + ")";
		SetText(time);
		currentCoachId = users.getCoachId();
		// The view opens at maxTime, so there is no later month to move to yet.
		btn_nextmoth.setVisibility(View.GONE);// 显示当前月份 隐藏右按钮
		// Today's date in the GMT+08:00 zone, taken once. Unlike mainC, it is never shifted past
		// the 25th.
		checkTime = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
		checkMonth = checkTime.get(Calendar.MONTH) + 1;// 何月
		checkDay = checkTime.get(Calendar.DAY_OF_MONTH);// 何日
		checkYear = checkTime.get(Calendar.YEAR);// 何年
		// 查询数据
		getDate();
		// Found after the load starts. This works because the handler that reads tv_mes runs on
		// the main thread, and so only after onCreate returns.
		tv_mes = (TextView) findViewById(R.id.tv_mes);
	}

	/************************ 选择时间区间 *******************************/
	/** 重要 系统时间开始 **/
	public String startTime;
	/** 重要 系统时间结束 **/
	public String endTime;

	/****************************
	 * @Description 设置时间区间
	 **************************/
	public void setDataTime() {
		// Calendar.MONTH is zero-based, so MONTH itself names the previous month and MONTH + 1 the
		// viewed one. For mainC in month 3 (MONTH 2) the range runs from year-02-26 to year-03-25.
		// If parsing throws, the earlier startTime and endTime stay as they were.
		try {
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");// 格式化时间
			/** 重要 取上个月的26号 为开始时间 **/
			String startData = mainC.get(Calendar.YEAR) + "-"
					+ (mainC.get(Calendar.MONTH)) + "-" + "26";
			/** 重要 取当月的25号 为结束 **/
			String endData = mainC.get(Calendar.YEAR) + "-"
					+ (mainC.get(Calendar.MONTH) + 1) + "-" + "25";
			// 格式化数据
			Date data1 = sf.parse(startData);
			Date data2 = sf.parse(endData);
			// Round-tripping through the parser pads months to two digits. Because
			// SimpleDateFormat is lenient by default, month 0 rolls back to December of the
			// previous year, so January's period starts in the year before.
			startTime = sf.format(data1);
			endTime = sf.format(data2);
		} catch (Exception e) {
		}
	}

	/********************************** 选择时间区间结束 ********************************/

	/****************************
	 * @Description 按钮时间监听
	 **************************/
	@Override
	public void onClick(View v) {
		// Each button moves mainC and recomputes the range before reloading, so getDate always
		// reads the new startTime and endTime.
		switch (v.getId()) {
		case R.id.btn_lastmoth:
			GetPreDate();
			this.getDate();
			break;
		case R.id.btn_nextmoth:
			GetNextDate();
			this.getDate();
			break;

		}

	}

	/**************************
	 * @Description 前推时间
	 ************************/
	public void GetPreDate() {
		// Calendar.add carries across years, so stepping back from January lands in December of
		// the previous year.
		mainC.add(Calendar.MONTH, -1);
		currentMonth = mainC.get(Calendar.MONTH) + 1;
		currentYear = mainC.get(Calendar.YEAR);
		SetText("教练合格人数" + "(" + mainC.get(Calendar.YEAR) + "年"
				+ (mainC.get(Calendar.MONTH) + 1) + "月份" + ")");
		// After a step back a later month always exists, so the next button is shown.
		if (btn_nextmoth.getVisibility() == View.GONE) {
			btn_nextmoth.setVisibility(View.VISIBLE);
		}
		setDataTime();
	}

	/************************
	 * @Description 后推时间
	 ************************/
	public void GetNextDate() {
		mainC.add(Calendar.MONTH, +1);
		currentMonth = mainC.get(Calendar.MONTH) + 1;
		currentYear = mainC.get(Calendar.YEAR);
		SetText("教练合格人数" + "(" + mainC.get(Calendar.YEAR) + "年"
				+ (mainC.get(Calendar.MONTH) + 1) + "月份" + ")");
		if (btn_lastmoth.getVisibility() == View.GONE) {
			btn_lastmoth.setVisibility(View.VISIBLE);
		}
		// The range is recomputed first. The next button then stays visible only while mainC is
		// still before maxTime, so one click from the month before maxTime hides it.
		setDataTime();
		/** 判断当前时间 是否已到最大值 **/
		if (ThisDateIsBefore(mainC.getTime())) {
			btn_nextmoth.setVisibility(View.VISIBLE);
		} else {
			btn_nextmoth.setVisibility(View.GONE);
		}
	}

	/***************************
	 * @Description 判断当前所处时间
	 *************************/
	public boolean ThisDateIsBefore(Date date) {
		// Compares only year and month: both sides pass through the yyyy-MM format, which drops
		// day and time. Returns true only when date's month is strictly earlier than maxTime. It
		// returns false when the months are equal, when date is later, or when parsing fails.
		boolean result = false;
		String NowTime = maxTime;
		SimpleDateFormat sff = new SimpleDateFormat("yyyy-MM");
		String ttTime = sff.format(date);
		try {
			Date d2 = sff.parse(NowTime);
			Date ttd = sff.parse(ttTime);

			if (ttd.getTime() < d2.getTime()) {
				result = true;
			} else {
				result = false;
			}
		} catch (Exception e) {
		}

		return result;
	}

	/***************************************** 连接服务 *******************************************/
	/***************************
	 * @Description 连接服务请求数据
	 *************************/
	public void getDate() {
		// Incremented on the main thread before the worker starts. The number travels in arg1 of
		// every reply, so the handler can tell which request a reply answers.
		final int seq = ++querySeq;
		ShowWaitOpen();
		new Thread() {
			@Override
			public void run() {
				try {
					ViewCountService cs1 = new ViewCountService();
					// obj[0] is taken as the row count and obj[1] as the row list. A count of zero
					// or a null obj gives GETDATA_FALSE; any exception, including a failed cast,
					// gives GETDATA_ERROR.
					Object[] obj = cs1.Get_HG_Info2(users.getCoachId(),
							users.getRole(), startTime, endTime, type);
					if (obj != null) {
						int maxCount = (Integer) obj[0];
						if (maxCount == 0) {
							handler.obtainMessage(GETDATA_FALSE, seq, 0).sendToTarget();
						} else {
							List<CoachBonusZS> result = (List<CoachBonusZS>) obj[1];
							handler.obtainMessage(GETDATA_TRUE, seq, 0, result).sendToTarget();
						}
					} else {
						handler.obtainMessage(GETDATA_FALSE, seq, 0).sendToTarget();
					}

				} catch (Exception e) {
					handler.obtainMessage(GETDATA_ERROR, seq, 0).sendToTarget();
				}
			}

		}.start();
	}

	/** 合格率格式 **/
	DecimalFormat df = new DecimalFormat("######0.0");

	/** Number of the latest query; read and written on the main thread only. **/
	private int querySeq = 0;

	/******************************************* 消息处理器 *****************************************/
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A reply to an older request only closes the wait indicator and is dropped. This
			// keeps a slow reply for a month the user has left from overwriting the newer one.
			if (msg.arg1 != querySeq) {
				ShowWaitClose();
				return;
			}
			// On success the list is replaced. On an empty or failed reply any old rows are
			// cleared, so no rows from the previous month remain after the refresh.
			if (msg.what == GETDATA_TRUE) {
				list = (List<CoachBonusZS>) msg.obj;
			} else if (list != null && list.size() > 0) {
				list.clear();
			}
			adapter.notifyDataSetChanged();
			switch (msg.what) {
			case GETDATA_TRUE:
				listView.setVisibility(View.VISIBLE);
				tv_mes.setVisibility(View.GONE);
				break;
			case GETDATA_FALSE:
				listView.setVisibility(View.GONE);
				tv_mes.setVisibility(View.VISIBLE);
				tv_mes.setText("目前没有教练的合格人数");
				break;
			case GETDATA_ERROR:
				listView.setVisibility(View.GONE);
				tv_mes.setVisibility(View.VISIBLE);
				tv_mes.setText("服务器忙，请稍候再试~");
				break;
			}
			ShowWaitClose();
			super.handleMessage(msg);
		}
	};

	/***************************
	 * @Description 设置按钮事件
	 *************************/
	private View.OnClickListener appClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

		}
	};

	/************************
	 * @Description 设置审核按钮可用状态
	 **********************/
	public void GoneAuditButton(int type) {
		// The parameter shadows the field of the same name. A value of 1 hides the approve/reject
		// bar; any other value shows it.
		if (type == 1) {
			linear_okno.setVisibility(View.GONE);
		} else {
			linear_okno.setVisibility(View.VISIBLE);
		}
	}

	/*************************** 连接服务结束 ******************************/

	/**
	 * @Description 合格人数适配器
	 *****************************************/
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Each row is inflated once and then reused through the ViewHolder kept in its tag.
			// Every view below must therefore be set on every call, because a reused row keeps
			// whatever an earlier item left.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.coach_hg_info_item, null);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.tv_oneCount = (TextView) convertView
						.findViewById(R.id.tv_onCount);
				holder.tv_twoCount = (TextView) convertView
						.findViewById(R.id.tv_twoCount);
				holder.tv_count = (TextView) convertView
						.findViewById(R.id.tv_count);
				holder.image_count = (ImageView) convertView
						.findViewById(R.id.image_count);
				holder.tv_DJPost = (TextView) convertView
						.findViewById(R.id.tv_DJPost);
				holder.tv_all = (TextView) convertView.findViewById(R.id.tv_all);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Each item is read as a Users; its counts come back as strings.
			Users cb = (Users) getItem(position);
			holder.tv_name.setText(cb.getCoachName());
			String lk = "路考:" + cb.getKSHGCount() + "/" + cb.getKSAllCount()
					+ "(" + cb.getKSHGL() + "%)";
			String ke = "科二:" + cb.getKEHGCount() + "/" + cb.getKEAllCount()
					+ "(" + cb.getKEHGL() + "%)";

			// The overall figure sums the pass counts and total counts of both tests. For example,
			// 路考 3/4 and 科二 5/6 give HG 8 and All 10, shown as 全程:8/10(80.0%).
			float HG = Float.parseFloat(cb.getKSHGCount())
					+ Float.parseFloat(cb.getKEHGCount());
			float All = Float.parseFloat(cb.getKEAllCount())
					+ Float.parseFloat(cb.getKSAllCount());

			String hel = "";
			// Zero attempts show 0 instead of dividing by zero. Otherwise df keeps one decimal, so
			// 2 passes out of 3 show 66.7.
			if ((int) All == 0) {
				hel = "0";
			} else {
				hel = df.format((HG * 100) / (All));
			}
			holder.tv_all.setText("全程:" + (int) HG + "/" + (int) All + "(" + hel
					+ "%)");

			holder.tv_DJPost.setText(cb.getDJPost());
			holder.tv_count.setText((position + 1) + "");
			String name = cb.getCoachName();
			// The 总计 row shows no rank icon, post or number. Other rows show position itself.
			if ("总计".equals(name)) {
				holder.image_count.setVisibility(View.GONE);
				holder.tv_DJPost.setVisibility(View.GONE);
				holder.tv_count.setText("");
			} else {

				holder.image_count.setVisibility(View.VISIBLE);
				holder.tv_DJPost.setVisibility(View.VISIBLE);
				holder.tv_count.setText(position + "");
			}
			// Under 科目二 or 路考, only the matching test's line is filled, and the second line and
			// overall line are hidden.
			if ("科目二".equals(titleText)) {
				holder.tv_oneCount.setText(ke);
				holder.tv_twoCount.setVisibility(View.GONE);
				holder.tv_all.setVisibility(View.GONE);

			}
			if ("路考".equals(titleText)) {
				holder.tv_oneCount.setText(lk);
				holder.tv_twoCount.setVisibility(View.GONE);
				holder.tv_all.setVisibility(View.GONE);
			}
			// Under 全部 the row depends on the coach's post. 专职路 shows only the 路考 line and 专职科目二
			// only the 科二 line; any other post shows both plus the overall line. Each branch sets
			// every visibility because rows are reused.
			if ("全部".equals(titleText)) {
				if("专职路".equals(cb.getDJPost())){
					holder.tv_oneCount.setText(lk);
					holder.tv_twoCount.setVisibility(View.GONE);
					holder.tv_oneCount.setVisibility(View.VISIBLE);
					holder.tv_all.setVisibility(View.GONE);
				}else if("专职科目二".equals(cb.getDJPost())){
					holder.tv_oneCount.setText(ke);
					holder.tv_twoCount.setVisibility(View.GONE);
					holder.tv_oneCount.setVisibility(View.VISIBLE);
					holder.tv_all.setVisibility(View.GONE);
				}else{
					holder.tv_oneCount.setText(ke);
					holder.tv_twoCount.setText(lk);
					holder.tv_twoCount.setVisibility(View.VISIBLE);
					holder.tv_oneCount.setVisibility(View.VISIBLE);
					holder.tv_all.setVisibility(View.VISIBLE);
				}
			}

			return convertView;
		}
	}

	/**
	 * Holds one row's views, so findViewById runs only when a row is first inflated.
	 */
	public class ViewHolder {
		public TextView tv_name;
		public TextView tv_oneCount;
		public TextView tv_twoCount;
		public TextView tv_count;
		public TextView tv_DJPost;
		public TextView tv_all;
		public ImageView image_count;
	}
}
