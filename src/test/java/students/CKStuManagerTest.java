/*
 * Tests the check-request flow between a coach (jl001, id 1001) and a team leader (zz001, id
 * 1002). CKStuManager shows expandable categories, and a child opens CKStudentInfo with an intent
 * carrying the subject and category name. The list screen's actions then write StuCheck rows,
 * whose State moves from 待确认 to 待查课, or to 已取消 and 已撤销. Results are checked on screen, in toasts
 * and through db queries against StuCheck.
 */
package students;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cs.coach.main.CKStuManager;
import cs.coach.main.CKStudentInfo;
import cs.coach.main.R;
import support.AppTest;

public class CKStuManagerTest extends AppTest {

	/** A coach's categories; a subject opens his students, who are put up to a team leader. */
	@Test
	public void coachAsksForAcheck() throws Exception {
		signIn("jl001");
		CKStuManager m = start(CKStuManager.class, new Intent());
		ExpandableListView lv = (ExpandableListView) m.findViewById(R.id.expandableListView);
		ExpandableListAdapter ad = lv.getExpandableListAdapter();
		assertEquals("我的学员", ((TextView) ad.getGroupView(0, true, null, lv).findViewById(R.id.tv_name)).getText());
		// The coach's first group, 我的学员, holds two subjects.
		assertEquals(2, ad.getChildrenCount(0));
		// Clicking a child view starts the student list, and next() returns the intent it sent.
		ad.getChildView(0, 0, false, null, lv).performClick();
		Intent next = next();
		assertEquals("科目二 我的学员", next.getStringExtra("bzkTypeName") + " " + next.getStringExtra("fName"));

		CKStudentInfo a = start(CKStudentInfo.class, next);
		String s = rows(a, R.id.sw_stu_listView);
		assertTrue(s, s.contains("刘洋") && s.contains("郭靖") && s.contains("未批复"));
		// btn_meiyouyong is pressed before tv_query, which opens the dialog naming the team leader
		// 李强.
		click(a, R.id.btn_meiyouyong);
		click(a, R.id.tv_query);
		// The dialog is taken before anything else runs, so that its submit button can be pressed
		// afterwards.
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(shown(a).contains("李强"));
		d.findViewById(R.id.btn_submit).performClick();
		settle();
		// Both students 701 and 706 must now wait on leader 1002 in state 待确认, so the count is 2.
		assertEquals("2", db("SELECT COUNT(*) FROM StuCheck WHERE StuId IN (?, ?) AND LeaderId = ? AND State = ?", "701", "706", 1002, "待确认"));
		// Once every student has been asked for, the category has no one left and shows the empty
		// note.
		assertTrue(shown(a).contains("目前没有该类型的学员"));
	}

	/** Asking with nobody chosen is refused. */
	@Test
	public void askingNeedsAStudent() throws Exception {
		signIn("jl001");
		// The extras are built by hand, just as the category screen passes them, for a 路考 list
		// with nobody selected.
		CKStudentInfo a = start(CKStudentInfo.class, new Intent().putExtra("coachId", "1001").putExtra("bzkTypeName", "路考")
				.putExtra("fName", "我的学员").putExtra("roleId", "1").putExtra("coachName", "张伟"));
		click(a, R.id.tv_query);
		assertTrue(shown(a).contains("请先选择学员"));
	}

	/** A team leader confirms a waiting check with tomorrow 09:00 at his first ground. */
	@Test
	public void leaderConfirmsACheck() throws Exception {
		signIn("zz001");
		CKStuManager m = start(CKStuManager.class, new Intent());
		ExpandableListView lv = (ExpandableListView) m.findViewById(R.id.expandableListView);
		assertEquals("待确认学员", ((TextView) lv.getExpandableListAdapter().getGroupView(0, true, null, lv)
				.findViewById(R.id.tv_name)).getText());
		lv.getExpandableListAdapter().getChildView(0, 0, false, null, lv).performClick();
		CKStudentInfo a = start(CKStudentInfo.class, next());
		String s = rows(a, R.id.sw_stu_listView);
		assertTrue(s, s.contains("周杰"));
		click(a, R.id.btn_meiyouyong);
		click(a, R.id.tv_query);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
		settle();
		// Tomorrow is now plus 86400000 ms (24 hours) formatted as yyyy-MM-dd, matching the 09:00
		// check at the leader's first ground.
		String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
		assertEquals("待查课 " + day + " 09:00 南山一号训练场", db("SELECT CONCAT_WS(' ', State, CheckDate, CheckAddress) FROM StuCheck WHERE StuId = ?", "703"));
	}

	/**
	 * Builds the 科目二 list's extras for a coach id, a role and a category. These tests use role 1
	 * for the coach and 16 for the team leader.
	 */
	private static Intent info(String coach, String role, String fName) {
		return new Intent().putExtra("coachId", coach).putExtra("bzkTypeName", "科目二").putExtra("fName", fName)
				.putExtra("roleId", role).putExtra("coachName", "");
	}

	/** A coach cancels a check waiting to take place; his done checks of the last week show. */
	@Test
	public void coachCancelsACheck() throws Exception {
		signIn("jl001");
		CKStudentInfo a = start(CKStudentInfo.class, info("1001", "1", "待查课学员"));
		type(a, R.id.et_name, "宋江");
		click(a, R.id.btn_stu_search);
		String s = rows(a, R.id.sw_stu_listView);
		// The row's action view tv_3_3 reads 取消测试 for the coach.
		assertTrue(s, s.contains("宋江") && s.contains("测试组长:李强") && s.contains("取消测试"));
		row(a, R.id.sw_stu_listView, 0).findViewById(R.id.tv_3_3).performClick();
		// ok() confirms the cancel prompt, and only then is student 707's check marked 已取消.
		ok();
		assertEquals("已取消", db("SELECT State FROM StuCheck WHERE StuId = ?", "707"));
		// A fresh screen on 已查课学员 shows the coach's done checks with 查看点评.
		s = rows(start(CKStudentInfo.class, info("1001", "1", "已查课学员")), R.id.sw_stu_listView);
		assertTrue(s, s.contains("林冲") && s.contains("查看点评"));
	}

	/** A team leader's check waiting to take place offers its evaluation, not before the check's time. */
	@Test
	public void leaderEvaluatesAWaitingCheck() throws Exception {
		signIn("zz001");
		CKStudentInfo a = start(CKStudentInfo.class, info("1002", "16", "待查课学员"));
		assertTrue(rows(a, R.id.sw_stu_listView).contains("宋江\n科目二\n"));
		TextView action = a.findViewById(R.id.tv_3_3);
		// For the leader, the same action view reads 点评 instead.
		assertEquals("点评", action.getText().toString());
		action.performClick();
		// The evaluation is refused with a toast because the check's time has not come yet.
		assertEquals("还没有进行测试，不能点评", toast());
	}

	/** A team leader clears the cancelled checks. */
	@Test
	public void leaderClearsCancelled() throws Exception {
		signIn("zz001");
		CKStudentInfo a = start(CKStudentInfo.class, info("1002", "16", "已取消测试"));
		assertTrue(rows(a, R.id.sw_stu_listView).contains("吴用"));
		click(a, R.id.btn_meiyouyong);
		click(a, R.id.tv_query);
		ok();
		// Clearing moves the cancelled check of student 708 to 已撤销.
		assertEquals("已撤销", db("SELECT State FROM StuCheck WHERE StuId = ?", "708"));
	}
}
