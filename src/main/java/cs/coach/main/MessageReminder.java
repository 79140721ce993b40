/*
 * Pages through the coach's system messages. getData shows a wait dialog, fetches page PageIndex
 * of size PageSize on a worker thread, parses the reply into PushMessage objects and posts them to
 * handler. handler appends them, advances PageIndex, and sets the "none" label and the more button
 * from the list size and the server total MaxCount. Tapping a message sends a read notice on its
 * own thread and opens the message in a dialog without waiting for that notice.
 */
package cs.coach.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cs.coach.model.PushMessage;
import cs.coach.service.PushMessageService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The coach's system messages (消息提醒 / 信息查看), newest pages first as the server sends
 * them, PageSize at a time; "加载更多" fetches the next page while the server's total is not
 * reached. Tapping a message tells the server it is read (GET_MessageCoachIsRead) and shows it
 * whole. Extra "titleText" sets the title.
 */
public class MessageReminder extends TopBaseActivity {

	/**
	 * Message codes: a page with messages, an empty page, and a failed or unreadable reply.
	 */
	private static final int GETDATA_TRUE = 1;
	private static final int GETDATA_FALSE = 2;
	private static final int GETDATA_ERROR = 3;

	private ListView lv_message;
	private Button btn_more;
	private TextView tv_none;
	private List<PushMessage> list = new ArrayList<PushMessage>();
	private AppAdapter adapter = new AppAdapter();
	/**
	 * The 1-based number of the next page to fetch; it advances only after a page with messages
	 * arrives, so a failed load retries the same page.
	 */
	private int PageIndex = 1;
	private int PageSize = 20;
	/**
	 * The server's total message count, taken from each reply; the more button stays visible while
	 * fewer than this are loaded.
	 */
	private int MaxCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = "消息提醒";
		if (getIntent().getExtras() != null && getIntent().getExtras().getString("titleText") != null) {
			title = getIntent().getExtras().getString("titleText");
		}
		setContentView(R.layout.message_reminder, title);
		lv_message = (ListView) findViewById(R.id.lv_message);
		btn_more = (Button) findViewById(R.id.btn_more);
		tv_none = (TextView) findViewById(R.id.tv_none);
		lv_message.setAdapter(adapter);
		lv_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The message is read on the UI thread before the worker starts, so the thread
				// works on that fixed object.
				final PushMessage m = list.get(position);
				new Thread() {
					@Override
					public void run() {
						new PushMessageService().GET_MessageCoachIsRead(String.valueOf(m.getId()),
								users.getCoachId());
					}
				}.start();
				ShowDialog(m.getTitle(), m.getContent() + "\n\n" + m.getAddTime());
			}
		});
		btn_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getData();
			}
		});
		getData();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETDATA_TRUE:
				PageIndex++;
				list.addAll((List<PushMessage>) msg.obj);
				adapter.notifyDataSetChanged();
				break;
			case GETDATA_FALSE:
				break;
			case GETDATA_ERROR:
				ShowDialog("获取数据失败，请重新操作");
				break;
			}
			// With MaxCount 35 and PageSize 20, for example, the first page leaves 20 < 35 and
			// shows the button, and the second reaches 35 and hides it.
			tv_none.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
			btn_more.setVisibility(list.size() < MaxCount ? View.VISIBLE : View.GONE);
			ShowWaitClose();
		}
	};

	private void getData() {
		ShowWaitOpen();
		new Thread() {
			@Override
			public void run() {
				try {
					String json = new PushMessageService().GetSystemMessage(users.getCoachId(),
							PageIndex, PageSize);
					if (json == null || json.equals("")) {
						handler.sendEmptyMessage(GETDATA_ERROR);
						return;
					}
					// 返回格式: 总条数,JSON数据
					int count = Integer.parseInt(json.substring(0, json.indexOf(",")));
					List<PushMessage> page = new ArrayList<PushMessage>();
					// With a count of 0 the JSON part is not parsed, and the empty page produces
					// GETDATA_FALSE.
					if (count > 0) {
						JSONArray array = new JSONObject(json.substring(json.indexOf(",") + 1))
								.getJSONArray("PushMessage");
						for (int i = 0; i < array.length(); i++) {
							JSONObject j = array.getJSONObject(i);
							PushMessage m = new PushMessage();
							// The id arrives as a string and is parsed; a non-number throws into
							// the catch below.
							m.setId(Integer.parseInt(j.getString("I")));
							m.setTitle(j.getString("T"));
							m.setContent(j.getString("C"));
							m.setAddTime(j.getString("A"));
							page.add(m);
						}
					}
					MaxCount = count;
					// The page travels as the message object, and handler casts it back to the
					// list.
					handler.obtainMessage(page.size() > 0 ? GETDATA_TRUE : GETDATA_FALSE, page).sendToTarget();
				} catch (Exception e) {
					handler.sendEmptyMessage(GETDATA_ERROR);
				}
			}
		}.start();
	}

	class AppAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.message_reminder_item, null);
			}
			PushMessage m = list.get(position);
			((TextView) convertView.findViewById(R.id.tv_title)).setText(m.getTitle());
			((TextView) convertView.findViewById(R.id.tv_time)).setText(m.getAddTime());
			((TextView) convertView.findViewById(R.id.tv_content)).setText(m.getContent());
			return convertView;
		}
	}
}
