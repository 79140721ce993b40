package support;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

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

import com.galtenix.cocah.library.TimerConfig;
import com.galtenix.cocah.library.model.UserModel;

import cs.coach.main.MainFragmentActivityNew;
import cs.coach.main.R;
import cs.coach.main.TopBaseActivity;
import cs.coach.model.Users;
import cs.coach.pull.PullToRefreshBase;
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

	/** Sets the coach's user of the order timer, as the main screen's OpenTimer does. */
	protected static void timerUser(int coachId) {
		UserModel u = new UserModel();
		u.setUserID(coachId);
		u.setUserType(2);
		u.setCompanyID(1);
		TimerConfig.initConfig(u, RuntimeEnvironment.getApplication());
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

	/** Texts of every dialog still showing (message boxes stay open under a later wait dialog). */
	protected static String dialogs() {
		StringBuilder sb = new StringBuilder();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing()) {
				texts(d.getWindow().getDecorView(), sb);
			}
		}
		return sb.toString();
	}

	/** Taps the OK button (确定) of the showing message box. */
	protected static void ok() throws InterruptedException {
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
		settle();
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The Intent of the screen the app asked to open last, or null. */
	protected static Intent next() {
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The class name of the screen the app asked to open last, or null. */
	protected static String opened() {
		Intent next = next();
		return next == null ? null : next.getComponent().getClassName();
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

	/** The first visible view under v that shows this text, or null. */
	protected static View find(View v, String text) {
		return find(v, text, new int[] {0});
	}

	/** The n-th (from 0) visible view under v that shows this text, or null; n counts down the ones passed. */
	private static View find(View v, String text, int[] n) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && n[0]-- == 0) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text, n);
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	/**
	 * Taps the n-th (from 0) visible view showing the text, in the showing dialog if it has one, else
	 * on the screen: its nearest ancestor that takes taps, or the list row it lies in. Then runs what
	 * the tap posts to the main thread, without waiting for worker threads.
	 */
	protected static void press(Activity a, String text, int n) {
		Dialog d = ShadowDialog.getLatestDialog();
		View v = d != null && d.isShowing() ? find(d.getWindow().getDecorView(), text, new int[] {n}) : null;
		press(v != null ? v : find(a.getWindow().getDecorView(), text, new int[] {n}), text);
	}

	private static void press(View v, String text) {
		if (v == null) {
			throw new AssertionError("no " + text + " to tap");
		}
		for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
			if (c.getParent() instanceof AdapterView && !c.hasOnClickListeners()) {
				AdapterView<?> list = (AdapterView<?>) c.getParent();
				int p = list.getPositionForView(c);
				list.performItemClick(c, p, list.getItemIdAtPosition(p));
				break;
			}
			if (c.hasOnClickListeners() || c.isClickable()) {
				c.performClick();
				break;
			}
		}
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void press(Activity a, String text) {
		press(a, text, 0);
	}

	/** Taps as {@link #press(Activity, String, int)} and waits for the worker threads. */
	protected static void tap(Activity a, String text, int n) throws InterruptedException {
		press(a, text, n);
		settle();
	}

	protected static void tap(Activity a, String text) throws InterruptedException {
		tap(a, text, 0);
	}

	/** Taps the first visible view showing the text under root, and waits. */
	protected static void tap(View root, String text) throws InterruptedException {
		press(find(root, text), text);
		settle();
	}

	/** The list or grid listId (inside its pull-to-refresh frame, if any). */
	protected static AdapterView<?> list(Activity a, int listId) {
		View v = a.findViewById(listId);
		return (AdapterView<?>) (v instanceof PullToRefreshBase ? ((PullToRefreshBase<?>) v).getRefreshableView() : v);
	}

	/** The texts of every row of list listId, laid out or not, each row ended by "|"; waits a while for rows. */
	protected static String rows(Activity a, int listId) throws InterruptedException {
		AdapterView<?> lv = list(a, listId);
		for (int i = 0; i < 20 && (lv.getAdapter() == null || lv.getAdapter().getCount() == 0); i++) {
			settle();
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			texts(lv.getAdapter().getView(i, null, lv), sb);
			sb.append("|\n");
		}
		return sb.toString();
	}

	/** The row view of the list's first row whose texts hold the given text. */
	protected static ViewGroup row(AdapterView<?> lv, String text) {
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View v = lv.getAdapter().getView(i, null, lv);
			StringBuilder sb = new StringBuilder();
			texts(v, sb);
			if (sb.indexOf(text) >= 0) {
				return (ViewGroup) v;
			}
			all.append(sb);
		}
		throw new AssertionError("no row with " + text + " in\n" + all);
	}

	/** The row view at a position of the list, as its adapter makes it (inside any swipe-menu wrapper). */
	protected static View row(AdapterView<?> lv, int position) {
		Adapter ad = lv.getAdapter();
		return (ad instanceof WrapperListAdapter ? ((WrapperListAdapter) ad).getWrappedAdapter() : ad).getView(position, null, lv);
	}

	protected static View row(Activity a, int listId, int position) {
		return row((AdapterView<?>) a.findViewById(listId), position);
	}

	protected static void doubleTap(View v) throws InterruptedException {
		for (int i = 0; i < 2; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		}
		settle();
	}

	/**
	 * Runs a statement on the server's database; for a query, the first column of its first row as
	 * text (null when none or for a change).
	 */
	protected static String db(String sql, Object... args) throws Exception {
		PreparedStatement ps = StubServer.db().prepareStatement(sql);
		try {
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i]);
			}
			if (!ps.execute()) {
				return null;
			}
			ResultSet rs = ps.getResultSet();
			return rs.next() ? rs.getString(1) : null;
		} finally {
			ps.close();
		}
	}
}
