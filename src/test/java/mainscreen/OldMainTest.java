package mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cs.coach.main.MainFragmentActivity;
import cs.coach.main.R;
import stubserver.StubServer;

/** MainFragmentActivity with FragmentHome and its sliding menu: the older main screen and Login. */
public class OldMainTest extends MainTest {

	@Test
	public void asksToLogInThenShowsTheCoachsHomeAndMenu() throws Exception {
		MainFragmentActivity.users = null;
		ActivityController<MainFragmentActivity> c = StubServer.holding(
				() -> Robolectric.buildActivity(MainFragmentActivity.class).setup());
		MainFragmentActivity main = c.get();
		settle();
		assertTrue(shown(main).contains("请先登录!"));
		tap(main, "登录");
		Activity login = follow();
		click(login, R.id.layout_remeb_pwd);
		assertTrue(((CheckBox) login.findViewById(R.id.chk_autoLogin)).isChecked());
		type(login, R.id.et_UserName, "jl001");
		type(login, R.id.et_password, "123456");
		click(login, R.id.btn_login);
		settle();
		c.pause().resume();
		settle();
		String s = shown(main);
		assertTrue(s, s.contains("欢迎您，张伟") && s.contains("教练排班\n约车订单"));
		// the 我的 tab: the coach's menu grid
		assertTrue(rows(main, R.id.gv_meun).contains("待办事项"));
		// the sliding menu: the user's menu entries, each opening its screen
		click(main, R.id.ll_more);
		tap(main, "待办事项");
		assertEquals("cs.coach.main.Agencymatters", opened());
		// the bottom tabs: 消息 shows the coach's messages, 更多 its own page
		click(main, R.id.linear_message);
		assertTrue(shown(main).contains("系统通知1\n"));
		click(main, R.id.linear_more);
		assertEquals(3, ((ViewPager) main.findViewById(R.id.vPager)).getCurrentItem());
		// the order-timer library's busy-order message, here one without extras, opens the timer screen
		main.sendBroadcast(new Intent("com.galtenix.cocah.library.busyorder").setPackage(main.getPackageName()));
		settle();
		assertEquals("com.galtenix.cocah.library.TimerActivity", opened());
		// the system re-creates the screen's fragments, as on a rotation
		c.recreate();
		settle();
		click(c.get(), R.id.linear_home);
		assertTrue(shown(c.get()).contains("欢迎您，张伟"));
	}
}
