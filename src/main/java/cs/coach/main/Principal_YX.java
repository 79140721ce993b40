/*
 * Builds a pull-to-refresh view with an enrollment progress bar against a target, a list of
 * per-row progress bars, four summary values, and at most one promotion entry that opens a detail
 * screen. GetView inflates and wires the widgets, then starts GetData and GetPromotion; a pull
 * runs only GetData again. GetData reads records on a background thread and sorts them by datatype
 * into scalar fields and two new lists, which it hands to mhandler in message 1. GetPromotion
 * sends 10096 or 10097 to the same handler to show or hide the promotion list. Each message
 * mhandler handles ends the pull-to-refresh.
 */
package cs.coach.main;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cs.coach.pull.PullToRefreshBase;
import cs.coach.pull.PullToRefreshScrollView;

import cs.coach.common.MyProgress;
import cs.coach.model.PromotionBean;
import cs.coach.model.XZMode;
import cs.coach.service.FindService;
import cs.coach.service.IServiceCallBack;
import cs.coach.service.PrincipalService;
import cs.coach.util.DownImage;
import cs.coach.util.ListViewAutoHeight;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 招生页面
 * 
 */
public class Principal_YX{
	/**
	 * Data fields are public and filled by the worker thread, the two lists by the handler from
	 * message 1. The handler reads them only after message 1 is posted.
	 */
	private Context context;
	/**
	 * Replaced on each message 1; it wraps the list field itself, so clearing that list empties
	 * the shown rows.
	 */
	private DataAdapter dataAdapter;
	public ListView sw_data;
	public int datatype;
	public String tager_number;
	public String total_number;
	public String finish_number;
	/**
	 * Datatype "3" rows shown in sw_data; list_totalMom receives datatype "2" rows. Both are
	 * filled only on the handler's thread.
	 */
	public List<XZMode> list = new ArrayList<XZMode>();
	public List<XZMode> list_totalMom = new ArrayList<XZMode>();
	private MyProgress pro_zs;
	private PullToRefreshScrollView scroll_refresh;
	private TextView tv_one, tv_two, tv_three, tv_four, tv_zs_total, tv_tip;
	/**
	 * Number strings from datatypes "6" to "9", shown in tv_one to tv_four.
	 */
	private String one_value;
	private String two_value;
	private String three_value;
	private String four_value;
	public ListView sw_promotion;
	private PromotionAdapter pAdapter;
	/**
	 * Replaced on each promotion callback and holds zero or one bean; click positions index into
	 * it.
	 */
	private List<PromotionBean> promotionList;
	public Principal_YX() {
	}

	public Principal_YX(Context c) {
		context = c;
	}

	protected View GetView() {
		View view = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.fragment_principal_yx, null);

		pro_zs = (MyProgress) view.findViewById(R.id.pb_zs);
		tv_zs_total = (TextView) view.findViewById(R.id.tv_zs_total);
		tv_tip = (TextView) view.findViewById(R.id.tv_tip);
		tv_one = (TextView) view.findViewById(R.id.tv_one);
		tv_two = (TextView) view.findViewById(R.id.tv_two);
		tv_three = (TextView) view.findViewById(R.id.tv_three);
		tv_four = (TextView) view.findViewById(R.id.tv_four);
		scroll_refresh = (PullToRefreshScrollView) view.findViewById(R.id.scroll_refresh);
		scroll_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				GetData();
			}
		});
		sw_promotion = (ListView) view.findViewById(R.id.listP);
		sw_promotion.setFocusable(false);
		sw_promotion.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position matches because PromotionAdapter renders this same list.
				PromotionBean pb = promotionList.get(position);
				Intent intent = new Intent(context, DiscountActivity.class);
				Bundle bundle = new Bundle();
				// Passes the bean to DiscountActivity as a Serializable extra under the key
				// "PromotionBean".
				bundle.putSerializable("PromotionBean", pb);
				intent.putExtras(bundle);
				context.startActivity(intent);

			}
		});

		sw_data = (ListView) view.findViewById(R.id.listD);

		// Runs before any adapter is attached; the handler calls it again after setting the
		// adapter.
		ListViewAutoHeight.setListViewHeight(sw_data);
		GetData();
		GetPromotion();
		
		return view;
	}

	public void GetData() {
		// The list is cleared and the adapter notified so that old rows disappear at once while
		// the load runs.
		list.clear();
		if (dataAdapter != null) dataAdapter.notifyDataSetChanged();
		new Thread() {
			@Override
			public void run() {
				try {
					PrincipalService ms = new PrincipalService();
					Object[] obj = ms.xz_getZs_by_pf();

					if (obj != null) {
						int maxCount = (Integer) obj[0];
						if (maxCount == 0) {
							mhandler.sendEmptyMessage(2);
						} else {
							List<XZMode> mlist = (List<XZMode>) obj[1];
							if (mlist != null) {
								// Rows are collected into local lists so the shared lists change
								// only on the handler's thread, in message 1.
								List<XZMode> newList = new ArrayList<XZMode>();
								List<XZMode> newTotalMom = new ArrayList<XZMode>();
								for (XZMode mode : mlist) {
									// Datatype "1" gives the target, "4" the current total and "5"
									// the finished count.
									if (mode.getDatatype().equals("1")) {
										tager_number = mode.getNumber();
									}
									if (mode.getDatatype().equals("2")) {
										newTotalMom.add(mode);
									}
									if (mode.getDatatype().equals("3")) {
										newList.add(mode);
									}
									if (mode.getDatatype().equals("4")) {
										total_number = mode.getNumber();
									}
									if (mode.getDatatype().equals("5")) {
										finish_number = mode.getNumber();
									}
									if (mode.getDatatype().equals("6")) {
										one_value = mode.getNumber();
									}
									if (mode.getDatatype().equals("7")) {
										two_value = mode.getNumber();
									}
									if (mode.getDatatype().equals("8")) {
										three_value = mode.getNumber();
									}
									if (mode.getDatatype().equals("9")) {
										four_value = mode.getNumber();
									}
								}
								// Both lists travel in msg.obj as a two-element array: rows first,
								// then datatype "2" entries.
								mhandler.obtainMessage(1, new Object[] { newList, newTotalMom }).sendToTarget();
							}
						}
					} else {

						mhandler.sendEmptyMessage(2);
					}

				} catch (Exception e) {

					mhandler.sendEmptyMessage(2);
				}
			}
		}.start();

	}

	public Handler mhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				// Order must match the array built in GetData: index 0 holds the rows and index 1
				// the datatype "2" list.
				Object[] data = (Object[]) msg.obj;
				list.clear();
				list.addAll((List<XZMode>) data[0]);
				list_totalMom.clear();
				list_totalMom.addAll((List<XZMode>) data[1]);

				// Integer percentage, e.g. total "45" of target "60" gives 4500 / 60 = 75; a
				// target of "0" gives 0.
				int to = 0;
				if (Integer.parseInt(tager_number) != 0)
					to = (Integer.parseInt(total_number) * 100)
							/ Integer.parseInt(tager_number);
				pro_zs.setProgress(to);
				tv_zs_total.setText(total_number + "/" + tager_number + "人");

				// A new adapter is built over the refreshed list, and the list height is then
				// reset for the new rows.
				dataAdapter = new DataAdapter(list, context);
				sw_data.setAdapter(dataAdapter);
				ListViewAutoHeight.setListViewHeight(sw_data);
				dataAdapter.notifyDataSetChanged();
				String time = "";
				// The date in the tip comes from the first row's remark; with no rows the tip
				// shows empty parentheses and the four values keep their old text.
				if (list.size() > 0){
					time = list.get(0).getRemark();
					tv_one.setText(one_value);
					tv_two.setText(two_value);
					tv_three.setText(three_value);
					tv_four.setText(four_value);
				}
				tv_tip.setText("片区招生人数统计(" + time + ")");
				break;
				
			// Sent by GetPromotion when one promotion was parsed.
			case 10096:

				sw_promotion.setVisibility(View.VISIBLE);
				pAdapter = new PromotionAdapter(
						promotionList, context);
				sw_promotion.setAdapter(pAdapter);
				pAdapter.notifyDataSetChanged();
				break;
			// Sent when the result array parsed to nothing; hides the list and shows a short
			// toast.
			case 10097:
				sw_promotion.setVisibility(View.GONE);
				Toast.makeText(context, "暂时没有优惠活动", Toast.LENGTH_SHORT).show();
				break;
			}
			// Also runs for the promotion messages and for failure message 2, so the pull
			// indicator always closes.
			scroll_refresh.onRefreshComplete();
			super.handleMessage(msg);
		}
	};

	/**
	 * Each row shows the name, "number/number2", and a bar filled to number as a percentage of
	 * number2.
	 */
	public class DataAdapter extends BaseAdapter {
		private List<XZMode> list;

		private Context mContext;
		private LayoutInflater inflater;

		public DataAdapter(List<XZMode> list, Context mContext) {
			this.list = list;
			this.mContext = mContext;
			inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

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

		class ViewHolder {
			TextView tv_name;
			MyProgress progress;
			TextView tv_number;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates and caches the child views only for a new row; recycled rows reuse the
			// ViewHolder stored in the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.fragment_principal_yx_data_item, null);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.progress = (MyProgress) convertView
						.findViewById(R.id.progress);
				holder.tv_number = (TextView) convertView
						.findViewById(R.id.tv_number);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			XZMode bean = list.get(position);
			holder.tv_name.setText(bean.getName());
			holder.progress.setText(bean.getNumber());
			holder.tv_number.setText(bean.getNumber() + "/" + bean.getNumber2());
			// Example: number "30" and number2 "40" give 3000 / 40 = 75; number2 "0" leaves the
			// bar at 0.
			int be = 0;
			if (Integer.parseInt(bean.getNumber2()) != 0)
				be = (Integer.parseInt(bean.getNumber()) * 100)
						/ Integer.parseInt(bean.getNumber2());
			holder.progress.setProgress(be);
			return convertView;
		}
	}
	
	/**
	 * 获取优惠活动
	 */
	public void GetPromotion() {
		
		// Results reach the UI only through mhandler messages 10096 and 10097.
		FindService fService = new FindService();
		fService.GetPromotionList("1", new IServiceCallBack() {
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}
			@Override
			public void onComplete(int state, JSONObject result) {

				// Reset at the start of every callback, so a state other than 1, or a missing or
				// null "result", leaves it empty and sends no message.
				promotionList = new ArrayList<PromotionBean>();

				if (state == 1) {
					try {
						if (result.has("result")) {
							if (!result.isNull("result")) {

								List<PromotionBean> plist = new ArrayList<PromotionBean>();
								FindService fs = new FindService();
								plist = fs.GetPromotionJsonToObject(result.getJSONArray("result"));
								
								// Only the first parsed promotion is kept, so the list shows at
								// most one entry.
								if (plist.size() > 0) {
									promotionList.add(plist.get(0));
								} 
								if(promotionList != null && promotionList.size()>0){
									mhandler.sendEmptyMessage(10096);
								}else{
									mhandler.sendEmptyMessage(10097);
								}
								
							} 
						} 
					} catch (Exception e) {
						e.printStackTrace();
					}
				} 
			}
		});
	}
	/**
	 * Renders each promotion with a fixed title, its title text as content, its start time as
	 * date, and an image downloaded from its path.
	 */
	public class PromotionAdapter extends BaseAdapter {
		private List<PromotionBean> list;

		private Context mContext;
		private LayoutInflater inflater;
		private Date date = new Date();
		public String conName;
		public PromotionAdapter(List<PromotionBean> list, Context mContext) {
			this.list = list;
			this.mContext = mContext;
			inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return this.list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			ImageView img;
			TextView tv_title;
			TextView tv_content;
			TextView tv_date;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.promotion_list_item, null);

				holder.img = (ImageView) convertView
						.findViewById(R.id.pro_iv_left);
				holder.tv_title = (TextView) convertView
						.findViewById(R.id.pro_tv_title);
				holder.tv_content = (TextView) convertView
						.findViewById(R.id.pro_tv_content);
				holder.tv_date = (TextView) convertView
						.findViewById(R.id.pro_tv_date);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			PromotionBean bean = this.list.get(position);
			
			String url = bean.getImagePath();

			// Each bind starts a new download into the holder's ImageView, using the image path
			// with surrounding whitespace trimmed.
			new DownImage(holder.img).execute(url.trim());

			holder.tv_title.setText("最新活动");
			holder.tv_content.setText(bean.getTitle());
			holder.tv_date.setText(bean.getStartTime());
			
			return convertView;
		}
	}
	/**
	 * Sleeps about four seconds on a background thread, then ends the pull-to-refresh on the UI
	 * thread.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			try {
				Thread.sleep(4000);
			} catch (InterruptedException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// Call onRefreshComplete when the list has been refreshed.
			scroll_refresh.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
}
