/*
 * Activity screen that creates a fuel-fill record for a coach's car, or edits an existing one. On
 * start a worker thread loads the plate and station lists; in edit mode a second thread loads the
 * stored record. Every worker thread posts a message code to the shared handler, which fills the
 * form, shows a toast or closes the screen, and then closes the wait indicator. Picking a plate
 * starts another lookup that fills the card, oil type, driver, brand and subject fields. Two text
 * watchers keep the total equal to count times unit price, and the add button validates the fields
 * before calling insert or update, depending on Type.
 */
package cs.coach.util;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;
import sgkc.geniuseoe.spiner.demo.widget.SpinerPopWindow;

import cs.coach.common.DateTimePickDialogUtil;
import cs.coach.main.R;
import cs.coach.main.TopBaseActivity;
import cs.coach.model.AddOilMode;
import cs.coach.service.AddOilManageService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AddOilEditUtil extends TopBaseActivity implements View.OnClickListener,
		AbstractSpinerAdapter.IOnItemSelectListener {
	/**
	 * Time string captured when the form is built, in yyyy-MM-dd HH:mm format; reSetData puts the
	 * time field back to this value.
	 */
	private String Current_Date;
	private Button btn_youkahao;
	private Button btn_youping;
	private Button btn_jiayouren;
	private Button btn_Areacode;
	private Button btn_teachSubject;
	private Button btn_carBrand;
	private Button btn_add;
	private Button btn_reset;
	private EditText tv_count;
	private EditText tv_unitprice;
	private EditText tv_totalprice;
	private EditText tv_LCcount;
	private TextView tv_chepai;
	private TextView tv_youzhan;
	private EditText tv_remark;
	private Toast toast;
	private LinearLayout layout_chepaispinner;
	private LinearLayout layout_youzhanspinner;
	/**
	 * Station names built by Convert_Array and also appended to youzhanlist.
	 */
	private String[] str_oilposition;
	private String[] str_carnum;
	/**
	 * Set by a station pick, then overwritten from tv_youzhan's text when the form is submitted.
	 */
	private String FillStation;
	private String Carnum;

	/**
	 * Last computed total; each watcher's afterTextChanged writes it into tv_totalprice, and it is
	 * "" when no total can be computed.
	 */
	private String str_totalprice = "0.00";
	private String str_unitprice;
	private String str_loadtime;
	private String str_addtime;
	private String str_licplate;
	private String str_pq;
	private String str_listcode;
	private String str_oildcard;
	private String str_count;
	private String str_remark;
	private String str_LCcount;
	private String str_month;
	private String str_day;
	/**
	 * "Add" inserts a new record; any other value taken from the intent edits the record
	 * identified by OilID.
	 */
	private String Type = "Add";
	private String OilID = "";
	private String coachid;
	private String oil_type;
	/**
	 * Makes onClick capture w and h only on the first click.
	 */
	private boolean isFirst = true;
	private AddOilManageService Service = new AddOilManageService();
	/**
	 * Message codes that the worker threads post to the handler; each thread posts one code per
	 * run.
	 */
	private static final int Getdate_Success = 0;
	private static final int Getdate_none = 1;
	private static final int Getdate_Success2 = 2;
	private static final int Getdate_none2 = 3;
	private static final int GetDate_cph = 4;
	private static final int GetDate_update = 5;
	private static final int Getdata_fail = -1;
	private static final int Getdata_fail2 = -2;
	private EditText btn_time;// 控件中的时间

	/**
	 * Plate names shown by the first pop window, appended by Convert_Array2 when the station load
	 * succeeds.
	 */
	List<String> chepailist = new ArrayList<String>();
	List<String> youzhanlist = new ArrayList<String>();
	/**
	 * Car details from the plate lookup; the handler and the add path read only element 0.
	 */
	List<AddOilMode> cplist = new ArrayList<AddOilMode>();
	/**
	 * Stored record loaded in edit mode; it stays empty in add mode.
	 */
	List<AddOilMode> oilpn = new ArrayList<AddOilMode>();

	private SpinerPopWindow mSpinerPopWindow;
	private SpinerPopWindow mSpinerPopWindow2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// The intent is expected to carry extras with a "Type" string, because Type.equals is
		// called on it directly.
		Bundle bundle = this.getIntent().getExtras();
		bundle.getString("titleText");
		setContentView(R.layout.addoiledit_dateil, "添加记录");
		Type = bundle.getString("Type");
		if (Type.equals("Add")) {
			initView();
			Get_Fill_StationName(users.getCoachId());
		} else {
			OilID = bundle.getString("ID");
			initView();
			Get_Fill_StationName(users.getCoachId());

			// In edit mode the plate cannot be changed and the form cannot be reset, so the car
			// details loaded from the stored record stay in place.
			btn_reset.setEnabled(false);
			btn_car_num.setEnabled(false);
			new Thread() {// 创建子线程
				public void run() {

					// 查询数据
					Object[] oil = Service.Get_OilRecordByID2(OilID);
					// The result is stored in the field before the message is posted, so the
					// handler reads it on the main thread.
					oilpn = (List<AddOilMode>) oil[0];
					handler.sendEmptyMessage(GetDate_update);
				}
			}.start();
		}

	}

	private int w;
	private int h;
	private Button btn_car_num;
	/**
	 * Shows which pop window was opened last, 0 for plates and 1 for stations; both windows share
	 * this listener, so setHero uses it to route a pick.
	 */
	public int index;

	@Override
	public void onItemClick(int pos) {
		setHero(pos);
	}

	/**
	 * Applies the picked position to whichever list the last opened window showed; a plate pick
	 * also starts the car-detail lookup.
	 */
	private void setHero(int pos) {
		if (index == 0) {
			if (pos < 0 || pos > chepailist.size())
				return;
			String value = chepailist.get(pos);
			tv_chepai.setText(value);
			Carnum = value;

			// The placeholder entry updates the label but skips the lookup.
			if (value.equals("请选择"))
				return;
			Service = new AddOilManageService();
			new Thread() {// 创建子线程
				public void run() {

					// 查询数据
					Object[] oil = Service.Get_LicensePlateByCarInfro(Carnum);
					// The lookup result goes into cplist, which the GetDate_cph case reads back.
					cplist = (List<AddOilMode>) oil[0];
					handler.sendEmptyMessage(GetDate_cph);
				}
			}.start();
		} else {
			if (pos < 0 || pos > youzhanlist.size())
				return;
			String value = youzhanlist.get(pos);
			tv_youzhan.setText(value);
			FillStation = value;
		}
	}

	private void showSpinWindow() {
		// The dropdown is sized to the width of its anchor layout before it is shown.
		mSpinerPopWindow.setWidth(layout_chepaispinner.getWidth());
		mSpinerPopWindow.showAsDropDown(layout_chepaispinner);
	}

	private void showSpinWindow2() {
		mSpinerPopWindow2.setWidth(layout_youzhanspinner.getWidth());
		mSpinerPopWindow2.showAsDropDown(layout_youzhanspinner);
	}

	@SuppressLint("SimpleDateFormat")
	private void initView() {
		btn_add = (Button) findViewById(R.id.btn_add);
		btn_reset = (Button) findViewById(R.id.btn_reset);
		btn_time = (EditText) findViewById(R.id.addoiltime);
		tv_count = (EditText) findViewById(R.id.addoil_count);
		tv_unitprice = (EditText) findViewById(R.id.addoil_unitprice);
		tv_totalprice = (EditText) findViewById(R.id.addoil_totalprice);
		tv_LCcount = (EditText) findViewById(R.id.addoil_LCcount);
		btn_youping = (Button) findViewById(R.id.oil_youping);
		btn_jiayouren = (Button) findViewById(R.id.oil_jiayouren);
		btn_youkahao = (Button) findViewById(R.id.oil_youkahao);
		btn_teachSubject = (Button) findViewById(R.id.oil_teachSubject);
		btn_carBrand = (Button) findViewById(R.id.oil_carBrand);
		btn_Areacode = (Button) this.findViewById(R.id.car_areacode);
		tv_remark = (EditText) findViewById(R.id.addoil_remark);
		tv_remark.setSelection(0);
		tv_chepai = (TextView) this.findViewById(R.id.tv_oil_chepai);
		tv_youzhan = (TextView) this.findViewById(R.id.tv_oil_youzhan);
		layout_chepaispinner = (LinearLayout) findViewById(R.id.layout_oil_spinnerchepai);
		layout_youzhanspinner = (LinearLayout) findViewById(R.id.layout_oil_spinneryouzhan);

		btn_car_num = (Button) this.findViewById(R.id.car_num);
		btn_car_num.setOnClickListener(this);

		mSpinerPopWindow = new SpinerPopWindow(this);
		mSpinerPopWindow.refreshData(chepailist, 0);
		mSpinerPopWindow.setItemListener(this);

		btn_fillstation = (Button) findViewById(R.id.fillstation);
		btn_fillstation.setOnClickListener(this);

		mSpinerPopWindow2 = new SpinerPopWindow(this);
		mSpinerPopWindow2.refreshData(youzhanlist, 0);
		mSpinerPopWindow2.setItemListener(this);

		// Maps the user's organisation code to a district label; codes outside 36–45 leave the
		// button's layout text unchanged.
		if (users.getOrgan().equals("36")) {

			btn_Areacode.setText("宝安");
		} else if (users.getOrgan().equals("37")) {
			btn_Areacode.setText("福田");
		} else if (users.getOrgan().equals("38")) {
			btn_Areacode.setText("南山");
		} else if (users.getOrgan().equals("39")) {
			btn_Areacode.setText("龙岗");
		} else if (users.getOrgan().equals("40")) {
			btn_Areacode.setText("罗湖");
		} else if (users.getOrgan().equals("41")) {
			btn_Areacode.setText("园岭");
		} else if (users.getOrgan().equals("42")) {
			btn_Areacode.setText("龙华");
		} else if (users.getOrgan().equals("43")) {
			btn_Areacode.setText("西部");
		} else if (users.getOrgan().equals("44")) {
			btn_Areacode.setText("布吉");
		} else if (users.getOrgan().equals("45")) {
			btn_Areacode.setText("光明");
		}

		btn_add.setOnClickListener(this);
		btn_reset.setOnClickListener(this);
		coachid = users.getCoachId();

		Service = new AddOilManageService();// 初始化数据访问逻辑层

		// The picker dialog is seeded with str_loadtime, the time the form was built, not the text
		// currently shown in the field.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Calendar c = Calendar.getInstance();
		btn_time.setText(sdf.format(c.getTime()));
		str_loadtime = sdf.format(c.getTime());
		Current_Date = str_loadtime;
		btn_time.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
						AddOilEditUtil.this, str_loadtime);
				dateTimePicKDialog.dateTimePicKDialog(btn_time);
			}
		});

		// Each count edit runs in this order: beforeTextChanged snapshots the unit price,
		// onTextChanged normalises the text and computes the total, and afterTextChanged writes
		// the total. Any setText inside the watcher runs this whole cycle again with the new text.
		tv_count.addTextChangedListener(new TextWatcher() {
			// 从哪开始，从开始计算之后的多少个字符
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.toString().contains(".")) {
					// Keeps at most two decimals. For "12.345", length 6 minus 1 minus dot index 2
					// gives 3, which is over 2, so the text is cut to dot index + 3 = 5 chars,
					// giving "12.34".
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 2 + 1);
						tv_count.setText(s);
						tv_count.setSelection(s.length());
					}
				}
				// substring(0) returns the whole trimmed text, so this matches input that is
				// exactly "."; it becomes "0." with the caret after both chars.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					tv_count.setText(s);
					tv_count.setSelection(2);
				}
				// A leading zero must be followed by a dot: "05" is cut back to "0".
				if (s.toString().startsWith("0"))

				{
					if (s.toString().trim().length() > 1
							&& !s.toString().substring(1, 2).equals(".")) {

						tv_count.setText(s.subSequence(0, 1));
						tv_count.setSelection(1);
					} else {
						// Empty text counts as 0, so it passes the limit below.
						float m = 0;
						if (s.toString().trim().equals("")) {
						} else {
							m = Float.parseFloat(s.toString());
						}
						// Counts above 60 clear the field; the nested pass triggered by
						// setText("") sees empty text and sets the total to "".
						if (m > 60) {
							tv_count.setText("");
							return;
						} else if (str_unitprice.equals("")) {
							str_totalprice = "";
						} else {
							// The field text is re-read here because setText above may have
							// replaced s.
							str_count = tv_count.getText().toString();
							if (!str_count.equals("")
									&& !TextUtils.isEmpty(str_count)) {
								// Computed in float, then formatted to two decimals: count 30 and
								// price 7.5 give 225.0, shown as "225.00".
								str_totalprice = String
										.valueOf(Float.parseFloat(str_count)
												* Float.parseFloat(str_unitprice));

								double l_ktcost = Double
										.parseDouble(str_totalprice);
								str_totalprice = String.format("%.2f",
										l_ktcost);
							}

							else {
								str_totalprice = "";
							}
						}
					}
				} else {
					float m = 0;
					if (s.toString().trim().equals("")) {
					} else {
						m = Float.parseFloat(s.toString());
					}
					if (m > 60) {
						tv_count.setText("");
						return;
					} else if (str_unitprice.equals("")) {
						str_totalprice = "";
					} else {
						str_count = tv_count.getText().toString();
						if (!str_count.equals("")
								&& !TextUtils.isEmpty(str_count)) {
							str_totalprice = String
									.valueOf(Float.parseFloat(str_count)
											* Float.parseFloat(str_unitprice));
							double l_ktcost = Double
									.parseDouble(str_totalprice);
							str_totalprice = String.format("%.2f", l_ktcost);
						} else {
							str_totalprice = "";
							return;
						}
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Snapshots the unit price before each count change, so the product uses the price
				// shown at that moment.
				str_unitprice = tv_unitprice.getText().toString();
			}

			@Override
			public void afterTextChanged(Editable s) {
				tv_totalprice.setText(str_totalprice);
			}
		});
		// 单价编辑框
		tv_unitprice.addTextChangedListener(new TextWatcher() {
			// 从哪开始，从开始计算之后的多少个字符
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 2 + 1);
						tv_unitprice.setText(s);
						tv_unitprice.setSelection(s.length());
					}
				}
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					tv_unitprice.setText(s);
					tv_unitprice.setSelection(2);
				}
				if (s.toString().startsWith("0"))

				{
					if (s.toString().trim().length() > 1
							&& !s.toString().substring(1, 2).equals(".")) {

						tv_unitprice.setText(s.subSequence(0, 1));
						tv_unitprice.setSelection(1);
					} else {
						str_unitprice = tv_unitprice.getText().toString();
						// A total is produced only when both count and price are non-empty: 10 ×
						// 7.25 gives "72.50", and otherwise the total is "".
						if (!str_count.equals("")
								&& !TextUtils.isEmpty(str_unitprice)) {
							if (!str_unitprice.equals("")) {
								str_totalprice = String
										.valueOf(Float.parseFloat(str_count)
												* Float.parseFloat(str_unitprice));
								double l_ktcost = Double
										.parseDouble(str_totalprice);
								str_totalprice = String.format("%.2f",
										l_ktcost);
							} else {
								str_totalprice = "";
							}
						} else {
							str_totalprice = "";
						}
					}
				} else {
					str_unitprice = tv_unitprice.getText().toString();
					if (!str_count.equals("")
							&& !TextUtils.isEmpty(str_unitprice)) {
						if (!str_unitprice.equals("")) {
							str_totalprice = String
									.valueOf(Float.parseFloat(str_count)
											* Float.parseFloat(str_unitprice));
							double l_ktcost = Double
									.parseDouble(str_totalprice);
							str_totalprice = String.format("%.2f", l_ktcost);
						} else {
							str_totalprice = "";
						}
					} else {
						str_totalprice = "";
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Snapshots the count before each price change so the product above can use it.
				str_count = tv_count.getText().toString();
			}

			@Override
			public void afterTextChanged(Editable s) {
				tv_totalprice.setText(str_totalprice);
			}
		});

	}

	private Button btn_fillstation;

	/**
	 * Opens the wait indicator, which the handler closes after the thread's message arrives; the
	 * request uses the logged-in user's organisation and coach id.
	 */
	private void Get_Fill_StationName(final String coachid) {
		ShowWaitOpen();

		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				Object[] objects = Service.GetFillStation(users.getOrgan(),
						users.getCoachId());
				// A null reply posts Getdate_none2, which closes the screen. Any other reply is
				// passed on as an array holding plate strings at index 0 and station models at
				// index 1.
				if (objects == null) {
					handler.sendEmptyMessage(Getdate_none2);
				} else {
					msg.what = Getdate_Success2;
					msg.obj = objects;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * Appends names without clearing first, so calling it a second time would list each station
	 * twice.
	 */
	private void Convert_Array(List<AddOilMode> list) {
		str_oilposition = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			str_oilposition[i] = list.get(i).getListName();
			youzhanlist.add(str_oilposition[i]);
		}
	}

	/**
	 * Appends the plate strings to chepailist the same way, without clearing first.
	 */
	private void Convert_Array2(List<String> list) {
		str_carnum = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			str_carnum[i] = list.get(i);
			chepailist.add(str_carnum[i]);
		}
	}

	@Override
	public void onClick(View v) {
		// The station button's size is read on the first click, once layout has given it real
		// dimensions; h adds 10 px.
		if (isFirst) {
			w = btn_fillstation.getWidth();
			h = btn_fillstation.getHeight() + 10;
			isFirst = false;
		}
		switch (v.getId()) {
		case R.id.car_num:
			index = 0;
			showSpinWindow();
			break;
		case R.id.fillstation:
			index = 1;
			showSpinWindow2();
			break;
		case R.id.btn_add:

			// Reads every field, trimmed. The checks below run in order, and the first empty or
			// negative value shows a toast and stops the save.
			str_addtime = btn_time.getText().toString().trim();
			str_count = tv_count.getText().toString().trim();
			str_unitprice = tv_unitprice.getText().toString().trim();
			FillStation = tv_youzhan.getText().toString().trim();
			str_pq = btn_Areacode.getText().toString().trim();
			str_licplate = tv_chepai.getText().toString().trim();
			str_oildcard = btn_youkahao.getText().toString().trim();
			str_listcode = btn_youping.getText().toString().trim();
			str_remark = tv_remark.getText().toString().trim();
			str_LCcount = tv_LCcount.getText().toString().trim();
			if (str_oildcard.length() == 0) {
				// One toast is made lazily and then reused, so later messages reuse it through
				// setText.
				if (toast == null) {
					toast = Toast
							.makeText(this, "请选择车牌号码!", Toast.LENGTH_SHORT);
				} else {
					toast.setText("油卡号不能为空!");
				}
				toast.show();
				return;
			}
			if (str_addtime.length() == 0) {

				if (toast == null) {
					toast = Toast
							.makeText(this, "请选择加油日期!", Toast.LENGTH_SHORT);
				} else {
					toast.setText("加油日期不能为空!");
				}
				toast.show();
				return;
			}
			if (str_count.length() == 0) {

				if (toast == null) {
					toast = Toast
							.makeText(this, "数量不能为空!", Toast.LENGTH_SHORT);
				} else {
					toast.setText("数量不能为空!");
				}
				toast.show();
				return;
			}
			if (str_LCcount.length() == 0) {

				if (toast == null) {
					toast = Toast
							.makeText(this, "里程数不能为空!", Toast.LENGTH_SHORT);
				} else {
					toast.setText("里程数不能为空!");
				}
				toast.show();
				return;
			}
			if (str_unitprice.length() == 0) {
				if (toast == null) {
					toast = Toast
							.makeText(this, "单价不能为空!", Toast.LENGTH_SHORT);
				} else {
					toast.setText("单价不能为空!");
				}
				toast.show();
				return;
			}
			// Count and price have already been parsed by the watchers; only values below zero are
			// rejected here.
			if (Float.parseFloat(str_count) < 0) {

				if (toast == null) {
					toast = Toast
							.makeText(this, "请输入有效的数量!", Toast.LENGTH_SHORT);
				} else {
					toast.setText("请输入有效的数量!");
				}
				toast.show();
				return;
			}
			if (Float.parseFloat(str_unitprice) < 0) {

				if (toast == null) {
					toast = Toast
							.makeText(this, "请输入有效的单价!", Toast.LENGTH_SHORT);
				} else {
					toast.setText("请输入有效的单价!");
				}
				toast.show();
				return;
			}
			if (Float.parseFloat(str_LCcount) < 0) {

				if (toast == null) {
					toast = Toast
							.makeText(this, "请输入有效的里程数!", Toast.LENGTH_SHORT);
				} else {
					toast.setText("请输入有效的里程数!");
				}
				toast.show();
				return;
			}

			// The total is taken from the field, as last written by a watcher or by the loaded
			// record.
			str_totalprice = tv_totalprice.getText().toString();

			if (Type.equals("Add")) {
				String TeachSubjectId = "0";
				String CarBrandId = "0";
				// Subject and brand ids come from the last plate lookup, and stay "0" when no
				// lookup has returned rows.
				if (cplist.size() > 0) {
					TeachSubjectId = cplist.get(0).getTeachSubjectId();
					CarBrandId = cplist.get(0).getCarBrandId();
				}
				// coachid and oil_type here are the values the plate lookup stored, not the
				// logged-in user's.
				Insert_Oil(coachid, str_addtime, str_unitprice, str_count,
						str_totalprice, FillStation, str_pq, str_licplate,
						str_oildcard, str_listcode, oil_type, str_remark,
						CarBrandId, TeachSubjectId, str_LCcount);
			} else {
				Oil_Update(OilID, str_addtime, str_unitprice, str_count,
						str_totalprice, FillStation, str_remark, str_LCcount);
			}
			break;

		case R.id.btn_reset:

			reSetData();
			break;
		}
	}

	/**
	 * Saves a new record on a worker thread and maps the service's reply string to a handler code:
	 * "1" means success, "-1" posts GetDate_update, and "null" or anything else means failure.
	 */
	private void Insert_Oil(final String coachid, final String addtime,
			final String unit_price, final String count, final String totalprice,
			final String station, final String licplate,
			final String organname, final String oildcard,
			final String listcode, final String oiltype, final String remark,
			final String carBrandId, final String teachSubjectId,
			final String LCcount) {
		ShowWaitOpen();
		new Thread(new Runnable() {
			public void run() {
				String s = Service.Insert_AddOil2(coachid, addtime, unit_price,
						count, totalprice, station, organname, licplate,
						oildcard, listcode, oiltype, users.getCoachId(),
						remark, carBrandId, teachSubjectId, LCcount);
				if (s.equals("null")) {
					handler.sendEmptyMessage(Getdata_fail);
				} else if (s.equals("1")) {
					handler.sendEmptyMessage(Getdate_Success);
				} else if (s.equals("-1")) {
					// In add mode oilpn is empty, so GetDate_update only closes the wait
					// indicator.
					handler.sendEmptyMessage(GetDate_update);
				} else {
					handler.sendEmptyMessage(Getdata_fail);
				}
			}
		}).start();

	}

	/**
	 * Sends only the editable fields, with the logged-in coach id; "1" means success and any other
	 * reply is reported as failure.
	 */
	private void Oil_Update(final String UID, final String addtime,
			final String unit_price, final String count,
			final String totalprice, final String oildtation,
			final String remark, final String LCcount) {
		ShowWaitOpen();

		new Thread(new Runnable() {
			public void run() {
				String s = Service.Get_OilRecordByUpdate2(UID, addtime,
						unit_price, count, totalprice, oildtation,
						users.getCoachId(), remark, LCcount);
				if (s.equals("null")) {
					handler.sendEmptyMessage(Getdata_fail);
				} else if (s.equals("1")) {
					handler.sendEmptyMessage(Getdate_Success);
				} else {
					handler.sendEmptyMessage(Getdata_fail);
				}
			}
		}).start();

	}

	/**
	 * Last payload from the station load, kept after the handler unpacks it.
	 */
	List<AddOilMode> list;
	List<String> list2;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case Getdate_Success:
				if (toast == null) {

					toast = Toast.makeText(getApplicationContext(), "保存数据成功!", Toast.LENGTH_SHORT);
				} else {
					toast.setText("保存数据成功!");
				}
				toast.show();
				// A successful save clears the form, ready for the next entry.
				reSetData();

				break;

			case Getdata_fail:
				if (toast == null) {

					toast = Toast.makeText(getApplicationContext(), "保存数据失败,请稍后重试!", Toast.LENGTH_SHORT);

				} else {
					toast.setText("保存数据失败,请稍后重试!");
				}
				toast.show();
				break;

			case Getdate_Success2:
				// Index 0 holds the plate strings and index 1 the station models.
				Object[] o = (Object[]) msg.obj;
				list = (List<AddOilMode>) o[1];
				list2 = (List<String>) o[0];
				Convert_Array(list);
				Convert_Array2(list2);
				// The station button is enabled only after its list has been filled.
				btn_fillstation.setEnabled(true);
				break;

			case Getdate_none2:
				if (toast == null) {

					toast = Toast
							.makeText(getApplicationContext(), "没有找到加油站数据!", Toast.LENGTH_SHORT);
				} else {
					toast.setText("没有找到加油站数据!");
				}
				toast.show();
				// Without station data the form cannot be completed, so the screen closes.
				finish();
				break;
			case GetDate_cph:
				// Expects the plate lookup to have returned at least one row and reads only the
				// first.
				btn_youkahao.setText(cplist.get(0).getOildCard());
				btn_youping.setText(cplist.get(0).getListName());
				btn_jiayouren.setText(cplist.get(0).getEmpName());
				btn_carBrand.setText(cplist.get(0).getCarBrandName());
				btn_teachSubject.setText(cplist.get(0).getTeachSubject());
				oil_type = cplist.get(0).getOilType();
				// Replaces coachid with the car's employee id, which Insert_Oil sends as its first
				// argument.
				coachid = cplist.get(0).getEmpId();
				break;

			case GetDate_update:
				// An empty result leaves the form as it was.
				if (oilpn.isEmpty())
					break;
				btn_Areacode.setText(oilpn.get(0).getDepart_Name());
				tv_chepai.setText(oilpn.get(0).getCar_number());
				btn_youkahao.setText(oilpn.get(0).getOil_number());
				btn_youping.setText(oilpn.get(0).getOil_type());
				btn_jiayouren.setText(oilpn.get(0).getAdd_oil_person());
				btn_teachSubject.setText(oilpn.get(0).getTeachSubject());
				btn_carBrand.setText(oilpn.get(0).getCarBrandName());
				btn_time.setText(oilpn.get(0).getAddOiltime());
				tv_youzhan.setText(oilpn.get(0).getAdd_oil_positionName());
				// Setting count and price fires the watchers, which recompute the total; the total
				// is set afterwards so the stored value wins.
				tv_count.setText(oilpn.get(0).getAdd_oil_count());
				tv_unitprice.setText(oilpn.get(0).getUnit_price());
				tv_totalprice.setText(oilpn.get(0).getAdd_oil_totalprice());
				tv_remark.setText(oilpn.get(0).getRemark());
				tv_LCcount.setText(oilpn.get(0).getLCcount());
				break;

			default:

				break;
			}
			ShowWaitClose();
		}
	};

	// 重新设置数据
	private void reSetData() {
		// Restores the time to the form's load time and clears the inputs and picker labels.
		// Mileage, area, brand and subject labels, Carnum, FillStation and cplist keep their
		// values.
		btn_time.setText(Current_Date);
		// Clearing count and price fires the watchers, which set the total to ""; the total field
		// is then cleared directly as well.
		tv_count.setText("");
		tv_unitprice.setText("");
		tv_totalprice.setText("");
		btn_youkahao.setText("");
		btn_jiayouren.setText("");
		btn_youping.setText("");
		tv_remark.setText("");
		tv_chepai.setText("请选择");
		tv_youzhan.setText("请选择");
	}
}
