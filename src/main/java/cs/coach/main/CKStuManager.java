/*
 * Lists the subjects of a coach's pre-test checks as an expandable two-level list. onCreate takes
 * the coach id, role and name from users; GetData then calls CK_KJCheckStudent on a worker thread
 * and passes the rows to hanler. hanler splits the flat list into groups and per-group child lists
 * with CheckClass.GetOneItem and GetTwoItem, sets a new adapter and expands every group. Tapping a
 * child opens CKStudentInfo with that child's name and fName. onRestart reloads the list when the
 * static CKRefreshData equals 2.
 */
package cs.coach.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cs.coach.model.CheckClass;
import cs.coach.service.CheckClassService;

import java.util.ArrayList;
import java.util.List;

public class CKStuManager extends TopBaseActivity {
	/**
	 * onRestart reloads only when this equals 2. Nothing in this class resets it, so once it is 2,
	 * every restart reloads the list.
	 */
	public static int CKRefreshData = 0;

	private static final int GET_TRUE = 1;
	private static final int GET_FALSE = 2;

	private ExpandableListView expandableListView;
	private LinearLayout layout_group;
	// 数据
	private List<CheckClass> nlist = new ArrayList<CheckClass>();
	private List<CheckClass> groups = new ArrayList<CheckClass>();
	private List<List<CheckClass>> childs = new ArrayList<List<CheckClass>>();

	/**
	 * These defaults are replaced from users in onCreate before GetData runs.
	 */
	private String coachId = "104687";
	private String roleId = "16";
	private String coachName = "张三";

	private LinearLayout layout_none;
	private TextView tv_mes;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();

		setContentView(R.layout.ck_stu_manager, "考前查课");
		layout_group = (LinearLayout) findViewById(R.id.layout_group);
		layout_none = (LinearLayout) findViewById(R.id.layout_none);
		layout_none.setVisibility(View.GONE);
		tv_mes = (TextView) findViewById(R.id.tv_mes);
		coachId = users.getCoachId();
		roleId = users.getRole();
		coachName = users.getCoachName();
		// GetData starts before expandableListView is looked up. This works because hanler's
		// message runs on the main thread only after onCreate returns.
		GetData();
		expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
	}

	Handler hanler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case GET_TRUE:
				nlist.clear();
				nlist.addAll((List<CheckClass>) msg.obj);
				layout_none.setVisibility(View.GONE);
				layout_group.setVisibility(View.VISIBLE);
				CheckClass u = new CheckClass();
				groups.clear();
				childs.clear();
				// groups and childs must line up by index, because getChildrenCount and getChild
				// look up childs by group position.
				groups = u.GetOneItem(nlist);
				childs = u.GetTwoItem(nlist);
				expandableListView.setGroupIndicator(null);// 去掉自带的三角前指示图标
				expandableListView.setDivider(null);// 去掉自带的
				expandableListView.setAdapter(new MyExpandableListView());
				// Right after setAdapter every group is collapsed, so the flat item count equals
				// the group count. It is read once, before any group is expanded.
				int groupCount = expandableListView.getCount();
				for (int i = 0; i < groupCount; i++) {
					expandableListView.expandGroup(i);
				}
				break;
			case GET_FALSE:
				layout_none.setVisibility(View.VISIBLE);
				tv_mes.setText("没有获取数据");
				break;
			}
			ShowWaitClose();
		};
	};

	public void GetData() {
		ShowWaitOpen();
		nlist.clear();
		new Thread() {
			@Override
			public void run() {
				try {
					CheckClassService ms = new CheckClassService();
					// The count in slot 0 is not read; the rows come from obj[1]. A null row list
					// throws inside the try and is reported as GET_FALSE.
					Object[] obj = ms.CK_KJCheckStudent(coachId, roleId);
					if (obj != null) {
						List<CheckClass> mlist = (List<CheckClass>) obj[1];
						List<CheckClass> result = new ArrayList<CheckClass>();
						for (CheckClass cc : mlist) {
							result.add(cc);
						}
						hanler.obtainMessage(GET_TRUE, result).sendToTarget();
					} else {
						hanler.sendEmptyMessage(GET_FALSE);
					}
				} catch (Exception e) {
					hanler.sendEmptyMessage(GET_FALSE);
				}
			}
		}.start();
	}

	@Override
	protected void onRestart() {
		// Reloads before super.onRestart when another screen has left CKRefreshData at 2.
		if (CKRefreshData == 2) {
			GetData();
		}
		super.onRestart();
	}

	/**
	 * ExpandableListView必须结合ExpandableListAdapter使用. ExpandableListAdapter对象管理数据.
	 */
	class MyExpandableListView extends BaseExpandableListAdapter {
		private boolean flag = false;

		/**
		 * 取得分组的数量
		 */
		@Override
		public int getGroupCount() {
			return groups.size();
		}

		/**
		 * 取得组中子项的数量
		 */
		@Override
		public int getChildrenCount(int groupPosition) {
			Log.d("demo_tag", "-->" + groupPosition);
			return childs.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groups.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return childs.get(groupPosition).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		/**
		 * 应用程序中指定获取相应组和子项的ID是否总是指向相同的对象
		 * 
		 * @return true
		 */
		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.ck_manage_one, null);
			}

			TextView tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			ImageView view = (ImageView) convertView
					.findViewById(R.id.image_group);
			TextView tv_count = (TextView) convertView
					.findViewById(R.id.tv_stuCount);
			tv_count.setText(groups.get(groupPosition).getStuCount() + "人");
			tv_name.setText(groups.get(groupPosition).getName());
			return convertView;
		}

		@Override
		public View getChildView(final int groupPosition,
				final int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.ck_manage_two, null);
			}
			TextView tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			TextView tv_stuCount = (TextView) convertView
					.findViewById(R.id.tv_stuCount);
			tv_name.setText((childs.get(groupPosition)).get(childPosition)
					.getName());
			tv_stuCount.setText((childs.get(groupPosition)).get(childPosition)
					.getStuCount() + "人");

			// The listener is rebuilt on every bind, so a recycled row opens the child it
			// currently shows.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					Intent i = new Intent(CKStuManager.this,
							CKStudentInfo.class);
					bundle.putString("coachId", coachId);
					bundle.putString("bzkTypeName", (childs.get(groupPosition))
							.get(childPosition).getName());
					bundle.putString("fName", (childs.get(groupPosition)).get(
							childPosition).getfName());
					bundle.putString("roleId", roleId);
					bundle.putString("coachName", coachName);
					i.putExtras(bundle);
					startActivity(i);
				}
			});

			return convertView;
		}

		/**
		 * 指定位置(groupPosition，childPosition)上的子元素是否可选中
		 */
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

	/**
	 * Holds a phone number and, on click, opens the dialer with it through ACTION_DIAL, which does
	 * not place the call. A number that is empty after trimming does nothing.
	 */
	class Onclics implements View.OnClickListener {
		private String mobiles;

		public Onclics(String mobile) {
			mobiles = mobile;
		}

		@Override
		public void onClick(View v) {
			String phone_number = mobiles;
			phone_number = phone_number.trim();
			if (phone_number != null && !phone_number.equals("")) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:" + phone_number));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}

		}

	}
}
