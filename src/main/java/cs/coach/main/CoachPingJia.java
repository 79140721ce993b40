/*
 * Shows a list of coach entries, each with a name label and an editable text field, under a title
 * taken from the "titleText" intent extra. GetData fetches the rows through MyStudentService on a
 * worker thread and posts them to the hanler, which replaces the shared list and reattaches the
 * adapter. AppAdapter remembers the last row whose field was touched so that field takes focus
 * again when rows are rebound.
 */
package cs.coach.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import sg.galrarex.swipemenulistview.SwipeMenuListView;
import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;

import cs.coach.model.CoachInfoModel;
import cs.coach.service.MyStudentService;

import java.util.ArrayList;
import java.util.List;

/**
 * 教练的评价
 *
 */
public class CoachPingJia extends TopBaseActivity implements View.OnClickListener,
		AbstractSpinerAdapter.IOnItemSelectListener {
	/**
	 * Filled on the main thread from the rows loaded in GetData and read by AppAdapter. It is cleared before each
	 * load so reloads do not duplicate rows.
	 */
	public List<CoachInfoModel> list = new ArrayList<>();
	private SwipeMenuListView mListView;
	private AppAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getExtras() must not be null here, so the screen needs an intent carrying extras.
		String str = getIntent().getExtras().getString("titleText");
		setContentView(R.layout.coachpingjia_list, str);
		mListView = (SwipeMenuListView) findViewById(R.id.sw_coacheva_listVie1w);
		mAdapter = new AppAdapter();
		mListView.setAdapter(mAdapter);
		GetData();
	}

	/**
	 * 查询结果消息
	 */
	public final static int GETDATA_TRUE = 1;
	public final static int GETDATA_FALSE = 2;
	public final static int GETDATA_ERROR = 3;

	public void GetData() {
		ShowWaitOpen();
		new Thread() {

			@Override
			public void run() {
				try {
					// obj[0] holds the row count and obj[1] the rows.
					Object[] obj = new MyStudentService().Get_CoachInfo("36",
							"-1", "", "");
					final List<CoachInfoModel> rows = new ArrayList<>();
					// Both a null result and a zero count send GETDATA_FALSE, which empties the
					// list.
					if (obj != null) {
						int count = (Integer) obj[0];
						if (count > 0) {
							List<CoachInfoModel> mlist = (List<CoachInfoModel>) obj[1];
							for (CoachInfoModel stu : mlist) {
								rows.add(stu);
							}
							hanler.obtainMessage(GETDATA_TRUE, rows).sendToTarget();
							return;
						} else {
							hanler.sendEmptyMessage(GETDATA_FALSE);
						}
					} else {
						hanler.sendEmptyMessage(GETDATA_FALSE);
					}
				} catch (Exception e) {
					hanler.sendEmptyMessage(GETDATA_ERROR);
				}

			}
		}.start();
	}

	Handler hanler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETDATA_TRUE:
				list.clear();
				list.addAll((List<CoachInfoModel>) msg.obj);
				// Setting the adapter again makes the list view rebuild from the updated list.
				mListView.setAdapter(mAdapter);
				break;
			case GETDATA_FALSE:
				list.clear();
				mListView.setAdapter(mAdapter);
				break;
			// GETDATA_ERROR lands here and leaves the current rows in place; the wait dialog is
			// still closed below.
			default:
				break;
			}
			super.handleMessage(msg);
			ShowWaitClose();
		};
	};

	class AppAdapter extends BaseAdapter {
		/**
		 * Position of the row whose field last got a touch-up; -1 means none yet.
		 */
		private int index = -1;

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
						R.layout.coachpingjia_item, null);
				// The holder stores itself as the view's tag, so getTag below works for new and
				// recycled views.
				new ViewHolder(convertView);
			}
			try {
				ViewHolder holder = (ViewHolder) convertView.getTag();
				CoachInfoModel stu = list.get(position);
				holder.tv_coach_jlname1.setText(stu.getAreaCode() + "      "
						+ stu.getCoachEmpName());

				holder.et_coachpj_itemfe
						.setOnTouchListener(new View.OnTouchListener() {
							public boolean onTouch(View view,
									MotionEvent event) {
								if (event.getAction() == MotionEvent.ACTION_UP) {
									index = position;
								}
								// Returning false leaves the touch unconsumed, so the EditText
								// still handles focus and the cursor.
								return false;
							}
						});
				holder.et_coachpj_itemfe
						.addTextChangedListener(new TextWatcher() {
							@Override
							public void onTextChanged(CharSequence s,
									int start, int before, int count) {

							}

							@Override
							public void beforeTextChanged(CharSequence s,
									int start, int count, int after) {

							}

							@Override
							public void afterTextChanged(Editable s) {

							}
						});
				// Focus is cleared on every bind and requested only for the remembered position,
				// so it follows the row rather than a recycled view.
				holder.et_coachpj_itemfe.clearFocus();
				if (index != -1) {
					if (index == position)
						holder.et_coachpj_itemfe.requestFocus();
				}
			} catch (Exception e) {
				Toast.makeText(context, "数据加载错误，请重新操作!", Toast.LENGTH_LONG)
						.show();
			}
			return convertView;
		}

		class ViewHolder {
			TextView tv_coach_jlname1;
			EditText et_coachpj_itemfe;

			public ViewHolder(View view) {
				tv_coach_jlname1 = (TextView) view
						.findViewById(R.id.tv_coach_jlname1);
				et_coachpj_itemfe = (EditText) view
						.findViewById(R.id.et_coachpj_itemfe);
				view.setTag(this);
			}
		}
	}

	@Override
	public void onItemClick(int pos) {
	}

	@Override
	public void onClick(View v) {
	}

}
