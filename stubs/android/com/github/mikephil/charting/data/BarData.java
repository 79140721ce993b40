// Stand-in for MPAndroidChart's BarData: the x labels and the bar series of a bar chart.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData {

	private final List<String> mXVals;
	private final List<BarDataSet> mDataSets;

	public BarData(List<String> xVals, List<BarDataSet> dataSets) {
		mXVals = xVals;
		mDataSets = dataSets;
	}

	public List<String> getXVals() {
		return mXVals;
	}

	public List<BarDataSet> getDataSets() {
		return mDataSets;
	}

	/** The space between groups of bars; each x index here holds one group of equal width. */
	public void setGroupSpace(float percent) {
	}

	public void setValueTextSize(float size) {
		for (BarDataSet set : mDataSets)
			set.setValueTextSize(size);
	}
}
