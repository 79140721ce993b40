/*
 * Configures a UMSocialService and opens its share panel. init stores the Activity and Context and
 * registers handlers for WX session and timeline, QQ, QZone, Sina and SMS. Those handlers use the
 * app IDs and secrets, so the setters must be called before init. showShare builds one content
 * object for each platform from the same title, text, link and optional image, then opens the
 * panel. shareAPP calls it with fixed text.
 */
package com.landetro.common.library;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class ShareHelper {

	private String WXAppID;
	private String WXSecret;
	private String QQAppID;
	private String QQSecret;
	private Context mContext;
	private Activity mActivity;
	public DialogHelper mDialog;
	private Dialog shareDialog;
	/**
	 * Every showShare call writes its content into this service before openShare.
	 */
	final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	public ShareHelper() {

	}

	public void init(Activity mActivity, Context mContext) {

		this.mContext = mContext;
		// The DialogHelper is built from the Context given here, so init has to run before mDialog
		// is used.
		this.mDialog = new DialogHelper(this.mContext);
		this.mActivity = mActivity;

		initShare();
	}

	private void initShare() {

		// 朋友圈
		// 添加微信平台
		UMWXHandler wxCircleHandler = new UMWXHandler(mActivity, WXAppID,
				WXSecret);
		// setToCircle makes this handler the timeline target, while the second UMWXHandler below
		// covers one-to-one chats with the same ID and secret.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(mActivity, WXAppID, WXSecret);
		wxHandler.addToSocialSDK();

		// 添加QQ平台
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(mActivity, QQAppID,
				QQSecret);
		qqSsoHandler.addToSocialSDK();

		// 添加QQ空间平台
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(mActivity,
				QQAppID, QQSecret);
		qZoneSsoHandler.addToSocialSDK();

		// 微博
		mController.getConfig().setSsoHandler(new SinaSsoHandler());

		// 短信
		SmsHandler smsHandler = new SmsHandler();
		smsHandler.addToSocialSDK();
	}

	public void showShare(String title, String content, String targetUrl,
			String imgUrl) {
		UMImage umimage = null;

		// Only the empty string skips the image. shareAPP passes "", so every content object below
		// is built without one.
		if (!"".equals(imgUrl))
			umimage = new UMImage(mActivity, imgUrl);

		// The text, and the image when present, go on the controller itself as well as into each
		// platform object below.
		mController.setShareContent(content);

		if (umimage != null)
			mController.setShareMedia(umimage);

		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(content);// 设置朋友圈文字内容
		circleMedia.setTitle(title);// 设置朋友圈title
		if (umimage != null)
			circleMedia.setShareImage(umimage);

		circleMedia.setTargetUrl(targetUrl);
		mController.setShareMedia(circleMedia);

		// 微信
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(content);
		weixinContent.setTitle(title);
		weixinContent.setTargetUrl(targetUrl);
		if (umimage != null)
			weixinContent.setShareImage(umimage);
		mController.setShareMedia(weixinContent);

		// QQ
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(content);
		qqShareContent.setTitle(title);
		if (umimage != null)
			qqShareContent.setShareImage(umimage);
		qqShareContent.setTargetUrl(targetUrl);
		mController.setShareMedia(qqShareContent);

		QZoneShareContent qzone = new QZoneShareContent();

		qzone.setShareContent(content);
		qzone.setTargetUrl(targetUrl);
		qzone.setTitle(title);

		if (umimage != null)
			qzone.setShareImage(umimage);

		mController.setShareMedia(qzone);

		// openShare uses the Activity stored by init, so showShare depends on init having run.
		mController.openShare(mActivity, false);
	}

	/**
	 * 分享消息
	 * 
	 * @param image
	 *            分享上的图片
	 */
	public void shareDongTai(int dongTaiID, String content, String image,
			boolean isShow) {
	}

	/**
	 * 分享APP
	 */
	public void shareAPP() {

		String title = "任意门免费WIFI";
		String content = "各大商场免费WIFI全覆盖,逛商场必备工具！";
		String targetUrl = "http://www.xx.com";

		showShare(title, content, targetUrl, "");
	}

	public void shareAPPToSMS() {

	}

	public String getWXAppID() {
		return WXAppID;
	}

	public void setWXAppID(String wXAppID) {
		WXAppID = wXAppID;
	}

	public String getWXSecret() {
		return WXSecret;
	}

	public void setWXSecret(String wXSecret) {
		WXSecret = wXSecret;
	}

	public String getQQAppID() {
		return QQAppID;
	}

	public void setQQAppID(String qQAppID) {
		QQAppID = qQAppID;
	}

	public String getQQSecret() {
		return QQSecret;
	}

	public void setQQSecret(String qQSecret) {
		QQSecret = qQSecret;
	}

}
