// Stand-in for the Umeng social SDK's BaseShareContent: what one platform shares (text, title,
// picture and link).
package com.umeng.socialize.media;

public abstract class BaseShareContent implements UMediaObject {

	private String mShareContent;
	private String mTitle;
	private UMImage mShareImage;
	private String mTargetUrl;

	public void setShareContent(String content) {
		mShareContent = content;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setShareImage(UMImage image) {
		mShareImage = image;
	}

	public void setTargetUrl(String url) {
		mTargetUrl = url;
	}
}
