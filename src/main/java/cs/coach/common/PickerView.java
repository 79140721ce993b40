package cs.coach.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical scrolling picker: the selected item sits in the middle, larger and darker, with its
 * neighbours above and below fading out. Dragging moves through the items; on release it settles
 * on the nearest one and reports its text to the onSelectListener.
 */
public class PickerView extends View {
	private List<String> dataList = new ArrayList<String>();
	private int selected;
	/** Offset of the drag in pixels; positive when the items are moved down. */
	private float moveLen;
	private float lastY;
	private boolean canTouch = true;
	private onSelectListener selectListener;
	private Paint paint;
	private float maxTextSize, minTextSize;

	public interface onSelectListener {
		void onSelect(String text);
	}

	public PickerView(Context context) {
		this(context, null);
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextAlign(Paint.Align.CENTER);
		maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
				context.getResources().getDisplayMetrics());
		minTextSize = maxTextSize / 2;
	}

	public void setOnSelectListener(onSelectListener listener) {
		selectListener = listener;
	}

	/**
	 * Shows the items of list with the one at selected in the middle.
	 */
	public void setData(List<String> list, int selected) {
		dataList = new ArrayList<String>(list);
		this.selected = Math.max(0, Math.min(selected, dataList.size() - 1));
		moveLen = 0;
		invalidate();
	}

	/**
	 * false locks the picker on its current item.
	 */
	public void SetTouchEvent(boolean canTouch) {
		this.canTouch = canTouch;
	}

	private float itemHeight() {
		return maxTextSize * 2f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (dataList.isEmpty()) {
			return;
		}
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		float h = itemHeight();
		for (int i = 0; i < dataList.size(); i++) {
			float y = centerY + (i - selected) * h + moveLen;
			float distance = Math.abs(y - centerY);
			if (distance > centerY + h) {
				continue;
			}
			float scale = Math.max(0f, 1f - distance / (centerY > 0 ? centerY : h));
			paint.setTextSize(minTextSize + (maxTextSize - minTextSize) * scale);
			paint.setColor(Color.argb((int) (80 + 175 * scale), 0x33, 0x33, 0x33));
			Paint.FontMetrics fm = paint.getFontMetrics();
			canvas.drawText(dataList.get(i), centerX, y - (fm.top + fm.bottom) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!canTouch || dataList.isEmpty()) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			moveLen += event.getY() - lastY;
			lastY = event.getY();
			// keep the first and last items from leaving the middle
			float h = itemHeight();
			moveLen = Math.min(moveLen, selected * h);
			moveLen = Math.max(moveLen, -(dataList.size() - 1 - selected) * h);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int steps = Math.round(moveLen / itemHeight());
			int newSelected = selected - steps;
			moveLen = 0;
			if (newSelected != selected) {
				selected = newSelected;
				if (selectListener != null) {
					selectListener.onSelect(dataList.get(selected));
				}
			}
			invalidate();
			break;
		}
		return true;
	}
}
