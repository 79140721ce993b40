// Stand-in for MPAndroidChart's BarChart: a view that keeps the data it is given and draws it
// plainly: left-axis labels and grid lines, one group of bars per x label with the values above
// them, the x labels below and a legend of the series. There is no zoom, animation, highlight,
// description or right axis, so those settings are kept out.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BarChart extends View {

	private final YAxis mAxisLeft = new YAxis();
	private final YAxis mAxisRight = new YAxis();
	private final XAxis mXAxis = new XAxis();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private BarData mData;

	public BarChart(Context context) {
		super(context);
	}

	public BarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(BarData data) {
		mData = data;
		invalidate();
	}

	public YAxis getAxisLeft() {
		return mAxisLeft;
	}

	/**
	 * The library draws a right axis by default; this stub only keeps this axis for callers to
	 * configure, and onDraw never reads it.
	 */
	public YAxis getAxisRight() {
		return mAxisRight;
	}

	public XAxis getXAxis() {
		return mXAxis;
	}

	/**
	 * The library draws this text in a corner of the chart; this stub ignores it.
	 */
	public void setDescription(String desc) {
	}

	public void setPinchZoom(boolean enabled) {
	}

	public void setDrawBarShadow(boolean enabled) {
	}

	public void setScaleEnabled(boolean enabled) {
	}

	public void setScaleYEnabled(boolean enabled) {
	}

	public void setDoubleTapToZoomEnabled(boolean enabled) {
	}

	public void setDrawGridBackground(boolean enabled) {
	}

	public void animateY(int durationMillis) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no data the library draws a no-data message; this stub leaves the view blank.
		if (mData == null || mData.getXVals().isEmpty())
			return;
		float dp = getResources().getDisplayMetrics().density;
		float pad = 8 * dp;
		List<String> xVals = mData.getXVals();
		List<BarDataSet> sets = mData.getDataSets();
		float dataMax = 0;
		for (BarDataSet set : sets)
			for (BarEntry e : set.getEntries())
				dataMax = Math.max(dataMax, e.getVal());
		float min = mAxisLeft.getAxisMin();
		float max = mAxisLeft.getAxisMax(dataMax);
		if (max <= min)
			max = min + 1;
		int labelCount = Math.max(1, mAxisLeft.getLabelCount());

		// room for the axis labels, the x labels and the legend
		mPaint.setTextSize(mAxisLeft.getTextSize() * dp);
		float left = pad;
		if (mAxisLeft.isDrawLabelsEnabled())
			left += Math.max(mPaint.measureText(mAxisLeft.getFormattedLabel(max)),
					mPaint.measureText(mAxisLeft.getFormattedLabel(min))) + pad / 2;
		float xText = mXAxis.getTextSize() * dp;
		float top = pad * 3;
		float bottom = getHeight() - 2 * xText - 2 * pad;
		float right = getWidth() - pad;

		mPaint.setColor(Color.DKGRAY);
		mPaint.setStrokeWidth(dp);
		for (int i = 0; i <= labelCount; i++) {
			float v = min + (max - min) * i / labelCount;
			float y = bottom - (bottom - top) * i / labelCount;
			if (mAxisLeft.isDrawLabelsEnabled()) {
				mPaint.setTextAlign(Paint.Align.RIGHT);
				canvas.drawText(mAxisLeft.getFormattedLabel(v), left - pad / 2,
						y + mPaint.getTextSize() / 3, mPaint);
			}
			if (mAxisLeft.isDrawGridLinesEnabled() || i == 0)
				canvas.drawLine(left, y, right, y, mPaint);
		}
		canvas.drawLine(left, top, left, bottom, mPaint);

		float groupWidth = (right - left) / xVals.size();
		mPaint.setTextAlign(Paint.Align.CENTER);
		for (int s = 0; s < sets.size(); s++) {
			BarDataSet set = sets.get(s);
			float space = groupWidth * set.getBarSpacePercent() / 100;
			float barWidth = (groupWidth - space) / sets.size();
			mPaint.setTextSize(set.getValueTextSize() * dp);
			for (BarEntry e : set.getEntries()) {
				float x = left + e.getXIndex() * groupWidth + space / 2 + s * barWidth;
				float v = Math.max(min, Math.min(max, e.getVal()));
				float y = bottom - (bottom - top) * (v - min) / (max - min);
				mPaint.setColor(set.getColor());
				canvas.drawRect(x, y, x + barWidth, bottom, mPaint);
				if (set.isDrawValuesEnabled()) {
					mPaint.setColor(Color.DKGRAY);
					canvas.drawText(set.getFormattedValue(e.getVal()), x + barWidth / 2,
							y - pad / 4, mPaint);
				}
			}
		}

		mPaint.setColor(Color.DKGRAY);
		mPaint.setTextSize(xText);
		for (int i = 0; i < xVals.size(); i++)
			canvas.drawText(xVals.get(i), left + (i + 0.5f) * groupWidth, bottom + xText + pad / 2,
					mPaint);

		// legend: a colour square and the label of each series
		mPaint.setTextAlign(Paint.Align.LEFT);
		float lx = left;
		float ly = getHeight() - pad;
		for (BarDataSet set : sets) {
			mPaint.setColor(set.getColor());
			canvas.drawRect(lx, ly - xText, lx + xText, ly, mPaint);
			mPaint.setColor(Color.DKGRAY);
			canvas.drawText(set.getLabel(), lx + xText * 1.5f, ly, mPaint);
			lx += xText * 2.5f + mPaint.measureText(set.getLabel());
		}
	}
}
