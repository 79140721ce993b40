/*
 * Drives the team repair screens through their activities: a leader sets a team's day of time
 * slots, a coach books a team slot for his car, the order list offers the coach's cars, and
 * reception looks up a car for a new order. Each test signs in, starts a screen, ticks or clicks
 * views, then checks a toast, a dialog or RpPaiBan, RpBook read back with SQL.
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import cs.coach.main.R;
import cs.coach.main.RepairOrder;
import cs.coach.main.RepairOrderAdd;
import cs.coach.main.RepairPaiBan;
import cs.coach.main.RepairYuYue;
import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;
import support.AppTest;

/** The team screens: 维修排班, 维修预约 of a team slot, 维修订单 and 新增订单 (opened by their manifest entries). */
public class RepairTeamTest extends AppTest {

	/**
	 * Formatted once when the class loads and compared with the date the new-order screen shows.
	 */
	private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

	@Test
	public void leaderSchedulesANewTeamDay() throws Exception {
		signIn("zz001");
		RepairPaiBan a = start(RepairPaiBan.class, new Intent());
		assertTrue(shown(a).contains("已接待数:1台"));
		// Switching the team spinner to position 1 moves to 二组, which has no day yet, so its slots
		// are offered rather than 暂无可排时间段.
		click(a, R.id.rpb_lin_team);
		((AbstractSpinerAdapter.IOnItemSelectListener) a).onItemClick(1);
		settle();
		String s = shown(a);
		assertTrue(s, s.contains("08:30-10:00") && !s.contains("暂无可排时间段"));
		click(a, R.id.rpb_cb_time1);
		click(a, R.id.rpb_btn_add);
		assertTrue(dialogs().contains("操作成功!"));
		// time1 holds the ticked slot's text and time2 holds 0 when unticked; CURRENT_DATE selects
		// the row saved for today.
		assertEquals("08:30-10:00 0", db("SELECT time1 || ' ' || time2 FROM RpPaiBan WHERE Team = ?"
				+ " AND RepairDate = CURRENT_DATE", "二组"));
	}

	@Test
	public void droppingABookedSlotAsksFirst() throws Exception {
		signIn("zz001");
		RepairPaiBan a = start(RepairPaiBan.class, new Intent());
		// Changing time1 on the default team's day, which already holds a booking, makes saving
		// ask first instead of writing.
		click(a, R.id.rpb_cb_time1);
		click(a, R.id.rpb_btn_add);
		assertTrue(dialogs().contains("您的修改涉及已被预约的排班"));
	}

	@Test
	public void leaderDeletesABookedTeamDay() throws Exception {
		signIn("zz001");
		RepairPaiBan a = start(RepairPaiBan.class, new Intent());
		// Clicking all three slots of the booked day leads to a different question, about deleting
		// the booked day.
		click(a, R.id.rpb_cb_time1);
		click(a, R.id.rpb_cb_time2);
		click(a, R.id.rpb_cb_time3);
		click(a, R.id.rpb_btn_add);
		assertTrue(dialogs().contains("您将要删除已被预约的排班"));
	}

	@Test
	public void coachBooksATeamSlot() throws Exception {
		signIn("jl001");
		RepairYuYue a = start(RepairYuYue.class, new Intent());
		String s = shown(a);
		// jl001 sees the team master, his car and the free 10:00-11:00 slot, which is then booked
		// and stored with his car in RpBook.
		assertTrue(s, s.contains("刘师傅") && s.contains("粤B55555") && s.contains("10:00-11:00"));
		click(a, R.id.ryy_cb_time3);
		click(a, R.id.ryy_btn_add);
		assertEquals("添加成功", toast());
		assertEquals("粤B55555", db("SELECT CarNo FROM RpBook WHERE RepairTime = ?", "10:00-11:00"));
	}

	@Test
	public void coachWithoutACarSeesTheTeamSlots() throws Exception {
		signIn("jl002");
		RepairYuYue a = start(RepairYuYue.class, new Intent());
		assertTrue(shown(a).contains("10:00-11:00"));
	}

	@Test
	public void bookedSlotCannotBeBookedAgain() throws Exception {
		signIn("jl001");
		RepairYuYue a = start(RepairYuYue.class, new Intent());
		// Saving with no slot ticked is refused first; time1 is then refused because the car
		// already has a booking there.
		click(a, R.id.ryy_btn_add);
		assertTrue(dialogs().contains("请选择时间段"));
		click(a, R.id.ryy_cb_time1);
		click(a, R.id.ryy_btn_add);
		assertTrue(dialogs().contains("车牌号重复/添加失败/请联系管理人员!"));
	}

	@Test
	public void ordersShowTheCoachsCar() throws Exception {
		signIn("jl001");
		RepairOrder a = start(RepairOrder.class, new Intent());
		assertTrue(shown(a).contains("粤B55555"));
	}

	@Test
	public void coachsCarListOffersHisCars() throws Exception {
		signIn("jl001");
		RepairOrder a = start(RepairOrder.class, new Intent());
		click(a, R.id.ro_lin_carno);
		ListView cars = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("粤B55555", cars.getAdapter().getItem(0));
	}

	@Test
	public void newOrderFindsAFreeSlotAndTheCarsSchool() throws Exception {
		signIn("jd001");
		RepairOrderAdd a = start(RepairOrderAdd.class, new Intent());
		String s = shown(a);
		assertTrue(s, s.contains("一组") && s.contains("南山修理厂") && s.contains(TODAY));
		// B123 fails the car number format; 粤B20002 finds its school 南山训练场, while 粤B00001 falls
		// back to 其他.
		EditText car = (EditText) a.findViewById(R.id.roadd_et_carno);
		car.setText("B123");
		click(a, R.id.roadd_btn_check);
		assertTrue(dialogs().contains("请输入正确的车牌号"));
		car.setText("粤B20002");
		click(a, R.id.roadd_btn_check);
		assertTrue(shown(a).contains("南山训练场"));
		car.setText("粤B00001");
		click(a, R.id.roadd_btn_check);
		assertTrue(shown(a).contains("其他"));
	}
}
