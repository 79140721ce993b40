/*
 * Tests the teaching-comment list and its comment screen. A coach (jl001) sees today's students
 * with commented and uncommented hours. Menu item 1 refuses a commented hour and, for an
 * uncommented hour, builds the intent that is then started here as TeachingReMarkComment. That
 * screen is walked through stage, project, method, contents and grade, and the saved row is
 * checked. Other tests open a saved comment directly or clear a grade. A leader (zz001) only
 * views, through a report url.
 */
package evaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import cs.coach.main.R;
import cs.coach.main.TeachingReMark;
import cs.coach.main.TeachingReMarkComment;

public class TeachingReMarkTest extends EvaluateTest {

	private static final int LIST = R.id.sw_carstu_listView2;

	private static TeachingReMark open(String user) throws Exception {
		signIn(user);
		return start(TeachingReMark.class, new Intent().putExtra("titleText", "教学点评"));
	}

	/** A coach's students of today; the comment screen opens for an hour not yet commented, and saving reloads the list. */
	@Test
	public void coachCommentsTodaysHours() throws Exception {
		TeachingReMark a = open("jl001");
		String s = rows(a, LIST);
		assertTrue(s, s.contains("刘洋") && s.contains("8:00-9:00\n未点评") && s.contains("黄磊") && s.contains("14:00-15:00\n已点评"));
		menu(a, LIST, "黄磊", 1);
		assertTrue(said(a).contains("已经点评过了!"));
		menu(a, LIST, "刘洋", 1);
		Intent i = next();
		// The extras are joined with spaces: student 5001, hours 8 and 9 as a comma list, and
		// coach 1001.
		assertEquals("5001 8,9 1001", i.getStringExtra("Stuid") + " " + i.getStringExtra("InHours") + " " + i.getStringExtra("CoachId"));
		TeachingReMarkComment c = start(TeachingReMarkComment.class, i);
		// Two stages are listed. tapIn with id 0 clicks each row, or a swipe row's content view,
		// so the stage, project and method are picked in that order before any content.
		assertEquals(2, list(c, R.id.sw_carstu_listView_jd).getCount());
		tapIn(c, R.id.sw_carstu_listView_jd, "基础阶段", 0);
		tapIn(c, R.id.sw_carstu_listView_xm, "起步停车", 0);
		tapIn(c, R.id.sw_carstu_listView_fs, "讲解示范", 0);
		click(c, R.id.btnSvae);
		assertTrue(said(c).contains("请选择教学内容!"));
		tapIn(c, R.id.sw_carstu_listView_nr, "平稳起步", 0);
		// The first grade needs every content ticked: with one of the two contents ticked it is
		// refused, and after the second is ticked it is accepted.
		click(c, R.id.layout_ok_1);
		assertTrue(said(c).contains("勾选所有教学内容才可以选择此项！"));
		tapIn(c, R.id.sw_carstu_listView_nr, "调整座椅后视镜", 0);
		click(c, R.id.layout_ok_1);
		click(c, R.id.btnSvae);
		assertTrue(said(c).contains("保存成功"));
		// Fid, FinishQK and Grade of the new remark, checked together as one joined string.
		assertEquals("21 31,32 2", db("SELECT Fid || ' ' || FinishQK || ' ' || Grade FROM EvTeachRemark WHERE StuId = 5001"));
		// The rows are read from the list screen a, not c, so this shows that saving reloaded the
		// list.
		assertTrue(rows(a, LIST).contains("8:00-9:00\n已点评"));
	}

	/** An hour already commented reopens with its stage, project, method, ticked contents and remark. */
	@Test
	public void commentScreenShowsSavedComment() throws Exception {
		signIn("jl001");
		TeachingReMarkComment c = start(TeachingReMarkComment.class, new Intent().putExtra("Stuid", "5002")
				.putExtra("PlanDate", "2026-01-01").putExtra("InHours", "14").putExtra("CoachId", "1001"));
		assertTrue(text(c, R.id.tv_jd).endsWith("基础阶段"));
		assertEquals("起步较稳", text(c, R.id.et_remark));
		assertTrue(rows(c, R.id.sw_carstu_listView_nr).contains("调整座椅后视镜"));
		click(c, R.id.btnSvae);
		assertTrue(said(c).contains("请选择教学内容掌握程度!"));
	}

	/** A grade tapped again is cleared, so saving asks for one and saves nothing. */
	@Test
	public void deselectedGradeIsNotSaved() throws Exception {
		signIn("jl001");
		TeachingReMarkComment c = start(TeachingReMarkComment.class, new Intent().putExtra("Stuid", "5002")
				.putExtra("PlanDate", "2026-01-01").putExtra("InHours", "14").putExtra("CoachId", "1001"));
		click(c, R.id.layout_ok_2);
		click(c, R.id.layout_ok_2);
		click(c, R.id.btnSvae);
		assertTrue(said(c).contains("请选择教学内容掌握程度!"));
	}

	/** Other roles see every coach's students with the coach's name, and can only view. */
	@Test
	public void leaderSeesAllCoaches() throws Exception {
		TeachingReMark a = open("zz001");
		String s = rows(a, LIST);
		assertTrue(s, s.contains("教练：李强") && s.contains("教练：张伟"));
		menu(a, LIST, "周婷", 0);
		assertEquals("Report/LearnHourStatistics/ChakanRemakContent.aspx?stuid=5003", next().getStringExtra("reportUrl"));
	}
}
