/*
 * Checks the exam-ground waiting list as zz001: it opens on the latest dispatch week's areas, and
 * 上一周 swaps them for the week before's.
 */
package students;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import cs.coach.main.ExamWaitValue;
import cs.coach.main.R;
import support.AppTest;

public class ExamWaitValueTest extends AppTest {

	/** Opens on the week of the latest dispatch; 上一周 shows the week before. */
	@Test
	public void showsLatestWeekThenPrevious() throws Exception {
		signIn("zz001");
		ExamWaitValue a = start(ExamWaitValue.class, new Intent().putExtra("titleText", "考场等待值"));
		String s = rows(a, R.id.sw_wait_listView);
		assertTrue(s, s.contains("南山片区") && s.contains("宝安片区") && !s.contains("龙华片区"));
		// The previous week holds 龙华片区 only, without the latest week's areas.
		click(a, R.id.btn_wait_first);
		s = rows(a, R.id.sw_wait_listView);
		assertTrue(s, s.contains("龙华片区") && !s.contains("南山片区"));
	}
}
