/*
 * Drives the old grid's student booking screen: it opens with a date, a comma-separated hour list,
 * a type and a car, lists students, takes picks by double tap and saves them. A saved booking
 * writes one PBEntry row per hour and one PBNotice for the student. An empty GUID starts a new
 * booking, while a GUID reopens an existing one with its students already picked.
 */
package schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;

import cs.coach.main.R;
import cs.coach.util.CoachPaiBanCarUtil;

/** Booking students on the hours ticked in the old grid (预约学员). */
public class CoachPaiBanCarUtilTest extends PbTest {

	private CoachPaiBanCarUtil open(String date, String hours, String type, String guid) throws Exception {
		signIn("jl001");
		return start(CoachPaiBanCarUtil.class, new Intent().putExtras(extras("selectW", date, "timeList", hours,
				"BzKtypeName", type, "LicensePlate", "粤B12345", "Training", "南山训练场B区", "GUID", guid, "PID", "")));
	}

	private static ListView students(CoachPaiBanCarUtil a) {
		return (ListView) a.findViewById(R.id.sw_paicarstu_listView);
	}

	@Test
	public void booksAStudentAndNotifiesHim() throws Exception {
		CoachPaiBanCarUtil a = open(day(4), "16,17", "科目二强化", "");
		assertEquals("周婷", a.list.get(0).getStuName());
		// A double tap picks the row; a single tap does not.
		doubleTap(row(students(a), 0));
		assertTrue(shown(a).contains("已选学员：1"));
		click(a, R.id.tv_paicar_yueche);
		assertEquals("保存成功！", toast());
		// The hours 16 and 17 give two PBEntry rows, but only one notice, whose DateAndTime joins
		// the date, the hour list and :00.
		assertEquals("2", db("SELECT COUNT(*) FROM PBEntry WHERE StuIds = '5008' AND PlanDate = ?", day(4)));
		assertEquals("1", db("SELECT COUNT(*) FROM PBNotice WHERE StuName = '周婷' AND DateAndTime LIKE ?", day(4) + "%"));
		assertEquals(day(4) + " 16,17:00", db("SELECT DateAndTime FROM PBNotice WHERE StuName = '周婷'"));
	}

	/** 约车 of one student on the ticked hours (科目二5项): the hours are booked for him. */
	@Test
	public void booksOneStudentOnTheTickedHours() throws Exception {
		CoachPaiBanCarUtil a = open(day(5), "14,15", "科目二5项", "");
		doubleTap(row(students(a), 0));
		click(a, R.id.tv_paicar_yueche);
		assertEquals("保存成功！", toast());
		assertEquals("2", db("SELECT COUNT(*) FROM PBEntry WHERE StuIds = '5001' AND PlanDate = ?", day(5)));
	}

	@Test
	public void opensABookingWithItsStudents() throws Exception {
		// No hours are passed; the booking under GUID G-1001-Q1 supplies its own student, 5008,
		// who is saved back to that GUID.
		CoachPaiBanCarUtil a = open(day(1), "", "科目二强化", "G-1001-Q1");
		assertTrue(shown(a).contains("已选学员：1"));
		click(a, R.id.tv_paicar_yueche);
		assertEquals("保存成功！", toast());
		assertEquals("5008", db("SELECT MAX(StuIds) FROM PBEntry WHERE Guid = 'G-1001-Q1'"));
	}

	@Test
	public void aStudentTakesOneAndAtMostFourHours() throws Exception {
		// With five hours ticked, saving is refused first for no student, then a second pick is
		// refused, and finally the one pick is refused for exceeding four hours.
		CoachPaiBanCarUtil a = open(day(6), "8,9,10,11,14", "科目二5项", "");
		click(a, R.id.tv_paicar_yueche);
		assertEquals("请选择学员", toast());
		doubleTap(row(students(a), 0));
		doubleTap(row(students(a), 1));
		assertTrue(shown(a).contains("您已经选择了一位学员!"));
		click(a, R.id.tv_paicar_yueche);
		assertEquals("学员约车只能4个小时！", toast());
	}
}
