// Stand-in for the Umeng social SDK's SmsHandler: see UMSsoHandler.
package com.umeng.socialize.sso;

public class SmsHandler extends UMSsoHandler {
}
