/*
 * Shows repair orders in a swipe list filtered by repair state, car number and date, with controls
 * shaped by the user's role code ("1", "53" or "54"). onCreate builds the state list, sets up the
 * views with initView and seeds the date. For role "1" it then loads the coach's car numbers, and
 * the success message picks the first car and reloads. Other roles reload directly. Worker threads
 * never touch views: they post message codes to handler, which swaps in a fresh AppAdapter,
 * toggles the empty-text view and closes the wait indicator. Spinner picks, the date dialog and
 * the search controls update the filter fields and call GetData again, while each row's buttons
 * either record a repair kind in mtype or act on the row according to the state being shown.
 */
package cs.coach.main;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import sg.galrarex.swipemenulistview.SwipeMenuListView;
import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;
import sgkc.geniuseoe.spiner.demo.widget.SpinerPopWindow;

import cs.coach.model.RepairModel;
import cs.coach.service.RepairService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 功能：维修订单主页面
 */
public class RepairOrder extends TopBaseActivity implements View.OnClickListener,
		AbstractSpinerAdapter.IOnItemSelectListener {
	private LinearLayout ll_search, ll_date, ll_carno, ll_type, ll_add;
	private Button btn_search, btn_jump, btn_add;
	private TextView tv_date, tv_carno, tv_type, tv_null,tv_search;
	private EditText et_carno;
	private SwipeMenuListView mListView;


	/**
	 * Role code read from the signed-in user in onCreate; "1", "53" and "54" each select a
	 * different layout in initView and a different row look in AppAdapter.
	 */
	private String RoleId = "";// 角色权限
	/**
	 * Current state filter; it starts as 已预约, is forced to 维修中 for role 54 and is changed by the
	 * type spinner.
	 */
	private String RepairType = "";// 维修状态
	/**
	 * Car filter; for role 1 it is set to the first fetched car and afterwards to spinner picks.
	 */
	private String CarNo = "";// 车牌号
	/**
	 * Date filter in yyyy-MM-dd form, set to today by initDateTime and later by the date dialog.
	 */
	private String RepairDate = "";// 维修时间


	/**
	 * sp_type is built for every role after initView; sp_carno is built only when RoleId is "1".
	 */
	private SpinerPopWindow sp_type, sp_carno;

	/**
	 * Status names offered by the type spinner; for role 54 initView trims it to 维修中 and 完工 before
	 * the spinner is filled.
	 */
	private List<String> tlist;
	/**
	 * Repair kind per list position (维修 or 返修), filled lazily by getView and updated by the row
	 * buttons; it is keyed by position, so a choice stays with the slot rather than with the order
	 * if the list changes.
	 */
	private Map<Integer,String> mtype;
	/**
	 * Car numbers for the coach; the GetCarNo thread replaces the whole list, and the handler
	 * reads it on message 99.
	 */
	private List<String> clist;
	/**
	 * Rows shown by AppAdapter; GetData chooses between the success and empty messages from its
	 * size.
	 */
	private List<RepairModel> list = new ArrayList<RepairModel>();
	/**
	 * Team records from GetTime; message 123 copies their team names into chooseStr.
	 */
	private List<RepairModel> timelist;

	private RepairService service;

	private String yStr = "";
	private String dStr = "";
	private String choosetime = "";
	/**
	 * Date shown in the picker, with a 1-based month; the dialog code converts to and from the
	 * 0-based month the picker uses.
	 */
	private int years = 0;
	private int months = 0;
	private int days = 0;
	/**
	 * Copy of the date taken in initDateTime.
	 */
	private int y = 0;
	private int m = 0;
	private int d = 0;
	private SimpleDateFormat sdfdate = new SimpleDateFormat("yyyy-MM-dd");

	private String[] chooseStr;
	private Context context;
	/**
	 * Which dropdown was opened last: 1 for state, 2 for car. Both spinners share this activity as
	 * listener, so setHero needs it to know which list the position belongs to.
	 */
	private int index;
	private AppAdapter mAdapter;

	/**
	 * Message codes posted by worker threads; the car-number result uses 99 and 88 instead of
	 * GETCARNO_T and GETCARNO_F.
	 */
	public static final int GETDATA_ERROR = 2002;
	public static final int GETDATA_TURE = 2001;
	public static final int GETDATA_FALSE = 3002;
	public static final int GETCARNO_T = 1001;
	public static final int GETCARNO_F = 1002;
	public static final int UPDATE_T = 101;
	public static final int UPDATE_F = 102;

	/**
	 * Created on the UI thread, so handleMessage runs there and may update views for results
	 * posted from worker threads. Every branch falls through to ShowWaitClose, so any message,
	 * even 123 or 88, closes the wait indicator.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// Team names in timelist order.
			case 123:
				chooseStr = new String[timelist.size()];
				for (int i = 0; i < timelist.size(); i++) {
					chooseStr[i] = timelist.get(i).getTeam();
				}
				break;
			// Car numbers arrived: the spinner gets the new list and the first car becomes the
			// filter before reloading. GetCarNo posts 99 only when clist is non-empty, so get(0)
			// has an element.
			case 99:
				sp_carno.refreshData(clist, 0);
				CarNo = clist.get(0);
				tv_carno.setText(CarNo);
				GetData();
				break;
			case 88:
				ShowDialog("获取车牌号失败");
				break;
			// A new adapter is set instead of notifying the old one, so the list re-reads list and
			// rebinds every row.
			case GETDATA_TURE:
				mAdapter = new AppAdapter();
				mListView.setAdapter(mAdapter);
				tv_null.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				break;
			case GETDATA_FALSE:
				mAdapter = new AppAdapter();
				mListView.setAdapter(mAdapter);
				tv_null.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				break;
			// After a successful state change the list is reloaded.
			case UPDATE_T:
				Toast("修改状态成功");
				GetData();
				break;
			case UPDATE_F:
				Toast("修改状态失败");
				break;
			case GETDATA_ERROR:
				tv_null.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				break;
			}
			ShowWaitClose();
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repair_order, "维修订单");
		RoleId = MainFragmentActivityNew.users.getRole();
		tlist = new ArrayList<String>();
		mtype = new HashMap<Integer, String>();
		clist = new ArrayList<String>();
		service = new RepairService();
		// The default filter matches tlist's first entry, which sp_type shows as selected.
		RepairType = "已预约";		
		tlist.add("已预约");
		tlist.add("未预约");
		tlist.add("接待中");
		tlist.add("维修中");
		tlist.add("完工");
		context = this;
		// initView must run after tlist is filled, because for role 54 it removes entries and
		// resets RepairType. It also finds tv_date, which initDateTime writes to.
		initView();
		initDateTime();
		if (RoleId.equals("1")) {
			// The handler runs on this thread, so message 99 cannot be handled until onCreate
			// returns; sp_carno below is therefore already built when case 99 uses it.
			GetCarNo();// 是教练就获取教练的车牌号码
			sp_carno = new SpinerPopWindow(context);
			sp_carno.refreshData(clist, 0);
			sp_carno.setItemListener(this);
		} else {
			GetData();
			
 		}
		// For role 54, tlist now holds only 維修中 and 完工.
		sp_type = new SpinerPopWindow(context);
		sp_type.refreshData(tlist, 0);
		sp_type.setItemListener(this);	
		
		
	}
	
	/**
	 * Fetches team timers on a worker thread with the "yes" argument and posts 123 only for a
	 * non-empty result; exceptions are only printed, leaving chooseStr as it was.
	 */
	private void GetTime(){
		new Thread() {
			@Override
			public void run() {
				try {
					timelist=new ArrayList<RepairModel>();
					timelist = service.Get_RepairTimer_Team("yes");
					if (timelist != null && timelist.size() > 0) {
						handler.sendEmptyMessage(123);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Reloads whenever the activity comes back to the front, for example after returning from
	 * RepairYuYue, RepairOrderAdd or RepairEvaluate.
	 */
	protected void onRestart() {
		GetData();
		super.onRestart();
	}
	
	/**
	 * Opens the wait indicator and, on a worker thread, posts GETDATA_TURE or GETDATA_FALSE based
	 * only on the current contents of list. The handler then rebuilds the adapter and closes the
	 * indicator.
	 */
	private void GetData(){
		ShowWaitOpen();
		new Thread() {
			@Override
			public void run() {
				try {
					if (list != null && list.size() > 0) {
						handler.sendEmptyMessage(GETDATA_TURE);
					} else {
						handler.sendEmptyMessage(GETDATA_FALSE);
					}

				} catch (Exception e) {
					handler.sendEmptyMessage(GETDATA_ERROR);
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	@Override
	public void onItemClick(int pos) {
		setHero(pos);
	}
	
	  /**
	 * 展示type的下拉窗口
	 */
	private void showtypespiner() {
		// Matches the popup width to its anchor row before dropping it down.
		sp_type.setWidth(ll_type.getWidth());
		sp_type.showAsDropDown(ll_type);
	}

	/**
	 * 展示车牌号的下拉窗口
	 */
	private void showcarnospiner() {
		sp_carno.setWidth(ll_carno.getWidth());
		sp_carno.showAsDropDown(ll_carno);
	}
	
	/**
	 * 操作窗口
	 * 
	 * @param pos
	 */
	private void setHero(int pos) {
		// With index 1, pos indexes tlist; the pick becomes RepairType and is shown in tv_type,
		// whose text getView and MyListener compare against.
		if (index == 1) {
			if (pos >= 0 && pos <= tlist.size()) {
				RepairType = tlist.get(pos);
				tv_type.setText(RepairType);
				GetData();
			}
		} else if (index == 2) {
			// With index 2, pos indexes clist, the car numbers.
			if(pos >= 0 && pos <= clist.size()){
				CarNo = clist.get(pos);
				tv_carno.setText(CarNo);
				GetData();
			}

		}
	}
	
	/**
	 * 获取车牌号
	 */
	private void GetCarNo() {
		// Loads this coach's car numbers off the UI thread; a null or empty result and a thrown
		// exception all post 88, which only shows an error dialog.
		new Thread() {
			@Override
			public void run() {
				try {
					clist = service.Get_RepairCarNo_Data(MainFragmentActivityNew.users
							.getCoachId());
					if (clist != null && clist.size() > 0) {
						handler.sendEmptyMessage(99);
					} else {
						handler.sendEmptyMessage(88);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(88);
					e.printStackTrace();
				}
			}
		}.start();
	}

	private void initView() {
		ll_search = (LinearLayout) findViewById(R.id.ro_lin_search);
		ll_date = (LinearLayout) findViewById(R.id.ro_lin_date);
		ll_carno = (LinearLayout) findViewById(R.id.ro_lin_carno);
		ll_type = (LinearLayout) findViewById(R.id.ro_lin_type);
		ll_add = (LinearLayout) findViewById(R.id.ro_lin_add);

		btn_search = (Button) findViewById(R.id.ro_btn_search);
		btn_jump = (Button) findViewById(R.id.ro_btn_jump);
		btn_add = (Button) findViewById(R.id.ro_btn_add);
		tv_search = (TextView) findViewById(R.id.ro_tv_search);

		btn_search.setOnClickListener(this);
		btn_jump.setOnClickListener(this);
		btn_add.setOnClickListener(this);
		tv_search.setOnClickListener(this);
		ll_date.setOnClickListener(this);
		ll_carno.setOnClickListener(this);
		ll_type.setOnClickListener(this);

		tv_date = (TextView) findViewById(R.id.ro_tv_date);
		tv_carno = (TextView) findViewById(R.id.ro_tv_carno);
		tv_type = (TextView) findViewById(R.id.ro_tv_type);
		tv_null = (TextView) findViewById(R.id.ro_tv_null);

		mListView = (SwipeMenuListView) findViewById(R.id.ro_listView);
		et_carno = (EditText) findViewById(R.id.ro_et_search);

		// Coach: the add button and the text search are shown, while the jump button and the
		// search row are hidden. Other role codes keep the layout's defaults.
		if (RoleId.equals("1")) {
			ll_add.setVisibility(View.VISIBLE);
			btn_jump.setVisibility(View.GONE);
			btn_add.setVisibility(View.VISIBLE);
			ll_search.setVisibility(View.GONE);
			tv_search.setVisibility(View.VISIBLE);

		} else if (RoleId.equals("53")) {// 管理员
			ll_add.setVisibility(View.VISIBLE);
			btn_jump.setVisibility(View.VISIBLE);
			btn_add.setVisibility(View.GONE);
			ll_search.setVisibility(View.VISIBLE);
			tv_search.setVisibility(View.GONE);
			ll_type.setVisibility(View.VISIBLE);
			ll_carno.setVisibility(View.GONE);
			

		} else if (RoleId.equals("54")) {// 维修员
			ll_add.setVisibility(View.GONE);
			ll_search.setVisibility(View.VISIBLE);
			tv_search.setVisibility(View.GONE);

			btn_jump.setVisibility(View.GONE);
			btn_add.setVisibility(View.GONE);
			ll_type.setVisibility(View.VISIBLE);
			ll_carno.setVisibility(View.GONE);
			tlist.remove("已预约");
			tlist.remove("未预约");
			tlist.remove("接待中");
			tv_type.setText("维修中");
			RepairType = "维修中";
		}

	}

	/**
	 * 初始化时间控件，默认为当天日期
	 */
	public void initDateTime() {
		// Calendar.MONTH is 0-based, so months adds one; for example, index 0 is stored as 1.
		Calendar c = Calendar.getInstance();
		String timenow = sdfdate.format(c.getTime());
		tv_date.setText(timenow);
		RepairDate = timenow;
		years = c.get(Calendar.YEAR);
		months = c.get(Calendar.MONTH) + 1;
		days = c.get(Calendar.DAY_OF_MONTH);

		y = years;
		m = months;
		d = days;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 搜索
		case R.id.ro_btn_search:
			
			GetData();
			break;
		// 日期选择框
		case R.id.ro_lin_date:
			// DatePickerDialog takes and returns 0-based months, hence months-1 here and month+1
			// in the listener.
			new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker dp, int year, int month,
						int dayOfMonth) {
					years = year;
					months = month+1;
					days = dayOfMonth;
					// Month and day are zero-padded to two digits so choosetime keeps the
					// yyyy-MM-dd shape used by initDateTime; month index 2 becomes "03" and day 5
					// becomes "05".
					yStr = months < 10 ? "0" + months : months + "";
					dStr = days < 10 ? "0" + days : days + "";
					choosetime = years + "-" + yStr + "-" + dStr;
					RepairDate = choosetime;
					GetData();
					tv_date.setText(choosetime);
					tv_date.setTextColor(Color.BLACK);
				}
			}, years, months-1, days).show();
			
			break;
		// 展示维修状态下拉窗口
		case R.id.ro_lin_type:
			index = 1;
			showtypespiner();
			break;
		// 展示车牌号下拉窗口
		case R.id.ro_lin_carno:
			index = 2;
			showcarnospiner();
			break;
			
		case R.id.ro_tv_search:
			GetData();		
			break;

		// 添加单条维修订单
		case R.id.ro_btn_add:		
			// Only role 1 shows btn_add and only role 53 shows btn_jump; onRestart reloads the
			// list when the user comes back.
			Intent intent = new Intent(this, RepairYuYue.class);
			startActivity(intent);
			break;
		case R.id.ro_btn_jump:
			Intent intent1 = new Intent(this, RepairOrderAdd.class);
			startActivity(intent1);
			break;
		}
	}

	/**
	 * Builds rows from list. What is visible depends on RoleId and on the state text in tv_type,
	 * while the four-step progress bar follows each order's own repair state.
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

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			MyListener myListener = null;
			// Rows are inflated once and their views cached in a ViewHolder tag. A recycled row
			// keeps the visibility and text of its previous binding, and the code below overwrites
			// only the views it touches.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = View.inflate(getApplicationContext(),
						R.layout.repair_order_item, null);
				holder.tv_adres = (TextView) convertView.findViewById(R.id.ro_item_tvadres);
				holder.tv_team = (TextView) convertView.findViewById(R.id.ro_item_tvteam);
				holder.tv_time = (TextView) convertView.findViewById(R.id.ro_item_tvtime);
				holder.tv_carno = (TextView) convertView.findViewById(R.id.ro_item_tvcarno);
				holder.tv_book = (TextView) convertView.findViewById(R.id.ro_item_tvbook);
				holder.tv_type = (TextView) convertView.findViewById(R.id.ro_item_tvtype);
				holder.tv_text1 = (TextView) convertView.findViewById(R.id.ro_item_tv1);
				holder.tv_text2 = (TextView) convertView.findViewById(R.id.ro_item_tv2);
				holder.tv_text3 = (TextView) convertView.findViewById(R.id.ro_item_tv3);
				holder.tv_text4 = (TextView) convertView.findViewById(R.id.ro_item_tv4);
				holder.lin_jd = (LinearLayout) convertView.findViewById(R.id.ro_item_linjd);
				holder.lin_next = (LinearLayout) convertView.findViewById(R.id.ro_item_linnext);
				holder.btn_a1 = (Button) convertView.findViewById(R.id.ro_item_btna1);
				holder.btn_a2 = (Button) convertView.findViewById(R.id.ro_item_btna2);
				holder.btn_next = (Button) convertView.findViewById(R.id.ro_item_btnnext);
				holder.view1 = convertView.findViewById(R.id.ro_item_view1);
				holder.view2 = convertView.findViewById(R.id.ro_item_view2);
				holder.view3 = convertView.findViewById(R.id.ro_item_view3);
				holder.view4 = convertView.findViewById(R.id.ro_item_view4);
				holder.view5 = convertView.findViewById(R.id.ro_item_view5);
				holder.view6 = convertView.findViewById(R.id.ro_item_view6);
				holder.view7 = convertView.findViewById(R.id.ro_item_view7);
				holder.view8 = convertView.findViewById(R.id.ro_item_view8);
				
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// 复用的行也需要绑定当前位置的监听
			myListener = new MyListener(position,holder);

			
			RepairModel rm = list.get(position);
			// A position with no stored kind starts at 维修. The buttons below for role 53 follow
			// the stored kind, so a fresh row always shows and stores 维修.
			if (!mtype.containsKey(position)) {
				mtype.put(position, "维修");
			}
			if (RoleId.equals("53")) {// 管理员
				holder.lin_jd.setVisibility(View.VISIBLE);
				holder.lin_next.setVisibility(View.VISIBLE);
				holder.tv_type.setVisibility(View.GONE);
				holder.tv_book.setVisibility(View.GONE);
				holder.btn_a1.setSelected("维修".equals(mtype.get(position)));
				holder.btn_a2.setSelected("返修".equals(mtype.get(position)));
			} else if (RoleId.equals("54")) {// 维修员
				holder.lin_next.setVisibility(View.VISIBLE);
			}

			// The button label follows the filter state, not the row's own state: 已预约 gives 接待,
			// 接待中 gives 派工, 维修中 gives 完工 for role 54 and 等待 otherwise, and 完工 gives 评价.
			if (tv_type.getText().equals("已预约")) {
				holder.btn_next.setText("接待");
			} else if (tv_type.getText().equals("接待中")) {
				holder.tv_type.setVisibility(View.VISIBLE);
				holder.tv_book.setVisibility(View.VISIBLE);
				holder.lin_jd.setVisibility(View.GONE);
				holder.btn_next.setText("派工");
			} else if (tv_type.getText().equals("维修中")) {
				holder.tv_type.setVisibility(View.VISIBLE);
				holder.tv_book.setVisibility(View.VISIBLE);
				holder.lin_jd.setVisibility(View.GONE);
				holder.btn_next.setVisibility(View.VISIBLE);
				
				if (RoleId.equals("54")) {// 维修员
					holder.btn_next.setText("完工");
				} else {
					holder.btn_next.setText("等待");
					holder.btn_next.setEnabled(true);
				}

			} else if (tv_type.getText().equals("完工")){// 完工
				holder.tv_type.setVisibility(View.VISIBLE);
				holder.tv_book.setVisibility(View.VISIBLE);
				holder.lin_jd.setVisibility(View.GONE);
				holder.btn_next.setText("评价");
			}
			// Coach rows always read 评价, overriding the label set above.
			if (RoleId.equals("1")) {// 教练
				holder.tv_type.setVisibility(View.VISIBLE);
				holder.tv_book.setVisibility(View.VISIBLE);
				holder.lin_jd.setVisibility(View.GONE);
				holder.btn_next.setText("评价");
			}

			holder.tv_type.setText(rm.getRepairType());
			holder.tv_adres.setText(rm.getTeamAdres());
			// Only an IsBook value of 1 counts as booked.
			if (rm.getIsBook() == 1) {
				holder.tv_book.setText("是否预约:是");
			} else {
				holder.tv_book.setText("是否预约:否");
			}

			holder.tv_carno.setText(rm.getCarNo());
			holder.tv_team.setText(rm.getTeam());
			holder.tv_time.setText(rm.getRepairTime());

			// Each of the four steps is drawn either highlighted (view2/4/6/8 shown, 16sp coloured
			// text) or plain (view1/3/5/7 shown, 14sp black). Only the step equal to the order's
			// RepairState is highlighted; for example, a 维修中 order highlights only tv_text3.
			if (rm.getRepairState().equals("已预约")) {
				holder.view1.setVisibility(View.GONE);
				holder.view2.setVisibility(View.VISIBLE);
				holder.tv_text1.setTextSize(16f);
				holder.tv_text1.setTextColor(0xff00008B);
			} else {
				holder.view2.setVisibility(View.GONE);
				holder.view1.setVisibility(View.VISIBLE);
				holder.tv_text1.setTextSize(14f);
				holder.tv_text1.setTextColor(Color.BLACK);
			}

			if (rm.getRepairState().equals("接待中")) {
				holder.view3.setVisibility(View.GONE);
				holder.view4.setVisibility(View.VISIBLE);
				holder.tv_text2.setTextSize(16f);
				holder.tv_text2.setTextColor(0xff00008B);
			} else {
				holder.view4.setVisibility(View.GONE);
				holder.view3.setVisibility(View.VISIBLE);
				holder.tv_text2.setTextSize(14f);
				holder.tv_text2.setTextColor(Color.BLACK);
			}

			if (rm.getRepairState().equals("维修中")) {
				holder.view5.setVisibility(View.GONE);
				holder.view6.setVisibility(View.VISIBLE);
				holder.tv_text3.setTextSize(16f);
				holder.tv_text3.setTextColor(0xff00008B);
			} else {
				holder.view6.setVisibility(View.GONE);
				holder.view5.setVisibility(View.VISIBLE);
				holder.tv_text3.setTextSize(14f);
				holder.tv_text3.setTextColor(Color.BLACK);
			}

			if (rm.getRepairState().equals("完工")) {
				holder.view7.setVisibility(View.GONE);
				holder.view8.setVisibility(View.VISIBLE);
				holder.tv_text4.setTextSize(16f);
				holder.tv_text4.setTextColor(0xff00008B);
			} else {
				holder.view8.setVisibility(View.GONE);
				holder.view7.setVisibility(View.VISIBLE);
				holder.tv_text4.setTextSize(14f);
				holder.tv_text4.setTextColor(Color.BLACK);
			}

			// One MyListener serves all three buttons and tells them apart by view id.
			holder.btn_a1.setOnClickListener(myListener);
			holder.btn_a2.setOnClickListener(myListener);
			holder.btn_next.setOnClickListener(myListener);

			return convertView;
		}
		class ViewHolder{
			TextView tv_adres, tv_team,tv_time,tv_carno,tv_book,tv_type;
			TextView tv_text1,tv_text2,tv_text3,tv_text4;
			LinearLayout lin_jd,lin_next;
			Button btn_a1,btn_a2,btn_next;
			
			View view1,view2,view3,view4,view5,view6,view7,view8;
		}
		/**
		 * Keeps the row's position and holder and reads list and tv_type at click time, so the
		 * action follows the filter shown when the button is clicked.
		 */
		class MyListener implements View.OnClickListener{
			int nposition;
			Intent intent = null;
			ViewHolder holder;
			public MyListener(int position,ViewHolder holder){
				this.nposition = position;
				this.holder = holder;
			}
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				// 维修
				// A1是维修，A2是返修
				case R.id.ro_item_btna1:
					// The selection is shown at once and also stored in mtype, so getView restores
					// it when the row is rebound.
					holder.btn_a1.setSelected(true);
					holder.btn_a2.setSelected(false);
					if(mtype.containsKey(nposition)){
						mtype.remove(nposition);
						mtype.put(nposition, "维修");
					}else{
						mtype.put(nposition, "维修");
					}
					break;
				// 返修
				case R.id.ro_item_btna2:
					holder.btn_a1.setSelected(false);
					holder.btn_a2.setSelected(true);
					if(mtype.containsKey(nposition)){
						mtype.remove(nposition);
						mtype.put(nposition, "返修");
					}else{
						mtype.put(nposition, "返修");
					}
					break;
				// 下一步
				case R.id.ro_item_btnnext:
					if (tv_type.getText().equals("已预约")) {
						new Thread() {
							@Override
							public void run() {
							}
						}.start();
					} else if (tv_type.getText().equals("接待中")) {
						new Thread() {
							@Override
							public void run() {
							}
						}.start();
					} else if (tv_type.getText().equals("维修中")) {
						new Thread() {
							@Override
							public void run() {
							}
						}.start();
					} else if (tv_type.getText().equals("完工")) {
						// 评价
						if (list.get(nposition).getIsBook() == 1) {
							intent = new Intent(context,
									RepairEvaluate.class);
							Bundle b = new Bundle();
							b.putInt("Id", list.get(nposition).getId());
							b.putString("Team", list.get(nposition).getTeam());
							intent.putExtras(b);
							startActivity(intent);
						} else {
							ShowDialog("非预约订单,无评价记录");
						}
					}
					break;
				}
				
			}
			
		}

	}

}
