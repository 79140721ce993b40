/*
 * Drives the student picker of a plan: it lists the coach's students for a subject and project,
 * accepts picks by double tap up to orderNumber places, and on query writes the picks into
 * PBSelectStu's static ids and names and sets PBcoachAddNew.PB_RefreshData to 2. A picked student
 * appears as a chip that can be removed with a double tap.
 */
package schedule;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import cs.coach.main.PBcoachAddNew;
import cs.coach.main.R;
import cs.coach.util.PBSelectStu;

/** Picking a plan's students by double tap (预约学员). */
public class PBSelectStuTest extends PbTest {

	@Test
	public void picksStudentsUpToThePlaces() throws Exception {
		signIn("jl001");
		PBSelectStu a = start(PBSelectStu.class, new Intent().putExtras(extras("coachId", "1001", "subject", "科目二5项",
				"project", "基础教学", "orderNumber", "1", "type", "add", "planDate", day(4))));
		ListView lv = (ListView) a.findViewById(R.id.sw_paicarstu_listView);
		// With one place, the second pick is refused with a toast, so only 5001 (刘洋) is returned.
		assertEquals(2, a.list.size());
		doubleTap(row(lv, 0));
		doubleTap(row(lv, 1));
		assertEquals("学员的人数不能超过可预约人数", toast());
		click(a, R.id.tv_query);
		assertEquals("5001", PBSelectStu.select_stuIds);
		assertEquals("刘洋", PBSelectStu.select_stuNames);
		assertEquals(2, PBcoachAddNew.PB_RefreshData);
	}

	/** A row refused at the places is taken once a chip is removed. */
	@Test
	public void picksARefusedRowAfterRemovingAChip() throws Exception {
		signIn("jl001");
		PBSelectStu a = start(PBSelectStu.class, new Intent().putExtras(extras("coachId", "1001", "subject", "科目二5项",
				"project", "基础教学", "orderNumber", "1", "type", "add", "planDate", day(4))));
		ListView lv = (ListView) a.findViewById(R.id.sw_paicarstu_listView);
		// The second row's view is kept, so the same row can be tapped again after the chip of the
		// first pick is removed.
		View second = row(lv, 1);
		doubleTap(row(lv, 0));
		doubleTap(second);
		doubleTap(a.findViewById(R.id.layot_aboutcar_item));
		doubleTap(second);
		click(a, R.id.tv_query);
		assertEquals("5002", PBSelectStu.select_stuIds);
	}
}
