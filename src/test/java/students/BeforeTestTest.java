package students;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import cs.coach.main.BeforeTest;
import cs.coach.main.R;
import cs.coach.util.TestScoresIntoUtil;
import stubserver.StubServer;
import support.AppTest;

public class BeforeTestTest extends AppTest {

	private static final Intent CALLER = new Intent().putExtra("titleText", "考前测试");

	/** A coach sees this week's tests of his students; 已测试 keeps the tested ones. */
	@Test
	public void coachSeesWeekAndFiltersByState() throws Exception {
		signIn("jl001");
		BeforeTest a = start(BeforeTest.class, new Intent(CALLER));
		String s = rows(a, R.id.sw_btest_listView);
		assertTrue(s, s.contains("刘洋") && s.contains("未测试") && s.contains("不合格"));
		assertTrue(s, !s.contains("周杰") && !s.contains("马超"));
		click(a, R.id.btn_btest_state);
		a.onItemClick(1);
		click(a, R.id.btn_test_search);
		s = rows(a, R.id.sw_btest_listView);
		assertTrue(s, s.contains("黄丽") && !s.contains("刘洋"));
	}

	/** An area picked and searched keeps only that area's tests, and stays shown. */
	@Test
	public void areaFilters() throws Exception {
		signIn("jl001");
		BeforeTest a = start(BeforeTest.class, new Intent(CALLER));
		click(a, R.id.btn_btest_sppianqu);
		a.onItemClick(1);
		click(a, R.id.btn_test_search);
		assertEquals("宝安", text(a, R.id.tv_btest_pianqu));
		assertEquals(0, list(a, R.id.sw_btest_listView).getCount());
	}

	/** Choosing a subject shows that subject's tests. */
	@Test
	public void choosingASubjectFilters() throws Exception {
		signIn("jl001");
		BeforeTest a = start(BeforeTest.class, new Intent(CALLER));
		click(a, R.id.btn_btest_object);
		a.onItemClick(2);
		settle();
		String s = rows(a, R.id.sw_btest_listView);
		assertTrue(s, s.contains("黄丽") && !s.contains("刘洋"));
	}

	/** A team leader sees his organ's tests; a tested row opens its result. */
	@Test
	public void leaderOpensAResult() throws Exception {
		signIn("zz001");
		BeforeTest a = start(BeforeTest.class, new Intent(CALLER));
		String s = rows(a, R.id.sw_btest_listView);
		assertTrue(s, s.contains("马超") && s.contains("合格") && s.contains("刘洋"));
		row(a, R.id.sw_btest_listView, 1).findViewById(R.id.tv_test_state).performClick();
		Intent next = next();
		assertEquals("Select 502 路考", next.getStringExtra("Type") + " " + next.getStringExtra("ID") + " " + next.getStringExtra("Subject"));
		TestScoresIntoUtil t = start(TestScoresIntoUtil.class, next);
		s = rows(t, R.id.sw_buji_listView);
		assertTrue(s, s.contains("变更车道") && !s.contains("直线行驶"));
		assertEquals(false, t.findViewById(R.id.btn_cc_save).isEnabled());
	}

	/** Score entry for 钟南's 科目二 test, opened by the team leader zz001. */
	private static TestScoresIntoUtil openScoreEntry() throws Exception {
		signIn("zz001");
		return start(TestScoresIntoUtil.class, new Intent().putExtra("Type", "Save")
				.putExtra("ID", "505").putExtra("StuName", "钟南").putExtra("Subject", "科目二5项"));
	}

	/** Entering a score: 扣分, pick an item, save; 85 passes a 科目二 test. */
	@Test
	public void entersAScore() throws Exception {
		TestScoresIntoUtil t = openScoreEntry();
		click(t, R.id.btn_cc_chengji);
		t.onItemClick(1);
		settle();
		row(t, R.id.sw_buji_listView, 2).findViewById(R.id.layout_testitem).performClick();
		click(t, R.id.btn_cc_save);
		assertEquals("0 85 9, 李强", db("SELECT CONCAT_WS(' ', TestCode, Score, ContentId, TestPerson) FROM StuExamTest WHERE Stuid = ?", 505));
	}

	/** 满分 chosen after an item was ticked under 扣分 saves full marks. */
	@Test
	public void fullMarksAfterDeductionSavesFull() throws Exception {
		TestScoresIntoUtil t = openScoreEntry();
		click(t, R.id.btn_cc_chengji);
		t.onItemClick(1);
		settle();
		row(t, R.id.sw_buji_listView, 2).findViewById(R.id.layout_testitem).performClick();
		click(t, R.id.btn_cc_chengji);
		t.onItemClick(0);
		click(t, R.id.btn_cc_save);
		assertEquals("0 100/", db("SELECT TestCode || ' ' || Score || '/' || ContentId FROM StuExamTest WHERE Stuid = ?", 505));
	}

	/** No answer for 扣分's items: the empty note, and no items left to pick. */
	@Test
	public void noAnswerForItemsShowsNone() throws Exception {
		TestScoresIntoUtil t = openScoreEntry();
		click(t, R.id.btn_cc_chengji);
		System.setProperty("http.proxyPort", "1");
		try {
			t.onItemClick(1);
			settle();
		} finally {
			StubServer.start();
		}
		assertEquals(View.VISIBLE, t.findViewById(R.id.layout_btest_none).getVisibility());
		assertEquals(0, list(t, R.id.sw_buji_listView).getAdapter().getCount());
	}

	/** A save with no answer says it failed. */
	@Test
	public void saveWithNoAnswerSaysFailed() throws Exception {
		TestScoresIntoUtil t = openScoreEntry();
		System.setProperty("http.proxyPort", "1");
		try {
			click(t, R.id.btn_cc_save);
		} finally {
			StubServer.start();
		}
		assertTrue(dialogs(), dialogs().contains("保存失败,请重试!"));
	}
}
