// Stand-in for MPAndroidChart's XAxis: the bar chart draws its labels below the bars, every one
// of them, so the position, skip and offset settings are kept out.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

	public enum XAxisPosition {
		TOP, BOTTOM
	}

	public void setLabelsToSkip(int count) {
	}

	public void setXOffset(float xOffset) {
	}

	public void setPosition(XAxisPosition pos) {
	}
}
