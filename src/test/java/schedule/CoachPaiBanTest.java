/*
 * Drives the old hour grid for one coach's car: each row is an hour and each of three columns is a
 * day, whose cell text tells free, scheduled (已排) or booked (已约). Ticking free cells and saving
 * writes PBEntry rows, tapping a scheduled cell asks to cancel it, and tapping a booked cell opens
 * its booking. Type 1 opens the grid for the coach's own schedule.
 */
package schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;

import cs.coach.main.CoachPaiBan;
import cs.coach.main.R;

/** The old hour grid: three days of one coach's car, ticking hours, cancelling, opening a booking. */
public class CoachPaiBanTest extends PbTest {

	private CoachPaiBan open(String user, String coachId) throws Exception {
		signIn(user);
		return start(CoachPaiBan.class, new Intent().putExtras(
				extras("titleText", "教练排班", "type", "1", "coachId", coachId)));
	}

	private static ListView grid(CoachPaiBan a) {
		return (ListView) a.findViewById(R.id.sw_paib_listView);
	}

	/** Cell column (1..3) of the grid's row. */
	private static View cell(CoachPaiBan a, int position, int column) {
		// Columns are 1-based, so column 1 maps to ids[0].
		int[] ids = { R.id.tv_paiban_1, R.id.tv_paiban_2, R.id.tv_paiban_3 };
		return ((ViewGroup) row(grid(a), position)).findViewById(ids[column - 1]);
	}

	@Test
	public void showsTheCoachsCarAndHours() throws Exception {
		CoachPaiBan a = open("jl001", "1001");
		String s = shown(a);
		assertTrue(s, s.contains("粤B12345") && s.contains("科目二5项") && s.contains("南山训练场A区"));
		// The grid lists 8 hours, starting with 08:00-09:00, which is already scheduled today.
		assertEquals(8, grid(a).getAdapter().getCount());
		assertEquals("08:00-09:00", a.list.get(0).getTimeStr());
		assertEquals("已排", a.list.get(0).getW1());
	}

	@Test
	public void ticksFreeHoursAndSavesThem() throws Exception {
		CoachPaiBan a = open("jl001", "1001");
		cell(a, 6, 1).performClick(); // today 16:00
		cell(a, 7, 1).performClick(); // today 17:00
		click(a, R.id.btn_paiban);
		assertTrue(shown(a).contains("保存成功!"));
		// SlotId holds the hour, and the saved rows take the car's training ground 南山训练场A区.
		assertEquals("2", db("SELECT COUNT(*) FROM PBEntry WHERE CoachId = 1001 AND PlanDate = CURRENT_DATE"
				+ " AND SlotId IN (16, 17) AND Training = '南山训练场A区'"));
	}

	@Test
	public void savingWithoutTickAsksForHours() throws Exception {
		CoachPaiBan a = open("jl001", "1001");
		click(a, R.id.btn_paiban);
		assertTrue(shown(a).contains("请先勾选时间!"));
	}

	@Test
	public void cancelsAScheduledHour() throws Exception {
		CoachPaiBan a = open("jl001", "1001");
		cell(a, 1, 1).performClick(); // today 09:00, 已排
		// Tapping a scheduled cell asks for confirmation, and only 确定 deletes the hour's PBEntry
		// row.
		assertTrue(shown(a).contains("的排班吗？"));
		tap(a, "确定");
		assertTrue(shown(a).contains("取消成功!"));
		assertEquals("0", db("SELECT COUNT(*) FROM PBEntry WHERE CoachId = 1001 AND PlanDate = CURRENT_DATE AND SlotId = 9"));
	}

	@Test
	public void aBookedHourOpensItsBooking() throws Exception {
		CoachPaiBan a = open("jl001", "1001");
		cell(a, 2, 2).performClick(); // tomorrow 10:00, 已约
		// The opened booking carries the GUID and car that CoachPaiBanCarUtilTest reopens.
		Intent next = next();
		assertEquals("G-1001-Q1", next.getStringExtra("GUID"));
		assertEquals("粤B12345", next.getStringExtra("LicensePlate"));
	}

	@Test
	public void aCoachWithoutCarCannotSchedule() throws Exception {
		// zz001 opening coach 1005, who has no car, is refused before any hours are shown.
		CoachPaiBan a = open("zz001", "1005");
		assertTrue(shown(a).contains("没有获取教练的车牌号，不能排班"));
	}
}
