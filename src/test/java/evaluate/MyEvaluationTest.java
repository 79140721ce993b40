/*
 * Drives the MyEvaluation screen signed in as zz001. The first test reads the list rows and checks
 * that the add button opens MyEvaluationUtil. The second moves the month back one through the date
 * dialog, searches, deletes the row it finds through the swipe menu, and checks both the table and
 * the emptied list.
 */
package evaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cs.coach.main.MyEvaluation;
import cs.coach.main.R;
import cs.coach.util.MyEvaluationUtil;

public class MyEvaluationTest extends EvaluateTest {

	/** The month's evaluations of the organ; 我的评价 opens the add screen. */
	@Test
	public void listsTheMonthsEvaluations() throws Exception {
		signIn("zz001");
		MyEvaluation a = start(MyEvaluation.class, new Intent().putExtra("titleText", "我的评价"));
		String s = rows(a, R.id.sw_pj_listView);
		assertTrue(s, s.contains("张伟\n教练员") && s.contains("服务态度:\n18") && s.contains("91"));
		click(a, R.id.btn_myeval_wdpj);
		assertEquals(MyEvaluationUtil.class.getName(), opened());
	}

	/** A month picked in the date dialog is searched; its evaluation is deleted by the swipe menu. */
	@Test
	public void deletesEvaluationOfPickedMonth() throws Exception {
		signIn("zz001");
		MyEvaluation a = start(MyEvaluation.class, new Intent().putExtra("titleText", "我的评价"));
		click(a, R.id.tv_myeval_date);
		// Calendar.add also rolls the year back, so in January the picked month is December of the
		// year before. The day is fixed at 1 because every month has one.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, -1);
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		click(a, R.id.btn_myeval_select);
		// %<tm reuses the Calendar of %tY, so the field must read as a four-digit year, a dash and
		// a two-digit month.
		assertEquals(String.format("%tY-%<tm", c), text(a, R.id.tv_myeval_date));
		assertTrue(rows(a, R.id.sw_pj_listView).contains("李强"));
		menu(a, R.id.sw_pj_listView, "李强", 0);
		assertTrue(said(a).contains("删除成功!"));
		// PJDate is compared as yyyy-MM text, so no row of employee 1002 from before the current
		// month may remain.
		assertEquals(null, db("SELECT MId FROM EvMyEvaluation WHERE EmpID = 1002 AND PJDate < FORMATDATETIME(CURRENT_DATE, 'yyyy-MM')"));
		assertEquals("", rows(a, R.id.sw_pj_listView));
	}
}
