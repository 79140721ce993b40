package mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Shadows;

import cs.coach.main.JumpActivity;
import cs.coach.main.MainFragmentActivityNew;
import cs.coach.main.R;

/** FragmentHomeNew (the coach's home) and JumpActivity, which opens a menu entry by its name. */
public class HomeTest extends MainTest {

	@Test
	public void menuEntryOpensItsScreenAndMoreTurnsToTeaching() throws Exception {
		MainFragmentActivityNew main = openMain("jl001");
		tap(main, "约车订单");
		// UsePB "38" is not "1": the older order list
		assertEquals("cs.coach.main.CoachOrders", opened(main));
		// 计时 and 考场预约 hand over to the timer and the exam-room modules, as the signed-in coach
		Shadows.shadowOf(main).clearStartedServices();
		tap(main, "计时");
		assertEquals("com.galtenix.cocah.library.TimerService",
				Shadows.shadowOf(main).getNextStartedService().getComponent().getClassName());
		tap(main, "考场预约");
		assertEquals("1001", main.getSharedPreferences("examRoom_config_user", 0).getString("userId", null));
		tap(main, "更多");
		assertEquals(1, main.vp.getCurrentItem());
	}

	@Test
	public void fileBarAndFiguresOpenTheirScreens() throws Exception {
		MainFragmentActivityNew main = openMain("jl001");
		click(main, id("line_file"));
		Intent i = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals("http://www.motorhub.example/file/1.html", i.getStringExtra("url"));
		click(main, id("lin_top_today"));
		assertEquals("cs.coach.main.CoachOrderNew", opened(main));
		click(main, id("lin_top_pf"));
		assertEquals("cs.coach.main.WaitWorkPF", opened(main));
		click(main, id("tv_newstu"));
		assertEquals("cs.coach.main.WaitWorkNew", opened(main));
	}

	@Test
	public void teachingEntriesOpenScreensAndReports() throws Exception {
		MainFragmentActivityNew main = openMain("jl001");
		tap(main, "我的提成");
		assertEquals("cs.coach.main.CoachBonusActivity", opened(main));
		tap(main, "我的评价");
		Intent i = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals("cs.coach.main.ReportTable", i.getComponent().getClassName());
		assertEquals("Report/LearnHourStatistics/chakanremark.aspx?&organ=101", i.getStringExtra("reportUrl"));
	}

	@Test
	public void jumpRefusesOtherRolesPagesAndUnknownNames() throws Exception {
		MainFragmentActivityNew main = openMain("jl001");
		new JumpActivity(main, main.handler).Jump("教练管理", MainFragmentActivityNew.users);
		settle();
		assertTrue(shown(main).contains("您没有操作权限!"));
		new JumpActivity(main, main.handler).Jump("不存在的页面", MainFragmentActivityNew.users);
		settle();
		assertTrue(shown(main).contains("正在开发中……"));
		new JumpActivity(main, main.handler).JumpReport("不存在的报表", MainFragmentActivityNew.users);
		assertEquals(null, opened(main));
	}
}
