// Stand-in for MPAndroidChart's AxisBase: label text size and grid lines of a chart axis.
package com.github.mikephil.charting.components;

public abstract class AxisBase {

	private float mTextSize = 10f;
	private boolean mDrawGridLines = true;

	public void setTextSize(float size) {
		mTextSize = size;
	}

	public float getTextSize() {
		return mTextSize;
	}

	public void setDrawGridLines(boolean enabled) {
		mDrawGridLines = enabled;
	}

	public boolean isDrawGridLinesEnabled() {
		return mDrawGridLines;
	}
}
