package manage;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.Robolectric;

import cs.coach.common.ShowMessge;
import cs.coach.main.MainFragmentActivityNew;
import cs.coach.main.Principal_AJ;
import cs.coach.main.Principal_JW;
import cs.coach.main.Principal_PZ;
import cs.coach.main.Principal_YX;
import support.AppTest;

/**
 * The principal's pages of figures, as his home page builds them. Their figures come from the
 * main area's xz_* operations, XZFigure rows and the enrolments and exams they count
 * (stubs/server/20-main.sql, 70-manage.sql, main.sql).
 */
public class PrincipalTest extends AppTest {

	private static String page(Class<?> type) throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		MainFragmentActivityNew.msg = new ShowMessge(a);
		Object page = type.getConstructor(Context.class).newInstance(a);
		Method m = type.getDeclaredMethod("GetView");
		m.setAccessible(true);
		FrameLayout root = new FrameLayout(a);
		root.addView((View) m.invoke(page));
		a.setContentView(root);
		settle();
		return shown(a);
	}

	@Test
	public void pages() throws Exception {
		signIn("xz001");
		// counted: this year's enrolments and 科目二 passes against their targets
		assertTrue(page(Principal_YX.class).contains(db("SELECT COUNT(*) FROM MgEnrol WHERE YEAR(EnrolDate) = YEAR(CURRENT_DATE)") + "/12000人"));
		assertTrue(page(Principal_JW.class).contains("4/900人"));
		assertTrue(page(Principal_PZ.class).contains("93/95人"));
		assertTrue(page(Principal_AJ.class).contains("暂无数据"));
	}

	@Test
	public void pieChartTakesMoreAreasThanColours() throws Exception {
		signIn("xz001");
		db("INSERT INTO XZFigure SELECT 'pz', 2, '片区' || X, '10', '9', '' FROM SYSTEM_RANGE(1, 9)");
		try {
			assertTrue(page(Principal_PZ.class).contains("93/95人"));
		} finally {
			db("DELETE FROM XZFigure WHERE Name LIKE '片区%'");
		}
	}
}
