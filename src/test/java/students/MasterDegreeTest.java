/*
 * Tests mastery recording for students in the 已长训未路考 stage. The list shows that stage's 路考 items.
 * A score typed into a row's field is saved with btn_pro_save and confirmed with ok(). The record
 * is then read back from StuMastery and from the progress list.
 */
package students;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import org.junit.Test;

import cs.coach.main.MasterDegree;
import cs.coach.main.R;
import support.AppTest;

public class MasterDegreeTest extends AppTest {

	/** Shows the stage's items and the last record; a typed score is saved and shown. */
	@Test
	public void recordsMastery() throws Exception {
		signIn("jl001");
		MasterDegree a = start(MasterDegree.class, new Intent().putExtra("StuID", "702")
				.putExtra("StuState", "已长训未路考").putExtra("StuName", "黄丽"));
		String s = rows(a, R.id.sw_md_listView);
		assertTrue(s, s.contains("起步") && s.contains("变更车道") && !s.contains("倒车入库"));
		((EditText) row(a, R.id.sw_md_listView, 1).findViewById(R.id.et_md_fenshu)).setText("85");
		click(a, R.id.btn_pro_save);
		ok();
		// The saved row holds the stage name, the item as 1-变更车道 and the score as 1-85.
		assertEquals("路考 1-变更车道 1-85", db("SELECT CONCAT_WS(' ', BzKtypeName, CodeName, Fraction) FROM StuMastery WHERE StuID = ?", "702"));
		s = rows(a, R.id.sw_md_ProgressBa);
		assertTrue(s, s.contains("变更车道\n85%"));
	}

	/** A row's score field recycled to show another row gives a typed score to that row alone. */
	@Test
	public void recycledRowSavesOnlyItsOwnScore() throws Exception {
		signIn("jl001");
		MasterDegree a = start(MasterDegree.class, new Intent().putExtra("StuID", "703")
				.putExtra("StuState", "已长训未路考").putExtra("StuName", "周杰"));
		rows(a, R.id.sw_md_listView);
		ListView lv = (ListView) a.findViewById(R.id.sw_md_listView);
		// The list's adapter is a wrapper, so it is unwrapped to call getView directly.
		Adapter ad = ((WrapperListAdapter) lv.getAdapter()).getWrappedAdapter();
		((EditText) ad.getView(1, ad.getView(0, null, lv), lv).findViewById(R.id.et_md_fenshu)).setText("85");
		click(a, R.id.btn_pro_save);
		ok();
		assertEquals("1-变更车道 1-85", db("SELECT CONCAT_WS(' ', CodeName, Fraction) FROM StuMastery WHERE StuID = ?", "703"));
	}
}
