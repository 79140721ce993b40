// Stand-in for the WeChat SDK's WXWebpageObject: the web link a shared message opens.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {

	public String webpageUrl;
}
