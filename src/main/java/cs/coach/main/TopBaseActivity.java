/*
 * Base activity that supplies a shared frame with a title bar and a back button that finishes the
 * activity. Subclasses call setContentView(int, String) after onCreate to inflate their own layout
 * into that frame and set the title. On each onStart it uploads a login log at most once per
 * calendar day, recording the day in private preferences only after the server answers "1". It
 * also offers helpers for toasts, a network check, and message or progress dialogs; mb and pm keep
 * the latest dialog so the close methods can dismiss it.
 */
package cs.coach.main;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cs.coach.common.MessageBox;
import cs.coach.common.ProgressMessage;
import cs.coach.model.Users;
import cs.coach.service.LoginService;

import java.util.Calendar;

public class TopBaseActivity extends Activity {

	private LinearLayout lay_framework;
	public Button btn_back;
	private LinearLayout linear_img;
	public MessageBox mb;
	public static Handler base_handler;
	public static Users users; // 登录用户信息
	public SharedPreferences preferences; // 用于保存登陆信息至手机
	private String preferencesFileName = "CS_Coach_Pad";
	public Context context;
	public View.OnClickListener okClick;
	public View.OnClickListener noClick;
	private ProgressMessage pm;

	public TopBaseActivity() {
	}

	/**
	 * onCreate replaces context with the activity itself, so this value matters only for calls
	 * made before onCreate.
	 */
	public TopBaseActivity(Context var) {
		context = var;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.top_other_layout);
		btn_back = (Button) findViewById(R.id.btn_gohome);
		btn_back.setOnClickListener(goBackClick);
		// Opened here because onStart, which the framework calls after onCreate, reads preferences
		// in saveLoginDate.
		preferences = getSharedPreferences(preferencesFileName,
				Context.MODE_PRIVATE);
		context = this;
	}

	public void SetText(String v) {
		TextView tv = (TextView) findViewById(R.id.titleText);
		tv.setText(v);
	}

	@Override
	public void onStart() {
		super.onStart();
		saveLoginDate();
	}

	/**
	 * 将本次登陆日期上传至服务器，同时在本地存上一次登陆日期，以便不重复上传。
	 */
	public void saveLoginDate() {
		// 保存登陆日期
		final Calendar cal = Calendar.getInstance();
		// Calendar.MONTH is zero-based, hence the +1, and no zero padding is added: month index 2
		// and day 5 give year-3-5.
		final String today = cal.get(Calendar.YEAR) + "-"
				+ (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DATE);
		// The empty default never equals today, so the first start on a device always uploads.
		String lastLoginDate = preferences.getString("lastLoginDate", "");
		if (!today.equals(lastLoginDate)) {
			// 上传
			new Thread() {
				public void run() {
					try {
						
						// users is read on this thread; if it is null, the exception is caught,
						// nothing is stored, and the next onStart tries again.
						LoginService ls = new LoginService();
						// 向服务器提交登陆日志
						String result = ls.ADD_CoachLoginLog(
								users.getUserName(),
								users.getCoachName(),
								users.getCoachId(), "0");
						// Any result other than "1", or an exception, leaves the date unsaved, so
						// the upload repeats on the next start.
						if ("1".equals(result)) {
							saveLastLoginDate(today);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	public void saveLastLoginDate(String date) {
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("lastLoginDate", date);
		// commit writes synchronously; here it runs on the upload thread, not the UI thread.
		edit.commit();
	}

	public void Toast(String var) {
		Toast.makeText(context, var, Toast.LENGTH_SHORT).show();

	}

	/**
	 * Needs the frame inflated in onCreate, so call it after super.onCreate; any exception is
	 * printed and the frame stays empty.
	 */
	public void setContentView(int layoutResID, String txt) {
		try {
			LayoutInflater inflater = LayoutInflater.from(context);
			// Inflated without a parent, so the FILL_PARENT params given to addView decide its
			// size in the frame.
			View convertView = inflater.inflate(layoutResID, null);
			lay_framework = (LinearLayout) findViewById(R.id.lay_framework);
			lay_framework.addView(convertView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			TextView tv = (TextView) findViewById(R.id.titleText);
			tv.setText(txt);
		} catch (Exception es) {
			es.getMessage();
			System.out.println(es.getMessage());
		}
	}

	/**
	 * True only when an active network exists and reports available; no network or any exception
	 * gives false.
	 */
	public boolean goodNet() {
		boolean bl = false;

		try {
			ConnectivityManager connectivity = (ConnectivityManager) this
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null && info.isAvailable()) {
				bl = true;
			}
		} catch (Exception e) {

		}
		return bl;
	}

	public void ShowDialog(String title, String content, String ok, String no,
			View.OnClickListener ocl, View.OnClickListener content_no) {
		// Each ShowDialog builds a new MessageBox and replaces mb, so CloseDialog closes only the
		// most recently shown one.
		mb = new MessageBox(context);
		mb.initUI(title, content, ok, no);
		mb.setOnClickListener(ocl);
		mb.setOnClickListener_no(content_no);
		mb.showDialog();
	}

	public void ShowDialog(String title, String content, String ok, String no,
			View.OnClickListener body_ok) {
		mb = new MessageBox(context);
		mb.initUI(title, content, ok, no);
		mb.setOnClickListener(body_ok);
		mb.showDialog();
	}

	public void ShowDialog(String title, String content,
			View.OnClickListener ocl, View.OnClickListener content_no) {
		mb = new MessageBox(context);
		// Same as the four-string variant with fixed confirm and cancel labels.
		mb.initUI(title, content, "确定", "取消");
		mb.setOnClickListener(ocl);
		mb.setOnClickListener_no(content_no);
		mb.showDialog();
	}

	public void CloseDialog() {
		if (mb != null) {
			mb.closeDialog();
		}
	}

	public View.OnClickListener getOkClick() {
		return okClick;
	}

	public void setOkClick(View.OnClickListener okClick) {
		this.okClick = okClick;
	}

	public View.OnClickListener getNoClick() {
		return noClick;
	}

	public void setNoClick(View.OnClickListener noClick) {
		this.noClick = noClick;
	}

	public void ShowDialog(String Message) {
		mb = new MessageBox(context);
		mb.initUI("提示", Message, "确定", "取消");
		// Unlike the listener variants, this one calls btnGone before showing and wires no click
		// listeners.
		mb.btnGone();
		mb.showDialog();
	}

	public void ShowDialog(String title, String Message) {
		mb = new MessageBox(context);
		mb.initUI(title, Message, "确定", "取消");
		mb.btnGone();
		mb.showDialog();
	}

	public void ShowWaitOpen() {
		// pm is replaced on every call, so ShowWaitClose closes only the latest progress dialog.
		pm = new ProgressMessage(context);
		pm.showDialog();
	}

	public  void ShowWaitClose() {
		if (pm != null) {
			pm.closeDialog();
		}
	}

	private View.OnClickListener goBackClick = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			TopBaseActivity.this.finish();
		}
	};

}
