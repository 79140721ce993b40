/*
 * Lets the coach view or submit an evaluation of the repair order named by the OrderId extra.
 * GetDataorAdd uses one service call for both jobs: it runs a lookup when coach id, evaluation and
 * remark are all empty, and it reports through handler messages. On load a lookup runs, and an
 * existing evaluation is shown read-only. Otherwise the four rating buttons set Evaluate and the
 * add button submits it with the typed remark. The bean field is written on the worker thread and
 * read by the handler after the message arrives.
 */
package cs.coach.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cs.coach.model.RepairModel;
import cs.coach.service.RepairService;

/*
 * 用户作修车评价
 * */
public class RepairEvaluate extends TopBaseActivity implements View.OnClickListener {

	private int OrderId;
	private String CoachId, Evaluate, Remark;

	private EditText et_remark;
	private Button btn_add;
	private Button btn1, btn2, btn3, btn4;
	private LinearLayout ll_add;
	private RepairService service;
	RepairModel bean;
	/**
	 * Message codes sent from the worker thread in GetDataorAdd to handler.
	 */
	public final static int GETEVA_T = 0x65;
	public final static int GETEVA_F = 0x66;
	public final static int ADD_T = 0x67;
	public final static int ADD_F = 0x68;
	public final static int GETEVA_E = 0x6a;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repair_evaluate, "评价");
		
		OrderId = this.getIntent().getExtras().getInt("OrderId");
		CoachId = MainFragmentActivityNew.users.getCoachId();
		
		service = new RepairService();
		et_remark = (EditText) findViewById(R.id.re_et_remark);
		// Default rating, matching btn1 being preselected below.
		Evaluate = "非常满意";
		btn_add = (Button) findViewById(R.id.re_btn_add);
		ll_add = (LinearLayout) findViewById(R.id.re_lin_add);
		btn_add.setOnClickListener(this);

		btn1 = (Button) findViewById(R.id.eva_btn1);
		btn2 = (Button) findViewById(R.id.eva_btn2);
		btn3 = (Button) findViewById(R.id.eva_btn3);
		btn4 = (Button) findViewById(R.id.eva_btn4);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		btn4.setOnClickListener(this);
		btn1.setSelected(true);

		// The empty strings make this first call a lookup of any existing evaluation.
		GetDataorAdd(OrderId, "", "", "");
	}

	/**
	 * 参数全为空时查询已有评价，否则提交评价
	 */
	private void GetDataorAdd(final int OrderId, final String CoachId, final String Evaluate, final String Remark) {
		// CoachId, Evaluate and Remark must be non-null; an exception during a lookup sends GETEVA_E,
		// which only closes the wait dialog, and during a submit sends ADD_F.
		bean = new RepairModel();
		ShowWaitOpen();
		new Thread() {
			public void run() {
				try {
					// Called before the mode is checked, so lookup and submit share this one
					// request.
					bean = service.Evaluate_Repair_Data(OrderId, CoachId, Evaluate, Remark);
					if (CoachId.equals("") && Evaluate.equals("") && Remark.equals("")) {
						// If this test fails, the evaluation is null or empty, so the else-if
						// below always holds and GETEVA_F is sent.
						if ((bean.getEvaluate() != null) && (!bean.getEvaluate().equals(""))) {
							handler.sendEmptyMessage(GETEVA_T);
						} else if ((bean.getEvaluate() == null) || (bean.getEvaluate().equals(""))
								|| (bean.getRemark().equals("")) || (bean.getRemark() == null)) {
							// 判断是否评价完成
							handler.sendEmptyMessage(GETEVA_F);
						}
					} else {
						// Success is recognised only when the returned remark equals this exact
						// marker string; any other remark counts as failure.
						if (bean.getRemark().equals("评价成功BY1ZJ3JT0PY4FS4UC4CE0SS5CO5DE")) {// 成功返回
							handler.sendEmptyMessage(ADD_T);
						} else {
							handler.sendEmptyMessage(ADD_F);
						}
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(("".equals(CoachId) && "".equals(Evaluate) && "".equals(Remark)) ? GETEVA_E : ADD_F);
					e.printStackTrace();
				}
			};
		}.start();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETEVA_T:// 获取评价内容
				// Selects the button matching the stored rating; an unknown rating changes
				// nothing, so btn1 stays selected from onCreate.
				if (bean.getEvaluate().equals("非常满意")) {
					btn1.setSelected(true);
					btn2.setSelected(false);
					btn3.setSelected(false);
					btn4.setSelected(false);
				} else if (bean.getEvaluate().equals("满意")) {
					btn2.setSelected(true);
					btn1.setSelected(false);
					btn3.setSelected(false);
					btn4.setSelected(false);
				} else if (bean.getEvaluate().equals("一般")) {
					btn3.setSelected(true);
					btn2.setSelected(false);
					btn1.setSelected(false);
					btn4.setSelected(false);
				} else if (bean.getEvaluate().equals("差")) {
					btn4.setSelected(true);
					btn2.setSelected(false);
					btn3.setSelected(false);
					btn1.setSelected(false);
				}
				et_remark.setText(bean.getRemark());
				// Once an evaluation exists it is read-only: inputs are disabled and the add
				// section is hidden.
				et_remark.setEnabled(false);
				btn1.setEnabled(false);
				btn2.setEnabled(false);
				btn3.setEnabled(false);
				btn4.setEnabled(false);
				ll_add.setVisibility(View.GONE);
				break;
			case GETEVA_F:// 评价内容为空
				Toast("此订单未作评价");
				break;
			case ADD_T:// 评价成功
				Toast("评价成功");
				// Closes the screen once the submission is confirmed.
				finish();
				break;
			case ADD_F:// 评价失败
				ShowDialog("评价失败或网络错误");
				break;
			}
			ShowWaitClose();
			super.handleMessage(msg);
		};
	};

	/**
	 * Rating buttons keep exactly one selected and store its text in Evaluate. Evaluate is never
	 * empty, so the add button always submits, even with an empty remark.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.eva_btn1:
			btn1.setSelected(true);
			btn2.setSelected(false);
			btn3.setSelected(false);
			btn4.setSelected(false);
			Evaluate = "非常满意";
			break;
		case R.id.eva_btn2:
			btn2.setSelected(true);
			btn1.setSelected(false);
			btn3.setSelected(false);
			btn4.setSelected(false);
			Evaluate = "满意";
			break;
		case R.id.eva_btn3:
			btn3.setSelected(true);
			btn2.setSelected(false);
			btn1.setSelected(false);
			btn4.setSelected(false);
			Evaluate = "一般";
			break;
		case R.id.eva_btn4:
			btn4.setSelected(true);
			btn2.setSelected(false);
			btn3.setSelected(false);
			btn1.setSelected(false);
			Evaluate = "差";
			break;
		case R.id.re_btn_add:
			Remark = et_remark.getText().toString();
			GetDataorAdd(OrderId, CoachId, Evaluate, Remark);
			break;
		}
	}

}
