/*
 * Builds a signature dialog in code: a title, a drawing pad and three equal-width buttons in a
 * vertical white layout. The inner PaintView keeps the stroke in progress in a Path and, when the
 * finger lifts, stamps it into a white bitmap the size of the view; onDraw shows that bitmap with
 * the unfinished stroke on top. 确定 passes the pad's bitmap to DialogListener.refreshActivity and
 * dismisses, 清除 repaints the bitmap white, and 取消 cancels without calling the listener.
 */
package cs.coach.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 手写签名板. The signature is drawn on a white bitmap; 确定 hands that bitmap to the
 * DialogListener and closes the dialog, 清除 wipes the pad, 取消 closes without a result.
 */
public class WritePadDialog extends Dialog {
	private DialogListener dialogListener;
	private PaintView paintView;

	public WritePadDialog(Context context, DialogListener dialogListener) {
		super(context);
		this.dialogListener = dialogListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to run before setContentView below, because Android rejects window features
		// requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Context context = getContext();

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		TextView title = new TextView(context);
		title.setText("请在下方签名");
		title.setGravity(Gravity.CENTER);
		title.setPadding(0, dp(10), 0, dp(10));
		root.addView(title);

		paintView = new PaintView(context);
		// The pad gets a fixed height of 260 dp; its bitmap only exists once layout gives it a
		// size and onSizeChanged runs.
		root.addView(paintView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dp(260)));

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		Button ok = addButton(buttons, "确定");
		Button clear = addButton(buttons, "清除");
		Button cancel = addButton(buttons, "取消");
		root.addView(buttons);

		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Hands over the pad's own bitmap, the same object that later strokes or a clear
				// would draw into.
				dialogListener.refreshActivity(paintView.getBitmap());
				dismiss();
			}
		});
		clear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				paintView.clear();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cancel();
			}
		});

		setContentView(root);
		// Stretches the dialog window to the screen width, with its height following the content.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private Button addButton(LinearLayout parent, String text) {
		Button b = new Button(getContext());
		b.setText(text);
		// A width of 0 with weight 1 makes the three buttons share the row equally.
		parent.addView(b, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return b;
	}

	/**
	 * Converts dp to pixels for this screen and truncates; at density 2.0, for example, dp(260)
	 * gives 520.
	 */
	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getContext().getResources().getDisplayMetrics());
	}

	/**
	 * The pad: finger strokes are drawn into a bitmap the size of the view.
	 */
	private class PaintView extends View {
		private Paint paint = new Paint();
		private Path path = new Path();
		private Bitmap bitmap;
		private Canvas canvas;
		private float lastX, lastY;

		public PaintView(Context context) {
			super(context);
			paint.setAntiAlias(true);
			paint.setColor(Color.BLACK);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeWidth(dp(3));
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			// Math.max keeps a zero size from reaching createBitmap, which rejects it; every size
			// change starts a new blank bitmap, so earlier strokes are dropped.
			bitmap = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
			canvas = new Canvas(bitmap);
			canvas.drawColor(Color.WHITE);
		}

		@Override
		protected void onDraw(Canvas c) {
			if (bitmap != null) {
				c.drawBitmap(bitmap, 0, 0, null);
			}
			c.drawPath(path, paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = event.getX();
			float y = event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				path.moveTo(x, y);
				lastX = x;
				lastY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				// The previous touch point is the control point and the midpoint to the new point
				// is the end, which smooths the line; last (10,10) and new (20,30) curve to
				// (15,20).
				path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
				lastX = x;
				lastY = y;
				break;
			case MotionEvent.ACTION_UP:
				// On lift the stroke is finished at the lift point, baked into the bitmap, then
				// reset so onDraw does not draw it a second time.
				path.lineTo(x, y);
				if (canvas != null) {
					canvas.drawPath(path, paint);
				}
				path.reset();
				break;
			}
			invalidate();
			// Returning true claims the gesture, so this view keeps getting the MOVE and UP
			// events.
			return true;
		}

		Bitmap getBitmap() {
			return bitmap;
		}

		void clear() {
			if (canvas != null) {
				canvas.drawColor(Color.WHITE);
			}
			path.reset();
			invalidate();
		}
	}
}
