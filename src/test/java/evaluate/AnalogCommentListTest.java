/*
 * Tests the simulator comment list. search() signs in, overrides the account's role, types a name
 * and runs the search; each test then picks a row's first menu entry and checks the Intent it
 * starts. The role decides which screen that is: the comment editor for role 17, a report for role
 * 1.
 */
package evaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import cs.coach.main.AnalogComment;
import cs.coach.main.R;

public class AnalogCommentListTest extends EvaluateTest {

	private static AnalogComment search(String role, String name) throws Exception {
		// signIn returns the signed-in account, and changing its role here lets one login serve
		// both role cases.
		signIn("jl001").setRole(role);
		AnalogComment a = start(AnalogComment.class, new Intent().putExtra("titleText", "模拟点评"));
		type(a, R.id.et_angc_name, name);
		click(a, R.id.btn_angc_search);
		return a;
	}

	/** A simulator teacher (role 17) finds a student by name and opens the comment for him. */
	@Test
	public void teacherOpensAStudentsComment() throws Exception {
		AnalogComment a = search("17", "刘");
		String s = rows(a, R.id.sw_angc_listView);
		assertTrue(s, s.contains("刘洋") && s.contains("南山考场") && s.contains("已学科未科目二5项"));
		menu(a, R.id.sw_angc_listView, "刘洋", 0);
		Intent i = next();
		// Joining the class name and the StuID extra into one string checks both in a single
		// assertion.
		assertEquals("cs.coach.util.AnalogCommentUtil 701", i.getComponent().getClassName() + " " + i.getStringExtra("StuID"));
	}

	/** Other roles only view the report; a name nobody has shows the no-result panel. */
	@Test
	public void othersOnlyViewAndNoHit() throws Exception {
		AnalogComment a = search("1", "黄");
		menu(a, R.id.sw_angc_listView, "黄丽", 0);
		Intent i = next();
		assertTrue(i.getComponent().getClassName().endsWith("ReportTable"));
		assertTrue(i.getStringExtra("reportUrl").endsWith("stuid=702"));
		// A name matching no student shows the no-result panel and hides the top panel.
		a = search("1", "无此人");
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_angc_none).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.layout_angc_top).getVisibility());
	}
}
