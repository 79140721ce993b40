/*
 * Lists students found by a name search and offers a swipe menu on each row. onCreate builds the
 * menu, the adapter and the search button, and the button calls GetData. GetData queries
 * MyStudentService on a worker thread and posts the outcome to hanler. hanler replaces the shared
 * list, rebinds the adapter, switches between the result and no-result layouts, then closes the
 * wait indicator that GetData opened. Rows offer a comment item only when the user's role is "17",
 * plus a view item that opens a report for that student.
 */
package cs.coach.main;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import sg.galrarex.swipemenulistview.SwipeMenu;
import sg.galrarex.swipemenulistview.SwipeMenuCreator;
import sg.galrarex.swipemenulistview.SwipeMenuItem;
import sg.galrarex.swipemenulistview.SwipeMenuListView;

import cs.coach.model.StudentInfo;
import cs.coach.service.MyStudentService;
import cs.coach.util.AnalogCommentUtil;

import java.util.ArrayList;
import java.util.List;

/**模拟教学点评*/
public class AnalogComment extends TopBaseActivity {
	/**
	 * Shared by the adapter and hanler; it is only changed inside handleMessage, so it changes on
	 * the same thread that draws the rows.
	 */
	public List<StudentInfo> list=new ArrayList<StudentInfo>(); //绑定数据
	private SwipeMenuListView mListView;//ListView
	private AppAdapter mAdapter;//ListView适配器
	/**
	 * Message codes sent from GetData's worker thread: TRUE for a non-empty result, FALSE for a
	 * null response or a zero count, ERROR when the query throws.
	 */
	public static final int GETDATA_TRUE = 1;			/** 获取成功 */
	public static final int GETDATA_FALSE = 2;			/** 获取失败 */
	public static final int GETDATA_ERROR = 3;			/** 获取出错 */
	private LinearLayout layout_none;			/** 无结果*/
	private LinearLayout layout_top;			/** 查询按钮以上内容*/
	private EditText et_name;				/** 要查询的姓名*/
	private Button btn_search;				/** 查询按钮*/
	/**
	 * Decides whether each row's swipe menu holds the comment item; it is set in onCreate before
	 * any row menu is built.
	 */
	private boolean isEnable=false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The launching intent must carry extras, and its titleText string is passed with the
		// layout to the two-argument setContentView.
		String str = getIntent().getExtras().getString("titleText");
		setContentView(R.layout.analogcomment_list, str);
		
		/**只有角色17才能点评*/
		if(users.getRole().equals("17")){
			isEnable=true;
		}else{
			isEnable=false;
		}
		layout_none = (LinearLayout) findViewById(R.id.layout_angc_none);
		layout_top = (LinearLayout) findViewById(R.id.layout_angc_top);
		
		mListView = (SwipeMenuListView) findViewById(R.id.sw_angc_listView);
				
		//添加滑动按钮
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// create "open" item
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				// The creator runs for each row's menu, so every row gets the same items: with
				// comments enabled, index 0 is comment and index 1 is view.
				if(isEnable){//能否点评
					openItem.setBackground(new ColorDrawable(Color.rgb(249, 63,37)));
					// set item width
					openItem.setWidth(120);
					// set item title
					openItem.setTitle("点评");
					openItem.setTitleSize(18);//设置字体大小
					openItem.setTitleColor(Color.WHITE);// set item title color
					menu.addMenuItem(openItem);//添加到滑动 
				}
				
				// create "look" item
				SwipeMenuItem lookItem = new SwipeMenuItem(
						getApplicationContext());
				lookItem.setBackground(new ColorDrawable(Color.rgb(201, 201,206)));
				// set item width
				lookItem.setWidth(100);
				// set item title
				lookItem.setTitle("查看");
				lookItem.setTitleSize(18);//设置字体大小
				lookItem.setTitleColor(Color.WHITE);// set item title color
				menu.addMenuItem(lookItem);//添加到滑动 
			}
		};
		mListView.setMenuCreator(creator);//添加滑动
		//点击ListView子项滑动按钮
		mListView
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public void onMenuItemClick(int position, SwipeMenu menu,int index) {
						StudentInfo item = list.get(position);//查询出来的数据
						// Menu indices follow the order in which the creator added the items: without
						// the comment item, index 0 is the view item.
						switch (isEnable ? index : index + 1) {
						case 0:// open
							open(item);
							break;
						case 1:
							// Both menus reach this case for their view item. Example: without
							// comment rights, tapping index 0 lands here because the switch value
							// becomes 1. The student's ID is appended to the report URL as a query
							// parameter.
							Intent intent = new Intent(AnalogComment.this,ReportTable.class);
							Bundle bundle = new Bundle();
							bundle.putString("reportName", "查看教学点评");
							bundle.putString("reportUrl", "Report/LearnHourStatistics/AnalogComment.aspx?stuid="+item.getStuID());
							intent.putExtras(bundle);
							startActivity(intent);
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

		// The adapter reads list directly, so it shows no rows until a search fills the list.
		mAdapter = new AppAdapter();
		mListView.setAdapter(mAdapter);
		// context is set before any click can reach the toasts that use it.
		context = this;
		
		et_name = (EditText) findViewById(R.id.et_angc_name);//查询姓名
		btn_search = (Button) findViewById(R.id.btn_angc_search);//查询按钮
		//点击查询按钮次按钮
		btn_search.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				try {
					// GetData only starts a thread, so this catch sees failures in starting it,
					// not in the query; query failures arrive as GETDATA_ERROR.
					GetData();//获取数据
				} catch (Exception e) {
					Toast.makeText(context, "请重新操作!", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	@SuppressWarnings("unused")
	private int dp2px(int dp) {//转换单位px
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}

	/** 下面是ListView的代码 */
	/** 点评 */
	private void open(StudentInfo item) {
		// The chosen student's ID is handed to AnalogCommentUtil under the key StuID.
		Intent i= new Intent(AnalogComment.this,AnalogCommentUtil.class);
		Bundle bundle = new Bundle();
		bundle.putString("StuID", item.getStuID());
		i.putExtras(bundle);
		startActivity(i);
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
			// The ID is the row position, so it follows the row, not the student, when list
			// changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The ViewHolder constructor stores itself as the new view's tag, so the holder is
			// built once per view and read back when the view is recycled.
			if (convertView == null) {
				convertView = View.inflate(
						getApplicationContext(),
						R.layout.analogcomment_item,
						null);
				// 一次性写法
				new ViewHolder(convertView);
			}
			// ------------------------------------------------------------------------------------------数据显示处理
			try {
				// A failure in any setter below is caught and shown as a toast, and the row is
				// still returned, possibly keeping values from a recycled view.
				ViewHolder holder = (ViewHolder) convertView.getTag();
				StudentInfo stu = list.get(position);
				
				// Any value other than exactly "男" shows the she icon, including a null sex.
				if ("男".equals(stu.getSex())) {
					holder.iv_sex.setImageResource(R.drawable.he);
				} else {
					holder.iv_sex.setImageResource(R.drawable.she);
				}
				// 姓名
				holder.tv_name.setText(stu.getStuName());
				// ID
				holder.tv_ID.setText(String.valueOf(stu.getId()));
				// 所在班级
				holder.tv_classname.setText(stu.getDeptPointCode());
				// 等待值
				holder.tv_ddz.setText("等待值:"+stu.getXkDays());
				// 流水号
				holder.tv_accepno.setText(stu.getMobile());
				// 学员状态
				holder.tv_sq_stustate.setText(stu.getStuState());
			} catch (Exception e) {
				Toast.makeText(context, "数据加载错误，请重新操作!", Toast.LENGTH_LONG).show();
			}
			// ------------------------------------------------------------------------------------------数据显示处理
			return convertView;
		}

		/**
		 * Only the fields looked up in the constructor get values; the others stay null.
		 */
		class ViewHolder {
			ImageView iv_icon;// 照片
			TextView tv_name;// 姓名
			TextView tv_ID;// ID
			ImageView iv_sex;// 性别
			TextView tv_classname;// 所在班级
			TextView tv_ddz;// 等待值
			TextView tv_accepno;// 流水号
			TextView tv_sq_stustate;// 学员状态
			TextView tv_mobile;// 手机
			TextView tv_deptcode;
			ImageView iv_mobile;
			TextView tv_stuste;

			public ViewHolder(View view) {
				iv_icon = (ImageView) view
						.findViewById(R.id.iv_ac_icon);
				tv_name = (TextView) view
						.findViewById(R.id.tv_ac_name);
				tv_ID = (TextView) view.findViewById(R.id.tv_ac_ID);
				iv_sex = (ImageView) view
						.findViewById(R.id.iv_ac_sex);
				tv_classname = (TextView) view
						.findViewById(R.id.tv_ac_classname);
				tv_ddz = (TextView) view.findViewById(R.id.tv_ac_ddz);
				tv_accepno = (TextView) view
						.findViewById(R.id.tv_ac_liushuihao);
				tv_sq_stustate = (TextView) view
						.findViewById(R.id.tv_ac_stustate);
				view.setTag(this);
			}
		}
	}
	
	/**
	 * Created while the activity is being constructed, so its messages run on that thread;
	 * GetData's worker thread reaches the views only through it.
	 */
	Handler hanler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what)
			{
			case GETDATA_TRUE:
				// Setting the adapter again makes the list re-read the entries filled here.
				list.clear();
				list.addAll((List<StudentInfo>) msg.obj);
				mListView.setAdapter(mAdapter);
				layout_top.setVisibility(View.VISIBLE);
				layout_none.setVisibility(View.GONE);
				// The search box is cleared only after a non-empty result, so a failed search
				// keeps the typed name.
				et_name.setText("");
				break;
			case GETDATA_FALSE:
				list.clear();
				list.addAll((List<StudentInfo>) msg.obj);
				mListView.setAdapter(mAdapter);
				// With an empty result the no-result layout replaces layout_top.
				layout_none.setVisibility(View.VISIBLE);
				layout_top.setVisibility(View.GONE);
				break;
			// On error, list and layout_top are left unchanged; only the no-result layout is
			// shown.
			case GETDATA_ERROR:
				layout_none.setVisibility(View.VISIBLE);
				break;
			}
			super.handleMessage(msg);
			// Runs after every message, closing the wait opened in GetData.
			ShowWaitClose();
		}
	};
	/** 按姓名查询学员数据 */
	public void GetData(){
		// Every path of the thread below sends exactly one message, so this wait is always closed
		// by hanler.
		ShowWaitOpen();
		new Thread(){
			public void run(){
				try {
					MyStudentService ms = new MyStudentService();
					// The response is read as an array with the count at index 0 and the student
					// list at index 1; any mismatch throws and is reported as GETDATA_ERROR.
					Object[] obj = ms.Get_ACStudentSearch( et_name.getText().toString());
					// The shared list is replaced on the UI thread, so a null response or a
					// zero count leaves it empty.
					List<StudentInfo> result = new ArrayList<StudentInfo>();
					if (obj != null) {
						int count = (Integer)obj[0];
						if (count > 0) {
							List<StudentInfo> mlist = (List<StudentInfo>)obj[1];
							// The students are copied into a new list that hanler adds into the
							// shared list after clearing it.
							for(StudentInfo stu : mlist)
							{
								result.add(stu);
							}
							hanler.obtainMessage(GETDATA_TRUE, result).sendToTarget();
						} else {
							hanler.obtainMessage(GETDATA_FALSE, result).sendToTarget();
						}
					}else{
						hanler.obtainMessage(GETDATA_FALSE, result).sendToTarget();
					}
				} catch (Exception e) {
					hanler.sendEmptyMessage(GETDATA_ERROR);
				}
			}}.start();
	}
}
