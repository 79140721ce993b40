package mainscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cs.coach.main.LoginNew;
import cs.coach.main.MainFragmentActivityNew;
import cs.coach.main.R;
import support.AppTest;

/**
 * Screen tests of the main area: opens the main screen as LoginNew hands over to it. A tall screen
 * lays out every entry of the teaching tab.
 */
@Config(qualifiers = "w480dp-h3000dp")
public abstract class MainTest extends AppTest {

	/** Logs in on LoginNew as a user does and starts the main screen with the Intent LoginNew sends. */
	public static MainFragmentActivityNew openMain(String user) throws Exception {
		LoginNew login = start(LoginNew.class, new Intent());
		type(login, R.id.et_UserName, user);
		type(login, R.id.et_password, "123456");
		click(login, R.id.btn_login);
		MainFragmentActivityNew main = start(MainFragmentActivityNew.class, next());
		settle();
		return main;
	}

	/** Starts the screen the app asked to open last, with that Intent. */
	@SuppressWarnings("unchecked")
	protected static Activity follow() throws Exception {
		Intent next = next();
		return start((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
	}

	/** Taps the first view of the screen that shows this text. */
	public static void tap(Activity a, String text) throws InterruptedException {
		press(a, text);
		settle();
	}

	/** Taps it and runs what the tap posts to the main thread, without waiting for worker threads. */
	protected static void press(Activity a, String text) {
		View v = find(a.getWindow().getDecorView(), text);
		if (v == null && ShadowDialog.getLatestDialog() != null) {
			v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
		}
		clickInList(v);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the first view under root that shows this text. */
	protected static void tap(View root, String text) throws InterruptedException {
		clickInList(find(root, text));
		settle();
	}

	private static void clickInList(View v) {
		for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
			if (c.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) c.getParent();
				if (!c.hasOnClickListeners()) {
					int p = list.getPositionForView(c);
					list.performItemClick(c, p, list.getItemIdAtPosition(p));
					return;
				}
			}
			if (c.hasOnClickListeners()) {
				c.performClick();
				return;
			}
		}
	}
}
