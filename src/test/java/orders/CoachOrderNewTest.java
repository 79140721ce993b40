/*
 * Opens the coach's new order list with type zs as coach jl001. It checks that all three rows show
 * with their subject and item, and that the state text and the no-data note stay hidden. It also
 * checks that 查看点评 opens the journal screen and 点评 opens the evaluation screen.
 */
package orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import cs.coach.main.CoachEvaluate;
import cs.coach.main.CoachOrderNew;
import cs.coach.main.TeachingJournal;

public class CoachOrderNewTest extends OrdersTest {

	@Test
	public void showsOrdersWithProjectAndReviewsOnlyDoneOnes() throws Exception {
		signIn("jl001");
		CoachOrderNew a = start(CoachOrderNew.class,
				new Intent().putExtra("type", "zs").putExtra("titleText", "约车订单"));
		String s = shown(a);
		assertTrue(s, s.contains("数据行数：3/3") && s.contains("科目二-倒车入库") && s.contains("科目二强化-坡道定点"));
		assertFalse(s, s.contains("已签到") || s.contains("暂无数据")); // the state row is hidden in this list; no no-data note
		tap(a, "查看点评");
		assertEquals(TeachingJournal.class.getName(), opened());
		tap(a, "点评");
		assertEquals(CoachEvaluate.class.getName(), opened());
	}
}
