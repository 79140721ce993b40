/*
 * Lists the coaches returned for the current user's coach id and opens DDZActivity for a tapped
 * coach. GetData clears the list, shows the wait indicator and calls DDZService.Get_coachByJXZZ on
 * a worker thread. It posts GET_TRUE with a copy of the result, GET_FALSE for a zero count or null
 * response, or GET_ERROR on any exception. The handler switches between the list area and the
 * message area and closes the wait indicator.
 */
package cs.coach.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import sg.galrarex.swipemenulistview.SwipeMenuListView;

import cs.coach.model.Users;
import cs.coach.service.DDZService;

import java.util.ArrayList;
import java.util.List;

/**
 * 教学组长教练列表
 */
public class JXZZcoach extends TopBaseActivity {


	private SwipeMenuListView mListView;
	private AppAdapter mAdapter;
	private List<Users> list = new ArrayList<Users>();
	private LinearLayout layout_top;
	private LinearLayout layout_none;
	private TextView tv_mes;
	private DDZService service = new DDZService();
	
	private static final int GET_TRUE = 1;
	private static final int GET_FALSE = 2;
	private static final int GET_ERROR = 3;
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case GET_TRUE:
				layout_top.setVisibility(View.VISIBLE);
				layout_none.setVisibility(View.GONE);
				// Appends to the list that GetData already cleared, then swaps in a fresh adapter
				// so the list view rebinds.
				list.addAll((List<Users>) msg.obj);
				mAdapter = new AppAdapter();
				mListView.setAdapter(mAdapter);
				break;
			case GET_FALSE:
				layout_top.setVisibility(View.GONE);
				layout_none.setVisibility(View.VISIBLE);
				tv_mes.setText("没有教练");
				break;
			case GET_ERROR:
				layout_top.setVisibility(View.GONE);
				layout_none.setVisibility(View.VISIBLE);
				tv_mes.setText("没有获取信息");
				break;
			}
			// Runs after the switch, so the wait indicator closes for every message, including
			// unknown codes.
			ShowWaitClose();
		};
	};


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jxzz_coach,"教练列表");
		mListView = (SwipeMenuListView) findViewById(R.id.sw_listView);
		// mAdapter must exist before GetData runs, because GetData calls
		// mAdapter.notifyDataSetChanged() at once.
		mAdapter = new AppAdapter();
		mListView.setAdapter(mAdapter);

		layout_top = (LinearLayout) findViewById(R.id.layout_top);
		layout_none = (LinearLayout) findViewById(R.id.layout_none);
		tv_mes = (TextView) findViewById(R.id.tv_mes);

		GetData();
	}   

	public void GetData() {
		list.clear();
		mAdapter.notifyDataSetChanged();
		ShowWaitOpen();
		new Thread() {
			public void run() {
				try {
					Object[]obj = service.Get_coachByJXZZ(users.getCoachId());
					if (obj != null) {
						int maxtCount = (Integer) obj[0];
						// A null list in obj[1] makes the for-each throw, which is caught and
						// reported as GET_ERROR.
						if (maxtCount != 0) {
							List<Users> mlist = (List<Users>) obj[1];
							List<Users> result = new ArrayList<Users>();
							for (Users stu : mlist) {
								result.add(stu);
							}
							handler.obtainMessage(GET_TRUE, result).sendToTarget();
						} else {
							handler.sendEmptyMessage(GET_FALSE);
						}

					} else {
						handler.sendEmptyMessage(GET_FALSE);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(GET_ERROR);
				}
			};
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
		public View getView(int position, View v, ViewGroup parent) {
			try {
				ViewHolder holder;
				if (v == null) {
					holder = new ViewHolder();
					v = View.inflate(getApplicationContext(),
							R.layout.jxzz_coach_item, null);
					holder.tv_coachName = (TextView) v
							.findViewById(R.id.tv_coachName);
					v.setTag(holder);
				} else {
					holder = (ViewHolder) v.getTag();
				}
				final Users ts = list.get(position);
				if (ts != null) {
					holder.tv_coachName.setText(ts
							.getCoachName());
				}
				// A new listener is set on every bind and captures this position's coach, so a
				// recycled row opens the right one; roleId is always passed as "1".
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						Intent i = new Intent(context,
								DDZActivity.class);
						bundle.putString("coachId", ts.getCoachId());
						bundle.putString("coachName", ts.getCoachName());
						bundle.putString("roleId", "1");
						i.putExtras(bundle);
						startActivity(i);
					}
				});
			} catch (Exception ex) {
				ShowDialog(ex.getMessage().toString());
			}
			return v;
		}
		class ViewHolder {
			TextView tv_coachName;
		}
	}

}
