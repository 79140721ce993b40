/*
 * Lists a coach's booking orders in a pull-to-refresh grid, filtered by student name, a start and
 * end date and a booking type chosen from a dropdown popup. GetData reads the filters from the
 * views and loads one page on a background thread through CoachOrderService. The handler, on the
 * main thread, appends the page to the shared list, advances pageIndex and turns pull-to-refresh
 * off once MaxCount rows are loaded. The search button, and onRestart when RefreshData is 2, reset
 * to page 1 before loading. Tapping a row opens TimerActivity, and the row's review button opens
 * an evaluate or journal screen chosen from the order's state and subject type.
 */
package cs.coach.main;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;
import sgkc.geniuseoe.spiner.demo.widget.SpinerPopWindow;
import com.galtenix.cocah.library.TimerActivity;

import cs.coach.model.CoachOrder;
import cs.coach.pull.PullToRefreshBase;
import cs.coach.pull.PullToRefreshGridView;
import cs.coach.service.CoachOrderService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 约车订单列表
 *
 */
@SuppressLint("ResourceAsColor")
public class CoachOrders extends TopBaseActivity implements View.OnClickListener,
		AbstractSpinerAdapter.IOnItemSelectListener {
	/**
	 * Anchor of the type dropdown; the popup takes its width and drops below it.
	 */
	private LinearLayout linear_selectSubject;

	private Button btn_openJiShi, btn_orderedit;
	private Button btn_search;
	private EditText dt_StuName;
	private TextView tv_StartDate, tv_EndDate;
	private TextView tv_type;
	private ListView lv_list;
	public LinearLayout layout_none;
	public PullToRefreshGridView listView;
	private GridView lv_listView;
	public ListAdapter adapter;
	private LinearLayout layout_spinner;
	private SpinerPopWindow mSpinerPopWindow;
	/**
	 * Dropdown labels. GetData maps these exact texts to type codes, so renaming one changes what
	 * is sent to the service.
	 */
	private List<String> subList;
	/**
	 * Static, so it is shared by every instance; onRestart reloads only when it equals 2.
	 */
	public static int RefreshData = 0;
	private TextView tv_pageInfro;
	/**
	 * One-based number of the next page to fetch, advanced only after a non-empty page arrives.
	 */
	public int pageIndex = 1;
	public int pageSize = 20;
	/**
	 * Total row count reported by the service, written on the worker thread and compared with
	 * list.size() in the handler.
	 */
	public int MaxCount = 0;
	/**
	 * Filter values captured on the main thread by GetData so the worker thread reads fixed
	 * strings rather than views.
	 */
	public String stuName;
	public String startDate;
	public String endDate;
	public String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coachorder_list, "约车订单");
		linear_selectSubject = (LinearLayout) findViewById(R.id.lin_sub);
		tv_StartDate = (TextView) findViewById(R.id.tv_oil_startdate);
		tv_StartDate.setOnClickListener(this);
		dt_StuName = (EditText) findViewById(R.id.et_stuname);
		tv_EndDate = (TextView) findViewById(R.id.tv_oil_enddate);
		tv_EndDate.setOnClickListener(this);
		tv_pageInfro = (TextView) findViewById(R.id.tv_pageInfro);
		layout_none = (LinearLayout) findViewById(R.id.layout_none);
		layout_spinner = (LinearLayout) findViewById(R.id.layout_oil_spinner);
		btn_search = (Button) findViewById(R.id.btn_s);
		btn_search.setOnClickListener(this);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_type.setOnClickListener(this);
		InitSubject();
		mSpinerPopWindow = new SpinerPopWindow(context);
		mSpinerPopWindow.refreshData(subList, 0);
		mSpinerPopWindow.setItemListener(this);
		btn_orderedit = (Button) findViewById(R.id.btn_orderedit);
		btn_orderedit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// Role "16" shows the edit button and hides the row-count label; every other role gets the
		// reverse.
		if (users.getRole().equals("16")) {
			btn_orderedit.setVisibility(View.VISIBLE);
			tv_pageInfro.setVisibility(View.GONE);
		} else {
			btn_orderedit.setVisibility(View.GONE);
			tv_pageInfro.setVisibility(View.VISIBLE);
		}
		// initDateTime must fill the date views before GetData reads them, and intiView must
		// create listView and adapter before the handler uses them.
		initDateTime();
		intiView();
		GetData();
	}

	private void InitSubject() {
		subList = new ArrayList<String>();
		subList.add("全部");
		subList.add("教练约");
		subList.add("学员约");
	}

	private String str_loadtime;
	private String end_loadtime;
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	private int start_y;
	private int start_m;
	private int start_d;
	private int end_y;
	private int end_m;
	private int end_d;
	/**
	 * yStr holds the zero-padded month and dStr the zero-padded day for the yyyy-MM-dd text built
	 * in the date pickers.
	 */
	private String yStr;
	private String dStr;

	/** 起止日期初始化为今天 */
	public void initDateTime() {
		Calendar c = Calendar.getInstance();
		str_loadtime = sdf.format(c.getTime());
		tv_StartDate.setText(str_loadtime);
		start_y = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so one is added for display; the pickers subtract it again
		// when reopening.
		start_m = c.get(Calendar.MONTH) + 1;
		start_d = c.get(Calendar.DAY_OF_MONTH);
		///// 获取结束时间
		Calendar ca = Calendar.getInstance();
		end_loadtime = sdf.format(ca.getTime());
		tv_EndDate.setText(end_loadtime);
		end_y = ca.get(Calendar.YEAR);
		end_m = ca.get(Calendar.MONTH) + 1;
		end_d = ca.get(Calendar.DAY_OF_MONTH);
	}

	public void intiView() {
		listView = (PullToRefreshGridView) findViewById(R.id.pullToRefreshGridView1);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Hides the empty-result placeholder before reloading.
				if (layout_none != null) {
					layout_none.setVisibility(View.GONE);
				}
				GetData();
			}
		});
		// The inner GridView is what actually holds the adapter.
		lv_listView = listView.getRefreshableView();
		adapter = new ListAdapter();
		lv_listView.setAdapter(adapter);
	}

	private void showSpinWindow() {
		mSpinerPopWindow.setWidth(linear_selectSubject.getWidth());
		mSpinerPopWindow.showAsDropDown(linear_selectSubject);
	}

	public void onItemClick(int pos) {
		setHero(pos);
	}

	private void setHero(int pos) {
		// Ignores positions outside the three labels.
		if (pos >= 0 && pos < subList.size()) {
			String value = subList.get(pos);
			tv_type.setText(value);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_s:
			// Blocks repeat searches until the handler re-enables the button, which it does for
			// every result code.
			btn_search.setEnabled(false);
			pageIndex = 1;
			// Clears at once so the grid empties while the new load runs; GetData also clears on
			// page 1.
			list.clear();
			adapter.notifyDataSetChanged();
			GetData();
			break;
		case R.id.tv_oil_startdate:
			DatePickerDialog dialog = new DatePickerDialog(context,
					new DatePickerDialog.OnDateSetListener() {
						public void onDateSet(DatePicker dp, int year,
								int month, int dayOfMonth) {
							start_y = year;
							// The picker's month is zero-based: choosing March gives month 2,
							// start_m 3, and the text shows "03".
							start_m = month + 1;
							start_d = dayOfMonth;
							yStr = start_m < 10 ? "0" + start_m : start_m + "";
							dStr = start_d < 10 ? "0" + start_d : start_d + "";
							tv_StartDate.setText(start_y + "-" + yStr + "-"
									+ dStr);
						}
					}, start_y, start_m - 1, start_d);
			dialog.show();
			break;
		case R.id.tv_oil_enddate:
			DatePickerDialog dialog2 = new DatePickerDialog(context,
					new DatePickerDialog.OnDateSetListener() {
						public void onDateSet(DatePicker dp, int year,
								int month, int dayOfMonth) {
							end_y = year;
							end_m = month + 1;
							end_d = dayOfMonth;
							yStr = end_m < 10 ? "0" + end_m : end_m + "";
							dStr = end_d < 10 ? "0" + end_d : end_d + "";
							tv_EndDate.setText(end_y + "-" + yStr + "-" + dStr);
						}
					}, end_y, end_m - 1, end_d);
			dialog2.show();
			break;
		case R.id.tv_type:
			showSpinWindow();
			break;
		}
	}

	@Override
	protected void onRestart() {
		if (RefreshData == 2) {
			// 刷新页面
			pageIndex = 1;
			list.clear();
			adapter.notifyDataSetChanged();
			GetData();
		}
		super.onRestart();
	}

	private List<CoachOrder> list = new ArrayList<>();
	public final static int GETDATA_ERROR = 2001;
	public final static int GETDATA_TRUE = 2002;
	public final static int GETDATA_NODATA = 2003;

	public void GetData() {
		stuName = dt_StuName.getText() == null ? "" : dt_StuName.getText()
				.toString();
		startDate = tv_StartDate.getText().toString();
		endDate = tv_EndDate.getText().toString();
		type = tv_type.getText().toString();
		// Maps the label to the code sent to the service: "全部" to "0", "教练约" to "1", "学员约" to "2";
		// any other text is sent unchanged.
		if (type.equals("全部"))
			type = "0";
		else if (type.equals("教练约"))
			type = "1";
		else if (type.equals("学员约"))
			type = "2";

		// Page 1 starts from an empty list; later pages append to it.
		if (pageIndex == 1) {
			list.clear();
		}

		ShowWaitOpen();
		// Runs the service call off the main thread; results return through the handler because
		// only the main thread may touch views.
		new Thread() {
			@Override
			public void run() {
				try {
					Object[] obj = new CoachOrderService().GetCoach_Order2(
							pageIndex, pageSize, "1", users.getCoachId(),
							stuName, startDate, endDate, type);
					// obj[0] is the total count and obj[1] the page; any exception here, including
					// a failed cast, becomes GETDATA_ERROR.
					MaxCount = (Integer) obj[0];
					List<CoachOrder> listnew = (List<CoachOrder>) obj[1];
					// An empty page sends GETDATA_NODATA, so pageIndex is not advanced.
					if (listnew.size() > 0) {
						handler.sendMessage(handler.obtainMessage(GETDATA_TRUE, listnew));
					} else {
						handler.sendEmptyMessage(GETDATA_NODATA);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(GETDATA_ERROR);
				}
			}
		}.start();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETDATA_TRUE:
				list.addAll((List<CoachOrder>) msg.obj);
				tv_pageInfro.setText("数据行数：" + list.size() + "/" + MaxCount);
				// With MaxCount 45 and pageSize 20, pages 1 and 2 give 40 rows and pull stays on;
				// page 3 gives 45, pull turns off and pageIndex becomes 4.
				if (list.size() >= MaxCount) {
					listView.setPullToRefreshEnabled(false);
				} else {
					listView.setPullToRefreshEnabled(true);
				}
				pageIndex++;
				adapter.notifyDataSetChanged();
				break;
			case GETDATA_NODATA:
				Toast("没有数据~");
				break;
			case GETDATA_ERROR:
				Toast("查询出错");
				break;
			}
			// Runs for every message: ends the refresh animation, closes the wait dialog and
			// re-enables search.
			if (listView != null) {
				listView.onRefreshComplete();
			}
			ShowWaitClose();
			adapter.notifyDataSetChanged();
			btn_search.setEnabled(true);
			super.handleMessage(msg);
		};
	};

	/**
	 * Reads the outer list directly, so it must be notified after each change to that list.
	 */
	class ListAdapter extends BaseAdapter {
		public ListAdapter() {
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
		public View getView(int position, View view, ViewGroup parent) {
			try {
				// 显示数据
				final CoachOrder order = (CoachOrder) getItem(position);
				// A jid of 0 means the order has no review yet, which picks the "点评" label;
				// otherwise "查看点评".
				final int jid = Integer.parseInt(order.getJid());
				ViewHolder holder = null;
				// Inflates and caches child views only for a new row; recycled rows reuse the
				// holder stored in the tag.
				if (view == null) {
					holder = new ViewHolder();
					view = LayoutInflater.from(context).inflate(
							R.layout.coachorderold_item, null);
					holder.tv_ID2 = (TextView) view.findViewById(R.id.tv_ID2);
					holder.tv_order = (TextView) view
							.findViewById(R.id.tv_order);
					holder.tv_student = (TextView) view
							.findViewById(R.id.tv_student);
					holder.tv_type = (TextView) view.findViewById(R.id.tv_type);
					holder.tv_subject = (TextView) view
							.findViewById(R.id.tv_subject);
					holder.tv_planDate = (TextView) view
							.findViewById(R.id.tv_planDate);
					holder.tv_inhour = (TextView) view
							.findViewById(R.id.tv_inhour);
					holder.tv_state = (TextView) view
							.findViewById(R.id.tv_state);
					holder.btn_dp = (Button) view.findViewById(R.id.btn_dp);
					view.setTag(holder);
				} else {
					holder = (ViewHolder) view.getTag();
				}
				holder.tv_ID2.setText(order.getId());
				holder.tv_order.setText(order.getOrderCode());
				holder.tv_student.setText(order.getStuName());
				holder.tv_type.setText("全部");
				holder.tv_subject.setText(order.getSubjectType());
				holder.tv_planDate.setText(order.getPlandate());
				holder.tv_inhour.setText(order.getInHours() + "点");
				holder.tv_state.setText(order.getSign() + "   "
						+ order.getOrderState());
				if (jid == 0)
					holder.btn_dp.setText("点评");
				else
					holder.btn_dp.setText("查看点评");
				// The review button shows only for the states "完成学车" and "结束学车".
				if (order.getOrderState().equals("完成学车")
						|| order.getOrderState().equals("结束学车"))
					holder.btn_dp.setVisibility(View.VISIBLE);
				else
					holder.btn_dp.setVisibility(View.GONE);
				// Listeners are set on every bind so a recycled view acts on the order now shown
				// in it.
				view.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setClass(context, TimerActivity.class);
						intent.putExtra("order", order.getOrderCode());
						intent.putExtra("user_id", users.getCoachId());
						startActivity(intent);
					}
				});
				holder.btn_dp.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (order.getJid().equals("0")) {// 点评
							if (order.getOrderState().equals("完成学车")
									|| order.getOrderState().equals("结束学车")) {
								Bundle b = new Bundle();
								b.putString("BzKtypeName",
										order.getSubjectType());
								b.putString("StuID", order.getStuids());
								b.putString("StuName", order.getStuName());
								b.putString("OrderID", order.getOrderCode());
								Intent i;
								// Tests the last two characters of the subject type: "强化" opens
								// CoachEvaluate, otherwise CoachEvaluateJD with Type "1", the plan
								// date and the duration.
								if (order.getSubjectType()
										.substring(
												order.getSubjectType()
														.length() - 2,
												order.getSubjectType().length())
										.equals("强化")) {
									i = new Intent(context,
											CoachEvaluate.class);
								} else {
									b.putString("Type", "1");
									b.putString("PlanDate", order.getPlandate());
									b.putString("Duration",
											order.getDuration());
									i = new Intent(context,
											CoachEvaluateJD.class);
								}
								i.putExtras(b);
								startActivity(i);
							} else
								ShowDialog("状态为'完成学车’或‘结束学车’，才可以点评");
						} else {// 查看点评
							// Viewing a review: "强化" subjects open TeachingJournal with order and
							// student ids; others open CoachEvaluateJD with Type "2" and the full
							// order details.
							Bundle c = new Bundle();
							c.putString("OrderID", order.getOrderCode());
							c.putString("StuID", order.getStuids());
							Intent i2;
							if (order.getSubjectType()
									.substring(
											order.getSubjectType().length() - 2,
											order.getSubjectType().length())
									.equals("强化")) {
								i2 = new Intent(context, TeachingJournal.class);
							} else {
								c.putString("BzKtypeName",
										order.getSubjectType());
								c.putString("StuID", order.getStuids());
								c.putString("StuName", order.getStuName());
								c.putString("OrderID", order.getOrderCode());
								c.putString("PlanDate", order.getPlandate());
								c.putString("Duration", order.getDuration());
								c.putString("Type", "2");
								i2 = new Intent(context, CoachEvaluateJD.class);
							}
							i2.putExtras(c);
							startActivity(i2);
						}
					}
				});
			} catch (Exception e) {
				// Errors while binding are only logged, and the view is returned as it stands.
				e.printStackTrace();
			}
			return view;
		}
	}

	/**
	 * Caches the row's child views so findViewById runs once per inflated row.
	 */
	class ViewHolder {
		TextView tv_ID2;
		TextView tv_order;
		TextView tv_student;
		TextView tv_type;
		TextView tv_subject;
		TextView tv_planDate;
		TextView tv_inhour;
		TextView tv_state;
		TextView tv;
		Button btn_dp;
	}

}
