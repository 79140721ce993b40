/*
 * Turns a list of any objects into popup rows. refreshData swaps in a new list and selected index
 * and calls notifyDataSetChanged, so the ListView asks getCount and getView again. getView reuses
 * a recycled TextView when one is handed in, and otherwise builds one with padding and text size.
 */
package sgkc.geniuseoe.spiner.demo.widget;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The rows of a SpinerPopWindow: one line of text per entry (its String.valueOf), the selected
 * entry shown highlighted.
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {

	/** Told the position of the entry picked in the popup. */
	public interface IOnItemSelectListener {
		void onItemClick(int pos);
	}

	private Context mContext;
	/**
	 * Starts as an empty list, so getCount returns 0 before the first refreshData.
	 */
	private List<T> mObjects = new ArrayList<T>();
	/**
	 * An index outside 0 to count minus 1, such as -1, matches no position, so no row is
	 * highlighted.
	 */
	private int mSelectItem;

	public AbstractSpinerAdapter(Context context) {
		mContext = context;
	}

	public void refreshData(List<T> objects, int selIndex) {
		// The caller's list itself is kept, not a copy, so later changes to it show at the next
		// redraw; a null list makes getCount throw NullPointerException.
		mObjects = objects;
		mSelectItem = selIndex;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int pos) {
		return mObjects.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The position doubles as the id, so ids are reused whenever the list is replaced.
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(mContext);
			// Converts 10 dp to pixels for this screen, for example 20 px at density 2.0; the cast
			// drops any fraction.
			int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
					mContext.getResources().getDisplayMetrics());
			tv.setPadding(pad, pad, pad, pad);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		}
		tv.setText(String.valueOf(mObjects.get(pos)));
		// The colour is set on every call, not only for new views, because a recycled TextView may
		// still carry the highlight from the row it showed before.
		tv.setTextColor(pos == mSelectItem ? Color.rgb(0x1E, 0x88, 0xE5) : Color.BLACK);
		return tv;
	}
}
