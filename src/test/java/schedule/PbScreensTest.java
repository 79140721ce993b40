package schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;

import cs.coach.common.InsideViewPager;
import cs.coach.main.CoachpaibanNew;
import cs.coach.main.PBcoachAddNew;
import cs.coach.main.New_CoachPaiBan;
import cs.coach.main.PbTestMainFragment;
import cs.coach.main.R;
import mainscreen.MainTest;

/** The schedule's pager screens: New_CoachPaiBan's pages and the exam-delivery picker's tabs. */
public class PbScreensTest extends PbTest {

	@Test
	public void newCoachPaiBanOpensOnTheMiddlePage() throws Exception {
		signIn("jl001");
		New_CoachPaiBan a = start(New_CoachPaiBan.class, new Intent());
		assertEquals(1, ((InsideViewPager) a.findViewById(R.id.vp_vv_report)).getCurrentItem());
	}

	/**
	 * jl002 adds a 考场送考 plan from 教练排班 and picks 代送考 in the exam-delivery picker: each name
	 * typed is checked, so his two students are both found.
	 */
	@Test
	public void replaceTestChecksEveryName() throws Exception {
		MainTest.tap(MainTest.openMain("jl002"), "教练排班");
		click(start(CoachpaibanNew.class, next()), R.id.tv_add);
		PBcoachAddNew add = start(PBcoachAddNew.class, next());
		click(add, R.id.layout_subject);
		add.onItemClick(2);
		click(add, R.id.layout_stuName);
		PbTestMainFragment a = start(PbTestMainFragment.class, next());
		click(a, R.id.tv_replaceTest);
		assertEquals(1, ((InsideViewPager) a.findViewById(R.id.vp_pb_report)).getCurrentItem());
		click(a, R.id.btn_add);
		ViewGroup info = (ViewGroup) a.findViewById(R.id.layout_stuInfo);
		((EditText) info.getChildAt(0).findViewById(R.id.et_info)).setText("赵雷");
		((EditText) info.getChildAt(1).findViewById(R.id.et_info)).setText("钱芳");
		click(a, R.id.btn_save);
		String s = shown(a);
		assertTrue(s, s.contains("赵雷") && s.contains("钱芳") && !s.contains("没有找到该学员"));
	}
}
