package students;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.sql.ResultSet;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import cs.coach.main.CKStuManager;
import cs.coach.main.CKStudentInfo;
import cs.coach.main.R;
import stubserver.StubServer;

public class CKStuManagerTest extends StuTest {

	/** A coach's categories; a subject opens his students, who are put up to a team leader. */
	@Test
	public void coachAsksForAcheck() throws Exception {
		signIn("jl001");
		CKStuManager m = start(CKStuManager.class, new Intent());
		ExpandableListView lv = (ExpandableListView) m.findViewById(R.id.expandableListView);
		ExpandableListAdapter ad = lv.getExpandableListAdapter();
		assertEquals("我的学员", ((android.widget.TextView) ad.getGroupView(0, true, null, lv).findViewById(R.id.tv_name)).getText());
		assertEquals(2, ad.getChildrenCount(0));
		ad.getChildView(0, 0, false, null, lv).performClick();
		Intent next = Shadows.shadowOf(m).getNextStartedActivity();
		assertEquals("科目二 我的学员", next.getStringExtra("bzkTypeName") + " " + next.getStringExtra("fName"));

		CKStudentInfo a = start(CKStudentInfo.class, next);
		String s = rows(a, R.id.sw_stu_listView);
		assertTrue(s, s.contains("刘洋") && s.contains("郭靖") && s.contains("未批复"));
		click(a, R.id.btn_meiyouyong);
		click(a, R.id.tv_query);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(shown(a).contains("李强"));
		d.findViewById(R.id.btn_submit).performClick();
		settle();
		ResultSet rs = StubServer.db().createStatement().executeQuery(
				"SELECT COUNT(*) FROM StuCheck WHERE StuId IN ('701', '706') AND LeaderId = 1002 AND State = '待确认'");
		rs.next();
		assertEquals(2, rs.getInt(1));
		assertTrue(shown(a).contains("目前没有该类型的学员"));
	}

	/** Asking with nobody chosen is refused. */
	@Test
	public void askingNeedsAStudent() throws Exception {
		signIn("jl001");
		CKStudentInfo a = start(CKStudentInfo.class, new Intent().putExtra("coachId", "1001").putExtra("bzkTypeName", "路考")
				.putExtra("fName", "我的学员").putExtra("roleId", "1").putExtra("coachName", "张伟"));
		click(a, R.id.tv_query);
		assertTrue(shown(a).contains("请先选择学员"));
	}

	/** A team leader confirms a waiting check with tomorrow 09:00 at his first ground. */
	@Test
	public void leaderConfirmsACheck() throws Exception {
		signIn("zz001");
		CKStuManager m = start(CKStuManager.class, new Intent());
		ExpandableListView lv = (ExpandableListView) m.findViewById(R.id.expandableListView);
		assertEquals("待确认学员", ((android.widget.TextView) lv.getExpandableListAdapter().getGroupView(0, true, null, lv)
				.findViewById(R.id.tv_name)).getText());
		lv.getExpandableListAdapter().getChildView(0, 0, false, null, lv).performClick();
		CKStudentInfo a = start(CKStudentInfo.class, Shadows.shadowOf(m).getNextStartedActivity());
		String s = rows(a, R.id.sw_stu_listView);
		assertTrue(s, s.contains("周杰"));
		click(a, R.id.btn_meiyouyong);
		click(a, R.id.tv_query);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
		settle();
		ResultSet rs = StubServer.db().createStatement().executeQuery(
				"SELECT State, CheckDate, CheckAddress FROM StuCheck WHERE StuId = '703'");
		rs.next();
		String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 86400000L));
		assertEquals("待查课 " + day + " 09:00 南山一号训练场", rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3));
	}
}
