package cs.coach.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that loads more when pulled up past its last row: the screens' refresh listeners
 * fetch the next page and switch pulling off once every row is loaded.
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

	public PullToRefreshGridView(Context context) {
		this(context, null);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs, true);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		// the layout's grid attributes (numColumns, spacing) apply to the inner grid; the id stays
		// the wrapper's
		GridView gridView = new GridView(context, attrs);
		gridView.setId(NO_ID);
		return gridView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return AbsListViews.atStart(getRefreshableView());
	}

	@Override
	protected boolean isReadyForPullEnd() {
		return AbsListViews.atEnd(getRefreshableView());
	}
}
