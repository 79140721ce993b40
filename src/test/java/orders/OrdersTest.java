package orders;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import support.AppTest;

/**
 * Helpers of the order screens' tests: a tap on a text. A tall screen lays out every row of a list.
 */
@Config(qualifiers = "w480dp-h3000dp")
public abstract class OrdersTest extends AppTest {

	/**
	 * Taps the first visible view showing the text (or its nearest ancestor that takes taps), on the
	 * screen or in its latest dialog.
	 */
	protected static void tap(Activity a, String text) throws InterruptedException {
		tap(a, text, 0);
	}

	/** Taps the n-th (from 0) visible view showing the text, as {@link #tap(Activity, String)}. */
	protected static void tap(Activity a, String text, int n) throws InterruptedException {
		List<View> found = new ArrayList<View>();
		find(a.getWindow().getDecorView(), text, found);
		if (found.isEmpty() && ShadowDialog.getLatestDialog() != null) {
			find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text, found);
		}
		View v = found.get(n);
		while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		v.performClick();
		settle();
	}

	private static void find(View v, String text, List<View> found) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			found.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				find(((ViewGroup) v).getChildAt(i), text, found);
			}
		}
	}
}
