/*
 * Android screen where a coach filters suggestions by name or mobile text, a date range and a
 * processing state, then views the matching suggestions in a swipe-menu list. onCreate builds the
 * filter widgets, sets the range to the current Monday–Sunday week and calls GetData. GetData
 * queries SuggestProcessingService on a worker thread and posts the outcome to handler. On the
 * main thread, handler refills the shared list and refreshes AppAdapter. Swiping a row offers a
 * reply action that opens SuggestReplyUtil unless the row is already processed, and onRestart
 * reloads the list when SUGGEST_CHANGE is 2.
 */
package cs.coach.main;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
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

import cs.coach.model.Proposal;
import cs.coach.service.SuggestProcessingService;
import cs.coach.util.SuggestReplyUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 建议处理界面
 */
public class SuggestProcess extends TopBaseActivity  implements  View.OnClickListener,AbstractSpinerAdapter.IOnItemSelectListener
{
	private EditText et_sug_nameormobile; 
	private TextView tv_sug_startdate,tv_sug_enddate,tv_sug_state;
	private Button btn_sug_state,btn_sug_sel;
	private    LinearLayout layout_sug_state;
	/**
	 * Default dates are formatted with this pattern, and the picker callbacks zero-pad to the same
	 * shape, so both date fields always hold yyyy-MM-dd text, which GetData sends unchanged.
	 */
	SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
	private  SwipeMenuListView mListView;
	private    LinearLayout layout_none,layout_top;
	private    AppAdapter mAdapter;
	/**
	 * Read only in onRestart: 2 triggers a reload on return to this screen, and the default 1 does
	 * not.
	 */
	public static int SUGGEST_CHANGE=1;//记录界面跳转和区分是哪个界面
	/**
	 * Both date pickers read and write these same fields, so either dialog opens on whichever date
	 * was picked last; at startup they hold this week's Monday.
	 */
	private int start_y,start_m,start_d;//开始日期和结束日期的yyyy,mm,dd信息
	private String yStr,dStr;//所选日期的月、日字符串
	private List<String> data_list ;
	private SpinerPopWindow mSpinerPopWindow;
	private String str_loadtime,end_loadtime;
	/**
	 * Filled by handler on the main thread, and read by AppAdapter and by the swipe-menu click
	 * through the same row position, so all three must see the same instance.
	 */
	public List<Proposal> list=new ArrayList<Proposal>();//是给初始化的列表
	SuggestProcessingService service=new SuggestProcessingService();
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		super.onCreate(savedInstanceState);
		// The launching intent must carry extras with "titleText"; getExtras returns null when
		// there are none, and the next line would then throw.
		Bundle bq=this.getIntent().getExtras();
		String titleText = bq.getString("titleText");
		setContentView(R.layout.suggestprocess_list,titleText);//加载主界面布局
		
		et_sug_nameormobile=(EditText)findViewById(R.id.et_sug_nameormobile);
		tv_sug_startdate=(TextView)findViewById(R.id.tv_sug_startdate);
		tv_sug_startdate.setOnClickListener(this);
		tv_sug_enddate=(TextView)findViewById(R.id.tv_sug_enddate);
		tv_sug_enddate.setOnClickListener(this);
		// Must run before data_list is used below, for the initial state text and the popup data.
		InitSubject();
		tv_sug_state=(TextView)findViewById(R.id.tv_sug_state);
		btn_sug_state=(Button)findViewById(R.id.btn_sug_state);
		btn_sug_state.setOnClickListener(this);
		tv_sug_state.setText(data_list.get(0));
		layout_sug_state=(LinearLayout)findViewById(R.id.layout_sug_state);
		mSpinerPopWindow = new SpinerPopWindow(this);
		mSpinerPopWindow.refreshData(data_list, 0);
		mSpinerPopWindow.setItemListener(this);
		
		Calendar  c=Calendar.getInstance();
		// DAY_OF_WEEK counts Sunday=1..Saturday=7, so subtracting 1 and mapping Sunday's 0 to 7
		// gives Monday=1..Sunday=7. For example, Wednesday gives 3, so MondayPlus is -2; Sunday
		// gives 7, so MondayPlus is -6 and the range stays inside the ending week.
		int dayOfWeek=c.get(Calendar.DAY_OF_WEEK)-1;
		if(dayOfWeek==0)
			dayOfWeek=7;
		int MondayPlus=1-dayOfWeek;
		int SundayPlus=7-dayOfWeek;
		c.add(Calendar.DATE, MondayPlus);	
		Date startDate=c.getTime();//第一个date是周一的
		str_loadtime = sdf.format(startDate);
		tv_sug_startdate.setText(str_loadtime);
		// A fresh calendar is needed because c has already been moved back to Monday and is reused
		// below for the picker's start date.
		Calendar  c2=Calendar.getInstance();
		int DayOfWeek=c2.get(Calendar.DAY_OF_WEEK)-1;
		if(DayOfWeek==0)
			DayOfWeek=7;
	    int SPlus=7-DayOfWeek;
		c2.add(Calendar.DATE, +SPlus);	//往后移动多少天
		Date endDate=c2.getTime();//第二个date是周日的
		end_loadtime = sdf.format(endDate);
		tv_sug_enddate.setText(end_loadtime);
		//日期选择框的初始日期为本周一
		start_y=c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based; the +1 is undone as start_m-1 when a DatePickerDialog is
		// opened.
		start_m=c.get(Calendar.MONTH)+1;
		start_d=c.get(Calendar.DATE);
		

		btn_sug_sel=(Button)findViewById(R.id.btn_sug_sel);
		btn_sug_sel.setOnClickListener(this);
		mListView=(SwipeMenuListView)findViewById(R.id.sw_sug_listView);
		mAdapter=new AppAdapter();
		mListView.setAdapter(mAdapter);
		layout_none=(LinearLayout)findViewById(R.id.layout_sug_none);
		layout_top=(LinearLayout)findViewById(R.id.layout_sug_top);
		
		// Builds exactly one menu item, so index 0 in the click listener always means this reply
		// action.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "open" item
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				openItem.setBackground(new ColorDrawable(Color.rgb(201, 201,
						206)));
				// set item width
				openItem.setWidth(dp2px(90));
				// set item title
				openItem.setTitle("建议处理");
				// set item title fontsize
				openItem.setTitleSize(18);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);
	
			}
		};
		//角色为1的用户不显示建议处理菜单
		if(!users.getRole().equals("1")||users.getRole().equals("9")){
		// The condition is true for every role except "1", so only that role gets no swipe menu
		// and no way to reach open().
		mListView.setMenuCreator(creator);
		}
		mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
				// position indexes the same list the adapter renders, so it matches the swiped row
				// as long as the list has not been replaced.
				final Proposal item = list.get(position);
				switch (index) {
				case 0:
					// Compares with the same "已处理" text used as a state filter option; processed
					// rows only get a notice instead of the reply screen.
					if(item.getIsProcess().equals("已处理")){
						ShowDialog("该建议已回复!");
					}else{
						open(item);
					}
					break;
				}
			}
		});
		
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
		
		//加载进入页面的数据信息
		GetData();
	}
	/*
	 * 去回复建议内容
	 */
	private void open(Proposal item) {
		Intent intent = new Intent(this,SuggestReplyUtil.class);
	    Bundle bundle =  new  Bundle();
	   	// Each value is concatenated with "" so a null field becomes the text "null" instead of a
	   	// missing extra.
	   	bundle.putString("Pid",item.getId() + "");
	   	bundle.putString("CoachName",item.getCoachName() + "");
	   	bundle.putString("AddTime",item.getAddTime() + "");
	   	bundle.putString("Content",item.getContents() + "");
	 	intent.putExtras(bundle);
	 	startActivity(intent);
	}
	
	private int dp2px(int dp) {
		// For example, 90 dp at density 2.0 gives 180 px; the cast truncates any fraction.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.btn_sug_sel:
			GetData();
			break;
		case R.id.btn_sug_state:
			showSpinWindow();
			break;
		case R.id.tv_sug_startdate://显示选择日期对话框
			Dialog dilog=new DatePickerDialog(
					context,//上下文环境
					new DatePickerDialog.OnDateSetListener()
					{
						public void onDateSet(DatePicker dp, int year,
								int month, int dayOfMonth)
						{
							// Writes the shared picker fields, so the end-date dialog will later
							// open on this start date.
							start_y=year;
							start_m=month+1;
							start_d=dayOfMonth;
							//如果月份小于10，则运用字符串拼接保证日期的两位数
							yStr=start_m<10?("0"+start_m):(start_m+"");
							dStr=start_d<10?("0"+start_d):(start_d+"");
							tv_sug_startdate.setText(new StringBuilder()//设置日期
									.append(start_y).append("-")
									.append(yStr).append("-")
									.append(dStr));
						}
					},
					start_y,//加载时显示的日期
					start_m-1,
					start_d
			);
			dilog.show();
			break;
		case R.id.tv_sug_enddate://显示选择日期对话框
			Dialog dilog2=new DatePickerDialog(
					context,//上下文环境
					new DatePickerDialog.OnDateSetListener()
					{
						public void onDateSet(DatePicker dp, int year,
								int month, int dayOfMonth)
						{
							// Stores into the same start_* fields as the start picker, so the next
							// start-date dialog opens on this end date.
							start_y=year;
							start_m=month+1;
							start_d=dayOfMonth;
							//如果月份小于10，则运用字符串拼接保证日期的两位数
							yStr=start_m<10?("0"+start_m):(start_m+"");
							dStr=start_d<10?("0"+start_d):(start_d+"");
							tv_sug_enddate.setText(new StringBuilder()//设置日期
									.append(start_y).append("-")
									.append(yStr).append("-")
									.append(dStr));
						}
					},
					start_y,//加载时显示的日期
					start_m-1,
					start_d
			);
			dilog2.show();
			break;
		}
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Fetches again only when another screen has set SUGGEST_CHANGE to 2.
		if (SUGGEST_CHANGE == 2) {
			GetData();//加载进入页面的数据信息
		}
	};
	//运用SPinner下拉框选择状态
	@Override
	public void onItemClick(int pos)
	{
		setHero(pos);
	}
	private void InitSubject()
	{
		data_list = new ArrayList<String>();
		data_list.add("全部");
		data_list.add("已处理");
		data_list.add("未处理");
	}
	/**
	 * The text set here is what GetData passes as the state filter on the next query.
	 */
	private void setHero(int pos)
	{
		if (pos >= 0 && pos <= data_list.size())
		{
			String value = data_list.get(pos);
			tv_sug_state.setText(value);
		}
	}
	private void showSpinWindow()
	{
		// Matches the popup width to the state layout so the drop-down lines up under it.
		mSpinerPopWindow.setWidth(layout_sug_state.getWidth());
		mSpinerPopWindow.showAsDropDown(layout_sug_state);
	}

	@SuppressLint({ "HandlerLeak", "HandlerLeak" })
	private Handler handler = new Handler()
	{
		// The Handler is created while the activity is constructed, so this runs on the main
		// thread and may touch views. Codes 1–3 come from GetData: 1 carries a result list, 2
		// means no data, and 3 means the query failed. Codes 5 and 6 report a delete outcome, and
		// 5 also reloads.
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 1:  //加载数据成功
					try
					{
						layout_top.setVisibility(View.VISIBLE);
						layout_none.setVisibility(View.GONE);
						// Clears and refills the existing list instead of replacing it, because
						// the adapter and menu listener hold this same object.
						list.clear();
						for (Proposal stu : (List<Proposal>) msg.obj) {
							list.add(stu);
						}
						mAdapter.notifyDataSetChanged();
					}
					catch (Exception ex)
					{
						ShowDialog("请重新操作......!");
					}
					break;
				case 2://数据为空
					layout_none.setVisibility(View.VISIBLE);
					layout_top.setVisibility(View.GONE);
					break;
				case 3:
					ShowDialog("请重新操作......!");
					break;	
				case 5:
					ShowDialog("删除成功!");
					GetData();
					break;
				case 6:
					ShowDialog("删除失败!");
					break;
				}
			// Runs for every code, closing the wait indicator opened by GetData.
			ShowWaitClose();
			super.handleMessage(msg);
		}
	};
	/*
	 * 按查询条件加载建议列表
	 */
	public void GetData()
	{
		// Empties the rows before the query starts so the screen and swipe positions never point
		// at stale results while the worker runs.
		list.clear();
		mAdapter.notifyDataSetChanged();
		ShowWaitOpen();
			new Thread(){
				public void run(){
					try {
						// The filter widgets are read here on the worker thread at the moment the
						// query runs, not when the button was pressed.
						Object[] obj = service.GetSuggest(
								users.getCoachId(),
								et_sug_nameormobile.getText().toString(), 
								tv_sug_startdate.getText().toString(), 
								tv_sug_enddate.getText().toString(), 
								tv_sug_state.getText().toString(), 
								1, 1000, "1");
						if(obj!=null){
							// A non-null result carries the proposal list at index 1; a null
							// result is reported as empty, and any exception is reported as code
							// 3.
							List<Proposal> mlist = (List<Proposal>) obj[1];
							handler.obtainMessage(1, mlist).sendToTarget();
						}else{
							//数据为空
							handler.sendEmptyMessage(2);
						}
					} catch (Exception e) {
						//加载出错
						handler.sendEmptyMessage(3);
					}
							
				};
			}.start();
	}
	
	/**
	 * Renders the activity's list directly, with no copy, so every change to it must be followed
	 * by notifyDataSetChanged.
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
			// The row position doubles as the id because proposals have no stable key here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				ViewHolder holder;
				// A new row view is inflated only when none is recycled; otherwise the holder
				// stored in its tag saves repeated findViewById calls.
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = View.inflate(getApplicationContext(), R.layout.suggestprocess_item, null);
					holder.tv_name = (TextView) convertView.findViewById(R.id.tv_sug_name_item);
					holder.tv_mobile =  (TextView) convertView.findViewById(R.id.tv_sug_mobile_item);
					holder.tv_content = (TextView) convertView.findViewById(R.id.tv_sug_content_item);
					holder.tv_date = (TextView) convertView.findViewById(R.id.tv_sug_date_item);
					holder.tv_process = (TextView) convertView.findViewById(R.id.tv_sug_process_item);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				Proposal pro = list.get(position);
				if (pro != null) {
					holder.tv_name.setText(pro.getCoachName());
					holder.tv_mobile.setText(pro.getMobile());
					holder.tv_content.setText(pro.getContents());
					// Concatenating with "" shows null values as the text "null" rather than
					// failing.
					holder.tv_date.setText(pro.getAddTime()+"");
					holder.tv_process.setText(pro.getIsProcess()+"");
				}
			} catch (Exception ex) {
				ShowDialog(ex.getMessage().toString());
			}
			return convertView;
		}
		
		class ViewHolder {
			public TextView tv_name,tv_mobile,tv_content,tv_date,tv_process;
		}
	}
	
}
