/*
 * Adapts a caller-owned list of areas to an ExpandableListView. Group rows are inflated from a
 * layout and recycled. Child rows are built in code on every call, so a change to the opened set
 * or to the query shows as soon as notifyDataSetChanged runs.
 */
package cs.coach.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cs.coach.main.CoachAreaManage;
import cs.coach.main.CoachManageDetail;
import cs.coach.main.R;
import cs.coach.model.AreaCoachManage;
import cs.coach.model.CoachTypeManage;
import cs.coach.model.Users;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The area tree of CoachAreaManage: each group is an area, each child a coach type of that area.
 * Tapping a type shows or hides its coaches under it; tapping a coach opens CoachManageDetail. While
 * CoachAreaManage.queryValue is not empty every type shows its coaches, with the query marked red in
 * their names.
 */
public class SimpleExpandableListViewAdapter extends BaseExpandableListAdapter {

	/**
	 * Kept by reference, so the caller's later edits show after notifyDataSetChanged.
	 */
	private List<AreaCoachManage> list;
	private Context context;
	/** Types opened by a tap, as "group,child". */
	private Set<String> opened = new HashSet<String>();

	public SimpleExpandableListViewAdapter(List<AreaCoachManage> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<CoachTypeManage> types = list.get(groupPosition).getList();
		// An area with a null type list counts as having no children.
		return types == null ? 0 : types.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are positions, and hasStableIds is false, so the list does not rely on them across
		// data changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		// Group rows reuse a recycled view and inflate the layout only when none is offered.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.coach_area_manage_item, null);
		}
		AreaCoachManage area = list.get(groupPosition);
		((TextView) convertView.findViewById(R.id.tv_organName)).setText(area.getAreaOrganName());
		((TextView) convertView.findViewById(R.id.tv_areaCount)).setText(area.getAreaCount() + "人");
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		final CoachTypeManage type = list.get(groupPosition).getList().get(childPosition);
		// Open state is keyed by position, e.g. group 2, child 0 gives "2,0", so after the list is
		// reordered the open state stays with the position, not the type.
		final String key = groupPosition + "," + childPosition;
		// A null query is treated as empty, meaning no search is active.
		String query = CoachAreaManage.queryValue == null ? "" : CoachAreaManage.queryValue;

		// convertView is ignored and a fresh layout is built each time, so a recycled row never
		// keeps coaches from another type.
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout header = row(type.getCoachType(), type.getTypeCount() + "人", 40);
		header.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// remove returns true when the type was open, which closes it; otherwise the key
				// is added. Either way the rows are rebuilt.
				if (!opened.remove(key)) {
					opened.add(key);
				}
				notifyDataSetChanged();
			}
		});
		layout.addView(header);

		// Coaches show when the type was opened by a tap or any query is active; a type with a
		// null user list shows only its header.
		if ((opened.contains(key) || !"".equals(query)) && type.getList() != null) {
			for (final Users u : type.getList()) {
				LinearLayout coach = row(u.getCoachName(), u.getMobile(), 80);
				// Only the first match is marked. For name "Li Ming" and query "Ming", index is 3
				// and the text becomes "Li " plus a red "Ming" plus "".
				int index = "".equals(query) ? -1 : u.getCoachName().indexOf(query);
				if (index >= 0) {
					((TextView) coach.getChildAt(0)).setText(Html.fromHtml(u.getCoachName()
							.substring(0, index) + "<font color='#FF0000'>" + query + "</font>"
							+ u.getCoachName().substring(index + query.length())));
				}
				coach.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle b = new Bundle();
						b.putString("coachId", u.getCoachId());
						Intent i = new Intent(context, CoachManageDetail.class);
						i.putExtras(b);
						context.startActivity(i);
					}
				});
				layout.addView(coach);
			}
		}
		return layout;
	}

	/** One line: a name on the left, a grey note on the right, indented by the given pixels. */
	private LinearLayout row(String name, String note, int indent) {
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		// Left padding is the indent: type rows use 40 and coach rows 80, so coaches sit deeper
		// than their type.
		row.setPadding(indent, 20, 30, 20);
		TextView tv_name = new TextView(context);
		tv_name.setText(name);
		tv_name.setTextColor(Color.BLACK);
		// Zero width with weight 1 lets the name fill the spare width and pushes the note to the
		// right edge.
		row.addView(tv_name, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		TextView tv_note = new TextView(context);
		tv_note.setText(note);
		tv_note.setTextColor(Color.GRAY);
		row.addView(tv_note);
		return row;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
