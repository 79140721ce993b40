/*
 * Shows a list of evaluation records for one value from a fixed role list, the user's organ and a
 * year-month, and lets the user delete records by swiping. onCreate wires the pop-up selector, the
 * date text, the buttons and the swipe list, then loads data once through GetData. GetData and
 * Delete call the service on background threads and report back only through handler message
 * codes: 1, 2 and 3 for loading, 5 and 6 for deletion. The handler runs on the thread that created
 * it, here the activity's main thread. It refills the shared list and notifies AppAdapter, and a
 * successful delete triggers a reload.
 */
package cs.coach.main;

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
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import sg.galrarex.swipemenulistview.SwipeMenu;
import sg.galrarex.swipemenulistview.SwipeMenuCreator;
import sg.galrarex.swipemenulistview.SwipeMenuItem;
import sg.galrarex.swipemenulistview.SwipeMenuListView;
import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;
import sgkc.geniuseoe.spiner.demo.widget.SpinerPopWindow;

import cs.coach.model.MyEvaluationModel;
import cs.coach.service.BenchMangerService;
import cs.coach.util.MyEvaluationUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as its own click listener for the buttons and the date text, and as the pop-up's selection
 * listener, whose index points into data_list.
 */
public class MyEvaluation extends TopBaseActivity implements
		View.OnClickListener,AbstractSpinerAdapter.IOnItemSelectListener {
	private LinearLayout layout_top,layout_none;
	private Button btn_pj_select;
	private Button btn_spdx,btn_wdpj;
	private LinearLayout layout_spinner;
	private List<String> data_list;
	private SpinerPopWindow mSpinerPopWindow;
	private SwipeMenuListView mListView;
	/**
	 * Only used to format today's date in onCreate, and the result is cut to its first seven
	 * characters, the "yyyy-MM" part.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	private TextView tv_date, tv_object;
	/**
	 * start_y, start_m and start_d hold the date the picker last showed; the month is kept 1-based
	 * here and turned back to 0-based when the dialog opens.
	 */
	private int start_y;
	private int start_m;
	private int start_d;
	/**
	 * yStr holds the month padded to two digits, so 3 becomes "03".
	 */
	private String yStr, dStr;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		super.onCreate(savedInstanceState);
		// 获取标题内容
		String titleText = getIntent().getExtras().getString("titleText");
		setContentView(R.layout.myevaluation_list, titleText);

		// Must run before refreshData below, because data_list is created here and would otherwise
		// still be null.
		InitOubject();
		//对象
		btn_spdx = (Button) findViewById(R.id.btn_myeval_duixiang);
		btn_spdx.setOnClickListener(this);
		mSpinerPopWindow = new SpinerPopWindow(this);

		mSpinerPopWindow.refreshData(data_list, 0); 
		mSpinerPopWindow.setItemListener(this);
		tv_object = (TextView) findViewById(R.id.tv_myeval_duixiang);
		
		layout_spinner  = (LinearLayout)findViewById(R.id.layout_myeval_duixiang);
		
		//日期
		Calendar ca = Calendar.getInstance();
		 tv_date = (TextView) findViewById(R.id.tv_myeval_date);
		 tv_date.setOnClickListener(this);
		 String time = sdf.format(ca.getTime());
		 // The text set here is later sent as the date filter by GetData, so its "yyyy-MM" shape
		 // is part of the request.
		 tv_date.setText(time.substring(0,7));
		 start_y = ca.get(Calendar.YEAR);
		 start_m = ca.get(Calendar.MONTH) + 1;
		 start_d = ca.get(Calendar.DAY_OF_MONTH);
		  
		btn_pj_select = (Button) findViewById(R.id.btn_myeval_select);
		btn_pj_select.setOnClickListener(this);
		layout_none=(LinearLayout) findViewById(R.id.layout_pj_none);
		layout_top=(LinearLayout) findViewById(R.id.layout_pj_top);
		//列表
		mListView = (SwipeMenuListView) findViewById(R.id.sw_pj_listView);
		// mAdapter must exist before GetData runs, since GetData calls notifyDataSetChanged on it.
		mAdapter = new AppAdapter();
		mListView.setAdapter(mAdapter);
		btn_wdpj = (Button) findViewById(R.id.btn_myeval_wdpj);
		btn_wdpj.setOnClickListener(this);
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
						0x25)));
				// set item width
				deleteItem.setWidth(dp2px(90));
				// set a icon
				deleteItem.setIcon(R.drawable.ic_delete);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};

		// set creator
		if (!users.getRole().equals("4")) {
			 // Only when the role is not "4" do rows get the delete item; for role "4" swiping
			 // shows no menu and onMenuItemClick is never reached.
			 mListView.setMenuCreator(creator);// 添加侧滑菜单
		}
        
		
		// step 2. listener item click event
		mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The position indexes the same list the adapter displays.
				MyEvaluationModel item = list.get(position);
				switch (index) {
				// Index 0 is the single item the creator adds, the delete item.
				case 0:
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

	private void delete(MyEvaluationModel item) {
		Delete(item);
	}

	/***
	 * 删除项
	 * 
	 * @param item
	 *            MyEvaluationModel
	 */
	public void Delete(final MyEvaluationModel item) {
		// The service call runs off the main thread; only an exact "true" reply sends 5, and any
		// other reply or an exception sends 6.
		new Thread() {
			public void run() {
				try {
					String s = service.Get_MyEvalutionDel(item.getMId());
					if (s.equals("true")) {
						handler.sendEmptyMessage(5);
					} else {
						handler.sendEmptyMessage(6);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(6);
					e.printStackTrace();
				}
			}
		}.start();
	}

	private void setHero(int pos) {
		// Indexes outside data_list are ignored and leave the shown text unchanged.
		if (pos >= 0 && pos < data_list.size()) {
			String value = data_list.get(pos);
			tv_object.setText(value);
		}
	}

	private void showSpinWindow() {
		// The pop-up is sized to layout_spinner at click time, after layout, so it lines up under
		// that row.
		mSpinerPopWindow.setWidth(layout_spinner.getWidth());
		 mSpinerPopWindow.showAsDropDown(layout_spinner);
	}

	private int dp2px(int dp) {
		// Scales by the screen density and truncates, e.g. 90 dp at density 2.0 gives 180 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,getResources()
				.getDisplayMetrics());
	}
	/**
	 * The chosen entry from this fixed list is copied into tv_object and sent as the object
	 * filter.
	 */
	private void InitOubject() {
		data_list = new ArrayList<String>();
		data_list.add("片区经理");
		data_list.add("片区经理助理");
		data_list.add("教学组长");
		data_list.add("客服主管");
		data_list.add("教练员");
		data_list.add("客服");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_myeval_duixiang:
			showSpinWindow();
			break;
		case R.id.tv_myeval_date:
			// DatePickerDialog uses 0-based months, hence start_m - 1 when opening it and month +
			// 1 in the callback.
			new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker dp, int year, int month,
						int dayOfMonth) {
					start_y = year;
					start_m = month + 1;
					start_d = dayOfMonth;
					// For month index 2 the callback stores start_m 3, pads it to "03" and shows
					// "year-03"; the day is kept but not shown.
					yStr = start_m < 10 ? "0" + start_m : start_m + "";
					dStr = start_d < 10 ? "0" + start_d : start_d + "";
					tv_date.setText(start_y + "-" + yStr);
				}
			}, start_y, start_m - 1, start_d).show();
			break;
		case R.id.btn_myeval_select:
			// Re-queries with whatever tv_object and tv_date currently show.
			GetData();
			break;		
		case R.id.btn_myeval_wdpj:
			// Starts MyEvaluationUtil with an empty bundle of extras.
			Intent intent = new Intent(this, MyEvaluationUtil.class);
			Bundle bundle = new Bundle();
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		default:
			break;
		}

	}
	 private AppAdapter mAdapter;
	 /**
	  * Only the main thread changes this list; background threads hand over a separate list
	  * through a message instead.
	  */
	 private List<MyEvaluationModel> list = new ArrayList<MyEvaluationModel>();
	
	
	public void GetData() {		
		// Clearing and notifying first empties the visible rows while the request runs.
		list.clear();
		mAdapter.notifyDataSetChanged();
		ShowWaitOpen();
		new Thread() {
			@Override
			public void run() {
				try {

					// The request sends the object text, the user's organ and the year-month text.
					Object[] obj = service.Get_MyEvalutionList(tv_object.getText()
							.toString(), users.getOrgan(),tv_date.getText().toString());
					if (obj != null) {
						// Element 1 of the returned array holds the records; a null array sends 2,
						// which shows the empty layout.
						List<MyEvaluationModel> mlist = (List<MyEvaluationModel>) obj[1];

						// Copies into a new list so the handler receives one no other code holds.
						List<MyEvaluationModel> rows = new ArrayList<MyEvaluationModel>();
						for (MyEvaluationModel stu : mlist) {
							rows.add(stu);
						}
						handler.obtainMessage(1, rows).sendToTarget();
					} else {
						handler.sendEmptyMessage(2);
					}

				} catch (Exception e) {
					// Any exception, including a null or wrongly typed element 1, ends in message
					// 3.
					handler.sendEmptyMessage(3);
				}
			}
		}.start();
	}

	/**
	 * Message codes: 1 carries the rows, 2 means no data, 3 a load error, 5 a deleted record and 6
	 * a failed delete.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					layout_top.setVisibility(View.VISIBLE);
					layout_none.setVisibility(View.GONE);
					// Replaces the contents in place so the adapter, which reads this same list,
					// sees the new rows.
					list.clear();
					list.addAll((List<MyEvaluationModel>) msg.obj);
					mAdapter.notifyDataSetChanged();
					
				} catch (Exception ex) {
					ShowDialog("请重新操作......!");
				}
				break;
			case 2:
				layout_none.setVisibility(View.VISIBLE);
				layout_top.setVisibility(View.GONE);
			
				break;
			case 3:
				ShowDialog("请重新操作......!");
				break;
			case 5:
				ShowDialog("删除成功!");
				// After a successful delete the list is loaded again with the current filters.
				GetData();
				break;
			case 6:
				ShowDialog("删除失败!");
				break;
			default:
				break;
			}
			// Runs after every message code, including the deletion results.
			ShowWaitClose();
			super.handleMessage(msg);
		}
	};
	/**
	 * Reads list directly, so its count and items follow every change to list; the item id is just
	 * the position.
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		
			try {
				ViewHolder holder;
				// Inflates a row once and caches its lookups in the tag, so recycled rows skip the
				// findViewById calls.
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = View.inflate(getApplicationContext(),
							R.layout.myevaluation_item, null);
					holder.tv_pj_empname = (TextView) convertView
							.findViewById(R.id.tv_pj_empname);
					holder.tv_pj_post = (TextView) convertView
							.findViewById(R.id.tv_pj_post);
					holder.tv_pj_pjdate = (TextView) convertView
							.findViewById(R.id.tv_pj_pjdate);
					holder.tv_pj_object1 = (TextView) convertView
							.findViewById(R.id.tv_pj_object1);
					holder.tv_pj_fenshu1 = (TextView) convertView
							.findViewById(R.id.tv_pj_fenshu1);
					holder.tv_pj_object2 = (TextView) convertView
							.findViewById(R.id.tv_pj_object2);
					holder.tv_pj_fenshu2 = (TextView) convertView
							.findViewById(R.id.tv_pj_fenshu2);
					
					holder.tv_pj_object3 = (TextView) convertView
							.findViewById(R.id.tv_pj_object3);
					holder.tv_pj_fenshu3 = (TextView) convertView
							.findViewById(R.id.tv_pj_fenshu3);
					holder.tv_pj_object4 = (TextView) convertView
							.findViewById(R.id.tv_pj_object4);
					holder.tv_pj_fenshu4 = (TextView) convertView
							.findViewById(R.id.tv_pj_fenshu4);
					holder.tv_pj_object5 = (TextView) convertView
							.findViewById(R.id.tv_pj_object5);
					holder.tv_pj_fenshu5 = (TextView) convertView
							.findViewById(R.id.tv_pj_fenshu5);
					holder.tv_pj_zongfen = (TextView) convertView
							.findViewById(R.id.tv_pj_zongfen);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				MyEvaluationModel ts = list.get(position);
				// A null entry leaves a recycled row showing the previous record's text.
				if (ts != null) {
					holder.tv_pj_empname.setText(ts.getEmpName());
					holder.tv_pj_post.setText(ts.getPost());
					holder.tv_pj_pjdate.setText(ts.getPJDate());
					// Each label gets ":" appended, and the matching score goes into the field
					// beside it.
					holder.tv_pj_object1.setText(ts.getEvaluationYi2()+":");
					holder.tv_pj_object2.setText(ts.getEvaluationEr2()+":");
					holder.tv_pj_object3.setText(ts.getEvaluationSan2()+":");
					holder.tv_pj_object4.setText(ts.getEvaluationSi2()+":");
					holder.tv_pj_object5.setText(ts.getEvaluationWu2()+":");
					holder.tv_pj_fenshu1.setText(ts.getEvaluationYi());
					holder.tv_pj_fenshu2.setText(ts.getEvaluationEr());
					holder.tv_pj_fenshu3.setText(ts.getEvaluationSan());
					holder.tv_pj_fenshu4.setText(ts.getEvaluationSi());
					holder.tv_pj_fenshu5.setText(ts.getEvaluationWu());
					holder.tv_pj_zongfen.setText(ts.getEvaluated());
				}
			} catch (Exception ex) {
				// An exception while binding shows its message in a dialog, and the row is still
				// returned.
				ShowDialog(ex.getMessage().toString());
			}
			return convertView;
		}
		/**
		 * Holds one row's text views so a recycled row can be refilled without searching the
		 * layout again.
		 */
		class ViewHolder {
			TextView tv_pj_empname;
			TextView tv_pj_post;
			TextView tv_pj_pjdate;
			TextView tv_pj_object1;
			TextView tv_pj_object2;
			TextView tv_pj_object3;
			TextView tv_pj_object4;
			TextView tv_pj_object5;
			TextView tv_pj_fenshu1;
			TextView tv_pj_fenshu2;
			TextView tv_pj_fenshu3;
			TextView tv_pj_fenshu4;
			TextView tv_pj_fenshu5;
			TextView tv_pj_zongfen;
		}

	}

	@Override
	public void onItemClick(int pos) {
		// Only updates tv_object; the new value is used on the next GetData.
		setHero(pos);

	}

	/**
	 * Shared by the loading and deletion threads.
	 */
	BenchMangerService service = new BenchMangerService();
}
