/*
 * Tests the TeachingPlan list under two roles. A signed-in team leader sees only his own classes,
 * with the insert button hidden, and starts one. Under role 2 the swipe menu's delete (item 1) is
 * tried on another organ's class, on a started class and on an open one, and its edit (item 0) is
 * checked for the intent it builds.
 */
package evaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import cs.coach.main.R;
import cs.coach.main.TeachingPlan;
import cs.coach.model.Users;

public class TeachingPlanTest extends EvaluateTest {

	private static Intent intent() {
		return new Intent().putExtra("titleText", "术科理论培训");
	}

	/** A team leader sees his own classes of the week; his class not yet started offers 开始上课. */
	@Test
	public void leaderStartsHisClass() throws Exception {
		signIn("zz001");
		TeachingPlan a = start(TeachingPlan.class, intent());
		String s = rows(a, R.id.sw_plan_listView);
		assertTrue(s, s.contains("科目一理论") && s.contains("科目二要点"));
		assertFalse(s, s.contains("安全文明驾驶"));
		assertEquals(View.GONE, a.findViewById(R.id.btn_plan_insert).getVisibility());
		tapIn(a, R.id.sw_plan_listView, "16:00-17:00", R.id.btn_startClass);
		ok();
		assertEquals("1", db("SELECT IsStart FROM EvTeachPlan WHERE ID = 4"));
		assertTrue(said(a).contains("该课程已记录为上课，是否打开签到二维码？"));
	}

	/** Roles 2/3 edit and delete through the swipe menu, only their organ's unapproved, unstarted classes. */
	@Test
	public void managerDeletesOnlyOpenClassesOfHisOrgan() throws Exception {
		Users u = signIn("zz001");
		// The role is changed on the signed-in Users before start, so the screen opens under role
		// 2.
		u.setRole("2");
		TeachingPlan a = start(TeachingPlan.class, intent());
		assertEquals("全部", text(a, R.id.tv_plan_kemu));
		menu(a, R.id.sw_plan_listView, "宝安课室", 1);
		assertTrue(said(a).contains("只可操作本片区的数据!"));
		menu(a, R.id.sw_plan_listView, "南山二课室\n张伟", 1);
		assertTrue(said(a).contains("这节课讲师已经上课了，不能再进行删除!"));
		// Item 1 deletes after a confirmation; once ok is given, the class with ID 5 must be gone
		// from EvTeachPlan.
		menu(a, R.id.sw_plan_listView, "14:00-15:00", 1);
		ok();
		assertTrue(said(a), said(a).contains("删除成功!"));
		assertEquals(null, db("SELECT ID FROM EvTeachPlan WHERE ID = 5"));
		// Item 0 edits: the next screen is asked for with Type Update and the class ID as a
		// string, here "1".
		menu(a, R.id.sw_plan_listView, "科目一理论", 0);
		Intent i = next();
		assertEquals("Update", i.getStringExtra("Type"));
		assertEquals("1", i.getStringExtra("ID"));
	}
}
