/*
 * Robolectric tests of three bonus detail screens, each signed in as a fixed account; they start
 * the activity, read grid rows, toasts and panel visibility, and for approvals query the
 * BnApproval row written. Results that depend on today's date branch on the day of the month, so
 * the same test passes on either side of the 15th and on the month's last day.
 */
package bonus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import cs.coach.main.CoachBonusHGLMX;
import cs.coach.main.CoachBonusJJMX;
import cs.coach.main.CoachBonusZSMX;
import cs.coach.main.R;
import evaluate.EvaluateTest;

public class BonusDetailTest extends EvaluateTest {

	private static final int GRID = R.id.pullToRefreshGridView1;

	/** Last month's figures show after the 15th. */
	private static boolean lastMonthShown() {
		// Day 16 onwards counts; on the 15th itself last month is still hidden.
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > 15;
	}

	/** 合格率奖励明细: last month only after the 15th; the month before it always. */
	@Test
	public void passRateAwards() throws Exception {
		signIn("jl001");
		CoachBonusHGLMX a = start(CoachBonusHGLMX.class, new Intent());
		// Comparing booleans checks both directions: the row must be present after the 15th and
		// absent up to it.
		assertEquals(lastMonthShown(), rows(a, GRID).contains("科目二合格率奖\n300.00"));
		if (!lastMonthShown()) {
			assertTrue(said(a).contains("上月的工资15号过后才能显示!"));
		}
		// Moving back one month from the opening month reaches a month whose figures the test
		// expects on any day.
		tapAndWait(a.findViewById(R.id.btn_lastmoth));
		assertTrue(rows(a, GRID).contains("科目三合格率奖\n280.00"));
	}

	/**
	 * 奖金明细: this month's lines and totals, approved with a typed signature by the deadline's day of
	 * the month; two months back shows that month's figures, past its deadline.
	 */
	@Test
	public void approvesBonusLinesWithSignature() throws Exception {
		signIn("jl001");
		CoachBonusJJMX a = start(CoachBonusJJMX.class, new Intent());
		// The screen opens one month back, so this tap forward reaches the current month asserted
		// next.
		tapAndWait(a.findViewById(R.id.btn_nextmoth));
		assertTrue(rows(a, GRID).contains("刘洋"));
		assertEquals("780.00", text(a, R.id.tv_jj));
		assertEquals("500.00", text(a, R.id.tv_jxjj));
		// getActualMaximum gives the current month's last day, for example 28 in a non-leap
		// February, so the expected deadline text follows the calendar.
		assertEquals("审核截止日期为每月" + Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH) + "日", toast());
		assertEquals(View.VISIBLE, a.findViewById(R.id.linear_okno).getVisibility());
		click(a, R.id.btn_ok);
		Dialog d = ShadowDialog.getLatestDialog();
		// This first submit happens with et_name still empty, which the dialog refuses with a
		// toast before any name is typed.
		d.findViewById(R.id.tv_submit).performClick();
		assertEquals("签名不能为空", toast());
		((EditText) d.findViewById(R.id.et_name)).setText("张伟");
		tapAndWait(d.findViewById(R.id.tv_submit));
		assertEquals(View.GONE, a.findViewById(R.id.linear_okno).getVisibility());
		// The SQL || joins result and signature with a space, so an approval signed with the typed
		// name reads 0 followed by that name.
		assertEquals("0 张伟", db("SELECT ApprovalResult || ' ' || Signature FROM BnApproval WHERE CoachId = 1001 AND ApprovalType = 'MX'"));
		// Two taps back from the current month reach the month two back, whose review deadline has
		// passed.
		tapAndWait(a.findViewById(R.id.btn_lastmoth));
		tapAndWait(a.findViewById(R.id.btn_lastmoth));
		assertEquals("900.00", text(a, R.id.tv_jj));
		assertEquals("已过审核日期", toast());
	}

	/**
	 * 招生明细: last month's enrolments, shown after the 15th and reviewed until the day before the
	 * deadline (this month's last day): rejected with a reason, then approved on review.
	 */
	@Test
	public void rejectsThenApprovesEnrolments() throws Exception {
		signIn("zz001");
		CoachBonusZSMX a = start(CoachBonusZSMX.class, new Intent());
		if (!lastMonthShown()) {
			assertTrue(said(a).contains("上月的工资15号过后才能显示!"));
			// Up to the 15th the screen only shows the message, so nothing further can be checked.
			return;
		}
		assertTrue(rows(a, GRID).contains("周婷") && rows(a, GRID).contains("奖金金额：170.00"));
		Calendar now = Calendar.getInstance();
		// On the month's last day the review window is closed: the screen reports it and hides the
		// approve and reject panel.
		if (now.get(Calendar.DAY_OF_MONTH) == now.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			assertEquals("已过审核日期", toast());
			assertEquals(View.GONE, a.findViewById(R.id.linear_okno).getVisibility());
			return;
		}
		click(a, R.id.btn_no);
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) Shadows.shadowOf(d).getView()).setText("少算一人");
		tapAndWait(d.getButton(DialogInterface.BUTTON_POSITIVE));
		// A rejection stores result 1 with its reason; the later approval overwrites the same row
		// with 0, as the following query checks.
		assertEquals("1 少算一人", db("SELECT ApprovalResult || ' ' || ApprovalResume FROM BnApproval WHERE ApprovalType = 'ZS'"));
		// The panel stays visible after a rejection, so the same month can still be approved.
		assertEquals(View.VISIBLE, a.findViewById(R.id.linear_okno).getVisibility());
		click(a, R.id.btn_ok);
		tapAndWait(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
		assertEquals("0", db("SELECT ApprovalResult FROM BnApproval WHERE ApprovalType = 'ZS'"));
		assertEquals(View.GONE, a.findViewById(R.id.linear_okno).getVisibility());
	}
}
