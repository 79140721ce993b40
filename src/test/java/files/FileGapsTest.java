package files;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cs.coach.main.FileList;
import cs.coach.main.R;
import support.AppTest;

/** FileList's first type (未阅读文件) and its 全部已阅 button. */
public class FileGapsTest extends AppTest {

	private static String type(FileList screen) {
		return ((TextView) screen.findViewById(R.id.tv_type)).getText().toString();
	}

	@Test
	public void allReadEmptiesTheUnreadList() throws Exception {
		signIn("xz001");
		FileList screen = start(FileList.class, new Intent());
		assertEquals("未阅读文件(3)", type(screen));
		click(screen, R.id.btn_allRead);
		assertEquals("未阅读文件(0)", type(screen));
		assertEquals("该类型没有文件~", ShadowToast.getTextOfLatestToast());
		assertEquals("3", db("SELECT COUNT(*) FROM SchoolFileRead WHERE CoachId = 1004"));
	}
}
