/*
 * Robolectric tests of signing in, the update offer at start-up, resetting a forgotten password
 * with an SMS code, and changing the password, run against seeded users whose password is 123456.
 * Tests that change a password or add Versions or StubFile rows set the data back, because later
 * tests rely on the seeded state.
 */
package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import cs.coach.main.ChangePwd;
import cs.coach.main.ForgetPwd;
import cs.coach.main.LoginNew;
import cs.coach.main.MainFragmentActivityNew;
import cs.coach.main.R;
import cs.coach.service.LoginService;
import support.AppTest;

public class LoginTest extends AppTest {

	/**
	 * Fills both fields, taps btn_login and returns the next started intent. Callers expecting a
	 * refusal ignore the result.
	 */
	private static Intent logIn(Activity screen, String user, String pwd) throws Exception {
		type(screen, R.id.et_UserName, user);
		type(screen, R.id.et_password, pwd);
		click(screen, R.id.btn_login);
		return next();
	}

	@Test
	public void coachLogsInToTheMainScreen() throws Exception {
		Intent next = logIn(start(LoginNew.class, new Intent()), "jl001", "123456");
		assertEquals(MainFragmentActivityNew.class.getName(), next.getComponent().getClassName());
		// jl001's CoachID reaches the main screen as the string 1001.
		assertEquals("1001", next.getStringExtra("CoachID"));
	}

	@Test
	public void wrongPasswordAndEmptyNameAreRefused() throws Exception {
		LoginNew screen = start(LoginNew.class, new Intent());
		logIn(screen, "jl001", "bad");
		assertTrue(shown(screen).contains("用户名或密码错误，请重新登录"));
		// An empty name is refused even with the right password.
		logIn(screen, "", "123456");
		assertTrue(shown(screen).contains("请输入用户名"));
	}

	@Test
	public void newerServerVersionOffersTheUpdate() throws Exception {
		// Copies the version-1 row as version code 2, named 2.0, with the same Path and AddTime,
		// so only the newer code triggers the offer. finally removes it so other tests see no
		// update.
		db("INSERT INTO Versions SELECT 2, '2.0', '0', '新功能', Path, AddTime FROM Versions WHERE VerCode = 1");
		try {
			start(LoginNew.class, new Intent());
			assertEquals("发现新版本，是否更新？", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		} finally {
			db("DELETE FROM Versions WHERE VerCode = 2");
		}
	}

	/** An update file the server sends empty (length 0) still ends the download and closes its box. */
	@Test
	public void emptyUpdateDownloadClosesItsProgress() throws Exception {
		// X'' stores a zero-length body at the APK path that the new version row points to.
		db("INSERT INTO StubFile VALUES ('/download/empty.apk', 'application/vnd.android.package-archive', X'')");
		db("INSERT INTO Versions SELECT 2, '2.0', '0', '新功能', '/download/empty.apk', AddTime FROM Versions WHERE VerCode = 1");
		try {
			start(LoginNew.class, new Intent());
			// Accepts the offer. After settling, the latest dialog, the download's progress box,
			// must be closed.
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			settle();
			assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		} finally {
			db("DELETE FROM Versions WHERE VerCode = 2");
			db("DELETE FROM StubFile WHERE Path = '/download/empty.apk'");
		}
	}

	@Test
	public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
		ForgetPwd screen = start(ForgetPwd.class, new Intent());
		click(screen, R.id.btn_submit);
		assertTrue(shown(screen).contains("请输入电话号码"));
		type(screen, R.id.et_mobile, "13800000005");
		click(screen, R.id.btn_code);
		type(screen, R.id.et_newPwd, "654321");
		type(screen, R.id.et_queryNewPwd, "654322");
		// The code is read from the VerCode row stored for this mobile, so the test needs no fixed
		// value.
		type(screen, R.id.et_code, db("SELECT Code FROM VerCode WHERE Mobile = '13800000005'"));
		click(screen, R.id.btn_submit);
		// 654322 does not match 654321, so the submit is refused even though the code is right.
		assertTrue(shown(screen).contains("新密码和确定密码不相同"));
		type(screen, R.id.et_queryNewPwd, "654321");
		click(screen, R.id.btn_submit);
		assertTrue(shown(screen).contains("密码设置成功"));
		// Asks the login service directly: the new password yields CoachId 1005, the user jd001,
		// and the old one an empty id. The update below restores 123456 for later tests.
		assertEquals("1005", new LoginService().CheckLogin2("jd001", "654321", "0", "", "1").getCoachId());
		assertEquals("", new LoginService().CheckLogin2("jd001", "123456", "0", "", "1").getCoachId());
		db("UPDATE Coach SET PassWord = '123456' WHERE CoachId = 1005");
	}

	@Test
	public void smsCodeCanBeAskedForAgain() throws Exception {
		ForgetPwd screen = start(ForgetPwd.class, new Intent());
		type(screen, R.id.et_mobile, "13800000005");
		click(screen, R.id.btn_code);
		click(screen, R.id.btn_code);
		// A second request for the same mobile is granted as well.
		assertEquals("获取验证码成功", toast());
	}

	@Test
	public void changedPasswordIsNeededNextTime() throws Exception {
		signIn("xz001");
		ChangePwd screen = start(ChangePwd.class, new Intent());
		type(screen, R.id.dt_old, "123456");
		type(screen, R.id.dt_new, "abc");
		type(screen, R.id.dt_new2, "abd");
		click(screen, R.id.btn_update);
		assertTrue(shown(screen).contains("2次输入密码不一致"));
		type(screen, R.id.dt_new2, "abc");
		click(screen, R.id.btn_update);
		assertTrue(shown(screen).contains("密码修改成功"));
		// xz001 is CoachId 1004. The old password now gives an empty id, and the update below
		// restores it.
		assertEquals("", new LoginService().CheckLogin2("xz001", "123456", "0", "", "1").getCoachId());
		db("UPDATE Coach SET PassWord = '123456' WHERE CoachId = 1004");
	}
}
