/*
 * Tests coach search by area and subject for zz001, and the list of a team leader's coaches. A
 * drop-down choice is made by clicking its button and then calling onItemClick with the position.
 */
package manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;

import cs.coach.main.CoachInfo;
import cs.coach.main.DDZActivity;
import cs.coach.main.JXZZcoach;
import cs.coach.main.R;
import support.AppTest;

/** 教练查询 by area and subject, and a team leader's 教练列表. */
public class CoachInfoTest extends AppTest {

	@Test
	public void searchesCoachesByAreaAndSubject() throws Exception {
		signIn("zz001");
		CoachInfo a = start(CoachInfo.class, new Intent().putExtra("titleText", "教练查询"));
		click(a, R.id.btn_coach_areacode);
		// Position 3 of the area list and then of the subject list gives 南山 coaches such as 刘洋,
		// without 张伟.
		a.onItemClick(3);
		click(a, R.id.btn_coach_kemu);
		a.onItemClick(3);
		click(a, R.id.btn_coach_search);
		String s = shown(a);
		assertTrue(s, s.contains("南山      刘洋") && s.contains("南山科目三考场") && s.contains("捷达") && !s.contains("张伟"));
		click(a, R.id.btn_coach_areacode);
		// Area position 1 with subject position 0 gives 宝安 coaches only.
		a.onItemClick(1);
		click(a, R.id.btn_coach_kemu);
		a.onItemClick(0);
		click(a, R.id.btn_coach_search);
		s = shown(a);
		assertTrue(s, s.contains("宝安      周杰") && !s.contains("刘洋"));
	}

	@Test
	public void leaderListsHisCoachesAndOpensOne() throws Exception {
		signIn("zz001");
		JXZZcoach a = start(JXZZcoach.class, new Intent().putExtra("titleText", "等待值预警"));
		String s = shown(a);
		assertTrue(s, s.contains("张伟") && s.contains("黄磊") && !s.contains("周杰"));
		// Row 1 carries coach id 2001, which is passed on to the wait-value screen.
		Rows.row((ListView) a.findViewById(R.id.sw_listView), 1).performClick();
		Intent next = next();
		assertEquals(DDZActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2001", next.getStringExtra("coachId"));
	}

	@Test
	public void aCoachLeadingNoOneSeesNone() throws Exception {
		signIn("jl001");
		// jl001 leads no coaches, so the list shows 没有教练.
		JXZZcoach a = start(JXZZcoach.class, new Intent());
		assertTrue(shown(a).contains("没有教练"));
	}
}
