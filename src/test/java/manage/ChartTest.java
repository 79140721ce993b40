package manage;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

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
		Method m = chart.getClass().getDeclaredMethod("GetView");
		m.setAccessible(true);
		return (View) m.invoke(chart);
	}

	private static BarData data(View v) throws Exception {
		Field f = BarChart.class.getDeclaredField("mData");
		f.setAccessible(true);
		return (BarData) f.get(v.findViewById(R.id.chart1));
	}

	/** The year the enrolment chart shows: last year until 26 January. */
	private static int year() {
		Calendar c = Calendar.getInstance();
		return c.get(Calendar.MONTH) == 0 && c.get(Calendar.DAY_OF_MONTH) < 26 ? c.get(Calendar.YEAR) - 1 : c.get(Calendar.YEAR);
	}

	@Test
	public void passRatesByMonth() throws Exception {
		ChartCoachHJL chart = new ChartCoachHJL(RuntimeEnvironment.getApplication(), "科目二年度合格率");
		View v = view(chart);
		CoachHGL march = new CoachHGL();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, c.get(Calendar.MONTH) == 0 ? -1 : 0);
		march.setBZDate(c.get(Calendar.YEAR) + "-03");
		march.setHGL("85.5");
		chart.setData(Arrays.asList(march));
		BarEntry e = data(v).getDataSets().get(0).getEntries().get(0);
		assertEquals("科目二年度合格率", ((TextView) v.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(2, e.getXIndex());
		assertEquals(85.5f, e.getVal(), 0.001);
	}

	@Test
	public void enrolmentsByMonthAndNoneWithoutData() throws Exception {
		ChartKefuZs chart = new ChartKefuZs(RuntimeEnvironment.getApplication(), "门店年度招生");
		View v = view(chart);
		KefuModel may = new KefuModel();
		may.setZsdate(year() + "-05");
		may.setZscount(42);
		chart.setData(Arrays.asList(may));
		BarEntry e = data(v).getDataSets().get(0).getEntries().get(0);
		assertEquals(4, e.getXIndex());
		assertEquals(42f, e.getVal(), 0.001);
		chart.setData(Collections.<KefuModel>emptyList());
		assertEquals(0, data(v).getDataSets().get(0).getEntries().size());
	}
}
