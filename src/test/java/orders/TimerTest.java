/*
 * Drives the order timer screen and its service for coach 1099, who is set as the timer user
 * before each screen opens. Taps on start, cancel and end are checked against the order row's
 * OrderState, ShopTimeType and TimerRemark. Other checks cover an order not of today and a missing
 * timer user. The service checks start the service as the 计时 tap would, send order-message
 * broadcasts, and read the notification it posts and whether it stops itself.
 */
package orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

import com.galtenix.cocah.library.R;
import com.galtenix.cocah.library.TimerActivity;
import com.galtenix.cocah.library.TimerService;

/** The order-timer library, for coach 1099 (no account; its orders J20240007…11). */
public class TimerTest extends OrdersTest {

	/** Opens the order as the order list does. */
	private TimerActivity open(String order) throws Exception {
		// The screen needs a timer user set before it starts. Without one it asks to sign in
		// again, as withoutTimerUserAsksToSignInAgain shows.
		timerUser(1099);
		// FLAG_ACTIVITY_NEW_TASK and the order and user_id extras match what the order list sends.
		return start(TimerActivity.class, new Intent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				.putExtra("order", order).putExtra("user_id", "1099"));
	}

	private static String state(String order) throws Exception {
		// Reads the order's state, with the order code bound as a query parameter.
		return db("SELECT OrderState FROM CoachOrd WHERE OrderCode = ?", order);
	}

	@Test
	public void startsLessonAndWaitsForStudent() throws Exception {
		TimerActivity a = open("J20240008");
		String s = shown(a);
		assertTrue(s, s.contains("J20240008") && s.contains("未开始") && s.contains("何平") && s.contains("2 学时"));
		assertTrue(s, s.contains("10:00分开始") && s.contains("科目二(倒车入库)"));
		// Starting moves J20240008 to state 1002 with ShopTimeType 1. The screen then waits for
		// the student's consent and offers to cancel the request.
		tap(a, "开始");
		assertEquals("1002", state("J20240008"));
		assertEquals("1", db("SELECT ShopTimeType FROM CoachOrd WHERE OrderCode = 'J20240008'"));
		s = shown(a);
		assertTrue(s, s.contains("等待") && s.contains("已发起开始，等待学员同意") && s.contains("取消发起"));
	}

	@Test
	public void cancelsOrderAfterConfirm() throws Exception {
		TimerActivity a = open("J20240009");
		tap(a, "取消订单");
		assertTrue(shown(a).contains("确认取消订单吗?"));
		// The state becomes 1015 only after 确认 in the confirm dialog.
		tap(a, "确认");
		assertEquals("1015", state("J20240009"));
		assertTrue(shown(a).contains("已取消"));
	}

	@Test
	public void endingEarlyNeedsReason() throws Exception {
		TimerActivity a = open("J20240007");
		// Ending this order brings up a reason popup. Confirming it with an empty reason is
		// refused, and the state stays 1006.
		tap(a, "结束");
		// The popup is found through the application's shadow, which records the latest popup
		// shown.
		PopupWindow p = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		p.getContentView().findViewById(R.id.btn_confirm).performClick();
		settle();
		assertTrue(shown(a).contains("本次练车学时未全部完成!请输入提前结束原因!"));
		assertEquals("1006", state("J20240007"));
		((EditText) p.getContentView().findViewById(R.id.text_content)).setText("学员身体不适");
		p.getContentView().findViewById(R.id.btn_confirm).performClick();
		settle();
		assertEquals("1012", state("J20240007"));
		assertEquals("学员身体不适", db("SELECT TimerRemark FROM CoachOrd WHERE OrderCode = 'J20240007'"));
		assertTrue(shown(a).contains("成功结束订单!"));
	}

	@Test
	public void endsFullLessonWithoutReason() throws Exception {
		// With state 1006 and Timer 60 set before opening, 结束 ends the order straight to 1012 and
		// asks for no reason.
		db("UPDATE CoachOrd SET OrderState = 1006, Timer = 60 WHERE OrderCode = 'J20240010'");
		TimerActivity a = open("J20240010");
		tap(a, "结束");
		assertEquals("1012", state("J20240010"));
		assertTrue(shown(a).contains("成功结束订单!"));
	}

	@Test
	public void onlyTodaysOrderCanBeStarted() throws Exception {
		// J20240004 is not an order of today, so the screen shows a note and disables the middle
		// control.
		TimerActivity a = open("J20240004");
		assertTrue(shown(a).contains("只能操作当天订单!"));
		assertFalse(a.findViewById(R.id.ll_mid).isEnabled());
	}

	@Test
	public void withoutTimerUserAsksToSignInAgain() throws Exception {
		// open() is not used here, so no timer user is set and no user_id is passed.
		TimerActivity a = start(TimerActivity.class, new Intent().putExtra("order", "J20240008"));
		assertTrue(shown(a).contains("请重新登录系统后再操作!"));
	}

	/** 计时 starts the service, which reopens the lesson started on the timer screen (the day's first). */
	@Test
	public void serviceReopensRunningLessonAndStopsOnFinishedOne() throws Exception {
		// Starting J20240011 first makes it the running lesson the service reopens.
		tap(open("J20240011"), "开始");
		Application app = RuntimeEnvironment.getApplication();
		// Creates the service with an explicit intent and delivers one start command, as a 计时 tap
		// would.
		Robolectric.buildService(TimerService.class, new Intent(app, TimerService.class)).create().startCommand(0, 1);
		settle();
		Intent i = next();
		assertEquals(TimerActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("J20240011", i.getStringExtra("order"));
		// The service posts notification id 1 with the in-lesson text. Its content intent holds
		// the running order.
		Notification n = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		assertEquals("正在学车当中...", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// posted on the order channel, which Android 8+ needs to show it
		assertEquals("订单通知", ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotificationChannel(n.getChannelId()).getName());
		assertEquals("J20240011", Shadows.shadowOf(n.contentIntent).getSavedIntent().getStringExtra("order"));
		// a message of another order: its notification opens that order
		app.sendBroadcast(new Intent("com.galtenix.cocah.library.newmsg").setPackage(app.getPackageName())
				.putExtra("order", "J20240007").putExtra("order_state", 1002));
		settle();
		assertNull(Shadows.shadowOf(app).getNextStoppedService());
		n = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		assertEquals("J20240007", Shadows.shadowOf(n.contentIntent).getSavedIntent().getStringExtra("order"));
		// Order state 1011 for the running order makes the service stop itself, and the shadow
		// records that stop.
		app.sendBroadcast(new Intent("com.galtenix.cocah.library.newmsg").setPackage(app.getPackageName())
				.putExtra("order", "J20240011").putExtra("order_state", 1011));
		settle();
		assertEquals(TimerService.class.getName(), Shadows.shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	/** Each 计时 tap starts the service again: it listens for order messages once, and not after it is destroyed. */
	@Test
	public void serviceListensOnceAndStopsWhenDestroyed() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Two start commands on one instance must still leave one receiver for the message action,
		// and destroy must remove it.
		ServiceController<TimerService> c = Robolectric.buildService(TimerService.class).create().startCommand(0, 1).startCommand(0, 2);
		Intent msg = new Intent("com.galtenix.cocah.library.newmsg");
		assertEquals(1, Shadows.shadowOf(app).getReceiversForIntent(msg).size());
		c.destroy();
		assertEquals(0, Shadows.shadowOf(app).getReceiversForIntent(msg).size());
	}
}
