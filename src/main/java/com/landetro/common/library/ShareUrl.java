/*
 * Shares a web link with a title and summary to a WX chat, the WX timeline, QQ or QZone. The
 * constructor stores the two app IDs plus the Context and Activity. intShareInfo stores the link
 * data, creates the IWXAPI and Tencent clients, and shows a bottom dialog whose four entries call
 * weiChat or qq and then close it. Because api, mTencent, title, content and url are all set
 * there, weiChat and qq depend on intShareInfo having run.
 */
package com.landetro.common.library;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class ShareUrl {

	private String W_APPID = "YOUR_WX_APP_ID";

	private String Q_APPID = "YOUR_QQ_APP_ID";

	private Context context;

	private Activity activity;

	private IWXAPI api;

	private Dialog dialog;

	private String title;

	private String content;

	private String url;

	private Tencent mTencent;

	public ShareUrl(String wX_APPID, String q_APPID, Context context,
			Activity activity) {
		W_APPID = wX_APPID;
		Q_APPID = q_APPID;
		this.context = context;
		this.activity = activity;
	}

	public void intShareInfo(String title, String content, String url) {
		this.context = this.context;
		this.activity = this.activity;
		this.title = title;
		this.content = content;
		this.url = url;
		regToWx();
		regToQQ();
		dialog();
	}

	/**
	 * 将该app注册到微信
	 */
	private void regToWx() {
		// The third argument turns on the SDK signature check, and the app is then registered
		// under the same ID.
		api = WXAPIFactory.createWXAPI(context, W_APPID, true);
		// 将应用的appId注册到微信
		api.registerApp(W_APPID);
	}

	private void regToQQ() {
		mTencent = Tencent.createInstance(Q_APPID, context);
	}

	public void qq(boolean isKongjian) {
		// The toast appears only when the session is valid but has no open ID. The share request
		// below is sent either way.
		if (mTencent.isSessionValid() && mTencent.getOpenId() == null) {
			Toast.makeText(context, "\ufffd\ufffd\ufffd\ufffd\u03b4\ufffd\ufffd\u05f0QQ", Toast.LENGTH_SHORT).show();
		}
		Bundle params = new Bundle();
		params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
		params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
		params.putString(QQShare.SHARE_TO_QQ_SUMMARY, content);
		// The image URL and app name are sent empty, so only the title, summary and link describe
		// the share.
		params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "");
		params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
		params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "");
		// The space entry differs from plain QQ only by this extra flag of 1; both go through
		// shareToQQ.
		if (isKongjian){
			params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 1);
		}
		// The cast requires the stored context to be an Activity. Results come back through
		// ShareListener.
		mTencent.shareToQQ((Activity) context, params, new ShareListener());
	}
	
	

	/**
	 * 微信分享界面
	 */
	public void weiChat(int flag) {

		// Exceptions from the app check or from sending are printed and dropped, so weiChat never
		// throws.
		try {
			if (!api.isWXAppInstalled()) {
				Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
			} else {
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = url;

				// 具体消息
				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = title;
				msg.description = content;

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("Req");
				req.message = msg;
				// A flag of 0 sends to a single chat. Any other value, such as the 1 from the
				// friend entry, posts to the timeline.
				req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession
						: SendMessageToWX.Req.WXSceneTimeline;

				api.sendReq(req);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private String buildTransaction(final String type) {
		// Gives "Req" followed by the current milliseconds, or only the timestamp when type is
		// null, so calls made in different milliseconds get different IDs.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * 分享界面
	 */
	private void dialog() {
		dialog = new Dialog(context, R.style.Dialog);
		View view = LayoutInflater.from(context)
				.inflate(R.layout.yh_share_dialog, null);
		dialog.setContentView(view);
		dialog.getWindow().setGravity(Gravity.BOTTOM);// 设置窗口所在位置
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用
		android.view.WindowManager.LayoutParams lps = dialog.getWindow()
				.getAttributes();
		// The dialog spans the full screen width and sits at the bottom, because its window is
		// given the display width in pixels.
		lps.width = d.getWidth(); // 宽度为屏幕宽度

		dialog.getWindow().setAttributes(lps);
		TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		LinearLayout layout_weixin = (LinearLayout) dialog
				.findViewById(R.id.layout_weixin);
		LinearLayout layout_friend = (LinearLayout) dialog
				.findViewById(R.id.layout_friend);
		LinearLayout layout_qq = (LinearLayout) dialog
				.findViewById(R.id.layout_qq);
		LinearLayout layout_space = (LinearLayout) dialog
				.findViewById(R.id.layout_space);
		layout_weixin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each entry closes the dialog after starting its share. intShareInfo builds a
				// fresh dialog on every call.
				weiChat(0);
				dialog.cancel();
			}
		});
		layout_friend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				weiChat(1);
				dialog.cancel();
			}
		});
		layout_qq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				qq(false);
				dialog.cancel();
			}
		});

		layout_space.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				qq(true);

				dialog.cancel();
			}
		});
		
		dialog.show();
	}

	private class ShareListener implements
			IUiListener {

		@Override
		public void onCancel() {
			// Each outcome of shareToQQ only shows a toast on the stored context.
			Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onComplete(Object arg0) {
			Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(UiError arg0) {
			Toast.makeText(context, "分享出错", Toast.LENGTH_SHORT).show();
		}

	}
}
