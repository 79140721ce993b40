package support;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import cs.coach.main.MainFragmentActivityNew;
import cs.coach.main.TopBaseActivity;
import cs.coach.model.Users;
import cs.coach.service.LoginService;
import stubserver.StubServer;

/** Base of the screen tests: the stub server, a signed-in user, and what a screen shows. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void startServer() throws Exception {
		StubServer.start();
		sounds();
	}

	/** Gives Robolectric's media player the app's sounds, as a phone's decoder would: each lasts a second. */
	public static void sounds() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** Logs in as the app does and keeps the user where the screens read it. */
	protected static Users signIn(String userName) throws Exception {
		Users u = new LoginService().CheckLogin2(userName, "123456", "0", "", "1");
		MainFragmentActivityNew.users = u;
		TopBaseActivity.users = u;
		return u;
	}

	protected static <T extends Activity> T start(Class<T> screen, Intent intent) throws Exception {
		intent.setClass(RuntimeEnvironment.getApplication(), screen);
		T activity = StubServer.holding(() -> Robolectric.buildActivity(screen, intent).setup().get());
		settle();
		return activity;
	}

	/** Lets the worker threads answer and runs what they post to the main thread. */
	protected static void settle() throws InterruptedException {
		for (int i = 0; i < 6; i++) {
			Thread.sleep(150);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
	}

	protected static void click(Activity a, int id) throws InterruptedException {
		a.findViewById(id).performClick();
		settle();
	}

	/** Every visible text of the screen, its showing dialog and its latest toast, one per line. */
	protected static String shown(Activity a) {
		StringBuilder sb = new StringBuilder();
		texts(a.getWindow().getDecorView(), sb);
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			texts(d.getWindow().getDecorView(), sb);
		}
		if (toast() != null) {
			sb.append(toast()).append('\n');
		}
		return sb.toString();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Appends every visible, non-empty text under v, one per line. */
	protected static void texts(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	/** The first view under v that shows this text, or null. */
	protected static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	protected static void doubleTap(View v) throws InterruptedException {
		for (int i = 0; i < 2; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		}
		settle();
	}

	/** The first column of the first row of a query on the server's database, as text (null when none). */
	protected static String db(String sql, Object... args) throws Exception {
		PreparedStatement ps = StubServer.db().prepareStatement(sql);
		try {
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i]);
			}
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		} finally {
			ps.close();
		}
	}
}
