package com.zalnenex.chart;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * Text of the left-axis labels: whole numbers, so the axis reads 0, 10, 20… instead of 0.0,
 * 10.0, 20.0….
 */
public class MyYValueFormatter implements YAxisValueFormatter {

	private final DecimalFormat mFormat = new DecimalFormat("0");

	@Override
	public String getFormattedValue(float value, YAxis yAxis) {
		return mFormat.format(value);
	}
}
