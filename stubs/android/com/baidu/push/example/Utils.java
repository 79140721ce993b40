// Stand-in for the Baidu push demo's Utils: the bind flag the push receiver would store, and the
// manifest meta-data value (e.g. "api_key") read from the application info.
package com.baidu.push.example;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

public class Utils {

	public static boolean hasBind(Context context) {
		return "ok".equalsIgnoreCase(PreferenceManager.getDefaultSharedPreferences(context)
				.getString("bind_flag", ""));
	}

	public static String getMetaValue(Context context, String metaKey) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (ai.metaData != null)
				return ai.metaData.getString(metaKey);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return null;
	}
}
