/*
 * Lists schedule requests that a leader can approve or reject, sorted into three tabs. GetData
 * clears the shared lists and fetches records on a worker thread. The handler, created on the UI
 * thread, files each record into listOne, listTwo or listThree by its type key and refreshes the
 * list. Tapping a tab points select_list at one of those lists and sets type, which decides the
 * row text and is sent with each decision. Row buttons call AddData, whose reply reaches the
 * handler through the json field, and a successful reply reloads everything through GetData.
 */
package cs.coach.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import sg.galrarex.swipemenulistview.SwipeMenuListView;

import cs.coach.model.NewCoachPB;
import cs.coach.service.NewCoachPBService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 排班处理
 * 
 */
public class LeaderManagePB extends TopBaseActivity implements OnClickListener {
	private SwipeMenuListView mListView;
	private AppAdapter mAdapter;
	/**
	 * Message codes that worker threads send and that handleMessage switches on, on the UI thread.
	 */
	private static final int GET_TRUE = 1;
	private static final int GET_FALSE = 2;
	private static final int ADD_TRUE = 3;
	private static final int ADD_FALSE = 4;
	/**
	 * Raw reply of the last AddData call; the worker writes it just before sending ADD_TRUE, and
	 * the handler reads it afterwards.
	 */
	private String json;
	private TextView tv_one, tv_two, tv_three;
	private TextView tv_mes;
	private Button btn_flesh;
	private List<NewCoachPB> list = new ArrayList<NewCoachPB>();
	private List<NewCoachPB> select_list = new ArrayList<NewCoachPB>();
	/**
	 * The three tab lists. GetData clears them in place rather than replacing them, so select_list
	 * and the adapter keep pointing at the same objects across reloads.
	 */
	private List<NewCoachPB> listOne = new ArrayList<NewCoachPB>();
	private List<NewCoachPB> listTwo = new ArrayList<NewCoachPB>();
	private List<NewCoachPB> listThree = new ArrayList<NewCoachPB>();
	private NewCoachPBService service = new NewCoachPBService();
	private int select_ID;
	/**
	 * Code of the selected tab, starting at "1" to match the first tab; AddData sends it and
	 * getView reads it.
	 */
	private String type = "1";
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_TRUE:
				ShowWaitClose();
				// Any type key other than "1" or "2", null included, lands in listThree. The
				// adapter already holds select_list, which is one of these lists, so notifying it
				// is enough to show the new rows.
				for (NewCoachPB stu : (List<NewCoachPB>) msg.obj) {
					list.add(stu);
					if ("1".equals(stu.getTypeKey())) {
						listOne.add(stu);
					} else if ("2".equals(stu.getTypeKey())) {
						listTwo.add(stu);
					} else {
						listThree.add(stu);
					}
				}
				mAdapter.notifyDataSetChanged();
				if (select_list.size() == 0) {
					tv_mes.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
					tv_mes.setText("没有该类型的排班需要处理");
				} else {
					tv_mes.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
				}
				break;
			case GET_FALSE:
				tv_mes.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				tv_mes.setText("没有获取数据");
				ShowWaitClose();
				break;
			case ADD_TRUE:
				ShowWaitClose();
				try {
					// A reply counts as success only when its state field is the string "1"; on
					// success the lists are fetched again.
					JSONObject j = new JSONObject(json);
					String state = j.getString("state");
					if ("1".equals(state)) {
						Toast("处理成功");
						GetData();
					} else {
						Toast("处理失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case ADD_FALSE:
				ShowWaitClose();
				Toast("处理失败");
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leader_manage_pb, "排班处理");
		// The first tab is selected at start; select_list is the listOne object itself, so filling
		// listOne later also fills the adapter.
		select_list = listOne;
		select_ID = R.id.tv_one;
		mListView = (SwipeMenuListView) findViewById(R.id.listView);
		mAdapter = new AppAdapter(select_list);
		mListView.setAdapter(mAdapter);
		tv_one = (TextView) findViewById(R.id.tv_one);
		tv_two = (TextView) findViewById(R.id.tv_two);
		tv_three = (TextView) findViewById(R.id.tv_three);
		tv_one.setOnClickListener(this);
		tv_two.setOnClickListener(this);
		tv_three.setOnClickListener(this);
		tv_mes = (TextView) findViewById(R.id.tv_mes);
		tv_mes.setVisibility(View.GONE);
		// Must run after the adapter is set, because GetData calls notifyDataSetChanged on it.
		GetData();
		// 刷新按钮
		btn_flesh = (Button) findViewById(R.id.btn_meiyouyong);
		btn_flesh.setVisibility(View.VISIBLE);
		btn_flesh.setText("刷新");
		btn_flesh.setOnClickListener(this);
	}

	// 获取数据
	public void GetData() {
		// Results are appended in the handler, so without this clearing every reload would
		// duplicate rows; the open tab stays empty while the request runs.
		list.clear();
		listOne.clear();
		listTwo.clear();
		listThree.clear();
		mAdapter.notifyDataSetChanged();
		ShowWaitOpen();
		new Thread() {
			public void run() {
				try {
					// Always fetched with "1", whatever tab is open; every type arrives in one
					// list and the handler splits it. A null result or any exception is reported
					// as GET_FALSE.
					List<NewCoachPB> obj = service.Leader_manage_PB(users.getCoachId(), "1");
					if (obj != null) {
						handler.obtainMessage(GET_TRUE, obj).sendToTarget();
					} else {
						handler.sendEmptyMessage(GET_FALSE);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(GET_FALSE);
				}
			}
		}.start();
	}

	// 管理
	public void AddData(final String planId, final String state) {
		ShowWaitOpen();
		new Thread() {
			public void run() {
				try {
					// Sends the plan id, the decision state and the current tab code; a null reply
					// or an exception becomes ADD_FALSE.
					String obj = service.Leader_agree_pb(users.getCoachId(), planId, state, type);
					if (obj != null) {
						json = obj;
						handler.sendEmptyMessage(ADD_TRUE);
					} else {
						handler.sendEmptyMessage(ADD_FALSE);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(ADD_FALSE);
				}
			}
		}.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_one:
			type = "1";
			select_ID = R.id.tv_one;
			changeBack(R.id.tv_one);
			select_list = listOne;
			break;
		case R.id.tv_two:
			type = "2";
			select_ID = R.id.tv_two;
			changeBack(R.id.tv_two);
			select_list = listTwo;
			break;
		case R.id.tv_three:
			select_ID = R.id.tv_three;
			type = "3";
			changeBack(R.id.tv_three);
			select_list = listThree;
			break;
		case R.id.btn_meiyouyong:
			GetData();
			break;
		default:
			break;
		}
		// The adapter is rebuilt on every click, including the refresh button. After a refresh the
		// lists were just cleared, so the empty message shows until the handler's GET_TRUE branch
		// updates the visibility.
		mAdapter = new AppAdapter(select_list);
		mListView.setAdapter(mAdapter);
		if (select_list.size() == 0) {
			tv_mes.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
			tv_mes.setText("没有该类型的排班需要处理");
		} else {
			tv_mes.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Colours the tab whose id is given blue with white text and resets the other two to the grey
	 * background.
	 */
	private void changeBack(int id) {
		int[] ids = { R.id.tv_one, R.id.tv_two, R.id.tv_three };
		for (int i = 0; i < ids.length; i++) {
			TextView tv1 = (TextView) findViewById(ids[i]);
			if (ids[i] == id) {
				tv1.setBackgroundColor(getResources().getColor(R.color.titleblue));
				tv1.setTextColor(getResources().getColor(R.color.white));
			} else {
				tv1.setBackgroundResource(R.drawable.layout_background_grey);
				tv1.setTextColor(getResources().getColor(R.color.commo_text_color));
			}
		}
	}

	class AppAdapter extends BaseAdapter {
		/**
		 * The constructor keeps the list passed in by reference, so later changes to that list
		 * appear after notifyDataSetChanged.
		 */
		List<NewCoachPB> itemList = new ArrayList<NewCoachPB>();

		public AppAdapter(List<NewCoachPB> itemList) {
			super();
			this.itemList = itemList;
		}

		@Override
		public int getCount() {
			return itemList.size();
		}

		@Override
		public Object getItem(int position) {
			return itemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			try {
				ViewHolder holder;
				// Recycled rows reuse the ViewHolder kept in the view's tag; only new rows inflate
				// the layout and look up their views.
				if (v == null) {
					holder = new ViewHolder();
					v = View.inflate(getApplicationContext(), R.layout.leader_manage_pb_item, null);
					holder.tv_coachName = (TextView) v.findViewById(R.id.tv_coachName);
					holder.tv_planDate = (TextView) v.findViewById(R.id.tv_planDate);
					holder.tv_time = (TextView) v.findViewById(R.id.tv_time);
					holder.tv_subject = (TextView) v.findViewById(R.id.tv_subject);
					holder.btn_agree = (Button) v.findViewById(R.id.btn_agree);
					holder.btn_no_agree = (Button) v.findViewById(R.id.btn_no_agree);
					v.setTag(holder);
				} else {
					holder = (ViewHolder) v.getTag();
				}
				final NewCoachPB pb = itemList.get(position);
				holder.tv_coachName.setText(pb.getCoachName());
				holder.tv_planDate.setText(pb.getPlanDate());
				holder.tv_time.setText(pb.getStartTime() + "-" + pb.getEndTime());
				holder.tv_subject.setText(pb.getSubject());
				// With type "3" the student name is appended, so subject "A" and name "B" show as
				// "A-B". With "1" the remark is added in brackets. With "2" the subject shows
				// alone.
				if ("3".equals(type)) {// 取消学员
					holder.tv_subject.setText(pb.getSubject() + "-" + pb.getStuName());
				}
				if ("1".equals(type)) {// 请假和休息
					holder.tv_subject.setText(pb.getSubject() + "(" + pb.getRemark() + ")");
				}
				// 同意排班
				holder.btn_agree.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String mes = "";
						if ("1".equals(type)) {// 申请请假或休息
							mes = "申请请假或休息";
						} else if ("2".equals(type)) {// 取消排班
							mes = "取消排班";
						} else {// 取消学员
							mes = "取消学员";
						}
						ShowDialog("提示", "您是否同意教练" + mes + "吗?", "是", "否", new OnClickListener() {
							@Override
							public void onClick(View v) {
								// State "1" records agreement.
								AddData(pb.getPlanId(), "1");
								CloseDialog();
							}
						});
					}
				});
				// 不同意排班
				holder.btn_no_agree.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ShowDialog("提示", "您不同意教练" + pb.getSubject() + "?", "是", "否", new OnClickListener() {
							@Override
							public void onClick(View v) {
								// State "2" records refusal.
								AddData(pb.getPlanId(), "2");
								CloseDialog();
							}
						});
					}
				});

			} catch (Exception ex) {
				ShowDialog(ex.getMessage().toString());
			}
			return v;
		}

		class ViewHolder {
			TextView tv_coachName, tv_planDate, tv_time, tv_subject;
			Button btn_agree, btn_no_agree;
		}
	}
}
