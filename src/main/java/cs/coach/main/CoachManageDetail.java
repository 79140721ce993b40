/*
 * Shows one coach's details as a fixed list of title/value rows, followed by a last row that opens
 * that coach's students. onCreate reads the coachId extra, fills the rows from an empty Users so
 * the list can render at once, then calls GetData. GetData fetches the coach on a worker thread
 * and stores it in user. hanler then rebuilds the rows with initDate and sets the adapter again.
 * The student row is recognised only by its title text, which getView and its click listener both
 * compare.
 */
package cs.coach.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import sg.galrarex.swipemenulistview.SwipeMenuListView;

import cs.coach.model.Users;
import cs.coach.service.UserService;

import java.util.ArrayList;
import java.util.List;

public class CoachManageDetail extends TopBaseActivity {

	/**
	 * Starts as an empty Users, so initDate can fill the rows before any data arrives; GetData
	 * replaces it once the fetch succeeds.
	 */
	private Users user = new Users();

	private SwipeMenuListView mListView;
	private AppAdapter mAdapter;

	private String coachId;// 用户编号

	private static final int GET_TRUE = 1;
	private static final int GET_FALSE = 2;

	/**
	 * Holds exactly twelve rows after each initDate call, in display order.
	 */
	private List<Item> list = new ArrayList<Item>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coach_manage_detail, "教练信息");
		coachId = getIntent().getExtras().getString("coachId");
		// Called before GetData so the adapter already has the rows with their titles while the
		// request is running.
		initDate();
		mListView = (SwipeMenuListView) findViewById(R.id.coach_detail_listview);
		mAdapter = new AppAdapter();
		mListView.setAdapter(mAdapter);

		GetData();

	}

	public void GetData() {
		this.ShowWaitOpen();

		new Thread() {
			public void run() {
				try {
					UserService ms = new UserService();
					Users users = ms.GetCoachDetail(coachId);
					if (users != null) {
						// user is assigned on the worker thread, and the main thread reads it only
						// after handling GET_TRUE, so the rows are rebuilt after the assignment.
						user = users;
						hanler.sendEmptyMessage(GET_TRUE);
					} else {
						hanler.sendEmptyMessage(GET_FALSE);
					}
				} catch (Exception e) {
					Log.e("CoachManageDetail", "GetCoachDetail failed", e);
					hanler.sendEmptyMessage(GET_FALSE);
				}
			}
		}.start();

	}

	Handler hanler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Only GET_TRUE updates the screen; on GET_FALSE the placeholder rows stay, and the
			// wait dialog still closes below.
			switch (msg.what) {
			case GET_TRUE:
				initDate();
				// Setting the adapter again makes the list redraw with the rebuilt rows.
				mListView.setAdapter(mAdapter);
				break;
			default:
				break;
			}
			ShowWaitClose();
		}
	};

	private void initDate() {
		// Clearing first keeps repeated calls from adding a second set of rows.
		list.clear();
		Item item = new Item();
		item.setTitle("姓  名：");
		item.setValue(user.getCoachName());
		list.add(item);

		Item item1 = new Item();
		item1.setTitle("电  话：");
		item1.setValue(user.getMobile());
		list.add(item1);

		Item item2 = new Item();
		item2.setTitle("带教职务：");
		item2.setValue(user.getTeachPostion());
		list.add(item2);

		Item item3 = new Item();
		item3.setTitle("车牌号：");
		item3.setValue(user.getLicensePlate());
		list.add(item3);

		Item item4 = new Item();
		item4.setTitle("带教车型：");
		item4.setValue(user.getTeachType());
		list.add(item4);

		Item item5 = new Item();
		item5.setTitle("上岗状态：");
		item5.setValue(user.getPostState());
		list.add(item5);

		Item item6 = new Item();
		item6.setTitle("带教场点：");
		item6.setValue(user.getCoachDeptCode());
		list.add(item6);

		Item item7 = new Item();
		item7.setTitle("有效负荷：");
		item7.setValue(user.getStuCount());
		list.add(item7);

		Item item8 = new Item();
		item8.setTitle("本月批复：");
		item8.setValue(user.getPFStuCount());
		list.add(item8);

		Item item9 = new Item();
		item9.setTitle("本月产能：");
		item9.setValue(user.getHGStuCount());
		list.add(item9);

		Item item10 = new Item();
		item10.setTitle("本月合格率：");
		item10.setValue(user.getHGRate());
		list.add(item10);

		// This title is the marker that getView and the click listener compare against, so it must
		// stay the same as the string in those checks.
		Item item11 = new Item();
		item11.setTitle("学员信息");
		item11.setValue(user.getHGRate());
		list.add(item11);
	}

	public class AppAdapter extends BaseAdapter {
		Context context;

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
				convertView = View.inflate(getApplicationContext(),
						R.layout.coach_manage_detail_item, null);
				new ViewHolder(convertView);
			}
			ViewHolder holder = new ViewHolder(convertView);
			final Item u = list.get(position);
			holder.tv_title.setText(u.getTitle());
			holder.tv_content.setText(u.getValue());
			// Both branches set both layouts because a recycled view may still carry the other row
			// type's visibility.
			if ("学员信息".equals(u.getTitle())) {
				holder.layout_info.setVisibility(View.GONE);
				holder.layout_student.setVisibility(View.VISIBLE);

			} else {
				holder.layout_info.setVisibility(View.VISIBLE);
				holder.layout_student.setVisibility(View.GONE);
			}
			
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only the student row reacts to a tap. It passes the loaded coach's id under
					// the key "CoachId" and operate 2 to MyStudent; this activity itself reads its
					// own id under "coachId".
					if ("学员信息".equals(u.getTitle())) {
						Bundle bundle = new Bundle();
						Intent i = new Intent(CoachManageDetail.this,
								MyStudent.class);
						bundle.putString("titleText", "我的学员");
						bundle.putString("CoachId", user.getCoachId());
						bundle.putInt("operate", 2);
						i.putExtras(bundle);
						startActivity(i);
					}

				}
			});

			return convertView;
		}
	}

	class ViewHolder {
		TextView tv_title, tv_content;
		LinearLayout layout_student, layout_info;

		public ViewHolder(View view) {
			tv_title = (TextView) view.findViewById(R.id.tv_title);
			tv_content = (TextView) view.findViewById(R.id.tv_content);
			layout_student = (LinearLayout) view
					.findViewById(R.id.layout_student);
			layout_info = (LinearLayout) view.findViewById(R.id.layout_info);
		}
	}

	class Item {
		String title;
		String value;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

	}

}
