/*
 * Runs the change-password screen for the signed-in coach. A click handler checks the three fields
 * in a fixed order and shows a dialog for the first failed check. Only when every check passes
 * does it call the password service on a background thread. The handler then reports the outcome
 * on the UI thread.
 */
package cs.coach.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cs.coach.service.LoginService;

public class ChangePwd extends TopBaseActivity {
	public String oldText,newText,newText2;
	public EditText dt_old,new_1,new_2;
	public Button btn_update;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepassword, "修改密码");
		dt_old = (EditText) findViewById(R.id.dt_old);
		new_1 = (EditText) findViewById(R.id.dt_new);
		new_2 = (EditText) findViewById(R.id.dt_new2);
		btn_update = (Button) findViewById(R.id.btn_update);
		
		btn_update.setOnClickListener(click);
	}
	
	private View.OnClickListener click = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) {
			oldText = dt_old.getText().toString();
			newText = new_1.getText().toString();
			newText2 = new_2.getText().toString();
			
			// The old password is checked against the password cached in users, not against the
			// server, before any network call is made.
			if(oldText.equals("")){
				ShowDialog("请输入原密码");
			}
			else if(!oldText.equals(users.getPassWord())){
				ShowDialog("原密码错误");
			}
			else if(newText.equals("")){
				ShowDialog("请输入新密码");
			}
			else {
				if(newText2.equals("")){
					ShowDialog("请再次输入原密码");
				}
				else {
					if(!newText.equals(newText2)){
						ShowDialog("2次输入密码不一致");
					}
					else {
						// The service call runs off the main thread. The worker only sends message
						// 1 or 2 to the handler, which does all the UI work.
						new Thread(){

							@Override
							public void run() {
								String b1 = new LoginService().UpdatePWD(users.getCoachId(),newText);
								// Any reply other than the exact string "true" is treated as
								// failure (message 2).
								if(b1.equals("true")){
									handler.sendEmptyMessage(1);
								}
								else {
									handler.sendEmptyMessage(2);
								}
							}
				
						}.start();
					}
				}
			}
		}
		};
		
		private Handler handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					ShowDialog("密码修改成功");
					// On success the activity closes right after showing the dialog. On failure it
					// stays open so the user can retry.
					finish();
					break;
				case 2:
					ShowDialog("密码修改失败");
					break;

				default:
					break;
				}
				
			}
		 };
}
