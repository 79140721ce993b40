/*
 * Builds one pager page from new_coach_pb_view with a numbered label. GetView must run before
 * initView, which writes to the tv_one that GetView sets, and only the Context constructor gives
 * GetView the context it needs.
 */
package cs.coach.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class New_CoachPaiBan_View {
	private TextView tv_one;
	private Context context;

	public New_CoachPaiBan_View() {
		super();
	}

	public New_CoachPaiBan_View(Context context) {
		super();
		this.context = context;
	}

	protected View GetView() {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.new_coach_pb_view, null);
		tv_one = (TextView) view.findViewById(R.id.tv_one);
		return view;
	}

	public void initView(int i) {
		tv_one.setText("点击：" + i);
	}

}
