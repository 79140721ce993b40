/*
 * Lets a coach log in and then loads what the home screen needs before closing. Logins checks the
 * input and calls LoginService.CheckLogin2 on a worker thread, which reports back to
 * handler_checkV as a message code. On LOGIN_TRUE the handler publishes saveUsers to FragmentHome
 * and starts getPermissionData. That method refills MainFragmentActivity's static lists and counts
 * on a second worker thread. PAGE_TRUE then stores the counts and calls initData, which saves the
 * login record, sends the user data to FragmentHome.handler and finishes. saveUsers, M_LoginName
 * and m_Pwd are written by one step and read by the next, so this order must hold.
 */
package cs.coach.main;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.baidu.push.example.Utils;
import com.doublefi123.diary.widget.CircularImage;
import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;
import sgkc.geniuseoe.spiner.demo.widget.SpinerPopWindow;

import cs.coach.model.MenuManager;
import cs.coach.model.Users;
import cs.coach.service.CoachPaiBanService;
import cs.coach.service.LoginService;
import cs.coach.service.MenuManagerService;
import cs.coach.util.DeviceUtil;
import cs.coach.util.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class Login extends TopBaseActivity implements
		View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {

	private Button btn_login;
	private LinearLayout layout_autoLogin;
	private CheckBox chk_autoLogin;
	/**
	 * Assigned on the login worker thread from CheckLogin2 and read afterwards on the main thread
	 * by the handler, getPermissionData and initData; it stays null until a login call returns.
	 */
	private Users saveUsers;
	private EditText et_username;// 教练员编号
	private EditText et_password;// 登录密码
	private TextView tv_lostPwd;// 忘记密码
	private CheckBox chkWritePwd;
	private Button btn_spinner;
	public String M_LoginName = "";
	public String m_Pwd = "";
	/**
	 * Mirrors the auto-login checkbox; initData uses it to decide whether the typed password is
	 * written back to preferences.
	 */
	private boolean isAutoLogin;
	private TextView textViewClear;
	// 历史登录用户
	List<String> data_list = new ArrayList<String>();
	private SpinerPopWindow mSpinerPopWindow;

	/**
	 * Holds the comma-split 'users' preference; the clear action resets it to null.
	 */
	private String[] users;

	/**
	 * Codes for handler_checkV: the 100x values report the login call, the 200x values report the
	 * permission load that follows a successful login.
	 */
	private static final int HANDLER_CHAGN = 1001;
	private static final int LOGIN_TRUE = 1002;
	public static final int LOGIN_FALSE = 1003;
	public static final int LOGIN_EXCEPTION = 1004;
	public static final int PAGE_TRUE = 2001;
	public static final int PAGE_FALSE = 2002;
	public static final int PAGE_ERROR = 2003;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login, "登录");

		CircularImage userImg = (CircularImage) findViewById(R.id.login_user_img);
		userImg.setImageResource(R.drawable.login_image2);

		btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(this);

		chk_autoLogin = (CheckBox) findViewById(R.id.chk_autoLogin);
		chk_autoLogin.setOnCheckedChangeListener(chkListener);

		layout_autoLogin = (LinearLayout) findViewById(R.id.layout_remeb_pwd);
		layout_autoLogin.setOnClickListener(this);

		InitAutoLoginImage();

		textViewClear = (TextView) findViewById(R.id.textViewClear);
		RegisterClearListener();

		btn_spinner = (Button) findViewById(R.id.sp_user);
		btn_spinner.setOnClickListener(this);

		// 教练员编号
		et_username = (EditText) findViewById(R.id.et_UserName);
		// 登录密码
		et_password = (EditText) findViewById(R.id.et_password);

		tv_lostPwd = (TextView) findViewById(R.id.tv_lostPwd);
		tv_lostPwd.setOnClickListener(this);

		// The 'users' preference holds earlier login names separated by commas, e.g. "a01,b02"
		// gives two dropdown entries; when it is missing or empty no popup is built and the
		// dropdown button is hidden, so showSpinWindow can only be reached when mSpinerPopWindow
		// exists.
		String user = preferences.getString("users", null);

		if (user != null && !user.equals("")) {
			users = user.split(",");
			data_list.clear();
			for (int i = 0; i < users.length; i++) {
				data_list.add(users[i]);
			}
			mSpinerPopWindow = new SpinerPopWindow(context);
			mSpinerPopWindow.refreshData(data_list, 0);
			mSpinerPopWindow.setItemListener(this);
		} else {
			btn_spinner.setVisibility(View.GONE);
		}

		// 自动补充上次登录用户名
		et_username.setText(preferences.getString("userName", null));
		// The saved password is non-empty only when auto-login was on at the last successful
		// login, because initData stores an empty string otherwise.
		et_password.setText(preferences.getString("pwd", null));

	}

	/**
	 * chkListener is already registered here, so a state change from setChecked also runs
	 * AutoLogin, which copies the box state into isAutoLogin again.
	 */
	private void InitAutoLoginImage() {
		isAutoLogin = preferences.getBoolean("isAutoLogin", false);
		chk_autoLogin.setChecked(isAutoLogin);
	}

	/**
	 * Runs on the main thread, and the wait dialog is closed before each message is handled.
	 * LOGIN_TRUE does not leave the screen yet: it only starts the permission load, and initData
	 * runs once that load reports PAGE_TRUE.
	 */
	public Handler handler_checkV = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			ShowWaitClose();

			switch (msg.what) {
			case LOGIN_TRUE:
				FragmentHome.saveUser = saveUsers;
				getPermissionData(saveUsers.getCoachId(), saveUsers.getRole());
				break;
			case LOGIN_FALSE:
				ShowDialog("用户名或密码错误，请重新登录");
				break;
			case LOGIN_EXCEPTION:
				ShowDialog("网络出现异常");
				break;

			case PAGE_TRUE:
				saveFileAndMessageCount();
				initData();
				break;
			case PAGE_FALSE:
			case PAGE_ERROR:
				ShowDialog("网络出现异常");
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * @category 启动主界面，自动登录，保存登录记录
	 * */
	private void initData() {

		// The logged-in user's fields go to the home screen as a LOGIN_TRUE message on
		// FragmentHome.handler, not as Intent extras.
		Message mess = new Message();
		mess.what = LOGIN_TRUE;

		Bundle bun = new Bundle();
		bun.putString("UserName", M_LoginName);
		bun.putString("PassWord", m_Pwd);
		bun.putString("CoachID", saveUsers.getCoachId());
		bun.putString("IdentityCard", saveUsers.getIdentityCard()); // 身份证号
		bun.putString("CoachName", saveUsers.getCoachName());
		bun.putString("Role", saveUsers.getRole());
		bun.putString("RoleName", saveUsers.getRoleName());
		bun.putString("RolePowers", saveUsers.getRolePowers());
		bun.putString("Organ", saveUsers.getOrgan());
		bun.putString("OrganName", saveUsers.getOrganName());
		bun.putString("BranchCoach", saveUsers.getBranchCoach());
		bun.putBoolean("isAutoLogin", isAutoLogin);
		bun.putString("Version", saveUsers.getVersion());
		bun.putString("PFStuCount", saveUsers.getPFStuCount());
		bun.putString("stuCount", saveUsers.getStuCount());
		bun.putString("ZSCon", saveUsers.getZSCon());
		bun.putString("NoReadFileCount", saveUsers.getNoReadFileCount());
		//保存登录记录、
		SharedPreferences.Editor e = preferences.edit();
		// The record is committed before the message is sent and the activity finishes; the
		// password is kept only when auto-login is on, otherwise an empty string replaces it.
		e.putString("userName", et_username.getText().toString());
		e.putString("CoachID", saveUsers.getCoachId());
		e.putString("pwd",
				isAutoLogin ? et_password.getText().toString().toString() : "");
		e.putBoolean("isAutoLogin", isAutoLogin);
		// The 'users' history is read and written back unchanged, so a login does not add its name
		// to the dropdown list.
		String us = preferences.getString("users", null);
		e.putString("users", us);
		e.commit();

		mess.setData(bun);
		FragmentHome.handler.sendMessage(mess);
		finish();
	}

	/**
	 * @category 自动登录监听事件
	 * */
	private CompoundButton.OnCheckedChangeListener chkListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			AutoLogin();

		}
	};

	/**
	 * Copies the checkbox state into isAutoLogin; calling setChecked with the state the box
	 * already has does not change it, so no further change event follows.
	 */
	private void AutoLogin() {

		if (chk_autoLogin.isChecked()) {
			chk_autoLogin.setChecked(true);
			isAutoLogin = true;
		} else {
			chk_autoLogin.setChecked(false);
			isAutoLogin = false;
		}
	}

	/**
	 * @category 登录 webService 获取 解析
	 * */
	public void Logins() {

		// Checks run in order (network, user name, password); the first one that fails shows a
		// dialog and returns before any thread is started.
		if (!goodNet()) {
			ShowDialog("请检查网络");
			return;
		}

		et_username.getText().toString();
		if (et_username.getText().length() == 0) {
			ShowDialog("请输入用户名");
			return;
		} else if (et_password.getText().length() == 0) {
			ShowDialog("请输入密码");
			return;
		}

		// Kept in fields because the worker thread and later initData read them after this method
		// returns.
		M_LoginName = et_username.getText().toString();
		m_Pwd = et_password.getText().toString();

		final String deviceId = DeviceUtil.getDeviceId(context);

		ShowWaitOpen();
		// The service call runs off the main thread; results come back only as message codes,
		// while saveUsers is assigned on this thread before the code is sent.
		new Thread() {
			@Override
			public void run() {

				try {

					LoginService service = new LoginService();

					saveUsers = service.CheckLogin2(M_LoginName, m_Pwd.toString(), "0", deviceId, "1");

					// A null result and an empty coach id both count as wrong credentials; any
					// exception, e.g. from the network, becomes LOGIN_EXCEPTION.
					if (saveUsers != null) {
						String coachid = saveUsers.getCoachId();
						if ("".equals(coachid)) {
							handler_checkV.sendEmptyMessage(LOGIN_FALSE);
						} else {
							handler_checkV.sendEmptyMessage(LOGIN_TRUE);
						}

					} else {
						handler_checkV.sendEmptyMessage(LOGIN_FALSE);
					}

				} catch (Exception e) {
					e.printStackTrace();
					handler_checkV.sendEmptyMessage(LOGIN_EXCEPTION);

				}
			}
		}.start();
	}

	/**
	 * @category 获取页面权限
	 * */

	private void getPermissionData(final String CoachID, final String RoleID) {

		// The static lists are emptied on the main thread before the worker refills them, so a
		// repeated login does not duplicate menu entries.
		MainFragmentActivity.mainList.clear();
		MainFragmentActivity.menuList.clear();
		MainFragmentActivity.reportList.clear();

		new Thread() {
			@Override
			public void run() {

				try {

					MenuManagerService mm = new MenuManagerService();
					Object[] obj = mm.Get_pageShowPermission(CoachID, RoleID);

					CoachPaiBanService pb = new CoachPaiBanService();
					// A null schedule flag leaves FragmentHome.isPB at its earlier value.
					String flag = pb.Pb_todayCoachIsPaiBan(CoachID);

					if (flag != null) {
						FragmentHome.isPB = flag;
					}

					if (obj != null) {

						// Only the second element of the returned array is read, as the list of
						// MenuManager items.
						List<MenuManager> mlist = (List<MenuManager>) obj[1];

						// 遍历数据，给各自分类进行赋值
						for (MenuManager m : mlist) {

							// Each item is sorted by its key: 'main' and 'menu' go to their own
							// lists, and the three count keys store the item's MId as the count
							// string. Every other key, including null, becomes a report entry.
							String key = m.getKey();

							if ("main".equals(key)) { // 首页(教练)
								MainFragmentActivity.mainList.add(m);
							} else if ("menu".equals(key)) { // 功能菜单
								MainFragmentActivity.menuList.add(m);
							} else if ("noReadFile".equals(key)) { // 未阅通知个数
								MainFragmentActivity.noReadFile = m.getMId();
							} else if ("noReadMessage".equals(key)) {// 未读消息
								MainFragmentActivity.noReadMessage = m.getMId();
							} else if ("sysReplyCount".equals(key)) {// 回复个数（教练未阅读）
								MainFragmentActivity.sysReplyCount = m.getMId();
							} else {// 报表
								MainFragmentActivity.reportList.add(m);
							}
						}

						handler_checkV.sendEmptyMessage(PAGE_TRUE);

					} else {
						MainFragmentActivity.msg.ShowWaitClose();
						handler_checkV.sendEmptyMessage(PAGE_FALSE);
					}

				} catch (Exception e) {
					// Any exception here, including a failed cast of obj[1], ends as PAGE_ERROR,
					// which shows the same network dialog as PAGE_FALSE.
					handler_checkV.sendEmptyMessage(PAGE_ERROR);
				}

			}
		}.start();
	}

	/**
	 * 
	 * 消息推送
	 */
	private void initWithApiKey() {
		try {
			if (!Utils.hasBind(getApplicationContext()))
				PushManager.startWork(getApplicationContext(),
						0,
						Utils.getMetaValue(context, "api_key"));

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Clearing wipes the saved history, user name, password and auto-login flag from preferences,
	 * then empties both input fields.
	 */
	private void RegisterClearListener() {
		// 注册监听
		textViewClear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 初始化
				SharedPreferences.Editor e = preferences.edit();
				e.putString("users", "");
				e.putString("userName", "");
				e.putBoolean("isAutoLogin", false);
				e.putString("pwd", "");
				e.commit();
				et_username.setText("");
				et_password.setText("");
				users = null;

			}
		});
	}

	/**
	 * Puts the chosen history name into the user-name field; pos is the index passed in by the
	 * popup's item click.
	 */
	private void setHero(int pos) {
		if (pos >= 0 && pos <= data_list.size()) {
			String value = data_list.get(pos);
			et_username.setText(value);

		}
	}

	@Override
	public void onItemClick(int pos) {
		setHero(pos);

	}

	@Override
	public void onClick(View v) {

		// Tapping the auto-login row toggles the checkbox, which updates isAutoLogin through
		// chkListener.
		switch (v.getId()) {
		case R.id.sp_user:

			showSpinWindow();
			break;
		case R.id.btn_login:
			Logins();
			break;
		case R.id.layout_remeb_pwd:
			chk_autoLogin.toggle();
			break;
		case R.id.tv_lostPwd:
			ShowDialog("请联系教务管理人员！");
			break;
		}
	}

	/**
	 * The popup takes the user-name field's current width and opens directly below it.
	 */
	private void showSpinWindow() {
		mSpinerPopWindow.setWidth(et_username.getWidth());
		mSpinerPopWindow.showAsDropDown(et_username);
	}

	/**
	 * 保存未读文件数量，未回复消息，未读消息到sharedPreference
	 */
	private void saveFileAndMessageCount() {
		// Reads the counts that getPermissionData took from the 'noReadFile', 'noReadMessage' and
		// 'sysReplyCount' items; if a key was not in the list, that static keeps its earlier
		// value.
		String file = MainFragmentActivity.noReadFile;
		String message = MainFragmentActivity.noReadMessage;
		String replyCount = MainFragmentActivity.sysReplyCount;
		SharedPrefsUtil.putValue(context, "fileCount", file);
		SharedPrefsUtil.putValue(context, "messageCount", message);
		SharedPrefsUtil.putValue(context, "sysReplyCount", replyCount);

	}

}
