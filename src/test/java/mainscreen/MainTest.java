package mainscreen;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.annotation.Config;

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
}
