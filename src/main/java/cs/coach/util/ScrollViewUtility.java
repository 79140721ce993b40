package cs.coach.util;

import android.widget.ListView;

/** Sizing of lists that sit inside a ScrollView. */
public class ScrollViewUtility {

	/** Sets the list's height to that of all its rows (see ListViewAutoHeight). */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListViewAutoHeight.setListViewHeight(listView);
	}
}
