/*
 * Tests enrolment figures by coach for zz001, including earlier months, enrolments by store for
 * xz001, and zz001's subject-two passes. The no-enrolment button switches the list to coaches with
 * none. The last-month button steps the period back.
 */
package manage;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import cs.coach.main.LeaderViewCoachHG;
import cs.coach.main.LeaderViewDeptZS;
import cs.coach.main.LeaderViewZS;
import cs.coach.main.R;
import support.AppTest;

/** A team leader's figures: enrolments by coach and by store, and passes. */
public class LeaderViewTest extends AppTest {

	@Test
	public void enrolmentsByCoachAndTheOnesWithout() throws Exception {
		signIn("zz001");
		LeaderViewZS a = start(LeaderViewZS.class, new Intent());
		String s = shown(a);
		// This month two coaches have 3 and 2 enrolments. 周杰, from another group, is not listed.
		assertTrue(s, s.contains("总计") && s.contains("招生共3人") && s.contains("招生共2人") && !s.contains("周杰"));
		click(a, R.id.btn_no_zs);
		s = shown(a);
		assertTrue(s, s.contains("黄磊") && s.contains("招生共0人") && !s.contains("张伟"));
	}

	@Test
	public void lastMonthHasOtherFigures() throws Exception {
		signIn("zz001");
		LeaderViewZS a = start(LeaderViewZS.class, new Intent());
		click(a, R.id.btn_lastmoth);
		String s = shown(a);
		assertTrue(s, s.contains("黄磊") && s.contains("招生共1人") && !s.contains("张伟"));
		// After switching to the no-enrolment list and stepping back twice more, the list shows
		// 刘洋.
		click(a, R.id.btn_no_zs);
		click(a, R.id.btn_lastmoth);
		click(a, R.id.btn_lastmoth);
		assertTrue(shown(a).contains("刘洋"));
	}

	@Test
	public void enrolmentsByStore() throws Exception {
		signIn("xz001");
		LeaderViewDeptZS a = start(LeaderViewDeptZS.class, new Intent());
		String s = shown(a);
		assertTrue(s, s.contains("总计") && s.contains("招生共7人") && s.contains("宝安门店") && s.contains("招生共4人"));
	}

	@Test
	public void passesOfSubjectTwo() throws Exception {
		signIn("zz001");
		LeaderViewCoachHG a = start(LeaderViewCoachHG.class, new Intent().putExtra("titleText", "科目二").putExtra("type", "1"));
		String s = shown(a);
		// 3 of 4 shows 75%, and 2 of 3 shows 66%, so the percentage is truncated, not rounded.
		assertTrue(s, s.contains("科二:3/4(75%)") && s.contains("张伟") && s.contains("科二:2/3(66%)") && !s.contains("周杰"));
		click(a, R.id.btn_lastmoth);
		// No coach passed last month, so the list shows the empty note.
		assertTrue(shown(a).contains("目前没有教练的合格人数"));
	}
}
