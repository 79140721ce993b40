package students;

import android.app.Activity;
import android.widget.AbsListView;
import android.widget.Adapter;

import java.sql.ResultSet;

import stubserver.StubServer;
import support.AppTest;

/** AppTest plus the texts of every row of a list, laid out or not. */
public abstract class StuTest extends AppTest {

	protected static String rows(Activity a, int listId) throws InterruptedException {
		AbsListView lv = (AbsListView) a.findViewById(listId);
		for (int i = 0; i < 20 && (lv.getAdapter() == null || lv.getAdapter().getCount() == 0); i++) {
			settle();
		}
		Adapter ad = lv.getAdapter();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < ad.getCount(); i++) {
			texts(ad.getView(i, null, lv), sb);
			sb.append("|\n");
		}
		return sb.toString();
	}

	/** The first row of a query, its columns joined by spaces, once it reads as expected (or after ~15 s). */
	protected static String held(String sql, String expected) throws Exception {
		String got = null;
		for (int i = 0; i < 15 && !expected.equals(got); i++) {
			if (i > 0) {
				settle();
			}
			ResultSet rs = StubServer.db().createStatement().executeQuery(sql);
			StringBuilder sb = new StringBuilder();
			if (rs.next()) {
				for (int c = 1; c <= rs.getMetaData().getColumnCount(); c++) {
					sb.append(c > 1 ? " " : "").append(rs.getString(c));
				}
			}
			got = sb.toString();
		}
		return got;
	}
}
