/*
 * Robolectric tests that sign in as sample users and drive the file list, the file reader and the
 * exam-room video screen against seeded school files, checking the labels, started intents and
 * database rows they produce. Unread counts come from the seeded read state of each user. Opening
 * a file in the reader and pressing btn_allRead both lower those counts, and the list reflects the
 * change.
 */
package files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import cs.coach.main.FileList;
import cs.coach.main.FileReader;
import cs.coach.main.R;
import cs.coach.main.VideoListActivity;
import cs.coach.service.WSUtil;
import cs.coach.util.DownloadCard;
import support.AppTest;

/**
 * School files, a file with its attachments, and the exam-room videos. These read the school
 * files (SchoolFile, GetFileByCoachid2) and the media articles of the main area (20-main.sql,
 * main.sql).
 */
public class FileListTest extends AppTest {

	@Test
	public void filesOfAPickedTypeOpenInTheReader() throws Exception {
		signIn("jl001");
		FileList screen = start(FileList.class, new Intent());
		// Tab 1 is the whole list, so its label carries the total count. settle lets the reload
		// started by the pick finish before the label is read.
		screen.onItemClick(1);
		settle();
		assertEquals("查看全部(3)", text(screen, R.id.tv_type));
		screen.onItemClick(2);
		settle();
		assertEquals("安全管理(2)", text(screen, R.id.tv_type));
		GridView grid = screen.listView.getRefreshableView();
		// The row view is built straight from the adapter at position 1, so the check does not
		// depend on which cells the grid has laid out.
		TextView title = grid.getAdapter().getView(1, null, grid).findViewById(R.id.tv_title);
		assertEquals("客服接待规范（修订版）", title.getText().toString());
		title.performClick();
		Intent next = next();
		assertEquals(FileReader.class.getName(), next.getComponent().getClassName());
		// The reader gets the file id as a string extra, not an int.
		assertEquals("2", next.getStringExtra("id"));
	}

	@Test
	public void readerShowsTheFileAndDownloadsAnAttachment() throws Exception {
		signIn("jl001");
		FileReader screen = start(FileReader.class, new Intent().putExtra("id", "1"));
		String s = shown(screen);
		assertTrue(s, s.contains("关于加强训练场安全管理的通知") && s.contains("校安〔2024〕1号") && s.contains("附件:2"));
		click(screen, R.id.btn_fj);
		// The attachment rows appear in a popup window, reached through the application shadow's
		// latest popup. Its two rows match the 附件:2 checked above.
		ListView rows = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(2, rows.getChildCount());
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Intent next = next();
		assertEquals(DownloadCard.class.getName(), next.getComponent().getClassName());
		assertEquals(WSUtil.orderPath + "Upload/安全检查表.txt", next.getStringExtra("filePath"));
		// Feeds back what DownloadCard returns, result code 6003 with isdone true, which makes the
		// reader offer to open the file.
		Shadows.shadowOf(screen).receiveResult(next, 6003, new Intent().putExtra("isdone", true));
		assertTrue(shown(screen).contains("文件已下载，是否打开？"));
	}

	@Test
	public void readFileLeavesTheUnreadList() throws Exception {
		signIn("zz001");
		FileList list = start(FileList.class, new Intent());
		assertEquals("未阅读文件(3)", text(list, R.id.tv_type));
		// Opening file 3 in the reader marks it read for this user. The list started earlier keeps
		// its old count until onItemClick(0) reloads it, after which 3 becomes 2.
		start(FileReader.class, new Intent().putExtra("id", "3"));
		list.onItemClick(0);
		settle();
		assertEquals("未阅读文件(2)", text(list, R.id.tv_type));
	}

	@Test
	public void allReadEmptiesTheUnreadList() throws Exception {
		signIn("xz001");
		FileList screen = start(FileList.class, new Intent());
		assertEquals("未阅读文件(3)", text(screen, R.id.tv_type));
		click(screen, R.id.btn_allRead);
		assertEquals("未阅读文件(0)", text(screen, R.id.tv_type));
		assertEquals("该类型没有文件~", toast());
		// CoachId 1004 is the coach behind xz001, and there is one read row per file, three in
		// all.
		assertEquals("3", db("SELECT COUNT(*) FROM SchoolFileRead WHERE CoachId = 1004"));
	}

	@Test
	public void examVideosListBothSubjects() throws Exception {
		signIn("jl001");
		VideoListActivity screen = start(VideoListActivity.class, new Intent());
		assertEquals(1, ((GridView) screen.vp_filelist.getChildAt(0).findViewById(R.id.gd_video)).getAdapter().getCount());
		assertEquals(2, ((GridView) screen.vp_filelist.getChildAt(1).findViewById(R.id.gd_video)).getAdapter().getCount());
	}
}
