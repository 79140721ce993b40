/*
 * Checks that each of the three TeachingStandard items opens its page. The first item opens
 * WebViewActvity with urlFlag 1. The other two open ReportTable with their report name, and the
 * second also carries its html5 url.
 */
package evaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import cs.coach.main.R;
import cs.coach.main.ReportTable;
import cs.coach.main.TeachingStandard;
import cs.coach.main.WebViewActvity;

public class TeachingStandardTest extends EvaluateTest {

	@Test
	public void itemsOpenTheirPages() throws Exception {
		signIn("jl001");
		TeachingStandard a = start(TeachingStandard.class, new Intent().putExtra("titleText", "教学标准"));
		assertTrue(shown(a).contains("班别介绍\n学车流程\n教学流程"));
		click(a, R.id.linear_item1);
		Intent i = next();
		assertEquals(WebViewActvity.class.getName(), i.getComponent().getClassName());
		// getIntExtra defaults to 0 here, so a missing extra fails the check instead of passing.
		assertEquals(1, i.getIntExtra("urlFlag", 0));
		click(a, R.id.linear_item2);
		i = next();
		assertEquals(ReportTable.class.getName(), i.getComponent().getClassName());
		assertEquals("学车流程", i.getStringExtra("reportName"));
		assertEquals("html5/jiaoxueliucheng.html", i.getStringExtra("reportUrl"));
		click(a, R.id.linear_item3);
		assertEquals("教学流程", next().getStringExtra("reportName"));
	}
}
