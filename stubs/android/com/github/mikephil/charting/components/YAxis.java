// Stand-in for MPAndroidChart's YAxis: label formatter and count, range (the top is the largest
// value unless fixed) and whether its labels are drawn.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class YAxis extends AxisBase {

	private YAxisValueFormatter mFormatter;
	private boolean mDrawLabels = true;
	private float mMin = Float.NaN;
	private float mMax = Float.NaN;
	private int mLabelCount = 6;

	public void setValueFormatter(YAxisValueFormatter f) {
		mFormatter = f;
	}

	public String getFormattedLabel(float value) {
		return mFormatter == null ? String.valueOf(value) : mFormatter.getFormattedValue(value, this);
	}

	public void setDrawLabels(boolean enabled) {
		mDrawLabels = enabled;
	}

	public boolean isDrawLabelsEnabled() {
		return mDrawLabels;
	}

	public void setAxisMinValue(float min) {
		mMin = min;
	}

	public void setAxisMaxValue(float max) {
		mMax = max;
	}

	public void resetAxisMaxValue() {
		mMax = Float.NaN;
	}

	/** The lowest value of the axis; 0 unless set. */
	public float getAxisMin() {
		return Float.isNaN(mMin) ? 0f : mMin;
	}

	/** The highest value of the axis; the given data maximum unless set. */
	public float getAxisMax(float dataMax) {
		return Float.isNaN(mMax) ? dataMax : mMax;
	}

	public void setLabelCount(int count, boolean force) {
		mLabelCount = count;
	}

	public int getLabelCount() {
		return mLabelCount;
	}
}
