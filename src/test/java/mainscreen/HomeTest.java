package mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Shadows;

import cs.coach.main.JumpActivity;
import cs.coach.main.MainFragmentActivityNew;
import cs.coach.main.R;

/**
 * FragmentHomeNew (the coach's home) and JumpActivity, which opens a menu entry by its name: each
 * sample user's menus (home, teaching tab and its reports) open their screens.
 */
public class HomeTest extends MainTest {

	/**
	 * Logs in as the user and taps each "title=Screen" in turn (a bare title is a report page),
	 * checking the screen or service it starts.
	 */
	private static void walk(String user, String titles) throws Exception {
		MainFragmentActivityNew main = openMain(user);
		while (next() != null) {
			// the main screen LoginNew opened by itself with the saved login of the user before
		}
		for (String t : titles.split(" ")) {
			String[] p = t.split("=");
			Shadows.shadowOf(main).clearStartedServices();
			press(main, p[0]);
			Intent i = started(main);
			if (i == null) {
				// the exam-room module asks the server before it opens its screen
				settle();
				i = started(main);
			}
			assertEquals(user + " " + t, p.length > 1 ? p[1] : "ReportTable",
					i == null ? null : i.getComponent().getClassName().replaceAll(".*\\.", ""));
		}
	}

	private static Intent started(MainFragmentActivityNew main) {
		Intent i = next();
		return i != null ? i : Shadows.shadowOf(main).getNextStartedService();
	}

	/** Each role's menus; jl002's UsePB 1 takes him to the newer schedule and order list, jl001's "38" to the older. */
	@Test
	public void eachRolesMenusOpenTheirScreens() throws Exception {
		walk("jl001", "教练排班=CoachPaiBan 约车订单=CoachOrders 计时=TimerService"
				+ " 考场预约=ExamRoomOrder 待办事项=Agencymatters 文件查看=FileList 我的学员=MyStudent"
				+ " 我的提成=CoachBonusActivity 考前测试=CareEmployee 教学标准=TeachingStandard 场点分布=SiteDistribution"
				+ " 工作台=BenchMnager 信息查看=MessageReminder 系统建议=SystemfeedBack 教学管理库=TeachingLib"
				+ " 教学点评=TeachingReMark 术科理论培训=TeachingPlan 教练介绍=PotentialStudent 已批复学员=WaitWorkPF"
				+ " 新分配学员=WaitWorkNew 考前查课=CKStuManager 理论成绩查询=Kefu_StuExamScore 修车预约=RepairPaiBanNew"
				+ " 修车订单=RepairOrderNew 考试成绩 我的评价 模拟考试 办证状态 模拟机学时统计 教学日志 考场等待值查询"
				+ " 优惠券=YHCoachCoupon 约车管理=AboutCar 教练约车");
		walk("jl002", "教练排班=CoachpaibanNew 约车订单=CoachOrderNew");
		walk("zz001", "约车订单=OrderManager 考场预约=CoachOrderExamInfo"
				+ " 教练管理=CoachManage 招生汇总 等待值预警=JXZZcoach 排班处理=LeaderManagePB 待办事项=Agencymatters"
				+ " 文件查看=FileList 我的提成=ManagersBonus 油耗管理=AddOliManager 教练查询=CoachInfo 考场等待值"
				+ " 工作台=BenchMnager 考前查课=CKStuManager 考试成绩 教练负荷 管辖区域 Pad使用率 业务知识 人均指标 考前测试"
				+ " 学时监控 考试批复 术科理论培训 考场预约统计=WebViewActvity 库存学员等待值 教练排班=WebViewActvity"
				+ " 员工关怀=CareEmployee 预估考试人数");
		walk("qy001", "考场预约=CoachOrderExamInfo 教练管理=CoachManage"
				+ " 车辆管理=CarKindManage 招生汇总 待办事项=Agencymatters 文件查看=FileList 油耗管理=CoachGroup"
				+ " 运营数据=ReportCenter 术科理论培训=TeachingPlan 考试成绩 库存消化 教务库存=ProvostStock 教练约车");
		walk("pj001", "文件查看=FileList 我的提成=CoachBonusActivity"
				+ " 油耗管理=CoachGroup 教练排班=CoachPaiBan 约车订单=CoachOrders 计时=TimerService 优惠券=YHCoachCoupon");
		walk("cd001", "文件查看=FileList 场点分布=SiteDistribution"
				+ " 术科理论培训=TeachingPlan 教练管理=CoachAreaManage 车辆管理=CarKindManage 油耗管理 维修预约=RepairYuyueNew");
		walk("mn001", "文件查看=FileList 模拟点评=AnalogComment");
		walk("kf001", "潜在客户=PotentialStudent 学员查询=StudentQuery"
				+ " 未约车学员=KFviewOrder 理论成绩查询=Kefu_StuExamScore 等待值预警=DDZActivity 待办事项=Agencymatters"
				+ " 文件查看=FileList 我的学员=MyStudentKefu 考试成绩 招生汇总统计");
		walk("wx001", "修车订单=RepairOrderNew");
	}

	@Test
	public void fileBarFiguresReportsExamRoomAndMoreOpenTheirPages() throws Exception {
		MainFragmentActivityNew main = openMain("jl001");
		click(main, R.id.line_file);
		assertEquals("http://www.motorhub.example/file/1.html", next().getStringExtra("url"));
		click(main, R.id.lin_top_today);
		assertEquals("cs.coach.main.CoachOrderNew", opened());
		click(main, R.id.tv_newstu);
		assertEquals("cs.coach.main.WaitWorkNew", opened());
		// a teaching report opens its page's address
		tap(main, "我的评价");
		assertEquals("Report/LearnHourStatistics/chakanremark.aspx?&organ=101", next().getStringExtra("reportUrl"));
		// 考场预约 hands over to the exam-room module as the signed-in coach
		tap(main, "考场预约");
		assertEquals("1001", main.getSharedPreferences("examRoom_config_user", Context.MODE_PRIVATE).getString("userId", null));
		tap(main, "更多");
		assertEquals(1, main.vp.getCurrentItem());
	}

	/** JumpActivity refuses another role's title (the team leader, not offered 车辆管理) and names it has no page for. */
	@Test
	public void jumpRefusesOtherRolesPagesAndUnknownNames() throws Exception {
		MainFragmentActivityNew main = openMain("zz001");
		assertFalse(shown(main).contains("车辆管理"));
		JumpActivity jump = new JumpActivity(main, main.handler);
		jump.Jump("车辆管理", MainFragmentActivityNew.users);
		settle();
		assertTrue(shown(main).contains("您没有操作权限!"));
		jump.Jump("不存在的页面", MainFragmentActivityNew.users);
		settle();
		assertTrue(shown(main).contains("正在开发中……"));
		jump.JumpReport("不存在的报表", MainFragmentActivityNew.users);
		assertEquals(null, opened());
	}
}
