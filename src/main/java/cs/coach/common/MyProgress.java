/*
 * Text is recomputed on every setProgress and on setText, and onDraw paints whatever was set last,
 * centred over the normal bar drawing.
 */
package cs.coach.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar that draws a text in its middle: setProgress shows the percentage of
 * max ("75%"), and a later setText replaces it with the caller's own text.
 */
public class MyProgress extends ProgressBar {
	private String text = "";
	private Paint paint;

	public MyProgress(Context context) {
		this(context, null);
	}

	public MyProgress(Context context, AttributeSet attrs) {
		// Passing the horizontal style as the default makes it a bar rather than a spinner, even
		// when inflated from XML.
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				context.getResources().getDisplayMetrics()));
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		// Integer percentage, rounded down: progress 2 of max 3 gives 200/3 = 66, so "66%"; a max
		// of 0 shows "0%" instead of dividing by zero.
		text = (getMax() > 0 ? progress * 100 / getMax() : 0) + "%";
		invalidate();
	}

	public void setText(String text) {
		this.text = text;
		invalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect rect = new Rect();
		paint.getTextBounds(text, 0, text.length(), rect);
		// Bounds are measured from the baseline, so subtracting their centre puts the middle of
		// the glyphs at the middle of the bar in both directions.
		float x = getWidth() / 2f - rect.centerX();
		float y = getHeight() / 2f - rect.centerY();
		canvas.drawText(text, x, y, paint);
	}
}
