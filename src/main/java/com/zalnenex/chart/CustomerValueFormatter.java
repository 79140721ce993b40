package com.zalnenex.chart;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

/**
 * Text of the value drawn above each bar: whole numbers without a decimal point (a count of 12
 * shows "12"), other values with at most two decimals (a pass rate of 85.5 shows "85.5").
 */
public class CustomerValueFormatter implements ValueFormatter {

	private final DecimalFormat mFormat = new DecimalFormat("0.##");

	@Override
	public String getFormattedValue(float value) {
		return mFormat.format(value);
	}
}
