package students;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.annotation.Config;

import cs.coach.main.CareEmployee;
import cs.coach.main.R;
import mainscreen.MainTest;
import support.AppTest;

public class CareEmployeeTest extends AppTest {

	/** A coach sees his students' birthdays. */
	@Test
	public void coachSeesStudents() throws Exception {
		signIn("jl001");
		CareEmployee a = start(CareEmployee.class, new Intent());
		String s = shown(a) + rows(a, R.id.ce_listview);
		assertTrue(s, s.contains("学员关怀") && s.contains("刘洋") && s.contains("身份证:440301199902020022"));
	}

	/** A team leader opens 员工关怀 on his teaching tab and sees his employees with their years of service. */
	@Test
	@Config(qualifiers = "w480dp-h3000dp")
	public void leaderSeesEmployees() throws Exception {
		MainTest.tap(MainTest.openMain("zz001"), "员工关怀");
		CareEmployee a = start(CareEmployee.class, next());
		rows(a, R.id.ce_listview);
		String s = shown(a);
		assertTrue(s, s.contains("员工关怀") && s.contains("张伟") && s.contains("已在职 6 年"));
	}
}
