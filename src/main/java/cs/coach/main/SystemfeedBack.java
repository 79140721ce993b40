/*
 * Shows the signed-in coach's system feedback entries, with any replies, and lets the coach submit
 * new feedback. Fetching and submitting run on background threads that call SysFeedBackService.
 * Each thread reports back to one main-thread Handler through a message code. Fetched pages are
 * appended to the shared list, which the inner adapter renders newest first. The loading flag
 * allows one page fetch at a time, and a successful submission resets paging and fetches again
 * from page 1.
 */
package cs.coach.main;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;
import sgkc.geniuseoe.spiner.demo.widget.SpinerPopWindow;

import cs.coach.model.SysFeedBack;
import cs.coach.model.SysFeedBackType;
import cs.coach.pull.PullToRefreshBase;
import cs.coach.pull.PullToRefreshListView;
import cs.coach.service.SysFeedBackService;
import cs.coach.util.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class SystemfeedBack extends TopBaseActivity implements View.OnClickListener,
		AbstractSpinerAdapter.IOnItemSelectListener {

	private Button btn_fk_state, btn_fk_wyfk;

	private TextView tv_fk_state, tv_fk_mes;

	private LinearLayout layout_none, layout_top;
	/**
	 * 描述：发送回复到服务器成功
	 */
	private static final int ADD_TRUE = 1001;
	/**
	 * 描述：发送回复到服务器失败
	 */
	private static final int ADD_FALSE = 1002;

	private LinearLayout layout_fk_state;

	private SpinerPopWindow mSpinerPopWindow;

	private EditText et_content;

	/**
	 * Labels for the spinner popup; onCreate hands it to the popup while it is still empty, and
	 * setHero reads the chosen label from it by position.
	 */
	private List<String> data_list = new ArrayList<String>();

	List<SysFeedBackType> datalist = new ArrayList<SysFeedBackType>();

	SysFeedBackService service = new SysFeedBackService();

	/**
	 * Holds every fetched page in arrival order; handler case 5 appends to it and the adapter
	 * reads it, both on the main thread.
	 */
	public List<SysFeedBack> list = new ArrayList<SysFeedBack>();

	/**
	 * PageIndex is the next page to request and advances only while list is shorter than MaxCount,
	 * the server total. With MaxCount 20 and PageSize 8, pages 1 and 2 bring list to 16 and
	 * PageIndex to 3; page 3 adds 4, 20 >= 20, so pull-to-refresh is switched off.
	 */
	private int PageIndex = 1;
	private int PageSize = 8;
	private int MaxCount = 0;
	private boolean loading = false;
	/**
	 * onRestart starts a fetch only while this equals 2; it starts at 1.
	 */
	public static int SYSTEM_REFLESH = 1;
	private PullToRefreshListView listview;

	public ListView lv;
	private AppAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		super.onCreate(savedInstanceState);
		// Needs a "titleText" extra; when the intent carries no extras, getExtras() returns null
		// and this call throws.
		String title_txt = getIntent().getExtras().getString("titleText");
		setContentView(R.layout.systemfeedback_list, title_txt);

		tv_fk_state = (TextView) findViewById(R.id.tv_fk_state);
		btn_fk_state = (Button) findViewById(R.id.btn_fk_state);
		tv_fk_state.setOnClickListener(this);
		layout_fk_state = (LinearLayout) findViewById(R.id.layout_fk_state);
		mSpinerPopWindow = new SpinerPopWindow(this);
		mSpinerPopWindow.refreshData(data_list, 0);
		mSpinerPopWindow.setItemListener(this);
		layout_none = (LinearLayout)findViewById(R.id.layout_fk_none);
		layout_top = (LinearLayout)findViewById(R.id.layout_fk_top);
		tv_fk_mes = (TextView)findViewById(R.id.tv_fk_mes);
		listview = (PullToRefreshListView) findViewById(R.id.sw_fk_listView);
		lv = listview.getRefreshableView();
		mAdapter = new AppAdapter();

		lv.setAdapter(mAdapter);
		// Each pull calls GetData, which requests the page at PageIndex, so pulling loads the next
		// page rather than reloading the first.
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			public void onRefresh() {
				GetData();
			}
		});
		
		btn_fk_wyfk = (Button) findViewById(R.id.btn_fk_wyfk);
		btn_fk_wyfk.setOnClickListener(this);
		et_content = (EditText)findViewById(R.id.et_sysback_content);
		SharedPrefsUtil.putValue(context, "sysReplyCount","0");
		GetData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tv_fk_state:
			showSpinWindow();
			break;
			
		case R.id.btn_fk_wyfk:
			// Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS; the keyboard is toggled before the
			// text is checked, even when nothing is sent.
			InputMethodManager m = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);  
			m.toggleSoftInput(0, 2);
			String sendcontent = et_content.getText().toString();
			// Only an empty string is rejected, so text made only of spaces is still submitted.
			if(!"".equals(sendcontent))
			{
				AddSysFeedBack();
			}
			break;
		default:
			break;
		}
	}

	private void showSpinWindow() {
		// Matches the popup width to the row it drops below.
		mSpinerPopWindow.setWidth(layout_fk_state.getWidth());
		mSpinerPopWindow.showAsDropDown(layout_fk_state);
	}

	@Override
	public void onItemClick(int pos) {
		setHero(pos);
	}

	private void setHero(int pos) {
		// After showing the label, the fetch sends an empty type and appends the next page to list
		// instead of replacing it.
		if (pos >= 0 && pos <= data_list.size()) {
			String value = data_list.get(pos);
			tv_fk_state.setText(value);
			GetData();
		}
	}

	public void GetData() {
		// A fetch already in flight makes this a no-op, so pulls or selections during a fetch are
		// dropped.
		if (loading) {
			return;
		}
		loading = true;
		ShowWaitOpen();
		new Thread() {
			public void run() {
				try {
					// A non-null result holds the server total in obj[0] and the page in obj[1];
					// null posts code 6 for the empty state, and any exception posts code 3.
					Object[] obj = service.GetSysFeedBackListByType("",
							users.getCoachId(), PageIndex, PageSize);
					if (obj != null) {
						List<SysFeedBack> mlist = (List<SysFeedBack>) obj[1];
						handler.obtainMessage(5, (Integer) obj[0], 0, mlist).sendToTarget();
					} else {
						handler.sendEmptyMessage(6);
					}
				} catch (Exception ex) {
					handler.sendEmptyMessage(3);
				}

			};
		}.start();
	}

	/**
	 * Builds a SysFeedBack from the coach, the typed text and the device id, then sends it on a
	 * background thread.
	 */
	private void AddSysFeedBack() {
		new Thread() {
			public void run() {
				try {
					SysFeedBack data = new SysFeedBack();
					data.setCoachId(Integer.parseInt(users.getCoachId()));
					data.setCoachName(users.getCoachName());
					data.setModeName("");
					data.setContents(et_content.getText().toString());
					data.setAddDevice(getPhoneInfo());
					SysFeedBackService service = new SysFeedBackService();
					String ret = service.AddSysFeedBack(data);
					if (ret != null) {
						// The reply must parse as an integer above zero: "5" posts ADD_TRUE, "0"
						// posts ADD_FALSE, and non-numeric text throws NumberFormatException,
						// which is caught and also posts ADD_FALSE.
						if (Integer.valueOf(ret) > 0) {
							handler.sendEmptyMessage(ADD_TRUE);
						} else {
							handler.sendEmptyMessage(ADD_FALSE);
						}
					} else {
						handler.sendEmptyMessage(ADD_FALSE);
					}
				} catch (Exception ex) {
					handler.sendEmptyMessage(ADD_FALSE);
				}
			};
		}.start();
	}

	private String getPhoneInfo() {
		return getImei();
	}

	/**
	 * Falls back to "0" when the telephony service reports no device id.
	 */
	private String getImei() {
		TelephonyManager mTelephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String mImei = mTelephonyManager.getDeviceId();
		if (null == mImei) {
			mImei = "0";
		}
		return mImei;
	}

	private String getPhoneModel() {
		return Build.MODEL;
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Only fetch results clear loading, so if a fetch is still running when ADD_TRUE
			// arrives, its GetData call returns without fetching.
			if (msg.what == 3 || msg.what == 5 || msg.what == 6)
				loading = false;
			switch (msg.what) {
			case 1:
				tv_fk_state.setText(data_list.get(0));
				GetData();
				break;

			case 2:
				ShowDialog("没有数据，请重新操作!");
				break;

			case 3:
				ShowDialog("没有获取!");
				break;

			case 4:
				ShowDialog("投诉建议成功，感谢您的宝贵意见!");
				finish();
				break;

			// Rebinding the adapter after notifying makes the list redraw from its first row.
			case 5:
				try {
					MaxCount = msg.arg1;
					for (SysFeedBack stu : (List<SysFeedBack>) msg.obj) {
						list.add(stu);
					}
					layout_top.setVisibility(View.VISIBLE);
					layout_none.setVisibility(View.GONE);
					if (list.size() >= MaxCount) {
						listview.setPullToRefreshEnabled(false);
					} else {
						PageIndex++;
					}
					lv.setVisibility(View.VISIBLE);
					mAdapter.notifyDataSetChanged();
					lv.setAdapter(mAdapter);
				} catch (Exception e1) {
					ShowDialog("请重新操作......!");
				}
				break;

			case 6:
				layout_none.setVisibility(View.VISIBLE);
				layout_top.setVisibility(View.GONE);
				tv_fk_mes.setText("您目前没有提出系统意见");
				break;
			
			// Clears the text and the list, resets paging to page 1 with size 8, and re-enables
			// pull-to-refresh, which case 5 may have turned off.
			case ADD_TRUE:
				et_content.setText("");
				list.clear();
				PageIndex = 1;
				PageSize = 8;
				listview.setPullToRefreshEnabled(true);
				GetData();
				break;

			case ADD_FALSE:
				ShowDialog("提交失败，请重新操作!");
				break;
			}
			// Runs for every message code, including the submit results, which never opened the
			// wait indicator.
			if (listview != null)
				listview.onRefreshComplete();
			ShowWaitClose();
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onRestart() {
		super.onRestart();
		if (SYSTEM_REFLESH == 2) {
			GetData();
		}
	}

	/**
	 * Adapts the shared list for the pull-to-refresh ListView; counts and items come straight from
	 * list.
	 */
	class AppAdapter extends BaseAdapter {

		public AppAdapter() {
		}

		LayoutInflater in = LayoutInflater.from(context);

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
		public View getView(int position, View v, ViewGroup parent) {

			try {
				ViewHolder holder;
				if (v == null) {
					holder = new ViewHolder();
					v = View.inflate(getApplicationContext(),
							R.layout.systemfeedback_item, null);
					holder.tv_time = (TextView) v.findViewById(R.id.sys_time);
					holder.tv_content = (TextView) v
							.findViewById(R.id.tv_content);
					holder.layout_reply = (LinearLayout) v
							.findViewById(R.id.layout_reply);
					holder.tv_reply_content = (TextView) v
							.findViewById(R.id.tv_reply_content);
					holder.tv_reply_time = (TextView) v
							.findViewById(R.id.tv_reply_time);
					v.setTag(holder);
				} else {
					holder = (ViewHolder) v.getTag();
				}
				// Newest entries are shown first
				SysFeedBack sfb = list.get(list.size() - 1
						- position);
				// Rows map in reverse; with 10 entries, position 0 reads list[9], the entry
				// appended last.
				if (sfb != null) {
					// Slashes in the stored dates become dashes, so "2/3" shows as "2-3".
					String time = sfb.getAddTime().replace("/", "-");
					holder.tv_time.setText(time);
					holder.tv_content.setText(sfb.getContents());
					// Recycled rows keep their old visibility, so the reply block is set to GONE
					// explicitly when the remark is null or empty.
					if (sfb.getDealRemark() != null
							&& sfb.getDealRemark().length() > 0) {
						holder.layout_reply.setVisibility(View.VISIBLE);
						holder.tv_reply_content.setText(sfb.getDealRemark());
						String time_r = sfb.getDealTime().replace("/", "-");
						holder.tv_reply_time.setText(time_r);
					} else {
						holder.layout_reply.setVisibility(View.GONE);
					}
				}

			} catch (Exception ex) {
				// A binding error shows its message in a dialog, and the view is still returned so
				// the list keeps drawing.
				ShowDialog(ex.getMessage().toString());
			}
			return v;
		}

		/**
		 * Caches the row's child views on the row through setTag, so recycled rows skip
		 * findViewById.
		 */
		class ViewHolder {
			TextView tv_time, tv_content, tv_reply_content, tv_reply_time;
			LinearLayout layout_reply;
		}
	}

}
