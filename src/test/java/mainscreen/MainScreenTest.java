/*
 * Robolectric tests of the main screen for each role: which tabs each sample user gets, the
 * figures, menus and tips loaded at start, and where tapping them leads. Each test opens the
 * screen as one user through openMain and checks the flattened screen text. Tests that seed extra
 * KefuFigure or SignReset data undo it in finally, and the last test shows the tabs still work
 * after the activity is re-created.
 */
package mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cs.coach.main.LoginNew;
import cs.coach.main.MainFragmentActivityNew;
import cs.coach.main.R;
import stubserver.StubServer;

/** MainFragmentActivityNew: the tabs per role, the home tab's loads and figures, and the sign reset. */
public class MainScreenTest extends MainTest {

	@Test
	public void coachGetsHomeTeachFindMoreAndHomeLoads() throws Exception {
		MainFragmentActivityNew main = openMain("jl001");
		String s = shown(main);
		assertTrue(s, s.contains("您好,张伟教练"));
		assertTrue(s, s.contains("首页\n教学\n发现\n更多"));
		// the counts of the login, the home menu of the role with 更多 last
		assertTrue(s, s.contains("今日约车\n2\n已批复学员\n1\n本月招生"));
		assertTrue(s, s.contains("教练排班\n约车订单\n计时\n考场预约\n更多"));
		assertTrue(s, s.contains("刘洋\n13900000001"));
		// the newest policy article on the file bar, content cut to 20 characters
		assertTrue(s, s.contains("驾培新规：科目二考试项目调整说明\n未读：\n2\n自下月起科目二考试增加夜间模拟灯光项目，..."));
		// the teaching tab: the role's menu by type, then its reports
		assertTrue(s, s.contains("日常工作\n待办事项\n文件查看\n我的提成\n场点分布"));
		assertTrue(s, s.contains("教学报表\n考试成绩\n我的评价"));
		click(main, R.id.lin_top_pf);
		// lin_top_pf is the 已批复学员 figure and opens its list.
		assertEquals("cs.coach.main.WaitWorkPF", opened());
	}

	@Test
	public void teamLeaderGetsManageTabAndLeaderHome() throws Exception {
		MainFragmentActivityNew main = openMain("zz001");
		String s = shown(main);
		assertTrue(s, s.contains("首页\n管理\n发现\n更多"));
		assertTrue(s, s.contains("约车订单\n考场预约\n教练管理\n招生汇总\n等待值预警\n排班处理"));
		// Pass figures read as passed over taken, here 3/4 and 1/2.
		assertTrue(s, s.contains("未排班\n1\n教练招生\n3\n门店招生\n3\n科目二合格\n3/4\n路考合格\n1/2"));
		click(main, R.id.tv_nopb);
		// The 未排班 figure opens its list with type 2.
		assertEquals("2", next().getStringExtra("type"));
		tap(main, "教练管理");
		// 教练管理 receives the team leader's organ id 101 as a string.
		assertEquals("101", next().getStringExtra("organId"));
	}

	@Test
	public void customerServiceGetsKefuHome() throws Exception {
		MainFragmentActivityNew main = openMain("kf001");
		String s = shown(main);
		assertEquals("2", text(main, R.id.tv_kefu_pf));
		assertEquals("总校", text(main, R.id.kefu_cd));
		// the two newest unread files, the running promotions and the classes on sale
		assertEquals("关于加强训练场安全管理的通知", text(main, R.id.tv_kefu_file1));
		assertEquals("客服接待规范（修订版）", text(main, R.id.tv_kefu_file2));
		assertTrue(s, s.contains("暑期学车立减500") && s.contains("C2自动挡班"));
		click(main, R.id.tv_kefu_pf);
		Intent i = next();
		// The customer-service figures pass organ id 100 as an int, with StuType naming the list:
		// 批复 here and 招生 below.
		assertEquals(100, i.getIntExtra("organid", 0));
		assertEquals("批复", i.getStringExtra("StuType"));
		assertEquals("1", text(main, R.id.tv_kefu_zs));
		click(main, R.id.tv_kefu_zs);
		assertEquals("招生", next().getStringExtra("StuType"));
	}

	@Test
	public void standInCustomerServiceIsGreetedSo() throws Exception {
		// Flagging EmpId 1003 as a replacement adds 顶班 to the greeting. finally clears the flag
		// for other tests.
		db("UPDATE KefuFigure SET isreplace = 1 WHERE EmpId = 1003");
		try {
			assertTrue(shown(openMain("kf001")).contains("您好,王芳顶班客服"));
		} finally {
			db("UPDATE KefuFigure SET isreplace = 0 WHERE EmpId = 1003");
		}
	}

	@Test
	public void principalGetsReportAndManageTabs() throws Exception {
		MainFragmentActivityNew main = openMain("xz001");
		String s = shown(main);
		assertTrue(s, s.contains("报表\n管理\n发现\n更多"));
		assertTrue(s, s.contains("招生管理\n招生汇总") && s.contains("客服管理"));
		// the report home: enrolment against the year's target, then the teaching page
		assertTrue(s, s.contains("招生人数：\n") && s.contains("/12000人"));
		// every area with the month's period
		String month = new SimpleDateFormat("yyyy-MM").format(new Date());
		// Each area shows enrolled over target, 3/300 and 4/300.
		assertTrue(s, s.contains("片区招生人数统计(" + month + ")") && s.contains("南山训练场\n3/300\n宝安训练场\n4/300"));
		((ViewPager) main.findViewById(R.id.vp_report)).setCurrentItem(1);
		// Lets page 1 of vp_report, the teaching report, load before the text is read again.
		settle();
		s = shown(main);
		assertTrue(s, s.contains("教务\n") && s.contains("科目二片区合格人数占比统计(" + month + ")"));
	}

	@Test
	public void receptionGetsHomeAndMoreOnly() throws Exception {
		MainFragmentActivityNew main = openMain("jd001");
		// Reception has neither a teach tab nor a find tab; both stay GONE.
		assertEquals(View.GONE, main.findViewById(R.id.linear_teach).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.linear_find).getVisibility());
		String s = shown(main);
		assertTrue(s, s.contains("潜在客户") && s.contains("学员查询"));
		tap(main, "学员查询");
		assertEquals("cs.coach.main.StudentQuery", opened());
	}

	@Test
	public void signResetAsksToSignAgainAndOpensBonus() throws Exception {
		// A SignReset row for CoachId 1005 (jd001) and month 11 brings up the re-sign box naming
		// 11月份. finally deletes the row.
		db("INSERT INTO SignReset VALUES (1005, 11)");
		try {
			MainFragmentActivityNew main = openMain("jd001");
			assertTrue(shown(main).contains("您11月份的签名业务系统已经重置，请重新签名确认？"));
			tap(main, "签名确认");
			assertEquals("cs.coach.main.CoachBonusManage", opened());
		} finally {
			db("DELETE FROM SignReset WHERE CoachId = 1005");
		}
	}

	@Test
	public void checkTipShowsForCoachAndLeaderAndOpensCheckedStudents() throws Exception {
		// The team leader and the coach each get their own check tip. Only the coach's 确认 is
		// followed here.
		assertTrue(shown(openMain("zz001")).contains("有教练提交的考前查课学员待您确认"));
		MainFragmentActivityNew main = openMain("jl001");
		assertTrue(shown(main).contains("您有学员临近考试，请及时提交考前查课"));
		tap(main, "确认");
		assertEquals("cs.coach.main.CKStuManager", opened());
	}

	/** The order-timer library's busy-order message opens the timer screen, also one without extras. */
	@Test
	public void busyOrderMessageOpensTheTimer() throws Exception {
		MainFragmentActivityNew main = openMain("jl001");
		// setPackage keeps the broadcast inside the app. It carries no extras, which is the case
		// under test.
		main.sendBroadcast(new Intent("com.galtenix.cocah.library.busyorder").setPackage(main.getPackageName()));
		settle();
		assertEquals("com.galtenix.cocah.library.TimerActivity", opened());
	}

	/** The system re-creates the screen, as on a rotation: its tabs show and work again. */
	@Test
	public void recreatedScreenShowsItsTabsAgain() throws Exception {
		LoginNew login = start(LoginNew.class, new Intent());
		type(login, R.id.et_UserName, "jl001");
		type(login, R.id.et_password, "123456");
		click(login, R.id.btn_login);
		// Keeps the intent LoginNew starts, so the main screen is built with the real login
		// extras.
		Intent i = next();
		ActivityController<MainFragmentActivityNew> c = StubServer.holding(
				() -> Robolectric.buildActivity(MainFragmentActivityNew.class, i).setup());
		settle();
		// recreate destroys the activity and builds a new one, as on a configuration change. Later
		// checks use c.get(), the new instance.
		c.recreate();
		settle();
		assertTrue(shown(c.get()).contains("您好,张伟教练"));
		tap(c.get(), "教练排班");
		assertEquals("cs.coach.main.CoachPaiBan", opened());
	}
}
