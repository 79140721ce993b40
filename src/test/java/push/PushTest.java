/*
 * Feeds push broadcasts straight to the two receivers and checks the outcome. A client id is
 * stored and written to the server. An order message opens the timer screen and rebroadcasts its
 * content to the screens. A cancelled order and a school message each post a notification on its
 * own channel. Nothing happens when no timer user is set. The static helpers build the message
 * extras and read posted notifications, their text and their channel names from the notification
 * manager's shadow.
 */
package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import com.galtenix.cocah.library.GTPushReceiver;
import com.galtenix.cocah.library.TimerActivity;
import com.galtenix.cocah.library.TimerConfig;
import com.zalnenex.push.CoachGTMsgPushReceiver;

import support.AppTest;

/** The push broadcasts, delivered to the receivers as the push SDK delivers them. */
public class PushTest extends AppTest {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Wraps a JSON text in the extras both receivers read: action 10001, the text as UTF-8 bytes
	 * under payload, and fixed task and message ids.
	 */
	static Intent message(String json) {
		Bundle b = new Bundle();
		b.putInt("action", 10001);
		b.putByteArray("payload", json.getBytes(StandardCharsets.UTF_8));
		b.putString("taskid", "t1");
		b.putString("messageid", "m1");
		return new Intent().putExtras(b);
	}

	static List<Notification> notifications() {
		return Shadows.shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
	}

	static String text(Notification n, String key) {
		// String.valueOf turns a missing extra into the text null rather than throwing.
		return String.valueOf(n.extras.getCharSequence(key));
	}

	/** The name of the notification's channel, which Android 8+ needs to show it. */
	static String channel(Notification n) {
		NotificationChannel c = ((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotificationChannel(String.valueOf(n.getChannelId()));
		// Yields null when no channel with that id exists, so an assertion on the name fails
		// plainly instead of throwing.
		return c == null ? null : String.valueOf(c.getName());
	}

	@Test
	public void clientIdIsSentToTheServer() throws Exception {
		// Timer user 1002 names the coach row that the client id is written to.
		timerUser(1002);
		Bundle b = new Bundle();
		// Action 10002 carries a clientid extra instead of a payload.
		b.putInt("action", 10002);
		b.putString("clientid", "cid-zz001");
		new GTPushReceiver().onReceive(app(), new Intent().putExtras(b));
		settle();
		assertEquals("cid-zz001", TimerConfig.getGTCID());
		assertEquals("cid-zz001", db("SELECT ClientId FROM Coach WHERE CoachId = 1002"));
	}

	@Test
	public void orderMessageOpensTheTimerAndTellsTheScreens() throws Exception {
		timerUser(1001);
		new GTPushReceiver().onReceive(app(), message(
				"{\"OrderCode\":\"D100\",\"MsgType\":1,\"OrderState\":1004,\"Content\":\"学员已同意开始\",\"Title\":\"订单\"}"));
		// An order message in state 1004 starts the timer screen for its order code. It also
		// broadcasts the newmsg action, with the message content as msg_content.
		Intent timer = next();
		assertEquals(TimerActivity.class.getName(), timer.getComponent().getClassName());
		assertEquals("D100", timer.getStringExtra("order"));
		Intent news = Shadows.shadowOf(app()).getBroadcastIntents().get(0);
		assertEquals("com.galtenix.cocah.library.newmsg", news.getAction());
		assertEquals("学员已同意开始", news.getStringExtra("msg_content"));
	}

	@Test
	public void cancelledOrderShowsANotification() throws Exception {
		timerUser(1001);
		new GTPushReceiver().onReceive(app(), message(
				"{\"OrderCode\":\"D101\",\"MsgType\":1,\"OrderState\":1015,\"Content\":\"已取消\",\"Title\":\"订单\"}"));
		Notification n = notifications().get(0);
		assertEquals("取消订单", text(n, Notification.EXTRA_TITLE));
		assertEquals("订单编号:[D101]已取消,点击查看", text(n, Notification.EXTRA_TEXT));
		assertEquals("订单通知", channel(n));
		// A cancelled order only posts a notification and starts no screen.
		assertEquals(null, next());
		// a second order's notification opens that order
		new GTPushReceiver().onReceive(app(), message(
				"{\"OrderCode\":\"D103\",\"MsgType\":1,\"OrderState\":1015,\"Content\":\"已取消\",\"Title\":\"订单\"}"));
		// The latest cancellation's notification carries D103 in its content intent, so each order
		// opens its own order.
		assertEquals("D103", Shadows.shadowOf(notifications().get(0).contentIntent).getSavedIntent().getStringExtra("order"));
	}

	@Test
	public void schoolMessageShowsItsReminder() throws Exception {
		timerUser(1001);
		// A message of type 2 goes to the other receiver and posts on the 消息通知 channel, with the
		// title and text taken from the message.
		new CoachGTMsgPushReceiver().onReceive(app(), message("{\"MsgType\":2,\"Title\":\"组长通知\",\"Content\":\"周五开会\"}"));
		Notification n = notifications().get(0);
		assertEquals("组长通知", text(n, Notification.EXTRA_TITLE));
		assertEquals("周五开会", text(n, Notification.EXTRA_TEXT));
		assertEquals("消息通知", channel(n));
	}

	@Test
	public void messagesWithoutASignedInUserAreDropped() throws Exception {
		// timerUser is not called here, so both receivers drop the messages: no notification is
		// posted and no screen is started.
		new CoachGTMsgPushReceiver().onReceive(app(), message("{\"MsgType\":2,\"Title\":\"组长通知\",\"Content\":\"周五开会\"}"));
		new GTPushReceiver().onReceive(app(), message(
				"{\"OrderCode\":\"D102\",\"MsgType\":1,\"OrderState\":1004,\"Content\":\"x\",\"Title\":\"订单\"}"));
		assertTrue(notifications().isEmpty());
		assertEquals(null, next());
	}
}
