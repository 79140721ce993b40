// Stand-in for the Tencent Weibo SDK's Base64 tool: standard Base64 without line breaks.
package com.tencent.weibo.sdk.android.component.sso.tools;

public class Base64 {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
