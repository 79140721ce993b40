/*
 * Drives the more page of the main screen and the screens its entries and tabs open. These tests
 * mostly check the Intent the app asked to start next, through opened and next. Some go one step
 * further and start that screen with follow. Log-out and change-user reset the saved password and
 * the auto-login flag in the app's "CS_Coach_Pad" preferences.
 */
package mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import cs.coach.main.JumpActivity;
import cs.coach.main.MainFragmentActivityNew;
import cs.coach.main.R;

/** FragmentMore, and Personalservice, Agencymatters and BenchMnager reached from the tabs. */
public class MoreTest extends MainTest {

	/**
	 * This is the preferences file the app itself uses. The tests write to it and read it back to
	 * see what log-out and change-user clear.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("CS_Coach_Pad", Context.MODE_PRIVATE);
	}

	@Test
	public void logOutAsksThenForgetsThePasswordAndShowsLogin() throws Exception {
		MainFragmentActivityNew main = openMain("jl001");
		// The password is saved after openMain so that log-out has a value to clear. It reads back
		// as "", not null, so the key is overwritten rather than removed.
		prefs().edit().putString("pwd", "123456").commit();
		click(main, R.id.tv_exit);
		assertTrue(shown(main).contains("您确定要退出当前账号吗？"));
		tap(main, "退出");
		assertEquals("cs.coach.main.LoginNew", opened());
		assertEquals("", prefs().getString("pwd", null));
		assertTrue(main.isFinishing());
	}

	@Test
	public void changeUserAndPasswordOpenTheirScreens() throws Exception {
		MainFragmentActivityNew main = openMain("jl001");
		click(main, R.id.tv_updatepwd);
		assertEquals("cs.coach.main.ChangePwd", opened());
		click(main, R.id.tv_chageuser);
		assertEquals("cs.coach.main.LoginNew", opened());
		// Change user turns auto-login off. The default of true here means a missing key would
		// also fail this check.
		assertFalse(prefs().getBoolean("isAutoLogin", true));
	}

	/** The picture of the showing dialog's own view (its text, then its picture). */
	private static int picture() {
		// The dialog's custom view holds one layout, and its child 1 is the ImageView. This relies
		// on the text-then-picture order, so reordering that layout breaks the lookup.
		ViewGroup v = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0);
		// getCreatedFromResId returns the drawable's resource id, which the test compares with
		// R.drawable ids.
		return Shadows.shadowOf(((ImageView) v.getChildAt(1)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void qrDialogsShowTheirCodes() throws Exception {
		MainFragmentActivityNew main = openMain("jl001");
		click(main, R.id.tv_more_coachcode);
		assertEquals(R.drawable.qr_coach_app, picture());
		click(main, R.id.tv_more_stucode);
		assertEquals(R.drawable.qr_stu_app, picture());
	}

	@Test
	public void personalServiceOpensBonusAndFuel() throws Exception {
		MainFragmentActivityNew main = openMain("jl001");
		click(main, R.id.tv_service);
		Activity ps = follow();
		tap(ps, "我的提成");
		assertEquals("cs.coach.main.CoachBonusNewActivity", opened());
		tap(ps, "油耗管理");
		// The fuel entry passes jl001's coach id and area as extras. These are the same extras
		// that AddOliManager is started with in the fuel tests.
		Intent i = next();
		assertEquals("1001", i.getStringExtra("CoachId"));
		assertEquals("南山训练场", i.getStringExtra("areaOrganName"));
	}

	@Test
	public void agencyMattersOpensRepliedAndNewStudents() throws Exception {
		MainFragmentActivityNew main = openMain("jl001");
		tap(main, "待办事项");
		Activity a = follow();
		click(a, R.id.linear_item1);
		assertEquals("cs.coach.main.WaitWorkPF", opened());
		click(a, R.id.linear_item2);
		assertEquals("cs.coach.main.WaitWorkNew", opened());
	}

	@Test
	public void benchHidesSuggestionHandlingFromCoaches() throws Exception {
		MainFragmentActivityNew main = openMain("jl001");
		// JumpActivity is called directly with "工作台" and the logged-in users, in place of a menu
		// tap.
		new JumpActivity(main, main.handler).Jump("工作台", MainFragmentActivityNew.users);
		Activity b = follow();
		assertEquals(View.GONE, b.findViewById(R.id.layout_gzt_jycl).getVisibility());
		click(b, R.id.layout_gzt_wdpj);
		Intent i = next();
		assertEquals("cs.coach.main.MyEvaluation", i.getComponent().getClassName());
		assertEquals("我的评价", i.getStringExtra("titleText"));
		// Logging in again as zz001 reopens the main screen. For this user, the
		// suggestion-handling row is visible.
		main = openMain("zz001");
		new JumpActivity(main, main.handler).Jump("工作台", MainFragmentActivityNew.users);
		assertEquals(View.VISIBLE, follow().findViewById(R.id.layout_gzt_jycl).getVisibility());
	}
}
