/*
 * Lists vehicle counts per area or partner organisation and lets the user drill into one. onCreate
 * reads the filter values from the starting Intent, binds the swipe list to AppAdapter and runs
 * GetData. GetData queries CarManageService on a worker thread and posts one of three result codes
 * to hanler. On the main thread, hanler either swaps in the rows or shows an empty message, and it
 * always closes the wait indicator. Tapping a row opens CarKindManage or CarManageDetail,
 * depending on this screen's carKindName.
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

public class CarAreaManage extends TopBaseActivity implements View.OnClickListener
{
	private Button btn_search;
	private TextView tv_mes;
	private EditText et_licensePlate;
	/**
	 * Result codes sent from the worker thread to hanler: rows found; a zero count from the
	 * service; or a null result, a null row list or an exception.
	 */
	private static final int GETDATA_TRUE = 1;
	private static final int GETDATA_FALSE = 2;
	private static final int GETDATA_ERROR = 3;
	private SwipeMenuListView mListView;
	private LinearLayout layout_none, layout_top;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// getExtras returns null when the Intent carries no extras, and the next line would then
		// throw. A missing key makes getString return null, which replaces the empty-string
		// defaults of the fields below.
		Bundle bundle = getIntent().getExtras();
		useKind = bundle.getString("useKind");
		useKindList = bundle.getString("useKindList");
		carKindName = bundle.getString("carKindName");
		licensePlate = bundle.getString("licensePlate");

		setContentView(R.layout.car_area_manage, carKindName);
		//设置主体
		mListView = (SwipeMenuListView) findViewById(R.id.sw_car_listView);
		mAdapter = new AppAdapter();
		mListView.setAdapter(mAdapter);

		et_licensePlate = (EditText) findViewById(R.id.et_licensePlate);
		et_licensePlate.setText(licensePlate);
		btn_search = (Button) findViewById(R.id.btn_car_search);
		btn_search.setOnClickListener(this);
		layout_none = (LinearLayout) findViewById(R.id.layout_none);
		layout_top = (LinearLayout) findViewById(R.id.layout_top);
		tv_mes = (TextView) findViewById(R.id.tv_mes);
		// Loads once on open; the search button reruns the same query with whatever plate text is
		// in the field at that moment.
		GetData();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_car_search:// 查询
			GetData();
			break;
		}
	}

	private List<CarManage> list = new ArrayList<CarManage>();

	public void GetData()
	{
		ShowWaitOpen();
		// Cleared on the calling thread; the rows are filled in on the main thread.
		list.clear();
		mAdapter.notifyDataSetChanged();
		new Thread()
		{
			public void run()
			{
				try
				{
					CarManageService ms = new CarManageService();
					// The plate filter is read from the EditText on this worker thread at the
					// moment the query runs.
					Object[] obj = ms.CL_getAreaCar(useKind, useKindList, carKindName, et_licensePlate.getText().toString());
					if (obj != null)
					{
						// obj[0] is the total as an Integer and obj[1] is the row list. A count of
						// 0 is reported as no vehicles, separately from errors, while a non-zero
						// count with a null list counts as an error.
						int maxCount = (Integer) obj[0];
						if (maxCount == 0)
						{
							hanler.sendEmptyMessage(GETDATA_FALSE);
						}
						else
						{
							List<CarManage> mlist = (List<CarManage>) obj[1];
							if (mlist != null)
							{
								// The rows travel as the message object and are copied into list
								// only on the main thread; return skips the error message below.
								hanler.obtainMessage(GETDATA_TRUE, mlist).sendToTarget();
								return;
							}
							hanler.sendEmptyMessage(GETDATA_ERROR);
						}
					}
					else
					{
						hanler.sendEmptyMessage(GETDATA_ERROR);
					}
				}
				catch (Exception e)
				{
					hanler.sendEmptyMessage(GETDATA_ERROR);
				}
			}
		}.start();
	}

	Handler hanler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case GETDATA_TRUE:
				// Cleared again because the clear in GetData ran before the query; a fresh
				// AppAdapter is then set on the list view.
				list.clear();
				list.addAll((List<CarManage>) msg.obj);
				layout_none.setVisibility(View.GONE);
				layout_top.setVisibility(View.VISIBLE);
				mAdapter = new AppAdapter();
				mListView.setAdapter(mAdapter);
				break;
			// Both failure codes hide the list header and show layout_none with a message: "no
			// vehicle information" for FALSE and "did not get vehicle information" for ERROR.
			case GETDATA_FALSE:
				layout_none.setVisibility(View.VISIBLE);
				layout_top.setVisibility(View.GONE);
				tv_mes.setText("没有车辆信息");
				break;
			case GETDATA_ERROR:
				layout_none.setVisibility(View.VISIBLE);
				layout_top.setVisibility(View.GONE);
				tv_mes.setText("没有获取车辆信息");
				break;
			}
			// Reached after every code, so the wait indicator opened in GetData closes on success,
			// failure and any unknown code alike.
			ShowWaitClose();
		};
	};

	class AppAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return list.size();
		}

		@Override
		public Object getItem(int position)
		{
			return list.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			// New rows are inflated and given a ViewHolder through its constructor; recycled rows
			// reuse the holder stored in their tag.
			if (convertView == null)
			{
				convertView = View.inflate(getApplicationContext(), R.layout.car_kind_manage_item, null);
				// the holder attaches itself to the view as its tag
				new ViewHolder(convertView);
			}
			try
			{
				ViewHolder holder = (ViewHolder) convertView.getTag();
				final CarManage cm = list.get(position);
				holder.tv_carKindName.setText(cm.getAreaOrganName()); // 片区或业务合作方名称
				holder.tv_totalCount.setText("共" + cm.getTotalCount() + "台"); // 车辆总数
				holder.tv_typeCount.setText("C1:" + cm.getC1Count() + "  C2:" + cm.getC2Count()); // C1、C2数量

				// The total is compared as the string "0": an empty area gets a plain white flag,
				// and any other value gets the right_flag image, including null or non-numeric
				// text.
				if ("0".equals(cm.getTotalCount()))
				{
					holder.image_flag.setBackgroundColor(Color.WHITE);
				}
				else
				{
					holder.image_flag.setBackgroundResource(R.drawable.right_flag);
				}

				convertView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Intent i;
						Bundle b = new Bundle();
						// On the area-management screen every row opens CarKindManage for its
						// area, even when its total is 0, passing operate "2" and the current
						// plate filter. On other screens an empty row only shows a toast.
						if ("片区车辆管理".equals(carKindName))
						{
							i = new Intent(context, CarKindManage.class);
							b.putString("carKindName", "片区车辆管理");
							b.putString("organId", cm.getAreaOrganId()); // 区域id
							b.putString("organName", cm.getAreaOrganName()); // 区域名称
							b.putString("licensePlate", et_licensePlate.getText().toString());
							b.putString("operate", "2"); // 操作:2、片区车辆管理
						}
						else
						{
							if ("0".equals(cm.getTotalCount()))
							{
								Toast("没有车辆信息");
								return;
							}

							// Opens the per-plate detail list, carrying the use-kind fields of the
							// tapped row rather than those of this screen.
							i = new Intent(context, CarManageDetail.class);
							b.putString("titleText", "片区车牌管理");
							b.putString("useKind", cm.getUseKind()); // 车辆使用性质
							b.putString("useKindList", cm.getUseKindList()); // 使用性质列表
							b.putString("carKindName", cm.getCarKindName()); // 使用性质名
							b.putString("organId", cm.getAreaOrganId());
							b.putString("licensePlate", et_licensePlate.getText().toString());
							b.putString("organName", cm.getAreaOrganName()); // 片区或业务合作方名称
						}
						i.putExtras(b);
						startActivity(i);
					}
				});
			}
			catch (Exception e)
			{
				// Any exception while binding is printed, and the row is returned as is, possibly
				// still showing data from an earlier position.
				e.printStackTrace();
			}
			return convertView;
		}
	}

	/**
	 * Caches the four row widgets and stores itself as the view's tag in its constructor, which
	 * getView relies on when it casts getTag.
	 */
	class ViewHolder
	{
		TextView tv_carKindName, tv_totalCount, tv_typeCount;
		ImageView image_flag;

		public ViewHolder(View v)
		{
			tv_carKindName = (TextView) v.findViewById(R.id.tv_carKindName);
			tv_totalCount = (TextView) v.findViewById(R.id.tv_totalCount);
			tv_typeCount = (TextView) v.findViewById(R.id.tv_typeCount);
			image_flag = (ImageView) v.findViewById(R.id.image_flag);
			v.setTag(this);
		}
	}

	/**
	 * Assigned in onCreate and replaced again in hanler on each successful load.
	 */
	private AppAdapter mAdapter;
	/**
	 * Sent unchanged to CL_getAreaCar on every load; carKindName also decides which screen a row
	 * tap opens.
	 */
	private String useKind = "";
	private String useKindList = "";
	private String carKindName = "";
	private String licensePlate = "";
}
