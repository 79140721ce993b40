/*
 * Tests the coach management screens for leader zz001 and school account xz001. CoachManage takes
 * organ, role and query extras. Role 16 lists a leader's own coaches, role 12 an area's groups,
 * and a query narrows either list. CoachAreaManage shows areas as an expandable tree, whose group
 * 0 must be expanded before its children are laid out.
 */
package manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;

import org.junit.Test;

import cs.coach.main.CoachAreaManage;
import cs.coach.main.CoachManage;
import cs.coach.main.CoachManageDetail;
import cs.coach.main.R;
import support.AppTest;

/** 教练管理: a leader's group, a site's groups, the area tree and a coach's detail. */
public class CoachManageTest extends AppTest {

	/**
	 * Builds the four extras that CoachManage reads. An empty query lists everyone.
	 */
	private static Intent manage(String organId, String organName, String roleId, String query) {
		return new Intent().putExtra("organId", organId).putExtra("organName", organName)
				.putExtra("roleId", roleId).putExtra("queryName", query);
	}

	@Test
	public void leaderSeesHisCoachesAndOpensOne() throws Exception {
		signIn("zz001");
		// Organ 101 with role 16 gives zz001's coaches, without 周杰.
		CoachManage a = start(CoachManage.class, manage("101", "南山训练场", "16", ""));
		String s = shown(a);
		assertTrue(s, s.contains("教练管理(南山训练场)") && s.contains("刘洋") && s.contains("13800002002"));
		assertFalse(s, s.contains("周杰"));
		Rows.row((ListView) a.findViewById(R.id.coach_manage_listview), 1).performClick();
		Intent next = next();
		assertEquals(CoachManageDetail.class.getName(), next.getComponent().getClassName());
		assertEquals("2001", next.getStringExtra("coachId"));
	}

	@Test
	public void areaShowsGroupsAndASearchOpensThem() throws Exception {
		signIn("xz001");
		// Organ 36 gives the title 宝安片区 even though the organName extra is empty.
		CoachManage a = start(CoachManage.class, manage("36", "", "12", ""));
		String s = shown(a);
		assertTrue(s, s.contains("教练管理(宝安片区)") && s.contains("吴刚") && s.contains("2"));
		assertFalse(s, s.contains("周杰"));
		// Searching 周 finds 周杰 and drops 孙丽.
		type(a, R.id.et_cg_coachName, "周");
		click(a, R.id.btn_cg_search);
		s = shown(a);
		assertTrue(s, s.contains("周杰") && !s.contains("孙丽"));
	}

	@Test
	public void noCoachesShowsNoGroup() throws Exception {
		signIn("xz001");
		CoachManage a = start(CoachManage.class, manage("999", "无", "12", "nobody"));
		// An empty answer still parses: the grouped view shows, with no group in it.
		ExpandableListView groups = (ExpandableListView) a.findViewById(R.id.expandableListView);
		assertEquals(0, groups.getExpandableListAdapter().getGroupCount());
	}

	@Test
	public void detailShowsTheCoach() throws Exception {
		signIn("zz001");
		CoachManageDetail a = start(CoachManageDetail.class, new Intent().putExtra("coachId", "2001"));
		String s = shown(a);
		assertTrue(s, s.contains("刘洋") && s.contains("专职科目三") && s.contains("粤B2001学")
				&& s.contains("75%"));
	}

	@Test
	public void areaTreeShowsAreasAndSearchedCoaches() throws Exception {
		signIn("xz001");
		CoachAreaManage a = start(CoachAreaManage.class, new Intent().putExtra("organId", "16"));
		ExpandableListView tree = (ExpandableListView) a.findViewById(R.id.tree_view_simple);
		// Children of group 0 appear only once it is expanded. settle lets the tree lay them out.
		tree.expandGroup(0);
		settle();
		String s = shown(a);
		assertTrue(s, s.contains("宝安片区") && s.contains("南山片区") && s.contains("C1教练"));
		type(a, R.id.et_queryValue, "刘");
		click(a, R.id.btn_coach_search);
		// The search rebuilds the tree, so group 0 has to be expanded again.
		tree.expandGroup(0);
		settle();
		s = shown(a);
		// 刘 matches coaches under 南山片区 only, so 宝安片区 drops out.
		assertTrue(s, s.contains("南山片区") && s.contains("13800002001") && !s.contains("宝安片区"));
	}

	@Test
	public void searchFindingNobodyShowsNoArea() throws Exception {
		signIn("xz001");
		CoachAreaManage a = start(CoachAreaManage.class, new Intent().putExtra("organId", "16"));
		type(a, R.id.et_queryValue, "欧阳");
		click(a, R.id.btn_coach_search);
		// A query that matches nobody leaves no areas in the tree.
		assertFalse(shown(a).contains("南山片区"));
	}
}
