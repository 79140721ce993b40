// Stand-in for AChartEngine's ChartFactory: makes a view that draws the series as a plain pie,
// one slice per value in its renderer's colour (grey shades where the renderer has none), with
// each slice's name beside it when labels are shown.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class ChartFactory {

	/**
	 * AChartEngine's getPieChartView returns a GraphicalView and throws IllegalArgumentException
	 * when the series' item count differs from the renderer count. This stub returns a plain View,
	 * accepts any counts and paints slices that have no renderer in grey.
	 */
	public static View getPieChartView(Context context, final CategorySeries series,
			final DefaultRenderer renderer) {
		return new View(context) {
			private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			private final RectF mOval = new RectF();

			@Override
			protected void onDraw(Canvas canvas) {
				double total = 0;
				for (int i = 0; i < series.getItemCount(); i++)
					total += series.getValue(i);
				if (total <= 0)
					return;
				mPaint.setTextSize(renderer.getLabelsTextSize());
				float labelRoom = renderer.isShowLabels() ? mPaint.getTextSize() * 4 : 0;
				float radius = Math.max(0, Math.min(getWidth(), getHeight()) / 2f - labelRoom);
				float cx = getWidth() / 2f;
				float cy = getHeight() / 2f;
				mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
				float start = 0;
				for (int i = 0; i < series.getItemCount(); i++) {
					float sweep = (float) (360 * series.getValue(i) / total);
					int shade = 80 + 150 * i / series.getItemCount();
					mPaint.setColor(i < renderer.getSeriesRendererCount() ? renderer
							.getSeriesRendererAt(i).getColor() : Color.rgb(shade, shade, shade));
					canvas.drawArc(mOval, start, sweep, true, mPaint);
					if (renderer.isShowLabels()) {
						double mid = Math.toRadians(start + sweep / 2);
						float lx = cx + (float) Math.cos(mid) * (radius + labelRoom / 2);
						float ly = cy + (float) Math.sin(mid) * (radius + labelRoom / 2);
						mPaint.setColor(renderer.getLabelsColor());
						mPaint.setTextAlign(Paint.Align.CENTER);
						canvas.drawText(series.getCategory(i), lx, ly, mPaint);
					}
					start += sweep;
				}
			}
		};
	}
}
