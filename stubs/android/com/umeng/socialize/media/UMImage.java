// Stand-in for the Umeng social SDK's UMImage: the picture of a share, by URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage implements UMediaObject {

	private final String mUrl;

	public UMImage(Context context, String url) {
		mUrl = url;
	}
}
