/*
 * Runs the app's main screen: four tab fragments in a ViewPager, a left sliding menu of functions,
 * and the handler through which those fragments and helper objects report login, menu, navigation
 * and exit events. A LOGIN_TRUE message fills the static users record, also handed to
 * TopBaseActivity, then starts the daily signature check and rebuilds the sliding-menu rows from
 * menuList. Service calls run on plain threads and post message codes back to the handler, so
 * widgets are touched only in handleMessage. Dates saved in the private preferences file keep the
 * login log and signature check to one server call per day, and a second back press within two
 * seconds clears the timer configuration and finishes.
 */
package cs.coach.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import sg.galrarex.swipemenulistview.SwipeMenuListView;
import com.slidingmenu.lib.SlidingMenu;
import com.galtenix.cocah.library.TimerActivity;
import com.galtenix.cocah.library.TimerConfig;
import com.galtenix.cocah.library.service.IServiceCallBack;

import cs.coach.adapter.FragmentAdapter;
import cs.coach.common.ShowMessge;
import cs.coach.model.MenuManager;
import cs.coach.model.Users;
import cs.coach.service.CoachBonusNewService;
import cs.coach.service.CoachPaiBanService;
import cs.coach.service.LoginService;
import cs.coach.service.MenuManagerService;
import cs.coach.util.SharedPrefsUtil;
import cs.coach.util.VersionUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import sg.zalnenex.main.ExamRoomConfig;
import sg.zalnenex.model.ExamUserModel;

public class MainFragmentActivity extends FragmentActivity
{

	/**
	 * Only chanler matches GETDATA_TRUE, GETDATA_FALSE and GETDATA_ERROR; GETDATA_GO has the same
	 * value, 1004, as GETVERSION_TRUE, so one handler could not tell those two apart.
	 */
	public static final int GETDATA_ERROR = 3;
	public static final int GETDATA_FALSE = 2;
	public static final int GETDATA_GO = 1004;
	public static final int GETDATA_TRUE = 1;

	public LinearLayout linear_home, linear_mine, linear_message,
			linear_more;
	public ImageView img_home, img_mine, img_message, img_more;
	public TextView tv_home, tv_mine, tv_message, tv_more;
	/**
	 * Index of the selected tab, written only by chang.
	 */
	public int pageIndex;

	public ViewPager vp;

	/**
	 * The add order in onCreate fixes each fragment's page index: 0 home, 1 mine, 2 message, 3
	 * more, the same indexes chang and the tab listener use.
	 */
	public ArrayList<Fragment> list = new ArrayList<Fragment>();
	private String preferencesFileName = "CS_Coach_Pad";
	private LinearLayout ib_more;

	private Context context;

	private DisplayMetrics dm;
	
	/**
	 * Opens the screen matching a sliding-menu row's title for the logged-in user.
	 */
	private JumpActivity jumpA;

	public Users getUsers()
	{
		return MainFragmentActivity.users;
	}

	/**
	 * Stays null until a LOGIN_TRUE message arrives and is set back to null on exit; the menu
	 * button and onStart check it before using it.
	 */
	public static Users users;

	/**
	 * Gates the bottom tabs: until it is true, a tab click only shows the login prompt.
	 */
	public static boolean isLogin = false;

	public static String Version = "";
	public static String ClientID = "";
	/**
	 * getPermissionData empties and refills these three lists, routing each entry by its key:
	 * "main" to mainList, "menu" to menuList, any other key to reportList.
	 */
	public static List<MenuManager> mainList = new ArrayList<MenuManager>();
	public static List<MenuManager> menuList = new ArrayList<MenuManager>();
	public static List<MenuManager> reportList = new ArrayList<MenuManager>();
	
	private Resources resources;

	public static String noReadFile = "";
	public static String noReadMessage = "";

	public static String sysReplyCount = "";

	/**
	 * Codes matched by handler below; fragments and helpers receive handler in their constructors
	 * and can post them.
	 */
	public final int LOGIN_TRUE = 1002;

	private final int CHANGVIEW = 1003;
	public final int GETVERSION_TRUE = 1004;
	public final int GETVERSION_FALSE = 1005;
	public final int EXIT = 1006;
	public final int CHANGUSER = 1007;
	public final int CHANGPWD = 1008;
	public final int CHANGPWD_OK = 1009;
	public final int OPENJISHI = 1010;
	public final int OPENEXAMROOMORDER = 2010;

	public final int PAGE_TRUE = 4001;
	public final int PAGE_FALSE = 4002;
	public final int PAGE_ERROR = 4003;
	public final int SIGN_RESET = 4004;

	/**
	 * Lets the static Toast method show text without an instance; it holds the most recently
	 * created activity.
	 */
	private static Context context_toast;

	public static ShowMessge msg;
	public static SharedPreferences preferences;
	/**
	 * Read from preferences in onCreate and stored there as an empty string when the app exits.
	 */
	public static String OrderCode;

	/**
	 * Static, so the first back press is remembered until the 2000 ms timer in exitBy2Click resets
	 * it.
	 */
	private static Boolean isExit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		try
		{

			// The tab fragments are built below with this screen's context and handler, so the system
			// is not given them to re-create (it could not: they take both in their constructors).
			super.onCreate(null);
			SlidingMenu menu = new SlidingMenu(this);
			context = this;
			context_toast = this;
			// Created before anything else that can fail, because the catch block below reports
			// through it.
			msg = new ShowMessge(context);
			jumpA = new JumpActivity(context, handler);
			MainFragmentActivity.preferences = this.getSharedPreferences(
					preferencesFileName, Context.MODE_PRIVATE);
			if (MainFragmentActivity.preferences != null)
			{
				// Stays null when the key has never been stored.
				MainFragmentActivity.OrderCode = MainFragmentActivity.preferences
						.getString("OrderCode", null);
			}

			// Opens the timer screen when the library broadcasts a busy order
			mReceiver = new BroadcastReceiver()
			{
				public void onReceive(Context context, Intent intent)
				{
					Intent mIntent = new Intent(context, TimerActivity.class);
					mIntent.putExtra("order", intent.getStringExtra("order"));
					mIntent.putExtra("user_id", intent.getStringExtra("user_id"));
					mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(mIntent);
				}
			};
			IntentFilter intentFilter = new IntentFilter(
					"com.galtenix.cocah.library.busyorder");
			// Only this app's own busy-order broadcasts are received.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			{
				registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
			}
			else
			{
				registerReceiver(mReceiver, intentFilter, getPackageName() + ".permission.INTERNAL_BROADCAST", null);
			}

			// A window feature has to be requested before setContentView, or the platform throws.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.fragment_main);
			resources = this.getResources();
			linear_home = (LinearLayout) findViewById(R.id.linear_home);
			linear_mine = (LinearLayout) findViewById(R.id.linear_mine);
			linear_message = (LinearLayout) findViewById(R.id.linear_message);
			linear_more = (LinearLayout) findViewById(R.id.linear_more);
			// All four tabs share one listener, which tells them apart by view id.
			linear_home.setOnClickListener(img_home_click);
			linear_mine.setOnClickListener(img_home_click);
			linear_message.setOnClickListener(img_home_click);
			linear_more.setOnClickListener(img_home_click);
			img_home = (ImageView) findViewById(R.id.img_home);
			img_mine = (ImageView) findViewById(R.id.img_mine);
			img_message = (ImageView) findViewById(R.id.img_message);
			img_more = (ImageView) findViewById(R.id.img_more);
			tv_home = (TextView) findViewById(R.id.tv_home);
			tv_mine = (TextView) findViewById(R.id.tv_mine);
			tv_message = (TextView) findViewById(R.id.tv_message);
			tv_more = (TextView) findViewById(R.id.tv_more);
			vp = (ViewPager) findViewById(R.id.vPager);

			// Swallow touches so pages change only through the bottom tabs
			vp.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1)
				{
					return true;
				}
			});

			list.add(new FragmentHome(context, handler));
			list.add(new FragmentMine(context, handler));
			list.add(new FragmentMessage(context, handler));
			list.add(new FragmentMore(context, handler));

			vp.setAdapter(new FragmentAdapter(getSupportFragmentManager(), list));
			vp.setCurrentItem(0);

			ib_more = (LinearLayout) findViewById(R.id.ll_more);
			ib_more.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The sliding menu opens only after login; before that the button shows the
					// login prompt.
					if (MainFragmentActivity.users != null)
					{
						menu.toggle();
					} else
					{
						MainFragmentActivity.msg.ShowDialog("请先登录!");
					}
				}
			});
			dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			menu.setMode(SlidingMenu.LEFT);
			menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			menu.setShadowWidthRes(R.dimen.shadow_width);
			menu.setShadowDrawable(R.drawable.shadow);
			menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);

			// Half the display width, so a 1280-pixel-wide screen gives a 640-pixel menu.
			menu.setBehindWidth(dm.widthPixels / 2);
			menu.setFadeDegree(0.35f);
			// Runs after setContentView so the menu wraps the already inflated content.
			menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
			menu.setMenu(R.layout.leftfragment_list);
			// Replaces the full-screen touch mode set above, so a swipe cannot open the menu and
			// only the ll_more button can.
			menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);

			mListView = (SwipeMenuListView) findViewById(R.id.sw_leftfragment);
			// clist is still empty here, so the list shows no rows; LOGIN_TRUE, PAGE_TRUE and
			// GETDATA_TRUE refill clist and set mAdapter on the list.
			mAdapter = new AppAdapter();
			mListView.setAdapter(new AppAdapter());
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3)
				{
					// The clicked position indexes clist, and the row's "name" is the title
					// JumpActivity uses to pick a screen.
					String title = clist.get(arg2).get("name").toString();
					jumpA.Jump(title, MainFragmentActivity.users);
				}

			});

		} catch (Exception e1)
		{
			// A failure at any step above lands here, leaving the screen only partly built.
			msg.ShowDialog("MainFragmentActivity");
		}
		// Registered outside the try, so it always exists when onDestroy unregisters it.
		registerReceiver(mHomeKeyEventReceiver, new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		CheckUpdate();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
	{

		@Override
		public void onPageScrollStateChanged(int arg0)
		{

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2)
		{

		}

		@Override
		public void onPageSelected(int item)
		{

		}

	}

	/**
	 * Moves the pager to item and highlights that tab: its "2" icon and red text, the rest plain
	 * icons and black text; for example, chang(2) highlights only the message tab.
	 */
	public void chang(int item)
	{
		pageIndex = item;
		vp.setCurrentItem(item);
		img_home.setImageResource(item == 0 ? R.drawable.home_b_home2
				: R.drawable.home_b_home);
		img_mine.setImageResource(item == 1 ? R.drawable.home_b_mine2
				: R.drawable.home_b_mine);
		img_message.setImageResource(item == 2 ? R.drawable.home_b_message2
				: R.drawable.home_b_message);
		img_more.setImageResource(item == 3 ? R.drawable.home_b_more2
				: R.drawable.home_b_more);
		tv_home.setTextColor(item == 0 ? Color.RED : Color.BLACK);
		tv_mine.setTextColor(item == 1 ? Color.RED : Color.BLACK);
		tv_message.setTextColor(item == 2 ? Color.RED : Color.BLACK);
		tv_more.setTextColor(item == 3 ? Color.RED : Color.BLACK);

	}

	public View.OnClickListener img_home_click = new View.OnClickListener()
	{

		public void onClick(View arg0)
		{
			if (!isLogin)
			{
				msg.ShowDialog("请先登录!");
			} else
			{
				// Each tab is a LinearLayout, so the clicked view can be cast and matched by id.
				LinearLayout layout = (LinearLayout) arg0;
				if (layout.getId() == R.id.linear_home)
				{
					chang(0);
				} else if (layout.getId() == R.id.linear_mine)
				{
					chang(1);
				} else if (layout.getId() == R.id.linear_message)
				{
					chang(2);
				} else if (layout.getId() == R.id.linear_more)
				{
					chang(3);
				}
			}
		}

	};

	public Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case LOGIN_TRUE:
				MainFragmentActivity.msg.ShowWaitClose();
				Bundle bun = msg.getData();
				// The bundle's keys are the ones copied into the new Users below; every field is
				// replaced, none carried over from an earlier login.
				isLogin = bun.getBoolean("isAutoLogin");
				MainFragmentActivity.users = new Users();
				MainFragmentActivity.users.setUserName(bun.getString("UserName"));
				MainFragmentActivity.users.setPassWord(bun.getString("PassWord"));
				MainFragmentActivity.users.setCoachId(bun.getString("CoachID"));
				MainFragmentActivity.users.setIdentityCard(bun.getString("IdentityCard"));
				MainFragmentActivity.users.setCoachName(bun.getString("CoachName"));
				MainFragmentActivity.users.setRole(bun.getString("Role"));
				MainFragmentActivity.users.setRoleName(bun.getString("RoleName"));
				MainFragmentActivity.users.setRolePowers(bun.getString("RolePowers"));
				MainFragmentActivity.users.setOrgan(bun.getString("Organ"));
				MainFragmentActivity.users.setBranchCoach(bun.getString("BranchCoach"));
				MainFragmentActivity.users.setOrganName(bun.getString("OrganName"));
				MainFragmentActivity.users.setVersion(bun.getString("Version"));
				MainFragmentActivity.users.setPFStuCount(bun.getString("PFStuCount"));
				MainFragmentActivity.users.setStuCount(bun.getString("stuCount"));
				MainFragmentActivity.users.setZSCon(bun.getString("ZSCon"));
				MainFragmentActivity.users.setNoReadFileCount(bun.getString("NoReadFileCount"));
				// Both classes now point at the same Users object.
				TopBaseActivity.users = MainFragmentActivity.users;
				isLogin = true;
				// users and preferences are set by now, and signReset needs both.
				signReset();
				MenuManager menu = new MenuManager();
				clist = menu.getMenu(menuList, "menu");
				mAdapter.notifyDataSetChanged();
				mListView.setAdapter(mAdapter);

				com.galtenix.cocah.library.model.UserModel user = new com.galtenix.cocah.library.model.UserModel();
				// A missing or non-numeric CoachID throws NumberFormatException here, on the main
				// thread.
				user.setUserID(Integer.valueOf(MainFragmentActivity.users.getCoachId()));
				user.setUserType(2);
				user.setCompanyID(1);
					
				// Set up with the same fixed user type and company values as the OPENJISHI case.
				TimerConfig.initConfig(user, context);

				break;
			case CHANGVIEW:

				break;
			// Posted by getPermissionData once the three static lists have been refilled.
			case PAGE_TRUE:
				menu = new MenuManager();
				clist = menu.getMenu(menuList, "menu");
				mAdapter.notifyDataSetChanged();
				mListView.setAdapter(mAdapter);
				break;

			// Same two-press exit as the back key.
			case EXIT:
				exitBy2Click();
				break;
			case CHANGUSER:
				Intent i = new Intent(MainFragmentActivity.this, Login.class);
				startActivity(i);
				break;
			case CHANGPWD:

				Intent intent = new Intent(MainFragmentActivity.this,
						ChangePwd.class);
				startActivity(intent);

				break;
			case OPENJISHI:

				com.galtenix.cocah.library.model.UserModel u = new com.galtenix.cocah.library.model.UserModel();
				u.setUserID(Integer.valueOf(MainFragmentActivity.users.getCoachId()));
				u.setUserType(2);
				u.setCompanyID(1);
				TimerConfig.initConfig(u, context);


				break;
			// Starts the exam-room library with the coach's id, name, organ as area and role,
			// taking the company id as a string.
			case OPENEXAMROOMORDER:
				ExamUserModel examU = new ExamUserModel();

				String coachId = MainFragmentActivity.users.getCoachId();
				String coachName = MainFragmentActivity.users.getCoachName();
				String areaId = MainFragmentActivity.users.getOrgan();
				String role = MainFragmentActivity.users.getRole();

				examU.setUserID(coachId);
				examU.setUserName(coachName);
				examU.setAreaId(areaId);
				examU.setCompanyId("1");
				examU.setRole(role);
				ExamRoomConfig.initExamConfig(examU, context);

				break;
			case SIGN_RESET:
				// signMonth was written by the signReset thread just before it posted this code.
				MainFragmentActivity.msg.ShowDialog("提示", "您" + signMonth + "月份的签名业务系统已经重置，请重新签名确认？", "签名确认", "取消",
						new intoCoachBonus());
				break;
			}
			super.handleMessage(msg);
		}

	};

	private SwipeMenuListView mListView;
	private AppAdapter mAdapter;
	List<Map<Object, Object>> clist = new ArrayList<Map<Object, Object>>();

	/**
	 * Stores today's schedule result in FragmentHome.isPB, falling back to "1" when the service
	 * returns null or throws.
	 */
	private void Pb_todayCoachIsPaiBan(final String CoachID)
	{
		msg.ShowWaitOpen();
		new Thread()
		{
			public void run()
			{
				try
				{
					CoachPaiBanService mm = new CoachPaiBanService();
					String obj = mm.Pb_todayCoachIsPaiBan(CoachID);
					if (obj != null)
					{
						FragmentHome.isPB = obj;
					} else
					{
						FragmentHome.isPB = "1";
					}
				} catch (Exception e)
				{
					FragmentHome.isPB = "1";

				}
			}
		}.start();
	}

	/**
	 * Draws the sliding-menu rows from clist; each map needs a "name" and an "image" holding a
	 * drawable resource id as text.
	 */
	class AppAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return clist.size();
		}

		@Override
		public Object getItem(int position)
		{
			// Returns the position itself; callers go to clist for row data.
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			// Only a fresh view is inflated; since ViewHolder tags the view it belongs to, the
			// getTag below works for new and recycled rows alike.
			if (convertView == null)
			{
				convertView = View.inflate(context, R.layout.leftfragment_item,
						null);
				holder = new ViewHolder(convertView);
			}
			holder = (ViewHolder) convertView.getTag();
			String key = clist.get(position).get("name").toString();
			// Integer.parseInt throws NumberFormatException if the stored image value is not
			// numeric.
			holder.iv_icon.setBackgroundResource(Integer.parseInt(clist
					.get(position).get("image").toString()));
			holder.tv_name.setText(clist.get(position).get("name").toString());
			return convertView;
		}

		class ViewHolder
		{
			ImageView iv_icon;
			TextView tv_name;

			// Registers itself as the view's tag
			public ViewHolder(View view)
			{
				iv_icon = (ImageView) view.findViewById(R.id.iv_leftfraitem);
				tv_name = (TextView) view.findViewById(R.id.tv_leftfraitem);
				view.setTag(this);
			}
		}
	}

	private void getPermissionData(final String CoachID, final String RoleID)
	{
		new Thread()
		{
			public void run()
			{
				try
				{
					MenuManagerService mm = new MenuManagerService();
					// Index 1 of the result must hold a List of MenuManager; index 0 is not read
					// here.
					Object[] obj = mm.Get_pageShowPermission(CoachID, RoleID);
					if (obj != null)
					{
						// Clearing first keeps a repeated load from duplicating entries; the lists
						// are static and are changed on this worker thread.
						mainList.clear();
						menuList.clear();
						reportList.clear();
						List<MenuManager> mlist = (List<MenuManager>) obj[1];
						for (MenuManager m : mlist)
						{
							String key = m.getKey();
							if ("main".equals(key))
							{
								mainList.add(m);
							} else if ("menu".equals(key))
							{
								menuList.add(m);
							} else
							{
								reportList.add(m);
							}
						}
						handler.sendEmptyMessage(PAGE_TRUE);
					} else
					{
						msg.ShowWaitClose();
						handler.sendEmptyMessage(PAGE_FALSE);
					}

				} catch (Exception e)
				{
					handler.sendEmptyMessage(PAGE_ERROR);

				}
			}
		}.start();
	}

	public void ShowNoOrder()
	{
		msg.ShowDialog("暂时没有计时中的订单");
	}

	/**
	 * Static so code without an activity reference can show a long toast.
	 */
	public static void Toast(String str)
	{

		Toast.makeText(context_toast, str, Toast.LENGTH_LONG).show();
	}

	public void CheckUpdate()
	{
		// The updater receives this activity and handler so it can show its dialogs and post
		// results back.
		VersionUtil util = new VersionUtil(this, this, handler);
		util.setIconId(R.drawable.icon);
		util.setFileName("SG_Coach_Pad");
		util.start();

	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// super.onKeyDown is never called, so the back key's default finishing is replaced by
		// exitBy2Click.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			exitBy2Click();
		}
		return false;
	}

	// First press warns; a second press within two seconds clears the timer config and finishes
	private void exitBy2Click()
	{
		if (!isExit)
		{
			isExit = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			Timer tExit = new Timer();
			tExit.schedule(new TimerTask()
			{
				@Override
				public void run()
				{
					isExit = false;
				}
			}, 2000);

		} else
		{
			// The activity finishes only when the timer library calls onComplete, after users and
			// the stored OrderCode are cleared.
			TimerConfig.clearConfig(context, new IServiceCallBack()
			{

				@Override
				public void onLoading(long total, long current,
						boolean isUploading)
				{

				}

				@Override
				public void onComplete(int state, JSONObject result)
				{
					MainFragmentActivity.users = null;
					SharedPreferences.Editor editor = MainFragmentActivity.preferences
							.edit();
					editor.putString("OrderCode", "");
					editor.commit();
					finish();
				}
			});
		}
	}

	@Override
	protected void onDestroy()
	{
		// mReceiver is null if onCreate failed before creating it.
		if (mReceiver != null)
		{
			unregisterReceiver(mReceiver);
		}
		unregisterReceiver(mHomeKeyEventReceiver);
		super.onDestroy();
	}

	private BroadcastReceiver mReceiver;

	/**
	 * A second handler that refreshes the menu rows like PAGE_TRUE and shows a dialog for the
	 * empty and error codes.
	 */
	public Handler chanler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case GETDATA_TRUE:
				MenuManager menu = new MenuManager();
				clist = menu.getMenu(menuList, "menu");
				mAdapter.notifyDataSetChanged();
				mListView.setAdapter(mAdapter);
				break;
			case GETDATA_FALSE:
				MainFragmentActivity.msg.ShowDialog("没有数据......");
				break;
			case GETDATA_ERROR:
				MainFragmentActivity.msg.ShowDialog("查询异常......");
				break;
			}
			super.handleMessage(msg);
		}

	};

	@Override
	public void onStart()
	{
		super.onStart();
		// Before login there is no coach to report; after it, each return to the foreground runs
		// both daily checks, and their stored dates skip repeats.
		if (users != null)
		{
			saveLoginDate();
			signReset();
		}

	}

	// Logs the coach's login at most once per day
	public void saveLoginDate()
	{

		Calendar cal = Calendar.getInstance();
		// Month is one-based and nothing is zero-padded, so the fifth day of the third month ends
		// in "-3-5".
		final String today = cal.get(Calendar.YEAR) + "-"
				+ (cal.get(Calendar.MONTH) + 1) + "-"
				+ cal.get(Calendar.DATE);

		String lastLoginDate = preferences.getString("lastLoginDate", "");

		if (!today.equals(lastLoginDate))
		{
			new Thread()
			{
				public void run()
				{
					try
					{
						LoginService login_serivice = new LoginService();
						String obj = login_serivice.ADD_CoachLoginLog(
								MainFragmentActivity.users.getUserName(),
								MainFragmentActivity.users.getCoachName(),
								MainFragmentActivity.users.getCoachId(), "0");
						// Only a "1" reply saves the date, so a failed call is retried on the next
						// onStart.
						if ("1".equals(obj))
						{
							saveLastLoginDate(today);
						}
					} catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}.start();

		}
	}

	// Checks once per coach and day whether the signature has to be renewed
	public void signReset()
	{

		Calendar cal = Calendar.getInstance();
		final String today = cal.get(Calendar.YEAR) + "-"
				+ (cal.get(Calendar.MONTH) + 1) + "-"
				+ cal.get(Calendar.DATE);

		String signResetDate = preferences.getString("signResetDate", "");

		// The key joins the coach id and the date, so coach "12" today and another coach today are
		// checked separately.
		if (!(MainFragmentActivity.users.getCoachId() + today)
				.equals(signResetDate))
		{
			new Thread()
			{
				public void run()
				{
					try
					{
						CoachBonusNewService coachNewService = new CoachBonusNewService();
						String obj = coachNewService
								.TC_SignNeedReset(MainFragmentActivity.users
										.getCoachId());
						// A null reply leaves the date unsaved so the check repeats; "0" saves it
						// with no prompt; any other reply is kept as the month shown in the
						// SIGN_RESET dialog.
						if (obj != null)
						{
							saveSignResetDate(MainFragmentActivity.users
									.getCoachId() + today);
							if (!"0".equals(obj))
							{
								signMonth = obj;
								handler.sendEmptyMessage(SIGN_RESET);
							}
						}

					} catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}.start();

		}
	}

	public void saveLastLoginDate(String today)
	{

		// commit writes synchronously; it is called from the login-log worker thread.
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("lastLoginDate", today);
		editor.commit();
	}

	public void saveSignResetDate(String today)
	{

		// The value is the coach id followed by the date, as built in signReset.
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("signResetDate", today);
		editor.commit();
	}

	/**
	 * Written on the signReset worker thread and read by handler when SIGN_RESET arrives.
	 */
	private String signMonth = "";

	@Override
	protected void onRestart()
	{

		super.onRestart();
	}

	// Flags a data refresh when the user leaves through the home key
	private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver()
	{
		// Extra key and values the system uses to say why dialogs were closed; "homekey" is a home
		// press, "recentapps" the recent-apps key.
		String SYSTEM_REASON = "reason";
		String SYSTEM_HOME_KEY = "homekey";
		String SYSTEM_HOME_KEY_LONG = "recentapps";

		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();

			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
			{
				String reason = intent.getStringExtra(SYSTEM_REASON);
				if (TextUtils.equals(reason, SYSTEM_HOME_KEY))
				{
					// The "refreshDate" flag is stored through SharedPrefsUtil; a recent-apps
					// reason changes nothing.
					SharedPrefsUtil.putValue(context, "refreshDate", "1");

				} else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG))
				{
				}
			}
		}
	};
	
	   /**
	    * Button handler of the SIGN_RESET dialog: closes it, then opens CoachBonusManage with a
	    * "titleText" extra.
	    */
	   class intoCoachBonus implements View.OnClickListener
		{
			@Override
			public void onClick(View arg0)
			{
				msg.CloseDialog();
				Bundle b = new Bundle();
				Intent i = new Intent(context, CoachBonusManage.class);
				b.putString("titleText", "奖金明细"); 
				i.putExtras(b);
				startActivity(i);
			}
		}
	   

}
