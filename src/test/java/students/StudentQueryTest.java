/*
 * Each test signs in through the stub server with AppTest's helpers, starts one student screen
 * with its intent extras, and checks the texts of the rows that screen loads; the expected names
 * and scores come from the stub server's data.
 */
package students;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;

import cs.coach.main.Kefu_StuExamScore;
import cs.coach.main.R;
import cs.coach.main.StudentQuery;
import cs.coach.util.StudentDetailUtil;
import support.AppTest;

public class StudentQueryTest extends AppTest {

	/** Finds students of any coach by name, with their coach. */
	@Test
	public void findsByName() throws Exception {
		signIn("kf001");
		StudentQuery a = start(StudentQuery.class, new Intent().putExtra("titleText", "学员查询"));
		// One character is enough to match 马超, so the search takes part of a name.
		type(a, R.id.et_stuquy_name, "马");
		click(a, R.id.btn_stuquy_search);
		String s = rows(a, R.id.sw_stuquy_listView);
		assertTrue(s, s.contains("马超") && s.contains("教练:李强") && !s.contains("刘洋"));
		// A second search on the same screen, with no match, must show the none layout.
		type(a, R.id.et_stuquy_name, "无此人");
		click(a, R.id.btn_stuquy_search);
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_stuquy_none).getVisibility());
	}

	/** Customer service sees the theory scores of its organ's registrations, grouped by student. */
	@Test
	public void theoryScores() throws Exception {
		signIn("kf001");
		Kefu_StuExamScore a = start(Kefu_StuExamScore.class, new Intent());
		click(a, R.id.btn_kfscore_search);
		ExpandableListView lv = (ExpandableListView) a.findViewById(R.id.expandableListView);
		assertEquals(2, lv.getExpandableListAdapter().getGroupCount());
		StringBuilder sb = new StringBuilder();
		for (int g = 0; g < 2; g++) {
			// Child views are built through the adapter with no convert view, so rows of groups
			// that are not expanded are read too.
			for (int c = 0; c < lv.getExpandableListAdapter().getChildrenCount(g); c++) {
				sb.append(((TextView) lv.getExpandableListAdapter().getChildView(g, c, false, null, lv)
						.findViewById(R.id.tv_score)).getText()).append(' ');
			}
		}
		String s = sb.toString();
		// The missing 72分 shows that scores outside this user's scope are left out.
		assertTrue(s, s.contains("95分") && s.contains("88分") && s.contains("90分") && !s.contains("72分"));
	}

	/** 本月招生: the coach's students enrolled this month. */
	@Test
	public void enrolledThisMonth() throws Exception {
		signIn("jl001");
		StudentDetailUtil a = start(StudentDetailUtil.class, new Intent().putExtra("type", "zs").putExtra("titleText", "本月招生"));
		String s = rows(a, R.id.sw_studal_listView);
		assertTrue(s, s.contains("钟南") && !s.contains("刘洋"));
	}
}
