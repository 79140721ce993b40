package repair;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.sql.ResultSet;

import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import support.AppTest;

/** Helpers of the repair screen tests. */
public abstract class Screens extends AppTest {

	/** Texts of every dialog still showing (a wait dialog may have opened over a message). */
	protected static String dialogs() {
		StringBuilder sb = new StringBuilder();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing()) {
				texts(d.getWindow().getDecorView(), sb);
			}
		}
		return sb.toString();
	}

	private static void texts(View v, StringBuilder sb) {
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	/** The row view of the list's first row whose texts hold the given text. */
	protected static View row(ListView lv, String text) {
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View v = lv.getAdapter().getView(i, null, lv);
			StringBuilder sb = new StringBuilder();
			texts(v, sb);
			if (sb.indexOf(text) >= 0) {
				return v;
			}
		}
		throw new AssertionError("no row with " + text);
	}

	/** The first column of the first row of a query, as text. */
	protected static String query(String sql, String arg) throws Exception {
		java.sql.PreparedStatement ps = StubServer.db().prepareStatement(sql);
		ps.setString(1, arg);
		ResultSet rs = ps.executeQuery();
		String s = rs.next() ? rs.getString(1) : null;
		ps.close();
		return s;
	}
}
