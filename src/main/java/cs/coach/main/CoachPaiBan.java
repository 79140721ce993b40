/*
 * Shows a coach's schedule grid of hourly slots over three consecutive days and lets the coach
 * pick hours to schedule, book or cancel. onCreate sets the three dates, then starts a background
 * load of plates, subject types and training grounds; the worker posts a code to handler, which
 * fills the labels and spinners and calls getData to load the grid rows into list. Every network
 * call runs on a new Thread and reports back only through handler, which redraws the adapter on
 * each message. Tapping free cells collects row ids into timeList for a single date, selectW; the
 * two action buttons either submit them through Get_CoachPBAdd3 or pass them to the
 * CoachPaiBanCarUtil screen. The static Refresh fields let onRestart reload the grid with values
 * placed there from outside this class.
 */
package cs.coach.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import sg.galrarex.swipemenulistview.SwipeMenuListView;
import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;
import sgkc.geniuseoe.spiner.demo.widget.SpinerPopWindow;

import cs.coach.model.CoachPaiBanMode;
import cs.coach.service.CoachPaiBanService;
import cs.coach.util.CoachPaiBanCarUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as its own click listener for the header rows, arrows and buttons, and as the item listener
 * shared by all three spinner pop-ups.
 */
public class CoachPaiBan extends TopBaseActivity implements View.OnClickListener,
		AbstractSpinerAdapter.IOnItemSelectListener {
	/**
	 * Codes posted to handler. 0 and -1 report a save result. The literal codes 5, 6 and 8 used
	 * below report cancel results.
	 */
	private static final int Getdate_Success = 0;
	private static final int Getdata_fail = -1;
	/**
	 * Codes for the step-by-step loads of grid, plates, grounds and types. The names ending in F
	 * mean the fetch came back empty or null.
	 */
	private static final int GETDATA_FALSE = 2002;
	private static final int GETDATA_TRUE = 2001;
	private static final int GETDATA_ERROR = 2003;
	private static final int GETDATA_CPH = 2004;
	private static final int GETDATA_XLC = 2005;
	private static final int GETDATA_CPHF = 2006;
	private static final int GETDATA_XLCF = 2007;
	private static final int GETDATA_LH = 2008;
	private static final int GETDATA_LHF = 2009;
	/**
	 * Codes for the initial combined load done by InitPBallInfo.
	 */
	private static final int GET_ALLINFO_ERROR = 3003;
	private static final int GET_ALLINFO_FALSE = 3002;
	private static final int GET_ALLINFO_TRUE = 3001;

	/**
	 * Only read in this class, by onRestart. A RefreshData of 2 makes the next restart show
	 * RefreshCPH, RefreshKM and RefreshXLC, and reload the grid with them.
	 */
	public static int RefreshData = 0;
	public static String RefreshCPH = "";
	public static String RefreshKM = "";
	public static String RefreshXLC = "";

	CoachPaiBanService service = new CoachPaiBanService();
	private SpinerPopWindow mSpinerPopWindow;
	private SpinerPopWindow mSpinerPopWindowXLC;
	private SpinerPopWindow mSpinerPopWindowType;

	/**
	 * coachId comes from the intent extras unless the user's role is "1". A type of "2" hides both
	 * action bars and leaves grid cells without click listeners.
	 */
	private String coachId, type;
	/**
	 * The three string lists are what the spinners display: plates, grounds and subject types, in
	 * that order.
	 */
	private List<String> data_list = new ArrayList<String>();
	private List<String> xlc_list = new ArrayList<String>();
	private List<String> type_list = new ArrayList<String>();
	public List<CoachPaiBanMode> cplist = new ArrayList<CoachPaiBanMode>();
	/**
	 * Model lists filled by the step-by-step loaders. The handler reads element 0 of each after a
	 * successful fetch.
	 */
	public List<CoachPaiBanMode> xlclist = new ArrayList<CoachPaiBanMode>();
	public List<CoachPaiBanMode> typelist = new ArrayList<CoachPaiBanMode>();
	/**
	 * Every record from Get_CoachPB_allInfo. InitXlC and the GET_ALLINFO_TRUE branch filter it by
	 * subject and plate to build the ground list without another request.
	 */
	public List<CoachPaiBanMode> alllist = new ArrayList<CoachPaiBanMode>();

	private LinearLayout layout_cph, layout_type, layout_xlc, layout_none,
			layout_top;
	private TextView btn_paiban_yueche, btn_paiban, tv_chp, tv_xlc, tv_type;
	private Button btn_xlc, btn_cph;
	/**
	 * Rows shown by AppAdapter, one per time slot. getData replaces it when GETDATA_TRUE arrives.
	 */
	public List<CoachPaiBanMode> list = new ArrayList<CoachPaiBanMode>();

	/**
	 * Tells setHero which spinner produced a selection: 0 for plate, 1 for ground, 2 for type.
	 * onClick sets it before a pop-up opens.
	 */
	public int index;
	/**
	 * Page offset in three-day steps. A value of 2 starts the first column six days after today.
	 */
	private int weekIndex = 0;
	/**
	 * Row ids (mode.getId()) of the cells ticked on date selectW. The cell click handler keeps it
	 * at four entries or fewer.
	 */
	public List<Integer> timeList = new ArrayList<Integer>();
	/**
	 * Dates of the three grid columns in yyyy-MM-dd form, set by SetLoadWeekDateTime. They are
	 * sent to the service and bound into each cell listener.
	 */
	private String w1, w2, w3;
	private String selectW = "";
	/**
	 * Debounce for the schedule button. setProcessFlag clears it and TimeThread sets it back after
	 * 500 ms.
	 */
	private boolean processFlag = true;
	private SwipeMenuListView mListView;
	private AppAdapter mAdapter;
	private LinearLayout linear_paiban_timelast, linear_paiban_timenext,
			linear_paiban_paib, linear_paiban_yuec;
	/**
	 * Number of days ahead the coach may page to, fetched in onCreate. It stays 0 if that fetch or
	 * its parse fails.
	 */
	private int tianshu = 0;
	private RadioGroup rg_paiban_bzktypename = null;
	private RadioButton rg_paiban_x5 = null;
	private RadioButton rg_paiban_lk = null;
	/**
	 * Subject passed to InitType when the plate chain (GETDATA_CPH) continues.
	 */
	private String temp = "科目二5项";

	private TextView tv_car_time1, tv_car_time2, tv_car_time3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Expects extras carrying titleText, type and coachId.
		Bundle bundle = getIntent().getExtras();
		String titleText = bundle.getString("titleText");
		type = bundle.getString("type");
		coachId = bundle.getString("coachId");
		// Role "1" always uses the logged-in user's own coach id, whatever the extras say.
		if ("1".equals(users.getRole())) {
			coachId = users.getCoachId();
		}
		setContentView(R.layout.coachpaiban_list, titleText);

		btn_cph = (Button) findViewById(R.id.btn_paiban_cphm);
		// The pop-ups start with the still-empty lists. The handler refreshes them once data
		// arrives.
		mSpinerPopWindow = new SpinerPopWindow(this);
		mSpinerPopWindow.refreshData(data_list, 0);
		mSpinerPopWindow.setItemListener(this);

		tv_chp = (TextView) findViewById(R.id.tv_paiban_cphm);
		layout_cph = (LinearLayout) findViewById(R.id.layout_paiban_cphm);
		layout_cph.setOnClickListener(this);

		mSpinerPopWindowXLC = new SpinerPopWindow(this);
		mSpinerPopWindowXLC.refreshData(xlc_list, 0);
		mSpinerPopWindowXLC.setItemListener(this);
		tv_xlc = (TextView) findViewById(R.id.tv_paiban_xlcd);
		layout_xlc = (LinearLayout) findViewById(R.id.layout_paiban_xlcd);
		layout_xlc.setOnClickListener(this);

		mSpinerPopWindowType = new SpinerPopWindow(this);
		mSpinerPopWindowType.refreshData(type_list, 0);
		mSpinerPopWindowType.setItemListener(this);
		tv_type = (TextView) findViewById(R.id.tv_paiban_type);
		layout_type = (LinearLayout) findViewById(R.id.layout_paiban_type);
		layout_type.setOnClickListener(this);

		tv_car_time1 = (TextView) findViewById(R.id.tv_paiban_time1);
		tv_car_time2 = (TextView) findViewById(R.id.tv_paiban_time2);
		tv_car_time3 = (TextView) findViewById(R.id.tv_paiban_time3);

		// Must run before any grid load, because getData sends w1, w2 and w3.
		SetLoadWeekDateTime();

		// Starts the async load. Its message is handled on the main thread after onCreate returns,
		// so mAdapter, created just below, already exists when the handler calls
		// notifyDataSetChanged.
		InitPBallInfo();

		mListView = (SwipeMenuListView) findViewById(R.id.sw_paib_listView);
		mListView.setFooterDividersEnabled(false);
		mAdapter = new AppAdapter();
		mListView.setAdapter(mAdapter);

		btn_paiban = (TextView) findViewById(R.id.btn_paiban);
		btn_paiban.setOnClickListener(this);
		linear_paiban_yuec = (LinearLayout) findViewById(R.id.linear_paiban_yuec);
		btn_paiban_yueche = (TextView) findViewById(R.id.btn_paiban_yueche);
		btn_paiban_yueche.setOnClickListener(this);
		linear_paiban_paib = (LinearLayout) findViewById(R.id.linear_paiban_paib);
		linear_paiban_timelast = (LinearLayout) findViewById(R.id.linear_paiban_timelast);
		linear_paiban_timelast.setOnClickListener(this);
		linear_paiban_timenext = (LinearLayout) findViewById(R.id.linear_paiban_timenext);
		linear_paiban_timenext.setOnClickListener(this);

		layout_none = (LinearLayout) findViewById(R.id.layout_paib_none);
		layout_top = (LinearLayout) findViewById(R.id.layout_paib_top);
		// Type "2" is a view-only mode: neither the schedule bar nor the booking bar is shown.
		if ("2".equals(type)) {
			linear_paiban_paib.setVisibility(View.GONE);
			linear_paiban_yuec.setVisibility(View.GONE);
		} else {
			linear_paiban_paib.setVisibility(View.VISIBLE);
			linear_paiban_yuec.setVisibility(View.VISIBLE);
		}

		// Reads the allowed day range in the background. With tianshu left at 0, the next-page
		// limit in onClick is 0, so paging forward is refused.
		new Thread() {
			public void run() {
				try {
					tianshu = Integer.parseInt(service.Get_CoachPBCheckDate());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Runs on the main thread. Every branch falls through to the adapter redraw and the closing of
	 * the wait dialog at the end.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_ALLINFO_TRUE:
				ShowWaitClose();
				// Defaults the plate label to the first plate. If the user's teaching subject is
				// the specific value checked below, the type label is forced to that value instead
				// of the first type.
				if (data_list.size() > 0) {
					tv_chp.setText(data_list.get(0));
					if (type_list.size() > 0) {
						String pathway = users.getTeachSubjectName();
						if ("专职路".equals(pathway)) {
							tv_type.setText("路考");
						} else {
							tv_type.setText(type_list.get(0));
						}
					}
					// Builds the ground list from the cached records that match both the chosen
					// type and the chosen plate.
					xlc_list.clear();
					for (int i = 0; i < alllist.size(); i++) {
						CoachPaiBanMode cm = alllist.get(i);
						if (cm.getPBsubject().equals(tv_type.getText().toString())) {
							if (cm.getPBcarNo().equals(tv_chp.getText().toString())) {
								xlc_list.add(cm.getPBvalue());
							}
						}
					}


					if (xlc_list.size() > 0) {
						tv_xlc.setText(xlc_list.get(0));
					} else {
						layout_none.setVisibility(View.VISIBLE);
						layout_top.setVisibility(View.GONE);
						xlc_list.clear();
						tv_xlc.setText("请选择");
					}
					// Reloads all three pop-ups so they match the labels just set, then loads the
					// grid.
					mSpinerPopWindow.refreshData(data_list, 0);
					mSpinerPopWindowType.refreshData(type_list, 0);
					mSpinerPopWindowXLC.refreshData(xlc_list, 0);
					getData(2);
				} else {
					ShowDialog("没有获取教练的车牌号，不能排班");
					layout_none.setVisibility(View.VISIBLE);
					layout_top.setVisibility(View.GONE);
				}
				break;
			case GET_ALLINFO_FALSE:
				ShowWaitClose();
				ShowDialog("网络较慢，没有获取数据，请您切换新的网络或者重新操作");
				break;
			case GET_ALLINFO_ERROR:
				ShowWaitClose();
				ShowDialog("获取数据失败");
				break;
			case GETDATA_TRUE:
				// The new rows replace list. The pending date and hour picks are dropped because
				// they referred to the old rows.
				list = (List<CoachPaiBanMode>) msg.obj;
				selectW = "";
				timeList.clear();
				layout_top.setVisibility(View.VISIBLE);
				layout_none.setVisibility(View.GONE);
				break;
			case GETDATA_FALSE:
				layout_none.setVisibility(View.VISIBLE);
				layout_top.setVisibility(View.GONE);
				break;
			case GETDATA_ERROR:
				ShowDialog("数据异常!");
				break;
			// Start of a fetch chain: plate, then InitType, then GETDATA_LH, then InitXunLC, then
			// GETDATA_XLC, and finally getData.
			case GETDATA_CPH:
				tv_chp.setText(cplist.get(0).getCarNo());
				InitType(temp);
				break;
			case GETDATA_XLC:
				tv_xlc.setText(xlclist.get(0).getAddress());
				getData(2);
				break;
			case GETDATA_LH:
				// Shows the first fetched type and continues the chain by loading grounds for the
				// current labels.
				tv_type.setText(typelist.get(0).getTwoTrun());
				InitXunLC(tv_type.getText().toString(), tv_chp.getText()
						.toString());
				break;
			case GETDATA_CPHF:
				layout_none.setVisibility(View.VISIBLE);
				layout_top.setVisibility(View.GONE);
				break;
			case GETDATA_XLCF:
				layout_none.setVisibility(View.VISIBLE);
				layout_top.setVisibility(View.GONE);
				xlc_list.clear();
				tv_xlc.setText("请选择");
				ShowDialog("您还没有配置训练场,请联系教务人员!");
				break;
			case GETDATA_LHF:

				break;
			case Getdata_fail:
				ShowDialog("保存失败,请重试!");
				break;
			// After a save the ticks are cleared and the grid reloaded, so the saved hours show
			// with their server state.
			case Getdate_Success:
				ShowDialog("保存成功!");
				timeList.clear();
				getData(2);
				break;
			// Posted when a delete returns "1", and also when a save returns "-1". The grid is
			// reloaded either way.
			case 5:
				ShowDialog("取消成功!");
				getData(2);
				break;
			case 6:
				ShowDialog("取消失败!");
				getData(2);
				break;
			// Posted when the delete service answers "2". The grid is left as it is.
			case 8:
				ShowDialog("该时段学员已约，不可取消！");
				break;
			case 7:
				layout_none.setVisibility(View.VISIBLE);
				layout_top.setVisibility(View.GONE);
				ShowDialog("请选择训练场信息!");
				break;
			}
			// Each message redraws the grid, because several branches replace list or change
			// labels that rows depend on.
			mAdapter.notifyDataSetChanged();
			ShowWaitClose();
			super.handleMessage(msg);
		}
	};

	/**
	 * A type of 1 queries with the static Refresh values. Any other value queries with the labels
	 * currently shown. list is replaced by the handler when GETDATA_TRUE arrives and drawn by its
	 * notifyDataSetChanged.
	 */
	private void getData(final int type) {
		// Empties the grid at once so stale rows vanish while the request runs.
		list.clear();
		mAdapter.notifyDataSetChanged();
		new Thread() {
			public void run() {
				try {
					Object[] obj = null;
					// Type 1 takes its plate, ground and subject from the static Refresh fields.
					// Any other value uses the text currently in the labels.
					if (type == 1) {
						obj = service.Get_CoachPBListSearch3(coachId,
								RefreshCPH, RefreshXLC, w1, w2, w3, RefreshKM);
					} else {
						obj = service.Get_CoachPBListSearch3(coachId, tv_chp
								.getText().toString(), tv_xlc.getText()
								.toString(), w1, w2, w3, tv_type.getText()
								.toString());
					}
					// The service returns an array whose element 1 is the row list. A null or
					// shorter array shows the empty layout, and an exception shows the error
					// dialog.
					if (obj != null && obj.length >= 2) {
						handler.obtainMessage(GETDATA_TRUE, obj[1]).sendToTarget();
					} else {
						handler.sendEmptyMessage(GETDATA_FALSE);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(GETDATA_ERROR);
				}
			}
		}.start();
	}

	/**
	 * Fetches the subject types for bzktypename. type_list is cleared before filling, while
	 * typelist only grows.
	 */
	private void InitType(final String bzktypename) {
		new Thread() {
			public void run() {
				try {
					Object[] obj = service.Get_CoachPBLH(bzktypename);
					if (obj != null) {

						// Element 1 of the result is taken as the model list. If it is missing,
						// the catch posts GETDATA_ERROR.
						List<CoachPaiBanMode> listnew = (List<CoachPaiBanMode>) obj[1];
						type_list.clear();
						if (listnew.size() > 0) {
							for (CoachPaiBanMode cpb : listnew) {
								typelist.add(cpb);
								type_list.add(cpb.getTwoTrun());
							}
							handler.sendEmptyMessage(GETDATA_LH);
						} else {
							handler.sendEmptyMessage(GETDATA_LHF);
						}
					} else {
						handler.sendEmptyMessage(GETDATA_LHF);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(GETDATA_ERROR);
				}
			}
		}.start();
	}

	/**
	 * Fetches the plates of the logged-in coach (users.getCoachId(), not the coachId field), then
	 * posts GETDATA_CPH to start the chain.
	 */
	private void InitPianQu() {
		new Thread() {
			public void run() {
				try {
					Object[] obj = service.Get_CoachPBCarNo(users.getCoachId());
					if (obj != null) {
						List<CoachPaiBanMode> listnew = (List<CoachPaiBanMode>) obj[1];
						data_list.clear();
						if (listnew.size() > 0) {
							for (CoachPaiBanMode cpb : listnew) {
								cplist.add(cpb);
								data_list.add(cpb.getCarNo());
							}
							handler.sendEmptyMessage(GETDATA_CPH);
						} else {
							handler.sendEmptyMessage(GETDATA_CPHF);
						}

					} else {
						handler.sendEmptyMessage(GETDATA_CPHF);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(GETDATA_ERROR);
				}
			}
		}.start();
	}

	/**
	 * Fetches grounds from the service. Both lists are cleared first so that xlclist.get(0) in the
	 * handler belongs to this fetch.
	 */
	private void InitXunLC(final String cph, final String bzktypename) {
		new Thread() {
			public void run() {
				try {
					Object[] obj = service.Get_CoachPBXLC(cph, bzktypename);
					if (obj != null) {
						List<CoachPaiBanMode> listnew = (List<CoachPaiBanMode>) obj[1];
						xlc_list.clear();
						xlclist.clear();
						if (listnew.size() > 0) {
							for (CoachPaiBanMode xlc : listnew) {
								xlclist.add(xlc);
								xlc_list.add(xlc.getAddress());
							}
							handler.sendEmptyMessage(GETDATA_XLC);
						} else {
							handler.sendEmptyMessage(GETDATA_XLCF);
						}

					} else {
						handler.sendEmptyMessage(GETDATA_XLCF);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(GETDATA_ERROR);
				}
			}
		}.start();
	}

	/**
	 * Opens the wait dialog, which the handler closes on every outcome.
	 */
	private void InitPBallInfo() {
		ShowWaitOpen();
		data_list.clear();
		type_list.clear();
		new Thread() {
			public void run() {
				try {
					Object[] obj = service.Get_CoachPB_allInfo(coachId);
					if (obj != null) {
						List<CoachPaiBanMode> listnew = (List<CoachPaiBanMode>) obj[1];
						if (listnew.size() > 0) {
							// Records keyed "2" are plates and records keyed "1" are types. Every
							// record, of any key, is kept in alllist for the later ground lookups.
							for (int i = 0; i < listnew.size(); i++) {
								CoachPaiBanMode cpb = listnew.get(i);
								alllist.add(cpb);
								if ("2".equals(cpb.getPBkey()))
									data_list.add(cpb.getPBvalue());
								if ("1".equals(cpb.getPBkey()))
									type_list.add(cpb.getPBvalue());
							}
							// Without plates the types are dropped too. The handler then shows the
							// no-plate message with empty spinners.
							if (data_list.size() <= 0) {
								type_list.clear();
							}
							handler.sendEmptyMessage(GET_ALLINFO_TRUE);
						} else {
							// An empty result is also posted as success. The handler's empty-plate
							// branch reports it.
							handler.sendEmptyMessage(GET_ALLINFO_TRUE);
						}

					} else {
						handler.sendEmptyMessage(GET_ALLINFO_FALSE);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(GET_ALLINFO_ERROR);
				}
			}
		}.start();
	}

	@Override
	protected void onRestart() {
		// Applies externally set values only when RefreshData is 2. The flag is not changed here,
		// so each later restart repeats the reload while it stays 2.
		if (RefreshData == 2) {
			tv_chp.setText(RefreshCPH);
			tv_type.setText(RefreshKM);
			tv_xlc.setText(RefreshXLC);
			getData(1);
		}
		super.onRestart();
	}

	@Override
	public void onItemClick(int pos) {
		setHero(pos);
	}

	/**
	 * 显示教练驾照的车牌号
	 */
	private void showSpinWindow() {
		mSpinerPopWindow.setWidth(layout_cph.getWidth());
		mSpinerPopWindow.showAsDropDown(layout_cph);
	}

	/**
	 * Same drop-down pattern as the plate pop-up, sized to the width of the row it opens under.
	 */
	private void showSpinWindowXLC() {
		mSpinerPopWindowXLC.setWidth(layout_xlc.getWidth());
		mSpinerPopWindowXLC.showAsDropDown(layout_xlc);
	}

	private void showSpinWindowType() {
		mSpinerPopWindowType.setWidth(layout_type.getWidth());
		mSpinerPopWindowType.showAsDropDown(layout_type);
	}

	/**
	 * Rebuilds the ground choices for a subject and plate from cached records, without a network
	 * call.
	 */
	private void InitXlC(String subject, String carNo) {
		xlc_list.clear();
		for (int i = 0; i < alllist.size(); i++) {
			CoachPaiBanMode cm = alllist.get(i);
			if (cm.getPBsubject().equals(subject)) {
				if (cm.getPBcarNo().equals(carNo)) {
					xlc_list.add(cm.getPBvalue());
				}
			}
		}
		if (xlc_list.size() > 0) {
			tv_xlc.setText(xlc_list.get(0));
		} else {
			String type = tv_type.getText().toString();
			// Types "其它" and "送考" need no ground, so an empty list leaves the grid area and the
			// ground label as they are.
			if ("其它".equals(type) || "送考".equals(type)) {
			} else {
				layout_none.setVisibility(View.VISIBLE);
				layout_top.setVisibility(View.GONE);
				xlc_list.clear();
				tv_xlc.setText("请选择");
			}
		}
		// The pop-up is refreshed, and the grid reloaded, whether or not any ground matched.
		mSpinerPopWindowXLC.refreshData(xlc_list, 0);
		tv_type.getText().toString();
		getData(2);
	}

	/**
	 * 设置车牌，车型，训练场默认文本值
	 * 
	 * @param pos
	 */
	private void setHero(int pos) {
		// Plate changed: the grounds depend on plate and subject, so they are rebuilt, and InitXlC
		// then reloads the grid.
		if (index == 0) {
			if (pos >= 0 && pos <= data_list.size()) {
				String value = data_list.get(pos);
				tv_chp.setText(value);
				InitXlC(tv_type.getText().toString(), tv_chp.getText()
						.toString());
			}
		} else if (index == 1) {
			// Ground changed: the grid is reloaded unless the placeholder was chosen.
			if (pos >= 0 && pos <= xlc_list.size()) {
				String value = xlc_list.get(pos);
				tv_xlc.setText(value);
				if (!value.equals("请选择")) {
					getData(2);
				}
			}
		} else if (index == 2) {
			// Type changed: the action bars are set by type. Types ending in "强化", plus the two
			// fixed labels, show both bars; "送考" shows only the booking bar; any other type shows
			// only the schedule bar.
			if (pos >= 0 && pos <= type_list.size()) {
				String value = type_list.get(pos);
				tv_type.setText(value);
				value.substring(value.length() - 2, value.length());
				if (value.substring(value.length() - 2, value.length()).equals(
						"强化")
						|| value.equals("科目二5项")
						|| value.equals("路考")) {
					linear_paiban_yuec.setVisibility(View.VISIBLE);
					linear_paiban_paib.setVisibility(View.VISIBLE);
				} else if (value.equals("送考")) {
					linear_paiban_yuec.setVisibility(View.VISIBLE);
					linear_paiban_paib.setVisibility(View.GONE);
				} else {
					linear_paiban_yuec.setVisibility(View.GONE);
					linear_paiban_paib.setVisibility(View.VISIBLE);
				}
				// Placeholder, "其它" and "送考" reload the grid straight away. Other types rebuild
				// their grounds first, and that rebuild reloads the grid.
				if (value.equals("请选择") || value.equals("其它")
						|| value.equals("送考")) {
					getData(2);
				} else {
					InitXlC(tv_type.getText().toString(), tv_chp.getText()
							.toString());
				}
			}
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.layout_paiban_cphm:
			// index is set before the pop-up opens so that onItemClick knows which label to
			// update.
			index = 0;
			showSpinWindow();
			break;
		case R.id.layout_paiban_xlcd:
			// Grounds depend on the plate, so the ground pop-up is refused while the plate label
			// still shows the placeholder.
			if (tv_chp.getText().toString().equals("请选择")) {
				ShowDialog("请先选择车牌号!");
			} else {
				index = 1;
				showSpinWindowXLC();
			}
			break;
		case R.id.layout_paiban_type:
			index = 2;
			showSpinWindowType();
			break;
		case R.id.linear_paiban_timenext:
			// The limit uses integer division: a tianshu of 7 gives 7 / 3 = 2, so pages 0 to 2 are
			// allowed, and a tap on page 2 shows the day-range message.
			int ye = (int) Math.ceil(tianshu / 3);
			if (weekIndex >= ye) {
				ShowDialog("只能操作往后" + tianshu + "天的时间!");
			} else {
				weekIndex += 1;
				SetLoadWeekDateTime();
				getData(2);
			}
			break;
		case R.id.linear_paiban_timelast:
			weekIndex -= 1;
			SetLoadWeekDateTime();
			getData(2);
			break;
		case R.id.btn_paiban_yueche:
			// Booking accepts one to four ticked hours. Five or more gives a toast, and none gives
			// the pick-first dialog.
			if (timeList.size() > 4)
				Toast("约车时间不能多于4个小时以上!");
			else {
				if (timeList.size() > 0) {
					OpenSchedualCar("", "");
				} else {
					ShowDialog("请先勾选时间!");
				}
			}
			break;
		case R.id.btn_paiban:
			try {
				// Taps while processFlag is false are ignored. TimeThread, started below,
				// re-enables the button 500 ms later.
				if (processFlag) {
					setProcessFlag();
					if (timeList.size() > 0) {
						// Copies the ids so that taps made during the request do not change what
						// is submitted.
						final List<Integer> ids = new ArrayList<Integer>(timeList);
						new Thread() {
							public void run() {
								String h = "";
								for (Integer t : ids) {
									h += t + ",";
								}
								// Joins the ids with commas and drops the trailing comma; ids 3, 4
								// and 5 become "3,4,5".
								h = h.substring(0, h.length() - 1).trim();
								String hh = service.Get_CoachPBAdd3(
										users.getCoachId(),
										tv_chp.getText().toString(), tv_xlc
												.getText().toString(), tv_type
												.getText().toString(),
										selectW, h, 0);
								// Reply "1" means saved, and "-1" posts code 5, which shows the
								// cancel-success dialog. The text "null", or any other reply, is
								// reported as a failed save.
								if (hh.equals("null")) {
									handler.sendEmptyMessage(Getdata_fail);
								} else if (hh.equals("1")) {
									handler.sendEmptyMessage(Getdate_Success);
								} else if (hh.equals("-1")) {
									handler.sendEmptyMessage(5);
								} else {
									handler.sendEmptyMessage(Getdata_fail);
								}
							}
						}.start();
					} else {
						ShowDialog("请先勾选时间!");
					}
					// Started whether or not anything was submitted, so the button always comes
					// back after half a second.
					new TimeThread().start();
				}
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(GETDATA_ERROR);
			}

			break;
		default:
			break;
		}
	}

	/**
	 * With an empty guid the ticked hours are sent as a comma list. With a guid the hour list is
	 * empty, and GUID and PID identify an existing entry.
	 */
	private void OpenSchedualCar(String guid, String PID) {
		if (!(timeList.size() <= 0 && guid.equals("") && guid.equals("0"))) {
			String h = "";
			if (guid.equals("")) {
				for (Integer t : timeList) {
					h += t + ",";
				}
				h = h.substring(0, h.length() - 1).trim();
			}
			Bundle b = new Bundle();
			b.putString("selectW", selectW);
			b.putString("timeList", h);
			b.putString("BzKtypeName", tv_type.getText().toString());
			b.putString("LicensePlate", tv_chp.getText().toString());
			b.putString("Training", tv_xlc.getText().toString());
			b.putString("GUID", guid);
			b.putString("PID", PID);
			// The booking screen receives the chosen date, hours, type, plate and ground through
			// extras.
			Intent i = new Intent(context, CoachPaiBanCarUtil.class);
			i.putExtras(b);
			startActivity(i);
		} else {
			ShowDialog("请先勾选时间!");
		}
	}

	private synchronized void setProcessFlag() {
		this.processFlag = false;
	}

	/**
	 * Sleeps 500 ms and then re-enables the schedule button. It writes processFlag without the
	 * lock used by setProcessFlag.
	 */
	private class TimeThread extends Thread {
		@Override
		public void run() {
			try {
				sleep(500);
				processFlag = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The first column is today plus weekIndex × 3 days, and the next two follow day by day. With
	 * weekIndex 1 on the 10th, the columns are the 13th, 14th and 15th.
	 */
	public void SetLoadWeekDateTime() {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat time = new SimpleDateFormat("MM-dd");
		SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");

		c.add(Calendar.DATE, (weekIndex * 3));
		// Column headers show the weekday name above MM-dd. The w fields keep the full yyyy-MM-dd
		// used for requests.
		tv_car_time1.setText(getWeekDay(c) + "\n" + time.format(c.getTime()));
		w1 = date.format(c.getTime());

		c.add(Calendar.DATE, 1);
		tv_car_time2.setText(getWeekDay(c) + "\n" + time.format(c.getTime()));
		w2 = date.format(c.getTime());

		c.add(Calendar.DATE, 1);
		tv_car_time3.setText(getWeekDay(c) + "\n" + time.format(c.getTime()));
		w3 = date.format(c.getTime());
	}

	/**
	 * Maps Calendar.DAY_OF_WEEK to a weekday label. A null calendar, or a value matching no day,
	 * gives the Monday label.
	 */
	private String getWeekDay(Calendar c) {
		if (c == null)
			return "星期一";
		if (Calendar.MONDAY == c.get(Calendar.DAY_OF_WEEK)) // 星期一
			return "星期一";
		else if (Calendar.TUESDAY == c.get(Calendar.DAY_OF_WEEK)) // 星期二
			return "星期二";
		else if (Calendar.WEDNESDAY == c.get(Calendar.DAY_OF_WEEK)) // 星期三
			return "星期三";
		else if (Calendar.THURSDAY == c.get(Calendar.DAY_OF_WEEK)) // 星期四
			return "星期四";
		else if (Calendar.FRIDAY == c.get(Calendar.DAY_OF_WEEK)) // 星期五
			return "星期五";
		else if (Calendar.SATURDAY == c.get(Calendar.DAY_OF_WEEK)) // 星期六
			return "星期六";
		else if (Calendar.SUNDAY == c.get(Calendar.DAY_OF_WEEK)) // 星期日
			return "星期日";
		else
			return "星期一";
	}

	/**
	 * Draws list as rows of one time label and three day cells that match the w1, w2 and w3
	 * columns.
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
			ViewHolder holder = null;
			// A new row view stores its holder as its tag, and recycled views read it back, so
			// findViewById runs once per view.
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.coachpaiban_item, null);
				holder = new ViewHolder(convertView);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			CoachPaiBanMode ac = list.get(position);
			holder.tv_time.setText(ac.getTimeStr());
			holder.tv_paiban_1.setText(ac.getW1());
			holder.tv_paiban_2.setText(ac.getW2());
			holder.tv_paiban_3.setText(ac.getW3());

			// Flag "1" gives red text. Flags "1" and "2" both get the gray border, and any other
			// flag gets the normal border.
			holder.tv_paiban_1.setTextColor(ac.getW1_flag()
					.equals("1") ? Color.RED : Color.BLACK);
			holder.tv_paiban_2.setTextColor(ac.getW2_flag()
					.equals("1") ? Color.RED : Color.BLACK);
			holder.tv_paiban_3.setTextColor(ac.getW3_flag()
					.equals("1") ? Color.RED : Color.BLACK);
			if (ac.getW1_flag().equals("1"))
				holder.tv_paiban_1
						.setBackgroundResource(R.drawable.border_gray);
			else if (ac.getW1_flag().equals("2"))
				holder.tv_paiban_1
						.setBackgroundResource(R.drawable.border_gray);
			else
				holder.tv_paiban_1
						.setBackgroundResource(R.drawable.border_right);

			if (ac.getW3_flag().equals("1"))
				holder.tv_paiban_3
						.setBackgroundResource(R.drawable.border_gray);
			else if (ac.getW3_flag().equals("2"))
				holder.tv_paiban_3
						.setBackgroundResource(R.drawable.border_gray);
			else
				holder.tv_paiban_3
						.setBackgroundResource(R.drawable.border_right);

			if (ac.getW2_flag().equals("1"))
				holder.tv_paiban_2
						.setBackgroundResource(R.drawable.border_gray);
			else if (ac.getW2_flag().equals("2"))
				holder.tv_paiban_2
						.setBackgroundResource(R.drawable.border_gray);
			else
				holder.tv_paiban_2
						.setBackgroundResource(R.drawable.border_right);

			// A selected cell shows a check mark in place of its text. TVTimeClick reads this text
			// to tell a ticked free cell ("√") from an unticked one ("").
			holder.tv_paiban_1
					.setText(ac.isW1_select() ? "√" : holder.tv_paiban_1
							.getText());
			holder.tv_paiban_2
					.setText(ac.isW2_select() ? "√" : holder.tv_paiban_2
							.getText());
			holder.tv_paiban_3
					.setText(ac.isW3_select() ? "√" : holder.tv_paiban_3
							.getText());
			// In view-only mode (type "2") no cell gets a listener.
			if (!"2".equals(type)) {
				// Each cell listener is bound to its column date, slot id, time label, flag,
				// column number (1 to 3), row position and guid.
				holder.tv_paiban_1.setOnClickListener(new TVTimeClick(w1, ac
						.getWID_1(), ac.getTimeStr(), ac.getW1_flag(), 1,
						position, ac.getW1_guid()));
				holder.tv_paiban_2.setOnClickListener(new TVTimeClick(w2, ac
						.getWID_2(), ac.getTimeStr(), ac.getW2_flag(), 2,
						position, ac.getW2_guid()));
				holder.tv_paiban_3.setOnClickListener(new TVTimeClick(w3, ac
						.getWID_3(), ac.getTimeStr(), ac.getW3_flag(), 3,
						position, ac.getW3_guid()));
			}

			return convertView;
		}

		class ViewHolder {
			TextView tv_time;
			TextView tv_paiban_1, tv_paiban_2, tv_paiban_3;

			public ViewHolder(View view) {
				tv_time = (TextView) view.findViewById(R.id.tv_paiban_time);
				tv_paiban_1 = (TextView) view.findViewById(R.id.tv_paiban_1);
				tv_paiban_2 = (TextView) view.findViewById(R.id.tv_paiban_2);
				tv_paiban_3 = (TextView) view.findViewById(R.id.tv_paiban_3);
				view.setTag(this);
			}
		}

		class TVTimeClick implements View.OnClickListener {

			private List<String> slist, fid, sid;
			private String PlanDate, stuid, flag, tid, Inhour, guid;
			private int index, weekIndex;

			/**
			 * The weekIndex parameter holds the column number 1 to 3, not the page offset. index
			 * holds the row position in list.
			 */
			private TVTimeClick(String PlanDate, String tid, String Inhour,
					String flag, int weekIndex, int index, String guid) {
				this.PlanDate = PlanDate;
				this.flag = flag;
				this.tid = tid;
				this.index = index;
				this.weekIndex = weekIndex;
				this.Inhour = Inhour;
				this.guid = guid;
			}

			public void onClick(View view) {
				// Cells flagged "1", and cells whose guid is "0", ignore taps.
				if (flag.equals("1")) {
					return;
				}

				if (this.guid.equals("0")) {
					return;
				}

				boolean isUpdate = false;
				CoachPaiBanMode mode = list.get(index);
				TextView tv = (TextView) view;
				String val = tv.getText().toString();

				// A cell flagged "2" with empty text does nothing when tapped.
				if (flag.equals("2") && val.equals("")) {

				} else {
					// Empty or ticked text marks a free cell that can be toggled. Any other text
					// is an existing entry, handled in the else branch below.
					if (val.equals("√") || val.equals("")) {
						// The first tick fixes the date. A tick on a different date clears every
						// tick (timeList and all select flags), marks this cell, and asks for a
						// full redraw.
						if (selectW.equals("")) {
							selectW = PlanDate;
						} else if (!selectW.equals(PlanDate)) {
							selectW = PlanDate;
							setOtherDayNotSelect();
							for (int i = 0; i < 1; i++) {
								switch (weekIndex) {
								case 1:
									mode.setW1_select(true);
									break;
								case 2:
									mode.setW2_select(true);
									break;
								case 3:
									mode.setW3_select(true);
									break;
								}
								isUpdate = true;
							}
						}

						// Unticking clears the column's select flag, removes the row id from
						// timeList and blanks the cell text directly.
						if (val.equals("√")) {
							switch (weekIndex) {
							case 1:
								mode.setW1_select(false);
								break;
							case 2:
								mode.setW2_select(false);
								break;
							case 3:
								mode.setW3_select(false);
								break;
							}
							for (int i = 0; i < timeList.size(); i++) {
								if (timeList.get(i) == mode.getId()) {
									timeList.remove(i);
									break;
								}
							}
							tv.setText("");
						}
						// Ticking adds the row id and shows the check mark while fewer than four
						// ids are held. With four already held, the toast is shown and timeList is
						// left as it is.
						if (val.equals("")) {
							for (int i = 0; i < 1 && timeList.size() <= 3; i++) {
								switch (weekIndex) {
								case 1:
									mode.setW1_select(true);
									break;
								case 2:
									mode.setW2_select(true);
									break;
								case 3:
									mode.setW3_select(true);
									break;
								}
							}
							if (timeList.size() > 3)
								Toast("每次只能选择4个小时！");
							else {
								timeList.add(mode.getId());
								tv.setText("√");
							}
						}
						// A full redraw is needed only after a date switch, because ticks in other
						// cells must disappear. A single toggle updates its own TextView.
						if (isUpdate) {
							mAdapter.notifyDataSetChanged();
						}
					} else {
						// An occupied cell with a guid for its column opens the booking screen for
						// that entry. Without one, the coach is asked to confirm cancelling slot
						// tid.
						String guid = GetGuidByWeekIndex(mode, weekIndex);
						if (!guid.equals("")) {
							OpenSchedualCar(guid, tid);
						} else {

							ShowDialog("提示", "确定要取消" + PlanDate + " " + Inhour
									+ "的排班吗？", "确定", "取消", new DeletePaiBan(tid
									+ ""));
						}
					}
				}
			}

			/**
			 * Returns the row id as text for columns 1 to 3, and an empty string for any other
			 * column.
			 */
			public String GetIDByWeekIndex(CoachPaiBanMode mode, int weekIndex) {
				String ID = "";
				switch (weekIndex) {
				case 1:
					ID = mode.getId() + "";
					break;
				case 2:
					ID = mode.getId() + "";
					break;
				case 3:
					ID = mode.getId() + "";
					break;
				}
				return ID;
			}

			/**
			 * Picks the guid for the column number. Outside 1 to 3 it returns an empty string.
			 */
			public String GetGuidByWeekIndex(CoachPaiBanMode mode, int weekIndex) {
				String guid = "";
				switch (weekIndex) {
				case 1:
					guid = mode.getW1_guid();
					break;
				case 2:
					guid = mode.getW2_guid();
					break;
				case 3:
					guid = mode.getW3_guid();
					break;
				}
				return guid;
			}

			/**
			 * Confirm-button listener for cancelling a slot. ID holds the slot id passed in from
			 * the cell.
			 */
			class DeletePaiBan implements View.OnClickListener {
				public String ID = "";

				public DeletePaiBan(String guid) {
					this.ID = guid;
				}

				/**
				 * Closes the dialog, then deletes in the background. Reply "1" posts 5
				 * (cancelled), "2" posts 8 (a student has booked that time), and anything else
				 * posts 6.
				 */
				public void onClick(View arg0) {
					CloseDialog();
					new Thread() {
						public void run() {
							try {
								String resulst = service
										.Get_CoachPBDel2(ID, users.getCoachId());
								if (resulst.equals("1"))
									handler.sendEmptyMessage(5);
								else if (resulst.equals("2")) {
									handler.sendEmptyMessage(8);
								} else {
									handler.sendEmptyMessage(6);
								}
							} catch (Exception e) {
								handler.sendEmptyMessage(GETDATA_ERROR);
								e.printStackTrace();
							}
						}
					}.start();
				}
			}

			/**
			 * Clears the collected ids and the select flags in all three columns of every row, so
			 * ticks never span two dates.
			 */
			public void setOtherDayNotSelect() {
				timeList.clear();
				for (CoachPaiBanMode mode : list) {
					mode.setW1_select(false);
					mode.setW2_select(false);
					mode.setW3_select(false);
				}
			}
		}
	}
}
