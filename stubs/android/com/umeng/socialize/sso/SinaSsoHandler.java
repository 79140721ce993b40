// Stand-in for the Umeng social SDK's SinaSsoHandler: see UMSsoHandler.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
}
