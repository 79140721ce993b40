/*
 * Resets a password by phone number. The user first requests a verification code, then submits the
 * phone number, the code and the new password entered twice. UserService calls run on new threads
 * and report back by sending one of four message codes to handler, which closes the wait dialog
 * and shows a toast. A successful code request starts a 60-second countdown on btn_code. The reset
 * result reaches handler through returnValue, which is set before MODIFY_TRUE is sent.
 */
package cs.coach.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cs.coach.service.IServiceCallBack;
import cs.coach.service.UserService;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class ForgetPwd extends TopBaseActivity implements View.OnClickListener {
	private Button btn_submit, btn_code;
	private EditText et_mobile, et_newPwd, et_queryNewPwd,et_code;
	/**
	 * Seconds left in the countdown. The value is reset to 60 on each successful code request and
	 * drops by one on each tick.
	 */
	private int recLen = 60;
	Timer timer = new Timer();
	private String returnValue;
	private static final int GET_TRUE = 1;
	private static final int GET_FALSE = 2;
    private static final int MODIFY_TRUE=3;
    private static final int MODIFY_FALSE=4;
	/**
	 * Each tick runs on the UI thread. When recLen goes from 0 to -1, the same run cancels the
	 * timer and restores the button label.
	 */
	TimerTask task = new TimerTask() {
		@Override
		public void run() {

			runOnUiThread(new Runnable() { // UI thread
				@Override
				public void run() {
					recLen--;
					btn_code.setText(recLen + "s");
					if (recLen < 0) {
						timer.cancel();
						btn_code.setText("获取验证码");
					}
				}
			});
		}
	};
	/**
	 * The handler is created on the main thread, so handleMessage runs there and may update views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_TRUE:
				ShowWaitClose();
				Toast("获取验证码成功");
				// A cancelled Timer cannot be reused, so a new one is made. A TimerTask can be
				// scheduled only once, so a new wrapper delegates to task each time. Cancelling
				// first stops any countdown that is still running, and ticks fire every 1000 ms
				// starting after one second.
				timer.cancel();
				timer = new Timer();
				recLen = 60;
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						task.run();
					}
				}, 1000, 1000);
				break;
			case GET_FALSE:
				Toast("没有获取验证码");
				ShowWaitClose();
				break;
			case MODIFY_TRUE:
				ShowWaitClose();
				// "1" means the reset succeeded and the screen closes, and "2" means a wrong code.
				// Any other value is reported as an unknown account.
				if ("1".equals(returnValue)) {
					Toast("密码设置成功");
					finish();
				} else if ("2".equals(returnValue)) {
					Toast("验证码错误");
				} else {
					Toast("账号不存在，无法设置密码");
				}
				break;
			case MODIFY_FALSE:
				ShowWaitClose();
				Toast("密码设置失败");
				break;
			}
			super.handleMessage(msg);
		};
	};
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.forget_pwd, "设置密码");
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_newPwd = (EditText) findViewById(R.id.et_newPwd);
		et_queryNewPwd = (EditText) findViewById(R.id.et_queryNewPwd);
		et_code=(EditText) findViewById(R.id.et_code);
		btn_code = (Button) findViewById(R.id.btn_code);
		btn_code.setOnClickListener(this);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		// Stops the countdown so no ticks post updates after the activity is destroyed.
		timer.cancel();
		super.onDestroy();
	}

	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			// The checks run in order and only the first failure is shown. Password equality is
			// tested only once all four fields are filled.
			if (et_mobile.getText().toString() == null || "".equals(et_mobile.getText().toString())) {
				Toast("请输入电话号码");
			} else if (et_newPwd.getText().toString() == null || "".equals(et_newPwd.getText().toString())) {
				Toast("请输入新密码");
			} else if (et_queryNewPwd.getText().toString() == null
					|| "".equals(et_queryNewPwd.getText().toString())) {
				Toast("请输入确定密码");
			} else if (et_code.getText().toString() == null
					|| "".equals(et_code.getText().toString())) {
				Toast("请输入验证码");
			} else if (!et_newPwd.getText().toString().equals(et_queryNewPwd.getText().toString())) {
				Toast("新密码和确定密码不相同");
			} else {
				ModifyData();
			}
			break;
		case R.id.btn_code:
			if (et_mobile.getText().toString() == null || "".equals(et_mobile.getText().toString())) {
				Toast("请输入电话号码");
			} else {
                 GetData();
			}
			break;
		}
	}
	public void GetData(){
		ShowWaitOpen();
		new Thread() {
			public void run() {
				try {
					UserService userService = new UserService();
					userService.Get_verCode(et_mobile.getText().toString(), new IServiceCallBack() {
						@Override
						public void onLoading(long count, long current, boolean isUpLoading) {
						}
						@Override
						public void onComplete(int state, JSONObject result) {
							// State 1 reports success; any other state reports failure.
							if (state == 1) {
								try {
									handler.sendEmptyMessage(GET_TRUE);
								} catch (Exception e) {
									handler.sendEmptyMessage(GET_FALSE);
								}
							} else {
								handler.sendEmptyMessage(GET_FALSE);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(GET_FALSE);
				}
			}
		}.start();
	}
	public void ModifyData(){
		ShowWaitOpen();
		new Thread() {
			public void run() {
				try {
					UserService userService = new UserService();
					String value=userService.Modify_pwd(et_mobile.getText().toString(),
							et_code.getText().toString(), et_newPwd.getText().toString());
					// A null result or an exception sends MODIFY_FALSE. A non-null result is
					// stored before MODIFY_TRUE is sent, so the handler reads it.
					if (value!=null) {
						returnValue = value;
						handler.sendEmptyMessage(MODIFY_TRUE);
					} else {
						handler.sendEmptyMessage(MODIFY_FALSE);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(MODIFY_FALSE);
				}
			}
		}.start();
	}
}
