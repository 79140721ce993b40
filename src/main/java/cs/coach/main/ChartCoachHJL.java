/*
 * Builds a twelve-month bar chart of pass rates from a list of records. A caller must first call
 * GetView, which inflates the layout, binds the title and configures the chart. Only then may it
 * call setData, which fills the bars. The chart field is only assigned inside GetView. With the
 * no-argument constructor, context stays null and GetView cannot inflate.
 */
package cs.coach.main;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalnenex.chart.CustomerValueFormatter;
import com.zalnenex.chart.MyYValueFormatter;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import cs.coach.model.CoachHGL;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ChartCoachHJL {

	private Context context;
	private TextView tv_title;
	private String title;
	private BarChart mChart;
	/**
	 * Fixed x-axis labels; index i stands for calendar month i+1.
	 */
	private String[] mMonths = new String[] { "1月", "2月", "3月", "4月", "5月",
			"6月", "7月", "8月", "9月", "10月", "11月", "12月" };

	public ChartCoachHJL(Context context, String title) {
		super();
		this.context = context;
		this.title = title;
	}

	public ChartCoachHJL()
	{

	}

	/**
	 * Must run before setData, because it is the only place mChart is set.
	 */
	protected View GetView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.chart_coach_hjl, null);
		mChart = (BarChart) view.findViewById(R.id.chart1);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.getPaint().setFakeBoldText(true);
		tv_title.setText(title);
		initBarchart();
		return view;
	}

	private void initBarchart() {
		mChart.setDescription("");

		/* 显示竖直柱状图 */
		mChart.setPinchZoom(true);
		mChart.setDrawBarShadow(false);
		mChart.setScaleEnabled(false);
		mChart.setDrawGridBackground(false);
		mChart.setScaleYEnabled(false);
		mChart.setDoubleTapToZoomEnabled(false);// 取消双击缩放
		// This later call overrides the earlier setPinchZoom(true), so pinch zoom ends up
		// disabled.
		mChart.setPinchZoom(false);// 取消双指缩放
		
		mChart.getAxisRight().setDrawLabels(false);
		mChart.setScaleEnabled(false);
		mChart.animateY(1000);

		YAxis leftAxis = mChart.getAxisLeft();
		leftAxis.setValueFormatter(new MyYValueFormatter());
		leftAxis.setDrawGridLines(false); // 设置网格内容
		leftAxis.setTextSize(12f); // 设置文本大小
		leftAxis.setDrawGridLines(true);
		
		leftAxis.setAxisMinValue(0.0f);
		leftAxis.setAxisMaxValue(100.0f);
		// resetAxisMaxValue drops the custom maximum of 100 that was just set, so the top of the
		// axis is computed from the data again. Only the minimum of 0 stays fixed.
		leftAxis.resetAxisMaxValue();
		leftAxis.setLabelCount(10, false);

		YAxis rightAxis = mChart.getAxisRight();
		rightAxis.setDrawGridLines(false);
		
		XAxis xAxis = mChart.getXAxis();
		xAxis.setTextSize(10f);
		xAxis.setLabelsToSkip(0);
		xAxis.setDrawGridLines(false);
		
		xAxis.setXOffset(0);
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
	}

	/**
	 * Turns the records into bars keyed by "year-MM". A record whose BZDate matches no key in the
	 * year adds no bar. A key matched by several records adds several entries at the same x index.
	 */
	public void setData(List<CoachHGL> list) {
		// x轴显示的值
		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < mMonths.length; i++) {
			xVals.add(mMonths[i]);
		}

		/* y轴显示的值 */
		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
		if (list.size() > 0) {
			for (int i = 0; i < mMonths.length; i++) {
				Calendar c = Calendar.getInstance();
				// In January the calendar moves back one month into December of the previous year.
				// So in January the keys are built for last year.
				if (c.get(Calendar.MONTH) + 1 == 1) {
					c.add(Calendar.MONTH, -1);
				}
				String date = c.get(Calendar.YEAR) + "-";
				// Pads the month to two digits: i=2 gives "<year>-03" and i=10 gives "<year>-11".
				date += ((i + 1) < 10 ? ("0" + (i + 1)) : (i + 1));
				for (CoachHGL hgl : list) {
					if (hgl.getBZDate().equals(date)) {
						// HGL is a string parsed as a float, so a non-numeric value throws
						// NumberFormatException out of setData.
						yVals1.add(new BarEntry(Float.parseFloat(hgl.getHGL()), i));
					}
				}
			}
		} else {
			// With an empty list every month gets a zero bar, so the axis still shows all twelve
			// labels.
			for (int i = 0; i < mMonths.length; i++) {
				yVals1.add(new BarEntry(0, i));
			}

		}
		BarDataSet set1 = new BarDataSet(yVals1, "合格率");
		set1.setColor(Color.rgb(89, 169, 192));
		set1.setBarSpacePercent(40f);
		set1.setValueTextSize(10f);
		set1.setValueFormatter(new CustomerValueFormatter());
		set1.setDrawValues(true);
		
		// 关闭选中值高亮
		set1.setHighlightEnabled(false);

		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(set1);

		BarData data = new BarData(xVals, dataSets);
		data.setGroupSpace(10f);
		data.setValueTextSize(11f);
		mChart.setData(data);
		mChart.invalidate();

	}
}
