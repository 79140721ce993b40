// Stand-in for the Umeng social SDK's UMSsoHandler: a share platform (WeChat, QQ, QZone, Weibo,
// SMS); there are no platform apps here, so adding one to the SDK does nothing.
package com.umeng.socialize.sso;

public abstract class UMSsoHandler {

	public void addToSocialSDK() {
	}
}
