/*
 * Tests the coach-schedule screen opened from the mine tab with a title and coach id 1001, signed
 * in as jl001. Both tests move to the next day and then tap a slot's add button. One moves through
 * the time picker and the other through the tv_time2 button. They then read the intent it starts,
 * which must carry the type, the date and the car number.
 */
package schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import cs.coach.main.PBcoachNew;
import cs.coach.main.R;

/** 教练排班 from the mine tab: the day's slots of a car, each with its plans. */
public class PBcoachNewTest extends PbTest {

	@Test
	public void showsSlotsWithPlansAndAddsToOne() throws Exception {
		signIn("jl001");
		PBcoachNew a = start(PBcoachNew.class, new Intent().putExtras(extras("titleText", "教练排班", "coachId", "1001")));
		ListView lv = (ListView) a.findViewById(R.id.listview_plan);
		// Four slots are expected for the day, and the last of them is the 下午二 slot.
		assertEquals(4, lv.getAdapter().getCount());
		View last = row(lv, 3);
		assertTrue(find(last, "下午二") != null);
		// Each slot row holds its own nested list of plans, and the last slot holds exactly one.
		assertEquals(1, ((ListView) last.findViewById(R.id.listView_content)).getAdapter().getCount());
		// Opening the time picker and choosing item 1 switches to the next day, and settle lets
		// the reload finish before rows are read.
		click(a, R.id.layout_time);
		a.onItemClick(1);
		settle();
		row(lv, 0).findViewById(R.id.image_add).performClick();
		Intent next = next();
		assertEquals("add", next.getStringExtra("type"));
		// day(1) is today plus one day formatted as yyyy-MM-dd, so the add intent carries
		// tomorrow's date.
		assertEquals(day(1), next.getStringExtra("plandata"));
		assertEquals("粤B12345", next.getStringExtra("cno"));
	}

	@Test
	public void aDayButtonAddsOnItsDay() throws Exception {
		signIn("jl001");
		PBcoachNew a = start(PBcoachNew.class, new Intent().putExtras(extras("titleText", "教练排班", "coachId", "1001")));
		click(a, R.id.tv_time2);
		row((ListView) a.findViewById(R.id.listview_plan), 0).findViewById(R.id.image_add).performClick();
		assertEquals(day(1), next().getStringExtra("plandata"));
	}
}
