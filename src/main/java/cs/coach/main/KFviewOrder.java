/*
 * Lists students of one stage, "未科二" or "未科三", optionally filtered by name. GetData clears the
 * list and calls DDZService.KF_get_NoOrderStu on a worker thread with the fixed arguments "1" and
 * "20", the user's coach id, the stage and the name. It posts 1111 with a copy of the result, 2222
 * for a null response or 3333 on an exception. mhanler then refills the list or shows tv_null, and
 * closes the wait indicator. The two stage buttons clear the name and reload. The search button
 * reloads the current stage with the typed name.
 */
package cs.coach.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import sg.galrarex.swipemenulistview.SwipeMenuListView;

import cs.coach.model.StudentInfo;
import cs.coach.service.DDZService;

import java.util.ArrayList;
import java.util.List;

import sct.ht.common.tool.Util;

/**
 *  未约车学员列表
 */
public class KFviewOrder extends TopBaseActivity implements View.OnClickListener {

	private EditText et_name;
	private Button btn_k1, btn_k2, btn_search;
	private SwipeMenuListView mlistview;
	private TextView tv_null;
	/**
	 * Current stage filter; both the stage buttons and the search button pass it to GetData.
	 */
	private String StuState = "未科二";// 科次
	private String StuName = "";

	private AppAdapter adapter;

	List<StudentInfo> list;
	/**
	 * Id of the highlighted stage button; checkBtnBack runs only after a tab click, so until then
	 * both buttons keep their layout colours.
	 */
	int curId1 = R.id.kfstu_btn_k1;
	private int[] ids1 = { R.id.kfstu_btn_k1, R.id.kfstu_btn_k2 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kf_view_order,"未约车学员");
		list = new ArrayList<StudentInfo>();
		InitView();
		GetData(StuState, StuName);
	}

	private void InitView() {
		et_name = (EditText) findViewById(R.id.kfstu_et_name);
		btn_k1 = (Button) findViewById(R.id.kfstu_btn_k1);
		btn_k2 = (Button) findViewById(R.id.kfstu_btn_k2);
		btn_search = (Button) findViewById(R.id.kfstu_btn_search);

		btn_k1.setOnClickListener(this);
		btn_k2.setOnClickListener(this);

		btn_search.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(et_name.getWindowToken(), 0);

				GetData(StuState, et_name.getText().toString());
			}
		});
		mlistview = (SwipeMenuListView) findViewById(R.id.kfstu_listView);
		tv_null = (TextView) findViewById(R.id.kfstu_null);
		tv_null.requestFocus();

	}

	/**
	 * Paints the button whose id equals curId1 with the red background and white text, and every
	 * other id in ids1 with the blue background.
	 */
	private void checkBtnBack() {
		for (int id : ids1) {
			Button btn = (Button) findViewById(id);
			if (id == curId1) {
				btn.setBackgroundResource(R.drawable.layout_background_red);
				btn.setTextColor(Util.ConvertColorToInt("#FFFFFF"));
			} else {
				btn.setBackgroundResource(R.drawable.layout_background_blue);
				btn.setTextColor(Util.ConvertColorToInt("#63B8FF"));
			}
		}
	}

	/**
	 * 获取学员信息
	 * StuState 科次
	 * StuName 学员姓名
	 */
	public void GetData(final String StuState, final String StuName) {
		ShowWaitOpen();
		list.clear();
		// adapter is null on the first load, since it is created only when message 1111 arrives.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		new Thread() {
			public void run() {
				try {

					DDZService nss = new DDZService();
					Object[] obj = nss.KF_get_NoOrderStu("1", "20",
							users.getCoachId(), StuState, StuName);
					if (obj != null) {
						// obj[1] is read without checking the count in obj[0]; a null list throws
						// in the for-each and ends up as message 3333.
						List<StudentInfo> mlist = (List<StudentInfo>) obj[1];
						List<StudentInfo> result = new ArrayList<StudentInfo>();
						for (StudentInfo kf : mlist) {
							result.add(kf);
						}
						mhanler.obtainMessage(1111, result).sendToTarget();
						return;
					} else {
						mhanler.sendEmptyMessage(2222);
					}
				} catch (Exception e) {
					mhanler.sendEmptyMessage(3333);
				}
			};
		}.start();

	}

	Handler mhanler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1111:
				// Cleared again here so a result replaces whatever the list holds, then a new
				// adapter is attached.
				list.clear();
				list.addAll((List<StudentInfo>) msg.obj);
				adapter = new AppAdapter();
				mlistview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				mlistview.setVisibility(View.VISIBLE);
				tv_null.setVisibility(View.GONE);
				break;
			case 2222:
				ShowDialog("没有数据");
				mlistview.setVisibility(View.GONE);
				tv_null.setVisibility(View.VISIBLE);
				break;
			case 3333:
				ShowDialog("获取数据出错");
				mlistview.setVisibility(View.GONE);
				tv_null.setVisibility(View.VISIBLE);
				break;
			}
			super.handleMessage(msg);
			// Runs after the switch, so the wait indicator closes for every outcome.
			ShowWaitClose();

		}
	};

	@Override
	public void onClick(View v) {
		// Set before checkBtnBack so the tapped button is the one highlighted.
		curId1 = v.getId();
		list.clear();
		// The name box is cleared, and each stage branch loads with an empty name.
		et_name.setText("");
		switch (v.getId()) {
		// 筛选框按钮
		case R.id.kfstu_btn_k1:
			StuState = "未科二";
			checkBtnBack();
			GetData(StuState, "");
			break;
		case R.id.kfstu_btn_k2:
			StuState = "未科三";
			checkBtnBack();
			GetData(StuState, "");
			break;
		}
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
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.kf_view_order_item, null);
				// The ViewHolder constructor stores itself as the view's tag, so getTag below
				// retrieves it.
				new ViewHolder(convertView);
			}
			try {
				ViewHolder holder = (ViewHolder) convertView.getTag();
				StudentInfo stu = list.get(position);
				// Only "男" selects the he icon; any other value selects she, and a null sex throws
				// into the catch, which shows a toast.
				if (stu.getSex().equals("男")) {
					holder.iv_sex.setImageResource(R.drawable.he);
				} else
					holder.iv_sex.setImageResource(R.drawable.she);

				holder.tv_name.setText(stu.getStuName());
				holder.tv_entryDate.setText(stu.getEntryDate());
				// position + 1 is added as numbers before the string, so position 4 shows "5".
				holder.tv_ID.setText(position + 1 + "");
				holder.tv_classname.setText(stu.getClassName());
				// A new listener per bind carries this row's coach mobile number.
				Onclics mobilecolick = new Onclics(stu.getCoachMobile());
				holder.iv_mobile.setOnClickListener(mobilecolick);

				holder.tv_ddz.setText(stu.getDDZday());
				holder.tv_coachName.setText("教练:" + stu.getStuCoachEmpName());

			} catch (Exception e) {
				Toast.makeText(context, "数据加载错误，请重新操作!", Toast.LENGTH_LONG).show();
			}

			return convertView;
		}

		class ViewHolder {
			ImageView iv_icon, iv_sex, iv_mobile;
			TextView tv_name, tv_ID, tv_entryDate, tv_classname, tv_coachName,
					tv_ddz;

			public ViewHolder(View view) {
				iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
				tv_name = (TextView) view.findViewById(R.id.tv_name);
				tv_ID = (TextView) view.findViewById(R.id.tv_ID);
				iv_sex = (ImageView) view.findViewById(R.id.iv_sex);
				iv_mobile = (ImageView) view.findViewById(R.id.iv_mobile);
				tv_classname = (TextView) view.findViewById(R.id.tv_classname);
				tv_ddz = (TextView) view.findViewById(R.id.tv_stu_ddz);
				tv_entryDate = (TextView) view.findViewById(R.id.tv_entryDate);
				tv_coachName = (TextView) view.findViewById(R.id.tv_coachName);
				view.setTag(this);
			}
		}

		class Onclics implements View.OnClickListener {
			private String mobiles = "";
			public Onclics(String mobile) {
				mobiles = mobile;
			}

			@Override
			public void onClick(View arg0) {
				String phone_number = mobiles;// 电话号码
				// Null numbers and numbers that are blank after trimming are ignored, so no dialer
				// opens.
				if (phone_number != null) {
					phone_number = phone_number.trim();
				}
				if (phone_number != null && !phone_number.equals("")) {
					// 调用系统的拨号服务实现电话拨打功能
					Intent intent = new Intent(Intent.ACTION_DIAL,
							Uri.parse("tel:" + phone_number));
					// ACTION_DIAL only opens the dialer with the number filled in. The new-task
					// flag lets the start work when context is not an Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
		}
	}

}
