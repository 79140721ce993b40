/*
 * Signs in the group leader, searches the group's orders, and checks that each row marks who
 * booked it and names the coach. The second row's 修改订单 is refused with a note. The first row's
 * opens the edit screen with the order code and student id that OrderEditUtilTest also starts it
 * with.
 */
package orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import cs.coach.main.OrderManager;
import cs.coach.main.R;
import cs.coach.util.OrderEditUtil;

public class OrderManagerTest extends OrdersTest {

	@Test
	public void leaderSeesGroupOrdersAndEditsOnlyUnstartedOnes() throws Exception {
		signIn("zz001");
		OrderManager a = start(OrderManager.class, new Intent());
		click(a, R.id.btn_om_search);
		String s = shown(a);
		assertTrue(s, s.contains("J20240005") && s.contains("(教练约)") && s.contains("S20240006") && s.contains("(学员约)"));
		assertTrue(s, s.contains("张伟") && s.contains("李强"));
		tap(a, "修改订单", 1);
		assertTrue(shown(a).contains("只能修改未开始练车学员的订单!"));
		tap(a, "修改订单", 0);
		Intent i = next();
		assertEquals(OrderEditUtil.class.getName(), i.getComponent().getClassName());
		assertEquals("J20240001", i.getStringExtra("OrderCode"));
		assertEquals("5001", i.getStringExtra("StuID"));
	}
}
