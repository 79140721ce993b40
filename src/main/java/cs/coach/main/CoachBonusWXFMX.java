package cs.coach.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import cs.coach.model.Repair;
import cs.coach.service.CoachWXService;

/**
 * 维修费明细, the repair-fee entry of the bonus screens (CoachBonusActivity, CoachBonusNewActivity;
 * hidden for customer service, where it is called 罚款). It shows the signed-in coach's last bonus
 * month, counted as the other bonus screens count it (26th of the month before to the 25th): the
 * repair subsidy earned against the fees (CoachWXService.GetRepairInfo) and each repair charged
 * (CoachWXService.Get_RepairInfo).
 */
public class CoachBonusWXFMX extends TopBaseActivity {
	private TextView tv_total, tv_none;
	private ListView lv_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coach_bonus_wxfmx, "维修费明细");
		tv_total = (TextView) findViewById(R.id.tv_wxf_total);
		tv_none = (TextView) findViewById(R.id.tv_wxf_none);
		lv_list = (ListView) findViewById(R.id.lv_wxf_list);

		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, -1);
		SetText("维修费明细表(" + c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月份)");
		c.set(Calendar.DAY_OF_MONTH, 25);
		final String endTime = sf.format(c.getTime());
		c.add(Calendar.MONTH, -1);
		c.set(Calendar.DAY_OF_MONTH, 26);
		final String startTime = sf.format(c.getTime());

		ShowWaitOpen();
		new Thread() {
			public void run() {
				CoachWXService service = new CoachWXService();
				final Object[] sum = service.GetRepairInfo(users.getOrgan(), startTime, endTime,
						users.getUserName(), users.getCoachId());
				final Object[] rows = service.Get_RepairInfo(users.getCoachId(), startTime, endTime);
				runOnUiThread(new Runnable() {
					@SuppressWarnings("unchecked")
					public void run() {
						ShowWaitClose();
						show(sum == null ? null : (List<Repair>) sum[1], rows == null ? null : (List<Repair>) rows[1]);
					}
				});
			}
		}.start();
	}

	/** The subsidy line (first summary row) and one line per repair; "暂无维修费明细" when there is none. */
	private void show(List<Repair> sum, List<Repair> rows) {
		if (sum != null && sum.size() > 0 && sum.get(0) != null) {
			Repair r = sum.get(0);
			tv_total.setText("维修费合计：" + r.getSumAmount() + "元  补助合计：" + r.getHeji() + "元  实际补助："
					+ r.getSjbz() + "元");
		}
		List<String> lines = new ArrayList<String>();
		if (rows != null) {
			for (Repair r : rows) {
				if (r != null) {
					lines.add(r.getRegisterNo() + "  " + r.getName() + "  " + r.getType() + "  " + r.getAmount() + "元");
				}
			}
		}
		tv_none.setVisibility(lines.isEmpty() ? View.VISIBLE : View.GONE);
		lv_list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines));
	}
}
