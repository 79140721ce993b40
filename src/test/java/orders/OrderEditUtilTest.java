/*
 * Covers moving an order to another student. open signs in the group leader and starts the edit
 * screen for order J20240004 of student 5001. A search by name or mobile fills the student list,
 * and a pick followed by a confirmed save rewrites the order's student. The tests also cover input
 * that is too short, saving with no pick, and picking again after a new search.
 */
package orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;

import cs.coach.main.OrderManager;
import cs.coach.main.R;
import cs.coach.util.OrderEditUtil;

public class OrderEditUtilTest extends OrdersTest {

	private OrderEditUtil open() throws Exception {
		signIn("zz001");
		return start(OrderEditUtil.class, new Intent().putExtra("StuID", "5001")
				.putExtra("OrderCode", "J20240004").putExtra("StuName", "刘洋").putExtra("PlanDate", "明天"));
	}

	@Test
	public void movesOrderToStudentFoundByMobile() throws Exception {
		OrderEditUtil a = open();
		type(a, R.id.et_oe_name, "13900000004");
		click(a, R.id.btn_oe_search);
		assertTrue(shown(a).contains("黄丽"));
		ListView lv = (ListView) a.findViewById(R.id.sw_oe_studentinfo);
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		click(a, R.id.btn_ordersave);
		tap(a, "确定");
		// After 确定, the order's StuID moves from 5001 to 5004, the student found by the mobile,
		// and OrderManager.RefreshData is set to 2.
		assertEquals("5004", db("SELECT StuID FROM CoachOrd WHERE OrderCode = 'J20240004'"));
		assertTrue(shown(a).contains("修改成功!"));
		assertEquals(2, OrderManager.RefreshData);
	}

	@Test
	public void asksForTwoCharactersAndOneStudent() throws Exception {
		OrderEditUtil a = open();
		// One character is below the two-character minimum, so the search is refused and nothing
		// is picked, which the save click then reports.
		type(a, R.id.et_oe_name, "刘");
		click(a, R.id.btn_oe_search);
		assertTrue(shown(a).contains("请输入不少于2个字的学员或手机号!"));
		click(a, R.id.btn_ordersave);
		assertTrue(shown(a).contains("请您选择一位学员!"));
	}

	/** A new search drops the earlier pick, so a student it finds can be picked. */
	@Test
	public void picksAgainAfterANewSearch() throws Exception {
		OrderEditUtil a = open();
		ListView lv = (ListView) a.findViewById(R.id.sw_oe_studentinfo);
		// Each pass searches and picks the first row. The second pick must not be refused as a
		// duplicate, so the last toast must not be the already-picked note.
		for (String mobile : new String[] {"13900000003", "13900000004"}) {
			type(a, R.id.et_oe_name, mobile);
			click(a, R.id.btn_oe_search);
			lv.performItemClick(lv.getChildAt(0), 0, 0);
		}
		assertNotEquals("您已经选择了一位学员!", toast());
	}
}
