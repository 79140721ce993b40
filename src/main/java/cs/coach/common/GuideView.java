package cs.coach.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * First-use guide: a dark layer over the screen that leaves the target views clear, frames them
 * and writes a hint beside each. Built with GuideView.Builder and shown over the activity's
 * content; each tap moves to the next hint (or, when not step by step, closes all at once), and
 * the layer removes itself after the last one.
 */
public class GuideView extends View {

	/** Where the hint stands: above or below its view. */
	public enum Direction {
		TOP, BOTTOM
	}

	/** The frame drawn around the view. */
	public enum MyShape {
		RECTANGULAR
	}

	private static class Hint {
		View target;
		String text;
		Direction direction;
		int offsetX, offsetY;
	}

	private List<Hint> hints = new ArrayList<Hint>();
	private int current;
	private boolean oneByOne;
	private Paint maskPaint = new Paint();
	private Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

	private GuideView(Context context) {
		super(context);
		maskPaint.setColor(0xAA000000);
		framePaint.setColor(Color.WHITE);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(dp(2));
		textPaint.setColor(Color.WHITE);
	}

	private float dp(float v) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v,
				getResources().getDisplayMetrics());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		List<Hint> shown = oneByOne ? hints.subList(current, current + 1) : hints;
		List<RectF> rects = new ArrayList<RectF>();
		int[] me = new int[2];
		getLocationInWindow(me);
		for (Hint hint : shown) {
			int[] loc = new int[2];
			hint.target.getLocationInWindow(loc);
			float left = loc[0] - me[0], top = loc[1] - me[1];
			rects.add(new RectF(left, top, left + hint.target.getWidth(), top + hint.target.getHeight()));
		}
		// dark layer everywhere but on the shown views
		canvas.save();
		for (RectF r : rects) {
			canvas.clipRect(r, Region.Op.DIFFERENCE);
		}
		canvas.drawRect(0, 0, w, h, maskPaint);
		canvas.restore();

		for (int i = 0; i < shown.size(); i++) {
			Hint hint = shown.get(i);
			RectF r = rects.get(i);
			canvas.drawRect(r, framePaint);
			int textWidth = (int) Math.max(1, w - dp(32));
			StaticLayout layout = new StaticLayout(hint.text, textPaint, textWidth,
					Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
			float x = dp(16) + hint.offsetX;
			float y = hint.direction == Direction.BOTTOM ? r.bottom + dp(12)
					: r.top - dp(12) - layout.getHeight();
			y += hint.offsetY;
			canvas.save();
			canvas.translate(x, y);
			layout.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (oneByOne && current < hints.size() - 1) {
				current++;
				invalidate();
			} else {
				((ViewGroup) getParent()).removeView(this);
			}
		}
		return true;
	}

	public static class Builder {
		private Activity activity;
		private GuideView guideView;

		/**
		 * version names this guide's version, for the caller, which keeps its own shown-once
		 * flag; oneByOne shows the hints one after another, a tap moving on.
		 */
		public Builder(Activity activity, String version, boolean oneByOne) {
			this.activity = activity;
			guideView = new GuideView(activity);
			guideView.oneByOne = oneByOne;
		}

		/**
		 * Adds a hint for target, framed by shape; the text stands on the given side of it, moved
		 * by offsetX and offsetY pixels.
		 */
		public Builder addHintView(View target, String text, Direction direction, MyShape shape,
				int offsetX, int offsetY) {
			Hint hint = new Hint();
			hint.target = target;
			hint.text = text;
			hint.direction = direction;
			hint.offsetX = offsetX;
			hint.offsetY = offsetY;
			guideView.hints.add(hint);
			return this;
		}

		/** Hint text size in sp. */
		public Builder setTextSize(int size) {
			guideView.textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
					size, activity.getResources().getDisplayMetrics()));
			return this;
		}

		public void show() {
			ViewGroup content = (ViewGroup) activity.getWindow().getDecorView()
					.findViewById(android.R.id.content);
			content.addView(guideView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}
}
