/*
 * Covers the coach's list of the day's orders: which rows and states it shows, how the order
 * number opens the timer screen for that order, and the two review buttons. It also covers the
 * filter by who booked, the leader's edit button, and paging. The count label reads loaded rows
 * over the total, as the paging test shows going from 2/3 to 3/3.
 */
package orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import com.galtenix.cocah.library.TimerActivity;

import cs.coach.main.CoachEvaluate;
import cs.coach.main.CoachOrders;
import cs.coach.main.R;
import cs.coach.main.TeachingJournal;

public class CoachOrdersTest extends OrdersTest {

	@Test
	public void showsTodaysOrdersAndOpensTimerAndReviews() throws Exception {
		signIn("jl001");
		CoachOrders a = start(CoachOrders.class, new Intent());
		String s = shown(a);
		assertTrue(s, s.contains("数据行数：3/3"));
		assertTrue(s, s.contains("S20240002") && s.contains("陈晨") && s.contains("已签到   完成学车"));
		assertFalse(s, s.contains("暂无数据"));
		// Tapping the order number starts the timer screen and passes the order code in the order
		// extra.
		tap(a, "J20240001");
		Intent timer = next();
		assertEquals(TimerActivity.class.getName(), timer.getComponent().getClassName());
		assertEquals("J20240001", timer.getStringExtra("order"));
		tap(a, "点评");
		assertEquals(CoachEvaluate.class.getName(), opened());
		tap(a, "查看点评");
		Intent journal = next();
		assertEquals(TeachingJournal.class.getName(), journal.getComponent().getClassName());
		// 查看点评 passes its row's order code as OrderID, here S20240003.
		assertEquals("S20240003", journal.getStringExtra("OrderID"));
	}

	@Test
	public void filtersByWhoBookedAndLeaderSeesEditButton() throws Exception {
		signIn("zz001");
		CoachOrders a = start(CoachOrders.class, new Intent());
		assertTrue(a.findViewById(R.id.btn_orderedit).isShown());
		// For the leader, index 2 of the who-booked filter leaves no rows. The coach below picks
		// index 1 and keeps only J20240001.
		a.onItemClick(2);
		click(a, R.id.btn_s);
		assertTrue(shown(a).contains("没有数据~"));
		signIn("jl001");
		a = start(CoachOrders.class, new Intent());
		a.onItemClick(1);
		click(a, R.id.btn_s);
		String s = shown(a);
		assertTrue(s, s.contains("数据行数：1/1") && s.contains("J20240001"));
		assertFalse(s, s.contains("S20240002"));
	}

	@Test
	public void pagesUntilEveryRowIsLoaded() throws Exception {
		signIn("jl001");
		CoachOrders a = start(CoachOrders.class, new Intent());
		// With a page size of 2, the first search loads two of the three rows, so the label reads
		// 2/3 and GetData fetches the rest.
		a.pageSize = 2;
		click(a, R.id.btn_s);
		assertTrue(shown(a).contains("数据行数：2/3"));
		a.GetData(); // what a pull at the list's end does
		settle();
		String s = shown(a);
		assertTrue(s, s.contains("数据行数：3/3") && s.contains("J20240001") && s.contains("S20240003"));
	}
}
