/*
 * Drives a group leader's screens: LeaderManagePB lists what waits for his decision on tabs, and
 * LeaderViewPB lists scheduled (type 1) or unscheduled (type 2) coaches. Agreeing writes
 * CurrentState on PBPlan, and tapping a scheduled coach opens that coach's old hour grid.
 */
package schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;

import cs.coach.main.CoachPaiBan;
import cs.coach.main.LeaderManagePB;
import cs.coach.main.LeaderViewPB;
import cs.coach.main.R;
import cs.coach.model.NewCoachPB;

/** A group leader's schedule screens: what waits for him (排班处理) and who is (not) scheduled. */
public class LeaderPBTest extends PbTest {

	@Test
	public void agreesToALeave() throws Exception {
		signIn("zz001");
		LeaderManagePB a = start(LeaderManagePB.class, new Intent());
		ListView lv = (ListView) a.findViewById(R.id.listView);
		// One request waits on the first tab, and agreeing to it marks plan 4 as 已同意.
		assertEquals(1, lv.getAdapter().getCount());
		tap(row(lv, 0), "同意");
		tap(a, "是");
		assertEquals("处理成功", toast());
		assertEquals("已同意", db("SELECT CurrentState FROM PBPlan WHERE PlanId = 4"));
	}

	@Test
	public void listsCancelledPlansAndStudentsOnTheirTabs() throws Exception {
		signIn("zz001");
		LeaderManagePB a = start(LeaderManagePB.class, new Intent());
		ListView lv = (ListView) a.findViewById(R.id.listView);
		// The third tab lists cancelled students as subject-student text; the second lists
		// cancelled plans, whose ids are joined with commas so plan 5 can be found.
		click(a, R.id.tv_three);
		assertTrue(find(row(lv, 0), "科目二5项-陈晨") != null);
		click(a, R.id.tv_two);
		String ids = "";
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			ids += ((NewCoachPB) lv.getAdapter().getItem(i)).getPlanId() + ",";
		}
		assertTrue(ids, ids.contains("5,"));
	}

	@Test
	public void showsScheduledCoachesAndOpensTheirGrid() throws Exception {
		signIn("zz001");
		LeaderViewPB a = start(LeaderViewPB.class, new Intent().putExtras(extras("titleText", "已排班教练", "type", "1")));
		ListView lv = (ListView) a.findViewById(R.id.sw_listView);
		assertEquals("张伟", a.list.get(0).getCoachName());
		row(lv, 0).performClick();
		Intent next = next();
		assertEquals(CoachPaiBan.class.getName(), next.getComponent().getClassName());
		// The grid opens with type 2, where the coach's own grid uses type 1.
		assertEquals("2", next.getStringExtra("type"));
	}

	@Test
	public void showsUnscheduledCoaches() throws Exception {
		signIn("zz001");
		LeaderViewPB a = start(LeaderViewPB.class, new Intent().putExtras(extras("titleText", "未排班教练", "type", "2")));
		assertEquals(1, a.list.size());
		assertEquals("李强", a.list.get(0).getCoachName());
	}
}
