/*
 * Tests the student-warning screen for two roles. caller builds the coach id, name and role
 * extras. The coach (role 1) sees his own students' warnings of the first kind, and onItemClick(1)
 * switches the kind and reloads. Customer service (role 52) handles a warning with a remark, which
 * is checked in StuWarn and then seen on the handled tab.
 */
package students;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cs.coach.main.DDZActivity;
import cs.coach.main.R;
import support.AppTest;

public class DDZActivityTest extends AppTest {

	private static Intent caller(String id, String name, String role) {
		return new Intent().putExtra("coachId", id).putExtra("coachName", name).putExtra("roleId", role);
	}

	/** A coach sees his students' warnings of the first kind; another kind shows the others. */
	@Test
	public void coachSeesOwnWarnings() throws Exception {
		signIn("jl001");
		DDZActivity a = start(DDZActivity.class, caller("1001", "张伟", "1"));
		String s = rows(a, R.id.sw_listView);
		assertTrue(s, s.contains("刘洋") && s.contains("周杰") && !s.contains("马超"));
		a.onItemClick(1);
		settle();
		s = rows(a, R.id.sw_listView);
		assertTrue(s, s.contains("黄丽") && !s.contains("刘洋"));
	}

	/** Customer service handles a warning with a remark; it moves to the handled tab. */
	@Test
	public void serviceHandlesAWarning() throws Exception {
		signIn("kf001");
		DDZActivity a = start(DDZActivity.class, caller("1003", "王芳", "52"));
		String s = rows(a, R.id.sw_listView);
		assertTrue(s, s.startsWith("刘洋") && s.contains("马超") && !s.contains("周杰"));
		// Row 1 is 马超, whose StuID 704 is read back below.
		row(a, R.id.sw_listView, 1).findViewById(R.id.tv_handle).performClick();
		// ok() confirms the handle prompt, and a second dialog then asks for the remark.
		ok();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_remark)).setText("已约考");
		d.findViewById(R.id.tv_query).performClick();
		settle();
		assertEquals("1 已约考 王芳", db("SELECT CONCAT_WS(' ', HandleFlag, Remark, HandleName) FROM StuWarn WHERE StuID = ?", "704"));
		// The lookup is scoped to layout_select because rows reuse the id tv_handle for their own
		// button.
		a.findViewById(R.id.layout_select).findViewById(R.id.tv_handle).performClick();
		s = rows(a, R.id.sw_listView);
		assertTrue(s, s.contains("马超") && s.contains("备注：已约考") && !s.contains("刘洋"));
	}
}
