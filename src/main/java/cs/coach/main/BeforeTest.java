/*
 * Lists exam test records filtered by area, test state, subject and date range, and lets some
 * roles enter or view scores. onCreate fills three option lists, builds a dropdown popup for each,
 * seeds the date fields with the current Monday-to-Sunday week, then calls GetData. GetData clears
 * the shared list and queries the service on a worker thread. The worker posts message 1, 2 or 3
 * to the handler, which fills the list or shows the empty layout on the main thread before the
 * adapter redraws. The index field records which popup is open, so onItemClick reads the matching
 * option list.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import sg.galrarex.swipemenulistview.SwipeMenu;
import sg.galrarex.swipemenulistview.SwipeMenuCreator;
import sg.galrarex.swipemenulistview.SwipeMenuItem;
import sg.galrarex.swipemenulistview.SwipeMenuListView;
import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;
import sgkc.geniuseoe.spiner.demo.widget.SpinerPopWindow;

import cs.coach.model.ExamTestModel;
import cs.coach.service.ExamTestService;
import cs.coach.util.TestScoresIntoUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BeforeTest extends TopBaseActivity implements View.OnClickListener,AbstractSpinerAdapter.IOnItemSelectListener
{
	
	
	private Button btn_pianqu;
	private TextView tv_test_pianqu;
	private LinearLayout layout_pianqu;
	private SpinerPopWindow mSpinerPopWindowpq;
	private Button btn_state;
	private TextView tv_btest_state;
	private LinearLayout layout_state;
	private SpinerPopWindow mSpinerPopWindowState;
	
	
	private TextView tv_StartDate;
	private TextView tv_EndDate;
	/**
	 * Produces the same zero-padded year-month-day form that the date dialogs write, so both date
	 * TextViews always hold one format.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Year, 1-based month and day last chosen. These are seeded from the week's Monday in
	 * onCreate, and both date dialogs open at this value and write back to it.
	 */
	private int start_y;
	private int start_m;
	private int start_d;
	
	private String str_loadtime;
	private String end_loadtime;
	
	
	private Button btn_object;
	private TextView tv_btest_object;
	private LinearLayout layout_object;
	private SpinerPopWindow mSpinerPopWindowObject;
	
	private Button btn_test_search;
	private EditText et_btest_name;
	/**
	 * Which popup is open: 0 area, 1 state, 2 subject. onClick sets it before showing the popup,
	 * and onItemClick reads it.
	 */
	public int index;
	/**
	 * Area name sent as the first query filter. It stays empty until an area is picked, unless
	 * GetData derives it from the organ code.
	 */
	private String str_pianqu = "";
	private String str_name = "";
	private String mutilstuID = "";
	ExamTestService service = new ExamTestService();
	/**
	 * Rows drawn by AppAdapter. GetData clears it, and only the handler adds to it, on the main
	 * thread.
	 */
	List<ExamTestModel> list = new ArrayList<ExamTestModel>();
	private LinearLayout layout_none;
	private LinearLayout layout_top;
	
	
	private String dStr;
	private String yStr;
	private List<String> data_list;
	private List<String> state_list;
	private List<String> object_list;
	private SwipeMenuListView mListView;
	private AppAdapter mAdapter;
	private String str_examStartdate;
	private String str_examEnddate;
	private String str_state;
	private String str_subject;
	private String rolerName;
	private String finalrolerName;
	/**
	 * Created on the main thread, so its messages run there. Message 1 carries the fetched rows, 2
	 * means the service returned null, and 3 means the fetch threw. Each case ends by closing the
	 * wait dialog that GetData opened.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 1:
				try
				{
					layout_top.setVisibility(View.VISIBLE);
					layout_none.setVisibility(View.GONE);
					tv_test_pianqu.setText(str_pianqu);
					// Appends rather than replaces. GetData emptied the list before the fetch
					// started, so only this fetch's rows remain.
					list.addAll((List<ExamTestModel>) msg.obj);
					mAdapter.notifyDataSetChanged();
				}
				catch (Exception ex)
				{
					ShowDialog("请重新操作......!");
				}
				break;
			case 2:
				layout_none.setVisibility(View.VISIBLE);
				layout_top.setVisibility(View.GONE);
				tv_test_pianqu.setText(str_pianqu);
				break;
			case 3:
				ShowDialog("请重新操作......!");
				break;
			}
			ShowWaitClose();
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Pans the window when the keyboard opens for the name field, instead of resizing the
		// layout.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		
		super.onCreate(savedInstanceState);
		Bundle bundle = this.getIntent().getExtras(); // 获得Bundle所有的参数
		String titleText = bundle.getString("titleText");
		this.setContentView(R.layout.beforetest_list,titleText);
		// Each Init call fills its option list before the popup that shows it is created, so
		// refreshData receives a filled list.
		InitOrgan();
		btn_pianqu = (Button) findViewById(R.id.btn_btest_sppianqu);
		btn_pianqu.setOnClickListener(this);

		tv_test_pianqu = (TextView) findViewById(R.id.tv_btest_pianqu);

		layout_pianqu = (LinearLayout) findViewById(R.id.layout_btest_pianqu);
		mSpinerPopWindowpq = new SpinerPopWindow(BeforeTest.this);
		mSpinerPopWindowpq.refreshData(data_list, 0);
		mSpinerPopWindowpq.setItemListener(this);

		
		
		InitState();
		btn_state = (Button) findViewById(R.id.btn_btest_state);
		btn_state.setOnClickListener(this);

		tv_btest_state = (TextView) findViewById(R.id.tv_btest_state);

		layout_state = (LinearLayout) findViewById(R.id.layout_btest_state);
		mSpinerPopWindowState = new SpinerPopWindow(BeforeTest.this);
		mSpinerPopWindowState.refreshData(state_list, 0);
		mSpinerPopWindowState.setItemListener(this);
		
		
		tv_StartDate = (TextView) findViewById(R.id.tv_btest_startdate);
		tv_StartDate.setOnClickListener(this);
		tv_EndDate = (TextView) findViewById(R.id.tv_btest_enddate);
		tv_EndDate.setOnClickListener(this);
		
		Calendar c = Calendar.getInstance();
		// DAY_OF_WEEK runs from Sunday=1 to Saturday=7. Subtracting one and mapping 0 to 7 gives
		// Monday=1 through Sunday=7, so the offset lands on this week's Monday. For example, on
		// Wednesday 4-1=3 and the offset is -2.
		int dayOfWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
		if(dayOfWeek == 0)
		{
			dayOfWeek = 7;
		}
		int offset = 1 - dayOfWeek;
		c.add(Calendar.DATE, offset);
		str_loadtime =sdf.format(c.getTime());
		tv_StartDate.setText(str_loadtime);
		
		Calendar endCalendar = Calendar.getInstance();
		int day_of_week = endCalendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (day_of_week == 0) {
			day_of_week = 7;
		}
		// Moves forward to the same week's Sunday. On Wednesday this is -3+7=+4; on Sunday
		// day_of_week is 7, so the date stays put.
		endCalendar.add(Calendar.DATE, -day_of_week + 7);
		end_loadtime = sdf.format(endCalendar.getTime());
		tv_EndDate.setText(end_loadtime);
		
		// Read from c, which now holds the Monday, so the first date dialog opens at the start
		// date.
		start_y = c.get(Calendar.YEAR);
		start_m = c.get(Calendar.MONTH)+1;
		start_d = c.get(Calendar.DAY_OF_MONTH);
		
		
		InitObject();
		btn_object = (Button) findViewById(R.id.btn_btest_object);
		btn_object.setOnClickListener(this);

		tv_btest_object = (TextView) findViewById(R.id.tv_btest_object);

		layout_object = (LinearLayout) findViewById(R.id.layout_btest_object);
		mSpinerPopWindowObject = new SpinerPopWindow(BeforeTest.this);
		mSpinerPopWindowObject.refreshData(object_list, 0);
		mSpinerPopWindowObject.setItemListener(this);

		et_btest_name = (EditText) findViewById(R.id.et_btest_name);
		et_btest_name.clearFocus();
		
		btn_test_search = (Button) findViewById(R.id.btn_test_search);
		btn_test_search.setOnClickListener(this);
		
		layout_none = (LinearLayout) findViewById(R.id.layout_test_none);
		layout_top = (LinearLayout) findViewById(R.id.layout_test_top);


		mListView = (SwipeMenuListView) findViewById(R.id.sw_btest_listView);

		mAdapter = new AppAdapter();
		mListView.setAdapter(mAdapter);

		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			// Builds a single 90 dp item, so 0 is the only menu index that onMenuItemClick
			// handles.
			@Override
			public void create(SwipeMenu menu) {
				// create "open" item
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				openItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9,
						0xCE)));
				// set item width
				openItem.setWidth(dp2px(90));
				// set item title
				openItem.setTitle("成绩录入");
				// set item title fontsize
				openItem.setTitleSize(18);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);
			}
		};
		// Only roles 2 and 16 get the swipe item, so only they can open score entry in Save mode.
		// Every role still gets the state link on tested rows.
		if(users.getRole().equals("2")|| users.getRole().equals("16"))
		{
			// set creator
			mListView.setMenuCreator(creator);
		}
	

		// step 2. listener item click event
		mListView
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public void onMenuItemClick(int position, SwipeMenu menu,
							int index) {
						// position indexes the same list the adapter draws from.
						ExamTestModel item = list.get(position);
						switch (index) {
						case 0:
							open(item);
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

		// Loads the current week with the default filters as soon as the screen opens.
		GetData();

	}

	/**
	 * Converts dp to pixels with the display density. For example, 90 dp at density 2.0 gives 180
	 * px, and the cast drops any fraction.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	/**
	 * Opens the score screen in Save mode for the swiped row. The state link opens the same screen
	 * in Select mode with the same three keys.
	 */
	private void open(ExamTestModel item) {
		Intent i = new Intent(BeforeTest.this,
				TestScoresIntoUtil.class);
		Bundle b = new Bundle();
		b.putString("Type", "Save");
		b.putString("ID", item.getStuid() + "");
		b.putString("StuName", item.getStuName() + "");
		b.putString("Subject", item.getSubject() + "");
		i.putExtras(b);
		BeforeTest.this.startActivity(i);
	}

	/**
	 * Draws straight from list, so every change to list has to be followed by notifyDataSetChanged
	 * on the main thread.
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
		public View getView(final int position, View v, ViewGroup parent) {
			try
			{
				ViewHolder holder;
				// Inflates the row and caches its views in a ViewHolder only when no recycled view
				// is passed in; recycled rows reuse the cached holder from the tag.
				if (v == null)
				{
					holder = new ViewHolder();
					v = View.inflate(getApplicationContext(), R.layout.beforetest_item, null);
					holder.tv_test_stuname = (TextView) v.findViewById(R.id.tv_test_stuname);
					holder.tv_test_pianqu = (TextView) v.findViewById(R.id.tv_test_pianqu);
					holder.tv_test_subject = (TextView) v.findViewById(R.id.tv_test_subject);
					holder.tv_test_coachname = (TextView) v.findViewById(R.id.tv_test_coachname);
					holder.tv_test_testdate = (TextView) v.findViewById(R.id.tv_test_testdate);
					holder.tv_test_examname = (TextView) v.findViewById(R.id.tv_test_examname);
					holder.tv_test_examdate = (TextView) v.findViewById(R.id.tv_test_examdate);
					holder.tv_test_liushuihao = (TextView) v.findViewById(R.id.tv_test_liushuihao);
					holder.tv_test_state = (TextView) v.findViewById(R.id.tv_test_state);
					
					v.setTag(holder);
				}
				else
				{
					holder = (ViewHolder) v.getTag();
				}
				
				final ExamTestModel ts = list.get(position);
				
				// A null entry returns the view without binding any text.
				if(ts == null)
				{
					return v;
				}
				
				holder.tv_test_stuname.setText(ts.getStuName());
				holder.tv_test_pianqu.setText(ts.getAreaPointCode());
				holder.tv_test_subject.setText(ts.getSubject());
				holder.tv_test_coachname.setText(ts.getCoachName());
				String date = ts.getExamDate();
				// Turns slashes in the exam date into dashes, so a/b/c shows as a-b-c. Null or
				// empty dates are set unchanged.
				if(date != null && !date.equals(""))
				{
					date = date.replace("/", "-");
				}
				holder.tv_test_testdate.setText(date);
				holder.tv_test_examname.setText(ts.getTestPerson());
				holder.tv_test_examdate.setText(ts.getTestDate());
				holder.tv_test_liushuihao.setText(ts.getAccepNo());
				
				// An empty state means not tested, "1" means failed and "0" means passed.
				if(ts.getTestState().equals(""))
				{
					//未考试
					holder.tv_test_state.setText("未测试");
				}
				else if(ts.getTestState().equals("1"))
				{
					//不合格
					holder.tv_test_state.setText("不合格");
				}
				else if(ts.getTestState().equals("0"))
				{
					//合格
					holder.tv_test_state.setText("合格");
				}
				
				// Removes any listener left from a recycled row, since only tested rows get one
				// below.
				holder.tv_test_state.setOnClickListener(null);
				// Compares the displayed text, so passed and failed rows get a link that opens
				// their results in Select mode.
				if(!holder.tv_test_state.getText().equals("未测试"))
				{
					holder.tv_test_state.setOnClickListener(new View.OnClickListener()
					{
						
						@Override
						public void onClick(View view)
						{
							Intent intent = new Intent(BeforeTest.this,TestScoresIntoUtil.class);
							Bundle bundle = new Bundle();
							bundle.putString("Type", "Select");
							bundle.putString("ID", ts.getStuid() + "");
							bundle.putString("StuName", ts.getStuName() + "");
							bundle.putString("Subject", ts.getSubject() + "");
							intent.putExtras(bundle);
							BeforeTest.this.startActivity(intent);
						}
					});
				}
			}
			catch(Exception ex)
			{
				ShowDialog(ex.getMessage().toString());
			}
			return v;
		}
		
		
		class ViewHolder {
			
			
			//姓名
			TextView tv_test_stuname;
			//片区
			TextView tv_test_pianqu;
			//科目
			TextView tv_test_subject;
			//教练
			TextView tv_test_coachname;
			//考试时间
			TextView tv_test_testdate;
			//更新人
			TextView tv_test_examname;
			//更新时间
			TextView tv_test_examdate;
			//流水号
			TextView tv_test_liushuihao;
			//状态
			TextView tv_test_state;
		
		}
	}

	@Override
	public void onClick(View v)
	{
		// Area and state choices only change the filters, and the list reloads when search is
		// tapped.
		switch (v.getId())
		{
		case R.id.btn_btest_sppianqu:
		{
			index = 0;
			showSpinWindowpq();
		}

		break;
		// 开始时间
		case R.id.tv_btest_startdate:
		{
			new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener()
			{
				@Override
				public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth)
				{
					start_y = year;
					// DatePicker months are 0-based, hence +1 here and -1 when the dialog opens.
					// Values under 10 get a leading zero to match sdf, so month 3 becomes 03.
					start_m = month + 1;
					start_d = dayOfMonth;
					yStr = start_m < 10 ? "0" + start_m : start_m + "";
					dStr = start_d < 10 ? "0" + start_d : start_d + "";
					tv_StartDate.setText(new StringBuilder().append(start_y).append("-").append(yStr).append("-").append(dStr).toString());
				}
			}, start_y, start_m - 1, start_d).show();
		}
		break;

		// 结束时间
		case R.id.tv_btest_enddate:
		{
			new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener()
			{
				@Override
				public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth)
				{
					// Writes into the same start fields as the start dialog, so the next dialog of
					// either kind opens at this date.
					start_y = year;
					start_m = month + 1;
					start_d = dayOfMonth;
					yStr = start_m < 10 ? "0" + start_m : start_m + "";
					dStr = start_d < 10 ? "0" + start_d : start_d + "";
					tv_EndDate.setText(new StringBuilder().append(start_y).append("-").append(yStr).append("-").append(dStr).toString());
				}
			}, start_y, start_m - 1, start_d).show();
		}
		break;
		// 科目
		case R.id.btn_btest_object:
		{
			// The list reloads once a subject is chosen in the popup.
			index = 2;
			showSpinWindowObject();
		}
		break;
		case R.id.btn_test_search:
		{
		
			GetData();
		}
		break;
		case R.id.btn_btest_state:
		{
			index = 1;
			showSpinWindowstate();
		}

		default:
			break;
		}

	}

	/**
	 * Sizes the popup to its row layout's width, then drops it below that row.
	 */
	private void showSpinWindowpq()
	{
		mSpinerPopWindowpq.setWidth(layout_pianqu.getWidth());
		mSpinerPopWindowpq.showAsDropDown(layout_pianqu);
	}

	private void showSpinWindowstate()
	{
		mSpinerPopWindowState.setWidth(layout_state.getWidth());
		mSpinerPopWindowState.showAsDropDown(layout_state);
	}

	private void showSpinWindowObject()
	{
		mSpinerPopWindowObject.setWidth(layout_object.getWidth());
		mSpinerPopWindowObject.showAsDropDown(layout_object);
	}

	/**
	 * Position 0 is the prompt. onItemClick stores whichever entry is picked, prompt included,
	 * into str_pianqu.
	 */
	private void InitOrgan()
	{
		data_list = new ArrayList<String>();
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

	/**
	 * The picked text goes into tv_btest_state, which GetData sends as the state filter.
	 */
	private void InitState()
	{
		state_list = new ArrayList<String>();
		state_list.add("全部");
		state_list.add("已测试");
		state_list.add("未测试");
	}

	/**
	 * The picked text goes into tv_btest_object, which GetData sends as the subject filter.
	 */
	private void InitObject()
	{
		object_list = new ArrayList<String>();
		object_list.add("请选择");
		object_list.add("科目二5项");
		object_list.add("路考");		
	}

	/**
	 * Clears the list and opens the wait dialog on the calling thread, then queries on a new
	 * thread. The handler closes the dialog whichever message arrives.
	 */
	public void GetData()
	{
		list.clear();
		mAdapter.notifyDataSetChanged();
		this.ShowWaitOpen();
		new Thread()
		{
			@Override
			public void run()
			{
				
				try {
					
					// Roles 1, 9 and 16 have their area derived from the organ code; other roles
					// keep the area picked last in str_pianqu.
					if(users.getRole().equals("1")||users.getRole().equals("9")||users.getRole().equals("16"))
					{
						if(users.getOrgan().equals("36"))
						{
							str_pianqu = "宝安";
						}
						else if(users.getOrgan().equals("37"))
						{
							str_pianqu = "福田";
						}
						else if(users.getOrgan().equals("38"))
						{
							str_pianqu = "南山";
						}
						else if(users.getOrgan().equals("39"))
						{
							str_pianqu = "龙岗";
						}
						else if(users.getOrgan().equals("40"))
						{
							str_pianqu = "罗湖";
						}
						else if(users.getOrgan().equals("41"))
						{
							str_pianqu = "园岭";
						}
						else if(users.getOrgan().equals("42"))
						{
							str_pianqu = "龙华";
						}
						else if(users.getOrgan().equals("43"))
						{
							str_pianqu = "西部";
						}
						else if(users.getOrgan().equals("44"))
						{
							str_pianqu = "布吉";	
						}
						else if(users.getOrgan().equals("45"))
						{
							str_pianqu = "光明";
						}
					}
					// Role label the query is filtered by. Roles 16, 1 and 2 each map to their own
					// label, and any other role, including 9, gets 教务中心.
					String type = "";
					if(users.getRole().equals("16"))
					{
						type ="教学组长";
					}
					else if(users.getRole().equals("1"))
					{
						type ="教练员";
					}
					else if(users.getRole().equals("2"))
					{
						type ="经理助理";
					}
					else
					{
						type ="教务中心";
					}
					
					
				// Requests page 1 with up to 1000 rows, filtered by the area, the on-screen state,
				// subject and date texts.
				Object[] obj =service.GetExamTestMainList(str_pianqu, tv_btest_state.getText().toString(), tv_btest_object.getText().toString(), "", tv_StartDate.getText().toString(), tv_EndDate.getText().toString(), users.getCoachId(), type, 1, 1000);
				if (obj != null)
				{
						// Index 1 of the returned array holds the row list.
						List<ExamTestModel> mlist = (List<ExamTestModel>) obj[1];
						List<ExamTestModel> rows = new ArrayList<ExamTestModel>();
						for (ExamTestModel stu : mlist)
						{
							// Rows are collected here and added to the adapter's list on the
							// main thread when message 1 arrives.
							rows.add(stu);
						}
						handler.obtainMessage(1, rows).sendToTarget();
						// Returning here skips message 2, which is sent only when the service
						// returned null.
						return;
					
				}
				handler.sendEmptyMessage(2);
					
				}
				catch (Exception e)
				{
					handler.sendEmptyMessage(3);
				}
				

			}

		}.start();
		
		
	}

	/**
	 * pos is an index into the option list picked by index, and the value is shown in that
	 * filter's TextView.
	 */
	@Override
	public void onItemClick(int pos)
	{
		if (index == 0)
		{
			if (pos >= 0 && pos <= data_list.size())
			{
				String value = data_list.get(pos);
				str_pianqu = value;
				tv_test_pianqu.setText(value);
			}
		}
		else if (index == 1)
		{
			if (pos >= 0 && pos <= state_list.size())
			{
				String value = state_list.get(pos);
				tv_btest_state.setText(value);
			}
		}
		else if (index == 2)
		{
			if (pos >= 0 && pos <= object_list.size())
			{
				String value = object_list.get(pos);
				tv_btest_object.setText(value);
				GetData();
			}
		}

	}
}
