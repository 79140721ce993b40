/*
 * Builds a driving coach's home screen: a list of new students, a notice bar for the latest file,
 * a swipeable pass-rate chart and a menu grid with top-row counts. onCreateView binds the views
 * and starts four loads at once: today's schedule check, the file list, new students and the
 * pass-rate report. Each result comes back on a background thread and is posted to a Handler
 * (stuhandler, hglhandler, handler_checkV), which changes the views on the thread that built the
 * fragment. The menu grid and counts are rebuilt only when the broadcast registered in
 * onCreateView arrives, using the user and menu list held statically by MainFragmentActivityNew.
 * Background threads fill list_hgl_sub2/list_hgl_sub3, files_list and isPB, and the handlers read
 * them after the matching message.
 */
package cs.coach.main;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import sg.galrarex.swipemenulistview.SwipeMenuListView;
import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;
import sgkc.geniuseoe.spiner.demo.widget.SpinerPopWindow;

import cs.coach.common.InsideViewPager;
import cs.coach.model.CoachHGL;
import cs.coach.model.FindFiles;
import cs.coach.model.MenuManager;
import cs.coach.model.StudentInfo;
import cs.coach.model.Users;
import cs.coach.service.ChartService;
import cs.coach.service.CoachPaiBanService;
import cs.coach.service.FindService;
import cs.coach.service.IServiceCallBack;
import cs.coach.service.NewStudentService;
import cs.coach.util.CalendarUtil;
import cs.coach.util.GridViewAutoHeight;
import cs.coach.util.SharedPrefsUtil;
import cs.coach.util.StudentDetailUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class FragmentHomeNew extends Fragment implements View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {
	private final static int LOGIN_TRUE = 1002;
	public final static int LOGIN_FALSE = 1003;
	public final static int LOGIN_EXCEPTION = 1004;
	public final int OPENJISHI = 1010;
	public static final int PAGE_TRUE = 3001;
	public static final int PAGE_FALSE = 3002;
	public static final int PAGE_ERROR = 3003;
	public final int OPENEXAMROOMORDER = 2010;
	public final int PB_TRUE = 4001;
	public final int PB_FALSE = 4002;
	public final int TOTEACH = 4004;
	private final int GETDATA_TRUE = 5001;
	private final int GETDATA_FALSE = 5002;
	private final int GETDATA_ERROR = 5003;
	private final int GETDATA_Files=6001;
	public InsideViewPager vp_report;
	ChartCoachHJL hjl_sub2, hjl_sub3;
	private SpinerPopWindow mSpinerPopWindow;
	public Button btn_spinner;
	/**
	 * Static and set by the schedule-check thread before it posts PB_TRUE; the PB_TRUE branch
	 * treats only "1" as scheduled for today and prompts for any other value.
	 */
	public static String isPB;
	private boolean isAutoLogin = true;
	private ScrollView scroll_view;
	private String[] users;
	private ImageView img1, img2, img3,img4, img5,img6;
	private TextView tv1, tv2, tv3,tv4, tv5,tv6, tv_newstu;
	private TextView tv_dk, tv_zs, tv_wd, tv_kc;
	private TextView tv_file_title, tv_content;
	public LinearLayout line_file;
	public LinearLayout lin_m_m_1, lin_m_m_2, lin_m_m_3;
	public LinearLayout lin_m_1, lin_m_2, lin_m_3, lin_m_4,lin_m_5,lin_m_6;
	public LinearLayout lin_top_today, lin_top_pf, lin_top_zs;
	public Context context;
	/**
	 * Static, so each new instance replaces it for all instances; menu "更多" clicks send TOTEACH
	 * through it.
	 */
	public static Handler handler;
	private BroadcastReceiver initFiveMune;
	private ScrollView scrollView1;
	private GridView gd_menu;
	private SwipeMenuListView mListView;
	private Adapter adapter;
	private MenuAdapter menuAdapter;
	/**
	 * Rows shown by Adapter; it is replaced only inside stuhandler so the list view never reads it
	 * while a worker thread changes it.
	 */
	private List<StudentInfo> list = new ArrayList<StudentInfo>();
	/**
	 * Chart pages for vp_report; dotList below holds their indicator dots at the same indexes, so
	 * page n lights dot n.
	 */
	private List<View> views = new ArrayList<View>();
	List<String> data_list = new ArrayList<String>();
	List<FindFiles> files_list = new ArrayList<FindFiles>();
	private List<View> dotList = new ArrayList<View>();
	/**
	 * Index of the page whose dot is currently focused, so that dot can be reset when another page
	 * is selected.
	 */
	private int oldPosition = 0;
	public Button btn_home_login;
	private View view_login_welcome;
	private EditText et_password, et_username;
	public SharedPreferences preferences;
	private View view,view1,view2;
	private ViewPagerAdapter vadapter;
	private String mMonths[] = new String[] { "1月", "2月", "3月", "4月", "5月", "6月", "7月",
			"8月", "9月", "10月", "11月", "12月" };
	private ImageView iv_home_dingdan, iv_home_jxzsxz, iv_home_mnks,
			iv_home_jxzs, iv_home_jishi, iv_home_paiban;

	public List<MenuManager> newMainList=new ArrayList<MenuManager>();
	private String clickTitle;
	/**
	 * Null until the first file arrives, so a tap on the file bar before then passes a null url to
	 * OpenURLActivity.
	 */
	private String fileOpenUrl;
	/**
	 * Maps a menu name to a drawable id. MenuAdapter unboxes the lookup, so every name shown in
	 * the grid, "更多" included, needs an entry or binding throws NullPointerException.
	 */
	Map<String, Integer> menuImage;

	/**
	 * Keeps the context used for receivers, inflaters and intents, and stores the handler in the
	 * static field shared by all instances.
	 */
	@SuppressLint("ValidFragment")
	public FragmentHomeNew(Context context, Handler handler) {
		super();
		this.context = context;
		this.handler = handler;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,final ViewGroup container,
			Bundle saveInstanceState) {
		// Binds the views, wires the click targets, registers the menu-refresh receiver and then
		// starts the four loads; it returns before any of them finishes.
		view = inflater.inflate(R.layout.fragment_home_new, container, false);
		menuImage=new MenuManager().initMenuMapNew();
		tv_dk = (TextView) view.findViewById(R.id.tv_dk);
		tv_zs = (TextView) view.findViewById(R.id.tv_zs);
		tv_wd = (TextView) view.findViewById(R.id.tv_wd);
		tv_file_title = (TextView) view.findViewById(R.id.tv_file_title);
		tv_content = (TextView) view.findViewById(R.id.tv_content);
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
		tv6= (TextView) view.findViewById(R.id.tv6);
		tv_newstu = (TextView) view.findViewById(R.id.tv_newstu);
		tv_newstu.setOnClickListener(this);
		line_file = (LinearLayout) view.findViewById(R.id.line_file);
		line_file.setOnClickListener(this);

		lin_m_m_1 = (LinearLayout) view.findViewById(R.id.lin_m_m_1);

		lin_m_m_2 = (LinearLayout) view.findViewById(R.id.lin_m_m_2);

		lin_m_m_3 = (LinearLayout) view.findViewById(R.id.lin_m_m_3);

		lin_top_today = (LinearLayout) view.findViewById(R.id.lin_top_today);
		lin_top_pf = (LinearLayout) view.findViewById(R.id.lin_top_pf);
		lin_top_zs = (LinearLayout) view.findViewById(R.id.lin_top_zs);
		lin_top_today.setOnClickListener(this);
		lin_top_pf.setOnClickListener(this);
		lin_top_zs.setOnClickListener(this);
		mListView = (SwipeMenuListView) view.findViewById(R.id.sw_bt_list);
		adapter = new Adapter();
		mListView.setAdapter(adapter);
		scrollView1 = (ScrollView) view.findViewById(R.id.scrollView1);
		
		gd_menu = (GridView) view.findViewById(R.id.gd_menu);
		view1 = view.findViewById(R.id.dot_1);
		view2 = view.findViewById(R.id.dot_2);
		
		// The grid and top counts are filled only here, so they stay empty until the
		// "cs.coach.main.FragmentHomeNew" broadcast arrives.
		initFiveMune = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				initMainData(MainFragmentActivityNew.users);
			}
		};
		IntentFilter inter = new IntentFilter(
				"cs.coach.main.FragmentHomeNew");
		// Registered on the held context and removed in onDestroyView, so each created view holds
		// exactly one registration.
		context.registerReceiver(initFiveMune, inter);
		// These four loads run in parallel and their handlers may fire in any order; each one
		// touches its own views.
		Pb_todayCoachIsPaiBan(MainFragmentActivityNew.users.getCoachId());
		GetFiles();
		getNewStu();
		GetReportData();

		return view;
	}

	/**
	 * Passes the tapped menu name and the current user to JumpActivity, which chooses the screen.
	 */
	private void menuClick(String mName) {
		new JumpActivity(context,handler).Jump(mName, MainFragmentActivityNew.users);
	}

	
	/**
	 * 科目二科目三的图表
	 */
	private void AddReportView() {
		// Picks the chart pages from the teaching subject. "专职科目二" gets only the subject-two page
		// on dot one, and "专职路" gets only the subject-three page on dot two. Any other subject
		// gets subject two, plus subject three when it has rows. For example, an empty
		// subject-three list gives one page and hides dot two.
		String year = CalendarUtil.GetYearTime() + "年";
		String teachSubjectName = MainFragmentActivityNew.users
				.getTeachSubjectName();
		// Both lists are cleared first, so a second report load rebuilds the pages instead of
		// adding more.
		views.clear();
		dotList.clear();
		if ("专职科目二".equals(teachSubjectName)) {
			hjl_sub2 = new ChartCoachHJL(context, year + "科目二年度合格率");
			views.add(hjl_sub2.GetView());
			dotList.add(view1);
			hjl_sub2.setData(list_hgl_sub2);
			view2.setVisibility(View.GONE);
		} else if ("专职路".equals(teachSubjectName)) {
			hjl_sub3 = new ChartCoachHJL(context, year + "科目三年度合格率");
			views.add(hjl_sub3.GetView());
			dotList.add(view2);
			hjl_sub3.setData(list_hgl_sub3);
			view1.setVisibility(View.GONE);
		} else {
			hjl_sub2 = new ChartCoachHJL(context, year + "科目二年度合格率");
			views.add(hjl_sub2.GetView());
			dotList.add(view1);
			if (list_hgl_sub3.size() > 0) {
				hjl_sub3 = new ChartCoachHJL(context, year + "科目三年度合格率");
				views.add(hjl_sub3.GetView());
				dotList.add(view2);
			} else {
				view2.setVisibility(View.GONE);
			}
			hjl_sub2.setData(list_hgl_sub2);
			if (list_hgl_sub3.size() > 0) {
				hjl_sub3.setData(list_hgl_sub3);
			}
		}
		
		// Every branch adds at least one page and dot, so index 0 always exists and starts
		// focused.
		dotList.get(0).setBackgroundResource(R.drawable.dot_focused);
		vadapter = new ViewPagerAdapter(views);
		vp_report = (InsideViewPager) view.findViewById(R.id.vp_report);
		vp_report.setAdapter(vadapter);
		// Setting the page without animation keeps the first page and the first focused dot in
		// step.
		vp_report.setCurrentItem(0, false);
		vp_report.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Resets the dot of the page that was showing, then focuses the new one;
				// oldPosition moves along so the next change resets the right dot.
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

	/**
	 * 刷新底部菜单
	 * *
	 * @param user
	 */
	private void initMainData(Users user) {
		// Runs on each refresh broadcast: it rebuilds the grid adapter from the activity's menu
		// list and fills the three counters from the given user.
		new MenuManager().initMenuMapNew();
		// newMainList now refers to the activity's own list object, not a copy, so the "更多" entry
		// below is appended to that shared list.
		newMainList = MainFragmentActivityNew.mainList;
		MenuManager m = new MenuManager();
		m.setMenuName("更多");
		newMainList.add(m);
		menuAdapter = new MenuAdapter(newMainList);
		gd_menu.setAdapter(menuAdapter);
		menuAdapter.notifyDataSetChanged();
		// Called after setAdapter so the helper sizes the grid from the new items; the grid sits
		// inside a scroll view.
		GridViewAutoHeight.setListViewHeightBasedOnChildren(gd_menu);
		tv_dk.setText(user.getPFStuCount());
		tv_zs.setText(user.getZSCon());
		tv_wd.setText(user.getNoReadFileCount());
	}

	@Override
	public void onClick(View v) {
		// One bundle is shared by the branches; tv_newstu sends it with no extras.
		Bundle b = new Bundle();
		switch (v.getId()) {
			case R.id.line_file:
				Intent i = new Intent(context, OpenURLActivity.class);
				b.putString("url", fileOpenUrl);
				i.putExtras(b);
				startActivity(i);
				break;
		case R.id.lin_top_today:
			b.putString("type", "zs");
			b.putString("titleText", "约车订单");
			String usePb = MainFragmentActivityNew.users.getUsePB();
			// UsePB "38" opens the newer order screen; any other value, null included, opens
			// CoachOrders.
			if ("38".equals(usePb)) {
				Intent iii = new Intent(context, CoachOrderNew.class);
				iii.putExtras(b);
				startActivity(iii);
			} else {
				Intent iii = new Intent(context, CoachOrders.class);
				iii.putExtras(b);
				startActivity(iii);
			}
			break;
			case R.id.lin_top_pf:
				b.putString("titleText", "已批复学员");
				Intent iii = new Intent(context, WaitWorkPF.class);
				iii.putExtras(b);
				startActivity(iii);
				
			break;
		
		case R.id.lin_top_zs:
			b.putString("type", "zs");
			b.putString("titleText", "本月招生");
			Intent iiii = new Intent(context, StudentDetailUtil.class);
			iiii.putExtras(b);
			startActivity(iiii);
			break;

		case R.id.tv_newstu:
			Intent ii2 = new Intent(context, WaitWorkNew.class);
			ii2.putExtras(b);
			startActivity(ii2);
			break;

		case R.id.lin_m_6:
			handler.sendEmptyMessage(TOTEACH);
			break;
		}

	}

	/**
	 * Asynchronous request for the file list. Only a state of 1 with a non-null "result" array
	 * parses the files and posts GETDATA_Files. Any other state leaves the file bar as it was, and
	 * exceptions are only printed.
	 */
	public void GetFiles() {
		FindService service = new FindService();

		service.Get_src("1", new IServiceCallBack() {

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onComplete(int state, JSONObject result) {
				try {
					if (state == 1) {
						if (result.has("result")) {
							if (!result.isNull("result")) {
								
								
							files_list = new FindService().Get_srcToJsonToObject(result.getJSONArray("result"));
							stuhandler.sendEmptyMessage(GETDATA_Files);
						}
					}

				}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

	}
	
	/**
	 * Loads the newest students on a worker thread and keeps at most the first three; for example,
	 * five returned rows post three.
	 */
	public void getNewStu() {
		new Thread() {
			@Override
			public void run() {
				try {
					NewStudentService service = new NewStudentService();
					Object[] obj = service.GetNewStudentInfo(
							MainFragmentActivityNew.users.getCoachId(), 1, 3, "");
					// The students are gathered here and put in place by stuhandler on the UI
					// thread; a null, empty or failed response leaves no students shown.
					List<StudentInfo> rows = new ArrayList<StudentInfo>();
					if (obj != null) {

						List<StudentInfo> listnew = (List<StudentInfo>) obj[1];
						if (listnew.size() > 0) {
							int i = 0;
							for (StudentInfo stu : listnew) {
								if (i < 3) {
									rows.add(stu);
								}
								i++;
							}
							stuhandler.obtainMessage(GETDATA_TRUE, rows).sendToTarget();
						} else {
							stuhandler.obtainMessage(GETDATA_FALSE, rows).sendToTarget();
						}
					} else {
						stuhandler.sendEmptyMessage(GETDATA_ERROR);
					}
				} catch (Exception e) {
					e.printStackTrace();
					stuhandler.sendEmptyMessage(GETDATA_ERROR);
				}
			}

		}.start();
	}

	/**
	 * Loads the coach's pass-rate rows on a worker thread and splits them into the two subject
	 * lists before hglhandler builds the chart. A null result or null row list posts nothing, and
	 * exceptions are swallowed, so in those cases no chart is built.
	 */
	public void GetReportData() {
		new Thread() {
			@Override
			public void run() {
				try {
					ChartService service = new ChartService();
					Object[] obj = service.Get_hgl_app(MainFragmentActivityNew.users
							.getCoachId());
					if (obj != null) {
						int js = (Integer) obj[0];
						List<CoachHGL> mlist = (List<CoachHGL>) obj[1];
						if (mlist != null) {
							list_hgl_sub2.clear();
							list_hgl_sub3.clear();
							for (CoachHGL hgl : mlist) {
								// Only rows typed exactly "科目二5项" count as subject two; every
								// other type goes to the subject-three list. Both lists are
								// cleared first, so each call holds only the latest rows.
								if (hgl.getBZKTypeName().equals("科目二5项")) {
									list_hgl_sub2.add(hgl);
								} else {
									list_hgl_sub3.add(hgl);
								}
							}
							// Posted only after both lists are filled, so AddReportView sees the
							// complete split.
							hglhandler.sendEmptyMessage(1);
						}
						
					}

				} catch (Exception e) {

				}
			}
		}.start();
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	/**
	 * Asks whether the coach is scheduled today. Any non-null answer is stored in isPB and posts
	 * PB_TRUE; a null answer or an exception posts PB_FALSE, which only closes the wait indicator.
	 */
	private void Pb_todayCoachIsPaiBan(final String CoachID) {
		new Thread() {
			@Override
			public void run() {
				try {
					CoachPaiBanService paiBanService = new CoachPaiBanService();
					String isPaiBan = paiBanService
							.Pb_todayCoachIsPaiBan(CoachID);
					if (isPaiBan != null) {
						isPB = isPaiBan;
						handler_checkV.sendEmptyMessage(PB_TRUE);
					} else {
						handler_checkV.sendEmptyMessage(PB_FALSE);
					}
				} catch (Exception ex) {
					handler_checkV.sendEmptyMessage(PB_FALSE);

				}
			}
		}.start();

	}

	@Override
	public void onDestroyView() {
		// Pairs with the registration in onCreateView; unregistering a receiver that is not
		// registered throws, so the two must stay matched.
		context.unregisterReceiver(initFiveMune);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onItemClick(int pos) {

	}

	/**
	 * Student rows for the swipe list, read from list by position.
	 */
	private class Adapter extends BaseAdapter {

		private LayoutInflater in;

		public Adapter() {
			in = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			final ViewHolder hol;

			// Reuses the holder stored in the tag of a recycled row instead of looking the views
			// up again.
			if (view == null) {
				hol = new ViewHolder();
				view = in.inflate(R.layout.studentnew, null);
				hol.tv_stuName = (TextView) view.findViewById(R.id.tv_stuName);
				hol.tv_mobile = (TextView) view.findViewById(R.id.tv_mobile);
				hol.tv_time = (TextView) view.findViewById(R.id.tv_time);
				hol.img = (ImageView) view.findViewById(R.id.iv_icon2);
				hol.tv_class = (TextView) view.findViewById(R.id.tv_class);
				hol.imgmobile = (ImageView) view.findViewById(R.id.imgmobile);

				view.setTag(hol);
			} else {
				hol = (ViewHolder) view.getTag();
			}

			final StudentInfo b = list.get(position);
			// Numbers longer than 11 characters are cut to their first 11 and written back into
			// the StudentInfo; a 13-character value keeps its first 11.
			if (b.getMobile() != null && b.getMobile().length() > 11) {
				b.setMobile(b.getMobile().substring(0, 11));
			}
			hol.tv_stuName.setText(b.getStuName());
			hol.tv_mobile.setText(b.getMobile());
			hol.tv_class.setText(b.getClassName());
			hol.tv_time.setText(b.getGetCoachTime());
			hol.img.setImageResource((b.getSex().equals("男") ? R.drawable.he
					: R.drawable.she));
			// A new listener is made on each bind so a recycled row dials the number of the
			// student it now shows.
			Onclics mobilecolick = new Onclics(b.getMobile());
			hol.tv_mobile.setOnClickListener(mobilecolick);
			hol.imgmobile.setOnClickListener(mobilecolick);

			return view;
		}

	}

	/**
	 * 底部菜单适配器
	 */
	public class MenuAdapter extends BaseAdapter {

		/**
		 * Keeps the list passed in, not a copy, so later changes to that list show up on the next
		 * notifyDataSetChanged.
		 */
		private List<MenuManager> mList = new ArrayList<MenuManager>();
		private LayoutInflater in = LayoutInflater.from(context);

		public MenuAdapter(List<MenuManager> mList) {
			this.mList = mList;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			final MenuViewHolder hol;
			if (view == null) {
				hol = new MenuViewHolder();
				view = in.inflate(R.layout.fragment_teach_item, null);
				hol.img = (ImageView) view.findViewById(R.id.img);
				hol.tv = (TextView) view.findViewById(R.id.tv);
				view.setTag(hol);
			} else {
				hol = (MenuViewHolder) view.getTag();
			}

			final MenuManager b = mList.get(position);
			hol.img.setImageResource(menuImage.get(b.getMenuName()));
			hol.tv.setText(b.getMenuName());

			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// "更多" is the entry appended in initMainData; it sends TOTEACH through the
					// shared handler, while every other name goes through JumpActivity.
					if (b.getMenuName().equals("更多")) {
						handler.sendEmptyMessage(TOTEACH);
					} else {
						menuClick(b.getMenuName());
					}

				}
			});

			return view;
		}

	}

	/**
	 * 学员列表适配器内部类
	 */
	private final class ViewHolder {
		public TextView tv_stuName;
		public TextView tv_mobile;
		public TextView tv_time;
		public TextView tv_class;
		public ImageView img;
		public ImageView imgmobile;

	}

	/**
	 * 底部菜单适配器内部类
	 */
	class MenuViewHolder {
		ImageView img;
		TextView tv;

	}

	/**
	 * Opens the dialer with the given number; null or blank numbers do nothing.
	 */
	class Onclics implements View.OnClickListener {

		private String mobiles;

		public Onclics(String mobile) {
			mobiles = mobile;
		}

		@Override
		public void onClick(View v) {
			String phone_number = mobiles;
			if (phone_number == null) {
				return;
			}
			phone_number = phone_number.trim();

			if (phone_number.equals("")) {
				return;
			}
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + phone_number));
			// Needed because the intent is started from a stored Context rather than an Activity,
			// and Android requires a new task in that case.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);

		}

	}

	/**
	 * Cancel action of the schedule prompt; clicking it only closes the dialog.
	 */
	class intoOtherPage implements View.OnClickListener {
		private String title;
		private Users users;

		public intoOtherPage(String title, Users users) {
			this.title = title;
			this.users = users;

		}

		@Override
		public void onClick(View v) {
			MainFragmentActivityNew.msg.CloseDialog();
		}

	}

	/**
	 * Confirm action of the schedule prompt: closes the dialog and opens the schedule screen, the
	 * new one when UsePB is "1", passing the title, type "1" and the coach id.
	 */
	class intoPaiBan implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			MainFragmentActivityNew.msg.CloseDialog();
			String userPb = MainFragmentActivityNew.users.getUsePB();
			Intent i;
			if ("1".equals(userPb)) {
				i = new Intent(context, CoachpaibanNew.class);
			} else {
				i = new Intent(context, CoachPaiBan.class);
			}
			Bundle bundle = new Bundle();
			bundle.putString("titleText", "教练排班");
			bundle.putString("type", "1");
			bundle.putString("coachId", MainFragmentActivityNew.users.getCoachId());
			i.putExtras(bundle);
			startActivity(i);

		}

	}

	/**
	 * Pages for vp_report, one per chart view.
	 */
	public class ViewPagerAdapter extends PagerAdapter {
		private List<View> list_view;

		public ViewPagerAdapter(List<View> views) {
			this.list_view = views;
		}

		@Override
		public int getCount() {
			// The count comes from the outer views field; AddReportView passes that same list as
			// list_view, so both agree.
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			try {
				// The modulo keeps the index inside the list. Errors from addView, such as a view
				// that already has a parent, are ignored and the view is still returned as the
				// page key.
				container.addView(list_view.get(position % list_view.size()));
			} catch (Exception e) {
			}

			return list_view.get(position % list_view.size());
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			try {
				container.removeView(list_view.get(position % list_view.size()));
			} catch (Exception e) {

			}

		}
	}

	// 学员列表刷新；在文件栏显示第一条文件的标题和内容摘要
	private Handler stuhandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETDATA_TRUE:
			case GETDATA_FALSE:
				// Both success codes replace the rows with the list sent by getNewStu; for
				// GETDATA_FALSE that list is empty.
				list.clear();
				list.addAll((List<StudentInfo>) msg.obj);
				adapter.notifyDataSetChanged();
				break;
			case GETDATA_ERROR:
				list.clear();
				adapter.notifyDataSetChanged();
			case GETDATA_Files:
				if (files_list.size() > 0) {
					FindFiles bean = files_list.get(0);
					// Title and content longer than 20 characters keep their first 20 plus "...";
					// for example, a 25-character title shows 20 characters and "...".
					String title = bean.getTitle().length() > 20 ? bean.getTitle().substring(0, 20) + "..." : bean.getTitle();
					String s = bean.getContent().length() > 20 ? bean.getContent().substring(0, 20) + "..." : bean.getContent();
					tv_file_title.setText(title);
					tv_content.setText(s);
					fileOpenUrl = bean.getUrl();
				}
				break;
			}
		};
	};

	/**
	 * Written by the report thread and read by AddReportView only after hglhandler gets message 1.
	 */
	List<CoachHGL> list_hgl_sub2 = new ArrayList<CoachHGL>();
	List<CoachHGL> list_hgl_sub3 = new ArrayList<CoachHGL>();

	public Handler hglhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				AddReportView();
				break;

			}
		};
	};

	/**
	 * Every branch first closes the wait indicator, and failure codes then show a message dialog.
	 */
	public Handler handler_checkV = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case PAGE_FALSE:
				MainFragmentActivityNew.msg.ShowWaitClose();
				MainFragmentActivityNew.msg.ShowDialog("管理员没有给您首页分配模块");
				break;
			case PAGE_ERROR:
				MainFragmentActivityNew.msg.ShowWaitClose();
				MainFragmentActivityNew.msg.ShowDialog("网络较慢，请切换别的网络或者重新操作");
				break;
			case PAGE_TRUE:
				MainFragmentActivityNew.msg.ShowWaitClose();
				saveFileAndMessageCount();
				break;
			case LOGIN_FALSE:
				MainFragmentActivityNew.msg.ShowWaitClose();
				MainFragmentActivityNew.msg.ShowDialog("用户名或密码错误，请重新登录");
				break;
			case LOGIN_EXCEPTION:
				MainFragmentActivityNew.msg.ShowWaitClose();
				MainFragmentActivityNew.msg.ShowDialog("网络较慢，请切换新的网络或者重新操作");
				break;
			case PB_FALSE:
				MainFragmentActivityNew.msg.ShowWaitClose();
				break;
			case PB_TRUE:
				MainFragmentActivityNew.msg.ShowWaitClose();
				// The stored "checkDate" value is the date as yyyy-MM-dd followed directly by the
				// coach id, with no separator.
				Date d = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String dateNowStr = sdf.format(d);
				SharedPrefsUtil
						.putValue(context, "checkDate", dateNowStr
								+ MainFragmentActivityNew.users.getCoachId());
				// Prompts to set up a schedule unless the service answered exactly "1".
				if (!("1".equals(isPB))) {
					MainFragmentActivityNew.msg.ShowDialog("提示", "您今天未排班，可能影响某些功能的使用，是否进行排班？",
							 "排班","取消", new intoPaiBan(), new intoOtherPage(clickTitle,MainFragmentActivityNew.users));
				}

				break;
			}
			super.handleMessage(msg);
		}
	};

	// 保存未读文件、消息和回复数量
	private void saveFileAndMessageCount() {
		// Copies the unread file, unread message and reply counts held statically by the activity
		// into preferences under fixed keys; it runs on PAGE_TRUE.
		String file = MainFragmentActivityNew.noReadFile;
		String message = MainFragmentActivityNew.noReadMessage;
		String replyCount = MainFragmentActivityNew.sysReplyCount;
		SharedPrefsUtil.putValue(context, "fileCount", file);
		SharedPrefsUtil.putValue(context, "messageCount", message);
		SharedPrefsUtil.putValue(context, "sysReplyCount", replyCount);
	}

}
