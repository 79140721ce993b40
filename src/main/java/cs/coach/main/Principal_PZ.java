/*
 * Builds a pull-to-refresh view that shows a headcount against a target as a progress bar, two pie
 * charts built from grouped records, and four summary values. GetView inflates the layout, binds
 * the widgets and calls GetData, which is also the pull-to-refresh callback. GetData opens the
 * shared wait indicator, clears the chart lists and fetches records on a background thread,
 * sorting each record by its datatype into fields and lists. The thread then sends mhandlerpz
 * message 1 to render, or 2 on a zero count, a null result or an exception. Either message ends
 * the refresh and closes the wait indicator.
 */
package cs.coach.main;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cs.coach.pull.PullToRefreshBase;
import cs.coach.pull.PullToRefreshScrollView;

import cs.coach.common.MyProgress;
import cs.coach.common.PieChart;
import cs.coach.model.XZMode;
import cs.coach.service.PrincipalService;

import java.util.ArrayList;
import java.util.List;

public class Principal_PZ {

	private Context context;
	// 数据类型：1 目标人数/现在人数 2 科目一 3 科目四
	public int datatype;
	/**
	 * Count strings taken from datatype "1" rows: the target comes from the row whose remark is
	 * targetCount, and the current total from the row whose remark is nowCount.
	 */
	public String tager_number;
	public String total_number;
	public String finish_number;
	public List<XZMode> list = new ArrayList<XZMode>();
	private MyProgress pro_jy;
	private TextView tv_jy;
	private TextView tv_tip_one;
	private TextView tv_tip_two;
	/**
	 * Datatype "2" rows feed the first pie chart; list_lk holds datatype "3" rows for the second.
	 */
	public List<XZMode> list_ke = new ArrayList<XZMode>();
	public List<XZMode> list_lk = new ArrayList<XZMode>();
	/**
	 * Holds the chart views added last time, so a redraw can remove them before adding new ones.
	 */
	private View pieChart1;
	private View pieChart2;
	private LinearLayout pc_one;
	private LinearLayout pc_two;
	private TextView tv_one;
	private TextView tv_two;
	private TextView tv_three;
	private TextView tv_four;
	/**
	 * Number strings from datatypes "4" to "7", shown in tv_one to tv_four.
	 */
	private String one_value;
	private String two_value;
	private String three_value;
	private String four_value;
	private PullToRefreshScrollView scroll_refresh;
	public Principal_PZ() {
	}

	public Principal_PZ(Context c) {
		context = c;
	}

	/**
	 * Needs the Context constructor; the no-arg constructor leaves context null, which the
	 * inflater lookup needs.
	 */
	protected View GetView() {
		View view = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.fragment_principal_pz, null);

		pc_one = (LinearLayout) view.findViewById(R.id.pc_one);
		pc_two = (LinearLayout) view.findViewById(R.id.pc_two);
		tv_tip_one = (TextView) view.findViewById(R.id.tv_tip_one);
		tv_tip_two = (TextView) view.findViewById(R.id.tv_tip_two);
		tv_one = (TextView) view.findViewById(R.id.tv_one);
		tv_two = (TextView) view.findViewById(R.id.tv_two);
		tv_three = (TextView) view.findViewById(R.id.tv_three);
		tv_four = (TextView) view.findViewById(R.id.tv_four);

		tv_jy = (TextView) view.findViewById(R.id.tv_jy_total);
		pro_jy = (MyProgress) view.findViewById(R.id.pro_jy);
		scroll_refresh = (PullToRefreshScrollView) view.findViewById(R.id.scroll_refresh);
		scroll_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				GetData();
			}
		});
		
		// Loads once on creation; later loads come from pull-to-refresh.
		GetData();
		return view;
	}

	public void GetData() {
		MainFragmentActivityNew.msg.ShowWaitOpen();

		// Cleared before the thread starts so that rows from an earlier load are not added twice.
		list.clear();
		list_ke.clear();
		list_lk.clear();

		new Thread() {

			@Override
			public void run() {
				try {
					PrincipalService ms = new PrincipalService();
					Object[] obj = ms.xz_get_sl_pz();
					if (obj != null) {
						int maxCount = (Integer) obj[0];
						// A zero count sends message 2, which only stops the refresh and the wait
						// indicator, so the previous display stays.
						if (maxCount == 0) {
							mhandlerpz.sendEmptyMessage(2);
						} else {
							List<XZMode> mlist = (List<XZMode>) obj[1];
							if (mlist != null) {
								// Each row is tested against every datatype; if several rows share
								// a scalar datatype, the last one's number wins.
								for (XZMode mode : mlist) {
									if (mode.getDatatype().equals("1")) {
										if ("targetCount".equals(mode
												.getRemark())) {
											tager_number = mode.getNumber();
										}
										if ("nowCount".equals(mode.getRemark())) {
											total_number = mode.getNumber();
										}
									}
									if (mode.getDatatype().equals("2")) {
										list_ke.add(mode);
									}
									if (mode.getDatatype().equals("3")) {
										list_lk.add(mode);
									}
									if (mode.getDatatype().equals("4")) {
										one_value = mode.getNumber();
									}
									if (mode.getDatatype().equals("5")) {
										two_value = mode.getNumber();
									}
									if (mode.getDatatype().equals("6")) {
										three_value = mode.getNumber();
									}
									if (mode.getDatatype().equals("7")) {
										four_value = mode.getNumber();
									}
								}
								mhandlerpz.sendEmptyMessage(1);
							}
						}
					} else {

						mhandlerpz.sendEmptyMessage(2);
					}

				} catch (Exception e) {

					mhandlerpz.sendEmptyMessage(2);
				}
			}
		}.start();

	}

	/**
	 * Created in a field initializer, so the Handler binds to the looper of the thread that
	 * constructs this object, and UI updates run there.
	 */
	public Handler mhandlerpz = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:

				// Percent done by integer division, e.g. total "45" and target "60" give 4500 / 60
				// = 75; a target of "0" leaves it at 0.
				int to = 0;
				if (Integer.parseInt(tager_number) != 0)
					to = (Integer.parseInt(total_number) * 100)
							/ Integer.parseInt(tager_number);
				pro_jy.setProgress(to);
				tv_jy.setText(total_number + "/" + tager_number + "人");
				// Old charts are removed first so repeated refreshes replace the charts instead of
				// stacking them.
				if (pieChart1 != null)
					pc_one.removeView(pieChart1);
				if (pieChart2 != null)
					pc_two.removeView(pieChart2);
				pieChart1 = new PieChart().execute(context, list_ke);
				pc_one.addView(pieChart1);
				pieChart2 = new PieChart().execute(context, list_lk);
				pc_two.addView(pieChart2);

				String tipTime = "";
				// The tip date and the four values are updated only when list_ke has two or more
				// rows; otherwise the tips show empty parentheses.
				if (list_ke.size() > 1) {
					tipTime = list_ke.get(0).getRemark();
					tv_one.setText(one_value);
					tv_two.setText(two_value);
					tv_three.setText(three_value);
					tv_four.setText(four_value);
				}
				tv_tip_one.setText("科目一片区合格人数占比统计(" + tipTime + ")");
				tv_tip_two.setText("科目四片区合格人数占比统计(" + tipTime + ")");
				break;
			}
			// Runs for every message, including failure message 2, so the pull indicator and wait
			// dialog always close.
			scroll_refresh.onRefreshComplete();
			MainFragmentActivityNew.msg.ShowWaitClose();
			super.handleMessage(msg);
		}
	};
}
