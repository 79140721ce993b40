/*
 * Drives the new schedule screen: it shows the plans of one of the coach's cars for a day picked
 * on week pages, and from a plan row edits it, asks the leader to cancel it, or asks to cancel one
 * booked student. The tail button copies yesterday's plans onto today. Cancel requests only set
 * flags on PBPlan, which LeaderPBTest then shows to the leader.
 */
package schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import java.util.Calendar;

import org.junit.Test;

import cs.coach.main.CoachpaibanNew;
import cs.coach.main.R;
import mainscreen.MainTest;

/** The new schedule (新的排班版本): a day's plans of a car, cancelling a plan or a student, copying a day. */
public class CoachpaibanNewTest extends PbTest {

	private CoachpaibanNew open() throws Exception {
		signIn("jl001");
		return start(CoachpaibanNew.class, new Intent().putExtras(
				extras("titleText", "教练排班", "type", "1", "coachId", "1001")));
	}

	private static ListView plans(CoachpaibanNew a) {
		return (ListView) a.findViewById(R.id.sw_paib_listView_new);
	}

	/** Taps tomorrow in the week pages. */
	private static void tomorrow(CoachpaibanNew a) throws InterruptedException {
		// Works out tomorrow's day of month, then clicks the first view on any week page showing
		// that number; settle lets the plans reload, and if no page shows it nothing is clicked.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, 1);
		String d = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
		for (View page : a.vList) {
			if (find(page, d) != null) {
				find(page, d).performClick();
				settle();
				return;
			}
		}
	}

	@Test
	public void showsTodaysPlansOfTheFirstCar() throws Exception {
		CoachpaibanNew a = open();
		String s = shown(a);
		assertTrue(s, s.contains("粤B12345") && s.contains("粤B67890") && s.contains(day(0)));
		// The last row of today's plans is the first car's 基础教学 plan with student 黄磊.
		View row = row(plans(a), a.list.size() - 1);
		assertTrue(find(row, "科目二5项(基础教学)") != null && find(row, "黄磊") != null);
	}

	/** jl002 (UsePB 1) opens 教练排班 from his home: today's plan of his car, with his student. */
	@Test
	public void secondCoachSeesHisPlans() throws Exception {
		MainTest.tap(MainTest.openMain("jl002"), "教练排班");
		CoachpaibanNew a = start(CoachpaibanNew.class, next());
		View row = row(plans(a), 0);
		assertTrue(shown(a).contains("粤B20001") && find(row, "科目三(基础教学)") != null && find(row, "赵雷") != null);
	}

	@Test
	public void asksTheLeaderToCancelAPlan() throws Exception {
		CoachpaibanNew a = open();
		tomorrow(a);
		assertEquals(2, a.list.size());
		// Builds row 1's view from the adapter and taps its 删除; after 是 the plan is only flagged
		// with DelState 1 for the leader, not removed.
		tap(plans(a).getAdapter().getView(1, null, plans(a)), "删除");
		tap(a, "是");
		assertEquals("已向组长发起取消流程", toast());
		assertEquals("1", db("SELECT DelState FROM PBPlan WHERE PlanId = 3"));
	}

	@Test
	public void editOpensThePlanForChange() throws Exception {
		CoachpaibanNew a = open();
		tomorrow(a);
		tap(plans(a).getAdapter().getView(0, null, plans(a)), "修改");
		Intent next = next();
		assertEquals("update", next.getStringExtra("type"));
		// The edit intent carries type update, the plan's id and its date, the same extras
		// PBcoachAddNewTest passes for a change.
		assertEquals("2", next.getStringExtra("planId"));
		assertEquals(day(1), next.getStringExtra("plandata"));
	}

	@Test
	public void asksToCancelABookedStudent() throws Exception {
		CoachpaibanNew a = open();
		tomorrow(a);
		View name = find(row(plans(a), 0), "陈晨");
		// Climbs up from the student's name until a parent holds that student's picture, then
		// clicks the picture to bring up the cancel choice.
		while (((View) name.getParent()).findViewById(R.id.img_SelectStuPic) == null) {
			name = (View) name.getParent();
		}
		((View) name.getParent()).findViewById(R.id.img_SelectStuPic).performClick();
		tap(a, "发起取消流程");
		tap(a, "是");
		assertEquals("已发起取消流程", toast());
		assertEquals("5002", db("SELECT CancelIds FROM PBPlan WHERE PlanId = 2"));
	}

	@Test
	public void copiesYesterdaysPlans() throws Exception {
		CoachpaibanNew a = open();
		click(a, R.id.tv_addDay);
		tap(a, "确定");
		assertEquals("一键排班成功", toast());
		// Copies yesterday's plans onto today, and today then holds one 上午一 plan.
		assertEquals("1", db("SELECT COUNT(*) FROM PBPlan WHERE PlanDate = CURRENT_DATE AND TimeName = '上午一'"));
	}
}
