/*
 * Lists the vehicles of one vehicle kind, with plate, brand, type and user, filtered by a plate
 * number. onCreate takes useKind, useKindList, carKindName, organId, organName and the starting
 * plate from the intent extras, such as those CarKindManage puts, and then calls GetData. GetData
 * queries CarManageService.CL_getCarInfo on a worker thread and posts a result code to hanler. The
 * handler replaces list on the UI thread, rebinds AppAdapter on success, and otherwise shows a
 * message panel. The search button reruns the same query with the current plate text.
 */
package cs.coach.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import sg.galrarex.swipemenulistview.SwipeMenuListView;

import cs.coach.model.CarManage;
import cs.coach.service.CarManageService;

import java.util.ArrayList;
import java.util.List;

public class CarManageDetail extends TopBaseActivity implements View.OnClickListener {

	// 条数据的集合
	private List<CarManage> list = new ArrayList<CarManage>();
	// 适配器
	private AppAdapter mAdapter;
	// 左滑删除控件
	private SwipeMenuListView mListView;
	// 查找
	private Button btn_search;
	private EditText et_licensePlate;
	/**
	 * All filters come from the extras, and only the plate can change afterwards. GetData reads
	 * the plate from the search box, not from licensePlate.
	 */
	private String useKind = "", useKindList = "", carKindName = "",
			licensePlate = "", organId = "", organName = "";

	private LinearLayout layout_none,layout_top;
	private TextView tv_mes;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = this.getIntent().getExtras();

		// 车辆类型
		useKind = bundle.getString("useKind");
		// 车辆类型集合
		useKindList = bundle.getString("useKindList");
		carKindName = bundle.getString("carKindName");
		organId = bundle.getString("organId");
		organName = bundle.getString("organName");
		licensePlate = bundle.getString("licensePlate");
		String title = "";
		// 车务部闲置教练车
		if ("车务部闲置教练车".equals(carKindName)) {
			title = carKindName;
		} else {
			title = carKindName + "(" + organName + ")";
		}
		setContentView(R.layout.car_manage_detail, title);
		// 左滑删除
		mListView = (SwipeMenuListView) findViewById(R.id.sw_car_listView);
		mAdapter = new AppAdapter();
		mListView.setAdapter(mAdapter);

		// 车牌号
		et_licensePlate = (EditText) findViewById(R.id.et_licensePlate);
		et_licensePlate.setText(licensePlate);
		// 搜索
		btn_search = (Button) findViewById(R.id.btn_car_search);
		btn_search.setOnClickListener(this);

		// 没有车辆数据
		layout_none = (LinearLayout) findViewById(R.id.layout_none);
		layout_top=(LinearLayout)findViewById(R.id.layout_top);
		tv_mes = (TextView) findViewById(R.id.tv_mes);
		GetData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_car_search:
			GetData();
			break;
		}
	}

	Handler hanler = new Handler() {
		public void handleMessage(Message msg) {
			// list is emptied for every message code, so an empty or failed fetch also clears rows
			// left from a previous search.
			list.clear();
			if (msg.what == GETDATA_TRUE) {
				list.addAll((List<CarManage>) msg.obj);
			}
			mAdapter.notifyDataSetChanged();

			switch (msg.what) {
			case GETDATA_TRUE:
				layout_none.setVisibility(View.GONE);
				layout_top.setVisibility(View.VISIBLE);
				// A new adapter is bound so the rows received from the worker thread are drawn.
				mAdapter = new AppAdapter();
				mListView.setAdapter(mAdapter);
				break;
			case GETDATA_FALSE:
				layout_none.setVisibility(View.VISIBLE);
				layout_top.setVisibility(View.GONE);
				String mes = "";
				// The empty-result text depends on the kind. The idle kind shows its name followed
				// by a no-vehicle-info note. Other kinds show the organization name, "没有" and the
				// kind name.
				if ("车务部闲置教练车".equals(carKindName)) {
					mes = carKindName + "没有车辆信息";
				} else {
					mes = organName + "没有" + carKindName;
				}

				tv_mes.setText(mes);
				break;
			case GETDATA_ERROR:
				layout_none.setVisibility(View.VISIBLE);
				layout_top.setVisibility(View.GONE);
				tv_mes.setText("没有获取车辆信息");
				break;

			}
			// Closes the wait indicator opened in GetData, whatever the result code.
			ShowWaitClose();
		};
	};
	private static final int GETDATA_TRUE = 1, GETDATA_FALSE = 2,
			GETDATA_ERROR = 3;

	// 获取数据
	public void GetData() {
		ShowWaitOpen();
		new Thread() {
			public void run() {
				try {
					CarManageService ms = new CarManageService();
					// The plate box is read on this worker thread, so the query uses its text at
					// the moment the thread runs.
					Object[] obj = ms.CL_getCarInfo(useKind, useKindList,
							carKindName, organId, et_licensePlate.getText()
									.toString());
					if (obj != null) {
						// A count of 0 gives GETDATA_FALSE. A null result, a null row list or an
						// exception gives GETDATA_ERROR.
						int maxCount = (Integer) obj[0];
						if (maxCount == 0) {
							hanler.sendEmptyMessage(GETDATA_FALSE);
							return;
						}
						List<CarManage> mlist = (List<CarManage>) obj[1];
						if (mlist != null) {
							// The service's list is posted as it is, and the handler copies its
							// rows into list.
							hanler.obtainMessage(GETDATA_TRUE, mlist).sendToTarget();
							return;
						}
						hanler.sendEmptyMessage(GETDATA_ERROR);
					} else {
						hanler.sendEmptyMessage(GETDATA_ERROR);
					}
				} catch (Exception e) {
					hanler.sendEmptyMessage(GETDATA_ERROR);
				}
			};
		}.start();
	}

	// 车型列表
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
			// 获取view控件
			ViewHolder holder;
			// A fresh view gets a ViewHolder that tags itself on the view. Recycled views already
			// have one, so the holder is always read from the tag. These rows have no click
			// listener.
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.car_manage_detail_item, null);
				holder = new ViewHolder(convertView);
			}
			try {
				// 类别车辆信息
				holder = (ViewHolder) convertView.getTag();
				final CarManage cm = list.get(position);

				// 车牌号
				holder.tv_licensePlate.setText(cm.getLicensePlate());
				// 品牌
				holder.tv_brand.setText(cm.getBrand());
				// 车辆类型
				holder.tv_carType.setText(cm.getCarType());
				// 使用人
				holder.tv_usePerson.setText(cm.getUsePerson());

			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}
	}

	/**
	 * Caches the four text views of a detail row and stores itself as the row's tag.
	 */
	class ViewHolder {
		// 车牌号
		TextView tv_licensePlate;
		// 品牌
		TextView tv_brand;
		// 车辆类型
		TextView tv_carType;
		// 使用人
		TextView tv_usePerson;

		public ViewHolder(View v) {
			tv_licensePlate = (TextView) v.findViewById(R.id.tv_licensePlate);
			tv_brand = (TextView) v.findViewById(R.id.tv_brand);
			tv_carType = (TextView) v.findViewById(R.id.tv_carType);
			tv_usePerson = (TextView) v.findViewById(R.id.tv_usePerson);
			v.setTag(this);
		}
	}

}
