/*
 * Tests the simulator comment screen for one student. Saving is refused with a message until at
 * least one item is ticked and a mastery level is chosen. A successful save is read back from
 * EvAnalogComment, and a level tapped twice is cleared, so nothing is written.
 */
package evaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import cs.coach.main.R;
import cs.coach.util.AnalogCommentUtil;

public class AnalogCommentTest extends EvaluateTest {

	/** Simulator comment: items ticked, hours and mastery chosen, saved for the student. */
	@Test
	public void savesSimulatorComment() throws Exception {
		signIn("jl001");
		AnalogCommentUtil a = start(AnalogCommentUtil.class, new Intent().putExtra("StuID", "5003"));
		assertTrue(rows(a, R.id.sw_agcu_listView).contains("模拟直角转弯"));
		click(a, R.id.btn_ag_Svae);
		// Saving with nothing ticked fails first on the missing items, before mastery is checked.
		assertTrue(said(a).contains("请选择教学内容!"));
		tapIn(a, R.id.sw_agcu_listView, "模拟起步", 0);
		tapIn(a, R.id.sw_agcu_listView, "模拟夜间灯光", 0);
		click(a, R.id.btn_ag_Svae);
		assertTrue(said(a).contains("请选择教学内容掌握程度!"));
		click(a, R.id.btn_agcu_xs);
		// Calls the activity's onItemClick directly instead of tapping the popup row opened by
		// btn_agcu_xs; position 1 is the second entry, which is saved as 2 hours.
		a.onItemClick(1);
		click(a, R.id.layout_ag_ok_3);
		click(a, R.id.btn_ag_Svae);
		assertTrue(said(a).contains("保存成功"));
		// Each column joins both ticked items with commas (FIDs 1,2, code ids 1,3, then their
		// names), followed by hours 2 and the chosen mastery text.
		assertEquals("1,2 1,3 模拟起步,模拟夜间灯光 2 基本掌握", db("SELECT FID || ' ' || CodeID || ' ' || CodeName"
				+ " || ' ' || ACHours || ' ' || ACState FROM EvAnalogComment WHERE StuID = 5003"));
	}

	/** A mastery level tapped again is cleared, so saving asks for one and saves nothing. */
	@Test
	public void deselectedLevelIsNotSaved() throws Exception {
		signIn("jl001");
		AnalogCommentUtil a = start(AnalogCommentUtil.class, new Intent().putExtra("StuID", "5001"));
		tapIn(a, R.id.sw_agcu_listView, "模拟起步", 0);
		click(a, R.id.layout_ag_ok_3);
		// The second click on the same level clears it again.
		click(a, R.id.layout_ag_ok_3);
		click(a, R.id.btn_ag_Svae);
		assertTrue(said(a).contains("请选择教学内容掌握程度!"));
		// A null result means no ACState was stored for student 5001.
		assertEquals(null, db("SELECT ACState FROM EvAnalogComment WHERE StuID = 5001"));
	}
}
