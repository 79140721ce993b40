package repair;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import org.robolectric.shadows.ShadowDialog;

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
	}}
