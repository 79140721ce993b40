package sg.zalnenex.grayview.fenye;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one per page of a ScrollLayout, the current page's dot dark and the others
 * light. It follows the layout's page changes once bound.
 */
public class PageControlView extends LinearLayout {

	public PageControlView(Context context) {
		this(context, null);
	}

	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
	}

	public void bindScrollViewGroup(ScrollLayout scrollViewGroup) {
		final int count = scrollViewGroup.getChildCount();
		generatePageControl(count, scrollViewGroup.getCurScreen());
		scrollViewGroup.setOnScreenChangeListener(new ScrollLayout.OnScreenChangeListener() {
			@Override
			public void onScreenChange(int currentIndex) {
				generatePageControl(count, currentIndex);
			}
		});
	}

	private void generatePageControl(int count, int currentIndex) {
		removeAllViews();
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
				getResources().getDisplayMetrics());
		for (int i = 0; i < count; i++) {
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(i == currentIndex ? Color.DKGRAY : Color.LTGRAY);
			View view = new View(getContext());
			view.setBackgroundDrawable(dot);
			LayoutParams lp = new LayoutParams(size, size);
			lp.setMargins(size / 2, size / 2, size / 2, size / 2);
			addView(view, lp);
		}
	}
}
