/*
 * Shows a care list of students or employees, each with name, sex icon, ID number, birthday and,
 * for employees, years of service. onCreate maps the logged-in user's role to 2 for "16" and to 1
 * for anything else, which sets the title, and then calls GetData. GetData asks
 * CareEmployeeService on a worker thread for the rows matching the user's coach ID and role,
 * stores them in list and posts 123, or posts 321 when the call throws. The handler then shows
 * either a fresh CareAdapter over list or the empty text. The role also decides what each row's
 * service field shows.
 */
package cs.coach.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import sg.galrarex.swipemenulistview.SwipeMenuListView;

import cs.coach.model.CareBean;
import cs.coach.service.CareEmployeeService;

import java.util.ArrayList;
import java.util.List;

public class CareEmployee extends TopBaseActivity {

	/**
	 * 1 means students and 2 means employees. The value is passed to the service and checked by
	 * each row.
	 */
	private int role = 0;

	private CareEmployeeService service;
	private List<CareBean> list;
	private CareBean bean;
	private SwipeMenuListView listview;

	private TextView tvnull;
	private String title;
	private CareAdapter adapter;

	/**
	 * Code 123 means list holds the fetched rows, and 321 means the fetch threw. In both cases the
	 * wait indicator is closed afterwards.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 123:
				listview.setVisibility(View.VISIBLE);
				tvnull.setVisibility(View.GONE);
				// A new adapter is built here because GetData replaced the list field with the
				// service's result.
				adapter = new CareAdapter(list, context);
				listview.setAdapter(adapter);
				break;
			case 321:
				tvnull.setVisibility(View.VISIBLE);
				listview.setVisibility(View.GONE);
				break;
			}
			ShowWaitClose();
			super.handleMessage(msg);
		};

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Role "16" selects employee care, while "1" and any other role select student care.
		// Example: role "16" gives role 2, the employee title, and years-of-service text on each
		// row.
		if (users.getRole().equals("1")) {
			role = 1;
		} else if (users.getRole().equals("16")) {
			role = 2;
		} else {
			role = 1;
		}
		if (role == 1) {
			title = "学员关怀";
		} else if (role == 2) {
			title = "员工关怀";
		}
		setContentView(R.layout.activity_care_employee, title);
		list = new ArrayList<CareBean>();
		bean = new CareBean();
		service = new CareEmployeeService();
		tvnull = (TextView) this.findViewById(R.id.ce_tvnull);
		listview = (SwipeMenuListView) this.findViewById(R.id.ce_listview);

		GetData();
	}

	public void GetData() {
		ShowWaitOpen();
		new Thread() {
			public void run() {
				try {
					// The result replaces list before 123 is posted, so the handler reads the list
					// assigned here.
					list = service.GetCareEmployeeData(users.getCoachId(), role,
							1);
					handler.sendEmptyMessage(123);
				} catch (Exception e) {
					handler.sendEmptyMessage(321);
					e.printStackTrace();
				}
			};
		}.start();
	}

	class CareAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context context;
		private List<CareBean> list;

		public CareAdapter(List<CareBean> list, Context context) {
			super();
			this.list = list;
			this.context = context;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// A null result from the service counts as zero rows, although code 123 still makes
			// the list visible.
			return this.list == null ? 0 : this.list.size();
		}

		@Override
		public Object getItem(int position) {
			return this.list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			Careitem item;
			// A fresh row finds its views once and keeps them in a Careitem tag, and recycled rows
			// reuse that tag.
			if (convertView == null) {
				item = new Careitem();
				convertView = inflater.inflate(R.layout.care_list_item, null);
				item.tv_id = (TextView) convertView.findViewById(R.id.ce_tv_ID);
				item.tv_ruzhi = (TextView) convertView
						.findViewById(R.id.ce_tv_zhounian);
				item.tv_idnum = (TextView) convertView
						.findViewById(R.id.ce_tv_idnumber);
				item.tv_birth = (TextView) convertView
						.findViewById(R.id.ce_tv_birthday);
				item.tv_name = (TextView) convertView
						.findViewById(R.id.ce_tv_name);
				item.iv_sex = (ImageView) convertView
						.findViewById(R.id.ce_iv_sex);

				convertView.setTag(item);
			} else {
				item = (Careitem) convertView.getTag();
			}
			CareBean bean = list.get(position);
			// Male uses the he drawable and female the she drawable. Any other value falls back to
			// the he drawable.
			if (bean.getSex().equals("男")) {
				item.iv_sex.setImageResource(R.drawable.he);
			} else if (bean.getSex().equals("女")) {
				item.iv_sex.setImageResource(R.drawable.she);
			} else {
				item.iv_sex.setImageResource(R.drawable.he);
			}
			// Numbering is the position plus one, so the first row shows 1.
			item.tv_id.setText((position + 1) + "");
			// Both make the field visible. Students keep the layout's text; employees get their
			// years of service written into it.
			if (role == 1) {
				// 学员
				item.tv_ruzhi.setVisibility(View.VISIBLE);
			} else {
				// 员工
				item.tv_ruzhi.setText("已在职 " + bean.getWorkYear() + " 年");
				item.tv_ruzhi.setVisibility(View.VISIBLE);
			}

			item.tv_idnum.setText("身份证:" + bean.getIDNumber());

			item.tv_name.setText(bean.getEmpName());
			item.tv_birth.setText("生日:" + bean.getBirthday());

			return convertView;
		}

		class Careitem {
			TextView tv_id, tv_idnum, tv_birth, tv_name, tv_ruzhi;
			ImageView iv_sex;
		}
	}

}
