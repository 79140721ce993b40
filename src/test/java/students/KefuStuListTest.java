package students;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import cs.coach.main.KefuStuList;
import cs.coach.main.MyStudentKefu;
import cs.coach.main.R;
import stubserver.StubServer;
import support.AppTest;

public class KefuStuListTest extends AppTest {

	private static Intent caller(String type, String title) {
		return new Intent().putExtra("organid", 100).putExtra("StuType", type).putExtra("titleText", title);
	}

	/** 批复: subject one first with the four tabs' counts; the subject-two tab lists its exams. */
	@Test
	public void approvedBySubject() throws Exception {
		signIn("kf001");
		KefuStuList a = start(KefuStuList.class, caller("批复", "批复学员"));
		assertEquals("", rows(a, R.id.kflist_listView));
		assertEquals("1人", text(a, R.id.kelift_tv_count2));
		assertEquals("1人", text(a, R.id.kelift_tv_count4));
		click(a, R.id.kflist_btn_k2);
		String s = rows(a, R.id.kflist_listView);
		assertTrue(s, s.contains("林峰") && s.contains("南山考场") && s.contains("08:30"));
	}

	/** 招生: this month's enrolments of the organ. */
	@Test
	public void enrolments() throws Exception {
		signIn("kf001");
		String s = rows(start(KefuStuList.class, caller("招生", "招生列表")), R.id.kflist_listView);
		assertTrue(s, s.contains("陈晨") && s.contains("13600000001") && !s.contains("林峰") && !s.contains("罗兰"));
	}

	/** Customer service's own students by progress: 未受理 first, then 未科二. */
	@Test
	public void ownStudentsByState() throws Exception {
		signIn("kf001");
		MyStudentKefu a = start(MyStudentKefu.class, new Intent());
		String s = rows(a, R.id.kfstu_listView);
		assertTrue(s, s.contains("陈晨") && !s.contains("林峰") && !shown(a).contains("暂无学员"));
		click(a, R.id.kfstu_btn_k3);
		s = rows(a, R.id.kfstu_listView);
		assertTrue(s, s.contains("林峰") && !s.contains("陈晨"));
		// no answer: the note in the list's place
		System.setProperty("http.proxyPort", "1");
		try {
			click(a, R.id.kfstu_btn_k4);
		} finally {
			StubServer.start();
		}
		assertTrue(shown(a).contains("暂无学员"));
	}
}
