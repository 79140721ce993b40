package evaluate;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import cs.coach.main.CoachPingJia;
import cs.coach.main.R;

/** 教练的评价: the coaches of area 36 to score; Get_CoachInfo and its rows are the manage area's (70-manage.sql). */
public class CoachPingJiaTest extends EvaluateTest {

	@Test
	public void listsTheAreasCoaches() throws Exception {
		signIn("zz001");
		CoachPingJia a = start(CoachPingJia.class, new Intent().putExtra("titleText", "教练的评价"));
		String s = rows(a, R.id.sw_coacheva_listVie1w);
		assertTrue(s, s.contains("宝安      周杰") && s.contains("宝安      孙丽") && !s.contains("张伟"));
	}
}
