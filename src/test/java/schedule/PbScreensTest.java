package schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;

import cs.coach.common.InsideViewPager;
import cs.coach.main.New_CoachPaiBan;
import cs.coach.main.PbTestMainFragment;
import cs.coach.main.R;

/** The schedule's pager screens: New_CoachPaiBan's pages and the exam-delivery picker's tabs. */
public class PbScreensTest extends PbTest {

	@Test
	public void newCoachPaiBanOpensOnTheMiddlePage() throws Exception {
		signIn("jl001");
		New_CoachPaiBan a = start(New_CoachPaiBan.class, new Intent());
		assertEquals(1, ((InsideViewPager) a.findViewById(R.id.vp_vv_report)).getCurrentItem());
	}

	/** The exam-delivery picker opens on the projects tab; 代送考: each name typed is checked, so two students are both found. */
	@Test
	public void replaceTestChecksEveryName() throws Exception {
		signIn("jl001");
		PbTestMainFragment a = start(PbTestMainFragment.class, new Intent().putExtras(extras("coachId", "1001",
				"subject", "考场送考", "project", "代送考", "orderNumber", "", "type", "add", "planDate", day(1))));
		assertEquals(1, ((InsideViewPager) a.findViewById(R.id.vp_pb_report)).getCurrentItem());
		click(a, R.id.btn_add);
		ViewGroup info = (ViewGroup) a.findViewById(R.id.layout_stuInfo);
		((EditText) info.getChildAt(0).findViewById(R.id.et_info)).setText("陈晨");
		((EditText) info.getChildAt(1).findViewById(R.id.et_info)).setText("黄磊");
		click(a, R.id.btn_save);
		String s = shown(a);
		assertTrue(s, s.contains("陈晨") && s.contains("黄磊") && !s.contains("没有找到该学员"));
	}
}
