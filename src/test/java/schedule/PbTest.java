package schedule;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.robolectric.shadows.ShadowDialog;

import support.AppTest;

/** Helpers of the schedule tests: dates, extras and taps on texts. */
public abstract class PbTest extends AppTest {

	/** Today plus days, as yyyy-MM-dd. */
	static String day(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	static Bundle extras(String... kv) {
		Bundle b = new Bundle();
		for (int i = 0; i < kv.length; i += 2) {
			b.putString(kv[i], kv[i + 1]);
		}
		return b;
	}

	/** Taps the view showing text (or its nearest clickable parent) in the showing dialog, else the screen. */
	static void tap(Activity a, String text) throws InterruptedException {
		Dialog d = ShadowDialog.getLatestDialog();
		View v = d != null && d.isShowing() ? find(d.getWindow().getDecorView(), text) : null;
		tapIn(v != null ? v : a.getWindow().getDecorView(), text);
	}

	/** Taps the view showing text under root (or its nearest clickable parent). */
	static void tapIn(View root, String text) throws InterruptedException {
		View v = find(root, text);
		while (!v.isClickable() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		v.performClick();
		settle();
	}
}
