/*
 * Robolectric tests of the media screens: browsing server folders and saving a file to the SD
 * card, DownloadCard on its own, local pictures opened in the image viewer, and the web view
 * screens loading the address they are handed. Tests that write files under /mnt/sdcard delete
 * them in finally blocks, so a failed assertion leaves no file behind for the next run.
 */
package files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import cs.coach.imageview.TouchImageActivity;
import cs.coach.main.OpenURLActivity;
import cs.coach.main.R;
import cs.coach.main.ServerAvtivity;
import cs.coach.main.VideoAndImage;
import cs.coach.main.VideoAndImageUpload;
import cs.coach.main.WebViewActvity;
import cs.coach.service.WSUtil;
import cs.coach.util.DownloadCard;
import support.AppTest;

/** Server folders and downloads, local files, and the web pages. */
public class MediaTest extends AppTest {

	/**
	 * Builds each row view from the adapter and clicks the first one whose tv_filename text equals
	 * text, then settles. Rows without a tv_filename are skipped, and an AssertionError naming the
	 * text is thrown when no row matches.
	 */
	static void clickRow(AdapterView<?> list, String text) throws Exception {
		for (int i = 0; i < list.getCount(); i++) {
			TextView tv = list.getAdapter().getView(i, null, list).findViewById(R.id.tv_filename);
			if (tv != null && text.equals(tv.getText().toString())) {
				tv.performClick();
				settle();
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	@Test
	public void serverFoldersAreBrowsedAndAFileDownloaded() throws Exception {
		signIn("jl001");
		VideoAndImageUpload screen = start(VideoAndImageUpload.class, new Intent());
		ListView list = screen.findViewById(R.id.sw_carstu_listView2);
		assertTrue(shown(screen).contains("考场须知.txt"));
		click(screen, R.id.btn_download);
		assertTrue(shown(screen).contains("请选择要下载的文件"));
		clickRow(list, "科目二");
		String s = shown(screen);
		// Opening 科目二 replaces the listing with that folder's files. btnback returns to the top
		// level before the next pick.
		assertTrue(s, s.contains("倒车入库.txt") && !s.contains("考场须知.txt"));
		click(screen, R.id.btnback);
		clickRow(list, "考场须知.txt");
		click(screen, R.id.btn_download);
		assertTrue(shown(screen).contains("请选择保存目录"));
		click(screen, R.id.btn_select);
		// Picks the first folder in the chooser dialog; performItemClick accepts a null view. The
		// file is then expected directly under /mnt/sdcard.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		File saved = new File("/mnt/sdcard/考场须知.txt");
		try {
			click(screen, R.id.btn_download);
			assertEquals("考场须知：请携带身份证。", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
			// Giving up one download does not stop the next.
			screen.findViewById(R.id.btn_download).performClick();
			// The second download is started with performClick rather than click(), and 放弃下载 is
			// pressed before settling.
			press(screen, "放弃下载");
			settle();
			// Deleting the first copy makes the next read prove that a new download wrote the
			// file.
			saved.delete();
			click(screen, R.id.btn_download);
			assertEquals("考场须知：请携带身份证。", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
		} finally {
			saved.delete();
		}
	}

	@Test
	public void attachmentIsDownloadedAndReported() throws Exception {
		signIn("jl001");
		DownloadCard screen = start(DownloadCard.class, new Intent()
				.putExtra("filePath", WSUtil.orderPath + "Upload/安全检查表.txt").putExtra("fileName", "安全检查表.txt"));
		// No SD card: the copy goes to the app's files folder, where FileReader looks for it.
		File f = new File(screen.getFilesDir(), "安全检查表.txt");
		assertEquals("一、车辆检查；二、场地检查。", new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
		// DownloadCard finishes itself with result code 6003 and isdone true, the same reply
		// FileReader's test feeds back.
		assertTrue(screen.isFinishing());
		assertEquals(6003, Shadows.shadowOf(screen).getResultCode());
		assertTrue(Shadows.shadowOf(screen).getResultIntent().getBooleanExtra("isdone", false));
	}

	@Test
	public void localImagesOpenInTheImageViewer() throws Exception {
		File img = new File("/mnt/sdcard/蓝湾驾校知识/倒车入库.jpg");
		img.getParentFile().mkdirs();
		// A 200 by 100 bitmap is written as PNG under a .jpg name in the folder VideoAndImage
		// lists. Its width is what the viewer check compares later.
		Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(img));
		try {
			signIn("jl001");
			VideoAndImage screen = start(VideoAndImage.class, new Intent());
			assertTrue(shown(screen).contains("倒车入库.jpg"));
			ListView list = screen.findViewById(R.id.lv_file);
			int pos = -1;
			for (int i = 0; i < list.getCount(); i++) {
				// Rows here are plain TextViews. The last matching row wins, and pos stays -1 when
				// none matches.
				if (((TextView) list.getAdapter().getView(i, null, list)).getText().toString().equals("倒车入库.jpg")) {
					pos = i;
				}
			}
			list.performItemClick(null, pos, 0);
			Intent next = next();
			assertEquals(TouchImageActivity.class.getName(), next.getComponent().getClassName());
			// The viewer receives the picture's full path in keyindex.
			assertEquals(img.getPath(), next.getStringExtra("keyindex"));
			// The viewer shows that picture.
			ImageView page = (ImageView) ((ViewGroup) start(
					TouchImageActivity.class, next).findViewById(R.id.vp_image)).getChildAt(0);
			// The first page's drawable is 200 wide only if the viewer decoded the file written
			// above.
			assertEquals(200, page.getDrawable().getIntrinsicWidth());
		} finally {
			img.delete();
		}
	}

	@Test
	public void webPagesLoadTheAddressTheyAreGiven() throws Exception {
		signIn("jl001");
		String url = "http://wx.drivingschool.example/html5/classtype/classtype.html";
		// WebViewActvity takes the address as reportUrl with urlFlag 1, while OpenURLActivity
		// takes it as url. Both must load it unchanged.
		WebViewActvity web = start(WebViewActvity.class, new Intent().putExtra("reportName", "班别介绍")
				.putExtra("reportUrl", url).putExtra("urlFlag", 1));
		assertEquals(url, Shadows.shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl());
		OpenURLActivity open = start(OpenURLActivity.class, new Intent().putExtra("url", url));
		assertEquals(url, Shadows.shadowOf((WebView) open.findViewById(R.id.webView1)).getLastLoadedUrl());
	}

	@Test
	public void chatPageOpensForTheStudent() throws Exception {
		signIn("jl001");
		ServerAvtivity screen = start(ServerAvtivity.class, new Intent().putExtra("StuID", "S1").putExtra("StuName", "赵六")
				.putExtra("Mobile", "13900000000").putExtra("CoachName", "张伟").putExtra("UserName", "jl001").putExtra("flag", 3));
		assertTrue(shown(screen).contains("赵六"));
		// The student extras show as text, while the loaded page is a fixed address that carries
		// none of them.
		assertEquals("http://203.0.113.10:8090/index_m",
				Shadows.shadowOf((WebView) screen.findViewById(R.id.webView1)).getLastLoadedUrl());
	}
}
