package evaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;

import cs.coach.main.CoachEvaluateJD;
import cs.coach.main.CoachOrders;
import cs.coach.main.R;

/** 教练评价 of an ordinary lesson; its operations and rows are the students area's (50-students.sql). */
public class CoachEvaluateJDTest extends EvaluateTest {

	private static Intent intent(String type, String stu, String order) {
		return new Intent().putExtra("BzKtypeName", "科目二").putExtra("StuID", stu).putExtra("StuName", "刘洋")
				.putExtra("OrderID", order).putExtra("PlanDate", "2026-01-01").putExtra("Duration", "120")
				.putExtra("Type", type);
	}

	/** Viewing a saved review: its items with their stars and the mastery. */
	@Test
	public void showsSavedReview() throws Exception {
		signIn("jl001");
		CoachEvaluateJD a = start(CoachEvaluateJD.class, intent("2", "5006", "S20240099"));
		ViewGroup r = row(a, R.id.pull_wdpj_toresultjd, "倒车入库");
		assertEquals(4f, ((RatingBar) r.findViewById(R.id.rb_five)).getRating(), 0);
		assertTrue(((RadioButton) a.findViewById(R.id.rg_jlpjd_C)).isChecked());
	}

	/** Writing a review: the picked items with their stars (3 unless rated) and the mastery, saved after confirming. */
	@Test
	public void savesRatedItems() throws Exception {
		signIn("jl001");
		CoachEvaluateJD a = start(CoachEvaluateJD.class, intent("1", "5007", "S20240100"));
		tapIn(a, R.id.pull_wdpj_toresultjd, "侧方停车", 0);
		tapIn(a, R.id.pull_wdpj_toresultjd, "直角转弯", 0);
		ViewGroup r = row(a, R.id.pull_wdpj_toresultjd, "侧方停车");
		((RatingBar) r.findViewById(R.id.rb_five)).setRating(5);
		click(a, R.id.rg_jlpjd_B);
		click(a, R.id.btn_coachpj_save);
		ok();
		assertEquals("保存成功", toast());
		assertEquals("12,13 K202,K203 5,3 仍需加强练习", db("SELECT PJID || ' ' || PJCode || ' ' || NumStar || ' ' || Masterdegree"
				+ " FROM StuJournal WHERE OrderCode = 'S20240100'"));
	}

	/** A picked item shows the stars it will be saved with. */
	@Test
	public void pickedItemShowsItsStars() throws Exception {
		signIn("jl001");
		CoachEvaluateJD a = start(CoachEvaluateJD.class, intent("1", "5007", "S20240100"));
		tapIn(a, R.id.pull_wdpj_toresultjd, "侧方停车", 0);
		ViewGroup r = row(a, R.id.pull_wdpj_toresultjd, "侧方停车");
		assertEquals(3f, ((RatingBar) r.findViewById(R.id.rb_five)).getRating(), 0);
	}

	/** A review written from the order list becomes the order's: the list then offers 查看点评 instead. */
	@Test
	public void savedReviewTurnsTheOrderToItsReview() throws Exception {
		signIn("jl001");
		CoachOrders o = start(CoachOrders.class, new Intent());
		String yesterday = db("SELECT CAST(DATEADD('DAY', -1, CURRENT_DATE) AS VARCHAR)");
		((TextView) o.findViewById(R.id.tv_oil_startdate)).setText(yesterday);
		((TextView) o.findViewById(R.id.tv_oil_enddate)).setText(yesterday);
		click(o, R.id.btn_s);
		tapIn(o, R.id.pullToRefreshGridView1, "S20240012", R.id.btn_dp);
		CoachEvaluateJD a = start(CoachEvaluateJD.class, next());
		tapIn(a, R.id.pull_wdpj_toresultjd, "直角转弯", 0);
		click(a, R.id.btn_coachpj_save);
		ok();
		assertEquals("保存成功", toast());
		click(o, R.id.btn_s);
		assertEquals("查看点评", ((TextView) row(o, R.id.pullToRefreshGridView1, "S20240012").findViewById(R.id.btn_dp)).getText());
	}
}
