/*
 * Shows a list of bonus records for a date range and a type chosen from a drop-down. onCreate
 * fills the two date fields with the first and last day of the current month and loads once, and
 * the query button loads again. GetData runs the service call on a worker thread, reading the
 * current texts of the date and type fields, and posts rows or a status code to hanler. On the
 * main thread hanler refills list, resets the adapter, switches between the top and empty layouts,
 * and closes the waiting indicator that GetData opened.
 */
package cs.coach.main;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import sg.galrarex.swipemenulistview.SwipeMenuListView;
import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;
import sgkc.geniuseoe.spiner.demo.widget.SpinerPopWindow;

import cs.coach.model.CoachBonusZS;
import cs.coach.service.CoachBonusService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

//教练卡管理人员提成奖金统计
public class ManagersBonus extends TopBaseActivity implements View.OnClickListener,
	AbstractSpinerAdapter.IOnItemSelectListener {
	
	private Button btn_mb_select, btn_mb_spinner;	
	private AppAdapter mAdapter;
	private SwipeMenuListView mListView;
	private LinearLayout layout_spinner,layout_none,layout_top;
	private TextView tv_type, tv_StartDate,tv_EndDate;

	/**
	 * The last date picked in either dialog, with a 1-based month. Both pickers read and write
	 * these, so each dialog opens on the date chosen most recently in either one.
	 */
	private int start_y, start_m, start_d;
	/**
	 * yStr and dStr hold the zero-padded month and day texts that the pickers build.
	 */
	private String end_loadtime,str_loadtime,yStr, dStr;

	private SpinerPopWindow mSpinerPopWindow;
	private List<String> data_list;

	/**
	 * Only the main thread writes to this list, in hanler, and AppAdapter reads it directly, so
	 * the two always agree on the row count.
	 */
	private List<CoachBonusZS> list = new ArrayList<cs.coach.model.CoachBonusZS>();

	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	
	public static final int GETDATA_TRUE = 0X01;
	public static final int GETDATA_FALSE = 0X02;
	public static final int GETDATA_ERROR = 0X03;
	/**
	 * Each GetData call ends in one of the three codes. Every code closes the waiting indicator
	 * after the switch.
	 */
	Handler hanler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETDATA_TRUE:
				// The rows the worker loaded are copied into list here, and setting the adapter
				// again makes the list re-read them.
				list.clear();
				list.addAll((List<CoachBonusZS>) msg.obj);
				mListView.setAdapter(mAdapter);
				layout_top.setVisibility(View.VISIBLE);
				layout_none.setVisibility(View.GONE);
				break;
			case GETDATA_FALSE:
				list.clear();
				mListView.setAdapter(mAdapter);
				layout_none.setVisibility(View.VISIBLE);
				layout_top.setVisibility(View.GONE);
				break;
			// An error clears the rows and shows the empty layout. layout_top keeps whatever
			// visibility it already had.
			case GETDATA_ERROR:
				list.clear();
				mListView.setAdapter(mAdapter);
				layout_none.setVisibility(View.VISIBLE);	
				break;
			}
			super.handleMessage(msg);
			ShowWaitClose();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// The starting Intent must carry extras, because getExtras gives null without them.
		// titleText becomes the screen title.
		Bundle BundleS=this.getIntent().getExtras();
		String str =BundleS.getString("titleText");
		
		this.setContentView(R.layout.managersbonus_list,str);
		layout_spinner = (LinearLayout) this.findViewById(R.id.layout_mb_spinner);
		tv_type = (TextView) this.findViewById(R.id.tv_mb_type);
		// data_list is built here and must exist before refreshData hands it to the popup below.
		InitSubject();
		btn_mb_spinner = (Button) this.findViewById(R.id.btn_mb_spinner);
		btn_mb_spinner.setOnClickListener(this);	
		mSpinerPopWindow = new SpinerPopWindow(this);
		mSpinerPopWindow.refreshData(data_list, 0);
		mSpinerPopWindow.setItemListener(this);
		
		tv_StartDate=(TextView) this.findViewById(R.id.tv_mb_startdate);
		tv_StartDate.setOnClickListener(this);
		tv_EndDate=(TextView) this.findViewById(R.id.tv_mb_enddate);
		tv_EndDate.setOnClickListener(this);
		Calendar c = Calendar.getInstance();
		// Adding zero months leaves the date as it is. Only the day is moved, to the 1st.
		c.add(Calendar.MONTH, 0);
		c.set(Calendar.DAY_OF_MONTH, 1);// 这个月的开始时间
		str_loadtime = sdf.format(c.getTime());
		
		Calendar ca = Calendar.getInstance();
		// getActualMaximum gives the number of days in the current month, for example 30 in a
		// 30-day month, or 28 or 29 in February.
		int maxDate = ca.getActualMaximum(Calendar.DAY_OF_MONTH);
		ca.set(Calendar.DAY_OF_MONTH,maxDate);// 这个月的结束时间
		end_loadtime = sdf.format(ca.getTime());

		tv_StartDate.setText(str_loadtime);
		// The shared picker date is seeded from the first of the month. Calendar.MONTH is 0-based,
		// so 1 is added to keep start_m 1-based.
		start_y = c.get(Calendar.YEAR);
		start_m = c.get(Calendar.MONTH)+1;
		start_d = c.get(Calendar.DAY_OF_MONTH);
		
		tv_EndDate.setText(end_loadtime);
		btn_mb_select = (Button) this.findViewById(R.id.btn_mb_select);
		btn_mb_select.setOnClickListener(this);
		layout_none = (LinearLayout) this.findViewById(R.id.layout_mb_none);
		layout_top = (LinearLayout) this.findViewById(R.id.layout_mb_top);
		mListView = (SwipeMenuListView) this
				.findViewById(R.id.sw_mb_listView);
		mAdapter = new AppAdapter();
		mListView.setAdapter(mAdapter);
		// The first load runs with the default month range and whatever type text the layout
		// starts with.
		GetData();
	}

	private void InitSubject() {
		data_list = new ArrayList<String>();
		data_list.add("全部");
		data_list.add("绩效");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_mb_spinner:
			showSpinWindow();
			break;
		case R.id.tv_mb_startdate:
			// start_m - 1 converts back to the 0-based month that DatePickerDialog expects.
			new DatePickerDialog(
					context,
					new DatePickerDialog.OnDateSetListener() {// 绑定监听器(How
																// the parent
																// is
																// notified
																// that the
																// date is
																// set.)
						@Override
						public void onDateSet(DatePicker dp, 
								int year,int month, int dayOfMonth) {
							start_y = year;
							start_m = month + 1;// 因为这里取月份是从0-11的 所以月份要加1
							start_d = dayOfMonth;
							// Padding keeps the text in the yyyy-MM-dd shape that sdf produces.
							// Month 3 and day 7 give "03" and "07", so the text reads year-03-07.
							yStr = start_m < 10 ? "0" + start_m : start_m
									+ "";
							dStr = start_d < 10 ? "0" + start_d : start_d
									+ "";
							tv_StartDate.setText(start_y + "-" + yStr
									+ "-" + dStr);
						}

					}, start_y, start_m - 1, start_d).show();
			break;
		// This listener also writes start_y, start_m and start_d, so picking an end date moves
		// where the start dialog opens next.
		case R.id.tv_mb_enddate:
			new DatePickerDialog(
					context,
					new DatePickerDialog.OnDateSetListener() {// 绑定监听器(How
																// the parent
																// is
																// notified
																// that the
																// date is
																// set.)
						@Override
						public void onDateSet(DatePicker dp,	int year,
								int month, int dayOfMonth) {
							start_y = year;
							start_m = month + 1;// 因为这里取月份是从0-11的 所以月份要加1
							start_d = dayOfMonth;
							yStr = start_m < 10 ? "0" + start_m : start_m
									+ "";
							dStr = start_d < 10 ? "0" + start_d : start_d
									+ "";
							tv_EndDate.setText(start_y + "-" + yStr
									+ "-" + dStr);
						}

					}, start_y, start_m - 1, start_d).show();
			break;
		case R.id.btn_mb_select:
			GetData();
			break;	
		}
	}
	
	@Override
	public void onItemClick(int pos) {
		setHero(pos);
	}

	private void setHero(int pos) {
		if (pos >= 0 && pos <= data_list.size()) {
			String value = data_list.get(pos);
			tv_type.setText(value);
		}
	}

	private void showSpinWindow() {
		// The popup is sized to layout_spinner's current width and drops below it.
		mSpinerPopWindow.setWidth(layout_spinner.getWidth());
		mSpinerPopWindow.showAsDropDown(layout_spinner);
	}
	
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row view is inflated only when none is recycled. ViewHolder stores itself as the
			// view's tag, which getTag reads below.
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.managersbonus_item, null);
				new ViewHolder(convertView);
			}
			try {
				ViewHolder holder = (ViewHolder) convertView.getTag();
				CoachBonusZS mb = list.get(position);
				holder.tv_name.setText(mb.getCoachName());
				holder.tv_mb_type.setText("类别:"+mb.getStuRemark());
				holder.tv_mb_jine.setText("金额:"+mb.getPrice());
			} catch (Exception e) {
				Toast.makeText(context,"数据加载错误，请重新操作!",Toast.LENGTH_LONG).show();
			}
			return convertView;
		}

		class ViewHolder {

			TextView tv_name,tv_mb_type,tv_mb_jine;

			public ViewHolder(View view) {
				tv_name=(TextView)view.findViewById(R.id.tv_mb_name);
				tv_mb_type=(TextView)view.findViewById(R.id.tv_mb_type);
				tv_mb_jine=(TextView)view.findViewById(R.id.tv_mb_jine);		
				view.setTag(this);
			}
		}
	}
	
	/**
	 * The field texts are read on the worker thread at the moment it runs, so changes made after
	 * the tap are not seen.
	 */
	public void GetData() {
		ShowWaitOpen();
		new Thread() {
			public void run() {
				try {
					CoachBonusService ms = new CoachBonusService();
					Object[] obj = ms.GetManagersBonusJX(tv_StartDate.getText().toString(), tv_EndDate.getText().toString(),
							users.getCoachId(),tv_type.getText().toString());
					// Rows are collected here and handed to the main thread, which clears list on
					// every result, so an empty or null result leaves no rows from the previous query.
					List<CoachBonusZS> rows = new ArrayList<CoachBonusZS>();
					if (obj != null) {
						// obj[0] is a boxed row count. obj[1] is cast to the row list only when
						// that count is above zero, and a zero count is treated like a null
						// result.
						int count = (Integer) obj[0];
						if (count > 0) {
							List<CoachBonusZS> mlist = (List<CoachBonusZS>) obj[1];
							for (CoachBonusZS stu : mlist) {
								rows.add(stu);
							}
							hanler.obtainMessage(GETDATA_TRUE, rows).sendToTarget();
						} else
							hanler.sendEmptyMessage(GETDATA_FALSE);
					} else
						hanler.sendEmptyMessage(GETDATA_FALSE);
				} catch (Exception e) {
					hanler.sendEmptyMessage(GETDATA_ERROR);
				}
			}
		}.start();
	}
}
