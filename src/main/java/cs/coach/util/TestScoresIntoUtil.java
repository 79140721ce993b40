/*
 * Activity screen where a coach records one test result for a student whose name, subject, ID and
 * mode come from the intent extras: a date, a count, full marks or deduction, and any ticked
 * deduction items. Two spinner popups share one selection callback, told apart by the index field
 * set just before each opens. Choosing the deduction option fetches items on a worker thread, the
 * handler swaps them into list, and the adapter renders them, while ticking a row adjusts
 * scoreItem and xzlist. Save turns 100 plus scoreItem into a score and pass state, joins the
 * ticked IDs, and hands them to the service from a worker thread. When Type is not "Save", saving
 * is disabled and a different item query fills the list on open.
 */
package cs.coach.util;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import sg.galrarex.swipemenulistview.SwipeMenuListView;
import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;
import sgkc.geniuseoe.spiner.demo.widget.SpinerPopWindow;

import cs.coach.main.R;
import cs.coach.main.TopBaseActivity;
import cs.coach.model.ExamTextScroreModel;
import cs.coach.service.ExamTestService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TestScoresIntoUtil extends TopBaseActivity implements
		View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {
	private TextView tv_cc_stuname, tv_date;// 学员名称,日期
	private TextView tv_cc_chengji, tv_cc_cishu;// 成绩，次数
	private Button btn_cc_spcj, btn_cc_spcs;// 成绩
	private Button btn_cc_save, btn_cc_quxiao;
	private LinearLayout layout_cc_cj, layout_cc_cs;
	
	/**
	 * start_m holds the month as 1 to 12, not Calendar's zero-based value, so the date picker is
	 * given start_m - 1.
	 */
	private int start_y, start_m, start_d;
	/**
	 * yStr holds the two-digit month and dStr the two-digit day used to build the yyyy-MM-dd text.
	 */
	private String yStr, dStr, date;
	private SpinerPopWindow mSpinerPopWindowcj;
	private SpinerPopWindow mSpinerPopWindowcs;
	private List<String> data_list;// 状态
	private List<String> ci_list;// 次数
	private RadioButton rb_cc_count1;
	private RadioButton rb_cc_count2;
	private RadioButton rb_cc_manfen;// 满分
	private RadioButton rb_cc_koufen;// 扣分
	private LinearLayout layout_none;//nodata
	private LinearLayout layout_top;//有数据
	private SwipeMenuListView mListView;
	private AppAdapter mAdapter;

	private String bzktypename, stuname, stuid; //科目，学员名称，学员编号
	private String Type;
	ExamTestService service = new ExamTestService();

	private int fenshu = 100, cishu = 1;
	// 所选扣分项的累计分值
	private int scoreItem;
	/**
	 * Collects the ticked item IDs, each followed by a comma; for example, IDs 7 and 9 give
	 * "7,9,".
	 */
	private String ContentId = "";
	/**
	 * Data behind the adapter; the handler replaces this reference with each loaded result.
	 */
	private List<ExamTextScroreModel> list = new ArrayList<ExamTextScroreModel>();
	//选择的列表
	private List<ExamTextScroreModel> xzlist = new ArrayList<ExamTextScroreModel>();
	private int TestState = 0;// 0 合格 1 不合格

	/**
	 * Message codes for the handler; 2 and 3 are also posted as bare numbers for empty and failed
	 * loads.
	 */
	private static final int Getdate_Success = 0;
	private static final int Getdate_none = 1;
	private static final int Getdata_fail = -1;

	/**
	 * Runs on the main thread. Worker threads only post message codes here (Getdate_none with the
	 * loaded items), and every message also closes the wait indicator.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Getdate_Success:
				ShowDialog("保存成功!");
				break;
			case Getdata_fail:
				ShowDialog("保存失败,请重试!");
				break;
			case Getdate_none:
				list = (List<ExamTextScroreModel>) msg.obj;
				try {
					layout_top.setVisibility(View.VISIBLE);
					layout_none.setVisibility(View.GONE);
					mAdapter.notifyDataSetChanged();
				} catch (Exception ex) {
					ShowDialog("请重新操作......!");
				}
				break;
			case 2:
				layout_none.setVisibility(View.VISIBLE);
				layout_top.setVisibility(View.GONE);
				mAdapter.notifyDataSetChanged();
				break;
			case 3:
				ShowDialog("请重新操作......!");
				break;
			default:
				break;
			}
			ShowWaitClose();
			super.handleMessage(msg);
		}
	};

	public void onCreate(Bundle savedInstanceState) {
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		super.onCreate(savedInstanceState);

		// Type must be present in the extras, since it is dereferenced with equals below.
		Bundle bundle = this.getIntent().getExtras();
		bundle.getString("titleText");
		super.setContentView(R.layout.testscoresinto_list,"测试成绩录入");
		stuname = bundle.getString("StuName");// 学员名称
		bzktypename = bundle.getString("Subject");// 科目 路考 / 科目二
		stuid = bundle.getString("ID");
		Type = bundle.getString("Type");

		Calendar c = Calendar.getInstance();
		start_y = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, hence the + 1; for example, month 3 and day 5 are padded
		// to "03" and "05".
		start_m = c.get(Calendar.MONTH) + 1;
		start_d = c.get(Calendar.DATE);

		yStr = start_m < 10 ? "0" + start_m : "" + start_m;
		dStr = start_d < 10 ? "0" + start_d : "" + start_d;
		date = start_y + "-" + yStr + "-" + dStr;

		tv_cc_stuname = (TextView) findViewById(R.id.tv_cc_stuname);
		tv_cc_stuname.setText(stuname);
		tv_date = (TextView) findViewById(R.id.tv_cc_date);
		tv_date.setText(date);
		tv_date.setOnClickListener(this);

		// InitSubject and InitCiShu must run before their popups are built, because refreshData
		// takes the lists they fill.
		this.InitSubject();

		tv_cc_chengji = (TextView) findViewById(R.id.tv_cc_chengji);
		btn_cc_spcj = (Button) findViewById(R.id.btn_cc_chengji);
		btn_cc_spcj.setOnClickListener(this);
		layout_cc_cj = (LinearLayout) findViewById(R.id.layout_cc_chengji);

		mSpinerPopWindowcj = new SpinerPopWindow(this);
		mSpinerPopWindowcj.refreshData(data_list, 0);
		mSpinerPopWindowcj.setItemListener(this);

		this.InitCiShu();

		tv_cc_cishu = (TextView) findViewById(R.id.tv_cc_cishu);
		btn_cc_spcs = (Button) findViewById(R.id.btn_cc_cishu);
		btn_cc_spcs.setOnClickListener(this);
		layout_cc_cs = (LinearLayout) findViewById(R.id.layout_cc_cishu);

		mSpinerPopWindowcs = new SpinerPopWindow(this);
		mSpinerPopWindowcs.refreshData(ci_list, 0);
		mSpinerPopWindowcs.setItemListener(this);

		btn_cc_save = (Button) findViewById(R.id.btn_cc_save);
		btn_cc_save.setOnClickListener(this);
		btn_cc_quxiao = (Button) findViewById(R.id.btn_cc_quxiao);
		btn_cc_quxiao.setOnClickListener(this);
		mListView = (SwipeMenuListView) findViewById(R.id.sw_buji_listView);
		mAdapter = new AppAdapter();
		mListView.setAdapter(mAdapter);

		layout_none = (LinearLayout) findViewById(R.id.layout_btest_none);
		layout_top = (LinearLayout) findViewById(R.id.layout_btest_top);
		// Any Type other than "Save" opens with saving disabled and the item list loaded at once.
		if (!Type.equals("Save")) {
			btn_cc_save.setEnabled(false);
			this.GetDataSel();
		}
	}

	public void onItemClick(int pos) {
		setHero(pos);
	}

	public int index;

	/**
	 * Shared result of both popups: index, set by onClick just before a popup opens, says whether
	 * pos picks from data_list or ci_list.
	 */
	private void setHero(int pos) {
		if (index == 0) {
			if (pos >= 0 && pos <= data_list.size()) {
				String value = data_list.get(pos);
				tv_cc_chengji.setText(value);
				// Either choice drops the items ticked before, and their deduction.
				xzlist.clear();
				scoreItem = 0;

				// 扣分 fetches deduction items and marks the result failed; 满分 only refreshes the
				// list, which onClick emptied before the popup opened. The save branch recomputes
				// TestState from the score in either case.
				if (tv_cc_chengji.getText().toString().equals("扣分")) {
					this.GetData();
					TestState = 1;
				} else {
					mAdapter.notifyDataSetChanged();
					TestState = 0;
				}

			}
		} else if (index == 1) {
			if (pos >= 0 && pos <= ci_list.size()) {
				String value = ci_list.get(pos);
				tv_cc_cishu.setText(value);
			}
		}
	}

	/**
	 * Position 0 is 满分 and 1 is 扣分; setHero matches the chosen text, not the position.
	 */
	private void InitSubject() {
		if (data_list == null) {
			data_list = new ArrayList<String>();
		}
		data_list.add("满分");
		data_list.add("扣分");
	}

	/**
	 * Count choices; the chosen text is parsed with Integer.parseInt when saving.
	 */
	private void InitCiShu() {
		if (ci_list == null) {
			ci_list = new ArrayList<String>();
		}
		ci_list.add("1");
		ci_list.add("2");
	}

	private void showSpinWindow() {
		// Matches the popup width to the row it drops down from.
		mSpinerPopWindowcj.setWidth(layout_cc_cj.getWidth());
		mSpinerPopWindowcj.showAsDropDown(layout_cc_cj);
	}

	private void showSpinWindowcs() {
		mSpinerPopWindowcs.setWidth(layout_cc_cs.getWidth());
		mSpinerPopWindowcs.showAsDropDown(layout_cc_cs);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_cc_date:
			// The picker takes a zero-based month, so start_m - 1 goes in and month + 1 comes
			// back; the choice stays in the start_* fields, so reopening starts from it.
			new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker dp, int year, int month,
						int dayOfMonth) {
					start_y = year;
					start_m = month + 1;
					start_d = dayOfMonth;

					yStr = start_m < 10 ? "0" + start_m : "" + start_m;
					dStr = start_d < 10 ? "0" + start_d : "" + start_d;

					tv_date.setText(start_y + "-" + yStr + "-" + dStr);
				}
			}, start_y, start_m - 1, start_d).show();
			break;
		case R.id.btn_cc_chengji:
			// index must be set before the popup opens so setHero knows which list pos refers to;
			// the item list is emptied here, before any new choice.
			index = 0;
			showSpinWindow();
			list.clear();
			break;
		case R.id.btn_cc_cishu:
			index = 1;
			showSpinWindowcs();
			break;
		case R.id.btn_cc_save:
			// 先判断当前科目，再判断当前状态，然后再判断分数的计算。
			// 返回参数，分数+文字+状态
			fenshu = fenshu + this.scoreItem;
			if (fenshu < 0) {
				fenshu = 0;
			}
			if (bzktypename.equals("路考")) {
				if (fenshu >= 90) {
					TestState = 0;//合格
				} else {
					TestState = 1;
				}
			} else {
				if (fenshu >= 80) {
					TestState = 0;//合格
				} else {
					TestState = 1;//不合格
				}
			}
			
			for (int i = 0; i < xzlist.size(); i++) {
				ContentId += xzlist.get(i).getID() + ",";
			}

			// The service call runs off the main thread; the date and count texts are read inside
			// the thread, and the count text must parse as an integer.
			new Thread() {
				@Override
				public void run() {
					String flag = "";
					flag = service.InsertIntoExamTestDetailInfo(TestState,
							stuid, bzktypename, fenshu, tv_date.getText()
									.toString(), ContentId, users.getCoachName(),
									users.getCoachId(),Integer.parseInt(tv_cc_cishu.getText().toString()));

					// Reply mapping: "1" posts success, and "-1" posts 5, which has no case in the
					// handler, so the handler only closes the wait indicator; anything else,
					// including null or "null", posts failure.
					if (flag == null || flag.equals("null")) {
						handler.sendEmptyMessage(Getdata_fail);
					} else if (flag.equals("1")) {
						handler.sendEmptyMessage(Getdate_Success);
					} else if (flag.equals("-1")) {
						handler.sendEmptyMessage(5);
					} else {
						handler.sendEmptyMessage(Getdata_fail);
					}
				}
			}.start();
			// The screen closes right after the thread starts, without waiting for the reply.
			finish();
			break;
		case R.id.btn_cc_quxiao:
			this.finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Loads the items on a worker thread; Getdate_none brings them to the handler, which replaces
	 * list. A null result posts 2 (the empty view), and an exception posts 3.
	 */
	public void GetDataSel() {
		list.clear();
		mAdapter.notifyDataSetChanged();
		ShowWaitOpen();
		new Thread() {
			@Override
			public void run() {
				try {
					List<ExamTextScroreModel> rows = service.GetScoreProductUnSelect(
							bzktypename,stuid);
					if (rows != null) {
						handler.obtainMessage(Getdate_none, rows).sendToTarget();
					} else {
						handler.sendEmptyMessage(2);
					}
				} catch (Exception ex) {
					handler.sendEmptyMessage(3);
				}
			}
		}.start();
		ShowWaitClose();
	}

	/**
	 * Same flow as GetDataSel, but it queries GetScoreProduct, whose rows reach the handler as
	 * Getdate_none and replace list.
	 */
	public void GetData() {
		list.clear();
		mAdapter.notifyDataSetChanged();
		ShowWaitOpen();
		new Thread() {
			@Override
			public void run() {
				try {
					List<ExamTextScroreModel> rows = service.GetScoreProduct(
							bzktypename,stuid);
					if (rows != null) {
						handler.obtainMessage(Getdate_none, rows).sendToTarget();
					} else {
						handler.sendEmptyMessage(2);
					}
				} catch (Exception ex) {
					handler.sendEmptyMessage(3);
				}
			}
		}.start();
		ShowWaitClose();
	}

	/**
	 * Adds stu to xzlist for "add" and removes it for any other type; the adapter passes the
	 * literals "add" and "remove".
	 */
	public void SaveID(ExamTextScroreModel stu, String type) {
		if (type == "add") {
			xzlist.add(stu);
		} else {
			xzlist.remove(stu);
		}
	}

	/**
	 * Reads the list field on every call, so the handler's replacement appears after
	 * notifyDataSetChanged.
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			try {
				// Rows are recycled: a view is inflated only when none is given, and its
				// ViewHolder is kept in the view's tag.
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = View.inflate(getApplicationContext(), R.layout.testscoreinto_item,
							null);
					holder.product = (TextView) convertView.findViewById(R.id.exam_test_score_item_product);
					holder.buliang = (TextView) convertView
							.findViewById(R.id.exam_test_score_value);
					holder.fenshuzhi = (TextView) convertView
							.findViewById(R.id.exam_score);
					holder.layout_item = (LinearLayout) convertView
							.findViewById(R.id.layout_testitem);
					holder.btn_exam_test_score_item_img_koufen = (ImageButton) convertView
							.findViewById(R.id.btn_exam_test_score_item_img_koufen);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				final ExamTextScroreModel ts = list.get(position);
				

				if (ts != null) {
					holder.product.setText(list.get(position).getCodeName());// 取Name
					holder.buliang.setText(list.get(position).getDescriptions());
					holder.fenshuzhi.setText(list.get(position).getScore());
					// The tick image follows the model's isSel flag, so a recycled row shows the
					// state of its current item.
					if (!ts.isSel()) {
						holder.btn_exam_test_score_item_img_koufen
								.setBackgroundResource(R.drawable.select_false);

					} else {
						holder.btn_exam_test_score_item_img_koufen
								.setBackgroundResource(R.drawable.select_true);

					}
					// A new listener is attached on every bind, replacing the one left from the
					// row's previous item.
					final ViewHolder itemHolder = holder;
					holder.layout_item.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// 切换选中状态并更新扣分
							if (ts.isSel()) {
								ts.setSel(false);
								itemHolder.btn_exam_test_score_item_img_koufen
										.setBackgroundResource(R.drawable.select_false);
								
								// Deselecting gives the item's score back, and selecting takes it
								// off, so scoreItem stays at minus the sum of the ticked scores;
								// for example, ticking 10 and then 5 gives -15, and unticking the
								// 10 gives -5. getScore must parse as an integer.
								scoreItem += Integer.parseInt(ts.getScore());
								SaveID(ts, "remove");
							} else {
								ts.setSel(true);
								itemHolder.btn_exam_test_score_item_img_koufen
										.setBackgroundResource(R.drawable.select_true);
								
								
								scoreItem -= Integer.parseInt(ts.getScore());
								SaveID(ts, "add");

							}
						}

					});

				}
			} catch (Exception ex) {
				// A binding error is shown in a dialog with its message, and the view is still
				// returned.
				ShowDialog(ex.getMessage().toString());
			}
			return convertView;
		}

		/**
		 * Holds a row's views so a recycled row skips findViewById.
		 */
		class ViewHolder {
			TextView product;
			TextView buliang;
			TextView fenshuzhi;
			private LinearLayout layout_item = null;
			private ImageButton btn_exam_test_score_item_img_koufen;
		}
	}
}
