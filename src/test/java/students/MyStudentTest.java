/*
 * Tests the student list and the screens it opens. caller passes the title and operate 1. The
 * road-test tab is switched by a touch-up event on ll_kemusan, followed by settle. A row click
 * must send StuID, and 进度 opens FastClassInfo. Further tests cover a team leader's name search,
 * the MyStudentUtil details with booked lessons, and ProvostStock under its title.
 */
package students;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.AbsListView;

import java.time.LocalDate;

import org.junit.Test;

import cs.coach.main.FastClassInfo;
import cs.coach.main.MyStudent;
import cs.coach.main.ProvostStock;
import cs.coach.main.R;
import cs.coach.util.MyStudentUtil;
import support.AppTest;

public class MyStudentTest extends AppTest {

	private static Intent caller() {
		return new Intent().putExtra("titleText", "我的学员").putExtra("operate", 1);
	}

	/** The subject-two tab first; the road-test tab shows its students; a row opens the details. */
	@Test
	public void tabsAndDetails() throws Exception {
		signIn("jl001");
		MyStudent a = start(MyStudent.class, caller());
		String s = rows(a, R.id.sw_stu_listView);
		assertTrue(s, s.contains("刘洋") && !s.contains("黄丽") && !s.contains("马超"));
		// The event has down and event time 0, action ACTION_UP, position (0, 0) and meta state 0.
		// The tab is driven by this touch rather than by a click.
		a.findViewById(R.id.ll_kemusan).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		settle();
		s = rows(a, R.id.sw_stu_listView);
		assertTrue(s, s.contains("黄丽") && !s.contains("刘洋"));
		// After the switch, the road-test tab's counter shows one student.
		assertEquals("1", text(a, R.id.tv_stu_k3count));
		AbsListView lv = (AbsListView) a.findViewById(R.id.sw_stu_listView);
		// Position 0 and id 0 stand for the first row, 黄丽, whose StuID 702 the next intent must
		// carry.
		lv.performItemClick(row(lv, 0), 0, 0);
		Intent next = next();
		assertEquals("702", next.getStringExtra("StuID"));
	}

	/** A VP1 student's 进度 opens the steps of the fast class reached so far. */
	@Test
	public void fastClassProgressOfAVP1Student() throws Exception {
		signIn("jl001");
		MyStudent a = start(MyStudent.class, caller());
		a.findViewById(R.id.ll_kemusan).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		settle();
		// The first road-test row is the VP1 student whose 进度 is tapped.
		row(a, R.id.sw_stu_listView, 0).findViewById(R.id.tv_process).performClick();
		String s = shown(start(FastClassInfo.class, next()));
		assertTrue(s, s.contains("报名") && s.contains("科目一考试") && s.contains("科目三考试"));
	}

	/** A team leader's search looks through every coach's students. */
	@Test
	public void leaderSearchesAll() throws Exception {
		signIn("zz001");
		MyStudent a = start(MyStudent.class, caller());
		// Typing 周 must find 周杰, who belongs to another coach, but not 马超.
		type(a, R.id.et_name, "周");
		click(a, R.id.btn_stu_search);
		String s = rows(a, R.id.sw_stu_listView);
		assertTrue(s, s.contains("周杰") && !s.contains("马超"));
	}

	/** One student's details and booked lessons. */
	@Test
	public void studentDetails() throws Exception {
		signIn("jl001");
		MyStudentUtil a = start(MyStudentUtil.class, new Intent().putExtra("titleText", "学员信息").putExtra("StuID", "701"));
		String s = shown(a) + rows(a, R.id.sw_stucar_listView);
		// The expected date is today minus 70 days, printed by LocalDate as yyyy-MM-dd.
		assertTrue(s, s.contains("刘洋") && s.contains("广东深圳") && s.contains(LocalDate.now().minusDays(70).toString()));
		// split with limit -1 keeps trailing empty pieces, so the length minus one counts the '|'
		// characters, and two are expected.
		assertEquals(2, rows(a, R.id.sw_stucar_listView).split("\\|", -1).length - 1);
	}

	/** 教务库存 opens under its title (it loads nothing). */
	@Test
	public void provostStock() throws Exception {
		signIn("xz001");
		String s = shown(start(ProvostStock.class, new Intent().putExtra("titleText", "教务库存")));
		assertTrue(s, s.contains("教务库存"));
	}
}
