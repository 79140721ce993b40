package start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import support.AppTest;

/**
 * The start: the host's part only. Starts the stub server (which points the JVM's HTTP proxy at
 * it), gives the media player the app's sounds, launches the manifest's launcher activity under Robolectric and prints what it shows. With
 * -Duser=… -Dpwd=… it types them into the screen's two fields, taps 登录, waits for the worker
 * thread and prints the screen it lands on.
 * Run: mvn -q test -Dtest=Start [-Duser=jl001 -Dpwd=123456]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		StubServer.start();
		AppTest.sounds();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0);
		Activity activity = launch(main.setClassName(main.getPackage(), found.get(0).activityInfo.name));
		String user = System.getProperty("user");
		if (user == null) {
			return;
		}
		List<EditText> fields = new java.util.ArrayList<EditText>();
		collect(activity.getWindow().getDecorView(), EditText.class, fields);
		fields.get(0).setText(user);
		fields.get(1).setText(System.getProperty("pwd", ""));
		View login = activity.findViewById(activity.getResources().getIdentifier("btn_login", "id",
				activity.getPackageName()));
		System.out.println("== tap " + ((TextView) login).getText());
		login.performClick();
		settle();
		Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
		if (next == null) {
			print(activity);
		} else {
			launch(next);
		}
	}

	private Activity launch(Intent intent) throws Exception {
		Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = StubServer.holding(() -> Robolectric.buildActivity(c, intent).setup().get());
		settle();
		print(activity);
		return activity;
	}

	/** Lets the worker threads answer and runs what they post to the main thread. */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 15; i++) {
			Thread.sleep(200);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getName());
		dump(activity.getWindow().getDecorView());
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				System.out.println("== dialog");
				dump(dialog.getWindow().getDecorView());
			}
		}
	}

	private static void dump(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			String id = v.getId() == View.NO_ID ? "-" : v.getResources().getResourceEntryName(v.getId());
			System.out.println(id + ": " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				dump(((ViewGroup) v).getChildAt(i));
			}
		}
	}

	private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
		if (type.isInstance(v)) {
			out.add(type.cast(v));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), type, out);
			}
		}
	}
}
