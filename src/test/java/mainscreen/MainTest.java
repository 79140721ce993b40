package mainscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import cs.coach.main.MainFragmentActivityNew;
import cs.coach.main.R;
import cs.coach.model.Users;
import stubserver.StubServer;
import support.AppTest;

/** Screen tests of the main area: opens the main screen as LoginNew hands over to it. */
public abstract class MainTest extends AppTest {

	/** Logs in and starts MainFragmentActivityNew with the extras and settings LoginNew leaves. */
	protected static MainFragmentActivityNew openMain(String user) throws Exception {
		Users u = signIn(user);
		RuntimeEnvironment.getApplication().getSharedPreferences("CS_Coach_Pad", Context.MODE_PRIVATE)
				.edit().putString("roleId", u.getRole()).commit();
		Bundle b = new Bundle();
		b.putString("UserName", u.getUserName());
		b.putString("PassWord", "123456");
		b.putString("CoachID", u.getCoachId());
		b.putString("IdentityCard", u.getIdentityCard());
		b.putString("CoachName", u.getCoachName());
		b.putString("Role", u.getRole());
		b.putString("RoleName", u.getRoleName());
		b.putString("RolePowers", u.getRolePowers());
		b.putString("Organ", u.getOrgan());
		b.putString("OrganName", u.getOrganName());
		b.putString("BranchCoach", u.getBranchCoach());
		b.putBoolean("isAutoLogin", true);
		b.putString("Version", u.getVersion());
		b.putString("PFStuCount", u.getPFStuCount());
		b.putString("stuCount", u.getStuCount());
		b.putString("ZSCon", u.getZSCon());
		b.putString("NoReadFileCount", u.getNoReadFileCount());
		b.putString("PBCount", u.getPBCount());
		b.putString("NoPBCount", u.getNoPBCount());
		b.putString("KEHGCount", u.getKEHGCount());
		b.putString("KSHGCount", u.getKSHGCount());
		b.putString("CoachZS", u.getCoachZS());
		b.putString("DeptZS", u.getDeptZS());
		b.putString("TeachSubjectName", u.getTeachSubjectName());
		b.putString("UsePB", u.getUsePB());
		b.putString("LimitApp", u.getLimitApp());
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivityNew.class).putExtras(b);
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
		View v = find(a.getWindow().getDecorView(), text);
		if (v == null && ShadowDialog.getLatestDialog() != null) {
			v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
		}
		clickInList(v);
		settle();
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
