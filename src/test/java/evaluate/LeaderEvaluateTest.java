package evaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.Shadows;

import cs.coach.main.CKLeaderEvaluate;
import cs.coach.main.R;

public class LeaderEvaluateTest extends EvaluateTest {

	/** The evaluation screen as CKStudentInfo opens it for a check of the student {@code stuId}. */
	private static CKLeaderEvaluate open(String stuId, String subject, String type) throws Exception {
		signIn("zz001");
		return start(CKLeaderEvaluate.class, new Intent().putExtra("stuName", "学员").putExtra("bzkTypeName", subject)
				.putExtra("checkDate", "").putExtra("jxzzName", "李强").putExtra("type", type)
				.putExtra("checkId", db("SELECT CheckId FROM StuCheck WHERE StuId = ?", stuId)));
	}

	/** A team leader grades a waiting check item by item, fails it and saves: the check is done. */
	@Test
	public void leaderEvaluatesACheck() throws Exception {
		CKLeaderEvaluate a = open("710", "科目三", "1");
		String s = rows(a, R.id.list_content);
		assertTrue(s, s.contains("灯光操作") && s.contains("较差"));
		tapIn(a, R.id.list_content, "变更车道", R.id.rb_two);
		tapIn(a, R.id.list_content, "心理素质", R.id.rb_three);
		click(a, R.id.btn_bhg);
		click(a, R.id.tv_submit);
		ok();
		assertEquals("保存成功", toast());
		assertEquals("已查课 合格,不合格,较差 不合格", db("SELECT k.State || ' ' || LISTAGG(e.Masterdegree, ',') WITHIN GROUP"
				+ " (ORDER BY e.PJID) || ' ' || MAX(e.EvaluateResult) FROM StuCheck k JOIN EvLeaderEval e ON e.CheckId = k.CheckId"
				+ " WHERE k.StuId = '710' GROUP BY k.State"));
	}

	/** A done check shows its grades and overall result, locked. */
	@Test
	public void doneCheckShowsItsGrades() throws Exception {
		CKLeaderEvaluate a = open("709", "科目二", "2");
		assertTrue(((RadioButton) row(a, R.id.list_content, "坡道定点").findViewById(R.id.rb_two)).isChecked());
		assertTrue(((RadioButton) row(a, R.id.list_content, "心理素质").findViewById(R.id.rb_two)).isChecked());
		assertFalse(a.findViewById(R.id.btn_hg).isEnabled());
		assertEquals(R.drawable.round_blue, Shadows.shadowOf(a.findViewById(R.id.btn_hg).getBackground()).getCreatedFromResId());
		assertEquals(View.GONE, a.findViewById(R.id.layout_submit).getVisibility());
	}

	/** A subject without items fails to load; a check no longer waiting is not saved again. */
	@Test
	public void refusedEvaluations() throws Exception {
		open("710", "路考", "1");
		assertEquals("获取数据失败，请重新操作", toast());
		CKLeaderEvaluate a = open("709", "科目二", "1");
		click(a, R.id.tv_submit);
		ok();
		assertEquals("保存失败", toast());
		assertEquals("3", db("SELECT COUNT(*) FROM EvLeaderEval e JOIN StuCheck k ON k.CheckId = e.CheckId WHERE k.StuId = '709'"));
	}
}
