package sgkc.geniuseoe.spiner.demo.widget;

import java.util.List;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * A drop-down list in a PopupWindow. Callers fill it with refreshData, size it with setWidth and
 * open it with showAsDropDown; a tap on an entry closes the popup and reports the entry's
 * position to the IOnItemSelectListener. A tap outside closes it without a pick.
 */
public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

	private AbstractSpinerAdapter<Object> mAdapter;
	private AbstractSpinerAdapter.IOnItemSelectListener mItemSelectListener;

	public SpinerPopWindow(Context context) {
		super(context);
		ListView listView = new ListView(context);
		listView.setBackgroundColor(Color.WHITE);
		mAdapter = new AbstractSpinerAdapter<Object>(context) {
		};
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
		setContentView(listView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {
		mItemSelectListener = listener;
	}

	@SuppressWarnings("unchecked")
	public void refreshData(List<?> list, int selIndex) {
		mAdapter.refreshData((List<Object>) list, selIndex);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		dismiss();
		if (mItemSelectListener != null) {
			mItemSelectListener.onItemClick(pos);
		}
	}
}
