/*
 * Lets a coach enter per-item mastery scores for one student and shows that student's stored
 * progress. onCreate reads StuState, StuID and StuName from the Intent and starts two loads.
 * GetData fills list with the items for StuState, and GetDataHZ fills hzlist with the stored
 * progress for StuID; both post to hanler, which uses arg1 to choose the list. Scores typed into
 * AppAdapter rows are written into each item's CodeID. After a confirm dialog, the save button
 * runs Save on a worker thread, and a successful save reloads both lists.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import sg.galrarex.swipemenulistview.SwipeMenuListView;

import cs.coach.model.CoachEvaluateModel;
import cs.coach.service.CoachEvaluateService;

import java.util.ArrayList;
import java.util.List;

//掌握程度
public class MasterDegree extends TopBaseActivity {

	private AppAdapter mAdapter;
	private ProAdapter mAdapterJ;
	private SwipeMenuListView mListView,mListViewJ;
	private Button btn_pro_save;
	private TextView tv_mdl_name;

	/**
	 * onCreate overwrites these defaults with Intent extras. StuState must be present, because
	 * Save calls equals on it.
	 */
	public String StuID = "", StuState = "",StuName="";
	
	/**
	 * These two codes, -1 and 0, differ from the load codes 1 to 3, so a single switch handles
	 * both save and load results.
	 */
	private static final int Getdate_Success = 0;
	private static final int Getdata_fail = -1;
	
	CoachEvaluateService service = new CoachEvaluateService();
	/**
	 * The items to score. The service fills them, and the score typed into each row replaces that
	 * item's CodeID.
	 */
	public List<CoachEvaluateModel> list = new ArrayList<cs.coach.model.CoachEvaluateModel>();
	/**
	 * The stored progress rows. ProAdapter reads each CodeID as an integer percentage.
	 */
	public List<CoachEvaluateModel> hzlist = new ArrayList<cs.coach.model.CoachEvaluateModel>();// 掌握程度

	public static final int GETDATA_TRUE = 0X01;
	public static final int GETDATA_FALSE = 0X02;
	public static final int GETDATA_ERROR = 0X03;
	Handler hanler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Getdata_fail:
				Toast("保存失败,请重试!");
				break;
			// Both lists reload so the progress bars reflect the scores just saved.
			case Getdate_Success:
				Toast("保存成功");
				GetData();
				GetDataHZ();
				break;
			// arg1 names the list that obj's rows replace: 0 the items, 1 the stored progress. A
			// null result gives no rows, so that list is emptied.
			case GETDATA_FALSE:
			case GETDATA_TRUE:
				List<CoachEvaluateModel> shown = msg.arg1 == 0 ? list : hzlist;
				shown.clear();
				shown.addAll((List<CoachEvaluateModel>) msg.obj);
				mListView.setAdapter(mAdapter);
				mListViewJ.setAdapter(mAdapterJ);
				break;
			// Also reached when a save returns zero or less, or throws.
			case GETDATA_ERROR:
				Toast("服务器去火星旅游了，请稍候再试~");
				break;
			}
			super.handleMessage(msg);
			ShowWaitClose();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = this.getIntent().getExtras();
		StuState = bundle.getString("StuState");
		StuID = bundle.getString("StuID");
		StuName = bundle.getString("StuName");

		this.setContentView(R.layout.masterdegree_list, "掌握程度");
		tv_mdl_name=(TextView) this.findViewById(R.id.tv_mdl_name);
		tv_mdl_name.setText("学员："+StuName);
		mListView = (SwipeMenuListView) this.findViewById(R.id.sw_md_listView);
		mAdapter = new AppAdapter();
		mListView.setAdapter(mAdapter);

		mListViewJ = (SwipeMenuListView) this.findViewById(R.id.sw_md_ProgressBa);
		// tv_lone shows whenever hzlist is empty.
		mListViewJ.setEmptyView(this.findViewById(R.id.tv_lone));
		mAdapterJ = new ProAdapter();
		mListViewJ.setAdapter(mAdapterJ);
		
		btn_pro_save = (Button) this.findViewById(R.id.btn_pro_save);
		// The button only opens the confirm dialog. SavePingJia does the saving.
		btn_pro_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					ShowDialog("提示", "确定要录入该学员的掌握程度吗？", "确定", "取消",
							new SavePingJia());
				} catch (Exception e) {
					Toast.makeText(context, "请重新操作!", Toast.LENGTH_LONG).show();
				}
			}
		});

		GetData();
		GetDataHZ();
	}	
	
	/**
	 * Runs on a worker thread. It calls the service synchronously and posts exactly one result
	 * code to hanler.
	 */
	public void Save() {
		String CodeID = "", Name = "";
		// Only rows with a typed score are sent, each keyed by its list index. If rows 0 and 2
		// hold "80" and "60", CodeID becomes "0-80,2-60," and Name becomes "0-<name0>,2-<name2>,".
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getCodeID() != null
					&& !list.get(i).getCodeID().equals("")) {
				CodeID += i + "-" + list.get(i).getCodeID() + ",";
				Name += i + "-" + list.get(i).getName() + ",";
			}
		}
		String BZKtypeName = "";
		// The student's state selects which of the two category names goes to the service.
		if (StuState.equals("已长训未路考"))
			BZKtypeName = "路考";
		else
			BZKtypeName = "科目二5项";
		// substring drops the trailing comma. With no filled row, both strings are empty,
		// substring(0, -1) throws, and SavePingJia's catch sends GETDATA_ERROR.
		String s = service.MasterDegreeAdd(StuID, users.getCoachId(),
				BZKtypeName, Name.substring(0, Name.length() - 1),
				CodeID.substring(0, CodeID.length() - 1), "0");
		// The service result arrives as text. The text "null" means failure, a positive number
		// means success, and zero or less sends GETDATA_ERROR. Non-numeric text makes parseInt
		// throw, which is caught in the same way.
		if (s.equals("null"))
			hanler.sendEmptyMessage(Getdata_fail);
		else {
			if (Integer.parseInt(s) > 0)
				hanler.sendEmptyMessage(Getdate_Success);
			else
				hanler.sendEmptyMessage(GETDATA_ERROR);
		}
	}
	
	/**
	 * The confirm action of the dialog. It closes the dialog first, then saves off the main thread
	 * so the network call does not block the UI.
	 */
	class SavePingJia implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			CloseDialog();
			new Thread() {
				public void run() {
					try {
						Save();
					} catch (Exception e) {
						hanler.sendEmptyMessage(GETDATA_ERROR);
						e.printStackTrace();
					}
				}
			}.start();
		}
	}
	
	public void GetData() {
		ShowWaitOpen();
		new Thread() {
			public void run() {
				try {
					// Only obj[1] is read here. A null result sends GETDATA_FALSE, which empties
					// the list.
					Object[] obj = service.Get_MasterXM(StuState);
					List<CoachEvaluateModel> rows = new ArrayList<CoachEvaluateModel>();
					if (obj != null) {
						List<CoachEvaluateModel> mlist = (List<CoachEvaluateModel>) obj[1];
						for (CoachEvaluateModel stu : mlist) {
							rows.add(stu);
						}
						// arg1 0 tells hanler that these rows replace list.
						hanler.obtainMessage(GETDATA_TRUE, 0, 0, rows).sendToTarget();
					} else
						hanler.obtainMessage(GETDATA_FALSE, 0, 0, rows).sendToTarget();
				} catch (Exception e) {
					hanler.sendEmptyMessage(GETDATA_ERROR);
				}
			}
		}.start();
		ShowWaitClose();
	}

	public void GetDataHZ() {
		ShowWaitOpen();
		new Thread() {
			public void run() {
				try {
					// arg1 1 in the messages below tells hanler that these rows replace hzlist. As
					// in GetData, only obj[1] is read.
					Object[] obj = service.Get_MasterDegreeLS(StuID);
					List<CoachEvaluateModel> rows = new ArrayList<CoachEvaluateModel>();
					if (obj != null) {
						List<CoachEvaluateModel> mlist = (List<CoachEvaluateModel>) obj[1];
						for (CoachEvaluateModel stu : mlist) {
							rows.add(stu);
						}
						hanler.obtainMessage(GETDATA_TRUE, 1, 0, rows).sendToTarget();
					} else
						hanler.obtainMessage(GETDATA_FALSE, 1, 0, rows).sendToTarget();
				} catch (Exception e) {
					hanler.sendEmptyMessage(GETDATA_ERROR);
				}
			}
		}.start();
		ShowWaitClose();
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.masterdegree_item, null);
				new ViewHolder(convertView);
			}
			try {
				ViewHolder holder = (ViewHolder) convertView.getTag();
				CoachEvaluateModel stu = list.get(position);
				holder.tv_md_name.setText(stu.getName());

				// On ACTION_UP the tapped row's position is recorded so that focus can be given
				// back to it after a rebind. Returning false lets the EditText still handle the
				// touch.
				holder.et_md_fenshu.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_UP)
							index = position;
						return false;
					}
				});
				// A recycled row drops the watcher of the row it showed before, so a typed score
				// goes only to the row it is typed in.
				holder.et_md_fenshu.removeTextChangedListener(holder.watcher);
				holder.watcher = new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						// position is captured per bind, so the whole current text lands in the
						// CodeID of the row this view is now showing.
						list.get(position).setCodeID(s.toString());
					}
				};
				holder.et_md_fenshu.addTextChangedListener(holder.watcher);
				// Every rebind clears focus and gives it back only to the last tapped row, so
				// typing stays with that row when views are recycled.
				holder.et_md_fenshu.clearFocus();
				if (index != -1) {
					if (index == position) {
						holder.et_md_fenshu.requestFocus();
					}
				}
			} catch (Exception e) {
				Toast.makeText(context, "数据加载错误，请重新操作!", Toast.LENGTH_LONG).show();
			}
			return convertView;
		}

		class ViewHolder {
			TextView tv_md_name;
			EditText et_md_fenshu;
			TextWatcher watcher;

			public ViewHolder(View view) {
				tv_md_name = (TextView) view.findViewById(R.id.tv_md_name);
				et_md_fenshu = (EditText) view
						.findViewById(R.id.et_md_fenshu);
				view.setTag(this);
			}
		}

		/**
		 * -1 means no score field has been tapped yet, so no row takes focus on bind.
		 */
		private int index = -1;
	}

	class ProAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return hzlist.size();
		}

		@Override
		public Object getItem(int position) {
			return hzlist.get(position);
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
						R.layout.masterdegree_pro, null);
				new ViewHolder(convertView);
			}
			try {
				ViewHolder holder = (ViewHolder) convertView.getTag();
				CoachEvaluateModel stu = hzlist.get(position);
				holder.tv_pro_title.setText(stu.getName());
				// CodeID must be an integer string. "75" sets progress 75 and the label "75%". A
				// null or non-numeric value falls into the catch and shows a toast.
				holder.pb_pro_progress.setProgress(Integer.parseInt(stu
						.getCodeID()));
				holder.tv_pro_titleb.setText(stu.getCodeID() + "%");
			} catch (Exception e) {
				Toast.makeText(context, "数据加载错误，请重新操作!", Toast.LENGTH_LONG).show();
			}
			return convertView;
		}

		class ViewHolder {
			TextView tv_pro_title, tv_pro_titleb;
			ProgressBar pb_pro_progress;

			public ViewHolder(View view) {
				tv_pro_title = (TextView) view.findViewById(R.id.tv_pro_title);
				tv_pro_titleb = (TextView) view.findViewById(R.id.tv_pro_titleb);
				pb_pro_progress = (ProgressBar) view
						.findViewById(R.id.pb_pro_progress);
				view.setTag(this);
			}
		}
	}
}
