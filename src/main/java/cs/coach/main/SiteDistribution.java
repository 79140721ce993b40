/*
 * Lists training locations filtered by a mode button and a district label, and lets the user open
 * details or dial the value shown in a row. The label starts at the first entry of organList, or,
 * for roles 1, 2, 3, 15 and 16, at the first two characters of the user's organ name. Picking from
 * the drop-down or pressing a mode button calls GetData again. GetData fetches on a background
 * thread and posts the rows to handler, which replaces the shared list that AppAdapter reads and
 * switches between the list and empty layouts.
 */
package cs.coach.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sg.galrarex.swipemenulistview.SwipeMenuListView;
import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;
import sgkc.geniuseoe.spiner.demo.widget.SpinerPopWindow;

import cs.coach.model.TrainSiteInfo;
import cs.coach.service.SiteDistributionService;
import cs.coach.util.SiteDistributionUtil;

import java.util.ArrayList;
import java.util.List;

import sct.ht.common.tool.Util;

public class SiteDistribution extends TopBaseActivity implements
		View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {

	private AppAdapter mAdapter;
	private SwipeMenuListView mListView;
	private LinearLayout layout_top;
	private LinearLayout layout_none;
	private TextView tv_organ;
	private Button btn_site_fwwd, btn_site_xldd;
	int curId = R.id.btn_site_baoan;
	/**
	 * These are the mode buttons restyled by checkBtnBack2, and curid2 holds the selected one,
	 * starting with the service-outlet button.
	 */
	private int[] isd = { R.id.btn_site_fwwd, R.id.btn_site_xldd };
	int curid2 = R.id.btn_site_fwwd;
	/**
	 * This is the mode string sent to the service; a mode button press replaces it with that
	 * button's text, and the row click compares it with the training-site label.
	 */
	private String tv_fangshi = "服务网点";
	private LinearLayout linear_selectPianqu;
	private SpinerPopWindow mSpinerPopWindow;
	private SpinerPopWindow mSpinerPopWindow2;
	private LinearLayout linear_selectCxfs;
	private List<String> pianqu_list;
	private List<String> site_list;
	/**
	 * It is changed only in handler on the main thread, because AppAdapter reads it while laying
	 * out rows.
	 */
	public List<TrainSiteInfo> list = new ArrayList<TrainSiteInfo>();
	private int index_img = 1;
	private List<String> organList = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle datas = this.getIntent().getExtras();
		String str = datas.getString("titleText");
		setContentView(R.layout.sitedistribution_list, str);
		tv_organ = (TextView) findViewById(R.id.tv_site_organName);
		tv_organ.setOnClickListener(this);

		initDate();
		mSpinerPopWindow = new SpinerPopWindow(context);
		mSpinerPopWindow.setItemListener(this);
		// initDate must run first, because both the drop-down and the label read index 0 of
		// organList.
		mSpinerPopWindow.refreshData(organList, 0);
		tv_organ.setText(organList.get(0));

		if ("1".equals(users.getRole())||"2".equals(users.getRole())||"3".equals(users.getRole())||"15".equals(users.getRole())||"16".equals(users.getRole())) {
			String organName = users.getOrganName();
			if (!"".equals(organName)) {

				// Keeps only the first two characters, so a four-character name becomes its first
				// two, and a one-character name is used as is; an empty name keeps the "all"
				// entry.
				if (organName.length() >= 2) {
					organName = organName.substring(0, 2);
				}
				tv_organ.setText(organName);

			}

		}

		btn_site_fwwd = (Button) findViewById(R.id.btn_site_fwwd);
		btn_site_xldd = (Button) findViewById(R.id.btn_site_xldd);
		btn_site_fwwd.setOnClickListener(this);
		btn_site_xldd.setOnClickListener(this);

		layout_none = (LinearLayout) findViewById(R.id.layout_site_none);
		layout_top = (LinearLayout) findViewById(R.id.layout_site_top);
		mListView = (SwipeMenuListView) findViewById(R.id.sw_site_listView);
		mAdapter = new AppAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows in service-outlet mode have no detail screen, so clicks on them do nothing.
				if (tv_fangshi.equals("训练场地")) {

					Bundle b = new Bundle();
					TrainSiteInfo stu = list.get(position);
					b.putString("TID", stu.getTID() + "");
					Intent i = new Intent(context,
							SiteDistributionUtil.class);
					b.putString("titleText", "训练场信息");
					i.putExtras(b);
					startActivity(i);
				}
			}
		});

		GetData();

	}

	private void initDate() {
		organList.clear();
		organList.add("全部");
		organList.add("宝安");
		organList.add("福田");
		organList.add("南山");
		organList.add("龙岗");
		organList.add("罗湖");
		organList.add("西部");
		organList.add("龙华");
		organList.add("园岭");
		organList.add("布吉");
		organList.add("光明");
	}

	private void showSpinWindow() {
		// Matching the label's width lines the drop-down up under it.
		mSpinerPopWindow.setWidth(tv_organ.getWidth());
		mSpinerPopWindow.showAsDropDown(tv_organ);
	}

	/**
	 * 高亮当前选中的按钮，恢复其他按钮样式
	 */
	private void checkBtnBack2() {
		// The button whose id equals curid2 turns red with white text, and every other button in
		// isd goes back to blue.
		for (int id : isd) {
			Button btn = (Button) findViewById(id);
			if (id == curid2) {
				btn.setBackgroundResource(R.drawable.layout_background_red);
				btn.setTextColor(Util.ConvertColorToInt("#FFFFFF"));
				
			} else {
				btn.setBackgroundResource(R.drawable.layout_background_blue);
				btn.setTextColor(Util.ConvertColorToInt("#63B8FF"));
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Both fields take the id of any clicked view, including the district label.
		curId = v.getId();
		curid2 = v.getId();
		switch (v.getId()) {
		case R.id.btn_site_fwwd:

			tv_fangshi = btn_site_fwwd.getText().toString();
			checkBtnBack2();
			GetData();
			break;
		case R.id.btn_site_xldd:

			tv_fangshi = btn_site_xldd.getText().toString();
			checkBtnBack2();
			GetData();
			break;
		case R.id.tv_site_organName:
			showSpinWindow();

			break;

		}
	}

	/**
	 * 获取数据
	 */
	public void GetData() {
		ShowWaitOpen();
		new Thread() {
			public void run() {
				try {
					SiteDistributionService ms = new SiteDistributionService();
					// The query uses the current mode and whatever the label shows at that moment,
					// so the label must be set before GetData is called.
					Object[] obj = ms.Get_SiteList("1", "100", tv_fangshi,
							tv_organ.getText().toString());
					List<TrainSiteInfo> data = new ArrayList<TrainSiteInfo>();
					if (obj != null) {
						// Element 1 of the result holds the rows; a null result is posted as
						// message 2 with an empty list.
						List<TrainSiteInfo> mlist = (List<TrainSiteInfo>) obj[1];
						for (TrainSiteInfo stu : mlist) {
							data.add(stu);
						}
						handler.obtainMessage(1, data).sendToTarget();
					} else {
						handler.obtainMessage(2, data).sendToTarget();
					}
				} catch (Exception e) {
					// This message carries no object, so handler keeps the rows already shown and
					// reveals the empty layout only if there are none.
					handler.sendEmptyMessage(2);
				}
			}

		}.start();
		ShowWaitClose();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				list.clear();
				list.addAll((List<TrainSiteInfo>) msg.obj);
				mAdapter.notifyDataSetChanged();
				mListView.setAdapter(mAdapter);
				layout_top.setVisibility(View.VISIBLE);
				layout_none.setVisibility(View.GONE);
				break;
			case 2:
				// Only the null-result path sends an object here, and it clears the rows; the
				// exception path skips this.
				if (msg.obj != null) {
					list.clear();
					mAdapter.notifyDataSetChanged();
				}
				if (list.size() <= 0) {
					layout_none.setVisibility(View.VISIBLE);
				}
				break;
			case 3:
				finish();
				break;
			}
			ShowWaitClose();
			super.handleMessage(msg);
		}
	};

	@Override
	public void onItemClick(int pos) {
		tv_organ.setText(organList.get(pos));
		GetData();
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
			// A new row view gets a ViewHolder that stores itself as the view's tag, and recycled
			// views get it back through getTag.
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.sitedistribution_item, null);
				new ViewHolder(convertView);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			TrainSiteInfo ts = list.get(position);
			holder.tv_name.setText(ts.getTrainingName());
			holder.tv_mobile.setText(ts.getRidingRoute());
			holder.tv_deptcode.setText(ts.getAddress());
			// A new listener is made on each bind, so a recycled row dials the value of its
			// current item.
			Onclics mobilecolick = new Onclics(ts.getRidingRoute());
			holder.tv_mobile.setOnClickListener(mobilecolick);
			return convertView;
		}

		class ViewHolder {
			ImageView iv_icon;
			TextView tv_name;
			TextView tv_mobile;
			TextView tv_deptcode;
			ImageView iv_mobile;
			ImageView iv_sex;
			TextView tv_stuste;

			public ViewHolder(View view) {
				iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
				tv_name = (TextView) view.findViewById(R.id.tv_site_name);
				tv_mobile = (TextView) view.findViewById(R.id.tv_site_mobile);
				tv_deptcode = (TextView) view.findViewById(R.id.tv_site_home);
				view.setTag(this);
			}
		}

		class Onclics implements View.OnClickListener {
			private String mobiles;

			public Onclics(String mobile) {
				mobiles = mobile;
			}

			@Override
			public void onClick(View arg0) {
				String phone_number = mobiles;

				// Dialling starts only for a value that is not blank after trimming, so null or
				// whitespace does nothing; ACTION_DIAL opens the dialer with the number filled in
				// and does not place the call.
				if (phone_number != null) {
					phone_number = phone_number.trim();
				}
				if (phone_number != null && !phone_number.equals("")) {
					Intent intent = new Intent(Intent.ACTION_DIAL,
							Uri.parse("tel:" + phone_number));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}

			}
		}

	}

}
