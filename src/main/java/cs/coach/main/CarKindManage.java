/*
 * Shows vehicle counts per vehicle kind for one organization and lets the user open a kind's
 * vehicles. onCreate reads the intent extras, wires the views and calls GetData. GetData queries
 * CarManageService.CL_getCarUseKind on a worker thread and posts one of three result codes to
 * hanler. The handler refills the shared list on the UI thread and rebinds AppAdapter. When more
 * than one row comes back, the idle-coach-car row is moved into cwCm and shown in the header,
 * whose tap opens CarManageDetail; the area panel opens CarAreaManage. Tapping a row opens
 * CarManageDetail for organizations other than "16", and CarAreaManage for "16".
 */
package cs.coach.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sg.galrarex.swipemenulistview.SwipeMenuListView;

import cs.coach.model.CarManage;
import cs.coach.service.CarManageService;

import java.util.ArrayList;
import java.util.List;

public class CarKindManage extends TopBaseActivity implements View.OnClickListener {

	// 条数据的集合
	private List<CarManage> list = new ArrayList<CarManage>();
	// 适配器
	private AppAdapter mAdapter;
	// 左滑删除控件
	private SwipeMenuListView mListView;
	private LinearLayout layout_carKind,layout_areaCar;
	private Button btn_search;
	// 总车辆数、驾培车辆数
	private TextView tv_carTotalCount, tv_carTypeCount;
	// 车务部闲置教练车
	private CarManage cwCm;
	private EditText et_licensePlate;
	private LinearLayout layout_none,layout_top;
	private TextView tv_mes;

	/**
	 * roleId is not taken from the extras: onCreate sets it to "2" when operate is "2" and to "4"
	 * otherwise. GetData passes it to the service together with organId and the plate text.
	 */
	private String roleId = "", organId = "", carKindName = "", operate = "",
			organName = "", licensePlate = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = this.getIntent().getExtras();
		String title = "";
		operate = bundle.getString("operate");
		// Operate "2" also takes the kind name, organization name and plate from the extras. Any
		// other value keeps licensePlate at its empty default, so the search box starts empty.
		if ("2".equals(operate)) {
			operate = bundle.getString("operate");
			organId = bundle.getString("organId");
			carKindName = bundle.getString("carKindName");
			organName = bundle.getString("organName");
			licensePlate = bundle.getString("licensePlate");
			title = organName + "车辆管理";
			roleId = "2";
		} else {
			// 隶属人（机构）ID
			organId = bundle.getString("organId");
			organName = bundle.getString("organName");
			roleId = "4";
			title = "车辆管理";
		}
		setContentView(R.layout.car_kind_manage, title);
		// 左滑删除
		mListView = (SwipeMenuListView) findViewById(R.id.sw_car_listView);
		// The adapter must exist before GetData runs at the end of onCreate, because GetData calls
		// notifyDataSetChanged on it.
		mAdapter = new AppAdapter();
		mListView.setAdapter(mAdapter);
	
		// 驾培车辆
		layout_carKind=(LinearLayout)findViewById(R.id.layout_carKind);
		// 片区车辆
		layout_areaCar=(LinearLayout)findViewById(R.id.layout_areaCar);
		layout_carKind.setOnClickListener(this);
		layout_areaCar.setOnClickListener(this);
		// 车辆总览
		tv_carTotalCount = (TextView) findViewById(R.id.tv_carTotalCount);
		tv_carTypeCount = (TextView) findViewById(R.id.tv_carTypeCount);
		// 车牌号
		et_licensePlate=(EditText)findViewById(R.id.et_licensePlate);
		et_licensePlate.setText(licensePlate);
		// 搜索
		btn_search=(Button) findViewById(R.id.btn_car_search);
		btn_search.setOnClickListener(this);
		
		// 不是总管号 只显示车辆
		if (!"16".equals(organId)) {
			// 驾培车辆
			layout_carKind.setVisibility(View.GONE);
			// 片区车辆
			layout_areaCar.setVisibility(View.GONE);
		}

		// 没有车辆数据
		layout_none=(LinearLayout)findViewById(R.id.layout_none);
		layout_top=(LinearLayout)findViewById(R.id.layout_top);
		tv_mes=(TextView)findViewById(R.id.tv_mes);
		GetData();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		//搜索
		case R.id.btn_car_search:
			// A new search reads the current plate text, so edits made after the screen opened
			// filter the next fetch.
			GetData();
			break;
		// 驾培
		case R.id.layout_carKind:
			// cwCm is only assigned in the GETDATA_TRUE branch when more than one row came back
			// and one of them is the idle-coach-car kind.
			if (list.size() > 1 && cwCm != null) {
				final CarManage cm = cwCm;
				Bundle b = new Bundle();
				Intent i = new Intent(context, CarManageDetail.class);
				b.putString("titleText", "片区车牌管理");
				// 车辆类型
				b.putString("useKind", cm.getUseKind());
				// 车辆类型集合(多选用)
				b.putString("useKindList", cm.getUseKindList());
				// 车辆类别名称
				b.putString("carKindName", "车务部闲置教练车");
				// The typed plate is forwarded, so the detail screen starts with the same filter.
				b.putString("licensePlate", et_licensePlate.getText().toString());
				// 总管机构ID
				b.putString("organId", "16");
				i.putExtras(b);
				startActivity(i);
			}
			break;
		// 片区
		case R.id.layout_areaCar:
			// The area panel does not depend on fetched data: it always opens CarAreaManage with
			// kind "0" and the current plate text.
			Bundle b = new Bundle();
			Intent i = new Intent(context, CarAreaManage.class);
			b.putString("titleText", "片区车牌管理");
			// 车辆类型
			b.putString("useKind", "0");
			// 车辆类型集合(多选用)
			b.putString("useKindList", "0");
			// 车辆类别名称
			b.putString("carKindName", "片区车辆管理");
			b.putString("licensePlate", et_licensePlate.getText().toString());

			i.putExtras(b);
			startActivity(i);
			break;
		}
	}

	Handler hanler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case GETDATA_TRUE:
				layout_none.setVisibility(View.GONE);
				layout_top.setVisibility(View.VISIBLE);
				// The rows posted by the worker thread replace list, and a new adapter is bound to redraw them.
				list.clear();
				list.addAll((List<CarManage>) msg.obj);
				mAdapter = new AppAdapter();
				mListView.setAdapter(mAdapter);
				// With a single row nothing is extracted, and cwCm keeps whatever an earlier fetch
				// assigned. Example: rows [A, idle, B] leave cwCm = idle and list = [A, B]. The
				// header then shows the idle kind's total and its C1/C2 split.
				if (list.size() > 1) {  
					for (int j = 0; j < list.size(); j++) {
						if ("车务部闲置教练车".equals(list.get(j).getCarKindName())) {
							cwCm = list.get(j);
							list.remove(j);
						}
					}
					// The adapter was rebound before the removal, so this notify makes the list
					// drop the extracted row.
					mAdapter.notifyDataSetChanged();
					final CarManage cm = cwCm;
					if (cm != null) {
						// 车务部闲置教练车
						tv_carTotalCount.setText("车务部闲置教练车（共" + cm.getTotalCount()
								+ "台）");
						tv_carTypeCount.setText("c1:" + cm.getC1Count() + "  c2:"
								+ cm.getC2Count());
					}
				}
				
				break;
			// Sent when the service reports a count of 0. GETDATA_ERROR covers a null result, a
			// null row list or any exception.
			case GETDATA_FALSE:
				layout_none.setVisibility(View.VISIBLE);
				layout_top.setVisibility(View.GONE);
				tv_mes.setText("没有车辆数据");
				break;
			case GETDATA_ERROR:
				layout_none.setVisibility(View.VISIBLE);
				layout_top.setVisibility(View.GONE);
				tv_mes.setText("没有获取车辆数据");
				break;
			
			}
			// Runs for every message code, so the wait indicator opened by GetData closes however
			// the fetch ended.
			ShowWaitClose();
		};
	};
	private static final int GETDATA_TRUE = 1, GETDATA_FALSE = 2,
			GETDATA_ERROR = 3;

	// 获取数据
	public void GetData() {
		// Clearing list and notifying before the thread starts empties the screen while the new
		// fetch runs.
		ShowWaitOpen();
		list.clear();
		mAdapter.notifyDataSetChanged();
		new Thread() {
			public void run() {
				try {
					CarManageService ms = new CarManageService();
					// obj[0] is read as the total count and obj[1] as the row list. The plate box
					// is read on this worker thread when the call is made.
					Object[] obj = ms.CL_getCarUseKind(roleId, organId, et_licensePlate.getText().toString());
					if (obj != null) {
						int maxCount = (Integer) obj[0];
						if (maxCount == 0) {
							hanler.sendEmptyMessage(GETDATA_FALSE);
							return;
						}
						List<CarManage> mlist = (List<CarManage>) obj[1];
						if (mlist != null) {
							// Rows are copied into a fresh list before posting, and the handler
							// copies them again into list.
							List<CarManage> rows = new ArrayList<CarManage>();
							for (CarManage stu : mlist) {
								rows.add(stu);
							}
							hanler.obtainMessage(GETDATA_TRUE, rows).sendToTarget();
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
			// A fresh view gets a ViewHolder, whose constructor stores itself as the view's tag. A
			// recycled view already carries one, so both paths read the holder from the tag below.
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.car_kind_manage_item, null);
				holder = new ViewHolder(convertView);
			}
			try {
				// 类别车辆信息
				holder = (ViewHolder) convertView.getTag();
				final CarManage cm = list.get(position);
				// 车辆类别名称
				holder.tv_carKindName.setText(cm.getCarKindName());
				// 车总数
				holder.tv_totalCount.setText("共" + cm.getTotalCount() + "台");
				// C1、C2数据
				holder.tv_typeCount.setText("C1:" + cm.getC1Count() + "  C2:"
						+ cm.getC2Count());
				// 判断车辆总数，是否显示提示标志
				if ("0".equals(cm.getTotalCount())) {
					holder.image_flag.setBackgroundColor(Color.WHITE);
				} else {
					holder.image_flag.setBackgroundResource(R.drawable.right_flag);
				}

				// A new listener is set on each bind and captures this position's row cm, so a
				// recycled view opens the kind it now shows.
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Bundle b = new Bundle();
						Intent i;
						// 不是总管机构 调用车辆信息详细
						if(!"16".equals(organId)){
							// 车辆总数为0时提示
							if ("0".equals(cm.getTotalCount())) {
								Toast("没有车辆信息");
							} else {
								i = new Intent(context, CarManageDetail.class);
								// 车辆类型
								b.putString("useKind", cm.getUseKind());
								// 车辆类型集合(多选用)
								b.putString("useKindList", cm.getUseKindList());
								// 车辆类别名称
								b.putString("carKindName", cm.getCarKindName());
								// 车牌号
								b.putString("licensePlate", et_licensePlate.getText().toString());
								// 机构ID
								b.putString("organId", organId);
								// 机构名称
								b.putString("organName", organName);
								i.putExtras(b);
								startActivity(i);
							}
						}else{
							// 车辆总数为0时提示
							if ("0".equals(cm.getTotalCount())) {
								Toast("没有车辆信息");
							} else {
								i = new Intent(context, CarAreaManage.class);
								b.putString("titleText", "片区车牌管理");
								// 车辆类型
								b.putString("useKind", cm.getUseKind());
								// 车辆类型集合(多选用)
								b.putString("useKindList", cm.getUseKindList());
								// 车辆类别名称
								b.putString("carKindName", cm.getCarKindName());
								b.putString("licensePlate", et_licensePlate.getText().toString());

								i.putExtras(b);
								startActivity(i);
							}
						}
						
						
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}
	}

	/**
	 * Looks up the four row views once per inflated row and attaches itself as the tag, so getView
	 * can reuse them.
	 */
	class ViewHolder {
		TextView tv_carKindName;
		TextView tv_totalCount;
		TextView tv_typeCount;
		ImageView image_flag;

		public ViewHolder(View v) {
			tv_carKindName = (TextView) v.findViewById(R.id.tv_carKindName);
			tv_totalCount = (TextView) v.findViewById(R.id.tv_totalCount);
			tv_typeCount = (TextView) v.findViewById(R.id.tv_typeCount);
			image_flag = (ImageView) v.findViewById(R.id.image_flag);
			v.setTag(this);
		}
	}

}
