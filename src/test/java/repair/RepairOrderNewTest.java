/*
 * Drives the repair order list: it loads orders for the signed-in user, narrows them by state
 * through the state spinner and a search, and acts on one row through its delete, receive or
 * dispatch button. Results are checked in dialogs and by reading RpOrder back. The coach jl001
 * sees only his own orders, while reception jd001 sees and handles others such as 粤B88888 and
 * 粤B99999.
 */
package repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import cs.coach.common.RepairPgDialog;
import cs.coach.main.R;
import cs.coach.main.RepairOrderNew;
import cs.coach.main.RepairYuyueNew;
import mainscreen.MainTest;
import sgkc.geniuseoe.spiner.demo.widget.AbstractSpinerAdapter;
import support.AppTest;

/** 订单查询: states, orders, moving an order on, dispatching it, deleting it. */
public class RepairOrderNewTest extends AppTest {

	/**
	 * Signs in first, because the list the screen loads depends on who is signed in.
	 */
	private static RepairOrderNew open(String user) throws Exception {
		signIn(user);
		return start(RepairOrderNew.class, new Intent().putExtra("titleText", "修车订单"));
	}

	@Test
	public void coachSeesOwnWaitingOrdersAndDeletesOne() throws Exception {
		RepairOrderNew a = open("jl001");
		String s = shown(a);
		// The missing 粤B88888 shows that another user's order is hidden from the coach; reception
		// receives that same order in the next test.
		assertTrue(s, s.contains("待接待") && s.contains("粤B12345") && !s.contains("粤B88888"));
		row((ListView) a.findViewById(R.id.lv_order), "粤B12348").findViewById(R.id.roitem_btndel).performClick();
		settle();
		assertTrue(dialogs().contains("删除成功"));
		assertEquals("0", db("SELECT COUNT(*) FROM RpOrder WHERE CarNo = ?", "粤B12348"));
	}

	@Test
	public void receptionReceivesAnOrder() throws Exception {
		RepairOrderNew a = open("jd001");
		row((ListView) a.findViewById(R.id.lv_order), "粤B88888").findViewById(R.id.roitem_btnjd).performClick();
		settle();
		assertTrue(dialogs().contains("操作成功"));
		assertEquals("接待中", db("SELECT RepairState FROM RpOrder WHERE CarNo = ?", "粤B88888"));
	}

	/** The reception opens 修车订单 on her home: walk-in booking, and dispatching an order to a team. */
	@Test
	public void receptionDispatchesToATeamWithHours() throws Exception {
		// Opens the list from the home tile, so the intent is the one the home screen builds and
		// start launches it through next().
		MainTest.tap(MainTest.openMain("jd001"), "修车订单");
		RepairOrderNew a = start(RepairOrderNew.class, next());
		click(a, R.id.reo_btn_yuyue);
		assertEquals(RepairYuyueNew.class.getName(), opened());
		// Choosing state 1 only changes the list after reo_tv_search, which is why the search
		// click comes before looking up 粤B99999.
		click(a, R.id.reo_lin_state);
		((AbstractSpinerAdapter.IOnItemSelectListener) a).onItemClick(1);
		click(a, R.id.reo_tv_search);
		row((ListView) a.findViewById(R.id.lv_order), "粤B99999").findViewById(R.id.roitem_btnpg).performClick();
		settle();
		// Several dialogs may be showing, so the dispatch dialog is picked out by its type.
		RepairPgDialog d = (RepairPgDialog) ShadowDialog.getShownDialogs().stream()
				.filter(x -> x instanceof RepairPgDialog).findFirst().get();
		// The dialog comes pre-filled with a team and its master.
		assertEquals("一组 周师傅", d.gettv().getText().toString());
		d.findViewById(R.id.redig_lin_team).performClick();
		ListView teams = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(1, teams.getAdapter().getCount()); // the teams of reception's own shop
		EditText et = d.getet();
		// 0.2 hours is refused with a dialog; 2 is then accepted and stored as 2.0 in
		// ActuallyHours, together with the team and the 维修中 state.
		et.setText("0.2");
		d.findViewById(R.id.redig_tvyes).performClick();
		settle();
		assertTrue(dialogs().contains("请输入正确的工时"));
		et.setText("2");
		d.findViewById(R.id.redig_tvyes).performClick();
		settle();
		assertEquals("维修中 一组 2.0", db("SELECT RepairState || ' ' || RepairTeam || ' ' || ActuallyHours"
				+ " FROM RpOrder WHERE CarNo = ?", "粤B99999"));
	}

	@Test
	public void stateFilterShowsOrdersOfThatState() throws Exception {
		RepairOrderNew a = open("jl001");
		// Position 3 of the state spinner lists 粤B12346, whose row names the assigned master 周师傅.
		click(a, R.id.reo_lin_state);
		((AbstractSpinerAdapter.IOnItemSelectListener) a).onItemClick(3);
		click(a, R.id.reo_tv_search);
		row((ListView) a.findViewById(R.id.lv_order), "粤B12346");
		assertTrue(shown(a).contains("周师傅"));
	}
}
