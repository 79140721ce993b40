/*
 * Loads the journal entries for the OrderID and StuID extras on a worker thread and shows them as
 * plain text rows. GetData replaces list with the service's row list and signals handler, which
 * either attaches a fresh AppAdapter or shows the "none" label. A null reply or an exception shows
 * the label together with an error dialog.
 */
package cs.coach.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cs.coach.model.CoachEvaluateModel;
import cs.coach.service.CoachEvaluateService;

import java.util.ArrayList;
import java.util.List;

/**
 * The teaching journal (教学日志) written for one 强化 order, read-only: extras OrderID and StuID
 * select it through Get_TeachingJournalList; each entry shows the student, date, hours, distance
 * and the three hour figures the service returns.
 */
public class TeachingJournal extends TopBaseActivity {

	/**
	 * Message codes: entries found, no entries, and a failed call.
	 */
	private static final int GETDATA_TRUE = 1;
	private static final int GETDATA_FALSE = 2;
	private static final int GETDATA_ERROR = 3;

	private ListView lv_journal;
	private TextView tv_none;
	private List<CoachEvaluateModel> list = new ArrayList<CoachEvaluateModel>();
	private String OrderID, StuID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teaching_journal, "教学日志");
		Bundle b = getIntent().getExtras();
		// The starting intent has to carry extras; both values go to the service exactly as given.
		OrderID = b.getString("OrderID");
		StuID = b.getString("StuID");
		lv_journal = (ListView) findViewById(R.id.lv_journal);
		tv_none = (TextView) findViewById(R.id.tv_none);
		GetData();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETDATA_TRUE:
				tv_none.setVisibility(View.GONE);
				lv_journal.setAdapter(new AppAdapter());
				break;
			case GETDATA_FALSE:
				tv_none.setVisibility(View.VISIBLE);
				break;
			case GETDATA_ERROR:
				tv_none.setVisibility(View.VISIBLE);
				ShowDialog("获取数据失败，请重新操作");
				break;
			}
			ShowWaitClose();
		}
	};

	private void GetData() {
		ShowWaitOpen();
		new Thread() {
			@Override
			public void run() {
				try {
					Object[] obj = new CoachEvaluateService().Get_TeachingJournalList(OrderID, StuID);
					if (obj == null) {
						handler.sendEmptyMessage(GETDATA_ERROR);
						return;
					}
					// list is replaced wholesale on the worker thread, and the adapter is only
					// created afterwards in handler, so it never sees the empty starting list.
					list = (List<CoachEvaluateModel>) obj[1];
					// Like GETDATA_FALSE, a null or failed reply leaves no adapter on the list.
					handler.sendEmptyMessage(list.size() > 0 ? GETDATA_TRUE : GETDATA_FALSE);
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
			// Reuses the recycled row when one is given; the padding is in raw pixels, not dp.
			TextView tv = convertView == null ? new TextView(context) : (TextView) convertView;
			tv.setPadding(20, 20, 20, 20);
			CoachEvaluateModel m = list.get(position);
			tv.setText("学员：" + m.getStuName() + "    日期：" + m.getPlanDate()
					+ "\n学时：" + m.getHours() + "    行驶距离：" + m.getCarJuLi()
					+ "\n浮动：" + m.getFuDong() + "    外学时：" + m.getWaiXueShi()
					+ "    考学时：" + m.getKaoXueshi());
			return tv;
		}
	}
}
