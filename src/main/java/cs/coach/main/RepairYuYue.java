/*
 * Runs a repair-booking screen: it loads repair teams and the user's plate numbers on worker
 * threads, then fetches a schedule for the chosen team and date whose offered time slots appear as
 * up to seven checkboxes. Every worker thread reports back through one Handler using the message
 * codes below, and the main thread applies the result to the views. Schedule replies carry a
 * request number in arg1, so only the newest request's reply is applied. The fields Team,
 * RepairDate, TeamAdres, CarNo, RepairTime and PaiBanId together form the booking that Add sends.
 */
package cs.coach.main;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;
import sgkc.geniuseoe.spiner.demo.widget.SpinerPopWindow;

import cs.coach.model.RepairModel;
import cs.coach.service.RepairService;
import cs.coach.util.DownImage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Clicks, slot checkbox changes and popup selections all land in this one class; the index field
 * records which popup was opened, so onItemClick knows which form field to fill.
 */
public class RepairYuYue extends TopBaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener,AbstractSpinerAdapter.IOnItemSelectListener{
	
	//获取小组数据成功
	public static final int GETDATA_TURE=2001;
	//获取数据错误
	public static final int GETDATA_FALSE=2002;
	//车牌号获取成功
	public static final int GETCARNO_T=2003;
	
	//排班数据获取成功
	public static final int GETPAIBAN_TURE=2004;
	//没有获取到排班数据
	public static final int GETPAIBAN_FALSE=2005;
	//排班获取异常
	public static final int GETPAIBAN_ERROR=3005;
	//添加成功
	public static final int ADD_TURE=2006;
	//添加失败
	public static final int ADD_ERROR=2007;
	
	//数据集合
	private List<RepairModel> list;	
	/**
	 * The team record currently on screen; it is replaced when the team changes and is read by the
	 * handler's case 99.
	 */
	private RepairModel model;
	
	/**
	 * Rows from the latest accepted schedule reply; only the first row is used.
	 */
	private List<RepairModel> plist;
	private RepairModel pmodel;
	/**
	 * Schedule id from the last accepted schedule reply; a "no schedule" reply leaves it
	 * unchanged.
	 */
	private int PaiBanId;//排班Id
	//最近一次排班请求序号
	private int paiBanSeq;
	
	/**
	 * Team records keyed by team name; a later record with the same name overwrites an earlier
	 * one.
	 */
	private Map<String,RepairModel> teammap;//小组集合
	/**
	 * Filled with exactly seven entries per schedule, "0" where a slot is not offered, so entry i
	 * belongs to slot i+1.
	 */
	private List<String> timelist;//当前日期可预约时间段
	
	private RepairService service;
	//地址下标1 小组下标2 车牌号下标3
	private int index;
	
	/**
	 * The tv_text labels show how many bookings each slot already has.
	 */
	private TextView tv_text1,tv_text2,tv_text3,tv_text4,tv_text5,tv_text6,tv_text7;
	private TextView tv_time1,tv_time2,tv_time3,tv_time4,tv_time5,tv_time6,tv_time7;
	private LinearLayout ll_date,ll_adres,ll_carno,ll_team,ll_time1,ll_time2,ll_time3,ll_time4,ll_time5,ll_time6,ll_time7;
	//头像和名字
	private LinearLayout ll_man1,ll_man2;
	private ImageView iv_head1,iv_head2;
	private TextView tv_name1,tv_name2;
	private TextView tv_date,tv_adres,tv_carno,tv_team;
	private TextView tv_f5;//刷新标签
	//小组维修单数,返修率,评分
	private TextView tv_allcount,tv_teamback;
	private RatingBar rb_score1,rb_score2;
	private LinearLayout ll_null;//无班
	private Button btn_add;//预约
	/**
	 * Team names in the order the service returned them; they feed the team popup.
	 */
	private List<String> tlist=new ArrayList<String>();
	/**
	 * Choices shown in the address popup.
	 */
	private List<String> alist=new ArrayList<String>();
	/**
	 * Plate numbers for the current user; they feed the plate popup.
	 */
	private List<String> clist=new ArrayList<String>();
	/**
	 * Distinct team addresses, used as the address choices when no schedule exists; HashSet order
	 * is unspecified, so the default picked from it is not fixed.
	 */
	private HashSet<String> adresset=new HashSet<String>();//小组地址
	//小组,车牌号,地址下拉框
	SpinerPopWindow sp_team,sp_carno,sp_adres;
	//日期选择
	private String yStr = "";
	/**
	 * yStr holds the zero-padded month and dStr the day, e.g. month 3 gives "03".
	 */
	private String dStr = "";
	private String choosetime = "";// 选择的日期字符串
	/**
	 * Last chosen date, with the month stored 1-based; the picker is opened with months - 1.
	 */
	private int years = 0;// 选择中 年月日
	private int months = 0;
	private int days = 0;
	
	/**
	 * Today's date, captured once by initDateTime.
	 */
	private int y = 0; // 当前 年月日
	private int m = 0;
	private int d = 0;
	/**
	 * Same yyyy-MM-dd shape the date picker builds, so RepairDate has one format whichever path
	 * set it.
	 */
	private SimpleDateFormat sdfdate = new SimpleDateFormat("yyyy-MM-dd");
	//多时间段单选
	private CheckBox[] cb_times = new CheckBox[7];
	/**
	 * Keys 1..7 exist only for offered slots; ShowTime shows a row only when its key is present.
	 */
	private Map<Integer,String> timemap;//时间段集合
	//存放选中的时间段
	private String RepairTime="";
	//存放选中日期
	private String RepairDate="";
	//小组
	private String Team="";
	//地址
	private String TeamAdres="";
	//车牌号
	private String CarNo="";
	//头像地址1，2
	private String url1="";
	private String url2="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: views must exist before initDateTime writes tv_date, and RepairDate
		// must be set before GetData's success path calls GetPaiBanData.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repair_yuyue,"维修预约");
		service=new RepairService();
		InitView();
		initSpiner();//初始化下拉框
		initDateTime();
		// Plate and team loads run in parallel, and the handler takes their replies in whatever
		// order they arrive.
		GetCarNo();
		GetData();
	}
	
	/*
	 * 获取排班数据
	 */
	private void GetPaiBanData(){
		// Paired with ShowWaitClose, which runs at the end of every handled message.
		ShowWaitOpen();
		// Each call bumps the counter and tags its reply with it. If the user changes team and
		// then date quickly, only the second request's reply matches and gets applied. Team and
		// date are copied so later field changes cannot alter a request already in flight.
		final int seq=++paiBanSeq;
		final String team=Team;
		final String date=RepairDate;
		new Thread(){
			@Override
			public void run() {
				try {
					// The list is filled on a worker thread and passed to the handler on the main
					// thread with the message.
					List<RepairModel> result=new ArrayList<RepairModel>();
					result=service.Get_RepairPaiBan_Data(team, date);
					if (result!=null&&result.size()>0) {
						// The list travels in msg.obj and the request number in arg1.
						handler.obtainMessage(GETPAIBAN_TURE, seq, 0, result).sendToTarget();
					} else {
						handler.obtainMessage(GETPAIBAN_FALSE, seq, 0).sendToTarget();
					}
				} catch (Exception e) {
					// The error reply is tagged too, so an error from an older request is ignored.
					handler.obtainMessage(GETPAIBAN_ERROR, seq, 0).sendToTarget();
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	
	/*
	 * 初始化控件
	 */
	private void InitView(){
		//时间段已接待数
		tv_text1=(TextView) findViewById(R.id.ryy_tv_text1);
		tv_text2=(TextView) findViewById(R.id.ryy_tv_text2);
		tv_text3=(TextView) findViewById(R.id.ryy_tv_text3);
		tv_text4=(TextView) findViewById(R.id.ryy_tv_text4);
		tv_text5=(TextView) findViewById(R.id.ryy_tv_text5);
		tv_text6=(TextView) findViewById(R.id.ryy_tv_text6);
		tv_text7=(TextView) findViewById(R.id.ryy_tv_text7);
		//维修单数,返修率
		tv_allcount=(TextView) findViewById(R.id.ryy_tv_allcount);
		tv_teamback=(TextView) findViewById(R.id.ryy_tv_teamback);
		//无班布局
		ll_null=(LinearLayout) findViewById(R.id.ryy_lin_null);
		//刷新标签
		tv_f5=(TextView) findViewById(R.id.ryy_tv_refresh);
		tv_f5.setOnClickListener(this);
		//预约按钮
		btn_add=(Button) findViewById(R.id.ryy_btn_add);
		btn_add.setOnClickListener(this);
		//头像和评分
		iv_head1=(ImageView) findViewById(R.id.ryy_iv_head1);
		iv_head2=(ImageView) findViewById(R.id.ryy_iv_head2);
		rb_score1=(RatingBar) findViewById(R.id.ryy_rb_score1);
		rb_score2=(RatingBar) findViewById(R.id.ryy_rb_score2);
		//时间段选择框
		cb_times[0]=(CheckBox) findViewById(R.id.ryy_cb_time1);
		cb_times[1]=(CheckBox) findViewById(R.id.ryy_cb_time2);
		cb_times[2]=(CheckBox) findViewById(R.id.ryy_cb_time3);
		cb_times[3]=(CheckBox) findViewById(R.id.ryy_cb_time4);
		cb_times[4]=(CheckBox) findViewById(R.id.ryy_cb_time5);
		cb_times[5]=(CheckBox) findViewById(R.id.ryy_cb_time6);
		cb_times[6]=(CheckBox) findViewById(R.id.ryy_cb_time7);
		//checkbox事件
		cb_times[0].setOnCheckedChangeListener(this);
		cb_times[1].setOnCheckedChangeListener(this);
		cb_times[2].setOnCheckedChangeListener(this);
		cb_times[3].setOnCheckedChangeListener(this);
		cb_times[4].setOnCheckedChangeListener(this);
		cb_times[5].setOnCheckedChangeListener(this);
		cb_times[6].setOnCheckedChangeListener(this);
		//控件
		ll_date=(LinearLayout) findViewById(R.id.ryy_lin_date);
		ll_date.setOnClickListener(this);
		ll_adres=(LinearLayout) findViewById(R.id.ryy_lin_adres);
		ll_adres.setOnClickListener(this);
		ll_carno=(LinearLayout) findViewById(R.id.ryy_lin_carno);
		ll_carno.setOnClickListener(this);
		ll_team=(LinearLayout) findViewById(R.id.ryy_lin_team);
		ll_team.setOnClickListener(this);
		ll_man1=(LinearLayout) findViewById(R.id.ryy_lin_man1);
		ll_man2=(LinearLayout) findViewById(R.id.ryy_lin_man2);
		ll_time1=(LinearLayout) findViewById(R.id.ryy_lin_time1);
		ll_time2=(LinearLayout) findViewById(R.id.ryy_lin_time2);
		ll_time3=(LinearLayout) findViewById(R.id.ryy_lin_time3);
		ll_time4=(LinearLayout) findViewById(R.id.ryy_lin_time4);
		ll_time5=(LinearLayout) findViewById(R.id.ryy_lin_time5);
		ll_time6=(LinearLayout) findViewById(R.id.ryy_lin_time6);
		ll_time7=(LinearLayout) findViewById(R.id.ryy_lin_time7);
		//textview
		tv_date=(TextView) findViewById(R.id.ryy_tv_date);
		tv_adres=(TextView) findViewById(R.id.ryy_tv_adres);
		tv_carno=(TextView) findViewById(R.id.ryy_tv_carno);
		tv_team=(TextView) findViewById(R.id.ryy_tv_team);
		tv_time1=(TextView) findViewById(R.id.ryy_tv_time1);
		tv_time2=(TextView) findViewById(R.id.ryy_tv_time2);
		tv_time3=(TextView) findViewById(R.id.ryy_tv_time3);
		tv_time4=(TextView) findViewById(R.id.ryy_tv_time4);
		tv_time5=(TextView) findViewById(R.id.ryy_tv_time5);
		tv_time6=(TextView) findViewById(R.id.ryy_tv_time6);
		tv_time7=(TextView) findViewById(R.id.ryy_tv_time7);
		tv_name1=(TextView) findViewById(R.id.ryy_tv_name1);
		tv_name2=(TextView) findViewById(R.id.ryy_tv_name2);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ryy_lin_date://日期选择
			// DatePicker months are 0-based, so the stored 1-based month is passed as months - 1.
			new DatePickerDialog(
					context,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker dp,
								int year, int month,
								int dayOfMonth) {
							years = year;
							// Converts back to 1-based: picker month 2 becomes 3 and is padded to
							// "03"; day 5 becomes "05".
							months = month + 1;
							days = dayOfMonth;
							yStr = months < 10 ? "0" + months : months + "";
							dStr = days < 10 ? "0" + days : days + "";
							choosetime = years + "-"+ yStr + "-" + dStr;
							RepairDate=choosetime;
							// RepairDate is set on the line above because GetPaiBanData reads it
							// at call time.
							GetPaiBanData();
							tv_date.setText(choosetime);
							tv_date.setTextColor(Color.BLACK);
						}
					}, years, months - 1, days).show();
			break;
		case R.id.ryy_lin_adres://地址
			// setHero reads index to decide whether the selection fills address, team or plate.
			index=1;
			showadresspiner();
			break;
		case R.id.ryy_lin_team://小组
			index=2;
			showteamspiner();
			break;
		case R.id.ryy_lin_carno://车牌号
			index=3;
			showcarnospiner();
			break;
		case R.id.ryy_tv_refresh://刷新
			// Reloads the schedule for the current Team and RepairDate.
			GetPaiBanData();
			break;
		case R.id.ryy_btn_add://预约
			// RepairTime stays empty until a slot is checked, and every schedule reply clears it
			// again.
			if (RepairTime.equals("")) {
				ShowDialog("请选择时间段");
			} else {
				Add();
			}
			break;
		}
	}
	/*
	 * 添加预约
	 */
	private void Add(){
		ShowWaitOpen();
		new Thread(){
			@Override
			public void run() {
				try {
					// A return value of 1 counts as success; any other value, or an exception,
					// posts ADD_ERROR.
					if (service.put_RepairOrder_Data(PaiBanId,Team,TeamAdres,RepairDate,RepairTime,MainFragmentActivityNew.users.getCoachId(),MainFragmentActivityNew.users.getCoachName(),CarNo)==1) {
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
	
	/*
	 * 首次获取小组成员数据
	 */
	private void GetData(){
		new Thread(){
			@Override
			public void run() {
				try {
					// list is written here on the worker thread and read by the handler on
					// GETDATA_TURE.
					list=new ArrayList<RepairModel>();
					list=service.Get_RepairTimer_Team("no");
					if (list!=null&&list.size()>0) {
						handler.sendEmptyMessage(GETDATA_TURE);
					} else {
						handler.sendEmptyMessage(GETDATA_FALSE);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(GETDATA_FALSE);
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	/*
	 * 数据回调
	 */
	@SuppressLint("HandlerLeak")
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETDATA_TURE://数据
				// Rebuilds the team names, address set and name map from the freshly loaded list.
				tlist = new ArrayList<String>();
				alist = new ArrayList<String>();
				adresset= new HashSet<String>();
				teammap=new HashMap<String, RepairModel>();
				for (int i = 0; i < list.size(); i++) {
					model=list.get(i);
					tlist.add(model.getTeam());
					adresset.add(model.getTeamAdres());
					teammap.put(model.getTeam(), model);
				}
				// Safe to index 0 because GETDATA_TURE is only sent for a non-empty list; the
				// first team becomes the default.
				Team=tlist.get(0);
				tv_team.setText(tlist.get(0));
				model=teammap.get(Team);
				tv_allcount.setText("小组维修单数:"+model.getAllCount()+" 单");
				tv_teamback.setText("小组返修率:"+model.getTeamBack()+"%");
				tv_name1.setText(model.getLeaderName());
				tv_name2.setText(model.getMembername());
				rb_score1.setRating((float)model.getLeaderScore());
				rb_score2.setRating((float)model.getMemberScore());
				url1=model.getLeaderHeadUrl();
				// DownImage loads each avatar into its ImageView; the URL is trimmed first.
				new DownImage(iv_head1).execute(url1.trim());
				url2=model.getMemberHeadUrl();
				new DownImage(iv_head2).execute(url2.trim());
				// The schedule loads only after a default Team exists.
				GetPaiBanData();
				break;
			case GETDATA_FALSE://获取数据失败
				ShowDialog("获取小组成员数据错误!");
				break;
			case GETCARNO_T://车牌号成功
				// Takes the first plate as the default when the list is not empty.
				if (clist.size()>0) {
					CarNo=clist.get(0);
					tv_carno.setText(CarNo);
				}
				break;
			case GETPAIBAN_TURE://获取时间段成功
				// A reply from any request other than the newest is dropped.
				if (msg.arg1!=paiBanSeq) break;
				plist=(List<RepairModel>) msg.obj;
				// Clears the previous choice; unchecking each box fires onCheckedChanged with
				// false, which does nothing.
				RepairTime="";
				for (CheckBox cb : cb_times) cb.setChecked(false);
				alist = new ArrayList<String>();
				timemap=new HashMap<Integer, String>();
				// Only the first schedule row drives the screen.
				pmodel=plist.get(0);
				timelist=new ArrayList<String>();
				TeamAdres=pmodel.getTeamAdres();
				PaiBanId=pmodel.getId();
				// The value "0" means the slot is not offered. Example: if getTime2 is "0",
				// timelist gets "0" at index 1, timemap has no key 2, and ShowTime hides row 2.
				if (!pmodel.getTime1().equals("0")) {
					timelist.add(pmodel.getTime1());
					timemap.put(1, pmodel.getTime1());
				} else {
					timelist.add("0");
				}
				if (!pmodel.getTime2().equals("0")) {
					timelist.add(pmodel.getTime2());
					timemap.put(2, pmodel.getTime2());
				}else {
					timelist.add("0");
				}
				if (!pmodel.getTime3().equals("0")) {
					timelist.add(pmodel.getTime3());
					timemap.put(3, pmodel.getTime3());
				}else {
					timelist.add("0");
				}
				if (!pmodel.getTime4().equals("0")) {
					timelist.add(pmodel.getTime4());
					timemap.put(4, pmodel.getTime4());
				}else {
					timelist.add("0");
				}
				if (!pmodel.getTime5().equals("0")) {
					timelist.add(pmodel.getTime5());
					timemap.put(5, pmodel.getTime5());
				}else {
					timelist.add("0");
				}
				if (!pmodel.getTime6().equals("0")) {
					timelist.add(pmodel.getTime6());
					timemap.put(6, pmodel.getTime6());
				}else {
					timelist.add("0");
				}
				if (!pmodel.getTime7().equals("0")) {
					timelist.add(pmodel.getTime7());
					timemap.put(7, pmodel.getTime7());
				} else {
					timelist.add("0");
				}
				// With a schedule, the address popup offers only that schedule's address.
				alist.add(TeamAdres);
				tv_adres.setText(TeamAdres);
				ShowTime();
				if (timelist.size()>0) {
					// A count of exactly 1 disables the slot and shows the count; any other value
					// re-enables it and clears the label.
					if (pmodel.getTime1count()==1) {
						cb_times[0].setEnabled(false);
						tv_text1.setText("已接待数:"+pmodel.getTime1count()+"台");
					} else {
						cb_times[0].setEnabled(true);
						tv_text1.setText("");
					}
					if (pmodel.getTime2count()==1) {
						tv_text2.setText("已接待数:"+pmodel.getTime2count()+"台");
						cb_times[1].setEnabled(false);
					} else {
						cb_times[1].setEnabled(true);
						tv_text2.setText("");
					}
					if (pmodel.getTime3count()==1) {
						tv_text3.setText("已接待数:"+pmodel.getTime3count()+"台");
						cb_times[2].setEnabled(false);
					} else {
						cb_times[2].setEnabled(true);
						tv_text3.setText("");
					}
					if (pmodel.getTime4count()==1) {
						tv_text4.setText("已接待数:"+pmodel.getTime4count()+"台");
						cb_times[3].setEnabled(false);
					} else {
						cb_times[3].setEnabled(true);
						tv_text4.setText("");
					}
					if (pmodel.getTime5count()==1) {
						tv_text5.setText("已接待数:"+pmodel.getTime5count()+"台");
						cb_times[4].setEnabled(false);
					} else {
						cb_times[4].setEnabled(true);
						tv_text5.setText("");
					}
					if (pmodel.getTime6count()==1) {
						tv_text6.setText("已接待数:"+pmodel.getTime6count()+"台");
						cb_times[5].setEnabled(false);
					} else {
						cb_times[5].setEnabled(true);
						tv_text6.setText("");
					}
					if (pmodel.getTime7count()==1) {
						tv_text7.setText("已接待数:"+pmodel.getTime7count()+"台");
						cb_times[6].setEnabled(false);
					} else {
						cb_times[6].setEnabled(true);
						tv_text7.setText("");
					}	
				}
				// Rebuilds all three popups so the address popup shows the new alist.
				initSpiner();
				break;
			case GETPAIBAN_FALSE://无班
				// Without a schedule, every known team address becomes a choice and the first one
				// is the default.
				if (msg.arg1!=paiBanSeq) break;
				RepairTime="";
				alist = new ArrayList<String>();
				Iterator<String> tite=adresset.iterator();
				while (tite.hasNext()) {
					alist.add(tite.next());
				}
				if (alist.size()>0) {
					TeamAdres=alist.get(0);
					tv_adres.setText(TeamAdres);
				}
				Toast("没有排班数据");
				// Hides every slot row and shows the no-schedule notice.
				ll_time1.setVisibility(View.GONE);
				ll_time2.setVisibility(View.GONE);
				ll_time3.setVisibility(View.GONE);
				ll_time4.setVisibility(View.GONE);
				ll_time5.setVisibility(View.GONE);
				ll_time6.setVisibility(View.GONE);
				ll_time7.setVisibility(View.GONE);
				ll_null.setVisibility(View.VISIBLE);
				initSpiner();
				break;
			case GETPAIBAN_ERROR:
				// Ignored unless it belongs to the newest request.
				if (msg.arg1!=paiBanSeq) break;
				ShowDialog("获取排班数据错误!");
				break;
			case ADD_TURE://添加成功
				Toast("添加成功");
				// Closes the screen once the booking is stored.
				finish();
				break;
			case ADD_ERROR://添加失败
				// Shown both for a return value other than 1 and for an exception.
				ShowDialog("车牌号重复/添加失败/请联系管理人员!");
				break;
			// Posted by setHero after a team change; it repaints the team stats and avatars from
			// model, as the GETDATA_TURE branch does.
			case 99:
				tv_allcount.setText("小组维修单数:"+model.getAllCount()+" 单");
				tv_teamback.setText("小组返修率:"+model.getTeamBack()+"%");
				tv_name1.setText(model.getLeaderName());
				tv_name2.setText(model.getMembername());
				rb_score1.setRating((float)model.getLeaderScore());
				rb_score2.setRating((float)model.getMemberScore());
				url1=model.getLeaderHeadUrl();
				new DownImage(iv_head1).execute(url1.trim());
				url2=model.getMemberHeadUrl();
				new DownImage(iv_head2).execute(url2.trim());
				break;
			}
			super.handleMessage(msg);
			// Runs after every message, whichever branch ran, including schedule replies skipped
			// as old.
			ShowWaitClose();
		};
	};
	
	/*
	 *  时间段显示
	 */
	private void ShowTime(){
		// Row k is shown only when key k is in timemap, and its text comes from timelist entry
		// k-1.
		if (timemap.containsKey(1)) {
			ll_time1.setVisibility(View.VISIBLE);
			tv_time1.setText(timelist.get(0));
		} else {
			ll_time1.setVisibility(View.GONE);
		}
		if (timemap.containsKey(2)) {
			ll_time2.setVisibility(View.VISIBLE);
			tv_time2.setText(timelist.get(1));
		}else {
			ll_time2.setVisibility(View.GONE);
		}
		if (timemap.containsKey(3)) {
			ll_time3.setVisibility(View.VISIBLE);
			tv_time3.setText(timelist.get(2));
		}else {
			ll_time3.setVisibility(View.GONE);
		}
		if (timemap.containsKey(4)) {
			ll_time4.setVisibility(View.VISIBLE);
			tv_time4.setText(timelist.get(3));
		}else {
			ll_time4.setVisibility(View.GONE);
		}
		if (timemap.containsKey(5)) {
			ll_time5.setVisibility(View.VISIBLE);
			tv_time5.setText(timelist.get(4));
		}else {
			ll_time5.setVisibility(View.GONE);
		}
		if (timemap.containsKey(6)) {
			ll_time6.setVisibility(View.VISIBLE);
			tv_time6.setText(timelist.get(5));
		}else {
			ll_time6.setVisibility(View.GONE);
		}
		if (timemap.containsKey(7)) {
			ll_time7.setVisibility(View.VISIBLE);
			tv_time7.setText(timelist.get(6));
		} else {
			ll_time7.setVisibility(View.GONE);
		}
		// With no offered slot at all, the book button is hidden and the no-schedule notice is
		// shown.
		if (!timemap.containsKey(1)&&!timemap.containsKey(2)
				&&!timemap.containsKey(3)&&!timemap.containsKey(4)
				&&!timemap.containsKey(5)&&!timemap.containsKey(6)
				&&!timemap.containsKey(7)) {
			btn_add.setVisibility(View.GONE);
			ll_null.setVisibility(View.VISIBLE);
		} else {
			btn_add.setVisibility(View.VISIBLE);
			ll_null.setVisibility(View.GONE);
		}
	}
	

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Single choice is kept by matching label text: the box with the tapped box's text stays
		// checked and the rest are unchecked. Unchecking fires this listener again with false,
		// which is ignored.
		if (isChecked) {
			for (int i = 0; i < cb_times.length; i++) {
				if (cb_times[i].getText().toString().equals(buttonView.getText().toString())) {
					cb_times[i].setChecked(true);
				}else {
					cb_times[i].setChecked(false);
				}
			}
			// The booking time is the text of the tapped row's slot label, which came from
			// timelist.
			switch (buttonView.getId()) {
			case R.id.ryy_cb_time1:
				RepairTime=tv_time1.getText().toString();
				break;
			case R.id.ryy_cb_time2:
				RepairTime=tv_time2.getText().toString();
				break;
			case R.id.ryy_cb_time3:
				RepairTime=tv_time3.getText().toString();
				break;
			case R.id.ryy_cb_time4:
				RepairTime=tv_time4.getText().toString();
				break;
			case R.id.ryy_cb_time5:
				RepairTime=tv_time5.getText().toString();
				break;
			case R.id.ryy_cb_time6:
				RepairTime=tv_time6.getText().toString();
				break;
			case R.id.ryy_cb_time7:
				RepairTime=tv_time7.getText().toString();
				break;
			}
		}
	}

	/**
	 * Builds empty popups at start and fresh ones each time a schedule result arrives, so they show the current tlist,
	 * clist and alist.
	 */
	private void initSpiner() {
		/* 小组 */
		sp_team = new SpinerPopWindow(context);
		// Each popup starts with item 0 selected and reports picks back through onItemClick.
		sp_team.refreshData(tlist, 0);
		sp_team.setItemListener(this);
		/* 车牌号 */
		sp_carno = new SpinerPopWindow(context);
		sp_carno.refreshData(clist, 0);
		sp_carno.setItemListener(this);
		/*小组服务地址*/
		sp_adres = new SpinerPopWindow(context);
		sp_adres.refreshData(alist, 0);
		sp_adres.setItemListener(this);
	}
	private void showadresspiner(){
		// The popup width matches the text view it drops below.
		sp_adres.setWidth(tv_adres.getWidth());
		sp_adres.showAsDropDown(ll_adres);
	}
	private void showteamspiner() {
		sp_team.setWidth(tv_team.getWidth());
		sp_team.showAsDropDown(ll_team);
	}
	private void showcarnospiner() {
		sp_carno.setWidth(tv_carno.getWidth());
		sp_carno.showAsDropDown(ll_carno);
	}
	/**
	 * pos is the item picked in whichever popup index names.
	 */
	private void setHero(int pos) {
		if (index==1) {
			if (pos >= 0 && pos <= alist.size()) {
				TeamAdres = alist.get(pos);
				tv_adres.setText(TeamAdres);
			}
		} else if (index==2) {
			if (pos >= 0 && pos <= tlist.size()) {
				// A team change shows the new team's stats via message 99 and reloads the schedule
				// for the new team and the current date.
				Team = tlist.get(pos);
				tv_team.setText(Team);
				model=teammap.get(Team);
				handler.sendEmptyMessage(99);
				GetPaiBanData();
			}
		} else if (index==3) {
			if (pos >= 0 && pos <= clist.size()) {
				CarNo = clist.get(pos);
				tv_carno.setText(CarNo);
			}
		}
	}
	
	/*
	 * 获取车牌号
	 */
	private void GetCarNo(){
		// There is no failure message; on an exception nothing is posted and CarNo stays empty.
		new Thread(){
			@Override
			public void run() {
				try {
					// clist is replaced on the worker thread; the handler reads it on GETCARNO_T.
					clist = new ArrayList<String>();
					clist=service.Get_RepairCarNo_Data(MainFragmentActivityNew.users.getCoachId());
					handler.sendEmptyMessage(GETCARNO_T);
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	
	/**
	 * 初始化日期时间
	 */
	public void initDateTime() {
		// Today becomes the default RepairDate, and the picker fields start from today with a
		// 1-based month.
		Calendar c = Calendar.getInstance();
		String timenow = sdfdate.format(c.getTime());
		tv_date.setText(timenow);
		RepairDate=timenow;
		years = c.get(Calendar.YEAR);
		months = c.get(Calendar.MONTH) + 1;
		days = c.get(Calendar.DAY_OF_MONTH);
		y = years;
		m = months;
		d = days;
	}

	@Override
	public void onItemClick(int pos) {
		// Shared by all three popups; setHero works out from index which field to fill.
		setHero(pos);
	}
}
