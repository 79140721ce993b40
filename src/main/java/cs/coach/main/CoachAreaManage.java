/*
 * Shows coaches as an expandable tree of area, then coach type, then coach, filtered by a search
 * box. GetData clears the shared list, shows the wait dialog and fetches flat records on a worker
 * thread. The worker appends the records to list and posts a status code to the handler. On the UI
 * thread the handler calls initDate to rebuild areaList from list, installs a new adapter and
 * closes the wait dialog. The search button repeats the same path with the current query text.
 */
package cs.coach.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import cs.coach.adapter.SimpleExpandableListViewAdapter;
import cs.coach.model.AreaCoachManage;
import cs.coach.model.CoachTypeManage;
import cs.coach.model.Users;
import cs.coach.service.UserService;

import java.util.ArrayList;
import java.util.List;

public class CoachAreaManage extends TopBaseActivity implements
		View.OnClickListener {

	private ExpandableListView mListView;
	private SimpleExpandableListViewAdapter mAdapter;
	private List<Users> list = new ArrayList<Users>();
	private List<AreaCoachManage> areaList = new ArrayList<AreaCoachManage>();
	private final static int GETDATA_TRUE = 1;
	private final static int GETDATA_FALSE = 2;
	private final static int GETDATA_ERROR = 3;
	private EditText et_queryValue;
	private Button btn_query;
	/**
	 * Static, so the last query text is visible to other classes. It is set on the worker thread
	 * at the start of each fetch.
	 */
	public static String queryValue;

	/**
	 * The error case has no break: it shows a toast and then falls through to rebuild the tree
	 * like the other codes. After an error or an empty result, list is empty, so the tree is shown
	 * empty.
	 */
	Handler hanler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETDATA_ERROR:
				Toast.makeText(CoachAreaManage.this, "获取数据失败",
						Toast.LENGTH_SHORT).show();
			case GETDATA_FALSE:
			case GETDATA_TRUE:
				initDate();
				mAdapter = new SimpleExpandableListViewAdapter(areaList,
						CoachAreaManage.this);
				mListView.setAdapter(mAdapter);
				break;

			default:
				break;
			}
			// Runs for every message, closing the wait dialog opened in GetData.
			ShowWaitClose();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coach_area_manage, "教练管理");

		mListView = (ExpandableListView) findViewById(R.id.tree_view_simple);
		mListView.setGroupIndicator(null);
		mListView.setDivider(null);
		mAdapter = new SimpleExpandableListViewAdapter(areaList, this);
		mListView.setAdapter(mAdapter);

		et_queryValue = (EditText) findViewById(R.id.et_queryValue);
		btn_query = (Button) findViewById(R.id.btn_coach_search);

		GetData();

		btn_query.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GetData();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	/**
	 * Builds a three-level tree from flat records by FloorType. Records of type "1" become areas,
	 * "2" become coach types and "3" become coaches. A child is attached when its PatherId equals
	 * the parent's FID. Records with any other FloorType, or whose parent is not found, are left
	 * out. The result replaces areaList rather than being added to it.
	 */
	private void initDate() {
		List<Users> oneList = new ArrayList<Users>();
		for (int i = 0; i < list.size(); i++) {

			if ("1".equals(list.get(i).getFloorType())) {
				oneList.add(list.get(i));
			}
		}
		List<Users> twoList = new ArrayList<Users>();
		for (int i = 0; i < list.size(); i++) {

			if ("2".equals(list.get(i).getFloorType())) {
				twoList.add(list.get(i));
			}
		}
		List<Users> threeList = new ArrayList<Users>();
		for (int i = 0; i < list.size(); i++) {

			if ("3".equals(list.get(i).getFloorType())) {
				threeList.add(list.get(i));
			}
		}
		List<AreaCoachManage> tempList = new ArrayList<AreaCoachManage>();
		for (int i = 0; i < oneList.size(); i++) {
			AreaCoachManage area = new AreaCoachManage();
			area.setAreaOrganName(oneList.get(i).getCodeName());
			area.setAreaCount(oneList.get(i).getTypeCount());
			area.setId(oneList.get(i).getFID());
			area.setAreaOrganId(oneList.get(i).getAreaOrganId());
			List<CoachTypeManage> typeList = new ArrayList<CoachTypeManage>();
			for (int j = 0; j < twoList.size(); j++) {
				CoachTypeManage type = new CoachTypeManage();
				if (area.getId().equals(twoList.get(j).getPatherId())) {
					type.setId(twoList.get(j).getFID());
					type.setCoachType(twoList.get(j).getCodeName());
					type.setTypeCount(twoList.get(j).getTypeCount());
					type.setCodeId(twoList.get(j).getCodeId());
					List<Users> ulist = new ArrayList<Users>();
					for (int k = 0; k < threeList.size(); k++) {
						Users users = new Users();
						if (twoList.get(j).getFID()
								.equals(threeList.get(k).getPatherId())) {
							users.setCoachId(threeList.get(k).getCodeId());
							users.setCoachName(threeList.get(k).getCodeName());
							// For a coach record, TypeCount is stored as the mobile number.
							users.setMobile(threeList.get(k).getTypeCount());
							ulist.add(users);
						}
					}
					type.setList(ulist);
					typeList.add(type);
				}

			}
			int typeCount = typeList.size()+1;
			area.setList(typeList);
			tempList.add(area);
		}
		// Swaps in a new list object, which is why the handler creates a new adapter instead of
		// reusing the old one.
		areaList = tempList;
	}

	/**
	 * The list is cleared on the UI thread before the worker starts, so stale rows never mix with
	 * new results.
	 */
	public void GetData() {
		ShowWaitOpen();
		list.clear();
		new Thread() {
			@Override
			public void run() {
				try {
					queryValue = et_queryValue.getText().toString();
					UserService ms = new UserService();
					Object[] obj = ms.GET_allAreaCoach(et_queryValue.getText()
							.toString());
					if (obj != null) {
						// obj[0] holds the total count, and obj[1] the user list when the count is
						// non-zero.
						int maxCount = (int) obj[0];
						if (maxCount == 0) {
							hanler.sendEmptyMessage(GETDATA_FALSE);
						} else {
							@SuppressWarnings("unchecked")
							List<Users> mlist = (List<Users>) obj[1];
							if (mlist != null) {
								for (Users stu : mlist) {
									list.add(stu);
								}
								hanler
										.sendEmptyMessage(GETDATA_TRUE);
								// Returns right after posting success, so this path never reaches
								// the error branches below.
								return;
							}
						}
					} else

					{
						hanler.sendEmptyMessage(GETDATA_ERROR);
					}

				} catch (Exception ex) {
					// Any exception in the fetch, such as a failed cast of obj[0], is reported as
					// GETDATA_ERROR.
					hanler.sendEmptyMessage(GETDATA_ERROR);

				}
			}
		}.start();
	}

	/**
	 * A flat list adapter over the same list. Tapping a row opens CoachManage for that area's
	 * organ with role id "12".
	 */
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.coach_area_manage_item, null);
				new ViewHolder(convertView);
			}
			try {
				ViewHolder holder = (ViewHolder) convertView.getTag();
				final Users cm = list.get(position);
				holder.tv_organName.setText((cm.getAreaOrganName()));
				holder.tv_areaCount.setText(cm.getAreaCount() + "人");

				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Bundle b = new Bundle();
						Intent i = new Intent(context, CoachManage.class);
						b.putString("organId", cm.getAreaOrganId());
						b.putString("organName", cm.getAreaOrganName());
						b.putString("roleId", "12");
						i.putExtras(b);
						startActivity(i);
					}
				});
			} catch (Exception e) {e.printStackTrace();}
			return convertView;
		}
	}

	class ViewHolder {
		TextView tv_organName, tv_areaCount;

		public ViewHolder(View v) {
			tv_organName = (TextView) v.findViewById(R.id.tv_organName);
			tv_areaCount = (TextView) v.findViewById(R.id.tv_areaCount);
			// Stores the holder as the view's tag, which getView reads back when a row view is
			// recycled.
			v.setTag(this);
		}
	}

}
