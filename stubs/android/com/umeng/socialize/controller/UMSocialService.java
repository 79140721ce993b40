// Stand-in for the Umeng social SDK's UMSocialService: keeps the share content it is given;
// there are no share apps here, so opening the share board says so in a toast.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.UMediaObject;

public class UMSocialService {

	private final SocializeConfig mConfig = new SocializeConfig();
	private String mShareContent;
	private UMediaObject mShareMedia;

	public SocializeConfig getConfig() {
		return mConfig;
	}

	public void setShareContent(String content) {
		mShareContent = content;
	}

	public void setShareMedia(UMediaObject media) {
		mShareMedia = media;
	}

	public void openShare(Activity activity, boolean forceLogin) {
		Toast.makeText(activity, "未安装可分享的应用", Toast.LENGTH_SHORT).show();
	}
}
