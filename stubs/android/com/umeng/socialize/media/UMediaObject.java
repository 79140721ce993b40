// Stand-in for the Umeng social SDK's UMediaObject: something the share service can share.
package com.umeng.socialize.media;

public interface UMediaObject {
}
