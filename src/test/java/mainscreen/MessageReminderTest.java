/*
 * Runs MessageReminder for a coach with messages, for a school account with none, and for a user
 * whose coach id breaks the load. Each test signs in first because the screen loads the signed-in
 * user's messages. The failing test corrupts the coach id returned by signIn before starting the
 * screen.
 */
package mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import cs.coach.main.MessageReminder;
import cs.coach.main.R;

/** MessageReminder (消息提醒), opened from the find tab with its title. */
public class MessageReminderTest extends MainTest {

	private static MessageReminder open(String user) throws Exception {
		signIn(user);
		return start(MessageReminder.class, new Intent().putExtra("titleText", "消息提醒"));
	}

	@Test
	public void pagesTheMessagesAndMarksTheTappedOneRead() throws Exception {
		MessageReminder m = open("jl001");
		ListView lv = (ListView) m.findViewById(R.id.lv_message);
		assertEquals(20, lv.getAdapter().getCount());
		assertTrue(shown(m).contains("系统通知1\n"));
		click(m, R.id.btn_more);
		// The first page holds 20 messages and the next page adds 3, for 23. With no page left,
		// the more button is hidden.
		assertEquals(23, lv.getAdapter().getCount());
		assertEquals(View.GONE, m.findViewById(R.id.btn_more).getVisibility());
		tap(m, "系统通知1");
		assertTrue(shown(m).contains("第1条通知：请按时完成本周排班。"));
		// Tapping a message records it as read for coach 1001, the coach id behind jl001.
		assertEquals("1", db("SELECT COUNT(*) FROM PushMessageRead WHERE I = 1 AND CoachId = 1001"));
	}

	@Test
	public void noMessagesShowsTheEmptyNote() throws Exception {
		MessageReminder m = open("xz001");
		assertEquals(View.VISIBLE, m.findViewById(R.id.tv_none).getVisibility());
		assertEquals(View.GONE, m.findViewById(R.id.btn_more).getVisibility());
	}

	@Test
	public void failedLoadSaysSo() throws Exception {
		// A non-numeric coach id on the signed-in user makes the load fail. This start passes no
		// title extra.
		signIn("jl001").setCoachId("x");
		MessageReminder m = start(MessageReminder.class, new Intent());
		assertTrue(shown(m).contains("获取数据失败，请重新操作"));
	}
}
