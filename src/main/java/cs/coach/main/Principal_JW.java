/*
 * Builds the academic summary panel. GetView inflates the layout, binds its views, wires
 * pull-to-refresh to GetData and starts one load. GetData clears the lists and, on a worker
 * thread, sorts the rows from PrincipalService.xz_get_hg_jw by datatype into the target and pass
 * counts, two pie-chart lists and three text values. It then sends message 1, or message 2 when
 * there is no data or an exception occurs, to mhandlersjw. The handler draws the progress bar,
 * replaces both pie charts, sets the labels and ends the refresh animation. The fields the worker
 * fills are read by the handler only after the message arrives.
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

//教务管理
public class Principal_JW  {

	private Context context;
	private LinearLayout pc_one;
	private LinearLayout pc_two;
	private View pieChart1;
	private View pieChart2;
	public String total_number;// 已合格总人数
	/**
	 * Set from the row whose remark is "targetCount", as a numeric string.
	 */
	public String tager_number;// 教务目标人数
	public String finish_number;// 类别合格总人数
	public int datatype;// 数据类型，1合格人数总览，2科目二，3科目三

	private MyProgress pro_jy;// 进度

	private TextView tv_jy;// 进度数值
	private TextView tv_one;
	private TextView tv_two;
	private TextView tv_three;
	private TextView tv_tip_one;
	private TextView tv_tip_two;

	private String one_value;
	private String two_value;
	private String three_value;

	private PullToRefreshScrollView scroll_refresh;

	public List<XZMode> list = new ArrayList<XZMode>();// 两个饼状图数据
	public List<XZMode> list_ke = new ArrayList<XZMode>();// 第一个饼状图数据
	public List<XZMode> list_lk = new ArrayList<XZMode>();// 第二个饼状图数据

	public Principal_JW() {

	}

	public Principal_JW(Context ct) {
		this.context = ct;
	}

	protected View GetView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 引入窗口配置文件
		View view = inflater.inflate(R.layout.fragment_principal_jw, null);
		pc_one = (LinearLayout) view.findViewById(R.id.pc_one);
		pc_two = (LinearLayout) view.findViewById(R.id.pc_two);

		tv_one = (TextView) view.findViewById(R.id.tv_one);
		tv_two = (TextView) view.findViewById(R.id.tv_two);
		tv_three = (TextView) view.findViewById(R.id.tv_three);
		tv_tip_one = (TextView) view.findViewById(R.id.tv_tip_one);
		tv_tip_two = (TextView) view.findViewById(R.id.tv_tip_two);
		tv_jy = (TextView) view.findViewById(R.id.tv_jy_total);
		pro_jy = (MyProgress) view.findViewById(R.id.pro_jy);

		scroll_refresh = (PullToRefreshScrollView) view.findViewById(R.id.scroll_refresh);
		scroll_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				GetData();
			}
		});

		// Starts the first load while the view is still being built; the handler fills the views
		// after the worker reports back.
		GetData();

		return view;

	}

	public Handler mhandlersjw = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 获取成功
				int to = 0;
				// Integer percentage of the target reached. For example, 45 passed against a
				// target of 60 gives 4500 / 60 = 75. A target of 0 leaves the progress at 0.
				if (Integer.parseInt(tager_number) != 0) {
					to = (Integer.parseInt(total_number) * 100) / Integer.parseInt(tager_number);
				}

				pro_jy.setProgress(to);// 设置进度条数据
				tv_jy.setText(total_number + "/" + tager_number + "人");// 设置进度条文件说明

				// 画饼状图
				 if (pieChart1 != null) {
					 pc_one.removeView(pieChart1);
				 }
				 pieChart1 = new PieChart().execute(context,
				 list_ke);
				 pc_one.addView(pieChart1);
			
				 if (pieChart2 != null) {
					 pc_two.removeView(pieChart2);
				 }
				 pieChart2 = new PieChart().execute(context,
							 list_lk);
				 pc_two.addView(pieChart2);
				String tipTime = "";
				// The three values and the time label are used only when list_ke has more than one
				// row; otherwise the tips show empty parentheses.
				if (list_ke.size() > 1) {
					tipTime = list_ke.get(0).getRemark();

					tv_one.setText(one_value);
					tv_two.setText(two_value);
					tv_three.setText(three_value);
				}

				tv_tip_one.setText("科目二片区合格人数占比统计" + "(" + tipTime + ")");
				tv_tip_two.setText("科目三片区合格人数占比统计" + "(" + tipTime + ")");

				break;
			case 2:
				// 获取失败
				break;
			}

			// Runs for both message codes, so the pull-to-refresh indicator stops after a success
			// or a failure.
			scroll_refresh.onRefreshComplete();
			super.handleMessage(msg);
		}

	};

	public void GetData() {
		// Cleared on the calling thread before the worker starts, so rows from a previous load are
		// never merged with new ones.
		list.clear();
		list_ke.clear();
		list_lk.clear();

		new Thread() {
			public void run() {
				// 获取数据
				try {
					PrincipalService ms = new PrincipalService();
					Object[] obj = ms.xz_get_hg_jw();

					if (obj != null) {
						int maxCount = (Integer) obj[0];
						// A zero count reports failure, and the views keep whatever the last
						// successful load drew.
						if (maxCount == 0) {
							mhandlersjw.sendEmptyMessage(2);

						} else {
							List<XZMode> mlist = (List<XZMode>) obj[1];
							if (mlist != null) {
								for (XZMode mode : mlist) {
									// Datatype "1" rows carry the totals, told apart by remark.
									// Types "2" and "3" feed the two pie charts, and types "4" to
									// "6" feed the three text values. A row with any other
									// datatype is skipped.
									if (mode.getDatatype().equals("1")) {
										if ("targetCount".equals(mode.getRemark())) {
											// 目标数
											tager_number = mode.getNumber();
										}
										if ("nowCount".equals(mode.getRemark())) {
											// 目前完成数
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
								}

								// Sent only after the whole loop, so the handler sees every field
								// and list fully filled.
								mhandlersjw.sendEmptyMessage(1);
							}
						}

					} else {

						mhandlersjw.sendEmptyMessage(2);

					}
				} catch (Exception e) {

					mhandlersjw.sendEmptyMessage(2);
				}
			}
		}.start();

	}

}
