/*
 * Tests AboutCar, a grid of hours over three days for coach 1001 (jl001), and AboutCarUtil, the
 * student picker it opens. Tapping a free cell and then the book button sends that hour in the
 * timeList extra. Tapping a planned cell does one of two things. For a plan with students, it
 * opens the picker with that plan's GUID. For time off, it asks whether to cancel. Results are
 * checked in the MgSchedCar rows that plan inserts and the screens write.
 */
package manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import cs.coach.main.AboutCar;
import cs.coach.main.R;
import cs.coach.util.AboutCarUtil;
import mainscreen.MainTest;
import support.AppTest;

/** 约车管理: the coach's hours over three days, booking students, changing and cancelling plans. */
public class AboutCarTest extends AppTest {

	private static AboutCar hours() throws Exception {
		signIn("jl001");
		return start(AboutCar.class, new Intent().putExtra("titleText", "约车管理"));
	}

	/** The cell of a day (1..3) in an hour row (0..3). */
	private static View cell(AboutCar a, int row, int day) {
		// Day 1..3 maps to these column ids, so day is 1-based. Row is the ListView position.
		int[] ids = { R.id.tv_car_new_1, R.id.tv_car_new_2, R.id.tv_car_new_3 };
		return Rows.row((ListView) a.findViewById(R.id.sw_car_listView), row).findViewById(ids[day - 1]);
	}

	/** A plan of coach 1001: guid, days from today, hours, students, subject, type. */
	private static void plan(Object... values) throws Exception {
		// Values fill the placeholders in order: guid, days added to today, hours, students,
		// subject, type. Coach 1001 and the 1 in the fifth column are fixed.
		db("INSERT INTO MgSchedCar VALUES (?, 1001, DATEADD('DAY', ?, CURRENT_DATE), ?, 1, ?, ?, ?)", values);
	}

	/** The coach opens 约车管理 on his teaching tab. */
	@Test
	@Config(qualifiers = "w480dp-h3000dp")
	public void booksAStudentInAFreeHour() throws Exception {
		// Only this test uses the tall layout, so that tap can find 约车管理 among the laid-out
		// teaching-tab entries.
		MainTest.tap(MainTest.openMain("jl001"), "约车管理");
		AboutCar a = start(AboutCar.class, next());
		String s = shown(a);
		assertTrue(s, s.contains("08:00-09:00") && s.contains("陈小明\n林小红") && s.contains("王小刚") && s.contains("其它-休息"));
		// Row 3 of day 1 is today's fourth hour. timeList carries it as "4".
		cell(a, 3, 1).performClick();
		click(a, R.id.linear_car_yueche);
		Intent next = next();
		assertEquals("4", next.getStringExtra("timeList"));
		AboutCarUtil u = start(AboutCarUtil.class, next);
		assertTrue(shown(u).contains("陈小明") && !shown(u).contains("赵小燕"));
		// Double-tapping row 1 selects that student. settle lets the selected count update.
		doubleTap(Rows.row((ListView) u.findViewById(R.id.sw_carstu_listView), 1));
		settle();
		assertTrue(shown(u).contains("已选学员：1"));
		click(u, R.id.tv_car_yueche);
		assertTrue(u.isFinishing());
		// Booking stores student S9002, subject 5选5 and hours type 1 in today's hour "4".
		assertEquals("S9002 5选5 1", db("SELECT Students || ' ' || SubjectName || ' ' || HoursType FROM MgSchedCar"
				+ " WHERE CoachId = 1001 AND PlanDate = CURRENT_DATE AND InHours = '4'"));
	}

	/** An hour picked on another day replaces the earlier pick and is booked. */
	@Test
	public void booksAnHourPickedOnAnotherDay() throws Exception {
		AboutCar a = hours();
		cell(a, 3, 1).performClick();
		// The pick on day 2 replaces the one on day 1. timeList is therefore "3", for row 2, and
		// not "4".
		cell(a, 2, 2).performClick();
		click(a, R.id.linear_car_yueche);
		assertEquals("3", next().getStringExtra("timeList"));
	}

	@Test
	public void bookingWithoutAnHourIsRefused() throws Exception {
		AboutCar a = hours();
		click(a, R.id.linear_car_yueche);
		assertTrue(shown(a).contains("请选择约车时间"));
	}

	@Test
	public void tooManyStudentsForTheHoursAreRefused() throws Exception {
		signIn("jl001");
		// Starts the picker directly with a date, hour "2", a count of one hour and an empty GUID,
		// as for a new plan.
		AboutCarUtil u = start(AboutCarUtil.class, new Intent().putExtra("titleText", "选择学员").putExtra("selectW", "2026-01-01")
				.putExtra("timeList", "2").putExtra("timeListCount", 1).putExtra("GUID", ""));
		ListView stus = (ListView) u.findViewById(R.id.sw_carstu_listView);
		// Picking three students for one hour goes over the limit of two that the refusal names.
		for (int i = 0; i < 3; i++) {
			doubleTap(Rows.row(stus, i));
		}
		settle();
		click(u, R.id.tv_car_yueche);
		assertTrue(shown(u).contains("每小时只能约2个学员，学员人数超出限制"));
	}

	@Test
	public void changesTheStudentsOfAPlan() throws Exception {
		// Adds a plan two days ahead in hour "3" with student S9003. Row 2 of day 3 is that slot.
		plan("G-change", 2, "3", "S9003", "5选5", "1");
		AboutCar a = hours();
		cell(a, 2, 3).performClick();
		Intent next = next();
		assertEquals("G-change", next.getStringExtra("GUID"));
		AboutCarUtil u = start(AboutCarUtil.class, next);
		assertTrue(shown(u).contains("王小刚"));
		doubleTap(Rows.row((ListView) u.findViewById(R.id.sw_carstu_listView), 0));
		settle();
		click(u, R.id.tv_car_yueche);
		// The newly picked student is appended after the existing one, comma separated.
		assertEquals("S9003,S9001", db("SELECT Students FROM MgSchedCar WHERE Guid = 'G-change'"));
	}

	@Test
	public void cancelsTimeOff() throws Exception {
		// Time off has no students, subject 其它-培训 and type "2". Tapping it asks to cancel instead
		// of opening the picker.
		plan("G-off", 2, "1", "", "其它-培训", "2");
		AboutCar a = hours();
		cell(a, 0, 3).performClick();
		assertTrue(shown(a).contains("确定要取消该计划吗？"));
		// Confirming deletes the row, and the grid redraws without it.
		ok();
		assertEquals("0", db("SELECT COUNT(*) FROM MgSchedCar WHERE Guid = 'G-off'"));
		assertTrue(!shown(a).contains("其它-培训"));
	}
}
