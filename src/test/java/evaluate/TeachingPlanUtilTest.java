/*
 * Tests the TeachingPlanUtil form under role 2. pick taps a field and passes a list position to
 * onItemClick. save types the student count and taps add. The add test meets each check in the
 * order the form makes it: time, course, missing count, then a count above the room's limit. The
 * update tests load the stored classes with ID 1 and ID 4.
 */
package evaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import cs.coach.main.R;
import cs.coach.util.TeachingPlanUtil;

public class TeachingPlanUtilTest extends EvaluateTest {

	private static void pick(TeachingPlanUtil a, int field, int pos) throws Exception {
		click(a, field);
		a.onItemClick(pos);
		settle();
	}

	private static void save(TeachingPlanUtil a, String count) throws Exception {
		type(a, R.id.et_plan_stucount, count);
		click(a, R.id.btn_plan_add);
	}

	/** Add: times, course, lecturer and classroom (its limits fill in) are picked; the count is checked. */
	@Test
	public void addsClassWithinTheRoomsLimits() throws Exception {
		signIn("zz001").setRole("2");
		TeachingPlanUtil a = start(TeachingPlanUtil.class, new Intent().putExtra("Type", "Add"));
		// With nothing picked, the end time is not yet after the start time, so the time check is
		// the first to refuse.
		click(a, R.id.btn_plan_add);
		assertTrue(said(a).contains("结束时间要大于开始时间!"));
		pick(a, R.id.tv_plan_end_time, 1);
		click(a, R.id.btn_plan_add);
		assertTrue(said(a).contains("请选择课程内容!"));
		pick(a, R.id.tv_plan_course, 2);
		pick(a, R.id.tv_plan_lecturer, 0);
		pick(a, R.id.tv_plan_classroom, 0);
		assertEquals("40", text(a, R.id.et_plan_limitmax));
		save(a, "");
		assertTrue(said(a).contains("请输入上课人数!"));
		// 41 is one above the limit of 40 that the classroom filled in; the count of 12 then
		// passes.
		save(a, "41");
		assertTrue(said(a).contains("上课人数不能大于上限人数!"));
		save(a, "12");
		assertTrue(said(a).contains("保存成功!"));
		// The filter ID >= 100 together with CoursesCount = 12 singles out the row this test
		// added.
		assertEquals("科目二要点 张伟 南山一课室 8:00-9:00 12", db("SELECT Course || ' ' || Lecturer || ' ' || ClassRoom"
				+ " || ' ' || TrainTime || ' ' || CoursesCount FROM EvTeachPlan WHERE ID >= 100 AND CoursesCount = 12"));
	}

	/** Update: the class is loaded into the form and saved back. */
	@Test
	public void updatesLoadedClass() throws Exception {
		signIn("zz001").setRole("2");
		TeachingPlanUtil a = start(TeachingPlanUtil.class, new Intent().putExtra("Type", "Update").putExtra("ID", "1"));
		assertEquals("科目一理论", text(a, R.id.tv_plan_course));
		assertEquals("9:00", text(a, R.id.tv_plan_end_time));
		save(a, "33");
		assertTrue(said(a).contains("保存成功!"));
		assertEquals("33", db("SELECT CoursesCount FROM EvTeachPlan WHERE ID = 1"));
	}

	/** A stored time with two-digit hours is split at its "-". */
	@Test
	public void loadsTwoDigitHoursWhole() throws Exception {
		signIn("zz001").setRole("2");
		TeachingPlanUtil a = start(TeachingPlanUtil.class, new Intent().putExtra("Type", "Update").putExtra("ID", "4"));
		// The stored 16:00-17:00 must give both halves with both hour digits kept.
		assertEquals("16:00 17:00", text(a, R.id.tv_plan_start_time) + " " + text(a, R.id.tv_plan_end_time));
	}
}
