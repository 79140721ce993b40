package cs.coach.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * Vertical seek bar that fills from the bottom: the track is drawn in the base colour and the
 * filled part in a gradient from the start colour (bottom) through the middle colour to the end
 * colour (top). Dragging up or down sets the progress.
 */
public class VerticalColorSeekBar extends SeekBar {
	private int startColor, midColor, endColor, baseColor;
	private float progress;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public VerticalColorSeekBar(Context context) {
		super(context);
	}

	public VerticalColorSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets the colours and the starting value (in the same units as the progress).
	 */
	public void setColor(int startColor, int midColor, int endColor, int baseColor, int value) {
		this.startColor = startColor;
		this.midColor = midColor;
		this.endColor = endColor;
		this.baseColor = baseColor;
		setProgress((float) value);
	}

	public void setProgress(float progress) {
		this.progress = Math.max(0, Math.min(progress, getMax()));
		super.setProgress((int) this.progress);
		invalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		float left = getPaddingLeft();
		float right = getWidth() - getPaddingRight();
		float top = getPaddingTop();
		float bottom = getHeight() - getPaddingBottom();
		float radius = (right - left) / 2;

		paint.setShader(null);
		paint.setColor(baseColor);
		canvas.drawRoundRect(new RectF(left, top, right, bottom), radius, radius, paint);

		float fillTop = bottom - (bottom - top) * progress / getMax();
		paint.setShader(new LinearGradient(0, bottom, 0, top,
				new int[] { startColor, midColor, endColor }, null, Shader.TileMode.CLAMP));
		canvas.drawRoundRect(new RectF(left, fillTop, right, bottom), radius, radius, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			float height = getHeight() - getPaddingTop() - getPaddingBottom();
			float y = event.getY() - getPaddingTop();
			setProgress(getMax() * (height - y) / height);
			break;
		}
		return true;
	}
}
