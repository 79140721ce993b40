// Stand-in for the Tencent QQ SDK's Tencent client: there is no QQ here, so no session is ever
// signed in and a share reports to its listener that QQ is not installed.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public boolean isSessionValid() {
		return false;
	}

	public String getOpenId() {
		return null;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		listener.onError(new UiError(-6, "QQ未安装", null));
	}
}
