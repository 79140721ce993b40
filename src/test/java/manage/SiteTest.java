/*
 * Checks the site-distribution screen in two roles. A coach sees only his own area's service
 * points, switches to the ground list and opens a ground, whose TID travels in the intent. The
 * principal sees every area and narrows the list by picking one. Each check reads the text the
 * activity shows once its loads have settled.
 */
package manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;

import cs.coach.main.R;
import cs.coach.main.SiteDistribution;
import cs.coach.util.SiteDistributionUtil;
import support.AppTest;

/** 场点分布: service points and grounds by area, and a ground's items. */
public class SiteTest extends AppTest {

	@Test
	public void coachSeesHisAreaAndOpensAGround() throws Exception {
		signIn("jl001");
		SiteDistribution a = start(SiteDistribution.class, new Intent().putExtra("titleText", "场点分布"));
		String s = shown(a);
		assertTrue(s, s.contains("南山报名点") && !s.contains("宝安报名点"));
		// Switches from the service points to the grounds, whose addresses the list then shows.
		click(a, R.id.btn_site_xldd);
		ListView list = (ListView) a.findViewById(R.id.sw_site_listView);
		assertTrue(shown(a).contains("沙河西路3001号"));
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent next = next();
		assertEquals("3", next.getStringExtra("TID"));
		SiteDistributionUtil d = start(SiteDistributionUtil.class, next);
		s = shown(d);
		assertTrue(s, s.contains("南山训练场") && s.contains("12") && s.contains("有"));
	}

	@Test
	public void pickingAnAreaReloads() throws Exception {
		signIn("xz001");
		SiteDistribution a = start(SiteDistribution.class, new Intent().putExtra("titleText", "场点分布"));
		assertTrue(shown(a).contains("宝安报名点"));
		// After the area at index 1 is picked, only 宝安报名点 remains, so the reload replaces the list
		// for that area rather than adding to it.
		a.onItemClick(1);
		settle();
		String s = shown(a);
		assertTrue(s, s.contains("宝安报名点") && !s.contains("南山报名点"));
	}
}
