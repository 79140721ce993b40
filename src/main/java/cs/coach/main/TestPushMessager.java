/*
 * Fetches a view count for a fixed id and shows it in a TextView. onCreate inflates the layout and
 * turns on push for the application context. getFileType runs the fetch on a worker thread, stores
 * the result in count, then posts GET_TRUE or GET_FALSE to handler, which updates the text on the
 * UI thread.
 */
package cs.coach.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.igexin.sdk.PushManager;

import cs.coach.service.PushMessageService;

/**
 * 测试：我的消息，获取消息内容
 */
public class TestPushMessager extends Activity {
	
	/**
	 * Message codes the worker thread sends to handler.
	 */
	private final static int GET_TRUE = 1, GET_FALSE = 2;
	private TextView content;

	private PushManager pushManager;
	
	private String message;
	private String count;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_push_message);
		
		
		content = (TextView) findViewById(R.id.tv_getContent);
		
		
		PushManager.getInstance().turnOnPush(getApplicationContext());
		
	}

	

	public void getFileType(){
		
		new Thread() {
			public void run() {
				try {
					
					// A null result and any exception both end in GET_FALSE, so the view shows the
					// fallback text.
					String con = new PushMessageService().GetInformationViewCount("12");
					if (con != null) {
						// count is written before the message is sent, so handleMessage reads the
						// new value.
						count = con;
						handler.sendEmptyMessage(GET_TRUE);
					} else {
						handler.sendEmptyMessage(GET_FALSE);
					}
				} catch (Exception e) { 
					handler.sendEmptyMessage(GET_FALSE);
				}
			}
		}.start();
	}
	
	/**
	 * Created while the activity is constructed on the UI thread, so handleMessage runs there and
	 * may touch content.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_TRUE:
				content.setText(count);
				break;
			case GET_FALSE:
				content.setText("没有信息");
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

}
