package cs.coach.common;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that sits inside another pager or a scrolling view: while the finger is on it, it
 * keeps its parents from taking the gesture, so its own pages turn. setSlide(false) stops paging
 * by touch (setCurrentItem still works) and leaves the gestures to the parents.
 */
public class InsideViewPager extends ViewPager {

	private boolean mSlide = true;

	public InsideViewPager(Context context) {
		super(context);
	}

	public InsideViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSlide(boolean slide) {
		mSlide = slide;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mSlide && getParent() != null) {
			int action = ev.getActionMasked();
			getParent().requestDisallowInterceptTouchEvent(
					action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return mSlide && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return mSlide && super.onTouchEvent(ev);
	}
}
