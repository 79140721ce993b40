/*
 * Main tabbed screen shown after login. It copies the signed-in user from the launching intent
 * into shared static fields, fills a non-swipeable ViewPager with tab fragments chosen by the
 * stored roleId, and starts background server calls for menu permissions, client id, login logging
 * and prompts. Worker threads hand results back through the shared handler, which runs on the UI
 * thread and updates views, shows dialogs or broadcasts to the home fragment. The static users,
 * preferences, msg, menu lists and unread counts are read by other screens, so onCreate must set
 * them before anything uses them. Exiting takes two back presses within two seconds.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtenix.cocah.library.TimerActivity;
import com.galtenix.cocah.library.TimerConfig;
import com.galtenix.cocah.library.model.UserModel;
import com.galtenix.cocah.library.service.IServiceCallBack;

import cs.coach.adapter.FragmentAdapter;
import cs.coach.common.ShowMessge;
import cs.coach.model.MenuManager;
import cs.coach.model.Users;
import cs.coach.service.CheckClassService;
import cs.coach.service.CoachBonusNewService;
import cs.coach.service.CoachPaiBanService;
import cs.coach.service.LoginService;
import cs.coach.service.MenuManagerService;
import cs.coach.util.FileUtils;
import cs.coach.util.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import sg.zalnenex.main.ExamRoomConfig;
import sg.zalnenex.model.ExamUserModel;

/**
 * The public static fields outlive any one instance, so a later instance of this screen, or
 * another screen, sees whatever the last onCreate or worker thread wrote.
 */
public class MainFragmentActivityNew extends FragmentActivity {

	public final static int GETDATA_TRUE = 1;
	public final static int GETDATA_FALSE = 2;
	public final static int GETDATA_ERROR = 3;
	public final static int GETDATA_GO = 1004;
	private DisplayMetrics dm;
	/**
	 * Set from the "isAutoLogin" extra in Getparament, and false when that extra is absent.
	 */
	public static boolean isLogin = false;
	private Resources resources;
	/**
	 * Pages in tab order, so index 0 to 3 here matches the index passed to chang and the tab click
	 * mapping.
	 */
	public ArrayList<Fragment> list = new ArrayList<Fragment>();
	public ViewPager vp;
	private JumpActivity jumpA;
	/**
	 * Private preferences file holding roleId, OrderCode, lastLoginDate, signResetDate and the
	 * logout fields; other code reaches it as MainFragmentActivityNew.preferences.
	 */
	public static SharedPreferences preferences;
	/**
	 * Stays null until Getparament finds intent extras, and is set back to null on the double-back
	 * exit, so onStart checks it before use.
	 */
	public static Users users;
	public static ShowMessge msg;
	public static String Version = "";
	public static String ClientID = "";
	public static String OrderCode;
	/**
	 * These three lists are cleared and refilled by getPermissionData on a worker thread, grouped
	 * by each entry's key.
	 */
	public static List<MenuManager> mainList = new ArrayList<MenuManager>();
	public static List<MenuManager> menuList = new ArrayList<MenuManager>();
	public static List<MenuManager> reportList = new ArrayList<MenuManager>();
	/**
	 * Unread counts arrive as the MId string of entries keyed noReadFile, noReadMessage and
	 * sysReplyCount, and are saved by saveFileAndMessageCount.
	 */
	public static String noReadFile = "";
	public static String noReadMessage = "";
	public static String sysReplyCount = "";

	public MenuManager menu;
	public int pageIndex;
	/**
	 * Created in InitView for every roleId except "13", and refreshed by the PAGE_TRUE handler for
	 * every role except "13".
	 */
	public FragmentTeach fragmentTeach;
	public FragmentXZManage fragmentXZ;
	private Context context;
	/**
	 * Static so the static Toast method has a context; it holds the most recently created
	 * instance.
	 */
	private static Context context_toast;

	// private
	private String preferencesFileName = "CS_Coach_Pad";

	// IMG_BUTTON
	public ImageView img_home, img_teach, img_find, img_more;

	// TextView
	public TextView tv_home, tv_mine, tv_message, tv_more, tv_title;
	// LinearLayout
	public LinearLayout linear_home, linear_teach, linear_find, linear_more;

	private LinearLayout ib_more;

	// MESSAGE
	public final int LOGIN_TRUE = 1002;
	/**
	 * These values are Message.what codes for handler. PAGE_TRUE, PAGE_FALSE and PAGE_ERROR come
	 * from getPermissionData, SIGN_RESET from signReset and CK_TIP from CKTip. The others can be
	 * sent by any holder of handler, such as the fragments and JumpActivity that take it in their
	 * constructors.
	 */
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
	public final int TOTEACH = 4004;
	public final int SIGN_RESET = 4005;
	public final int CK_TIP = 4006;
	public  Users getUsers(){
		
		// Returns the shared static user, which is null before Getparament has run with extras.
		return users;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any exception during setup, including a null users when the intent had no extras, ends
		// in a dialog naming this screen. The home-key receiver is registered after the try, so it
		// is registered even then, which matches the unconditional unregister in onDestroy.
		try {
			// The tab fragments are built below with this screen's context and handler, so the system
			// is not given them to re-create (it could not: they take both in their constructors).
			super.onCreate(null);

			context = this;

			context_toast = this;

			msg = new ShowMessge(context);

			FileUtils.CreateFileCache();
			// 给执行跳转姿势模块加实力化，解偶
			jumpA = new JumpActivity(context, handler);
			// 创建空文件 用来储存订单状态
			preferences = getSharedPreferences(preferencesFileName,
					Context.MODE_PRIVATE);
			// 查询本地存储的订单状态
			if (preferences != null ) {
				// Null when no order code has been saved; the double-back exit later writes ""
				// here.
				OrderCode = preferences.getString("OrderCode", null);
			}

			// Forwards the "order" and "user_id" extras of each busy-order broadcast to a new
			// TimerActivity.
			mReceiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					Intent mIntent = new Intent(context, TimerActivity.class);
					mIntent.putExtra("order", intent.getStringExtra("order"));
					mIntent.putExtra("user_id", intent.getStringExtra("user_id"));
					mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					MainFragmentActivityNew.this.startActivity(mIntent);
				}
			};
			IntentFilter intentFilter = new IntentFilter(
					"com.galtenix.cocah.library.busyorder");
			// Only this app's own busy-order broadcasts are received.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				this.registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				// RECEIVER_NOT_EXPORTED needs Android 13, so older versions limit delivery to
				// senders holding a permission named after this package.
				this.registerReceiver(mReceiver, intentFilter, getPackageName() + ".permission.INTERNAL_BROADCAST", null);
			}

			// Must come before setContentView, because Android rejects window features requested
			// after the content is set.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.fragment_main_new);

			// InitView reads roleId from preferences, so it must follow the preferences lookup
			// above. It also finds tv_title, which Getparament writes, so it must run first.
			InitView();

			// Getparament fills users, which SaveClientId, OpenTimer and getPermissionData all
			// dereference, so it must precede them.
			Getparament();

			// Sends the static ClientID, which starts as an empty string, together with the coach
			// id.
			SaveClientId();

			OpenTimer();

			/**
			 * 获取数据库里模块的权限
			 */
			getPermissionData(users.getCoachId(), users.getRole());

		} catch (Exception e) {
			msg.ShowDialog("MainFragmentActivityNew");
		}

		/**
		 * 监听HOME键
		 */
		registerReceiver(mHomeKeyEventReceiver, new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

	}

	/**
	 * The pages are chosen from the stored roleId, not from users. For roleId "1" the order is
	 * FragmentHomeNew, fragmentTeach, FragmentFind, FragmentMore. For "13" it is FragmentHomeXZ,
	 * fragmentXZ, FragmentFind, FragmentMore. A roleId that matches no home branch, such as ""
	 * with nothing stored, adds no home page, so the pager holds fragmentTeach, FragmentFind and
	 * FragmentMore.
	 */
	public void InitView() {
		this.resources = getResources();
		linear_home = (LinearLayout) findViewById(R.id.linear_home);
		linear_teach = (LinearLayout) findViewById(R.id.linear_teach);
		linear_find = (LinearLayout) findViewById(R.id.linear_find);
		linear_more = (LinearLayout) findViewById(R.id.linear_more);
		linear_home.setOnClickListener(img_home_click);
		linear_teach.setOnClickListener(img_home_click);
		linear_find.setOnClickListener(img_home_click);
		linear_more.setOnClickListener(img_home_click);

		img_home = (ImageView) findViewById(R.id.img_home);
		img_teach = (ImageView) findViewById(R.id.img_teach);
		img_find = (ImageView) findViewById(R.id.img_find);
		img_more = (ImageView) findViewById(R.id.img_more);

		tv_home = (TextView) findViewById(R.id.tv_home);
		tv_mine = (TextView) findViewById(R.id.tv_mine);
		tv_message = (TextView) findViewById(R.id.tv_message);
		tv_more = (TextView) findViewById(R.id.tv_more);

		tv_title = (TextView) findViewById(R.id.tv_title);

		vp = (ViewPager) findViewById(R.id.vPager);

		vp.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {

				// Consuming every touch turns off swiping, so pages change only through chang.
				return true;
			}
		});

		String roleId = preferences.getString("roleId", "");
		if (!"53".equals(roleId) || !"54".equals(roleId)) {
			if ("13".equals(roleId)) {
				// The teach or XZ fragment is created before the list is built so that one
				// instance is both added as a page below and kept in a field for the handler.
				fragmentXZ = new FragmentXZManage(context, handler);
			} else {
				fragmentTeach = new FragmentTeach(context, handler);
			}
		}

		// Tab 0's label and icon differ only for roleId "13".
		if ("13".equals(roleId)) {
			tv_home.setText("报表");
			img_home.setImageResource(R.drawable.xz_tabbar1_s);
		} else {
			tv_home.setText("首页");
			img_home.setImageResource(R.drawable.new_menu_1);
		}

		// This chain picks the first page and sets tab 1's label and icon. Only one branch runs,
		// so at most one home fragment is added.
		if ("1".equals(roleId)) {
			tv_mine.setText("教学");
			img_teach.setImageResource(R.drawable.new_menu_4);
			list.add(new FragmentHomeNew(context, handler));
		} else if ("16".equals(roleId) || "2".equals(roleId)
				|| "3".equals(roleId)) {
			list.add(new FragmentHomeJXZZ(context, handler));
			img_teach.setImageResource(R.drawable.new_menu_manage1);
			tv_mine.setText("管理");
		} else if ("52".equals(roleId)) {
			list.add(new FragmentKefu(context, handler));
			img_teach.setImageResource(R.drawable.new_menu_4);
			tv_mine.setText("教学");
		} else if ("13".equals(roleId)) {
			list.add(new FragmentHomeXZ(context, handler));
			img_teach.setImageResource(R.drawable.new_menu_manage1);
			tv_mine.setText("管理");
		} else if ("53".equals(roleId) || "54".equals(roleId)) {
			list.add(new FragmentJiedai(context, handler));
			img_teach.setImageResource(R.drawable.new_menu_manage1);
			tv_mine.setText("管理");
			// This leaves only the home and more tab buttons visible for these two roles.
			linear_teach.setVisibility(View.GONE);
			linear_home.setVisibility(View.VISIBLE);
			linear_find.setVisibility(View.GONE);
			linear_more.setVisibility(View.VISIBLE);
		}

		if (!"53".equals(roleId) || !"54".equals(roleId)) {
			if ("13".equals(roleId)) {
				list.add(fragmentXZ);
			} else {
				list.add(fragmentTeach);
			}
		}

		// Roles "53" and "54" get only the more page after the teach page; every other role gets
		// find and more.
		if (!"53".equals(roleId) && !"54".equals(roleId)) {
			list.add(new FragmentFind(context, handler));
			list.add(new FragmentMore(context, handler));
		} else {
			list.add(new FragmentMore(context, handler));
		}

		vp.setAdapter(new FragmentAdapter(getSupportFragmentManager(), list));
		vp.setCurrentItem(0);
		// A limit of 3 on each side keeps all pages of a four-page pager alive, so switching tabs
		// does not rebuild a fragment or lose its state.
		vp.setOffscreenPageLimit(3);
	}

	/**
	 * Integer.valueOf throws NumberFormatException for a non-numeric coach id. From onCreate, that
	 * lands in its catch. User type 2 and company 1 are fixed values.
	 */
	public void OpenTimer() {

		UserModel user = new UserModel();
		user.setUserID(Integer.valueOf(users.getCoachId()));
		user.setUserType(2);
		user.setCompanyID(1);
		TimerConfig.initConfig(user, context);

	}

	public void Getparament() {
		// With no extras, users is left as it was: null on first launch, or the user left by an
		// earlier instance. RepairAdresId is read with getInt, so a missing value becomes 0.
		Bundle bun = this.getIntent().getExtras();
		if (bun != null) {
			isLogin = bun.getBoolean("isAutoLogin");
			users = new Users();
			users.setUserName(bun.getString("UserName"));
			users.setPassWord(bun.getString("PassWord"));
			users.setCoachId(bun.getString("CoachID"));
			users.setIdentityCard(bun.getString("IdentityCard"));
			users.setCoachName(bun.getString("CoachName"));
			users.setRole(bun.getString("Role"));
			users.setRoleName(bun.getString("RoleName"));
			users.setRolePowers(bun.getString("RolePowers"));
			users.setOrgan(bun.getString("Organ"));
			users.setBranchCoach(bun.getString("BranchCoach"));
			users.setOrganName(bun.getString("OrganName"));
			users.setVersion(bun.getString("Version"));
			users.setPFStuCount(bun.getString("PFStuCount"));
			users.setStuCount(bun.getString("stuCount"));
			users.setZSCon(bun.getString("ZSCon"));
			users.setNoReadFileCount(bun.getString("NoReadFileCount"));
			users.setPBCount(bun.getString("PBCount"));
			users.setNoPBCount(bun.getString("NoPBCount"));
			users.setKEHGCount(bun.getString("KEHGCount"));
			users.setKSHGCount(bun.getString("KSHGCount"));
			users.setCoachZS(bun.getString("CoachZS"));
			users.setDeptZS(bun.getString("DeptZS"));
			users.setTeachSubjectName(bun.getString("TeachSubjectName"));
			users.setUsePB(bun.getString("UsePB"));
			users.setRepairAdresId(bun.getInt("RepairAdresId"));
			users.setLimitApp(bun.getString("LimitApp"));

			// Shares the same Users object with TopBaseActivity, so changes through either field
			// show in both.
			TopBaseActivity.users = users;
			
			 // The tip query starts only when extras were present, so users is set.
			 CKTip();

			String nicao = "您好," + users.getCoachName()
					+ users.getRoleName();
			tv_title.setText(nicao);
		}

	}

	/**
	 * Runs the network call off the UI thread. A failure is only printed, and nothing is retried.
	 */
	public void SaveClientId() {
		new Thread() {
			public void run() {
				try {
					LoginService service = new LoginService();
					service.GeTuiClientID(users.getCoachId(), ClientID);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Shows page item and redraws the tab bar. For example, chang(2) shows the selected find icon
	 * new_menu_5, the unselected icons on the other tabs and red text only on tv_message. Tab 1's
	 * icon is updated only for roleIds 1, 52, 2, 3 and 16; for other roles it keeps the icon set
	 * in InitView.
	 */
	public void chang(int item) {

		pageIndex = item;

		vp.setCurrentItem(item);

		String roleId = preferences.getString("roleId", "");
		if ("13".equals(roleId)) {
			img_home.setImageResource(item == 0 ? R.drawable.xz_tabbar1_s
					: R.drawable.xz_tabbar1_d);
		} else {
			img_home.setImageResource(item == 0 ? R.drawable.new_menu_1
					: R.drawable.new_menu_2);
		}

		if ("1".equals(roleId) || "52".equals(roleId)) {
			img_teach.setImageResource(item == 1 ? R.drawable.new_menu_3
					: R.drawable.new_menu_4);
		}

		if ("2".equals(roleId) || "3".equals(roleId) || "16".equals(roleId)) {
			img_teach.setImageResource(item == 1 ? R.drawable.new_menu_manage2
					: R.drawable.new_menu_manage1);
		}

		img_find.setImageResource(item == 2 ? R.drawable.new_menu_5
				: R.drawable.new_menu_6);
		img_more.setImageResource(item == 3 ? R.drawable.new_menu_7
				: R.drawable.new_menu_8);

		tv_home.setTextColor(item == 0 ? Color.RED : Color.BLACK);
		tv_mine.setTextColor(item == 1 ? Color.RED : Color.BLACK);
		tv_message.setTextColor(item == 2 ? Color.RED : Color.BLACK);
		tv_more.setTextColor(item == 3 ? Color.RED : Color.BLACK);

	}

	// HANDLER
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 10086:
				// Replaces the greeting set in Getparament with one built from the coach name and
				// a fixed suffix.
				String nihao = "您好," + users.getCoachName() + "顶班客服";
				tv_title.setText(nihao);
				break;
			case EXIT: // 退出系统
				editUser();
				break;
			case CHANGUSER: // 更换用户

				// Stores isAutoLogin as false before opening LoginNew, then closes this screen.
				SharedPreferences.Editor edit = preferences.edit();
				edit.putBoolean("isAutoLogin", false);
				edit.commit();
				Intent i = new Intent(MainFragmentActivityNew.this,
						LoginNew.class);
				startActivity(i);
				finish();

				break;
			case CHANGPWD: // 修改密码

				Intent intent = new Intent(MainFragmentActivityNew.this,
						ChangePwd.class);
				MainFragmentActivityNew.this.startActivity(intent);

				break;
			case OPENJISHI:
				// Does the same timer setup as OpenTimer, on request from whoever holds the
				// handler.
				UserModel u = new UserModel();
				u.setUserID(Integer.valueOf(users.getCoachId()));
				u.setUserType(2);
				u.setCompanyID(1);
				TimerConfig.initConfig(u, context);

				break;
			case OPENEXAMROOMORDER: // 进入考场下单
				// Builds the exam-room user from the current coach's id, name, organ and role,
				// with company "1".
				ExamUserModel examU = new ExamUserModel();
				String coachId = users.getCoachId();
				String coachName = users.getCoachName();
				String areaId = users.getOrgan();
				String role = users.getRole();
				examU.setUserID(coachId);
				examU.setUserName(coachName);
				examU.setAreaId(areaId);
				examU.setCompanyId("1");
				examU.setRole(role);
				ExamRoomConfig.initExamConfig(examU, context);

				break;
			case PAGE_TRUE:
				// The counts are saved first. Then clist is rebuilt from the "menu" entries, and a
				// broadcast is sent whose action names the role's home fragment. Roles "13" and
				// any unlisted role leave the intent without an action.
				saveFileAndMessageCount();
				MainFragmentActivityNew.this.menu = new MenuManager();
				MainFragmentActivityNew.this.clist = menu.getMenu(menuList,
						"menu");
				Intent i2 = new Intent();
				if (users.getRole().equals("1")) {
					i2.setAction("cs.coach.main.FragmentHomeNew");
				} else if (users.getRole().equals("2")
						|| users.getRole().equals("3")
						|| users.getRole().equals("16")) {
					i2.setAction("cs.coach.main.FragmentHomeJXZZ");
				} else if (users.getRole().equals("52")) {
					i2.setAction("cs.coach.main.FragmentKefu");
				} else if (users.getRole().equals("53")
						|| users.getRole().equals("54")) {
					i2.setAction("cs.coach.main.FragmentJiedai");
				}

				MainFragmentActivityNew.this.context.sendBroadcast(i2);

				if (!users.getRole().equals("13")) {
					// Role "13" is skipped because its second page is fragmentXZ.
					MainFragmentActivityNew.this.fragmentTeach.initData();
				}

				break;
			case TOTEACH:
				chang(1);
				break;
			case SIGN_RESET:
				// signMonth is written by the worker thread in signReset just before it posts this
				// code. Confirming opens the bonus detail screen through intoCoachBonus.
				MainFragmentActivityNew.msg.ShowDialog("提示", "您" + signMonth + "月份的签名业务系统已经重置，请重新签名确认？", "签名确认",
						"取消", new intoCoachBonus());
				break;
			case CK_TIP:
				   // Only the second part of a two-part value is shown. For example, "x;Please
				   // check" shows "Please check", while a value with no ";" or more than one shows
				   // an empty message.
				   String[] items = CKvalue.split(";");
				   String ite = "";
				  if(items.length==2){
					  ite = items[1];
				  }
				MainFragmentActivityNew.msg.ShowDialog("提示", ite, "确认",
						"取消", new intoCKView());

				break;
			}
			// PAGE_FALSE and PAGE_ERROR have no case above, so for them only this call runs.
			super.handleMessage(msg);
		}

	};

	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int item) {

		}
	}

	public View.OnClickListener img_home_click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The cast holds because this listener is set only on the four LinearLayout tab
			// containers.
			LinearLayout sender = (LinearLayout) v;
			if (sender.getId() == R.id.linear_home) {
				chang(0);
			} else if (sender.getId() == R.id.linear_teach) {
				chang(1);
			} else if (sender.getId() == R.id.linear_find) {
				chang(2);
			} else if (sender.getId() == R.id.linear_more) {
				chang(3);
			}
		}
	};

	/**
	 * 获取权限信息
	 * 
	 * @param CoachID
	 * @param RoleID
	 */
	private void getPermissionData(final String CoachID, final String RoleID) {
		// Only obj[1] is read, as a list of MenuManager entries, and each entry is routed by its
		// key. A null result closes the wait dialog and posts PAGE_FALSE; any exception posts
		// PAGE_ERROR. Entries with an unknown key are dropped.
		new Thread() {
			public void run() {
				try {

					MenuManagerService mm = new MenuManagerService();
					Object[] obj = mm.Get_pageShowPermission(CoachID, RoleID);

					if (obj != null) {
						mainList.clear();
						menuList.clear();
						reportList.clear();
						List<MenuManager> mlist = (List<MenuManager>) obj[1];
						for (MenuManager m : mlist) {
							String key = m.getKey();
							if ("main".equals(key)) {
								mainList.add(m);
							} else if ("menu".equals(key)) {
								menuList.add(m);
							} else if ("report".equals(key)) {
								reportList.add(m);
							} else if ("noReadFile".equals(key)) {
								noReadFile = m.getMId();
							} else if ("noReadMessage".equals(key)) {
								noReadMessage = m.getMId();
							} else if ("sysReplyCount".equals(key)) {
								sysReplyCount = m.getMId();
							}
						}
						handler.sendEmptyMessage(PAGE_TRUE);
					} else {
						msg.ShowWaitClose();
						handler.sendEmptyMessage(PAGE_FALSE);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(PAGE_ERROR);
				}

			}
		}.start();
	}

	/**
	 * 教练是否排班
	 * 
	 * @param CoachID
	 */
	private void Pb_todayCoachIsPaiBan(final String CoachID) {
		// The wait dialog is opened here. The thread only sets FragmentHome.isPB, which falls back
		// to "1" on a null result or an exception.
		msg.ShowWaitOpen();
		new Thread() {
			public void run() {
				try {

					CoachPaiBanService mm = new CoachPaiBanService();
					String obj = mm.Pb_todayCoachIsPaiBan(CoachID);
					if (obj != null) {
						FragmentHome.isPB = obj;
					} else {
						FragmentHome.isPB = "1";
					}
				} catch (Exception e) {
					FragmentHome.isPB = "1";
				}

			}
		}.start();
	}

	/**
	 * 保存文件和消息的个数值
	 */
	private void saveFileAndMessageCount() {
		// Stores the three counts under fileCount, messageCount and sysReplyCount, where other
		// screens can read them after this instance ends.
		String file = noReadFile;
		String message = noReadMessage;
		String replyCount = sysReplyCount;
		SharedPrefsUtil.putValue(context, "fileCount", file);
		SharedPrefsUtil.putValue(context, "messageCount", message);
		SharedPrefsUtil.putValue(context, "sysReplyCount", replyCount);

	}

	private void editUser() {

		// Logging out clears the stored pwd and users before returning to LoginNew. Cancel only
		// closes the dialog.
		msg.ShowDialog("提示", "您确定要退出当前账号吗？", "退出", "取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences.Editor e = preferences.edit();
				e.putString("pwd", "");
				e.putString("users", null);
				e.commit();
				Intent i = new Intent(MainFragmentActivityNew.this,
						LoginNew.class);
				startActivity(i);
				finish();
			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				msg.CloseDialog();
			}
		});
	}

	public void ShowNoOrder() {
		msg.ShowDialog("暂时没有计时中的订单");
	}

	public static void Toast(String str) {
		// Uses the static context_toast, so it can be called from anywhere once an instance has
		// been created.
		Toast.makeText(context_toast, str, Toast.LENGTH_LONG).show();
	}

	/**
	 * Static flag marking the two-second window after the first back press.
	 */
	private static Boolean isExit = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 实现两次返回退出程序的功能
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitBy2Click();
		}
		return false;
	}

	/**
	 * 按两次返回键退出
	 */
	private void exitBy2Click() {

		// The first press sets the flag and schedules a reset 2000 ms later on a Timer thread. A
		// second press inside that window clears the timer config, and its callback drops users,
		// blanks OrderCode and finishes. Presses at 0 s and 1.5 s exit; presses at 0 s and 2.5 s
		// only show the toast again.
		if (isExit == false) {
			isExit = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false;
				}
			}, 2000);
		} else {

			TimerConfig.clearConfig(context, new IServiceCallBack() {
				@Override
				public void onComplete(int arg0, JSONObject arg1) {
					users = null;
					SharedPreferences.Editor edit = MainFragmentActivityNew.preferences.edit();
					edit.putString("OrderCode", "");
					edit.commit();
					MainFragmentActivityNew.this.finish();
				}

				@Override
				public void onLoading(long arg0, long arg1, boolean arg2) {
				}
			});
		}

	}

	/**
	 * Lists clist entries. Each map's "name" value is the label, and its "image" value is parsed
	 * as an int drawable resource id.
	 */
	class AppAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return clist.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView == null){
				convertView = View.inflate(context, R.layout.leftfragment_item, null);
				// The ViewHolder constructor stores itself as the view's tag, so the getTag below
				// works for both new and recycled views.
				holder = new ViewHolder(convertView);
			}
			
			holder = (ViewHolder) convertView.getTag();
			String name = clist.get(position).get("name").toString();
			holder.iv_icon.setBackgroundResource(Integer.parseInt(clist.get(position).get("image").toString()));
			holder.tv_name.setText(clist.get(position).get("name").toString());
			
			return convertView;
		}

		class ViewHolder{
			ImageView iv_icon;
			TextView tv_name;
			
			public ViewHolder(View view){
				iv_icon = (ImageView) view.findViewById(R.id.iv_leftfraitem);
				tv_name = (TextView) view.findViewById(R.id.tv_leftfraitem);
				view.setTag(this);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// mReceiver is null if onCreate failed before creating it. The home-key receiver is always
		// registered, so it is unregistered without a check.
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
		}
		unregisterReceiver(mHomeKeyEventReceiver);
		super.onDestroy();
	}

	private BroadcastReceiver mReceiver;

	/**
	 * Listens for the system dialog-close broadcast. When its "reason" extra is "homekey", it
	 * writes "1" to refreshDate in shared preferences.
	 */
	private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
		String SYSTEM_REASON = "reason";
		String SYSTEM_HOME_KEY = "homekey";// home key
		String SYSTEM_HOME_KEY_LONG = "recentapps";// long home key

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(SYSTEM_REASON);
				if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
					// 点击Home键
					SharedPrefsUtil.putValue(context, "refreshDate", "1");
				} else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
					// Home键长按不做处理
				}
			}
		}
	};
	
     /**
      * Written on signReset's worker thread and read by the SIGN_RESET handler case.
      */
     private String signMonth ="";
	/**
	 * 显示签名重置
	 */
	public void onStart() {
		super.onStart();
		// Runs on every start while a user is set. Each check below limits its server call by a
		// date stored in preferences.
		if(users!=null){
			saveLoginDate();
			signReset();
		}
	}
	
	public void saveLoginDate(){
		Calendar cal = Calendar.getInstance();
		// Calendar months start at 0, hence the +1. Parts are not zero-padded, so the fifth day of
		// March gives a string ending in "-3-5".
		final String today =new StringBuilder(String.valueOf(cal.get(Calendar.YEAR))).append("-")
				.append(cal.get(Calendar.MONTH)+1).append("-")
				.append(cal.get(Calendar.DATE)).toString();
		String lastLoginDate = preferences.getString("lastLoginDate", "");
        // The login log is sent at most once per successful day. The date is saved only when the
        // server returns "1", so a failed call is retried on the next onStart.
        if(!today.equals(lastLoginDate)){
        	new Thread() {
    			public void run() {
    				try {
    					LoginService loginService = new LoginService();

    					String obj = loginService.ADD_CoachLoginLog(users.getUserName(),users.getCoachName(), users.getCoachId(), "0");
    					if ("1".equals(obj)) {
    						saveLastLoginDate(today);
    					} 
    				} catch (Exception e) {
    					e.printStackTrace();
    				}
    			}
    		}.start();
        }
	}

	public void signReset(){
		Calendar cal = Calendar.getInstance();
		final String today =new StringBuilder(String.valueOf(cal.get(Calendar.YEAR))).append("-")
						.append(cal.get(Calendar.MONTH)+1).append("-")
						.append(cal.get(Calendar.DATE)).toString();
	    String signResetDate = preferences.getString("signResetDate", "");
		// The stored key is the coach id followed by the date. For coach "7" it is "7" plus
		// today's string, so a different coach on the same device is still checked that day.
		if(!new StringBuilder(String.valueOf(users.getCoachId())).append(today).toString().equals(signResetDate)){
			new Thread() {
				public void run() {
					try {
						CoachBonusNewService coach = new CoachBonusNewService();
						String obj = coach.TC_SignNeedReset(users.getCoachId());
						// A null result saves nothing, so the check repeats on the next start. A
						// non-null result is saved; "0" ends there, and any other value becomes
						// signMonth and triggers the dialog.
						if(obj!=null){
							saveSignResetDate(new StringBuilder(String.valueOf(users.getCoachId())).append(today).toString());
							if(!"0".equals(obj)){
							  signMonth = obj;
							  handler.sendEmptyMessage(SIGN_RESET);
							}
						}
			        }catch (Exception e) {
					e.printStackTrace();
					}
				}
			}.start();
		}
	}
	
	
	private  String CKvalue ="";
	/**
	 * 查询CK提示信息，有内容时弹出提示
	 */
	public void CKTip(){
			// Queries the tip off the UI thread. Only a non-empty result is kept in CKvalue and
			// shown through CK_TIP, and failures are only printed.
			new Thread() {
				public void run() {
					try {
						CheckClassService coach = new CheckClassService();
						String obj = coach.CK_tipInfo(users.getCoachId(), users.getRole());
						if(obj!=null&&!"".equals(obj)){
						    CKvalue = obj;
						    handler.sendEmptyMessage(CK_TIP);
						}
			        }catch (Exception e) {
					e.printStackTrace();
					}
				}
			}.start();
	}
	
	public void saveLastLoginDate(String today){
	    // commit writes synchronously, so the saved date is on disk before the next onStart check
	    // reads it.
	    SharedPreferences.Editor edit = preferences.edit();
	    edit.putString("lastLoginDate", today);
	    edit.commit();
	}
	
	public void saveSignResetDate(String today){
	    SharedPreferences.Editor edit = preferences.edit();
	    edit.putString("signResetDate", today);
	    edit.commit();
	}
	

	public void saveCKTip(String today){
	    SharedPreferences.Editor edit = preferences.edit();
	    // Stores its argument under the key "saveCKTip".
	    edit.putString("saveCKTip", today);
	    edit.commit();
	}
	
	/**
	 * 进入奖金明细
	 *
	 */
	class intoCoachBonus implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Closes the reset prompt, then opens CoachBonusManage with the title passed as
			// "titleText".
			msg.CloseDialog();
			Bundle b = new Bundle();
	    	Intent i = new Intent(context,CoachBonusManage.class);
			b.putString("titleText", "奖金明细");
			i.putExtras(b);
			startActivity(i);
		}
	}
	
	/**
	 * 进入CK学员管理
	 *
	 */
	class intoCKView implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Closes the tip dialog before opening CKStuManager.
			msg.CloseDialog();
	    	Intent i = new Intent(context,CKStuManager.class);
            startActivity(i);
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	/**
	 * Starts empty, is replaced by the PAGE_TRUE handler with the "menu" entries, and is read by
	 * AppAdapter.
	 */
	List<Map<Object,Object>> clist=new ArrayList<Map<Object,Object>>();
}
