/*
 * Tests three workbench areas against the seeded tables: the feedback list and its entry screen,
 * the proposal list and its entry screen, and the manager's proposal handling with its reply
 * screen. Each test signs in as the role under test and drives the screen through clicks, typing
 * and onItemClick. It then checks the text shown, the screen's public list, or the stored row.
 * phoneState grants the permission before every test, and one test withdraws it again through
 * TelephonyManager to reach the failure path.
 */
package files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import cs.coach.main.ProposalActivity;
import cs.coach.main.R;
import cs.coach.main.SuggestProcess;
import cs.coach.main.SystemfeedBack;
import cs.coach.model.Proposal;
import cs.coach.util.ProposalAddUtil;
import cs.coach.util.SuggestReplyUtil;
import cs.coach.util.SystemFeedbackUtil;
import support.AppTest;

/** System feedback, proposals and their handling (工作台: 系统反馈, 投诉建议, 建议处理). */
public class FeedbackTest extends AppTest {

	@Before
	public void phoneState() {
		// The screens send the device id, which needs the phone-state permission.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	/**
	 * Builds the intent the list screens are started with, carrying only the titleText extra.
	 */
	static Intent titled(String title) {
		return new Intent().putExtra("titleText", title);
	}

	@Test
	public void feedbackListShowsAnswersAndTakesANewEntry() throws Exception {
		signIn("jl001");
		SystemfeedBack screen = start(SystemfeedBack.class, titled("系统反馈"));
		String s = shown(screen);
		assertTrue(s, s.contains("约车列表刷新太慢") && s.contains("已优化，请更新到新版本") && s.contains("排班页面希望显示车号"));
		type(screen, R.id.et_sysback_content, "消息提醒能否加声音");
		click(screen, R.id.btn_fk_wyfk);
		// The new entry is at index 0 of the screen's list, so new feedback is put first.
		assertEquals("消息提醒能否加声音", screen.list.get(0).getContents());
		// 1001 is the CoachId that jl001's rows carry elsewhere in these tests.
		assertEquals("1001", db("SELECT CoachId FROM FlFeedBack WHERE Contents = '消息提醒能否加声音'"));
	}

	@Test
	public void feedbackEntryNeedsTextAndSavesTheModule() throws Exception {
		signIn("zz001");
		SystemFeedbackUtil screen = start(SystemFeedbackUtil.class, new Intent());
		assertTrue(shown(screen).contains("约车"));
		click(screen, R.id.btn_sys_tijiao);
		assertTrue(shown(screen).contains("请填写内容!"));
		// For zz001, module index 1 is 排班, as the stored MenuName shows.
		screen.onItemClick(1);
		type(screen, R.id.et_sys_contents, "排班能否按周复制");
		click(screen, R.id.btn_sys_tijiao);
		assertTrue(shown(screen).contains("反馈成功，感谢您的宝贵意见!"));
		assertEquals("排班", db("SELECT MenuName FROM FlFeedBack WHERE Contents = '排班能否按周复制'"));
	}

	/** The modules offered are the role's: customer service gives none on 排班. */
	@Test
	public void feedbackModulesFollowTheRole() throws Exception {
		signIn("kf001");
		SystemFeedbackUtil screen = start(SystemFeedbackUtil.class, new Intent());
		// The same index 1 gives 其他 for kf001, where zz001 got 排班.
		screen.onItemClick(1);
		assertEquals("其他", text(screen, R.id.tv_sys_mokuai));
	}

	@Test
	public void proposalsShowTheirRepliesAndOpenTheEntry() throws Exception {
		signIn("jl001");
		ProposalActivity screen = start(ProposalActivity.class, titled("投诉建议"));
		String s = shown(screen);
		assertTrue(s, s.contains("建议增加夜间训练时段") && s.contains("训练场饮水机经常没水") && s.contains("已安排后勤每天巡查"));
		click(screen, R.id.btn_pro_liuyan);
		assertEquals(ProposalAddUtil.class.getName(), opened());
	}

	@Test
	public void proposalEntryPicksTypeAndHandlerAndSaves() throws Exception {
		signIn("jl001");
		// RoleId 0 and an empty RoleName; the screen then shows the type 教学管理 and the handler 李强
		// without any pick.
		ProposalAddUtil screen = start(ProposalAddUtil.class, new Intent().putExtra("RoleId", 0).putExtra("RoleName", ""));
		String s = shown(screen);
		assertTrue(s, s.contains("教学管理") && s.contains("李强"));
		click(screen, R.id.btn_pro_quit);
		assertTrue(shown(screen).contains("请输入内容"));
		type(screen, R.id.et_pro_contents, "教练车空调需要检修");
		click(screen, R.id.btn_pro_quit);
		assertTrue(shown(screen).contains("投诉建议成功，感谢您的宝贵意见!"));
		// 1002 is 李强, the handler shown on opening.
		assertEquals("1002", db("SELECT TrackEmpId FROM FlProposal WHERE Contents = '教练车空调需要检修'"));
	}

	@Test
	public void proposalWithoutPhoneStateFailsOnScreen() throws Exception {
		// Only the TelephonyManager shadow refuses the permission here; the grant from phoneState
		// stays in place, and the failure must appear on the screen.
		Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
		signIn("jl001");
		ProposalAddUtil screen = start(ProposalAddUtil.class, new Intent().putExtra("RoleId", 0));
		type(screen, R.id.et_pro_contents, "教练车座椅需要更换");
		click(screen, R.id.btn_pro_quit);
		assertTrue(shown(screen).contains("提交建议失败!"));
	}

	/** A type without handlers says so and keeps no handler of the type picked before, so the entry asks for one. */
	@Test
	public void proposalTypeWithoutHandlerSaysSo() throws Exception {
		signIn("jl001");
		ProposalAddUtil screen = start(ProposalAddUtil.class, new Intent().putExtra("RoleId", 0));
		click(screen, R.id.tv_pro_leixin);
		screen.onItemClick(1);
		settle();
		assertTrue(shown(screen).contains("该投诉类型没有处理人!"));
		type(screen, R.id.et_pro_contents, "宿舍热水不足");
		click(screen, R.id.btn_pro_quit);
		assertTrue(shown(screen).contains("请选择处理人"));
	}

	@Test
	public void managerFiltersProposalsByState() throws Exception {
		signIn("zz001");
		SuggestProcess screen = start(SuggestProcess.class, titled("建议处理"));
		String s = shown(screen);
		assertTrue(s, s.contains("张伟") && s.contains("13800000001"));
		// Before filtering, the last row of the screen's list is a handled one, so the unfiltered
		// list mixes states.
		assertEquals("已处理", screen.list.get(screen.list.size() - 1).getIsProcess());
		// State index 2 selects 未处理. After 查询, every listed proposal must be unhandled, and
		// between one and two rows must remain.
		screen.onItemClick(2);
		click(screen, R.id.btn_sug_sel);
		for (Proposal p : screen.list) {
			assertEquals(p.getContents(), "未处理", p.getIsProcess());
		}
		assertTrue(screen.list.size() > 0 && screen.list.size() < 3);
	}

	@Test
	public void replyNeedsTextAndMarksTheProposalHandled() throws Exception {
		// Inserts proposal 900 from coach 1001 with handler 1002, so the reply screen opened with
		// Pid 900 has a row to answer.
		db("INSERT INTO FlProposal(Id, CoachId, CoachName, Contents, AddDevice,"
				+ " TypeId, TrackEmpId, TrackEmpName) VALUES (900, 1001, '张伟', '停车场太小', '0', 2, 1002, '李强')");
		signIn("zz001");
		SuggestReplyUtil screen = start(SuggestReplyUtil.class, new Intent().putExtra("Pid", "900")
				.putExtra("CoachName", "张伟").putExtra("AddTime", "2024-01-01").putExtra("Content", "停车场太小"));
		assertTrue(shown(screen).contains("停车场太小"));
		click(screen, R.id.btn_sug_add);
		assertTrue(shown(screen).contains("请输入回复内容!"));
		type(screen, R.id.tv_sug_reply_content, "已协调隔壁空地");
		click(screen, R.id.btn_sug_add);
		assertTrue(shown(screen).contains("回复成功!"));
		assertEquals("已协调隔壁空地", db("SELECT RContent FROM FlProposalReply WHERE ProposalId = 900"));
	}
}
