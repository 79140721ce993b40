/*
 * Tests the car kind, area and plate screens for school account xz001. The kind and area lists
 * each open the other, passing the chosen row's filter as extras. The kind list's header opens the
 * plate list. One test sends HTTP calls to a dead proxy port so that they fail.
 */
package manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;

import cs.coach.main.CarAreaManage;
import cs.coach.main.CarKindManage;
import cs.coach.main.CarManageDetail;
import cs.coach.main.R;
import stubserver.StubServer;
import support.AppTest;

/** 车辆管理: kinds, areas and plates. */
public class CarManageTest extends AppTest {

	@Test
	public void schoolKindsOpenTheAreasOfAKind() throws Exception {
		signIn("xz001");
		// Operate "1" with organ 16 gives the school-wide kind list. Row 0 is teaching cars (5
		// cars), and row 1 is a kind with no cars.
		CarKindManage a = start(CarKindManage.class, new Intent().putExtra("operate", "1").putExtra("organId", "16"));
		String s = shown(a);
		assertTrue(s, s.contains("车务部闲置教练车（共2台）") && s.contains("教学用车") && s.contains("共5台")
				&& s.contains("C1:3  C2:2") && s.contains("考试用车"));
		ListView list = (ListView) a.findViewById(R.id.sw_car_listView);
		Rows.row(list, 1).performClick();
		// A kind without cars shows a note in place and does not open another screen.
		assertTrue(shown(a).contains("没有车辆信息"));
		Rows.row(list, 0).performClick();
		Intent next = next();
		assertEquals(CarAreaManage.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("useKind"));
		// The idle-car header opens the plate list of the two idle cars.
		click(a, R.id.layout_carKind);
		s = shown(start(CarManageDetail.class, next()));
		assertTrue(s, s.contains("车务部闲置教练车") && s.contains("粤B9001学") && s.contains("粤B9002学"));
	}

	@Test
	public void aFailedCallSaysSo() throws Exception {
		signIn("xz001");
		// Nothing accepts connections on proxy port 1, so the load fails and the screen shows its
		// no-data text.
		System.setProperty("http.proxyPort", "1");
		try {
			CarKindManage a = start(CarKindManage.class, new Intent().putExtra("operate", "1").putExtra("organId", "16"));
			assertTrue(shown(a).contains("没有获取车辆数据"));
		} finally {
			// StubServer.start is in finally so that it runs even when the assertion fails.
			StubServer.start();
		}
	}

	@Test
	public void areasOfAllCarsOpenTheKindsOfAnArea() throws Exception {
		signIn("xz001");
		// useKind "0" with an empty plate lists every area. Row 0, 宝安片区, opens that area's kinds.
		CarAreaManage a = start(CarAreaManage.class, new Intent().putExtra("useKind", "0").putExtra("useKindList", "0")
				.putExtra("carKindName", "片区车辆管理").putExtra("licensePlate", ""));
		String s = shown(a);
		assertTrue(s, s.contains("宝安片区") && s.contains("共3台") && s.contains("南山片区") && s.contains("共4台"));
		Rows.row((ListView) a.findViewById(R.id.sw_car_listView), 0).performClick();
		Intent next = next();
		assertEquals(CarKindManage.class.getName(), next.getComponent().getClassName());
		s = shown(start(CarKindManage.class, next));
		// The kind list opened from an area is titled with the area name followed by 车辆管理.
		assertTrue(s, s.contains("宝安片区车辆管理") && s.contains("共2台") && s.contains("C1:1  C2:1"));
	}

	@Test
	public void platesOfAKindAndASearchWithNone() throws Exception {
		signIn("xz001");
		CarManageDetail a = start(CarManageDetail.class, new Intent().putExtra("useKind", "1").putExtra("useKindList", "1,2")
				.putExtra("carKindName", "教学用车").putExtra("organId", "38").putExtra("organName", "南山片区")
				.putExtra("licensePlate", ""));
		String s = shown(a);
		assertTrue(s, s.contains("教学用车(南山片区)") && s.contains("粤B2001学") && s.contains("捷达") && s.contains("刘洋"));
		// Searching for a plate no car has shows the area-and-kind empty note.
		type(a, R.id.et_licensePlate, "XYZ");
		click(a, R.id.btn_car_search);
		assertTrue(shown(a).contains("南山片区没有教学用车"));
	}
}
