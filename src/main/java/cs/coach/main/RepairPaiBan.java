/*
 * Activity for setting a repair team's schedule for one date: the user picks a mode, a team, an
 * address and a date, then ticks up to seven time-slot rows and saves, modifies or deletes the
 * schedule. onCreate builds the views, starts a background load of every team's slots and prepares
 * three popup pickers. Each RepairService call runs on a new thread and reports back through the
 * main-thread handler, which updates the screen. The time1..time7 strings ("0" for an unticked
 * slot), id, IsPaiban and the add button's label are shared state that decides what the button
 * does. The pbRequest counter makes sure only the newest schedule reply is applied.
 */
package cs.coach.main;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;
import sgkc.geniuseoe.spiner.demo.widget.SpinerPopWindow;

import cs.coach.model.RepairModel;
import cs.coach.service.RepairService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RepairPaiBan extends TopBaseActivity implements
		OnClickListener, OnCheckedChangeListener,
		AbstractSpinerAdapter.IOnItemSelectListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repair_piaban, "维修排班");
		adresset = new HashSet<String>();
		teamlist = new ArrayList<String>();
		modellist = new ArrayList<String>();
		adreslist = new ArrayList<String>();
		timelist = new ArrayList<String>();
		list = new ArrayList<RepairModel>();
		plist = new ArrayList<RepairModel>();
		pmodel = new RepairModel();
		service = new RepairService();
		timemap = new HashMap<String, List<String>>();
		// InitView has to run before GetData because initDateTime sets RepairDate, which the first
		// schedule query reads. The data reply goes through the main-thread handler, so it is
		// handled only after onCreate returns, which is after initSpiner has built the popups.
		InitView();
		GetData();
		initSpiner();
	}

	/**
	 * The mode list always has these two fixed entries. All three popups report back through
	 * onItemClick, and the index field set in onClick tells setHero which popup was opened.
	 */
	private void initSpiner() {
		modellist.add("小组排车");
		modellist.add("流动维修车");
		sp_model = new SpinerPopWindow(context);
		sp_model.refreshData(modellist, 0);
		sp_model.setItemListener(this);

		sp_team = new SpinerPopWindow(context);
		sp_team.refreshData(teamlist, 0);
		sp_team.setItemListener(this);

		sp_adres = new SpinerPopWindow(context);
		sp_adres.refreshData(adreslist, 0);
		sp_adres.setItemListener(this);
	}

	/**
	 * The popup is made as wide as its row and opened just below it, which gives it the look of a
	 * drop-down.
	 */
	private void showmodelspiner() {
		sp_model.setWidth(ll_model.getWidth());
		sp_model.showAsDropDown(ll_model);
	}

	private void showteamspiner() {
		sp_team.setWidth(ll_team.getWidth());
		sp_team.showAsDropDown(ll_team);
	}

	private void showadresspiner() {
		sp_adres.setWidth(ll_adres.getWidth());
		sp_adres.showAsDropDown(ll_adres);
	}

	public void onItemClick(int pos) {
		setHero(pos);
	}

	/**
	 * Uses index to decide which selection changed. A new mode or address only updates the value
	 * the next Add sends. A new team swaps timelist for that team's slot labels and starts a
	 * schedule query. The rows are redrawn when that reply arrives, because both GETPAIBAN_TURE
	 * and CHANGETIME call ShowTime.
	 */
	private void setHero(int pos) {
		if (index == 1) {
			if (pos >= 0 && pos <= modellist.size()) {
				String value = modellist.get(pos);
				tv_model.setText(value);
				RepairModel = value;
			}
		} else if (index == 2) {
			if (pos >= 0 && pos <= teamlist.size()) {
				strteam = teamlist.get(pos);
				tv_team.setText(strteam);
				Team = strteam;
				timelist = timemap.get(strteam);
				GetPaiBanData();

			}
		} else if (index == 3) {
			if (pos >= 0 && pos <= adreslist.size()) {
				String value = adreslist.get(pos);
				tv_adres.setText(value);
				TeamAdres = value;
			}
		}
	}

	// -----------------------------------------------网路访问开始---------------
	// ----------------------------------------创建Handler---------------
	public static final int GETDATA_TURE = 1001;
	public static final int GETDATA_ERROR = 1002;
	public static final int ADD_TURE = 1003;
	public static final int ADD_ERROR = 1004;
	public static final int GETPAIBAN_TURE = 2002;
	public static final int CHANGETIME = 2001;
	public static final int DELETE_PB = 199;
	public static final int ADDDATA = 399;
	public static final int UPDATE_PB = 299;

	/**
	 * Created in a field initializer while the activity is built, so it runs on the main thread's
	 * looper. Every widget update from the worker threads passes through here.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETDATA_TURE:
				// For each record, its team is appended to teamlist and its address goes into a
				// set, so repeated addresses collapse. The non-null, non-"0" slots are collected
				// in time1..time7 order. For example, time1 "08:00", time2 "0", time3 "10:00" and
				// the rest null give ["08:00","10:00"], shown as two rows. A team listed twice
				// appears twice in teamlist, and its later record's slots replace the earlier ones
				// in timemap.
				model = new RepairModel();
				for (int i = 0; i < list.size(); i++) {
					List<String> newtimelist = new ArrayList<String>();
					model = list.get(i);
					teamlist.add(model.getTeam());
					adresset.add(model.getTeamAdres());
					if (model.getTime1() != null
							&& !model.getTime1().equals("0")) {
						newtimelist.add(model.getTime1());
					}
					if (model.getTime2() != null
							&& !model.getTime2().equals("0")) {
						newtimelist.add(model.getTime2());
					}
					if (model.getTime3() != null
							&& !model.getTime3().equals("0")) {
						newtimelist.add(model.getTime3());
					}
					if (model.getTime4() != null
							&& !model.getTime4().equals("0")) {
						newtimelist.add(model.getTime4());
					}
					if (model.getTime5() != null
							&& !model.getTime5().equals("0")) {
						newtimelist.add(model.getTime5());
					}
					if (model.getTime6() != null
							&& !model.getTime6().equals("0")) {
						newtimelist.add(model.getTime6());
					}
					if (model.getTime7() != null
							&& !model.getTime7().equals("0")) {
						newtimelist.add(model.getTime7());
					}
					timemap.put(model.getTeam(), newtimelist);
				}
				// Addresses come out in HashSet iteration order, not in the order the server sent
				// them.
				for (String str : adresset) {
					adreslist.add(str);
				}
				// The first team and the first address become the defaults. The three selections
				// are then read back from the labels, so the first query and any save use exactly
				// what is on screen.
				tv_team.setText(teamlist.get(0));
				tv_adres.setText(adreslist.get(0));
				timelist = timemap.get(teamlist.get(0));
				ShowTime();

				RepairModel = tv_model.getText().toString();
				Team = tv_team.getText().toString();
				TeamAdres = tv_adres.getText().toString();
				GetPaiBanData();

				break;
			case GETPAIBAN_TURE:
				// A reply from an older request is skipped because a newer query is already
				// pending. It still falls through to ShowWaitClose below.
				if (msg.arg1 != pbRequest) {
					break;
				}
				// Rows are laid out first, so each checkbox sits beside the label it will copy.
				ShowTime();
				plist = (List<RepairModel>) msg.obj;
				// Only the first returned record is used.
				pmodel = plist.get(0);
				if (!pmodel.getTime1().equals("0")) {
					cb_times[0].setChecked(true);
					time1 = pmodel.getTime1();
				} else {
					cb_times[0].setChecked(false);
					time1 = "0";

				}
				if (!pmodel.getTime2().equals("0")) {
					cb_times[1].setChecked(true);
					time2 = pmodel.getTime2();

				} else {
					cb_times[1].setChecked(false);
					time2 = "0";

				}
				if (!pmodel.getTime3().equals("0")) {
					cb_times[2].setChecked(true);
					time3 = pmodel.getTime3();
				} else {
					cb_times[2].setChecked(false);
					time3 = "0";

				}
				if (!pmodel.getTime4().equals("0")) {
					cb_times[3].setChecked(true);
					time4 = pmodel.getTime4();
				} else {
					cb_times[3].setChecked(false);
					time4 = "0";

				}
				if (!pmodel.getTime5().equals("0")) {
					cb_times[4].setChecked(true);
					time5 = pmodel.getTime5();
				} else {
					cb_times[4].setChecked(false);
					time5 = "0";

				}
				if (!pmodel.getTime6().equals("0")) {
					cb_times[5].setChecked(true);
					time6 = pmodel.getTime6();
				} else {
					cb_times[5].setChecked(false);
					time6 = "0";

				}
				if (!pmodel.getTime7().equals("0")) {
					cb_times[6].setChecked(true);
					time7 = pmodel.getTime7();
				} else {
					cb_times[6].setChecked(false);
					time7 = "0";

				}
				// Each row's booked count comes from the matching timeNcount of the loaded record.
				tv_text1.setText("已接待数:" + pmodel.getTime1count() + "台");
				tv_text2.setText("已接待数:" + pmodel.getTime2count() + "台");
				tv_text3.setText("已接待数:" + pmodel.getTime3count() + "台");
				tv_text4.setText("已接待数:" + pmodel.getTime4count() + "台");
				tv_text5.setText("已接待数:" + pmodel.getTime5count() + "台");
				tv_text6.setText("已接待数:" + pmodel.getTime6count() + "台");
				tv_text7.setText("已接待数:" + pmodel.getTime7count() + "台");
				// The loaded schedule's id goes with later check and save calls. Setting modify
				// mode and IsPaiban lets onCheckedChanged switch the label between modify and
				// delete.
				id = pmodel.getId();
				btn_add.setText("修 改 排 班");
				IsPaiban = true;
				break;
			case GETDATA_ERROR:
				ShowDialog("获取数据异常");
			case CHANGETIME:
				// No schedule exists for this team and date, so the screen is reset for a new one.
				if (msg.arg1 != pbRequest) {
					break;
				}
				for (int i = 0; i < 7; i++) {
					if (cb_times[i].isChecked()) {
						cb_times[i].setChecked(false);
					}
				}
				time1 = "0";
				time2 = "0";
				time3 = "0";
				time4 = "0";
				time5 = "0";
				time6 = "0";
				time7 = "0";
				tv_text1.setText("已接待数:0台");
				tv_text2.setText("已接待数:0台");
				tv_text3.setText("已接待数:0台");
				tv_text4.setText("已接待数:0台");
				tv_text5.setText("已接待数:0台");
				tv_text6.setText("已接待数:0台");
				tv_text7.setText("已接待数:0台");
				// id 0 makes the next Add describe a new schedule instead of an existing one.
				id = 0;
				ShowTime();
				btn_add.setText("保 存 排 班");
				IsPaiban = false;
				break;

			case ADD_TURE:
				ShowDialog("操作成功!");
				// Reloads after a save so the ticks, the counts and the button mode match what the
				// server now holds.
				GetPaiBanData();
				break;
			case ADD_ERROR:
				ShowDialog("操作出错!");
				break;
			case DELETE_PB:
				// The check found bookings on the schedule being deleted. Confirming calls Add
				// with the current fields, and cancelling only closes the dialog.
				ShowDialog("提示消息", "您将要删除已被预约的排班，点击确认删除并请及时与预约人员联系沟通!",
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								Add();
								CloseDialog();
							}

						}, new OnClickListener() {
							@Override
							public void onClick(View v) {
								CloseDialog();
							}
						});
				break;
			case UPDATE_PB:
				// The same confirm step as deletion, used when a modification touches booked
				// slots.
				ShowDialog("提示消息", "您的修改涉及已被预约的排班，点击确认修改并请及时与预约人员联系沟通!",
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								Add();
								CloseDialog();
							}

						}, new OnClickListener() {
							@Override
							public void onClick(View v) {
								CloseDialog();
							}
						});
				break;
			case ADDDATA:
				// The check found no bookings, so the save runs without asking.
				Add();
				break;
			}
			// Runs for every message, so the wait indicator closes whichever request opened it.
			ShowWaitClose();
			super.handleMessage(msg);
		}
	};

	private List<RepairModel> list;
	private RepairService service;
	private RepairModel model;
	private List<RepairModel> plist;
	private RepairModel pmodel;
	/**
	 * Incremented on the main thread for each schedule query. For example, if a date change sends
	 * request 3 and a team change then sends request 4, a reply to 3 that arrives last is ignored.
	 */
	private int pbRequest = 0;

	// 获取数据
	private void GetData() {
		// The worker thread sets list before posting GETDATA_TURE, and the handler reads it only
		// after receiving that message.
		ShowWaitOpen();
		new Thread() {
			@Override
			public void run() {
				try {
					list = service.Get_RepairTimer_Data();
					handler.sendEmptyMessage(GETDATA_TURE);
				} catch (Exception e) {
					handler.sendEmptyMessage(GETDATA_ERROR);
					e.printStackTrace();
				}
			}
		}.start();
	}

	private void GetPaiBanData() {
		// The request number, team and date are captured before the thread starts, so later
		// selections cannot change this query.
		final int req = ++pbRequest;
		final String team = Team;
		final String date = RepairDate;
		new Thread() {
			@Override
			public void run() {
				try {
					List<RepairModel> result = service.Get_RepairPaiBan_Data(team, date);
					// A null or empty result is reported as "no schedule" (CHANGETIME), not as an
					// error.
					if (result != null && result.size() > 0) {
						handler.obtainMessage(GETPAIBAN_TURE, req, 0, result).sendToTarget();
					} else {
						handler.obtainMessage(CHANGETIME, req, 0).sendToTarget();
					}
				} catch (Exception e) {
					handler.obtainMessage(GETDATA_ERROR, req, 0).sendToTarget();
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Sends the current id, selections, date and seven slot strings. Only a return value of 1
	 * counts as success. Any other value, or an exception, posts ADD_ERROR.
	 */
	private void Add() {
		ShowWaitOpen();
		new Thread() {
			@Override
			public void run() {
				try {
					if (service.put_RepairPaiBan_Data(id, RepairModel, Team,
							TeamAdres, RepairDate, time1, time2, time3, time4,
							time5, time6, time7) == 1) {
						handler.sendEmptyMessage(ADD_TURE);
					} else {
						handler.sendEmptyMessage(ADD_ERROR);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(ADD_ERROR);
					e.printStackTrace();
				}
			}
		}.start();
	}

	// -----------------------------------------------网路访问结束---------------
	private void ShowTime() {
		// Shows the first N rows for N from 1 to 7 and fills their labels in list order. Any other
		// size, such as 0, hides every row and the button and shows the empty placeholder.
		ll_null.setVisibility(View.GONE);
		switch (timelist.size()) {
		case 1:
			ll_time1.setVisibility(View.VISIBLE);
			ll_time2.setVisibility(View.GONE);
			ll_time3.setVisibility(View.GONE);
			ll_time4.setVisibility(View.GONE);
			ll_time5.setVisibility(View.GONE);
			ll_time6.setVisibility(View.GONE);
			ll_time7.setVisibility(View.GONE);

			tv_time1.setText(timelist.get(0));
			btn_add.setVisibility(View.VISIBLE);
			break;
		case 2:
			ll_time1.setVisibility(View.VISIBLE);
			ll_time2.setVisibility(View.VISIBLE);
			ll_time3.setVisibility(View.GONE);
			ll_time4.setVisibility(View.GONE);
			ll_time5.setVisibility(View.GONE);
			ll_time6.setVisibility(View.GONE);
			ll_time7.setVisibility(View.GONE);

			tv_time1.setText(timelist.get(0));
			tv_time2.setText(timelist.get(1));
			btn_add.setVisibility(View.VISIBLE);
			break;
		case 3:
			ll_time1.setVisibility(View.VISIBLE);
			ll_time2.setVisibility(View.VISIBLE);
			ll_time3.setVisibility(View.VISIBLE);
			ll_time4.setVisibility(View.GONE);
			ll_time5.setVisibility(View.GONE);
			ll_time6.setVisibility(View.GONE);
			ll_time7.setVisibility(View.GONE);

			tv_time1.setText(timelist.get(0));
			tv_time2.setText(timelist.get(1));
			tv_time3.setText(timelist.get(2));
			btn_add.setVisibility(View.VISIBLE);
			break;
		case 4:
			ll_time1.setVisibility(View.VISIBLE);
			ll_time2.setVisibility(View.VISIBLE);
			ll_time3.setVisibility(View.VISIBLE);
			ll_time4.setVisibility(View.VISIBLE);
			ll_time5.setVisibility(View.GONE);
			ll_time6.setVisibility(View.GONE);
			ll_time7.setVisibility(View.GONE);

			tv_time1.setText(timelist.get(0));
			tv_time2.setText(timelist.get(1));
			tv_time3.setText(timelist.get(2));
			tv_time4.setText(timelist.get(3));
			btn_add.setVisibility(View.VISIBLE);
			break;
		case 5:
			ll_time1.setVisibility(View.VISIBLE);
			ll_time2.setVisibility(View.VISIBLE);
			ll_time3.setVisibility(View.VISIBLE);
			ll_time4.setVisibility(View.VISIBLE);
			ll_time5.setVisibility(View.VISIBLE);
			ll_time6.setVisibility(View.GONE);
			ll_time7.setVisibility(View.GONE);

			tv_time1.setText(timelist.get(0));
			tv_time2.setText(timelist.get(1));
			tv_time3.setText(timelist.get(2));
			tv_time4.setText(timelist.get(3));
			tv_time5.setText(timelist.get(4));
			btn_add.setVisibility(View.VISIBLE);
			break;
		case 6:
			ll_time1.setVisibility(View.VISIBLE);
			ll_time2.setVisibility(View.VISIBLE);
			ll_time3.setVisibility(View.VISIBLE);
			ll_time4.setVisibility(View.VISIBLE);
			ll_time5.setVisibility(View.VISIBLE);
			ll_time6.setVisibility(View.VISIBLE);
			ll_time7.setVisibility(View.GONE);

			tv_time1.setText(timelist.get(0));
			tv_time2.setText(timelist.get(1));
			tv_time3.setText(timelist.get(2));
			tv_time4.setText(timelist.get(3));
			tv_time5.setText(timelist.get(4));
			tv_time6.setText(timelist.get(5));
			btn_add.setVisibility(View.VISIBLE);
			break;
		case 7:
			ll_time1.setVisibility(View.VISIBLE);
			ll_time2.setVisibility(View.VISIBLE);
			ll_time3.setVisibility(View.VISIBLE);
			ll_time4.setVisibility(View.VISIBLE);
			ll_time5.setVisibility(View.VISIBLE);
			ll_time6.setVisibility(View.VISIBLE);
			ll_time7.setVisibility(View.VISIBLE);

			tv_time1.setText(timelist.get(0));
			tv_time2.setText(timelist.get(1));
			tv_time3.setText(timelist.get(2));
			tv_time4.setText(timelist.get(3));
			tv_time5.setText(timelist.get(4));
			tv_time6.setText(timelist.get(5));
			tv_time7.setText(timelist.get(6));
			btn_add.setVisibility(View.VISIBLE);
			break;
		default:
			ll_time1.setVisibility(View.GONE);
			ll_time2.setVisibility(View.GONE);
			ll_time3.setVisibility(View.GONE);
			ll_time4.setVisibility(View.GONE);
			ll_time5.setVisibility(View.GONE);
			ll_time6.setVisibility(View.GONE);
			ll_time7.setVisibility(View.GONE);
			ll_null.setVisibility(View.VISIBLE);
			btn_add.setVisibility(View.GONE);
			break;

		}
	}

	/**
	 * cb_times[i] is bound to checkbox i+1. The reset loop and the tick count in onCheckedChanged
	 * both rely on all seven entries being filled.
	 */
	private void InitView() {
		btn_add = (Button) findViewById(R.id.rpb_btn_add);
		btn_add.setOnClickListener(this);

		tv_text1 = (TextView) findViewById(R.id.rpb_tv_text1);
		tv_text2 = (TextView) findViewById(R.id.rpb_tv_text2);
		tv_text3 = (TextView) findViewById(R.id.rpb_tv_text3);
		tv_text4 = (TextView) findViewById(R.id.rpb_tv_text4);
		tv_text5 = (TextView) findViewById(R.id.rpb_tv_text5);
		tv_text6 = (TextView) findViewById(R.id.rpb_tv_text6);
		tv_text7 = (TextView) findViewById(R.id.rpb_tv_text7);

		cb_times[0] = (CheckBox) findViewById(R.id.rpb_cb_time1);
		cb_times[1] = (CheckBox) findViewById(R.id.rpb_cb_time2);
		cb_times[2] = (CheckBox) findViewById(R.id.rpb_cb_time3);
		cb_times[3] = (CheckBox) findViewById(R.id.rpb_cb_time4);
		cb_times[4] = (CheckBox) findViewById(R.id.rpb_cb_time5);
		cb_times[5] = (CheckBox) findViewById(R.id.rpb_cb_time6);
		cb_times[6] = (CheckBox) findViewById(R.id.rpb_cb_time7);

		cb_times[0].setOnCheckedChangeListener(this);
		cb_times[1].setOnCheckedChangeListener(this);
		cb_times[2].setOnCheckedChangeListener(this);
		cb_times[3].setOnCheckedChangeListener(this);
		cb_times[4].setOnCheckedChangeListener(this);
		cb_times[5].setOnCheckedChangeListener(this);
		cb_times[6].setOnCheckedChangeListener(this);

		ll_date = (LinearLayout) findViewById(R.id.rpb_lin_date);
		ll_adres = (LinearLayout) findViewById(R.id.rpb_lin_adres);
		ll_team = (LinearLayout) findViewById(R.id.rpb_lin_team);
		ll_model = (LinearLayout) findViewById(R.id.rpb_lin_model);
		ll_date.setOnClickListener(this);
		ll_adres.setOnClickListener(this);
		ll_team.setOnClickListener(this);
		ll_model.setOnClickListener(this);

		ll_time1 = (LinearLayout) findViewById(R.id.rpb_lin_time1);
		ll_time2 = (LinearLayout) findViewById(R.id.rpb_lin_time2);
		ll_time3 = (LinearLayout) findViewById(R.id.rpb_lin_time3);
		ll_time4 = (LinearLayout) findViewById(R.id.rpb_lin_time4);
		ll_time5 = (LinearLayout) findViewById(R.id.rpb_lin_time5);
		ll_time6 = (LinearLayout) findViewById(R.id.rpb_lin_time6);
		ll_time7 = (LinearLayout) findViewById(R.id.rpb_lin_time7);
		ll_null = (LinearLayout) findViewById(R.id.rpb_lin_null);

		tv_date = (TextView) findViewById(R.id.rpb_tv_date);
		tv_adres = (TextView) findViewById(R.id.rpb_tv_adres);
		tv_team = (TextView) findViewById(R.id.rpb_tv_team);
		tv_model = (TextView) findViewById(R.id.rpb_tv_model);
		tv_time1 = (TextView) findViewById(R.id.rpb_tv_time1);
		tv_time2 = (TextView) findViewById(R.id.rpb_tv_time2);
		tv_time3 = (TextView) findViewById(R.id.rpb_tv_time3);
		tv_time4 = (TextView) findViewById(R.id.rpb_tv_time4);
		tv_time5 = (TextView) findViewById(R.id.rpb_tv_time5);
		tv_time6 = (TextView) findViewById(R.id.rpb_tv_time6);
		tv_time7 = (TextView) findViewById(R.id.rpb_tv_time7);

		// Called last because it writes into tv_date, which is looked up just above.
		initDateTime();
	}

	// ------------------------------------------对话框------------------------------------------//
	private String yStr = "";
	private String dStr = "";
	private String choosetime = "";
	private int years = 0;
	private int months = 0;
	private int days = 0;
	private int yearNow = 0;
	private int monthNow = 0;
	private int dayNow = 0;
	private String RepairDate;
	private SimpleDateFormat sdfdate = new SimpleDateFormat("yyyy-MM-dd");

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rpb_lin_date:
			// DatePicker months start at 0, so 1 is added here and subtracted again when the
			// dialog opens. A month of 0 with day 7 gives yStr "01" and dStr "07".
			new DatePickerDialog(context, new OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker dp, int year, int month,
						int dayOfMonth) {
					years = year;
					months = month + 1;
					days = dayOfMonth;
					yStr = months < 10 ? "0" + months : months + "";
					dStr = days < 10 ? "0" + days : days + "";
					choosetime = years + "-" + yStr + "-" + dStr;
					// RepairDate must be set before GetPaiBanData, because the query captures it
					// when it starts.
					RepairDate = choosetime;
					GetPaiBanData();
					tv_date.setText(choosetime);
					tv_date.setTextColor(Color.BLACK);
				}
			}, years, months - 1, days).show();
			break;
		case R.id.rpb_lin_model:
			index = 1;
			showmodelspiner();
			break;
		case R.id.rpb_lin_team:
			index = 2;
			showteamspiner();
			break;
		case R.id.rpb_lin_adres:
			index = 3;
			showadresspiner();
			break;
		case R.id.rpb_btn_add:
			// A timeN value of "0" means that slot is unchecked, so this asks for at least one
			// checked slot, unless a loaded schedule is being deleted.
			if (!btn_add.getText().toString().equals("删 除 排 班")
					&& time1.equals("0") && time2.equals("0") && time3.equals("0")
					&& time4.equals("0") && time5.equals("0") && time6.equals("0")
					&& time7.equals("0")) {
				ShowDialog("请先勾选排班时间!");
			} else {
				// The label decides the action. In delete or modify mode a background check on id
				// and the slots chooses between a confirm dialog (result 1) and a direct save. In
				// save mode, Add runs at once.
				if(btn_add.getText().toString().equals("删 除 排 班")){
					new Thread() {
						@Override
						public void run() {
							try {
								if (service.Check_RepairPaiBan_Data(id, time1,
										time2, time3, time4, time5, time6, time7) == 1) {
									handler.sendEmptyMessage(DELETE_PB);
								} else {
									handler.sendEmptyMessage(ADDDATA);
								}
							} catch (Exception e) {
								handler.sendEmptyMessage(ADD_ERROR);
								e.printStackTrace();
							}
						}
					}.start();
				}else
				if(btn_add.getText().toString().equals("修 改 排 班")){
					new Thread() {
						@Override
						public void run() {
							try {
								if (service.Check_RepairPaiBan_Data(id, time1,
										time2, time3, time4, time5, time6, time7) == 1) {
									handler.sendEmptyMessage(UPDATE_PB);
								} else {
									handler.sendEmptyMessage(ADDDATA);
								}
							} catch (Exception e) {
								handler.sendEmptyMessage(ADD_ERROR);
								e.printStackTrace();
							}
						}
					}.start();
				}else{
				Add();
				}
			}
			break;
		}
	}

	private Button btn_add;
	private TextView tv_time1;
	private TextView tv_time2;
	private TextView tv_time3;
	private TextView tv_time4;
	private TextView tv_time5;
	private TextView tv_time6;
	private TextView tv_time7;
	private TextView tv_date;
	private TextView tv_adres;
	private TextView tv_team;
	private TextView tv_model;

	private LinearLayout ll_date;
	private LinearLayout ll_adres;
	private LinearLayout ll_team;
	private LinearLayout ll_model;
	private LinearLayout ll_time1;
	private LinearLayout ll_time2;
	private LinearLayout ll_time3;
	private LinearLayout ll_time4;
	private LinearLayout ll_time5;
	private LinearLayout ll_time6;
	private LinearLayout ll_time7;
	private LinearLayout ll_null;

	private TextView tv_text1;
	private TextView tv_text2;
	private TextView tv_text3;
	private TextView tv_text4;
	private TextView tv_text5;
	private TextView tv_text6;
	private TextView tv_text7;

	/**
	 * Starts the screen on today's date, formatted yyyy-MM-dd as RepairDate. The month fields are
	 * stored counting from 1.
	 */
	public void initDateTime() {
		Calendar c = Calendar.getInstance();
		String timenow = sdfdate.format(c.getTime());
		tv_date.setText(timenow);
		RepairDate = timenow;
		years = c.get(Calendar.YEAR);
		months = c.get(Calendar.MONTH)+1;
		days = c.get(Calendar.DAY_OF_MONTH);
		yearNow = years;
		monthNow = months;
		dayNow = days;
	}

	// -----------------------------------------------checklistening---------------

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// A ticked box copies its row's label into the matching time field. Row N always writes
		// timeN, whichever source slot filled that row.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.rpb_cb_time1:
				time1 = tv_time1.getText().toString();
				break;
			case R.id.rpb_cb_time2:
				time2 = tv_time2.getText().toString();
				break;
			case R.id.rpb_cb_time3:
				time3 = tv_time3.getText().toString();
				break;
			case R.id.rpb_cb_time4:
				time4 = tv_time4.getText().toString();
				break;
			case R.id.rpb_cb_time5:
				time5 = tv_time5.getText().toString();
				break;
			case R.id.rpb_cb_time6:
				time6 = tv_time6.getText().toString();
				break;
			case R.id.rpb_cb_time7:
				time7 = tv_time7.getText().toString();
				break;

			}
		} else {
			int count = 0;
			// Only matters when a loaded schedule is shown. The unticked box already reads as
			// unchecked, so the count is what remains. Example: with rows 1 and 3 ticked,
			// unticking 3 leaves 1 (modify), then unticking 1 leaves 0 (delete).
			if(IsPaiban){
				for(int i=0;i<cb_times.length;i++){
					if(cb_times[i].isChecked()){
						count++;
					}
				}
				if(count==0){
					btn_add.setText("删 除 排 班");
				}else{
					btn_add.setText("修 改 排 班");
				}
			}
			switch (buttonView.getId()) {
			case R.id.rpb_cb_time1:
				time1 = "0";
				break;
			case R.id.rpb_cb_time2:
				time2 = "0";
				break;
			case R.id.rpb_cb_time3:
				time3 = "0";
				break;
			case R.id.rpb_cb_time4:
				time4 = "0";
				break;
			case R.id.rpb_cb_time5:
				time5 = "0";
				break;
			case R.id.rpb_cb_time6:
				time6 = "0";
				break;
			case R.id.rpb_cb_time7:
				time7 = "0";
				break;

			}
		}

	}

	/**
	 * One checkbox per row, in row order.
	 */
	private CheckBox[] cb_times = new CheckBox[7];

	/**
	 * "0" means the slot is not selected. Otherwise the field holds the row label. These are sent
	 * to the service as time1 to time7.
	 */
	private String time1 = "0";
	private String time2 = "0";
	private String time3 = "0";
	private String time4 = "0";
	private String time5 = "0";
	private String time6 = "0";
	private String time7 = "0";
	private String Team;
	private String TeamAdres;
	private String RepairModel;
	private String strteam;
	/**
	 * 0 until a schedule is loaded, and reset to 0 when none exists.
	 */
	private int id = 0;
	private Map<String, List<String>> timemap;
	/**
	 * True while a loaded schedule is shown. It turns on the modify and delete labelling in
	 * onCheckedChanged.
	 */
	private boolean IsPaiban = false;
	private HashSet<String> adresset;
	private List<String> teamlist, modellist, adreslist, timelist;
	SpinerPopWindow sp_model, sp_team, sp_adres;
	/**
	 * Which popup was opened last: 1 for mode, 2 for team, 3 for address.
	 */
	private int index = 0;

}
