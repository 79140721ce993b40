package cs.coach.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the app's small text values (unread counts, check dates, first-use flags) in one
 * SharedPreferences file.
 */
public class SharedPrefsUtil {
	public static final String SETTING = "CS_Coach_Setting";

	public static void putValue(Context context, String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static String getValue(Context context, String key, String defValue) {
		return context.getSharedPreferences(SETTING, Context.MODE_PRIVATE).getString(key, defValue);
	}
}
