/*
 * Static helpers for request credentials: an app token hashed three times, the current Unix time
 * in whole seconds, and a fixed source tag.
 */
package cs.coach.util;

import android.content.Context;

public class TokenTool {
	// token = MD5(MD5(MD5(key) + secret))
	public static String getToken(Context ctx)
	{
		String k = ConfigTool.getAPPKey();
		String s = ConfigTool.getAPPSecret();
		k = MD5.getMessageDigest(k);
		s = MD5.getMessageDigest(k + s);
		k = MD5.getMessageDigest(s);
		return k;
	}
	
	public static String getTimeCode()
	{
		long ts = System.currentTimeMillis()/1000;
		return String.valueOf(ts);
	}
	
	public static String getFrom()
	{
		return "apk";
	}
}
