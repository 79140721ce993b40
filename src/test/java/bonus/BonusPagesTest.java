/*
 * Tests the bonus menu screens and the repair fee detail. The menu test checks which detail
 * activity each tile opens and that the repair fee tile shows for the coach account but is gone
 * for kf001. The detail test checks the coach's totals line and repair rows, and the empty panel
 * shown to kf001.
 */
package bonus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import cs.coach.main.CoachBonusActivity;
import cs.coach.main.CoachBonusHGLMX;
import cs.coach.main.CoachBonusManageNew;
import cs.coach.main.CoachBonusNewActivity;
import cs.coach.main.CoachBonusWXFMX;
import cs.coach.main.R;
import evaluate.EvaluateTest;

public class BonusPagesTest extends EvaluateTest {

	/** The 提成明细 pages open the detail screens; customer service doesn't see the repair fees. */
	@Test
	public void pagesOpenTheirDetails() throws Exception {
		signIn("jl001");
		CoachBonusActivity a = start(CoachBonusActivity.class, new Intent());
		click(a, R.id.linear_hglmx);
		// opened() is compared with the full class name of the detail screen the tile should
		// launch.
		assertEquals(CoachBonusHGLMX.class.getName(), opened());
		click(a, R.id.linear_wxfmx);
		assertEquals(CoachBonusWXFMX.class.getName(), opened());
		CoachBonusNewActivity n = start(CoachBonusNewActivity.class, new Intent());
		click(n, R.id.linear_jjmx);
		assertEquals(CoachBonusManageNew.class.getName(), opened());
		assertEquals(View.VISIBLE, n.findViewById(R.id.linear_wxfmx).getVisibility());
		// Signing in again and starting a fresh activity rebuilds the page for the new account.
		signIn("kf001");
		n = start(CoachBonusNewActivity.class, new Intent());
		assertEquals(View.GONE, n.findViewById(R.id.linear_wxfmx).getVisibility());
	}

	/** 维修费明细: last bonus month's repairs and the subsidy the coach's passes earn against them. */
	@Test
	public void repairFeesOfLastMonth() throws Exception {
		signIn("jl001");
		CoachBonusWXFMX a = start(CoachBonusWXFMX.class, new Intent());
		// The totals line holds the repair sum, the subsidy sum and the subsidy paid; the repair
		// sum is the two rows below, 380.00 plus 650.00, giving 1030.0.
		assertEquals("维修费合计：1030.0元  补助合计：295.0元  实际补助：295元",
				text(a, R.id.tv_wxf_total));
		String s = rows(a, R.id.lv_wxf_list);
		assertTrue(s, s.contains("WX0001  更换刹车片  自费  380.00元") && s.contains("WX0002  离合器维修  公司  650.00元"));
		signIn("kf001");
		a = start(CoachBonusWXFMX.class, new Intent());
		// kf001 has no repair rows, so the screen shows its empty panel instead of a list.
		assertEquals(View.VISIBLE, a.findViewById(R.id.tv_wxf_none).getVisibility());
	}
}
