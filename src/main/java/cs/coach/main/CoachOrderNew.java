/*
 * Shows a coach's paged order list, filtered by student name, a start and end date and an order
 * type chosen from a popup spinner. GetData reads the filters on the UI thread, then fetches one
 * page on a background thread and posts the result to the handler. The handler appends rows to the
 * shared list, advances pageIndex and refreshes the grid adapter. Each fetch is tagged with a
 * sequence number, and the handler drops any reply that is not from the latest fetch. Each row's
 * button opens an evaluation screen or a review screen, chosen from the order's jid, state and
 * subject type.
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

import cs.coach.model.CoachOrder;
import cs.coach.pull.PullToRefreshBase;
import cs.coach.pull.PullToRefreshGridView;
import cs.coach.service.CoachOrderNewService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@SuppressLint("ResourceAsColor") public class CoachOrderNew extends TopBaseActivity implements View.OnClickListener,
		AbstractSpinerAdapter.IOnItemSelectListener {

	private ListView lv_list;
	private TextView tv_pageInfro;
	private GridView lv_listView;
	public LinearLayout layout_none;
	private Button btn_search, btn_openJiShi;
	private LinearLayout linear_selectSubject;
	public PullToRefreshGridView listView;
	private int start_y, start_m, start_d, end_y, end_m, end_d;
	private String str_loadtime, end_loadtime, yStr, dStr;
	public static final int GETDATA_ERROR = 2001;
	public static final int GETDATA_TRUE = 2002, GETDATA_NODATA = 2003;
	/**
	 * pageIndex is the next page to request: it starts at 1 and goes up only after a page with
	 * rows comes back. MaxCount holds the server's total row count from the last reply.
	 */
	public int pageIndex = 1, pageSize = 20, MaxCount = 0;
	/**
	 * The static flag is read in onRestart, where a value of 2 forces a reload from page 1.
	 */
	public static int RefreshData = 0;
	public String startDate, endDate, type, stuName;
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	private int maxPage = 0;
	private Button btn_orderedit;
	private LinearLayout layout_spinner;

	/**
	 * Rows from every loaded page build up here; the adapter reads this list directly, so it must
	 * only be changed on the UI thread.
	 */
	private List<CoachOrder> list = new ArrayList<CoachOrder>();
	/**
	 * Increased once per GetData call; replies carry the value they started with so that late
	 * replies from earlier fetches can be spotted.
	 */
	private int fetchSeq = 0;
	public ListAdapter adapter;
	private SpinerPopWindow mSpinerPopWindow;
	private List<String> subList;
	private TextView tv_StartDate, tv_EndDate, tv_type;
	private EditText dt_StuName;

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

		// Role "16" gets the edit button and no row counter; every other role gets the counter and
		// no edit button.
		if (users.getRole().equals("16")) {
			btn_orderedit.setVisibility(View.VISIBLE);
			tv_pageInfro.setVisibility(View.GONE);
		} else {
			btn_orderedit.setVisibility(View.GONE);
			tv_pageInfro.setVisibility(View.VISIBLE);
		}
		// The dates must be set before GetData, which reads the filter text views to build its
		// query.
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

	// 初始时间
	public void initDateTime() {
		// Both dates start as today, so the first load asks for one day only; month is stored
		// 1-based to match the picker code.
		Calendar c = Calendar.getInstance();
		str_loadtime = sdf.format(c.getTime());
		tv_StartDate.setText(str_loadtime);

		start_y = c.get(Calendar.YEAR);
		start_m = c.get(Calendar.MONTH) + 1;
		start_d = c.get(Calendar.DAY_OF_MONTH);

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
				if (layout_none != null)
					layout_none.setVisibility(View.GONE);
				GetData();
			}
		});
		lv_listView = listView.getRefreshableView();
		adapter = new ListAdapter();
		lv_listView.setAdapter(adapter);
	}

	@Override protected void onRestart() {
		// Clearing the list and notifying the adapter before the fetch empties the grid at once,
		// so rows from the previous query are not shown while the new one loads.
		if (RefreshData == 2) {
			pageIndex = 1;
			list.clear();
			adapter.notifyDataSetChanged();
			GetData();
		}
		super.onRestart();
	}

	public void GetData() {
		// Filter values are copied into fields here, on the UI thread, because the worker thread
		// below reads these fields and not the views.
		stuName = dt_StuName.getText() == null ? "" : dt_StuName.getText().toString();
		startDate = tv_StartDate.getText().toString();
		endDate = tv_EndDate.getText().toString();
		type = tv_type.getText().toString();
		// Maps the spinner's three labels, in list order, to the type codes "0", "1" and "2"; any
		// other text is sent unchanged.
		if (type.equals("全部")) {
			type = "0";
		} else if (type.equals("教练约")) {
			type = "1";
		} else if (type.equals("学员约")) {
			type = "2";
		}
		// On page 1 any earlier rows are dropped, so a fresh query replaces the list instead of
		// adding to it.
		if (pageIndex == 1) {
			list.clear();
		}

		ShowWaitOpen();
		// The sequence number is taken on the UI thread before the thread starts, so each request
		// carries its own value in arg1.
		final int seq = ++fetchSeq;
		new Thread() {
			public void run() {
				try {
					Object[] results = new CoachOrderNewService().New_Coach_Order(pageIndex, pageSize, "1",
							users.getCoachId(), stuName, startDate, endDate, type);
					// The service returns an array whose first element is the total count and
					// whose second element is this page's rows.
					int count = (Integer) results[0];
					List<CoachOrder> listnew = (List<CoachOrder>) results[1];
					// An empty page is sent as NODATA, which leaves pageIndex unchanged, so the
					// same page is asked for again on the next pull.
					if (listnew.size() > 0) {
						handler.obtainMessage(GETDATA_TRUE, seq, count, listnew).sendToTarget();
					} else {
						handler.obtainMessage(GETDATA_NODATA, seq, count).sendToTarget();
					}

				} catch (Exception e) {
					// Any failure, including a bad cast of the result array, becomes an error
					// message carrying the same sequence number.
					handler.obtainMessage(GETDATA_ERROR, seq, 0).sendToTarget();
				}
			}
		}.start();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Replies from an older fetch are ignored completely, so a slow earlier request can
			// neither add rows nor end the current refresh.
			if (msg.arg1 != fetchSeq) {
				return;
			}
			switch (msg.what) {
				case GETDATA_TRUE:
					MaxCount = msg.arg2;
					list.addAll((List<CoachOrder>) msg.obj);
					tv_pageInfro.setText("数据行数：" + list.size() + "/" + MaxCount);
					// Pull-to-refresh stays on only while rows are missing; with a total of 45 and
					// pages of 20, the counts go 20/45, 40/45, then 45/45, and the third page
					// turns pull-to-refresh off.
					if (list.size() >= MaxCount) {
						CoachOrderNew.this.listView.setPullToRefreshEnabled(false);
					} else {
						CoachOrderNew.this.listView.setPullToRefreshEnabled(true);
					}
					pageIndex++;
					adapter.notifyDataSetChanged();
					break;
				case GETDATA_ERROR:
					Toast("查询出错");
					break;
				case GETDATA_NODATA:
					MaxCount = msg.arg2;
					Toast("没有数据~");
					break;
			}

			// These steps run for every current reply, success or not: they stop the refresh
			// animation, close the wait dialog and turn the search button back on after onClick
			// turned it off.
			if (listView != null)
				listView.onRefreshComplete();
			ShowWaitClose();
			adapter.notifyDataSetChanged();
			btn_search.setEnabled(true);
			super.handleMessage(msg);
		}

	};

	private void showSpinWindow() {
		mSpinerPopWindow.setWidth(linear_selectSubject.getWidth());
		mSpinerPopWindow.showAsDropDown(linear_selectSubject);
	}

	@Override public void onItemClick(int pos) {
		setHero(pos);
	}

	private void setHero(int pos) {
		// Positions outside the label list are ignored, so the type text always holds one of the
		// three labels.
		if (pos >= 0 && pos < subList.size()) {
			String value = subList.get(pos);
			tv_type.setText(value);
		}
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_s:
				// The button stays off until the handler takes a reply, which blocks a second
				// search while one is running.
				btn_search.setEnabled(false);
				pageIndex = 1;
				list.clear();
				adapter.notifyDataSetChanged();
				GetData();
				break;

			case R.id.tv_oil_startdate:
				new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
					// The picker's month is 0-based, so 1 is added before storing; month and day
					// are zero-padded, so March 5 becomes "-03-05".
					public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
						start_y = year;
						start_m = month + 1;
						start_d = dayOfMonth;
						yStr = start_m < 10 ? "0" + start_m : start_m + "";
						dStr = start_d < 10 ? "0" + start_d : start_d + "";
						tv_StartDate.setText(start_y + "-" + yStr + "-" + dStr);
					}
				}, start_y, start_m - 1, start_d).show();
				break;

			case R.id.tv_oil_enddate:
				new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
						end_y = year;
						end_m = month + 1;
						end_d = dayOfMonth;
						yStr = end_m < 10 ? "0" + end_m : end_m + "";
						dStr = end_d < 10 ? "0" + end_d : end_d + "";
						tv_EndDate.setText(end_y + "-" + yStr + "-" + dStr);

					}
				}, end_y, end_m - 1, end_d).show();
				break;
			case R.id.tv_type:
				showSpinWindow();
				break;

			default:
				break;
		}
	}

	/**
	 * Builds each grid cell from the shared order list; getCount follows its size, so the list
	 * must be changed before notifyDataSetChanged is called.
	 */
	class ListAdapter extends BaseAdapter {
		public ListAdapter() {
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				final CoachOrder order = (CoachOrder) getItem(position);
				// A jid that is not a number throws here; the catch below then returns the view
				// without binding it.
				int jid = Integer.parseInt(order.getJid());
				final ViewHolder holder;
				// New cells are inflated once and keep their child views in a ViewHolder tag;
				// reused cells read the tag and skip the lookups.
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = LayoutInflater.from(context).inflate(R.layout.coachorder_item, null);

					holder.tv_ID2 = (TextView) convertView.findViewById(R.id.tv_ID2);
					holder.tv_order = (TextView) convertView.findViewById(R.id.tv_order);
					holder.tv_student = (TextView) convertView.findViewById(R.id.tv_student);
					holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
					holder.tv_subject = (TextView) convertView.findViewById(R.id.tv_subject);
					holder.tv_planDate = (TextView) convertView.findViewById(R.id.tv_planDate);
					holder.tv_inhour = (TextView) convertView.findViewById(R.id.tv_inhour);
					holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
					holder.btn_dp = (Button) convertView.findViewById(R.id.btn_dp);
					holder.layout_state = (LinearLayout) convertView.findViewById(R.id.layout_state);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				holder.tv_ID2.setText(order.getId());
				holder.tv_order.setText(order.getOrderCode());
				holder.tv_student.setText(order.getStuName());
				holder.tv_type.setText("全部");
				holder.tv_subject.setText(order.getSubjectType() + "-" + order.getProject());
				holder.tv_planDate.setText(order.getPlandate());
				holder.tv_inhour.setText(order.getInHours() + "点");
				holder.layout_state.setVisibility(View.GONE);
				holder.tv_state.setText(order.getSign() + "   " +order.getOrderState());
				holder.layout_state.setVisibility(View.GONE);
				holder.tv_type.setVisibility(View.GONE);
				// A jid of 0 gets the first button label and any other value gets the second; the
				// click handler below uses the same rule to pick the screen.
				if (jid == 0) {
					holder.btn_dp.setText("点评");
				} else {
					holder.btn_dp.setText("查看点评");
				}
				// 点评按钮只在状态值小于0时显示
				String state = order.getOrderState();
				// The button is hidden for a state of 0 or more and shown only for negative
				// states, for example -1.
				if(Integer.parseInt(state) >= 0){
					holder.btn_dp.setVisibility(View.GONE);
				}else{
					holder.btn_dp.setVisibility(View.VISIBLE);
				}
				holder.btn_dp.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// The state is checked again here because the click can run after the
						// row's data was bound.
						if (order.getJid().equals("0")) {
							String state = order.getOrderState();
							if(Integer.parseInt(state) < 0){//完成学车或结束学车
								Bundle bundle = new Bundle();
								bundle.putString("BzKtypeName", order.getSubjectType());
								bundle.putString("StuID", order.getStuids());
								bundle.putString("StuName", order.getStuName());
								bundle.putString("OrderID", order.getOrderCode());// 订单号
								Intent intent = null;
								// The screen is chosen by the subject type's last two characters:
								// that suffix opens CoachEvaluate, and any other suffix opens
								// CoachEvaluateJD with Type "1" plus the plan date and duration.
								if (order.getSubjectType().substring(order.getSubjectType().length() - 2, order.getSubjectType().length()).equals("强化")) {
									 intent = new Intent(context, CoachEvaluate.class);// 强化
								} else {
									bundle.putString("Type", "1");
									bundle.putString("PlanDate",  order.getPlandate());
									bundle.putString("Duration",  order.getDuration());
									 intent = new Intent(context, CoachEvaluateJD.class);
								}
								intent.putExtras(bundle);
								startActivity(intent);
							}else{
								ShowDialog("状态为'完成学车’或‘结束学车’，才可以点评");
								
							}
						} else {

							Bundle bundle = new Bundle();
							bundle.putString("OrderID", order.getOrderCode());
							bundle.putString("StuID", order.getStuids());
							Intent intent;
							// The same suffix check picks TeachingJournal here; otherwise
							// CoachEvaluateJD opens with Type "2" and the full set of order
							// extras.
							if (order.getSubjectType().substring(order.getSubjectType().length() - 2, order.getSubjectType().length()).equals("强化")) {
								intent = new Intent(context, TeachingJournal.class);// 强化
							} else {
								bundle.putString("BzKtypeName", order.getSubjectType());
								bundle.putString("StuID", order.getStuids());
								bundle.putString("StuName", order.getStuName());
								bundle.putString("OrderID", order.getOrderCode());// 订单号
								bundle.putString("PlanDate",  order.getPlandate());
								bundle.putString("Duration",  order.getDuration());
								bundle.putString("Type", "2");
								intent = new Intent(context, CoachEvaluateJD.class);
							}
							intent.putExtras(bundle);
							startActivity(intent);

						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}

			return convertView;
		}
	}

	/**
	 * Holds one cell's child views so that getView can rebind a reused cell without calling
	 * findViewById again.
	 */
	class ViewHolder {
		TextView tv_ID2, tv_order, tv_student, tv_type, tv_subject, tv_planDate, tv_inhour, tv_state;
		Button btn_dp;
		TextView tv;
		LinearLayout layout_state;
	}
}
