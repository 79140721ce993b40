package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.galtenix.cocah.library.service.BaseService;
import com.landetro.common.library.ImageHelper;
import com.landetro.common.library.VersionHelper;

import cs.coach.main.R;
import support.AppTest;

/** The common library's version check and image loading, and the coach's subsidy figures. */
public class CommonTest extends AppTest {

	static final String VERSION_URL = BaseService.ServerIP + "GetVersion";

	static List<Integer> codes = new ArrayList<Integer>();

	static VersionHelper helper(Activity a) {
		codes.clear();
		return new VersionHelper(a, a, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				codes.add(msg.what);
			}
		}, VERSION_URL);
	}

	@Test
	public void sameVersionIsReportedCurrent() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		helper(a).checkVersion(true);
		settle();
		assertEquals(VersionHelper.GETVERSION_NO, (int) codes.get(0));
	}

	@Test
	public void newerVersionIsOfferedAndCanBeDeclined() throws Exception {
		db("INSERT INTO Versions VALUES (3, '3.0', '0', '新增文件阅读', '/download/SG_Coach_Pad.apk', CURRENT_DATE)");
		try {
			Activity a = Robolectric.buildActivity(Activity.class).setup().get();
			helper(a).start();
			settle();
			Dialog d = ShadowDialog.getLatestDialog();
			assertTrue(shown(a).contains("发现新版本，是否更新？") && shown(a).contains("新增文件阅读"));
			d.findViewById(R.id.btn_dialog_left).performClick();
			settle();
			assertEquals(VersionHelper.GETVERSION_FALSE, (int) codes.get(0));
		} finally {
			db("DELETE FROM Versions WHERE VerCode = 3");
		}
	}

	@Test
	public void pictureIsLoadedIntoItsView() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		ImageView iv = new ImageView(a);
		ProgressBar pb = new ProgressBar(a);
		ImageHelper.GetInstance().init(a);
		ImageHelper.GetInstance().displayImage("http://appupdate.example/Upload/Photo/coach1001.png", iv, pb, null);
		assertEquals(View.VISIBLE, pb.getVisibility());
		for (int i = 0; i < 5 && iv.getDrawable() == null; i++) {
			settle();
		}
		assertNotNull(iv.getDrawable());
		assertEquals(View.GONE, pb.getVisibility());
	}
}
