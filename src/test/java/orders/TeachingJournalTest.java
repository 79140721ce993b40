/*
 * Opens the teaching journal for an order and a student id. Order S20240003 of student 5003 has a
 * journal, whose student, distance and exam hours are shown. Order S20240002 has none, and the
 * screen shows its no-journal note.
 */
package orders;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import cs.coach.main.TeachingJournal;

/** 教学日志 of a 强化 order, opened from the order lists' 查看点评. */
public class TeachingJournalTest extends OrdersTest {

	@Test
	public void showsJournalOfOrderOrNone() throws Exception {
		signIn("jl001");
		String s = shown(start(TeachingJournal.class, new Intent().putExtra("OrderID", "S20240003").putExtra("StuID", "5003")));
		assertTrue(s, s.contains("学员：刘海") && s.contains("行驶距离：12.5") && s.contains("考学时：1"));
		assertFalse(s, s.contains("暂无教学日志"));
		s = shown(start(TeachingJournal.class, new Intent().putExtra("OrderID", "S20240002").putExtra("StuID", "5002")));
		assertTrue(s, s.contains("暂无教学日志"));
	}
}
