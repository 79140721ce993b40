/*
 * Tests the evaluation entry screen. open signs in, taps the target button and passes the chosen
 * post's index to onItemClick, so the screen loads that post's score items and people. score fills
 * the score fields in order and taps add. One test walks the empty and over-maximum checks before
 * a save succeeds. The other tries a post nobody holds, then a person already evaluated this
 * month.
 */
package evaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import java.util.Arrays;

import org.junit.Test;

import cs.coach.main.R;
import cs.coach.util.MyEvaluationUtil;

public class MyEvaluationUtilTest extends EvaluateTest {

	/**
	 * Field ids in item order. score writes s[i] into SCORES[i], so passing fewer than five
	 * strings leaves the remaining fields as they were.
	 */
	private static final int[] SCORES = { R.id.et_title_pjfen1, R.id.et_title_pjfen2, R.id.et_title_pjfen3,
			R.id.et_title_pjfen4, R.id.et_title_pjfen5 };

	private static MyEvaluationUtil open(String post) throws Exception {
		signIn("zz001");
		MyEvaluationUtil a = start(MyEvaluationUtil.class, new Intent().putExtras(new Bundle()));
		click(a, R.id.btn_eval_duixiang);
		// The list must follow the order of the posts in the picker: indexOf turns a post into its
		// position, e.g. 教学组长 into 1.
		a.onItemClick(Arrays.asList("片区经理", "教学组长", "客服主管", "教练员", "客服").indexOf(post));
		settle();
		return a;
	}

	private static void score(MyEvaluationUtil a, String... s) throws Exception {
		for (int i = 0; i < s.length; i++) {
			((EditText) a.findViewById(SCORES[i])).setText(s[i]);
		}
		click(a, R.id.btn_pj_add);
	}

	/** The post's items and maximums and the organ's people of that post load; scores are checked and saved. */
	@Test
	public void savesScoresWithinTheMaximums() throws Exception {
		MyEvaluationUtil a = open("教学组长");
		assertEquals("李强", text(a, R.id.tv_eval_empname));
		assertEquals("教学质量", text(a, R.id.tv_title_pj2));
		assertEquals("30", text(a, R.id.tv_title_pjfen2));
		score(a, "18", "");
		assertTrue(said(a).contains("评价分数不能为空，请您输入!"));
		score(a, "18", "31");
		assertTrue(said(a).contains("您输入的分数不能大于规定分数!"));
		score(a, "18", "28", "20", "15", "14");
		assertTrue(said(a).contains("保存成功!"));
		// 18 + 28 + 20 + 15 + 14 = 95, the sum of the saved row's five score columns for this
		// month.
		assertEquals("95", db("SELECT Yi + Er + San + Si + Wu FROM EvMyEvaluation WHERE EmpID = 1002"
				+ " AND PJDate = FORMATDATETIME(CURRENT_DATE, 'yyyy-MM')"));
	}

	/** A person already evaluated this month can't be evaluated again; a post nobody holds finds no one. */
	@Test
	public void refusesSecondEvaluationInAMonth() throws Exception {
		MyEvaluationUtil a = open("客服");
		assertTrue(said(a).contains("请重新操作!"));
		assertEquals("姓名", text(a, R.id.tv_eval_empname));
		click(a, R.id.btn_eval_duixiang);
		a.onItemClick(3);
		settle();
		assertEquals("张伟", text(a, R.id.tv_eval_empname));
		score(a, "10", "10", "10", "10", "10");
		assertTrue(said(a).contains("保存失败,每月只能点评一次......"));
	}
}
