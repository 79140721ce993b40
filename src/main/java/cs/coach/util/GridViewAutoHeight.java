package cs.coach.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * Sets a GridView's height to that of all its rows (each as tall as its tallest cell) and the
 * spacing between them, for a grid inside a ScrollView.
 */
public class GridViewAutoHeight {

	public static void setListViewHeightBasedOnChildren(GridView gridView) {
		ListAdapter adapter = gridView.getAdapter();
		int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		if (gridView.getNumColumns() <= 0) {
			// Columns are worked out when the grid is measured; before its first layout it is
			// measured here as wide as the screen.
			int width = gridView.getResources().getDisplayMetrics().widthPixels;
			gridView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
					unspecified);
		}
		int columns = Math.max(1, gridView.getNumColumns());
		int widthSpec = View.MeasureSpec.makeMeasureSpec(gridView.getColumnWidth(),
				View.MeasureSpec.EXACTLY);
		int count = adapter.getCount();
		int rows = 0;
		int totalHeight = 0;
		for (int row = 0; row * columns < count; row++) {
			int rowHeight = 0;
			for (int i = row * columns; i < count && i < (row + 1) * columns; i++) {
				View item = adapter.getView(i, null, gridView);
				item.measure(widthSpec, unspecified);
				rowHeight = Math.max(rowHeight, item.getMeasuredHeight());
			}
			totalHeight += rowHeight;
			rows++;
		}
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.height = totalHeight + gridView.getVerticalSpacing() * Math.max(0, rows - 1)
				+ gridView.getPaddingTop() + gridView.getPaddingBottom();
		gridView.setLayoutParams(params);
	}
}
