/*
 * Lets a user write a reply to one suggestion. onCreate shows the suggestion's coach name, time
 * and content, taken from the intent extras, and keeps Pid for the save. The button rejects an
 * empty reply; otherwise AddOrUpdate sends Pid and the reply text to SuggestProcessingService on a
 * background thread. The service outcome comes back as code 1, 2 or 3 to handler. On success the
 * handler sets SuggestProcess.SUGGEST_CHANGE to 2 and closes the screen.
 */
package cs.coach.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cs.coach.main.R;
import cs.coach.main.SuggestProcess;
import cs.coach.main.TopBaseActivity;
import cs.coach.service.SuggestProcessingService;

public class SuggestReplyUtil extends TopBaseActivity {

	private String Pid;
	private String CoachName;
	private String AddTime;
	private String Content;
	private String RContent;
	private String Rtime;

	private TextView tv_coachname;
	private TextView tv_addtime;
	private TextView tv_reply;
	private EditText tv_rcontent;

	private Button btn_sug_add;

	private View.OnClickListener addclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only exact emptiness is rejected, so a reply made only of spaces is sent.
			if(tv_rcontent.getText().toString().equals("")){
				ShowDialog("请输入回复内容!");
			}else{
				AddOrUpdate();		
			}				
		}
	};

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Code 1 is sent when the service returns "1" or null, code 2 for any other result,
			// and code 3 when an exception is thrown.
			switch (msg.what) {
			case 1:
				ShowDialog("回复成功!");
				// The static flag is set before finish so it is already 2 when this screen closes.
				SuggestProcess.SUGGEST_CHANGE = 2;
				finish();
				break;
			case 2:
				ShowDialog("回复失败!");
				break;

			case 3:
				ShowDialog("回复失败，请重新操作!");
				break;
			}
			
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The soft-input mode is set before super.onCreate so the window pans to keep the reply
		// box visible above the keyboard.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		super.onCreate(savedInstanceState);

		Bundle bundle = this.getIntent().getExtras();
		String titleText = bundle.getString("titleText");
		Pid = bundle.getString("Pid");
		CoachName = bundle.getString("CoachName");
		AddTime = bundle.getString("AddTime");
		Content = bundle.getString("Content");
		this.setContentView(R.layout.suggestreplyedit, "回复建议");

		this.tv_coachname = (TextView) this
				.findViewById(R.id.tv_sug_reply_coachname);
		this.tv_addtime = (TextView) this
				.findViewById(R.id.tv_sug_reply_addtime);
		this.tv_reply = (TextView) this.findViewById(R.id.tv_sug_reply_reply);
		this.tv_rcontent = (EditText) this
				.findViewById(R.id.tv_sug_reply_content);
		this.tv_rcontent.setText(RContent);
		this.tv_coachname.setText(CoachName);
		this.tv_addtime.setText(AddTime);
		this.tv_reply.setText(Content);

		this.btn_sug_add = (Button) this.findViewById(R.id.btn_sug_add);
		btn_sug_add.setOnClickListener(addclick);
	}

	// 添加
	public void AddOrUpdate() {

		try {
			new Thread() {
				@Override
				public void run() {
					try {
					SuggestProcessingService service = new SuggestProcessingService();
					// Pid is parsed here on the background thread, so a missing or non-numeric Pid
					// throws and is reported as code 3.
					String result = service.AddOrUpdateReplay(
							Integer.parseInt(Pid), tv_rcontent.getText()
									.toString());
					if (result == null) {
						handler.sendEmptyMessage(1);
					} else {
						if (result.toString().equals("1")) {
							handler.sendEmptyMessage(1);// 添加成功！
						} else {
							handler.sendEmptyMessage(2);// 添加失败！
						}
					}
					} catch (Exception e) {
						handler.sendEmptyMessage(3);// 添加失败！
					}
				}
			}.start();
		} catch (Exception e) {
			// This outer catch only covers creating and starting the thread; failures inside run
			// are handled by the inner catch.
			handler.sendEmptyMessage(3);// 添加失败！
		}
	}

}
