/*
 * Shows one coach's repair-shop schedule for a chosen day and shop. The screen has a three-page
 * week picker, a summary of the morning, afternoon and evening slots with finished, in-progress
 * and waiting car counts, and a list of booked cars. Loading starts in onCreate with the shop
 * list; its handler picks the first shop and calls Get_Data, and every outcome of Get_Data goes on
 * to call Get_PaiBan_Data for the car list. Each load runs on its own thread and reports back
 * through handler messages, so all view updates happen on the main thread. Picking a day or a shop
 * changes Search_plandate or RepairAdres and repeats Get_Data, and the booking button passes both
 * values to RepairYuyueNew.
 */
package cs.coach.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;
import sgkc.geniuseoe.spiner.demo.widget.SpinerPopWindow;

import cs.coach.model.RepairModel;
import cs.coach.service.RepairService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RepairPaiBanNew extends TopBaseActivity implements
		View.OnClickListener,AbstractSpinerAdapter.IOnItemSelectListener {

	private LinearLayout ll_adres;
	private TextView tv_morning;
	private TextView tv_after;
	private TextView tv_night;
	private Button btn_yuyue;
	/**
	 * Slot rows from Get_Data, replaced on every successful summary load.
	 */
	private List<RepairModel> list;
	/**
	 * Car rows from Get_PaiBan_Data, handed to a new AppAdapter each time.
	 */
	private List<RepairModel> pblist;
	/**
	 * Shop names from Get_Adres; the spinner position given to setHero indexes into this list.
	 */
	private List<String> adreslist;
	private TextView tv_gress;
	private TextView tv_doing;
	private TextView tv_wait;
	private TextView tv_time1;
	private TextView tv_time2;
	private TextView tv_time3;
	private TextView tv_hour1;
	private TextView tv_hour2;
	private TextView tv_hour3;
	private TextView tv_data;
	ContentAdapter contentAdapter;
	private ViewPager viewPager;
	/**
	 * The three week pages built by InitViewInfro: index 0 is the previous week, 1 the current
	 * week and 2 the next week. A dayClick's pageIndex refers to a position in this list.
	 */
	public List<View> vList;
	private Context mContext;
	/**
	 * Message codes the loader threads send to handler; each outcome of a load maps to exactly one
	 * code.
	 */
	public final static int GETDATA_TURE = 2001;
	public final static int GETDATA_FALSE = 2002;
	public final static int GETDATA_ERROR = 2003;
	public final static int GETPAIBAN_TURE = 2004;
	public final static int GETPAIBAN_FALSE = 2005;
	public final static int GETPAIBAN_ERROR = 3005;
	public final static int ADRES_T = 2006;
	public final static int ADRES_F = 2007;
	private ProgressBar bar;
	public String CoachId;
	private TextView tv_adres;
	private ListView lv_data;
	/**
	 * Selected day as yyyy-MM-dd, shared by Get_Data, Get_PaiBan_Data and the booking intent;
	 * InitViewInfro sets it to today and each day click replaces it.
	 */
	public String Search_plandate;
	private RepairService service;
	private int currentPage = 0;
	/**
	 * Selected shop: first the first fetched shop, then whatever the spinner picks; both loaders
	 * send it with the date.
	 */
	public String RepairAdres;
	private AppAdapter adapter;
	SpinerPopWindow sp_adres;

	RepairModel pbbean;
	/**
	 * After the GETDATA_TURE loop this holds the last row of list, which supplies the car totals.
	 */
	RepairModel bean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The pages are built before InitView because InitView hands vList to the pager adapter,
		// and Get_Adres starts the load chain. sp_adres is created after that thread starts, yet
		// the ADRES_T handler that uses it runs on the main thread only after onCreate returns.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.repair_pai_ban_new, "查看排班");
		vList = new ArrayList<View>();
		mContext = this;
		service = new RepairService();
		CoachId = MainFragmentActivityNew.users.getCoachId();
		vList.add(InitViewInfro(0));
		vList.add(InitViewInfro(1));
		vList.add(InitViewInfro(2));
		InitView();
		Get_Adres();
		sp_adres=new SpinerPopWindow(context);
		sp_adres.setItemListener(this);
	}

	/**
	 * Created on the main thread, so messages posted by the loader threads are handled there; it
	 * is the only path by which loaded data reaches the views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Runs before every message is handled, so the wait indicator opened by Get_Data or
			// Get_PaiBan_Data is closed once their result arrives, and a load started below keeps
			// its own indicator open.
			ShowWaitClose();
			switch (msg.what) {
			// With no slot summary, the placeholders are restored and the car list is still
			// requested; booking is hidden for this day and shop.
			case GETDATA_FALSE:
				Toast("所选日期/修理厂无排班数据");
				Inittv();
				Get_PaiBan_Data();
				btn_yuyue.setVisibility(View.GONE);
				break;
			// 排班数据为空-----------------------------------
			case GETPAIBAN_FALSE:
				// Shows tv_data in place of the list.
				tv_data.setVisibility(View.VISIBLE);
				lv_data.setVisibility(View.GONE);
				break;
			// A failed summary load is handled like an empty one: placeholders, car list still
			// loaded, booking hidden.
			case GETDATA_ERROR:
				ShowDialog("进度用时数据获取出错");
				Inittv();
				Get_PaiBan_Data();
				btn_yuyue.setVisibility(View.GONE);
				break;
			// Only a dialog; the list keeps whatever the previous load put in it.
			case GETPAIBAN_ERROR:
				ShowDialog("获取排班数据错误");
				break;
			// RepairAdres stays unset and no schedule load starts from this branch.
			case ADRES_F:
				ShowDialog("网络错误/获取维修厂失败");
				break;
			case GETDATA_TURE:
				// Clearing first means a slot missing from the new rows shows placeholders instead
				// of the previous day's values.
				Inittv();
				list = (List<RepairModel>) msg.obj;
				// Each row is matched to a slot by its Remark text (上午, 下午 or 晚上). A row with any
				// other remark fills nothing, and a later row with the same remark overwrites an
				// earlier one.
				for (int i = 0; i < list.size(); i++) {
					bean = list.get(i);
					if (bean.getRemark().equals("上午")) {
						tv_time1.setText(bean.getBeginTime() + "-"
								+ bean.getEndTime());
						tv_hour1
								.setText(bean.getUseHours() + "/"
										+ bean.getHours());
					}
					if (bean.getRemark().equals("下午")) {
						tv_time2.setText(bean.getBeginTime() + "-"
								+ bean.getEndTime());
						tv_hour2
								.setText(bean.getUseHours() + "/"
										+ bean.getHours());
					}
					if (bean.getRemark().equals("晚上")) {
						tv_time3.setText(bean.getBeginTime() + "-"
								+ bean.getEndTime());
						// Evening hours also append the extra-work figure, e.g. use 3, hours 4 and
						// addWork 1.5 give "3/4+1.5".
						tv_hour3.setText(bean.getUseHours() + "/"
								+ bean.getHours() + "+" + bean.getAddWork());
					}
				}
				// Totals are read from bean, the last row of list, not summed over the rows. For
				// example, finish 5 of all 12 shows "5台/12台" and sets the bar to 5 of 12.
				tv_gress.setText(bean.getFinishSum() + "台/" + bean.getAllSum()
						+ "台");
				tv_doing.setText(bean.getDoingSum() + "台");
				tv_wait.setText(bean.getWaitSum() + "台");
				bar.setMax(bean.getAllSum());
				bar.setProgress(bean.getFinishSum());
				// The car list is loaded only after the summary is shown, and booking is enabled
				// because a schedule exists.
				Get_PaiBan_Data();
				btn_yuyue.setVisibility(View.VISIBLE);
				break;

			case GETPAIBAN_TURE:
				// A fresh adapter is set on each load instead of refreshing the old one.
				tv_data.setVisibility(View.GONE);
				lv_data.setVisibility(View.VISIBLE);
				pblist = (List<RepairModel>) msg.obj;
				adapter = new AppAdapter(pblist);
				lv_data.setAdapter(adapter);
				break;
			case ADRES_T:
				// The first shop becomes the default selection and the spinner is filled with
				// position 0 selected; the schedule then loads for today's date and that shop.
				RepairAdres=adreslist.get(0);
				tv_adres.setText(RepairAdres);
				sp_adres.refreshData(adreslist, 0);
				Get_Data();
				break;
			}
			super.handleMessage(msg);
		}

		// Placeholder text for every summary field, applied before a new summary is filled in and
		// whenever no summary exists.
		private void Inittv() {
			tv_gress.setText("X台/X台");
			tv_doing.setText("X台");
			tv_wait.setText("X台");
			tv_time1.setText("00:00-00:00");
			tv_hour1.setText("00/00");
			tv_time2.setText("00:00-00:00");
			tv_hour2.setText("00/00");
			tv_time3.setText("00:00-00:00");
			tv_hour3.setText("00/00+0.0");
		}
	};

	private void showadresspiner()
	{
		// Matching the popup width to the shop row makes the dropdown line up directly under it.
		sp_adres.setWidth(ll_adres.getWidth());
		sp_adres.showAsDropDown(ll_adres);
	}

	/**
	 * Needs vList already filled; it binds every view and starts the pager on page 1, the current
	 * week.
	 */
	private void InitView() {
	
		viewPager = (ViewPager) this.findViewById(R.id.vp_class);
		ll_adres = (LinearLayout) findViewById(R.id.repb_lin_adres);
		lv_data = (ListView) findViewById(R.id.repb_listview);
		ll_adres.setOnClickListener(this);
		btn_yuyue = (Button) findViewById(R.id.repb_btn_yuyue);
		btn_yuyue.setOnClickListener(this);
		tv_adres = (TextView) findViewById(R.id.repb_tv_adres);
		tv_morning = (TextView) findViewById(R.id.repb_tv_morning);
		tv_after = (TextView) findViewById(R.id.repb_tv_after);
		tv_night = (TextView) findViewById(R.id.repb_tv_night);
		tv_gress = (TextView) findViewById(R.id.repb_tv_progress);
		tv_doing = (TextView) findViewById(R.id.repb_tv_doing);
		tv_wait = (TextView) findViewById(R.id.repb_tv_wait);
		tv_time1 = (TextView) findViewById(R.id.repb_tv_time1);
		tv_time2 = (TextView) findViewById(R.id.repb_tv_time2);
		tv_time3 = (TextView) findViewById(R.id.repb_tv_time3);
		tv_hour1 = (TextView) findViewById(R.id.repb_tv_hour1);
		tv_hour2 = (TextView) findViewById(R.id.repb_tv_hour2);
		tv_hour3 = (TextView) findViewById(R.id.repb_tv_hour3);
		tv_data=(TextView) findViewById(R.id.repb_textview);
		bar = (ProgressBar) findViewById(R.id.repb_progress);

		contentAdapter = new ContentAdapter(vList);
		viewPager.setAdapter(contentAdapter);
		// showDays is set by its field initializer before onCreate runs, so it is 7 here. With
		// only three pages, every page stays attached and keeps its highlighted day while paging.
		viewPager.setOffscreenPageLimit(showDays);
		viewPager.setOnPageChangeListener(pageListener);
		viewPager.setCurrentItem(1);

	}

	/**
	 * Fetches the shop names for CoachId on a worker thread. A null or empty result and any
	 * exception both send ADRES_F; a non-empty list sends ADRES_T, and the handler then reads
	 * adreslist.
	 */
	public void Get_Adres() {
		adreslist = new ArrayList<String>();
			new Thread() {
				@Override
				public void run() {
					try {
						adreslist= service.Get_RepairAdres_Data(CoachId);
						if (adreslist != null && adreslist.size() > 0) {
							handler.sendEmptyMessage(ADRES_T);
							return;
						}
						else
							handler.sendEmptyMessage(ADRES_F);
					} catch (Exception e) {
						handler.sendEmptyMessage(ADRES_F);
						e.printStackTrace();
					}
				}
			}.start();
	}
	
	/**
	 * Reloads the summary, and through its handler the car list, each time the activity comes back
	 * from being stopped, for example after the booking screen closes.
	 */
	protected void onRestart() {
		Get_Data();
		super.onRestart();
	}

	/**
	 * Loads the car list for this coach, date and shop. A non-empty result goes out as the obj of
	 * GETPAIBAN_TURE, an empty or null result as GETPAIBAN_FALSE and an exception as
	 * GETPAIBAN_ERROR. The handler closes the wait indicator it opens in every case.
	 */
	public void Get_PaiBan_Data() {
		pblist = new ArrayList<RepairModel>();
		ShowWaitOpen();
		new Thread() {
			@Override
			public void run() {
				try {
					List<RepairModel> result = service.Get_RepairPaiBan_new(CoachId, Search_plandate,RepairAdres);
					if (result != null && result.size() > 0) {
						handler.obtainMessage(GETPAIBAN_TURE, result).sendToTarget();
						return;
					}
					else
						handler.sendEmptyMessage(GETPAIBAN_FALSE);
				} catch (Exception e) {
					handler.sendEmptyMessage(GETPAIBAN_ERROR);
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Loads the slot summary by date and shop only, without the coach id, and reports through the
	 * GETDATA codes. Every one of the three outcomes leads the handler on to Get_PaiBan_Data.
	 */
	public void Get_Data() {
		list = new ArrayList<RepairModel>();
		ShowWaitOpen();
			new Thread() {
				@Override
				public void run() {
					try {
						List<RepairModel> result = service.Get_RepairSchedule_Data(Search_plandate,RepairAdres);
						if (result != null && result.size() > 0) {
							handler.obtainMessage(GETDATA_TURE, result).sendToTarget();
							return;
						}
						else
							handler.sendEmptyMessage(GETDATA_FALSE);
					} catch (Exception e) {
						handler.sendEmptyMessage(GETDATA_ERROR);
						e.printStackTrace();
					}
				}
			}.start();
	}

	/**
	 * Inflates one week page of seven day cells. Each cell is labelled with its day of month and
	 * gets a dayClick carrying its 1-based cell number, the page index and the full date. Every
	 * call also resets Search_plandate to today.
	 */
	public View InitViewInfro(int pageIndex) {
		View view = (LayoutInflater.from(mContext)).inflate(
				R.layout.coachpaiban_new_date_item, null);

		Calendar cal = Calendar.getInstance();
		// Only the day of month is kept, so today's cell is found by comparing numbers. Across the
		// 21 consecutive days of the three pages, a day number cannot repeat because every month
		// has at least 28 days, so only today's cell matches.
		String today = cal.get(Calendar.DATE) + "";
		Search_plandate = dateFormater.format(cal.getTime());
		// start the page from the Sunday of the current week
		cal.set(Calendar.DAY_OF_WEEK, 1);
		// Calendar resolves fields lazily, so getTime forces the day-of-week set above to take
		// effect before the add below.
		cal.getTime();
		List<String> strList = new ArrayList<String>();
		// Page 0 steps back one week and page 2 forward one. If this week's Sunday is the 10th,
		// the pages start on the 3rd, the 10th and the 17th.
		switch (pageIndex) {
		case 0:
			cal.add(Calendar.DAY_OF_MONTH, -7);
			break;
		case 1:
			cal.add(Calendar.DAY_OF_MONTH, 0);
			break;
		case 2:
			cal.add(Calendar.DAY_OF_MONTH, +7);
			break;
		default:
			break;
		}
		// Fills tv_w1 to tv_w7 in order, adding one day per cell so month ends roll over, e.g. 30,
		// 31, 1.
		for (int i = 0; i <7; i++) {
			strList.add(dateFormater.format(cal.getTime()) + "");

			// text is the cell label; dayOfWeek is the yyyy-MM-dd date that becomes
			// Search_plandate when the cell is clicked.
			final String text = cal.get(Calendar.DATE) + "";
			final String dayOfWeek = dateFormater.format(cal.getTime()) + "";
			switch (i) {
			case 0:
				TextView tv1 = (TextView) view.findViewById(R.id.tv_w1);
				tv1.setText(text);
				tv1.setOnClickListener(new dayClick(1, pageIndex, dayOfWeek));
				if (text.equals(today))
					tv1.setBackgroundResource(R.drawable.imagehui_blue);
				break;
			case 1:
				TextView tv2 = (TextView) view.findViewById(R.id.tv_w2);
				tv2.setText(text);
				tv2.setOnClickListener(new dayClick(2, pageIndex, dayOfWeek));
				if (text.equals(today))
					tv2.setBackgroundResource(R.drawable.imagehui_blue);
				break;
			case 2:
				TextView tv3 = (TextView) view.findViewById(R.id.tv_w3);
				tv3.setText(text);
				tv3.setOnClickListener(new dayClick(3, pageIndex, dayOfWeek));
				if (text.equals(today))
					tv3.setBackgroundResource(R.drawable.imagehui_blue);
				break;
			case 3:
				TextView tv4 = (TextView) view.findViewById(R.id.tv_w4);
				tv4.setText(text);
				tv4.setOnClickListener(new dayClick(4, pageIndex, dayOfWeek));
				if (text.equals(today))
					tv4.setBackgroundResource(R.drawable.imagehui_blue);
				break;
			case 4:
				TextView tv5 = (TextView) view.findViewById(R.id.tv_w5);
				tv5.setText(text);
				tv5.setOnClickListener(new dayClick(5, pageIndex, dayOfWeek));
				if (text.equals(today))
					tv5.setBackgroundResource(R.drawable.imagehui_blue);
				break;
			case 5:
				TextView tv6 = (TextView) view.findViewById(R.id.tv_w6);
				tv6.setText(text);
				tv6.setOnClickListener(new dayClick(6, pageIndex, dayOfWeek));
				if (text.equals(today))
					tv6.setBackgroundResource(R.drawable.imagehui_blue);
				break;
			case 6:
				TextView tv7 = (TextView) view.findViewById(R.id.tv_w7);
				tv7.setText(text);
				tv7.setOnClickListener(new dayClick(7, pageIndex, dayOfWeek));
				if (text.equals(today))
					tv7.setBackgroundResource(R.drawable.imagehui_blue);
				break;
			}
			cal.add(Calendar.DAY_OF_MONTH, 1);
		}
		return view;
	}
	
	 /**
	  * Out-of-range positions are ignored; otherwise that shop is selected and the summary reloads
	  * for the current date.
	  */
	 private void setHero(int pos) { 
	        if (pos >= 0 && pos < adreslist.size()) { 
	        	RepairAdres= adreslist.get(pos);
	        	tv_adres.setText(RepairAdres);
				Get_Data();
	        } 
	 }
	 
	@Override
	public void onItemClick(int pos) {
		setHero(pos);
	}
	
	/**
	 * Serves the prebuilt pages; each page view is also its own key object, which isViewFromObject
	 * compares by identity.
	 */
	public class ContentAdapter extends PagerAdapter {
		List<View> viewLists;

		public ContentAdapter(List<View> lists) {
			viewLists = lists;
		}

		@Override
		public int getCount() {
			return viewLists.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		/**
		 * This only detaches the view; it stays in viewLists and instantiateItem adds the same
		 * object again, so its highlight is kept.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(viewLists.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(viewLists.get(position), 0);
			View view = viewLists.get(position);
			return viewLists.get(position);
		}
	}

	int showDays = 7;
	public SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Only records the selected page index in currentPage.
	 */
	private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			currentPage = arg0;
		}
	};

	/**
	 * The shop row opens the dropdown. The booking button passes Search_plandate and RepairAdres
	 * under the keys "RepairDate" and "RepairAdres".
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.repb_lin_adres:
			showadresspiner();
			break;
		case R.id.repb_btn_yuyue:
			Intent i = new Intent();
			i.setClass(mContext, RepairYuyueNew.class);
			Bundle b = new Bundle();
			b.putString("RepairDate", Search_plandate);
			b.putString("RepairAdres", RepairAdres);
			i.putExtras(b);
			startActivity(i);
			break;
		default:
			break;
		}

	}

	/**
	 * One instance per day cell: index is the cell number 1 to 7, pageIndex the page's position in
	 * vList, and Text the cell's date.
	 */
	public class dayClick implements View.OnClickListener {
		public int index;
		public int pageIndex;
		public String Text;

		public dayClick(int i, int page, String s) {
			index = i;
			pageIndex = page;
			Text = s;
		}

		/**
		 * Sets the backgrounds of one page's seven cells in order, tv_w1 first.
		 */
		public void SetBKImage(View view, int imgW1, int imgW2, int imgW3,
				int imgW4, int imgW5, int imgW6, int imgW7) {
			TextView tv1 = (TextView) view.findViewById(R.id.tv_w1);
			TextView tv2 = (TextView) view.findViewById(R.id.tv_w2);
			TextView tv3 = (TextView) view.findViewById(R.id.tv_w3);
			TextView tv4 = (TextView) view.findViewById(R.id.tv_w4);
			TextView tv5 = (TextView) view.findViewById(R.id.tv_w5);
			TextView tv6 = (TextView) view.findViewById(R.id.tv_w6);
			TextView tv7 = (TextView) view.findViewById(R.id.tv_w7);
			tv1.setBackgroundResource(imgW1);
			tv2.setBackgroundResource(imgW2);
			tv3.setBackgroundResource(imgW3);
			tv4.setBackgroundResource(imgW4);
			tv5.setBackgroundResource(imgW5);
			tv6.setBackgroundResource(imgW6);
			tv7.setBackgroundResource(imgW7);
		}

		/**
		 * Highlights the tapped cell, then repaints every page. On the tapped cell's own page, all
		 * seven texts get the same colour and only cell index keeps the blue background; every
		 * other page is cleared. As a result, exactly one day is highlighted across all pages, and
		 * the initial today highlight is removed as well.
		 */
		@Override
		public void onClick(View v) {
			TextView tv = (TextView) v;
			tv.setBackgroundResource(R.drawable.imagehui_blue);
			tv.setTextColor(0xFF393939);
			for (int i = 0; i < vList.size(); i++) {
				View view = vList.get(i);
				TextView tv1 = (TextView) view.findViewById(R.id.tv_w1);
				TextView tv2 = (TextView) view.findViewById(R.id.tv_w2);
				TextView tv3 = (TextView) view.findViewById(R.id.tv_w3);
				TextView tv4 = (TextView) view.findViewById(R.id.tv_w4);
				TextView tv5 = (TextView) view.findViewById(R.id.tv_w5);
				TextView tv6 = (TextView) view.findViewById(R.id.tv_w6);
				TextView tv7 = (TextView) view.findViewById(R.id.tv_w7);
				// Matches because page i's cells were built by InitViewInfro(i) with that same
				// pageIndex.
				if (pageIndex == i) {
					switch (index) {
					case 1:
						tv1.setTextColor(0xFF393939);
						tv2.setTextColor(0xFF393939);
						tv3.setTextColor(0xFF393939);
						tv4.setTextColor(0xFF393939);
						tv5.setTextColor(0xFF393939);
						tv6.setTextColor(0xFF393939);
						tv7.setTextColor(0xFF393939);
						SetBKImage(view, R.drawable.imagehui_blue,
								R.drawable.imagehui_none,
								R.drawable.imagehui_none,
								R.drawable.imagehui_none,
								R.drawable.imagehui_none,
								R.drawable.imagehui_none,
								R.drawable.imagehui_none);
						break;
					case 2:
						tv2.setTextColor(0xFF393939);
						tv1.setTextColor(0xFF393939);
						tv3.setTextColor(0xFF393939);
						tv4.setTextColor(0xFF393939);
						tv5.setTextColor(0xFF393939);
						tv6.setTextColor(0xFF393939);
						tv7.setTextColor(0xFF393939);
						SetBKImage(view, R.drawable.imagehui_none,
								R.drawable.imagehui_blue,
								R.drawable.imagehui_none,
								R.drawable.imagehui_none,
								R.drawable.imagehui_none,
								R.drawable.imagehui_none,
								R.drawable.imagehui_none);
						break;
					case 3:
						tv3.setTextColor(0xFF393939);
						tv2.setTextColor(0xFF393939);
						tv1.setTextColor(0xFF393939);
						tv4.setTextColor(0xFF393939);
						tv5.setTextColor(0xFF393939);
						tv6.setTextColor(0xFF393939);
						tv7.setTextColor(0xFF393939);
						SetBKImage(view, R.drawable.imagehui_none,
								R.drawable.imagehui_none,
								R.drawable.imagehui_blue,
								R.drawable.imagehui_none,
								R.drawable.imagehui_none,
								R.drawable.imagehui_none,
								R.drawable.imagehui_none);
						break;
					case 4:
						tv4.setTextColor(0xFF393939);
						tv2.setTextColor(0xFF393939);
						tv3.setTextColor(0xFF393939);
						tv1.setTextColor(0xFF393939);
						tv5.setTextColor(0xFF393939);
						tv6.setTextColor(0xFF393939);
						tv7.setTextColor(0xFF393939);
						SetBKImage(view, R.drawable.imagehui_none,
								R.drawable.imagehui_none,
								R.drawable.imagehui_none,
								R.drawable.imagehui_blue,
								R.drawable.imagehui_none,
								R.drawable.imagehui_none,
								R.drawable.imagehui_none);
						break;
					case 5:
						tv5.setTextColor(0xFF393939);
						tv2.setTextColor(0xFF393939);
						tv3.setTextColor(0xFF393939);
						tv4.setTextColor(0xFF393939);
						tv1.setTextColor(0xFF393939);
						tv6.setTextColor(0xFF393939);
						tv7.setTextColor(0xFF393939);
						SetBKImage(view, R.drawable.imagehui_none,
								R.drawable.imagehui_none,
								R.drawable.imagehui_none,
								R.drawable.imagehui_none,
								R.drawable.imagehui_blue,
								R.drawable.imagehui_none,
								R.drawable.imagehui_none);
						break;
					case 6:
						tv6.setTextColor(0xFF393939);
						tv2.setTextColor(0xFF393939);
						tv3.setTextColor(0xFF393939);
						tv4.setTextColor(0xFF393939);
						tv5.setTextColor(0xFF393939);
						tv1.setTextColor(0xFF393939);
						tv7.setTextColor(0xFF393939);
						SetBKImage(view, R.drawable.imagehui_none,
								R.drawable.imagehui_none,
								R.drawable.imagehui_none,
								R.drawable.imagehui_none,
								R.drawable.imagehui_none,
								R.drawable.imagehui_blue,
								R.drawable.imagehui_none);
						break;
					case 7:
						tv7.setTextColor(0xFF393939);
						tv2.setTextColor(0xFF393939);
						tv3.setTextColor(0xFF393939);
						tv4.setTextColor(0xFF393939);
						tv5.setTextColor(0xFF393939);
						tv6.setTextColor(0xFF393939);
						tv1.setTextColor(0xFF393939);
						SetBKImage(view, R.drawable.imagehui_none,
								R.drawable.imagehui_none,
								R.drawable.imagehui_none,
								R.drawable.imagehui_none,
								R.drawable.imagehui_none,
								R.drawable.imagehui_none,
								R.drawable.imagehui_blue);
						break;
					default:
						break;
					}
				} else
					SetBKImage(view, R.drawable.imagehui_none,
							R.drawable.imagehui_none, R.drawable.imagehui_none,
							R.drawable.imagehui_none,
							R.drawable.imagehui_none,
							R.drawable.imagehui_none,
							R.drawable.imagehui_none);
			}
			// The summary load that follows chains the car list for the new date.
			Search_plandate = Text;
			Get_Data();
		}
	}
	
	/**
	 * Binds car rows with the ViewHolder pattern; the holder is stored as the row's tag, so
	 * recycled rows skip the findViewById lookups.
	 */
	class AppAdapter extends BaseAdapter {

		private List<RepairModel> applist;

		public AppAdapter(List<RepairModel> list) {
			this.applist = list;
		}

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

		class ViewHolder {
			TextView tv_time;
			TextView tv_carno;
			TextView tv_project;
			TextView tv_name;
			ImageView iv_progress;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getApplicationContext(),
						R.layout.rpb_listitem_new, null);
				holder.tv_carno = (TextView) convertView
						.findViewById(R.id.rpbitem_tvcarno);
				holder.tv_time = (TextView) convertView
						.findViewById(R.id.rpbitem_tvtime);
				holder.tv_project = (TextView) convertView
						.findViewById(R.id.rpbitem_tvproject);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.rpbitem_tvname);
				holder.iv_progress = (ImageView) convertView
						.findViewById(R.id.rpbitem_progress);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			RepairModel rm = applist.get(position);

			holder.tv_carno.setText(rm.getCarNo());
			holder.tv_project.setText(rm.getRepairProject());
			// Shows "暂无" when the name is null, empty or the literal text "null".
			if(rm.getMembername()!=null&& !rm.getMembername().equals("null") && !rm.getMembername().equals(""))
				holder.tv_name.setText(rm.getMembername());
			else
				holder.tv_name.setText("暂无");
			// Slot label followed by the time range, e.g. "上午 08:00-12:00".
			holder.tv_time.setText(rm.getRemark() + " " + rm.getBeginTime()+ "-" + rm.getEndTime());
			// Six state strings each select their own progress icon.
			if(rm.getRepairState().equals("待接待"))
				holder.iv_progress.setImageResource(R.drawable.nostate);
			else if(rm.getRepairState().equals("接待中"))
				holder.iv_progress.setImageResource(R.drawable.jiedai);
			else if(rm.getRepairState().equals("派工中"))
				holder.iv_progress.setImageResource(R.drawable.paigong);
			else if(rm.getRepairState().equals("维修中"))
				holder.iv_progress.setImageResource(R.drawable.weixiu);
			else if(rm.getRepairState().equals("质检中"))
				holder.iv_progress.setImageResource(R.drawable.zhijian);
			else if(rm.getRepairState().equals("完工"))
				holder.iv_progress.setImageResource(R.drawable.wangong);
			
			return convertView;
		}
	}
	
}
