package mainscreen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cs.coach.main.LoginNew;
import cs.coach.main.MainFragmentActivityNew;
import cs.coach.main.R;
import stubserver.StubServer;
import support.AppTest;

/**
 * Screen tests of the main area: opens the main screen as LoginNew hands over to it. A tall screen
 * lays out every entry of the teaching tab.
 */
@Config(qualifiers = "w480dp-h3000dp")
public abstract class MainTest extends AppTest {

	/** Logs in on LoginNew as a user does and starts the main screen with the Intent LoginNew sends. */
	protected static MainFragmentActivityNew openMain(String user) throws Exception {
		LoginNew login = start(LoginNew.class, new Intent());
		((EditText) login.findViewById(R.id.et_UserName)).setText(user);
		((EditText) login.findViewById(R.id.et_password)).setText("123456");
		click(login, R.id.btn_login);
		Intent i = Shadows.shadowOf(login).getNextStartedActivity();
		MainFragmentActivityNew main = StubServer.holding(
				() -> Robolectric.buildActivity(MainFragmentActivityNew.class, i).setup().get());
		settle();
		settle();
		return main;
	}

	/** The screen the activity asked to open last (its class name), or null. */
	protected static String opened(Activity a) {
		Intent next = Shadows.shadowOf(a).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	/** Starts the screen the activity asked to open last, with that Intent. */
	@SuppressWarnings("unchecked")
	protected static Activity follow(Activity a) throws Exception {
		Intent next = Shadows.shadowOf(a).getNextStartedActivity();
		Activity b = StubServer.holding(() -> Robolectric.buildActivity(
				(Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get());
		settle();
		return b;
	}

	/** Taps the first view of the screen that shows this text. */
	protected static void tap(Activity a, String text) throws InterruptedException {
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
		Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Taps the first view under root that shows this text. */
	protected static void tap(View root, String text) throws InterruptedException {
		clickInList(find(root, text));
		settle();
	}

	private static void clickInList(View v) {
		for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
			if (c.getParent() instanceof android.widget.AdapterView) {
				android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) c.getParent();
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

	static int id(String name) {
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id",
				R.class.getPackage().getName());
	}
}
