/*
 * Checks the list of students who have not booked, as the customer-service account. The screen
 * opens on the first subject's students, switches to the second subject's after its button, and
 * filters the first subject by name. It also checks that the simulator booking page loads a URL
 * carrying the coach id, the company id, the student id and name joined by an underscore, and the
 * role.
 */
package orders;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Shadows;

import cs.coach.main.KFviewOrder;
import cs.coach.main.R;
import cs.coach.main.SimulatorOrder;

/** 未约车学员, and the student list's 模拟机预约. */
public class StudentScreensTest extends OrdersTest {

	@Test
	public void listsUnbookedStudentsBySubjectAndName() throws Exception {
		signIn("kf001");
		KFviewOrder a = start(KFviewOrder.class, new Intent());
		String s = shown(a);
		assertTrue(s, s.contains("刘海") && s.contains("马可") && s.contains("教练:张伟") && s.contains("C2普通班"));
		assertFalse(s, s.contains("刘洋") || s.contains("陈晨") || s.contains("暂无学员"));
		click(a, R.id.kfstu_btn_k2);
		s = shown(a);
		assertTrue(s, s.contains("陈晨") && !s.contains("刘海"));
		click(a, R.id.kfstu_btn_k1);
		// Returns to the first subject before searching, so 马 filters that subject's list and 刘海
		// drops out.
		type(a, R.id.kfstu_et_name, "马");
		click(a, R.id.kfstu_btn_search);
		s = shown(a);
		assertTrue(s, s.contains("马可") && !s.contains("刘海"));
	}

	@Test
	public void simulatorBookingOpensBookingPageForStudent() throws Exception {
		signIn("jl001");
		SimulatorOrder a = start(SimulatorOrder.class, new Intent().putExtra("StuId", "5001").putExtra("StuName", "刘洋"));
		String url = Shadows.shadowOf((WebView) a.findViewById(R.id.webView1)).getLastLoadedUrl();
		assertTrue(url, url.endsWith("coachid=1001&Companyid=1&student=5001_刘洋&role=1"));
	}
}
