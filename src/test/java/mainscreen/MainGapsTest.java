package mainscreen;

import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

import cs.coach.main.MainFragmentActivityNew;

/** What the start showed amiss on the principal's report home. */
public class MainGapsTest extends MainTest {

	@Test
	public void principalReportsShowEveryAreaAndItsPeriod() throws Exception {
		MainFragmentActivityNew main = openMain("xz001");
		String month = new SimpleDateFormat("yyyy-MM").format(new Date());
		String s = shown(main);
		assertTrue(s, s.contains("片区招生人数统计(" + month + ")"));
		assertTrue(s, s.contains("南山训练场\n3/300\n宝安训练场\n4/300"));
		((android.support.v4.view.ViewPager) main.findViewById(id("vp_report"))).setCurrentItem(1);
		settle();
		assertTrue(shown(main).contains("科目二片区合格人数占比统计(" + month + ")"));
	}
}
