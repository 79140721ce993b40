package evaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;

import cs.coach.main.CoachEvaluate;
import cs.coach.main.R;

/** 教练评价 of a strengthening (强化) lesson; its operations and rows are the students area's (50-students.sql). */
public class CoachEvaluateTest extends EvaluateTest {

	/** The subject's projects as buttons, each with its faults; counts and faults entered are saved as the order's review. */
	@Test
	public void savesProjectCounts() throws Exception {
		signIn("jl001");
		CoachEvaluate a = start(CoachEvaluate.class, new Intent().putExtra("BzKtypeName", "科目二强化")
				.putExtra("StuID", "5003").putExtra("StuName", "刘海").putExtra("OrderID", "S20240013"));
		assertEquals("坡道定点", text(a, 2001));
		assertTrue(rows(a, R.id.pull_wdpj_toresult2).contains("压线"));
		click(a, 2000);
		click(a, R.id.add_count1);
		tapIn(a, R.id.pull_wdpj_toresult2, "未停车", R.id.add_countitem);
		click(a, R.id.btn_coachevapj_save);
		ok();
		assertEquals("保存成功", toast());
		assertEquals("0-1 0-1 0-1-3 0-1-1", db("SELECT ObjectID || ' ' || CarCount || ' ' || ObjectMXID || ' ' || ObjectMXValue"
				+ " FROM StuEvalRecord WHERE OrderID = 'S20240013'"));
	}

	/** A cleared count counts up from 0; a fault's count typed in is saved. */
	@Test
	public void savesTypedCounts() throws Exception {
		signIn("jl002");
		CoachEvaluate a = start(CoachEvaluate.class, new Intent().putExtra("BzKtypeName", "科目三强化")
				.putExtra("StuID", "5010").putExtra("StuName", "赵雷").putExtra("OrderID", "J20240014"));
		type(a, R.id.et_coachpj_carcount, "");
		click(a, R.id.add_count1);
		((EditText) row(a, R.id.pull_wdpj_toresult2, "未打灯").findViewById(R.id.et_coachpj_itemfenshu)).setText("2");
		click(a, R.id.btn_coachevapj_save);
		ok();
		assertEquals("0-1 0-0-7 0-0-2", db("SELECT CarCount || ' ' || ObjectMXID || ' ' || ObjectMXValue FROM StuEvalRecord WHERE OrderID = ?", "J20240014"));
	}
}
