/*
 * Reads the scroll position from the adapter, the first visible position and the child edges; a
 * missing or empty adapter counts as both at start and at end.
 */
package cs.coach.pull;

import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;

/** Whether a list or grid shows its first or its last row in full. */
final class AbsListViews {

	private AbsListViews() {
	}

	static boolean atStart(AbsListView view) {
		Adapter adapter = view.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		View first = view.getChildAt(0);
		return view.getFirstVisiblePosition() == 0 && first != null
				&& first.getTop() >= view.getPaddingTop();
	}

	static boolean atEnd(AbsListView view) {
		Adapter adapter = view.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		// First visible position plus the last child index is the adapter position of the last row
		// shown: a first visible position of 10 with five children gives 14.
		int lastIndex = view.getChildCount() - 1;
		View last = view.getChildAt(lastIndex);
		return view.getFirstVisiblePosition() + lastIndex == adapter.getCount() - 1
				&& last != null && last.getBottom() <= view.getHeight() - view.getPaddingBottom();
	}
}
