/*
 * Shows a screen where a group leader rates a student's test items one by one, and either records
 * a new evaluation or shows a saved one. onCreate reads the intent extras and fills the header.
 * When type is "1" it loads the items through Ck_leader_evaluateContent and shows the submit bar;
 * for any other type it loads the saved rows by checkId. Loading and saving run on worker threads
 * and report back through hanler, which fills the shared list, refreshes the adapter and closes
 * the wait dialog. Row radio buttons write each item's level into its CheckClass, and the
 * pass/fail buttons set success; Save joins these into comma lists for CK_Leader_submitEvaluate.
 */
package cs.coach.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cs.coach.model.CheckClass;
import cs.coach.service.CheckClassService;

import java.util.ArrayList;
import java.util.List;

public class CKLeaderEvaluate extends TopBaseActivity implements
		View.OnClickListener {
	/**
	 * Message codes handled by hanler: codes 1 and 2 report a load result, and codes 3 and 4
	 * report a save result.
	 */
	private static final int GETDATA_TRUE = 1;
	private static final int GETDATA_FALSE = 2;

	private static final int ADDDATA_TRUE = 3;
	private static final int ADDDATA_ERROR = 4;

	private TextView tv_name;
	private TextView tv_testDate;
	private TextView tv_bzkTypeName;
	private TextView tv_coachName;

	/**
	 * The rows shown by AppAdapter and read by Save. Items are added only in hanler on the main
	 * thread, and the row radio buttons change each row's level in place.
	 */
	public List<CheckClass> list = new ArrayList<CheckClass>();
	private ListView listView;
	private TextView tv_submit;

	private LinearLayout layout_submit;
	private LinearLayout layout_two;

	// 传递参数
	public String bzkTypeName; // 科目名称
	public String stuName; // 学员姓名
	public String type; // 1录入 2是明细
	public String checkDate; // 检查日期
	public String jxzzName; // 组长姓名
	public String checkId; // 考前记录表的id

	CheckClassService service = new CheckClassService();

	/**
	 * Set false by the save thread and back to true when hanler gets either save result, so the
	 * confirm dialog cannot open while a save is running.
	 */
	private boolean isClick = true;

	private RadioGroup rg_btul_cj = null;
	private RadioButton rg_btul_cjhg = null;
	private RadioButton rg_btul_cjbj = null;

	private Button btn_hg;
	private Button btn_bhg;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		bzkTypeName = bundle.getString("bzkTypeName");
		stuName = bundle.getString("stuName");
		type = bundle.getString("type");
		checkDate = bundle.getString("checkDate");
		jxzzName = bundle.getString("jxzzName");
		checkId = bundle.getString("checkId");
		setFinishOnTouchOutside(false);
		setContentView(R.layout.leader_evaluate, "点评内容");
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_testDate = (TextView) findViewById(R.id.tv_testDate);
		tv_bzkTypeName = (TextView) findViewById(R.id.tv_bzkTypeName);
		tv_coachName = (TextView) findViewById(R.id.tv_coachName);
		tv_name.setText(stuName);
		tv_testDate.setText("测试日期：" + checkDate);
		tv_bzkTypeName.setText("测试科目：" + bzkTypeName);
		tv_coachName.setText("测试组长：" + jxzzName);

		listView = (ListView) findViewById(R.id.list_content);
		mAdapter = new AppAdapter();
		listView.setAdapter(mAdapter);

		tv_submit = (TextView) findViewById(R.id.tv_submit);
		layout_submit = (LinearLayout) findViewById(R.id.layout_submit);
		tv_submit.setOnClickListener(this);

		layout_two = (LinearLayout) findViewById(R.id.layout_bzkAndCoach);

		// 单选
		rg_btul_cj = (RadioGroup) findViewById(R.id.rg_btul_cj);
		rg_btul_cjhg = (RadioButton) findViewById(R.id.rg_btul_cjhg);
		rg_btul_cjbj = (RadioButton) findViewById(R.id.rg_btul_cjbj);
		rg_btul_cj.setOnCheckedChangeListener(new OnCheckedChangeListenerCJ());
		btn_hg = (Button) findViewById(R.id.btn_hg);
		btn_bhg = (Button) findViewById(R.id.btn_bhg);
		btn_hg.setOnClickListener(this);
		btn_bhg.setOnClickListener(this);
		// Only "1" loads fresh items and shows the submit bar. "2" and every other value load the
		// saved evaluation by checkId and show it read-only.
		if ("1".equals(type)) // 录入
		{
			getData();
			layout_submit.setVisibility(View.VISIBLE);

		} else if ("2".equals(type)) // 明细
		{
			getDataMX();
			layout_submit.setVisibility(View.GONE);
		} else {
			getDataMX();
			layout_submit.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_submit: // 保存
			// While a save is running isClick is false, so a tap here does nothing until hanler
			// resets it.
			if (isClick) {
				ShowDialog("提示", "确定要录入学员的查课情况吗？", "确定", "取消", new SavePingJia(),
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								CloseDialog();
							}
						});
			}
			break;
		case R.id.btn_hg:
			// The two buttons act as a toggle: the chosen one turns blue, and success holds the
			// overall result that Save sends. The rg_btul_cj listener writes the same field, so
			// whichever changes last wins.
			btn_hg.setBackgroundResource(R.drawable.round_blue);
			btn_bhg.setBackgroundResource(R.drawable.round_grey);
			success = "合格";

			break;
		case R.id.btn_bhg:
			btn_hg.setBackgroundResource(R.drawable.round_grey);
			btn_bhg.setBackgroundResource(R.drawable.round_blue);
			success = "不合格";
			break;
		}
	}

	/**
	 * Runs on the SavePingJia worker thread. It joins each row's PJID and level into two matching
	 * comma lists; for example, rows (7, "合格") and (9, "优秀") give "7,9" and "合格,优秀".
	 */
	public void Save() {
		String pjIDs = "";
		String results = "";
		for (int i = 0; i < list.size(); i++) {
			pjIDs += list.get(i).getPJID() + ",";
			results += list.get(i).getMasterdegree() + ",";
		}
		// Drops the trailing comma. With no rows, both strings stay empty.
		if (pjIDs.length() > 0) {
			pjIDs = pjIDs.substring(0, pjIDs.length() - 1);
			results = results.substring(0, results.length() - 1);
		}
		String s = service.CK_Leader_submitEvaluate(checkId, pjIDs, results,
				success);
		// The service replies with a string. "null" means failure; otherwise the reply is parsed
		// as a count, and a count above zero means the save worked. A non-numeric reply makes
		// parseInt throw, and the catch in SavePingJia turns that into ADDDATA_ERROR.
		if (s.equals("null")) {
			hanler.sendEmptyMessage(ADDDATA_ERROR);
		} else {
			if (Integer.parseInt(s) > 0) {
				hanler.sendEmptyMessage(ADDDATA_TRUE);
			} else {
				hanler.sendEmptyMessage(ADDDATA_ERROR);
			}
		}
	}

	/**
	 * Built on the main thread, so handleMessage runs there. Workers send a message code, with the
	 * loaded rows for GETDATA_TRUE.
	 * Every code ends by closing the wait dialog.
	 */
	Handler hanler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case GETDATA_TRUE: // 点评内容
				// Appends, so it relies on getData or getDataMX having cleared list on the main
				// thread before starting the load.
				list.addAll((List<CheckClass>) msg.obj);
				// In detail modes the overall result comes from the first row's EvaluateResult.
				// Any value other than "合格" highlights the fail button, and both buttons are then
				// disabled.
				if (("2".equals(type) || "3".equals(type)) && list.size() > 0) {
					if ("合格".equals(list.get(0).getEvaluateResult())) {
						btn_hg.setBackgroundResource(R.drawable.round_blue);
						btn_bhg.setBackgroundResource(R.drawable.round_grey);
					} else {
						btn_hg.setBackgroundResource(R.drawable.round_grey);
						btn_bhg.setBackgroundResource(R.drawable.round_blue);
					}
					btn_hg.setEnabled(false);
					btn_bhg.setEnabled(false);
				}
				// Re-setting the adapter makes the list re-read the rows added above.
				listView.setAdapter(mAdapter);
				break;
			case GETDATA_FALSE:
				Toast("获取数据失败，请重新操作");
				break;
			case ADDDATA_TRUE:
				isClick = true;
				CKStudentInfo.CKInfoData = 2;
				Toast("保存成功");
				finish();
				break;
			case ADDDATA_ERROR:
				isClick = true;
				Toast("保存失败");
				break;
			}
			ShowWaitClose();
		};
	};

	/**
	 * Clears list first so that hanler's addAll leaves only the new rows. The service returns
	 * [count, rows]; a null result or a count of zero sends GETDATA_FALSE, and so does any
	 * exception.
	 */
	private void getData() {
		ShowWaitOpen();
		list.clear();
		new Thread() {
			@Override
			public void run() {
				try {
					Object[] obj = service
							.Ck_leader_evaluateContent(bzkTypeName);
					if (obj != null) {
						int count = (Integer) obj[0];
						if (count > 0) {
							List<CheckClass> mlist = (List<CheckClass>) obj[1];
							List<CheckClass> rows = new ArrayList<CheckClass>();
							for (CheckClass c : mlist) {
								// Sets each item's starting level: "心理素质" starts at "优秀" and every
								// other item at "合格". These match the labels of each row's first
								// radio button, so a row the leader never touches is submitted
								// with its first choice.
								if ("心理素质".equals(c.getName())) {
									c.setMasterdegree("优秀");
								} else {
									c.setMasterdegree("合格");
								}
								rows.add(c);
							}
							hanler.obtainMessage(GETDATA_TRUE, rows).sendToTarget();
						} else {
							hanler.sendEmptyMessage(GETDATA_FALSE);
						}
					} else {// 获取数据失败
						hanler.sendEmptyMessage(GETDATA_FALSE);
					}

				} catch (Exception e) {
					e.printStackTrace();
					hanler.sendEmptyMessage(GETDATA_FALSE);
				}
			}
		}.start();
	}

	/**
	 * Works the same way as getData, but fetches the saved rows for checkId and keeps their stored
	 * levels as they are.
	 */
	private void getDataMX() {
		ShowWaitOpen();
		list.clear();
		new Thread() {
			@Override
			public void run() {
				try {
					Object[] obj = service.CK_GetLeaderEvaluate(checkId);
					if (obj != null) {
						int count = (Integer) obj[0];
						if (count > 0) {
							List<CheckClass> mlist = (List<CheckClass>) obj[1];
							List<CheckClass> rows = new ArrayList<CheckClass>();
							for (CheckClass c : mlist) {
								rows.add(c);
								rows.size();
							}
							hanler.obtainMessage(GETDATA_TRUE, rows).sendToTarget();
						} else {
							hanler.sendEmptyMessage(GETDATA_FALSE);
						}
					} else {// 获取数据失败
						hanler.sendEmptyMessage(GETDATA_FALSE);
					}

				} catch (Exception e) {
					e.printStackTrace();
					hanler.sendEmptyMessage(GETDATA_FALSE);
				}
			}
		}.start();
	}

	private String success = "合格";

	private AppAdapter mAdapter;

	/**
	 * getView sets the labels and rewires the click listeners on every call, so a recycled row
	 * view always writes to the CheckClass it is showing at that moment.
	 */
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
						R.layout.leader_evaluate_item, null);
				new ViewHolderItem(convertView);// 只需在这个地方出现一次
			}

			final ViewHolderItem holder = (ViewHolderItem) convertView.getTag();
			final CheckClass ts = list.get(position);
			holder.tv_name.setText(ts.getName());
			// A "心理素质" row gets three choices; every other item gets two, and its third button is
			// hidden.
			if ("心理素质".equals(ts.getName())) {
				holder.rb_one.setText("优秀");
				holder.rb_two.setText("良好");
				holder.rb_three.setText("较差");
				holder.rb_three.setVisibility(View.VISIBLE);
			} else {
				holder.rb_one.setText("合格");
				holder.rb_two.setText("不及");
				holder.rb_three.setVisibility(View.GONE);
			}
			// 明细
			if ("2".equals(type) || "3".equals(type)) {
				int i = 1;
				String name = ts.getName() + i + i;
				if ("心理素质".equals(ts.getName())) {
					if ("优秀".equals(ts.getMasterdegree())) {
						holder.rb_one.setChecked(true);
						holder.rb_two.setChecked(false);
						holder.rb_three.setChecked(false);
					} else if ("良好".equals(ts.getMasterdegree())) {
						holder.rb_one.setChecked(false);
						holder.rb_two.setChecked(true);
						holder.rb_three.setChecked(false);
					} else {
						holder.rb_one.setChecked(false);
						holder.rb_two.setChecked(false);
						holder.rb_three.setChecked(true);
					}
				} else {
					if ("合格".equals(ts.getMasterdegree())) {
						holder.rb_one.setChecked(true);
						holder.rb_two.setChecked(false);
					} else {
						holder.rb_one.setChecked(false);
						holder.rb_two.setChecked(true);
					}
				}
				holder.rb_one.setEnabled(false);
				holder.rb_two.setEnabled(false);
				holder.rb_three.setEnabled(false);
			}
			// 单选
			holder.rb_one.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if ("心理素质".equals(ts.getName())) {
						ts.setMasterdegree("优秀");
					} else {
						ts.setMasterdegree("合格");
					}
					holder.rb_one.setChecked(true);
					holder.rb_two.setChecked(false);
					holder.rb_three.setChecked(false);
				}
			});
			holder.rb_two.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if ("心理素质".equals(ts.getName())) {
						ts.setMasterdegree("良好");
					} else {
						ts.setMasterdegree("不合格");
					}
					holder.rb_one.setChecked(false);
					holder.rb_two.setChecked(true);
					holder.rb_three.setChecked(false);
				}
			});
			// This button is visible only on "心理素质" rows, so the "不合格" branch is reached only if
			// the button is shown.
			holder.rb_three.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if ("心理素质".equals(ts.getName())) {
						ts.setMasterdegree("较差");
					} else {
						ts.setMasterdegree("不合格");
					}
					holder.rb_one.setChecked(false);
					holder.rb_two.setChecked(false);
					holder.rb_three.setChecked(true);
				}
			});
			return convertView;
		}
	}

	/**
	 * The constructor stores itself as the view's tag, which getView reads back. It must therefore
	 * run once for each newly inflated row view.
	 */
	class ViewHolderItem {
		TextView tv_name;
		RadioButton rb_one;
		RadioButton rb_two;
		RadioButton rb_three;

		public ViewHolderItem(View view) {
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			rb_one = (RadioButton) view.findViewById(R.id.rb_one);
			rb_two = (RadioButton) view.findViewById(R.id.rb_two);
			rb_three = (RadioButton) view.findViewById(R.id.rb_three);
			view.setTag(this);

		}
	}

	/**
	 * Writes success from the rg_btul_cj radio group. A checked id that matches neither button
	 * leaves success unchanged.
	 */
	private class OnCheckedChangeListenerCJ implements RadioGroup.OnCheckedChangeListener {

		public void onCheckedChanged(RadioGroup group, int checkedId) {

			if (rg_btul_cjhg.getId() == checkedId) {
				success = "合格";
			} else if (rg_btul_cjbj.getId() == checkedId) {
				success = "不合格";
			}
		}
	}

	/**
	 * 开启线程执行保存动作
	 */
	class SavePingJia implements View.OnClickListener {
		public void onClick(View v) {
			CloseDialog();
			new Thread() {
				@Override
				public void run() {
					try {
						// Blocks further submit taps until hanler receives a save result. Any
						// exception from Save, including a failed parse, ends as ADDDATA_ERROR.
						isClick = false;
						Save();
					} catch (Exception e) {
						hanler.sendEmptyMessage(ADDDATA_ERROR);
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

}
