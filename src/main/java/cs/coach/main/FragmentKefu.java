/*
 * Builds a customer-service home screen inside a fragment. On view creation it binds the layout,
 * registers a broadcast receiver that refills the menu grid, and starts five loads: the yearly
 * enrolment chart, unread files, course classes, the counter figures and promotions. Each load
 * runs on a worker thread or through a service callback and hands its result back to mhandler or
 * hglhandler as a message code, and those handlers fill the views and adapters. Data moves through
 * fields written by the loads and read by the handlers, and through static members of
 * MainFragmentActivityNew such as users and mainList. The receiver registered in onCreateView is
 * unregistered in onDestroyView.
 */
package cs.coach.main;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import sg.galrarex.swipemenulistview.SwipeMenuListView;
import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;
import sgkc.geniuseoe.spiner.demo.widget.SpinerPopWindow;

import cs.coach.common.InsideViewPager;
import cs.coach.common.MyProgress;
import cs.coach.model.ClassBean;
import cs.coach.model.CoachHGL;
import cs.coach.model.FileType;
import cs.coach.model.Files;
import cs.coach.model.KefuModel;
import cs.coach.model.MenuManager;
import cs.coach.model.PromotionBean;
import cs.coach.model.StudentInfo;
import cs.coach.model.Users;
import cs.coach.service.ChartService;
import cs.coach.service.FilesService;
import cs.coach.service.FindService;
import cs.coach.service.IServiceCallBack;
import cs.coach.service.NewStudentService;
import cs.coach.service.WSUrl;
import cs.coach.util.DownImage;
import cs.coach.util.SharedPrefsUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint({"ValidFragment", "Instantiatable"})
public class FragmentKefu extends Fragment implements View.OnClickListener,
		AbstractSpinerAdapter.IOnItemSelectListener {
	// Static, so the constructor of the most recently built instance decides which handler every
	// instance sends 10086 and TOTEACH to.
	public static Handler handler;
	public static String isPB;
	public Button btn_home_login;
	public Button btn_spinner;
	public Context context;
	private View view_login_welcome;
	private ScrollView scroll_view;
	public SharedPreferences preferences;
	private TextView tv_dbl;
	private EditText et_username;
	private EditText et_password;
	private TextView tv_newstu;
	private TextView tv_more;
	private TextView txtActivityMsg;
	private ImageView iv_home_dingdan;
	private ImageView iv_home_jishi;
	private ImageView iv_home_jxzs;
	private ImageView iv_home_jxzsxz;
	private ImageView iv_home_mnks;
	private ImageView iv_home_paiban;

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 这边需要实现该Fragment的UI界面
		view = inflater.inflate(R.layout.fragment_kefu, container, false);

		// Both swipe lists have focus turned off. A tapped promotion row opens DiscountActivity
		// with the PromotionBean at that position, read from promotionList as it stands when the
		// tap happens.
		sw_promotion = (SwipeMenuListView) view
				.findViewById(R.id.kefu_huodong_list);
		sw_promotion.setFocusable(false);
		sw_promotion.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				PromotionBean pb = promotionList.get(position);
				Intent intent = new Intent(context, DiscountActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("PromotionBean", pb);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		sw_class = (SwipeMenuListView) view
				.findViewById(R.id.kefu_class);
		sw_class.setFocusable(false);
		// These lists are created before GetFile and GetData run, because both methods clear them
		// first.
		list_files = new ArrayList<Files>();
		kflist = new ArrayList<KefuModel>();
		tv_pf = (TextView) view.findViewById(R.id.tv_kefu_pf);
		tv_one = (TextView) view.findViewById(R.id.tv_kefu_one);
		tv_zs = (TextView) view.findViewById(R.id.tv_kefu_zs);
		tv_four = (TextView) view.findViewById(R.id.tv_kefu_four);
		tv_count = (TextView) view.findViewById(R.id.tv_kefu_stuzscount);
		pb_dbl = (MyProgress) view.findViewById(R.id.pb_kefu_dbl);

		tv_pf.setOnClickListener(this);
		tv_one.setOnClickListener(this);
		tv_zs.setOnClickListener(this);
		tv_four.setOnClickListener(this);
		tv_cd = (TextView) view.findViewById(R.id.kefu_cd);
		tv_hdnull = (TextView) view.findViewById(R.id.kefu_huodong_null);
		img1 = (ImageView) view.findViewById(R.id.img1);
		img2 = (ImageView) view.findViewById(R.id.img2);
		img3 = (ImageView) view.findViewById(R.id.img3);
		img4 = (ImageView) view.findViewById(R.id.img4);
		img5 = (ImageView) view.findViewById(R.id.img5);
		img6 = (ImageView) view.findViewById(R.id.img6);
		tv1 = (TextView) view.findViewById(R.id.tv1);
		tv2 = (TextView) view.findViewById(R.id.tv2);
		tv3 = (TextView) view.findViewById(R.id.tv3);
		tv4 = (TextView) view.findViewById(R.id.tv4);
		tv5 = (TextView) view.findViewById(R.id.tv5);
		tv6 = (TextView) view.findViewById(R.id.tv6);
		tv_file1 = (TextView) view.findViewById(R.id.tv_kefu_file1);
		tv_file2 = (TextView) view.findViewById(R.id.tv_kefu_file2);
		line_file = (LinearLayout)view.findViewById(R.id.lin_kefu_file);

		lin_m_m_1 = (LinearLayout) view.findViewById(R.id.lin_m_m_1);
		lin_m_m_2 = (LinearLayout) view.findViewById(R.id.lin_m_m_2);
		lin_m_m_3 = (LinearLayout) view.findViewById(R.id.lin_m_m_3);
		lin_m_1 = (LinearLayout) view.findViewById(R.id.lin_m_1);
		lin_m_2 = (LinearLayout) view.findViewById(R.id.lin_m_2);
		lin_m_3= (LinearLayout) view.findViewById(R.id.lin_m_3);
		lin_m_4= (LinearLayout) view.findViewById(R.id.lin_m_4);
		lin_m_5= (LinearLayout) view.findViewById(R.id.lin_m_5);
		lin_m_6= (LinearLayout) view.findViewById(R.id.lin_m_6);
		// Only the file row and the sixth menu slot are routed to onClick here. The first five
		// menu slots get their listeners later, in initMainData.
		line_file.setOnClickListener(this);
		lin_m_6.setOnClickListener(this);
		scrollView1 = (ScrollView) view.findViewById(R.id.scrollView1);
		view1 = view.findViewById(R.id.dot_1);
		
		// Rebuilds the menu grid from MainFragmentActivityNew.mainList each time a broadcast with
		// this action arrives. Building it needs context to be set, so the fragment must have been
		// made through the two-argument constructor.
		initFiveMune = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				initMainData(MainFragmentActivityNew.users);
			}
		};
		IntentFilter inter = new IntentFilter("cs.coach.main.FragmentKefu");
		context.registerReceiver(initFiveMune, inter);

		
		// The five loads run at once and their results can arrive in any order. Each result only
		// touches its own views, except that organid stays 0 until the GETDATA_KEFU_TRUE message
		// is handled.
		GetKefuReportData();
		GetFile();
		getCalss();
		GetData();
		GetPromotion();
		return view;
	}

	private SpinerPopWindow mSpinerPopWindow;
	private SwipeMenuListView mListView;
	private FileType select_FileType;
	// Message codes. The ones sent in this class pick a branch in mhandler, handler_checkV or
	// hglhandler. TOTEACH goes to the outer handler instead.
	public final int PB_TRUE = 4001;
	public final int PB_FALSE = 4002;
	public final int OPENJISHI = 1010;
	public final int OPENEXAMROOMORDER = 2010;
	public final int TOTEACH = 4004;
	private String[] users;
	public InsideViewPager vp_report;
	public LinearLayout lin_top_pf, lin_top_zs, lin_top_today;
	public LinearLayout line_file;
	public LinearLayout lin_m_1, lin_m_2, lin_m_3, lin_m_4, lin_m_5, lin_m_6,lin_m_m_1,lin_m_m_2,lin_m_m_3;
	// GetFile asks for page 1 with 2 rows per page, which matches the two title slots tv_file1 and
	// tv_file2.
	public int pageIndex = 1;
	public int pageSize = 2;
	private ImageView img1, img2, img3, img4, img5, img6;
	private TextView tv1, tv2, tv3, tv4, tv5, tv6, tv_file1, tv_file2,tv_hdnull,tv_cd;
	public SwipeMenuListView sw_promotion,sw_class;
	private PromotionAdapter pAdapter;
	private List<PromotionBean> promotionList ;
	private ClassAdapter classAdapter ;
	List<ClassBean> class_list=new ArrayList<ClassBean>();
	private TextView tv_pf, tv_one, tv_zs, tv_four,tv_count;
	private View view;
	private BroadcastReceiver initFiveMune;
	private View view1;
	private View view2;
	// MM, dd and yyyy patterns. AddReportView uses them to split today's date into text parts for
	// the chart title year.
	private SimpleDateFormat sdf = new SimpleDateFormat("MM");
	private SimpleDateFormat sdf1 = new SimpleDateFormat("dd");
	private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy");
	private ScrollView scrollView1;
	List<Files> list_files;
	List<KefuModel> kflist;
	private MyProgress pb_dbl = null;
	List<String> data_list = new ArrayList<String>();
	private boolean isAutoLogin = true;
	public static final int LOGIN_FALSE = 1003;
	public static final int LOGIN_EXCEPTION = 1004;

	public static final int PAGE_TRUE = 3001;
	public static final int PAGE_FALSE = 3002;
	public static final int PAGE_ERROR = 3003;
	private static final int LOGIN_TRUE = 1002;
	private final int GETDATA_TRUE = 5001;
	private final int GETDATA_FALSE = 5002;
	private final int GETDATA_ERROR = 5003;
	public static final int GETDATA_FILE_TRUE = 2001;
	public static final int GETDATA_FILE_FALSE = 2002;
	public static final int GETDATA_KEFU_TRUE = 6001;
	public static final int GETDATA_KEFU_FALSE = 6002;
	// Total counts taken from element 0 of the service results in GetFile and GetData.
	public int MaxCount = 0;
	public int MaxCount2 = 0;
	// Organisation id taken from the counter data. It is passed to the student lists and to
	// JumpActivity, and stays 0 until GETDATA_KEFU_TRUE is handled.
	public int organid=0;
	private ViewPagerAdapter vadapter; 
	private List<StudentInfo> list = new ArrayList<StudentInfo>();
	ChartKefuZs kefu_sub;
	private List<View> views = new ArrayList<View>();
    private List<View> dotList = new ArrayList<View>();
    private int oldPosition = 0;
    private String[] mMonths =new String[]{"1月","2月","3月","4月","5月","6月"
            ,"7月","8月","9月","10月","11月","12月",};
    private String clickTitle;
	// Applies load results to the views. Each case reads the field the posting thread filled
	// before it sent the message.
	public Handler mhandler = new Handler() {
		public void handleMessage(Message m) {
			switch (m.what) {
			case 2:
				// A new adapter is built on every message 2, so the list always shows the
				// class_list that getCalss last assigned.
				classAdapter = new ClassAdapter(class_list, context);
				sw_class.setAdapter(classAdapter);
				classAdapter.notifyDataSetChanged();
				setListViewHeightBasedOnChildren(sw_class);
				break;
			case GETDATA_FILE_TRUE:
				// GetFile sends this code only when at least one file was added, so index 0
				// exists. The second title is set only when a second file came back; otherwise
				// tv_file2 keeps its previous text.
				tv_file1.setText(list_files.get(0).getTitle());
				if (list_files.size() > 1) {
					tv_file2.setText(list_files.get(1).getTitle());
				}
				break;
			case GETDATA_FILE_FALSE:
				Toast.makeText(context, "文件名获取错误", Toast.LENGTH_SHORT).show();
				break;
			// 10096 and 10097 come from GetPromotion. They show either the list or the empty-state
			// text, and always hide the other.
			case 10096:
				sw_promotion.setVisibility(View.VISIBLE);
				tv_hdnull.setVisibility(View.GONE);
				pAdapter = new PromotionAdapter(promotionList, context);
				sw_promotion.setAdapter(pAdapter);
				pAdapter.notifyDataSetChanged();
				setListViewHeightBasedOnChildren(sw_promotion);
				break;
			case 10097:
				tv_hdnull.setVisibility(View.VISIBLE);
				sw_promotion.setVisibility(View.GONE);
				Toast.makeText(context, "暂时没有优惠活动", Toast.LENGTH_SHORT).show();
				break;
			case GETDATA_KEFU_TRUE:
				// GetData sends this code only after setting kflist to a non-empty list, so the
				// first row is present.
				KefuModel kfm = kflist.get(0);
				tv_pf.setText(kfm.getTodaypf() + "");
				tv_one.setText(kfm.getOnehg() + "");
				tv_zs.setText(kfm.getTodayzs() + "");
				tv_four.setText(kfm.getFourhg() + "");
				tv_count.setText(kfm.getYearzs() +"");
				// The bar's maximum is the monthly target and its progress is the monthly intake.
				// When the target is 1, the label shows the intake over 0 while the maximum stays
				// 1; any other target is shown as intake over target, for example 3/5.
				pb_dbl.setMax(kfm.getMonthzb());
				pb_dbl.setProgress(kfm.getMonthzs());
				if(kfm.getMonthzb()==1){
					pb_dbl.setText("月度招生达标率:" + kfm.getMonthzsdbl()
							+ "% " + kfm.getMonthzs() + "/0");
				}else{
					pb_dbl.setText("月度招生达标率:" + kfm.getMonthzsdbl()
							+ "% " + kfm.getMonthzs() + "/" + kfm.getMonthzb());
				}
				tv_cd.setText(kfm.getOrganname());
				organid=kfm.getOrganid();
				// Copies the organisation id into the shared users object as text, for example 12
				// becomes "12".
				MainFragmentActivityNew.users.setOrgan(organid+"");
				break;
			case GETDATA_KEFU_FALSE:
				Toast.makeText(context, "客服首页数据获取失败", Toast.LENGTH_SHORT).show();
				break;
			case GETDATA_ERROR:
				Toast.makeText(context, "获取数据异常", Toast.LENGTH_SHORT).show();
				break;
			}

			super.handleMessage(m);
		}
	};
	

	// Rebuilds the chart pager from scratch. It runs each time hglhandler receives message 1, and
	// uses list_zs as filled by GetKefuReportData.
	private void AddReportView() {
		String myTitle = "";

		Date d = new Date();
		String mon = sdf.format(d);
		String day = sdf1.format(d);
		String year = sdf2.format(d);
		// Steps the year back by one when the month is 01 and the day is below 26, so those early
		// days still title the previous year; from day 26 on the current year is used.
		if (mon.equals("01") && Integer.valueOf(day) < 26) {
			year = String.valueOf(Integer.valueOf(year) - 1);
		}
		myTitle = year+"门店年度招生";

		kefu_sub = new ChartKefuZs(context, myTitle);
		views.clear();
		views.add(kefu_sub.GetView());

		// The pager holds a single page, so view1 is the only dot and it starts focused.
		dotList.clear();
		dotList.add(view1);
		dotList.get(0).setBackgroundResource(R.drawable.dot_focused);
		vadapter = new ViewPagerAdapter(views);
		vp_report = (InsideViewPager) view.findViewById(R.id.vp_report);
		vp_report.setAdapter(vadapter);

		// The data is set after the page view is attached, so the chart built by ChartKefuZs
		// receives the rows that are current now.
		kefu_sub.setData(list_zs);

		vp_report.setCurrentItem(0, false);// 初始化显示第一页
		vp_report.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Moves the focused dot from the last page to the new one and remembers the new
				// position for the next change.
				dotList.get(oldPosition).setBackgroundResource(
						R.drawable.dot_normal);
				dotList.get(position).setBackgroundResource(
						R.drawable.dot_focused);
				oldPosition = position;

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	// The hosting code must use this constructor. It is the only place context and the static
	// handler are set, and onCreateView depends on both.
	public FragmentKefu(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	// Maps login and page-check results to dialogs on MainFragmentActivityNew.msg. Each case first
	// closes the wait indicator, and PAGE_TRUE also stores the unread counters.
	public Handler handler_checkV = new Handler() {
		public void handleMessage(Message m) {
			switch (m.what) {
			case LOGIN_FALSE:
				MainFragmentActivityNew.msg.ShowWaitClose();
				MainFragmentActivityNew.msg.ShowDialog("用户名或密码错误，请重新登录");
				break;
			case LOGIN_EXCEPTION:
				MainFragmentActivityNew.msg.ShowWaitClose();
				MainFragmentActivityNew.msg.ShowDialog("网络较慢，请切换新的网络或者重新操作");
				break;
			case PAGE_TRUE:
				MainFragmentActivityNew.msg.ShowWaitClose();
				saveFileAndMessageCount();
				break;
			case PAGE_FALSE:
				MainFragmentActivityNew.msg.ShowWaitClose();
				MainFragmentActivityNew.msg.ShowDialog("管理员没有给您首页分配模块");
				break;
			case PAGE_ERROR:
				MainFragmentActivityNew.msg.ShowWaitClose();
				MainFragmentActivityNew.msg.ShowDialog("网络较慢，请切换别的网络或者重新操作");
				break;
			}
			super.handleMessage(m);
		}
	};

	// Click listener that holds a title and a user, but its onClick only closes the shared dialog.
	class intoOtherPage implements View.OnClickListener {
		private String title;
		private Users users;

		public intoOtherPage(String title, Users users) {
			this.title = title;
			this.users = users;
		}

		@Override
		public void onClick(View arg0) {
			MainFragmentActivityNew.msg.CloseDialog();
		}

	}

	// Fills up to five menu slots from MainFragmentActivityNew.mainList in list order; entries
	// after the fifth are ignored. An empty list hides both menu rows and shows the third one
	// instead. Each menu name must be a key in the image map, because its Integer is unboxed for
	// setImageResource.
	private void initMainData(Users user) {
		MenuManager menu = new MenuManager();
		Map<String, Integer> menuImage = menu.initMenuMapNew();
		int size = MainFragmentActivityNew.mainList.size();

		if (size == 0) {
			lin_m_m_1.setVisibility(View.GONE);
			lin_m_m_2.setVisibility(View.GONE);
			lin_m_m_3.setVisibility(View.VISIBLE);
		}else{
			lin_m_m_1.setVisibility(View.VISIBLE);
			lin_m_m_2.setVisibility(View.VISIBLE);
			lin_m_m_3.setVisibility(View.GONE);
		for (int i = 0; i < size; i++) {
			MenuManager m = MainFragmentActivityNew.mainList.get(i);
			// The conditions are separate ifs, but i matches only one of them, so each pass fills
			// exactly one slot.
			if (i == 0) {
				img1.setImageResource(menuImage.get(m.getMenuName()));
				tv1.setText(m.getMenuName());
				lin_m_1.setOnClickListener(new menuClick(m.getMenuName()));
			} if (i == 1) {
				img2.setImageResource(menuImage.get(m.getMenuName()));
				tv2.setText(m.getMenuName());
				lin_m_2.setOnClickListener(new menuClick(m.getMenuName()));
			} if (i == 2) {
				img3.setImageResource(menuImage.get(m.getMenuName()));
				tv3.setText(m.getMenuName());
				lin_m_3.setOnClickListener(new menuClick(m.getMenuName()));
			} if (i == 3) {
				img4.setImageResource(menuImage.get(m.getMenuName()));
				tv4.setText(m.getMenuName());
				lin_m_4.setOnClickListener(new menuClick(m.getMenuName()));
			} if (i == 4) {
				img5.setImageResource(menuImage.get(m.getMenuName()));
				tv5.setText(m.getMenuName());
				lin_m_5.setOnClickListener(new menuClick(m.getMenuName()));
			}
			}
		}
	}

	// Runs JumpActivity for the menu name it was built with. It passes organid as it is when the
	// click happens, not as it was when the listener was attached.
	public class menuClick implements View.OnClickListener {
		public String mName;

		public menuClick(String mName) {
			this.mName = mName;
		}

		@Override
		public void onClick(View v) {
			new JumpActivity(context, handler,organid).Jump(mName, MainFragmentActivityNew.users);
		}

	}
	

	// Backs the class list. It keeps the list reference it was given, so mhandler builds a new
	// adapter whenever class_list is replaced.
	public class ClassAdapter extends BaseAdapter {
		private List<ClassBean> list;
		private Context mContext;
		private LayoutInflater inflater;
		public String conName;

		public ClassAdapter(List<ClassBean> list, Context context) {
			this.list = list;
			this.mContext = context;
			inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Uses the usual view-holder pattern: inflate and look up child views once, then reuse
			// the holder stored in the tag of a recycled row.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.find_class_item, null);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.tv_type = (TextView) convertView
						.findViewById(R.id.tv_type);
				holder.tv_price = (TextView) convertView
						.findViewById(R.id.tv_price);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final ClassBean bean = list.get(position);
			// Strips every "../" from the stored image path and appends the rest to
			// WSUrl.orderPath. For example, "../img/a.png" becomes orderPath plus "img/a.png".
			// Each bind starts a new DownImage task for the row's image view.
			String url = WSUrl.orderPath
					+ bean.getImage().replace("../", "");
			new DownImage(holder.img).execute(url.trim());
			holder.tv_name.setText(bean.getClassNameCH());
			holder.tv_type.setText(bean.getCarType());
			holder.tv_price.setText(bean.getPrice());
			
			// The listener captures the bean for this position and replaces any earlier listener,
			// so a recycled row opens the details of the class it now shows.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, ProductPriceDetailsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("ClassBean", bean);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			return convertView;
		}

		class ViewHolder {
			TextView tv_name, tv_type, tv_price;
			ImageView img;

		}
	}

	// Gives the list a fixed height equal to the sum of every row's measured height plus the
	// dividers between rows. For example, three rows of 100 px with a 2 px divider give 300 + 2 ×
	// 2 = 304. Every row is inflated once here just to be measured. With zero rows the result is
	// minus one divider height.
	public void setListViewHeightBasedOnChildren(SwipeMenuListView listView) {
		// 获取listview的adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()拿到总数据量
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	// Asks for promotion list "1". A fresh empty promotionList is assigned before the state is
	// checked. Only a state of 1 with a non-null "result" array posts a message: 10096 when rows
	// were parsed, 10097 when none were. Any other reply, or a parse exception, posts nothing and
	// leaves the list section as it was.
	public void GetPromotion() {
		new FindService().GetPromotionList("1", new IServiceCallBack() {
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
			}
			
			@Override
			public void onComplete(int state, JSONObject result) {
				promotionList = new ArrayList<PromotionBean>();
				if (state == 1) {
					try {
						if(result.has("result")&& !result.isNull("result")){
						promotionList = new FindService().GetPromotionJsonToObject(result.getJSONArray("result"));
						if (promotionList != null
								&& promotionList.size() > 0) {
							mhandler.sendEmptyMessage(10096);
						} else {
							mhandler.sendEmptyMessage(10097);
						}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	// Asks for product class list "1". On a state of 1 with a non-null "result" array, it replaces
	// class_list and posts message 2; otherwise nothing is shown. Exceptions are only printed.
	public void getCalss() {
		new FindService().GetProductClassList("1", new IServiceCallBack() {

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onComplete(int state, JSONObject result) {
				try {
					if (state == 1 && result.has("result") && !result.isNull("result")) {
						class_list = new FindService().GetProductClassJsonToObject(result.getJSONArray("result"));
						// throws on a null list so no adapter is posted for it
						class_list.size();
						mhandler.sendEmptyMessage(2);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	// Backs the promotion list. Each row shows a fixed heading, the promotion title as content,
	// and the start time as date. Row clicks are handled by the list's item listener in
	// onCreateView, not here.
	public class PromotionAdapter extends BaseAdapter {
		private List<PromotionBean> list;
		private Context mContext;
		private LayoutInflater inflater;
		private Date date = new Date();
		public String conName;

		public PromotionAdapter(List<PromotionBean> list, Context context) {
			this.list = list;
			this.mContext = context;
			inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

		@SuppressLint("SimpleDateFormat")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.promotion_list_item,
						null);
				holder.img = (ImageView) convertView.findViewById(R.id.pro_iv_left);
				holder.tv_title = (TextView) convertView.findViewById(R.id.pro_tv_title);
				holder.tv_content = (TextView) convertView.findViewById(R.id.pro_tv_content);
				holder.tv_date = (TextView) convertView.findViewById(R.id.pro_tv_date);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final PromotionBean bean = list.get(position);
			String url = bean.getImagePath();
			// Trims the image path before downloading, and does so on every bind; a null path
			// would throw here.
			new DownImage(holder.img).execute(url.trim());
			holder.tv_title.setText("最新活动");
			holder.tv_content.setText(bean.getTitle());
			holder.tv_date.setText(bean.getStartTime());
			return convertView;
		}

		class ViewHolder {
			TextView tv_title, tv_content, tv_date;
			ImageView img;

		}
	}

    // Pager adapter over the views list that AddReportView fills. The count comes from that same
    // list, which is also the one passed in as list_view.
    public class ViewPagerAdapter extends PagerAdapter{

		private List<View> list_view;

        public ViewPagerAdapter(List<View> list_view){
            this.list_view = list_view;
        }
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) { 
            try {
                // Wraps the position with a modulo, so with a single view every position maps to
                // index 0. Exceptions from adding the view are swallowed, and the same view is
                // returned either way, so isViewFromObject matches it by identity.
                container.addView(list_view.get(position % list_view.size()));
            }catch (Exception e){
            	
            }

            return list_view.get(position % list_view.size());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            try {
                container.
                	removeView(list_view.get(position % list_view.size()));
            }catch (Exception e){
            	
            }
        }


    }

	// Clears list_files on the calling thread, then fetches unread files for the current coach on
	// a new thread. The result is an array holding a total count at index 0 and a list of Files at
	// index 1. A non-empty list is appended and reported with GETDATA_FILE_TRUE. An empty list
	// gives GETDATA_FILE_FALSE, and a null result or any exception gives GETDATA_ERROR.
	public void GetFile() {
		list_files.clear();
		new Thread() {
			public void run() {
				try {

					FilesService fs = new FilesService();
					Object[] obj = fs.GetNotReadFilesByUser("-1",
							MainFragmentActivityNew.users.getCoachId(), pageSize, pageIndex);
					if (obj != null) {
						MaxCount = (Integer) obj[0];
						@SuppressWarnings("unchecked")
						List<Files> listnew = (List<Files>) obj[1];
						if (listnew.size() > 0) {
							for (int i = 0; i < listnew.size(); i++) {
								list_files.add(listnew.get(i));
							}
							mhandler.sendEmptyMessage(GETDATA_FILE_TRUE);
						} else {
							mhandler.sendEmptyMessage(GETDATA_FILE_FALSE);
						}
					} else {
						mhandler.sendEmptyMessage(GETDATA_ERROR);
					}
				} catch (Exception e) {
					mhandler.sendEmptyMessage(GETDATA_ERROR);
				}
			}
		}.start();
	}
	// Rows from GetReportData, split by type name. Each call appends to them and never clears
	// them.
	List<CoachHGL> list_hgl_sub2 = new ArrayList<CoachHGL>();
	List<CoachHGL> list_hgl_sub3 = new ArrayList<CoachHGL>();

	// Fetches the counter figures for the current coach on a new thread, using the same array
	// shape as GetFile. A non-empty list replaces kflist before any message is sent, so the
	// handler finds it ready.
	public void GetData() {
		kflist.clear();
		new Thread() {
			public void run() {
				try {

					NewStudentService nss = new NewStudentService();
					Object[] obj = nss.Get_Kefu_AllData(
							MainFragmentActivityNew.users.getCoachId());
					if (obj != null) {
						MaxCount2 = (Integer) obj[0];
						@SuppressWarnings("unchecked")
						List<KefuModel> listnew = (List<KefuModel>) obj[1];
						if (listnew.size() > 0) {
							kflist = listnew;
							// When the first row's isreplace is 1, the outer handler gets 10086
							// before the figures are shown.
							if (kflist.get(0).getIsreplace() == 1) {
								handler.sendEmptyMessage(10086);
							}
							mhandler.sendEmptyMessage(GETDATA_KEFU_TRUE);
						} else {
							mhandler.sendEmptyMessage(GETDATA_KEFU_FALSE);
						}
					} else {
						mhandler.sendEmptyMessage(GETDATA_ERROR);
					}
				} catch (Exception e) {
					mhandler.sendEmptyMessage(GETDATA_ERROR);
				}
			}
		}.start();
	}

	// The four counter labels open KefuStuList with organid, a student-type key and a screen
	// title. The file row opens FileList, and the sixth menu slot forwards TOTEACH to the outer
	// handler.
	@Override
	public void onClick(View arg0) {
		Bundle b = new Bundle();
		Intent i;
		switch (arg0.getId()) {
		case R.id.tv_kefu_zs:
			b.putInt("organid", organid);
			b.putString("StuType", "招生");
			b.putString("titleText", "招生列表");
			i = new Intent(context, KefuStuList.class);
			i.putExtras(b);
			startActivity(i);
			break;
		case R.id.tv_kefu_pf:
			b.putInt("organid", organid);
			b.putString("StuType", "批复");
			b.putString("titleText", "批复学员");
			i = new Intent(context, KefuStuList.class);
			i.putExtras(b);
			startActivity(i);
			break;
		case R.id.tv_kefu_one:
			b.putInt("organid", organid);
			b.putString("StuType", "科一");
			b.putString("titleText", "学科合格");
			i = new Intent(context, KefuStuList.class);
			i.putExtras(b);
			startActivity(i);
			break;
		case R.id.tv_kefu_four:
			b.putInt("organid", organid);
			b.putString("StuType", "科四");
			b.putString("titleText", "文明考合格");
			i = new Intent(context, KefuStuList.class);
			i.putExtras(b);
			startActivity(i);
			break;
		case R.id.lin_kefu_file:
			i = new Intent(context, FileList.class);
			startActivity(i);
			break;
		case R.id.lin_m_6:
			 handler.sendEmptyMessage(TOTEACH);
			break;
		default:
			break;
		}
	}

	// Chart rows from GetKefuReportData, read by AddReportView when the pager is built.
	List<KefuModel> list_zs = new ArrayList<KefuModel>();
	// Receives message 1 from GetReportData and GetKefuReportData. Either one rebuilds the chart
	// pager.
	public Handler hglhandler = new Handler() {
		public void handleMessage(Message m) {
			switch (m.what) {
			case 1:
				AddReportView();
				break;
			}
		}

	};

	// Loads pass-rate rows for the current coach on a new thread. Rows whose type name equals the
	// 科目二5项 label go to list_hgl_sub2 and all others to list_hgl_sub3, after which the chart is
	// rebuilt. A row with a null type name throws, and exceptions are dropped without any message.
	public void GetReportData() {
		new Thread() {
			public void run() {
				try {
					ChartService cs = new ChartService();
					Object[] obj = cs.Get_hgl_app(MainFragmentActivityNew.users.getCoachId());
					if (obj != null) {
						int count = (Integer) obj[0];
						@SuppressWarnings("unchecked")
						List<CoachHGL> mlist = (List<CoachHGL>) obj[1];
						if (mlist != null) {
							for (CoachHGL hgl : mlist) {
								if (hgl.getBZKTypeName().equals("科目二5项")) {
									list_hgl_sub2.add(hgl);
								} else {
									list_hgl_sub3.add(hgl);
								}
							}
							hglhandler.sendEmptyMessage(1);
						}
					}
				} catch (Exception e) {
				}
			}
		}.start();
	}
	
	
	// Loads the yearly enrolment rows for the current coach on a new thread, then asks hglhandler
	// to rebuild the chart. A null result or a null list sends nothing, and exceptions are
	// dropped.
	public void GetKefuReportData() {
		new Thread() {
			public void run() {
				try {
					NewStudentService cs = new NewStudentService();
					Object[] obj = cs.Get_Kefu_ZsData(MainFragmentActivityNew.users.getCoachId());
					if (obj != null) {
						int count = (Integer) obj[0];
						@SuppressWarnings("unchecked")
						List<KefuModel> mlist = (List<KefuModel>) obj[1];
						if (mlist != null) {
							list_zs.clear();
							for (KefuModel kefu : mlist) {
									// list_zs is cleared first, so each call holds only the
									// rows of the latest load.
									list_zs.add(kefu);
							}
							hglhandler.sendEmptyMessage(1);
						}
					}
				} catch (Exception e) {
				}
			}
		}.start();
	}
	


	@Override
	public void onItemClick(int pos) {
		
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	// Unregisters the receiver that onCreateView registered, so each view creation is paired with
	// exactly one release.
	@Override
	public void onDestroyView() {
		context.unregisterReceiver(initFiveMune);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// Copies the three unread and reply counters held as static fields on MainFragmentActivityNew
	// into shared preferences. It runs from handler_checkV on PAGE_TRUE.
	private void saveFileAndMessageCount() {
		String file = MainFragmentActivityNew.noReadFile;
		String message = MainFragmentActivityNew.noReadMessage;
		String replyCount = MainFragmentActivityNew.sysReplyCount;
		// 保存未读文件数
		SharedPrefsUtil.putValue(context, "fileCount", file);
		// 保存未读消息数
		SharedPrefsUtil.putValue(context, "messageCount", message);
		// 保存系统回复数
		SharedPrefsUtil.putValue(context, "sysReplyCount", replyCount);
	}
	

}
