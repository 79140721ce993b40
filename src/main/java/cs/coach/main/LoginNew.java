/*
 * Login screen that first runs an update check through VersionUtil, then logs in either on the
 * button or automatically. The automatic path runs once VersionUtil posts GETVERSION_FALSE to
 * handler, and only if a saved name, a saved password and the auto-login flag are all present.
 * Logins verifies the credentials on a worker thread, and handler receives the result. On success
 * it either blocks the user because another app is installed, or goToMain saves the login record
 * and opens MainFragmentActivityNew with the user's fields as Intent extras. saveUsers,
 * M_LoginName and m_Pwd are shared between the worker thread and handler.
 */
package cs.coach.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;
import sgkc.geniuseoe.spiner.demo.widget.SpinerPopWindow;

import cs.coach.model.Users;
import cs.coach.service.LoginService;
import cs.coach.util.DeviceUtil;
import cs.coach.util.Util;
import cs.coach.util.VersionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录界面 • 输入用户名、密码，点击登录，跳转到首页 • APK更新
 */
public class LoginNew extends TopBaseActivity implements
		View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {

	private Button btn_login;

	private EditText et_username;// 教练员编号
	private EditText et_password;// 登录密码
	private TextView tv_forgetPwd;// 忘记密码
	private CheckBox chkWritePwd;
	public String M_LoginName = "";
	public String m_Pwd = "";
	private TextView textViewClear;
	// 历史登录用户
	List<String> data_list = new ArrayList<String>();
	private SpinerPopWindow mSpinerPopWindow;
	/**
	 * Loaded from preferences in onCreate; goToMain sets it to true before saving, so every
	 * successful login stores the password and keeps auto-login on.
	 */
	private Boolean isAutoLogin = false;
	private String[] users;

	private static final int HANDLER_CHAGN = 1001;
	private static final int LOGIN_TRUE = 1002;
	public static final int LOGIN_FALSE = 1003;
	public static final int LOGIN_EXCEPTION = 1004;

	private LinearLayout layout_autoLogin;
	private Button btn_spinner;
	private Users saveUsers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_new, "登录");
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(this);

		// 教练员编号
		et_username = (EditText) findViewById(R.id.et_UserName);
		// 登录密码
		et_password = (EditText) findViewById(R.id.et_password);
		// 忘记密码
		tv_forgetPwd = (TextView) findViewById(R.id.tv_forgetPwd);
		tv_forgetPwd.setOnClickListener(this);

		// The saved values fill both the fields and M_LoginName/m_Pwd, which the handler later
		// checks before logging in automatically; missing keys give empty strings, not null.
		M_LoginName = preferences.getString("userName", "");
		m_Pwd = preferences.getString("pwd", "");
		et_username.setText(M_LoginName);
		et_password.setText(m_Pwd);

		// Any exception while reading the flag, e.g. a stored value of another type, is swallowed
		// and leaves isAutoLogin false.
		try {
			isAutoLogin = preferences.getBoolean("isAutoLogin", false);
		} catch (Exception e) {
		}

		// The update check runs first; automatic login waits for its GETVERSION_FALSE message on
		// handler.
		CheckUpdate();

	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Handles both the login results and the messages VersionUtil posts, since CheckUpdate passes
	 * this same handler to it.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			ShowWaitClose();

			switch (msg.what) {
			case LOGIN_TRUE:

				// Util.isAvilible is given a fixed package name and the server's LimitApp value;
				// when it returns true the user is told to remove that app and stays on this
				// screen, and the return skips super.handleMessage.
				boolean isLogin = Util.isAvilible(LoginNew.this,
						"com.zhongjia.client.train",
						saveUsers.getLimitApp());
				if (isLogin) {
					ShowDialog("检测到您已安装深港学员端app",
							"删除《深港车生活》App后，再打开应用程序");
					return;
				} else {
					goToMain();
				}

				break;
			case LOGIN_FALSE:
				ShowDialog("用户名或密码错误，请重新登录");
				break;
			case LOGIN_EXCEPTION:
				ShowDialog("网络或服务器异常，请稍后重试");
				break;

			case VersionUtil.GETVERSION_FALSE:
				// 版本检查结束后，已保存账号密码且开启自动登录时直接登录
				if (M_LoginName.length() > 0 && m_Pwd.length() > 0
						&& isAutoLogin) {

					// Logins re-reads the input fields, which onCreate filled from the same saved
					// values.
					Logins();

				}

				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * VersionUtil receives this activity as both its first and second argument, plus the handler
	 * for its results; icon and file name are set before start.
	 */
	public void CheckUpdate() {
		VersionUtil versionUtil = new VersionUtil(LoginNew.this,
				LoginNew.this, handler);
		versionUtil.setIconId(R.drawable.icon);
		versionUtil.setFileName("SG_Coach_Pad");
		versionUtil.start();
	}

	private void goToMain() {
		// Forced to true, so the password branch below always stores the typed password and
		// auto-login is on for the next start.
		isAutoLogin = true;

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
		bun.putString("PBCount", saveUsers.getPBCount());
		bun.putString("NoPBCount", saveUsers.getNoPBCount());
		bun.putString("KEHGCount", saveUsers.getKEHGCount());
		bun.putString("KSHGCount", saveUsers.getKSHGCount());
		bun.putString("CoachZS", saveUsers.getCoachZS());
		bun.putString("DeptZS", saveUsers.getDeptZS());
		bun.putString("TeachSubjectName", saveUsers.getTeachSubjectName());
		bun.putString("UsePB", saveUsers.getUsePB());
		bun.putString("LimitApp", saveUsers.getLimitApp());
		// 保存登录记录、
		SharedPreferences.Editor e = preferences.edit();
		e.putString("userName", et_username.getText().toString());
		e.putString("CoachID", saveUsers.getCoachId());
		e.putString("pwd",
				isAutoLogin ? et_password.getText().toString()
						.toString() : "");
		e.putBoolean("isAutoLogin", isAutoLogin);
		e.putString("roleId", saveUsers.getRole());
		// The 'users' history is copied back unchanged.
		String us = preferences.getString("users", null);
		e.putString("users", us);
		e.commit();
		// Finishing removes this screen from the back stack, so going back from the main screen
		// does not return here; the user data travels as Intent extras.
		finish();

		Intent intent = new Intent(LoginNew.this,
				MainFragmentActivityNew.class);
		intent.putExtras(bun);
		startActivity(intent);
	}

	/**
	 * Same checks in the same order as Login: network, then name, then password; the wait dialog
	 * and worker start only when all three pass.
	 */
	public void Logins() {

		if (!goodNet()) {
			ShowDialog("请检查网络");
		} else {
			et_username.getText().toString();
			if (et_username.getText().length() == 0) {
				ShowDialog("请输入用户名");
			} else if (et_password.getText().length() == 0) {
				ShowDialog("请输入密码");
			} else {

				M_LoginName = et_username.getText().toString();
				m_Pwd = et_password.getText().toString();

				final String deviceId = DeviceUtil
						.getDeviceId(context);

				ShowWaitOpen();
				new Thread() {
					@Override
					public void run() {

						try {

							LoginService service = new LoginService();

							saveUsers = service.CheckLogin2(M_LoginName,
									m_Pwd.toString(), "0", deviceId, "1");

							// A null result or an empty coach id gives LOGIN_FALSE, and an
							// exception gives LOGIN_EXCEPTION.
							if (saveUsers != null) {
								String coachid = saveUsers.getCoachId();
								if ("".equals(coachid)) {
									handler.sendEmptyMessage(LOGIN_FALSE);
								} else {
									handler.sendEmptyMessage(LOGIN_TRUE);
								}

							} else {
								handler.sendEmptyMessage(LOGIN_FALSE);
							}

						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(LOGIN_EXCEPTION);
						}
					}
				}.start();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			Logins();
			break;
		// A forgotten password opens ForgetPwd as its own screen; this login screen stays open
		// underneath it.
		case R.id.tv_forgetPwd:
			Intent intent = new Intent(LoginNew.this, ForgetPwd.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onItemClick(int pos) {

	}

}
