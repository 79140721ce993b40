package students;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;

import cs.coach.main.R;
import cs.coach.main.WaitWorkPF;
import support.AppTest;

public class WaitWorkPFTest extends AppTest {

	/** The next two weeks' make-up exams of the coach; a mobile too long is cut to 11 digits. */
	@Test
	public void listsTheTwoWeeksExams() throws Exception {
		signIn("jl001");
		WaitWorkPF a = start(WaitWorkPF.class, new Intent());
		String s = rows(a, R.id.sw_carstu_listView2);
		assertEquals(2, s.split("\\|").length - 1);
		assertEquals(true, s.contains("黄丽\n13900000012\n科目三"));
	}
}
