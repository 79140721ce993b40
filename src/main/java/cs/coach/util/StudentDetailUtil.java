/*
 * Lists the students that match a type for the logged-in coach. onCreate reads titleText and type
 * from the intent extras, builds the layout and adapter, then calls GetData. GetData queries
 * MyStudentService on a background thread and posts one of three codes to hanler. The handler runs
 * on the main thread: it refills the shared list, reattaches mAdapter, switches between the data
 * layout and the empty layout, and closes the wait indicator that GetData opened. AppAdapter reads
 * the same list, and only the handler changes it, so rows are never bound while a refill is under
 * way.
 */
package cs.coach.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import sg.galrarex.swipemenulistview.SwipeMenuListView;

import cs.coach.main.R;
import cs.coach.main.TopBaseActivity;
import cs.coach.model.StudentInfo;
import cs.coach.service.MyStudentService;

import java.util.ArrayList;
import java.util.List;

public class StudentDetailUtil extends TopBaseActivity {

	private SwipeMenuListView mListView;
	private LinearLayout layout_none;
	private LinearLayout layout_top;

	private AppAdapter mAdapter;

	/**
	 * Backing store for AppAdapter. It is replaced in place rather than reassigned, so the adapter
	 * keeps pointing at the same object.
	 */
	public List<StudentInfo> list = new ArrayList<StudentInfo>();
	private String type;

	/**
	 * GETDATA_TRUE carries the student list in msg.obj. GETDATA_FALSE means a null result or a
	 * count of zero. GETDATA_ERROR means the query threw.
	 */
	public static final int GETDATA_TRUE = 1;
	public static final int GETDATA_FALSE = 2;
	public static final int GETDATA_ERROR = 3;

	Handler hanler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case GETDATA_TRUE:
				// Clearing before addAll replaces the rows instead of appending to the last load.
				// Setting the adapter again makes the list view rebind every row.
				list.clear();
				list.addAll((List<StudentInfo>) msg.obj);
				mListView.setAdapter(mAdapter);
				layout_top.setVisibility(View.VISIBLE);
				layout_none.setVisibility(View.GONE);

				break;
			case GETDATA_FALSE:
				list.clear();
				mListView.setAdapter(mAdapter);
				layout_none.setVisibility(View.VISIBLE);
				layout_top.setVisibility(View.GONE);

				break;
			// On error only the empty layout is shown; list and layout_top are left as they were.
			case GETDATA_ERROR:
				layout_none.setVisibility(View.VISIBLE);
				break;
			default:
				break;

			}
			super.handleMessage(msg);
			// Runs after every message code, matching the ShowWaitOpen call made in GetData.
			ShowWaitClose();

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The starting intent must carry extras; without them bundle is null and the first
		// getString throws.
		Bundle bundle = this.getIntent().getExtras();
		String titleText = bundle.getString("titleText");
		type = bundle.getString("type");

		setContentView(R.layout.studentdateilutil_list, titleText);

		layout_none = (LinearLayout) findViewById(R.id.layout_studal_none);
		layout_top = (LinearLayout) findViewById(R.id.layout_studal_top);
		mListView = (SwipeMenuListView) findViewById(R.id.sw_studal_listView);
		mAdapter = new AppAdapter();
		mListView.setAdapter(mAdapter);
		// context is set before GetData and is used by the row-error toast and by the dial
		// listener.
		context = this;

		GetData();

	}

	public void GetData() {
		ShowWaitOpen();

		new Thread() {
			@Override
			public void run() {
				try {
					MyStudentService ms = new MyStudentService();
					// The result is read as [count, list]. data[1] is only cast when data[0] is
					// above zero. For example, a count of 0 shows the empty layout without
					// touching data[1].
					Object[] data = ms.Get_StudentDetailByKCZSDK(type,
							users.getCoachId(), users.getCoachName());
					// Rows are copied into a new list, so the handler receives a list separate
					// from the one the service returned.
					List<StudentInfo> result = new ArrayList<StudentInfo>();

					if (data == null) {
						hanler.sendEmptyMessage(GETDATA_FALSE);
					} else {
						int count = (Integer) data[0];
						if (count > 0) {
							@SuppressWarnings("unchecked")
							List<StudentInfo> mlist = (List<StudentInfo>) data[1];
							for (StudentInfo stu : mlist) {
								result.add(stu);
							}
							hanler.obtainMessage(GETDATA_TRUE, result).sendToTarget();

						} else {
							hanler.sendEmptyMessage(GETDATA_FALSE);
						}
					}

				} catch (Exception e) {
					// Any failure, including a cast error from an unexpected result layout,
					// becomes GETDATA_ERROR.
					hanler.sendEmptyMessage(GETDATA_ERROR);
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
			// The row position doubles as the id, so ids are not stable across reloads.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;

			// A row view is only inflated when none is recycled. The ViewHolder constructor stores
			// itself as the view's tag, so the getTag call below works for both new and recycled
			// views.
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.studentdateilutil_item, null);
				holder = new ViewHolder(convertView);
			}
			try {

				holder = (ViewHolder) convertView.getTag();
				StudentInfo stu = list.get(position);

				// A sex equal to the fixed value shows one icon; any other value shows the other.
				// A null sex throws and falls to the toast below.
				if (stu.getSex().equals("男")) {
					holder.iv_sex.setImageResource(R.drawable.he);
				} else {
					holder.iv_sex.setImageResource(R.drawable.she);
				}
				holder.tv_name.setText(stu.getStuName());
				// The id is concatenated with an empty string to make text, because setText with
				// an int would be read as a resource id.
				holder.tv_ID.setText(stu.getId() + "");
				holder.tv_classname.setText(stu.getClassName());
				holder.tv_ddz.setText(stu.getExamCount());
				holder.tv_mobile.setText(stu.getMobile());
				holder.tv_sq_stustate.setText(stu.getStuState());
			} catch (Exception ex) {
				// A row that fails to bind shows a toast and is returned partly filled.
				Toast.makeText(context, "数据加载错误，请重新操作!", Toast.LENGTH_LONG).show();
			}

			return convertView;
		}

		/**
		 * Caches the child views of a row so they are not looked up again on each bind. The
		 * constructor looks up eight of the views; tv_deptcode, tv_accepno, tv_stuste and
		 * iv_mobile stay null.
		 */
		class ViewHolder {
			ImageView iv_icon;
			TextView tv_name;
			TextView tv_mobile;
			TextView tv_ID;
			ImageView iv_sex;
			TextView tv_classname;
			TextView tv_ddz;
			TextView tv_deptcode;// 所属部门
			TextView tv_accepno;
			TextView tv_stuste;// 学员状态
			TextView tv_sq_stustate;
			ImageView iv_mobile;

			public ViewHolder(View view) {

				iv_icon = (ImageView) view.findViewById(R.id.iv_st_icon);
				tv_name = (TextView) view.findViewById(R.id.tv_st_name);
				tv_mobile = (TextView) view.findViewById(R.id.tv_st_mobile);
				tv_ID = (TextView) view.findViewById(R.id.tv_st_ID);
				iv_sex = (ImageView) view.findViewById(R.id.iv_st_sex);
				tv_classname = (TextView) view.findViewById(R.id.tv_st_classname);
				tv_ddz = (TextView) view.findViewById(R.id.tv_st_ddz);
				tv_sq_stustate = (TextView) view.findViewById(R.id.tv_st_stustate);
				view.setTag(this);
			}
		}

		/**
		 * Holds one row's number. On click it trims the number and, if it is not empty, opens the
		 * dialer prefilled with a tel: URI; ACTION_DIAL does not place the call itself.
		 */
		class Onclics implements View.OnClickListener {
			private String mobiles;
			public Onclics(String mobile) {
				mobiles = mobile;
			}

			@Override
			public void onClick(View arg0) {
				String phone_number = mobiles;
				phone_number = phone_number.trim();
				if (phone_number != null && !phone_number.equals("")) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone_number));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
		}

	}

}
