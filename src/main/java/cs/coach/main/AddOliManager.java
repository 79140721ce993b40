/*
 * Lists fuel-purchase records filtered by district, car number and a date range, and lets some
 * roles add, edit or delete them. onCreate reads the extras, presets the range to the current
 * month, builds the district choices and the swipe menu, then calls GetData. GetData queries
 * AddOilManageService on a background thread, and Delete does the same for removals; both report
 * back through handler messages 1, 2, 3, 5 and 6, which fill list for AppAdapter and switch
 * between the result and empty layouts on the UI thread. Adding and editing open AddOilEditUtil
 * with Type "Add", or Type "Update" plus the row ID. The district string str_pianqu is shared by
 * onCreate, the spinner, GetData and the handler.
 */
package cs.coach.main;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import sg.galrarex.swipemenulistview.SwipeMenu;
import sg.galrarex.swipemenulistview.SwipeMenuCreator;
import sg.galrarex.swipemenulistview.SwipeMenuItem;
import sg.galrarex.swipemenulistview.SwipeMenuListView;
import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;
import sgkc.geniuseoe.spiner.demo.widget.SpinerPopWindow;

import cs.coach.model.AddOilMode;
import cs.coach.service.AddOilManageService;
import cs.coach.util.AddOilEditUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 加油管理
 */
public class AddOliManager extends TopBaseActivity implements View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener{
	private LinearLayout layout_none,layout_top,layout_oil_insert;
	private SwipeMenuListView mListView;
	private Button btn_search,btn_oil_insert;
	/*选择下拉时间*/
	private TextView tv_StartDate,tv_EndDate;
	/**
	 * Filled on the UI thread from the rows GetData loads and read by the adapter. The adapter is told of
	 * changes only through the handler, on the UI thread.
	 */
	public List<AddOilMode> list = new ArrayList<AddOilMode>();
	AddOilManageService service = new AddOilManageService();
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Holds the formatted first day of the current month; it only seeds the start-date text, since
	 * queries read the TextViews directly.
	 */
	private String str_loadtime;
	private String end_loadtime;
	/*下拉框选择片区*/
	private LinearLayout layout_spinner;
	private TextView tv_pianqu;
	private SpinerPopWindow mSpinerPopWindow;
	private List<String> data_list;
	private Button btn_oil_spinner;
	/*片区*/
	private String str_pianqu="请选择";
	/*输入车号*/
	private EditText et_carhao;
	/*CoachId*/
	private String CoachId,areaOrganName,type;
	private AppAdapter mAdapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		String titleText = bundle.getString("titleText");
		setContentView(R.layout.addoilmanager_list, titleText);
		CoachId = bundle.getString("CoachId");
		areaOrganName = bundle.getString("areaOrganName");
		type = bundle.getString("type");
		layout_spinner = (LinearLayout) findViewById(R.id.layout_oil_spinner);
		tv_pianqu = (TextView) findViewById(R.id.tv_oil_pianqu);
		tv_pianqu.setOnClickListener(this);
		// For type "2", an area name of exactly four characters fixes the district to its first
		// two characters and hides the spinner. The all-districts name keeps the placeholder, and
		// other lengths leave the default unchanged.
		if("2".equals(type)){
			if ("全部片区".equals(areaOrganName)) {
				str_pianqu = "请选择";
			} else {
				if(areaOrganName.length() == 4 ){
					str_pianqu = areaOrganName.substring(0, 2);
					layout_spinner.setVisibility(View.GONE);
				}
			}
		}
		btn_search = (Button) findViewById(R.id.btn_s);
		btn_search.setOnClickListener(this);
		btn_oil_insert = (Button) findViewById(R.id.btn_oil_insert);
		btn_oil_insert.setOnClickListener(this);
		/**	时间选择 */
		tv_StartDate = (TextView) findViewById(R.id.tv_oil_startdate);
		tv_StartDate.setOnClickListener(this);
		tv_EndDate = (TextView) findViewById(R.id.tv_oil_enddate);
		tv_EndDate.setOnClickListener(this);
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, 0);
		// Start date is day 1 of this month and end date is the month's real last day, so a 30-day
		// month gives the range day 01 to day 30.
		c.set(Calendar.DAY_OF_MONTH, 1);
		str_loadtime = sdf.format(c.getTime());
		Calendar ca = Calendar.getInstance();    
		ca.set(Calendar.DAY_OF_MONTH,ca.getActualMaximum(Calendar.DAY_OF_MONTH)); 
		end_loadtime = sdf.format(ca.getTime());
		
		tv_StartDate.setText(str_loadtime);
		// Seeds the date-picker fields from the start date; the stored month is 1-based, so the
		// pickers subtract 1 again when opening.
		start_y = c.get(Calendar.YEAR);
		start_m = c.get(Calendar.MONTH) + 1;
		start_d = c.get(Calendar.DAY_OF_MONTH);
		tv_EndDate.setText(end_loadtime);
		// Must run before the popup is filled on the next lines, because it creates data_list;
		// refreshData then starts on index 0.
		InitSubject();
		btn_oil_spinner = (Button) findViewById(R.id.btn_oil_spinner);
		btn_oil_spinner.setOnClickListener(this);
		mSpinerPopWindow = new SpinerPopWindow(this);
		mSpinerPopWindow.refreshData(data_list, 0);
		mSpinerPopWindow.setItemListener(this);
		layout_none = (LinearLayout) findViewById(R.id.layout_oil_none); // 数据为空
		layout_top = (LinearLayout) findViewById(R.id.layout_oil_top);
		layout_oil_insert = (LinearLayout) findViewById(R.id.layout_oil_insert);
		/*显示添加按钮*/
		ShowAddButton();
		et_carhao = (EditText) findViewById(R.id.et_oil_carhao);
		et_carhao.clearFocus();
		mListView = (SwipeMenuListView) findViewById(R.id.sw_oil_listView);
		mAdapter = new AppAdapter();
		mListView.setAdapter(mAdapter);
		// Roles "2" and "16" get an enabled insert button, but ShowAddButton has already hidden
		// its layout for any role other than "16".
		if (users.getRole().equals("2") || users.getRole().equals("16") ) {
			btn_oil_insert.setEnabled(true);
		}else{
			btn_oil_insert.setEnabled(false);
		}
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "open" item
				SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
				// set item background
				openItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9,0xCE)));
				// set item width
				openItem.setWidth(dp2px(90));
				// set item title
				openItem.setTitle("修改");
				// set item title fontsize
				openItem.setTitleSize(18);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);

				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,0x25)));
				// set item width
				deleteItem.setWidth(dp2px(90));
				// set a icon
				deleteItem.setIcon(R.drawable.ic_delete);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// Only roles "2" and "16" get the swipe menu; for other roles no menu items exist, so the
		// click listener below has nothing to fire on.
		if (users.getRole().equals("2") || users.getRole().equals("16") ) {
			mListView.setMenuCreator(creator);
		}

		// listener item click event
		mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Menu index 0 is the edit item and index 1 the delete item, matching the order
				// they are added in the creator.
				AddOilMode item = list.get(position);
				switch (index) {
				case 0:
					// open
					open(item);
					break;
				case 1:
					// delete
					delete(item);
					break;
				}
			}
		});

		// set SwipeListener
		mListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

			@Override
			public void onSwipeStart(int position) {
				// swipe start
			}

			@Override
			public void onSwipeEnd(int position) {
				// swipe end
			}
		});
		GetData();
	}
		
	/*显示添加按钮*/
	private void ShowAddButton(){
		if(!users.getRole().equals("16")){
			layout_oil_insert.setVisibility(View.GONE);
		}
	}

	/**
	 * Edit mode: passes only the row ID, so the edit screen has to load the record itself.
	 */
	private void open(AddOilMode item) {
		Intent i= new Intent(AddOliManager.this,AddOilEditUtil.class);
		Bundle bundle = new Bundle();
		bundle.putString("Type", "Update");
		bundle.putString("ID", item.getID());
		i.putExtras(bundle);
		startActivity(i);
	}

	private void delete(AddOilMode item) {
		Delete(item);
	}
	
	/*删除*/
	public void Delete(final AddOilMode item){
		new Thread(){
			@Override
			public void run() {
				try {
					String str = service.Get_OilDel(item.getID(), CoachId);
					if(str.equals("true")){
						handler.sendEmptyMessage(5);
					}else{
						handler.sendEmptyMessage(6);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(6);
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Renders list directly, so it must only be notified on the UI thread after list changes.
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
			// Row position doubles as the ID; record IDs are not used here.
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			ViewHolder holder;
			try {
				// Recycles row views: a new view gets its ViewHolder stored as the tag, and a
				// reused view takes the holder back from that tag.
				if (v == null) {
					holder = new ViewHolder();
					v = View.inflate(getApplicationContext(), R.layout.addoilmanager_item, null);
					holder.tv_oil_coachname = (TextView) v.findViewById(R.id.tv_oil_coachname);
					holder.tv_oil_carnum = (TextView) v.findViewById(R.id.tv_oil_carnum);
					holder.tv_oil_youkanum = (TextView) v.findViewById(R.id.tv_oil_youkanum);
					holder.tv_oil_organname = (TextView) v.findViewById(R.id.tv_oil_organname);
					holder.tv_oil_youzhanming = (TextView) v.findViewById(R.id.tv_oil_youzhanming);
					holder.tv_oil_jiayoudate = (TextView) v.findViewById(R.id.tv_oil_jiayoudate);
					holder.tv_oil_youpin = (TextView) v.findViewById(R.id.tv_oil_youpin);
					holder.tv_oil_danjia = (TextView) v.findViewById(R.id.tv_oil_danjia);
					holder.tv_oil_shuliang = (TextView) v.findViewById(R.id.tv_oil_shuliang);
					holder.tv_oil_jine = (TextView) v.findViewById(R.id.tv_oil_jine);
					v.setTag(holder);
				} else {
					holder = (ViewHolder) v.getTag();
				}
				AddOilMode ts = list.get(position);
				if (ts != null) {
					holder.tv_oil_coachname.setText(ts.getAdd_oil_person());
					holder.tv_oil_carnum.setText(ts.getCar_number());
					holder.tv_oil_youkanum.setText(ts.getOil_number());
					holder.tv_oil_organname.setText(ts.getDepart_Name());
					holder.tv_oil_youzhanming.setText(ts.getAdd_oil_positionName());
					holder.tv_oil_jiayoudate.setText(ts.getAddOiltime());
					holder.tv_oil_youpin.setText(ts.getOil_type());
					holder.tv_oil_danjia.setText(ts.getUnit_price());
					holder.tv_oil_shuliang.setText(ts.getAdd_oil_count());
					holder.tv_oil_jine.setText(ts.getAdd_oil_totalprice());
				}
			} catch (Exception ex) {
				// Any failure while binding a row shows its message in a dialog and still returns
				// the view.
				ShowDialog(ex.getMessage().toString());
			}
			return v;
		}
		
		class ViewHolder {
			TextView tv_oil_coachname;
			TextView tv_oil_carnum;
			TextView tv_oil_youkanum;
			TextView tv_oil_organname;
			TextView tv_oil_youzhanming;
			TextView tv_oil_jiayoudate;
			TextView tv_oil_youpin;
			TextView tv_oil_danjia;
			TextView tv_oil_shuliang;
			TextView tv_oil_jine;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@SuppressLint("ShowToast")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Appends the rows sent by GetData; GetData cleared the list beforehand, so this
			// yields only the latest results.
			case 1:// 有数据
				try {
					layout_top.setVisibility(View.VISIBLE);
					layout_none.setVisibility(View.GONE);
					tv_pianqu.setText(str_pianqu);
					list.addAll((List<AddOilMode>) msg.obj);
					mAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					ShowDialog("请重新操作......!");
					break;
				}
				break;
			// Reached only when the service returns null; an empty result list still goes through
			// case 1.
			case 2:// 无数据
				layout_none.setVisibility(View.VISIBLE);
				layout_top.setVisibility(View.GONE);
				tv_pianqu.setText(str_pianqu);
				break;
			case 3://异常
				ShowDialog("请重新操作......!");
				break;
			//删除
			case 5:
				ShowDialog("删除成功!");
				GetData();
			// Returns before ShowWaitClose, so the wait dialog reopened by the GetData call above
			// stays visible until that reload reports back.
			return;
			case 6:
				ShowDialog("删除失败!");
			break;
			}
			// Runs for every message except 5 and closes the wait dialog opened by GetData.
			ShowWaitClose();
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Converts dp to pixels with the screen density; for example 90 dp at density 2.0 gives 180
	 * px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_s:
			GetData();
			break;
		case R.id.tv_oil_pianqu:
			showSpinWindow();
			break;
		case R.id.tv_oil_startdate:
			// DatePicker months are 0-based, so 1 is added and month and day are zero-padded;
			// March 5 becomes "03" and "05".
			new DatePickerDialog(context,new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker dp, int year, int month,
						int dayOfMonth) {
					start_y = year;
					start_m = month + 1;
					start_d = dayOfMonth;
					yStr = start_m < 10 ? "0" + start_m
							: start_m + "";
					dStr = start_d < 10 ? "0" + start_d
							: start_d + "";
					tv_StartDate.setText(start_y + "-" + yStr+ "-" + dStr);
				}
			}, this.start_y, this.start_m - 1, this.start_d).show();
			break;
		case R.id.tv_oil_enddate:
			// Writes the same start_y/m/d fields as the start picker, so each picker opens on the
			// last date picked in either one.
			new DatePickerDialog(context,new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker dp, int year, int month,
						int dayOfMonth) {
					start_y = year;
					start_m = month + 1;
					start_d = dayOfMonth;
					yStr = start_m < 10 ? "0" + start_m
							: start_m + "";
					dStr = start_d < 10 ? "0" + start_d
							: start_d + "";
					tv_EndDate.setText(start_y + "-" + yStr
							+ "-" + dStr);
				}
			}, this.start_y, this.start_m - 1, this.start_d).show();
			break;
		case R.id.btn_oil_insert:
			// Add mode sends no ID, only the Type flag.
			Intent i= new Intent(this,AddOilEditUtil.class);
			Bundle addBundle = new Bundle();
			addBundle.putString("Type", "Add");
			i.putExtras(addBundle);
			startActivity(i);
			break;
		}
	}
	
	/**
	 * Scratch state shared by both date pickers: the padded month and day strings, and the last
	 * picked year, 1-based month and day.
	 */
	private String yStr;
	private String dStr;
	private int start_y;
	private int start_m;
	private int start_d;

	/**
	 * 初始下拉框的内容
	 */
	private void InitSubject() {
		data_list = new ArrayList<String>();
		// Roles "1" and "16" get only the first two characters of their own organ name, or an
		// empty list if the name is shorter. Other roles get the placeholder followed by the fixed
		// district list.
		if ("1".equals(users.getRole()) || "16".equals(users.getRole())) {
			String organName = users.getOrganName();
			if (organName.length() >= 2) {
				data_list.add(organName.substring(0, 2));
			}
		} else {
			data_list.add("请选择");
			data_list.add("宝安");
			data_list.add("福田");
			data_list.add("南山");
			data_list.add("龙岗");
			data_list.add("罗湖");
			data_list.add("光明");
			data_list.add("龙华");
			data_list.add("布吉");
			data_list.add("西部");
			data_list.add("园岭");
		}

	}

	@Override
	public void onItemClick(int pos) {
		setHero(pos);
	}

	/**
	 * 
	 * @param i
	 * 将相应的位置传进去。。。
	 */
	private void setHero(int i) {
		if (i >= 0 && i <= data_list.size()) {
			String value = data_list.get(i);
			tv_pianqu.setText(value);
			str_pianqu = tv_pianqu.getText().toString();
		}
	}

	private void showSpinWindow() {
		// Matches the popup width to the spinner row and drops it down beneath it.
		mSpinerPopWindow.setWidth(layout_spinner.getWidth());
		mSpinerPopWindow.showAsDropDown(layout_spinner);
	}
	
	
	public void GetData() {
		// Clears the rows and redraws at once, so old results vanish while the wait dialog is
		// shown.
		list.clear();
		mAdapter.notifyDataSetChanged();
		ShowWaitOpen();
		new Thread() {
			@Override
			public void run() {
				try {
					Object[] obj;
					// For roles "1", "9" and "16", organ codes "36" to "45" override the chosen
					// district with a fixed name; any other code keeps the current str_pianqu.
					if (users.getRole().equals("1")
							|| users.getRole().equals("9") || users.getRole().equals("16")) {
						String Organ = users.getOrgan();
						if (Organ.equals("36")) {
							str_pianqu = "宝安";
						} else if (Organ.equals("37")) {
							str_pianqu = "福田";
						} else if (Organ.equals("38")) {
							str_pianqu = "南山";
						} else if (Organ.equals("39")) {
							str_pianqu = "龙岗";
						} else if (Organ.equals("40")) {
							str_pianqu = "罗湖";
						} else if (Organ.equals("41")) {
							str_pianqu = "园岭";
						} else if (Organ.equals("42")) {
							str_pianqu = "龙华";
						} else if (Organ.equals("43")) {
							str_pianqu = "西部";
						} else if (Organ.equals("44")) {
							str_pianqu = "布吉";
						} else if (Organ.equals("45")) {
							str_pianqu = "光明";
						}
						obj = service.Get_Coach_Addoil_List(str_pianqu,
										et_carhao.getText().toString(),CoachId,
										tv_StartDate.getText().toString(),
										tv_EndDate.getText().toString(),
										1, 1000);
					} else {
						obj = service.Get_Coach_Addoil_List(str_pianqu.toString(),
										et_carhao.getText().toString(),CoachId,
										tv_StartDate.getText().toString(),
										tv_EndDate.getText().toString(), 1, 1000);
					}
					if (obj != null) {
						// Index 1 of the service result holds the rows; they are copied into a
						// fresh list before being posted to the handler.
						List<AddOilMode> mlist = (List<AddOilMode>) obj[1];
						List<AddOilMode> rows = new ArrayList<AddOilMode>();
						for (AddOilMode stu : mlist) {
							rows.add(stu);
						}
						handler.obtainMessage(1, rows).sendToTarget();
					} else {
						handler.sendEmptyMessage(2);
					}
				} catch (Exception e) {
					// Any exception during the query, including a failed cast of the result, is
					// reported as message 3.
					handler.sendEmptyMessage(3);
				}
			}
		}.start();
	}
}
