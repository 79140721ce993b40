/*
 * Books a vehicle repair slot: it loads the address, car-number and project choices, then that
 * address's daily schedule, lets the user tick repair items, and submits a booking for the
 * morning, afternoon or evening slot. Startup runs Get_NormalData, whose success message builds
 * the pickers and then calls Get_Data. A slot button validates input, then runs CheckCarNo, whose
 * success message calls Add for role "1" or AddJd for other roles. All network calls run on worker
 * threads and report back through one Handler, which updates the shared fields and views on the UI
 * thread.
 */
package cs.coach.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;
import sgkc.geniuseoe.spiner.demo.widget.SpinerPopWindow;

import cs.coach.model.RepairModel;
import cs.coach.service.RepairService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RepairYuyueNew extends TopBaseActivity implements View.OnClickListener,
		AbstractSpinerAdapter.IOnItemSelectListener {

	/**
	 * nlist holds the raw picker rows, list holds the schedule rows, and applist is the item list
	 * currently shown in lv_data, one of the lists stored in map.
	 */
	private List<RepairModel> list, nlist, aslist, applist;
	private RepairModel bean;
	/**
	 * Maps each ticked item name to its hours; getView uses it to restore ticks, and it is not
	 * cleared when the project changes.
	 */
	private Map<String, Double> dmap;
	private Map<String, List<RepairModel>> map;
	/**
	 * alist, clist and plist are the address, car-number and project picker lists; strlist keeps
	 * ticked item names in the order they were ticked.
	 */
	private List<String> alist, clist, plist, strlist;
	private String RepairDate, RoleId, CoachId, Adres, CarNo, name, phone,
			Yuyue, Check, RepairProject, Project, YuyueJd;
	/**
	 * Collects distinct non-empty project names before they are copied into plist.
	 */
	private HashSet<String> pset;
	private LinearLayout ll_adres, ll_project, ll_jd, ll_carno;
	private TextView tv_select, tv_hours, tv_carno, tv_project, tv_adres,
			tv_hour1, tv_hour2, tv_hour3, tv_time1, tv_time2, tv_time3;
	private Button btn_morning, btn_after, btn_night;
	private AppAdapter adapter;
	private RepairService service;
	private EditText et_name, et_phone, et_carno;// 姓名,电话，车牌
	SpinerPopWindow sp_adres, sp_carno, sp_project;
	private ListView lv_data;
	/**
	 * index records which picker was opened last, because all three pickers report to the same
	 * onItemClick; TimerId is the slot sent with the booking (1, 2 or 3).
	 */
	private int index = 0, TimerId;
	private double ForecastHours = 0.0, ActuallyHours = 0.0, morninguse = 0.0,
			morningall = 0.0, afteruse = 0.0, afterall = 0.0,
			nightuse = 0.0, nightall = 0.0;
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Role "1" takes the date and address from the intent extras; other roles book for today and
	 * get their address from the first picker entry later.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.repair_yuyue_new, "维修预约");
		CoachId = MainFragmentActivityNew.users.getCoachId();
		RoleId = MainFragmentActivityNew.users.getRole();
		if (RoleId.equals("1")) {
			Bundle b = this.getIntent().getExtras();
			RepairDate = b.getString("RepairDate");
			Adres = b.getString("RepairAdres");
		} else {
			RepairDate = sdf.format(new Date());
		}
		service = new RepairService();
		alist = new ArrayList<String>();
		clist = new ArrayList<String>();
		plist = new ArrayList<String>();
		strlist = new ArrayList<String>();
		dmap = new HashMap<String, Double>();
		pset = new HashSet<String>();
		map = new HashMap<String, List<RepairModel>>();
		sp_adres = new SpinerPopWindow(this.context);
		sp_adres.setItemListener(this);
		sp_carno = new SpinerPopWindow(this.context);
		sp_carno.setItemListener(this);
		sp_project = new SpinerPopWindow(this.context);
		sp_project.setItemListener(this);
		InitView();

		Get_NormalData();
	}

	/**
	 * Fetches the schedule for RepairDate and Adres; the rows travel to the handler in msg.obj
	 * rather than through a shared field.
	 */
	public void Get_Data() {
		this.list = new ArrayList<RepairModel>();
		ShowWaitOpen();
		new Thread() {
			public void run() {
				try {
					List<RepairModel> result = service.Get_RepairSchedule_Data(RepairDate, Adres);
					if (result != null && result.size() > 0) {
						handler.obtainMessage(GETDATA_TURE, result).sendToTarget();
					} else {
						handler.sendEmptyMessage(GETDATA_FALSE);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(GETDATA_ERROR);
					e.printStackTrace();
				}
			}
		}.start();
		ShowWaitClose();
	}

	/**
	 * Loads the picker data for CoachId into nlist; the handler reads nlist from that field after
	 * NORMAL_TURE arrives.
	 */
	public void Get_NormalData() {
		this.nlist = new ArrayList<RepairModel>();
		ShowWaitOpen();
		new Thread() {
			public void run() {
				try {
					nlist = service.Get_RepairYuyue_Normal_Data(CoachId);
					if (nlist != null && nlist.size() > 0) {
						handler.sendEmptyMessage(NORMAL_TURE);
					} else {
						handler.sendEmptyMessage(NORMAL_FALSE);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(NORMAL_ERROR);
					e.printStackTrace();
				}
			}
		}.start();
		ShowWaitClose();
	}

	/**
	 * Asks the server whether CarNo may book; only the exact reply "可以预约" counts as success, and
	 * any other text is shown to the user.
	 */
	public void CheckCarNo() {
		ShowWaitOpen();
		new Thread() {
			public void run() {
				try {
					Check = service.Check_OrderCarNo(CarNo);
					if (Check.equals("可以预约")) {
						handler.sendEmptyMessage(Check_T);
					} else {
						handler.sendEmptyMessage(Check_F);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(Check_E);
					e.printStackTrace();
				}
			}
		}.start();
		ShowWaitClose();
	}

	/**
	 * Submits a booking with the typed name and phone for a non-"1" role; success is the exact
	 * reply "添加成功".
	 */
	public void AddJd() {
		ShowWaitOpen();
		new Thread() {
			public void run() {
				try {
					YuyueJd = service.put_RepairOrder_nobook(Adres, TimerId,
							CarNo, name, phone, ForecastHours, RepairProject,
							ActuallyHours);
					if (YuyueJd.equals("添加成功")) {
						handler.sendEmptyMessage(ADDJD_TURE);
					} else {
						handler.sendEmptyMessage(ADDJD_FALSE);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(ADDJD_ERROR);
					e.printStackTrace();
				}
			}
		}.start();
		ShowWaitClose();
	}

	/**
	 * Submits a booking under CoachId for the chosen RepairDate; success is the exact reply
	 * "预约成功".
	 */
	public void Add() {
		ShowWaitOpen();
		new Thread() {
			public void run() {
				try {
					Yuyue = service.Put_RepairOrderByCoach(Adres, TimerId,
							RepairDate, CoachId, CarNo, ForecastHours,
							RepairProject, ActuallyHours);
					if (Yuyue.equals("预约成功")) {
						handler.sendEmptyMessage(ADD_TURE);
					} else {
						handler.sendEmptyMessage(ADD_FALSE);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(ADD_ERROR);
					e.printStackTrace();
				}
			}
		}.start();
		ShowWaitClose();
	}

	/**
	 * Each background call reports through its own group of success, false and error codes.
	 */
	public static final int GETDATA_TURE = 2001, GETDATA_FALSE = 2002,
			GETDATA_ERROR = 2003, ADD_TURE = 2004, ADD_FALSE = 2005,
			ADD_ERROR = 3005, Check_T = 2006, Check_F = 2007, Check_E = 2008,
			NORMAL_TURE = 4001, NORMAL_FALSE = 4002, NORMAL_ERROR = 4003,
			ADDJD_TURE = 5004, ADDJD_FALSE = 5005, ADDJD_ERROR = 5006;

	/**
	 * Created as a field of the activity, so it is bound to the main looper and handleMessage may
	 * touch views.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			RepairModel myb;
			switch (msg.what) {
			// Rows of type 8888 feed the address list, rows of type 9999 feed the car-number list,
			// and every row with a project name is counted as a project item.
			case NORMAL_TURE:
				myb = new RepairModel();
				for (int i = 0; i < nlist.size(); i++) {
					myb = nlist.get(i);
					if (!myb.getProjectName().equals("")) {
						pset.add(myb.getProjectName());
					}
					if (myb.getType() == 8888) {
						alist.add(myb.getMyData());
					}
					if (myb.getType() == 9999) {
						clist.add(myb.getMyData());
					}
				}
				// Copies the set into plist, so project order follows HashSet iteration order and
				// not server order.
				Iterator iter = pset.iterator();
				while (iter.hasNext()) {
					String value = (String) iter.next();
					plist.add(value);
				}

				// Groups items by project name. Each entry gets fresh RepairModel copies that keep
				// only the name and hours, for example map.get(P) = [item1, item2].
				for (int i = 0; i < plist.size(); i++) {
					aslist = new ArrayList<RepairModel>();
					for (int j = 0; j < nlist.size(); j++) {
						if (nlist.get(j).getProjectName().equals(plist.get(i))) {
							RepairModel rm = new RepairModel();
							rm.setMyData(nlist.get(j).getMyData());
							rm.setHours(nlist.get(j).getHours());
							aslist.add(rm);
						}
					}
					map.put(plist.get(i), aslist);
				}
				
				// Only role "1" uses the car-number picker; with no car numbers, all three slot
				// buttons are disabled.
				if(RoleId.equals("1")){
					if (clist.size() == 0) {
						ShowDialog("没有获取到车牌号,请联系管理人员");
						btn_morning.setEnabled(false);
						btn_after.setEnabled(false);
						btn_night.setEnabled(false);
						tv_carno.setText("没有车牌");
					} else {
						sp_carno.refreshData(clist, 0);
						CarNo = clist.get(0);
						tv_carno.setText(CarNo);
					}
				}
				// The first project is preselected, so its items appear at once.
				sp_adres.refreshData(alist, 0);
				sp_project.refreshData(plist, 0);
				Project = plist.get(0);
				tv_project.setText(Project);
				// For role "1" the address came from the intent and is kept; other roles default
				// to the first address.
				if(!RoleId.equals("1")){
					Adres = alist.get(0);
				}
				tv_adres.setText(Adres);

				applist = new ArrayList<RepairModel>();
				applist = map.get(Project);
				adapter = new AppAdapter();
				lv_data.setAdapter(adapter);

				// The schedule is fetched only after Adres is known, which is why Get_Data is
				// chained here and not called from onCreate.
				Get_Data();
				break;
			case NORMAL_FALSE:
				ShowDialog("获取下拉列表失败,请重新打开页面");
				break;
			case NORMAL_ERROR:
				ShowDialog("获取下拉列表出错");
				break;
			case ADDJD_TURE:
				Toast(YuyueJd);
				finish();
				break;
			case ADDJD_FALSE:
				ShowDialog(YuyueJd);
				break;
			case ADDJD_ERROR:
				ShowDialog("添加出错");
				break;
			// The car check passed, so the booking path is chosen by role.
			case Check_T:
				if(RoleId.equals("1")){
					Add();
				}else{
					AddJd();
				}	
				break;
			case Check_F:
				ShowDialog(Check);
				break;
			case Check_E:
				ShowDialog("检测车牌出错");
				break;
			// 加载数据
			case GETDATA_TURE:
				// Matches rows by their remark ("上午", "下午", "晚上") and fills the slot's time range,
				// the "used/total" text and its capacity fields.
				bean = new RepairModel();
				list = (List<RepairModel>) msg.obj;
				for (int i = 0; i < list.size(); i++) {
					bean = list.get(i);
					if (bean.getRemark().equals("上午")) {
						tv_time1.setText(bean.getBeginTime() + "-"
								+ bean.getEndTime());
						tv_hour1.setText(bean.getUseHours() + "/"
								+ bean.getHours());
						morninguse = bean.getUseHours();
						morningall = bean.getHours();
					}
					if (bean.getRemark().equals("下午")) {
						tv_time2.setText(bean.getBeginTime() + "-"
								+ bean.getEndTime());
						tv_hour2.setText(bean.getUseHours() + "/"
								+ bean.getHours());
						afteruse = bean.getUseHours();
						afterall = bean.getHours();
					}
					// Evening capacity adds the extra work hours. For example, useHours 3.0, hours
					// 4.0 and addWork 2.0 display "3.0/4.0+2.0" and set nightall to 6.0, so 3.0 <
					// 6.0 leaves the slot bookable.
					if (bean.getRemark().equals("晚上")) {
						tv_time3.setText(bean.getBeginTime() + "-"
								+ bean.getEndTime());
						tv_hour3.setText(bean.getUseHours() + "/"
								+ bean.getHours() + "+" + bean.getAddWork());
						nightuse = bean.getUseHours();
						nightall = bean.getHours() + bean.getAddWork();
					}
				}
				break;
			case GETDATA_FALSE:
				ShowDialog("进度用时数据获取出错/无网络/请重试或联系管理人员");
				break;
			case GETDATA_ERROR:
				ShowDialog("进度用时数据获取出错/无网络/请重试或联系管理人员");
				break;
			case ADD_TURE:
				Toast(Yuyue);
				finish();
				break;
			case ADD_FALSE:
				ShowDialog(Yuyue);
				break;
			case ADD_ERROR:
				ShowDialog("预约出错");
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Role "1" picks its car number from a picker and has no name or phone block; other roles type
	 * the car number and also see the ll_jd block.
	 */
	private void InitView() {
		lv_data = (ListView) this.findViewById(R.id.lv_project);
		et_carno = (EditText) this.findViewById(R.id.reyy_et_carno);
		et_name = (EditText) this.findViewById(R.id.reyy_et_name);
		et_phone = (EditText) this.findViewById(R.id.reyy_et_phone);
		ll_project = (LinearLayout) this.findViewById(R.id.reyy_lin_project);
		ll_carno = (LinearLayout) this.findViewById(R.id.reyy_lin_carno);
		ll_adres = (LinearLayout) this.findViewById(R.id.reyy_lin_adres);
		ll_jd = (LinearLayout) this.findViewById(R.id.reyy_lin_jd);
		ll_project.setOnClickListener(this);
		ll_carno.setOnClickListener(this);
		ll_adres.setOnClickListener(this);

		btn_morning = (Button) this.findViewById(R.id.reyy_btn_morning);
		btn_after = (Button) this.findViewById(R.id.reyy_btn_after);
		btn_night = (Button) this.findViewById(R.id.reyy_btn_night);
		btn_morning.setOnClickListener(this);
		btn_after.setOnClickListener(this);
		btn_night.setOnClickListener(this);

		tv_hour1 = (TextView) this.findViewById(R.id.reyy_tv_hour1);
		tv_hour2 = (TextView) this.findViewById(R.id.reyy_tv_hour2);
		tv_hour3 = (TextView) this.findViewById(R.id.reyy_tv_hour3);
		tv_time1 = (TextView) this.findViewById(R.id.reyy_tv_time1);
		tv_time2 = (TextView) this.findViewById(R.id.reyy_tv_time2);
		tv_time3 = (TextView) this.findViewById(R.id.reyy_tv_time3);
		tv_select = (TextView) this.findViewById(R.id.reyy_tv_selectproject);
		tv_hours = (TextView) this.findViewById(R.id.reyy_tv_hours);
		tv_project = (TextView) this.findViewById(R.id.reyy_tv_project);
		tv_adres = (TextView) this.findViewById(R.id.reyy_tv_adres);
		tv_carno = (TextView) this.findViewById(R.id.reyy_tv_carno);
		if(RoleId.equals("1")){
			ll_carno.setVisibility(View.VISIBLE);
			et_carno.setVisibility(View.GONE);
			ll_jd.setVisibility(View.GONE);
		}else{
			ll_jd.setVisibility(View.VISIBLE);
			ll_carno.setVisibility(View.GONE);
			et_carno.setVisibility(View.VISIBLE);
		}
	}

	private void showadresspiner() {
		sp_adres.setWidth(ll_adres.getWidth());
		sp_adres.showAsDropDown(ll_adres);
	}

	private void showcarnospiner() {
		sp_carno.setWidth(ll_carno.getWidth());
		sp_carno.showAsDropDown(ll_carno);
	}

	private void showprojectspiner() {
		sp_project.setWidth(ll_project.getWidth());
		sp_project.showAsDropDown(ll_project);
	}

	/**
	 * Applies the picker choice to the field that index names: 1 is the address, 2 the car number,
	 * 3 the project.
	 */
	private void setHero(int pos) {
		if (index == 1) {
			if (pos >= 0 && pos <= alist.size()) {
				Adres = alist.get(pos);
				tv_adres.setText(Adres);
				// The previous address's slots no longer apply until the new schedule arrives.
				morninguse = morningall = afteruse = afterall = nightuse = nightall = 0.0;
				tv_time1.setText("");
				tv_time2.setText("");
				tv_time3.setText("");
				tv_hour1.setText("");
				tv_hour2.setText("");
				tv_hour3.setText("");
				// Reloads the new address's schedule; until it arrives, all capacities stay 0.0,
				// so every slot button reports no free time.
				Get_Data();
			}
		} else if (index == 2) {
			if (pos >= 0 && pos <= clist.size()) {
				CarNo = clist.get(pos);
				tv_carno.setText(CarNo);
			}
		} else if (index == 3) {
			if (pos >= 0 && pos <= plist.size()) {
				Project = plist.get(pos);
				tv_project.setText(Project);
				// Shows the chosen project's items; ticks made under other projects stay in dmap
				// and strlist and still count toward the total hours.
				applist=map.get(Project);
				adapter=new AppAdapter();
				lv_data.setAdapter(adapter);						
			}
		}
	}

	@Override
	public void onItemClick(int pos) {
		setHero(pos);
	}

	/**
	 * Each slot button runs the same checks for its own slot: a project is selected, the slot has
	 * a schedule, and booked hours are below total hours. Only then does it store TimerId and
	 * start the car check.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reyy_lin_adres:
			index = 1;
			showadresspiner();
			break;
		case R.id.reyy_lin_carno:
			index = 2;
			showcarnospiner();
			break;
		case R.id.reyy_lin_project:
			index = 3;
			showprojectspiner();
			break;
		// Role "1" books under the logged-in user's own name and mobile number.
		case R.id.reyy_btn_morning:
			if(RoleId.equals("1")){
				name = MainFragmentActivityNew.users.getCoachName();
				phone = MainFragmentActivityNew.users.getMobile();
				// ActuallyHours is 0 only when no items are ticked, or when every ticked item has
				// 0 hours.
				if (ActuallyHours == 0) {
					ShowDialog("请选择维修项目");
				} else {
					// A time range of "00:00-00:00" marks an unscheduled slot; this is checked
					// before capacity.
					if (tv_time1.getText().toString().equals("00:00-00:00")) {
						ShowDialog("早上没有排班时间");
					} else {
						// For example, with 4.0 of 4.0 hours used, 4.0 >= 4.0 rejects the booking.
						if (morninguse >= morningall) {
							ShowDialog("早上无可预约时间");
						} else {
							TimerId = 1;
							CheckCarNo();
						}
					}
				}
			}else{
				CarNo = et_carno.getText().toString();// 车牌号
				name = et_name.getText().toString();// 名字
				phone = et_phone.getText().toString();// 电话
				
				// Accepts car numbers of 7 or 8 characters: 6 or fewer, or more than 8, is
				// rejected.
				if(CarNo.equals("")){
					ShowDialog("请输入车牌号");
				}else if(CarNo.length()<=6){
					ShowDialog("请输入正确的车牌号");
				}else if(CarNo.length()>8){
					ShowDialog("请输入正确的车牌号");
				}else{		
					// Names need at least 2 characters; the empty check is already covered by the
					// length test.
					if (name.length() < 2 || name.equals("")) {
						ShowDialog("请输入正确的姓名");
					} else {
						// The phone must have exactly 11 characters; the digits themselves are not
						// checked.
						if (phone.length() != 11) {
							ShowDialog("请输入正确的手机号");
						} else {
							if (ActuallyHours == 0) {
								ShowDialog("请选择维修项目");
							} else {
								if (tv_time1.getText().toString()
										.equals("00:00-00:00")) {
									ShowDialog("早上没有排班时间");
								} else {
									if (morninguse >= morningall) {
										ShowDialog("早上无可预约时间");
									} else {
										TimerId = 1;
										CheckCarNo();
									}
								}
							}
						}
					}
				}
			}		
			break;
		// Same flow as the morning button, using the afternoon fields and TimerId 2.
		case R.id.reyy_btn_after:
			if(RoleId.equals("1")){
				name = MainFragmentActivityNew.users.getCoachName();
				phone = MainFragmentActivityNew.users.getMobile();
				if (ActuallyHours == 0) {
					ShowDialog("请选择维修项目");
				} else {
					if (tv_time2.getText().toString().equals("00:00-00:00")) {
						ShowDialog("中午没有排班时间");
					} else {
						if (afteruse >= afterall) {
							ShowDialog("中午无可预约时间");
						} else {
							TimerId = 2;
							CheckCarNo();
						}
					}
				}
			}else{
				CarNo = et_carno.getText().toString();// 车牌号
				name = et_name.getText().toString();// 名字
				phone = et_phone.getText().toString();// 电话
				
				if(CarNo.equals("")){
					ShowDialog("请输入车牌号");
				}else if(CarNo.length()<=6){
					ShowDialog("请输入正确的车牌号");
				}else if(CarNo.length()>8){
					ShowDialog("请输入正确的车牌号");
				}else{		
					if (name.length() < 2 || name.equals("")) {
						ShowDialog("请输入正确的姓名");
					} else {
						if (phone.length() != 11) {
							ShowDialog("请输入正确的手机号");
						} else {
							if (ActuallyHours == 0) {
								ShowDialog("请选择维修项目");
							} else {
								if (tv_time2.getText().toString().equals("00:00-00:00")) {
									ShowDialog("中午没有排班时间");
								} else {
									if (afteruse >= afterall) {
										ShowDialog("中午无可预约时间");
									} else {
										TimerId = 2;
										CheckCarNo();
									}
								}
							}
						}
					}
				}
				
			}
			
			break;
		// Same flow using the evening fields, whose total includes extra work hours, and TimerId
		// 3.
		case R.id.reyy_btn_night:
			if(RoleId.equals("1")){
				name = MainFragmentActivityNew.users.getCoachName();
				phone = MainFragmentActivityNew.users.getMobile();
				if (ActuallyHours == 0) {
					ShowDialog("请选择维修项目");
				} else {
					if (tv_time3.getText().toString().equals("00:00-00:00")) {
						ShowDialog("晚上没有排班时间");
					} else {
						if (nightuse >= nightall) {
							ShowDialog("晚上无可预约时间");
						} else {
							TimerId = 3;
							CheckCarNo();
						}
					}
				}
			}else{
				CarNo = et_carno.getText().toString();// 车牌号
				name = et_name.getText().toString();// 名字
				phone = et_phone.getText().toString();// 电话
				
				if(CarNo.equals("")){
					ShowDialog("请输入车牌号");
				}else if(CarNo.length()<=6){
					ShowDialog("请输入正确的车牌号");
				}else if(CarNo.length()>8){
					ShowDialog("请输入正确的车牌号");
				}else{		
					if (name.length() < 2 || name.equals("")) {
						ShowDialog("请输入正确的姓名");
					} else {
						if (phone.length() != 11) {
							ShowDialog("请输入正确的手机号");
						} else {
							if (ActuallyHours == 0) {
								ShowDialog("请选择维修项目");
							} else {
								if (tv_time3.getText().toString()
										.equals("00:00-00:00")) {
									ShowDialog("晚上没有排班时间");
								} else {
									if (nightuse >= nightall) {
										ShowDialog("晚上无可预约时间");
									} else {
										TimerId = 3;
										CheckCarNo();
									}
								}
							}
						}
					}
				}
				
			}			
			break;
		default:
			break;
		}
	}

	/**
	 * Lists the items of applist, the currently selected project, each with a checkbox tied to the
	 * shared selection state.
	 */
	class AppAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return applist.size();
		}

		@Override
		public Object getItem(int position) {
			return applist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a fresh row on every call and does not reuse convertView.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			View view = View.inflate(getApplicationContext(),
					R.layout.ryy_listitem_new, null);
			holder.tv_project = (TextView) view
					.findViewById(R.id.ryyitem_tv_project);
			holder.tv_hours = (TextView) view
					.findViewById(R.id.ryyitem_tv_hours);
			holder.cb_select = (CheckBox) view.findViewById(R.id.ryyitem_check);
			MyListener mylistener = new MyListener(position); // 监听
			RepairModel bean = applist.get(position);

			holder.tv_project.setText(bean.getMyData());
			holder.tv_hours.setText(bean.getHours() + "");

			// A tick is restored by item name, so items with the same name under different
			// projects share one tick.
			if (dmap.containsKey(bean.getMyData())) {
				holder.cb_select.setChecked(true);
			} else {
				holder.cb_select.setChecked(false);
			}

			// The listener is attached after setChecked, so restoring the tick while binding does
			// not fire onCheckedChanged.
			holder.cb_select.setOnCheckedChangeListener(mylistener);
			return view;
		}

		// 内部类
		class MyListener implements CompoundButton.OnCheckedChangeListener {
			int mposition;

			public MyListener(int position) {
				mposition = position;
			}

			/**
			 * Rebuilds the totals from scratch on each change by summing dmap over strlist. For
			 * example, ticking A (1.5) then B (2.0) gives "A,B" and 3.5 hours; unticking A then
			 * gives "B" and 2.0 hours.
			 */
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				RepairModel mbean = applist.get(mposition);
				if (isChecked) {
					ForecastHours = 0.0;
					ActuallyHours = 0.0;
					RepairProject = "";
					// strlist keeps tick order, so RepairProject lists items in the order they
					// were ticked.
					strlist.add(mbean.getMyData());
					dmap.put(mbean.getMyData(), mbean.getHours());
					for (int i = 0; i < strlist.size(); i++) {
						ForecastHours += dmap.get(strlist.get(i));
						ActuallyHours += dmap.get(strlist.get(i));
						if (i == 0) {
							RepairProject = strlist.get(i);
						} else {
							RepairProject += "," + strlist.get(i);
						}
					}
					tv_select.setText(RepairProject);
					tv_hours.setText("需用" + ActuallyHours + "工时");
				} else {
					ForecastHours = 0.0;
					ActuallyHours = 0.0;
					RepairProject = "";
					dmap.remove(mbean.getMyData());
					// Removes the first matching name only; the loop then sums whatever ticks
					// remain.
					strlist.remove(mbean.getMyData());
					for (int i = 0; i < strlist.size(); i++) {
						ForecastHours += dmap.get(strlist.get(i));
						ActuallyHours += dmap.get(strlist.get(i));
						if (i == 0) {
							RepairProject = strlist.get(i);
						} else {
							RepairProject += "," + strlist.get(i);
						}
					}
					tv_select.setText(RepairProject);
					tv_hours.setText("需用" + ActuallyHours + "工时");
				}
			}
		}

	}

	/**
	 * Holds a row's views; it is created fresh for every row and is not stored on the view.
	 */
	class ViewHolder {
		TextView tv_project, tv_hours;
		CheckBox cb_select;
	}
}
