package cs.coach.common;

import android.content.Context;
import android.util.AttributeSet;

import com.zalnenex.listviewandgridview.NoScrollGridView;

/**
 * The menu grid of the "mine" and report screens: a grid that takes the height of all its rows
 * (NoScrollGridView) so that it sits in a scrolling page.
 */
public class MyGridView extends NoScrollGridView {

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
