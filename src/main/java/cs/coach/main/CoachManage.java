/*
 * Lists the coaches of one training organization and lets the user search them by name, call them
 * or open their details. onCreate reads organId, organName, roleId and queryName from the Intent
 * extras, so those extras must be present. GetData fetches the rows from UserService on a worker
 * thread and posts them to hanler, which copies them into nlist on the main thread. When roleId is
 * "16" the rows go to the flat SwipeMenuListView through AppAdapter; otherwise they are split into
 * groups and childs and shown in the ExpandableListView through MyExpandableListView. Tapping a
 * row opens CoachManageDetail with that coach's id, and tapping a phone number opens the dialer
 * through Onclics.
 */
package cs.coach.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sg.galrarex.swipemenulistview.SwipeMenuListView;

import cs.coach.model.Users;
import cs.coach.service.UserService;

import java.util.ArrayList;
import java.util.List;

public class CoachManage extends TopBaseActivity {

	private SwipeMenuListView mListView;
	private AppAdapter mAdapter;

	private Button btn_search;

	private String coachId;// 用户编号(教练信息)
	private String organId;// 教练的归属培训点
	private String organName;// 教练的归属培训点名称
	private String roleId;// 用户类型ID
	private String queryName;// 查询姓名
	private LinearLayout layout_jxzz, layout_group, layout_none;
	/**
	 * Backing list that AppAdapter reads directly; only hanler changes it, on the main thread.
	 */
	private List<Users> nlist = new ArrayList<Users>();

	private static final int GET_TRUE = 1;
	private static final int GET_FALSE = 2;

	/**
	 * groups and childs are parallel: childs.get(i) holds the coaches of groups.get(i), and
	 * MyExpandableListView indexes both by the same group position.
	 */
	private List<Users> groups = new ArrayList<Users>();
	private List<List<Users>> childs = new ArrayList<List<Users>>();

	private EditText et_coachName;

	private ExpandableListView expandableListView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getIntent().getExtras();
		organId = bundle.getString("organId");
		organName = bundle.getString("organName");
		roleId = bundle.getString("roleId");
		queryName = bundle.getString("queryName");// 查询姓名

		// An empty organName falls back to a fixed lookup on the numeric organId, e.g. "38" maps
		// through areaOrganName to a district name; any id outside 36–45 leaves the title's
		// brackets empty.
		if ("".equals(organName)) {
			organName = areaOrganName(Integer.parseInt(organId));
		}

		setContentView(R.layout.coach_manage, "教练管理(" + organName + ")");

		et_coachName = (EditText) findViewById(R.id.et_cg_coachName);
		// Prefilling the search box makes the first GetData call below filter by queryName, since
		// GetData reads the filter from et_coachName and not from queryName.
		if (!"".equals(queryName)) {
			et_coachName.setText(queryName);
		}

		btn_search = (Button) findViewById(R.id.btn_cg_search);

		layout_jxzz = (LinearLayout) findViewById(R.id.layout_jxzz);
		layout_group = (LinearLayout) findViewById(R.id.layout_group);
		layout_none = (LinearLayout) findViewById(R.id.layout_none);
		// The empty-state layout stays hidden until a GET_FALSE message shows it.
		layout_none.setVisibility(View.GONE);

		coachId = users.getCoachId();
		// GetData is called before mAdapter and expandableListView are assigned; this works
		// because hanler was created on the main thread and cannot handle the result until
		// onCreate has returned.
		GetData();

		mListView = (SwipeMenuListView) findViewById(R.id.coach_manage_listview);
		mAdapter = new AppAdapter();
		mListView.setAdapter(mAdapter);

		expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);

		btn_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GetData();
			}
		});

	}

	/**
	 * Loads coaches on a worker thread, then reports GET_TRUE or GET_FALSE through hanler, which
	 * replaces nlist on the main thread. A null result and any exception both count as GET_FALSE. Each
	 * call, including each search tap, filters by the current text of et_coachName.
	 */
	public void GetData() {
		this.ShowWaitOpen();
		// A new list is made on each call and passed as msg.obj, so a worker never writes into
		// nlist while the adapter is reading it.
		final List<Users> result = new ArrayList<Users>();

		new Thread() {
			public void run() {
				try {
					UserService ms = new UserService();
					Object[] obj = ms.GET_CoachManageGroupInfo(coachId,
							organId, roleId, et_coachName.getText().toString());
					if (obj != null) {
						// obj[0] is cast to List<Users>; any other content throws, and the catch
						// below reports it as GET_FALSE.
						List<Users> mlist = (List<Users>) obj[0];
						for (Users stu : mlist) {
							result.add(stu);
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

	Handler hanler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_TRUE:
				// nlist is cleared and refilled in place because AppAdapter holds no list of its
				// own and reads this field.
				nlist.clear();
				nlist.addAll((List<Users>) msg.obj);
				mAdapter.notifyDataSetChanged();
				layout_none.setVisibility(View.GONE);
				// roleId "16" selects the flat list; every other role, including null, gets the
				// grouped view.
				if ("16".equals(roleId)) {
					layout_jxzz.setVisibility(View.VISIBLE);
					layout_group.setVisibility(View.GONE);
					mListView.setAdapter(mAdapter);
				} else {
					layout_jxzz.setVisibility(View.GONE);
					layout_group.setVisibility(View.VISIBLE);
					Users u = new Users();
					groups.clear();
					childs.clear();
					// Both lists are rebuilt from the same nlist so their sizes and order stay
					// aligned; calling getChildrenCount with a group index outside childs would
					// throw.
					groups = u.GetJxzzEmpName(nlist);
					childs = u.GetCoachNameGroup(nlist);
					expandableListView.setGroupIndicator(null);
					expandableListView.setDivider(null);
					// A fresh adapter is set on each load, so every group starts collapsed.
					expandableListView.setAdapter(new MyExpandableListView());
					String coachName = et_coachName.getText().toString();
					// Only when a name is being searched is every group expanded, so the
					// highlighted matches are visible. groupCount is read before the loop, while
					// all groups are still collapsed, so it equals the number of groups.
					if (!"".equals(coachName)) {
						int groupCount = expandableListView.getCount();
						for (int i = 0; i < groupCount; i++) {
							expandableListView.expandGroup(i);
						}
					}
				}
				break;
			// A failure empties the flat list and shows the empty-state layout, but leaves the
			// grouped view and the jxzz/group visibility as they were.
			case GET_FALSE:
				nlist.clear();
				mAdapter.notifyDataSetChanged();
				layout_none.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
			// Runs for every message, closing the wait dialog opened by GetData.
			ShowWaitClose();
		}
	};

	public class AppAdapter extends BaseAdapter {
		Context context;

		@Override
		public int getCount() {
			return nlist.size();
		}

		@Override
		public Object getItem(int position) {
			return nlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.coach_group_content_two, null);
				new ViewHolder(convertView);
			}
			// A holder is built on every bind, so both views are looked up again each time.
			ViewHolder holder = new ViewHolder(convertView);

			final Users u = nlist.get(position);
			holder.tv_name.setText(u.getCoachName());
			// The colour is set again on each bind because convertView may be a recycled row.
			holder.tv_name.setTextColor(getResources().getColor(
					R.color.commo_text_color));
			holder.tv_mobile.setVisibility(View.VISIBLE);
			holder.tv_mobile.setText(u.getMobile());
			// The listener captures this row's Users, so a recycled view always opens the coach it
			// currently shows.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					Intent i = new Intent(CoachManage.this,
							CoachManageDetail.class);
					bundle.putString("coachId", u.getCoachId());
					i.putExtras(bundle);
					startActivity(i);
				}
			});
			// 拨打电话
			Onclics mobilecolick = new Onclics(u.getMobile());
			holder.tv_mobile.setOnClickListener(mobilecolick);

			return convertView;
		}
	}

	// 外层ExpandableListView
	class MyExpandableListView extends BaseExpandableListAdapter {
		private boolean flag = false;

		@Override
		public int getGroupCount() {
			return groups.size();// 这里表示一级Item的个数
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			Log.d("coach_group", "-->" + groupPosition);
			// Logs each group position it is asked about.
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
			return groupPosition;// 每个分组都不同，所以可以返回groupPosition
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		/**
		 * 获取一级Item的view
		 */
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.coach_group_content_one, null);
			}
			TextView tv_group = (TextView) convertView
					.findViewById(R.id.tv_group);
			ImageView view = (ImageView) convertView
					.findViewById(R.id.image_group);
			TextView tv_count = (TextView) convertView
					.findViewById(R.id.tv_count);
			// The group row shows the group's coach count and its jxzz employee name, both taken
			// from the objects built by GetJxzzEmpName.
			tv_count.setText(groups.get(groupPosition).getCoachCount());
			tv_group.setText(groups.get(groupPosition).getJxzzEmpName());

			return convertView;
		}

		/**
		 * 获取二级Item的view
		 */
		@Override
		public View getChildView(final int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.coach_group_content_two, null);
			}
			ImageView view = (ImageView) convertView.findViewById(R.id.iv_child);
			TextView tv_child = (TextView) convertView
					.findViewById(R.id.tv_child);
			TextView tv_mobile = (TextView) convertView
					.findViewById(R.id.tv_mobile);
			tv_mobile.setVisibility(View.VISIBLE);
			tv_child.setText(childs.get(groupPosition).get(childPosition)
					.getCoachName());
			tv_mobile.setText(childs.get(groupPosition).get(childPosition)
					.getMobile());

			// With a non-empty search, the first occurrence of the query in the name is drawn in
			// red. For example, the name "ABCD" with the query "BC" gives index 1, so the text is
			// "A" + red "BC" + "D". If there is no match, the plain name set above stays.
			if (!"".equals(et_coachName.getText().toString())) {
				String coachName = childs.get(groupPosition)
						.get(childPosition).getCoachName();
				String queryCoachName = et_coachName.getText().toString();
				int index = coachName.indexOf(queryCoachName);
				if (index >= 0) {
					tv_child.setText(Html
							.fromHtml(coachName.substring(0, index)
									+ "<font color='#FF0000'>"
									+ queryCoachName
									+ "</font>"
									+ coachName.substring(queryCoachName
											.length() + index,
											coachName.length())));
				}
			}

			// The coach is looked up in childs when the row is tapped, not when it is bound.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					Intent i = new Intent(CoachManage.this,
							CoachManageDetail.class);
					bundle.putString("coachId",
							childs.get(groupPosition).get(childPosition)
									.getCoachId());
					i.putExtras(bundle);
					startActivity(i);
				}
			});

			// 拨打电话
			Onclics mobilecolick = new Onclics(childs.get(groupPosition)
					.get(childPosition).getMobile());
			tv_mobile.setOnClickListener(mobilecolick);

			return convertView;
		}

		/**
		 * 当选择子节点的时候，调用该方法
		 */
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

	class ViewHolder {
		TextView tv_name, tv_mobile;

		public ViewHolder(View view) {
			tv_name = (TextView) view.findViewById(R.id.tv_child);
			tv_mobile = (TextView) view.findViewById(R.id.tv_mobile);
		}
	}

	/**
	 * 拨打电话
	 */
	class Onclics implements View.OnClickListener {
		/**
		 * Number to dial, captured when the listener is created for a row.
		 */
		private String mobiles;

		public Onclics(String mobile) {
			mobiles = mobile;
		}

		@Override
		public void onClick(View arg0) {
			// 用intent启动拨打电话
			String phone_number = mobiles;
			// The number is trimmed first, and a null or blank number does nothing; for example "
			// 12345 " dials "tel:12345".
			if (phone_number != null) {
				phone_number = phone_number.trim();
			}
			if (phone_number != null && !phone_number.equals("")) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:" + phone_number));
				// ACTION_DIAL only opens the dialer with the number filled in and does not place
				// the call. NEW_TASK lets the intent start outside an existing activity task.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}

		}

	}

	/**
	 * Maps the organization ids 36 to 45 to fixed area names for the title; any other id returns
	 * an empty string.
	 */
	private String areaOrganName(int areaOrganId) {
		String str = "";
		switch (areaOrganId) {
		case 36:
			str = "宝安片区";
			break;
		case 37:
			str = "福田片区";
			break;
		case 38:
			str = "南山片区";
			break;
		case 39:
			str = "龙岗片区";
			break;
		case 40:
			str = "罗湖片区";
			break;
		case 41:
			str = "园岭片区";
			break;
		case 42:
			str = "龙华片区";
			break;
		case 43:
			str = "西部片区";
			break;
		case 44:
			str = "布吉片区";
			break;
		case 45:
			str = "光明片区";
			break;
		default:
			break;
		}
		return str;
	}

}
