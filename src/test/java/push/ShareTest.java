package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.landetro.common.library.SCWXEntryActivity;
import com.landetro.common.library.ShareUrl;
import com.tencent.mm.sdk.modelbase.BaseResp;

import cs.coach.main.R;
import support.AppTest;

/** Sharing a title, summary and link from the share dialog, and the share callback screens. */
public class ShareTest extends AppTest {

	/** Taps an entry of the showing share dialog and returns the toast it gives. */
	static String pick(int id) throws Exception {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		d.findViewById(id).performClick();
		settle();
		assertFalse(d.isShowing());
		return toast();
	}

	@Test
	public void appShareOffersWeChatAndQq() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// As the "more" tab shares the coach app.
		ShareUrl share = new ShareUrl("YOUR_WECHAT_APP_ID", "YOUR_QQ_APP_ID", a, a);
		share.intShareInfo("示例教练端", "打开即可进入下载示例教练端APP网页", "http://app-download.example/wap.htm");
		assertEquals("请先安装微信", pick(R.id.layout_friend));
		share.intShareInfo("示例教练端", "打开即可进入下载示例教练端APP网页", "http://app-download.example/wap.htm");
		assertEquals("分享出错", pick(R.id.layout_qq));
	}

	@Test
	public void weChatCallbacksReportTheOutcome() throws Exception {
		SCWXEntryActivity screen = start(SCWXEntryActivity.class, new Intent());
		BaseResp resp = new BaseResp() {
		};
		resp.errCode = BaseResp.ErrCode.ERR_OK;
		screen.onResp(resp);
		assertEquals("分享成功", toast());
		// the callback screen closes, back to the app
		assertTrue(screen.isFinishing());
		resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
		screen.onResp(resp);
		assertEquals("分享取消 ", toast());
	}
}
