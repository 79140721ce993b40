/*
 * Drives the repair booking screens as signed-in users. The schedule screen passes a date and shop
 * on to the booking screen, which checks its inputs and saves an order, and the evaluation screen
 * reads or stores an order's rating. Each test signs in, starts one activity with an intent,
 * clicks or types into its views, then checks toasts, dialogs or rows of RpOrder read back with
 * SQL.
 */
package repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

import cs.coach.main.R;
import cs.coach.main.RepairEvaluate;
import cs.coach.main.RepairPaiBanNew;
import cs.coach.main.RepairYuyueNew;
import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;
import support.AppTest;

/** 查看排班, 维修预约 and 评价. */
public class RepairBookingTest extends AppTest {

	/**
	 * Formatted once when the class loads, in the yyyy-MM-dd form that fromSchedule hands to the
	 * booking screen as RepairDate.
	 */
	private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

	/**
	 * Signs in before starting the screen, then ticks the first project row, so saving gets past
	 * the 请选择维修项目 check that bookingRules shows.
	 */
	private static RepairYuyueNew booking(String user, Intent intent) throws Exception {
		signIn(user);
		RepairYuyueNew a = start(RepairYuyueNew.class, intent);
		row(a, R.id.lv_project, 0).findViewById(R.id.ryyitem_check).performClick();
		return a;
	}

	/**
	 * Builds the same extras the schedule screen's 预约 button sends, as
	 * scheduleShowsPeriodsAndOrdersAndOpensBooking checks on the next intent.
	 */
	private static Intent fromSchedule() {
		return new Intent().putExtra("RepairDate", TODAY).putExtra("RepairAdres", "南山修理厂");
	}

	@Test
	public void scheduleShowsPeriodsAndOrdersAndOpensBooking() throws Exception {
		signIn("jl001");
		RepairPaiBanNew a = start(RepairPaiBanNew.class, new Intent().putExtra("titleText", "修车预约"));
		String s = shown(a);
		assertTrue(s, s.contains("南山修理厂") && s.contains("08:00-12:00"));
		row((ListView) a.findViewById(R.id.repb_listview), "粤B12346");
		click(a, R.id.repb_btn_yuyue);
		Intent next = next();
		assertEquals(RepairYuyueNew.class.getName(), next.getComponent().getClassName());
		assertEquals("南山修理厂", next.getStringExtra("RepairAdres"));
	}

	@Test
	public void coachBooksAMorningRepair() throws Exception {
		RepairYuyueNew a = booking("jl001", fromSchedule());
		assertTrue(shown(a).contains("粤B55555"));
		click(a, R.id.reyy_btn_morning);
		assertEquals("预约成功", toast());
		assertTrue(a.isFinishing());
		// Joins state and IsBook with a space so one string checks both columns; a coach booking
		// stores IsBook 1, while the reception walk-in below stores 0.
		assertEquals("待接待 1", db("SELECT RepairState || ' ' || IsBook FROM RpOrder WHERE CarNo = ?", "粤B55555"));
	}

	@Test
	public void anotherShopIsBookedOnItsOwnSchedule() throws Exception {
		RepairYuyueNew a = booking("jl001", fromSchedule());
		// Opens the shop spinner, then calls the activity's own listener with position 1 instead
		// of tapping a popup row; settle lets the screen reload before it is read.
		click(a, R.id.reyy_lin_adres);
		((AbstractSpinerAdapter.IOnItemSelectListener) a).onItemClick(1);
		settle();
		assertTrue(shown(a).contains("宝安修理厂"));
		click(a, R.id.reyy_btn_morning);
		// The second shop has no free morning time on this day, so the same button that booked
		// before now only shows a dialog.
		assertTrue(dialogs().contains("早上无可预约时间"));
	}

	@Test
	public void receptionAddsAWalkInRepair() throws Exception {
		RepairYuyueNew a = booking("jd001", new Intent().putExtra("titleText", "维修预约"));
		type(a, R.id.reyy_et_carno, "粤B77777");
		type(a, R.id.reyy_et_name, "王五");
		type(a, R.id.reyy_et_phone, "13912345678");
		click(a, R.id.reyy_btn_after);
		assertEquals("添加成功", toast());
		assertEquals("王五 0", db("SELECT CoachName || ' ' || IsBook FROM RpOrder WHERE CarNo = ?", "粤B77777"));
	}

	/**
	 * Each failure dialog only appears once the earlier checks pass: car number first, then
	 * project, then the time slot, then the open order already held by 粤B12345.
	 */
	@Test
	public void bookingRules() throws Exception {
		signIn("jd001");
		RepairYuyueNew a = start(RepairYuyueNew.class, new Intent());
		click(a, R.id.reyy_btn_morning);
		assertTrue(dialogs().contains("请输入车牌号"));
		type(a, R.id.reyy_et_carno, "粤B12345");
		type(a, R.id.reyy_et_name, "王五");
		type(a, R.id.reyy_et_phone, "13912345678");
		click(a, R.id.reyy_btn_morning);
		assertTrue(dialogs().contains("请选择维修项目"));
		row(a, R.id.lv_project, 0).findViewById(R.id.ryyitem_check).performClick();
		click(a, R.id.reyy_btn_night);
		assertTrue(dialogs().contains("晚上无可预约时间"));
		click(a, R.id.reyy_btn_morning);
		assertTrue(dialogs().contains("该车辆有未完工的维修订单"));
	}

	@Test
	public void evaluationIsShownOnceMade() throws Exception {
		signIn("jl001");
		// Order 5 already has an evaluation, so the screen fills in its remark and marks the
		// second rating button as selected.
		RepairEvaluate a = start(RepairEvaluate.class, new Intent().putExtra("OrderId", 5));
		assertEquals("修得很快", ((EditText) a.findViewById(R.id.re_et_remark)).getText().toString());
		assertTrue(a.findViewById(R.id.eva_btn2).isSelected());
	}

	@Test
	public void coachEvaluatesAFinishedRepair() throws Exception {
		signIn("jl001");
		RepairEvaluate a = start(RepairEvaluate.class, new Intent().putExtra("OrderId", 4));
		assertEquals("此订单未作评价", toast());
		click(a, R.id.eva_btn3);
		type(a, R.id.re_et_remark, "等太久");
		click(a, R.id.re_btn_add);
		assertEquals("评价成功", toast());
		// Tapping eva_btn3 stores 一般 in Evaluate, and the typed remark goes into EvaRemark of
		// order 4.
		assertEquals("一般 等太久", db("SELECT Evaluate || ' ' || EvaRemark FROM RpOrder WHERE Id = ?", "4"));
	}
}
