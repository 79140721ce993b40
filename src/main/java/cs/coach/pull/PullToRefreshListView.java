package cs.coach.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that loads more when pulled up past its last row: the screens' refresh listeners
 * fetch the next page and switch pulling off once every row is loaded.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs, true);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context);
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
