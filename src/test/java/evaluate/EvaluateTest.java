package evaluate;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import support.AppTest;

/** Helpers of this area's screen tests: list rows, swipe-menu items, what message boxes say. */
public abstract class EvaluateTest extends AppTest {

	/** A row view of list {@code listId} holding {@code text}, made by the list's adapter. */
	protected static ViewGroup row(Activity a, int listId, String text) {
		return row(list(a, listId), text);
	}

	/** Taps item {@code index} of the swipe menu of the row holding {@code text}. */
	protected static void menu(Activity a, int listId, String text, int index) throws InterruptedException {
		((ViewGroup) row(a, listId, text).getChildAt(1)).getChildAt(index).performClick();
		settle();
	}

	/** Taps the view with {@code id} inside the row holding {@code text} (for 0 the row, or a swipe row's content). */
	protected static void tapIn(Activity a, int listId, String text, int id) throws InterruptedException {
		View r = row(a, listId, text);
		(id != 0 ? r.findViewById(id) : r.hasOnClickListeners() ? r : ((ViewGroup) r).getChildAt(0)).performClick();
		settle();
	}

	/** What the screen shows plus the texts of every dialog still showing (message boxes stay open). */
	protected static String said(Activity a) {
		return shown(a) + dialogs();
	}

	/**
	 * Taps, then runs the main thread's tasks one at a time with pauses, so each worker thread a
	 * task starts answers before the next task (a layout pass) runs: the bonus screens empty their
	 * list on the worker while the grid still counts the old rows.
	 */
	protected static void tapAndWait(View v) throws InterruptedException {
		v.performClick();
		ShadowLooper l = Shadows.shadowOf(Looper.getMainLooper());
		for (int i = 0; i < 30; i++) {
			Thread.sleep(100);
			if (!l.isIdle()) {
				l.runOneTask();
			}
		}
	}
}
