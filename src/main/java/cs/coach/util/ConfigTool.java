/*
 * Reads <meta-data> values declared for the application in the Android manifest, through
 * PackageManager. getMainKey looks in the running app's own package and returns "" when the value
 * is missing. GetValue looks in the fixed package cs.coach.main and can return null.
 */
package cs.coach.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 
 * 获取AndroidMenifest中的Meta-data element
 * 
 * 
 */
public class ConfigTool {
	/**
	 * 获得主项目的值
	 * 
	 * @param ctx
	 *            Context
	 * @param KeyName
	 *            AndroidMenifest.xml中配置的名称
	 */
	public static String getMainKey(Context ctx, String KeyName) {
		String packageName = ctx.getPackageName();
		PackageManager packageManager = ctx.getPackageManager();
		String value = "";
		try {
			ApplicationInfo ai = packageManager.getApplicationInfo(packageName,
					PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			if (bundle != null) {
				Object k = bundle.get(KeyName);
				// toString lets non-string meta-data values, such as numbers, come back as text.
				value = k != null ? k.toString() : "";
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return value;
	}
	
	/**
	 * 
	 *获取Menifests.xml中应用程序的key
	 */
	public static String GetValue(Context context, String key_data) {
		ApplicationInfo appInfo = null;
		if (context != null) {
			try {
				appInfo = context.getPackageManager().getApplicationInfo(
						"cs.coach.main", PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e) {

				e.printStackTrace();
			}
		}
		// Bundle.getString returns null for a missing key or a value that is not a String; a null
		// context also leads to null here.
		String value = (appInfo != null && appInfo.metaData != null) ? appInfo.metaData
				.getString(key_data) : null;
		return value;

	}
	
	/**
	 * 
	 * @description:讯飞APPID
	 */
	public static String getAPPKey()
	{
		return "YOUR_APP_KEY";
	}
	
	/**
	 * 
	 * @description:讯飞APPSECENT
	 */
	public static String getAPPSecret()
	{
		return "YOUR_APP_SECRET";
	}
}
