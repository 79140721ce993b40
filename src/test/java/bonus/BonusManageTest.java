package bonus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.io.File;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import cs.coach.main.CoachBonusManage;
import cs.coach.main.CoachBonusManageNew;
import cs.coach.main.KefuBonusManage;
import cs.coach.main.ManagersBonus;
import cs.coach.main.R;
import evaluate.EvaluateTest;

public class BonusManageTest extends EvaluateTest {

	/** The month 奖金明细 shows first: the last one after the 15th, else the one before. */
	private static Calendar shownMonth() {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, c.get(Calendar.DAY_OF_MONTH) > 15 ? -1 : -2);
		return c;
	}

	/** Group and line texts of the bonus tree. */
	private static String tree(Activity a) {
		ExpandableListView v = (ExpandableListView) a.findViewById(R.id.expandableListView);
		ExpandableListAdapter ad = v.getExpandableListAdapter();
		StringBuilder sb = new StringBuilder();
		for (int g = 0; g < ad.getGroupCount(); g++) {
			texts(ad.getGroupView(g, true, null, v), sb);
			for (int c = 0; c < ad.getChildrenCount(g); c++) {
				texts(ad.getChildView(g, c, false, null, v), sb);
			}
		}
		return sb.toString();
	}

	/** Today's day of the month; after the 15th 奖金明细 opens on last month, signed by the end of this one. */
	private static int today() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 奖金明细: the month's lines by category; signing on the write pad confirms the month, until the
	 * deadline's day of the month after (the month two back, shown up to the 15th, closed on the 25th).
	 */
	@Test
	public void coachSignsLastMonth() throws Exception {
		signIn("jl001");
		CoachBonusManageNew a = start(CoachBonusManageNew.class, new Intent());
		String s = tree(a);
		if (today() <= 15) {
			assertTrue(s, s.contains("教学奖金\n(580.0元)") && s.contains("招生奖金\n(190.0元)"));
			assertEquals("已过签名日期", toast());
			assertEquals(View.GONE, a.findViewById(R.id.linear_okno).getVisibility());
			return;
		}
		assertTrue(s, s.contains("教学奖金\n(540.0元)") && s.contains("刘洋") && s.contains("招生奖金\n(170.0元)")
				&& s.contains("优惠金额：300.0\n"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.linear_okno).getVisibility());
		Calendar now = Calendar.getInstance();
		assertEquals("确认签名日期为" + (now.get(Calendar.MONTH) + 1) + "月" + now.getActualMaximum(Calendar.DAY_OF_MONTH) + "日之前", toast());
		click(a, R.id.btn_ok);
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		settle();
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_showSign).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.linear_okno).getVisibility());
		Calendar c = shownMonth();
		assertEquals("张伟", db("SELECT CoachName FROM BnSign WHERE CoachId = 1001 AND BonusMonth = ?", c.get(Calendar.MONTH) + 1));
	}

	/** A month already signed shows its signature, downloaded from the server; up to the 15th the month shown is closed. */
	@Test
	public void signedMonthShowsDownloadedSignature() throws Exception {
		signIn("zz001");
		CoachBonusManageNew a = start(CoachBonusManageNew.class, new Intent());
		settle();
		if (today() <= 15) {
			assertEquals("已过签名日期", toast());
			assertEquals(View.GONE, a.findViewById(R.id.layout_showSign).getVisibility());
			return;
		}
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_showSign).getVisibility());
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -3);
		assertEquals(String.format("签名时间:%tY年%<tm月%<td日", c), text(a, R.id.tv_signTime));
		c = shownMonth();
		File f = new File(Environment.getExternalStorageDirectory(),
				"coachSign/" + c.get(Calendar.YEAR) + (c.get(Calendar.MONTH) + 1) + "/1002_sign.jpg");
		// the app clears the folders of earlier years: in January it keeps no copy of December's
		assertEquals(f.getPath(), c.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR), f.exists());
	}

	/** The old 奖金明细 (opened from the home screen): a month whose deadline passed can't be signed. */
	@Test
	public void pastDeadlineHidesSigning() throws Exception {
		signIn("jl001");
		CoachBonusManage a = start(CoachBonusManage.class, new Intent().putExtra("titleText", "奖金明细"));
		assertTrue(tree(a).contains("黄磊"));
		click(a, R.id.btn_lastmoth);
		click(a, R.id.btn_lastmoth);
		assertEquals("已过签名日期", toast());
		assertEquals(View.GONE, a.findViewById(R.id.linear_okno).getVisibility());
	}

	/** The old 奖金明细: last month, not signed yet, is rejected with a reason. */
	@Test
	public void rejectsLastMonth() throws Exception {
		signIn("kf001");
		CoachBonusManage a = start(CoachBonusManage.class, new Intent().putExtra("titleText", "奖金明细"));
		click(a, R.id.btn_no);
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) Shadows.shadowOf(d).getView()).setText("少算一人");
		tapAndWait(d.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals("1 少算一人", db("SELECT ApprovalResult || ' ' || ApprovalResume FROM BnApproval WHERE CoachId = ? AND ApprovalType = 'MX'", 1003));
	}

	/** Customer service's bonus lines. */
	@Test
	public void customerServiceBonus() throws Exception {
		signIn("kf001");
		KefuBonusManage a = start(KefuBonusManage.class, new Intent());
		assertTrue(tree(a).contains("周婷"));
	}

	/** Managers' statistics: this month's bonuses per coach of the organ (all organs for the head school), by type. */
	@Test
	public void managersStatistics() throws Exception {
		signIn("zz001");
		ManagersBonus a = start(ManagersBonus.class, new Intent().putExtra("titleText", "我的提成"));
		String s = rows(a, R.id.sw_mb_listView);
		assertTrue(s, s.contains("张伟\n类别:科目二合格\n金额:250.00") && s.contains("李强") && !s.contains("王芳"));
		signIn("xz001");
		a = start(ManagersBonus.class, new Intent().putExtra("titleText", "我的提成"));
		click(a, R.id.btn_mb_spinner);
		a.onItemClick(1);
		click(a, R.id.btn_mb_select);
		s = rows(a, R.id.sw_mb_listView);
		assertTrue(s, s.contains("王芳") && !s.contains("招生提成"));
	}
}
