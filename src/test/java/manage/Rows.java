package manage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import sg.galrarex.swipemenulistview.SwipeMenuListView;

/** The row views of the lists the manage screens show. */
final class Rows {

	private Rows() {
	}

	/**
	 * The shown row at a position (made by the list's adapter when it lies beyond the screen); for a
	 * swipe-menu list, the row's content without the menu.
	 */
	static View row(ListView list, int position) {
		View v = list.getChildAt(position - list.getFirstVisiblePosition());
		if (v == null) {
			v = list.getAdapter().getView(position, null, list);
		}
		return list instanceof SwipeMenuListView ? ((ViewGroup) v).getChildAt(0) : v;
	}

	/** The swipe menu's item at index of the shown row at a position. */
	static View menuItem(ListView list, int position, int index) {
		ViewGroup row = (ViewGroup) list.getChildAt(position - list.getFirstVisiblePosition());
		return ((ViewGroup) row.getChildAt(1)).getChildAt(index);
	}
}
