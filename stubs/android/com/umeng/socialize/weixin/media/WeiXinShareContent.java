// Stand-in for the Umeng social SDK's WeiXinShareContent: the WeChat chat share content; see BaseShareContent.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {
}
