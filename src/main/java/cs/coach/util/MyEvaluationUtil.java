/*
 * Provides a screen for entering a scored evaluation of one person for one month. The user picks a
 * category from a fixed five-entry list, then picks a name from a list that the service returns
 * for that category, the chosen month and the user's organ. A second fetch loads five criteria
 * with their maximum scores. Background threads fill the shared lists and post message codes to
 * `handler`, which updates the views on the main thread. On submit, the five scores are checked
 * against their maximums, the chosen name is mapped to an ID through `IDlist`, and the add call's
 * reply decides between clearing the form and showing an error.
 */
package cs.coach.util;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;
import sgkc.geniuseoe.spiner.demo.widget.SpinerPopWindow;

import cs.coach.main.R;
import cs.coach.main.TopBaseActivity;
import cs.coach.model.MyEvaluationModel;
import cs.coach.service.BenchMangerService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyEvaluationUtil extends TopBaseActivity implements View.OnClickListener,
		AbstractSpinerAdapter.IOnItemSelectListener {
	private Button btn_eval_duixiang, btn_eval_empname;
	private LinearLayout layout_eval_duixiang, layout_eval_empname;
	private TextView tv_eval_duixiang, tv_eval_empname, tv_eval_date;
	//获取打开时间
	private int start_y;
	private int start_m;
	private int start_d;
	/**
	 * yStr holds the zero-padded month; dStr holds the zero-padded day, but only yStr reaches the
	 * date text.
	 */
	private String yStr, dStr;
	private Button btn_pj_add, btn_pj_quxiao;
	private TextView tv_title_pj1, tv_title_pj2, tv_title_pj3, tv_title_pj4,
			tv_title_pj5, tv_title_pjfen1, tv_title_pjfen2, tv_title_pjfen3,
			tv_title_pjfen4, tv_title_pjfen5;
	private EditText et_title_pjfen1, et_title_pjfen2, et_title_pjfen3,
			et_title_pjfen4, et_title_pjfen5, et_title_remark;
	//日期格式
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Names shown in the name dropdown, kept parallel to IDlist: both are rebuilt together in
	 * getDataEmp, so position i in one matches position i in the other.
	 */
	List<String> emp_list = new ArrayList<String>();
	private List<MyEvaluationModel> IDlist = new ArrayList<MyEvaluationModel>();
	/**
	 * Criteria rows from getDataObject; handler case 7 reads entries 0 to 4 from it.
	 */
	private List<MyEvaluationModel> list = new ArrayList<MyEvaluationModel>();
	private SpinerPopWindow mSpinerPopWindow;
	private SpinerPopWindow mSpinerPopWindowEmp;

	BenchMangerService service = new BenchMangerService();
	//emp id
	private String empid="";
	/**
	 * Both popups share one item listener, so onClick sets this before showing a dropdown and
	 * setHero uses it to know which list pos refers to.
	 */
	public int index; // 点击的是哪个按钮，0顾问对象	1姓名

	private List<String> data_list; // list Object

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Pan mode shifts the window so the focused score field stays visible above the soft
		// keyboard.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		super.onCreate(savedInstanceState);
		getIntent().getExtras().getString("titleText");
		setContentView(R.layout.myevaluationedit, "增加评价");
		// Must run before data_list.get(0) and refreshData below, which would otherwise hit a null
		// list.
		InitOubject();

		tv_eval_duixiang = (TextView) findViewById(R.id.tv_eval_duixiang);
		tv_eval_duixiang.setText(data_list.get(0));// 顾问对象
		btn_eval_duixiang = (Button) findViewById(R.id.btn_eval_duixiang);
		btn_eval_duixiang.setOnClickListener(this);
		layout_eval_duixiang = (LinearLayout) findViewById(R.id.layout_eval_duixiang);
		mSpinerPopWindow = new SpinerPopWindow(this);
		mSpinerPopWindow.refreshData(data_list, 0); // 顾问对象
		mSpinerPopWindow.setItemListener(this);
		tv_eval_empname = (TextView) findViewById(R.id.tv_eval_empname);

		btn_eval_empname = (Button) findViewById(R.id.btn_eval_empname);
		btn_eval_empname.setOnClickListener(this);

		layout_eval_empname = (LinearLayout) findViewById(R.id.layout_eval_empname);

		mSpinerPopWindowEmp = new SpinerPopWindow(this);
		mSpinerPopWindowEmp.refreshData(emp_list, 0);
		mSpinerPopWindowEmp.setItemListener(this);
		//打开获取当前系统时间
		Calendar c = Calendar.getInstance();
		tv_eval_date = (TextView) findViewById(R.id.tv_eval_date);
		tv_eval_date.setOnClickListener(this);
		String time=sdf.format(c.getTime());	
		// sdf yields a ten-character yyyy-MM-dd string; substring(0, 7) keeps only yyyy-MM, the
		// same form the date picker writes later.
		tv_eval_date.setText(time.substring(0, 7));
		start_y = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so +1 gives 1 to 12; the picker call in onClick subtracts
		// 1 again.
		start_m = c.get(Calendar.MONTH) + 1;
		start_d = c.get(Calendar.DAY_OF_MONTH);
		// Reads both the category text and the month text, so it must come after both are set
		// above.
		getDataEmp();

		btn_pj_add = (Button) findViewById(R.id.btn_pj_add);
		btn_pj_add.setOnClickListener(this);
		btn_pj_quxiao = (Button) findViewById(R.id.btn_pj_quxiao);
		btn_pj_quxiao.setOnClickListener(this);

		getDataObject();
		tv_title_pj1 = (TextView) findViewById(R.id.tv_title_pj1);
		tv_title_pj2 = (TextView) findViewById(R.id.tv_title_pj2);
		tv_title_pj3 = (TextView) findViewById(R.id.tv_title_pj3);
		tv_title_pj4 = (TextView) findViewById(R.id.tv_title_pj4);
		tv_title_pj5 = (TextView) findViewById(R.id.tv_title_pj5);

		tv_title_pjfen1 = (TextView) findViewById(R.id.tv_title_pjfen1);
		tv_title_pjfen2 = (TextView) findViewById(R.id.tv_title_pjfen2);
		tv_title_pjfen3 = (TextView) findViewById(R.id.tv_title_pjfen3);
		tv_title_pjfen4 = (TextView) findViewById(R.id.tv_title_pjfen4);
		tv_title_pjfen5 = (TextView) findViewById(R.id.tv_title_pjfen5);

		et_title_pjfen1 = (EditText) findViewById(R.id.et_title_pjfen1);
		et_title_pjfen2 = (EditText) findViewById(R.id.et_title_pjfen2);
		et_title_pjfen3 = (EditText) findViewById(R.id.et_title_pjfen3);
		et_title_pjfen4 = (EditText) findViewById(R.id.et_title_pjfen4);
		et_title_pjfen5 = (EditText) findViewById(R.id.et_title_pjfen5);

		et_title_remark = (EditText) findViewById(R.id.et_title_remark);
	}

	/**
	 * Queries criteria by the current category text on a worker thread and copies the rows into
	 * list. It posts 7 when rows exist, GETDATA_FALSE when the reply is empty, and GETDATA_ERROR
	 * on a null reply or any exception.
	 */
	private void getDataObject() {
		new Thread() {
			public void run() {
				try {
					Object[] obj = service.Get_MyEvalutionByPJDXM(tv_eval_duixiang.getText().toString());
					if (obj != null) {
						// The service reply carries its rows at index 1 of the returned array.
						List<MyEvaluationModel> listnew = (List<MyEvaluationModel>) obj[1];
						list.clear();
						if (listnew.size() > 0) {
							for (MyEvaluationModel traininfo : listnew) {
								list.add(traininfo);
							}
							handler.sendEmptyMessage(7);
						} else {
							handler.sendEmptyMessage(GETDATA_FALSE);
						}
					} else {
						handler.sendEmptyMessage(GETDATA_ERROR);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(GETDATA_ERROR);
				}
			}
		}.start();
	}

	/**
	 * Fetches names for the current category, month text and users.getOrgan() on a worker thread,
	 * then posts GETDATA_TRUE, GETDATA_FALSE or GETDATA_ERROR in the same way as getDataObject.
	 */
	private void getDataEmp() {
		new Thread() {
			public void run() {
				try {
					Object[] obj = service.Get_MyEvalutionByPJDX(1, 100,
							tv_eval_duixiang.getText().toString(),
							tv_eval_date.getText().toString(),
							users.getOrgan());
					if (obj != null) {
						List<MyEvaluationModel> listnew = (List<MyEvaluationModel>) obj[1];
						// Clearing both lists before the refill keeps them the same length and
						// order.
						emp_list.clear();
						IDlist.clear();
						if (listnew.size() > 0) {
							for (MyEvaluationModel traininfo : listnew) {
								IDlist.add(traininfo);
								emp_list.add(traininfo.getEmpName());
							}
							handler.sendEmptyMessage(GETDATA_TRUE);
						} else {
							handler.sendEmptyMessage(GETDATA_FALSE);
						}
					} else {
						handler.sendEmptyMessage(GETDATA_ERROR);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(GETDATA_ERROR);
				}
			}
		}.start();
	}

	/**
	 * The order of the entries is their order in the popup; entry 0 is the category shown at
	 * startup.
	 */
	private void InitOubject() {
		data_list = new ArrayList<String>();
		data_list.add("片区经理");
		data_list.add("教学组长");
		data_list.add("客服主管");
		data_list.add("教练员");
		data_list.add("客服");
	}

	private static final int GETDATA_TRUE = 2001; // 获取数据成功
	private static final int GETDATA_FALSE = 2002; // 获取数据为空
	/**
	 * No handler case matches this code, so it falls to default and shows nothing.
	 */
	private static final int GETDATA_ERROR = 2003;

	private static final int Getdate_Success = 0; // 保存成功
	private static final int Getdate_none = 1;
	/**
	 * Submit results: the submit thread posts 0 when the service replies "true" and -1 otherwise.
	 */
	private static final int Getdata_fail = -1; // 保存失败
	/**
	 * Created as a field of the activity on the main thread, so handleMessage runs on the UI
	 * thread, where the worker threads may not touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Getdate_Success: // 保存成功
				ShowDialog("保存成功!");
				et_title_pjfen1.setText("");
				et_title_pjfen2.setText("");
				et_title_pjfen3.setText("");
				et_title_pjfen4.setText("");
				et_title_pjfen5.setText("");
				et_title_remark.setText("");
				break;
			case Getdata_fail: // 保存失败
				ShowDialog("保存失败,每月只能点评一次......");				
				break;
			// Needs list to hold at least five rows. Each row supplies a criterion title and its
			// maximum score text; the submit check later parses that maximum with
			// Integer.parseInt.
			case 7: // 评价获取能否评价
				tv_title_pj1.setText(list.get(0).getEvaluated());
				tv_title_pj2.setText(list.get(1).getEvaluated());
				tv_title_pj3.setText(list.get(2).getEvaluated());
				tv_title_pj4.setText(list.get(3).getEvaluated());
				tv_title_pj5.setText(list.get(4).getEvaluated());
				tv_title_pjfen1.setText(list.get(0).getBzKtypeName());
				tv_title_pjfen2.setText(list.get(1).getBzKtypeName());
				tv_title_pjfen3.setText(list.get(2).getBzKtypeName());
				tv_title_pjfen4.setText(list.get(3).getBzKtypeName());
				tv_title_pjfen5.setText(list.get(4).getBzKtypeName());

				break;
				
			case GETDATA_TRUE: // 获取姓名
				// Shows the first fetched name as the default selection.
				tv_eval_empname.setText(emp_list.get(0));
				break;

			case GETDATA_FALSE:
				ShowDialog("请重新操作!");
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	private void showSpinWindow() { // 顾问对象
		
		// Matching the anchor layout's width keeps the dropdown aligned under its row.
		mSpinerPopWindow.setWidth(layout_eval_duixiang.getWidth());
		mSpinerPopWindow.showAsDropDown(layout_eval_duixiang);
	}

	private void showSpinWindowEmp() { // 姓名
		mSpinerPopWindowEmp.setWidth(layout_eval_empname.getWidth());
		mSpinerPopWindowEmp.showAsDropDown(layout_eval_empname);
	}

	@Override
	public void onItemClick(int pos) { // pos 为点击item的位置
		setHero(pos);
	}

	/**
	 * For index 0, it sets the category and refetches both names and criteria, since both queries
	 * depend on the category. For index 1, it only sets the name.
	 */
	private void setHero(int pos) {
		if (index == 0) {
			if (pos >= 0 && pos <= data_list.size()) {
				String value = data_list.get(pos);
				tv_eval_duixiang.setText(value);
				getDataEmp();
				getDataObject();
			}
		} else if (index == 1) {
			if (pos >= 0 && pos <= emp_list.size()) {
				String value2 = emp_list.get(pos);
				tv_eval_empname.setText(value2);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_eval_duixiang:
			index = 0;
			showSpinWindow();
			break;
		case R.id.btn_eval_empname:
			index = 1;
			showSpinWindowEmp();
			break;
		case R.id.tv_eval_date:
			new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker dp, int year, int month,
						int dayOfMonth) {
					start_y = year;
					start_m = month + 1;
					start_d = dayOfMonth;

					// Pads single-digit months, for example 3 becomes "03", so the text matches
					// the yyyy-MM form set in onCreate.
					yStr = start_m < 10 ? "0" + start_m : start_m + "";
					dStr = start_d < 10 ? "0" + start_d : start_d + "";

					tv_eval_date.setText(start_y + "-" + yStr);
				}
			}, start_y, start_m - 1, start_d).show();

			break;
		case R.id.btn_pj_add:
			final String EmpName = tv_eval_empname.getText().toString();
			// Submit is refused while the name text still equals "姓名".
			if(EmpName.equals("姓名")){
				ShowDialog("请您选择评价对象!");
			}
			else if (et_title_pjfen1.getText().toString().equals("")) {
				ShowDialog("评价分数不能为空，请您输入!");
			} else if (Integer.parseInt(et_title_pjfen1.getText().toString()) > Integer
					.parseInt(tv_title_pjfen1.getText().toString())) {
				ShowDialog("您输入的分数不能大于规定分数!");
			} else if (et_title_pjfen2.getText().toString().equals("")) {
				ShowDialog("评价分数不能为空，请您输入!");
			} else if (Integer.parseInt(et_title_pjfen2.getText().toString()) > Integer
					.parseInt(tv_title_pjfen2.getText().toString())) {
				ShowDialog("您输入的分数不能大于规定分数!");
			} else if (et_title_pjfen3.getText().toString().equals("")) {
				ShowDialog("评价分数不能为空，请您输入!");
			} else if (Integer.parseInt(et_title_pjfen3.getText().toString()) > Integer
					.parseInt(tv_title_pjfen3.getText().toString())) {
				ShowDialog("您输入的分数不能大于规定分数!");
			} else if (et_title_pjfen4.getText().toString().equals("")) {
				ShowDialog("评价分数不能为空，请您输入!");
			} else if (Integer.parseInt(et_title_pjfen4.getText().toString()) > Integer
					.parseInt(tv_title_pjfen4.getText().toString())) {
				ShowDialog("您输入的分数不能大于规定分数!");
			} else if (et_title_pjfen5.getText().toString().equals("")) {
				ShowDialog("评价分数不能为空，请您输入!");
			} else if (Integer.parseInt(et_title_pjfen5.getText().toString()) > Integer
					.parseInt(tv_title_pjfen5.getText().toString())) {
				ShowDialog("您输入的分数不能大于规定分数!");
			} else {
				
				
				// Linear scan by name; when names repeat, the last match supplies empid.
				for (int j = 0; j < IDlist.size(); j++) {

					if (IDlist.get(j).getEmpName().equals(EmpName)) {
						empid = IDlist.get(j).getEmpID();
					}
				}
				new Thread() {
					public void run() {
						// The service reply is compared with "true" as a string; any other reply
						// posts Getdata_fail.
						if (service.Get_MyEvalutionAdd(
								empid,
								users.getOrgan(),
								tv_eval_duixiang.getText().toString(),
								et_title_pjfen1.getText().toString(),
								et_title_pjfen2.getText().toString(),
								et_title_pjfen3.getText().toString(),
								et_title_pjfen4.getText().toString(),
								et_title_pjfen5.getText().toString(),
								users.getCoachId(),
								users.getCoachName(),								
								et_title_remark.getText().toString(),
								tv_eval_date.getText().toString()).equals("true")) {

							// The handler clears the five score fields and the remark on success,
							// ready for the next entry.
							handler.sendEmptyMessage(Getdate_Success);
						} else {
							handler.sendEmptyMessage(Getdata_fail);
						}
					}
				}.start();
			}			
			break;
		case R.id.btn_pj_quxiao:
			// Closes the screen without saving.
			finish();
			break;
		default:
			break;
		}
	}

}
