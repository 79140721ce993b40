/*
 * Shows the current coach's proposals in a swipe list, each with its replies, and lets the user
 * open ProposalAddUtil to add one for the selected role. GetData clears the shared list and
 * fetches on a background thread, then posts the result as a message. The handler on the UI thread
 * copies it into list, which AppAdapter reads, switches between the empty and list layouts, and
 * closes the wait dialog. RoleId and RoleName are passed to the add screen and changed by the role
 * buttons that LoadType builds into lv_type, where checkBtnBack marks the selected one.
 */
package cs.coach.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import sg.galrarex.swipemenulistview.SwipeMenuListView;

import cs.coach.model.Proposal;
import cs.coach.model.ProposalRoleType;
import cs.coach.service.ProposalService;
import cs.coach.util.ProposalAddUtil;
import cs.coach.util.QStrOperate;

import java.util.ArrayList;
import java.util.List;

import sct.ht.common.tool.Util;

@SuppressLint("HandlerLeak")
public class ProposalActivity extends TopBaseActivity {

	private LinearLayout layout_none, layout_top;
	private SwipeMenuListView mListView;
	private TextView tv_mes;
	private Button btn_pro_liuyan;

	private AppAdapter mAdapter;

	/**
	 * Message codes: GET_TRUE carries the fetched list in obj, GET_FALSE means the service
	 * returned null, and GET_ERROR means the fetch threw.
	 */
	private static final int GET_TRUE = 1, GET_FALSE = 2, GET_ERROR = 3;

	/**
	 * Static, so its value is shared by every instance; onRestart reloads only when it equals 2.
	 */
	public static int PRO_CHANGE = 1;

	/**
	 * The soft input mode is set before super.onCreate so the window resizes when the keyboard
	 * shows.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 软键盘弹出时调整布局大小
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		super.onCreate(savedInstanceState);
		// Requires a titleText extra, since getExtras() returns null when the starting intent
		// carried none.
		String str = getIntent().getExtras().getString("titleText");
		setContentView(R.layout.proposal_list, str);

		layout_none = (LinearLayout) findViewById(R.id.layout_pro_none);
		layout_top = (LinearLayout) findViewById(R.id.layout_pro_top);

		mListView = (SwipeMenuListView) findViewById(R.id.sw_pro_listView);
		// Created before GetData runs at the end of onCreate, because GetData calls
		// notifyDataSetChanged on it.
		mAdapter = new AppAdapter();
		mListView.setAdapter(mAdapter);

		tv_mes = (TextView) findViewById(R.id.tv_mes);
		btn_pro_liuyan = (Button) findViewById(R.id.btn_pro_liuyan);
		btn_pro_liuyan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(ProposalActivity.this,
						ProposalAddUtil.class);
				Bundle bundle = new Bundle();
				// The add screen gets the role chosen at click time: 0 and an empty name until
				// LoadType or a role button sets them.
				bundle.putInt("RoleId", RoleId);
				bundle.putString("RoleName", RoleName);
				i.putExtras(bundle);
				startActivity(i);
			}
		});
		GetData();
	}

	public int RoleId = 0;
	public String RoleName = "";

	/**
	 * Builds one button per role type from arr[1], each 200 pixels wide and tagged with its id. If
	 * no role is chosen yet, the first type becomes the default, so for types with ids 3 and 5
	 * RoleId becomes 3, and checkBtnBack then highlights it. The service call runs on the calling
	 * thread.
	 */
	public void LoadType() {
		lv_type = (LinearLayout) findViewById(R.id.lv_type);
		List<ProposalRoleType> list = new ArrayList<ProposalRoleType>();
		ProposalService service = new ProposalService();
		Object[] arr = service.GetProposalRoleType();
		if (arr != null) {
			list = (List<ProposalRoleType>) arr[1];
			if (list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					ProposalRoleType type = list.get(i);
					if (RoleId == 0) {
						RoleId = type.getId();
						RoleName = type.getType();
					}
					Button btn = new Button(context);
					LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
							200, LinearLayout.LayoutParams.FILL_PARENT);
					btn.setLayoutParams(p);
					btn.setBackgroundResource(R.drawable.layout_only_left);
					btn.setTextSize(14);
					btn.setTextColor(Color.BLACK);
					btn.setPadding(0, 0, 0, 0);
					btn.setText(type.getType());
					btn.setTag(type.getId());
					btn.setOnClickListener(typeCick);
					lv_type.addView(btn);
				}
				checkBtnBack(RoleId);
			}
		}

	}

	public LinearLayout lv_type;

	/**
	 * Highlights the clicked role and reloads only when its id differs from RoleId, so clicking
	 * the current role again fetches nothing.
	 */
	public View.OnClickListener typeCick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Button btn = (Button) v;
			if (btn != null) {
				int tid = Integer.parseInt(btn.getTag().toString());
				checkBtnBack(tid);
				if (tid != RoleId) {
					RoleId = tid;
					RoleName = btn.getText().toString();
					GetData();
				}
			}
		}
	};
	public List<Proposal> list = new ArrayList<Proposal>();

	/**
	 * Clears the list and redraws it at once so stale rows vanish while loading. The fetch then
	 * runs off the UI thread and reports back only through handler messages.
	 */
	public void GetData() {
		list.clear();
		mAdapter.notifyDataSetChanged();
		ShowWaitOpen();
		new Thread() {
			public void run() {
				try {
					Object[] obj = service.GetProposal("1", "1000",
							users.getCoachId() + "", "1");
					if (obj != null) {
						// obj[1] holds the proposals; they are handed to the UI thread, which
						// copies them into the list the adapter reads.
						List<Proposal> mlist = (List<Proposal>) obj[1];
						// The raw list travels in obj and is copied into list only on the UI
						// thread, so the adapter's data never changes from the worker.
						handler.obtainMessage(GET_TRUE, mlist).sendToTarget();
					} else {
						handler.sendEmptyMessage(GET_FALSE);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(GET_ERROR);
				}
			}
		}.start();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (PRO_CHANGE == 2) {
			GetData();
		}
	}

	ProposalService service = new ProposalService();
	/**
	 * Created during construction on the UI thread, so handleMessage runs there; every message,
	 * handled or not, ends by closing the wait dialog.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_TRUE: {
				try {
					list.clear();
					list.addAll((List<Proposal>) msg.obj);
					// An empty result shows the empty layout with a message; the adapter was
					// already told about the cleared list in GetData.
					if (list.size() == 0) {
						layout_none.setVisibility(View.VISIBLE);
						layout_top.setVisibility(View.GONE);
						tv_mes.setText("您还没有提建议");
					} else {
						layout_top.setVisibility(View.VISIBLE);
						layout_none.setVisibility(View.GONE);
						mAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					ShowDialog("请重新操作......!");
				}
			}
				break;
			case GET_FALSE: {
				layout_none.setVisibility(View.VISIBLE);
				layout_top.setVisibility(View.GONE);
			}
				break;
			case GET_ERROR: {
				ShowDialog("请重新操作......!");
			}
				break;

			// After a successful delete the list is fetched again, which reopens the wait dialog.
			case 5: {// 删除成功
				ShowDialog("删除成功!");
				GetData();
			}
				break;
			case 6: {// 删除失败
				ShowDialog("删除失败!");
			}
				break;
			}
			ShowWaitClose();
			super.handleMessage(msg);
		}
	};

	/**
	 * Adapter over the shared list; item ids are just positions.
	 */
	class AppAdapter extends BaseAdapter {
		LayoutInflater in = LayoutInflater.from(context);

		public AppAdapter() {
		}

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
		public View getView(final int position, View v, ViewGroup parent) {
			try {
				ViewHolder holder;
				// Rows are reused through ViewHolder, and a new view is inflated and its children
				// cached only when none is passed in.
				if (v == null) {
					holder = new ViewHolder();
					v = View.inflate(getApplicationContext(),
							R.layout.proposal_item, null);
					holder.tv_time = (TextView) v.findViewById(R.id.tv_time);
					holder.tv_del = (TextView) v.findViewById(R.id.tv_del);
					holder.tv_content = (TextView) v
							.findViewById(R.id.tv_content);
					holder.layout_reply = (LinearLayout) v
							.findViewById(R.id.layout_reply);

					v.setTag(holder);
				} else {
					holder = (ViewHolder) v.getTag();
				}
				final Proposal ps = list.get(position);
				if (ps != null) {
					// Slashes in the stored time become dashes before QStrOperate.getTimeState
					// formats it, and reply times get the same treatment.
					String time = ps.getAddTime().replace("/", "-");
					holder.tv_time.setText(QStrOperate.getTimeState(time));
					holder.tv_content.setText(ps.getContents());
					// Cleared first because a reused row still holds the previous item's reply
					// views.
					holder.layout_reply.removeAllViews();
					if (ps.getReply() != null && ps.getReply().size() > 0) {
						for (Proposal p : ps.getReply()) {
							View rview = in
									.inflate(
											R.layout.new_pro_list_reply_item,
											null);
							TextView tv_time = (TextView) rview
									.findViewById(R.id.tv_time1);
							TextView tv_content = (TextView) rview
									.findViewById(R.id.tv_content1);
							tv_time.setText(QStrOperate.getTimeState(p
									.getRTime().replace("/", "-")));
							tv_content.setText(p.getRContent());
							holder.layout_reply.addView(rview);
						}
					}
				}
			} catch (Exception ex) {
				// Any failure while binding shows the exception message in a dialog, and the view
				// is still returned.
				ShowDialog(ex.getMessage().toString());
			}
			return v;
		}

		class ViewHolder {
			TextView tv_time, tv_del, tv_content;
			LinearLayout layout_reply;
			TextView tv_rCount;
		}
	}

	/**
	 * Walks every child of lv_type and parses each tag back to a role id. The match gets a red
	 * background and white text, and every other button gets a blue background and #63B8FF text.
	 */
	private void checkBtnBack(int tid) {
		for (int i = 0; i < lv_type.getChildCount(); i++) {
			Button btn = (Button) lv_type.getChildAt(i);
			if (btn != null) {
				if (Integer.parseInt(btn.getTag().toString()) == tid) {
					btn.setBackgroundResource(R.drawable.layout_background_red);
					btn.setTextColor(Util.ConvertColorToInt("#FFFFFF"));
				} else {
					btn.setBackgroundResource(R.drawable.layout_background_blue);
					btn.setTextColor(Util.ConvertColorToInt("#63B8FF"));
				}
			}
		}
	}
}
