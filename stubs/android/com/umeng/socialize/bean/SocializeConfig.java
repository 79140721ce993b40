// Stand-in for the Umeng social SDK's SocializeConfig: the platform handlers of the share service.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

	public void setSsoHandler(UMSsoHandler handler) {
		handler.addToSocialSDK();
	}
}
