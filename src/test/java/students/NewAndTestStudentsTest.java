package students;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import cs.coach.main.PbTestMainFragment;
import cs.coach.main.R;
import cs.coach.main.WaitWorkNew;
import support.AppTest;

/** Screens served by other areas' operations (GetNewStudentOfCoach; Get_PB_selectStu2, query_testStu). */
public class NewAndTestStudentsTest extends AppTest {

	/** 新分配学员: the coach's new students; a search by name narrows them. */
	@Test
	public void newStudents() throws Exception {
		signIn("jl001");
		WaitWorkNew a = start(WaitWorkNew.class, new Intent());
		String s = rows(a, R.id.sw_carstu_listView2);
		assertTrue(s, s.contains("刘洋") && s.contains("黄丽") && !s.contains("郑凯"));
		type(a, R.id.et_stuname, "黄");
		click(a, R.id.btnSearch);
		s = rows(a, R.id.sw_carstu_listView2);
		assertTrue(s, s.contains("黄丽") && !s.contains("刘洋"));
	}

	/** 送考: the coach's students of the subject to pick. */
	@Test
	public void sendToTest() throws Exception {
		signIn("jl001");
		PbTestMainFragment a = start(PbTestMainFragment.class, new Intent().putExtra("coachId", "1001")
				.putExtra("subject", "路考").putExtra("project", "送考").putExtra("type", "add").putExtra("planDate", "2026-12-18"));
		String s = rows(a, R.id.sw_paicarstu_listView);
		assertTrue(s, s.contains("黄磊") && !s.contains("陈晨"));
	}
}
