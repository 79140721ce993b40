/*
 * Signs in as the principal and opens the report centre with its title extra, then checks which
 * report tiles the role sees. Clicking a grid tile must start the report page with a relative
 * reportUrl that carries the role and organ. That page shows the report's name and loads the URL,
 * joined to WSUrl.ServerPath, into its WebView.
 */
package manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Shadows;

import cs.coach.main.R;
import cs.coach.main.ReportCenter;
import cs.coach.main.ReportTable;
import cs.coach.service.WSUrl;
import support.AppTest;

/** 运营数据: the reports the role may see, and a report's page. */
public class ReportTest extends AppTest {

	@Test
	public void principalOpensTheCoachLoadReport() throws Exception {
		signIn("xz001");
		ReportCenter a = start(ReportCenter.class, new Intent().putExtra("titleText", "运营数据"));
		String s = shown(a);
		assertTrue(s, s.contains("考试成绩") && s.contains("教练负荷") && s.contains("招生汇总统计") && !s.contains("我的评价"));
		GridView grid = (GridView) a.findViewById(R.id.gv_reporter);
		// Position 1 is the second tile, the coach-load report whose URL the next assertion pins.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent next = next();
		assertEquals("report/coach/CoachBurden.aspx?a=1&RoleId=13&organ=100", next.getStringExtra("reportUrl"));
		ReportTable t = start(ReportTable.class, next);
		assertTrue(shown(t).contains("教练负荷"));
		// The WebView gets the server path put before the relative URL from the intent, so a
		// change to either half breaks this check.
		assertEquals(WSUrl.ServerPath + "report/coach/CoachBurden.aspx?a=1&RoleId=13&organ=100",
				Shadows.shadowOf((WebView) t.findViewById(R.id.webView1)).getLastLoadedUrl());
	}
}
