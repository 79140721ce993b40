/*
 * Tests the fuel record list, its add and edit form, and the coach group grid, checking the
 * MgOilRecord table afterwards. record inserts a row straight into the database, dated today at
 * 23:59 so that it comes first in the list. The swipe menu of row 0 then edits or deletes that
 * row. The add test deletes the rows it created before it ends.
 */
package manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import cs.coach.main.AddOliManager;
import cs.coach.main.CoachGroup;
import cs.coach.main.R;
import cs.coach.util.AddOilEditUtil;
import stubserver.StubServer;
import support.AppTest;

/**
 * 油耗管理: the records, adding, changing and deleting one, and the coach groups. A tall screen lays
 * out every record (those added today go first once the day is past the sample's 08:30).
 */
@Config(qualifiers = "w480dp-h3000dp")
public class OilTest extends AppTest {

	/**
	 * Extras that AddOliManager reads. Type "1" lists a leader's group records. Type "2", with
	 * CoachId "0", lists an area's records with adding turned off.
	 */
	private static Intent records(String coachId, String area, String type) {
		return new Intent().putExtra("CoachId", coachId).putExtra("areaOrganName", area)
				.putExtra("type", type).putExtra("titleText", "油耗管理");
	}

	/** A record of coach 1001 at the top of today's list, with the given remark; its id. */
	private static String record(String remark) throws Exception {
		// The remark is bound as a parameter. RETURN_GENERATED_KEYS makes the new row's ID
		// available afterwards.
		PreparedStatement st = StubServer.db().prepareStatement("INSERT INTO MgOilRecord(CoachId, AddTime, Unit_price,"
				+ " Count, Total_price, Station, CarNum, OrganName, OildCard, AddEmpId, Remark, LCcount) VALUES (1001,"
				+ " FORMATDATETIME(CURRENT_DATE, 'yyyy-MM-dd') || ' 23:59', '7.00', '10', '70.00', '中石化南山站', '粤B1001学',"
				+ " '南山', '91', 1002, ?, '100')", Statement.RETURN_GENERATED_KEYS);
		st.setString(1, remark);
		st.executeUpdate();
		ResultSet rs = st.getGeneratedKeys();
		// One row is inserted, so there is one key. It is the ID the edit Intent must carry.
		rs.next();
		return rs.getString(1);
	}

	@Test
	public void leaderSeesHisGroupsRecords() throws Exception {
		signIn("zz001");
		AddOliManager a = start(AddOliManager.class, records("1002", "南山训练场", "1"));
		String s = shown(a);
		assertTrue(s, s.contains("粤B1001学") && s.contains("300.00") && s.contains("中石化南山站"));
		assertFalse(s, s.contains("粤B2003学"));
	}

	@Test
	public void anAreaShowsItsRecordsOnlyAndNoAdding() throws Exception {
		signIn("xz001");
		AddOliManager a = start(AddOliManager.class, records("0", "宝安片区", "2"));
		String s = shown(a);
		assertTrue(s, s.contains("粤B2003学") && !s.contains("粤B1001学"));
		assertFalse(a.findViewById(R.id.btn_oil_insert).isEnabled());
	}

	/** Picks row {@code pos} of the drop-down that the button {@code id} opens. */
	private static void pick(AddOilEditUtil a, int id, int pos) throws Exception {
		click(a, id);
		// The drop-down is the latest popup window, and its content view is the ListView of
		// choices.
		ListView rows = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Passes the row's view with pos as both position and id. settle lets the choice apply.
		rows.performItemClick(rows.getChildAt(pos), pos, pos);
		settle();
	}

	@Test
	public void addsTwoRecordsInARowForPickedCars() throws Exception {
		signIn("zz001");
		AddOilEditUtil a = start(AddOilEditUtil.class, new Intent().putExtra("Type", "Add"));
		for (String remark : new String[] { "新增测试", "再次新增" }) {
			// Row 1 of the car drop-down is 粤B2001学, whose card number 9100000000002001 shows once
			// it is picked.
			pick(a, R.id.car_num, 1);
			assertTrue(shown(a).contains("9100000000002001"));
			pick(a, R.id.fillstation, 0);
			type(a, R.id.addoil_count, "20");
			type(a, R.id.addoil_unitprice, "8.00");
			type(a, R.id.addoil_LCcount, "15000");
			type(a, R.id.addoil_remark, remark);
			click(a, R.id.btn_add);
			// The form stays open after a save, so the second pass adds another record with the
			// same car.
			assertTrue(shown(a).contains("保存数据成功!"));
		}
		// 20 at 8.00 is stored with a total of 160.00, and the car's coach, 2001, as CoachId.
		assertEquals("粤B2001学 8.00 20 160.00 2001 中石化南山站", db("SELECT CarNum || ' ' || Unit_price || ' ' || Count"
				+ " || ' ' || Total_price || ' ' || CoachId || ' ' || Station FROM MgOilRecord WHERE Remark = ?", "新增测试"));
		assertEquals("2", db("SELECT COUNT(*) FROM MgOilRecord WHERE Remark IN (?, ?) AND CarNum = ?", "新增测试", "再次新增", "粤B2001学"));
		// Removes both added rows so they do not appear in other tests' lists.
		db("DELETE FROM MgOilRecord WHERE Remark IN (?, ?)", "新增测试", "再次新增");
	}

	@Test
	public void addWithoutACarIsRefused() throws Exception {
		signIn("zz001");
		AddOilEditUtil a = start(AddOilEditUtil.class, new Intent().putExtra("Type", "Add"));
		click(a, R.id.btn_add);
		assertTrue(shown(a).contains("请选择车牌号码!"));
	}

	@Test
	public void changesARecordFromTheSwipeMenu() throws Exception {
		// The row is inserted before the list opens, so the first load already includes it.
		String id = record("修改测试");
		signIn("zz001");
		AddOliManager list = start(AddOliManager.class, records("1002", "南山训练场", "1"));
		// Item 0 of row 0's swipe menu opens the edit form. Item 1 deletes the row.
		Rows.menuItem((ListView) list.findViewById(R.id.sw_oil_listView), 0, 0).performClick();
		Intent next = next();
		assertEquals(id, next.getStringExtra("ID"));
		AddOilEditUtil a = start(AddOilEditUtil.class, next);
		assertTrue(shown(a).contains("修改测试"));
		type(a, R.id.addoil_count, "12");
		click(a, R.id.btn_add);
		assertTrue(shown(a).contains("保存数据成功!"));
		// A count of 12 at the record's 7.00 recomputes the total as 84.00.
		assertEquals("12 84.00", db("SELECT Count || ' ' || Total_price FROM MgOilRecord WHERE ID = ?", id));
	}

	@Test
	public void deletesARecordFromTheSwipeMenu() throws Exception {
		String id = record("删除测试");
		signIn("zz001");
		AddOliManager a = start(AddOliManager.class, records("1002", "南山训练场", "1"));
		Rows.menuItem((ListView) a.findViewById(R.id.sw_oil_listView), 0, 1).performClick();
		settle();
		assertEquals("0", db("SELECT COUNT(*) FROM MgOilRecord WHERE ID = ?", id));
	}

	@Test
	public void groupsByAreaOpenTheRecords() throws Exception {
		signIn("xz001");
		// Role 13 with 总校 shows the groups of every area. Grid cell 1 narrows the list to 宝安片区.
		CoachGroup a = start(CoachGroup.class, new Intent().putExtra("roleId", "13").putExtra("areaOrganName", "总校"));
		String s = shown(a);
		assertTrue(s, s.contains("李强") && s.contains("吴刚"));
		((GridView) a.findViewById(R.id.grid)).getChildAt(1).performClick();
		// settle lets the filtered groups load before the text is read.
		settle();
		s = shown(a);
		assertTrue(s, s.contains("宝安片区") && s.contains("吴刚") && !s.contains("李强"));
		click(a, R.id.layout_group_all);
		Intent next = next();
		// The all-groups entry opens the records of the chosen area with CoachId "0".
		assertEquals("0", next.getStringExtra("CoachId"));
		assertEquals("宝安片区", next.getStringExtra("areaOrganName"));
	}
}
