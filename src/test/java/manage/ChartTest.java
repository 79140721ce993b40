/*
 * Checks the year charts by drawing them on a canvas that records each text's x position. GetView
 * builds the page first, through reflection as the home page calls it. setData then fills the
 * chart, and bars draws it and reads back the bars. Only texts that form a month label plus a
 * value are kept.
 */
package manage;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cs.coach.main.ChartCoachHJL;
import cs.coach.main.ChartKefuZs;
import cs.coach.main.R;
import cs.coach.model.CoachHGL;
import cs.coach.model.KefuModel;
import support.AppTest;

/** The home pages' year charts: each month's figure lands on its bar. */
public class ChartTest extends AppTest {

	/** The view its page builds (GetView, as the home page calls it). */
	private static View view(Object chart) throws Exception {
		// setAccessible lets the test call GetView even though it is declared on the chart class
		// and may not be public.
		Method m = chart.getClass().getDeclaredMethod("GetView");
		m.setAccessible(true);
		return (View) m.invoke(chart);
	}

	/** What the chart draws over the month labels: a "3月 85.5" line for each bar. */
	private static String bars(View v) {
		View chart = v.findViewById(R.id.chart1);
		// A fixed 1200 by 800 layout gives the chart a size. Without it, the chart would be drawn
		// at zero size.
		chart.layout(0, 0, 1200, 800);
		Map<Integer, String> at = new TreeMap<Integer, String>();
		chart.draw(new Canvas(Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				// Texts drawn at the same rounded x are joined with the later one in front. For
				// example, "85.5" and then "3月" at one x become "3月 85.5". The TreeMap keeps bars
				// in left-to-right order.
				at.merge(Math.round(x), text, (drawn, label) -> label + " " + drawn);
			}
		});
		StringBuilder sb = new StringBuilder();
		for (String s : at.values()) {
			// Keeps only entries that are a month label followed by a value. Axis texts standing
			// alone are dropped.
			sb.append(s.matches("\\d+月 .*") ? s + "\n" : "");
		}
		return sb.toString();
	}

	/** The year the enrolment chart shows: last year until 26 January. */
	private static int year() {
		Calendar c = Calendar.getInstance();
		// Before 26 January the chart shows last year's data. For example, 10 January 2026 gives
		// 2025; 26 January gives 2026.
		return c.get(Calendar.MONTH) == 0 && c.get(Calendar.DAY_OF_MONTH) < 26 ? c.get(Calendar.YEAR) - 1 : c.get(Calendar.YEAR);
	}

	@Test
	public void passRatesByMonth() throws Exception {
		ChartCoachHJL chart = new ChartCoachHJL(RuntimeEnvironment.getApplication(), "科目二年度合格率");
		View v = view(chart);
		CoachHGL march = new CoachHGL();
		Calendar c = Calendar.getInstance();
		// In January the month is moved back one, so the year becomes last year. For example,
		// January 2026 gives "2025-03".
		c.add(Calendar.MONTH, c.get(Calendar.MONTH) == 0 ? -1 : 0);
		march.setBZDate(c.get(Calendar.YEAR) + "-03");
		march.setHGL("85.5");
		chart.setData(Arrays.asList(march));
		assertEquals("3月 85.5\n", bars(v));
	}

	@Test
	public void enrolmentsByMonthAndZerosWithoutData() throws Exception {
		ChartKefuZs chart = new ChartKefuZs(RuntimeEnvironment.getApplication(), "门店年度招生");
		View v = view(chart);
		KefuModel may = new KefuModel();
		may.setZsdate(year() + "-05");
		may.setZscount(42);
		chart.setData(Arrays.asList(may));
		assertEquals("5月 42\n", bars(v));
		// An empty list still draws all twelve months, each with 0.
		chart.setData(Collections.<KefuModel>emptyList());
		assertEquals("1月 0\n2月 0\n3月 0\n4月 0\n5月 0\n6月 0\n7月 0\n8月 0\n9月 0\n10月 0\n11月 0\n12月 0\n", bars(v));
	}
}
