// Stand-in for MPAndroidChart's BarDataSet: a labelled series of bars with its colour, space
// between bars and the look of the values drawn above them. Bars are never highlighted here.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class BarDataSet {

	private final List<BarEntry> mEntries;
	private final String mLabel;
	private int mColor = 0xFF8CEAFF;
	private float mBarSpacePercent = 15f;
	private float mValueTextSize = 10f;
	private ValueFormatter mValueFormatter;
	private boolean mDrawValues = true;

	public BarDataSet(List<BarEntry> yVals, String label) {
		mEntries = yVals;
		mLabel = label;
	}

	public List<BarEntry> getEntries() {
		return mEntries;
	}

	public String getLabel() {
		return mLabel;
	}

	public void setColor(int color) {
		mColor = color;
	}

	public int getColor() {
		return mColor;
	}

	public void setBarSpacePercent(float percent) {
		mBarSpacePercent = percent;
	}

	public float getBarSpacePercent() {
		return mBarSpacePercent;
	}

	public void setValueTextSize(float size) {
		mValueTextSize = size;
	}

	public float getValueTextSize() {
		return mValueTextSize;
	}

	public void setValueFormatter(ValueFormatter f) {
		mValueFormatter = f;
	}

	/**
	 * Without a formatter this gives Java's float text, such as 12.0, unlike the library's default
	 * number formatting.
	 */
	public String getFormattedValue(float value) {
		return mValueFormatter == null ? String.valueOf(value) : mValueFormatter.getFormattedValue(value);
	}

	public void setDrawValues(boolean enabled) {
		mDrawValues = enabled;
	}

	public boolean isDrawValuesEnabled() {
		return mDrawValues;
	}

	public void setHighlightEnabled(boolean enabled) {
	}
}
