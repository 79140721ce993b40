/*
 * Lists a coach's potential students, filtered by a name and a date range that defaults to the
 * last month. GetData clears list, opens the wait dialog and calls CoachPotClientService on a
 * worker thread, passing the filter text and the user's coach id, role and organ. The worker sends
 * GETDATA_TRUE with the rows, GETDATA_FALSE or GETDATA_ERROR to hanler. The handler refills list
 * on the main thread and switches between the filter area and the empty-data layout. The date
 * pickers keep both the int fields and the yyyy-MM-dd text in step, and the query reads only that
 * text.
 */
package cs.coach.main;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sg.galrarex.swipemenulistview.SwipeMenuListView;
import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;

import cs.coach.model.PotClientMode;
import cs.coach.service.CoachPotClientService;
import cs.coach.util.PotClientUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/*
 * 教练-潜在学员列表
 */
public class PotentialStudent extends TopBaseActivity implements
		View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {
	private TextView tv_date_start;
	private TextView tv_date_end;

	private EditText et_name;// 学员姓名

	private SwipeMenuListView mListView;

	private LinearLayout layout_add;// 添加按钮

	private LinearLayout layout_none;// 无数据提示
	private LinearLayout layout_top;// 查询区域

	// 学员列表
	public List<PotClientMode> list = new ArrayList<PotClientMode>();
	private AppAdapter mAdapter;
	private Button btn_add;
	private Button btn_search;

	/**
	 * Months in start_m and end_m are 1-based; the pickers take and return 0-based months, so the
	 * code converts in both directions.
	 */
	private String start_date;
	private int start_y;
	private int start_m;
	private int start_d;

	private String end_date;
	private int end_y;
	private int end_m;
	private int end_d;

	/**
	 * Required by the spinner selection interface; selecting an item does nothing here.
	 */
	@Override
	public void onItemClick(int pos) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The launching intent must carry extras with a titleText string, which becomes the screen
		// title.
		Bundle b = getIntent().getExtras();
		String t = b.getString("titleText");
		setContentView(R.layout.potentialstudent_list, t);

		// 筛选
		et_name = (EditText) findViewById(R.id.et_potent_stuname);
		tv_date_start = (TextView) findViewById(R.id.tv_potdate_start);
		tv_date_end = (TextView) findViewById(R.id.tv_potdate_end);
		tv_date_start.setOnClickListener(this);
		tv_date_end.setOnClickListener(this);
		// Must run before GetData, because the first query reads its dates from these two text
		// views.
		InitDateTime();

		mListView = (SwipeMenuListView) findViewById(R.id.sw_potent_listView);

		mListView.setFooterDividersEnabled(false);
		mAdapter = new AppAdapter();
		mListView.setAdapter(mAdapter);

		btn_search = (Button) findViewById(R.id.btn_potent_sel);
		btn_add = (Button) findViewById(R.id.btn_potent_add);
		btn_search.setOnClickListener(this);
		btn_add.setOnClickListener(this);

		layout_add = (LinearLayout) findViewById(R.id.layout_add);
		// The add button is shown only for roles "1" and "52".
		if("1".equals(users.getRole())||"52".equals(users.getRole())){
			layout_add.setVisibility(android.view.View.VISIBLE);
		}else{
			layout_add.setVisibility(android.view.View.GONE);
		}

		layout_none = (LinearLayout) findViewById(R.id.layout_potent_none);
		layout_top = (LinearLayout) findViewById(R.id.layout_potent_top);
		// Loads the list once on open, using the default date range and an empty name.
		GetData();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_potent_sel:// 查询
			GetData();
			break;
		case R.id.tv_potdate_start:// 开始时间
			openStartDateTime();
			break;
		case R.id.tv_potdate_end:// 结束时间
			openEndDateTime();
			break;
		case R.id.btn_potent_add:// 打开添加页面
			Intent i = new Intent(this, PotClientUtil.class);
			// Any result from PotClientUtil arrives under request code 6001.
			startActivityForResult(i, 6001);
			break;
		default:
			break;
		}

	}

	/**
	 * Message codes that the worker thread sends to hanler; the handler switches on them.
	 */
	public final static int GETDATA_TRUE = 1;// 有数据
	public final static int GETDATA_FALSE = 2;// 无数据
	public final static int GETDATA_ERROR = 3;

	/**
	 * Runs on the main thread. Resetting the adapter redraws the list refilled here with the rows
	 * that the worker thread sent. Every outcome ends by closing the wait dialog.
	 */
	Handler hanler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETDATA_TRUE:
				@SuppressWarnings("unchecked")
				List<PotClientMode> rows = (List<PotClientMode>) msg.obj;
				// The list was emptied by GetData before the worker started, so this holds only
				// the new rows.
				list.addAll(rows);
				mListView.setAdapter(mAdapter);
				layout_top.setVisibility(View.VISIBLE);
				layout_none.setVisibility(View.GONE);
				// Clearing the name box after a successful load means the next search has no name
				// filter unless the user types one again.
				et_name.setText("");
				break;
			case GETDATA_FALSE:

				// When there is no data the filter area is hidden and the empty-data hint is shown
				// in its place.
				mListView.setAdapter(mAdapter);
				layout_none.setVisibility(View.VISIBLE);
				layout_top.setVisibility(View.GONE);
				break;
			case GETDATA_ERROR:
				// 获取出错

				layout_none.setVisibility(View.VISIBLE);

				break;
			}
			super.handleMessage(msg);

			ShowWaitClose();
		}

	};

	CoachPotClientService service = new CoachPotClientService();

	// 从后台获取列表数据
	public void GetData() {
		// The list is cleared and the adapter notified before the worker starts, so old rows
		// disappear while the query runs.
		ShowWaitOpen();

		list.clear();
		mAdapter.notifyDataSetChanged();
		new Thread() {
			public void run() {
				// 获取数据
				try {
					// The dates are sent as the yyyy-MM-dd strings shown in the two text views,
					// not as the int fields.
					Object[] obj = service.Get_CoachPotClientList(et_name
							.getText().toString(), tv_date_start.getText()
							.toString(), tv_date_end.getText().toString(),
							users.getCoachId(), users.getRole(), users
									.getOrgan());

					if (obj != null) {
						// The service result is a pair: element 0 is the row count and element 1
						// is the row list.
						int maxCount = (Integer) obj[0];
						if (maxCount > 0) {

							@SuppressWarnings("unchecked")
							List<PotClientMode> mlist = (List<PotClientMode>) obj[1];
							List<PotClientMode> rows = new ArrayList<PotClientMode>();
							for (PotClientMode stu : mlist) {
								rows.add(stu);
							}
							hanler.obtainMessage(GETDATA_TRUE, rows).sendToTarget();
						} else {// 无数据
							hanler.sendEmptyMessage(GETDATA_FALSE);
						}
					} else {// 无数据
						hanler.sendEmptyMessage(GETDATA_FALSE);
					}
				} catch (Exception e) {
					hanler.sendEmptyMessage(GETDATA_ERROR);
				}
			}
		}.start();
	}

	// 初始化时间
	public void InitDateTime() {

		Calendar c = Calendar.getInstance();
		end_y = c.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based, hence the +1. For example, month 3 and day 5 are padded to
		// "-03-05".
		end_m = c.get(Calendar.MONTH) + 1;
		end_d = c.get(Calendar.DAY_OF_MONTH);
		String e_m = "";
		if (end_m < 10) {
			e_m = "0" + end_m;
		}
		else {
			e_m = end_m + "";
		}
		String e_d = "";
		if (end_d < 10) {
			e_d = "0" + end_d;
		} else {
			e_d = end_d + "";
		}
		end_date = end_y + "-" + e_m + "-" + e_d;
		tv_date_end.setText(end_date);

		// 一个月前日期
		c.add(Calendar.MONTH, -1);
		start_y = c.get(Calendar.YEAR);
		start_m = c.get(Calendar.MONTH) + 1;
		start_d = c.get(Calendar.DAY_OF_MONTH);
		String m = "";
		if (start_m < 10) {
			m = "0" + start_m;
		} else {
			m = start_m + "";
		}
		String s = "";
		if (start_d < 10) {
			s = "0" + start_d;
		} else {
			s = start_d + "";
		}
		start_date = start_y + "-" + m + "-" + s;
		tv_date_start.setText(start_date);

	}

	// 打开开始时间选择窗
	public void openStartDateTime() {
		// The picker opens on the stored start date. The month is passed back as 0-based, so
		// start_m - 1.
		new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

			// 更新日期
			@Override
			public void onDateSet(DatePicker dp, int year, int month,
					int dayOfMonth) {
				start_y = year;
				start_m = month + 1;
				// The picked date overwrites the int fields and the text, so the next picker opens
				// on this date and the next query uses it.
				start_d = dayOfMonth;
				String m = "";
				if (start_m < 10) {
					m = "0" + start_m;
				} else {
					m = start_m + "";
				}
				String s = "";
				if (start_d < 10) {
					s = "0" + start_d;
				} else {
					s = start_d + "";
				}
				start_date = start_y + "-" + m + "-" + s;
				tv_date_start.setText(start_date);
			}

		}, start_y, start_m - 1, start_d).show();
	}

	// 打开结束时间选择窗
	public void openEndDateTime() {
		// Mirrors openStartDateTime for the end date, with the same month conversion.
		new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

			// 更新日期
			@Override
			public void onDateSet(DatePicker dp, int year, int month,
					int dayOfMonth) {
				end_y = year;
				end_m = month + 1;
				end_d = dayOfMonth;
				String m = "";
				if (end_m < 10) {
					m = "0" + end_m;
				} else {
					m = end_m + "";
				}
				String s = "";
				if (end_d < 10) {
					s = "0" + end_d;
				} else {
					s = end_d + "";
				}
				end_date = end_y + "-" + m + "-" + s;
				tv_date_end.setText(end_date);
			}

		}, end_y, end_m - 1, end_d).show();
	}

	// 列表item布局配置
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
			// Row ids are simply positions.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// The holder constructor stores itself as the view tag, so recycled views read it back
			// below.
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.potentialstudent_item, null);
				holder = new ViewHolder(convertView);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			PotClientMode ac = list.get(position);

			// Only the exact value "男" gets the he icon; any other value gets the she icon.
			if (ac.getSex().equals("男")) {
				holder.iv_ps_sex.setImageResource(R.drawable.he);
			} else {
				holder.iv_ps_sex.setImageResource(R.drawable.she);
			}
			holder.tv_ps_cartype.setText(ac.getCarType());
			holder.tv_ps_class.setText(ac.getClassName());
			holder.tv_ps_idnumber.setText(ac.getIdNumber());
			holder.tv_ps_mobile.setText(ac.getMobile());
			holder.tv_ps_name.setText(ac.getStuName());
			// The add time is shown after a fixed date label prefix.
			holder.tv_ps_addtime.setText("日期：" + ac.getAddTime());
			return convertView;
		}

		class ViewHolder {

			TextView tv_ps_cartype;
			TextView tv_ps_class;
			TextView tv_ps_idnumber;
			TextView tv_ps_mobile;
			TextView tv_ps_name;
			ImageView iv_ps_sex;
			TextView tv_ps_addtime;

			public ViewHolder(View view) {

				tv_ps_cartype = (TextView) view.findViewById(R.id.tv_ps_cartype);
				tv_ps_class = (TextView) view.findViewById(R.id.tv_ps_class);
				tv_ps_idnumber = (TextView) view.findViewById(R.id.tv_ps_idnumber);
				tv_ps_mobile = (TextView) view.findViewById(R.id.tv_ps_mobile);
				tv_ps_name = (TextView) view.findViewById(R.id.tv_ps_name);
				iv_ps_sex = (ImageView) view.findViewById(R.id.iv_ps_sex);
				tv_ps_addtime = (TextView) view.findViewById(R.id.tv_ps_addtime);
				// Tagging the view with the holder is what lets getView reuse it for recycled
				// rows.
				view.setTag(this);
			}

		}

	}
}
